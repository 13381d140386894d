package unnamed;

import java.util.Map;

/**
 * Base of a read-only map entry: a subclass supplies getKey and getValue, and setValue is refused.
 */
public abstract class ForwardingMapEntry implements Map.Entry {

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
