package unnamed;

/** The battle rooms, battle row 4. */
public final class BattleExtraScreen extends Screen {
    public final void prepare() {
        // Only the title is set, and here rather than in a constructor.
        title = Lang.battleItemFifth();
    }
}
