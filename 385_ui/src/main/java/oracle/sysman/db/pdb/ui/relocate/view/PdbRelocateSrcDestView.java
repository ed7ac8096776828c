/*
 * Backs the source-and-destination step of a PDB relocation flow, working on the shared
 * PdbRelocateSrcDestState held by the train bean. Popup-fetch handlers build credential segment
 * beans for the source CDB, source host, destination CDB and destination host, and dialog handlers
 * turn the user's choice into credential references stored on the CDB beans. Once both CDB
 * credentials are set on a 12.2 or later version, the hot-clone checks on each side decide whether
 * relocation uses a database link or a backup. Target selector, file browser and database link
 * callbacks fill in the destination CDB, the reference standby, the staging locations and the link
 * name, and each asks for a partial refresh of the components that show them.
 */
package oracle.sysman.db.pdb.ui.relocate.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateSrcDestState;
import oracle.sysman.db.pdb.ui.common.DbLinkBean;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiUtil;
import oracle.sysman.db.pdb.ui.relocate.train.PdbRelocateTrainViewBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds no state of its own beyond the train bean and its state object, so every handler reads and
 * writes the shared PdbRelocateSrcDestState.
 */
public class PdbRelocateSrcDestView
{
	/**
	 * Looked up once in the constructor; onAdvanced uses it to change the train mode.
	 */
	private PdbRelocateTrainViewBean m_trainBean = null;
	/**
	 * Taken from the train bean and null when no train bean was found; the handlers below read it
	 * directly, so they depend on the constructor having found the train bean.
	 */
	private PdbRelocateSrcDestState m_srcDestState = null;
	private final static Logger s_logger = Logger
			.getLogger(PdbRelocateSrcDestView.class);

	/**
	 * Fetches the train bean registered as "trainBean" and keeps its source/destination state for
	 * the handlers that follow.
	 */
	public PdbRelocateSrcDestView()
	{
		// Get the Train Bean from the Session/Flash Scope
		m_trainBean = (PdbRelocateTrainViewBean) DbProvCommonUIUtil
				.getEMObject("trainBean", true);

		if (m_trainBean != null)
			m_srcDestState = m_trainBean.getSrcDestState();
	}

	public PdbRelocateSrcDestState getSrcDestState()
	{
		return m_srcDestState;
	}

