package unnamed;

import coreLG.GameCanvas;

/** Closes the question; the menu goes on. */
public final class DialogNoAction implements Action {
    private final GameMenu menu;

    public DialogNoAction(GameMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        // Only the dialog closes; the screen under it stays current.
        GameCanvas.currentDialog = null;
    }
}
