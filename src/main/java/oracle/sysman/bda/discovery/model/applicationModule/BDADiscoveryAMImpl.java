/*
 * Holds one discovery session for an ADF application module. initializeBDAs creates a BDADiscovery
 * and runs hardware discovery from a host. The software, Cloudera Manager, target-creation and
 * update methods then all delegate to that one session; before it exists they return early, or
 * return false or "". Discovered appliances sit in bdas, and the monitored-host and access-point
 * getters flatten them into fresh lists. createTargets makes sure a JPA EntityManager is
 * registered with PersistenceManager, building it from a factory that is created lazily and shared
 * by the class.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.bda.discovery.model.applicationModule.common.BDADiscoveryAM;
import oracle.sysman.bda.discovery.model.view.BDAHwComponentTypeVOImpl;
import oracle.sysman.bda.discovery.model.view.BDAHwComponentVOImpl;
import oracle.sysman.bda.discovery.model.view.BigDataApplianceVOImpl;
import oracle.sysman.bda.discovery.model.view.BigDataClusterVOImpl;
import oracle.sysman.bda.discovery.model.view.ClouderaManagerVOImpl;
import oracle.sysman.bda.discovery.model.view.HadoopClusterVOImpl;
import oracle.sysman.bda.discovery.model.view.HadoopDaemonTypeVOImpl;
import oracle.sysman.bda.discovery.model.view.HadoopServiceVOImpl;
import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class BDADiscoveryAMImpl extends EMApplicationModuleImpl implements BDADiscoveryAM
{

/**
 * Discovery session created by initializeBDAs; it stays null until then, and each delegating
 * method below checks it first.
 */
BDADiscovery                 bdaD;
/**
 * Appliances found by hardware discovery. The host and access-point getters iterate it without a
 * null check, so it must be set first by initializeBDAs or setBdas.
 */
ArrayList<BigDataAppliance> bdas;
ArrayList<BDAHost>          monitoredHosts;    
ArrayList<HadoopCluster>    hadoops;
/**
 * Cloudera Managers filled by getClouderaManagers; each is stored under a String key.
 */
HashMap<String, ClouderaManager> cms;
/**
 * volatile is required for the double-checked locking in getEmf, so that a thread skipping the
 * lock still sees a fully built factory.
 */
private static volatile EntityManagerFactory emf = null;
private static final Object LOCK_EMF_CREATION = new Object ();

public BDADiscoveryAMImpl()
{
}

/**
 * Lazily creates the single factory for the persistence unit "emCoreModel" and shares it across
 * all module instances; later calls return the same object.
 */
public static EntityManagerFactory getEmf()
{
    if (emf == null)
    {
        synchronized (LOCK_EMF_CREATION)
        {
            // The second check stops two threads that both saw null from each creating a factory,
            // since only one of them can hold the lock at a time.
            if (emf == null)
            {
                // The property map is empty, so the factory uses only the persistence unit's own
                // configuration.
                Map<String,String> props = new HashMap<String, String> ();

				emf = Persistence.createEntityManagerFactory("emCoreModel", props);
            }
        }
    }
    return emf;
}

/**
 * Starts a new session and replaces bdas. hadoops and cms keep results from any earlier session
 * until getSoftwareDetails and getClouderaManagers are called again.
 */
public void initializeBDAs(String hostname, EMCredentialReference agentCredRef) throws Exception  {
    bdaD = new BDADiscovery();
    bdas = bdaD.doHardwareDiscovery(hostname, agentCredRef);
}

/**
 * No-op before initializeBDAs; otherwise replaces hadoops with the session's cluster list.
 */
public void getSoftwareDetails() throws Exception{
	if(bdaD == null)
        return;
	hadoops = bdaD.getSoftwareDetails();
	}

public void getClouderaManagers() throws Exception{
    	if(bdaD == null)
            return;
    	cms = bdaD.getClouderaManagers();
}

/**
 * Runs target creation with an EntityManager registered in PersistenceManager. It reuses one that
 * is already registered, or else registers a new one for the duration of the call. Exceptions are
 * printed and not rethrown, so callers cannot tell that it failed.
 */
