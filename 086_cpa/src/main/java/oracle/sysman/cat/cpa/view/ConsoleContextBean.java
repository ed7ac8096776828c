/*
 * Tracks which kind of console context is active, host or database, and whether it has switched
 * since a caller last cleared the flag. setContextType raises the changed flag, and
 * resetContextChanged clears it. isHostCpa and isDbCpa compare the current type to the two
 * constants.
 */
package oracle.sysman.cat.cpa.view;

import java.io.Serializable;

import oracle.sysman.emSDK.util.logging.Logger;

public class ConsoleContextBean implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private static Logger s_log =
      Logger.getLogger(ConsoleContextBean.class);

    public static final String CTX_TYPE_HOST = "host";
    public static final String CTX_TYPE_DB = "db";

    private String m_contextType;

    private boolean m_contextChanged;

    public ConsoleContextBean()
    {
      s_log.fine("ConsoleContextBean c'tor");
    }

    /**
     * The first assignment from null never counts as a change. After that, any different value,
     * null included, sets the flag, and it stays set until resetContextChanged.
     */
    public void setContextType(String contextType)
    {
      if(m_contextType != null && !m_contextType.equals(contextType))
        m_contextChanged = true;
      m_contextType = contextType;
    }

    public String getContextType()
    {
      return m_contextType;
    }

    public boolean isContextChanged()
    {
      return m_contextChanged;
    }

    public void resetContextChanged()
    {
      m_contextChanged = false;
    }

    public boolean isHostCpa()
    {
      // The constant is on the left, so a null type returns false and does not throw.
      if(CTX_TYPE_HOST.equals(getContextType())) return true;
      return false;
    }

    public boolean isDbCpa()
    {
      if(CTX_TYPE_DB.equals(getContextType())) return true;
      return false;
    }
  }
