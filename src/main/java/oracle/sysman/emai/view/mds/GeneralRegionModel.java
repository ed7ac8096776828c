/*
 * Builds a list of localized name/value rows describing a metadata repository target. getNVBeans
 * picks one of two paths on each call: in repositoryless mode it reads the target through
 * TargetUtil into a typed RepositoryInfo, and otherwise it reads it through TargetManager into a
 * string map keyed by fixed names. Either path emits a repository-type row, then rows for that
 * type (vendor, database name and schema for a database, or metadata path for files), and always
 * ends with a version row. Row labels come from the MDSResources bundle for the caller's locale.
 */
package oracle.sysman.emai.view.mds;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.mds.DatabaseRepositoryInfo;
import oracle.sysman.emai.model.mds.FileBasedRepositoryInfo;
import oracle.sysman.emai.model.mds.RepositoryInfo;
import oracle.sysman.emai.rsc.mds.MDSResources;

public class GeneralRegionModel extends GeneralRegionIntegratorBase
{
    /**
     * The logger name is the literal string "GeneralRegionModel.class", not a name derived from
     * the class object.
     */
    public static final LoggerWrapper logger = 
        LoggerWrapper.getLogger("GeneralRegionModel.class");

    public GeneralRegionModel()
    {
        super();
    }

    @Override
    public List<NameValuePairBean> getNVBeans(Connection connection,
                                              String targetName, String targetType,
                                              Locale locale)
    {
       // The mode is checked on every call rather than cached. The connection is passed only to
       // the repositoryless path, and that path never reads it.
       boolean isFMWControlMode = EMServletUtil.isEMRepositoryless();
       if (isFMWControlMode)
           return getNVBeansForForFMWControl(connection, targetName, targetType, locale);
       else
           return getNVBeansForForGridControl(targetName, targetType, locale);
    }
    
    /**
     * Returns an empty list when the lookup returned null, so the region shows no rows. Otherwise
     * a database repository yields five rows (type, vendor, name, schema, version) and a file
     * repository yields three (type, path, version).
     */
    private List<NameValuePairBean> getNVBeansForForGridControl(String targetName, String targetType, Locale locale)
    {
        List<NameValuePairBean> extraInfo = 
            new ArrayList<NameValuePairBean>();
        ResourceBundle rb = ResourceBundle.getBundle(MDSResources.class.getName(), locale);

        // Get Repository information
        HashMap<String, String> repos = getRepositoryInfoGC(targetName, targetType);
        if (repos == null)
        {
            return extraInfo;
        }

        logger.debug("Got Repository Info");
        // Add repository type
        if ("DB".equals(repos.get("REPOSITORY_TYPE")))
        {
            NameValuePairBean typeBean = new NameValuePairBean();
            typeBean.setName(rb.getString("REPOSITORY_TYPE"));
            typeBean.setValue(rb.getString("DB_REPOSITORY_TYPE"));
            extraInfo.add(typeBean);

            NameValuePairBean dbVendorBean = new NameValuePairBean();
            dbVendorBean.setName(rb.getString("DB_VENDOR_DESCRIPTION"));
            // The vendor value is the raw DatabaseType property and is not localized; only the row
            // labels and the type value come from the bundle.
            dbVendorBean.setValue(repos.get("DB_REPOSITORY_TYPE"));
            extraInfo.add(dbVendorBean);

            NameValuePairBean dbNameBean = new NameValuePairBean();
            dbNameBean.setName(rb.getString("DATABASE_NAME"));
            dbNameBean.setValue(repos.get("DATABASE_NAME"));
            extraInfo.add(dbNameBean);

            NameValuePairBean dbUserBean = new NameValuePairBean();
            dbUserBean.setName(rb.getString("DB_SCHEMA"));
            dbUserBean.setValue(repos.get("DB_SCHEMA"));
            extraInfo.add(dbUserBean);

        }
        else
        {
            // File base repository
            NameValuePairBean typeBean = new NameValuePairBean();
            typeBean.setName(rb.getString("REPOSITORY_TYPE"));
            typeBean.setValue(rb.getString("FILE_REPOSITORY_TYPE"));
            extraInfo.add(typeBean);
            
            NameValuePairBean xmlRootBean = new NameValuePairBean();
            xmlRootBean.setName(rb.getString("XML_ROOT_PATH"));
            xmlRootBean.setValue(repos.get("XML_ROOT_PATH"));
            extraInfo.add(xmlRootBean);
        }
        
        // The version row is added after either branch, so it is always the last row.
        NameValuePairBean versionBean = new NameValuePairBean();
        versionBean.setName(rb.getString("REPOSITORY_VERSION"));
        versionBean.setValue(repos.get("REPOSITORY_VERSION"));
        extraInfo.add(versionBean);
        
        return extraInfo;
    }
    