public void createTargets() {
    if (bdaD == null) return;
    
    EntityManager em = null;
    boolean foundExistingEm = false;
	try 
	{
	    // If no factory is available, em stays null, bdaD.createTargets still runs, and the
	    // finally block has nothing to release.
	    if (getEmf() != null)
	    {
	        em  = PersistenceManager.getEntityManager();
	        if (em == null)
	        {
	            em = getEmf().createEntityManager();
	            // The new manager is registered only for this call; the finally block unregisters
	            // and closes it.
	            PersistenceManager.setEntityManager (em);
	        }
	        else
	        { 
	            // The manager belongs to an outer caller, so the flag keeps the finally block from
	            // clearing or closing it.
	            foundExistingEm=true;
	        }	
	    }
		bdaD.createTargets();
	}
	catch (Exception ex) 	{
		ex.printStackTrace();	
	}
	finally
	{
	    // Only a manager created here is released. For example, if one was already registered,
	    // foundExistingEm is true and it is left open for its owner.
	    if (em != null && !foundExistingEm)
        {
	        PersistenceManager.clearEntityManager();
            if( em.isOpen() )
                em.close();
        }
	}
}
	
/**
 * Update communityString to PDU <br>
 * 
 * @param bdaName
 * @param pduName
 * @param communityString
 * @param timeout
 * @param port
 * @param module
 */
public void updatePDUDetails(String bdaName, String pduName,
			String communityString, String timeout, String port, String module) {
		// Does nothing until initializeBDAs has created a session; the same guard is used by every
		// update method below.
		if(bdaD == null)
            return;
		bdaD.updatePDUDetails(bdaName, pduName, communityString, timeout, port, module);
	}


public void updateCiscoSwitchDetails(String bdaName, String ciscoSwitchName, String communityString, String timeout, String port){
	if(bdaD == null)
        return;
	bdaD.updateCiscoSwitchDetails(bdaName, ciscoSwitchName, communityString, timeout, port);
}

public void updateClouderaManagerDetails(String oldClouderaUrl, String clouderaUrl, EMCredentialReference cmCredRef) {
	if(bdaD == null)
        return;
	bdaD.updateClouderaManagerDetails(oldClouderaUrl, clouderaUrl, cmCredRef);
}

public void updateAgentCredentials(String bdaName, String hostname, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateAgentCredentials(bdaName, hostname, credRef);
}

public void updateAllAgentCredentials(String bdaName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateAllAgentCredentials(bdaName, credRef);
}

public void runHWDiscoveryForBDA(String bdaName) {
	if(bdaD == null)
        return;
	bdaD.runDiscoveryForBda(bdaName);	
}
public void updateSwitchCredentials(String bdaName, String switchName, EMCredentialReference credRef) {
		if(bdaD == null)
	            return;
	    bdaD.updateSwitchCredentials(bdaName, switchName, credRef);
}

public void updateIlomCredentials(String bdaName, String ilomName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateIlomCredentials(bdaName, ilomName, credRef);
}

public void updateAllSwitchCredentials(String bdaName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateAllSwitchCredentials(bdaName, credRef);
}

public void updateAllIlomCredentials(String bdaName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateAllIlomCredentials(bdaName, credRef);
}

public void updateAllSIIlomCredentials(String bdaName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateAllSIIlomCredentials(bdaName, credRef);
}

public void updateSIIBSwitchCredentials(String bdaName, String siSwitchName, EMCredentialReference ibswitchIlomAPMonCredRef, EMCredential ibswitchSnmpAPMonCredential) {
	if(bdaD == null)
        return;
	bdaD.updateSIIBSwitchCredentials(bdaName, siSwitchName, ibswitchIlomAPMonCredRef, ibswitchSnmpAPMonCredential);
}

/**
 * Returns false both when no session exists and when the session reports false, so false alone
 * does not show that a test ran.
 */
public boolean updateAndTestSIIBSwCreds(String bdaName, String siSwitchName, EMCredentialReference ibswitchIlomAPMonCredRef, EMCredential ibswitchSnmpAPMonCredential) {
	if(bdaD == null)
        return false;
	return bdaD.updateAndTestSIIBSwCreds(bdaName, siSwitchName, ibswitchIlomAPMonCredRef, ibswitchSnmpAPMonCredential);
}

public void updateSIIlomCredentials(String bdaName, String siIlomName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateSIIlomCredentials(bdaName, siIlomName, credRef);

}

public void updateAndTestSIIlomCredentials(String bdaName, String siIlomName, EMCredentialReference credRef) {
	if(bdaD == null)
        return;
	bdaD.updateAndTestSIIlomCredentials(bdaName, siIlomName, credRef);
}

