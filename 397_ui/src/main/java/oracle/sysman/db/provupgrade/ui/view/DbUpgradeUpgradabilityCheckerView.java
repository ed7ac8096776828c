/*
 * Backs a page that lists upgradability reports and lets the user run new ones against cluster and
 * RAC database targets. The report table is rebuilt from the report model, and each row's status
 * is read from its procedure execution. Targets picked in a target selector dialog collect in a
 * name-keyed map that feeds a tree table. On submit, the rows are written into the variables of
 * the report procedure, the procedure is submitted, and a report record is stored. Rerun clones an
 * earlier execution's configuration, and delete removes a report's software library components and
 * its record; each action then rebuilds the list and partially refreshes the affected table.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.DbUpgradeReportModel;
import oracle.sysman.db.provupgrade.model.beans.UpgradeReportBean;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeReportUtil;
import oracle.sysman.db.provupgrade.ui.beans.TargetTreeModel;
import oracle.sysman.db.provupgrade.ui.beans.UpgradabilitySearchBean;
import oracle.sysman.db.provupgrade.ui.beans.UpgradabilitycheckerBean;
import oracle.sysman.db.provupgrade.ui.rb.DbUpgradeReportViewMsg;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DbUpgradeUpgradabilityCheckerView extends DbUpgradeBasePageViewBean
{
	/**
	 * Rows of the report table; buildReportList clears and refills this same list instance, and
	 * searchChange prunes it in place.
	 */
	private List<UpgradabilitycheckerBean> reportList = new ArrayList<UpgradabilitycheckerBean>();
	private List<UpgradabilitySearchBean> searchedTargets;
	/**
	 * Selected targets keyed by target name, so picking the same target twice replaces its row
	 * instead of duplicating it; the tree model always wraps a fresh copy of its values.
	 */
	private Map<String, UpgradabilitySearchBean> searchMap = new HashMap<String, UpgradabilitySearchBean>();
	private TreeModel searchTreeModel;
	private List<SelectItem> targetVersions;
	private String targetVersion;
	private List<NVPair> prefCredSets = new ArrayList<NVPair>();
	private List<SelectItem> credOptions = new ArrayList<SelectItem>();
	/**
	 * Page-wide credential choice; buildConfigData treats any value other than CRED_OPT_NAMED as
	 * preferred credentials for every target.
	 */
	private String credOption = "CRED_OPT_NAMED";
	/**
	 * Passed to the procedure as DEST_WORKING_DIRECTORY for each submitted target.
	 */
	private String workDir = "/tmp";

	/**
	 * Joins submitted target names into the stored report record and joins values appended to
	 * list-type procedure variables.
	 */
	private static final String VAL_SEP = ",";
	private List<EMCredentialInfo> credList;
	private EMCredentialService cs;	
	private EMSecurityContext sc;
	
    private static final String UPGRADE_REPORT_DP_NAME = "DbUpgradeReport";
    /**
     * Named host credentials keyed by "name:owner" as built by getEMCredNameOwner; entries with
     * the same key collapse to the last one seen.
     */
    private Map<String, EMCredentialInfo> emCredMap = new HashMap<String, EMCredentialInfo>();
	private static Logger m_log = Logger.getLogger(DbUpgradeUpgradabilityCheckerView.class);
	
	public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
	public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";

	/**
	 * Default credential names: loadCreds sets the GI and DB pair to the same first entries, and
	 * each target row copies the DB values when it is added.
	 */
	private String giPrefCredSetName = null;;
	private String giNamedCredSetName = null;
	private String dbPrefCredSetName = null;;
	private String dbNamedCredSetName = null;
	/**
	 * Name and description used by submitReport for the stored report record; the create-report
	 * form binds to these through their accessors.
	 */
	private String reportName = "Default Report Name";
	private String reportDesc = "Default Report Description";

	/**
	 * Component ids looked up to read selections and to queue partial refreshes: the target tree
	 * table and the report table.
	 */
	private final String SELECT_TARGET_TB = "ttseldb";
	private final String REPORT_TARGET_TB = "repTab";

	private String renderType = "Report";
	/**
	 * "Report" makes searchChange match on report names; any other value matches on the joined
	 * target names.
	 */
	private String filterType = "Report";
	private String STATUS_UNKNOWN = "status_unknown";
	
	private DbUpgradeReportModel upgradeReportModel;
	private String racCheckUtilCreateTime="";
	/**
	 * Filled once in the constructor; later rebuilds of the report list do not update it.
	 */
	private String lastReportRunTime="";

	private ResourceBundle rb = ResourceBundle.getBundle(DbUpgradeReportViewMsg.class.getName(),
		DbProvCommonUIUtil.getClientLocale());

	/**
	 * The model must be fetched first because buildReportList reads from it; the version list sets
	 * the default targetVersion that prepareTargetSelector and buildConfigData later use.
	 */
	public DbUpgradeUpgradabilityCheckerView()
  {
	upgradeReportModel = (DbUpgradeReportModel)DbProvCommonUIUtil.getEMObject("db_provupgrade_model", true);
	racCheckUtilCreateTime = upgradeReportModel.getRACCheckUtilTime();
    
	// Fills reportList before the last-run time below is taken from its first entry, in the order
	// the model returns reports.
	buildReportList();
	buildTargetVersions();
	loadCreds();
	  
	// use the start time of the first report in the list as the last report run time
	if(reportList != null && reportList.size() > 0)
	  lastReportRunTime = reportList.get(0).getStartTime();

  }
	/**
	 * Reset action method to return UpgradabilityChecker page to initial state
	 */
	public void reset()
	{
		m_log.info("begin reset", null);
		buildReportList();
		m_log.info("end reset", null);
	}

	/**
	 * Copies each model report into a view bean and looks up its execution so the table can show a
	 * live status; a failed lookup marks only that row unknown instead of aborting the whole list.
	 */
	private void buildReportList()
	{
		reportList.clear();
		List<UpgradeReportBean> repotBeanList = upgradeReportModel.buildReportList();

		for (UpgradeReportBean reportBean : repotBeanList)
		{
			UpgradabilitycheckerBean checkerBean = new UpgradabilitycheckerBean();
			checkerBean.setReportName(reportBean.getReportName());
			checkerBean.setReportDescription(reportBean.getDescription());
			checkerBean.setInstanceName(reportBean.getInstanceName());
			
			String executionID = reportBean.getExeuctionID();
			checkerBean.setExeuctionID(executionID);
			checkerBean.setTargetCount(reportBean.getTargetCount());
			checkerBean.setOwner(reportBean.getOwner());
			checkerBean.setStartTime(reportBean.getStartTime());
			checkerBean.setScore(reportBean.getScore());
			checkerBean.setTargetNames(reportBean.getTargetNames());
			
			try
			{
				EMSecurityContext.getSecurityContext();
				// Each report opens its own procedure manager factory on the security context
				// connection to read its execution.
				ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
				ProcedureExecution pe = pmFactory.getExecutionManager().getExecution(executionID);
	
				if (pe != null && pe.getStatus() != null)
				{
					String status = pe.getStatus().toString();
					// Lower-casing with Locale.US keeps the status text independent of the
					// server's default locale, such as the Turkish dotless i.
					checkerBean.setStatus(status.toLowerCase(Locale.US));
				}
				else
				{
					// A missing execution or one without status gets the same marker as a failed
					// lookup.
					checkerBean.setStatus(STATUS_UNKNOWN);
				}			
			}
			catch (SQLException e)
			{
				m_log.severe("failed to get execution", e);
				checkerBean.setStatus(STATUS_UNKNOWN);
			}

			checkerBean.setAttachInfo(reportBean.getAttachInfo());
			
			reportList.add(checkerBean);
		}
	}

	/**
	 * Load host credentials
	 */
	private void loadCreds()
	{ 
		// Recreated on every call so the two options are never added twice.
		credOptions = new ArrayList<SelectItem>();
		credOptions.add(new SelectItem(CRED_OPT_PREFERRED, "Preferred Credentials"));
		credOptions.add(new SelectItem(CRED_OPT_NAMED, "Named Credentials"));
		
		String sauthTargetType = "host";
		
		sc = EMSecurityContext.getSecurityContext();
		
		cs = sc.getCredentialService();
		
		try
		{
			String sTargetName = "";
			List<String> credTypeList = null;
			// An empty target name and a null credential type list are passed, so the search is
			// over host named credentials in general rather than for one target.
			List<EMCredentialInfo> tmpCredList = cs.searchNamedCredentials("TARGETS",
			    sTargetName, "host", sauthTargetType, credTypeList);
			if (null != tmpCredList && tmpCredList.size() > 0)
			{
				// index the named creds by name:owner
				for (EMCredentialInfo csInfo : tmpCredList)
				{
					m_log.info(" cred owner : " + csInfo.getCredOwner(), new Object[0]);
					m_log.info("  named creds cred reference :" + csInfo, new Object[0]);
					emCredMap.put(getEMCredNameOwner(csInfo), csInfo);
				}
			}
			
			// for cred drop down list
			if (null != emCredMap)
			{
				// The dropdown list is built from the map, so it holds one entry per name:owner
				// key in HashMap order, not the order the search returned.
				credList = new ArrayList<EMCredentialInfo>(emCredMap.values());

				// record the first
				if (credList != null && credList.size() > 0)
				{
					// The default named credential is whichever entry the map yields first, stored
					// as "name:owner"; GI and DB start with the same one.
					giNamedCredSetName = credList.get(0).getCredName() + ":" + credList.get(0).getCredOwner();
					dbNamedCredSetName = credList.get(0).getCredName() + ":" + credList.get(0).getCredOwner();
				}
			}
			
			// set prefer creds
			prefCredSets = cs.findCredSetNamesNLS("host",
				sauthTargetType, EMCredentialService.CredSetType.Preferred);

			if (prefCredSets != null && prefCredSets.size() > 0)
			{
				giPrefCredSetName = prefCredSets.get(0).getName();
				dbPrefCredSetName = prefCredSets.get(0).getName();
			}
		}
		catch (EMCredentialException e)
		{
			// On failure the defaults left unset stay null, and prefCredSets keeps its earlier
			// value if the failure came before it was assigned.
			m_log.severe("can not get credential :" + e.getMessage(), new Object[0]);
		}
	}
	

	/**
	 * Builds the map key and dropdown value; both parts are trimmed, so " hostcred " owned by
	 * "admin" gives "hostcred:admin". Returns null for a null input.
	 */
	private String getEMCredNameOwner(EMCredentialInfo credInfo)
	{
		String result = null;
		if (null != credInfo)
		{
			result = credInfo.getCredName().trim() + ":" + credInfo.getCredOwner().trim();
		}
		
		return result;
	}
	
	public List<EMCredentialInfo> getCredList()
  {
	return credList;
  }
	
	@Override
	public boolean handleDoNext()
	{
		// The page never blocks moving on to the next step.
		return true;
	}

	@Override
	public void saveData()
	{
	}

	/**
	 * Rebuilds the report rows and marks the report table for partial page refresh so the browser
	 * re-renders it.
	 */
	public void refreshReportList()
	{
		buildReportList();
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(REPORT_TARGET_TB));
	}
	
	/**
	 * Prepares the target selector dialog for cluster and RAC database targets.
	 * 
	 * @param ae
	 */
	@SuppressWarnings("serial")
	public void prepareTargetSelector(ActionEvent ae) 
	{

		// Nothing is set up when there is no triggering event.
		if(ae == null)
			return;
		// create target selector bean
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

		// set target types chooser
		List<String> targetTypeList = new ArrayList<String>();
		// The same list is both the preselected and the choosable types, so the dialog offers only
		// these two types.
		targetTypeList.add("cluster");
		targetTypeList.add("rac_database");
		targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypeList);
		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypeList);

		// set define columns
		List<AbstractTargetSelectorColumn> columns = 
			new ArrayList<AbstractTargetSelectorColumn>() {
			{
				add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
				add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
				// The property keys "Version" and "OracleHome" are the ones updateSearchTreeModel
				// reads back from each selected target, so they must match.
				add(new PropertyTargetSelectorColumn("Version", "Version"));			
				add(new PropertyTargetSelectorColumn("Oracle Home", "OracleHome"));
				add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));	
			}
		};
		targetSelectorUIBean.setColumns(columns);

		// select all targets inside dialog or one target each time
		targetSelectorUIBean.setSingleSelect(false);
		
		// set simple and advanced search filters
		targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());

		// page header
		targetSelectorUIBean.setPageHeader(rb.getString("SELECT_TARGET_TITLE"));

		// add sql target type filter
		List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
				
		// create a group that only has cluster target type filter
		SelectOneTargetFilterGroup sqlClusterFilterGroup = new SelectOneTargetFilterGroup();
		// The SQL filter depends on the currently chosen destination version, so changing the
		// version changes which targets the dialog offers.
		String targetVersion = getTargetVersion();
		
		SQLTargetFilter clusterFilter = DbUpgradeModelFactory.instance().getSearchTarget().getGIDBQueryFilter(new OiiiVersion(targetVersion));
		List<AbstractTargetFilter> sqlfilters = new ArrayList<AbstractTargetFilter>();
		sqlfilters.add(clusterFilter);
		sqlClusterFilterGroup.setSelectedTargetFilter(clusterFilter);			

		sqlClusterFilterGroup.setTargetFilters(sqlfilters);
		
		// A hidden group with one preselected filter applies the version filter without showing
		// the user a choice.
		sqlClusterFilterGroup.setVisible(false);

		// add sqlClusterFilterGroup to filterGroups
		filterGroups.add(sqlClusterFilterGroup);

		targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
			
		// now setup the the control page	
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * search target from dialog and show on main page
	 * @param e
	 */
	public void returnFromTargetSelector(ReturnEvent e) 
	{
		// read as TargetSelectorUIBean object
		TargetSelectorUIBean tgtSelUIBean = (TargetSelectorUIBean) e.getReturnValue();

		// if a none empty TargetSelectorUIBean object returned
		// the specific page MBean needed to extract its inner
		// data and reset proper values to page data and update UI
		if (tgtSelUIBean != null) {
			// add selected targets from the dialog to the table
			List<TargetSelectorTarget> targets = tgtSelUIBean
					.getSelectedTargets();
			// A cancelled or empty selection leaves the tree untouched and does not refresh it.
			if (targets != null && !targets.isEmpty()) {
				for (TargetSelectorTarget target : targets) 
				{
					// Each target goes into searchMap; updateSearchTreeModel adds nothing while
					// the tree model has not yet been built.
					updateSearchTreeModel(target);
				}
				// Rewrapping with a copy of the map values makes the tree show the merged set in
				// HashMap order.
				searchTreeModel.setWrappedData(new ArrayList<UpgradabilitySearchBean>(searchMap.values()));
				AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(SELECT_TARGET_TB));
			}
		}
	}

	/**
	 * Build an integer of simple filters
	 * 
	 * @return bit mask of the simple search options
	 */
	private int getSimpleSearchFilter() {
		// ORs the options together, so 1 | 2 | 4 gives 7.
		Integer[] simpleSrchOpts = { 1, 2, 4 };
		int retval = 0;
		for (Integer srchOpt : simpleSrchOpts) {
			retval |= srchOpt;
		}
		return retval;
	}

	/**
	 * Reports Tab Related Methods
	 */

	public void setReportList(List<UpgradabilitycheckerBean> reportList)
	{
		this.reportList = reportList;
	}

	public List<UpgradabilitycheckerBean> getReportList()
	{
		return reportList;
	}

	/**
	 * Prepare Target Selection Related Methods
	 */

	public void setTargetVersions(List<SelectItem> targetVersions)
	{
		this.targetVersions = targetVersions;
	}

	/**
	 * Builds the version list only on its first call; every call resets targetVersion to the last
	 * listed version when the list is not empty.
	 */
	public void buildTargetVersions()
  {
	if (targetVersions == null)
	{
	  targetVersions = new ArrayList<SelectItem>();
	  try
	  {
		// On failure the list stays empty, the loop below is skipped, and targetVersion keeps its
		// previous value.
		List<String> versionList = ProvCommonVersionUtil.getSupportGridVersions();
		for (String version : versionList)
		{
		  SelectItem item = new SelectItem(version, version);
		  targetVersions.add(item);
		}
	  }
	  catch (SQLException e)
	  {
		m_log.severe("Error occurs while getting supported versions. Root cause: ", e);
	  }
	}
	if (targetVersions.size() > 0)
	{
	  // set the last one as default
	  this.targetVersion = targetVersions.get(targetVersions.size() - 1).getValue().toString();
	}
  }
	
	public List<SelectItem> getTargetVersions()
	{
		return targetVersions;
	}

	public void setSearchedTargets(List<UpgradabilitySearchBean> searchedTargets)
	{
		this.searchedTargets = searchedTargets;
	}

	public List<UpgradabilitySearchBean> getSearchedTargets()
	{
		return searchedTargets;
	}

	public void setCredOptions(List<SelectItem> credOptions)
	{
		this.credOptions = credOptions;
	}

	public List<SelectItem> getCredOptions()
	{
		return credOptions;
	}

	public void setPrefCredSets(List<NVPair> prefCredSets)
	{
		this.prefCredSets = prefCredSets;
	}

	public List<NVPair> getPrefCredSets()
	{
		return prefCredSets;
	}

	public void setGiPrefCredSetName(String giPrefCredSetName)
	{
		this.giPrefCredSetName = giPrefCredSetName;
	}

	public String getGiPrefCredSetName()
	{
		return giPrefCredSetName;
	}

	public void setGiNamedCredSetName(String giNamedCredSetName)
	{
		this.giNamedCredSetName = giNamedCredSetName;
	}

	public String getGiNamedCredSetName()
	{
		return giNamedCredSetName;
	}

	public void setDbPrefCredSetName(String dbPrefCredSetName)
	{
		this.dbPrefCredSetName = dbPrefCredSetName;
	}

	public String getDbPrefCredSetName()
	{
		return dbPrefCredSetName;
	}

	public void setDbNamedCredSetName(String dbNamedCredSetName)
	{
		this.dbNamedCredSetName = dbNamedCredSetName;
	}

	public String getDbNamedCredSetName()
	{
		return dbNamedCredSetName;
	}

	public void setTargetVersion(String targetVersion)
	{
		this.targetVersion = targetVersion;
	}

	public String getTargetVersion()
	{
		return targetVersion;
	}

	public void setSearchTreeModel(TreeModel searchTreeModel)
	{
		this.searchTreeModel = searchTreeModel;
	}

	public TreeModel getSearchTreeModel()
	{
		// Built lazily on first access, so the tree exists before any selection is merged into it.
		if (searchTreeModel == null)
			buildSearchTreeModel();
		return searchTreeModel;
	}

	public void buildSearchTreeModel()
	{
		if (this.searchTreeModel == null)
		{
			// The tree reads each bean's "targetName" property for the node label and its
			// "children" property for child rows.
			this.searchTreeModel = new TargetTreeModel(new ArrayList<UpgradabilitySearchBean>(searchMap.values()),
				"targetName", "children");
		}
	}

	/**
	 * Converts one selector target into a row bean; the credential defaults are copied at this
	 * moment, so later changes to the DB credential names do not reach rows already added.
	 */
	private void updateSearchTreeModel(TargetSelectorTarget selectTarget)
	{
		if (this.searchTreeModel != null)
		{
			UpgradabilitySearchBean searchBean = new UpgradabilitySearchBean();
			searchBean.setTargetName(selectTarget.getTargetName());
			searchBean.setHosts(selectTarget.getHostName());
			searchBean.setOracleHome(((TargetProperty) selectTarget.getTargetProperties().get("OracleHome")).getValue());
			// The selector's current status is stored as text through String.valueOf.
			searchBean.setStatus(String.valueOf(selectTarget.getCurrentStatus()));
			searchBean.setTargetType(selectTarget.getTargetType());
			searchBean.setVersion(((TargetProperty) selectTarget.getTargetProperties().get("Version")).getValue());
			searchBean.setPrefCred(dbPrefCredSetName);
			searchBean.setNameCred(dbNamedCredSetName);
			searchMap.put(selectTarget.getTargetName(), searchBean);
		}
	}

	public void handleRerunReport(DialogEvent de)
	{
		// Only the OK outcome of the confirmation dialog reruns anything.
		if (!de.getOutcome().equals(DialogEvent.Outcome.ok))
			return;

		RichTable component = (RichTable) DbProvCommonUIUtil.findComponent(REPORT_TARGET_TB);
		RowKeySet selectedRowKeySet = component.getSelectedRowKeys();
		Iterator<Object> keys = selectedRowKeySet.iterator();
		while (keys.hasNext())
		{
			// Report table row keys are Integer row indexes, which getRowData uses to fetch the
			// row bean.
			Integer key = (Integer) keys.next();

			UpgradabilitycheckerBean rowObject = (UpgradabilitycheckerBean) component.getRowData(key);

			String executionId = rowObject.getExeuctionID();
			String reportName = rowObject.getReportName();
			String reportDesc = rowObject.getReportDescription();
			String count = rowObject.getTargetCount();
			String targetNames = rowObject.getTargetNames();
			// Rows without an execution id are skipped silently; each rerun that fails adds its
			// own fatal message.
			if (!DbProvCommonUtil.isNullOrEmpty(executionId))
			{
				if (!reRunReport(executionId, reportName, reportDesc, count, targetNames))
				{
					FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_FATAL,
						DbUpgradeUIUtil.getDbUpgradeReportResourceString("INFO_SUBMIT_REPORT_HDR"),
						DbUpgradeUIUtil.getDbUpgradeReportResourceString("INFO_SUBMIT_REPORT_FAIL_MSG")));
				}
			}

		}

		// Clearing the selection before the rebuild keeps stale row indexes from pointing at
		// different reports.
		selectedRowKeySet.clear();

		buildReportList();
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(REPORT_TARGET_TB));
	}

	/**
	 * Submits a copy of an earlier execution's configuration under a new instance name and records
	 * it as a new report with the given name, description, count and target names. Returns true
	 * only when every step completed; SQL and procedure framework errors are logged and give
	 * false.
	 */
	private boolean reRunReport(String exeuctionID, String newName, String newDesc, String count, String targetNames)
	{
		boolean result = false;
		try
		{
			ProcedureManagerFactory pmFactory;
			// get the execution
			String newExecGuid = null;
			// Instance names are "UpgradeReport-" plus the current time in milliseconds, for
			// example "UpgradeReport-123456".
			String newInstanceName = "UpgradeReport-" + new Date().getTime();
			EMSecurityContext.getSecurityContext();
			pmFactory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
			ProcedureExecutionManager pem = pmFactory.getExecutionManager();

			ProcedureConfigurationManager pcm = pmFactory.getConfigurationManager();
			// The new configuration is created from the old execution, so it reuses that run's
			// targets, credentials and version.
			ProcedureConfiguration pc = pcm.createProcedureConfiguration(pem.getExecution(exeuctionID));
			pc.setName(newInstanceName);

			String submissionGuid = pmFactory.getExecutionManager().submitProcedure(pc, newInstanceName);
			List<ProcedureExecutionInfo> infoList = pmFactory.getExecutionManager().getExecutionInfosBySubmissionID(
				submissionGuid);
			String owner = null;
			Date createdTime = null;
			// If no execution info comes back for the submission, the report is still recorded,
			// but its execution guid, owner and creation time are null.
			if (infoList != null && infoList.size() > 0)
			{
				newExecGuid = infoList.get(0).getGUID();
				owner = infoList.get(0).getCreatedBy();
				createdTime = infoList.get(0).getCreatedOn();
			}

			m_log.info("re-submitted the procedure " + submissionGuid, new Object[0]);
			m_log.info("re-submitted instanceName " + newInstanceName, new Object[0]);
			m_log.info("begin update db:" + newInstanceName, new Object[0]);

			// write execution record into repository table
			upgradeReportModel.createReport(newInstanceName, newName, newDesc, newExecGuid, String.valueOf(count), owner, createdTime, targetNames);
			
			m_log.info("update db done: " + newInstanceName, new Object[0]);
			
			result = true;
		}
		catch (SQLException e)
		{
			m_log.severe("Failed to get Procedure.", e);
		}
		catch (PAFException e)
		{
			m_log.severe("Failed to re-submit upgrade report procedure.", e);
		}
		return result;
	}

	/**
	 * Filters the report table on each change of the search field; the text is read from component
	 * "it1" rather than from the event value.
	 */
	public void searchChange(ValueChangeEvent e)
	{
		m_log.info("begin search event", new Object[0]);
		Object obj = e.getSource();
		if (obj != null)
		{
			RichInputText component = (RichInputText)DbProvCommonUIUtil.findComponent("it1");
			Object value = component.getValue();

			// the report name/target name list have been removed by last filtering, need rebuild the list
			buildReportList();

			if (value != null && !DbProvCommonUtil.isNullOrEmpty((String)value))
			{
				// Removing through the iterator avoids a ConcurrentModificationException while
				// pruning the list in place.
				Iterator<UpgradabilitycheckerBean> ite = reportList.iterator();
				while (ite.hasNext())
				{
					UpgradabilitycheckerBean checkerBean = ite.next();
					if ("Report".equals(filterType))
					{
						// The match is a case-sensitive substring test, so "prod" keeps "prod_rpt"
						// but drops "Prod_rpt"; a null name is always dropped.
						if (checkerBean.getReportName() != null && checkerBean.getReportName().contains((String)value))
						{
							;
						}
						else
						{
							ite.remove();
						}
					}
					else
					{
						// Target names are one comma-joined string, so a term can also match
						// across the boundary of two names.
						if (checkerBean.getTargetNames() != null && checkerBean.getTargetNames().contains((String)value))
						{
							;
						}
						else
						{
							ite.remove();
						}
					}
				}
			}
		}
		m_log.info("end search event", new Object[0]);
	}

	/**
	 * After confirmation, removes each selected report's software library components and then its
	 * repository record, both found by execution id, and rebuilds the table.
	 */
	public void handleDeleteReport(DialogEvent de)
	{
		if (!de.getOutcome().equals(DialogEvent.Outcome.ok))
			return;

		RichTable component = (RichTable) DbProvCommonUIUtil.findComponent(REPORT_TARGET_TB);

		RowKeySet selectedRowKeySet = component.getSelectedRowKeys();
		Iterator<Object> keys = selectedRowKeySet.iterator();
		while (keys.hasNext())
		{
			Integer key = (Integer) keys.next();

			UpgradabilitycheckerBean rowObject = (UpgradabilitycheckerBean) component.getRowData(key);

			String executionId = rowObject.getExeuctionID();

			if (!DbProvCommonUtil.isNullOrEmpty(executionId))
			{
				deleteReportFromSwlib(executionId);
				deleteReportFromDB(executionId);
			}
		}

		// Clearing the selection before the rebuild keeps stale row indexes from pointing at
		// different reports.
		selectedRowKeySet.clear();

		// rebuild list after refresh
		buildReportList();
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(REPORT_TARGET_TB));
	}

	private void deleteReportFromSwlib(String deleteExecutionID)
	{
		// One report can own several software library components; each path returned is deleted in
		// turn.
		List<String> pathList = DbUpgradeReportUtil.getCompPath(deleteExecutionID);
		for (String path : pathList)
		{
			m_log.info("delete component: " + path, (Object[]) null);
			DbUpgradeReportUtil.deleteReportFromSwlib(path);
		}
	}

	private void deleteReportFromDB(String deleteExecutionID)
	{
		try
		{
			// A database failure is only logged, so the table rebuild that follows still runs and
			// shows whatever remains.
			DbUpgradeReportUtil.deleteReport(deleteExecutionID);
		}
		catch (SQLException e)
		{
			m_log.severe("Failed to delete report.", e);
		}
	}

	/**
	 * Removes the selected targets from searchMap by name and rewraps the tree once after all of
	 * them are removed.
	 */
	public void handleDeleteTarget(DialogEvent de)
	{
		if (!de.getOutcome().equals(DialogEvent.Outcome.ok))
			return;

		RichTreeTable component = (RichTreeTable) DbProvCommonUIUtil.findComponent(SELECT_TARGET_TB);
		RowKeySet selectedRowKeySet = component.getSelectedRowKeys();
		Iterator<Object> keys = selectedRowKeySet.iterator();
		while (keys.hasNext())
		{
			@SuppressWarnings("unchecked")
			ArrayList<Object> key = (ArrayList)keys.next();

			// Tree table row keys are lists; only the first element, parsed as an int index, is
			// used to fetch the row bean.
			UpgradabilitySearchBean rowObject =  (UpgradabilitySearchBean) component.getRowData(Integer.valueOf(key.get(0).toString())); 
			searchMap.remove(rowObject.getTargetName());
		}
		searchTreeModel.setWrappedData(new ArrayList<UpgradabilitySearchBean>(searchMap.values()));

		selectedRowKeySet.clear();		
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(SELECT_TARGET_TB));
	}

	/**
	 * Builds one procedure configuration from every row in the target tree, submits it, records
	 * the report, and on success empties the target tree; a message of success or failure follows.
	 */
	public void submitReport(DialogEvent de)
	{
		ProcedureManagerFactory pmFactory;

		// The instance name is fixed before the outcome check; the same name is used for the
		// configuration, the submission, the record and the success message.
		String instanceName = "UpgradeReport-" + new Date().getTime();
		String submissionGuid = null;
		List<String> targetNameList = new ArrayList<String>();
		
		if (!de.getOutcome().equals(DialogEvent.Outcome.ok))
			return;

		FacesContext afContext = FacesContext.getCurrentInstance();
		FacesMessage msg = null;

		RichTreeTable component = (RichTreeTable) DbProvCommonUIUtil.findComponent(SELECT_TARGET_TB);
		int count = component.getRowCount();
		// A row count of 0, or -1 for unknown, returns without any message or refresh.
		if (count == 0 || count == -1)
			return;

		try
		{
			// get the proc
			EMSecurityContext.getSecurityContext();
			pmFactory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());

			// The newest out-of-box procedure with this name is used.
			Procedure procedure = pmFactory.getManager().getLatestOOBProcByName(UPGRADE_REPORT_DP_NAME);

			// create the proc configuration
			ProcedureConfiguration pc = pmFactory.getConfigurationManager().createProcedureConfiguration(procedure);
			if (pc != null)
			{
				// prepare configuration data
				ConfigData configData = pc.getConfigData();

				// All rows are written into one shared ConfigData, so list variables accumulate a
				// value per target through the append mode of setConfigData.
				for (int i = 0; i < count; i++)
				{
					UpgradabilitySearchBean rowObject = (UpgradabilitySearchBean) component.getRowData(i);
					
					String targetName = rowObject.getTargetName();
					// Everything from the first dot onward is removed for the stored target list,
					// so "db1.example.com" is recorded as "db1".
					targetName = targetName.replaceAll("\\..*", "");
					
					targetNameList.add(targetName);
					buildConfigData(rowObject, configData);
				}

				// set instance
				pc.setName(instanceName);

				// submit the procedure
				submissionGuid = pmFactory.getExecutionManager().submitProcedure(pc, instanceName);
				
				// get execGuid, create time, owner here after submit successfully
				List<ProcedureExecutionInfo> infoList = pmFactory.getExecutionManager().getExecutionInfosBySubmissionID(
					submissionGuid);
				// If no execution info comes back, the report is still recorded with a null guid,
				// owner and creation time.
				String execGuid = null;
				String owner = null;
				Date createdTime = null;
				if(infoList != null && infoList.size() > 0)
				{
					execGuid = infoList.get(0).getGUID();
					owner = infoList.get(0).getCreatedBy();
					createdTime = infoList.get(0).getCreatedOn();					
				}

				m_log.info("Submitted the procedure " + submissionGuid, new Object[0]);
				m_log.info("Submitted instanceName " + instanceName, new Object[0]);
				m_log.info("begin update db:" + instanceName, new Object[0]);

				// write execution record into repository table
				upgradeReportModel.createReport(instanceName, reportName, reportDesc, execGuid, String.valueOf(count), owner, createdTime, 
						DbProvCommonUtil.implodeList(targetNameList, VAL_SEP));
				
				m_log.info("update db done: " + instanceName, new Object[0]);
			}
		}
		catch (SQLException e)
		{
			m_log.severe("Failed to get Procedure.", e);
			submissionGuid = null;
		}
		catch (PAFException e)
		{
			m_log.severe("Failed to submit upgrade report procedure.", e);
			submissionGuid = null;
		}

		// remove targets from tree after launch report
		if (!DbProvCommonUtil.isNullOrEmpty(submissionGuid))
		{
			// Targets are cleared only after a successful submission, so on failure the user can
			// retry with the same selection.
			searchMap.clear();
			searchTreeModel.setWrappedData(new ArrayList<UpgradabilitySearchBean>(searchMap.values()));
		}
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(SELECT_TARGET_TB));

		// refresh create report form
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("createReport"));

		// rebuild list after refresh
		buildReportList();
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent(REPORT_TARGET_TB));

		// Success is judged only by whether a submission id came back; an exception at any
		// step leaves it null, which shows the failure message.
		if (!DbProvCommonUtil.isNullOrEmpty(submissionGuid))
		{
			msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
				DbUpgradeUIUtil.getDbUpgradeReportResourceString("INFO_SUBMIT_REPORT_HDR"),
				DbUpgradeUIUtil.getDbUpgradeReportResourceString("INFO_SUBMIT_REPORT_SUCESS_MSG") + instanceName);
			afContext.addMessage(null, msg);
		}
		else
		{
			msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
				DbUpgradeUIUtil.getDbUpgradeReportResourceString("INFO_SUBMIT_REPORT_HDR"),
				DbUpgradeUIUtil.getDbUpgradeReportResourceString("INFO_SUBMIT_REPORT_FAIL_MSG"));
			afContext.addMessage(null, msg);
		}
	}

	/*
	 * Fills the procedure variables for one selected target.
	 */
	private void buildConfigData(UpgradabilitySearchBean searchBean, ConfigData configData)
	{
		final String CLUSTER_LIST = "CLUSTER_LIST";
		final String CLUSTER_HOST_CREDS = "CLUSTER_HOST_CREDS";
		final String CLUSTER_HOST_PREF_CREDS = "CLUSTER_HOST_PREF_CREDS";

		final String RAC_DATABASE_LIST = "RAC_DATABASE_LIST";
		final String RAC_HOST_CREDS = "RAC_HOST_CREDS";
		final String RAC_HOST_PREF_CREDS = "RAC_HOST_PREF_CREDS";

		final String USE_NAME_CRED = "USE_NAME_CRED";
		final String DESTINATION_VERSION = "DESTINATION_VERSION";
		final String IS_NOT_WINDOWS = "IS_NOT_WINDOWS";
		final String DEST_WORKING_DIRECTORY = "DEST_WORKING_DIRECTORY";

		String targetType = searchBean.getTargetType();
		if ("cluster".equals(targetType))
		{
			// Two clusters "c1" and "c2" leave CLUSTER_LIST as "c1,c2" after both calls.
			setConfigData(configData, CLUSTER_LIST, searchBean.getTargetName(), true);

			// Named mode appends the row's name:owner credential to the named list; otherwise the
			// row's preferred set name goes to the preferred list.
			if (this.credOption.equals(DbUpgradeUpgradabilityCheckerView.CRED_OPT_NAMED))
			{
				// use named
				setConfigData(configData, CLUSTER_HOST_CREDS, searchBean.getNameCred(), true);
				setConfigData(configData, USE_NAME_CRED, "true", false);
			}
			else
			{
				// use prefer
				setConfigData(configData, CLUSTER_HOST_PREF_CREDS, searchBean.getPrefCred(), true);
				setConfigData(configData, USE_NAME_CRED, "false", false);
			}
		}
		else if ("rac_database".equals(targetType))
		{
			setConfigData(configData, RAC_DATABASE_LIST, searchBean.getTargetName(), true);

			if (this.credOption.equals(DbUpgradeUpgradabilityCheckerView.CRED_OPT_NAMED))
			{
				// use named
				setConfigData(configData, RAC_HOST_CREDS, searchBean.getNameCred(), true);
				setConfigData(configData, USE_NAME_CRED, "true", false);
			}
			else
			{
				// use prefer
				setConfigData(configData, RAC_HOST_PREF_CREDS, searchBean.getPrefCred(), true);
				setConfigData(configData, USE_NAME_CRED, "false", false);
			}
		}

		// The destination version is the page-wide selection, the same one used to filter the
		// target selector.
		setConfigData(configData, DESTINATION_VERSION, this.targetVersion, false);
		setConfigData(configData, IS_NOT_WINDOWS, "true", false);
		setConfigData(configData, DEST_WORKING_DIRECTORY, workDir, false);
	}

	/**
	 * Writes a procedure variable as a scalar: with append false it replaces the value, and with
	 * append true an empty old value is replaced while a non-empty one gets "," and the new value
	 * added. A missing variable or one with a null value is left alone, and a locked variable is
	 * only logged, so the caller goes on to the next variable.
	 */
	private void setConfigData(ConfigData configData, String varName, String varValue, boolean append)
	{
		if (null != configData)
		{
			try
			{
				Variable newVariable = configData.getVar(varName);
				if (null != newVariable && null != newVariable.getValue())
				{
					if (!append)
					{
						((ScalarValue) newVariable.getValue()).setActualValue(varValue);
					}
					else
					{
						// For example, an old value "c1" with new value "c2" becomes "c1,c2".
						String oldValue = ((ScalarValue) newVariable.getValue()).getActualValue();
						if (DbProvCommonUtil.isNullOrEmpty(oldValue))
						{
							((ScalarValue) newVariable.getValue()).setActualValue(varValue);
						}
						else
						{
							((ScalarValue) newVariable.getValue()).setActualValue(oldValue + VAL_SEP + varValue);
						}
					}
				}
			}
			catch (LockedVariableException e)
			{
				m_log.severe("can not set config data for this variable :" + varName, new Object[0]);
			}
		}
	}

	/**
	 * buildConfigData compares this value with CRED_OPT_NAMED for every target at submit time.
	 */
	public void setCredOption(String credOption)
	{
		this.credOption = credOption;
	}

	public String getCredOption()
	{
		return credOption;
	}

	/**
	 * The value reaches the procedure unchanged as its working directory for each target.
	 */
	public void setWorkDir(String workDir)
	{
		this.workDir = workDir;
	}

	public String getWorkDir()
	{
		return workDir;
	}

	public void setReportName(String reportName)
	{
		this.reportName = reportName;
	}

	public String getReportName()
	{
		return reportName;
	}

	public void setReportDesc(String reportDesc)
	{
		this.reportDesc = reportDesc;
	}

	public String getReportDesc()
	{
		return reportDesc;
	}

	public void setRenderType(String renderType)
	{
		this.renderType = renderType;
	}

	public String getRenderType()
	{
		return renderType;
	}

	/**
	 * Takes effect on the next searchChange, which rebuilds the list before filtering.
	 */
	public void setFilterType(String filterType)
	{
		this.filterType = filterType;
	}

	public String getFilterType()
	{
		return filterType;
	}

	public void setRacCheckUtilCreateTime(String racCheckUtilCreateTime)
  {
	this.racCheckUtilCreateTime = racCheckUtilCreateTime;
  }

	public String getRacCheckUtilCreateTime()
  {
	return racCheckUtilCreateTime;
  }

	public void setLastReportRunTime(String lastReportRunTime)
  {
	this.lastReportRunTime = lastReportRunTime;
  }

	/**
	 * Reflects the first report at page construction; refreshes after a new submission or rerun
	 * leave it unchanged.
	 */
	public String getLastReportRunTime()
  {
	return lastReportRunTime;
  }
}
