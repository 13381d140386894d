package unnamed;

import java.util.Map;

/**
 * Wrapper around map entry.
 */

public final class MapEntryWrapper extends ForwardingMapEntry {

    /**
     * Nothing is copied, so every getKey and getValue call reads this entry.
     */
    public final Map.Entry entry;

    /**
     * Wraps the given entry.
     *
     * @param entry Map entry.
     */

    public MapEntryWrapper(Map.Entry entry) {
        this.entry = entry;
    }

    /**
     * Gets the key.
     *
     * @return Map key.
     */

    @Override
    public Object getKey() {
        return entry.getKey();
    }

    /**
     * Gets the value.
     *
     * @return Map value.
     */

    @Override
    public Object getValue() {
        return entry.getValue();
    }
}
