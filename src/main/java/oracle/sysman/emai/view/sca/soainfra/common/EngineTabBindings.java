/*
 * Keeps references to the tabbed panels and tab items of the workflow, BPEL, BPMN, mediator, BR
 * and B2B engine views, and switches which tab item in a group is disclosed. Components reach this
 * class only through the setters. Every field starts null and stays null until its setter runs.
 * Each disclose method checks one item of its group for null and returns early if that item is
 * unset. Otherwise it sets the chosen item to the given flag and the other items it lists from the
 * same group to the negation of that flag. The panel fields and the default tab string are only
 * stored and returned, and no method here reads them.
 */
package oracle.sysman.emai.view.sca.soainfra.common;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

public class EngineTabBindings 
{
    /**
     * Holds the scope-qualified name of this bean, which the class never reads itself. Because the
     * field is static and not final, assigning to it changes the value seen through every
     * instance.
     */
    public static  String BEAN_NAME = "viewScope.engineTabBindings";	
	
    /**
     * Workflow group: one panel and six items. The discloseWorkflow methods change only these
     * items and never touch the panel.
     */
    private RichPanelTabbed       m_wfSEPanelTabbed        = null;
	private RichShowDetailItem    m_dashboardItem          = null;
	private RichShowDetailItem    m_statisticsItem         = null;
	private RichShowDetailItem    m_mailerItem             = null;
	private RichShowDetailItem    m_deployedComponentsItem = null;
	private RichShowDetailItem    m_faultsItem             = null;
    private RichShowDetailItem    m_instancesItem          = null;
	
    /**
     * BPEL group: seven items. Administration and Recovery are the two the workflow group lacks,
     * and which disclose methods include them differs from method to method.
     */
    private RichPanelTabbed       m_bpelSEPanelTabbed         = null;
	private RichShowDetailItem    m_bpelDashboardItem         = null;
	private RichShowDetailItem    m_bpelStatisticsItem        = null;
	private RichShowDetailItem    m_bpelAdministrationItem    = null;
	private RichShowDetailItem    m_bpelRecoveryItem          = null;
	private RichShowDetailItem    m_bpelDeployedProcsItem     = null;
	private RichShowDetailItem    m_bpelFaultsItem            = null;
	private RichShowDetailItem    m_bpelInstancesItem         = null;
	
    /**
     * BPMN group: mirrors the BPEL fields one for one. Each discloseBPMN method changes exactly
     * the same items as its BPEL counterpart.
     */
    private RichPanelTabbed       m_bpmnSEPanelTabbed         = null;
	private RichShowDetailItem    m_bpmnDashboardItem         = null;
	private RichShowDetailItem    m_bpmnStatisticsItem        = null;
	private RichShowDetailItem    m_bpmnAdministrationItem    = null;
	private RichShowDetailItem    m_bpmnRecoveryItem          = null;
	private RichShowDetailItem    m_bpmnDeployedProcsItem     = null;
	private RichShowDetailItem    m_bpmnFaultsItem            = null;
	private RichShowDetailItem    m_bpmnInstancesItem         = null;
    
    /**
     * Mediator group: no Recovery item. The field spelled Dployed is the one the mediator disclose
     * methods and getMediatorDeployedCompsTab use.
     */
    private RichPanelTabbed       m_mediatorSEPanelTabbed         = null;
	private RichShowDetailItem    m_mediatorDashboardItem         = null;
	private RichShowDetailItem    m_mediatorStatisticsItem        = null;
	private RichShowDetailItem    m_mediatorAdministrationItem    = null;
	private RichShowDetailItem    m_mediatorDployedComponentsItem     = null;
	private RichShowDetailItem    m_mediatorFaultsItem            = null;
	private RichShowDetailItem    m_mediatorInstancesItem         = null;
	
	/**
	 * BR group: five items and no Administration item. Only the deployed-components, faults and
	 * instances tabs have disclose methods here.
	 */
	private RichPanelTabbed       m_brSEPanelTabbed         = null;
    private RichShowDetailItem    m_brDashboardItem         = null;
	private RichShowDetailItem    m_brStatisticsItem        = null;
	private RichShowDetailItem    m_brDployedComponentsItem     = null;
	private RichShowDetailItem    m_brFaultsItem            = null;
	private RichShowDetailItem    m_brInstancesItem         = null;
    
    /**
     * B2B group: only two items, so each of its disclose methods simply sets one item against the
     * other.
     */
    private RichShowDetailItem    m_b2bDashboardItem         = null;
	private RichShowDetailItem    m_b2bAdministrationItem    = null;
    private RichPanelTabbed       m_b2bSEPanelTabbed         = null;
	
    /**
     * Free-form string held for callers. Nothing in this class compares it with a tab or uses it
     * to pick one.
     */
    private String defaultTab = null;
    
    public void setDefaultTab(String defaultTab)
    {
        // Stored exactly as given, and null is accepted.
        this.defaultTab     =   defaultTab;
    }
    
    public String getDefaultTab()
    {
        return this.defaultTab;
    }
    
