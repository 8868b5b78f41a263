package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A form of text fields: typed characters go to the focused field, clear deletes one, UP and DOWN
 * move the focus. As an Action it reopens itself as it was.
 */
public final class InputDialog extends Screen {
    private StringBuffer[] fields;
    private int focus;

    /**
     * count must be at least 1, because handleInput indexes fields[focus]. Every call starts with
     * empty fields and focus on the first one; OK and the centre key both submit.
     */
    public final void show(String title, Action submit, Action cancel, int count) {
        this.title = title;
        fields = new StringBuffer[count];
        for (int i = 0; i < count; ++i) {
            fields[i] = new StringBuffer();
        }
        focus = 0;
        leftKey = new SoftKey(Lang.okLabel(), submit);
        centerKey = new SoftKey("", submit);
        rightKey = new SoftKey(Lang.cancelLabel(), cancel);
    }

    public final String text(int i) {
        return fields[i].toString();
    }

    /** Tells why the entry is not sent; the message's key reopens the entry. */
    public final void refuse(String message) {
        // The message's key runs this dialog's perform, which reopens it with the typed text kept.
        GameCanvas.messageDialog.show(message, null, new SoftKey(Lang.okLabel(), this), null);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public final void perform() {
        GameCanvas.currentDialog = this;
    }

    public final void handleInput() {
        StringBuffer field = fields[focus];
        // One action per frame: a printable typed character takes priority over clear, focus moves
        // and soft keys.
        if (GameCanvas.typedChar >= ' ') {
            field.append(GameCanvas.typedChar);
        } else if (GameCanvas.keys[GameCanvas.CLEAR]) {
            // Clearing an empty field leaves it empty.
            field.setLength(Math.max(0, field.length() - 1));
        } else if (GameCanvas.keys[2]) {
            // Adding length - 1 steps back without a negative remainder: with 3 fields, focus 0
            // goes to 2.
            focus = (focus + fields.length - 1) % fields.length;
        } else if (GameCanvas.keys[8]) {
            focus = (focus + 1) % fields.length;
        } else {
            super.handleInput();
        }
        resetKeys();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        for (int i = 0; i < fields.length; ++i) {
            // Fields stack 36 px apart from y 50, each 24 px tall inside a 30 px margin.
            int y = 50 + i * 36;
            g.setColor(i == focus ? 0xFFFFFF : 0xA0A0A0);
            g.fillRect(30, y, screenWidth - 60, 24);
            g.setColor(0);
            g.drawString(fields[i].toString(), 34, y + 4, Graphics.TOP | Graphics.LEFT);
        }
    }
}
