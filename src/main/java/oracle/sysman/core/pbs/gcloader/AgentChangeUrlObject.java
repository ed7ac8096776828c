package oracle.sysman.core.pbs.gcloader;

/**
 * The AgentChangeUrl element of a target state change upload: the agent's previous and current
 * URLs.
 */
public class AgentChangeUrlObject
{
    private String m_previousUrl;
    private String m_currentUrl;

    public AgentChangeUrlObject(String previousUrl, String currentUrl)
    {
        m_previousUrl = previousUrl;
        m_currentUrl = currentUrl;
    }

    public String getPreviousUrl()
    {
        return m_previousUrl;
    }

    public String getCurrentUrl()
    {
        return m_currentUrl;
    }
}