	/*
	 *  Tab visibility switching based on Tab selection
	 * 
	 */
	public void discloseBPELAdministrationTab(boolean disclose) {
		
		// The guard tests only the Administration item. The Dashboard, Statistics, Recovery,
		// DeployedProcs and Faults items are dereferenced without a check, so each must already be
		// set once Administration is, or the call throws NullPointerException.
		if(m_bpelAdministrationItem == null) return;
				
		// Example: with disclose=true, Administration becomes disclosed and the five siblings are
		// set to false. With false the result is reversed, and all five siblings are left
		// disclosed at the same time. The Instances item is not in this list and keeps its
		// previous state.
		m_bpelDashboardItem.setDisclosed(!(disclose));
		m_bpelStatisticsItem.setDisclosed(!(disclose));		
		m_bpelAdministrationItem.setDisclosed(disclose);
		m_bpelRecoveryItem.setDisclosed(!(disclose));
		m_bpelDeployedProcsItem.setDisclosed(!(disclose));
		m_bpelFaultsItem.setDisclosed(!(disclose));
	}
	
	public void discloseBPMNAdministrationTab(boolean disclose) {
		
		// Same contract as the BPEL version: the five siblings must be set whenever Administration
		// is, and the BPMN Instances item is never changed here.
		if(m_bpmnAdministrationItem == null) return;
				
		m_bpmnDashboardItem.setDisclosed(!(disclose));
		m_bpmnStatisticsItem.setDisclosed(!(disclose));		
		m_bpmnAdministrationItem.setDisclosed(disclose);
		m_bpmnRecoveryItem.setDisclosed(!(disclose));
		m_bpmnDeployedProcsItem.setDisclosed(!(disclose));
		m_bpmnFaultsItem.setDisclosed(!(disclose));
	}
	
    public void discloseMediatorAdministrationTab(boolean disclose) {
		
		// Requires the Dashboard, Statistics, Dployed and Faults items to be set whenever
		// Administration is. The mediator Instances item is left untouched.
		if(m_mediatorAdministrationItem == null) return;
				
		m_mediatorDashboardItem.setDisclosed(!(disclose));
		m_mediatorAdministrationItem.setDisclosed(disclose);
		m_mediatorStatisticsItem.setDisclosed(!(disclose));		
				
		m_mediatorDployedComponentsItem.setDisclosed(!(disclose));
		m_mediatorFaultsItem.setDisclosed(!(disclose));		
	}
    
    public void discloseB2BAdministrationTab(boolean disclose) {
		
		// Only the Administration item is tested, so the Dashboard item must be set whenever
		// Administration is.
		if(m_b2bAdministrationItem == null) return;
				
		// With two items the pair always ends in opposite states. For example, true discloses
		// Administration and hides Dashboard.
		m_b2bDashboardItem.setDisclosed(!(disclose));
		m_b2bAdministrationItem.setDisclosed(disclose);	
	}
    
	public void discloseWorkflowDashboardTab(boolean disclose) {
		
		// Requires the Statistics, Mailer, DeployedComponents and Faults items to be set. The
		// workflow Instances item is not part of this switch and keeps its state.
		if(m_dashboardItem == null) return;
		
		// Example: disclose=true leaves Dashboard as the only disclosed item among these five.
		// disclose=false hides Dashboard and discloses the other four together.
		m_dashboardItem.setDisclosed(disclose);
		m_statisticsItem.setDisclosed(!(disclose));
		m_mailerItem.setDisclosed(!(disclose));
		m_deployedComponentsItem.setDisclosed(!(disclose));
		m_faultsItem.setDisclosed(!(disclose));
	}
				
	public void discloseBPELDashboardTab(boolean disclose) {
		
	    // The Administration and Instances items are left as they were. For example,
	    // discloseBPELAdministrationTab(true) followed by this method with true leaves both
	    // Dashboard and Administration disclosed.
	    if(m_bpelDashboardItem == null) return;
		
		m_bpelDashboardItem.setDisclosed(disclose);			 
		m_bpelStatisticsItem.setDisclosed(!(disclose));
		m_bpelRecoveryItem.setDisclosed(!(disclose));
		m_bpelDeployedProcsItem.setDisclosed(!(disclose));
		m_bpelFaultsItem.setDisclosed(!(disclose));			
	}
    
	public void discloseBPMNDashboardTab(boolean disclose) {
		
	    // Same rules as the BPEL dashboard switch: BPMN Administration and Instances are not
	    // changed.
	    if(m_bpmnDashboardItem == null) return;
		
		m_bpmnDashboardItem.setDisclosed(disclose);			 
		m_bpmnStatisticsItem.setDisclosed(!(disclose));
		m_bpmnRecoveryItem.setDisclosed(!(disclose));
		m_bpmnDeployedProcsItem.setDisclosed(!(disclose));
		m_bpmnFaultsItem.setDisclosed(!(disclose));			
	}
    
    public void discloseMediatorDashboardTab(boolean disclose) {
		
        // Mediator Administration and Instances are not changed here. Statistics, Dployed and
        // Faults must be set whenever Dashboard is.
        if(m_mediatorDashboardItem == null) return;
        
		m_mediatorDashboardItem.setDisclosed(disclose);			 
		m_mediatorStatisticsItem.setDisclosed(!(disclose));			
		m_mediatorDployedComponentsItem.setDisclosed(!(disclose));
		m_mediatorFaultsItem.setDisclosed(!(disclose));			
	}
    
