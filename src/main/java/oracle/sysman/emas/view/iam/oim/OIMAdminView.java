package oracle.sysman.emas.view.iam.oim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.event.ItemEvent;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oim.ConfiguredOps;
import oracle.sysman.emas.model.iam.oim.InstanceDetailsTab;
import oracle.sysman.emas.pagemodel.iam.oim.OIMAdminPageModel;
import oracle.sysman.emas.rsc.iam.OIMMsg;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Backing bean for the OIM admin page: configured operations selection, instance search, instance
 * detail tabs and navigation to flow trace and log messages.
 */
public class OIMAdminView
{
	public OIMAdminView()
	{
		super();
	}

	public static final String BEAN_NAME = "emas_view_iam_oim_OIMAdminView";
	private ResourceBundle m_bundle = ResourceBundle.getBundle(
			OIMMsg.class.getName(), NLSUtil.getClientLocale());

	private String ecid = null;

	OIMAdminPageModel oimAdminPageModel;

	public static final String SOA_INFRA_TARGET = "oracle_soainfra";
	
	/**
	 * Selection listener for the configured operations table.
	 * 
	 * @param selectionEvent
	 */
	public void configOps_selectionListener(SelectionEvent selectionEvent)
	{
		if (selectionEvent == null)
			return;

		ConfiguredOps configOps = getSelectedObject(selectionEvent);
		// The page model is looked up again on each event instead of being cached, so it always
		// matches the current view scope.
		initPageModel();

		if (oimAdminPageModel != null)
		{
			oimAdminPageModel.setSelectedObject(configOps);
		}

		// Refresh the detail regions for the selected operation.
		AdfUtil.addPartialTarget("emT:normalFlow");
		AdfUtil.addPartialTarget("emT:outOfBand");
		AdfUtil.addPartialTarget("emT:evtHandlers");
	}

