package unnamed;

/** The match list, battle row 2. */
public final class BattleListScreen extends Screen {
    public BattleListScreen() {
        // Only the title is fixed when the screen is built.
        title = Lang.battleItemThird();
    }
}
