package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;

/**
 * A user-defined property of a target: its internal name, its value, and its display label
 * given by a key in a resource bundle.
 */
public class UserDefTargetProp implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_propName;
  private final String m_propValue;
  private final String m_propLabel;
  private final String m_propNLSId;
  private final String m_resBundle;

  public UserDefTargetProp(String propName, String propValue, String propLabel, String propNLSId, String resBundle)
  {
    m_propName = propName;
    m_propValue = propValue;
    m_propLabel = propLabel;
    m_propNLSId = propNLSId;
    m_resBundle = resBundle;
  }

  public String getPropName()
  {
    return m_propName;
  }

  public String getPropValue()
  {
    return m_propValue;
  }

  public String getPropLabel()
  {
    return m_propLabel;
  }

  public String getPropNLSId()
  {
    return m_propNLSId;
  }

  /** The label in the JVM's default locale; the name where the property has no label. */
  public String getLocalizedPropName()
  {
    return new LocalizedLabel(m_propLabel == null ? m_propName : m_propLabel, m_propNLSId, m_resBundle)
             .getLocalizedLabel(Locale.getDefault());
  }
}
