/*
 * Chooses which installed home the marker file in this home should point to, then writes that
 * choice. setActiveEmLocation reads this home's repository URL and asks the installer inventory,
 * through getEMHomes and isValidEMHome, for agent homes whose component version is not older than
 * the fixed one. It picks the first other writable home with the same trimmed URL, or this home if
 * none matches. markOHActive then writes the DEFAULT key into this home's emloc.properties.
 * Inventory errors are rethrown as EmOuiException.
 */
package oracle.sysman.emSDK.conf;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emd.targetIntg.Util;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
class EmLocationMarker
{
  private static final String EM_APP_ID = "eminst";
  private static final String EM_APP_VER = "4.0.1.0.0";
  private static final String EM_INTERNAL_NAME = "oracle.sysman.agent";
  private static final String EM_PROPS_FILE = "sysman/config/emd.properties";
  private static final String EM_REPOSITORY_URL = "REPOSITORY_URL";
  private static final String EM_MARKER_FILE = "sysman/config/emloc.properties";
  private static final String EM_LOC_PROP = "DEFAULT";
  /**
   * The home whose marker file is always the one written, and the fallback choice when no other
   * home matches.
   */
  private File m_myOraHome = null;

  EmLocationMarker(File myOH)
  {
    this.m_myOraHome = myOH;
  }

  /**
   * Returns the chosen home. Example: if this home has no REPOSITORY_URL (null becomes "") and
   * another writable agent home also lacks it, their URLs match and that other home is returned.
   */
  File setActiveEmLocation()
    throws IOException, InvalidOraHomeException, EmOuiException
  {
    try
    {
      String myRepURL = getRepUrl(this.m_myOraHome);
      myRepURL = myRepURL == null ? "" : myRepURL.trim();

      Vector emdHomes = getEMHomes();
      if ((emdHomes != null) && (emdHomes.size() > 0)) {
        for (int i = 0; i < emdHomes.size(); i++) {
          OiiiOracleHomeInfo info = (OiiiOracleHomeInfo)emdHomes.get(i);
          File ohPathFile = new File(info.getLocation());
          // File.equals compares abstract pathnames, so the same directory written differently is
          // not treated as this home.
          if (!ohPathFile.equals(this.m_myOraHome))
          {
            if (!ohPathFile.canWrite())
            {
              continue;
            }
            String ohRepURL = getRepUrl(ohPathFile);
            ohRepURL = ohRepURL == null ? "" : ohRepURL.trim();
            // The first match in inventory order wins; later homes are not examined.
            if (ohRepURL.equals(myRepURL)) {
              markOHActive(ohPathFile);
              return ohPathFile;
            }
          }
        }
      }
    } catch (OiiiInventoryDoesNotExistException dee) {
      throw new EmOuiException(dee.getMessage());
    } catch (OiitTargetLockNotAvailableException lnae) {
      throw new EmOuiException(lnae.getMessage());
    }

    // Reached when no other home matches, including when the inventory reports no agent homes at
    // all.
    markOHActive(this.m_myOraHome);
    return this.m_myOraHome;
  }

  /**
   * Filters every registered home through isValidEMHome. The finally block ends the session even
   * when reading the inventory throws.
   */
  private static Vector getEMHomes()
    throws IOException, OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException
  {
    Vector emdHomes = new Vector();

    OiicStandardInventorySession session = new OiicStandardInventorySession("eminst", "4.0.1.0.0");
    try
    {
      session.initSession(0);
      OiiiInstallInventory inventory = session.getInstallAreaControl().getInstallInventory();
      Vector allHomes = inventory.getHomes();
      if (allHomes != null) {
        for (int i = 0; i < allHomes.size(); i++) {
          OiiiOracleHomeInfo info = (OiiiOracleHomeInfo)allHomes.get(i);
          if (isValidEMHome(inventory, info)) {
            emdHomes.add(info);
          }
        }
      }
    }
    finally
    {
      session.endSession();
    }
    return emdHomes;
  }

  private static boolean isValidEMHome(OiiiInstallInventory inventory, OiiiOracleHomeInfo ohInfo)
  {
    // Homes of type 1 are rejected before their components are read.
    if (ohInfo.getHomeType() == 1) return false;

    Vector comps = inventory.getAllCompsVect(ohInfo.getIndex());
    OiiiVersion myVersion = new OiiiVersion("4.0.1.0.0");
    for (int i = 0; i < comps.size(); i++) {
      OiiiInstallCompInvEntry entry = (OiiiInstallCompInvEntry)comps.get(i);
      String name = entry.getCompInstallID().getName();
      OiiiVersion version = entry.getVersion();
      // A component passes when the fixed 4.0.1.0.0 is not later than its version, so 4.0.1.0.0
      // itself qualifies.
      if ((name.equals("oracle.sysman.agent")) && (!myVersion.laterThan(version))) {
        return true;
      }
    }

    return false;
  }

  private static String getRepUrl(File emdOraHome)
    throws IOException
  {
    File emdPropsFile = new File(emdOraHome, "sysman/config/emd.properties");
    Properties props = Util.loadPropsFromFile(emdPropsFile);

    // Returns null when the key is absent; setActiveEmLocation turns that into an empty string.
    return props.getProperty("REPOSITORY_URL");
  }

  /**
   * For this home it stores this home's canonical path. For another home it copies that home's own
   * DEFAULT value, so this home points where that home points rather than at that home itself.
   */
  private void markOHActive(File otherEMOH)
    throws IOException, InvalidOraHomeException
  {
    File myMarkerFile = new File(this.m_myOraHome, "sysman/config/emloc.properties");

    Properties props = null;
    String activeOH = null;
    if (this.m_myOraHome.equals(otherEMOH)) {
      props = new Properties();
      activeOH = this.m_myOraHome.getCanonicalPath();
    } else {
      File otherMarkerFile = new File(otherEMOH, "sysman/config/emloc.properties");

      props = Util.loadPropsFromFile(otherMarkerFile);
      activeOH = props.getProperty("DEFAULT");
      // A missing DEFAULT in the other home's marker aborts before anything is written here.
      if (activeOH == null) {
        throw new InvalidOraHomeException(Util.getMessage("NO_ACTIVE_ORAHOME", otherMarkerFile.getCanonicalPath()));
      }

      // Other keys loaded from the other marker are dropped, so only DEFAULT reaches this home's
      // file.
      props.clear();
    }

    props.setProperty("DEFAULT", activeOH);
    Util.storePropsToFile(myMarkerFile, props);
  }
}
