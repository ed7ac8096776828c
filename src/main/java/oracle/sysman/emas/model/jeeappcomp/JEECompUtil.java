package oracle.sysman.emas.model.jeeappcomp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.activation.MimetypesFileTypeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class JEECompUtil
{
  /**
   * Base name of the resource bundle used for all size labels in getFormattedBytes.
   */
  public static String MSGS_UI_BUNDLE = "oracle.sysman.emas.rsc.jeeappcomp.JavaEEAppCompMsg";
  /**
   * Shared map used by getMimeType; it resolves types from the file name only, not from file
   * content.
   */
  public static MimetypesFileTypeMap mimeTypesMap = new MimetypesFileTypeMap();

  private static final Logger m_log = LoggerFactory.getLogger(JEECompUtil.class);

  /**
   * Sets SwlibContext
   * 
   * @throws SQLException
   * @throws ComponentException
   */
  public static void setSwlibContext() throws SQLException, ComponentException
  {
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    // Binds the provisioning context to the current execution context's connection and user, so it
    // must run inside a request that has one.
    ProvisioningRequest.setContext(new JEEProvisionContextImpl(emCtx.getConnection(), emCtx.getEMUser()));
  }

  /**
   * Formats the message
   * 
   * @param bundle
   * @param key
   * @param args
   * @param locale
   * @return
   */
  public static String getFormattedString(String bundle, String key, Object args[], Locale locale)
  {
    String text = getLocalizedString(bundle, key, locale);
    MessageFormat mf = new MessageFormat(text, locale);
    return mf.format(args);
  }

  /**
   * This method gets called to return a message that is associated with a specified key and locale.
   * 
   * @param bundle
   *          - The resource bundle name
   * @param key
   *          -The key to extract the message
   * @param locale
   *          -The locale to seek the resource from
   * @return The resource string, or the key if not found
   */
  public static String getLocalizedString(String bundle, String key, Locale locale)
  {
    // getBundle throws MissingResourceException rather than returning null when the bundle is
    // absent, and getString throws for a missing key, so the key fallbacks below are reached only
    // for a null value.
    ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
    if (rb != null) {
      String localizedStr = rb.getString(key);
      if (localizedStr == null)
        return key;
      return localizedStr;
    }
    return key;
  }

  /**
   * Checks whether a given ComponentSubtype supports edit operation from UI.
   * 
   * @throws ComponentException
   */
  public static boolean isEditAllowedFromUI(ComponentSubtype subtype) throws ComponentException
  {
    // A null subtype is treated as editable.
    if (subtype == null)
      return true;

    ComponentTypeMetadata ctm = subtype.getMetadata();
    return ctm.isEditOpAllowedFromUI();
  }

  /**
   * Provides a formatted string to represent a size in bytes
   * 
   * @param bytes
   * @return
   */
  public static String getFormattedBytes(long bytes)
  {
    Object args[] = new Object[1];
    Locale locale = NLSUtil.getClientLocale();

    // Below 1024 the exact count is shown; each larger unit is chosen so the value falls in [1,
    // 1024), e.g. 1536 bytes gives 1.5 KB and 3145728 gives 3.0 MB.
    if (bytes < 1024) {
      args[0] = new Long(bytes);
      return JEECompUtil.getFormattedString(JEECompUtil.MSGS_UI_BUNDLE, "BYTES_LBL", args, locale);
    }

    final long kilobyte = 1024L;
    final long megabyte = kilobyte * kilobyte;
    final long gigabyte = megabyte * kilobyte;

    if ((megabyte > bytes) && (bytes >= kilobyte)) {
      Double kb = new Double((double) bytes / kilobyte);
      args[0] = kb;
      return JEECompUtil.getFormattedString(JEECompUtil.MSGS_UI_BUNDLE, "KB_LBL", args, locale);
    }
    if ((gigabyte > bytes) && (bytes >= megabyte)) {
      Double mb = new Double((double) bytes / megabyte);
      args[0] = mb;
      return JEECompUtil.getFormattedString(JEECompUtil.MSGS_UI_BUNDLE, "MB_LBL", args, locale);
    }

    // Everything at or above one gigabyte is shown in GB, with no larger unit.
    Double gb = new Double((double) bytes / gigabyte);
    args[0] = gb;
    return JEECompUtil.getFormattedString(JEECompUtil.MSGS_UI_BUNDLE, "GB_LBL", args, locale);
  }

  /*
   * This method set the application holding the connection as an eligible caller of the GC service.
   */
  public static void setUserContext(Connection conn, String user, boolean repOwned) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try {

      // Repository-owned callers act as the repository owner; otherwise the given user name is
      // bound as the parameter.
      if (repOwned) {
        stmt =
            (OracleCallableStatement) conn.prepareCall("BEGIN SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, MGMT_USER.OP_SET_IDENTIFIER); END;");
      } else {
        stmt = (OracleCallableStatement) conn.prepareCall("BEGIN SETEMUSERCONTEXT(?,1); END;");
        stmt.setString(1, user);
      }

      stmt.execute();
      // The commit follows execute so the context setting is persisted before the statement is
      // closed.
      conn.commit();
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
  }

  /**
   * Returns the MimeType for the given file name
   * 
   * @param fileName
   * @return
   */
  public static String getMimeType(String fileName)
  {
    if (fileName == null) {
      throw new IllegalArgumentException("File Name can not be null");
    }
    return mimeTypesMap.getContentType(fileName);
  }
  
  
  public static long writeToLocation(String dir, String filePath, InputStream is)
  {
    long fileLength = 0L;
    try {
      String fullPath = dir + File.separator + filePath;
      // Both paths are canonicalized so "..", "." and symbolic links are resolved before the
      // containment check.
      File baseDir = new File(dir + File.separator).getCanonicalFile();
      File target = new File(fullPath).getCanonicalFile();
      // Rejects any filePath that resolves outside dir; the IOException is caught below, so the
      // caller just sees length 0.
      if (!isInsideDirectory(baseDir, target)) {
        throw new IOException("Path " + filePath + " is outside of " + dir);
      }
      OutputStream out = new FileOutputStream(fullPath);
      try {
        byte buf[] = new byte[8192];
        int length;
        // Copies until read returns no more data; the returned length counts only bytes written.
        while ((length = is.read(buf)) > 0) {
          out.write(buf, 0, length);
          fileLength += length;
        }
      } finally {
        out.close();
      }
    } catch (IOException ioe) {
      // Failures are logged, not thrown; a partial write returns the bytes copied before the
      // failure.
      m_log.error("Writing to " + dir + filePath + " failed ", ioe);
    }
    return fileLength;
  }

  private static boolean isInsideDirectory(File baseDir, File target)
  {
    String basePath = baseDir.getPath();
    // The trailing separator keeps a sibling such as "/tmpx" from matching base "/tmp".
    if (!basePath.endsWith(File.separator)) {
      basePath += File.separator;
    }
    return target.getPath().startsWith(basePath);
  }

  /**
   * This method will return the hostname of the localhost
   * 
   * @return
   */
  public static String getLocalHostName()
  {
    // Returns null when the local host cannot be resolved.
    String hostname = null;
    try {
      InetAddress address = InetAddress.getLocalHost();
      hostname = address.getCanonicalHostName();
    } catch (UnknownHostException e) {
      m_log.error("Unable to determine the localhost name : ", e);
    }
    return hostname;
  }

  /**
   * This method returns the InputStream for the file at the given path for the given host
   * 
   * @param srcHostName
   * @param srcHostCredRef
   * @param srcFilePath
   * @return
   * @throws Exception
   */
  public static InputStream getRemoteFile(String srcHostName,
      EMCredentialReference srcHostCredRef,
      String srcFilePath) throws Exception
  {
    TargetManager tgtMgr = TargetManager.getInstance();
    // The agent URL is looked up for the host target named srcHostName.
    String srcAgentUrl = tgtMgr.getAgentEmdUrl(srcHostName, "host");
    TMClient srcClient = TMClientFactory.getTMClient(srcAgentUrl);
    if (m_log.isDebugEnabled())
      m_log.debug("TMClient created ... " + " destHostName=" + srcHostName + " destAgentUrl=" + srcAgentUrl);

    // Uses the credential's auth scheme on the agent side to read the file.
    TMAuthScheme srcAuthScheme = srcHostCredRef.getTMAuthScheme();
    TMFileOutput output = new TMFileOutput();
    srcClient.getFile(srcFilePath, srcAuthScheme, output);

    return output.getStream();
  }

  /**
   * Returns the size of file located at srcFilePath at the given src host
   * 
   * @param srcHostName
   *          : Hosts of the file
   * @param srcFilePath
   * @param credRef
   *          : credentialReference
   * @return
   * @throws RemoteOperationException
   * @throws UnsupportedEncodingException
   * @throws IOException
   * @throws CommException
   * @throws EMCredentialException
   */
  public static long getRemoteFileSize(String srcHostName, String srcFilePath, EMCredentialReference credRef)
      throws RemoteOperationException, UnsupportedEncodingException, IOException, CommException,
      EMCredentialException
  {

    // The size is read by running a Perl one-liner through the host's agent; the %...% tokens are
    // left for the agent to expand.
    String command = "%perlbin%/perl";
    // The script prints "size:@<n>@", and these markers delimit the number in the output.
    String look1 = "size:@";
    String look2 = "@";

    String[] args = new String[4];
    args[0] = "-I";
    args[1] = "%emd_root%/perl/lib";
    args[2] = "-I";
    args[3] = "%emd_root%/perl/lib/site_perl";

    // Quote the path as a Perl single-quoted literal so it cannot inject script code
    String quotedPath = srcFilePath.replace("\\", "\\\\").replace("'", "\\'");
    // Perl's -s gives the file size in bytes; for a missing file it yields an empty value, the
    // output becomes "size:@@" and parseLong fails with NumberFormatException.
    String inputScript = "$filesize = -s " + "'" + quotedPath + "'" + "; print(\"size:@" + "\".\"$filesize\".\"@\\n\");";
    InputStream scriptStream = new ByteArrayInputStream(inputScript.getBytes());
    long maxOutputLen = -1;
    // The script length is passed to the remote operation as the input size.
    long streamLen = scriptStream.available();

    RemoteCtrl proxyEmd = new RemoteCtrl(srcHostName, "host");
    RemoteOperationInputStream is =
        proxyEmd.remoteOperation(credRef, null, command, args, scriptStream, true, 0L, false, maxOutputLen, false,
            false, streamLen, false);

    try {
      // Output is read as UTF-8 and capped by getSyncOutput.
      String output = getSyncOutput(new InputStreamReader(is, "UTF8"));
      String sizeString = getEmbeddedValue(look1, look2, output);
      long fileSize = Long.parseLong(sizeString);
      return fileSize;
    } finally {
      is.close();
    }
  }

  /**
   * Returns the value between startString and endString Look at start (look1) index, skip length, look (look2) for end and
   * return
   * 
   * @param startsWith
   * @param endsWith
   * @param text
   * @return
   */
  public static String getEmbeddedValue(String startsWith, String endsWith, String text)
  {
    String value = null;
    if (text != null) {
      // Takes the first start marker and the last end marker, so "size:@42@" gives "42".
      int beginIdx = text.indexOf(startsWith);
      int endIdx = text.lastIndexOf(endsWith);
      // Returns null when either marker is missing or the text is null.
      if (beginIdx >= 0 && endIdx >= 0) {
        beginIdx += startsWith.length();
        value = text.substring(beginIdx, endIdx);
      }
    }
    return value;
  }

  /**
   * Returns the manifest of the archive
   * 
   * @param archive
   * @return
   * @throws IOException
   */
  public static Manifest getManifest(String archive) throws IOException
  {
    // The jar is closed even when reading the manifest fails; null is returned for an archive with
    // no manifest.
    JarFile jarFile = new JarFile(archive);
    try {
      return jarFile.getManifest();
    } finally {
      jarFile.close();
    }
  }

  /**
   * Extracts main attributes from manifest.
   * 
   * @param archive
   * @return
   * @throws IOException
   */
  public static Attributes getManifestMainAttributes(String archive) throws IOException
  {
    Manifest manifest = getManifest(archive);
    if (manifest != null) {
      return manifest.getMainAttributes();
    }

    return null;
  }

  /**
   * Extracts Application version from manifest. Returns null, when Application version is not present
   * 
   * @param archive
   * @return
   * @throws IOException
   */
  public static String getApplicationArchiveVersion(String archive) throws IOException
  {
    String result = null;
    Attributes attributes = JEECompUtil.getManifestMainAttributes(archive);

    if (attributes != null) {
      result = attributes.getValue(JEECompConstants.MANIFEST_ATTR_APP_VERSION);
    }

    // Returns null if the archive has no manifest or no version attribute; otherwise the value is
    // trimmed.
    return (result == null) ? null : result.trim();
  }

  public static boolean isValidString(String value)
  {
    // Null, empty and whitespace-only strings are all invalid.
    return ((value != null) && !value.trim().equals(""));
  }

  public static String getFileSeperator(String path)
  {
    String UNIX_SLASH = "/";
    String WINDOWS_SLASH = "\\";
    // A forward slash anywhere wins over a backslash; paths with neither, and null or blank paths,
    // default to "/".
    if (JEECompUtil.isValidString(path) && path.lastIndexOf(UNIX_SLASH) != -1) {
      return UNIX_SLASH;
    }
    else if (JEECompUtil.isValidString(path) && path.lastIndexOf(WINDOWS_SLASH) != -1) {
      return WINDOWS_SLASH;
    }
    return UNIX_SLASH;
  }

  /**
   * Method will return the string for a remote command's output given the reader.
   */
  public static String getSyncOutput(Reader rdr) throws RemoteOperationException, IOException
  {

    BufferedReader br = new BufferedReader(rdr);

    // Limit of 51200 characters; the check runs after each line, so the text may slightly exceed
    // the limit before the exception is thrown.
    int MAX_SYNC_OUTPUT = 51200; // 50K
    StringBuffer s = new StringBuffer();
    String line = null;

    while ((line = br.readLine()) != null) {
      s.append(line);
      s.append("\n");
      if (s.length() > MAX_SYNC_OUTPUT) {
        throw new RemoteOperationException("Output too large");
      }
    }
    return s.toString();
  }

}
