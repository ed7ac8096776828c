package oracle.sysman.core.common.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The customized e-mails, by the kind of issue (event, incident, problem), the template's key
 * (an event class, or OOB_TEMPLATE for the out-of-box one) and the format (HTML or text). A kind
 * with no customization has no template: its e-mails take the default layout.
 */
public class EmailCustomizationMgr
{
    private static final EmailCustomizationMgr s_instance = new EmailCustomizationMgr();

    private final Map<String, EmailCustomizationTemplate> m_templates =
        new ConcurrentHashMap<String, EmailCustomizationTemplate>();

    private EmailCustomizationMgr()
    {
    }

    public static EmailCustomizationMgr getInstance()
    {
        return s_instance;
    }

    private static String key(int issueType, String templateKey, int format)
    {
        return issueType + "/" + templateKey + "/" + format;
    }

    /** The customized e-mail; null when none is set. */
    public EmailCustomizationTemplate getEmailCustomizationTemplate(int issueType, String templateKey, int format)
    {
        return templateKey == null ? null : m_templates.get(key(issueType, templateKey, format));
    }

    public void setEmailCustomizationTemplate(int issueType, String templateKey, int format,
                                              EmailCustomizationTemplate template)
    {
        m_templates.put(key(issueType, templateKey, format), template);
    }
}
