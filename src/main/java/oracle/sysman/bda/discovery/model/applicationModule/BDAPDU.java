package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * BDA Model class representing PDU Hardware component 
 */

public class BDAPDU extends BDAHardwareComponent
{
    /**
     * If this is null or empty, no monitoring credentials are attached to the entity.
     */
    String snmpCommunityString; // Stores SNMPv1 Community String for PDU Monitoring
    /**
     * This is the standard SNMP port, used unless setPort overrides it.
     */
    String port = "161";  // default port
    String moduleName = "Module1"; // default name
    String timeout = "10"; // default timeout

    @Override
    public ManageableEntity getManagbleEntity() 
    {
        //set type attribute
        setType("oracle_exa_pdu");

        // setType must come first so the base entity is built with the PDU type.
        ManageableEntity e = super.getManagbleEntity();
        //set additional properties required for PDU
        TargetProperty pduModule = new TargetProperty("PduModule", getModuleName(), "INSTANCE");
        TargetProperty agentHost = new TargetProperty("AgentHost", getIpAddress(), "INSTANCE");
        TargetProperty agentPort = new TargetProperty("AgentPort", getPort(), "INSTANCE");
        TargetProperty defaultTimeout = new TargetProperty("Timeout", getTimeout(), "INSTANCE");
        // This replaces any properties set by the base class with exactly these four.
        e.setProperties(new TargetProperty[] { pduModule, agentHost, agentPort, defaultTimeout });

        //set monitoring credentials for this componet
        try 
        {
            // A credential failure is only printed, and the entity is still returned without
            // credentials.
            createMonCredential(e);
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return e;
    }

    /**
     * private wrapper method for Setting Monitoring Credentials
     * @param e- Manageable Entity
     */
    private void createMonCredential(ManageableEntity e) throws EMCredentialException 
    {
        // The credential is only built when a non-empty community string exists, so no empty SNMP
        // credential is registered.
        if (getSnmpCommunityString() != null && !getSnmpCommunityString().equals("")) 
        {
            //create a list with SNMPV1Creds Credential Type
            Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
            //Add the key-value pair of the credential type in the list
            list.addElement(EMCredentialObjectFactory.createCredentialAttribute("COMMUNITY", getSnmpCommunityString().toCharArray()));
            //create credential impl class for system
            EMCredentialImpl impl = new EMCredentialImpl("<system>", "SNMPV1Creds", list);
            //create a monitoring credential set
            HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
            // The key "monCredentials" names the monitoring credential set; the whole map replaces
            // any earlier set on the entity.
            credMap.put("monCredentials", impl);
            //set the monitoring credential set for this target
            e.setMonitoringCredentials(credMap);
        }
    }
    
    /**
     * Method to set SNMPv1 Community String
     * @param snmpCommunityString - SNMPV1 Community String 
     */
    public void setSnmpCommunityString(String snmpCommunityString)
    {
        this.snmpCommunityString = snmpCommunityString;
    }

    /**
     * Method to retrieve a given PDU's SNMPv1 Community String 
     * @return SNMPV1 Community String
     */
    public String getSnmpCommunityString()
    {
        return snmpCommunityString;
    }
    
    public void setPort(String port)
    {
        this.port = port;
    }
    
    public String getPort()
    {
        return port;
    }
    
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }
    
    public String getModuleName()
    {
        return moduleName;
    }
    
    public void setTimeout(String timeout)
    {
        this.timeout = timeout;
    }
    
    public String getTimeout()
    {
        return timeout;
    }
}
