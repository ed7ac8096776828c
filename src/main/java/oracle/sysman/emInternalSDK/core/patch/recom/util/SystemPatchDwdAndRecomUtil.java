package oracle.sysman.emInternalSDK.core.patch.recom.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchRecommendationMgr;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * System patch download and recommendation utility.
 * 
 */

public class SystemPatchDwdAndRecomUtil {
    private static final String UNKNOWN_SIZE = "Unknown";
    private static String[] sizeFormats = {"KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB", "NB", "DB", "Byte(s)"};
    private static ResourceBundle rb = null;
    private static Locale m_locale = null;
    private static final String SYSTEM_PATCH_DWD_AND_RECOM_MSG_CLASS =
        "oracle.sysman.emInternalSDK.core.patch.recom.resource.SystemPatchDwdAndRecomMsg";
    private static final String EVALUATED_BY_SYS_RECOM = "SYS_RECOM";
    /**
     * The key is the full four-column tuple of system patch, sub-patch, system target and member
     * target. A re-evaluation updates the applicability flag and the evaluation time, but leaves
     * the ids.
     */
    private static final String S_INSERT_PATCH_APPLICABLE_INFO =
        "merge into EM_PA_PATCH_APPLICABLE_INFO p using\n" + "  (\n" + "   select ? as SYSTEM_PATCH_UID,   ? as SUB_PATCH_UID,\n"
            + "          ? as SYSTEM_TARGET_GUID,   ? as SUB_TARGET_GUID,\n" + "          ? as IS_APPLICABLE,   ? as LAST_EVALUATED,\n"
            + "          ? as LAST_EVALUATED_BY,\n" + "          ? as SYSTEM_PATCH_ID,\n"
            + "          ? as SUB_PATCH_ID from dual  ) n\n" + "on (n.SYSTEM_PATCH_UID = p.SYSTEM_PATCH_UID\n"
            + "    and n.SUB_PATCH_UID = p.SUB_PATCH_UID\n" + "    and n.SYSTEM_TARGET_GUID = p.SYSTEM_TARGET_GUID\n"
            + "    and n.SUB_TARGET_GUID = p.SUB_TARGET_GUID)\n" + "when not matched then\n" + "  insert \n"
            + "  (SYSTEM_PATCH_UID, SUB_PATCH_UID, SYSTEM_TARGET_GUID, SUB_TARGET_GUID,\n"
            + "   IS_APPLICABLE, LAST_EVALUATED, LAST_EVALUATED_BY, SYSTEM_PATCH_ID, SUB_PATCH_ID)\n" + "  values\n"
            + "  (n.SYSTEM_PATCH_UID, n.SUB_PATCH_UID, n.SYSTEM_TARGET_GUID, n.SUB_TARGET_GUID, n.IS_APPLICABLE, n.LAST_EVALUATED, n.LAST_EVALUATED_BY, n.SYSTEM_PATCH_ID, n.SUB_PATCH_ID)\n"
            + "when matched then\n" + "  update set p.LAST_EVALUATED         = n.LAST_EVALUATED,\n"
            + "             p.LAST_EVALUATED_BY      = n.LAST_EVALUATED_BY,\n" + "             p.IS_APPLICABLE          = n.IS_APPLICABLE\n";
    /**
     * The merge matches on TARGET_GUID plus SYS_RECOM only, not on PATCH_UID. Each target
     * therefore keeps at most one SYS_RECOM row, and a new patch overwrites PATCH_UID in place. On
     * insert, the evaluation time and evaluator also fill the INITIALLY_DISCOVERED columns.
     */
    private static final String S_INSERT_FINAL_RECOM =
        "merge into MOS_PA_FINAL_RECOM p using\n" + "  (\n" + "   select ? as PATCH_UID,   ? as TARGET_GUID,\n"
            + "          ? as RECOM_UID,   ? as LAST_EVALUATED,\n" + "          ? as LAST_EVALUATED_BY from dual\n" + "  ) n\n"
            + "on (n.TARGET_GUID = p.TARGET_GUID and n.LAST_EVALUATED_BY = 'SYS_RECOM' and p.LAST_EVALUATED_BY = 'SYS_RECOM')\n" + "when not matched then\n" + "  insert \n"
            + "  (PATCH_UID, TARGET_GUID, RECOM_UID, INITIALLY_DISCOVERED,\n" + "   INITIALLY_DISCOVERED_BY, LAST_EVALUATED, LAST_EVALUATED_BY)\n"
            + "  values\n"
            + "  (n.PATCH_UID, n.TARGET_GUID, n.RECOM_UID, n.LAST_EVALUATED, n.LAST_EVALUATED_BY, n.LAST_EVALUATED, n.LAST_EVALUATED_BY)\n"
            + "when matched then\n" + "  update set p.LAST_EVALUATED         = n.LAST_EVALUATED,\n"
            + "             p.LAST_EVALUATED_BY      = n.LAST_EVALUATED_BY,\n" + "             p.PATCH_UID              = n.PATCH_UID\n";
    /**
     * An existing PATCH_UID row only gets LAST_SEEN_TIMESTAMP refreshed. All other metadata,
     * including TEXT_CONTENT, stays as first loaded.
     */
    private static final String S_INSERT_UPDATE_PATCH_MD =
        "merge into MGMT_ARU_PATCH_RECOM_MD p using\n" + "  (\n"
            + "   select ? as PATCH_UID,   ? as IS_EXTERNAL,\n"
            + "          ? as CATEGORY,    ? as REQUEST_ID,\n"
            + "          ? as PATCH_ID,    ? as PATCH_NAME,\n"
            + "          ? as PATCH_TYPE,  ? as PLATFORM_ID,\n"
            + "          ? as PRODUCT_ID,  ? as RELEASE_ID,\n"
            + "          ? as LANGUAGE_ID, ? as CLASSIFICATION_ID,\n"
            + "          ? as ABSTRACT,    ? as JOB_TIMESTAMP,\n"
            + "          ? as TEXT_CONTENT,? as EVALUATED_BY from dual\n" + "  ) n\n"
            + "on (n.PATCH_UID = p.PATCH_UID)\n" + "when not matched then\n" + "  insert \n" + "  (PATCH_UID, IS_EXTERNAL, CATEGORY, REQUEST_ID,\n"
            + "   PATCH_ID, PATCH_NAME, PATCH_TYPE, PLATFORM_ID,\n"
            + "   PRODUCT_ID, RELEASE_ID, LANGUAGE_ID, CLASSIFICATION_ID,\n"
            + "   ABSTRACT, LOAD_TIMESTAMP, LAST_SEEN_TIMESTAMP, EVALUATED_BY, TEXT_CONTENT)\n" + "  values\n"
            + "  (n.PATCH_UID, n.IS_EXTERNAL, n.CATEGORY, n.REQUEST_ID,\n"
            + "   n.PATCH_ID, n.PATCH_NAME, n.PATCH_TYPE, n.PLATFORM_ID,\n"
            + "   n.PRODUCT_ID, n.RELEASE_ID, n.LANGUAGE_ID, n.CLASSIFICATION_ID,\n"
            + "   n.ABSTRACT, n.JOB_TIMESTAMP, n.JOB_TIMESTAMP, n.EVALUATED_BY, n.TEXT_CONTENT)\n"
            + "when matched then\n" + "  update set p.LAST_SEEN_TIMESTAMP = n.JOB_TIMESTAMP\n";
    private static final String S_PA_POST_LOAD = "begin ? := PA_RECOM_UTIL.POST_DATA_LOAD(); end;";
    private static final Logger s_log = Logger.getLogger(SystemPatchDwdAndRecomUtil.class);
    private static boolean debug = s_log.isFineEnabled();
    private static final String ENGR_SYS_RECOM_SERVICE_TYPE = "EngrSysPatchRecom";
    public static final String TARGET_GUID_PARAM = "targetGuid";
    public static final String PATCH_CID_PARAM = "patchUid";
    private static final String ARU_PATCH_RECOM_URI = "/Orion/Services/recommended_patches";

