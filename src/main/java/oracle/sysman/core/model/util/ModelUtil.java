/*
 * Initializes and resets the managed-bean model objects of the current JSF view, and keeps
 * per-request flags in the request map. initializeAllEMObjects decides whether template objects
 * are included. initializeMBEMObjects then runs one EMObjectResetter over the beans EMObjectUtil
 * finds, and, when resetting, also over the remaining view, page-flow and (once per request)
 * session scope values. A request-scoped set tracks resets, so each RefreshListener is reset at
 * most once per request. An EMApplicationException raised by a bean becomes a FacesMessage and an
 * EMSystemException becomes an error popup; other exceptions propagate to the caller.
 */
package oracle.sysman.core.model.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.app.exception.EMRuntimeExceptionHandler;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;

public class ModelUtil
{
  private static Logger s_log = Logger.getLogger(ModelUtil.class);

  private static final String REGION_REFRESH_FLAG_KEY = "oracle.sysman.core.model.util.ModelUtil.regionRefreshFlag";
  private static final String BC_REFRESH_FLAG_KEY = "oracle.sysman.core.model.util.ModelUtil.bcRefreshFlag";
  private static final String SESSION_SCOPE_WAS_RESET_KEY = "oracle.sysman.core.model.util.ModelUtil.sessionScopeWasReset";
  private static final String RESET_SET_KEY = "oracle.sysman.core.model.util.ModelUtil.resetSet";


  public static void initializeAllEMObjects(boolean resetFlag)
  {
    initializeAllEMObjects(resetFlag, false);
  }

  public static void initializeAllEMObjects(boolean resetFlag,
                                            boolean inRegion)
  {
    // Template objects are included only outside a region: inRegion=false gives true,
    // inRegion=true gives false.
    boolean includeTemplateObjects = !inRegion;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext()
                                                                  .getRequest();
    String uri = request.getRequestURI();
    // getRequestURI excludes the query string, so only the path has to match exactly.
    if ("/em/faces/logon/core-uifwk-console-login".equals(uri)) {
      // the console login page does not initialize template objects
      includeTemplateObjects = false;
    }

    initializeMBEMObjects(resetFlag, includeTemplateObjects);
  }



  private static void initializeMBEMObjects(boolean resetFlag,
                                            boolean includeTemplateObjects)
  {
    // Beans found here are handled non-lazily, so any of them that are not yet initialized get
    // initializeData.
    List<Object> emObjects = EMObjectUtil.getMBInstancesForCurrentView(includeTemplateObjects, true);


    List<Object> emObjectsToExclude = new ArrayList<Object>();
    List<Object> nonADFmEMObjects = emObjects;
    nonADFmEMObjects.removeAll(emObjectsToExclude);

    EMObjectResetter resetter = new EMObjectResetter(resetFlag);

    for (Object iterObj : nonADFmEMObjects)
      resetter.initOrResetEMObject(iterObj, false);

    // When resetFlag is false, no scope is scanned and nothing is reset; only initialization
    // happens.
    if (resetFlag) {
      //reset anything in the view and page flow scope that wasn't
      //previously found with EMObjectUtil.getMBInstancesForCurrentView().

      Map<String, Object> viewMap = AdfFacesContext.getCurrentInstance().getViewScope();
      //Do the object reset but skip executing the objects already reset by EMObjectUtil.getMBInstancesForCurrentView().
      resetScope(viewMap.values(), nonADFmEMObjects, resetter);

      Map<String, Object> pageFlowMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
      resetScope(pageFlowMap.values(), nonADFmEMObjects, resetter);

      // Returns true only on the first call in a request, so session values are reset at most once
      // per request even if this method runs several times.
      if (testAndSetSessionNeedsReset()) {
        Map<String, Object> sessionMap = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        resetScope(sessionMap.values(), nonADFmEMObjects, resetter);
      }
    }
    // Writes only at fine level; the class names were collected during the passes above.
    resetter.logResults();
  }

