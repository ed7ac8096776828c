/*
 * Sends the user from a SOA target to the log viewer. goToLogViewer fills search criteria with a
 * time window around an occurrence time and six message types, adds target and type to the
 * inter-page message bean, and registers a LogMessagesIpmBean in a shared params map. The
 * elevenPlus flag then decides whether it returns a full log viewer URL built by getLogViewerURL
 * or a navigation outcome string.
 */
package oracle.sysman.emai.view.soa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

public class SOANavigationUtil {
  public static final String LOG_VIEWER_VIEW_ID = "/logmgmt/msgs/logMessages"; 
  public static final String LOG_VIEWER_FLOW_CORRELATION_ID_ATTRIBUTE = "oracle.soa.tracking.CorrelationFlowId";
  public SOANavigationUtil() {
    super();
  }

  /**
   * occurTime is in milliseconds. When elevenPlus is false the id is matched, ignoring case, as a
   * flow correlation id; when it is true it is passed in the URL as ecid.
   */
  public static String goToLogViewer(String target, String type, boolean elevenPlus, String ecidOrFlowCorrelationId, long occurTime){
    UISearchCriteria uiSearchCriteria = new UISearchCriteria();       
    
    List<SupplementalSearchElement> supplementalElements = new ArrayList<SupplementalSearchElement>();      
   
    if(!elevenPlus)
    {
      supplementalElements.add( new SupplementalSearchElement(LOG_VIEWER_FLOW_CORRELATION_ID_ATTRIBUTE, ecidOrFlowCorrelationId, SearchOperation.OP_IS_IGNORE_CASE));
    }
   
    uiSearchCriteria.setSupplementalSearchElements(supplementalElements);
    
    // The window spans half an hour either side, one hour in all: occurTime 10,000,000 gives from
    // 8,200,000 to 11,800,000.
    final long HALFHOUR_M_SEC = 1800000L;
    long oneHrBeforeOccurTime = occurTime - HALFHOUR_M_SEC;
    long oneHrAfterOccurTime = occurTime + HALFHOUR_M_SEC;
      
    uiSearchCriteria.setFromTime(oneHrBeforeOccurTime);
    uiSearchCriteria.setToTime(oneHrAfterOccurTime); 
       
    uiSearchCriteria.setUseMostRecentPeriod(false);     
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();        
    // Target and type are put into the map the bean already holds, which is then set back.
    Map params = ipmBean.getParams();
    params.put("target", target);
    params.put("type", type);
    ipmBean.setParams(params);  
    
    // Six severities are searched, from incident error down to trace and unknown.
    List<MessageType> message_types = new ArrayList<MessageType>();
    message_types.add(MessageType.INCIDENT_ERROR);
    message_types.add(MessageType.ERROR);
    message_types.add(MessageType.WARNING);
    message_types.add(MessageType.NOTIFICATION);
    message_types.add(MessageType.TRACE);
    message_types.add(MessageType.UNKNOWN);
    
    uiSearchCriteria.setMessageTypes(message_types);    

    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
    HashMap paramsMap = null;
    paramsMap =  LogMessagesIpmBean.getIpmBeanParamsMap();
    // Without the static params map the messages bean isn't registered, but the method still
    // returns its result.
    if (paramsMap != null)
    {
      paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
    }
    
    // With elevenPlus the result is a URL; otherwise it is an outcome that relies on the criteria
    // registered above.
    if(elevenPlus)
      return getLogViewerURL(target, type, elevenPlus, ecidOrFlowCorrelationId, String.valueOf(occurTime)); 
    else
     return "goto_logmgmt/msgs/logMessages";
  }

  /**
   * Needs an active faces request, whose session supplies the servlet context. Builds a URL to the
   * log viewer view through the FACES servlet with target, type and occurrence time, adding ecid
   * only when elevenPlus is true.
   */
  public static String getLogViewerURL(String target, String type, boolean elevenPlus, String ecid, String occurTime)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest req = 
      (HttpServletRequest)context.getExternalContext().getRequest();
    ServletContext sc = req.getSession().getServletContext();
    
    Map props = new HashMap();
    
    props.put("target", target);
    props.put("type", type);
    props.put("occur_time", occurTime);
    
    if (elevenPlus)
      props.put("ecid", ecid);
    
    URLGenerator urlGenerator = URLGenerator.create(LOG_VIEWER_VIEW_ID);
    
    urlGenerator.setServletName("FACES");
    String url = urlGenerator.getURL(sc, null, props); 
    
    return url;    
  }
}
