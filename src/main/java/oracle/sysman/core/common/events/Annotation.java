package oracle.sysman.core.common.events;

import java.util.Locale;

import oracle.sysman.core.common.events.metadata.AnnotationType;

/**
 * A note on an event, incident or problem, as the notifications list it: its kind, who added it,
 * and its message in a locale.
 */
public interface Annotation
{
  public AnnotationType getType();

  public String getAnnotatedBy();

  public String getLocalizedMsg(Locale locale);
}
