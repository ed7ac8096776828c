/*
 * Backs the path-details page of a database upgrade flow: it holds one row of Oracle base and home
 * per selected database, plus the software source option, OS group names and a working directory,
 * and exposes them to the page through accessors. Rows come from the databases chosen on the
 * select-database page model. For the deploy option each row gets platform defaults; for the
 * existing-home option each row gets the homes found on its host for the target version.
 * Configured procedure values, read from the shared configuration bean, then override the option,
 * component, working directory, paths and group names. The inner PathUIDefaults must be created
 * before rows are built, since each row reads its defaults from it, and the path details state is
 * fetched from the train bean's state pool during construction.
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.model.validator.DbProvPathDetailsValidator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradePathDetailsModel;
import oracle.sysman.db.provupgrade.model.states.PathDetailsState;
import oracle.sysman.db.provupgrade.ui.beans.DatabaseDetailBean;
import oracle.sysman.db.provupgrade.ui.beans.DbComponentData;
import oracle.sysman.db.provupgrade.ui.beans.PathDetailsBean;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * This bean class is responsible for setting the model information into state
 * and reading from state the changes that user has made on UI
 * 
 * 
 */

public class DbUpgradePathDetailsPageModel extends EMObject
{
    Connection                   conn                    = null;
    Locale                       locale                  = null;

    /**
     * Set by applyLocks from the lock status of the software source variable and read through
     * isPathOptLocked.
     */
    private boolean                     pathOptLocked            = false;
    
    
    /**
     * Selected software source; it changes only through the setter or when the configuration names
     * DEPLOY_DATABASE_SOFTWARE or USE_EXISTING_HOME. Several checks compare it case-sensitively
     * with DEPLOY_DATABASE_SOFTWARE.
     */
    private String               softwareOption           = "DEPLOY_DATABASE_SOFTWARE";

    private PathDetailsState     m_pathDetailsState       = null;

    /**
     * Details of the software library component to deploy; it stays null until a component is
     * resolved, and while it is null isGoldComponentGoldImage returns false.
     */
    private DbComponentData      componentData            = null;

    /**
     * Rows for the deploy option, one per selected database, built by
     * initializePathDetailsForSftLib.
     */
    private List<PathDetailsBean>       compPathDetailsList = null;
    /**
     * Rows for the existing-home option, built by initializePathDetailsForExHome; loadConfigData
     * applies configured paths to this list unless a deploy component is configured.
     */
    private List<PathDetailsBean>       existingHomePathDetailsList = null;
    
    /**
     * Starts true and changes only when setShowGroupDetails recomputes it.
     */
    private boolean                     showGroupDetails = true;
    private String                      osoperGroup = null;
    private String                      osdbaGroup = null;
    private String                      oinstallGroup = null;
    /**
     * Default group names, each kept unless the configuration supplies a non-empty value for the
     * matching variable.
     */
    private String                      backupdbaGroup = "backupdba";
    private String                      dgdbaGroup = "dgdba";
    private String                      kmdbaGroup = "kmdba";
    private String                      racdbaGroup = "racdba";
    
    
    /**
     * initializeUIDefaults replaces this with the platform default and loadConfigData with a
     * configured directory, so whichever of the two runs later wins.
     */
    private String               workingDirectory        = "/tmp";
    private boolean                     wrkDirDisclosed          = false;



    
    
    private DbProvPathDetailsValidator  pathValidator            = null;
    /**
     * Must be set by initializeUIDefaults before either row list is built, because each row reads
     * its base and home from it.
     */
    private PathUIDefaults              uiDefaults               = null;

    /**
     * Keys of the layout option chosen for base and home on each tab; loadConfigDetailsForPaths
     * switches the deploy-tab home key between same-for-all and different-for-each.
     */
    private String               cmporacleBaseOpt         = "DBUPG_PATH_DET_SFT_OB_SAME_AS_SOURCE_OPT";
    private String               cmporacleHomeOpt         = "DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT";
    private String               exhomeoracleBaseOpt      = "DBUPG_PATH_DET_EXHOME_OB_SAME_AS_SOURCE_OPT";
    private String               exhomeoracleHomeOpt      = "DBUPG_PATH_DET_EXHOME_OH_SAME_ALL_DB_OPT";
    private EntitySelParam              entitySelParam;
    private static final Logger  m_logger                     = Logger.getLogger(DbUpgradePathDetailsPageModel.class);

