package oracle.sysman.emai.view.sca.composite.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.composite.decision.DecisionComponent;
import oracle.sysman.emai.model.sca.composite.decision.DecisionInstanceInfo;
import oracle.sysman.emai.model.sca.share.decision.DecisionFaultInfo;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for the decision component page, registered under BEAN_NAME; it discloses tabs and
 * serves instance and fault lists filtered by the query models.
 */
public class DecisionComponentView
{
	public static final String BEAN_NAME = "decisionComponentView";
	
	private UIXComponent decisionComponentTab = null;
	private DecisionComponent m_decisionComponent = null;

	public DecisionComponentView()
	{
	}

	/**
	 * enables server-side modification of the decisionComponentTab (e.g. disclosure of
	 * tab child components).
	 * 
	 * @return the bound tab container, or null if not bound
	 */
	public UIXComponent getDecisionComponentTab() {
		return decisionComponentTab;
	}

	/**
	 * binds the tab container whose children are disclosed on navigation.
	 * 
	 * @param decisionComponentTab the tab container
	 */
	public void setDecisionComponentTab(UIXComponent decisionComponentTab) {
		this.decisionComponentTab = decisionComponentTab;
	}

	/**
	 * Discloses the decision faults tab.
	 * 
	 * @param event unused
	 */
	public void goToAllDecisionFaults(ActionEvent event)
	{
		showDecisionComponentTab("_tabDecisionFaults");
	}

	/**
	 * Discloses the decision instances tab.
	 * 
	 * @param event unused
	 */
	public void goToAllDecisionInstances(ActionEvent event)
	{
		showDecisionComponentTab("_tabDecisionInstances");
	}

	/**
	 * Discloses the child tab with the given id, hides all others and refreshes the tab container.
	 * 
	 * @param tabId  id of the child tab to disclose
	 */
	private void showDecisionComponentTab(String tabId)
	{
		if (decisionComponentTab != null) {
			@SuppressWarnings("rawtypes")
			List children = decisionComponentTab.getChildren();
			for (Object comp : children) {
				// Every child of the tab container is cast to UIXShowDetail, so a child of any
				// other type throws ClassCastException here.
				UIXShowDetail childTab = (UIXShowDetail)comp;
				// Exactly one child ends up disclosed; if no id matches tabId, all tabs are
				// hidden.
				if (childTab.getId().equals(tabId))
					childTab.setDisclosed(true);
				else
					childTab.setDisclosed(false);
			}
			// Adds the container as a partial target so the changed disclosure state is
			// re-rendered without a full page refresh.
			RequestContext.getCurrentInstance().addPartialTarget(decisionComponentTab);
		}
	}

	/**
	 * gets the list of decision instances for this component
	 */
	public List<DecisionInstanceInfo> getInstances()
	{
		DecisionInstanceQueryModel decisionInstanceQueryModel = (DecisionInstanceQueryModel)EMObjectUtil.getEMObject(DecisionInstanceQueryModel.BEAN_NAME);
		@SuppressWarnings("rawtypes")
		List<Map> instanceFilterCriteria = decisionInstanceQueryModel.getFilterCriteriaList();

		
		// The component is looked up lazily on first use and cached in this view for later calls.
		if (m_decisionComponent == null)
		{
			m_decisionComponent = (DecisionComponent)EMObjectUtil.getEMObject("decisionComponent");
		}
		// The filter list from the query model is passed through unchanged and may be null.
		return m_decisionComponent.getInstancesModel().getInstances(instanceFilterCriteria);
	}
	
	/**
	 * gets the list of faults for this component
	 */
	public List<DecisionFaultInfo> getFaults()
	{
		
		DecisionFaultQueryModel decisionFaultQueryModel = (DecisionFaultQueryModel)EMObjectUtil.getEMObject(DecisionFaultQueryModel.BEAN_NAME);
		@SuppressWarnings("rawtypes")
		List<Map> faultFilterCriteria = decisionFaultQueryModel.getFilterCriteriaList();
		// A null criteria list is replaced by an empty one so the fault type entry below can
		// always be appended.
		if (faultFilterCriteria == null)
			faultFilterCriteria = new ArrayList<Map>();
		// Each criterion is a map with a "name" key and a "value" key, for example name
		// fault_display_type and value showAllFaults.
		Map<String,String> faultTypeMap = new HashMap<String,String>(2);
		faultTypeMap.put("name", "fault_display_type");
		faultTypeMap.put("value", decisionFaultQueryModel.getFaultTypeChoiceOption());
		// The entry is appended to the list returned by the query model, so each call may add one
		// more fault type entry to that same list.
		faultFilterCriteria.add(faultTypeMap);
			
		
		if (m_decisionComponent == null)
			m_decisionComponent = (DecisionComponent)EMObjectUtil.getEMObject("decisionComponent");
		return m_decisionComponent.getFaultModel().getFaults(faultFilterCriteria);		
	}	
	
}
