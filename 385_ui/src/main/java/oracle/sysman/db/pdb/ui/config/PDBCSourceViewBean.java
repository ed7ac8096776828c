/*
 * Backing bean for the source step of PDB create and clone, driven by action, popup, dialog and
 * return listeners. Each call reads or writes the shared PDBCreateBean: sometimes through
 * pageFlowScope.pdbCreateDataBean, sometimes through the PlugPDBDataBean of
 * pageFlowScope.sourcePageModel. The selectors work in pairs. A prepare method configures the
 * selector: the PDB selector by calling its prepare(), the standby selector by registering
 * parameters. The matching return listener copies the first selected target into the bean. The
 * bean's only state is the resource bundle, the link table binding and the last chosen database
 * link name. Every other property is read or written straight through to PDBCreateBean.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;
import oracle.sysman.emo.db.pdb.exception.PDBException;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PDBCSourceViewBean
{
	private static final Logger s_log = Logger.getLogger(PDBCSourceViewBean.class);
	private RichTable  m_dbLinksTable = null;
	/**
	 * Keeps its value between dialog closings. If OK is pressed with no row selected, the previous
	 * link name (or null) is written to the create bean again.
	 */
	private String     m_selected_dblink = null;
	private ResourceBundle configBundle = null;

	public PDBCSourceViewBean()
	{
		// Loaded once per bean instance with the client locale, so later locale changes are not
		// picked up.
		configBundle  = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
			NLSUtil.getClientLocale());
	}

	/***
 	 * Called when the action "Select..." is invoked.
 	 * @param ae
 	 */
	public void prepareTargetSelector(ActionEvent ae)
	{
		if(ae == null)
			return;

		PDBTargetSelector pdbTgtSel = new PDBTargetSelector();
		pdbTgtSel.setSelectRootInstance(false);

		// Sets the header of target selector pop-up.
		String header = configBundle.getString("PDB_TARGET_SELECTOR_COMMON_HEADER") + ": " + configBundle.getString(
		"PDBCREATE_TARGET_SELECTOR_HEADER");

		// Sets Search label of target selector pop-up.
		String searchLabel = configBundle.getString("PDBCREATE_TARGET_SELECTOR_SEARCH_LABEL");

		pdbTgtSel.setTargetSelectorHeader(header);
		pdbTgtSel.setTargetSelectorSearchLabel(searchLabel);
		pdbTgtSel.setTargetColumnDisplayName(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, configBundle.getString("PDB_SELECT_CLONE"));

		// Assumes pageFlowScope already holds pdbCreateDataBean. A missing entry fails at the next
		// line.
		PlugPDBDataBean dataBean =
		(PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");

		// Fetching the version of the target selected.
		String dbVersion = dataBean.getPdbCreateBean().getOraVersion();

		//For DB of version 18c and above, compare only on the major version.
		try
		{
			// Example: "19.3.0.0.0" becomes "19%". Versions below 18c pass through unchanged.
			if(PDBConfigUtil.isDbVersion18cOrGreater(dbVersion))
			{
				StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
				dbVersion = strToken.nextToken() + "%";
			}
		}
		catch(Exception e)
		{
			s_log.info("Exception while checking if DB version is greater than or equal to 18c: " + e.getMessage(), e);
		}

		pdbTgtSel.setVersionToCompare(dbVersion);

		// Chooses one of three selector types: snap clone, clone against a reference CDB with its
		// credentials when the version is exactly 12.1.0.1.0, or plain clone for every other
		// version.
		if(dataBean.getPdbCreateBean().isSnapshotClone())
		{
			pdbTgtSel.setSnapshotCloneEnabled(true);

			//snap clone
			pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_CREATE_SNAP_CLONE);
		}
		else
		{
			pdbTgtSel.setSnapshotCloneEnabled(false);

			//clone
			if(isVersion12101())
			{
				// In the 12.1.0.1.0 case, the reference CDB details must already be set on the
				// create bean.
				CDBSpecificDetails details = dataBean.getPdbCreateBean().getReferenceCDB();
				ConsolidatedDB cdb = new ConsolidatedDB(details.getCdbTargetName(), details.getCdbTargetType());

				//reference CDB
				pdbTgtSel.setCDB(cdb);
				pdbTgtSel.setDbCredRef(details.getTargetDbCreds());
				pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_CREATE_CLONE_12101);
			}
			else
			{
				pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_CREATE_CLONE);
			}
		}

		// Calling prepare() on target selector just before returning from the
		// action method.
		pdbTgtSel.prepare();
	}

	/**
	 * This method is called after the target selector pop-up dialog window is closed.
	 *
	 * @throws PDBException
	 */
	public void returnFromPdbSelector(ReturnEvent re) throws PDBException
	{
		// Uses only the first selected target. A null or empty selection leaves the source PDB
		// name unchanged.
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

		if (bean == null)
			return;

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();

		if (targets != null && targets.size() > 0)
		{
			String selectedPdbName = targets.get(0).getTargetName();
			//set the pdb name in the pdb create bean
			PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.
			resolveVariable("pageFlowScope.pdbCreateDataBean");
			PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
			pdbBean.setSrcPdbTargetName(selectedPdbName);
		}
	}

	/**
	 * This method is called to prepare and display the Ref Standby CDB target selector
	 * @param ae
	 */
	public void prepareStdbyTargetSelector(ActionEvent ae)
	{
		if(ae == null)
			return;

		// Only these two target types can be searched or chosen in the standby selector.
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("oracle_database");
		targetTypeList.add("rac_database");

		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

		//targetTypes to choose from
		targetSelectorSearchBean.setTargetTypes(targetTypeList);

		//advanced search targetTypes list
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);

		//include simple search
		targetSelectorSearchBean.setIncludeSimpleSearch(true);

		//Number of simple search filters
		targetSelectorUIBean.setSimpleSearchFilters(3);

		//single select true
		targetSelectorUIBean.setSingleSelect(true);

		//Page Heading
		targetSelectorUIBean.setPageHeader("Select Reference Standby");

		//Page description
		targetSelectorUIBean.setInstructionalText("Search non-cascaded physical standby databases.");

		//define columns
		List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();
		columnsList.add(new TargetSelectorColumn(
		TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.
		TABLE_COLUMN.TARGET_NAME));

		columnsList.add(new TargetSelectorColumn(
		TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.
		TABLE_COLUMN.CURRENT_STATUS));

		columnsList.add(new TargetSelectorColumn(
		TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.
		TABLE_COLUMN.TARGET_TYPE));

		columnsList.add(new TargetSelectorColumn(
		TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(), TargetSelectorUIBean.
		TABLE_COLUMN.HOST_NAME));

		targetSelectorUIBean.setColumns(columnsList);

		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
		// The hidden filter limits results to the standby CDB list the page model already holds,
		// so only those targets can appear.
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		List<TargetInstance> tgtsList = sourcePageModel.getStdbyCdbList();

		ListJavaTargetFilter javaFilter = new ListJavaTargetFilter(tgtsList);

		javaFilter.setActive(true);

		((List) filterGroups).add(javaFilter);

		targetSelectorSearchBean.setHiddenFilters(filterGroups);

		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

		//Initialize target selector parameters
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * This method is called after the standby target selector pop-up dialog window is closed.
	 *
	 * @param re
	 */
	public void returnFromStdbyTargetSelector(ReturnEvent re)
	{
		// Each missing piece (event, return value, selection, first target) ends the method
		// without touching the create bean. Otherwise both the name and the type of the first
		// target are stored.
		if(re == null)
			return;

		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

		if (bean == null)
			return;

		List<TargetSelectorTarget> targets = bean.getSelectedTargets();

		if (targets == null || targets.isEmpty())
			return;

		TargetSelectorTarget selectedTarget = targets.get(0);

		if(selectedTarget == null)
			return;

		if (targets != null && targets.size() > 0)
		{
			//set the reference standby CDB in the pdb create bean
			PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.
			resolveVariable("pageFlowScope.pdbCreateDataBean");
			PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
			pdbBean.setRefStdbyCdbTgtName(selectedTarget.getTargetName());
			pdbBean.setRefStdbyCdbTgtType(selectedTarget.getTargetType());
		}

	}

	/**
	 * Fetches database links only when the page model's list is null or empty, so reopening the
	 * popup reuses the list already loaded.
	 */
	public void prepareDBLinkSelector(PopupFetchEvent pfe)
	{
		if(pfe == null)
			return;

		PDBCSourcePageModel sourcePageModel =
				(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");

		//if it is not populated, do an on-the-fly refresh.
		if(sourcePageModel.getDbLinksList() == null || sourcePageModel.getDbLinksList().size() < 1)
		{
			// Called only to refresh the page model's list; its return value is not used.
			sourcePageModel.getDbLinkOptions();
		}
	}

	public void returnFromDbLinksDialog(DialogEvent ev)
	{
		// Only the OK outcome has an effect. Cancel or close leaves the create bean unchanged.
		if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			//If the user clicked 'Ok' button
			// Retrieving the selected row.
			UIXTable table = (UIXTable) ((UIXComponent)ev.getSource()).findComponent("t1");

			if (table != null)
			{
				PDBCSourcePageModel.DatabaseLinkBean selectedRow = (PDBCSourcePageModel.DatabaseLinkBean) table.getSelectedRowData();

				if (selectedRow != null)
				{
					m_selected_dblink = selectedRow.getDbLinkName();
				}
			}

			PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
			PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
			// Runs even when no table or row was found, and then writes whatever m_selected_dblink
			// already held.
			pdbBean.setDbLinkName(m_selected_dblink);
		}
	}

	public void setDbLinksTable(RichTable dbLinksTable)
	{
		m_dbLinksTable = dbLinksTable;
	}

	public RichTable getDbLinksTable()
	{
		return m_dbLinksTable;
	}

	/**
	 * Only true changes the bean; false is ignored. Together with setSnapClone this acts as a
	 * single choice: the setter that receives true sets the snapshot flag.
	 */
	public void setTypicalClone(boolean typicalClone)
	{
		if(typicalClone)
		{
			PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
			PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
			pdbBean.setSnapshotClone(false);
		}
	}

	/**
	 * Always the opposite of isSnapClone, because both read the same snapshot flag.
	 */
	public boolean isTypicalClone()
	{
		PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");

		if(!pdbDataBean.getPdbCreateBean().isSnapshotClone())
			return true;

		return false;
	}

	public void setSnapClone(boolean snapClone)
	{
		if(snapClone)
		{
			PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
			PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
			pdbBean.setSnapshotClone(true);
		}
	}

	public boolean isSnapClone()
	{
		PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");

		if(pdbDataBean.getPdbCreateBean().isSnapshotClone())
			return true;

		return false;
	}

	public boolean isVersion12101()
	{
		PlugPDBDataBean dataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
		String version = dataBean.getPdbCreateBean().getOraVersion();

		if(version.equals("12.1.0.1.0"))
			return true;

		return false;
	}

	/**
	 * This property and the profile name and location properties go through the source page
	 * model's data bean, not pageFlowScope.pdbCreateDataBean.
	 */
	public boolean isCreateProfile()
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().isSaveProfile();
	}

	public void setCreateProfile(boolean createProfile)
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setSaveProfile(createProfile);
	}

	public void setProfileName(String profileName)
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setProfileNameInSwlib(profileName);
	}

	public String getProfileName()
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().getProfileNameInSwlib();
	}

	public void setProfileLocation(String profileLocation)
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setProfileLocationInSwlib(profileLocation);
	}

	public String getProfileLocation()
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib();
	}

	/**
	 * Return listener for a software library selection. It reads the chosen entity's metadata XML,
	 * display name, file set and "PDB_TEMPLATE_TYPE" property into the create bean. Only the first
	 * selected component is used. Any exception is logged and shown as a JSF error message, and
	 * fields set before the failure stay set.
	 */
	public void returnListnerForTemplateDump(ReturnEvent re)
	{
		try{

			//Store the selected software library entity, its metadata xml
			//and its file names in the pdb create bean.

			PlugPDBDataBean.setSwlibContext();
			// setSwlibContext runs before the selection is read. A null return value leaves the
			// create bean unchanged.
			EntitySelParam param = (EntitySelParam) re.getReturnValue();
			if(param != null)
			{
				List<ComponentSummary> comps = param.getSelectedComponents();
				PlugPDBDataBean dataBean = (PlugPDBDataBean) AdfUtil.
				resolveVariable("pageFlowScope.pdbCreateDataBean");
				PDBCreateBean bean = dataBean.getPdbCreateBean();
				URN urn = comps.get(0).getUrn();
				EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().
										getConnection();
				String mdXml = PDBConfigUtil.getSWLIBAttachment(urn.toString(), conn);
				Component comp = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
				String entityName = comp.getDisplayName(NLSUtil.getClientLocale());
				EntityPropertyDictionary dict = comp.getEntityPropertyDictionary();
				EntityPropertyType type = dict.getType("PDB_TEMPLATE_TYPE");
				String typeOfSwlib = (String) type.getInitialValue();
				bean.setMetadataXmlAsString(mdXml);
				// Fixed to 0 whenever an entity is chosen through this listener.
				bean.setDumpLocationType(0);
				bean.setSwlibPdbDump(urn.toString());
				bean.setSwlibEntityName(entityName);
				FileSet set = comp.getFileSet();
				int fileCount = 0;
				Iterator iter = set.getFileEntries().iterator();
				while(iter.hasNext())
				{
					FileEntry entry = (FileEntry) iter.next();
					// Matching uses the trimmed name and is case-sensitive. When several files
					// share an extension, the last one iterated wins, and files with other
					// extensions are ignored.
					String entityString = entry.getFileName().trim();
					if(entityString.endsWith(".dfb"))
					{
						bean.setRmanFileName(entityString);
					}
					else if(entityString.endsWith(".xml"))
					{
						bean.setRmanMetdataFileName(entityString);
					}
					else if(entityString.endsWith(".gz"))
					{
						bean.setArcFileName(entityString);
					}
					fileCount++;
				}
				// "Archive" gives dump type 0, "RMAN Backup Fileset" gives 1, and "Metadata
				// Template" gives 2. Any other value leaves the dump type as it was.
				if(typeOfSwlib.equals("Archive"))
				{
					bean.setDumpType(0);
				}
				else if(typeOfSwlib.equals("Metadata Template"))
				{
					bean.setDumpType(2);
				}
				else if (typeOfSwlib.equals("RMAN Backup Fileset"))
				{
					bean.setDumpType(1);
				}

			}
		}
		catch(Exception e)
		{
			s_log.severe("error while getting attachment", e);
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
				"Error while reading the selected software library entity.", e.getLocalizedMessage()));
		}
	}

	/**
	 * Goes through the source page model's data bean. The standby selector's return listener
	 * writes the same field through pageFlowScope.pdbCreateDataBean.
	 */
	public String getRefStdbyCdbTgtName()
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().getRefStdbyCdbTgtName();
	}

	public void setRefStdbyCdbTgtName(String refStdbyCdbTgtName)
	{
		PDBCSourcePageModel sourcePageModel =
		(PDBCSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
		sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setRefStdbyCdbTgtName(refStdbyCdbTgtName);
	}
}
