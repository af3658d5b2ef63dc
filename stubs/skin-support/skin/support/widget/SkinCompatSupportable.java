/* Stand-in for the skin-support library (not served): a view that follows skin changes. */
package skin.support.widget;

/**
 * A view that reloads its skinned resources when the skin changes.
 */
public interface SkinCompatSupportable {
    void applySkin();
}
