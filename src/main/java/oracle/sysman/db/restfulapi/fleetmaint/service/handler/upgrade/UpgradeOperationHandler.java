/*
 * Handles upgrade operations as an extension of the update handler and keeps the input typed as
 * UpgradeOperationInput. validateAndSetAUOptions copies the AutoUpgrade settings from that input
 * into the given properties. It checks the tool path against the software library and checks each
 * target's archive-log configuration. It returns the first error message it meets, or null when
 * every check passes or no AutoUpgrade input was given.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.upgrade;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.autoupgrade.AutoUpgradeAdditionalInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.upgrade.UpgradeOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.update.UpdateOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.types.PropertyIgnoreCase;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class UpgradeOperationHandler extends UpdateOperationHandler{

    private final static Logger s_log =Logger.getLogger(UpgradeOperationHandler.class);
    /**
     * Kept with the upgrade-specific type so the AutoUpgrade input and the target list can be read
     * without casts.
     */
    private UpgradeOperationInput fleetData;


    public UpgradeOperationHandler(UpgradeOperationInput input, String operation) {
        super(input, operation);
        fleetData =  input;
    }

    public FleetOperationResponse performOperation() {
        return super.performOperation();
    }

    /**
     * The properties are written in place; when an error is returned, the properties set before
     * the failing check stay set.
     */
    public String validateAndSetAUOptions(String targetGUID, PropertyIgnoreCase props) throws Exception {
        String errorMsg = null;
        AutoUpgradeAdditionalInput auAdditionalInput = fleetData.getAutoUpgradeAdditionalInput();
        if (null != auAdditionalInput) {
            Map<String, Object> auOptionMap = auAdditionalInput.getAutoUpgradeAdditionalOptions();
            // A missing option map becomes an empty one, so the later emptiness and key checks
            // never dereference null.
            if (auOptionMap == null)
                auOptionMap = new HashMap<>();
            Boolean isAutoUpgradeToolFromOracleHome = auAdditionalInput.getIsAutoUpgradeToolFromOracleHome();
            Boolean isConvertToAutoLoginWallet = auAdditionalInput.getIsConvertToAutoLoginWallet();
            Boolean isEnableArchiveLog = auAdditionalInput.getIsEnableArchiveLog();
            String auToolPath = auAdditionalInput.getAutoUpgradeToolPath();

            // These two flags are always written as their Boolean text, while the Oracle-home flag
            // below is written only when present.
            props.setProperty("ENABLE_ARCHIVE_LOG", isEnableArchiveLog.toString());
            props.setProperty("CONVERT_TO_AUTOLOGIN_WALLET",
                    isConvertToAutoLoginWallet.toString());
            if (!ConfigDataUtil.isNullOrEmpty(isAutoUpgradeToolFromOracleHome))
                props.setProperty("USE_AUTO_UPGRADE_FROM_ORACLE_HOME",
                        isAutoUpgradeToolFromOracleHome.toString());
            if (!ConfigDataUtil.isNullOrEmpty(auToolPath)) {
                props.setProperty("AU_TOOL_PATH", auToolPath);
                // The software-library path check runs only when the tool is not taken from the
                // Oracle home; a null flag is treated as not from the Oracle home.
                if (!Boolean.TRUE.equals(isAutoUpgradeToolFromOracleHome) && FleetOperationsUtil.inValidAutoUpgradeSwlibPath(auToolPath)) {
                    return DbFleetOperationsUtil.getMessage("SWLIB_PATH_VALIDATION", auToolPath);
                }
            }
            // The options are serialized to JSON and stored only when at least one entry exists.
            if (!ConfigDataUtil.isNullOrEmpty(auOptionMap)) {
                String auAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(auOptionMap);
                props.setProperty("AU_OPTIONS", auAdditionalOptions);
            }
            Boolean isEnabled = false;
            // Each listed target is checked in order, and the loop stops at the first one that
            // fails.
            for (String targetName : fleetData.getTargetList()) {
                Object output = FleetOperationsUtil.validateFRAArchieveConfiguration(targetGUID, targetName,
                        fleetData.getTargetType(), isEnableArchiveLog);
                // The utility returns either a String error message or a Boolean telling whether
                // archiving is enabled.
                if (output instanceof String) {
                    errorMsg = (String) output;
                    return errorMsg;
                } else {
                    isEnabled = (Boolean) output;
                    // A target without archiving passes only if the options include a
                    // "restoration" key whose value is non-null and something other than "yes".
                    if (!isEnabled && (ConfigDataUtil.isNullOrEmpty(auOptionMap) || !auOptionMap.containsKey("restoration")
                            || auOptionMap.get("restoration") == null || auOptionMap.get("restoration").equals("yes"))) {
                        return DbFleetOperationsUtil.getMessage("FRA_SETUP_VALIDATION");
                    }
                }

            }
        }
        // Also reached when no AutoUpgrade input was supplied, in which case props is left
        // untouched.
        return null;
    }

}
