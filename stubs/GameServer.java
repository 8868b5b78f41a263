/*
 * A plain stand-in for the game server, which is not part of this project. It listens on
 * localhost, prints each request it receives (command number and payload bytes) and answers it:
 * the offline-battle request (command 8) with a match it computes, every other request with an
 * empty reply of the same command. Frames both ways: command byte, payload length (short),
 * payload. Run: java stubs/GameServer.java [port]
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;

public class GameServer {
    static final int BATTLE_SIXTH = 8;
    static final int COLUMNS = 30;
    static final int COLUMN_WIDTH = 8;
    static final Random random = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19190;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("game server stand-in on localhost:" + port);
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client)).start();
        }
    }

    static void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int command = in.readByte();
                byte[] payload = new byte[in.readShort()];
                in.readFully(payload);
                System.out.println("request " + command + " " + Arrays.toString(payload));
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                if (command == BATTLE_SIXTH) {
                    writeMatch(new DataOutputStream(reply));
                }
                out.writeByte(command);
                out.writeShort(reply.size());
                reply.writeTo(out);
                out.flush();
            }
        } catch (IOException e) {
            System.out.println("client gone");
        }
    }

    /** Match type, map id, then terrain heights, spawns, items and equipment, each a count then values. */
    static void writeMatch(DataOutputStream out) throws IOException {
        int mapId = random.nextInt(4);
        short[] heights = new short[COLUMNS];
        for (int c = 0; c < COLUMNS; c++) {
            heights[c] = (short) (220 + 30 * Math.sin((c + mapId * 7) / 4.0));
        }
        int left = 4 + random.nextInt(4);
        int right = COLUMNS - 5 - random.nextInt(4);
        int item = COLUMNS / 2;
        out.writeByte(0);
        out.writeByte(mapId);
        writeShorts(out, heights);
        writeShorts(out, new short[]{x(left), heights[left], x(right), heights[right]});
        writeShorts(out, new short[]{x(item), heights[item]});
        writeShorts(out, new short[]{1, 2, 3, 4, 5});
    }

    static short x(int column) {
        return (short) (column * COLUMN_WIDTH + COLUMN_WIDTH / 2);
    }

    static void writeShorts(DataOutputStream out, short[] values) throws IOException {
        out.writeShort(values.length);
        for (short value : values) {
            out.writeShort(value);
        }
    }
}
