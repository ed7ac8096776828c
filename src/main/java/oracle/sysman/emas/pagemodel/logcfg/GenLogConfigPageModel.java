/*
 * Builds a generic, non-tree log configuration page for one component and saves its edits back
 * over JMX. At initialization, the component type selects a metadata class from the shared
 * registration map, and that class is loaded reflectively. It supplies the attribute metadata, a
 * localized page description and an MBean name template, in which %COMP_NAME% is replaced with the
 * component name. The current attribute values are then read into m_attrValueList over
 * getMasConn(). update writes that same list back through the edit MBean connection. Component
 * type and name must be set before initializeData runs, because the lookup and the name
 * substitution read them.
 */
package oracle.sysman.emas.pagemodel.logcfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeMetaData;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.LogConfigMetaData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logcfg.AttrValue;
import oracle.sysman.emas.model.logcfg.GenLogCfgJMXUtil;
import oracle.sysman.emas.model.logcfg.registration.GenLogCfgRegistrationInfo;

/**
 * This is Generic config GUI class.
 * Any simple,non-tree layout can be created through this class
 *
 */
public class GenLogConfigPageModel extends EMASConfigSessionObject implements TemplateModelCustomization {

    // -----------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------

    public static final String BEAN_NAME = "viewScope.emas_pagemodel_logcfg_GenLogConfigPageModel";

    // -----------------------------------------------------------------
    // Instance variables
    // -----------------------------------------------------------------
    private String m_compName;
    /**
     * Key into the registration map that picks the metadata implementation class.
     */
    private String m_compType;
    private List<AttributeMetaData> m_attributeMetadata = new ArrayList<AttributeMetaData>();
    /**
     * Filled only by initLogCfgTargetRegistration; for example, a template "x:name=%COMP_NAME%"
     * with component name "c1" becomes "x:name=c1".
     */
    private String mBeanName = null;
    public String getMBeanName() { return mBeanName; }
    private static Logger m_log = Logger.getLogger(GenLogConfigPageModel.class.getName(),"oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");
    private HashMap<String,String> m_AttrMap= new HashMap<String,String>();
    private String m_pageDesc = null;
    /**
     * Holds the values read at initialization; update saves whatever this list contains at that
     * moment, so edits bound to its entries are what get written.
     */
    private List<AttrValue> m_attrValueList;

    //setters and getters
    public void setPageDesc(String m_pageDesc) {
        this.m_pageDesc = m_pageDesc;
    }

    public String getPageDesc() {
        return m_pageDesc;
    }

    public HashMap<String, String> getAttrMap() {
        return m_AttrMap;
    }

    public void setAttributeMetadata(List<AttributeMetaData> m_AttributeMetadata) {
        this.m_attributeMetadata = m_AttributeMetadata;
    }

    public List<AttributeMetaData> getAttributeMetadata() {
        return m_attributeMetadata;
    }

    public void setCompName(String m_compName) {
        this.m_compName = m_compName;
    }

    public String getCompName() {
        return m_compName;
    }

    public void setCompType(String m_compType) {
        this.m_compType = m_compType;
    }

    public String getCompType() {
        return m_compType;
    }




    @Override
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel) {
        
        return null;
    }

    public void setAttrValueList(List<AttrValue> m_attrValueList) {
        this.m_attrValueList = m_attrValueList;
    }

    public List<AttrValue> getAttrValueList() {
        return m_attrValueList;
    }


@Override
    public void initializeData()
    {
        super.initializeData();
        //get the metadata and pagedesc for the component
        initLogCfgTargetRegistration();
        // Registration has to run first, since it sets mBeanName and m_attributeMetadata, which
        // getAttrValue consumes.
        GenLogCfgJMXUtil util = new GenLogCfgJMXUtil();
        m_attrValueList= util.getAttrValue(mBeanName, m_attributeMetadata, getMasConn());
    }

    /**
     * Initialize LogConfig non EM targets registration.
     * Loads the metadata implementation class registered for the component type
     * and takes the attribute metadata, MBean name and page description from it.
     * Errors while loading the class are logged.
     * 
     */
    private void initLogCfgTargetRegistration()
    {
        GenLogCfgRegistrationInfo custMgr = GenLogCfgRegistrationInfo.getInstance();
        // The registration info is a shared singleton that is initialized lazily on the first page
        // that needs it.
        if (!custMgr.isInitialized()) {
            GenLogCfgRegistrationInfo.init();
        }

        HashMap<String,String> m_nonEmTargetsRegMapCopy;
        m_nonEmTargetsRegMapCopy = GenLogCfgRegistrationInfo.getNonEmTargetRegMap();
        // The component type is looked up as a key, and the value is a fully qualified class name.
        String m_implementationClassName= m_nonEmTargetsRegMapCopy.get(getCompType());

        String mBean=null;
        Class m_implclass;
        try
        {
            // The class is instantiated through its no-arg constructor and cast to
            // LogConfigMetaData; any exception here is only logged, and the metadata and page
            // description keep their earlier values.
            m_implclass = Class.forName(m_implementationClassName);
            LogConfigMetaData LogConfigImpl = (LogConfigMetaData) m_implclass.newInstance();
           m_attributeMetadata = LogConfigImpl.getAttributeMetaDataList();
              mBean  = LogConfigImpl.getMBeanName();
            // The description is localized with the execution-context locale from getLocale.
            m_pageDesc = LogConfigImpl.getPageDescription(getLocale());
        }
        catch(Exception e){
            m_log.warning("Exception occured: ", e);
        }
        // String.replace substitutes every occurrence of the placeholder, not just the first.
        mBeanName = mBean.replace("%COMP_NAME%", getCompName());

    }

    /**
     * Returns the locale of the current execution context
     *
     * @return Locale
     */
    @Override
    public Locale getLocale()
    {
        // The locale is read from the current execution context on each call rather than being
        // stored.
        return EMExecutionContext.getExecutionContext().getLocale();
    }

    // ======================== Edit Methods =======================================

    protected int update(Object context) throws Exception {
        // The method returns 1 whenever no exception is thrown.
        int updated = 1;

        m_attrValueList = this.getAttrValueList();
        GenLogCfgJMXUtil util = new GenLogCfgJMXUtil();
        // Set the attributes of the MBean through the edit MBean connection
        ChangeCenterManager manager = getChangeCenterManager();
        // When no ChangeCenterManager is available, the method throws before any attribute is
        // written.
        if(manager==null){
            throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
        }
        // Writes go through the edit MBean connection, whereas reads in initializeData use
        // getMasConn().
        util.setAttrValue(getMBeanName(), m_attrValueList, getEditMBeanConnection());
        return updated;
    }
}
