package oracle.sysman.emx.service.restful;

import java.util.List;
import java.util.Map;

/**
 * One version of the MPCUI JavaScript framework as the console serves it: the JET version it is
 * built on, and the require.js paths (below the framework's library folder, each with a minified
 * and a debug form), modules and shims that a plug-in's main.js loads for it.
 */
public class MpVersionProfile
{
  private final String m_jetVersion;
  private final Map<String, String> m_paths;
  private final List<String> m_modules;
  private final Map<String, String> m_shims;

  /**
   * @param paths module name to library path, below the library folder and without the "-min" or
   *        "-debug" ending
   * @param shims module name to the shim's body
   */
  public MpVersionProfile(String jetVersion, Map<String, String> paths, List<String> modules,
                          Map<String, String> shims)
  {
    m_jetVersion = jetVersion;
    m_paths = paths;
    m_modules = modules;
    m_shims = shims;
  }

  public String getJETVersion()
  {
    return m_jetVersion;
  }

  /** The require.js path entries of the framework, below jsLibRoot, debug or minified. */
  public String getPathString(String jsLibRoot, boolean debug)
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> path : m_paths.entrySet())
    {
      if (sb.length() > 0)
        sb.append(",\n");
      sb.append("    '").append(path.getKey()).append("': '").append(jsLibRoot).append(path.getValue())
        .append(debug ? "-debug" : "-min").append("'");
    }
    return sb.toString();
  }

  /** The framework's modules of the top-level require call, each quoted, separated by commas. */
  public String getModuleString()
  {
    StringBuilder sb = new StringBuilder();
    for (String module : m_modules)
    {
      if (sb.length() > 0)
        sb.append(",\n");
      sb.append("    '").append(module).append("'");
    }
    return sb.toString();
  }

  /** The framework's shim entries, separated by commas. */
  public String getShimString()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> shim : m_shims.entrySet())
    {
      if (sb.length() > 0)
        sb.append(",\n");
      sb.append("    '").append(shim.getKey()).append("':\n    {\n").append(shim.getValue()).append("\n    }");
    }
    return sb.toString();
  }
}
