package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;

/**
 * A kind of object that events are raised on: a target (TARGET), a component of a target
 * (TARGET_COMPONENT), or another kind that event classes name as their source.
 */
public class SourceObjectType
{
  public static final String TARGET = "TARGET";
  public static final String TARGET_COMPONENT = "TARGET_COMPONENT";

  private final String m_srcObjType;
  private final LocalizedLabel m_label;

  public SourceObjectType(String srcObjType, String label, String resBundle, String nlsId)
  {
    m_srcObjType = srcObjType;
    m_label = new LocalizedLabel(label == null ? srcObjType : label, nlsId, resBundle);
  }

  public String getSrcObjType()
  {
    return m_srcObjType;
  }

  public String getLocalizedLabel(Locale locale)
  {
    return m_label.getLocalizedLabel(locale);
  }
}
