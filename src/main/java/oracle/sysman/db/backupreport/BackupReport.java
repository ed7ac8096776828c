/*
 * Wraps one row of backup report data, held as a positional string array, and exposes each column
 * through a getter that reads a fixed index. Raw status text is mapped to a key name through a
 * static table. While that mapped status starts with RUNNING, most size, type and target getters
 * return a placeholder instead of the column. Start times are parsed with the row's own date
 * format and can be truncated to midnight through a shared, synchronized formatter.
 */
package oracle.sysman.db.backupreport;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;

public class BackupReport
{
  private String[] data;
  private SimpleDateFormat df;

  private static final String DATA_NOT_AVAILABLE = "...";
  
  public BackupReport(String[] data,SimpleDateFormat df)
  {
    this.data=data;
    this.df=df;
  }

  public String[] getData()
  {
    return data;
  }

  /**
   * Maps a column name to its array index, covering only indices 0 to 8; getIndex answers -1 for
   * any other name.
   */
  private static Map<String, Integer> map = new HashMap();
  private static final Map<String, String> smap;
  /**
   * SimpleDateFormat is not thread-safe, so every use goes through formatDate, which locks on this
   * shared instance.
   */
  private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static final String RECOVERY_APPLIANCE="Recovery Appliance";
  private static Logger LOGGER = Logger.getLogger(BackupReport.class);

  private static String formatDate(Date d)
  {
    synchronized (format)
    {
      return format.format(d);
    }
  }

  static
  {
    map.put("backupName", Integer.valueOf(0));
    map.put("status", Integer.valueOf(1));
    map.put("startTime", Integer.valueOf(2));
    map.put("timeTaken", Integer.valueOf(3));
    map.put("command", Integer.valueOf(4));
    map.put("type", Integer.valueOf(5));
    map.put("inputSize", Integer.valueOf(6));
    map.put("outputSize", Integer.valueOf(7));
    map.put("outputRate", Integer.valueOf(8));
    
    // Maps raw status text to the key name that getStatus returns; for example COMPLETED becomes
    // COMPLETED_N and RUNNING WITH ERRORS becomes RUNNING_WITH_ERRORS.
    smap = new HashMap();
    smap.put("COMPLETED", "COMPLETED_N");
    smap.put("COMPLETED WITH WARNINGS", "COMPLETED_WITH_WARNINGS");
    smap.put("COMPLETED WITH ERRORS", "COMPLETED_WITH_ERRORS");
    smap.put("COMPLETED_BUT_JOB_FAILED", "COMPLETED_BUT_JOB_FAILED");
    smap.put("RUNNING", "RUNNING");
    smap.put("RUNNING WITH WARNINGS", "RUNNING_WITH_WARNINGS");
    smap.put("RUNNING WITH ERRORS", "RUNNING_WITH_ERRORS");
    smap.put("FAILED", "FAILED");
    smap.put("UNKNOWN", "UNKNOWN");      
  }

  public static int getIndex(String column)
  {
    return map.containsKey(column) ? map.get(column).intValue() : -1;
  }

  public String getBackupName()
  {
    return data[0];
  }

  private boolean isStatusRunning()
  {
	// Tests the mapped status, so RUNNING, RUNNING_WITH_WARNINGS and RUNNING_WITH_ERRORS all
	// count, while an unmapped raw value becomes UNKNOWN and does not.
	if (this.getStatus().matches("RUNNING(.*)"))
		return true;
	return false;
  }
  
  public String getStatus()
  {
    // A null, empty or unlisted raw value yields UNKNOWN rather than the raw text.
    if ((data[1] != null) && (!data[1].isEmpty()) && (smap.containsKey(data[1])))
    {
      return smap.get(data[1]);
    }
    return "UNKNOWN";
  }
  
  public String getStatusIcon()
  {
    // Passes the raw column value, not the mapped key name.
    return BackupReportUiUtil.getStatus(data[1]);
  }

