package oracle.sysman.emas.model.offlinediag;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.license.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
* This is a utils class for registering various EMAS OfflineDiag feature usage
*/

public class FeatureUsageUtils {
    //--Static Data Definitions------------------------------------------

    private static final Logger s_log =
        Logger.getLogger("oracle.sysman.emas.offlinediag", "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

    //offline diag JSF View IDs
    public static final String MANAGE_SNAPSHOTS_VIEW_ID = "/as-offlinediag-manageCollections";
    public static final String CREATE_SNAPSHOT_VIEW_ID = "/as-offlinediag-createCollection";
    public static final String VIEW_SNAPSHOT_VIEW_ID = "/as-offlinediag-viewCollection";
    public static final String ANALYZE_SNAPSHOT_VIEW_ID = "/as-offlinediag-analyzeCollection";
    public static final String CREATE_SWB_INCIDENT_VIEW_ID = "/as-offlinediag-createSwbIncident";
    public static final String VIEW_LOG_MESSAGES_VIEW_ID = "/as-offlinediag-odl-odlLogMessages";
    public static final String VIEW_MIDDLEWARE_PERF_VIEW_ID = "/as-offlinediag-wlsperf-performanceSummary";
    /**
     * Packs are checked in this order, and a target licensed under an earlier pack is not offered
     * to later ones.
     */
    private static final String[] LICENSE_PACKS =
        { "wls_mgmt", "mon_bpel", "mon_bi", "fa_mgmt", "identity_mgmt", "wc_suite_mgmt" };

    //db object types used for logging the offlinediag features/targets used
    private static final String EM_OFFLINE_DC_FUTGT = "SYSMAN.EM_OFFLINE_DC_FUTGT";
    private static final String EM_OFFLINE_DC_FUTGT_ARRAY = "SYSMAN.EM_OFFLINE_DC_FUTGT_ARRAY";
    /**
     * Takes a single bind: an array of the EM_OFFLINE_DC_FUTGT_ARRAY type built by
     * getDiagCollectionFuTgtDBARRAY.
     */
    private static final String LOG_FEATURE_USAGE_SQL = "begin EM_OFFLINE_DC_FU.LOG_FEATURE(?); end;";
    //--Constructors---------------------------------------------------------

    public FeatureUsageUtils() {
    }


    //--Public Methods-----------------------------------------------------
    /***
     * Log the middleware feature usage for offline diagnostic feature. This method first
     * loads the LicenseUtil (from emSDK ) to determine the various EM features used,
     * based on the input DiagnosticCollection targets. Then, it stores that
     * feature usage information into the EM Rep.
     * This method simply logs any exceptions while trying to log the feature usage,
     * returning no exceptions to the caller, in order to make the feature usage
     * capability as non-invasive and non-dependent on existing transactions being
     * performed by emas offline diag.
     * @param diagCollectionInstance: the diagnostic collection whose targets are used
     * @param viewId: the view id of the page where the user was when that triggered the feature usage
     * @param conn     input repository connection to use for logging feature. If this is null,
     * the method will create a rep connection to use. If non-null, then the input connection
     * will be used, and it is up to the caller to close the connection ( i.e. here we assume
     * that the caller might use this connection for other work, and may do other work with
     * the connection later).
     */
    public static void logFeatureUsage(DiagnosticCollectionInstance diagCollectionInstance, String viewId,
                                       Connection conn) {
        if (diagCollectionInstance == null) {
            s_log.severe("Input DiagCollectionInstance is null");
            return;
        }
        logFeatureUsage(diagCollectionInstance.getTargets(), viewId, conn);
    }

    /***
     * Log the middleware feature usage for offline diagnostic feature. This method first
     * loads the LicenseUtil (from emSDK) to determine the various EM features used,
     * based on the input DiagnosticCollection targets. Then, it stores that
     * feature usage information into the EM Rep.
     * This method simply logs any exceptions while trying to log the feature usage,
     * returning no exceptions to the caller, in order to make the feature usage
     * capability as non-invasive and non-dependent on existing transactions being
     * performed by emas offline diag.
     * @param targets: targets for the diagnostic collection
     * @param viewId: the view id of the page where the user was when that triggered the feature usage
     * @param conn     input repository connection to use for logging feature. If this is null,
     * the method will create a rep connection to use. If non-null, then the input connection
     * will be used, and it is up to the caller to close the connection ( i.e. here we assume
     * that the caller might use this connection for other work, and may do other work with
     * the connection later).
     */
    public static void logFeatureUsage(List<TargetInstance> targets, String viewId, Connection conn) {
        try {
            logFeatureUsageInternal(targets, viewId, conn);
        } catch (Exception ex) {
            s_log.severe("Failed to log the feature usage", ex);
        }
    }

    /**
     * Each precondition failure logs and returns without writing anything; exceptions go to
     * logFeatureUsage, which logs them.
     */
    private static void logFeatureUsageInternal(List<TargetInstance> targets, String viewId,
                                                Connection conn) throws Exception {
        if (viewId == null) {
            s_log.severe("Input viewId is null");
            return;
        }
        // A JSF request context is required, because license lookup takes the current
        // HttpServletRequest.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext == null) {
            s_log.severe("facesContext is null");
            return;
        }
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
        if (request == null) {
            s_log.severe("request is null");
            return;
        }
        if (targets == null || targets.size() <= 0) {
            s_log.severe("diag collection targets list is empty or null");
            return;
        }

        //only log usage for the offline diag collection, log message and performance views
        if (viewId.equals(FeatureUsageUtils.CREATE_SNAPSHOT_VIEW_ID) ||
            viewId.equals(FeatureUsageUtils.VIEW_SNAPSHOT_VIEW_ID) ||
            viewId.equals(FeatureUsageUtils.ANALYZE_SNAPSHOT_VIEW_ID) ||
            viewId.equals(FeatureUsageUtils.CREATE_SWB_INCIDENT_VIEW_ID) ||
            viewId.equals(FeatureUsageUtils.VIEW_LOG_MESSAGES_VIEW_ID) ||
            viewId.equals(FeatureUsageUtils.VIEW_MIDDLEWARE_PERF_VIEW_ID) ||
            viewId.equals(FeatureUsageUtils.MANAGE_SNAPSHOTS_VIEW_ID)) {
            List<Target> packTargets = new ArrayList<Target>();
            for (TargetInstance target : targets) {
                packTargets.add(new Target(target.getTargetName(), target.getTargetType()));
            }

            //For each supported license pack, find the licensed targets from the input diag collection targets
            int i = 0;
            Map<String, List<Target>> licensedTargetsMap = new HashMap<String, List<Target>>();
            List<Target> licensedTargets;
            List<Target> nonLicensedTargets;
            List<Target> otherTargets;
            for (; i < LICENSE_PACKS.length && packTargets != null && packTargets.size() > 0; i++) {
                licensedTargets = new ArrayList<Target>();
                nonLicensedTargets = new ArrayList<Target>();
                LicenseUtil.getLicenseInfoForTargets(request, packTargets, LICENSE_PACKS[i], licensedTargets,
                                                     nonLicensedTargets);
                // size() is never negative, so this records every pack, even one with no licensed
                // targets.
                if (licensedTargets != null && licensedTargets.size() >= 0) {
                    licensedTargetsMap.put(LICENSE_PACKS[i], licensedTargets);
                }
                otherTargets = new ArrayList<Target>();
                otherTargets.addAll(nonLicensedTargets);
                //from the original input list, get the list of targets that is *not* licensed
                for (Target t : packTargets) {
                    if (! (licensedTargets.contains(t)
                        ||
                        nonLicensedTargets.contains(t))) {
                        otherTargets.add(t);
                    }
                }
                packTargets = otherTargets;
            } //end for
            // Given the check above, this map is non-empty whenever at least one pack was
            // evaluated.
            if (licensedTargetsMap.size() <= 0) {
                return; //no licensed targets found
            }

            boolean connCreated = false;
            OracleCallableStatement stmt = null;
            try {
                // Only a connection opened here is closed in the finally block; a connection
                // passed in is left open for the caller.
                if (conn == null) {
                    connCreated = true;
                    conn = EMSecurityContext.getConnection();
                }
                stmt = (OracleCallableStatement)conn.prepareCall(FeatureUsageUtils.LOG_FEATURE_USAGE_SQL);
                stmt.clearParameters();
                ARRAY fuTargetInstanceDbArray = getDiagCollectionFuTgtDBARRAY(licensedTargetsMap, viewId, conn);
                stmt.setARRAY(1, fuTargetInstanceDbArray);
                stmt.execute();
            } finally {
                // Passing null for the connection makes JDBCUtil close only the statement.
                JDBCUtil.close((connCreated) ? conn : null, stmt);
            }
        } //end if
    }

