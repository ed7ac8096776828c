/*
 * Holds page state for one tablespace operation (encrypt, decrypt, rekey or finish) with optional
 * scheduling: the tablespace, header and privilege messages, schedule and job details, and the
 * hour, minute and second choices for a time picker. resetObject returns the fields to their
 * initial values so one instance can be reused across operations. The constructor and resetObject
 * both rebuild the time lists through resetTime. The no-argument operation setters only raise
 * their own flag, so clearing earlier flags relies on resetObject or the boolean setters.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel.tablespace;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobInfo;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.ScheduleInfo;

public class TablespaceOperationPageModel
{

  /**
   * Starts as an empty DBTablespace rather than null, and resetObject replaces it with a fresh
   * one.
   */
  private DBTablespace tablespace = new DBTablespace();
  private String auxillaryFileName;
  private String immediateHeader;
  private String scheduleHeader;
  private String insufficientSchedulePrivMsg;
  private String insufficientModifyScheduleMsg;
  private String runOrStop;
  /**
   * disableImmediate false and schedulable true are the defaults that resetObject restores.
   */
  private boolean disableImmediate = false;
  private boolean schedulable = true;

  private boolean scheduleExist = false;
  private boolean scheduleOption = false;
  private ScheduleInfo scheduleInfo;

  private boolean keep = false;

  // jobInfo related
  private boolean selectDataFilesOption = false;
  /**
   * Null until set; resetObject clears it together with scheduleInfo.
   */
  private JobInfo jobInfo;

  private List<String> hrsList;
  private List<String> minsList;
  private List<String> secsList;

  private boolean tsEncryptOperation = false;
  private boolean tsDecryptOperation = false;
  private boolean tsRekeyOperation = false;
  private boolean tsFinishOperation = false;
  private String tsOperationInfo = "";

  private boolean offlineOperation = false;

  /**
   * The offline and online task flags are independent booleans; nothing here stops both from being
   * true.
   */
  private boolean offlineTSTask = false;
  private boolean onlineTSTask = false;

  /**
   * Builds the time lists at construction, so their getters never return null before resetObject
   * is called.
   */
  public TablespaceOperationPageModel()
  {
    resetTime();
  }

  /**
   * Restores the same values as the field initializers. The time lists are rebuilt by resetTime as
   * new lists, so any list handed out earlier keeps its old contents.
   */
  public void resetObject()
  {
    tablespace = new DBTablespace();
    tsEncryptOperation = false;
    tsDecryptOperation = false;
    tsRekeyOperation = false;
    tsFinishOperation = false;

    auxillaryFileName = null;
    immediateHeader = null;
    scheduleHeader = null;
    insufficientSchedulePrivMsg = null;
    insufficientModifyScheduleMsg = null;
    runOrStop = null;
    disableImmediate = false;
    schedulable = true;

    scheduleExist = false;
    scheduleOption = false;
    scheduleInfo = null;

    keep = false;

    // jobInfo related
    selectDataFilesOption = false;
    jobInfo = null;

    offlineOperation = false;

    offlineTSTask = false;
    onlineTSTask = false;

    resetTime();
  }

  public void setSelectDataFilesOption(boolean selectDataFilesOption)
  {
    this.selectDataFilesOption = selectDataFilesOption;
  }

  public boolean isSelectDataFilesOption()
  {
    return selectDataFilesOption;
  }

  public void setOnlineTSTask(boolean onlineTSTask)
  {
    this.onlineTSTask = onlineTSTask;
  }

  public boolean isOnlineTSTask()
  {
    return onlineTSTask;
  }

  public void setOfflineTSTask(boolean offlineTSTask)
  {
    this.offlineTSTask = offlineTSTask;
  }

  public boolean isOfflineTSTask()
  {
    return offlineTSTask;
  }

  public void setOfflineOperation(boolean offlineOperation)
  {
    this.offlineOperation = offlineOperation;
  }

  public boolean isOfflineOperation()
  {
    return offlineOperation;
  }

  public void setTablespace(DBTablespace tablespace)
  {
    this.tablespace = tablespace;
  }

  public DBTablespace getTablespace()
  {
    return tablespace;
  }

  public void setAuxillaryFileName(String auxillaryFileName)
  {
    this.auxillaryFileName = auxillaryFileName;
  }

  public String getAuxillaryFileName()
  {
    return auxillaryFileName;
  }

  public void setImmediateHeader(String immediateHeader)
  {
    this.immediateHeader = immediateHeader;
  }

  public String getImmediateHeader()
  {
    return immediateHeader;
  }

  public void setScheduleHeader(String scheduleHeader)
  {
    this.scheduleHeader = scheduleHeader;
  }

  public String getScheduleHeader()
  {
    return scheduleHeader;
  }

  public void setInsufficientSchedulePrivMsg(String insufficientSchedulePrivMsg)
  {
    this.insufficientSchedulePrivMsg = insufficientSchedulePrivMsg;
  }

  public String getInsufficientSchedulePrivMsg()
  {
    return insufficientSchedulePrivMsg;
  }

  public void setInsufficientModifyScheduleMsg(
          String insufficientModifyScheduleMsg)
  {
    this.insufficientModifyScheduleMsg = insufficientModifyScheduleMsg;
  }

  public String getInsufficientModifyScheduleMsg()
  {
    return insufficientModifyScheduleMsg;
  }

  public void setRunOrStop(String runOrStop)
  {
    this.runOrStop = runOrStop;
  }

  public String getRunOrStop()
  {
    return runOrStop;
  }

  public void setDisableImmediate(boolean disableImmediate)
  {
    this.disableImmediate = disableImmediate;
  }

  public boolean isDisableImmediate()
  {
    return disableImmediate;
  }

  public void setSchedulable(boolean schedulable)
  {
    this.schedulable = schedulable;
  }

  public boolean isSchedulable()
  {
    return schedulable;
  }

  public void setScheduleExist(boolean scheduleExist)
  {
    this.scheduleExist = scheduleExist;
  }

  public boolean isScheduleExist()
  {
    return scheduleExist;
  }

  public void setScheduleOption(boolean scheduleOption)
  {
    this.scheduleOption = scheduleOption;
  }

  public boolean isScheduleOption()
  {
    return scheduleOption;
  }

  public void setScheduleInfo(ScheduleInfo scheduleInfo)
  {
    this.scheduleInfo = scheduleInfo;
  }

  public ScheduleInfo getScheduleInfo()
  {
    return scheduleInfo;
  }

  public void setJobInfo(JobInfo jobInfo)
  {
    this.jobInfo = jobInfo;
  }

  public JobInfo getJobInfo()
  {
    return jobInfo;
  }

  /**
   * These setters replace the lists wholesale, and the next resetTime discards any list set here.
   */
  public void setHrsList(List<String> hrsList)
  {
    this.hrsList = hrsList;
  }

  public List<String> getHrsList()
  {
    return hrsList;
  }

  public void setMinsList(List<String> minsList)
  {
    this.minsList = minsList;
  }

  public List<String> getMinsList()
  {
    return minsList;
  }

  public void setSecsList(List<String> secsList)
  {
    this.secsList = secsList;
  }

  public List<String> getSecsList()
  {
    return secsList;
  }

  /**
   * Builds fresh lists on each call: hours "0" to "23" without padding (24 entries), and minutes
   * and seconds "00" to "59" (60 entries each), padded to two digits.
   */
  public void resetTime()
  {
    hrsList = new ArrayList<String>();
    minsList = new ArrayList<String>();
    secsList = new ArrayList<String>();

    for (int i = 0; i < 24; i++)
    {
      hrsList.add(String.valueOf(i));
    }

    for (int i = 0; i < 60; i++)
    {
      // Values below 10 get a leading zero: i = 7 gives "07", and i = 42 gives "42".
      if (i < 10)
      {
        minsList.add("0" + String.valueOf(i));
      }
      else
      {
        minsList.add(String.valueOf(i));
      }
    }

    for (int i = 0; i < 60; i++)
    {
      if (i < 10)
      {
        secsList.add("0" + String.valueOf(i));
      }
      else
      {
        secsList.add(String.valueOf(i));
      }

    }
  }

  public void setTsEncryptOperation(boolean tsEncryptOperation)
  {
    this.tsEncryptOperation = tsEncryptOperation;
  }

  public boolean isTsEncryptOperation()
  {
    return tsEncryptOperation;
  }

  public void setTsDecryptOperation(boolean tsDecryptOperation)
  {
    this.tsDecryptOperation = tsDecryptOperation;
  }

  public boolean isTsDecryptOperation()
  {
    return tsDecryptOperation;
  }

  public void setTsRekeyOperation(boolean tsRekeyOperation)
  {
    this.tsRekeyOperation = tsRekeyOperation;
  }

  public boolean isTsRekeyOperation()
  {
    return tsRekeyOperation;
  }

  public void setTsFinishOperation(boolean tsFinishOperation)
  {
    this.tsFinishOperation = tsFinishOperation;
  }

  public boolean isTsFinishOperation()
  {
    return tsFinishOperation;
  }

  /**
   * Raises only the decrypt flag and leaves the other operation flags as they are, so call
   * resetObject first when switching operations.
   */
  public void setDecryptionOperation()
  {
    tsDecryptOperation = true;
  }

  /**
   * Same one-way behaviour: only the encrypt flag is raised and nothing is cleared.
   */
  public void setEncryptionOperation()
  {
    tsEncryptOperation = true;
  }

  /**
   * Raises only the rekey flag; earlier operation flags stay set until reset.
   */
  public void setRekeyOperation()
  {
    tsRekeyOperation = true;
  }

  /**
   * Raises only the finish flag; resetObject or setTsFinishOperation(false) is needed to lower it
   * again.
   */
  public void setTSFinishOperation()
  {
    tsFinishOperation = true;
  }

  public void setKeep(boolean keep)
  {
    this.keep = keep;
  }

  public boolean isKeep()
  {
    return keep;
  }
}
