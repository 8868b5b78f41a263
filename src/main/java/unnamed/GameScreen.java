/*
 * Holds the match's terrain heights and item positions, builds the units from the match's players,
 * ticks the floating popups, and paints sky, terrain, items, units, the current unit's aim line
 * and the popups, shifted by the camera. paint reads the arrays that setupMatch stores, so
 * setupMatch has to run first.
 */
package unnamed;

import coreLG.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battlefield: terrain columns of COLUMN_WIDTH px from the map data, items, the units and the
 * floating notices, drawn in world coordinates moved by the camera.
 */
public final class GameScreen extends Screen {
    public static final int COLUMN_WIDTH = 8;
    /**
     * Also read by Backdrop to bob its clouds.
     */
    public static Oscillator ambient = new Oscillator(0, 1);
    public static Image selectionImage = Images.placeholder(14, 21, 0x66CCFF);
    public static boolean offlineMode;
    public static TurnController controller = new TurnController();
    public static int turnIndex;
    public static int turnTimer;

    public final Vector popups = new Vector();
    /**
     * Top y of each COLUMN_WIDTH-wide terrain column, in world coordinates.
     */
    private short[] terrain;
    /**
     * Flat x, y pairs, one pair per item.
     */
    private short[] items;

    /** Builds the terrain and one unit per match player at its spawn x, y, and resets the camera. */
    public final void setupMatch(byte mapId, short[] mapData, short[] spawnData, short[] itemData, int current) {
        terrain = mapData;
        items = itemData;
        Vector players = GameCanvas.matchInfo.players;
        Unit[] units = new Unit[players.size()];
        for (int i = 0; i < units.length; ++i) {
            // spawnData is flat x, y pairs, so unit i starts at spawnData[2i], spawnData[2i+1],
            // and the array needs two entries per player.
            units[i] = new Unit((Player) players.elementAt(i), spawnData[2 * i], spawnData[2 * i + 1]);
        }
        Unit.units = units;
        Unit.setCurrent(current);
        Camera.x = 0;
        Camera.y = 0;
        popups.removeAllElements();
    }

    public final void update() {
        // Locks the list against paint, which walks it under the same lock.
        synchronized (popups) {
            for (int i = popups.size() - 1; i >= 0; --i) {
                ((MessagePopup) popups.elementAt(i)).tick();
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x5AA0E0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.translate(-Camera.x, -Camera.y);
        g.setColor(0x7A5A30);
        for (int i = 0; i < terrain.length; ++i) {
            // Column i spans x from i*8 to i*8+8 and is filled from its height down to
            // screenHeight; a terrain[3] of 100 fills x 24 to 31 from y 100.
            g.fillRect(i * COLUMN_WIDTH, terrain[i], COLUMN_WIDTH, screenHeight - terrain[i]);
        }
        g.setColor(0xE0C040);
        for (int i = 0; i + 1 < items.length; i += 2) {
            // Draws an 8x8 square whose bottom edge is centred on the item's point.
            g.fillRect(items[i] - 4, items[i + 1] - 8, 8, 8);
        }
        for (int i = 0; i < Unit.units.length; ++i) {
            Unit unit = Unit.units[i];
            // i & 1 makes every odd-indexed unit face left.
            CharacterRenderer.draw(unit.player.classIndex, 0, unit.x, unit.y, i & 1, unit.player.sprites, g);
            if (unit == Unit.current) {
                double radians = Math.toRadians(unit.angle);
                int aimY = unit.y - 14;
                g.setColor(0xFF3030);
                // A 30 px line from 14 px above the feet; sin is subtracted because y grows
                // downward, so angle 90 points straight up to y - 44.
                g.drawLine(unit.x, aimY, unit.x + (int) (30 * Math.cos(radians)), aimY - (int) (30 * Math.sin(radians)));
            }
        }
        synchronized (popups) {
            for (int i = 0; i < popups.size(); ++i) {
                ((MessagePopup) popups.elementAt(i)).paint(g);
            }
        }
        // Moves back to screen coordinates before the base class paints.
        g.translate(Camera.x, Camera.y);
        super.paint(g);
    }
}
