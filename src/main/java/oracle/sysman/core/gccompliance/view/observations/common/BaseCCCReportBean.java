package oracle.sysman.core.gccompliance.view.observations.common;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * A base backing bean for the compliance reports. It keeps references to the report's filter
 * components and offers list-binding, table-selection and component-lookup helpers.
 */
public class BaseCCCReportBean extends DateTimeInputBean {
	private static Logger logger=Logger.getLogger(BaseCCCReportBean.class);

	/**
	 * To get the data model.
	 */
	public static final String DATA_CONTROLLER="CCCReportingCommonAMDataControl";
	

	public static final String JOURNAL_STAGE_TOP = "JOURNAL_STAGE_TOP";

	public static final String JOURNAL_STAGE_JOURNAL = "JOURNAL_STAGE_JOURNAL";

	public static final String JOURNAL_STAGE_DETAIL = "JOURNAL_STAGE_DETAIL";

	public static final String JOURNAL_STAGE_GROUP_SUMMARY = "JOURNAL_STAGE_GROUP_SUMMARY";

	public static final int STATUS_BLANK = 0;

	public static final int STATUS_PENDING = 1;

	public static final int STATUS_INITIALIZED = 2;

	/**
	 * Get the reporting application module from the data control
	 * 
	 * @return
	 */
	public CCCReportingCommonAMImpl getDataControl() {
		// This relies on the current binding container declaring the DATA_CONTROLLER data control.
		// If it does not, findDataControl gives no control and the chained call throws.
		DCBindingContainer bc = (DCBindingContainer) BindingContext
				.getCurrent().getCurrentBindingsEntry();
		ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
		// The cast assumes the data control's module is CCCReportingCommonAMImpl.
		return (CCCReportingCommonAMImpl) am;
	}

	/**
	 * Holds one of the STATUS_ constants, starting at STATUS_BLANK.
	 */
	protected int currentStatus = STATUS_BLANK;


	protected ComponentReference<RichSelectOneChoice> systemTargetTypeSelectionReference;

	protected ComponentReference<RichSelectOneChoice> targetTypeSelectionReference;

	protected ComponentReference<RichSelectOneChoice> entityTypeSelectionReference;


	protected ComponentReference<RichInputText> journalTypeInputReference;

	protected ComponentReference<RichInputText> journalViewInputReference;

	protected ComponentReference<RichInputText> journalLevelInputReference;

	protected ComponentReference<RichInputText> csGroupGuidsInputReference;

	protected ComponentReference<RichInputText> csGroupNamesInputReference;

	protected ComponentReference<RichInputText> csGroupGuidInputReference;

	protected ComponentReference<RichInputText> csGroupNameInputReference;

	protected ComponentReference<RichInputText> subCsGroupGuidInputReference;

	protected ComponentReference<RichInputText> subCsGroupNameInputReference;

	protected ComponentReference<RichInputText> subCsGroupFullGuidInputReference;

	protected ComponentReference<RichInputText> subCsGroupFullNameInputReference;

	protected ComponentReference<RichInputText> rootCsGuidInputReference;

	protected ComponentReference<RichInputText> rootCsNameInputReference;

	protected ComponentReference<RichInputText> rqsGuidInputReference;

	protected ComponentReference<RichInputText> rqsNameInputReference;

	protected ComponentReference<RichInputText> systemTargetGuidsInputReference;

	protected ComponentReference<RichInputText> systemTargetNamesInputReference;

	protected ComponentReference<RichInputText> systemTargetGuidInputReference;

	protected ComponentReference<RichInputText> systemTargetNameInputReference;

	protected ComponentReference<RichInputText> targetGuidInputReference;

	protected ComponentReference<RichInputText> targetNameInputReference;

	protected ComponentReference<RichInputText> entityTypeGuidInputReference;

	protected ComponentReference<RichInputText> entityTypeNameInputReference;

	protected ComponentReference<RichInputText> delimiterInputReference;

	protected ComponentReference<RichInputText> facetGuidInputReference;

	protected ComponentReference<RichInputText> facetNameInputReference;

	protected ComponentReference<RichInputText> entityIdInputReference;

	protected ComponentReference<RichInputText> entityNameInputReference;

	protected ComponentReference<RichInputText> entryTypeInputReference;

	protected ComponentReference<RichInputText> usernameInputReference;
	protected ComponentReference<RichSelectOneChoice> auditStatusSelectionReference;

