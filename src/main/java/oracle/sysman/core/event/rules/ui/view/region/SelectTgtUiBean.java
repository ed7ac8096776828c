/*
 * Backs the target-selection region of a rule editor, reading and writing one SrcObjSelection
 * taken from page flow scope. At construction, prepareData fetches that selection and initUiBean
 * turns its selection type and first AttrCriSet into the option flags, type list, target list and
 * lifecycle-status state. After that, setters and listeners write UI changes back into the same
 * first criteria set as IN criteria on target type, target guid and lifecycle status. Targets come
 * in through returnFromTargetSelector and leave through onRmTgts. Both end in handleSpecificTgts,
 * so the guid criterion always mirrors selectedTargets.
 */
package oracle.sysman.core.event.rules.ui.view.region;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.Row;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SrcObjSelection;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Selected target UI bean class.
 */
public class SelectTgtUiBean extends TgtRegionUiBean
{

	private static final Logger s_log = Logger.getLogger( "oracle.sysman.core.event.rules.ui.view.region.SelectTgtUiBean" );
	/**
	 * When groupSelect equals this value, prepareTargetSelector offers only the composite type and
	 * onTgtGrpChange shows a warning.
	 */
	private static final int GROUP_TGTS_ONLY = 0;
	private static final String GROUP_TGT_TYPE_NAME = "composite";
	private static final String rmBtn = "rmTgtBtn";
	/**
	 * Starts in group-only mode, so the first selector dialog lists only composite targets unless
	 * setGroupSelect changes it.
	 */
	int groupSelect = GROUP_TGTS_ONLY;
	/**
	 * True while the all-of-type option is active: initUiBean sets it for selection types 4 and 5,
	 * and the checkbox listeners turn it on or off.
	 */
	boolean tgtChoiceRequired = false;
	private int srcObjType = 1;

	/**
	 * Default option until initUiBean applies the stored selection type; selection types outside 1
	 * to 6 keep these defaults.
	 */
	private boolean _allTgtSelected = true;

	private boolean _allTgtOfTypeSelected = false;

	private boolean _specificTgtSelected = false;

	private boolean _excludingTgts = false;

	/**
	 * Raw type names; handleTgtTypes stores this same list object as the values of the
	 * sys_target_type criterion.
	 */
	private List tgtTypes = new ArrayList();

	
	//Target Selector BEAN and List
	private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
	/**
	 * Stays null until prepareSpecificTgts or returnFromTargetSelector assigns it, and
	 * handleSpecificTgts reads its size without a null check.
	 */
	List<TargetSelectorTarget> selectedTargets;
	List<TargetSelectorTarget> excludedTargets;

	List<Map<String,String>> tgtLists;


	
	/**
	 * Separate exclusion lists for each option; in this class they are only read and written
	 * through their accessors.
	 */
	List<TargetSelectorTarget> excludedTargets_allTgts = new ArrayList<TargetSelectorTarget>();

	List<TargetSelectorTarget> excludedTargets_allTgtOfTypes = new ArrayList<TargetSelectorTarget>();

	List<TargetSelectorTarget> excludedTargets_spTgts = new ArrayList<TargetSelectorTarget>();
	
	private Map<String,Object> tgtParams = new HashMap<String,Object>();

	private List _allTgtTypes = null;
	

	private RichTable tgtTable;

	private RowKeySet tgtSelectedRows = null;
	private boolean isEdit = false;
	private boolean isView = false;
	
	/**
	 * Shared model that every handle, store and remove method edits, always through its first
	 * AttrCriSet; prepareData must set it before any setter that touches criteria runs.
	 */
	private SrcObjSelection _selectionDetails = null;
	
	boolean isRowSelected = false;
	
	/**
	 * Drives whether lifecycle statuses are stored: setLfStatusList writes the criterion only
	 * while this is true.
	 */
	private boolean lfStatusChk = false;
	
	private List lfStatusList = null;
	
	/**
	 * Cache of localized statuses, filled by getAllLifeCycleStatus whenever it is empty.
	 */
	private List<SelectItem> mAllLifecycleStatus = new ArrayList<SelectItem>();
	
	/**
	 * Filled once in the constructor with actionType, srcData and privMode.
	 */
	private Map<String,Object> parameterMap = new HashMap<String,Object>();
	
	/**
	 * Raw flag from page flow scope; isTgtBroken reports it only together with the option and list
	 * state.
	 */
	boolean tgtBroken = false; //tgt is broken
	
	boolean tgtTypeBroken = false; 
	
	boolean hasViewAnyTgtPriv = true;
	
