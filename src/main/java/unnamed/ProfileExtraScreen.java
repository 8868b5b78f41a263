package unnamed;

/** The player's items, profile row 3. */
public final class ProfileExtraScreen extends Screen {
    public ProfileExtraScreen() {
        // Shown from the menu when a PROFILE_FOURTH reply arrives.
        title = Lang.profileItemFourth();
    }
}
