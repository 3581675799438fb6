// Stand-in for the install-source (tracer) server that dl.source.SourceTracker asks; a small local
// HTTP server for tests and runs on this machine. It answers POST /tracer/query and
// /tracer/reyun/query with one fixed source for every device (0 = not known yet: ask again after
// loop_time seconds). Run: java -cp target/classes tracer.TracerServer <port> <source>
package tracer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TracerServer {

    private final HttpServer server;
    private final int source;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private TracerServer(int port, int source) throws IOException {
        this.source = source;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tracer/query", this::answer);
        server.createContext("/tracer/reyun/query", this::answer);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static TracerServer start(int port, int source) throws IOException {
        TracerServer tracer = new TracerServer(port, source);
        tracer.server.start();
        return tracer;
    }

    /** The address for the app's "sourceServer" setting, e.g. "http://127.0.0.1:8099". */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The request bodies received so far, as "<path> <json>". */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        requests.add(exchange.getRequestURI().getPath() + " " + body.toString(StandardCharsets.UTF_8));
        byte[] reply;
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = new byte[0];
        } else {
            status = 200;
            reply = ("{\"code\":0,\"data\":{\"status\":" + source + ",\"loop_time\":5,\"detail\":{}}}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        int source = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        System.out.println("Tracer stand-in at " + start(port, source).getAddress());
    }
}
