package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSF;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSFImpl;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.EntityResult;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Main Class for BDADiscovery - Discovery feature to discover all the Hardware
 * & Software targets and place them in the rack.
 */
public class BDADiscovery {
	
	private ArrayList<BigDataAppliance> appliances;
	private ArrayList<HadoopCluster> hadoopClusters;
	private String discoverHost = "";
	private String bdaNetworkName = "";
	private ManageableEntity bdaCluster;
	private boolean isRemoteMonitered = false;


	private static Logger m_log = Logger.getLogger(BDADiscovery.class);

	public void createTargets() throws Exception {
		m_log.info("Entering createTargets().. ");
		EntityManager mgr = EntityManager.instance();
		AssociationManager am = AssociationManager.instance();
		EMConnection conn = null;

		conn = (EMConnection) EMExecutionContext.getExecutionContext()
				.getConnection();

		// The cluster entity has to exist before any rack is created, because every rack is
		// associated to it as the source.
		bdaCluster = createME(bdaNetworkName, "oracle_bda_cluster",
				discoverHost);
		if (!doesEntityExist(bdaCluster, mgr, conn)) {
			mgr.createEntities(conn, new ManageableEntity[] { bdaCluster },
					true);
		} 

		/* Create BDA Hardware Targets */
		for (BigDataAppliance b : appliances) {
			// Cannot promote bda target if there are no agents to monitor
			// components
			if (b.getAgentList().size() <= 0 && !isRemoteMonitered) {
				continue;
			}
			
			if (b.getName().startsWith("Unknown")) {
				continue;
			}
			
			// A failure on one appliance is logged and the loop goes on with the next one, so one
			// rack cannot stop the others from being created.
			try {
				m_log.info("Entering createTargetsForBda().. ");
				createTargetsForBda(b, mgr, am, conn);
				m_log.info("Exited createTargetsForBda().. ");
			} catch (Exception e) {
				m_log.severe("Error while creating BDA hardware targets: "
						+ e.getMessage(), e);
			}
		}

		/* Create Hadoop Cluster Targets */
		for (HadoopCluster c : hadoopClusters) {
			try {
				m_log.info("Entering createSoftwareTargets().. ");
				createSoftwareTargets(c, mgr, am, conn);
				m_log.info("Exited createSoftwareTargets().. ");
			} catch (Exception e) {
				e.printStackTrace();
				m_log.severe("Error while creating BDA software targets: "
						+ e.getMessage(), e);
			}
		}

	    // Runs after all creation attempts, whether they succeeded or not.
	    TargetData.setTargetDataStale();
	    
	}
	
	private String extractHostnameForAgent(String agent)
	{
		String host = agent.substring(8, agent.length());
		host = host.substring(0, host.indexOf(":"));
		return host;
	}

