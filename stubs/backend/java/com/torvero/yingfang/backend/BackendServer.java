// Stand-in for the app's server: serves every /blade-rjhj path the app calls from in-memory state, plus uploaded
// files, seed images, H5 pages and the Shumei text and image checks, on a loopback port.
package com.torvero.yingfang.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.UUID;

import static com.torvero.yingfang.backend.State.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final String API = "/blade-rjhj";
    private final State s = State.load();
    private final Accounts accounts = new Accounts(s);
    private final Content content = new Content(s);
    private final Shop shop = new Shop(s);
    private final Wealth wealth = new Wealth(s);
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback interface; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's test-host setting takes. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code "sent" to that phone (register or retrieve), or null. */
    public String lastCode(String phone) {
        synchronized (s) {
            return s.lastCode(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend] listening on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        synchronized (s) {
            Req r = new Req(ex);
            String p = r.path;
            Upload file = s.files.get(p);
            if (file != null) {
                out = file.bytes();
                type = file.mime();
            } else if (p.startsWith("/img/")) {
                out = png(p);
                type = "image/png";
            } else if (p.endsWith("/text/v4") || p.endsWith("/image/v4")) {
                out = GSON.toJson(moderate(r)).getBytes(UTF_8);
            } else if (p.startsWith(API + "/") || p.startsWith("/stub/") || p.startsWith("/member/")) {
                out = GSON.toJson(answer(r)).replace("{host}", "http://" + r.host).getBytes(UTF_8);
            } else {
                String title = s.pages.getOrDefault(p, p);
                out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3></body></html>").getBytes(UTF_8);
                type = "text/html;charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    /** The envelope every API answer has: HTTP 200, the outcome in code, msg and data. */
    private JsonObject answer(Req r) {
        String p = r.path.startsWith(API) ? r.path.substring(API.length()) : r.path;
        String[] seg = p.split("/");
        int code = 200;
        Object data = null;
        try {
            data = switch (seg.length > 2 && seg[1].equals("stub") ? seg[2] : seg.length > 1 ? seg[1] : "") {
                case "user", "file", "version", "member" -> accounts.handle(p, r);
                case "article", "veteran" -> content.handle(p, r);
                case "shop" -> shop.handle(p, r);
                case "wealth", "certificate" -> wealth.handle(p, r);
                default -> throw new Fail(404, "接口不存在");
            };
        } catch (Fail e) {
            code = e.code;
            r.msg = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            r.msg = "服务器内部错误";
        }
        JsonObject o = obj("code", code, "success", code == 200, "isSuccess", code == 200, "msg", r.msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** Shumei v4: text holding a listed word, or an image that is no Base64, is rejected. */
    private JsonObject moderate(Req r) {
        // Text is rejected only when it contains a word from s.words, and an image only when its
        // Base64 decodes to nothing or fails to decode; the Shumei service judges the content
        // itself and returns its own labels, whereas this stub always answers code 1100 with an
        // empty allLabels.
        JsonObject d = r.body.has("data") && r.body.get("data").isJsonObject() ? r.body.getAsJsonObject("data") : r.body;
        String reason = null;
        if (r.path.endsWith("/text/v4")) {
            for (String w : s.words) if (str(d, "text").contains(w)) reason = "内容包含敏感词，请修改";
        } else {
            String img = str(d, "img");
            try {
                if (Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1)).length == 0) reason = "图片为空";
            } catch (IllegalArgumentException e) {
                reason = "图片无法识别";
            }
        }
        return obj("code", 1100, "message", "成功", "requestId", UUID.randomUUID().toString(), "riskLevel", reason == null ? "PASS" : "REJECT",
                "riskDescription", reason == null ? "正常" : reason, "allLabels", new JsonArray());
    }

    /** A plain image, its colour taken from the path, for the seed's picture URLs. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, path.hashCode() | 0x404040);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
