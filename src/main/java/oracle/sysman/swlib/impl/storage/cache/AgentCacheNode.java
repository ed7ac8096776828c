package oracle.sysman.swlib.impl.storage.cache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.CommonUtil;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * Represents an Agent caching resource and all of its attributes.
 */
public class AgentCacheNode extends BaseCacheNode
{
    // Instance data for AgentCachenode
    private String                    m_hostName;                  // Host name of cache agent
    private String                    m_credRefGuid;               // Cred ID for accessing cache disk
    private long                      m_maxDiskBytes;              // Quota for cache disk in bytes
    private long                      m_spaceUsed;                 // How much space has been used on this node
    private String                    m_location;                  // Cache location on disk
    /**
     * Starts at -1 and is reset to -1 after a failed agent query or when no stored stats row
     * exists, so a negative value means unknown rather than zero free bytes.
     */
    private long                      m_remoteSpaceFree = -1;      // Disk space free at the Agent cache node
    /**
     * Same -1 convention as the free-space field: negative means the total could not be fetched or
     * was never stored.
     */
    private long                      m_remoteSpaceTotal = -1;     // Disk space total at the Agent cache node
    private double                    m_avgParTxfers = 0;          // Avg. # of parallel file transfers to agent on this CacheNode
    private long                      m_avgTput = 0;               // Avg. transfer throughput from cache to agent on this CacheNode

    protected static final Logger     s_log = Logger.getLogger("swlib.impl.storage.cache");

    /**
     * Default throughput for a new node, 1024 * 1024 = 1048576, which the comment describes as 1M
     * per second.
     */
    private final static long         initialThroughput = 1024 * 1024;   // 1M/s initially assumed as average
    /**
     * Default parallel-transfer average for a new node, written by insertCacheNodeStats in place
     * of the constructor value.
     */
    private final static double       initialAvgNumParallelTxfers = 1.5; // 1.5 initially assumed as average

    /**
     * Constructor used by Data Access Object when retrieving all the
     * properties from the database.
     *
     * @param id
     *               Unique ID for this node.
     * @param name
     *               Name of the node.
     * @param description
     *               User provided description.
     * @param hostName
     *               Hostname of the cache agent.
     * @param credRefGuid
     *               CredRef ID to access cache location.
     * @param maxDiskBytes
     *               Quota in bytes.
     * @param location
     *               Top level cache location as an absolute path.
     * @param spaceUsed
     *               Space in bytes used at the node.
     * @param avgParTxfers
     *               Average number of parallel transfers.
     * @param avgTput
     *               Average transfer throughput.
     */
    protected AgentCacheNode(Long id, String name, String description, String hostName,
                             String credRefGuid, long maxDiskBytes, String location, 
                             String createdBy, Date createdDate, Integer status, String groupName, long spaceUsed, 
                             double avgParTxfers, long avgTput)
    {
        // The id is passed through, so this node already has a database identity.
        super(id, name, description, createdBy, createdDate, status, groupName);
        this.m_hostName = hostName;
        this.m_credRefGuid = credRefGuid;
        this.m_maxDiskBytes = maxDiskBytes;
        this.m_location = location;
        this.m_spaceUsed = spaceUsed;
        this.m_avgParTxfers = avgParTxfers;
        this.m_avgTput = avgTput;
    }

    /**
     * Constructor used when creating a new cache node that is to be saved
     * to the Software Library.
     *
     * @param name
     *               Name of the node.
     * @param description
     *               User provided description.
     * @param hostName
     *               Hostname of the cache agent.
     * @param credRefGuid
     *               CredRef ID to access cache location.
     * @param maxDiskBytes
     *               Quota in bytes.
     * @param location
     *               Top level cache location as an absolute path.
     * @param createdBy
     *               User who is creating the cache node.
     * @param createdDate
     *               Date and time cache node was created.
     * @param groupName
     *               Group name (used to logically group cache nodes.)
     * @param avgParTxfers
     *               Average number of parallel transfers.
     * @param avgTput
     *               Average transfer throughput.
     */
    protected AgentCacheNode(String name, String description, String hostName, String credRefGuid,
                             long maxDiskBytes, String location, String createdBy, Date createdDate, 
                             String groupName, double avgParTxfers, long avgTput)
    {
        // By default, cache node is active
        super(name, description, createdBy, createdDate, CacheNode.ACTIVE, groupName);
        // Space used is not set here, so a new node starts at 0 until setSpaceUsed is called.
        this.m_hostName = hostName;
        this.m_credRefGuid = credRefGuid;
        this.m_maxDiskBytes = maxDiskBytes;
        this.m_location = location;
        this.m_avgParTxfers = avgParTxfers;
        this.m_avgTput = avgTput;
    }

