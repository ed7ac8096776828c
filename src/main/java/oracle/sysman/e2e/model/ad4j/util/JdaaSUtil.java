/*
 * Static helpers that run SQL against the "adminDB" source through DbDAL to tell whether a JVM or
 * target is a JDAAS cloud resource, to read a user's JVM quota and role, and to check target
 * ownership and server associations. The query methods fill a fresh Vector, pass their arguments
 * as bind variables and read only the first returned value. They catch failures, log them and fall
 * back to a default (0, an empty string or false) instead of throwing. Beyond the logger and the
 * SQL constants, the methods share no state.
 */
package oracle.sysman.e2e.model.ad4j.util;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class JdaaSUtil 
{

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(JdaaSUtil.class);
	
	/**
	 * The comparison in isCloudResource is exact and case-sensitive, so a null or differently
	 * cased resource type yields false.
	 */
	public static final String JDAAS_RESOURCE_TYPE = "JDAAS";
	
	public static final String QUERY_GET_RESOURCETYPE_FOR_JVM = "SELECT RESOURCE_TYPE FROM jam_jvm WHERE jam_jvm_id = ?";
	
	/**
	 * Counts Active JVMs of type JDAAS whose pool's owner matches the bind value, ignoring case on
	 * both sides.
	 */
	public static final String QUERY_NUM_ACTIVE_JVMS_FOR_OWNER = "SELECT count(jvm.jam_jvm_id) " 
	+ "FROM jam_jvm jvm,  jam_jvm_pool jvmpool "
	+ "WHERE jvm.status = 'Active' "
	+ "AND jvm.RESOURCE_TYPE = 'JDAAS' " 
	+ " and jvm.pool = jvmpool.pool "
	+ "AND upper(jvmpool.owner) = upper(?)"; 
	
	// SQL used to get JDaaS quota for user
	// takes the highest jvm quota over all roles of the user
	private static final String QRY_GET_QUOTA_FOR_OWNER 
	= "select max(To_NUMBER(quotaprop.PROP_VALUE_STR)) "
	+"from EM_JDAAS_QUOTA quota  , "
	+"EM_JDAAS_QUOTA_PROPS quotaprop, "
	+"GC_USER_ROLES roles "
	+"where quotaprop.PROP_NAME = 'jvms'"
	+" AND quotaprop.QUOTA_ID = quota.QUOTA_ID "
	+" AND quota.ROLE_NAME = roles.role_name"
	+" and upper(roles.user_name) = upper(?)";
	
	// SQL used to get JDaaS role for user.
	// "rownum < 2" fetches first row from resultant set.
	private static final String QRY_USER_JDAAS_ROLE 
	="select q.role_name, qd.PROP_VALUE_NUMBER " 
	+" from EM_JDAAS_QUOTA q , EM_JDAAS_QUOTA_PROPS qd where q.QUOTA_ID = qd.QUOTA_ID" 
	+" and qd.PROP_NAME = 'jvms'"
	+" and rownum < 2"
	+" and q.ROLE_NAME in (select role_name from GC_USER_ROLES where upper(user_name) = upper(?)) " 
	+ " order by qd.PROP_VALUE_NUMBER desc";
	
	/**
	 * Both bind variables must hold the same owner. The MINUS removes active JVMs that are the
	 * destination of a runs_on association, so JVMs linked to a server are not counted. For
	 * example, 5 active JVMs with 2 of them linked gives 3. Because MINUS is a set operation,
	 * repeated target_guid values count once.
	 */
	public static final String JDAAS_USER_QUOTA_USED ="select count(*) from \n" 
	+ "(select b.target_guid from jam_jvm_pool a, jam_jvm b \n" 
	+ "where a.owner=? \n" 
	+ "and a.pool =b.pool \n"
	+ "and b.status='Active' \n" 
	+ "minus \n"
	+ "select b.target_guid from jam_jvm_pool a, jam_jvm b, \n"
	+ "gc_assoc_instances assoc \n"
	+ "where a.owner=? \n"
	+ "and a.pool=b.pool \n"
	+ "and b.status='Active' \n"
	+ "and assoc.assoc_type='runs_on'\n" 
	+ "and assoc.dest_me_guid=b.target_guid) ";

	//SQL query to count runs_on associations between a jvm and a server target
	private static final String SERVER_LINKED_JVM = "select count(*) \n"
	+"from gc_assoc_instances assoc, \n"
	+"jam_jvm j, mgmt_targets tgt \n"
	+"where \n"
	+"j.jam_jvm_id=? \n"
	+"and assoc.assoc_type='runs_on' \n"
	+"and assoc.dest_me_guid=j.target_guid \n"
	+"and assoc.source_me_guid=tgt.target_guid \n";

	// SQL Query get MWaaS owner  
	private static final String MWAAS_RESOURCE_QUERY = "SELECT OWNER FROM MGMT_TARGETS \n"
					+ "WHERE TARGET_NAME = ? \n"
					+ "AND TARGET_TYPE = ? \n";

	public static boolean isCloudResource(String resType) {
		return JDAAS_RESOURCE_TYPE.equals(resType);
	}

	/**
	 * resType starts as "" and is replaced only by a non-null first value. A missing row, a null
	 * value, or a SQLException or JamConException therefore all give false.
	 */
	public static boolean isCloudResourceFromJvmId(String jvm_id) {
		String resType = "";
		String[] bindvars = new String[] { jvm_id };
		String[] desc = new String[] { "I" };
		Vector dbdata = new Vector();
		try {
			DbDAL.getDBData("adminDB",QUERY_GET_RESOURCETYPE_FOR_JVM, dbdata, bindvars,desc);
			if (dbdata.size() > 0) {
				Object obj = dbdata.get(0);
				if (obj != null) {
					resType = (String) obj;
				} else {
					s_logger.info("Null element in ResultSet while getting RESOURCETYPE for jvm_id="+ jvm_id);
				}
			} else {
				s_logger.info("ResultSet of size 0 while getting RESOURCETYPE for jvm_id="+ jvm_id);
			}
		} catch (SQLException e) {
			s_logger.info("SQLException while getting RESOURCETYPE for jvm_id="+ jvm_id, e);
		} catch (JamConException e) {
			s_logger.info("JamConException while getting RESOURCETYPE for jvm_id="+ jvm_id, e);
		}
		return JDAAS_RESOURCE_TYPE.equals(resType);
	}

	/**
	 * The query takes the maximum quota over all of the user's roles. For example, roles with
	 * quotas 3 and 10 give 10. If there is no row, the value is null, or the query fails, the
	 * method returns 0.
	 */
	public static int getUserQuota(String username) {
		int quota = 0;
		String[] bindvars = new String[] { username };
		Vector dbdata = new Vector();
		try {
			DbDAL.getDBData("adminDB", QRY_GET_QUOTA_FOR_OWNER, dbdata, bindvars);
			if (dbdata.size() > 0) {
				Object obj = dbdata.get(0);
				if (obj!=null) {
					quota = Integer.parseInt((String) obj);
				} else {
					s_logger.info("Null element in ResultSet while getting quota for user="+username);
				}
			} else {
				s_logger.info("ResultSet of size 0 while getting quota for user="+username);
			}
		} catch (SQLException e) {
			s_logger.info("SQLException while getting quota for user="+username, e);
		} catch (JamConException e) {
			s_logger.info("JamConException while getting quota for user="+username, e);
		}
		return quota;
	}
	
	public static String getCurrTimeInMillSecStr(){
		
		return String.valueOf((new Date()).getTime());
	}

	/**
	 * Returns the string form of the first returned value, the role name. It returns "" when there
	 * is no row, the first value is null, or any exception is caught.
	 */
	public static String getUserJdaaSRole(String usr) {
		try {
			Vector rolesV = new Vector();
			DbDAL.getDBData("adminDB", QRY_USER_JDAAS_ROLE,rolesV, new String[] { usr });

			if (rolesV.size() > 0 && rolesV.get(0) != null) {
				return rolesV.get(0).toString();
			} else {
				s_logger.debug("no JDaaS role found fr user: " + usr);
			}

		} catch (Exception exp) {
			s_logger.error("Inside addAd4jTargetFailed to reset auto commit flag. ",exp);
		}
		return "";
	}
	
	/**
	 * Returns false at once if any argument is null or empty. Otherwise it returns true only when
	 * the OWNER stored for the target with this exact name and type equals owner, ignoring case.
	 */
	public static boolean shouldCreateMwaasAssociation(String targetName, String targetType, String owner){
		boolean result = false;
		if(targetName == null || targetType == null || owner == null || targetName.isEmpty() || targetType.isEmpty() || owner.isEmpty() ){
			return result;
		}
		
		try {
			//check if the target is still part of owner
			Vector data = new Vector();
			DbDAL.getDBData("adminDB", MWAAS_RESOURCE_QUERY, data, new String[] {targetName, targetType });
			
			if(data !=null && !data.isEmpty()){
				String wlOwner = data.get(0).toString();
				if(wlOwner.equalsIgnoreCase(owner)){
					return true;
				}
			}
		} catch (Exception exp) {
			s_logger.error("Inside createMwaasAssociation ",exp);
		}
		
		return result;
	}
	
	/**
	 * Counts runs_on associations in which this JVM's target is the destination and the source is
	 * a known target. Any count above zero means the JVM is linked. A null or empty id, a missing
	 * row or any exception leaves count at 0, so the method returns false.
	 */
	public static boolean isAssociatedWithServer(String id){
		int count = 0;
		if (id != null && ! id.isEmpty()) {
			try {
				Vector data = new Vector();
				DbDAL.getDBData("adminDB", SERVER_LINKED_JVM,
						data, new String[] { id }, new String[] { "I" });
				if (data != null && !data.isEmpty()) {
					count = Integer.parseInt(data.get(0).toString());
				}
			} catch (Exception exp) {
				s_logger.error("Exception Inside isAssociatedWithWls ", exp);
			}
		}
		return count > 0;
	}

	/**
	 * Links the JVM to its target through target_guid, then filters by the target's name and type.
	 */
	private static final String QUERY_GET_RESOURCETYPE_FOR_TARGET = "SELECT j.RESOURCE_TYPE FROM jam_jvm j, mgmt_targets t "
					+ "WHERE j.target_guid = t.target_guid AND t.target_name = ? AND t.target_type = ?";

	/** The EM user of the current request, or null outside of one. */
	public static String getLoggedInUserName() {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		return (sc == null) ? null : sc.getEMUser();
	}

	/** Whether the JVM of this target is a JVM diagnostics cloud (JDaaS) resource. */
	public static boolean isJDaaSResource(String targetName, String targetType) {
		// If the query throws, dbdata stays empty and the method returns false. Only the first
		// row's resource type is checked.
		Vector dbdata = new Vector();
		try {
			DbDAL.getDBData("adminDB", QUERY_GET_RESOURCETYPE_FOR_TARGET, dbdata, new String[] { targetName, targetType });
		} catch (Exception e) {
			s_logger.info("Exception while getting RESOURCETYPE for target=" + targetName, e);
		}
		return dbdata.size() > 0 && isCloudResource((String) dbdata.get(0));
	}
}
