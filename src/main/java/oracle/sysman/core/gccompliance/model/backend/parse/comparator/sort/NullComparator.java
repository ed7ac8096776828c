/*
 * Classifies a pair by which side is null rather than ordering it: 0 when both are null, 1 when
 * only the first is, -1 when only the second is, and 3 when both are present. Callers read 3 as
 * "compare the contents next".
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

public class NullComparator<T> implements Comparator<T>
{
    @Override
    public int compare(T o1, T o2)
    {
        int result = 0;
        if(o1 == null && o2 == null)
        {
            result = 0;
        }
        if(o1 == null && o2 != null)
        {
            result = 1;
        }
        if(o1 != null && o2 == null)
        {
            result = -1;
        }
        if(o1 != null && o2 != null)
        {
            result = 3;
        }
        return result;
    }
}