    /**
     * Get the hostname of the cache node.
     *
     * @return The hostname of the cache node.
     */
    public String getHostName()
    {
        return this.m_hostName;
    }

    /**
     * Get credential reference for accessing cache location.
     *
     * @return credRefGuid.
     */
    public String getCredRefGuid()
    {
        return this.m_credRefGuid;
    }

    /**
     * Set the credential reference ID.
     *
     * @param credRefGuid
     *               Credential reference ID.
     */
    public void setCredRefGuid(String credRefGuid)
    {
        this.m_credRefGuid = credRefGuid;
    }

    /**
     * Get max disk space for this cache node, as configured by the
     * administrator.
     *
     * @return Max disk space in bytes.
     */
    public long getMaxDiskBytes()
    {
        return this.m_maxDiskBytes;
    }

    /**
     * Set max disk space for this cache node.
     *
     * @param maxDiskBytes
     *               How much space to allocate to this cache node (in bytes.)
     */
    public void setMaxDiskBytes(long maxDiskBytes)
    {
        this.m_maxDiskBytes = maxDiskBytes;
    }

    /**
     * Get quota as a formatted string.
     *
     * @return Quota.
     */
    public String getQuota()
    {
        return CommonUtil.getFormattedBytes(this.m_maxDiskBytes, null);
    }

    /**
     * Get space used by cache files on this cache node.
     *
     * @return Disk space used (bytes).
     */
    public long getSpaceUsed()
    {
        return this.m_spaceUsed;
    }

    /**
     * Set space used by cache files on this cache node.
     *
     * @param spaceUsed Disk space used (bytes).
     */
    public void setSpaceUsed(long spaceUsed)
    {
        this.m_spaceUsed = spaceUsed;
    }

    /**
     * Get cache location.
     *
     * @return Cache location as absolute path.
     */
    public String getLocation()
    {
        return this.m_location;
    }

    /**
     * Filled from the agent by getSpaceDetails or from stored stats by refreshFileTransferDetails;
     * -1 means unknown.
     */
    public void setRemoteLocationSpaceTotal(long total)
    {
        m_remoteSpaceTotal = total;
    }
    public long getRemoteLocationSpaceTotal()
    {
        return m_remoteSpaceTotal;
    }
    public void setRemoteLocationSpaceFree(long free)
    {
        m_remoteSpaceFree = free;
    }
    public long getRemoteLocationSpaceFree()
    {
        return m_remoteSpaceFree;
    }

    /**
     * Contact the agent, get total and free space available for the cache location
     * @return Long array, with [0] = total space and [1] = free space, both in bytes
     */
    private long [] getSpaceDetails()
    {
        // Set to {-1, -1} if the agent call fails, matching the fields, so callers store unknown.
        long [] space = {0, 0};
        try 
        {
            // Any failure, including credential lookup, is caught below and logged with its
            // cause.
            space = RemoteUtil.getSpaceDetailsOnAgent(m_hostName, m_location, getAuthInfo(m_credRefGuid, m_hostName));
            m_remoteSpaceTotal = space[0];
            m_remoteSpaceFree = space [1];
        }
        catch(Exception e)
        {
            String concise = "An error was encountered when fetching the cache location stats from the remote agent";
            s_log.severe("SWLIB error=" + concise + ": " + e, new Object [] {});
            // A failed fetch resets both fields to -1 so stale values from an earlier call are not
            // reported.
            m_remoteSpaceTotal = -1;
            m_remoteSpaceFree = -1;
            space = new long [] {-1, -1};
        }

        return space;
    }

    /**
     * On the EM SYS side, add the total and free space stats of the cache location.
     */
    public void insertLocationStats() throws SQLException
    {
        CacheDAO cacheDAO = new CacheDAO();
        // On agent failure this stores -1 total and -1 free, meaning unknown.
        long [] details = this.getSpaceDetails(); // get [0] = total disk space available, [1] = free disk space

        cacheDAO.insertLocationStats(getId(), details[0], details[1]);
        return;
    }

    /**
     * On the EM SYS side, add default stats for the average number of parallel
     * transfers and the average throughput.
     */
    public void insertCacheNodeStats() throws SQLException
    {
        CacheDAO cacheDAO = new CacheDAO();
        // Return value ignored; the call only refreshes the in-memory space fields as a side
        // effect.
        this.getSpaceDetails(); // refreshes the remote total and free disk space

        double avgNumParallelTxfers = initialAvgNumParallelTxfers; // initialized - later adjusted via prediction
        long avgThroughput = initialThroughput; // initialized

        /* Set average number of parallel transfers and average throughput */
        cacheDAO.insertCacheNodeStats(getId(), avgThroughput, avgNumParallelTxfers);

        return;
    }

