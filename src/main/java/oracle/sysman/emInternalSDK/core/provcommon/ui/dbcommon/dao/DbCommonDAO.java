/*
 * Reads preferred credentials from the credential store, and target, host, disk group and database
 * names from the repository. getPreferredCredentials does the credential work. It fills a
 * DbCommonTargetDataBean with the target's user name and password and with the host credentials of
 * the agent that monitors it. The host wrappers call it with the host type and the HostCredsNormal
 * set, and setPreferredHostCredentials copies its results onto beans the caller already holds. The
 * two private helpers pick attribute names by target type, host lists come from TargetManager, and
 * the last three methods run fixed SQL over the given connection.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.dbcommon.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.dbcommon.beans.DbCommonTargetDataBean;
import oracle.sysman.emSDK.core.paf.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds no instance state: the credential methods are static, and the instance methods use only
 * their arguments.
 */
public class DbCommonDAO {
	private static final String HOST_TARGET_TYPE="host";
	/**
	 * Attribute names tried first for host and database credentials; when one is absent the
	 * generic username or password attribute is read instead.
	 */
	private static final String HOSTUSERNAME="HostUserName";
	private static final String HOSTPASSWORD="HostPassword";
	private static final String ORACLE_DATABASE_TARGET_TYPE="oracle_database";
	private static final String DBUSERNAME="DBUserName";
	private static final String DBPASSWORD="DBPassword";
	/**
	 * HostCredsNormal is the set read for a host target's own credentials, HostCreds the set read
	 * for the agent in getPreferredCredentials.
	 */
	private static final String HOST_NORMAL_CRED_SET_TYPE="HostCredsNormal";
	private static final String HOST_CRED_SET_TYPE="HostCreds";
	private static final String AGENT_TARGET_TYPE="oracle_emd";
	private static final String HAS_TARGET_TYPE="has";

	private static final Category LOGGER = Category.getInstance(DbCommonDAO.class);

	//Action: To get UserName from credential for given target type
	//If Target type is not host target type or oracle_database, throws TargetTypeNotSupport exception
	//Parameter: target type : cred
	private static String getUserNameInCredential(EMCredential cred,String targetType)
	throws TargetTypeNotSupportException,EMCredentialException{
		String userName=null;
		// The type comparison ignores case, so HOST or Oracle_Database also match. The returned
		// attribute value is turned into a new String.
		if (targetType.equalsIgnoreCase(HOST_TARGET_TYPE)){
			userName=cred.getAttributeValue(HOSTUSERNAME)==null?null:new String(cred.getAttributeValue(HOSTUSERNAME));
			if (userName==null){
				userName=new String(cred.getAttributeValue("username"));
			}
		}else if (targetType.equalsIgnoreCase(ORACLE_DATABASE_TARGET_TYPE)){
			userName=cred.getAttributeValue(DBUSERNAME)==null?null:new String(cred.getAttributeValue(DBUSERNAME));
			if (userName==null){
				userName=new String(cred.getAttributeValue("username"));
			}
		}else{
			// Any other type, including oracle_emd, raises TargetTypeNotSupportException, whose
			// message lists the credential's attribute names.
			throw new TargetTypeNotSupportException(targetType,cred);
		}
		return userName;
	}

	//Action: To get Password from credential for given target type
	//If Target type is not host target type or oracle_database, throws TargetTypeNotSupport exception
	// Parameters: target type : cred
	private static String getPasswordInCredential(EMCredential cred,String targetType )
	throws TargetTypeNotSupportException,EMCredentialException{
		String password=null;
		// Mirrors getUserNameInCredential: the type-specific password attribute first, the generic
		// password attribute when it is absent.
		if (targetType.equalsIgnoreCase(HOST_TARGET_TYPE)){
			password=cred.getAttributeValue(HOSTPASSWORD)==null?null:new String(cred.getAttributeValue(HOSTPASSWORD));
			if (password==null){
				password=new String(cred.getAttributeValue("password"));
			}
		}else if (targetType.equalsIgnoreCase(ORACLE_DATABASE_TARGET_TYPE)){
			password=cred.getAttributeValue(DBPASSWORD)==null?null:new String(cred.getAttributeValue(DBPASSWORD));
			if (password==null){
				password=new String(cred.getAttributeValue("password"));
			}
		}else{
			throw new TargetTypeNotSupportException(targetType,cred);
		}
		return password;
	}
	
