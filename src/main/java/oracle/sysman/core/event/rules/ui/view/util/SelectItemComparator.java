package oracle.sysman.core.event.rules.ui.view.util;

import java.io.Serializable;
import java.util.Comparator;

import javax.faces.model.SelectItem;

/**
 * Orders the choices of the rules pages (event classes, ...) by the label that they show,
 * ignoring case.
 */
public class SelectItemComparator implements Comparator<SelectItem>, Serializable
{
    public int compare(SelectItem item1, SelectItem item2)
    {
        return String.CASE_INSENSITIVE_ORDER.compare(item1.getLabel(), item2.getLabel());
    }
}
