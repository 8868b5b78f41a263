/*
 * Word-wraps the message once, when shown, into lines that fit in screenWidth - 60 px of textFont.
 * It then paints them centred in a panel sized to the line count and lets Screen.paint draw the
 * rest.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A box with a wrapped message and up to three soft keys, drawn over the current screen. */
public final class MessageDialog extends Screen {
    String text;
    private Vector lines = new Vector();

    public final void show(String text, SoftKey left, SoftKey center, SoftKey right) {
        this.text = text;
        leftKey = left;
        centerKey = center;
        rightKey = right;
        lines.removeAllElements();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // Runs while start is at most the length, so the last word, which has no space after it,
        // is still taken; start then jumps past the end to stop.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            String word = text.substring(start, end < 0 ? text.length() : end);
            // A break only follows a non-empty line, so one over-wide word stands alone on its own
            // line.
            if (line.length() > 0 && Fonts.textFont.stringWidth(line + " " + word) > screenWidth - 60) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
            start = end < 0 ? text.length() + 1 : end + 1;
        }
        lines.addElement(line.toString());
    }

    public final void paint(Graphics g) {
        // Allows 16 px per line plus 20 px padding, centred: 3 lines on a 200 px screen give a 68
        // px box at top 66.
        int height = lines.size() * 16 + 20;
        int top = (screenHeight - height) >> 1;
        paintPanel(g, top, 1, height, null);
        for (int i = 0; i < lines.size(); ++i) {
            Fonts.textFont.drawString(g, (String) lines.elementAt(i), screenWidth >> 1, top + 10 + i * 16, 2);
        }
        super.paint(g);
    }
}