	// Action : Set the preferred host credentials on each target of a list
	// Parameters: connection: list of targets : emUser
	public static void setPreferredHostCredentials(Connection conn,List destTargetList,String emUser)
	throws SQLException,ProcedureException {
		DbCommonTargetDataBean credTgtBean = null;
		DbCommonTargetDataBean tgtBean = null;
		// A null or empty list leaves nothing to do.
		if (destTargetList != null && destTargetList.size() > 0) {
			for (int i=0; i< destTargetList.size(); i++) {
				tgtBean = (DbCommonTargetDataBean)destTargetList.get(i);
				// The lookup uses the bean's host name as the target name, with the host type and
				// the HostCredsNormal set.
				credTgtBean = getPreferredCredentials(conn, tgtBean.getHostName(),HOST_TARGET_TYPE, HOST_NORMAL_CRED_SET_TYPE, emUser);
				// One host without usable credentials ends the loop with ProcedureException; beans
				// earlier in the list have already been updated.
				if (credTgtBean == null)
					throw new ProcedureException("The preferred credentials is not set for all the targets.");
				// Both the host's own pair and the agent's pair are copied, and either may be null
				// when only the other was found.
				tgtBean.setOrclUserName(credTgtBean.getOrclUserName());
				tgtBean.setOrclPassword(credTgtBean.getOrclPassword());
				tgtBean.setAgentUserName(credTgtBean.getAgentUserName());
				tgtBean.setAgentPassword(credTgtBean.getAgentPassword());
			}
		}
	}

	/**
	 * Returns null for a null or empty array. Otherwise one bean per name with credentials, so
	 * names without them are dropped and the list can be shorter than the array, or empty.
	 */
	public static List getPreferredHostCredentials (Connection conn,String targetNames[],String emUser) throws SQLException {

		LOGGER.debug("DbCommonDAO.getPreferredHostCredentials Entry");
		List arlList = null;
		DbCommonTargetDataBean tgtBean = null;
		if (targetNames != null && targetNames.length > 0) {
			arlList = new ArrayList();
			for (int i=0; i< targetNames.length; i++) {
				LOGGER.debug("DbCommonDAO.getPreferredHostCredentials targetNames:" + i + ":" + targetNames[i]);
				tgtBean = getPreferredCredentials(conn, targetNames[i], HOST_TARGET_TYPE,HOST_NORMAL_CRED_SET_TYPE, emUser);
				if (tgtBean != null)
					arlList.add(tgtBean);
			}
		}
		return arlList;
	}

	/**
	 * May return null when neither the host nor its agent has a complete credential pair.
	 */
	public static DbCommonTargetDataBean getPreferredHostCredentials (Connection conn,String targetName,String emUser)  throws SQLException {

		return getPreferredCredentials(conn, targetName, HOST_TARGET_TYPE, HOST_NORMAL_CRED_SET_TYPE, emUser);
	}


	/**
	      getPreferredCredentials - This method will get the preferred credentials of a target
	      and the preferred host credentials of its agent.
	      The parameter to this method:
	      conn: Db Connection
	      targetName: Target Name
	      return: bean holding the credentials found, or null if none were found
	 */

