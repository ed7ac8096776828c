/*
 * Backs the initial setup wizard page: it loads setup items from the DAO, resolves their texts
 * from each item's resource bundle, checks completion of each non-ignored item through
 * InitialSetupUtil, and picks the task flow shown in a dynamic region. On construction
 * initializeData loads the status bundle, builds the item lists and selects id 0. Then increment,
 * decrement and rowSelected move currentIndex, which is matched against item ids.
 * filteredSetupItems follows the status filter, while allSetupItems holds copies that feed the
 * counts. Ignore actions save the flag through the DAO, then reload the items so statuses and
 * counts follow.
 */
package oracle.sysman.core.initialsetup.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.core.common.initialsetup.InitialSetupUtil;
import oracle.sysman.core.initialsetup.dao.ISetupDAO;
import oracle.sysman.core.initialsetup.dao.InitialSetupIgnoreVO;
import oracle.sysman.core.initialsetup.dao.InitialSetupRegistryVO;
import oracle.sysman.core.initialsetup.dao.SetupDAOExecption;
import oracle.sysman.core.initialsetup.dao.SetupDAOImpl;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class InitialSetupUIBean extends EMObject  {
  private static final Logger logger = Logger.getLogger(InitialSetupUIBean.class);
  private static final String INITIAL_SETUP_RESOURCE_BUNDLE = "oracle.sysman.core.initialsetup.ui.CoreInitialsetupUiMsg";
  /**
   * Items the page lists; the status filter in valueChangeListener replaces it with a narrowed
   * list, while the items keep the ids they got from their position in the full DAO order.
   */
  private List<SetupItemUIBean> filteredSetupItems = new ArrayList<SetupItemUIBean>();
  /**
   * Copies of the unfiltered items, rebuilt only by initSetupItems; the status counts and the
   * sorted view read this list, so they ignore the current filter.
   */
  private List<SetupItemUIBean> allSetupItems = new ArrayList<SetupItemUIBean>();
  /**
   * Id of the selected item, not a list position: it is matched against SetupItemUIBean ids and
   * used as the list view row key.
   */
  private Integer currentIndex = 0;
  /**
   * Item id to task flow path, filled by populateTaskFlowMap; entries are only added or
   * overwritten, never removed, so its size counts every id loaded so far.
   */
  private Map<Integer, String> taskFlowMap = new TreeMap<Integer, String>();
  private TaskFlowId dynamicTaskFlowId = null;
  private SetupItemUIBean currentSetupItem = null;
  /**
   * Bundle for status labels, loaded in initializeData; getStatusDesc needs it before any item is
   * built.
   */
  private ResourceBundle isRB = null;
  private FacesContext fContext;
  private ServletContext context;
  private RowKeySet selectedRows;
  /**
   * Total width shared by the task status cells in getTaskWidth.
   */
  private static final Integer taskStatusWizardWidth = 300;
  private static final String PENDING_ICON_PATH = "/images/pending_24.png";
  private static final String IGNORED_ICON_PATH = "/images/ignored_dis.png";
  private static final String COMPLETED_ICON_PATH = "/images/completeind_status.gif";
  private static final String PUNCHOUT_ICON_PATH = "/images/newbrowser_sm_qualifier.png";
  private static final String IGNORED_TASK_FLOW = "/WEB-INF/core/initialsetup/ignored-task-flow-definition.xml";
  private static final String IGNORED_STATUS_KEY = "TASK_STATUS_IGNORED";
  private static final String PENDING_STATUS_KEY = "TASK_STATUS_PENDING";
  private static final String COMPLETED_STATUS_KEY = "TASK_STATUS_COMPLETED";
  
  private RichListView listView;
  private ISetupDAO setupDAO = new SetupDAOImpl();
  private RichRegion dynRegion;
  private RichPanelBox taskStatusPanelBox;
  private String emptyStr = "";
  private RichOutputText taskStatusLabel; 
  /**
   * Page-facing copies of the icon paths; the icons set on items come from the constants in
   * createSetupItemUIBean.
   */
  private String ignoredIcon = IGNORED_ICON_PATH;
  private String pendingIcon = PENDING_ICON_PATH;
  private String completedIcon = COMPLETED_ICON_PATH;
  private RichCommandToolbarButton ignoreButton;
  
  public InitialSetupUIBean() {
  }

  /**
   * Points the wizard back at the first item, id 0; always returns true.
   */
  private boolean initTaskFlowDetails() {
    currentIndex = 0;
    return true;
  }


  /**
   * Runs once the bean is constructed. The bundle must load before initSetupItems because building
   * each item reads status labels from it; selection is set to id 0 last so selectRow marks that
   * row.
   */
  @PostConstruct
  public void initializeData() {
    printMsg("initializeData()");
    setCurrentContext();
    isRB =
      NLSUtil.getBundle(INITIAL_SETUP_RESOURCE_BUNDLE, (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());
    initSetupItems(true);
    initTaskFlowDetails();
    if (listView != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(listView);
    }
    selectRow();
    printMsg("end of initializeData()");
  }
  
  /**
   * Re-runs the full load as on construction, then returns a fixed outcome string.
   */
  public String initializeTaskFlow() {
    initializeData();
    return "ret_initMethod";
  }

  /**
   * DEFAULT keeps every item, so the filtered list starts as the full DAO list and allSetupItems
   * as copies of it; the flag is passed on to InitialSetupUtil's completion check.
   */
  public void initSetupItems(Boolean initialPageLoading) {
    setFilteredSetupItems(findSetupItems(SetupItemStatusEnum.DEFAULT, initialPageLoading));
    setAllSetupItems(copySetupItems());
  }
  
  /**
   * Reloads items and statuses without the initial-load flag and repaints the status panel; the
   * selected id is left as it is.
   */
  public void refreshTaskStatus() {
    printMsg("refreshTaskStatus");
    initSetupItems(false);
    AdfFacesContext.getCurrentInstance().addPartialTarget(taskStatusPanelBox);
  }
  
  private void setCurrentContext() {
    fContext = FacesContext.getCurrentInstance();
    context = (ServletContext)fContext.getExternalContext().getContext();
  }

  public void setCurrentSetupItem(SetupItemUIBean currentSetupItem) {
    this.currentSetupItem = currentSetupItem;
  }

  /**
   * Looks up by list position, not by id; after status filtering the two differ, e.g. with only
   * ids 1 and 3 left, index 1 gives the item with id 3. An out-of-range index throws
   * IndexOutOfBoundsException.
   */
  public SetupItemUIBean findSetupItemByIndex(Integer idx) {
    SetupItemUIBean result = filteredSetupItems.get(idx);
    return result;
  }

  /**
   * Load current setup item by current id
   */
  private void loadCurrentSetupItem() {
    // Scans for the item whose id equals currentIndex; if none matches, the previously loaded item
    // stays current.
    if (!isSetupItemsEmpty()) {
      for (SetupItemUIBean sib : filteredSetupItems) {
        if (currentIndex.equals(sib.getId())) {
          this.currentSetupItem = sib;
        }
      }
    }
  }

  public SetupItemUIBean getCurrentSetupItem() {
    loadCurrentSetupItem();
    return currentSetupItem;
  }


  /**
   * With an empty task flow map every index passes; otherwise it must lie in 0 to size-1, e.g.
   * with 5 entries 4 passes and 5 fails, so increment stops at the last item.
   */
  private boolean validateIndex(Integer index) {
    boolean status = false;
    int size = taskFlowMap.size();
    if (size == 0) {
      status = true;
    } else {
      status = (index >= 0 && index < size);
    }
    return status;
  }

  private boolean validateCurrentIndex() {
    return validateIndex(currentIndex);
  }


  public boolean isTaskFlowMapEmpty() {
    return (taskFlowMap == null || taskFlowMap.isEmpty());
  }

  private String findTaskFlow() {
    String result = "";
    if (isTaskFlowMapEmpty()) {
      // Called for its side effect: it fills the map from the items currently held, and its
      // returned list is dropped.
      fetchSetupItems(false);
    }
    if (validateCurrentIndex() && getCurrentSetupItem() != null) {
      // getCurrentSetupItem may return null when no item matches currentIndex; then no task flow
      // is chosen.
      if (getCurrentSetupItem().getIgnored()) {
        result = IGNORED_TASK_FLOW;
      } else {
        // Example: currentIndex 2 with item 2 not ignored returns the path stored under key 2.
        result = taskFlowMap.get(currentIndex);
      }
    }
    return result;
  }

  /**
   * Recomputed on every call from the current selection, so the region follows currentIndex.
   */
  public TaskFlowId getDynamicTaskFlowId() {
    dynamicTaskFlowId = TaskFlowId.parse(findTaskFlow());
    return dynamicTaskFlowId;
  }

  /**
   * Moves to the next id only when validateIndex accepts it, otherwise stays put; either way it
   * reloads the current item and re-marks the row.
   */
  public void increment() {
    Integer nextIndex = currentIndex + 1;
    if (validateIndex(nextIndex)) {
      currentIndex = nextIndex;
    }
    loadCurrentSetupItem();
    go();
  }

  /**
   * Mirror of increment: from id 0, -1 fails the check once the map has entries.
   */
  public void decrement() {
    Integer prevIndex = currentIndex - 1;
    if (validateIndex(prevIndex)) {
      currentIndex = prevIndex;
    }
    loadCurrentSetupItem();
    go();
  }

  private void go() {
    refresh();
  }

  /**
   * Fetches the full list and removes items whose status differs from the requested one; DEFAULT
   * removes nothing. Remaining items keep their original ids.
   */
  private List<SetupItemUIBean> findSetupItems(SetupItemStatusEnum setupItemStatus, Boolean initialPageLoading) {
    List<SetupItemUIBean> setupItems = fetchSetupItems(initialPageLoading);
    Iterator<SetupItemUIBean> itr = setupItems.iterator();
    while (itr.hasNext()) {
      SetupItemUIBean setupItemUIBean = itr.next();
      if (setupItemStatus != SetupItemStatusEnum.DEFAULT &&
          setupItemUIBean.getStatus() != setupItemStatus) {
        itr.remove();
      }
    }
    return setupItems;
  }
  
  /**
   * Integer division of 300 by the number of shown items, e.g. 7 items give 42; with no items it
   * returns 30.
   */
  public Integer getTaskWidth(){
    Integer ret = 30;
    if(!isSetupItemsEmpty()){
      ret = taskStatusWizardWidth/filteredSetupItems.size();
    }
    return ret;
  }

  /**
   * Looks up nlsId in the named bundle; any lookup error is logged, and a missing, blank or failed
   * text falls back to defaultData.
   */
  private String getDisplayName(String resourceBundle, String nlsId, String defaultData) {
    String result = "";

    try {
      ResourceBundle rb =
        NLSUtil.getBundle(resourceBundle, (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());
      result = rb.getString(nlsId);
    } catch (Exception ex) {
      logger.severe("error while loading nlsid " + nlsId, ex);
    }
    if (isNullOrEmptryString(result)) {
      result = defaultData;
    }
    return result;
  }

  private boolean isNullOrEmptryString(String input) {
    return (input == null || input.trim().isEmpty());
  }

  /**
   * DEFAULT has no label and gives an empty string; the other statuses read their text from isRB.
   */
  private String getStatusDesc(SetupItemStatusEnum statusEnum) {
    String statusDesc = "";
    switch (statusEnum) {
    case COMPLETED:
      statusDesc = isRB.getString(COMPLETED_STATUS_KEY);
      break;
    case IGNORED:
      statusDesc = isRB.getString(IGNORED_STATUS_KEY);
      break;
    case PENDING:
      statusDesc = isRB.getString(PENDING_STATUS_KEY);
      break;
    case DEFAULT:
      statusDesc = "";
      break;
    }
    return statusDesc;
  }

  /**
   * Builds one UI item from a registry row; a null ignore flag counts as not ignored. Ignored
   * items skip the completion check and are marked IGNORED; others become COMPLETED or PENDING by
   * the callback result.
   */
  private SetupItemUIBean createSetupItemUIBean(InitialSetupRegistryVO isr, int id, Boolean initialPageLoading) {
    SetupItemUIBean setupItemUIBean = new SetupItemUIBean();
    setupItemUIBean.setResourceBundle(isr.getResourceBundle());
    setupItemUIBean.setDbId(isr.getId());
    setupItemUIBean.setIgnored((isr.getIgnore() != null) ? isr.getIgnore().booleanValue() : false);
    setupItemUIBean.setId(id);
    String name = getDisplayName(isr.getResourceBundle(), isr.getNameNLSId(), isr.getName());
    setupItemUIBean.setName(name);
    String shortDesc =
      getDisplayName(isr.getResourceBundle(), isr.getShortDescNLSId(), isr.getShortDesc());
    setupItemUIBean.setShortDesc(shortDesc);
    String desc =
      getDisplayName(isr.getResourceBundle(), isr.getDescriptionNLSId(), isr.getDescription());
    setupItemUIBean.setDescription(desc);
    SetupItemStatusEnum statusEnum;
    String iconPath;
    if (!setupItemUIBean.getIgnored()) {
      boolean status = false;
      try {
        printMsg("callback is " + isr.getCallback());
        status = InitialSetupUtil.isSetupTaskCompleted(isr.getCallback(), initialPageLoading);
        printMsg("status = " + status);
      } catch (InitialSetupException ise) {
        logger.severe("error while loading status completion", ise);
      }
      
      // A failed completion check is logged and leaves status false, so the item shows as pending.
      statusEnum= (status) ? SetupItemStatusEnum.COMPLETED :
                            SetupItemStatusEnum.PENDING;
      iconPath = (status) ? COMPLETED_ICON_PATH : PENDING_ICON_PATH;
    } else {
      statusEnum = SetupItemStatusEnum.IGNORED;
      iconPath = IGNORED_ICON_PATH;
    }
    setupItemUIBean.setStatus(statusEnum);
    setupItemUIBean.setIcon(iconPath);
    setupItemUIBean.setStatusDesc(getStatusDesc(statusEnum));
    setupItemUIBean.setTaskFlow(isr.getTaskFlowId());
    setupItemUIBean.setIgnorable(isr.getIgnorable());
    setupItemUIBean.setDisplayOrder(isr.getDisplayOrder());
    return setupItemUIBean;

  }


  /**
   * Fills taskFlowMap from the items held before this call, so on the very first load the map
   * stays empty. Then it lists every registry row and numbers the items 0, 1, 2 in DAO order; on a
   * DAO error the stack trace is printed and the items built before it are returned.
   */
  private List<SetupItemUIBean> fetchSetupItems(Boolean initialPageLoading) {
    printMsg("fetchSetupItems");
    List<SetupItemUIBean> setupItems = new ArrayList<SetupItemUIBean>();
    populateTaskFlowMap();
    try {
      List<InitialSetupRegistryVO> result = setupDAO.listAllSetupItems();

      int id = 0;

      for (InitialSetupRegistryVO isr : result) {
        SetupItemUIBean setupItemUIBean = createSetupItemUIBean(isr, id, initialPageLoading);
        setupItems.add(setupItemUIBean);
        id++;
      }
    } catch (SetupDAOExecption e) {
      e.printStackTrace();
    }
    return setupItems;
  }

  public boolean isSetupItemsEmpty() {
    return ((getFilteredSetupItems() == null) || getFilteredSetupItems().isEmpty());
  }


  /**
   * Returns false and adds nothing when no items are held.
   */
  private boolean populateTaskFlowMap() {
    boolean result = false;
    if (!isSetupItemsEmpty()) {
      for (SetupItemUIBean sib : getFilteredSetupItems()) {
        taskFlowMap.put(sib.getId(), sib.getTaskFlow());
      }
      result = true;
    }
    return result;
  }

  /**
   * Writes to the logger at fine level when enabled, and always to standard output.
   */
  private static final void printMsg(String msg) {
    if (logger.isFineEnabled()) {
      logger.fine("InitialSetupUIBean ..." + msg);
    }
    System.out.println("InitialSetupUIBean ..." + msg);
  }

  public void setFilteredSetupItems(List<SetupItemUIBean> setupItems) {
    this.filteredSetupItems = setupItems;
  }

  /**
   * Sorts allSetupItems itself, in the order SetupItemUIBean defines; the fresh list is discarded,
   * so the field's order changes too.
   */
  public List<SetupItemUIBean> getSetupItemsSortedByStatus() {
    List<SetupItemUIBean> result = new ArrayList<SetupItemUIBean>();
    result = getAllSetupItems();
    Collections.sort(result);
    return result;
  }

  public Integer getNoOfCompletedSetupItems() {
    return countSetupItemsByStatus(SetupItemStatusEnum.COMPLETED);
  }

  public Integer getNoOfPendingSetupItems() {
    return countSetupItemsByStatus(SetupItemStatusEnum.PENDING);
  }

  public Integer getNoOfIgnoredSetupItems() {
    return countSetupItemsByStatus(SetupItemStatusEnum.IGNORED);
  }

  public Integer getTotalNoOfSetupItems() {
    return getAllSetupItems().size();
  }

  /**
   * Counts over allSetupItems, so the results do not change with the status filter.
   */
  private Integer countSetupItemsByStatus(SetupItemStatusEnum status) {
    int result = 0;
    for (SetupItemUIBean setupItemUIBean : getAllSetupItems()) {
      if (setupItemUIBean.getStatus() == status) {
        result++;
      }
    }
    return result;
  }

  /**
   * A new list holding each filtered item's copy(), so later reassignments of filteredSetupItems
   * leave it in place.
   */
  public List<SetupItemUIBean> copySetupItems() {
    List<SetupItemUIBean> result = new ArrayList<SetupItemUIBean>();
    for (SetupItemUIBean setupItemUIBean : getFilteredSetupItems()) {
      result.add(setupItemUIBean.copy());
    }
    return result;
  }
  
  public List<SetupItemUIBean> getFilteredSetupItems() {
    return filteredSetupItems;
  }


  /**
   * Empties the current filtered list in place; allSetupItems is a separate list and keeps its
   * items.
   */
  public boolean resetSetupItems() {
    getFilteredSetupItems().clear();
    return true;
  }

  /**
   * The new value is a status code as text, e.g. "2" selects COMPLETED and keeps only completed
   * items; an unknown code maps to DEFAULT and shows all. Integer.parseInt throws
   * NumberFormatException on non-numeric text. renderResponse skips the remaining lifecycle phases
   * and goes straight to rendering.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
    String newValue = (String)valueChangeEvent.getNewValue();
    Integer statusCode = Integer.parseInt(newValue);
    SetupItemStatusEnum setupStatus = SetupItemStatusEnum.value(statusCode);
    resetSetupItems();
    // not the initial page load, so initialPageLoading is false
    setFilteredSetupItems(findSetupItems(setupStatus, false));
    FacesContext.getCurrentInstance().renderResponse();
  }

  public void setAllSetupItems(List<SetupItemUIBean> allSetupItems) {
    this.allSetupItems = allSetupItems;
  }

  public List<SetupItemUIBean> getAllSetupItems() {
    return allSetupItems;
  }

  /**
   * Created lazily, so the page never gets null.
   */
  public RowKeySet getSelectedRows() {
    if (selectedRows == null) {
      selectedRows = new RowKeySetImpl();
    }
    return selectedRows;
  }

  /**
   * Takes the first non-null key of the selection as the new current id, matching the ids that
   * selectRow adds as keys, then reloads the item and re-marks the row.
   */
  public void rowSelected(SelectionEvent selectionEvent) {
    RichListView lv = (RichListView)selectionEvent.getSource();
    RowKeySet rks = lv.getSelectedRowKeys();
    Iterator expandIter = rks.iterator();
    Integer selectedIdx = null;
    if (expandIter != null && expandIter.hasNext()) {
      while (expandIter.hasNext()) {
        selectedIdx = (Integer)expandIter.next();
        if (selectedIdx != null) {
          break;
        }
      }
    }
    currentIndex = selectedIdx;
    loadCurrentSetupItem();
    refresh();
  }

  /**
   * A failed redirect is shown as a page error message and printed.
   */
  private void redirectTo(String pageToRedirect) {
    if (pageToRedirect != null) {
      try {
        FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
      } catch (IOException e) {
        addErrorMsgInFacesContext(e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Uses the FacesContext saved by setCurrentContext, so initializeData must have run first.
   */
  private final void addErrorMsgInFacesContext(String msg) {
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg);
    fContext.addMessage(null, message);
  }

  public void setIgnoredIcon(String ignoredIcon) {
    this.ignoredIcon = ignoredIcon;
  }

  public String getIgnoredIcon() {
    return ignoredIcon;
  }

  /**
   * Flips the ignore flag of the current item, which must be set; the region is shown in both
   * cases so it can switch to or from the ignored task flow. The flag is saved before
   * refreshTaskStatus because that reload reads the items back from the DAO, so saving later would
   * bring back the old state. List view and status panel are then repainted.
   */
  public void ignoreListener(ActionEvent actionEvent) {
    boolean status = false;
    actionEvent.getSource();
    if(currentSetupItem.getIgnored()){
      currentSetupItem.setIgnored(false);
      dynRegion.setVisible(true);
      status = false;
    }else{
      currentSetupItem.setIgnored(true);
      dynRegion.setVisible(true);
      status = true;
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(dynRegion);
    persistIgnoreDetails(status);
    refresh();
    refreshTaskStatus();
    AdfFacesContext.getCurrentInstance().addPartialTarget(listView);
    AdfFacesContext.getCurrentInstance().addPartialTarget(taskStatusPanelBox);
  }


  /**
   * Same steps as ignoreListener, but the new flag comes from the checkbox value instead of
   * flipping the old one, and the list view is not repainted.
   */
  public void TCcheckUncheck(ValueChangeEvent valueChangeEvent) {
    Boolean ignored = (Boolean)valueChangeEvent.getNewValue();
    boolean status=false;
    if(ignored){
      currentSetupItem.setIgnored(true);
      dynRegion.setVisible(true);
      status = true;
    }else{
      currentSetupItem.setIgnored(false);
      dynRegion.setVisible(true);
      status = false;
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(dynRegion);
    persistIgnoreDetails(status);
    refresh();
    refreshTaskStatus();
    AdfFacesContext.getCurrentInstance().addPartialTarget(taskStatusPanelBox);
  }
  

  /**
   * Errors while saving are printed and shown to the user. The UI has already changed the flag, so it can differ
   * from the stored state until the next reload.
   */
  private void persistIgnoreDetails(boolean status) {
    InitialSetupIgnoreVO isiVO = new InitialSetupIgnoreVO();
    // Keyed by the stored database id, not the UI id.
    isiVO.setId(currentSetupItem.getDbId());
    isiVO.setIgnore(status);
    try { 
      setupDAO.persistSetupIgnoreDetails(isiVO);
    } catch (Exception ex) { 
      ex.printStackTrace();
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "", ex.getMessage()));
    }
  }
  
  /**
   * Replaces the list view's selection with the single row key currentIndex; skipped when the list
   * view is not bound or has no key set.
   */
  private void selectRow() {
    if (listView != null) {
      RowKeySet rowKeySet = listView.getSelectedRowKeys();
      if (rowKeySet != null) {
        rowKeySet.clear();
        rowKeySet.add(currentIndex);
        listView.setSelectedRowKeys(rowKeySet);
      }
    }
  }

  /**
   * Needs dynRegion bound whenever an item is current.
   */
  public void refresh() {
    selectRow();
    if (currentSetupItem != null) {
      dynRegion.setVisible(true);
      AdfFacesContext.getCurrentInstance().addPartialTarget(dynRegion);
    }
  }


  public void setListView(RichListView listView) {
    this.listView = listView;
  }

  public RichListView getListView() {
    return listView;
  }

  public void setDynRegion(RichRegion dynRegion) {
    this.dynRegion = dynRegion;
  }

  public RichRegion getDynRegion() {
    return dynRegion;
  }

  public void setTaskStatusPanelBox(RichPanelBox taskStatusPanelBox) {
    this.taskStatusPanelBox = taskStatusPanelBox;
  }

  public RichPanelBox getTaskStatusPanelBox() {
    return taskStatusPanelBox;
  }

  public void setEmptyStr(String emptyStr) {
    this.emptyStr = emptyStr;
  }

  public String getEmptyStr() {
    return emptyStr;
  }

  public void setTaskStatusLabel(RichOutputText taskStatusLabel) {
    this.taskStatusLabel = taskStatusLabel;
  }

  public RichOutputText getTaskStatusLabel() {
    return taskStatusLabel;
  }

  public void setIgnoreButton(RichCommandToolbarButton ignoreButton) {
    this.ignoreButton = ignoreButton;
  }

  public RichCommandToolbarButton getIgnoreButton() {
    return ignoreButton;
  }

  public void setPendingIcon(String pendingIcon) {
    this.pendingIcon = pendingIcon;
  }

  public String getPendingIcon() {
    return pendingIcon;
  }

  public void setCompletedIcon(String completedIcon) {
    this.completedIcon = completedIcon;
  }

  public String getCompletedIcon() {
    return completedIcon;
  }
}