	int privMode = 0;
	String MANAGE_PRIV = "MANAGE_TARGET_ALERTS";
	String VIEW_PRIV = "VIEW_TARGET";
	
	String rulesetOwner;
	/**
	 * prepareData must run before parameterMap is filled, because the srcData entry stores the
	 * _selectionDetails it loads. isDisableAllOptions returns false, so actionType is "view" only
	 * in view mode and "edit" otherwise. The mode field initializer has already run when this body
	 * starts.
	 */
	public SelectTgtUiBean()
	{
		isEdit = "edit".equalsIgnoreCase(RulesUtil.getMode());
		isView = "view".equalsIgnoreCase(RulesUtil.getMode());
		prepareData();
		//Action type is always edit or view
		String excTgtMode = isView ? "view" : (isDisableAllOptions() ? "view" : "edit") ;
		parameterMap.put("actionType", excTgtMode);
		parameterMap.put("srcData", _selectionDetails);
		parameterMap.put("privMode", new Integer(privMode));
		this.rulesetOwner = (String)AdfUtil.resolveVariable("pageFlowScope.owner");
	}

	// Setter and getter methods
	public void setSrcObjType(int srcObjType)
	{
		this.srcObjType = srcObjType;
	}

	public int getSrcObjType()
	{
		return srcObjType;
	}
	
	public List<TargetSelectorTarget> getSelectedTargets() {
		return selectedTargets;
	}

	/**
	 * Resyncs the guid criterion at once; a null list is not accepted, because handleSpecificTgts
	 * calls size() on it.
	 */
	public void setSelectedTargets(List<TargetSelectorTarget> tgtsList)
	{
		this.selectedTargets = tgtsList;
		handleSpecificTgts();
	}

	/**
	 * Only a true value updates the stored selection type; false leaves it as it is, so whichever
	 * option is set true decides it. The excluding flag is always passed as false here.
	 */
	public void setAllTgtSelected(boolean _allTgtSelected)
	{  
		this._allTgtSelected = _allTgtSelected;
		if (_allTgtSelected)
		{
			this._selectionDetails.setTgtSelType(calTgtSelType(true, false, false, false));
		}

	}

	public boolean isAllTgtSelected()
	{
		return _allTgtSelected;
	}

	public void setAllTgtOfTypeSelected(boolean _allTgtOfTypeSelected)
	{
		this._allTgtOfTypeSelected = _allTgtOfTypeSelected;
		if (_allTgtOfTypeSelected)
		{
			this._selectionDetails.setTgtSelType(calTgtSelType(false, true, false, false));
		}
	}

	public boolean isAllTgtOfTypeSelected()
	{
		return _allTgtOfTypeSelected;
	}

	public void setSpecificTgtSelected(boolean _specificTgtSelected)
	{
		this._specificTgtSelected = _specificTgtSelected;
		if (_specificTgtSelected)
		{
			this._selectionDetails.setTgtSelType(calTgtSelType(false, false, true, false));
		}
	}

	public boolean isSpecificTgtSelected()
	{
		return _specificTgtSelected;
	}

	public void setTgtTypes(List tgtTypes)
	{
		this.tgtTypes = tgtTypes;
		handleTgtTypes();
	}

	/**
	 * Find-or-create pattern: uses the first criteria set, creating and adding one when none
	 * exists, then replaces the values of the sys_target_type criterion or adds a new IN criterion
	 * keyed by that name.
	 */
	private void handleTgtTypes()
	{

		List<AttrCriSet> listOfCS = _selectionDetails.getAllSelections();
		AttrCriSet cs = null;
		if (listOfCS.size() > 0)
		{
			cs = listOfCS.get(0);
		}

		if (cs == null)
		{
			cs = _selectionDetails.createAttrCriSet();
			_selectionDetails.addSelection(cs);

		}
		String tgtTypeName = "sys_target_type";
		AttrCriterion ac = cs.getAllCriteria().get(tgtTypeName);
		if (ac == null)
		{
			ac = cs.CreateAttrCriterion();
			ac.setAttrName(tgtTypeName);
			ac.setOperator(Operator.IN);
			ac.setValues(tgtTypes);
			cs.addCriteria(ac);
		}
		else
		{
			ac.setValues(tgtTypes);
		}

	}