	/**
	 * Runs when the source CDB credential popup is fetched and builds its credential segment bean,
	 * offering only the SYSDBA database credential set.
	 */
	public void initSrcCdbCredBean(PopupFetchEvent popupFetchEvent)
	{
		if (popupFetchEvent == null)
			return;

		// Built only the first time; later fetches reuse the bean already stored in state, keeping
		// what the user entered.
		if (m_srcDestState.getSrcCdbCredsBean() == null)
		{
			EMCredsSegmentBean srcCdbCredsBean = EMCredentialObjectFactory
					.createCredsSegmentBean("srcCdbInstance");

			// Setting a custom title and blank Instructions.
			srcCdbCredsBean.setTitle("");
			srcCdbCredsBean.setInstruction("");

			// Stays false unless preferred SYSDBA credentials exist for the source PDB's parent
			// CDB, in which case the bean opens with preferred credentials selected and search by
			// credential set turned on.
			boolean isSearchByCredSet = false;

			// If Preferred Credentials are Set then Preselect it.
			if (CredsUtil.isPrefCredsSet(
					"DBCredsSYSDBA",
					m_srcDestState.getSrcPdbInstance().getParentCdb().getName(),
					m_srcDestState.getSrcPdbInstance().getParentCdb().getType()))
			{
				srcCdbCredsBean.setCredSetUsageType(
						EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}
			// Preselect the Search By Creds Set
			srcCdbCredsBean.setSearchByCredSet(isSearchByCredSet);

			// We want to return SYSDBA role creds so set this to true
			srcCdbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");

			// Restricting the supported sets to "DBCredsSYSDBA" matches the name check in
			// onSelectSrcCdbCreds, which shows that set as "Preferred Credentials".
			srcCdbCredsBean.setSupportedCredSets(
					new String[] { "DBCredsSYSDBA" });

			// A failure here is only logged, so the bean is still stored and the popup still
			// opens.
			try
			{
				// Using a try block to avoid any errors while initializing the
				// Cred Segment bean. Don't want to throw the exception
				PdbRelocateUiUtil.initCredsSegBean(srcCdbCredsBean,
						m_srcDestState.getSrcPdbInstance().getParentCdb()
								.getName(),
						m_srcDestState.getSrcPdbInstance().getParentCdb()
								.getType(),
						m_srcDestState.getSrcPdbInstance().getParentCdb()
								.getType());
			} catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception occured while initializing sourceCDB credential segment bean: "
								+ e.getMessage(),
						e);
			}

			// Stored even when initialization failed, so the null check above will not rebuild it
			// on the next fetch.
			m_srcDestState.setSrcCdbCredsBean(srcCdbCredsBean);
		}
	}

	/**
	 * Handles the source CDB credential dialog: saves a newly entered credential, attaches the
	 * reference to the parent CDB, updates the displayed name, then runs the hot-clone and TDE
	 * checks.
	 */
	public void onSelectSrcCdbCreds(DialogEvent dialogEvent)
	{

		if (dialogEvent == null)
			return;

		// Cancel or any other outcome does nothing, as does a dialog opened before
		// initSrcCdbCredBean built the bean.
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok
				&& m_srcDestState.getSrcCdbCredsBean() != null)
		{
			EMCredentialReference dbCredRef = null;

			try
			{
				dbCredRef = m_srcDestState.getSrcCdbCredsBean()
						.getCredentialReference();

				// A credential typed in the dialog is saved to the repository first; an existing
				// named or preferred reference is used as is.
				if (dbCredRef.getCredReferenceType()
						.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
				{
					EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;
					EMSecurityContext.getSecurityContext();
					EMCredentialService credService = EMSecurityContext
							.getCredentialService();
					credService.saveCredentialReference(
							EMSecurityContext.getConnection(), newCredRef);
				}

				// Setting this reference is what onSelectDestCdbCreds checks before it computes
				// the relocation type.
				m_srcDestState.getSrcPdbInstance().getParentCdb()
						.setCdbCredRef(dbCredRef);

				// The named credential will have the name of selected preferred
				// credential only if it is found from the store, in this case,
				// we will get the name dynamically.
				String dbCredsName = ConfigUtil.getCredName(dbCredRef);

				// Exact, case-sensitive match; any other credential name is shown unchanged.
				if ("DBCredsSYSDBA".equals(dbCredsName))
				{
					dbCredsName = "Preferred Credentials";
				}

				m_srcDestState.setSrcCdbCredsName(dbCredsName);

				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"it1");

			} catch (SQLException e)
			{
				s_logger.severe(
						"Exception while getting connection to the EM Repository: "
								+ e.getMessage(),
						e);
				// Unlike the destination handler, a failure here returns before the hot-clone and
				// TDE checks, so neither source flag is updated.
				return;
			} catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception while getting the source CDB credential reference: "
								+ e.getMessage(),
						e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
				return;
			}

			// The hot-clone prerequisite, and so the relocation type, is only worked out for 12.2
			// or later.
			if (m_srcDestState.isDbVersionGreaterThanOrEquals122())
			{
				try
				{
					boolean srcPdbHotCloneable = PDBConfigUtil
							.isPdbHotCloneable(
									m_srcDestState.getSrcPdbInstance()
											.getParentCdb().getName(),
									m_srcDestState.getSrcPdbInstance()
											.getParentCdb().getType(),
									dbCredRef.getCredential(),
									EMSecurityContext.getConnection());
					m_srcDestState.setSrcHotClonePrereq(srcPdbHotCloneable);

					// The relocation type needs both sides' prerequisites, so it is computed here
					// only if the destination credential is already set; otherwise
					// onSelectDestCdbCreds computes it later.
					if (m_srcDestState.getDestCdbInstance()
							.getCdbCredRef() != null)
					{
						computeRelocationType(dialogEvent);
					}
				} catch (Exception e)
				{
					// Any failure leaves the source hot-clone flag at its previous value and the
					// relocation type unchanged.
					s_logger.severe(
							"Exception while determining if source CDB has local undo configured and has archiving enabled: "
									+ e.getMessage(),
							e);
				}
			}

			try
			{
				// Checks the source PDB target itself, with the type fixed to "oracle_pdb", rather
				// than its parent CDB; a failure is only a warning and leaves the flag as it was.
				boolean srcPdbTdeEnabled = PDBConfigUtil.isTdeConfigured(
						m_srcDestState.getSrcPdbInstance().getTargetName(),
						"oracle_pdb", dbCredRef,
						EMSecurityContext.getConnection());
				m_srcDestState.getSrcPdbInstance().setTdeEnabled(srcPdbTdeEnabled);
				PdbCloneUiUtil.refreshComponentPartially(dialogEvent,
						"plam13");
				PdbCloneUiUtil.refreshComponentPartially(dialogEvent,
						"plam14");
			} catch (Exception e)
			{
				s_logger.warning(
						"Exception determining if source PDB is TDE enabled: "
								+ e.getMessage(),
						e);
			}

		}
	}

	/**
	 * Builds the source host credential bean on the first popup fetch only, offering just the
	 * normal host credential set.
	 */
	public void initSrcHostCredBean(PopupFetchEvent popupFetchEvent)
	{
		if (popupFetchEvent == null)
			return;

		if (m_srcDestState.getSrcHostCredsBean() == null)
		{
			EMCredsSegmentBean srcHostCredsBean = EMCredentialObjectFactory
					.createCredsSegmentBean("srcHostInstance");

			// Setting a custom title and blank Instructions.
			srcHostCredsBean.setTitle("");
			srcHostCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;
			String srcHostTargetName = m_srcDestState.getSrcPdbInstance()
					.getParentCdb().getHost();
			String srcHostTargetType = "host";
			// For a RAC parent CDB, credentials are looked up against a cluster target: the host
			// name is cleared and the type becomes "cluster".
			if ("rac_database"
					.equals(m_srcDestState.getSrcPdbInstance().getParentCdb()
							.getType()))
			{
				srcHostTargetName = "";
				srcHostTargetType = "cluster";
			}

			// Preferred credentials are preselected only when set for the name and type chosen
			// above, so a RAC source checks the cluster entry, not a host.
			if (CredsUtil.isPrefCredsSet(
					"HostCredsNormal",
					srcHostTargetName, srcHostTargetType))
			{
				srcHostCredsBean.setCredSetUsageType(
						EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			// Preselect the Search By Creds Set
			srcHostCredsBean.setSearchByCredSet(isSearchByCredSet);

			srcHostCredsBean.setSupportedCredSets(new String[] {
					"HostCredsNormal" });

			// The last argument stays "host" even when the lookup target type is "cluster".
			try
			{
				// Using a try block to avoid any errors while initializing the
				// Cred Segment bean. Don't want to throw the exception
				PdbRelocateUiUtil.initCredsSegBean(srcHostCredsBean,
						srcHostTargetName, srcHostTargetType, "host");
			} catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception occured while initializing credential segment bean: "
								+ e.getMessage(),
						e);
			}

			// Stored even if initialization failed, so later fetches reuse it.
			m_srcDestState.setSrcHostCredsBean(srcHostCredsBean);
		}
	}

	/**
	 * Handles the source host credential dialog, saving a new credential if needed and attaching
	 * the reference to the parent CDB, where getSrcHostFileBrowser picks it up.
	 */
	public void onSelectSrcHostCreds(DialogEvent dialogEvent)
	{
		if (dialogEvent == null)
			return;

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok
				&& m_srcDestState.getSrcHostCredsBean() != null)
		{
			EMCredentialReference srcHostCredRef;
			try
			{
				srcHostCredRef = m_srcDestState.getSrcHostCredsBean()
						.getCredentialReference();

				if (srcHostCredRef.getCredReferenceType()
						.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
				{
					EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) srcHostCredRef;
					EMSecurityContext.getSecurityContext();

					EMCredentialService credService = EMSecurityContext
							.getCredentialService();
					credService.saveCredentialReference(
							EMSecurityContext.getConnection(), newCredRef);
				}

				m_srcDestState.getSrcPdbInstance().getParentCdb()
						.setHostCredRef(srcHostCredRef);

				// The named credential will have the name of selected preferred
				// credential only if it is found from the store, in this case,
				// we will get the name dynamically.
				String credsName = ConfigUtil.getCredName(srcHostCredRef);

				// Case-insensitive here, unlike the case-sensitive SYSDBA check in the CDB
				// handlers.
				if ("HostCredsNormal"
						.equalsIgnoreCase(credsName))
				{
					credsName = "Preferred Credentials";
				}

				m_srcDestState.setSrcHostCredsName(credsName);
				// Refreshes the credential name field and the component with id "cil11".
				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"it4");
				
				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"cil11");

			} catch (SQLException e)
			{
				// Errors are logged and nothing is stored, so the parent CDB keeps any earlier
				// host credential.
				s_logger.severe(
						"Exception while getting connection to the EM Repository: "
								+ e.getMessage(),
						e);
			} catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception occurred while getting credential reference",
						e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Stores the source backup staging directory picked in the file browser.
	 */
	public void onSrcStageLocationSelection(ReturnEvent returnEvent)
	{
		if (returnEvent == null)
			return;

		String selPath = PdbRelocateUiUtil.getSelectedPath(returnEvent);

		// A null path leaves the stored location and the field unchanged.
		if (selPath != null)
		{
			m_srcDestState.setSrcBkpStageLoc(selPath);
			PdbRelocateUiUtil.refreshComponentPartially(returnEvent,
					"it15");
		}
	}

	/**
	 * Configures a single-select target selector for the destination CDB, listing database and RAC
	 * database targets.
	 */
	public void prepareCdbTargetSelector(ActionEvent ae)
	{
		if (ae == null)
			return;

		// Setup the lists
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("oracle_database");
		targetTypeList.add("rac_database");

		// Create the bean
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

		// Setup the target selector bean for the different fields
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		targetSelectorSearchBean.setTargetTypes(targetTypeList);
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		targetSelectorSearchBean.setIncludeSimpleSearch(true);
		targetSelectorUIBean.setSimpleSearchFilters(3);
		targetSelectorUIBean.setSingleSelect(true);

		List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME));
		// Adds a column read from each target's "DBVersion" property next to the standard name,
		// status, type and host columns.
		columnsList
				.add(new PropertyTargetSelectorColumn(
						PdbRelocateUiUtil.getResourceString("VERSION"),
						"DBVersion"));

		targetSelectorUIBean.setColumns(columnsList);
		CdbTargetBean srcCdbBean = m_srcDestState.getSrcPdbInstance()
				.getParentCdb();

		// The hidden SQL filter is built from the source CDB's version and GUID and cannot be
		// removed by the user in the selector.
		String cdbTargetSql = PDBConfigUtil.getSqlForListOfCdbs(
				srcCdbBean.getDbVersion(), srcCdbBean.getTargetGuid());

		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
		SQLTargetFilter sqlfilter = new SQLTargetFilter(cdbTargetSql);
		sqlfilter.setActive(true);
		filterGroups.add(sqlfilter);

		targetSelectorSearchBean.setHiddenFilters(filterGroups);

		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

		// Hands the configured bean to the selector; the result comes back through
		// returnFromCdbTargetSelector.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Callback for dialog return events
	 * 
	 * @param re
	 */
	public void returnFromCdbTargetSelector(ReturnEvent re)
	{
		// Basic null check .
		if (re == null)
		{
			return;
		}
		// The selector returns its UI bean; a null bean, an empty selection or a null first entry
		// ends the callback with nothing changed.
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

		if (bean == null)
			return;

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if (targets == null || targets.isEmpty())
		{
			return;
		}

		// Single select means only the first entry is used.
		TargetSelectorTarget selectedTarget = targets.get(0);
		if (selectedTarget == null)
		{
			return;
		}

		// clear the dependent non-editable fields
		m_srcDestState.setDestCdbCredsName(null);
		m_srcDestState.setDestHostCredsName(null);
		m_srcDestState.setUpgrade(false);
		m_srcDestState.setDestStdbysConfigured(false);
		m_srcDestState.setDestStdbyFilteredList(null);
		m_srcDestState.setDestRefStdbyCdbTgtName(null);
		m_srcDestState.setDestRefStdbyCdbTgtType(null);

		// Only the GUID of the selected target is passed on; the destination version below is read
		// only after the state has been given this new GUID.
		m_srcDestState.setDestCdbDetails(selectedTarget.getTargetGUID());
		String srcVersion = m_srcDestState.getSrcPdbInstance()
				.getParentCdb().getDbVersion();
		String destVersion = m_srcDestState.getDestCdbInstance()
				.getDbVersion();
		// The upgrade flag is set from a comparison of the source and destination versions.
		m_srcDestState
				.setUpgrade(DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion));

		// The destination PDB name is the source PDB name in upper case, and the display name adds
		// the selected target's display name, for example target "cdb2" and PDB "sales" give
		// "SALES" and "cdb2_SALES".
		String destPdbName = m_srcDestState.getSrcPdbInstance()
				.getName()
				.toUpperCase();
		m_srcDestState.setDestPdbName(destPdbName);
		String destPdbDisplayName = selectedTarget.getDisplayName() + "_"
				+ destPdbName;
		m_srcDestState.setDestPdbDisplayName(destPdbDisplayName);

		PdbRelocateUiUtil.refreshComponentPartially(re,
				"ph1");
		PdbRelocateUiUtil.refreshComponentPartially(re,
				"ph4");
	}

	/**
	 * Configures a single-select selector for the reference standby, with a fixed header and
	 * instruction text and no version column.
	 */
	public void prepareStdbyTargetSelector(ActionEvent ae)
	{
		if (ae == null)
			return;

		// Setup the lists
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("oracle_database");
		targetTypeList.add("rac_database");

		// Create the bean
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

		// Setup the target selector bean for the different fields
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		targetSelectorSearchBean.setTargetTypes(targetTypeList);
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		targetSelectorSearchBean.setIncludeSimpleSearch(true);
		targetSelectorUIBean.setSimpleSearchFilters(3);
		targetSelectorUIBean.setSingleSelect(true);
		targetSelectorUIBean.setPageHeader("Select Reference Standby");
		targetSelectorUIBean.setInstructionalText(
				"Search non-cascaded physical standby databases.");

		List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
		columnsList
				.add(new TargetSelectorColumn(
						TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME
								.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME));

		targetSelectorUIBean.setColumns(columnsList);

		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
		// Unlike the CDB selector, the hidden filter is a list of targets from state, so only the
		// destination standbys collected there can be chosen.
		List<TargetInstance> tgtsList = m_srcDestState
				.getDestStdbyFilteredList();
		ListJavaTargetFilter javaFilter = new ListJavaTargetFilter(tgtsList);
		javaFilter.setActive(true);
		filterGroups.add(javaFilter);

		targetSelectorSearchBean.setHiddenFilters(filterGroups);

		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Callback for dialog return events
	 * 
	 * @param re
	 */
	public void returnFromStdbyTargetSelector(ReturnEvent re)
	{
		// Basic null check .
		if (re == null)
		{
			return;
		}
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

		if (bean == null)
			return;

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if (targets == null || targets.isEmpty())
		{
			return;
		}

		TargetSelectorTarget selectedTarget = targets.get(0);
		if (selectedTarget == null)
		{
			return;
		}

		// Only the target name and type of the first selected standby are kept.
		m_srcDestState.setDestRefStdbyCdbTgtName(selectedTarget.getTargetName());
		m_srcDestState.setDestRefStdbyCdbTgtType(selectedTarget.getTargetType());

		PdbRelocateUiUtil.refreshComponentPartially(re,
				"plam16");
	}

	/**
	 * Rebuilt on every popup fetch, unlike the source CDB bean, so it always uses the destination
	 * CDB currently in state; earlier input in the dialog is not kept.
	 */
	public void initDestCdbCredBean(PopupFetchEvent popupFetchEvent)
	{
		if (popupFetchEvent == null)
			return;

		EMCredsSegmentBean destCdbCredsBean = EMCredentialObjectFactory
				.createCredsSegmentBean("destCdbInstance");

		// Setting a custom title and blank Instructions.
		destCdbCredsBean.setTitle("");
		destCdbCredsBean.setInstruction("");

		boolean isSearchByCredSet = false;
		// If Preferred Credentials are Set then Preselect it.
		CdbTargetBean cdb = m_srcDestState.getDestCdbInstance();
		if (CredsUtil.isPrefCredsSet(
				"DBCredsSYSDBA", cdb.getName(), cdb.getType()))
		{
			destCdbCredsBean.setCredSetUsageType(
					EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
		}
		// Preselect the Search By Creds Set
		destCdbCredsBean.setSearchByCredSet(isSearchByCredSet);

		// We want to return SYSDBA role creds so set this to true
		destCdbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");

		destCdbCredsBean.setSupportedCredSets(
				new String[] { "DBCredsSYSDBA" });

		try
		{
			// Using a try block to avoid any errors while initializing the
			// Cred Segment bean. Don't want to throw the exception
			PdbRelocateUiUtil.initCredsSegBean(destCdbCredsBean,
					cdb.getName(), cdb.getType(),
					cdb.getType());
		} catch (EMCredentialException e)
		{
			s_logger.severe(
					"Exception occured while initializing credential segment bean: "
							+ e.getMessage(),
					e);
		}
		m_srcDestState.setDestCdbCredsBean(destCdbCredsBean);
	}

	/**
	 * Handles the destination CDB credential dialog the same way as the source one, but checks
	 * hot-clone prerequisites on the destination CDB and TDE on the destination CDB itself.
	 */
	public void onSelectDestCdbCreds(DialogEvent dialogEvent)
	{
		if (dialogEvent == null)
			return;

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok
				&& m_srcDestState.getDestCdbCredsBean() != null)
		{
			EMCredentialReference dbCredRef = null;
			try
			{

				dbCredRef = m_srcDestState.getDestCdbCredsBean()
						.getCredentialReference();

				if (dbCredRef.getCredReferenceType()
						.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
				{
					EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;
					EMSecurityContext.getSecurityContext();

					EMCredentialService credService = EMSecurityContext
							.getCredentialService();
					Connection reposConn = EMSecurityContext.getConnection();
					credService.saveCredentialReference(reposConn, newCredRef);
				}

				m_srcDestState.getDestCdbInstance().setCdbCredRef(dbCredRef);

				// The named credential will have the name of selected preferred
				// credential only if it is found from the store, in this case,
				// we will get the name dynamically.
				String dbCredsName = ConfigUtil.getCredName(dbCredRef);

				if ("DBCredsSYSDBA".equals(dbCredsName))
				{
					dbCredsName = "Preferred Credentials";
				}

				m_srcDestState.setDestCdbCredsName(dbCredsName);

				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"it11");
				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"cil7");

				// Done inside the main try, so a credential or connection failure above skips the
				// hot-clone check.
				if (m_srcDestState.isDbVersionGreaterThanOrEquals122())
				{
					try
					{
						boolean destPdbHotCloneable = PDBConfigUtil
								.isPdbHotCloneable(
										m_srcDestState.getDestCdbInstance()
												.getName(),
										m_srcDestState.getDestCdbInstance()
												.getType(),
										dbCredRef.getCredential(),
										EMSecurityContext.getConnection());
						m_srcDestState.setDestHotClonePrereq(destPdbHotCloneable);
						// Mirrors onSelectSrcCdbCreds: whichever credential is set second triggers
						// computeRelocationType.
						if (m_srcDestState.getSrcPdbInstance()
								.getParentCdb().getCdbCredRef() != null)
						{
							computeRelocationType(dialogEvent);
						}
					} catch (Exception e)
					{
						s_logger.severe(
								"Exception while determining if destination CDB has local undo configured and has archiving enabled: "
										+ e.getMessage(),
								e);
					}
				}

			} catch (SQLException e)
			{
				s_logger.severe(
						"Exception while getting connection to the EM Repository: "
								+ e.getMessage(),
						e);
			} catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception while getting the destination database credential reference: "
								+ e.getMessage(),
						e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			}

			// Runs even after a failure above, since this handler does not return early; only the
			// listed exception types are caught here.
			try
			{
				boolean destCdbTdeEnabled = PDBConfigUtil
						.isTdeConfigured(
								m_srcDestState.getDestCdbInstance().getName(),
								m_srcDestState.getDestCdbInstance().getType(),
								dbCredRef,
								EMSecurityContext.getConnection());
				m_srcDestState.getDestCdbInstance().setTdeEnabled(destCdbTdeEnabled);
				PdbCloneUiUtil.refreshComponentPartially(dialogEvent,
						"plam14");
			} catch (EMCredentialException | InvalidArgumentException
					| SQLException | TargetException | WalletException e)
			{
				s_logger.warning(
						"Exception while checking if destination CDB is TDE enabled: "
								+ e.getMessage(),
						e);
			}
		}
	}

	/**
	 * Chooses "USING_DBLINK" only when both the source and destination hot-clone prerequisites are
	 * true, otherwise "USING_BACKUP"; for example source true and destination false gives a backup
	 * relocation.
	 */
	private void computeRelocationType(DialogEvent dialogEvent)
	{
		if (m_srcDestState.isSrcHotClonePrereq()
				&& m_srcDestState.isDestHotClonePrereq())
		{
			m_srcDestState.setRelocationType(
					"USING_DBLINK");
		} else
		{
			m_srcDestState.setRelocationType(
					"USING_BACKUP");
		}
		// Refreshes the same ids as returnFromCdbTargetSelector so the sections that depend on the
		// relocation type redraw.
		PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
				"ph1");
		PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
				"ph4");
	}

	/**
	 * Builds the destination host credential bean anew on each popup fetch, using the destination
	 * CDB currently in state.
	 */
	public void initDestHostCredBean(PopupFetchEvent popupFetchEvent)
	{
		if (popupFetchEvent == null)
			return;

		EMCredsSegmentBean destHostCredsBean = EMCredentialObjectFactory
				.createCredsSegmentBean("destHostInstance");

		// Setting a custom title and blank Instructions.
		destHostCredsBean.setTitle("");
		destHostCredsBean.setInstruction("");

		boolean isSearchByCredSet = false;
		CdbTargetBean cdb = m_srcDestState.getDestCdbInstance();
		String destHostTargetName = cdb.getHost();
		String destHostTargetType = "host";
		// Same RAC rule as the source host: the name is cleared and credentials are looked up
		// against "cluster".
		if ("rac_database".equals(cdb.getType()))
		{
			destHostTargetName = "";
			destHostTargetType = "cluster";
		}

		if (CredsUtil.isPrefCredsSet(
				"HostCredsNormal",
				destHostTargetName, destHostTargetType))
		{
			destHostCredsBean.setCredSetUsageType(
					EMCredentialService.CredSetType.Preferred);
			isSearchByCredSet = true;
		}

		// Preselect the Search By Creds Set
		destHostCredsBean.setSearchByCredSet(isSearchByCredSet);

		destHostCredsBean.setSupportedCredSets(new String[] {
				"HostCredsNormal" });

		try
		{
			// Using a try block to avoid any errors while initializing the
			// Cred Segment bean. Don't want to throw the exception
			PdbRelocateUiUtil.initCredsSegBean(destHostCredsBean,
					destHostTargetName, destHostTargetType,
					"host");
		} catch (EMCredentialException e)
		{
			s_logger.severe(
					"Exception occured while initializing credential segment bean: "
							+ e.getMessage(),
					e);
		}

		m_srcDestState.setDestHostCredsBean(destHostCredsBean);
	}

	/**
	 * Handles the destination host credential dialog; the stored reference is what
	 * getDestHostFileBrowser passes to the file browser.
	 */
	public void onSelectDestHostCreds(DialogEvent dialogEvent)
	{
		if (dialogEvent == null)
			return;

		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok
				&& m_srcDestState.getDestHostCredsBean() != null)
		{
			EMCredentialReference destHostCredRef;
			try
			{
				destHostCredRef = m_srcDestState.getDestHostCredsBean()
						.getCredentialReference();
				if (destHostCredRef.getCredReferenceType()
						.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
				{
					EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) destHostCredRef;
					EMSecurityContext.getSecurityContext();

					EMCredentialService credService = EMSecurityContext
							.getCredentialService();
					credService.saveCredentialReference(
							EMSecurityContext.getConnection(), newCredRef);
				}

				m_srcDestState.getDestCdbInstance().setHostCredRef(destHostCredRef);

				// The named credential will have the name of selected preferred
				// credential only if it is found from the store, in this case,
				// we will get the name dynamically.
				String credsName = ConfigUtil.getCredName(destHostCredRef);

				// "HostCredsNormal" in any case is shown as "Preferred Credentials".
				if ("HostCredsNormal"
						.equalsIgnoreCase(credsName))
				{
					credsName = "Preferred Credentials";
				}

				m_srcDestState.setDestHostCredsName(credsName);
				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"it2");
				PdbRelocateUiUtil.refreshComponentPartially(dialogEvent,
						"l5");
			} catch (SQLException e)
			{
				s_logger.severe(
						"Exception while getting connection to the EM Repository: "
								+ e.getMessage(),
						e);
			} catch (EMCredentialException e)
			{
				s_logger.severe(
						"Exception occurred while getting credential reference",
						e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Stores the destination backup staging directory; a null selection is ignored.
	 */
	public void onDestStageLocationSelection(ReturnEvent returnEvent)
	{
		if (returnEvent == null)
			return;

		String selPath = PdbRelocateUiUtil.getSelectedPath(returnEvent);

		if (selPath != null)
		{
			m_srcDestState.setDestBkpStageLoc(selPath);
			PdbRelocateUiUtil.refreshComponentPartially(returnEvent,
					"it3");
		}
	}

	/*----------------------------START - RFS FileBrowser Fields-------------------------------*/
	// FileBrowser Fields
	public String getSelectionType()
	{
		// Read by the remote file browser; only one item can be picked.
		return "single";
	}

	/**
	 * Fixed display type string passed to the remote file browser.
	 */
	public String getDisplayType()
	{
		return "RFS_DIRS";
	}

	/**
	 * Supplies the source host, with its selected host credentials if any,
	 * to the remote file browser.
	 * 
	 * @return
	 */
	public ArrayList<RfbHostBean> getSrcHostFileBrowser()
	{
		// Assumes that a valid source target is selected
		String[] arrTargetNames = new String[] {
				m_srcDestState.getSrcPdbInstance().getParentCdb().getHost() };

		// The array always holds a single host, so the loop builds one bean, from the parent CDB's
		// host with surrounding spaces trimmed.
		ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
		for (int i = 0; i < arrTargetNames.length; i++)
		{
			// Any host credential chosen in onSelectSrcHostCreds is attached; without one the bean
			// is added with no credential reference.
			RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
			EMCredentialReference srcHostCredRef = m_srcDestState.getSrcPdbInstance()
					.getParentCdb().getHostCredRef();
			if (srcHostCredRef != null)
			{
				objBean.setCredentialReference(srcHostCredRef);
			}
			listTargets.add(objBean);
		}

		return listTargets;
	}

	/**
	 * Same as getSrcHostFileBrowser but for the destination CDB's host and the credential set in
	 * onSelectDestHostCreds.
	 */
	public ArrayList<RfbHostBean> getDestHostFileBrowser()
	{
		// Assumes that a valid destination target is selected
		String[] arrTargetNames = new String[] {
				m_srcDestState.getDestCdbInstance().getHost() };

		ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
		for (int i = 0; i < arrTargetNames.length; i++)
		{
			RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
			EMCredentialReference destHostCredRef = m_srcDestState.getDestCdbInstance()
					.getHostCredRef();
			if (destHostCredRef != null)
			{
				objBean.setCredentialReference(destHostCredRef);
			}
			listTargets.add(objBean);
		}

		return listTargets;

	}

	/*----------------------------END - RFS FileBrowser Fields-------------------------------*/

	public void onDbLinkSelection(ReturnEvent returnEvent)
	{
		if (returnEvent == null)
			return;

		// The return value is expected to be a DbLinkBean; when it is null the link name and field
		// stay as they were.
		DbLinkBean dbLinkBean = (DbLinkBean) returnEvent.getReturnValue();

		if (dbLinkBean != null)
		{
			m_srcDestState.setDbLink(dbLinkBean.getDbLinkName());

			PdbRelocateUiUtil.refreshComponentPartially(returnEvent,
					"it5");
		}
	}

	/**
	 * Clears the train mode on the train bean.
	 */
	public void onAdvanced(ActionEvent actionEvent)
	{
		if (actionEvent == null)
			return;

		m_trainBean.setTrainMode("");
	}

	/**
	 * True only for "USING_BACKUP"; a relocation type that was never computed gives false.
	 */
	public boolean isRelocationTypeBackup()
	{
		return "USING_BACKUP"
				.equals(m_srcDestState.getRelocationType());
	}
	
	/**
	 * Builds choice items from the names of the filtered standby targets.
	 */
	public List<SelectItem> getDestStdbyCdbList()
	{
		List<SelectItem> destStdbyCdbList =  null;
		List<TargetInstance> stdbyCdbList = m_srcDestState
				.getDestStdbyFilteredList();
		// Returns null unless there are at least two standbys; a single standby or an empty list
		// gives null, not an empty list.
		if (stdbyCdbList != null && stdbyCdbList.size() > 1)
		{
			destStdbyCdbList = new ArrayList<SelectItem>();
			for (TargetInstance iterStdbyTgtName : stdbyCdbList)
			{
				destStdbyCdbList.add(new SelectItem(iterStdbyTgtName.getName()));
			}
		}
		
		return destStdbyCdbList;
	}
}
