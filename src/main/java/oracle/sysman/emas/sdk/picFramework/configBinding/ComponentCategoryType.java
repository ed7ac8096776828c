/*
 * Content type for ComponentCategory; it declares no members, so callers get no typed accessors.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

public interface ComponentCategoryType {
}
