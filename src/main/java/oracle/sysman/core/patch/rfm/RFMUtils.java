/*
 * Shared helpers for the refresh-from-support code. It looks up localized messages from a single
 * resource bundle and builds RFMException instances that carry a fresh random error code. It also
 * copies an uploaded stream into a temp file, checks the repository for another running refresh
 * job, and confirms that an uploaded catalog ZIP holds every XML file registered in the
 * repository. Every exception factory ends in the Object[]-argument overload, which places the
 * UUID first in the external arguments and at the front of the internal message.
 */
package oracle.sysman.core.patch.rfm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.rfm.ARUXMLInfo;
import oracle.sysman.emInternalSDK.core.patch.rfm.ARUXMLManager;
import oracle.sysman.emInternalSDK.core.patch.rfm.RFMException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RFMUtils
{
  private static Logger LOGGER = Logger.getLogger(RFMUtils.class);

  /**
   * Bundle name used by both getString overloads, so every key passed in must exist in this one
   * bundle.
   */
  public static final String DEFAULT_RFM_MSG = "oracle.sysman.core.patch.rfm.RFMMsg";

  public static String getString(String key, Object[] objs)
  {
    return PAUtils.getString(DEFAULT_RFM_MSG, key, objs);
  }

  public static String getString(String key)
  {
    return PAUtils.getString(DEFAULT_RFM_MSG, key);
  }

  /**
   * A non-null cause has its message passed as the one external argument after the error code.
   * This resolves to the String-cause overload, so a cause whose getMessage is null leaves only
   * the error code. A null cause also yields just the error code.
   */
  public static RFMException newRFMException(String externalMsgID, String internalMsg, Exception cause)
  {
    if (cause != null)
    {
      return newRFMException(externalMsgID, cause.getMessage(), internalMsg, cause);
    }
    else
    {
      return newRFMException(externalMsgID, new Object[0], internalMsg, null);
    }
  }

  /**
   * For example, externalMsgArgs {"a.zip"} become {uuid, "a.zip"}, and the internal message
   * becomes "uuid: " followed by internalMsg. Null or empty args give just {uuid}.
   */
  public static RFMException newRFMException(String externalMsgID, Object[] externalMsgArgs, String internalMsg, Exception cause)
  {
    // The same random code goes into both the external arguments and the internal message, so one
    // failure can be matched across what the user sees and what is logged.
    String errorCode = UUID.randomUUID().toString();

    if ((externalMsgArgs == null) || (externalMsgArgs.length <= 0))
    {
      return new RFMException(externalMsgID, new Object[]{errorCode}, errorCode + ": " + internalMsg, cause);
    }

    Object[] args = new Object[1 + externalMsgArgs.length];
    args[0] = errorCode;
    System.arraycopy(externalMsgArgs, 0, args, 1, externalMsgArgs.length);

    return new RFMException(externalMsgID, args, errorCode + ": " + internalMsg, cause);
  }

  /**
   * A null cause string drops to the error code alone; otherwise the string becomes the external
   * argument that follows the code.
   */
  public static RFMException newRFMException(String externalMsgID, String cause, String internalMsg, Exception causeException)
  {
    if (cause != null)
    {
      return newRFMException(externalMsgID, new Object[]{cause}, internalMsg, causeException);
    }
    else
    {
      return newRFMException(externalMsgID, new Object[0], internalMsg, causeException);
    }
  }

  public static RFMException newInvalidXMLRFMException(boolean isOnline, String causeMsgID)
  {
    return newInvalidXMLRFMException(isOnline, causeMsgID, null, null);
  }

  public static RFMException newInvalidXMLRFMException(boolean isOnline, String causeMsgID, Exception cause)
  {
    return newInvalidXMLRFMException(isOnline, causeMsgID, null, cause);
  }

  /**
   * The cause text is resolved from the bundle first, using arguments only when some are given.
   * isOnline then picks between two external IDs, and the resolved text is passed on as the single
   * external argument.
   */
  public static RFMException newInvalidXMLRFMException(boolean isOnline, String causeMsgID, Object[] causeMsgArgs, Exception cause)
  {
    String externalMsgID = null;
    String cause_str = null;

    if ((causeMsgArgs != null) && (causeMsgArgs.length > 0))
    {
      cause_str = getString(causeMsgID, causeMsgArgs);
    }
    else
    {
      cause_str = getString(causeMsgID);
    }

    if (isOnline)
    {
      externalMsgID = "INVALID_XML_FORMAT_ONLINE";
    }
    else
    {
      externalMsgID = "INVALID_XML_FORMAT_OFFLINE";
    }

    return newRFMException(externalMsgID, cause_str, "Invalid ARU XML format!", cause);
  }

  /**
   * The caller owns the returned file. The caller's stream is closed on the permission-failure
   * path and, through the buffered wrapper, after copying.
   */
  public static File saveFileInTempDirectory(InputStream is, String prefix, String suffix)
    throws RFMException
  {
    File tempFile = null;
    try
    {
      String tmpUploadDirectory = System.getProperty("java.io.tmpdir");
      File tmpDir = new File(tmpUploadDirectory);
      String tmpDirAbsolutePath = tmpDir.getAbsolutePath();
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("The system temp directory is " + tmpDirAbsolutePath);
      }
      // The stream must be closed here because the copy block below, whose finally closes it, is
      // never reached on this path.
      if (!tmpDir.canWrite())
      {
        try
        {
          is.close();
        }
        catch (IOException closeEx)
        {
          LOGGER.fine(closeEx.getMessage());
        }
        throw newRFMException("NO_WRITE_PERM_TO_TMP_DIR", new Object[]{tmpDirAbsolutePath}, "No write permission to the System Temp directory '" + tmpDirAbsolutePath + "'", null);
      }

      BufferedInputStream bufferedIn = null;
      FileOutputStream fileOut = null;
      try
      {
        bufferedIn = new BufferedInputStream(is);

        tempFile = File.createTempFile(prefix, suffix, tmpDir);
        fileOut = new FileOutputStream(tempFile);

        final int READ_SIZE = 10240;
        byte[] tempBuf = new byte[READ_SIZE];
        // read returns -1 at end of stream, and only bytesRead bytes are written. A short last
        // read therefore never writes stale bytes left in the buffer from an earlier pass.
        for (int bytesRead = bufferedIn.read(tempBuf, 0, READ_SIZE); bytesRead != -1; bytesRead = bufferedIn.read(tempBuf, 0, READ_SIZE)) 
        {
          fileOut.write(tempBuf, 0, bytesRead);
        }
      }
      finally
      {
        if (bufferedIn != null)
          bufferedIn.close();
        if (fileOut != null)
        {
          fileOut.close();
        }
      }
    }
    catch (IOException e)
    {
      // tempFile is still null if createTempFile itself failed. Otherwise the partly written file
      // is deleted before the error is rethrown.
      if (tempFile != null)
      {
        tempFile.delete();
      }
      throw newRFMException("UNEXPECTED_IO_EXCEPTION", "Unexpected IO exception", e);
    }

    return tempFile;
  }

  /**
   * Counts distinct job names of type RefreshFromMetalink whose execution summary has status 2.
   * Returns normally when the count is zero and throws otherwise. A SQLException is logged and
   * rethrown as REP_ACCESS_ERROR, and the statement and result set are closed in finally.
   */
  public static void checkIsRFMJobRunning(Connection conn)
    throws RFMException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String sqlString = "select count(distinct j.job_name) from mgmt_job j, mgmt_job_exec_summary s where s.job_id = j.job_id and j.job_type = 'RefreshFromMetalink' and s.status = 2";
    try
    {
      pStmt = conn.prepareStatement(sqlString);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        int num = rs.getInt(1);
        if (num == 0) {
          return;
        }
        // Any count above zero rejects, so the check passes only when no matching job is counted
        // at all.
        throw newRFMException("TWO_RFM_JOB_FAILED", "Only one instance of the RefreshFromMyOracleSupport job can be run at a time.", null);
      }
    }
    catch (SQLException e) {
      LOGGER.severe(e.getMessage(), e);
      throw newRFMException("REP_ACCESS_ERROR", "Unable to access the repository", e);
    }
    finally {
      JDBCUtil.close(pStmt, rs);
    }
  }

  /**
   * Builds a map from each registered XML name plus ".xml" to false, marks each name found among
   * the ZIP entries as true, then reports every name still false. For example, registered names a
   * and b with only a.xml in the archive throw CATALOG_FILE_LACK_ERROR listing b.xml.
   */
  public static void validateCatalogZipFile(Connection repConn, File file)
    throws RFMException
  {
    ZipInputStream zis = null;
    try
    {
      ARUXMLManager aruXMLManager = ARUXMLManager.instance(repConn);
      List<ARUXMLInfo> aruXMLInfos = aruXMLManager.getARUXMLInfos();

      HashMap<String, Boolean> allXMLFiles = new HashMap();
      Iterator ite = aruXMLInfos.iterator();
      while (ite.hasNext())
      {
        ARUXMLInfo curXMLInfo = (ARUXMLInfo)ite.next();
        String xmlName = curXMLInfo.getName();
        allXMLFiles.put(xmlName + ".xml", Boolean.valueOf(false));
      }

      // With no registered XML infos the file is never opened and the map stays empty, so the
      // method returns without checking that the file is a ZIP.
      if ((aruXMLInfos != null) && (!aruXMLInfos.isEmpty()))
      {
        zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));

        ZipEntry entry = zis.getNextEntry();
        boolean isZip = false;
        while (entry != null)
        {
          // getNextEntry yields null at once for input with no entries, which leaves isZip false
          // and triggers UNVALID_CATALOG_FILE.
          isZip = true;
          String zEntName = entry.getName();
          // The match is on the full entry name, so an entry "dir/a.xml" does not satisfy "a.xml".
          if (allXMLFiles.containsKey(zEntName))
          {
            allXMLFiles.put(zEntName, Boolean.valueOf(true));
          }

          entry = zis.getNextEntry();
        }
        if (!isZip)
        {
          throw newRFMException("UNVALID_CATALOG_FILE", "The uploaded Catalog file is not a ZIP file.", null);
        }

      }

      // The missing names are joined with ", ", in HashMap iteration order rather than
      // registration order.
      String files = "";
      boolean isFirst = true;
      Iterator it = allXMLFiles.keySet().iterator();
      while (it.hasNext())
      {
        String key = (String)it.next();
        Boolean value = allXMLFiles.get(key);
        if (Boolean.FALSE.equals(value))
        {
          if (isFirst)
          {
            files = files + key;
            isFirst = false; } else {
            files = files + ", " + key;
          }

        }

      }

      // The joined string is the single external argument, after the error code.
      if (!files.isEmpty())
        throw newRFMException("CATALOG_FILE_LACK_ERROR", files, "The uploaded Catalog file does not contain the following file(s) : " + files, null);
    }
    catch (SQLException e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw newRFMException("REP_ACCESS_ERROR", "Unable to access the repository", e);
    }
    catch (IOException e) {
      LOGGER.severe(e.getMessage(), e);
      throw newRFMException("UNEXPECTED_IO_EXCEPTION", "Unexpected IO exception", e);
    }
    finally
    {
      try
      {
        if (zis != null)
          zis.close();
      }
      catch (IOException e) {
        LOGGER.severe(e.getMessage(), e);
        throw newRFMException("UNEXPECTED_IO_EXCEPTION", "Unexpected IO exception", e);
      }
    }
  }
}
