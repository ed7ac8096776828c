package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.emInternalSDK.core.common.events.Category;

/**
 * A category of events as the repository registers it: its name, its label and the bit that
 * stands for it in a set of categories.
 */
public class EventCategory implements Category
{
  private final String m_name;
  private final String m_nlsId;
  private final long m_bitmap;
  private final LocalizedLabel m_label;

  public EventCategory(String name, String label, String resBundle, String nlsId, long bitmap)
  {
    m_name = name;
    m_nlsId = nlsId;
    m_bitmap = bitmap;
    m_label = new LocalizedLabel(label == null ? name : label, nlsId, resBundle);
  }

  public String getInternalName()
  {
    return m_name;
  }

  public String getLabel()
  {
    return m_label.getLocalizedLabel(null);
  }

  public String getLocalizedLabel(Locale loc)
  {
    return m_label.getLocalizedLabel(loc);
  }

  public String getNLSID()
  {
    return m_nlsId;
  }

  /** The bit of the category in a set of categories. */
  public long getBitmap()
  {
    return m_bitmap;
  }
}
