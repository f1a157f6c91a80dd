package streamserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the radio stations' stream servers, on 127.0.0.1 (port 18080, or the system
 * property stream.port). GET /name serves an endless WAV stream (8 kHz mono 16-bit PCM tone) with
 * ICY metadata when the request asks for it (Icy-MetaData: 1 gives icy-metaint and
 * StreamTitle='name track N', N counting up every 30 seconds of audio), as fast as the client reads; /name.pls and /name.m3u serve
 * playlists naming http://127.0.0.1:port/name. Run it with main, or start() it in a test.
 */
public final class StreamServer implements Runnable {
    static final int RATE = 8000;
    static final int META_INTERVAL = 8000;
    static StreamServer running;
    final ServerSocket serverSocket;
    final Socket client;
    final int port;

    StreamServer(ServerSocket serverSocket, Socket client, int port) {
        this.serverSocket = serverSocket;
        this.client = client;
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Streams on http://127.0.0.1:" + port() + "/<name>");
        new StreamServer(bind(), null, port()).run();
    }

    public static int port() {
        return Integer.getInteger("stream.port", 18080);
    }

    /** Starts the server once a port in this process; a port already taken is left to whoever serves it. */
    public static synchronized StreamServer start() throws IOException {
        if (running == null || running.port != port()) {
            try {
                running = new StreamServer(bind(), null, port());
            } catch (BindException e) {
                running = new StreamServer(new ServerSocket(), null, port());
                return running;
            }
            startThread(running, true);
        }
        return running;
    }

    static ServerSocket bind() throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()));
        return socket;
    }

    static void startThread(StreamServer server, boolean daemon) {
        Thread thread = new Thread(server, "StreamServer");
        thread.setDaemon(daemon);
        thread.start();
    }

    @Override
    public void run() {
        if (client == null) {
            while (!serverSocket.isClosed()) {
                try {
                    startThread(new StreamServer(serverSocket, serverSocket.accept(), port), true);
                } catch (IOException e) {
                    return;
                }
            }
            return;
        }
        try (Socket socket = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = reader.readLine().split(" ");
            boolean icy = false;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                icy |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            String path = request[1].split("\\?")[0];
            String name = path.substring(path.lastIndexOf('/') + 1);
            OutputStream out = socket.getOutputStream();
            String url = "http://127.0.0.1:" + port + "/" + name.replaceAll("\\.(pls|m3u)$", "");
            if (name.endsWith(".pls")) {
                send(out, "audio/x-scpls", "[playlist]\nFile1=" + url + "\nTitle1=" + name + "\nNumberOfEntries=1\nVersion=2\n");
            } else if (name.endsWith(".m3u")) {
                send(out, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1," + name + "\n" + url + "\n");
            } else {
                stream(out, name, icy);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    static void send(OutputStream out, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** Writes the WAV header, then the tone as fast as the client reads it, ICY blocks between. */
    static void stream(OutputStream out, String name, boolean icy) throws IOException {
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-name: " + name
                + (icy ? "\r\nicy-metaint: " + META_INTERVAL : "") + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        // One second of a 440 Hz tone: a whole number of periods, so it repeats without a click.
        byte[] second = new byte[RATE * 2];
        for (int i = 0; i < RATE; i++) {
            short value = (short) (6000 * Math.sin(2 * Math.PI * 440 * i / RATE));
            second[2 * i] = (byte) value;
            second[2 * i + 1] = (byte) (value >> 8);
        }
        byte[] data = wavHeader();
        String sentTitle = null;
        for (long written = 0, seconds = 0; ; seconds++) {
            for (int offset = 0; offset < data.length; ) {
                int count = icy ? (int) Math.min(data.length - offset, META_INTERVAL - written % META_INTERVAL) : data.length - offset;
                out.write(data, offset, count);
                offset += count;
                written += count;
                if (icy && written % META_INTERVAL == 0) {
                    String title = name + " track " + (1 + seconds / 30);
                    out.write(metadata(title.equals(sentTitle) ? null : title));
                    sentTitle = title;
                }
            }
            data = second;
        }
    }

    static byte[] metadata(String title) {
        if (title == null) {
            return new byte[1];
        }
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    static byte[] wavHeader() {
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(0x7FFFFFFF - 8);
        header.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        header.putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(0x7FFFFFFF - 44);
        return header.array();
    }
}
