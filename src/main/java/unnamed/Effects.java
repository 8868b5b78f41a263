/*
 * Keeps a list of rising sparks. spawn adds one every fourth frame at a random x on the bottom
 * edge, update moves each one up and drops it when its life runs out, and paint draws each as a
 * 2x2 rect.
 */
package unnamed;

import coreLG.GameCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Sparks rising over the menu: each is x, y and the frames it has left. */
public final class Effects {
    private static final Vector particles = new Vector();
    private static final Random random = new Random();

    public static void spawn() {
        if (GameCanvas.frameCount % 4 == 0) {
            particles.addElement(new int[]{random.nextInt(GameCanvas.width), GameCanvas.height, 60});
        }
    }

    public static void update() {
        synchronized (particles) {
            // Walks backwards so that removeElementAt does not shift an unvisited element into the
            // slot just passed.
            for (int i = particles.size() - 1; i >= 0; --i) {
                int[] particle = (int[]) particles.elementAt(i);
                particle[1] -= 3;
                // A life of 60 frames at 3 px each carries a spark 180 px up before it goes.
                if (--particle[2] <= 0) {
                    particles.removeElementAt(i);
                }
            }
        }
    }

    public static void paint(Graphics g) {
        g.setColor(0xFFE070);
        synchronized (particles) {
            for (int i = particles.size() - 1; i >= 0; --i) {
                int[] particle = (int[]) particles.elementAt(i);
                g.fillRect(particle[0], particle[1], 2, 2);
            }
        }
    }
}
