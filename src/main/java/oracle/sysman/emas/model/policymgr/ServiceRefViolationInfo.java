/*
 * Holds the names that identify one service-reference policy violation by splitting a
 * slash-separated resource pattern into application, module, service-reference, component and
 * client-port names. The one-argument constructor hands the pattern to the superclass, and
 * setupFields reads it back through getResourcePattern, so the pattern must be stored before
 * parsing. Names the pattern does not supply keep their brace placeholders. toString reports the
 * five parsed names plus the raw pattern.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ServiceRefViolationInfo extends PolicyViolationInfo
{
    /**
     * These are brace placeholders; setupFields never assigns the server name, so it changes only
     * through setServerName.
     */
    String m_serverName = "{server}";
    String m_appName = "{app}";
    String m_moduleName = "{module}";
    String m_componentName = "{component}";
    String m_serviceRefName = "{serviceRef}";
    String m_clientPortName = "{port}";

    /**
     * setupFields is not called here, so every name stays at its placeholder.
     */
    public ServiceRefViolationInfo()
    {
        super(22);
    }

    public ServiceRefViolationInfo(String rscName)
    {
        super(22);
        setResourcePattern(rscName);
        setupFields();
    }

    @Override
    public void setServerName(String strValue)
    {
        m_serverName = strValue;
    }

    @Override
    public String getServerName()
    {
        return m_serverName;
    }

    public void setAppName(String strValue)
    {
        m_appName = strValue;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public void setModuleName(String strValue)
    {
        m_moduleName = strValue;
    }

    public String getModuleName()
    {
        return m_moduleName;
    }

    public void setComponentName(String strValue)
    {
        m_componentName = strValue;
    }

    public String getComponentName()
    {
        return m_componentName;
    }

    public void setServiceRefName(String strValue)
    {
        m_serviceRefName = strValue;
    }

    public String getServiceRefName()
    {
        return m_serviceRefName;
    }

    public void setClientPortName(String strValue)
    {
        m_clientPortName = strValue;
    }

    public String getClientPortName()
    {
        return m_clientPortName;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    void setupFields()
    {
        // Finds the first token equal to WEBs or EJBs, ignoring case, then reads names at fixed
        // offsets from it: one token before, and one, three, five and seven tokens after. For
        // a/b/WEBs/m/x/r/x/c/x/p the marker sits at index 2, giving app b, module m, service
        // reference r, component c and port p; the tokens in between are skipped.
        if (getResourcePattern() != null)
        {
            try
            {
                final List tokens = Arrays.asList(getResourcePattern().split("/"));
                int refIndex = 0;
                for (final Iterator itr = tokens.iterator(); itr.hasNext();)
                {
                    final String token = (String) itr.next();
                    // Without a marker, refIndex ends at tokens.size() and the parse stops below,
                    // so every field keeps its default.
                    if (token.equalsIgnoreCase("WEBs") || token.equalsIgnoreCase("EJBs"))
                    {
                        break;
                    }
                    refIndex++;
                }

                if (refIndex == tokens.size())
                {
                    return;
                }
                // The setters run in order, so a short pattern fills only the leading fields. For
                // b/WEBs/m the app and module are set, then index 4 is out of range and the rest
                // keep their placeholders. When the marker is the first token, index -1 fails
                // before anything is set.
                setAppName((String) tokens.get(refIndex - 1));
                setModuleName((String) tokens.get(refIndex + 1));
                setServiceRefName((String) tokens.get(refIndex + 3));
                setComponentName((String) tokens.get(refIndex + 5));
                setClientPortName((String) tokens.get(refIndex + 7));
            }
            catch (final Exception e)
            {
                // a pattern not matching the expected layout keeps the defaults
            }
        }
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append(" a ServiceRefViolationInfo[");
        buf.append("\tAppName: " + getAppName());
        buf.append(",\tModuleName: " + getModuleName());
        buf.append(",\tComponentName: " + getComponentName());
        buf.append(",\tServiceRefName: " + getServiceRefName());
        buf.append(",\tClientPortName: " + getClientPortName() + "]");
        buf.append(" (" + getResourcePattern() + ")");
        return buf.toString();
    }

}
