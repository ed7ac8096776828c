/*
 * Non-instantiable holder of one public string constant; the private constructor blocks creating
 * instances.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service;

final public class AssetsPositionMgmtConstants {
    public static final String PLACED_TARGET_ASSOC_TYPE = "app_composite_contains";

    private AssetsPositionMgmtConstants() {
    }
}
