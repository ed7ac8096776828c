/*
 * Holds one transfer's header values (id, owner, start and end times, status code and job
 * execution id) and the file transfer records added to it, and derives summary data from those
 * records. addFileTransferRecord keeps a list and a map keyed by a temporary id in step, and
 * stamps that id onto the record. getTotalTargets and getStatusTemporary both read the list
 * returned by getFileTransferRecords, so a record is only counted once it has been added.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransferRecordImpl
  implements TransferRecord
{
  private Long m_id;
  private String m_owner;
  private Date m_startTime;
  private Date m_endTime;
  private int m_status;
  private String m_jobExecId;
  /**
   * Kept in insertion order; getFileTransferRecords hands out this same list object, so callers
   * see records added later.
   */
  private List<FileTransferRecord> m_fileTransferRecords;
  // maps temp ids to the corresponding file transfer records
  private Map<Long, FileTransferRecord> m_idRecordMap;

  private final static char TGT_NAME_TYPE_SEP = ':';

  public TransferRecordImpl()
  {

    m_idRecordMap = new HashMap<Long,FileTransferRecord>();

    m_fileTransferRecords = new ArrayList<FileTransferRecord>();
  }

  public TransferRecordImpl(Long id,
                            String owner,
                            Date startTime,
                            Date endTime,
                            int status,
                            String jobExecId)

  {

    m_id = id;
    m_owner = owner;
    m_startTime = startTime;
    m_endTime = endTime;
    m_status = status;
    m_jobExecId = jobExecId;
    m_idRecordMap = new HashMap<Long,FileTransferRecord>();

    m_fileTransferRecords = new ArrayList<FileTransferRecord>();
  }

  @Override
  public Long getId()
  {
    return m_id;
  }

  @Override
  public void setId(Long id)
  {

    m_id = id;
  }

  @Override
  public String getOwner()
  {
    return m_owner;
  }

  @Override
  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  @Override
  public Date getStartTime()
  {
    return m_startTime;
  }

  @Override
  public void setStartTime(Date startTime)
  {
    m_startTime = startTime;
  }

  @Override
  public Date getEndTime()
  {
    return m_endTime;
  }

  @Override
  public void setEndTime(Date endTime)
  {
    m_endTime = endTime;
  }

  @Override
  public int getStatus()
  {
    return m_status;
  }

  @Override
  public void setStatus(int status)
  {
    m_status = status;
  }

  @Override
  public String getJobExecId()
  {
    return m_jobExecId;
  }

  @Override
  public void setJobExecId(String jobExecId)
  {
    m_jobExecId = jobExecId;
  }

  @Override
  public List<FileTransferRecord> getFileTransferRecords()
  {
    return m_fileTransferRecords;
  }


  /**
   * The temporary id is the map size before the put, so the first record gets 0 and the second
   * gets 1. The record is stored under that id, appended to the list and given the id through
   * setTempId.
   */
  public long addFileTransferRecord(FileTransferRecord ftr)
  {
    //create a TEMP Id
    long newTempId = m_idRecordMap.size(); // this logic may have increamenting issue 
    m_idRecordMap.put(newTempId, ftr);
    m_fileTransferRecords.add(ftr);
    ftr.setTempId(newTempId);
    return newTempId;
  }
  @Override
  public Set<String> getTotalTargets()
  {

    Set<String> dests = new HashSet<String>();
    for(FileTransferRecord ft :getFileTransferRecords()) {
      // Only CACHETOTARGET and SWLIBTOTARGET records are counted. The set collapses repeats, so
      // two records with name db1 and type t yield the single entry db1:t.
      if(FileTransferType.CACHETOTARGET.getCode() != ft.getFileTransferType() &&
         FileTransferType.SWLIBTOTARGET.getCode() != ft.getFileTransferType())
        continue;
      dests.add(ft.getDestTgtName() + TGT_NAME_TYPE_SEP+ ft.getDestTgtType());
    }
    return dests;
  }

  /**
   * Scans statuses in list order. The first record with status 0, 1 or 2 returns at once, status 4
   * only marks an error, and any other code is ignored. For statuses 3, 4, 3 the result is
   * Completed With Errors, and an empty list gives Completed Successfully.
   */
  public String getStatusTemporary()
  {
    boolean hasErrors = false;
    for(FileTransferRecord ft :getFileTransferRecords()) {
      switch(ft.getStatus()) {
      case 0:
      case 1:
      case 2:
        // any file transfer still pending means the whole transfer is in progress
        return "In Progress";
      case 4:
        hasErrors = true;
        break;
      }
    }
    // no file transfer is pending any more
    if(!hasErrors)
      return "Completed Successfully";
    return "Completed With Errors"; // complete with errors
  }

}
