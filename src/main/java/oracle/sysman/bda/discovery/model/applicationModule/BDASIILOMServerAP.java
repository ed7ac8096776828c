/*
 * Describes a server reached through its ILOM service processor, with one ILOM credential
 * reference and a rack position. getManagbleEntity sets the server ILOM target type, adds a
 * dispatch.url property using the ilom-ssh scheme and the agent host, and attaches the ILOM
 * credential when one is set. setSwitchCred stores the reference and copies its username into
 * m_username, so it should be called before getManagbleEntity.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class BDASIILOMServerAP extends BDASIAccessPoint {

        /**
         * Stays -1 until setRackPos is called.
         */
        int rackPos = -1;
	/**
	 * ILOM credential reference used for monitoring
	 */
	EMCredentialReference switchCred;

	public void setRackPos(int rackPos)
        {
                this.rackPos = rackPos;
        }

        public int getRackPos()
        {
                return rackPos;
        }

        public ManageableEntity getManagbleEntity() {
                // Set before the parent call so that a lazily built entity takes this type.
                setTargetType("oracle_si_server_ilom");
                ManageableEntity e = super.getManageableEntity();
                TargetProperty dispatchUrl =  new TargetProperty("dispatch.url", getDispatchUrl(), "INSTANCE");
                e.setProperties(new TargetProperty[]{dispatchUrl});
                try
                {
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
            // Without a credential reference, an empty credential map is still set on the entity.
            if( switchCred != null){
                credMap.put("ilom_creds_set", switchCred.getCredential());
                }

            e.setMonitoringCredentials(credMap);
        }

        public void setSwitchCred(EMCredentialReference ibswitchIlomMonCredRef)
        {
                switchCred = ibswitchIlomMonCredRef;
                // Resolution errors are printed and the reference is kept, leaving m_username at
                // its previous value.
                if( switchCred != null){
                         try {
                                        EMCredential cred = switchCred.getCredential();
                                        if (cred != null) {
                                                this.m_username = new String(
                                                                cred.getAttributeValue("username"));
                                        }
                         } catch (EMCredentialException e) {
                                        e.printStackTrace();
                         }
                }
       }

        public EMCredentialReference getSwitchCred() {
                return switchCred;
        }


        private String getDispatchUrl(){
                return "ilom-ssh://"+ getAgentHost();
        }

}
