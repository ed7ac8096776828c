/*
 * Managed bean for a storage location drill-down page. Its main work is to build two treemap
 * models from the rows of the drill-down iterator when the bean is created. The first model holds
 * per-entry reserved space plus any unused remainder. The second holds per-database recovery
 * window space plus any available remainder. The bean also tracks the selected storage location's
 * name, disk group and size, falling back to the master table's first row when no name is set. It
 * toggles the flags that drive the add-disk-group popup and its task flow. Closing that popup or
 * leaving its region writes a fresh timestamp into the session bean's storage location refresh
 * flag.
 */
package oracle.sysman.am.br.ui.storageloc;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.bean.DCDataRow;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.facade.storageloc.StorageLocDrillDownDetailBean;
import oracle.sysman.am.br.facade.storageloc.StorageLocRecWndSpaceDetail;
import oracle.sysman.am.br.facade.storageloc.StorageLocResSpaceDetail;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class StorageLocationBean
{
  private String mAmTargetName;
  private String mStorageLocationName;
  private String mStorageLocationSize;
  private String mLocation;
  /**
   * Gates the ASM check in the constructor; while it is false, mASMInstalled keeps its initial
   * true until setASMInstalled changes it.
   */
  private boolean mCheckForAsmInstallationCompileFlag = false;
  private boolean mASMInstalled = true;
  private boolean mAddDGTaskFlowActive = false;
  private boolean mAddDGRefreshFlag = true;
  private RichTable mMasterTable;
  private ChildPropertyTreeModel mReservedSpaceTreeData;
  private ChildPropertyTreeModel mRecWndwSpaceTreeData;
  private UITreemap mRecWindowSpace;
  private UITreemap mReservedSpace;
  private RichPopup mAddDGPopup;
  private AmSessionBean mSessionBean;
  private Logger mLogger = Logger.getLogger(StorageLocationBean.class);
  private RichPopup m_popup;
  /**
   * Version check result, cached once in the constructor and exposed through isVerEqlOrAbove21_1.
   */
  private boolean m_isVerEqlOrAbove21_1 = false;

  public StorageLocationBean()
  {
    // The session bean is resolved by its EL name here, and refreshRegion depends on it being
    // non-null.
    mSessionBean = (AmSessionBean)AdfUtil.resolveVariable("am_br_sessionBean");
    m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
    try
    {
      // Any exception from the ASM check is logged as severe, and construction still completes
      // with the previous mASMInstalled value.
      if(this.mCheckForAsmInstallationCompileFlag)
      {
        mASMInstalled = EmGenericUtils.checkASM();
      }
    }
    catch(Exception ex)
    {
      mLogger.severe("GotException",ex);
    }
  }

  public boolean isVerEqlOrAbove21_1() 
  {
    return m_isVerEqlOrAbove21_1;
  }

  /**
   * Copies slName, diskGroup and size from the master table's first row binding into the selection
   * fields; any exception, such as a failed cast, is logged at fine level and leaves the fields
   * unchanged.
   */
  private void selectFirstRowInSLTable()
  {
    try
    {
      if(mMasterTable != null && mMasterTable.getRowData(0) != null)
      {
         JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mMasterTable.getRowData(0);
         Row row = data.getRow();
         mStorageLocationName = (String) row.getAttribute("slName");
         mLocation = (String) row.getAttribute("diskGroup");
         mStorageLocationSize = (String) row.getAttribute("size");
      }  
    }
    catch(Exception e)
    {
      mLogger.fine("Got Error while selecting the first row - selectFirstRowInSLTable()", e);
    }
  }

  public void setMasterTable(RichTable table)
  {
    mMasterTable = table;
  }

  /**
   * @return The mMasterTable.
   */
  public RichTable getMasterTable()
  {
    return mMasterTable;
  }

  /**
   * Callers pass the current time in milliseconds, so each call stores a value different from the
   * last one.
   */
  private void refreshRegion(String flag)
  {
    mSessionBean.setStorageLocTFRefreshFlag(flag);
  }

  /**
   * Runs after the constructor; if the page bindings have no drill-down iterator, it returns at
   * once and both tree models stay null.
   */
  @PostConstruct
  public void initialize()
  {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = (DCIteratorBinding) dcBindings.get("storageLocDrillDownDetailBeanIterator");
    if(iter == null)
    {
      return;
    }
    Row[] rows = iter.getAllRowsInRange();
    Double slSize = 0.0;
    Double totalPDbSize = 0.0;
    Double totalSLSize = 0.0;
    List<SLTreeMapNode> recWndChildNodes = new ArrayList<SLTreeMapNode>();
    List<SLTreeMapNode> resSpaceChildNodes = new ArrayList<SLTreeMapNode>();
    if(rows != null)
    {
      for (Row row : rows)
      {
        StorageLocDrillDownDetailBean storageLocRowBean = (StorageLocDrillDownDetailBean)((DCDataRow) row).getDataProvider();
        // This is overwritten for each row, so after the loop slSize is the last row's size, while
        // both totals sum over all rows.
        slSize = storageLocRowBean.getSlSize();
        List<StorageLocResSpaceDetail> storageLocResSpaceDetails = storageLocRowBean.getStorageLocResSpaceDetail();
        for(StorageLocResSpaceDetail resSpace : storageLocResSpaceDetails)
        {
           String slName = resSpace.getName();
           totalSLSize += resSpace.getSize();
           SLTreeMapNode node = new SLTreeMapNode(slName, resSpace.getSize(), resSpace.getSizePercent());
           resSpaceChildNodes.add(node);
        }
        
        List<StorageLocRecWndSpaceDetail> StorageLocRecWndSpaceDetails= storageLocRowBean.getStorageLocRecWndSpaceDetail();
        double ppSize = 0.0;
        for(StorageLocRecWndSpaceDetail recWndSpace : StorageLocRecWndSpaceDetails)
        {
          String dbName = recWndSpace.getDbUniqueName();
          Double size = recWndSpace.getSize();
          totalPDbSize += size;
          ppSize += size;
          SLTreeMapNode node = new SLTreeMapNode(dbName, size, recWndSpace.getSizePercent());
          recWndChildNodes.add(node);
        }
      }
    }
    // slSize starts at 0.0, so it is null here only if the last row's bean returned null. Example:
    // slSize 100 with reserved entries 30 and 20 gives totalSLSize 50 and an "_unused" node of 50
    // (50%). Database sizes of 70 give an "_available" node of 30 (30%). A total at or above
    // slSize adds no filler node.
    if(slSize != null)
    {
      // A size already set through setSlSize or by first-row selection takes precedence over the
      // iterator value.
      if(mStorageLocationSize == null)
      {
        mStorageLocationSize = slSize.toString();
      }
      Double unused = slSize - totalSLSize;
      if(unused > 0)
      {
        SLTreeMapNode node = new SLTreeMapNode("_unused", unused, (unused / slSize)*100);
        resSpaceChildNodes.add(node);
      }
      Double availableRW = slSize - totalPDbSize;
      if(availableRW > 0)
      {
        SLTreeMapNode node = new SLTreeMapNode("_available", availableRW, ((availableRW / slSize)*100));
        recWndChildNodes.add(node);
      }
    }
    
    // The recovery window parent is sized by the summed database sizes, while the reserved space
    // parent below is sized by slSize; ChildPropertyTreeModel walks each node's "children"
    // property.
    SLTreeMapNode recWndSpaceParent = new SLTreeMapNode("parent", totalPDbSize);
    recWndSpaceParent.getChildren().addAll(recWndChildNodes);
    mRecWndwSpaceTreeData = new ChildPropertyTreeModel(recWndSpaceParent, "children");
    
    SLTreeMapNode resSpaceParent = new SLTreeMapNode("parent", slSize);
    resSpaceParent.getChildren().addAll(resSpaceChildNodes);
    mReservedSpaceTreeData = new ChildPropertyTreeModel(resSpaceParent, "children");
  }

  public void setSlSize(String val)
  {
    mStorageLocationSize = val;
  }

  /**
   * Parses the stored string, rounds to one decimal and formats it for the locale, so "123.456" is
   * shown as 123.5 in that locale's format.
   */
  public String getSlSize()
  {
    Double value = AmBrUtil.roundDoubleToOneDecimal(AmBrUtil.getDoubleFromString(mStorageLocationSize));
    return AmBrUtil.getDoubleLocaleOneDecimal(value);
  }
  
  public void setReservedSpaceTreeData(ChildPropertyTreeModel ReservedSpaceTreeData)
  {
    mReservedSpaceTreeData = ReservedSpaceTreeData;
  }

  public ChildPropertyTreeModel getReservedSpaceTreeData()
  {
    return mReservedSpaceTreeData;
  }

  public void setRecWndwSpaceTreeData(ChildPropertyTreeModel RecWndwSpaceTreeData)
  {
    this.mRecWndwSpaceTreeData = RecWndwSpaceTreeData;
  }

  public ChildPropertyTreeModel getRecWndwSpaceTreeData()
  {
    return mRecWndwSpaceTreeData;
  }

  public void setRecWindowSpace(UITreemap recWindowSpace)
  {
    mRecWindowSpace = recWindowSpace;
  }

  public UITreemap getRecWindowSpace()
  {
    return mRecWindowSpace;
  }

  public void setReservedSpace(UITreemap reservedSpace)
  {
    mReservedSpace = reservedSpace;
  }

  public UITreemap getReservedSpace()
  {
    return mReservedSpace;
  }

  public void setAddDGTaskFlowActive(boolean addDGTaskFlowActive)
  {
    this.mAddDGTaskFlowActive = addDGTaskFlowActive;
  }

  public boolean isAddDGTaskFlowActive()
  {
    return mAddDGTaskFlowActive;
  }

  public void setAddDGRefreshFlag(boolean addDGRefreshFlag)
  {
    this.mAddDGRefreshFlag = addDGRefreshFlag;
  }

  public boolean isAddDGRefreshFlag()
  {
    return mAddDGRefreshFlag;
  }

  public void handleEditCancel(ActionEvent event)
  {
    mAddDGPopup.cancel();
  }

  /**
   * When the popup content is fetched, makes sure a storage location is selected, then activates
   * the add-disk-group task flow and clears the refresh flag while the popup is open.
   */
  public void onAddDiskGroupLocFetchListener(PopupFetchEvent popupFetchEvent)
  {
    if(mStorageLocationName == null || mStorageLocationName.length() <= 0)
    {
      selectFirstRowInSLTable();
    }
    mAddDGRefreshFlag = false;
    mAddDGTaskFlowActive = true;
  }

  /**
   * Reverses the flags set on fetch and stamps the session refresh flag so the storage location
   * region is reloaded.
   */
  public void onAddDGCancelListener(PopupCanceledEvent popupCanceledEvent)
  {
    mAddDGRefreshFlag = true;
    mAddDGTaskFlowActive = false;
    refreshRegion(String.valueOf(System.currentTimeMillis()));
  }

  /**
   * A null new view id is taken as the embedded flow having ended, so the popup is hidden and the
   * region refreshed; other navigations inside the flow are ignored.
   */
  public void editSLRegionNavigationListener(RegionNavigationEvent event)
  {
    String newViewId = event.getNewViewId();
    if(newViewId == null)
    {
      mAddDGPopup.hide();
      refreshRegion(String.valueOf(System.currentTimeMillis()));
    }
  }

  public void setASMInstalled(boolean state)
  {
    mASMInstalled = state;
  }

  public boolean getASMInstalled()
  {
    return mASMInstalled;
  }

  /**
   * Falls back lazily to the first master table row when no name has been set yet.
   */
  public String getSelectedStorageLocationName()
  {
    if(mStorageLocationName == null || mStorageLocationName.length() <= 0)
    {
      selectFirstRowInSLTable();
    }
    return mStorageLocationName;
  }

  /**
   * @param addDGPopup
   *          The mAddDGPopup to set.
   */
  public void setAddDGPopup(RichPopup addDGPopup)
  {
    this.mAddDGPopup = addDGPopup;
  }

  /**
   * @return The mAddDGPopup.
   */
  public RichPopup getAddDGPopup()
  {
    return mAddDGPopup;
  }

  public void setAmTargetName(String name)
  {
     this.mAmTargetName = name;
  }

  public String getAmTargetName()
  {
    return mAmTargetName;
  }

  public void setStorageLocationName(String name)
  {
    this.mStorageLocationName = name;
  }


  /**
   * Sends the drill-down region to the protection policies page.
   */
  public void protectionPolicyCommandLinkListener(ActionEvent actionEvent)
  {
    AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.ProtectionPolicies); 
  }

  public void setPopup(RichPopup popup)
  {
    this.m_popup = popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }


  public String getTwoDecimalFormat()
  {
    return AmBrUtil.getTwoDecimalFormat();
  }
}
