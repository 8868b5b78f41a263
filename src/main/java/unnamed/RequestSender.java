/*
 * Serialises each request into a queued frame and keeps one socket thread that connects, writes
 * the queue out, then reads reply frames. send, flush and the thread's connect and failure steps
 * share the object's lock, so a frame is never split. A failed connection clears the state, so the
 * next request starts over.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one connection to the game server at the JAD's Server-Address, opened by the first request.
 * A frame, both ways, is the command byte, the payload length as a short, and the payload. Its
 * thread connects, sends what is queued and acts on each reply under the canvas loop's lock.
 */
public final class RequestSender implements Runnable {
    /**
     * Request command bytes; receive matches reply command bytes against these same codes.
     */
    public static final int MODE = 1;
    public static final int PROFILE_MODE = 2;
    public static final int MAIN_THIRD = 3;
    public static final int MAIN_FOURTH = 4;
    public static final int MAIN_FIFTH = 5;
    public static final int BATTLE_SECOND = 6;
    public static final int BATTLE_FOURTH = 7;
    public static final int BATTLE_SIXTH = 8;
    public static final int PROFILE_SECOND = 9;
    public static final int PROFILE_THIRD = 10;
    public static final int PROFILE_FOURTH = 11;
    public static final int PROFILE_FIFTH = 12;
    public static final int PROFILE_SEVENTH = 13;
    public static final int SECOND_MENU_SECOND = 14;
    public static final int SECOND_MENU_THIRD = 15;
    public static final int SECOND_MENU_FOURTH = 16;

    private static RequestSender instance;
    /**
     * Frames waiting for a socket; they are written out and emptied once out exists.
     */
    private final ByteArrayOutputStream queued = new ByteArrayOutputStream();
    private Thread thread;
    private OutputStream out;

    public static RequestSender instance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    public final void requestMode(byte mode) {
        send(MODE, new Object[]{new Byte(mode)});
    }

    public final void requestProfileMode(byte mode, int page) {
        send(PROFILE_MODE, new Object[]{new Byte(mode), new Integer(page)});
    }

    public final void requestMainThird(String text) {
        send(MAIN_THIRD, new Object[]{text});
    }

    public final void requestMainFourth(byte type, String text) {
        send(MAIN_FOURTH, new Object[]{new Byte(type), text});
    }

    public final void requestMainFifth(int group) {
        send(MAIN_FIFTH, new Object[]{new Integer(group)});
    }

    public final void requestBattleSecond() {
        send(BATTLE_SECOND, new Object[0]);
    }

    public final void requestBattleFourth() {
        send(BATTLE_FOURTH, new Object[0]);
    }

    public final void requestBattleSixth() {
        send(BATTLE_SIXTH, new Object[0]);
    }

    public final void requestProfileSecond() {
        send(PROFILE_SECOND, new Object[0]);
    }

    public final void requestProfileThird(byte type) {
        send(PROFILE_THIRD, new Object[]{new Byte(type)});
    }

    public final void requestProfileFourth(byte type, byte filter) {
        send(PROFILE_FOURTH, new Object[]{new Byte(type), new Byte(filter)});
    }

    public final void requestProfileFifth(int playerId) {
        send(PROFILE_FIFTH, new Object[]{new Integer(playerId)});
    }

    public final void requestProfileSeventh(String first, String second) {
        send(PROFILE_SEVENTH, new Object[]{first, second});
    }

    public final void requestSecondMenuSecond() {
        send(SECOND_MENU_SECOND, new Object[0]);
    }

    public final void requestSecondMenuThird(byte type, byte first, byte second, byte third) {
        send(SECOND_MENU_THIRD, new Object[]{new Byte(type), new Byte(first), new Byte(second), new Byte(third)});
    }

    public final void requestSecondMenuFourth(byte type, byte first, byte second) {
        send(SECOND_MENU_FOURTH, new Object[]{new Byte(type), new Byte(first), new Byte(second)});
    }

