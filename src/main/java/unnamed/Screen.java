/*
 * Draws a screen with a three-key bar along the bottom and turns soft-key presses, or taps on that
 * bar, into the action of the left, center or right key. showFrom remembers the previous screen
 * and installs a back key whose action is this screen, so pressing it runs perform, then onBack,
 * then the previous screen's onShow. handleInput reads the key array and pointer flags held in
 * GameCanvas and clears them all after every call, so each press is handled at most once. paint
 * draws the background and a titled panel only when title is set, then the key bar on top.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen of the canvas with three soft keys in a bar at the bottom. As an Action it is its own
 * back key.
 */
public class Screen implements Action {
    /**
     * Height in pixels of the key bar. A pointer release at y >= screenHeight - keyBarHeight
     * counts as a tap on a soft key.
     */
    public static int keyBarHeight = 24;
    public static Image coinIcon = Images.placeholder(12, 12, 0xFFCC00);
    private static final int[] PANEL_COLORS = {0x1B3A5C, 0x3F2A14, 0x2E5E2E, 0x23306A};

    /**
     * These are copied from the canvas size when the screen is constructed, so a later change to
     * GameCanvas.width or height does not reach this screen.
     */
    public int screenWidth = GameCanvas.width;
    public int screenHeight = GameCanvas.height;
    public SoftKey leftKey;
    public SoftKey centerKey;
    public SoftKey rightKey;
    public boolean loaded;
    public String title;
    /**
     * The screen that back returns to. When it is null, back does nothing.
     */
    private Screen from;

    public void onShow() {
        GameCanvas.currentScreen = this;
    }

    /** Shows this screen with a back key that returns to from. */
    public void showFrom(Screen from) {
        this.from = from;
        // Passing this as the action makes the back key run perform, which calls onBack.
        rightKey = new SoftKey(Lang.backLabel(), this);
        GameCanvas.currentScreen = this;
    }

    protected void onBack() {
        if (from != null) {
            from.onShow();
        }
    }

    public void perform() {
        onBack();
    }

    public void update() {
    }

    public void handleInput() {
        boolean[] keys = GameCanvas.keys;
        boolean tap = GameCanvas.pointerReleased && GameCanvas.pointerY >= screenHeight - keyBarHeight;
        // Scales pointer x to a third of the width. For example, width 240 and x 130 give 390 /
        // 240 = 1, the center key.
        int third = GameCanvas.pointerX * 3 / screenWidth;
        // Keys and taps are tested in the order left, center, right, then clear, and only the
        // first match runs.
        if (keys[GameCanvas.LEFT_SOFT] || tap && third == 0) {
            run(leftKey);
        } else if (keys[5] || tap && third == 1) {
            run(centerKey);
        } else if (keys[GameCanvas.RIGHT_SOFT] || tap && third == 2) {
            run(rightKey);
        } else if (keys[GameCanvas.CLEAR]) {
            onBack();
        }
        // Runs even when nothing matched, so stale flags never carry into the next frame.
        resetKeys();
    }

    private static void run(SoftKey key) {
        // A missing key or a key with no action is ignored, so a screen may leave any of the three
        // keys unset.
        if (key != null && key.action != null) {
            key.action.perform();
        }
    }

    public static void resetKeys() {
        for (int i = 0; i < GameCanvas.keys.length; ++i) {
            GameCanvas.keys[i] = false;
        }
        GameCanvas.typedChar = 0;
        GameCanvas.pointerDragged = false;
        GameCanvas.pointerReleased = false;
    }

    public void paint(Graphics g) {
        if (title != null) {
            paintBackground(g);
            // With a screen height of 320 and a bar height of 24, the panel starts at y 10 and is
            // 276 tall, so it ends 10 pixels above the bar.
            paintPanel(g, 10, 0, screenHeight - keyBarHeight - 20, title);
        }
        int barY = screenHeight - keyBarHeight;
        g.setColor(0x101828);
        g.fillRect(0, barY, screenWidth, keyBarHeight);
        paintLabel(g, leftKey, 4, barY, 0);
        // The x positions 4, half the width, and width - 4 place the labels at the left edge, the
        // middle and the right edge.
        paintLabel(g, centerKey, screenWidth >> 1, barY, 2);
        paintLabel(g, rightKey, screenWidth - 4, barY, 1);
    }

    private static void paintLabel(Graphics g, SoftKey key, int x, int barY, int align) {
        if (key != null) {
            Fonts.textFont.drawString(g, key.label, x, barY + 5, align);
        }
    }

    public void paintBackground(Graphics g) {
        g.setColor(0x0B1020);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public void paintPanel(Graphics g, int y, int style, int height, String title) {
        // The border is filled first, 2 pixels larger on every side, and the panel is filled on
        // top of it. With a width of 240, the border is 204 wide at x 18 and the fill is 200 wide
        // at x 20.
        int x = 20;
        g.setColor(0xC8B070);
        g.fillRoundRect(x - 2, y - 2, screenWidth - 2 * x + 4, height + 4, 12, 12);
        // style indexes PANEL_COLORS, so it must be in the range 0 to 3.
        g.setColor(PANEL_COLORS[style]);
        g.fillRoundRect(x, y, screenWidth - 2 * x, height, 10, 10);
        if (title != null) {
            Fonts.menuFont.drawString(g, title, screenWidth >> 1, y + 6, 3);
        }
    }

    /** A red mark with the player's unread count. */
    public void paintBadge(Graphics g, int inset) {
        g.setColor(0xD02020);
        g.fillArc(inset, inset, 16, 16, 0, 360);
        // The count is drawn at inset + 8, the horizontal center of the 16-pixel circle.
        Fonts.smallFont.drawString(g, String.valueOf(TerrainMidlet.player.unreadCount), inset + 8, inset + 2, 2);
    }
}