public void updateSIPduCredentials(String bdaName, String siPduName, EMCredentialReference pduHttpMonCredRef, EMCredential pduSnmpMonCredentials) {
	if(bdaD == null)
        return;
	bdaD.updateSIPduCredentials(bdaName, siPduName, pduHttpMonCredRef, pduSnmpMonCredentials);
}

public void updateAndTestSIPduCredentials(String bdaName, String siPduName, EMCredentialReference pduHttpMonCredRef, EMCredential pduSnmpMonCredentials) {
	if(bdaD == null)
        return;
	bdaD.updateAndTestSIPduCredentials(bdaName, siPduName, pduHttpMonCredRef, pduSnmpMonCredentials);
}

public void updateSIEthernetSwitchCredentials(String bdaName, String siEthernetSwitchName, EMCredentialReference ciscoIosAPMonCredRef, EMCredential ciscoSnmpAPMonCredentials) {
	if(bdaD == null)
        return;
	bdaD.updateSIEthernetSwitchCredentials( bdaName,  siEthernetSwitchName,  ciscoIosAPMonCredRef,  ciscoSnmpAPMonCredentials);
}

public void updateAndTestSIEthSwCredentials(String bdaName, String siEthernetSwitchName, EMCredentialReference ciscoIosAPMonCredRef, EMCredential ciscoSnmpAPMonCredentials) {
	if(bdaD == null)
        return;
	bdaD.updateAndTestSIEthSwCredentials( bdaName,  siEthernetSwitchName,  ciscoIosAPMonCredRef,  ciscoSnmpAPMonCredentials);
}


/**
 * Returns an empty string rather than null when no session exists, so callers can use the result
 * directly.
 */
public String  getBDANetworkName() {
	if(bdaD == null)
        return "";
	return	bdaD.getBdaNetworkName();
}
/**Container's getter for BigDataCluster.
 * @return BigDataCluster
 */
public BigDataClusterVOImpl getBigDataCluster() {
    // Looks up the view object instance by its declared name; the cast assumes that instance is
    // defined with BigDataClusterVOImpl as its class.
    return (BigDataClusterVOImpl)findViewObject("BigDataCluster");
  }

/**Container's getter for BigDataAppliance.
 * @return BigDataAppliance
 */
public BigDataApplianceVOImpl getBigDataAppliance() {
    return (BigDataApplianceVOImpl)findViewObject("BigDataAppliance");
  }

/**Container's getter for BDAHwComponentType.
 * @return BDAHwComponentType
 */
public BDAHwComponentTypeVOImpl getBDAHwComponentType() {
    return (BDAHwComponentTypeVOImpl)findViewObject("BDAHwComponentType");
  }

/**Container's getter for BDAHwComponent.
 * @return BDAHwComponent
 */
public BDAHwComponentVOImpl getBDAHwComponent() {
    return (BDAHwComponentVOImpl)findViewObject("BDAHwComponent");
  }

/**Container's getter for BigDataClusterVOToBigDataApplianceVOViewLink1.
 * @return BigDataClusterVOToBigDataApplianceVOViewLink1
 */
public ViewLinkImpl getBigDataClusterVOToBigDataApplianceVOViewLink1() {
    // Looks up the view link instance by name; the same pattern serves the other view link
    // getters.
    return (ViewLinkImpl)findViewLink("BigDataClusterVOToBigDataApplianceVOViewLink1");
  }

/**Container's getter for BigDataApplianceVOToBDAHwComponentTypeVOViewLink1.
 * @return BigDataApplianceVOToBDAHwComponentTypeVOViewLink1
 */
public ViewLinkImpl getBigDataApplianceVOToBDAHwComponentTypeVOViewLink1() {
    return (ViewLinkImpl)findViewLink("BigDataApplianceVOToBDAHwComponentTypeVOViewLink1");
  }

/**Container's getter for BDAHwComponentTypeVOToBDAHwComponentVOViewLink1.
 * @return BDAHwComponentTypeVOToBDAHwComponentVOViewLink1
 */