	/**
	 * An empty target list removes the guid criterion and returns before any criteria set is
	 * created. Otherwise it collects one guid per selected target in list order and stores them in
	 * an IN criterion. For example, two selected targets give a two-value guid list.
	 */
	private void handleSpecificTgts()
	{
		List<AttrCriSet> listOfCS = _selectionDetails.getAllSelections();
		AttrCriSet cs = null;
		if (listOfCS.size() > 0)
		{
			cs = listOfCS.get(0);
		}

		if (selectedTargets.size() == 0)
		{
			AttrCriterion ac = RulesUtil.getSelTgtsCri(cs);
			if (ac != null)
			{
				cs.getAllCriteria().remove(RulesUtil.getMapKeyForCriteria(ac));
			}
			return;
		}
		
		if (cs == null)
		{
			cs = _selectionDetails.createAttrCriSet();
			_selectionDetails.addSelection(cs);

		}

		List<String> guidList = new ArrayList<String>();
		for (int i = 0; i < selectedTargets.size(); i++)
		{
			guidList.add(selectedTargets.get(i).getTargetGUID());
		}

		AttrCriterion ac = RulesUtil.getSelTgtsCri(cs);
		if (ac == null)
		{
			ac = cs.CreateAttrCriterion();
			ac.setAttrName("sys_target_guid");
			ac.setOperator(Operator.IN);
			ac.setValues(guidList);
			cs.addCriteria(ac);
		}
		else
		{
			ac.setValues(guidList);
		}

	}

	public List getTgtTypes()
	{
		return tgtTypes;
	}

	/**
	 * Joins localized type labels with a comma and no space. For two types this gives
	 * "Label1,Label2"; the count check leaves out a trailing comma. A null or empty list gives "".
	 */
	public String getTgtTypesLabel()
	{
		StringBuffer buf = new StringBuffer();
		if (tgtTypes != null && tgtTypes.size() > 0)
		{
			int count = 1;
			for (String type : (List<String>) tgtTypes)
			{
				buf.append(TargetMetricUtil.getLocalizedTargetTypeLabel(type));
				if (count < tgtTypes.size())
				{
					buf.append(",");
				}
				count++;
			}
		}
		return buf.toString();

	}

	public void setAllTgtTypes(List _allTgtTypes)
	{
		this._allTgtTypes = _allTgtTypes;
	}

	/**
	 * Loads all target types on first use and reuses the list after that; a setter call replaces
	 * the cache.
	 */
	public List getAllTgtTypes()
	{
		if (null == this._allTgtTypes)
		{
			this._allTgtTypes = RulesUtil.getAllTgtTypes();
		}

		return _allTgtTypes;
	}
	
	
	/**
	 * Builds a new selector bean for each dialog, so earlier dialog state is dropped. In
	 * group-only mode the existing search bean is limited to the composite type; otherwise it gets
	 * a fresh unrestricted search bean. Shared selector parameters are applied in both cases.
	 */
	public void prepareTargetSelector(ActionEvent ae)
	{
		m_targetSelectorUIBean = new TargetSelectorUIBean();

		if (groupSelect == GROUP_TGTS_ONLY)
		{
			List<String> groupTypeList = new ArrayList<String>();
			groupTypeList.add(GROUP_TGT_TYPE_NAME);
			m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(groupTypeList);
		}
		else
		{
			// Otherwise, show normal target selector
			m_targetSelectorUIBean.setSearchBean(new TargetSelectorSearchBean());
		}
		
			TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
	}
	
	/**
	 * Merges dialog results into selectedTargets. A null return value changes nothing. Each new
	 * target gets its localized type name. It is added only if not already selected, otherwise it
	 * is listed as a duplicate. A target found in another ruleset is still added but reported. For
	 * example, if A is already present and B is new, only B is appended and the message lists
	 * "A(TypeLabel)".
	 */
	public void returnFromTargetSelector(ReturnEvent re)
	{ 
		String existsTgts = "";
		String tgtsMangedByOthers = "";
		String skippedTgtsNoPriv = "";
		String noFullPrivTgts = "";
		// Current ruleset row, passed to the other-ruleset check so that this ruleset itself is
		// compared against the rest.
		Row curentRuleset  = RulesUtil.getRulesetsVO().getCurrentRow();
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
		m_targetSelectorUIBean = bean;
		

		
		if (bean == null)
		{
			return;
		}
		
		// Created lazily so the duplicate check and add below work on the first return from the
		// dialog.
		if (null == selectedTargets)
		{
			this.selectedTargets = new ArrayList<TargetSelectorTarget>();
		}
		
		List<TargetSelectorTarget> newTargets = bean.getSelectedTargets();
		if (newTargets != null && newTargets.size() != 0)
		{
			for (int i = 0; i < newTargets.size(); i++)
			{
				TargetSelectorTarget tgt = newTargets.get(i);
				//set the localized name
				tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()) );
				//Check whether this ruleset already included the target
				boolean tgtSelected = RulesUtil.targetAlreadySelected(selectedTargets, tgt);
				String existRulesets = RulesUtil.targetExistsInOtherRuleset(curentRuleset, tgt);
				if (!tgtSelected )
				{			
						selectedTargets.add(tgt);	
				}else{
					// Puts a ";" only between entries, so one duplicate gives no separator and two
					// give "X(T);Y(T)".
					if(existsTgts.trim().length() >0 ){existsTgts = existsTgts + ";";}
					existsTgts = existsTgts + tgt.getDisplayName() +"(" +tgt.getTypeDisplayName() +")";
				}
				
				if( existRulesets !=null )
				{
					if(tgtsMangedByOthers.trim().length() >0){tgtsMangedByOthers = tgtsMangedByOthers + ";";}
					String[] params = {tgt.getDisplayName(),existRulesets};
					tgtsMangedByOthers =  tgtsMangedByOthers + RulesUtil.getLocalizedMsg("TGT_ALREADY_MANAGED", params);
				}
			}
			// Runs once after the loop, so the guid criterion reflects the whole merged list; an
			// empty dialog result skips the resync and the refresh.
			handleSpecificTgts();
			
