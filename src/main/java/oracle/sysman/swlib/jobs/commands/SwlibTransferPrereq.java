/*
 * Prepares a software library staging job. It reads entity URNs, each optionally suffixed with
 * "#fileEntry", resolves each to its file set, and sorts the file entries into buckets:
 * external-agent, HTTP, NFS, or the rest. For every job target, each entry in the last bucket gets
 * transfer records, either two hops through a selected agent cache node (source to cache, then
 * cache to target, with an optional fallback node) or one direct library-to-target record. The
 * parent record is saved and committed. Its file transfer ids and flags, plus the NFS, HTTP and
 * external-agent lists, are published as job parameters for later steps. processFileEntryInfo
 * fills the shared member lists that the target loop reads by index, so it must run first;
 * failures return {4, 21} and success returns {5, 0}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.SwlibPropUtil;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheDAO;
import oracle.sysman.swlib.impl.storage.cache.CacheManager;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;
import oracle.sysman.swlib.impl.storage.plugin.AGENTFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.HTTPFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.txfr.CacheNotUsedReasonType;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecordImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferStatusType;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferType;
import oracle.sysman.swlib.impl.storage.txfr.TransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.TransferRecordImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * A long-running job command whose run state lives in instance fields. The member lists are
 * appended to during an execution and nothing in this class clears them, so their contents would
 * carry over if the same instance ran again.
 */
