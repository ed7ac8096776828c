package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * An outcome of the root cause analysis of an event: the analysis is complete, and the event is
 * a root cause, a symptom, or neither.
 */
public enum RcaResultCode
{
  COMPLETE("RCA_COMPLETE", "Analysis complete"),
  ROOT_CAUSE("RCA_ROOT_CAUSE", "Root cause"),
  SYMPTOM("RCA_SYMPTOM", "Symptom"),
  NEITHER_ROOT_CAUSE_OR_SYMPTOM("RCA_NEITHER", "Neither root cause nor symptom");

  private final String m_nlsId;
  private final String m_defaultLabel;

  private RcaResultCode(String nlsId, String defaultLabel)
  {
    m_nlsId = nlsId;
    m_defaultLabel = defaultLabel;
  }

  /** The label of the event model's bundle, else the default English one. */
  public String getLocalizedLabel(Locale locale)
  {
    return EventMessageUtil.getLocalizedLabel(locale, m_nlsId, m_defaultLabel);
  }
}
