/*
 * Manages agent-hosted cache nodes, which are remote directories holding copies of software
 * library files. It validates and creates nodes, persists them through the CacheDAO built in the
 * constructor, and decides whether a node can take a transfer. It also starts and carries out the
 * cleanup (LRU), resync and clear work on a node. Each submit method builds a job, adds a host
 * target, submits it on the provisioning context's repository connection and then commits. Each do
 * method runs the work itself, guarded by a status flag on the node, and writes its progress to
 * the caller's StringBuffer.
 */
package oracle.sysman.swlib.impl.storage.cache;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferred;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

public class CacheManagerImpl implements CacheManager
{
  /**
   * Single DAO instance shared by every repository read and write in this class other than the
   * file-transfer queries, which each create their own DistributedFileTransferDAO.
   */
  private CacheDAO m_cacheDAO = null;
  protected static final Logger s_log = Logger.getLogger("swlib.storage.cache");
  /**
   * Bytes in one gigabyte, 1073741824, built from long operands so the product cannot overflow
   * int.
   */
  public static long GB_VAL = 1024L * 1024L * 1024L;

  //Identifier indicating unknown error
  public static int CN_UNKNOWN_ERROR = 0;
  //Identifier indicating that cache node quota was exceeded and the LRU process was not run
  public static int CN_LRU_NOT_RUN_ERROR = 1;
  //Identifier indicating that the LRU process was run but there still isn't enough space to fulfill the request
  public static int CN_OUT_OF_SPACE_ERROR = 2;
   
  // cache node cleanup is started when the used space exceeds this percentage of the quota
  public static final String MAX_THRESHOLD = "oracle.sysman.core.swlib.CacheNodeQuotaMaxThreshold";
  // cache node cleanup deletes files until the used space falls under this percentage of the quota
  public static final String MIN_THRESHOLD = "oracle.sysman.core.swlib.CacheNodeQuotaMinThreshold";

  // separator in the agent file system
  public static final char separatorChar = '/';

  // Used to indicate a routine submission of the cache node cleanup
  private static final int ROUTINE = 0;
  // Used to indicate that cache node cleanup occurred due to not enough space of the cache node
  private static final int NOT_ENOUGH_SPACE = 1;

  public CacheManagerImpl()
  {
    m_cacheDAO = new CacheDAO();
  }

  public void initialize() throws SQLException
  {
 
  }
  public List<? extends CacheNode> getCacheNodes() throws SQLException
  {
    return m_cacheDAO.getCacheNodes();
  }
  /**
   * Validates the arguments and checks that the location is usable, then returns an unsaved node.
   * Call saveCacheNode to persist it. A null or empty location gives ERR_PATH_NOT_VALID and a
   * quota of zero or less gives ERR_QUOTA_INVALID.
   */
  public CacheNode createNewCacheNode(String name, String description, String hostName, String credRefGuid, long maxDiskBytes, String location, String createdBy, String groupName) throws CacheException
  {
    if ((location != null) && (!location.isEmpty()))
    {

      // Normalises Windows separators, so that C:\swlib\cache becomes C:/swlib/cache before it is
      // stored and checked.
      location = location.replaceAll("\\\\", "/");

      if(maxDiskBytes<=0)
        throw new CacheException(CacheMsgID.ERR_QUOTA_INVALID);

      // The node exists only in memory here. It is not inserted into the repository.
      AgentCacheNode cn = new AgentCacheNode(name, description, hostName, credRefGuid, maxDiskBytes, location, createdBy, new Date(System.currentTimeMillis()), groupName, 0, -1);
      try
      {
        EMCredentialReference credRef = cn.getAuthInfo(credRefGuid, hostName);
        boolean locationExistsAsDir=false;
        // A location on the agent local to this process is checked with java.io.File. Any other
        // host is checked remotely with the resolved credential.
        if(AdminUtil.isAgentLocal(hostName))
        {
        	File f= new File(location);
        	// Passes only for an existing directory with no entries. A missing path, a plain file
        	// or a non-empty directory all end in ERR_DIR_NOT_EMPTY.
        	if(f.exists() && f.isDirectory() && f.list().length==0)
        		locationExistsAsDir=true;
        	
        }
        else
        {
        	locationExistsAsDir = RemoteUtil.isDirEmptyAndCanMkdirInIt(hostName,credRef,location, s_log);
        }
        if(!locationExistsAsDir)
          throw new CacheException(CacheMsgID.ERR_DIR_NOT_EMPTY);
        return cn;
      } catch (CacheException ce)
      {
        // Rethrown unchanged so that ERR_DIR_NOT_EMPTY is not replaced by the ERR_CANNOT_ACCESS
        // wrapping below.
        throw ce;
      } catch (Exception ex)
      {
        throw new CacheException (CacheMsgID.ERR_CANNOT_ACCESS, new Object[] {ex.getMessage()});
      }
    }
    else
    {
     throw new CacheException(CacheMsgID.ERR_PATH_NOT_VALID);
    }
  }

