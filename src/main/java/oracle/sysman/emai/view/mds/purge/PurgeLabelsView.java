/*
 * Backs a page that lists labels from a repository partition and purges the labels the user
 * selects. getLabels queries through fetchLabels on first use, caches the wrapped results as
 * ALL_LABELS in the page model, then filters them by the sandbox and deployment flags and caches
 * each filtered list under its own key. DISPLAYED_LABELS records the list last shown;
 * fetchConfData collects the selected names from it into PURGE_TARGETS, and purgeLabels hands
 * those names to the model on a new thread with a progress listener. Filter state (pattern,
 * duration, unit) lives in the page model, while the display flags and component bindings are bean
 * fields. The inner classes form a minimal query descriptor whose filter-criteria map supplies the
 * "name" pattern that processQuery reads.
 */
package oracle.sysman.emai.view.mds.purge;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.security.auth.Subject;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.mds.Outcome;
import oracle.sysman.emai.model.mds.purge.LabelInfo;
import oracle.sysman.emai.model.mds.purge.Labels;
import oracle.sysman.emai.model.mds.purge.PurgeLabelsModel;
import oracle.sysman.emai.pagemodel.mds.progressIndicator.ProgressIndicatorData;
import oracle.sysman.emai.pagemodel.mds.purge.PurgeLabelsPageModel;
import oracle.sysman.emai.view.mds.ConfirmationDialogData;
import oracle.sysman.emai.view.mds.ViewOperations;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Extends ViewOperations, from which findComponent (used in showProgressIndicator) is inherited.
 */
public class PurgeLabelsView extends ViewOperations
{
  /**
   * Purge labels view
   *
   */
  public PurgeLabelsView()
  {
    super();
  }

  /**
   * Get the labels to display. The labels are queried when no query has been
   * executed yet, then filtered by the sandbox and deployment label display
   * flags. The filtered lists are cached in the page model.
   * @return labels to display; null when no labels are available or on error
   */
  public ArrayList<LabelInfoWrapper> getLabels()
  {
    // Any exception, such as a failed page model lookup or a cast on a param of the wrong type,
    // makes the method return null, the same as having no labels.
    try
    {
      PurgeLabelsPageModel pageModel = getPageModel();
      // QUERY_EXECUTED is set only after fetchLabels succeeds and is removed by purgeLabels, so
      // the first call after page entry or after a purge runs a query. If the query fails, the
      // flag stays unset and every later call queries again.
      Object param = pageModel.getParam("QUERY_EXECUTED");
      
      if (param == null)
      {
        RequestContext ctx = RequestContext.getCurrentInstance(); 
        String repository = (String) ctx.getPageFlowScope().get("mdsRepository");
        String partition  = (String) ctx.getPageFlowScope().get("mdsPartition");
        String labelPattern = this.getLabelPattern();
        int duration = getDuration().intValue();
        String unit = this.getUnit();
        // With the defaults (duration 1, unit YEAR) this gives 1*365*24*60 = 525600 minutes.
        long olderThan = getTimeFilter(duration, unit);
        fetchLabels(repository, partition, labelPattern, olderThan);
      }
      
      ArrayList<LabelInfoWrapper> labels = (ArrayList<LabelInfoWrapper>) pageModel.getParam("ALL_LABELS");
      ArrayList<LabelInfoWrapper> result = null;
      
      // ALL_LABELS is null only when no fetch has succeeded yet; a successful fetch with no labels
      // stores an empty list.
      if (labels == null)
        return result;
      
      // The two flags choose one of four views. Each filtered view is built once and cached under
      // its own key until processQuery, a refreshing hidePurgePopup or purgeLabels removes it.
      // Changing a flag alone does not clear these caches.
      if (mDisplaySandboxLabels && mDisplayDeployLabels)
      {
        // With both flags set, the ALL_LABELS list instance itself is shown and no separate cache
        // entry is made.
        result = labels;
      }
      else if (mDisplaySandboxLabels)
      {
        if (pageModel.getAllParams().containsKey("PLUS_SB_LABELS"))
        {
          result = (ArrayList<LabelInfoWrapper>) pageModel.getParam("PLUS_SB_LABELS");
        }
        else
        {
          // base labels plus sandbox labels
          result = new ArrayList<LabelInfoWrapper>();
          Iterator<LabelInfoWrapper> iter = labels.iterator();
          LabelInfoWrapper label = null;
          
          while (iter.hasNext())
          {
            label = iter.next();
            
            // A label that is both sandbox-associated and a deployment label is kept here because
            // the sandbox test comes first. Deployment labels without a sandbox association are
            // dropped.
            if (label.getSandboxAssociation())
            {
              result.add(label);
              continue;
            }
            
            if (!label.getIsDeploymentLabel())
              result.add(label);
          }
          
          pageModel.setParam("PLUS_SB_LABELS", result);
        }
      }
      else if (mDisplayDeployLabels)
      {
        if (pageModel.getAllParams().containsKey("PLUS_DEP_LABELS"))
        {
          result = (ArrayList<LabelInfoWrapper>) pageModel.getParam("PLUS_DEP_LABELS");
        }
        else
        {
          // base labels plus deployment labels
          result = new ArrayList<LabelInfoWrapper>();
          Iterator<LabelInfoWrapper> iter = labels.iterator();
          LabelInfoWrapper label = null;
          
          while (iter.hasNext())
          {
            label = iter.next();
            
            // This mirrors the sandbox branch: a deployment label is kept even if it is also
            // sandbox-associated, and sandbox labels that are not deployment labels are dropped.
            if (label.getIsDeploymentLabel())
            {
              result.add(label);
              continue;
            }
            
            if (!label.getSandboxAssociation())
              result.add(label);
          }
          
          pageModel.setParam("PLUS_DEP_LABELS", result);
        }
      }
      else if (pageModel.getAllParams().containsKey("BASE_LABELS"))
      {
        result = (ArrayList<LabelInfoWrapper>) pageModel.getParam("BASE_LABELS");
      }
      else
      {
        // only labels that are neither sandbox nor deployment labels
        result = new ArrayList<LabelInfoWrapper>();
        Iterator<LabelInfoWrapper> iter = labels.iterator();
        LabelInfoWrapper label = null;
        
        while (iter.hasNext())
        {
          label = iter.next();
          
          // Example: of labels A (plain), B (sandbox) and C (deployment), only A is kept.
          if (!label.getSandboxAssociation() && !label.getIsDeploymentLabel())
            result.add(label);
        }
        
        pageModel.setParam("BASE_LABELS", result);
      }
      
      // The exact list instance shown is recorded, so the selection flags on its wrappers are what
      // fetchConfData reads later.
      pageModel.setParam("DISPLAYED_LABELS", result);
      return result;
    }
    catch (Exception x)
    {
      return null;
    }
  }

