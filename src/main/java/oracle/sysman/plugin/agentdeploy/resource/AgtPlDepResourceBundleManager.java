/*
 * Loads the agent-deploy message bundle once, when the class is initialized, and looks up strings
 * by key, optionally filling MessageFormat placeholders; any lookup that cannot be completed
 * returns the key itself instead of throwing.
 */
package oracle.sysman.plugin.agentdeploy.resource;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/*
  Get the resource bundle and allow fetch of resource string.
 */
public class AgtPlDepResourceBundleManager
{
  private static ResourceBundle m_resBundle = null;

  static
  {
    try
    {
      m_resBundle = AgtPlDepResourceBundleMsg.getResBundle();
    }
    catch (Exception ex)
    {
      m_resBundle = null;
    }
  }

  private AgtPlDepResourceBundleManager()
  {
  }

  public static String getString(String key)
  {
    if (m_resBundle != null)
    {
      try
      {
        return m_resBundle.getString(key);
      }
      catch (Exception ex)
      {
        return key;
      }
    }
    return key;
  }

  public static String getString(String key, Object args[])
  {
    MessageFormat formatter = new MessageFormat("");

    String formatedMsg = null;
    try
    {
      // A null bundle throws here and is caught below, so the key is returned.
      formatter.applyPattern(m_resBundle.getString(key));
      formatedMsg = formatter.format(args);
    }
    catch (Exception ex)
    {
      return key;
    }
    return formatedMsg;
  }
}