  /**
   * Inserts the node row and then its location and node statistics. The casts mean that only an
   * AgentCacheNode can be saved; any other CacheNode fails with ClassCastException.
   */
  public void saveCacheNode(CacheNode cacheNode) throws SQLException
  {
    m_cacheDAO.insertCacheNode(cacheNode);
    ((AgentCacheNode)cacheNode).insertLocationStats();
    ((AgentCacheNode)cacheNode).insertCacheNodeStats();
  }


  /**
   * Updates the node in memory, verifies the node's location, and saves it. When a new credential
   * is given, the node switches to a private copy of that credential, and whichever copy ends up
   * unused is deleted afterwards.
   */
  public void editCacheNode(CacheNode cacheNode, String cacheNodeName, String description, String credRefGuid, long maxDiskBytes, String groupName) throws SQLException, CacheException
  {
    // Checked before anything is changed, so an invalid quota leaves the node object untouched.
    if(maxDiskBytes<=0)
    {
      throw new CacheException(CacheMsgID.ERR_QUOTA_INVALID);
    }
    ((BaseCacheNode)cacheNode).setName(cacheNodeName);
    ((BaseCacheNode)cacheNode).setGroupName(groupName);
    ((BaseCacheNode)cacheNode).setDescription(description);
    String earlierCredGuid = null;
    String copiedCredGuid = null;
    if(credRefGuid!=null)
    {
      try 
      {
        EMCredentialReference existingCredRef = AdminUtil.getCredentialReference(credRefGuid);
        // The new credential is copied into a swlib-stripe-usage credential that the node owns.
        // The earlier one is deleted only after the node is saved with the copy, and a failure to
        // delete it is logged and ignored.
        EMCredentialReference copiedCredRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(existingCredRef);
        copiedCredGuid = copiedCredRef.getReferenceGuid();
        earlierCredGuid = ((AgentCacheNode)cacheNode).getCredRefGuid();
        ((AgentCacheNode)cacheNode).setCredRefGuid(copiedCredGuid);
      }catch(EMCredentialException ece)
      {
       s_log.severe("While editing cache node "+cacheNode.getName()+", error "+ ece.getMessage(), ece);
       throw new CacheException(ece);
      }
    }
    ((AgentCacheNode)cacheNode).setMaxDiskBytes(maxDiskBytes);
    boolean saved = false;
    try
    {
      // Runs before the update so that a node whose location cannot be written, read back and
      // cleaned is never saved. Its CacheException skips setting saved.
      checkCacheAccessibility((AgentCacheNode)cacheNode);
      m_cacheDAO.editCacheNode(cacheNode);
      saved = true;
    }
    finally
    {
      if(copiedCredGuid!=null)
      {
        // On success the old credential is dropped. On failure the node object is pointed back at
        // the old GUID and the new copy is dropped. For example, with old G1 and copy G2, a save
        // deletes G1, and a failed check deletes G2 and restores G1.
        String unusedCredGuid = saved ? earlierCredGuid : copiedCredGuid;
        if(!saved)
          ((AgentCacheNode)cacheNode).setCredRefGuid(earlierCredGuid);
        try
        {
          AdminUtil.deleteSwlibStripeUsageCredential(unusedCredGuid);
        }
        catch(Exception ex)
        {
         s_log.severe("While editing cache node "+cacheNode.getName()+", could not delete unused credential. Continuing. Error : "+ ex.getMessage(), ex);
        }
      }
    }
  }

  public void deleteCacheNode(CacheNode cacheNode) throws SQLException
  {
    m_cacheDAO.deleteCacheNode(cacheNode);
  }
  public void resetCacheNode(CacheNode cacheNode)
  {

  }

  /**
   * Returns the nodes in the order the DAO produces for the target and file entry, with SQL
   * failures wrapped in CacheException.
   */
  public List<? extends CacheNode> findCacheNodes(String targetName, String targetType, FileEntry fe) throws CacheException
  {
    List<CacheNode> cacheNodes = null;
    try
    {
      cacheNodes = m_cacheDAO.getOrderedCacheNodes(targetName, targetType, fe);
    } catch (SQLException ex)
    {
      throw new CacheException(ex);
    }
    return cacheNodes;
  }

  /**
   * Always returns null.
   */
  public Long getLoad(CacheNode cacheNode)
  {
    return null;
  }

