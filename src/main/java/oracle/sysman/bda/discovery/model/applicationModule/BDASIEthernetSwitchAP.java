/*
 * Describes an Ethernet switch reached over Cisco IOS and SNMP. getManagbleEntity forces the
 * switch target type, gives the inherited entity a single dispatch.url property built from the
 * agent host, and attaches whichever of the two monitoring credentials are set. The credentials
 * must therefore be stored through one of the two setters before getManagbleEntity is called. The
 * first setter also copies the IOS username into m_username, while the emcli variant resolves the
 * SNMP reference and leaves the username alone.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDASIEthernetSwitchAP extends BDASIAccessPoint {

                EMCredentialReference ciscoIosAPMonCredRef;
                EMCredential ciscoSnmpAPMonCredentials;

        private static Logger m_log = Logger.getLogger(BDASIEthernetSwitchAP.class);

        public ManageableEntity getManagbleEntity() {
                // The type is set before asking the parent for the entity so that a lazily built
                // one gets this type; an entity created earlier keeps its original type.
                setTargetType("oracle_si_switch_cisco_ios");
                ManageableEntity e = super.getManageableEntity();
                TargetProperty dispatchUrl =  new TargetProperty("dispatch.url", getDispatchUrl(), "INSTANCE");
                // Replaces the entity's properties with just this one on every call.
                e.setProperties(new TargetProperty[]{dispatchUrl});
                try
                {
                         // A credential failure is printed and the entity is still returned,
                         // carrying the dispatch URL but possibly no credentials.
                         createSwiMonitoringCreds(e);
                }catch(Exception ex)
                {
                         ex.printStackTrace();
                }

                return e;
        }

	private void createSwiMonitoringCreds(ManageableEntity e) throws EMCredentialException{
		//sets the monitoring credentials that are present
		HashMap<String,EMCredential>credMap = new HashMap<String,EMCredential>();
		// Only non-null credentials become map entries; with neither set, an empty map is still
		// attached.
		if( ciscoIosAPMonCredRef != null){
			credMap.put("cisco_creds_set", ciscoIosAPMonCredRef.getCredential());
		}
		if( ciscoSnmpAPMonCredentials != null){
			credMap.put("snmp_v1v2_v3", ciscoSnmpAPMonCredentials);
		}
		e.setMonitoringCredentials(credMap);
	}

        public void setSIEthernetSwitchAPCreds(EMCredentialReference swiMonCredRef, EMCredential fusBonrdMonCredentials)
        {
                ciscoIosAPMonCredRef = swiMonCredRef;
                ciscoSnmpAPMonCredentials = fusBonrdMonCredentials;
                if( ciscoIosAPMonCredRef != null){
                         try {
                                 EMCredential cred = ciscoIosAPMonCredRef.getCredential();
                                 if (cred != null) {
                                         this.m_username = new String(
                                                         cred.getAttributeValue("username"));
                                 }
                         } catch (EMCredentialException e) {
                                         e.printStackTrace();
                         }
                }
        }

        public void setSIEthernetSwitchAPCredsEmcli(EMCredentialReference swiMonCredRef, EMCredentialReference fusBonrdMonCredentials)
        {
                ciscoIosAPMonCredRef = swiMonCredRef;
                try {
                                 // The SNMP reference must not be null: a null one throws
                                 // NullPointerException, which this catch does not handle.
                                 ciscoSnmpAPMonCredentials = fusBonrdMonCredentials.getCredential();
                } 
		catch (EMCredentialException ex) 
		{
                                 m_log.severe(ex.getMessage(), ex);
                }

        }

        public EMCredentialReference getCiscoIosAPMonCredRef() {
                return ciscoIosAPMonCredRef;
        }

        public EMCredential getCiscoSnmpAPMonCredentials() {
                return ciscoSnmpAPMonCredentials;
        }

	private String getDispatchUrl(){
		return "ios-ssh://"+ getAgentHost();
	}

}