  /**
   * Hide the purge popup. When the source component has the attribute
   * 'refresh' set to true, the labels are queried again and the labels
   * table is refreshed.
   * 
   * @param event
   */
  public void hidePurgePopup(ActionEvent event)
  {
    // The attribute is read as a String. When it is absent, false is used, and parseBoolean is
    // true only for "true" in any letter case.
    String refreshTableParam = (String) event.getComponent().getAttributes().get("refresh");
    
    if (refreshTableParam == null)
      refreshTableParam = "false";

    boolean refreshTable = Boolean.parseBoolean(refreshTableParam);
    
    if (refreshTable)
    {
       RequestContext ctx = RequestContext.getCurrentInstance(); 
       String repository = (String) ctx.getPageFlowScope().get("mdsRepository");
       String partition  = (String) ctx.getPageFlowScope().get("mdsPartition");
       String namePattern = this.getLabelPattern();
       int duration = getDuration().intValue();
       // ALL_LABELS is not removed here. fetchLabels overwrites it on success; if the fetch fails,
       // getLabels filters the old list again.
       getPageModel().removeParam("BASE_LABELS");
       getPageModel().removeParam("PLUS_DEP_LABELS");
       getPageModel().removeParam("PLUS_SB_LABELS");
       getPageModel().removeParam("DISPLAYED_LABELS");
       
       String unit = this.getUnit();
       long olderThan = getTimeFilter(duration, unit);
       fetchLabels(repository, partition, namePattern, olderThan);
       
       // The table binding can be null when the page has not bound it, and then no partial refresh
       // is requested.
       RichTable table = this.getPurgeLabelsTable();
       
       if (table != null)
         ctx.addPartialTarget(table);
    }  
    
    // The popup is hidden whether or not a refresh was done.
    getPurgePopup().hide();
  }
  
  /**
   * Get purge popup
   * @return popup 
   */
  public RichPopup getPurgePopup()
  {
    return mPurgePopup;
  }

  /**
   * Set purge popup
   * @param purgePopup
   */
  public void setPurgePopup(RichPopup purgePopup)
  {
    this.mPurgePopup = purgePopup;
  }

  /**
   * Get purge model instance
   * @return purge model instance. 
   */
  private PurgeLabelsModel getModel()
  {
    // Resolved from page flow scope on first use and then reused for the life of this bean.
    if (mModel == null)
    {
      mModel = (PurgeLabelsModel)EMObjectUtil.getEMObject("pageFlowScope.mds_purge_labels_model");
    }
    
    return mModel;
  }

  /**
   * The purge labels page model instance
   * @return page model
   */
  private PurgeLabelsPageModel getPageModel()
  {
    // Resolved lazily once, like getModel, so every method in this bean shares one page model
    // instance.
    if (mPageModel  == null)
    {
      mPageModel  = (PurgeLabelsPageModel) EMObjectUtil.
      getEMObject("pageFlowScope.mds_purge_labels_pagemodel");
    }
    
    return mPageModel;
  }
  
  /**
   * Store a copy of the given labels as all labels in the page model
   * @param labels                 list of labels fetched
   * @return                       an empty list when there are no labels, otherwise null
   */
  private ArrayList<LabelInfoWrapper> filterDeploymentAndSandboxLabels(
                                                           ArrayList<LabelInfoWrapper> labels)
  {
    // On null or empty input, ALL_LABELS is left untouched.
    if (labels == null || labels.size() == 0)
      return new ArrayList<LabelInfoWrapper>();
    
    Iterator<LabelInfoWrapper> iter = labels.iterator();
    LabelInfoWrapper label = null;
    ArrayList<LabelInfoWrapper> allLabels = null;
        
    while(iter.hasNext())
    {
      label = iter.next();
      // The list is created on the first element, so any non-empty input stores a non-null list.
      if (allLabels == null) allLabels = new ArrayList<LabelInfoWrapper>();
      allLabels.add(label);
    }
    
    getPageModel().setParam("ALL_LABELS", allLabels);
    return null;    
  }

