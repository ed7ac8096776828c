/*
 * Static helpers for a database homepage: finding a PDB's parent container, checking pack
 * licenses, detecting a CDB, normalizing boolean strings, comparing versions and reading the
 * instance status. The license and CDB checks use a precomputed property string when one is given,
 * and only otherwise swap an oracle_pdb target for its parent CDB and query. getDBState caches the
 * status in the HTTP session, and isDBStateOpen builds on it. getParent and getDBState read the
 * current FacesContext, so they must run inside a JSF request.
 */
package oracle.sysman.db.homepage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.adb.util.ADBTargetUtils;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class DbHomepageUtil {

    private final static Logger s_log = Logger.getLogger(DbHomepageUtil.class);

    private static final String GET_DB_STATE_SI = "select status from v$instance";

    public static final String DB_STATE_OPEN = "OPEN";

    public static final String DB_STATE_MOUNTED = "MOUNTED";

    public final static String IS_DEDICATED = "IsDedicated";

    /**
     * Only oracle_pdb targets are resolved, through the session's PDBContainerCache, and every
     * other type yields null; a PDBException is logged and rethrown unchecked.
     */
    public static ConsolidatedDB getParent(String targetName, String targetType) {
        if ("oracle_pdb".equals(targetType)) {
            try {
                FacesContext context = FacesContext.getCurrentInstance();
                HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
                HttpSession session = request.getSession();
                PDBContainerCache containerCache = PDBContainerCache.getPDBContainerCache(session);
                ConsolidatedDB cdb = containerCache.getCurrentParentInstance(targetName, targetType);
                return cdb;
            }
            catch (PDBException e) {
                s_log.severe("Fail to find cdb " + e.getMessage(), e);
                throw new RuntimeException("Fail to find cdb ", e);
            }
        }

        return null;
    }

    /**
     * A null target, type or request returns false without any lookup. A non-empty isLicensed
     * decides the result alone: "TRUE" or "true" gives true, while "yes" or "1" gives false.
     */
    public static boolean getDiagPackLicensed(String isLicensed, String target, String type, HttpServletRequest
            request) {

        boolean isDiagPackLicensed = false;
        if ((target == null) || (type == null) || (request == null)) {
            return isDiagPackLicensed;
        }

        if ((isLicensed != null) && (!isLicensed.isEmpty())) {
            isDiagPackLicensed = Boolean.valueOf(getBooleanString(isLicensed));
        }
        else {

            // A PDB's license is checked against its parent CDB's name and type, and any failure
            // to find the parent becomes a RuntimeException.
            if ("oracle_pdb".equals(type)) {
                try {
                    ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
                    target = cdb.getTargetName();
                    type = cdb.getTargetType();
                }
                catch (Exception e) {
                    s_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
                    throw new RuntimeException("Can not find parent", e);
                }
            }

            // The license check covers the single pack "db_diag" and passes an empty map.
            ArrayList packList = new ArrayList();
            packList.add("db_diag");
            isDiagPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap
                    ());
        }
        return isDiagPackLicensed;
    }

    /**
     * Follows the same steps as getDiagPackLicensed, but checks the "db_tuning" pack.
     */
    public static boolean getTuningPackLicensed(String isLicensed, String target, String type, HttpServletRequest
            request) {

        boolean isTuningPackLicensed = false;
        if ((target == null) || (type == null) || (request == null)) {
            return isTuningPackLicensed;
        }

        if ((isLicensed != null) && (!isLicensed.isEmpty())) {
            isTuningPackLicensed = Boolean.valueOf(getBooleanString(isLicensed));
        }
        else {

            if ("oracle_pdb".equals(type)) {
                try {
                    ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
                    target = cdb.getTargetName();
                    type = cdb.getTargetType();
                }
                catch (Exception e) {
                    s_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
                    throw new RuntimeException("Can not find parent", e);
                }
            }

            ArrayList packList = new ArrayList();
            packList.add("db_tuning");
            isTuningPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap
                    ());
        }
        return isTuningPackLicensed;
    }

    /**
     * Unlike the license checks, a null parent is only logged and the PDB's own name and type are
     * queried, and a PDBException from isConsolidatedDB is logged, leaving the result false.
     */
    public static boolean getIsCDB(String isCDB, String target, String type) {

        boolean cdb = false;
        if ((target == null) || (type == null)) {
            return cdb;
        }

        //cdb property wouldn't be set.  Retrieve information via TargetUtils.
        if (((isCDB == null) || (isCDB.isEmpty())) && ClusterUtil
                .isValidStringValue(target) && ClusterUtil.isValidStringValue(type)) {

            if ("oracle_pdb".equals(type)) {
                try {
                    ConsolidatedDB cdbt = TargetUtils.getParentConsolidatedDB(target);
                    if (cdbt != null) {
                        target = cdbt.getTargetName();
                        type = cdbt.getTargetType();
                    }
                    else {
                        s_log.severe(String.format("DbHomepageUtil:getIsCDB:CDB is null for Target:%s and Type:%s", target, type));
                    }
                }
                catch (Exception e) {
                    s_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
                    throw new RuntimeException("Can not find parent", e);
                }
            }

            try {
                cdb = TargetUtils.isConsolidatedDB(target, type);
            }
            catch (PDBException e) {
                s_log.severe("Exception in isCDB() ", e);
            }
        }
        else {
            // This branch is also taken when isCDB is empty but ClusterUtil rejects the target or
            // type; getBooleanString on "" gives "false".
            cdb = Boolean.valueOf(getBooleanString(isCDB));
        }

        return cdb;
    }

    /**
     * The result is always one of the two lowercase strings: "True" or "TRUE" map to "true", and
     * null, "" or any other text map to "false".
     */
    public static String getBooleanString(String v) {
        if ((v == null) || !v.equalsIgnoreCase(Boolean.TRUE.toString())) {
            return Boolean.FALSE.toString();
        }
        else {
            return Boolean.TRUE.toString();
        }
    }

    /**
     * Only a result of exactly -1 from VersionUtil.compareVersion gives false; any other result
     * gives true, and a null dbVersion gives false before any comparison.
     */
    public static boolean getCompareVersion(String dbVersion, String compareVersion) {
        if (dbVersion == null) {
            return Boolean.FALSE;
        }

        if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1) {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * A session-cached status is returned even when targetConn is null; otherwise the first row of
     * v$instance is read. SQL or other failures are logged and not thrown, so the caller gets
     * whatever was found, possibly null.
     */
    public static String getDBState(Connection targetConn, String target, String type) {
        String dbState = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
            // Session key specific to this target and type, separate from the db status parameter.
            String key = target + type + "DbState";

            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            HttpSession session = request.getSession();
            dbState = (String)session.getAttribute(key);

            // With no cached value and no connection, nothing is queried and null is returned.
            if ((dbState == null) && (targetConn != null)) {
                final String sql = GET_DB_STATE_SI;
                stmt = targetConn.prepareStatement(sql);
                resultSet = stmt.executeQuery();
                if (resultSet.next()) {
                    dbState = resultSet.getString(1);
                }

                //Cache for usage
                if (dbState != null) {
                    session.setAttribute(key, dbState);
                }
            }
        }
        catch (SQLException sqle) {
            //Log exception but does not throw it to higher level
            s_log.warning("SQLException DBHomepageUtil.getDBState for Target : " + target + " Type : " + type + " , " + sqle
                    .getMessage());
        }
        catch (Exception ex) {
            s_log.warning("Exception DBHomepageUtil.getDBState for Target : " + target + " Type: " + type + " , " + ex.getMessage());
        }
        finally {
            // Runs on success and on both failure paths, so the statement and result set are
            // closed in every case.
            JDBCUtil.close(stmt, resultSet);
        }

        if (s_log.isFineEnabled()) {
            s_log.fine("DBHomepageUtil.getDBState Target:" + target + "Type:" + type + ",DbState:" + dbState);
        }

        return dbState;
    }

    public static boolean isDBStateOpen(Connection targetConn, String target, String type) {
        String dbState = getDBState(targetConn, target, type);
        return isDBStateOpen(dbState);
    }

    /**
     * Any status other than null or exactly "MOUNTED" counts as open. For example, "STARTED"
     * returns true, and so does "mounted", because equals is case-sensitive.
     */
    public static boolean isDBStateOpen(String dbState) {
        if (DB_STATE_MOUNTED.equals(dbState) || (dbState == null)) {
            return false;
        }
        else {
            return true;
        }
    }

    public static boolean isCloudDBTargetType(String targetType) {
        return DBUtil.isCloudDBTargetType(targetType);
    }

    /**
     * A TargetException from ADBTargetUtils reaches the caller unchanged.
     */
    public static boolean isDedicated(String targetName, String targetType) throws TargetException {
        return ADBTargetUtils.isADBDedicated(targetName, targetType);
    }

}
