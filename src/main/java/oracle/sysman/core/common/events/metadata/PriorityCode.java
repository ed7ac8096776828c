package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * Priority of an incident, lowest first, each by the code that the repository keeps for it:
 * 0 none, 1 urgent, 2 very high, 3 high, 4 medium, 5 low.
 */
public enum PriorityCode
{
  NONE(0), LOW(5), MEDIUM(4), HIGH(3), VERY_HIGH(2), URGENT(1);

  private final int m_code;

  private PriorityCode(int code)
  {
    m_code = code;
  }

  /** The priority of the repository's code; null for any other code. */
  public static PriorityCode getPriorityCode(int code)
  {
    for (PriorityCode p : values())
      if (p.m_code == code)
        return p;
    return null;
  }

  /** The code that the repository keeps for this priority. */
  public int getInternalValue()
  {
    return m_code;
  }

  /** The key of the label in the event model's bundle. */
  public String getNLSID()
  {
    return "PRIORITY_" + name();
  }

  /** The label of the bundle, else the name in words, each capitalized (such as "Very High"). */
  public String getLocalizedLabel(Locale locale)
  {
    String words = name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
    StringBuilder sb = new StringBuilder(words);
    for (int i = 0; i < sb.length(); i++)
      if (i == 0 || sb.charAt(i - 1) == ' ')
        sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
    return EventMessageUtil.getLocalizedLabel(locale, getNLSID(), sb.toString());
  }
}
