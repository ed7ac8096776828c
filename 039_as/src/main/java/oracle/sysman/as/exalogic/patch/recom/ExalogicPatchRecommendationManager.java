/*
 * Finds candidate patches for one system target type from two sources, and gives each member
 * target type its own recommendation service. The static block works out the member target types
 * once from ExalogicMetadata.Component. getEngrSysMemberPatchRecommendationService pairs each of
 * those types with a service built from the same class name. getSysPatchesFromSwlib searches the
 * patch store once for each distinct platform of the given system targets. getSysPatchesFromMOS
 * opens an ARU client on the caller's connection and runs one search, filtered by comma-joined
 * platforms and by release IDs at or above MIN_SUPPORTED_RELEASE. Both return sets, so a patch
 * found twice is kept once, as decided by Patch.equals.
 */
package oracle.sysman.as.exalogic.patch.recom;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUPatchUtil;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.recom.impl.BaseImpSystemPatchRecommendManager;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExalogicPatchRecommendationManager extends BaseImpSystemPatchRecommendManager
{
    /**
     * Fully qualified name of the companion service class in the service subpackage; every member
     * target type gets a service built from this one name.
     */
    private static final String GENERIC_PATCH_RECOM_SERVICE_CLASS_NAME = "oracle.sysman.as.exalogic.patch.recom.service.ExalogicHwMemberPatchRecommendationService";
    private static final Logger sfm_log = Logger.getLogger(ExalogicPatchRecommendationManager.class);
    /**
     * Used as the product key in both patch searches and, parsed with Long.parseLong, for the
     * release lookup, so it must stay a decimal number or getSysPatchesFromMOS throws
     * NumberFormatException.
     */
    private static final String EXALOGIC_PRODUCT_ID = "19528";

    /**
     * Member target types of all Exalogic components
     */
    private static final Set<String> sfm_memberTargetTypes;

    /**
     * 12.2.1.0.0 => Minimum supported release for Exalogic Targets
     */
    private static final String MIN_SUPPORTED_RELEASE = "12.2.1.0.0";

    /**
     * Runs once at class load. Components that map to the same target type collapse into one set
     * entry, and the unmodifiable wrapper keeps the shared static set from being changed later.
     */
    static
    {
        Set<String> l_componentPatchTargetTypes = new HashSet<String>();
        for (ExalogicMetadata.Component l_exalogicComponent : ExalogicMetadata.Component.values()) {
            l_componentPatchTargetTypes.add(ExalogicDeployerUtil.getTargetTypeFromComponent(l_exalogicComponent));
        }
        sfm_memberTargetTypes = Collections.unmodifiableSet(l_componentPatchTargetTypes);
    }

    /**
     * The stored type is passed to every member service created in
     * getEngrSysMemberPatchRecommendationService.
     */
    public ExalogicPatchRecommendationManager(String p_systemTargetType)
    {
        this.systemTargetType = p_systemTargetType;
    }

    /**
     * Builds a new map on each call, with one entry per distinct member target type. If building
     * any service fails, the exception propagates and no partial map is returned.
     */
    public Map<String, EngrSysMemberPatchRecommendationService> getEngrSysMemberPatchRecommendationService()
            throws SystemPatchDwdAndRecomException
    {
        Map<String, EngrSysMemberPatchRecommendationService> l_memberTargetTypeRecomServiceMap =
                new HashMap<String, EngrSysMemberPatchRecommendationService>();
        for (String l_memberTargetType : sfm_memberTargetTypes) {
            l_memberTargetTypeRecomServiceMap
                    .put(
                            l_memberTargetType,
                            SystemPatchDwdAndRecomUtil
                            .getEngrSysMemberPatchRecommendationService(GENERIC_PATCH_RECOM_SERVICE_CLASS_NAME,
                                    this.systemTargetType, l_memberTargetType));
        }
        return l_memberTargetTypeRecomServiceMap;
    }

    /**
     * This method is used to get patches from software library.
     */
    public Set<Patch> getSysPatchesFromSwlib(List<SystemTarget> p_systemTargets)
            throws SystemPatchDwdAndRecomException
    {
        // Collects patches across platforms into one set; the platform set first reduces the
        // targets to distinct platforms.
        Set<Patch> l_patchSet = new HashSet<Patch>();
        Set<String> l_platformSet = new HashSet<String>();
        // A null or empty target list skips all searching and returns an empty, modifiable set
        // after logging it.
        if (p_systemTargets != null && !p_systemTargets.isEmpty()) {
            for (SystemTarget l_systemTarget : p_systemTargets) {
                // Gathering platforms into a set means one store search per platform, so three
                // targets on two platforms lead to two searches.
                String l_platform = l_systemTarget.getPlatform();
                l_platformSet.add(l_platform);
            }

            for (String l_platform : l_platformSet) {
                List<Patch> l_platformPatchList = null;
                // Only the product ID and platform are given; the other criteria strings are
                // empty, and setIncludeSubPatch(false) leaves sub-patches out.
                PatchSearchCriteria l_patchSearchCriteria = new PatchSearchCriteria(EXALOGIC_PRODUCT_ID, false,
                                                                                    l_platform, "", "", "");
                l_patchSearchCriteria.setIncludeSubPatch(false);
                try {
                    PatchStoreManager patchStoreMgr = PatchManagerFactory.instance().getPatchStoreManager();
                    l_platformPatchList = patchStoreMgr.searchPatches(l_patchSearchCriteria);
                } catch (PatchStoreException e) {
                    sfm_log.severe("Error occured when searching for patches for recommendation: " + e.getMessage(), e);
                    throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                              (Object[]) null);
                }
                // A null result from the store counts as no patches for that platform.
                if (null != l_platformPatchList) {
                    l_patchSet.addAll(l_platformPatchList);
                }
            }
        }
        sfm_log.info("Patch Set from software library : " + l_patchSet, (Object[]) null);
        return l_patchSet;
    }

    /**
     * This method is used to get patches from MOS.
     */
    public Set<Patch> getSysPatchesFromMOS(Connection conn, List<SystemTarget> p_systemTargets)
            throws SystemPatchDwdAndRecomException
    {

        // Builds the platform filter lazily: it stays null if no target has a non-empty platform,
        // and targets with platforms "A", "" and "B" give "A,B". Repeated platforms are not
        // removed here, unlike in getSysPatchesFromSwlib.
        StringBuilder l_platformQueryFilter = null;
        if (null != p_systemTargets) {
            for (SystemTarget l_systemTarget : p_systemTargets) {
                String l_platform = l_systemTarget.getPlatform();
                if (null != l_platform && !l_platform.isEmpty()) {
                    if (null == l_platformQueryFilter) {
                        l_platformQueryFilter = new StringBuilder(l_platform);
                    } else {
                        l_platformQueryFilter.append(",").append(l_platform);
                    }
                }
            }
        }

        logFine("Platforms for getting patches from MOS are: " + l_platformQueryFilter);

        // Maps release ID to release name; the names are compared against MIN_SUPPORTED_RELEASE
        // below.
        Map<String, String> l_releaseIdReleaseNameMap = null;
        try {
            l_releaseIdReleaseNameMap = ARUPatchUtil.getReleaseIds(conn, Long.parseLong(EXALOGIC_PRODUCT_ID));
        } catch (SQLException l_sqle) {
            sfm_log.severe("SQLException occurred while trying to get releases for ProductID: " + EXALOGIC_PRODUCT_ID,
                           l_sqle);
            // Throw an exception since we need the list of release IDs for product "Exalogic" from MOS
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, l_sqle,
                                                      (Object[]) null);
        }

        StringBuilder l_releaseIdQueryFilter = null;
        if (null != l_releaseIdReleaseNameMap) {
            for (Map.Entry<String, String> l_releaseIdReleaseNameEntry : l_releaseIdReleaseNameMap.entrySet()) {
                // Keeps a release when compare returns 0 or more. If compare orders versions
                // numerically, releases 10→"12.1.3.0.0", 20→"12.2.1.0.0" and 30→"12.2.1.3.0" give
                // the filter "20,30", in the map's iteration order.
                if (0 <= SystemPatchDwdAndRecomUtil.compare(l_releaseIdReleaseNameEntry.getValue(),
                                                            MIN_SUPPORTED_RELEASE/* release */)) {
                    // ^^ l_releaseIdReleaseMap has only release Ids as keys
                    if (null == l_releaseIdQueryFilter) {
                        l_releaseIdQueryFilter = new StringBuilder(l_releaseIdReleaseNameEntry.getKey());
                    } else {
                        l_releaseIdQueryFilter.append(",").append(l_releaseIdReleaseNameEntry.getKey());
                    }
                }
            }
        }

        logFine("Release IDs for getting patches from MOS are: " + l_releaseIdQueryFilter);

        List<Patch> l_patchList = null;
        // If no release qualifies, ARU is never contacted and the method returns an empty set.
        if (null != l_releaseIdQueryFilter) {
            // When no platform was found, the platform filter is passed as null rather than as an
            // empty string.
            PatchSearchCriteria l_searchCriteria = new PatchSearchCriteria(EXALOGIC_PRODUCT_ID, false,
                    null == l_platformQueryFilter ? null : l_platformQueryFilter.toString(), null, l_releaseIdQueryFilter
                    .toString(), null);
            // The client works through a PatchContext over the caller's connection, and this
            // method does not close that connection.
            ARUClient l_client = ARUClientFactory.instance().createARUClient(new PatchContext(conn));
            try {
                // login must come before searchPatches; the finally block calls logout on success
                // and on failure.
                l_client.login();
                l_patchList = l_client.searchPatches(l_searchCriteria);
                sfm_log.info("Patch list from MOS: " + l_patchList, (Object[]) null);
            } catch (ARUException l_arue) {
                sfm_log.severe("ARUException occurred while trying to get patches from MOS: " + EXALOGIC_PRODUCT_ID,
                               l_arue);
                // Throwing exception since we need ARU List of patches
                // to compute on the available list of patches for this system
                throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, l_arue,
                                                          (Object[]) null);
            } finally {
                if (null != l_client) {
                    l_client.logout();
                }
            }
        }

        // The empty case returns Collections.emptySet(), which is immutable, so callers must not
        // add to the result without copying it.
        Set<Patch> l_patchSet = null == l_patchList ? Collections.<Patch> emptySet() : new HashSet<Patch>(l_patchList);

        if (sfm_log.isFinerEnabled()) {
            sfm_log.exiting(ExalogicPatchRecommendationManager.class.getSimpleName(), "getSysPatchesFromMOS", l_patchSet);
        }

        return l_patchSet;
    }

    /**
     * The level check means the message is only passed to the logger when FINE logging is on.
     */
    private void logFine(String p_logMsgString)
    {
        if (sfm_log.isFineEnabled()) {
            sfm_log.fine(p_logMsgString);
        }

    }

    /**
     * Reads the label from the resource bundle in the current execution context's locale; a
     * missing bundle or key throws MissingResourceException.
     */
    @Override
    public String getDisplayName()
    {
        ResourceBundle l_rscBundle =
                ResourceBundle.getBundle("oracle.sysman.as.exalogicpcfintg.model.AsExalogicpcfintgModelMsg",
                        EMExecutionContext.getExecutionContext().getLocale());
        return l_rscBundle.getString("EXALOGIC_SYSTEM_PATCH_RECOMENDATION_MANAGER_DISPLAY_NAME");
    }
}
