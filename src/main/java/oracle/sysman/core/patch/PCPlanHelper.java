/*
 * Static helpers for patch plan handling. They create Deploy implementations by reflection, either
 * from a class name or from one that PCDataAccessLayer looks up for a target. They also read
 * repository tables over JDBC to build Target and OracleHome objects and to resolve product
 * families, host names and plan patch IDs. Most lookups open their own connection through
 * PCHelper.getConnection, log any SQLException, and return empty or null defaults instead of
 * failing. getPlanPatchIDs differs: it uses the caller's connection and lets SQLException
 * propagate.
 */
package oracle.sysman.core.patch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PCPlanHelper {
    
    private static final Logger logger = Logger.getLogger(PCPlanHelper.class);
    
    /**
     * Asks the data access layer for the deploy class registered for the target type, then
     * delegates to the String overload. If the lookup yields null, the result is null rather than
     * an exception.
     */
    public static Deploy getDeployInstance(PCDataAccessLayer dal, String targetType)
            throws PatchingCentralFwkException, MissingDataException {
        String deployClassName = dal.lookupDeployClass(targetType);
        return getDeployInstance(deployClassName);
    }
    
    /**
     * Same as the type-based overload, but the class lookup is keyed on the Target object itself.
     */
    public static Deploy getDeployInstance(PCDataAccessLayer dal, Target target)
            throws PatchingCentralFwkException, MissingDataException {
        String deployClassName = dal.lookupDeployClass(target);
        return getDeployInstance(deployClassName);
    }
    
    /*
     * API to return instance of deploy class, given the name of deploy class.
     */
    public static Deploy getDeployInstance(String deployClassName)
            throws PatchingCentralFwkException {
        Deploy deployInstance = null;
        Class deployClass = null;
        
        // A null name returns null quietly. Any failure to load the class, run its no-argument
        // constructor, or cast the result to Deploy is caught as Exception, logged, and wrapped in
        // PatchingCentralFwkException.
        if (deployClassName != null) {
            try {
                deployClass = Class.forName(deployClassName);
                deployInstance = (Deploy) deployClass.newInstance();
            } catch (Exception e) {
                logger.severe("Error occurred while getting instance of deploy class "+deployClassName, e);
                throw new PatchingCentralFwkException(e);
            }
        }
        return deployInstance;
    }
    
    /*
     * API to find out the family name, given map of targets to patch. Returns null if family is not available.
     */
    public static String getProductType(Map<Target, List<Patch>> targetToPatch) {
        Set<Target> tgts = targetToPatch.keySet();
        for (Target t : tgts) {
            List<Patch> patchList = targetToPatch.get(t);
            for (Patch p : patchList) {
                String productID = p.getProductID();
                if (productID != null) {
                    String productFamily = getProductFamilyName(productID);
                    return productFamily;
                }
            }
        }
        return null;
    }
    
    /*
     * API to find out the family name, given product ID.
     */
    public static String getProductFamilyName(String productID) {
        // The product table is joined on family_id, so the returned name is the family's product
        // name, not the product's own. Family '10' is excluded. Only the first matching row is
        // read, and a SQLException is logged and yields null.
        final String GET_PROD_FAMILY_BY_PROD_ID = "SELECT p.product_name FROM mgmt_aru_products p, mgmt_aru_family_product_map fpm WHERE p.product_id = fpm.family_id AND fpm.product_id = ? AND fpm.family_id != '10'";
        
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        String productFamily = null;
        
        try {
            conn = PCHelper.getConnection();
            pStmt = conn.prepareStatement(GET_PROD_FAMILY_BY_PROD_ID);
            pStmt.setString(1, productID);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                productFamily = rs.getString(1);
            }
        } catch (SQLException e) {
            logger.severe("Unable to get product family for product ID " + productID, e);
        } finally {
            JDBCUtil.close(pStmt, rs);
        } 
        return productFamily;
    }
    
    /*
     * API to get the target type given the map of target and list of patches for that target 
     */
    public static String getTargetType(Map<Target, List<Patch>> targetToPatch) {
        Set<Target> tgts = targetToPatch.keySet();
        Iterator iterator = tgts.iterator();
        if (iterator.hasNext()) {
            Target t = (Target) iterator.next();
            return t.getType();
        }
        return null;
    }
    
    /*
     * API to create a target object and associate the given oracle home object with it
     */
    public static Target getTargetObject(String targetGuid, OracleHome oracleHome) {
        Target t = PCPlanHelper.getTargetObject(targetGuid);
        // A null home leaves whatever the GUID-based overload set on the target untouched.
        if (oracleHome != null) {
            t.setOracleHome(oracleHome);
        }
        return t;
    }

    /*
     * API to create a target object from target guid
     */
    public static Target getTargetObject(String targetGuid) {
        logger.entering(PCPlanHelper.class.getName(), "getTargetObject", new Object[] {});
        // hextoraw turns the hex GUID string into the RAW column type, so targetGuid must be a hex
        // string.
        final String GET_TGT_DETAILS = "select target_name, target_type from mgmt_targets where target_guid=hextoraw(?)";
            
        String targetName = "";
        String targetType = "";
        String targetPlatform = "";
        String targetVersion = "";
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection conn = null;
                
        try {
            conn = PCHelper.getConnection();
            pStmt = conn.prepareStatement(GET_TGT_DETAILS);
            pStmt.setString(1, targetGuid);
            rs = pStmt.executeQuery();
           
            // If no row matches, name and type stay as empty strings, and the platform and version
            // lookups below still run with those empty values.
            if(rs.next()) {
                targetName = rs.getString(1);
                targetType = rs.getString(2);
                logger.fine("Target Guid = " + targetGuid + ", Target Name - " + targetName + ", Target Type - " + targetType);
            }
            targetPlatform = PAUtils.getTargetPlatform(conn, targetName, targetType);
            logger.fine("Target Platform - "+targetPlatform);
            targetVersion = PAUtils.getTgtVersion(conn, targetName, targetType);
            logger.fine("Target Version - "+targetVersion);
        } catch (SQLException se) {
            logger.severe("Unable to get target details for target guid " + targetGuid, se);
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        Target t = new Target(targetName, targetType, targetGuid, targetVersion, targetPlatform);
        logger.exiting(PCPlanHelper.class.getName(), "getTargetObject");
        return t;
    }
    
    public static OracleHome getOracleHome(String name, String type, String guid) {
        logger.entering(PCPlanHelper.class.getName(), "getOracleHome", new Object[] {});
        // The property name is bound as the second parameter. It is INSTALL_LOCATION when type is
        // "oracle_home" and OracleHome for any other type. For example, a database target reads
        // its OracleHome property.
        final String GET_HOME = "select tp.property_value, t.host_name from mgmt_targets t, mgmt_target_properties tp where t.target_guid = tp.target_guid and t.target_guid = hextoraw(?) and tp.property_name= ? ";
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection conn = null;
        
        try {
            conn = PCHelper.getConnection();
        } catch (SQLException se) {
            logger.severe("Unable to obtain connection",se);
            // A failed connection returns an OracleHome with empty location and host, so callers
            // always receive an object.
            return new OracleHome("", "");
        }
                
        String oracleHome = "";
        String hostName = "";
        
        try {
            String ohPropertyName = null;
            if("oracle_home".equals(type)) {
                ohPropertyName = "INSTALL_LOCATION";
            } else {
                ohPropertyName = "OracleHome";    
            }
            pStmt = conn.prepareStatement(GET_HOME);
            pStmt.setString(1, guid);
            pStmt.setString(2, ohPropertyName);
            rs = pStmt.executeQuery();
           
            if(rs.next()) {
                oracleHome = rs.getString(1);
                hostName = rs.getString(2);
            }
            logger.fine("Home Location - "+oracleHome + ", Host Name - "+ hostName);
        } catch (SQLException se) {
            logger.severe("Unable to get OH details",se);
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        OracleHome oh = new OracleHome(oracleHome, hostName);
        logger.exiting(PCPlanHelper.class.getName(), "getOracleHome", "Oracle Home object - " + oh.toString());
        return oh;
    }
    
    /**
     * Returns "" on a connection failure, on a query error, or when the GUID matches no target.
     */
    public static String getHostName(String guid) {
        final String GET_HOST_NAME = "select host_name from mgmt_targets where target_guid=hextoraw(?)";
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection conn = null;
        
        try {
            conn = PCHelper.getConnection();
        } catch (SQLException se) {
            logger.severe("Unable to obtain connection", se);
            return "";
        }
                
        String hostName = "";
        
        try {
            pStmt = conn.prepareStatement(GET_HOST_NAME);
            pStmt.setString(1, guid);
            rs = pStmt.executeQuery();
           
            if(rs.next()) {
                hostName = rs.getString(1);
            }
        } catch (SQLException se) {
            logger.severe("Unable to get host name for target guid " + guid, se);
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return hostName;
    }
    
    /**
     * Uses the caller's connection and leaves it open. A SQLException propagates, unlike in the
     * other lookups here. DISTINCT and the HashSet both remove duplicates, and the set has no
     * order. A plan with no patches yields an empty set.
     */
    public static Set<String> getPlanPatchIDs (Connection conn, String planGuid) throws java.sql.SQLException {
        Set <String> patchIDs = new HashSet <String>();
                
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = conn.prepareStatement("select distinct patch_id from GC_PC_PLAN_PATCHES where plan_guid = hextoraw(?)");
            pStmt.setString(1, planGuid);
            rs = pStmt.executeQuery();
           
            while(rs.next()) {
                patchIDs.add(rs.getString(1));
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return patchIDs;
    }
}
