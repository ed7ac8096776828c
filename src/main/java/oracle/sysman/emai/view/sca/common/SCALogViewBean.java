/*
 * Holds page parameters for SCA log navigation, and on an action builds a log message search that
 * it hands to the log messages page through inter-page parameters. Each action listener creates a
 * LogMessagesIpmBean with the messages personality and passes it to
 * _handleLaunchFromEventConsolePage. That method first copies the target name and type into the
 * shared InterPageMessageBean. It then builds a search covering the last 24 hours, filtered by
 * module id or else composite name. Finally it stores the bean in the IPM params map under
 * "logMessagesIpmBean". The target name comes from the current EM page context, mapped to a SOA
 * infra target when needed.
 */
package oracle.sysman.emai.view.sca.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public class SCALogViewBean
{
  // Page Parameter attributes
  private Date   m_occur_time       = null;
  private String m_ecid            = null;
  private String m_message_type    = null;
  /**
   * When both are set, the module id filter takes precedence and the composite name is ignored in
   * the search.
   */
  private String m_module_id       = null;   
  private String m_composite_name  = null;
  
  // Logger 
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(SCALogViewBean.class);
    
  public SCALogViewBean() {}
  
  // --- Page Parameter(s) Getter/Setter(s)

  public void setModule_id(String module_id)
  {
    m_module_id = module_id;
  }
  
  public String getModule_id()
  {
    return m_module_id;
  }
  
  public void setOccur_time(Date occur_time)
  {
    m_occur_time = occur_time;
  }
  
  public Date getOccur_time()
  {
    return m_occur_time;
  }
  
  public void setEcid(String ecid)
  {
    m_ecid = ecid;
  }
  
  public String getEcid()
  {
    return m_ecid;
  }
  
  public void setMessage_type(String message_type)
  {
    m_message_type = message_type;
  }
  
  public String getMessage_type()
  {
    return m_message_type;
  }
  
  public void setComposite_name(String m_composite_name) {
    this.m_composite_name = m_composite_name;
  }

  public String getComposite_name() {
    return m_composite_name;
  }
    
  // --- Access Listeners
  
  public void doViewLogMsgByEcid(ActionEvent ae) {
    
    // A new bean is built on each call, so search criteria from an earlier launch are not carried
    // into this one.
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
    
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
    
    _handleLaunchFromEventConsolePage(logMessagesIpmBean);

  } // doViewLogMsgByEcid
  
  public void doViewLogMessages(ActionEvent ae) { 
    
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
    
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
    
    _handleLaunchFromEventConsolePage(logMessagesIpmBean);
  
  } // doViewLogMessages
  
  public void doViewLogIErrorMsgSummary(ActionEvent ae) { 
    
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
   
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
    
    _handleLaunchFromEventConsolePage(logMessagesIpmBean);
  
  } // doViewLogIErrorMsgSummary 
  
  private void _handleLaunchFromEventConsolePage(LogMessagesIpmBean logMessagesIpmBean) {
    
    // The context is copied before the criteria are built, so the log page receives the target
    // even if the IPM params map below turns out to be null; the target name may itself be null
    // when the page context has no type.
    _copyContext(getTargetName(), getTargetType());
    
    UISearchCriteria uiSearchCriteria = new UISearchCriteria();
    
    // A null, empty or whitespace-only module id counts as absent, so "  " falls through to the
    // composite name check; with neither set, no module or composite filter is added.
    if(!(m_module_id == null || "".equals(m_module_id.trim()))) {
      
       List<SearchElement> searchElements = new ArrayList<SearchElement>();
       
       searchElements.add(new SearchElement(SearchTag.MODULE_ID, 
                                            m_module_id,
                                            SearchOperation.OP_STARTS_WITH_IGNORE_CASE));      
       
       uiSearchCriteria.setSearchElements(searchElements);
       
    } else if(!(m_composite_name == null || "".equals(m_composite_name.trim()))) { 
      
      List<SupplementalSearchElement> supplementalElements = 
        new ArrayList<SupplementalSearchElement>();
      
      // The composite is matched as a supplemental attribute keyed "composite_name", by
      // case-insensitive equality rather than prefix as for module id.
      supplementalElements.add(new SupplementalSearchElement("composite_name", 
                                                             m_composite_name, 
                                                             SearchOperation.OP_IS_IGNORE_CASE));
      
      uiSearchCriteria.setSupplementalSearchElements(supplementalElements);
      
    }
    
    // The window is computed in int arithmetic: 24*60*60*1000 = 86,400,000 ms, which fits in an
    // int before being subtracted from the long current time.
    long currentTime = Calendar.getInstance().getTimeInMillis();
    
    // search the last 24 hours
    uiSearchCriteria.setFromTime(currentTime - (24*60*60*1000));
                                                         
    uiSearchCriteria.setToTime(currentTime);
    
    List<MessageType> m_message_types = new ArrayList<MessageType>();
    
    // All six message types are listed, so the search does not narrow by severity.
    m_message_types.add(MessageType.INCIDENT_ERROR);
    m_message_types.add(MessageType.ERROR);
    m_message_types.add(MessageType.WARNING);
    m_message_types.add(MessageType.NOTIFICATION);
    m_message_types.add(MessageType.TRACE);
    m_message_types.add(MessageType.UNKNOWN);
    
    uiSearchCriteria.setMessageTypes(m_message_types);
    
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
    
    // If no params map is available, the populated bean is not published and only the copied
    // target context reaches the next page.
    HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
    
    if(paramsMap != null) {
      
      paramsMap.put("logMessagesIpmBean",
                    (Object)logMessagesIpmBean);
      
    }  
    
  }
  
  // --- Other Business Methods
  
  private void clearAllParams() {
    
    // Resets all five page parameters together.
    m_occur_time = null; 
    m_ecid = null;
    m_message_type = null; 
    m_composite_name = null;
    m_module_id = null;

  }
  
  public String getTargetName() {

    String targetName = null;
   
    EMContext emcontext = EMContext.getCurrentEMContext();
    
    ContextObject contextObject = emcontext.getPageContext();
    
    String targetType = contextObject.getType();
    
    // A page already on a SOA infra target uses its own name; any other typed target is resolved
    // through TargetUtil from its name and type, and a null type leaves the result null.
    if(targetType != null && targetType.equals("oracle_soainfra")) {
      
      targetName = contextObject.getName();
      
    }
    else if(targetType != null) {
      
      TargetUtil targetUtil = TargetUtil.getInstance(null);
  
      targetName = targetUtil.getSOAInfraTargetName(contextObject.getName(), 
                                                    targetType);
      
    }    
    
    return targetName;
    
  }  // getTargetName
  
  public String getTargetType() {

    // Fixed type, the same one getTargetName checks for, so name and type sent to the log page
    // describe the same SOA infra target.
    return "oracle_soainfra";
  
  }  // getTargetType
  
  private void _copyContext(String targetName, String targetType) {
  
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
   
    // Existing "target" and "type" entries in the shared params are overwritten, and the map is
    // set back on the bean.
    Map params = ipmBean.getParams();
    
    params.put("target", targetName);
    params.put("type", targetType);
    
    ipmBean.setParams(params);
   
  }  // _copyContext

} // SCALogViewBean
