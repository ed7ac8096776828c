/*
 * Backs the first step's form by forwarding every field getter and setter to a
 * BestPracticesStep1Model taken from view scope, and keeps the agent box in step with the chosen
 * host. The constructor fetches the model and calls its initializeData, so the model must resolve
 * before any accessor runs. A typed host (valueChangedOfHost) or a host picked in the target
 * selector (returnHost) yields an EMD URL. fillInputBoxAgent maps that URL to an agent target and
 * writes the agent's name into the agent box. An agent that is typed in or picked is turned into a
 * TargetInstance by AddWLStep2View helpers and stored on the model for discovery.
 */
package oracle.sysman.emas.view.diag;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emas.model.diag.BestPracticesStep1Model;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;
import oracle.sysman.emas.view.discovery.AddWLStep2View;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class BestPracticesStep1View extends EMASObject {
  public static final String BEAN_NAME = "emas_view_diag_BestPracticesStep1View";
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_diag_BestPracticesStep1Model";

  /**
   * Search expressions passed to findComponent from an event's source component, so they must
   * match the page IDs of the agent and host boxes or those boxes are never updated.
   */
  private static String sInputBoxIDAgent = "emT:itagnt";
  private static String sInputBoxIDHost = "emT:ithost";

  private static final Logger m_log = Logger.getLogger(BestPracticesStep1View.class);
  private BestPracticesStep1Model model;
  
  /**
   * Built once per bean with the client locale and handed to AddWLStep2View.validateAgent in
   * validateAgent.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(),NLSUtil.getClientLocale());
  /**
   * Used only by fillInputBoxAgent to map an EMD URL to its agent; validateAgent uses the model's
   * own manager instead.
   */
  private FMWExternalComMngr m_exComMngr = null;
  
  
  /**
   * initModel has to run before model.initializeData, since the model field is null until then.
   */
  public BestPracticesStep1View()
  {
    m_exComMngr = new FMWExternalComMngr();
    initModel();
    model.initializeData();
  }

  /**
   * Repeats the constructor's last step so the page can reload the model's data without building a
   * new bean.
   */
  public void intializeData(){
    model.initializeData();
  }

  /**
   * Lazy lookup: once the model is set, later calls keep the same instance.
   */
  private void initModel()
  {
    if(model == null)
    {
      model = (BestPracticesStep1Model)EMObjectUtil.getEMObject(BestPracticesStep1View.BEAN_NAME_MODEL);
    }
  }
  public String getUsername() {
    return model.getUsername();
  }

  public void setUsername(String m_username) {
    model.setUsername(m_username);
  }

  public String getPassword() {
    return model.getPassword();
  }

  public void setPassword(String m_password) {
    model.setPassword(m_password);
  }

  public String getNodeMgrUsername() {
    return model.getNodeMgrUsername();
  }

  public void setNodeMgrUsername(String pNodeMgrUserName) {
    model.setNodeMgrUsername(pNodeMgrUserName);
  }

  public String getNodeMgrPassword() {
    return model.getNodeMgrPassword();
  }

  public void setNodeMgrPassword(String pNodeMgrPassword) {
    model.setNodeMgrPassword(pNodeMgrPassword);
  }

  public String getHostname() {
    return model.getHostname();
  }
  public String getPort() {
    return model.getPort();
  }

  public void setPort(String pPort) {
    model.setPort(pPort);
  }  

  public void setHostname(String hostname) {
    model.setHostname(hostname);
  }

  public String getAgentTargetName() {
    return model.getAgentTargetName();
  }

  public void setAgentTargetName(String agent) {
    model.setAgentTargetName(agent);
  }

  public void setDiscoverDownServers(boolean isDiscoverDownServers) {
    model.setDiscoverDownServers(isDiscoverDownServers);
  }

  public boolean isDiscoverDownServers() {
    return model.isDiscoverDownServers();
  }

  public void setSSLEnabled(boolean isSSLEnabled) {
    model.setSSLEnabled(isSSLEnabled);
  }

  public boolean isSSLEnabled() {
    return model.isSSLEnabled();
  }

  public String getSystemParam() {
    return model.getSystemParam();
  }

  public void setSystemParam(String pSystemParam) {
    model.setSystemParam(pSystemParam);
  }

  public void setDebugFileName(String pDebugFileName) {
    model.setDebugFileName(pDebugFileName);
  }

  public String getDebugFileName() {
    return model.getDebugFileName();
  }

  /**
   * Drops the page's cached data and returns the outcome for the landing page.
   */
  public String cancelChanges()
  {
    m_log.log(Level.FINEST, "Cancel Changes called", new Object[0]);

    // clean up session data, if needed
    initModel();
    EMObjectUtil.removeCachedDataForCurrentPage();

    return "goto_core-landing-landing";
  }

  /**
   * Exceptions from the model propagate, and the model's returned string is used as the navigation
   * outcome.
   */
  public String submitChanges() throws Exception
  {
    m_log.log(Level.FINEST, "submitChanges in BestPracticesStep1View called", new Object[0]);

    return model.submitChanges();
    
  }
  
  /**
   * A cleared box (null value) or a name that is not a known host target changes nothing, and any
   * failure is logged at FINEST instead of breaking the request.
   */
  public void valueChangedOfHost(ValueChangeEvent valueChangeEvent)
  {
    try
    {
      String lHost = (String)valueChangeEvent.getNewValue();
      if (lHost != null)
      {
        TargetManager lTMngr = TargetManager.getInstance();
        // Resolves the typed name as a target of type host through this bean's connection, to get
        // its EMD URL.
        TargetInstance lHostTrgt = FMWDiscoveryBase.getTargetInstance(lTMngr, lHost,
            "host", getConnection());
        if (lHostTrgt != null)
        {
          RequestContext adfContext = RequestContext.getCurrentInstance();
          String lEMDUrl = lHostTrgt.getEmdUrl();
          fillInputBoxAgent(lEMDUrl, (UIComponent)valueChangeEvent.getSource(), adfContext);
        }
      }
    }catch (Throwable th)
    {
      m_log.log(Level.FINEST, th.getMessage(), th);
    }
  }
  
  /**
   * The selector is single-select, and its type list and choosable types are both just host, so
   * the user cannot switch types; the pick comes back through returnHost.
   */
  public void launchTargetSelectorHost(ActionEvent ae)
  {

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    List<String> tgtSelTypes = new ArrayList<String>();
    tgtSelTypes.add("host");

    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  //This method use for the return while Selecting the Host from the Target Selector.
  public void returnHost(ReturnEvent e)
  {
    // A null return value or an empty selection leaves both boxes as they were.
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    if (ret == null)
    {
      return;
    }
    List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
    if (tgtList == null || tgtList.isEmpty())
    {
      return;
    }
    boolean tgtChanged = false;

    // Only the first target is used, which is enough under single-select.
    TargetSelectorTarget tgt = (TargetSelectorTarget)tgtList.get(0);

    String lHost = tgt.getTargetName();

    if (lHost != null)
    {
      RequestContext adfContext = RequestContext.getCurrentInstance();

      FacesContext ctx = FacesContext.getCurrentInstance();

      // If the host box is not found, neither the host nor the agent box is updated.
      RichInputText comp1 = (RichInputText)((UIComponent)e.getSource()).findComponent(sInputBoxIDHost);

      if (comp1 != null)
      {
        // Setting the submitted value makes the box show the chosen host and handles it like typed
        // input on the next submit; addPartialTarget queues the box for partial refresh.
        comp1.setSubmittedValue(lHost);
        adfContext.addPartialTarget(comp1);
        // The selector target already carries its EMD URL, so no TargetManager lookup is needed
        // here.
        fillInputBoxAgent(tgt.getEmdUrl(), (UIComponent)e.getSource(), adfContext);
      }
    }
  }

  //This method will fill the Agent box when we change the Value of the Host.
  private void fillInputBoxAgent(String pEMDURL, UIComponent pSource, RequestContext pAdfContext)
  {
    // Any failure in the agent lookup or the component update is caught and logged at FINEST, and
    // the agent box keeps its value.
    try
    {
      if (pEMDURL == null)
      {
        return;
      }
      TargetInstance lInstance = m_exComMngr.getAgentTargetInstance(pEMDURL);
      if (lInstance != null)
      {

        RichInputText comp1 = (RichInputText)pSource.findComponent(sInputBoxIDAgent);
        comp1.setSubmittedValue(lInstance.getName());
        pAdfContext.addPartialTarget(comp1);
      }
    }catch (Throwable th)
    {
      m_log.log(Level.FINEST, th.getMessage(), th);
    }
  }

  //This method validates the agent entered manually.
  public void validateAgent(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    FMWExternalComMngr lMngr = model.getFMWExternalComMngr();
    TargetInstance lInstance = AddWLStep2View
        .validateAgent(lMngr, value, getConnection(), m_bundle);
    model.setAgentTargetForDiscovery(lInstance);
  }

  public void launchTargetSelector(ActionEvent ae)
  {
    AddWLStep2View.launchTargetSelectorLOV(ae);
  }

  //This method use for the Selecting the Agent from the Target Selector

  public void returnAgent(ReturnEvent e)
  {
    TargetInstance lAgent = AddWLStep2View.returnAgent(e, sInputBoxIDAgent);
    if (lAgent != null)
    {
      model.setAgentTargetForDiscovery(lAgent);
    }
  }
  /**
   * Gives the screen-reader setting to the page as the string "true" or "false".
   */
  public String getAccessibleMode()
  {
    AccessibilityUtil accUtil = new AccessibilityUtil();
    boolean lIsAccessMode = accUtil.isScreenReaderEnabled();
    String retu = String.valueOf(lIsAccessMode);
    return retu;
  }
}
