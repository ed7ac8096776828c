/*
 * Backs a purge dialog whose fields the page binds as filters. purge() turns the dates into
 * millisecond strings and passes them, together with the target and work repository identity, to
 * OdiUtil.purgeWorkRepository. It shows the returned text as a FacesMessage and closes the
 * enclosing popup when that text contains "success". The context and agent dropdown lists are
 * loaded on first request and cached in their fields. mrepId must be set before getContextList
 * loads, because it selects the master repository target whose contexts are listed.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.search.ExecutionSearchHelper;
import oracle.sysman.emai.model.odi.search.SearchPageInitGCInfo;

public class ODIPurgeBackingBean 
{
  
  private String jndiName;

  

  private String workRepName;
  
  private String targetType;
  
  private String targetName;


  /**
   * Filter defaults; both dates start as the moment the bean is created.
   */
  private String purgeType = "ALL";
  private Date fromDate = new Date();
  private Date toDate = new Date();
  private String context = "";
  private String agent = "";
  private String status = "";
  private String user = "";
  private String name = "%";
  /**
   * Key into the master repository target map read by getContextList.
   */
  private String mrepId;

  /**
   * Sent to the purge call as the string "true" or "false".
   */
  private boolean purge = true;
  
  private List<SelectItem> contextList = new ArrayList<SelectItem>();

  private List<SelectItem> agentList = new ArrayList<SelectItem>();
  
  /**
   * Value of the extra first entry in the agent list; its label comes from the INTERNAL_AGENT_NAME
   * resource.
   */
  private static final String INTERNAL_AGENT = "Internal";

  public void setPurgeType(String purgeType) 
  {
    this.purgeType = purgeType;
  }

  public String getPurgeType() 
  {
    return purgeType;
  }

  public void setFromDate(Date fromDate) 
  {
    this.fromDate = fromDate;
  }

  public Date getFromDate() 
  {
    return fromDate;
  }

  public void setToDate(Date toDate) 
  {
    this.toDate = toDate;
  }

  public Date getToDate() 
  {
    return toDate;
  }



  public void setContext(String context) 
  {
    this.context = context;
  }

  public String getContext() 
  {
    return context;
  }

  public void setAgent(String agent) 
  {
    this.agent = agent;
  }

  public String getAgent() 
  {
    return agent;
  }

  public void setStatus(String status) 
  {
    this.status = status;
  }

  public String getStatus() 
  {
    return status;
  }

  public void setUser(String user) 
  {
    this.user = user;
  }

  public String getUser() 
  {
    return user;
  }

  public void setName(String name) 
  {
    this.name = name;
  }

  public String getName() 
  {
    return name;
  }

  public void setPurge(boolean purge) 
  {
    this.purge = purge;
  }

  public boolean isPurge() 
  {
    return purge;
  }
  
  public void setContextList(List<SelectItem> contextList) 
  {
    this.contextList = contextList;
  }

  public List<SelectItem> getContextList() 
  {
    // A non-empty list counts as already loaded, so the contexts are fetched at most once per
    // bean; an empty result makes later calls query again.
    if ( !contextList.isEmpty() ) return contextList;
    
    Map<String, TargetInstance> masterRepTargetInstsMap = new HashMap<String, TargetInstance>();

    try 
    {
      // Finds the target for mrepId, then asks the search helper for that target's page setup
      // data; each context becomes an item using the same string as value and label.
      masterRepTargetInstsMap = ExecutionSearchHelper.getMasterRepAgentTargetsMap();
      TargetInstance tgtIsntance = masterRepTargetInstsMap.get(mrepId);
      SearchPageInitGCInfo searchPageInitGCInfo =
      ExecutionSearchHelper.initSearchPage(tgtIsntance);
      
      // Load the contexts
      List<String> contexts = searchPageInitGCInfo.getContexts();
      for (String context : contexts) 
      {
        contextList.add(new SelectItem(context, context));
      }
    } 
    catch (Exception e) 
    {
      // On any failure the shared empty list is returned, and contextList is emptied so the next
      // call loads the contexts again.
      contextList.clear();
      return Collections.EMPTY_LIST;
    }
    
    return contextList;
  }
  
  public void setAgentList(List<SelectItem> agentList) 
  {
    this.agentList = agentList;
  }

  public List<SelectItem> getAgentList() 
  {
    // Builds the list only once. On a failure the list is emptied, so the next call builds it
    // again.
    if ( !agentList.isEmpty() ) return agentList; 
  
    try 
    {
      // Joins J2EE and standalone agent targets, J2EE first; after the Internal entry, each target
      // adds an item whose value and label are its ODIAgentName, with no removal of duplicate
      // names.
      List<TargetInstance> agentTargets = new ArrayList<TargetInstance>(OdiUtil.getAllTargetsOfType("oracle_odi_j2eeagent"));
      agentTargets.addAll(OdiUtil.getAllTargetsOfType("oracle_odi_standaloneagent"));
      
      // also add the internal agent
      agentList.add(new SelectItem(INTERNAL_AGENT, OdiUtil.getString("INTERNAL_AGENT_NAME")));
      
      for (TargetInstance targetInstance:agentTargets) 
      {  
        targetInstance.getProperty("masterRepoId");
        String agentName = targetInstance.getProperty("ODIAgentName");
        agentList.add(new SelectItem(agentName,agentName));
      }
    } 
    catch (Exception e) 
    { 
      agentList.clear();
      return Collections.EMPTY_LIST; 
    }
    return agentList;
  }
  
  public void purge(ActionEvent event) 
  {
    
    // Convert java.util.Date to java.sql.Timestamp
    Timestamp endDate = null;
    // A null date stays null and is passed as null, not as zero; a date at epoch millis 1000 is
    // sent as "1000".
    if ( getToDate() != null )
        endDate = new Timestamp(getToDate().getTime());

    Timestamp fromDate = null;
    if ( getFromDate() != null )
        fromDate = new Timestamp(getFromDate().getTime());

    // Arguments are positional, so this order must match purgeWorkRepository's parameter list.
    String message =
        OdiUtil.purgeWorkRepository(getTargetType(), getTargetName(), getJndiName(),
                                 getWorkRepName(), fromDate != null ? String.valueOf(fromDate.getTime()) :
                                 null, endDate != null ? String.valueOf(endDate.getTime()) :
                                 null, getUser(), getAgent(), getContext(), getPurgeType(), getName(),
                                 String.valueOf(isPurge()), getStatus());

    //Show Purge Status to User
    FacesMessage fMessage = new FacesMessage();
    fMessage.setSummary(message);
    fMessage.setDetail("");
    // Looks for "success" in the lower-cased text; Locale.US keeps the case mapping independent of
    // the server locale, and a null message becomes a warning.
    if (message != null && message.toLowerCase(Locale.US).indexOf("success") > -1)  fMessage.setSeverity(FacesMessage.SEVERITY_INFO);
    else  fMessage.setSeverity(FacesMessage.SEVERITY_WARN);

    // Add global error message
    FacesContext.getCurrentInstance().addMessage("Warning", fMessage);
    // Only the info case closes the dialog; after a warning the popup stays open with the message.
    if (fMessage.getSeverity().equals(FacesMessage.SEVERITY_INFO)) 
    {
      // Requires the action component to sit exactly four levels below the RichPopup; any other
      // nesting makes this cast fail.
      RichPopup popup =
        (RichPopup)event.getComponent().getParent().getParent().getParent().getParent();
      popup.hide();
    }
  }
  

  public void setMrepId(String mrepId) {
    this.mrepId = mrepId;
  }

  public String getMrepId() {
    return mrepId;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }

  public String getJndiName() {
    return jndiName;
  }


  public void setWorkRepName(String workRepName) {
    this.workRepName = workRepName;
  }

  public String getWorkRepName() {
    return workRepName;
  }
}
