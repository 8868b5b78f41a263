package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** Draws a character's frame standing on x, y; direction 1 faces left. */
public final class CharacterRenderer {
    public static void draw(int classIndex, int frame, int x, int y, int direction, SpriteSet sprites, Graphics g) {
        // Draws the 20x28 top-left part of the frame, anchored bottom-centre; classIndex is not
        // used here.
        g.drawRegion(sprites.frames[frame], 0, 0, 20, 28, direction == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y,
                Graphics.BOTTOM | Graphics.HCENTER);
    }
}
