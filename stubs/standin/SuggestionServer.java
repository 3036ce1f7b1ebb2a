/*
 * Stand-in for the search suggestion service that SuggestionAdapter asks (not reachable here): a
 * small HTTP server on loopback that answers "/complete/search?q=..." from a word list with
 * [query, [suggestions]], the words that start with the query. The app keeps its own address: a
 * run reaches this server through the JVM's http.proxyHost / http.proxyPort.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class SuggestionServer {
    private final HttpServer server;

    /**
     * Starts on a free loopback port.
     */
    public SuggestionServer(final String... words) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/complete/search", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = "";
                for (String param : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    if (param.startsWith("q=")) {
                        query = URLDecoder.decode(param.substring(2), "UTF-8");
                    }
                }
                JSONArray suggestions = new JSONArray();
                for (String word : words) {
                    if (word.toLowerCase().startsWith(query.toLowerCase())) {
                        suggestions.put(word);
                    }
                }
                byte[] body = new JSONArray().put(query).put(suggestions).toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
