/*
 * Backs the incident console page: it handles dashboard chart editing, the advanced search panel
 * and saved views, row selection in the event and incident/problem tables, and bulk updates of the
 * selected rows. onTableSelect turns the selected rows into selIssueIDs, selIssues and per-type
 * counters. The isBulk*Allowed checks, the bulk popups, doBulkUpdate and processCommand read that
 * state, and resetSelectionState or refreshDataAfterBulkUpdate replace it. A single selected row
 * is updated at once, while several go through a progress dialog that calls processIssueUpdates
 * again and again, and the dialog's 0 to 100 value records which step runs next. Most handlers
 * push their change into the IncidentConsole model obtained from ConsoleUtil and then request
 * partial redraws, often stopping polling while a popup or update runs and starting it again
 * afterwards.
 */
package oracle.sysman.core.event.console.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneListbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelSplitter;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.rsc.EventSysMsg;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.EventsIntgManager;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.model.ChartObject;
import oracle.sysman.core.event.console.model.FilterItem;
import oracle.sysman.core.event.console.model.IncidentConsole;
import oracle.sysman.core.event.console.model.SearchAttribute;
import oracle.sysman.core.event.console.model.SearchManager;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.EventListVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVORowImpl;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * One instance carries the console state between requests: the current row selection, the
 * bulk-update form values, the chart-editing flags and the command being processed. launchProgress
 * binds its callbacks through #{viewScope.consoleView...}, so the progress dialog calls back into
 * a bean under that name and relies on the selection and commandName set before the dialog opened.
 */
@SuppressWarnings( { "unused", "unchecked" })
public class ConsoleView
{
	public static final int ADVANCED_SEARCH_OPEN_MODE = 1;
	public static final int ADVANCED_SEARCH_CLOSE_MODE = 2;
	
	// Client ids of the event table and of the incident/problem table. resetSelectionState clears
	// the selected row keys on both, and refreshDataAfterBulkUpdate picks t1 for issue type 3 and
	// t2 for every other type.
	private static final String EVENT_LIST_TABLE = "t1";
	
	private static final String INC_PRB_LIST_TABLE = "t2";
	
	// Id of the layout around the master table. Each view switch (viewDatabySelection,
	// selectedViewChangeListener, handleCustomViewSelection) asks RulesUtil to refresh it so the
	// table re-renders with the new view's rows.
	private static final String MASTER_TABLE_PGL =  "pgl1";
	
	private int bulkUpdateCounter;
	
	// Task flow paths turned into view URLs through ControllerContext by openIssueInNewTab (types
	// 1, 2 and 3) and openIncidentInNewTab (type "1" versus anything else), with ?issueID=
	// appended.
	private final String taskflowIdInc = "em/faces/core-event-console-detailIncident";
	
	private final String taskflowIdPrb = "em/faces/core-event-console-detailProblem";
	
	private final String taskflowIdEvt = "em/faces/core-event-console-detailEvent";
	
	// Client locale captured when the bean is built. The chart validators, the chart dialog and
	// the owner check in handleMultipleUpdatesDialog use it for their messages, while
	// validateViewName and the view create, share and delete messages read the execution-context
	// locale on each call.
	Locale locale = NLSUtil.getClientLocale();
	
	// Honoured only for BULK_ISSUE_CLEAR: processCommand adds SKIP_NOTIFICATION only for that
	// command, and both doBulkUpdate's single-row path and launchProgress set it back to false for
	// any other command.
	private boolean skipNotification = false;
	
	// Component bindings set by the page. Each may be null when the page has no matching
	// component, which is why every refresh below checks for null before adding a partial target.
	private RichPanelGridLayout pglManageView;
	
	// False while the chart layout is being customized. customizeGraph clears it;
	// saveCustomization, cancelCustomization and a confirmed reset set it back, each followed by a
	// header refresh so the bound header re-renders with the new value.
	private boolean manageVisiblity = true;
	
	// Set true by handleSearchMode and false by handleGetResults. handleCloseSearchMode calls
	// updateActiveFilter only while it is true, so closing the panel after a search has run skips
	// that call.
	private boolean updateCriteriaOnClose = true;
	
	private RichPanelGroupLayout pglGraphDashboard;
	
	private RichPanelSplitter panelSplitter;
	
	private RichPanelGroupLayout pglFilterTS;
	
	// Bulk-update form values bound to the dialog. prepareDataForBulkEdit clears resolution state,
	// owner, priority, comment, escalation and the ack flag each time the popup opens, and
	// constructBulkUpdateMap turns the non-empty ones into update attributes.
	public void setBulkResState(String state)
	{
		mBulkResState = state;
	}

	public String getBulkResState()
	{
		return mBulkResState;
	}

	public void setBulkOwner(String mBulkOwner)
	{
		this.mBulkOwner = mBulkOwner;
	}

	public String getBulkOwner()
	{
		return mBulkOwner;
	}

	public void setBulkPriority(String mBulkPriority)
	{
		this.mBulkPriority = mBulkPriority;
	}

	public String getBulkPriority()
	{
		return mBulkPriority;
	}

	public void setBulkComment(String mBulkComment)
	{
		this.mBulkComment = mBulkComment;
	}

	public String getBulkComment()
	{
		return mBulkComment;
	}

	public void setBulkEscLvl(String mBulkEscLvl)
	{
		this.mBulkEscLvl = mBulkEscLvl;
	}

	public String getBulkEscLvl()
	{
		return mBulkEscLvl;
	}

	// Writes mCountSelected, which doBulkUpdate, prepareUserSelector, openIssueInNewTab and
	// prepareDataForBulkEdit read; getCountSelected below works from selIssueIDs and does not read
	// this value.
	public void setCountSelected(int count)
	{
		mCountSelected = count;
	}


	public int getCountSelected()
	{
		// The count is computed from the selected IDs instead of the cached counter.
		if (selIssueIDs == null)
		{
			return 0;
		}
		return selIssueIDs.size();
	}
	
	public RowKeySet getRowKeySet()
	{
		// Returns the row key set that onTableSelect last stored in the session under Row_Key_Set,
		// so it reflects the most recent selection event rather than the table's live state.
		RowKeySet rks = (RowKeySet) ConsoleUtil.getSessionObject("Row_Key_Set");		
		return rks;
		
	}

	public boolean isBulkAcknowledgeAllowed()
	{
		// Example: one selected incident that is already acknowledged gives false, one open
		// unacknowledged incident gives true, and three selected rows give true whatever their
		// state.
		boolean allow = false;
		int numSel = getCountSelected();
		if (numSel == 0)
		{
			return false;
		}
		// If reached here, something selected
		// If only one item selected, return true only if it is open and not acknowledged
		if (numSel == 1 && selIssues != null)
		{
			IssueSummary oneIssue = selIssues.get(0);
			if (oneIssue.isAcknowledged() || !oneIssue.isOpen())
			{
				allow = false;
			}
			else
			{
				allow = true;
			}
		}
		// If more than one issue selected, allow ack action, then filter out acknowledged ones later.
		else
		{
			allow = true;
		}
		return allow;
	}

	public boolean isBulkClearAllowed()
	{
		// Example: a single open issue with the auto-clear flag gives false because the auto-clear
		// check follows the open check; a single closed issue fails on the open check first.
		boolean allow = false;
		int numSel = getCountSelected();
		if (numSel == 0)
		{
			return false;
		}
		// If reached here, something selected
		// If only one item selected, return true only if it is open and not auto-cleared
		if (numSel == 1 && selIssues != null)
		{
			IssueSummary oneIssue = selIssues.get(0);
			if (! oneIssue.isOpen())
			{
				allow = false;
			}
			else if (oneIssue.isAutoClear())
			{
				allow = false;
			}
			else
			{
				allow = true;
			}
		}
		// If more than one issue selected, allow the action, then filter out invalid ones later.
		else
		{
			allow = true;
		}
		return allow;
	}

	public boolean isBulkManageAllowed()
	{
		// Example: one closed issue gives false; one open issue, or any selection of two or more
		// rows, gives true.
		boolean allow = false;
		int numSel = getCountSelected();
		if (numSel == 0)
		{
			return false;
		}
		// If reached here, something selected
		// If only one item selected, return true only if it is open
		if (numSel == 1 && selIssues != null)
		{
			IssueSummary oneIssue = selIssues.get(0);
			if (! oneIssue.isOpen())
			{
				allow = false;
			}
			else
			{
				allow = true;
			}
		}
		// If more than one issue selected, allow the action, then filter out invalid ones later.
		else
		{
			allow = true;
		}
		return allow;
	}

		
	public void setBulkAck(boolean mBulkAck)
	{
		this.mBulkAck = mBulkAck;
	}

	public boolean isBulkAck()
	{
		return mBulkAck;
	}

	public boolean isAllowAttribUpdate()
	{
		return mAllowAttribUpdate;
	}	
	
	// Per-type counts of the current selection (type 1 incidents, 2 problems, 3 events), filled by
	// onTableSelect and recounted by refreshDataAfterBulkUpdate; getBulkUpdInstruction1 picks its
	// message from them.
	public int getNumIncToUpdate()
	{
		return mNumIncToUpdate;
	}
	
	public int getNumPbmToUpdate()
	{
		return mNumPbmToUpdate;
	}

	// Set only by prepareDataForBulkEdit, to MANAGE_BULK or BULK_ADD_COMMENT; opening the popup
	// for any other command leaves the previous value in place.
	public String getCommandForBulkUpdate()
	{
		return mCommandForBulkUpdate;
	}

	public int getNumEvtToUpdate()
	{
		return mNumEvtToUpdate;
	}

	public void setBulkProblemResState(String mBulkProblemResState)
	{
		this.mBulkProblemResState = mBulkProblemResState;
	}

	public String getBulkProblemResState()
	{
		return mBulkProblemResState;
	}
	
	/**
	 * Sets whether the bulk-clear operation skips notifications.
	 */
	public void setSkipNotification(boolean skipNotification)
	{
		this.skipNotification = skipNotification;
	}

	/**
	 * Delegator for the keepNotification property of the JSF UI. It returns
	 * the negated value of skipNotification.
	 */
	public boolean isKeepNotification()
	{
		return !skipNotification;
	}
	
	/**
	 * Delegator for the keepNotification property of the JSF UI. It negates the
	 * value that is set so that when keepNotification is false, skipNotification
	 * will be true etc.
	 */
	public void setKeepNotification(boolean skipNotification)
	{
		this.skipNotification = !skipNotification;
	}

	/**
	 * Checks if the bulk-clear operation will skip notifications for the event.
	 * @return
	 */
	public boolean isSkipNotification()
	{
		return skipNotification;
	}
	
	public void viewDatabySelection(ValueChangeEvent valueChangeEvent) 
	{
		// Switches the console's current view, then clears the row selection and re-renders the
		// page. Errors are only logged, and the master table is refreshed in every case.
		UIXComponent actionItem = (UIXComponent) valueChangeEvent.getSource();
        Map attribs = actionItem.getAttributes();
        Object objViewId = new oracle.jbo.domain.Number(1);
        String objViewType = "2";
        int viewID = 0;
        int viewType = 0;
        if (objViewId != null)
        {
        	oracle.jbo.domain.Number numViewId = (oracle.jbo.domain.Number) objViewId;
        	viewID = (int) numViewId.intValue();
        	
        	String strViewType = null;

        	try 
        	{
        		IncidentConsole model = ConsoleUtil.getIncidentConsoleModel();
        		
        		if (objViewType != null)
        		{
        			// A type of 1 maps to STANDARD and any other number to CUSTOM; the string goes
        			// to setCurrentViewID together with the id.
        			int numViewType = (int) Integer.valueOf(objViewType);
        			if (numViewType == 1)
        			{
        				strViewType = "STANDARD";
        			}
        			else
        			{
        				strViewType = "CUSTOM";
        			}
        		}
        		
        		model.setCurrentViewID(numViewId.stringValue(), null, strViewType);
        		// Clearing the selection here keeps rows picked under the previous view from
        		// feeding the bulk actions or the detail panel of the new one.
        		resetSelectionState(false, null, null);
        		ConsoleUtil.pprIncMgrPage();
        	}
        	catch (NumberFormatException nfe)
        	{
        		mLogger.severe("Got invalid format for custom view id: " + viewID, nfe);
        	}
        	catch (Exception ex)
        	{
        		mLogger.severe("Error fetching details for view id: " + viewID, ex);
        	}
        }

        RulesUtil.refreshUIById(MASTER_TABLE_PGL);
		
	}
	
	public void setPglManageView(RichPanelGridLayout pglManageView)
	{
		this.pglManageView = pglManageView;
	}

	public RichPanelGridLayout getPglManageView()
	{
		return pglManageView;
	}

	public void actionPopupCancelListener(PopupCanceledEvent popupCanceledEvent) 
	{
		// Restarts polling when a popup is cancelled. The ActionEvent is built only because
		// startPoll takes one, and startPoll does not read it.
		startPoll(new ActionEvent((UIXComponent)popupCanceledEvent.getSource()));
	}

	////////////////////////////////////////////
	//////////       HEADER
	////////////////////////////////////////////

	public boolean getManageVisiblity() 
	{
		return manageVisiblity;
	}

	public void refreshHeaderInDashboard() 
	{
		// Adds the header grid and the filter layout as partial targets when they are bound.
		// Called after most state changes so that header controls depending on manageVisiblity or
		// on polling redraw.
		if (getPglManageView() != null) 
		{
			AdfUtil.addPartialTarget(pglManageView);
		}
		if (getPglFilterTS() != null)
		{
			AdfUtil.addPartialTarget(pglFilterTS);
		}
	}

	public void refreshTimeIntervalChangeListener(ValueChangeEvent vce) 
	{
		if (vce == null)
		{
			return;
		}
		
		// Stores the new interval through the model and removes the DashboardTimedData session
		// entry, so dashboard data cached under the old interval is not reused. A null event is
		// ignored.
		String newTimeInterval = (String)vce.getNewValue();
		
		getModel().setRefreshTimeIntervalMDS(newTimeInterval);
		ConsoleUtil.removeSessionObject("DashboardTimedData");
		
		refreshHeaderInDashboard();
	}

	public void selectedViewChangeListener(ValueChangeEvent vce) 
	{
		if (vce == null)
		{
			return;
		}
		
		String newViewId = (String)vce.getNewValue();
		
		// Unlike handleCustomViewSelection, this uses the two-argument setCurrentViewID and also
		// recomputes the graph data before the page and the master table are refreshed.
		IncidentConsole model = getModel();
		model.setCurrentViewID(newViewId, null);
		resetSelectionState(false, null, null);
		model.setDataForGraphs();
		
		ConsoleUtil.pprIncMgrPage();
		RulesUtil.refreshUIById(MASTER_TABLE_PGL);
	}
	
	////////////////////////////////////////
	///////////   SAVE CUSTOMIZATION  /////
	////////////////////////////////////////

	@SuppressWarnings("unused")
	public void customizeGraph(ActionEvent actionEvent) 
	{
		// Enters chart customization: manageVisiblity is cleared first, then the header and graph
		// dashboard are redrawn so both show the edit state.
		manageVisiblity = false;
		refreshHeaderInDashboard();
		if (getPglGraphDashboard() != null) 
		{
			AdfUtil.addPartialTarget(pglGraphDashboard);
		}
	}

	public void setPglGraphDashboard(RichPanelGroupLayout pglGraphDashboard) 
	{
		this.pglGraphDashboard = pglGraphDashboard;
	}

	public RichPanelGroupLayout getPglGraphDashboard() 
	{
		return pglGraphDashboard;
	}

	@SuppressWarnings("unused")
	public void saveCustomization(ActionEvent actionEvent) 
	{
		// Persists the layout through the model, then leaves edit mode and redraws. The flag is
		// reset only after saveCustomization returns, so an exception from it leaves the page in
		// edit mode.
		IncidentConsole model = getModel();
		model.saveCustomization();
		
		manageVisiblity = true;
		refreshHeaderInDashboard();
		
		if (getPglGraphDashboard() != null) 
		{
			AdfUtil.addPartialTarget(pglGraphDashboard);
		}
	}

	public void reorderCustomization(DialogEvent dialogEvent) 
	{
		// Applies the reordering only on ok or yes, but always redraws the dashboard and restarts
		// polling, so cancelling the dialog also resumes polling.
		if (dialogEvent == null)
		{
			return;
		}
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok || dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
		{
			IncidentConsole model = getModel();
			model.doReordering();
		}
		
		if (getPglGraphDashboard() != null) 
		{
			AdfUtil.addPartialTarget(pglGraphDashboard);
		}
		startPoll(new ActionEvent((UIXComponent)dialogEvent.getSource()));
	}

	
	///////////////////////////////////////////////////
	///////////////  CANCEL CUSTOMIZATION  ////////////
	///////////////////////////////////////////////////
	
	@SuppressWarnings("unused")
	public void cancelCustomization(ActionEvent actionEvent) 
	{
		// Leaves edit mode without saving by having the model reload its graph data, then redraws
		// the header and dashboard.
		IncidentConsole model = getModel();
		model.initializeGraphDataFromDB();
		manageVisiblity = true;
		refreshHeaderInDashboard();
		if (getPglGraphDashboard() != null) 
		{
			AdfUtil.addPartialTarget(pglGraphDashboard);
		}
	}
	
	////////////////////////////////////////
	///////////   RESET TO DEFAULT  ////////
	////////////////////////////////////////
	
