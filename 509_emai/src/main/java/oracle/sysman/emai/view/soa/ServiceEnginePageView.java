/*
 * Tracks which service engine tab is disclosed and points context help at that tab. The disclosure
 * listener tabSelected derives a tab name from the disclosed component's client id and picks a
 * help topic by that name. On the recovery tab it also initializes the recovery view, then records
 * the selected tab for getSelectedTab.
 */
package oracle.sysman.emai.view.soa;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.view.soa.regions.BPELMsgRecoveryView;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public final class ServiceEnginePageView {
	public static final String BEAN_NAME = "viewScope.emai_view_soa_ServiceEnginePageView"; //$NON-NLS-1$
	private static Logger s_log = Logger
			.getLogger(ServiceEnginePageView.class);

	private String _currentTab = null;

	public ServiceEnginePageView() {
		super();
	}

	public String getSelectedTab() {
		return _currentTab;
	}

	/**
	 * A null argument leaves the current tab unchanged.
	 */
	public void setSelectedTab(String currentTab) {
		if (currentTab != null) {
			this._currentTab = currentTab;
		}
	}

	public void tabSelected(DisclosureEvent event) {
		UIXShowDetail comp = (UIXShowDetail) event.getComponent();
		UIComponent src = event.getComponent();
		String srcId = (String) src.getAttributes().get("id"); //$NON-NLS-1$
		if (event.isExpanded()) {
			/* tab is made disclosed */
			String currId = comp.getClientId(FacesContext.getCurrentInstance());
			/* the tab name is the last segment of the client id */
			this._currentTab = currId.substring(currId.lastIndexOf(":") + 1); //$NON-NLS-1$
			
			// The tested name is the text after the last colon, so client id "a:b:faults" gives
			// "faults"; an id with no colon gives index -1 + 1 = 0 and keeps the whole id.
			if(_currentTab.equals("faults"))//$NON-NLS-1$
			{
			s_log.info("Service Engine :  if tabSelected = faults", new Object[]{});
			EMHelpUtil.setHelpTopic("soa_cs_infra_serviceengine_faults");//$NON-NLS-1$
			}
			else if(_currentTab.equals("recovery"))//$NON-NLS-1$
			{
				// initialize the recovery view when its tab is opened
				s_log.info("Service Engine :  if tabSelected = Recovery", new Object[]{});
				BPELMsgRecoveryView serviceView  = (BPELMsgRecoveryView) EMObjectUtil.getEMObject("viewScope.emai_view_soa_regions_BPELMsgRecoveryView");
				// When the recovery bean is absent, initialize is skipped but the help topic is
				// still set.
				if(serviceView!=null)	
				{
				  serviceView.initialize();
				}
				EMHelpUtil.setHelpTopic("soa_cs_infra_serviceengine_recovery");//$NON-NLS-1$
			}else if(_currentTab.equals("outnot")){//$NON-NLS-1$
				EMHelpUtil.setHelpTopic("soa_cs_service_engine_outgoing_notification");//$NON-NLS-1$
			}
			else if(_currentTab.equals("innot")){//$NON-NLS-1$
				EMHelpUtil.setHelpTopic("soa_cs_service_engine_incoming_notification");//$NON-NLS-1$
			}
			else
			{
				// Any other name falls back to the engine's general help topic.
				s_log.info("Service Engine : if tabSelected = home", new Object[]{});
				EMHelpUtil.setHelpTopic("/ai/gc/soa/serviceengine");//$NON-NLS-1$
			}
			

			comp.setDisclosed(true);

			// Replaces the derived name with the component's id attribute; if that attribute is
			// null, the derived name stays.
			setSelectedTab(srcId);
		} else {
			/* tab is made hidden */
			comp.setDisclosed(false);
		}
	}
}
