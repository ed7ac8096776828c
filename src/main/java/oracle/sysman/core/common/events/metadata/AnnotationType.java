package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * The kinds of annotation that an event, incident or problem carries, each by the code that the
 * repository keeps for it (the type of an annotation of EM_EVENT_MANAGER, annotation_type of
 * em_event_annotations). A notification is 2, as the job pages' queries of notifications read it;
 * the other codes are the schema's own.
 */
public enum AnnotationType
{
  /** Written by the event system itself. */
  SYSTEM(1),
  /** A notification sent for the event. */
  NOTIFICATION(2),
  /** A user's comment. */
  COMMENT(3),
  /** A corrective action run for the event. */
  CA(4),
  /** Written while the rules processed the event. */
  RULES(5);

  private final int m_internalCode;

  private AnnotationType(int internalCode)
  {
    m_internalCode = internalCode;
  }

  /** The code that the repository keeps for this kind. */
  public int getInternalCode()
  {
    return m_internalCode;
  }

  /** The kind of the repository's code; null for any other code. */
  public static AnnotationType getAnnotationType(int internalCode)
  {
    for (AnnotationType t : values())
      if (t.m_internalCode == internalCode)
        return t;
    return null;
  }

  /** The label of the event model's bundle (key ANNOTATION_TYPE_ and the name), else the name. */
  public String getLocalizedLabel(Locale locale)
  {
    return EventMessageUtil.getLocalizedLabel(locale, "ANNOTATION_TYPE_" + name(), name());
  }
}
