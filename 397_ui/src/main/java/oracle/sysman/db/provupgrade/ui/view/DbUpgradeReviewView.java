package oracle.sysman.db.provupgrade.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeSelectDbModel;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DbModelData;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.ui.beans.DatabaseDetailBean;
import oracle.sysman.db.provupgrade.ui.beans.DbUpgCredentialsDataBean;
import oracle.sysman.db.provupgrade.ui.beans.DbUpgradeEMCredentialInfo;
import oracle.sysman.db.provupgrade.ui.beans.ListenerTreeDataBean;
import oracle.sysman.db.provupgrade.ui.beans.PathDetailsBean;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeConfigPageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeCredentialsPageModel;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class backs the Review page of the UFDBUpg wizard.It reads the variables from PojomodelData of the wizard to build Review page.
 */
public class DbUpgradeReviewView extends DbUpgradeBasePageViewBean
{
	DbProvCommonProcedureConfigData	procDataBean				= null;

	private String					dbStringList				= null;

	private List<DatabaseDetailBean>	dbDetailsList				= null;

	private String					platformName				= null;

	private String					srcDbVersion				= null;

	private String					destDbVersion				= null;

	private List<String>			dbNameList					= null;

	String							dbCompName					= null;

	private List<PathDetailsBean>		pathDetailsList				= null;

	private String					softwareOption				= null;

	String							dbsrcOpt					= null;

	private String					lsnrConfigOption			= null;

	private boolean					recompileObjects			= true;

	private boolean					disableDetLogging			= true;

	private boolean					turnOffArchiving			= true;

	private String					lsnrConfigOptionDisplayVal	= null;

	List<ListenerDetailsBean>			lsnrDetBeanList				= null;

	List<DbUpgCredentialsDataBean>		oracleHomeCredList			= null;

	List<DbUpgCredentialsDataBean>		dbCredList					= null;

	private TreeModel				lsnrTreeModel;

	/**
	 * Builds the listener tree model from the config page model.
	 */
	public DbUpgradeReviewView()
	{
		constructListenerTreeModel();
	}

	private static final Logger	logger	= Logger.getLogger(DbUpgradeReviewView.class);

	/**
	 * Initializes data for review page.It fetches the procedure configuration data of the wizard.
	 */
	@Override
	public void initializeData()
	{
		// Fetches the config bean first, then runs the load methods that read from it.
		procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
		loadSelectDbDetails();
		loadPathDetails();
		loadConfigDetails();
		loadCredentialDetails();
	}

