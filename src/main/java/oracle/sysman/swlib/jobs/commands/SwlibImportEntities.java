/*
 * Imports Software Library entities from a PAR archive that sits on a remote host, as a
 * long-running job command. executeSwlibCommand checks the parameters and the free space in the
 * remote temp directory. It then unzips the PAR there and re-zips only the metadata parts into a
 * small temporary PAR. That PAR is copied to the OMS, unzipped with the unzip binary under
 * ORACLE_HOME, and its swlib.xml is passed to MetadataManagerInternal.importXml. The upload info
 * it returns becomes job parameters, including the host name and the remote directory that
 * SwlibImportEntitiesCleanup reads, while the OMS-side temp files are removed in a finally block.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetLocationUploadInfo;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.component.metadata.MetadataManagerInternal;
import oracle.sysman.swlib.impl.storage.txfr.FileSetLocationUploadInfoImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * Each failure path logs through error() and returns {4, 21}, or {4, 22} when space is short; a
 * completed import returns {5, 0}.
 */
public class SwlibImportEntities extends AbstractSwlibCommand implements LongRunningCommand
{
  private static final String LINE_SEP = System.getProperty("line.separator");
  // *********************************************************************
  // ******************Input Parameter Names Start***********************
  // *********************************************************************
  /**
   * Parameter name for par File
   */
  private static final String PAR_FILE = "parFile";
  /**
   * Parameter name for force flag
   */
  private static final String FORCE = "force";
  
  /**
   * Password for encrypted entities
   */
  private static final String PASSWORD = "password";
  
  /** Parameter for source host for import */
  private static final String SRC_HOST_NAME = "srcHostName";
  
  /** Parameter for name of directory at source host to clean. */
  private static final String TMP_DIR_AT_SRC_HOST_TO_CLEAN = "tmpDirAtSrcHostToClean";
  
  /** Parameter for name of import source host's credential */
  private static final String IMPORT_HOST_CREDS = "importHostCreds";
  
  /** Parameter name for temporary directory at source host */
  private static final String TMP_DIR_AT_SRC_HOST = "tmpDirAtSrcHost";
  // *********************************************************************
  // ******************Input Parameter Names End*************************
  // *********************************************************************
  
  // *********************************************************************
  // **********************Other Constants Start**************************
  // *********************************************************************
  /** Name of temp par file to generate for metadata. */
  private static final String TMP_MD_PAR_FILE_AT_SRC_HOST = "tmp_md.par";
  
  /** Name of temp par file to generate for metadata at OMS location. */
  private static final String TMP_MD_PAR_FILE_AT_OMS = "tmp_md.par";
  
  /** Constant SWLIB subdir.*/
  private static final String SWLIB_DIR = "swlib";
  
  /** Constant subdir Meta-INF.*/
  private static final String META_INF_DIR = "META-INF";
  
  /** Constant subdir attachments.*/
  private static final String ATTACH_DIR = "attachments";
  
  /** Constant subdir certificates.*/
  private static final String CERT_DIR = "cert";
  
  /** Constant subdir documents.*/
  private static final String DOCUMENTS_DIR = "documents";
  
  /** Config param for temp work dir for import/export. */
  private static final String SWLIB_EXP_IMP_TMP_PATH = "oracle.sysman.core.swlib.swlibExpImpTmpPath";
  
