package oracle.sysman.eml.ip.render.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * Orders the rows (data objects) of a report table by the value under one sort key: values of one
 * comparable kind (numbers, dates, strings) by their own order, others by their text; rows without
 * a value sort first when ascending and last when descending.
 */
public class DataObjectComparator implements Comparator, Serializable
{
    private String  _key;
    private boolean _ascending;

    public DataObjectComparator(String key, boolean ascending)
    {
        _key = key;
        _ascending = ascending;
    }

    public int compare(Object o1, Object o2)
    {
        Object value1 = ((DataObject) o1).selectValue(null, _key);
        Object value2 = ((DataObject) o2).selectValue(null, _key);

        int comp;
        if (value1 == null && value2 == null)
            comp = 0;
        else if (value1 == null)
            comp = -1;
        else if (value2 == null)
            comp = 1;
        else if (value1 instanceof Comparable && value1.getClass() == value2.getClass())
            comp = ((Comparable) value1).compareTo(value2);
        else if (value1 instanceof Number && value2 instanceof Number)
            comp = Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
        else
            comp = value1.toString().compareTo(value2.toString());
        return _ascending ? comp : -comp;
    }
}