public ViewLinkImpl getBDAHwComponentTypeVOToBDAHwComponentVOViewLink1() {
    return (ViewLinkImpl)findViewLink("BDAHwComponentTypeVOToBDAHwComponentVOViewLink1");
  }

	public void setBdas(ArrayList<BigDataAppliance> bdas) {
		this.bdas = bdas;
	}

	public ArrayList<BigDataAppliance> getBdas() {
		return bdas;
	}

	/**
	 * Rebuilds the list on every call, keeping only hosts whose agent URL is neither null nor
	 * empty. For example, an appliance with hosts a, b and c, where b has "", yields a and c. The
	 * order follows HashMap iteration, so it is not stable.
	 */
	public ArrayList<BDAHost> getMonitoredHosts() {
		monitoredHosts = new  ArrayList<BDAHost>();
			// Add all the hosts that are going to be monitored.
			for (BigDataAppliance  bda : bdas) {
				HashMap<String, BDAHost> hosts = bda.getHosts();
				
				Set<String> hostKeys = hosts.keySet();
				 Iterator<String>   iterator = hostKeys.iterator();
				
				 while( iterator.hasNext())		{
						String key = iterator.next();
						
						BDAHost thishost = hosts.get(key);
						String agentUrl = thishost.getAgentUrl();
						// If an Agent URL is provided add the host to monitoredHosts List
						if(agentUrl == null || "".equals(agentUrl)) {
							// The user has provided no information in the Host - Agent URL column
						} else {
							monitoredHosts.add(thishost);
						}
					}
			}
		return monitoredHosts;
	}
	

/**
 * Stamps each IB switch access point with its appliance's name before adding it, so entries from
 * several appliances can still be told apart in the single list.
 */
public ArrayList<BDASIIBSwitchAP> getSIIBSwitchAPs() {
	ArrayList<BDASIIBSwitchAP> siIBSwitchAPs= new  ArrayList<BDASIIBSwitchAP>();
	// Collect the IB switch access points of all appliances, tagged with their appliance name.
	for (BigDataAppliance  bda : bdas) {
		for(BDASIIBSwitchAP s :bda.getIbSwitchAPs().values()){
			s.setBdaname(bda.getName());
		}
		siIBSwitchAPs.addAll(bda.getIbSwitchAPs().values());
	}
	return siIBSwitchAPs;
}

/**
 * Same approach as getSIIBSwitchAPs, but for the ILOM access points, which getIlomAPs returns as a
 * collection rather than a map.
 */
public ArrayList<BDASIILOMServerAP> getSIILOMServerAPs() {
	ArrayList<BDASIILOMServerAP> siILOMServerAPs= new  ArrayList<BDASIILOMServerAP>();
	for (BigDataAppliance  bda : bdas) {
		for(BDASIILOMServerAP s :bda.getIlomAPs()){
			s.setBdaname(bda.getName());
		}
		siILOMServerAPs.addAll(bda.getIlomAPs());
	}
	return siILOMServerAPs;
}

/**
 * Same approach for PDUs: each is tagged with its appliance name and then added to one flat list.
 */
public ArrayList<BDASIPDU> getSIPDUs() {
	ArrayList<BDASIPDU> siPDUs= new  ArrayList<BDASIPDU>();
	for (BigDataAppliance  bda : bdas) {
		for(BDASIPDU s :bda.getPdus().values()){
			s.setBdaname(bda.getName());
		}
		siPDUs.addAll(bda.getPdus().values());
	}
	return siPDUs;
}

	/**
	 * Appliances without a Cisco switch access point are skipped, so each appliance contributes at
	 * most one entry.
	 */
	public ArrayList<BDASIEthernetSwitchAP> getSIEthernetSwitchAPs() {
		ArrayList<BDASIEthernetSwitchAP> siEthernetSwitchAPs = new ArrayList<>();
		for (BigDataAppliance bda : bdas) {
			if (bda.getCiscoSwitchAP() != null) {
				bda.getCiscoSwitchAP().setBdaname(bda.getName());
				siEthernetSwitchAPs.add(bda.getCiscoSwitchAP());
			}
		}
		return siEthernetSwitchAPs;
	}

	/**
	 * Returns the credential reference of a host, ILOM or IB switch of an appliance.
	 * @param bdaName the appliance name
	 * @param type "host", "ilom" or "ibSwitch"
	 * @param value the component name
	 * @return a credential reference, or null if none is found.
	 */
	public  EMCredentialReference getCredRef(String bdaName, String type, String value ) {
		// type must not be null, and an unrecognised type falls through to return null.
		if ( type.equals("host")) {
			for (BigDataAppliance  bda : bdas) {
				// For "host" the first appliance whose name matches decides the result: it returns
				// null if that appliance lacks the host, without checking other appliances.
				// bdaName must not be null here.
				if (bdaName.equals(bda.getName())) {
					HashMap <String, BDAHost>	hosts = bda.getHosts();
					BDAHost host = hosts.get(value);
					// A null result covers both a missing host and a host with no agent credential
					// reference.
					return host == null ? null : host.getAgentCredRef();
				}
			}
		} else if (type.equals("ilom")) {
			for (BigDataAppliance  bda : bdas) {
				// For "ilom" and "ibSwitch" the scan continues through every appliance with a
				// matching name until a component name matches.
				if (bda.getName().equals(bdaName)) {
					for (BDAIlom ilom : bda.getIloms()) {
						if (ilom.getName().equals (value)) {
							return ilom.getIlomCredRef();
						}
					}
				}
			}
		} else if (type.equals ("ibSwitch")) {
			for (BigDataAppliance  bda : bdas) {
				if (bda.getName().equals(bdaName)) {
					for (BDAIBSwitch ibSwitch : bda.getIbSwitches().values()) {
						if (ibSwitch.getName().equals (value)) {
							return ibSwitch.getSwitchCred();
						}
					}
				}
			}
		}
		// Reached for an unknown type or when nothing matched.
		return null;
	}


