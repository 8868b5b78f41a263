package coreLG;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameMenu;
import unnamed.Player;

/**
 * The game's MIDlet. Its first start makes the player, the canvas and the event menu, and starts
 * the canvas loop.
 */
public final class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static Player player;
    public static boolean[] useAltSprites = new boolean[Player.CLASS_COUNT];

    /**
     * startApp runs again after a pause; this check makes the setup happen only on the first
     * start.
     */
    protected final void startApp() {
        if (instance != null) {
            return;
        }
        instance = this;
        player = new Player();
        player.initParts();
        GameMenu.initMenuItems(0);
        GameCanvas canvas = new GameCanvas();
        GameCanvas.homeScreen = new GameMenu();
        GameCanvas.homeScreen.onShow();
        // The menu is set and shown before the loop starts, because run() uses currentScreen on
        // its first frame.
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
