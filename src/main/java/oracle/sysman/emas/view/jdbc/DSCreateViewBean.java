/*
 * Backs the data source creation pages with JSF/ADF view logic for two editable, testable lists:
 * listeners and ONS nodes. Each list is shown through a SortableModel that is built on first read
 * and cached in the model's scope parameters, so every later call in the request cycle edits the
 * same wrapped list. Popup-fetch handlers drop the cached listener models so the next read
 * rebuilds them from the model. Action handlers edit or test the rows through DSCreateModelBean,
 * store Boolean selection flags for the enable checks, and add bound components as partial targets
 * so they re-render.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.util.FacesMessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jdbc.DSCreateModelBean;
import oracle.sysman.emas.model.jdbc.DSInfo;
import oracle.sysman.emas.model.jdbc.DSModelBean;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardPageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Narrows the base view bean to the creation flow. Component fields are filled through setters
 * from page bindings and may be null, so every render helper checks for null before adding a
 * partial target.
 */
public class DSCreateViewBean extends DSConfigViewBean{
	
	/**
	 * Key under which EMObjectUtil registers this bean; getDSConfigViewBean looks the instance up
	 * with it.
	 */
	public static final String BEAN_NAME = "oracle_sysman_emas_view_jdbc_DSCreateViewBean";
	
	private static final Logger s_log = Logger.getLogger(DSCreateViewBean.class, JDBCMsg.class.getName());
	
	//Component ids
	private static final String ID_EDIT_CONN_PROP_RAGE_IN_CREATION = "emT:edcspgl01";
	/**
	 * Looked up by goGeneratingUrl so the popup can be hidden once a URL has been generated.
	 */
	private static final String ID_GEN_URL_POPUP = "emT:edcpop01";
	private static final String ID_TEST_LNR_TABLE = "emT:dia02tbl";

	//Keys for values kept in the model's scope parameters.
	private static final String KEY_DIRVER_LISTENER_TABLE_MODEL            = "driverListenerTableModel";
	/**
	 * The test popup caches its own table model under a separate key, so fetching either popup
	 * drops and rebuilds only its own copy.
	 */
	private static final String KEY_DIRVER_LISTENER_TEST_TABLE_MODEL       = "driverListenerTestTableModel";
	private static final String KEY_ONS_NODE_TABLE_MODEL                   = "donsNodeTableModel";
	/**
	 * These two keys hold Boolean flags, written by the _reset...SelectedForTestingStatus helpers
	 * and read by the is...SelectedForTesting getters.
	 */
	private static final String KEY_DIRVER_LISTENER_SELECTED_FOR_TESTIING  = "driverListenerSelectedForTesting";
	private static final String KEY_ONS_NODE_SELECTED_FOR_TESTIING         = "onsNodeSelectedForTesting";

	//Selected RacListener key.
	private String _selectedListenerKey = "";
	
	//Selected onsNode key
	private String _selectedOnsNodeKey = "";
	
	//Find ui component used to generate URL POPUP.
	private UIComponent  _generateUrlPopupUIComponent;
	//ONS table ui components.
	private UIComponent _onsNodeUIComponent;
	/**
	 * Table whose row selection drives ONS node testing and the ONS selection flag.
	 */
	private UIComponent _onsNodeTableUIComponent;
	//RAC list ui components.
	private UIComponent _testSelectedListenersTableUIComponent;
	/**
	 * Re-rendered after listener tests, result clearing and selection changes.
	 */
	private UIComponent _testSelectedListenersPopupUIComponent;
	//Password components on the popup.
	private UIComponent _passwordConfirmOnPopupUIComponent;
	private UIComponent _passwordOnPopupUIComponent;
	
	/**
	 * The cast throws ClassCastException if the object registered under BEAN_NAME is of another
	 * type.
	 */
	public static DSCreateViewBean getDSConfigViewBean ()  {
		return (DSCreateViewBean) EMObjectUtil.getEMObject (BEAN_NAME) ;
	}
	