  public Date getStartTime()
  {
    try
    {
      // Any parse failure, including a missing value, falls back to the current time instead of
      // throwing.
      return df.parse(data[2]);
    }
    catch(Exception e)
    {
    }
    return new Date();
  }
  
  public String getCommand()
  {
    return data[4];
  }

  public String getType()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[5];
  }
  
  public String getTimeTaken()
  {
    return data[3];
  }

  public Date getStartDate()
  {
    try
    {
      Date d=getStartTime();
      // Clears hours, minutes and seconds in the local time zone; milliseconds are dropped when
      // the value is formatted, so 14:37:52.250 becomes 00:00:00.000 in the returned Timestamp.
      d.setHours(0);
      d.setMinutes(0);
      d.setSeconds(0);
      Timestamp ts= Timestamp.valueOf(formatDate(d));
      LOGGER.fine(getBackupName()+ ": Time :"+ts.getTime());
      return ts;
    }
    catch(Exception e)
    {
    }
    return new Date();
  }
  
  public String getStartDate2()
  {
    try
    {
      Date d=getStartTime();
      d.setHours(0);
      d.setMinutes(0);
      d.setSeconds(0);
      String s=formatDate(d);
      LOGGER.fine(getBackupName()+ ": Date Time :"+d.getTime());
      return s;
    }
    catch(Exception e)
    {
    }
    // The fallback is the current time formatted as is, not truncated to midnight.
    return formatDate(new Date());
  }

  public String getDateFormat()
  {
	    return data[2];
  }

  public double getInputSize()
  {
    // A null or non-numeric column throws from Double.parseDouble to the caller, whereas the
    // String variants below return the raw text.
    return Double.parseDouble(data[6]);
  }

  public double getOutputSize()
  {
    return Double.parseDouble(data[7]);
  }

  public double getOutputRate()
  {
    return Double.parseDouble(data[8]);
  }

  public String getInputSizeString()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[6];
  }

  public String getOutputSizeString()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[7];
  }

  public String getOutputRateString()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[8];
  }
  
  /**
   * Turns a count column into a flag. The result is 0 when the count is blank, when the raw type
   * is not Recovery Appliance, or when the text is not an integer. Otherwise it is the placeholder
   * while running, else 1 for a positive count; a count of 3 on a completed Recovery Appliance row
   * gives 1.
   */
  private String getEnabled(String string)
  {
	if(string == null || string.trim().isEmpty())
		return "0";
    // Reads the raw type, since getType returns the placeholder while running.
    if (!RECOVERY_APPLIANCE.equals(data[5]))
        return "0";
		
	try
	{
		int count=Integer.parseInt(string.trim());
		return isStatusRunning() ? DATA_NOT_AVAILABLE : count > 0 ? "1" : "0";
	}
	catch(Exception e)
	{
	}
	return "0";	
  }
  
  public String getVirtual()
  {
    // Columns 10 to 12 hold the counts that getEnabled turns into flags.
    return getEnabled(data[10]);
  }
  
  public String getTape()
  {
    return getEnabled(data[11]);
  }

  public String getReplication()
  {
    return getEnabled(data[12]);
  }
  
  public String getUrl()
  {
    return data[14];
  }

  public String getTargetName()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[15];
  }

  public String getTargetType()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[16];
  }

  public String getJob()
  {
    return data[17];
  }

  public String getEmJob()
  {
    return data[18];
  }

  public String getArcloud()
  {
    return data[13];
  }

  public String getInputSizeFMT()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[19];
  }

  public String getOutputSizeFMT()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[20];
  }

  public String getOutputRateFMT()
  {
    return isStatusRunning() ? DATA_NOT_AVAILABLE : data[21];
  }
  
  public String getDataSource()
  {
    return data[22];
  }
  
  /**
   * Set from outside; no method of this class reads it.
   */
  private boolean iconEnabled;

  public void setIconEnabled(boolean iconEnabled)
  {
    this.iconEnabled = iconEnabled;
  }

  public boolean getIconEnabled()
  {
    return this.iconEnabled;
  }
}
