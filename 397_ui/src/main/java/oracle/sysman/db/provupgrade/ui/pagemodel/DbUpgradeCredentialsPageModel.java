/*
 * Builds the three credential-region input beans shown on the upgrade credentials page (Oracle
 * home host credentials, database credentials, and root host credentials), each with one row per
 * database or distinct home picked on the select-database page. initializeParams is the entry
 * point: it decides whether the root region is shown, rebuilds all three beans, optionally
 * prefills them from the procedure configuration data, and then clears this page's reinitialize
 * flag in the train bean. setState, reached through initializeData, separately fetches the
 * credentials state object from the train's state pool. Shared objects are looked up by name
 * through DbProvCommonUIUtil.getEMObject: "trainBean", "db_provcommon_configprop_pagemodel" and
 * "db_upgrade_seldb_pagemodel".
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionRowData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionUIDisplayValueBean;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel.DbProvCommonCredListenerRegistry;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.states.CredentialsState;
import oracle.sysman.db.provupgrade.ui.beans.DatabaseDetailBean;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model class for credentials page.
 * 
 */
public class DbUpgradeCredentialsPageModel extends EMObject
{

    /**
     * Oracle home credentials region; replaced with a new bean on every initializeParams call, so
     * references taken earlier go stale.
     */
    private DbCredRegionInputParam hostCredRegInputParam = null;
    private DbCredRegionInputParam dbCredRegInputParam = null;
    private DbCredRegionInputParam hostRootCredRegInputParam = null;
    /**
     * Set only by setShowRootCreds, which initializeParams calls before the regions are built.
     */
    private boolean showRootCreds;
    /**
     * Stays null until setState finds the state in the pool, and keeps its old value if that
     * lookup throws.
     */
    private CredentialsState m_credentialsState = null;
    private static final Logger m_logger = Logger.getLogger(DbUpgradeCredentialsPageModel.class);
    /**
     * Created once per page model and kept across initializeParams calls, unlike the region beans.
     */
    private DbProvCommonCredListenerRegistry m_listenerRegistry = new DbProvCommonCredListenerRegistry();

    public DbUpgradeCredentialsPageModel()
    {
        super();
    }

    /**
     * The reset argument and the train bean's reinitialize flag are ORed, so either one skips the
     * config prefill in all three regions; the region beans and their rows are rebuilt either way.
     */
    public void initializeParams(boolean reset)
    {
        DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(
                "trainBean", true);
        // Uses the same page key that setResetFlag clears at the end of this method, so the flag
        // affects only this pass.
        boolean areValuesReset = trainBean.shouldPageBeReinitialized("db-upgrade-credentials");

        setShowRootCreds();

        // Example: reset is false but the train bean asks for reinitialization, so each populate
        // method gets true and loadConfigDataForCredRegion is not called.
        populateHostCredRegionParam(reset || areValuesReset);
        populateDatabaseCredRegionParam(reset || areValuesReset);
        populateRootHostCredRegionParam(reset || areValuesReset);
        // Must run after the three populate calls; the next visit, such as a return through the
        // back button, then keeps prefills unless something sets the flag again.
        setResetFlag();
    }

    /**
     * initializeData with required objects.
     */
    @Override
    public void initializeData()
    {
        // Only the state object is fetched here; the region beans are built when initializeParams
        // is called.
        setState();
    }

    /**
     * Reads the state stored under "STATE_DBUPGRADE_CREDENTIALS" from the train bean's flow list;
     * an InvalidProvisioningStateException is logged and not rethrown.
     */
    public void setState()
    {

        DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(
                "trainBean", true);

        try
        {
            m_credentialsState = (CredentialsState) trainBean.getFlowList().getProvisioningStatePool()
                    .getProvisioningState("STATE_DBUPGRADE_CREDENTIALS");
        }
        catch (InvalidProvisioningStateException e)
        {
            m_logger.severe("Exception occurred while fetching SELECT_DATABASE state object from state pool." + e.getMessage(), e);
        }
    }

    private void setResetFlag()
    {
        // set reset flag for initialize the db details bean when back button
        // get click
        DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(
                "trainBean", true);
        trainBean.setReinitializeValue("db-upgrade-credentials", false);

    }

    /**
     * setDbCredRegInputParam - sets the database credential input parameter
     * 
     * @param credRegInputParam
     * @return Void
     */
    public void setDbCredRegInputParam(DbCredRegionInputParam credRegInputParam)
    {
        this.dbCredRegInputParam = credRegInputParam;
    }