	/**
	 * Resolves the edit-connection-properties panel by the creation page's id when the base class
	 * has none bound, then stores it through the setter so later calls skip the lookup. It
	 * delegates to the base class for the actual render.
	 */
	@Override
	protected void _renderEditConnPropPanelUIComponent(){
		UIComponent editConnPropPanelUIComponent = super.getEditConnPropPanelUIComponent();
		if(editConnPropPanelUIComponent==null){
			editConnPropPanelUIComponent = AdfUtil.findComponent(ID_EDIT_CONN_PROP_RAGE_IN_CREATION);
			setEditConnPropPanelUIComponent(editConnPropPanelUIComponent);
		}
		super._renderEditConnPropPanelUIComponent();
	}
	
	public UIComponent getGenerateUrlPopupUIComponent (){
		return _generateUrlPopupUIComponent;
	}
	
	public void setGenerateUrlPopupUIComponent(UIComponent data){
		_generateUrlPopupUIComponent = data;
	}
	public UIComponent getPasswordConfirmOnPopupUIComponent (){
		return _passwordConfirmOnPopupUIComponent;
	}
	
	public void setPasswordConfirmOnPopupUIComponent(UIComponent data){
		_passwordConfirmOnPopupUIComponent = data;
	}

	public UIComponent getPasswordOnPopupUIComponent (){
		return _passwordOnPopupUIComponent;
	}
	
	public void setPasswordOnPopupUIComponent(UIComponent data){
		_passwordOnPopupUIComponent = data;
	}
	