  /**
   * Get the label wrapper list from raw list
   * @param labels
   * @return
   */
  private ArrayList<LabelInfoWrapper> getWrapper(ArrayList<LabelInfo> labels)
  {
    // Never returns null, so fetchLabels stores an empty list rather than null when the model
    // returns no labels.
    if (labels == null || labels.size() == 0)
      return new ArrayList<LabelInfoWrapper>();

    ArrayList<LabelInfoWrapper> result  = new ArrayList<LabelInfoWrapper>();

    Iterator<LabelInfo> iter = labels.iterator();
    
    // Each LabelInfo gets exactly one wrapper, in the source order.
    while (iter.hasNext())
      result.add(new LabelInfoWrapper(iter.next()));
      
    return  result;
  }
  
  /**
   * Get the time filter in minutes
   * @param duration
   * @param unit
   * @return
   */
  private long getTimeFilter(int duration, String unit)
  {
    // Returns minutes. A null unit, a zero duration or an unrecognised unit all give 0.
    if (unit == null || duration == 0) return 0;
    
    // The unit is compared after trimming against the constant keys, so it must hold the
    // SelectItem value and not the localised label.
    unit = unit.trim();
    long filterValue = 0; 
    
    // Larger units are built recursively from DAY and HOUR with fixed lengths (year 365 days,
    // month 30 days). Example: MONTH with duration 2 is 2*(30*(24*60)) = 86400 minutes.
    if (YEAR.equals(unit))
      filterValue  = duration*getTimeFilter(365, DAY);

    else if (MONTH.equals(unit))
      filterValue  = duration*getTimeFilter(30, DAY);

    else if (WEEK.equals(unit))
      filterValue  = duration*getTimeFilter(7, DAY);

    else if (DAY.equals(unit))
      filterValue  = duration*getTimeFilter(24, HOUR);

    else if (HOUR.equals(unit))
      filterValue = duration*60;
    else
      filterValue = 0;
    
    return filterValue;
  }
  
  /**
   * Process the queryEvent for the label pattern.
   * 
   * The cached label lists are cleared, the label pattern from the filter
   * criteria is stored in the pageModel and the labels are queried again.
   * 
   * @param event
   */  
  public void processQuery(QueryEvent event)
  { 
    // The filtered caches are cleared first, so the next getLabels rebuilds them from the newly
    // fetched ALL_LABELS.
    getPageModel().removeParam("BASE_LABELS");
    getPageModel().removeParam("PLUS_DEP_LABELS");
    getPageModel().removeParam("PLUS_SB_LABELS");
    getPageModel().removeParam("DISPLAYED_LABELS");
            
    FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor) event.getDescriptor();
    Map fc = descriptor.getFilterCriteria();
    // The "name" key matches the attribute name of the first criterion built in
    // getQueryDescriptor. If it is absent, null is stored and passed on as the pattern.
    String labelPattern = (String) fc.get("name");
    // Storing the pattern lets getLabels and hidePurgePopup repeat the same query later through
    // getLabelPattern.
    getPageModel().setParam("LABEL_PATTERN", labelPattern);

