package oracle.sysman.emSDK.view.errPopup;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.model.message.ErrorPopupDataBean;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ErrorPopupUtil {
  private static final Logger m_log = Logger.getLogger(ErrorPopupUtil.class);
  public static final String SHOW_ERR_POPUP_JS_FUNC_NAME ="SdkcoreUifwkPublicUi.Error.showErrorPopup";
  
  /**
   * Shows the error popup and logs the error if required.
   * @param errorPopupData the error popup data
   */
  public static void showErrorPopup(final ErrorPopupData errorPopupData) {
    String id = errorPopupData.getCompleteId();
    // The popup is opened against the template header id found from the absolute component id, not
    // the raw id.
    id = EMViewUtil.findTemplateHeaderIdByAbsoluteId(id);

    ErrorPopupDataBean.createErrorPopupData(errorPopupData);
    
    // print error popup data
    errorPopupData.print();
    
    FacesContext context = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = Service.getRenderKitService(context, ExtendedRenderKitService.class);
    // The id is put directly inside a single-quoted script literal, with no escaping.
    service.addScript(context, "window." + SHOW_ERR_POPUP_JS_FUNC_NAME +"('"+ id +"');");

    // Log the exception when logging is required and enabled for the given level.
    Level logginglevel = errorPopupData.getLoggingLevel();
    // The level check is made here as well as in logException, so the messages and exception are
    // only read when the entry would actually be written.
    if ( errorPopupData.isLoggingRequired() && m_log.isLoggable(logginglevel)) 
    { 
    String conciseMessage =  errorPopupData.getEmErrorConciseMsg();
    String detailedMessage =  errorPopupData.getEmErrorDetailMsg();
    Throwable tgtException = errorPopupData.getTgtException();
    logException(conciseMessage, detailedMessage, logginglevel, tgtException, null, null);
    }
  }
  

  /**
   * Logs exception
   * 
   * @param conciseMessage String which holds the concise message.
   * @param detailedMessage String which holds the detailed message.
   * @param logginglevel Level to what logging is required in the error file.
   * @param tgtExceptionObj Throwable is the exception to be logged.
   * @param tgtExcepMessage String is the tgt exception message.
   * @param tgtStackTrace String is the tgt exception stack trace.
   */
  public static void logException(String conciseMessage, String detailedMessage, Level logginglevel,
                                   Throwable tgtExceptionObj, String tgtExcepMessage,
                                   String tgtStackTrace) {
    // The message, cause and stack trace strings worked out here are not used further in this
    // method. The exception object itself is what gets logged.
    String tgtExceptionMessage = null;
    String tgtExceptionCause = null;
    String stackTrace = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    String pageDetails = null;
    String viewId = null;

    if (tgtExceptionObj != null) {
      tgtExceptionMessage = tgtExceptionObj.getMessage();
      if (tgtExceptionObj.getCause() != null) {
        tgtExceptionCause = tgtExceptionObj.getCause().getMessage();
      }
      StringWriter sw = new StringWriter();
      tgtExceptionObj.printStackTrace(new PrintWriter(sw));
      stackTrace = sw.toString();
    }

    // Nothing is logged when the level is disabled, or when there is neither a non-blank detailed
    // message nor an exception. A blank message is normalised to an empty string so the request
    // details can be appended to it.
    if (m_log.isLoggable(logginglevel) && ((detailedMessage != null && detailedMessage.trim().length() > 0) || tgtExceptionObj != null)) {
      if (detailedMessage == null || detailedMessage.trim().length() == 0) {
        detailedMessage = "";
      }

      if (fc != null) {
        if (fc.getExternalContext() != null) {
          // gets the request and the querystring
          HttpServletRequest httpRequest =
            (HttpServletRequest)fc.getExternalContext().getRequest();
          if (httpRequest != null) {
            pageDetails = httpRequest.getRequestURL() + "?" + httpRequest.getQueryString() +
              " REQUEST_METHOD: " + httpRequest.getMethod();
            detailedMessage = detailedMessage + " " + pageDetails;
          }
        }

        if (fc.getViewRoot() != null) {
          viewId = fc.getViewRoot().getViewId();
          detailedMessage = detailedMessage + " View Id: " + viewId;
        }
      }

      // If the target exception was thrown, the module logs that exception along with the detailed message.
      // Otherwise, if the detailedMessage is not null and not blank, it is logged.
      if (tgtExceptionObj != null) {
        m_log.log(logginglevel, detailedMessage, tgtExceptionObj);
      } else if (detailedMessage != null && detailedMessage.trim().length() > 0) {
        m_log.log(logginglevel, detailedMessage);
      }
    }
  }
  /** This method checks whether the user is logged in and returns the target name for 
   *  em repositoryless mode.
   *	@return String name in repositoryless cloud mode. 
   */ 
  public static String getEMTargetName() {
    String emTargetName = null ;
    String userName = LoginUtil.getUserName((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());

    // A target name is looked up only when a non-empty user name is present and the server is
    // running repositoryless. Otherwise the result is null.
    if ( (userName != null) && (!"".equals(userName)) && EMServletUtil.isEMRepositoryless()) {
      // In cloud, if the user has logged in, return em target name by searching through targets collection in TargetManager.
      Collection<TargetInstance> targetColl = TargetManager.getInstance().getTargets();
      Iterator<TargetInstance> i = targetColl.iterator();
      while(i.hasNext()) {
        TargetInstance target = i.next();
        if (target != null && "j2ee_application".equals(target.getType())) {
          // The first j2ee_application target whose appName property is "em" is returned. If none
          // matches, the method returns null.
          if("em".equals(target.getProperty("appName"))) {
            return target.getName();
          }
        }
      }
    }
    return emTargetName ;
  }


  /** This method checks whether the user is logged in and returns the em target type.
   *	@return String type if a user is logged in, otherwise null. 
   */ 
  public static String getEMTargetType() {
    String userName = LoginUtil.getUserName((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());
    // The type is a fixed constant, returned for any non-empty user name without looking up any
    // targets.
    if ( (userName != null) && (!"".equals(userName))) {
      return "j2ee_application";
    }
    return null ;
  }
}
