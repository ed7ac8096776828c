/*
 * Serves the BPEL engine configuration page. It exposes engine settings, audit-level choices and
 * the XPath function list from an EMBPELEngineConfigModel looked up by a view-scope name, and
 * passes save, revert and add-function actions to that model. The page binds the functions table
 * and details component through setters, and the selection getters read the table's selected rows
 * to fill the details panel. getFunctionSelectionState builds a row-key set that preselects the
 * newly added function or the first row, and revert and add clear that cached set so the next read
 * rebuilds it.
 */
package oracle.sysman.emai.view.sca.bpel.engine.config;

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
import oracle.sysman.emai.model.sca.bpel.engine.config.BPELEngineConfigurations;
import oracle.sysman.emai.model.sca.bpel.engine.config.EMBPELEngineConfigModel;
import oracle.sysman.emai.model.sca.bpel.engine.config.XpathFunction;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
   * View for BPEL Engine Config page.
   */
  public class BPELEngineConfigViewModel {
    public static String BEAN_NAME = "viewScope.bpel_se_config_view";
    
    //reference to config model
    EMBPELEngineConfigModel _configModel = null;
    /**
     * Replaced with the model's current list on every getXpathFunctions call.
     */
    private List<XpathFunction> _xpathFunctions = null;
    
    private RowKeySet selectedXpathFunctionRow = null;
    /**
     * Cached preselection for the functions table; null means getFunctionSelectionState builds it
     * again on its next call.
     */
    private RowKeySet _xpathFunctionSelectionState = null;
    private UIXTable _xpathFunctionsTable = null;
    private UIXComponent _functionDetailsComponent = null;
    /**
     * Ids of the revert and apply buttons, returned by getXpathFunctionsTableTriggers so that
     * events from those buttons can refresh the functions table.
     */
    private String[] _xpathFunctionsTableTriggers = { "ConfigRevertButton", "ConfigApplyButton" };

    private static final LoggerWrapper _log = LoggerWrapper.getLogger(BPELEngineConfigViewModel.class);  

    public BPELEngineConfigViewModel() {
      try {
        // If this lookup throws, the field stays null and getModel repeats the lookup on first
        // use.
        _configModel =  (EMBPELEngineConfigModel)EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
      }
      catch (Exception ex) {
      }
    }

    /**
     * Returns the config model, resolving it if not yet available.
     */
    public EMBPELEngineConfigModel getModel() {
      if (_configModel == null) {
        _configModel =  (EMBPELEngineConfigModel)EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
      }
      return _configModel;
    }
       
    public BPELEngineConfigurations getConfig() {
      return getModel().getConfig();
    }
    public SelectItem[] getAuditLevels() {
        // The option values are fixed identifiers, and only the labels come from the client
        // locale's bundle; array order sets the drop-down order.
        SelectItem auditLevels[] = new SelectItem[5];
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        auditLevels[0] = new SelectItem("inherit", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_INHERIT"));
        auditLevels[1] = new SelectItem("off", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_OFF"));
        auditLevels[2] = new SelectItem("minimal", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_MIN"));
        auditLevels[3] = new SelectItem("production", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_PROD"));
        auditLevels[4] = new SelectItem("development", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_DEV"));
        return auditLevels;
      }
    
    public CollectionModel getXpathFunctions() {
      _xpathFunctions = getModel().getXpathFunctions();
      // Because the list is fetched again on each call, the table reflects additions or reverts
      // already made in the model.
      return ModelUtils.toCollectionModel(_xpathFunctions);       
    }

    public void saveConfigurations() {
        getModel().saveConfigurations();
      }
 
    public void revertConfigurations() {
        //Revert the model and drop the cached function selection state
        EMBPELEngineConfigModel model = (EMBPELEngineConfigModel) EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
        model.revertConfigurations();
        // Clearing the cache makes the next render choose a row again from the reverted data.
        _xpathFunctionSelectionState = null;
    }
     
    private void setNoXpathFunctionsSelected() {
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.getViewRoot();
        // The table must already be bound through setFunctionsTable, since its selected-key set is
        // emptied and assigned back in place.
        UIXTable table = getFunctionsTable();
        RowKeySet selectionState =  table.getSelectedRowKeys();
        selectionState.removeAll();
        table.setSelectedRowKeys(selectionState);           
    }
    
    public void functionSelectionListener(SelectionEvent se) {
      UIXTable table = (UIXTable) se.getSource();
      table.getSelectedRowKeys();
      // The selected row's data is handed to the shared config model, so the model tracks the
      // selection as well as the table.
      XpathFunction selectedFunction = (XpathFunction)table.getSelectedRowData();
      EMBPELEngineConfigModel model = (EMBPELEngineConfigModel) EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
      model.setSelectedXpathFunction(selectedFunction);
    }
    
    // ----------------------------------
    //   Methods to access selected xpath function attributes
    // ----------------------------------
    public XpathFunction getSelectedFunction() {
        XpathFunction selected = null;
        UIXTable table = getFunctionsTable();
        if (table != null) {
            //Get data of selected rows
            List functions = TableUtilBean.getSelectedRowData(table);
            // Only a single selected row yields a function; no selection or several selections
            // give null, which hides the details panel and makes each detail getter return an
            // empty string.
            if (functions != null && functions.size() == 1) {
              selected = (XpathFunction) functions.get(0);
            }
        }
        return selected;
    }
    
    public String getFunctionDetailsVisibility () {
        return (getSelectedFunction() == null ? "hidden" : "visible");
    }
    
    public String getSelectedFunctionId () {
        XpathFunction function = getSelectedFunction();
        // The concatenation turns a null attribute of a selected function into the text "null",
        // while no selection gives "".
        return (function != null ?  ("" + function.getId())  : "");
    }
 
    public String getSelectedFunctionClassName () {
        XpathFunction function = getSelectedFunction();
        return (function != null ? ("" + function.getClassName()) : "");       
    }
    
    public String getSelectedFunctionArity () {
        XpathFunction function = getSelectedFunction();
        return (function != null ? ("" + function.getArity()) : ""); 
    }
    
    public String getSelectedFunctionDeprecated () {
        XpathFunction function = getSelectedFunction();
        return (function != null ? ("" + function.getDeprecated()) : "");
    }
    
    public String getSelectedFunctionNamespaceURI () {
        XpathFunction function = getSelectedFunction();
        return (function != null ? ("" + function.getNamespaceURI()) : "");
    }
    
    public String getSelectedFunctionComment () {
        XpathFunction function = getSelectedFunction();
        return (function != null ? ("" + function.getComment()) : "");
    }
    
    // ----------------------------------
    //   Methods for add new xpath function dialog
    // ----------------------------------
    
    public XpathFunction getNewXpathFunction() {
        EMBPELEngineConfigModel model = 
          (EMBPELEngineConfigModel) EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
        return model.getNewXpathFunction();
    }
    
    public void addNewXpathFunction() {
        //Add the new function to the model
        EMBPELEngineConfigModel model = (EMBPELEngineConfigModel) EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
        // The model adds its pending new function; getNewFunctionIdx later reports where it landed
        // so it can be preselected.
        model.addNewXpathFunction();
        
        //need to reset xpathfunction selection table to add new function
        _xpathFunctionSelectionState = null;
        
        //Refresh selected Xpath Functions table
        UIXTable table = getFunctionsTable();
        UIXComponent component = getFunctionDetailsComponent();
        // Both the table and the details panel are re-rendered so the new row and its details
        // appear without a full page reload.
        AdfFacesContext.getCurrentInstance().addPartialTarget(table);
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        
        //Hide dialog
        hideXpathFunctionDialog();
    }
    
    public void hideXpathFunctionDialog() {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
          (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        // The script calls a client-side function that the page has to define; it runs after the
        // response is rendered.
        service.addScript(fc, "hideAddXpathFunctionDialog();");
    }
    
    
    public RowKeySet getFunctionSelectionState() {
        //If we don't already have the state, synthesize it
        if (_xpathFunctionSelectionState == null) {
            EMBPELEngineConfigModel configModel = (EMBPELEngineConfigModel) EMObjectUtil.getEMObject("viewScope.bpel_se_config_model");
            UIXTable table = getFunctionsTable();
            if (table != null) {
                CollectionModel model = (CollectionModel)table.getValue();
                // A row count of -1 means the count is unknown, so no set is built, null is
                // returned, and the next call tries again.
                if (model != null && model.getRowCount() != -1) {
                    _xpathFunctionSelectionState = new RowKeySetImpl();
                    _xpathFunctionSelectionState.setCollectionModel(model);
                    //Obtain current rwKey, rowIdx so we can roll back at end
                    Object oldRowKey = model.getRowKey();
                    int    oldIndex  = model.getRowIndex();
                    //Obtain the index of the newly added function from the config model
                    int newIndex = configModel.getNewFunctionIdx();
                    _debug("\n\n\n\t\t\t===>>>> 1 newIndex = "+newIndex);
                    _debug("\t\t\t===>>>> 1 table.getRowCount() = "+table.getRowCount());
                    // Example: with no new function (-1) and 5 rows, the index becomes 0 and the
                    // first row is preselected; a new function at index 3 preselects the fourth
                    // row.
                    if ((newIndex == (-1)) && table.getRowCount() > 0) {
                        newIndex = 0;
                    }
                    _debug("\t\t\t===>>>> 2 newIndex = "+newIndex);
                    _debug("\t\t\t===>>>> 2 table.getRowCount() = "+table.getRowCount());
                    model.setRowKey(null);
                    model.setRowIndex(newIndex);
                    // The set holds exactly one key, the row at newIndex.
                    _xpathFunctionSelectionState.add(model.getRowKey());
                    //Unwind back to prev state
                    model.setRowKey(oldRowKey);
                    model.setRowIndex(oldIndex);                    
                } 
            } 
        } 
        return _xpathFunctionSelectionState;     
      }
    /**
       * Returns the ConfirmationData used by the Save button on the Properties page.
       */
      public ConfirmationData getConfirmationData() {        
          // A new confirmation is built on each call, with its title and message keys looked up in
          // the application bundle for the client locale.
          ConfirmationData applyConfirmData =
              new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ResourceUtils.APP_RSC_BUNDLE_NAME,    
                                   "SAVE_PROPERTIES_TITLE", "PROPERTIES_SAVE_CONFIRM", NLSUtil.getClientLocale());
          // The yes and no labels reuse keys from the task engine's messages.
          applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
          applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
          return applyConfirmData;
      }
  
    public String[] getXpathFunctionsTableTriggers(){
        return _xpathFunctionsTableTriggers;
    }
    public void setFunctionsTable(UIXTable table){
    	_xpathFunctionsTable=table;
    }
    public UIXTable getFunctionsTable(){
    	return _xpathFunctionsTable;
    }
    public void setFunctionDetailsComponent(UIXComponent component){
    	_functionDetailsComponent=component;
    }
    public UIXComponent getFunctionDetailsComponent(){
    	return _functionDetailsComponent;
    }
    /**
	 * Logging debug util method.
	 * @param msg
	 */
	public  void _debug(String msg) {
		// Both overloads write at debug level to this class's logger; the Throwable form passes
		// the exception's message and the exception itself.
		_log.debug(msg);
	}
	
	   /*
     *  Logging exception
     */
    public void _debug(Throwable t) {
        _log.debug(t.getMessage(),t);
    }
    
  }
