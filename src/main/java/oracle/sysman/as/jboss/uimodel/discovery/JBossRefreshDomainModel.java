package oracle.sysman.as.jboss.uimodel.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

/**
 * Provides backing bean support for the Refresh JBoss Domain target dialog.
 */
public class JBossRefreshDomainModel extends EMObject
{
  
    /**
     * Lists the direct member targets of one composite, used level by level to rebuild the stored
     * tree.
     */
    private static final String memQuery="select member_target_name, member_target_type from mgmt_flat_target_memberships where composite_target_name = ? and composite_target_type=?";
    /**
     * Stores the refresh time in lastDiscovered as epoch milliseconds written as a string.
     */
    private static final String timeQuery="update mgmt_target_properties set property_value=? where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?) and property_name='lastDiscovered'";

    /**
     * Joins each member with its INSTANCE Hostname property so stored members can be matched by
     * name and hostname.
     */
    private static final String displayNameQuery = "select p.display_name,t.property_value from mgmt_targets p , mgmt_target_properties t where p.target_name=? and  p.target_type=? and t.target_guid=p.target_guid and t.property_name='Hostname' and t.property_type='INSTANCE'"; 
    		
    public static final String BEAN_NAME = "viewScope.as_jboss_uimodel_discovery_JBossRefreshDomainModel";

    private JBossDiscoveryInput redisc = null;

    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg", NLSUtil.getClientLocale());

    private static final LoggerWrapper  s_log =  LoggerWrapper.getInstance(JBossRefreshDomainModel.class);

    private List<JBossTargetTableInfo> m_serversList;
    
    private JBossDiscoveryInput reDisc = null;

    public String domainTargetName = null;
    
    //Attributes to be read from composite target
    private static final String VERSION = "version";
    private static final String HTTP_MGMT_PORT = "httpMgmtPort";
    private static final String HOSTNAME = "DomainServerHost";
    private static final String ALIAS = "Alias";
    private static final String JBOSS7_PASSWORD = "Password";
    private static final String JBOSS_AUTH_TYPE = "authType";
	
	/**
	 * Per instance, so the target name and type chosen by one refresh belong to this model only
	 * until its next refresh sets them.
	 */
	private String target=null;
	private String type=null;

    /**
     * This method will return the result in an JBossTargetTableInfo object 
     * which is compared with the old JBossTargetTableInfo object and remove server targets which are already discovered
     * @return refresh JBossTargetTableInfo object
     *  
     */
	public JBossTargetTableInfo getRefreshList() throws Exception{
		// Each step gets its own connection, since getOldTargets and getDiscoveryInput close
		// the one they are given.
		Connection conn=null;
		conn=getConnection();
		target=getTargetName();
		type=getTargetType();
		
        // Order matters: target and type must be set before the stored tree and the discovery
        // input are read.
        JBossTargetTableInfo oldTree=getOldTargets(conn);  //targets already discovered
        conn=getConnection();
        JBossDiscoveryInput discInput=getDiscoveryInput(conn);
        JDBCUtil.close(conn);
		JBossTargetTableInfo newTree=getNewTargets(discInput); //new targets to discover
		// Prunes newTree in place, leaving only members not yet stored or with new children.
		getDiffJBossTargetTree(newTree,oldTree); //newTree will have the refresh results
        // Records lastDiscovered as soon as the refresh list is built, before anything is
        // submitted.
        conn=getConnection();
        try {
            updateTimeStamp(conn);
        } finally {
            JDBCUtil.close(conn);
        }
		return newTree;
	}

	
	private void updateTimeStamp(Connection conn) throws SQLException {
		PreparedStatement pstmt=null;
		try {
			// Epoch millisecond count, for example 1700000000000, stored as its decimal string.
			Long value=System.currentTimeMillis();
			pstmt=conn.prepareStatement(timeQuery);
			pstmt.setString(1,value.toString());
			pstmt.setString(2,target);
			pstmt.setString(3,type);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			s_log.debug("SQL Exception error in JBossRefreshDomainModel:updateTimeStamp()",e);
			throw e;
		}finally{
			JDBCUtil.close(pstmt);
		}
	}
	
