/*
 * Static helpers for the events console pages: truncating and joining strings, looking up
 * localized text in the UI_RSC_BUNDLE bundle, and building the success message shown after a bulk
 * command. That message is chosen by command name and issue type, filled with issue details, and
 * may gain a suffix when targets of the issue are in blackout, found through a database query.
 * Other helpers validate a user name field in a JSF validator, find an ADF data control by name,
 * and build a reevaluate page URL. Most methods read the current FacesContext, ADF BindingContext
 * or EMExecutionContext, so they must run inside a request on the UI thread.
 */
package oracle.sysman.core.event.console;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/** 
 * This class provides util methods used by UI.
 */
public class UIUtils {
    //Characters to be truncated after.
    public static final int TRUNCATE_AT=25;
    
    /**
     * Default separator for getFormattedMsg(List).
     */
    public static final String NEW_LINE = "\n";
    
    //Defines resource bundle name to use to get message from nlsid.
    public static final String UI_RSC_BUNDLE = "oracle.sysman.core.event.ui.CoreEventUiMsg";
    
    /**
     * Records blackout lookup, user validation and data control lookup failures.
     */
    private static Logger mLogger = Logger.getLogger(UIUtils.class.getName());
    
    public UIUtils() {
        super();
    }
    
    /**
     * prop is passed unchanged to IntegrationManager.getPageURL as the page parameters for
     * REEVALUATE_ALERT.
     */
    public static String getReevalURL(HashMap prop) {
       
        //get request, session and servlet context
        HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
        //if its mobile request, return empty string
        if (UserAgentUtil.isMobileRequest(request)) {
            // An empty string tells callers there is no reevaluate link for mobile clients.
            return "";
        } 
        else {
            // getSession(true) creates a session if none exists, so a servlet context is always
            // available here.
            ServletContext context = request.getSession(true).getServletContext();
            String reevalDest = IntegrationManager.getPageURL(context, request, "REEVALUATE_ALERT", prop);
            return reevalDest;
        }        
    }

    /**
     * A check to determine if a ticket is a service ticket or a bug ticket
     * @param ticketID
     * @return
     */
    public static boolean isTicketServiceReq(String ticketID){
        
        EventUtility.SR_TICKET_PREFIX.length();
        // A null ticket id yields false; any id starting with the SR prefix counts as a service
        // request.
        if (ticketID != null && ticketID.startsWith(EventUtility.SR_TICKET_PREFIX)){
            return true;
        }
        return false;
    }
    /**
     * The function is used to truncate a string at max specified characters. 
     * It truncates specified character and puts '...' 
     * 
     * @param str
     * @param truncateLength
     * @return
     */
    public static String truncate(String str,int truncateLength) {
        // With length 25, a 30-character string becomes its first 25 characters plus "...", 28 in
        // all; a string of exactly 25 characters or null comes back unchanged, and a negative
        // length makes substring throw.
        if(str != null && str.length() > truncateLength)
            return str.substring(0,truncateLength) + "...";
        return str;
    }
    /**
     * Calls the truncate method with TRUNCATE_AT specified as the length
     * @param str
     * @return
     */
    public static String truncate(String str){
        //By default truncate after 25 chars.
        return truncate(str,TRUNCATE_AT);
    }
    
    /**
     * The function returns a formatted user friendly string.
     *  
     * @param list
     */
    public static String getFormattedMsg(List<String> list) {
        //By default add newline between the list items.
        return getFormattedMsg(list,NEW_LINE);
    }

    /**
     * Add the separator string between the list items. 
     * @param list
     * @param separator
     * @return
     */
    public static String getFormattedMsg(List<String> list, String separator) {
        //Join the list items with the separator and return.
        if(list != null && list.size() != 0){
            // The first item goes in without a separator and each later item is preceded by one,
            // so ["a","b","c"] joined with ", " gives "a, b, c"; a null item is appended as the
            // text null.
            StringBuffer sb = new StringBuffer();
            sb.append(list.get(0));
            int listLen = list.size();
            for(int i=1;i<listLen;i++) 
                sb.append(separator).append(list.get(i));
            return sb.toString();
        }
        // A null or empty list gives an empty string, not null.
        return "";
    }
    