  /**
   * Returns false for a node that is inactive, whose host is not up, or that is being cleaned.
   * When a file entry is given and the file is not already on the node, it also returns false if
   * the disk or the quota cannot hold the transfer.
   */
  public boolean isCacheNodeUsable(CacheNode cacheNode, FileEntry fe, long totalBytesToTransfer) throws CacheException, SQLException, ProvisionContextException
  {
    if(!cacheNode.isActive())
    {
      s_log.warning("cache node "+cacheNode.getName()+" is not active", new Object[]{});
      return false;
    }
    int intHostStat =  ((AgentCacheNode)cacheNode).getCurrentStatus();
    // A status of 1 is the only value treated as the host being up; any other value rejects the
    // node.
    if(1!=intHostStat)
    {
      s_log.warning("cache node "+cacheNode.getName()+" host target is not up", new Object[]{});
      return false;
    }
    if(cacheNode.isBeingCleaned())
    {
      s_log.warning("cache node "+cacheNode.getName()+" is being cleaned", new Object[]{});
      return false;
    }
    // With no file entry, only the node state checks apply and no space check is made.
    if(fe == null)
    {
      return true;
    }
    AgentCacheNode agtCN = (AgentCacheNode)cacheNode;
    DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
    boolean fileExistsOnCache = dao.doesFileExistOnCacheNode(agtCN, fe);

    // A file already on the node needs no new space, so both space checks are skipped.
    if(!fileExistsOnCache)
    {
      // Skipped when the total size is 0 or less. Free space equal to the transfer size also
      // fails: with 5 GB free and 5 GB to send, the node is rejected and an OUT_OF_DISK_SPACE
      // error row is added.
      if ((agtCN.getRemoteLocationSpaceTotal()> 0) &&
              (agtCN.getRemoteLocationSpaceFree()<=totalBytesToTransfer))
      {
        s_log.warning("cache node does not have enough space."+
                " cache node="+agtCN.getName()+"/"+agtCN.getHostName()+
                " space left="+agtCN.getRemoteLocationSpaceFree()+
                " total to transfer="+totalBytesToTransfer, new Object[] {});
        addCacheError(CacheNodeErrorType.OUT_OF_DISK_SPACE, cacheNode.getId(), "cache node does not have enough space."+
                                                                                "  cache node="+agtCN.getName()+"/"+agtCN.getHostName()+
                                                                                "space left=: "+agtCN.getRemoteLocationSpaceFree());
        return false;
      }
      // Quota check. With 9 GB used, a 2 GB transfer gives 11 GB, which exceeds a 10 GB quota and
      // returns false without recording an error.
      long spaceUsed = agtCN.getSpaceUsed()+totalBytesToTransfer;
      if (spaceUsed>agtCN.getMaxDiskBytes())
      {
        s_log.warning("cache node does not have enough quota left. Quota space used="+
                spaceUsed+" maxbytes="+agtCN.getMaxDiskBytes(), new Object[] {});
        return false;
      }
    }

    return true;
  }

  /**
   * Submits one cleanup job for each node whose computed usage is above the max threshold. Returns
   * true if at least one job was submitted.
   */
  public boolean checkCacheNodeCleanup() throws SQLException, ProvisionContextException
  {
    List<? extends CacheNode> cacheNodes = getCacheNodes();
    boolean result=false;
    for(CacheNode cn : cacheNodes)
    {
      AgentCacheNode acn = (AgentCacheNode)cn;
      long spaceUsed = determineSpaceUsed(acn);
      long maxDiskSpace = acn.getMaxDiskBytes();
      // With the property set to 80 and a 10 GB quota, the limit is 8 GB. With the property unset,
      // the limit is 0, so any node with usage above zero gets a job.
      if(spaceUsed > (getMaxDiskThreshold() * maxDiskSpace))
      {
        result=true;
        submitCacheNodeCleanup(acn, NOT_ENOUGH_SPACE);
      }
    }
    return result;
  }
  /**
   * Submits a cleanup job that runs on this process's host. The type value is passed as a job
   * variable, and the node ID is added only when a node is given.
   */
  private void submitCacheNodeCleanup(AgentCacheNode cn, int type) throws SQLException, ProvisionContextException {
    String jobName = "SwlibLRU_"+new Date().toString();
    String jobType= "SwlibCacheNodeCleanup";
    Job jobinfo = Job.createForNew(jobName, jobType, "Software Library Clean Cache Node Job");
    if(cn!=null)
    {
      Variable var = new JobVariable("cacheNodeId", cn.getId().toString());
      jobinfo.addVariable(var);
    }
    Variable var = new JobVariable("type", Integer.toString(type));
    jobinfo.addVariable(var);
    Connection conn = null;
    try {
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String hostName =  AdminUtil.getCurrentOMSHostName(conn);
      try {
        // A failed target validation is only logged. The host is still added as the job target.
        AdminUtil.isValidTarget(hostName, "host");
      }
      catch (AdminException ae) {
        s_log.severe("Error while getting connection from provision context: " + ae.getMessage(),new Object[]{});
      }
      Target omsHost = new JobTarget (hostName, "host");
      jobinfo.addTarget(omsHost);
    }
    catch (ProvisionContextException e) {
      s_log.severe("Error while getting connection from provision context: " + e.getMessage(),new Object[]{});
      throw e;
    }
    try {
      // The connection obtained from the context lookup above is used for the submit and
      // commit below.
      JobManager.instance().submitJob(conn, jobinfo);
    }
    catch (SQLException e) {
      s_log.severe("Error while submitting cache node cleanup: " + e.getMessage(),new Object[]{});
      throw e;
    }
    s_log.info("Upload Job Submitted : ID[" + jobinfo.getJobId() + "] Exec ID[" + jobinfo.getExecutionId() + "]",new Object[]{});
    try {
        // The submit goes through this connection, so the commit is what makes the job visible. A
        // commit failure is logged but not thrown, after the job has already been reported as
        // submitted.
        conn.commit();
    }
    catch (SQLException e) {
      s_log.severe("Error while cleaning connection during cache cleanup job: " + e.getMessage(),new Object[]{});
    }
  }

