package oracle.sysman.db.provcommon.pojo.beans;

/**
 * The Class DbProvCommonSwlibFilter provides a POJO which has the basic swlib
 * filters that would be necessary for filtering entities in SWLIB. Contain
 * filtering properties to apply.
 * 
 * <Br>
 * <b> Usage Example:</b><Br>
 * <table border='1'><tr><td>
 *       <pre>
 * public static void main(String[] args)
 *    {
 *        Connection conn = null;
 *        SwLibraryManager libMgr = null;
 *        String caller = "<USER>";
 *        try
 *        {
 *            conn = getConnection();
 *            libMgr = new SwLibraryManager(conn, caller);
 * 
 *            DbProvCommonSwlibFilter filter = new DbProvCommonSwlibFilter();
 * 
 *            SwLibraryManager swlibraryManager = new SwLibraryManager(conn,
 *                     caller);
 * 
 *            // Get All filters 
 *            BasicSearchContext bsc = new BasicSearchContext();
 *            bsc.setFetchStartIndex(1);
 *            bsc.setFetchEndIndex(99);
 *            bsc.setTotalResultsRequired(true);
 * 
 *            AdvanceSearchContext adctx = new AdvanceSearchContext();
 *            adctx.setSortName(SwLibraryManager.GOLD_IMAGE_COL_NAME);
 *            adctx.setIsAscending(true);
 * 
 *            DbProvCommonSwlibEntitySelParam dbProvCommonSwLibEntitySelParam = new DbProvCommonSwlibEntitySelParam(
 *                     bsc, adctx);
 * 
 *            dbProvCommonSwLibEntitySelParam.setSwlibFilter(filter);
 *            CompResult compResult = swlibraryManager
 *                  .selectEntityOShowEntities(SwLibraryManager.GOLD_IMAGE_BROWSER_NAME,
 *                        dbProvCommonSwLibEntitySelParam);
 *            System.out.println(" Output object " +  compResult);
 *            
 *            // Filter by same platform as setup
 *            setupDb();// This will ensure the Gold Image is setup
 *           dbProvCommonSwLibEntitySelParam = new DbProvCommonSwlibEntitySelParam(
 *                     bsc, adctx);
 *             
 *           filter.setPlatformId(platform);
 *           dbProvCommonSwLibEntitySelParam.setSwlibFilter(filter);
 *            compResult = swlibraryManager
 *                  .selectEntityOShowEntities(SwLibraryManager.GOLD_IMAGE_BROWSER_NAME,
 *                        dbProvCommonSwLibEntitySelParam);
 *            System.out.println(" Output object 1 " +  compResult);
 *           
 *           
 *           // Filter by dir path as setup
 *           filter.setDirectoryPath(dir);
 *            dbProvCommonSwLibEntitySelParam
 *           .setSwlibFilter(filter);
 *            compResult = swlibraryManager
 *                  .selectEntityOShowEntities(SwLibraryManager.GOLD_IMAGE_BROWSER_NAME,
 *                        dbProvCommonSwLibEntitySelParam);
 *            System.out.println(" Output object 2 " +  compResult);
 *
 *
 *       
 *      // Filter by Name and version      
 *      filter = new DbProvCommonSwlibFilter();
 *            // Initial Setup set
 *      filter.setName("GoldImageName");
 *      filter.setVersion("version");
 *      filter.setDirectoryPath(dir);
 *      filter.setPlatformId(platform);
 *            dbProvCommonSwLibEntitySelParamFinal = new DbProvCommonSwlibEntitySelParam(
 *                     bsc, adctx);
 *            dbProvCommonSwLibEntitySelParamFinal.setSwlibFilter(filter);
 *            compResult = libMgr.selectEntityOShowEntities(SwLibraryManager.GOLD_IMAGE_BROWSER_NAME,
 *                  dbProvCommonSwLibEntitySelParamFinal);
 *          
 *            Object obj =  compResult.getResultSet();
 *            assertTrue(null != compResult && null != obj && obj instanceof RowSet );
 *           
 *            RowSet rs =  (RowSet)obj;                           
 *            assertTrue(rs.next()); 
 *            assertTrue("version".equalsIgnoreCase(rs.getString(SwLibraryManager.VERSION_COL_NAME)));
 *            assertTrue(SwLibraryManager.DEFAULT_PLATFORMID.equalsIgnoreCase(rs.getString(SwLibraryManager.PLATFORMID_COL_NAME)));
 *            assertTrue(System.getProperty("user.home").equalsIgnoreCase(rs.getString(SwLibraryManager.DIR_PATH_COL_NAME)));
 *            assertTrue("GoldImageName".equalsIgnoreCase(rs.getString(SwLibraryManager.GOLD_IMAGE_COL_NAME)));        
 *           
 *        }catch(Exception ex){
 *            ex.printStackTrace();
 *        }
 *    }
 * </pre>
 * </td>
 * </tr>
 * </table>
 */

