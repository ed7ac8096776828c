/*
 * Answers questions about Site Guard scripts and the software-library components that hold them,
 * and rewrites script command lines. The existence check searches READY components by name, keeps
 * the highest-maturity entry with the greatest version and scans its file set for the extracted
 * script path, giving 0, 1 or 4. The two public wrappers turn that code into a boolean, or pass it
 * through with -1 for any exception. The other static methods work only on strings: they normalize
 * whitespace, add or replace the agent-home and mount options of siteguard_control.sh commands,
 * and map between plain, COMP_-prefixed and default component paths.
 */
package oracle.sysman.ai.siteguard.model.helper;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Locale;

import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class ScriptHelper {
  private static Logger logger = Logger.getLogger(ScriptHelper.class);

  public static boolean doesScriptExist(String componentPath, String scriptPath, Connection conn) {
    try {
      //   level 1 - cant idenfity component using specified component path
      //   level 4 - looks like the script is not a part of the specifified component
      int returnCode = doesScriptExistInternal(componentPath, scriptPath, conn);
      // Codes 1 and 4 both give false, so a caller that must tell them apart needs
      // doesComponentScriptExist.
      return returnCode == 0;
    } catch (Exception e) {
      logger.warning("An Exception occurred while identifying script ", e);
      // Any exception ends up here as false, including one from a null componentPath or an
      // unparsable version.
      return false;
    }
  }

  public static int doesComponentScriptExist(String componentPath, String scriptPath, Connection conn) {
    try {
      //   level 1 - cant idenfity component using specified component path
      //   level 4 - looks like the script is not a part of the specifified component
      return doesScriptExistInternal(componentPath, scriptPath, conn);
    } catch (Exception e) {
      logger.warning("An Exception occurred while identifying script ", e);
      // -1 marks a lookup that threw, distinct from the 0, 1 and 4 codes of a completed one.
      return -1;
    }
  }

  /**
   * Returns 0 when the script is found, 1 when no component qualifies and 4 when the chosen
   * component lacks the script; exceptions propagate to the public wrappers.
   */
  private static int doesScriptExistInternal(String componentPath, String scriptPath, Connection conn) throws Exception {
    // Called before any software-library lookup, with a null second argument.
    ProcedureHelper.setProvisioningContext(conn, null);
    ComponentManager compMan = ComponentManagerFactory.getInstance().getComponentManager();
    ComponentSearchCriteria criteria = new ComponentSearchCriteria();
    criteria.setState(StateType.READY);
    // Only the text after the last slash is searched, e.g. "/Site
    // Guard/12.1.0.2.0/all_platforms/run_script/Run Siteguard Scripts" gives "Run Siteguard
    // Scripts"; a path without a slash is searched whole because lastIndexOf returns -1.
    String name = componentPath.substring(componentPath.lastIndexOf("/") + 1);
    criteria.setNamePattern(name);
    ComponentSummary compSummaryArray[] = compMan.findComponents(criteria);
    if (compSummaryArray != null && compSummaryArray.length >= 1) {
      boolean found = false;
      ScriptManager scriptManager = new ScriptManager(conn);
      // File entries are compared with the path ScriptManager returns here, not with the caller's
      // string.
      scriptPath = scriptManager.getExtractedScriptPath(scriptPath);
      ComponentSummary componentSummary = null;
      // Starting at 0 means a component whose version compares as 0 or less is never chosen.
      String version = "0";
      for (int i=0;i<compSummaryArray.length;i++) {
        ComponentSummary tempCompSummary = compSummaryArray[i];
        // Entries that are null, lack a maturity or version, or are not at the highest maturity
        // are skipped.
        if (tempCompSummary != null && tempCompSummary.getMaturity() != null && tempCompSummary.getVersion() != null && tempCompSummary.getMaturity().equals(MaturityType.getHighest())) {
          // Versions are compared part by part as numbers; a non-numeric part throws
          // NumberFormatException, which the public callers turn into false or -1.
          String tempVersion = tempCompSummary.getVersion();
          // Strictly greater, so among equal versions the first one found wins; e.g. 12.1.0.2.0
          // followed by 12.1.0.3.0 leaves the second chosen.
          if (VersionUtil.compareVersions(tempVersion, version) > 0) {
            version = tempVersion;
            componentSummary = tempCompSummary;
          }
        }
      }
      if (componentSummary == null) {
        logger.info("Cannot idenfify component using specified component path. 1" + componentPath);
        return 1;
      } else {
        FileSet fileSet = componentSummary.getFileSet();
        if (fileSet != null && fileSet.getFileEntries() != null && fileSet.getFileEntries().iterator() != null) {
          Iterator<FileEntry> entries = fileSet.getFileEntries().iterator();
          // The loop does not stop at a match, so every entry is checked; the match is exact and
          // case-sensitive.
          while (entries.hasNext()) {
            FileEntry entry = entries.next();
            String path = entry.getPath();
            if (!StringUtil.isEmpty(path)) {
              if (path.equals(scriptPath)) {
                found = true;
              }
            }
          }

          if (!found) {
            logger.info("Script " + scriptPath + " is not found in the specified component" + componentPath);
            return 4;
          }

          logger.info("Script " + scriptPath + " is found in the component " + componentPath);
          return 0;
        } else {
          // A component with no file set or entries is treated the same as one that lacks the
          // script.
          logger.info("Script " + scriptPath + " is not found in the specified component" + componentPath);
          return 4;
        }
      }
    } else {
      // Reached when the search returns null or no components at all.
      logger.info("Cannot idenfify component using specified component path. 1" + componentPath);
      return 1;
    }
  }


  /**
   * The option needs a space on both sides, so it is never found at the very start of the command,
   * and only its first occurrence is replaced; -a is checked before --agent_home, so when both
   * appear only the -a value changes.
   */
  public static String refreshAgentHome(String path, String newAgentHome) {
    String agentHomeShortParam = " -a ";
    String agentHomeDescriptiveParam = " --agent_home ";
    String oldAgentHome;
    String updatedScriptPath = null;

    // Trims the command and collapses each run of whitespace to one space, so options separated by
    // tabs or double spaces still match; null becomes an empty string and is returned as such.
    path = path != null? path.trim().replaceAll("\\s+"," ") : "";

    // The option test and the option search are both done in lower case, so " -A " is found too.
    if(StringUtil.isNotEmpty(path) && path.toLowerCase(Locale.US).contains(agentHomeShortParam)) {
        // start is the index just past the option, and the old value runs to the next space; e.g.
        // "siteguard_control.sh -b on -a /old/ah -x" with newAgentHome "/new/ah" becomes
        // "siteguard_control.sh -b on -a /new/ah -x".
        int start = path.toLowerCase(Locale.US).indexOf(agentHomeShortParam) + agentHomeShortParam.length();
        oldAgentHome = path.substring(start);
        oldAgentHome = oldAgentHome.split(" ")[0];
        // Only the option value is replaced, as literal text; the rest of the command is kept.
        updatedScriptPath = path.substring(0, start) + newAgentHome + path.substring(start + oldAgentHome.length());
    } else if(StringUtil.isNotEmpty(path) && path.toLowerCase(Locale.US).contains(agentHomeDescriptiveParam)) {
        int start = path.toLowerCase(Locale.US).indexOf(agentHomeDescriptiveParam) + agentHomeDescriptiveParam.length();
        oldAgentHome = path.substring(start);
        oldAgentHome = oldAgentHome.split(" ")[0];
        updatedScriptPath = path.substring(0, start) + newAgentHome + path.substring(start + oldAgentHome.length());
    } else {
        // With neither option present the normalized command is returned and no agent home is
        // added.
        updatedScriptPath = path;
    }

    return updatedScriptPath;
  }

  // For siteguard_control.sh, defaults the mount option to "on" when it is missing
  // and appends the agent home when it is not already given.
  public static String getScriptPath(String scriptPath, String componentPath, String agentHome) {
    String path = scriptPath != null? scriptPath.trim().replaceAll("\\s+"," ") : "";
    if(isSiteguardControlScript(path)) {
      if(!path.contains(" -b ")) {
        // The test for -b is case-sensitive, and the appended text ends in a space, so an -a added
        // next follows two spaces; e.g. "siteguard_control.sh -o start" with agent home "/ah"
        // becomes "siteguard_control.sh -o start -b on  -a /ah".
        path+= " -b on ";
      }
      // When -b carries another value such as off, no agent home is appended.
      if(path.toLowerCase(Locale.US).contains(" -b on")) {
        if(!path.contains(" -a")) {
          path+= " -a "+ agentHome;
        }
      }
    }
    return path;
  }

  public static boolean isSiteguardControlScript(String scriptPath) {
      String path = scriptPath != null? scriptPath.trim().replaceAll("\\s+"," ") : "";
      // A space must follow the script name, so a bare "siteguard_control.sh" with no arguments is
      // not matched; the prefixes are case-sensitive.
      boolean boolValue = (path.startsWith("siteguard_control.sh ")) || 
            (path.startsWith("sh siteguard_control.sh ")) ||
            (path.startsWith("./siteguard_control.sh ")); 
            

      return boolValue;
  }

  public static boolean isOutOfBoxScript(String scriptPath, String componentPath) {
      
      // Any non-empty component path other than the two default paths counts as out of box
      // whatever the script; otherwise the script must start with one of four names. scriptPath
      // must be non-null in that second case, and unlike isSiteguardControlScript no trailing
      // space is required and no "sh " prefix is accepted.
      if (StringUtil.isNotEmpty(componentPath) && 
           ((!componentPath.equals("/Site Guard/12.1.0.2.0/all_platforms/run_script/Run Siteguard Scripts") &&
           !componentPath.equals("/Site Guard/12.1.0.2.0/all_platforms/storage/Role Reverse Storage Scripts") )
        )) 
            return true;
      else 
          return ((scriptPath.startsWith( "zfs_storage_role_reversal.sh")) || 
                (scriptPath.startsWith( "mount_umount.sh")) || 
                (scriptPath.startsWith( "siteguard_control.sh")) || 
                (scriptPath.startsWith( "siteguard_wrapper.sh"))
                );

  }

    private static String getFullComponentPath(String componentPath) {
        // Adds the COMP_ prefix only when it is absent, so applying this twice gives the same
        // result; a null path throws NullPointerException.
        return componentPath.startsWith("COMP_") ?
               componentPath : "COMP_" + componentPath;

    }

    public static String getTrimmedComponentPath(String componentPath) {
        if(StringUtil.isEmpty(componentPath)) return componentPath;
        // Removes one leading COMP_, e.g. "COMP_/Site Guard/x" gives "/Site Guard/x"; null and
        // empty input come back unchanged.
        return componentPath.startsWith("COMP_") ?
                componentPath.substring("COMP_".length()) : componentPath;

    }
    public static String getFullComponentPath(String componentPath, ScriptType scriptType) {
        // A non-null path, even an empty one, is returned as given, with no COMP_ prefix added;
        // only null falls back to the default for the script type.
        if(componentPath != null) return componentPath;
        else return getDefaultComponentPath(scriptType);
    }

    public static String getDefaultComponentPath(ScriptType scriptType) {
        // The four storage types map to the storage scripts path and every other type to the
        // run_script path; these are the two paths isOutOfBoxScript treats specially. A null
        // scriptType throws NullPointerException.
        if((scriptType.equals(ScriptType.STORAGE_FAILOVER)) ||
           (scriptType.equals(ScriptType.STORAGE_SWITCHOVER))||
           (scriptType.equals(ScriptType.STORAGE_CREATECLONE))||
           (scriptType.equals(ScriptType.STORAGE_DELETECLONE)))
            return "/Site Guard/12.1.0.2.0/all_platforms/storage/Role Reverse Storage Scripts";
        else
            return "/Site Guard/12.1.0.2.0/all_platforms/run_script/Run Siteguard Scripts";
    }

}
