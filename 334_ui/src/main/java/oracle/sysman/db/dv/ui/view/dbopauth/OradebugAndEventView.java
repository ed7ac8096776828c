/*
 * Backing bean for a page that switches three database settings on and off: oradebug and trace
 * events 10079 and 24473. Each setting has a button, a status text and a confirm dialog, all
 * driven by the view-scoped OradebugAndEventModel. The getters rebuild every label and message
 * from the model's current status on each call. When the user confirms with OK, a dialog listener
 * commits the change, reads the new status back and sets the bound button and status text to
 * match. It then marks both components for partial refresh. The component bindings must be
 * injected before a listener runs, because each listener writes to them.
 */
package oracle.sysman.db.dv.ui.view.dbopauth;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.dv.model.dbopauth.OradebugAndEventModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * ViewController for Oradebug and Event Page
 */
public class OradebugAndEventView {
    /**
     * The String fields only hold the last value their getter computed; each getter overwrites its
     * field before returning it, so a value passed to the matching setter is never read back.
     */
    private String oradebugButtonText;
    private String oradebugDialogMessage;
    /**
     * Component binding injected through the setter; it stays null until the page binds it, and
     * the oradebug dialog listener writes to it.
     */
    private RichCommandButton oradebugButton;
    private RichOutputText oradebugDisplayStatus;
    private String event10079ButtonText;
    private String event10079DialogMessage;
    private RichCommandButton event10079Button;
    private RichOutputText event10079DisplayStatus;
    private String event24473ButtonText;
    private String event24473DialogMessage;
    private RichCommandButton event24473Button;
    private RichOutputText event24473DisplayStatus;
    private String oradebugNoMechanismText;
    /**
     * The empty initial value never reaches the page, because getOradebugEventHeader replaces it
     * on every call.
     */
    private String oradebugEventHeader="";
    private String oradebugEventDesc;