   /**
    * Method to get the already discovered JBoss targets from the database
    * @param conn database connection object
    * @return old JBossTargetTableInfo object
    */
	private JBossTargetTableInfo getOldTargets(Connection conn){
		
		JBossTargetTableInfo domain=null;
		 String displayName=null;
			try{
			domain =new JBossTargetTableInfo();
			domain.setType(type);
			domain.setName(target);
			populateMemberTargets(domain,target,conn);
			} catch (Exception ex) {
			    s_log.debug("Exception during domain members retieval", ex);
			    throw new IllegalStateException(ex);
			} finally {
			    JDBCUtil.close(conn);
			}
			return domain;
		}
	
/**
     * Method to populate the member targets a JBoss target.Calls itself recursively to populate its children
     * and its children's children
     * @param target composite target
     * @param parentName of the composite target
     * @param conn database connection object
     * @return void
     */
private void populateMemberTargets(JBossTargetTableInfo target,String parentName,Connection conn)
{
	ResultSet rsMem=null;
	ResultSet rsDisp=null;
    PreparedStatement pstmt=null;
    PreparedStatement memDisplayStmt=null;
	try 
	{
		pstmt = conn.prepareStatement(memQuery);
        pstmt.setString(1,parentName);
        pstmt.setString(2,target.getType());
		rsMem=pstmt.executeQuery();
		// Prepared once and reused for every member, with its result set closed at the end of each
		// loop pass.
		memDisplayStmt = conn.prepareStatement(displayNameQuery);
		while (rsMem.next())
		{  
		    String memberName = rsMem.getString(1);
            String memberType = rsMem.getString(2);
            String displayName=null;
			String hostname = null;
			memDisplayStmt.setString(1,memberName);
			memDisplayStmt.setString(2,memberType);
			rsDisp=memDisplayStmt.executeQuery();
			while (rsDisp.next()) 
			{
				displayName=rsDisp.getString(1);
				hostname=rsDisp.getString(2);
				// A null display name or hostname from the query would raise NullPointerException
				// here.
				boolean b = displayName.contains(hostname);
				if(b && memberType.equals("jboss_app_server"))
				{
				 // strip the hostname and the character following it from the display name
				 int startIndexVal = 0;
				 int endIndexVal = 0;
				 startIndexVal = displayName.indexOf(hostname);
				 endIndexVal=startIndexVal+hostname.length()+1;
				 displayName = displayName.substring(0,startIndexVal)+""+displayName.substring(endIndexVal);
				}
			}
			JBossTargetTableInfo mem = new JBossTargetTableInfo();
			mem.setName(displayName);
			mem.setHostname(hostname);
			mem.setType(memberType);
			// Recurses before adding so each member arrives with its whole subtree; each level
			// opens its own statements on the same connection.
			populateMemberTargets(mem,memberName,conn);
			target.addMembers(mem);
			JDBCUtil.close(rsDisp);
		}
	} catch(SQLException e) {
		s_log.debug("SQL Exception during cell members retieval", e);
		throw new IllegalStateException(e);
	} finally {
		JDBCUtil.close(pstmt, rsMem);
		JDBCUtil.close(memDisplayStmt, rsDisp);
	}	
 }

