package unnamed;

import java.util.Iterator;

/**
 * Iterator that applies a MappingFunction to each element of another iterator.
 */
public final class TransformingIterator extends TransformIterator<Object, Object> {
    public final MappingFunction function;

    public TransformingIterator(Iterator fromIterator, MappingFunction function) {
        super(fromIterator);
        this.function = function;
    }

    @Override
    public Object transform(Object from) {
        return function.apply(from);
    }
}
