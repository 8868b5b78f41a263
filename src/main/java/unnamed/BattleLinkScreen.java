package unnamed;

/** The battle link, battle row 6. */
public final class BattleLinkScreen extends Screen {
    public BattleLinkScreen() {
        title = Lang.battleItemSeventh();
    }

    public final void open(Screen back) {
        // back is the screen handed to showFrom.
        showFrom(back);
    }
}
