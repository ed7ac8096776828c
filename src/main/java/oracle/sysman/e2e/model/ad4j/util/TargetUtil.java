package oracle.sysman.e2e.model.ad4j.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * EM AD4j Connector
 * This is the Utility class to get all the targets associated with the given target
 *
 */
public class TargetUtil {
	/**
	 * Variable for getting instance of Ad4jLogger
	 */
	private static Ad4jLogger logger = Ad4jLogger.getInstance(TargetUtil.class);
	
	/**
	 * Constant Variable for secured object name
	 */
	private static final String SECURITY_CLASS = "TARGET";

	/**
	 * Constant Variable for user name
	 */
	private static final String SYSMAN_USER = "SYSMAN";
	
	/**
	 * Returns list of associated targets for the given target
	 * @param sourceEntity source target
	 * @param assocType value association type
	 * @return list of targets
	 */
	public static List<ManageableEntity> getAssociatedTargets(final ManageableEntity sourceEntity, final String assocType) {
		List<ManageableEntity> assocTargets = new ArrayList<ManageableEntity>();
		EntityManager mgr = EntityManager.instance();
		AssocInstance assoc = null;
        List<AssocInstance> assocs = null;
		Connection conn = null;
        try {
        	conn = DbConnection.get("dict");
        	if (conn == null) {
        		logger.warn("Failed to obtain connection in getAssociatedTargets");
				return assocTargets;
			}
            assocs = mgr.getAssociations(conn, sourceEntity, assocType);
            if (assocs != null) {
            	Iterator<AssocInstance> itr = assocs.iterator();
                while (itr.hasNext()) {
                	assoc = itr.next();
                    if (assoc != null && assoc.getDestination() != null) {
                    	assocTargets.add(assoc.getDestination());
                    }
                }
			}
		} catch (Exception e) {
			logger.warn("AD4j::AD4JUtil::getAssociatedTargets::", e);
		} finally {
			if(conn != null){
				DbConnection.release("dict", conn);
       		}
		}
		return assocTargets;
	}
	
	/**
	 * Returns list of associated targets for the given target filtered by the destination target type
	 * @param sourceEntity source target
	 * @param assocType value association type
	 * @param destTargetType value destination target type
	 * @return list of targets
	 */
	public static List<ManageableEntity> getAssociatedTargetsByType(final ManageableEntity sourceEntity,
			final String assocType, final String destTargetType) {
		List<ManageableEntity> assocTargets = new ArrayList<ManageableEntity>();
		EntityManager mgr = EntityManager.instance();
		AssocInstance assoc = null;
        List<AssocInstance> assocs = null;
        ManageableEntity dest = null;
        Connection conn = null;
        try {
        	conn = DbConnection.get("dict");
        	if (conn == null) {
        		logger.warn("Failed to obtain connection in getAssociatedTargetsByType");
				return assocTargets;
			}
            assocs = mgr.getAssociations(conn, sourceEntity, assocType);
            if (assocs != null) {
            	Iterator<AssocInstance> itr = assocs.iterator();
                while (itr.hasNext()) {
                	assoc = itr.next();
                    if (assoc != null && assoc.getDestination() != null) {
                    	dest = assoc.getDestination();
                        if (dest != null && dest.getType().equals(destTargetType)) {
                        	assocTargets.add(assoc.getDestination());
                        }
                    }
                }
			}
		} catch (Exception e) {
			logger.warn("AD4j::AD4JUtil::getAssociatedTargetsByType::", e);
		} finally {
			if(conn != null){
				DbConnection.release("dict", conn);
       		}
		}
		return assocTargets;
	}
	
	/**
	 * @param targetList List of targets to be searched
	 * @param targetType
	 * @return target when the search is successful, null otherwise
	 */
	public static ManageableEntity searchAssociatedTargetsByType(final List<ManageableEntity> targetList, final String targetType) {
		if(targetType == null || "".equals(targetType)) {
			return null;
		}
		ManageableEntity possibleTarget = null;
		if(targetList != null) {
			Iterator<ManageableEntity> itr = targetList.iterator();
			while(itr.hasNext()) {
				possibleTarget = itr.next();
				if(targetType.equals(possibleTarget.getType())) {
					return possibleTarget;
				}
			}
		}
		return null;
	}
	
	/**
	 * @param conn  The db connection.
	 * @param target The target name.
	 * @param type The target type.
	 * @return The target guid.
	 * @throws Exception
	 */
	public static String getTargetGuid(Connection conn, String target, String type) throws Exception{
		String targetGuid = null;
		ManageableEntity me = new ManageableEntity(type, target);
		EntityManager mgr = EntityManager.instance();
		targetGuid = mgr.getEntityGuid(conn, me);
		
		return targetGuid;
	}
	
	/**
	 * @param target
	 * @param type
	 * @param newOwner
	 * @return True if successful in transferring target ownership. False in case of exceptions.
	 */
	public static boolean transferTargetOwnShip(String target, String type,String newOwner)
	{
		String targetGuid = null;
		Connection conn = null;
		try{
			conn = DbConnection.get("dict");
			targetGuid = getTargetGuid(conn, target, type);
            transferTargetOwnShip(conn, targetGuid, newOwner);
			return true;
		}catch (Exception e) {
			logger.debug("Failed to get transfer ownership : ", e);
			return false;
		}finally{
			if(conn != null){
				DbConnection.release("dict", conn);
			}
			}
	}
	
	/**
	 * @param conn
	 * @param tgtGuid
	 * @param newOwner
	 * @throws SQLException
	 */
	public static void transferTargetOwnShip(Connection conn, String tgtGuid, String newOwner) throws SQLException
    {
        CallableStatement cStmt = null;
        ResultSet rSet = null;
        boolean	autoCommit = true;
        try
        {
			autoCommit = DbDAL.setAutoCommitFlag(conn);							
            cStmt = conn.prepareCall("BEGIN gc_user.change_secure_object_owner(?,?,?,?); END;");
            cStmt.setString(1, SECURITY_CLASS);
            cStmt.setString(2, tgtGuid);
            cStmt.setString(3, SYSMAN_USER);
            cStmt.setString(4, newOwner);
            cStmt.execute();
            conn.commit();
        } 
        catch (SQLException e) 
        {
          logger.warn("SQLException in transferTargetOwnShip", e); 
          throw e;
        } 
        finally {
        	JDBCUtil.close(cStmt, rSet);
        	DbDAL.unsetAutoCommitFlag(conn, autoCommit);							
           }
    }
}