    /**
     * Refresh the stored space stats and accessibility of the cache location.
     */
    public void refreshLocationStats() throws SQLException
    {
        CacheDAO cacheDAO = new CacheDAO();
        long [] details = this.getSpaceDetails(); // get [0] = total disk space available, [1] = free disk space
        // Runs after the space fetch, so an unreachable agent causes two separate logged errors.
        boolean isAccessible = this.checkAccessibility();

        cacheDAO.storeLocationStats(getId(), details[0], details[1], isAccessible);
        return;
    }

    /**
     * Returns false on any exception from the manager lookup or the access check; never throws.
     */
    private boolean checkAccessibility()
    {
        boolean isAccessible = false;
        try
        {
            CacheManagerFactory cmf = CacheManagerFactory.getInstance();
            CacheManager cm = cmf.getCacheManager();

            cm.checkCacheAccessibility(this);

            isAccessible = true;
        }
        catch(Exception e)
        {
            String concise = "An error was encountered when checking the cache location accessibility";
            s_log.severe("SWLIB error=" + concise, new Object [] {});
        }

        return isAccessible;
    }

    /**
     * Fetch any credentials required for accessing the remote cache node from
     * EM credential store.
     *
     * @return A credential reference.
     * @throws EMCredentialException
     *                Exception received while accessing credential store.
     */
    public EMCredentialReference getAuthInfo(String credRefGuid, String hostName) throws EMCredentialException
    {
        EMCredentialReference credRef = null;

        // A null GUID yields a null reference, and remote calls then go out with no credentials.
        if (credRefGuid != null)
        {
            EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
            // With no security context or no credential service, this returns null rather than
            // throwing.
            if (secCtx == null)
                return null;

            EMCredentialService credSvc = EMSecurityContext.getCredentialService();
            if (credSvc == null)
                return null;

            credRef = credSvc.getCredentialReference(credRefGuid);
            // set cred reference's targetname as host
            if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                ((EMCredentialReferenceForCredSet)credRef).setTargetName(hostName);
            }
        }