			// Looks the table up by its id and repaints it only when it is found.
			UIComponent tgtTable = AdfUtil.findComponent("sTgTb");
			// Refresh the whole table
			if (tgtTable != null)
				AdfUtil.addPartialTarget(tgtTable);
			
			if(!RulesUtil.emptyOrNull(existsTgts)){
				RulesUtil.showMsgWithParam("TARGET_ALREADY_SELECTED",FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),existsTgts);
			}
			
			if(!RulesUtil.emptyOrNull(tgtsMangedByOthers)){	
				RulesUtil.showMsgWithParam(tgtsMangedByOthers,FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),null,"TARGET_ALREADY_MANAGED_BY_RULESET");
			}
			
		}
		
	}

	/**
	 * Field initializers run before the constructor body, so this holds the mode before
	 * prepareData is called.
	 */
	String mode = RulesUtil.getMode();

	
	/**
	 * Prepation work for targets information
	 * This method will be called when edit an existing rule or create a new rule
	 */
	private void prepareData()
	{
		_selectionDetails = (SrcObjSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
		tgtBroken = (Boolean)AdfUtil.resolveVariable("pageFlowScope.isTgtBroken");
		tgtTypeBroken = (Boolean)AdfUtil.resolveVariable("pageFlowScope.isTgtTypeBroken");
		privMode = 0;
		
		hasViewAnyTgtPriv = true;
		
		initUiBean(_selectionDetails);

	}

	
	/**
	 * Init the facelet UI from  selected criteria.
	 * @param selDetails SrcObjSelection object to get & set selection criteria
	 */
	private void initUiBean(SrcObjSelection selDetails)
	{
		if (selDetails == null)
			return;
		int targetSelectionType = selDetails.getTgtSelType();
		switch (targetSelectionType)
		{
			case 1:
			{
				this._allTgtSelected = true;
				this._allTgtOfTypeSelected = false;
				this._specificTgtSelected = false;
				this._excludingTgts = false;
				break;
			}
			case 2:
			{
				this._allTgtSelected = true;
				this._allTgtOfTypeSelected = false;
				this._specificTgtSelected = false;
				this._excludingTgts = false;
				break;
			}

			case 3:
			{
				this._allTgtSelected = true;
				this._allTgtOfTypeSelected = false;
				this._specificTgtSelected = false;
				this._excludingTgts = true;
				break;
			}
			case 4:
			{
				this._allTgtSelected = false;
				this._allTgtOfTypeSelected = true;
				this._specificTgtSelected = false;
				this._excludingTgts = false;
				this.tgtChoiceRequired = true;
				break;
			}
			case 5:
			{
				this._allTgtSelected = false;
				this._allTgtOfTypeSelected = true;
				this._specificTgtSelected = false;
				this._excludingTgts = true;
				this.tgtChoiceRequired = true;
				break;
			}
			case 6:
			{
				this._allTgtSelected = false;
				this._allTgtOfTypeSelected = false;
				this._specificTgtSelected = true;
				this._excludingTgts = false;
				break;
			}
		}
		AttrCriSet cs = null;
		List<AttrCriSet> allSelections = this._selectionDetails.getAllSelections();
		if (allSelections.size() > 0)
		{
			// NOTE We don't deal with OR cases
			cs = allSelections.get(0);
		}
		if (cs != null)
		{
			if (this._allTgtOfTypeSelected)
			{
				// get types
				prepareAllTgtsOfType(cs);
			}
			if (this._specificTgtSelected)
			{

				prepareSpecificTgts(cs);
			}

			// Lifecycle statuses are read for every option, not just one.
			prepareLifeCycleStatus(cs);

		}

	}

	/**
	 * Only a non-empty criterion turns on the checkbox and the required flag; lfStatusList then
	 * holds the criterion's own value list.
	 */
	private void prepareLifeCycleStatus(AttrCriSet cs)
	{
		List<String> values = new ArrayList<String>();
		AttrCriterion ac = cs.getCriteria("sys_target_lifecycle_status");
		if (ac != null)
		{
			values = ac.getValues();
			if (values.size() > 0)
			{
				lfStatusChk = true;
				LfValuesRequired = true;
				lfStatusList = values;
			}
		}
	}

	/**
	 * Prepare the target types of user selected "All targets of type". When setting the UI, the method need to be called.
	 *  
	 * @param cs AttrCriSet adapter to access the target types criteria
	 */
	private void prepareAllTgtsOfType(AttrCriSet cs)
	{
		List<String> typeList = new ArrayList<String>();
		AttrCriterion ac = cs.getCriteria("sys_target_type");
		if (ac != null)
		{
			typeList = ac.getValues();
		}
		this.tgtTypes = typeList;

	}

	/**
	 * Prepare selected targets information.
	 * 
	 * @param cs AttrCriSet adapter to access the target criteria
	 */
	private void prepareSpecificTgts(AttrCriSet cs)
	{
		AttrCriterion ac = RulesUtil.getSelTgtsCri(cs);
		if (ac != null)
		{
			List guidList = (List) ac.getValues();
			this.selectedTargets = RulesUtil.fetchTgtsByGuids(guidList);

			// targets that could not be fetched are not visible to the user
			noPrivTgtCount = (guidList == null ? 0 : guidList.size())
					- (selectedTargets == null ? 0 : selectedTargets.size());

			this.setCanViewAllTgts((noPrivTgtCount == 0 ? true : false));
			
		}
	}

	/**
	 * Calculate the ruleset target selection type from UI value
	 * @param allTgtSelected
	 * @param allTgtOfTypeSelected
	 * @param specificTgts
	 * @param excludingTgts
	 */
	private int calTgtSelType(boolean allTgtSelected, boolean allTgtOfTypeSelected, boolean specificTgts,
			boolean excludingTgts)
	{
		int currentSel = RulesConstants.TGT_SEL_ALL;
		if (allTgtSelected)
		{
			currentSel = excludingTgts ? RulesConstants.TGT_SEL_ALL_W_EXC : RulesConstants.TGT_SEL_ALL;
		}
		else if (allTgtOfTypeSelected)
		{
			currentSel = excludingTgts ? RulesConstants.TGT_SEL_TYPE_W_EXC : RulesConstants.TGT_SEL_TYPE;
		}
		else if (specificTgts)
		{
			currentSel = RulesConstants.TGT_SEL_SPECIFIC_W_EXC;
		}
		return currentSel;
	}

	

	/**
	 * Returns the types of the targets that stay, in list order and with repeats kept; contains()
	 * uses the targets' equals.
	 */
	List<String> calculateRemainingTypes(List<TargetSelectorTarget> rowsToDelete)
	{
		List<String> rTs = new ArrayList<String>();
		for (TargetSelectorTarget t : selectedTargets)
		{
			if (!rowsToDelete.contains(t))
			{
				rTs.add(t.getTargetType());
			}
		}
		return rTs;
	}

	//Target Selector Actions
	public void onRmTgts(ActionEvent actionEvent) {
	    RichCommandToolbarButton btn =(RichCommandToolbarButton)actionEvent.getSource(); 
		RichTable table= (RichTable)RulesUtil.findComponent(btn.getParent().getParent(), "sTgTb");
	    RowKeySet rowKeySet = table.getSelectedRowKeys();
	    List<TargetSelectorTarget> rowsToDelete = new ArrayList<TargetSelectorTarget>();
	    for (Object rowKey : rowKeySet)
	    {
	      table.setRowKey((Integer) rowKey);
	     TargetSelectorTarget row =  (TargetSelectorTarget) ((Map) table.getRowData()).get("target");
	    rowsToDelete.add(row);
	    }
	    
	    for (TargetSelectorTarget tgt : rowsToDelete)
	    {
	      this.selectedTargets.remove(tgt);
	    }
	    // Resyncs the guid criterion, then clears the table selection and rowSelected, so no
	    // selection survives for the next click.
	    handleSpecificTgts();
	    table.getSelectedRowKeys().clear();
	    rowSelected =false;
	   
	    
	    RulesUtil.refreshUI(btn.getParent().getParent());
	}
	//End of target Selector Actions

	public void setTgtTable(RichTable tgtTable)
	{
		this.tgtTable = tgtTable;
	}

	public RichTable getTgtTable()
	{
		return tgtTable;
	}

	public void setTgtSelectedRows(RowKeySet tgtSelectedRows)
	{
		this.tgtSelectedRows = tgtSelectedRows;
	}

	public RowKeySet getTgtSelectedRows()
	{
		return tgtSelectedRows;
	}


	public void setIsEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
	}

	public boolean isIsEdit()
	{
		return isEdit;
	}

	/**
	 * The warning depends only on groupSelect as the bean holds it when the event is handled, not
	 * on the event's new value.
	 */
	public void onTgtGrpChange(ValueChangeEvent valueChangeEvent)
	{
		UIComponent uiComponent = valueChangeEvent.getComponent();
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (groupSelect == GROUP_TGTS_ONLY)
		{
			RulesUtil.showMsg("RECOMMAND_GROUP_TGTS_ONLY", FacesMessage.SEVERITY_WARN, uiComponent,
					facesContext);
		}
	}

	public void setGroupSelect(int groupSelect)
	{
		this.groupSelect = groupSelect;
	}

	public int getGroupSelect()
	{
		return groupSelect;
	}

	public void setExcludedTargets(List<TargetSelectorTarget> excludedTargets)
	{
		this.excludedTargets = excludedTargets;
	}

	public List<TargetSelectorTarget> getExcludedTargets()
	{
		return excludedTargets;
	}

	public Map<String, Object> getTgtParams()
	{
		return tgtParams;
	}

	public void setExcludedTargets_allTgts(List<TargetSelectorTarget> excludedTargets_allTgts)
	{
		this.excludedTargets_allTgts = excludedTargets_allTgts;
	}

	public List<TargetSelectorTarget> getExcludedTargets_allTgts()
	{
		return excludedTargets_allTgts;
	}

	public void setExcludedTargets_allTgtOfTypes(List<TargetSelectorTarget> excludedTargets_allTgtOfTypes)
	{
		this.excludedTargets_allTgtOfTypes = excludedTargets_allTgtOfTypes;
	}

	public List<TargetSelectorTarget> getExcludedTargets_allTgtOfTypes()
	{
		return excludedTargets_allTgtOfTypes;
	}

	public void setExcludedTargets_spTgts(List<TargetSelectorTarget> excludedTargets_spTgts)
	{
		this.excludedTargets_spTgts = excludedTargets_spTgts;
	}

	public List<TargetSelectorTarget> getExcludedTargets_spTgts()
	{
		return excludedTargets_spTgts;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public String getMode()
	{
		return mode;
	}

	public void setSelectionDetails(SrcObjSelection _selectionDetails)
	{
		this._selectionDetails = _selectionDetails;
	}

	public SrcObjSelection getSelectionDetails()
	{
		return _selectionDetails;
	}

	

	public Map<String, Object> getParameterMap()
	{
		return parameterMap;
	}


	public void setIsView(boolean isView)
	{
		this.isView = isView;
	}

	public boolean isIsView()
	{
		return isView;
	}
	
	/**
	 * Only marks the choice component valid; the new value is not stored by this listener.
	 */
	public void onTgtTypesValueChange(ValueChangeEvent valueChangeEvent)
	{
		UIComponent uIComponent = valueChangeEvent.getComponent();
		FacesContext context = FacesContext.getCurrentInstance();
		List<String> tgtTypes = (List) valueChangeEvent.getNewValue();
		RichSelectManyChoice typeChoice = (RichSelectManyChoice) uIComponent;
		typeChoice.setValid(true);
	}

	/**
	 *  Listener to listen specific targets check box events
	 *  @param valueChangeEvent event from UI
	 */

	public void onSpTgtValueChange(ValueChangeEvent valueChangeEvent)
	{
		resetLifeCycleStatus();
		boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		if (newValue)
		{
			tgtChoiceRequired = false;
		}
	}

	/**
	 *  Listener to listen all targets check box events
	 *  @param valueChangeEvent event from UI
	 */
	public void onAllTgtValueChange(ValueChangeEvent valueChangeEvent)
	{
		resetLifeCycleStatus();
		boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		if (newValue)
		{
			tgtChoiceRequired = false;
		}
	}

	/**
	 * Only resets the flags when the status list is null or empty, so a chosen list keeps the
	 * checkbox on when the option changes.
	 */
	private void resetLifeCycleStatus()
	{
		if (lfStatusList == null || lfStatusList.size() == 0)
		{
			lfStatusChk = false;
			LfValuesRequired = false;
		}
	}

	/**
	 *  Listener to listen all targets of type check box events
	 *  @param valueChangeEvent event from UI
	 */
	public void onAllTgtOfTypeValueChange(ValueChangeEvent valueChangeEvent)
	{
		resetLifeCycleStatus();
		boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		if (newValue)
		{
			tgtChoiceRequired = true;
		}
		else
		{
			tgtChoiceRequired = false;
		}
	}

	public void setTgtChoiceRequired1(boolean tgtChoiceRequired)
	{
		this.tgtChoiceRequired = tgtChoiceRequired;
	}

	public boolean isTgtChoiceRequired()
	{
		return tgtChoiceRequired;
	}

	/**
	 *  
	 * @return Target summary labels
	 */
	public String getTgtSumLabel()
	{
		if (_allTgtSelected)
		{
			// add lifecycle status part
			if (lfStatusList != null && lfStatusList.size() != 0)
			{
				String key = "LIFECYCLE_ALL_SUM";
				String lcsString = getAllLCLabels(lfStatusList);
				return getFormattedMsg(key, new String[] { lcsString });
			}

			return RulesUtil.getLocalizedMsg("TGT_SUM_ALL_TGT");
		}
		else if (_allTgtOfTypeSelected)
		{
			String[] params = new String[] { getTgtTypesLabel() };
			if (lfStatusList != null && lfStatusList.size() != 0)
			{
				String key = "LIFECYCLE_ALL_TGT_OF_TYPE_SUM";
				String lcsString = getAllLCLabels(lfStatusList);
				return getFormattedMsg(key, new String[] { lcsString, getTgtTypesLabel() });
			}

			return RulesUtil.getLocalizedMsg("TGT_SUM_ALL_TGT_OF_TYPE", params);
		}
		else if (_specificTgtSelected)
		{
			return RulesUtil.getLocalizedMsg("TGT_SUM_SP_TGTS");
		}
		return "";
	}

	/**
	 * Format a composite message
	 * @param key
	 * @param params
	 * @return
	 */
	private String getFormattedMsg(String key, String[] params)
	{
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		String bundle = "oracle.sysman.core.event.ui.CoreEventUiMsg";
		ResourceBundle rsc = ResourceBundle.getBundle(bundle, locale);
		MessageFormat form = new MessageFormat(rsc.getString(key), locale);
		return form.format(params);
	}

	/**
	 *  
	 * @param l Life cycle status code list 
	 * @return A list of localized life cycle status seperated by comma 
	 */
	private String getAllLCLabels(List l)
	{
		String s = "";
		if (l != null && l.size() != 0)
		{
			int c = 0;
			for (Object o : l)
			{
				s = s + (c > 0 ? "," : "") + getLCLabel((String) o);
				c++;
			}
			return s;
		}
		return s;
	}
	public boolean isRowSelected() {
		return rowSelected;
	}
	
	/**
	 * Set by onRowSelect and cleared only in onRmTgts.
	 */
	boolean rowSelected = false;
	
	/**
	 * Looks only at rows added to the selection, so deselecting every row does not reset
	 * rowSelected.
	 */
	public void onRowSelect(SelectionEvent selectionEvent)
	{
		RichTable table = (RichTable) selectionEvent.getSource();
		RowKeySet rks = selectionEvent.getAddedSet();
		Iterator rksIterator = rks.iterator();
 
		if (rksIterator.hasNext()) {
		  rowSelected = true;
		}
		
		RulesUtil.refreshUI(table.getParent());
	}


	/**
	 * Unchecking drops the list and removes the criterion. Checking changes nothing in the model
	 * until setLfStatusList is called while the flag is true, so the order in which these setters
	 * are called matters.
	 */
	public void setLfStatusChk(boolean lfStatusChk)
	{
		this.lfStatusChk = lfStatusChk;
		if (!this.lfStatusChk)
		{
			lfStatusList = null;
		}
		if (!this.lfStatusChk)
		{
			removeLifeCycleStatus();
		}
	}

	public boolean isLfStatusChk()
	{
		return lfStatusChk;
	}
	


	public void setLfStatusList(List lfStatusList)
	{
		this.lfStatusList = lfStatusList;
		if (lfStatusChk)
		{
			storeLifeCycleStatus(lfStatusList);
		}
	}

	public List getLfStatusList()
	{
		return lfStatusList;
	}

	boolean LfValuesRequired = false;

	/**
	 * Mark the LfStatus Value component required or not.
	 * @param valueChangeEvent
	 */
	public void onLfChkValueChange(ValueChangeEvent valueChangeEvent)
	{
		boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		if (newValue)
		{
			LfValuesRequired = true;
		}
		else
		{
			LfValuesRequired = false;
		}
	}


	/**
	 * Store life cycle statuses.
	 * @param values
	 */
	private void storeLifeCycleStatus(List values)
	{
		List<AttrCriSet> listOfCS = this._selectionDetails.getAllSelections();
		AttrCriSet cs = null;
		if (listOfCS.size() > 0)
		{
			cs = listOfCS.get(0);
		}
		// Only the first criteria set is used; OR sets are not handled here
		if (cs == null)
		{
			cs = this._selectionDetails.createAttrCriSet();
			this._selectionDetails.addSelection(cs);

		}
		String attrName = "sys_target_lifecycle_status";
		AttrCriterion ac = cs.getAllCriteria().get(attrName);
		if (ac == null)
		{
			ac = cs.CreateAttrCriterion();
			ac.setAttrName(attrName);
			ac.setOperator(Operator.IN);
			ac.setValues(values);
			cs.addCriteria(ac);
		}
		else
		{
			ac.setValues(values);
		}
	}


	/**
	 * Remove Life cycle Status criteria.
	 */
	private void removeLifeCycleStatus()
	{
		List<AttrCriSet> listOfCS = this._selectionDetails.getAllSelections();
		AttrCriSet cs = null;
		if (listOfCS.size() > 0)
		{
			cs = listOfCS.get(0);
		}
		if (cs == null)
		{
			return;
		}

		String attrName = "sys_target_lifecycle_status";
		cs.rmCriteria(attrName);

	}

	public void setLfValuesRequired(boolean LfValuesRequired)
	{
		this.LfValuesRequired = LfValuesRequired;
	}

	public boolean isLfValuesRequired()
	{
		return LfValuesRequired;
	}

	/**
	 * Return localized statuses
	 * @return a list of localized statuses
	 */
	public List<SelectItem> getAllLifeCycleStatus()
	{
		if (mAllLifecycleStatus.size() == 0)
		{
			mAllLifecycleStatus = RulesUtil.getAllLifeCycleStatus();
		}

		return mAllLifecycleStatus;
	}

	/**
	 * Get the localized label for the life cycle status
	 * @param l status code
	 * @return status label.
	 */
	private String getLCLabel(String l)
	{
		for (SelectItem s : getAllLifeCycleStatus())
		{
			if (s.getValue().equals(l))
			{
				return s.getLabel();
			}
		}
		return l;
	}

	/**
	 * True only for the specific option with the flag set and no resolved targets, for example
	 * when every stored guid failed to fetch.
	 */
	public boolean isTgtBroken()
	{
		return tgtBroken && this._specificTgtSelected
				&& (this.selectedTargets == null || this.selectedTargets.size() == 0);
	}

	public void setTgtBroken(boolean value)
	{
		this.tgtBroken = value;
	}

	public void setTgtTypeBroken(boolean value)
	{
		this.tgtTypeBroken = value;
	}

	public boolean isTgtTypeBroken()
	{
		// Reported only for the all-of-type option, and only once no selected types remain.
		return tgtTypeBroken && this._allTgtOfTypeSelected
				&& (this.tgtTypes == null || this.tgtTypes.size() == 0);
	}

	/**
	 * Get broken meta data target selection message.
	 * @return  expected message
	 */
	public String getTgtBrokenMsg()
	{
		String reasonKey = "BROKEN_MSG_TARGET_IN_SELECTION_DELETED_NOPARAM";
		return RulesUtil.getEvtMsg(reasonKey, null);
	}

	/**
	 * Get broken meta data target type selection message.
	 * @return  expected message
	 */
	public String getTgtTypeBrokenMsg()
	{
		String reasonKey = "BROKEN_MSG_TARGET_TYPE_IN_SELECTION_DELETED_NOPARAM";
		return RulesUtil.getEvtMsg(reasonKey, null);
	}

	public boolean isHasViewAnyTgtPriv()
	{
		return hasViewAnyTgtPriv;
	}

	public boolean isDisableAllOptions()
	{
		return false;
	}
	
	/**
	 * Builds new row maps on each call in selectedTargets order. onRmTgts relies on the "target"
	 * key and on that order. hasMgmTgtPriv is always a single space here.
	 */
	public List<Map<String, Object>> getTgtLists()
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if(selectedTargets!=null && selectedTargets.size()>0){
			for(TargetSelectorTarget t : selectedTargets) {
				Map<String, Object> tt = new HashMap<String, Object>();
				tt.put("target", t);
				tt.put("targetName", t.getTargetName());
				tt.put("typeDisplayName", t.getTypeDisplayName());
				tt.put("hasMgmTgtPriv", " ");

				list.add(tt);
			}
		}
		return list;
	}
}
