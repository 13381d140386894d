package unnamed;

/**
 * One scope with its level, as ScopeSummary lists them ("scope/level").
 */
public final class ScopeEntry {
    public final String scope;
    public final int level;

    public ScopeEntry(String scope, int level) {
        this.scope = scope;
        this.level = level;
    }

    public String getScope() {
        return scope;
    }

    public int getLevel() {
        return level;
    }
}
