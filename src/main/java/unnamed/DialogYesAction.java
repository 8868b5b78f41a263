/*
 * Yes action of the exit question: passes the menu and the JAD's MIDlet-Info-URL property to
 * GameMenu.launchUrl.
 */
package unnamed;

import coreLG.TerrainMidlet;

/** Leaves the game through the info URL. */
public final class DialogYesAction implements Action {
    private final GameMenu menu;

    public DialogYesAction(GameMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        GameMenu.launchUrl(menu, TerrainMidlet.instance.getAppProperty("MIDlet-Info-URL"));
    }
}