    public void discloseB2BDashboardTab(boolean disclose) {
		
        // The guard tests the Administration item, not the Dashboard item being disclosed. A set
        // Dashboard with an unset Administration is therefore left alone, while an unset Dashboard
        // with a set Administration throws NullPointerException.
        if(m_b2bAdministrationItem == null) return;
        
		// This is the inverse of discloseB2BAdministrationTab: calling this method with true gives
		// the same end state as calling that one with false.
		m_b2bDashboardItem.setDisclosed(disclose);			 
		m_b2bAdministrationItem.setDisclosed(!(disclose));			
	}
    
    public void discloseMediatorDeployedComponentsTab(boolean disclose) {
		
        // This is the first mediator switch that includes the Instances item, so Dashboard,
        // Statistics, Faults and Instances must all be set. Administration is never touched.
        if(m_mediatorDployedComponentsItem == null) return;
        
		m_mediatorDashboardItem.setDisclosed(!(disclose));
		m_mediatorStatisticsItem.setDisclosed(!(disclose));		
		m_mediatorDployedComponentsItem.setDisclosed(disclose);
		m_mediatorFaultsItem.setDisclosed(!(disclose));
		m_mediatorInstancesItem.setDisclosed(!(disclose));	
	}
    
    public void discloseBPELDeployedComponentsTab(boolean disclose) {
		
        // Covers all six BPEL items other than Administration. With true, exactly one of those six
        // ends disclosed, while Administration keeps its earlier state.
        if(m_bpelDeployedProcsItem == null) return;
        
		m_bpelDashboardItem.setDisclosed(!(disclose));
		m_bpelStatisticsItem.setDisclosed(!(disclose));		
		m_bpelDeployedProcsItem.setDisclosed(disclose);
		m_bpelFaultsItem.setDisclosed(!(disclose));
		m_bpelInstancesItem.setDisclosed(!(disclose));	
		m_bpelRecoveryItem.setDisclosed(!(disclose));
	}
    
    public void discloseBPMNDeployedComponentsTab(boolean disclose) {
		
        // Same six-item set as the BPEL version, with BPMN Administration left untouched.
        if(m_bpmnDeployedProcsItem == null) return;
        
		m_bpmnDashboardItem.setDisclosed(!(disclose));
		m_bpmnStatisticsItem.setDisclosed(!(disclose));		
		m_bpmnDeployedProcsItem.setDisclosed(disclose);
		m_bpmnFaultsItem.setDisclosed(!(disclose));
		m_bpmnInstancesItem.setDisclosed(!(disclose));	
		m_bpmnRecoveryItem.setDisclosed(!(disclose));
	}
    
	public void discloseWorkflowDeployedComponentsTab(boolean disclose) {
		
        // Covers all six workflow items. With true the group ends with exactly one disclosed item,
        // unlike the dashboard switch, which leaves Instances unchanged.
        if(m_deployedComponentsItem == null) return;
        
		m_dashboardItem.setDisclosed(!(disclose));
		m_statisticsItem.setDisclosed(!(disclose));
		m_mailerItem.setDisclosed(!(disclose));
		m_deployedComponentsItem.setDisclosed(disclose);
		m_faultsItem.setDisclosed(!(disclose));	
		m_instancesItem.setDisclosed(!(disclose));
	}
    
    public void discloseBRSEDeployedComponentsTab(boolean disclose) {
		
        // Covers all five BR items, so the guard field and its four siblings must all be set.
        if(m_brDployedComponentsItem == null) return;
        
		m_brDashboardItem.setDisclosed(!(disclose));
		m_brStatisticsItem.setDisclosed(!(disclose));
		m_brDployedComponentsItem.setDisclosed(disclose);
		m_brFaultsItem.setDisclosed(!(disclose));	
		m_brInstancesItem.setDisclosed(!(disclose));
	}
    
	public void discloseMediatorFaultsTab(boolean disclose) {
		
        // Uses the same five mediator items as the deployed-components switch. Administration is
        // excluded.
        if(m_mediatorFaultsItem == null) return;
        
		m_mediatorDashboardItem.setDisclosed(!(disclose));
		m_mediatorStatisticsItem.setDisclosed(!(disclose));
		m_mediatorDployedComponentsItem.setDisclosed(!(disclose));
		m_mediatorFaultsItem.setDisclosed(disclose);	
		m_mediatorInstancesItem.setDisclosed(!(disclose));
	}
    
	public void discloseBPELFaultsTab(boolean disclose) {
		
        // Example: with true, Faults becomes disclosed and Dashboard, Statistics, DeployedProcs,
        // Instances and Recovery become false. Administration is not changed.
        if(m_bpelFaultsItem == null) return;
        
		m_bpelDashboardItem.setDisclosed(!(disclose));
		m_bpelStatisticsItem.setDisclosed(!(disclose));
		m_bpelDeployedProcsItem.setDisclosed(!(disclose));
		m_bpelFaultsItem.setDisclosed(disclose);	
		m_bpelInstancesItem.setDisclosed(!(disclose));
		m_bpelRecoveryItem.setDisclosed(!(disclose));
	}
    