    /**
     * Get a SystemPatchRecommendationMgr instance of the given system target type
     * 
     * @param recommendatonManagerClassName
     *            the class name of system patch recommendation manager
     * @param systemTargetType
     *            the system target type to which the manager is belong
     * @return an instance of SystemPatchRecommendationMgr
     * @throws SystemPatchDwdAndRecomException
     */
    public static SystemPatchRecommendationMgr getSystemPatchRecommendationMgr(final String recommendatonManagerClassName,
                                                                               final String systemTargetType)
        throws SystemPatchDwdAndRecomException {

        // create an instance of recommendation manager
        try {
            // The class named here must have a public constructor that takes the system target
            // type as a single String. Every failure, including a class that is not a
            // SystemPatchRecommendationMgr, becomes EMS3002.
            Class<?> clazz = Class.forName(recommendatonManagerClassName);
            Constructor<?> ctor = clazz.getConstructor(String.class);
            return (SystemPatchRecommendationMgr) ctor.newInstance(systemTargetType);
        } catch (ClassNotFoundException e) {
            s_log.severe("Cannot find the class " + recommendatonManagerClassName + " of type " + systemTargetType, e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } catch (NoSuchMethodException e) {
            s_log.severe("Cannot find the constructor " + recommendatonManagerClassName + "(String systemTargetType)", e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } catch (Exception e) {
            s_log.severe("Error occurs when invoke the method getSystemPatchRecommendationMgr: " + e.getMessage(), e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        }
    }

    /**
     * Get a EngrSysMemberPatchRecommendationService instance according to the given system target type, member target type and
     * recommend service class name.
     * 
     * @param recomServiceClassName
     *            the class name of member patch recommendation service
     * @param systemTargetType
     *            the system target type to which the service is belong
     * @param memberTargetType
     *            the member target type to which the service is belong
     * @return an instance of EngrSysMemberPatchRecommendationService
     * 
     * @throws SystemPatchDwdAndRecomException
     */
    public static EngrSysMemberPatchRecommendationService getEngrSysMemberPatchRecommendationService(final String recomServiceClassName,
                                                                                                     final String systemTargetType,
                                                                                                     final String memberTargetType)
        throws SystemPatchDwdAndRecomException {
        // create an instance of recommend service
        try {
            // The class named here must have a public (String systemTargetType, String
            // memberTargetType) constructor.
            Class<?> clazz = Class.forName(recomServiceClassName);
            Constructor<?> ctor = clazz.getConstructor(String.class, String.class);
            return (EngrSysMemberPatchRecommendationService) ctor.newInstance(systemTargetType, memberTargetType);
        } catch (ClassNotFoundException e) {
            s_log.severe("Cannot find the class " + recomServiceClassName + " of type " + systemTargetType + "." + memberTargetType, e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } catch (NoSuchMethodException e) {
            s_log.severe("Cannot find the constructor " + recomServiceClassName
                + "(String systemTargetType, String memberTargetType)",
                          e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } catch (Exception e) {
            s_log.severe("Error occurs when invoke the method getEngrSysMemberPatchRecommendationService : " + e.getMessage(), e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        }
    }

    /**
     * Insert a record of pathch into MGMT_ARU_PATCH_RECOM_MD table
     * 
     * @param conn
     *            the connection to repository DB
     * @param patch
     *            patch to store
     * @param timeStamp
     *            the timeStamp of insert operation
     * @throws SystemPatchDwdAndRecomException
     */
    public static void StoreToUpdatePatchMD(final Connection conn, final Patch patch, final Timestamp timeStamp)
        throws SystemPatchDwdAndRecomException {
        OraclePreparedStatement stmt_INSERT_UPDATE_PATCH_MD = null;
        String patchUID = patch.getUniquePatchID();
        String patchID = patch.getPatchID();
        String type = patch.getType();
        String platformID = patch.getPlatformID();
        String productID = patch.getProductID();
        String releaseID = patch.getReleaseID();
        String languageID = patch.getLanguageID();
        String classificationID = patch.getClassificationID();
        String desc = patch.getDescription();
        String metadata = "";
        CLOB metadataClob = null;

        try {
            stmt_INSERT_UPDATE_PATCH_MD = (OraclePreparedStatement) conn.prepareStatement(S_INSERT_UPDATE_PATCH_MD);
            // PATCH_UID is bound as RAW from its hex form, and the same uid also goes into
            // REQUEST_ID as text. The patch id fills both PATCH_ID and PATCH_NAME.
            stmt_INSERT_UPDATE_PATCH_MD.setRAW(1, new RAW(RAW.hexString2Bytes(patchUID)));
            stmt_INSERT_UPDATE_PATCH_MD.setInt(2, 0);
            stmt_INSERT_UPDATE_PATCH_MD.setString(3, "");
            stmt_INSERT_UPDATE_PATCH_MD.setString(4, patchUID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(5, patchID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(6, patchID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(7, type);
            stmt_INSERT_UPDATE_PATCH_MD.setString(8, platformID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(9, productID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(10, releaseID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(11, languageID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(12, classificationID);
            stmt_INSERT_UPDATE_PATCH_MD.setString(13, desc);
            stmt_INSERT_UPDATE_PATCH_MD.setTimestamp(14, timeStamp);
            // The metadata is read after the earlier binds. If reading fails, the catch block logs
            // whatever metadata has been read so far, which is "" at that point.
            metadata = getPatchMetadata(patch);
            metadataClob = getCLOB(metadata, conn);
            stmt_INSERT_UPDATE_PATCH_MD.setCLOB(15, metadataClob);
            stmt_INSERT_UPDATE_PATCH_MD.setString(16, EVALUATED_BY_SYS_RECOM);
            if (debug) {
                s_log.fine("SQL INSERT 'S_INSERT_UPDATE_PATCH_MD'\n STATEMENT => " + S_INSERT_UPDATE_PATCH_MD + "\n PARAMETER => "
                    + patchUID + " , " + patchID + " , " + type + " , " + platformID + " , " + productID + " , " + releaseID + " , "
                    + languageID + " , " + classificationID + " , " + desc + " , " + timeStamp + " , " + metadata);
            }
            stmt_INSERT_UPDATE_PATCH_MD.executeUpdate();
        } catch (Exception e) {
            s_log.severe("Error occurs when invoke method StoreToUpdatePatchMD : " + e.getMessage(), e);
            s_log.severe("SQL INSERT 'S_INSERT_UPDATE_PATCH_MD'\n STATEMENT => " + S_INSERT_UPDATE_PATCH_MD + "\n PARAMETER => "
                + patchUID + " , " + patchID + " , " + type + " , " + platformID + " , " + productID + " , " + releaseID + " , "
                + languageID + " , " + classificationID + " , " + desc + " , " + timeStamp + " , " + metadata);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            if (stmt_INSERT_UPDATE_PATCH_MD != null) {
                JDBCUtil.close(stmt_INSERT_UPDATE_PATCH_MD);
            }
            if (metadataClob != null) {
                try {
                    metadataClob.freeTemporary();
                } catch (SQLException e) {
                    s_log.severe("Error occurs when freeing temporary CLOB : " + e.getMessage(), e);
                }
            }
        }

    }

    /**
     * Refresh m_views after insert recommem chema data into repositroy
     * 
     * @param conn
     *            the connection to repository DB
     * @throws SystemPatchDwdAndRecomException
     */
    public static void postLoad(final Connection conn) throws SystemPatchDwdAndRecomException {
        OracleCallableStatement ocstmt = null;
        try {
            if (debug) {
                s_log.fine("SQL STATEMENT => " + S_PA_POST_LOAD);
            }
            ocstmt = (OracleCallableStatement) conn.prepareCall(S_PA_POST_LOAD);
            ocstmt.registerOutParameter(1, Types.INTEGER);
            ocstmt.execute();
            int code = ocstmt.getInt(1);
            // A non-zero return code from POST_DATA_LOAD becomes EMS3005. It is not caught by the
            // SQLException handler below, so it reaches the caller unchanged.
            if (code != 0) {
                throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3005_ERROR_REFRESH_MVIEW);
            }
        } catch (SQLException e) {
            s_log.severe("Error occurs when invoke method postLoad : " + e.getMessage(), e);
            s_log.severe("SQL STATEMENT => " + S_PA_POST_LOAD);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            if (ocstmt != null) {
                JDBCUtil.close(ocstmt);
            }
        }

    }

    /**
     * Get metadata of patch in string format
     * 
     * @param patch
     *            the instance of patch
     * @return patch metadata in string format
     * @throws IOException
     */
    private static String getPatchMetadata(Patch patch) throws IOException, PatchStoreException {
        InputStream is = patch.getPatchMetadata();
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            // When the patch object carries no metadata stream, the patch is reloaded from the
            // software library by its component URN. If that copy has no stream either, the result
            // is "".
            if (is == null) {
                PatchStoreManager patchStoreMgr = PatchManagerFactory.instance().getPatchStoreManager();
                patch = patchStoreMgr.getPatchByComponentURN(patch.getUrn().toString(), false, true);
                is = patch.getPatchMetadata();
            }
            if (is != null) {
                br = new BufferedReader(new InputStreamReader(is));
                // readLine strips line terminators, so the stored metadata is all the lines
                // concatenated with no newlines between them.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }

        } finally {
            if (br != null) {
                br.close();
            }
        }

        return sb.toString();
    }

    /**
     * Delete records from MOS_PA_FINAL_RECOM table
     * 
     * @param conn
     *            the connection to repository
     * @param systemTargetGuid
     *            the system target guid of the final system path
     * @param patchUid
     *            the unique ID of patch
     * @throws SystemPatchDwdAndRecomException
     */
    public static void deleteFromFinalRecom(final Connection conn, final String systemTargetGuid,
                                            final String patchUid) throws SystemPatchDwdAndRecomException {
        OraclePreparedStatement stmt = null;
        String deleteRecommend = null;
        String[] info = null;
        // The WHERE clause grows with whichever ids are non-empty. The SYS_RECOM filter is always
        // present, so rows from other evaluators are never deleted here.
        if (null == systemTargetGuid || systemTargetGuid.isEmpty()) {
            if (null == patchUid || patchUid.isEmpty()) {
                deleteRecommend = "delete from mos_pa_final_recom where last_evaluated_by = ? ";
            } else {
                deleteRecommend = "delete from mos_pa_final_recom where patch_uid = ? and last_evaluated_by = ? ";
            }
        } else {
            if (null == patchUid || patchUid.isEmpty()) {
                deleteRecommend = "delete from mos_pa_final_recom where target_guid = ? and last_evaluated_by = ? ";
            } else {
                deleteRecommend = "delete from mos_pa_final_recom where target_guid = ? and patch_uid = ? and last_evaluated_by = ? ";
            }
        }
        if (s_log.isFineEnabled()) {
            info =
                new String[] {"SQL delete 'deleteRecommend'", "\n STATEMENT => ", deleteRecommend, "\n PARAMETER => ", systemTargetGuid,
                              patchUid, EVALUATED_BY_SYS_RECOM};
            s_log.fine(getMsg(info));
        }
        try {

            // The bind index advances only for ids that were actually added to the SQL, so the
            // evaluator filter always takes the last placeholder. For example, with only patchUid
            // set it is placeholder 2.
            int count = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(deleteRecommend);
            if (null != systemTargetGuid && !systemTargetGuid.isEmpty()) {
                stmt.setRAW(count, new RAW(RAW.hexString2Bytes(systemTargetGuid)));
                count++;
            }
            if (null != patchUid && !patchUid.isEmpty()) {
                stmt.setRAW(count, new RAW(RAW.hexString2Bytes(patchUid)));
                count++;
            }
            stmt.setString(count, EVALUATED_BY_SYS_RECOM);
            stmt.executeUpdate();
        } catch (SQLException e) {
            s_log.severe("Error occurs when connect to repository :" + e.getMessage(), e);

            info =
                new String[] {"SQL delete 'deleteRecommend'", "\n STATEMENT => ", deleteRecommend, "\n PARAMETER => ", systemTargetGuid,
                              patchUid, EVALUATED_BY_SYS_RECOM};
            s_log.severe(getMsg(info));

            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Insert one record to the repository view MOS_PA_FINAL_RECOM
     * 
     * @param conn
     *            the connection to aru repository
     * @param patchUid
     *            the uniquePatchID of the patch which make decision
     * @param targetGuid,
     *            the targetGuid of target
     * @param timeStamp,
     *            the current timestamp
     * @throws SystemPatchDwdAndRecomException
     */
    public static void storeToFinalRecom(final Connection conn, final String patchUid, final String targetGuid,
                                         final Timestamp timeStamp, final String lastEvaluatedBy)
        throws SystemPatchDwdAndRecomException {
        OraclePreparedStatement stmt_INSERT_FINAL_RECOM = null;
        String recomUid = "";

        try {
            stmt_INSERT_FINAL_RECOM = (OraclePreparedStatement) conn.prepareStatement(S_INSERT_FINAL_RECOM);
            stmt_INSERT_FINAL_RECOM.setRAW(1, new RAW(RAW.hexString2Bytes(patchUid)));
            stmt_INSERT_FINAL_RECOM.setRAW(2, new RAW(RAW.hexString2Bytes(targetGuid)));

            recomUid = computeRecomUid(patchUid, targetGuid);
            stmt_INSERT_FINAL_RECOM.setRAW(3, new RAW(RAW.hexString2Bytes(recomUid)));
            stmt_INSERT_FINAL_RECOM.setTimestamp(4, timeStamp);
            stmt_INSERT_FINAL_RECOM.setString(5, lastEvaluatedBy);
            if (debug) {
                s_log.fine("SQL INSERT 'S_INSERT_FINAL_RECOM'\n STATEMENT => " + S_INSERT_FINAL_RECOM + "\n PARAMETER => " + patchUid
                    + " , " + targetGuid + " , " + recomUid + " , " + timeStamp + " , " + lastEvaluatedBy);
            }
            stmt_INSERT_FINAL_RECOM.executeUpdate();
        } catch (Exception e) {
            s_log.severe("Error occurs when invoke method storeToFinalRecom : " + e.getMessage(), e);
            s_log.severe("SQL INSERT 'S_INSERT_FINAL_RECOM'\n STATEMENT => " + S_INSERT_FINAL_RECOM + "\n PARAMETER => " + patchUid
                + " , " + targetGuid + " , " + recomUid + " , " + timeStamp + " , " + lastEvaluatedBy);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            if (stmt_INSERT_FINAL_RECOM != null) {
                JDBCUtil.close(stmt_INSERT_FINAL_RECOM);
            }
        }

    }

    /**
     * Compute MD5 RECOM_UID of recommendation schema table
     * 
     * @param patchUid
     *            the uniquePatchID of the patch which make decision
     * @param targetGuid,
     *            the targetGuid of target
     * @return the upper-case hex MD5 digest of "patchUid:targetGuid"
     * @throws NoSuchAlgorithmException
     */
    private static String computeRecomUid(final String patchUid, final String targetGuid) throws NoSuchAlgorithmException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // The digest input is "patchUid:targetGuid". The same pair always produces the same
            // RECOM_UID, so a repeated evaluation maps to the same value.
            StringBuffer msgBuf = new StringBuffer(512);
            msgBuf.append(patchUid);
            msgBuf.append(":");
            msgBuf.append(targetGuid);
            String msg = msgBuf.toString();

            // This uses String.getBytes() with the platform default charset. Non-ASCII ids would
            // therefore hash differently on platforms with different defaults.
            byte[] byteMD5 = md.digest(msg.getBytes());

            StringBuffer sb = new StringBuffer(512);
            for (int i = 0; i < byteMD5.length; i++) {
                int ndata = byteMD5[i] & 0xff;
                String str = Integer.toHexString(ndata);
                // Each byte is zero-padded to two hex digits, so the 16-byte MD5 always becomes
                // exactly 32 hex characters. For example, byte 0x0A becomes "0a", not "a".
                if (str.length() == 1) {
                    str = "0" + str;
                }

                sb.append(str);
            }

            // Upper-casing keeps the result in the same form as the other hex ids passed to
            // RAW.hexString2Bytes.
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            s_log.severe("Unable to get MD5 RECOM UID - " + e.getMessage(), e);
            throw e;
        }

    }

    /**
     * Transform a String to CLOB type value
     * 
     * @param xmlData
     *            the String need to transform
     * @param conn
     *            the connection to repository
     * @return a CLOB value
     * @throws SQLException
     * @throws IOException
     */
    private static CLOB getCLOB(final String xmlData, final Connection conn) throws SQLException, IOException {

        CLOB tmpClob = null;

        try {
            // The temporary CLOB lasts for the session, and the caller binds it into the
            // statement. On a write failure it is freed before the exception is rethrown, so a
            // half-written temporary does not remain.
            tmpClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
            tmpClob.open(CLOB.MODE_READWRITE);
            Writer tmpClobWriter = tmpClob.getCharacterOutputStream();
            tmpClobWriter.write(xmlData);
            tmpClobWriter.flush();
            tmpClobWriter.close();
            tmpClob.close();
        } catch (SQLException e) {
            if (tmpClob != null) {
                tmpClob.freeTemporary();
            }

            throw e;
        } catch (IOException e) {
            if (tmpClob != null) {
                tmpClob.freeTemporary();
            }

            throw e;
        }

        return (tmpClob);
    }

    /**
     * 
     * Remove records from em_pa_patch_applicable_info table.
     * if system target guid is specified, remove all system sub-patch recommendations on the given system target.
     * if no system target guid specified, remove all system sub-patch recommendations.
     * if patch uid is specified, only the records of that system patch are removed.
     * 
     * @param conn
     *            the connection to repository
     * @param systemTargetGuid
     *            system target guid
     * @param patchUid
     *            system patch unique ID
     * @throws SystemPatchDwdAndRecomException
     */
    public static void deleteFromPatchApplicableInfo(final Connection conn, final String systemTargetGuid,
                                                     final String patchUid) throws SystemPatchDwdAndRecomException {
        OraclePreparedStatement stmt = null;
        String deleteApplicable = null;
        String[] info = null;
        // Unlike the final-recommendation delete, this one has no evaluator filter. With both ids
        // empty it clears the whole table.
        if (null == systemTargetGuid || systemTargetGuid.isEmpty()) {
            if (null == patchUid || patchUid.isEmpty()) {
                deleteApplicable = "delete from em_pa_patch_applicable_info";
            } else {
                deleteApplicable = "delete from em_pa_patch_applicable_info where system_patch_uid = ?";
            }

        } else {
            if (null == patchUid || patchUid.isEmpty()) {
                deleteApplicable = "delete from em_pa_patch_applicable_info where system_target_guid = ?";
            } else {
                deleteApplicable = "delete from em_pa_patch_applicable_info where system_target_guid = ? and system_patch_uid = ?";
            }
        }
        if (s_log.isFineEnabled()) {
            info =
                new String[] {"SQL delete 'deleteApplicable'", "\n STATEMENT => ", deleteApplicable, "\n PARAMETER => ",
                              systemTargetGuid, patchUid};
            s_log.fine(getMsg(info));
        }
        try {
            int count = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(deleteApplicable);
            if (null != systemTargetGuid && !systemTargetGuid.isEmpty()) {
                stmt.setRAW(count, new RAW(RAW.hexString2Bytes(systemTargetGuid)));
                count++;
            }
            if (null != patchUid && !patchUid.isEmpty()) {
                stmt.setRAW(count, new RAW(RAW.hexString2Bytes(patchUid)));
            }
            stmt.executeUpdate();
        } catch (SQLException e) {
            s_log.severe("Error occurs when connect to repository :" + e.getMessage(), e);
            info =
                new String[] {"SQL delete 'deleteApplicable'", "\n STATEMENT => ", deleteApplicable, "\n PARAMETER => ",
                              systemTargetGuid, patchUid};
            s_log.severe(getMsg(info));
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * 
     * Insert result into EM_PA_PATCH_APPLICABLE_INFO table
     * 
     * @param conn
     *            the connection to repository
     * @param context
     *            the Systempatch which to be evaluate
     * @param recResult
     *            the sys patch recomendation result
     * @param timeStamp
     *            the current time
     * @throws SystemPatchDwdAndRecomException
     */
    public static void storeToPatchApplicableInfo(final Connection conn, final SystemPatchRecomEval.SubPatchAppliContext context,
                                                  final SystemPatchRecomEval.PatchRecomResult recResult, final Timestamp timeStamp)
        throws SystemPatchDwdAndRecomException {
        OraclePreparedStatement stmt_INSERT_PATCH_APPLICABLE_INFO = null;
        SystemPatch systemPatch = context.getSystemPatch();
        final String systemPatchUid = systemPatch.getUniquePatchID();
        final String systemPatchId = systemPatch.getPatchID();
        final String systemTargetGuid = context.getSystemTarget().getGUID();
        final String targetGuid = context.getMemberTgt().getGUID();
        final String subpatchId = context.getSubPatchID();
        final String subpatchUid = context.getSubPatchUID();
        final int result = recResult.getValue();

        try {
            stmt_INSERT_PATCH_APPLICABLE_INFO = (OraclePreparedStatement) conn.prepareStatement(S_INSERT_PATCH_APPLICABLE_INFO);
            stmt_INSERT_PATCH_APPLICABLE_INFO.setRAW(1, new RAW(RAW.hexString2Bytes(systemPatchUid)));
            stmt_INSERT_PATCH_APPLICABLE_INFO.setRAW(2, new RAW(RAW.hexString2Bytes(subpatchUid)));
            stmt_INSERT_PATCH_APPLICABLE_INFO.setRAW(3, new RAW(RAW.hexString2Bytes(systemTargetGuid)));
            stmt_INSERT_PATCH_APPLICABLE_INFO.setRAW(4, new RAW(RAW.hexString2Bytes(targetGuid)));
            stmt_INSERT_PATCH_APPLICABLE_INFO.setInt(5, result);
            stmt_INSERT_PATCH_APPLICABLE_INFO.setTimestamp(6, timeStamp);
            stmt_INSERT_PATCH_APPLICABLE_INFO.setString(7, EVALUATED_BY_SYS_RECOM);
            stmt_INSERT_PATCH_APPLICABLE_INFO.setRAW(8, new RAW(RAW.hexString2Bytes(systemPatchId)));
            stmt_INSERT_PATCH_APPLICABLE_INFO.setRAW(9, new RAW(RAW.hexString2Bytes(subpatchId)));
            if (debug) {
                s_log.fine("SQL INSERT 'S_INSERT_PATCH_APPLICABLE_INFO'\n STATEMENT => " + S_INSERT_PATCH_APPLICABLE_INFO
                    + "\n PARAMETER => " + systemPatchUid + " , " + subpatchUid + " , " + systemTargetGuid + " , " + targetGuid + " , "
                    + result + " , " + timeStamp);
            }

            stmt_INSERT_PATCH_APPLICABLE_INFO.executeUpdate();

        } catch (SQLException e) {
            s_log.severe("Error occurs when invoke method storeToPatchApplicableInfo : " + e.getMessage(), e);
            s_log.severe("SQL INSERT 'S_INSERT_PATCH_APPLICABLE_INFO'\n STATEMENT => " + S_INSERT_PATCH_APPLICABLE_INFO
                + "\n PARAMETER => " + systemPatchUid + " , " + subpatchUid + " , " + systemTargetGuid + " , " + targetGuid + " , "
                + result + " , " + timeStamp);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            if (stmt_INSERT_PATCH_APPLICABLE_INFO != null) {
                JDBCUtil.close(stmt_INSERT_PATCH_APPLICABLE_INFO);
            }
        }
    }

    /**
     * Query MOS to search system patch and its sub patches according to the given search parameter.
     * 
     * @param conn
     *            the connection to repository
     * @param searchParam
     *            the search parameter
     * @return patches found on MOS site
     * @throws SystemPatchDwdAndRecomException
     */
    public static List<Patch> searchPatchesFromMOS(final Connection conn, final Map<String, String> searchParam)
        throws SystemPatchDwdAndRecomException {
        ARUClient aruClient = null;
        try {
            // A new client is logged in for each call and always logged out in the finally block,
            // including when the search fails.
            aruClient = ARUClientFactory.instance().createARUClient(new PatchContext(conn));
            aruClient.login();
            return aruClient.searchPatches(searchParam);
        } catch (ARUException e) {
            String errorMsg = "Error occurs when invoke method searchPatchesFromMOS";
            s_log.severe(errorMsg, e);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            if (null != aruClient) {
                aruClient.logout();
            }
        }
    }

    /**
     * Get Patch Recommendation XML
     * 
     * @param conn
     *            the connection to repository
     * @return XML fileStream
     * @throws Exception
     */
    public static InputStream getPatchRecommendationXML(final Connection conn) throws Exception {
        ARUClient aruClient = null;
        try {
            aruClient = ARUClientFactory.instance().createARUClient(new PatchContext(conn));
            aruClient.login();
            // The client is logged out in the finally block before the caller reads the returned
            // stream.
            return aruClient.getHTTPConnection().doGetAsInputStream(ARU_PATCH_RECOM_URI);
        } finally {
            if (null != aruClient) {
                aruClient.logout();
            }
        }
    }

    /**
     * Compare the given target version and patch version
     * 
     * @param patchVersion
     *            the version of patch
     * @param targetVersion
     *            the version of target
     * @return -1 if target version is great than patch version 0 if target version equals to patch version 1 if target version is
     *         less than patch version
     */
    public static int compare(final String patchVersion, final String targetVersion) {
        String patVer = patchVersion;
        String tgtVer = targetVersion;
        if (patVer == null || patVer.isEmpty()) {
            patVer = "0";
        }
        if (tgtVer == null || tgtVer.isEmpty()) {
            tgtVer = "0";
        }
        String[] patchVerTokens = getNumsFromVersion(patVer);
        String[] targetVerTokens = getNumsFromVersion(tgtVer);

        final int patVerLen = patchVerTokens.length;
        final int tgtVerLen = targetVerTokens.length;

        if (patVerLen != tgtVerLen) {
            // pad the shorter token list with "0"
            if (patVerLen > tgtVerLen) {
                String[] newTargetVerTokens = new String[patVerLen];
                for (int i = 0; i < tgtVerLen; ++i) {
                    newTargetVerTokens[i] = targetVerTokens[i];
                }
                for (int j = tgtVerLen; j < patVerLen; ++j) {
                    newTargetVerTokens[j] = "0";
                }
                targetVerTokens = newTargetVerTokens;
            } else {
                String[] newPatchVerTokens = new String[tgtVerLen];
                for (int i = 0; i < patVerLen; ++i) {
                    newPatchVerTokens[i] = patchVerTokens[i];
                }
                for (int j = patVerLen; j < tgtVerLen; ++j) {
                    newPatchVerTokens[j] = "0";
                }
                patchVerTokens = newPatchVerTokens;
            }
        }

        // The first unequal token decides the result. The sign is patch relative to target: 1
        // means the patch version is higher.
        for (int i = 0; i < patchVerTokens.length; ++i) {
            // Tokens are compared numerically, not as text, so "10" is greater than "9". A token
            // outside the int range makes Integer.valueOf throw NumberFormatException.
            int comparison = Integer.valueOf(patchVerTokens[i]).compareTo(Integer.valueOf(targetVerTokens[i]));
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    /**
     * 
     * Get the numeric tokens of a version string
     * 
     * @param version
     *            the string of version
     * @return the numeric tokens, an empty token becomes "0"
     */
    private static String[] getNumsFromVersion(final String version) {
        List<String> numsList = new ArrayList<String>();
        if (version != null && !version.isEmpty()) {
            // String.split drops trailing empty tokens, so "12c" gives just ["12"]. Empty tokens
            // in the middle, as in "1..2", become "0".
            String[] tokens = version.replaceAll("[^0-9]", ".").split("\\.");
            for (String token : tokens) {
                if (token.length() == 0) {
                    numsList.add("0");
                } else {
                    numsList.add(token);
                }
            }
        }
        return numsList.toArray(new String[0]);

    }

    /**
     * 
     * Get the message from resource bundle by the given key. If value arguments is specified, then replace the corresponding positions
     * pattern in the string with values.
     * 
     * @param key
     *            key to find the specific message
     * @param values
     *            values is used to replace the corresponding positions pattern in the string with values
     * @return message
     */
    public static String getMessage(final String key, final Object[] values) {
        String message = "";

        // The bundle and locale are resolved once, on the first call, and cached statically. Later
        // calls reuse them even if the client locale changes. A missing key makes getString throw
        // MissingResourceException.
        if (rb == null) {
            ClassLoader ldr = Thread.currentThread().getContextClassLoader();
            if (m_locale == null) {
                m_locale = NLSUtil.getClientLocale();
            }
            rb = ResourceBundle.getBundle(SYSTEM_PATCH_DWD_AND_RECOM_MSG_CLASS, m_locale, ldr);
        }

        if (rb != null) {
            message = rb.getString(key);
            // MessageFormat is applied only when arguments are given. Without arguments, quotes
            // and braces in the message are returned literally.
            if (values != null && values.length > 0) {
                message = MessageFormat.format(message, values);
            }
        }

        return message;
    }

    /**
     * 
     * Convert the size value in 'bytes' to readable size string.
     * 
     * @param size
     *            size value in bytes
     * @return a readable size display string
     */
    public static String formatSize(String size) {
        if (size == null || "".equals(size)) {
            return "";
        }

        // The literal "Unknown" is matched case-insensitively and is shown as "Not Applicable",
        // not as a size.
        if (UNKNOWN_SIZE.equalsIgnoreCase(size)) {
            return "Not Applicable";
        }

        String displaySize = null;

        try {
            double sizeNumber = Double.parseDouble(size);
            int i = sizeFormats.length;

            while (i > 0) {
                // This finds the largest power of 1024 that the size reaches, from 1024^11 down to
                // 1024^1. Index i then points one past the matching unit name. For example, 1536
                // stops at i=1, giving 1536/1024 = 1.5 and the name sizeFormats[0], so the result
                // is "1.5 KB".
                if (sizeNumber >= Math.pow((double) 1024, i)) {
                    break;
                }
                i--;
            }

            double divider = Math.pow((double) 1024, i);
            // The value is rounded to one decimal place. For example, 1600 bytes is 1.5625 KB,
            // which shows as "1.6 KB".
            double rounder = Math.pow((double) 10, 1);
            double value = (double) Math.round(sizeNumber / divider * rounder) / rounder;

            // Below 1024 the divider is 1024^0 = 1, so the raw byte count is kept and labelled
            // with the last entry, e.g. "500.0 Byte(s)".
            if (i == 0) {
                displaySize = value + " " + sizeFormats[sizeFormats.length - 1];
            } else {
                displaySize = value + " " + sizeFormats[i - 1];
            }

        } catch (Exception e) {
            displaySize = "";
        }

        return displaySize;
    }

    /**
     * Convert the time duration (millisecond) to a human-readable time string.
     * 
     * @param timeMs
     *            the time duration to convert
     * @return a human-readable time string
     */
    public static String convertMs2Str(final long timeMs) {
        long time = timeMs / 1000;

        // Durations under one second keep millisecond precision, e.g. 999 gives "[999ms]".
        // Negative values also take this branch.
        if (timeMs < 1000) {
            String fmtTime = "[" + String.valueOf(timeMs) + "ms]";
            return fmtTime;
        }

        // Longer durations are truncated to whole seconds. Zero hours and zero minutes are
        // omitted, but seconds are always shown. For example, 3725000 ms gives 3725 s, which
        // prints as "[1h2m5s]", and 60000 ms gives "[1m0s]".
        int ss = (int) (time % 60);
        int mm = (int) (time % 3600 / 60);
        int hh = (int) (time / 3600);
        String fmtTime = "[";

        if (hh != 0) {
            fmtTime += Integer.toString(hh) + "h";
        }

        if (mm != 0) {
            fmtTime += Integer.toString(mm) + "m";
        }

        fmtTime += Integer.toString(ss) + "s]";
        return fmtTime;
    }

    /**
     * Get the newer of the two specified system patches
     * 
     * @param sysPatchA
     * @param sysPatchB
     * @return the newer system patch of sysPatchA and sysPatchB
     */
    public static SystemPatch getNewerSystemPatch(final SystemPatch sysPatchA, final SystemPatch sysPatchB) {
        if (null == sysPatchA && null == sysPatchB) {
            return null;
        } else if (null == sysPatchA) {
            return sysPatchB;
        } else if (null == sysPatchB) {
            return sysPatchA;
        } else {
            // Patch ids are compared as ints, so a non-numeric id throws NumberFormatException. On
            // equal ids, sysPatchB is returned.
            int patchAID = Integer.parseInt(sysPatchA.getPatchID());
            int patchBID = Integer.parseInt(sysPatchB.getPatchID());
            if (patchAID > patchBID) {
                return sysPatchA;
            } else {
                return sysPatchB;
            }
        }

    }

    /**
     * Compare only the date component from version-date.
     * Will not compare the date components if either one is "0".
     * 
     * @param targetVersionDate
     * @param patchVersionDate
     * @return 1 if target date is later than patch date, 0 if they are equal or the check is skipped, -1 if target date is earlier
     *         than patch date
     */
    public static int compareDate(final String targetVersionDate, final String patchVersionDate) {

        // A "0" date on either side means "no date" and counts as equal. Non-numeric dates throw
        // NumberFormatException, and a null date throws NullPointerException in the check.
        if (isSkipCheckAtDateStamp(targetVersionDate, patchVersionDate)) {
            return 0;
        }

        return Integer.valueOf(targetVersionDate).compareTo(Integer.valueOf(patchVersionDate));
    }

    /**
     * Returns true if either of version-date is "0"
     * 
     * @param targetVersionDate
     * @param patchVersionDate
     * @return true if the date comparison should be skipped
     */

    private static boolean isSkipCheckAtDateStamp(final String targetVersionDate, final String patchVersionDate) {
        return (targetVersionDate.equals("0")
            || patchVersionDate.equals("0"));
    }

    /**
     * Extract the part of a version string to compare.
     * Ex : 12.2.0.2.0.180417
     * only version check - ignore date comparison - 12.2.0.2.0
     * only date check - 180417
     * 
     * EX:
     * eg: 1.2.3.4.5.20180129
     * (1.2.3.4.5.20180129).(1.2.3.4.5).(.).(20180129)
     * eg: 1.2.3.4.5
     * (1.2.3.4.5).(1.2.3.4.5).(null).(null)
     * eg.1.2.3.4.5.20180129.5.6.7
     * input - with oneoff patch info appended at the end
     * output - 1.2.3.4.5.20180129
     * 
     * If the version does not match, the date is "0" and the base is the version itself.
     * A missing group gives "0".
     * 
     * @param version
     * @param getBase
     * @param getDate
     * @return the requested part of the version
     */
    public static String getVersionToCompare(final String version, final boolean getBase, final boolean getDate) {
        // Only the fifth version component must be a single digit. Group 1 is the base plus an
        // optional dotted date, group 2 is the five-part base, and group 4 is the date. Anything
        // after the date, such as appended one-off fields, is dropped by ".*". For example,
        // "1.2.3.4.5.20180129.5.6.7" gives base "1.2.3.4.5" and date "20180129".
        Pattern r = Pattern.compile("((\\d+\\.\\d+\\.\\d+\\.\\d+\\.\\d)(\\.)?(\\d+)?).*");
        Matcher m = r.matcher(version);
        if (m.find()) {
            // When both parts are requested, the caller gets the base and date together, e.g.
            // "12.2.0.2.0.180417". When neither part is requested, the method falls through and
            // returns "0".
            if (getBase && getDate) {
                return m.group(1) == null ? "0" : m.group(1);
            }
            if (getBase) {
                return m.group(2) == null ? "0" : m.group(2);
            }
            if (getDate) {
                return (m.group(4) == null) ? "0" : m.group(4);
            }
        } else {
            // A version that does not match the pattern has no date ("0"), and its base is the
            // whole string unchanged.
            if (getDate) {
                return "0";
            }
            if (getBase) {
                return version;
            }
        }
        return "0";
    }

    public static String getDateFromVersion(String version, boolean getBase) {
        return getVersionToCompare(version, getBase, !getBase);
    }

    /**
     * Get target version after applying the specified subpatch
     * 
     * @param targetType
     *            the instance of {@link SystemPatchBundle.TargetType}
     * @param subPatch
     *            the instance of {@link SystemPatchBundle.SubPatch}
     * @return target version after applying the specified subpatch
     */
    public static String getVersionAfterPatching(final SystemPatchBundle.TargetType targetType,
                                                 final SystemPatchBundle.SubPatch subPatch) {
        // The target type's own post-patch version takes precedence. The sub-patch's version is
        // used only when the target type's version is null or empty.
        String versionAfterPatching = targetType.getVersionAfterPatching();
        if (null != versionAfterPatching && !versionAfterPatching.isEmpty()) {
            return versionAfterPatching;
        } else {
            return subPatch.getVersionAfterPatching();
        }
    }

    /**
     * Verify if the platform of the target is applicable for the patch
     * 
     * @param targetPlatform
     *            the platform id of the target
     * @param patchPlatform
     *            the platform id of the patch
     * @return True if target platform is applicable to the patch otherwise false
     */
    public static boolean isPlatformApplicable(final String targetPlatform, final String patchPlatform) {
        if (null == targetPlatform || null == patchPlatform)
            return false;
        // A patch whose platform id is "2000" is accepted for any target platform. Otherwise the
        // two ids must match exactly. A null on either side is never applicable.
        return ("2000".equals(patchPlatform) || targetPlatform.equals(patchPlatform));
    }

    /**
     * Get the recommend system patch of the given system target.
     * 
     * @param conn
     *            the connection to repository
     * @param systemTargetGuid
     *            the system target to get the recommend system patch
     * @return the recommend system patch unique ID of the target
     * @throws SystemPatchDwdAndRecomException
     */
    public static String getRecomSystemPatchUid(final Connection conn, final String systemTargetGuid)
        throws SystemPatchDwdAndRecomException {
        final String FIND_RECOM_SYSTEM_PATCH_UID_FOR_TGT =
            "select patch_uid from mos_pa_final_recom where target_guid = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        if (s_log.isFineEnabled()) {
            s_log.fine("SQL QUERY 'FIND_RECOM_SYSTEM_PATCH_UID_FOR_TGT'\n STATEMENT => " + FIND_RECOM_SYSTEM_PATCH_UID_FOR_TGT
                + "\n PARAMETER => " + systemTargetGuid);
        }

        try {
            stmt = conn.prepareStatement(FIND_RECOM_SYSTEM_PATCH_UID_FOR_TGT);
            // The GUID is bound as a plain string here, whereas GET_TGT_TYPE wraps its parameter
            // in hextoraw.
            stmt.setString(1, systemTargetGuid);
            rs = stmt.executeQuery();

            // Only the first row is used. When no row exists, the method falls through and returns
            // null.
            if (rs.next()) {
                String patchUid = rs.getString(1);
                if (s_log.isFineEnabled()) {
                    s_log.fine("Recommend system patch unique ID is '" + patchUid + "' for '" + systemTargetGuid + "'");
                }
                return patchUid;
            }
        } catch (SQLException e) {
            s_log.severe("Error occurs when connect to repository :" + e.getMessage(), e);
            s_log.severe("SQL QUERY 'FIND_RECOM_SYSTEM_PATCH_UID_FOR_TGT'\n STATEMENT => " + FIND_RECOM_SYSTEM_PATCH_UID_FOR_TGT
                + "\n PARAMETER => " + systemTargetGuid);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return null;
    }

    /**
     * Get all registered system patch recommendation managers
     * 
     * @param conn
     *            the connection to repository
     * @return a map to store system patch recommendation managers. The key is system target type while the value is the specific
     *         patch recommendation manager
     * @throws SystemPatchDwdAndRecomException
     */
    public static Map<String, SystemPatchRecommendationMgr> getRegSystemPatchRecommendationMgr(final Connection conn)
        throws SystemPatchDwdAndRecomException {
        return getRegSystemPatchRecommendationMgr(conn, null);
    }

    /**
     * Get all registered system patch recommendation managers
     * 
     * @param conn
     *            the connection to repository
     * @param commandManager
     *            the job command manager. If value is null, then the message will be printed to the console.
     * @return a map to store system patch recommendation managers. The key is system target type while the value is the specific
     *         patch recommendation manager
     * @throws SystemPatchDwdAndRecomException
     */

    public static Map<String, SystemPatchRecommendationMgr> getRegSystemPatchRecommendationMgr(final Connection conn,
                                                                                               final CommandManager commandManager)
        throws SystemPatchDwdAndRecomException {
        final String FIND_ALL_ENGR_SYSPATCH_RECOM =
            "select target_type, impl_class from EM_PC_PRODUCT_REG where service_type = ?";
        Map<String, SystemPatchRecommendationMgr> managers = new HashMap<String, SystemPatchRecommendationMgr>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        if (s_log.isFineEnabled()) {
            s_log.fine("SQL QUERY 'FIND_ALL_ENGR_SYSPATCH_RECOM'\n STATEMENT => " + FIND_ALL_ENGR_SYSPATCH_RECOM + "\n PARAMETER => "
                + ENGR_SYS_RECOM_SERVICE_TYPE);
        }

        try {
            stmt = conn.prepareStatement(FIND_ALL_ENGR_SYSPATCH_RECOM);
            stmt.setString(1, ENGR_SYS_RECOM_SERVICE_TYPE);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String targetType = rs.getString(1);
                String ImplServiceClassName = rs.getString(2);
                if (s_log.isFineEnabled()) {
                    s_log.fine("Registerred system patch recommendation manager '" + ImplServiceClassName + "' for '" + targetType + "'");
                }
                // Each registered row is instantiated by reflection. One bad implementation class
                // fails the whole lookup with EMS3002, and a repeated target type keeps the last
                // manager.
                SystemPatchRecommendationMgr manager = getSystemPatchRecommendationMgr(ImplServiceClassName, targetType);
                manager.setCommandManager(commandManager);
                managers.put(targetType, manager);
            }
        } catch (SQLException e) {
            s_log.severe("Error occurs when connect to repository :" + e.getMessage(), e);
            s_log.severe("SQL QUERY 'FIND_ALL_ENGR_SYSPATCH_RECOM'\n STATEMENT => " + FIND_ALL_ENGR_SYSPATCH_RECOM + "\n PARAMETER => "
                + ENGR_SYS_RECOM_SERVICE_TYPE);
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return managers;
    }

    /**
     * 
     * Write message to job command output. If no job command manager is specified, only print message
     * to console.
     * 
     * @param commandManager
     *            the job command manager.
     * @param msg
     *            message to print
     */
    public static void appendMessage(final CommandManager commandManager, final String msg) {
        Connection conn = null;
        Writer outputWriter = null;
        boolean isCommitted = false;
        // The output write is committed on the job's context connection. The finally block rolls
        // back whenever the commit was not reached, and failures are only logged, never thrown.
        try {
            if (commandManager != null) {
                conn = commandManager.getContextConnection();
                outputWriter = commandManager.getOutputWriter(conn);
                outputWriter.write(msg);
                outputWriter.close();
                conn.commit();
                isCommitted = true;
            } else {
                System.out.println(msg);
            }
        } catch (Exception e) {
            s_log.severe("Error occurred while appending string to the job command output : " + e.getMessage(), e);
            return;
        } finally {
            if (!isCommitted) {
                JDBCUtil.forceTransactionRollback(conn);
            }
        }
    }

    /**
     * 
     * @param strings
     *            string array to concatenate
     * @return the concatenation of all non-null entries
     */
    public static String getMsg(final Object[] strings) {
        // A new builder is created for each call, so concurrent calls do not share state. The
        // returned String is a copy of its contents.
        StringBuilder stringBuilder = new StringBuilder();
        if (strings != null) {
            for (Object string : strings) {
                if (string != null) {
                    stringBuilder.append(string);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Get the applicable sub patches on the given member target by apply context.
     * 
     * @param conn
     *            the connection to repository
     * @param sysPatchUid
     *            the unique ID of system patch
     * @param sysTargetGuid
     *            the system target to be apply to
     * @param memTargetGuid
     *            the member target to be apply to
     * @return the applicable sub patch IDs of the member target
     * @throws SystemPatchDwdAndRecomException
     */
    public static List<String> getApplicableSubPatchIds(final Connection conn, final String sysPatchUid, final String sysTargetGuid,
                                                        final String memTargetGuid)
        throws SystemPatchDwdAndRecomException {
        Map<String, List<String>> appSubpatches =
            getAppliSubPatchIdsForContext(conn, SystemPatchRecomEval.SysRecomContext.APPLY, sysPatchUid, sysTargetGuid, memTargetGuid);
        if (null == appSubpatches || appSubpatches.isEmpty()) {
            return Collections.emptyList();
        }
        // This is null, not an empty list, when the evaluation found sub-patches only for other
        // members.
        return appSubpatches.get(memTargetGuid);
    }

    /**
     * 
     * Get system patch recommendation manager by system target guid.
     * 
     * @param conn
     *            the connection to repository
     * @param systemTargetGuid
     *            system target guid which to query the manager
     * @param regManagers
     *            cached registered system patch manager which get from method getRegSystemPatchRecommendationMgr
     * @throws SystemPatchDwdAndRecomException
     */
    public static SystemPatchRecommendationMgr getSystemPatchRecomMgrByType(final Connection conn, final String systemTargetGuid,
                                                                            final Map<String, SystemPatchRecommendationMgr> regManagers)
        throws SystemPatchDwdAndRecomException {

        SystemPatchRecommendationMgr mgr = null;

        // get the target type of the system target
        if (conn == null) {
            s_log.severe("Connection to repository is null.");
            return null;
        }
        if (systemTargetGuid == null || systemTargetGuid.isEmpty()) {
            s_log.severe("System target GUID is invalid.");
            return null;
        }
        String systemTargetType = getTargetType(conn, systemTargetGuid);
        if (systemTargetType == null || systemTargetType.isEmpty() || regManagers == null) {
            s_log.severe("Unknown or empty system target type " + systemTargetType);
        } else {
            mgr = regManagers.get(systemTargetType);
        }

        return mgr;
    }

    /**
     * 
     * Get system target by system target
     * 
     * @param conn
     *            the connection to repository
     * @param systemTargetGuid
     *            system target guid which to query system target
     * @param mgr
     *            system patch manager which match the systemTargetGuid
     * @throws SystemPatchDwdAndRecomException
     */
    public static SystemTarget getSystemTarget(final Connection conn, final String systemTargetGuid, final SystemPatchRecommendationMgr mgr)
        throws SystemPatchDwdAndRecomException {

        if (conn == null) {
            s_log.severe("Connection to repository is null.");
            return null;
        }
        if (systemTargetGuid == null || systemTargetGuid.isEmpty()) {
            s_log.severe("System target GUID is invalid.");
            return null;
        }
        if (mgr == null) {
            s_log.severe("SystemPatchRecommendationMgr is null.");
            return null;
        }

        List<SystemTarget> systemTargets = mgr.getDiscoveredSysTargets(conn);
        SystemTarget tgt;
        if (systemTargets != null && !systemTargets.isEmpty()) {
            for (Iterator<SystemTarget> it = systemTargets.iterator(); it.hasNext();) {
                tgt = it.next();
                if (systemTargetGuid.equals(tgt.getGUID())) {
                    return tgt;
                }
            }
        }

        return null;
    }

    /**
     * 
     * Get system patch by system patch unique ID
     * 
     * @param conn
     *            the connection to repository
     * @param sysPatchUid
     *            system patch unique ID which to query system patch
     * @param sysTarget
     *            the system target which the patch is release for
     * @param mgr
     *            system patch manager which match the systemTargetGuid
     * @throws SystemPatchDwdAndRecomException
     */
    private static SystemPatch getSystemPatch(final Connection conn, final String sysPatchUid, final SystemTarget sysTarget,
                                              final SystemPatchRecommendationMgr mgr)
        throws SystemPatchDwdAndRecomException {
        if (sysPatchUid == null || sysPatchUid.isEmpty()) {
            s_log.severe("System patch uid is invalid.");
            return null;
        }
        if (mgr == null) {
            s_log.severe("System patch recomendation manager is null.");
            return null;
        }
        // get all system patches
        List<SystemTarget> targets = new ArrayList<SystemTarget>();
        targets.add(sysTarget);
        // Only patches already in the software library for this one system target are searched.
        Set<Patch> patches = mgr.getSysPatchesFromSwlib(targets);
        if (patches == null || patches.isEmpty()) {
            return null;
        }
        for (Iterator<Patch> it = patches.iterator(); it.hasNext();) {
            Patch patch = it.next();
            if (sysPatchUid.equals(patch.getUniquePatchID())) {
                Set<Patch> patchesToEval = new HashSet<Patch>();
                patchesToEval.add(patch);
                List<SystemPatch> systemPatches = mgr.getSystemPatches(conn, patchesToEval);
                if (systemPatches == null || systemPatches.isEmpty()) {
                    continue;
                }
                // A uid that resolves to several system patches is treated as ambiguous and yields
                // null instead of picking one.
                if (systemPatches.size() > 1) {
                    s_log.severe("More than one system patch which unique ID is " + sysPatchUid);
                    return null;
                }
                return systemPatches.get(0);
            }

        }
        return null;
    }

    /**
     * Get the to be applied or rolled back Sub Patch IDs from the system patch UID for the given context on the given Member Target
     * 
     * @param conn
     * @param context
     * @param sysPatchUid
     * @param sysTargetGuid
     * @param memTargetGuids
     * @return Map of list of Sub Patch ids of applicable system patches keyed against member target GUID
     * @throws SystemPatchDwdAndRecomException
     */

    public static Map<String, List<String>> getAppliSubPatchIdsForContext(final Connection conn,
                                                                          final SystemPatchRecomEval.SysRecomContext context,
                                                                          final String sysPatchUid, final String sysTargetGuid,
                                                                          final String... memTargetGuids)
        throws SystemPatchDwdAndRecomException {
        if (s_log.isFineEnabled()) {
            s_log.fine("Context : " + context);
            s_log.fine("System patch UID : " + sysPatchUid);
            s_log.fine("System Target GUID : " + sysTargetGuid);
            s_log.fine("Member Target GUIDs : " + memTargetGuids);
        }
        if (context == null) {
            s_log.severe("No system patch recommendaiton context specified");
            return Collections.emptyMap();
        }
        // Any missing input, unresolved system target or unknown patch returns an empty map rather
        // than throwing. Callers must treat an empty map as "nothing to do".
        if (memTargetGuids == null || memTargetGuids.length == 0) {
            s_log.severe("No member target guid specified");
            return Collections.emptyMap();
        }
        // The registered managers are looked up from the repository on every call, and one is
        // chosen by the system target's type.
        Map<String, SystemPatchRecommendationMgr> regManagers = getRegSystemPatchRecommendationMgr(conn);
        SystemPatchRecommendationMgr mgr = getSystemPatchRecomMgrByType(conn, sysTargetGuid, regManagers);
        SystemTarget sysTarget = getSystemTarget(conn, sysTargetGuid, mgr);
        if (sysTarget == null) {
            s_log.severe("Cannot find the system target of GUID " + sysTargetGuid);
            return Collections.emptyMap();
        }

        SystemPatch sysPatch = getSystemPatch(conn, sysPatchUid, sysTarget, mgr);
        if (sysPatch == null) {
            s_log.severe("Cannot find any system patch which unique ID is " + sysPatchUid);
            return Collections.emptyMap();
        }
        SystemPatchRecomEval systemPatchRecomEval = new SystemPatchRecomEval(sysPatch, sysTarget);
        Set<String> memTargetGuidSet = new HashSet<String>();
        for (String memTargetGuid : memTargetGuids) {
            memTargetGuidSet.add(memTargetGuid);
        }
        Map<String, EngrSysMemberPatchRecommendationService> allServices = mgr.getEngrSysMemberPatchRecommendationService();
        Map<String, List<SystemPatchRecomEval.SubPatchAppliContext>> memContextsMap =
            mgr.getSubPatchAppliContextsToCompute(systemPatchRecomEval, allServices, memTargetGuidSet);
        Map<String, List<String>> appSubPatches = new HashMap<String, List<String>>();

        for (Map.Entry<String, List<SystemPatchRecomEval.SubPatchAppliContext>> entry : memContextsMap.entrySet()) {
            String memType = entry.getKey();
            List<SystemPatchRecomEval.SubPatchAppliContext> memContexts = entry.getValue();
            if (memContexts != null && !memContexts.isEmpty()) {
                EngrSysMemberPatchRecommendationService memService = allServices.get(memType);
                Map<SystemPatchRecomEval.SubPatchAppliContext, SystemPatchRecomEval.PatchRecomResult> memResult =
                    memService.evaluateApplicablePatchesOnTargetMode(conn, memContexts, context);
                for (Map.Entry<SystemPatchRecomEval.SubPatchAppliContext, SystemPatchRecomEval.PatchRecomResult> resultEntry : memResult
                    .entrySet()) {
                    SystemPatchRecomEval.PatchRecomResult recomResult = resultEntry.getValue();
                    SystemPatchRecomEval.SubPatchAppliContext subContext = resultEntry.getKey();
                    // Only sub-patches whose state the context would change are kept: those
                    // already applied when rolling back, and those not yet applied when applying.
                    // Every other result is ignored.
                    if (((SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_APPLIED.getValue() == recomResult.getValue())
                        && (SystemPatchRecomEval.SysRecomContext.ROLLBACK == context))
                        || ((SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED.getValue() == recomResult.getValue())
                            && (SystemPatchRecomEval.SysRecomContext.APPLY == context))) {
                        SystemMemTarget memTgt = subContext.getMemberTgt();
                        String subPatchID = subContext.getSubPatchID();
                        // A context without a member target contributes nothing. Sub-patch ids for
                        // the same member are collected into one list in evaluation order.
                        if (memTgt != null) {
                            String memTargetGuid = memTgt.getGUID();
                            if (appSubPatches.containsKey(memTargetGuid)) {
                                List<String> subPatchesID = appSubPatches.get(memTargetGuid);
                                subPatchesID.add(subPatchID);
                            } else {
                                List<String> subPatchesID = new ArrayList<String>();
                                subPatchesID.add(subPatchID);
                                appSubPatches.put(memTargetGuid, subPatchesID);
                            }
                        }
                    }
                }
            }
        }
        return appSubPatches;
    }

    private static final String GET_TGT_TYPE =
        "select target_type from mgmt_targets where target_guid=hextoraw(?)";

    /**
     * 
     * Get target type by target guid.
     * 
     * @param conn
     *            the connection to repository
     * @param targetGuid
     *            the guid of target
     * @return the type of target
     * @throws SystemPatchDwdAndRecomException
     */
    public static String getTargetType(final Connection conn, final String targetGuid) throws SystemPatchDwdAndRecomException {

        String targetType = "";
        String[] info = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = conn.prepareStatement(GET_TGT_TYPE);
            pStmt.setString(1, targetGuid);
            rs = pStmt.executeQuery();

            if (debug) {
                info =
                    new String[] {"SQL QUERY 'GET_TGT_TYPE'\n STATEMENT => ", GET_TGT_TYPE, "\n PARAMETER => ", targetGuid};
                s_log.info(getMsg(info));
            }

            // An unknown GUID returns "" rather than null. getSystemPatchRecomMgrByType treats
            // both as an unknown type.
            if (rs.next()) {
                targetType = rs.getString(1);
                if (debug) {
                    info =
                        new String[] {"Query Result of GET_TGT_TYPE [", targetType, "]"};
                    s_log.info(getMsg(info));
                }
            }
        } catch (SQLException e) {
            s_log.severe("Error occurred when invoke method getTargetType : " + e.getMessage(), e);
            info =
                new String[] {"SQL QUERY 'GET_TGT_TYPE'\n STATEMENT => ", GET_TGT_TYPE, "\n PARAMETER => ", targetGuid};
            s_log.severe(getMsg(info));
            throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                                                      new Object[] {e.getMessage()});
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return targetType;
    }

    /**
     * 
     * This function triggers the "Download and Evaluate Recommendation" job for the system targets of the given targets.
     * 
     * @param hostNameToTargetsMap
     *            Map of host name and corresponding list of targets.
     * @param conn
     *            the connection to repository
     */
    public synchronized static void submitDwdAndRecomJobForTgt(final Connection conn,
                                                               final Map<String, List<Target>> hostNameToTargetsMap) {
        s_log.severe("Begin to trigger a 'Download and Evaluate Recommendation' Job ...");
        if (null != hostNameToTargetsMap && !hostNameToTargetsMap.isEmpty()) {
            if (debug) {
                s_log.fine("hostNameToTargetMap : " + hostNameToTargetsMap.toString());
            }
            List<Target> inputTargets = new ArrayList<Target>();
            List<Target> targets;
            for (Map.Entry<String, List<Target>> entry : hostNameToTargetsMap.entrySet()) {
                targets = entry.getValue();
                inputTargets.addAll(targets);
            }

            List<String> systemTargets;
            try {
                // The deploy helper is chosen from the first input target only, and the GUIDs of
                // all targets are then resolved to their system targets. Any failure is logged and
                // stops further submissions, but it is not rethrown.
                Deploy deploy = PCHelper.getTargetDeployObject(conn, inputTargets.iterator().next());
                systemTargets = deploy.getSystemTargetsFromMemberTarget(inputTargets);
                for (String targetGuid : systemTargets) {
                    submitDwdAndRecomJob(conn, null, targetGuid, getMessage("TARGET_TRIGGER_RECOM_JOB_DESC", null));
                }
            } catch (Exception e) {
                s_log.severe("Error occurs when invoke method submitDwdAndRecomJobForTgt :" + e.getMessage(), e);
            }

        }
    }

    /**
     * This function submit a Download and Evaluate patch recommendation job.
     * 
     * @param conn
     *            EM repository connection
     * @param patchUid
     *            A system patch Unique ID
     * @param targetGuid
     *            A system defined target GUID
     * @param jobDesc
     *            job description
     * 
     * @throws SQLException
     */
    public static void submitDwdAndRecomJob(final Connection conn, final String patchUid, final String targetGuid,
                                            final String jobDesc) throws SQLException {
        final String jobType = "coreDwdAndRecomSystemPatch";
        // The job name is "SYS_RECOM", then "patchUid_" and "targetGuid_" when those are present,
        // then the current time. For example: SYS_RECOM<guid>_2024-01-31 10:00:00. A null id is
        // left out of both the name and the job parameters.
        StringBuilder sb = new StringBuilder(EVALUATED_BY_SYS_RECOM);
        List<Variable> paramList = new ArrayList<Variable>();
        if (patchUid != null) {
            paramList.add(new Parameter(PATCH_CID_PARAM, patchUid));
            sb.append(patchUid).append("_");
        }
        if (targetGuid != null) {
            paramList.add(new Parameter(TARGET_GUID_PARAM, targetGuid));
            sb.append(targetGuid).append("_");
        }
        sb.append(getFormattedTimeStamp());
        String jobName = sb.toString();
        Job job = Job.createForNew(jobName, jobType, jobDesc);
        // A null schedule is passed, so no schedule is set on the job.
        job.setSchedule(null);
        job.addVariables(paramList);
        try {
            JobManager.instance().submitJob(conn, job);
            s_log.severe("Successfully submit the 'Download and Evaluate Recommendation' job : [" + jobName + "]");
            if (s_log.isFineEnabled()) {
                s_log.fine("Successfully submit the job '" + jobName + "'");
            }
        } catch (SQLException e) {
            s_log.severe("Error occur when submit the " + jobType + " job : " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the current time in "yyyy-MM-dd HH:mm:ss" format.
     * 
     * @return the formatted current time
     */
    private static String getFormattedTimeStamp() {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
        // The fixed pattern applies only when the factory returns a SimpleDateFormat. Otherwise
        // the locale's SHORT/LONG format is used.
        try {
            ((SimpleDateFormat) df).applyPattern("yyyy-MM-dd HH:mm:ss");
        } catch (ClassCastException cce) {
            s_log.fine(cce.getMessage(), cce);
        }
        return df.format(new Date());
    }
}
