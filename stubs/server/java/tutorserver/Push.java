// Part of the replacement backend (stubs/server): the push server and the backend's side of it.
// The push server is Debian's prosody, started here with the backend (configured for
// push.tutor.example on 127.0.0.1:5222, accounts created in-band as the app signs in); the backend
// signs in to it with an account of its own (through Smack) and sends a device a chat message
// whose body is the push, as the app's ChatMessageHandler reads it. A device is reached through
// the account named by its id, as api/device/bind registered it; a user through the devices bound
// while they were signed in.
package tutorserver;

import static tutorserver.TutorServer.ok;
import static tutorserver.TutorServer.store;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

final class Push {
    static final String DOMAIN = "push.tutor.example";
    private static final String ACCOUNT = "tutorbackend";
    private static Process server;
    private static XMPPConnection connection;

    private Push() {
    }

    static void register(Map<String, TutorServer.Route> routes) {
        // test hooks: a push to a user's devices (or one device), and the push server down for a while
        routes.put("/__push", r -> {
            List<String> devices = r.has("device") ? List.of(r.param("device")) : devicesOf(r.param("user"));
            try {
                return ok(send(devices, r.param("body")));
            } catch (SmackException | IOException e) {
                return TutorServer.error(1, "推送服务不可用");
            }
        });
        routes.put("/__pushdown", r -> {
            down((long) (Double.parseDouble(r.param("seconds")) * 1000));
            return ok(null);
        });
    }

    /** Pushes the body (its fields as JSON) to the user's devices. */
    static void toUser(String userId, Map<String, Object> body) {
        try {
            send(devicesOf(userId), new Gson().toJson(body));
        } catch (Exception e) {
            // the push server is away: the push is lost, as a server's would be
        }
    }

    /** Pushes the body to the user's devices that long from now. */
    static void later(long millis, String userId, Map<String, Object> body) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(millis);
                toUser(userId, body);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "push-later");
        t.setDaemon(true);
        t.start();
    }

    private static List<String> devicesOf(String userId) {
        List<String> devices = new ArrayList<>();
        for (Map<String, Object> d : store.devices.values()) {
            if (userId.equals(d.get("user_id"))) devices.add((String) d.get("dev_id"));
        }
        return devices;
    }

    /** Sends the body to each device's account; the devices reached. */
    private static synchronized List<String> send(List<String> devices, String body) throws Exception {
        if (devices.isEmpty()) return devices;
        if (connection == null || !connection.isConnected()) {
            connection = connect();
        }
        for (String device : devices) {
            Message message = new Message(device + "@" + DOMAIN, Message.Type.chat);
            message.setBody(body);
            connection.sendPacket(message);
        }
        return devices;
    }

    private static XMPPConnection connect() throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPTCPConnection c = new XMPPTCPConnection(config);
        c.connect();
        try {
            c.login(ACCOUNT, ACCOUNT, "backend");
        } catch (SASLErrorException e) {
            // the first time: the account is made, and signed in to on a new connection
            AccountManager.getInstance(c).createAccount(ACCOUNT, ACCOUNT);
            c.disconnect();
            c = new XMPPTCPConnection(config);
            c.connect();
            c.login(ACCOUNT, ACCOUNT, "backend");
        }
        return c;
    }

    /** Starts prosody with a fresh state in target/prosody, unless a push server already listens. */
    static synchronized void startServer() throws IOException {
        if (listening()) return;
        File dir = new File("target/prosody").getAbsoluteFile();
        File data = new File(dir, "data");
        if (server == null) {
            deleteTree(data);
        }
        data.mkdirs();
        File config = new File(dir, "prosody.cfg.lua");
        Files.write(config.toPath(), String.join("\n",
                "run_as_root = true",
                "pidfile = \"" + new File(dir, "prosody.pid") + "\"",
                "data_path = \"" + data + "\"",
                "log = { info = \"" + new File(dir, "prosody.log") + "\" }",
                "interfaces = { \"127.0.0.1\" }",
                "c2s_ports = { 5222 }",
                "modules_enabled = { \"roster\", \"saslauth\", \"disco\", \"ping\", \"register\", \"offline\", \"posix\" }",
                "modules_disabled = { \"s2s\" }",
                "allow_registration = true",
                "c2s_require_encryption = false",
                "allow_unencrypted_plain_auth = true",
                "authentication = \"internal_plain\"",
                "VirtualHost \"" + DOMAIN + "\"", "").getBytes(StandardCharsets.UTF_8));
        try {
            server = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                    .redirectErrorStream(true).redirectOutput(new File(dir, "prosody.out")).start();
        } catch (IOException e) {
            System.err.println("No push server: prosody can't be started (" + e.getMessage() + ")");
            return;
        }
        for (int i = 0; i < 100 && !listening(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static synchronized void stopServer() {
        if (connection != null) {
            try {
                ((XMPPTCPConnection) connection).disconnect();
            } catch (Exception e) {
                // already gone
            }
            connection = null;
        }
        if (server != null) {
            server.destroy();
            try {
                server.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    /** The push server goes down for that long (its connections drop), then comes back with its accounts. */
    private static void down(long millis) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(200);
                Process was;
                synchronized (Push.class) {
                    was = server;
                    connection = null; // it drops with the server
                    if (server != null) {
                        server.destroy();
                        server.waitFor();
                    }
                }
                Thread.sleep(millis);
                if (was != null) startServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "push-server-down");
        t.setDaemon(true);
        t.start();
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 5222), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteTree(c);
        }
        f.delete();
    }
}