public HadoopClusterVOImpl getHadoopCluster() {
	return (HadoopClusterVOImpl)findViewObject("HadoopCluster");
  }



/**Container's getter for HadoopDaemonType.
 * @return HadoopDaemonType
 */
public HadoopDaemonTypeVOImpl getHadoopDaemonType() {
	return (HadoopDaemonTypeVOImpl)findViewObject("HadoopDaemonType");
  }

/**Container's getter for HadoopClusterVOToHadoopDaemonTypeVOViewLink1.
 * @return HadoopClusterVOToHadoopDaemonTypeVOViewLink1
 */
public ViewLinkImpl getHadoopClusterVOToHadoopDaemonTypeVOViewLink1() {
	return (ViewLinkImpl)findViewLink("HadoopClusterVOToHadoopDaemonTypeVOViewLink1");
  }

/**Container's getter for HadoopService.
 * @return HadoopService
 */
public HadoopServiceVOImpl getHadoopService() {
	return (HadoopServiceVOImpl)findViewObject("HadoopService");
  }

/**Container's getter for HadoopDaemonTypeVOToHadoopServiceVOViewLink1.
 * @return HadoopDaemonTypeVOToHadoopServiceVOViewLink1
 */
public ViewLinkImpl getHadoopDaemonTypeVOToHadoopServiceVOViewLink1() {
	return (ViewLinkImpl)findViewLink("HadoopDaemonTypeVOToHadoopServiceVOViewLink1");
  }

	public void setHadoops(ArrayList<HadoopCluster> hadoops) {
		this.hadoops = hadoops;
	}

	public ArrayList<HadoopCluster> getHadoops() {
		return hadoops;
	}

	
/**
 * A second, separately named view object instance of the same class as getBDAHwComponent, so it
 * holds its own rows.
 */
public BDAHwComponentVOImpl getBDANonHostHwComponent() {
	    return (BDAHwComponentVOImpl)findViewObject("BDANonHostHwComponent");
	  }


public void setCms(HashMap<String, ClouderaManager> cms) {
	this.cms = cms;
}

public HashMap<String, ClouderaManager> getCms() {
	return cms;
}


/**Container's getter for ClouderaManager.
 * @return ClouderaManager
 */
public ClouderaManagerVOImpl getClouderaManager() {
	return (ClouderaManagerVOImpl)findViewObject("ClouderaManager");
  }

/**
 * Returns true if all the Cloudera Manager PlugIn Monitored Hosts are valid
 * else it  returns false ...
 */
	public boolean isAllClouderaManagerValid() {
		// Returns false when no session exists, in addition to when the session itself reports
		// false.
		if(bdaD == null)
            return false;
    	return bdaD.isAllClouderaManagerValid();
	}

	/**
	 * Blocks the calling thread for about one second. Thread.sleep is static, so going through t
	 * still sleeps the current thread; an interrupt is printed and the method returns early.
	 */
	public void longRunningProcess() {
		try
	      {
			Thread t = Thread.currentThread();
	      	t.sleep(1000);
	      }
	    catch (Exception e)
	      {
	        e.printStackTrace();
	      }	
	}
}
