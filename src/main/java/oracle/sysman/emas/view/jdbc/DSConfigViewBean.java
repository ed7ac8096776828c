/*
 * Backing bean for the JDBC data source create and configure pages. Every getter and handler first
 * resolves the active model bean from the current view ID through VIEW_MODEL_MAP, and then reads
 * or changes the model's DSInfo. The tree and table models the pages bind to are built lazily and
 * cached in the model's scope parameters; doRevert drops them so they are rebuilt. Event handlers
 * change DSInfo, show or hide popups and queue partial renders of bound components. The validation
 * methods add faces messages and return false, or throw ValidatorException, before saveChanges is
 * allowed to run. Because getModel also rewrites _task, the task reflects whichever view was
 * resolved last.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;
import oracle.sysman.emas.model.jdbc.DSConfigureModelBeanBase;
import oracle.sysman.emas.model.jdbc.DSEditModelBean;
import oracle.sysman.emas.model.jdbc.DSInfo;
import oracle.sysman.emas.model.jdbc.DSModelBean;
import oracle.sysman.emas.model.jdbc.DSModelBeanBase;
import oracle.sysman.emas.model.jdbc.JDBCUtils;
import oracle.sysman.emas.model.jdbc.PropertyInfo;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Instance fields hold only UI component bindings, row selections and a pending driver label; all
 * data source state is read through getModel on each call, so the bean stays correct when the
 * resolved view changes.
 */
public class DSConfigViewBean
{
	/**
	 * Managed-bean name that getDSConfigViewBean passes to EMObjectUtil to look up the shared
	 * instance.
	 */
	public static final String BEAN_NAME = "oracle_sysman_emas_view_jdbc_DSConfigViewBean";		

	private static final Logger s_log = Logger.getLogger(CreateDSViewBean.class, JDBCMsg.class.getName());

	/**
	 * Task values taken from the third column of VIEW_MODEL_MAP. TASK_CREATION and TASK_CONFIGURE
	 * are also stored under KEY_ENCRYPTED_PROP_OPERATION to mark the encrypted-property popup as
	 * adding or editing.
	 */
	private static final String TASK_CREATION  = "creation";
	private static final String TASK_CONFIGURE  = "configuring";
	
	/**
	 * Substrings that validateDSName rejects in a data source name; any one occurrence makes the
	 * name invalid.
	 */
	private static final String[] DS_NAME_VALIDATION_INVALID_CHAR = new String[] { "*" };
	
	// Maps a view ID (matched as substring) to the corresponding model bean and task.
	// Multiple view IDs can map to the same model bean with different tasks.
	public static final String[][] VIEW_MODEL_MAP  = new String[][] {
		// View ID						model bean						task		
		{"emas_createDS_taskflow",			"pageFlowScope.emas_model_jdbc_DSCreateModelBean",		TASK_CREATION},
		{"emas_createMultiDS_taskflow",			"pageFlowScope.emas_model_jdbc_DSCreateModelBean",		TASK_CREATION},
		{"as-jdbc-datasourceDetails",			"viewScope.emas_model_jdbc_DSEditModelBean",		TASK_CONFIGURE},						
		};
	
	/**
	 * Scope-parameter keys under which the lazily built tree and table models are cached in the
	 * model bean; doRevert removes the four model keys to force a rebuild.
	 */
	private static final String KEY_TARGET_TREE_MODEL = "targetTreeModel";
	private static final String KEY_DIRVER_PROP_TABLE_MODEL = "driverPropertiesTableModel";
	private static final String KEY_SYSTEM_PROP_TABLE_MODEL	= "systemPropertiesTableModel";
	private static final String KEY_ENCYPTED_PROP_TABLE_MODEL	= "encryptedPropertiesTableModel";
	private static final String KEY_SELECTED_TAB = "selectedTab";
	
	/**
	 * Client IDs resolved with AdfUtil: the first anchors the empty-driver-class message, the
	 * second is the popup shown for adding or editing an encrypted property.
	 */
	private static final String EDIT_DIVERCLASS_UICOMP_ID = "emT:connprop01";
	private static final String EDIT_ENCRYPTED_PROP_UICOMP_ID = "emT:edcpop05";
	
	/**
	 * Scope-parameter keys shared by the encrypted-property popup handlers: the operation marker
	 * read by isAddEncryptedProperty, and the map the popup edits and the confirm handlers hand to
	 * DSInfo.
	 */
	private static final String KEY_ENCRYPTED_PROP_OPERATION = "KEY_ENCRYPTED_PROP_OPERATION";
	private static final String KEY_ENCRYPTED_PROP_WORKING_COPY	  = "KEY_ENCRYPTED_PROP_WORKING_COPY";
		
	/**
	 * Starts as creation and is overwritten by getModel whenever the view ID matches a
	 * VIEW_MODEL_MAP row.
	 */
	private String	 _task = TASK_CREATION;
	/**
	 * Holds a driver label only when setSelectedDriver found no model to apply it to;
	 * getSelectedDriver prefers it, and goDriverSelected pushes it to the model.
	 */
	private String _selectedDriverLabel = null;

    /**
     * Component bindings written by the page. They are used as partial-render targets or as
     * anchors for error messages, and each use tolerates null.
     */
    private UIComponent _editDSPropPanelUIComponent;
	private UIComponent _selectDriverDialogUIComponent;
	private UIComponent _editConnPropPanelUIComponent; 	
	
	private UIComponent _driverNameComponent;  // driver name in dialog
	private UIComponent _urlUIComponent;
	private UIComponent _passwordUIComponent;
	private UIComponent _passwordConfirmUIComponent;
	private UIComponent _userUIComponent;
	
	private UIComponent _walletPasswordConfirmUIComponent;
	
	/**
	 * Row keys currently selected in the driver, system and encrypted property tables; the delete
	 * and edit handlers pass them to DSInfo.
	 */
	private String _selectedPropertyKey = null;
	private String _selectedSystemPropertyKey = null;
	private String _selectedEncryptedPropertyKey = null;
	/**
	 * Set to the ID of a tab whose validation failed when it was collapsed; while non-null,
	 * goTabSelected keeps newly expanded tabs collapsed.
	 */
	private String _hasTabAlreadyOpened = null;
	
	/**
	 * Loaded on first use in getLocalizedMessage with the client locale of that request, then
	 * reused for later lookups by this bean instance.
	 */
	private ResourceBundle _rb;  // cached resource bundle
	
	/**
	 * Containers whose input components resetInputFields resets after a revert, so submitted
	 * values are no longer shown.
	 */
	private static final String CONFIG_TABBED_ID = "emT:edstab01";
	private static final String TARGET_TABBED_ID = "emT:dsdtab2";
	
	/**
	 * Static accessor used where no EL binding is available; it returns whatever instance
	 * EMObjectUtil holds under BEAN_NAME.
	 */
	public static DSConfigViewBean getDSConfigViewBean()
	{
		return (DSConfigViewBean)EMObjectUtil.getEMObject(DSConfigViewBean.BEAN_NAME);
	}
	
	
	public UIComponent getDriverNameUIComponent()
	{
		return _driverNameComponent;
	}
	public void setDriverNameUIComponent(UIComponent data)
	{
		_driverNameComponent = data;
	}
	
	public UIComponent getUrlUIComponent()
	{
		return _urlUIComponent;
	}
	public void setUrlUIComponent(UIComponent data)
	{
		_urlUIComponent = data;
	}
	
	public UIComponent getUserUIComponent()
	{
		return _userUIComponent;
	}
	public void setUserUIComponent(UIComponent data)
	{
		_userUIComponent = data;
	}
	
	public UIComponent getPasswordUIComponent()
	{
		return _passwordUIComponent;
	}
	public void setPasswordUIComponent(UIComponent data)
	{
		_passwordUIComponent = data;
	}
	
	public UIComponent getPasswordConfirmUIComponent()
	{
		return _passwordConfirmUIComponent;
	}
	public void setPasswordConfirmUIComponent(UIComponent data)
	{
		_passwordConfirmUIComponent = data;
	}
	
	public UIComponent getWalletPasswordConfirmUIComponent()
	{
		return _walletPasswordConfirmUIComponent;
	}
	public void setWalletPasswordConfirmUIComponent(UIComponent data)
	{
		_walletPasswordConfirmUIComponent = data;
	}
		
	public UIComponent getEditDSPropPanelUIComponent()
	{
		return _editDSPropPanelUIComponent;
	}
	public void setEditDSPropPanelUIComponent(UIComponent data)
	{
		_editDSPropPanelUIComponent = data;
	}
	
