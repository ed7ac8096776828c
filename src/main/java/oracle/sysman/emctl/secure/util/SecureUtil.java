/*
 * Copies a file byte for byte to a given or timestamped backup path, rewrites a file in place so
 * that each line containing a substring becomes a replacement line, and finds a substring without
 * regard to case. The methods are static and share no state. Each one works only on its arguments
 * and the file system. The class also holds status-code constants and file-name constants.
 */
package oracle.sysman.emctl.secure.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Category;

public class SecureUtil
{
  private static final Category s_log          = Category.getInstance("emctl.secure.oms.SecureUtil");

  public static final int       SYSMAN_PWD_VALID= 0;
  public static final int       SYSMAN_PWD_INVALID= 1;
  public static final int       FAILED_TO_CONTACT_REPOS= 2;

  public static final int EMKEY_STATUS_OK = 0;
  public static final int EMKEY_STATUS_UNSECURE = 1;
  public static final int EMKEY_STATUS_IN_REPOS = 2;
  public static final int EMKEY_STATUS_ERROR = 3;
  public static final int EMKEY_STATUS_FATAL = 4;




  public static final String       EMOMS_PROP        = "emoms.properties";
  public static final String       JDBC_THIN         = "jdbc:oracle:thin:@";
  public static final String       LOGNAME           = "secure.log";

  private static final  int MAX_TRIES =6;
  private static final  int SLEEP_TIME =5;
 
  /**
   * Passes a null backup path, so the backup name is built from the current time.
   */
  public static String createBackup(String srcFileLoc) throws IOException
  {
    return createBackup(srcFileLoc, null);
  }

  public static String createBackup(String srcFileLoc, String bakFileLoc) throws IOException
  {
    File srcFile = null;
    File bakFile = null;
    FileInputStream in = null;
    FileOutputStream out = null;
    byte buf[] = new byte[1024];

    try
    {
      //Create the backup file name if parameter is null
      String pattern = "yyyy_MM_dd_hh_mm_ss";
      SimpleDateFormat df = new SimpleDateFormat(pattern);
      Date currDate = new Date();
      // The source path gets a dot and the formatted time appended. For example, "a.txt" becomes
      // "a.txt." followed by year, month, day, hour, minute and second, joined by underscores.
      if (bakFileLoc == null)
      {
        bakFileLoc = srcFileLoc+'.'+df.format(currDate);
      }

      srcFile = new File(srcFileLoc);
      bakFile = new File(bakFileLoc);

      in = new FileInputStream(srcFile);
      // Opening the output stream truncates any existing file at the backup path.
      out = new FileOutputStream(bakFile);
      int len;

      // The file is copied in chunks of up to 1024 bytes. read returns -1 at end of file, which
      // ends the loop.
      while ((len = in.read(buf)) > 0)
      {
        out.write(buf, 0, len);
      }
      out.flush();
    }
    finally
    {
      // Each stream is checked for null because opening it may have failed. Close errors are
      // ignored, so an exception from opening or copying is the one the caller sees.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException ioe)
        {
        }
      }

      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException ioe)
        {
        }
      }
    }

    // Returns the path actually written, which the caller needs when the name was generated.
    return bakFileLoc;
  }

 
  /**
   * Replaces each whole line of the file that contains srcStr with the line destStr.
   */
  public static void replaceLine(String fileLoc, String srcStr, String destStr) throws IOException
  {
    // Reads the whole file into memory, then overwrites it in place. Both the read and the write
    // use the platform default charset.
    List<String> lines = Files.readAllLines(Paths.get(fileLoc), Charset.defaultCharset());
    List<String> result = new ArrayList<String>(lines.size());
    // The match is case-sensitive. An empty srcStr is found in every line, so every line becomes
    // destStr.
    for (String line : lines)
      result.add(line.indexOf(srcStr) != -1 ? destStr : line);
    Files.write(Paths.get(fileLoc), result, Charset.defaultCharset());
  }

  /**
   * The index of the first occurrence of searchStr in sourceStr, ignoring case; -1 when there is
   * none or either is null.
   */
  public static int indexOfIgnoreCase(String sourceStr, String searchStr)
  {
    if ((sourceStr == null) || (searchStr == null))
      return -1;
    // If searchStr is longer than sourceStr, the bound is negative, the loop is skipped and -1 is
    // returned. An empty searchStr matches at 0. For example, "Hello" and "LL" checks i from 0 to
    // 3 and returns 2.
    for (int i = 0; i <= sourceStr.length() - searchStr.length(); i++)
    {
      if (sourceStr.regionMatches(true, i, searchStr, 0, searchStr.length()))
        return i;
    }
    return -1;
  }
}
