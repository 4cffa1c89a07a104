/*
 * Chains several ImageProcessor steps into one: each step receives the previous step's result, and
 * the step names joined in order form a combined name that is built once and cached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation implements ImageProcessor {

    private final Collection<ImageProcessor> transformations;
    private String cacheKey;

    @SafeVarargs
    public MultiTransformation(ImageProcessor... transformations) {
        // An empty chain is rejected here, so process always runs at least one step.
        if (transformations.length < 1) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public LoadResult process(LoadResult original , int loadWidth, int loadHeigh) {
    	LoadResult previous = original;
    	LoadResult current = null;
        for (ImageProcessor transformation : transformations) {
            current = transformation.process(previous, loadWidth, loadHeigh);
            // release intermediate results that are no longer used
            if (previous != null && !previous.equals(original) && !previous.equals(current)) {
            	previous.recycle();
            }
            previous = current;
        }
        return current;
    }

    @Override
    public String getName() {
        if (cacheKey == null) {
            StringBuilder logicString = new StringBuilder();
            for (ImageProcessor tansformation : transformations) {
                logicString.append(tansformation.getName());
            }
            cacheKey = logicString.toString();
        }
        return cacheKey;
    }

}
