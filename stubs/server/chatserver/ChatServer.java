// Stand-in for the chat server that ChatRequestUtil talks to (the real one is not here). It keeps
// the balance, the prices and the messages, and answers POST /inform, /publishTicket and
// /sendMessage (form parameters) on localhost with JSON; a refusal is {"errorCd": ...}.
// Start: java stubs/server/chatserver/ChatServer.java PORT BALANCE VIDEO_PRICE MESSAGE_PRICE
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatServer {
    private final HttpServer mServer;
    private final int mVideoPrice;
    private final int mMsgPrice;
    private final Map<String, List<String>> mMessages = new HashMap<>();
    private int mBalance;

    public ChatServer(int port, int balance, int videoPrice, int msgPrice) throws IOException {
        mBalance = balance;
        mVideoPrice = videoPrice;
        mMsgPrice = msgPrice;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        new ChatServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        int price = path.equals("/publishTicket") ? mVideoPrice : mMsgPrice;
        String body = "{}";
        if (path.equals("/inform")) {
            body = "{\"curPoint\":" + mBalance + ",\"videoPrice\":" + mVideoPrice + ",\"msgPrice\":" + mMsgPrice + "}";
        } else if (!path.equals("/publishTicket") && !path.equals("/sendMessage")) {
            body = "{\"errorCd\":\"NOT_FOUND\"}";
        } else if (mBalance < price) {
            body = "{\"errorCd\":\"LEAK_POINT\"}";
        } else if (path.equals("/publishTicket")) {
            mBalance -= price;
            body = "{\"ticket\":\"" + UUID.randomUUID() + "\"}";
        } else {
            mBalance -= price;
            mMessages.computeIfAbsent(params.get("targetNickname"), key -> new ArrayList<>())
                    .add(params.get("nickname") + ": " + params.get("message"));
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(body.contains("errorCd") ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
