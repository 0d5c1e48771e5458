/*
 * Builds form POST requests for password, third-party and phone login, logout, comments, the
 * comment list and replies, tagging each with a numeric request code and the bean class used to
 * parse the reply. Replies come back through success and onFaild, which let the base class act
 * first and then forward to the callback. Callers tell replies apart by code: 200 login, 2001
 * third-party, 2002 phone, 18 logout, 39 saving a comment, 41 comment list, 42 reply. Both comment
 * methods share code 39, so the code alone does not show whether files were attached.
 */
package com.example.iningke.lexiang.pre;

import com.example.iningke.lexiang.bean.BeanpingjiaList;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.SignoutBean;
import com.dalvirex.baseproject.BaseBean;
import com.dalvirex.baseproject.BasePre;
import com.dalvirex.baseproject.net.callback.GActivityCallback;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class LoginPre extends BasePre {

    /**
     * The callback receives every success and failure this class forwards.
     */
    public LoginPre(GActivityCallback callback) {
        super(callback);
    }

    /**
     * 登录
     * @param username
     * @param password
     * @param device_id
     */
    public void getlogin(String username,String password,String device_id){
        // Password grant with fixed client credentials; the reply is parsed into LoginBean under
        // code 200.
        RequestParams params=getParamas("http://203.0.113.10:8080/cafe/authorize");
        params.addBodyParameter("username",username);
        params.addBodyParameter("password",password);
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("grant_type","password");
        params.addBodyParameter("client_id","YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret","YOUR_CLIENT_SECRET");
        post(params,200, LoginBean.class);
    }


    /**
     * 第三方登录
     * @param loginType
     * @param username
     * @param nickname
     * @param head_image
     * @param device_id
     */
    public void diSanfangSign(String loginType,String username,String nickname,String head_image,String device_id){
        RequestParams params=getParamas("http://203.0.113.10:8080/cafe/thirdPartyAuthorize");
        params.addBodyParameter("loginType",loginType);
        // Here the password field is a constant; only loginType, username and the profile fields
        // change from call to call, and the reply comes back under code 2001.
        params.addBodyParameter("password","123456");
        params.addBodyParameter("username",username);
        params.addBodyParameter("nickname",nickname);
        params.addBodyParameter("head_image",head_image);
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("grant_type","password");
        params.addBodyParameter("client_id","YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        post(params,2001, LoginBean.class);
    }

    /**
     * 用手机号登录
     * @param loginType
     * @param username
     * @param nickname
     * @param head_image
     * @param device_id
     * @param phone
     */
    public void diSanfangSign2(String loginType,String username,String nickname,String head_image,String device_id,String phone,String code){
        // Unlike the other logins, this request sends no grant_type; it sends phone and code, and
        // the reply comes back under code 2002.
        RequestParams params=getParamas("http://203.0.113.10:8080/cafe/phoneAuthorize");
        params.addBodyParameter("loginType",loginType);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("code",code);
        params.addBodyParameter("username",username);
        params.addBodyParameter("nickname",nickname);
        params.addBodyParameter("head_image",head_image);
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("client_id","YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        post(params,2002, LoginBean.class);
    }


    /**
     * 退出登录
     * @param username
     * @param access_token
     * @param device_id
     */
    public void Signout(String username,String access_token,String device_id){

        // The access token is sent along with username and device; the reply is parsed as
        // SignoutBean under code 18.
        RequestParams params=getParamas("http://203.0.113.10:8080/cafe/api/common/logout");
        params.addBodyParameter("username",username);
        params.addBodyParameter("access_token",access_token);
        params.addBodyParameter("device_id",device_id);
        params.addBodyParameter("client_id","YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        post(params,18, SignoutBean.class);
    }



    /**
     * 评论
     *
     * @param access_id         评论用户的令牌
     * @param advertisementUid 广告id
     * @param content           评论内容
     * @param isHide            是不是匿名
     */
    public void yaoPinglun2(String access_id, String advertisementUid, String content, int isHide) {
        // Text-only form of yaoPinglun, using the same endpoint and code 39 but attaching no
        // files.
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/comment/saveComment");
        params.addBodyParameter("access_id", access_id);
        params.addBodyParameter("advertisementUid", advertisementUid);
        params.addBodyParameter("content", content);
        params.addBodyParameter("isHide", isHide + "");
        post(params, 39, BaseBean.class);
    }

    /**
     * 评论
     *
     * @param access_id         评论用户的令牌
     * @param advertisementUid 广告id
     * @param content           评论内容
     * @param isHide            是不是匿名
     */
    public void yaoPinglun(String access_id, String advertisementUid, String content, List<File> files, int isHide) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/comment/saveComment");
        params.addBodyParameter("access_id", access_id);
        params.addBodyParameter("advertisementUid", advertisementUid);
        params.addBodyParameter("content", content);
        params.addBodyParameter("isHide", isHide + "");
        // Each file is added under the same "files" key, giving repeated multipart fields; an
        // empty list sends none, and a null list throws NullPointerException at files.size().
        for (int i = 0; i < files.size(); i++) {
            params.addBodyParameter("files", files.get(i));
        }
        post(params, 39, BaseBean.class);
    }

    /**
     * 帖子下的评论列表
     *
     * @param advertisementUid 广告id
     */
    public void getPinglunList(String advertisementUid, String pageNumber) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/comment/findCommentList");
        params.addBodyParameter("pageNumber", pageNumber);
        params.addBodyParameter("advertisementUid", advertisementUid);
        // The page size is fixed at 10, so a result with fewer than ten items is the last page.
        params.addBodyParameter("pageSize", "10");
        post(params, 41, BeanpingjiaList.class);
    }
    /**
     * 评论的回复
     *
     * @param access_id         登录用户的令牌
     * @param adcommentUid 评论id
     * @param content           回复的内容
     */
    public void huifu(String access_id, String adcommentUid, String content) {
        RequestParams params = getParamas("http://203.0.113.10:8080/cafe/api/comment/reply");
        params.addBodyParameter("access_id", access_id);
        // The argument adcommentUid is sent under the key commentUid.
        params.addBodyParameter("commentUid", adcommentUid);
        params.addBodyParameter("content", content);
        post(params, 42, BaseBean.class);
    }


    @Override
    public void success(Object t, int requestCode) {
        // The base class handles the result before the callback does, so whatever it does runs
        // before the screen's handler.
        super.success(t, requestCode);
        callback.success(t,requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        // Failures follow the same order: first the base class, then the callback with the same
        // arguments.
        super.onFaild(requestCode, isOnCallback, ex);
        callback.onFaild(requestCode,isOnCallback,ex);
    }
}
