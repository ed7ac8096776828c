/*
 * Backs the single-entity staging page. Handlers read and update the StagePageModel held in view
 * scope, open the host target selector, take back the chosen host or location, and refresh the
 * matching label panels. handleStageEntities submits the stage through the page model. It then
 * puts the entity URN, any job details and a formatted success message in the inter-page message
 * bean, and queues the showpopup_ftp script. getDisplayWarningMessage is a getter with a side
 * effect: each time it is read, it posts the page model's messages as warnings.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.swlib.ui.pagemodel.StagePageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.swlib.common.util.SwlibPropUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * ViewBean class for the Stage page
 * 
 */
public class StageViewBean
{
  /**
   * 
   * @param event
   */
  public void handleStageEntities(ActionEvent event) 
  {
    StagePageModel pm = getPageModel();
    // job may be null; its execution id and name are stored below only when a job was returned.
    Job job = pm.stageEntity();
    String jobName = null;
    if (job != null)
      jobName = job.getName();

    // The entity URN is stored whether or not a job was returned.
    InterPageMessageBean.getCurrentInstance().getParams().put("entityStrURN", pm.getEntityStrURN());

    Locale loc = NLSUtil.getClientLocale();
    String detailMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "STAGE_SUCC_MSG", loc);
    Object [] args = new Object[1];
    args[0] = jobName;
    java.text.MessageFormat mf = new java.text.MessageFormat(detailMsg, loc);
    // The message is formatted even when there is no job; MessageFormat then fills {0} with the
    // text "null".
    detailMsg = mf.format(args);

    if (job != null) {
      InterPageMessageBean.getCurrentInstance().getParams().put("lastJobExecId", job.getExecutionId() );
      InterPageMessageBean.getCurrentInstance().getParams().put("lastJobName", job.getJobName());
    }
    InterPageMessageBean.getCurrentInstance().getParams().put("sucMessage", detailMsg);

    AdfUtil.addScript("showpopup_ftp();"); // NOPMD

  }


  /**
   * 
   * @return The page model
   */
  public StagePageModel getPageModel() 
  {
    return (StagePageModel)AdfUtil.resolveVariable("viewScope.core_swlib_stage_pageModel");
  }


  /**
   * 
   * @param event
   */
  public void prepareTargetSelector(ActionEvent event) 
  {
    StagePageModel sm = getPageModel();
    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    String tgtTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"HOST_TGT_SEL_TITLE",NLSUtil.getClientLocale());
    m_targetSelectorUIBean.setPageHeader(tgtTitle);
    m_targetSelectorUIBean.setSimpleSearchFilters(1);
    TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();
    List<String> types = new ArrayList<String>();
    // For AGENT storage, unless isStageToHybTgtFromOMSAgtAllowed is true, a hidden SQL filter
    // limits the choice to host targets whose site is unset or is not OracleCloud.
    if (StoragePluginType.AGENT.equals(sm.getStoragePluginType())
       && !SwlibPropUtil.isStageToHybTgtFromOMSAgtAllowed()) { // NOPMD
      List hidden = new ArrayList();
     hidden.add(new SQLTargetFilter("select distinct tgts.target_guid from mgmt_targets tgts, gc$global_target_properties props where tgts.target_type='host' and tgts.target_guid = props.target_guid and ( site is null or site <> 'OracleCloud') "));
      tsSearchBean.setHiddenFilters(hidden);
    }
    // EXTAGENT applies the same filter, governed by isStageToHybTgtFromRefAgtAllowed. A given
    // plugin type matches at most one of the two checks, so only one filter list is set.
    if (StoragePluginType.EXTAGENT.equals(sm.getStoragePluginType()) 
       && !SwlibPropUtil.isStageToHybTgtFromRefAgtAllowed()) { // NOPMD
      List hidden = new ArrayList();
      hidden.add(new SQLTargetFilter("select distinct tgts.target_guid from mgmt_targets tgts, gc$global_target_properties props where tgts.target_type='host' and tgts.target_guid = props.target_guid and ( site is null or site <> 'OracleCloud') "));
      tsSearchBean.setHiddenFilters(hidden);
    }
    types.add("host");
    tsSearchBean.setTargetTypes(types);
    tsSearchBean.setTargetTypesToChooseFrom(types);
    m_targetSelectorUIBean.setSearchBean(tsSearchBean);
    // Exactly one host may be chosen, which matches the single host name kept by the page model.
    m_targetSelectorUIBean.setSingleSelect(true);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);

  }

  /**
   * Action handler after return from target select host
   * 
   * @param re
   */
  public void returnFromTargetSelector(ReturnEvent re) 
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    StagePageModel pm = getPageModel();
    List selHost = bean != null ? bean.getSelectedTargets() : null;
    if (selHost != null && selHost.size() > 0) {
      // Only the first selected target's name is used, and any location chosen earlier is cleared.
      pm.setHostName(bean.getSelectedTargets().
                     get(0).getTargetName());
      pm.setLocation(null);
      UIComponent comp = re.getComponent();
      comp = comp.findComponent("panelLabelAndMessage3");
      AdfUtil.addPartialTarget(comp);

      UIComponent comp2 = comp.getParent();
      // panelLabelAndMessage2 is looked up from panelLabelAndMessage3, and both are refreshed.
      comp2 = comp.findComponent("panelLabelAndMessage2");
      AdfUtil.addPartialTarget(comp2);
    }
  }

 
  /**
   * 
   * @param revent
   */
  public void returnFromLocationSelector(ReturnEvent revent) 
  {
    // The location selector's return value is cast to ArrayList and passed to the page model as it
    // is.
    java.util.List selFiles = (ArrayList)revent.getReturnValue();
    getPageModel().setSelectedLocation(selFiles);
    UIComponent comp = revent.getComponent();
    comp = comp.findComponent("panelLabelAndMessage2");
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * 
   * @return empty String
   */
  public String getDisplayWarningMessage() 
  { 
    StagePageModel pm = getPageModel();
    ArrayList<String> msgList = pm.getMessagesList();
    java.util.Map errMap = new java.util.HashMap();
    String key;
    FacesMessage fm;
    FacesContext context = FacesContext.getCurrentInstance();
    // Repeated messages are posted only once, because the map is keyed by message text. For
    // example, [A, B, A] adds warnings A and B.
    for (String msg : msgList) {
      fm = new FacesMessage(msg);
      key = msg;
      if (errMap.get(key) == null) {
        errMap.put(key, fm);
        fm.setSeverity(FacesMessage.SEVERITY_WARN);
        context.addMessage(null, fm);
      }
    }
    // Returns an empty string so the binding renders no text; the messages are queued again on
    // every evaluation.
    return "";
  }


  /**
   * 
   * @return The title
   */
  public String getTitle() 
  {
    return getPageModel().getTitle();
  }


}
