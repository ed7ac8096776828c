/*
 * Keeps the state of a monitoring-credentials region: the mapped target, the credential set, the
 * credential being edited, and the handler and test object for the chosen credential type. Calls
 * must come in order. setCredentialDetails runs first, since setCredentialType copies the set name
 * and target type into the handler's option map. setCredentialType then creates the handler, test
 * object and task flow name that getCredential, testCredential and getCredTypeTaskFlowId rely on.
 * The edited credential is not stored back; getCredential builds a fresh one from the handler's
 * attributes on each call.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.TargetNameType;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;

public class EMMonitoringCredsRegionBeanImpl  implements EMMonitoringCredsRegionBean
{
    //Target name
    private String m_targetName = "";
    private String m_targetType = "";

    
    private String m_credSetName = "";

    private EMCredential m_currentCredential=null;
    private String m_credType = ""; 
    /**
     * Target type half of the selected "targettype:credtype" key; getCredential may swap it for
     * its inherited target type.
     */
    private String m_storageTargetType = "";

    private EMUICredTypeHandler m_credTypeHandler = null; 
    private EMTestCredentials m_testCredetialObj = null; 

    String m_credTaskFlowId = ""; 
    
    
    
    public EMMonitoringCredsRegionBeanImpl() 
    {

    }
    
    
    public void setCredentialDetails(String targetname,String targettype,
                                     String credset,EMCredential cred)
    {
        // Stores the mapped name and type returned here, not the arguments, so the later getters
        // may differ from what the caller passed.
        TargetNameType tnt = EMCredentialUtil.getMAPTargetName(targetname, targettype);
     m_targetName = tnt.getTargetName();
     m_targetType = tnt.getTargetType();
  
     m_credSetName = credset; 
     m_currentCredential = cred; 
    }

    public EMCredential getOriginalCredential()
     { 
       return m_currentCredential; 
    }
	

    public String getTargetName()
    {
        return m_targetName; 
    }

    public EMCredential getCredential() 
    throws EMCredentialException
    {
        //Get attributes from handler and rebuild a new credential
        List<EMCredentialAttribute> attlist = m_credTypeHandler.getAttributes();

        EMCredTypeMetadataService ms =  EMCredTypeMetadataService.getInstance();
        // If the selected type borrows credentials from an inherited target type, the credential
        // is created under that inherited type instead.
        String storageTargetType = m_storageTargetType;
         if(ms.isTargetUsingInheritedCreds(m_storageTargetType))
                storageTargetType = ms.getInheritedTargetType(m_storageTargetType);

        EMCredential cred = EMCredentialObjectFactory.
                            createCredential(storageTargetType,m_credType,attlist);

        return cred; 
        
    }
    
    /**
     * Run the test credential class if exist 
     */
    public EMTestResult testCredential(String targetName,String targetType)
      throws EMCredentialException   
    {
        TargetNameType tnt = EMCredentialUtil.getMAPTargetName(targetName, targetType);
        targetName = tnt.getTargetName();
        targetType = tnt.getTargetType();
        EMCredential cred = getCredential();    

        // A throwaway instance-scoped info for the target under test lets validateCredential check
        // the rebuilt credential first; if validation throws, the test class is never called.
        EMCredentialInfo dummyCredInfo  = EMCredentialObjectFactory.createCredentialInfo();
        dummyCredInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
        dummyCredInfo.setTargetName(targetName);
        dummyCredInfo.setTargetType(targetType);
        cred.validateCredential(dummyCredInfo);
            
      // The test object comes from setCredentialType and may be null, which isTestSupported
      // reports as false.
      return m_testCredetialObj.testCredential(targetName,targetType,cred);
    }

    public String getTargetType()
    {
        return m_targetType;
    }
    public String getSetName()
    {
        return m_credSetName;
    }

    public void setCredentialType(String storageTargetType,String credType) 
    throws EMCredentialException
    {
        m_storageTargetType = storageTargetType; 
        m_credType = credType; 

        // Get metadata service, build the option map for the credtype handler
        // and get the handler initialised with it. 
        EMCredTypeMetadataService ms =  EMCredTypeMetadataService.getInstance();

        // Handler options carry the credential set name and the page's own target type, not the
        // storage type, under the keys credsetname and credset_targettype.
        HashMap map = new HashMap(); 
        map.put("credsetname",m_credSetName); 
        map.put("credset_targettype",m_targetType); 

        
        m_credTypeHandler = 
                ms.getCredTypeHandler(storageTargetType,credType,"",map);

        m_testCredetialObj = ms.getTestClass(storageTargetType,credType);

        // If this is null or empty, EMMonCredRegionViewBean falls back to its not-supported task
        // flow.
        m_credTaskFlowId = ms.getNewCredTaskflowName(storageTargetType,credType);    
    }

    public String getCredTypeTaskFlowId()
    {
        return m_credTaskFlowId;
    }

    public EMUICredTypeHandler getCredTypeHandler()
    {
        return m_credTypeHandler;
    }

    public boolean isTestSupported()
    {
        if(m_testCredetialObj == null)
            return false;
        return true; 
    }
}
