package oracle.sysman.emdrep.emprereqkit.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqResourceBundleHandler;

/**
 * Helpers of the repository prerequisite kit's pages: the message bundle of a check's result, the
 * time stamp of a download folder, and the extraction of a kit resource archive held in the
 * repository.
 */
public class EMPrereqKitUtil
{
  private static final String TIME_STAMP_FORMAT = "yyyy-MM-dd_HH-mm-ss";

  /**
   * The bundle of the handler's class, from the handler's jar when it names one, else from this
   * program's class path.
   */
  public static ResourceBundle getResourceBundle(EMPrereqResourceBundleHandler handler) throws IOException
  {
    ClassLoader loader = EMPrereqKitUtil.class.getClassLoader();
    String jarPath = handler.getResourceBundleJarPath();
    if (jarPath != null && new File(jarPath).isFile())
      loader = new URLClassLoader(new URL[] { new File(jarPath).toURI().toURL() }, loader);
    return ResourceBundle.getBundle(handler.getResourceBundleClass(), Locale.getDefault(), loader);
  }

  /** The time now, as the kit names its folders: yyyy-MM-dd_HH-mm-ss. */
  public static String getDirFormattedTimeStamp()
  {
    return new SimpleDateFormat(TIME_STAMP_FORMAT).format(new Date());
  }

  /**
   * Runs the query, whose first column is a zip archive, and extracts the archive of its first
   * row into the folder.
   */
  public static void getExtractBLOB(String query, File extractDir, Connection conn) throws SQLException, IOException
  {
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(query);
      if (!rs.next())
        return;
      Blob blob = rs.getBlob(1);
      if (blob == null)
        return;
      try (ZipInputStream zip = new ZipInputStream(blob.getBinaryStream()))
      {
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null)
        {
          File file = new File(extractDir, entry.getName());
          if (entry.isDirectory())
          {
            file.mkdirs();
            continue;
          }
          file.getParentFile().mkdirs();
          try (OutputStream out = new FileOutputStream(file))
          {
            copy(zip, out);
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static void copy(InputStream in, OutputStream out) throws IOException
  {
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0)
      out.write(buf, 0, n);
  }
}
