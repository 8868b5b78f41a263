/*
 * Floating message with an optional item icon, held in the game screen's popups list. While
 * visible, paint draws it offset by Camera, and each tick raises it 2 px until, after 80 ticks, it
 * removes itself from that list.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class MessagePopup {
    /**
     * Starts false; the owner must set it before the popup paints or ages.
     */
    public boolean visible;
    private int centerX;
    private int centerY;
    private String text;
    private ItemIcon icon;
    private int age = 0;

    public MessagePopup(String text, ItemIcon icon) {
        this.text = text;
        this.icon = icon;
        centerX = GameCanvas.width / 2;
        centerY = GameCanvas.height - 50;
    }

    public final void paint(Graphics gfx) {
        if (visible) {
            if (icon == null) {
                Fonts.textFont.drawString(gfx, text,
                        centerX + Camera.x, centerY + Camera.y, 3);
            }

            if (icon != null) {
                Fonts.textFont.drawString(gfx, text,
                        centerX + Camera.x, centerY + Camera.y, 3);
                // The icon sits in a 20 px rounded frame 17 px below the text centre, with an 18
                // px fill behind it.
                int iconX = GameCanvas.width / 2 + Camera.x;
                int iconY = centerY + Camera.y + 17;
                gfx.setColor(4156571);
                gfx.fillRoundRect(iconX - 2, iconY - 2, 20, 20, 4, 4);
                gfx.setColor(16774532);
                gfx.fillRect(iconX - 1, iconY - 1, 18, 18);
                icon.draw(gfx, iconX, iconY);
            }
        }

    }

    public final void tick() {
        if (visible) {
            ++age;
            centerY -= 2;
            if (age == 80) {
                age = 0;
                GameCanvas.gameScreen.popups.removeElement(this);
            }
        }
    }
}
