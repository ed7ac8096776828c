/*
 * Backs the mediator engine configuration page. It supplies option lists for audit and metric
 * levels, and exposes the model's settings and XPath function list, with save and revert. It also
 * tracks which function row is selected in the bound table. Details of the selected function are
 * read from the table's selection each time they are requested. Adding a function goes through the
 * model, drops the cached selection so the new row can be selected, refreshes the table and the
 * detail panel, and closes the add dialog with a client-side script.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorSEConfigModel;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorSEConfigurations;
import oracle.sysman.emai.model.sca.soainfra.mediator.XpathFunction;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class MediatorSEConfigView  {

  public static String BEAN_NAME = "viewScope.mediator_se_config_view";
  /**
   * May stay null if the constructor's lookup fails; getModel retries the lookup on first use.
   */
  MediatorSEConfigModel _configModel = null;

  private SelectItem[] _instanceTrackingLevels;
  private SelectItem[] _metricLevels;
  private List<XpathFunction> _xpathFunctions = null;
  private RowKeySet selectedXpathFunctionRow = null;
  /**
   * Cached selection for the functions table. revertConfigurations and addNewXpathFunction reset
   * it to null so getFunctionSelectionState rebuilds it on the next request.
   */
  private RowKeySet _xpathFunctionSelectionState = null;
  private UIXTable _xpathFunctionsTable = null;
  private UIXComponent _functionDetailsComponent = null;
  /**
   * Ids of the revert and apply buttons, handed out unchanged by getXpathFunctionsTableTriggers.
   */
  private String[] _xpathFunctionsTableTriggers = {"ConfigRevertButton","ConfigApplyButton"};

  private static final LoggerWrapper _log = 
    LoggerWrapper.getLogger(MediatorEngineViewModel.class);
  
  /**
   * Any exception here is caught and ignored, so the option arrays or the model reference can be
   * left null.
   */
  public MediatorSEConfigView() {
    try{
      buildInstanceTrackingLevelList();
      buildMetricLevelList();
      _configModel = (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
    } catch (Exception e) {}
  }
  
  /**
   * Pairs values[i] with labels[i]: index 0 is Enabled and index 1 is Disabled. The null check
   * means the list is built only once per bean.
   */
  private void buildMetricLevelList() {

    if (_metricLevels == null) {

      _metricLevels = new SelectItem[2];
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      String[] labels =
      { 
          rb.getString("MEDIATOR_ENGINE_CONFIG_METRIC_LEVEL_ENABLED"), 
          rb.getString("MEDIATOR_ENGINE_CONFIG_METRIC_LEVEL_DISABLED")};

      String[] values = { "Enabled", "Disabled" };

      // The loop is bounded by the array's length of 2, which must match both the values and
      // labels arrays.
      for (int i = 0; i < _metricLevels.length; i++) {
        _metricLevels[i] = new SelectItem(values[i], labels[i], null, false);
      }

    }// end if...

  } // end buildMetricLevelList()


  
  /**
   * Builds four options in order: Off, Inherit, Production, Development. Each value is matched to
   * the label at the same index, and the list is built only if it does not already exist.
   */
  private void buildInstanceTrackingLevelList() {

    if (_instanceTrackingLevels == null) {

      _instanceTrackingLevels = new SelectItem[4];
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      String[] labels =
      { rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_OFF"), 
          rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_INHERIT"),
          rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_PRODUCTION"),
          rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_DEVELOPMENT") };

      String[] values = { "Off", "Inherit", "Production", "Development" };

      for (int i = 0; i < _instanceTrackingLevels.length; i++) {
        _instanceTrackingLevels[i] =
            new SelectItem(values[i], labels[i], null, false);
      }

    }// end if...

  } // end buildInstanceTrackingLevelList()


  
  public SelectItem[] getAuditLevels() {
    return _instanceTrackingLevels;
  }

  
  public SelectItem[] getMetricLevels() {
    return _metricLevels;
  }

  /**
   * Looks up the model lazily and keeps it for later calls.
   */
  private MediatorSEConfigModel getModel() {
    if (_configModel == null) {
      _configModel = (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
    } 
    return _configModel;
  }
  
  public MediatorSEConfigurations getConfig() {
    return getModel().getConfig();
  }
  
  /**
   * Reads the function list from the model on every call and wraps it, so the table always
   * reflects the model's current list.
   */
  public CollectionModel getXpathFunctions() {
    _xpathFunctions = getModel().getXpathFunctions();
    return ModelUtils.toCollectionModel(_xpathFunctions);
  }

  public void saveConfigurations() {
    getModel().saveConfigurations();
  }

  /**
   * Resetting the cached selection makes the reverted list get a fresh default selection.
   */
  public void revertConfigurations() {
    MediatorSEConfigModel model =
      (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
    model.revertConfigurations();
    _xpathFunctionSelectionState = null;
  }

  private void setNoXpathFunctionsSelected() {
    FacesContext fc = FacesContext.getCurrentInstance();
    fc.getViewRoot();
    UIXTable table = getFunctionsTable();
    RowKeySet selectionState = table.getSelectedRowKeys();
     selectionState.removeAll();
     table.setSelectedRowKeys(selectionState);
  }

  
  /**
   * Takes the row data selected in the event's table and stores it on the model as the selected
   * function.
   */
  public void functionSelectionListener(SelectionEvent se) {
    UIXTable table = (UIXTable)se.getSource();
    table.getSelectedRowKeys();
    XpathFunction selectedFunction = (XpathFunction)table.getSelectedRowData();
    MediatorSEConfigModel model =
        (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
    model.setSelectedXpathFunction(selectedFunction);
  }

  /**
   * Returns a function only when the bound table has exactly one selected row. It returns null if
   * the table is not bound yet, or if zero or several rows are selected.
   */
  public XpathFunction getSelectedFunction() {
    XpathFunction selected = null;
    UIXTable table = getFunctionsTable();
    if( table != null ) {
      List functions = TableUtilBean.getSelectedRowData(table);
      if(functions != null && functions.size() == 1) {
        selected = (XpathFunction)functions.get(0);
      }
    }
    return selected;
  }

  /**
   * The detail panel is shown only when exactly one function is selected.
   */
  public String getFunctionDetailsVisibility() {
    return getSelectedFunction() == null ? "hidden" : "visible";
  }
  
  /**
   * Each detail getter below returns "" when nothing is selected. Otherwise it concatenates with
   * "", so a null property shows as the text "null".
   */
  public String getSelectedFunctionId() {
    XpathFunction function = getSelectedFunction();
    return function != null ? ""+function.getId() : "";
  }

  public String getSelectedFunctionClassName() {
    XpathFunction function = getSelectedFunction();
    return function != null ? ""+function.getClassName() : "";
  }

  public String getSelectedFunctionArity() {
    XpathFunction function = getSelectedFunction();
    return function != null ? ""+function.getArity() : "";
  }

  public String getSelectedFunctionDeprecated() {
    XpathFunction function = getSelectedFunction();
    return function != null ? ""+function.getDeprecated() : "";
  }

  public String getSelectedFunctionNamespaceURI() {
    XpathFunction function = getSelectedFunction();
    return function != null ? ""+function.getNamespaceURI() : "";
  }

  public String getSelectedFunctionComment() {
    XpathFunction function = getSelectedFunction();
    return function != null ? ""+function.getComment() : "";
  }

  public XpathFunction getNewXpathFunction() {
    MediatorSEConfigModel model =
      (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
    return model.getNewXpathFunction();
  }

  /**
   * The model adds the function first. The selection cache is then cleared so the new row is
   * selected on the next render. The table and the detail component are marked for partial
   * refresh, and the dialog is closed last.
   */
  public void addNewXpathFunction() {
    MediatorSEConfigModel model =
      (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
    model.addNewXpathFunction();
    _xpathFunctionSelectionState = null;
    UIXTable table = getFunctionsTable();
    UIXComponent component = getFunctionDetailsComponent();
    AdfFacesContext.getCurrentInstance().addPartialTarget(table);
    AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    hideXpathFunctionDialog();
  }

  /**
   * Queues a call to hideAddXpathFunctionDialog() to run in the browser after the response, so
   * that function must exist on the page.
   */
  public void hideXpathFunctionDialog() {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = (ExtendedRenderKitService)
    Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    service.addScript(fc, "hideAddXpathFunctionDialog();");

  }

  /**
   * Builds the selection once and reuses it until it is reset. It needs a bound table whose value
   * is a CollectionModel with a known row count, otherwise it returns the cached value, which may
   * be null. The row chosen is the model's new-function index, falling back to the first row. For
   * example, an index of -1 with five rows selects row 0.
   */
  public RowKeySet getFunctionSelectionState() {
    if( _xpathFunctionSelectionState == null ) {
      MediatorSEConfigModel configModel =
        (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
      UIXTable table = getFunctionsTable();
      if( table != null ) {
        CollectionModel model = (CollectionModel)table.getValue();
        if( model != null && model.getRowCount() != -1 ) {
          _xpathFunctionSelectionState = new RowKeySetImpl();
          _xpathFunctionSelectionState.setCollectionModel(model);
          Object oldRowKey = model.getRowKey();
          int oldIndex = model.getRowIndex();
          int newIndex = configModel.getNewFunctionIdx();
          _debug("\n\n\n\t\t\t===>>>> 1 newIndex = "+newIndex);
          _debug("\t\t\t===>>>> 1 table.getRowCount() = "+table.getRowCount());
          if( newIndex == -1 && table.getRowCount() > 0 ) {
            newIndex = 0;
          }
          _debug("\t\t\t===>>>> 2 newIndex = "+newIndex);
          _debug("\t\t\t===>>>> 2 table.getRowCount() = "+table.getRowCount());

          // select the row at newIndex, then restore the model's current row
          model.setRowKey(null);
          model.setRowIndex(newIndex);
          _xpathFunctionSelectionState.add(model.getRowKey());
          model.setRowKey(oldRowKey);
          model.setRowIndex(oldIndex);
        }
        
      }
    }
    return _xpathFunctionSelectionState;
  }
  
  /**
   * Builds new confirmation data on each call: a save-properties title and message, with Yes and
   * No labels from task-engine keys.
   */
  public ConfirmationData getConfirmationData(){ 

    ConfirmationData applyConfirmData = 
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                           ResourceUtils.APP_RSC_BUNDLE_NAME, 
                           "SAVE_PROPERTIES_TITLE",
                           "PROPERTIES_SAVE_CONFIRM",
                           NLSUtil.getClientLocale());
                          
    
    applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES"); 
    applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO"); 
    
    return applyConfirmData;
    
  } // end getConfirmationData()
  
  public String[] getXpathFunctionsTableTriggers() {
    return _xpathFunctionsTableTriggers;
  }
  
  
  /**
   * Set through the component binding; until then getFunctionsTable returns null, which the
   * selection methods check for.
   */
  public void setFunctionsTable(UIXTable table) {
    _xpathFunctionsTable = table;
  }
  
  public UIXTable getFunctionsTable() {
    return _xpathFunctionsTable;
  }


  public void setFunctionDetailsComponent(UIXComponent component) {
    _functionDetailsComponent = component;
  }
  
  public UIXComponent getFunctionDetailsComponent() {
    return _functionDetailsComponent;
  }

  
  
  /**
   * Writes each message both to the logger and to standard output.
   */
  public void _debug(String msg) {
    _log.debug(msg);
    System.out.println(msg);
  }

  public void _debug(Throwable t) {
    _log.debug( t.getMessage(), t);
    t.printStackTrace(System.out);
  }
  


}