	private void createTargetsForBda(BigDataAppliance thisbda,
			EntityManager mgr, AssociationManager am, EMConnection conn)
			throws Exception {
		AssocInstance assoc = null;
		conn = (EMConnection) EMExecutionContext.getExecutionContext()
				.getConnection();

		/* Create bigdata rack */
		String firstHost = "";
		Set<String> hostKeys = thisbda.getHosts().keySet();
		List<String> sortedKeys = new ArrayList<String>(hostKeys);
		Collections.sort(sortedKeys);
		
		BDAHost firstBDAHost = thisbda.getDiscoveringHost();
		// Host name choice goes in this order: the discovering host, then the first valid host,
		// then the host taken from the first agent URL.
		if (firstBDAHost == null) {
			firstBDAHost = getFirstValidHostForBDA(thisbda);
		}
		if (firstBDAHost != null) {
			firstHost = firstBDAHost.getName();
		}
		
		// Fall back to the host of the first agent when no host name is known
		if ((firstHost == null || firstHost.isEmpty()) && (thisbda.getAgentList() != null && thisbda.getAgentList().size() > 0)) {
			  String firstValidAgent = thisbda.getAgentList().get(0);
			  firstHost = extractHostnameForAgent(firstValidAgent);
		}
		m_log.info("Creating ManageableEntity si_rack..");

		ManageableEntity si_rack = new ManageableEntity("oracle_si_rack",
				thisbda.getName());

		TargetProperty rackType = new TargetProperty("RackType", "BIGDATA",
				"INSTANCE");
		TargetProperty rackSubType = new TargetProperty("RackSubType", "FULL",
				"INSTANCE");
		TargetProperty totSlots = new TargetProperty("TotalSlots", "42",
				"INSTANCE");
		
		TargetProperty egg = new TargetProperty("EngineeredSystemId", "BDA", "INSTANCE");

		si_rack.setProperties(new TargetProperty[] { egg, rackType, rackSubType,
				totSlots });

		if (!doesEntityExist(si_rack, mgr, conn)) {
			mgr.createEntities(conn, new ManageableEntity[] { si_rack }, true);
		} 

		/* ASSOCIATE ENGINEERED SYSTEM WITH THE BDA CLUSTER */
		
		try {
			assoc = new AssocInstance();
			assoc.setDestination(si_rack);
			assoc.setSource(bdaCluster);
			assoc.setAssocType("app_composite_contains");
			// Both association types link the cluster to the rack. A failure in either is only
			// logged at info level, and rack creation continues.
			am.saveAssocInstance(conn, assoc, true);
			
			assoc = new AssocInstance();
			assoc.setDestination(si_rack);
			assoc.setSource(bdaCluster);
			assoc.setAssocType("internal_contains");
			am.saveAssocInstance(conn, assoc, true);
	
		} catch (AssociationException | SQLException e) {
			m_log.info("BDA Rack-BDA Cluster Association issue: "+e.getLocalizedMessage());
		}
		
		
		m_log.info("Creating ManageableEntity Host..");

		for (String host : sortedKeys) {
			// Host entities are only checked here, not created
			ManageableEntity thishost = new ManageableEntity("host", host);
			doesEntityExist(thishost, mgr, conn);
		}

		List<ManageableEntity> siAPEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> siNonMapEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> siAPRemovedEntities = new ArrayList<ManageableEntity>();
		
		List<String> successfullyPromotedTargets = new ArrayList<String>();
		

		/* PDUs */
		if (thisbda.getPdus() != null) {
			m_log.info("Adding SI PDUs to siNonMapEntities List..");
			for (BDASIPDU obj : thisbda.getPdus().values()) {
				ManageableEntity pdu = obj.getManagbleEntity();
				pdu.setAgent(obj.getMonitoringAgentUrl());				
				// PDUs have no parent MAP, so they are created in their own batch without a
				// correlation step.
				if (!doesEntityExist(pdu, mgr, conn)) {
					//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
					siNonMapEntities.add(pdu);
				} else {
					m_log.warning("Entity "+pdu.getName()+" already exists. Skipping...");
					successfullyPromotedTargets.add(pdu.getName());						
				}
			}
		} else {
			m_log.info("No Oracle SI PDUs found!");
		}
		m_log.info("Adding SI ILOMs to siAPEntities List..");
		// The list is iterated with no null check, so getIlomAPs must not return null. The same
		// holds for getIbSwitchAPs and getCiscoSwitchAP below.
		ArrayList<BDASIILOMServerAP> ilomServerAPs = thisbda.getIlomAPs();		
		for (BDASIILOMServerAP ilom : ilomServerAPs) {
			ManageableEntity ilomMAP = ilom.getParentTarget()
					.getManageableEntity();
			ilomMAP.setAgent(ilom.getMonitoringAgentUrl());

			ManageableEntity ilomAP = ilom.getManagbleEntity();
			ilomAP.setAgent(ilom.getMonitoringAgentUrl());
			ilomAP.setParentEntity(ilomMAP);
			
			if (!doesEntityExist(ilomAP, mgr, conn)) {		
				//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
				siAPEntities.add(ilomAP);
			} else {
				m_log.warning("Entity "+ilomAP.getName()+" already exists. Skipping...");
				successfullyPromotedTargets.add(ilomAP.getName());						
			}			
		}

		/* IBSwitch APs. */
		m_log.info("Adding SI IBSwitches to siAPEntities List..");

		for (BDASIIBSwitchAP ibsw : thisbda.getIbSwitchAPs().values()) {
			ManageableEntity ibSwMAP = ibsw.getParentTarget()
					.getManageableEntity();
			ibSwMAP.setAgent(ibsw.getMonitoringAgentUrl());
			
			ManageableEntity ibSwAP = ibsw.getManagbleEntity();
			ibSwAP.setAgent(ibsw.getMonitoringAgentUrl());
			ibSwAP.setParentEntity(ibSwMAP);
		
			// Unlike the ILOM loop, this test looks at the parent MAP, not the AP itself, so an
			// existing switch MAP sends the AP to the "already exists" branch.
			if (!doesEntityExist(ibSwMAP, mgr, conn)) {	
				//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
				siAPEntities.add(ibSwAP);
			} else {
				m_log.warning("Entity "+ibSwAP.getName()+" already exists. Skipping...");
				successfullyPromotedTargets.add(ibSwAP.getName());						
			}									
		}

		/* Ethernet Switch AP. */
		m_log.info("Adding SI Ethernet Switch to siAPEntities List..");
		BDASIEthernetSwitchAP etsw = thisbda.getCiscoSwitchAP();
		ManageableEntity ethSwMap = etsw.getParentTarget().getManageableEntity(); 
		ethSwMap.setAgent(etsw.getMonitoringAgentUrl());

		ManageableEntity ethSwAP = etsw.getManagbleEntity();
		ethSwAP.setAgent(etsw.getMonitoringAgentUrl());
		ethSwAP.setParentEntity(ethSwMap);
		
		if (!doesEntityExist(ethSwMap, mgr, conn)) {	
			//Creation of actual entity is deferred to a set size of list to achieve bulk creation.
			siAPEntities.add(ethSwAP);
		} else {
			m_log.warning("Entity "+ethSwAP.getName()+" already exists. Skipping...");
			successfullyPromotedTargets.add(ethSwAP.getName());						
		}				

		if(siAPEntities.size() > 0)
		{
			m_log.info("Calling bulk API to set correlation for "+siAPEntities.size()+" entities.");
			EntityResult[] siAPEntityResults = mgr.setCorrelationAttributes(conn, siAPEntities.toArray(new ManageableEntity[siAPEntities.size()]));
			m_log.info("Set correlation done..");
			for (EntityResult result : siAPEntityResults) {
				if (result.getException() != null) {				
					m_log.severe("Error in setCorrelation for Entity name = "+result.getEntity().getName()+"\n"+
											result.getException().getMessage(), result.getException());
					// Drop the entity whose correlation failed from the creation list
					m_log.warning("Removing Entity from list. List size before removal:"+siAPEntities.size());
					// Removing from siAPEntities is safe here because the loop walks the result
					// array, not the list. The entity is matched through equals on
					// ManageableEntity.
					siAPEntities.remove(result.getEntity());
					siAPRemovedEntities.add(result.getEntity());
					m_log.warning("Removed Entity:"+result.getEntity().getName()+"\n"+
											"Entity list size after removal:"+siAPEntities.size()+"\nRemoved Entity list size:"+siAPRemovedEntities.size());
				}		
			}
			
			// createEntities runs only for entities whose correlation succeeded. If every one
			// failed, nothing is created and nothing is associated.
			if (siAPEntities.size() > 0) {		
				try {				
							
					m_log.info("Calling bulk API to Create Entities for "+siAPEntities.size()+" entities.");
					mgr.createEntities(conn, siAPEntities.toArray(new ManageableEntity[siAPEntities.size()]), true);
					m_log.info("Create Entities done. Setting associations..");
					for(ManageableEntity siAP : siAPEntities)
					{
						assoc = new AssocInstance();
						// The rack contains the parent MAP of each AP
						assoc.setDestination(siAP.getParentEntity());	
						assoc.setSource(si_rack);
						assoc.setAssocType("app_composite_contains");
						am.saveAssocInstance(conn, assoc, true);
						
						successfullyPromotedTargets.add(siAP.getName());
					}
					m_log.info("Setting associations done..");
				} catch (Exception e) {
					m_log.severe("Error while creating BDA hardware target: "
							+ e.getMessage(), e);
				}					
			} else {
				m_log.warning("Exception occurred in setCorrelation for all the SI APs. Skipping createEntities for all.");
			}	
			
		} else {
			m_log.warning("Entity list is empty. No new SI AP will be added.");
		}
		
		if (siNonMapEntities.size() > 0) {		
			try {				
						
				m_log.info("Calling bulk API to Create Entities for "+siNonMapEntities.size()+"  non MAP entities.");
				mgr.createEntities(conn, siNonMapEntities.toArray(new ManageableEntity[siNonMapEntities.size()]), true);
				m_log.info("Create non MAP Entities done. Setting associations..");
				for(ManageableEntity siTarget : siNonMapEntities)
				{
					assoc = new AssocInstance();
					assoc.setDestination(siTarget);	
					assoc.setSource(si_rack);
					assoc.setAssocType("app_composite_contains");
					am.saveAssocInstance(conn, assoc, true);
															
					successfullyPromotedTargets.add(siTarget.getName());
				}
				m_log.info("Setting associations done..");
			} catch (Exception e) {
				m_log.severe("Error while creating BDA hardware target: "
						+ e.getMessage(), e);
			}					
		
		}

		// Creations and associations for this rack are committed here, before placement, so that
		// placeHwInRack can find the new entities through doesEntityExist.
		conn.commit();
		
		
		m_log.info("Promoting targets..");
		//This will be used for adding to the rack and setting descriptors in the next step
		thisbda.setSuccessfullyPromotedTargets(successfullyPromotedTargets);
		
		/* Place HW target in Rack */
		m_log.info("Done promoting BDA targets. To persist the order of the hosts, calling placeHwInRack() ..");
		// Placement only uses names found in successfullyPromotedTargets, so it has to run after
		// that list has been stored on the appliance.
		this.placeHwInRack(thisbda, mgr, conn);
		m_log.info("placeHwInRack() completed..");
	}
	