	public void discloseBPMNFaultsTab(boolean disclose) {
		
        // Uses the same six items as the BPEL faults switch, applied to the BPMN fields.
        if(m_bpmnFaultsItem == null) return;
        
		m_bpmnDashboardItem.setDisclosed(!(disclose));
		m_bpmnStatisticsItem.setDisclosed(!(disclose));
		m_bpmnDeployedProcsItem.setDisclosed(!(disclose));
		m_bpmnFaultsItem.setDisclosed(disclose);	
		m_bpmnInstancesItem.setDisclosed(!(disclose));
		m_bpmnRecoveryItem.setDisclosed(!(disclose));
	}
	
	public void discloseWorkflowFaultsTab(boolean disclose) {
		
        // Covers all six workflow items. Dashboard, Statistics, Mailer, DeployedComponents and
        // Instances must be set.
        if(m_faultsItem == null) return;
        
		m_dashboardItem.setDisclosed(!(disclose));
		m_statisticsItem.setDisclosed(!(disclose));
		m_mailerItem.setDisclosed(!(disclose));
		m_deployedComponentsItem.setDisclosed(!(disclose));
		m_faultsItem.setDisclosed(disclose);	
		m_instancesItem.setDisclosed(!(disclose));
	}
    
    public void discloseBRSEFaultsTab(boolean disclose) {
		
        // Covers all five BR items. Passing false discloses the four siblings at once and hides
        // Faults.
        if(m_brFaultsItem == null) return;
        
		m_brDashboardItem.setDisclosed(!(disclose));
		m_brStatisticsItem.setDisclosed(!(disclose));
		m_brDployedComponentsItem.setDisclosed(!(disclose));
		m_brFaultsItem.setDisclosed(disclose);	
		m_brInstancesItem.setDisclosed(!(disclose));
	}
    
	public void discloseMediatorInstancesTab(boolean disclose) {
		
        // Uses the same five-item set as the other mediator switches that include Instances.
        if(m_mediatorInstancesItem == null) return;
        
		m_mediatorDashboardItem.setDisclosed(!(disclose));
		m_mediatorStatisticsItem.setDisclosed(!(disclose));		
		m_mediatorDployedComponentsItem.setDisclosed(!(disclose));
		m_mediatorFaultsItem.setDisclosed(!(disclose));	
		m_mediatorInstancesItem.setDisclosed(disclose);
	}
    
	public void discloseBPELInstancesTab(boolean disclose) {
		
        // Covers all six non-administration BPEL items, with Instances as the target.
        if(m_bpelInstancesItem == null) return;
        
		m_bpelDashboardItem.setDisclosed(!(disclose));
		m_bpelStatisticsItem.setDisclosed(!(disclose));		
		m_bpelDeployedProcsItem.setDisclosed(!(disclose));
		m_bpelFaultsItem.setDisclosed(!(disclose));	
		m_bpelInstancesItem.setDisclosed(disclose);
		m_bpelRecoveryItem.setDisclosed(!(disclose));
	}
    
	public void discloseBPMNInstancesTab(boolean disclose) {
		
        // Same six-item set as discloseBPELInstancesTab, applied to the BPMN fields.
        if(m_bpmnInstancesItem == null) return;
        
		m_bpmnDashboardItem.setDisclosed(!(disclose));
		m_bpmnStatisticsItem.setDisclosed(!(disclose));		
		m_bpmnDeployedProcsItem.setDisclosed(!(disclose));
		m_bpmnFaultsItem.setDisclosed(!(disclose));	
		m_bpmnInstancesItem.setDisclosed(disclose);
		m_bpmnRecoveryItem.setDisclosed(!(disclose));
	}
    
	public void discloseWorkflowInstancesTab(boolean disclose) {
		
        // Instances is the target here, although the workflow dashboard switch never changes it.
        if(m_instancesItem == null) return;
        
		m_dashboardItem.setDisclosed(!(disclose));
		m_statisticsItem.setDisclosed(!(disclose));
		m_mailerItem.setDisclosed(!(disclose));
		m_deployedComponentsItem.setDisclosed(!(disclose));
		m_faultsItem.setDisclosed(!(disclose));	
		m_instancesItem.setDisclosed(disclose);
	}
    
    public void discloseBRSEInstancesTab(boolean disclose) {
		
        // Covers all five BR items, with Instances as the target.
        if(m_brInstancesItem == null) return;
        
		m_brDashboardItem.setDisclosed(!(disclose));
		m_brStatisticsItem.setDisclosed(!(disclose));
		m_brDployedComponentsItem.setDisclosed(!(disclose));
		m_brFaultsItem.setDisclosed(!(disclose));	
		m_brInstancesItem.setDisclosed(disclose);
	}
    
    
	/**
	 * @return the m_dashboardItem
	 */
	public RichShowDetailItem getDashboardTab() {
		// Workflow accessors carry no group prefix, unlike the accessors of every other group.
		return m_dashboardItem;
	}
    
