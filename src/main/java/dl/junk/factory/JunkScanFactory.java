/*
 * Makes create hand out a new DefaultRandomSource instance on every call.
 */
package dl.junk.factory;

import dl.factory.RandomSourceFactory;
import dl.impl.DefaultRandomSource;
import dl.random.RandomSource;

public class JunkScanFactory extends RandomSourceFactory {
    @Override
    public RandomSource create() {
        return new DefaultRandomSource();
    }
}
