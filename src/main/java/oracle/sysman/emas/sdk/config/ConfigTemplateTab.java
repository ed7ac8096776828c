package oracle.sysman.emas.sdk.config;

/**
 * A visible tab of a configuration page, with its display text, short
 * description, view ID and action.
 */
public
class ConfigTemplateTab
{
    private String m_text;
    private String m_shortDesc;
    private String m_viewId;
    private String m_action;

    public ConfigTemplateTab(String text, String shortDesc, String viewId, String action)
    {
        m_text = text;
        m_shortDesc = shortDesc;
        // A leading slash is always prepended, so callers pass the view ID without it; "cfg/page"
        // becomes "/cfg/page", and null becomes "/null".
        m_viewId = "/" + viewId;
        m_action = action;
    }

    public
    String getText()
    {
        return m_text;
    }

    public
    String getShortDesc()
    {
        return m_shortDesc;
    }

    public
    String getViewId()
    {
        return m_viewId;
    }

    public
    String getAction()
    {
        return m_action;
    }

}
