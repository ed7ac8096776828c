/*
 * Base view state for one tab of a backup report's details, loading its report bean once per job,
 * report status and tab. init runs only when a job is selected and this view's tab is the one
 * clicked. It reuses the bean cached in BackupReportCache, or builds, populates and caches a new
 * one, and then counts unique and repeated backup sets. When called for a page view, it queues the
 * other applicable tabs for one background worker that repopulates the same bean for each tab and
 * caches each result. It also sizes tables to their columns and switches between unique and full
 * backup-set data.
 */
package oracle.sysman.db.backupreport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.util.rec.BkpMgmtController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil.DetailsTabType;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseDataSource;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public abstract class CommonDetailsView extends BkpMgmtController{

	/**
	 * Also handed to the LoadTab worker, which resets its tab type and repopulates it for each
	 * queued tab before caching it under that tab.
	 */
	private BkpMgmtReport reportBean;
  /**
   * Fixed per instance; it decides which clicked tab init answers to and which tab is left out
   * when queuing background loads.
   */
  private final DetailsTabType currentTab;

  /**
   * Row key 0 is selected from the start.
   */
  public CommonDetailsView(DetailsTabType currentTab) {
    super();
    this.currentTab = currentTab;
    selectedRowKeySet = new RowKeySetImpl();
    selectedRowKeySet.add(new Integer(0));
    LOGGER.fine("CommonDetailsView Tab : " + currentTab);
  }

  protected DetailsTabType getCurrentReportTab() {
    return currentTab;
  }

  /**
   * True means init does nothing: no job is chosen (null or empty), or the clicked tab name
   * differs from this view's enum name. For example, a BACKUP_INPUTS view ignores a click recorded
   * as BACKUP_OUTPUTS.
   */
  protected boolean skip() {
    if (selectedJob == null || selectedJob.isEmpty()) {
      return true;
    }
    if (!currentTab.name().equals(tabClicked)) {
      return true;
    }
    return false;
  }

  /**
   * Acts as a page view, so background loading of the other tabs and hiding the processing popup
   * both run.
   */
  public void init() {
    init(true, BackupReportUiUtil.getPageInfo());
  }

  /**
   * Error state is cleared before the skip test, so a skipped call also drops an earlier error.
   * The finally block marks the tab loaded and, for a view, queues the other tabs and hides the
   * popup even if loading throws. Each step has its own try, so a failure in one still lets the
   * next run, while an exception from loading itself still propagates.
   */
  public void init(boolean view, PageInfo pageInfo) {
    LOGGER.fine("CommonDetailsView Tab : " + getCurrentReportTab());
    setErrorPresent(false);
    setErrorMessage(null);

    if (skip()) {
      return;
    }
    
    setLoading(this.getCurrentReportTab());

    try {
      initPrivate(view, pageInfo);      
      // Needs reportBean set by initPrivate, since it reads the bean's backup-set rows.
      checkDuplicate();
    } finally {
      try {
        setLoaded(this.getCurrentReportTab());
        if (view) {
          submitForOtherTabs(pageInfo);
        }
      } catch (Exception e) {
        LOGGER.severe("Exception in submitting ", e);
      }
      
      try{
        if (view) {
          hideProcessingPopup();
        }  
      } catch(Exception e) {
        LOGGER.severe("Exception in hiding ", e);
      }
    }
  }
  
  /**
   * Cache key shared by all tabs of one job: the selected job text followed by the selected
   * report's status, so job J1 with status S gives J1S. selectedBackupReport must be set.
   */
  private String getKey(PageInfo pageInfo){
    return selectedJob + this.getSelectedBackupReport().getStatus();    
  }

  /**
   * Adds the tab's enum name to the job key; here it is used in log messages.
   */
  private String getCompositeKey(PageInfo pageInfo) {
    return getKey(pageInfo) + getCurrentReportTab().name();
  }

  /**
   * A cache hit for this job key and tab ends here with the cached bean. On a miss, a fresh jobRpt
   * bean is set up for the selected job, this tab and the selected report's data source,
   * populated, and cached.
   */
  private void initPrivate(boolean view, PageInfo pageInfo) {
    BackupReportCache cache = BackupReportCache.getInstance();
    LOGGER.fine("CommonDetailsView : initPrivate : checking for :"
        + getCurrentReportTab());
    reportBean = cache.get(getKey(pageInfo), getCurrentReportTab());
    getKey(pageInfo);
    String cKey = getCompositeKey(pageInfo);
    if (reportBean != null) {
      LOGGER.fine("CommonDetailsView : Found in cache " + cKey);
      return;
    }

    if (reportBean != null) {
      return;
    }
    resetBean(pageInfo);
    reportBean = (BkpMgmtReport) getBean(pageInfo, "jobRpt");
    LOGGER.fine("Loading CommonDetailsView : " + cKey);
    reportBean.setBackupJobDesc(selectedJob);
    reportBean.setFilterByJob();
    reportBean.resetAvailableJobs();
    reportBean.setDetailsTabType(getCurrentReportTab());

    // Pass the datasource here
    reportBean.setDataSource(getSelectedBackupReport().getDataSource());

    Hashtable<String, String> errors = new Hashtable<String, String>();

    // On failure only the mainText entry is used: it is logged with the whole map and, when
    // non-empty, shown as the error.
    if (!populateBean(reportBean, errors, pageInfo)) {
      if (errors != null && errors.get("mainText") != null) {
        LOGGER.severe("CommonDetailsView : error" + cKey + " :" + errors.toString());

        String mainText = errors.get("mainText");
        if (mainText != null && !mainText.isEmpty()) {
          setErrorPresent(true);
          setErrorMessage(mainText);
        }
      }
    }
    // Stored even when populate reported an error.
    cache.put(getKey(pageInfo), getCurrentReportTab(), reportBean);
	LOGGER.fine("CommonDetailsView : Setting bean in cache :" + cKey);
  }
  
  /**
   * Background task that drains the cache's queue of tabs for one job key. For each tab it
   * retargets the shared bean, repopulates it with the captured connection, caches it and marks
   * the tab loaded. A populate failure is logged, and the tab is still cached and marked.
   */
  private static class LoadTab implements Runnable {
    private CommonDetailsView view;
    private PageInfo pageInfo;
    private EMSecurityContext esc;
    private BkpMgmtReport reportBean;
    private List<DetailsTabType> tabs;
    private String selectedJob;
    private CommonDetailsView parent;
    private String key;
    private EMConnection repConn;
    
    private LoadTab(EMSecurityContext esc, PageInfo pageInfo, List<DetailsTabType> tabs, 
      CommonDetailsView parent, BkpMgmtReport reportBean, String key, EMConnection repConn){
      this.esc        = esc;
      this.pageInfo   = pageInfo;
      this.reportBean = reportBean;
      this.tabs       = tabs;
      this.selectedJob= parent.getSelectedJob();
      this.parent     = parent;
      this.view       = parent;
      this.key        = key;
      this.repConn    = repConn;
    }
    
    @Override
    public void run() {
      try {
        BackupReportCache cache = BackupReportCache.getInstance();
        // The security context captured on the request thread is installed on this worker for the
        // loop and cleared in finally.
        EMSecurityContext.setSecurityContext(esc);
        DetailsTabType tab = null;
        // next(key) hands out the tabs queued by putProcessing for this key; null ends the loop.
        while ((tab = cache.next(key)) != null) {
          parent.setLoading(tab);
          reportBean.setDetailsTabType(tab);
          reportBean.setEMConnection(repConn);
          try {
            reportBean.doPopulate();
          } catch (Exception e) {
            LOGGER.severe("Exception in populate : ", e);
          }
          cache.put(key, tab, reportBean);
          parent.setLoaded(tab);
          LOGGER.severe("Thread. Loaded::" + tab);
        }
      } catch(Exception e){
        LOGGER.severe("Exception in populate : ", e);
      } finally {
        EMSecurityContext.clearSecurityContext();
      }
    }
  }

  /**
   * Queues the tabs not yet cached, starting with those after the current tab and wrapping round
   * to those before it. Which tabs apply depends on selectedType: Recovery Appliance jobs get
   * RECOVERY_APPLIANCE, END_TO_END_DETAILS and BACKUP_INPUTS; all others get BACKUP_OUTPUTS and
   * BACKUP_INPUTS.
   */
  private void submitForOtherTabs(PageInfo pageInfo) {
    ExecutorService executorService = Executors.newFixedThreadPool(1);
    List<DetailsTabType> pre = new ArrayList<DetailsTabType>();
    List<DetailsTabType> post = new ArrayList<DetailsTabType>();
    // Tabs go to pre until the current tab is met, then to post, and appending pre to post gives
    // the wrapped order. For example, a Recovery Appliance job on END_TO_END_DETAILS with nothing
    // cached gives pre = [RECOVERY_APPLIANCE], post = [BACKUP_INPUTS] and queue [BACKUP_INPUTS,
    // RECOVERY_APPLIANCE].
    List<DetailsTabType> current = pre;
    String key = getKey(pageInfo);
    BackupReportCache cache = BackupReportCache.getInstance();
    DetailsTabType[] allTabs = new DetailsTabType[] {
        DetailsTabType.RECOVERY_APPLIANCE, DetailsTabType.BACKUP_OUTPUTS,
        DetailsTabType.END_TO_END_DETAILS, DetailsTabType.BACKUP_INPUTS };
    for (DetailsTabType tab : allTabs) {
      if ("Recovery Appliance".equals(this.selectedType)
          && tab == DetailsTabType.BACKUP_OUTPUTS) {
        continue;
      }
      if (tab == DetailsTabType.BSDETUNIQUE) {
        continue;
      }
      if((tab == DetailsTabType.END_TO_END_DETAILS || tab == DetailsTabType.RECOVERY_APPLIANCE) 
        && !"Recovery Appliance".equals(this.selectedType) ) {
        continue;
      }
      if (tab != getCurrentReportTab()) {
        int check = cache.check(key, tab);
        // A non-negative result means the cache knows the tab; only 0 marks it loaded here, and
        // other values leave its status alone.
        if (check >= 0) {
          LOGGER.severe(
              "CommonDetailsView : Found in cache " + tab);
          if (check == 0) {
            setLoaded(tab);
          }
        } else {
          LOGGER.severe(
              "submitForOtherTabs : tab not found in cache . submitting :"
                  + tab);
          current.add(tab);

        }
      } else {
        current = post;
      }
    }
    post.addAll(pre);
    if (post.isEmpty()) {
      LOGGER
          .fine("submitForOtherTabs : all loaded. nothing todo");
      return;
    }
    // A worker is started only when the cache accepts this list; otherwise work for this key
    // counts as already submitted.
    if (cache.putProcessing(key, post)) {
      LOGGER
          .fine("submitForOtherTabs : " + post);

      EMConnection conn = null;
      // If the repository connection can't be obtained, the failure is logged and the worker gets
      // null.
      try {
        conn = (EMConnection)EMSecurityContext.getConnection();
      } catch (Exception e) {
        LOGGER.fine("submitForOtherTabs : ", e);
      }
      executorService.execute(new LoadTab(EMSecurityContext.getSecurityContext(), pageInfo, post, this, reportBean, key, conn));

      // shutdown lets the one submitted task finish and then ends the pool's thread.
      executorService.shutdown();
    } else {
      LOGGER
          .fine("submitForOtherTabs : already a thread submitted. Skipping this."
              );

    }
  }

  /**
   * Distinct column-0 values among the backup sets, set by checkDuplicate.
   */
  private int totalUnique = 0;

  public int getTotalUnique() {
    return totalUnique;
  }

  /**
   * Rows that repeat an earlier column-0 value.
   */
  private int numCopy = 0;
  /**
   * Job description used as the cache key prefix and job filter; null or empty makes init skip.
   */
  private String selectedJob;
  /**
   * Compared with the enum name of this view's tab.
   */
  private String tabClicked;
  /**
   * The value Recovery Appliance changes which tabs are loaded in the background.
   */
  private String selectedType;

  public int getNumCopy() {
    return numCopy;
  }

  /**
   * Counts backup sets by the column-0 value: the first sighting adds to totalUnique and each
   * repeat adds to numCopy. Both counters are reset here, so each init counts afresh.
   */
  private void checkDuplicate() {
    duplicateSets = false;
    numCopy = 0;
    totalUnique = 0;
    BkpMgmtBaseDataSource ds = reportBean.getBackupSetDataSource();
    int rows = ds.getRowCount();
    Set<String> set = new HashSet<String>();
    for (int i = 0; i < rows; i++) {
      // Set.add returns false for a value already seen, so values A, B, A, A give totalUnique 2,
      // numCopy 2 and duplicateSets true.
      if (!set.add((String) ds.getDataAt(i, 0))) {
        duplicateSets = true;
        ++numCopy;
      } else {
        ++totalUnique;
      }
    }
  }
  
  /**
   * Adds a script to the current Faces response that finds the processing popup by its client id
   * and hides it, so it needs a current FacesContext.
   */
  public void hideProcessingPopup(){
    FacesContext context = FacesContext.getCurrentInstance();
    ((ExtendedRenderKitService) Service.getRenderKitService(context,
        ExtendedRenderKitService.class)).addScript(context,
            "var popup = AdfPage.PAGE.findComponent('emT:pci1:processingPopup'); console.log('Event fired for popup close');console.log(popup);popup.hide();");
  }

  /**
   * Looks up the view-scope backup report UI bean through an EL expression.
   */
  private BackupReportUiView getParentBean() {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExpressionFactory ef = fc.getApplication().getExpressionFactory();
    ELContext context = fc.getELContext();
    ValueExpression valueExp = ef.createValueExpression(context,
        "#{viewScope.db_backupreport_ui_bean}", BackupReportUiView.class);
    BackupReportUiView rtValue = (BackupReportUiView) valueExp
        .getValue(context);

    return rtValue;
  }

  public BkpMgmtReport getReportBean() {
    return reportBean;
  }

  public String getSelectedJob() {
    return selectedJob;
  }
  
  public void setSelectedJob(String job){
    selectedJob = job;
  }
  
  public String getTabClicked() {
    return tabClicked;
  }
  
  public void setTabClicked(String tab){
    tabClicked = tab;
  }
  
  public void setSelectedType(String type) {
    this.selectedType = type;
  }
  
  public String getSelectedType() {
    return this.selectedType;
  }

  public void setSelectedCommand(String command) {
    this.selectedCommand = command;
  }

  public String getSelectedCommand() {
    return this.selectedCommand;
  }
  
  /**
   * Components other than RichTable or RichTreeTable give 0.
   */
  private int getAutoHeightRows(UIComponent table){
    if (table instanceof RichTable) {
      return ((RichTable)table).getAutoHeightRows(); 
    }
    if (table instanceof RichTreeTable) {
      return ((RichTreeTable)table).getAutoHeightRows(); 
    }
    return 0;
  }
  
  /**
   * Does nothing for other component types.
   */
  private void setWidth(UIComponent table, String width){
    if (table instanceof RichTable) {
      ((RichTable)table).setWidth(width);
    }
    if (table instanceof RichTreeTable) {
      ((RichTreeTable)table).setWidth(width);
    }
  }
  
  /**
   * Row count: the list size for a RichTable, whose value must be a List, or the tree model's
   * estimated count for a RichTreeTable; other components give 0.
   */
  private int getValue(UIComponent table){
    if (table instanceof RichTable) {
      return ((List)((RichTable)table).getValue()).size();
    }
    if (table instanceof RichTreeTable) {
      return ((ChildPropertyTreeModel)((RichTreeTable)table).getValue()).getEstimatedRowCount();
    }
    return 0;
  }

  /**
   * Resizes the table holding the event's component to fit its visible columns, and widens an
   * enclosing RichPanelCollection to match. Any failure is logged; a column width that is not a
   * plain integer, such as 100px, throws before any width is set.
   */
  public void attributeChangeListener(AttributeChangeEvent attributeChangeEvent) {
     UIComponent table = attributeChangeEvent.getComponent().getParent();
     if(table == null) {
       return;
     }
     try {
     int width = 0;
     int columns = 0;
     
     List children = table.getChildren();
     for(int i=0; i< children.size(); i++){
       UIComponent child = (UIComponent)children.get(i);
       if(child instanceof RichColumn) {
         RichColumn column = (RichColumn)child;
         if(column.isRendered() && column.isVisible()){
           width += new Integer(column.getWidth()).intValue();
           columns++;
         }
       }
     }
     
     // Padding is 10 per column, or 12 when there are more than 8. For example, three 100-wide
     // columns give 300 + 30 = 330, and 346 once the rows exceed the auto-height rows.
     width += columns*((columns > 8)?12:10);
     
     int nrRows = getValue(table);
     if(nrRows > getAutoHeightRows(table)) {
       width += 16; // Scroll bar adjustment
     }
     
     setWidth(table, ""+width);
     UIComponent container = table.getParent();
     
     if(container instanceof RichPanelCollection) {
       RichPanelCollection rpc = (RichPanelCollection)container;
       rpc.setInlineStyle("width:" + width + "px;");
       LOGGER.fine("Setting Width for :" + rpc.getId() + " : " + rpc.getInlineStyle());
     }
     
     LOGGER.fine("Setting Width for :" + table.getId() + " to :" + width +", total rows  :" + nrRows);
     }catch (Exception e) {
       LOGGER.fine("Exception while setting width", e);
     }
}
  
  /**
   * Chooses which backup-set data source getBackupSetDataSource returns.
   */
  private boolean unique = true;
  private String selectedChoice = "UNIQUE_SETS";
  private boolean duplicateSets;
  private BackupReport selectedBackupReport;
  private boolean errorPresent;
  private String errorMessage;
  private static final String DEFAULT_ERROR_MESSAGE = "Unexpected Error. Please check the log files";


  public void setSelectedChoice(String selChoice) {
    this.selectedChoice = selChoice;
  }

  public String getSelectedChoice() {
    return selectedChoice;
  }

  /**
   * Null, empty or UNIQUE_SETS selects the unique backup sets; any other value selects all sets.
   * Unique data is fetched on first use by switching the shared bean to the BSDETUNIQUE tab type
   * and repopulating it, and failures are only logged.
   */
  public void handleValueChanged(ValueChangeEvent event) {
    selectedChoice = (String) event.getNewValue();
    if (selectedChoice == null || selectedChoice.isEmpty()
        || "UNIQUE_SETS".equals(selectedChoice)) {
      unique = true;
    } else {
      unique = false;
    }
    LOGGER.fine("handleValueChanged unique :" + unique);

    if (unique) {
      List data = reportBean.getBackupSetUniqueDataSource().getTableData();
      if (data == null || data.isEmpty()) {
        reportBean.setDetailsTabType(BackupReportUiUtil.DetailsTabType.BSDETUNIQUE);
        try {
          reportBean.doPopulate();
        } catch (Exception e) {
          LOGGER.severe("Error occurred while fetching details :", e);
        }
      }
    }
    // The component four parents up is re-rendered by partial page rendering, so this depends on
    // the page's nesting depth.
    UIComponent container = event.getComponent().getParent().getParent().getParent().getParent();
    LOGGER.fine("Refreshing component : " + container);
    if (container instanceof RichPanelStretchLayout) {
      int width = "DB FULL".equals(this.getSelectedCommand())?("Recovery Appliance".equals(this.getSelectedType())?561:661):("Recovery Appliance".equals(this.getSelectedType())?641:741);;
      RichPanelStretchLayout rpc = (RichPanelStretchLayout) container;
      LOGGER.fine("Setting Width for :" + rpc.getId() + " : "
          + rpc.getInlineStyle());
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(container);
  }

  /**
   * Null until a bean has been loaded or taken from the cache.
   */
  public BkpMgmtBaseDataSource getBackupSetDataSource() {
    if (reportBean == null) {
      return null;
    }
    return unique ? reportBean.getBackupSetUniqueDataSource() : reportBean
        .getBackupSetDataSource();
  }

  public boolean getDuplicateSets() {
    return duplicateSets;
  }

  public BackupReport getSelectedBackupReport() {
    return selectedBackupReport;
  }

  public void setSelectedBackupReport(BackupReport selectedReport) {
    this.selectedBackupReport = selectedReport;
  }

  public boolean getErrorPresent() {
    return errorPresent;
  }

  public void setErrorPresent(boolean errorPresent) {
    this.errorPresent = errorPresent;
  }

  /**
   * Falls back to the default text, so a null or empty message never reaches the page.
   */
  public String getErrorMessage() {
    if (errorMessage == null || errorMessage.isEmpty()) {
      return DEFAULT_ERROR_MESSAGE;
    }
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
  
  /**
   * The null initializer runs before the constructor body, so the constructor's set holding row
   * key 0 is what callers first see.
   */
  private RowKeySet selectedRowKeySet = null;

  public void setSelectedRowKeySet(RowKeySet selectedRowKeySet) {
    this.selectedRowKeySet = selectedRowKeySet;
  }

  public RowKeySet getSelectedRowKeySet() {
    return selectedRowKeySet;
  }

  /**
   * Holds the load status map; while it is null, status updates are skipped.
   */
  private BackupReportUiView backupReportUiView;
  private String selectedCommand;

  public void setBackupReportUiView(BackupReportUiView backupReportUiView) {
    this.backupReportUiView = backupReportUiView;
  }

  public BackupReportUiView getBackupReportUiView() {
    return backupReportUiView;
  }
  
  
  private void setLoading(final DetailsTabType tab){
  }
  
  /**
   * An empty status string marks the tab as loaded.
   */
  private void setLoaded(final DetailsTabType tab){
    setLoadingStatus(tab, "");
  }


/**
 * Writes the status under the tab's enum name in the parent view's map; it is also reached from
 * the LoadTab worker thread.
 */
private void setLoadingStatus(final DetailsTabType tab, final String status) {
   if(backupReportUiView != null) {
     Map<String, String> map = backupReportUiView.getLoadImageMap();
     if(map != null){
       map.put(tab.name(), status);
       LOGGER.fine("setLoadingStatus ["+ tab + "] :" + map);
     }
   }
}

private boolean outputView;

public boolean getOutputView() {
	return outputView;
}

public void setOutputView(boolean outputView) {
	this.outputView = outputView;
}

  /**
   * Shared by subclasses and the LoadTab worker.
   */
  protected static Logger LOGGER = Logger.getLogger(CommonDetailsView.class);
}
