/*
 * Replacement of the app's HTTP server, for development and tests only.
 * Images: the pictures the server hands out, by their path under /cafe: the seed pictures
 * (/static/images/<file>), uploads and voucher QR codes (/upload/<n>.<ext>), all kept in memory.
 */
package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

final class Images {

    static final class Image {
        final String type;
        final byte[] data;

        Image(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final Map<String, Image> byPath = new HashMap<>();
    private int next = 1;

    /** Loads every file of the seed folder as /static/images/<file name>. */
    void loadSeedFolder(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> s = Files.list(dir)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (Files.isRegularFile(p)) {
                    byte[] data = Files.readAllBytes(p);
                    String name = p.getFileName().toString();
                    byPath.put("/static/images/" + name, new Image(typeOf(data, name), data));
                }
            }
        }
    }

    synchronized Image get(String path) {
        return byPath.get(path);
    }

    synchronized boolean has(String path) {
        return byPath.containsKey(path);
    }

    /** Stores an uploaded file and answers its path relative to /cafe, e.g. "/upload/3.jpg". */
    synchronized String store(byte[] data, String fileName) {
        String type = typeOf(data, fileName);
        String path = "/upload/" + (next++) + "." + extensionOf(type, fileName);
        byPath.put(path, new Image(type, data));
        return path;
    }

    /** Draws the QR code of a text as a PNG and stores it. */
    String storeQr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Map.of(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return store(out.toByteArray(), "qr.png");
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content type from the first bytes, else from the file name. */
    static String typeOf(byte[] d, String name) {
        if (d.length > 8 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length > 3 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        }
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
                && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
            return "image/webp";
        }
        if (d.length > 2 && d[0] == 'B' && d[1] == 'M') {
            return "image/bmp";
        }
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static String extensionOf(String type, String name) {
        switch (type) {
            case "image/png": return "png";
            case "image/jpeg": return "jpg";
            case "image/gif": return "gif";
            case "image/webp": return "webp";
            case "image/bmp": return "bmp";
            default:
                String n = name == null ? "" : name;
                int dot = n.lastIndexOf('.');
                String ext = dot < 0 ? "" : n.substring(dot + 1).toLowerCase();
                return ext.matches("[a-z0-9]{1,5}") ? ext : "bin";
        }
    }
}