  /**
   * Returns the value of the maximum disk threshold for cache nodes
   * from the configuration.
   * If the property is not set, then the default is 0 (zero).
   *
   * @return fraction of the disk quota above which the cache node cleanup is run
   */
  public double getMaxDiskThreshold()
  {
    ConfigManager conf = ConfigManager.getInstance();
    // An integer percentage becomes a fraction, so a value of 80 gives 0.8. Fractional percentages
    // cannot be configured.
    int max = conf.getIntProperty(MAX_THRESHOLD,0);

    //Max % of disk quota used before the LRU is run
    double max_percent = max/100.0;
    return max_percent;
  }

  /**
   * Returns the value of the minimum disk threshold for cache nodes
   * from the configuration.
   * If the property is not set, then the default is 0 (zero).
   *
   * @return fraction of the disk quota down to which the cache node cleanup deletes files
   */
  public double getMinDiskThreshold()
  {
    ConfigManager conf = ConfigManager.getInstance();
    // A value of 60 gives 0.6, so with a 10 GB quota cleanup deletes until usage is at most 6 GB.
    int min = conf.getIntProperty(MIN_THRESHOLD,0);
   //% of disk quota the LRU tries to get the used space under
    double min_percent = min/100.0;
    return min_percent;
  }

  public long getMaxOMSorAgentFileSize() throws SQLException {
    return m_cacheDAO.getMaxOMSorAgentFileSize();
  }

  public List<Long> getCacheNodeIds() throws SQLException
  {
    return m_cacheDAO.getCacheNodeIds();
  }

  public CacheNode getCacheNode(Long id) throws SQLException
  {
    return m_cacheDAO.getCacheNode(id);
  }

  /**
   * Usage is computed by the DAO from the node's transfer records, not measured on the remote file
   * system.
   */
  public long determineSpaceUsed(CacheNode cn) throws SQLException
  {
    DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
    return dao.determineSpaceUsed((AgentCacheNode)cn);
  }

  /**
   * Positions in the list returned by getFileEntryInfo: 0 is the destination path, 1 the entity
   * name, 2 the entity file name, and 3 the size as a Long.
   */
  private static int DEST_LOC_IND = 0;
  private static int FILE_ENTRY_NAME_IND = 1;
  private static int FILE_NAME_IND = 2;
  private static int FILE_SIZE_IND = 3;
  /**
   * Suffixes that the resync output appends to each path. doResync strips them to recover the
   * path.
   */
  private static final String ONLY_IN_CACHE = " only on cache node";
  private static final String ONLY_IN_REPOS = " only in repository";

