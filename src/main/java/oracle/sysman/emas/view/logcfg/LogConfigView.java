/*
 * Handles user actions on a log configuration page: changing logger levels, views and categories,
 * editing log handlers in a popup dialog, and preparing parameters to open a handler's log file.
 * Each action reads and updates a page model and a data model, which are looked up in view scope
 * on every call, and then marks components for partial refresh by client id. Saving runs from
 * saveData or okOnEditHandler to a progress popup, whose completion listener calls refreshData to
 * reload everything. A root logger level change first passes through a confirmation dialog, and
 * its answer arrives in handleConfirmation; the pending action is kept in page flow scope under
 * SAVE_MODE. The apply and revert buttons and the handler toolbar buttons are enabled and disabled
 * by finding them in the component tree.
 */
package oracle.sysman.emas.view.logcfg;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogFileIpmBean;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.logcfg.HandlerData;
import oracle.sysman.emas.model.logcfg.LogConfigModel;
import oracle.sysman.emas.pagemodel.logcfg.LogConfigPageModel;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * LogConfigView class contains the methods to handle user actions of the
 * Log Configuration feature
 */
public class LogConfigView implements ConfirmationDlgListener
{



    /**
     * Static logger shared by all instances; the second argument names the bundle for its log
     * messages. Every finest call in this class is guarded by isFinestEnabled, so the string
     * concatenation is skipped when that level is off.
     */
    private static Logger m_log = Logger.getLogger("oracle.sysman.emas.view.logcfg.LogConfigView", "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");
    /**
     * Resolved once per instance with the client's locale, so every user-facing string built here
     * (dialog titles, validation messages, confirmation text) comes out in that locale.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(), NLSUtil.getClientLocale());

    private static final String TEMPLATE_NAME = "emT";
    private static final String LOGGER_TABLE_NAME = "lTT";
    private static final String HANDLER_DATA_DETAILS_NAME = "handlerDataDetails";
    private static final String LOG_CONFIG_DATA_NAME = "logConfigData";
    private static final String LOGGERS_TAB_NAME = "tabLoggers";
    private static final String HANDLERS_TAB_NAME = "tabHandlers";
    private static final String LOGGER_DETAILS_DATA = "loggerDetailsData";
    private static final String LOGGING_GLOBAL_BANNER = "loggingGlobalBanner";


    /**
     * Key in page flow scope that carries the pending save action from saveData to
     * handleConfirmation across the confirmation dialog round trip; handleConfirmation treats a
     * missing value as an empty string.
     */
    private static final String SAVE_MODE = "SAVE_MODE";
    private static final String LOG_LEVELS_BUTTON_BAR_ID = "logConfig7";
    //Log file Details start
    private String m_logFilePath = "";
    private String m_logFileFormat = "";
    public boolean m_isLogFileLinkEnabled = false;


    //Log file Details end
    private String m_selectedHandler = "";

    /**
     * Upper row count passed to SDKUtil.getTableHeight when the handler table height is computed.
     */
    private static final int MAX_ROWS = 15;


    /** handlerDataTableModel object for handler data  */
    private HandlerDataTableModel handlerDataTableModel = null;



    private int HANDLER_DIALOG_HEIGHT = 350;
    private int HANDLER_DIALOG_WIDTH = 500;
    private int HANDLER_DIALOG_TOP = 250;
    private int HANDLER_DIALOG_LEFT = 250;
    /**
     * Tab components set through their setters; switchToHandlersTab calls setDisclosed on both, so
     * the setters must have run before that method is used.
     */
    private UIXShowDetail loggerTab;
    private UIXShowDetail handlerTab;
    private QuickTraceConfigView quickTraceConfigView;


    /**
     * Builds the quick trace view once per instance; switchToHandlersTab reaches its tab through
     * getQuickTraceConfigView to close it.
     */
    public LogConfigView()
    {
        super();


        quickTraceConfigView = new QuickTraceConfigView();
    }


