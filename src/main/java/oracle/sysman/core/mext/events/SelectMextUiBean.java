/*
 * Backs the page that decides which metric extensions an event rule's source selection covers: all
 * of them, all of chosen target types, or specific named ones. The constructor reads the rule mode
 * and the shared SrcSelection from page flow scope. It works out which of the three choices the
 * stored criteria sets represent and loads the type list or named items from them. The setters for
 * the choice flags, target types and item list rewrite the criteria sets of that same SrcSelection
 * in place, so UI edits go straight into shared state. Table, popup and dialog handlers add, edit
 * and remove named items, and setModelUpdateText marks input it3 invalid when specific is chosen
 * but no sets exist.
 */
package oracle.sysman.core.mext.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.mext.uimodel.events.MextSelectItem;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.SrcSelection;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.sdkImpl.core.mext.model.util.PublishMextEvent;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SelectMextUiBean {

	private int srcObjType = 1;

	/**
	 * Radio state for the three choices. initUiBean sets exactly one of them true, but each setter
	 * changes only its own flag.
	 */
	private boolean _allMextSelected = true;
	private boolean _allMextOfTypeSelected = false;
	private boolean _specificMextSelected = false;

	/**
	 * Codes for the choice that initUiBean infers. NONE is treated like ALL, and initUiBean itself
	 * never produces it.
	 */
	private static final int NONE_METRIC_EXTENSIONS = 1;
	private static final int ALL_METRIC_EXTENSIONS = 2;
	private static final int TTYPE_METRIC_EXTENSIONS = 3;
	private static final int SPECIFIC_METRIC_EXTENSIONS = 4;

	private List<String> tgtTypes = new ArrayList<String>();
	/**
	 * Named items for the specific choice. It stays null until the first item is added or loaded,
	 * and handleSpecificMexts builds one criteria set per item.
	 */
	List<MextSelectItem> selectedMexts;
	private List _allTgtTypes = null;

	private RichTable mextTable;
	private RowKeySet tgtSelectedRows = null;

	private boolean isEdit = false;
	private boolean isView = false;

	/**
	 * Shared rule source data from pageFlowScope.srcData. Every selection handler mutates its
	 * criteria sets directly.
	 */
	private SrcSelection _selectionDetails = null;

	private String meName;
	private List<String> meTgtTypeList;
	/**
	 * Set by onAddMePopupFetch and read by launchMESelector to choose between updating the
	 * selected row and appending a new item.
	 */
	private boolean m_editButtonPressed;
	private Map<String, Object> parameterMap = new HashMap<String, Object>();
	boolean tgtChoiceRequired = false;
	boolean isRowSelected = false;

	/**
	 * prepareData has to run here because the setters and handlers dereference _selectionDetails
	 * without a null check.
	 */
	public SelectMextUiBean() {
		isEdit = "edit".equalsIgnoreCase(MextEvtUtils.getMode());
		isView = "view".equalsIgnoreCase(MextEvtUtils.getMode());
		prepareData();
	}

	public void setSrcObjType(int srcObjType) {
		this.srcObjType = srcObjType;
	}

	public int getSrcObjType() {
		return srcObjType;
	}

	public Map<String, Object> getParameterMap() {
		return parameterMap;
	}

	public List<MextSelectItem> getSelectedMexts() {
		return selectedMexts;
	}

	/**
	 * Replacing the list clears and rebuilds all criteria sets from the new items.
	 */
	public void setSelectedMexts(List<MextSelectItem> tgtsList) {
		this.selectedMexts = tgtsList;
		this.handleSpecificMexts();
	}

	public int getSpMextCount() {
		return this.selectedMexts.size();
	}

	/**
	 * Choosing all removes every set, walking from the end, so an empty SrcSelection stands for
	 * all extensions, which is how initUiBean reads a size of 0.
	 */
	public void setAllMextSelected(boolean _allMextSelected) {
		this._allMextSelected = _allMextSelected;
		if (_allMextSelected) {
			List<AttrCriSet> listOfCS = this._selectionDetails
					.getAllSelections();
			if (listOfCS != null && listOfCS.size() > 0) {
				for (int i = listOfCS.size() - 1; i >= 0; --i) {
					AttrCriSet attrCriSet = listOfCS.get(i);
					this._selectionDetails.rmSelection(attrCriSet);
				}
			}
		}
	}

	public boolean isAllMextSelected() {
		return _allMextSelected;
	}

	/**
	 * Empties the returned selections list in place and then rebuilds a single set holding only
	 * the target type criterion.
	 */
	public void setAllMextOfTypeSelected(boolean _allMextOfTypeSelected) {
		this._allMextOfTypeSelected = _allMextOfTypeSelected;
		if (_allMextOfTypeSelected) {
			List<AttrCriSet> listOfCS = this._selectionDetails
					.getAllSelections();
			listOfCS.clear();
			this.handleMextOfTypes();
		}

	}

	public boolean isAllMextOfTypeSelected() {
		return _allMextOfTypeSelected;
	}

	/**
	 * Turning the flag off leaves the criteria sets untouched.
	 */
	public void setSpecificMextSelected(boolean _specificMextSelected) {
		this._specificMextSelected = _specificMextSelected;
		if (_specificMextSelected) {
			this.handleSpecificMexts();
		}

	}

	public boolean isSpecificMextSelected() {
		return _specificMextSelected;
	}

	public void setTgtTypes(List<String> tgtTypes) {
		this.tgtTypes = tgtTypes;
		this.handleMextOfTypes();
	}

	/**
	 * Reuses the first criteria set or creates and adds one, then creates or updates its
	 * sys_source_obj_sub_type IN criterion. For example, with no sets and types [host, database],
	 * the result is one set with one criterion, sub_type IN [host, database].
	 */
	private void handleMextOfTypes() {
		List<AttrCriSet> listOfCS = this._selectionDetails.getAllSelections();
		AttrCriSet cs = null;
		if (listOfCS.size() > 0) {
			cs = listOfCS.get(0);
		}

		if (cs == null) {
			cs = this._selectionDetails.createAttrCriSet();
			this._selectionDetails.addSelection(cs);
		}

		String attrName = "sys_source_obj_sub_type";
		AttrCriterion ac = findAttrCriterion(cs, attrName, Operator.IN);
		if (ac == null) {
			ac = cs.CreateAttrCriterion();
			ac.setAttrName(attrName);
			ac.setOperator(Operator.IN);
			ac.setValues(this.tgtTypes);
			cs.addCriteria(ac);
		} else {
			ac.setValues(this.tgtTypes);
		}
	}

	/**
	 * Clears every set first, so an empty or null item list leaves no sets at all. Otherwise each
	 * item becomes one set of two criteria: name LIKE the item name and sub_type IN its types. Two
	 * items give two sets.
	 */
	private void handleSpecificMexts() {
		List<AttrCriSet> listOfCS = this._selectionDetails.getAllSelections();
		listOfCS.clear();
		AttrCriSet cs = null;
		if (selectedMexts == null || selectedMexts.size() == 0)
			return;
		for (MextSelectItem item : selectedMexts) {
			cs = this._selectionDetails.createAttrCriSet();
			AttrCriterion ac1 = cs.CreateAttrCriterion();
			ac1.setAttrName("sys_source_obj_name");
			ac1.setOperator(Operator.LIKE);
			ac1.setValue(item.getMextName());

			AttrCriterion ac2 = cs.CreateAttrCriterion();
			ac2.setAttrName("sys_source_obj_sub_type");
			ac2.setOperator(Operator.IN);
			ac2.setValues(item.getTargetTypes());

			cs.addCriteria(ac1);
			cs.addCriteria(ac2);

			this._selectionDetails.addSelection(cs);
		}

	}

	public List getTgtTypes() {
		return tgtTypes;
	}

	public void setAllTgtTypes(List _allTgtTypes) {
		this._allTgtTypes = _allTgtTypes;
	}

	/**
	 * Built lazily once. The list from PublishMextEvent is sorted in place and turned into
	 * SelectItems with the same value and label. Passing null to setAllTgtTypes forces a rebuild
	 * on the next call.
	 */
	@SuppressWarnings("unchecked")
	public List getAllTgtTypes() {
		if (null == _allTgtTypes) {
			List<ComparableChoiceItem> l = PublishMextEvent.getAllTgtTypes();
			List<SelectItem> items = new ArrayList<SelectItem>();
			Collections.sort(l);
			for (Object o : l) {
				ComparableChoiceItem item = (ComparableChoiceItem) o;
				SelectItem si = new SelectItem();
				si.setValue(item.getValue());
				si.setLabel(item.getLabel());
				items.add(si);
			}
			_allTgtTypes = items;
		}
		return _allTgtTypes;
	}

	/**
	 * Instance field initializers run before the constructor body, so mode is read at construction
	 * despite its position here.
	 */
	String mode = MextEvtUtils.getMode();
	/**
	 * Component ids used both to recognise the edit button as a popup launch source and to find
	 * both toolbar buttons in the view root.
	 */
	private static final String edtBtn = "edtMextBtn";
	private static final String rmBtn = "rmMextBtn";

	/**
	 * parameterMap hands the rule mode and the same SrcSelection object on under the keys
	 * actionType and srcData.
	 */
	private void prepareData() {
		_selectionDetails = (SrcSelection) AdfUtil
				.resolveVariable("pageFlowScope.srcData");
		String ruleMode = MextEvtUtils.getMode();
		parameterMap.put("actionType", ruleMode);
		parameterMap.put("srcData", _selectionDetails);
		initUiBean(_selectionDetails);
	}

	/**
	 * Only the first criteria set is inspected. No sets, or a null first set, means all. A name
	 * LIKE criterion means specific. Anything else means by type. For example, a first set holding
	 * only sub_type IN [host] yields TTYPE, and tgtTypes becomes [host].
	 */
	private void initUiBean(SrcSelection selDetails) {
		int mextSelectionType = 0;
		List<AttrCriSet> allSelections = this._selectionDetails
				.getAllSelections();
		int selectionSize = allSelections.size();
		if (selectionSize == 0) {
			// this is the same case as all mexts
			// no selection is created.
			mextSelectionType = ALL_METRIC_EXTENSIONS;
		} else {
			AttrCriSet cs = allSelections.get(0);

			if (cs == null) {
				mextSelectionType = ALL_METRIC_EXTENSIONS;
			} else {
				AttrCriterion act = findAttrCriterion(cs,
						"sys_source_obj_name", Operator.LIKE);

				if (act != null) {
					mextSelectionType = SPECIFIC_METRIC_EXTENSIONS;
				}

				// Still 0 here means the first set had no name criterion.
				if (mextSelectionType == 0) {
					mextSelectionType = TTYPE_METRIC_EXTENSIONS;
				}
			}
		}

		// sync mextSectionType to UI.
		switch (mextSelectionType) {
		case NONE_METRIC_EXTENSIONS: {
			_allMextSelected = true;
			_allMextOfTypeSelected = false;
			_specificMextSelected = false;
			break;
		}
		case ALL_METRIC_EXTENSIONS: {
			_allMextSelected = true;
			_allMextOfTypeSelected = false;
			_specificMextSelected = false;
			break;
		}
		case TTYPE_METRIC_EXTENSIONS: {
			_allMextSelected = false;
			_allMextOfTypeSelected = true;
			_specificMextSelected = false;
			break;
		}
		case SPECIFIC_METRIC_EXTENSIONS: {
			_allMextSelected = false;
			_allMextOfTypeSelected = false;
			_specificMextSelected = true;
			break;
		}
		default: {
			break;
		}

		}

		// Loads the data for the inferred choice from the same selections list.
		if (_allMextOfTypeSelected) {
			prepareAllMextsOfType(allSelections);
		}

		if (_specificMextSelected) {
			prepareSpecificMexts(allSelections);
		}

	}

	/**
	 * Choosing specific no longer requires a target type choice.
	 */
	public void onSpMextValueChange(ValueChangeEvent valueChangeEvent) {
		boolean newValue = ((Boolean) valueChangeEvent.getNewValue())
				.booleanValue();
		if (newValue) {
			this.tgtChoiceRequired = false;
		}
	}

	public void onAllMextValueChange(ValueChangeEvent valueChangeEvent) {
		boolean newValue = ((Boolean) valueChangeEvent.getNewValue())
				.booleanValue();
		if (newValue) {
			this.tgtChoiceRequired = false;
		}
	}

	/**
	 * A target type choice is required exactly while by type is selected.
	 */
	public void onAllMextOfTypeValueChange(ValueChangeEvent valueChangeEvent) {
		boolean newValue = ((Boolean) valueChangeEvent.getNewValue())
				.booleanValue();
		if (newValue) {
			this.tgtChoiceRequired = true;
		} else {
			this.tgtChoiceRequired = false;
		}
	}

	public void setTgtChoiceRequired(boolean tgtChoiceRequired) {
		this.tgtChoiceRequired = tgtChoiceRequired;
	}

	public boolean isTgtChoiceRequired() {
		return tgtChoiceRequired;
	}

	/**
	 * Returns the first criterion whose name matches ignoring case and whose operator is equal. It
	 * returns null for a null set or when nothing matches.
	 */
	private static AttrCriterion findAttrCriterion(AttrCriSet cs,
			String attributeName, Operator op) {
		AttrCriterion ac = null;
		if (cs == null)
			return ac;
		for (AttrCriterion act : cs.getAllCriteria().values()) {
			if (act.getAttrName().equalsIgnoreCase(attributeName)
					&& act.getOperator().equals(op)) {
				ac = act;
				break;
			}
		}

		return ac;
	}

	/**
	 * Falls back to an empty list when the first set has no sub_type IN criterion.
	 */
	private void prepareAllMextsOfType(List<AttrCriSet> allSelections) {
		List<String> typeList = new ArrayList<String>();
		AttrCriSet cs = allSelections.get(0);

		AttrCriterion ac = findAttrCriterion(cs, "sys_source_obj_sub_type",
				Operator.IN);
		if (ac != null) {
			typeList = ac.getValues();
		}

		tgtTypes = typeList;

	}

	/**
	 * Each set is expected to hold both the name LIKE and sub_type IN criteria, and every item is
	 * appended to any items already present.
	 */
	private void prepareSpecificMexts(List<AttrCriSet> allSelections) {
		for (AttrCriSet cs : allSelections) {
			AttrCriterion ac1 = findAttrCriterion(cs, "sys_source_obj_name",
					Operator.LIKE);
			String mextName = ac1.getValue();

			AttrCriterion ac2 = findAttrCriterion(cs, "sys_source_obj_sub_type",
					Operator.IN);
			List<String> mextTgtTypes = ac2.getValues();
			MextSelectItem item = new MextSelectItem(mextName, mextTgtTypes);
			if (null == selectedMexts) {
				selectedMexts = new ArrayList();
			}
			selectedMexts.add(item);
		}

	}

	/**
	 * Each selected row key is cast to Integer and used to fetch that row's item, which is then
	 * removed from selectedMexts. The sets are rebuilt once at the end.
	 */
	public void onRmMexts(ActionEvent actionEvent) {
		RichTable table = this.getMextTable();
		Integer rowKey = null;
		MextSelectItem row = null;
		Iterator selection = table.getSelectedRowKeys().iterator();

		while (selection.hasNext()) {
			rowKey = ((Integer) selection.next()).intValue();
			table.setRowKey(rowKey);
			row = (MextSelectItem) table.getRowData();
			selectedMexts.remove(row);

		}
		this.handleSpecificMexts();
	}

	public void setMextTable(RichTable tgtTable) {
		this.mextTable = tgtTable;
	}

	public RichTable getMextTable() {
		return mextTable;
	}

	public void setTgtSelectedRows(RowKeySet tgtSelectedRows) {
		this.tgtSelectedRows = tgtSelectedRows;
	}

	public RowKeySet getTgtSelectedRows() {
		return tgtSelectedRows;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean isIsEdit() {
		return isEdit;
	}

	public void setIsView(boolean isView) {
		this.isView = isView;
	}

	public boolean isIsView() {
		return isView;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * Acts only on the OK outcome. A null name or type list adds a warning and changes nothing.
	 */
	public void launchMESelector(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			if (getMeName() == null || getMeTgtTypeList() == null) {
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage msg = new FacesMessage(
						FacesMessage.SEVERITY_WARN, null,
						"Metric Extension name or type list is null");
				context.addMessage(null, msg);
				return;
			}
			// In edit mode only the first selected row's item is updated in place. Otherwise a new
			// item is appended.
			if (m_editButtonPressed) {
				RichTable table = this.getMextTable();
				Integer rowKey = null;
				MextSelectItem item = null;
				if (table.getSelectedRowKeys().getSize() > 0) {
					Iterator selection = table.getSelectedRowKeys().iterator();
					if (selection.hasNext()) {
						rowKey = ((Integer) selection.next()).intValue();
						table.setRowKey(rowKey);
						item = (MextSelectItem) table.getRowData();
						item.setMextName(this.getMeName());
						item.setTargetTypes(this.getMeTgtTypeList());
					}
				}
			} else {
				MextSelectItem item = new MextSelectItem(this.getMeName(),
						this.getMeTgtTypeList());
				if (selectedMexts == null)
					selectedMexts = new ArrayList<MextSelectItem>();
				selectedMexts.add(item);
			}
			// Rebuilds the criteria sets from the updated list and queues the table for partial
			// refresh.
			handleSpecificMexts();
			AdfUtil.addPartialTarget(getMextTable());
		}
	}

	public void setMeName(String meName) {
		this.meName = meName;
	}

	public String getMeName() {
		return meName;
	}

	public void setMeTgtTypeList(List<String> meTgtTypeList) {
		this.meTgtTypeList = meTgtTypeList;
	}

	public List<String> getMeTgtTypeList() {
		return meTgtTypeList;
	}

	/**
	 * A launch source whose client id contains edtBtn means edit. The name and types are preloaded
	 * from the selected rows, and with several rows the last one iterated wins. Any other launcher
	 * clears both fields for a fresh add.
	 */
	public void onAddMePopupFetch(PopupFetchEvent popupFetchEvent) {
		if (popupFetchEvent.getLaunchSourceClientId().contains(
				SelectMextUiBean.edtBtn)) {
			m_editButtonPressed = true;
			RichTable table = this.getMextTable();
			Integer rowKey = null;
			MextSelectItem row = null;
			if (table.getSelectedRowKeys().getSize() > 0) {
				Iterator selection = table.getSelectedRowKeys().iterator();

				while (selection.hasNext()) {
					rowKey = ((Integer) selection.next()).intValue();
					table.setRowKey(rowKey);
					row = (MextSelectItem) table.getRowData();
					this.setMeTgtTypeList(row.getTargetTypes());
					this.setMeName(row.getMextName());
				}
			}
		} else {
			m_editButtonPressed = false;
			this.setMeTgtTypeList(null);
			this.setMeName(null);
		}
	}

	/**
	 * Returns false when the table is unbound, has no rows or has no selected row key set.
	 */
	public boolean isRowSelected() {
		if (this.mextTable == null || this.mextTable.getRowCount() == 0
				|| this.mextTable.getSelectedRowKeys() == null)
			return false;
		return (this.mextTable.getSelectedRowKeys().size() > 0);
	}

	/**
	 * Refreshes the edit and remove buttons, then enables each one found and switches it to its
	 * enabled, hover and pressed icons.
	 */
	public void onRowSelect(SelectionEvent selectionEvent) {
		MextEvtUtils.refreshUIById(edtBtn);
		MextEvtUtils.refreshUIById(rmBtn);
		// enable edit and rm buttons.
		UIComponent rrButton = MextEvtUtils.findComponentInRoot(edtBtn);
		if (rrButton != null) {
			RichCommandToolbarButton rb = (RichCommandToolbarButton) rrButton;
			if (rb.isDisabled()) {
				rb.setDisabled(false);
			}
			// set icon.
			rb.setIcon("/images/update_ena.png");
			// set hover icon.
			rb.setHoverIcon("/images/update_ovr.png");
			// set depressed icon.
			rb.setDepressedIcon("/images/update_dwn.png");

		}

		rrButton = MextEvtUtils.findComponentInRoot(rmBtn);
		if (rrButton != null) {
			RichCommandToolbarButton rb = (RichCommandToolbarButton) rrButton;
			if (rb.isDisabled()) {
				rb.setDisabled(false);
			}
			// set icon.
			rb.setIcon("/images/delete_ena.png");
			// set hover icon.
			rb.setHoverIcon("/images/delete_ovr.png");
			// set depressed icon.
			rb.setDepressedIcon("/images/delete_dwn_2.png");
		}
	}

	/**
	 * RandomValueSetter forwards the hidden field's submitted value here. This check runs only
	 * when specific is chosen: with no criteria sets, input it3 is marked invalid and a warning is
	 * queued; otherwise it is marked valid.
	 */
	public void setModelUpdateText(String text) {
		RichInputText rad = (RichInputText) MextEvtUtils
				.findComponentInRoot("it3");
		if (this.isSpecificMextSelected()) {
			List<AttrCriSet> listOfCS = this._selectionDetails
					.getAllSelections();
			if (listOfCS == null || listOfCS.size() == 0) {
				// no mext name details inputted: invalidate submit event handling.
				rad.setValid(false);

				// set reason for invalidity: emit error FacesMessage
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage msg = new FacesMessage(
						FacesMessage.SEVERITY_WARN, null,
						"No metric extension names or patterns specified");
				context.addMessage(null, msg);
				return;
			}

			rad.setValid(true);
		}
	}
	/**
	 * Joins localized type labels with commas and no spaces, so [a, b, c] gives "A,B,C". It
	 * returns an empty string when tgtTypes is null or empty.
	 */
	public String getTgtTypesLabel(){
		StringBuffer buf = new StringBuffer();
		if(tgtTypes != null && tgtTypes.size() > 0){
			int count = 1;
			for(String type : tgtTypes){
				buf.append(TargetMetricUtil.getLocalizedTargetTypeLabel(type));
				if(count < tgtTypes.size()){
					buf.append(",");
				}
				count++;
			}
		}
		return buf.toString();
	}
	/**
	 * Checks the flags in order all, by type, then specific, and returns an empty string if none
	 * is set.
	 */
	public String getMextSumLabel(){
		if(_allMextSelected){
			return MextUiUtil.resolveString(true, "MEXT_SUM_ALL_MEXT", null);
		}else if(_allMextOfTypeSelected){
			String[] params = {getTgtTypesLabel()};
			return MextUiUtil.resolveString(true, "MEXT_SUM_ALL_MEXT_OF_TYPE", params);
		}else if(_specificMextSelected){
			return MextUiUtil.resolveString(true, "MEXT_SUM_SP_MEXTS", null);
		}else{
			//this should never happen.
			return "";
		}
	}
}
