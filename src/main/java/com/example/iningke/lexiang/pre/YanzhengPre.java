/*
 * Wraps each server endpoint the app calls in one method: the method builds a RequestParams from a
 * full address with getParamas, adds the form fields that endpoint reads, and hands it to the
 * inherited post together with an integer code and the bean class the reply is read into. No
 * method returns a result or waits for the reply. Replies and failures come back through success
 * and onFaild, which let the base class handle them first and then pass the same object and what
 * value on to the GActivityCallback given to the constructor. Several methods share one code.
 * Paged lists always send pageSize "10".
 */
package com.example.iningke.lexiang.pre;

import android.util.Log;

import com.example.iningke.lexiang.bean.BaocunBean;
import com.example.iningke.lexiang.bean.BeanpingjiaList2;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.bean.BianminlistxqBean;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.bean.BindingBean;
import com.example.iningke.lexiang.bean.CHaoxieBean;
import com.example.iningke.lexiang.bean.ChengshiBean;
import com.example.iningke.lexiang.bean.DeleteBean;
import com.example.iningke.lexiang.bean.DeletedingdanBean;
import com.example.iningke.lexiang.bean.DeleteggBean;
import com.example.iningke.lexiang.bean.DongtailistBean;
import com.example.iningke.lexiang.bean.DongtailistxqBean;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.bean.DuihuanlistBean;
import com.example.iningke.lexiang.bean.DuihuanlistxqBean;
import com.example.iningke.lexiang.bean.ErweimaBean;
import com.example.iningke.lexiang.bean.FaggBean;
import com.example.iningke.lexiang.bean.GuanggaoxqBean;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.bean.LunboBean;
import com.example.iningke.lexiang.bean.ModifyNameBean;
import com.example.iningke.lexiang.bean.MyggListBean;
import com.example.iningke.lexiang.bean.MyshoucangggBean;
import com.example.iningke.lexiang.bean.MyshoucangxinxiBean;
import com.example.iningke.lexiang.bean.MysplistBean;
import com.example.iningke.lexiang.bean.MyxinxilistBean;
import com.example.iningke.lexiang.bean.RuzhuBean;
import com.example.iningke.lexiang.bean.RuzhuhangyeBean;
import com.example.iningke.lexiang.bean.ScbbxxfBean;
import com.example.iningke.lexiang.bean.ScbbxxtBean;
import com.example.iningke.lexiang.bean.ScggfBean;
import com.example.iningke.lexiang.bean.ScggtBean;
import com.example.iningke.lexiang.bean.ShengfenBean;
import com.example.iningke.lexiang.bean.SignupBean;
import com.example.iningke.lexiang.bean.UploadphotoBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.bean.XianquBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.bean.ZhaohuiBean;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.BaseBean;
import com.dalvirex.baseproject.BasePre;
import com.dalvirex.baseproject.net.callback.GActivityCallback;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Callers issue a request and then react in their callback. Because several requests here reuse
 * the same integer, a screen that starts two of them at once cannot tell the replies apart by code
 * alone.
 */
public class YanzhengPre extends BasePre {

    /**
     * Read once, when the instance is created, with "" as the default if no uid is stored. It is
     * not reloaded, so a login or logout after construction is not seen here. The comment methods
     * near the end avoid this by reading uid again on every call.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    /**
     * The callback goes to the base class, which is where success and onFaild below get the object
     * they forward to.
     */
    public YanzhengPre(GActivityCallback callback) {
        super(callback);
    }

    public void upload(List<String> imageFiles) {
        RequestParams paramas = getParamas("");
        paramas.addBodyParameter("imageFiles", new File("asdasdjlaksjd"));
    }

    /**
     * 获取验证码
     */
    public void getYanzhengma(String phone, String type) {
        // Both values are sent unchanged. The allowed values of type are decided by the server,
        // not checked here. The request uses code 300 and is read into YanzhengBean.
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/getIdentifyingCode");
        paramas.addBodyParameter("phone", phone);
        paramas.addBodyParameter("type", type);
        post(paramas, 300, YanzhengBean.class);
    }

