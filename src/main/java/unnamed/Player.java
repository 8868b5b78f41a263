/*
 * Holds one player's profile numbers and per-class equipment, and builds flat-coloured sprite sets
 * from its class's colour.
 */
package unnamed;

/** A player: its profile, its equipment per character class and its sprites. */
public final class Player {
    public static final int CLASS_COUNT = 4;
    private static final int[] CLASS_COLORS = {0x3070E0, 0xE04040, 0x40B040, 0xB060D0};

    public String name = "";
    public int classIndex;
    public int level = 1;
    public int rank;
    public int money;
    public int wins;
    public int losses;
    public int unreadCount;
    public int groupId;
    public int id;
    public short[][] parts;
    public SpriteSet sprites;
    public SpriteSet altSprites;

    public final void initParts() {
        // Five zeroed shorts for each of the CLASS_COUNT classes.
        parts = new short[CLASS_COUNT][5];
    }

    public final void loadSprites() {
        sprites = new SpriteSet(CLASS_COLORS[classIndex]);
    }

    public final void loadAltSprites() {
        // Halves each colour channel, and the mask drops the bit shifted in from the channel
        // above; 0x3070E0 gives 0x183870.
        altSprites = new SpriteSet(CLASS_COLORS[classIndex] >> 1 & 0x7F7F7F);
    }
}
