package oracle.sysman.core.common.notification;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Makes the e-mail of a notification from its items: through the customized template, in which
 * each ${NAME} is replaced by the value of the item of that name (a name that the
 * notification has no value for gives nothing), or, with no template, in the default layout: the
 * MESSAGE item as the subject and every item as a NAME=value line of the body, the lines ended
 * by a line break of the format (1 is HTML).
 */
public class EmailCustomizationParser
{
    private static final int FORMAT_HTML = 1;

    private final Locale m_locale;

    public EmailCustomizationParser(Locale locale)
    {
        m_locale = locale;
    }

    public EmailContent getEmail(int issueType, String eventClass, int format,
                                 EmailCustomizationTemplate template, Map<String, ContentItem> items)
        throws ParserException
    {
        if (template == null)
        {
            StringBuilder body = new StringBuilder();
            for (ContentItem item : new TreeMap<String, ContentItem>(items).values())
            {
                if (item.getValue() == null)
                    continue;
                body.append(item.getName()).append('=').append(item.getValue());
                body.append(format == FORMAT_HTML ? "<br>\n" : "\n");
            }
            ContentItem msg = items.get("MESSAGE");
            return new EmailContent(msg == null ? "" : msg.getValue(), body.toString());
        }
        return new EmailContent(fill(template.getSubject(), items), fill(template.getBody(), items));
    }

    private static String fill(String text, Map<String, ContentItem> items) throws ParserException
    {
        if (text == null)
            return "";
        StringBuilder out = new StringBuilder();
        int from = 0;
        int start;
        while ((start = text.indexOf("${", from)) >= 0)
        {
            int end = text.indexOf('}', start);
            if (end < 0)
                throw new ParserException("Unclosed attribute at position " + start + ": " + text.substring(start));
            String name = text.substring(start + 2, end).trim().toUpperCase(Locale.ENGLISH);
            ContentItem item = items.get(name);
            out.append(text, from, start);
            if (item != null && item.getValue() != null)
                out.append(item.getValue());
            from = end + 1;
        }
        return out.append(text.substring(from)).toString();
    }
}