  /**
   * Removes least recently used files until usage reaches the min threshold. It first deletes each
   * file's repository record, then deletes all the chosen paths on the remote host in one call.
   * Errors are written to logMsgs rather than thrown.
   */
  public void doCleanup(AgentCacheNode cn, StringBuffer logMsgs) throws EMCredentialException, SQLException
  {
    String hostName = cn.getHostName();
    String credRefGuid = cn.getCredRefGuid();
    long maxDiskSpace = cn.getMaxDiskBytes();

    EMCredentialReference credRef = null;
    if(credRefGuid!=null)
    {
      credRef = AdminUtil.getCredentialReference(credRefGuid);
    }
    // A true return means another run already holds the LRU flag. The method exits before the try
    // so that this call does not clear a flag it does not own.
    if(cn.selectAndSetLRUStatus(true))
    {
      logMsgs.append("LRU already running here. Exiting.\n");
      return;
    }
    try
    {
      logMsgs.append ("LRU not already running here. Starting LRU.\n");
      DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
      long spaceUsed = determineSpaceUsed(cn);
      // Re-checked after the flag is taken, since the job may run after usage has already fallen.
      // The finally block still releases the flag.
      if (spaceUsed <= (getMaxDiskThreshold() * maxDiskSpace))
      {
        return;
      }

      // IDs come back in the DAO's LRU order, and the loop consumes them from the front.
      List<Long> files = dao.getNextLRUFileTransferId(cn);

      int i=0;
      ArrayList<String> filesToBeDeleted = new ArrayList<String>();
      // With a 10 GB quota, min 0.6, 9 GB used and files of 2 GB then 1.5 GB, usage becomes 7 GB
      // and then 5.5 GB, and the loop stops. The loop also stops when the list runs out.
      while((spaceUsed > (getMinDiskThreshold() * maxDiskSpace)) && (files.size() > i))
      {
        Long nextLRUFileTransferId = files.get(i++);
        List<Object> nextLRUFile = dao.getFileEntryInfo(nextLRUFileTransferId);
        Long originalSize = (Long) nextLRUFile.get(FILE_SIZE_IND);
        logMsgs.append("LRU file to be deleted-- ");
        logMsgs.append("Entity Name: "+(String)nextLRUFile.get(FILE_ENTRY_NAME_IND)+ ",");
        logMsgs.append("Entity File:"+(String)nextLRUFile.get(FILE_NAME_IND)+ ",");
        logMsgs.append("Transfer Id: "+nextLRUFileTransferId + ",");
        logMsgs.append("File Path: "+(String)nextLRUFile.get(DEST_LOC_IND)+ "\n");

        try
        {
          // The path is queued and its size subtracted only after the repository record is
          // removed. A failed removal leaves the file on disk and counts no space for it.
          dao.cleanupFileFromRepository(nextLRUFileTransferId);
          filesToBeDeleted.add((String)nextLRUFile.get(DEST_LOC_IND));

          spaceUsed = (spaceUsed - originalSize);
        } catch(Exception ex)
        {
          logMsgs.append ("Error deleting file from cache node: "+nextLRUFile+"\n");
        }
      }
      // clean up stale files from cache node
      try
      {
        // All remote deletes happen in one call after the loop. The paths are then checked again,
        // and failures are only logged.
        String delRes = RemoteUtil.deleteRemoteFiles(hostName, credRef, filesToBeDeleted,logMsgs);
        logMsgs.append(delRes+"\n");
        List<String> fileList = RemoteUtil.checkFileListExists(hostName, credRef, filesToBeDeleted,"", logMsgs);
        for(int k=0; k<fileList.size(); k++)
        {
         // Returned entries that start with checkFileListExists: are skipped. Every other entry is
         // logged as an undeleted file.
         if(!fileList.get(k).startsWith("checkFileListExists:"))
            logMsgs.append("Error deleting remote file"+fileList.get(k)+ "\n");
        }
      }catch(Exception ex)
      {
        logMsgs.append("Error while deleting and validating deletion of remote files\n");
        s_log.severe("Error while deleting and validating deletion of remote files: "+ex.getMessage(), new Object[]{});
      }
    } finally
    {
      // Releases the LRU flag on every path after it was taken, including the early return and any
      // exception.
      cn.selectAndSetLRUStatus(false);
      logMsgs.append("done\n");
    }
  }
  /**
   * Builds and submits a resync job whose target is the cache node's own host, and returns the
   * job, or null when no node is given.
   */
  public Job submitCacheNodeResync(AgentCacheNode cn) throws SQLException, ProvisionContextException {
    if (cn == null) {
        s_log.severe("Cache node must be specified for resyncing ", new Object[]{});
        return null;
    }

    String jobName = "SwlibResync_"+new Date().toString();
    String jobType = "SwlibCacheNodeResync";
    Job jobinfo = Job.createForNew(jobName, jobType, "Software Library Resync Cache Node Job");
    Variable var = new JobVariable("cacheNodeId", cn.getId().toString());
    jobinfo.addVariable(var);
    Connection conn = null;
    try {

      conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String hostName =  cn.getHostName();
      try {
        AdminUtil.isValidTarget(hostName, "host");
      }
      catch (AdminException ae) {
        s_log.severe("Error while getting connection from provision context: " + ae.getMessage(),new Object[]{});
      }
      Target omsHost = new JobTarget (hostName, "host");
      jobinfo.addTarget(omsHost);
    }
    catch (ProvisionContextException e) {
      s_log.severe("Error while getting connection from provision context: " + e.getMessage(),new Object[]{});
      throw e;
    }
    try {
      JobManager.instance().submitJob(conn, jobinfo);
    }
    catch (SQLException e) {
      s_log.severe("Error while submitting cache node resync job: " + e.getMessage(),new Object[]{});
      throw e;
    }
    s_log.info("Upload Job Submitted : ID[" + jobinfo.getJobId() + "] Exec ID[" + jobinfo.getExecutionId() + "]",new Object[]{});
    try {
        conn.commit();
    }
    catch (SQLException e) {
      s_log.severe("Error while cleaning connection during cache cleanup job: " + e.getMessage(),new Object[]{});
    }
    return jobinfo;
  }

  
  /**
   * Compares the repository's record of the node's files with what is on disk. Records for files
   * missing on disk are removed, and files present only on disk are reported. Returns true only if
   * an exception occurred during the compare or the cleanup.
   */
  public boolean doResync(AgentCacheNode cn, StringBuffer logMsgs) throws EMCredentialException, SQLException {
    boolean errors = false;

    String hostName = cn.getHostName();
    String basePath = cn.getLocation();
    String credRefGuid = cn.getCredRefGuid();
    EMCredentialReference credRef = null;
    if(credRefGuid!=null)
    {
      credRef = AdminUtil.getCredentialReference(credRefGuid);
    }
    DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
    Map <String, Long> filesOnCacheNode = dao.getFilesOnCache(cn);

    // An empty file list returns before the cleaned flag is claimed, so nothing needs releasing.
    if((filesOnCacheNode == null) || (filesOnCacheNode.size()==0))
    {
      logMsgs.append("No files to resync\n");
      return false;
    }

    // Resync and clear both claim the same flag through selectAndSetCleanedStatus, so while one
    // runs the other exits.
    if(cn.selectAndSetCleanedStatus(true))
    {
      logMsgs.append ("Resynchronize already in progress. Exiting.\n");
      return false;
    }
    
    try
    {
      logMsgs.append ("No resynchronize currently executing.  Starting resynchronize.\n");
      List files = new ArrayList();
      files.addAll(filesOnCacheNode.keySet());
      String resyncRes =  RemoteUtil.resyncCacheNode(hostName, credRef, files, basePath,logMsgs);
      ArrayList<String> filesOnlyInRepository = new ArrayList<String>();
      ArrayList<String> filesOnlyOnCacheNode = new ArrayList<String>();
      // Each output line is a path followed by a suffix. For example, /a/b.zip only in repository
      // gives /a/b.zip, and lines with neither suffix are ignored.
      String [] lines =resyncRes.split("\n");
      for(int i=0; i<lines.length; i++)
      {
        if(lines[i].endsWith(ONLY_IN_CACHE))
        {
          String f = lines[i].substring(0, lines[i].length()-ONLY_IN_CACHE.length());
          filesOnlyOnCacheNode.add(f);
        }
        else if (lines[i].endsWith(ONLY_IN_REPOS))
        {
          String f = lines[i].substring(0, lines[i].length()-ONLY_IN_REPOS.length());
          filesOnlyInRepository.add(f);
        }
      }
      if(filesOnlyInRepository.size()>0)
      {
        logMsgs.append("Removing the following files from the repository:\n");
        for(String file : filesOnlyInRepository)
        {
          logMsgs.append(file+"\n");
          // The stripped path must match a map key exactly to find its transfer ID.
          dao.cleanupFileFromRepository(filesOnCacheNode.get(file));
        }
      }
      if(filesOnlyOnCacheNode.size()>0)
      {
        // Files found only on disk are never deleted here; they are just listed.
        logMsgs.append("WARNING-the following files were seen on the cache node, but not in the repository. Manual clean is necessary:\n");
        for(String file : filesOnlyOnCacheNode)
        {
          logMsgs.append(file+"\n");
        }
      }
      if(filesOnlyOnCacheNode.size()==0 && filesOnlyInRepository.size()==0)
        logMsgs.append("No resynchronize necessary.\n");
    } catch(Exception ex)
    {
      logMsgs.append("error resyncing cache node:"+ex.getMessage()+"\n");
      errors = true;
    }finally
    {
      cn.selectAndSetCleanedStatus(false);
      logMsgs.append("done\n");
    }
    return errors;
  }

