// Stand-in for the app's push server: a TCP server speaking '$$' + little-endian length + UTF-8 JSON frames,
// keeping sessions by topic and net, kicking an older session with the same net, and delivering pushes by topic.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.*;

public class PushServer {
    private final ServerSocket server;
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();   // subscribed sessions
    private final Set<Session> connections = ConcurrentHashMap.newKeySet(); // all open connections
    private final ScheduledExecutorService closer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "push-closer"));

    public PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptLoop, "push-accept").start();
    }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
        dropConnections();
        closer.shutdownNow();
    }

    /** Closes every open connection, as a server that goes down and comes back does. */
    public void dropConnections() {
        for (Session s : connections) s.close();
    }

    /** Sends body as one frame to every session subscribed to topic; returns how many it went to. */
    public int push(String topic, byte[] body) {
        int n = 0;
        for (Session s : sessions)
            if (topic.equals(s.topic) && s.send(body)) n++;
        return n;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Session s = new Session(socket);
                connections.add(s);
                daemon(() -> s.readLoop(), "push-session").start();
            } catch (IOException e) {
                if (!server.isClosed()) System.out.println("push: accept failed: " + e);
            }
        }
    }

    private synchronized void subscribe(Session s, String topic, String net) {
        if (net != null) {
            for (Session old : sessions) {
                if (old != s && net.equals(old.net)) {
                    System.out.println("push: net " + net + " logged in elsewhere, kicking older session");
                    sessions.remove(old);
                    old.send("{\"status\":-1,\"info\":1}".getBytes(StandardCharsets.UTF_8));
                    closer.schedule(old::close, 1, TimeUnit.SECONDS);
                }
            }
        }
        s.topic = topic;
        s.net = net;
        sessions.add(s);
        System.out.println("push: subscribed net=" + net + " topic=" + topic);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private class Session {
        final Socket socket;
        final OutputStream out;
        volatile String topic, net;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    if (in.readUnsignedByte() != '$' || in.readUnsignedByte() != '$') break;
                    byte[] len = new byte[4];
                    in.readFully(len);
                    byte[] body = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                    in.readFully(body);
                    handle(new String(body, StandardCharsets.UTF_8));
                }
            } catch (IOException ignored) {
                // connection closed
            } finally {
                close();
            }
        }

        void handle(String text) {
            try {
                JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
                int status = msg.has("status") ? msg.get("status").getAsInt() : Integer.MIN_VALUE;
                String info = msg.has("info") ? msg.get("info").getAsString() : "";
                if (status == 0 && (info.equals("subscribe") || info.equals("update_subscribe")) && msg.has("topic")) {
                    subscribe(this, msg.get("topic").getAsString(), msg.has("net") ? msg.get("net").getAsString() : null);
                }
                // status 3 (acknowledgement) and anything else: ignored
            } catch (RuntimeException e) {
                // not the JSON we expect: ignored
            }
        }

        synchronized boolean send(byte[] body) {
            try {
                out.write(new byte[]{'$', '$'});
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length).array());
                out.write(body);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            sessions.remove(this);
            connections.remove(this);
            try { socket.close(); } catch (IOException ignored) { }
        }
    }
}
