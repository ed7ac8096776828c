/*
 * Content type for IntegrationClass; it declares no members, so there are no typed accessors.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

public interface IntegrationClassType {
}