    /**
     * getDbCredRegInputParam - gets the database credential input parameter
     * 
     * @return DbCredRegionInputParam
     */
    public DbCredRegionInputParam getDbCredRegInputParam()
    {
        return this.dbCredRegInputParam;
    }

    /**
     * populateDatabaseCredRegionParam - populates the database credential input parameter bean
     * 
     * @param reset
     * @return Void
     */
    private void populateDatabaseCredRegionParam(boolean reset)
    {
        DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                "db_provcommon_configprop_pagemodel", true);

        // populate the region input params for database creds
        this.dbCredRegInputParam = new DbCredRegionInputParam();
        // Default option; loadConfigDataForCredRegion may switch it to NAMED_CREDENTIALS.
        this.dbCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        // Temporary; the final lock state is set after the config prefill.
        this.dbCredRegInputParam.setLocked(false);
        // The instance name and region id differ from those of the host ("hostcred", "r3") and
        // root ("hostrootcred", "r1") regions.
        this.dbCredRegInputParam.setInstanceName("dbcred");
        this.dbCredRegInputParam.setTemplateId("emT");
        this.dbCredRegInputParam.setRegionId("dbr3");
        this.dbCredRegInputParam.setIsOperator(procDataBean.isOperator());
        this.dbCredRegInputParam.setTargetType("oracle_database");

