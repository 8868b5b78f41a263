/*
 * Makes a flat 16x16 square of the given colour once, and draws it with its top-left corner at x,
 * y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The 16x16 picture of an item. */
public final class ItemIcon {
    private final Image image;

    public ItemIcon(int color) {
        image = Images.placeholder(16, 16, color);
    }

    public final void draw(Graphics g, int x, int y) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