    private static ARRAY getDiagCollectionFuTgtDBARRAY(Map<String, List<Target>> licensedTargetsMap, String viewId,
                                                        Connection conn) throws Exception {
        List fuTargetInstanceDbList = new ArrayList();
        if (licensedTargetsMap != null && viewId != null) {
            //create a list of Object, each element being an Obect[]
            Iterator<String> packIt = licensedTargetsMap.keySet().iterator();
            while (packIt.hasNext()) {
                String packLabel = packIt.next();
                List<Target> packTargets = licensedTargetsMap.get(packLabel);
                if (packLabel != null && packTargets != null && packTargets.size() > 0) {
                    for (Target packTarget : packTargets) {
                        // The field order must match the attribute order of the
                        // SYSMAN.EM_OFFLINE_DC_FUTGT database type: name, type, pack, view.
                        Object[] fuTargetInstanceDbObjArray =
                            new Object[] { packTarget.getTargetName(), packTarget.getTargetType(), packLabel, viewId };
                        fuTargetInstanceDbList.add(fuTargetInstanceDbObjArray);
                    }
                }
            }
        }

        ARRAY fuTargetInstanceDbArray =
            getDBArray(FeatureUsageUtils.EM_OFFLINE_DC_FUTGT_ARRAY, FeatureUsageUtils.EM_OFFLINE_DC_FUTGT,
                        fuTargetInstanceDbList, conn);
        return fuTargetInstanceDbArray;
    }

    //--Private Methods-----------------------------------------------
    private static ARRAY getDBArray(String arrayType, String structType, Collection objects,
                                    Connection conn) throws SQLException {
        ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(arrayType, conn);
        List output = new ArrayList();
        Iterator itr = objects.iterator();
        while (itr.hasNext()) {
            STRUCT struct = getDBStructObj(structType, itr.next(), conn);
            output.add(struct);
        }
        return new ARRAY(arrayDesc, conn, output.toArray());
    }

    private static STRUCT getDBStructObj(String structType, Object value,
                                         Connection conn) throws SQLException {
        // The descriptor is looked up again for every element, so a large target list repeats this
        // lookup once per row.
        StructDescriptor structDescInst = StructDescriptor.createDescriptor(structType, conn);
        STRUCT tgtData = new STRUCT(structDescInst, conn, (Object[])value);
        return tgtData;
    }
}