    /**
     * Exceptions from the lookup are not caught here and reach the caller. This differs from the
     * grid path, which returns an empty list on failure.
     */
    private List<NameValuePairBean> getNVBeansForForFMWControl(Connection connection, String targetName, String targetType, Locale locale)
    {
        List<NameValuePairBean> extraInfo = 
            new ArrayList<NameValuePairBean>();
        ResourceBundle rb = ResourceBundle.getBundle(MDSResources.class.getName(), locale);

        // Get Repository information
        RepositoryInfo repos = getRepositoryInfoFMWC(targetName, targetType);

        logger.debug("Got Repository Info");
        // Add repository type
        if (repos.getType() == RepositoryInfo.TYPE.DATABASE)
        {
            NameValuePairBean typeBean = new NameValuePairBean();
            typeBean.setName(rb.getString("REPOSITORY_TYPE"));
            typeBean.setValue(rb.getString("DB_REPOSITORY_TYPE"));
            extraInfo.add(typeBean);

            NameValuePairBean dbVendorBean = new NameValuePairBean();
            dbVendorBean.setName(rb.getString("DB_VENDOR_DESCRIPTION"));
            // These casts depend on a DATABASE type meaning the object is a
            // DatabaseRepositoryInfo; getRepositoryInfoFMWC creates that subclass only for "DB"
            // targets.
            dbVendorBean.setValue(((DatabaseRepositoryInfo)repos).getDescription());
            extraInfo.add(dbVendorBean);

            NameValuePairBean dbNameBean = new NameValuePairBean();
            dbNameBean.setName(rb.getString("DATABASE_NAME"));
            dbNameBean.setValue(((DatabaseRepositoryInfo)repos).getDbName());
            extraInfo.add(dbNameBean);

            NameValuePairBean schemaBean = new NameValuePairBean();
            schemaBean.setName(rb.getString("DB_SCHEMA"));
            schemaBean.setValue(((DatabaseRepositoryInfo)repos).getSchema());
            extraInfo.add(schemaBean);
        }
        else if (repos.getType() == RepositoryInfo.TYPE.FILE)
        {
            // File base repository
            NameValuePairBean typeBean = new NameValuePairBean();
            typeBean.setName(rb.getString("REPOSITORY_TYPE"));
            typeBean.setValue(rb.getString("FILE_REPOSITORY_TYPE"));
            extraInfo.add(typeBean);
            
            NameValuePairBean xmlRootBean = new NameValuePairBean();
            xmlRootBean.setName(rb.getString("XML_ROOT_PATH"));
            // Same rule as the database branch: a FILE type must come with a
            // FileBasedRepositoryInfo instance or this cast throws.
            xmlRootBean.setValue(((FileBasedRepositoryInfo) repos).getMetadataPath());
            extraInfo.add(xmlRootBean);
        }
        
        NameValuePairBean versionBean = new NameValuePairBean();
        versionBean.setName(rb.getString("REPOSITORY_VERSION"));
        versionBean.setValue(repos.getVersion());
        extraInfo.add(versionBean);
        
        return extraInfo;
    }
    

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase#isStandarNameValuePairsShown()
     */
    @Override
    public boolean isStandarNameValuePairsShown()
    {
        // Always returns false, overriding the base class's choice for this region.
        return false;
    }
  
