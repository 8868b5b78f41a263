package unnamed;

/** A value that swings back and forth by step between -8 and 8. */
public final class Oscillator {
    public int value;
    public int step;

    public Oscillator(int value, int step) {
        this.value = value;
        this.step = step;
    }

    public final void update() {
        value += step;
        // The direction flips once value reaches 8 or -8; with step 1 from 0 it goes 1 to 8, then
        // back down to -8.
        if (value >= 8 || value <= -8) {
            step = -step;
        }
    }
}
