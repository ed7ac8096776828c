package oracle.sysman.core.sec.quota.utils.comparator;

import java.util.Comparator;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaTimeIntervalData;

/**
 * This class compare two QuotaDataObject end date
 *
 */
public class QuotaDataObjectEndComparator implements
        Comparator<QuotaDataObject>
{

	// make it singleton class
	private static QuotaDataObjectEndComparator self = new QuotaDataObjectEndComparator();

	private QuotaDataObjectEndComparator()
	{

	}

	public static QuotaDataObjectEndComparator getInstance()
	{
		return self;
	}

	/**
	 * 
	 * This method compare two dates.
	 * 
	 * @param d1
	 * @param d2
	 * @return 0 if they are same otherwise returns difference as greater or
	 *         less than 0. <br>
	 *         if d1 is greater than d2 then positive integer is returned,
	 *         otherwise negative. <br>
	 */
	public static int compareDates(Date d1, Date d2)
	{
		// Null dates sort after non-null ones, so entries without an end come last in ascending
		// order.
		if (d1 == null && d2 == null)
			return 0;
		else if (d1 != null && d2 == null)
			return -1;
		else if (d1 == null && d2 != null)
			return 1;
		else
			return (d1).compareTo(d2);
	}

	/**
	 * @see Comparator#compare(Object, Object)
	 */
	@Override
	public int compare(QuotaDataObject o1, QuotaDataObject o2)
	{
		// Both durations must be non-null; the throw below fires whenever either is null, even
		// when the other one is set.
		QuotaTimeIntervalData od1 = o1.getDuration();
		QuotaTimeIntervalData od2 = o2.getDuration();

		if (od1 != null && od2 != null)
			return compareDates(od1.getEnd(), od2.getEnd());

		throw new IllegalArgumentException(
		        "Input paramerters can not have duration as null.");

	}

}
