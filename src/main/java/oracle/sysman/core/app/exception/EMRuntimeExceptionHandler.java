/*
 * Sorts each throwable raised while a JSF request is processed into one of five cases. Expired
 * views, task flow reentry and illegal active data state each get fixed handling: a redirect or
 * rethrow, a redirect with a message, or a log entry. Exceptions matched by
 * EMExceptionUtil.isDiscounted are logged quietly. Everything else is logged and then shown either
 * as a FacesMessage or as an error popup. The static helpers walk the cause chain: the message
 * getters look for the first EMApplicationException or EMSystemException, while
 * findSignificantException also accepts Loggable and backs the level, severity and type checks.
 */
package oracle.sysman.core.app.exception;

import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.application.ViewExpiredException;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.InvalidTaskFlowReentryException;
import oracle.adf.view.rich.context.ExceptionHandler;
import oracle.adfinternal.view.faces.activedata.IllegalActiveDataStateException;
import oracle.sysman.core.model.util.ModelUtil;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
*  A common Runtime Exception Handler for entire application
*/

public class EMRuntimeExceptionHandler extends ExceptionHandler {

    /**
    *  Method to handle all kinds of exceptions
    *  1. ViewExpiredException
    *  2. InvalidTaskFlowReentryException
    *  3. IllegalActiveDataStateException
    *  4. Discounted Exceptions
    *  5. Others
    */
    public void handleException(FacesContext context, Throwable t, PhaseId phaseId) throws Throwable {
        try {
            // The cast to HttpServletRequest is needed for the request parameter, home URL, client
            // locale and mobile checks used below.
            ExternalContext externalContext = context.getExternalContext();
            HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
            if(t instanceof ViewExpiredException) {
                String event = request.getParameter("event"); 
                // an expired view during log out goes to /em instead of being rethrown
                if("emT:file_log_out".equals(event)) {
                    externalContext.redirect("/em");
                } else {
                    // Any other expired view is rethrown unchanged; the catch below rethrows the
                    // same t.
                    throw t;
                }
            } else if(t instanceof InvalidTaskFlowReentryException) {
                // Reentering a task flow is logged at WARNING and an informational message is
                // passed through AdfUtil. The user is then redirected to the home URL that the
                // login adapter builds from this request.
                ErrorPopupUtil.logException(null, t.toString(), Level.WARNING, t, null, null);
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, SDKUIMsg.class.getName(),
                                    "INVALID_TASKFLOW_REENTRY_MSG", null, true);
                final String homeUrl =
                    ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getHomeUrl(request);
                externalContext.redirect(homeUrl);
            } else if(t instanceof IllegalActiveDataStateException) {
                // Illegal active data state is only logged, with the logical view id appended; no
                // message or redirect follows.
                final String msg = t.toString() + " ViewId: " + CoexistUtil.getLogicalViewId();
                ErrorPopupUtil.logException(null, msg, Level.WARNING, t, null, null);
             } else if (EMExceptionUtil.isDiscounted(t)) {
                // The summary goes to the log at INFO without a stack trace, while the throwable
                // itself is logged only at FINER.
                ErrorPopupUtil.logException(null, t.toString(), Level.INFO, null, null, null);
                ErrorPopupUtil.logException(null, null, Level.FINER, t, null, null);
            } else {
                // Either message may be null when no EM exception is in the cause chain; for the
                // detail, this also needs the direct cause to have no message.
                String conciseMessage = getConciseMessage(t);
                String detailedMessage = getDetailMessage(t);
                Level loggingLevel = getLoggingLevel((Exception)t);
                String detMessage = null;
                // detMessage stays null unless neither message was found, in which case the popup
                // gets the GENERIC_EXCEPTION_MSG_1 key along with the SDKUIMsg bundle name.
                if(detailedMessage == null && conciseMessage == null) {
                    detMessage = "GENERIC_EXCEPTION_MSG_1";
                }
                // A null level means no EMSystemException, EMApplicationException or Loggable was
                // found in the chain; WARNING is used then.
                if(loggingLevel == null) {
                    loggingLevel = Level.WARNING;
                }
                ErrorPopupUtil.logException(conciseMessage, detailedMessage, loggingLevel, t, null, null);
                // After logging, an error in the render response phase is rethrown instead of
                // being turned into a message or popup.
                if(phaseId == PhaseId.RENDER_RESPONSE) {
                    throw t;
                }
                // Application exceptions, and every error on a mobile app request, become a
                // FacesMessage and the lifecycle jumps to render response. Severity comes from
                // ModelUtil for an application exception and is ERROR otherwise.
                if(isEMApplicationException(t) || UserAgentUtil.isMobileAppRequest(request)) {
                    FacesMessage.Severity sev = getSeverity(t);
                    if(sev == null) {
                        sev = FacesMessage.SEVERITY_ERROR;
                    }
                    final FacesMessage message = new FacesMessage(sev, conciseMessage, detailedMessage);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    FacesContext.getCurrentInstance().renderResponse();
                } else {
                    // Other errors go to an error popup built in the client locale; concise and
                    // detail text are only set when non-empty.
                    final ErrorPopupData popupData =
                        new ErrorPopupData(SDKUIMsg.class.getName(), "ERROR", null, detMessage, t,
                                           NLSUtil.getClientLocale());
                    popupData.setLoggingLevel(loggingLevel);
                    if(conciseMessage != null && !"".equals(conciseMessage)) {
                        popupData.setEmErrorConciseMsg(conciseMessage);
                    }
                    if(detailedMessage != null && !"".equals(detailedMessage)) {
                        popupData.setEmErrorDetailMsg(detailedMessage);
                    }
                    // Logging is turned off on the popup data; the exception was already logged by
                    // the logException call before this branch.
                    popupData.setLoggingRequired(false);
                    ErrorPopupUtil.showErrorPopup(popupData);
                    FacesContext.getCurrentInstance().renderResponse();
                }
            }
        } catch (Exception e) {
            // Any exception raised while handling, including a failed redirect, ends here, and the
            // original throwable is rethrown in its place.
            throw t;
        }
    }

    /**
    * Get the concise message of the exception. The entire chain
    * of the exceptions is examined before returning
    * @param excp exception
    * @return concise message
    */
    public static String getConciseMessage(Throwable excp) {
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext exterContext = context.getExternalContext();
        HttpServletRequest request = (HttpServletRequest)exterContext.getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        LocalizedMessage conciseMessage = null;
        String conciseMessageStr = null;
        Throwable nextThrowable = excp;
        boolean found = false;
        // The loop stops at the first EMApplicationException or EMSystemException in the cause
        // chain; later causes are not examined even if this one's message is invalid.
        while(!found && nextThrowable != null) {
            if(nextThrowable != null) {
                if(nextThrowable instanceof EMApplicationException) {
                    found = true;
                    conciseMessage = ((EMApplicationException)nextThrowable).getExceptionMessage().getConciseMessage();
                } else if(nextThrowable instanceof EMSystemException) {
                    found = true;
                    conciseMessage = ((EMSystemException)nextThrowable).getConciseMessage();
                }
            }
            // Example: a RuntimeException wrapping an EMSystemException is matched on the second
            // pass, after getCause steps one level down.
            nextThrowable = nextThrowable.getCause();
        }
        // A missing or invalid message yields null rather than text.
        if(conciseMessage != null && conciseMessage.isValid()) {
            conciseMessageStr = conciseMessage.getValue(locale);
        }
        return conciseMessageStr;
    }

    /**
    * Get the detailed message for the exception. If an EMSystemException
    * or EMApplicationException is found in the exception chain, its
    * detail message is returned. Otherwise the message of the direct
    * cause, if any, is returned
    * @return detailed message of exception
    */
    public static String getDetailMessage(Throwable excp) {
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext exterContext = context.getExternalContext();
        HttpServletRequest request = (HttpServletRequest)exterContext.getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        LocalizedMessage detailedMessage = null;
        String detailMessageStr = null;
        Throwable nextThrowable = excp;
        boolean found = false;
        while(!found && nextThrowable != null) {
            if(nextThrowable != null) {
                // Same walk as getConciseMessage, but EMSystemException is tested first when one
                // object is both types.
                if(nextThrowable instanceof EMSystemException) {
                    found = true;
                    detailedMessage = ((EMSystemException)nextThrowable).getDetailMessage();
                } else if(nextThrowable instanceof EMApplicationException) {
                    found = true;
                    detailedMessage = ((EMApplicationException)nextThrowable).getExceptionMessage().getDetailMessage();
                }
            }
            nextThrowable = nextThrowable.getCause();
        }
        if(detailedMessage != null && detailedMessage.isValid()) {
            detailMessageStr = detailedMessage.getValue(locale);
        } else {
            // Fallback: with no usable EM message, only the direct cause is used, preferring its
            // localized message over getMessage. With no cause the result is null.
            Throwable initCause = excp.getCause();
            if(initCause != null) {
                detailMessageStr = initCause.getLocalizedMessage();
                if(detailMessageStr == null) {
                    detailMessageStr = initCause.getMessage();
                }
            }
        }
        return detailMessageStr;
    }

    public static Level getLoggingLevel(Exception excp) {
        // The level comes from the first EMSystemException, EMApplicationException or Loggable in
        // the chain, or is null if there is none.
        Throwable nextThrowable = findSignificantException(excp);
        if(nextThrowable instanceof EMSystemException) {
            return ((EMSystemException)nextThrowable).getLoggingLevel();
        } else if(nextThrowable instanceof EMApplicationException) {
            return ((EMApplicationException)nextThrowable).getLoggingLevel();
        } else if(nextThrowable instanceof Loggable) {
            return ((Loggable)nextThrowable).getLoggingLevel();
        } else {
            return null;
        }
    }

    /**
    * Find the severity of the exception
    */
    private static FacesMessage.Severity getSeverity(Throwable excp) {
        // Only an EMApplicationException found first in the chain yields a severity; an
        // EMSystemException or Loggable found first gives null.
        Throwable nextThrowable = findSignificantException(excp);
        if(nextThrowable instanceof EMApplicationException) {
            return ModelUtil.getSeverity((EMApplicationException)nextThrowable);
        } else {
            return null;
        }
    }

    private boolean isEMApplicationException(Throwable excp) {
        // True only when the first significant exception is an EMApplicationException; one deeper
        // in the chain behind an EMSystemException or Loggable does not count.
        Throwable nextThrowable = findSignificantException(excp);
        if(nextThrowable instanceof EMApplicationException) {
            return true;
        } else {
            return false;
        }
    }

    private static Throwable findSignificantException(Throwable excp) {
        Throwable nextThrowable = excp;
        boolean found = false;
        // Returns the throwable itself if it qualifies, else the nearest qualifying cause; null
        // when the chain ends without a match.
        while(!found && nextThrowable != null) {
            if(nextThrowable != null &&
               ((nextThrowable instanceof EMSystemException) || (nextThrowable instanceof EMApplicationException) ||
                (nextThrowable instanceof Loggable))) {
                found = true;
                break;
            }
            nextThrowable = nextThrowable.getCause();
        }
        return found ? nextThrowable : null;
    }

}