  /**
   * Same submission steps as the resync job, but with the clear job type and the cache node's host
   * as target.
   */
  public Job submitCacheNodeClear(AgentCacheNode cn) throws SQLException, ProvisionContextException {
    if (cn == null) {
        s_log.severe("Cache node must be specified for resyncing ", new Object[]{});
        return null;
    }
    String jobName = "SwlibClearCache_"+new Date().toString();
    String jobType = "SwlibCacheNodeClear";
    Job jobinfo = Job.createForNew(jobName, jobType, "Software Library Clear Cache Node Job");
    Variable var = new JobVariable("cacheNodeId", cn.getId().toString());
    jobinfo.addVariable(var);
    Connection conn = null;
    try {
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String hostName =  cn.getHostName();
      try {
        AdminUtil.isValidTarget(hostName, "host");
      }
      catch (AdminException ae) {
        s_log.severe("Error while getting connection from provision context: " + ae.getMessage(),new Object[]{});
      }
      Target omsHost = new JobTarget (hostName, "host");
      jobinfo.addTarget(omsHost);
    }
    catch (ProvisionContextException e) {
      s_log.severe("Error while getting connection from provision context: " + e.getMessage(),new Object[]{});
      throw e;
    }
    try {
      JobManager.instance().submitJob(conn, jobinfo);
    }
    catch (SQLException e) {
      s_log.severe("Error while submitting cache node resync job: " + e.getMessage(),new Object[]{});
      throw e;
    }
    s_log.info("Upload Job Submitted : ID[" + jobinfo.getJobId() + "] Exec ID[" + jobinfo.getExecutionId() + "]",new Object[]{});

    try {
        conn.commit();
    }
    catch (SQLException e) {
      s_log.severe("Error while cleaning connection during cache cleanup job: " + e.getMessage(),new Object[]{});
    }
    return jobinfo;
    }

