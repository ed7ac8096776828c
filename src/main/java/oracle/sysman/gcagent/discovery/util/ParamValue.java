package oracle.sysman.gcagent.discovery.util;

import java.util.Locale;

/**
 * One input parameter of a discovery module: its name and value. A parameter whose name ends
 * with _STDIN is a secret that the agent hands to the discovery script on its standard input,
 * never in its configuration file.
 */
public class ParamValue
{
  private String m_paramName;
  private String m_paramValue;

  public ParamValue(String paramName, String paramValue)
  {
    m_paramName = paramName;
    m_paramValue = paramValue;
  }

  public String getParamName()
  {
    return m_paramName;
  }

  public String getParamValue()
  {
    return m_paramValue;
  }

  public void setParamValue(String paramValue)
  {
    m_paramValue = paramValue;
  }

  /** True for a parameter that goes to the script on its standard input. */
  public static boolean isStdin(String paramName)
  {
    return paramName != null && paramName.toUpperCase(Locale.ROOT).endsWith("_STDIN");
  }
}
