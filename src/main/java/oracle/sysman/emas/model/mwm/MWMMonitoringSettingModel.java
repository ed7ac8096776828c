/*
 * Loads and saves the monitoring settings of an Exalogic system target for a settings page.
 * initializeData must run first. It asks MWMUtil.isFoxtrotExalogic which branch applies, then
 * either reads CN, SSH and community properties plus a target-to-agent map, or reads OC host, port
 * and user name. Both readers fetch the target from its agent and keep it in m_exalogicInstance,
 * which the update methods then require. Each update method writes m_properties back into that
 * instance, applies the values to the system's hardware member targets, and saves them all in one
 * call; the Foxtrot update also sets monitoring credentials on SI targets.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MWMMonitoringSettingModel extends EMASObject {
	public static String BEAN_NAME = "viewScope.emas_model_mwm_MWMMonitoringSettingModel";
	
	/**
	 * The logger is obtained for MWMMonitoringProperties rather than for this class, so entries
	 * appear under that class's category.
	 */
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMMonitoringProperties.class);

	/**
	 * Holds the values shown and edited on the page; initializeData replaces it and both update
	 * methods read it. It starts as an empty instance, so getProperties returns non-null before
	 * loading unless setProperties is given null.
	 */
	private MWMMonitoringProperties m_properties = new MWMMonitoringProperties();

	/**
	 * Agent copy of the system target, with its EMD URL and host replaced by the repository
	 * values. Both update methods dereference it, so they must follow a successful initializeData.
	 */
	private TargetInstance          m_exalogicInstance; 

	private String                  m_returnURL;

	private ResourceBundle          m_bundle;
	
	private boolean                 isFoxtrot;
	private boolean                 isSiBasedSystem;

	/**
	 * Cleared when a property read hits a CommException or when building the agent map fails;
	 * nothing in this class sets it back to true.
	 */
	private boolean                 m_saveButtonEnabled = true;
	
	/**
	 * Maps each target key to its master and slave agents, and is filled only on the Foxtrot path.
	 * The Foxtrot update and getHardwareMEs call getMasterAgent on the looked-up entry, so every
	 * target they handle needs an entry here.
	 */
	private Map<TargetKey, Agents>  m_targetAgentMap = new HashMap<TargetKey, Agents>(); 
	

	public static final String JMXMP_URL_PREFIX = "service:jmx:jmxmp://"; 

	public void initializeData()
	{
		// The bundle is loaded before anything can fail, so the CommException handler below can
		// read its agent-down message.
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", this.getLocale());		
		Connection conn = null;
		
		try {
			// This connection serves the type checks and the agent map; each property reader opens
			// and closes its own connection.
			conn = getConnection();
			isFoxtrot = MWMUtil.isFoxtrotExalogic(getTargetName(), getTargetType(), conn);
			isSiBasedSystem = MWMUtil.isSiBasedsSystem(getTargetName(), getTargetType(), conn);
			
			if(isFoxtrot) {
				m_properties = getFoxtrotExalogicMonitoringProperties();
				m_targetAgentMap = getTargetAgentMap(getTargetName(), conn);
			}
			else {
				 m_properties = getMonitoringProperties();
			}
		} catch (CommException cx)  {
			throw new EMSystemException(MessageType.ERROR, null, new LocalizedMessage(m_bundle.getString("MONITORING_AGENT_NOT_UP")));
		} catch (Exception e) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(""), e);
		} finally {
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Reads the target from the repository only to learn its EMD URL and host, then fetches the
	 * agent's copy of the target through that URL and copies OCHost, OCPort and OCUserName into a
	 * new properties object. OCPassword is not read, so the password field stays unset until the
	 * page supplies it.
	 */
	private MWMMonitoringProperties getMonitoringProperties() throws Exception, CommException {
		MWMMonitoringProperties prop = new MWMMonitoringProperties();
		String target = getTargetName();
		String type = getTargetType();
		String lEMDUrl = null;
		Connection conn = null; 

		try {
			TargetManager targetManager = TargetManager.getInstance();
			conn = getConnection();
			TargetInstance lExalogicTargetRepo = targetManager.getTargetInstance(target, type, conn);
			lEMDUrl = lExalogicTargetRepo.getEmdUrl();
			
			EMDClient lEMDClient = EMDClient.createRemoteEMDClient(lEMDUrl);			
			/* This is used to set the host prop for Exalogic target */
			String host = lExalogicTargetRepo.getHost(); 
			
			TargetInstance lExalogicAgentTgt = lEMDClient.getTarget(type, target, true);
			m_exalogicInstance= lExalogicAgentTgt;
						
			// The repository EMD URL and host overwrite the agent's values because
			// updateMonitoringProperties passes exactly these two values on when it saves the
			// system target.
			m_exalogicInstance.setEmdUrl(lEMDUrl);
			m_exalogicInstance.setHost(host);
			
			prop.setHost(lExalogicAgentTgt.getProperty("OCHost"));
			prop.setPort(lExalogicAgentTgt.getProperty("OCPort"));
			prop.setUsername(lExalogicAgentTgt.getProperty("OCUserName"));

		}
		catch(CommException cx)
		{
			// When the agent cannot be reached, saving is disabled and the exception is rethrown
			// so that initializeData reports the agent as down.
			setSaveButtonEnabled(false);
			throw cx;
		}
		catch (Exception ex) {
			s_log.error("Error in retriving properties for Exalogic ", ex);
			throw ex;
		} finally {
			JDBCUtil.close(conn);
		}
		return prop;
	}
	
	/**
	 * Counts the agents that monitor the system and hands the multi-agent flag to
	 * MWMDiscoveryHelper, which builds the map. Any failure disables saving before the exception
	 * is rethrown.
	 */
	private Map<TargetKey, Agents> getTargetAgentMap(String pSystemTarget, Connection conn) throws Exception
	{
		ResultSet                rs = null;
		PreparedStatement      stmt = null;
		Map<TargetKey, Agents> targetMap = null;
		
		try {
			targetMap = new HashMap<TargetKey, Agents>();
			boolean isMultiAgent = multiAgentExalogicSystem(pSystemTarget, getTargetType(), conn);
			targetMap = MWMDiscoveryHelper.getExalogicTargetAgentMap(pSystemTarget, getTargetType(), conn, isMultiAgent);				
			return targetMap;	
		} catch(Exception e) {
			s_log.debug("Error occured at getTargetAgentMap : "+e);
			setSaveButtonEnabled(false);
			throw e;
		}
	}
	
	/**
	 * Counts the rows of mgmt$agents_monitoring_targets for this name and type and returns true
	 * only above one, e.g. 2 gives true while 1 or 0 gives false.
	 */
	private boolean multiAgentExalogicSystem(String name, String type, Connection conn) throws SQLException
	{
	    ResultSet                 rs = null;
		PreparedStatement      stmt  = null;
		boolean         isMultiAgent = false;
		
		try {
			stmt = conn.prepareStatement( 
			"select count(1) as agent_cnt from mgmt$agents_monitoring_targets where target_name= ? and target_type = ? ");
			
			stmt.setString(1, name);
			stmt.setString(2, type);  
							  
			rs =  stmt.executeQuery();
			if(rs.next()){
				if((rs.getInt("agent_cnt")) > 1)
					isMultiAgent = true;
			}
		} catch(SQLException e) {
			s_log.error("Error occured at multiAgentExalogicSystem : "+e);
			throw e;
		} finally {
			// Closes the statement and result set but not the connection, which belongs to the
			// caller.
			JDBCUtil.close(stmt, rs);
		}		
		return isMultiAgent;
	}
	
	/**
	 * Same agent fetch as getMonitoringProperties, but copies CnHost, CnUser, SSHPassphrase,
	 * sshKeyfileLoc and CommunityString instead of the OC values.
	 */
	private MWMMonitoringProperties getFoxtrotExalogicMonitoringProperties() throws Exception, CommException {
		MWMMonitoringProperties prop = new MWMMonitoringProperties();
		String target = getTargetName();
		String type = getTargetType();
		String lEMDUrl = null;
		Connection conn = null; 

		try {
			TargetManager targetManager = TargetManager.getInstance();
			conn = getConnection();
			TargetInstance lExalogicTargetRepo = targetManager.getTargetInstance(target, type, conn);
			lEMDUrl = lExalogicTargetRepo.getEmdUrl();
			
			EMDClient lEMDClient = EMDClient.createRemoteEMDClient(lEMDUrl);			
			/* This is used to set the host prop for Exalogic target */
			String host = lExalogicTargetRepo.getHost(); 
			
			TargetInstance lExalogicAgentTgt = lEMDClient.getTarget(type, target, true);
			m_exalogicInstance= lExalogicAgentTgt;
						
			m_exalogicInstance.setEmdUrl(lEMDUrl);
			m_exalogicInstance.setHost(host);
			
			String cnHost = lExalogicAgentTgt.getProperty("CnHost");
			prop.setCnHost(cnHost);
			prop.setCnUser(lExalogicAgentTgt.getProperty("CnUser"));
			prop.setSshPassphrase(lExalogicAgentTgt.getProperty("SSHPassphrase"));
			prop.setSshKeyfileLoc(lExalogicAgentTgt.getProperty("sshKeyfileLoc"));
			prop.setCommunityString(lExalogicAgentTgt.getProperty("CommunityString"));
												
		}
		catch(CommException cx)
		{
			setSaveButtonEnabled(false);
			throw cx;
		}
		catch (Exception ex) {
			s_log.error("Error in retriving properties for Exalogic ", ex);
			throw ex;
		} finally {
			JDBCUtil.close(conn);
		}
		return prop;
	}

	/**
	 * Saves the OC settings for the non-Foxtrot path. OCHost and OCPort must already exist on the
	 * instance, because, unlike the properties set in updateOCDetails, they are not added when
	 * missing.
	 */
	public boolean updateMonitoringProperties() throws Exception {
		Connection conn = null;
		try {
			conn = getConnection();
			TargetProperties  tpProperties = m_exalogicInstance.getProperties();

			TargetProperty host = tpProperties.findProperty("OCHost");
			host.setValue(m_properties.getHost());

			TargetProperty port = tpProperties.findProperty("OCPort");
			port.setValue(m_properties.getPort());

			// Writes user name, password and a ServiceUrl built from the host and port just set.
			updateOCDetails(tpProperties);
			List<ManageableEntity> lMe = new ArrayList<ManageableEntity>();
			// The system target goes first with no slave agent, followed by the rack hardware,
			// which receives the same OC details; all of them are saved in a single call.
			lMe.add(MWMDiscoveryHelper.toManageableEntity(m_exalogicInstance, m_exalogicInstance.getEmdUrl(), m_exalogicInstance.getHost(), null));
			lMe.addAll(getAllHardwareMEs(getTargetName(), getTargetType(), conn));
			MWMDiscoveryHelper.saveTargetViaEntityManager(lMe, conn);
		} catch (Exception e) {
			s_log.error("Error in saving Exalogic Properties", e);
			throw e;
		} finally {
			JDBCUtil.close(conn);
		}
		return true;
	}
	
	/**
	 * Updates the named property in place, or adds it when the target does not have it yet.
	 */
	private void addProperty(String propName, String propVal, TargetProperties tpProperties) {	
		TargetProperty prop = tpProperties.findProperty(propName);
		if(prop==null)
			tpProperties.setProperty(new TargetProperty(propName, propVal)); 
		else
			prop.setValue(propVal);
	}
	
	/**
	 * Saves the settings for the Foxtrot path. The system's own key must be present in
	 * m_targetAgentMap, because its master and slave agents are passed along with it.
	 */
	public boolean updateFoxtrotExalogicMonProps() throws Exception {
		Connection conn = null;
		
		try {
			conn = getConnection();
			TargetProperties  tpProperties = m_exalogicInstance.getProperties();
			TargetKey key = new TargetKey(m_exalogicInstance.getName(), m_exalogicInstance.getType());

			addProperty("CnHost", m_properties.getCnHost(), tpProperties);			
			addProperty("CnUser", m_properties.getCnUser(), tpProperties);
			addProperty("sshKeyfileLoc", m_properties.getSshKeyfileLoc(), tpProperties);
			addProperty("CommunityString", m_properties.getCommunityString(), tpProperties);
			updatePassphrase(tpProperties);			
				
			List<ManageableEntity> lMe = new ArrayList<ManageableEntity>();
			lMe.add(MWMDiscoveryHelper.toManageableEntity(m_exalogicInstance,m_targetAgentMap.get(key).getMasterAgent(), m_exalogicInstance.getHost(),m_targetAgentMap.get(key).getSlaveAgent()));
			// SI based targets of the system, keyed by target type
			Map<String,List<TargetInstance>> siTargetMap = new HashMap<String,List<TargetInstance>>(); 
			// getHardwareMEs fills siTargetMap as a side effect, so the credential step below must
			// come after this call.
			lMe.addAll(getHardwareMEs(getTargetName(), getTargetType(), siTargetMap, conn));
			
			// Credentials are set only when SI racks contributed targets, and always before the
			// entity save.
			if(siTargetMap.size() > 0) 
				updateCredOnTargets(siTargetMap, isVirtualOrHybrid(), conn);
			MWMDiscoveryHelper.saveTargetViaEntityManager(lMe, conn);
		} catch (Exception e) {
			s_log.error("Error in saving Exalogic Properties", e);
			throw e;
		} finally {
			JDBCUtil.close(conn);
		}
		return true;
	}
	
	/**
	 * Same add-or-update rule as addProperty, applied to SSHPassphrase.
	 */
	private void updatePassphrase(TargetProperties props){
		TargetProperty passphrase = props.findProperty("SSHPassphrase");
		if(passphrase == null)
			props.setProperty(new TargetProperty("SSHPassphrase", m_properties.getSshPassphrase()));
		else 
			passphrase.setValue(m_properties.getSshPassphrase());
	}

	public void setProperties(MWMMonitoringProperties m_properties) {
		this.m_properties = m_properties;
	}

	public MWMMonitoringProperties getProperties() {
		return m_properties;
	}

	public void setReturnURL(String m_returnURL) {
		this.m_returnURL = m_returnURL;
	}

	public String getReturnURL() {
		return m_returnURL;
	}

	public ResourceBundle getBundle() {
		return m_bundle;
	}
	
	/**
	 * Adds or updates OCUserName, OCPassword and ServiceUrl from m_properties. It is used on the
	 * system target and on each hardware member in getAllHardwareMEs, so all of them share one set
	 * of OC credentials.
	 */
	private void updateOCDetails(TargetProperties props){
		TargetProperty username = props.findProperty("OCUserName");
		if(username == null)
			props.setProperty(new TargetProperty("OCUserName", m_properties.getUsername())); 
		else {
			username.setValue(m_properties.getUsername());
		}
		
		TargetProperty password = props.findProperty("OCPassword");
		if(password == null)
			props.setProperty(new TargetProperty("OCPassword", m_properties.getPassword())); 
		else {
			password.setValue(m_properties.getPassword());
		}
		
		TargetProperty jmxUrl = props.findProperty("ServiceUrl");
		String jmxUrlValue = JMXMP_URL_PREFIX + m_properties.getHost() + ":" + m_properties.getPort();
		if(jmxUrl == null) {
			props.setProperty(new TargetProperty("ServiceUrl", jmxUrlValue)); 
		}
		else {
			jmxUrl.setValue(jmxUrlValue);
		}
	}

	/**
	 * Walks two levels of system membership. Inside each exa_rack it takes Cisco switch, ILOM, PDU
	 * and IB switch members, and it also takes oracle_ibnetwork members directly; other types are
	 * skipped. Each target gets the OC details and keeps its own EMD URL and host.
	 */
	private List<ManageableEntity> getAllHardwareMEs(String targetName, String targetType, Connection conn) throws Exception {
		List<ManageableEntity> retu = new ArrayList<ManageableEntity>();
		SystemManager sm = SystemManager.getInstance();
		TargetManager tm = TargetManager.getInstance();

		try {
			ManageableEntity[] sysMembers =sm.getMembers(conn, targetName, targetType, 0L);
			for(ManageableEntity mem : sysMembers) {
				if("exa_rack".equals(mem.getType())) {
					ManageableEntity[] rackMembers = sm.getMembers(conn, mem.getName(),
							mem.getType(), 0L);
					for(ManageableEntity me : rackMembers) {
						if("oracle_exa_cisco_switch".equals(me.getType()) || 
								"oracle_exa_ilom".equals(me.getType()) || 
								"oracle_exa_pdu".equals(me.getType()) || 
								"oracle_ibswitch".equals(me.getType())) {
							TargetInstance hardware = tm.getTargetInstance(me.getName(), me.getType(), conn);
							updateOCDetails(hardware.getProperties());
							retu.add(MWMDiscoveryHelper.toManageableEntity(hardware, hardware.getEmdUrl(), hardware.getHost(), null));
						}
					}
				} else if("oracle_ibnetwork".equals(mem.getType())) {
					TargetInstance hardware = tm.getTargetInstance(mem.getName(), mem.getType(), conn);
					updateOCDetails(hardware.getProperties());
					retu.add(MWMDiscoveryHelper.toManageableEntity(hardware, hardware.getEmdUrl(), hardware.getHost(), null));
				}
			}
			return retu;
		} catch (Exception e) {
			throw e;
		}

	}
	
	//Returns the hardware entities of the system; targets of SI racks are collected into siTargetMap
	private List<ManageableEntity> getHardwareMEs(String targetName, String targetType, Map<String, List<TargetInstance>> siTargetMap, Connection conn) throws Exception {
		List<ManageableEntity> retu = new ArrayList<ManageableEntity>();
		SystemManager sm = SystemManager.getInstance();
		TargetManager tm = TargetManager.getInstance();

		try {
			ManageableEntity[] sysMembers =sm.getMembers(conn, targetName, targetType, 0L);
			for(ManageableEntity mem : sysMembers) {
				if("exa_rack".equals(mem.getType())) {
					ManageableEntity[] rackMembers = sm.getMembers(conn, mem.getName(),
							mem.getType(), 0L);
					for(ManageableEntity me : rackMembers) {
						// Every rack member is fetched from the repository before its type is
						// checked, including types that are then skipped.
						TargetInstance hardware = tm.getTargetInstance(me.getName(), me.getType(), conn);
						TargetProperties props = hardware.getProperties();
						// ILOM targets get CnUser as ServerUsername as well as the passphrase,
						// while IB switches and the IB network get only the passphrase.
						if("oracle_exa_ilom".equals(me.getType())) {
							TargetProperty username = props.findProperty("ServerUsername");
							if(username == null)
								props.setProperty(new TargetProperty("ServerUsername", m_properties.getCnUser())); 
							else
								username.setValue(m_properties.getCnUser());
							updatePassphrase(props);
							retu.add(MWMDiscoveryHelper.toManageableEntity(hardware, m_targetAgentMap.get(new TargetKey(me.getName(), me.getType())).getMasterAgent(), hardware.getHost(),m_targetAgentMap.get(new TargetKey(me.getName(), me.getType())).getSlaveAgent()));
						} else if("oracle_ibswitch".equals(me.getType())){
							hardware = tm.getTargetInstance(me.getName(), me.getType(), conn);
							updatePassphrase(hardware.getProperties());
							retu.add(MWMDiscoveryHelper.toManageableEntity(hardware, m_targetAgentMap.get(new TargetKey(me.getName(), me.getType())).getMasterAgent(), hardware.getHost(),m_targetAgentMap.get(new TargetKey(me.getName(), me.getType())).getSlaveAgent()));
						}
					}	
				} else if("oracle_ibnetwork".equals(mem.getType())) {
					TargetInstance hardware = tm.getTargetInstance(mem.getName(), mem.getType(), conn);
					updatePassphrase(hardware.getProperties());
					retu.add(MWMDiscoveryHelper.toManageableEntity(hardware, m_targetAgentMap.get(new TargetKey(mem.getName(), mem.getType())).getMasterAgent(), hardware.getHost(),m_targetAgentMap.get(new TargetKey(mem.getName(), mem.getType())).getSlaveAgent()));
				} else if("oracle_si_rack".equals(mem.getType())){
					// Collects the SI rack's targets into the caller's map, keyed by target type,
					// instead of returning entities for them.
					MWMUtil.getTargetsByAP(mem.getName(), mem.getType(), siTargetMap, conn);
				} 
			}
			return retu;
		} catch (Exception e) {
			throw e;
		}

	}
	
	public void setSaveButtonEnabled(boolean saveButtonEnabled) {
		this.m_saveButtonEnabled = saveButtonEnabled;
	}

	public boolean getSaveButtonEnabled() {
		return this.m_saveButtonEnabled;
	}
	
	  public void setIsFoxtrot(boolean isFoxtrot)
	  {
	    this.isFoxtrot = isFoxtrot;
	  }
	  
	  public boolean isFoxtrot()
	  {
	    return this.isFoxtrot;
	  }
	  
	  public void setIsSiBasedSystem(boolean isSiBasedSystem)
	  {
	    this.isSiBasedSystem = isSiBasedSystem;
	  }
	  
	  public boolean isSiBasedSystem()
	  {
	    return this.isSiBasedSystem;
	  }
	  
	  /**
	   * Sets credentials per SI target type. ILOM and IB switch targets get ilom_creds_set, whose
	   * contents depend on the deployment type, and the ZFSSA storage, disk shelf and remote SSH
	   * host targets get SSH key credentials in ssh_creds_set. Other types get none here. A second
	   * pass then sets SNMP community credentials.
	   */
	  private void updateCredOnTargets(Map<String, List<TargetInstance>> targetMap, boolean isVirtualOrHybrid, Connection conn) throws EMCredentialException {
			String sshKeyFile = m_properties.getSshKeyfileLoc();
			String passPhrase = m_properties.getSshPassphrase();
			String communityStr = m_properties.getCommunityString();
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			ArrayList<TargetInstance> targetList;

			for(Map.Entry<String, List<TargetInstance>> entry: targetMap.entrySet()){
				String apTargetType = entry.getKey();
				// The cast requires each list to be an ArrayList; any other List implementation
				// would throw ClassCastException.
				targetList = (ArrayList<TargetInstance>) entry.getValue();
					
				switch (apTargetType) {
				case "oracle_si_server_ilom":
					setMonitoringCredential(cs, conn, targetList, "ilom_creds_set", MWMUtil.getIlomMonCreds(apTargetType,sshKeyFile,passPhrase,isVirtualOrHybrid));
					break;

				case "oracle_si_zfssa_storage_server_akcli":
					setMonitoringCredential(cs, conn, targetList, "ssh_creds_set", MWMUtil.getSSHKeyAuthCreds(apTargetType,sshKeyFile,passPhrase));
					break;
					
				case "oracle_si_zfssa_diskshelf_server_akcli":
					setMonitoringCredential(cs, conn, targetList, "ssh_creds_set", MWMUtil.getSSHKeyAuthCreds(apTargetType,sshKeyFile,passPhrase));
					break;
					
				case "oracle_si_host_remote_ssh":
					setMonitoringCredential(cs, conn, targetList, "ssh_creds_set", MWMUtil.getSSHKeyAuthCreds(apTargetType,sshKeyFile,passPhrase));
					break;

				case "oracle_si_switch_oracle_ib":
					setMonitoringCredential(cs, conn, targetList, "ilom_creds_set", MWMUtil.getIlomMonCreds(apTargetType,sshKeyFile,passPhrase,isVirtualOrHybrid));
					break;	
					
				default:	
					break;
				}
			}  
			
			//Snmp credentials
			ArrayList<TargetInstance> snmpTargets = new ArrayList<TargetInstance>();
			// IB switches receive both the ILOM set above and the SNMP set below, while Cisco
			// switches and PDUs receive only SNMP.
			if(targetMap.get("oracle_si_switch_oracle_ib")!=null) 
				snmpTargets.addAll(targetMap.get("oracle_si_switch_oracle_ib"));	
			if(targetMap.get("oracle_si_switch_cisco_ios")!=null) 
				snmpTargets.addAll(targetMap.get("oracle_si_switch_cisco_ios"));
			if(targetMap.get("oracle_si_pdu")!=null) 
				snmpTargets.addAll(targetMap.get("oracle_si_pdu"));	
		    	
			for(TargetInstance t  : snmpTargets)
				cs.setMonitoringCredential(conn, t.getName(), t.getType(),
										 "snmp_v1v2_v3" , MWMUtil.getSNMPV1Creds(t.getType(), communityStr));			
		}
	  
   /**
    * Stores the same credential on each target in turn; the first failure stops the loop, and
    * targets already updated keep their new credential.
    */
   private void setMonitoringCredential(EMCredentialService cs, Connection conn, List<TargetInstance> targets, String setname, EMCredential cred) throws EMCredentialException {
		   for(TargetInstance t : targets)
					  cs.setMonitoringCredential(conn, t.getName(), t.getType(), setname ,cred); 
   }	  

    /**
     * True when the system's DeploymentType is "virtual" or "hybrid"; missing properties or any
     * other value give false.
     */
    private boolean isVirtualOrHybrid() {
		TargetProperties tpProperties = m_exalogicInstance.getProperties();
		
		if(tpProperties!=null)
			if("virtual".equals(tpProperties.getValue("DeploymentType")) || "hybrid".equals(tpProperties.getValue("DeploymentType")))
				return Boolean.TRUE;	
		
		return Boolean.FALSE;
	}
}
