/*
 * Replacement of the app's HTTP server, for development and tests only.
 * Store: the in-memory state (loaded from the seed file) and every endpoint's rule. Each method
 * takes the request's parameters and answers a Reply computed from the state. Callers hold the
 * store's lock (Main calls every method inside synchronized (store)).
 */
package stub.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    // ---- the data ------------------------------------------------------------------------

    static final class Member {
        int id;
        String phone;
        String password;
        String userName;
        String headImage;
        int role = 1;
        int cafeCoin;
        /** merchant application: 0 none, 1 under review, 2 approved, 3 refused */
        int state;
        String reason;
        Application application;
        List<Identity> identities = new ArrayList<>();
        Set<String> tokens = new LinkedHashSet<>();
        LinkedHashSet<Integer> collectedNotices = new LinkedHashSet<>();
        LinkedHashSet<Integer> collectedAds = new LinkedHashSet<>();
        Set<Integer> coinedAds = new LinkedHashSet<>();
    }

    static final class Application {
        String shopName, telephone, provinceId, cityId, countyId, address, industry;
    }

    static final class Identity {
        String loginType, username;

        Identity(String loginType, String username) {
            this.loginType = loginType;
            this.username = username;
        }
    }

    static final class Province {
        String id, name;
        List<City> cities = new ArrayList<>();
    }

    static final class City {
        String id, name;
        List<County> counties = new ArrayList<>();
    }

    static final class County {
        String id, name;
    }

    static final class Type {
        int uid;
        String name, path;
    }

    static final class Notice {
        int uid, member, industry, state;
        String province, city, county, title, content, address, telephone, reason, addTime;
        List<String> images = new ArrayList<>();
    }

    static final class Ad {
        int uid, member, industry, state, isIndex, browseNum;
        int coin = 10;
        String county, title, shopName, shopDesc, telephone, address, content, words, pinyin, reason, addTime;
        Double shopLatitude, shopLongitude;
        List<String> images = new ArrayList<>();
    }

    static final class Comment {
        int uid, ad, member, isHide;
        String content, reply, rpTime, addTime;
        List<String> images = new ArrayList<>();
    }

    static final class Carousel {
        int uid, ad;
        String county, imagePath;
    }

    static final class News {
        int uid, isIndex;
        String county, title, postMember, content, imagePath, addTime;
    }

    static final class Goods {
        int uid, member, price;
        String county, goodsName, img1, content, shopName, validateDate;
    }

    static final class Order {
        int uid, member, goods, cafeCoin;
        String orderSn, qrcodeImg, addTime, validateTime;
        boolean validated, hidden;
    }

    /** Thrown to refuse a request: answered as success false with the message. */
    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg, null, false, false);
        }
    }

    /** One answer: HTTP status and the envelope. */
    static final class Reply {
        final int status;
        final boolean success;
        final String msg;
        final Object result;

        Reply(int status, boolean success, String msg, Object result) {
            this.status = status;
            this.success = success;
            this.msg = msg;
            this.result = result;
        }
    }

    private final Images images;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final List<Province> provinces;
    private final Map<String, County> counties = new LinkedHashMap<>();
    private final Map<String, City> cityOfCounty = new HashMap<>();
    private final Map<String, Province> provinceOfCity = new HashMap<>();
    private final Map<String, City> cities = new LinkedHashMap<>();
    private final List<Type> adTypes, infoTypes, businessTypes;
    private final List<Carousel> carousel;
    private final List<News> news;
    private final Map<Integer, Ad> ads = new LinkedHashMap<>();
    private final Map<Integer, Notice> notices = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextMember, nextAd, nextNotice, nextComment, nextOrder;

    Store(Seed seed, Images images) {
        this.images = images;
        for (Member m : seed.accounts) {
            members.put(m.id, m);
        }
        provinces = seed.provinces;
        for (Province p : provinces) {
            for (City c : p.cities) {
                cities.put(c.id, c);
                provinceOfCity.put(c.id, p);
                for (County k : c.counties) {
                    counties.put(k.id, k);
                    cityOfCounty.put(k.id, c);
                }
            }
        }
        adTypes = seed.adTypes;
        infoTypes = seed.infoTypes;
        businessTypes = seed.businessTypes;
        carousel = seed.carousel;
        news = seed.news;
        seed.ads.forEach(a -> ads.put(a.uid, a));
        seed.notices.forEach(n -> notices.put(n.uid, n));
        seed.comments.forEach(c -> comments.put(c.uid, c));
        seed.goods.forEach(g -> goods.put(g.uid, g));
        nextMember = 1 + members.keySet().stream().mapToInt(i -> i).max().orElse(0);
        nextAd = 1 + ads.keySet().stream().mapToInt(i -> i).max().orElse(0);
        nextNotice = 1 + notices.keySet().stream().mapToInt(i -> i).max().orElse(0);
        nextComment = 1 + comments.keySet().stream().mapToInt(i -> i).max().orElse(0);
        nextOrder = 1;
    }

    // ---- helpers -------------------------------------------------------------------------

    static Reply ok(String msg, Object result) {
        return new Reply(200, true, msg, result);
    }

    static Reply ok(Object result) {
        return ok("操作成功", result);
    }

    static Reply fail(String msg) {
        return new Reply(200, false, msg, null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The logged-in member named by access_id, or null. */
    private Member me(Form f) {
        try {
            return members.get(Integer.parseInt(f.str("access_id")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The logged-in member; refuses the request when access_id names none. */
    private Member login(Form f) {
        Member m = me(f);
        if (m == null) {
            throw new Refused("请先登录");
        }
        return m;
    }

    private Member byPhone(String phone) {
        for (Member m : members.values()) {
            if (phone != null && phone.equals(m.phone)) {
                return m;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, Form f) {
        int number = Math.max(1, f.integer("pageNumber", 1));
        int size = Math.min(100, Math.max(1, f.integer("pageSize", 10)));
        int from = (number - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Newest first: items keep increasing uids as they are made. */
    private static <T> List<T> newestFirst(java.util.Collection<T> items, Predicate<T> keep,
                                           java.util.function.ToIntFunction<T> uid) {
        List<T> out = items.stream().filter(keep).collect(Collectors.toCollection(ArrayList::new));
        out.sort((a, b) -> Integer.compare(uid.applyAsInt(b), uid.applyAsInt(a)));
        return out;
    }

    /** The ids of the counties named by an id or a name; empty when none. */
    private Set<String> countyIds(String idOrName) {
        Set<String> ids = new LinkedHashSet<>();
        if (blank(idOrName)) {
            return ids;
        }
        if (counties.containsKey(idOrName)) {
            ids.add(idOrName);
            return ids;
        }
        for (County c : counties.values()) {
            if (c.name.equals(idOrName)) {
                ids.add(c.id);
            }
        }
        return ids;
    }

    private String countyId(String idOrName) {
        Set<String> ids = countyIds(idOrName);
        return ids.isEmpty() ? null : ids.iterator().next();
    }

    private static Type type(List<Type> types, String uidOrName) {
        for (Type t : types) {
            if (String.valueOf(t.uid).equals(uidOrName) || t.name.equals(uidOrName)) {
                return t;
            }
        }
        return null;
    }

    private static String typeName(List<Type> types, int uid) {
        Type t = type(types, String.valueOf(uid));
        return t == null ? null : t.name;
    }

    private static String first(List<String> l) {
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    private List<String> storeAll(List<Form.Upload> uploads) {
        List<String> paths = new ArrayList<>();
        for (Form.Upload u : uploads) {
            if (u.data.length > 0) {
                paths.add(images.store(u.data, u.fileName));
            }
        }
        return paths;
    }

    private Map<String, Object> loginResult(Member m) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        m.tokens.add(token);
        return map("access_id", m.id, "access_token", token, "phone", m.phone);
    }

    /** True when the code is the last one sent to the phone. */
    private boolean codeOk(String phone, String code) {
        return !blank(phone) && !blank(code) && code.equals(codes.get(phone));
    }

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Member newMember(String phone) {
        Member m = new Member();
        m.id = nextMember++;
        m.phone = phone;
        members.put(m.id, m);
        return m;
    }

    // ---- accounts ------------------------------------------------------------------------

    Reply authorize(Form f) {
        Member m = byPhone(f.get("username"));
        if (m == null || m.password == null || !m.password.equals(f.get("password"))) {
            return new Reply(401, false, "账号或密码错误", null);
        }
        return ok("登录成功", loginResult(m));
    }

    /** The account a third-party identity is bound to, or null. */
    private Member identityOwner(String type, String name) {
        for (Member m : members.values()) {
            for (Identity i : m.identities) {
                if (type.equals(i.loginType) && name.equals(i.username)) {
                    return m;
                }
            }
        }
        return null;
    }

    Reply thirdPartyAuthorize(Form f) {
        String type = f.str("loginType");
        String name = f.str("username");
        if (blank(type) || blank(name)) {
            return fail("缺少第三方账号");
        }
        Member m = identityOwner(type, name);
        if (m != null && !blank(m.phone)) {
            return ok("登录成功", loginResult(m));
        }
        return fail("请绑定手机号");
    }

    Reply phoneAuthorize(Form f) {
        String phone = f.get("phone");
        String type = f.str("loginType");
        String name = f.str("username");
        if (blank(type) || blank(name)) {
            return fail("缺少第三方账号");
        }
        if (!codeOk(phone, f.get("code"))) {
            return fail("验证码错误");
        }
        codes.remove(phone);
        Member bound = identityOwner(type, name);
        Member m = byPhone(phone);
        if (m == null && bound != null && blank(bound.phone)) {
            m = bound; // the identity's account has no phone yet: it gets this one
            m.phone = phone;
        }
        if (m == null) {
            m = newMember(phone);
            m.userName = blank(f.get("nickname")) ? null : f.get("nickname");
            m.headImage = blank(f.get("head_image")) ? null : f.get("head_image");
        }
        for (Member other : members.values()) {
            other.identities.removeIf(i -> type.equals(i.loginType) && name.equals(i.username));
        }
        m.identities.add(new Identity(type, name));
        return ok("绑定成功", loginResult(m));
    }

    Reply logout(Form f) {
        String token = f.str("access_token");
        boolean known = false;
        for (Member m : members.values()) {
            known |= m.tokens.remove(token);
        }
        return ok(known ? "退出成功" : "已退出", null);
    }

    Reply getIdentifyingCode(Form f) {
        String phone = f.get("phone");
        if (!phoneOk(phone)) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return ok("验证码已发送", map("code", code));
    }

    Reply register(Form f) {
        String phone = f.get("phone");
        if (!phoneOk(phone)) {
            return fail("手机号格式不正确");
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!codeOk(phone, f.get("code"))) {
            return fail("验证码错误");
        }
        if (blank(f.get("password"))) {
            return fail("密码不能为空");
        }
        codes.remove(phone);
        Member m = newMember(phone);
        m.password = f.get("password");
        return ok("注册成功", map("access_id", m.id, "phone", m.phone));
    }

    Reply resetPwd(Form f) {
        String phone = f.get("phone");
        Member m = byPhone(phone);
        if (m == null) {
            return fail("该手机号未注册");
        }
        if (!codeOk(phone, f.get("code"))) {
            return fail("验证码错误");
        }
        if (blank(f.get("password"))) {
            return fail("密码不能为空");
        }
        codes.remove(phone);
        m.password = f.get("password");
        m.tokens.clear();
        return ok("密码修改成功", null);
    }

    Reply bindPhone(Form f) {
        Member m = login(f);
        String phone = f.get("phone");
        if (!phoneOk(phone)) {
            return fail("手机号格式不正确");
        }
        Member owner = byPhone(phone);
        if (owner != null && owner != m) {
            return fail("该手机号已被其他账号绑定");
        }
        if (!codeOk(phone, f.get("code"))) {
            return fail("验证码错误");
        }
        codes.remove(phone);
        m.phone = phone;
        return ok("绑定成功", map("phone", phone));
    }

    Reply getMemberInfo(Form f) {
        Member m = me(f);
        if (m == null) {
            return fail("用户不存在");
        }
        return ok(map("uid", m.id, "userName", m.userName, "headImage", m.headImage,
                "phone", blank(m.phone) ? "0" : m.phone, "role", m.role, "cafeCoin", m.cafeCoin,
                "state", m.state, "reason", m.reason));
    }

    Reply updMemberInfo(Form f) {
        Member m = login(f);
        if (blank(f.get("userName"))) {
            return fail("用户名不能为空");
        }
        m.userName = f.get("userName");
        return ok("修改成功", null);
    }

    Reply uploadHeadImage(Form f) {
        Member m = login(f);
        List<String> paths = storeAll(f.files("uploadFile"));
        if (paths.isEmpty()) {
            return fail("请选择图片");
        }
        m.headImage = paths.get(0);
        return ok("上传成功", m.headImage);
    }

    Reply saveAuthentication(Form f) {
        Member m = login(f);
        if (m.role == 2) {
            return fail("您已经是商家");
        }
        if (m.state == 1) {
            return fail("您的申请正在审核");
        }
        if (blank(f.get("shopName")) || blank(f.get("telephone"))) {
            return fail("店铺名称和电话不能为空");
        }
        Application a = new Application();
        a.shopName = f.get("shopName");
        a.telephone = f.get("telephone");
        a.provinceId = f.get("provinceId");
        a.cityId = f.get("cityId");
        a.countyId = f.get("countyId");
        a.address = f.get("address");
        a.industry = f.get("industry");
        m.application = a;
        m.state = 1;
        m.reason = null;
        return ok("提交成功，请等待审核", null);
    }

    // ---- regions and types ---------------------------------------------------------------

    Reply getAllProvince(Form f) {
        List<Object> out = new ArrayList<>();
        for (Province p : provinces) {
            out.add(map("provinceId", p.id, "provinceName", p.name));
        }
        return ok(out);
    }

    Reply getCityByProvinceId(Form f) {
        List<Object> out = new ArrayList<>();
        for (Province p : provinces) {
            if (p.id.equals(f.get("provinceId"))) {
                for (City c : p.cities) {
                    out.add(map("cityId", c.id, "cityName", c.name));
                }
            }
        }
        return ok(out);
    }

    Reply getCountyByCityId(Form f) {
        List<Object> out = new ArrayList<>();
        City c = cities.get(f.str("cityId"));
        if (c != null) {
            for (County k : c.counties) {
                out.add(map("countyId", k.id, "countyName", k.name));
            }
        }
        return ok(out);
    }

    private static Reply types(List<Type> types, boolean withPath) {
        List<Object> out = new ArrayList<>();
        for (Type t : types) {
            out.add(withPath ? map("uid", t.uid, "name", t.name, "path", t.path) : map("uid", t.uid, "name", t.name));
        }
        return ok(out);
    }

    Reply getInformationType(Form f) {
        return types(infoTypes, true);
    }

    Reply getAdvertisementType(Form f) {
        return types(adTypes, true);
    }

    Reply getBusinessType(Form f) {
        return types(businessTypes, false);
    }

    // ---- notices (information) -----------------------------------------------------------

    private Map<String, Object> noticeItem(Notice n) {
        return map("uid", n.uid, "title", n.title, "content", n.content, "imagePath", first(n.images),
                "addTime", n.addTime);
    }

    Reply findInformationList(Form f) {
        Set<String> county = countyIds(f.get("county"));
        Type industry = blank(f.get("industry")) ? null : type(infoTypes, f.get("industry"));
        if (!blank(f.get("industry")) && industry == null) {
            return ok(new ArrayList<>());
        }
        List<Notice> all = newestFirst(notices.values(), n -> n.state == 1 && county.contains(n.county)
                && (industry == null || n.industry == industry.uid), n -> n.uid);
        return ok(page(all, f).stream().map(this::noticeItem).collect(Collectors.toList()));
    }

    Reply getInformation(Form f) {
        Notice n = notices.get(f.integer("informationUid", -1));
        if (n == null) {
            return fail("信息不存在");
        }
        Member m = me(f);
        County k = counties.get(n.county);
        City c = cityOfCounty.get(n.county);
        Province p = c == null ? null : provinceOfCity.get(c.id);
        String area = (p == null ? "" : p.name) + (c == null ? "" : c.name) + (k == null ? "" : k.name);
        return ok(map("uid", n.uid, "title", n.title, "content", n.content, "address", n.address,
                "telephone", n.telephone, "imagePath", n.images.isEmpty() ? null : new ArrayList<>(n.images),
                "collect", m != null && m.collectedNotices.contains(n.uid) ? 1 : 0,
                "industry", typeName(infoTypes, n.industry), "industryUid", n.industry, "area", area,
                "province", n.province, "city", n.city, "county", n.county,
                "state", n.state, "reason", n.reason, "addTime", n.addTime, "postMember", n.member));
    }

    Reply collectInformation(Form f) {
        Member m = login(f);
        Notice n = notices.get(f.integer("informationUid", -1));
        if (n == null) {
            return fail("信息不存在");
        }
        if (!m.collectedNotices.add(n.uid)) {
            return fail("已收藏");
        }
        return ok("收藏成功", null);
    }

    Reply cancleCollectInformation(Form f) {
        Member m = login(f);
        if (!m.collectedNotices.remove(f.integer("informationUid", -1))) {
            return fail("未收藏");
        }
        return ok("已取消收藏", null);
    }

    Reply getCollectInformation(Form f) {
        Member m = login(f);
        List<Notice> all = new ArrayList<>();
        for (Integer uid : m.collectedNotices) {
            if (notices.containsKey(uid)) {
                all.add(0, notices.get(uid));
            }
        }
        return ok(page(all, f).stream().map(this::noticeItem).collect(Collectors.toList()));
    }

    /** A new notice, or with informationUid an edit of the member's own; both go back under review. */
    Reply saveInformation(Form f) {
        Member m = me(f);
        if (m == null) {
            return new Reply(200, false, "请先登录", "请先登录");
        }
        Notice n;
        boolean edit = !blank(f.get("informationUid"));
        if (edit) {
            n = notices.get(f.integer("informationUid", -1));
            if (n == null || n.member != m.id) {
                return new Reply(200, false, "信息不存在", "信息不存在");
            }
        } else {
            n = new Notice();
            n.member = m.id;
        }
        Type industry = type(infoTypes, f.str("industry"));
        String county = countyId(f.get("county"));
        if (!edit) {
            String missing = industry == null ? "请选择行业" : county == null ? "请选择发布地区"
                    : blank(f.get("title")) ? "标题不能为空" : blank(f.get("content")) ? "内容不能为空" : null;
            if (missing != null) {
                return new Reply(200, false, missing, missing);
            }
        }
        if (industry != null) {
            n.industry = industry.uid;
        }
        if (county != null) {
            n.county = county;
            City c = cityOfCounty.get(county);
            n.city = c.id;
            n.province = provinceOfCity.get(c.id).id;
        }
        for (String field : new String[]{"title", "content", "address", "telephone"}) {
            String v = f.get(field);
            if (!edit || !blank(v)) {
                v = v == null ? "" : v;
                switch (field) {
                    case "title": n.title = v; break;
                    case "content": n.content = v; break;
                    case "address": n.address = v; break;
                    default: n.telephone = v; break;
                }
            }
        }
        List<String> pics = storeAll(f.files("files", "imageFiles"));
        if (!pics.isEmpty() || !edit) {
            n.images = pics;
        }
        n.state = 0;
        n.reason = null;
        n.addTime = now();
        if (!edit) {
            n.uid = nextNotice++;
            notices.put(n.uid, n);
        }
        return new Reply(200, true, "保存成功，等待审核", "保存成功，等待审核");
    }

    Reply findMyInformationList(Form f) {
        Member m = login(f);
        List<Notice> all = newestFirst(notices.values(), n -> n.member == m.id, n -> n.uid);
        return ok(page(all, f).stream().map(n -> {
            Map<String, Object> item = noticeItem(n);
            item.put("state", n.state);
            item.put("reason", n.reason);
            return item;
        }).collect(Collectors.toList()));
    }

    Reply deleteInformation(Form f) {
        Member m = login(f);
        Notice n = notices.get(f.integer("informationUid", -1));
        if (n == null || n.member != m.id) {
            return fail("信息不存在");
        }
        notices.remove(n.uid);
        return ok("删除成功", null);
    }

    // ---- ads -----------------------------------------------------------------------------

    Reply findAdvertisementList(Form f) {
        Set<String> county = countyIds(f.get("county"));
        Type industry = blank(f.get("industry")) ? null : type(adTypes, f.get("industry"));
        if (!blank(f.get("industry")) && industry == null) {
            return ok(new ArrayList<>());
        }
        boolean recommended = "1".equals(f.get("isIndex"));
        List<Ad> all = newestFirst(ads.values(), a -> a.state == 1 && county.contains(a.county)
                && (industry == null || a.industry == industry.uid) && (!recommended || a.isIndex == 1), a -> a.uid);
        return ok(page(all, f).stream().map(a -> map("uid", a.uid, "imageUrl", first(a.images), "title", a.title,
                "shopName", a.shopName, "browseNum", a.browseNum)).collect(Collectors.toList()));
    }

    private Map<String, Object> adDetail(Ad a, Member m) {
        return map("uid", a.uid, "title", a.title, "shopDesc", a.shopDesc, "shopName", a.shopName,
                "address", a.address, "telephone", a.telephone, "words", a.words, "content", a.content,
                "postMember", a.member, "pinyin", a.pinyin, "shopLatitude", a.shopLatitude,
                "shopLongitude", a.shopLongitude, "imageList", new ArrayList<>(a.images),
                "collect", m != null && m.collectedAds.contains(a.uid) ? 1 : 0,
                "browseNum", a.browseNum, "industry", typeName(adTypes, a.industry), "state", a.state,
                "addTime", a.addTime);
    }

    Reply getAdvertisement(Form f) {
        Ad a = ads.get(f.integer("advertisementUid", -1));
        if (a == null) {
            return fail("广告不存在");
        }
        a.browseNum++;
        return ok(adDetail(a, me(f)));
    }

    Reply addCafeCoin(Form f) {
        Member m = login(f);
        Ad a = ads.get(f.integer("advertisementUid", -1));
        if (a == null || a.state != 1) {
            return fail("广告不存在");
        }
        if (a.member == m.id) {
            return fail("不能抄写自己的广告");
        }
        if (f.get("words") != null && !f.get("words").equals(a.words)) {
            return fail("抄写错误");
        }
        if (!m.coinedAds.add(a.uid)) {
            return fail("您已经领取过该广告的乐享币");
        }
        m.cafeCoin += a.coin;
        return ok("乐享币添加成功", map("cafeCoin", m.cafeCoin, "added", a.coin));
    }

    Reply collectAdvert(Form f) {
        Member m = login(f);
        Ad a = ads.get(f.integer("advertisementUid", -1));
        if (a == null) {
            return fail("广告不存在");
        }
        if (!m.collectedAds.add(a.uid)) {
            return fail("已收藏");
        }
        return ok("收藏成功", null);
    }

    Reply cancleCollectAdvert(Form f) {
        Member m = login(f);
        if (!m.collectedAds.remove(f.integer("advertisementUid", -1))) {
            return fail("未收藏");
        }
        return ok("已取消收藏", null);
    }

    Reply getCollectAdvert(Form f) {
        Member m = login(f);
        List<Ad> all = new ArrayList<>();
        for (Integer uid : m.collectedAds) {
            if (ads.containsKey(uid)) {
                all.add(0, ads.get(uid));
            }
        }
        return ok(page(all, f).stream().map(a -> map("uid", a.uid, "imagePath", first(a.images), "title", a.title))
                .collect(Collectors.toList()));
    }

    /** A merchant's new ad, placed in the merchant's county; it starts under review. */
    Reply saveAdvertisement(Form f) {
        Member m = login(f);
        if (m.role != 2) {
            return fail("您还不是商家，请先入驻");
        }
        Type industry = type(adTypes, f.str("industry"));
        String county = countyId(!blank(f.get("county")) ? f.get("county")
                : m.application == null ? null : m.application.countyId);
        String missing = industry == null ? "请选择行业" : blank(f.get("title")) ? "标题不能为空"
                : blank(f.get("shopName")) ? "店铺名称不能为空" : county == null ? "商家所在地区未知" : null;
        if (missing != null) {
            return fail(missing);
        }
        Ad a = new Ad();
        a.uid = nextAd++;
        a.member = m.id;
        a.industry = industry.uid;
        a.county = county;
        a.title = f.get("title");
        a.shopName = f.get("shopName");
        a.shopDesc = f.str("shopDesc");
        a.telephone = f.str("telephone");
        a.address = f.str("address");
        a.content = f.str("content");
        a.words = blank(f.get("words")) ? a.title : f.get("words");
        a.pinyin = f.str("pinyin");
        a.shopLatitude = number(f.get("shopLatitude"));
        a.shopLongitude = number(f.get("shopLongitude"));
        a.images = storeAll(f.files("imageFiles", "files"));
        a.state = 0;
        a.addTime = now();
        ads.put(a.uid, a);
        return ok("发布成功，等待审核", map("uid", a.uid));
    }

    private static Double number(String s) {
        try {
            return blank(s) ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Reply findMyAdvertisementList(Form f) {
        Member m = login(f);
        List<Ad> all = newestFirst(ads.values(), a -> a.member == m.id, a -> a.uid);
        return ok(page(all, f).stream().map(a -> map("uid", a.uid, "imageUrl", first(a.images),
                "browseNum", a.browseNum, "title", a.title, "state", a.state, "addTime", a.addTime))
                .collect(Collectors.toList()));
    }

    Reply deleteAdvertisement(Form f) {
        Member m = login(f);
        int uid = f.integer("Uid", f.integer("uid", -1));
        Ad a = ads.get(uid);
        if (a == null || a.member != m.id) {
            return fail("广告不存在");
        }
        ads.remove(uid);
        comments.values().removeIf(c -> c.ad == uid);
        return ok("删除成功", null);
    }

    /** The carousel of a county: [{uid, imagePath}], uid being the ad the image shows. */
    Reply getIndexImages(Form f) {
        Set<String> county = countyIds(f.get("county"));
        List<Carousel> all = carousel.stream().filter(c -> county.contains(c.county)).collect(Collectors.toList());
        return ok(page(all, f).stream().map(c -> map("uid", c.ad, "imagePath", c.imagePath))
                .collect(Collectors.toList()));
    }

    /** The ad of a carousel image (uid as getIndexImages gives it), in getAdvertisement's shape. */
    Reply getIndexImagesDetail(Form f) {
        for (Carousel c : carousel) {
            if (c.ad == f.integer("uid", -1)) {
                Ad a = ads.get(c.ad);
                if (a == null) {
                    return fail("广告不存在");
                }
                a.browseNum++;
                return ok(adDetail(a, me(f)));
            }
        }
        return fail("图片不存在");
    }

    // ---- comments ------------------------------------------------------------------------

    private Map<String, Object> commentItem(Comment c) {
        Member author = members.get(c.member);
        Ad ad = ads.get(c.ad);
        Member shop = ad == null ? null : members.get(ad.member);
        String adder = author == null ? "" : !blank(author.userName) ? author.userName
                : blank(author.phone) ? "" : author.phone;
        return map("uid", c.uid, "isHide", c.isHide, "photo", author == null ? null : author.headImage,
                "adder", adder, "content", c.content, "addTime", c.addTime, "reply", c.reply, "rpTime", c.rpTime,
                "replyer", c.reply == null ? null : ad == null ? null : ad.shopName,
                "replyPhoto", c.reply == null || shop == null ? null : shop.headImage,
                "imageUrl", new ArrayList<>(c.images), "advUid", c.ad, "replyUid", c.uid,
                "title", ad == null ? null : ad.title);
    }

    Reply saveComment(Form f) {
        Member m = login(f);
        Ad a = ads.get(f.integer("advertisementUid", -1));
        if (a == null) {
            return fail("广告不存在");
        }
        if (blank(f.get("content"))) {
            return fail("评论内容不能为空");
        }
        Comment c = new Comment();
        c.uid = nextComment++;
        c.ad = a.uid;
        c.member = m.id;
        c.content = f.get("content");
        c.isHide = "1".equals(f.get("isHide")) ? 1 : 0;
        c.images = storeAll(f.files("files", "imageFiles"));
        c.addTime = now();
        comments.put(c.uid, c);
        return ok("评论成功", map("uid", c.uid));
    }

    Reply findCommentList(Form f) {
        int ad = f.integer("advertisementUid", -1);
        List<Comment> all = newestFirst(comments.values(), c -> c.ad == ad, c -> c.uid);
        return ok(page(all, f).stream().map(this::commentItem).collect(Collectors.toList()));
    }

    /** The ad's owner answers a comment. */
    Reply reply(Form f) {
        Member m = login(f);
        Comment c = comments.get(f.integer("commentUid", -1));
        if (c == null) {
            return fail("评论不存在");
        }
        Ad a = ads.get(c.ad);
        if (a == null || a.member != m.id) {
            return fail("只有发布该广告的商家可以回复");
        }
        if (blank(f.get("content"))) {
            return fail("回复内容不能为空");
        }
        c.reply = f.get("content");
        c.rpTime = now();
        return ok("回复成功", null);
    }

    Reply myComment(Form f) {
        Member m = login(f);
        List<Comment> all = newestFirst(comments.values(), c -> c.member == m.id, c -> c.uid);
        return ok(page(all, f).stream().map(this::commentItem).collect(Collectors.toList()));
    }

    Reply driverComment(Form f) {
        Member m = login(f);
        List<Comment> all = newestFirst(comments.values(), c -> {
            Ad a = ads.get(c.ad);
            return a != null && a.member == m.id;
        }, c -> c.uid);
        return ok(page(all, f).stream().map(this::commentItem).collect(Collectors.toList()));
    }

    Reply deleteComment(Form f) {
        Member m = login(f);
        Comment c = comments.get(f.integer("commentUid", -1));
        if (c == null) {
            return fail("评论不存在");
        }
        Ad a = ads.get(c.ad);
        if (c.member != m.id && (a == null || a.member != m.id)) {
            return fail("无权删除该评论");
        }
        comments.remove(c.uid);
        return ok("删除成功", null);
    }

    // ---- news (dynamic) ------------------------------------------------------------------

    Reply findDynamicList(Form f) {
        Set<String> county = countyIds(f.get("county"));
        String isIndex = f.get("isIndex");
        List<News> all = newestFirst(news, n -> (n.county == null || county.contains(n.county))
                && (blank(isIndex) || String.valueOf(n.isIndex).equals(isIndex)), n -> n.uid);
        return ok(page(all, f).stream().map(n -> map("uid", n.uid, "title", n.title, "content", n.content,
                "imagePath", n.imagePath, "addTime", n.addTime, "postMember", n.postMember))
                .collect(Collectors.toList()));
    }

    Reply getDynamic(Form f) {
        for (News n : news) {
            if (n.uid == f.integer("dynamicUid", -1)) {
                return ok(map("uid", n.uid, "title", n.title, "postMember", n.postMember, "addTime", n.addTime,
                        "content", n.content, "imagePath", n.imagePath));
            }
        }
        return fail("动态不存在");
    }

    // ---- goods, orders, vouchers ---------------------------------------------------------

    Reply searchGoods(Form f) {
        String cityName = f.str("cityName");
        String countyName = f.str("countyName");
        boolean knownCity = cities.values().stream().anyMatch(c -> c.name.equals(cityName));
        List<Goods> all = newestFirst(goods.values(), g -> {
            County k = counties.get(g.county);
            City c = cityOfCounty.get(g.county);
            boolean countyOk = blank(countyName) || (k != null && k.name.equals(countyName));
            boolean cityOk = blank(cityName) || !knownCity || (c != null && c.name.equals(cityName));
            return countyOk && cityOk;
        }, g -> g.uid);
        return ok(page(all, f).stream().map(g -> map("uid", g.uid, "goodsName", g.goodsName, "img1", g.img1,
                "price", g.price)).collect(Collectors.toList()));
    }

    Reply getGoodsDetail(Form f) {
        Goods g = goods.get(f.integer("goodsUid", -1));
        if (g == null) {
            return fail("商品不存在");
        }
        return ok(map("uid", g.uid, "goodsName", g.goodsName, "img1", g.img1, "price", g.price,
                "content", g.content, "shopName", g.shopName, "validateDate", g.validateDate));
    }

    Reply saveGoodsOrder(Form f) {
        Member m = login(f);
        Goods g = goods.get(f.integer("goodsUid", -1));
        if (g == null) {
            return fail("商品不存在");
        }
        if (m.cafeCoin < g.price) {
            return fail("乐享币不足");
        }
        m.cafeCoin -= g.price;
        Order o = new Order();
        o.uid = nextOrder++;
        o.member = m.id;
        o.goods = g.uid;
        o.cafeCoin = g.price;
        o.addTime = now();
        Set<String> used = orders.values().stream().map(x -> x.orderSn).collect(Collectors.toSet());
        do {
            o.orderSn = String.format("%06d%06d", random.nextInt(1_000_000), random.nextInt(1_000_000));
        } while (o.orderSn.startsWith("0") || used.contains(o.orderSn));
        o.qrcodeImg = images.storeQr(o.orderSn);
        orders.put(o.uid, o);
        return ok("兑换成功", map("uid", o.uid, "orderSn", o.orderSn, "qrcodeImg", o.qrcodeImg, "cafeCoin", m.cafeCoin));
    }

    Reply getMyOrderList(Form f) {
        Member m = login(f);
        boolean validOnly = "1".equals(f.get("orderState"));
        List<Order> all = newestFirst(orders.values(), o -> o.member == m.id && !o.hidden
                && (!validOnly || !o.validated), o -> o.uid);
        return ok(page(all, f).stream().map(o -> {
            Goods g = goods.get(o.goods);
            return map("uid", o.uid, "goodsUid", o.goods, "goodsName", g == null ? null : g.goodsName,
                    "goodsImg", g == null ? null : g.img1, "cafeCoin", o.cafeCoin, "addTime", o.addTime,
                    "validateDate", g == null ? null : g.validateDate, "orderSn", o.orderSn,
                    "qrcodeImg", o.qrcodeImg, "orderState", o.validated ? 2 : 1);
        }).collect(Collectors.toList()));
    }

    /** Takes an order out of the member's records. */
    Reply deleteOrder(Form f) {
        Member m = login(f);
        Order o = orders.get(f.integer("orderUid", -1));
        if (o == null || o.member != m.id || o.hidden) {
            return fail("订单不存在");
        }
        o.hidden = true;
        return ok("删除成功", null);
    }

    Reply getMyGoodsList(Form f) {
        Member m = login(f);
        List<Goods> all = newestFirst(goods.values(), g -> g.member == m.id, g -> g.uid);
        return ok(page(all, f).stream().map(g -> map("uid", g.uid, "img1", g.img1, "goodsName", g.goodsName,
                "price", g.price, "validateNum", orders.values().stream()
                        .filter(o -> o.goods == g.uid && o.validated).count()))
                .collect(Collectors.toList()));
    }

    Reply validateOrder(Form f) {
        Member m = login(f);
        String sn = f.str("orderSn");
        Order o = orders.values().stream().filter(x -> x.orderSn.equals(sn)).findFirst().orElse(null);
        if (o == null || o.hidden) {
            return fail("兑换券不存在");
        }
        Goods g = goods.get(o.goods);
        if (g == null || g.member != m.id) {
            return fail("该兑换券不是本店的商品");
        }
        if (o.validated) {
            return fail("该兑换券已使用");
        }
        o.validated = true;
        o.validateTime = now();
        return ok("验证成功", map("goodsName", g.goodsName, "orderSn", o.orderSn));
    }

    // ---- review (development only: plays the operator who approves or refuses) -----------

    /** kind = information | advertisement (state 1 approved, 2 refused) or authentication (uid = member id; state 2 approved, 3 refused). */
    Reply review(Form f) {
        String kind = f.str("kind");
        int uid = f.integer("uid", -1);
        int state = f.integer("state", -1);
        String reason = f.get("reason");
        switch (kind) {
            case "information": {
                Notice n = notices.get(uid);
                if (n == null || (state != 1 && state != 2)) {
                    return fail("参数错误");
                }
                n.state = state;
                n.reason = state == 2 ? reason : null;
                return ok(null);
            }
            case "advertisement": {
                Ad a = ads.get(uid);
                if (a == null || (state != 1 && state != 2)) {
                    return fail("参数错误");
                }
                a.state = state;
                a.reason = state == 2 ? reason : null;
                return ok(null);
            }
            case "authentication": {
                Member m = members.get(uid);
                if (m == null || m.state != 1 || (state != 2 && state != 3)) {
                    return fail("参数错误");
                }
                m.state = state;
                m.reason = state == 3 ? reason : null;
                if (state == 2) {
                    m.role = 2;
                }
                return ok(null);
            }
            default:
                return fail("参数错误");
        }
    }
}
