/*
 * Starts the game's MIDlet once in a headless emulator and gives tests helpers that feed key and
 * pointer events into its canvas, wait for the game loop to take them, and paint screens
 * off-screen. It also plays the server side on loopback port 19190. listen opens the port; request
 * accepts the program's one connection on first use and reads a frame made of a command byte, a
 * short length and the payload; reply and answer write frames back. Every helper polls static
 * GameCanvas state through waitFor, so the game loop must be running on its own thread.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The real MIDlet started headless once, driven through the canvas, and the JAD's server port. */
final class Phone {
    /**
     * Key codes passed to keyPressed. Named keys are negative, while type passes characters as
     * positive codes.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8;
    static GameCanvas canvas;
    private static ServerSocket server;
    private static Socket client;
    private static DataInputStream in;

    /** A new event menu at level 0, with the MIDlet started. */
    static synchronized GameMenu menu() {
        // The emulator is started only once per JVM, and later calls just rebuild the menu.
        if (canvas == null) {
            Headless.main(new String[]{"--usesystemclassloader", "--device", "device/phone.xml", "--propertiesjad",
                    "terrain.jad", "coreLG.TerrainMidlet"});
            waitFor(() -> TerrainMidlet.instance != null && MIDletBridge.getMIDletAccess().getDisplayAccess() != null
                    && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof GameCanvas);
            canvas = (GameCanvas) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        }
        // The menu state is reset while holding the GameCanvas class lock, the same lock
        // ScreensTest holds while it sets up a battle.
        synchronized (GameCanvas.class) {
            GameMenu.initMenuItems(0);
            GameMenu.itemEight = 0;
            GameCanvas.currentDialog = null;
            GameCanvas.homeScreen = new GameMenu();
            GameCanvas.homeScreen.onShow();
        }
        return GameCanvas.homeScreen;
    }

    static void waitFor(BooleanSupplier condition) {
        // Fails after 8000 ms, polling every 20 ms.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // An interruption is turned into a test failure instead of being ignored.
            throw new AssertionError(ex);
        }
    }

    /** Presses a key and waits until the loop has taken it. */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        // Waits until every key flag is false and typedChar is 0, which is what Screen.resetKeys
        // leaves after the input has been handled.
        waitFor(() -> {
            for (boolean key : GameCanvas.keys) {
                if (key) {
                    return false;
                }
            }
            return GameCanvas.typedChar == 0;
        });
    }

    static void type(String text) {
        for (int i = 0; i < text.length(); ++i) {
            // Each character is passed as its own key code; for example, 'h' is 104.
            press(text.charAt(i));
        }
    }

    /** Moves down to the row from the top of a freshly opened list and runs it. */
    static void choose(int row) {
        // Counts DOWN presses from row 0, so this is only correct for a list whose selection is
        // still at the top.
        for (int i = 0; i < row; ++i) {
            press(DOWN);
        }
        press(FIRE);
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        // The loop clears pointerReleased once it has handled the tap.
        waitFor(() -> !GameCanvas.pointerReleased);
    }

    static void frames(int count) {
        // end is fixed before waiting, so count is measured from the current frame.
        int end = GameCanvas.frameCount + count;
        waitFor(() -> GameCanvas.frameCount >= end);
    }

    /** Paints the current screen and dialog as the canvas does; fails on a drawing fault. */
    static void paint() {
        // 240 by 320 matches the canvas size that GameMenuTest asserts.
        GameCanvas.currentScreen.paint(Image.createImage(240, 320).getGraphics());
        Screen dialog = GameCanvas.currentDialog;
        if (dialog != null) {
            dialog.paint(Image.createImage(240, 320).getGraphics());
        }
    }

    static boolean menuBack() {
        // The menu counts as back only when it is current, no dialog is open, and it is not
        // hidden.
        return GameCanvas.currentScreen == GameCanvas.homeScreen && GameCanvas.currentDialog == null
                && !GameCanvas.homeScreen.hidden;
    }

    static void listen() throws IOException {
        if (server == null) {
            // Binds only to the loopback address, and the socket is kept across tests until
            // stopListening.
            server = new ServerSocket(19190, 50, InetAddress.getLoopbackAddress());
        }
    }

    static void stopListening() throws IOException {
        if (client != null) {
            client.close();
        }
        if (server != null) {
            server.close();
        }
        // Cleared so that the next listen binds again and the next request accepts a new
        // connection.
        client = null;
        server = null;
    }

    /** The payload of the next request the program sent, which must be of that command. */
    static byte[] request(int command) throws IOException {
        if (client == null) {
            client = server.accept();
            // Only reads time out after 8 s; accept itself waits for as long as it takes the
            // program to connect.
            client.setSoTimeout(8000);
            in = new DataInputStream(client.getInputStream());
        }
        int received = in.readByte();
        // For example, the prompt text "hi" arrives as its command, a length of 4, and the payload
        // 0, 2, 'h', 'i'.
        byte[] payload = new byte[in.readShort()];
        in.readFully(payload);
        // The command is checked only after the whole frame has been read, so a failed check
        // leaves the stream at the next frame.
        assertEquals(command, received);
        return payload;
    }

    static void reply(int command, byte[] payload) throws IOException {
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        out.writeByte(command);
        out.writeShort(payload.length);
        out.write(payload);
        out.flush();
    }

    /** Checks the next request's payload and answers it with an empty reply. */
    static void answer(int command, byte[] expected) throws IOException {
        assertArrayEquals(expected, request(command));
        reply(command, new byte[0]);
    }
}
