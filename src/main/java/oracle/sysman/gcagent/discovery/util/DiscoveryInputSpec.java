package oracle.sysman.gcagent.discovery.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery input of one plug-in on a host: the plug-in's id and its discovery modules. Also
 * the names of the files that hold it on the agent, and the reading of the plug-in's line of the
 * standard input parameters that the agent keeps (see escapePluginSpec of the OMS side):
 * PLUGIN_ID(SCRIPT(NAME,VALUE,NAME,VALUE)SCRIPT(...)...[)], where a '(', ',', ')' or '\' in a
 * name or a value is preceded by '\'.
 */
public class DiscoveryInputSpec
{
  /** The prefix of the discovery configuration files in the agent's application metadata. */
  public static final String CONFIG_FILE_PREFIX = "disc_config_";

  private static final char ESCAPE = '\\';

  private String m_pluginId;
  private final ArrayList<DiscoveryModuleSpec> m_moduleSpecs = new ArrayList<DiscoveryModuleSpec>();

  public String getPluginId()
  {
    return m_pluginId;
  }

  public void setPluginId(String pluginId)
  {
    m_pluginId = pluginId;
  }

  /** The live list of the plug-in's modules. */
  public ArrayList<DiscoveryModuleSpec> getModuleSpecs()
  {
    return m_moduleSpecs;
  }

  public void addModuleSpec(DiscoveryModuleSpec moduleSpec)
  {
    m_moduleSpecs.add(moduleSpec);
  }

  /**
   * The name of the plug-in's discovery configuration file: disc_config_PLUGIN.xml for the
   * agent's own host (host null), disc_config_HOST_PLUGIN.xml for another host.
   */
  public static String constructDiscoveryConfigFile(String hostName, String pluginId)
  {
    if (hostName == null || hostName.isEmpty())
      return CONFIG_FILE_PREFIX + pluginId + ".xml";
    return CONFIG_FILE_PREFIX + hostName + "_" + pluginId + ".xml";
  }

  /** The name of the diagnostic log that a plug-in's discovery script writes. */
  public static String getDiagnosticFilename(String pluginId, String scriptName)
  {
    return "disc_diag_" + pluginId + "_" + scriptName + ".log";
  }

  /** The diagnostic log in the agent's discovery state folder (the folder's own separator). */
  public static String getDiagnosticFilename(String fetchletDir, String pluginId, String scriptName)
  {
    String sep = fetchletDir.indexOf('\\') >= 0 && fetchletDir.indexOf('/') < 0 ? "\\" : "/";
    String dir = fetchletDir.endsWith(sep) ? fetchletDir : fetchletDir + sep;
    return dir + getDiagnosticFilename(pluginId, scriptName);
  }

  /**
   * Reads one plug-in's line of standard input parameters into the spec: its plug-in id, and a
   * module for each script with the script's parameters. A line without '(' gives no plug-in id.
   */
  public static void extractStdinPropsForAutoDiscovery(String pluginSpec, DiscoveryInputSpec spec)
  {
    if (pluginSpec == null)
      return;
    List<String> tokens = new ArrayList<String>();
    List<Character> delims = new ArrayList<Character>();
    StringBuilder token = new StringBuilder();
    for (int i = 0; i < pluginSpec.length(); i++)
    {
      char c = pluginSpec.charAt(i);
      if (c == ESCAPE && i + 1 < pluginSpec.length())
      {
        token.append(pluginSpec.charAt(++i));
      }
      else if (c == '(' || c == ',' || c == ')')
      {
        tokens.add(token.toString());
        delims.add(Character.valueOf(c));
        token.setLength(0);
      }
      else
      {
        token.append(c);
      }
    }
    if (delims.isEmpty() || delims.get(0).charValue() != '(')
      return;
    spec.setPluginId(tokens.get(0).trim());

    DiscoveryModuleSpec module = null;
    List<String> values = new ArrayList<String>();
    for (int i = 1; i < tokens.size(); i++)
    {
      char before = delims.get(i - 1).charValue();
      char after = delims.get(i).charValue();
      String t = tokens.get(i);
      if (after == '(' && (before == '(' || before == ')'))
      {
        module = new DiscoveryModuleSpec();
        module.setScriptName(t);
        values.clear();
      }
      else if (module != null && (before == '(' || before == ','))
      {
        values.add(t);
        if (after == ')')
        {
          for (int v = 0; v + 1 < values.size(); v += 2)
          {
            if (!values.get(v).isEmpty())
              module.addInputParam(values.get(v), values.get(v + 1));
          }
          spec.addModuleSpec(module);
          module = null;
        }
      }
    }
  }
}
