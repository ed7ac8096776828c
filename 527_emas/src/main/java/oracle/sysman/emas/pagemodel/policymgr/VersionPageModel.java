/*
 * Loads the version history of the current policy for a version-viewing page, formats each
 * version's date for the client's locale, and marks the version whose number matches the requested
 * one as selected. The selection is stored in both the PolicyInfo bean and the
 * PolicyManagerModelBean. initializeData does this only when both a policy and a version number
 * are present. PolicyMgrException failures are logged and rethrown as EMApplicationException built
 * from summary and detail message keys. The remaining members are view flags read and written by
 * the page, a fixed page title and a fixed action outcome.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.text.DateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;

/**
 * Page model class for the version page.
 */
public class VersionPageModel extends PolicyPageModel implements
        TemplateModelCustomization
{

    /**
     * Shared by all instances; used only for the severe-level logging in initializeData.
     */
    private static Logger s_log = 
        Logger.getLogger(VersionPageModel.class);
    
    /**
     * This field contains the name for this page model bean when it has been
     * created in an appropriate scope (viewScope).
     */
    public static final String BEAN_NAME = 
        "viewScope.emas_pagemodel_policymgr_VersionPageModel";

    // Indicates whether to display complete information or short information
    private boolean m_showingAdvancedFields = false;

    /**
     * The assertion list starts hidden, while the assertion detail below starts shown.
     */
    private boolean m_showAssertionList = false;

    private boolean m_showAssertionDetail = true;

    private boolean m_havingSeletedAssertion = false;

    private boolean m_havingSelectedRequestSignAndEncryptionInfo = false;

    private boolean m_havingSelectedResponseSignAndEncryptionInfo = false;

    private boolean m_havingSelectedFaultSignAndEncryptionInfo = false;

    
    @Override
    public void initializeData() {
        
        // initialize the superclass
        super.initializeData();
        
        // Get the current data off of the web tier.
        PolicyInfo pi = getPolicyInfo();

        // Both inputs are needed: without a policy or a version number nothing is loaded, and any
        // earlier selection on the beans is left untouched.
        if((pi != null) && (m_versionNumber != null)){
            Locale locale = NLSUtil.getClientLocale();
            // Used only to resolve the log text of a PolicyMgrException; the messages shown to the
            // user are carried as bundle name plus key in LocalizedMessage.
            ResourceBundle pmeBundle = ResourceBundle.getBundle(
                    PolicymgrErrorMsg.class.getName(), locale);

            PolicyManagerModelBean model = getPolicyManagerModel();
            List<PolicyInfo> versionList = null;
           
            try {
                versionList = model.getVersionHistory(pi);
            } 
            // Handle for exceptions 
            catch (EMApplicationException emae) {
                // Already in the page-level form, so it is passed through unchanged rather than
                // wrapped again.
                throw emae;
            }
            catch (PolicyMgrException pme) {
                s_log.severe(pmeBundle.getString(pme.getMessageKey()),
                        pme);
                LocalizedMessage summary = new LocalizedMessage(
                        PolicymgrErrorMsg.class.getName(),
                        pme.getMessageKey(), null);
                LocalizedMessage detail = new LocalizedMessage(
                        PolicymgrErrorMsg.class.getName(),
                        pme.getDetailMessageKey(), null);
                throw new EMApplicationException(MessageType.ERROR, summary,
                        detail);
            }
            
            // Set the formatted date of each version
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG,
                    DateFormat.MEDIUM,
                    locale);
            
            // The raw date is formatted with a LONG date style and MEDIUM time style in the client
            // locale, so the same version shows differently per user locale.
            for(PolicyInfo lPolicyInfo : versionList) {
                lPolicyInfo.setVersionDate(formatter.format(lPolicyInfo.getVersionRawDate()));
            }

            // Set it in the PolicyInfo bean
            pi.setHistoryVersions(versionList);
            
            // Also set it in the PolicyManagerModelBean
            model.setVersions(versionList);
            
            // Reset the selected version, then select the one matching the version number.
            pi.setSelectedHistoryVersion(null);
            // Clearing both selections first means that when no version matches, neither bean
            // keeps a selection from an earlier load.
            model.setSelectedVersion((PolicyInfo) null);
            
            PolicyInfo vpi = null;
            
            // A raw Iterator with casts, equivalent to the typed for-each loop above.
            for (Iterator itr = versionList.iterator(); itr.hasNext(); ) {
                
                vpi = (PolicyInfo) itr.next();
                
                // Exact string equality, so a requested "02" does not match a version "2".
                if((vpi.getVersion()).equals(m_versionNumber)){
                    // The model is marked selected before setupFields runs, so if setupFields
                    // throws, the model keeps vpi while pi's selected version stays null.
                    getPolicyManagerModel().setSelectedVersion(vpi);
                    
                    try{
                        // Only the matching version is prepared with setupFields; the other
                        // versions in the list are not.
                        vpi.setupFields();
                        
                        pi.setSelectedHistoryVersion(vpi);
                        model.setSelectedVersion(vpi);
                    }
                    catch(PolicyMgrException exp){
                        // Logged in the client locale, unlike the earlier catch, which looks up
                        // the key in the bundle directly.
                        s_log.severe(exp.getLocalizedMessage(locale));
                        
                        LocalizedMessage summary = new LocalizedMessage(
                                PolicymgrErrorMsg.class.getName(),
                                exp.getMessageKey(), null);
                        LocalizedMessage detail = new LocalizedMessage(
                                PolicymgrErrorMsg.class.getName(),
                                exp.getDetailMessageKey(), null);
                        throw new EMApplicationException(MessageType.ERROR, summary,
                                detail);
                    }

                    // Only the first match is selected; later entries with the same version number
                    // are ignored.
                    break;
                }
            }
        }   
    }
     
    // javadoc inherited from parent class
    @Override
    public PageTemplateModel customizePageTemplateModel(
            PageTemplateModel pageTempl) {
        // A literal title, not looked up in a resource bundle, so it is the same for every locale.
        pageTempl.setPageTitle("WS-Policy Version");
        return pageTempl;
    }
    
    //////////////////////////////////////////////////////////////////
    // CUSTOM PROPERTIES AND METHODS
    //////////////////////////////////////////////////////////////////
    

    @Override
    public void setVersionNumber(String strVal){
        // Only delegates to the superclass, which holds m_versionNumber as read by initializeData.
        super.setVersionNumber(strVal);
    }
    
    @Override
    public String getVersionNumber(){
        return super.getVersionNumber();
    }
    
    @Override
    public String getDefaultPolicyName(){
        // A fixed literal, overriding whatever the superclass supplies.
        return "Default policy";
    }
    
    public String doneWithVersionViewing() {
        // Always returns the same outcome string, with no state change.
        return "DONE";
    }

    @Override
    public void setShowingAdvancedFields(boolean aBoolean) {
        // Plain field storage; the value persists for as long as this bean's scope lives.
        m_showingAdvancedFields = aBoolean;
    }

    @Override
    public boolean isShowingAdvancedFields() {
        return m_showingAdvancedFields;
    }

    /**
     * Not an override, unlike most flag accessors here; the flag exists only on this page model.
     */
    public void setShowAssertionList(boolean aBoolean) {
        m_showAssertionList = aBoolean;
    }

    public boolean isShowAssertionList() {
        return m_showAssertionList;
    }

    @Override
    public void setShowAssertionDetail(boolean aBoolean) {
        m_showAssertionDetail = aBoolean;
    }

    @Override
    public boolean isShowAssertionDetail() {
        return m_showAssertionDetail;
    }

    @Override
    public void setHavingSelectedAssertion(boolean boolVal) {
        // Stores into m_havingSeletedAssertion, whose name differs in spelling from the
        // accessor's.
        m_havingSeletedAssertion = boolVal;
    }

    @Override
    public boolean isHavingSelectedAssertion() {
        return m_havingSeletedAssertion;
    }

    /**
     * The request, response and fault flags below are independent; setting one does not change the
     * others.
     */
    public void setHavingSelectedRequestSignAndEncryptionInfo(boolean boolVal) {
        m_havingSelectedRequestSignAndEncryptionInfo = boolVal;
    }

    public boolean isHavingSelectedRequestSignAndEncryptionInfo() {
        return m_havingSelectedRequestSignAndEncryptionInfo;
    }

    public void setHavingSelectedResponseSignAndEncryptionInfo(boolean boolVal) {
        m_havingSelectedResponseSignAndEncryptionInfo = boolVal;
    }

    public boolean isHavingSelectedResponseSignAndEncryptionInfo() {
        return m_havingSelectedResponseSignAndEncryptionInfo;
    }

    public void setHavingSelectedFaultSignAndEncryptionInfo(boolean boolVal) {
        m_havingSelectedFaultSignAndEncryptionInfo = boolVal;
    }

    public boolean isHavingSelectedFaultSignAndEncryptionInfo() {
        return m_havingSelectedFaultSignAndEncryptionInfo;
    }
   
}
