/*
 * Carries the state one test UI page hands to the next: TestUIIntgUtil.getPage attaches an
 * instance as the body of an InterPageMessage, and the receiving page reads it back with the peek
 * or get helpers there. Navigation mode and return URL are fixed at construction. Every other
 * field is set and read through plain accessors, and nothing is validated beyond the constructor.
 */
package oracle.sysman.eml.gensvc.util;

import java.util.Vector;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.eml.beacon.data.Beacon;

public class TestUIIntgMessage {
    /**
     * When set, getPage copies the target name and type onto it, and getTestConfigPage prefers its
     * type over m_testType.
     */
    private TransactionData  m_txnData;
    private Vector           m_breadCrumbs;
    /**
     * Compared with TestUIIntgUtil.GENSVC_WIZARD_MODE by getPage, which adds wizardMode=true on a
     * match.
     */
    private String           m_navMode;
    /**
     * Read by TestUIIntgUtil.getReturnPage to build the page to go back to.
     */
    private String           m_returnUrl;
    /**
     * Sent by getPage as the txnId query parameter when non-null.
     */
    private String           m_testId;
    private String           m_testType;
    private Beacon[]         m_beaconList;
    private String           m_targetType;
    private String           m_targetName;
    private Version          m_typeMetaVer;
    private Object           m_payload;
    private boolean          m_replaceInJar;
    private String           m_file;
    private String           m_property;
    /**
     * When true, getPage sends the target name and type as templateName and templateTargetType
     * instead of target and type.
     */
    private boolean          m_isTemplate;
    private boolean          m_isDataBank;
    private String           m_fileNameProp;

    public String getTargetName() {
        return m_targetName;
    }
    
    public void setTargetName(String name) {
        this.m_targetName = name;
    } 

    public String getTargetType() {
        return m_targetType;
    }
    
    public void setTargetType(String type) {
        this.m_targetType = type;
    } 
    
    /**
     * Both arguments are required: a null in either throws a NullPointerException with no message
     * after the fields are assigned, so no instance is returned.
     */
    public TestUIIntgMessage(String navMode, String returnUrl) {

        this.m_returnUrl   = returnUrl;
        this.m_navMode     = navMode;
        this.m_replaceInJar    = false;
        
        if (returnUrl == null || navMode == null) {
            throw new NullPointerException();
        }
    }

    public void setTransactionData(TransactionData  txnData) {
        m_txnData = txnData;
    }
    
    public void setBreadCrumbs(Vector links)
    {
        m_breadCrumbs = links;
    }
    
    public void setTestId(String testId) {
        m_testId = testId;
    }
    
    public void setTestType(String testType)
    {
        m_testType = testType;
    }
    
    public void setBeaconList(Beacon[] beaconList) {
        m_beaconList = beaconList;
    }
    
    public void setTypeMetaVer(Version typeMetaVer) {
        m_typeMetaVer = typeMetaVer;
    }
    public void setPayload(Object payload) {
        m_payload = payload;
    }   
    public void setReplaceInJar(boolean replace)
    {
        m_replaceInJar = replace;
    }
    public void setFileName(String file)
    {
        m_file = file;
    }
    public void setPropertyName(String property)
    {
        m_property = property;
    }
    
    public String getNavMode() {
        return m_navMode;
    }
    public String getReturnUrl() {
        return m_returnUrl;
    }
    
    public TransactionData getTransactionData() {
        return m_txnData;
    }
    
    public Vector getBreadCrumbs()
    {
        return m_breadCrumbs;
    }
    
    public String getTestId() {
        return m_testId;
    }
    
    public String getTestType()
    {
        return m_testType;
    }
    
    public Beacon[] getBeaconList() {
        return m_beaconList;
    }
    
    public Version getTypeMetaVer() {
        return m_typeMetaVer;
    }

    public Object getPayload() {
        return m_payload;
    }
    
    public boolean getReplaceInJar()
    {
        return m_replaceInJar;
    }
    public String getFileName()
    {
        return m_file;
    }
    /**
     * Returns the value stored by setPropertyName, which is separate from m_fileNameProp.
     */
    public String getFilePropertyName()
    {
        return m_property;
    }
    
    public void setIsTemplate(boolean isTemplate)
    {
        m_isTemplate = isTemplate;
    }
    
    public boolean isTemplate()
    {
        return m_isTemplate;
    }

    public void setIsDataBank(boolean m_isDataBank)
    {
        this.m_isDataBank = m_isDataBank;
    }

    public boolean isDataBank()
    {
        return m_isDataBank;
    }

    public void setFileNameProp(String m_fileNameProp)
    {
        this.m_fileNameProp = m_fileNameProp;
    }

    public String getFileNameProp()
    {
        return m_fileNameProp;
    }
}
