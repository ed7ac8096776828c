/*
 * Backs the multi-entity staging page. Each handler reads or updates the StageEntitiesPageModel
 * held in view scope, then marks nearby components for partial refresh by finding them by id in
 * the component tree. Submission takes two steps. launchProgressIndicator opens a progress dialog,
 * which calls handleStageRequest through an EL expression; that method records COMPLETED or FAILED
 * on the stored ProgressHandler. When the dialog closes, onProgressClose reads the job back from
 * the page model and passes its details on for the next page. Host choices arrive from the shared
 * target selector through returnFromTargetSelector, and entity choices arrive from the entity
 * selector.
 */
package oracle.sysman.core.swlib.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.swlib.ui.pagemodel.StageEntitiesPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.StageEntityEntry;
import oracle.sysman.core.swlib.ui.pagemodel.StageHostEntry;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.uifwk.ui.progress.ProgressBackingBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * A ViewBean class for Stage Entities page.
 * 
 */
public class StageEntitiesViewBean
{
  /**
   * Open progress indicator box for Stage operation
   * 
   * @return outcome
   */
  public String launchProgressIndicator() 
  {
    ProgressHandler ph = new ProgressHandler();
    String taskName = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                "STAGING_TASK_NAME", null,
                                                NLSUtil.getClientLocale());

    ph.setTaskName(taskName);
    // These expressions resolve handleStageRequest and onProgressClose by name through
    // core_swlib_stageentities_view, so renaming either method breaks the dialog callbacks.
    ph.setMethod("#{core_swlib_stageentities_view.handleStageRequest}");
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setOnDlgCloseMethod("#{core_swlib_stageentities_view.onProgressClose}");
    // The dialog does not refresh the base page; onProgressClose decides the follow-up outcome
    // instead.
    ph.setRefreshBasePage(false);

