/*
 * Checks the bytes the program sends for menu rows and prompts, with Phone acting as the server on
 * the loopback port that listen opens before each test. Each test walks a fresh menu with choose,
 * reads the request with request or answer, replies, and waits for the menu to come back. The
 * input tests first check that an empty or non-numeric entry is refused with a message dialog. The
 * last test closes the port and expects the unreachable-server message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;
import static unnamed.RequestSender.*;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

public class RequestTest {
    @Before
    public void listenOnTheJadPort() throws IOException {
        listen();
    }

    private static void loading() {
        // While the request is pending, the message dialog shows the please-wait text.
        waitFor(() -> GameCanvas.currentDialog == GameCanvas.messageDialog
                && Lang.pleaseWait().equals(GameCanvas.messageDialog.text));
    }

    private static void refused(String message) {
        waitFor(() -> GameCanvas.currentDialog == GameCanvas.messageDialog);
        assertEquals(message, GameCanvas.messageDialog.text);
        // FIRE dismisses the refusal and must return to the input dialog.
        press(FIRE);
        assertTrue(GameCanvas.currentDialog == GameCanvas.inputDialog);
    }

    @Test
    public void teamListSendsTheRowLessOne() throws IOException {
        menu();
        choose(0);
        choose(0);
        choose(2);
        // Row 2 of the third level sends the single byte 1, which is the row less one.
        assertArrayEquals(new byte[]{1}, request(MODE));
        loading();
        reply(MODE, new byte[0]);
        waitFor(Phone::menuBack);
    }

    @Test
    public void rowsSendTheirArguments() throws IOException {
        // paths, commands and payloads are parallel arrays, and entry i of each belongs to the
        // same menu path.
        int[][] paths = {{0, 1}, {0, 3}, {1, 1}, {1, 2}, {1, 3}, {3}};
        int[] commands = {BATTLE_SECOND, BATTLE_FOURTH, SECOND_MENU_SECOND, SECOND_MENU_THIRD, SECOND_MENU_FOURTH, MAIN_FOURTH};
        byte[][] payloads = {{}, {}, {}, {0, -1, -1, -1}, {0, -1, -1}, {0, 0, 0}};
        for (int i = 0; i < paths.length; ++i) {
            menu();
            for (int row : paths[i]) {
                choose(row);
            }
            answer(commands[i], payloads[i]);
            waitFor(Phone::menuBack);
        }
    }

    @Test
    public void promptSendsTextRefusesEmptyAndCancels() throws IOException {
        menu();
        choose(2);
        press(FIRE);
        refused(Lang.emptyEntry());
        type("hi");
        press(FIRE);
        // The text arrives as a big-endian two-byte length, 0 and 2, followed by 'h' and 'i'.
        answer(MAIN_THIRD, new byte[]{0, 2, 'h', 'i'});
        waitFor(Phone::menuBack);
        menu();
        choose(2);
        // The right soft key cancels the prompt and is expected to bring the menu back.
        press(RIGHT_SOFT);
        waitFor(Phone::menuBack);
    }

    @Test
    public void groupIsAskedForOrSentAtOnce() throws IOException {
        menu();
        choose(4);
        type("x");
        press(FIRE);
        refused(Lang.notNumber());
        press(CLEAR);
        type("12");
        press(FIRE);
        // Group 12 is sent as the four big-endian bytes 0, 0, 0, 12, and the list flag must be
        // raised.
        answer(MAIN_FIFTH, new byte[]{0, 0, 0, 12});
        assertTrue(RequestFlags.listPending);
        waitFor(Phone::menuBack);
        // The flag is cleared so that the next case proves the request sets it again.
        RequestFlags.listPending = false;
        // With a group id already set, the row sends at once without a prompt, for example 7 as 0,
        // 0, 0, 7. The finally block restores 0 so later tests get the prompt again.
        TerrainMidlet.player.groupId = 7;
        try {
            menu();
            choose(4);
            answer(MAIN_FIFTH, new byte[]{0, 0, 0, 7});
            assertTrue(RequestFlags.listPending);
            waitFor(Phone::menuBack);
        } finally {
            TerrainMidlet.player.groupId = 0;
        }
    }

    @Test
    public void profileRowsSendAndOpenTheirReplies() throws IOException {
        menu();
        choose(5);
        choose(0);
        choose(1);
        answer(PROFILE_MODE, new byte[]{1, 0, 0, 0, 0});
        waitFor(Phone::menuBack);
        int[] commands = {PROFILE_SECOND, PROFILE_THIRD};
        byte[][] payloads = {{}, {0}};
        for (int row = 1; row <= 2; ++row) {
            menu();
            choose(5);
            choose(row);
            answer(commands[row - 1], payloads[row - 1]);
            waitFor(Phone::menuBack);
        }
        menu();
        choose(5);
        choose(3);
        answer(PROFILE_FOURTH, new byte[]{0, -1});
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.profileExtraScreen && GameCanvas.currentDialog == null);
        // 258 is 1 * 256 + 2, so it is expected as the four bytes 0, 0, 1, 2.
        TerrainMidlet.player.id = 258;
        menu();
        choose(5);
        choose(4);
        answer(PROFILE_FIFTH, new byte[]{0, 0, 1, 2});
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.profileScreen && GameCanvas.currentDialog == null);
    }

    @Test
    public void twoFieldInputSendsBothAndNamesAnEmptyOne() throws IOException {
        menu();
        choose(5);
        choose(6);
        type("a");
        press(FIRE);
        // When the second field is empty, the refusal names that field's label before the message.
        refused(Lang.inputThirdLabel() + ": " + Lang.emptyEntry());
        // DOWN moves to the second field before typing into it.
        press(DOWN);
        type("b");
        press(FIRE);
        answer(PROFILE_SEVENTH, new byte[]{0, 1, 'a', 0, 1, 'b'});
        waitFor(Phone::menuBack);
        menu();
        choose(5);
        choose(6);
        press(RIGHT_SOFT);
        waitFor(Phone::menuBack);
    }

    @Test
    public void unreachableServerIsToldAndTheMenuComesBack() throws IOException {
        // With the port closed, row 3 has no server to reach, and the unreachable message must
        // show and then return to the menu.
        stopListening();
        frames(20);
        menu();
        choose(3);
        waitFor(() -> GameCanvas.currentDialog == GameCanvas.messageDialog
                && Lang.serverUnreachable().equals(GameCanvas.messageDialog.text));
        press(FIRE);
        waitFor(Phone::menuBack);
    }
}