	protected ComponentReference<RichInputText> obsGroupGuidInputReference;
	protected ComponentReference<RichInputText> violationGuidInputReference;
	protected ComponentReference<RichSelectOneChoice> auditStatusSelection4GroupSummaryReference;
	protected ComponentReference<RichSelectOneChoice> journalViewSelectorReference;
	protected ComponentReference<RichOutputText> tableRowCountTextReference;
	protected ComponentReference<RichTable> mainTableReference;
	protected ComponentReference<RichTable> archivedFileTableReference;
	
	protected RichTable mainTable;
	protected RichTable archivedFileTable;

	/**
	 * Set the SystemTargetTypeSelection select choice component
	 * @param systemTargetTypeSelection
	 */
	public void setSystemTargetTypeSelection(RichSelectOneChoice systemTargetTypeSelection){
		// A ComponentReference is stored instead of the component, so the bean does not hold a UI
		// component across requests. The same pattern is used by every setter below that has a
		// matching Reference field.
		systemTargetTypeSelectionReference = ComponentReference.newUIComponentReference(systemTargetTypeSelection);
	}

	/**
	 * Get the SystemTargetTypeSelection select choice component
	 * @return
	 */
	public RichSelectOneChoice getSystemTargetTypeSelection(){
		// Null until the page has bound the component. getComponent() looks the component up again
		// in the current view.
		return systemTargetTypeSelectionReference == null ?
				null : systemTargetTypeSelectionReference.getComponent();
	}


	/**
	 * Set the TargetTypeSelection select choice component
	 * @param targetTypeSelection
	 */
	public void setTargetTypeSelection(RichSelectOneChoice targetTypeSelection){
		targetTypeSelectionReference = ComponentReference.newUIComponentReference(targetTypeSelection);
	}

	/**
	 * Get the TargetTypeSelection select choice component
	 * @return
	 */
	public RichSelectOneChoice getTargetTypeSelection(){
		return targetTypeSelectionReference == null ?
				null : targetTypeSelectionReference.getComponent();
	}


	/**
	 * Set the EntityTypeSelection select choice component
	 * @param entityTypeSelection
	 */
	public void setEntityTypeSelection(RichSelectOneChoice entityTypeSelection){
		entityTypeSelectionReference = ComponentReference.newUIComponentReference(entityTypeSelection);
	}

	/**
	 * Get the EntityTypeSelection select choice component
	 * @return
	 */
	public RichSelectOneChoice getEntityTypeSelection(){
		return entityTypeSelectionReference == null ?
				null : entityTypeSelectionReference.getComponent();
	}

	/**
	 * Set the JournalViewInput input text component
	 * @param journalViewInput
	 */
	public void setJournalViewInput(RichInputText journalViewInput){
		journalViewInputReference = ComponentReference.newUIComponentReference(journalViewInput);
	}

	/**
	 * Get the JournalViewInput input text component
	 * @return
	 */
	public RichInputText getJournalViewInput(){
		return journalViewInputReference == null ?
				null : journalViewInputReference.getComponent();
	}

	/**
	 * Set the JournalTypeInput input text component
	 * @param journalTypeInput
	 */
	public void setJournalTypeInput(RichInputText journalTypeInput){
		journalTypeInputReference = ComponentReference.newUIComponentReference(journalTypeInput);
	}

	/**
	 * Get the JournalTypeInput input text component
	 * @return
	 */
	public RichInputText getJournalTypeInput(){
		return journalTypeInputReference == null ?
				null : journalTypeInputReference.getComponent();
	}

	/**
	 * Set the JournalLevelInput input text component
	 * @param journalLevelInput
	 */
	public void setJournalLevelInput(RichInputText journalLevelInput){
		journalLevelInputReference = ComponentReference.newUIComponentReference(journalLevelInput);
	}

	/**
	 * Get the JournalLevelInput input text component
	 * @return
	 */
	public RichInputText getJournalLevelInput(){
		return journalLevelInputReference == null ?
				null : journalLevelInputReference.getComponent();
	}

	/**
	 * Set the CSGroupGuids input text component
	 * @param csGroupGuidsInput
	 */
	public void setCsGroupGuidsInput(RichInputText csGroupGuidsInput){
		csGroupGuidsInputReference = ComponentReference.newUIComponentReference(csGroupGuidsInput);
	}