	/**
	 * This method will return all the properties needed on JBoss Discovery .
	 * 
	 * @return JBossDiscoveryInput object .
	 */
	public JBossDiscoveryInput getDiscoveryInput(Connection conn) {
            // Built once per model; later calls return the cached input, and a failed attempt
            // leaves nothing cached.
            if (reDisc != null)
                return reDisc;
        
            setDomainTargetName(target);
            reDisc = new JBossDiscoveryInput();
       
            try{
				TargetManager targetManager = TargetManager.getInstance();
				TargetInstance targetRepo = targetManager.getTargetInstance(target, type, conn);
				reDisc.setAgentDisplayName(targetRepo.getProperty("agentHost"));
				reDisc.setHostname(targetRepo.getProperty("DomainServerHost"));
				String version = targetRepo.getProperty("version");
				// Keeps only the major version, for example 7.1.1 becomes 7; a version without a
				// dot is used as it stands.
				String [] res = version.split("\\.");
				if(res.length > 1){
					version = res[0];
				}			
				reDisc.setJbossVersion(version);
				reDisc.setAuthType(targetRepo.getProperty("authType"));			
				String lEMDUrl = targetRepo.getEmdUrl();
			
				// Reads the user alias, password and HTTP management port from the agent's live
				// copy of the target, not from the repository.
				TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
				TMClient lEMDClient = TMClientFactory.getTMClient(lEMDUrl);
				TargetID targetID = TargetID.generateID(type, target);
				TMTargetInstance ti = (TMTargetInstance)lEMDClient.getTargetInstance(targetID, true);
			
				List<TMTargetInstanceProperty> propList = new ArrayList<TMTargetInstanceProperty>();
				propList = ti.getProperties();
				Iterator<TMTargetInstanceProperty> itr = propList.iterator();
				while(itr.hasNext()) {
						TMTargetInstanceProperty prop = itr.next();
						String nm = prop.getName();
						switch(nm) {
							// Each matched case ends with continue because nothing follows the
							// switch in the loop.
							case ALIAS: reDisc.setUsername(prop.getValue()); 
							continue;
								
							case JBOSS7_PASSWORD: reDisc.setPassword(prop.getValue());
							continue;
									
							case HTTP_MGMT_PORT: reDisc.setHttpMgmtPort(prop.getValue());
							// The HTTP port case falls through into default, which only continues.
							default:
							continue;
						}
				
				}
				
				reDisc.setAgentURL(ti.getEmdUrl());
				// Marks the input as a refresh of an existing domain for the discovery step.
				reDisc.setRefDomain(true);
			
			}catch(Exception ex) {
				s_log.debug("Exception during the retrieval of JBoss Domain properties",ex);
				reDisc = null;
				throw new IllegalStateException(ex);
			}finally {
				JDBCUtil.close(conn);
			}	
		return (reDisc);
	}

	/**
	 * This method will discover the targets again and return the last
	 * discovered top-level target.
	 * 
	 * @return JBossTargetTableInfo object .
	 */
	private JBossTargetTableInfo getNewTargets(JBossDiscoveryInput discInput) throws Exception {
		   JBossDiscoveryStep1 discStep1 = new JBossDiscoveryStep1(EMExecutionContext.getExecutionContext().getLocale());
	       discStep1.setEmdUrl(discInput.getAgentURL()) ;
	       // Runs full discovery through the agent again with the stored credentials.
	       List<JBossTargetTableInfo> jbossTargetTableInfo = discStep1.discoveredJBossTargets(discInput);   
		   JBossTargetTableInfo jbossDomainTargetTableInfo = null;
		   Iterator<JBossTargetTableInfo> it = jbossTargetTableInfo.iterator();
			
			// Keeps only the last top-level result; an empty result gives null.
			while(it.hasNext()){
			jbossDomainTargetTableInfo = it.next();
			};
		
		return jbossDomainTargetTableInfo;
	}
	
   /**
    * Method for determining the refresh results
    * @param newTree Object for newly discovered targets
    * @param oldTree Object for already discovered targets
    * @return void
    */	
	private void getDiffJBossTargetTree(
			JBossTargetTableInfo newTree,
			JBossTargetTableInfo oldTree) {
		List<JBossTargetTableInfo> oldMembers = 	oldTree.getMembers();
        List<JBossTargetTableInfo> newMembers = 	newTree.getMembers();
        // Returns only when both member lists are null; a null new list with stored members would
        // fail on iteration.
        if(oldMembers==null&&newMembers==null) return;
    	Iterator<JBossTargetTableInfo> itr = newMembers.iterator();
    	while (itr.hasNext()) 
		{
    		boolean bool=false;
    		JBossTargetTableInfo curr = itr.next();
			// A new member with no stored match is kept as it stands, since it still needs to be
			// added.
			int index=getIndex(oldMembers,curr);
            if (index!=-1) {
                // Matched members are compared one level deeper, then dropped when nothing new is
                // left under them.
                getDiffJBossTargetTree(curr,oldMembers.get(index));
                if(curr.getMembers()==null||curr.getMembers().size()==0)
                  	itr.remove();
                	continue;
            }
		}
	}
	
