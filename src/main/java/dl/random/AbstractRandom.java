/*
 * RandomSource backed by the java.util.Random that getImpl returns; nextBits keeps the top
 * bitCount bits of one nextInt.
 */
package dl.random;

import java.util.Random;

public abstract class AbstractRandom extends RandomSource {

    @Override
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(getImpl().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }

    public abstract Random getImpl();
}
