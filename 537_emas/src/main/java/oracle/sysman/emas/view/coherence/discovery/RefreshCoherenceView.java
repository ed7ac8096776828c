/*
 * Backs the Coherence refresh page. It reads and writes the refresh options on a view-scoped model
 * that is looked up again on every call, and it builds a localized link to the WebLogic domain
 * refresh page. It also starts target discovery inside a progress popup. The accessors fall back
 * to default values when no model is found. When a checkbox value changes, enableDeleteCheckBox
 * resets the delete option, may clear the skip option and then repaints the bound checkbox.
 */
package oracle.sysman.emas.view.coherence.discovery;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.coherence.discovery.RefreshCoherenceModel;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for Refresh Coherence
 */
public class RefreshCoherenceView
{
  public static final String BEAN_NAME = "emas_view_coherence_discovery_RefreshCoherenceView";
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_coherence_discovery_RefreshCoherenceModel";
  private static final Logger m_log = Logger.getLogger(RefreshCoherenceView.class);
  private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), NLSUtil.getClientLocale());
  /**
   * Bound through setUiComponent and getUiComponent. enableDeleteCheckBox adds it as a partial
   * target so it re-renders after a value change. While it is unbound, no repaint is requested.
   */
  private RichSelectBooleanCheckbox uiComponent;

  public void setUiComponent(RichSelectBooleanCheckbox uiComponent) {
      this.uiComponent = uiComponent;
  }

  public RichSelectBooleanCheckbox getUiComponent() {
      return this.uiComponent;
  }
  

  /** Model for the step1 GUI Step. */
  private RefreshCoherenceModel initModel()
  {

    // Looked up again on each call, so every getter and setter acts on the model currently in view
    // scope. When this returns null, each caller uses its own default value.
    RefreshCoherenceModel model = (RefreshCoherenceModel) AdfUtil.resolveVariable(BEAN_NAME_MODEL);
    if (model == null)
    {
      m_log.warning(m_bundle.getString("REFRESH_ERROR_NO_MODEL"));
    }
    return model;
  }


  /**
   * Provides tip on this page
   * 
   * @return tip on this page
   */
  public String getTip()
  {
    String retu = "";
    retu = m_bundle.getString("REFRESH_COHERENCE_MESSAGE");
    return retu;
  }


  /**
   * @return whether to disable cache list
   */
  public boolean getIsStandaloneDep()
  {
    RefreshCoherenceModel model = initModel();

    // A missing model returns true, the same answer as a StandaloneCoherence deployment.
    if (model != null)
    {
      String depType = model.getDeploymentType();
      // This is an exact, case-sensitive match, so any other deployment type string gives false.
      if (depType.equals("StandaloneCoherence"))
      {
        return true;

      }
      return false;
    }
    return true;
  }
  
  /**
   * 
   * @param vce
   */
  public void enableDeleteCheckBox(ValueChangeEvent vce) 
  {
    // The value is checked through toString, so both Boolean.FALSE and the string "false" count as
    // false.
    Object newValue = vce.getNewValue();
    // start with the CheckBox always unchecked
    this.setDeleteCaches(false);
      // second Checkbox should only be enabled if the first is checked
    if (newValue!= null && newValue.toString().equals(Boolean.FALSE.toString())) 
    {
      // Only a false new value also writes false to the skip option. A true or null value leaves
      // the skip option as it was.
      this.setSkipCacheDiscovery(false);
      
    }
    if (uiComponent != null)
        AdfUtil.addPartialTarget(uiComponent);
    
  }

  /**
   * @return whether to skip cache list discovery
   */
  public boolean getSkipCacheDiscovery()
  {
    RefreshCoherenceModel model = initModel();
    
    if (model != null)
    {
      String skipCacheDiscovery = model.getSkipCacheDiscovery();
      
      // The model keeps the flag as a string. Null gives false. Otherwise Boolean.valueOf ignores
      // case, so "TRUE" gives true and any other text gives false.
      return  (skipCacheDiscovery == null) ?  false : Boolean.valueOf(skipCacheDiscovery);
    }

    return false;
  }
  
  /**
   * @param data
   */
  
  public void setSkipCacheDiscovery(boolean data)
  {
    RefreshCoherenceModel model = initModel();
    if (model != null) 
    {
      // Stored as "true" or "false", the same form that getSkipCacheDiscovery parses back.
      model.setSkipCacheDiscovery(Boolean.toString(data));
    }
    
  }
  
  /**
   * @return whether to delete all caches
   */
  public boolean getDeleteCaches()
  {
    RefreshCoherenceModel model = initModel();
    
    // Without a model, the page shows the delete option as false, and setDeleteCaches silently
    // does nothing.
    if (model != null)
    {
      return model.isDeleteCaches();
    }

    return false;
  }
  
  /**
   * @param data
   */
  
  public void setDeleteCaches(boolean data)
  {
    RefreshCoherenceModel model = initModel();
    if (model != null) 
    {
      model.setDeleteCaches(data);
    }
    
  }

 /**
   * Get the WebLogic domain refresh message
   * 
   * @return refresh message with anchor for the domain refresh Page
   */
  public String getWeblogicRefreshMessage() 
  {
    RefreshCoherenceModel model = initModel();
    String refreshDomainUrl ="/em/faces/as/discovery/refreshFarm"; 
    if (model != null)
    {
      String tgtName = model.getDomainName();
      String domainRefreshStr = "";
      // A null or empty domain name gives an empty string, so no link text is shown.
      if (tgtName != null && !tgtName.isEmpty())
      {
        
         // For example, a domain name of dom1 gives
         // /em/faces/as/discovery/refreshFarm?target=dom1&type=weblogic_domain.
         String uri = "/em/faces/as/discovery/refreshFarm" + "?target=" + tgtName  + "&type=" +
                   "weblogic_domain";
         // These fill arguments 0 and 1 of the REFRESH_WEBLOGIC_MESSAGE pattern, so the words
         // between them become the anchor.
         Object[] lArgs = { "<a href=" + uri + ">", "</a>" };
         String msg = m_bundle.getString("REFRESH_WEBLOGIC_MESSAGE");
         domainRefreshStr = MessageFormat.format(msg, lArgs);

      }
      return domainRefreshStr;
    }
 
    
    return "";
  }
  
  /**
   * Returns to Coherence Home Page
   * 
   * @return target farm
   */
  public String cancelChanges()
  {
    EMContext emcontext = EMContext.getCurrentEMContext();
    ContextObject contextObject = emcontext.getPageContext();
    // The target name comes from the current page context, while the type is always
    // oracle_coherence.
    String lTargetName = contextObject.getName();

    return AddCohStep2View.goToCoherenceHomePage(lTargetName, "oracle_coherence");
  }

  /**
   * Submit Refresh information changes Action
   * 
   * @return target farm
   */
  public String submitChanges()
  {
    RefreshCoherenceModel model = initModel();

    if (model != null)
    {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      String userName = securityContext.getEMUser();
      // Registers a message store for the current user. The returned id goes both into the
      // progress region parameters and into the discover arguments.
      String lMessageStoreId = MessageStore.getInstance().register("cohDiscoveryDiscoverTargets", userName);
      String lTaskName = m_bundle.getString("DISCOVERING_TARGETS");
      // Passed to the progress region as the outcome for successful completion.
      String lSuccessAction = "goto_addCoherenceStep2";
      ProgressRegionParam param = AddCohStep2View.getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);
      EMContext emcontext = EMContext.getCurrentEMContext();
      ContextObject contextObject = emcontext.getPageContext();
      String lTargetType = contextObject.getType();
      String lTargetName = contextObject.getName();
      // And next, set the page flow scope parameters
      Map<String, Object> lMap = new HashMap<String, Object>();
      // The same map object is stored in page flow scope and also passed to discover, so the
      // target and type entries added here are visible in both places.
      putInPFScopeTargetNTypeNPageParam(lTargetName, lTargetType, lMap);

      WorkWrapper wrapper = new WorkWrapper();
      wrapper.setProcessingObject(model);
      wrapper.setMethod("discover");
      // The types and arguments are matched by position to discover's parameters: the page map,
      // the message store id, the target name, then the target type.
      wrapper.setArgTypes(new Class[] { Map.class, String.class, String.class, String.class });
      wrapper.setArgs(new Object[] { lMap, lMessageStoreId, lTargetName, lTargetType });

      AddCohStep2View.launchProgressPopup(param, wrapper);

    }
    // The outcome is always empty, even when no model is found, so this action itself causes no
    // navigation.
    return "";

  }
  
  /**
   * Puts the map under the key "pageParam" in the page flow scope. It then adds "target" and
   * "type" entries only for values that are not null and not empty.
   */
  static void putInPFScopeTargetNTypeNPageParam(String pTargetName, String pTargetType, Map<String, Object> pPageParam)
  {
    Map<String, Object> lPageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    if (pPageParam != null)
    {
      lPageFlowScope.put("pageParam", pPageParam);
    }
    if (pTargetName != null && !pTargetName.isEmpty())
    {
      pPageParam.put("target", pTargetName);
    }
    if (pTargetType != null && !pTargetType.isEmpty())
    {
      pPageParam.put("type", pTargetType);
    }
  }

}
