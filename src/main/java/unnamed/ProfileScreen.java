package unnamed;

/** The player's own profile, profile row 4. */
public final class ProfileScreen extends Screen {
    public ProfileScreen() {
        // The title is fixed when the screen is built.
        title = Lang.profileItemFifth();
    }
}