    public DbUpgradePathDetailsPageModel()
    {
        // The state lookup runs during construction, so the train bean must already be reachable
        // when this model is created.
        this.setState();
    }

    @Override
    public void initializeData()
    {
    }

    /**
     * Fetches the path details state from the train's state pool.
     */
    public void setState()
    {
        DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(
                        "trainBean", true);
        
        try                     
        {
            // The state is taken by key from the train's flow list state pool and cast to
            // PathDetailsState.
            this.m_pathDetailsState = (PathDetailsState) trainBean.getFlowList()
                    .getProvisioningStatePool()
                     .getProvisioningState("STATE_DBUPGRADE_PATH_DETAILS");
        }
        catch (InvalidProvisioningStateException e)
        {
            // The failure is logged and swallowed: the model is still created, with
            // m_pathDetailsState left null.
            m_logger
                            .severe("Exception occurred while fetching SELECT_DATABASE state object from state pool."
                                            + e.getMessage(), e);
        }
    }

    
    

    public void initializeData(boolean reset)
    {
    }
    
    private void setResetFlag()
    {
        DbUpgradeTrainPageModelBean trainBean = (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(
                        "trainBean", true);
        // Clears this page's reinitialize flag on the train bean.
        trainBean.setReinitializeValue("db-upgrade-pathdetails", false);
    }
    
    private void initializePathValidator()
    {
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                        "db_upgrade_seldb_pagemodel", true);
        String aruId = selDbPageModel.getPlatformId();
        try
        {
            // The validator is built for the platform id taken from the select-database page; on a
            // missing-data or SQL failure the error is logged and pathValidator keeps its prior
            // value, null at first, which getPathValidator then returns.
            this.pathValidator = new DbProvPathDetailsValidator(aruId, getConnection());
        }
        catch (ProvAppMissingDataException e)
        {
            m_logger.severe("Error occured while fetching the validator data. " + e.getMessage(), e);
        }
        catch (SQLException e)
        {
            m_logger.severe("Error occured while fetching connection details. " + e.getMessage(), e);
        }
    }
    