public class SwlibTransferPrereq extends AbstractSwlibCommand
  implements LongRunningCommand
{
  /**
   * String flag values placed into the per-transfer wait and sync arrays.
   */
  private static final String     FALSE_CONST                     = "false";
  private static final String     TRUE_CONST                      = "true";
  /**
   * When the operMode parameter equals this value, executeSwlibCommand publishes only the NFS
   * parameters needed to unmount and returns without building any file transfers.
   */
  private static final String     OPER_MODE_UMOUNT                = "unmount";
  /**
   * Job parameter name under which the ids of the saved, non-duplicate file transfer records are
   * published.
   */
  private static String             FT_IDS_PARAM                        = "fileTransferIdList";
  /**
   * Parameter name for an array parallel to the ids, holding "true" where a transfer has a
   * dependee transfer it must wait for.
   */
  private static String             IS_WAIT_NEEDED_PARAM                = "isWaitNeeded";
  /**
   * Input array of "URN" or "URN#fileEntryPath" strings; a bare URN stages every file entry of
   * that entity.
   */
  private static String           URN_FILEENTRY_LIST_PARAM            = "urnFileEntryList";
  /**
   * Input array holding one destination directory per job target, read by the same index as the
   * job_target_names variable.
   */
  static String             TGT_DEST_LOC_LIST_PARAM         = "tgtDestLocs";
  /**
   * Input array of per-entry destination path overrides, aligned by index with urnFileEntryList;
   * getInputParameters rejects it when any non-null URN entry lacks a '#'.
   */
  private static String             OVERRIDDEN_FILEPATH_LIST_PARAM  = "overriddenDestPaths";
  static String             TRANSFER_ID_PARAM = "transferId";
  static String             PHASE_PARAM = "phase";
  static String             FILE_TRANSFER_ID_PARAM = "fileTransferId";
  /**
   * Only the value "no", in any case, turns m_overwrite off, and that changes nothing but the
   * wording of the destination clash message.
   */
  static final String             OVERWRITE_FILES_PARAM = "overwriteExistingFiles";
  static final String             FT_TYPE_PARAM = "ftType";
  /**
   * Absent or any value other than exactly "no" keeps the file set check on, so a missing file set
   * fails the entity.
   */
  private static final String     ENFORCE_FILESET_REQUIRED_PARAM  = "enforceFileSetRequired";
  private static final String     NFS_OPER_MODE_PARAM  = "operMode";

  private static final String     EXAGT_REF_URNS_PARAM  = "exagtUrns";
  
  private static final String     EXAGT_REF_FILES_PARAM  = "exagtFiles";
  
  private static final String     HTTP_REF_URNS_PARAM  = "httpUrns";
  
  private static final String     HTTP_REF_FILES_PARAM  = "httpFiles";
  
  /**
   * Published as "1" when at least one entity uses an NFS file set, else "0"; published by both
   * the unmount and the normal path.
   */
  private static final String     AT_LEAST_ONE_NFS_FILE_PARAM  = "atLeastOneNFsFile";
  private static final String     IS_SYNC_PARAM  = "isSync";
  /**
   * Published only on the unmount path, carrying the first destination location.
   */
  private static final String     STAGE_LOCATION  = "stageLocation";
  private static final String     NFS_REF_URNS_PARAM  = "nfsUrns";
  private static final String     NFS_REF_FILES_PARAM  = "nfsFiles";
  private static final String     NFS_FE_SRC_PATHS_PARAM  = "stageFileEntrySrcPaths";
  private static final String     NFS_FE_PATHS_PARAM  = "stageFileEntryPaths";
  /**
   * Parameter name for the distinct NFS file set GUIDs, one per file set;
   * NFS_REF_FS_GUID_PER_FE_PARAM instead carries one GUID per NFS file entry.
   */
  private static final String     NFS_REF_FS_GUID_PARAM  = "nfsFileSetGuids";
  private static final String     NFS_REF_FS_GUID_PER_FE_PARAM  = "nfsFileSetGuidsPerFe";
  /**
   * Names for the NFS server names and base paths, one per distinct NFS file set and index-aligned
   * with the distinct GUID list.
   */
  private static final String     MOUNT_FROM_HOSTS_PARAM  = "MOUNT_FROM_HOSTS";
  private static final String     MOUNT_SRC_MOUNT_DIR_PARAM  = "SRC_MOUNT_DIRS";
  static String     FALLBACK_1_TO_TGT_PHASE = "fallback1ToTgt";
  static String     FALLBACK_1_TO_CACHE_PHASE = "fallback1ToCache";
  static String     FALLBACK_2_TO_TGT_PHASE = "fallback2ToTgt";
  
  private String m_storagePath;
  private String m_cachePath;
  private String m_fileName;
  private String m_txfrType;

  /**
   * Raw input array; it may be null here, and executeSwlibCommand fails the job when it is null or
   * empty.
   */
  private String[] m_urnFileEntryList;

  /**
   * Destination per target; it must hold at least as many entries as there are job targets,
   * because the loops index it by target position.
   */
  private String[] m_destLocList;

  /**
   * Optional overrides; an entry at index i applies to every file entry produced from
   * m_urnFileEntryList[i].
   */
  private String[] m_overrideDestPaths;

  /**
   * Parsed from enforceFileSetRequired; when true, validateFileSet throws for an entity without a
   * file set.
   */
  private boolean m_enforceFileSetRequired;

  private String        m_operMode; // used for NFS mounting
  
  /**
   * Defaults to true and only affects the text of destination path clash messages.
   */
  private boolean m_overwrite = true;
  
  /**
   * Parallel with m_exagtUrns: one entry path and the URN string it came from for each file entry
   * of an external-agent file set.
   */
  List<String>          m_exagtFiles = new ArrayList<String>();
  
  List<String>          m_exagtUrns = new ArrayList<String>();
  
  /**
   * Parallel with m_nfsUrns, m_nfsFsGuidsPerFe, m_nfsFeSrcPaths and m_nfsFePaths: one element per
   * NFS file entry.
   */
  List<String>          m_nfsFiles = new ArrayList<String>();
  // following list is list of file entry paths on file storage 
  // e.g. aserver123456.ear/META-INF/...
  List<String>          m_nfsFeSrcPaths = new ArrayList<String>();
  
  // e.g. aserver123456.ear
  List<String>          m_nfsFePaths = new ArrayList<String>();

  List<String>          m_nfsUrns = new ArrayList<String>();
  
  /**
   * Distinct NFS file set GUIDs in first-seen order; the contains check in processFileEntryInfo
   * keeps duplicates out.
   */
  List<String>          m_nfsFsGuids = new ArrayList<String>();
  
  List<String>          m_nfsFsGuidsPerFe = new ArrayList<String>();
  
  /**
   * Filled together with m_nfsFsGuids, so index i of m_nfsFsGuids, m_nfsMountFromHosts and
   * m_nfsSrcMountDirs describes the same NFS file set.
   */
  List<String>          m_nfsMountFromHosts = new ArrayList<String>();
  
  List<String>          m_nfsSrcMountDirs = new ArrayList<String>();
 
  /**
   * Parallel with m_httpUrns: one element per file entry of an HTTP file set.
   */
  List<String>          m_httpFiles = new ArrayList<String>();
  
  List<String>          m_httpUrns = new ArrayList<String>();
 
  /**
   * Set once any resolved entity has an NFS file set; it triggers the Windows check for every
   * target.
   */
  boolean               m_isAtLeastOneNfs = false;
  
  /**
   * Set for any entity whose file set is not NFS, which includes HTTP and external-agent sets; it
   * enables destination credential validation and the space check.
   */
  boolean               m_isAtLeastOneNonNfs = false;
  
  /**
   * Display name of the last NFS entity seen, used only in the Windows rejection message.
   */
  String                m_nfsEntityDispName = null;

  // total size of all non-NFS files involved
  long                  m_totalFileSize = 0;
  
  // path name of the entity, and file entry in it -- for info
  List<String>          m_entityPathFileEntryList = new ArrayList<String>();
  /**
   * m_allFileEntries and the m_allFe* lists filled alongside it are index-aligned, with one
   * element per file entry whose set is not external-agent, HTTP or NFS. The target loop reads
   * them by index j for every target.
   */
  List<FileEntry> m_allFileEntries = new ArrayList<FileEntry>();
  List<String> m_allFeRelSrcPaths = new ArrayList<String>();
  List<String> m_allFeSrcPaths = new ArrayList<String>();
  List<EMCredentialReference>       m_allFeCred = new ArrayList<EMCredentialReference>();
  /**
   * Bytes reserved per cache node id. It accumulates across all file entries and all targets of
   * one run, so later entries see earlier reservations when usability is checked.
   */
  Map<Long, Long>                   m_spacePlannedToBeUsedForCacheNode = new HashMap<Long, Long>();
  /**
   * Override per entry from m_overrideDestPaths, or null; the target loop reads this template
   * again for each target before substituting properties.
   */
  List<String>           m_allFeOverridenDestPath= new ArrayList<String>();
  /**
   * URN and owning entity of each entry, read when building records and checking path clashes.
   */
  List<ComponentURN>    m_allFeUrns = new ArrayList<ComponentURN>();
  List<Component>       m_allFeEntities = new ArrayList<Component>();

  boolean m_spaceCheckDisabled = false;
  
  /**
   * Copies the command inputs into fields and validates them. It must run before
   * processFileEntryInfo, which reads m_urnFileEntryList and m_overrideDestPaths.
   */
  private void getInputParameters(HashMap commandParameters, CommandManager manager)
    throws Exception
  {
    // Raw casts; any of these arrays may come back null when the parameter is absent.
    m_urnFileEntryList = (String[])commandParameters.get(URN_FILEENTRY_LIST_PARAM);
      
    m_destLocList = (String[])commandParameters.get(TGT_DEST_LOC_LIST_PARAM);
    
    m_overrideDestPaths = (String[])commandParameters.get(OVERRIDDEN_FILEPATH_LIST_PARAM);
    
    // Overrides apply to single file entries only. For example, "urnA#bin/app.ear" passes, while a
    // bare "urnA" throws and fails the whole command through the caller's catch.
    if(m_overrideDestPaths != null && m_overrideDestPaths.length > 0)
    {
      for (String urnFileEntry : m_urnFileEntryList)
      {
        if(urnFileEntry != null)
        {
          int indexOfHash = urnFileEntry.indexOf("#");
          if (indexOfHash == -1)
              throw new Exception("Cannot provide overridden paths when providing URNs without #file entry");

        }
      }
      
    }
    
    String enforceFileSetRequired = getStringParamNullIfAbsent(commandParameters, 
                                                                ENFORCE_FILESET_REQUIRED_PARAM, m_outputBuffer);
    
    // Case-sensitive comparison: absent gives true, "no" gives false, and "NO" gives true, unlike
    // the overwrite flag, which ignores case.
    m_enforceFileSetRequired =  (enforceFileSetRequired == null || (!enforceFileSetRequired.equals("no")));
    
    // Null or empty is later published as "mount"; "unmount" switches executeSwlibCommand to its
    // short path.
    m_operMode = getStringParamNullIfAbsent(commandParameters, 
                                                                NFS_OPER_MODE_PARAM, m_outputBuffer);
    
    String overwriteStr = getStringParamNullIfAbsent(commandParameters, 
                                                     OVERWRITE_FILES_PARAM, m_outputBuffer);
    
    if(overwriteStr != null && overwriteStr.equalsIgnoreCase("no")) {
      m_overwrite = false;
    }
    
    setHackParams(commandParameters, m_outputBuffer);

  }
  
  /**
   * Runs the whole prerequisite step. It obtains the connection and managers, parses the inputs
   * and resolves the file entries. It then builds one transfer record holding file transfer
   * records for each target and entry, saves and commits that record, and publishes job
   * parameters. Any exception after the managers are obtained is logged, a transfer already saved
   * is cleaned up, and {4, 21} is returned.
   */
  @Override
  public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, 
                  ProvisionContext context)
  {
    Connection conn = null;
    Map<String, Component> destFilePathEntityMap = null;
    
    try
    {
      // The repository connection is used for the target OS lookup and the OMS host lookup;
      // commits go through the provision context's own connection.
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Could not get connection from provision context. Cause : " + e.getMessage(), e);
      return new int[] { 4, 21 };
    }

    // get CacheManager
    CacheManagerFactory cmf = CacheManagerFactory.getInstance();
    // Kept for getCacheNodesInOrder, which asks it whether each cache node can take a given entry
    // plus its booked space.
    CacheManager cm = null;
    try
    {
      cm = cmf.getCacheManager();
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Could not get cache manager. Cause : " + e.getMessage(), e);
      return new int[] { 4, 21 };
    }
    
    // Declared outside the try so the catch can delete a record that was already saved before a
    // later step failed.
    TransferRecord trSaved = null;
    DistributedFileTransferDAO dao = null;
    try
    {
      dao = new DistributedFileTransferDAO();
      
      // get job variables containing the target names and target types
      List<String> tgtNameList = getJobVariable(manager, "job_target_names");
      // Target names and types come from job variables and are read by index together with
      // m_destLocList; getJobVariable returns null when a variable is absent.
      List<String> tgtTypeList = getJobVariable(manager, "job_target_types");

      getInputParameters(commandParameters, manager);


      // Checked after getInputParameters so that an empty request fails with a message before any
      // component lookup.
      if (m_urnFileEntryList == null || m_urnFileEntryList.length == 0)
      {
        error(m_outputBuffer, "The param " + URN_FILEENTRY_LIST_PARAM + " empty or not specified.");
        return new int[] {4, 21};
      }
      
      // get comp manager
      ComponentManager cmgr = null;
      try
      {
        ComponentManagerFactory compmf = ComponentManagerFactory.getInstance();
        cmgr = compmf.getComponentManager();
      }
      catch (Exception e)
      {
        error(m_outputBuffer, "Could not get component manager. Cause : " + e.getMessage(), e);
        return new int[] { 4, 21 };
      }

      manager.getStepId();
      // The execution id and user are stored on the parent transfer record, which starts in
      // PREPARING status with no id until it is saved.
      String execId = manager.getExecutionId();
      String user = EMExecutionContext.getExecutionContext().getEMUser();

     
      
      TransferRecordImpl tri = new TransferRecordImpl(null, 
                                  user, 
                                  null,
                                  null,
                                  FileTransferStatusType.PREPARING.getCode(), 
                                  execId
                                  );
            
      // Fills the bucket lists and the m_allFe* lists. Its result is inspected only after the
      // unmount branch, so that branch uses whatever NFS lists were filled.
      int[] fileEntryProcessResult = processFileEntryInfo(cmgr);
      
      // The unmount path saves the parent record without adding any file transfer records, only to
      // obtain a transfer id. It then publishes the NFS paths, GUIDs and the first stage location,
      // and reports success.
      if(m_operMode != null && OPER_MODE_UMOUNT.equals(m_operMode))
      {
        info(m_outputBuffer, "NFS umount");
        
        trSaved = dao.saveTransferRecord(tri);
        String savedTransferId = null;
        
        // Exactly five parameters; savedTransferId stays null when the save returned no id.
        Parameter[] params = new Parameter[5];
        if (trSaved != null)
        {
          if(trSaved.getId() != null)
          {
            savedTransferId = ""+trSaved.getId();
          }
        }
        String[] emptyStringArray = new String[0];
        params[0] = new Parameter(TRANSFER_ID_PARAM, savedTransferId);
        
        params[1] = new Parameter(AT_LEAST_ONE_NFS_FILE_PARAM, (m_isAtLeastOneNfs)? "1" : "0");
        
        params[2] = new Parameter(NFS_FE_PATHS_PARAM, m_nfsFePaths.toArray(emptyStringArray));
        
        // Uses the first destination only, so m_destLocList must be non-empty in unmount mode.
        params[3] = new Parameter(STAGE_LOCATION, m_destLocList[0]);
        
        params[4] = new Parameter(NFS_REF_FS_GUID_PARAM, m_nfsFsGuids.toArray(emptyStringArray));
        
        manager.addJobParams(params);
        
        return new int[] {5, 0};
      }

      // A null or short result counts as failure; a result whose first code is 4 is passed through
      // unchanged.
      if (fileEntryProcessResult == null || fileEntryProcessResult.length < 2)
         return new int[] {4, 21};
      if (fileEntryProcessResult[0] == 4) return fileEntryProcessResult;
      
      info(m_outputBuffer, "Above mentioned entities and their files requested to be staged to the following target directories : ");
      
      // Logs each target with its destination, pairing tgtNameList, tgtTypeList and m_destLocList
      // by index.
      for(int tgtIter=0; tgtIter<tgtNameList.size(); tgtIter++)
      {
        info(m_outputBuffer, tgtIter + ". " + tgtNameList.get(tgtIter)+":"+tgtTypeList.get(tgtIter)+":"+m_destLocList[tgtIter]);
      }
      

      // Reads the admin setting; when it is true, the per-target free space validation below is
      // skipped.
      boolean m_spaceCheckDisabled = AdminUtil.freeSpaceonDestCheckDisabled(m_outputBuffer);
      m_outputBuffer.append("\n");

      if (m_spaceCheckDisabled)
      {
        info(m_outputBuffer, "Available space on destination targets will not be checked before staging");
      } 
      else
      {
        info(m_outputBuffer, "Available space on destination targets will be checked before staging");            
      }
      
      info(m_outputBuffer, "Processing request");
      
      // Maps a destination path to the first entity that claimed it. It is cleared at the start of
      // each target, so clashes are detected only within one target.
      destFilePathEntityMap = new HashMap<String, Component>();
      
      // process targets
      for(int i = 0; i<tgtNameList.size(); i++)
      {
        String tgtName = tgtNameList.get(i);
        String type = tgtTypeList.get(i);
        destFilePathEntityMap.clear();
        String destloc = m_destLocList[i];
        
        info(m_outputBuffer, "Processing target "+tgtName+":"+type);  
        
        // The NFS share is mounted on the target itself, so one Windows target fails the whole
        // command before any record for it is built.
        if (m_isAtLeastOneNfs)
        {
          boolean winOS = isTargetOSWindows(conn, tgtName, type);
          if (winOS)
          {
            String msg = "The entity '" + m_nfsEntityDispName + "' refers to files from an NFS storage. " +
                         "The target " + tgtName + ":" + type + " is on Windows operating system. " +
                         "Mounting of an NFS storage location on a Windows host is not supported.";

            error(m_outputBuffer, msg);
            return new int[] {4, 21};
          }
        }
        
        
        EMCredentialReference destCred = null;
        
        // Destination credentials are validated and fetched only when some non-NFS entity exists.
        // Otherwise destCred stays null until the preferred-credential lookup inside the entry
        // loop.
        if (m_isAtLeastOneNonNfs)
        {
          try
          {
            // validateCredential signals a bad credential by throwing IllegalArgumentException;
            // that is turned into a job failure for this target.
            validateCredential(manager, "destLocCreds", tgtName, type);
          }
          catch (IllegalArgumentException iae)
          {
            error(m_outputBuffer, "The supplied credential for usage " + 
                  "destLocCreds is invalid for target "+ tgtName+":"+type + 
                  ". Reason : " + iae.getMessage(), iae);
            
            return new int[] {4, 21};
          }
          
          Target target1 = new Target(tgtName, type);
      
          destCred = manager.getCredentialReference("destLocCreds", target1);
          
          // for hybrid location, destCred can be nonhost cred.
          destCred = nonHostNameCredIfRequired(commandParameters, 
                                               destCred, 
                                               FileTransferType.SWLIBTOTARGET, 
                                               tgtName, 
                                               type);
          
          // The required size is m_totalFileSize, the sum over every non-NFS entry, HTTP and
          // external-agent ones included, checked against each target separately. For example,
          // entries of 100 and 250 bytes require 350 bytes on every target.
          if (!m_spaceCheckDisabled)
          {
            // check if there is enough space on this target for total file size
            info(m_outputBuffer, "Checking if target "+tgtName+":"+type+", location "+destloc+" has enough space for staging " + m_totalFileSize + " bytes of files");
            boolean successfullyCheckedSpace = false;
            try
            {
              StringBuffer sb = new StringBuffer();
              // A fresh buffer is passed, so detail written by the check is not copied into the
              // job output; a shortage surfaces as IllegalArgumentException.
              successfullyCheckedSpace = AdminUtil.validateSpaceAvailability(m_totalFileSize, tgtName, type, destloc, destCred, sb, s_log);
            }
            catch (IllegalArgumentException iae)
            {
              error(m_outputBuffer, "Not enough space on target "+tgtName+":"+type+". "+iae.getMessage());                
              return new int[] {4, 21};                                                        
            }
          }
        }

        // Resolves target property placeholders in this target's destination. A non-empty result
        // replaces destloc inside the entry loop, and the original is kept when the result is
        // empty.
        String destLocReplaced = replaceTargetProperties(manager, destloc, tgtName, type, m_outputBuffer);

        // get a list of cache nodes for this target
        CacheNotUsedReason reason = new CacheNotUsedReason();
        
        // cnList1 is the raw list from the cache manager; cnList receives only the nodes kept by
        // the hybrid filter and stays empty when the lookup fails.
        List<? extends CacheNode> cnList1 = null;
        List<CacheNode> cnList = null;
        
        // True when the target is monitored by a PaaS (hybrid) agent, per RemoteUtil; cache nodes
        // must match this status to be used.
        boolean isTgtHybrid = RemoteUtil.isPaaSAgent(tgtName, type);
        
        // A failed cache node lookup is logged but not fatal: cnList stays empty and every entry
        // of this target falls back to a direct transfer.
        try
        {
          cnList1 = getAllAgentCacheNodes(tgtName, type);
          cnList = new ArrayList<CacheNode>();
        }
        catch (Exception e)
        {
          error(m_outputBuffer, "Could not get cache nodes for target "+tgtName+":"+type 
                                + ". Cause : " + e.getMessage(), e);
          
          cnList = new ArrayList<CacheNode>();
        }


        if (cnList1 != null && cnList1.size() > 0)
        {
          info(m_outputBuffer, "Number of possible cache nodes for target "+tgtName+":"+type+" : " + cnList1.size());

          boolean isCNHybrid = false;
          // Keeps only AgentCacheNode entries whose hybrid status equals the target's; other node
          // kinds are dropped without a message. For example, a hybrid target with hybrid node A
          // and non-hybrid node B keeps only A.
          for (CacheNode cn : cnList1)
          {
            if (cn instanceof AgentCacheNode)
            {
              isCNHybrid = RemoteUtil.isPaaSAgent(((AgentCacheNode)cn).getHostName(), "host");

              if ((isCNHybrid && !isTgtHybrid) ||
                  (isTgtHybrid && !isCNHybrid))
              {
                info(m_outputBuffer, "Filtered out cache node " + cn.getName() + " for target " + tgtName + ". Reason : isCNHybrid = " + isCNHybrid + " , isTgtHybird = " + isTgtHybrid);
              }
              else
                cnList.add(cn);
            }
          }

          info(m_outputBuffer, "Number of cache nodes for target "+tgtName+":"+type+" : " + cnList.size());
        }

        // Walks the index-aligned m_allFe* lists; entries from external-agent, HTTP and NFS file
        // sets never reach this loop and are handed to later steps through job parameters.
        for (int j = 0; j < m_allFileEntries.size(); j++)
        {
          // replace destLoc in overridden path in case of remote or local copy
          String overriddenDestPathReplaced = null;
          String overriddenDestPath = m_allFeOverridenDestPath.get(j);
          // Overridden paths are replaced in a local copy, so each target starts from the original
          // template in the shared list.
          if(m_allFeOverridenDestPath.get(j) != null)
          {
            // The substituted value is kept only in a local variable, so the shared list still
            // holds the template for the next target.
            overriddenDestPathReplaced = replaceTargetProperties(manager, m_allFeOverridenDestPath.get(j), tgtName, type, m_outputBuffer);
          }
          
          // Reassigning destloc here lasts for the rest of this target's entries; the original
          // value is reloaded from m_destLocList at the next target.
          if(destLocReplaced != null && !"".equals(destLocReplaced)) {
            destloc = destLocReplaced;
          }
          
          if(overriddenDestPathReplaced != null && !"".equals(overriddenDestPathReplaced)) {
            overriddenDestPath = overriddenDestPathReplaced;
          }
          
        
          FileEntry fe = m_allFileEntries.get(j);
          ComponentURN urn = m_allFeUrns.get(j);
          Component component = m_allFeEntities.get(j);
          
          String feSrcPath = fe.getSrcPath(); // aserver123456.ear/META-INF/...
          String feSrcHost = null;                        
          EMCredentialReference feCred = null;
          String feRelSrcPath = fe.getRelativeSrcPath();
          
          String fileEntry = fe.getPath();
          long fileSize = fe.getSize(); 
          
          // Source host and credential depend on where the entry is stored. Agent entries take
          // both from their storage location, OMS entries use the location's credential when it
          // has one and otherwise the current OMS host with no credential, and other entries keep
          // both null.
          if (fe instanceof AGENTFileEntryImpl)
          {
            // A system property governs whether agent-stored files may be staged to a target with
            // a hybrid agent; when it is not allowed the whole command fails.
            if (isTgtHybrid && !SwlibPropUtil.isStageToHybTgtFromOMSAgtAllowed())
            {
              error(m_outputBuffer, "Staging files from OMS Agent file system to a target monitored by a hybrid agent ["+
                    tgtName+":"+type+"] is disabled. Contact Oracle Support for details.");                
              return new int[] {4, 21};                                            
            }
          
            AGENTStorageLocationImpl loc = ((AGENTFileEntryImpl)fe).getStorageLocation();
            feSrcHost = loc.getHostName();
            String feCredGuid = loc.getCredentialRefGuid();
            feCred = AdminUtil.getCredentialReference(feCredGuid);
          }
          else if (fe instanceof OMSFileEntryImpl)
          {
            OMSStorageLocationImpl loc = ((OMSFileEntryImpl)fe).getStorageLocation();
            String feCredGuid = loc.getCredentialRefGuid();
            
            if(feCredGuid != null) 
            {
              feCred = AdminUtil.getCredentialReference(feCredGuid);
            }
            else {
              feSrcHost = AdminUtil.getCurrentOMSHostName(conn);
            }
          }
          else if (fe instanceof EXAGTFileEntryImpl)
          {
            // The same gate applies to external reference agent files, driven by its own property.
            if (isTgtHybrid && !SwlibPropUtil.isStageToHybTgtFromRefAgtAllowed())
            {
              error(m_outputBuffer, "Staging files from external reference agent file system to a target monitored by a hybrid agent [ " + 
                    tgtName + ":" + type + "] is disabled. Contact Oracle Support for details.");

              return new int[] {4, 21};
            }
          }

          // When no destination credential was supplied, preferred host credential sets for the
          // target type are tried. destCred is declared per target, so a reference found here is
          // reused for the remaining entries of that target, and it stays null if no set yields
          // one.
          if (destCred == null)
          {
            EMExecutionContext.getExecutionContext();
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();

            // find HostCredSet Name from the available Credential Names
            List<String> credSetNames = svc.findCredSetNames(type, "host", EMCredentialService.CredSetType.Preferred);

            if (credSetNames != null)
            {
              // use the first preferred credential set that yields a reference
              for (String credSetName : credSetNames)
              {
                // Each attempt uses an empty extra-info map and the default activity; only the
                // credential set name changes between attempts.
                HashMap<String, String> map = new HashMap<String, String>();
                EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

                destCred = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(type, credSetName, info, activity);
                if (destCred != null)
                {
                 break;
                }
              }
            }
          }
          
          // A primary exists only when the filtered list is non-empty and ordering returned at
          // least one node. getCacheNodesInOrder returns null for an empty list or for a single
          // unusable node.
          AgentCacheNode primaryCacheNode = null;
          // Also reserves this entry's size on the selected primary in
          // m_spacePlannedToBeUsedForCacheNode, so it must be called once per entry and target.
          List<AgentCacheNode> cacheNodesToUse = getCacheNodesInOrder(cnList, fe, cm);
          if ( cnList != null && cnList.size()>0 &&
               (cacheNodesToUse != null && cacheNodesToUse.size()>0))
          {
            primaryCacheNode = cacheNodesToUse.get(0);
          }

          // transfer from source to primary cache node, then from cache node to target
          if (primaryCacheNode != null)
          {
            // Stays -1 until the source-to-cache record is added and its id is known.
            long ftris2cId = -1;
            String cacheNodeHost = primaryCacheNode.getHostName();
            String cacheNodeBasePath = primaryCacheNode.getLocation();
            Long cacheNodeId = primaryCacheNode.getId();
            
            info(m_outputBuffer, "For entity "+component.getDisplayName()+", file entry "+fe.getPath()+", using primary cache node: "+getString(primaryCacheNode));
            // First hop: copies the entry from its source to the cache node's base path plus the
            // entry's relative path, over protocol "host" with the node's credential. For example,
            // base /cache and relative path app/x.ear give /cache/app/x.ear.
            FileTransferRecordImpl ftris2c = new FileTransferRecordImpl
                                            (
                                            null, // id
                                            0, // cncount
                                            null,  // savedtime
                                            /*type*/FileTransferType.SWLIBTOCACHE.getCode(), 
                                            feSrcHost, 
                                            feSrcPath, 
                                            feCred, 
                                            cacheNodeHost, 
                                            /*cachenode-protocol*/"host", 
                                            cacheNodeBasePath + "/" + feRelSrcPath, 
                                            AdminUtil.getCredentialReference(primaryCacheNode.getCredRefGuid()), 
                                            null,
                                            0L, // d/l
                                            FileTransferStatusType.PREPARING.getCode(), // status
                                            null, // epoch
                                            null, // st
                                            null, // et
                                            urn.getGuid(),
                                            urn.getVersion(),
                                            fe.getGUID(),
                                            tgtName,
                                            type,
                                            fileSize,
                                            null, // fbkId1
                                            cacheNodeId,
                                            null, // fbkId2
                                            null,
                                            null
                                            );

            // The returned id becomes the dependee of the cache-to-target record, which makes that
            // record wait for this copy and later sets its wait flag to "true".
            ftris2cId = tri.addFileTransferRecord(ftris2c);
            
            boolean isPrimaryCNHybrid = RemoteUtil.isPaaSAgent(primaryCacheNode.getHostName(), "host");
            
            // When both the target and the primary cache node are on hybrid agents, the
            // destination becomes the cache node's host and its credential. This applies only to
            // the cache-to-target record of this file entry.
            String c2tTgtName = tgtName;
            EMCredentialReference c2tDestCred = destCred;
            if (isPrimaryCNHybrid && isTgtHybrid)
            {
              info(m_outputBuffer, "Target " + tgtName + ":" + type + ", is hybrid and cache node " + primaryCacheNode.getHostName() + " is also hybrid. Replacing target with cache node.");
              c2tTgtName = primaryCacheNode.getHostName();
              c2tDestCred = AdminUtil.getCredentialReference(primaryCacheNode.getCredRefGuid());
            }
            
            String cacheNodeHost1 = primaryCacheNode.getHostName();
            String cacheNodeBasePath1 = primaryCacheNode.getLocation();
            String effectiveDestPath=null;
            
            Long cacheNodeId1 = primaryCacheNode.getId();
            
            // An override wins; otherwise the entry path is appended to the destination. For
            // example, destloc /u01/stage and entry bin/app.ear give /u01/stage/bin/app.ear.
            if(overriddenDestPath != null) {
              effectiveDestPath = overriddenDestPath;
            }
            else {
              effectiveDestPath = destloc+"/"+fileEntry;
            }
            
            // A clash of destination paths is only logged, not fatal, and the first entity to
            // claim a path keeps it. The map is cleared for each target, so only paths on the same
            // target are compared.
            checkDestinationFilePathConflict(effectiveDestPath, destFilePathEntityMap, c2tTgtName, type, m_allFeEntities.get(j), cmgr);
            
            // Second hop: reads the same cache copy and writes it to the effective path on the
            // target, or on the cache node host when both are hybrid, with the dependee id set to
            // the first hop.
            FileTransferRecordImpl ftric2t = new FileTransferRecordImpl
                                      (
                                      null, // id
                                      0, // cncount
                                      null,  // savedtime
                                      FileTransferType.CACHETOTARGET.getCode(), 
                                      cacheNodeHost1, 
                                      cacheNodeBasePath1 + "/" + feRelSrcPath, 
                                      AdminUtil.getCredentialReference(primaryCacheNode.getCredRefGuid()), 
                                      c2tTgtName, 
                                      /*prot*/type, 
                                      effectiveDestPath, 
                                      c2tDestCred, 
                                      /*dependeetrecid*/Long.valueOf(ftris2cId), 
                                      0L, // d/l
                                      FileTransferStatusType.PREPARING.getCode(), 
                                      null, // epoch
                                      null, // st
                                      null, // et
                                      urn.getGuid(), // cpGuid
                                      urn.getVersion(), // cpVersion
                                      fe.getGUID(), // feGuid
                                      c2tTgtName, // targetName
                                      type, // target type
                                      fileSize,
                                      null, // fbkId1
                                      cacheNodeId1,
                                      null, // fbkId2
                                      null,
                                      null// reasonVal
                                      );
            
            // put the fallbacks in
            List<FileTransferRecordImpl.Fallback> fallbacks = ftric2t.getFallbacks();
            
            // the primary cache node is at the head; every other cache node becomes a fallback
            for (int k = 1; k < cacheNodesToUse.size(); k++)
            {
              // getCacheNodesInOrder returns at most two nodes, so at most one fallback is
              // attached, numbered 1 after its position in the ordered list.
              AgentCacheNode cnF = cacheNodesToUse.get(k);
              String cacheNodeHostF = cnF.getHostName();
              String cacheNodeBasePathF = cnF.getLocation();
              
              FileTransferRecordImpl.Fallback fallback = new FileTransferRecordImpl.Fallback();
              fallback.i_fallbackNum = k;
              fallback.i_cnHost = cacheNodeHostF;
              fallback.i_cnCred = AdminUtil.getCredentialReference(cnF.getCredRefGuid());
              // A fallback reads the same relative path under its own base location, mirroring the
              // primary's layout.
              fallback.i_cnLoc = cacheNodeBasePathF+ "/" + feRelSrcPath;
              fallback.i_cnId = cnF.getId();
              fallbacks.add(fallback);
            }
            // Added only after the fallbacks are attached to ftric2t, so the record goes into the
            // transfer record with them.
            tri.addFileTransferRecord(ftric2t);
          }
          else
          {
            // NO CACHE NODES, WE USE SWLIB TO TGT XFER
            
            String effectiveDestPath=null;
            if(overriddenDestPath != null) {
              effectiveDestPath = overriddenDestPath;
            }
            else {
              effectiveDestPath = destloc+"/"+fileEntry;
            }
            
            // Direct transfer from the source straight to the target. The cache node count records
            // how many filtered nodes existed, and the reason code comes from the per-target
            // CacheNotUsedReason, which this method never sets, so it carries code 0.
            FileTransferRecordImpl ftriswlib2tgt = new FileTransferRecordImpl
                                      (null,
                                      cnList.size(),
                                      null,  // savedtime
                                      FileTransferType.SWLIBTOTARGET.getCode(), // type
                                      feSrcHost,
                                      feSrcPath, // path
                                      feCred, // cred
                                      tgtName, 
                                      type, 
                                      effectiveDestPath, 
                                      destCred, 
                                      null, 
                                      0L,
                                      FileTransferStatusType.PREPARING.getCode(),
                                      null, 
                                      null, 
                                      null,
                                      urn.getGuid(), // cpGuid
                                      urn.getVersion(), // cpVersion
                                      fe.getGUID(), // feGuid
                                      tgtName, // targetName
                                      type, // tgt type
                                      fileSize, // file length
                                      null, // fallbackIdToUse1
                                      null, // cacheNodeIdUsed
                                      null, // fallbackIdToUse2
                                      null, //depFtid
                                      Integer.valueOf(reason.getReason().getCode())
                                      );
            // Added to the same parent record as the cache-based records, so one save persists all
            // targets together.
            tri.addFileTransferRecord(ftriswlib2tgt);
          }
        }
      }

      info(m_outputBuffer, "After processing request, transferring the following entities' listed file entries :");
      for(String singleEntityPathFileEntry : m_entityPathFileEntryList)
      {
        info(m_outputBuffer, singleEntityPathFileEntry);
      }

      info(m_outputBuffer, "To the following targets :");
      for(int i=0; i<tgtNameList.size(); i++)
      {
        info(m_outputBuffer, tgtNameList.get(i)+"("+tgtTypeList.get(i)+"), destination path: "+ m_destLocList[i]);
      }

      // Persists the parent and its file transfer records, then commits, so the ids read back
      // below exist before they are published.
      trSaved = dao.saveTransferRecord(tri);
      context.getRepositoryConnection().commit();
     
      // collect the saved file transfer records for the job parameters
      String[] ftIdArray = null;
      String[] isSyncArray = null;
      String[] isWaitReqdArray = null;
      String[] ftTypeArray = null;
      String[] emptyStringArray = new String[0];
      
      List<String> ftIdList = null;
      List<String> isWaitReqdList = null;
      List<String> isNotifyReqdList = null;
      List<String> ftTypeList = null;
      List<String> isSyncList = null;
      
      // dependee file transfer id -> ids of the file transfers that depend on it
      Map<Long, List<Long>> dependencyGraph = new HashMap<Long, List<Long>>();
      
      // No saved record or no file transfer records leaves every list null, and the arrays below
      // then become empty.
      if (trSaved != null)
      {
        List<FileTransferRecord> ftrs = trSaved.getFileTransferRecords();

        if (ftrs != null && ftrs.size() >  0)
        {
          ftIdList = new ArrayList<String>(ftrs.size());
          isWaitReqdList = new ArrayList<String>(ftrs.size());
          isSyncList = new ArrayList<String>(ftrs.size());
          isNotifyReqdList = new ArrayList<String>(ftrs.size());
          ftTypeList = new ArrayList<String>(ftrs.size());
          
          // Records with DUPLICATE status get no id, wait, sync, notify or type entry, so every
          // list stays index-aligned with ftIdList.
          for(int i=0;i<ftrs.size(); i++)
          {
              FileTransferRecord ftr = ftrs.get(i);
              
              if (ftr != null && 
                  FileTransferStatusType.DUPLICATE.getCode() !=  ftr.getStatus())
              {
                String ftIdStr = ""+ftr.getId();
                Long dep = ftr.getDependeeTransfer();
                // Only cache-to-target records have a dependee. Each such record is marked to wait
                // and is registered in the graph under its dependee id.
                if(dep != null)
                {
                  isWaitReqdList.add(TRUE_CONST);
                  addDependency(dependencyGraph, ftr.getId(), dep);
                }
                else
                  isWaitReqdList.add(FALSE_CONST);
                ftIdList.add(ftIdStr);
                
                // transfers without a source credential reference are synchronous
                EMCredentialReference srcCred = ftr.getSrcCred();
                
                // Sync and notify flags are opposites. For example, an OMS entry with no
                // credential reference gets sync "true" and notify "false".
                if (srcCred == null)
                  isSyncList.add(TRUE_CONST);
                else
                  isSyncList.add(FALSE_CONST);
    
                if (srcCred != null)
                  isNotifyReqdList.add(TRUE_CONST);
                else
                  isNotifyReqdList.add(FALSE_CONST);
                
                ftTypeList.add(""+ftr.getFileTransferType());
              } // end if not a duplicate
            } // end for all ftrs
        } // end if ftrs is not null and ftrs size is > 0
      } // end if transfer record not null
      
      // Converts each list to an array, falling back to an empty array, so every published
      // parameter is non-null even when nothing was saved.
      if (ftIdList != null)
        ftIdArray = ftIdList.toArray(emptyStringArray);
      else
        ftIdArray = emptyStringArray;

      if (isWaitReqdList != null)
        isWaitReqdArray = isWaitReqdList.toArray(emptyStringArray);
      else
        isWaitReqdArray = emptyStringArray;
     
      if (ftTypeList != null) {
        ftTypeArray = ftTypeList.toArray(emptyStringArray);
      }
      else {
        ftTypeArray = emptyStringArray;
      }
     
      if (isSyncList != null)
        isSyncArray = isSyncList.toArray(emptyStringArray);
      else
        isSyncArray = emptyStringArray;

      
      // Nineteen parameters; the NFS, HTTP and external-agent lists are published as collected in
      // processFileEntryInfo, whatever happened to the target loop's records.
      Parameter[] params = new Parameter[19];
      params[0] = new Parameter(SwlibTransferPrereq.FT_IDS_PARAM, ftIdArray);
      params[1] = new Parameter(SwlibTransferPrereq.IS_WAIT_NEEDED_PARAM, isWaitReqdArray);
      params[2] = new Parameter(SwlibTransferPrereq.IS_SYNC_PARAM, isSyncArray); // for sync or async
      params[3] = new Parameter(SwlibTransferPrereq.FT_TYPE_PARAM, ftTypeArray);
      
      String savedTransferId = null;
      if (trSaved != null)
      {
        if(trSaved.getId() != null)
        {
          savedTransferId = ""+trSaved.getId();
        }
      }
      
      params[4] = new Parameter(TRANSFER_ID_PARAM, savedTransferId);
      params[5] = new Parameter(HTTP_REF_FILES_PARAM, m_httpFiles.toArray(emptyStringArray));
      params[6] = new Parameter(HTTP_REF_URNS_PARAM, m_httpUrns.toArray(emptyStringArray));
      params[7] = new Parameter(NFS_REF_FILES_PARAM, m_nfsFiles.toArray(emptyStringArray));
      // following are for nfs copies and mounts
      params[8] = new Parameter(NFS_FE_SRC_PATHS_PARAM, m_nfsFeSrcPaths.toArray(emptyStringArray));
      params[9] = new Parameter(NFS_FE_PATHS_PARAM, m_nfsFePaths.toArray(emptyStringArray));
      params[10] = new Parameter(NFS_REF_URNS_PARAM, m_nfsUrns.toArray(emptyStringArray));
      params[11] = new Parameter(NFS_REF_FS_GUID_PARAM, m_nfsFsGuids.toArray(emptyStringArray));
      params[12] = new Parameter(NFS_REF_FS_GUID_PER_FE_PARAM, m_nfsFsGuidsPerFe.toArray(emptyStringArray));
      params[13] = new Parameter(MOUNT_FROM_HOSTS_PARAM, m_nfsMountFromHosts.toArray(emptyStringArray));
      params[14] = new Parameter(MOUNT_SRC_MOUNT_DIR_PARAM, m_nfsSrcMountDirs.toArray(emptyStringArray));
      
      params[15] = new Parameter(EXAGT_REF_FILES_PARAM, m_exagtFiles.toArray(emptyStringArray));
      params[16] = new Parameter(EXAGT_REF_URNS_PARAM, m_exagtUrns.toArray(emptyStringArray));
      // An absent or empty operMode is published as "mount", which starts NFS mounting in later
      // steps.
      if(m_operMode == null || "".equals(m_operMode))
      {
        m_operMode = "mount"; // used for NFS mount initiation 
      }
      params[17] = new Parameter(NFS_OPER_MODE_PARAM, m_operMode);
      params[18] = new Parameter(AT_LEAST_ONE_NFS_FILE_PARAM, (m_isAtLeastOneNfs)? "1" : "0");
      
      manager.addJobParams(params);
      
      // Logs each published transfer with the ids that depend on it. For example, if record 12
      // waits on record 11, the line for 11 ends with "[ 12]". isNotifyReqdList is non-null here
      // because it is built alongside ftIdList.
      for (int i=0; i<ftIdArray.length; i++)
      {
        StringBuffer depSb = new StringBuffer("[");
        List<Long> depList = dependencyGraph.get(Long.parseLong(ftIdArray[i]));
        if(depList != null)
        {
          for(Long depItem: depList)
          {
            depSb.append(" " + depItem);
          }
        }
        depSb.append("]");
        // The value labelled isNotifyReqd is taken from the notify list.
        info(m_outputBuffer, "ftid=" + ftIdArray[i] + ", isWaitReq=" + isWaitReqdArray[i] 
                             + ", isNotifyReqd=" + isNotifyReqdList.get(i)+""
                             + ". These file transfers depend on it : "+depSb.toString());
      }
      // A second commit covers any repository work done while the job parameters were added.
      context.getRepositoryConnection().commit();
    }
    catch (Exception e)
    {
      // Any failure after the managers are obtained ends here; a saved parent is removed through
      // cleanupTransfer, and an SQLException from that cleanup is ignored so the original failure
      // is what gets reported.
      error(m_outputBuffer, "Error in file transfer prerequisites : " + e.getMessage(), e);
      if (trSaved != null)
      {
        if(trSaved != null && dao != null && trSaved.getId() != null) 
        {
          try
          {
            dao.cleanupTransfer(trSaved.getId());
          }
          catch (SQLException e1)
          {
          }
        }
      }
      return new int[] { 4, 21 };
    }
    
    return new int[] { 5, 0 };
  }
  
  /**
   * Asks the cache manager for every cache node registered for the target, passing null as the
   * third argument; the caller filters the list down to agent nodes with a matching hybrid status.
   */
  private List<? extends CacheNode> getAllAgentCacheNodes(String targetName, String targetType) throws Exception 
  {

    CacheManagerFactory cmf = CacheManagerFactory.getInstance();

    CacheManager cm = cmf.getCacheManager();
    
    List<? extends CacheNode> cnList = cm.findCacheNodes(targetName, targetType, null); 

    return cnList;
  }

  // hash a fileentry to a cache node
  private int hashFileEntryToCacheNode(FileEntry fe, List<? extends CacheNode> cnList) 
  {
    // Stays -1 when the entry has neither a digest nor a GUID, and that case is logged as an
    // error.
    int result = -1;
    
    byte[] digest = fe.getDigest();
    
    BigInteger bi = null;
    BigInteger biCnListSize = new BigInteger(cnList.size()+"");
    
    // With no digest the GUID is parsed as hexadecimal; a GUID that is not hex makes BigInteger
    // throw NumberFormatException, which propagates through getCacheNodesInOrder to the command's
    // catch.
    if(digest == null || digest.length == 0)
    {
      // Use GUID instead
      String feGuid = fe.getGUID();
      
      if(feGuid != null)
        bi = new BigInteger(feGuid, 16).abs();
      
    }
    else
    {
      // The digest bytes are read as a signed two's-complement number and made non-negative, so
      // the remainder falls in 0 to size-1. For example, a value of 23 with 3 nodes selects index
      // 2.
      bi = new BigInteger(digest).abs();
    }

    if (bi != null)
    {
      // Callers reach this only with more than one node, so the divisor is never zero.
      BigInteger biMod = bi.remainder(biCnListSize);
      result = biMod.intValue();
    }
    else {
      error(m_outputBuffer, "Error in file transfer prerequisites : FileEntry digest is null. Not picking a cache node");
    }

    return result;
  }
  
  /**
   * Holder for the reason code stored on direct transfer records; a new instance starts at code 0.
   */
  public static class CacheNotUsedReason
  {

    CacheNotUsedReasonType reason = CacheNotUsedReasonType.fromCode(0);
    
    public void setReason(CacheNotUsedReasonType reason)
    {
      this.reason = reason;
    }

    public CacheNotUsedReasonType getReason()
    {
      return reason;
    }

  }
  
  /**
   * Builds the reverse dependency map from dependee id to the ids waiting on it. For example,
   * calls with (12, 11) and (14, 11) leave 11 mapped to [12, 14].
   */
  private void addDependency(Map<Long, List<Long>> dependencyGraph, Long ftId, Long dependeeFtId)
  {
    List<Long> depList = dependencyGraph.get(dependeeFtId);
    if (depList == null)
    {
      depList = new ArrayList<Long>();
      dependencyGraph.put(dependeeFtId, depList);
    }
    depList.add(ftId);
  }

  /**
   * Throws IllegalArgumentException when the entity has no file set; processFileEntryInfo catches
   * it and fails the request.
   */
  private void validateFileSet(FileSet fs, Component comp)
  {
    if (fs == null)
    {
      String msg = "Unable to find a fileset for the specified " +
        "entity [" + comp.getDisplayName() + "]! Check if upload of the " +
        "file for the entity was successful.";

      throw new IllegalArgumentException(msg);
    }
  }
  
  /**
   * Returns null when the variable is absent or has no elements. Null and non-scalar elements are
   * skipped, so the list can be shorter than the element list.
   */
  private List<String> getJobVariable(CommandManager manager, String varName)
    throws SQLException
  {
    Variable vbl = manager.getVariable(varName);

    List<String> varList = null;

    if (vbl != null)
    {
      StructuredObject so = vbl.getValue();
      
      List soElems = so.getElements();

      if (soElems != null)
      {
        varList = new ArrayList<String>();

        for (Object elem : soElems)
        {
          if (elem != null)
          {
            if (elem instanceof ScalarObject)
            {
              String tgtName = ((ScalarObject)elem).getString();
              varList.add(tgtName);
            }
          }
        }
      }
    }
    
    return varList;
  }
  
  /**
   * Resolves each input URN entry to its component and file set and validates the file entry
   * paths. It files every entry into one of the bucket lists and also adds up m_totalFileSize for
   * non-NFS sets. Any invalid URN, missing entry or exception stops processing at that entry and
   * returns {4, 21}, with the earlier entries' list additions already made.
   */
  private int[] processFileEntryInfo(ComponentManager cmgr) 
  {
    // Declared outside the loop so the outer catch can name the last URN processed.
    String urnStr = null;
    
    try
    {
      for(int fileEntryIter=0; fileEntryIter<m_urnFileEntryList.length; fileEntryIter++)
      {
        String urnFileEntry = m_urnFileEntryList[fileEntryIter];
        String overriddenDestPath = null;
        
        // Overrides are matched by position; a shorter override array leaves the later entries
        // without an override.
        if(m_overrideDestPaths != null && m_overrideDestPaths.length > fileEntryIter)
        {
            overriddenDestPath = m_overrideDestPaths[fileEntryIter];
            info(m_outputBuffer, "overriding destination path for input "+urnFileEntry + " to " + overriddenDestPath );
        }

        // Null entries are skipped and add nothing to any list.
        if(urnFileEntry != null) 
        {
          // Splits at the first '#'. For example, "urnX#lib/a.jar" gives URN "urnX" and file entry
          // "lib/a.jar", while "urnX" alone selects all entries.
          int indexOfHash = urnFileEntry.indexOf("#");
          String fileEntry = null;
          boolean allFileEntries = false;
          
          if(indexOfHash != -1) {
            urnStr = urnFileEntry.substring(0, indexOfHash);
            fileEntry = urnFileEntry.substring(indexOfHash + 1);
          }
          else {
            urnStr = urnFileEntry;
            allFileEntries = true;
          }

          // get the urn
          ComponentURN urn = null;
          Component cmp = null;

          try
          {
            // Get ComponentURN
            URN tempUrn = URN.fromString(urnStr);

            // A parseable URN that is not a component URN fails the request rather than being
            // skipped.
            if (!(tempUrn instanceof ComponentURN))
            {
              error(m_outputBuffer,"URN " + urnStr + " not a valid Software Library " +  "entity URN");
              
              return new int[] {4, 21};
            }
  
            urn = (ComponentURN)tempUrn;
          }
          catch (Exception e)
          {
            error(m_outputBuffer,"Could not get URN from input " + urnStr + ". Cause : " + e.getMessage(), e);
            return new int[] {4, 21};
          }

          info(m_outputBuffer, "Entities and their files requested to be staged : ");
         
          try
          {
            cmp = cmgr.getComponent(urn);
            
            FileSet fs = cmp.getFileSet();
            
            // check if this is NFS file ? and remember.
            if(fs instanceof NFSFileSetImpl)
            {
              // Either flag may end up set, and both are set when the request mixes NFS and other
              // entities.
              m_nfsEntityDispName = cmp.getDisplayName();
              m_isAtLeastOneNfs = true;
            } 
            else
            {
              m_isAtLeastOneNonNfs = true;
            }

            if (m_enforceFileSetRequired)
            {
              validateFileSet(fs, cmp);
            }

            List<FileEntry> fileEntries = new ArrayList<FileEntry>();
            List<String> fileEntryPaths = new ArrayList<String>();

            // All entries of the set are taken. Their sizes count toward m_totalFileSize unless
            // the set is NFS, since NFS files are mounted rather than copied.
            if(allFileEntries)
            {
              for (Object thisFe : fs.getFileEntries())
              {
                FileEntry thisFeFe = (FileEntry)thisFe;
                fileEntries.add(thisFeFe);
                fileEntryPaths.add(thisFeFe.getPath());
                
                if(!(fs instanceof NFSFileSetImpl))
                {
                  m_totalFileSize = m_totalFileSize + thisFeFe.getSize();
                }
              }
              
              info(m_outputBuffer, "For URN "+urnStr+", no specific file entries requested. The entity has " + fileEntries.size() + " file entries. All will be staged");
            }
            else
            {
              // A named entry missing from the set fails the request and names the entity and URN.
              FileEntry fe = fs.getFileEntry(fileEntry);
              if(fe == null)
              {
                error(m_outputBuffer, "File entry " + fileEntry + " not found in selected entity "+ cmp.getDisplayName() + " with urn " + urnStr);
                return new int[] {4, 21};
              }
              
              if(!(fs instanceof NFSFileSetImpl))
              {
                m_totalFileSize = m_totalFileSize + fe.getSize();
              }

              fileEntries.add(fe);
              fileEntryPaths.add(fileEntry);

              info(m_outputBuffer, "For URN "+urnStr+", specific file entry "+ fileEntry + " requested to be staged.");
            }

            long totalSpaceUsedSoFar =0;
            
            // The collected paths are validated against the entity by the inherited helper before
            // any entry is added to the shared lists.
            boolean fileEntriesValid = isValidFileEntryPathList(cmp, fileEntryPaths.toArray(new String[0]), m_outputBuffer);
            if (!fileEntriesValid)
            {
              error(m_outputBuffer, "File entry path list parameter validation failed for entity URN " + urnStr);
              return new int[] {4, 21};
            }
            
            for(FileEntry fe : fileEntries)
            {
              
              long fileSize = fe.getSize();

              totalSpaceUsedSoFar += fileSize;
              
              fileEntry = fe.getPath();
              m_entityPathFileEntryList.add("Entity \"" + cmgr.getComponentPath(urn) + "("+urn.getVersion()+")\", file entry \"" + fileEntry + "\", file size "
                                + fileSize);
              
              // The file set kind decides the bucket, and every entry of one URN lands in the same
              // bucket, since they share one file set.
              if(fs instanceof EXAGTFileSetImpl)
              {
                m_exagtFiles.add(fileEntry);
                m_exagtUrns.add(urnStr);
              }
              else if(fs instanceof HTTPFileSetImpl)
              {
                m_httpFiles.add(fileEntry);
                m_httpUrns.add(urnStr);
              }
              else if (fs instanceof NFSFileSetImpl)
              {
                m_nfsFiles.add(fileEntry);
                m_nfsUrns.add(urnStr);
                m_nfsFsGuidsPerFe.add(fs.getGUID());
                // relative feSrcPath of type "/<relativepath-with-outer-dir>"
                m_nfsFeSrcPaths.add(fe.getRelativeSrcPath());
                // feEntry of type "/<relativepath-with-outer-dir>"
                m_nfsFePaths.add(fe.getPath());
                
                // Only the first entry of each distinct NFS file set records its server and base
                // path, which keeps the mount lists one per file set. This assumes NFS set entries
                // are NFSFileEntryImpl instances.
                if (!m_nfsFsGuids.contains(fs.getGUID()))
                {
                  m_nfsFsGuids.add(fs.getGUID());
                  
                  NFSStorageLocationImpl nfsLoc = ((NFSFileEntryImpl)fe).getStorageLocation();
                  String mountFromHost = nfsLoc.getServerName();
                  String basePath = nfsLoc.getBasePath();
                  m_nfsMountFromHosts.add(mountFromHost);
                  m_nfsSrcMountDirs.add(basePath);
                }
              }
              else // *FE or like *AGT/*OMSFE etc
              {
                // Entries of any other set kind feed the per-target transfer loop; all six lists
                // receive exactly one element here so they stay index-aligned.
                String feRelSrcPath = fe.getRelativeSrcPath();
                String feSrcPath = fe.getSrcPath();
                m_allFileEntries.add(fe);
                m_allFeUrns.add(urn);
                m_allFeRelSrcPaths.add(feRelSrcPath);
                m_allFeSrcPaths.add(feSrcPath);
                m_allFeOverridenDestPath.add(overriddenDestPath);
                m_allFeEntities.add(cmp);
              } 
            }
          }
          catch (Exception e)
          {
            // Any exception while resolving this entity, including the one from validateFileSet,
            // fails the request with the URN named.
            error(m_outputBuffer, "Error processing input URN " + urnStr + ". Cause : " + e.getMessage(), e);
            return new int[] {4, 21};
          }

        } // if URN is non-null
      } //for input URN
    } // end try
    catch (Exception e)
    {
      error(m_outputBuffer, "Error processing entity with URN "+ urnStr + " for staging. Cause : " + e.getMessage(), e);
      return new int[] { 4, 21 };
    }
    
    return new int[] {5, 0};
  }

  /**
   * Returns the bytes already booked for the node and inserts 0 on the first lookup, so each
   * queried node appears in the map.
   */
  private long getSpaceBookedForCacheNode(long cacheNodeId)
  {
    Long fromMap = m_spacePlannedToBeUsedForCacheNode.get(cacheNodeId);
    
    if (fromMap != null)
    {
      return fromMap;
    }
    else
    {
      // insert this into the map for booking later.
      m_spacePlannedToBeUsedForCacheNode.put(cacheNodeId, Long.valueOf(0));
      return 0;
    }
  }
  
  /**
   * Adds space to the node's running total, creating the entry when the node was never queried.
   */
  private void bookSpaceForCacheNode(long cacheNodeId , long space)
  {
    Long fromMap = m_spacePlannedToBeUsedForCacheNode.get(cacheNodeId);
    if (fromMap != null)
    {
      m_spacePlannedToBeUsedForCacheNode.put(cacheNodeId, fromMap+space);
    }
    else
    {
      m_spacePlannedToBeUsedForCacheNode.put(cacheNodeId, space);
    }
  }
   
  /**
   * Orders usable cache nodes for one entry and books the entry's size on the first one. With one
   * node, that node is returned if usable. With several, nodes are probed starting at the hash
   * position and the first two that are usable and not overloaded are kept. If fewer than two
   * qualify but at least two are usable, the best two by spare capacity are used instead. The
   * result may be null, empty, or hold one or two nodes.
   */
  private List<AgentCacheNode> getCacheNodesInOrder(List<? extends CacheNode> cnList, FileEntry fe, CacheManager cm) throws Exception
  {   
     List<AgentCacheNode> orderedCacheNodes = null;
    
    Map<AgentCacheNode, Double> cacheNodeUnusedCapacity = new HashMap<AgentCacheNode, Double>();
    
    if(cnList.size() == 1)   // if only one cache node, then that is best and only one
    {
      
      long bookedSpace = getSpaceBookedForCacheNode(cnList.get(0).getId());
      // Usability is tested against the space already booked plus this entry. For example, 400
      // booked and a 100 byte entry asks for 500.
      boolean usable = cm.isCacheNodeUsable(cnList.get(0), fe, bookedSpace+fe.getSize());

      if(usable)
      {
        orderedCacheNodes = new ArrayList<AgentCacheNode>(1);
        orderedCacheNodes.add((AgentCacheNode)cnList.get(0));
        bookSpaceForCacheNode(cnList.get(0).getId(), fe.getSize());
      }
    }
    else if(cnList.size() > 1) 
    { // if more than one cache node present then use the hash to get best..
      
      int hashOfCN = hashFileEntryToCacheNode(fe, cnList);
      
      orderedCacheNodes = new ArrayList<AgentCacheNode>(cnList.size());

      for (int i = 0; i <  cnList.size(); i++)
      {
        // Probing wraps around the list. For example, hash 2 with 4 nodes visits indexes 2, 3, 0,
        // 1.
        int hashMod = (hashOfCN + i) % cnList.size();
        AgentCacheNode hashedCN = (AgentCacheNode)cnList.get(hashMod);

        long bookedSpace = getSpaceBookedForCacheNode(hashedCN.getId());
        boolean usable = cm.isCacheNodeUsable(hashedCN, fe, bookedSpace + fe.getSize());
        if(usable)
        {
          double unusedCapacity = getUnusedCapacity(hashedCN, fe);
    
          info(m_outputBuffer, "Unused capacity of cache node "+ getString(hashedCN) +" is " + unusedCapacity);
          // Every usable node's capacity is recorded, overloaded or not, so the least-overloaded
          // step can choose among all of them.
          cacheNodeUnusedCapacity.put(hashedCN, unusedCapacity);

          // Negative spare capacity marks the node as overloaded; it stays a candidate only
          // through the least-overloaded step.
          boolean overloaded = (unusedCapacity < 0);

          if (!overloaded)
          {
            orderedCacheNodes.add(hashedCN);
            // Only the first accepted node, the future primary, gets space booked; the fallback
            // gets none.
            if (orderedCacheNodes.size()==1) {
              bookSpaceForCacheNode(hashedCN.getId(), fe.getSize());
            }
            if (orderedCacheNodes.size()>=2) {
              break;
            }
          }
        }
      }

      // Needs at least two usable nodes so that both best and second best are non-null when they
      // are added below.
      if (orderedCacheNodes.size()<2 && cacheNodeUnusedCapacity.size()>=2)
      {
        info(m_outputBuffer, "All cache nodes overloaded, getting least overloaded cache nodes");

        AgentCacheNode bestAcn = null;
        AgentCacheNode secondBestAcn = null;
        
        // we run through the entire list to get the least overloaded 2 cache nodes
        for (AgentCacheNode usableCn : cacheNodeUnusedCapacity.keySet())
        {
          // Tracks the top two capacities in one pass; on equal capacity the node seen earlier
          // stays ahead. HashMap iteration order is unspecified, so ties can resolve either way.
          if (bestAcn == null)
          {
            bestAcn = usableCn;
          }
          else
          { 
            if (secondBestAcn == null)
            {
              if (cacheNodeUnusedCapacity.get(usableCn) > cacheNodeUnusedCapacity.get(bestAcn))
              {
                secondBestAcn = bestAcn;
                bestAcn = usableCn;
              }
              else
                secondBestAcn = usableCn;
            }
            else
            {
              if (cacheNodeUnusedCapacity.get(usableCn) > cacheNodeUnusedCapacity.get(bestAcn))
              {
                secondBestAcn = bestAcn;
                bestAcn = usableCn;
              }
              else if (cacheNodeUnusedCapacity.get(usableCn) > cacheNodeUnusedCapacity.get(secondBestAcn))
              {
                secondBestAcn = usableCn;
              }
            }
          }
        }
        
        // With no accepted node both picks are used. With one accepted node, whichever of the top
        // two differs from it is added, so the primary stays first.
        if (orderedCacheNodes.size() == 0)
        {
          orderedCacheNodes.add(bestAcn);
          orderedCacheNodes.add(secondBestAcn);
        }
        else if (orderedCacheNodes.get(0).getId().equals(bestAcn.getId()))
          orderedCacheNodes.add(secondBestAcn);
        else
          orderedCacheNodes.add(bestAcn);
        
        
        info(m_outputBuffer, "Least overloaded 2 cache nodes are : "+getString(orderedCacheNodes.get(0))+" and "+
                                                              getString(orderedCacheNodes.get(1))+" respectively.");
        
      }
    }        
    return orderedCacheNodes;
  }
  

  /**
   * Spare capacity is avgTput times avgParTxfers, minus liveStats[1], minus avgTput times
   * liveStats[0]. For example, throughput 100, average 4, and stats [3, 50] give 400 - 50 - 300 =
   * 50.
   */
  private double getUnusedCapacity(AgentCacheNode cn, FileEntry fe) throws Exception
  {
    double avgParTxfers = cn.getAvgParTxfers();
    long   avgTput = cn.getAvgTput();
    
    double[] liveStats = getCacheNodeLiveStats(cn);
    
    double unusedCapacity = (avgTput * avgParTxfers ) 
                                  - liveStats[1] 
                                  -(avgTput * liveStats[0]);
    
    return unusedCapacity;
  }
  
  /**
   * Reads the node's two live statistics from the cache DAO on each call, so every capacity check
   * queries the repository.
   */
  private double[] getCacheNodeLiveStats(AgentCacheNode cn) throws Exception
  {
    CacheDAO cacheDao = new CacheDAO();
    
    double[] result = cacheDao.getCacheNodeLiveStats(cn);

    return result;
  }
  
  /**
   * Formats a node as name:host:<id=N> for logs; null prints "NIL".
   */
  private String getString(AgentCacheNode cn)
  {
    if (cn == null)
      return "NIL";
    return cn.getName()+":"+cn.getHostName()+":<id="+cn.getId()+">";
  }
  
  /**
   * Records the first entity staged to each destination path on a target and logs an error when a
   * later entity uses the same path. The clash does not fail the job, and any exception inside is
   * logged and swallowed.
   */
  private void checkDestinationFilePathConflict(String effectiveDestPath, 
                                                Map<String, Component> destFilePathEntityMap, 
                                                String targetName, 
                                                String targetType, 
                                                Component thisCmp, 
                                                ComponentManager cmgr)
  {
    try
    {
      Component earlierCmp = destFilePathEntityMap.get(effectiveDestPath);
      
      if(earlierCmp != null)
      {
        String earlierCompPath = cmgr.getComponentPath(earlierCmp.getUrn());
        String thisCompPath = cmgr.getComponentPath(thisCmp.getUrn());
        
        StringBuffer msgBuf = new StringBuffer("Files from both entities \"" + earlierCompPath + 
                   "\" and \"" + thisCompPath + "\" will be staged at path " + effectiveDestPath + 
                   " on target " + targetName + ":" + targetType);

        // The message wording follows m_overwrite; in both cases staging continues.
        if (m_overwrite)
        {
          msgBuf.append(". Files could overwrite each other leading to a non-deterministic state.");
        }
        else
        {
          msgBuf.append(". Files could be staged in any order leading to a non-deterministic state.");
        }

        error(m_outputBuffer, msgBuf.toString());
      }
      else
      {
        // Only the first claimant is stored, so a third entity on the same path is reported
        // against the first one.
        destFilePathEntityMap.put(effectiveDestPath, thisCmp);
      }
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Error while checking whether there is a conflict between " +
                            "destination file paths on target " + targetName + ":" + targetType +
                            ". Cause : " + e.getMessage(), e);
    }
  }
}