	/**
	 * @param a_dashboardItem the m_dashboardItem to set
	 */
	public void setDashboardTab(RichShowDetailItem a_dashboardItem) {
		// Setting null makes discloseWorkflowDashboardTab return early. The deployed-components,
		// faults and instances switches still dereference this field without a check.
		this.m_dashboardItem = a_dashboardItem;
	}
    
	/**
	 * @return the m_instancesItem
	 */
	public RichShowDetailItem getInstancesTab() {
		// Returns null until setInstancesTab has run.
		return m_instancesItem;
	}
    
	/**
	 * @param a_instancesItem the m_instancesItem to set
	 */
	public void setInstancesTab(RichShowDetailItem a_instancesItem) {
		// Setting null makes discloseWorkflowInstancesTab return early. The deployed-components
		// and faults switches still reference this field unchecked.
		this.m_instancesItem = a_instancesItem;
	}
    
	/**
	 * @return the m_statisticsItem
	 */
	public RichShowDetailItem getStatisticsTab() {
		// Returns null until setStatisticsTab has run.
		return m_statisticsItem;
	}
    
	/**
	 * @param a_statisticsItem the m_statisticsItem to set
	 */
	public void setStatisticsTab(RichShowDetailItem a_statisticsItem) {
		// Statistics is not guarded by any workflow switch; every discloseWorkflow method
		// dereferences it once its guard passes.
		this.m_statisticsItem = a_statisticsItem;
	}
    
	/**
	 * @return the m_mailerItem
	 */
	public RichShowDetailItem getMailerTab() {
		return m_mailerItem;
	}
    
	/**
	 * @param a_mailerItem the m_mailerItem to set
	 */
	public void setMailerTab(RichShowDetailItem a_mailerItem) {
		// Mailer exists only in the workflow group, and every workflow switch dereferences it
		// unchecked.
		this.m_mailerItem = a_mailerItem;
	}
    
	/**
	 * @return the m_deployedComponentsItem
	 */
	public RichShowDetailItem getDeployedCompsTab() {
		// DeployedComps here maps to m_deployedComponentsItem.
		return m_deployedComponentsItem;
	}
    
	/**
	 * @param a_deployedComponentsItem the m_deployedComponentsItem to set
	 */
	public void setDeployedCompsTab(RichShowDetailItem a_deployedComponentsItem) {
		// Setting null makes discloseWorkflowDeployedComponentsTab return early, while the other
		// workflow switches still dereference this field.
		this.m_deployedComponentsItem = a_deployedComponentsItem;
	}
    
	/**
	 * @return the m_faultsItem
	 */
	public RichShowDetailItem getFaultsTab() {
		return m_faultsItem;
	}
    
	/**
	 * @param a_faultsItem the m_faultsItem to set
	 */
	public void setFaultsTab(RichShowDetailItem a_faultsItem) {
		// Setting null makes discloseWorkflowFaultsTab return early. The dashboard,
		// deployed-components and instances switches still need this field.
		this.m_faultsItem = a_faultsItem;
	}
    
	/**
	 * @return the m_bpelDashboardItem
	 */
	public RichShowDetailItem getBPELDashboardTab() {
		return m_bpelDashboardItem;
	}
    
	/**
	 * @param a_bpelDashboardItem the m_bpelDashboardItem to set
	 */
	public void setBPELDashboardTab(RichShowDetailItem a_bpelDashboardItem) {
		// Setting null makes discloseBPELDashboardTab return early. Every other BPEL switch
		// dereferences this field unchecked.
		this.m_bpelDashboardItem = a_bpelDashboardItem;
	}
    
	/**
	 * @return the m_bpelStatisticsItem
	 */
	public RichShowDetailItem getBPELStatisticsTab() {
		return m_bpelStatisticsItem;
	}
    
	/**
	 * @param a_bpelStatisticsItem the m_bpelStatisticsItem to set
	 */
	public void setBPELStatisticsTab(RichShowDetailItem a_bpelStatisticsItem) {
		this.m_bpelStatisticsItem = a_bpelStatisticsItem;
	}
    
	/**
	 * @return the m_bpelAdministrationItem
	 */
	public RichShowDetailItem getBPELAdminTab() {
		// The Admin accessor pair maps to m_bpelAdministrationItem.
		return m_bpelAdministrationItem;
	}
    
	/**
	 * @param a_bpelAdministrationItem the m_bpelAdministrationItem to set
	 */
	public void setBPELAdminTab(RichShowDetailItem a_bpelAdministrationItem) {
		// This field is the only gate for discloseBPELAdministrationTab, and no other BPEL switch
		// reads it.
		this.m_bpelAdministrationItem = a_bpelAdministrationItem;
	}
    
	/**
	 * @return the m_bpelRecoveryItem
	 */
	public RichShowDetailItem getBPELRecoveryTab() {
		// Recovery is referenced unchecked by every BPEL switch.
		return m_bpelRecoveryItem;
	}
    
	/**
	 * @param a_bpelRecoveryItem the m_bpelRecoveryItem to set
	 */
	public void setBPELRecoveryTab(RichShowDetailItem a_bpelRecoveryItem) {
		this.m_bpelRecoveryItem = a_bpelRecoveryItem;
	}
    