public class DbProvCommonSwlibFilter
{

    /** The platform id to filter by */
    private String platformId = null;

    /** The version to filter gold images by */
    private String version = null;

    /** The name to filter gold images by */
    private String name = null;

    /** The directory path to filter images by */
    private String directoryPath = null;
    
    /** The flag to check whether platform filter needs to be applied to goldimage entity */
    private boolean applyPlatformFilterToGoldimg = false;
    
    /** The flag to check whether version filter needs to be applied to goldimage entity */
    private boolean applyVersionFilterToGoldimg = false;

    /**
     * Sets the platform id.
     *
     * @param platform the new platform id
     */
    public void setPlatformId(String platform)
    {
        // Null means no platform filter; the same instance may be reused across searches, so a
        // value set here persists until cleared.
        this.platformId = platform;
    }

    /**
     * Gets the platform id
     * 
     * @return the platform
     */
    public String getPlatformId()
    {
        // Null when no platform filter was set.
        return platformId;
    }

    /**
     * Sets the version.
     *
     * @param version the new version
     */
    public void setVersion(String version)
    {
        // Null means no version filter; whether it applies to gold image entities is governed
        // separately by applyVersionFilterToGoldimg.
        this.version = version;
    }

    /**
     * gets the version
     * 
     * @return the version
     */
    public String getVersion()
    {
        // Null when no version filter was set.
        return version;
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    public void setName(String name)
    {
        // Null means no name filter; the value is kept as given, with no trimming or case change.
        this.name = name;
    }

    /**
     * gets the name
     * 
     * @return the name
     */
    public String getName()
    {
        // Null when no name filter was set.
        return name;
    }

    /**
     * Sets the directory path.
     *
     * @param directoryPath the new directory path
     */
    public void setDirectoryPath(String directoryPath)
    {
        // Null means no directory filter; the path is stored as given, without normalising
        // separators.
        this.directoryPath = directoryPath;
    }

    /**
     * gets the directory path
     * 
     * @return the directory path
     */
    public String getDirectoryPath()
    {
        // Null when no directory filter was set.
        return directoryPath;
    }
    
    /**
     * Checks if is apply platform filter to goldimage entity.
     *
     * @return true, if is apply platform filter to goldimage entity
     */
    public boolean isApplyPlatformFilterToGoldimg()
    {
        // Defaults to false, so a platform id alone does not turn this flag on; callers must set
        // it explicitly.
        return applyPlatformFilterToGoldimg;
    }

    /**
     * Sets the flag apply platform filter to goldimage entity.
     *
     * @param applyPlatformFilterToGoldimg the new apply platform filter to goldimage entity
     */
    public void setApplyPlatformFilterToGoldimg(boolean applyPlatformFilterToGoldimg)
    {
        // Independent of platformId: setting true with a null platform id is allowed here.
        this.applyPlatformFilterToGoldimg = applyPlatformFilterToGoldimg;
    }

    /**
     * Checks if is apply version filter to goldimage entity.
     *
     * @return true, if is apply version filter to goldimage entity
     */
    public boolean isApplyVersionFilterToGoldimg()
    {
        // Defaults to false; the version value and this flag are set separately.
        return applyVersionFilterToGoldimg;
    }

    /**
     * Sets the flag to apply versionfilter to goldimage entity.
     *
     * @param applyVersionFilterToGoldimg the new apply version filter to goldimage entity
     */
    public void setApplyVersionFilterToGoldimg(boolean applyVersionFilterToGoldimg)
    {
        // Independent of version: setting true with a null version is allowed here.
        this.applyVersionFilterToGoldimg = applyVersionFilterToGoldimg;
    }
    

}