  // *********************************************************************
  // ***********************Other Constants End***************************
  // *********************************************************************
  /**
   * This is the job implementation for command
   * @param commandName - the name of the command being executed
   * @param commandParameters - Job parameters for the command, details for
   *          which are
   *          {@link oracle.sysman.swlib.jobs.commands.SwlibImportEntities
   *          here}
   * @param manager - bridge between the command and Job framework
   * @param context - Provisioning context
   */
  @Override
  protected final int[] executeSwlibCommand(String commandName,
                                            @SuppressWarnings("rawtypes") HashMap commandParameters,
                                            CommandManager manager, ProvisionContext context)
  {
    // Progress and errors are all written to m_outputBuffer, so the job output shows how far the
    // import got before any early return.
    info(m_outputBuffer, "Starting import process");
    
    info(m_outputBuffer, "Validating input parameters");
    
    String parFile = (String) commandParameters.get(PAR_FILE);
    // The Java literal "\\\\" is the regex for one backslash, so a Windows path such as
    // C:\exp\a.par becomes C:/exp/a.par before it is used in remote paths.
    parFile = parFile.replaceAll("\\\\", "/");
    String password = (String) commandParameters.get(PASSWORD);
    String force = null;
    // A missing force parameter defaults to "true"; any other value, even "TRUE" or "yes", leaves
    // forceBool false because the match is exact.
    if (null == (force = (String) commandParameters.get(FORCE)))
    {
      force = "true";
    }
    boolean forceBool = "true".equals(force);
    
    String importSrcHostName = (String) commandParameters.get(SRC_HOST_NAME);
    List<FileSetLocationUploadInfo> uploadLocInfo = null;
    // The host target built from srcHostName selects which importHostCreds credential is used for
    // every remote call that follows.
    Target hostTarget = new Target(importSrcHostName, "host");
    EMCredentialReference importHostCredRef = null;
    try
    {
      importHostCredRef = manager.getCredentialReference(IMPORT_HOST_CREDS, hostTarget);
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Unable to get credential reference " + IMPORT_HOST_CREDS + ". Cause : "
          + e.getMessage(), e);
      return new int[] {4, 21};
    }
    String tmpDirAtSrcHost = (String) commandParameters.get(TMP_DIR_AT_SRC_HOST);
    
    Connection conn = null;
    String currentOMSHostName;
    try
    {
      // The repository connection serves only to look up the current OMS host name, which appears
      // in later error messages.
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
    }
    catch (ProvisionContextException e)
    {
      error(m_outputBuffer, "Unable to get connection. Cause : " + e.getMessage(), e);
      return new int[] {4, 21};
    }
    try
    {
      currentOMSHostName = AdminUtil.getCurrentOMSHostName(conn);
    }
    catch (SQLException sqle)
    {
      error(m_outputBuffer, "Unable to get name of current OMS. Cause : " + sqle.getMessage(), sqle);
      return new int[] {4, 21};
    }
    
    long availableSpaceAtImportSrcTmp = 0L;
    try
    {
      // The space lookup is the one remote step whose failure does not stop the job; it falls back
      // to the -1 sentinel.
      long[] spaceArray = RemoteUtil.getSpaceDetailsOnAgent(importSrcHostName, tmpDirAtSrcHost, importHostCredRef);
      // Only index 1 of the space array is read, as the available bytes. If the lookup throws, the
      // value is set to -1, so the space check below is skipped.
      availableSpaceAtImportSrcTmp = spaceArray[1];
    }
    catch (Exception roe)
    {
      error(m_outputBuffer, "Unable to get available space on host " + importSrcHostName
          + ", directory path " + tmpDirAtSrcHost + ". Continuing. Cause : " + roe.getMessage(), roe);
      availableSpaceAtImportSrcTmp = -1L;
    }
    
    // Get the par file size
    long remoteParFileSize = 0L;
    try
    {
      // Unlike the space lookup, failing to read the PAR size aborts the import, because that size
      // is what the space check compares against.
      remoteParFileSize = RemoteUtil.getRemoteFileSize(importSrcHostName, parFile, importHostCredRef,
                                                       m_outputBuffer);
    }
    catch (Exception roe)
    {
      error(m_outputBuffer, "Unable to get PAR file size on host " + importSrcHostName + ", PAR file " + parFile
          + ". Cause : " + roe.getMessage(), roe);
      return new int[] {4, 21};
    }
    
    String availableSpaceAtImportSrcTmpStr = getFormattedBytes(availableSpaceAtImportSrcTmp);
    String remoteParFileSizeStr = getFormattedBytes(remoteParFileSize);
    
    // With -1 the check is skipped and the job goes on; otherwise the PAR must be strictly smaller
    // than the free space, so a 500 MB PAR with exactly 500 MB free fails with {4, 22}.
    if (availableSpaceAtImportSrcTmp == -1)
    {
      error(m_outputBuffer, "Could not get total space available at import destination host " + importSrcHostName
          + ", temporary directory location " + tmpDirAtSrcHost + ". Continuing.");
    }
    else if (remoteParFileSize >= availableSpaceAtImportSrcTmp)
    {
      error(m_outputBuffer, "Total space available at import destination host " + importSrcHostName
          + ", temporary directory location " + tmpDirAtSrcHost + " is " + availableSpaceAtImportSrcTmpStr
          + ". This is less than the temporary directory space required for this import, " + remoteParFileSizeStr
          + ". Make more space available on the destination host and try again.");
      return new int[] {4, 22};
    }
    
