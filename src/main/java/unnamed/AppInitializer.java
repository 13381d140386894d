package unnamed;

/**
 * First step of AppApplication.onCreate: three start-up stages, each switched on in options, put
 * in place by install(). Nothing in the tree says what the stages are, so install() only marks
 * the options as installed; AppApplication calls it inside a try and ignores failures.
 */
public class AppInitializer {

    public static class Options {
        public boolean primaryEnabled;
        public boolean secondaryEnabled;
        public boolean tertiaryEnabled;
    }

    public final Options options = new Options();

    public boolean installed;

    public void install() {
        installed = true;
    }
}