	/**
	 * Queues the popup for partial page rendering in the current request; does nothing when no
	 * component is bound.
	 */
	private void _renderGenerateUrlPopupUIComponent(){
		if(_generateUrlPopupUIComponent != null){
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_generateUrlPopupUIComponent);
		}
	}

	public UIComponent getTestSelectedListenersPopupUIComponent (){
		return _testSelectedListenersPopupUIComponent;
	}
	
	public void setTestSelectedListenersPopupUIComponent(UIComponent data){
		_testSelectedListenersPopupUIComponent = data;
	}

	private void _renderTestSelectedListenersPopupUIComponent(){
		if(_testSelectedListenersPopupUIComponent != null){
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_testSelectedListenersPopupUIComponent);
		}
	}

	public UIComponent getTestSelectedListenersTableUIComponent (){
		return _testSelectedListenersTableUIComponent;
	}
	
	public void setTestSelectedListenersTableUIComponent(UIComponent data){
		_testSelectedListenersTableUIComponent = data;
	}

	public UIComponent getOnsNodeUIComponent (){
		return _onsNodeUIComponent;
	}
	
	public void setOnsNodeUIComponent(UIComponent data){
		_onsNodeUIComponent = data;
	}

	public UIComponent getOnsNodeTableUIComponent (){
		return _onsNodeTableUIComponent;
	}
	
	public void setOnsNodeTableUIComponent(UIComponent data){
		_onsNodeTableUIComponent = data;
	}

	private void _renderOnsNodeUIComponent(){
		if(_onsNodeUIComponent != null){
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_onsNodeUIComponent);
		}
	}

	
	/**
	 * Casts the base model, so a non-DSCreateModelBean model raises ClassCastException; a null
	 * model is returned as null.
	 */
	@Override
	public DSCreateModelBean getModel (){
		return (DSCreateModelBean) super.getModel();
	}
	
	public String getSelectedListenerKey(){
		return _selectedListenerKey;
	}
	
	public void setSelectedListenerKey(String data){
		_selectedListenerKey = data;
	}
	
	/**
	 * Returns false when there is no model, no stored flag, or a value that is not a Boolean.
	 */
	public boolean isListenerSelectedForTesting(){
		DSCreateModelBean model = getModel();
		if(model !=null){
			Object selected = model.getScopeParameter(KEY_DIRVER_LISTENER_SELECTED_FOR_TESTIING);
			if(selected != null && selected instanceof Boolean){
				return ((Boolean) selected).booleanValue();
			}
		}
		return false;
	}
	
	public SortableModel getRacListenerTableModel(){
		return _getRacListenerTableModel(KEY_DIRVER_LISTENER_TABLE_MODEL);
	}

	public SortableModel getRacListenerTestTableModel(){
		return _getRacListenerTableModel(KEY_DIRVER_LISTENER_TEST_TABLE_MODEL);
	}
	
	/**
	 * Returns the cached model for the key, or builds one from model.getListeners(). While
	 * building, each listener map is changed in place: "urlHyphenated" is added from "url", and
	 * "testResult" is replaced by its hyphenated form. Any exception is logged and null is
	 * returned, including a ClassCastException if the key holds another type. A null listener list
	 * is still wrapped and cached.
	 */
	private SortableModel _getRacListenerTableModel(final String viewCopyParamKey){
		try{
			DSCreateModelBean model = getModel();
			if(model == null){
				return null;
			}
			SortableModel tm = (SortableModel)model.getScopeParameter(viewCopyParamKey);
			if(tm == null){
				List<Map<String,String>> listeners = model.getListeners();
				if(listeners != null){
					for(Map<String, String> entry : listeners){
						String url = entry.get("url");
						if(url != null){
							// The url uses a smaller character set than testResult, which also
							// includes ';' and space.
							String urlHyphenated = EmasViewUtil.hyphenate(url, "/:._\\,-()");
							entry.put("urlHyphenated", urlHyphenated);
						}
						String testResult = entry.get("testResult");
						if(testResult != null){
							testResult = EmasViewUtil.hyphenate(testResult, "/:._\\,-(); ");
							entry.put("testResult", testResult);
						}
					}
				}
				tm = new SortableModel(listeners);
				// Caching keeps the same wrapped list for later calls, so add and delete edits on
				// that list show in the table without a rebuild.
				model.setScopeParameter(viewCopyParamKey, tm);
			}
			return tm;
		}catch(Exception e){
			s_log.warning("Exception received in _getDriverListenerTableModel( ).", e);
			return null;
		}
	}
	/**
	 * Returns the very list wrapped by the generate-URL table model, not a copy, so the model's
	 * add and remove calls change what the table shows. Returns null if the table model could not
	 * be built.
	 */
	private List<Map<String,String>> _getRacListenerWorkingCopy(){
		SortableModel tm = getRacListenerTableModel();
		if(tm != null){
			return (List<Map<String,String>>)tm.getWrappedData();
		}
		return null;
	}
	/**
	 * Dropping the cache makes the table rebuild from model.getListeners() when the popup opens,
	 * which discards working-list edits left from an earlier opening.
	 */
	public void goRacListenerPopupLaunched(PopupFetchEvent event){
		DSCreateModelBean model = getModel();
		if(model != null){
			model.removeScopeParameter(KEY_DIRVER_LISTENER_TABLE_MODEL);
		}
	}
	
	/**
	 * Also recomputes the "selected for testing" flag from the test table's current selection,
	 * since that selection may predate this opening.
	 */
	public void goRacListenerTestPopupLaunched(PopupFetchEvent event){
		DSCreateModelBean model = getModel();
		if(model != null){
			model.removeScopeParameter(KEY_DIRVER_LISTENER_TEST_TABLE_MODEL);
			_resetListenersSelectedForTestingStatus(model);
		}
	}

	/**
	 * The key comes from the page through setSelectedListenerKey; the entry is removed from the
	 * working list before the popup is re-rendered.
	 */
	public void goDeleteListener(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model != null){
			model.removeListenerEntry(_getRacListenerWorkingCopy(), getSelectedListenerKey());
			_renderGenerateUrlPopupUIComponent();
		}
	}
	
	/**
	 * The model appends the new entry to the working list, so the re-rendered popup shows it
	 * without a rebuild.
	 */
	public void goAddListener(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model != null){
			List<Map<String,String>> entry = _getRacListenerWorkingCopy();
			model.addNewListenerEntry(entry);
			_renderGenerateUrlPopupUIComponent();
		}
	}
	
	/**
	 * Returns a List typed as Object, empty when the component is null, not a RichTable, or has no
	 * selection. For each selected key it makes that row current, reads its data, and then
	 * restores the original row key. Example: current key k0 and selected keys {k1, k3} give
	 * [row1, row3] with k0 current again. Rows with null data are skipped.
	 */
	public static Object getSelectedTableRows(UIComponent tableComponent){
		List<Object> result = new ArrayList<Object>();
		if(tableComponent == null){
			return result;
		}
		if( ! RichTable.class.isAssignableFrom(tableComponent.getClass())){
			return result;
		}

		RichTable table = (RichTable) tableComponent;
        RowKeySet selectedRowKey = table.getSelectedRowKeys();
        if(selectedRowKey != null){
        	Object oldRowKey = table.getRowKey();
        	Iterator iter = selectedRowKey.iterator();
        	while (iter.hasNext()) {
        		table.setRowKey(iter.next());
        		Object rowData = table.getRowData();
        		if(rowData != null){
        			result.add(rowData);
        		}
        	}
        	// Restoring leaves the table's row currency as it was before the walk, not on the last
        	// selected row.
        	table.setRowKey(oldRowKey);
        }
        return result;
	}
	
	/**
	 * Returns the first selected row with non-null data, in the RowKeySet's iteration order, or
	 * null. The original row key is restored before returning.
	 */
	public static Object getSelectedTableRow(UIComponent tableComponent){
		Object result = null;
		if(tableComponent == null){
			return result;
		}
		if( ! RichTable.class.isAssignableFrom(tableComponent.getClass())){
			return result;
		}

		RichTable table = (RichTable) tableComponent;
        RowKeySet selectedRowKey = table.getSelectedRowKeys();
        if(selectedRowKey == null){
        	return result;
        }
    	Object oldRowKey = table.getRowKey();
    	Iterator iter = selectedRowKey.iterator();
    	while (iter.hasNext()) {
    		table.setRowKey(iter.next());
    		result = table.getRowData();
    		if(result != null){
    			break;
    		}
    	}
    	table.setRowKey(oldRowKey);
        return result;
	}
	
	/**
	 * Grid-link data sources need a non-empty listener table, except in resource group template
	 * scope, and listeners with distinct host/port pairs. The user and password check runs for
	 * every data source type. Only when all checks pass does the model generate the URL from the
	 * working list, the listener cache get dropped, the edit panel re-render, and the popup close.
	 * Any exception is shown as an error message and leaves the popup open.
	 */
	public void goGeneratingUrl(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model == null){
			return;
		}
		
		try{
			DSInfo info = model.getDsInfo();
			
			boolean pass = true;
			if(model.isGridLinkDS()){
				// validation 1, check if there are listeners specified.
				SortableModel tm = getRacListenerTableModel();
				if(tm == null || tm.getRowCount() == 0){
					if(!info.isResourceGroupTemplateScope()){
						// only check if do not in RG Template scope
						String msg = getLocalizedMessage(model, "EDIT_CONN_GEN_URL_POP_VALIDATION_NO_LISTENERS");
						EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
						pass = false;
					}
				}else{
					List<Map<String,String>> listeners = (List<Map<String,String>>) tm.getWrappedData();
					
					// validation 2, check if each listener is unique
					Set<List<String>> uniqueListners = new HashSet<List<String>>();
					
					for(Map<String,String> listener : listeners){
						String host = listener.get("host");
						String port = listener.get("port");
						// Host and port are kept as separate elements of the pair, so each part
						// is compared on its own.
						List<String> hostportPair = Arrays.asList(host, port);
						if (uniqueListners.contains(hostportPair)) {
							String msg = getLocalizedMessage(model, "EDIT_CONN_GEN_URL_POP_VALIDATION_DUPLICATE_LISTENERS");
							EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
							pass = false;
							break;
						}
						uniqueListners.add(hostportPair);
					}
				}
			}
			// validation 3 check if the user and passwords are valid
			boolean pass1 = _validatingUserAndPassword(this.getUserUIComponent(), this.getPasswordOnPopupUIComponent(), this.getPasswordConfirmOnPopupUIComponent());
			if(pass && pass1){
				// Generates from the working list, then removes the cache so the next popup
				// opening rebuilds the table from the updated model.
				model.generatingUrl(_getRacListenerWorkingCopy());
				model.removeScopeParameter(KEY_DIRVER_LISTENER_TABLE_MODEL);
				_renderEditConnPropPanelUIComponent();
				//Close popup if no error message is poped up. 
				UIComponent comp = AdfUtil.findComponent(ID_GEN_URL_POPUP);
				if(comp != null && RichPopup.class.isAssignableFrom(comp.getClass())){
					((RichPopup)comp).hide();
				}
			}
		}catch(Exception e){
			String message = GeneralUtil.getMessage(e);
			String msg = "";
			// With an empty exception message the plain failure text is used; otherwise the
			// message fills {0} of the detailed text.
			if(GeneralUtil.isEmpty(message)){
				msg = getLocalizedMessage(model, "GENERATE_URL_FAILED");
			}else{
				msg = MessageFormat.format(getLocalizedMessage(model, "GENERATE_URL_FAILED_MSG"), message);
			}
			EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
		}
	}
	/**
	 * Uses the base model type, since the DB connection test needs nothing from the creation
	 * model. A missing model throws IllegalArgumentException, which this method's own catch
	 * reports as a test failure. On success a confirmation naming the selected data source is
	 * queued. On failure the nested exception message is added as detail, logged, wrapped and
	 * reported through DeployWizardPageUtil.
	 */
	public void goTestDBConnection(ActionEvent event){
		DSModelBean model = null;
		try{
			model = super.getModel();
			if(model == null){
				throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
			}
			model.testDBConnection();
            String msg = model.getLocalizedMessage("TEST_DB_CONN_SUC");
            msg = MessageFormat.format(msg, model.getSelectedDatasourceName());
            FacesMessage message = FacesMessageUtils.getConfirmationMessage(msg, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
		}catch(Exception e){
			String msg = getLocalizedMessage(model, "TEST_DB_CONN_FAILS");
			String detailMsg = GeneralUtil.getNestedMessage(e);
			if(!GeneralUtil.isEmpty(detailMsg)){
				msg = MessageFormat.format(getLocalizedMessage(model, "TEST_DB_CONN_FAILS_MSG"), detailMsg);
			}
			s_log.warning("Exception ocurred when testing DB Cconnection.", e);
			EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
			// initCause throws IllegalStateException if a cause is already set, so it is called
			// only when the constructor left none.
			if ((e != null) && (esc.getCause() == null))
			{
				esc.initCause(e);
			}
			DeployWizardPageUtil.reportEMSystemException(esc, false); 
		}
	}
	
	/**
	 * Results are set to "" rather than removed, so getHasListenerTestResults becomes false while
	 * the rows stay. Returns without re-rendering when there is no model.
	 */
	public void goClearResultTestSelectedRacListeners(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model == null){
			return;
		}
        SortableModel tm = getRacListenerTestTableModel();
		if(tm != null){
			List<Map<String,String>> listeners = (List<Map<String,String>>) tm.getWrappedData();
			if(listeners != null){
				for(Map<String, String> entry : listeners){
					if(entry != null){
						entry.put("testResult", "");
					}
				}
			}
		}
		_renderTestSelectedListenersPopupUIComponent();
	}
	
	/**
	 * Tests only the rows selected in the test table; an empty selection throws and is reported
	 * like a failed connection test. After the model runs the tests, every testResult in the test
	 * table model is hyphenated again, the same way as at build time, before the popup is
	 * re-rendered.
	 */
	public void goTestSelectedRacListeners(ActionEvent event){
		DSCreateModelBean model = getModel();
		try{
			if(model == null){
				throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
			}
			List<Map<String,String>> selectedRows = (List<Map<String,String>>)getSelectedTableRows(this.getTestSelectedListenersTableUIComponent());
			if(selectedRows == null || selectedRows.size() == 0){
				throw new IllegalArgumentException("No listeners selected.");
			}
			model.testRacListeners(selectedRows);
            SortableModel tm = getRacListenerTestTableModel();
			if(tm != null){
				List<Map<String,String>> listeners = (List<Map<String,String>>) tm.getWrappedData();
				if(listeners != null){
					for(Map<String, String> entry : listeners){
						String testResult = entry.get("testResult");
						if(testResult != null){
							testResult = EmasViewUtil.hyphenate(testResult, "/:._\\,-(); ");
							entry.put("testResult", testResult);
						}
					}
				}
			}
			
			_renderTestSelectedListenersPopupUIComponent();
		}catch(Exception e){
			String msg = getLocalizedMessage(model, "TEST_DB_CONN_FAILS");
			String detailMsg = GeneralUtil.getNestedMessage(e);
			if(!GeneralUtil.isEmpty(detailMsg)){
				msg = MessageFormat.format(getLocalizedMessage(model, "TEST_DB_CONN_FAILS_MSG"), detailMsg);
			}
			s_log.warning("Exception ocurred when testing DB Cconnection.", e);
			EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
			if ((e != null) && (esc.getCause() == null))
			{
				esc.initCause(e);
			}
			DeployWizardPageUtil.reportEMSystemException(esc, false); 
		}
	}
	/**
	 * The flag is TRUE only when at least one row of the test table is selected.
	 */
	private void _resetListenersSelectedForTestingStatus(DSCreateModelBean model){
		List<Map<String,String>> selectedRows = (List<Map<String,String>>)getSelectedTableRows(this.getTestSelectedListenersTableUIComponent());
		if(selectedRows != null && selectedRows.size()> 0){
			model.setScopeParameter(KEY_DIRVER_LISTENER_SELECTED_FOR_TESTIING, Boolean.TRUE);
		}else{
			model.setScopeParameter(KEY_DIRVER_LISTENER_SELECTED_FOR_TESTIING, Boolean.FALSE);
		}
	}

	/**
	 * Selection listener that keeps the testing flag in step with the table so enablement
	 * re-renders at once.
	 */
	public void goRacListenersSelected(SelectionEvent selectionEvent){
		DSCreateModelBean model = getModel();
		if(model != null){
			_resetListenersSelectedForTestingStatus(model);
			_renderTestSelectedListenersPopupUIComponent();
		}
	}

	/**
	 * True as soon as any entry has a testResult that is not blank; "" and "  " do not count.
	 */
	public boolean getHasListenerTestResults(){
		SortableModel tm = getRacListenerTestTableModel();
		if(tm != null){
			List<Map<String,String>> onsNodes = (List<Map<String,String>>) tm.getWrappedData();
			if(onsNodes != null){
				for(Map<String, String> entry : onsNodes){
					if(entry != null){
						String result = entry.get("testResult");
						if(result!= null && result.trim().length()> 0){
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same rule as getHasListenerTestResults, applied to the ONS node table model.
	 */
	public boolean getHasOnsTestResults(){
		SortableModel tm = getOnsNodeTableModel();
		if(tm != null){
			List<Map<String,String>> onsNodes = (List<Map<String,String>>) tm.getWrappedData();
			if(onsNodes != null){
				for(Map<String, String> entry : onsNodes){
					if(entry != null){
						String result = entry.get("testResult");
						if(result!= null && result.trim().length()> 0){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Built and cached like the listener models but without hyphenation at build time. No method
	 * in this class removes this key, so the first model built is reused.
	 */
	public SortableModel getOnsNodeTableModel(){
		try{
			DSCreateModelBean model = getModel();
			if(model == null){
				return null;
			}
			SortableModel tm = (SortableModel)model.getScopeParameter(KEY_ONS_NODE_TABLE_MODEL);
			if(tm == null){
				tm = new SortableModel(model.getOnsNodes());
				model.setScopeParameter(KEY_ONS_NODE_TABLE_MODEL, tm);
			}
			return tm;
		}catch(Exception e){
			s_log.warning("Exception received in getDriverListenerTableModel( ).", e);
			return null;
		}
	}

	/**
	 * The flag is TRUE only when at least one ONS table row is selected.
	 */
	private void _resetOnsNodeSelectedForTestingStatus(DSCreateModelBean model){
		List<Map<String,String>> selectedRows = (List<Map<String,String>>)getSelectedTableRows(this.getOnsNodeTableUIComponent());
		if(selectedRows != null && selectedRows.size()> 0){
			model.setScopeParameter(KEY_ONS_NODE_SELECTED_FOR_TESTIING, Boolean.TRUE);
		}else{
			model.setScopeParameter(KEY_ONS_NODE_SELECTED_FOR_TESTIING, Boolean.FALSE);
		}
	}

	/**
	 * Defaults to false for a missing model, a missing flag, or a non-Boolean value.
	 */
	public boolean isOnsNodeSelectedForTesting(){
		DSCreateModelBean model = getModel();
		if(model !=null){
			Object selected = model.getScopeParameter(KEY_ONS_NODE_SELECTED_FOR_TESTIING);
			if(selected != null && selected instanceof Boolean){
				return ((Boolean) selected).booleanValue();
			}
		}
		return false;
	}
	
	/**
	 * Selection listener that recomputes the ONS flag and re-renders the ONS component.
	 */
	public void goOnsNodeSelected(SelectionEvent selectionEvent){
		DSCreateModelBean model = getModel();
		if(model != null){
			_resetOnsNodeSelectedForTestingStatus(model);
			_renderOnsNodeUIComponent();
		}
	}
	
	/**
	 * Blanks every row's result so getHasOnsTestResults turns false; returns early without a
	 * re-render when there is no model.
	 */
	public void goClearResultTestOnsNode(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model == null){
			return;
		}
        SortableModel tm = getOnsNodeTableModel();
		if(tm != null){
			List<Map<String,String>> onsNodes = (List<Map<String,String>>) tm.getWrappedData();
			if(onsNodes != null){
				for(Map<String, String> entry : onsNodes){
					if(entry != null){
						entry.put("testResult", "");
					}
				}
			}
		}
		_renderOnsNodeUIComponent();
	}

	/**
	 * testAll skips the selection check and passes null rows to model.testOnsNode.
	 */
	public void goTestAllOnsNode(ActionEvent event){
		_goTestSelectedOnsNode(true);
	}
	
	public void goTestSelectedOnsNode(ActionEvent event){
		_goTestSelectedOnsNode(false);
	}
	
	/**
	 * In selected mode an empty ONS selection throws and is reported as a failed ONS test. After
	 * the test, every testResult in the ONS table model is hyphenated for display, and a
	 * confirmation naming the data source is queued before the component re-renders. Failures are
	 * logged, wrapped with any nested message and reported through DeployWizardPageUtil.
	 */
	private void _goTestSelectedOnsNode(boolean testAll){
		DSCreateModelBean model = getModel();
		try{
			if(model == null){
				throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
			}
			List<Map<String,String>> selectedRows = null;
			if(!testAll){
				selectedRows = (List<Map<String,String>>)getSelectedTableRows(this.getOnsNodeTableUIComponent());
				if(selectedRows == null || selectedRows.size() == 0){
					throw new IllegalArgumentException("No ons nodes selected.");
				}
			}
			model.testOnsNode(selectedRows);
            SortableModel tm = getOnsNodeTableModel();
			if(tm != null){
				List<Map<String,String>> onsNodes = (List<Map<String,String>>) tm.getWrappedData();
				if(onsNodes != null){
					for(Map<String, String> entry : onsNodes){
						String testResult = entry.get("testResult");
						if(testResult != null){
							testResult = EmasViewUtil.hyphenate(testResult, "/:._\\,-(); ");
							entry.put("testResult", testResult);
						}
					}
				}
			}
            String msg = model.getLocalizedMessage("TEST_ONS_CONN_PERFORMED");
            msg = MessageFormat.format(msg, model.getSelectedDatasourceName());
            FacesMessage message = FacesMessageUtils.getConfirmationMessage(msg, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
			_renderOnsNodeUIComponent();
		}catch(Exception e){
			String msg = getLocalizedMessage(model, "TEST_ONS_CONN_FAILED");
			String detailMsg = GeneralUtil.getNestedMessage(e);
			if(!GeneralUtil.isEmpty(detailMsg)){
				msg = MessageFormat.format(getLocalizedMessage(model, "TEST_ONS_CONN_FAILED_MSG"), detailMsg);
			}
			s_log.warning("Exception ocurred when testingons node connection.", e);
			EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
			// initCause is called only when the constructor left no cause, since setting a second
			// cause throws IllegalStateException.
			if ((e != null) && (esc.getCause() == null))
			{
				esc.initCause(e);
			}
			DeployWizardPageUtil.reportEMSystemException(esc, false); 
		}
	}
	
	/**
	 * Deletes by the key bound from the page, then recomputes the selection flag, because the
	 * deleted row may have been the selected one. Both the edit panel and the ONS component
	 * re-render.
	 */
	public void goDeleteOnsNode(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model != null){
			model.removeOnsNodeEntry(getSelectedOnsNodeKey());
			_resetOnsNodeSelectedForTestingStatus(model);
			_renderEditConnPropPanelUIComponent();
			_renderOnsNodeUIComponent();
		}
	}
	
	/**
	 * Re-renders the edit panel as well as the ONS component, matching goDeleteOnsNode.
	 */
	public void goAddOnsNode(ActionEvent event){
		DSCreateModelBean model = getModel();
		if(model != null){
			model.addNewOnsNodeEntry();
			_renderEditConnPropPanelUIComponent();
			_renderOnsNodeUIComponent();
		}
	}
	
	/**
	 * Key of the ONS row targeted by goDeleteOnsNode, set from the page.
	 */
	public String getSelectedOnsNodeKey(){
		return _selectedOnsNodeKey;
	}

	public void setSelectedOnsNodeKey(String data){
		_selectedOnsNodeKey = data;
	}
	

}