    /**
     * Get the success message corresponding to the update command.
     * @param commandName - Name of the update command.
     * @param issue - Issue related to which success message will be <br/>
     *                returned.
     * @return - Success message that needs to be displayed<br/> 
     *           on console after update.
     */
    public static String getSuccessUpdateMessage(String commandName, IssueSummary issue) {
        // Uses the normal, non-job wording for incident clears.
        return getSuccessUpdateMessage(commandName,issue,false); 
    }
    
    /**
     * Picks a message key from the bulk command and the issue type (1 incident, 2 problem, 3
     * event), fills its parameters, localizes it, then may append a blackout note;
     * isGroupLargeNumberOfEvents only changes the incident clear wording.
     */
    public static String getSuccessUpdateMessage(String commandName, IssueSummary issue, boolean isGroupLargeNumberOfEvents) {
        // Either argument null gives an empty string before any lookup or database call.
        if(commandName == null || issue == null)
            return "";
        // Passed as the default text to the localization lookup.
        String msg = "Updated successfully.";
        String msgNlsId = null;
        // Slots: issue number, truncated summary, target name or an empty string, and a percentage
        // used only by the incident clear job message.
        String[] msgParams = new String[4];
        String issueMsg = issue.getSummaryMsg(); 
        int issueType = issue.getIssueType();
        boolean hasTgt = issue.isTargetBased();
        // Cut to TRUNCATE_AT, 25 characters plus "...".
        String issueDisplayMsg = UIUtils.truncate(issueMsg);
        msgParams[0] = issue.getIssueNum();
        msgParams[1] = issueDisplayMsg;
        msgParams[2] = hasTgt ? issue.getTargetName() : "";

        // Suppress turns the blackout check off; clear switches the appended note from the skip
        // wording to the defer wording.
        boolean checkTargetBlackout = true;
        boolean deferNotifBlackout = false;
        
        // Issue types: 1 = incident, 2 = problem, 3 = event
        if (ConsoleIntegration.BULK_CLEAR.equals(commandName)) {
            deferNotifBlackout = true;
            
            switch(issueType) {
                case 1:
                    if (isGroupLargeNumberOfEvents) {
                        // Job wording for clearing an incident that groups many events, with the
                        // percentage in the fourth slot.
                        msgNlsId = hasTgt ? "CONFMN_UPD_ONE_INC_CLEAR_SUCCESS_JOB" :
                            "CONFMN_UPD_ONE_INC_CLEAR_SUCCESS_NO_TGT_JOB";
                        msgParams[3] = "100"; // 100%                            
                    } else {
                        msgNlsId = hasTgt ? "CONFMN_UPD_ONE_INC_CLEAR_SUCCESS" :
                            "CONFMN_UPD_ONE_INC_CLEAR_SUCCESS_NO_TGT";
                    }
                    break;
                case 2:
                    msgNlsId = "CONFMN_UPD_ONE_PBM_CLEAR_SUCCESS";
                    break;
                case 3:
                    if (hasTgt) {
                        msgNlsId = "CONFMN_UPD_ONE_EVT_CLEAR_SUCCESS";
                        // Event messages are replaced with shorter arrays without the issue
                        // number: summary and target name, or summary alone when there is no
                        // target.
                        msgParams = new String[2];
                        msgParams[0] = issueDisplayMsg;
                        msgParams[1] = issue.getTargetName();
                    } else {
                        msgNlsId = "CONFMN_UPD_ONE_EVT_CLEAR_SUCCESS_NO_TGT";
                        msgParams = new String[1];
                        msgParams[0] = issueDisplayMsg;
                    }
                    break;
            }
        } else if (ConsoleIntegration.BULK_ACKNOWLEDGE.equals(commandName)) {
            // Only incidents and problems have acknowledge keys; for an event msgNlsId stays null.
            switch(issueType) {
                case 1:
                    msgNlsId = "CONFMN_UPD_ONE_INC_ACK_SUCCESS";
                    break;
                case 2:
                    msgNlsId = "CONFMN_UPD_ONE_PBM_ACK_SUCCESS";
                    break;
            }
        } else if (commandName.equals(ConsoleIntegration.BULK_MANAGE)) {
            switch(issueType) {
                case 1:
                    msgNlsId = "CONFMN_UPD_ONE_INC_MNG_SUCCESS";
                    break;
                case 2:
                    msgNlsId = "CONFMN_UPD_ONE_PBM_MNG_SUCCESS";
                    break;
            }
        } else if (commandName.equals(ConsoleIntegration.BULK_SUPPRESS)) {
            // Suppress never appends a blackout note, so it makes no database call.
            checkTargetBlackout = false;
            
            switch(issueType) {
                case 1:
                    msgNlsId = "CONFMN_UPD_ONE_INC_SUPPRESS";
                    break;
                case 2:
                    msgNlsId = "CONFMN_UPD_ONE_PBM_SUPPRESS";
                    break;
            }
        } else if (commandName.equals(ConsoleIntegration.BULK_ADD_COMMENT)) {
            // Comment keys exist for all three issue types, with separate no-target variants.
            switch(issueType) {
                case 1:
                    msgNlsId = hasTgt ? "CONFMN_UPD_ONE_INC_COMMENT" :
                        "CONFMN_UPD_ONE_INC_COMMENT_NO_TGT";
                    break;
                case 2:
                    msgNlsId = hasTgt ? "CONFMN_UPD_ONE_PBM_COMMENT" :
                        "CONFMN_UPD_ONE_PBM_COMMENT_NO_TGT";
                    break;
                case 3:
                    if (hasTgt) {
                        msgNlsId = "CONFMN_UPD_ONE_EVT_COMMENT";
                        msgParams = new String[2];
                        msgParams[0] = issueDisplayMsg;
                        msgParams[1] = issue.getTargetName();
                    } else {
                        msgNlsId = "CONFMN_UPD_ONE_EVT_COMMENT_NO_TGT";
                        msgParams = new String[1];
                        msgParams[0] = issueDisplayMsg;
                    }
                    break;
            }
        }
        
        // Uses the client locale; an unmatched command or issue type leaves msgNlsId null for this
        // lookup.
        msg = EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(), 
                                                 msgNlsId, 
                                                 UI_RSC_BUNDLE, 
                                                 msgParams, 
                                                 msg);
        
