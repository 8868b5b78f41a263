package unnamed;

/** The profile details, profile row 5. */
public final class ProfileDetailScreen extends Screen {
    public ProfileDetailScreen() {
        // The title is fixed when GameCanvas builds this screen at startup.
        title = Lang.profileItemSixth();
    }
}
