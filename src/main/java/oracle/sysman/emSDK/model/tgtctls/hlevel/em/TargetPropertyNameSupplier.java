/*
 * Adds a prefix constant for named properties to the inherited supplier interface.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public interface TargetPropertyNameSupplier extends oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyNameSupplier {
    static final String NAMED_PROP_ID_PREFIX = "NAMED_PROPERTY_";
}
