package oracle.sysman.swlib.impl.storage.cache;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.storage.FileEntry;

/**
 * Interface that defines the various operations that can be performed by the Cache Manager.
 * <p>
 * This interface and all of the objects described by it are internal, but are created
 * by the factory (see {@link CacheManagerFactory}).<p>
 * 
 */
public interface CacheManager {

    /**
     * The number of cache nodes to attempt when finding a cache node for a file 
     */
    static final int NUMCACHENODESTOATTEMPT = 2;

    /**
     * Get all of the existing cache nodes.
     *
     * @return List of CacheNode objects.
     * @throws SQLException 
     */
     public List<? extends CacheNode> getCacheNodes() throws SQLException;

     /**
      * Creates a new cache node object with the specified parameters.  Does not save the node
      * to the database.
      *
      * @param name
      *             Unique name for the file cache
      * @param description
      *             Optional description
      * @param hostName
      *             Hostname or IP address of a node that has the directory.
      * @param credRefGuid
      *             The ID of a stored credential set in EM security store for accessing the location.
      * @param maxDiskBytes Quota in bytes.
      * @param location Absolute path of the filesystem directory from which to service
      *                 requests.
      * @param createdBy
      *                 The user creating the cache node.
      * @param groupName
      *                 Group name of the cache node.
      * @throws CacheException 
      */
    public CacheNode createNewCacheNode(String name, String description, String hostName,
                                        String credRefGuid, long maxDiskBytes, String location,
                                        String createdBy, String groupName) throws CacheException;

     /**
      * Save the new cache node to the database.
      *
      * @param cacheNode
      *               A newly created cache node that hasn't been saved to the Cache Manager datastore yet.
      * @throws SQLException 
      */
    public void saveCacheNode(CacheNode cacheNode) throws SQLException;

    /* Modify an existing cache node
     */ 
    public void editCacheNode(CacheNode cacheNode, String description, String hostName, String credRefGuid, long maxDiskBytes, String location) throws SQLException, CacheException; 

    /**
     * Delete an existing cache node.
     *
     * @param cacheNode
     *               An existing cache node.
     * @throws SQLException 
     */
    public void deleteCacheNode(CacheNode cacheNode) throws SQLException; 

    /**
     * Reset an existing cache node.
     *
     * @param cacheNode
     *               An existing cache node.
     */
    public void resetCacheNode(CacheNode cacheNode); 

    /**
     * Find cache nodes in the specified group, which can provide files to the
     * specified host.
     *
     * @param groupName
     *               Group name.
     * @param hostName
     *               Host who needs files.
     * @param cacheFileEntry
     *               The file entry being provisioned.
     *
     * @return A list of candidate cache nodes.
     * @throws CacheException 
     */
    public List<? extends CacheNode> findCacheNodes(String groupName, String hostName, FileEntry cacheFileEntry) throws CacheException;

    /**
     * Get the "load" on the specified cache node.  The load value is in terms that the
     * cache manager understands.  It is an integer value where lower numbers mean less
     * load, and hence it is better to select a cache node with a lower number than higher.
     *
     * @param cacheNode
     *               The cache node in question.
     *
     * @return Long value representing the load.
     *
     */
    public Long getLoad(CacheNode cacheNode);

    /**
     * Checks whether the cache node is "usable".  This determines if the cache
     * manager can actually select this cache node for service of files to a 
     * remote host.
     *
     * @param cacheFileEntry the file entry being processed for provisioning
     * @param cacheNode The cache node being checked for usability.
     * @param sizeOfFileBeingAdded Size of the file being added to the cache node.  
     *
     * @return Boolean - true if is cache node is usable, false otherwise.
     * @throws CacheException 
     * @throws SQLException 
     * @throws ProvisionContextException 
     */
    public boolean isCacheNodeUsable(CacheNode cacheNode, FileEntry cacheFileEntry, 
                                     long sizeOfFileBeingAdded) throws CacheException, SQLException, ProvisionContextException;

    /**
     * Adds the specified error to the specified cache node's list of errors
     *
     * @param cnErrorType type of the error
     * @param cacheNodeId the Id of the cache node for which to add the error
     * @param msg additional error message
     *
     * @throws CacheException when there is an exception adding the error
     */
    public void addCacheError(CacheNodeErrorType cnErrorType, long cacheNodeId, String msg) throws CacheException;

    /**
     *  Check to see if the cache node's location is accessible by viewing the contents
     *  @param cacheNode
     *               the cache node to check
     *  @throws CacheException if an error occures trying to access the location
     */
    public void checkCacheAccessibility(AgentCacheNode cacheNode) throws CacheException;

}