	/**
	 * @return the m_bpelDeployedProcsItem
	 */
	public RichShowDetailItem getBPELDeployedCompsTab() {
		// DeployedComps here maps to m_bpelDeployedProcsItem.
		return m_bpelDeployedProcsItem;
	}
    
	/**
	 * @param a_bpelDeployedProcsItem the m_bpelDeployedProcsItem to set
	 */
	public void setBPELDeployedCompsTab(RichShowDetailItem a_bpelDeployedProcsItem) {
		this.m_bpelDeployedProcsItem = a_bpelDeployedProcsItem;
	}
    
	/**
	 * @return the m_bpelFaultsItem
	 */
	public RichShowDetailItem getBPELFaultsTab() {
		return m_bpelFaultsItem;
	}
    
	/**
	 * @param a_bpelFaultsItem the m_bpelFaultsItem to set
	 */
	public void setBPELFaultsTab(RichShowDetailItem a_bpelFaultsItem) {
		// Setting null makes discloseBPELFaultsTab return early. The other BPEL switches, except
		// the administration switch, still dereference this field.
		this.m_bpelFaultsItem = a_bpelFaultsItem;
	}
    
	/**
	 * @return the m_bpelInstancesItem
	 */
	public RichShowDetailItem getBPELInstancesTab() {
		return m_bpelInstancesItem;
	}
    
	/**
	 * @param a_bpelInstancesItem the m_bpelInstancesItem to set
	 */
	public void setBPELInstancesTab(RichShowDetailItem a_bpelInstancesItem) {
		// The administration and dashboard switches never read this field, so it may stay null as
		// long as only those two are called.
		this.m_bpelInstancesItem = a_bpelInstancesItem;
	}
    
	/**
	 * @return the m_bpmnDashboardItem
	 */
	public RichShowDetailItem getBPMNDashboardTab() {
		return m_bpmnDashboardItem;
	}
    
	/**
	 * @param a_bpmnDashboardItem the m_bpmnDashboardItem to set
	 */
	public void setBPMNDashboardTab(RichShowDetailItem a_bpmnDashboardItem) {
		// Mirrors setBPELDashboardTab for the BPMN group.
		this.m_bpmnDashboardItem = a_bpmnDashboardItem;
	}
    
	/**
	 * @return the m_bpmnStatisticsItem
	 */
	public RichShowDetailItem getBPMNStatisticsTab() {
		return m_bpmnStatisticsItem;
	}
    
	/**
	 * @param a_bpmnStatisticsItem the m_bpmnStatisticsItem to set
	 */
	public void setBPMNStatisticsTab(RichShowDetailItem a_bpmnStatisticsItem) {
		this.m_bpmnStatisticsItem = a_bpmnStatisticsItem;
	}
    
	/**
	 * @return the m_bpmnAdministrationItem
	 */
	public RichShowDetailItem getBPMNAdminTab() {
		return m_bpmnAdministrationItem;
	}
    
	/**
	 * @param a_bpmnAdministrationItem the m_bpmnAdministrationItem to set
	 */
	public void setBPMNAdminTab(RichShowDetailItem a_bpmnAdministrationItem) {
		// This field is the only gate for discloseBPMNAdministrationTab.
		this.m_bpmnAdministrationItem = a_bpmnAdministrationItem;
	}
    
	/**
	 * @return the m_bpmnRecoveryItem
	 */
	public RichShowDetailItem getBPMNRecoveryTab() {
		return m_bpmnRecoveryItem;
	}
    
	/**
	 * @param a_bpmnRecoveryItem the m_bpmnRecoveryItem to set
	 */
	public void setBPMNRecoveryTab(RichShowDetailItem a_bpmnRecoveryItem) {
		this.m_bpmnRecoveryItem = a_bpmnRecoveryItem;
	}
    
	/**
	 * @return the m_bpmnDeployedProcsItem
	 */
	public RichShowDetailItem getBPMNDeployedCompsTab() {
		// DeployedComps here maps to m_bpmnDeployedProcsItem.
		return m_bpmnDeployedProcsItem;
	}
    
	/**
	 * @param a_bpmnDeployedProcsItem the m_bpmnDeployedProcsItem to set
	 */
	public void setBPMNDeployedCompsTab(RichShowDetailItem a_bpmnDeployedProcsItem) {
		this.m_bpmnDeployedProcsItem = a_bpmnDeployedProcsItem;
	}
    
	/**
	 * @return the m_bpmnFaultsItem
	 */
	public RichShowDetailItem getBPMNFaultsTab() {
		return m_bpmnFaultsItem;
	}
    
	/**
	 * @param a_bpmnFaultsItem the m_bpmnFaultsItem to set
	 */
	public void setBPMNFaultsTab(RichShowDetailItem a_bpmnFaultsItem) {
		this.m_bpmnFaultsItem = a_bpmnFaultsItem;
	}
    
	/**
	 * @return the m_bpmnInstancesItem
	 */
	public RichShowDetailItem getBPMNInstancesTab() {
		return m_bpmnInstancesItem;
	}
    
	/**
	 * @param a_bpmnInstancesItem the m_bpmnInstancesItem to set
	 */
	public void setBPMNInstancesTab(RichShowDetailItem a_bpmnInstancesItem) {
		// Like its BPEL counterpart, this field is read only by the deployed-components, faults
		// and instances switches.
		this.m_bpmnInstancesItem = a_bpmnInstancesItem;
	}
    
