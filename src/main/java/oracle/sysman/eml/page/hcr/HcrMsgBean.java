package oracle.sysman.eml.page.hcr;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.eml.host.admin.HostAdminUtils;

import org.apache.log4j.Category;

/**
 * Holds host credential and navigation state for a credentials page. Credentials live either in
 * plain fields or, when the NG framework flag is set, in a credential reference.
 */
public class HcrMsgBean {
    private String    m_host_user_name=null;
    private String    m_host_password=null;
    private String    m_cancel_url=null;
    private boolean   m_use_cancel_url_direct=false;
    private String    m_return_url=null;
    private Hashtable m_msgBoxData=null;
    private String    m_host_name=null;
    private boolean   m_creds_changed=false;
    private boolean   m_use_host_pref_creds_of_host_tgt=false;
    private String    m_cache_key=null;
    
    private final static Category m_log=Category.getInstance(HcrMsgBean.class);

    private EMCredsSegmentBean m_credsSegmentBean = null;
    
    private String  m_title=null;
    private String  m_instruction=null;
    private boolean m_search_credset=true;
    private boolean m_search_credname=true;
    private boolean m_allow_newcreds=true;

    private boolean useNGCredentialsFramework=false;
    private EMCredentialReference m_credentialReference=null;
    
    //Used only if the NG Credentials Framework is used
    private EMCredentialAttribute credAttrUserName = null;
    private EMCredentialAttribute credAttrPassword = null;

    //This method is to be invoked to indicate that the NG Credentials
    //Framework is to be used.
    public void setUseNGCredentialsFramework (boolean usageType) {
        useNGCredentialsFramework = usageType;
    }
    
    //Returns whether the NG Credentials Framework is to be used or not.
    //If usageType is not set explicitly by setUseNGCredentialsFramework()
    //then this method returns false.
    //Note: closely related to the m_use_host_pref_creds_of_host_tgt flag.
    //The users of the HcrMsgBean are to make sure that only one of them
    //is true. i.e., XOR these flags.
    public boolean getUseNGCredentialsFramework() {
        return useNGCredentialsFramework;
    }
    