	private void loadSelectDbDetails()
	{
		DbUpgradeSelectDbModel dbSelDbModel = (DbUpgradeSelectDbModel) DbProvCommonUIUtil.getEMObject("db_upgrade_seldb_model", true);
		DbModelData dbData = null;
		TargetManager tgtMgr = TargetManager.getInstance();
		if (dbSelDbModel != null)
		{
			dbStringList = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
					"DATABASE_LIST");
			System.out.println("Database name list is : " + dbStringList);

			if (!DbProvCommonUtil.isNullOrEmpty(dbStringList))
			{
				dbNameList = DbProvCommonUtil.explodeString(dbStringList, ",");

				if (dbNameList != null && dbNameList.size() > 0)
				{
					System.out.println("database name for filter is: " + dbNameList.get(0));
					try
					{
						// Version and platform are taken from the first database only; the others
						// are assumed to share them.
						dbData = dbSelDbModel.getDatabaseFilterData(dbNameList.get(0));
					}
					catch (SQLException e)
					{
						logger.severe("error occured while fetchign database details from runtime data", e);
					}
					// Both values are set together or not at all, so a partial result leaves the
					// earlier version and platform unchanged.
					if (dbData != null && !DbProvCommonUtil.isNullOrEmpty(dbData.getAruName())
							&& !DbProvCommonUtil.isNullOrEmpty(dbData.getDbHomeVersion()))
					{
						srcDbVersion = dbData.getDbHomeVersion();
						platformName = dbData.getAruName();
					}
					// Only targets found by the target manager are added, so this list can be
					// shorter than dbNameList, and later index pairing with config lists follows
					// this list, not the names.
					dbDetailsList = new ArrayList<DatabaseDetailBean>(dbNameList.size());
					for (int i = 0; i < dbNameList.size(); i++)
					{
						try
						{
							TargetInstance tgtInst = tgtMgr.getTargetInstance(dbNameList.get(i), "oracle_database");

							DatabaseDetailBean detailsBean = new DatabaseDetailBean();
							detailsBean.setHostName(tgtInst.getHost());
							detailsBean.setDatabaseName(tgtInst.getDisplayName());
							detailsBean.setOracleHomeLocation(tgtInst.getProperty("OracleHome"));
							dbDetailsList.add(detailsBean);
						}
						catch (TargetException e)
						{
							logger.severe("Error occured while fetching target details. " + e.getMessage(), e);
						}
					}
				}
			}
			destDbVersion = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
					"DESTINATION_DB_VERSION");
			System.out.println("Destination database version is : " + destDbVersion);
		}
	}

	private void loadPathDetails()
	{
		dbsrcOpt = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"SOURCE_FOR_DATABASE_SOFTWARE");
		if (!DbProvCommonUtil.isNullOrEmpty(dbsrcOpt))
		{
			if (dbsrcOpt.equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE"))
			{
				softwareOption = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_DEPL_ORCL_OPT");
				dbCompName=DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), "DB_COMPONENT");
			}
			else
			{
				softwareOption = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_USE_EXISTING_HOME");
			}
			String bases = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
					"DEST_ORACLE_BASE_LIST");
			String orclhomes = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
					"DEST_ORACLE_HOME_LIST");
			// Path rows are built from dbDetailsList, not the raw name list, so they depend on
			// loadSelectDbDetails having run first; targets that failed lookup have no row here.
			if (dbDetailsList != null && dbDetailsList.size() > 0 && !DbProvCommonUtil.isNullOrEmpty(bases)
					&& !DbProvCommonUtil.isNullOrEmpty(orclhomes))
			{
				List<String> baseList = DbProvCommonUtil.explodeString(bases, ",");
				List<String> homeList = DbProvCommonUtil.explodeString(orclhomes, ",");

				pathDetailsList = new ArrayList<PathDetailsBean>(dbDetailsList.size());
				PathDetailsBean pathDetBean = null;
				int i = 0;
				// The listener list is paired by index with dbDetailsList, so it needs at least as
				// many database entries as listener names; more names than entries throws
				// IndexOutOfBoundsException.
				for (DatabaseDetailBean dbBean : dbDetailsList)
				{
					pathDetBean = new PathDetailsBean();
					pathDetBean.setDatabaseName(dbBean.getDatabaseName());
					pathDetBean.setHostName(dbBean.getHostName());
					// Bases follow the same rule as homes below: a single base is reused for every
					// database row; otherwise bases are paired by index.
					pathDetBean.setOracleBase(baseList.get(baseList.size() == 1 ? 0 : i));
					// A single home is reused for every database row; otherwise homes are paired
					// by index, e.g. three databases need either one home or at least three.
					if (homeList.size() == 1)
					{
						pathDetBean.setOracleHome(homeList.get(0));
					}
					else
					{
						pathDetBean.setOracleHome(homeList.get(i));
					}
					pathDetailsList.add(pathDetBean);
					i++;
				}
			}
		}

	}

	private void loadConfigDetails()
	{
		lsnrConfigOption = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"LISTENER_CONFIGURATION_OPTION");
		if (!DbProvCommonUtil.isNullOrEmpty(lsnrConfigOption))
		{
			// The display text is first set to one message and then overwritten when the option
			// matches; only the matching option loads listener names.
			lsnrConfigOptionDisplayVal = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_CONF_MIG_DEF_LSNR_OPT_TXT");
			if (lsnrConfigOption.equals("DBUPG_CONF_USE_EXISTING_LSNR_OPT"))
			{
				lsnrConfigOptionDisplayVal = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_CONF_USE_EXISTING_LSNR_OPT_TXT");
				String lsnrList = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
						"LISTENER_NAME_LIST");
				System.out.println("loadConfigDetails=> lsnrList: " + lsnrList);
				if (!DbProvCommonUtil.isNullOrEmpty(lsnrList))
				{
					List<String> listeners = DbProvCommonUtil.explodeString(lsnrList, ",");
					lsnrDetBeanList = new ArrayList<ListenerDetailsBean>(listeners.size());

					// Listener names are paired by index with dbDetailsList; if dbDetailsList is
					// null or shorter than the listener list this throws.
					for (int i = 0; i < listeners.size(); i++)
					{
						ListenerDetailsBean lsnrBean = new ListenerDetailsBean();
						lsnrBean.setDbName(dbDetailsList.get(i).getDatabaseName());
						lsnrBean.setHostName(dbDetailsList.get(i).getHostName());
						lsnrBean.setListenerName(listeners.get(i));

						lsnrDetBeanList.add(lsnrBean);

					}
				}
			}
		}
		String value = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"RECOMPILE_OBJECTS");
		System.out.println("DbUpgradeConfigPageModel:loadConfigOptions=> RECOMPILE_OBJECTS: " + value);
		// Each flag keeps its field default of true unless the variable is present; any present
		// value other than "true", ignoring case, sets it to false.
		if (!DbProvCommonUtil.isNullOrEmpty(value))
		{
			setRecompileObjects(Boolean.parseBoolean(value));
		}
		value = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"DISABLE_DETAILED_LOGGING");
		System.out.println("DbUpgradeConfigPageModel:loadConfigOptions=> DISABLE_DETAILED_LOGGING: " + value);
		if (!DbProvCommonUtil.isNullOrEmpty(value))
		{
			setDisableDetLogging(Boolean.parseBoolean(value));
		}
		value = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"TURN_OFF_ARCHIVING");
		System.out.println("DbUpgradeConfigPageModel:loadConfigOptions=> TURN_OFF_ARCHIVING: " + value);
		if (!DbProvCommonUtil.isNullOrEmpty(value))
		{
			setTurnOffArchiving(Boolean.parseBoolean(value));
		}
	}

	private void loadCredentialDetails()
	{
		DbUpgCredentialsDataBean credDataBean = null;
		String homeCreds = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"ORACLE_HOME_NAMED_CRED_LIST");
		// The result of this lookup is discarded, so root credentials are not shown in the home
		// credential rows.
		DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"ORACLE_HOME_NAMED_ROOT_CRED_LIST");
		String dbCreds = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
				"DATABASE_NAMED_CRED_LIST");

		if (!DbProvCommonUtil.isNullOrEmpty(homeCreds))
		{
			List<String> homeCredList = DbProvCommonUtil.explodeString(homeCreds, ",");

			// Home rows are deduplicated by host and home, so one row can stand for several
			// databases.
			oracleHomeCredList = new ArrayList<DbUpgCredentialsDataBean>(dbDetailsList.size());
			for (int i = 0; i < dbDetailsList.size(); i++)
			{
				// Duplicates are checked against rows already added in this loop, so the first
				// database seen for a host and home decides that row's credential.
				if (checkHostHomeUniqueness(dbDetailsList.get(i), oracleHomeCredList))
				{
					credDataBean = new DbUpgCredentialsDataBean();

					credDataBean.setHostName(dbDetailsList.get(i).getHostName());
					credDataBean.setOracleHome(dbDetailsList.get(i).getOracleHomeLocation());

					DbUpgradeEMCredentialInfo credInfo = new DbUpgradeEMCredentialInfo();
					// A single credential name is used for every row; otherwise the name is chosen
					// by database index, so the list must cover every index in dbDetailsList, even
					// those skipped as duplicates.
					if (homeCredList.size() == 1)
					{
						credInfo.setCredentialName(homeCredList.get(0));
					}
					else
					{
						credInfo.setCredentialName(homeCredList.get(i));
					}
					credDataBean.setCredSelected(credInfo);
					oracleHomeCredList.add(credDataBean);
				}
			}
		}
		if (!DbProvCommonUtil.isNullOrEmpty(dbCreds))
		{
			List<String> dbCredStringList = DbProvCommonUtil.explodeString(dbCreds, ",");
			// Database credentials get one row per database with no deduplication, using the same
			// one-or-per-index rule as home credentials.
			dbCredList = new ArrayList<DbUpgCredentialsDataBean>(dbDetailsList.size());
			for (int i = 0; i < dbDetailsList.size(); i++)
			{
				credDataBean = new DbUpgCredentialsDataBean();
				credDataBean.setHostName(dbDetailsList.get(i).getHostName());
				credDataBean.setDatabase(dbDetailsList.get(i).getDatabaseName());

				DbUpgradeEMCredentialInfo credInfo = new DbUpgradeEMCredentialInfo();
				if (dbCredStringList.size() == 1)
				{
					credInfo.setCredentialName(dbCredStringList.get(0));
				}
				else
				{
					credInfo.setCredentialName(dbCredStringList.get(i));
				}
				credDataBean.setCredSelected(credInfo);
				dbCredList.add(credDataBean);
			}

		}
	}

	/**
	 * Returns true when no existing row has the same host and Oracle home, and false on the first
	 * match; an empty or null list is always unique.
	 */
	private boolean checkHostHomeUniqueness(DatabaseDetailBean dbDetBean, List<DbUpgCredentialsDataBean> oracleHomeCredList)
	{
		boolean retval = true;
		if (oracleHomeCredList != null && oracleHomeCredList.size() > 0)
		{
			for (DbUpgCredentialsDataBean credBean : oracleHomeCredList)
			{
				// Host and home of existing rows must be non-null, or equals throws
				// NullPointerException.
				if (credBean.getHostName().equals(dbDetBean.getHostName())
						&& credBean.getOracleHome().equals(dbDetBean.getOracleHomeLocation()))
				{
					retval = false;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * set target platform name(which is actually ARU platform name) of source database
	 * 
	 * @param platformName where source db will be upgraded to
	 */
	public void setPlatformName(String platformName)
	{
		this.platformName = platformName;
	}

	/**
	 * fetch target platform name(which is actually ARU platform name) of source database
	 * 
	 * @return the targetplatform name
	 */
	public String getPlatformName()
	{
		return platformName;
	}

	/**
	 * set source database version
	 * 
	 * @param srcDbVersion the source database version
	 */
	public void setSrcDbVersion(String srcDbVersion)
	{
		this.srcDbVersion = srcDbVersion;
	}

	/**
	 * fetch source database version
	 * 
	 * @return source database version
	 */
	public String getSrcDbVersion()
	{
		return srcDbVersion;
	}

	/**
	 * This method set db targets as comma separated values
	 * 
	 * @param dbStringList
	 */
	public void setDbStringList(String dbStringList)
	{
		this.dbStringList = dbStringList;
	}

	/**
	 * This method get db target string as comma separated value
	 * 
	 * @return db target string as comma separated value
	 */
	public String getDbStringList()
	{
		return dbStringList;
	}

	/**
	 * This method set destination database version
	 * 
	 * @param destDbVersion
	 */
	public void setDestDbVersion(String destDbVersion)
	{
		this.destDbVersion = destDbVersion;
	}

	/**
	 * This method get destination database version
	 */
	public String getDestDbVersion()
	{
		return destDbVersion;
	}

	/**
	 * This method set PathDetailsBean list
	 * 
	 * @param pathDetailsList
	 */
	public void setPathDetailsList(List<PathDetailsBean> pathDetailsList)
	{
		this.pathDetailsList = pathDetailsList;
	}

	/**
	 * This method get PathDetailsBean list
	 */
	public List<PathDetailsBean> getPathDetailsList()
	{
		return pathDetailsList;
	}

	/**
	 * This method set destination install software option in string format
	 * 
	 * @param softwareOption
	 */
	public void setSoftwareOption(String softwareOption)
	{
		this.softwareOption = softwareOption;
	}

	/**
	 * This method get destination install software option in string format
	 */
	public String getSoftwareOption()
	{
		return softwareOption;
	}

	/**
	 * This method set boolean value for recompiling the objects
	 * 
	 * @param recompileObjects
	 */
	public void setRecompileObjects(boolean recompileObjects)
	{
		this.recompileObjects = recompileObjects;
	}

	/**
	 * This method get boolean value for recompiling the objects
	 */
	public boolean isRecompileObjects()
	{
		return recompileObjects;
	}

	/**
	 * This method set boolean value for disable detailed logging
	 * 
	 * @param disableDetLogging
	 */
	public void setDisableDetLogging(boolean disableDetLogging)
	{
		this.disableDetLogging = disableDetLogging;
	}

	/**
	 * This method get boolean value for disable detailed logging
	 */
	public boolean isDisableDetLogging()
	{
		return disableDetLogging;
	}

	/**
	 * This method set boolean value for turn off archiving mode
	 * 
	 * @param turnOffArchiving
	 */
	public void setTurnOffArchiving(boolean turnOffArchiving)
	{
		this.turnOffArchiving = turnOffArchiving;
	}

	/**
	 * This method get boolean value for turn off archiving mode
	 */
	public boolean isTurnOffArchiving()
	{
		return turnOffArchiving;
	}

	/**
	 * This method set listener configuration option in string
	 * 
	 * @param lsnrConfigOptionDisplayVal
	 */
	public void setLsnrConfigOptionDisplayVal(String lsnrConfigOptionDisplayVal)
	{
		this.lsnrConfigOptionDisplayVal = lsnrConfigOptionDisplayVal;
	}

	/**
	 * This method get listener configuration option in string
	 */
	public String getLsnrConfigOptionDisplayVal()
	{
		return lsnrConfigOptionDisplayVal;
	}

	/**
	 * This method set ListenerDetailsBean List bean
	 * 
	 * @param lsnrDetBeanList
	 */
	public void setLsnrDetBeanList(List<ListenerDetailsBean> lsnrDetBeanList)
	{
		this.lsnrDetBeanList = lsnrDetBeanList;
	}

	/**
	 * This method get ListenerDetailsBean List bean
	 */
	public List<ListenerDetailsBean> getLsnrDetBeanList()
	{
		return lsnrDetBeanList;
	}

	/**
	 * This method set dbdetailsBean list bean
	 * 
	 * @param dbDetailsList
	 */
	public void setDbDetailsList(List<DatabaseDetailBean> dbDetailsList)
	{
		this.dbDetailsList = dbDetailsList;
	}

	/**
	 * This method get dbdetailsBean list bean
	 */
	public List<DatabaseDetailBean> getDbDetailsList()
	{
		return dbDetailsList;
	}

	/**
	 * This method set DbUpgCredentialsDataBean list bean
	 * 
	 * @param oracleHomeCredList
	 */
	public void setOracleHomeCredList(List<DbUpgCredentialsDataBean> oracleHomeCredList)
	{
		this.oracleHomeCredList = oracleHomeCredList;
	}

	/**
	 * This method get DbUpgCredentialsDataBean list bean
	 */
	public List<DbUpgCredentialsDataBean> getOracleHomeCredList()
	{
		return oracleHomeCredList;
	}

	/**
	 * This method set DbUpgCredentialsDataBean list bean for database credentials
	 * 
	 * @param dbCredList
	 */
	public void setDbCredList(List<DbUpgCredentialsDataBean> dbCredList)
	{
		this.dbCredList = dbCredList;
	}

	/**
	 * This method get DbUpgCredentialsDataBean list bean for database credentials
	 */
	public List<DbUpgCredentialsDataBean> getDbCredList()
	{
		return dbCredList;
	}

	/**
	 * This method set selected installed component for deploying database software
	 * 
	 * @param dbCompName
	 */
	public void setDbCompName(String dbCompName)
	{
		this.dbCompName = dbCompName;
	}

	/**
	 * This method get selected installed component for deploying database software
	 */
	public String getDbCompName()
	{
		return dbCompName;
	}

	/**
	 * This method set selected listener configuration option
	 * 
	 * @param lsnrConfigOption
	 */
	public void setLsnrConfigOption(String lsnrConfigOption)
	{
		this.lsnrConfigOption = lsnrConfigOption;
	}

	/**
	 * This method get selected listener configuration option
	 */
	public String getLsnrConfigOption()
	{
		return lsnrConfigOption;
	}

	/**
	 * This method set selected path detail option for installing software
	 * 
	 * @param dbsrcOpt
	 */
	public void setDbsrcOpt(String dbsrcOpt)
	{
		this.dbsrcOpt = dbsrcOpt;
	}

	/**
	 * This method get selected path detail option for installing software
	 */
	public String getDbsrcOpt()
	{
		return dbsrcOpt;
	}

	/**
	 * Returns the region parameters from the credentials page model, locked so the review page
	 * shows them read-only; the locked flag is set on the shared object returned by that model.
	 */
	public DbCredRegionInputParam getDbCredRegInputParam()
	{
		DbUpgradeCredentialsPageModel credPageModel = (DbUpgradeCredentialsPageModel) DbProvCommonUIUtil.getEMObject(
				"db_upgrade_cred_pagemodel", true);
		DbCredRegionInputParam inputParam = credPageModel.getDbCredRegInputParam();
		inputParam.setLocked(true);
		return inputParam;
	}

	public DbCredRegionInputParam getHostCredRegInputParam()
	{
		DbUpgradeCredentialsPageModel credPageModel = (DbUpgradeCredentialsPageModel) DbProvCommonUIUtil.getEMObject(
				"db_upgrade_cred_pagemodel", true);
		DbCredRegionInputParam inputParam = credPageModel.getHostCredRegInputParam();
		inputParam.setLocked(true);
		return inputParam;
	}

	public DbCredRegionInputParam getHostRootCredRegInputParam()
	{
		DbUpgradeCredentialsPageModel credPageModel = (DbUpgradeCredentialsPageModel) DbProvCommonUIUtil.getEMObject(
				"db_upgrade_cred_pagemodel", true);
		DbCredRegionInputParam inputParam = credPageModel.getHostRootCredRegInputParam();
		inputParam.setLocked(true);
		return inputParam;
	}

	@Override
	public boolean handleDoNext()
	{
		return true;
	}

	@Override
	public void saveData()
	{

	}

	/**
	 * Runs from the constructor, so the config page model must already be registered; if it has no
	 * listener targets the tree model stays null.
	 */
	private void constructListenerTreeModel()
	{
		DbUpgradeConfigPageModel configPageModel = (DbUpgradeConfigPageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_config_pagemodel", true);
		List<DatabaseTargetBean> dbTgts = configPageModel.getConfigState().getListenerTargets();
		if (dbTgts != null)
		{
			List<ListenerTreeDataBean> treeDataBeans = new ArrayList<ListenerTreeDataBean>();
			for (DatabaseTargetBean dbTgt : dbTgts)
			{
				ListenerTreeDataBean lsnrTreeDataBean = new ListenerTreeDataBean(dbTgt);
				treeDataBeans.add(lsnrTreeDataBean);
			}
			// Each bean's "listeners" property supplies the child nodes of the tree.
			lsnrTreeModel = new ChildPropertyTreeModel(treeDataBeans, "listeners");
		}
	}

	public TreeModel getListenerTargets()
	{
		return lsnrTreeModel;
	}

}
