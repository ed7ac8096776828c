/*
 * Orders arbitrary objects by their fully qualified class name, after first letting NullComparator
 * rule on nulls.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

public class ClassBodyComparator implements Comparator<Object>
{
	@Override
	public int compare(Object obj1, Object obj2)
	{
		int result = 0;
		NullComparator<Object> nullComparator = new NullComparator<Object>();
		result = nullComparator.compare(obj1, obj2);

		// A result of 0, 1 or -1 from the null check is final. Other values fall through to the
		// class-name order, which is applied only when both objects are non-null.
		if (result == 0 || Math.abs(result) == 1)
			return result;

		String clazzName1, clazzName2;

		if (obj1 != null && obj2 != null) {
			clazzName1 = obj1.getClass().getName();
			clazzName2 = obj2.getClass().getName();

			result = clazzName1.compareTo(clazzName2);
		}
		return result;
	}
}