	public static DbCommonTargetDataBean getPreferredCredentials(Connection conn, String targetName, String targetType,
			String credSetName, String emUser) throws SQLException {

		LOGGER.debug("DbCommonDAO.getPreferredCredentials() Entry");
               
		LOGGER.debug("targetName=" + targetName + " targetType=" + targetType + " credSetName=" + credSetName + " emUser=" + emUser);
		DbCommonTargetDataBean tgtBean=null;
		// A null or blank name skips every lookup and returns null; for example "  " trims to
		// length 0.
		if ((null != targetName) && (null == targetName || targetName.trim().length() != 0)) {
			// This empty map becomes the extra info for both credential reference lookups.
			HashMap map = new HashMap();
			// Slot 0 holds the user name and slot 1 the password; credsAg holds the agent's pair
			// in the same order.
			String creds[] = {null, null};
                        String credsAg[] = {null, null};
			if (conn!=null && targetName!=null && targetType!=null && credSetName!=null) {
				try {
					EMCredential cred=null;
					EMCredsExtraInfo extraInfo=EMCredentialObjectFactory.createEMCredsExtraInfo(map);
					EMActivity activity=EMCredentialObjectFactory.createDefaultActivity();
					EMCredentialReferenceForCredSet ref=
						EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
								credSetName, extraInfo, activity);
					// The reference is bound to the target name before getCredential, so the
					// credential comes from that target's preferred set.
					if (ref!=null){
						ref.setTargetName(targetName);
						cred=ref.getCredential();
					}
					if (cred!=null){
						try{
							// Each helper runs twice, once for the null test and once to store the
							// value.
							if (null!=getUserNameInCredential(cred,targetType))
								creds[0]=getUserNameInCredential(cred,targetType);
							if (null!=getPasswordInCredential(cred,targetType))
								creds[1]=getPasswordInCredential(cred,targetType);
						}catch(TargetTypeNotSupportException e){
							// An unsupported type is only logged and leaves the pair null, so the
							// agent lookup still runs.
							LOGGER.error(e);
						}
					}
				}catch(EMCredentialException e) {
					// An unset preferred credential is logged at info, other credential errors as
					// errors; neither stops the agent lookup below.
					if(e.getErrorCode().equals(EMCredentialException.ErrorCode.PrefCredNoSet)) {
						LOGGER.info("Preferred Credential not set " + e);
					}
					else {
						LOGGER.error("Exception while fetching cred reference" + e);
					}
				}
				// The target pair is kept only when both values pass isNullOrEmpty; a user name
				// with an empty password gives no target pair.
				if ((creds[0] != null) && (creds[1] != null) && (!ProvCommonUtil.isNullOrEmpty(creds[0])) && (!ProvCommonUtil.isNullOrEmpty(creds[1]))) {
					tgtBean = new DbCommonTargetDataBean();
					tgtBean.setHostName(targetName);
					tgtBean.setOrclUserName(creds[0]);
					tgtBean.setOrclPassword(creds[1]);
				}
                      
                                // get agent
                                String agentTargetName=ProvCommonDAO.getAgentTargetName(conn,targetName);
                      
                                // The agent name comes from ProvCommonDAO.getAgentTargetName just
                                // above, and its HostCreds set is read under the oracle_emd type.
                                try {
					EMCredential cred=null;
					EMCredsExtraInfo extraInfo=EMCredentialObjectFactory.createEMCredsExtraInfo(map);
					EMActivity activity=EMCredentialObjectFactory.createDefaultActivity();
					EMCredentialReferenceForCredSet ref=
						EMCredentialObjectFactory.createCredentialReferenceUsingSetName(AGENT_TARGET_TYPE,
								HOST_CRED_SET_TYPE, extraInfo, activity);
					if (ref!=null){
						ref.setTargetName(agentTargetName);
						 cred=ref.getCredential();
					}
					if (cred!=null){
						try{
							// The values are read with host attribute names even though the
							// reference type is oracle_emd.
							credsAg[0]=getUserNameInCredential(cred,HOST_TARGET_TYPE);
							credsAg[1]=getPasswordInCredential(cred,HOST_TARGET_TYPE);
						}catch(TargetTypeNotSupportException e){
							LOGGER.error(e);
						}
					}
				}catch(EMCredentialException e) {
					if(e.getErrorCode().equals(EMCredentialException.ErrorCode.PrefCredNoSet)) 
						LOGGER.info("Preferred Credential not set " + e);
					else {
						LOGGER.error("Exception while fetching agent cred reference" + e);
					}
				}
                                 
                                // When only the agent pair is complete, a new bean is made without
                                // host name or target pair. The caller then gets a non-null bean
                                // holding only the agent fields.
                                if ((credsAg[0] != null) && (credsAg[1] != null) && (!ProvCommonUtil.isNullOrEmpty(credsAg[0])) && (!ProvCommonUtil.isNullOrEmpty(credsAg[1]))) {
				  if (tgtBean == null )
				     tgtBean = new DbCommonTargetDataBean();
					tgtBean.setAgentUserName(credsAg[0]);
					tgtBean.setAgentPassword(credsAg[1]);
				}


			}
		}
		

