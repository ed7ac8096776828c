package oracle.sysman.core.templ.library;

import java.io.Serializable;
import java.util.Comparator;

import javax.faces.model.SelectItem;

/**
 * Orders the target type choices of the template and standard pages by the name that they show,
 * ignoring case.
 */
public class TargetTypeComparator implements Comparator<SelectItem>, Serializable
{
  public static final TargetTypeComparator targetTypeComparator = new TargetTypeComparator();

  public int compare(SelectItem item1, SelectItem item2)
  {
    return String.CASE_INSENSITIVE_ORDER.compare(item1.getLabel(), item2.getLabel());
  }
}
