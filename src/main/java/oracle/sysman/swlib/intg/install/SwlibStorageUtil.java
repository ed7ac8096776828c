/*
 * Checks during install or upgrade whether the software library upload locations recorded in the
 * repository can be used from this host. Locations come from two queries, OMS shared locations and
 * agent locations on the given host, both limited to status 0, and getMap turns each result into a
 * map from name to base path. getUploadStorageLocationStatus probes every path with isAccessible,
 * which writes, reads back and deletes a file and then creates and removes a subdirectory.
 * Problems go through log, which records each message in the repository and in the given Logger.
 */
package oracle.sysman.swlib.intg.install;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;

public class SwlibStorageUtil
{
  /**
   * Returns one row of name, base path and error message for each location that fails the probe,
   * so an empty array means every location passed. OMS locations come before agent locations, but
   * order within each group follows HashMap iteration.
   */
  public static String[][] getUploadStorageLocationStatus(Connection conn, String currentOMSHostName, Logger logger) throws Exception
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<String[]> workingList = new ArrayList<String[]>();
    Map<String,String> omsMap = getOMSLibLocations(conn, logger);
    Map<String,String> agtMap = getAgentLibLocations(currentOMSHostName, conn, logger);

    for(String omsLocName: omsMap.keySet())
    {
      String omsLocPath = omsMap.get(omsLocName);   
      String errMsg = isAccessible(omsLocPath, conn, logger);
      if(errMsg != null)
      {
        String[] row = new String[3];
        row[0] = omsLocName;
        row[1] = omsLocPath;
        row[2] = errMsg;
        workingList.add(row);
      }
    }
    
