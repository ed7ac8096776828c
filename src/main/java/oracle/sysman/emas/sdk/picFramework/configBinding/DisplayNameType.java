/*
 * Content type for DisplayName; it declares no members, so there are no typed accessors.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

public interface DisplayNameType {
}