    /**
     * Acts only on the OK outcome; any other outcome leaves the model and components untouched.
     * After the commit, the status read back from the model picks the label: if it equals the
     * model bundle's STATUS_ENABLED text, the button offers "disable", otherwise "enable".
     */
    public void oraDebugDiailogListener(DialogEvent dialogEvent) {
        OradebugAndEventModel model = getOradebugAndEventModel();
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            try {
                // The commit must run before the status is read, so that the label and status text
                // show the new state rather than the old one.
                model.commit();
                RichCommandButton button = getOradebugButton();
                ResourceBundle rb = getResourceBundle();
                ResourceBundle rscBundle = model.getRscBundle();
                // A status of null or any text other than STATUS_ENABLED falls to the enable
                // label, because equals is called on the bundle string and returns false.
                oradebugButtonText =
                        rscBundle.getString("STATUS_ENABLED").equals(model.getOradebugStatus()) ? rb.getString(
                                "EVENTS_ORADEBUG_DISABLE_BUTTON_TEXT") :
                        rb.getString("EVENTS_ORADEBUG_ENABLE_BUTTON_TEXT");
                button.setText(oradebugButtonText);

                RichOutputText displayStatus = getOradebugDisplayStatus();
                displayStatus.setValue(model.getOradebugStatus());
                // Partial targets make the PPR response re-render just these two components;
                // without them the page keeps the old label and status until a full refresh.
                AdfFacesContext.getCurrentInstance().addPartialTarget(button);
                AdfFacesContext.getCurrentInstance().addPartialTarget(displayStatus);
            } catch (SQLException e) {
                // The database error text becomes an INFO-level EMSystemException for the
                // framework to report. The exception is thrown before the button or status is
                // touched, so the page keeps its old state.
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());

                throw new EMSystemException(MessageType.INFO, msg, null, e);
            }
        }
    }
    
    /**
     * Same flow as the oradebug listener, except that commitEvent10079 is followed by
     * setTraceEventsStatus. That refreshes the status of every trace event before event 10079's
     * status is read.
     */
    public void event10079DiailogListener(DialogEvent dialogEvent) {
        OradebugAndEventModel model = getOradebugAndEventModel();
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            try {
                model.commitEvent10079();
                //refresh all the trace events-related status
                model.setTraceEventsStatus();

                // The status used below is read after the trace-event refresh, so it reflects the
                // committed change.
                RichCommandButton button = getEvent10079Button();
                ResourceBundle rb = getResourceBundle();
                ResourceBundle rscBundle = model.getRscBundle();
                event10079ButtonText =
                        rscBundle.getString("STATUS_ENABLED").equals(model.getEvent10079Status()) ? rb.getString("EVENTS_ORADEBUG_DISABLE_BUTTON_TEXT") : 
                        rb.getString("EVENTS_ORADEBUG_ENABLE_BUTTON_TEXT");
                button.setText(event10079ButtonText);
                RichOutputText displayStatus = getEvent10079DisplayStatus();
                displayStatus.setValue(model.getEvent10079Status());
                AdfFacesContext.getCurrentInstance().addPartialTarget(button);
                AdfFacesContext.getCurrentInstance().addPartialTarget(displayStatus);
            } catch (SQLException e) {
                // The exception can come from either the commit or the status refresh. In both
                // cases the button and status text are left as they were.
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());

                throw new EMSystemException(MessageType.INFO, msg, null, e);
            }
        }
    }
    
    /**
     * Mirrors the event 10079 listener for event 24473: it commits the event, refreshes all
     * trace-event statuses, then updates this event's button and status text.
     */
    public void event24473DiailogListener(DialogEvent dialogEvent) {
        OradebugAndEventModel model = getOradebugAndEventModel();
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            try {
                model.commitEvent24473();
                //refresh all the trace events-related status
                model.setTraceEventsStatus();

                RichCommandButton button = getEvent24473Button();
                ResourceBundle rb = getResourceBundle();
                ResourceBundle rscBundle = model.getRscBundle();
                event24473ButtonText =
                        rscBundle.getString("STATUS_ENABLED").equals(model.getEvent24473Status()) ? rb.getString("EVENTS_ORADEBUG_DISABLE_BUTTON_TEXT") : 
                        rb.getString("EVENTS_ORADEBUG_ENABLE_BUTTON_TEXT");
                button.setText(event24473ButtonText);
                RichOutputText displayStatus = getEvent24473DisplayStatus();
                displayStatus.setValue(model.getEvent24473Status());
                AdfFacesContext.getCurrentInstance().addPartialTarget(button);
                AdfFacesContext.getCurrentInstance().addPartialTarget(displayStatus);
            } catch (SQLException e) {
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());

                throw new EMSystemException(MessageType.INFO, msg, null, e);
            }
        }
    }


    /**
     * Resolves the EL expression on each call, so every getter and listener works on the same
     * view-scoped model instance that the page uses.
     */
    public OradebugAndEventModel getOradebugAndEventModel() {
        OradebugAndEventModel model =
            (OradebugAndEventModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_oradebugeventAuth_model}",
                                                               OradebugAndEventModel.class);
        return model;
    }


    public void setOradebugButton(RichCommandButton oradebugButton) {
        this.oradebugButton = oradebugButton;
    }

    public RichCommandButton getOradebugButton() {
        return oradebugButton;
    }

    /**
     * Loads the UI message bundle for the client's locale on each call; a missing key in later
     * getString calls throws MissingResourceException.
     */
    private ResourceBundle getResourceBundle() {
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        return resourceBundle;
    }

    public void setOradebugButtonText(String oradebugButtonText) {
        this.oradebugButtonText = oradebugButtonText;
    }

    /**
     * Runs on every render and derives the label from the live model status, so it follows changes
     * the dialog listener commits.
     */
    public String getOradebugButtonText() {
        ResourceBundle rscBundle = getOradebugAndEventModel().getRscBundle();
        oradebugButtonText =
                rscBundle.getString("STATUS_ENABLED").equals(getOradebugAndEventModel().getOradebugStatus()) ?
                getResourceBundle().getString("EVENTS_ORADEBUG_DISABLE_BUTTON_TEXT") :
                getResourceBundle().getString("EVENTS_ORADEBUG_ENABLE_BUTTON_TEXT");
        return oradebugButtonText;
    }

    public void setOradebugDialogMessage(String oradebugDialogMessage) {
        this.oradebugDialogMessage = oradebugDialogMessage;
    }

    /**
     * Picks the confirm text by current state: when oradebug is enabled the dialog explains
     * disabling (ORADEBUG_DISABLE_TIPS), otherwise enabling.
     */
    public String getOradebugDialogMessage() {
        ResourceBundle rb = getResourceBundle();
        ResourceBundle rscBundle = getOradebugAndEventModel().getRscBundle();
        oradebugDialogMessage =
                rscBundle.getString("STATUS_ENABLED").equals(getOradebugAndEventModel().getOradebugStatus()) ?
                rb.getString("ORADEBUG_DISABLE_TIPS") : rb.getString("ORADEBUG_ENABLE_TIPS");
        return oradebugDialogMessage;
    }

    public void setOradebugDisplayStatus(RichOutputText oradebugDisplayStatus) {
        this.oradebugDisplayStatus = oradebugDisplayStatus;
    }

    public RichOutputText getOradebugDisplayStatus() {
        return oradebugDisplayStatus;
    }

    public void setOradebugNoMechanismText(String oradebugNoMechanismText) {
        this.oradebugNoMechanismText = oradebugNoMechanismText;
    }

    /**
     * Fills argument {0} of the localized NO_MECHANISM_ORADEBUG pattern with the model's database
     * version, formatted with the client locale.
     */
    public String getOradebugNoMechanismText() {
        ResourceBundle rb = getResourceBundle();
        String msg = rb.getString("NO_MECHANISM_ORADEBUG");

        OradebugAndEventModel model = getOradebugAndEventModel();
        MessageFormat messageFormat = new MessageFormat(msg, NLSUtil.getClientLocale());
        Object[] args = new String[1];
        args[0] = model.getDbVersion();
        oradebugNoMechanismText = messageFormat.format(args);

        return oradebugNoMechanismText;
    }

    public void setEvent10079ButtonText(String event10079ButtonText) {
        this.event10079ButtonText = event10079ButtonText;
    }

    /**
     * Same enabled/disabled test as the oradebug label, applied to event 10079's status.
     */
    public String getEvent10079ButtonText() {
        ResourceBundle rscBundle = getOradebugAndEventModel().getRscBundle();
        event10079ButtonText =
                rscBundle.getString("STATUS_ENABLED").equals(getOradebugAndEventModel().getEvent10079Status()) ? 
                getResourceBundle().getString("EVENTS_ORADEBUG_DISABLE_BUTTON_TEXT") :
                getResourceBundle().getString("EVENTS_ORADEBUG_ENABLE_BUTTON_TEXT");
        return event10079ButtonText;
    }

    public void setEvent10079DialogMessage(String event10079DialogMessage) {
        this.event10079DialogMessage = event10079DialogMessage;
    }

    /**
     * When event 10079 is enabled the dialog shows the disable tips, otherwise the enable tips.
     */
    public String getEvent10079DialogMessage() {
        ResourceBundle rb = getResourceBundle();
        ResourceBundle rscBundle = getOradebugAndEventModel().getRscBundle();
        event10079DialogMessage =
                rscBundle.getString("STATUS_ENABLED").equals(getOradebugAndEventModel().getEvent10079Status()) ?
                rb.getString("TRACE_EVENT_10079_DISABLE_TIPS") : rb.getString("TRACE_EVENT_10079_ENABLE_TIPS");
        return event10079DialogMessage;
    }

    public void setEvent10079Button(RichCommandButton event10079Button) {
        this.event10079Button = event10079Button;
    }

    public RichCommandButton getEvent10079Button() {
        return event10079Button;
    }

    public void setEvent10079DisplayStatus(RichOutputText event10079DisplayStatus) {
        this.event10079DisplayStatus = event10079DisplayStatus;
    }

    public RichOutputText getEvent10079DisplayStatus() {
        return event10079DisplayStatus;
    }

    public void setEvent24473ButtonText(String event24473ButtonText) {
        this.event24473ButtonText = event24473ButtonText;
    }

    /**
     * Same enabled/disabled test, applied to event 24473's status.
     */
    public String getEvent24473ButtonText() {
        ResourceBundle rscBundle = getOradebugAndEventModel().getRscBundle();
        event24473ButtonText =
                rscBundle.getString("STATUS_ENABLED").equals(getOradebugAndEventModel().getEvent24473Status()) ? 
                getResourceBundle().getString("EVENTS_ORADEBUG_DISABLE_BUTTON_TEXT") :
                getResourceBundle().getString("EVENTS_ORADEBUG_ENABLE_BUTTON_TEXT");
        return event24473ButtonText;
    }

    public void setEvent24473DialogMessage(String event24473DialogMessage) {
        this.event24473DialogMessage = event24473DialogMessage;
    }

    /**
     * When event 24473 is enabled the dialog shows the disable tips, otherwise the enable tips.
     */
    public String getEvent24473DialogMessage() {
        ResourceBundle rb = getResourceBundle();
        ResourceBundle rscBundle = getOradebugAndEventModel().getRscBundle();
        event24473DialogMessage =
                rscBundle.getString("STATUS_ENABLED").equals(getOradebugAndEventModel().getEvent24473Status()) ?
                rb.getString("TRACE_EVENT_24473_DISABLE_TIPS") : rb.getString("TRACE_EVENT_24473_ENABLE_TIPS");
        return event24473DialogMessage;
    }

    public void setEvent24473Button(RichCommandButton event24473Button) {
        this.event24473Button = event24473Button;
    }

    public RichCommandButton getEvent24473Button() {
        return event24473Button;
    }

    public void setEvent24473DisplayStatus(RichOutputText event24473DisplayStatus) {
        this.event24473DisplayStatus = event24473DisplayStatus;
    }

    public RichOutputText getEvent24473DisplayStatus() {
        return event24473DisplayStatus;
    }

    public void setOradebugEventHeader(String oradebugEventHeader) {
        this.oradebugEventHeader = oradebugEventHeader;
    }

    /**
     * When the model reports that trace-event controls are shown, the header is EVENTS_ORADEBUG;
     * otherwise the EVENTS_ORADEBUG_pre12g2 text is used.
     */
    public String getOradebugEventHeader() {
        ResourceBundle rb = getResourceBundle();
        if (getOradebugAndEventModel().isShowTraceEventControl())
            oradebugEventHeader = rb.getString("EVENTS_ORADEBUG");
        else
            oradebugEventHeader = rb.getString("EVENTS_ORADEBUG_pre12g2");

        return oradebugEventHeader;
    }

    public void setOradebugEventDesc(String oradebugEventDesc) {
        this.oradebugEventDesc = oradebugEventDesc;
    }

    /**
     * The key choice here is the reverse of the header: shown trace-event controls select
     * EVENTS_ORADEBUG_DESC_12g2, otherwise the plain EVENTS_ORADEBUG_DESC.
     */
    public String getOradebugEventDesc() {
        ResourceBundle rb = getResourceBundle();
        if (getOradebugAndEventModel().isShowTraceEventControl())
            oradebugEventDesc = rb.getString("EVENTS_ORADEBUG_DESC_12g2");
        else
            oradebugEventDesc = rb.getString("EVENTS_ORADEBUG_DESC");

        return oradebugEventDesc;
    }
}