    ph.launchProgress();
    // Returning null keeps the current view; any navigation happens only once the dialog closes.
    return null;
  }

  /**
   * Called when the progress dialog closes
   * 
   * @return outcome
   */
  public String onProgressClose() 
  {
    ProgressBackingBean progressBackingBean = 
      (ProgressBackingBean)AdfFacesContext.getCurrentInstance().getViewScope().
      get("sdkImpl_core_uifwk_progress_bean");

    // The progress bean must already be in view scope under this key, because the call is made on
    // the looked-up value with no null check.
    progressBackingBean.setCloseOnComplete(true);

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    // The stored handler's value is reset to 0 so a later run starts from zero.
    ph.setValue(0L);
    StageEntitiesPageModel pm = getPageModel();
    Job job = pm.getStageJob();

    String jobName = null;
    // If the page model holds no job, nothing is passed on, and the null outcome keeps the user on
    // this page.
    if (job != null) {
      jobName = job.getName();
        
      Locale loc = NLSUtil.getClientLocale();
      String detailMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "STAGE_MULT_SUCC_MSG", loc);
      Object [] args = new Object[1];
      args[0] = jobName;
      java.text.MessageFormat mf = new java.text.MessageFormat(detailMsg, loc);
      // Fills placeholder {0} of STAGE_MULT_SUCC_MSG with the job name in the client locale. For
      // example, a pattern such as "Job {0} submitted" with the name STAGE_1 gives "Job STAGE_1
      // submitted".
      detailMsg = mf.format(args);
                    
      // The execution id, job name and formatted message go into the inter-page message bean so
      // they carry over to the view reached through the stageret outcome.
      InterPageMessageBean.getCurrentInstance().getParams().put("lastJobExecId", job.getExecutionId() );
      InterPageMessageBean.getCurrentInstance().getParams().put("lastJobName", job.getJobName());
      InterPageMessageBean.getCurrentInstance().getParams().put("sucMessage", detailMsg);
        
      AdfUtil.addScript("showpopup_ftp();"); // NOPMD
      return "stageret";
    }
    return null;
  }

  /**
   * Launch the job
   */
  public void handleStageRequest() 
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    Job job = null;
    String exmsg = null;
     
    try {
      StageEntitiesPageModel pm = getPageModel();
      // Every exception is caught so the dialog always receives a final status; on any failure job
      // stays null.
      job = pm.doVerifyAndSubmitStageJob();
    } catch (Exception e) {
      // EMApplicationException supplies its concise message, localized to the client locale. Other
      // exceptions fall back to getLocalizedMessage, which can be null.
      if (e instanceof EMApplicationException) {
        exmsg = ((EMApplicationException)e).getExceptionMessage().getConciseMessage().getValue(NLSUtil.getClientLocale());
      }
      else {
        exmsg = e.getLocalizedMessage();
      }
    }//End catch block

    // A returned job sets outcome stageret and COMPLETED. Otherwise the captured text is used as
    // both the failure and the current message with status FAILED; a null job without an exception
    // gives FAILED with a null message.
    if (job != null) {
      ph.setSuccessAction("stageret");
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    } else {
      ph.setSuccessAction(null);
      ph.setFailureMessage(exmsg);
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
      ph.setCurrentMessage(exmsg);
    }
  }


  /**
   * Retrieves the page model from ViewScope
   * 
   * @return The page model
   */
  public StageEntitiesPageModel getPageModel() 
  {
    // Resolved again on each call, so every handler works on the one page model kept in this
    // view's scope.
    return (StageEntitiesPageModel)AdfUtil.resolveVariable("viewScope.core_swlib_stageentities_pageModel");
  }


  /**
   * Fires Target Selector dialog used to select hosts.
   * 
   * @param event
   *          The activeListener event
   */
  public void prepareTargetSelector(ActionEvent event) 
  {
    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    String tgtTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                "HOST_TGT_SEL_TITLE",
                                                NLSUtil.getClientLocale());

    m_targetSelectorUIBean.setPageHeader(tgtTitle);
    m_targetSelectorUIBean.setSimpleSearchFilters(1);

    TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();

    List<String> types = new ArrayList<String>();
    // Only hosts can be searched for or chosen.
    types.add("host");
    tsSearchBean.setTargetTypes(types);
    tsSearchBean.setTargetTypesToChooseFrom(types);

    StageEntitiesPageModel pm = getPageModel();
    List<StageHostEntry> alreadyPresentTargets = pm.getHosts();
    // Hosts already in the page model are excluded by GUID so the selector cannot offer them
    // again. With no hosts present, no hidden filter is set.
    if (alreadyPresentTargets != null && alreadyPresentTargets.size() > 0) {

      List<String> excludeList = new ArrayList<String>();
      for (StageHostEntry host : alreadyPresentTargets) {
        excludeList.add(host.getHostGuid());
      }

      ListSQLExcludeTargetFilter myFilter = null;
      try {
        myFilter = new ListSQLExcludeTargetFilter(excludeList);
      } catch (SQLException e) {
        // If building the exclusion filter fails, the SQLException is handed to
        // SWLibUtil.throwEMException with a fixed message.
        SWLibUtil.throwEMException(e, "Error when getting target filter");
      }//end catch block

      tsSearchBean.setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] {myFilter}));
    }

    m_targetSelectorUIBean.setSearchBean(tsSearchBean);
    // Several hosts may be picked in one pass.
    m_targetSelectorUIBean.setSingleSelect(false);

    // Publishes the configured bean for the selector dialog; the user's choice comes back through
    // returnFromTargetSelector.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Action handler after return from target select All Host
   * 
   * @param re
   */
  public void returnFromTargetSelector(ReturnEvent re) 
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    StageEntitiesPageModel pm = getPageModel();

    List<TargetSelectorTarget> selHost = bean != null ? bean.getSelectedTargets() : null;
    // The page model receives the selection even when it is null (no return value) or empty; only
    // a non-empty selection triggers a refresh.
    pm.setTgtList(selHost);
 
    UIComponent comp = null;
    if (selHost != null && selHost.size() > 0) {
      comp = re.getComponent();
      comp = comp.getParent();
      // pglah is looked up from the parent of the component that raised the return event.
      comp = comp.findComponent("pglah");
      AdfUtil.addPartialTarget(comp);
     
      comp = comp.findComponent("hTb");    
    }

  }


  /**
   * 
   * @return Title
   */
  public String getTitle() 
  {
    return getPageModel().getTitle();
  }

  /**
   * 
   * @param event
   */
  public void handleSelection(SelectionEvent event) 
  {
    StageEntitiesPageModel pm = getPageModel();
    // The selected rows of the entity table become the page model's selected entities. pc1 is then
    // found from the table's parent and refreshed so it shows the new selection.
    List<StageEntityEntry> see = TableUtilBean.getSelectedRowData(event);
    pm.setSelectedEntities(see);

    UIComponent comp = event.getComponent();
    comp = comp.getParent();
    comp = comp.findComponent("pc1");
    AdfUtil.addPartialTarget(comp);
  }


  /**
   * Action handler after return from the entity selector
   * 
   * @param event
   */
  public void returnFromEntitySelector(ReturnEvent event) 
  {
    EntitySelParam param = (EntitySelParam)event.getReturnValue();
    StageEntitiesPageModel pm = getPageModel();
    UIComponent comp = null;

    // A null return value leaves comp null, so addStagePPR below refreshes nothing.
    if (param != null) {
      pm.setStagingEntities(param.getSelectedComponents());
      UIComponent compOrig = event.getComponent();

      comp = null;
      // Unlike the other handlers, pc1 is looked up from the event component itself rather than
      // from its parent.
      comp = compOrig.findComponent("pc1");
      AdfUtil.addPartialTarget(comp);
    }
    addStagePPR(comp);
  }

  /**
   * Action handler to remove entites from list of entities already selected
   * 
   * @param event
   */
  public void handleRemove(ActionEvent event) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.remove();

    UIComponent compOrig = event.getComponent();
    UIComponent comp = null;
    comp = compOrig.getParent();
    comp = comp.findComponent("pc1");
    AdfUtil.addPartialTarget(comp);
 
    RichTable tb = (RichTable)comp.findComponent("exEnt");
    // Clears the selection in the exEnt table inside pc1 so removed rows do not stay selected.
    tb.getSelectedRowKeys().clear();

    // Also refreshes the nearest ph0 found from pc1 upward.
    addStagePPR(comp);
  }

  /**
   * 
   * @param selectionEvent
   */
  public void handleHostSelection(SelectionEvent selectionEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    List h = TableUtilBean.getSelectedRowData(selectionEvent);
    pm.setSelectedHosts(h);

    UIComponent compOrig = selectionEvent.getComponent();
    UIComponent comp = null;
    comp = compOrig.getParent();
    // The table's parent is refreshed to redraw the controls that depend on the host selection.
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * 
   * @param actionEvent
   */
  public void handleHostRemove(ActionEvent actionEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.removeHost();

    UIComponent compOrig = actionEvent.getComponent();
    UIComponent comp = null;
    comp = compOrig.getParent();
    // Goes two levels up from the button before refreshing.
    comp = comp.getParent();
    AdfUtil.addPartialTarget(comp);
 
    comp = comp.findComponent("hostTb");
    // hostTb may be absent, so the clear is guarded. If it is absent, addStagePPR receives null
    // and refreshes nothing.
    if (comp != null) {
      RichTable rt = (RichTable)comp;
      rt.getSelectedRowKeys().clear();
    }
    addStagePPR(comp);
  }

  /**
   * Walks up from the given component until "ph0" is found and refreshes it.
   * 
   * @param comp The parent component
   */
  private void addStagePPR(UIComponent comp) 
  {
    UIComponent c1 = null;

    // Starting at comp, findComponent is tried on each ancestor in turn until ph0 is found. A null
    // comp or no match means nothing is refreshed.
    for (UIComponent c = comp; c != null; c = c.getParent()) {
      c1 = c.findComponent("ph0");
      if (c1 != null)
        break;
    }

    if (c1 != null)
      AdfUtil.addPartialTarget(c1);

  }

  /**
   * 
   * @param event
   */
  public void handleEntityRowDiscl(RowDisclosureEvent event) 
  {
    RichTable table = (RichTable)event.getSource();

    RowKeySet discloseRowKeySet = table.getDisclosedRowKeys();
    RowKeySet lastAddedRowKeySet = event.getAddedSet();

    Iterator lastAddedRowKeySetIter = lastAddedRowKeySet.iterator();
    // Only the first newly disclosed key is kept and every other disclosed row is collapsed, so at
    // most one row stays expanded. For example, expanding row B while row A is open leaves only B
    // open. An empty added set, as on a collapse, changes nothing.
    if (lastAddedRowKeySetIter.hasNext()) {
      discloseRowKeySet.clear();
      Object lastRowKey = lastAddedRowKeySetIter.next();
      discloseRowKeySet.add(lastRowKey);

      AdfFacesContext adfFacesContext = null;
      adfFacesContext = AdfFacesContext.getCurrentInstance();
      adfFacesContext.addPartialTarget(table.getParent());
    }

  }

  /**
   * 
   * @param dialogEvent
   */
  public void handleAddDestDetails(DialogEvent dialogEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.handleAddDestDetails();

    UIComponent comp = (UIComponent)dialogEvent.getSource();
    // The dialog's parent must be the popup, which is hidden first. The component three levels
    // above the popup is then refreshed, followed by the nearest ph0.
    RichPopup p = (RichPopup)comp.getParent();
    p.hide();

    comp = p.getParent();
    comp = comp.getParent();
    comp = comp.getParent();
    AdfUtil.addPartialTarget(comp);
    addStagePPR(comp);
  }

  /**
   * 
   * @param popupFetchEvent
   */
  public void prepareAddDst(PopupFetchEvent popupFetchEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.prepareAddDst();
  }

  /**
   * 
   * @param selectionEvent
   */
  public void handleTgtListSel(SelectionEvent selectionEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    List h = TableUtilBean.getSelectedRowData(selectionEvent);
    pm.setSelTgtList(h);
    UIComponent compOrig = selectionEvent.getComponent();
    UIComponent comp = null;
    // zph is found from the parent of the target table and refreshed so it shows the new target
    // selection.
    comp = compOrig.getParent().findComponent("zph");
    AdfUtil.addPartialTarget(comp);
  }

  /**
   * 
   * @param actionEvent
   */
  public void handleTgtRemove(ActionEvent actionEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.removeTargets();
    UIComponent compOrig = actionEvent.getComponent();
    UIComponent comp = null;
    comp = compOrig.getParent().findComponent("zph");
    AdfUtil.addPartialTarget(comp);
    // hTb is looked up inside zph; its selection is cleared only if the table is found.
    comp = comp.findComponent("hTb");
    if (comp != null) {
      RichTable rt = (RichTable)comp;
      rt.getSelectedRowKeys().clear();
    }
  }

  /**
   * 
   * @param popupFetchEvent
   */
  public void prepareEditDst(PopupFetchEvent popupFetchEvent) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.prepareEditDst();
  }

  /**
   * 
   * @param dialogEvent
   */
  public void handleEditDestDetails(DialogEvent dialogEvent) 
  { 
    StageEntitiesPageModel pm = getPageModel();
    pm.handleEditDestDetails();

    UIComponent comp = (UIComponent)dialogEvent.getSource();
    // Follows the same pattern as handleAddDestDetails: hide the parent popup, then refresh three
    // levels up and the nearest ph0.
    RichPopup p = (RichPopup)comp.getParent();
    p.hide();

    comp = p.getParent();
    comp = comp.getParent();
    comp = comp.getParent();
    AdfUtil.addPartialTarget(comp);
    addStagePPR(comp);
  }

  /**
   * 
   * @param event
   */
  public void handleViewCred(ActionEvent event) 
  {
    StageEntitiesPageModel pm = getPageModel();
    pm.setViewCredBean();
    UIComponent comp = event.getComponent();
    // Walks up to the ancestor with id pc2. The button must sit inside pc2, since the walk has no
    // stop at the root.
    while (!comp.getId().equals("pc2")) {
      comp = comp.getParent();
    }
    // After the page model prepares the credential bean, the crdP popup inside pc2 is shown with
    // default hints.
    comp = comp.findComponent("crdP");
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    ((RichPopup)comp).show(hints);

  }

}