		// Null only when neither pair was complete.
		return tgtBean;
	}


        /**
         * Unlike getPreferredCredentials, this binds the credSetName reference to the agent
         * monitoring targetName. targetType also picks the attribute names, so only host or
         * oracle_database avoid the unsupported-type path.
         */
        public static DbCommonTargetDataBean getPreferredAgentCredentials (Connection conn,String targetName,String targetType,
	 String credSetName, String emUser)  throws SQLException {
              
              DbCommonTargetDataBean tgtBean=null;
              HashMap map = new HashMap();
	      String creds[] = {null, null};
	      if (conn!=null && targetName!=null && targetType!=null && credSetName!=null) {

              String agentTargetName=ProvCommonDAO.getAgentTargetName(conn,targetName);

              try {
		EMCredential cred=null;
		EMCredsExtraInfo extraInfo=EMCredentialObjectFactory.createEMCredsExtraInfo(map);
		EMActivity activity=EMCredentialObjectFactory.createDefaultActivity();
                EMCredentialReferenceForCredSet credRef=
		EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo,activity);
                  if (credRef != null) {
		    credRef.setTargetName(agentTargetName);
                    cred = credRef.getCredential();
                   }
                   if (cred != null) {
		    try{
		       creds[0]=getUserNameInCredential(cred,targetType);
                       creds[1]=getPasswordInCredential(cred,targetType);
		     } catch(TargetTypeNotSupportException e){
				LOGGER.error(e);
			}
	    	  }
	          } catch (EMCredentialException e) { 
	              // Every credential error, including an unset preferred credential, is logged as
	              // an error and leads to a null result.
	              LOGGER.error("Exception while fetching cred reference" + e);
	          }   
	          // The bean carries only the agent fields, and only when both values pass
	          // isNullOrEmpty.
	          if ((creds[0] != null) && (creds[1] != null) && (!ProvCommonUtil.isNullOrEmpty(creds[0])) && (!ProvCommonUtil.isNullOrEmpty(creds[1]))) {
			tgtBean = new DbCommonTargetDataBean();
				tgtBean.setAgentUserName(creds[0]);
				tgtBean.setAgentPassword(creds[1]);
		  }
                 }
		return tgtBean;
	}  


	public static DbCommonTargetDataBean getTargetCredentials(Connection conn, String targetName, String targetType,
			String user,String containerLocation)
	throws SQLException {
		// A new, unfilled bean is returned; none of the arguments are read.
		DbCommonTargetDataBean tgtDataBean = new DbCommonTargetDataBean();

		return tgtDataBean;
	}	

	public List getClusterTargetHosts(Connection conn) throws TargetException{
		// the second parameter of getTargetHosts API is "getAssociatedTargets" 
		//which is telling whether API need fetch associated target or not.
		//If this parameter is true, API will also fetch the associated host targets.
		return getTargetHosts(conn,"cluster",true);
	}
	
	/**
	 * Passes true, so hosts of host targets associated with each has target are added too.
	 */
	public List getSihaTargetHosts(Connection conn) throws TargetException{
		return getTargetHosts(conn,HAS_TARGET_TYPE,true);
	}
	
	public List getASMTargetHosts(Connection conn) throws TargetException{
		// Passes false, so only the hosts of the ASM instances themselves are listed.
		return getTargetHosts(conn, "osm_instance", false);
	}
	
	/**
	 * Returns the hosts of the targets of the passed-onto Target_Type. If getAssociatedTargets is true, 
	 * then it will also add the hosts of the associated host targets. 
	 * @param conn
	 * @param Target_Type
	 * @param getAssociatedTargets
	 * @return List
	 * @throws TargetException
	 */
	public List getTargetHosts(Connection conn, String Target_Type, boolean getAssociatedTargets) throws TargetException {
		TargetManager tgtMgr = TargetManager.getInstance();
		// Hosts are appended in iteration order without de-duplication. A host shared by two
		// targets, or also listed as an associated host, appears more than once.
		ArrayList hostList = new ArrayList();
		Collection targetInstance = tgtMgr.getTargetsByType(conn, Target_Type);
		// A null collection yields an empty list, not null.
		if (targetInstance != null) {
			Iterator i = targetInstance.iterator();
			while (i.hasNext()) {
				TargetInstance inst = (TargetInstance)i.next();
				hostList.add(inst.getHost());
				if (getAssociatedTargets) {
					// Only associated targets of host type are fetched, and their hosts are
					// appended right after the parent target's host.
					Collection subNodeList = tgtMgr.getAssociatedTargets(inst.getName(), inst.getType(), HOST_TARGET_TYPE, conn);
					if (subNodeList != null) {
						Iterator j = subNodeList.iterator();
						while (j.hasNext()) {
							TargetInstance subinst = (TargetInstance)j.next();
							hostList.add(subinst.getHost());
						}
					}
				}
			}
		}
		return hostList;
	}



	public List getCommonDiskGroupNames(Connection conn, StringBuffer targetBuf, int number_of_targets)
	{
		// Lists disk groups reported by the DiskGroup_Usage total_mb metric of osm_instance
		// targets on every given host. targetBuf goes verbatim inside IN (...), and
		// number_of_targets must equal the count of distinct hosts in it. Example: with hosts
		// 'a','b' and 2, a group seen only on 'a' counts 1 and is dropped.
		final String COMMON_DISK_GROUP_NAME_QUERY = 
			" SELECT DISKGROUP " +
			" FROM (select DISTINCT KEY_VALUE DISKGROUP, t.TARGET_NAME, t.HOST_NAME " +
			" FROM" +
			"  MGMT_CURRENT_METRICS m1, MGMT_METRICS m2, MGMT_TARGETS t " +
			" WHERE" +
			"  m1.METRIC_GUID = m2.METRIC_GUID" +
			"  AND m1.TARGET_GUID = t.TARGET_GUID" +
			"  AND m2.metric_column = 'total_mb'" +
			"  AND m2.TARGET_TYPE='osm_instance'" +
			"  AND m2.METRIC_NAME = 'DiskGroup_Usage'" +
			"  AND t.HOST_NAME IN ("+ targetBuf +
			"))" +
			" GROUP BY DISKGROUP" +
			" HAVING COUNT(DISTINCT HOST_NAME) = "+ number_of_targets;
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		List DiskGroups = new ArrayList();
		LOGGER.debug("Query = \n" + COMMON_DISK_GROUP_NAME_QUERY + "\n");
		try
		{
			// A SQL error is logged and returns the groups read so far, possibly none; statement
			// and result set are closed in finally either way.
			pSmt = conn.prepareStatement(COMMON_DISK_GROUP_NAME_QUERY);
			rs = pSmt.executeQuery();

			while(rs != null && rs.next())
			{
				DiskGroups.add(rs.getString("DISKGROUP"));
			}
		}
		catch(SQLException sql) 
		{
			LOGGER.error("Exception occured while querying database.\n Reason : " + sql.getMessage());	
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
		}
		LOGGER.debug("DisKGroups: "+DiskGroups+"\n");
		return  DiskGroups;
	}

	public List get11gR2ASMHosts(Connection conn)
	{

		// Selects the hosts of osm_instance targets whose CATEGORY_PROP_1 is 11gR2, one row per
		// target.
		final String ASM_HOSTS =
			" SELECT HOST_NAME " +
			" FROM" +
			"  MGMT_TARGETS " +
			" WHERE" +
			"  TARGET_TYPE = 'osm_instance'" +
			"  AND CATEGORY_PROP_1 = '11gR2'" ;
		

		PreparedStatement pSmt = null;
		ResultSet rs = null;
		List ASMHostNames = new ArrayList();
		LOGGER.debug("Query = \n" + ASM_HOSTS + "\n");
		try
		{
			pSmt = conn.prepareStatement(ASM_HOSTS);
			rs = pSmt.executeQuery();

			while(rs != null && rs.next())
			{
				ASMHostNames.add(rs.getString("HOST_NAME"));
			}
		}
		catch(SQLException sql) 
		{
			// Errors here are logged only at debug level and return the partial list.
			LOGGER.debug("Exception occured while querying database.\n Reason : " + sql.getMessage());	
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
		}
		return ASMHostNames;
	}

	public List getExistingGlobalDBNameList(Connection conn)
	{

		// Selects the name of each oracle_database target known to the repository.
		final String GDB_NAME =
			" SELECT TARGET_NAME " +
			" FROM" +
			"  MGMT_TARGETS " +
			" WHERE" +
			"  TARGET_TYPE = 'oracle_database'" ;

		PreparedStatement pSmt = null;
		ResultSet rs = null;
		List GlobalDBNames = new ArrayList();
		LOGGER.debug("Query = \n" + GDB_NAME + "\n");
		try
		{
			pSmt = conn.prepareStatement(GDB_NAME);
			rs = pSmt.executeQuery();

			while(rs != null && rs.next())
			{
				GlobalDBNames.add(rs.getString("TARGET_NAME"));
			}
		}
		catch(SQLException sql) 
		{
			// A SQL error returns the names read so far, possibly an empty list.
			LOGGER.error("Exception occured while querying database.\n Reason : " + sql.getMessage());	
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
		}
		return GlobalDBNames;
	}


}