    info(m_outputBuffer, "Done validating input params.");
    info(m_outputBuffer, "\t Parameter Values:");
    info(m_outputBuffer, "\t\t par file: " + parFile);
    info(m_outputBuffer, "\t\t import from host: " + importSrcHostName);
    info(m_outputBuffer, "\t\t temporary directory at host: " + tmpDirAtSrcHost);
    info(m_outputBuffer, "\t\t force: " + force);
    // Only whether a password was given is logged; its value is masked.
    if (password == null)
    {
      info(m_outputBuffer, "\t\t password: null");
    }
    else
    {
      info(m_outputBuffer, "\t\t password: *****");
    }
    
    // nanoTime divided by 1E9 gives seconds from an arbitrary origin as a double, so the directory
    // name looks like tmpDir/tmp12345.678901234.
    double currentMilliseconds = System.nanoTime() / 1E9;
    String tmpDirAtSrcHostToUse = tmpDirAtSrcHost + "/tmp" + currentMilliseconds;
    try
    {
      // The per-run directory has to exist before the remote unzip writes into it, and its path is
      // reused for the metadata zip, the fetch and the cleanup parameter.
      RemoteUtil.remoteMkdir(importSrcHostName, importHostCredRef, tmpDirAtSrcHostToUse, m_outputBuffer);
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Unable to create directory " + tmpDirAtSrcHostToUse + " at remote host "
          + importSrcHostName + ". Cause : " + e.getMessage(), e);
      return new int[] {4, 21};
    }
    
    try
    {
      // The whole PAR is expanded on the source host, so its binaries stay there and only metadata
      // travels to the OMS.
      RemoteUtil.remoteUnzip(importSrcHostName, importHostCredRef, parFile, tmpDirAtSrcHostToUse, m_outputBuffer,
                             false, s_log);
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Unable to remotely unzip par file " + parFile + " into directory "
          + tmpDirAtSrcHostToUse + " at remote host " + importSrcHostName + ". Cause : " + e.getMessage(), e);
      return new int[] {4, 21};
    }
    File testTempFile = null;
    File tempDir = null;
    try
    {
      // Only META-INF, swlib.xml and the documents, attachments and cert folders are zipped, which
      // keeps the file copied to the OMS small.
      String[] tmpDirsToBeZipped = new String[] {tmpDirAtSrcHostToUse + "/" + META_INF_DIR,
          tmpDirAtSrcHostToUse + "/" + SWLIB_DIR + "/" + "swlib.xml",
          tmpDirAtSrcHostToUse + "/" + SWLIB_DIR + "/" + DOCUMENTS_DIR,
          tmpDirAtSrcHostToUse + "/" + SWLIB_DIR + "/" + ATTACH_DIR,
          tmpDirAtSrcHostToUse + "/" + SWLIB_DIR + "/" + CERT_DIR};
      RemoteUtil.remoteZip(importSrcHostName, importHostCredRef, tmpDirAtSrcHostToUse + "/"
          + TMP_MD_PAR_FILE_AT_SRC_HOST, tmpDirsToBeZipped, m_outputBuffer, true, tmpDirAtSrcHostToUse, s_log);
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Unable to remotely zip metadata into temporary PAR file  "
          + tmpDirAtSrcHostToUse + "/" + TMP_MD_PAR_FILE_AT_SRC_HOST + ". Cause : " + e.getMessage(), e);
      return new int[] {4, 21};
    }
    // The finally attached to this try runs on every return inside it, including early error
    // returns, so OMS-side temp files are removed on failure too.
    try
    {
      // Lets get the contents of tmp dir at OMS
      // First check out tmp location for swlib import.
      try
      {
        // A non-empty swlibExpImpTmpPath config value sets the OMS work location; null or empty
        // falls back to the JVM default temp directory.
        String tempLoc = ConfigManager.getInstance().getProperty(SWLIB_EXP_IMP_TMP_PATH);
        if ((tempLoc != null) && (tempLoc.length() > 0))
        {
          // The empty temp file only reserves a unique name; the work directory is that path with
          // "d" appended.
          testTempFile = File.createTempFile("swlib_import", "", new File(tempLoc));
          info(m_outputBuffer, "\t\t TMP location value from OMS swlib parameter " + SWLIB_EXP_IMP_TMP_PATH);
        }
        else
        {
          testTempFile = File.createTempFile("swlib_import", "");
          info(m_outputBuffer,
               "\t\t Default TMP location used."
                   + " Set OMS parameter oracle.sysman.core.swlib.swlibExpImpTmpPath using emctl command to change this"
                   + " value, if its not writable.");
        }
      }
      catch (IOException e)
      {
        error(m_outputBuffer, "Could not create temporary file on OMS host, exiting. Caue : " + e.getMessage(), e);
        return new int[] {4, 21};
      }
      String testTempFileStr = testTempFile.getPath();
      String testTempDirStr = testTempFileStr + "d";
      File testTempDirFile = new File(testTempDirStr);
      // Suffixes pile up rather than replace each other: from base "Xd" the candidates are "Xd1",
      // then "Xd12", then "Xd123", until one does not exist.
      if (testTempDirFile.exists())
      {
        warn(m_outputBuffer, "File " + testTempDirStr + " already exists. Regenerating new name...");
        boolean loop = true;
        int j = 1;
        while (loop)
        {
          testTempDirStr += j;
          j++;
          testTempDirFile = new File(testTempDirStr);
          if (!testTempDirFile.exists())
          {
            info(m_outputBuffer, "Using temporary directory  " + testTempDirStr);
            loop = false;
          }
        }
      }
      else
      {
        info(m_outputBuffer, "Using temporary directory  " + testTempDirStr);
      }
      // tempDir is set only at this point, so a failure before it leaves the finally block with
      // just testTempFile to delete.
      tempDir = testTempDirFile;
      tempDir.mkdir();
      
      InputStream is = null;
      FileOutputStream fos = null;
      try
      {
        is = RemoteUtil.getRemoteFile(importSrcHostName,
                                      importHostCredRef,
                                      tmpDirAtSrcHostToUse + "/" + TMP_MD_PAR_FILE_AT_SRC_HOST,
                                      s_log);
      }
      catch (Exception e)
      {
        error(m_outputBuffer, "Failed to get remote file " + tmpDirAtSrcHostToUse + "/"
            + TMP_MD_PAR_FILE_AT_SRC_HOST + " from remote host " + importSrcHostName + ". Cause : "
            + e.getMessage(), e);
        return new int[] {4, 21};
      }
      try
      {
        // The fetched metadata PAR is written inside tempDir, so the directory cleanup in the
        // finally removes it too.
        fos = new FileOutputStream(tempDir.getPath() + "/" + TMP_MD_PAR_FILE_AT_OMS);
      }
      catch (FileNotFoundException e)
      {
        error(m_outputBuffer, "Failed to open file " + tempDir.getPath() + "/" + TMP_MD_PAR_FILE_AT_OMS
            + " for writing. Cause : " + e.getMessage(), e);
        try
        {
          // The remote stream is closed here because the early return would otherwise leave it
          // open.
          is.close();
        }
        catch (IOException ioe)
        {
          // ignore
        }
        return new int[] {4, 21};
      }
      int unzipExitVal = -1;
      try
      {
        RemoteUtil.copyStream(is, fos);
      }
      catch (IOException ioe)
      {
        error(m_outputBuffer, "Failed to write file " + tempDir.getPath() + "/" + TMP_MD_PAR_FILE_AT_OMS
            + ". Cause : " + ioe.getMessage(), ioe);
        return new int[] {4, 21};
      }
      try
      {
        // Extraction uses an external unzip process rather than the static unzip helper, and its
        // exit code is checked separately below.
        unzipExitVal = unzipAtOMSLocally(tempDir.getPath() + "/" + TMP_MD_PAR_FILE_AT_OMS, tempDir.getPath());
      }
      catch (Exception e)
      {
        error(m_outputBuffer, "Failed to unzip file " + tempDir.getPath() + "/" + TMP_MD_PAR_FILE_AT_OMS
            + " at OMS host " + currentOMSHostName + " in folder " + tempDir.getPath() + ". Cause : "
            + e.getMessage(), e);
        return new int[] {4, 21};
      }
      
      // A non-zero unzip exit code is treated as failure even when no exception was thrown.
      if (unzipExitVal != 0)
      {
        error(m_outputBuffer, "Failed to unzip temporary PAR file on the OMS");
        return new int[] {4, 21};
      }
      
      try
      {
        MetadataManagerInternal mmi = new MetadataManagerInternal();
        // swlib.xml is read from the local copy, but the source host, credential GUID and remote
        // directory are also passed so the imported entities can point at files still on that
        // host.
        uploadLocInfo = mmi.importXml(tempDir.getPath() + "/" + "swlib" + "/" + "swlib.xml",
                                      s_log,
                                      forceBool,
                                      password,
                                      importSrcHostName,
                                      importHostCredRef.getReferenceGuid(),
                                      tmpDirAtSrcHostToUse);
        if (uploadLocInfo != null)
        {
          info(m_outputBuffer, "Got " + uploadLocInfo.size() + " entries in upload info");
        }
        else
        {
          info(m_outputBuffer, "Got null uploadinfo");
        }
      }
      catch (Exception e)
      {
        error(m_outputBuffer, "Error during importing Software Library entities from PAR file : " + e.getMessage(),
              e);
        return new int[] {4, 21};
      }
      
      // When importXml returns null, no upload parameters are added, including the cleanup
      // directory, yet the job still reports {5, 0}.
      if (uploadLocInfo != null)
      {
        // For two entities, A with paths a1 and a2 and B with b1, the lists end up as srcPathList
        // [a1, a2, b1] and urnList [A, A, B], aligned by index.
        List<String> srcPathList = new ArrayList<String>();
        List<String> fileEntryPathList = new ArrayList<String>();
        List<String> urnList = new ArrayList<String>();
        for (FileSetLocationUploadInfo fsluii : uploadLocInfo)
        {
          // Each entry is cast to FileSetLocationUploadInfoImpl so that getSrcFilePaths and
          // getUploadFileEntryPaths can be called, and a null element is skipped.
          FileSetLocationUploadInfoImpl fsluiiImpl = (FileSetLocationUploadInfoImpl) fsluii;
          if (fsluiiImpl != null)
          {
            List<String> srcPaths = fsluiiImpl.getSrcFilePaths();
            if (srcPaths != null)
            {
              srcPathList.addAll(srcPaths);
              // V IMPORTANT to keep number of urn entries same as src paths,
              // hence repeating URN as many times as number of src paths
              for (int i = 0; i < srcPaths.size(); i++)
              {
                urnList.add(fsluiiImpl.getURN().toString());
              }
            }
            // File-entry paths are appended on their own, so their count need not match the
            // source-path count.
            List<String> fePaths = fsluiiImpl.getUploadFileEntryPaths();
            if (fePaths != null)
            {
              fileEntryPathList.addAll(fePaths);
            }
          }
        }
        // The five parameters go onto the running job; srcHostName and tmpDirAtSrcHostToClean
        // carry the same names that SwlibImportEntitiesCleanup reads.
        Parameter[] params = new Parameter[5];
        params[0] = new Parameter(SRC_HOST_NAME, importSrcHostName);
        // toArray(new String[0]) gives a String[] of exactly the list's size, and an empty list
        // gives an empty array.
        params[1] = new Parameter("uploadSrcFilePaths", srcPathList.toArray(new String[0]));
        params[2] = new Parameter("uploadFileEntryPaths", fileEntryPathList.toArray(new String[0]));
        params[3] = new Parameter("entityURNs", urnList.toArray(new String[0]));
        params[4] = new Parameter(TMP_DIR_AT_SRC_HOST_TO_CLEAN, tmpDirAtSrcHostToUse);
        try
        {
          manager.addJobParams(params);
        }
        catch (SQLException sqle)
        {
          error(m_outputBuffer, "Could not add parameters for file upload. Cause : " + sqle.getMessage(),
                sqle);
          return new int[] {4, 21};
        }
        info(m_outputBuffer, "Successfully set parameters for file upload");
      }
    }
    finally
    {
      // The placeholder file is deleted separately because it sits beside the work directory, not
      // inside it.
      if (testTempFile != null)
      {
        testTempFile.delete();
      }
      if (tempDir != null)
      {
        try
        {
          // A cleanup failure is only logged, so the import still returns {5, 0} once the metadata
          // import has succeeded.
          cleanup(tempDir);
        }
        catch (IOException ioe)
        {
          error(m_outputBuffer, "Error cleaning up temporary directory " + tempDir.getPath() + " at the OMS"
              + " host " + currentOMSHostName + ". Cause : " + ioe.getMessage(), ioe);
        }
      }
    }
    info(m_outputBuffer, "Import finished");
    return new int[] {5, 0};
  }
  
  /**
   * Extracts every entry of a local zip into toDir, creating directories and parent folders as
   * needed; with verbose set, each entry name is printed to standard output.
   */
  public static void unzip(File zip, File toDir, boolean verbose) throws IOException
  {
    ZipFile zf = new ZipFile(zip);
    try
    {
      Enumeration<?> theEnum = zf.entries();
      while (theEnum.hasMoreElements())
      {
        ZipEntry ze = (ZipEntry) theEnum.nextElement();
        if (verbose) System.out.println("Extracting " + ze.getName());
        // Each entry name is checked against toDir before anything is created or written for it.
        File dest = resolveEntry(toDir, ze.getName());
        if (ze.isDirectory())
        {
          // make the dir
          dest.mkdirs();
          continue;
        }
        // make sure all the dirs are created!!!
        File destParent = dest.getParentFile();
        // Files inside a directory can come before any directory entry for it in a zip, so parents
        // are created for each file entry.
        destParent.mkdirs();
        
        InputStream in = zf.getInputStream(ze);
        try
        {
          OutputStream out = new FileOutputStream(dest);
          try
          {
            byte[] b = new byte[1024];
            int i;
            // A read result of 0 or -1 ends the loop. The streams are closed even if an exception
            // is thrown.
            while ((i = in.read(b)) > 0)
            {
              out.write(b, 0, i);
            }
          }
          finally
          {
            out.close();
          }
        }
        finally
        {
          in.close();
        }
      }
    }
    finally
    {
      zf.close();
    }
  }
  
  /**
   * Both paths are made canonical, which resolves "..", so under toDir /tmp/d an entry named ../x
   * becomes /tmp/x, fails the prefix test and throws IOException.
   */
  private static File resolveEntry(File toDir, String name) throws IOException
  {
    File dest = new File(toDir, name);
    String base = new File(toDir, "").getCanonicalPath();
    String path = dest.getCanonicalPath();
    // The trailing separator stops a sibling such as /tmp/dx from passing as inside /tmp/d; an
    // entry that resolves to toDir itself is accepted by the equals test.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    if (!path.equals(base) && !path.startsWith(prefix))
    {
      throw new IOException("Zip entry " + name + " resolves outside of directory " + toDir.getPath());
    }
    return dest;
  }
  
  private static void copyStream(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[10000];
    int read = 0;
    try
    {
      while ((read = in.read(buffer)) > -1)
      {
        out.write(buffer, 0, read);
      }
    }
    finally
    {
      in.close();
      out.close();
    }
  }
  
  /**
   * Runs ORACLE_HOME/bin/unzip with -o so existing files are overwritten without a prompt, and -d
   * to extract into destDir.
   */
  private int unzipAtOMSLocally(String zipFile, String destDir) throws Exception
  {
    m_outputBuffer.append("\nUnzipping file " + zipFile + " at " + destDir + ". Output :\n");
    String unzipExe = System.getProperty("ORACLE_HOME") + "/bin/unzip"; // NOTRANS
    // The command is passed as an array, so paths containing spaces reach unzip as single
    // arguments without going through a shell.
    String[] cmdArray = {unzipExe, "-o", zipFile, "-d", destDir};
    Process p = Runtime.getRuntime().exec(cmdArray);
    InputStream is = p.getInputStream();
    // Standard output is read as UTF-8 and appended to the job output before waitFor, so the
    // process is never left blocked on a full output pipe while the job waits for it.
    String output = RemoteUtil.getSyncOutput(new InputStreamReader(is, "UTF8"));
    m_outputBuffer.append(output);
    m_outputBuffer.append("\nUnzip ended\n");
    // The exit value is returned as-is, and executeSwlibCommand treats any non-zero value as a
    // failed unzip.
    int exitVal = p.waitFor();
    return exitVal;
  }
}
