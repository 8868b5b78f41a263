package unnamed;

import coreLG.GameCanvas;

/** The main menu's extra row in item mode 1; back returns to the menu. */
public final class ExtraItemScreen extends Screen {
    public ExtraItemScreen() {
        title = Lang.extraItemTitle();
    }

    public final void onShow() {
        // Back always leads to the menu, whatever screen came before.
        showFrom(GameCanvas.homeScreen);
    }
}