    for(String agtLocName: agtMap.keySet())
    {
      String agtLocPath = agtMap.get(agtLocName);
      String errMsg = isAccessible(agtLocPath, conn, logger);
      if(errMsg != null)
      {
        String[] row = new String[3];
        row[0] = agtLocName;
        row[1] = agtLocPath;
        row[2] = errMsg;
        workingList.add(row);
      }
    }
    String[][] result = new String[workingList.size()][3];
    workingList.toArray(result);
    return result;
  }
  
  /**
   * Reads the NAME and BASE_PATH columns of every remaining row; a repeated name keeps the path
   * from the last row read.
   */
  private static Map<String,String> getMap(ResultSet rs) throws Exception
  {
    Map<String,String> map = new HashMap<String,String>();
    while(rs.next())
    {
      String name = rs.getString("NAME");
      String path = rs.getString("BASE_PATH");
      map.put(name, path);
    }
    return map;
  }
  
  /**
   * Lists every active OMS and agent location as a row of name and base path without touching the
   * file system.
   */
  public static String[][] getUploadStorageLocations(Connection conn, String currentOMSHostName, Logger logger) throws Exception
  {
    List<String[]> workingList = new ArrayList<String[]>();
    Map<String,String> omsMap = getOMSLibLocations(conn, logger);
    Map<String,String> agtMap = getAgentLibLocations(currentOMSHostName, conn, logger);

    for(String omsLocName: omsMap.keySet())
    {
      String omsLocPath = omsMap.get(omsLocName);   
      String[] row = new String[2];
      row[0] = omsLocName;
      row[1] = omsLocPath;
      workingList.add(row);
    }
    for(String agtLocName: agtMap.keySet())
    {
      String agtLocPath = agtMap.get(agtLocName);
      String[] row = new String[2];
      row[0] = agtLocName;
      row[1] = agtLocPath;
      workingList.add(row);
    }
    String[][] result = new String[workingList.size()][2];
    workingList.toArray(result);
    return result;
  }
  
  private static Map<String,String> getOMSLibLocations(Connection conn, Logger logger) throws Exception
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String,String> omsMap = null; 
    try
    {
      String omsSql = "select name, base_path from em_swlib_oms_locations where status = ?";
      ps = conn.prepareStatement(omsSql);
      ps.setInt(1, 0);
      rs = ps.executeQuery();
      omsMap = getMap(rs);
    }
    catch(Exception e)
    {
      // The failure is logged to the repository through the same connection and then rethrown
      // unchanged; the finally block still closes the result set and statement.
      log(conn, "Could not get OMS Shared locations. Cause : " + e.getMessage(), logger, Level.SEVERE, e);
      throw (e);
    }
    finally
    {
      close(rs, ps, logger);
    }
    return omsMap;
  }
  
  private static Map<String,String> getAgentLibLocations(String currentOMSHostName, Connection conn, Logger logger)throws Exception
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String,String> agtMap = null; 
    try
    {
      String agtSql = "select name, base_path from em_swlib_agt_locations where status = ? and host = ?";
      ps = conn.prepareStatement(agtSql);
      ps.setInt(1, 0);
      // Only agent locations whose host column exactly equals the given OMS host name are
      // returned.
      ps.setString(2, currentOMSHostName);
      rs = ps.executeQuery();
      agtMap = getMap(rs);
    }
    catch(Exception e)
    {
      log(conn, "Could not get OMS Agent locations. Cause : " + e.getMessage(), logger, Level.SEVERE, e);
      throw (e);
    }
    finally
    {
      close(rs, ps, logger);
    }
    return agtMap;
  }
  
  /**
   * Returns null when the directory passes every step, otherwise the message for the first failing
   * step. The temp file is named by the current time in milliseconds. Its content is written with
   * the default charset and read back as UTF-8, which agree here because the text is plain ASCII.
   */
  private static String isAccessible(String path, Connection conn, Logger logger)
  {
    String fileContent = "temp file content for install/upgrade";
    boolean result = false;

    String tempFilePath = null;
    FileInputStream fis = null;

    String readOutput = null;
    try
    {
      tempFilePath = createLocalTempFile(path, fileContent);
    }catch(Exception e)
    {
      String msg = "Could not create file in " + path ;
      log(conn, msg, logger, Level.SEVERE, e);
      return msg;
    }
    
    try
    {
      fis = new FileInputStream(tempFilePath);
      readOutput = getSyncOutput(new InputStreamReader(fis,"UTF8"));
    }catch(Exception e)
    {
      String msg = "Could not create file in " + path ;
      log(conn, msg, logger, Level.SEVERE, e);
      return msg;
    }finally
    {
      if(fis != null)
      {
        try
        {
          fis.close();
        }catch(IOException e)
        {
          // nothing more to do if the stream cannot be closed
        }
      }
    }
    
    // getSyncOutput ends every line with a newline, so the read-back text is the content plus
    // "\n"; a prefix test is used instead of equality for that reason.
    if(!readOutput.startsWith(fileContent))
    {
      String msg = "Wrote \"" +  fileContent + "\" in file "+ tempFilePath + ", but got \"" + readOutput + "\" when reading back" ;
      log(conn, msg, logger, Level.SEVERE, null);
      // The mismatching file is removed here because the return skips the normal delete step
      // below.
      new File(tempFilePath).delete();
      return msg;
    }
    
    try
    {
      deleteLocalTempFile(tempFilePath);
    }catch(Exception e)
    {
      String msg = "Could not delete temporary file "+ tempFilePath ;
      log(conn, msg, logger, Level.SEVERE, null);
      return msg;
    }
    
    // file I/O successful, now test if we can create directory in the directory
    try
    {
      mkdirInDir(path);
    }catch(Exception e)
    {
      String msg = "Could not create directory in " + path ;
      log(conn, msg, logger, Level.SEVERE, e);
      return msg;
    }
    
    return null;
  }
  
  private static void printLog(String msg, Logger logger, Level level, Throwable e)
  {
    if(e != null)
      logger.log(level, msg, e);
    else
      logger.log(level, msg);
  }

  /**
   * The repository write uses the category swlib.storage. If it fails, that failure is logged
   * locally, and the original message is still written to the Logger with its level and cause.
   */
  private static void log(Connection conn, String msg, Logger logger, Level level, Throwable e)
  {
    String sql = "BEGIN mgmt_swlib.log_message(?, ?); END;";
    OracleCallableStatement cs = null;
    String filesetGUID = null;

    try
    {
      cs = (OracleCallableStatement)conn.prepareCall(sql);
      cs.setString(1, "swlib.storage");
      cs.setString(2, msg);
      cs.execute();
    }
    catch(Exception ex)
    {
      printLog("Error logging to repository. Cause : " + ex.getMessage(), logger, Level.SEVERE, ex);
    }finally
    {
      close(null, cs, logger);
    }
    printLog(msg, logger, level, e);
  }
  
  private static void mkdirInDir(String path) throws Exception
  {
    String dirPath = path + System.getProperty("file.separator") + (new Date()).getTime();
    File file = new File(dirPath);
    // A failed mkdir throws; the result of delete is ignored.
    if(!file.mkdir())
      throw new IOException("Could not create directory " + dirPath);
    file.delete();
  }
  
  private static String createLocalTempFile(String dirLoc, String fileContent) throws IOException
  {
    String filepath = dirLoc + System.getProperty("file.separator") + (new Date()).getTime();
    // Opening the FileOutputStream creates the file or truncates one of the same name; the stream
    // is closed even if the write fails.
    OutputStream os = new BufferedOutputStream(new FileOutputStream(filepath));
    try
    {
      os.write(fileContent.getBytes());
      os.flush();
    }
    finally
    {
      os.close();
    }
    return filepath;
  }
  
  private static void deleteLocalTempFile(String filepath) throws Exception
  {
    File f = new File(filepath);
    f.delete();
  }
  
  /**
   * Closes each resource on its own, so a failure on the result set does not stop the statement
   * from being closed. Failures are logged, never thrown, and either argument may be null.
   */
  static void close(ResultSet rs, PreparedStatement ps, Logger logger)
  {    
    if(rs != null)
    { 
      try
      {
        rs.close();
      }catch(Exception e)
      {
        printLog("Could not close result set. Cause : " + e.getMessage(), logger, Level.SEVERE, e);
      }
    }
    
    if(ps != null)
    { 
      try
      {
        ps.close();
      }catch(Exception e)
      {
        printLog("Could not close prepared statement. Cause : " + e.getMessage(), logger, Level.SEVERE, e);
      }
    }
  }
  
  private static String getSyncOutput(Reader reader) throws Exception
  {
    BufferedReader br = new BufferedReader(reader);
    // The cap is 50 * 1024 * 1024 = 52,428,800 characters, counting the added newlines. Going past
    // it throws instead of returning partial text.
    final int MAX_SYNC_OUTPUT = 50 * 1024*1024;
    StringBuffer s = new StringBuffer();
    String line = null;
    while ((line = br.readLine()) != null)
    {
      s.append(line);
      s.append("\n");
      if(s.length() > MAX_SYNC_OUTPUT)
        throw new Exception("Output too large");
    }
    return s.toString();
  }
  
}
