/*
 * Fills each of the six frames with the same 20 by 28 placeholder image of the given color.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** The frames of one character. */
public final class SpriteSet {
    public final Image[] frames = new Image[6];

    public SpriteSet(int color) {
        Image image = Images.placeholder(20, 28, color);
        for (int i = 0; i < frames.length; ++i) {
            frames[i] = image;
        }
    }
}
