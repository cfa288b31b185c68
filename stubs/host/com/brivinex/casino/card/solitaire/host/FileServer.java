/*
 * Stand-in for the theme download server (the game's Constants.THE_SERVER_PATH, given as
 * https://assets.example/blackjack/v2): a small static file server over HTTP on 127.0.0.1 that
 * serves, under /blackjack/v2, the files the game asks for at the paths it builds: card faces
 * (/poker_0<face>/<suit>s_<n>.webp), table backgrounds (/backGround/bg_<id>.png), casino chips
 * (/chip/<casino>/chips_<value>.webp), table printings (/tableLabel/table_printing_<n>.webp) and
 * tables (/table/<table>.png). Each file is a plain placeholder: a PNG (libGDX decodes it whatever
 * the extension) of one solid colour, sized like the art it stands for, its colour taken from the
 * file's name so files tell apart. Any other path answers 404. start() points the game's setting
 * at it; stop() takes it off the network (connections are then refused).
 */
package com.brivinex.casino.card.solitaire.host;

import com.brivinex.casino.card.solitaire.util.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class FileServer {
    private static final String BASE = "/blackjack/v2";
    private static final Pattern CARD_FACE = Pattern.compile("/poker_0\\d+/(club|diamond|heart|spade)s_([1-9]|1[0-3])\\.webp");
    private static final Pattern BACKGROUND = Pattern.compile("/backGround/bg_\\d+\\.png");
    private static final Pattern CHIP = Pattern.compile("/chip/\\w+/chips_\\d+\\.webp");
    private static final Pattern TABLE_PRINTING = Pattern.compile("/tableLabel/table_printing_\\d+\\.webp");
    private static final Pattern TABLE = Pattern.compile("/table/\\w+\\.png");

    private static HttpServer server;

    private FileServer() {}

    /**
     * Starts the server on a free port of 127.0.0.1 (if it is not running) and points
     * Constants.THE_SERVER_PATH at it.
     */
    public static synchronized void start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext(BASE + "/", FileServer::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread thread = new Thread(r, "file-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        Constants.THE_SERVER_PATH = "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    /**
     * Stops the server: the address stays set, and downloads from it fail.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        byte[] body = null;
        if (CARD_FACE.matcher(path).matches()) body = png(path, 244, 360);
        else if (BACKGROUND.matcher(path).matches() || TABLE.matcher(path).matches()) body = png(path, 720, 1280);
        else if (CHIP.matcher(path).matches()) body = png(path, 124, 124);
        else if (TABLE_PRINTING.matcher(path).matches()) body = png(path, 560, 70);
        if (body == null || !exchange.getRequestMethod().equals("GET") && !exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(200, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] png(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