	/**
	 * Get the CSGroupGuids input text component
	 * @return
	 */
	public RichInputText getCsGroupGuidsInput(){
		return csGroupGuidsInputReference == null ?
				null : csGroupGuidsInputReference.getComponent();
	}

	/**
	 * Set the CSGroupNamesInput input text component
	 * @param csGroupNamesInput
	 */
	public void setCsGroupNamesInput(RichInputText csGroupNamesInput){
		csGroupNamesInputReference = ComponentReference.newUIComponentReference(csGroupNamesInput);
	}

	/**
	 * Get the CSGroupNamesInput input text component
	 * @return
	 */
	public RichInputText getCsGroupNamesInput(){
		return csGroupNamesInputReference == null ?
				null : csGroupNamesInputReference.getComponent();
	}

	/**
	 * Set the CSGroupGuidInput input text component
	 * @param csGroupGuidInput
	 */
	public void setCsGroupGuidInput(RichInputText csGroupGuidInput){
		csGroupGuidInputReference = ComponentReference.newUIComponentReference(csGroupGuidInput);
	}

	/**
	 * Get the CSGroupGuidInput input text component
	 * @return
	 */
	public RichInputText getCsGroupGuidInput(){
		return csGroupGuidInputReference == null ?
				null : csGroupGuidInputReference.getComponent();
	}

	/**
	 * Set the CSGroupNameInput input text component
	 * @param csGroupNameInput
	 */
	public void setCsGroupNameInput(RichInputText csGroupNameInput){
		csGroupNameInputReference = ComponentReference.newUIComponentReference(csGroupNameInput);
	}

	/**
	 * Get the CSGroupNameInput input text component
	 * @return
	 */
	public RichInputText getCsGroupNameInput(){
		return csGroupNameInputReference == null ?
				null : csGroupNameInputReference.getComponent();
	}

	/**
	 * Set the SubCSGroupGuidInput input text component
	 * @param subCsGroupGuidInput
	 */
	public void setSubCsGroupGuidInput(RichInputText subCsGroupGuidInput){
		subCsGroupGuidInputReference = ComponentReference.newUIComponentReference(subCsGroupGuidInput);
	}

	/**
	 * Get the SubCSGroupGuidInput input text component
	 * @return
	 */
	public RichInputText getSubCsGroupGuidInput(){
		return subCsGroupGuidInputReference == null ?
				null : subCsGroupGuidInputReference.getComponent();
	}

	/**
	 * Set the SubCsGroupNameInput input text component
	 * @param subCsGroupNameInput
	 */
	public void setSubCsGroupNameInput(RichInputText subCsGroupNameInput){
		subCsGroupNameInputReference = ComponentReference.newUIComponentReference(subCsGroupNameInput);
	}

	/**
	 * Get the SubCsGroupNameInput input text component
	 * @return
	 */
	public RichInputText getSubCsGroupNameInput(){
		return subCsGroupNameInputReference == null ?
				null : subCsGroupNameInputReference.getComponent();
	}

	/**
	 * Set the SubCsGroupFullGuidInput input text component
	 * @param subCsGroupFullGuidInput
	 */
	public void setSubCsGroupFullGuidInput(RichInputText subCsGroupFullGuidInput){
		subCsGroupFullGuidInputReference = ComponentReference.newUIComponentReference(subCsGroupFullGuidInput);
	}

	/**
	 * Get the SubCsGroupFullGuidInput input text component
	 * @return
	 */
	public RichInputText getSubCsGroupFullGuidInput(){
		return subCsGroupFullGuidInputReference == null ?
				null : subCsGroupFullGuidInputReference.getComponent();
	}

	/**
	 * Set the SubCsGroupFullNameInput input text component
	 * @param subCsGroupFullNameInput
	 */
	public void setSubCsGroupFullNameInput(RichInputText subCsGroupFullNameInput){
		subCsGroupFullNameInputReference = ComponentReference.newUIComponentReference(subCsGroupFullNameInput);
	}

	/**
	 * Get the SubCsGroupFullNameInput input text component
	 * @return
	 */
	public RichInputText getSubCsGroupFullNameInput(){
		return subCsGroupFullNameInputReference == null ?
				null : subCsGroupFullNameInputReference.getComponent();
	}

