/*
 * ThreadLocal that gives each thread its own java.util.Random, created on that thread's first get.
 */
package dl.random;

import java.util.Random;

/**
 * Thread-local random generator storage
 */

public final class RandomStorage extends ThreadLocal<Random> {

    RandomStorage() {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
