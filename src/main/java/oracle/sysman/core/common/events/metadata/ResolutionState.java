package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;

/**
 * A resolution state that incidents and problems can be in (such as new or closed): its internal
 * value, its name (the display label in English) and the key of its label.
 */
public class ResolutionState
{
  private final String m_value;
  private final String m_name;
  private final String m_nlsId;
  private final LocalizedLabel m_label;

  public ResolutionState(String value, String label, String resBundle, String nlsId)
  {
    m_value = value;
    m_name = label == null ? value : label;
    m_nlsId = nlsId;
    m_label = new LocalizedLabel(m_name, nlsId, resBundle);
  }

  /** The internal value, as issues keep it. */
  public String getValue()
  {
    return m_value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getNLSID()
  {
    return m_nlsId;
  }

  public String getLabel(Locale locale)
  {
    return m_label.getLocalizedLabel(locale);
  }
}
