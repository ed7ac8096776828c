/*
 * Backs the mediator component page. It exposes the component model, builds routing source
 * choices, switches between the page's tabs and keeps the help topic matching the tab the user
 * opens. The tab container is bound through setMediatorComponentTab. viewAllFaults and
 * viewAllInstances reuse showMediatorComponentTab to disclose the faults or instances child. The
 * model's resequenced flag picks resequencer help topics for the instances and faults tabs.
 */
package oracle.sysman.emai.view.sca.share.mediator;

import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * View handler for the mediator component page.
 */
public class MediatorComponentHandler extends SCAModelView 
{
	public static final String BEAN_NAME = "viewScope.mediator_component_handler_new";
	private UIXComponent _mediatorComponentTab = null;
	
	/*
	 * constructor
	 */
	public MediatorComponentHandler() {
		EMHelpUtil.setHelpTopic("ai/soa/mediator");
	}
	
	public MediatorComponentModel getComponentModel() {
		return (MediatorComponentModel)(Object)getModel();
	}
	
	
	/*
	 * Builds select items for the routing sources, labelled with their type.
	 */
	public SelectItem[] getRoutingSourceOps() {
		MediatorComponentModel model = getComponentModel();
		List<Map> sources = model.getRoutingSources();
		
		// There is one option per source map, in list order. The value is the source entry, and
		// the label appends the type in parentheses, so source ReceiveOrder of type service shows
		// as ReceiveOrder (service). An empty list gives an empty array.
		SelectItem[] ops = new SelectItem[sources.size()];
		
		for (int i=0; i<sources.size(); i++) {
			Map m = sources.get(i);
			String name = (String)m.get("source");
			String label = name + " ("+(String)m.get("type")+")";
					
			ops[i] = new SelectItem(name, label);
		}
		
		return ops;
	}

	public UIXComponent getMediatorComponentTab() {
		return _mediatorComponentTab;
	}

	public void setMediatorComponentTab(UIXComponent mediatorComponentTab) {
		_mediatorComponentTab = mediatorComponentTab;
	}
	
	public void viewAllFaults(ActionEvent event) {
		showMediatorComponentTab("faults");
	}
	
	public void viewAllInstances(ActionEvent event) {
		showMediatorComponentTab("instances");
	}
	
	
	private void showMediatorComponentTab(String tabId) {
		// Nothing happens until the tab container has been bound.
		if (_mediatorComponentTab!=null) {
			List children = _mediatorComponentTab.getChildren();
			
			for (Object comp : children) {
				// Each child must be a UIXShowDetail. The child whose id equals tabId is disclosed
				// and the rest are closed, so when no id matches every tab ends up closed.
				UIXShowDetail childTab = (UIXShowDetail) comp;
				
				if (childTab.getId().equals(tabId))
					childTab.setDisclosed(true);
				else
					childTab.setDisclosed(false);
			}
			// Registering the container as a partial target re-renders the changed disclosure
			// without a full page refresh.
			RequestContext.getCurrentInstance().addPartialTarget(
					_mediatorComponentTab);
			
		}
	}
	
	public void discloseListener(DisclosureEvent event) {
		if (event != null) {
			RichShowDetailItem comp = (RichShowDetailItem) event.getSource();
			MediatorComponentModel _model = getComponentModel();
			boolean resequenced = false;
			if (_model != null) {
				resequenced = _model.isComponentResequenced();
			}
			String tabId = comp.getId();
			boolean expanded = event.isExpanded();
			// Only expansion changes the help topic, so collapse events and tab ids other than the
			// four listed leave it as it was.
			if (expanded) {
				if ("dashboard".equals(tabId)) {
					EMHelpUtil.setHelpTopic("ai/soa/mediator");
				} else if ("instances".equals(tabId)) {
					if (resequenced)
						EMHelpUtil.setHelpTopic("asintg_soa_resequence_mediator_component_instances");
					else
						EMHelpUtil.setHelpTopic("ai/soa/mediator");
				} else if ("faults".equals(tabId)) {
					if (resequenced)
						EMHelpUtil.setHelpTopic("asintg_soa_resequence_mediator_component_faults");
					else
						EMHelpUtil.setHelpTopic("asintg_soa_mediator_component_faults");
				} else if ("administration".equals(tabId)) {
					EMHelpUtil.setHelpTopic("asintg_soa_mediator_policies");
				}

			}
		}
	}
	
	public String getPrettyXML() throws Exception {
		// Get the XML definition
		String xmlDefinition = getComponentModel().getDefinition();
		// Exceptions from reading the definition or from the pretty printer propagate to the page.
		return BPELPrettyPrint.convert(xmlDefinition);
	}
	
}
