package unnamed;

import coreLG.GameCanvas;

/** Closes the dialog and brings the menu back. */
public final class InputCancelAction implements Action {
    private final GameMenu menu;

    public InputCancelAction(GameMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        GameCanvas.currentDialog = null;
        // Clears the dialog first, then reopens the menu.
        menu.startOpen();
    }
}
