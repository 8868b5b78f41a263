/*
 * Pairs a proportional system font with a colour and draws text anchored at its top; menuFont and
 * baseFont have the same size, style and colour.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A font and a colour; align 0 is left, 1 right, 2 centred, 3 centred on a dark outline. */
public final class Fonts {
    public static final Fonts textFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static final Fonts smallFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xE0E0A0);
    public static final Fonts menuFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xFFFFFF);
    public static final Fonts baseFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xFFFFFF);
    /**
     * Indexed by align; 2 and 3 share HCENTER and differ only by the outline.
     */
    private static final int[] ANCHORS = {Graphics.LEFT, Graphics.RIGHT, Graphics.HCENTER, Graphics.HCENTER};

    private final Font font;
    private final int color;

    private Fonts(int size, int style, int color) {
        font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int align) {
        int anchor = Graphics.TOP | ANCHORS[align];
        g.setFont(font);
        // The outline is the text drawn in black one pixel left, right, up and down, before the
        // coloured text goes on top.
        if (align == 3) {
            g.setColor(0);
            g.drawString(text, x - 1, y, anchor);
            g.drawString(text, x + 1, y, anchor);
            g.drawString(text, x, y - 1, anchor);
            g.drawString(text, x, y + 1, anchor);
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }
}
