/*
 * Describes an InfiniBand switch monitored through ILOM and SNMP, following the same pattern as
 * the Ethernet switch access point. getManagbleEntity sets the IB switch target type, adds a
 * dispatch.url property with the ilom-ssh scheme and the agent host, and attaches the ILOM and
 * SNMP credentials that have been stored. setSIIBSwitchCreds also takes the username from the ILOM
 * credential. setSIIBSwitchCredsEmcli resolves the SNMP reference and does not touch the username.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDASIIBSwitchAP extends BDASIAccessPoint {

        private EMCredentialReference ibswitchIlomAPMonCredRef = null;
        private EMCredential ibswitchSnmpAPMonCredential = null;

        private static Logger m_log = Logger.getLogger(BDASIIBSwitchAP.class);


        public ManageableEntity getManagbleEntity() {
                // Set first so that an entity created by the parent call below gets the IB switch
                // type.
                setTargetType("oracle_si_switch_oracle_ib");
                ManageableEntity e = super.getManageableEntity();
                TargetProperty dispatchUrl =  new TargetProperty("dispatch.url", getDispatchUrl(), "INSTANCE");
                e.setProperties(new TargetProperty[]{dispatchUrl});
                try
                {
                        // Failures while reading credentials are printed and not rethrown, so the
                        // caller still receives the entity with its dispatch URL.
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
	    if( ibswitchIlomAPMonCredRef != null){
		// The ILOM reference is resolved only now, so a credential that cannot be read surfaces as
		// the exception handled in getManagbleEntity.
		credMap.put("ilom_creds_set", ibswitchIlomAPMonCredRef.getCredential());
		}
	    if( ibswitchSnmpAPMonCredential != null){
		credMap.put("snmp_v1v2_v3", ibswitchSnmpAPMonCredential);	
	    }
	    e.setMonitoringCredentials(credMap);
	}

        public void setSIIBSwitchCreds(EMCredentialReference ibswitchIlomMonCredRef, EMCredential ibswitchSnmpMonCredentials)
        {
                ibswitchIlomAPMonCredRef = ibswitchIlomMonCredRef;
                ibswitchSnmpAPMonCredential = ibswitchSnmpMonCredentials;

		if( ibswitchIlomAPMonCredRef != null){
			 try {
					EMCredential cred = ibswitchIlomAPMonCredRef.getCredential();
					if (cred != null) {
						// m_username is filled only when the reference resolves to a non-null
						// credential; otherwise it keeps its earlier value.
						this.m_username = new String(
								cred.getAttributeValue("username"));
					}
			 } catch (EMCredentialException e) {
					e.printStackTrace();
			 }
		}
       }

       public void setSIIBSwitchCredsEmcli(EMCredentialReference ibswitchIlomMonCredRef, EMCredentialReference ibswitchSnmpMonCredRef)
        {
                ibswitchIlomAPMonCredRef = ibswitchIlomMonCredRef;
                try {
                                 // ibswitchSnmpMonCredRef is dereferenced without a check, so it
                                 // must be non-null; a resolution failure is logged and leaves the
                                 // SNMP credential unchanged.
                                 ibswitchSnmpAPMonCredential = ibswitchSnmpMonCredRef.getCredential();
						} 
				catch (EMCredentialException ex) 
				{
						m_log.severe(ex.getMessage(), ex);
				}

        }

        public EMCredentialReference getIbswitchIlomAPMonCredRef() {
                return ibswitchIlomAPMonCredRef;
        }

        public EMCredential getIbswitchSnmpAPMonCredential() {
                return ibswitchSnmpAPMonCredential;
        }

	private String getDispatchUrl(){
		return "ilom-ssh://" + getAgentHost();
	}

}
