/*
 * Describes a PDU target monitored over HTTP and SNMP, built on BDASITarget rather than the access
 * point base. getManagbleEntity sets the PDU target type, gives the entity a single dispatch.url
 * property with the http scheme and the agent host, and attaches the stored HTTP and SNMP
 * credentials, logging any failure. setSIPduCreds takes the SNMP credential directly and copies
 * the HTTP username into m_username. setSIPduCredsEmcli resolves an SNMP reference and leaves the
 * username as it was.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDASIPDU extends BDASITarget {
    
    private EMCredentialReference pduHttpMonCredRef = null;
    private EMCredential pduSnmpMonCredentials = null;

    private static Logger m_log = Logger.getLogger(BDASIPDU.class);


    public ManageableEntity getManagbleEntity() {
        setTargetType("oracle_si_pdu");
        // This call creates and caches the entity if needed; the next line gets that same instance
        // back.
        super.getManageableEntity();        
        ManageableEntity e = super.getManageableEntity();
        TargetProperty dispatchUrl =  new TargetProperty("dispatch.url", getDispatchUrl(), "INSTANCE");
        e.setProperties(new TargetProperty[]{dispatchUrl});
        try
        {
                 createPDUMonCredential(e);
        }catch(Exception ex)
        {
               // Unlike the switch classes, credential failures here go to the class logger, and
               // the entity is still returned.
               m_log.severe(ex.getMessage(), ex);
        }

        return e;
    }

	private void createPDUMonCredential(ManageableEntity e) throws EMCredentialException{
	   //sets the monitoring credentials that are present
	   HashMap<String,EMCredential>credMap = new HashMap<String,EMCredential>();
	    if( pduHttpMonCredRef != null){
		// Key http holds the resolved HTTP credential and key snmp_v1v2_v3 the SNMP one; a null
		// field adds no entry.
		credMap.put("http", pduHttpMonCredRef.getCredential());
		}
	    if( pduSnmpMonCredentials != null){
		credMap.put("snmp_v1v2_v3", pduSnmpMonCredentials);	
	    }
	    e.setMonitoringCredentials(credMap);
	}
       
        public void setSIPduCreds(EMCredentialReference pduMonCredRef, EMCredential pduSnmpMonCredentials)
        {
                pduHttpMonCredRef = pduMonCredRef;
                this.pduSnmpMonCredentials = pduSnmpMonCredentials;   
	
		if( pduHttpMonCredRef != null){
			try {
					EMCredential cred = pduHttpMonCredRef.getCredential();
					if (cred != null) {
						// Only a non-null resolved credential updates m_username.
						this.m_username = new String(
								cred.getAttributeValue("username"));
					}
			} catch (EMCredentialException e) {
					e.printStackTrace();
			}
		}
        }

        public void setSIPduCredsEmcli(EMCredentialReference pduHttpMonCredRef, EMCredentialReference pduSnmpMonCredRef)
        {
                this.pduHttpMonCredRef = pduHttpMonCredRef;
                        try{
                                // pduSnmpMonCredRef must be non-null; if resolving it fails, the
                                // error is logged and the previous SNMP credential stays.
                                this.pduSnmpMonCredentials = pduSnmpMonCredRef.getCredential();
                        }catch(EMCredentialException ex){
                                m_log.severe(ex.getMessage(), ex);
                        }

        }

        public EMCredentialReference getPduHttpMonCredRef() {
                return pduHttpMonCredRef;
        }

        public EMCredential getPduSnmpMonCredentials() {
                return pduSnmpMonCredentials;
        }

	private String getDispatchUrl(){
		// The result is the agent host prefixed with the http scheme; an unset host yields the
		// text null after the scheme.
		return "http://" + getAgentHost();
	}

}