	/**
	 * @return the m_mediatorDashboardItem
	 */
	public RichShowDetailItem getMediatorDashboardTab() {
		return m_mediatorDashboardItem;
	}
    
	/**
	 * @param a_mediatorDashboardItem the m_mediatorDashboardItem to set
	 */
	public void setMediatorDashboardTab(RichShowDetailItem a_mediatorDashboardItem) {
		// Setting null makes discloseMediatorDashboardTab return early. Every other mediator
		// switch dereferences this field unchecked.
		this.m_mediatorDashboardItem = a_mediatorDashboardItem;
	}
    
	/**
	 * @return the m_mediatorStatisticsItem
	 */
	public RichShowDetailItem getMediatorStatisticsTab() {
		return m_mediatorStatisticsItem;
	}
    
	/**
	 * @param a_mediatorStatisticsItem the m_mediatorStatisticsItem to set
	 */
	public void setMediatorStatisticsTab(RichShowDetailItem a_mediatorStatisticsItem) {
		this.m_mediatorStatisticsItem = a_mediatorStatisticsItem;
	}
    
	/**
	 * @return the m_mediatorAdministrationItem
	 */
	public RichShowDetailItem getMediatorAdminTab() {
		return m_mediatorAdministrationItem;
	}
    
	/**
	 * @param a_mediatorAdministrationItem the m_mediatorAdministrationItem to set
	 */
	public void setMediatorAdminTab(RichShowDetailItem a_mediatorAdministrationItem) {
		// This field is the only gate for discloseMediatorAdministrationTab, and no other mediator
		// switch reads it.
		this.m_mediatorAdministrationItem = a_mediatorAdministrationItem;
	}
    
	/**
	 * @return the m_mediatorDployedComponentsItem
	 */
	public RichShowDetailItem getMediatorDeployedCompsTab() {
		// The accessor is spelled Deployed, while the field it returns is spelled Dployed.
		return m_mediatorDployedComponentsItem;
	}
    
	/**
	 * @param a_mediatorDployedComponentsItem the m_mediatorDployedComponentsItem to set
	 */
	public void setMediatorDeployedCompsTab(RichShowDetailItem a_mediatorDployedComponentsItem) {
		this.m_mediatorDployedComponentsItem = a_mediatorDployedComponentsItem;
	}
    
	/**
	 * @return the m_mediatorFaultsItem
	 */
	public RichShowDetailItem getMediatorFaultsTab() {
		return m_mediatorFaultsItem;
	}
    
	/**
	 * @param a_mediatorFaultsItem the m_mediatorFaultsItem to set
	 */
	public void setMediatorFaultsTab(RichShowDetailItem a_mediatorFaultsItem) {
		// Setting null makes discloseMediatorFaultsTab return early.
		this.m_mediatorFaultsItem = a_mediatorFaultsItem;
	}
    
	/**
	 * @return the m_mediatorInstancesItem
	 */
	public RichShowDetailItem getMediatorInstancesTab() {
		return m_mediatorInstancesItem;
	}
    
	/**
	 * @param a_mediatorInstancesItem the m_mediatorInstancesItem to set
	 */
	public void setMediatorInstancesTab(RichShowDetailItem a_mediatorInstancesItem) {
		// Read only by the deployed-components, faults and instances mediator switches.
		this.m_mediatorInstancesItem = a_mediatorInstancesItem;
	}
    
   
	/**
	 * @return the m_b2bDashboardItem
	 */
	public RichShowDetailItem getB2BDashboardTab() {
		return m_b2bDashboardItem;
	}
    
	/**
	 * @param a_b2bDashboardItem the m_b2bDashboardItem to set
	 */
	public void setB2BDashboardTab(RichShowDetailItem a_b2bDashboardItem) {
		// Both B2B switches dereference this field once their shared guard passes.
		this.m_b2bDashboardItem = a_b2bDashboardItem;
	}
    
	/**
	 * @return the m_b2bAdministrationItem
	 */
	public RichShowDetailItem getB2BAdminTab() {
		return m_b2bAdministrationItem;
	}
    
	/**
	 * @param a_b2bAdministrationItem the m_b2bAdministrationItem to set
	 */
	public void setB2BAdminTab(RichShowDetailItem a_b2bAdministrationItem) {
		// This field is the guard for both B2B disclose methods, so leaving it null turns both
		// into no-ops.
		this.m_b2bAdministrationItem = a_b2bAdministrationItem;
	}
    
   
	/**
	 * @return the m_brDashboardItem
	 */
	public RichShowDetailItem getBRDashboardTab() {
		return m_brDashboardItem;
	}

	/**
	 * @param a_brDashboardItem the m_brDashboardItem to set
	 */
	public void setBRDashboardTab(RichShowDetailItem a_brDashboardItem) {
		// Every BR switch dereferences this field unchecked.
		this.m_brDashboardItem = a_brDashboardItem;
	}

	/**
	 * @return the m_brStatisticsItem
	 */
	public RichShowDetailItem getBRStatisticsTab() {
		return m_brStatisticsItem;
	}

