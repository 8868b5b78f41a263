package unnamed;

import coreLG.GameCanvas;

/** The list of the second menu's row 0. */
public final class ListScreen extends Screen {
    public static void reset() {
        // Restores the shared screen's title; listScreen must already exist.
        GameCanvas.listScreen.title = Lang.secondMenuItemFirst();
    }
}
