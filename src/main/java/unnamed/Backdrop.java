package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** The menu's backdrop: sky, ground, and clouds drifting with the camera and the ambient swing. */
public final class Backdrop {
    public static void paint(Graphics g) {
        int groundY = GameCanvas.height * 3 / 4;
        g.setColor(0x5AA0E0);
        g.fillRect(0, 0, GameCanvas.width, groundY);
        g.setColor(0x3C7A30);
        g.fillRect(0, groundY, GameCanvas.width, GameCanvas.height - groundY);
        g.setColor(0xF0F4FF);
        int span = GameCanvas.width + 80;
        for (int i = 0; i < 3; ++i) {
            // Clouds move at half the camera's speed, a third of span apart, wrapped in width + 80
            // so each one leaves the screen fully.
            int x = span - 1 - (Camera.x / 2 + i * span / 3) % span;
            g.fillArc(x - 40, 30 + i * 40 + GameScreen.ambient.value, 60, 24, 0, 360);
        }
    }
}
