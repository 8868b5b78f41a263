package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images made in code. The game ships no art: each picture is a blank placeholder of its size,
 * filled with one flat colour.
 */
public final class Images {
    private static final Image rankImage = placeholder(16, 16, 0xE0B020);
    private static int lastId;

    /**
     * A mutable image filled with one colour; every picture in the game comes from here.
     */
    public static Image placeholder(int width, int height, int color) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return image;
    }

    public static void drawRank(int rank, int x, int y, int anchor, Graphics g) {
        g.drawImage(rankImage, x, y, anchor);
        // The number is centred 18 px below y with a dark outline.
        Fonts.smallFont.drawString(g, String.valueOf(rank), x, y + 18, 3);
    }

    public static int nextId() {
        // The first call returns 1.
        return ++lastId;
    }
}
