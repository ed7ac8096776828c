/*
 * Backs a table of class live-heap snapshots and lets the user rename, delete, view or compare the
 * selected ones. Rows come from a shared page model, which the constructor prepares. Saving and
 * deleting reach the application module's transaction through the ClassLiveHeap1Iterator binding
 * held by that page model, run SQL against the snapshot and usage tables, commit, and queue the
 * table for partial refresh. Viewing and comparing put the selected snapshot ids and names into
 * session scope and return a navigation outcome. The number of selected rows is kept in view scope
 * under one key.
 */
package oracle.sysman.e2e.ad4j.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Transaction;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.ad4j.pagemodel.ClassHeapPageModelBean;
import oracle.sysman.e2e.ad4j.pagemodel.ClassHeapPageModelBean.ClassHeap;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ClassHeapTableBean
{
  private static Ad4jLogger logger = Ad4jLogger.getInstance(LoadHeapView.class);

  private RichTable table;//backing bean for the af:table

  /**
   * Held per instance of this bean, so each user or view keeps its own value.
   */
  private oracle.jbo.domain.Number snapId;

  private BindingContainer myBindings = null;

  private RichInputText snapNameInputText;
  private RichInputText snapDescInputText;
  private RichDialog deleteDialog;
  private RichPopup popup;
  private String target;
  private String type;
  private String loggedInUser;

  /**
   * Session-scope keys: compareHeap writes the two snapshot ids and names, and viewHeap writes the
   * single snapshot id and name.
   */
  private static final String SCOPE_SNAP1="ad4_classheap_snap1";
  private static final String SCOPE_SNAP2="ad4_classheap_snap2";
  private static final String SCOPE_SNAPNAME1="ad4_classheap_snapname1";
  private static final String SCOPE_SNAPNAME2="ad4_classheap_snapname2";
  private static final String SCOPE_SNAPID = "ad4_classheapusage_snap";
  private static final String SCOPE_SNAPNAME = "ad4_classheapusage_snapname";
  /**
   * Navigation outcomes returned by compareHeap and viewHeap, whatever the selection held.
   */
  private static final String TO_COMPARE_HEAP = "toCompareHeap";
  private static final String TO_VIEW_DETAILS = "toViewDetails";
  private static final String SNAP_ID = "SnapId";
  private static final String SNAP_NAME = "SnapName";
  /**
   * View-scope key for the number of selected rows. onRowSelect sets it, and a successful delete
   * resets it to 0.
   */
  private static final String VIEW_ROW_COUNT = "ad4j_classheap_selrowcnt";

  private String snapDate = "";

  /**
   * Pattern that getSnapDate uses to parse each row's stored date string.
   */
  static final String SAVED_STRING_TIMEFORMAT = "dd-MMM-yy HH:mm:ss";

  /**
   * Created on the first getSnapDate call and reused after that, so it is built once per bean
   * instance.
   */
  private SimpleDateFormat dateFormat = null;

  /**
   * Both delete statements end in an open IN list. removeClassHeapSnapId appends the ids with
   * commas and a closing parenthesis, so ids 12 and 15 give "... snap_id in (12,15)".
   */
  private static final String DELETE_FROM_USAGE_TABLE = "delete from jam_liveheap_usage where snap_id in (";
  private static final String DELETE_FROM_SNAP_TABLE = "delete from jam_liveheap_snap where snap_id in (";
  /**
   * Bound in order: 1 is the new name, 2 is the description, 3 is the snapshot id.
   */
  private static final String UPDATE_SNAP_TABLE = "update jam_liveheap_snap set snap_name=? , snap_desc=? where snap_id = ? ";
  
  private ClassHeapPageModelBean pgm = null;

  List<ClassHeap> classHeapInfo = new ArrayList<ClassHeap>();//The data structure that pags have to use in order to be used in the af:table

  /**
   * Gets the shared page model and sets its module first if none is set, because initHeapInfoTable
   * runs right after. It then copies target, type and user from the page model. If getInstance
   * returns null these fields stay null, and pgm stays null for the methods that use it.
   */
  public ClassHeapTableBean() {
    pgm = ClassHeapPageModelBean.getInstance();
    if (pgm != null) {
      if(pgm.getAm() == null) {
        pgm.setModule();
      }
      pgm.initHeapInfoTable();
      target = pgm.getTarget();
      type = pgm.getType();
      loggedInUser = pgm.getLoggedInUser();
    }
  }


  /**
   * Re-reads the list from the page model on every call. A value passed to setClassHeapInfo is
   * therefore replaced at the next get.
   */
  public List<ClassHeap> getClassHeapInfo() {
    classHeapInfo = pgm.getClassHeapInfo();    
    return classHeapInfo;
  }

  public void setClassHeapInfo(List<ClassHeap> classHeapInfo) {
    this.classHeapInfo = classHeapInfo;
  }


  public void setTable(RichTable table) {
    this.table = table;
  }

  public RichTable getTable() {
    return table;
  } 

  /**
   * Queues the table, plus the delete and detail buttons found under the ancestor with id "pc1",
   * for partial refresh so they re-render with the new selection. A button that is not found is
   * skipped.
   */
  private void pprTables(DialogEvent dialogEvent)  {
    AdfFacesContext adfFacesContext =null;
    adfFacesContext =AdfFacesContext.getCurrentInstance();
    adfFacesContext.addPartialTarget(table);
    UIComponent topComp= oracle.sysman.e2e.view.ad4j.utils.UIUtil.findParentComponent(dialogEvent.getComponent(), "pc1");
    
    UIComponent deleteButton = topComp.findComponent("deleteButton");
    if (deleteButton != null) {
      adfFacesContext.addPartialTarget(deleteButton);
    }
    
    UIComponent detailButton = topComp.findComponent("detailButton");
    if (detailButton != null) {
      adfFacesContext.addPartialTarget(detailButton);
    }
        
    // refresh tab region
    oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("evtsts_cls");    
    
  } 

  public void setSnapId(oracle.jbo.domain.Number heapid) {
    this.snapId = heapid;
  }

  public oracle.jbo.domain.Number getSnapId() {
    return snapId;
  }
  public void setMyBindings(BindingContainer myBindings) {
    this.myBindings = myBindings;
  }

  /**
   * Only re-renders the name and description inputs. It does not change their values.
   */
  public void resetSnap(ActionEvent actionEvent) {
    AdfFacesContext adfFacesContext =null;
    adfFacesContext =AdfFacesContext.getCurrentInstance();
   
    adfFacesContext.addPartialTarget(snapNameInputText);
    adfFacesContext.addPartialTarget(snapDescInputText);

  }

  /**
   * Writes the edited name and description of the selected snapshot to jam_liveheap_snap through
   * the page model's transaction. The row shown in the table is updated only after the commit
   * succeeds. It returns without doing anything when there is no transaction, no table or no
   * selection.
   */
  public void saveSnap(ActionEvent actionEvent) {
    DCBindingContainer bc  = (DCBindingContainer) pgm.getMyBindings();
    DCIteratorBinding iter = bc.findIteratorBinding("ClassLiveHeap1Iterator");
    DCDataControl dc       = iter.getDataControl();
    AppModuleAM am         = (AppModuleAM) dc.getDataProvider();
    Transaction tranx      = am.getTransaction();
    
    if(tranx == null) {
      return;
    }
    
    // Clearing caches on commit and on rollback makes the bound iterators re-query, so the table
    // reflects the database after either outcome.
    tranx.setClearCacheOnCommit(true);
    tranx.setClearCacheOnRollback(true);
    
    RichTable table = getTable();
    if(table == null) {
      return;
    }
    // Edits apply to the table's selected row.
    RowKeySet selKeys = table.getSelectedRowKeys();
    if(selKeys == null || selKeys.isEmpty()) {
      return;
    }
    // Only the first key of the selection set is used, so with several rows selected just one is
    // edited.
    table.setRowKey(selKeys.iterator().next());
    ClassHeap row =  (ClassHeap) table.getRowData();

    // The inputs' values are cast to String, so an empty field can yield null, which is then bound
    // to the statement as is.
    String newSnapName = (String) snapNameInputText.getValue();
    String newSnapDesc = (String) snapDescInputText.getValue();
    
    int x=6;
    int y=7;
    
    // The in-memory row is changed below, only after the database write succeeds.
    
    String key = row.getSnapId().toString();
   
    boolean flag = true;
    PreparedStatement updateSnap = null;
      
    try{
      // The statement is closed in the finally block whether the update succeeded or not. A
      // failure while closing is ignored.
      updateSnap = tranx.createPreparedStatement(UPDATE_SNAP_TABLE, 0);
      updateSnap.setString(1, newSnapName);
      updateSnap.setString(2, newSnapDesc);
      updateSnap.setBigDecimal(3, row.getSnapId().bigDecimalValue());
      updateSnap.executeUpdate();
    } catch (Exception e) {      
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception while saving the snapshot ", e);
      flag = false;         
      tranx.rollback();     
    } finally {
      if (updateSnap != null) {
        try {
          updateSnap.close();
        } catch (SQLException se) {
        }
      }
    }   
    
    // When the update fails, the transaction has already been rolled back and no commit is
    // attempted.
    if(!flag) {
      String failMessage=oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.SAVE_FAILED", "Failed to save the snapshot. See logs for more details."); 
      AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, failMessage,"");
    }
    if(flag){
      try{
        // If commit throws, the transaction is rolled back, the row keeps its old values and the
        // same failure message is shown.
        tranx.commit();
        row.setSnapName(newSnapName);
        row.setSnapDesc(newSnapDesc);
      } catch (Exception e) {   
        e.printStackTrace();
        tranx.rollback();     
        String failMessage=oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.SAVE_FAILED", "Failed to save the snapshot. See logs for more details."); 
        AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, failMessage,"");
      }
    }
    AdfFacesContext adfFacesContext =null;
    adfFacesContext =AdfFacesContext.getCurrentInstance();
    // Re-renders the table so that any change to the name or description is displayed.
    adfFacesContext.addPartialTarget(table);
    
  }
  
 

  /**
   * Runs only for the OK outcome of the confirmation dialog. It deletes every selected snapshot
   * from the usage table and then from the snapshot table, and on success reports this, resets the
   * view-scope selected count and refreshes the table and buttons.
   */
  public void removeClassHeapSnapId(DialogEvent dialogEvent) {

     if(dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
       return;
     }

    if(table == null) {
      return;
    }
    // Get Selection keys  
    RowKeySet rks = table.getSelectedRowKeys();  
    
    // All selected snapshot ids are collected before any database work. Moving the table's row key
    // with setRowKey is what makes getRowData return each selected row in turn.
    Iterator rowIter = rks.iterator();
    ArrayList<Long> heapIdList= new ArrayList<>();
    while(rowIter.hasNext()){
      Object    curKey = rowIter.next();
      table.setRowKey(curKey);   
      
      ClassHeap row = (ClassHeap)table.getRowData();
      heapIdList.add(Long.valueOf(row.getSnapId().longValue()));
    }
    
    try {
      
    //Delete the rows
    DCBindingContainer bc  = (DCBindingContainer) pgm.getMyBindings();

    DCIteratorBinding iter = bc.findIteratorBinding("ClassLiveHeap1Iterator");
    DCDataControl dc       = iter.getDataControl();
    AppModuleAM am         = (AppModuleAM) dc.getDataProvider();
    Transaction tranx      = am.getTransaction();
        
    if(tranx == null) {
      return;
    }

    tranx.setClearCacheOnCommit(true);
    tranx.setClearCacheOnRollback(true);

    boolean flag = true;
    StringBuilder deleteUsageTable=new StringBuilder(DELETE_FROM_USAGE_TABLE);
    StringBuilder deleteSnapTable=new StringBuilder(DELETE_FROM_SNAP_TABLE);
    int size=heapIdList.size();

    // The last id closes the list with ")" and each earlier id is followed by ",". For ids [3, 8]
    // the loop appends "3," and then "8)".
    for(int i=0;i<size;i++){
      if(i==size-1){
        deleteUsageTable.append(heapIdList.get(i)+")");
        deleteSnapTable.append(heapIdList.get(i)+")");
      }
      else{
        deleteUsageTable.append(heapIdList.get(i)+",");
        deleteSnapTable.append(heapIdList.get(i)+",");
      }
    }
    
       
    try{
      // Usage rows are deleted before snapshot rows, and the snapshot delete runs only if the
      // usage delete succeeded. On failure, the error dialog shows the SQL text that failed.
      tranx.executeCommand(deleteUsageTable.toString());     
    } catch (Exception e) {
      flag = false;
      String errmessage = deleteUsageTable.toString(); 
   
      String title = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.DELETTITLE", "Delete Class LiveHeap Snapshots");      
      AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, title, errmessage, false);      
      tranx.rollback();     
      flag = false;         
    }
        
    if(flag) {
      try{
        tranx.executeCommand(deleteSnapTable.toString());
      } catch (Exception e) {      
        flag = false;        
        String errmessage = deleteSnapTable.toString();    
        String title = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.DELETTITLE", "Delete Class LiveHeap Snapshots"); 
        AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, title, errmessage, false);
        tranx.rollback();     
        flag = false;         
      }
    }   

    tranx.commit();

    if(flag){           
      String message = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.DELETE_SUCC", "Heap snapshots successfully deleted"); 
       
      String title = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.DELETTITLE", "Delete Class LiveHeap Snapshots"); 
      AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.CONFIRMATION,title,message, false);
      
      AdfFacesContext context  = AdfFacesContext.getCurrentInstance();
      if(context != null) {
        Map<String, Object> viewscope = context.getViewScope();
        // The deleted rows were the selection, so the stored selected count drops to 0.
        viewscope.put(VIEW_ROW_COUNT, 0);    
      }
    }    
    
    pprTables(dialogEvent); 
   }
   catch (Exception ex) {
     String failMessage = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.DELETE_FAILED", "Failed to delete the snapshots. See logs for more details.");
     String title = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getResourceBundleString("classheap.DELETTITLE", "Delete Class LiveHeap Snapshots");
     AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, title, failMessage, false);
     AdfFacesContext.getCurrentInstance().addPartialTarget(table);
     ex.printStackTrace();   
   } 
  
  }

  /**
   * Shows the popup bound through setPopup with default hints. Nothing is deleted here.
   */
  public void deletePopup(ActionEvent e) {
  
    RichPopup popup = getPopup();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popup.show(hints);
  
   
  }

  /**
   * Maps each selected row's snapshot id, as a string, to its name. It returns null when the table
   * has no selection set. Because it is a HashMap, key order does not follow selection order, and
   * rows with the same id collapse into one entry.
   */
  private Map<String, String> getSnapIdNames() {

    RowKeySet rks = table.getSelectedRowKeys();    
    if(rks == null)
      return null;

    //Get an iterator for selected rows
    Iterator itr = rks.iterator();
    
    DCBindingContainer bindings =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();  
    DCIteratorBinding empIter = bindings.findIteratorBinding("ClassLiveHeap1Iterator");
    empIter.getRowSetIterator();

    Map<String, String> listIds = new HashMap<String, String>();
    while(itr.hasNext()) {
      Object    curKey = itr.next();
      table.setRowKey(curKey);      
      ClassHeap row = (ClassHeap)table.getRowData();
      listIds.put(row.getSnapId().stringValue(), row.getSnapName());
    }
    return listIds;
  }

  /**
   * Stores the pair only when exactly two distinct ids are selected. Which one becomes snap1
   * depends on HashMap iteration order. With any other count the session keeps its earlier values,
   * and the outcome is still returned.
   */
  public String compareHeap() {
   
    Map<String, String> idNames = getSnapIdNames();
    Map  scope = ADFContext.getCurrent().getSessionScope();
    Set<String> keys = idNames.keySet();
    if(keys.size() == 2) {
      String[] karray = keys.toArray(new String[0]);
      scope.put(SCOPE_SNAP1, karray[0]);
      scope.put(SCOPE_SNAP2, karray[1]);
      scope.put(SCOPE_SNAPNAME1, idNames.get(karray[0]));
      scope.put(SCOPE_SNAPNAME2, idNames.get(karray[1]));      
    }
    return TO_COMPARE_HEAP;
  }

  /**
   * Stores the id and name only when exactly one id is selected. With any other count the session
   * keeps its earlier values.
   */
  public String viewHeap() {
    Map<String, String> idNames = getSnapIdNames();
    Map  scope = ADFContext.getCurrent().getSessionScope();
    Set<String> keys = idNames.keySet();
    if(keys.size() == 1) {
      String[] karray = keys.toArray(new String[0]);
      scope.put(SCOPE_SNAPID, karray[0]);      
      scope.put(SCOPE_SNAPNAME, idNames.get(karray[0]));      
    }

    return TO_VIEW_DETAILS;

  }

  /**
   * Formats the date of the table's current row, which is the row being stamped while the table
   * renders. The parsed date is shown in the client locale's LONG date and time style. If parsing
   * fails, the raw stored string is returned unchanged.
   */
  public String getSnapDate() {
    
    RichTable table = getTable();
    if(table == null) {
      return null;
    }

    ClassHeap row = (ClassHeap) table.getRowData();

    if(row == null) {
      return null;
    }

    // The snapshot date of the current row is expected as a string in
    // SAVED_STRING_TIMEFORMAT, for example "05-Mar-21 14:02:10".
    snapDate = row.getSnapDate();
    
    if(dateFormat == null) {
      dateFormat = new SimpleDateFormat(SAVED_STRING_TIMEFORMAT, Locale.getDefault()); 
    }
 
    Locale locale = NLSUtil.getClientLocale();
    DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
   
    try {
      Date date = dateFormat.parse(snapDate);
      snapDate = date.toString();      
      snapDate = dateFormatter.format(date);     
    }
    catch (Exception e) {    
    }

    return snapDate;    
  }
   
  public void setTarget(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  /**
   * Records the new selection size in view scope after each selection change. Nothing is recorded
   * when there is no current faces context.
   */
  public void onRowSelect(SelectionEvent selectionEvent) {
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    if(context == null) {
      return;
    }
    int cnt = getSelectedRowCount();
    Map<String, Object> viewscope = context.getViewScope();
    viewscope.put(VIEW_ROW_COUNT, cnt);
  }
  
  /**
   * Returns the table's estimated row count, or 0 before the table is bound.
   */
  public int getTotalRowCount() {
    if(table == null) {
      return 0;
    }
    return table.getEstimatedRowCount();
  }

  /**
   * Returns the size of the selection set, or 0 when the table or its selection set is missing.
   */
  public int getSelectedRowCount() {
    if(table == null) {
      return 0;
    }
    RowKeySet rks = table.getSelectedRowKeys();
    if(rks == null) {
      return 0;
    }
    int selectedRowCount = rks.getSize();
    
    return selectedRowCount;
  }

  
  public void setPopup(RichPopup popup) {
    this.popup = popup;
  }

  public RichPopup getPopup() {
    return popup;
  }

  public void setDeleteDialog(RichDialog deleteDialog) {
    this.deleteDialog = deleteDialog;
  }

  public RichDialog getDeleteDialog() {
    return deleteDialog;
  }

  public void setSnapNameInputText(RichInputText snapNameInputText) {
    this.snapNameInputText = snapNameInputText;
  }

  public RichInputText getSnapNameInputText() {
    return snapNameInputText;
  }
  public void setSnapDescInputText(RichInputText snapDescInputText) {
    this.snapDescInputText = snapDescInputText;
  }

  public RichInputText getSnapDescInputText() {
    return snapDescInputText;
  }

  public void setLoggedInUser(String loggedInUser) {
    this.loggedInUser = loggedInUser;
  }

  public String getLoggedInUser() {
    return loggedInUser;
  }
}