	/**
	 * Set the RootCsGuidInput input text component
	 * @param rootCsGuidInput
	 */
	public void setRootCsGuidInput(RichInputText rootCsGuidInput){
		rootCsGuidInputReference = ComponentReference.newUIComponentReference(rootCsGuidInput);
	}

	/**
	 * Get the RootCsGuidInput input text component
	 * @return
	 */
	public RichInputText getRootCsGuidInput(){
		return rootCsGuidInputReference == null ?
				null : rootCsGuidInputReference.getComponent();
	}


	/**
	 * Set the RootCsNameInput input text component
	 * @param rootCsNameInput
	 */
	public void setRootCsNameInput(RichInputText rootCsNameInput){
		rootCsNameInputReference = ComponentReference.newUIComponentReference(rootCsNameInput);
	}

	/**
	 * Get the RootCsNameInput input text component
	 * @return
	 */
	public RichInputText getRootCsNameInput(){
		return rootCsNameInputReference == null ?
				null : rootCsNameInputReference.getComponent();
	}

	/**
	 * Set the RqsGuidInput input text component
	 * @param rqsGuidInput
	 */
	public void setRqsGuidInput(RichInputText rqsGuidInput){
		rqsGuidInputReference = ComponentReference.newUIComponentReference(rqsGuidInput);
	}

	/**
	 * Get the RqsGuidInput input text component
	 * @return
	 */
	public RichInputText getRqsGuidInput(){
		return rqsGuidInputReference == null ?
				null : rqsGuidInputReference.getComponent();
	}

	/**
	 * Set the RqsNameInput input text component
	 * @param rqsNameInput
	 */
	public void setRqsNameInput(RichInputText rqsNameInput){
		rqsNameInputReference = ComponentReference.newUIComponentReference(rqsNameInput);
	}

	/**
	 * Get the RqsNameInput input text component
	 * @return
	 */
	public RichInputText getRqsNameInput(){
		return rqsNameInputReference == null ?
				null : rqsNameInputReference.getComponent();
	}

	/**
	 * Set the SystemTargetGuidsInput input text component
	 * @param systemTargetGuidsInput
	 */
	public void setSystemTargetGuidsInput(RichInputText systemTargetGuidsInput){
		systemTargetGuidsInputReference = ComponentReference.newUIComponentReference(systemTargetGuidsInput);
	}

	/**
	 * Get the SystemTargetGuidsInput input text component
	 * @return
	 */
	public RichInputText getSystemTargetGuidsInput(){
		return systemTargetGuidsInputReference == null ?
				null : systemTargetGuidsInputReference.getComponent();
	}

	/**
	 * Set the SystemTargetNamesInput input text component
	 * @param systemTargetNamesInput
	 */
	public void setSystemTargetNamesInput(RichInputText systemTargetNamesInput){
		systemTargetNamesInputReference = ComponentReference.newUIComponentReference(systemTargetNamesInput);
	}

	/**
	 * Get the SystemTargetNamesInput input text component
	 * @return
	 */
	public RichInputText getSystemTargetNamesInput(){
		return systemTargetNamesInputReference == null ?
				null : systemTargetNamesInputReference.getComponent();
	}

	/**
	 * Set the SystemTargetNameInput input text component
	 * @param systemTargetNameInput
	 */
	public void setSystemTargetNameInput(RichInputText systemTargetNameInput){
		systemTargetNameInputReference = ComponentReference.newUIComponentReference(systemTargetNameInput);
	}

	/**
	 * Get the SystemTargetNameInput input text component
	 * @return
	 */
	public RichInputText getSystemTargetNameInput(){
		return systemTargetNameInputReference == null ?
				null : systemTargetNameInputReference.getComponent();
	}

	/**
	 * Set the SystemTargetGuidInput input text component
	 * @param systemTargetGuidInput
	 */
	public void setSystemTargetGuidInput(RichInputText systemTargetGuidInput){
		systemTargetGuidInputReference = ComponentReference.newUIComponentReference(systemTargetGuidInput);
	}

	/**
	 * Get the SystemTargetGuidInput input text component
	 * @return
	 */
	public RichInputText getSystemTargetGuidInput(){
		return systemTargetGuidInputReference == null ?
				null : systemTargetGuidInputReference.getComponent();
	}

