package dl.platform;

import dl.random.RandomSource;
import dl.random.ThreadLocalRandom;

/**
 * What the platform gives the copied random classes: a thread-local default generator.
 */
public class PlatformImplementations {

    public static final PlatformImplementations INSTANCE = new PlatformImplementations();

    public RandomSource defaultPlatformRandom() {
        return new ThreadLocalRandom();
    }
}
