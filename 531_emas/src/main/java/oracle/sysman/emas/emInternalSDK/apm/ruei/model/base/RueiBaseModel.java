/*
 * Works out which RUEI system serves the current target and which end user service target GUIDs
 * apply to it, then loads that RUEI system's target instance. initializeModel picks a lookup by
 * target type: an end user service resolves itself; a business application tries its own
 * association, then observed associations, then an older association; and any other type uses
 * observed associations only. rueiID and targetIDs are shared state, and each lookup fills only
 * values still null or empty, so values set earlier through the setters are kept. The getters
 * compute missing values from the target name and type, and the version checks build on getRueiID.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheLoader;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKConstants;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKMsgUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;
import oracle.sysman.emas.sdk.apm.ruei.common.RueiSDKTargetUtil;

public class RueiBaseModel extends EMObject {

    private static final Logger logger = Logger.getLogger(RueiBaseModel.class);

    /**
     * Filled by initializeModel, setRueiID or getRueiID; it names the RUEI target that
     * findTargetByName loads.
     */
    protected String rueiID;
    protected String rueiVersion;
    /**
     * Set at the end of initializeModel, which throws rather than leave it null.
     */
    protected TargetInstance instance;

    /**
     * May hold an immutable list from Collections.singletonList, so adding to the returned list
     * can fail.
     */
    private List<String> targetIDs;

    /**
     * Resolve the RUEI id and target ids for the current target and look up the RUEI target instance.
     * @throws RueiSDKException if the target information is incomplete or no RUEI target is found
     */
    public void initializeModel() throws RueiSDKException {
        // With both name and type known, the type picks a lookup; with only one of them the call
        // fails; with neither, only a rueiID set beforehand lets the model go on.
        final String targetName = getTargetName();
        final String targetType = getTargetType();
        if (targetName != null && targetType != null) { // call from ruei dashboard
            switch (targetType) {
            case RueiSDKConstants.RUEI_EUS_EMTYPE:
                initModelForEUS(targetName, targetType);

                // Target ids are checked before rueiID, so a missing GUID list is reported first
                // when both are missing.
                if (checkListEmpty(targetIDs)) {
                    throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_MISSING_TARGET_IDS"));
                } else if (checkEmpty(rueiID)) {
                    throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_EUS_TARGET_NOT_FOUND",
                                                                               targetName));
                }
                break;
            case "apm_ba_service":
                initModelForBA(targetName, targetType);

                if (checkEmpty(rueiID)) {
                    throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_NO_EUS_ASSOCIATION"));
                }
                break;
            // Any other type is treated as a target watched by an end user service.
            default:
                initModelForObservedTarget(targetName, targetType);

                if (checkEmpty(rueiID)) {
                    throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_NO_EUS_ASSOCIATION"));
                }
                break;
            }
        } else if (targetName != null) {
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_MISSING_TARGET_TYPE"));
        } else if (targetType != null) {
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_MISSING_TARGET_NAME"));
        } else if (checkEmpty(rueiID)) {
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_NO_EUS_ASSOCIATION"));
        }

        // Every path that reaches here has a non-empty rueiID.
        instance = findTargetByName(rueiID);
        if (instance == null) {
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_INVALID_RUEI_ID", rueiID));
        }
    }

    private void initModelForObservedTarget(final String targetName, final String targetType) {
        // The cache key joins name and type, e.g. "shop" and "apm_ba_service" give
        // "shop:apm_ba_service", so one name under two types is cached apart.
        final String key = targetName + ":" + targetType;
        final String domain = "BA_OBSERVED_BY_EUS";

        List<AssocInstance> assocEusInsts =
            (List<AssocInstance>) ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader() {
                @Override
                public Object load() {
                    return RueiSDKTargetUtil.getObservedTarget(targetName, targetType);
                }
            });

        if (assocEusInsts.size() > 0) {// associated
            // Only the first association sets rueiID, and only when none is known; with three
            // associations the other two still add GUIDs below but do not change the RUEI id.
            if (checkEmpty(rueiID)) {
                AssocInstance eusInst = assocEusInsts.get(0);
                if (eusInst.getDestination() != null) {
                    rueiID =
                            RueiUtil.getRueiIdByTarget(eusInst.getDestination().getName(),
                                                       eusInst.getDestination().getType());
                    logger.finest("There are " + assocEusInsts.size() +
                                  " associated eus, just accept the first one to get rueiID");
                } else {
                    logger.warning("Cannot get rueiID since observed destination of target: " + targetName +
                                   " is not determined in initModelForObservedTarget()");
                }
            }

            // Associations without a destination are skipped, so the list can be shorter than
            // assocEusInsts or empty, and it is stored even when empty.
            if (checkListEmpty(this.targetIDs)) {
                List<String> targetIDs = new ArrayList<String>();
                for (int i = 0; i < assocEusInsts.size(); i++) {
                    AssocInstance eusInst = assocEusInsts.get(i);
                    if (eusInst.getDestination() == null) {
                        logger.warning("Cannot get targetID since observed destination(with index " + i + ") of target: " +
                                       targetName + " is not determined in initModelForObservedTarget()");
                    }else{
                        targetIDs.add(APMContext.getTargetGuid(eusInst.getDestination().getType(),
                                                                   eusInst.getDestination().getName()));
                    }
                }
                setTargetIDs(targetIDs);
            }
        } else {
            logger.warning("Cannot get observed targets since TargetName:" + targetName + " and TargetType:" +
                           targetType + " combination is not valid.");
        }
    }

    private void initModelForBA(String targetName, String targetType) {
        // Each step below runs only for values still missing, so earlier results win.
        if (checkEmpty(rueiID)) {
            rueiID = BusinessAppUtils.getEusRueiForBA(targetName, targetType);
        }

        if (checkListEmpty(targetIDs)) {
            targetIDs = BusinessAppUtils.getEusForBA(targetName, targetType);
        }

        if (checkEmpty(rueiID) || checkListEmpty(targetIDs)) {
            logger.finest("Try to get rueiID/targetIDs by observed association for BA");
            initModelForObservedTarget(targetName, targetType);
        }

        // get rueiID from old BA association
        if (checkEmpty(rueiID) || checkListEmpty(targetIDs)) {
            logger.finest("Try to get rueiID/targetIDs for old BA association");
            // rueiID and target ids are replaced only when this lookup succeeds.
            String oldBaRueiID = RueiUtil.getRueiIdForOldBA(targetName);
            // If rueiID is still empty after this, initializeModel raises
            // ERROR_NO_EUS_ASSOCIATION; an empty targetIDs alone is not reported there.
            if (!checkEmpty(oldBaRueiID)) {
                rueiID = oldBaRueiID;
                // Both fields are replaced together, even a targetIDs list found above, so the id
                // and the GUID come from the same lookup.
                targetIDs = Collections.singletonList(BusinessAppUtils.getTargetGuid(targetName, targetType));
            }
        }
    }


    /**
     * An end user service is its own target: the RUEI id comes from the service itself and the
     * only GUID is its own.
     */
    private void initModelForEUS(String targetName, String targetType) {
        if (checkEmpty(rueiID)) {
            rueiID = RueiUtil.getRueiIdByTarget(targetName, targetType);
        }

        if (checkListEmpty(targetIDs)) {
            String guid = APMContext.getTargetGuid(targetType, targetName);
            // A null GUID still gives a one-element list, so checkListEmpty is false afterwards.
            targetIDs = Collections.singletonList(guid);
        }
    }

    /**
     * Null and empty count alike, so an empty value set earlier is looked up again like an unset
     * one.
     */
    private boolean checkEmpty(String value) {
        return value == null || value.isEmpty();
    }
    private boolean checkListEmpty(List<String> list) {
        return list == null || list.size()==0;
    }
    /**
     * Get the TargetInstance of the ruei target.
     * @param rueiID
     * @return  TargetInstance, or null if it cannot be loaded
     */
    protected TargetInstance findTargetByName(String rueiID) {
        // Any lookup failure is logged and becomes null, which initializeModel reports as an
        // invalid RUEI id.
        TargetInstance instance = null;
        try {
            instance = APMUtils.getTargetInstanceByNameType(rueiID, RueiSDKConstants.RUEI_EMTYPE);
        } catch (Exception e) {
            logger.severe("Error when get RUEI target instance",e);
        }
        return instance;
    }

    public void setTargetIDs(List<String> targetIDs) {
        this.targetIDs = targetIDs;
    }

    public List<String> getTargetIDs() {
        // Only null triggers the fallback, so an empty list set earlier is returned as it is; a
        // null GUID gives an empty modifiable list, otherwise a one-element immutable one.
        if (targetIDs == null) {
            String guid = APMContext.getTargetGuid(getTargetType(), getTargetName());
            if (guid == null) {
                targetIDs = new ArrayList<String>();
            }else{
                targetIDs = Collections.singletonList(guid);
            }
        }

        return targetIDs;
    }

    public void setRueiID(String rueiID) {
        this.rueiID = rueiID;
    }

    public String getRueiID() {
        // Looked up from the current target when empty and kept; the result can still be null,
        // which getRueiNotSupportedMsg checks.
        if (checkEmpty(rueiID)) {
            rueiID = RueiUtil.getRueiIdByTarget(getTargetName(), getTargetType());
        }
        return rueiID;
    }
    
    public String getRueiVersion(){
        // The version is kept after its first lookup, and getRueiID may itself run a lookup first.
        if (checkEmpty(rueiVersion)) {
            rueiVersion = RueiUtil.getRueiVersionById(getRueiID());
        }
        return rueiVersion;
    }
    
    public boolean isRueiSupported() {
        boolean isRueiSupported = false;
        
        // No version means unsupported; otherwise the version must compare at or above 12.1.0.7.
        if (getRueiVersion() != null) {
            isRueiSupported = RueiUtil.compareRueiVersion(getRueiVersion(), "12.1.0.7") >= 0;
        }
        
        return isRueiSupported;
    }

    public String getRueiNotSupportedMsg() {
        String notSupportedMsg = "";

        // The message is built only when a RUEI id exists and its version is unsupported; the
        // empty string means there is nothing to show.
        if (getRueiID() != null && !isRueiSupported()) {
            notSupportedMsg =
                    RueiUtil.getBundleMessage("RUEI_VERSION_NOT_SUPPORT", new Object[] { "RUEI", getRueiID(),
                                                                                         "12.1.0.7",
                                                                                         "13.1.0.0" });
        }

        return notSupportedMsg;
    }
}
