package unnamed;

import coreLG.GameCanvas;

/** The main menu's last row; back returns to the menu. */
public final class LastItemScreen extends Screen {
    public LastItemScreen() {
        title = Lang.mainItemSeventh();
    }

    public final void onShow() {
        // Back always leads to the menu, whatever screen came before.
        showFrom(GameCanvas.homeScreen);
    }
}