	/**
	 * @param a_brStatisticsItem the m_brStatisticsItem to set
	 */
	public void setBRStatisticsTab(RichShowDetailItem a_brStatisticsItem) {
		this.m_brStatisticsItem = a_brStatisticsItem;
	}

	/**
	 * @return the m_brDployedComponentsItem
	 */
	public RichShowDetailItem getBRDeployedComponentsTab() {
		// The accessor name is spelled out in full, while the field is spelled Dployed.
		return m_brDployedComponentsItem;
	}

	/**
	 * @param a_brDployedComponentsItem the m_brDployedComponentsItem to set
	 */
	public void setBRDeployedComponentsTab(RichShowDetailItem a_brDployedComponentsItem) {
		// Setting null makes discloseBRSEDeployedComponentsTab return early.
		this.m_brDployedComponentsItem = a_brDployedComponentsItem;
	}

	/**
	 * @return the m_brFaultsItem
	 */
	public RichShowDetailItem getBRFaultsTab() {
		return m_brFaultsItem;
	}

	/**
	 * @param a_brFaultsItem the m_brFaultsItem to set
	 */
	public void setBRFaultsTab(RichShowDetailItem a_brFaultsItem) {
		// Setting null makes discloseBRSEFaultsTab return early.
		this.m_brFaultsItem = a_brFaultsItem;
	}


	/**
	 * @return the m_brInstancesItem
	 */
	public RichShowDetailItem getBRInstancesTab() {
		return m_brInstancesItem;
	}

	/**
	 * @param a_brInstancesItem the m_brInstancesItem to set
	 */
	public void setBRInstancesTab(RichShowDetailItem a_brInstancesItem) {
		// Setting null makes discloseBRSEInstancesTab return early.
		this.m_brInstancesItem = a_brInstancesItem;
	}
    
	/*
	 * @return the m_b2bSEPanelTabbed
	 */
	public RichPanelTabbed getB2BPanelTab() {
		// The B2B panel is only stored and returned, and no disclose method reads it.
		return m_b2bSEPanelTabbed;
	}

	/**
	 * @param a_b2bSEPanelTabbed the m_b2bSEPanelTabbed to set
	 */
	public void setB2BPanelTab(RichPanelTabbed a_b2bSEPanelTabbed) {
		// Stored as given, so null simply clears the reference.
		this.m_b2bSEPanelTabbed = a_b2bSEPanelTabbed;
	}
    
	/**
	 * @return the m_mediatorSEPanelTabbed
	 */
	public RichPanelTabbed getMediatorEnginePanelTab() {
		return m_mediatorSEPanelTabbed;
	}

	/**
	 * @param a_mediatorSEPanelTabbed the m_mediatorSEPanelTabbed to set
	 */
	public void setMediatorEnginePanelTab(RichPanelTabbed a_mediatorSEPanelTabbed) {
		this.m_mediatorSEPanelTabbed = a_mediatorSEPanelTabbed;
	}
    
	/**
	 * @return the m_bpelSEPanelTabbed
	 */
	public RichPanelTabbed getBPELEnginePanelTab() {
		// The BPEL and BPMN panel getters sit together, and their setters follow below.
		return m_bpelSEPanelTabbed;
	}
    
    /**
	 * @return the m_bpmnSEPanelTabbed
	 */
	public RichPanelTabbed getBPMNEnginePanelTab() {
		return m_bpmnSEPanelTabbed;
	}

	/**
	 * @param a_bpelSEPanelTabbed the m_bpelSEPanelTabbed to set
	 */
	public void setBPELEnginePanelTab(RichPanelTabbed a_bpelSEPanelTabbed) {
		// Stored only. discloseBPEL methods work on the items, not on this panel.
		this.m_bpelSEPanelTabbed = a_bpelSEPanelTabbed;
	}
    
    
	/**
	 * @param a_bpmnSEPanelTabbed the m_bpmnSEPanelTabbed to set
	 */
	public void setBPMNEnginePanelTab(RichPanelTabbed a_bpmnSEPanelTabbed) {
		this.m_bpmnSEPanelTabbed = a_bpmnSEPanelTabbed;
	}
	/**
	 * @return the m_brSEPanelTabbed
	 */
	public RichPanelTabbed getBRSEPanelTab() {
		return m_brSEPanelTabbed;
	}

	/**
	 * @param a_brSEPanelTabbed the m_brSEPanelTabbed to set
	 */
	public void setBRSEPanelTab(RichPanelTabbed a_brSEPanelTabbed) {
		// Stored only. The BR switches do not read this panel.
		this.m_brSEPanelTabbed = a_brSEPanelTabbed;
	}
	/**
	 * @return the m_wfSEPanelTabbed
	 */
	public RichPanelTabbed getWorkflowPanelTab() {
		return m_wfSEPanelTabbed;
	}

	/**
	 * @param a_wfSEPanelTabbed the m_wfSEPanelTabbed to set
	 */
	public void setWorkflowPanelTab(RichPanelTabbed a_wfSEPanelTabbed) {
		// Stored only. The workflow switches do not read this panel.
		this.m_wfSEPanelTabbed = a_wfSEPanelTabbed;
	}
}
