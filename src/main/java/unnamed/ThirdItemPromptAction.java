/*
 * Reads the first field of the shared input dialog. An empty entry is refused with a message;
 * otherwise the text is sent as a request and a wait dialog is shown.
 */
package unnamed;

import coreLG.GameCanvas;

/** Sends the prompt's text. */
public final class ThirdItemPromptAction implements Action {
    private final GameMenu menu;

    public ThirdItemPromptAction(GameMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        String text = GameCanvas.inputDialog.text(0);
        if (text.length() == 0) {
            GameCanvas.inputDialog.refuse(Lang.emptyEntry());
            return;
        }
        RequestSender.instance().requestMainThird(text);
        GameCanvas.showLoading(Lang.pleaseWait());
    }
}