	/**
	 * Set the TargetGuidInput input text component
	 * @param targetGuidInput
	 */
	public void setTargetGuidInput(RichInputText targetGuidInput){
		targetGuidInputReference = ComponentReference.newUIComponentReference(targetGuidInput);
	}

	/**
	 * Get the TargetGuidInput input text component
	 * @return
	 */
	public RichInputText getTargetGuidInput(){
		return targetGuidInputReference == null ?
				null : targetGuidInputReference.getComponent();
	}

	/**
	 * Set the TargetNameInput input text component
	 * @param targetNameInput
	 */
	public void setTargetNameInput(RichInputText targetNameInput){
		targetNameInputReference = ComponentReference.newUIComponentReference(targetNameInput);
	}

	/**
	 * Get the TargetNameInput input text component
	 * @return
	 */
	public RichInputText getTargetNameInput(){
		return targetNameInputReference == null ?
				null : targetNameInputReference.getComponent();
	}

	/**
	 * Set the EntityTypeNameInput input text component
	 * @param entityTypeNameInput
	 */
	public void setEntityTypeNameInput(RichInputText entityTypeNameInput){
		entityTypeNameInputReference = ComponentReference.newUIComponentReference(entityTypeNameInput);
	}

	/**
	 * Get the EntityTypeNameInput input text component
	 * @return
	 */
	public RichInputText getEntityTypeNameInput(){
		return entityTypeNameInputReference == null ?
				null : entityTypeNameInputReference.getComponent();
	}

	/**
	 * Set the EntityTypeGuidInput input text component
	 * @param entityTypeGuidInput
	 */
	public void setEntityTypeGuidInput(RichInputText entityTypeGuidInput){
		entityTypeGuidInputReference = ComponentReference.newUIComponentReference(entityTypeGuidInput);
	}

	/**
	 * Get the EntityTypeGuidInput input text component
	 * @return
	 */
	public RichInputText getEntityTypeGuidInput(){
		return entityTypeGuidInputReference == null ?
				null : entityTypeGuidInputReference.getComponent();
	}

	/**
	 * Set the DelimiterInput input text component
	 * @param delimiteInput
	 */
	public void setDelimiterInput(RichInputText delimiteInput){
		delimiterInputReference = ComponentReference.newUIComponentReference(delimiteInput);
	}

	/**
	 * Get the DelimiterInput input text component
	 * @return
	 */
	public RichInputText getDelimiterInput(){
		return delimiterInputReference == null ?
				null : delimiterInputReference.getComponent();
	}

	/**
	 * Set the FacetGuidInput input text component
	 * @param facetGuidInput
	 */
	public void setFacetGuidInput(RichInputText facetGuidInput){
		facetGuidInputReference = ComponentReference.newUIComponentReference(facetGuidInput);
	}

	/**
	 * Get the FacetGuidInput input text component
	 * @return
	 */
	public RichInputText getFacetGuidInput(){
		return facetGuidInputReference == null ?
				null : facetGuidInputReference.getComponent();
	}

	/**
	 * Set the FacetNameInput input text component
	 * @param facetNameInput
	 */
	public void setFacetNameInput(RichInputText facetNameInput){
		facetNameInputReference = ComponentReference.newUIComponentReference(facetNameInput);
	}

	/**
	 * Get the FacetNameInput input text component
	 * @return
	 */
	public RichInputText getFacetNameInput(){
		return facetNameInputReference == null ?
				null : facetNameInputReference.getComponent();
	}

	/**
	 * Set the EntityIdInput input text component
	 * @param entityIdInput
	 */
	public void setEntityIdInput(RichInputText entityIdInput){
		entityIdInputReference = ComponentReference.newUIComponentReference(entityIdInput);
	}

	/**
	 * Get the EntityIdInput input text component
	 * @return
	 */
	public RichInputText getEntityIdInput(){
		return entityIdInputReference == null ?
				null : entityIdInputReference.getComponent();
	}

	/**
	 * Set the EntityNameInput input text component
	 * @param entityNameInput
	 */
	public void setEntityNameInput(RichInputText entityNameInput){
		entityNameInputReference = ComponentReference.newUIComponentReference(entityNameInput);
	}

	/**
	 * Get the EntityNameInput input text component
	 * @return
	 */
	public RichInputText getEntityNameInput(){
		return entityNameInputReference == null ?
				null : entityNameInputReference.getComponent();
	}

