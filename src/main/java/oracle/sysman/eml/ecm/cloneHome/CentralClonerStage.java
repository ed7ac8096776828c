package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * 
 * CentralClonerStage locates the cloner stage for a given home type (db or
 * ias) and OUI platform.
 */
public class CentralClonerStage {

  public static final String DB_HOME_TYPE = "db";

  public static final String IAS_HOME_TYPE = "ias";

  private static final String DB_VERSION_PREFIX = "9.2.";

  private static final String IAS_VERSION_PREFIX = "9.0.4.";

  private String m_ouiPlatformId;

  private String m_homeType;

  private String m_homeVersionPrefix;

  /**
   * Constructor
   * 
   * @param homeType
   * @param ouiPlatformId
   * @throws IllegalArgumentException
   */
  public CentralClonerStage(String homeType, String ouiPlatformId) {
    // Only "db" and "ias" are accepted; anything else, including null, throws before any other
    // field is set.
    m_homeType = homeType;
    if (DB_HOME_TYPE.equals(homeType))
      m_homeVersionPrefix = DB_VERSION_PREFIX;
    else if (IAS_HOME_TYPE.equals(homeType))
      m_homeVersionPrefix = IAS_VERSION_PREFIX;
    else
      throw new IllegalArgumentException();

    m_ouiPlatformId = ouiPlatformId;

    // Any failure here, whether a non-numeric id or a platform that fails validation, is reported
    // as IllegalArgumentException.
    try {
      OiixPlatform.validatePlatform(Integer.parseInt(ouiPlatformId));
    } catch (Throwable t) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * 
   * This method builds the relative path to the cloner stage with the highest
   * version for this home type and platform.
   * 
   * @return the relative path, or null if none is found
   */
  public String getPath() {
    // Build a path accordingly
    String clonerStageDir =
        "sysman" + File.separator + "clonerStage" + File.separator + m_homeType
            + File.separator + "p" + m_ouiPlatformId;

    // List all
    String[] clonerStagePaths =
        (new File(ConfigManager.getOracleHomeDir() + File.separator
            + clonerStageDir)).list(new FilenameFilter() {
          // The match is a substring test, so any entry whose name contains "ClonerStage_9." is
          // listed, not only ones that start with it.
          public boolean accept(File dir, String candidateName) {
            File file = new File(candidateName);
            String name = file.getName();
            String clonerStagePrefix = "ClonerStage_9.";
            return (name.indexOf(clonerStagePrefix) != -1);
          }
        });
    String path = null;
    if (clonerStagePaths != null && clonerStagePaths.length > 0) {
      path = clonerStageDir + File.separator;

      String hvCloner = null;
      OiiiVersion highestVersion = null;
      for (int i = 0; i < clonerStagePaths.length; i++) {
        File f = new File(clonerStagePaths[i]);
        String name = f.getName();
        String version =
            name.substring(name.indexOf('_') + 1, name.lastIndexOf('.'));

        // Keep the highest version
        try {
          OiiiVersion curVersion = new OiiiVersion(version, true);

          if (highestVersion == null) {
            highestVersion = curVersion;
            hvCloner = clonerStagePaths[i];
          } else if (curVersion.laterThan(highestVersion, false)) {
            highestVersion = curVersion;
            hvCloner = clonerStagePaths[i];
          }
        } catch (Throwable t) {
          // give up only if this was the last entry and none was usable
          if (i >= clonerStagePaths.length - 1 && hvCloner == null) {
            return null;
          }
        }
      }

      path += hvCloner;
    } // if list exists

    return path;
  }

  /**
   * 
   * This method returns the highest version that is in CentralClonerStage by
   * parsing the CentralClonerStage path.
   * 
   * @return the version, or null if no stage is found
   */
  public String getHighestSupportedVersion() {

    String hsv = null;
    String relativePath = this.getPath();
    // Built before the null check, so a missing stage yields a path ending in "null" that is never
    // used.
    String clonerStagePath =
        ConfigManager.getOracleHomeDir() + File.separator + relativePath;

    if (null != relativePath) {
      File f = new File(clonerStagePath);
      String clonerName = f.getName();
      hsv =
          clonerName.substring(clonerName.indexOf('_') + 1, clonerName
              .lastIndexOf('.'));
    }

    return hsv;
  }

  /**
   * This method returns the estimated CentralClonerStage size in KB, taken as
   * three times the zipped size.
   * 
   * @return the size in KB, or -1 if no stage is found
   */
  public long getZipPlusExpandedSize() {

    long csSize = -1;
    String relativePath = this.getPath();
    String clonerStagePath =
        ConfigManager.getOracleHomeDir() + File.separator + relativePath;

    if (null != relativePath) {
      File f = new File(clonerStagePath);
      // For a 1000-byte zip this gives 3000 bytes, and (3000 + 512) / 1024 = 3 KB.
      csSize = 3 * f.length();
      // Convert to KB, rounded to the nearest KB
      csSize = (csSize + 0x200) / 0x400;
    }

    return csSize;

  }

  /**
   * This method checks if the CentralClonerStage(s) contains data for
   * specified version.
   * 
   * @param version
   * @return whether the version is supported
   */
  public boolean supportsVersion(String version) {
    boolean isSupported = false;
    String highestSupportedVersion = getHighestSupportedVersion();
    if (null != highestSupportedVersion) {
      try {
        OiiiVersion homeVersion = new OiiiVersion(version, true);
        OiiiVersion highestClonerVersion =
            new OiiiVersion(highestSupportedVersion, true);

        // A home version equal to the highest stage version counts as supported; a version that
        // cannot be parsed counts as unsupported.
        isSupported = !homeVersion.laterThan(highestClonerVersion, false);
      } catch (Throwable e) {
      }
    }
    return isSupported;
  }

  /**
   * This method checks if the CentralClonerStage(s) contains data for
   * specified versions that have this home type's version prefix.
   * 
   * @param versionList
   * @return whether all such versions are supported
   */  
  public boolean supportsVersions(String versionList) {
    // Stays false when no token has this home type's prefix, so an empty or unrelated list counts
    // as unsupported.
    boolean allSupported = false;
    for (StringTokenizer st = new StringTokenizer(versionList, " ,"); st
        .hasMoreTokens();) {
      String version = st.nextToken();
      if (!version.startsWith(m_homeVersionPrefix))
        continue;
      allSupported = this.supportsVersion(version);
      if (!allSupported)
        break;
    }
    return allSupported;
  }
}
