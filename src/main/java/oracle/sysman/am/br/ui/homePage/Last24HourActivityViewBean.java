/*
 * Builds the title for the last-24-hours activity region from an optional target name. getTitle
 * computes the title on its first call and caches it. A later setTarget therefore has no effect on
 * a title already computed, unless setTitle(null) clears it first. The type value is stored for
 * the page but does not affect the title.
 */
package oracle.sysman.am.br.ui.homePage;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class Last24HourActivityViewBean
{
    public static final String BEAN_NAME = "am_br_AmLast24HourActivityView";

    private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    private String m_target = null;
    private String m_type = null;
    private String m_title = null;

    /**
     * With a non-null target, the target is passed as argument {0} to MessageFormat with the
     * LAST_24_HOURS_ACTIVITY_WITH_TARGET pattern. With a null target, the plain
     * LAST_24_HOURS_ACTIVITY text is returned.
     */
    private String getLast24HourActivityTitle()
    {
        if (m_target != null)
        {
            return MessageFormat.format(m_resourceBundle.getString("LAST_24_HOURS_ACTIVITY_WITH_TARGET"), m_target);
        }
        else
        {
            return m_resourceBundle.getString("LAST_24_HOURS_ACTIVITY");
        }
    }

    public void setTarget(String m_target)
    {
        this.m_target = m_target;
    }

    public String getTarget()
    {
        return m_target;
    }

    public void setType(String m_type)
    {
        this.m_type = m_type;
    }

    public String getType()
    {
        return m_type;
    }

    public void setTitle(String m_title)
    {
        this.m_title = m_title;
    }

    public String getTitle()
    {
         if (m_title == null)
         {
             m_title = getLast24HourActivityTitle();
         }
         
         return m_title;
    }
}