	private void placeHwInRack(BigDataAppliance thisbda,EntityManager mgr, EMConnection conn)
	{
		thisbda.getHostInOrder();
		ArrayList<BDASIILOMServerAP> servers = thisbda.getIlomAPs();
		List<String> successfullyPromoted = thisbda.getSuccessfullyPromotedTargets();
		
		TargetNameTypeIdentifier tnti = null;
		LocationDescriptor ld = null;
		ArrayList<TargetNameTypeIdentifier> tgtList = new ArrayList<TargetNameTypeIdentifier>();
		ArrayList<LocationDescriptor> descrList = new ArrayList<LocationDescriptor>();
		
		m_log.info("Placing ILOM Server targets in rack..");

		int pos =2;
		
		for(BDASIILOMServerAP s: servers){
			ManageableEntity ilomMAP = s.getParentTarget()
			.getManageableEntity();
			ilomMAP.setAgent(s.getMonitoringAgentUrl());
			boolean parentMAPEntityExists = doesEntityExist(ilomMAP, mgr, conn);
			// A server is placed only if its MAP exists and its AP name is in the promoted list.
			// Any other server uses no slot, so the servers after it move down.
			if (parentMAPEntityExists && successfullyPromoted.contains(s.getTargetName())) {
				ld =  new LocationDescriptor("rack_slot", pos, "occupation=2;facing=full;horizontal-position=full");
				pos+=2;
				// Server slots run 2, 4, ... 18 and then jump from 20 to 23, so slots 20, 21 and
				// 22 stay free for the second IB switch, the Ethernet switch and the third IB
				// switch. Later servers continue at 23, 25, 27 and so on.
				if(pos == 20){
					pos = 23;
				}
				tnti = new TargetNameTypeIdentifier(s.getParentTarget().getManageableEntity().getName(), "oracle_si_server_map");
				descrList.add(ld);
				tgtList.add(tnti);
			} else {
				m_log.warning("ILOM MAP Entity: "+ilomMAP.getName()+" does not exist. Will not be added to Rack Placement targets list...");	
			}
		}
		
		
		m_log.info("Placing IB Switches in rack..");

		HashMap<String, BDASIIBSwitchAP> swithes = thisbda.getIbSwitchAPs();
		
		int sw_pos;
		int switch_no = 0;
		for(BDASIIBSwitchAP s : swithes.values()){
			
			// Switch slots follow the map's iteration order: the first switch goes to slot 1, the
			// second to 20 and the third to 22. A fourth or later switch also gets slot 1.
			switch(++switch_no){
			case 1: sw_pos = 1; break;
			case 2: sw_pos = 20; break;
			case 3: sw_pos = 22; break;
			default: sw_pos = 1; break;
			}
			
			if (successfullyPromoted.contains(s.getTargetName())) {
				ld =  new LocationDescriptor("rack_slot", sw_pos, "occupation=1;facing=full;horizontal-position=full");
				descrList.add(ld);
				tnti = new TargetNameTypeIdentifier(s.getParentTarget().getTargetName(), s.getParentTarget().getTargetType());
				tgtList.add(tnti);
			}
		}
		
		
		
		if (thisbda.getPdus() != null) {
			m_log.info("Placing PDUs in rack..");
			HashMap<String, BDASIPDU> pdus = thisbda.getPdus();
			Set<String> pduKeys = pdus.keySet();
			int count=0;
			for (String key: pduKeys) {
				 BDASIPDU x = pdus.get(key);
				 
				 if(successfullyPromoted.contains(x.getTargetName())){
					 // The PDU index counts every PDU in key order, including ones that were not
					 // promoted, so a skipped PDU still uses up its number.
					 ld =  new LocationDescriptor("pdu", count, "occupation=1;facing=full;horizontal-position=full");
					 descrList.add(ld);
					 tnti = new TargetNameTypeIdentifier(x.getTargetName(), x.getTargetType());
					 tgtList.add(tnti);
				 }
				 count++;
			}
		}else {
			m_log.info("No Oracle SI PDU found to place in the rack!");
		}

		m_log.info("Placing Ethernet Switches in rack..");


		BDASIEthernetSwitchAP cis = thisbda.getCiscoSwitchAP();
		
		if(successfullyPromoted.contains(cis.getTargetName())){
			// Slot 21 lies between the IB switches at 20 and 22, which the server numbering leaves
			// free.
			ld =  new LocationDescriptor("rack_slot", 21L, "occupation=1;facing=full;horizontal-position=full");
			descrList.add(ld);
			tnti = new TargetNameTypeIdentifier(cis.getParentTarget().getTargetName(), cis.getParentTarget().getTargetType());
			tgtList.add(tnti);
		}
		
		m_log.info("Setting Location Of Targets..");

		// The size given here is replaced just below by the real target count.
		LocationOfTargets lot = new LocationOfTargets(2);
		try{					
		
			lot = new LocationOfTargets(tgtList.size());
			Iterator<TargetNameTypeIdentifier> it1 = tgtList.iterator();
	        Iterator<LocationDescriptor> it2 = descrList.iterator();
	        // The two lists are always filled in pairs, so the target at each position matches the
	        // descriptor at the same position.
	        while (it1.hasNext() && it2.hasNext()) {
	            lot.setLocationForTarget(it1.next(), it2.next());
	        }
	
			AssetsPositionMgmtSF bean = AssetsPositionMgmtSFImpl.getInstance();
			// Control characters are removed from the rack name before it is looked up as a
			// container.
			bean.placeTargetsIntoContainer(thisbda.getName().replaceAll("\\p{Cntrl}", ""), "oracle_si_rack", lot);
		}catch(Exception e){
			e.printStackTrace();
			m_log.severe("Exception while placing the targets into rack - "+e.getMessage(),e);
		}
	}
		

