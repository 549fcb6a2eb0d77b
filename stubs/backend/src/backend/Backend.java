// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's calls from an in-memory {@link State}.
 *
 * <pre>
 *   Backend b = Backend.start(0);                      // 0 = any free port
 *   System.setProperty("fantasy.backend", b.baseUrl()); // http://127.0.0.1:PORT
 *   ... Backend.state().user ...
 *   b.stop();
 * </pre>
 *
 * Routes are a map from path to {@link Handler}: an exact path, or a prefix ending in '/' whose
 * remainder is handed to the handler as {@link Request#rest}. Route groups are registered in
 * {@link Routes}. Any method is accepted. Each request is logged to System.out.
 */
public final class Backend {
    private static volatile Backend current;

    /** This backend's state (fresh from the seed at start). */
    public final State state;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Handler> exact = new TreeMap<>();
    private final TreeMap<String, Handler> prefixes = new TreeMap<>();

    private Backend(int port, State state) throws IOException {
        this.state = state;
        Routes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts a backend on 127.0.0.1:port (0 = any free port) with a fresh state from the seed. */
    public static Backend start(int port) {
        return start(port, State.fromSeed());
    }

    /** Starts a backend with the given state. It becomes {@link #current()}. */
    public static Backend start(int port, State state) {
        try {
            Backend b = new Backend(port, state);
            current = b;
            log("listening on " + b.baseUrl());
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on port " + port, e);
        }
    }

    /** The most recently started backend still running. */
    public static Backend current() {
        Backend b = current;
        if (b == null) {
            throw new IllegalStateException("no backend is running");
        }
        return b;
    }

    /** The state of {@link #current()}. */
    public static State state() {
        return current().state;
    }

    /** e.g. {@code http://127.0.0.1:41234}, no trailing '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (current == this) {
            current = null;
        }
        log("stopped " + baseUrl());
    }

    /** Adds a route for exactly this path, e.g. {@code /auth/loginV2}. */
    public void route(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Adds a route for every path under this prefix, which ends in '/'; the remainder is {@link Request#rest}. */
    public void prefix(String prefix, Handler handler) {
        if (!prefix.endsWith("/")) {
            throw new IllegalArgumentException("prefix must end in '/': " + prefix);
        }
        prefixes.put(prefix, handler);
    }

    /** Log line to System.out, e.g. for requests and sent OTPs. */
    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Response response;
        String rest = "";
        Handler handler = exact.get(path);
        if (handler == null) {
            // Longest matching prefix wins.
            for (Map.Entry<String, Handler> e : prefixes.descendingMap().entrySet()) {
                if (path.startsWith(e.getKey())) {
                    handler = e.getValue();
                    rest = path.substring(e.getKey().length());
                    break;
                }
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        Request request = new Request(method, path, rest, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), body);
        if (handler == null) {
            response = Response.error(404, "no route for " + path);
        } else {
            try {
                synchronized (state) {
                    response = handler.handle(request, state);
                }
            } catch (HttpError e) {
                response = Response.error(e.status, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace(System.out);
                response = Response.error(500, String.valueOf(e));
            }
        }
        log(method + " " + path + (request.body.isEmpty() ? "" : " " + abbreviate(request.body))
                + " -> " + response.status + " " + abbreviate(response.body));
        byte[] out = response.bytes();
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String abbreviate(String s) {
        s = s.replace('\n', ' ');
        return s.length() <= 160 ? s : s.substring(0, 157) + "...";
    }

    /** Start command: {@code java -cp ... backend.Backend [port]} (default 18080, the native stand-in's default). */
    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println(b.baseUrl());
    }
}
