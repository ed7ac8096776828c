/*
 * Orders targets only by case-sensitive name, so targets of different types with the same name
 * compare as equal.
 */
package oracle.sysman.core.model.logmgmt.common;

import java.util.Comparator;

public class LogTargetInstanceComparator
  implements Comparator<LogTargetInstance>
{
  @Override
  public int compare(LogTargetInstance instance1, LogTargetInstance instance2)
  {
    return instance1.getName().compareTo(instance2.getName());
  }
}
