/*
 * Drives the running game's home menu through Phone's key and pointer helpers and checks which
 * screen or dialog each step leaves current. Each test starts from a fresh level-0 menu built by
 * menu(). It then waits on the game loop rather than calling it, because a press only counts as
 * taken once the loop has cleared the key flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import coreLG.GameCanvas;

import org.junit.Test;

public class GameMenuTest {
    @Test
    public void startShowsTheMenuOnTheTouchPhone() {
        menu();
        assertEquals(240, GameCanvas.width);
        assertEquals(320, GameCanvas.height);
        assertTrue(GameCanvas.touchMode);
        // The level-0 menu has seven rows.
        assertEquals(7, GameMenu.menuItems.length);
        frames(10);
        assertTrue(MenuState.active);
        assertSame(GameCanvas.homeScreen, GameCanvas.currentScreen);
        paint();
    }

    @Test
    public void keysMoveWrapRunAndGoBack() {
        menu();
        // UP from the top row wraps to the last row, and FIRE there opens the last-item screen.
        press(UP);
        press(FIRE);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.lastItemScreen);
        press(CLEAR);
        // Back from that screen returns to the menu. DOWN then moves away from the wrapped row
        // before the later keys run.
        waitFor(Phone::menuBack);
        press(DOWN);
        press(FIRE);
        press(CLEAR);
        press(FIRE);
        press(RIGHT_SOFT);
        press(LEFT_SOFT);
        press(UP);
        press(FIRE);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.battleLinkScreen);
    }

    @Test
    public void dragScrollsTheListAndASecondTapRunsTheRow() {
        menu();
        // A 60-pixel downward drag scrolls the list. The tap at y 240 that follows is expected to
        // leave the menu current, and only the second tap runs the row.
        canvas.pointerPressed(120, 200);
        canvas.pointerDragged(120, 260);
        canvas.pointerReleased(120, 260);
        waitFor(() -> !GameCanvas.pointerReleased);
        frames(30);
        tap(120, 240);
        assertSame(GameCanvas.homeScreen, GameCanvas.currentScreen);
        tap(120, 240);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.lastItemScreen);
    }

    @Test
    public void submenusHaveTheirRows() {
        menu();
        choose(0);
        choose(0);
        frames(10);
        paint();
        menu();
        choose(5);
        choose(0);
        frames(10);
        paint();
        menu();
        choose(1);
        // Four UPs from the top of this submenu wrap round to the row that opens the list screen.
        for (int i = 0; i < 4; ++i) {
            press(UP);
        }
        press(FIRE);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.listScreen);
        menu();
        choose(5);
        press(UP);
        press(FIRE);
        waitFor(() -> GameCanvas.currentDialog == GameCanvas.inputDialog);
    }

    @Test
    public void leavingAsksFirst() {
        menu();
        // The first right soft key asks for confirmation, and a second one dismisses the question.
        // A third press followed by FIRE accepts it, and the test then waits for the running
        // MIDlet to change.
        press(RIGHT_SOFT);
        assertEquals(Lang.confirmMessage(), GameCanvas.messageDialog.text);
        assertSame(GameCanvas.messageDialog, GameCanvas.currentDialog);
        press(RIGHT_SOFT);
        assertTrue(menuBack());
        press(RIGHT_SOFT);
        press(FIRE);
        waitFor(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != coreLG.TerrainMidlet.instance);
    }
}
