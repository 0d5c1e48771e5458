/*
 * Replacement of the app's HTTP server, for development and tests only.
 * Main: starts the JDK's HttpServer on 127.0.0.1 (port from the first argument, default 18080),
 * loads the seed, and routes every request by its path under /cafe. The app reaches it through the
 * HTTP proxy setting, so requests arrive in proxy form; only the path counts. API calls answer the
 * JSON envelope {"success", "msg", "result"}; GET of a stored image path answers its bytes.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Main {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Images images;
    private final Map<String, Function<Form, Store.Reply>> routes = new HashMap<>();

    Main(Store store, Images images) {
        this.store = store;
        this.images = images;
        Store s = store;
        route("/authorize", s::authorize);
        route("/thirdPartyAuthorize", s::thirdPartyAuthorize);
        route("/phoneAuthorize", s::phoneAuthorize);
        route("/api/common/logout", s::logout);
        route("/api/common/getAllProvince", s::getAllProvince);
        route("/api/common/getCityByProvinceId", s::getCityByProvinceId);
        route("/api/common/getCountyByCityId", s::getCountyByCityId);
        route("/api/common/getInformationType", s::getInformationType);
        route("/api/common/getAdvertisementType", s::getAdvertisementType);
        route("/api/common/getBusinessType", s::getBusinessType);
        route("/api/member/getIdentifyingCode", s::getIdentifyingCode);
        route("/api/member/register", s::register);
        route("/api/member/resetPwd", s::resetPwd);
        route("/api/member/getMemberInfo", s::getMemberInfo);
        route("/api/member/updMemberInfo", s::updMemberInfo);
        route("/api/member/uploadHeadImage", s::uploadHeadImage);
        route("/api/member/bindPhone", s::bindPhone);
        route("/api/member/saveAuthentication", s::saveAuthentication);
        route("/api/member/information/findInformationList", s::findInformationList);
        route("/api/member/information/getInformation", s::getInformation);
        route("/api/member/information/collectInformation", s::collectInformation);
        route("/api/member/information/cancleCollectInformation", s::cancleCollectInformation);
        route("/api/member/information/saveInformation", s::saveInformation);
        route("/api/member/information/findMyInformationList", s::findMyInformationList);
        route("/api/member/information/deleteInformation", s::deleteInformation);
        route("/api/member/information/getCollectInformation", s::getCollectInformation);
        route("/api/member/advertisement/findAdvertisementList", s::findAdvertisementList);
        route("/api/member/advertisement/getAdvertisement", s::getAdvertisement);
        route("/api/member/advertisement/addCafeCoin", s::addCafeCoin);
        route("/api/member/advertisement/collectAdvert", s::collectAdvert);
        route("/api/member/advertisement/cancleCollectAdvert", s::cancleCollectAdvert);
        route("/api/member/advertisement/getCollectAdvert", s::getCollectAdvert);
        route("/api/comment/saveComment", s::saveComment);
        route("/api/comment/findCommentList", s::findCommentList);
        route("/api/comment/reply", s::reply);
        route("/api/comment/myComment", s::myComment);
        route("/api/comment/driverComment", s::driverComment);
        route("/api/comment/deleteComment", s::deleteComment);
        route("/api/shop/advertisement/saveAdvertisement", s::saveAdvertisement);
        route("/api/shop/advertisement/findMyAdvertisementList", s::findMyAdvertisementList);
        route("/api/shop/advertisement/deleteAdvertisement", s::deleteAdvertisement);
        route("/api/member/goods/getIndexImages", s::getIndexImages);
        route("/api/member/goods/getIndexImagesDetail", s::getIndexImagesDetail);
        route("/api/member/goods/searchGoods", s::searchGoods);
        route("/api/member/goods/getGoodsDetail", s::getGoodsDetail);
        route("/api/member/dynamic/findDynamicList", s::findDynamicList);
        route("/api/member/dynamic/getDynamic", s::getDynamic);
        route("/api/member/order/saveGoodsOrder", s::saveGoodsOrder);
        route("/api/member/order/getMyOrderList", s::getMyOrderList);
        route("/api/member/order/deleteOrder", s::deleteOrder);
        route("/api/shop/goods/getMyGoodsList", s::getMyGoodsList);
        route("/api/shop/goods/validateOrder", s::validateOrder);
        route("/dev/review", s::review);
    }

    private void route(String path, Function<Form, Store.Reply> handler) {
        routes.put("/cafe" + path, handler);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seedFile = Seed.locate();
        Images images = new Images();
        images.loadSeedFolder(seedFile.resolveSibling("seed"));
        Store store = new Store(Seed.read(seedFile), images);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        Main main = new Main(store, images);
        server.createContext("/", main::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/cafe (seed " + seedFile + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        Function<Form, Store.Reply> handler = routes.get(path);
        if (handler != null) {
            Form form = Form.parse(ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Store.Reply reply;
            synchronized (store) {
                try {
                    reply = handler.apply(form);
                } catch (Store.Refused r) {
                    reply = Store.fail(r.getMessage());
                }
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("success", reply.success);
            envelope.put("msg", reply.msg);
            envelope.put("result", reply.result);
            send(ex, reply.status, "application/json;charset=UTF-8",
                    GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Images.Image img = path.startsWith("/cafe/") ? images.get(path.substring(5)) : null;
        if (img != null && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
            send(ex, 200, img.type, "HEAD".equals(ex.getRequestMethod()) ? null : img.data);
            return;
        }
        send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (data == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