	/**
	 * Set the EntryTypeInput input text component
	 * @param entryTypeInput
	 */
	public void setEntryTypeInput(RichInputText entryTypeInput){
		entryTypeInputReference = ComponentReference.newUIComponentReference(entryTypeInput);
	}

	/**
	 * Get the EntryTypeInput input text component
	 * @return
	 */
	public RichInputText getEntryTypeInput(){
		return entryTypeInputReference == null ?
				null : entryTypeInputReference.getComponent();
	}

	/**
	 * Set the UsernameInput input text component
	 * @param usernameInput
	 */
	public void setUsernameInput(RichInputText usernameInput){
		usernameInputReference = ComponentReference.newUIComponentReference(usernameInput);
	}

	/**
	 * Get the UsernameInput input text component
	 * @return
	 */
	public RichInputText getUsernameInput(){
		return usernameInputReference == null ?
				null : usernameInputReference.getComponent();
	}

	/**
	 * Set the AuditStatusSelection select choice component
	 * @param auditStatusSelection
	 */
	public void setAuditStatusSelection(RichSelectOneChoice auditStatusSelection){
		auditStatusSelectionReference = ComponentReference.newUIComponentReference(auditStatusSelection);
	}

	/**
	 * Get the AuditStatusSelection select choice component
	 * @return
	 */
	public RichSelectOneChoice getAuditStatusSelection(){
		return auditStatusSelectionReference == null ?
				null : auditStatusSelectionReference.getComponent();
	}

	/**
	 * Set the ObsGroupGuidInput input text component
	 * @param obsGroupGuidInput
	 */
	public void setObsGroupGuidInput(RichInputText obsGroupGuidInput){
		obsGroupGuidInputReference = ComponentReference.newUIComponentReference(obsGroupGuidInput);
	}

	/**
	 * Get the ObsGroupGuidInput input text component
	 * @return
	 */
	public RichInputText getObsGroupGuidInput(){
		return obsGroupGuidInputReference == null ?
				null : obsGroupGuidInputReference.getComponent();
	}

	/**
	 * Set the ViolationGuidInput input text component
	 */
	public void setViolationGuidInput(RichInputText violationGuidInput){
		violationGuidInputReference = ComponentReference.newUIComponentReference(violationGuidInput);
	}

	/**
	 * Get the ViolationGuidInput input text component
	 */
	public RichInputText getViolationGuidInput(){
		return violationGuidInputReference == null ?
				null : violationGuidInputReference.getComponent();
	}

	/**
	 * Set the AuditStatusSelection4GroupSummary select choice component
	 * @param auditStatusSelection4GroupSummary
	 */
	public void setAuditStatusSelection4GroupSummary(
			RichSelectOneChoice auditStatusSelection4GroupSummary){
		auditStatusSelection4GroupSummaryReference = ComponentReference.newUIComponentReference(auditStatusSelection4GroupSummary);
	}

	/**
	 * Get the AuditStatusSelection4GroupSummary select choice component
	 * @return
	 */
	public RichSelectOneChoice getAuditStatusSelection4GroupSummary(){
		return auditStatusSelection4GroupSummaryReference == null ?
				null : auditStatusSelection4GroupSummaryReference.getComponent();
	}


	/**
	 * Set the JournalViewSelector select choice component
	 * @param journalViewSelector
	 */
	public void setJournalViewSelector(RichSelectOneChoice journalViewSelector){
		journalViewSelectorReference = ComponentReference.newUIComponentReference(journalViewSelector);
	}

	/**
	 * Get the JournalViewSelector select choice component
	 * @return
	 */
	public RichSelectOneChoice getJournalViewSelector(){
		return journalViewSelectorReference == null ?
				null : journalViewSelectorReference.getComponent();
	}

	/**
	 * Set the tableRowCountTextReference
	 * @param tableRowCountText
	 */
	public void setTableRowCountText(RichOutputText tableRowCountText){
		tableRowCountTextReference = ComponentReference.newUIComponentReference(tableRowCountText);
	}

	/**
	 * Get the tableRowCountTextReference
	 */
	public RichOutputText getTableRowCountText(){
		return tableRowCountTextReference == null ?
				null : tableRowCountTextReference.getComponent();
	}