	/**
	 * 
	 * @param event
	 * @return the first selected row, or null if nothing is selected
	 */
	private ConfiguredOps getSelectedObject(SelectionEvent event)
	{
		// Only the first selected row is used; an empty selection yields null, and that null is
		// still passed to the page model.
		List items = TableUtilBean.getSelectedRowData(event);
		if (items.size() > 0)
		{

			return (ConfiguredOps) items.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Clears the search fields and refreshes the search boxes.
	 */
	public void clearSearch()
	{
		// Clear search options.
		initPageModel();
		// Fields are cleared first so the search boxes repainted below show empty values.
		oimAdminPageModel.clearSearchFields();
		List<UIComponent> searchBoxes = findComponent(FacesContext
				.getCurrentInstance().getViewRoot(), "searchBox");
		for (UIComponent comp : searchBoxes)
		{
			if (comp != null)
			{
				RequestContext reqCntx = RequestContext.getCurrentInstance();
				reqCntx.addPartialTarget(comp);
			}
		}

	}

	/**
	 * This is the action listener for go search button. Performs search based on
	 * search values.
	 */
	public void search()
	{
		initPageModel();
		oimAdminPageModel.search();
		AdfUtil.addPartialTarget("emT:inst");
	}

	/**
	 * Depth-first search for components with the given id. A match stops the descent into that
	 * branch and ends the scan of the rest of its siblings, so later siblings are never searched
	 * once one sibling matches.
	 */
	public List<UIComponent> findComponent(UIComponent base, String id)
	{
		List<UIComponent> results = new ArrayList<UIComponent>();
		if (id.equals(base.getId()))
		{
			results.add(base);
			return results;
		}
		UIComponent child = null;
		UIComponent result = null;
		Iterator children = base.getFacetsAndChildren();
		// The result variable is never assigned, so only the break or running out of children ends
		// this loop.
		while (children.hasNext() && (result == null))
		{
			child = (UIComponent) children.next();
			if (id.equals(child.getId()))
			{
				results.add(child);
				break;
			}
			results.addAll(findComponent(child, id));
		}
		return results;
	}

	public void getInstDetails(ActionEvent actionEvent)
	{
		RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
		Long opID = (Long) comp.getAttributes().get("operationID");
		String opName = (String) comp.getAttributes().get("name");

		if (opID != null)
		{
			initPageModel();
			boolean alreadyPresent = false;

			// Tabs are matched by title, "name id" with a space, compared ignoring case; for
			// example, name "Create" and id 42 give "Create 42".
			String title = opName + " " + opID;
			List<InstanceDetailsTab> tabs = oimAdminPageModel.getTabList();
			for (int i = 0; i < tabs.size(); i++)
			{
				if (tabs.get(i).getTabTitle().equalsIgnoreCase(title))
				{
					// If already present, then show in front.
					RichPanelTabbed richPanelTabbed = (RichPanelTabbed) AdfUtil
							.findComponent("emT:oimorch1");

					List<UIComponent> childList = richPanelTabbed.getChildren();
					// Tab i in the page model sits at child i + 2, because the first two children
					// are the default home and db tabs; this offset must match tabRemoveListener.
					RichShowDetailItem presentTab = (RichShowDetailItem) childList
							.get(i + 2); // First two are default home and db children.
					presentTab.setDisclosed(true);

					// Register an attribute change with the ADF
					// ChangeManager
					ChangeManager cm = RequestContext.getCurrentInstance()
							.getChangeManager();
					// Recording the change with the ChangeManager keeps the disclosed state across
					// later requests, not only for this one.
					ComponentChange truCC = new AttributeComponentChange(
							"disclosed", true);
					cm.addComponentChange(FacesContext.getCurrentInstance(),
							presentTab, truCC);

					// Loop through remaining components and undisclose them.
					int l = childList.size();
					RichShowDetailItem sdi = null;
					// Every other child, default tabs included, is undisclosed so that only the
					// matched tab is shown.
					for (int j = l - 1; j >= 0; j--)
					{
						sdi = (RichShowDetailItem) childList.get(j);
						if (j != (i + 2))
						{
							sdi.setDisclosed(false);

							// Register an attribute change with the ADF
							// ChangeManager
							ChangeManager cm1 = RequestContext
									.getCurrentInstance().getChangeManager();
							ComponentChange falseCC = new AttributeComponentChange(
									"disclosed", false);
							cm1.addComponentChange(FacesContext
									.getCurrentInstance(), sdi, falseCC);
						}
						else
						{
							sdi.setDisclosed(true);
						}
					}
					alreadyPresent = true;
					break;
				}
			}
			// If the tab is not present, then need to add the tab.
			if (!alreadyPresent)
			{
				// At most six instance tabs may be open; at six or more an error dialog asks the
				// user to close some first.
				if (oimAdminPageModel.getTabList().size() >= 6)
				{
					String msg = String.format(m_bundle
							.getString("CLOSE_TABS"));
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg,
							msg, false, "emT:inlineMsgParentLayout");
				}
				else
				{
					// Loads the instance details into the page model, which adds the new tab; the
					// existing children are then undisclosed so the new tab can be shown.
					oimAdminPageModel.getInstanceDetailsObj(opID, opName); // Makes
																   // data
																   // call
																   // into
																   // the page
																   // model.
					RichPanelTabbed richPanelTabbed = (RichPanelTabbed) AdfUtil
							.findComponent("emT:oimorch1");

					List<UIComponent> childList = richPanelTabbed.getChildren();
					int l = childList.size();

					// Undisclose all existing tabs.
					for (int i = 0; i < l; i++)
					{
						RichShowDetailItem sdi = (RichShowDetailItem) childList
								.get(i);
						sdi.setDisclosed(false);

						// Register an attribute change with the ADF
						// ChangeManager
						ChangeManager cm1 = RequestContext
								.getCurrentInstance().getChangeManager();
						ComponentChange falseCC = new AttributeComponentChange(
								"disclosed", false);
						cm1.addComponentChange(FacesContext
								.getCurrentInstance(), sdi, falseCC);

					}
				}
			}
		}
		// Runs even when opID is null, so the tab panel is always repainted.
		AdfUtil.addPartialTarget("emT:oimorch1");
	}

	/**
	 * Removes a closed instance details tab and discloses the tab before it.
	 */
	public void tabRemoveListener(ItemEvent ie)
	{
		initPageModel();

		UIComponent removeTab = ie.getComponent();
		RichPanelTabbed richPanelTabbed = (RichPanelTabbed) AdfUtil
				.findComponent("emT:oimorch1");

		List<UIComponent> childList = richPanelTabbed.getChildren();

		int i;
		/*
				 * Default page has two tabs already present; Start the loop from 2 and ends
				 * when the end of the array is reached.
				 */
		for (i = 2; i < childList.size(); i++)
		{
			// The scan starts at 2, so the two default tabs can never be removed.
			if (childList.get(i).equals(removeTab))
			{
				// remove only if the component is not one of the default tabs
				richPanelTabbed.getChildren().remove(removeTab);

				removeTab.setRendered(false);

				// childList is the same live list that just lost removeTab, so i - 1 is the tab
				// before it; i is at least 2, so this can fall back to a default tab.
				RichShowDetailItem sdi = (RichShowDetailItem) childList
						.get(i - 1); // Make the component just above the removed component to render.
				sdi.setDisclosed(true);
				// Index i - 2 turns the child position into the page model tab index, the reverse
				// of the +2 offset used when opening tabs.
				oimAdminPageModel.closeTab(i - 2); // index - 2 skips the two default tabs
				break;
			}
		}

		AdfUtil.addPartialTarget("emT:oimorch1");
	}

	public void getRequestCompositeDetails(ActionEvent actionEvent)
	{
		RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
		String requestID = (String) comp.getAttributes().get("contextID");
		String ecid = (String) comp.getAttributes().get("ecid");

		if (requestID != null)
		{
			initPageModel();
			oimAdminPageModel.getRequestCompositeInfo(requestID, ecid);
		}

		// The popup opens even without a contextID, showing whatever request details the page
		// model already has.
		RichPopup popUp = (RichPopup) AdfUtil.findComponent("emT:reqCompDet");

		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		popUp.show(hints); //Show the popup
	}

	/**
	 * Discloses or hides the tab according to the event.
	 */
	public void discloseTab(DisclosureEvent event)
	{
		UIXShowDetail component = (UIXShowDetail) event.getComponent();

		if (event.isExpanded())
		{
			component.setDisclosed(true);
		}
		else
		{
			component.setDisclosed(false);
		}
	}

	/**
	 * Gets the inter page model object
	 */
	public void initPageModel()
	{
		// Passing true to getEMObject goes with a lookup that is expected to return the
		// view-scoped page model.
		oimAdminPageModel = (OIMAdminPageModel) EMObjectUtil.getEMObject(
				"viewScope.emas_pagemodel_iam_oim_OIMAdminPageModel", true);
	}

	/**
	 * Stores the ECID of the clicked link for the log messages search.
	 * 
	 * @param ae
	 */
	public void logECID(ActionEvent ae)
	{
		RichCommandLink comp = (RichCommandLink) ae.getComponent();
		// Stored in the bean field and later used as the search value by launchLogMessagesPage.
		ecid = (String) comp.getAttributes().get("ecid");
	}

	/***
	 * 
	 * @return navigation to composite instance search page dynamically
	 */
	public String launchFlowTrace()
	{
		initPageModel();

		//Get the ECID from oimAdminPageModel
		String ecid = oimAdminPageModel.getReqContextEcid();
		String soaInfraTarget = oimAdminPageModel.getSOAInfraTargetName();

		// Returning null keeps the user on the current page when there is no SOA infra target or
		// its agent is remote.
		if (soaInfraTarget == null)
		{
			return null;

		}
		else if (oimAdminPageModel.isRemoteAgent(soaInfraTarget,
				SOA_INFRA_TARGET))
		{
			return null;
		}
		else
		{
			// Navigation parameters go through the shared inter-page message bean read by the
			// composite instance search page.
			InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
			Map params = ipmBean.getParams();
			params.put("target", soaInfraTarget);
			params.put("type", SOA_INFRA_TARGET);
			params.put("ecid", ecid);
			return "goToCompositeInstanceSearch";
		}

	}

	public String launchLogMessagesPage()
	{
		LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();

		UISearchCriteria uiSearchCriteria = new UISearchCriteria();
		logMessagesIpmBean.setPersonalityToDisplay(
				LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

		// All message types are included so that no message for the ECID is filtered out by level.
		ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
		messageTypes.add(MessageType.ERROR);
		messageTypes.add(MessageType.WARNING);
		messageTypes.add(MessageType.NOTIFICATION);
		messageTypes.add(MessageType.TRACE);
		messageTypes.add(MessageType.UNKNOWN);

		List<SearchElement> searchElements = new ArrayList<SearchElement>();
		SearchElement se = new SearchElement(SearchTag.EXEC_CONTEXT_UNIQUE_ID,
				ecid, SearchOperation.OP_IS_IGNORE_CASE);
		searchElements.add(se);
		// Search window is the most recent 30 days.
		uiSearchCriteria.setMostRecent(30);
		uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
		uiSearchCriteria.setUseMostRecentPeriod(true);
		uiSearchCriteria.setMessageTypes(messageTypes);
		uiSearchCriteria.setSearchElements(searchElements);

		logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
		HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
		// The bean is handed over only if the params map exists; the navigation outcome is
		// returned either way.
		if (paramsMap != null)
		{
			paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
		}
		return "goto_logmgmt/msgs/logMessages";
	}

}
