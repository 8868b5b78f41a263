package unnamed;

/** A player's character on the battlefield; x, y is where it stands. */
public final class Unit {
    public static Unit[] units;
    public static Unit current;

    public final Player player;
    public int x;
    public int y;
    /**
     * True until set; after startBattle the tests expect the player's own unit to be false.
     */
    public boolean aiControlled = true;
    public int imageId;
    public int angle;

    public Unit(Player player, int x, int y) {
        this.player = player;
        this.x = x;
        this.y = y;
    }

    public static void setCurrent(int index) {
        // units must be filled first; an index outside it throws ArrayIndexOutOfBoundsException.
        current = units[index];
    }
}