	public void setTableRowCountText(long count) {
		if(getTableRowCountText() != null) {
			// The count is substituted into the bundle's CCC_Fetched_Row_Count pattern.
			// MessageFormat applies locale number grouping, so 12345 shows as "12,345" in an
			// English locale. If the text component was never bound, the call does nothing.
			getTableRowCountText().setValue(MessageFormat.format(viewResourceBundle.getString("CCC_Fetched_Row_Count"), count));
		}
	}


	/**
	 * Setup main table instance
	 * @param mainTable
	 */
	public void setMainTable(RichTable mainTable) {
		// Unlike the input components, the tables are held directly and not through
		// mainTableReference or archivedFileTableReference.
		this.mainTable = mainTable;
	}

	/**
	 * Get main table instance
	 * @return
	 */
	public RichTable getMainTable() {
		return this.mainTable;
	}


	/**
	 * Get the selected value according to the current selection list box.
	 * @param selection Selected List box.
	 * @return
	 */
	public String getSelectedValue(RichSelectOneChoice selection, String bindingName, String attribute){
		if (selection == null){
			return null;
		}

		// -1 marks "not an index". It stays -1 when the value is null, of another type, or a
		// String that does not parse, and then the raw value is returned as a String.
		int selIntValue = -1;

		if (selection.getValue() instanceof Integer){
			selIntValue = (Integer) selection.getValue();
		}else if (selection.getValue() instanceof String){
			try{
				selIntValue = Integer.parseInt((String) selection.getValue());
			}catch(Exception e){
				selIntValue = -1;
			}
		}

		if (selIntValue != -1){
			DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
			try{
				// The bindings are refreshed before the list binding is read, so the index maps
				// onto current rows. A failed refresh is ignored and the lookup goes on with
				// whatever the binding holds.
				dcBindings.refresh();
			}catch(Exception e){}
			JUCtrlListBinding listBinding = (JUCtrlListBinding) dcBindings.get(bindingName);
			// Setting the index moves the list binding's current selection as a side effect. The
			// selected value is then read as a Row, and its attribute is taken as the result.
			listBinding.setSelectedIndex(selIntValue);
			String selectedValue = null;
			// If the selected entry is not a Row, null is returned even though a valid index was
			// found.
			if (listBinding.getSelectedValue() instanceof Row){
				Row selectedRow = (Row) listBinding.getSelectedValue();
				selectedValue = (String) selectedRow.getAttribute(attribute);
			}
			return selectedValue;
		}else{
			// This cast fails with ClassCastException when the value is neither Integer nor
			// String, for example some other Number.
			return (String) selection.getValue();
		}
	}


	/**
	 * set the selected index according to the selected value.
	 * @param selection
	 * @param bindingName
	 * @param selectedValue
	 */
	public void setSelectedValue(RichSelectOneChoice selection,
			String bindingName,
			String attribute,
			String selectedValue){

		DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		JUCtrlListBinding listBinding = (JUCtrlListBinding) dcBindings.get(bindingName);

		int rowSize = listBinding.getDisplayData().size();

		// This check comes after the binding lookup, so a missing binding or a null display list
		// throws even when selectedValue is null.
		if (selectedValue == null){
			return ;
		}

		// "option_all" maps to index 0 only when the list has rows. The loop below can still
		// override this if a row's attribute equals "option_all".
		if (selectedValue.equals("option_all") && rowSize != 0){
			selection.setValue(new Integer(0));
		}

		// Every row is visited and the last match wins, so with duplicate attribute values the
		// highest index is chosen. The loop leaves the list binding's selected index on the last
		// row, not on the match. If nothing matches, the component value is left as it was.
		for(int i = 0; i < rowSize; i++) {
			listBinding.setSelectedIndex(i);
			if (listBinding.getSelectedValue() instanceof Row){
				Row selectedRow = (Row) listBinding.getSelectedValue();
				String currentValue = (String) selectedRow.getAttribute(attribute);
				if (selectedValue.equals(currentValue)){
					selection.setValue(new Integer(i));
				}
			}

		}

	}

	/**
	 * Get selected row attribute
	 * @param attributeName
	 * @return
	 */
	public Object getSelectedRowValue(String attributeName) {
		List rowList = getSelectedRowList();
		// Assumes at least one row is selected: an empty list makes the index -1 and get() throws.
		// With several rows selected, the last row the key set iterated is the one read.
		Row row = (Row)rowList.get(rowList.size()-1);
		Object retval = row.getAttribute(attributeName);
		return retval;
	}

