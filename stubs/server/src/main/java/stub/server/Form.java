/*
 * Replacement of the app's HTTP server, for development and tests only.
 * Form: the parameters of one request, read by hand from the query string and from an
 * application/x-www-form-urlencoded or multipart/form-data body (UTF-8 text, repeated file parts).
 */
package stub.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Form {

    /** One uploaded file part. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Map<String, List<String>> values = new LinkedHashMap<>();
    private final Map<String, List<Upload>> files = new LinkedHashMap<>();

    /** Parses the query string, then the body according to its content type. */
    static Form parse(String rawQuery, String contentType, byte[] body) {
        Form f = new Form();
        f.addEncoded(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            f.addMultipart(boundaryOf(contentType), body);
        } else if (body.length > 0) {
            f.addEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return f;
    }

    /** The first value of a parameter, trimmed; null when absent. */
    String get(String name) {
        List<String> l = values.get(name);
        return l == null || l.isEmpty() ? null : l.get(0).trim();
    }

    /** The first value, or "" when absent. */
    String str(String name) {
        String v = get(name);
        return v == null ? "" : v;
    }

    /** The integer value, or def when absent or not a number. */
    int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every file sent under one of the names, in order. */
    List<Upload> files(String... names) {
        List<Upload> out = new ArrayList<>();
        for (String n : names) {
            out.addAll(files.getOrDefault(n, List.of()));
        }
        return out;
    }

    private void add(String name, String value) {
        values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void addEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                add(k, v);
            }
        }
    }

    private static String boundaryOf(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9).trim();
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    private void addMultipart(String boundary, byte[] body) {
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                return;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] sep = {'\r', '\n', '\r', '\n'};
        int hEnd = indexOf(body, sep, start);
        int dataStart;
        if (hEnd < 0 || hEnd > end) {
            byte[] sep2 = {'\n', '\n'};
            hEnd = indexOf(body, sep2, start);
            if (hEnd < 0 || hEnd > end) {
                return;
            }
            dataStart = hEnd + 2;
        } else {
            dataStart = hEnd + 4;
        }
        String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String val = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = param(val, "name");
                fileName = param(val, "filename");
            } else if (key.equals("content-type")) {
                type = val;
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
        if (fileName != null) {
            files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, type, data));
        } else {
            add(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    /** The value of name="..." in a Content-Disposition header (quotes escaped with a backslash). */
    private static String param(String header, String name) {
        int i = 0;
        while (true) {
            int at = header.indexOf(name + "=", i);
            if (at < 0) {
                return null;
            }
            char before = at == 0 ? ';' : header.charAt(at - 1);
            i = at + name.length() + 1;
            if (before != ';' && before != ' ' && before != '\t') {
                continue;
            }
            if (i < header.length() && header.charAt(i) == '"') {
                StringBuilder sb = new StringBuilder();
                for (int j = i + 1; j < header.length(); j++) {
                    char c = header.charAt(j);
                    if (c == '\\' && j + 1 < header.length()) {
                        sb.append(header.charAt(++j));
                    } else if (c == '"') {
                        break;
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            }
            int semi = header.indexOf(';', i);
            return header.substring(i, semi < 0 ? header.length() : semi).trim();
        }
    }

    private static int skipLineEnd(byte[] b, int i) {
        while (i < b.length && (b[i] == ' ' || b[i] == '\t')) {
            i++;
        }
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
