package oracle.sysman.emdrep.rca;

import oracle.sysman.core.common.notification.ContentItem;

/**
 * What a root cause analysis adds to a notification: its findings, as named items (a cause, a
 * symptom, ...).
 */
public class RcaNotificationContent
{
    private final ContentItem[] m_items;

    public RcaNotificationContent(ContentItem[] items)
    {
        m_items = items;
    }

    public ContentItem[] getItems()
    {
        return m_items;
    }
}
