/*
 * AbstractRandom whose generator is the calling thread's Random from its RandomStorage, so each
 * thread draws from its own instance.
 */
package dl.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * A thread-local random number generator.
 */

public final class ThreadLocalRandom extends AbstractRandom {

    private final RandomStorage randomStorage = new RandomStorage();

    @Override
    public Random getImpl() {
        Object o = randomStorage.get();
        Intrinsics.checkNotNullExpressionValue(o, "implStorage.get()");
        return (Random) o;
    }
}