    /**
     * The type test here ignores case, while getRepositoryInfoFMWC uses an exact match. A
     * RepositoryType of "db" is therefore a database here but a file repository on the other path.
     */
    private HashMap<String, String> getRepositoryInfoGC(String targetName, String targetType)
    {
        try
        {
            TargetInstance reposTarget =
                TargetManager.getInstance().getTargetInstance(targetName,
                                                       targetType);
            String reposName = reposTarget.getProperty("RepositoryName");
            String version = reposTarget.getProperty("version");
            String reposType = reposTarget.getProperty("RepositoryType");

            // REPOSITORY_NAME is stored in both branches but never read by
            // getNVBeansForForGridControl.
            HashMap<String, String> repos = new HashMap<String, String>();
            if ("DB".equalsIgnoreCase(reposType))
            {
                // Database base repository
                repos.put("REPOSITORY_TYPE", "DB");
                repos.put("REPOSITORY_NAME", reposName);
                repos.put("REPOSITORY_VERSION", version);
                repos.put("DATABASE_NAME", reposTarget.getProperty("DatabaseName"));
                repos.put("DB_REPOSITORY_TYPE", reposTarget.getProperty("DatabaseType"));
                repos.put("DB_SCHEMA", reposTarget.getProperty("DatabaseUser"));
            }
            else
            {
                // File base repository
                repos.put("REPOSITORY_NAME", reposName);
                repos.put("REPOSITORY_VERSION", version);
                repos.put("REPOSITORY_TYPE", "FILE");
                repos.put("XML_ROOT_PATH",  reposTarget.getProperty("MetadataPath"));
            }
            return repos; 
        }
        catch (Exception x)
        {
            // Any exception in the lookup is caught, including a NullPointerException when the
            // target instance is null. It is logged with the target name, and null tells the
            // caller to return an empty list.
            logger.error("Failed to read repository information for target " + targetName, x);
            return null;
        }
    }
    
    private RepositoryInfo getRepositoryInfoFMWC(String targetName, String targetType)
    {
        RepositoryInfo repos = null;
        TargetInstance reposTarget = TargetUtil.getTargetInstance(targetName, targetType);
        String reposType = reposTarget.getProperty("RepositoryType");
        // Only the exact string "DB" selects a database repository; null, "db" or any other value
        // builds a file-based one.
        boolean isDBRepos = "DB".equals(reposType);
        if (isDBRepos)
        {
            repos = new DatabaseRepositoryInfo();
            String schemaName = reposTarget.getProperty("DatabaseUser");
            ((DatabaseRepositoryInfo) repos).setSchema(schemaName);
            String dbName = reposTarget.getProperty("DatabaseName");
            ((DatabaseRepositoryInfo) repos).setDbName(dbName);
            String vendor = reposTarget.getProperty("DatabaseType");
            ((DatabaseRepositoryInfo) repos).setDescription(vendor);
        }
        else
        {
            repos = new FileBasedRepositoryInfo();
            String fileReposPath =  reposTarget.getProperty("MetadataPath");
            // The path is logged at debug level before being stored, so the raw property value,
            // including null, appears in the log.
            logger.debug("repository path: " + fileReposPath);
            ((FileBasedRepositoryInfo) repos).setMetadataPath(fileReposPath);
        }
        // Name and version are common to both subclasses, so they are set once after the branch on
        // the object it produced.
        String reposName = reposTarget.getProperty("RepositoryName");
        repos.setName(reposName);
        String version = reposTarget.getProperty("version");
        repos.setVersion(version);
        return repos;
    }
}