        if (checkTargetBlackout) {
            try {
                // The connection comes from the execution context and is not closed here.
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                // Maps console issue types to the codes areTargetsInBlackout takes: event 3 to 0,
                // incident 1 to 1, problem 2 to 2, any other type to -1.
                int utilIssueType = -1;
                
                if (issueType == 3) {
                    utilIssueType = 0;
                } else if (issueType == 1) {
                    utilIssueType = 1;
                } else if (issueType == 2) {
                    utilIssueType = 2;
                }
                
                // Counts targets of this issue that are currently in blackout.
                int targetCount = EventUtility.areTargetsInBlackout(issue.getIssueId(), utilIssueType, conn);
                
                if (targetCount > 0) {
                    String nlsid;
                    
                    // Singular or plural key by count, defer or skip wording by command; clearing
                    // an incident with two blacked-out targets appends
                    // TARGETS_BLACKOUT_DEFER_NOTIF text.
                    if (targetCount > 1) {
                        nlsid = deferNotifBlackout ? "TARGETS_BLACKOUT_DEFER_NOTIF" :
                            "TARGETS_BLACKOUT_SKIP_NOTIF";
                    } else {
                        nlsid = deferNotifBlackout ? "TARGET_BLACKOUT_DEFER_NOTIF" :
                            "TARGET_BLACKOUT_SKIP_NOTIF";
                    }
                    // The note is looked up in the execution context locale, which may differ from
                    // the client locale used above, and joined with a single space.
                    msg += " " + EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), 
                                                                    nlsid, 
                                                                    UI_RSC_BUNDLE, "");
                }
            } catch (SQLException e) {
                // On a database error the message is returned without the blackout note.
                mLogger.severe("Error while checking target blackout status for: issue=" + issue.getIssueId() + ", type="+issueType, e);
            }
        }

        return msg;
    }
    
    /**
     * Checks if the user is valid EM user or not.
     * @param fc
     * @param component
     * @param value
     */
    public static void validateUser(FacesContext fc,
                             UIComponent component,
                             Object value) {

        // Messages are queued on the current FacesContext, not the fc argument.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String user = (String) value;
        
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        try {
            // An unknown user marks the field invalid and queues an error message against the
            // component's client id, which blocks the form submit.
            if (!ConsoleUtil.isValidEmUser(user)) {
                ((RichInputText)component).setValid(false);
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                            EventMessageUtil.getLocalizedLabel(locale, 
                                                               "USER_DO_NOT_EXIST", 
                                                               UI_RSC_BUNDLE, 
                                                               "User does not exist"),
                            EventMessageUtil.getLocalizedLabel(locale, 
                                                               "USER_DO_NOT_EXIST_DETAIL", 
                                                               UI_RSC_BUNDLE, 
                                                               "Enter name of an existing EM user."));
                facesContext.addMessage(component.getClientId(facesContext),
                                        message);
            }
        } catch (SQLException e) {
            ((RichInputText)component).setValid(false);
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                        EventMessageUtil.getLocalizedLabel(locale, 
                                                           "USER_VALIDATE_SYSTEM_ERROR", 
                                                           UI_RSC_BUNDLE, 
                                                           "Unable to validate user due to system error."),
                        EventMessageUtil.getLocalizedLabel(locale, 
                                                           "USER_VALIDATE_SYSTEM_ERROR_DETAIL", 
                                                           UI_RSC_BUNDLE, 
                                                           "Contact your system administrator for detail."));
            facesContext.addMessage(component.getClientId(facesContext),
                                    message);
            mLogger.severe("Unable to validate user", e);
        }
    }

    /**
     * Gets the message for the given nlsid.
     * @param nlsid nlsid of the message.
     * @return The value of getLocalizedLabel() call.
     */
    public static String getUiMessage(String nlsid) {
        // The nlsid doubles as the default, so a missing key shows the key itself.
        Locale locale = NLSUtil.getClientLocale();
        return EventMessageUtil.getLocalizedLabel(locale, nlsid, UI_RSC_BUNDLE, nlsid);
    }
    
    /**
     * Gets the message for the given nlsid.
     * @param nlsid nlsid of the message.
     * @param params array of parameters.
     * @return The value of getLocalizedLabel() call.
     */
    public static String getUiMessage(String nlsid, String[] params) {
        // Same as above, with params filled into the message and the nlsid as its default.
        Locale locale = NLSUtil.getClientLocale();
        return EventMessageUtil.getLocalizedLabel(locale, nlsid, UI_RSC_BUNDLE, params, nlsid);
    }

    /**
     * Gets the data control from the current binding context for data control name passed.
     * @param dcName name of the data control page element.
     * @return DCDataControl object for the data control page element.
     */
    public static DCDataControl getDataControl(String dcName) {
        // Returns null, after logging, when there is no binding context or no current bindings
        // entry.
        DCDataControl dc = null;
        BindingContext bc = BindingContext.getCurrent();
        if (bc == null) {
            mLogger.severe("Error: Not able to get data control for " + dcName + " since BindingContext.getCurrent() returns null", new Object[] {});
        } else { 
            DCBindingContainer bindings = (DCBindingContainer)bc.getCurrentBindingsEntry();
            if (bindings == null) {
                mLogger.severe("Error: Not able to get data control for " + dcName + " since bindings is null", new Object[] {});
            } else { 
                dc = bindings.findDataControl(dcName); 
            }
        }
        return dc;        
    }
    
    
    /*
    Translate the String with the defMsg, Resource Bundle used oracle.sysman.core.event.ui.CoreEventUiMsg
    *
    */
    public static String getTranslatedString(String nlsID,
                                             String defMsg,
                                             String[] params,
                                             Locale locale) {
        
        // Unlike getUiMessage, the caller supplies both the locale and the default text.
        String rscBundle = UI_RSC_BUNDLE;
        return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params, defMsg);
        
    }
}
