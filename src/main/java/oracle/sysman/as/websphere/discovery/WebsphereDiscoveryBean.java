/*
 * Runs the server-side work of a WebSphere discovery wizard over one user input object shared by
 * every step. discoverWebsphereTarget asks step 1 for the discovered targets and keeps the list.
 * verifySelection hands that same list and input to step 2 to build the review, and addTarget
 * hands them to step 3 along with step 1's agent URL, so discovery must run first. Each of these
 * actions reports to the stored progress handler, COMPLETED with a localized message or FAILED
 * with the exception text, and none of them rethrows. The list also backs the UI tree, while
 * returnAgent and launchTargetSelector handle choosing one agent.
 */
package oracle.sysman.as.websphere.discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereDiscoveryInput;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereDiscoveryReview;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereDiscoveryStep1;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereDiscoveryStep2;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereDiscoveryStep3;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereLabelValue;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereTargetTableInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class WebsphereDiscoveryBean
{
  
  
  /**
   * Stays null until discoverWebsphereTarget runs, so verifySelection and addTarget receive null
   * if they are called before discovery.
   */
  List<WebsphereTargetTableInfo> discTargets = null;
  /**
   * Tree over discTargets that uses each node's "members" property as its children; it is created
   * once and then reused, not rebuilt when discTargets is reassigned.
   */
  private TreeModel data = null;
  
  private static LoggerWrapper s_log =
    LoggerWrapper.getLogger(WebsphereDiscoveryBean.class);
  
  //Discovery inputs provided by the user, shared across the steps
  private WebsphereDiscoveryInput discInput;
  
  private static final String WEBSPHERE_BUNDLE =
    "oracle.sysman.as.websphere.ui.AsWebsphereUiMsg";
  
  private Locale locale;
  private WebsphereDiscoveryStep1 discStep1;
  private WebsphereDiscoveryStep2 discStep2;
  private WebsphereDiscoveryStep3 discStep3;
  private ResourceBundle msgBundle;
  
  private WebsphereDiscoveryReview discReview;
  
  /** Constructs the Managed Bean, If WebsphereDiscoveryinput is null, constructs the discovery inputs
   */
  public WebsphereDiscoveryBean()
  {
    // The locale from the EM execution context drives both the message bundle and the three step
    // objects.
    locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(WEBSPHERE_BUNDLE, locale);
    // No initializer sets discInput, so this branch always runs here, and a new wizard starts with
    // WAS version "8.0.x".
    if (discInput == null)
    {
      discInput = new WebsphereDiscoveryInput();
      discInput.setWasVersion("8.0.x");
    }
    discStep1  = new WebsphereDiscoveryStep1(locale);
    discStep2  = new WebsphereDiscoveryStep2(locale);
    discStep3  = new WebsphereDiscoveryStep3(locale);  
    
  }
  
  /**
   * Method which calls discoveredWebsphereTargets from WebsphereDiscoveryStep1 to find targets.
   * @throws Exception
   */
  public void discoverWebsphereTarget() throws Exception 
  {
    // Whatever this method sets on the handler decides how the progress dialog that called it
    // finishes.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();  
    try
    {
      discTargets = discStep1.discoveredWebsphereTargets(discInput);
      // Only the first discovery, or getWebsphereServerTree, builds the tree; later discoveries
      // leave the existing model in place.
      if (data == null){
        data = new ChildPropertyTreeModel(discTargets, "members");
      }
      // Both the success and failure paths reset the value to 0 before setting the final status.
      ph.setValue(0L);
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    catch (Exception e)
    {
      // The exception is absorbed here, and the dialog shows e.getMessage() as its failure text.
      ph.setValue(0L);
      ph.setCurrentMessage(e.getMessage());
      ph.setStatus(ProgressHandler.Status.FAILED);
      s_log.error("Exception raised in discoveredWebsphereTargets. Error is: " + e.getMessage());
    }
  }
/**
 * Builds the Tree Model which is used build the UI Tree.
 * @return
 */
  public TreeModel getWebsphereServerTree()
  {
    // Lazy build for the page render, using whatever discTargets holds at that moment.
    if (data == null){
      data = new ChildPropertyTreeModel(discTargets, "members");
    }
    return data;
  }
  
  /**
   * Calls reviewSelections from WebsphereDiscoveryStep2 to review the selected targets.
   * @throws Exception
   */
  public void verifySelection() throws Exception 
  {     
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    try
    {
      // Builds the review from the discovery list and the shared input, then copies the agent
      // display name onto it for the review page.
      discReview =  discStep2.reviewSelections(discTargets, discInput);
      discReview.setAgent(discInput.getAgentDisplayName());
      ph.setValue(0L);
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    catch (Exception e)
    {
      ph.setValue(0L);
      ph.setCurrentMessage(e.getMessage());
      ph.setStatus(ProgressHandler.Status.FAILED);
      s_log.error("Exception raised in verifySelection. Error is: " + e.getMessage());
    }
    
  }
  
  /**
   * Calls addTargets from WebsphereDiscoveryStep3 to add the discovered targets. 
   */
  public void addTarget() throws Exception {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    try
    {
    // The agent URL comes from step 1, which holds the state left by discovery.
    discStep3.addTargets(discTargets, discStep1.getEmdUrl(), discInput);
    ph.setValue(0L);
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    catch (Exception e)
    {
      ph.setValue(0L);
      ph.setCurrentMessage(e.getMessage());
      ph.setStatus(ProgressHandler.Status.FAILED);
      s_log.error("Exception raised in addTarget. Error is: " + e.getMessage());
    }    
  }
  
  /** Sets the Discovery Input ( input which is provided by user ).*/
  public void setDiscInput(WebsphereDiscoveryInput discInput)
  {
    this.discInput = discInput;
  }
  
  /** Returns the Discovery inputs shared across multiple steps of the discovery.*/
  public WebsphereDiscoveryInput getDiscInput()
  {
    return this.discInput;
  }

  public WebsphereDiscoveryReview getDiscReview()
  {
    return discReview;
  }
  
  /**
   * Return listener for the default agent field, which has the component id "emT:it2".
   */
  public void returnAgent(ReturnEvent e)
  {
    returnAgent(e, "emT:it2");
  }
  /**
   * Takes the first selected target from the selector's return value. When that target has a
   * display name, it writes the name into the input found by pComp relative to the event source
   * and queues that input for partial refresh. Returns null when there is no return value or no
   * selection list; otherwise returns a TargetInstance carrying the target's type, name, host,
   * display name and agent URL.
   */
  public TargetInstance returnAgent(ReturnEvent e, String pComp)
  {
  
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    if (ret == null)
    {
      return null;
    }
    List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
    if (tgtList == null)
    {
      return null;
    }
    
    TargetSelectorTarget tgt = tgtList.get(0);
    String tgtAgent = tgt.getDisplayName();
    if (tgtAgent != null)
    {
      // Retrieve a reference to the Apache MyFaces Trinidad RequestContext, used
      // to register the component for partial page refresh.
      RequestContext adfContext = RequestContext.getCurrentInstance();
      
      FacesContext.getCurrentInstance();
      
      // Put the selected agent into the input component and refresh it.
      RichInputText comp1=(RichInputText)((UIComponent)e.getSource()).findComponent(pComp);
      
      if (comp1 != null)
      {
        // Setting the submitted value, not the model value, makes the field re-render with the raw
        // agent name.
        comp1.setSubmittedValue(tgtAgent);
        adfContext.addPartialTarget(comp1);
      }
    }
    TargetInstance lInstance = new TargetInstance(tgt.getTargetType(),tgt.getTargetName());
    lInstance.setHost(tgt.getHostName());
    lInstance.setDisplayName(tgt.getDisplayName());
    lInstance.setEmdUrl(tgt.getEmdUrl());
    return lInstance;
  }
  
  /**
   * Sets up a single-select target selector limited to type "oracle_emd" for both searching and
   * choosing, then hands it to TargetSelectorUtils.
   */
  public void launchTargetSelector(ActionEvent ae)
  {
    
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    List<String> tgtSelTypes = new ArrayList<String>();
    tgtSelTypes.add("oracle_emd");
    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  private List<WebsphereLabelValue> wasVersions;
  /**
   * Returns WAS Versions.
   * @return
   */
  public List<WebsphereLabelValue> getWasVersions()
  {
    // Re-reads the locale and fetches the version list from step 1 again on every call.
    locale = EMExecutionContext.getExecutionContext().getLocale();
    wasVersions = discStep1.getWebsphereVersionDropDown();
    return wasVersions;
  }
  
  /**
   * The train bean's validateAgent reaches step 1 through this getter.
   */
  public WebsphereDiscoveryStep1 getDiscStep1() {
    return discStep1;
  }
  
}
