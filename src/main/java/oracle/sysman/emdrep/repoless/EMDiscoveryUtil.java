package oracle.sysman.emdrep.repoless;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.sec.targetauth.emas.RepolessConfigManager;
import oracle.sysman.util.logging.log4j.Log4jLogger;

class EMDiscoveryUtil
{

  // Initialize the logger.
  private static final Log4jLogger s_log = Log4jLogger.getLogger(EMDiscoveryUtil.class);

  static final String FILE_SEPARATOR = "/";

  /**
   * This method returns a list of all secure target registration files.
   *
   * @param pFilter -
   *          file name filter
   * @param pSubPath -
   *          path under Functional Registration directory
   * @return list of absolute file names, null if the metadata directory is not defined.
   * @throws Exception
   */
  static List<String> getSecureTargetRegistrationFiles(FilenameFilter pFilter,
                                                         String pSubPath) throws Exception
  {

    String lMthd = "getPluginRegistrationFiles(";
    String retuABC = null;

    String lSecureTargetRoot = RepolessConfigManager.getMetadataDirInRepolessOH();

    // Null and empty are both treated as unconfigured, and the caller gets null rather than an
    // empty list.
    if (lSecureTargetRoot == null || "".equals(lSecureTargetRoot)) {
      s_log.error("SecureTargetRoot provided by epolessConfigManager.getMetadataDirInRepolessOH is not defined. " + lSecureTargetRoot);
      return null;
    }

    String lFS = "/";

    String lFuncSubPath;
    lFuncSubPath = pSubPath;

    List<String> retu=new ArrayList<String>();

    String lKey = "oracle.sysman.emas.repoless";

    // Create path name for plug-in functional registration directory
    lSecureTargetRoot += lFS + lFuncSubPath;

    File lRegnConfigDirectory = new File(lSecureTargetRoot);

    // If no registration directory exists (the directory is optional), return
    // immediately
    if (!lRegnConfigDirectory.isDirectory()) {
      s_log.error("Functional Registration directory does not exist. Path=" + lSecureTargetRoot);
      // A missing directory yields an empty list, unlike a missing root, which yields null.
      return retu;
    }

    if (s_log.isInfoEnabled()) {
      s_log.info("Functional registration directory exist for " + "Dir=" + lSecureTargetRoot);
    }

    // Gets the list of plug-in registration files
    String lRegnFiles[] = lRegnConfigDirectory.list(pFilter);

    // list() returns null on an I/O error, handled the same as an empty directory.
    if (lRegnFiles != null && lRegnFiles.length > 0) {
      int lLength = lRegnFiles.length;
      // Ensures one separator between directory and file name, e.g. "/meta/sub" plus "a.xml" gives
      // "/meta/sub/a.xml".
      if (!lSecureTargetRoot.endsWith(lFS)) {
        lSecureTargetRoot += lFS;
      }
      String lRegnFilesFP[] = new String[lLength];
      for (int ii = 0; ii < lLength; ii++) {
        if (s_log.isInfoEnabled()) {
          s_log.info("Found registration file:=" + lSecureTargetRoot + lRegnFiles[ii]);
        }
        retu.add(lSecureTargetRoot + lRegnFiles[ii]);
      }
       // endfor
    }
    // An empty result is logged as an error but still returned as an empty list.
    if (retu == null || retu.size() == 0) {
      s_log.error("No SecureTargetRegistrationFiles found. ");
    }
    return retu;
  }
}