	/*
	 * This method will return the index in old list if the data (name and hostname) is present in old list
	 * else it will return -1
	 * */
	public int getIndex(List<JBossTargetTableInfo> old,JBossTargetTableInfo cur) {
		// Position of the first stored entry with equal name and hostname; null names or hostnames
		// on the new entry throw.
		int i=0;
		if(old==null) return -1;
		Iterator<JBossTargetTableInfo> itr = old.iterator();
		while(itr.hasNext())
		{
			JBossTargetTableInfo o = itr.next();
			if(cur.getName().equals(o.getName()) && cur.getHostname().equals(o.getHostname()))
				return i;
			i++;
			
		}
		return -1;
	}
	
	// To check if none of the servers are selected 
 	public void filterSelections( JBossTargetTableInfo newTargets) throws JBossDiscoveryException
	{
		boolean noneSelected=true;
	
		List<JBossTargetTableInfo> members = newTargets.getMembers();
		if(members != null)
		{
		Iterator<JBossTargetTableInfo> itr = members.iterator();
		while(itr.hasNext())
		{
			JBossTargetTableInfo curr = itr.next();
			List<JBossTargetTableInfo> memCur = curr.getMembers();
			if(memCur != null) 
			{
				Iterator<JBossTargetTableInfo> memItr = memCur.iterator();		
				// A non-short-circuit & is used, so the size is checked on every pass as well.
				while(memItr.hasNext() & memCur.size()>0)
				{
					JBossTargetTableInfo server = memItr.next();
				
					if(server.isSelect())
					{
						noneSelected = false;
					}
				}
			}
		   }
		}
		  
		if(noneSelected)
		{
		String lmsg = bundle.getString("REF_DOMAIN_NONE_SELECT");
		// The bundle key is reused as the error code so callers can tell this case apart.
		throw new JBossDiscoveryException(lmsg, "REF_DOMAIN_NONE_SELECT");
		} 
	}		
	
    /**
     * This method is to submit the refresh domain operation.
     */
	 public void submitRefreshDomain( JBossTargetTableInfo newTargets) throws JBossDiscoveryException, SAXException, SQLException, Exception
	 {
		 // Uses the input cached by getDiscoveryInput; calling this before getRefreshList leaves
		 // it null.
		 completeRefreshDomain(newTargets, reDisc);
	 }

	// Target will be added to JBoss composite target here
	private void completeRefreshDomain(JBossTargetTableInfo newTargets, JBossDiscoveryInput discInput) throws JBossDiscoveryException, SAXException, SQLException, Exception
	{
		JBossDiscoveryStep3 discStep3 = new JBossDiscoveryStep3(EMExecutionContext.getExecutionContext().getLocale());
		JBossTargetTableInfo pReview = newTargets;
        // Marked as not new so step 3 treats it as additions to an existing domain.
        pReview.setIsNew(false);

        String emAgent = discInput.getAgentDisplayName();
        String emdUrl = discInput.getAgentURL();
        Connection conn = getConnection();
        try
        {
               // Adds the selected members under the stored domain target through the same agent
               // that discovered them.
               JBossDiscoveryStep3.addDomainTargets(pReview,domainTargetName, emdUrl, conn, emAgent);
        }finally
        {
            JDBCUtil.close(conn);
        }
	 }
	
	public void setDomainTargetName(String domainTargetName) {
		this.domainTargetName = domainTargetName;
	}

	public String getDomainTargetName() {
		return domainTargetName;
	}
	
}