  /**
   * Deletes every recorded file from the node's disk and then all of the node's transfer records.
   * Returns true when the remote delete reports output or any step throws.
   */
  public boolean doClear(AgentCacheNode cn, StringBuffer logMsgs) throws EMCredentialException, SQLException {
    boolean errors = false;
    String credRefGuid = cn.getCredRefGuid();
    EMCredentialReference credRef = null;
    if(credRefGuid!=null)
    {
      credRef = AdminUtil.getCredentialReference(credRefGuid);
    }
    // Here the flag is claimed before the file list is read, unlike in resync.
    if(cn.selectAndSetCleanedStatus(true))
    {
      logMsgs.append ("Clear already in progress. Exiting.");
      return false;
    }
    try
    {
      DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
      Map <String, Long> filesOnCacheNode = dao.getFilesOnCache(cn);
      // This return is inside the try, so the finally block still releases the flag.
      if((filesOnCacheNode == null) || (filesOnCacheNode.size()==0))
      {
        logMsgs.append("No files to be cleared\n");
        return false;
      }    
      List <String> files = new ArrayList <String>();
      files.addAll(filesOnCacheNode.keySet());
      String clearRes =  RemoteUtil.deleteRemoteFiles(cn.getHostName(), credRef, files,logMsgs);
      logMsgs.append("Clearing files from cache node filesystem:\n");
      for(String f : files)
      {
        logMsgs.append(f+"\n");
      }
      // Any non-empty text from the remote delete counts as an error, but the repository records
      // are still cleared below.
      if((clearRes!=null) && (!clearRes.equals("")))
      {
        logMsgs.append("Errors during remote delete:\n");
        logMsgs.append(clearRes);
        errors = true;
      }
      else
      {
        logMsgs.append("No errors from remote delete\n");
      }
      logMsgs.append("Deleting all file transfer data from repository \n");
      // Runs even when the remote delete reported errors, so records can disappear while files
      // remain on disk.
      dao.clearAllFilesFromRepository(cn);   

    }catch(Exception ex)
    {
      logMsgs.append("error clearing cache node:"+ex.getMessage()+"\n");
      errors = true;
    } finally
    {
      cn.selectAndSetCleanedStatus(false);
      logMsgs.append("done\n");
    }

    return errors;
  }
  public Map<String,FileTransferred> getFilesTransferred(String jobId) throws SQLException, ComponentException
  {
    DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
    return dao.getFilesTransferred(jobId);
  }
  public Map<FileEntry, Boolean> getCachedFileEntries(FileSet fileSet, CacheNode cacheNode) throws StorageException, SQLException
  {
    Map<FileEntry, Boolean> cachedFileMap = m_cacheDAO.getCachedFileEntries(fileSet, cacheNode);
    return cachedFileMap;
  }

