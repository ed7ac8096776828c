/*
 * Backs a discovery dialog where the user picks sensitive data types, application suite signatures
 * and data protection types from three ADF tables, each row carrying a Selected flag.
 * setInitialize runs the three iterators once per discovery bean and preselects rows, either by
 * each row's target-discovery flag (type TDISC) or by matching the bean's default strings.
 * actionListener routes button clicks by component id: all/none toggles, Next (copies the chosen
 * rows into the discovery bean's lists) and OK (saves on/off name lists through SDBSQLBean). Next
 * and OK leave a navigation outcome in nextAction or okAction for the matching getter to return.
 * The target selector methods set up a single-select database picker and copy the chosen target
 * into the discovery bean.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.db.sensitivedbs.model.view.SDBAppSuiteSignatureVORowImpl;
import oracle.sysman.db.sensitivedbs.model.view.SDBDataProtectionTypeVORowImpl;
import oracle.sysman.db.sensitivedbs.model.view.SDBSensitiveDataTypeVORowImpl;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SDBDiscoveryTyp extends SDBDiscovery {

	private static Logger m_log = Logger.getLogger(SDBDiscoveryTyp.class);

	protected SDBUiUtils.SDBCellValueProtectionType cvProtectionType =
		new SDBUiUtils.SDBCellValueProtectionType();

	/**
	 * Navigation outcome from the last Next click; handleNextButtonClick resets it to null first,
	 * so it stays null unless every check passed.
	 */
	private String nextAction = null;

	/**
	 * Navigation outcome from the last OK click; null unless the update succeeded.
	 */
	private String okAction = null;

	public SDBDiscoveryTyp()
	{
		super();
	}

	public SDBUiUtils.SDBCellValueProtectionType getProtectionTypeCellValue()
	{
		return cvProtectionType;
	}

	/**
	 * Called as a property setter; param is unused. The isTypesDlgInitialized guard makes later
	 * calls no-ops, so the queries are not re-run and the user's checkbox changes are not
	 * overwritten by the defaults again.
	 */
	public void setInitialize(String param)
	{
		SDBDiscoveryBean discoveryBean = getDiscoveryBean();
		if ( ! discoveryBean.isTypesDlgInitialized())
		{
			AdfUtil.invokeEL("#{bindings.ExecuteSenDataTypeIterator.execute}");
			AdfUtil.invokeEL("#{bindings.ExecuteSignatureIterator.execute}");
			AdfUtil.invokeEL("#{bindings.ExecuteProtectionIterator.execute}");
			// The flag is set before preselection, so a failure in the loops below still counts as
			// initialized.
			discoveryBean.setTypesDlgInitialized(true);

			// Preselect rows: by the target discovery flag for TDISC, otherwise from the defaults
			boolean typeTDisc = discoveryBean.getDiscoveryType().equals("TDISC");
			String defaultSencoltypes = discoveryBean.getDefaultSencoltypes();
			// For non-TDISC types a null defaults string skips preselection, which also keeps the
			// contains calls below from running on null.
			if (defaultSencoltypes != null || typeTDisc)
			{
				DCIteratorBinding typIterator = SDBUiUtils.getIterator("SDBSensitiveDataType1Iterator");
				RowSetIterator rsiTyp = typIterator.getRowSetIterator();
				// The first row is handled separately and the loop then walks the rest with
				// hasNext/next; an empty row set skips both.
				SDBSensitiveDataTypeVORowImpl rowTyp = (SDBSensitiveDataTypeVORowImpl) rsiTyp.first();
				if (rowTyp != null) {
					if (typeTDisc)
					{
						if (rowTyp.getUsedForTgtDiscovery().equals("Y"))
														rowTyp.setSelected(true);
					}
					else
					{
						String name = rowTyp.getName();
						// The test is a substring match on the whole defaults string, so any name
						// that occurs inside it counts, e.g. defaults "PHONE,EMAIL" selects a row
						// named "EMAIL" and also one named "MAIL".
						if (defaultSencoltypes.contains(name))
							rowTyp.setSelected(true);
					}
					while (rsiTyp.hasNext())
					{
						rowTyp = (SDBSensitiveDataTypeVORowImpl) rsiTyp.next();
						if (typeTDisc)
						{
							if (rowTyp.getUsedForTgtDiscovery().equals("Y"))
															rowTyp.setSelected(true);
						}
						else
						{
							String name = rowTyp.getName();
							if (defaultSencoltypes.contains(name))
								rowTyp.setSelected(true);
						}
					}
				}
				// A RowSetIterator obtained here is closed after use; the protection block below
				// instead reads the binding's current range directly.
				rsiTyp.closeRowSetIterator();
			}
			String defaultSignatures = discoveryBean.getDefaultSignatures();
			if (defaultSignatures != null || typeTDisc)
			{
				DCIteratorBinding sgnIterator = SDBUiUtils.getIterator("SDBAppSuiteSignature1Iterator");
				RowSetIterator rsiSgn = sgnIterator.getRowSetIterator();
				SDBAppSuiteSignatureVORowImpl rowSgn = (SDBAppSuiteSignatureVORowImpl) rsiSgn.first();
				if (rowSgn != null)
				{
					if (typeTDisc)
					{
						if (rowSgn.getUsedForTgtDiscovery().equals("Y"))
														rowSgn.setSelected(true);
					}
					else
					{
						String name = rowSgn.getAppSuite();
						if (defaultSignatures.contains(name))
							rowSgn.setSelected(true);
					}
					while (rsiSgn.hasNext())
					{
						rowSgn = (SDBAppSuiteSignatureVORowImpl) rsiSgn.next();
						if (typeTDisc)
						{
							if (rowSgn.getUsedForTgtDiscovery().equals("Y"))
															rowSgn.setSelected(true);
						}
						else
						{
							String name = rowSgn.getAppSuite();
							if (defaultSignatures.contains(name))
								rowSgn.setSelected(true);
						}
					}
				}
				rsiSgn.closeRowSetIterator();
			}
			String defaultProtections = discoveryBean.getDefaultProtections();
			if (defaultProtections != null || typeTDisc)
			{
				DCIteratorBinding dptIterator = SDBUiUtils.getIterator("SDBDataProtectionType1Iterator");
				// Only rows in the iterator's current range are visited, so rows outside that
				// range are never preselected.
				for (Row r : dptIterator.getAllRowsInRange())
				{
					SDBDataProtectionTypeVORowImpl rowPrt = (SDBDataProtectionTypeVORowImpl) r;
					if (typeTDisc)
					{
						if (rowPrt.getUsedForTgtDiscovery().equals("Y"))
														rowPrt.setSelected(true);
					}
					else
					{
						String id = rowPrt.getDataProtectionId();
						// Protection rows are matched by single-letter id against keywords in the
						// defaults string: L needs "OLS", R needs "REDACTION", T needs "TDE", V
						// needs "VPD"; any other id is never preselected here.
						if ((id.equals("L") && defaultProtections.contains("OLS")) ||
							(id.equals("R") && defaultProtections.contains("REDACTION")) ||
							(id.equals("T") && defaultProtections.contains("TDE")) ||
							(id.equals("V") && defaultProtections.contains("VPD")))
							rowPrt.setSelected(true);
					}
				}
			}
		}
	}

	/**
	 * Absolute client ids inside the emT and emT2 naming containers; if the page layout changes
	 * these lookups return null and callers fail on the cast result.
	 */
	public static RichTable getSenDataTypesTable()
	{
		return (RichTable) AdfUtil.findComponent("emT:emT2:typtbl");
	}

	public static RichTable getSignaturesTable()
	{
		return (RichTable) AdfUtil.findComponent("emT:emT2:sgntbl");
	}

	public static RichTable getProtectionsTable()
	{
		return (RichTable) AdfUtil.findComponent("emT:emT2:dpttbl");
	}

	/**
	 * Drives the View Types button, which selectionListener refreshes whenever the types table
	 * selection changes.
	 */
	public boolean isEnableViewTypeButton() {
		return SDBUiUtils.isOneRowSelected(getSenDataTypesTable());
	}

	/**
	 * Only events from the types table are handled. Making the clicked row current lets anything
	 * bound to the current row see it; repainting btnOpen makes the button re-read
	 * isEnableViewTypeButton.
	 */
	public void selectionListener(SelectionEvent selectionEvent)
	{
		String id = selectionEvent.getComponent().getId();
		if (id == null) return;
		if (id.contains("typtbl"))
		{
			AdfUtil.invokeEL("#{bindings.SDBSensitiveDataType1.collectionModel.makeCurrent}",
				new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

			// Enable/disable 'View Types' button
			AdfUtil.addPartialTarget("emT:emT2:btnOpen");
		}
	}

	/**
	 * Ids are matched exactly, except that a null id returns at once; an unrecognized id does
	 * nothing.
	 */
	public void actionListener(ActionEvent actionEvent)
	{
		String id = actionEvent.getComponent().getId();
		if (id == null) return;
		if (id.equals("typall") || id.equals("typnone"))
		{
			Boolean selected;
			// typall sets every row's Selected to true, typnone to false; the same pattern is used
			// for the sgn and dpt pairs below.
			if (id.equals("typall")) selected = true;
			else                    selected = false;
			DCIteratorBinding typIterator =
				SDBUiUtils.getIterator("SDBSensitiveDataType1Iterator");
			RowSetIterator rsiTyp = typIterator.getRowSetIterator();
			SDBSensitiveDataTypeVORowImpl rowTyp =
				(SDBSensitiveDataTypeVORowImpl) rsiTyp.first();
			if (rowTyp != null) {
				rowTyp.setSelected(selected);
				while (rsiTyp.hasNext())
				{
					rowTyp =(SDBSensitiveDataTypeVORowImpl) rsiTyp.next();
					rowTyp.setSelected(selected);
				}
			}
			rsiTyp.closeRowSetIterator();
			// resetStampState makes the stamped checkbox cells re-read the row values instead of
			// showing values cached from the last request.
			getSenDataTypesTable().resetStampState();
			// Only the types table also drops its row selection, which in turn disables the View
			// Types button.
			clearSenDataTypesTableSelection();
			// Repaints the surrounding box so the changed checkboxes are sent back to the browser.
			AdfUtil.addPartialTarget("emT:emT2:boxtyp");
		}
		else
		if (id.equals("sgnall") || id.equals("sgnnone"))
		{
			Boolean selected;
			if (id.equals("sgnall")) selected = true;
			else                    selected = false;
			DCIteratorBinding sgnIterator =
				SDBUiUtils.getIterator("SDBAppSuiteSignature1Iterator");
			RowSetIterator rsiSgn = sgnIterator.getRowSetIterator();
			SDBAppSuiteSignatureVORowImpl rowSgn =
				(SDBAppSuiteSignatureVORowImpl) rsiSgn.first();
			if (rowSgn != null) {
				rowSgn.setSelected(selected);
				while (rsiSgn.hasNext())
				{
					rowSgn =(SDBAppSuiteSignatureVORowImpl) rsiSgn.next();
					rowSgn.setSelected(selected);
				}
			}
			rsiSgn.closeRowSetIterator();
			getSignaturesTable().resetStampState();
			AdfUtil.addPartialTarget("emT:emT2:boxsgn");
		}
		else
		if (id.equals("dptall") || id.equals("dptnone"))
		{
			Boolean selected;
			if (id.equals("dptall")) selected = true;
			else                    selected = false;
			DCIteratorBinding dptIterator =
				SDBUiUtils.getIterator("SDBDataProtectionType1Iterator");
			// As in setInitialize, only rows in the current range are toggled.
			for (Row r : dptIterator.getAllRowsInRange())
				((SDBDataProtectionTypeVORowImpl) r).setSelected(selected);
			getProtectionsTable().resetStampState();
			AdfUtil.addPartialTarget("emT:emT2:boxdpt");
		}
		else
		if (id.equals("bNext"))
		{
			handleNextButtonClick();
		}
		else
		if (id.equals("bOk"))
		{
			handleOkButtonClick();
		}
	}

	/**
	 * Prechecks run only for DDISC: a database must be chosen and the user needs privileges to
	 * create a job with credentials on it. A failed precheck does not stop row collection, so a
	 * second error dialog can follow.
	 */
	private void handleNextButtonClick() {
		nextAction = null;

		SDBDiscoveryBean discoveryBean = getDiscoveryBean();
		boolean preChecksOk = true;
		if (discoveryBean.getDiscoveryType().equals("DDISC"))
		{
			// A database must be selected
			if (discoveryBean.getTargetGuid() == null)
			{
				String msg = SDBUiUtils.getMessage("DATABASE_REQUIRED");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
				preChecksOk = false;
			}
			else
			{
				// Check privileges on target for job creation
	            if (!SDBUiUtils.hasPrivsToCreateJobWithCreds(
	            	discoveryBean.getTargetName(), discoveryBean.getTargetType())) 
	            {
	            	String msg = SDBUiUtils.getMessage("DDISCOVERY_NEED_CR_JOB_PRIVS");
	            	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
	                preChecksOk = false;
	            }				
			}
		}
		// Re-initialize lists from the dialog
		discoveryBean.initializeLists();
		
		// Collect the selected rows
		boolean atLeastOneSelected = false;
		Boolean sgnSelected, typSelected, dptSelected;
		DCIteratorBinding typIterator =
			SDBUiUtils.getIterator("SDBSensitiveDataType1Iterator");
		RowSetIterator rsiTyp = typIterator.getRowSetIterator();
		SDBSensitiveDataTypeVORowImpl rowTyp = (SDBSensitiveDataTypeVORowImpl) rsiTyp.first();
		if (rowTyp != null) {
			typSelected = rowTyp.getSelected();
			if (typSelected != null && typSelected)
			{
				// The row objects themselves are added to the bean's lists, not their names.
				discoveryBean.getSendatatypes().add(rowTyp);
				atLeastOneSelected = true;
			}
			while (rsiTyp.hasNext())
			{
				rowTyp = (SDBSensitiveDataTypeVORowImpl) rsiTyp.next();
				typSelected = rowTyp.getSelected();
				if (typSelected != null && typSelected)
				{
					discoveryBean.getSendatatypes().add(rowTyp);
					atLeastOneSelected = true;
				}
			}
		}
		rsiTyp.closeRowSetIterator();
		DCIteratorBinding sgnIterator = SDBUiUtils.getIterator("SDBAppSuiteSignature1Iterator");
		RowSetIterator rsiSgn = sgnIterator.getRowSetIterator();
		SDBAppSuiteSignatureVORowImpl rowSgn = (SDBAppSuiteSignatureVORowImpl) rsiSgn.first();
		if (rowSgn != null)
		{
			sgnSelected = rowSgn.getSelected();
			if (sgnSelected != null && sgnSelected)
			{
				discoveryBean.getSignatures().add(rowSgn);
				atLeastOneSelected = true;
			}
			while (rsiSgn.hasNext())
			{
				rowSgn = (SDBAppSuiteSignatureVORowImpl) rsiSgn.next();
				sgnSelected = rowSgn.getSelected();
				if (sgnSelected != null && sgnSelected)
				{
					discoveryBean.getSignatures().add(rowSgn);
					atLeastOneSelected = true;
				}
			}
		}
		rsiSgn.closeRowSetIterator();
		DCIteratorBinding dptIterator =
			SDBUiUtils.getIterator("SDBDataProtectionType1Iterator");
		for (Row r : dptIterator.getAllRowsInRange())
		{
			dptSelected = ((SDBDataProtectionTypeVORowImpl) r).getSelected();
			if (dptSelected != null && dptSelected)
			{
				discoveryBean.getProtections().add(r);
				atLeastOneSelected = true;
			}
		}

		// This error is shown independently of the precheck result, so both dialogs can appear for
		// one click.
		if (!atLeastOneSelected)
		{
			String msg = SDBUiUtils.getMessage("SELECT_AT_LEAST_ONE_ENTITY");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
		}
		// Do action if everything is ok
		if (preChecksOk && atLeastOneSelected)
		{
			// MDISC goes to the target page; every other discovery type goes to the object page.
			// nextAction stays null if any check failed.
			if (discoveryBean.getDiscoveryType().equals("MDISC"))
				nextAction = "goto-sdbdisctgt";
			else
				nextAction = "goto-sdbdiscobj";
		}
	}

	/**
	 * Each row lands in exactly one of its table's on/off lists; a null Selected value counts as
	 * off. For example, three type rows with Selected true, null, false give one name in
	 * lSencoltypesOn and two in lSencoltypesOff.
	 */
	private void handleOkButtonClick() {
		// Collect the selected and unselected entries from the UI
		okAction = null;
		boolean atLeastOneSelected = false;
		Boolean sgnSelected, typSelected, dptSelected;
		ArrayList<String> lSencoltypesOn, lSencoltypesOff;
		ArrayList<String> lSignaturesOn, lSignaturesOff;
		ArrayList<String> lProtectionsOn, lProtectionsOff;
		lSencoltypesOn = new ArrayList<String>();
		lSencoltypesOff = new ArrayList<String>();
		lSignaturesOn = new ArrayList<String>();
		lSignaturesOff = new ArrayList<String>();
		lProtectionsOn = new ArrayList<String>();
		lProtectionsOff = new ArrayList<String>();
		DCIteratorBinding typIterator =
			SDBUiUtils.getIterator("SDBSensitiveDataType1Iterator");
		RowSetIterator rsiTyp = typIterator.getRowSetIterator();
		SDBSensitiveDataTypeVORowImpl rowTyp =
			(SDBSensitiveDataTypeVORowImpl) rsiTyp.first();
		if (rowTyp != null) {
			typSelected = rowTyp.getSelected();
			if (typSelected != null && typSelected)
			{ lSencoltypesOn.add(rowTyp.getName()); atLeastOneSelected = true; }
			else
			{ lSencoltypesOff.add(rowTyp.getName()); }
			while (rsiTyp.hasNext())
			{
				rowTyp =(SDBSensitiveDataTypeVORowImpl) rsiTyp.next();
				typSelected = rowTyp.getSelected();
				if (typSelected != null && typSelected)
				{ lSencoltypesOn.add(rowTyp.getName()); atLeastOneSelected = true; }
				else
				{ lSencoltypesOff.add(rowTyp.getName()); }
			}
		}
		rsiTyp.closeRowSetIterator();
		DCIteratorBinding sgnIterator =
			SDBUiUtils.getIterator("SDBAppSuiteSignature1Iterator");
		RowSetIterator rsiSgn = sgnIterator.getRowSetIterator();
		SDBAppSuiteSignatureVORowImpl rowSgn =
			(SDBAppSuiteSignatureVORowImpl) rsiSgn.first();
		if (rowSgn != null) {
			sgnSelected = rowSgn.getSelected();
			if (sgnSelected != null && sgnSelected)
			{ lSignaturesOn.add(rowSgn.getAppSuite()); atLeastOneSelected = true; }
			else
			{ lSignaturesOff.add(rowSgn.getAppSuite()); }
			while (rsiSgn.hasNext())
			{
				rowSgn =(SDBAppSuiteSignatureVORowImpl) rsiSgn.next();
				sgnSelected = rowSgn.getSelected();
				if (sgnSelected != null && sgnSelected)
				{ lSignaturesOn.add(rowSgn.getAppSuite()); atLeastOneSelected = true; }
				else
				{ lSignaturesOff.add(rowSgn.getAppSuite()); }
			}
		}
		rsiSgn.closeRowSetIterator();
		DCIteratorBinding dptIterator =
			SDBUiUtils.getIterator("SDBDataProtectionType1Iterator");
		for (Row r : dptIterator.getAllRowsInRange())
		{
			dptSelected = ((SDBDataProtectionTypeVORowImpl) r).getSelected();
			if (dptSelected != null && dptSelected)
			{
				// Protections are recorded by getDataProtectionType, not by the single-letter id
				// that setInitialize matches on.
				lProtectionsOn.add(((SDBDataProtectionTypeVORowImpl) r).getDataProtectionType());
				atLeastOneSelected = true;
			}
			else
			{
				lProtectionsOff.add(((SDBDataProtectionTypeVORowImpl) r).getDataProtectionType());
			}
		}

		// Do validations
		String msg = null;
		// The update is attempted only when at least one row in any table is on; otherwise the
		// "select at least one" message becomes the error.
		if (atLeastOneSelected) {
            try {
            	SDBSQLBean.updateTargetDiscoveryCriteria(
                        	lSencoltypesOn, lSencoltypesOff,
                        	lSignaturesOn, lSignaturesOff,
                        	lProtectionsOn, lProtectionsOff);
            } catch (Exception e) {
            	// The exception message becomes the error shown to the user. If that message is
            	// null, the exception's string form is shown instead.
            	msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
            }
		} else {
			msg = SDBUiUtils.getMessage("SELECT_AT_LEAST_ONE_ENTITY");
		}
		// On success the confirmation text is put on page flow scope under returnMsg for the
		// returned-to page, and okAction becomes goto-return; on any error okAction stays null.
		if (msg == null) {
			String returnMsg = SDBUiUtils.getMessage("AUTO_MDISC_PARAMS_UPDATED");
			SDBUiUtils.putObjectOnPageFlowScope("returnMsg", returnMsg);
			okAction = "goto-return";
		} else {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
		}
	}

	/**
	 * Read after actionListener has handled bNext; a null outcome leaves the user on the current
	 * view.
	 */
	public String getActionForNext()
	{
		return nextAction;  
	}

	public String getActionForOk()
	{
		return okAction;  
	}

	/**
	 * Clears the types table selection on every dialog event, whatever the outcome.
	 */
	public void dialogListener(DialogEvent dialogEvent)
	{
		clearSenDataTypesTableSelection();
	}

	/**
	 * The selected key set is fetched, cleared and set back on the table so the table registers
	 * the empty selection.
	 */
	private static void clearSenDataTypesTableSelection()
	{
		RowKeySet rks = getSenDataTypesTable().getSelectedRowKeys();
		rks.clear();
		getSenDataTypesTable().setSelectedRowKeys(rks);
	}

	/**
	 * Prepare target selector parameters before showing a popup LOV.
	 */
	public void prepareTargetSelector(ActionEvent actionEvent)
	{
		if (m_log.isFineEnabled())
			m_log.fine("prepareTargetSelector: " + actionEvent);
		TargetSelectorUIBean bean = new TargetSelectorUIBean();

		String msg = SDBUiUtils.getStringFromBundle("SEARCH_AND_SELECT_DATABASE");
		bean.setPageHeader(msg);
		// Single select matters: returnFromTargetSelector uses only the first returned target.
		bean.setSingleSelect(true);

		TargetSelectorSearchBean sbean = bean.getSearchBean();
		// Target types offered in the picker; the hidden filter below narrows which GUIDs are
		// actually listed.
		List<String> types = Arrays.asList(new String[] { "oracle_database", "rac_database", "oracle_pdb" });
 		sbean.setTargetTypesToChooseFrom(types);

	 	// Only offer databases licensed for db_lifecycle_mgmt, excluding CDBs, RAC members
 		// and PDBs of application roots
	 	SQLTargetFilter filter = new SQLTargetFilter();
	 	// The union has three branches returning target GUIDs: licensed non-CDB oracle_database
	 	// targets that are not RAC members, oracle_pdb targets whose associated destination is
	 	// licensed and excludes application-root members, and licensed non-CDB rac_database
	 	// targets.
	 	filter.setSql("select l.target_guid from gc_licensed_targets l, gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and tgt.target_type='oracle_database' and l.target_guid not in (select t.target_guid from gc$target t, mgmt$target_properties c where c.property_name='CDB' and c.target_guid=t.target_guid and c.property_value='YES') and l.target_guid not in (select member_target_guid from mgmt$rac_memberships where composite_target_type='rac_database' and member_target_type='oracle_database') union select source_me_guid from gc$assoc_inst_with_inverse where source_me_guid in (select target_guid from mgmt_targets where target_type='oracle_pdb') and source_me_guid not in (select td.target_guid from gc_assoc_instances a, gc$target td, mgmt$target_properties p where td.target_guid=a.dest_me_guid and a.assoc_type='app_composite_contains' and p.target_guid=td.target_guid and p.property_name='IS_ROOT' and p.property_value='YES') and dest_me_guid in (select target_guid from gc_licensed_targets where pack_name='db_lifecycle_mgmt') union select l.target_guid from gc_licensed_targets l, gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and tgt.target_type='rac_database' and l.target_guid not in (select t.target_guid from gc$target t, mgmt$target_properties c where c.property_name='CDB' and c.target_guid=t.target_guid and c.property_value='YES')");
	 	sbean.getHiddenFilters().add(filter);
	 	
		// Must run before the popup opens, since the picker reads its parameters from here.
		TargetSelectorUtils.setTargetSelectorParameters(bean);

		if (m_log.isFineEnabled())
			m_log.fine("prepareTargetSelector: done");
	}

	/**
	 * Get selected database from the popup LOV.
	 */
	public void returnFromTargetSelector(ReturnEvent returnEvent)
	{
		// Returns without changing anything when no bean or no selected target comes back.
		TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
		if (bean == null)
			return;

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if (targets == null || targets.size() == 0)
			return;

		// Set the selected target's name/GUID
		SDBDiscoveryBean discoveryBean = getDiscoveryBean();
		discoveryBean.setTargetName(targets.get(0).getTargetName());
		discoveryBean.setTargetType(targets.get(0).getTargetType());
		discoveryBean.setTargetSelectorUsed(true);
		try {
			// Name, type and the selector-used flag are already set; if building the Raw from the
			// GUID fails, the stack trace is printed and the GUID keeps its previous value.
			discoveryBean.setTargetGuid(new Raw(targets.get(0).getTargetGUID()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// resetValue drops the field's local value so it shows the newly bound database name after
		// the partial refresh.
		RichInputText fld = (RichInputText) AdfUtil.findComponent("emT:idDatabaseFromLOV");
		fld.resetValue();
		AdfUtil.addPartialTarget(fld);
	}

}
