/*
 * Describes a set of scopes as "scope/level" tokens. The constructor's entries are joined once
 * into scopes. describe appends a fresh snapshot of the store's entries each call, or returns
 * scopes alone when the store is empty.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ScopeSummary implements Describable {

  public final ScopeStore store;
  public final String scopes;

  public ScopeSummary(Set<ScopeEntry> scopeEntries, ScopeStore store) {
    scopes = joinEntries(scopeEntries);
    this.store = store;
  }

  @Override
  public String describe() {
    Set<ScopeEntry> registered;
    // Copying under the set's lock keeps the iteration in joinEntries off the live set.
    synchronized (store.entries) {
      registered = Collections.unmodifiableSet(new LinkedHashSet<>(store.entries));
    }
    if (registered.isEmpty()) {
      return scopes;
    }

    Set<ScopeEntry> current;
    synchronized (store.entries) {
      current = registered;
    }
    return scopes + ' ' + joinEntries(current);
  }
  
  /**
   * Two entries give "a/1 b/2", and an empty set gives "".
   */
  public static String joinEntries(Set<ScopeEntry> entries) {
    StringBuilder builder = new StringBuilder();
    Iterator<ScopeEntry> iterator = entries.iterator();
    while (iterator.hasNext()) {
      ScopeEntry next = iterator.next();
      builder.append(next.getScope()).append('/').append(next.getLevel());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
