package lorvevia.mediaplayer.applemusic;

/**
 * Build flags of this app, as the Android build would generate them for a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
