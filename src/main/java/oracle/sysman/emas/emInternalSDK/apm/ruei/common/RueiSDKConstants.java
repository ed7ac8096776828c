package oracle.sysman.emas.emInternalSDK.apm.ruei.common;

/**
 * RueiSDKConstants is consisted of some constants used in RUEI SDK.
 */
public interface RueiSDKConstants {

    /**
     * Target type names compared against getTargetType() to pick how the RUEI id and target ids
     * are resolved.
     */
    public static final String RUEI_EUS_EMTYPE = "oracle_end_user_service";
    public static final String RUEI_EMTYPE = "oracle_ruei_sys";
    public static final String ECID = "ECID";
    public static final String EMGUID = "EMGUID";
}
