/*
 * Backs the Quick Trace handler tab of a JSF/ADF page. It wraps the page model's handler list in a
 * table model, which is cached on first access. It enables or disables the handler table's toolbar
 * buttons to match the row selection. It opens a create, create-like, edit or view dialog after
 * storing a mode string on the quick trace page model, checks the dialog input, and passes saves
 * to a progress region whose completion listener reloads the page data. Components are looked up
 * by ids prefixed with the "emT" template container. Most actions end by adding partial targets so
 * that only those regions re-render.
 */
package oracle.sysman.emas.view.logcfg;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.logcfg.LogConfigModel;
import oracle.sysman.emas.model.logcfg.QuickTraceHandlerData;
import oracle.sysman.emas.pagemodel.logcfg.LogConfigPageModel;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * QuickTraceConfigView bean home page beans for Quick Trace Handler Configuration page
 *
 */
public class QuickTraceConfigView
{
	/**
	 * Debug messages are logged at finest level, and each one is guarded by isFinestEnabled so
	 * that no string is built when that level is off.
	 */
	private static Logger m_log =
		Logger.getLogger("oracle.sysman.emas.view.logcfg.QuickTraceConfigView",
		"oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

	/**
	 * Resolved against the client locale when the bean is built, and supplies the dialog titles
	 * and every validation summary and detail message.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(), NLSUtil.getClientLocale());


	/**
	 * Passed to refreshData and setSelectedTab so the quick trace tab stays the selected tab after
	 * the page data is reloaded.
	 */
	public static final String QUICKTRACE_TAB_NAME = "tabQuickTrace";

	/**
	 * Caps the number of rows the table height is sized for in getQuickTraceHandlerTableHeight.
	 */
	private static final int MAX_ROWS = 15;
	/**
	 * Prefix of every component id looked up in this bean, so the ids resolve only while these
	 * components sit inside the naming container with this id.
	 */
	private static final String TEMPLATE_NAME = "emT";

	/**
	 * Looked up in view scope on each call, and used here only to check whether a handler name
	 * already exists.
	 */
	private LogConfigModel getModel()
	{
		LogConfigModel logConfigModel = (LogConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_logcfg_LogConfigModel", true);
		return logConfigModel;
	}

	/**
	 * Looked up in view scope on each call; its quick trace sub-model holds the handler list, the
	 * dialog mode and the dialog data used by nearly every action here.
	 */
	private LogConfigPageModel getPageModel()
	{
		LogConfigPageModel pageModel = (LogConfigPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_logcfg_LogConfigPageModel", true);
		return pageModel;
	}

	public QuickTraceConfigView()
	{
		super();
	}

	/**
	 * Assigned only once in this class, on first access in getQuickTraceHandlerData, so the same
	 * wrapper is returned for the rest of the view.
	 */
	private HandlerDataTableModel quickTraceHandlerDataTableModel = null;
	private UIXShowDetail quickTraceTab;

	/**
	 * Sets the <private UIXShowDetail quickTraceTab>
	 * @param tab the UI component for the tab show detail
	 */
	public void setQuickTraceTab(UIXShowDetail tab)
	{
		this.quickTraceTab = tab;
	}

	/**
	 * Get the <private UIXShowDetail quickTraceTab> UI UIXShowDetail component
	 */
	public UIXShowDetail getQuickTraceTab()
	{
		return this.quickTraceTab;
	}

	/**
	 * Get the table model which carries the quick trace handler configuration data
	 */
	public HandlerDataTableModel getQuickTraceHandlerData()
	{
		// Builds the wrapper lazily and, only at that moment, syncs the toolbar to the selection
		// state: a selected row enables the buttons, otherwise they are disabled, which also
		// clears the table selection.
		if (quickTraceHandlerDataTableModel == null)
		{
			quickTraceHandlerDataTableModel = new HandlerDataTableModel(
					this.getPageModel().getQuickTraceConfigPageModel().getQuickTraceHandlerData());
			if(quickTraceHandlerDataTableModel.getHasSelectedRow())	
				enableQuickTraceHandlerTableButtons();
			else
				disableQuickTraceHandlerTableButtons();
		}

		return quickTraceHandlerDataTableModel;
	}

	/**
	 * Enable the quick trace handler table buttons.
	 */
	private void enableQuickTraceHandlerTableButtons()
	{
		// get the quickTrace handler table toolbar components.
		FacesContext context = FacesContext.getCurrentInstance();
		// Each of the four buttons is changed only if it is currently disabled, so repeated calls
		// are harmless. A null check lets a button that is missing from the view be skipped, and
		// the icon, hover and pressed images are switched to their enabled variants.
		RichCommandToolbarButton button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_createLike");

		if (button != null && button.isDisabled())
		{
			button.setDisabled(false);
			button.setIcon("/images/createlike_ena.png");
			button.setHoverIcon("/images/createlike_ovr.png");
			button.setDepressedIcon("/images/createlike_dwn.png");
		}

		button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_edit");

		if (button != null && button.isDisabled())
		{
			button.setDisabled(false);
			button.setIcon("/images/update_ena.png");
			button.setHoverIcon("/images/update_ovr.png");
			button.setDepressedIcon("/images/update_dwn.png");
		}

		button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_view");

		if (button != null && button.isDisabled())
		{
			button.setDisabled(false);
			button.setIcon("/images/view_ena.png");
			button.setHoverIcon("/images/view_ovr.png");
			button.setDepressedIcon("/images/view_dwn.png");
		}

		button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_invokeQuickTraceDump");

		if (button != null && button.isDisabled())
		{
			button.setDisabled(false);
			// The dump button reuses the update images for its enabled state.
			button.setIcon("/images/update_ena.png");
			button.setHoverIcon("/images/update_ovr.png");
			button.setDepressedIcon("/images/update_dwn.png");
		}

		// The state changes above reach the browser only when the toolbar is re-rendered, so it is
		// added as a partial target.
		UIComponent toolbar = context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar");

		if (toolbar != null) addPartialTarget(toolbar);
	}

	/**
	 * A null or blank id is ignored, and the id is resolved from the view root; if no component is
	 * found, the other overload logs it and returns.
	 */
	private void addPartialTarget(String componentId)
	{
		if (null == componentId || componentId.trim().length() == 0) return;

		if (m_log.isFinestEnabled()) m_log.finest("adding the partial target for the component: " + componentId);

		UIComponent component = AdfUtil.viewRoot().findComponent(componentId);
		this.addPartialTarget(component);
		return;
	}

	/**
	 * Registers the component for partial re-rendering in the current response, and silently skips
	 * a null component.
	 */
	private void addPartialTarget(UIComponent component)
	{
		if (m_log.isFinestEnabled()) m_log.finest("component == null: " + (component == null ? "true" : "false"));

		if (component == null) return;

		AdfUtil.addPartialTarget(component);
	}

	/**
	 * Disable the quick trace handler table buttons.
	 */
	private void disableQuickTraceHandlerTableButtons()
	{
		// get the quickTrace handler table toolbar components.
		FacesContext context = FacesContext.getCurrentInstance();
		// Mirror of the enable path: only enabled buttons are changed, and all three images are
		// set to the same disabled picture.
		RichCommandToolbarButton button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_createLike");

		if (button != null && !button.isDisabled())
		{
			button.setDisabled(true);
			button.setIcon("/images/createlike_dis.png");
			button.setHoverIcon("/images/createlike_dis.png");
			button.setDepressedIcon("/images/createlike_dis.png");
		}

		button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_edit");

		if (button != null && !button.isDisabled())
		{
			button.setDisabled(true);
			button.setIcon("/images/update_dis.png");
			button.setHoverIcon("/images/update_dis.png");
			button.setDepressedIcon("/images/update_dis.png");
		}

		button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_view");

		if (button != null && !button.isDisabled())
		{
			button.setDisabled(true);
			button.setIcon("/images/view_dis.png");
			button.setHoverIcon("/images/view_dis.png");
			button.setDepressedIcon("/images/view_dis.png");
		}

		button = (RichCommandToolbarButton)context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar_invokeQuickTraceDump");

		if (button != null && !button.isDisabled())
		{
			button.setDisabled(true);
			button.setIcon("/images/update_dis.png");
			button.setHoverIcon("/images/update_dis.png");
			button.setDepressedIcon("/images/update_dis.png");
		}

		// After the toolbar is refreshed, the table's row selection is also cleared, so that
		// disabled buttons never sit next to a highlighted row.
		UIComponent toolbar = context.getViewRoot().findComponent(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar");

		if (toolbar != null) addPartialTarget(toolbar);

		//remove row selection.
		removeQuickTraceHandlerTableRowSelections();
		return;
	}

	/**
	 * Table selection listener that reads the first selected row and records its name as the page
	 * model's selected handler before enabling the buttons. An empty selection returns early and
	 * leaves the buttons as they are.
	 */
	public void processQuickTraceHandlerSelection(SelectionEvent event)
	{
		QuickTraceHandlerData quickTraceHandlerData = getSelectedQuickTraceHandlerData();

		if (quickTraceHandlerData == null)
		{
			if (m_log.isFinestEnabled()) m_log.finest("no quickTrace handler data found in selection. so returning ...");
			return;
		}

		String quickTraceHandlerName = quickTraceHandlerData.getHandlerName();

		this.getPageModel().getQuickTraceConfigPageModel().updateSelectedQuickTraceHandler(quickTraceHandlerName, false);
		enableQuickTraceHandlerTableButtons();
	}

	/**
	 * Get quicktrace handler table height to show only MaxRows number of rows.
	 */
	public int getQuickTraceHandlerTableHeight()
	{
		// A null list counts as zero handlers. With 20 handlers, for example, 20 and MAX_ROWS 15
		// are passed to SDKUtil.getTableHeight, with false as the third argument.
		int numQuickTraceHandlers = 0;
		ArrayList<QuickTraceHandlerData> quickTraceHandlerData = getPageModel().
				getQuickTraceConfigPageModel().getQuickTraceHandlerData();
		if (quickTraceHandlerData == null)
		{
			numQuickTraceHandlers = 0;
		}
		else
		{
			numQuickTraceHandlers = quickTraceHandlerData.size();
		}
		return SDKUtil.getTableHeight(numQuickTraceHandlers, MAX_ROWS, false);
	}

	/**
	 * Reads the selected rows of table qTHDT and returns the first one, or null when nothing is
	 * selected, even if several rows are selected.
	 */
	private QuickTraceHandlerData getSelectedQuickTraceHandlerData()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(
				TEMPLATE_NAME + ":qTHDT");

		ArrayList<QuickTraceHandlerData> quickTraceHandlers =
						(ArrayList<QuickTraceHandlerData>)TableUtilBean.getSelectedRowData(table);

		QuickTraceHandlerData quickTraceHandlerData = null;

		if (quickTraceHandlers != null && quickTraceHandlers.size() > 0)
		{
			quickTraceHandlerData = quickTraceHandlers.get(0);
		}
		return quickTraceHandlerData;
	}

	private void removeQuickTraceHandlerTableRowSelections()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		// Requires table qTHDT to be present in the view when called, since the cast result is
		// used without a check.
		RichTable quickTraceHandlerTable = (RichTable)context.getViewRoot().findComponent(TEMPLATE_NAME + ":qTHDT");
		quickTraceHandlerTable.getSelectedRowKeys().removeAll();
	}

	/**
	 * Popup fetch listener that lets the page model fill the dump popup's fields before the popup
	 * is rendered.
	 */
	public void initializeInvokeQuickTraceDumpPopup(PopupFetchEvent pfe)
	{
		getPageModel().getQuickTraceConfigPageModel().updateInvokeQuickTraceDumpPopupFields();
	}

	/**
	 * Returns the page model's navigation outcome. EMSystemException is rethrown unchanged. Any
	 * other exception is logged, the popup is hidden, the table and toolbar are refreshed, and the
	 * error goes to ViewUtilBean.handleException before an empty outcome is returned.
	 */
	public String handleOkInvokeQuickTraceDumpDialog()
	{
		try
		{
			return getPageModel().getQuickTraceConfigPageModel().invokeQuickTraceDump();
		}
		catch (EMSystemException e)
		{
			throw e;
		}
		catch (Exception ex)
		{
			m_log.severe("Error while invoking the quick trace dump", ex);
			RichPopup invokeQuickTraceDumpPopup = (RichPopup)AdfUtil.viewRoot().findComponent(TEMPLATE_NAME + ":invokeQuickTraceDumpPopup");
			invokeQuickTraceDumpPopup.hide();
			addPartialTarget(TEMPLATE_NAME + ":quickTraceHandlerDataTable");
			addPartialTarget(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar");
			ViewUtilBean.handleException(ex);
			return "";
		}
	}

	/**
	 * Cancels the dump popup, refreshes the table under both of its ids and the toolbar, and
	 * always returns an empty outcome.
	 */
	public String handleCancelInvokeQuickTraceDumpDialog()
	{
		addPartialTarget(TEMPLATE_NAME + ":qTHDT");
		RichPopup invokeQuickTraceDumpPopup = (RichPopup)AdfUtil.viewRoot().findComponent(TEMPLATE_NAME + ":invokeQuickTraceDumpPopup");
		invokeQuickTraceDumpPopup.cancel();
		addPartialTarget(TEMPLATE_NAME + ":quickTraceHandlerDataTable");
		addPartialTarget(TEMPLATE_NAME + ":quickTraceHandlerTableToolBar");
		return "";
	}

	/**
	 * Each launcher follows the same order: set the mode string, put the dialog title in
	 * pageFlowScope under "title", let the page model prepare data for that mode, then refresh the
	 * dialog regions and queue the script that opens the dialog. A null event component leaves
	 * everything unchanged.
	 */
	public void launchCreateQuickTraceHandlerDialog(ActionEvent event)
	{
		if (event.getComponent() == null) return;

		getPageModel().getQuickTraceConfigPageModel().setQuickTraceHandlerMode("CREATE");
		AdfUtil.pageFlowScope().put("title", m_bundle.getString("CREATE_QUICKTRACE_HANDLER_HEADER_MSG"));

		getPageModel().getQuickTraceConfigPageModel().initCreateQuickTraceHandlerData();
		AdfUtil.addScript("LogConfig.showCreateQuickTraceHandlerDialog();");
		refreshQuickTraceHandlerPopupData();
	}

	/**
	 * Re-renders the dialog's detail region and name field so they show the data the launcher just
	 * prepared.
	 */
	private void refreshQuickTraceHandlerPopupData()
	{
		addPartialTarget(TEMPLATE_NAME + ":quickTraceHandlerDailogDetailsData");
		addPartialTarget(TEMPLATE_NAME + ":quickTraceHandlerNameID");
	}

	public void launchEditQuickTraceHandlerDialog(ActionEvent event)
	{
		if (event.getComponent() == null) return;

		// EDIT mode: the page model prepares the dialog data through
		// initEditQuickTraceHandlerData.
		getPageModel().getQuickTraceConfigPageModel().setQuickTraceHandlerMode("EDIT");
		AdfUtil.pageFlowScope().put("title", m_bundle.getString("EDIT_QUICKTRACE_HANDLER_HEADER_MSG"));

		getPageModel().getQuickTraceConfigPageModel().initEditQuickTraceHandlerData();
		refreshQuickTraceHandlerPopupData();
		AdfUtil.addScript("LogConfig.showCreateQuickTraceHandlerDialog();");
	}

	public void launchCreateLikeQuickTraceHandlerDialog(ActionEvent event)
	{
		if (event.getComponent() == null) return;

		// CREATELIKE reuses the create title; the page model prepares the dialog data through
		// initCreateLikeQuickTraceHandlerData.
		getPageModel().getQuickTraceConfigPageModel().setQuickTraceHandlerMode("CREATELIKE");
		AdfUtil.pageFlowScope().put("title", m_bundle.getString("CREATE_QUICKTRACE_HANDLER_HEADER_MSG"));

		getPageModel().getQuickTraceConfigPageModel().initCreateLikeQuickTraceHandlerData();
		refreshQuickTraceHandlerPopupData();
		AdfUtil.addScript("LogConfig.showCreateQuickTraceHandlerDialog();");
	}

	public void launchViewQuickTraceHandlerDialog(ActionEvent event)
	{
		if (event.getComponent() == null) return;

		// VIEW mode: okOnEditQuickTraceHandler treats this mode as a plain close, and
		// checkQuickTraceHandlerErrors skips the size checks.
		getPageModel().getQuickTraceConfigPageModel().setQuickTraceHandlerMode("VIEW");
		AdfUtil.pageFlowScope().put("title", m_bundle.getString("VIEW_QUICKTRACE_HANDLER_HEADER_MSG"));

		getPageModel().getQuickTraceConfigPageModel().initViewQuickTraceHandlerData();
		refreshQuickTraceHandlerPopupData();
		AdfUtil.addScript("LogConfig.showCreateQuickTraceHandlerDialog();");
	}

	/**
	 * Dialog OK handler. DELETE mode does nothing, VIEW mode closes as a cancel, missing dialog
	 * data returns, and a failed check returns with the dialog still open. Only valid data reaches
	 * the save. The DELETE test calls equals on the mode, so the mode must be non-null here.
	 */
	public void okOnEditQuickTraceHandler(DialogEvent event)
	{
		if (m_log.isFinestEnabled()) m_log.finest("ok button clicked on the edit quick tracehandler page");

		if (getPageModel().getQuickTraceConfigPageModel().getQuickTraceHandlerMode().equals("DELETE")) return;

		if ("VIEW".equals(getPageModel().getQuickTraceConfigPageModel().getQuickTraceHandlerMode()))
		{
			cancelOnEditQuickTraceHandler(null);
			return;
		}

		QuickTraceHandlerData hData = getPageModel().getQuickTraceConfigPageModel().getQuickTraceHandlerDialogData();

		if (hData == null)
		{
			if (m_log.isFinestEnabled()) m_log.finest("no quick trace handler data to save. " +
				 "retuning ...");

			return;
		}

		boolean errors = checkQuickTraceHandlerErrors(hData);
		if (errors) return;

		if ("EDIT".equals(getPageModel().getHandlerMode()))
		{

		}

		_saveQuickTraceHandlerData();
	}

	/**
	 * Popup fetch listener that clears leftover submitted values so the fields show the freshly
	 * prepared model data instead of input from an earlier opening.
	 */
	public void initializeQuickTraceHandlerPopupData(PopupFetchEvent pfe)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		RichDialog popup =
			(RichDialog)context.getViewRoot().findComponent(TEMPLATE_NAME + ":editQuickTraceHandlerDialog1");

		if (popup != null) resetStaleValues(popup);
	}

	/**
	 * Resets the dialog fields, reloads the page model data so unsaved edits are dropped, hides
	 * the dialog and refreshes the table. The event is not read, which is why
	 * okOnEditQuickTraceHandler can pass null.
	 */
	public void cancelOnEditQuickTraceHandler(ActionEvent e)
	{
		if (m_log.isFinestEnabled()) m_log.finest("cancel button clicked on the edit handler page");

		FacesContext context = FacesContext.getCurrentInstance();
		RichDialog popup =
			(RichDialog)context.getViewRoot().findComponent(TEMPLATE_NAME + ":editQuickTraceHandlerDialog1");

		if (popup != null) resetStaleValues(popup);

		//Re-intialize the page model data by reloading it from model
		this.getPageModel().initializeData();

		AdfUtil.addScript("LogConfig.hideQuickTraceHandlerDialog();");
		addPartialTarget(TEMPLATE_NAME + ":qTHDT");
	}

	/**
	 * Walks all facets and children depth-first and calls resetValue on every editable field,
	 * clearing any submitted or local value so each field renders from its binding again.
	 */
	@SuppressWarnings("unchecked")
	private void resetStaleValues(UIComponent rootComponent)
	{
		Iterator iter = rootComponent.getFacetsAndChildren();

		while (iter.hasNext())
		{
			UIComponent component = (UIComponent)iter.next();

			if (component instanceof UIXEditableValue)
			{
				UIXEditableValue uiField = (UIXEditableValue)component;
				uiField.resetValue();
			}

			resetStaleValues(component);
		}
	}

	/**
	 * Runs every check instead of stopping at the first, so each failing field gets its own
	 * message dialog, and returns true if any check failed. Handler names are checked only in
	 * CREATE and CREATELIKE mode.
	 */
	private boolean checkQuickTraceHandlerErrors(QuickTraceHandlerData hData)
	{
		// check the various errors on the quickTrace handler.
		String mode = getPageModel().getQuickTraceConfigPageModel().getQuickTraceHandlerMode();
		String summaryMsg = null;
		String detailMsg = null;
		boolean errorOccurred = false;

		// check handler name
		String handlerName = hData.getHandlerName();
		summaryMsg = m_bundle.getString("HANDLER_NAME");

		if ("CREATE".equals(mode) || "CREATELIKE".equals(mode))
		{
			if (handlerName == null || handlerName.trim().length() == 0)
			{
				detailMsg = m_bundle.getString("QUICKTRACE_HANDLER_COLUMN_NAME_REQUIRED_MSG");
				AdfUtil.showMessageDialog(TEMPLATE_NAME + ":quickTraceHandlerNameID", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg,
					detailMsg, false, null);
				errorOccurred = true;
			}
			else
			{
				// Trims only for the existence check, so "  qt1 " is looked up as "qt1" and the
				// formatted message shows "qt1". The trimmed name is not written back to hData.
				handlerName = handlerName.trim();

				// check for existence
				if (getModel().getQuickTraceConfigModel().quickTraceHandlerExists(handlerName))
				{
					Object[] handlerNameObj = { handlerName };
					detailMsg = MessageFormat.format(
								m_bundle.getString("QUICKTRACE_HANDLER_ALREADY_EXISTS_MSG"), handlerNameObj);
					AdfUtil.showMessageDialog(TEMPLATE_NAME + ":quickTraceHandlerNameID", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg,
						detailMsg, false, null);
					errorOccurred = true;
				}
			}
		}

		// check buffer size
		int bufferSize = hData.getBufferSize();
		summaryMsg = m_bundle.getString("QUICKTRACE_HANDLER_COLUMN_BUFFER_SIZE");

		// Outside VIEW mode the buffer size must be positive, so 0 or -5 fails while 1 passes.
		if (!"VIEW".equals(mode) && bufferSize <= 0)
		{
			detailMsg = m_bundle.getString("QUICKTRACE_HANDLER_COLUMN_BUFFER_SIZE_INVALID");
			AdfUtil.showMessageDialog(TEMPLATE_NAME + ":editQuickTraceHandlerDialogbs1", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg,
				detailMsg, false, null);
			errorOccurred = true;
		}

		// check max field length size
		int maxFieldLength = hData.getMaxFieldLength();
		summaryMsg = m_bundle.getString("QUICKTRACE_HANDLER_COLUMN_MAX_FIELD_LENGTH");

		// Same rule as the buffer size: a maximum field length of 0 or less is rejected outside
		// VIEW mode.
		if (!"VIEW".equals(mode) && maxFieldLength <= 0)
		{
			detailMsg = m_bundle.getString("QUICKTRACE_HANDLER_COLUMN_MAX_FIELD_LENGTH_INVALID");
			AdfUtil.showMessageDialog(TEMPLATE_NAME + ":editQuickTraceHandlerDialogmfl1", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg,
				detailMsg, false, null);
			errorOccurred = true;
		}

		return errorOccurred;
	}

	/**
	 * The page model returns the progress parameters. The listener is attached before they are
	 * stored under "progressRegionParam" and the popup is shown, so that when the save finishes,
	 * control reaches refreshData.
	 */
	private void _saveQuickTraceHandlerData()
	{
		ProgressRegionParam param =
			getPageModel().getQuickTraceConfigPageModel().saveQuickTraceHandlerData();
		param.setProgressCompleteListener(new SaveQuickTraceHandlerProgressListener());
		RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
		ProgressRegionView.showProgressRegionPopup();
	}

	/**
	 * A non-static inner class, so that on completion it can call refreshData on the bean that
	 * started the save.
	 */
	private class SaveQuickTraceHandlerProgressListener implements ProgressCompleteListener
	{
		SaveQuickTraceHandlerProgressListener()
		{
			super();
		}

		public void progressComplete()
		{
			refreshData(QUICKTRACE_TAB_NAME);
		}
	}

	/**
	 * Reloads the page model data, keeps the quick trace tab selected when that tab is named,
	 * re-renders the tab container, hides the handler dialog and refreshes the table. The tab name
	 * must be non-null.
	 */
	private void refreshData(String tabName)
	{
		//Re-intialize the page model data by reloading it from model
		this.getPageModel().initializeData();

		if (tabName.equals(QUICKTRACE_TAB_NAME))
		{
			this.getPageModel().setSelectedTab(QUICKTRACE_TAB_NAME);
		}

		addPartialTarget(TEMPLATE_NAME + ":logcfgTabs");
		AdfUtil.addScript("LogConfig.hideQuickTraceHandlerDialog();");
		addPartialTarget(TEMPLATE_NAME + ":qTHDT");
	}
}
