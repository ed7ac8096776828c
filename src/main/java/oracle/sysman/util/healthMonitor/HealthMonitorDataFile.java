/*
 * Keeps a log of restart entries in the text file em.restart under the sysman log directory,
 * shared by all three static operations through one File. createNewRestartEntry appends one UTF-8
 * line per call, holding the current time in milliseconds and a reason joined by "#", and writes
 * only while it holds a file lock. readRestartEntryRecords parses each line back into a
 * RestartRecord, and clear removes the file so the next append starts a new log.
 */
package oracle.sysman.util.healthMonitor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class HealthMonitorDataFile
{
  /**
   * Resolved once, at class load, from ConfigManager.getSysmanDir(), giving
   * <sysmanDir>/log/em.restart.
   */
  private static File s_healthFile = 
  new File(ConfigManager.getSysmanDir() + File.separator + 
  	       "log" +  File.separator + 
  	       "em.restart");
  
	  private static final String FIELD_SEPERATOR  = "#";	  
	  private static Logger log = Logger.getLogger ( HealthMonitorDataFile.class.getName() );
  
  public HealthMonitorDataFile ()
  {
  }
  
  /**
   * Does nothing when the file is absent. Any exception is logged, not thrown, and both the stream
   * and the lock are let go in the finally block.
   */
  public static void clear()
  {
	FileLock        lock  	= null;
	FileOutputStream oStream = null;
	    try
	    {
	    	if(s_healthFile.exists())
	    	{
	    		// Opened in append mode so that opening the stream to obtain a channel does not
	    		// truncate the file.
	    		oStream = new FileOutputStream(s_healthFile,true);
	    		FileChannel channel = oStream.getChannel();
	    		lock = channel.tryLock();
	    		s_healthFile.delete();
	    	}
	    }
    catch(Exception ex)
    {
    	log.severe("Error while writing to clear the records",ex);
    }
    finally
    {
    	if(oStream != null)
    	{
    		try { oStream.close(); } catch (Exception e) {}
    	}
    	if(lock != null)
    	{
    		try { lock.release();  } catch (Exception e) {}
    	}
    }
  }
  
  /**
   * Returns one record per line, in file order, and an empty array for an empty file. It returns
   * null, not an empty array, when the file does not exist or when reading or parsing any line
   * fails; that error is logged.
   */
  public static RestartRecord[] readRestartEntryRecords()
  {
	  BufferedReader reader = null;
	  try
	  {
	      if(s_healthFile.exists())
	      {
	    	reader = new BufferedReader(new InputStreamReader(new FileInputStream(s_healthFile),"UTF-8"));
	        String record = reader.readLine();
	        ArrayList<RestartRecord> records = new ArrayList<RestartRecord>();
	          while (record != null)
	          {
	          	// Only the first "#" separates the fields; a line with no "#" throws on data[1].
	          	String []data = record.split("#", 2);
	          	// The constructor parses the first field as a long. A non-numeric prefix therefore
	          	// throws here, the catch below handles it, and the whole call returns null.
	          	RestartRecord restartRec = new RestartRecord(data[0],data[1]);
	          	records.add(restartRec);
	          	record  = reader.readLine();
	          }
	        // A zero-length array is passed so toArray allocates an array of the right size.
	        return records.toArray(new RestartRecord[0]);
	       }
	  }
	  catch(Exception ex)
	  {
	    	log.severe("Error while reading to restart file",ex);
	  }
	  finally
	  {
	  	if(reader != null)
	  	{
	  		try { reader.close(); } catch (Exception e) {}
	  	}
	  }
	  
    return null ;
  }
  
  /**
   * Create the new restart file entry
   * @param reason 
   */
  public static void createNewRestartEntry(String reason)
  {
    FileLock        lock  	= null;
	  BufferedWriter out    = null;
	  FileOutputStream oStream = null;
 		try
    {
      // Append mode keeps earlier entries and creates the file when it is missing.
      oStream = new FileOutputStream(s_healthFile,true);
      FileChannel channel = oStream.getChannel();

      // When another process holds the lock, the entry is silently dropped.
      lock = channel.tryLock();
      if(lock != null)
      {
      	// The time zone does not change getTimeInMillis, which is always epoch milliseconds. A
      	// reason of "a\nb" is written as "<millis>#a b", and a null reason is written as "null".
      	long  incidentTime = Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis();

        out = new BufferedWriter(new OutputStreamWriter(oStream,"UTF-8"));
        StringBuilder sb = new StringBuilder(100);
        // Line breaks in the reason are replaced with spaces so that each entry stays on one line.
        sb.append(String.valueOf(incidentTime)).append(FIELD_SEPERATOR)
          .append(String.valueOf(reason).replace('\r', ' ').replace('\n', ' '));
        out.write(sb.toString());
        out.newLine();
      }
    }
    catch(Exception ex)
    {
    	log.severe("Error while writing to restart file",ex);
    }
    finally
    {
    	// The writer is closed first so its buffered text reaches the file before the lock and the
    	// stream are let go. Exceptions from each close are ignored.
    	if(out != null)
    	{
    		try { out.close(); } catch (Exception e) {}
    	}
    	if(lock != null)
    	{
    		try { lock.release(); } catch (Exception e) {}
    	}
    	if(oStream != null)
    	{
    		try { oStream.close(); } catch (Exception e) {}
    	}
    }
  }
  
  /**
   * Holds one parsed line: when the restart happened and why.
   */
  public static class RestartRecord
  {
    private Calendar m_incidentOccuredAt = null;
    private String m_reason = ""; 
    
    /**
     * Package-private, so records come only from readRestartEntryRecords. Throws
     * NumberFormatException when the time field is not a decimal long.
     */
    RestartRecord(String incidentOccuredAt,String reason)
    {
      m_incidentOccuredAt = Calendar.getInstance(TimeZone.getDefault());
      m_incidentOccuredAt.setTimeInMillis(Long.parseLong(incidentOccuredAt));
      m_reason = reason;
    }

    /**
     * Builds a new Date on each call, so callers never receive the stored Calendar.
     */
    public  Date getIncidentOccuredAt()
    {
      return new Date(m_incidentOccuredAt.getTimeInMillis());
    }
    
    public String getReason()
    {
      return m_reason;
    }
  }
}