  /**
   * Has the DAO purge the cache records for a storage location. The DAO returns the affected paths
   * grouped by host name. Each cache node on a matching host then deletes those paths remotely,
   * with errors logged per node.
   */
  public void purgeCacheNodes(StoragePluginType pluginType, String loc, StringBuffer logMsgs) throws EMCredentialException, SQLException
  {
    logMsgs.append("Purging cache entries from the repository for storage location: "+loc+"\n");
    HashMap<String,ArrayList<String>>purgedCacheFiles = m_cacheDAO.purgeCacheNodes(pluginType, loc);
    List<? extends CacheNode> cacheNodes = getCacheNodes();
    for(CacheNode cn : cacheNodes)
    {
      AgentCacheNode agtCn = (AgentCacheNode)cn;
      // Nodes are matched to purged files by host name only.
      if(purgedCacheFiles.containsKey(agtCn.getHostName()))
      {
        ArrayList<String> files = purgedCacheFiles.get(agtCn.getHostName());
        logMsgs.append("Purging files from remote cache node:"+cn.getName()+"\n");
        String credRefGuid = agtCn.getCredRefGuid();
        EMCredentialReference credRef = null;
        if(credRefGuid!=null)
        {
          // The credential lookup is outside the try, so an EMCredentialException stops the whole
          // purge instead of being logged.
          credRef = AdminUtil.getCredentialReference(credRefGuid);
        }
        try {

          String clearRes =  RemoteUtil.deleteRemoteFiles(agtCn.getHostName(), credRef, files,logMsgs);
          logMsgs.append("Files purged from cache node filesystem:\n");
          for(String f : files)
          {
            logMsgs.append(f+"\n");
          }
          if((clearRes!=null) && (!clearRes.equals("")))
          {
            logMsgs.append("Errors during remote delete:\n");
            logMsgs.append(clearRes);
          }
          else
          {
            logMsgs.append("No errors from remote delete\n");
          }
        }catch(Exception ex)
        {
          logMsgs.append("error clearing cache node:"+ex.getMessage()+"\n");
        }
      }
    }

  }
  /**
   * Records an error row for the node, with SQL failures wrapped in CacheException.
   */
  public void addCacheError(CacheNodeErrorType error, long cacheNodeId, String message) throws CacheException
  {
    try
    {
      m_cacheDAO.addCacheError(error, cacheNodeId, message);
    } catch (SQLException e)
    {
      throw new CacheException(e);
    }
  }
  /**
   * Proves the node's location works end to end. It confirms the location is a directory, then
   * writes a temporary file, reads it back, checks its length, deletes it, and confirms it is
   * gone. Each failing step throws with the host, path, node and credential details.
   */
  public void checkCacheAccessibility(AgentCacheNode acn) throws CacheException
  {
    String cnName = acn.getName();
    String basePath = acn.getLocation();
    String cnHostName = acn.getHostName();
    EMCredentialReference credRef = null;
    try
    {
      credRef = acn.getAuthInfo();
    } catch (EMCredentialException e)
    {
      throw new CacheException(e);
    }

    StringBuffer outputBuf = new StringBuffer();
    boolean isDir = false;
    try {
      // Output from the remote calls collects in outputBuf and is not examined.
      isDir = RemoteUtil.isDirectory(cnHostName, basePath, credRef, outputBuf);
    }
    catch(Exception e)
   {
        throw new CacheException(CacheMsgID.ERR_CACHE_PATH_NOT_VALID_DIR,
                new String[] {cnHostName+":"+basePath, cnName, e.getMessage() }, e);
    }
    if(!isDir)
      throw new CacheException(CacheMsgID.ERR_CACHE_PATH_NOT_DIR, new String[] {cnHostName+":"+basePath, cnName });
    Connection conn = null;
    try
    {
      // The connection is needed only to adapt the temporary path to the host below.
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
    }
    catch(Exception e)
    {
        throw new StorageError("Unexpected error retrieving connection from context!", e);
    }

    if (conn == null)
      throw new StorageError("Current provision context has null connection!");

    // create file using agent on cachenode
    String tempFileName = "TEMPFILE-"+System.currentTimeMillis();
    // A millisecond timestamp keeps the name distinct between checks, for example
    // TEMPFILE-1700000000000 under the base path.
    String tempFilePath = basePath +"/"+ tempFileName;

    // Rewrites the path to suit the node host before it is used for every remote operation.
    tempFilePath = AdminUtil.prepareTargetPath(conn, cnHostName, "host", tempFilePath);
    ArrayList<String> fileList = new ArrayList<String>(1);
    fileList.add(tempFilePath);

    String userName;
    String credName;
    String [] credDet;
    try
    {
      credDet = AdminUtil.getCredDetails(credRef, cnHostName, "host");
    } catch (EMCredentialException e)
    {
      throw new CacheException(e);
    }
    // Element 2 of the credential details is used as the user name and element 0 as the credential
    // name, but only in error messages.
    userName = credDet[2];
    credName = credDet[0];

    String fileContent = "temporary file created for accessibility check";
    InputStream is = null;

    try
    {
      RemoteUtil.createRemoteFile(cnHostName, credRef, tempFilePath, fileContent, s_log);
    }
    catch(Exception e)
    {
        throw new CacheException(CacheMsgID.ERR_REMOTE_FILE_CREATE,
                new String[] {basePath, cnName, credName, userName, e.getMessage() }, e);
    }

    // Check that the file can be read back from the cachenode
    try
    {
      is = RemoteUtil.getRemoteFile(cnHostName, credRef, tempFilePath, s_log);
    }
    catch(Exception e)
    {
        throw new CacheException(CacheMsgID.ERR_REMOTE_FILE_ERR_GET,
                new String[] {basePath, cnName, credName, userName, e.getMessage()}, e);
    }

    // A null stream without an exception still counts as a failed read.
    if(is==null)
        throw new CacheException(CacheMsgID.ERR_REMOTE_FILE_GET,
                new String[] {basePath, cnName, credName, userName});

    // check if expected file size = size of stream returned
    try
    {
      // Counts bytes one at a time. The ASCII content is 46 characters, so a complete read gives
      // 46 bytes, and any other count is an error.
      int byteCount = 0;
      while(is.read() != -1)
      {
          byteCount ++;
      }
      int expectedLen = fileContent.length();
      if(expectedLen!=byteCount)
      {
        throw new StorageError ("Length of the file ["+tempFilePath+"] does not match expected value. Expected ["+
          expectedLen+"] got ["+byteCount+"]!");
      }
    } catch(Exception e)
    {
      throw new StorageError("Unexpected error reading file stream!", e);
    } finally
    {
      try
      {
        is.close();
      } catch(Exception e)
      {
        s_log.severe("Error closing file stream: " + e.getMessage(), new Object[]{});
      }
    }
    // Delete the file on cachenode using agent
    try
    {
      // Deletion reuses the one-element list that holds the temporary path.
      RemoteUtil.deleteRemoteFiles(cnHostName, credRef, fileList, outputBuf);
    }
    catch(Exception e)
    {
        throw new CacheException(CacheMsgID.ERR_REMOTE_FILE_DEL,
                new String[] {cnHostName+":"+tempFilePath, cnName, credName, userName, e.getMessage()}, e);
    }
    try
    {
      List<String> actualExisitingFiles = RemoteUtil.checkFileListExists(cnHostName, credRef, fileList, "", outputBuf);

      // Any entry returned means the file still exists. The outer catch rethrows this with the
      // same message ID.
      if(actualExisitingFiles!=null && actualExisitingFiles.size()>0)
      {
      	throw new CacheException(CacheMsgID.ERR_REMOTE_FILE_DEL,
          new String[] {cnHostName+":"+tempFilePath, cnName, credName, userName, "Silent failure"});
      }
    }
    catch(Exception e)
    {
      throw new CacheException(CacheMsgID.ERR_REMOTE_FILE_DEL,
        new String[] {cnHostName+":"+tempFilePath, cnName, credName, userName, e.getMessage() }, e);
    }
  }  
}
