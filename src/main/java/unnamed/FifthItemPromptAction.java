/*
 * OK action of the group-number prompt: parses the single field as a decimal int, refuses it on
 * failure, and otherwise sends it and waits for the list.
 */
package unnamed;

import coreLG.GameCanvas;

/** Sends the group number typed in the prompt. */
public final class FifthItemPromptAction implements Action {
    private final GameMenu menu;

    public FifthItemPromptAction(GameMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        String text = GameCanvas.inputDialog.text(0);
        int group;
        try {
            group = Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            // An empty field also fails to parse, so it is told apart here to get its own message.
            GameCanvas.inputDialog.refuse(text.length() == 0 ? Lang.emptyEntry() : Lang.notNumber());
            return;
        }
        RequestSender.instance().requestMainFifth(group);
        RequestFlags.listPending = true;
        GameCanvas.showLoading(Lang.pleaseWait());
    }
}
