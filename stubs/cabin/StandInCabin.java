package cabin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the cabin system, the device that commands the cabin's lights and camera, which is
 * not rebuilt here. It listens on loopback, prints each control line it gets and answers it with a
 * status of the same widget, control id and value (41 is answered as 40). Statuses typed on its
 * standard input (fields split by tabs or spaces), or given by sendStatus, go to the app.
 * Run: java stubs/cabin/StandInCabin.java [port]
 */
public class StandInCabin {

    private final ServerSocket mServer;
    private final BlockingQueue<String> mControls = new LinkedBlockingQueue<>();
    private volatile PrintWriter mOut;
    private volatile Socket mSocket;

    public StandInCabin(int port) throws IOException {
        mServer = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "stand-in-cabin");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    private void serve() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept()) {
                mSocket = socket;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                mOut = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
                System.out.println("stand-in cabin: app connected");
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println("stand-in cabin got control: " + line.replace('\t', ' '));
                    String[] fields = line.split("\t", -1);
                    if (fields.length == 5) {
                        sendStatus(fields[0] + "\t" + fields[1] + "\t" + ("41".equals(fields[2]) ? "40" : fields[2]) + "\t" + fields[3]);
                    }
                    mControls.add(line);
                }
            } catch (IOException e) {
                if (!mServer.isClosed()) {
                    System.out.println("stand-in cabin: " + e);
                }
            }
            mOut = null;
        }
    }

    /** True once the app is connected. */
    public boolean isConnected() {
        return mOut != null;
    }

    /** Sends a status line "widgetTypeId, instanceId, controlId, value", split by tabs. */
    public void sendStatus(String status) {
        PrintWriter out = mOut;
        if (out != null) {
            out.println(status);
        }
    }

    /** The next control line got, or null when none comes within the time. */
    public String nextControl(long millis) throws InterruptedException {
        return mControls.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void close() throws IOException {
        mServer.close();
        if (mSocket != null) {
            mSocket.close();
        }
    }

    public static void main(String[] args) throws IOException {
        StandInCabin cabin = new StandInCabin(args.length > 0 ? Integer.parseInt(args[0]) : 7400);
        System.out.println("stand-in cabin on port " + cabin.getPort() + "; type statuses: type instance control value");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            cabin.sendStatus(String.join("\t", line.trim().split("\\s+", 4)));
        }
    }
}
