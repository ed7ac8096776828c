/*
 * Holds the state of the members page of a domain group: three enable flags for the start, stop
 * and config controls, which initializeData resets to false. It also gives the page template a
 * fixed title and picks a header label from the target type.
 */
package oracle.sysman.emas.pagemodel.weblogicGroup;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WebLogicGroupMembersPageModel extends EMASObject implements TemplateModelCustomization {
    
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupMembersPageModel.class);
    
    private boolean m_startButtonEnable;
    private boolean m_stopButtonEnable;
    private boolean m_configMenuEnable;
    
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupMembersPageModel";
    
    
    @Override
    public void initializeData () {
        
        s_log.debug("Entering WebLogicGroupMembersPageModel initializeData()");
        
        super.initializeData();
        
        // Reset on every initializeData, so the controls start disabled until a setter turns them
        // on.
        m_startButtonEnable = false;
        m_stopButtonEnable = false;
        m_configMenuEnable = false;
    }
    
    /**
     * Sets the title on the template it receives and returns that same object.
     */
    public PageTemplateModel customizePageTemplateModel (PageTemplateModel pageTemplateModel) {

        pageTemplateModel.setPageTitle("WebLogic Domain Group - Members");
        return pageTemplateModel;
    }

    public void setStartButtonEnable(boolean startButtonEnable) {
        this.m_startButtonEnable = startButtonEnable;
    }

    public boolean isStartButtonEnable() {
        return m_startButtonEnable;
    }

    public void setStopButtonEnable(boolean stopButtonEnable) {
        this.m_stopButtonEnable = stopButtonEnable;
    }

    public boolean isStopButtonEnable() {
        return m_stopButtonEnable;
    }

    public void setConfigMenuEnable(boolean configMenuEnable) {
        this.m_configMenuEnable = configMenuEnable;
    }

    public boolean isConfigMenuEnable() {
        return m_configMenuEnable;
    }
    
    /**
     * Returns "Groups" only when the target type is exactly "weblogic_domain_group", and null
     * otherwise. Calling equals on the literal means a null target type returns null and does not
     * throw.
     */
    public String getSelectedHeader() {
        return "weblogic_domain_group".equals(getTargetType()) ?
               "Groups" : null;
    }

}
