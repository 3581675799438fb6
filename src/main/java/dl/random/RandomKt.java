/*
 * Helpers for RandomSource: draws within a range, range checks with their error text, and bit
 * extraction.
 */
package dl.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class RandomKt {
    public static int nextIntInRange(RandomSource random, IntRange range) {
        Intrinsics.checkNotNullParameter(random, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        if (!range.isEmpty()) {
            // The inclusive range becomes the half-open form nextInt needs; for example, 5..10
            // draws nextInt(5, 11). A range ending at Integer.MAX_VALUE is shifted down one and
            // back up, and the full int range uses nextInt().
            return range.getLast() < Integer.MAX_VALUE ? random.nextInt(range.getFirst(), range.getLast() + 1)
                    : range.getFirst() > Integer.MIN_VALUE ? random.nextInt(range.getFirst() - 1, range.getLast()) + 1
                    : random.nextInt();
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Cannot get random in empty range: ", range));
    }

    public static int floorLog2(int value) {
        // For example, 8 gives 31 - 28 = 3.
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    public static void checkRangeNonEmpty(int from, int until) {
        if (!(until > from)) {
            String rangeEmptyMessage = rangeEmptyMessage(Integer.valueOf(from), Integer.valueOf(until));
            throw new IllegalArgumentException(rangeEmptyMessage.toString());
        }
    }

    public static String rangeEmptyMessage(Object from, Object until) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(until, "until");
        return new StringBuilder().append("Random range is empty: [").append(from).append(", ").append(until).append(").").toString();
    }

    public static int takeUpperBits(int value, int bitCount) {
        // The mask is all ones for bitCount 1 to 32 and zero for 0. So bitCount 0 returns 0, even
        // though Java treats a shift by 32 as no shift.
        return (value >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
