/*
 * Orders Target objects by display name when the column index is 0, or by type display name when
 * it is 1, using the Collator for the given locale and putting null names first. Any other index
 * leaves both strings empty, so every pair compares equal and a stable sort such as
 * Collections.sort keeps the original order.
 */
package oracle.sysman.eml.target.grps.adm;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import oracle.sysman.emSDK.tgt.Target;

import org.apache.log4j.Category;

public class TargetComparator implements Comparator, Serializable 
{

  private static final Category m_log = Category.getInstance(TargetComparator.class);
  private int m_columnIndex;
  private Locale m_locale;

  public TargetComparator(int columnIndex, Locale locale)
  {
    super();

    m_columnIndex = columnIndex;
    m_locale = locale;
  }

  public int compare (Object o1, Object o2)
  {
    Target obj1 = (Target) o1;
    Target obj2 = (Target) o2;

    String s1 = "";
    String s2 = "";

    switch (m_columnIndex)
    {
      case 0:
        s1 = obj1.getDisplayName();
        s2 = obj2.getDisplayName();
        break;
      case 1:
        s1 = obj1.getTypeDisplayName();
        s2 = obj2.getTypeDisplayName();
        break;
      default:
        break;
    }

    if (s1 == null && s2 == null)
    {
      return 0;
    }
    else if (s1 == null)
    {
      return -1;
    }
    else if (s2 == null)
    {
      return 1;
    }

    Collator stringCollator = Collator.getInstance(m_locale);
    return stringCollator.compare(s1, s2);
  }

}
