package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.core.common.events.Annotation;

import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * A note added to an event, incident or problem: its message (the text, the key of the message in
 * its bundle and its parameters), who added it and when, its kind, and whether it is hidden from
 * the console.
 */
public class AnnotationImpl implements Annotation, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_msg;
  private final String m_nlsId;
  private final String m_msgParams;
  private final String m_resBundle;
  private final String m_annotatedBy;
  private final AnnotationType m_type;
  private final boolean m_hidden;
  private final Date m_date = new Date();

  public AnnotationImpl(String msg, String nlsId, String msgParams, String resBundle, String annotatedBy,
                        AnnotationType type, boolean hidden)
  {
    m_msg = msg;
    m_nlsId = nlsId;
    m_msgParams = msgParams;
    m_resBundle = resBundle;
    m_annotatedBy = annotatedBy;
    m_type = type;
    m_hidden = hidden;
  }

  public String getMessage() { return m_msg; }

  public String getNLSID() { return m_nlsId; }

  /** The parameters of the message, joined by "&". */
  public String getMsgParams() { return m_msgParams; }

  public String getResourceBundle() { return m_resBundle; }

  public String getAnnotatedBy() { return m_annotatedBy; }

  public AnnotationType getAnnotationType() { return m_type; }

  public AnnotationType getType() { return m_type; }

  /** The message in its bundle for this locale, with its parameters; the text when it has no bundle entry. */
  public String getLocalizedMsg(Locale locale)
  {
    if (m_nlsId == null || m_resBundle == null)
      return m_msg;
    String[] params = m_msgParams == null ? null : m_msgParams.split(EventMessageUtil.MSG_PARAM_SEPARATOR);
    return EventMessageUtil.getLocalizedLabel(locale, m_nlsId, m_resBundle, params, m_msg);
  }

  public boolean isHidden() { return m_hidden; }

  public Date getAnnotationDate() { return m_date; }

  public String toString()
  {
    return m_type + " annotation by " + m_annotatedBy + ": " + m_msg;
  }
}
