/*
 * Turns raw key and pointer events into static flags, holds every screen and dialog in static
 * fields, and drives them all from one thread. Each frame, under the lock on GameCanvas.class, the
 * loop updates the current screen. It then gives input to the open dialog if there is one, or else
 * to the screen, and asks for a repaint. Painting draws the screen and then the dialog over it.
 * Other threads that take the same lock, such as the server reply thread, change screens and
 * dialogs only between frames.
 */
package coreLG;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.BattleExtraScreen;
import unnamed.BattleLinkScreen;
import unnamed.BattleListScreen;
import unnamed.ExtraItemScreen;
import unnamed.GameMenu;
import unnamed.GameScreen;
import unnamed.InputCancelAction;
import unnamed.InputDialog;
import unnamed.LastItemScreen;
import unnamed.ListScreen;
import unnamed.MatchInfo;
import unnamed.MessageDialog;
import unnamed.ProfileDetailScreen;
import unnamed.ProfileExtraScreen;
import unnamed.ProfileScreen;
import unnamed.Screen;

/**
 * The one canvas: it keeps the keys and the pointer, the screens and the dialog drawn over them,
 * and runs the game loop.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Slots in keys after the ten digit slots 0 to 9, which is why keys holds 13 flags.
     */
    public static final int LEFT_SOFT = 10;
    public static final int RIGHT_SOFT = 11;
    public static final int CLEAR = 12;

    public static int width;
    public static int height;
    public static int viewHeight;
    public static boolean touchMode;
    public static int frameCount;

    /**
     * Set by keyPressed and never cleared in this class, so whoever reads a flag has to clear it.
     */
    public static boolean[] keys = new boolean[13];
    public static char typedChar;
    /**
     * Keeps the y where the pointer went down, while pointerY follows drags and the release.
     */
    public static int pressY;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDragged;
    public static boolean pointerReleased;

    public static Screen currentScreen;
    /**
     * When non-null, this takes the input each frame and is painted over currentScreen; null hands
     * input back to the screen.
     */
    public static Screen currentDialog;
    public static MessageDialog messageDialog;
    public static InputDialog inputDialog;
    public static GameMenu homeScreen;
    public static MatchInfo matchInfo;
    public static GameScreen gameScreen;
    public static ProfileScreen profileScreen;
    public static LastItemScreen lastItemScreen;
    public static BattleLinkScreen battleLinkScreen;
    public static ProfileExtraScreen profileExtraScreen;
    public static ListScreen listScreen;
    public static BattleListScreen battleListScreen;
    public static BattleExtraScreen battleExtraScreen;
    public static ProfileDetailScreen profileDetailScreen;
    public static ExtraItemScreen extraItemScreen;

    public GameCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        viewHeight = height - Screen.keyBarHeight;
        touchMode = hasPointerEvents();
        messageDialog = new MessageDialog();
        inputDialog = new InputDialog();
        matchInfo = new MatchInfo();
        battleListScreen = new BattleListScreen();
        battleExtraScreen = new BattleExtraScreen();
        profileDetailScreen = new ProfileDetailScreen();
        extraItemScreen = new ExtraItemScreen();
    }

    public static void showLoading(String text) {
        showLoadingDialog(text);
    }

    /**
     * Shows the text with no soft keys, so it stays up until something clears currentDialog, as
     * RequestSender.receive does on a reply.
     */
    public static void showLoadingDialog(String text) {
        messageDialog.show(text, null, null, null);
        currentDialog = messageDialog;
    }

    /** Asks for one line of text: OK runs the action, cancel brings the menu back. */
    public static void showPrompt(String text, Action action) {
        // The 1 asks for a single field, read back with inputDialog.text(0).
        inputDialog.show(text, action, new InputCancelAction(homeScreen), 1);
        currentDialog = inputDialog;
    }

    /**
     * The box is half-open: for x 10 and w 20, pointer x 10 to 29 is inside and 30 is not.
     */
    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public final void keyPressed(int keyCode) {
        if (keyCode > 0) {
            // Any positive code is kept as the typed character; '7' (55) sets typedChar to '7' and
            // also keys[7].
            typedChar = (char) keyCode;
            if (keyCode >= '0' && keyCode <= '9') {
                keys[keyCode - '0'] = true;
            }
        } else if (keyCode == -6) {
            keys[LEFT_SOFT] = true;
        } else if (keyCode == -7) {
            keys[RIGHT_SOFT] = true;
        } else if (keyCode == -8) {
            keys[CLEAR] = true;
        } else {
            // Arrows and fire reuse the number-pad slots 2, 8, 4, 6 and 5, so screens test one
            // flag for either.
            switch (getGameAction(keyCode)) {
                case UP :
                    keys[2] = true;
                    break;
                case DOWN :
                    keys[8] = true;
                    break;
                case LEFT :
                    keys[4] = true;
                    break;
                case RIGHT :
                    keys[6] = true;
                    break;
                case FIRE :
                    keys[5] = true;
                    break;
                default :
                    break;
            }
        }
    }

    public final void pointerPressed(int x, int y) {
        pointerX = x;
        pressY = pointerY = y;
    }

    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDragged = true;
    }

    public final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerReleased = true;
    }

    /** About 20 frames a second; server replies take the same lock, so they land between frames. */
    public final void run() {
        while (true) {
            // The lock covers update and input only; repaint and the sleep run outside it, so
            // replies can get in.
            synchronized (GameCanvas.class) {
                Screen screen = currentScreen;
                screen.update();
                // The screen still updates under an open dialog; only its input is withheld.
                if (currentDialog != null) {
                    currentDialog.handleInput();
                } else {
                    screen.handleInput();
                }
                ++frameCount;
            }
            repaint();
            try {
                // 50 ms between frames allows at most 20 frames a second, and each frame's own
                // work makes it fewer.
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                // An interrupt ends the loop for good.
                return;
            }
        }
    }

    protected final void paint(Graphics g) {
        currentScreen.paint(g);
        // Undoes any translation the screen left on g and opens the clip to the whole canvas, so
        // the dialog draws in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
        // Read once, because paint is not under the lock and another thread may null currentDialog
        // between the test and the call.
        Screen dialog = currentDialog;
        if (dialog != null) {
            dialog.paint(g);
        }
    }
}