    /**
     * 注册
     */
    public void getSignup(String phone, String password, String code) {
        // Phone, password and code are sent as plain form fields, exactly as passed in. Nothing
        // here checks for empty strings or changes the password, so any validation has to happen
        // in the caller or on the server.
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/register");
        paramas.addBodyParameter("phone", phone);
        paramas.addBodyParameter("password", password);
        paramas.addBodyParameter("code", code);
        post(paramas, 400, SignupBean.class);
    }

    /**
     * 找回密码
     */
    public void getZhaohui(String phone, String password, String code) {
        // Sends the same three fields as getSignup but to a different endpoint and with code 500,
        // so the callback can tell a reset reply from a registration reply.
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/resetPwd");
        paramas.addBodyParameter("phone", phone);
        paramas.addBodyParameter("password", password);
        paramas.addBodyParameter("code", code);
        post(paramas, 500, ZhaohuiBean.class);
    }

    /**
     * /cafe/api/member/goods/getIndexImages
     */
    public void getLunbo(String county) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/goods/getIndexImages");
        // The page is fixed at "1" with size "10". Only the first page of images is ever
        // requested, filtered by county alone.
        paramas.addBodyParameter("pageNumber", "1");
        paramas.addBodyParameter("county", county);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 600, LunboBean.class);
    }

    /**
     * 获取用户信息
     */
    public void getUser(String userid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/getMemberInfo");
        // The user id travels as access_id and is taken from the argument, not from the UserId
        // field.
        paramas.addBodyParameter("access_id", userid);
        post(paramas, 700, UserBean.class);
    }

    /**
     * 获取行业
     */
    public void getHangye() {
        // Sends no body fields at all. The whole list comes from the endpoint, uses code 800 and
        // is read into HangyeBean.
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/common/getAdvertisementType");
        post(paramas, 800, HangyeBean.class);
    }

    /**
     * 获取入住行业
     */
    public void getRuzhuHangye() {
        // Also sends no fields, but uses code 28 and RuzhuhangyeBean. This keeps its reply apart
        // from getHangye's, even though both return type lists.
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/common/getBusinessType");
        post(paramas, 28, RuzhuhangyeBean.class);
    }

    /**
     * 修改用户名
     */
    public void modifyUsername(String userid, String username) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/updMemberInfo");
        // Sends the user id and the new name as given. An empty name is passed through without any
        // check.
        paramas.addBodyParameter("access_id", userid);
        paramas.addBodyParameter("userName", username);
        post(paramas, 900, ModifyNameBean.class);
    }

    /**
     * 动态 轮播
     */
    public void DongtaiLunbo(String county, String index) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/dynamic/findDynamicList");
        // Uses the same endpoint and bean as DongtaiList, but fixes the page at "1" and uses code
        // 31 instead of 1000, so carousel and list replies stay apart. index is sent as isIndex
        // exactly as passed.
        paramas.addBodyParameter("isIndex", index);
        paramas.addBodyParameter("pageNumber", "1");
        paramas.addBodyParameter("pageSize", "10");
        paramas.addBodyParameter("county", county);
        post(paramas, 31, DongtailistBean.class);
    }

    /**
     * 动态列表
     */
    public void DongtaiList(String county, String index, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/dynamic/findDynamicList");
        paramas.addBodyParameter("isIndex", index);
        // number is the page as a string. For example, "2" with pageSize "10" asks for the second
        // page. The caller has to track which page comes next.
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        paramas.addBodyParameter("county", county);
        post(paramas, 1000, DongtailistBean.class);
    }

    /**
     * 动态详情
     */
    public void DongtaiListXq(String uid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/dynamic/getDynamic");
        // Only the dynamic's uid is sent; no user id goes with this request.
        paramas.addBodyParameter("dynamicUid", uid);
        post(paramas, 10, DongtailistxqBean.class);
    }

    /**
     * 获取兑换列表
     */
    public void getDuihuanList(String number, String cityName, String countyName) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/goods/searchGoods");
        // Filters by city and county names rather than ids, unlike the region-id parameters used
        // by Baocun and Ruzhu.
        paramas.addBodyParameter("cityName", cityName);
        paramas.addBodyParameter("countyName", countyName);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 20, DuihuanlistBean.class);
    }

    /**
     * 获取兑换列表详情
     */
    public void getDuihuanListxq(String goodid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/goods/getGoodsDetail");
        // Needs only the goods uid. The reply uses code 30 and is read into DuihuanlistxqBean.
        paramas.addBodyParameter("goodsUid", goodid);
        post(paramas, 30, DuihuanlistxqBean.class);
    }

    /**
     * 立即兑换
     */
    public void getLijiduihan(String userid, String goodid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/order/saveGoodsOrder");
        // Sends the user id together with the goods uid. The reply uses code 40.
        paramas.addBodyParameter("access_id", userid);
        paramas.addBodyParameter("goodsUid", goodid);
        post(paramas, 40, LijiduihuanBean.class);
    }

    /**
     * 兑换记录
     */
    public void getDuihuanjilu(String userid, String orderState, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/order/getMyOrderList");
        paramas.addBodyParameter("access_id", userid);
        // orderState is passed through unchanged, so the set of allowed states is decided by the
        // server. The page number comes from the caller.
        paramas.addBodyParameter("orderState", orderState);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 50, DuihuanjiluBean.class);
    }

    /**
     * 获取广告列表
     */
    public void getHuoquList(String county, String industry, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/findAdvertisementList");
        paramas.addBodyParameter("county", county);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        paramas.addBodyParameter("industry", industry);
        // isIndex "0" plus an industry filter separates this list from the carousel request in
        // getHuoquLists. The two still share code 60 and HuoqulistBean.
        paramas.addBodyParameter("isIndex", "0");
        post(paramas, 60, HuoqulistBean.class);
    }

    /**
     * 获取广告轮播
     */
    public void getHuoquLists(String county, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/findAdvertisementList");
        paramas.addBodyParameter("county", county);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        // isIndex "1" and no industry field. A callback that receives code 60 cannot tell from the
        // code alone whether this request or getHuoquList produced the reply.
        paramas.addBodyParameter("isIndex", "1");
        post(paramas, 60, HuoqulistBean.class);
    }

    /**
     * 删除兑换记录
     */
    public void DeleteDingdan(String userid,String orderUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/order/deleteOrder");
        // Sends the user id with the order uid. The reply uses code 22.
        paramas.addBodyParameter("access_id", userid);
        paramas.addBodyParameter("orderUid", orderUid);
        post(paramas, 22, DeletedingdanBean.class);
    }

    /**
     * 获取省份
     */
    public void getShengfen() {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/common/getAllProvince");
        // Takes no parameters. It is the first of three region lookups: getChengshi then takes a
        // provinceId and getXianqu a cityId.
        post(paramas, 70, ShengfenBean.class);
    }

    /**
     * 获取城市
     */
    public void getChengshi(String provinceId) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/common/getCityByProvinceId");
        // provinceId is sent as given. The reply uses code 80 and ChengshiBean.
        paramas.addBodyParameter("provinceId", provinceId);
        post(paramas, 80, ChengshiBean.class);
    }

    /**
     * 获取县区
     */
    public void getXianqu(String cityId) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/common/getCountyByCityId");
        // cityId is sent as given. The reply uses code 24 and XianquBean.
        paramas.addBodyParameter("cityId", cityId);
        post(paramas, 24, XianquBean.class);
    }

    /**
     * 便民模块标题
     */
    public void getBianmintab() {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/common/getInformationType");
        // Sends no fields. The reply uses code 90.
        post(paramas, 90, BianmintabBean.class);
    }

    /**
     * 便民模块列表
     */
    public void getBianminlist(String industry, String county, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/findInformationList");
        // Sends the industry, page number and county. It shares code 13 and BianminlistBean with
        // getBianminlist_s.
        paramas.addBodyParameter("industry", industry);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        paramas.addBodyParameter("county", county);
        post(paramas, 13, BianminlistBean.class);
    }

    /**
     * 便民模块轮播
     */
    public void getBianminlist_s(String county) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/findInformationList");
        // Same endpoint as getBianminlist, but with no industry field and the page fixed at "1".
        // Its reply arrives under the same code 13.
        paramas.addBodyParameter("pageNumber", "1");
        paramas.addBodyParameter("pageSize", "10");
        paramas.addBodyParameter("county", county);
        post(paramas, 13, BianminlistBean.class);
    }

    /**
     * 便民模块详情
     */
    public void getBianminlistxq(String informationUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/getInformation");
        // Sends only the information uid. getBianminlistxq2 below also adds access_id, and both
        // use code 14.
        paramas.addBodyParameter("informationUid", informationUid);
        post(paramas, 14, BianminlistxqBean.class);
    }

    public void getBianminlistxq2(String access_id, String informationUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/getInformation");
        // Adds access_id to the detail request, so the server can tie the detail to the user.
        // Otherwise it is identical to getBianminlistxq, including code 14.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("informationUid", informationUid);
        post(paramas, 14, BianminlistxqBean.class);
    }

    /**
     * 广告详情
     */
    public void getGuanggaoxq(String adver) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/getAdvertisement");
        // Sends only the advertisement uid. Code 11 is shared with getLunboxq and getGuanggaoxq2.
        paramas.addBodyParameter("advertisementUid", adver);
        post(paramas, 11, GuanggaoxqBean.class);
    }

    /**
     * 轮播详情
     */
    public void getLunboxq(String adver) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/goods/getIndexImagesDetail");
        // Uses a different endpoint and sends the key "uid" rather than advertisementUid. It still
        // parses into GuanggaoxqBean and reuses code 11, so its reply looks the same as an advert
        // detail to the callback.
        paramas.addBodyParameter("uid", adver);
        post(paramas, 11, GuanggaoxqBean.class);
    }

    /**
     * 广告详情
     */
    public void getGuanggaoxq2(String access_id, String adver) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/getAdvertisement");
        // Same as getGuanggaoxq but also sends access_id, again under code 11.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("advertisementUid", adver);
        post(paramas, 11, GuanggaoxqBean.class);
    }

    /**
     * /cafe/api/member/advertisement/addCafeCoin
     */
    public void Chaoxie(String access_id, String adver) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/addCafeCoin");
        // Sends the user id and advertisement uid to the endpoint named in the Javadoc. The reply
        // uses code 12 and is read into CHaoxieBean.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("advertisementUid", adver);
        post(paramas, 12, CHaoxieBean.class);
    }

    /**
     * 查看我的便民信息列表/cafe/api/member/information/findMyInformationList
     */
    public void getMyxinxilist(String access_id, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/findMyInformationList");
        // Pages through the user's own entries, ten per page. The reply uses code 15.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 15, MyxinxilistBean.class);
    }

    /**
     * 保存我的便民信息/cafe/api/member/information/saveInformation
     */
    public void Baocun(String access_id, String industry, String title, String content, String address, String telephone, List<File> imageFiles, String provinceId, String cityId, String countyId) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/member/information/saveInformation");
        // Region ids go under the keys province, city and county. Ruzhu sends similar values as
        // provinceId, cityId and countyId instead.
        params.addBodyParameter("access_id", access_id);
        params.addBodyParameter("industry", industry);
        params.addBodyParameter("province", provinceId);
        params.addBodyParameter("city", cityId);
        params.addBodyParameter("county", countyId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("address", address);
        params.addBodyParameter("telephone", telephone);
        // Each file is added as its own part under the name "files", so three images add three
        // parts. An empty list adds none, and a null list throws NullPointerException at size().
        for (int i = 0; i < imageFiles.size(); i++) {
            params.addBodyParameter("files", imageFiles.get(i));
        }
        post(params, 16, BaocunBean.class);
    }

    /**
     * 保存我的便民信息/cafe/api/member/information/saveInformation
     */
    public void Baocun1(String access_id, String industry, String title, String content, String address, String telephone, String provinceId, String cityId, String countyId) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/member/information/saveInformation");
        // Sends the same fields as Baocun, with no file parts at all. It uses the same endpoint
        // and the same code 16.
        params.addBodyParameter("access_id", access_id);
        params.addBodyParameter("industry", industry);
        params.addBodyParameter("province", provinceId);
        params.addBodyParameter("city", cityId);
        params.addBodyParameter("county", countyId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("address", address);
        params.addBodyParameter("telephone", telephone);
        post(params, 16, BaocunBean.class);
    }

    /**
     * 编辑我的便民信息
     */
    public void Baocun2(String access_id, String informationUid, String industry,
                        String title, String content, String address, String telephone, List<File> imageFiles, String provinceId, String cityId, String countyId) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/member/information/saveInformation");
        params.addBodyParameter("access_id", access_id);
        // informationUid names the existing entry to edit. The request goes to the same save
        // endpoint as Baocun and Baocun1, all under code 16.
        params.addBodyParameter("informationUid", informationUid);
        params.addBodyParameter("industry", industry);
        params.addBodyParameter("province", provinceId);
        params.addBodyParameter("city", cityId);
        params.addBodyParameter("county", countyId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("address", address);
        params.addBodyParameter("telephone", telephone);
        // Here files are added under the part name "imageFiles", not "files" as in Baocun. The
        // same empty-list and null-list behaviour applies.
        for (int i = 0; i < imageFiles.size(); i++) {
            params.addBodyParameter("imageFiles", imageFiles.get(i));
        }
        post(params, 16, BaocunBean.class);
    }

    /**
     * 删除我的便民信息
     */
    public void Delete(String access_id, String informationUid) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/member/information/deleteInformation");
        // Sends the user id and the uid of the entry to remove. The reply uses code 17.
        params.addBodyParameter("access_id", access_id);
        params.addBodyParameter("informationUid", informationUid);
        post(params, 17, DeleteBean.class);
    }

    /**
     * 绑定手机号
     */
    public void BindingPhone(String access_id, String phone, String code) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/bindPhone");
        // Sends the user id, the phone number and the code. The reply uses code 19.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("phone", phone);
        paramas.addBodyParameter("code", code);
        post(paramas, 19, BindingBean.class);
    }

    /**
     * 入住认证
     */
    public void Ruzhu(String access_id, String shopName, String telephone, String provinceId, String cityId, String countyId, String address, String industry) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/saveAuthentication");
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("shopName", shopName);
        paramas.addBodyParameter("telephone", telephone);
        // Region ids are sent under provinceId, cityId and countyId, all as strings passed by the
        // caller.
        paramas.addBodyParameter("provinceId", provinceId);
        paramas.addBodyParameter("cityId", cityId);
        paramas.addBodyParameter("countyId", countyId);
        paramas.addBodyParameter("address", address);
        paramas.addBodyParameter("industry", industry);
        // Logs the three ids at info level under the tag "post". For example, ids 1, 2 and 3 print
        // as "1---2----3".
        Log.i("post", provinceId + "---" + cityId + "----" + countyId);
        post(paramas, 21, RuzhuBean.class);
    }

    /**
     * 商家商品列表
     */
    public void MyspList(String access_id, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/shop/goods/getMyGoodsList");
        // Pages through the shop's goods, ten per page. The reply uses code 23.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 23, MysplistBean.class);
    }

    /**
     * 扫一扫兑换码
     */
    public void Erweima(String access_id, String orderSn) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/shop/goods/validateOrder");
        // Sends the scanned orderSn together with the user id. The reply uses code 26.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("orderSn", orderSn);
        post(paramas, 26, ErweimaBean.class);
    }

    /**
     * 我的广告列表
     */
    public void MyggList(String access_id, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/shop/advertisement/findMyAdvertisementList");
        // Pages through the user's adverts, ten per page. The reply uses code 25.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 25, MyggListBean.class);
    }

    /**
     * 发布广告
     */
    public void Fagg(String access_id, String title, String shopName, String shopDesc, String telephone, String address, String content, List<File> imageFiles, String industry, String lat, String lng) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/shop/advertisement/saveAdvertisement");
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("industry", industry);
        paramas.addBodyParameter("title", title);
        paramas.addBodyParameter("shopName", shopName);
        paramas.addBodyParameter("shopDesc", shopDesc);
        paramas.addBodyParameter("telephone", telephone);
        paramas.addBodyParameter("address", address);
        paramas.addBodyParameter("content", content);
        // lng is sent as shopLongitude and lat as shopLatitude. The signature lists lat before
        // lng, so swapping the arguments swaps the coordinates on the server.
        paramas.addBodyParameter("shopLongitude", lng);
        paramas.addBodyParameter("shopLatitude", lat);
        // Each image becomes its own "imageFiles" part. An empty list adds none, and a null list
        // throws NullPointerException.
        for (int i = 0; i < imageFiles.size(); i++) {
            paramas.addBodyParameter("imageFiles", imageFiles.get(i));
        }
        post(paramas, 27, FaggBean.class);
    }

    /**
     * 发布广告
     */
    public void Fagg2(String access_id, String title, String shopName, String shopDesc, String telephone, String address, List<File> imageFiles, String industry) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/shop/advertisement/saveAdvertisement");
        // Same endpoint and code 27 as Fagg, but sends no content and no coordinates.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("industry", industry);
        paramas.addBodyParameter("title", title);
        paramas.addBodyParameter("shopName", shopName);
        paramas.addBodyParameter("shopDesc", shopDesc);
        paramas.addBodyParameter("telephone", telephone);
        paramas.addBodyParameter("address", address);
        for (int i = 0; i < imageFiles.size(); i++) {
            paramas.addBodyParameter("imageFiles", imageFiles.get(i));
        }
        post(paramas, 27, FaggBean.class);
    }

    /**
     * 上传头像URL:cafe/api/member/uploadHeadImage
     */
    public void UploadPhoto(String access_id, File uploadFile) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/uploadHeadImage");
        // The file is added as a body part named uploadFile. The reply uses code 29.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("uploadFile", uploadFile);
        // When a File is joined to a String, its path is what appears in the log.
        Log.i("post", "图片" + uploadFile);
        post(paramas, 29, UploadphotoBean.class);
    }

    /**
     * 删除广告URL:/cafe/api/shop/advertisement/deleteAdvertisement
     */
    public void Deletegg(String access_id, String uid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/shop/advertisement/deleteAdvertisement");
        paramas.addBodyParameter("access_id", access_id);
        // The advert id is sent under the key "Uid" exactly as written, unlike the
        // advertisementUid key used elsewhere.
        paramas.addBodyParameter("Uid", uid);
        post(paramas, 32, DeleteggBean.class);
    }

    /**
     * 我的收藏 便民信息url:/cafe/api/member/information/getCollectInformation
     */
    public void myShoucang_xinxi(String access_id, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/getCollectInformation");
        // Pages through the user's saved information entries. The reply uses code 33.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 33, MyshoucangxinxiBean.class);
    }

    /**
     * 我的收藏 广告url:/cafe/api/member/advertisement/getCollectAdvert
     */
    public void myShoucang_gg(String access_id, String number) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/getCollectAdvert");
        // Pages through the user's saved adverts. The reply uses code 38.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("pageNumber", number);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 38, MyshoucangggBean.class);
    }

    /**
     * 收藏便民信息 url:/cafe/api/member/information/collectInformation
     */
    public void sc_Bianminxinxi_t(String access_id, String informationUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/collectInformation");
        // Saves an information entry for the user, with code 34. Cancelling uses sc_Bianminxinxi_f
        // with code 37.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("informationUid", informationUid);
        post(paramas, 34, ScbbxxtBean.class);
    }

    /**
     * 取消收藏便民信息 url:/cafe/api/member/information/cancleCollectInformation
     */
    public void sc_Bianminxinxi_f(String access_id, String informationUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/information/cancleCollectInformation");
        // Cancels a saved information entry, with code 37.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("informationUid", informationUid);
        post(paramas, 37, ScbbxxfBean.class);
    }

    /**
     * 收藏广告 url:/cafe/api/member/advertisement/collectAdvert
     */
    public void sc_gg_t(String access_id, String advertisementUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/collectAdvert");
        // Saves an advert for the user, with code 35. Cancelling uses sc_gg_f with code 36.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("advertisementUid", advertisementUid);
        post(paramas, 35, ScggtBean.class);
    }

    /**
     * 取消收藏广告 url:/cafe/api/member/advertisement/cancleCollectAdvert
     */
    public void sc_gg_f(String access_id, String advertisementUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/member/advertisement/cancleCollectAdvert");
        // Cancels a saved advert, with code 36.
        paramas.addBodyParameter("access_id", access_id);
        paramas.addBodyParameter("advertisementUid", advertisementUid);
        post(paramas, 36, ScggfBean.class);
    }

    /**
     * 删除评论
     */
    public void deleteMyPinglun(String commentUid) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/comment/deleteComment");
        // The user id is read at call time, not from the UserId field, so it reflects the current
        // login. If nothing is stored, "" is sent.
        String uid = (String) SharePreferencesUtils.get("uid", "");
        paramas.addBodyParameter("access_id", uid);
        paramas.addBodyParameter("commentUid", commentUid);
        // The reply is read into the plain BaseBean, since this request needs no specific reply
        // fields.
        post(paramas, 45, BaseBean.class);
    }

    /**
     * 读取我的评论
     */
    public void getMyPinglun(String pageNumber) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/comment/myComment");
        // Reads uid afresh on each call, as deleteMyPinglun does. The reply uses code 43.
        String uid = (String) SharePreferencesUtils.get("uid", "");
        paramas.addBodyParameter("access_id", uid);
        paramas.addBodyParameter("pageNumber", pageNumber);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 43, BeanpingjiaList2.class);
    }

    /**
     * 读取我的评论2
     */
    public void getMyPinglun2(String pageNumber) {
        RequestParams paramas = getParamas("http://203.0.113.10:8080/cafe/api/comment/driverComment");
        // Same fields and bean as getMyPinglun, but a different endpoint and code 44, so the two
        // comment lists arrive under different codes.
        String uid = (String) SharePreferencesUtils.get("uid", "");
        paramas.addBodyParameter("access_id", uid);
        paramas.addBodyParameter("pageNumber", pageNumber);
        paramas.addBodyParameter("pageSize", "10");
        post(paramas, 44, BeanpingjiaList2.class);
    }

    @Override
    public void success(Object t, int what) {
        // The base class handles the reply first. Only then does the callback receive the same
        // object and code, so anything the base class does with it happens before the screen sees
        // it.
        super.success(t, what);
        callback.success(t, what);
    }

    @Override
    public void onFaild(int what, boolean isOnCallback, Throwable ex) {
        // Base handling again comes first, then the callback gets the code, the isOnCallback flag
        // and the exception unchanged.
        super.onFaild(what, isOnCallback, ex);
        callback.onFaild(what, isOnCallback, ex);
        // The exception is joined to the text through string concatenation, so a null exception
        // logs as "null" rather than throwing.
        Log.i("post", "失败了11" + ex);
    }
}
