package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;

/**
 * A resolution state that incidents and problems can be in (such as new or closed): its internal
 * name and its display label.
 */
public class ResolutionState
{
  private final String m_name;
  private final LocalizedLabel m_label;

  public ResolutionState(String name, String label, String resBundle, String nlsId)
  {
    m_name = name;
    m_label = new LocalizedLabel(label == null ? name : label, nlsId, resBundle);
  }

  public String getName()
  {
    return m_name;
  }

  public String getLabel(Locale locale)
  {
    return m_label.getLocalizedLabel(locale);
  }
}