    /**
     * This method gets called when save button is clicked.
     * @param ae
     */
    public void saveData(ActionEvent ae)
    {
        //do nothing if nothing has changed
        if (!this.getPageModel().loggerDataModified())
        {
            if (m_log.isFinestEnabled())
                m_log.finest("no log config data changed and so nothing to save");
            // The tabs are still repainted so the page redraws even though nothing is saved; an
            // information dialog with NO_UPDATE_MSG then appears inside the inline message layout
            // and the method returns without touching the model.
            addPartialTarget("emT:logcfgTabs");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, m_bundle.getString("NO_UPDATE_MSG"), null, true,
                    "emT:inlineMsgParentLayout");
            return;
        }
        // A root logger level change needs confirmation: the mode LOGGERS is stored and the dialog
        // is shown, and the save itself only runs later from handleConfirmation when Yes is
        // clicked. Any other change is saved at once.
        if (this.getPageModel().rootLoggerLevelModified())
        {
            //confirm restart
            PageUtil.setPageFlowScopeParam(SAVE_MODE, "LOGGERS");
            String confirmDlgTitleMsg = m_bundle.getString("UPDATE_LOG_LEVELS_TASK_NAME");
            String configDlgQuestionText = m_bundle.getString("UPDATE_ROOT_LOGGER_LEVEL_CONF_MSG");
            // Title and question come from this view's own bundle; the Yes and No labels are set
            // inside showCompRestartConfDlg.
            showCompRestartConfDlg(confirmDlgTitleMsg, configDlgQuestionText);
        }
        else
            _saveLoggerData();
    }

    /**
     * This method gets called when the revert button is clicked
     * @param ae
     */
    public void revertData(ActionEvent ae)
    {
        // Rebuilds the page model data, then disables apply and revert because nothing is pending
        // after the reload, and repaints the banner and the tabs so the reloaded values show.
        getPageModel().initializeData();
        disableLogConfigButtons();
        addPartialTarget("emT:loggingGlobalBanner");
        addPartialTarget("emT:logcfgTabs");
    }

    /**
     * Wraps the page model's handler list in a table model on the first call and keeps it in this
     * field for the life of this view. The toolbar buttons are set only at build time, to match
     * whether that model reports a selected row.
     */
    public HandlerDataTableModel getHandlerData()
    {
        if (handlerDataTableModel == null)
        {
            handlerDataTableModel = new HandlerDataTableModel(getPageModel().getHandlerData());
            // With no selected row, disableHandlerTableButtons also clears the row selection of
            // the handler table hDT, so that table must already be in the component tree when this
            // getter first runs.
            if (handlerDataTableModel.getHasSelectedRow())
                enableHandlerTableButtons();
            else
                disableHandlerTableButtons();
        }
        return handlerDataTableModel;
    }

    /**
     * This method gets called whenever the edit handler dialog is launched
     * @param pfe
     */
    public void initializeHandlerPopupData(PopupFetchEvent pfe)
    {
        // Finds the handler dialog by client id; when it exists, every editable field under it
        // drops its submitted and local values so the popup shows the current model values rather
        // than what was left from an earlier opening.
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog)context.getViewRoot().findComponent("emT:editHandlerDialog1");
        if (popup != null)
        {
            resetStaleValues(popup);
        }
    }

    /**
     * This method gets called when the search button is clicked. Basically, it calls search routine from page model.
     * @param ae
     */
    public void processSearch(ActionEvent ae)
    {
        // Runs the search in the page model, collapses every expanded row of the logger tree so
        // old expansion state does not carry over to the new results, and repaints the tree.
        getPageModel().processSearch();
        deCacheLoggerTree();
        addPartialTarget("emT:lTT");

    }



    /**
     * Old and new logger type names from the most recent viewByValueChanged call, kept as instance
     * state between requests.
     */
    String oldLoggerTypeName = null;
    String newLoggerTypeName = null;

    /**
     * This method gets called when the value of the "View" choice component gets
     * changed. It basically calls the pageModel which in turn will call the model to
     * refresh the logger data.
     * @param vce
     */
    public void viewByValueChanged(ValueChangeEvent vce)
    {
        // Both values are cast to String; the old value must be non-null because it is compared
        // with equals just below.
        oldLoggerTypeName = (String)vce.getOldValue();
        newLoggerTypeName = (String)vce.getNewValue();

        if (m_log.isFinestEnabled())
            m_log.finest("View logger selection changed. Old logger type name is: " + oldLoggerTypeName +
                    ". New logger type name is: " + newLoggerTypeName);

        if (oldLoggerTypeName.equals(newLoggerTypeName))
            return;
        // Only a real change reaches this point; the page model gets both names to reload logger
        // data for the new type before the category is reset and the details panel, banner and
        // button bar are repainted.
        getPageModel().refreshLoggerTypeData(oldLoggerTypeName, newLoggerTypeName);
        //need to reset the category choice component to base value
        getPageModel().setSelectedLoggerCategory("all");
        //need to add the partial targets for the logger details panel, the global panel and the button bar.
        addPartialTarget("emT:loggerDetailsData");
        addPartialTarget("emT:loggingGlobalBanner");
        addPartialTarget("emT:logConfig7");
    }


    /**
     * This method is called when log level selection value changes.
     * @param vce
     */
    public void logLevelValueChanged(ValueChangeEvent vce)
    {
        // Both levels are cast to String and the old one must be non-null for the equals check.
        String oldLogLevel = (String)vce.getOldValue();
        String newLogLevel = (String)vce.getNewValue();
        if (m_log.isFinestEnabled())
            m_log.finest("log level selection changed. Old log level is: " + oldLogLevel + ". New log level is: " + newLogLevel);
        // Picking the same level again leaves the buttons as they are; any other level enables
        // apply and revert. Nothing here disables them again, so switching back to the first value
        // still leaves them enabled.
        if (oldLogLevel.equals(newLogLevel))
            return;
        enableLogConfigButtons();
    }

    /**
     * This method is called when data is being entered into the specify loggers text input.
     * @param vce
     */
    public void specifyLoggersValueChanged(ValueChangeEvent vce)
    {
        String oldValue = (String)vce.getOldValue();
        String newValue = (String)vce.getNewValue();
        if (m_log.isFinestEnabled())
            m_log.finest("data is being entered in specify loggers text input. Old log level is: " + oldValue + ". New log level is: " + newValue);

        // Null and whitespace-only values both become empty, so old null and new "   " count as no
        // change. Non-blank values are not trimmed, so " a" and "a" are treated as different.
        if (oldValue == null || oldValue.trim().length() == 0)
            oldValue = "";
        if (newValue == null || newValue.trim().length() == 0)
            newValue = "";

        if (oldValue.equals(newValue))
            return;
        // Clearing the field does not enable apply and revert; only new non-blank text does.
        if (newValue.length() == 0)
            return;

        enableLogConfigButtons();

    }

    /**
     * This method is called when the specify loggers level value changes.
     * @param vce
     */
    public void specifyLoggersLogLevelValueChanged(ValueChangeEvent vce)
    {
        String oldLogLevel = (String)vce.getOldValue();
        String newLogLevel = (String)vce.getNewValue();
        if (m_log.isFinestEnabled())
            m_log.finest("log level selection changed. Old log level is: " + oldLogLevel + ". New log level is: " + newLogLevel);
        // Same no-change check as logLevelValueChanged.
        if (oldLogLevel.equals(newLogLevel))
            return;
        //if specify loggers field is empty then, don't make the apply and cancel button
        //enabled.
        String specifyLoggersList = this.getPageModel().getSpecifyLoggersList();
        // The buttons are enabled only when the page model's specify-loggers text is non-blank; a
        // level change with an empty or whitespace-only list leaves them as they were.
        if (specifyLoggersList != null && specifyLoggersList.trim().length() > 0)
        {
            enableLogConfigButtons();
        }
    }



    /**
     * This method is called when the value of the "Categories" choice component gets
     * changed. It basically calls the pageModel which in turn will call the model to
     * refresh the logger data for the newly selected category.
     * @param vce
     */
    public void categoryValueChanged(ValueChangeEvent vce)
    {
        // Old value must be non-null for the equals check below.
        String oldLoggerCategoryName = (String)vce.getOldValue();
        String newLoggerCategoryName = (String)vce.getNewValue();

        if (m_log.isFinestEnabled())
            m_log.finest("View logger category selection changed. Old logger category name is: " + oldLoggerCategoryName +
                    ". New logger category name is: " + newLoggerCategoryName);

        if (oldLoggerCategoryName.equals(newLoggerCategoryName))
            return;
        // Hands both names to the page model to update logger data for the new category; unlike
        // viewByValueChanged, no component is repainted here.
        getPageModel().updateLoggerCategoryName(oldLoggerCategoryName, newLoggerCategoryName);

    }



    /**
     * This method gets called when a new handler class type is selected in the create handler dialog.
     * @param vce
     */
    public void handlerClassSelectionChanged(ValueChangeEvent vce)
    {
        // Old class name must be non-null for the equals check below.
        String oldHandlerClassName = (String)vce.getOldValue();
        String newHandlerClassName = (String)vce.getNewValue();

        if (m_log.isFinestEnabled())
            m_log.finest("Handler class selection changed. Old name is: " + oldHandlerClassName +
                    ". New name is: " + newHandlerClassName);

        if (oldHandlerClassName.equals(newHandlerClassName))
            return;
        // Stores the chosen handler class in the page model; okOnEditHandler later reads this
        // value to decide whether the ODL validation and save run at all.
        getPageModel().setSelectedHandlerClassType(newHandlerClassName);
        // Repaints the dialog details region so its fields follow the newly chosen class.
        addPartialTarget("emT:handlerDailogDetailsData");

    }



    /**
     * Disclosure events arrive for both collapsing and expanding tabs; only an expanded tab is
     * handled.
     */
    public void tabSelected(DisclosureEvent event)
    {
        UIComponent component = event.getComponent();
        String id = component.getId();

        if (m_log.isFinestEnabled())
            m_log.finest("selected tab id is: " + id);

        if (!event.isExpanded())
            return;
        // The component id itself is stored as the selected tab name, the same kind of value
        // switchToHandlersTab passes as HANDLERS_TAB_NAME.
        getPageModel().setSelectedTab(id);
        // Repaints the tab just opened, plus the banner and the button bar.
        addPartialTarget(component);
        addPartialTarget("emT:loggingGlobalBanner");
        addPartialTarget("emT:logConfig7");

    }




    /**
     * This method gets invoked when "Handlers" link in the info text area is clicked.
     * It sets the selected tab to the Handlers tab and also sets the disclosed property of the
     * other two tabs to false.
     * @return
     */
    public String switchToHandlersTab()
    {
        // Switches tabs from code: records the handlers tab in the page model, hides the loggers
        // tab there, and sets disclosure directly on the components so only the handlers tab is
        // open among the logger, handler and quick trace tabs.
        getPageModel().setSelectedTab(HANDLERS_TAB_NAME);
        getPageModel().setShowLoggersTab(false);
        loggerTab.setDisclosed(false);
        handlerTab.setDisclosed(true);
        getQuickTraceConfigView().getQuickTraceTab().setDisclosed(false);
        // Selects the handler named by m_selectedHandler, which the page sets through
        // setSelectedHandler before this action; the true flag is passed where
        // processHandlerSelection passes false.
        getPageModel().updateSelectedHandler(m_selectedHandler, true);
        addPartialTarget("emT:logcfgTabs");
        addPartialTarget("emT:loggingGlobalBanner");
        addPartialTarget("emT:logConfig7");
        // The buttons are enabled because a handler has just been selected.
        enableHandlerTableButtons();
        // A null outcome keeps JSF on the current page.
        return null;
    }

    /**
     * This method is called when the handler row selection changes.
     * @param event
     */
    public void processHandlerSelection(SelectionEvent event)
    {

        // Only the first selected row is used; with no selection the method logs and returns,
        // leaving the toolbar as it is.
        HandlerData handlerData = getSelectedHandlerData();
        if (handlerData == null)
        {
            if (m_log.isFinestEnabled())
                m_log.finest("no handler data found in selection. so returning ...");
            return;
        }

        String handlerName = handlerData.getHandlerName();
        // Records the chosen handler name in the page model with the false flag, then enables the
        // create-like, edit, view and delete buttons.
        getPageModel().updateSelectedHandler(handlerName, false);
        enableHandlerTableButtons();
    }


    /**
     * This method returns the height property that is required for displaying the data in handler table.
     *
     * @return
     *
     */
    public int getHandlerTableHeight()
    {
        // A null handler list counts as zero rows; the count, MAX_ROWS and false are passed to
        // SDKUtil.getTableHeight, which returns the height.
        int numHandlers = 0;
        ArrayList<HandlerData> handlerData = getPageModel().getHandlerData();
        if (handlerData == null)
            numHandlers = 0;
        else
            numHandlers = handlerData.size();
        return SDKUtil.getTableHeight(numHandlers, MAX_ROWS, false);
    }


    public void handleRowDisclosure(RowDisclosureEvent event)
    {
        event.getAddedSet();
        event.getRemovedSet();
    }

    /**
     * Set from the page; switchToHandlersTab passes this value to the page model as the handler to
     * select.
     */
    public void setSelectedHandler(String selectedHandler)
    {
        m_selectedHandler = selectedHandler;
    }

    public String getSelectedHandler()
    {
        return m_selectedHandler;
    }

    /**
     * This method gets called when user clicks the create button from the handlers table.
     * @param event
     */
    public void launchCreateHandlerDialog(ActionEvent event)
    {
        // A null source component ends the action without changing the mode or opening the dialog.
        if (event.getComponent() == null)
            return;


        // The mode string set here drives okOnEditHandler and checkHandlerErrors: CREATE and
        // CREATELIKE need a non-blank name the model does not already have, EDIT needs a non-blank
        // name and passes the format check, and VIEW turns OK into a cancel.
        getPageModel().setHandlerMode("CREATE");
        // The dialog title is read from the page flow scope key title; each launch method writes
        // its own message there before the dialog opens.
        AdfUtil.pageFlowScope().put("title", m_bundle.getString("CREATE_HANDLER_HEADER_MSG"));
        getPageModel().initCreateHandlerData();


        //show the popup dialog
        StringBuilder script = new StringBuilder();
        // All four launch methods open the same client-side dialog through this script; only the
        // mode, title and initial data differ.
        script.append("LogConfig.showCreateHandlerDialog();");
        AdfUtil.addScript(script.toString());

        // Repaints the dialog details region and the name field so the freshly initialised data
        // shows.
        refreshHandlerPopupData();

    }

    /**
     * This method gets called when user clicks the edit button from the handlers table.
     * @param event
     */
    public void launchEditHandlerDialog(ActionEvent event)
    {
        // Same null-source guard as the create action.
        if (event.getComponent() == null)
            return;

        // In EDIT mode checkHandlerErrors compares the new log file format against the handler's
        // stored old properties.
        getPageModel().setHandlerMode("EDIT");
        AdfUtil.pageFlowScope().put("title", m_bundle.getString("EDIT_HANDLER_HEADER_MSG"));

        // Data is initialised and the dialog regions repainted before the show script is added.
        getPageModel().initEditHandlerData();
        refreshHandlerPopupData();

        StringBuilder script = new StringBuilder();
        script.append("LogConfig.showCreateHandlerDialog();");
        AdfUtil.addScript(script.toString());

    }

    /**
     * This method called when user clicks the create like button from the handlers table
     * @param event
     */
    public void launchCreateLikeHandlerDialog(ActionEvent event)
    {
        // Same null-source guard as the create action.
        if (event.getComponent() == null)
            return;

        // CREATELIKE reuses the create title, and its name goes through the same required and
        // uniqueness checks as CREATE.
        getPageModel().setHandlerMode("CREATELIKE");
        AdfUtil.pageFlowScope().put("title", m_bundle.getString("CREATE_HANDLER_HEADER_MSG"));
        getPageModel().initCreateLikeHandlerData();
        refreshHandlerPopupData();


        //show the popup dialog
        StringBuilder script = new StringBuilder();
        script.append("LogConfig.showCreateHandlerDialog();");
        AdfUtil.addScript(script.toString());


    }


    /**
     * This method gets called when user clicks the view button from the handlers table.
     * @param event
     */
    public void launchViewHandlerDialog(ActionEvent event)
    {
        // Same null-source guard as the create action.
        if (event.getComponent() == null)
            return;

        // In VIEW mode okOnEditHandler treats OK on an ODL handler like cancel, so nothing is
        // saved.
        getPageModel().setHandlerMode("VIEW");
        AdfUtil.pageFlowScope().put("title", m_bundle.getString("VIEW_HANDLER_HEADER_MSG"));

        getPageModel().initViewHandlerData();
        refreshHandlerPopupData();

        StringBuilder script = new StringBuilder();
        script.append("LogConfig.showCreateHandlerDialog();");
        AdfUtil.addScript(script.toString());
    }


    /**
     * This method gets called when user clicks cancel button of create/edithandler wizard
     * @param e
     */
    public void cancelOnEditHandler(ActionEvent e)
    {
        // Also called with a null event by okOnEditHandler, so the event parameter must stay
        // unused here.
        if (m_log.isFinestEnabled())
            m_log.finest("cancel button clicked on the edit handler page");

        FacesContext context = FacesContext.getCurrentInstance();
        // Clears all editable field values under the dialog so the next opening starts from model
        // data.
        RichDialog popup = (RichDialog)context.getViewRoot().findComponent("emT:editHandlerDialog1");
        if (popup != null)
        {
            resetStaleValues(popup);
        }

        // Rebuilds the page model data, then hides the dialog through a client script and repaints
        // the handler table.
        getPageModel().initializeData();
        //hide the edit dialog
        StringBuilder script = new StringBuilder();
        script.append("LogConfig.hideHandlerDialog();");
        AdfUtil.addScript(script.toString());

        this.addPartialTarget("emT:hDT");


    }

    /**
     * This method gets called when user clicks the ok button of create/edit handler wizard
     * @param event
     */
    public void okOnEditHandler(DialogEvent event)
    {
        if (m_log.isFinestEnabled())
            m_log.finest("ok button clicked on the edit handler page");

        // Only non-DELETE modes with the ODL handler class are acted on; any other mode or class
        // returns without saving or closing the dialog.
        if (!getPageModel().getHandlerMode().equals("DELETE"))
        {
            //handle this only for ODL handler type since other handler types will have no pre validations
            if (LogConfigPageModel.ODL_HANDLER_CLASS_NAME.equals(getPageModel().getSelectedHandlerClassType()))
            {
                // VIEW has nothing to save, so it goes through the cancel path to reset fields,
                // reload data and close the dialog.
                if ("VIEW".equals(getPageModel().getHandlerMode()))
                {
                    cancelOnEditHandler(null);
                    return;
                }

                HandlerData hData = getPageModel().getOdlHandlerDialogData();
                // Without dialog data the dialog stays open and nothing is saved.
                if (hData == null)
                {
                    if (m_log.isFinestEnabled())
                        m_log.finest("no handler data to save. retuning ...");
                    return;
                }

                // Any validation error keeps the dialog open; the messages are already attached to
                // the failing fields.
                if (checkHandlerErrors(hData))
                    return;

                if ("EDIT".equals(getPageModel().getHandlerMode()))
                {
                }
                // Handler saves run without a confirmation dialog; their completion refreshes the
                // handlers tab.
                _saveHandlerData();
                return;
            }
        }

        //TODO: for other handler types ...
    }



    /**
     * Answer from the confirmation dialog opened by showCompRestartConfDlg. Only the button with
     * id sdk_cnf_yes_id triggers a save; any other button does nothing here, so the data stays
     * unsaved and the stored mode is not cleared.
     */
    public void handleConfirmation(ActionEvent event)
    {
        String saveMode = (String)PageUtil.getPageFlowScopeParam(SAVE_MODE);
        if (saveMode == null)
            saveMode = "";

        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            // LOGGERS is the mode saveData stores; HANDLER runs the handler save; any other value,
            // including the empty default, is only logged.
            if (saveMode.equals("LOGGERS"))
                _saveLoggerData();
            else if (saveMode.equals("HANDLER"))
                _saveHandlerData();
            else
            {
                if (m_log.isFinestEnabled())
                    m_log.finest("invalid save mode. doing nothing in handle confirmation method");
            }
        }

    }


    /**
     * This method validates the handler name entered by the user.
     * @param facesContext
     * @param uIComponent
     * @param value
     */
    public void validateHandlerName(FacesContext facesContext, UIComponent uIComponent, Object value)
    {

        // JSF validator for the handler name field: blank text or a name the model already has
        // fails with a summary-only message. The name is not trimmed before the existence check
        // here, unlike the create check in checkHandlerErrors.
        String handlerName = (String)value;
        String summaryMsg = null;
        if (handlerName == null || handlerName.trim().length() == 0)
            summaryMsg = m_bundle.getString("HANDLER_NAME_REQUIRED_MSG");
        else
        {
            //check if the handler name already exists.
            if (getModel().handlerExists(handlerName))
            {
                Object[] handlerNameObj = { handlerName };
                // The handler name is passed as the first MessageFormat argument, so for name h1
                // the bundle text gets h1 in place of {0}.
                summaryMsg = MessageFormat.format(m_bundle.getString("HANDLER_ALREADY_EXISTS_MSG"), handlerNameObj);
            }
        }

        if (summaryMsg != null)
        {
            FacesMessage fMsg = new FacesMessage();
            fMsg.setSummary(summaryMsg);
            // Throwing ValidatorException marks the field invalid and JSF shows the message
            // instead of updating the model.
            throw new ValidatorException(fMsg);
        }
    }


    /**
     * Setter for the loggers tab component used by switchToHandlersTab.
     */
    public void setLoggerTab(UIXShowDetail param)
    {
        loggerTab = param;
    }

    public UIXShowDetail getLoggerTab()
    {
        return loggerTab;
    }

    /**
     * Setter for the handlers tab component used by switchToHandlersTab.
     */
    public void setHandlerTab(UIXShowDetail param)
    {
        handlerTab = param;
    }

    public UIXShowDetail getHandlerTab()
    {
        return handlerTab;
    }


    private void _saveLoggerData()
    {
        // The page model performs the save and returns the progress parameters; a completion
        // listener is attached and the parameters are stored under progressRegionParam in page
        // flow scope before the progress popup is shown.
        ProgressRegionParam param = getPageModel().saveLoggerData();
        //handle the progress region listener
        param.setProgressCompleteListener(new SaveLoggerProgressListener());
        RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
        ProgressRegionView.showProgressRegionPopup();
    }

    private void _saveHandlerData()
    {
        // Same sequence as _saveLoggerData, but completion calls refreshData with the handlers tab
        // name so that tab ends up selected.
        ProgressRegionParam param = getPageModel().saveHandlerData();
        //handle the progress region listener
        param.setProgressCompleteListener(new SaveHandlerProgressListener());
        RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
        ProgressRegionView.showProgressRegionPopup();
    }


    /** Setter for Property logFilePath */
    public void setLogFilePath(String m_logFilePath)
    {
        this.m_logFilePath = m_logFilePath;
    }

    /** Getter for Property logFilePath. @return Value of Property logFilePath */
    public String getLogFilePath()
    {
        return m_logFilePath;
    }

    /** Setter for Property logFileFormat */
    public void setLogFileFormat(String m_logFileFormat)
    {
        this.m_logFileFormat = m_logFileFormat;
    }

    /** Getter for Property logFileFormat. @return Value of Property logFileFormat */
    public String getLogFileFormat()
    {
        return m_logFileFormat;
    }


    /**
     * The Progress Listener class for save logger change operation.
     */
    private class SaveLoggerProgressListener implements ProgressCompleteListener
    {


        /** Creates a new instance of SaveLoggerProgressListener */
        SaveLoggerProgressListener()
        {
        }

        /**
         * This method is invoked when progress is complete.
         */
        public void progressComplete()
        {

            //need to refresh logger data here.
            refreshData(LOGGERS_TAB_NAME);
        }
    }


    /**
     * The Progress Listener class for save handler change operation.
     */
    private class SaveHandlerProgressListener implements ProgressCompleteListener
    {


        /** Creates a new instance of SaveHandlerProgressListener */
        SaveHandlerProgressListener()
        {
        }

        /**
         * This method is invoked when progress is complete.
         */
        public void progressComplete()
        {

            //refresh the handler data here
            refreshData(HANDLERS_TAB_NAME);
        }
    }



    /**
     * This method refreshes the logger and handler data
     * @param tabName - notifies the tabName whose data is being refreshed.
     */
    private void refreshData(String tabName)
    {
        // A null or blank tab name falls back to the loggers tab.
        if (tabName == null || tabName.trim().length() == 0)
            tabName = LOGGERS_TAB_NAME;
        // Reloads all page model data, so both tabs show the saved state, and apply and revert go
        // back to disabled.
        getPageModel().initializeData();
        //disable the apply changes and revert changes buttons
        disableLogConfigButtons();

        //if handler tab then display handlers tab and show handlers data
        if (tabName.equals(HANDLERS_TAB_NAME))
        {
            // Only the handlers case sets the tab; for loggers the selection is left as the page
            // model has it after initializeData.
            getPageModel().setSelectedTab(HANDLERS_TAB_NAME);
        }

        // Repaints the tabs, hides the handler dialog through a client script in both cases, and
        // repaints the handler table.
        addPartialTarget("emT:logcfgTabs");


        //hide the popup dialog if visible
        StringBuilder script = new StringBuilder();
        script.append("LogConfig.hideHandlerDialog();");
        AdfUtil.addScript(script.toString());

        this.addPartialTarget("emT:hDT");

    }



    /**
     * This method returns selected HandlerData from the handler data table.
     * @return
     */
    private HandlerData getSelectedHandlerData()
    {
        // Reads the selected rows of the handler table hDT through TableUtilBean and returns the
        // first row's data, or null when nothing is selected or the list is empty.
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent table = context.getViewRoot().findComponent("emT:hDT");
        ArrayList<HandlerData> handlers = (ArrayList<HandlerData>)TableUtilBean.getSelectedRowData(table);
        HandlerData handlerData = null;
        if (handlers != null && handlers.size() > 0)
        {
            handlerData = handlers.get(0);
        }
        return handlerData;
    }


    /**
     * This method enables handler table buttons.
     */
    private void enableHandlerTableButtons()
    {
        // Each of the four toolbar buttons is changed only if it is found and currently disabled;
        // it is then enabled and its normal, hover and pressed icons switch to the enabled images.
        FacesContext context = FacesContext.getCurrentInstance();
        RichCommandToolbarButton button =
            (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_createLike");
        if (button != null && button.isDisabled())
        {
            button.setDisabled(false);
            button.setIcon("/images/createlike_ena.png");
            button.setHoverIcon("/images/createlike_ovr.png");
            button.setDepressedIcon("/images/createlike_dwn.png");
        }
        button =
                (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_edit");
        if (button != null && button.isDisabled())
        {
            button.setDisabled(false);
            button.setIcon("/images/update_ena.png");
            button.setHoverIcon("/images/update_ovr.png");
            button.setDepressedIcon("/images/update_dwn.png");
        }
        button =
                (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_view");
        if (button != null && button.isDisabled())
        {
            button.setDisabled(false);
            button.setIcon("/images/view_ena.png");
            button.setHoverIcon("/images/view_ovr.png");
            button.setDepressedIcon("/images/view_dwn.png");
        }
        button =
                (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_delete");
        if (button != null && button.isDisabled())
        {
            button.setDisabled(false);
            button.setIcon("/images/delete_ena.png");
            button.setHoverIcon("/images/delete_ovr.png");
            button.setDepressedIcon("/images/delete_dwn_2.png");
        }


        // The toolbar is repainted once after all four buttons have been set.
        UIComponent toolbar =
            context.getViewRoot().findComponent("emT:handlerTableToolBar");
        if (toolbar != null)
            addPartialTarget(toolbar);
    }

    /**
     * This method disables the handler table buttons.
     */
    private void disableHandlerTableButtons()
    {
        // Mirror of enableHandlerTableButtons: each enabled button that is found becomes disabled,
        // and all three icon slots use the disabled image.
        FacesContext context = FacesContext.getCurrentInstance();
        RichCommandToolbarButton button =
            (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_createLike");
        if (button != null && !button.isDisabled())
        {
            button.setDisabled(true);
            button.setIcon("/images/createlike_dis.png");
            button.setHoverIcon("/images/createlike_dis.png");
            button.setDepressedIcon("/images/createlike_dis.png");
        }
        button =
                (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_edit");
        if (button != null && !button.isDisabled())
        {
            button.setDisabled(true);
            button.setIcon("/images/update_dis.png");
            button.setHoverIcon("/images/update_dis.png");
            button.setDepressedIcon("/images/update_dis.png");
        }
        button =
                (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_view");
        if (button != null && !button.isDisabled())
        {
            button.setDisabled(true);
            button.setIcon("/images/view_dis.png");
            button.setHoverIcon("/images/view_dis.png");
            button.setDepressedIcon("/images/view_dis.png");
        }
        button =
                (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:handlerTableToolBar_delete");
        if (button != null && !button.isDisabled())
        {
            button.setDisabled(true);
            button.setIcon("/images/delete_dis.png");
            button.setHoverIcon("/images/delete_dis.png");
            button.setDepressedIcon("/images/delete_dis.png");
        }

        UIComponent toolbar =
            context.getViewRoot().findComponent("emT:handlerTableToolBar");
        if (toolbar != null)
            addPartialTarget(toolbar);

        // The row selection is cleared as well so the table shows no selected handler while the
        // buttons that act on one are disabled.
        removeHandlerTableRowSelections();
    }


    /**
     * This method enables log configuration buttons. These buttons
     * include apply and revert buttons.
     */
    private void enableLogConfigButtons()
    {
        // Enables the apply and revert buttons (ids applyChanges1 and rb1) when found and
        // disabled, then repaints their container logConfig77 so the change reaches the browser.
        FacesContext context = FacesContext.getCurrentInstance();
        RichCommandButton button = (RichCommandButton)context.getViewRoot().findComponent("emT:applyChanges1");
        if (button != null && button.isDisabled())
            button.setDisabled(false);
        button = (RichCommandButton)context.getViewRoot().findComponent("emT:rb1");
        if (button != null && button.isDisabled())
            button.setDisabled(false);
        UIComponent toolbar = context.getViewRoot().findComponent("emT:logConfig77");
        if (toolbar != null)
            addPartialTarget(toolbar);
    }


    /**
     * This method disables log configuration buttons. These buttons include
     * apply and revert log level configuration buttons
     *
     */
    private void disableLogConfigButtons()
    {
        // Mirror of enableLogConfigButtons: the same two buttons are disabled when found and
        // enabled, and the same container is repainted.
        FacesContext context = FacesContext.getCurrentInstance();
        RichCommandButton button = (RichCommandButton)context.getViewRoot().findComponent("emT:applyChanges1");
        if (button != null && !button.isDisabled())
            button.setDisabled(true);
        button = (RichCommandButton)context.getViewRoot().findComponent("emT:rb1");
        if (button != null && !button.isDisabled())
            button.setDisabled(true);
        UIComponent toolbar = context.getViewRoot().findComponent("emT:logConfig77");
        if (toolbar != null)
            addPartialTarget(toolbar);
    }



    /**
     * This method shows component restart confirmation dialog
     * @param confirmDlgTitleMsg
     * @param configDlgQuestionText
     */
    private void showCompRestartConfDlg(String confirmDlgTitleMsg, String configDlgQuestionText)
    {
        // Builds a confirmation message whose Yes and No labels are looked up by key in the
        // EMASMsg bundle in the client locale; the title and question are the already localized
        // strings passed in.
        ConfirmationData compRestartConfData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                                    EMASMsg.class.getName(), null, null, NLSUtil.getClientLocale());
        compRestartConfData.setConfirmationDlgTitle(confirmDlgTitleMsg);
        compRestartConfData.setQuestionText(configDlgQuestionText);
        compRestartConfData.setYesButtonLabelKey("YES");
        compRestartConfData.setNoButtonLabelKey("NO");
        // The second argument identifies this view to ConfirmationDlgUtil; the button click comes
        // back through handleConfirmation.
        ConfirmationDlgUtil.showConfirmationDlg(compRestartConfData, "emas_view_logcfg_LogConfigView");
    }


    /**
     * Resolves a client id from the view root; blank ids return early, and an id that is not found
     * yields null, which the UIComponent overload ignores.
     */
    private void addPartialTarget(String componentId)
    {
        if (componentId == null || componentId.trim().length() == 0)
            return;

        if (m_log.isFinestEnabled())
            m_log.finest("adding the partial target for the component: " + componentId);
        UIComponent component = AdfUtil.viewRoot().findComponent(componentId);
        addPartialTarget(component);
    }

    /**
     * Logs whether the component is null and adds it as a partial target only when it is not.
     */
    private void addPartialTarget(UIComponent component)
    {
        if (m_log.isFinestEnabled())
            m_log.finest("component == null: " + (component == null ? "true" : "false"));
        if (component == null)
            return;
        AdfUtil.addPartialTarget(component);
    }

    /**
     * Both lookups fetch an object from view scope by EL name on every call, with true as the
     * second argument; neither result is held in a field of this view.
     */
    private LogConfigModel getModel()
    {
        return (LogConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_logcfg_LogConfigModel", true);
    }

    private LogConfigPageModel getPageModel()
    {
        return (LogConfigPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_logcfg_LogConfigPageModel", true);
    }


    /**
     * This method refreshes the handler popup data
     */
    private void refreshHandlerPopupData()
    {
        // Repaints the dialog details region and the name field so they reflect data just set up
        // by one of the page model's handler init calls.
        addPartialTarget("emT:handlerDailogDetailsData");
        addPartialTarget("emT:handlerNameID");
    }

    /**
     * This method checks for errors in the handler data.
     * This method should be called only for the ODL handler type.
     * @param hData
     * @return true, if errors are found.
     */
    private boolean checkHandlerErrors(HandlerData hData)
    {
        // Runs every check instead of stopping at the first failure, so one click shows all
        // problems, each attached to its own field id, and returns true if any check failed.
        String mode = getPageModel().getHandlerMode();
        String summaryMsg = null;
        String detailMsg = null;

        boolean errorOccurred = false;


        //check handler name;
        String handlerName = hData.getHandlerName();
        summaryMsg = m_bundle.getString("HANDLER_NAME");
        // CREATE and CREATELIKE need a non-blank name the model does not already have; the name is
        // trimmed first, so "  h1 " is looked up as h1.
        if ("CREATE".equals(mode) || "CREATELIKE".equals(mode))
        {
            if (handlerName == null || handlerName.trim().length() == 0)
                detailMsg = m_bundle.getString("HANDLER_NAME_REQUIRED_MSG");
            else
            {
                handlerName = handlerName.trim();
                if (getModel().handlerExists(handlerName))
                {
                    Object[] handlerNameObj = { handlerName };
                    detailMsg = MessageFormat.format(m_bundle.getString("HANDLER_ALREADY_EXISTS_MSG"), handlerNameObj);
                }

            }
        }
        else if ("EDIT".equals(mode))
        {
            // EDIT only requires a non-blank name; no uniqueness check is made in this mode.
            if (handlerName == null || handlerName.trim().length() == 0)
                detailMsg = m_bundle.getString("HANDLER_NAME_REQUIRED_MSG");
        }
        if (detailMsg != null)
        {
            // The name error is attached to the handler name field and uses the HANDLER_NAME text
            // as its summary.
            AdfUtil.showMessageDialog("emT:handlerNameID", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false, null);
            errorOccurred = true;
        }

        //check if log file path is specified or not
        String logFilePath = hData.getLogPath();
        // The log file path is required in every mode that reaches this method.
        summaryMsg = m_bundle.getString("LOG_FILE_PATH");
        detailMsg = null;
        if (logFilePath == null || logFilePath.trim().length() == 0)
            detailMsg = m_bundle.getString("LOG_FILE_PATH_REQUIRED_MSG");

        if (detailMsg != null)
        {
            AdfUtil.showMessageDialog("emT:editHandlerDialog12", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false, null);
            errorOccurred = true;
        }


        // In EDIT mode the format may change only together with the path: the old format is read
        // from the stored old properties, with the model's default filled in, and compared to the
        // new one.
        if ("EDIT".equals(mode))
        {
            //cannot change the format for the same log file
            String oldFormat = this.getModel().getLogFileFormatValueWithDefault(hData.getOldHandlerPropertiesObj());
            String newFormat = hData.getLogFileFormat();
            if (!newFormat.equals(oldFormat))
            {
                // A changed format is rejected when the new path equals the old path property; for
                // example path unchanged and format changed fails, while both changed passes.
                String oldLogFilePath = hData.getOldHandlerPropertiesObj().getProperty("path");
                String newLogFilePath = hData.getLogPath();
                // A blank new path becomes empty before the comparison with the old path property.
                if (newLogFilePath == null || newLogFilePath.trim().length() == 0)
                    newLogFilePath = "";
                if (newLogFilePath.equals(oldLogFilePath))
                {
                    //cannot change the format for the same log file
                    summaryMsg = m_bundle.getString("LOG_FILE_PATH");
                    detailMsg = m_bundle.getString("LOG_FILE_FORMAT_CHANGED_MSG");

                    AdfUtil.showMessageDialog("emT:editHandlerDialog12", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false,
                                              null);
                    errorOccurred = true;
                }
            }
        }

        // Size checks run only when the handler uses size-based rotation and the customization
        // data, if any, does not disable it.
        String maxLogSize = null;
        String maxFileSize = null;
        //if size based rotation details are filled in, make sure they are numeric only
        if ((getModel().getCustomizationData() == null ||
             !getModel().getCustomizationData().isDisableSizeBasedRotation()) &&
            hData.isSizeBasedRotation())
        {
            summaryMsg = m_bundle.getString("MAX_LOG_FILE_SIZE");
            detailMsg = null;
            maxFileSize = hData.getMaxFileSize();
            // The single-file maximum is required and must be a positive number, since isNumber
            // accepts only values above zero.
            if (maxFileSize != null && maxFileSize.trim().length() != 0)
            {
                if (!isNumber(maxFileSize))
                    detailMsg = m_bundle.getString("MAX_LOG_FILE_SIZE_NOT_A_NUMBER");
            }
            else
                detailMsg = m_bundle.getString("MAX_LOG_FILE_SIZE_REQUIRED_MSG");

            if (detailMsg != null)
            {
                AdfUtil.showMessageDialog("emT:editHandlerDialog27", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false,
                                          null);
                errorOccurred = true;
            }

            summaryMsg = m_bundle.getString("MAX_SIZE_OF_ALL_LOG_FILES");

            detailMsg = null;
            maxLogSize = hData.getMaxLogSize();
            // The total maximum is optional, but when given it must also be a positive number.
            if (maxLogSize != null && maxLogSize.trim().length() > 0 && !isNumber(maxLogSize))
                detailMsg = m_bundle.getString("MAX_SIZE_OF_ALL_LOG_FILES_NOT_A_NUMBER");
            if (detailMsg != null)
            {
                AdfUtil.showMessageDialog("emT:editHandlerDialog28", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false,
                                          null);
                errorOccurred = true;
            }
            //now validate the Rotation Policy Size based
            //Need to verify if the value of Maximum Log File Size should be less than total allowed value of "Maximum size of all log files".
            summaryMsg = m_bundle.getString("ROTATION_POLICY_SIZE_BASED");
            detailMsg = null;
            // Cross-check runs only when both sizes are given; each is read as megabytes and
            // multiplied by 1024 × 1024, so 12.5 gives 13107200 bytes.
            long maxLogSizeInBytes = 0;
            long maxFileSizeInBytes = 0;
            if (maxFileSize != null && maxFileSize.trim().length() > 0)
            {
                if (maxLogSize != null && maxLogSize.trim().length() > 0)
                {
                    float maxFileSizeInMB = 0f;
                    try
                    {
                        maxFileSizeInMB = Float.parseFloat(maxFileSize);
                    }
                    catch (NumberFormatException nfex)
                    {
                        // Unparsable text counts as zero here; isNumber has already reported it
                        // above.
                        maxFileSizeInMB = 0f;
                    }
                    //MB to bytes
                    maxFileSizeInBytes = (long)(maxFileSizeInMB * (1024f * 1024f));

                    float maxLogSizeInMB = 0f;

                    try
                    {
                        maxLogSizeInMB = Float.parseFloat(maxLogSize);
                    }
                    catch (NumberFormatException nfex)
                    {
                        maxLogSizeInMB = 0f;
                    }

                    maxLogSizeInBytes = (long)(maxLogSizeInMB * (1024f * 1024f));
                    // A file maximum larger than the total is an error: 20 against 10 gives
                    // 20971520 > 10485760 bytes.
                    if (maxFileSizeInBytes > maxLogSizeInBytes)
                        detailMsg = m_bundle.getString("SIZE_BASED_ROTATION_VALUES_ERROR");

                }
            }
            // This error goes to the same file-size field id as the single-file errors above.
            if (detailMsg != null)
            {
                AdfUtil.showMessageDialog("emT:editHandlerDialog27", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false,
                                          null);
                errorOccurred = true;
            }
        }


        // Declared outside the block so they remain zero when the time-based checks are skipped.
        double frequencyMinutes = 0d;
        double retentionPeriodMinutes = 0d;
        //if time based rotation details are entered then validate them
        if ((getModel().getCustomizationData() == null ||
             !getModel().getCustomizationData().isDisableTimeBasedRotation()) &&
            hData.isTimeBasedRotation())

        {
            String sFrequencyMinutes = null;
            summaryMsg = m_bundle.getString("FREQUENCY");
            detailMsg = null;
            // Frequency in minutes is required and must be positive; when it is given as a unit,
            // no text check is made.
            if (hData.isRotationFrequencyInMinutes())
            {
                sFrequencyMinutes = hData.getRotationFrequencyMinutes();
                if (sFrequencyMinutes != null && sFrequencyMinutes.trim().length() != 0)
                {
                    if (!isNumber(sFrequencyMinutes))
                        detailMsg = m_bundle.getString("FREQUENCY_MINUTES_NOT_A_NUMBER");
                }
                else
                    detailMsg = m_bundle.getString("FREQUENCY_REQUIRED_MSG");

                if (detailMsg != null)
                {
                    AdfUtil.showMessageDialog("emT:editHandlerDialog39", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg,
                                              false, null);
                    errorOccurred = true;
                }
            }


            String sRetentionPeriodMinutes = null;
            summaryMsg = m_bundle.getString("RETENTION_PERIOD");
            detailMsg = null;
            // Retention in minutes is optional, but when given it must be a positive number.
            if (hData.isRetentionPeriodInMinutes())
            {
                sRetentionPeriodMinutes = hData.getRetentionPeriodMinutes();
                if (sRetentionPeriodMinutes != null && sRetentionPeriodMinutes.trim().length() > 0 &&
                    !isNumber(sRetentionPeriodMinutes))
                {
                    detailMsg = m_bundle.getString("RETENTION_PERIOD_MINUTES_NOT_A_NUMBER");
                }
                if (detailMsg != null)
                {
                    AdfUtil.showMessageDialog("emT:editHandlerDialog54", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg,
                                              false, null);
                    errorOccurred = true;
                }
            }

            //validate on time based rotation
            summaryMsg = m_bundle.getString("ROTATION_POLICY_TIME_BASED");
            detailMsg = null;


            // Frequency is turned into minutes: text when in minutes, otherwise hourly 60, daily
            // 1440, weekly 10080; an unknown unit leaves it at 0.
            if (hData.isRotationFrequencyInMinutes())
            {
                try
                {
                    frequencyMinutes = Double.parseDouble(hData.getRotationFrequencyMinutes());
                }
                catch (NumberFormatException nfex)
                {
                    // Unparsable text counts as zero; the minutes check above has already reported
                    // it.
                    frequencyMinutes = 0d;
                }
            }
            else
            {
                if (hData.getRotationFrequencyUnits().equals("hourly"))
                {
                    frequencyMinutes = 60d;
                }
                else if (hData.getRotationFrequencyUnits().equals("daily"))
                    frequencyMinutes = 24 * 60d;
                else if (hData.getRotationFrequencyUnits().equals("weekly"))
                    frequencyMinutes = 7 * 24 * 60d;
            }

            if (hData.isRetentionPeriodInMinutes())
            {
                try
                {
                    // An empty retention period in minutes sets no limit, so it never fails the comparison below.
                    retentionPeriodMinutes = (sRetentionPeriodMinutes == null || sRetentionPeriodMinutes.trim().length() == 0) ?
                                             Double.MAX_VALUE : Double.parseDouble(sRetentionPeriodMinutes);
                }
                catch (NumberFormatException nfex)
                {
                    // Unparsable retention text counts as zero, so any positive frequency then
                    // fails the comparison below.
                    retentionPeriodMinutes = 0d;
                }
            }
            else
            {
                // Retention units in minutes: day 1440, week 10080, month taken as 30 days
                // (43200), year as 365 days (525600); an unknown unit leaves 0.
                if (hData.getRetentionPeriodUnits().equals("day"))
                {
                    retentionPeriodMinutes = 24 * 60d;
                }
                else if (hData.getRetentionPeriodUnits().equals("week"))
                    retentionPeriodMinutes = 7 * 24 * 60d;
                else if (hData.getRetentionPeriodUnits().equals("month"))
                    retentionPeriodMinutes = 30 * 24 * 60d;
                else if (hData.getRetentionPeriodUnits().equals("year"))
                    retentionPeriodMinutes = 365 * 24 * 60d;
            }
            // Rotation frequency may not exceed retention: weekly rotation (10080) with one day of
            // retention (1440) fails, while daily rotation with one week of retention passes.
            if (frequencyMinutes > retentionPeriodMinutes)
                detailMsg = m_bundle.getString("TIME_BASED_ROTATION_VALUES_ERROR");

            if (detailMsg != null)
            {
                // The time-based error is attached to the frequency field id, the same as the
                // frequency text errors.
                AdfUtil.showMessageDialog("emT:editHandlerDialog39", AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, detailMsg, false,
                                          null);
                errorOccurred = true;
            }
        }


        return errorOccurred;
    }

    /**
     * This is a utility method which refreshes stale data in the dialogs.
     * @param rootComponent
     */
    private void resetStaleValues(UIComponent rootComponent)
    {
        // Depth-first walk over facets and children; every editable value component in the subtree
        // is reset, including those inside nested containers.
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
     * This method removes any selections of handler table rows by
     * programatically removing the row selection.
     */
    private void removeHandlerTableRowSelections()
    {
        // Expects the handler table hDT to be in the view; removeAll empties its selected row key
        // set.
        FacesContext context = FacesContext.getCurrentInstance();
        RichTable handlerTable =
            (RichTable)context.getViewRoot().findComponent("emT:hDT");
        handlerTable.getSelectedRowKeys().removeAll();
    }


    /**
     * Returns true only for text that parses as a number greater than zero; null, blank, zero,
     * negative and non-numeric text give false. For example "5" and "0.5" pass, while "0", "-2"
     * and "abc" fail.
     */
    private boolean isNumber(String s)
    {
        if (s == null || s.trim().length() == 0)
            return false;

        try
        {
            // Parsed as a Double first and compared with 0.0 through compareValues.
            Double aVal = Double.parseDouble(s);
            Double bVal = new Double("0.0");
            return compareValues(aVal, bVal);
        }
        catch (NumberFormatException nfex)
        {
            try
            {
                Float aVal = Float.parseFloat(s);
                Float bVal = new Float("0.0");
                return compareValues(aVal, bVal);
            }
            catch (NumberFormatException nfex2)
            {
                try
                {
                    Long aVal = Long.parseLong(s);
                    Long bVal = new Long("0");
                    return compareValues(aVal, bVal);
                }
                catch (NumberFormatException nfex3)
                {
                    try
                    {
                        Integer aVal = Integer.parseInt(s);
                        Integer bVal = new Integer("0");
                        return compareValues(aVal, bVal);
                    }
                    catch (NumberFormatException nfex4)
                    {
                        return false;
                    }
                }
            }
        }
    }


    /**
     * Returns true only when o1 is strictly greater than o2; both must be the same wrapper type,
     * and any other type leaves the result at 0 and so returns false.
     */
    private static boolean compareValues(Object o1, Object o2)
    {
        int result = 0;
        if (o1 instanceof Double)
            result = ((Double)o1).compareTo((Double)o2);
        else if (o1 instanceof Float)
            result = ((Float)o1).compareTo((Float)o2);
        else if (o1 instanceof Long)
            result = ((Long)o1).compareTo((Long)o2);
        else if (o1 instanceof Integer)
            result = ((Integer)o1).compareTo((Integer)o2);

        if (result <= 0)
            return false;
        return true;
    }

    /**
     * Clearing the disclosed row keys collapses every expanded node of the logger tree; when the
     * tree is not found nothing happens.
     */
    private void deCacheLoggerTree()
    {
        RichTreeTable treeTable = (RichTreeTable)AdfUtil.findComponent("emT:lTT");
        if (treeTable != null)
        {
            RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
            if (currentDisclosedRowKeySet != null)
                currentDisclosedRowKeySet.clear();
        }
    }

    public QuickTraceConfigView getQuickTraceConfigView()
    {
        return quickTraceConfigView;
    }



    /**
     * Prepares the parameters needed to view the handler's log file.
     *
     * @param ae the action event
     */
    public void viewLogFilePage(ActionEvent ae) throws Exception
    {

        // Builds parameters for viewing a handler's log file by replacing the domain home and
        // server name placeholders in m_logFilePath with target properties.
        String logFileServerName = new String();
        String logFileDomainHome = new String();
        String lf1 = new String();
        String lf2 = new String();

        //Retrieve Target Properties
        HashMap<String, String> log = getLogFileDetails();
        logFileServerName = log.get("server_names");
        logFileDomainHome = log.get("domain_home");

        // Substitution happens only when both properties are non-empty; otherwise lf2 stays empty,
        // and so the file name and path handed on are both empty.
        if (!((logFileServerName == null || logFileServerName.equalsIgnoreCase("")) ||
              (logFileDomainHome == null || logFileDomainHome.equalsIgnoreCase(""))))
        {
            // For example "${domain.home}/servers/${weblogic.Name}/logs/a.log" with domain home
            // /u01/d and server ms1 becomes "/u01/d/servers/ms1/logs/a.log".
            lf1 = m_logFilePath.replace("${domain.home}", logFileDomainHome);
            lf2 = lf1.replace("${weblogic.Name}", logFileServerName);
        }
        //Extracts the name of the file from the absolute path
        String fileName = new String();
        // The file name is the text after the last slash and is kept only if it has a dot: a.log
        // stays, while a last part such as logs becomes empty.
        String fileNameSplit[] = lf2.split("/");
        fileName = fileNameSplit[fileNameSplit.length - 1];
        if (!fileName.contains("."))
            fileName = "";
        // The bean carries the file name and substituted path, is marked as not registered, and
        // takes the page model's target name and type.
        LogFileIpmBean logFileIpmBean = new LogFileIpmBean();
        logFileIpmBean.setLogFileName(fileName);
        logFileIpmBean.setLogFilePath(lf2);
        logFileIpmBean.setLogFileRegistered(false);
        logFileIpmBean.setLogFileTargetName(this.getPageModel().getTargetName());
        logFileIpmBean.setLogFileTargetType(this.getPageModel().getTargetType());

        // The bean and the target name and type go into the map from
        // LogFileIpmBean.getIpmBeanParamsMap under logFileIpmBean, target and type; when that map
        // is null nothing is stored and the method simply returns.
        HashMap paramsMap = LogFileIpmBean.getIpmBeanParamsMap();
        if (paramsMap != null)
        {
            paramsMap.put("logFileIpmBean", logFileIpmBean);
            paramsMap.put("target", this.getPageModel().getTargetName());
            paramsMap.put("type", this.getPageModel().getTargetType());
        }
    }


    /**
     * Looks up the target instance by the model's target name and type; a TargetException is not
     * caught here and passes through viewLogFilePage to its caller.
     */
    private HashMap<String, String> getLogFileDetails() throws TargetException
    {
        TargetInstance tgtInstance =
            TargetManager.getInstance().getTargetInstance(this.getModel().getTargetName(), this.getModel().getTargetType());

        // Reads the ServerNames and DOMAIN_HOME properties and returns them under server_names and
        // domain_home; viewLogFilePage treats a null or empty value as missing.
        String logFileDisplayName = tgtInstance.getProperty("ServerNames");
        String logFileDomainHome = tgtInstance.getProperty("DOMAIN_HOME");

        HashMap<String, String> log = new HashMap<String, String>();
        log.put("server_names", logFileDisplayName);
        log.put("domain_home", logFileDomainHome);
        return log;
    }


}