	public UIComponent getSelectDriverDialogUIComponent()
	{
		return _selectDriverDialogUIComponent;
	}
	public void setSelectDriverDialogUIComponent(UIComponent data)
	{
		_selectDriverDialogUIComponent = data;
	}
	
	public UIComponent getEditConnPropPanelUIComponent()
	{
		return _editConnPropPanelUIComponent;
	}
	public void setEditConnPropPanelUIComponent(UIComponent data)
	{
		_editConnPropPanelUIComponent = data;
	}

	/**
	 * Adds the bound component to the current request's partial targets so only it is re-rendered;
	 * the other _render methods below follow the same pattern and do nothing when their binding is
	 * null.
	 */
	protected void _renderDriverNameUIComponent()
	{	
		if (_driverNameComponent != null)
		{
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_driverNameComponent);
		}
	}
	
	protected void _renderEditDSPropPanelUIComponent()
	{
		if (_editDSPropPanelUIComponent != null)
		{
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_editDSPropPanelUIComponent);
		}
	}
	
	protected void _renderelectDriverDialogUIComponent()
	{
		if (_selectDriverDialogUIComponent != null)
		{
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_selectDriverDialogUIComponent);
		}
	}
	
	protected void _renderEditConnPropPanelUIComponent()
	{
		if (_editConnPropPanelUIComponent != null)
		{
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(_editConnPropPanelUIComponent);
		}
	}

	/**
	 * Attaches a Validator to each property info in the map.
	 * @param attrMap
	 */
	private void _addValidator(Map<String,PropertyInfo> attrMap)
	{
		if (attrMap == null)
			return;
		
		// Attaches a new Validator bound to each entry, so the Validator's validate later checks
		// input against that entry's own rules.
		Iterator iter = attrMap.keySet().iterator();
		while(iter.hasNext())
		{
			String            attrName = (String) iter.next();
			PropertyInfo entry = attrMap.get(attrName);
			
			entry.setValidator(new Validator(entry));
		}
	}

	
	/**
	 * The value set here lasts only until the next getModel call that matches a view, because
	 * getModel overwrites _task.
	 */
	public void setTask(String data)
	{
		_task = data;
	}
	public String getTask()
	{
		return _task;
	}

	/**
	 * Resolves the model by substring match of the view ID against the first column, in table
	 * order, stopping at the first hit. For example, a view ID containing
	 * "as-jdbc-datasourceDetails" yields the viewScope edit model and sets _task to "configuring".
	 * Returns null and logs a warning when there is no view ID, no row matches, or the bean lookup
	 * returns null.
	 */
	public DSModelBean getModel()
	{
		String viewID = EMObjectUtil.getViewId();
		if (viewID == null)
		{
			s_log.warning("Unexpected error occurs. Not able to get view ID.");
			return null;
		}

		DSModelBean model = null;

		for(int i=0; i<VIEW_MODEL_MAP.length; i++)
			if (viewID.indexOf(VIEW_MODEL_MAP[i][0]) != -1)
			{
				// Class.cast throws ClassCastException if the bean found under that expression is
				// not a DSModelBean.
				model = DSModelBean.class.cast(EMObjectUtil.getEMObject(VIEW_MODEL_MAP[i][1]));
				_task = VIEW_MODEL_MAP[i][2];
				break;
			}

		if (model == null)
		{
			s_log.warning("Unexpected error occurs. Not able to get model bean.");
			return null;
		}
		
		return model;
	}

	/**
	 * Defaults to editable when no model resolves; otherwise the model is treated as an EMASObject
	 * and asked for its flag.
	 */
	public boolean isEditEnabled() 
	{
		DSModelBean model = getModel();
		if(model !=null)
		{
			return ((EMASObject) model).isEditEnabled();
		}

		return true;
	}
	
	/**
	 * Returns the model's DSInfo, attaching validators to its five attribute maps only once,
	 * guarded by the DSInfo's own flag, so that repeated EL evaluation does not rebuild them. Any
	 * exception is logged and turned into null.
	 */
	public DSInfo getDsInfo()
	{
		try
		{
			DSModelBean model = getModel();
			if (model == null)
				return null;

			DSInfo dsInfo = model.getDsInfo();
			if (dsInfo != null && !dsInfo.isValidatorAdded())
			{
				_addValidator(dsInfo.getDsParamAttributeInfo());
				_addValidator(dsInfo.getConnectionPoolParamAttributeInfo());
				_addValidator(dsInfo.getDriverParamAttributeInfo());
				_addValidator(dsInfo.getXaParamAttributeInfo());
				_addValidator(dsInfo.getOracleParamAttributeInfo());
				dsInfo.setValidatorAdded(true);
			}
			
			return dsInfo;
		}
		catch(Exception e)
		{
			s_log.warning("Exception occurs while getting DSInfo", e);
			return null;
		}
	}
	
	/**
	 * The three capability flags below cast the model to DSModelBeanBase and report false when no
	 * model resolves.
	 */
	public boolean isUcpProxySupported()
	{
		DSModelBeanBase model = (DSModelBeanBase) getModel();
		return (model != null) ? model.isUcpProxySupported() : false;
	}

	public boolean isTagSupported()
	{
		DSModelBeanBase model = (DSModelBeanBase) getModel();
		return (model != null) ? model.isTagSupported() : false;
	}

	public boolean isMtSupported()
	{
		DSModelBeanBase model = (DSModelBeanBase) getModel();
		return (model != null) ? model.isMtSupported() : false;
	}
		
	/**
	 * Non-throwing wrapper for page bindings: any failure, including a validation error for a
	 * partly selected group, yields an empty list. The submit paths call
	 * getAndValidateTargetSelected directly so that the error reaches the user.
	 */
	public List<AbstractTreeNode> getTargetSelected()
	{
		try
		{
			return getAndValidateTargetSelected();
		}
		catch (Exception e)
		{
			s_log.warning("Exception ocurrs while calling getAndValidateTargetSelected().");

			return new ArrayList<AbstractTreeNode>();
		}
	}
	
	/**
	 * get tree selected tree nodes. When user select tree partially, if no child node is selected,
	 * EMSystemException will be thrown.
	 */
	List<AbstractTreeNode> getAndValidateTargetSelected()
	{
		// Without a tree model there is nothing to validate, so a localized EMSystemException is
		// thrown instead of returning an empty list.
		GeneralTreeModel tm = getTargetSelectsTreeModel();
		if (tm == null)
		{
			String msg = getLocalizedMessage("INIT_ERROR_NO_MODEL");
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));
		}

		List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();

		List<AbstractTreeNode> selectedRows = tm.getSelectedNodes();
		
    	for (int i=0; i<selectedRows.size(); i++)
    	{
    		AbstractTreeNode selectedNode = selectedRows.get(i);
			// Only top-level, non-group nodes are considered; nested selected nodes are reached
			// through their top-level ancestor below.
			if (selectedNode == null || selectedNode.isGroupNode() || selectedNode.getParent() != null)
			{
				continue;
			}			

			// A selected top-level leaf is taken as it is.
			if (selectedNode.isLeafNode())
			{
				result.add(selectedRows.get(i));				
			}
			else
			{
				
				// For a non-leaf top node only its first selected child decides the outcome,
				// because every branch below ends with break. If T has a selected leaf child, T
				// itself is added. If T's first selected child G is not a leaf and has
				// grandchildren S1 (selected) and S2 (not), only S1 is added.
				List children = selectedNode.getChildren();
				for(int j = 0; j < children.size(); j++)
				{
					AbstractTreeNode child = (AbstractTreeNode)children.get(j);
					if (!child.isSelected())
						continue; // not selected, skip
					
					if (child.isLeafNode())
					{
						// a selected leaf child: take the whole node
						result.add(selectedRows.get(i));
						break;
					}
					else
					{
						List grandchildren = child.getChildren();
						boolean fGrandchildSelected = false;
						for(int l=0; l<grandchildren.size(); l++)
						{
							AbstractTreeNode grandchild = (AbstractTreeNode)grandchildren.get(l);
							if (grandchild.isSelected())
							{
								result.add(grandchild);
								fGrandchildSelected = true;
							}
						}
						
						// The first selected child is a non-leaf but none of its children is
						// selected, so the selection is incomplete; the error names the top node
						// by its text.
						if (!fGrandchildSelected)
						{
							String msgPattern = getLocalizedMessage("ERROR_NO_SERVER_SELECTED_FOR_PARTIAL_OPTION");
							String msg = MessageFormat.format(msgPattern, selectedNode.getText());							
							throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg));						
						}
						
						break;	
					}
				}
			}
    	}
		
		return result;
	}
	
    /**
     * The tree is built once from model.getTargetSelects and cached in scope. When the targets are
     * null, nothing is cached and null is returned, so a later call tries again. Exceptions are
     * logged and yield null.
     */
    public GeneralTreeModel getTargetSelectsTreeModel()
    {
		try
		{
			DSModelBean model = getModel();
			if (model == null)
				return null;
			
			GeneralTreeModel tm = (GeneralTreeModel)model.getScopeParameter(KEY_TARGET_TREE_MODEL);
			if (tm != null)
			{
				return tm;
			}
			
			List<AbstractTreeNode> targets = model.getTargetSelects();
			if (targets != null)
			{
				// initInitialTreeStateFromTop sets the initial expansion before the model is
				// cached, so it runs only when the tree is first built.
				tm = new GeneralTreeModel(targets);
                // the selected nodes (non-leaves) should be expanded initially
                tm.initInitialTreeStateFromTop();
                		
				model.setScopeParameter(KEY_TARGET_TREE_MODEL, tm);
			}
			
			return tm;
		}
		catch(Exception e)
		{
			s_log.warning("Exception occurs while getting DSInfo", e);
			return null;
		}
    }	
	  
    /**
     * The three property table getters share one pattern: return the cached SortableModel if
     * present, otherwise wrap the matching DSInfo list and cache it. They return null when there
     * is no model or no DSInfo, or on an exception.
     */
    public SortableModel getDriverPropertiesTableModel()
    {
		try
		{
			DSModelBean model = getModel();
			if (model == null)
				return null;
			
			SortableModel tm = (SortableModel)model.getScopeParameter(KEY_DIRVER_PROP_TABLE_MODEL);
			if (tm != null)
			{
				return tm;
			}
			DSInfo dsInfo = getDsInfo();
			if (dsInfo != null)
			{
				tm = new SortableModel(dsInfo.getDriverProperties());
				model.setScopeParameter(KEY_DIRVER_PROP_TABLE_MODEL, tm);
				return tm;
			}
		}
		catch(Exception e)
		{
			s_log.warning("Exception received in getDriverPropertiesTableModel.", e);
		}

		return null;
    }

	public String getSelectedPropertyKey()
	{
		return _selectedPropertyKey;
	}
	public void setSelectedPropertyKey(String data)
	{
		_selectedPropertyKey = data;
	}

    public SortableModel getSystemPropertiesTableModel()
    {
		try
		{
			DSModelBean model = getModel();
			if (model == null)
				return null;
			
			SortableModel tm = (SortableModel)model.getScopeParameter(KEY_SYSTEM_PROP_TABLE_MODEL);
			if (tm != null)
			{
				return tm;
			}
			DSInfo dsInfo = getDsInfo();
			if (dsInfo != null)
			{
				tm = new SortableModel(dsInfo.getSystemProperties());
				model.setScopeParameter(KEY_SYSTEM_PROP_TABLE_MODEL, tm);
				return tm;
			}
		}
		catch(Exception e)
		{
			s_log.warning("Exception received in getSystemPropertiesTableModel.", e);
		}

		return null;
    }


	public String getSelectedSystemPropertyKey()
	{
		return _selectedSystemPropertyKey;
	}
	public void setSelectedSystemPropertyKey(String data)
	{
		_selectedSystemPropertyKey = data;
	}

    public SortableModel getEncryptedPropertiesTableModel()
    {
		try
		{
			DSModelBean model = getModel();
			if (model == null)
				return null;
			
			SortableModel tm = (SortableModel)model.getScopeParameter(KEY_ENCYPTED_PROP_TABLE_MODEL);
			if (tm != null)
			{
				return tm;
			}
			DSInfo dsInfo = getDsInfo();
			if (dsInfo != null)
			{
				tm = new SortableModel(dsInfo.getEncryptedProperties());
				model.setScopeParameter(KEY_ENCYPTED_PROP_TABLE_MODEL, tm);
				return tm;
			}
		}
		catch(Exception e)
		{
			s_log.warning("Exception received in getEncryptedProperties.", e);
		}

		return null;
    }

	public void setSelectedEncryptedPropertyKey(String selectedEncryptedPropertyKey)
	{
		_selectedEncryptedPropertyKey = selectedEncryptedPropertyKey;
	}
	public String getSelectedEncryptedPropertyKey()
	{
		return _selectedEncryptedPropertyKey;
	}

	/**
	 * Chooses the transaction label in a fixed order. An XA driver gives two-phase. SupportGlobal
	 * explicitly false gives not-supported; a missing value counts as supported. Otherwise the
	 * first true flag among OnePhaseCommit, LoggingLastResource and EmulateTwoPhaseCommit wins.
	 * For example {SupportGlobal:true, OnePhaseCommit:false, LoggingLastResource:true} gives the
	 * last-resource label. A missing model, DSInfo or option map gives "".
	 */
	public String getTransOptionString()
	{
		DSModelBean model = getModel();
		if (model == null)
			return "";
		
		DSInfo dsInfo = getDsInfo();
		if (dsInfo == null)
			return "";

		if (dsInfo.isXaDriver())
			return model.getLocalizedMessage("EDIT_TRANS_OPTION_TWO_PHASE");

		Map<String, Boolean> options = getTransOptionMap();
		if (options == null)
			return "";

		Boolean supportGlobal = options.get("SupportGlobal");
		if (supportGlobal != null && !supportGlobal)
			return model.getLocalizedMessage("EDIT_TRANS_OPTION_NOT_SUPPORT_GLOBAL_LABEL");
		
		Boolean onePhase = options.get("OnePhaseCommit");
		Boolean logRes = options.get("LoggingLastResource");
		Boolean eTwoPhase = options.get("EmulateTwoPhaseCommit");
		
		if (onePhase != null && onePhase)
			return model.getLocalizedMessage("EDIT_TRANS_OPTION_ONE_PHASE");
		else if (logRes != null && logRes)
			return model.getLocalizedMessage("EDIT_TRANS_OPTION_LOG_LAST_RES");
		else if (eTwoPhase != null && eTwoPhase)
			return model.getLocalizedMessage("EDIT_TRANS_OPTION_ETWO_PHASE");
		
		// Reached when no flag is true, including when all three are absent.
		return model.getLocalizedMessage("EDIT_TRANS_OPTION_ONE_PHASE");  // One phase commit by default
	}

	/**
	 * Returns null when either the model or the DSInfo is missing; callers such as
	 * getTransOptionString treat null as "no options".
	 */
	public Map<String, Boolean>getTransOptionMap()
	{
		DSModelBean model = getModel();
		if (model == null)
			return null;
		
		DSInfo dsInfo = getDsInfo();
		if (dsInfo == null)
			return null;

		return dsInfo.getTransOptionMap();		
	}
	
	/**
	 * Both headers fill the model's localized pattern with the selected data source name as
	 * argument {0}; without a model they are empty.
	 */
	public String getTargetDSPageHeader()
	{
		DSModelBean model = getModel();
		if (model == null)
			return "";
		
		String temp = model.getLocalizedMessage("DS_TARGET_PAGE_HDR_TEMP");
		return MessageFormat.format(temp, model.getSelectedDatasourceName());
	}

	public String getEditDSPageHeader()
	{
		DSModelBean model = getModel();
		if (model == null)
			return "";
		
		String temp = model.getLocalizedMessage("DS_EDIT_PAGE_HDR_TEMP");
		return MessageFormat.format(temp, model.getSelectedDatasourceName());
	}

	public List<SelectItem> getDbTypeSelects()
	{
		DSModelBean model = getModel();
		if (model == null)
			return null;

		return model.getDbTypeSelects();
	}
	
	public List<SelectItem> getDriverSelectsForSelectedDBType()
	{
		DSModelBean model = getModel();
		if (model == null)
			return null;

		return model.getDriverSelectsForSelectedDBType();
	}
	
	public String getSelectedDBType()
	{
		DSModelBean model = getModel();
		if (model == null)
			return null;
		
		return model.getSelectedDbType();
	}
	
	public boolean isGeneratingUrlEnabled()
	{
		DSModelBean model = getModel();
		if (model == null)
			return false;

		return model.isGeneratingUrlEnabled();
	}

	/**
	 * Unlike most getters, this one and the next cast the model straight to
	 * DSConfigureModelBeanBase, so the resolved view must map to such a model.
	 */
	public boolean isTestConnectionButtonEnabled()
	{
		DSModelBean model = getModel();
		return ((DSConfigureModelBeanBase)model).isTestConnectionButtonEnabled();
	}
	public String getTestConnectionButtonInlineHelp()
	{
		DSModelBean model = getModel();
		return ((DSConfigureModelBeanBase) model).getTestConnectionButtonInlineHelp();
	}
	
	public boolean isDriverSelectEnabled()
	{
		DSModelBean model = getModel();
		if (model == null)
			return false;

		return model.isDriverSelectEnabled();
	}
	
	/**
	 * The value is discarded; the model's DB type changes only through goDbTypeSelected.
	 */
	public void setSelectedDBType(String data)
	{
		
	}

	public Map<String, Object> getSelectedDriverEntry()
	{
		DSModelBean model = getModel();
		if (model == null)
			return null;

		return model.getSelectedDriverEntry();
	}
	
	
	/**
	 * A pending label that was stored while no model was available takes precedence over the
	 * model's driver.
	 */
	public String getSelectedDriver()
	{
		if (_selectedDriverLabel != null)
			return _selectedDriverLabel;
			
		DSModelBean model = getModel();
		if (model == null)
			return null;

		return model.getSelectedDriver();
	}
	
	/**
	 * Forwards the label to the model and clears it; the label stays pending only when no model
	 * resolved.
	 */
	public void setSelectedDriver(String data)
	{
		_selectedDriverLabel = data;
		
		DSModelBean model = getModel();
		if (model != null)
		{
			model.setSelectedDriver(_selectedDriverLabel);	
			_selectedDriverLabel = null;
		}
	}
	
	/**
	 * True when the popup was opened for adding, or when no model resolves. With a model but no
	 * operation recorded yet, the comparison with null is false, so the popup reports edit mode.
	 */
	public boolean isAddEncryptedProperty()
	{
		DSModelBean model = getModel();
		if (model != null)
		{
			String oper = (String)model.getScopeParameter(KEY_ENCRYPTED_PROP_OPERATION);
			return TASK_CREATION.equals(oper);
		}
		
		return true;
	}

	public boolean isEditEncryptedProperty()
	{
		return !isAddEncryptedProperty();
	}
	
	/**
	 * Returns the entry map placed in scope by goAddEncryptedProperty or goEditEncryptedProperty;
	 * the popup fields bind to it.
	 */
	@SuppressWarnings({ "unchecked" })
	public Map<String, Object> getSelectedEncryptedProperty()
	{
		DSModelBean model = getModel();
		if (model != null)
		{
			return(Map<String, Object>)model.getScopeParameter(KEY_ENCRYPTED_PROP_WORKING_COPY);
		}
		
		return null;
	}

	/**
	 * Casts to DSConfigureModelBeanBase so the model can record that the password was edited;
	 * _validatingUserAndPassword checks the password only after DSInfo reports it changed.
	 */
	public void goPasswordValueChanged(ValueChangeEvent event)
	{
		DSModelBean model = getModel();
		((DSConfigureModelBeanBase)model).passwordValueChanged();
	}
	
	/**
	 * The add and delete handlers below change the matching DSInfo list, using the selected row
	 * key for deletes, then repaint the connection properties panel. Without DSInfo they do
	 * nothing.
	 */
	public void goDeleteProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			dsInfo.deleteDriverPropertiesEntry(getSelectedPropertyKey());
			_renderEditConnPropPanelUIComponent();
		}
	}
	public void goAddProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			dsInfo.addDriverPropertiesEntry();
			_renderEditConnPropPanelUIComponent();
		}
	}
	public void goDeleteSystemProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			dsInfo.deleteSystemPropertiesEntry(getSelectedSystemPropertyKey());
			_renderEditConnPropPanelUIComponent();
		}
	}
	public void goAddSystemProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			dsInfo.addSystemPropertiesEntry();
			_renderEditConnPropPanelUIComponent();
		}
	}
	public void goDeleteEncryptedProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			dsInfo.deleteEncryptedPropertiesEntry(getSelectedEncryptedPropertyKey());
			_renderEditConnPropPanelUIComponent();
		}
	}
	
	/**
	 * Marks the popup as adding and stores a fresh entry from DSInfo as the working map. getModel
	 * is non-null here because getDsInfo returns null without a model. The popup is shown even
	 * when no DSInfo resolved.
	 */
	public void goAddEncryptedProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			getModel().setScopeParameter(KEY_ENCRYPTED_PROP_OPERATION, DSConfigViewBean.TASK_CREATION);
			getModel().setScopeParameter(KEY_ENCRYPTED_PROP_WORKING_COPY, dsInfo.getNewPropertiesEntry());
		}
        final UIComponent popupUIComponent = AdfUtil.findComponentByClientId(EDIT_ENCRYPTED_PROP_UICOMP_ID);
        if (popupUIComponent != null)
        {
            final RichPopup.PopupHints hints = new RichPopup.PopupHints();
            ((RichPopup) popupUIComponent).show(hints);
        }
	}
	
	/**
	 * Marks the popup as editing and stores the entry DSInfo returns for the selected key, then
	 * shows the same popup used for adding.
	 */
	@SuppressWarnings({ "unchecked" })
	public void goEditEncryptedProperty(ActionEvent event)
	{
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			getModel().setScopeParameter(KEY_ENCRYPTED_PROP_OPERATION, DSConfigViewBean.TASK_CONFIGURE);
			getModel().setScopeParameter(KEY_ENCRYPTED_PROP_WORKING_COPY, dsInfo.getEncryptedPropertiesEntryWrokingCopy(getSelectedEncryptedPropertyKey()));
		}
        final UIComponent popupUIComponent = AdfUtil.findComponentByClientId(EDIT_ENCRYPTED_PROP_UICOMP_ID);
        if (popupUIComponent != null)
        {
            final RichPopup.PopupHints hints = new RichPopup.PopupHints();
            ((RichPopup) popupUIComponent).show(hints);
        }
	}
	
	/**
	 * Compares the entered Value with EncryptedValueConfirm. On a mismatch it attaches an error
	 * and returns, leaving the popup open; otherwise it adds the entry to DSInfo. The popup closes
	 * whenever no mismatch occurs, including when there is no working entry.
	 */
	@SuppressWarnings({ "unchecked" })
	public void goAddEncryptedPropertyConfirmed(ActionEvent event)
	{
		Map<String, Object> entry = getSelectedEncryptedProperty();
		if (entry != null)
		{
			String value  = (String)entry.get("Value");
			String confirmValue  = (String)entry.get("EncryptedValueConfirm");
			if (GeneralUtil.valueChangedIgnorNull(value, confirmValue))
			{
				String msg = getLocalizedMessage("PROPERTY_CONFIRM_VALUE_NOT_MATCHING");
				UIComponent comp = AdfUtil.findComponent("emT:ecscpit52");
				EmasViewUtil.addFaceMessage(comp, msg, null,  FacesMessage.SEVERITY_ERROR);

				return;
			}
			
			DSInfo dsInfo = getDsInfo();
			if (dsInfo != null)
			{
				dsInfo.addEncryptedPropertiesEntry(entry);
			}			
		}
		
		final UIComponent popupUIComponent = AdfUtil.findComponentByClientId(EDIT_ENCRYPTED_PROP_UICOMP_ID);
		if (popupUIComponent != null)
		{
		    ((RichPopup) popupUIComponent).hide();
		}
	}

	/**
	 * Same confirm check as the add variant, but hands the entry to updateEncryptedPropertiesEntry
	 * so that the existing row is replaced.
	 */
	@SuppressWarnings({ "unchecked" })
	public void goEditEncryptedPropertyConfirmed(ActionEvent event)
	{
		Map<String, Object> entry = getSelectedEncryptedProperty();
		if (entry != null)
		{
			String value  = (String)entry.get("Value");
			String confirmValue  = (String)entry.get("EncryptedValueConfirm");
			if (GeneralUtil.valueChangedIgnorNull(value, confirmValue))
			{
				String msg = getLocalizedMessage("PROPERTY_CONFIRM_VALUE_NOT_MATCHING");
				UIComponent comp = AdfUtil.findComponent("emT:ecscpit52");
				EmasViewUtil.addFaceMessage(comp, msg, null,  FacesMessage.SEVERITY_ERROR);

				return;
			}

			DSInfo dsInfo = getDsInfo();
			if (dsInfo != null)
			{
				dsInfo.updateEncryptedPropertiesEntry(entry);
			}
		}
		
		final UIComponent popupUIComponent = AdfUtil.findComponentByClientId(EDIT_ENCRYPTED_PROP_UICOMP_ID);
		if (popupUIComponent != null)
		{
		    ((RichPopup) popupUIComponent).hide();
		}
	}

	/**
	 * Passes the newly chosen driver to the model, which may change the driver list, so the
	 * selection dialog is repainted.
	 */
	public void goDriverValueChanged(ValueChangeEvent event)
	{	
		String newVal = (String)event.getNewValue();
		String oldVal = (String)event.getOldValue();
		
		DSModelBean model = getModel();
		if (model == null)
			return;
		
		model.driverValueChanged(newVal);
		
		// Refresh driver selection dialog since the list might be updated.
		_renderelectDriverDialogUIComponent();
	}

	
	/**
	 * The selected DB type drives getDriverSelectsForSelectedDBType, so the driver dialog is
	 * repainted to show the new choices.
	 */
	public void goDbTypeSelected(ValueChangeEvent event)
	{
		String newVal = (String)event.getNewValue();
		String oldVal = (String)event.getOldValue();
		
		DSModelBean model = getModel();
		if (model == null)
			return;
		
		model.setSelectedDbType(newVal);
		
		// Refresh driver selection dialog since the list might be updated.
		_renderelectDriverDialogUIComponent();
	}

	/**
	 * Runs for the dialog event without inspecting its outcome. It applies either the pending
	 * label or the driver the model already holds, then repaints the driver name field.
	 */
	public void goDriverSelected(DialogEvent event)
	{
		DSModelBean model = getModel();
		if (model == null)
			return;
		
		if (_selectedDriverLabel == null)
		{	
			model.setSelectedDriver(model.getSelectedDriver());			
		}
		else
		{
			model.setSelectedDriver(_selectedDriverLabel);
		}
		
		_renderDriverNameUIComponent();
	}
	
	/**
	 * Handles both halves of a tab switch. On collapse, the tab ending "edstab0102" is checked
	 * with validatingConnPropPage and the tab ending "edstab0106" with validatingOnsPropPage. A
	 * failure keeps that tab disclosed and records its ID. On expand, a recorded ID keeps the new
	 * tab closed. For example, leaving the connection tab with an empty URL keeps it open and the
	 * requested tab stays collapsed. The help topic is updated for every event.
	 */
	public void goTabSelected(
	        DisclosureEvent  event    
            ) 
	{
		DSModelBean model = getModel();
		if (model == null)
			return;

		final UIComponent component = event.getComponent();
		RichShowDetailItem rshItem = RichShowDetailItem.class.cast(component);
		final String id = component.getId();
		boolean expanded = event.isExpanded();
		
		setPageHelps(id);
		
		if (!expanded)
		{
			boolean passedConnPropTab = true;
			boolean passedOnsTab = true;
			if (id != null)
			{
				if (id.endsWith("edstab0102"))
				{
					passedConnPropTab = validatingConnPropPage();
				}
				else if (id.endsWith("edstab0106"))
				{
					passedOnsTab = validatingOnsPropPage();
				}
			}

			if (passedConnPropTab && passedOnsTab)
			{
				rshItem.setDisclosed(false);				
			}
			else
			{
				rshItem.setDisclosed(true);
				_hasTabAlreadyOpened = id;
			}
		}
		else
		{
			if (_hasTabAlreadyOpened != null)
			{
				rshItem.setDisclosed(false);	
			}
			 else
			 {
				rshItem.setDisclosed(true);	
			 }
			
			// After an expand, the inline message area is refreshed.
			EmasViewUtil.refreshInLineMessage();
		}
	}

    
    /**
     * Maps a tab ID suffix to its page reference help topic; any other suffix leaves the current
     * topic unchanged.
     */
    private void setPageHelps(String id)
    {
        if (id.endsWith("edstab0101"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceconfiggeneraltitle");
        }
        else if (id.endsWith("edstab0102"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceconfigconnectionpooltitle");
        }
        else if (id.endsWith("edstab0106"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceonsclientconfiggeneraltitle");
        }
        else if (id.endsWith("edstab0105"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceconfigoracleparamstitle");
        }
        else if (id.endsWith("edstab0103"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceconfigtransactiontitle");
        }
        else if (id.endsWith("edstab0104"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceconfigdiagnosticstitle");
        }
        else if (id.endsWith("edstab0107"))
        {
            setPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourceconfigsecuritytitle");
        }
    }

    private void setPageReferenceHelpId(String helpId)
    {
        EMPageReferenceHelpUtil.setPageReferenceHelpTopic(helpId);
    }
    

	/**
	 * Validates the target tree first, so an incomplete group selection propagates as
	 * EMSystemException before anything is stored. It then records the targets and returns
	 * saveChanges' count.
	 */
	public int doSubmitCreate(DSModelBean model) throws Exception
	{
		List<AbstractTreeNode> selectedRows = getAndValidateTargetSelected();
		model.setSelectedTargets(selectedRows);

		return model.saveChanges(null);
	}

	/**
	 * Saves the configuration tabs of the edit page. Except for data source type "4", both tab
	 * validations must pass first; a failure returns silently with the validators' messages on the
	 * page. A result of 0 reports "not updated" and keeps the cached scope data. Otherwise the
	 * scope is cleared and the change-center activation message is appended. Any exception clears
	 * the scope and opens the error popup with a concise message naming the data source.
	 */
	public void doSubmitEdit(ActionEvent event)
	{
		DSEditModelBean model = null;
		
		model = DSEditModelBean.class.cast(getModel());
		if (model == null)
			throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
		
		try
		{
			// check tabs prior to submit
			if (!"4".equals(model.getDsInfo().getDsType()))
			{
				if (!validatingConnPropPage())
					return ;

				if (!validatingOnsPropPage())
				{
					return ;
				}
			}
			
			int result = model.saveChanges(false);
			String msg = null;
			
			if (result == 0)
			{
				msg = model.getLocalizedMessage("EDITING_CONFIRMATION_MSG_NOT_UPDATED");
			}
			else
			{
				model.clearScopeParameter();
				msg = model.getLocalizedMessage("EDITING_CONFIRMATION_MSG");
				
				// Append activation info
				String activationMsg = ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
				msg += " " + activationMsg;
			}

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
		}
		catch(Exception e)
		{
			model.clearScopeParameter();
			String msg = getLocalizedMessage(model, "EDITING_ERROR_MSG");
			String detailMsg = GeneralUtil.getMessage(e);
			
			// A missing MBean instance is reported with the localized "data source does not exist"
			// text rather than the exception's own message.
			if (e instanceof InstanceNotFoundException)
			{
				detailMsg = getLocalizedMessage(model, "INIT_ERROR_NOT_EXIST_DS");
			}
			else
			{
				detailMsg = GeneralUtil.getMessage(e);
			}
			
			msg = MessageFormat.format(msg, model != null ? model.getSelectedDatasourceName() : "");
			
			s_log.warning("Exception ocurred when committing change to MBean.", e);

			showErrorMessage(getLocalizedMessage(model, "ERROR_POPUP_TITLE"), msg, null,
							model == null ? null : model.getTargetName(),
							model == null ? null : model.getTargetType(), 
							e);
		}		
	}
	
	/**
	 * Saves the target selection with saveChanges(true). An EMSystemException, such as a group
	 * without a selected server from getAndValidateTargetSelected, becomes an inline faces
	 * message; other exceptions open the error popup. The scope is cleared both on success with
	 * changes and on any failure.
	 */
	public void doSubmitTarget(ActionEvent event)
	{
		DSEditModelBean model = null;
		
		model = DSEditModelBean.class.cast(getModel());
		if (model == null)
			throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
		
		try
		{
			List<AbstractTreeNode> selectedRows = getAndValidateTargetSelected();
			if (selectedRows == null)
			{
				throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
			}
			
			model.setSelectedTargets(selectedRows);
			
			int result = model.saveChanges(true);
			String msg = "";
			
			if (result == 0)
			{
				msg = model.getLocalizedMessage("EDITING_CONFIRMATION_MSG_NOT_UPDATED");
			}
			else
			{
				model.clearScopeParameter();
				msg = model.getLocalizedMessage("EDITING_CONFIRMATION_MSG");
				
				// Append activation info
				String activationMsg = ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
				msg += " " + activationMsg;
			}
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
		}
		catch(EMSystemException emse)
		{
			model.clearScopeParameter();
			String msg = emse.getConciseMessage().getLocalizedMessage();

			EmasViewUtil.addFaceMessage(null, msg, null,  FacesMessage.SEVERITY_ERROR);
			return;			
		}
		catch(Exception e)
		{
			s_log.warning("Exception ocurred when committing change to MBean.", e);
			
			model.clearScopeParameter();
			String msg = getLocalizedMessage(model, "TARGDETING_ERROR_MSG");
			String detailMsg = null;
			
			if (e instanceof InstanceNotFoundException)
			{
				detailMsg = getLocalizedMessage(model, "INIT_ERROR_NOT_EXIST_DS");
			}
			else
			{
				detailMsg = GeneralUtil.getMessage(e);
			}
			
			msg = MessageFormat.format(msg, model.getSelectedDatasourceName());
			
			showErrorMessage(getLocalizedMessage(model, "ERROR_POPUP_TITLE"), msg, null, model.getTargetName(), model.getTargetType(), e);
		}		
	}
	
	/**
	 * Reverts the model, discards the cached tree and table models so the getters rebuild them
	 * from the reverted data, and resets the input components. Any failure opens the error popup
	 * with the exception's message as detail.
	 */
	public void doRevert(ActionEvent event)
	{
		DSModelBean model = null;
		
		try
		{
			model = getModel();
			if (model == null)
			{
				throw new IllegalArgumentException(getLocalizedMessage(model, "INIT_ERROR_NO_MODEL"));
			}
			
			model.revert();		
			// Dropping the cached models forces the next getters to rebuild them from the reverted
			// DSInfo.
			model.removeScopeParameter(KEY_TARGET_TREE_MODEL);
			model.removeScopeParameter(KEY_DIRVER_PROP_TABLE_MODEL);
			model.removeScopeParameter(KEY_SYSTEM_PROP_TABLE_MODEL);
			model.removeScopeParameter(KEY_ENCYPTED_PROP_TABLE_MODEL);
			
			resetInputFields();
		}
		catch(Exception e)
		{
			String msg = getLocalizedMessage(model, "EDITING_REVERT_ERROR_MSG");
			String detailMsg = GeneralUtil.getMessage(e);
			
			msg = MessageFormat.format(msg, model != null ? model.getSelectedDatasourceName() : "");
			
			s_log.warning("Exception ocurred when reverting the changes", e);

			showErrorMessage(getLocalizedMessage(model, "ERROR_POPUP_TITLE"), msg, detailMsg,
							model == null ? null : model.getTargetName(),
							model == null ? null : model.getTargetType(),  
							e);
		}		
	}

	/**
	 * Keeps parent, child and grandchild checkboxes consistent after one cell changes; the node's
	 * own value comes from the cell binding. A top-level non-leaf: unchecking clears all children
	 * and grandchildren, checking selects only the leaf children. A nested group: checking selects
	 * its parent, unchecking clears its children. A nested server: checking selects its parent and
	 * grandparent. Unchecking a server clears both only if no sibling is still selected.
	 * Exceptions are logged and ignored.
	 */
	public void goTargetSelected(ValueChangeEvent event) 
	{		
		GeneralTreeModel tm = getTargetSelectsTreeModel();
		if (tm == null)
			return;

		try
		{
			AbstractTreeNode node = tm.getTreeNodeForCellComponent((UIComponent)event.getSource());
			if (node == null) 
			{
				return;
			}
			boolean selectChanged = false;
	
			Object eventValue = event.getNewValue();
			if (eventValue == null)
				return;
			
			// Boolean.parseBoolean is true only for "true", ignoring case; any other value counts
			// as unchecked.
			boolean booleanValue = Boolean.parseBoolean(eventValue.toString());
	
			AbstractTreeNode parent = node.getParent();
			if (parent == null && !node.isLeafNode())
			{				
				List children = node.getChildren();
				for (int i = 0; i < children.size(); i++)
				{
					AbstractTreeNode child = (AbstractTreeNode)children.get(i);
					
					if (!booleanValue) {
						child.setSelected(false);
						List grandChildren = child.getChildren();
						if (grandChildren != null) {
							for (int j = 0; j < grandChildren.size(); j++) {
								 ((AbstractTreeNode)grandChildren.get(j)).setSelected(false);
							}
						}
					} else if (child.isLeafNode()) {
						child.setSelected(booleanValue);
					}
					selectChanged = true;
				}
			}
			else if(parent != null && node.isGroupNode()) // tree node is group node
			{
				if (booleanValue)
				{
					// select the parent as well
					parent.setSelected(true);
				}
				else		
				{
					if (node.isGroupNode() && !node.isLeafNode())
					{
						List chidren = node.getChildren();
						for (int i = 0; i < chidren.size(); i++)
						{
							((AbstractTreeNode)chidren.get(i)).setSelected(false);
						}
					}
				}
			}
			else if (parent != null && !node.isGroupNode())
			{
				if (booleanValue)
				{
					
					// select current node and all the parents
					parent.setSelected(true);
					AbstractTreeNode grandParent = parent.getParent();
					if (grandParent != null)
					{
						grandParent.setSelected(true);
					}				
				}
				else
				{
					// de-select current node if no other siblings are selected,
					// so does for its parent.
					List chidren = parent.getChildren();
					// The node being unchecked is excluded by identity. For example, with S1 and
					// S2 selected under group G, unchecking S1 leaves G and its parent selected;
					// unchecking S2 afterwards clears both.
					boolean hasSelectedChild = false;
					for (int i = 0; i < chidren.size(); i++)
					{
						AbstractTreeNode child = (AbstractTreeNode)chidren.get(i);
						if (child != node && child.isSelected())
						{
							hasSelectedChild = true;
						}					
					}
					
					if (!hasSelectedChild)
					{
						parent.setSelected(false);
						AbstractTreeNode grandParent = parent.getParent();
						if (grandParent != null)
						{
							grandParent.setSelected(false);
						}
					}
				}	
			}
		}
		catch(Exception e)
		{
			s_log.warning("Exception receoved in processing target selection, ignored.", e);
		}
	}

	
	/**
	 * Rejects a property name already used in any of the three property tables, so the same name
	 * cannot appear as a driver, system and encrypted property at once.
	 */
	public void validateDuplicateDriverProperties(FacesContext facesContext, UIComponent uIComponent, Object value)
	{
		_validateDuplicateDriverProperties(getDriverPropertiesTableModel(), value, uIComponent);
		_validateDuplicateDriverProperties(getSystemPropertiesTableModel(), value, uIComponent);
		_validateDuplicateDriverProperties(getEncryptedPropertiesTableModel(), value, uIComponent);
	}
	
	/**
	 * The component's "propRowKey" attribute identifies the row being edited, so a row matching
	 * only itself passes. For example, editing row key "k2" with name "user" fails when row "k1"
	 * is also named "user". A missing key on either side, an empty name or an empty table skips
	 * the error. Names are compared with equals, so the match is case-sensitive.
	 */
	private void _validateDuplicateDriverProperties(SortableModel tableModel, Object propName, UIComponent uIComponent)
	{
		if (tableModel == null || GeneralUtil.isEmpty(propName))  // skip the check if no data is provided
			return;


		String msg = null;
		List<Map<String, Object>> properties = (List<Map<String, Object>>)tableModel.getWrappedData();
		if ( properties == null || properties.size() == 0)
			return;
		
		Iterator<Map<String, Object>> iter = properties.iterator();
		while(iter.hasNext())
		{
			Map<String, Object> entry = iter.next();
			if (entry == null)
				continue;
			
			String name = (String)entry.get("Name");
			if (propName.equals(name)) // found duplicate
			{
				String key1 = (String)DSConfigViewBean._getAttribute(uIComponent, "propRowKey");
				String key2 = (String)entry.get("Key");
				if (key1 != null && key2 != null && !key1.equals(key2)) // return error only if found another item has same key
					{
					DSModelBean model = getModel();
					msg = getLocalizedMessage(model, "MSG_DUPLICATE_PROPERTY");
					break;
					}
			}
		}

		if (msg != null)
		{
			FacesMessage f_msg = new FacesMessage();  
			f_msg.setDetail(msg);  
			throw new ValidatorException(f_msg);
		}
	}

	/**
	 * Finds the encrypted-property row whose Key equals the component's propRowKey and throws
	 * ValidatorException when the entered confirm value differs from that row's stored Value;
	 * without a key or a matching row nothing is checked.
	 */
	public void validateEncryptedProperties(FacesContext facesContext, UIComponent uIComponent, Object confirmValue)
	{
		SortableModel tableModel = getEncryptedPropertiesTableModel();
		if (tableModel == null)
			return;
		
		String msg = null;
		List<Map<String, Object>> properties = (List<Map<String, Object>>)tableModel.getWrappedData();
		if ( properties == null || properties.size() == 0)
			return;
		
		String key1 = (String)DSConfigViewBean._getAttribute(uIComponent, "propRowKey");
		Iterator<Map<String, Object>> iter = properties.iterator();
		while(iter.hasNext())
		{
			Map<String, Object> entry = iter.next();
			if (entry == null)
				continue;
			
			String key2 = (String)entry.get("Key");
			if (key1 != null && key2 != null && key1.equals(key2))
			{
				String propValue = (String)entry.get("Value");
				if (GeneralUtil.valueChangedIgnorNull(confirmValue, propValue))
				{
					DSModelBean model = getModel();
					msg = getLocalizedMessage(model, "PROPERTY_CONFIRM_VALUE_NOT_MATCHING");

					FacesMessage f_msg = new FacesMessage();  
					f_msg.setDetail(msg);  
					throw new ValidatorException(f_msg);
				}
			}
		}
	}

	
	/**
	 * Returns true without a model or DSInfo. Checks run in order: empty name, forbidden
	 * characters, then the model's own validateDSName; the first message found is attached as
	 * detail to component "emT:dsprop01" and the method returns false.
	 */
	public boolean validateDSName()
	{
		DSModelBean model = getModel();
		if (model == null)
			return true;

		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			String dsName = dsInfo.getName();
			String msg = null;

			if (GeneralUtil.isEmpty(dsName))
				msg = getLocalizedMessage(model, "DEPLY_ERROR_INVALID_DSNAME");

			if (msg == null)
			{
				for(int i=0; i<DS_NAME_VALIDATION_INVALID_CHAR.length; i++)
					if (dsName.indexOf(DS_NAME_VALIDATION_INVALID_CHAR[i]) != -1)
						msg = getLocalizedMessage(model, "DEPLY_ERROR_INVALID_DSNAME");
			}
			
			if (msg == null && model != null)
			{
				msg = model.validateDSName(dsName);
			}

			if (msg != null)
			{
				UIComponent comp = AdfUtil.findComponent("emT:dsprop01");
				EmasViewUtil.addFaceMessage(comp, null, msg,  FacesMessage.SEVERITY_ERROR);
				return false;
			}
		}	
		
		return true;
	}
	
	/**
	 * The model returns null for a valid JNDI name; any other string becomes the
	 * ValidatorException detail.
	 */
	public void validateJNDIName(FacesContext facesContext, UIComponent uIComponent, Object value)
	{
		DSModelBean model = getModel();
		if (model != null)
		{
			String msg = model.validateJNDIName(value);
			if (msg != null)
			{
				FacesMessage f_msg = new FacesMessage();  
				f_msg.setDetail(msg);  
				throw new ValidatorException(f_msg);
			}
		}		
	}

	/**
	 * An empty user name fails only when the bound field is a RichInputText showing the required
	 * marker. The password is checked only after it has been changed: empty fails under the same
	 * required rule, and a mismatch with the confirmation flags an error. Empty-field errors
	 * return at once; a mismatch sets pass to false and the method finishes.
	 */
	protected boolean _validatingUserAndPassword(UIComponent userUIComponent,
			 									 UIComponent passwordUIComponent,
			 									 UIComponent passwordConfirmUIComponent)
	{
		DSModelBean model = getModel();
		if (model == null)
			return true;

		boolean pass = true;
		
		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			String user = dsInfo.getUserName();		
			if (GeneralUtil.isEmpty(user))
			{
				if (userUIComponent != null && RichInputText.class.isAssignableFrom(userUIComponent.getClass()))
				{
					if (((RichInputText)userUIComponent).isShowRequired())
					{
						String msg = getLocalizedMessage(model, "TEST_DB_ERROR_EMPTY_CREDENTIAL");
						EmasViewUtil.addFaceMessage(userUIComponent, msg, null,  FacesMessage.SEVERITY_ERROR);
						
						return false;
					}
				}
			}
			
			if (dsInfo.isPasswordChanged())	// validating only if password is changed
			{
				String password = dsInfo.getPassword();
				if (GeneralUtil.isEmpty(password))
				{
					if (passwordUIComponent != null && RichInputText.class.isAssignableFrom(passwordUIComponent.getClass()))
					{
						if (((RichInputText)passwordUIComponent).isShowRequired())
						{
							String msg = getLocalizedMessage(model, "TEST_DB_ERROR_EMPTY_PASSWORD");
							EmasViewUtil.addFaceMessage(passwordUIComponent, msg, null,  FacesMessage.SEVERITY_ERROR);
							return false;
						}
					}
				}
				
				String passwordConfirm = dsInfo.getPasswordConfirm();
				if (GeneralUtil.valueChangedIgnorNull(password, passwordConfirm))
				{
					String msg = getLocalizedMessage(model, "PASSWORD_NOT_MATCHING");
					String msgDetail = getLocalizedMessage(model, "PASSWORD_NOT_MATCHING_DETAILS");
					
					EmasViewUtil.addFaceMessage(passwordConfirmUIComponent, msg, msgDetail,  FacesMessage.SEVERITY_ERROR);
					pass = false; 					
				}
			}
		}	
		
		return pass;
	}

	/**
	 * Applies only to admin models; otherwise returns true. Inherited data sources pass without
	 * checks. The URL is required unless the data source has resource group template scope. The
	 * driver class is read from the "DriverName" entry of the driver parameter map. User and
	 * password are checked last.
	 */
	public boolean validatingConnPropPage() 
	{
		DSModelBean model = getModel();
		if (model != null && model.isAdmin() == true)
		{
			DSInfo dsInfo = getDsInfo();
			if (dsInfo != null && dsInfo.isInherited())
			{
				return true;
			}
			
			if (dsInfo != null)
			{
				String url = dsInfo.getUrl();
				if (!dsInfo.isResourceGroupTemplateScope() && GeneralUtil.isEmpty(url))
				{
					String msg = getLocalizedMessage(model, "TEST_DB_ERROR_EMPTY_URL");
					EmasViewUtil.addFaceMessage(getUrlUIComponent(), msg, null,  FacesMessage.SEVERITY_ERROR);
					return false;
				}
				
				String driverClass = JDBCUtils.getParameterStringValueFromInfoMap(dsInfo.getDriverParamAttributeInfo(), "DriverName");
				if (GeneralUtil.isEmpty(driverClass))
				{
					String msg = getLocalizedMessage(model, "TEST_DB_ERROR_EMPTY_DRIVER");
					EmasViewUtil.addFaceMessage(AdfUtil.findComponentByClientId(EDIT_DIVERCLASS_UICOMP_ID), msg, null,  FacesMessage.SEVERITY_ERROR);
					return false;
				}
			}	
			
			return (_validatingUserAndPassword(getUserUIComponent(),
											   getPasswordUIComponent(),
			  								   getPasswordConfirmUIComponent()));				
		}

		return true;
	}

	/**
	 * Both the wallet password confirmation and the model's ONS check always run when a model
	 * exists, so both errors can appear together; the ONS message has no component anchor.
	 */
	public boolean validatingOnsPropPage()
	{
		DSModelBean model = getModel();
		if (model == null)
			return true;

		boolean pass = true;

		DSInfo dsInfo = getDsInfo();
		if (dsInfo != null)
		{
			String password = dsInfo.getWalletPassword();
			String passwordConfirm = dsInfo.getWalletPasswordConfirm();
			if (GeneralUtil.valueChangedIgnorNull(password, passwordConfirm))
			{
				String msg = getLocalizedMessage(model, "PASSWORD_NOT_MATCHING");
				String msgDetail = getLocalizedMessage(model, "PASSWORD_NOT_MATCHING_DETAILS");
				
				EmasViewUtil.addFaceMessage(getWalletPasswordConfirmUIComponent(), msg, msgDetail,  FacesMessage.SEVERITY_ERROR);
				pass = false; 
			}

		}
		
		String msg = model.validateOnsProps();
		if (msg != null)
		{
			EmasViewUtil.addFaceMessage(null, msg, null,  FacesMessage.SEVERITY_ERROR);
			pass = false; 
		}
			
		return pass;
	}
	
	/**
	 * Falls back to returning the key itself when the bundle cannot be loaded or the key is
	 * missing, so callers always get a non-null string.
	 */
	public String getLocalizedMessage(String msgId)
	{
		try
		{
			if (_rb == null)
			{
				_rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());			
			}
			
			return _rb.getString(msgId);
		}
		catch(Exception e)
		{
		}
		
		return msgId;
	}
	
	/**
	 * Returns the key when there is no model, so error paths can build messages even when getModel
	 * failed.
	 */
	public String getLocalizedMessage(DSModelBean model, String msgID)
	{
		if (model == null)
			return msgID;
		
		return model.getLocalizedMessage(msgID);
	}
	
	// redirect to DS main page
	public void navigateToMain() 
	{
		// handleNavigation applies the outcome, and renderResponse skips the remaining lifecycle
		// phases so the destination page renders at once.
		FacesContext context = FacesContext.getCurrentInstance();
		NavigationHandler navHandler =
			context.getApplication().getNavigationHandler();
		navHandler.handleNavigation(context, null, "goto_as_jdbc_datasourcesMain");
		context.renderResponse();
	}	

	/**
	 * Builds a 700×500 error popup; the "NO_TEXT" placeholders are replaced by the explicit title
	 * and messages set below. When a non-blank target name is given and a farm ID is found for it,
	 * the popup is associated with that farm; otherwise no target is set.
	 */
	public static void showErrorMessage(String title, String conciseMsg, String detailMsg, String targetName, String targetType, Throwable ex)
	{
		ErrorPopupData popupData = new ErrorPopupData(JDBCMsg.class.getName(), "NO_TEXT", "NO_TEXT", "NO_TEXT", ex, NLSUtil.getClientLocale());
		popupData.setHeight(500);	
		popupData.setWidth(700);	
		
		popupData.setErrorPopupTitle(title); 
		popupData.setEmErrorConciseMsg(conciseMsg);
		popupData.setEmErrorDetailMsg(detailMsg); 
		
		String tName = targetName;
		String tType = targetType;
		if (tName != null && tName.trim().length() > 0)
		{
			String farmTargetName = EMASConnectionHandler.getFarmID(tName, tType);
			String farmTargetType = "oracle_ias_farm";
			if (farmTargetName != null  && farmTargetName.trim().length() > 0)
			{
				popupData.setTargetName(farmTargetName); 
				popupData.setTargetType(farmTargetType);
			}
		}
		
		ErrorPopupUtil.showErrorPopup(popupData);
	}

	/**
	 * Resets the input components under the configuration tabs and the target page that are
	 * present in the view; a missing container is skipped.
	 */
	public static void resetInputFields()
	{
		UIComponent comp = AdfUtil.findComponent(CONFIG_TABBED_ID);   // reset configuration tabs
		if (comp != null)
		{
			PageUtil.resetAllInputComponents(comp);
		}
		
		comp = AdfUtil.findComponent(TARGET_TABBED_ID);   // reset target page
		if (comp != null)
		{
			PageUtil.resetAllInputComponents(comp);
		}
	}
	
    // reads an attribute of the component, null if it has no attributes
    private static Object _getAttribute(UIComponent comp, String key)
    {
        // Returns null when the component has no attribute map; the component itself must not be
        // null.
        final Map attrs = comp.getAttributes();
        if (attrs != null)
        {
            return attrs.get(key);
        }
        return null;
    }
	
    // hook the dialog launching event
    public void helpWindowLaunched(PopupFetchEvent event) 
    {
        // Before the help popup opens, resolves the PropertyInfo of the launching field. That
        // comes from its "cvoBeanName" attribute, or else from its value expression with the last
        // segment dropped, e.g. "#{bean.prop.value}" becomes "#{bean.prop}". Description and help
        // ID are overridden from attributes. The result is published as request attribute
        // "currentJDBCProperty" for the popup, and failures are only logged.
        final String launcherId = event.getLaunchSourceClientId();
        
        try
        {
            final UIComponent comp = AdfUtil.findComponent(launcherId);
            
			String cvoBeanName = (String)_getAttribute(comp, "cvoBeanName");
            String inlineHelp = (String)_getAttribute(comp, "inlineHelp");
            String helpID = (String)_getAttribute(comp, "helpID");
            
            PropertyInfo currentProp = null;
            if (cvoBeanName == null)
            {
				final ValueExpression ve = comp.getValueExpression("value");
				
				String exPressionString = ve.getExpressionString();
				if (exPressionString != null)
				{
					int index = exPressionString.lastIndexOf(".");
					if (index != -1)
					{
						// Cutting at the last dot removes the closing brace as well, so "}" is
						// appended to keep the expression valid.
						exPressionString = exPressionString.substring(0, index) + "}";
					}
					currentProp = (PropertyInfo)AdfUtil.evaluateExpression(exPressionString, PropertyInfo.class);
				}
            }
            else
            {
                currentProp = (PropertyInfo)AdfUtil.resolveVariable(cvoBeanName);            	
            }
            
          //for debug purpose
            if (s_log.isFineEnabled())
            {
            	s_log.fine("####################### exPressionString = " + cvoBeanName);
            	s_log.fine("####################### inlineHelpMsgID = " + inlineHelp);
            	s_log.fine("####################### currentProp = " + currentProp);
            }
            
			if (currentProp != null)
			{
				if (inlineHelp != null)
				{
					currentProp.setDesc(inlineHelp);
				}	

				if (helpID != null)
				{
					currentProp.setHelpID(helpID);
				}
			}

			final FacesContext context = FacesContext.getCurrentInstance();
			if(context==null)
			{
			    s_log.warning("FacesContext is null");
			    return;
			}
			final HttpServletRequest request = 
				(HttpServletRequest) context.getExternalContext().getRequest();
			
			request.setAttribute("currentJDBCProperty", currentProp);
        }
        catch(Exception e)
        {
			// Not critical. Log and ignore.
			s_log.warning("Exception occurs when bring up inline help window. Log and Ignore.", e);
        }
    }

    /**
     * Maps the data source type codes "0" to "4" to their review-page introduction message; an
     * unknown type or missing DSInfo gives "".
     */
    public String getCreateDSReviewIntroductionMessage()
    {
    	DSInfo info = getDsInfo();
    	if (info == null)
    		return "";
    	
    	String type = info.getDsType();

    	if("0".equals(type))
    		return getLocalizedMessage("CREATE_DS_REVIEW_PAGE_MSG2_GENERIC");
    	else if("1".equals(type))
    		return getLocalizedMessage("CREATE_DS_REVIEW_PAGE_MSG2_GRIDLINK");
    	else if("3".equals(type))	
    		return getLocalizedMessage("CREATE_DS_REVIEW_PAGE_MSG2_UCP");
    	else if("4".equals(type))	
    		return getLocalizedMessage("CREATE_DS_REVIEW_PAGE_MSG2_PROXY");
    	else if("2".equals(type))
    		return getLocalizedMessage("CREATE_DS_REVIEW_PAGE_MSG2_MULTI");
    	
    	return "";
    }
    
	   /**
	    * Validates a value against its PropertyInfo and reports invalid or
	    * out-of-range data.
	    */
	   public class Validator
	   {		   
		   /**
		    * The PropertyInfo whose own validate decides whether input is acceptable; a null value
		    * disables validation.
		    */
		   private PropertyInfo _attrInfo = null;
		   
		   public Validator(PropertyInfo attrInfo)
		   {
			    super();
		        _attrInfo = attrInfo; 
		    }
		   
		   /**
		    * PropertyInfo.validate returns 1 for invalid data and 2 for a value out of range, each
		    * turned into a ValidatorException with the matching localized detail; any other result
		    * accepts the value. The bundle is loaded only when a message is needed.
		    */
		   public void validate(FacesContext facesContext, UIComponent uIComponent, Object value)
		   {
			   if (_attrInfo == null)
				   return;
			   
			   FacesMessage  msg = null;
			   
			   int  result =  _attrInfo.validate(value);  
			   if (result ==1 )
			   {
				   ResourceBundle  rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
				   
				   msg = new FacesMessage();
				   msg.setDetail(rb.getString("MSG_INVALID_DATA"));  
			   }
			   else if (result ==2 )
			   {
				   ResourceBundle   rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());

				   msg = new FacesMessage();
				   msg.setDetail(rb.getString("MSG_OUTOF_RANGE"));  
			   }

			   
		       if (msg != null)
		       {  
		         throw new ValidatorException(msg);  
		       }  
		   }
	   }

}
