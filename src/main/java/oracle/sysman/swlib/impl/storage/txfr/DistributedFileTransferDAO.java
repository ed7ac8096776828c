/*
 * Stores and loads file-transfer bookkeeping in the repository database, using plain SQL for
 * lookups and calls into the swlib_filetransfer PL/SQL package for saves, fallbacks, status
 * changes and cleanup. Records cross the boundary as Oracle object types: save paths flatten
 * TransferRecord and FileTransferRecord into positional Object arrays sent as STRUCTs, and read
 * paths index the returned attribute arrays by the same positions, so writer and reader order must
 * stay in step. Cache-node methods list, count, size and clear the transfers held on a cache
 * node's host by host name. The last group of queries feeds search and summary views of umbrella
 * transfers keyed by job and execution. Database methods get connections through the inherited
 * getConnection or prepareCall and release their statements and result sets through JDBCUtil in
 * finally blocks.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.BaseDAO;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds no instance state, so one instance can serve any number of calls; each method prepares,
 * runs and closes its own statements.
 */
public class DistributedFileTransferDAO extends BaseDAO
{
  public static final int ERR_CODE_NO_FALLBACK_FOUND = 20205;

  /**
   * Protected and static, so subclasses log under the same category as this class.
   */
  protected static final Logger s_log                = Logger.getLogger("swlib.impl.storage.txfr");

  /**
   * Both extra conditions must match for a row to go, so a transfer in any other status or of any
   * other type is left in place and the update affects zero rows without error.
   */
  private static final String DELETE_TO_CACHE_FT_IF_DONE = "delete from EM_SWLIB_FILE_TRANSFERS where file_transfer_id = ? and status = ? and FILE_TRANSFER_TYPE = ?";

  /**
   * Outer joins (+) on the three target lookups, the file-system entry and the job step history
   * let a transfer with a missing host, file entry or step still return a row with nulls there.
   * The inner joins to the transfer details and entity revisions drop a transfer that lacks those
   * rows. The column aliases are read by name in getFileTransferRecord(PreparedStatement), so this
   * select list must stay identical to the parent-and-type query below.
   */
  private static final String GET_FTR_BY_ID = "select f.FILE_TRANSFER_ID, f.TRANSFER_ID, f.FILE_TRANSFER_TYPE, t1.target_name as SRC_HOST, " +
      "f.SRC_LOC, f.SRC_CRED, f.STATUS, f.BYTES_DONE, f.LAST_STAT_TIME, f.START_TIME, f.END_TIME, " +
      "t2.target_name as DEST_TGTNAME, t2.target_type as DEST_TGTTYPE, f.DESTINATION_LOC, f.DEST_CRED, " +
      "f.DEPENDENT_ON, r.ENTITY_ID, r.REVISION, d.FILEENTRY_GUID, t3.TARGET_NAME, t3.target_type, " +
      "fsys.file_size as file_size, d.CACHE_NODE_ID, d.revision_id, f.job_step_id, " +
      "jh.error as job_error, d.cn_not_used, d.fake_dest, d.display_dest_loc " +
      "from EM_SWLIB_FILE_TRANSFERS f, mgmt_targets t1, mgmt_targets t2, mgmt_targets t3, " +
      "EM_SWLIB_TRANSFER_DETAILS d, mgmt_swlib_entity_revisions r, em_swlib_fsys_fileentries fsys, " +
      "mgmt$job_step_history jh where f.FILE_TRANSFER_ID = ? and t1.target_guid(+) = f.src_host and " +
      "t2.target_guid(+) = f.DEST_HOST and f.FILE_TRANSFER_ID = d.FILE_TRANSFER_ID and " +
      "t3.target_guid(+) = d.target_guid and r.revision_id = d.revision_id and " +
      "fsys.fileentry_guid(+) = d.fileentry_guid and jh.step_id(+) = f.job_step_id";
  
  /**
   * Same select list and joins as the by-id query, but keyed on the parent transfer id and the
   * transfer type code, which are bound as parameters 1 and 2.
   */
  private static final String GET_FTR_BY_PARENTID_AND_TYPE = "select f.FILE_TRANSFER_ID, f.TRANSFER_ID, f.FILE_TRANSFER_TYPE, t1.target_name as SRC_HOST, " +
      "f.SRC_LOC, f.SRC_CRED, f.STATUS, f.BYTES_DONE, f.LAST_STAT_TIME, f.START_TIME, f.END_TIME, " +
      "t2.target_name as DEST_TGTNAME, t2.target_type as DEST_TGTTYPE, f.DESTINATION_LOC, f.DEST_CRED, " +
      "f.DEPENDENT_ON, r.ENTITY_ID, r.REVISION, d.FILEENTRY_GUID, t3.TARGET_NAME, t3.target_type, " +
      "fsys.file_size as file_size, d.CACHE_NODE_ID, d.revision_id, f.job_step_id, " +
      "jh.error as job_error, d.cn_not_used, d.fake_dest, d.display_dest_loc " +
      "from EM_SWLIB_FILE_TRANSFERS f, mgmt_targets t1, mgmt_targets t2, mgmt_targets t3, " +
      "EM_SWLIB_TRANSFER_DETAILS d, mgmt_swlib_entity_revisions r, em_swlib_fsys_fileentries fsys, " +
      "mgmt$job_step_history jh where f.PARENT_FT_ID = ? and f.FILE_TRANSFER_TYPE = ? " +
      "AND t1.target_guid(+) = f.src_host and " +
      "t2.target_guid(+) = f.DEST_HOST and f.FILE_TRANSFER_ID = d.FILE_TRANSFER_ID and " +
      "t3.target_guid(+) = d.target_guid and r.revision_id = d.revision_id and " +
      "fsys.fileentry_guid(+) = d.fileentry_guid and jh.step_id(+) = f.job_step_id";
  

  /**
   * The job execution id arrives as a hex string and hextoraw turns it into the RAW key; one
   * execution can match several transfer rows.
   */
  private static final String GET_TXFR_ID = "select transfer_id from em_swlib_transfers where job_exec_id=hextoraw(?) ";
  /**
   * Parameter 1 is the transfer id as a string and parameter 2 the EM_SWLIB_TRANSFER out struct.
   */
  private static final String GET_TXFR_RECORD =  "begin swlib_filetransfer.getTransferRecord(?,?); end;";
  /**
   * Parameters are the file transfer id, the fallback number, the type code and an integer out
   * value.
   */
  private static final String GET_FALLBACK_FT_ID   = "begin swlib_filetransfer.getFallbackFileTransferId(?, ?, ?, ?); end;";
  /**
   * The single parameter is used in both directions: the record goes in and the procedure's
   * version comes back in the same slot.
   */
  private static final String SAVE_TXFR_RECORD     = "begin swlib_filetransfer.saveTransferRecord(?); end;";    
  private static final String CLEANUP_TXFR         = "begin swlib_filetransfer.cleanupTransfer(?, ?, ?); end;";      
  /**
   * Parameters are the file transfer id, a 1/0 cleanup flag, the type code, an
   * EM_SWLIB_FILE_TRANSFER out struct and an integer out id.
   */
  private static final String PREPARE_FALLBACK     = "begin swlib_filetransfer.prepareFallback(?,?,?,?,?); end;";  
  private static final String SET_FT_STATUS_FINAL      = "begin swlib_filetransfer.setFileTransferStatus(?,?); end;";         
  private static final String SET_FT_STATUS        = "begin swlib_filetransfer.setFileTransferStatus(?,?); end;";         


  // least recently used files on top of list (ASC)
  private static final String LRU_FILE             = " select file_transfer_id from em_swlib_file_transfers where dest_host = " +
                                                     "(select target_guid from mgmt_targets where target_name=?) AND file_transfer_type = 0 ORDER BY last_used ASC";

  
  
