package dl.random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import dl.platform.PlatformImplementations;

import java.io.Serializable;

/**
 * A generator of random int values.
 */

public abstract class RandomSource {

    /**
     * Returns an int value consisting of [bitCount] random bits, where [bitCount] is the argument.
     *
     * @param bitCount number of bits, from `0` to `32`
     * @return `0` if [bitCount] is `0`, otherwise an int number with `32 - bitCount`
     * uppermost zeros and [bitCount] lowermost random bits.
     */
    public abstract int nextBits(int bitCount);

    /**
     * Returns the next random int value.
     */
    public abstract int nextInt();

    /**
     * DEFAULT holds no generator of its own; every call goes to the platform delegate.
     */
    public static final RandomDefault DEFAULT = new RandomDefault(null);

    // the platform default generator
    private static final RandomSource delegate = PlatformImplementations.INSTANCE.defaultPlatformRandom();

    /**
     * Returns the platform default generator.
     */
    public static RandomSource getDefault() {
        return delegate;
    }

    /**
     * A [RandomSource] that delegates every call to the platform default generator.
     */
    public static final class RandomDefault extends RandomSource implements Serializable {

        private RandomDefault() {
        }

        @Override
        public int nextBits(int bitCount) {
            return getDefault().nextBits(bitCount);
        }

        @Override
        public int nextInt() {
            return getDefault().nextInt();
        }

        @Override
        public int nextInt(int from, int until) {
            return getDefault().nextInt(from, until);
        }

        public RandomDefault(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns a value in [from, until). It throws when until <= from.
     */
    public int nextInt(int from, int until) {
        RandomKt.checkRangeNonEmpty(from, until);
        int n = until - from;

        int rnd;
        // until - from overflows for wide ranges. A span of exactly 2^31 wraps to MIN_VALUE and is
        // handled as a power of two; larger spans go negative and use the last branch.
        if (n > 0 || n == Integer.MIN_VALUE) {
            // n & -n isolates the lowest set bit, which equals n only for powers of two. For
            // example, 8 & -8 = 8, but 12 & -12 = 4.
            if ((n & -n) == n) {
                // n is a power of 2
                rnd = nextBits(RandomKt.floorLog2(n));
            } else {
                int bits;
                do {
                    // The >>> 1 gives a non-negative 31-bit value. The loop rejects draws from the
                    // final partial block of n, so each residue is equally likely. The test
                    // overflows negative exactly in that case.
                    bits = nextInt() >>> 1;
                    rnd = bits % n;
                } while (bits - rnd + (n - 1) < 0);
            }
            return from + rnd;
        } else {
            // Here the span exceeds 2^31, so over half of all ints fall inside and the loop ends
            // quickly on average.
            while (true) {
                rnd = nextInt();
                if (from <= rnd && rnd < until) {
                    return rnd;
                }
            }
        }
    }
}