	public void resetCustomizationToDefault(DialogEvent dialogEvent) 
	{

		// A null event is ignored. Only ok or yes resets the layout and leaves edit mode; any
		// other outcome changes nothing and redraws nothing.
		if (dialogEvent == null)
		{
			return;
		}

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok || dialogEvent.getOutcome() == DialogEvent.Outcome.yes) 
		{
			IncidentConsole model = getModel();
			model.resetCustomizationToDefault();

			manageVisiblity = true;
			refreshHeaderInDashboard();
			if (getPglGraphDashboard() != null) 
			{
				AdfUtil.addPartialTarget(pglGraphDashboard);
			}
		}
	}


	////////////////////////////////////////////////
	////////////    ADD/EDIT CHART   //////////////
	////////////////////////////////////////////////

	public void attributeChangePopupListener(ActionEvent ae) 
	{
		// Passes the event to the model, then redraws the header and the graph dashboard so the
		// changed attributes show.
		IncidentConsole model = getModel();
		model.attributeChangePopupListener(ae);
		
		refreshHeaderInDashboard();
		if (getPglGraphDashboard() != null) 
		{
			AdfUtil.addPartialTarget(pglGraphDashboard);
		}
	}

	// True between editSectionInDashboard and the close of the chart dialog.
	// popupFetchForAddingChart reads it to decide whether to clear the chart being edited, and
	// newGraphrefreshListener to choose between refreshListener for a new section and
	// setDataForGraphs for an edited one.
	private boolean dashboardSectionEdit = false;
	private RichPopup attributeChangePopup;

	public boolean isDashboardSectionEdit() 
	{
		return dashboardSectionEdit;
	}

	public void editSectionInDashboard(ActionEvent ae) 
	{
		IncidentConsole model = getModel();
		// The chosen section is loaded into the model before the flag is set and the shared popup
		// opened, so the popup's fetch listener sees edit mode and keeps the loaded values.
		model.editSectionInDashboard(ae);
		
		dashboardSectionEdit = true;
		
		if (attributeChangePopup != null) 
		{
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			attributeChangePopup.show(hints);
		}
	}

	public void addNewSectionInDashboard(ActionEvent ae) 
	{
		// The flag is cleared before opening the same popup, so popupFetchForAddingChart starts
		// from an empty chart object and empty graph attributes.
		dashboardSectionEdit = false;
		if (attributeChangePopup != null) 
		{
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			attributeChangePopup.show(hints);
		}
	}

	public void popupFetchForAddingChart(PopupFetchEvent popupFetchEvent) 
	{
		// Runs when the chart popup fetches its content. Polling is paused first, the dialog is
		// put back in normal add mode and the non-OOB graph choice cleared; the chart object and
		// graph attributes are dropped only when a new section is being added.
		pauseAutoRefresh(popupFetchEvent);
		IncidentConsole model = getModel();
		setAddChartByNormalWay(true);
		model.setSelectedAttributesFromNonOobGraph(null);
		
		if (dashboardSectionEdit != true) 
		{
			model.setAddNEditChartObject(null);
			model.setGraphAttributesObject(null);
		}
	}

	// Popup listeners that stop polling when a popup fetches its content and start it again when
	// the popup is cancelled.
	public void pauseAutoRefresh(PopupFetchEvent popupFetchEvent) 
	{
		stopPoll(new ActionEvent((UIXComponent)popupFetchEvent.getSource()));
	}

	public void resumeAutoRefresh(PopupCanceledEvent popupCanceledEvent) 
	{
		startPoll(new ActionEvent((UIXComponent)popupCanceledEvent.getSource()));
	}

	////////////////////////////////////////////////
	///////////////////// Validate Chart ///////////
	////////////////////////////////////////////////

	@SuppressWarnings("unused")
	public void validateGraphSectionTitle(FacesContext facesContext, UIComponent uIComponent, Object object) 
	{
		// Validator for the chart section title. Instead of throwing a ValidatorException it marks
		// the input invalid and queues an error against the component's client id when the model
		// reports the title as already used; the FacesContext is fetched again rather than taken
		// from the parameter.
		FacesContext fc = FacesContext.getCurrentInstance();
		String name = (String)object;
		if ( !getModel().validateGraphSectionTitle(name)) 
		{
			((RichInputText)uIComponent).setValid(false);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, EventMessageUtil.getLocalizedLabel(locale, "TITLE_NAME_DUPLICATE",
					RSCBUNDLE_EVENT_UI, "Duplicate Title Name"), EventMessageUtil.getLocalizedLabel(locale, "TITLE_NAME_DUPLICATE_DETAIL",
					RSCBUNDLE_EVENT_UI, "Charts section exists with same name. Enter a unique name."));
			fc.addMessage(uIComponent.getClientId(fc), message);
		}
	}

	@SuppressWarnings("unused")
	public void validateAggregateAttribute(FacesContext facesContext, UIComponent uIComponent, Object object) 
	{
		// The entered value is cast but not passed on: the model checks its own current
		// attributes. Summary and detail share one message key and default text.
		FacesContext fc = FacesContext.getCurrentInstance();
		String name = (String)object;

		if ( !getModel().validateAggregateAttribute())
		{
			((RichInputText)uIComponent).setValid(false);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, EventMessageUtil.getLocalizedLabel(locale,
					"MAIN_AGGREGATE_INVALID", RSCBUNDLE_EVENT_UI, "Aggregate attribute same as Main attribute."), 
					EventMessageUtil.getLocalizedLabel(locale, "MAIN_AGGREGATE_INVALID", RSCBUNDLE_EVENT_UI, "Aggregate attribute same as Main attribute."));
			fc.addMessage(uIComponent.getClientId(fc), message);
		}
	}

	public void handleFilterOption(ActionEvent actionEvent) 
	{
		// Removes the single FilterItem stored in the clicked component's removeFilterItem
		// attribute, then reapplies the remaining filters to the view.
		UIXComponent actionItem = (UIXComponent)actionEvent.getSource();
		Map attribs = actionItem.getAttributes();
		
		FilterItem removeFilterItem = (FilterItem)attribs.get("removeFilterItem");
		
		List <FilterItem> filterToRemove = new ArrayList<FilterItem>();
		filterToRemove.add(removeFilterItem);
		
		getModel().removeFiltersOnView(filterToRemove);
		getModel().applyFilterOnView();
	}

	public void setAttributeChangePopup(RichPopup attributeChangePopup) 
	{
		this.attributeChangePopup = attributeChangePopup;
	}

	public RichPopup getAttributeChangePopup() 
	{
		return attributeChangePopup;
	}

	public void addGraphSectionValueChange(ValueChangeEvent valueChangeEvent) 
	{
		// Handles the chart dialog's choice lists. The component's ONE_CHOICE_TYPE attribute names
		// which GraphAttributesObject field receives the new value; a new graph type also
		// recomputes the subtype list and re-renders selGraphSubType.
		UIXComponent actionItem = (UIXComponent)valueChangeEvent.getSource();
		Map attribs = actionItem.getAttributes();
		String oneChoiceType = (String)attribs.get("ONE_CHOICE_TYPE");
		
		String newValue = (String)valueChangeEvent.getNewValue();
		
		IncidentConsole model = getModel();
		ChartObject co = model.getAddNEditChartObject();
		GraphAttributesObject gAO = model.getGraphAttributesObject();
		
		if ("GRAPH_ATTRIBUTE1".equalsIgnoreCase(oneChoiceType)) 
		{
			gAO.setAttribute1(newValue);
		}
		else if ("GRAPH_ATTRIBUTE2".equalsIgnoreCase(oneChoiceType)) 
		{
			gAO.setAttribute2(newValue);
		}
		else if ("GRAPH_TYPE".equalsIgnoreCase(oneChoiceType)) 
		{
			gAO.setGraphType(newValue);
			model.updateListofGraphSubType();
			ConsoleUtil.updateUIComponent("selGraphSubType");
		}
		else if ("GRAPH_SUBTYPE".equalsIgnoreCase(oneChoiceType)) 
		{
			gAO.setGraphSubType(newValue);
		}
		
		// Sample data is fetched only once the chart is complete enough: a pie graph needs only
		// attribute1, any other type needs attribute1 and attribute2. Example: a non-pie type with
		// attribute1 set and attribute2 still null skips the fetch.
		String graphType = gAO.getGraphType();
		String graphMainAttribute = gAO.getAttribute2();
		String graphAggregateAttribute = gAO.getAttribute1();
		
		// get the attribute name list and then get the data points
		if (graphType != null && (
			("TYPE_PIEGRAPH".equalsIgnoreCase(graphType) && graphAggregateAttribute != null)
			||( !"TYPE_PIEGRAPH".equalsIgnoreCase(graphType) && graphAggregateAttribute != null && graphMainAttribute != null)) ) 
		{
			// Labels are looked up in the model's name map; an attribute missing from the map gets
			// a null label.
			HashMap<String, String> mapAttributeNames = model.getMapAttributeNames();
			gAO.setAttribute1Label((String)mapAttributeNames.get(gAO.getAttribute1()));
			gAO.setAttribute2Label((String)mapAttributeNames.get(gAO.getAttribute2()));
			List<GraphAttributesObject> listGAO = new ArrayList<GraphAttributesObject>();
			List<ChartObject> listCO = new ArrayList<ChartObject>();
			listGAO.add(gAO);
			listCO.add(co);
			// The model computes data points for the one-element chart list, and the sample panel
			// is redrawn to show them.
			model.getDataPointsForAttributesList(listCO);
			if (getSamplePanelBox() != null) 
			{
				AdfFacesContext.getCurrentInstance().addPartialTarget(getSamplePanelBox());
			}
		}
	}

	// Panel redrawn by addGraphSectionValueChange once sample data points are computed.
	private RichPanelBox samplePanelBox;

	public void setSamplePanelBox(RichPanelBox samplePanelBox) 
	{
		this.samplePanelBox = samplePanelBox;
	}

	public RichPanelBox getSamplePanelBox() 
	{
		return samplePanelBox;
	}

	public void getAttributesFromNonOobGraph(ValueChangeEvent valueChangeEvent) 
	{
		// Fills the model's graph attributes from the chosen non-OOB graph value.
		getModel().setGraphAttributesObjectFromNonOobGraph((String)valueChangeEvent.getNewValue());
	}

	// Redrawn by both add-chart mode setters so the dialog switches its layout.
	private RichPanelGroupLayout pglAddChart;

	public void setPglAddChart(RichPanelGroupLayout pglAddChart) 
	{
		this.pglAddChart = pglAddChart;
	}

	public RichPanelGroupLayout getPglAddChart() 
	{
		return pglAddChart;
	}
	
	public void setPglFilterTS(RichPanelGroupLayout pglFilterTS)
	{
		this.pglFilterTS = pglFilterTS;
	}
	
	public RichPanelGroupLayout getPglFilterTS()
	{
		return this.pglFilterTS;
	}
	
	public void setBulkJIRA(String mBulkJIRA)
	{
		this.mBulkJIRA = mBulkJIRA;
	}

	public String getBulkJIRA()
	{
		return mBulkJIRA;
	}

	public void setJIRAURL(String mJIRAURL)
	{
		this.mJIRAURL = mJIRAURL;
	}

	public String getJIRAURL()
	{
		return mJIRAURL;
	}

	public void setDisableJIRAUpdate(boolean disableJIRAUpdate)
	{
		this.disableJIRAUpdate = disableJIRAUpdate;
	}

	public boolean isDisableJIRAUpdate()
	{
		// True when either the selection-derived flag or EventUtility's flag is set. onTableSelect
		// starts the flag at true and clears it when any selected issue row has a ticket type
		// other than EXT or SR, a missing ticket type included.
		return disableJIRAUpdate || EventUtility.isJIRAUpdateDisabled();
	}

	public void setRemoveJIRA(boolean mRemoveJIRA)
	{
		this.mRemoveJIRA = mRemoveJIRA;
	}

	public boolean isRemoveJIRA()
	{
		return mRemoveJIRA;
	}

	public static enum UserType 
	{
		OWNER, SOURCE_OWNER, LAST_UPDATED_BY
	}

	private boolean mAllowAttribUpdate = true;

	// Selectors for checkDateValidity: 1 checks the last-updated range, 2 the triggered range.
	public static final int CHECK_LAST_UPDATED = 1;

	public static final int CHECK_EVENT_TRIGGERED = 2;

	private static final String ZERO = "0";

	private static final String ONE = "1";

	// Client ids of the select-many boxes; handleValueChangeInSelectMany compares the changed
	// component's id with these to pick the model setter.
	private static final String COMPONENT_PRIORITY_DETAIL = "smlb_sys_priority";

	private static final String COMPONENT_SEVERITY_DETAIL = "smlb_sys_severity";

	private static final String COMPONENT_EVT_TYPE_DETAIL = "smlb_event_type";

	private static final String COMPONENT_RES_STATE_DETAIL = "smlb_sys_resolution_state";

	private static final String COMPONENT_CATEGORY_DETAIL = "smlb_sys_category";

	private static final String COMPONENT_TGT_LIFECYCLE_DETAIL = "smlb_tgt_lcs";

	// Message keys paired with English text; each pair is passed as key and default to
	// EventMessageUtil.getLocalizedLabel for the view create, edit, delete, share and unshare
	// confirmations.
	private final String NLS_DELETE_VIEW_SUCCESS = "DELETE_VIEW_SUCCESS";

	private final String MSG_DELETE_VIEW_SUCCESS = "Selected views are deleted.";

	private final String NLS_EDIT_VIEW_SUCCESS = "EDIT_VIEW_SUCCESS";

	private final String MSG_EDIT_VIEW_SUCCESS = "View update is successful.";

	private final String NLS_CREATE_VIEW_SUCCESS = "CREATE_VIEW_SUCCESS";

	private final String MSG_CREATE_VIEW_SUCCESS = "View is created successfully.";

	private final String NLS_SHARE_VIEW_SUCCESS = "SHARE_VIEW_SUCCESS";

	private final String MSG_SHARE_VIEW_SUCCESS = "Successfully shared view with other administrators.";

	private final String NLS_UNSHARE_VIEW_SUCCESS = "UNSHARE_VIEW_SUCCESS";

	private final String MSG_UNSHARE_VIEW_SUCCESS = "Successfully stopped sharing view with other administrators.";

	private final String TYPE_EVT_INST_ID = "INSTANCE";

	private final String TYPE_EVT_SEQ_ID = "SEQUENCE";

	// Resource bundle name passed to every getLocalizedLabel call in this class.
	private final String RSCBUNDLE_EVENT_UI = "oracle.sysman.core.event.ui.CoreEventUiMsg";

	public static final String INCIDENT = "INCIDENT";
	
	public static final String PROBLEM = "PROBLEM";
	
	// Elsewhere in this class issue types are numbers: 1 incident, 2 problem, 3 event, as the
	// switches in onTableSelect and openIssueInNewTab show.
	public static final String INCIDENT_TYPE = "1";

	public static final String PROBLEM_TYPE = "2";

	// Loaded by getRB on first use and then reused for the bean's life.
	private ResourceBundle reqRB;

	// Row count fetched by the table's iterator at selection time, or the view object's row count
	// after a bulk refresh; zero after a reset.
	private int countTotal = 0;

	// Sum of the three per-type counters, so a selected row whose type is not 1, 2 or 3 adds an ID
	// to selIssueIDs but nothing here.
	private int mCountSelected = 0;

	private int mNumIncToUpdate = 0;

	private int mNumPbmToUpdate = 0;

	private int mNumEvtToUpdate = 0;

	// Parallel lists built in the same loop: the ID at index i belongs to the summary at index i.
	// Both are replaced with new lists, not cleared, on each reset.
	private List<String> selIssueIDs;

	private List<IssueSummary> selIssues;
	
	// Work queue for the progress steps: step 3 pushes every issue marked UPDATE_TO_BE_DONE and
	// each later step pops one. push and pop both work on the head, so issues come out in the
	// reverse of the order they were pushed.
	private LinkedList<IssueSummary> issuesToProcess;

	private Logger mLogger = Logger.getLogger(ConsoleView.class.getName());

	// Bulk update form fields
	private String mBulkResState;

	private String mBulkProblemResState;

	private String mBulkOwner;

	private String mBulkPriority;

	private String mBulkComment;

	private String mBulkEscLvl;
	
	private String mBulkJIRA;
	
	private boolean mBulkAck;
	
	private boolean mRemoveJIRA;
	
	private String commandName;

	/**
	 * Holds the URL corresponding to the JIRA ID that has been linked to the
	 * issue.
	 */
	private String mJIRAURL;

	/**
	 * This field keeps a note on whether JIRA ID update can be disabled for the
	 * bulk update operation.
	 */
	private boolean disableJIRAUpdate;

	// Lines shown at the top of the bulk dialog, rebuilt by prepareBulkIssueUpdateInstructions for
	// each command.
	private List<String> mBulkIssueUpdateInstructions;

	// Suppression choices built from mDefaultDisplayTZ each time a bulk popup opens.
	private List<SelectItem> mSuppressionOptions;

	// Default display time zone recorded by onTableSelect while it reads the selected rows.
	private String mDefaultDisplayTZ;

	public void refreshCustomHeader()
	{
		// Redraws the pglHeaderCustElements component, looked up under the view root prefix; when
		// it is not found nothing happens.
		String headerName = "pglHeaderCustElements";
		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIXComponent comp = (UIXComponent)facesContext.getViewRoot().findComponent(ConsoleUtil.getViewRootName() + headerName);
		
		if (comp != null)
		{
			RequestContext.getCurrentInstance().addPartialTarget(comp);
		}
	
	}

	////////////////////////////////////////////
	//////////       ADVANCED SEARCH ACTION HANDLERS
	////////////////////////////////////////////

	/**
	 * This method shows and hides the search criteria applicable to
	 * the selected search issue types. It also handles
	 * special cases and sets the flags in {@link IncidentConsole}
	 * accordingly.
	 * The caller is expected to refresh the affected UI components
	 * after calling this method.
	 * 
	 * @param clearOutSearchResults boolean indicating whether search results need to be emptied
	 */
	private void syncUpUIForSearch(boolean clearOutSearchResults)
	{
		// Brings the search panel in line with the selected issue types and the active filter. It
		// returns at once when the model has no map of detailed attributes shown.
		IncidentConsole model = getModel();
		
		HashMap<String,String> renderedFields = (HashMap<String, String>) model.getDetailedAttributesShown();
		if (renderedFields == null)
		{
			return;
		}
		
		SearchFilter filter = model.getActiveFilter();
		// The selected types are held as a numeric string, the bit mask that handleSpecialCases
		// decodes.
		int searchIssueTypes = Integer.parseInt(model.getSelectedSearchIssueTypes());
		SearchManager srchMgr = SearchManager.getInstance();
		
		HashMap<String,SearchAttribute> unsupp = srchMgr.getUnsupportedSearchMap(searchIssueTypes);
		// Enabled criteria are shown first and unsupported ones hidden afterwards, so a component
		// listed in both ends up hidden.
		List<Integer> enabledCrit = filter.getEnabledCriteriaAsList(searchIssueTypes);
	
        // Show the fields which are enabled for the selected issue types
        for(Integer idx : enabledCrit)
        {
        	SearchAttribute sa = srchMgr.getSearchAttribute(idx, searchIssueTypes);
        	List<String> showComp = sa.getSearchUIComponentNames();
        	setRenderForUIComponents(showComp, true);
        }
        // Mark unshown the fields which are unsupported for selected issue type
    	for (String attrName : unsupp.keySet())
    	{
    		SearchAttribute unsuppAttr = unsupp.get(attrName);
    		List<String> components = unsuppAttr.getSearchUIComponentNames();
			setRenderForUIComponents(components, false);
        }

    	// Special cases run after the generic show and hide, so their own render setting for the
    	// target box wins.
    	handleSpecialCases(model, clearOutSearchResults);
    	
    	// Results are emptied last, after the panel has been rebuilt.
    	if (clearOutSearchResults)
    	{
    		model.emptyOutSearchResults();
    	}
	}
	
	/**
	 * Sets search parameters for special cases, depending on
	 * selected issue type.
	 * @param model
	 * @param showDefaultSearch
	 */
	private void handleSpecialCases(IncidentConsole model, boolean showDefaultSearch)
	{
		// Copies the active filter's owner, date and target values into the model flags the panel
		// binds to, and decides whether the target box shows. Only fields present in the rendered
		// map with value "1" are acted on; otherwise the model flags keep their values.
		HashMap renderedFields = (HashMap<String,String>) model.getDetailedAttributesShown();
		SearchFilter filter = model.getActiveFilter();
		
		int searchIssueTypes = Integer.parseInt(model.getSelectedSearchIssueTypes());
		// issue types are a bit mask: 1 = event, 2 = incident, 4 = problem
    	int searchEvt = searchIssueTypes & 1;
    	// Example: a selection of 3 gives event 1, incident 2 and problem 0, so events and
    	// incidents can be searched; 6 gives incidents and problems only.
    	int searchInc = searchIssueTypes & 2;
    	int searchPbm = searchIssueTypes & 4;
    	
		boolean canSearchEvt = searchEvt >= 1;
		boolean canSearchInc = searchInc >= 1;
		boolean canSearchPbm = searchPbm >= 1;
    	

		// Owner flags apply only when incidents or problems are searchable, and only the first
		// true case is set: unassigned, then assigned to me, then a named owner.
		if (renderedFields.containsKey("sys_owner") && renderedFields.get("sys_owner").equals("1") && (canSearchInc || canSearchPbm))
		{
			if (filter.getIsUnassigned())
			{
				model.setSearchOwnerUnassigned(true);
			}
			else if (filter.getAssignedToMe())
			{
				model.setSearchOwnerIsMe(true);
			}
			else if (filter.getEventOwner() != null)
			{
				model.setSearchOwnerSpecified(true);
			}
		}
		
		if (renderedFields.containsKey("sys_creation_date") && renderedFields.get("sys_creation_date").equals("1") && filter.getTriggeredDuration() != null)
		{
			// Condition type 0 selects the period form and 1 turns it off; other values leave the
			// flag as it was.
			if (filter.getTriggeredDuration().getCondType() == 0)
			{
				model.setSearchEventTriggeredByPeriod(true);
			}
			else if (filter.getTriggeredDuration().getCondType() == 1)
			{
				model.setSearchEventTriggeredByPeriod(false);
			}
		}
		
		if (renderedFields.containsKey("sys_last_updated_date") && renderedFields.get("sys_last_updated_date").equals("1") && filter.getLastUpdatedDuration() != null)
		{
			// For last updated, type 1 sets the date-range flag rather than clearing the period
			// flag, unlike the triggered-date case above.
			if (filter.getLastUpdatedDuration().getCondType() == 0)
			{
				model.setSearchLastUpdatedByPeriod(true);
			}
			else if (filter.getLastUpdatedDuration().getCondType() == 1)
			{
				model.setSearchLastUpdatedByDateRange(true);
			}
		}


		// && binds tighter than ||, so the target box shows whenever showDefaultSearch is true, or
		// when sys_target_type is in the map with value "1".
		if (showDefaultSearch || renderedFields.containsKey("sys_target_type") && renderedFields.get("sys_target_type").equals("1"))
		{
			setRenderForUIComponent("pbTargetSearch", true);
		
			// In default mode criterion 1 is enabled for the selected types; otherwise the
			// filter's target types, name and include-members setting are copied into the model.
			if (showDefaultSearch)
			{
				filter.enableCriteria(1, searchIssueTypes);
			}
			else
			{
				model.setSelectedTargetTypes(filter.getTargetType());
				model.setSearchTargetName(filter.getTargetName());
				model.setSelectedIncTgtMembers(Integer.toString(filter.getIncludeMemberTargets()));
			}
		}
		else
		{
			setRenderForUIComponent("pbTargetSearch", false);
		}
		
		
		
		// The resolution states are copied whenever the field is in the map, and the field is then
		// removed from the map when events are among the searched types.
		if (renderedFields.containsKey("sys_resolution_state"))
		{
			model.setSelectedResolutionStates(filter.getResolutionState());
			if (canSearchEvt)
			{
				renderedFields.remove("sys_resolution_state");
			}
		}
	}
	
	/**
	 * 
	 * Marks the UI components whose names are provided in
	 * the List as components that should be hidden or shown
	 * based on the boolean flag provided.
	 * 
	 * @param names
	 * 		List containing names of UI components that need to
	 * 		be operated upon
	 * @param render
	 * 		boolean indicating whether components should be 
	 * 		shown (true) or hidden (false)
	 */
	@SuppressWarnings("static-access")
	public void setRenderForUIComponents(List<String> names, boolean render)
	{
		// A null list is a no-op; each name goes to setRenderForUIComponent, where a name that is
		// not found is skipped.
		if (names == null)
		{
			return;
		}
		
		for(String compName : names)
		{
			setRenderForUIComponent(compName, render);
		}
	}
	
	/**
	 * Marks the UI component whose name is provided
	 * as component that should be hidden or shown
	 * based on the boolean flag provided.
	 * 
	 * @param name
	 * 		String containing name of UI component
	 * @param render
	 * 		boolean indicating whether component should be 
	 * 		shown (true) or hidden (false)
	 */
	@SuppressWarnings("static-access")
	public void setRenderForUIComponent(String name, boolean render)
	{
		// Looks the component up in three places in order: under the view root prefix, under the
		// nested master-detail prefix, then by the bare id. The first match gets its rendered flag
		// set; when none match nothing changes.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		
		UIViewRoot vRoot = facesContext.getViewRoot();
		
		// try existing list
    	UIXComponent comp = (UIXComponent)
    			vRoot.findComponent(ConsoleUtil.getViewRootName()+name);
    	
    	if (comp == null)
    	{
    		// maybe we are part of task flow and this is a nested md component
    		String compName = ConsoleUtil.getNestedMDPrefix() + name;
        	comp = (UIXComponent)
        			vRoot.findComponent(compName);    		
    	}
    	
    	if (comp == null)
    	{
    		// maybe we are part of task flow and nested structure - same page
    		comp = (UIXComponent)
        			vRoot.findComponent(name);
    	}
    	
    	if (comp != null)
    	{
    		comp.setRendered(render);
    	}    	
	}
	
	/**
	 * Methods handles change of issue type to be searched
	 * @param vce
	 */
	public void changeSearchableIssueTypes(ValueChangeEvent vce)
	{
		// A null event is ignored. The model resets its issue type selection and rebuilds its
		// criteria before the panel is synced with results cleared, and pglSearchCrit is then
		// redrawn.
		if (vce == null)
		{
			return;
		}
		
		String newIssueType = (String) vce.getNewValue();
		IncidentConsole model = getModel();
		model.resetSelectedSearchIssueTypes(newIssueType);
		

		model.updateAdvSearchCriteria();
		// clear search results and sync up the UI with the newly 
		// selected search criteria
		syncUpUIForSearch(true);
		ConsoleUtil.updateUIComponent("pglSearchCrit");
	}	
	
	public void showDetailsOfSearchCriteria(ValueChangeEvent vce)
	{
		// Adds the field picked in a listbox to the criteria being edited. Ignored unless the
		// model is in advanced search or edit mode, and for a null value.
		IncidentConsole model = getModel();
		if (! (model.isAdvancedSearchMode() || model.isEditMode()))
		{
			// this method is not applicable when searching has not started
			return;
		}
		
		// this is the selected searchable field for which detail box needs to be displayed
		RichSelectOneListbox richOneBox = (RichSelectOneListbox) vce.getComponent();
		
		if (vce.getNewValue() == null)
		{
			return;
		}
		String newField = (String)vce.getNewValue();
		
		List <String> addedFields = new ArrayList<String>();
		
		if (newField != null && !"".equalsIgnoreCase(newField))
		{
			addedFields.add(newField);			
		}
		
		model.showDetailsOfSelectedFields(addedFields);
		model.setSearchCriteriaModified(true);
		
		// The listbox goes back to null so picking the same field again later fires a new value
		// change.
		richOneBox.setValue(null);
		syncUpUIForSearch(false);
		ConsoleUtil.refreshSeachBox();
		ConsoleUtil.refreshMasterDetailComponent();
	}
	
	/**
	 * This method is invoked when value of some rich selectManyChoice 
	 * component changes. The component where value has changed is available in the
	 * valueChange event passed to this method and for that component we can
	 * take the newValue from the vce instance passed to this.
	 * This value change is used for the select many choosers shown in the 
	 * advanced search panel. 
	 * @param vce
	 * 		ValueChangeEvent which also contains the reference to the
	 * 		component who's value has changed (see comments above)
	 */
	public void handleValueChangeInSelectMany(ValueChangeEvent vce)
	{
		// A null event or component is ignored, and so is a box that is not visible or a null new
		// value.
		if (vce == null || vce.getComponent() == null)
		{
			return;
		}
		
		RichSelectManyChoice richBox = (RichSelectManyChoice) vce.getComponent();
		
		if (!richBox.isVisible())
		{
			return;
		}
		
		if (vce.getNewValue() != null)
		{
			int i = 0;
			// Example: a value whose toString is "[A, B]" becomes "A, B" and splits into "A" and "
			// B", which the loop below trims.
			String newval = vce.getNewValue().toString();
			// Ignoring the square braces and retrieve the string values , separated by comma
			newval = newval.substring(1, newval.length()-1);

			String componentId = vce.getComponent().getId();
			
			String [] chosenVals = newval.split(",");
			int num = chosenVals.length;
			
			List<String> values = new ArrayList<String>();
				
			// A List value is copied element by element instead, so the split strings are used
			// only for other value types.
			if (vce.getNewValue() instanceof List)
			{
				for (Object chosen : (List) vce.getNewValue())
				{
					values.add(chosen.toString());
				}
			}
			else
			{
				for(i = 0; i < num; ++i)
				{
					values.add(chosenVals[i].trim());
				}
			}
				
			// A component id matching none of the constants leaves the model unchanged.
			IncidentConsole model = getModel();
			
			// check which component was used to give the value
			if (COMPONENT_SEVERITY_DETAIL.equals(componentId))
			{
				model.setSelectedSeverities(values);
			}
			else if (COMPONENT_PRIORITY_DETAIL.equals(componentId))
			{
				model.setSelectedPriorities(values);
			}
			else if (COMPONENT_EVT_TYPE_DETAIL.equals(componentId))
			{
				model.setSelectedEventClasses(values);
			}
			else if (COMPONENT_RES_STATE_DETAIL.equals(componentId))
			{
				model.setSelectedResolutionStates(values);
			}
			else if (COMPONENT_CATEGORY_DETAIL.equals(componentId))
			{
				model.setSelectedCateg(values);
			}
			else if (COMPONENT_TGT_LIFECYCLE_DETAIL.equals(componentId))
			{
				model.setSelectedTargetLifeCycleStatus(values);
			}
		}
	}
	
	public void handleGetResults(ActionEvent ae)
	{
		// Runs the search built in the panel. The selection is cleared before validation, so a
		// search rejected for invalid criteria also drops any row selection.
		try 
		{
			// Reset selection state - for details section, graphs etc.
			// don't keep search results flag, as we are creating actual search
			resetSelectionState(false, null, null);
			
			IncidentConsole model = getModel();
			
			if (!verifyCriteriaValidity())
			{
				return;
			}
			
			// From here on, closing the panel skips updateActiveFilter.
			updateCriteriaOnClose = false;

			model.setAdvancedSearchMode(true);
			
			model.doSearch();
			
			// The visible issue type follows the searched types: 1 when neither incidents nor
			// problems were searched, otherwise 6, and 6 as well when no types are set.
			String showIssTypes = model.getSelectedSearchIssueTypes();
			if (showIssTypes != null)
			{
				int issueType = Integer.parseInt(showIssTypes);
				if (!ConsoleUtil.hasIncSearch(issueType) && !ConsoleUtil.hasProbSearch(issueType))
				{
					model.setCurrentVisibleIssueType(1);
				}
				else
				{
					model.setCurrentVisibleIssueType(6);					
				}
				ConsoleUtil.setIssueType(issueType);
			}
			else
			{
				model.setCurrentVisibleIssueType(6);
			}
			ConsoleUtil.pprIncMgrPage();
		}
		catch (Exception e)
		{
			// Any failure, a non-numeric issue type string included, is logged and shown as a
			// generic error.
			mLogger.severe("Error in Incident Manager search", e);
			ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("GENERIC_SYSTEM_ERR_MSG"));
		}
	}
	
	/**
	 * This method is invoked when search mode is to be
	 * selected. Search mode may be a new search being 
	 * created, or an existing search being edited.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	public void handleSearchMode(ActionEvent ae)
	{
		// Opens the search panel. A FILTER_MODE attribute of EDIT keeps the current results and
		// anything else empties them; an EVT_SRCH_FROM_ADD_VIEW attribute of TRUE adds an info
		// message about creating a view.
		if (ae == null)
		{
			return;
		}
		
		UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
		
		Object oSearchAction = attribs.get("FILTER_MODE");
		updateCriteriaOnClose = true;
		boolean emptySearchResults = true;
		if (oSearchAction != null)
		{
			if ("EDIT".equals((String) oSearchAction))
			{
				emptySearchResults = false;
			}
		}

		IncidentConsole model = getModel();
		
		// The model enters search mode and refreshes its active filter and criteria before the
		// panel is synced from them.
		model.setSearchMode();
		model.updateActiveFilter();
		model.updateAdvSearchCriteria();
		
	    refreshCustomHeader();
		
		syncUpUIForSearch(emptySearchResults);
		Object fromViewAdd = attribs.get("EVT_SRCH_FROM_ADD_VIEW");
		if (fromViewAdd != null)
		{
			String val = (String) fromViewAdd;
			if (val != null && val.equals("TRUE"))
			{
				String label = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "CREATE_VIEW_INFO_MSG", RSCBUNDLE_EVENT_UI, "Once you are satisfied with the search conditions, click on 'Create View ...' method to define a new view with the conditions selected.");
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, label, null);
				
			}
		}
		// A fresh search redraws the whole page because its results were emptied; editing only
		// redraws the search box.
		if (emptySearchResults)
		{
			ConsoleUtil.pprIncMgrPage();
		}
		else
		{
			ConsoleUtil.refreshSeachBox();
		}
		
	    // The selection is cleared last, after the redraw was requested.
	    resetSelectionState(false, null, null);
	}
	
	public void handleCloseSearchMode(ActionEvent ae)
	{
		// Leaves every search mode; updateActiveFilter runs only when no search was run since the
		// panel opened.
		IncidentConsole model = getModel();
		model.resetAllModes();
		model.setAdvancedSearchMode(false);
		if (updateCriteriaOnClose)
		{
			model.updateActiveFilter();
		}
		refreshCustomHeader();
		ConsoleUtil.pprIncMgrPage();
	}
	
	// Separator and newline used to build the multi-line progress messages.
	private static String SEPARATOR = "--------------------------";

	private static String NEW_LINE = "\n";
	
	// Cleared by closeBulkUpdateDialog and applyFilterOnView.
	private boolean startPoll;
	
	public void setStartPoll(boolean startPoll) 
	{
		this.startPoll = startPoll;
	}

	public boolean isStartPoll() 
	{
		return startPoll;
	}

	/**
	 * Flag to indicate whether refresh is selected. 
	 */
	public Boolean mPollCheckForIssues = true;
	
	private String mCommandForBulkUpdate;

	private boolean addChartByNonOobGraphs;

	/**
	 * Sets the flag indicating whether we'll be polling the server for incidents and problems 
	 * after a fixed interval
	 * @param mPollCheckForIssues 		Whether we should poll or not 
	 */
	public void setPollCheckForIssues(Boolean mPollCheckForIssues)
	{
		this.mPollCheckForIssues = mPollCheckForIssues;
	}

	/**
	 * Gets the flag indicating whether we'll be polling the server for incidents and problems 
	 * after a fixed interval
	 * @return 			Whether we should poll or not 
	 */
	public Boolean getPollCheckForIssues()
	{
		return mPollCheckForIssues;
	}

	
	// Both ignore the event and delegate to ConsoleUtil, then redraw the header.
	public void startPoll(ActionEvent ae)
	{
		ConsoleUtil.startPoll();
		refreshHeaderInDashboard();

	}
	
	public void stopPoll(ActionEvent ae)
	{
		ConsoleUtil.stopPoll();
		refreshHeaderInDashboard();
	}
	
	
	/**
	 * Fired when poll happens
	 * @param pe
	 */
	public void handleAutoRefresh(PollEvent pe)
	{
		// On each poll the model is flagged as auto-refresh and its dashboard data dropped before
		// the page refresh.
		getModel().setAutoRefresh(true);
		getModel().setDashboardData(null);
		RefreshBean.refreshPage();
	}
	
	/////////////////////////////////////
	///////////   SELECTED VIEWS  ///////
	/////////////////////////////////////

	/**
	 * Returns the given attribute of the view selected in the view management table.
	 * @param attrName
	 * @return
	 */
	@SuppressWarnings("unused")
	private Object getAttrOfSelectedView(String attrName)
	{
		// Reads an attribute of the selected row in the vmgt table. With several keys selected the
		// loop keeps the last node's value; with none it returns null.
		RichTable table = (RichTable) ConsoleUtil.findComponentInRoot("vmgt");

		List key = null;

		RowKeySet rks = table.getSelectedRowKeys();

		JUCtrlHierNodeBinding selectedNode = null;

		Iterator rksIterator = rks.iterator();

		Object value = null;

		while (rksIterator.hasNext())
		{
			key = (List) rksIterator.next();

			selectedNode =
					((JUCtrlHierBinding) ((CollectionModel) table.getValue()).getWrappedData()).findNodeByKeyPath(key);

			value = selectedNode.getAttribute(attrName);
		}
		return value;
		
		
	}

	/**
	 * This method gets the ids of currently selected views in Manage Event
	 * View's table.
	 */
	private List<String> getSelectedViewIdForManage()
	{
		// Returns an empty list when nothing is selected, otherwise the one ViewId read from the
		// selected row.
		List<String> selectedViews = new ArrayList<String>();
		
		Object viewId = getAttrOfSelectedView("ViewId");
		if (viewId != null)
		{
			String val = ((oracle.jbo.domain.Number)viewId).toString();
			if (val != null)
			{
				selectedViews.add(val);
			}
		}

		return selectedViews;
	}
	
	/**
	 * Returns whether the selected view is OOB or not
	 * @return
	 */
	public boolean isOutOfBox()
	{
		// OutOfBox is a number: any value above zero counts as out of the box, and null counts as
		// not.
		oracle.jbo.domain.Number oob = (oracle.jbo.domain.Number)getAttrOfSelectedView("OutOfBox");
		
		if (oob != null && oob.intValue() > 0)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * This method is called when sharing of the selected view is confirmed.
	 * 
	 * @param de
	 */
	public void handleShareFilter(DialogEvent de)
	{
		// Share and unshare share one confirm handler that differs only in the flag passed.
		handleShareFilter(de, true);
	}	

	public void handleUnshareFilter(DialogEvent de)
	{
		handleShareFilter(de, false);
	}	
	
	// On ok or yes, shares or unshares the selected view. EventManagerException from the model
	// gets a share- or unshare-specific error, other exceptions the generic save error, and
	// component d1 is redrawn in each confirmed case.
	private void handleShareFilter(DialogEvent de, boolean share)
	{
		if (de == null)
		{
			return;
		}
		
		if (de.getOutcome() == DialogEvent.Outcome.ok || de.getOutcome() == DialogEvent.Outcome.yes)
		{
			List <String> selectedViews = getSelectedViewIdForManage();
			// An empty selection shows the no-selection error instead of calling the model.
			if (selectedViews.size() > 0)
			{
				try
				{
					IncidentConsole model = getModel();
					String label = "";
					
					try
					{
						model.shareView(selectedViews, share);
				    	if (share)
				    	{
							label = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), NLS_SHARE_VIEW_SUCCESS, RSCBUNDLE_EVENT_UI, MSG_SHARE_VIEW_SUCCESS);
				    	}
				    	else
				    	{
							label = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), NLS_UNSHARE_VIEW_SUCCESS, RSCBUNDLE_EVENT_UI, MSG_UNSHARE_VIEW_SUCCESS);	    		
				    	}

						ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, label, null);
					}
					catch (EventManagerException eme)
					{
						mLogger.severe("ERROR deleting user-defined view ",  new Object[] {eme.getMessage()});
						ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, share ? ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SHARE") :  ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_UNSHARE"), null);
					}

				}
				catch (Exception e)
				{
					mLogger.severe("ERROR saving user-defined view ", e);
					ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SAVE"), null);			
				}
			}
			else
			{
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_DEL_NO_SEL_MSG"), null);
			}
			
			ConsoleUtil.updateUIComponent("d1");
		}
	}	

	/**
	 * This method checks whether currently selected view is shared
	 * @return
	 * 			true if current view is shared
	 * 			false if current view is not shared
	 */
	public boolean isSelectedViewShared()
	{
		// A null attribute, the no-selection case included, counts as not shared.
		Boolean shared = (Boolean)getAttrOfSelectedView("IsSharedBoolean");
		return shared == null ? false : shared.booleanValue();
	}

	/**
	 * This method is called when deletion of the selected view is confirmed.
	 * It deletes the selected view.
	 * 
	 * @param de
	 */
	public void handleDeleteFilter(DialogEvent de)
	{
		// On ok or yes, deletes the selected view and redraws d1; the error handling follows the
		// same two-level pattern as handleShareFilter.
		if (de == null)
		{
			return;
		}
		
		if (de.getOutcome() == DialogEvent.Outcome.ok || de.getOutcome() == DialogEvent.Outcome.yes)
		{
			List <String> selectedViews = getSelectedViewIdForManage();
			if (selectedViews.size() > 0)
			{
				try
				{
					IncidentConsole model = getModel();
					String label = "";
					
					try
					{
						model.deleteView(selectedViews, false);
						label = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), NLS_DELETE_VIEW_SUCCESS, RSCBUNDLE_EVENT_UI, MSG_DELETE_VIEW_SUCCESS);									    		
						ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, label, null);
					}
					catch (EventManagerException eme)
					{
						mLogger.severe("ERROR sharing user-defined view ",  new Object[] {eme.getMessage()});
						ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_DELETE"), null);
					}

				}
				catch (Exception e)
				{
					mLogger.severe("ERROR saving user-defined view ", e);
					ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SAVE"), null);			
				}
			}
			else
			{
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,  ConsoleUtil.getUiMessage("VW_DEL_NO_SEL_MSG"), null);
			}
			ConsoleUtil.updateUIComponent("d1");
		}
	}
	
	public void handleEditViewRequest(ActionEvent ae)
	{
		// Edits only when exactly one view is selected. If setEditMode throws, the error is shown
		// but the header, search panel and page are still refreshed.
		List <String> selectedViews = getSelectedViewIdForManage();
		if (selectedViews != null && selectedViews.size() == 1)
		{
			String viewId = (String)selectedViews.get(0);

			IncidentConsole model = getModel();
			try
			{
				model.setEditMode(viewId);
			}
			catch (EventManagerException ee)
			{
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ee.getLocalizedMessage(), null);
			}
			
			refreshCustomHeader();
			syncUpUIForSearch(false);
			ConsoleUtil.pprIncMgrPage();
		}
		else
		{
			ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_EDIT_NO_SEL_MSG"), null);
		}
	}
	
	
	/**
	 * This method is called when new view confirmation has happened.
	 * It saves the newly created view.
	 * 
	 * @param de
	 */
	public void handleCreateFilter(DialogEvent de)
	{

		// Saves the view from the name popup. For a new view the model's filter name must pass
		// validateViewName and the search modes are left before saving; in edit mode that check is
		// skipped. After a save the search runs and a create or edit message is shown.
		UIComponent uIComponent = ConsoleUtil.findComponentInRoot("inputFilterName");
		
			try
			{
				IncidentConsole model = getModel();
				
				String filterName = "dummy filter name ";
				
				if (filterName == null || filterName.equals(""))
				{
					return;
				}
				if (!model.isEditMode())
				{
					if (!validateViewName(uIComponent, model.getFilterName()))
					{
						return;
					}
					
					// reset search modes
					model.resetAllModes();
					model.setAdvancedSearchMode(false);
				}
				try
				{
					// Edit mode is read before saveView so the message matches the mode the save
					// started in; edit mode is left only after the message is queued.
					boolean editMode = model.isEditMode();
					model.saveView();
				
					model.doSearch();

					String nlsID = NLS_CREATE_VIEW_SUCCESS;
					String msg = MSG_CREATE_VIEW_SUCCESS;
					if (editMode)
					{
						nlsID = NLS_EDIT_VIEW_SUCCESS;
						msg = MSG_EDIT_VIEW_SUCCESS;
					}

					String label = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), nlsID, RSCBUNDLE_EVENT_UI, msg);
					ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, label, null);					
					
					if (model.isEditMode())
					{
						model.resetAllModes();
						model.setAdvancedSearchMode(false);
					}
					
					ConsoleUtil.pprIncMgrPage();
				}
				catch (EventManagerException eme)
				{
					mLogger.severe("ERROR saving user-defined view ",  new Object[] {eme.getMessage()});
					ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SAVE"), null);
				}
			}
			catch (Exception e)
			{
				mLogger.severe("ERROR saving user-defined view ", e);
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SAVE"), null);			
			}
	}
	
	public boolean validateViewName(UIComponent uIComponent, String name)
	{
		// Returns false and queues a message against the component for an empty name, a duplicate
		// name, or an SQLException during the check, which is also logged. Example: an empty
		// string never reaches the database check and gets the value-required message.
		FacesContext fc = FacesContext.getCurrentInstance();
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		boolean validView = true;
		if (name != null && !name.equals(""))
		{
			try 
			{
				if ( !ConsoleUtil.isUniqueViewName(name)) 
				{
					validView = false;
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
							EventMessageUtil.getLocalizedLabel(locale, "VIEW_NAME_DUPLICATE",
											RSCBUNDLE_EVENT_UI, "Duplicate view name"), 
											EventMessageUtil.getLocalizedLabel(locale, "VIEW_NAME_DUPLICATE_DETAIL",
													RSCBUNDLE_EVENT_UI, "Another view exists with same name. Enter a unique name for this view."));

					fc.addMessage(uIComponent.getClientId(fc), message);
				}
			}
			catch (SQLException e)
			{
				validView = false;
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
						EventMessageUtil.getLocalizedLabel(locale, "UVIEW_NAME_DUPLICATE_SYSTEM_ERROR",
										RSCBUNDLE_EVENT_UI, "Unable to validate uniqueness of view name due to system error."), 
										EventMessageUtil.getLocalizedLabel(locale, "VIEW_NAME_DUPLICATE_SYSTEM_ERROR_DETAIL",
												RSCBUNDLE_EVENT_UI, "Contact your system administrator for detail."));

				fc.addMessage(uIComponent.getClientId(fc), message);
				mLogger.severe("Unable to check uniqueness of view name", e);
			}
		}
		else
		{
			validView = false;
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
					EventMessageUtil.getLocalizedLabel(locale, "VIEW_NAME_EMPTY",
									RSCBUNDLE_EVENT_UI, "A value is required."), 
									EventMessageUtil.getLocalizedLabel(locale, "VIEW_NAME_EMPTY_DETAIL",
											RSCBUNDLE_EVENT_UI, "You must enter a value."));
			fc.addMessage(uIComponent.getClientId(fc), message);
		}
		
		return validView;
	}
	
	public void handleEditFilter(ActionEvent ae)
	{
		// Saves the current view. Uniqueness is checked with isUniqueViewNameIgnoreCurrent so a
		// view being edited does not clash with its own name; a clash shows VIEW_NAME_DUPLICATE
		// and stops before saving.
		try
		{
			IncidentConsole model = getModel();
			
			String filterName = "dummy filter name ";
			
			if (filterName == null || filterName.equals(""))
			{
				return;
			}
			
			verifyCriteriaValidity();
				
			if (!ConsoleUtil.isUniqueViewNameIgnoreCurrent(model.getFilterName()))
			{
				ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("VIEW_NAME_DUPLICATE"));
				return;
			}
			
			// reset search modes
			if (!model.isEditMode())
			{
				model.resetAllModes();
				model.setAdvancedSearchMode(false);
			}
			
			try
			{
				boolean editMode = model.isEditMode();

				model.saveView();

				// perform search for the new view
				model.doSearch();
				
				String nlsID = NLS_CREATE_VIEW_SUCCESS;
				String msg = MSG_CREATE_VIEW_SUCCESS;
				if (editMode)
				{
					nlsID = NLS_EDIT_VIEW_SUCCESS;
					msg = MSG_EDIT_VIEW_SUCCESS;
				}
				String label = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), nlsID, RSCBUNDLE_EVENT_UI, msg);
				
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, label, null);

				if (model.isEditMode())
				{
					model.resetAllModes();
					model.setAdvancedSearchMode(false);
				}

				ConsoleUtil.pprIncMgrPage();
			}
			catch (EventManagerException eme)
			{
				mLogger.severe("ERROR saving user-defined view ",  new Object[] {eme.getMessage()});
				ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SAVE"), null);
			}
		}
		catch (Exception e)
		{
			mLogger.severe("ERROR saving user-defined view ", e);
			ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, ConsoleUtil.getUiMessage("VW_CUSTOM_VIEW_ERR_SAVE"), null);			
		}
		

		
	}
	
	public void validateFilterCriteria(ActionEvent ae)
	{
		// Opens viewNamePopup only when the criteria pass, aligned end-after to
		// btnSaveEventViewEdit; when the popup is not found nothing opens.
		if (verifyCriteriaValidity())
		{
			// show the custom popup covering the search criteria pane
			RichPopup popup = (RichPopup) ConsoleUtil.findComponentInRoot("viewNamePopup");
			
			if (popup != null)
			{
	            RichPopup.PopupHints hints = new RichPopup.PopupHints();
	            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, ConsoleUtil.findComponentInRoot("btnSaveEventViewEdit"));
	            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_END_AFTER);
	            popup.show(hints);
			}
		}
	}
	
	public void handleSaveFilter(ActionEvent ae)
	{
		// Delegates to handleEditFilter, so saving and editing share one path.
		handleEditFilter(ae);
	}
	
	
	private boolean verifyCriteriaValidity()
	{
		// Checks the panel before a search or save and reports each problem as an error message.
		// Date ranges are checked first and return false at once; otherwise the owner, issue ID
		// and include-members checks all run, so several messages can appear together.
		boolean valid = true;
		if (checkDateValidity(CHECK_LAST_UPDATED) || checkDateValidity(CHECK_EVENT_TRIGGERED))
		{
			// Each range is checked again to mark the right start-date field invalid; both fields
			// can be flagged in one call.
			if (checkDateValidity(CHECK_LAST_UPDATED))
			{
				ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("LAST_UPDATED")+":"+ConsoleUtil.getUiMessage("END_DATE_ERROR"));
				UIComponent dateComponent = (ConsoleUtil.findComponentInRoot("lastUpdStartDate"));
				if (dateComponent != null)
				{
					((RichInputDate)dateComponent).setValid(false);
				}
			}
			if (checkDateValidity(CHECK_EVENT_TRIGGERED)) 
			{

				ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("CREATED_DATE")+":"+ConsoleUtil.getUiMessage("END_DATE_ERROR"));

				UIComponent dateComponent = (ConsoleUtil.findComponentInRoot("eventTriggeredStartDate"));
				if (dateComponent != null)
				{
					((RichInputDate)dateComponent).setValid(false);
				}

			}

			return false;
		}
		else
		{
			IncidentConsole model = getModel();
			// Owner names are required only when a specific owner was chosen and criterion 4 is
			// enabled, or when there is no active filter.
			if (model.getSearchOwnerSpecified() 
					&& (model.getActiveFilter() == null || model.getActiveFilter().isEnabled(4)))
			{
				String srchUsers = model.getSelectedOwnerName();
				if (srchUsers == null || srchUsers.isEmpty())
				{
					ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("NO_OWNER_SPECIFIED"));
					UIComponent ownerComponent = (ConsoleUtil.findComponentInRoot("userLOV"));
					if (ownerComponent != null)
					{
						((RichInputText)ownerComponent).setValid(false);
					}
					valid = false;
				}
			}
			
			HashMap renderedFields = (HashMap<String,String>) model.getDetailedAttributesShown();
			UIComponent sysidComponent = ConsoleUtil.findComponentInRoot("ip_sys_ID");
			RichInputText txtIssueID = (RichInputText) sysidComponent;
			if (txtIssueID != null)
			{
				String issueID =  ((String)txtIssueID.getValue());
				if ((issueID == null || issueID.isEmpty()) && renderedFields.get("sys_issue_id") == "1")
				{
					ConsoleUtil.showErrorMessage(ConsoleUtil.getUiMessage("INVALID_SEARCH_ID"));
					valid = false;
				}
			}
			
			// Include-members values 0 and 2 need a target name or at least one target type; other
			// values need neither.
			String incTgtMem = model.getSelectedIncTgtMembers();
			if (incTgtMem != null)
			{
				try 
				{
					int includeMem = Integer.parseInt(incTgtMem);
					if (includeMem == 0 || includeMem == 2)
					{
						String srchTgtName = model.getSearchTargetName();
						List<String> srchTgtType = model.getSelectedTargetTypes();
						
						boolean isTgtSpecified = srchTgtName != null && !srchTgtName.isEmpty();
						boolean isTgtTypeSpecified = srchTgtType != null && srchTgtType.size() > 0;
						
						if (!isTgtSpecified && !isTgtTypeSpecified)
						{
							ConsoleUtil.showErrorMessage(UIUtils.getUiMessage("SEARCH_VALDN_INCLUDE_TGT_MEMBERS"));
							UIComponent tgtNameComponent = ConsoleUtil.findComponentInRoot("txtSearchTgtName");
							if (tgtNameComponent != null)
							{
								((RichInputText)tgtNameComponent).setValid(false);
							}
							valid = false;							
						}
					}
				}
				catch (NumberFormatException nfe)
				{
					// A non-numeric value is replaced by 1 in the model and only logged; it does
					// not make the criteria invalid.
					model.setSelectedIncTgtMembers(Integer.toString(1));
					mLogger.warning("Unexpected value for Incident Manager search, include members received as: " + incTgtMem, new Object[]{});
				}
			}
			
			return valid;
		}
	}
	
		
	private IncidentConsole getModel()
	{
		// Fetched through ConsoleUtil on each call rather than kept in the bean.
		return ConsoleUtil.getIncidentConsoleModel();
	}
	
	@SuppressWarnings("unused") 
	private ResourceBundle getRB()
	{
		// Loaded once, with the client locale current at first use.
		if (reqRB == null)
		{
			Locale currentLocale = NLSUtil.getClientLocale();
			reqRB = ResourceBundle.getBundle(EventSysMsg.class.getName(), currentLocale);
		}
		return reqRB;
	}

	private boolean checkDateValidity(int criteria)
	{
		// Returns true when a range is invalid: both dates set, the range form in use, the
		// matching criterion enabled (10 for last updated, 9 for triggered) and the start after
		// the end. Example: a start one day after the end gives true; equal dates give false
		// because after is strict.
		IncidentConsole model = getModel();
		switch (criteria)
		{
			case CHECK_LAST_UPDATED: 
			{
				if (model.getSearchLastUpdatedStartDate() == null || model.getSearchLastUpdatedEndDate() == null)
				{
					// we are fine on this if we want to show date range condition selected
					return false;
				}
				
				// A period without the range form passes; when both flags are set the range is
				// still checked.
				if (model.getSearchLastUpdatedByPeriod() && !model.getSearchLastUpdatedByDateRange())
				{
					// we are fine on last updated period selected
					return false;
				}

				if (model.getActiveFilter().isEnabled(10))
				{
					if (model.getSearchLastUpdatedStartDate().after(model.getSearchLastUpdatedEndDate())) 
					{
						return true;
					}
				}
				break;
			}
			
			case CHECK_EVENT_TRIGGERED: 
			{
				// Case of user not set the date as criteria
				if (model.getSearchEventTriggeredStartDate() == null || model.getSearchEventTriggeredEndDate() == null)
				{
					return false;
				}
				
				if (model.getSearchEventTriggeredByPeriod() && !model.getSearchEventTriggeredByDateRange())
				{
					// we are fine on last triggered period selected
					return false;
				}
				
				if (model.getActiveFilter().isEnabled(9))
				{
					if (model.getSearchEventTriggeredStartDate().after(model.getSearchEventTriggeredEndDate())) 
					{
						return true;
					}
				}
				break;
			}
			
			default: break;
		}
		
		return false;
	}

	/**
	 * Fired when a custom view is selected by user. This method changes the current view in the 
	 * application module's attribute and refreshes the search results for that view.
	 * @param ae 	ActionEvent that contains the viewID from UI context.
	 */
	public void handleCustomViewSelection(ActionEvent ae)
	{
		// Switches to the view named by the component's custViewID and custViewType attributes,
		// both read as jbo Numbers. Type 1 maps to STANDARD and other numbers to CUSTOM, a missing
		// type passes null, and a missing id changes nothing; the master table is refreshed in
		// every case.
		ConsoleUtil.getApplicationModuleForConsole();
		if (ae == null)
		{
			return;
		}
		UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
        Object objViewId = attribs.get("custViewID");
        Object objViewType = attribs.get("custViewType");
        
        int viewID = 0;
        int viewType = 0;
        if (objViewId != null)
        {
        	oracle.jbo.domain.Number numViewId = (oracle.jbo.domain.Number) objViewId;
        	viewID = (int) numViewId.intValue();
        	
        	String strViewType = null;

        	try 
        	{
        		IncidentConsole model = ConsoleUtil.getIncidentConsoleModel();
        		
        		if (objViewType != null)
        		{
        			oracle.jbo.domain.Number numViewType = (oracle.jbo.domain.Number) objViewType;

        			if (numViewType.intValue() == 1)
        			{
        				strViewType = "STANDARD";
        			}
        			else
        			{
        				strViewType = "CUSTOM";
        			}
        		}
        		
        		model.setCurrentViewID(numViewId.stringValue(), null, strViewType);
        		resetSelectionState(false, null, null);
        		ConsoleUtil.pprIncMgrPage();
        	}
        	catch (NumberFormatException nfe)
        	{
        		mLogger.severe("Got invalid format for custom view id: " + viewID, nfe);
        	}
        	catch (Exception ex)
        	{
        		mLogger.severe("Error fetching details for view id: " + viewID, ex);
        	}
        }

		RulesUtil.refreshUIById(MASTER_TABLE_PGL);
	}
	
	public void showViewDetails(ValueChangeEvent vce)
	{
	}
	
	/**
	 * This action handler refreshes the search results whenever
	 * the user specifies the issue type to be displayed.
	 * 
	 * @param  ae ActionEvent
	 * 			The component and other details are set in ae
	 */
	public void handleCurrentIssueTypeSelection(ActionEvent ae)
	{
		// The component's action attribute holds the issue type as a string. It becomes the
		// model's visible type, and pageFlowScope.listMode is set to EVENT when that type includes
		// event search, else INCIDENT; a missing or non-numeric value is logged and ignored.
		if (ae == null)
		{
			return;
		}
		
		UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
		
		Object currIssueType = attribs.get("action");
		
		if (currIssueType == null)
		{
			mLogger.severe("Invalid menu selected in Incident Manager table.", new Object[] {});
			return;
		}
		
		try 
		{	
			int intIssType = Integer.parseInt((String) currIssueType);
			IncidentConsole model = getModel();
			model.setCurrentVisibleIssueType(intIssType);
			if (ConsoleUtil.hasEventSearch(intIssType))
			{
				Map pageFlowScopeMap = (Map) AdfUtil.resolveVariable("pageFlowScope");
				String listMode = (String) pageFlowScopeMap.get("listMode");
				pageFlowScopeMap.put("listMode", "EVENT");
			}
			else
			{
				Map pageFlowScopeMap = (Map) AdfUtil.resolveVariable("pageFlowScope");
				pageFlowScopeMap.put("listMode", "INCIDENT");
			}
			ConsoleUtil.refreshMasterDetailComponent();
		}
		catch (NumberFormatException nfe)
		{
			mLogger.severe("Invalid menu selected in Incident Manager table. " +
					"Cannot parse issue type to be displayed", nfe);
		}
	}
	
	public boolean isContextDisplayForMultipleTargets()
	{
		// Whether the context can hold several targets: true outside target scope and for an empty
		// target name; otherwise true only for the composite, aggregate, aggregate service,
		// cluster, group, redundancy group, service or system types checked through TargetUtil.
		boolean couldHaveAggregate = true;
		
		IncidentConsole evtModel = getModel();
		if ( !evtModel.isTargetScope())
		{
			couldHaveAggregate = true; // all targets in Global and group scope
		}
		else if (evtModel.isTargetScope() && ! evtModel.getInputTargetName().equals("")) {
			FacesContext facesContext = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
			
			String tgtType = evtModel.getInputTargetType();
			couldHaveAggregate = TargetUtil.isComposite(request, tgtType) 
				|| TargetUtil.isAggregate(request, tgtType) || 
				TargetUtil.isAggregateService(request, tgtType) ||
				TargetUtil.isCluster(request, tgtType) ||
				TargetUtil.isComposite(request, tgtType) ||
				TargetUtil.isGroup(request, tgtType) ||
				TargetUtil.isRedundancyGroup(request, tgtType) ||
				TargetUtil.isService(request, tgtType) ||
				TargetUtil.isSystem(request, tgtType);
		}
		return couldHaveAggregate;
	}
	
	private void logDebug(String msg)
    {
        // Prefixes the class name so console lines are easy to find in the fine-level log.
        mLogger.fine("ConsoleView : " + msg);
    }
    
    public void handleRemoveCriteria(ActionEvent ae)
    {
    	// Removes one criterion: its UI components are hidden, the model drops it, the search box
    	// redraws, and the clicked component's state is marked initial.
    	if (ae == null || ae.getComponent() == null)
    	{
    		return;
    	}
    	
		UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
		String searchAttributeName = (String) attribs.get("searchAttribute");
		
    	SearchManager sm = SearchManager.getInstance();
    	SearchAttribute sa = (SearchAttribute) sm.getSearchMap().get(searchAttributeName);
    	List<String> componentsToHide = sa.getSearchUIComponentNames();
    	
    	setRenderForUIComponents(componentsToHide, false);
    	
		IncidentConsole model = getModel();
		model.removeSearchCriteria(sa);
		ConsoleUtil.refreshSeachBox();
		actionItem.markInitialState();
    }
    
    /**
     * Custom validator for accepting incident id
     * @param facesContext UI context
     * @param uIComponent UI component whose value is to be validated
     * @param object value to be validated 
     */
	@SuppressWarnings("unused")
	public void validateIncidentId(FacesContext facesContext, UIComponent uIComponent, Object object) 
	{
		// Empty or blank input passes. Otherwise the value must parse as a positive int and be at
		// most 37 characters long, and only one message is shown, an int problem winning over
		// length. Example: "0" and "-4" fail as not positive, "abc" fails to parse.
		boolean isValidInt = false;
		boolean isValidLen = false;
		String inputId = (String)object;
        if (inputId == null || inputId.trim().length() == 0)
        {
        	return;
        }
        
        int intId = 0;
        String invalidIntMsg = ConsoleUtil.getUiMessage("INVALID_SEARCH_ID");
        String invalidLenMsg = ConsoleUtil.getUiMessage("INVALID_SEARCH_ID_LENGTH");

        try
        {
        	intId = Integer.parseInt(inputId);
        	if (intId > 0)
        	{
        		isValidInt = true;
        	}
        	if (inputId.length() <= 37)
        	{
        		isValidLen = true;
        	}

        } 
        catch (NumberFormatException nfe) 
        {
        	isValidInt = false;
        }
        
        if ( !isValidInt || !isValidLen) 
        {
        	if ( !isValidInt)
        	{
        		ConsoleUtil.showErrorMessage(invalidIntMsg);
        	}
        	else
        	{
        		ConsoleUtil.showErrorMessage(invalidLenMsg);
        	}
            ((RichInputText)uIComponent).setValid(false);
        }


	}
	
    /**
     * Custom validator for searchable attributes
     * @param facesContext UI context
     * @param uIComponent UI component whose value is to be validated
     * @param object value to be validated 
     */
	@SuppressWarnings("unused")
	public void validateSearchCriteria(FacesContext facesContext, UIComponent uIComponent, Object object) 
	{
		// Queues an owner-required error when a specific owner is chosen but no name is entered;
		// the value being validated is not itself checked.
		FacesContext fc = FacesContext.getCurrentInstance();
		String name = (String)object;
		        
		IncidentConsole model = getModel();
		if (model.getSearchOwnerSpecified())
		{
			String srchUsers = model.getSelectedOwnerName();
			if (srchUsers == null || srchUsers.isEmpty())
			{
				FacesMessage message =  new FacesMessage(FacesMessage.SEVERITY_ERROR, ConsoleUtil.getUiMessage("NO_OWNER_SPECIFIED"), null);

				fc.addMessage(uIComponent.getClientId(fc), message);
			}
		}
	}
	
	public void onTableSelect(SelectionEvent selectionEvent)
	{
		// Rebuilds the selection from the table that fired the event. Refresh is switched off
		// while the rows are read and switched back on after the loop; each selected row becomes
		// an IssueSummary while the per-type counters are counted, then the model gets one ID or
		// the list and the master-detail area is redrawn.
		ConsoleUtil.resetRefreshCondition(false);
		GenericTableSelectionHandler.makeCurrent(selectionEvent);
		// Lists and queue are replaced before the table type is checked, so an event from a table
		// with no known issueType still empties the selection.
		selIssueIDs = new ArrayList<String>();
		selIssues = new ArrayList<IssueSummary>();
		issuesToProcess = new LinkedList<IssueSummary>();
		
		Map attribs = selectionEvent.getComponent().getAttributes();
		String tableIssueType = (String)attribs.get("issueType");
		String iteratorName = null;
		// ISSUE tables read through IssueList1Iterator and EVENT tables through
		// EventList2Iterator.
		if ("ISSUE".equals(tableIssueType))
		{
			iteratorName = "IssueList1Iterator";
		}
		else if ("EVENT".equals(tableIssueType))
		{
			iteratorName = "EventList2Iterator";
		}
		else
		{
			return;
		}
		
	    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
	    DCIteratorBinding _tableIteratorBinding = bc.findIteratorBinding(iteratorName);
	    RichTable _table = (RichTable)selectionEvent.getSource();
	    Object _selectedRowData = _table.getSelectedRowData();
	    JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
	    if (_nodeBinding == null) {
	        return;
	    }
	    Key _rwKey = _nodeBinding.getRowKey();
	    if (_rwKey != null) 
	    {
	        // The key's string form makes the clicked row current before the iterator's row set is
	        // read.
	        _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));
	    }

	    RowSetIterator issueIter = _tableIteratorBinding.getRowSetIterator();

	    countTotal = issueIter.getFetchedRowCount();
	    // Counters and ticket state start over for each selection; disableJIRAUpdate starts true
	    // and the rows below may clear it.
	    mNumIncToUpdate = 0;
	    mNumPbmToUpdate = 0;
	    mNumEvtToUpdate = 0;
	    disableJIRAUpdate = true;
	    mRemoveJIRA = false;
	    
	    String issueId = null;
	    String issueType = null;
	    
	    RowKeySet rks = _table.getSelectedRowKeys();
	    // Row_Key and Row_Key_Set are stored for later reads, getRowKeySet among them.
	    ConsoleUtil.setSessionObject("Row_Key", _rwKey);
	    ConsoleUtil.setSessionObject("Row_Key_Set", rks);
	    
	    ViewRowImpl selectedNode = null;
	    
	    if (rks.size() == 1)
	    {
			if (selectionEvent.getAddedSet().size() == 0)
			{
				String s = "true";
			}
	    }
	    
	    Iterator rksIterator = rks.iterator();
	    List key = null;
	    
	    int currCounter = 0;
	    int myCounter = 0;

        while (rksIterator.hasNext()) 
        {
        	key = (List)rksIterator.next();

    	    selectedNode = (ViewRowImpl)((CollectionModel)_table.getValue()).getRowData(key);
    	    if (selectedNode == null)
    	    {
    	    	return;
    	    }
    	    String selectedIssueId = null;
    	    String issueNum = null;
    		String tgtName = null;
    		Date closedDate = null;
    	    
    	    String attrIssueId = null;
    	    String attrAutoClear = null;
    	    String attrMsg = null;
    	    boolean isIssueAck = false;
    	    String issueOwner = null;
    	    int selIssueType;
    	    
    	    // Event rows use EventSeqId as their ID, IsAutoClose for auto-clear and LocalizedMsg
    	    // as text, and are typed 3 and never acknowledged. Issue rows read IssueId, IssueNum,
    	    // IssueType, AutoClear, AckValue, Owner and the ticket columns.
    	    if ("EVENT".equals(tableIssueType))
    	    {
        	    attrIssueId = "EventSeqId";
    	    	issueNum = (selectedNode.getAttribute("EventSeqId")).toString();
        		attrAutoClear = "IsAutoClose";
        	    selIssueType = 3;
        	    issueType = Integer.toString(selIssueType);
    		    attrMsg = "LocalizedMsg";
    		    oracle.jbo.domain.Date jboDateClosed = (oracle.jbo.domain.Date) selectedNode.getAttribute("ClosedDate");
    		    // An open event row has no ClosedDate, so its closed date stays null.
    		    closedDate = jboDateClosed == null ? null : EventUtility.getJavaDate(jboDateClosed.timestampValue());
    		    isIssueAck = false;
    	    }
    	    else
    	    {
    		    attrIssueId = "IssueId";
    	    	issueNum = (selectedNode.getAttribute("IssueNum")).toString();
        		attrAutoClear = "AutoClear";
        	    issueType = (selectedNode.getAttribute("IssueType")).toString();
        	    selIssueType = Integer.parseInt(issueType);
    		    attrMsg = "SummaryLocalizedLabel";
        		closedDate = null;
        		String issueAck = (String) selectedNode.getAttribute("AckValue");
        		isIssueAck = issueAck.equals("YES") ? true : false;
        		
        		Object owner = selectedNode.getAttribute("Owner");
        		
        		// An absent owner or <SYSTEM> is stored as the empty string.
        		if (owner == null || "<SYSTEM>".equals(owner.toString()))
        		{
        			owner = "";
        		}
        		issueOwner = owner.toString();
        		
        	    // JIRA update stays disabled for external tickets
        	    String ticketType = (String) selectedNode.getAttribute("TicketType");
        	    if (!"EXT".equals(ticketType) && !"SR".equals(ticketType)) {
        	    	disableJIRAUpdate = false;
        	    }
        	    
        	    // With several rows, mBulkJIRA and mJIRAURL end up from the last issue row read,
        	    // set to null when its ticket type is not JIRA.
        	    if (ticketType != null && ticketType.equals("JIRA"))
        	    {
        	    	mBulkJIRA = (String) selectedNode.getAttribute("TicketId");
        	    	mJIRAURL = EventUtility.constructURLFromJIRAID(mBulkJIRA);
        	    }
        	    else
        	    {
        	    	mBulkJIRA = null;
        	    	mJIRAURL = null;
        	    }
    	    }

    		Raw tempIssueId = (Raw) selectedNode.getAttribute(attrIssueId);
		
    		// Access auto clear flag - will set in issue summary and also keep the int value of auto_clear
    		int issueAutoClear =
    				((oracle.jbo.domain.Number) (selectedNode.getAttribute(attrAutoClear))).intValue();
    		
    		int issueOpen = ((oracle.jbo.domain.Number) (selectedNode.getAttribute("OpenStatus"))).intValue();

    		// Access adr_aware flag - will set in issue summary and also keep the int value of is_adr_aware
    		int adrIssue = ((oracle.jbo.domain.Number) (selectedNode.getAttribute("IsAdrAware"))).intValue();

    		// The flag columns are numbers and only the value 1 counts as true. Example:
    		// OpenStatus 0 or 2 both make the issue closed.
    		boolean isIssueAutoClear = (issueAutoClear == 1);
    		boolean isIssueOpen = (issueOpen == 1);

    		boolean isADRIssue = (adrIssue == 1);
		
    		selIssueIDs.add(tempIssueId.stringValue());
		
    		String issueMsg = (selectedNode.getAttribute(attrMsg)).toString();
    		// Access last updated date
    		oracle.jbo.domain.Date jboDateUpd =
    				(oracle.jbo.domain.Date) selectedNode.getAttribute("LastUpdatedDate");
    		// Last updated is held in GMT and converted to the JVM default zone for the summary.
    		Date issueLastUpd = NLSUtil.getConvertedTimestamp(jboDateUpd.getValue(), "GMT+00:00", TimeZone.getDefault().getID());

		
    		Object oTgtName = selectedNode.getAttribute("TargetName");
		
    		if (oTgtName != null)
    		{
    			tgtName = oTgtName.toString();
    		}
    		if (currCounter == 0)
    		{
    			mDefaultDisplayTZ = NLSUtil.getDefaultTimeZone();
    		}
    		
		
    		IssueSummary issueSummary =
    				new IssueSummary(tempIssueId.stringValue(), selIssueType, issueLastUpd, issueNum, issueMsg, tgtName, closedDate, isIssueAutoClear, isIssueOpen, isIssueAck, isADRIssue, issueOwner);
    		selIssues.add(issueSummary);
		
		// Types outside 1 to 3 get a summary but no count.
		switch (selIssueType)
		{
			case 1:
	    	    mNumIncToUpdate++;
				break;

			case 2:
	    	    mNumPbmToUpdate++;
				break;
				
			case 3:
	    	    mNumEvtToUpdate++;
				break;

			default: break;
		}
    	myCounter++;
        logDebug("Count : " + myCounter + ", msg = " + issueMsg);	    
    }
        mCountSelected = mNumIncToUpdate + mNumPbmToUpdate + mNumEvtToUpdate;
        
	    logDebug("TOTAL Count : " + mCountSelected);
	    logDebug("===============");
	    
	    ConsoleUtil.resetRefreshCondition(true);
	    // More than one counted row sends the ID list to the model, otherwise the first ID;
	    // issueType is the one from the last row read.
	    if (mCountSelected > 1)
	    {
	    	issueId = "MULTIPLE";
	    	getModel().setState(issueType, selIssueIDs, null);
	    }
	    else
	    {
	    	issueId = selIssueIDs.get(0);
	    	getModel().setState(issueType, issueId, null);
	    }
	    // Selected IDs and type are kept in the session for other components of the page.
	    ConsoleUtil.setSessionObject("Issue_Id", selIssueIDs);
	    ConsoleUtil.setSessionVar("Issue_Type", issueType);
	    ConsoleUtil.refreshMasterDetailComponent();
	}
	
	public void prepareUserSelector(ActionEvent ae)
	{
		// Prepares the user selector: the BULK_UPDATE context allows one user, other contexts
		// several. Only users are listed, and the owner typed so far becomes the search text.
		if (ae == null)
		{
			return;
		}

		UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
		
		UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
		Object oContext = attribs.get("actionContext");
		
		if (oContext != null && "BULK_UPDATE".equals((String) oContext))
		{
			// select owner dialog
			userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
		}
		else
		{
			userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
		}
		
		// Fewer than two rows narrows the lookup to users who can view that issue. It reads
		// selIssues.get(0), so it applies only when a row is selected.
		if (mCountSelected < 2 && selIssues != null && !selIssues.isEmpty())
		{
			// One issue selected
			IssueSummary issue = selIssues.get(0);
			userSelector.setResourceId(issue.getIssueId());
			userSelector.setPrivName("VIEW_ISSUES");
		}
		
		userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
		
		// pass on the owner entered so far for the bulk update
		String ownerSearchText = getBulkOwner();
		
		userSelector.setSearchPrincipalName(ownerSearchText);
		
		UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
	}
	
	public void returnFromUserSelector(ReturnEvent re)
	{
		// Ignored when the dialog returns no bean or no principals. For the BULK_UPDATE context
		// only the first principal becomes mBulkOwner; other contexts change nothing here.
		UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
		if (bean == null)
		{
			return;
		}
		
		// Would be null if cancel clicked
		List <EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
		if (principals == null || principals.size() == 0)
		{
			return;
		}
		
		UIXComponent actionItem = (UIXComponent) re.getSource();
        Map attribs = actionItem.getAttributes();
		Object oContext = attribs.get("actionContext");
		if (oContext != null && "BULK_UPDATE".equals((String) oContext))
		{
			// This is for selecting owner for bulk update
			mBulkOwner = principals.get(0).getPrincipalName();
		}
	}
	
	public void validateUser(FacesContext facesContext, UIComponent uIComponent, Object object) 
	{
		// Delegates to UIUtils.validateUser.
		UIUtils.validateUser(facesContext, uIComponent, object);
	}
	
	private void doBulkUpdate(String nameOfCommand)
	{
		// Skip-notification defaults to false for callers that have no dialog choice.
		doBulkUpdate(nameOfCommand, false);
	}
	
	private void doBulkUpdate(String nameOfCommand, boolean skipNotification)
	{
		// A null command does nothing. More than one selected row goes through the progress
		// dialog, which then drives processIssueUpdates; a single row is updated at once through
		// the command handler registered for the name.
		if (nameOfCommand == null)
		{
			return;
		}
		
		// If more than one updates selected, we will be launching progress indicator
		if (mCountSelected > 1)
		{
			launchProgress(nameOfCommand);
		}
		else // do single command processing now
		{
			IssueSummary issue = selIssues.get(0);
			CommandHandler cmdHandler = 
					EventsIntgManager.getInstance().getCommandHandler(nameOfCommand);
			
			HashMap attribs = new HashMap();
			// The command's attributes give the issue type as a string and mark the console as the
			// launcher.
			attribs.put("actionIssueType", Integer.toString(issue.getIssueType()));
			attribs.put("actionLaunch", "INCIDENT_MANAGER");
			attribs.put("numberOfRows", mCountSelected);
			
			Command cmd = new Command(nameOfCommand, attribs, mCountSelected);
			// Any command other than BULK_ISSUE_CLEAR resets the skip flag, so the next clear
			// dialog starts with notifications kept.
			if (!"BULK_ISSUE_CLEAR".equals(nameOfCommand))
			{
				setSkipNotification(false);
			}
			processCommand(cmdHandler, cmd, issue);
			// The refresh reads selIssues.get(0), so the selection must still be in place when it
			// runs.
			refreshDataAfterSingleUpdate();
		}
	}
	
	/**
	 * This method propagates changes from single issue updates
	 * back to the UI component.
	 * In case of single issue update, we get the information we
	 * need through the IssueSummary objects that are member variables
	 * of this class.
	 */
	private void refreshDataAfterSingleUpdate()
	{
		// In target scope, target name and type go into the inter-page message parameters before
		// the list is refreshed. Type 3 refreshes the event list, anything else the issue list for
		// that type; graph data is recomputed only when the manage view is bound.
		IncidentConsole model = getModel();
		if (model.isTargetScope())
	    {
		      InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
		      ipm.getParams().put("target", model.getInputTargetName());
		      ipm.getParams().put("type", model.getInputTargetType());
	    }

		IssueSummary issue = selIssues.get(0);
		int voType = issue.getIssueType();
		if (voType == 3)
		{
			// Event VO
			ConsoleUtil.refreshEventListVO(true);
		}
		else
		{
			// Issue VO
			ConsoleUtil.refreshIssueListVO(true, voType);
		}
		refreshHeaderInDashboard();
		if (getPglManageView() != null)
		{
			getModel().setDataForGraphs();
			ConsoleUtil.pprIncMgrPage();
		}
	}
	
	/**
	 * Gets the action (in NLS indicative of resource in resource bundle) 
	 * for the currently triggered single record update action.
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getSingleUpdateAction()
	{
		// Maps commandName and the first selected issue's type to a detail-action key. Acknowledge
		// maps type 1 to the incident key and every other type to the problem key, clear and add
		// comment switch on 1, 2 and 3, and other combinations return null.
		String action = null;
		IssueSummary oneIssue = selIssues.get(0);
		int type = oneIssue.getIssueType();
		if ("BULK_ACKNOWLEDGE".equals(commandName))
		{
			if (type == 1)
			{
				action = "INCIDENT_DETAIL_ACKNOWLEDGE";
			}
			else
			{
				action = "PROBLEM_DETAIL_ACKNOWLEDGE";
			}
		}
		else if ("BULK_ISSUE_CLEAR".equals(commandName))
		{
			switch (type)
			{
				case 1:
					action = "INC_DETAIL_CLEAR";
					break;

				case 2:
					action = "PROBLEM_DETAIL_CLEAR";
					break;

				case 3:
					action = "EVENT_DETAIL_CLEAR";
					break;

				default: break;
			}
		}
		else if ("BULK_ADD_COMMENT".equals(commandName))
		{
			switch (type)
		    {
				case 1:
		        case 2:
				{
					action = "ISSUE_DETAIL_ADD_COMMENT";
					break;
				}
				case 3:
				{
					action = "EVENT_DETAIL_ADD_COMMENT";
					break;
				}
				default: break;
		    }
	    }
	    else if ("BULK_SUPPRESS".equals(commandName))
	    {
	    	action = "ISSUE_DETAIL_SUPPRESS";
	    }
	    else if ("MANAGE_BULK".equals(commandName))
	    {
	    	action = "EDIT_ISSUE_WORKFLOW_ATTRIBS";
	    }
		return action;
	}
	
	/**
	 * All bulk updates that do not require a form to be shown, are
	 * invoked using this handler. Basically, this method sets the 
	 * command to be processed and then calls doBulkUpdate for
	 * the ones that user has chosen for updation.
	 * @param ae
	 * 		ActionEvent object with details of component firing the 
	 * 		action event
	 */
	public void handleBulkIssueUpdate(ActionEvent ae)
	{
		// Runs the command named by the component's action attribute with polling stopped around
		// it. For several rows only the progress dialog has been launched when startPoll runs, so
		// polling resumes while the dialog processes.
		if (ae == null)
		{
			return;
		}
		
		stopPoll(ae);
		
		UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
		
		commandName = (String) attribs.get("action");
		
		
		doBulkUpdate(commandName);
		
		startPoll(ae);
    }
	
	// Confirms a bulk update dialog. A non-empty owner must be an existing user, otherwise the
	// dialog keeps its error and nothing runs. If the user check fails with SQLException, the
	// dialog shows a system error and nothing runs.
	public void handleMultipleUpdatesDialog(DialogEvent de)
	{
		if (de == null)
		{
			return;
		}
		
		if (de.getOutcome() == DialogEvent.Outcome.ok || de.getOutcome() == DialogEvent.Outcome.yes)
		{
			refreshHeaderInDashboard();
			String errMsgKey = "USER_DO_NOT_EXIST";
			String defaultErrMsg = "User does not exist";
			String errMsgDetailKey = "USER_DO_NOT_EXIST_DETAIL"; 
			String defaultErrMsgDetail = "Enter name of an existing user";

			// send owner for validation
			RichInputText inputIssueOwner = (RichInputText) ConsoleUtil.findComponentInRoot("incUpdOwner");
			// A missing owner field counts as empty, which skips the user check.
			String ownerValue = inputIssueOwner == null ? "" : (String) inputIssueOwner.getValue();

			if ( !RulesUtil.isEmpty(ownerValue))
			{
				ownerValue = ownerValue.trim();
				try
				{
					if ( !ConsoleUtil.isValidEmUser(ownerValue))
					{
						FacesContext fc = FacesContext.getCurrentInstance();
						inputIssueOwner.setValid(false);
						FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
								EventMessageUtil.getLocalizedLabel(locale, errMsgKey, RSCBUNDLE_EVENT_UI, defaultErrMsg), 
								EventMessageUtil.getLocalizedLabel(locale, errMsgDetailKey, RSCBUNDLE_EVENT_UI, defaultErrMsgDetail));
						fc.addMessage(inputIssueOwner.getClientId(fc), message);

						return;
					}
				} 
				catch (SQLException se)
				{
					errMsgKey = "ERR_VALIDATE_SYSTEM_ERROR";
					defaultErrMsg = "Unable to validate user due to system error.";
					mLogger.severe("Unable to validate user", se);
					FacesContext fc = FacesContext.getCurrentInstance();
					inputIssueOwner.setValid(false);
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
							EventMessageUtil.getLocalizedLabel(locale, errMsgKey, RSCBUNDLE_EVENT_UI, defaultErrMsg), null);
					fc.addMessage(inputIssueOwner.getClientId(fc), message);

					return;
				}

			}
		
			
			UIXComponent actionItem = (UIXComponent) de.getSource();
	        Map attribs = actionItem.getAttributes();
			
			// The command comes from the dialog's action attribute. BULK_ACKNOWLEDGE also stops
			// polling first, and the skip choice bound through keep/skipNotification is passed
			// along.
			commandName = (String) attribs.get("action");
			
			if ("BULK_ACKNOWLEDGE".equals(commandName))
			{
				stopPoll(new ActionEvent((UIXComponent)de.getSource()));
			}
			
			doBulkUpdate(commandName, isSkipNotification());
		}
	}
	
	// Configures and opens the progress dialog. Its method binding calls processIssueUpdates back
	// for each step, cancel and close go to cancelBulkUpdateOperation and closeBulkUpdateDialog,
	// and the value starts at 0 of 100, which processIssueUpdates reads as its step number. Always
	// returns null.
	private String launchProgress(String cmdName)
	{
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{viewScope.consoleView.processIssueUpdates}");

		// The progress indicator calls back the same bean method on each step
		ph.setValue(0);
		ph.setMaximum(100);
		ph.setDisplayAllProgressTexts(true);
		String taskName = "";
		// Task title by command; a command not listed keeps an empty title.
		if ("BULK_ISSUE_CLEAR".equals(cmdName))
		{
			taskName = ConsoleUtil.getUiMessage("CLEAR_PERMENANTLY");
		} 
		else if (cmdName.equals("MANAGE_BULK"))
		{
			taskName = ConsoleUtil.getUiMessage("MANAGE_WORKFLOW");
		}
		else if (cmdName.equals("BULK_SUPPRESS"))
		{
			taskName = ConsoleUtil.getUiMessage("SUPPRESS");
		}
		else if (cmdName.equals("BULK_ADD_COMMENT"))
		{
			taskName = ConsoleUtil.getUiMessage("ADD_COMMENT");
		}
		else if (cmdName.equals("BULK_ACKNOWLEDGE"))
		{
			taskName = ConsoleUtil.getUiMessage("ACKNOWLEDGE");
		}
		else if (cmdName.equals("BULK_UPDATE_JIRA_ID"))
		{
			taskName = ConsoleUtil.getUiMessage("UPDATE_JIRA_ID");
		}
		
		if (!"BULK_ISSUE_CLEAR".equals(cmdName))
		{
			setSkipNotification(false);
		}
		
		ph.setTaskName(taskName);
		ph.setFailureMessage(ConsoleUtil.getUiMessage("BULK_UPD_FAILED_TITLE"));
		ph.setSuccessMessage(ConsoleUtil.getUiMessage("BULK_UPD_SUCCESS_TITLE"));
		ph.setCancelButtonVisible(true);
		ph.setOnCancelMethod("#{viewScope.consoleView.cancelBulkUpdateOperation}");
		
		ph.setOnDlgCloseMethod("#{viewScope.consoleView.closeBulkUpdateDialog}");

		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);

		// Do not refresh because we are not doing a background operation
		ph.setRefreshBasePage(false);

		ph.launchProgress();
		
		return null;
	}
	
	public void processIssueUpdates()
	{
		// One step per callback, chosen by the progress value: 0 records the selection in the
		// model, 3 checks validity and queues the issues to update, 9 reports how many are queued,
		// 10 to 89 updates one queued issue per call, 90 shows the error summary and 99 the
		// overall summary before marking the dialog COMPLETED at 100.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		ph.setDisplayAllProgressTexts(true);

		
		// Without a command the dialog jumps to 100 with a message and stops.
		if (commandName == null)
		{
			String noActionSelMsg = ConsoleUtil.getUiMessage("BULK_UPD_SELECT_ACTION");
			ph.setCurrentMessage(noActionSelMsg);
			ph.setValue(100);
			return;
		}
		
		// No return is needed: with the value at 100 none of the step branches below match.
		if (selIssues == null)
		{
			String noSelMsg = ConsoleUtil.getUiMessage("BULK_UPD_SELECT_ROW");
			ph.setCurrentMessage(noSelMsg);
			ph.setValue(100);
		}
		
		if (ph.getValue() == 0)
		{
			IncidentConsole model = getModel();

			// set selected issues list in the model
			// and then build string for output.
			model.setIssuesToUpdate(selIssues, commandName);
			List<String> step1Msgs = new ArrayList<String>();
			step1Msgs.add(getBulkUpdInstruction1() + " " + ConsoleUtil.getUiMessage("BULK_UPD_MSG1"));
			step1Msgs.add(ConsoleUtil.getUiMessage("BULK_UPD_MSG2_CANCEL"));
			
			if (isSkipNotification())
			{
				step1Msgs.add(ConsoleUtil.getUiMessage("BULK_SKIP_NOTIF_CHOICE_INFO"));
			}
			
			step1Msgs.add(SEPARATOR);
			step1Msgs.add(ConsoleUtil.getUiMessage("BULK_UPD_STEP1_HEADING_ANALYSIS"));
			
			ph.setCurrentMessage(UIUtils.getFormattedMsg(step1Msgs, NEW_LINE));

			ph.setValue(3);
		}
		else if (ph.getValue() == 3)
		{
			IncidentConsole model = getModel();
			
			// Only issues the model marks UPDATE_TO_BE_DONE are queued; the rest keep the status
			// the check gave them and appear in the analysis text.
			model.checkValidityForUpdate(commandName);
			
			String dispMsg = model.getFormattedIssueUpdateAnalysis();
			
			// Mark these Issues to be updated
			Iterator procIssueIter = model.getIssuesToUpdate().values().iterator();
			HashMap<String,IssueSummary> toBeUpdated = new HashMap<String,IssueSummary>();
			while (procIssueIter.hasNext())
			{
				EventUpdateStatus currIssueStatus = (EventUpdateStatus) procIssueIter.next();
				if (currIssueStatus.getStatus().equals(Status.UPDATE_TO_BE_DONE))
				{					
					issuesToProcess.push(currIssueStatus.getIssue());
				}
			}
			
			ph.setCurrentMessage(dispMsg);
			ph.setValue(9);
		}
		else if (ph.getValue() == 9)
		{
			
			List<String> step2Msgs = new ArrayList<String>();
			step2Msgs.add(SEPARATOR);
			step2Msgs.add(ConsoleUtil.getUiMessage("BULK_UPD_STEP2_HEADING_PROCESSING"));
			
			int countToProcess = issuesToProcess.size();
			if (countToProcess == 0)
			{
				step2Msgs.add(ConsoleUtil.getUiMessage("BULK_UPD_MSG_NOTHING_TO_PROCESS"));
			}
			else
			{
				// Example: three queued issues fill the message parameter with "3".
				String [] nlsP = new String [] {Integer.toString(issuesToProcess.size())};
				step2Msgs.add(ConsoleUtil.getUiMessage("BULK_UPD_MSG_ATTEMPT_PROCESS", nlsP));
			}
			
			ph.setCurrentMessage(UIUtils.getFormattedMsg(step2Msgs, NEW_LINE));
			ph.setValue(10);
		}
		else if (ph.getValue() >=10 && ph.getValue() < 90)
		{
				// process one issue from the list per call
				if (selIssues != null && selIssues.size() > 0)
				{
					// The step is 80 divided by the selected count in integer math. Example: three
					// rows give 26, so the value goes 10, 36, 62, 88 and the next call finds the
					// queue empty and sets 90; with more than 80 rows the step is 0 and the value
					// stays at 10 until the queue empties.
					int countUpd = selIssueIDs.size();
					int phIncrement = (80/countUpd);
					
					IncidentConsole model = getModel();
					
					IssueSummary currIssue = null;
					HashMap<String,Object> attribs = null;
					
						int issueType = 0;
						
						if ((issuesToProcess.iterator()).hasNext())
						{
							currIssue = issuesToProcess.pop();
							issueType = currIssue.getIssueType();
							attribs = constructBulkUpdateMap(currIssue, commandName);
							
					    	EventUpdateStatus issueStatus = null;
							
							String currUpdMsg = "";
							
							String iNum = currIssue.getIssueNum();
							CommandHandler cmdHandler =
									EventsIntgManager.getInstance().getCommandHandler(commandName);
							HashMap attrForCmd = new HashMap();
							attrForCmd.put("actionIssueType", Integer.toString(issueType));
							attrForCmd.put("actionLaunch", "INCIDENT_MANAGER");
							attrForCmd.put("numberOfRows", 10);
							
							Command cmd = new Command(commandName, attrForCmd, mCountSelected);
							
							// Each issue goes through the command handler with the current skip
							// choice, and its resulting status replaces the model's entry under
							// the issue number.
							issueStatus = processCommand(cmdHandler, cmd, currIssue, isSkipNotification());
					    	model.setIssueToUpdate(iNum, issueStatus);
					    	
					    	currUpdMsg = model.getStatusMessage(issueStatus, commandName,
					    			cmdHandler.isGroupLargeNumberOfEvents);
							
							ph.setCurrentMessage(currUpdMsg);
					    	ph.setValue(ph.getValue()+phIncrement);
						}
						else
						{
							// An empty queue ends processing at 90 so the next callback shows the
							// error summary.
							ph.setValue(90);
						}
				}
		}
		else if (ph.getValue() == 90)
		{
			StringBuffer sbErrSummary = new StringBuffer();
			sbErrSummary.append(SEPARATOR);
			sbErrSummary.append(NEW_LINE);
			sbErrSummary.append(ConsoleUtil.getUiMessage("BULK_UPD_STEP3_HEADING_ERROR_SUMMARY"));
			sbErrSummary.append(NEW_LINE);
			
			IncidentConsole model = getModel();
			sbErrSummary.append(model.getFormattedBulkUpdateSummaryOfErrors());

			ph.setCurrentMessage(sbErrSummary.toString());
			ph.setValue(99);
		}
		else if (ph.getValue() == 99)
		{
			List<String> summaryMsgs = new ArrayList<String>();			
			summaryMsgs.add(SEPARATOR);
			summaryMsgs.add(ConsoleUtil.getUiMessage("BULK_UPD_STEP4_HEADING_OVERALL_SUMMARY"));			
			List<String> msgs = getModel().getIssueUpdateSummaryMessages();
			summaryMsgs.addAll(msgs);
			
			String summMsg = UIUtils.getFormattedMsg(summaryMsgs);
			
			ph.setCurrentMessage(summMsg);
			ph.setValue(100);
			ph.setStatus(ProgressHandler.Status.COMPLETED);
		}

	}


	public String closeBulkUpdateDialog()
	{
		// Runs when the progress dialog closes. The list is refreshed and the selection rebuilt
		// first, and after a cancel the selection is cleared; the model's summary lines, joined by
		// spaces, are then shown, and when the manage view is bound the graphs are recomputed and
		// polling restarted.
		refreshDataAfterBulkUpdate();
		
		StringBuffer sb = new StringBuffer();
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		if (ph.getStatus().equals(ProgressHandler.Status.CANCELLED))
		{
			sb.append(ConsoleUtil.getUiMessage("BULK_UPD_CANCEL_MESSAGE") + " ");
			
			// Force the selection to be blanked
			resetSelectionState(false, null, null);
		}
		
		List summaryMsgs = getModel().getIssueUpdateSummaryMessages();
		sb.append(UIUtils.getFormattedMsg(summaryMsgs, " "));
	   	
	    ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, sb.toString(), null);	

	    setStartPoll(false);
		refreshHeaderInDashboard();
		if (getPglManageView() != null)
		{
			getModel().setDataForGraphs();
			ConsoleUtil.startPoll();
			ConsoleUtil.pprIncMgrPage();
		}
		
		return "";
	}
	
	private void refreshDataAfterBulkUpdate()
	{
		// Reloads the list after a bulk update and rebuilds the selection from the rows that still
		// exist. Each old ID is searched for by resetting the view object and walking its rows; a
		// found row yields a fresh IssueSummary and key, and an ID that is not found drops out.
		IncidentConsole model = getModel();
		if (model.isTargetScope())
	    {
	      InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
	      ipm.getParams().put("target", model.getInputTargetName());
	      ipm.getParams().put("type", model.getInputTargetType());
	    }

		// Refresh data of VO and restore selection for the issues still remaining
		IssueSummary issue = selIssues.get(0);
		int voType = issue.getIssueType();

		List <String> updatedIssueIDs = new ArrayList<String>();
		List <IssueSummary> updatedIssues = new ArrayList<IssueSummary>();

		
		LinkedList <String> oldIssueIDs = new LinkedList<String>();
		
		// push puts each ID at the head, so IDs are looked up in reverse selection order.
		for (String id : selIssueIDs)
		{
			oldIssueIDs.push(id);
		}
		
		RichTable table = null;
		  IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

		  ViewObjectImpl voImpl = null;

		  RowKeySetImpl rks = new RowKeySetImpl();
		  ArrayList keyList = new ArrayList();

		  Object eventList;
		  if (voType == 3)
		  {
			  // Event VO
			  ConsoleUtil.refreshEventListVO(true);
			  eventList = am.getEventList();
			  table = (RichTable) ConsoleUtil.findComponentInRoot(EVENT_LIST_TABLE);

		  }
		  else
		  {
			  // Issue VO
			  ConsoleUtil.refreshIssueListVO(true, voType);
			  eventList = (IssueListVOImpl)am.getIssueList();
			  table = (RichTable) ConsoleUtil.findComponentInRoot(INC_PRB_LIST_TABLE);
		  }

		  int voRowCount = ((ViewObjectImpl)eventList).getRowCount();
		  if (table != null)
		  {
			  table.getSelectedRowKeys();

			  int rowCount = voRowCount;
			  while ( oldIssueIDs.iterator().hasNext())
			  {
				  // Reset the VO to search again, otherwise the call below to next() fails
				  ((ViewObjectImpl)eventList).reset();
				  
				  EventListVORowImpl eRow = new EventListVORowImpl();
				  IssueListVORowImpl iRow = new IssueListVORowImpl();

				  String voIssueId = null;
				  String anOldId = oldIssueIDs.pop();
				  // The scan runs while rows remain by count or the view object still has rows;
				  // rows without an ID are skipped and the scan stops at the first match.
				  for (int i = 0; i < rowCount || ((ViewObjectImpl)eventList).hasNext(); i++)
				  {
					  ((ViewObjectImpl) eventList).next();
					  Row r = ((ViewObjectImpl)eventList).getCurrentRow();
					  if (voType == 3)
					  {
						  eRow = (EventListVORowImpl) r;
						  if (eRow == null || eRow.getEventSeqId() == null)
						  {
							  continue;
						  }
						  voIssueId = eRow.getEventSeqId().stringValue();
					  }
					  else
					  {
						  iRow = (IssueListVORowImpl) r;
						  if (iRow == null || iRow.getIssueId() == null)
						  {
							  continue;
						  }
						  voIssueId = iRow.getIssueId().stringValue();
					  }
					  if (voIssueId.equals(anOldId))
					  {	  
						  

						  String selectedIssueId = null;
						  String issueNum = null;
						  String tgtName = null;
						  Date closedDate = null;
						  boolean isIssueAck = false;
						  oracle.jbo.domain.Date jboDateClosed = null;
						  oracle.jbo.domain.Date jboDateUpd = null;
						  Raw tempIssueId = null;
						  String issueMsg = null;
						  Object oTgtName = null;
						  String issueType = null;

		    	    
						  int selIssueType;
						  int issueAutoClear;
						  int issueOpen;
						  int adrAware;

						  // Issue rows supply their issue number, type and ack value; event rows
						  // leave the number null and are typed 3 and unacknowledged.
						  if (voType == 3)
						  {
							  selIssueType = 3;
							  issueType = Integer.toString(selIssueType);
							  jboDateClosed =  eRow.getClosedDate();
							  closedDate = jboDateClosed == null ? null : EventUtility.getJavaDate(jboDateClosed.dateValue());
							  isIssueAck = false;
							  tempIssueId = eRow.getEventSeqId();
							  issueAutoClear = eRow.getIsAutoClose().intValue();
							  issueOpen = eRow.getOpenStatus().intValue();
							  adrAware = eRow.getIsAdrAware().intValue();
							  issueMsg = eRow.getLocalizedMsg();
							  jboDateUpd = eRow.getLastUpdatedDate();
							  oTgtName = eRow.getTargetName();
						  }
						  else
						  {
							  issueNum = iRow.getIssueNum().stringValue();
							  issueType = iRow.getIssueType().stringValue();
							  selIssueType = Integer.parseInt(issueType);
							  closedDate = null;
							  String issueAck = iRow.getAckValue();
							  isIssueAck = ("YES".equals(issueAck) ? true : false);
							  tempIssueId = iRow.getIssueId();
							  issueAutoClear = iRow.getAutoClear().intValue();
							  issueOpen = iRow.getOpenStatus().intValue();
							  adrAware = iRow.getIsAdrAware().intValue();
							  issueMsg = iRow.getSummaryLocalizedLabel();
							  jboDateUpd = iRow.getLastUpdatedDate();
							  oTgtName = iRow.getTargetName();
						  }

						  boolean isIssueAutoClear = (issueAutoClear == 1);
						  boolean isIssueOpen = (issueOpen == 1);
							    	    
						  // Last updated is converted from GMT to the JVM default zone, as in
						  // onTableSelect.
						  Date issueLastUpd = NLSUtil.getConvertedTimestamp(jboDateUpd.getValue(), "GMT+00:00", TimeZone.getDefault().getID());

						  if (oTgtName != null)
							  tgtName = oTgtName.toString();

						  // Built without an owner argument, unlike in onTableSelect, and any adr
						  // value above zero counts as true here.
						  IssueSummary issueSummary = new IssueSummary(tempIssueId.stringValue(),
								  selIssueType, issueLastUpd, issueNum, issueMsg, tgtName, closedDate, 
								  isIssueAutoClear, isIssueOpen, isIssueAck, adrAware > 0);
						  updatedIssues.add(issueSummary);
						  keyList.add(r.getKey());
						  updatedIssueIDs.add(anOldId);
						  break;
					  }
				  }
			  }
			  rks.add(keyList);
		  }

		// reset the found list
		selIssueIDs = new ArrayList<String>();
		selIssues = new ArrayList<IssueSummary>();
		issuesToProcess = new LinkedList<IssueSummary>();
		countTotal = 0;
	    mCountSelected = 0;
	    mNumIncToUpdate = 0;
	    mNumPbmToUpdate = 0;
	    mNumEvtToUpdate = 0;
	    
	    int inScopeIds = updatedIssueIDs.size();
	    for(int counter = 0; counter < inScopeIds ; counter++)
	    {
	    	String scopedId = updatedIssueIDs.get(counter);
	    	IssueSummary scopedIssue = updatedIssues.get(counter);
	    		
	    	selIssueIDs.add(scopedId);
	    	selIssues.add(scopedIssue);
	    	int currIType = scopedIssue.getIssueType();
	    	
	    	switch (currIType)
	    	{
				case 1:
		    	    mNumIncToUpdate++;
					break;

				case 2:
		    	    mNumPbmToUpdate++;
					break;
					
				case 3:
		    	    mNumEvtToUpdate++;
					break;

				default: break;
	    	}
	    }
	    
        mCountSelected = mNumIncToUpdate + mNumPbmToUpdate + mNumEvtToUpdate;
        countTotal = voRowCount;
        // lookUpOldSelection true keeps the lists just rebuilt and hands them to the model,
        // leaving the table selection as it is.
        resetSelectionState(true, selIssueIDs, Integer.toString(voType));
    	ConsoleUtil.refreshMasterDetailComponent();

	}
	
	public void cancelBulkUpdateOperation()
	{
		// Runs when the user cancels the progress dialog: the current message becomes the cancel
		// notice plus the model's summary so far, which is left out when null.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		List <String> summaryMsgs = new ArrayList<String>(); 
		summaryMsgs.add(SEPARATOR);
		String strCancel = ConsoleUtil.getUiMessage("BULK_UPD_CANCEL_MESSAGE");
		summaryMsgs.add(strCancel);
		summaryMsgs.add(SEPARATOR);
		summaryMsgs.add(ConsoleUtil.getUiMessage("BULK_UPD_STEP4_HEADING_OVERALL_SUMMARY"));
		List<String> msgs = getModel().getIssueUpdateSummaryMessages();
		if (msgs != null)
		{
			summaryMsgs.addAll(msgs);	
		}
		String summMsg = UIUtils.getFormattedMsg(summaryMsgs, NEW_LINE);
		
		ph.setCurrentMessage(summMsg);
	}
	
	/**
	 * Gets the instruction to be shown in the bulk update dialog.
	 * An NLS message from resource bundle is loaded depending on
	 * what type of issues are currently selected. Name params if any
	 * are plugged in.
	 * 
	 */
	private String getBulkUpdInstruction1()
	{
		// Event counts take precedence: any selected event gives COUNT_EVENTS even if incidents
		// were selected too. Example: 2 incidents and 3 problems give COUNT_INC_PBM with
		// parameters "2" and "3".
		String [] params = null;
		String nlsId = null;
		if (mNumEvtToUpdate > 0)
		{
			nlsId = "COUNT_EVENTS";
			params = new String [] {""+mNumEvtToUpdate};
		}
		else
		{
			if (mNumIncToUpdate > 0 && mNumPbmToUpdate > 0)
			{
				nlsId = "COUNT_INC_PBM";
				params = new String [] {"" + mNumIncToUpdate, "" + mNumPbmToUpdate};
			}
			else if (mNumIncToUpdate > 0)
			{
				nlsId = "COUNT_INCIDENTS";
				params = new String [] {"" + mNumIncToUpdate};				
			}
			else if (mNumPbmToUpdate > 0)
			{
				nlsId = "COUNT_PROBLEMS";
				params = new String [] {"" + mNumPbmToUpdate};								
			}
		}
		return ConsoleUtil.getUiMessage(nlsId, params);
	}
	
	private HashMap<String,Object> constructBulkUpdateMap(IssueSummary issue, String command)
	{
		// Builds the attribute map for one issue. BULK_ACKNOWLEDGE puts only ACKNOWLEDGEMENT with
		// a null value, the key itself being the signal; MANAGE_BULK adds each non-empty form
		// field; any other command gets an empty map.
		HashMap<String,Object> attribsMap = new HashMap<String,Object>(); 
		

		if ("BULK_ACKNOWLEDGE".equals(command))
		{
			attribsMap.put("ACKNOWLEDGEMENT", null);			
		}
		else if (command.equals("MANAGE_BULK"))
		{
			if (mBulkAck)
			{
				attribsMap.put("ACKNOWLEDGEMENT", null);
			}
			// Resolution state is per type: incidents take mBulkResState, problems
			// mBulkProblemResState, and events get none.
			switch (issue.getIssueType())
			{
			case 1:
				if (mBulkResState != null && !mBulkResState.isEmpty())
				{
					attribsMap.put("RES_STATE", mBulkResState);
				}
				break;
				
			case 2:
				if (mBulkProblemResState != null && !mBulkProblemResState.isEmpty())
				{
					attribsMap.put("RES_STATE", mBulkProblemResState);
				}
				break;

			default: break;
			}

			if (mBulkOwner != null && !mBulkOwner.isEmpty())
			{
		    	attribsMap.put("OWNER", mBulkOwner);
			}
			// Escalation is stored as an Integer and priority as the PriorityCode for its number,
			// so both form strings must be numeric.
			if (mBulkEscLvl != null && !mBulkEscLvl.isEmpty())
			{
		    	attribsMap.put("ESCALATION", new Integer(mBulkEscLvl));
			}
			if (mBulkPriority != null && !mBulkPriority.isEmpty())
			{
		    	attribsMap.put("PRIORITY", 
		    			PriorityCode.getPriorityCode(Integer.parseInt(mBulkPriority)));
			}
			// Removing the ticket wins over setting one, and either way JIRA_SKIP_EXCEPTION is
			// added; an empty mBulkJIRA adds neither key.
			if(mRemoveJIRA)
			{ 
				attribsMap.put("REMOVE_JIRAID", true);
				attribsMap.put("JIRA_SKIP_EXCEPTION", true);
			} 
			else
			{
				if (!(mBulkJIRA==null || mBulkJIRA.equals(""))) {
					attribsMap.put("JIRAID", mBulkJIRA); 
					attribsMap.put("JIRA_SKIP_EXCEPTION", true);
				} 
			}
				
		}

		return attribsMap;
		
	}
	
	
	public void prepareDataForBulkEdit(PopupFetchEvent popupEvt)
	{
        // Runs when a bulk popup opens: clears the form fields and clear choices, records the
        // command from the popup's action attribute, builds the instruction lines and stops
        // polling.
        bulkUpdateCounter = 0;
        mBulkResState = null;
    	mBulkOwner = null;
    	mBulkPriority = null;
    	mBulkComment = null;
    	mBulkEscLvl = null;
    	mBulkAck = false;
    	selectedStatefulClearChoice = null;
    	mClearSpecifiedDate = null;

        UIXComponent actionItem = (UIXComponent) popupEvt.getSource();
        Map attribs = actionItem.getAttributes();
        commandName = (String) attribs.get("action");
		prepareBulkIssueUpdateInstructions();

		if ("MANAGE_BULK".equals(commandName))
		{
			mCommandForBulkUpdate = "MANAGE_BULK";
			// For a single selected issue the form starts from that issue's ack flag and owner, so
			// the dialog shows its current values.
			mAllowAttribUpdate = true;
			// Save Ack flag and Owner of the single selected issue
			if (mCountSelected == 1)
			{
				IssueSummary oneIssue = selIssues.get(0);
				mBulkAck = oneIssue.isAcknowledged();
				mBulkOwner = oneIssue.getIssueOwner();
			}
		}
		else if ("BULK_ADD_COMMENT".equals(commandName))
		{
			// BULK_ADD_COMMENT disables attribute updates. Opening MANAGE_BULK enables them again.
			mAllowAttribUpdate = false;
			mCommandForBulkUpdate = "BULK_ADD_COMMENT";
		}
		
		stopPoll(new ActionEvent((UIXComponent) popupEvt.getSource()));
		
	}
	
	
    public List<SelectItem> getSuppressionOptions()
    {
        return mSuppressionOptions;
    }

    private void prepareBulkIssueUpdateInstructions()
	{
    	// Instruction lines per command; clear adds a blank line and a problem-specific warning
    	// when problems are selected. Suppression choices are rebuilt for every command from
    	// mDefaultDisplayTZ.
    	mBulkIssueUpdateInstructions = new ArrayList<String>();
		if ("BULK_ISSUE_CLEAR".equals(commandName))
		{
			mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
			// Add a blank line after first message to keep the appearance good.
			mBulkIssueUpdateInstructions.add(NEW_LINE);
			mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("CONFIRM_CLEAR_MULTIPLE_MSG"));

			if (mNumPbmToUpdate > 0)
			{
				mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("CONFIRM_CLEAR_MULTIPLE_PBM_MSG"));
			}
		}
		else if ("MANAGE_BULK".equals(commandName))
		{
			mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
			mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("BULK_UPD_MANAGE_INSTRUCTION"));
		}
		else if ("BULK_SUPPRESS".equals(commandName))
		{
			mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
			mBulkIssueUpdateInstructions.add(ConsoleUtil.getUiMessage("SUPPRESS_INSTRUCTIONS_INC"));
		}
		else if ("BULK_ADD_COMMENT".equals(commandName))
		{
			mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
		}
		else if ("BULK_UPDATE_JIRA_ID".equals(commandName))
		{
			mBulkIssueUpdateInstructions.add(getBulkUpdInstruction1());
		}
		
		// Initialize Suppression Options
		mSuppressionOptions = ConsoleUtil.getChoicesToSuppress(mDefaultDisplayTZ, 1);
	}
	
	public List <String> getBulkIssueUpdateInstructions()
	{
		return mBulkIssueUpdateInstructions;
	}

	// Suppression date and clear choice from the bulk form, sent by processCommand for
	// BULK_SUPPRESS and cleared by prepareDataForBulkEdit.
	protected Date mClearSpecifiedDate;
	
	protected String selectedStatefulClearChoice;

	private List<String> bulkUpdErrorMessages;

    public Date getCurrentDate()
	{
		// The current time from a Calendar built for the client locale.
		return Calendar.getInstance(NLSUtil.getClientLocale()).getTime();
	}

	public void setClearSpecifiedDate(Date param)
	{
		mClearSpecifiedDate = param;
	}
	public Date getClearSpecifiedDate()
	{
		return mClearSpecifiedDate;
	}
	

	public String getSelectedStatefulClearChoice()
	{
		// Falls back to SUPPRESS_UNTIL_CLEAR_SEVERITY on the first read after
		// prepareDataForBulkEdit clears it.
		if (selectedStatefulClearChoice == null)
		{
			selectedStatefulClearChoice = "SUPPRESS_UNTIL_CLEAR_SEVERITY";
		}
		
		return selectedStatefulClearChoice;
	}

	public void setSelectedStatefulClearChoice(String value)
	{
		selectedStatefulClearChoice = value;		
	}
	
	private EventUpdateStatus processCommand(CommandHandler cmdHandler, Command cmd, IssueSummary issue)
	{
		// Passes skip notification as false.
		return processCommand(cmdHandler, cmd, issue, false);
	}
	
	private EventUpdateStatus processCommand(CommandHandler cmdHandler, 
			Command cmd, IssueSummary issue, boolean skipNotification)
	{

		// The command is set on the handler before doAction. MANAGE_BULK uses the map from
		// constructBulkUpdateMap and BULK_SUPPRESS the date and clear choice; a non-null comment
		// goes in as _userComment for every command, SKIP_NOTIFICATION only for clear, and a
		// ticket set or removal only for BULK_UPDATE_JIRA_ID.
		cmdHandler.setCommand(cmd);
		HashMap<String, Object> attrMap = new HashMap<String,Object>();
		
		if (commandName.equals("MANAGE_BULK"))
		{
			attrMap = constructBulkUpdateMap(issue, commandName);
		}
		else if (commandName.equals("BULK_SUPPRESS"))
		{
			// New suppression attributes
			attrMap.put("SuppressionDate", getClearSpecifiedDate());
			attrMap.put("SuppressionChoice", getSelectedStatefulClearChoice());			
		}

		// An empty comment is still sent, since only null is left out.
		if (mBulkComment != null)
		{
			attrMap.put("_userComment", mBulkComment);			
		}
		
		
		if (commandName.equals("BULK_ISSUE_CLEAR") && skipNotification)
		{
			attrMap.put("SKIP_NOTIFICATION", "YES");
		}
		
		if (commandName.equals("BULK_UPDATE_JIRA_ID"))
		{
			if (mRemoveJIRA) {
				attrMap.put("REMOVE_JIRAID", true);
			} else
			{
				attrMap.put("JIRAID", mBulkJIRA);
			}
		}
		
		return cmdHandler.doAction(issue, attrMap);		
	}

	private void resetSelectionState(boolean lookUpOldSelection, List<String> issueIDs, String issueType)
	{
		// Points the model at the given issues, or at NONE when the list is empty or the type
		// missing. With lookUpOldSelection false the lists, queue and counters are emptied and the
		// row selection on both tables cleared.
		IncidentConsole model = getModel();
		if (issueIDs != null && issueIDs.size() != 0 && issueType != null)
		{
			if (issueIDs.size() == 1)
			{
				model.setState(issueType, issueIDs.get(0), null);
			}
			else
			{
				model.setState(issueType, issueIDs, null);
			}
		}
		else
		{
			model.setState("NONE", "NONE", null);
		}
		
		if (!lookUpOldSelection)
		{
			selIssueIDs = new ArrayList<String>();
			selIssues = new ArrayList<IssueSummary>();
			issuesToProcess = new LinkedList<IssueSummary>();
			countTotal = 0;
			mCountSelected = 0;
			mNumIncToUpdate = 0;
			mNumPbmToUpdate = 0;
			mNumEvtToUpdate = 0;
			
			RichTable table = null;
			table = (RichTable) ConsoleUtil.findComponentInRoot(EVENT_LIST_TABLE);
			if (table != null && table.getSelectedRowKeys() != null)
			{
				table.getSelectedRowKeys().clear();
			}
			table = (RichTable) ConsoleUtil.findComponentInRoot(INC_PRB_LIST_TABLE);
			if (table != null && table.getSelectedRowKeys() != null)
			{
				table.getSelectedRowKeys().clear();
			}
		}
	}

	public void newGraphrefreshListener(DialogEvent dialogEvent)
	{
		// Closes the chart dialog; a null event is ignored. A non-ok outcome leaves edit mode and
		// drops the graph attributes. On ok a complete chart is checked for duplicates and then
		// added or recomputed; an incomplete one gets one message, title first, then type, then
		// attributes.
		if (dialogEvent == null)
		{
			return;
		}
		
		FacesContext fc = FacesContext.getCurrentInstance();
		UIComponent component = dialogEvent.getComponent();
		
		if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok && dialogEvent.getOutcome() != DialogEvent.Outcome.yes)
		{
			dashboardSectionEdit = false;
			getModel().setGraphAttributesObject(null);
		}
		else
		{
			String graphType = getModel().getGraphAttributesObject().getGraphType();
			String graphTitle = getModel().getGraphAttributesObject().getGraphTitle();
			String graphMainAttribute = getModel().getGraphAttributesObject().getAttribute2();
			String graphAggregateAttribute = getModel().getGraphAttributesObject().getAttribute1();
			
			if (graphType != null && graphTitle != null
					&& (graphMainAttribute != null || graphAggregateAttribute != null))
			{
				// Each error path returns before the startPoll at the end, so polling stays paused
				// while the dialog shows the message.
				if (!getModel().validateGraphSection())
				{
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
							EventMessageUtil.getLocalizedLabel(locale, "GRAPH_SECTION_ALREADY_EXISTS",
									RSCBUNDLE_EVENT_UI, "Charts section already exists"),
							EventMessageUtil.getLocalizedLabel(locale, "GRAPH_SECTION_ALREADY_EXISTS_DETAIL",
									RSCBUNDLE_EVENT_UI, "Charts section already exists.Enter different parameters."));
					fc.addMessage(component.getClientId(fc), message);
					return;
				}
				
				if (!dashboardSectionEdit)
				{
					getModel().refreshListener();
				}
				else
				{
					getModel().setDataForGraphs();
				}
				dashboardSectionEdit = false;
				
				if (getPglGraphDashboard() != null)
				{
					AdfUtil.addPartialTarget(pglGraphDashboard);
				}
			}
			else
			{
				if (graphTitle == null)
				{
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
							EventMessageUtil.getLocalizedLabel(locale, "INVALID_GRAPH_TITLE",
									RSCBUNDLE_EVENT_UI, "Please enter Graph Title"),
							EventMessageUtil.getLocalizedLabel(locale, "INVALID_GRAPH_TITLE",
									RSCBUNDLE_EVENT_UI, "Please enter Graph Title"));
					fc.addMessage(component.getClientId(fc), message);
					return;
				}
				if (graphType == null)
				{
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
							EventMessageUtil.getLocalizedLabel(locale, "INVALID_GRAPH_TYPE",
									RSCBUNDLE_EVENT_UI, "Please enter Graph Type"),
							EventMessageUtil.getLocalizedLabel(locale, "INVALID_GRAPH_TYPE",
									RSCBUNDLE_EVENT_UI, "Please enter Graph Type"));
					fc.addMessage(component.getClientId(fc), message);
					return;
				}
				if (graphMainAttribute == null && graphAggregateAttribute == null)
				{
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
							EventMessageUtil.getLocalizedLabel(locale, "INVALID_GRAPH_MAIN_ATTRIBUTE",
									RSCBUNDLE_EVENT_UI, "Please enter Graph Main Attribute"),
							EventMessageUtil.getLocalizedLabel(locale, "INVALID_GRAPH_MAIN_ATTRIBUTE",
									RSCBUNDLE_EVENT_UI, "Please enter Graph Main Attribute"));
					fc.addMessage(component.getClientId(fc), message);
					return;
				}
			}
		}
		// Reached after a non-ok outcome or a successful save.
		startPoll(new ActionEvent((UIXComponent)dialogEvent.getSource()));
	}

	// Kept as the negation of addChartByNonOobGraphs by both setters, which also redraw the
	// add-chart layout.
	private boolean addChartByNormalWay = true;

	public void setAddChartByNonOobGraphs(boolean param)
	{
		addChartByNonOobGraphs = param;
		addChartByNormalWay = !param;
		if (pglAddChart != null)
		{
			AdfUtil.addPartialTarget(pglAddChart);
		}
	}

	public boolean getAddChartByNonOobGraphs()
	{
		return addChartByNonOobGraphs;
	}

	public void setAddChartByNormalWay(boolean param)
	{
		addChartByNormalWay = param;
		addChartByNonOobGraphs = !param;
		if (pglAddChart != null)
		{
			AdfUtil.addPartialTarget(pglAddChart);
		}
	}

	public boolean getAddChartByNormalWay()
	{
		return addChartByNormalWay;
	}

	public void applyFilterOnView(List<FilterItem> filterAttributeValues)
	{
		// Adds the given filters, reapplies the view's filters, clears the startPoll flag and
		// redraws the header.
		getModel().addFiltersOnView(filterAttributeValues);
		getModel().applyFilterOnView();
		setStartPoll(false);
		refreshHeaderInDashboard();
	}

	public void clickStatusLink(ActionEvent actionEvent)
	{
		// Turns a status link's name attribute into one filter item and applies it; names are
		// matched ignoring case. OPEN, ESCALATED, FATAL, UNASSIGNED and UNACKNOWLEDGED each set
		// attribute, value and localized labels.
		UIXComponent actionItem = (UIXComponent)actionEvent.getSource();
		Map attribs = actionItem.getAttributes();
		String linkName = (String)attribs.get("name");
		
		String attrib = "";
		String attribLabel = "";
		String value = "";
		String valueLabel = "";
		FilterItem fi = null;
		
		if ("OPEN".equalsIgnoreCase(linkName))
		{
			attrib = "OpenStatus";
			attribLabel = ConsoleUtil.getUiMessage("OPEN_STATUS");
			value = "OPEN_RECORDS_ONLY";
			valueLabel = ConsoleUtil.getUiMessage("OPEN_RECORDS_ONLY");
		}
		else if ("ESCALATED".equalsIgnoreCase(linkName))
		{
			attrib = "Escalation";
			attribLabel = ConsoleUtil.getUiMessage("ESCALATED");
			value = "ESCALATED_RECORDS_ONLY";
			valueLabel = ConsoleUtil.getUiMessage("ESCALATED_RECORDS_ONLY");
		}
		else if ("FATAL".equalsIgnoreCase(linkName))
		{
			attrib = "Severity";
			attribLabel = ConsoleUtil.getUiMessage("SEVERITY_LABEL");
			value = "32";
			valueLabel = ConsoleUtil.getUiMessage("FATAL");
		}
		else if ("UNASSIGNED".equalsIgnoreCase(linkName))
		{
			attrib = "Assignment";
			attribLabel = ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL");
			value = "UNASSIGNED";
			valueLabel = ConsoleUtil.getUiMessage("UNASSIGNED");
		}
		else if ("UNACKNOWLEDGED".equalsIgnoreCase(linkName))
		{
			attrib = "Assignment";
			attribLabel = ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL");
			value = "NO";
			valueLabel = ConsoleUtil.getUiMessage("NO");
		}
		
		fi = new FilterItem(attrib, attribLabel, value, valueLabel);
		if (fi != null)
		{
			List<FilterItem> filterAttributeValues = new ArrayList<FilterItem>();
			filterAttributeValues.add(fi);
			getModel().addFiltersOnView(filterAttributeValues);
			getModel().applyFilterOnView();
		}
	}

	public void openIssueInNewTab(ActionEvent ae)
	{
		// Acts only when exactly one row is selected. The issue type picks the detail task flow; a
		// type outside 1 to 3 leaves the id empty and nothing opens. The URL is escaped before it
		// goes into the window.open script.
		if (mCountSelected == 1)
		{
			UIXComponent actionItem = (UIXComponent)ae.getSource();
			Map attribs = actionItem.getAttributes();
			IssueSummary issue = selIssues.get(0);
			String issueId = issue.getIssueId();
			int issueType = issue.getIssueType();
			String viewId = "";
			if (1 == issueType)
			{
				viewId = taskflowIdInc;
			}
			else if (2 == issueType)
			{
				viewId = taskflowIdPrb;
			}
			else if (3 == issueType)
			{
				viewId = taskflowIdEvt;
			}
			
			if (!viewId.isEmpty() && issueId != null)
			{
				String url = ControllerContext.getInstance().getViewActivityViewID(viewId) + "?issueID=" + issueId;
				ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getRenderKitService(FacesContext.getCurrentInstance(),
						ExtendedRenderKitService.class);
				StringBuilder script = new StringBuilder();
				script.append("window.open(\"" + escapeForScript(url) + "\");");
				erks.addScript(FacesContext.getCurrentInstance(), script.toString());
			}
		}
	}

	public void openIncidentInNewTab(ActionEvent ae)
	{
		UIXComponent actionItem = (UIXComponent)ae.getSource();
		Map attribs = actionItem.getAttributes();
		// Reads issueID and issueType from the component; issue type "1" opens the incident task
		// flow and any other value the problem flow. issueType must be present, since toString is
		// called on it.
		String issueID = (String)attribs.get("issueID");
		String issueType = attribs.get("issueType").toString();
		FacesContext ctx = FacesContext.getCurrentInstance();
		String taskflowURL = "";
		if ("1".equalsIgnoreCase(issueType))
		{
			taskflowURL = ControllerContext.getInstance().getViewActivityViewID(taskflowIdInc) + "?issueID=" + issueID;
		}
		else
		{
			taskflowURL = ControllerContext.getInstance().getViewActivityViewID(taskflowIdPrb) + "?issueID=" + issueID;
		}
		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getRenderKitService(ctx,
				ExtendedRenderKitService.class);
		StringBuilder script = new StringBuilder();
		script.append("window.open(\"" + escapeForScript(taskflowURL) + "\"); ");
		erks.addScript(FacesContext.getCurrentInstance(), script.toString());
	}

	public String getInstTipForLargeIncidents()
	{
		return ConsoleUtil.getUiMessage("INST_MSG_INCIDENT_CLEAR_JOB_CONSOLE", new String[] {"100"});
	}

	// Mirrors the splitter's collapsed state as toggled by handleSplitterEvent.
	boolean collapsed = false;

	public void setCollapsed(boolean collapsed)
	{
		this.collapsed = collapsed;
	}

	public boolean isCollapsed()
	{
		return collapsed;
	}

	public void handleSplitterEvent(ClientEvent clientEvent)
	{
		// Flips the server-side collapsed state on the client event and keeps the collapsed
		// property in step, then redraws header and splitter; the splitter binding must be set
		// before this runs.
		boolean serverSideCollapsedState = panelSplitter.isCollapsed();
		panelSplitter.setCollapsed(!serverSideCollapsedState);
		setCollapsed(!serverSideCollapsedState);
		refreshHeaderInDashboard();
		AdfUtil.addPartialTarget(panelSplitter);
	}

	public void setPanelSplitter(RichPanelSplitter panelSplitter)
	{
		this.panelSplitter = panelSplitter;
	}

	public RichPanelSplitter getPanelSplitter()
	{
		return panelSplitter;
	}

	public void jiraValueChangeListener(ValueChangeEvent valueChangeEvent)
	{
		// Stores the typed ticket id, rebuilds its URL from it and redraws plam3.
		String jiraID = (String)valueChangeEvent.getNewValue();
		mBulkJIRA = jiraID;
		mJIRAURL = EventUtility.constructURLFromJIRAID(mBulkJIRA);
		ConsoleUtil.updateUIComponent("plam3");
	}

	public void openTargetInNewTab(ActionEvent ae)
	{
		// Builds the target home page URL from the target and type attributes and opens it through
		// a window.open script added to the response.
		UIXComponent actionItem = (UIXComponent)ae.getSource();
		Map attribs = actionItem.getAttributes();
		String target = (String)attribs.get("target");
		String type = (String)attribs.get("type");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("target", target);
		paramsMap.put("type", type);
		String targetHomePageURL = IntegrationManager.getTargetHomepageURL(type, paramsMap);
		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getRenderKitService(FacesContext.getCurrentInstance(),
				ExtendedRenderKitService.class);
		StringBuilder script = new StringBuilder();
		script.append("window.open(\"" + escapeForScript(targetHomePageURL) + "\");");
		erks.addScript(FacesContext.getCurrentInstance(), script.toString());
	}

	/**
	 * Escapes a value so that it can be placed inside a double-quoted
	 * JavaScript string literal.
	 */
	private static String escapeForScript(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again. Example: a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
	}
}