  private static void resetScope(Collection<Object> scope,
                                 Collection<Object> toSkip,
                                 EMObjectResetter resetter)
  {
    // Copying into a HashSet drops values stored under several keys and leaves the scope map
    // itself untouched; e.g. view values {A, B, A} with toSkip {A} resets only B.
    Collection<Object> scopeObjects = new HashSet<Object>(scope);
    scopeObjects.removeAll(toSkip);

    // Lazy mode never initializes anything; it only resets RefreshListeners, and only when the
    // reset flag is on.
    for (Object obj : scopeObjects)
      resetter.initOrResetEMObject(obj, true);
  }

  /**
   * Holds the reset flag for one pass and collects the class names of touched objects for a single
   * fine-level log line.
   */
  private static class EMObjectResetter
  {
    private StringBuilder m_objsInitialized = new StringBuilder();
    private StringBuilder m_objsReset = new StringBuilder();
    private boolean m_resetFlag;

    EMObjectResetter(boolean resetFlag)
    {
      m_resetFlag = resetFlag;
    }

    private void initOrResetEMObject(Object obj,
                                     boolean isLazy)
    {
      try {
        // Only non-lazy, not-yet-initialized EMObjects take this branch; an already initialized
        // EMObject may still be reset below if it is also a RefreshListener.
        if ((obj instanceof EMObject) && (!isLazy) && (!((EMObject) obj).isInitialized())) {
          EMObject emObj = (EMObject) obj;

          if (s_log.isFineEnabled())
            m_objsInitialized.append(emObj.getClass().getName() + " ");

          // The flag is set before initializeData runs, so an object whose initializeData throws
          // stays marked initialized and later passes skip it.
          emObj.setInitialized(true);

          emObj.initializeData();
        }
        else if ((obj instanceof RefreshListener) && (m_resetFlag) && (!isReset((RefreshListener) obj))) {
          // isReset in the condition above also records the object, so a later call in the same
          // request skips it.
          RefreshListener rObj = (RefreshListener) obj;

          if (s_log.isFineEnabled())
            m_objsReset.append(rObj.getClass().getName() + " ");

          rObj.reset();
        }
      }
      catch (EMApplicationException appEx) {
        // An IllegalArgumentException thrown while converting escapes this method and ends the
        // caller's loop.
        processEMApplicationException(appEx);
      }
      catch (EMSystemException sysEx) {
        processEMSystemException(sysEx);
      }
    }

    private void logResults()
    {
      if (s_log.isFineEnabled()) {
        if (m_objsInitialized.length() > 0)
          s_log.fine("initializeData on: " + m_objsInitialized);

        if (m_objsReset.length() > 0)
          s_log.fine("reset on: " + m_objsReset);
      }
    }
  }


  //test if obj is already reset in the context of current request.
  private static boolean isReset(RefreshListener obj)
  {
    // Checking also marks: the first call for an object returns false and adds it, and later calls
    // in the same request return true. Membership uses the objects' equals and hashCode.
    Set<Object> resetSet = getResetSet();
    boolean reset = resetSet.contains(obj);

    if (!reset) {
      resetSet.add(obj);
    }
    return reset;
  }

  private static Set<Object> getResetSet()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext ec = facesContext.getExternalContext();

