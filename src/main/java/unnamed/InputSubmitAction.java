/*
 * OK action of a two-field form: copies field i - 1 into values[i] and refuses the form at the
 * first empty field. Otherwise it sends values[1] and values[2] and shows the loading dialog.
 */
package unnamed;

import coreLG.GameCanvas;

/** Copies the input dialog's two fields into values[1] and values[2] and sends them. */
public final class InputSubmitAction implements Action {
    private final GameMenu menu;
    private final String[] values;
    private final String[] labels;

    public InputSubmitAction(GameMenu menu, String[] values, String[] labels) {
        this.menu = menu;
        this.values = values;
        this.labels = labels;
    }

    public final void perform() {
        for (int i = 1; i < values.length; ++i) {
            values[i] = GameCanvas.inputDialog.text(i - 1);
            if (values[i].length() == 0) {
                // Names the empty field by labels[i], so labels needs the same indexes as values;
                // index 0 of either is not read here.
                GameCanvas.inputDialog.refuse(new StringBuffer(labels[i]).append(": ").append(Lang.emptyEntry()).toString());
                return;
            }
        }
        RequestSender.instance().requestProfileSeventh(values[1], values[2]);
        GameCanvas.showLoading(Lang.pleaseWait());
    }
}