        return credRef;
    }

    /**
     * Get credential info for this cache location.
     * 
     * @return An EM credential reference.
     * @throws EMCredentialException
     *                If there is an error accessing the credential store.
     */
    public EMCredentialReference getAuthInfo() throws EMCredentialException
    {
        return getAuthInfo(m_credRefGuid, m_hostName);    
    }

   //
   // Additional details (not directly part of the cache manager) to support cache node diagnostics.  
   //
   int numCurrentTransfers = -1;
   /**
    * The -1 and null defaults are only visible until the first getter triggers
    * refreshFileTransferDetails.
    */
   int recentlyFailedTransfers = -1;
   String lastTransferDate = null;
   String lastTransferJobName = null;
   String lastTransferFileEntityName = null;
   String lastTransferFileEntitySize = null;
   int currentStatus = -1;
   String remoteSpaceLastCalculated = null;
   /**
    * Set once by refreshFileTransferDetails; the getters never refresh again afterwards, so later
    * values need an explicit refresh call.
    */
   boolean initialized = false;

   /**
     * Get number of current transfers between the cache node and the destination agent
     *
     * @return int number of current transfers
     * @throws SQLException
     */
   public int getCurrentTransfers() throws SQLException
   {
      if(!initialized)
      {
         this.refreshFileTransferDetails();
      }
      return this.numCurrentTransfers;
   }

    /**
     * Get the date of the last file transfer completed (SUCCESS) between the cache node and the destination agent
     *
     * @return String last transfer date
     * @throws SQLException
     *
     */
    public String getLastTransferDate() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.lastTransferDate;
    }

    /**
     * Get the name of the file for the last completed file transfer (SUCCESS) between the cache node and the destination agent
     *
     * @return String file entity name of last file transferred for the latest transfer completed
     * @throws SQLException
     */
    public String getLastTransferFileEntityName() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.lastTransferFileEntityName;
    }

    /**
     * Get the size of the file for the last completed file transfer (SUCCESS) between the cache node and the destination agent
     *
     * @return String file entity size of last file transferred for the latest transfer completed
     * @throws SQLException
     */
    public String getLastTransferFileEntitySize() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.lastTransferFileEntitySize;
    }

    /**
     * Get the cache manager job name of the last completed file transfer (SUCCESS) between the cache node and the destination agent
     *
     * @return String Job name of the most recently completed transfer between this cache node and destination agent
     * @throws SQLException
     *
     */
    public String getLastTransferJobName() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.lastTransferJobName;
    }

    /**
     * Get number of recently failed transfers between the cache node and the destination agent
     *
     * @return int number of recently failed transfers (i.e. failed jobs where corresponding transfer failed)
     * @throws SQLException
     */
    public int getRecentlyFailedTransfers() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.recentlyFailedTransfers;
    }

    /**
     * Get current cache node status
     *
     * @return int current cache node status
     * @throws SQLException
     */
    public int getCurrentStatus() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.currentStatus;
    }

    /**
     * Get the date the remote space was last calculated
     *
     * @return formatted date of the last remote space calculation
     * @throws SQLException 
     */
    public String getRemoteSpaceLastCalculated() throws SQLException
    {
        if(!this.initialized)
        {
            this.refreshFileTransferDetails();
        }
        return this.remoteSpaceLastCalculated;
    }

    /**
     * Fetch latest transfer details for the current cache node
     */
    public void refreshFileTransferDetails() throws SQLException
    {
       CacheDAO cacheDAO = new CacheDAO();

       // Get the number of current transfers between this cache node and its destination agent
       this.numCurrentTransfers = cacheDAO.getCurrentTransfers(this);

       // Get the number of recently failed transfers between this cache node and its destination agent 
       this.recentlyFailedTransfers = cacheDAO.getRecentlyFailedTransfers(this);

       // Get the details of the very last transfer to finish for this cache node
       ArrayList<Object> lastTransferInfo = cacheDAO.getLastTransferInfo(this);
       
       // Get the current status of this cache node
       this.currentStatus = cacheDAO.getCurrentStatus(this.m_hostName);

       // The row is read by position using the *_IND constants below, which must match the DAO's
       // column order.
       if((lastTransferInfo != null) && (lastTransferInfo.size() > 0))
       {
          this.lastTransferJobName = (String) lastTransferInfo.get(AgentCacheNode.JOB_NAME_IND); 
          this.lastTransferDate = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), (Date) lastTransferInfo.get(AgentCacheNode.TXFR_DATE_IND));
          this.lastTransferFileEntityName = (String) lastTransferInfo.get(AgentCacheNode.FILE_ENT_NAME_IND);
          this.lastTransferFileEntitySize = (String) lastTransferInfo.get(AgentCacheNode.FILE_ENT_SIZE_IND);
       } else { // No row in the DB for this, default to NA
          this.lastTransferFileEntitySize = "NA";
          this.lastTransferJobName = "NA";
          this.lastTransferDate = "NA";
          this.lastTransferFileEntityName = "NA";
       }

       // Get the latest space calculated for the cache folder at the target host 
       ArrayList<Object> diskSpaceInfo = cacheDAO.getLastCalculatedDiskSpace(this.getId());
       if((diskSpaceInfo != null) && (diskSpaceInfo.size() > 0))
       {
          // These casts assume the DAO returns Long values at these indexes; any other type throws
          // ClassCastException.
          this.m_remoteSpaceFree = ((Long)diskSpaceInfo.get(AgentCacheNode.DISK_FREE_IND)).longValue();
          this.m_remoteSpaceTotal = ((Long)diskSpaceInfo.get(AgentCacheNode.DISK_TOT_IND)).longValue();
          // index 2 holds the date of the calculation
          this.remoteSpaceLastCalculated = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), (Date) diskSpaceInfo.get(2));
       } else { // No row in the DB for this, default to -1
           this.m_remoteSpaceFree = -1;
           this.m_remoteSpaceTotal = -1;
           this.remoteSpaceLastCalculated = "NA";
        }

       // Set only after every DAO call succeeds, so an SQLException leaves the node uninitialised
       // and the next getter retries.
       this.initialized = true;
       return;
    }

    public double getAvgParTxfers()
    {
      return m_avgParTxfers;
    }

    public void setAvgParTxfers(double m_avgParTxfers)
    {
      this.m_avgParTxfers = m_avgParTxfers;
    }

    public long getAvgTput()
    {
      return m_avgTput;
    }

    public void setAvgTput(long m_avgTput)
    {
      this.m_avgTput = m_avgTput;
    }

    // Internal constants for fetching file transfer-related details from the DB
    private static final int JOB_NAME_IND = 0;
    private static final int TXFR_DATE_IND = 1;
    private static final int FILE_ENT_NAME_IND = 2;
    private static final int FILE_ENT_SIZE_IND = 3;
    /**
     * Free and total use indexes 0 and 1 of the disk-space row, which overlap the transfer-row
     * indexes because they index a different list.
     */
    private static final int DISK_FREE_IND = 0;
    private static final int DISK_TOT_IND = 1;

}
