/*
 * Replacement of the app's HTTP server, for development and tests only.
 * Seed: the shape of the seed data file (seed.json) and where it is found: the system property
 * "stub.seed" names the file; otherwise it is seed.json in the folder above the jar's folder
 * (stubs/server/ for stubs/server/target/server.jar). Its pictures are in the "seed" folder beside it.
 */
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class Seed {
    List<Store.Member> accounts = new ArrayList<>();
    List<Store.Province> provinces = new ArrayList<>();
    List<Store.Type> adTypes = new ArrayList<>();
    List<Store.Type> infoTypes = new ArrayList<>();
    List<Store.Type> businessTypes = new ArrayList<>();
    List<Store.Carousel> carousel = new ArrayList<>();
    List<Store.News> news = new ArrayList<>();
    List<Store.Ad> ads = new ArrayList<>();
    List<Store.Notice> notices = new ArrayList<>();
    List<Store.Comment> comments = new ArrayList<>();
    List<Store.Goods> goods = new ArrayList<>();

    /** The seed data file to use. */
    static Path locate() throws URISyntaxException {
        String prop = System.getProperty("stub.seed");
        if (prop != null && !prop.isEmpty()) {
            return Path.of(prop).toAbsolutePath();
        }
        Path code = Path.of(Seed.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return code.toAbsolutePath().getParent().getParent().resolve("seed.json");
    }

    static Seed read(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Seed s = new Gson().fromJson(r, Seed.class);
            if (s == null) {
                throw new IOException("empty seed file " + file);
            }
            return s;
        }
    }
}