    int duration = getDuration().intValue();
    String unit = this.getUnit();
    long olderThan = getTimeFilter(duration, unit);
    RequestContext ctx = RequestContext.getCurrentInstance(); 
    String repository = (String) ctx.getPageFlowScope().get("mdsRepository");
    String partition  = (String) ctx.getPageFlowScope().get("mdsPartition");
    fetchLabels(repository, partition, labelPattern, olderThan);
  }
  
  
  /**
   * Query the labels from the model and cache them in the pageModel
   * together with the partial result flag.
   * 
   * @param repository  Metadata repository Name
   * @param partition   MRC partition name 
   * @param labelPattern  Label name pattern
   * @param olderThan   age filter in minutes
   */
  private void fetchLabels(String repository, String partition, String labelPattern, long olderThan)
  {
    
    // On any exception, including a null query result, the trace is printed and the page model
    // keeps its previous entries. QUERY_EXECUTED stays unset, so getLabels will try again.
    try
    {
      Labels queryResult = getModel().getLabels(repository, partition, 
                                         labelPattern, olderThan);
      
      ArrayList<LabelInfoWrapper> labels = getWrapper(queryResult.getLabels());
      
      getPageModel().setParam("ALL_LABELS", labels);
      // The partial-result flag is read back by getIsPartialListing.
      getPageModel().setParam("IS_PARTIAL_RESULT", queryResult.isPartialResult());
      getPageModel().setParam("QUERY_EXECUTED", true);
    }
    
    catch (Exception x)
    {
      x.printStackTrace();
    }
  }
  
  /**
   * Get the label pattern from the pageModel (pageModel stores values of the 
   * label pattern at the start of the query
   * @return
   */
  public String getLabelPattern()
  {
    PurgeLabelsPageModel pageModel = getPageModel();
    return (String) pageModel.getParam("LABEL_PATTERN");
  }
  
  /**
   * Get duration for the purge label filter
   * @return
   */
  public Integer getDuration()
  {
    PurgeLabelsPageModel pageModel = getPageModel();
    Integer duration = null;
    
    // Without a stored value, 1 is stored and returned, so later reads see the same default.
    // Together with the default unit YEAR, the first filter is one year.
    if (pageModel.getAllParams().containsKey("DURATION"))
    {
      duration = (Integer) pageModel.getParam("DURATION");
    }
    
    else
    {
      duration = new Integer(1);
      setDuration(duration);
    }
    
    return duration;
  }
  
  /**
   * Set the duration
   * @param duration
   */
  public void setDuration(Integer duration)
  {
    getPageModel().setParam("DURATION", duration);
  }
  
  /**
   * Get the list of units; internationalized from bundle
   * @return
   */
  public List<SelectItem> getAvailableUnits()
  {
    // Built once per bean with the client locale at that moment. Each item's value is the constant
    // key, and its label and description are the localised text, so the bundle must define a key
    // for every unit.
    if (mAvailableUnits == null)
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.purge.PurgeLabelsMsg", locale);
      String year     = rb.getString(YEAR);
      String month    = rb.getString(MONTH);
      String week     = rb.getString(WEEK);
      String day      = rb.getString(DAY);
      String hour     = rb.getString(HOUR);
      mAvailableUnits = new ArrayList<SelectItem> ();
      mAvailableUnits.add(new SelectItem(YEAR, year, year));
      mAvailableUnits.add(new SelectItem(MONTH, month, month));
      mAvailableUnits.add(new SelectItem(WEEK, week, week));
      mAvailableUnits.add(new SelectItem(DAY, day, day));
      mAvailableUnits.add(new SelectItem(HOUR, hour, hour));
    }
    
    return mAvailableUnits;
  }
  
  /**
   * Get selected unit
   * @return
   */
  public String getUnit()
  {
    String unit = (String) getPageModel().getParam("UNIT");
    
    // Falls back to YEAR without storing it, so UNIT stays absent until setUnit is called.
    return (unit==null)?mDefaultUnit:unit;
  }
  
  /**
   * Set selected unit
   * @param unit
   */
  public void setUnit(String unit)
  {
    getPageModel().setParam("UNIT", unit);
  }
  
  /**
   * Should sandbox labels be displayed as well?
   * @return
   */
  public boolean getDisplaySandboxLabels()
  {
    // Both display flags are bean fields that start false, so the first view shows base labels
    // only.
    return mDisplaySandboxLabels;
  }
 
  /**
   * Should sandbox labels be displayed as well?
   * @param display
   */
  public void setDisplaySandboxLabels(boolean display)
  {
    mDisplaySandboxLabels = display;
  }
  
  /**
   * Should deployment labels be displayed as well?
   * @return
   */
  public boolean getDisplayDeployLabels()
  {
    return mDisplayDeployLabels;
  }
  
  /**
   * Should deployment labels be displayed as well?
   * @param display
   */
  public void setDisplayDeployLabels(boolean display)
  {
    mDisplayDeployLabels = display;
  }
  
  /**
   * Whether the last label query returned a partial result
   * @return
   */
  public boolean getIsPartialListing()
  {
    Boolean isPartialResult = (Boolean)getPageModel().getParam("IS_PARTIAL_RESULT");
    
    // Before any successful query, IS_PARTIAL_RESULT is absent and this returns false.
    return (isPartialResult == null)?false:isPartialResult.booleanValue();
  }
  
  /**
   * get current label
   * @return
   */
  public LabelInfoWrapper getCurrentLabel()
  {
    return mCurrentLabel;
  }
  
  /**
   * set current label
   * @param label
   */
  public void setCurrentLabel(LabelInfoWrapper label)
  {
    mCurrentLabel = label;
  }

  /**
   * Collect the labels selected for deletion; when none are selected,
   * prepare the selection prompt instead.
   * @param event
   */
  public void fetchConfData(PopupFetchEvent event)
  {
    // Removes the prompt data and progress bean that an earlier popup may have left in page flow
    // scope.
    RequestContext ctx =     RequestContext.getCurrentInstance();
    ctx.getPageFlowScope().remove("mds_cnfdlg_data");
    ctx.getPageFlowScope().remove("MDS_PURGE_LABELS_BEAN");
    
    ArrayList<LabelInfoWrapper> labels = null;
    
    PurgeLabelsPageModel pageModel = getPageModel();

    // Only the labels currently displayed are examined, so a selection on a label hidden by the
    // flags is ignored.
    if (pageModel.getAllParams().containsKey("DISPLAYED_LABELS"))
      labels = (ArrayList<LabelInfoWrapper>) pageModel.getParam("DISPLAYED_LABELS");
    
    String[] labelsToPurge = getPurgeTargets(labels);
    
    // getPurgeTargets returns null when no list was displayed and an empty array when nothing is
    // selected. In both cases the selection prompt is set up.
    if (labelsToPurge == null || labelsToPurge.length == 0)
    {
      setSelectionPromptData(event);
    }
    else
    {
      getPageModel().setParam("PURGE_TARGETS", labelsToPurge);
    }

  }
  
  /**
   * Purge Labels
   * @param event 
   */
  public void purgeLabels(ActionEvent event)
  throws Exception
  {
    // Expects fetchConfData to have stored PURGE_TARGETS during this popup cycle.
    PurgeLabelsPageModel pageModel = getPageModel();
    String[] labelsToPurge = (String[]) pageModel.getParam("PURGE_TARGETS");
    RequestContext ctx =     RequestContext.getCurrentInstance();
    String repository = (String) ctx.getPageFlowScope().get("mdsRepository");
    String partition  = (String) ctx.getPageFlowScope().get("mdsPartition");
    
    // The component ids read from the action source tell showProgressIndicator which regions to
    // refresh.
    mContentPaneComponentId = (String) event.getComponent().getAttributes().get(CONTENT_PANE_ID);
    mButtonBarComponentId = (String) event.getComponent().getAttributes().get(BUTTON_BAR_ID);
    
    // The listener is configured and put into page flow scope before invokeModel registers it as
    // the callback and starts the thread. If invokeModel throws, the steps after it are skipped
    // and the exception propagates.
    ctx.getPageFlowScope().put("MDS_OPERATION", "purgeLabels");
    ProgressIndicatorData listener = new ProgressIndicatorData();
    listener.setInputStatus(true);
    setProgressIndicatorData(listener);
    invokeModel(repository, partition, labelsToPurge, listener);
    showProgressIndicator(listener);
    // clear the cached labels so that they are queried again
    getPageModel().removeParam("BASE_LABELS");
    getPageModel().removeParam("PLUS_DEP_LABELS");
    getPageModel().removeParam("PLUS_SB_LABELS");
    getPageModel().removeParam("DISPLAYED_LABELS");
    // After this removal, getPurgeStatusMessage returns an empty string until fetchConfData stores
    // new targets.
    getPageModel().removeParam("PURGE_TARGETS");
    getPageModel().removeParam("ALL_LABELS");
    // Removing QUERY_EXECUTED makes the next getLabels call query again, so the purged labels
    // disappear from the table.
    getPageModel().removeParam("QUERY_EXECUTED");
  }
  
  /**
   * get purge labels table
   * @return
   */
  public RichTable getPurgeLabelsTable()
  {
    return mPurgeLabelsTable;
  }
  
  /**
   * set purge labels table
   * @param table
   */
  public void setPurgeLabelsTable(RichTable table)
  {
    mPurgeLabelsTable = table;
  }
  
  /**
   * Put the label selection prompt into the page flow scope
   * @param event
   */
  private void setSelectionPromptData(PopupFetchEvent event)
  {
    // The bundle is loaded on each call with the current client locale instead of the cached one
    // from getResourceBundle.
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.purge.PurgeLabelsMsg", locale);
       
    ConfirmationDialogData dialogData = new ConfirmationDialogData();
    dialogData.setMessage(rb.getString("PROMPT_LABEL_SELECTION"));
    dialogData.setDetailedMessage(rb.getString("PROMPT_LABEL_SELECTION_DETAIL"));    
    // Stored under the same key that fetchConfData removes at its start.
    RequestContext.getCurrentInstance().getPageFlowScope().put("mds_cnfdlg_data", dialogData);
  }
  
  /**
   * Get select label popup
   * @return
   */
  public RichPopup getSelectLabelPopup()
  {
    return mSelectLabelPopup;
  }

  /**
   * Set select label popup
   * @param popup
   */
  public void setSelectLabelPopup(RichPopup popup)
  {
    mSelectLabelPopup = popup;
  }
  
  /**
   * Get status text
   * @return
   */
  public String getPurgeStatusMessage()
  {
    PurgeLabelsPageModel pageModel = getPageModel();
    String[] labelsToPurge = (String[]) pageModel.getParam("PURGE_TARGETS");
    
    // Returns an empty string when no targets are stored, including after purgeLabels has removed
    // them.
    if (labelsToPurge == null || labelsToPurge.length == 0)
      return "";
    
    int labelsCount = labelsToPurge.length;
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.purge.PurgeLabelsMsg", loc);
    String msg = rb.getString("LABELS_DELETED_MESSAGE");
    MessageFormat mf = new MessageFormat(msg, loc);
    // The label count is argument 0 of the message pattern. For example, 3 targets fill the
    // placeholder with 3, formatted for the client locale.
    return mf.format(Integer.valueOf(labelsCount));
  }
  
  /**
   * set ProgressIndicatorData.
   * @param listener
   */
  private void setProgressIndicatorData(ProgressIndicatorData listener)
  {
    // Title, description and bundle all come from the bundle cached by getResourceBundle. The
    // operation name matches the MDS_OPERATION value that purgeLabels puts into page flow scope.
    listener.setLocale(NLSUtil.getClientLocale());
    String title = "PURGE_LABELS_MSG";
    listener.setTitle(getResourceBundle().getString(title));
    String description = "PURGE_PROGRESS_MSG";
    listener.setDescription(getResourceBundle().getString(description));
    listener.setStartStatus(true);
    listener.setResourceBundle(getResourceBundle());
    listener.setOperation("purgeLabels");
    // set the ProgressIndicatorData in pageflow scope.
    RequestContext.getCurrentInstance().getPageFlowScope().put("MDS_PURGE_LABELS_BEAN",listener);
  }
  
  /**
   * Invoke the MDS model.
   * @param repository
   * @param partition
   * @param labels
   * @param listener
   * @throws Exception
   */
  private void invokeModel(String repository, String partition, 
                           String[] labels, ProgressIndicatorData listener)
  throws Exception
  {
    try
    {
      PurgeLabelsModel model = getModel();
      // The model is given its own connection from getMasConn along with the repository, partition
      // and label names.
      model.setData(model.getMasConn(), repository, partition, labels);
      // The subject is set on the model before the thread starts.
      Subject containerSubject = AppServerLogin.getEMASConnectionFactory().getSubject();
      model.setSubject(containerSubject);
      // register the callback of the model
      model.registerCallBack(listener, "updateProgressIndicator", new Class[] { Outcome.class },
                                  new Outcome[] { new Outcome() });
      // run the purge in a separate thread
      new Thread(model).start();
    }
    catch (Exception x)
    {
      // The exception is rethrown unchanged, so purgeLabels skips its remaining steps.
      throw x;
    }
  }
  
  /**
   * show ProgressIndicator.
   * @param piData
   */
  private void showProgressIndicator(ProgressIndicatorData piData)
  {
    // OPERATION_STARTED marks in the page model that a purge has begun.
    getPageModel().setParam(OPERATION_STARTED, true);
    // refresh the content pane and the button bar
    UIComponent content = this.findComponent(mContentPaneComponentId);
    // Each region is refreshed, and its id is recorded in page flow scope, only when a component
    // with that id is found.
    if (content != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(content);
      RequestContext.getCurrentInstance().getPageFlowScope().put("CONTENT_PANE",
                                                                 mContentPaneComponentId);
    }
    
    UIComponent bb =this.findComponent(mButtonBarComponentId);
    if (bb != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(bb);
      RequestContext.getCurrentInstance().getPageFlowScope().put("BUTTON_BAR",
                                                                 mButtonBarComponentId);
    }
  }
  
  /**
   * Get name of the labels to purge from LabelInfoWrapper
   * @param labels 
   * @return
   */
  private String[] getPurgeTargets(ArrayList<LabelInfoWrapper> labels)
  {
    ArrayList<String> purgeLabels = new ArrayList<String>();
    
    // Returns null only for a missing list. Otherwise it returns an array, possibly empty, of the
    // selected names in list order, keeping duplicates.
    if (labels == null)
      return null;
    
    Iterator<LabelInfoWrapper> iter = labels.iterator();
    LabelInfoWrapper selectedLabel = null;
    
    while (iter.hasNext())
    {
      selectedLabel = iter.next();
      
      if (selectedLabel.getSelectedForDeletion())
        purgeLabels.add(selectedLabel.getName());
    }
    
    return (String[]) purgeLabels.toArray(new String[0]);
  }
  
  
  // Constants for the view file
  private static final String YEAR            = "YEAR";
  /**
   * The unit names serve both as the SelectItem values compared in getTimeFilter and as the
   * resource bundle keys in getAvailableUnits.
   */
  private static final String MONTH           = "MONTH";
  private static final String WEEK            = "WEEK";
  private static final String DAY             = "DAY";
  private static final String HOUR            = "HOUR";
  /**
   * These key constants hold the same strings as the literals passed to the page model above, so
   * both refer to the same entries.
   */
  private static final String ALL_LABELS      = "ALL_LABELS";
  private static final String BASE_LABELS     = "BASE_LABELS";
  private static final String PLUS_DEP_LABELS = "PLUS_DEP_LABELS";
  private static final String PLUS_SB_LABELS  = "PLUS_SB_LABELS";
  private static final String DISPLAYED_LABELS = "DISPLAYED_LABELS";
  private static final String DURATION        = "DURATION";
  private static final String UNIT            = "UNIT";
  private static final String IS_PARTIAL_RESULT  = "IS_PARTIAL_RESULT";
  private static final String LABEL_PATTERN   = "LABEL_PATTERN";
  private static final String PURGE_TARGETS   = "PURGE_TARGETS";
  
  
  /**
   * Built once per bean with two inputText criteria, name and creationTime. The FilterModel's
   * criteria map is where processQuery reads the "name" pattern.
   */
  public FilterableQueryDescriptor getQueryDescriptor()
  {    
    if (mQueryDescriptor == null) 
    {
      List<Criterion> criterionList = new ArrayList<Criterion>(2);
      AttributeCriterion nameAttrCriterion = getNameAttributeCriterion();
      criterionList.add(nameAttrCriterion);
      AttributeCriterion creationTimeAttrCriterion = getcreationTimeAttributeCriterion();
      criterionList.add(creationTimeAttrCriterion);
      mQueryDescriptor =  new FilterModel(criterionList);     
    }   
    return mQueryDescriptor;
  }
  
  
  /**
   * Criterion for the label name. Its attribute name "name" is the key processQuery reads from the
   * filter criteria.
   */
  private AttributeCriterion getNameAttributeCriterion()
  {
    AttributeDescriptorImpl attributeDescriptor = new AttributeDescriptorImpl("name",
                                                            AttributeDescriptor.ComponentType.inputText);
    
    return new AttributeCriterionImpl(attributeDescriptor);
  }
  
  /**
   * Criterion for the creation time. It is also typed as inputText, and its descriptor reports
   * String as the type.
   */
  private AttributeCriterion getcreationTimeAttributeCriterion()
  {
    AttributeDescriptorImpl attributeDescriptor = new AttributeDescriptorImpl("creationTime",
                                                                              AttributeDescriptor.ComponentType.inputText);
    
    return new AttributeCriterionImpl(attributeDescriptor);
  }

  /**
   * FilterableQueryDescriptor implementation that stores/retrieves Filter criteria as a map
   * represented by the filterCriteria map
   */
  public class FilterModel extends FilterableQueryDescriptor
  {
    /**
     * The current criterion. The constructor sets it to the first criterion in the list, which is
     * the name criterion when built by getQueryDescriptor.
     */
    private AttributeCriterion attributeCriterion;
    
    /**
     * Starts empty and is replaced wholesale by setFilterCriteria. processQuery reads its "name"
     * entry.
     */
    private Map<String, Object> mFilterCriteria = new HashMap<String, Object>();
    private ConjunctionCriterion conjunctionCriterion;

    /**
     * Maps each attribute name to its descriptor. It is filled in the constructor and read by
     * addCriterion.
     */
    private Map<String, AttributeDescriptor> attrDescriptorMap = new HashMap<String, AttributeDescriptor>();
    
    public FilterModel(List<Criterion> criterionList)
    {
      // The given list is held by reference in the conjunction, so later adds and removes change
      // the caller's list too.
      conjunctionCriterion = new ConjunctionCriterionImpl(criterionList);
      conjunctionCriterion.setConjunction(ConjunctionCriterion.Conjunction.AND);
      // Requires a non-empty list whose first element is an AttributeCriterionImpl. Otherwise the
      // get or the cast throws.
      attributeCriterion = (AttributeCriterionImpl)conjunctionCriterion.getCriterionList().get(0);
      AttributeCriterion attribCriterion = null;
      for(Criterion crit : criterionList)
      {
        // Every criterion passed in must be an AttributeCriterion, or this cast throws.
        attribCriterion = (AttributeCriterion)crit;
        attrDescriptorMap.put(attribCriterion.getAttribute().getName(), attribCriterion.getAttribute());
      }    
    }
    
    public Map<String, Object> getFilterCriteria()
    {     
      return mFilterCriteria; 
    }
    
    public void setFilterCriteria(Map<String, Object> map)
    {
      this.mFilterCriteria = map;
    }     
    
    /**
     * Looks up the descriptor by name. An unknown name yields a criterion with a null attribute,
     * which is still appended to the shared list.
     */
    public void addCriterion(String attributeName)
    {
      List<Criterion> criterionList = conjunctionCriterion.getCriterionList();
      AttributeDescriptorImpl attribDescriptor = (AttributeDescriptorImpl)getAttributeDescriptor(attributeName);
      AttributeCriterionImpl newAttributeCriterion = new AttributeCriterionImpl(attribDescriptor);
      criterionList.add(newAttributeCriterion);
    }
    
    /**
     * Only prints a message; the requested mode is not stored.
     */
    public void changeMode(QueryDescriptor.QueryMode queryMode)
    {
      System.out.println("++++ changeMode invoked");
    }
    
    public ConjunctionCriterion getConjunctionCriterion()
    {
      return conjunctionCriterion;
    }
    
    /**
     * This descriptor reports no name (null).
     */
    public String getName()
    {
      return null;
    }
    
    /**
     * No UI hints are provided; an empty map is returned.
     */
    public Map<String, Object> getUIHints()
    {
      return Collections.emptyMap();
    } 
      
    /**
     * Removes the first element equal to the given criterion from the shared list, or does nothing
     * if it is absent.
     */
    public void removeCriterion(Criterion criterion)
    {
      conjunctionCriterion.getCriterionList().remove(criterion);
    }  
    
    public AttributeCriterion getCurrentCriterion()
    {
      return attributeCriterion;
    }  

    public void setCurrentCriterion(AttributeCriterion attributeCriterion)
    {
      this.attributeCriterion = attributeCriterion;
    }  

    private AttributeDescriptor getAttributeDescriptor(String name)
    {
      return attrDescriptorMap.get(name);
    }
  }
    
  /**
   * Holds the criterion list by reference, with the conjunction defaulting to AND.
   */
  public class ConjunctionCriterionImpl extends ConjunctionCriterion
  {
    private List<Criterion> criterionList;
    private ConjunctionCriterion.Conjunction conjunction = ConjunctionCriterion.Conjunction.AND;
    
    public ConjunctionCriterionImpl(List<Criterion> criterionList)
    {
      this.criterionList = criterionList;       
    } 
 
    public ConjunctionCriterion.Conjunction getConjunction()
    {
      return conjunction;
    }
    
    public List<Criterion> getCriterionList()
    {
      return criterionList;
    }
    
    /**
     * The key is the list index boxed as an Integer, or -1 when the criterion is absent.
     */
    public Object getKey(Criterion criterion)
    {
      return criterionList.indexOf(criterion);
    }
    
    /**
     * Parses the key's string form, so it accepts both the Integer from getKey and its text. A
     * non-numeric key throws NumberFormatException, and an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public Criterion getCriterion(Object key)
    {
      if(key != null)
      {
        int index = Integer.parseInt(key.toString());
        return criterionList.get(index);
      }
      return null;    
    }  
    
    public void setConjunction(ConjunctionCriterion.Conjunction conjunction)
    {
      this.conjunction = conjunction;
    } 
  }
    
  /**
   * A fixed criterion: no operator, no operators offered, no values and not removable.
   */
  public class AttributeCriterionImpl extends AttributeCriterion
  {
    private AttributeDescriptor mDescriptor;
    
    public AttributeCriterionImpl(AttributeDescriptor attr)
    {
      mDescriptor = attr;
    }
    
    public AttributeDescriptor getAttribute()
    {
      return mDescriptor;
    }
    
    public AttributeDescriptor.Operator getOperator()
    {
      return null;
    }
    
    public Map<String, AttributeDescriptor.Operator> getOperators()
    {
      return Collections.emptyMap();
    }
    
    public List<? extends Object> getValues()
    {
      return Collections.emptyList();
    } 
    
    public boolean isRemovable()
    {
      return false;
    }
    
    /**
     * Only prints a message; the operator is not stored.
     */
    public void setOperator(AttributeDescriptor.Operator operator)
    {
      System.out.println("setOperator");
    }
  }
  
  /**
   * Derives its label and description from the attribute name by adding a suffix, so "name" gives
   * "name_label" and "name_description". It reports a String type, a display length of 10 and a
   * maximum length of 20.
   */
  public class AttributeDescriptorImpl extends AttributeDescriptor
  {
    private String mAttribute;
    private AttributeDescriptor.ComponentType mComponentType;
    
    public AttributeDescriptorImpl(String attrName, AttributeDescriptor.ComponentType cType)
    {
      mAttribute = attrName;
      mComponentType = cType;
    }
    
    public AttributeDescriptor.ComponentType getComponentType()
    {
      // Falls back to inputText when no component type was supplied.
      if(mComponentType == null)
        return AttributeDescriptor.ComponentType.inputText;
      return mComponentType;
    }
    
    public String getDescription()
    {
      return mAttribute + "_description";
    }
    
    public String getLabel()
    {
      return mAttribute + "_label";
    }  
    
    public int getLength()
    {
      return 10;
    }
    
    public int getMaximumLength()
    {
      return 20;
    }
    
    public Object getModel()
    {
      return null;
    }
    
    public String getName()
    {
      return mAttribute;
    }
    
    public Set<AttributeDescriptor.Operator> getSupportedOperators()
    {
      return Collections.emptySet();
    }

    public Class getType()
    {
      return String.class;
    }  
    
    public boolean isReadOnly()
    {
      return false;
    }
    
    public boolean isRequired()
    {
      return false;
    }
  }
  
  /**
   * Lazily load the purge labels resource bundle
   * @return
   */
  private ResourceBundle getResourceBundle()
  {
    // Loaded on first use with the client locale at that moment and then reused by
    // setProgressIndicatorData.
    if(mRb == null) {
      Locale locale = NLSUtil.getClientLocale();
      mRb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.purge.PurgeLabelsMsg", locale);
    }
    return mRb;
  }
  
  private ResourceBundle mRb = null;
  private FilterableQueryDescriptor mQueryDescriptor;
  
  /**
   * Used by getUnit whenever no UNIT is stored in the page model.
   */
  private String mDefaultUnit = YEAR;
  private List<SelectItem> mAvailableUnits = null;
    
  private PurgeLabelsModel mModel;
  private PurgeLabelsPageModel  mPageModel;
  
  private boolean mDisplaySandboxLabels;
  private boolean mDisplayDeployLabels;
  
  
  /**
   * Held only in this bean and not in the page model.
   */
  private LabelInfoWrapper mCurrentLabel;
  
  private RichPopup mPurgePopup;
  private RichPopup mSelectLabelPopup;
  
  private RichTable mPurgeLabelsTable;
  
  /**
   * Page model key set to true by showProgressIndicator once a purge has begun.
   */
  private static final String OPERATION_STARTED = "OPERATION_STARTED";
  
  /**
   * Both ids are set in purgeLabels and read by showProgressIndicator in the same request.
   */
  private String mContentPaneComponentId = null;
  private String mButtonBarComponentId = null;
  public static final String CONTENT_PANE_ID = "contentPaneId";
  public static final String BUTTON_BAR_ID = "buttonBar";
  /**
   * Holds the same string as the literal used by getLabels, fetchLabels and purgeLabels.
   */
  public static final String QUERY_EXECUTED = "QUERY_EXECUTED";

}
