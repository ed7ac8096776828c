package oracle.sysman.as.wlsc.ui.view.env.machine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.env.machine.MachineMonitorNodeManagerStatusBean;
import oracle.sysman.as.wlsc.model.env.machine.MachineModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * MachineViewBean model bean class.
 *
 * This class defines highest level tabs to be displayed from the left
 * navigation pane of Machine menu.
 *
 */
public class MachineViewBean extends BaseTabsViewBean {

    /**
     * Private Attributes and constants
     */
    private static final Logger LOG = Logger.getLogger(MachineViewBean.class,
        "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_env_machine_MachineViewBean";
    private static final String MAIN_VIEW_ID = "goto_as_envmachine_main";
    /*
     *Page Header string which is displayed on the page
     */
    private String m_pageHeader =
MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.machine") + " : ";

     /*
     *Whether the node manager exception is rendered
     */

    private boolean m_renderException = true;
    // Holds mapping between each tab and its corresponding help id
    private Map<String, String> helpIdMap;
    // Holds Tabs Model Map
    private Map<String, List<String>> tabsMap;
    // Holds Child Tabs List
    private List<String> childTabs, mmchildTabs;

    public MachineViewBean() {
        super();
    }

    /**
     * Gets PageHeader
     * @return Page Header string
     */
    public String getPageHeader() {
        if (( this.getJMXHandle() != null ) ) {
            return m_pageHeader + getJMXHandle().getDisplayName();
        } else {
            return m_pageHeader;
        }
    }

/**
     * Gets PageTitle
     * @return Page Title string
     */
    public String getPageTitle() {
       return getPageTitle( ( JMXHandle )getJMXHandle(), "settings.for" );
    }

    /**
     * Sets the Page Header
     * @param param Page Header string
     */
    public void setPageHeader( String param ) {
        this.m_pageHeader = param;
    }

   
    /**
     * Gets the message displayed on the notes page
     * @return General intro text 
     */
    public String getNotesPageMessage() {
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                             "weblogic.management.configuration.Machine.notes.introduction");
    }
    
    public String getNotesPageHelpId() {
        		return "Corecoremachinemachinenotestitle" +
        			   "-core.machine.machinenotes.notes.label";
        	}

    /**
     * Tells whether the node manager exception is rendered, based on the
     * node manager status
     * @return m_renderException
     */

    public boolean getRenderException() {
        // The status is compared against localized strings, ignoring case. If the status matches
        // neither reachable nor not reachable, the last stored value is kept, which starts as
        // true. If the status bean is null, the last stored value is kept as well.
        if ( getMachineMonitorNodeManagerStatusBean() == null ) {
            return m_renderException;
        }
        if ( getMachineMonitorNodeManagerStatusBean().getStatus().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinemonitornodemanagerstatus.status.reachable")) ) {
            m_renderException = false;
            return m_renderException;
        } else {
            if ( getMachineMonitorNodeManagerStatusBean().getStatus().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinemonitornodemanagerstatus.status.notreachable")) ) {
                m_renderException = true;
                return m_renderException;
            }
        }

        return m_renderException;
    }

    /**
     * Sets the value of m_renderException
     * @param param
     */

    public void setRenderException( boolean param ) {
        this.m_renderException = param;
    }

    /**
     * Gets Machine Monitor Node Manager Status bean row data 
     * @return getMachineMonitorNodemanagerstatusBean 
     */
    public MachineMonitorNodeManagerStatusBean getMachineMonitorNodeManagerStatusBean(){
        // Null is returned both when there is no model and when the lookup fails.
        try {

            MachineModelBean model = ( MachineModelBean )getModel();

            if ( model == null ){
                return null;
            } else {
                return model.getMachineMonitorNodemanagerstatusBean();
            }
        } catch ( Exception e ) {
            LOG.severe( "Error in MachineViewBean method getMachineMonitorNodeManagerStatusBean() : " +
                        e.getMessage() );
            return null;
        }
    }

    /**
     * check for the mode of this page
     *
     * @return true if page is running in repoless mode.
     */
    public boolean isRepolessMode() { 
        return EMServletUtil.isEMRepositoryless(); 
    }
    
    /**
     * To check if the machine instance is of type UNIX
     * @return true for a UNIX machine, false otherwise or on error
     */
    public boolean isUnixMachine() {
        try {
            MachineModelBean model = ( MachineModelBean )getModel();

            if ( model == null ){
                return false;
            }

            return model.isUnixMachine();
        } catch ( Exception e ) {
            LOG.severe( "Error in getting the UnixMachine  : " + e.getMessage() );
            return false;
        }
    }

    public String doCancel() {
        return MAIN_VIEW_ID;
    }
    
    public String getMainViewId() {
        return MAIN_VIEW_ID;
    } 


    /* (non-Javadoc)
         * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getModelBeanName()
         */
    public String getModelBeanName() {
        return "viewScope." + "oracle_sysman_as_wlsc_model_env_machine_MachineModelBean";
    }

    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean#getMsgResourceClassName()
     */
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg";
    }
    
    @ Override
    public Map<String, String> getHelpIdMap() {
    // The map is built on first use and cached. The general tabs pick UNIX or plain help IDs from
    // the machine type at that moment, and later changes to the type are not picked up.
    if(helpIdMap == null){
    	helpIdMap = new HashMap<String, String>();
    	
    	if (isUnixMachine()) {	    	    
	    	// The empty key covers the case where no tab is selected yet.
	    	helpIdMap.put("", "Corecoremachineunixmachineconfiggeneraltitle");
	    	helpIdMap.put("M_sdi162", "Corecoremachineunixmachineconfiggeneraltitle");
	    	helpIdMap.put("ST_GS", "Corecoremachineunixmachineconfiggeneraltitle");
    	    
    	} else { //Machine

    	    helpIdMap.put("", "Corecoremachinemachineconfiggeneraltitle");
	    	helpIdMap.put("M_sdi162", "Corecoremachinemachineconfiggeneraltitle");
	    	helpIdMap.put("ST_GS", "Corecoremachinemachineconfiggeneraltitle");	    	
    	}
    	
    	helpIdMap.put("MC_NM", "Corecoremachinemachineconfignodemanagertitle");
    	helpIdMap.put("MC_SVR", "Corecoremachinemachineconfigserverstitle");
    	helpIdMap.put("MC_NT", "Corecoremachinemachinenotestitle");    	    	

    	helpIdMap.put("M_sdi161", "Corecoremachinemachinemonitornodemanagerstatustitle");    
    	helpIdMap.put("MM_NMS", "Corecoremachinemachinemonitornodemanagerstatustitle");  
    }
    return helpIdMap;
}

    
    @Override
    public Map<String, List<String>> getTabsMap() {
    	// Built once per bean. The configuration tab and the monitoring tab each own their child
    	// tab list.
    	if(tabsMap == null){
    		tabsMap = new HashMap<String, List<String>>();
    		childTabs = new ArrayList<String>();
    		mmchildTabs = new ArrayList<String>();
    		
    		/* Adding Children tabs of Machine Configuration */
    		childTabs.add("ST_GS");
    		childTabs.add("MC_NM");
    		childTabs.add("MC_SVR");
    		childTabs.add("MC_VNM");

    		tabsMap.put("M_sdi162", childTabs);
    		

    		/* Adding Children tabs of Machine Monitoring */
    		mmchildTabs.add("MM_NMS");

    		tabsMap.put("M_sdi161", mmchildTabs);

    		
    	}
    	 
    	return tabsMap;
    }

}
