package oracle.sysman.emas.view.mwm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMAppListRegionInfo;
import oracle.sysman.emas.model.mwm.MWMAppListRegionModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.TreeModel;

public class MWMAppListRegionModelWrapper extends EMASObject
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMAppListRegionModelWrapper.class);
  public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMAppListRegionModelWrapper";
  private ResourceBundle m_sdkBundle;
  private ResourceBundle m_bundle;

  // The model of this region is a MWMAppListRegionModel
  private MWMAppListRegionModel appListRegionModel;

  // treeModel mainly to populate the Tree or Tree table
  private ChildPropertyTreeModel treeModel;

  // selectedRowKeys to retain the selection in the UI between navigation
  private RowKeySet selectedRowKeys;

  // disclosedRowKeys to retain the Disclosed nodes in the UI between navigation
  private RowKeySet disclosedRowKeys;

  /**
   * True until the first call to setSortCriteria, which applies the initial incident sort only
   * once.
   */
  private boolean m_firstServerTableBinding = true;

  public MWMAppListRegionModelWrapper()
  {
    // Construction only logs; data is loaded later by initializeData.
    System.out.println("Initialize MWMAppListRegionModelWrapper");
  }

  /**
   * Get all the required data to be used for filtering the appType/appname
   */
  @SuppressWarnings ("unchecked")
  public void initializeData()
  {
    // The superclass must initialize first, since the locale used for the bundles is read after
    // it.
    super.initializeData();
    this.m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
    this.m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", this.getLocale());
    try
    {
      // Order matters: the tree model must exist before a row is selected, and the selected row
      // supplies the default app raised as an event.
      initTreeModel();

      initRowSelection();

      raiseContextualEvent();
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception occured MWMAppListRegionModelWrapper:initializeData()", e);
      // Any failure in setup is rethrown as a system exception with a localized message, keeping
      // the cause.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(this.m_bundle.getString("APP_INIT_SYSTEM_EXCEPTION")), new LocalizedMessage(""), e);
    }
  }

  /**
   * create a instance of treeModel and initialize with data. in this case initialize with app model list
   * create a disclosedRowKeys instance and set the treeMode. This will be used in future to retain the disclosed node in UI between navigation
   */
  public void initTreeModel()
  {
    // initialize the treeModel with child rows - child rows are
    // expected to be referenced by the property "children"
    treeModel = new ChildPropertyTreeModel(appListRegionModel.getAppObjectList(), "children");
    // Sort before the initial selection, so row index 0 is the first row in sorted order.
    setSortCriteria(treeModel);
    disclosedRowKeys = new RowKeySetImpl();
    disclosedRowKeys.setCollectionModel(treeModel);
    // Start with nothing disclosed, so every node is collapsed initially.
    disclosedRowKeys.clear();
  }

  /**
   * initialize the selectedRowKeys with the first row of the app list. This will be used in future to retain the selected row of UI between navigation. By default select the first row, user can later select other rows
   */
  public void initRowSelection()
  {
    // Selects the first top-level row by default; on an empty list no row is available, which
    // raiseContextualEvent checks.
    treeModel.setRowIndex(0);
    // initialize the selectedRowKeys set
    selectedRowKeys = new RowKeySetImpl();
    selectedRowKeys.setCollectionModel(treeModel);
    selectedRowKeys.clear();
    selectedRowKeys.add(treeModel.getRowKey());
  }

  public void raiseContextualEvent()
  {
    Map<String, String> defApp = null;
    // With no available row the event carries a null payload, which the receiving bean treats as
    // no selection.
    if (treeModel.isRowAvailable())
    {
      MWMAppListRegionInfo defaultSelectedApp = (MWMAppListRegionInfo)(treeModel.getRowData());
      if (defaultSelectedApp != null)
      {
        defApp = new HashMap<String, String>();
        defApp.put("targetName", defaultSelectedApp.getAppName());
        defApp.put("targetType", defaultSelectedApp.getType());
      }
    }

    FacesContext fc = FacesContext.getCurrentInstance();
    // Events are raised through the page's "eventProducer" action binding, which must exist in the
    // page definition.
    BindingContainer bc = (BindingContainer)fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
    JUCtrlActionBinding actionBnd = (JUCtrlActionBinding)bc.getControlBinding("eventProducer");
    ((DCBindingContainer)bc).getEventDispatcher().queueEvent(actionBnd.getEventProducer(), defApp);
    ((DCBindingContainer)bc).getEventDispatcher().processContextualEvents();
  }

  public void setSelectedRowKeys(RowKeySet selectedRowKeys)
  {
    this.selectedRowKeys = selectedRowKeys;
  }

  public RowKeySet getSelectedRowKeys()
  {
    return selectedRowKeys;
  }

  private void setSortCriteria(TreeModel treeModel)
  {
    // The first binding sorts by hidden incidents in descending order; later bindings use the
    // other branch.
    if (m_firstServerTableBinding)
    {
      // Set sorting on table when the binding is instantiated for the first time
      // Sort the app table on the incidentsHidden property in descending order initially
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("incidentsHidden", false)));
      m_firstServerTableBinding = false;
    }
    else
    {
      // Each call replaces the previous criteria, so only the last one, beanAccesses ascending,
      // remains in effect.
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("appDisplayName", true)));
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("status", true)));
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("domainTargetName", true)));
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("activeSessions", true)));
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("serviceTime", true)));
      treeModel.setSortCriteria(Collections.singletonList(new SortCriterion("beanAccesses", true)));
    }
  }

  /**
   * @param appListRegionModel the MWMAppListRegionModel
   */
  public void setAppListRegionModel(MWMAppListRegionModel appListRegionModel)
  {
    this.appListRegionModel = appListRegionModel;
  }

  /**
   * @return appListRegionModel the MWMAppListRegionModel
   */
  public MWMAppListRegionModel getAppListRegionModel()
  {
    return appListRegionModel;
  }

  /**
   * @param treeModel ChildPropertyTreeModel
   */
  public void setTreeModel(ChildPropertyTreeModel treeModel)
  {
    this.treeModel = treeModel;
  }

  /**
   * @return treeModel ChildPropertyTreeModel
   */
  public ChildPropertyTreeModel getTreeModel()
  {
    return treeModel;
  }

  /**
   * @param disclosedRowKeys RowKeySet
   */
  public void setDisclosedRowKeys(RowKeySet disclosedRowKeys)
  {
    this.disclosedRowKeys = disclosedRowKeys;
  }

  /**
   * @return disclosedRowKeys RowKeySet
   */
  public RowKeySet getDisclosedRowKeys()
  {
    return disclosedRowKeys;
  }

}