    //This method sets the EMCredsSegmentBean object on HcrMsgBean.
    //This Object has the credentials messages bean fully populated.
    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
        this.m_credsSegmentBean = credsSegmentBean;
    }
    
    //This method returns credsSegmentBean that is set on this object.
    //InstanceType: EMCredsSegmentBean
    public EMCredsSegmentBean getCredsSegmentBean() {
        return m_credsSegmentBean;
    }
    
    //This method sets the creds object on HcrMsgBean
    //This is the credentials reference.
    public void setCredentialReference(EMCredentialReference  credentialReference) {
        m_credentialReference = credentialReference;
    }
    
    //This method returns the valid credentials reference if present
    //else null.
    public EMCredentialReference getCredentialReference() {
        return m_credentialReference;
    }
    
    //If the change over is set to the new credentials framework,
    //then use credentials reference to get the host user name;
    //else use the already available host user name;
    public String getHostUserName() {
        // The reference is resolved on every call. Index 0 is the user name, as returned by
        // HostAdminUtils.
        if (useNGCredentialsFramework) { 
            String[] credsArr = HostAdminUtils.getCredentialFromCredentialReference(m_credentialReference,m_host_name);
            if ((credsArr != null) && (credsArr[0] != null)) {
                return (credsArr[0]); //retreive host user name
            } else {
                return null;
            }
        } else 
            return m_host_user_name;
    }
    
    //If the change over is set to the new credentials framework,
    //then use credentials reference to get the host password;
    //else use the already available host password;
    public String getHostPassword() {
        // Index 1 of the same array is the password. Every call looks it up again, as
        // getHostUserName does.
        if (useNGCredentialsFramework) { 
            String credsArr[] = HostAdminUtils.getCredentialFromCredentialReference(m_credentialReference,m_host_name);
            if ((credsArr != null) && (credsArr[1] != null)) {
                return (credsArr[1]); //retreive host password
            } else {
                return null;
            }
        } else
            return m_host_password;
    }
    
    public String getCancelUrl() {
        return m_cancel_url;
    }
    
    public boolean getUseCancelUrlDirect() {
        return m_use_cancel_url_direct;
    }
    
    public String getReturnUrl() {
        return m_return_url;
    }
    
    public Hashtable getMsgBoxData() {
        return m_msgBoxData;
    }
    
    public String getHostName() {
        return m_host_name;
    }
    
    public boolean getCredsChanged() {
        
        return m_creds_changed;
    }
    
    /**
     * @deprecated Use of this method is deprecated and instead use
     *             getUseHostPrefCredsOfHostTgt().
     * 
     */
    public boolean getUseHostPrefCreds() {
        return m_use_host_pref_creds_of_host_tgt;
    }
    
    //Note: closely related with the useNGCredentialsFramework flag.
    //The users of the HcrMsgBean are to make sure that only one of them
    //is true. i.e., XOR these flags.
    public boolean getUseHostPrefCredsOfHostTgt() {
        return m_use_host_pref_creds_of_host_tgt;
    }
    
    public String getCacheKey() {
        return m_cache_key;
    }
    
    public String getCredsPageTitle() {
        return m_title;
    }
    
    public String getCredsPageInstruction() {
        return m_instruction;
    }
    
    public boolean getAllowSearchCredentialSet() {
        return m_search_credset;
    }
    
    public boolean getAllowSearchCredentialName() {
        return m_search_credname;
    }
    
    public boolean getAllowNewCredential() {
        return m_allow_newcreds;
    }
    
    /**
     * @deprecated Use of this method is deprecated and instead use
     *             setCredentialReference().
     * 
     */
    public void setHostPassword(String hostPassword) {
        // In NG mode a null hostPassword throws NullPointerException. Set the NG flag before
        // calling; values set earlier in plain mode are not moved into the reference.
        if (useNGCredentialsFramework) { 
            credAttrPassword = EMCredentialObjectFactory.createCredentialAttribute("HostPassword", hostPassword.toCharArray());
            // The reference is rebuilt only after both the user name and password attributes have
            // been set, in either order.
            updateCredentialReference();
        } else 
            this.m_host_password = hostPassword;
    }
    
    public void setUseCancelUrlDirect(boolean use_cancel_url_direct) {
        this.m_use_cancel_url_direct = use_cancel_url_direct;
    }
    
    public void setCancelUrl(String cancelUrl) {
        this.m_cancel_url = cancelUrl;
    }
    
    public void setReturnUrl(String returnUrl) {
        this.m_return_url = returnUrl;
    }
    
    /**
     * @deprecated Use of this method is deprecated and instead use
     *             setCredentialReference().
     * 
     */
    public void setHostUserName(String hostUserName) {
        if (useNGCredentialsFramework) { 
            // Same rules as setHostPassword: a null hostUserName throws in NG mode, and the
            // reference waits for both attributes.
            credAttrUserName = EMCredentialObjectFactory.createCredentialAttribute("HostUserName", hostUserName.toCharArray());
            updateCredentialReference();
        } else
            this.m_host_user_name = hostUserName;
    }
    
    public void setMsgBoxData(Hashtable msgBoxData) {
        this.m_msgBoxData = msgBoxData;
    }
    
    public void setHostName(String hostName) {
        this.m_host_name = hostName;
    }
    
    public void setCredsChanged(boolean credsChanged) {
        this.m_creds_changed = credsChanged;
    }
    
    /**
     * @deprecated Use of this method is deprecated and instead use
     *             setUseHostPrefCredsOfHostTgt().
     * 
     */
    public void setUseHostPrefCreds(boolean useHostPrefCreds) {
        this.m_use_host_pref_creds_of_host_tgt = useHostPrefCreds;
    }
    
    //Note: closely related with the useNGCredentialsFramework flag.
    //The users of the HcrMsgBean are to make sure that only one of them
    //is true. i.e., XOR these flags.
    public void setUseHostPrefCredsOfHostTgt(boolean useHostPrefCredsOfHostTgt) {
        this.m_use_host_pref_creds_of_host_tgt = useHostPrefCredsOfHostTgt;
    }
    
    public void setCacheKey(String cacheKey) {
        this.m_cache_key = cacheKey;
    }
    
    public void setCredsPageTitle(String title)
    {
        m_title = title;
    }
    
    
    public void setCredsPageInstruction(String instr)
    {
        m_instruction = instr;
    }
    
    public void setAllowSearchCredentialSet(boolean cs)
    {
        m_search_credset = cs;
    }
    
    public void setAllowSearchCredentialName(boolean cn)
    {
        m_search_credname = cn;
    }
    
    public void setAllowNewCredential(boolean nc)
    {
        m_allow_newcreds = nc;
    }
    
    //This is a private utility method to create or recreate the 
    //credential reference from the credential attributes that are set.
    private void updateCredentialReference () {
        if ((credAttrUserName != null)  && 
               (credAttrPassword != null) ) {
            Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
            atts.addElement(credAttrUserName);
            atts.addElement(credAttrPassword);
            try  {
                EMCredential emCred = EMCredentialObjectFactory.createCredential("host", 
                        "HostCreds", atts);  
                // An empty extra-info map is passed; no extra credential info is added.
                HashMap<String, String> map = new HashMap<String, String>();
                EMCredsExtraInfo emCredsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity emActivity =  EMCredentialObjectFactory.createDefaultActivity();
                EMCredentialInfo emCredsInfo = EMCredentialObjectFactory.createCredentialInfo();
                m_credentialReference = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(emCred,
                            emCredsInfo, emCredsExtraInfo, emActivity);
            } catch (EMCredentialException credEx) {
                m_log.error(credEx.getMessage(), credEx);
                // On failure the reference is cleared, so the getters return null and do not use
                // an older reference.
                m_credentialReference = null;
            }
        }
    }
}
