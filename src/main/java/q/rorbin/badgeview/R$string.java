/*
 * Holds the app_name string resource ID; the private constructor blocks outside instantiation.
 */
package q.rorbin.badgeview;

public final class R$string {
    public static final int app_name = 2131820669;

    private R$string() {
    }
}