        List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
        DbCredRegionRowData rowData = null;
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                "db_upgrade_seldb_pagemodel", true);

        // One row per database with no de-duplication, in the list's order; that order decides
        // which configured credential goes to which row.
        List<DatabaseDetailBean> dbDetailsList = selDbPageModel.getDbDetailsBeanList();

        // A null or empty list leaves the region with an empty row list rather than a null one.
        if (dbDetailsList != null && dbDetailsList.size() > 0)
        {
            for (DatabaseDetailBean dbDetBean : dbDetailsList)
            {
                rowData = new DbCredRegionRowData();
                rowData.setHostName(dbDetBean.getHostName());
                rowData.setTargetName(dbDetBean.getDatabaseName());
                rowDataList.add(rowData);
            }
        }

        // Rows must be attached before the prefill, because loadConfigDataForCredRegion writes
        // credential data into these same row objects.
        this.dbCredRegInputParam.setRowDataList(rowDataList);

        // set the display strings for List Region
        setDisplayStringsForDbCredRegion();

        // Config values are applied only when neither reset source is set.
        if (!reset)
        {
            this.loadConfigDataForCredRegion("DATABASE_PREF_CRED_TYPE",
                    "DATABASE_NAMED_CRED_LIST", dbCredRegInputParam, rowDataList);
        }

        // Overrides the earlier setLocked(false): the region is locked whenever the config marks
        // DATABASE_NAMED_CRED_LIST as locked, whether or not a prefill happened.
        this.dbCredRegInputParam
                .setLocked(DbProvCommonProcedureUtil.isVariableLocked(procDataBean.getConfigData(), "DATABASE_NAMED_CRED_LIST"));

    }

    /**
     * setDisplayStringsForDbCredRegion - sets the display strings for the database credentials region.
     * 
     * @param None
     * @return Void
     */
    private void setDisplayStringsForDbCredRegion()
    {
        // The display strings are left alone if the bean has no display data.
        DbCredRegionUIDisplayValueBean displayData = (DbCredRegionUIDisplayValueBean) this.dbCredRegInputParam.getDisplayData();

        if (displayData != null)
        {
            displayData.setAddNewCredentialsTitle(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_DB_TBL_ADD_NEW_TITLE"));
            displayData.setTargetNameColumnDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_DB_TBL_DB_COL"));

            displayData.setCredNameColumnDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_DB_TBL_CRED_COL"));

            displayData.setSameForAllDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_DB"));

            displayData.setDiffForEachDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_DB"));
        }
    }

    /**
     * setHostCredRegInputParam - sets the host credential input parameter
     * 
     * @param hostCredRegInputParam
     * @return Void
     */
    public void setHostCredRegInputParam(DbCredRegionInputParam hostCredRegInputParam)
    {
        this.hostCredRegInputParam = hostCredRegInputParam;
    }

    /**
     * getHostCredRegInputParam - gets the host credential input parameter
     * 
     * @return DbCredRegionInputParam
     */
    public DbCredRegionInputParam getHostCredRegInputParam()
    {
        return this.hostCredRegInputParam;
    }

    /**
     * populateHostCredRegionParam - populates the host credential input parameter bean
     * 
     * @param reset
     * @return Void
     */
    private void populateHostCredRegionParam(boolean reset)
    {
        DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                "db_provcommon_configprop_pagemodel", true);

        // populate the region input params for host creds
        this.hostCredRegInputParam = new DbCredRegionInputParam();
        this.hostCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        this.hostCredRegInputParam.setLocked(false);
        this.hostCredRegInputParam.setTemplateId("emT");
        this.hostCredRegInputParam.setRegionId("r3");
        // Unlike the database region, the host region sets this flag and uses target type
        // "oracle_home".
        this.hostCredRegInputParam.setUseHostTargetTypeForNamedCred(true);
        this.hostCredRegInputParam.setInstanceName("hostcred");
        this.hostCredRegInputParam.setIsOperator(procDataBean.isOperator());
        this.hostCredRegInputParam.setTargetType("oracle_home");

        List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
        DbCredRegionRowData rowData = null;
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                "db_upgrade_seldb_pagemodel", true);

        List<DatabaseDetailBean> dbDetailsList = selDbPageModel.getDbDetailsBeanList();

        if (dbDetailsList != null && dbDetailsList.size() > 0)
        {
            for (DatabaseDetailBean dbDetBean : dbDetailsList)
            {
                // Several databases can share one home; example: two databases on hostA in the
                // same home location give a single row.
                if (checkHomeUniqueness(dbDetBean, rowDataList))
                {
                    rowData = new DbCredRegionRowData();
                    rowData.setHostName(dbDetBean.getHostName());
                    // The visible target name is the home location, which is also what
                    // checkHomeUniqueness compares; the home's target name goes in the internal
                    // target name.
                    rowData.setTargetName(dbDetBean.getOracleHomeLocation());
                    rowData.setInternalTargetName(dbDetBean.getOracleHomeTargetName());
                    rowDataList.add(rowData);
                }
            }
        }

        this.hostCredRegInputParam.setRowDataList(rowDataList);

        // set the display strings for List Region
        setDisplayStringsForHostCredRegion(this.hostCredRegInputParam);

        // Uses the ORACLE_HOME variables, so host rows are matched by position to entries of
        // ORACLE_HOME_NAMED_CRED_LIST.
        if (!reset)
        {
            // Config File Functionality
            loadConfigDataForCredRegion("ORACLE_HOME_PREF_CRED_TYPE", "ORACLE_HOME_NAMED_CRED_LIST",
                    hostCredRegInputParam, rowDataList);
        }

        // The lock follows ORACLE_HOME_NAMED_CRED_LIST and overrides the earlier setLocked(false).
        this.hostCredRegInputParam.setLocked(DbProvCommonProcedureUtil.isVariableLocked(procDataBean.getConfigData(),
                "ORACLE_HOME_NAMED_CRED_LIST"));

    }

    /**
     * setDisplayStringsForHostCredRegion - sets the display string for host credential region.
     * 
     * @param hostCredRegInputParam
     * @return Void
     */
    private void setDisplayStringsForHostCredRegion(DbCredRegionInputParam hostCredRegInputParam)
    {
        DbCredRegionUIDisplayValueBean displayData = (DbCredRegionUIDisplayValueBean) hostCredRegInputParam.getDisplayData();

        if (displayData != null)
        {
            displayData.setAddNewCredentialsTitle(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_ADD_NEW_TITLE"));
            displayData.setTargetNameColumnDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_TBL_HOME_COL"));

            displayData.setCredNameColumnDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_TBL_CRED_COL"));

            displayData.setSameForAllDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOME"));

            displayData.setDiffForEachDisplayValue(DbUpgradeUIUtil
                    .getDbUpgradeResourceString("DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOME"));
        }
    }

    /**
     * checkHomeUniqueness - checks the home uniqueness. Returns false if the same host and home are already in the
     * list, so that no duplicate entry is shown in the credentials region.
     * 
     * @param dbDetBean
     * @param oracleHomeCredList
     * @return boolean
     */
    private boolean checkHomeUniqueness(DatabaseDetailBean dbDetBean, List<DbCredRegionRowData> oracleHomeCredList)
    {
        // Returns true for a null or empty list; otherwise compares each row's host name and
        // target name with equals, so rows already in the list must have non-null values for both.
        boolean retval = true;

        if (oracleHomeCredList != null && oracleHomeCredList.size() > 0)
        {
            for (DbCredRegionRowData credBean : oracleHomeCredList)
            {
                if (credBean.getHostName().equals(dbDetBean.getHostName())
                        && credBean.getTargetName().equals(dbDetBean.getOracleHomeLocation()))
                {
                    retval = false;
                    break;
                }
            }
            return retval;
        }
        return retval;
    }

    /**
     * Builds the same de-duplicated home rows as the host region, but with no internal target
     * name, target type "host", region "r1" and the root credential flag set.
     */
    private void populateRootHostCredRegionParam(boolean reset)
    {
        DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                "db_provcommon_configprop_pagemodel", true);

        // populate the region input params for host creds
        this.hostRootCredRegInputParam = new DbCredRegionInputParam();
        this.hostRootCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        this.hostRootCredRegInputParam.setLocked(false);
        this.hostRootCredRegInputParam.setTemplateId("emT");
        this.hostRootCredRegInputParam.setRegionId("r1");
        // Marks this bean as the root credential region; the host region leaves it unset.
        this.hostRootCredRegInputParam.setRootCred(true);
        this.hostRootCredRegInputParam.setInstanceName("hostrootcred");
        this.hostRootCredRegInputParam.setIsOperator(procDataBean.isOperator());
        this.hostRootCredRegInputParam.setTargetType("host");

        List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
        DbCredRegionRowData rowData = null;
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                "db_upgrade_seldb_pagemodel", true);

        List<DatabaseDetailBean> dbDetailsList = selDbPageModel.getDbDetailsBeanList();

        if (dbDetailsList != null && dbDetailsList.size() > 0)
        {
            for (DatabaseDetailBean dbDetBean : dbDetailsList)
            {
                // The root region also gets one row per distinct host and home pair, so its row
                // count and order match the host region.
                if (checkHomeUniqueness(dbDetBean, rowDataList))
                {
                    rowData = new DbCredRegionRowData();
                    rowData.setHostName(dbDetBean.getHostName());
                    rowData.setTargetName(dbDetBean.getOracleHomeLocation());
                    rowDataList.add(rowData);
                }
            }
        }

        this.hostRootCredRegInputParam.setRowDataList(rowDataList);
        // set the display strings for List Region
        setDisplayStringsForHostCredRegion(this.hostRootCredRegInputParam);

        // Config File Functionality
        if (!reset)
        {
            // Uses the same preferred type variable as the host region, but a separate named list
            // variable. The lock is checked on ORACLE_HOME_NAMED_ROOT_CRED_LIST.
            loadConfigDataForCredRegion("ORACLE_HOME_PREF_CRED_TYPE", "ORACLE_HOME_NAMED_ROOT_CRED_LIST",
                    hostRootCredRegInputParam, rowDataList);
        }
        // As with the other regions, the lock is applied after the prefill and replaces the
        // earlier unlocked value.
        this.hostRootCredRegInputParam.setLocked(DbProvCommonProcedureUtil.isVariableLocked(procDataBean.getConfigData(),
                "ORACLE_HOME_NAMED_ROOT_CRED_LIST"));

    }

    /**
     * loadConfigDataForCredRegion - load the config file data for region
     * 
     * @param preCredTypeVariable
     * @param namedCredListVariable
     * @param credRegInputParam
     * @param rowDataList
     * @return Void
     */
    private void loadConfigDataForCredRegion(String preCredTypeVariable, String namedCredListVariable,
            DbCredRegionInputParam credRegInputParam, List<DbCredRegionRowData> rowDataList)
    {
        // Changes the region only when the procedure config is a library; otherwise the PREFERRED
        // default and rows stay as built.
        DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                "db_provcommon_configprop_pagemodel", true);

        if (procDataBean != null && procDataBean.getProcConfig() != null && procDataBean.getProcConfig().isLibrary())
        {
            // A non-empty preferred credential type wins; the named list variable is then not read
            // at all.
            String prefCredType = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), preCredTypeVariable);
            if (!DbProvCommonUtil.isNullOrEmpty(prefCredType))
            {
                credRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
                credRegInputParam.setPrefCredSetName(prefCredType);
            }
            else
            {
                // Expected as comma-separated entries of the form name:owner.
                String dbCredNameList = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
                        namedCredListVariable);

                if (!DbProvCommonUtil.isNullOrEmpty(dbCredNameList))
                {
                    List<String> dbCredNameStringList = DbProvCommonUtil.explodeString(dbCredNameList, ",");
                    List<String> credNameOwner = null;

                    credRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.NAMED_CREDENTIALS);

                    // SAME_FOR_ALL needs exactly one entry and exactly one row; example: one entry
                    // with two rows falls through to DIFF_FOR_EACH.
                    if (dbCredNameStringList.size() == 1 && rowDataList.size() == 1)
                    {
                        // SAME_FOR_ALL
                        credRegInputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
                        // Only the first row can get credential data in this branch, since there
                        // is just one row.
                        credNameOwner = DbProvCommonUtil.explodeString(dbCredNameStringList.get(0), ":");

                        DbProvCommonCredData credData = getCredOwnerData(credNameOwner);

                        if (credData != null)
                        {
                            rowDataList.get(0).setCredData(credData);
                        }
                    }
                    else
                    {
                        // DIFF_FOR_EACH
                        credRegInputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.DIFF_FOR_EACH);

                        // Entries are assigned only when the counts match; example: one entry and
                        // two rows selects DIFF_FOR_EACH but leaves both rows without credential
                        // data.
                        if (dbCredNameStringList.size() == rowDataList.size())
                        {
                            int i = 0;

                            for (DbCredRegionRowData rowData : rowDataList)
                            {
                                // Entry i goes to row i, so the order of the row list must match
                                // the order in the config value.
                                credNameOwner = DbProvCommonUtil.explodeString(dbCredNameStringList.get(i++), ":");

                                DbProvCommonCredData credData = getCredOwnerData(credNameOwner);

                                if (credData != null)
                                {
                                    rowData.setCredData(credData);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * getCredOwnerData - gets the credential owner data.
     * 
     * @param credNameOwner
     * @return DbProvCommonCredData
     */
    private DbProvCommonCredData getCredOwnerData(List<String> credNameOwner)
    {
        // Returns null unless the input has exactly two non-empty parts; example: "CRED1:OWNER1"
        // gives name CRED1 and owner OWNER1, while "CRED1" gives null and the row is left
        // unchanged.
        DbProvCommonCredData credData = null;

        // possible null value to be checked.
        if (credNameOwner != null && credNameOwner.size() == 2 && !DbProvCommonUtil.isNullOrEmpty(credNameOwner.get(0))
                && !DbProvCommonUtil.isNullOrEmpty(credNameOwner.get(1)))
        {
            credData = new DbProvCommonCredData();
            credData.setCredName(credNameOwner.get(0));
            credData.setCredOwner(credNameOwner.get(1));
        }

        return credData;
    }

    public DbCredRegionInputParam getHostRootCredRegInputParam()
    {
        return this.hostRootCredRegInputParam;
    }

    public void setHostRootCredRegInputParam(DbCredRegionInputParam hostRootCredRegInputParam)
    {
        this.hostRootCredRegInputParam = hostRootCredRegInputParam;
    }

    public boolean getShowRootCreds()
    {
        return this.showRootCreds;
    }

    /**
     * Starts from false each call; it becomes true only when software deployment is the chosen
     * option, the config is a library, and the source platform value is present and not Windows.
     */
    public void setShowRootCreds()
    {
        this.showRootCreds = false;
        // A new instance is created here instead of fetching the shared page model through
        // getEMObject.
        DbUpgradePathDetailsPageModel pathDetPageModel = new DbUpgradePathDetailsPageModel();

        if (pathDetPageModel != null && pathDetPageModel.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE"))
        {
            DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                    "db_provcommon_configprop_pagemodel", true);

            if (procDataBean != null && procDataBean.getProcConfig() != null && procDataBean.getProcConfig().isLibrary())
            {
                // The SOURCE_DB_PLATFORM value is passed to DbProvCommonTargetUtil.isWindows; a
                // missing value keeps root credentials hidden.
                String aruId = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
                        "SOURCE_DB_PLATFORM");
                if (aruId != null && !DbProvCommonTargetUtil.isWindows(aruId))
                {
                    this.showRootCreds = true;
                }
            }
        }
    }

    /**
     * 
     * gets the state data
     * 
     */
    public CredentialsState getCredentialsState()
    {
        // Null before setState has run or when its lookup failed.
        return this.m_credentialsState;
    }

    public DbProvCommonCredListenerRegistry getListenerRegistry()
    {
        return m_listenerRegistry;
    }
}