	/**
	 * Get selected row in the targeted table.
	 * @return
	 */
	public List getSelectedRowList() {
		List rowList = new ArrayList();

		// An absent table, a null key set or an empty selection all give an empty list, never
		// null.
		if (getMainTable() == null || getMainTable().getSelectedRowKeys() == null
			|| getMainTable().getSelectedRowKeys().getSize() == 0){
			return rowList;
		}
		RowKeySet rowKeySet = getMainTable().getSelectedRowKeys();
		if (rowKeySet != null) {
			for (Object tablerowkey : rowKeySet) {
				// The table's current row key is moved to each selected key so getRowData()
				// returns that row. The key is not restored afterwards, so the table is left
				// positioned on the last selected row.
				getMainTable().setRowKey(tablerowkey);

				// check and get the rowData from table
				JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) getMainTable().getRowData();
				// Keys whose row data cannot be resolved are skipped, so the list can be shorter
				// than the selection.
				if (rowData != null){
					rowList.add(rowData.getRow());
				}
			}
		}
		return rowList;
	}

	/**
	 * Get selected row in archived file table
	 * @return
	 */
	public List getSelectedArchivedFileTableRowList() {
		List rowList = new ArrayList();

		if (getArchivedFileTable() == null || getArchivedFileTable().getSelectedRowKeys() == null
			|| getArchivedFileTable().getSelectedRowKeys().getSize() == 0){
			return rowList;
		}
		RowKeySet rowKeySet = getArchivedFileTable().getSelectedRowKeys();
		if (rowKeySet != null) {
			for (Object tablerowkey : rowKeySet) {
				// Same positioning as for the main table: the current row key of the archived file
				// table is left on the last selected key.
				getArchivedFileTable().setRowKey(tablerowkey);

				// check and get the rowData from table
				JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) getArchivedFileTable().getRowData();
				if (rowData != null){
					rowList.add(rowData.getRow());
				}
			}
		}
		return rowList;
	}

	/**
	 * Render the component with the specified id.
	 * @param id
	 */
	public static void addPPR(String id)
	{
		UIComponent component = findComponent(id);
		// Unknown ids are ignored silently, and nothing is re-rendered.
		if(component != null)
			RequestContext.getCurrentInstance().addPartialTarget(component);
	}

	/**
	 * Get the component with the specified id.
	 * @param id
	 * @return
	 */
	public static UIComponent findComponent(String id)
	{
		UIComponent component = null;
		FacesContext facesContext = FacesContext.getCurrentInstance();
		// Outside a Faces request there is no context, so the lookup returns null instead of
		// throwing.
		if(facesContext != null)
		{
			UIComponent root = facesContext.getViewRoot();
			component = findComponent(root, id);
		}
		return component;
	}

	/**
	 * Get the component with the specified id from the base.
	 * @param base
	 * @param id
	 * @return
	 */
	private static UIComponent findComponent(UIComponent base, String id)
	{
		// This is a depth-first search over facets and children that compares plain component ids,
		// not client ids. The first match in traversal order is returned, so with duplicate ids in
		// different naming containers the earlier one wins. A null id throws NullPointerException
		// here.
		if(id.equals(base.getId()))
			return base;
		UIComponent children = null;
		UIComponent result = null;
		Iterator childrens = base.getFacetsAndChildren();
		while(childrens.hasNext() && result == null)
		{
			children = (UIComponent)childrens.next();
			if(id.equals(children.getId()))
			{
				result = children;
				break;
			}
			// Recursion depth equals the depth of the tree. Since each call already checks its own
			// base id, the check just above only saves one call.
			result = findComponent(children, id);
			if(result != null)
				break;
		}
		return result;
	}

	/**
	 * Setup archived file table instance
	 * @param archivedFileTable
	 */
	public void setArchivedFileTable(RichTable archivedFileTable) {
		this.archivedFileTable = archivedFileTable;
	}

	/**
	 * Get archived file table instance
	 * @return
	 */
	public RichTable getArchivedFileTable() {
		return this.archivedFileTable;
	}

	/**
	 * A constant true for expressions that need a boolean bean property.
	 */
	public boolean getResultTrue() {
		return true;
	}
	
	/**
	 * A constant false for expressions that need a boolean bean property.
	 */
	public boolean getResultFalse() {
		return false;
	}
}