    // Created lazily on first use in each request; a new request starts with an empty set.
    if (!ec.getRequestMap().containsKey(RESET_SET_KEY)) {
      ec.getRequestMap().put(RESET_SET_KEY, new HashSet<Object>());
    }
    return (Set<Object>) ec.getRequestMap().get(RESET_SET_KEY);
  }




  private static void processEMApplicationException(EMApplicationException appEx)
  {
    FacesMessage.Severity sev = getSeverity(appEx);
    // getSeverity returns null for any message type other than ERROR, WARNING or INFO.
    if (sev == null)
      throw new IllegalArgumentException("messagetype in EMApplicationException is invalid",
                                         appEx);

    String conciseMessageStr = EMRuntimeExceptionHandler.getConciseMessage(appEx);
    String detailMessageStr = EMRuntimeExceptionHandler.getDetailMessage(appEx);

    FacesMessage message = new FacesMessage(sev, conciseMessageStr, detailMessageStr);

    // A null client id makes this a global message, not tied to any component.
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  private static void processEMSystemException(EMSystemException sysEx)
  {
    if (sysEx.getMsgType() == null)
      throw new IllegalArgumentException("messagetype in EMSystemException cannot be null",
                                         sysEx);

    // Maps the message type to the label string passed to ErrorPopupData; INFO becomes
    // INFORMATION.
    String msgType;
    if (sysEx.getMsgType() == MessageType.ERROR) {
      msgType = "ERROR";
    }

    else if (sysEx.getMsgType() == MessageType.WARNING) {
      msgType = "WARNING";
    }

    else if (sysEx.getMsgType() == MessageType.INFO) {
      msgType = "INFORMATION";
    }

    else
      throw new IllegalArgumentException("messagetype in EMSystemException is invalid",
                                         sysEx);

    String conciseMessageStr = EMRuntimeExceptionHandler.getConciseMessage(sysEx);
    String detailMessageStr = EMRuntimeExceptionHandler.getDetailMessage(sysEx);

    ErrorPopupData popupData = new ErrorPopupData(SDKUIMsg.class.getName(), msgType, null, null,
                                                  sysEx, NLSUtil.getClientLocale());

    popupData.setEmErrorConciseMsg(conciseMessageStr);
    popupData.setEmErrorDetailMsg(detailMessageStr);
    // Concise text, detail text and logging level all come from EMRuntimeExceptionHandler, as for
    // application exceptions.
    popupData.setLoggingLevel(EMRuntimeExceptionHandler.getLoggingLevel(sysEx));

    ErrorPopupUtil.showErrorPopup(popupData);
  }




  //Put a marker in the requestMap to see if sessionScope has already been
  //reset in this request.  This ensures that session-scoped objects are
  //reset only once per request.
  private static boolean testAndSetSessionNeedsReset()
  {
    Map<String, Object> requestMap = FacesContext.getCurrentInstance().getExternalContext()
                                                 .getRequestMap();

    // Map.put returns the previous value, so only the first call in a request sees null and
    // returns true.
    Object val = requestMap.put(SESSION_SCOPE_WAS_RESET_KEY, "sessionScopeWasReset");

    return (val == null);
  }


  public static void setRegionRefreshFlag(boolean val)
  {
    if (s_log.isFineEnabled()) {
      // Compared with the current value only to limit the fine log to actual changes; the value is
      // stored either way.
      if (val != ModelUtil.getRegionRefreshFlag())
        s_log.fine("setRegionRefreshFlag: " + val);
    }

    ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    ec.getRequestMap().put(REGION_REFRESH_FLAG_KEY, val);
  }

  public static boolean getRegionRefreshFlag()
  {
    Map<String, Object> reqMap = FacesContext.getCurrentInstance().getExternalContext()
                                             .getRequestMap();

    // An unset flag reads as false, and the value lasts only for the current request.
    if (!reqMap.containsKey(REGION_REFRESH_FLAG_KEY))
      return false;

    // The setter stores an autoboxed Boolean, so this cast matches what it put there.
    return (Boolean) reqMap.get(REGION_REFRESH_FLAG_KEY);
  }

  public static void setBcRefreshFlag(boolean val)
  {
    ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    ec.getRequestMap().put(BC_REFRESH_FLAG_KEY, val);
  }

  public static boolean getBcRefreshFlag()
  {
    Map<String, Object> reqMap = FacesContext.getCurrentInstance().getExternalContext()
                                             .getRequestMap();

    if (!reqMap.containsKey(BC_REFRESH_FLAG_KEY))
      return false;

    return (Boolean) reqMap.get(BC_REFRESH_FLAG_KEY);
  }


  /**
   * Returns null for any message type other than the three handled, so callers must check the
   * result.
   */
  public static FacesMessage.Severity getSeverity(EMApplicationException appEx)
  {
    FacesMessage.Severity sev = null;

    if (appEx.getExceptionMessage().getMessageType() == MessageType.ERROR) {
      sev = FacesMessage.SEVERITY_ERROR;
    }

    else if (appEx.getExceptionMessage().getMessageType() == MessageType.WARNING) {
      sev = FacesMessage.SEVERITY_WARN;
    }

    else if (appEx.getExceptionMessage().getMessageType() == MessageType.INFO) {
      sev = FacesMessage.SEVERITY_INFO;
    }

    return sev;
  }


}
