// Stand-in for the app's server: one request as its handlers read it (query, JSON or multipart body, token).
package com.torvero.yingfang.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Req {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    record Part(String filename, byte[] bytes) {}

    final String path, host;
    final boolean local;
    final Map<String, String> query = new HashMap<>();
    final Map<String, Part> parts = new HashMap<>();
    final Headers headers;
    JsonObject body = new JsonObject();
    String msg = "操作成功";

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        headers = ex.getRequestHeaders();
        String h = headers.getFirst("Host");
        host = h != null ? h : ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        local = ex.getRemoteAddress().getAddress().isLoopbackAddress();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String chunk : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = chunk.indexOf("\r\n\r\n");
                String partHead = head < 0 ? "" : chunk.substring(0, head);
                Matcher name = NAME.matcher(partHead), file = FILENAME.matcher(partHead);
                if (!name.find()) continue;
                byte[] bytes = chunk.substring(head + 4, Math.max(head + 4, chunk.length() - 2)).getBytes(ISO_8859_1);
                parts.put(name.group(1), new Part(file.find() ? new String(file.group(1).getBytes(ISO_8859_1), UTF_8) : "", bytes));
            }
        } else if (raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (JsonParseException e) {
                body = new JsonObject();
            }
        }
    }

    /** The parameter from the query, else from the JSON body; null when missing or empty. */
    String str(String key) {
        String v = query.get(key);
        if (v == null && body.has(key) && !body.get(key).isJsonNull()) {
            JsonElement e = body.get(key);
            v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return v == null || v.isEmpty() ? null : v;
    }

    String str(String key, String fallback) {
        String v = str(key);
        return v == null ? fallback : v;
    }

    int num(String key, int fallback) {
        String v = str(key);
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw State.fail("参数格式错误: " + key);
        }
    }

    /** Every integer in the parameter: "12,13" or [12,13]. */
    List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(str(key, ""));
        while (m.find()) out.add(Integer.valueOf(m.group()));
        return out;
    }

    /** The user's token: the query's, else the token header, else x-access-token. */
    String token() {
        for (String t : new String[]{query.get("token"), headers.getFirst("token"), headers.getFirst("x-access-token")}) {
            if (t != null && !t.isEmpty()) return t;
        }
        return "";
    }

    Object done(String message) {
        msg = message;
        return null;
    }
}