    private void initializeUIDefaults()
    {
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                        "db_upgrade_seldb_pagemodel", true);
        String aruId = selDbPageModel.getPlatformId();
        String destDbVersion = selDbPageModel.getDestDatabaseVersion();
        // Platform and target version come from the select-database page model, which must have
        // them set before this runs.
        this.uiDefaults = new PathUIDefaults(aruId, destDbVersion);
        // Overwrites any working directory set earlier, including one applied by loadConfigData.
        this.workingDirectory = this.uiDefaults.getDefaultWorkingDirectory();
    }

    private void applyLocks()
    {        
        
        DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                        "db_provcommon_configprop_pagemodel", true);
        
        // The field is reassigned on every call, so an unlocked variable clears a flag set by an
        // earlier call.
        this.pathOptLocked =  DbProvCommonProcedureUtil.isVariableLocked(procDataBean.getConfigData(), "SOURCE_FOR_DATABASE_SOFTWARE");
        
    } 

    /**
     * Loads the pre-selected values.
     */
    private void loadConfigData()
    {
        // Existing-home rows receive configured paths by default; the target switches to the
        // deploy rows only when a deploy component is configured.
        List<PathDetailsBean> pathDetailsList = existingHomePathDetailsList;

        DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
                        "db_provcommon_configprop_pagemodel", true);

        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                        "db_upgrade_seldb_pagemodel", true);

        // Configured software values apply only for a library procedure configuration with the
        // select-database page model available; otherwise the option and the rows keep their
        // current values.
        if (procDataBean != null && procDataBean.getProcConfig() != null
                        && procDataBean.getProcConfig().isLibrary() && selDbPageModel != null)
        {
            String dbSource = DbProvCommonProcedureUtil.getVariableValueAsString(
                            procDataBean.getConfigData(), "SOURCE_FOR_DATABASE_SOFTWARE");
            m_logger.fine("PathDetails=>loadConfigData() - dbSource: " + dbSource);
            
            // Any other value, or an empty one, leaves softwareOption unchanged.
            if (!DbProvCommonUtil.isNullOrEmpty(dbSource)
                            && (dbSource.equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE")
                                            || dbSource
                                            .equalsIgnoreCase("USE_EXISTING_HOME")))
            {
                // Stores the option in upper case so that the case-sensitive checks for deploy
                // below and elsewhere match the configured value.
                softwareOption = dbSource.toUpperCase(Locale.ENGLISH);
                
                if (softwareOption.equals("DEPLOY_DATABASE_SOFTWARE"))
                {
                    String dbCompName = DbProvCommonProcedureUtil.getVariableValueAsString(
                                    procDataBean.getConfigData(), "DB_COMPONENT");
                    m_logger.fine("PathDetails=>loadConfigData() - dbCompName: " + dbCompName);
                    
                    if (!DbProvCommonUtil.isNullOrEmpty(dbCompName))
                    {
                        // Resolves the component into componentData; the rows used afterwards are
                        // compPathDetailsList, which must already have been built.
                        setComponentDetails(dbCompName);
                        pathDetailsList = compPathDetailsList;
                    }
                    
                    String wrkDir = DbProvCommonProcedureUtil.getVariableValueAsString(
                                    procDataBean.getConfigData(), "DEST_WORKING_DIRECTORY");
                    // An empty or absent working-directory variable keeps the current directory.
                    if (!DbProvCommonUtil.isNullOrEmpty(wrkDir))
                    {
                        workingDirectory = wrkDir;
                    }
                }
                
                // Runs for both options; with deploy and no component configured, the
                // existing-home rows receive the configured paths.
                loadConfigDetailsForPaths(procDataBean, pathDetailsList);
            }
        }
        
        // Group overrides are read whenever a 12 database on a non-Windows platform is reported,
        // independent of the library test above.
        if (DbUpgradeUIUtil.isDb12() && !DbUpgradeUIUtil.isWindows())
        {
            loadConfigDetailsForGroups(procDataBean);
        }
            
        boolean value = false;
        
        if (procDataBean != null && procDataBean.getProcConfig() != null
                        && procDataBean.getProcConfig().isLibrary())
        {
            String destVer = DbProvCommonProcedureUtil.getVariableValueAsString(
                            procDataBean.getConfigData(), "DESTINATION_DB_VERSION");
            
            if (!DbProvCommonUtil.isNullOrEmpty(destVer))
            {
                value = destVer.startsWith("12.2");
            }
        }
        
        // value can be true only when procDataBean was non-null in the check above, so the bean
        // read here is present.
        if(value && !DbUpgradeUIUtil.isWindows())
        {
            String racdbavalue = DbProvCommonProcedureUtil.getVariableValueAsString(
                    procDataBean.getConfigData(), "RACDBA_GROUP");
            // Falls back to the current group name when the variable is empty or absent.
            racdbaGroup = DbProvCommonUtil.isNullOrEmpty(racdbavalue) ? racdbaGroup:racdbavalue;
            
            m_logger.fine( "racdbaGroup : " + racdbaGroup);
        }
    }

    private void setComponentDetails(String dbCompName)
    {
        // Records whether the provisioning context was opened, so the finally block clears only a
        // context this method set.
        boolean ctxSet = false;
        DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
        ComponentManager cmpMgr = null;

        try
        {
            // The provisioning context is set for the current user's connection before the
            // software library is queried.
            ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
            cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
            if(cmpMgr != null)
            {
                // Each lookup step may yield null; a null stops the chain and leaves componentData
                // unchanged.
                URN urn = cmpMgr.getURNForInternalPath(dbCompName);
                if(urn != null)
                {
                    Component cmpt = cmpMgr.getComponent(urn);
                    if(cmpt != null)
                    {
                        setComponentDataFromCmpt(cmpt, cmpMgr);
                    }
                }
            }
        }
        catch (ComponentException e)
        {
            m_logger.severe("Error occured while fetching component data from software library. "
                            + e.getMessage(), e);
            // The finally block still runs after this return, so the context is cleared on failure
            // as well.
            return;
        }
        finally
        {
            if (ctxSet)
            {
                dbProvProcUtil.clearProvisioningContext();
            }
        }
    }
    
    private void loadConfigDetailsForPaths(DbProvCommonProcedureConfigData procDataBean, List<PathDetailsBean> pathDetailsList)
    {
        // Both variables hold comma-separated lists, and the rows change only when both are
        // non-empty.
        String bases = DbProvCommonProcedureUtil.getVariableValueAsString(
                        procDataBean.getConfigData(), "DEST_ORACLE_BASE_LIST");

        String orclhomes = DbProvCommonProcedureUtil.getVariableValueAsString(
                        procDataBean.getConfigData(), "DEST_ORACLE_HOME_LIST");
        
        m_logger.fine( "loadConfigDetailsForPaths() =>  bases: "
                        + bases);
        
        m_logger.fine( "loadConfigDetailsForPaths() =>  orclhomes: "
                        + orclhomes);
        
        if (!DbProvCommonUtil.isNullOrEmpty(bases)  && !DbProvCommonUtil.isNullOrEmpty(orclhomes) )
        {
            // The lists are matched to rows by index, so the configured order must follow the
            // order of the rows.
            List<String> baseList = DbProvCommonUtil.explodeString(bases, ",");
            List<String> homeList = DbProvCommonUtil.explodeString(orclhomes, ",");
            if(homeList != null && homeList.size() > 0 && homeList.size() == pathDetailsList.size())
            {
                this.exhomeoracleHomeOpt = "DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT";
                m_logger.fine( "loadConfigDetailsForPaths() =>  exhomeoracleHomeOpt: "
                                + this.exhomeoracleHomeOpt);
            }            
            boolean firstrow = true;
            PathDetailsBean pathDetBean = null;
            boolean sameforall = false;
            // Worked example with three rows: bases b1,b2,b3 and homes h1,h2,h3 give each row its
            // own pair, while homes h1 alone, or h1,h2, give every row h1 and set sameforall. A
            // base list of any other length is ignored, so the rows keep their default bases.
            for (int i = 0; i < pathDetailsList.size(); i++)
            {
                pathDetBean = pathDetailsList.get(i);
                // Marks the first row; later rows are not touched by this flag.
                if (firstrow)
                {
                    pathDetBean.setFirstRow(true);
                    firstrow = false;
                }
                if (baseList != null && baseList.size() == pathDetailsList.size())
                {
                    pathDetBean.setOracleBase(baseList.get(i));
                }
                if(homeList != null && homeList.size() > 0)
                {
                    if(homeList.size() == pathDetailsList.size())
                    {
                        pathDetBean.setOracleHome(homeList.get(i));
                    }
                    else
                    {
                        sameforall = true;
                        pathDetBean.setOracleHome(homeList.get(0));
                    }
                }
                
            }
            // The deploy-tab home option becomes same-for-all only for deploy with a shared home.
            // Every other case sets different-for-each, including the existing-home option, or
            // three homes given for three rows.
            if(softwareOption.equals("DEPLOY_DATABASE_SOFTWARE") && sameforall)
            {
                this.cmporacleHomeOpt = "DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT";
            }
            else
            {
                this.cmporacleHomeOpt = "DBUPG_PATH_DET_SFT_OH_DIFF_EACH_DB_OPT";
            }
        }
    }

    private void loadConfigDetailsForGroups(DbProvCommonProcedureConfigData procDataBean)
    {
        String value = null;
        
        
        value = DbProvCommonProcedureUtil.getVariableValueAsString(
                        procDataBean.getConfigData(), "BACKUPDBA_GROUP");
        // Each group keeps its current value when its variable is empty or absent.
        backupdbaGroup = DbProvCommonUtil.isNullOrEmpty(value) ? backupdbaGroup:value;
        
        value = DbProvCommonProcedureUtil.getVariableValueAsString(
                        procDataBean.getConfigData(), "DGDBA_GROUP");
        dgdbaGroup = DbProvCommonUtil.isNullOrEmpty(value) ? dgdbaGroup:value;
                                  
        value = DbProvCommonProcedureUtil.getVariableValueAsString(
                        procDataBean.getConfigData(), "KMDBA_GROUP");
        kmdbaGroup = DbProvCommonUtil.isNullOrEmpty(value) ? kmdbaGroup:value;
        
        


        m_logger.fine( "loadConfigDetailsForGroups() => backupdbaGroup : "
                        + backupdbaGroup);
        m_logger.fine( "loadConfigDetailsForGroups() => dgdbaGroup : "
                        + dgdbaGroup);
        m_logger.fine( "loadConfigDetailsForGroups() => kmdbaGroup : "
                        + kmdbaGroup);
    }

    /**
     * Sets the component details from the given software library component
     * 
     * @param cmpt
     * @param cmpMgr
     */
    public void setComponentDataFromCmpt(Component cmpt, ComponentManager cmpMgr)
    {
        // With either argument null, componentData is untouched; otherwise a fresh object replaces
        // it before any lookup, so a failure partway leaves it partly filled.
        if (cmpt != null && cmpMgr != null)
        {
            componentData = new DbComponentData();
            try
            {
                String path = cmpMgr.getComponentPath(cmpt.getUrn());

                m_logger.fine("setComponentDataFromCmpt() =>  path: " + path);
                componentData.setComponentName(path);
                componentData
                                .setInternalPath(cmpMgr.getComponentInternalPath(cmpt.getUrn()));
                // The version is looked up by internal path over the security context's
                // connection, so the internal path has to be set first.
                componentData.setVersion(DbProvCommonUtil.getProductVersion(
                                EMSecurityContext.getSecurityContext().getConnection(),
                                componentData.getInternalPath()));
                componentData.setDesription(cmpt.getDescription());
            }
            catch (ComponentException e)
            {
                m_logger.severe(
                                "Error occured while fetching component data from component object. "
                                                + e.getMessage(), e);
            }
            catch (SQLException e)
            {
                m_logger.severe(
                                "Error occured while fetching component data from component object. "
                                                + e.getMessage(), e);
            }
        }
    }

    
    /**
     * This method is used to initialize the PathDetails for Software Library option. It reads the selected
     * databases and forms the detailsList. OH Location is defaulted 
     * with (Oracle Home Location + Database Name)
     */
    private void initializePathDetailsForSftLib()
    {
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                        "db_upgrade_seldb_pagemodel", true);
        PathDetailsBean pathDetBean = null;
        if (null != selDbPageModel)
        {
            // One row is created per selected database, in the same order as that list.
            List<DatabaseDetailBean> dbDetailsList = selDbPageModel.getDbDetailsBeanList();

            // With no selected databases, compPathDetailsList keeps its previous value rather than
            // becoming empty.
            if (dbDetailsList != null && !dbDetailsList.isEmpty())
            {
                boolean firstrow = true;

                // A new list replaces the previous rows, so edits made on them are discarded.
                this.compPathDetailsList = new ArrayList<PathDetailsBean>();

                for (DatabaseDetailBean dbDetailBean : dbDetailsList)
                {
                    pathDetBean = new PathDetailsBean();
                    if (firstrow)
                    {
                        pathDetBean.setFirstRow(true);
                        firstrow = false;
                    }
                    pathDetBean.setHostName(dbDetailBean.getHostName());
                    pathDetBean.setDatabaseName(dbDetailBean.getDatabaseName());
                    pathDetBean.setOracleBase(this.uiDefaults.getDefaultOracleBase());
                    // Home is the version directory plus the short database name, e.g. on Unix
                    // with target 12.2.0.1.0 and database sales.world the home is
                    // /u01/app/product/12.2.0/sales.
                    pathDetBean.setOracleHome(this.uiDefaults.getDefaultOracleHomeLocation()
                            + striptDots(dbDetailBean.getDatabaseName()));
                    this.compPathDetailsList.add(pathDetBean);
                }

            }
        }

    }
    
    /**
     * Strip the '.domain' from DB name
     */
    private String striptDots(String value)
    {
        String retVal = value;
        
        // Null and empty input are returned as given.
        if (value != null && !value.equals(""))
        {
            if (value.contains("."))
            {
                // Keeps only the text before the first dot, e.g. sales.world.local becomes sales.
                retVal = value.substring(0, value.indexOf('.'));
            }
        }
        
        return retVal;
    }

    /**
     * This method is used to initialize the PathDetails for Existing Home option. It reads the selected
     * databases and forms the detailsList. OH Location is defaulted 
     * with first home found on the host
     */
    private void initializePathDetailsForExHome()
    {
        DbUpgradeSelDbPageModel selDbPageModel = (DbUpgradeSelDbPageModel) DbProvCommonUIUtil.getEMObject(
                        "db_upgrade_seldb_pagemodel", true);
        PathDetailsBean pathDetBean = null;
        
        if (null != selDbPageModel)
        {
            List<DatabaseDetailBean> dbDetailsList = selDbPageModel.getDbDetailsBeanList();
            // The target version is used to find matching homes on each host.
            String destVersion = selDbPageModel.getDestDatabaseVersion();
            
            if(dbDetailsList != null && !dbDetailsList.isEmpty())
            {
                // A new list replaces the previous existing-home rows, discarding edits made on
                // them.
                this.existingHomePathDetailsList = new ArrayList<PathDetailsBean>();
                boolean firstrow = true;
                
                for(DatabaseDetailBean dbDetailBean : dbDetailsList)
                {
                    pathDetBean = new PathDetailsBean();
                    if(firstrow)
                    {
                        pathDetBean.setFirstRow(true);
                        firstrow = false;
                    }
                    pathDetBean.setHostName(dbDetailBean.getHostName());
                    pathDetBean.setDatabaseName(dbDetailBean.getDatabaseName());
                    pathDetBean.setOracleBase(this.uiDefaults.getDefaultOracleBase());
                    // Fills the row's home choices from its host; when none are found the row's
                    // home stays unset while its base holds the default.
                    setOracleHomeList(pathDetBean, dbDetailBean.getHostName(), destVersion);
                    this.existingHomePathDetailsList.add(pathDetBean);
                }
            }
        }
    }

    /**
     * This method fetches the Exiting home list for the Specified host in the destVersion.
     * 
     * @param pathDetBean
     * @param hostName
     * @param version
     */
    private void setOracleHomeList(PathDetailsBean pathDetBean, String hostName, String version)
    {
        // Choices already on the bean are appended to rather than replaced.
        List<SelectItem> orhomeList = pathDetBean.getOracleHomeList();
        
        if(orhomeList == null)
        {
            orhomeList = new ArrayList<SelectItem>();
        }
        
        DbUpgradePathDetailsModel pathDetailsModel = (DbUpgradePathDetailsModel) DbProvCommonUIUtil.getEMObject(
                        "db_upgrade_pathdet_model", true);
        
        if(pathDetailsModel != null)
        {
            // Homes are looked up by host and target version; a null or empty result adds nothing
            // and leaves the selected home unchanged.
            List<String> oracleHomes = pathDetailsModel.getOracleHomes(hostName, version);
            if(oracleHomes != null && oracleHomes.size() > 0)
            {
                for (String home : oracleHomes)
                {
                    SelectItem item = new SelectItem(home);
                    orhomeList.add(item);
                }
                
                // The first home found becomes the row's preselected home.
                pathDetBean.setOracleHome(oracleHomes.get(0));
            }
        }
        
        // Set even when no homes were found, so after this call the bean's list is never null.
        pathDetBean.setOracleHomeList(orhomeList);
    }
    
    public void setSoftwareOption(String softwareOption)
    {
        this.softwareOption = softwareOption;
    }

    public String getSoftwareOption()
    {
        return this.softwareOption;
    }

    public void setComponentData(DbComponentData componentData)
    {
        this.componentData = componentData;
    }

    public DbComponentData getComponentData()
    {
        return this.componentData;
    }

    public void setCompPathDetailsList(List<PathDetailsBean> compPathDetailsList)
    {
        this.compPathDetailsList = compPathDetailsList;
    }

    public List<PathDetailsBean> getCompPathDetailsList()
    {
        return this.compPathDetailsList;
    }

    public void setExistingHomePathDetailsList(List<PathDetailsBean> exhomePathDetailsList)
    {
        this.existingHomePathDetailsList = exhomePathDetailsList;
    }

    public List<PathDetailsBean> getExistingHomePathDetailsList()
    {
        return this.existingHomePathDetailsList;
    }

    public void setCmporacleBaseOpt(String string)
    {
        this.cmporacleBaseOpt = string;
    }

    public String getCmporacleBaseOpt()
    {
        return this.cmporacleBaseOpt;
    }

    public void setCmporacleHomeOpt(String string)
    {
        this.cmporacleHomeOpt = string;
    }

    public String getCmporacleHomeOpt()
    {
        return this.cmporacleHomeOpt;
    }

    public void setExhomeoracleBaseOpt(String string)
    {
        this.exhomeoracleBaseOpt = string;
    }

    public String getExhomeoracleBaseOpt()
    {
        return this.exhomeoracleBaseOpt;
    }

    public void setExhomeoracleHomeOpt(String string)
    {
        this.exhomeoracleHomeOpt = string;
    }

    public String getExhomeoracleHomeOpt()
    {
        return this.exhomeoracleHomeOpt;
    }


    public boolean isPathOptLocked()
    {
        return pathOptLocked;
    }

    public void setPathOptLocked(boolean pathOptLocked)
    {
        this.pathOptLocked = pathOptLocked;
    }

    
    /**
     * sets the entity selection parameter
     * 
     * @param entitySelParam the EntitySelParam to set
     */
    public void setEntitySelParam(EntitySelParam entitySelParam)
    {
        this.entitySelParam = entitySelParam;
    }

    /**
     * gets the entity selection parameter
     * 
     * @return the EntitySelParam
     */
    public EntitySelParam getEntitySelParam()
    {
        return this.entitySelParam;
    }

    /**
     * @param osoperGroup
     *            The osoperGroup to set.
     */
    public void setOsoperGroup(String osoperGroup)
    {
        this.osoperGroup = osoperGroup;
    }

    /**
     * @return Returns the osoperGroup.
     */
    public String getOsoperGroup()
    {
        return this.osoperGroup;
    }

    /**
     * @param osdbaGroup
     *            The osdbaGroup to set.
     */
    public void setOsdbaGroup(String osdbaGroup)
    {
        this.osdbaGroup = osdbaGroup;
    }

    /**
     * @return Returns the osdbaGroup.
     */
    public String getOsdbaGroup()
    {
        return this.osdbaGroup;
    }

    /**
     * @param oinstallGroup
     *            The oinstallGroup to set.
     */
    public void setOinstallGroup(String oinstallGroup)
    {
        this.oinstallGroup = oinstallGroup;
    }

    /**
     * @return Returns the oinstallGroup.
     */
    public String getOinstallGroup()
    {
        return this.oinstallGroup;
    }
    
    /**
     * @param workingDirectory the workingDirectory to set
     */
    public void setWorkingDirectory(String workingDirectory)
    {
        this.workingDirectory = workingDirectory;
    }

    /**
     * @return the workingDirectory
     */
    public String getWorkingDirectory()
    {
        return this.workingDirectory;
    }

    /**
     * @param wrkDirDisclosed the wrkDirDisclosed to set
     */
    public void setWrkDirDisclosed(boolean wrkDirDisclosed)
    {
        this.wrkDirDisclosed = wrkDirDisclosed;
    }

    /**
     * @return the wrkDirDisclosed
     */
    public boolean isWrkDirDisclosed()
    {
        return wrkDirDisclosed;
    }
    

    public boolean isGoldComponentGoldImage()
    {
        boolean goldImage = false;
        
        // Only the deploy option with a resolved component can count as a gold image; a SQL
        // failure is logged and reported as false.
        if(softwareOption.equals("DEPLOY_DATABASE_SOFTWARE") && componentData != null)
        {
            try
            {
                // True when the component at the internal path is of subtype SUB_OracleDB.
                goldImage = DbProvCommonUtil.isCompOfGivenSubType(EMSecurityContext.getSecurityContext().getConnection(), componentData.getInternalPath(), "SUB_OracleDB");
            }
            catch (SQLException e)
            {
                m_logger.severe(e.getMessage(), e);
            }
        }
        
        return goldImage;
    }
    
    /**
     * @return the pathValidator
     */
    public DbProvPathDetailsValidator getPathValidator()
    {
        return this.pathValidator;
    }

    /**
     * @param backupdbaGroup The backupdbaGroup to set.
     */
    public void setBackupdbaGroup(String backupdbaGroup)
    {
        this.backupdbaGroup = backupdbaGroup;
    }

    /**
     * @return Returns the backupdbaGroup.
     */
    public String getBackupdbaGroup()
    {
        return this.backupdbaGroup;
    }

    /**
     * @param dgdbaGroup The dgdbaGroup to set.
     */
    public void setDgdbaGroup(String dgdbaGroup)
    {
        this.dgdbaGroup = dgdbaGroup;
    }

    /**
     * @return Returns the dgdbaGroup.
     */
    public String getDgdbaGroup()
    {
        return this.dgdbaGroup;
    }

    /**
     * @param kmdbaGroup The kmdbaGroup to set.
     */
    public void setKmdbaGroup(String kmdbaGroup)
    {
        this.kmdbaGroup = kmdbaGroup;
    }

    /**
     * @return Returns the kmdbaGroup.
     */
    public String getKmdbaGroup()
    {
        return this.kmdbaGroup;
    }

    /**
     * @param racdbaGroup The racdbaGroup to set.
     */
    public void setRacdbaGroup(String racdbaGroup)
    {
        this.racdbaGroup = racdbaGroup;
    }

    /**
     * @return Returns the racdbaGroup.
     */
    public String getRacdbaGroup()
    {
        return this.racdbaGroup;
    }

    public void setShowGroupDetails()
    {
        // Group fields are shown only for the deploy option on a 12 database on a non-Windows
        // platform.
        this.showGroupDetails = getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE") && DbUpgradeUIUtil.isDb12() && !DbUpgradeUIUtil.isWindows();
    }
    
    public boolean isShowGroupDetails() 
    {
        return showGroupDetails;
    }

    /**
     * Derives default base, home and working directory paths from the platform id and destination
     * version; an empty platform id is treated as non-Windows.
     */
    private class PathUIDefaults
    {
        /**
         * False unless a non-empty platform id is identified as Windows.
         */
        boolean            isWindows                           = false;

        private String     destDbVersion                       = null;

        private static final String WIN_ORACLE_HOME_LOC        = "C:\\app\\product\\";
        private static final String UNIX_ORACLE_HOME_LOC       = "/u01/app/product/";

        private static final String WIN_ORACLE_BASE_LOC        = "C:\\app";
        private static final String UNIX_ORACLE_BASE_LOC       = "/u01/app";

        private static final String WIN_WORK_DIR_LOC           = "C:\\Temp";
        private static final String UNIX_WORK_DIR_LOC          = "/tmp";

        /**
         * Based on the platform it initializes the defaults
         * 
         * @param platformId
         * @param destDbVersion
         */
        PathUIDefaults(String platformId, String destDbVersion)
        {
            if (!DbProvCommonUtil.isNullOrEmpty(destDbVersion))
            {
                // Splitting with a limit of 4 and joining the first three parts trims the version,
                // e.g. 12.2.0.1.0 splits into 12, 2, 0 and 1.0 and becomes 12.2.0; the input needs
                // at least three dot-separated parts.
                String[] splits = destDbVersion.split("\\.", 4);
                this.destDbVersion = splits[0] + "." + splits[1] + "." + splits[2];
            }

            if (!DbProvCommonUtil.isNullOrEmpty(platformId))
            {
                this.isWindows = DbProvCommonTargetUtil.isWindows(platformId);
            }
        }

        public String getDefaultOracleHomeLocation()
        {
            // Appends the trimmed version and a trailing separator, e.g. C:\app\product\12.2.0\ on
            // Windows, so a database name can be added directly.
            return (this.isWindows ? WIN_ORACLE_HOME_LOC + this.destDbVersion + "\\"
                            : UNIX_ORACLE_HOME_LOC + this.destDbVersion + "/");
        }

        public String getDefaultOracleBase()
        {
            return (this.isWindows ? WIN_ORACLE_BASE_LOC : UNIX_ORACLE_BASE_LOC);
        }

        public String getDefaultWorkingDirectory()
        {
            return (this.isWindows ? WIN_WORK_DIR_LOC : UNIX_WORK_DIR_LOC);
        }

    }
 
    /**
     * Null when setState could not fetch the state.
     */
    public PathDetailsState getPathDetailsState()
    {
        return this.m_pathDetailsState;
    }
}