  /**
   * Only the first row is used, and the query has no ORDER BY, so if several children of one type
   * share a parent, which one comes back is up to the database. Returns null when no child
   * matches.
   */
  public FileTransferRecord getChildFileTransferRecord(Long id, FileTransferType ftt) throws SQLException, EMCredentialException
  {
    // The connection comes from the base class and is not closed here; only the statement is
    // released.
    Connection     conn = getConnection();
    PreparedStatement stmt = null;
    FileTransferRecord ftr = null;
    try
    {
      stmt = conn.prepareStatement(GET_FTR_BY_PARENTID_AND_TYPE);
      stmt.setLong(1, id);
      stmt.setInt(2, ftt.getCode());
      ftr = getFileTransferRecord(stmt);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return ftr;
  }

  
  /**
   * The id is unboxed by setLong, so a null id throws NullPointerException before any query runs.
   * Returns null when no row exists or the inner joins drop it.
   */
  public FileTransferRecord getFileTransferRecord(Long id) throws SQLException, EMCredentialException
  {
    Connection     conn = getConnection();
    PreparedStatement stmt = null;
    FileTransferRecord ftr = null;
    try
    {
      stmt = conn.prepareStatement(GET_FTR_BY_ID);
      stmt.setLong(1, id);
      ftr = getFileTransferRecord(stmt);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return ftr;
  }

  /**
   * Runs the prepared query and maps the first row into a FileTransferRecordImpl, resolving the
   * source and destination credential GUIDs into references. Later rows are ignored.
   */
  private FileTransferRecord getFileTransferRecord(PreparedStatement stmt) throws SQLException, EMCredentialException
  {
    ResultSet rs = null;
    FileTransferRecord ftr = null;
    try
    {
      rs = stmt.executeQuery();
      ftr = null;
      if (rs != null && rs.next())
      {
        // getLong and getInt return 0 for SQL NULL, so transferId, cacheNodeId, jobStepId and the
        // other numeric fields read as 0, not null, when their column is empty. Only DEPENDENT_ON
        // and FAKE_DEST are checked with wasNull.
        Long fileTransferId      = rs.getLong("FILE_TRANSFER_ID");
        Long transferId          = rs.getLong("TRANSFER_ID");
        int fileTransferType     = rs.getInt("FILE_TRANSFER_TYPE");
        String srcHost           = rs.getString("SRC_HOST");
        String srcLoc            = rs.getString("SRC_LOC");
        String srcCredGuid       = rs.getString("SRC_CRED");
        int status               = rs.getInt("STATUS");
        long bytesDone           = rs.getLong("BYTES_DONE");
        Date  lastStatTime       = rs.getDate("LAST_STAT_TIME");
        Date startTime           = rs.getDate("START_TIME");
        Date  endTime            = rs.getDate("END_TIME");
        String destTgtName       = rs.getString("DEST_TGTNAME");
        String destTgtType       = rs.getString("DEST_TGTTYPE");
        String destLoc           = rs.getString("DESTINATION_LOC");
        String destCredGuid      = rs.getString("DEST_CRED");
        // wasNull describes the most recent getter only, which is why each check sits right after
        // its own read.
        Long dependentOn         = rs.getLong("DEPENDENT_ON"); if(rs.wasNull()) dependentOn = null;
        Integer fakeDest         = rs.getInt("FAKE_DEST"); if(rs.wasNull()) fakeDest = null;
        String displayDestLoc    = rs.getString("DISPLAY_DEST_LOC");
        String revision          = rs.getString("REVISION");
        String entityId          = rs.getString("ENTITY_ID");
        String fileEntryGuid     = rs.getString("FILEENTRY_GUID");
        String targetName        = rs.getString("TARGET_NAME");
        String targetType        = rs.getString("TARGET_TYPE");
        String revisionId        = rs.getString("REVISION_ID");
        Long cacheNodeId         = rs.getLong("CACHE_NODE_ID");
        Long jobStepId           = rs.getLong("JOB_STEP_ID");
        Clob                valueClob = rs.getClob("JOB_ERROR");
        // No wasNull check here, so a null CN_NOT_USED reaches the record as 0.
        Integer cacheNotUsedReason    = rs.getInt("CN_NOT_USED");
        String jobError          = null;
        // Only the first 256 characters of the job error CLOB are kept, and getSubString counts
        // from 1. A 1000-character error yields characters 1 to 256, and a 40-character error
        // yields all 40.
        if(valueClob != null){
          int length = (int)valueClob.length();
          if(length > 256)
            length = 256;
          jobError = valueClob.getSubString(1, length);
        }

        EMCredentialReference srcCredRef = null;
        EMCredentialReference destCredRef = null;
        
        // A null GUID leaves the reference null. A lookup failure raises EMCredentialException,
        // which propagates out of the query and skips the rest of the mapping.
        if(srcCredGuid != null)
          srcCredRef = AdminUtil.getCredentialReference(srcCredGuid);
        
        if(destCredGuid != null)
          destCredRef = AdminUtil.getCredentialReference(destCredGuid);

        // With the outer join, a missing file-system entry gives a null size, which getLong reads
        // as 0.
        long fileSize = rs.getLong("FILE_SIZE");
        
        
        // Arguments are positional, so their order must match the FileTransferRecordImpl
        // constructor exactly.
        ftr = new FileTransferRecordImpl(fileTransferId, 0, transferId, fileTransferType, srcHost, srcLoc, 
                        srcCredRef, destTgtName, destTgtType, destLoc, 
                        destCredRef, dependentOn,bytesDone, status, startTime,  lastStatTime, endTime,
                        entityId, revision, fileEntryGuid, targetName, targetType, fileSize, revisionId, cacheNodeId, jobStepId, jobError, cacheNotUsedReason);

        // the following 2 fields are not part of the constructor
        if (fakeDest != null)
          ((FileTransferRecordImpl)ftr).setFakeDest(fakeDest.intValue() == 1 ? true : false);
        // FAKE_DEST equal to 1 gives true and any other non-null value gives false. When either
        // column is null its setter is not called, and the record keeps its own default.
        if (displayDestLoc != null)      
          ((FileTransferRecordImpl)ftr).setDisplayDestLoc(displayDestLoc);

      }
    }
    finally
    {
      // Closes the result set and the caller's statement; the callers' finally blocks close the
      // statement again.
      JDBCUtil.close(stmt, rs);
    }
    return ftr;
  }




  /**
   * Sends the record as an EM_SWLIB_FILE_TRANSFER struct together with its transfer id and returns
   * the file transfer id the procedure reports in out parameter 3. A record whose transfer id is
   * null fails with NullPointerException at the unboxing below.
   */
  public long saveFileTransferRecord(FileTransferRecord ftr) throws SQLException, EMCredentialException
  {
    final String sql = "begin swlib_filetransfer.saveFileTransferRecord(?,?,?); end;";
    OracleCallableStatement stmt = null;
    long outFtrId;
    try
    {
      stmt = prepareCall(sql);
      // The array's element order must match the attribute order of the EM_SWLIB_FILE_TRANSFER
      // object type.
      Object[] array = getRepositoryFormatFromFileTransferRecord(ftr);
      setStruct(stmt, 1, "EM_SWLIB_FILE_TRANSFER", array);
      stmt.setLong(2, ftr.getTransferId().longValue());
      stmt.registerOutParameter(3, Types.INTEGER);
      stmt.execute();

      // The out value is registered as INTEGER but read with getLong, so it widens into the long
      // return value.
      outFtrId = stmt.getLong(3);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return outFtrId;
  }

  /**
   * Looks up every transfer id for the execution, then makes one procedure call per id through
   * getTransferRecord. Returns an empty list when nothing matches. An entry can be null if the
   * procedure hands back a null struct. okToSkipCredentials is passed through, so credential GUIDs
   * can be left unresolved.
   */
  public List<TransferRecord> getTransferRecordsByJobExecId(String jobExecId, boolean okToSkipCredentials) throws SQLException, EMCredentialException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String id = null;
    ArrayList<TransferRecord> transferRecordsList = new ArrayList<>();
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(GET_TXFR_ID);
      ps.setString(1, jobExecId);
      rs = ps.executeQuery();
      while (rs.next()) 
      {
        // The id is read as a string because getTransferRecord binds it with setString.
        id = rs.getString(1);
        TransferRecord tr = getTransferRecord(id,okToSkipCredentials);
        transferRecordsList.add(tr);
      }
    }
    catch (SQLException se)
    {
      // Only SQL failures are logged here; an EMCredentialException from decoding passes through
      // without a log entry.
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return transferRecordsList;
  }

  
  /**
   * Out parameter 2 must be registered with the SQL type name EM_SWLIB_TRANSFER so the driver can
   * build the STRUCT. A null out struct makes this method return null.
   */
  public TransferRecord getTransferRecord(String id, boolean okToSkipCredentials) throws SQLException, EMCredentialException
  {
    OracleCallableStatement stmt = null;
    TransferRecord tr            = null;
    try
    {
      stmt = prepareCall(GET_TXFR_RECORD);
      stmt.setString(1,id);
      stmt.registerOutParameter(2, OracleTypes.STRUCT, "EM_SWLIB_TRANSFER");
      stmt.execute();
      STRUCT outStruct = (STRUCT) stmt.getOracleObject(2);
      tr = getTransferRecordFromRepositoryFormat(outStruct,okToSkipCredentials);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return tr;
  }

  /**
   * Returns the fallback file transfer id chosen by the procedure. A failed call throws rather
   * than returning the initial -1, and a NULL out value reads as 0 through getLong.
   */
  public long getFallbackFileTransferId(long ftId, int fallbackNum, FileTransferType ftType) throws SQLException
  {
    OracleCallableStatement stmt = null;
    long result = -1;
    try
    {
      stmt = prepareCall(GET_FALLBACK_FT_ID);
      stmt.setLong(1, ftId);
      stmt.setInt(2, fallbackNum);
      stmt.setInt(3, ftType.getCode());
      stmt.registerOutParameter(4, Types.INTEGER);
      stmt.execute();

      result = stmt.getLong(4);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }
  
  /**
   * Returns a new record decoded from the procedure's output with credentials resolved. The
   * caller's record is only read, so any ids the procedure assigns are found on the returned
   * object, not on tr.
   */
  public TransferRecord saveTransferRecord(TransferRecord tr) throws SQLException, EMCredentialException
  {
    OracleCallableStatement stmt = null;
    TransferRecord outTr            = null;
    try
    {
      stmt = prepareCall(SAVE_TXFR_RECORD);
      Object[] array = getRepositoryFormatFromTransferRecord(tr);
      setStruct(stmt, 1, "EM_SWLIB_TRANSFER", array);
      // Registering parameter 1 as an out struct after setting it as input makes it IN OUT, so the
      // saved record comes back in the same position.
      stmt.registerOutParameter(1, OracleTypes.STRUCT, "EM_SWLIB_TRANSFER");
      stmt.execute();
      STRUCT outStruct = (STRUCT) stmt.getOracleObject(1);
      outTr = getTransferRecordFromRepositoryFormat(outStruct);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return outTr;
  }
  
  
  /**
   * Element order is id, owner, start, end, status, job exec id, file transfers, which is the
   * order getTransferRecordFromRepositoryFormat reads at attribute indexes 0 to 6.
   */
  private Object[] getRepositoryFormatFromTransferRecord(TransferRecord tr) throws SQLException, EMCredentialException
  {
    Object [] fileTransfersRecord = getRepositoryFormatFromFileTransfersRecord(tr.getFileTransferRecords());
    Object [] transferArray = new Object[] {
        tr.getId(), tr.getOwner(), tr.getStartTime(), tr.getEndTime(), new Integer(tr.getStatus()), tr.getJobExecId(), fileTransfersRecord    
    };
    return transferArray;
  }
  
  /**
   * Produces one nested array per file transfer, in list order. An empty list gives a zero-length
   * array, and a null list throws NullPointerException on size().
   */
  private Object[] getRepositoryFormatFromFileTransfersRecord(List<FileTransferRecord> ftrs) throws SQLException, EMCredentialException
  {
    Object [] fileTransfersRecord = new Object[ftrs.size()];
    for(int i = 0; i < ftrs.size(); i++)
    {
      Object [] fileTransferRecord = getRepositoryFormatFromFileTransferRecord(ftrs.get(i));
      fileTransfersRecord[i] = fileTransferRecord;
    }
    return fileTransfersRecord;
  }

  /**
   * Builds a 30-element array: indexes 0 to 16 are the scalar transfer fields, 17 the nested
   * fallbacks, 18 to 26 the entity, file entry, target, cache node, step and not-used reason
   * fields, 27 a literal 0, and 28 and 29 the fake-dest flag and display location. The reader
   * below uses indexes 0 to 26 except 17.
   */
  private Object[] getRepositoryFormatFromFileTransferRecord(FileTransferRecord ftr) throws SQLException, EMCredentialException
  {
    String srcCred = null;
    String destCred = null;
    // Credentials travel as reference GUIDs only; a null reference sends null.
    if(ftr.getSrcCred() != null)
      srcCred = ftr.getSrcCred().getReferenceGuid();
    
    if(ftr.getDestCred() != null)
      destCred = ftr.getDestCred().getReferenceGuid();
      
    // A record not yet saved has no id, so its temporary id is used, and the same value keys its
    // fallbacks. With a null id and temp id 7, element 0 and the first element of each fallback
    // array are both 7.
    Long ftId = (ftr.getId() == null) ? ftr.getTempId() : ftr.getId();  
    // Casts to FileTransferRecordImpl for fallbacks, fake dest and display location, so any other
    // FileTransferRecord implementation fails here with ClassCastException.
    Object[] fallbacks = getRepositoryFormatFromFallbacksRecord(((FileTransferRecordImpl)ftr).getFallbacks(), ftId);
    // The Date conversions keep the millisecond value, and a null time stays null through
    // getSqlDate.
    java.sql.Date startTime = getSqlDate(ftr.getStartTime());
    java.sql.Date lastStatTime = getSqlDate(ftr.getLastStatTime());
    java.sql.Date endTime = getSqlDate(ftr.getEndTime());
    Object[] fileTransferArray = new Object[]{
        ftId,
        new Integer(ftr.getFallbackNum()),
        ftr.getTransferId(),
        new Integer(ftr.getFileTransferType()),
        ftr.getSrcHost(),
        ftr.getSrcLoc(),
        srcCred,
        new Integer(ftr.getStatus()),
        ftr.getBytesDone(),
        lastStatTime,
        startTime,
        endTime,
        ftr.getDestTgtName(),
        ftr.getDestTgtType(),
        ftr.getDestLoc(),
        destCred,
        ftr.getDependeeTransfer(),
        fallbacks,
        ftr.getEntityId(),
        ftr.getRevision(),
        ftr.getFileEntryGuid(),
        ftr.getTargetName(),
        ftr.getTargetType(),
        ftr.getRevisionId(),
        ftr.getCacheNodeId(), ftr.getJobStepId(),
        ftr.getCacheNotUsedReason(), // in case this has been set, we will insert the value into the FT table
        0,
        ((FileTransferRecordImpl)ftr).isFakeDest(), ((FileTransferRecordImpl)ftr).getDisplayDestLoc()
    };

    return fileTransferArray;
  }

  
  
  /**
   * Converts a java.util.Date to java.sql.Date with the same millisecond value; null gives null,
   * so optional times pass through.
   */
  private java.sql.Date getSqlDate(Date utilDate)
  {
    if (utilDate == null) return null;
    long mill = utilDate.getTime();
    java.sql.Date result = new java.sql.Date(mill);
    return result;
  }
  
  /**
   * Each fallback becomes its own nested array keyed by the parent transfer id, in list order. A
   * null list throws NullPointerException.
   */
  private Object[] getRepositoryFormatFromFallbacksRecord(List<FileTransferRecordImpl.Fallback> fallbacks, Long ftId)
  {
    Object [] fallbacksRecord = new Object[fallbacks.size()];
    for(int i = 0; i < fallbacks.size(); i++)
    {
      Object [] fallbackRecord = getRepositoryFormatFromFallbackRecord(fallbacks.get(i), ftId);
      fallbacksRecord[i] = fallbackRecord;
    }
    return fallbacksRecord;
  }

  /**
   * Builds a 7-element array of parent id, fallback number, a null third slot, cache node host,
   * location, credential GUID and cache node id. The fields are read directly from the Fallback
   * object.
   */
  private Object[] getRepositoryFormatFromFallbackRecord(FileTransferRecordImpl.Fallback fallback, Long ftId)
  {
    String credGuid = null;
    if (fallback.i_cnCred != null)
    {
      credGuid = fallback.i_cnCred.getReferenceGuid();
    }
    Object [] fallbackArray = new Object[] {
        ftId, fallback.i_fallbackNum, null, fallback.i_cnHost, fallback.i_cnLoc, credGuid, fallback.i_cnId
    };
    return fallbackArray;
  }


  
  
  /**
   * Returns the summary decoded from the MGMT_NAMEVALUE_ARRAY out parameter. A null array gives a
   * null map, not an empty one, so callers must check for null. A null id throws
   * NullPointerException at longValue().
   */
  public Map<Long, Integer> cleanupTransfer(Long id) throws SQLException
  {
    OracleCallableStatement stmt = null;
    int outTrStatus            = -1;
    Map<Long, Integer> result = null;
    
    try
    {
      stmt = prepareCall(CLEANUP_TXFR);
      stmt.setLong(1, id.longValue());
      stmt.registerOutParameter(2, Types.INTEGER);
      stmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_NAMEVALUE_ARRAY");
      stmt.execute();
      outTrStatus = stmt.getInt(2);

      result = getUmbrellaTransferSummaryFromRepositoryFormat((ARRAY)stmt.getArray(3));
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }

  /**
   * Each array element must be a two-attribute name/value struct whose name parses as a long and
   * value as an int. Any other element is dropped without error. For example ("42","3") becomes
   * 42→3, while ("abc","3") or a three-attribute struct is dropped. A repeated name keeps the last
   * value put. A non-null array with no elements gives an empty map.
   */
  private Map<Long, Integer> getUmbrellaTransferSummaryFromRepositoryFormat(ARRAY reposObj) throws SQLException
  {
    Map<Long, Integer> result = null;
    if (reposObj != null)
    {
      result = new HashMap<>();
      Datum nameValueArray[] = reposObj.getOracleArray();
      if (nameValueArray != null && nameValueArray.length > 0)
      {
        for (Datum datum : nameValueArray)
        {
          STRUCT nameValuePair = (STRUCT) datum;
          if (nameValuePair != null)
          {
            Datum nameAndValue[] = nameValuePair.getOracleAttributes();
            if (nameAndValue != null && nameAndValue.length == 2)
            {
              String name = null;
              if (nameAndValue[0] != null) name = nameAndValue[0].stringValue();
              String value = null;
              if (nameAndValue[1] != null) value = nameAndValue[1].stringValue();
              if (name != null && value != null)
              {
                Long nameLong    = null;
                Integer valueInt = null;
                // Parse failures are swallowed and leave the value null, which the check below
                // then uses to drop the pair.
                try
                {
                  nameLong = Long.parseLong(name);
                }
                catch (Exception ex)
                {
                }
                try
                {
                  valueInt = Integer.parseInt(value);
                }
                catch (Exception ex)
                {
                }
                if (nameLong != null && valueInt != null)
                {
                  result.put(nameLong, valueInt);
                }
              }
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Convenience form that always resolves credentials.
   */
  private TransferRecord getTransferRecordFromRepositoryFormat(STRUCT struct) throws SQLException, EMCredentialException
  {
    return getTransferRecordFromRepositoryFormat(struct,false);
  }

  /**
   * Reads the attributes at the positions written by getRepositoryFormatFromTransferRecord.
   * Numeric fields pass -1 as the default to the base-class datum helpers. Returns null for a null
   * struct.
   */
  private TransferRecord getTransferRecordFromRepositoryFormat(STRUCT struct, boolean okToSkipCredentials) throws SQLException, EMCredentialException
  {
    if (struct == null)
      return null;

    TransferRecordImpl tr = new TransferRecordImpl();
    Datum[] transferItems = struct.getOracleAttributes();

    long transferId = getDatumLongVal(transferItems[0], -1);
    tr.setId(transferId);
    
    String owner = getDatumStringVal(transferItems[1]);
    tr.setOwner(owner);
        
    Date startTime = getDatumDateVal(transferItems[2]);
    tr.setStartTime(startTime);

    Date endTime = getDatumDateVal(transferItems[3]);
    tr.setEndTime(endTime);

    int status = getDatumIntVal(transferItems[4], -1);
    tr.setStatus(status);

    String jobExecId = getDatumStringVal(transferItems[5]);
    tr.setJobExecId(jobExecId);
        
    // Each element of the nested array is decoded with the same okToSkipCredentials flag. A null
    // element is decoded to a null record and is still passed to addFileTransferRecord.
    ARRAY fileTransfers = (ARRAY)transferItems[6];
    if (fileTransfers != null)
    {
      Datum [] ftDatumArray = fileTransfers.getOracleArray();
      if(ftDatumArray != null && ftDatumArray.length > 0)
      {
        for (Datum ftDatumArrayMember : ftDatumArray)
        {
          STRUCT fileTransferStruct = (STRUCT)ftDatumArrayMember;
          FileTransferRecord ftr = getFileTransferRecordFromRepositoryFormat(fileTransferStruct,okToSkipCredentials);
          tr.addFileTransferRecord(ftr);
        }
      }
    }
    return tr;
  }

  /**
   * Convenience form that always resolves credentials.
   */
  public FileTransferRecord getFileTransferRecordFromRepositoryFormat(STRUCT struct) throws SQLException, EMCredentialException
  {
    return getFileTransferRecordFromRepositoryFormat(struct, false);
  }
  
  /**
   * Mirrors the writer's positions 0 to 26 but skips index 17, so the record comes back without
   * fallbacks. Indexes 27 to 29 are not read, so fake dest and display location are not restored
   * on this path. Returns null for a null struct.
   */
  public FileTransferRecord getFileTransferRecordFromRepositoryFormat(STRUCT struct, boolean okToSkipCredentials) throws SQLException, EMCredentialException
  {
    if (struct == null)
      return null;
    
    FileTransferRecord ftr = new FileTransferRecordImpl();
    
    Datum[] fileTransferItems = struct.getOracleAttributes();
    
    long fileTransferId = getDatumLongVal(fileTransferItems[0], -1);
    ftr.setId(fileTransferId);

    int fallbackNum = getDatumIntVal(fileTransferItems[1], -1); 
    ftr.setFallbackNum(fallbackNum);

    long transferId = getDatumLongVal(fileTransferItems[2], -1);
    ftr.setTransferId(transferId);

    int transferType = getDatumIntVal(fileTransferItems[3], -1);
    ftr.setFileTransferType(transferType);

    String srcHost = getDatumStringVal(fileTransferItems[4]);
    ftr.setSrcHost(srcHost);

    String srcLoc = getDatumStringVal(fileTransferItems[5]);
    ftr.setSrcLoc(srcLoc);

    String srcCredGuid = getDatumStringVal(fileTransferItems[6]);
    EMCredentialReference srcCredRef = null;
    // When skipping is allowed, the references stay null even if a GUID is present, which avoids
    // credential-store lookups and the EMCredentialException they can raise.
    if(!okToSkipCredentials)
    {
      if(srcCredGuid != null)
      {  
        srcCredRef = AdminUtil.getCredentialReference(srcCredGuid);
      }
    }  
    ftr.setSrcCred(srcCredRef);

    int status = getDatumIntVal(fileTransferItems[7], -1);
    ftr.setStatus(status);

    long bytesDone = getDatumLongVal(fileTransferItems[8], -1);
    ftr.setBytesDone(bytesDone);

    Date lastStatTime = getDatumDateVal(fileTransferItems[9]);
    ftr.setLastStatTime(lastStatTime);
    
    Date startTime = getDatumDateVal(fileTransferItems[10]);
    ftr.setStartTime(startTime);

    Date endTime = getDatumDateVal(fileTransferItems[11]);
    ftr.setEndTime(endTime);

    String destTgtName = getDatumStringVal(fileTransferItems[12]);
    ftr.setDestTgtName(destTgtName);

    String destTgtType = getDatumStringVal(fileTransferItems[13]);
    ftr.setDestTgtType(destTgtType);

    String destLoc = getDatumStringVal(fileTransferItems[14]);
    ftr.setDestLoc(destLoc);

    String destCredGuid = getDatumStringVal(fileTransferItems[15]);
    EMCredentialReference destCredRef = null;
    if(!okToSkipCredentials)
    { 
      if(destCredGuid != null)
      {
        destCredRef = AdminUtil.getCredentialReference(destCredGuid);
      }  
    }  
    ftr.setDestCred(destCredRef);

    // -1 here is the sentinel for "no dependee" and maps to a null dependee transfer.
    long dependentOn = getDatumLongVal(fileTransferItems[16], -1);
    if(dependentOn == -1)
      ftr.setDependeeTransfer(null);
    else
      ftr.setDependeeTransfer(dependentOn);
    
    // item 17 (fallbacks) is not read here
    
    String entityId = getDatumStringVal(fileTransferItems[18]);
    ftr.setEntityId(entityId);

    String revision = getDatumStringVal(fileTransferItems[19]);
    ftr.setRevision(revision);

    String fileEntryGuid = getDatumStringVal(fileTransferItems[20]);
    ftr.setFileEntryGuid(fileEntryGuid);

    String targetName = getDatumStringVal(fileTransferItems[21]);
    ftr.setTargetName(targetName);

    String targetType = getDatumStringVal(fileTransferItems[22]);
    ftr.setTargetType(targetType);

    String revisionId = getDatumStringVal(fileTransferItems[23]);
    ftr.setRevisionId(revisionId);

    //retrieve cacheNodeId
    long cacheNodeId = getDatumLongVal(fileTransferItems[24], -1);
    ftr.setCacheNodeId(cacheNodeId);

    long stepId = getDatumLongVal(fileTransferItems[25], -1);
    ftr.setJobStepId(stepId);

    Integer cacheNotUsedReason = getDatumIntVal(fileTransferItems[26], -1);
    ftr.setCacheNotUsedReason(cacheNotUsedReason);
    
    return ftr;
  }


  // return from this method is an array of 2 objects
  // object 0 is the file transfer id and object 1 is the record
  public Object[] prepareFallback(String ftId, boolean toCleanupLastFT, FileTransferType ftt) throws SQLException, EMCredentialException
  {
    OracleCallableStatement stmt = null;
    FileTransferRecord ftr       = null;
    // The procedure takes integers, so the boolean is passed as 1 or 0.
    int toCleanupLastFTInt = toCleanupLastFT ? 1 : 0;
    int fttInt = ftt.getCode();
    Object[] result;
    try
    {
      stmt = prepareCall(PREPARE_FALLBACK);
      stmt.setString(1, ftId);
      stmt.setInt(2, toCleanupLastFTInt);
      stmt.setInt(3, fttInt);
      stmt.registerOutParameter(4, OracleTypes.STRUCT, "EM_SWLIB_FILE_TRANSFER");
      stmt.registerOutParameter(5, Types.INTEGER);
      stmt.execute();
      STRUCT outStruct = (STRUCT) stmt.getOracleObject(4);
      // wasNull keeps a NULL out id as null instead of 0. The record is decoded with credentials
      // resolved, and a null struct gives a null record in slot 1 of the result.
      Long outFtId = stmt.getLong(5); if(stmt.wasNull()) outFtId = null;
      ftr = getFileTransferRecordFromRepositoryFormat(outStruct);
      result = new Object[] {outFtId, ftr};
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }

  
  /**
   * Passes success as 1 or 0. A null ftId throws NullPointerException at longValue() before the
   * call runs.
   */
  public void finalizeFileTransfer(Long ftId, boolean success) throws SQLException
  {
    OracleCallableStatement stmt = null;
    int successInt = success ? 1 : 0;
    try
    {
      stmt = prepareCall("begin swlib_filetransfer.finalizeFileTransfer(?,?); end;");
      stmt.setLong(1, ftId.longValue());
      stmt.setInt(2, successInt);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Same call shape as finalizeFileTransfer, but runs setFileTransferStatus, with success passed
   * as 1 or 0.
   */
  public void setFileTransferStatus(Long ftId, boolean success) throws SQLException
  {
    OracleCallableStatement stmt = null;
    int successInt = success ? 1 : 0;
    try
    {
      stmt = prepareCall("begin swlib_filetransfer.setFileTransferStatus(?,?); end;");
      stmt.setLong(1, ftId.longValue());
      stmt.setInt(2, successInt);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Builds one UPDATE from the keys present in attrMap. STATUS and STEP_ID are bound from their
   * values, while START_TIME and END_TIME are set to sysdate, so only the presence of those two
   * keys matters. For {STATUS:3, END_TIME:any} the statement sets STATUS=? and END_TIME=sysdate,
   * with 3 bound at index 1 and ftId at index 2. DELEGATED goes to the transfer details table in a
   * separate update.
   */
  public void setFileTransferAttributes(Long ftId, Map<SwlibFTAttributes, Object> attrMap) throws SQLException
  {
    StringBuffer sql = new StringBuffer("update EM_SWLIB_FILE_TRANSFERS set ");
    StringBuffer log =  new StringBuffer("Modifying following attributes of ftid "+ftId+" : ");
    // Acts as both the comma separator flag and the marker that at least one column was added.
    boolean commaStart = false;
    
    if (attrMap.containsKey(SwlibFTAttributes.STATUS))
    {
      sql.append(commaStart?",":"");
      sql.append(" STATUS=? ");
      // The casts for logging throw ClassCastException if the map holds the wrong type for STATUS
      // or STEP_ID.
      log.append("STATUS:"+(Integer)attrMap.get(SwlibFTAttributes.STATUS)+", ");
      commaStart = true;
    }
    if (attrMap.containsKey(SwlibFTAttributes.START_TIME))
    {
      sql.append(commaStart?",":"");
      sql.append(" START_TIME=sysdate ");
      log.append("START_TIME, ");
      commaStart = true;
    }    
    if (attrMap.containsKey(SwlibFTAttributes.END_TIME))
    {
      sql.append(commaStart?",":"");
      sql.append(" END_TIME=sysdate ");
      log.append("END_TIME, ");
      commaStart = true;
    }
    if (attrMap.containsKey(SwlibFTAttributes.STEP_ID))
    {
      sql.append(commaStart?",":"");
      sql.append(" JOB_STEP_ID=? ");
      log.append("JOB_STEP_ID:"+(Long)attrMap.get(SwlibFTAttributes.STEP_ID)+", ");
      commaStart = true;
    }

    sql.append(" where file_transfer_id = ? ");
    OracleCallableStatement stmt = null;
    
    // The file-transfer update runs only when some column was added; a map holding only DELEGATED
    // skips it.
    if (commaStart)
    try
    {
      stmt = prepareCall(sql.toString());

      int index = 1;
      // Bind order must follow the order in which placeholders were appended above; the sysdate
      // columns take no parameter.
      if (attrMap.containsKey(SwlibFTAttributes.STATUS))
      {
        stmt.setInt(index, ((Integer)(attrMap.get(SwlibFTAttributes.STATUS))).intValue()); 
        index++;
      }

      if (attrMap.containsKey(SwlibFTAttributes.STEP_ID))
      {
        stmt.setLong(index, ((Long)(attrMap.get(SwlibFTAttributes.STEP_ID))).longValue());
        index++;
      }

      stmt.setLong(index, ftId.longValue());
      index++;
      
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    try{
      // The Boolean value is stored as 1 or 0. A missing or null value throws NullPointerException
      // at booleanValue().
      if (attrMap.containsKey(SwlibFTAttributes.DELEGATED)){
        sql =  new StringBuffer("update EM_SWLIB_TRANSFER_DETAILS set DELEGATED=? where FILE_TRANSFER_ID = ?");
        log.append("DELEGATED, ");
        stmt = prepareCall(sql.toString());
        stmt.setInt(1, ((Boolean)(attrMap.get(SwlibFTAttributes.DELEGATED))).booleanValue()?1:0); 
        stmt.setLong(2, ftId.longValue());
        stmt.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    // Lists the attribute names touched, with the status and step id values.
    s_log.info(log.toString());
  }

  
  /**
   * Goes through timestampValue so the time of day is kept in the returned Date; a null datum
   * gives null.
   */
  private Date getDatumDateVal(Datum d) throws SQLException
  {
    if (d != null)
    {
      long ms = d.timestampValue().getTime();
      Date date = new Date(ms);
      return date;
    }
    return null;
  }


  // reads the fallback cache node host keyed by file transfer id
  private Map<Long, String> getFallbacks() throws Exception
  {
    String sql = "select file_transfer_id, cn_host from em_swlib_ft_fallbacks";
    Connection     conn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<Long, String> result = new HashMap<Long, String>();
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();

      if (rs != null && rs.next())
      {
        Long fileTransferId     = rs.getLong("FILE_TRANSFER_ID");
        String cnHost = rs.getString("CN_HOST");
        result.put(fileTransferId, cnHost);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }
  
  
  public long determineSpaceUsed(AgentCacheNode cn) throws SQLException
  {
    // The function result is registered as DOUBLE but read with getLong, so the space figure comes
    // back as a whole number. The cache node is identified by its host name.
    String CACHE_SIZE_IN_USE = "{? = call swlib_filetransfer.get_cachenode_space_used(?)}";
    OracleCallableStatement cs = null;
    long fileSize;
    try
    {  
      cs = prepareCall(CACHE_SIZE_IN_USE);
      cs.registerOutParameter(1, Types.DOUBLE);
      cs.setString(2,cn.getHostName());
      cs.execute();

      fileSize = cs.getLong(1);
    }
    catch(SQLException e)
    {
      s_log.severe("SWLIB error="+e.getMessage(),e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
    
    return fileSize;
  }

  // returns the file transfer ids on the cache node host,
  // least recently used first
  public List<Long> getNextLRUFileTransferId(AgentCacheNode cn) throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Long fileTransferIdToRemove;
    List<Long> results = new ArrayList<Long>();
    try
    {
      conn = getConnection();
      // Returns every matching id in ascending last_used order, so the least recently used
      // transfer is at index 0. The list is empty when the host has none.
      ps = conn.prepareStatement(LRU_FILE);
      ps.setString(1, cn.getHostName());
      rs = ps.executeQuery();
      
      while(rs.next())
      {
        fileTransferIdToRemove = rs.getLong(1);
        results.add(fileTransferIdToRemove);
      }
      
    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    
    return results;
  }


  /**
   * Both placeholders take the same file transfer id: one selects the transfer row for its
   * destination location, and the other limits the file entry and revision to those in that
   * transfer's details.
   */
  private static String DESTINATION_LOC =   "select ft.destination_loc, E.DISPLAY_NAME, " +
                                            "fsfe.path, fsysfe.file_size "+
                                            " from em_swlib_file_transfers ft, " +
                                            "MGMT_SWLIB_ENTITIES E, MGMT_SWLIB_ENTITY_REVISIONS R, MGMT_SWLIB_MATURITY_STATUS MS, " +
                                            "MGMT_SWLIB_DIRECTORIES D, em_swlib_fsys_fileentries fsysfe, em_swlib_fs_fileentries fsfe "+
                                            "WHERE E.ENTITY_ID = R.ENTITY_ID " +
                                            "AND R.STATUS NOT IN  (2,5) " +
                                            "AND MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID " +
                                            "AND D.DIRECTORY_ID = E.DIRECTORY_ID " +
                                            "AND R.fileset_guid=fsfe.fileset_guid  " +
                                            "AND fsysfe.fileentry_guid = fsfe.fileentry_guid  " +
                                            "AND ft.file_transfer_id=?"+
                                            "AND (fsfe.fileentry_guid, r.revision_id) in  " +
                                            "(select ftd.fileentry_guid, ftd.revision_id from em_swlib_transfer_details ftd where ftd.file_transfer_id=?)";
  
  
  /**
   * Returns destination location, display name, path and file size in that order, or an empty list
   * when no row matches; later rows are ignored.
   */
  public List<Object> getFileEntryInfo(Long fileTransferId) throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String destinationLoc = null;
    String fileEntryName = null;
    String fileName = null;
    Long fileSize = null;
    List<Object> vals = new ArrayList<Object>();
    
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(DESTINATION_LOC);
      ps.setLong(1, fileTransferId);
      ps.setLong(2, fileTransferId);
      rs = ps.executeQuery();
      
      if(rs.next())
      {
        destinationLoc = rs.getString(1);
        fileEntryName = rs.getString(2);
        fileName = rs.getString(3);
        // A null size reads as 0 through getLong.
        fileSize = rs.getLong(4);

        vals.add(destinationLoc);
        vals.add(fileEntryName);
        vals.add(fileName);
        vals.add(fileSize);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
   
    return vals;
    
  }

  /**
   * Counts rows with file_transfer_type 0 on the named host's destination whose details reference
   * the file entry, given as a hex GUID.
   */
  private static String FILE_EXISTS_ON_CACHE = 
      "select count(*) from em_swlib_file_transfers ft, em_swlib_transfer_details ftd " +
      "where ft.dest_host = (select target_guid from mgmt_targets where  target_name=?) AND " +
      " ft.file_transfer_type = 0 AND " +
      " ft.file_transfer_id = ftd.file_transfer_id AND " +
      " ftd.fileentry_guid = hextoraw(?)";

  /**
   * True when the count is above zero; no row or a zero count gives false.
   */
  public boolean doesFileExistOnCacheNode(AgentCacheNode cn, FileEntry fe) throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean fileExists = false;
    
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(FILE_EXISTS_ON_CACHE);
      ps.setString(1, cn.getHostName());
      ps.setString(2, fe.getGUID());

      rs = ps.executeQuery();
      if(rs.next())
      {
        Integer exists = rs.getInt(1);
        
        if(exists.intValue() > 0)
          fileExists = true;
      }
      
    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    
    return fileExists;
    
  }

  private static String FILES_ON_CACHE_NODE = "select file_transfer_id, destination_loc from em_swlib_file_transfers where dest_host = (select target_guid from mgmt_targets where target_name=?) AND file_transfer_type = 0";
  public static final String getOwners = "SELECT DISTINCT job_owner FROM MGMT_JOB " +
                                         " WHERE job_status != 5 AND is_corrective_action = 0 ";


  /**
   * Maps destination path to file transfer id. If two transfers share a destination path, the
   * later row overwrites the earlier one in the map.
   */
  public HashMap<String, Long> getFilesOnCache(AgentCacheNode cn) throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String, Long> filesToScrub = new HashMap<String, Long>();
    
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(FILES_ON_CACHE_NODE);
      ps.setString(1, cn.getHostName());
      rs = ps.executeQuery();     

      while(rs.next())
      {
        Long id = rs.getLong(1);
        String file = rs.getString(2);
        filesToScrub.put(file, id);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    
    return filesToScrub;
    
  }

  /**
   * Delegates to cleanupCacheTransfer with the id. A null id throws NullPointerException at
   * longValue().
   */
  public void cleanupFileFromRepository(Long fileTransferId) throws SQLException
  {
    String sql = "begin swlib_filetransfer.cleanupCacheTransfer(?); end;";
    
    OracleCallableStatement stmt = null;
    
    try
    {  
      stmt = prepareCall(sql);
      stmt.setLong(1, fileTransferId.longValue());
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Delegates to clearCache with the cache node's host name.
   */
  public void clearAllFilesFromRepository(AgentCacheNode cn) throws SQLException
  {
    String sql = "begin swlib_filetransfer.clearCache(?); end;";
    
    OracleCallableStatement stmt = null;
    
    try
    {  
      stmt = prepareCall(sql);
      stmt.setString(1, cn.getHostName());
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  
  /**
   * Collects file entries from both the current transfer details and the history table for one job
   * execution; the union takes the same id for both placeholders. Results are keyed by file entry
   * GUID, and the first row for a GUID is kept, so a file entry seen under two revisions reports
   * only the first row's revision. A ComponentException from type mapping is logged and rethrown.
   */
  public Map<String, FileTransferred> getFilesTransferred(String jobExecId) throws SQLException, ComponentException
  {
    String sql = "SELECT  E.DISPLAY_NAME,fsfe.path, fsysfe.file_size, t.name as type_name, s.name as " +
        "subtype_name, e.description, fsfe.fileentry_guid, r.revision_id FROM MGMT_SWLIB_ENTITIES E, " +
        "MGMT_SWLIB_ENTITY_REVISIONS R, MGMT_SWLIB_MATURITY_STATUS MS, " +
        " MGMT_SWLIB_DIRECTORIES D, em_swlib_fsys_fileentries fsysfe, em_swlib_fs_fileentries fsfe, "+
        " EM_SWLIB_TS_ENT_TYPES t, EM_SWLIB_TS_ENT_SUBTYPES s" + 
        " WHERE E.ENTITY_ID = R.ENTITY_ID " +
        "AND R.STATUS NOT IN  (2,5) " +
        "AND MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID " +
        "AND D.DIRECTORY_ID = E.DIRECTORY_ID " +
        "AND s.subtype_id(+) = e.subtype_id "+
        "AND t.type_id(+) = e.type_id "+
        "AND R.fileset_guid=fsfe.fileset_guid  " +
        "AND fsysfe.fileentry_guid = fsfe.fileentry_guid  " +
        "AND (fsfe.fileentry_guid, r.revision_id) in  " +
        "(select d.fileentry_guid, d.revision_id from em_swlib_transfer_details d where d.file_transfer_id in " +
        "( select ft.file_transfer_id from em_swlib_file_transfers ft, em_swlib_transfers t2 " +
        "where t2.job_exec_id=hextoraw(?) " +
        "and t2.transfer_id=ft.transfer_id)" +
        "union " +
        "select h.fileentry_guid, h.revision_id from em_swlib_ft_history h, em_swlib_transfers t " +
        "where t.job_exec_id=hextoraw(?) "+
        "and t.transfer_id=h.transfer_id)";
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String, FileTransferred> filesTransferred = new HashMap<String, FileTransferred>();
    
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, jobExecId);
      ps.setString(2, jobExecId);
      rs = ps.executeQuery();     

      while(rs.next())
      {
        String name = rs.getString(1);
        String file = rs.getString(2);
        Long size = rs.getLong(3);
        String typeId = rs.getString(4);
        // Type and subtype come from their internal names; a null subtype name leaves the subtype
        // null.
        ComponentType ct = ComponentType.fromInternalName(typeId);
        
        String subtypeId = rs.getString(5);
        ComponentSubtype cst = null;
        if(subtypeId != null)
          cst = ct.getSubtypeFromInternalName(subtypeId);

        String desc = rs.getString(6);
        String fileEntryGuid = rs.getString(7);
        String revisionId = rs.getString(8);
        if (!filesTransferred.containsKey(fileEntryGuid))
          filesTransferred.put(fileEntryGuid, new FileTransferred(name, file, size, ct, cst, desc, fileEntryGuid, revisionId));
      }
    }
    catch (SQLException | ComponentException se)
    {
      s_log.severe("Error getting transferred files for job execution ID "+jobExecId+" : "+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    
    return filesTransferred;
    
  }
  
  /**
   * Returns one 12-element row per job whose latest execution is tied to a transfer, newest
   * creation date first. Status and time filters are inlined as literals, and name, owner and
   * cache node filters are bound as parameters. The row count is capped by SearchUtil's maximum.
   */
  public List<List<Object>> getUmbrellaTransferInfo(String jobStatusCriteria,
                                                    String timeRangeCriteria,
                                                    String jobNameCriteria,
                                                    String cacheNodeCriteria,
                                                    String jobOwnerCriteria 
      ) throws SQLException
  {
    // A maximum of zero or less means no cap is applied.
    int maxRows = SearchUtil.getMaxNumRows();
    
    String extraCriteria = addUmbrellaWhere(jobStatusCriteria,"m.status",
                                            timeRangeCriteria,"m.end_time",
                                            jobNameCriteria, "j.job_name",
                                            jobOwnerCriteria, "j.job_owner");
    String extraCacheNodeCriteria = addUmbrellaCacheNodeWhere(cacheNodeCriteria);
    
    String sql = "select j.job_name, j.job_id, m.start_time, m.end_time, j.job_owner, m.status, " +
        "j.creation_date cdate, m.execution_id, j.job_type, " +
        "(SELECT  j2.job_name as instance_name "+
        "FROM     MGMT_JOB_EXEC_SUMMARY je, MGMT_JOB j2, EM_PAF_EXECUTIONS pe "+
        "WHERE je.execution_id = pe.execution_guid "+
        "AND      je.job_id = j2.job_id "+
        "AND      pe.parent_execution_guid IS NULL "+
        "AND je.execution_id = (select ps.execution_guid from em_paf_states ps where ps.job_id = j.job_id) ) "+
        " as instance_name, m.timezone_region, j.target_count, " +
        "(SELECT mt.target_name from mgmt_targets mt, mgmt_job_target t "+
        "WHERE mt.target_guid=t.target_guid and t.job_id=j.job_id and t.execution_id=m.execution_id and t.target_index=1) "+
        " as target_name" +
        " from mgmt_job j, mgmt_job_exec_summary m " +
        "where j.job_id = m.job_id  "+
        "and m.execution_id in (select execution_id from (select execution_id,  max(start_time) over (partition by job_id) as maxstarttime "+
        "from mgmt_job_exec_summary) where start_time = maxstarttime) and j.job_id in (SELECT unique h.job_id "+
        "from mgmt$job_step_history h, em_swlib_transfers t where h.execution_id =t.job_exec_id "+extraCacheNodeCriteria+")" +
        extraCriteria + "ORDER BY cdate DESC";

    if (maxRows > 0)
    {
       // ROWNUM is applied outside the ordered query, so the cap keeps the newest jobs. With
       // maxRows 500, the first 500 rows of the ordered list are returned.
       sql = "SELECT /*+ FIRST_ROWS("+maxRows+") */ * FROM ("+sql+") WHERE ROWNUM <= "+maxRows;
    }
    
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList<List<Object>> filesTransfers = new ArrayList<List<Object>>();
    
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      // Bind order must match the placeholder order in the SQL. The two cache-node placeholders
      // sit in the subquery before extraCriteria, then come job name and owner. With a cache node
      // and an owner given, indexes 1 and 2 take the node name and index 3 takes the owner. Each
      // condition uses the same non-empty test as the fragment builders.
      int i = 1;
      if (cacheNodeCriteria != null && !cacheNodeCriteria.equals(""))
      {
        ps.setString(i++, cacheNodeCriteria);
        ps.setString(i++, cacheNodeCriteria);
      }
      if (jobNameCriteria != null && !jobNameCriteria.equals(""))
        ps.setString(i++, jobNameCriteria);
      if (jobOwnerCriteria != null && !jobOwnerCriteria.equals(""))
        ps.setString(i++, jobOwnerCriteria);
      rs = ps.executeQuery();     

      while(rs.next())
      {
        String jobName = rs.getString(1);
        // Column 2 is the job id, stored at list index 0, while the execution id from column 8
        // goes to index 6. Column 7, the creation date, is only used for ordering.
        String jobExecId = rs.getString(2);
        Timestamp startTimestamp = rs.getTimestamp(3);
        Date startDate = null;
        if(startTimestamp != null)
        {
          long start = startTimestamp.getTime();
          startDate = new Date(start);
        }
        Timestamp endTimestamp = rs.getTimestamp(4);
        Date endDate = null;
        if(endTimestamp != null)
        {
          long end = endTimestamp.getTime();
          endDate = new Date(end);
        }
        String jobOwner = rs.getString(5);
        // getInt turns a null status or target count into 0.
        Integer jobStatus = rs.getInt(6);
        String executionId = rs.getString(8);
        String jobType = rs.getString(9);
        String instanceName = rs.getString(10);
        String timezoneRegion = rs.getString(11);
        Integer targetCount = rs.getInt(12);
        String targetName = rs.getString(13);
        
        List<Object> l = new ArrayList<Object>();
        l.add(jobExecId); // 0
        l.add(jobName); // 1
        l.add(startDate); // 2
        l.add(endDate); // 3
        l.add(jobOwner); // 4
        l.add(jobStatus); // 5
        l.add(executionId); // 6
        l.add(jobType); // 7
        l.add(instanceName); // 8
        l.add(timezoneRegion); // 9
        l.add(targetCount); // 10
        l.add(targetName); // 11
        
        filesTransfers.add(l);
      }

    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    
    return filesTransfers;
  }

  /**
   * Returns an empty string when no name is given. Otherwise it limits transfers to those whose
   * source host is the agent target of the cache node with that display name, searching both the
   * live and history tables, and it adds two placeholders.
   */
  private String addUmbrellaCacheNodeWhere(String cacheNodeName)
  {
    String sql = "";
    if (cacheNodeName != null && !cacheNodeName.equals(""))
    {
      sql += "AND t.transfer_id in ( select transfer_id from em_swlib_file_transfers " +
          "where src_host = (select cna.target_guid from em_swlib_agt_cache_nodes cna, em_swlib_cache_nodes cn "+
          "where cn.cache_node_id=cna.cache_node_id and cn.display_name=?) "+
          "union " +
          "select transfer_id from em_swlib_ft_history "+
          "where src_host = (select cna.target_guid from em_swlib_agt_cache_nodes cna, em_swlib_cache_nodes cn "+
          "where cn.cache_node_id=cna.cache_node_id and cn.display_name=?)) ";
    }
    
    return sql;
  }

  /**
   * "Failed" selects failed or aborted codes, and "Active" selects scheduled, executing,
   * suspended-on-event and waiting codes. Time ranges of 24hours, 3days, 7days and 31days keep
   * rows whose end time is within that many days of SYSDATE. Any other value adds nothing. Name
   * and owner filters compare with case-insensitive LIKE, so callers may pass % wildcards. For
   * "Failed" with "7days", the fragment checks the status list and end_time > SYSDATE - 7.
   */
  private String addUmbrellaWhere(String jobStatus,
                                  String statusCol,
                                  String timeRange,
                                  String endTimeCol,
                                  String jobName,
                                  String jobNameCol,
                                  String jobOwner,
                                  String jobOwnerCol
                                  )
  {
    String sql = "";
    if(jobStatus != null)
    {
      if(jobStatus.equals("Failed"))
      {
        sql += " AND "+statusCol+" in ( "+Status.FAILED.getCode()+"," +
            Status.ABORTED.getCode()+") ";
      }
      else if(jobStatus.equals("Active"))
      {
        sql += " AND "+statusCol+" in ("+Status.SCHEDULED.getCode()+
        ","+Status.EXECUTING.getCode()+","+Status.SUSPENDED_EVENT.getCode()+","+Status.WAITING.getCode()+") ";
      }
    }
    if(timeRange != null)
    {
      if(timeRange.equals("24hours"))
      {
        sql += " AND "+endTimeCol+" >  SYSDATE - 1";
      }
      else if(timeRange.equals("3days"))
      {
        sql += " AND "+endTimeCol+" >  SYSDATE - 3";
      }
      else if(timeRange.equals("7days"))
      {
        sql += " AND "+endTimeCol+" >  SYSDATE - 7";
      }
      else if(timeRange.equals("31days"))
      {
        sql += " AND "+endTimeCol+" >  SYSDATE - 31";
      }
    }    
    //if user provided job name, we'll throw it in as well
    if(jobName != null && !jobName.equals(""))
    {
      sql += " AND lower("+jobNameCol+") like lower(?)";
    }
    if(jobOwner != null && !jobOwner.equals(""))
    {
      sql += " AND lower("+jobOwnerCol+") like lower(?)";
    }
    return sql;
  }

  public long getFileTransferTime(String jobExecId) throws SQLException
  {
    // Subtracting two dates gives days, and multiplying by 24*60*60 turns that into seconds: 0.5
    // days gives 43200. The method returns 0 when no row matches.
    String sql = "select (end_time-start_time)*24*60*60 from mgmt_job_exec_summary where job_id=?";
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    long totalTime = 0;
    
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, jobExecId);
      rs = ps.executeQuery();
      if(rs.next())
      {
        totalTime = rs.getLong(1);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return totalTime;
  }

  /**
   * Returns the distinct owners from getOwners in whatever order the database yields, since the
   * query has no ORDER BY.
   */
  public List<String> getJobOwners() throws SQLException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet ownersRS = null;
    ArrayList<String> owners = new ArrayList<String>();

    try{
      conn = getConnection();
      ps = conn.prepareStatement(getOwners);
      ownersRS = ps.executeQuery();
      while(ownersRS.next()){
        owners.add(ownersRS.getString(1));
      }
    }
    catch(SQLException ex){
      s_log.severe("SWLIB error="+ex.getMessage(),ex);
      throw ex;
    }finally{
      JDBCUtil.close(ps);
      JDBCUtil.close(ownersRS);
    }
    return owners;
  }  public void deleteToCacheFtIfStatusDone(long ftId) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      // Deletes the row only when its status is DONE and its type is SWLIBTOCACHE. The
      // affected-row count is not checked, so a transfer in another state is left in place without
      // error.
      stmt = prepareCall(DELETE_TO_CACHE_FT_IF_DONE);

      stmt.setLong(1, ftId);
      stmt.setInt(2, FileTransferStatusType.DONE.getCode());
      stmt.setInt(3, FileTransferType.SWLIBTOCACHE.getCode());
      stmt.executeUpdate();        
    }
    catch(SQLException se)
    {
      s_log.severe("SWLIB error deleting non existing file from cache when status is done ="+se.getMessage(),se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }

  /**
   * Binds the job id and execution id and returns the names of the targets recorded for that job
   * execution.
   */
  private static String GET_DEST_TARGETS = "SELECT mt.target_name from mgmt_targets mt, mgmt_job_target t "+
                                            "WHERE mt.target_guid=t.target_guid and t.job_id=? and t.execution_id=?";


  /**
   * Returns an empty list when the job execution has no recorded targets.
   */
  public List<String> getDestinationTargets(String jobId, String execId)  throws SQLException
  {

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList<String> destTargets = new ArrayList<String>();

    try{

      conn = getConnection();
      ps = conn.prepareStatement(GET_DEST_TARGETS);
      ps.setString(1, jobId);
      ps.setString(2, execId);
      rs = ps.executeQuery();

      while (rs.next()) 
      {
        destTargets.add(rs.getString(1));
      }
    }
    catch(SQLException ex){
        
      s_log.severe("SWLIB error="+ex.getMessage(),ex);
      throw ex;
    }finally{
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }  


    return destTargets;



  }


  // looks up the storage plugin type, file set guid and path
  // of a file entry; the returned map holds the keys
  // PLUGINTYPE, FSGUID and FSFEPATH
  public HashMap<String, Object> getFileEntryDetails(String feguid) throws SQLException
  {
    
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    // -1 marks "no row found" and stops the plugin type lookup below.
    int pluginidcode = -1;
    String fsguid = null; 
    String fsfepath = null;

    // Joins the file entry to its fileset to get the plugin id; the file entry GUID arrives as hex
    // and is converted with hextoraw.
    final String GET_PLUGINID = "select plugin_id as pluginidcode, fs.fileset_guid as fsguid, fsfe.path as fsfepath from em_swlib_fs_fileentries fsfe, em_swlib_filesets fs where fsfe.fileset_guid = fs.fileset_guid and fsfe.fileentry_guid=hextoraw(?)";

    
    try{
      
      conn = getConnection();
      ps = conn.prepareStatement(GET_PLUGINID);
      ps.setString(1, feguid);
      rs = ps.executeQuery();
    
      if(rs.next())
      {
        pluginidcode = rs.getInt("pluginidcode");
        fsguid       = rs.getString("fsguid");
        fsfepath     = rs.getString("fsfepath");
      }
    } catch(SQLException ex) {
        
      s_log.severe("SWLIB error="+ex.getMessage(),ex);
      throw ex;
    } finally {
      
      JDBCUtil.close(ps,rs);
    }
    
    StoragePluginType spt = null;
    // The plugin type is resolved only when a row was found. Otherwise all three map keys are
    // still present, with null values.
    if (pluginidcode != -1)
      spt =  StoragePluginType.fromCode(pluginidcode);

    HashMap<String, Object> returnMap = new HashMap<String, Object>();
    returnMap.put("PLUGINTYPE",spt);
    returnMap.put("FSGUID",fsguid);
    returnMap.put("FSFEPATH",fsfepath);
    
    return returnMap;
  }
}