	// Returns the GUID of the given host target, or an empty string on failure.
	private String fetchTargetGuidforHost(String hostname) {
		String guid = "";
		EMConnection conn = null;
		try {
			conn = (EMConnection) EMExecutionContext.getExecutionContext()
					.getConnection();

			ManageableEntity thishost = new ManageableEntity("host", hostname);

			EntityManager mgr = EntityManager.instance();
			guid = mgr.getEntityGuid(conn, thishost);
		} catch (Exception e) {
			// Any failure returns the empty string. The connection is still closed in finally.
			return guid;
		}
		finally{
			JDBCUtil.close(conn);
		}
		return guid;
	}

	public void setupSsh(String emdUrl, String agentHostUser,
			String agentHostPassword, String remoteHost, String remoteUser,
			String remotePassword, String remoteSshUser) {
		try {
			AgentCommand ac = new AgentCommand(emdUrl);
			ac.setupSsh(agentHostUser, agentHostPassword, remoteHost,
					remoteUser, remotePassword, remoteSshUser);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns {Alias, Password}, or null when the reference or credential is null or reading
	 * fails.
	 */
	private String[] getCMCredValues(EMCredentialReference cmCredRef) {
		if (cmCredRef != null) {
			try {
				EMCredential cred = cmCredRef.getCredential();
				if (cred == null) {
					return null;
				} else {
					String username = new String(cred
							.getAttributeValue("Alias"));
					String password = new String(cred
							.getAttributeValue("Password"));
					return new String[] { username, password };
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Checks the plugin validity on the passed agent.
	 * 
	 * @param agent
	 * @return true if the plugin versions on the agent are valid
	 * @throws SQLException
	 */
	private boolean checkPluginValidityOnAgent(String agent)
			throws SQLException {
		// Returns false when the version comparison throws SQLException, because the exception is
		// logged rather than passed on.
		boolean valid = false;
		try {
			valid = BdaUtils.comparePluginVersionsForAgent(agent);
		} catch (SQLException e) {

			m_log.severe(e.getMessage(), e);
		}

		return valid;
	}

}