    /** Queues a frame of bytes, ints and UTF strings, and starts the connection if there is none. */
    private synchronized void send(int command, Object[] values) {
        // The payload goes to its own buffer first, because its length has to be written before
        // it.
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(payload);
        DataOutputStream frame = new DataOutputStream(queued);
        try {
            for (int i = 0; i < values.length; ++i) {
                // A Byte is 1 byte, an Integer is 4 bytes big-endian, and anything else is cast to
                // String and written as a 2-byte length plus modified UTF-8; requestProfileMode(2,
                // 5) gives payload 02 00 00 00 05 and frame 02 00 05 plus payload, 8 bytes in all.
                if (values[i] instanceof Byte) {
                    data.writeByte(((Byte) values[i]).byteValue());
                } else if (values[i] instanceof Integer) {
                    data.writeInt(((Integer) values[i]).intValue());
                } else {
                    data.writeUTF((String) values[i]);
                }
            }
            frame.writeByte(command);
            frame.writeShort(payload.size());
            payload.writeTo(frame);
            // Writes nothing until the thread has connected, so the frame waits in queued.
            flush();
        } catch (IOException ex) {
            // The reader thread sees the broken connection and reports it.
        }
        // Checked after queuing, so the first request's frame is already queued when run does its
        // first flush.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    private synchronized void flush() throws IOException {
        if (out != null) {
            queued.writeTo(out);
            out.flush();
            queued.reset();
        }
    }

    public final void run() {
        try {
            StreamConnection connection = (StreamConnection) Connector.open("socket://"
                    + TerrainMidlet.instance.getAppProperty("Server-Address"));
            DataInputStream in = connection.openDataInputStream();
            // Setting out and flushing under the object's lock keeps a send from writing a new
            // frame in between, so queued frames go out first and in order.
            synchronized (this) {
                out = connection.openOutputStream();
                flush();
            }
            while (true) {
                int command = in.readByte();
                byte[] payload = new byte[in.readShort()];
                // readFully blocks until the whole payload arrives, so receive always gets a
                // complete frame.
                in.readFully(payload);
                // Replies are applied under the canvas loop's lock, so screen changes land between
                // frames.
                synchronized (GameCanvas.class) {
                    receive(command, new DataInputStream(new ByteArrayInputStream(payload)));
                }
            }
        } catch (IOException ex) {
            // Clearing out and thread lets the next send start a fresh connection; frames still
            // queued are dropped.
            synchronized (this) {
                out = null;
                thread = null;
                queued.reset();
            }
            synchronized (GameCanvas.class) {
                // Its OK key closes the message and reopens the home menu through
                // InputCancelAction.
                GameCanvas.messageDialog.show(Lang.serverUnreachable(), null,
                        new SoftKey(Lang.okLabel(), new InputCancelAction(GameCanvas.homeScreen)), null);
                GameCanvas.currentDialog = GameCanvas.messageDialog;
            }
        }
    }

    private static void receive(int command, DataInputStream reply) throws IOException {
        // Any reply closes the open dialog, such as the loading message shown when the request
        // went out.
        GameCanvas.currentDialog = null;
        if (command == BATTLE_SIXTH) {
            // Arguments are evaluated left to right, so the two bytes and four short arrays are
            // read in the order the reply holds them.
            GameMenu.startBattle(reply.readByte(), reply.readByte(), readShorts(reply), readShorts(reply),
                    readShorts(reply), readShorts(reply));
        } else if (command == PROFILE_FOURTH) {
            GameCanvas.profileExtraScreen.showFrom(GameCanvas.homeScreen);
        } else if (command == PROFILE_FIFTH) {
            GameCanvas.homeScreen.openProfile();
        } else {
            // Any other command, MODE included, just calls the menu's onShow.
            GameCanvas.homeScreen.onShow();
        }
    }

    /** A count, then that many shorts. */
    private static short[] readShorts(DataInputStream reply) throws IOException {
        // The count comes first as a short, so 00 02 00 0A 00 14 reads as {10, 20}.
        short[] values = new short[reply.readShort()];
        for (int i = 0; i < values.length; ++i) {
            values[i] = reply.readShort();
        }
        return values;
    }
}
