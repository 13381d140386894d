package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The scope entries registered so far, in order of registration. Lock on entries to use them.
 */
public final class ScopeStore {
    public final Set<ScopeEntry> entries = new LinkedHashSet<>();
}
