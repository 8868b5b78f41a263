/*
 * Checks that menu rows open screens with the expected titles and that back returns to the menu.
 * It also checks that a match sent by the server builds the game screen and its units. The match
 * is written as two header bytes, then the height, spawn, item and equipment arrays, each as a
 * short count followed by shorts. The last test passes the same arrays straight to
 * GameMenu.startBattle and measures how long a popup stays on the game screen.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ScreensTest {
    /**
     * Thirty heights, all set to 200 in the static block below.
     */
    private static final short[] HEIGHTS = new short[30];
    /**
     * Two spawn points as x, y pairs, (20, 200) and (196, 200), which the battle test expects as
     * the units' positions.
     */
    private static final short[] SPAWNS = {20, 200, 196, 200};
    private static final short[] ITEMS = {120, 200};
    private static final short[] EQUIPMENT = {1, 2, 3, 4, 5};

    static {
        for (int i = 0; i < HEIGHTS.length; ++i) {
            HEIGHTS[i] = 200;
        }
    }

    @Test
    public void menuRowsOpenTitledScreensAndBackReturns() {
        // paths, screens and titles are parallel, indexed by the same i.
        int[][] paths = {{0, 2}, {0, 4}, {0, 6}, {1, 0}, {5, 5}, {6}};
        Class<?>[] screens = {BattleListScreen.class, BattleExtraScreen.class, BattleLinkScreen.class, ListScreen.class,
                ProfileDetailScreen.class, LastItemScreen.class};
        String[] titles = {Lang.battleItemThird(), Lang.battleItemFifth(), Lang.battleItemSeventh(),
                Lang.secondMenuItemFirst(), Lang.profileItemSixth(), Lang.mainItemSeventh()};
        for (int i = 0; i < paths.length; ++i) {
            menu();
            for (int row : paths[i]) {
                choose(row);
            }
            Class<?> screen = screens[i];
            waitFor(() -> screen.isInstance(GameCanvas.currentScreen));
            assertEquals(titles[i], GameCanvas.currentScreen.title);
            paint();
            press(RIGHT_SOFT);
            waitFor(Phone::menuBack);
            // FIRE on the still-selected row must reopen the same screen, so the menu keeps its
            // selection after back.
            press(FIRE);
            waitFor(() -> screen.isInstance(GameCanvas.currentScreen));
        }
    }

    @Test
    public void itemModeOneOpensTheExtraItemScreen() {
        menu();
        // Switching the item mode to 1 after building the menu makes row 2 open the extra item
        // screen instead of a prompt.
        GameMenu.initMenuItems(1);
        choose(2);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.extraItemScreen);
        press(CLEAR);
        waitFor(Phone::menuBack);
    }

    @Test
    public void offlineBattleShowsTheServersMatch() throws IOException {
        listen();
        menu();
        choose(0);
        choose(5);
        assertArrayEquals(new byte[0], request(RequestSender.BATTLE_SIXTH));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream match = new DataOutputStream(bytes);
        // Two header bytes, 0 and 1, are written ahead of the four arrays.
        match.writeByte(0);
        match.writeByte(1);
        for (short[] values : new short[][]{HEIGHTS, SPAWNS, ITEMS, EQUIPMENT}) {
            match.writeShort(values.length);
            for (short value : values) {
                match.writeShort(value);
            }
        }
        reply(RequestSender.BATTLE_SIXTH, bytes.toByteArray());
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameScreen && GameCanvas.currentDialog == null);
        // Two spawn pairs give two units. The first is the player's own unit: it is current, not
        // AI-controlled, and aimed at 70.
        assertEquals(2, Unit.units.length);
        Unit self = Unit.units[0];
        assertEquals(20, self.x);
        assertEquals(200, self.y);
        assertEquals(196, Unit.units[1].x);
        assertSame(self, Unit.current);
        assertFalse(self.aiControlled);
        assertEquals(70, self.angle);
        // The fifth equipment value, 5, is expected at index 4 of the parts for the player's
        // class.
        assertEquals(5, self.player.parts[TerrainMidlet.player.classIndex][4]);
        paint();
    }

    @Test
    public void noticeRisesOnTheGameScreenAndLeavesAfterEightyFrames() {
        menu();
        // Holds the same lock Phone.menu takes while changing shared GameCanvas state.
        synchronized (GameCanvas.class) {
            GameMenu.startBattle((byte) 0, (byte) 1, HEIGHTS, SPAWNS, ITEMS, EQUIPMENT);
        }
        MessagePopup popup = new MessagePopup("+1", new ItemIcon(0xFF0000));
        popup.visible = true;
        GameCanvas.gameScreen.popups.addElement(popup);
        // The frame count is taken before painting. The popup must still be present after 60
        // frames and be gone only once at least 80 frames have passed.
        int start = GameCanvas.frameCount;
        paint();
        frames(60);
        assertTrue(GameCanvas.gameScreen.popups.contains(popup));
        waitFor(() -> !GameCanvas.gameScreen.popups.contains(popup));
        assertTrue(GameCanvas.frameCount - start >= 80);
    }
}
