package oracle.sysman.core.sec.quota.utils.comparator;

import java.util.Comparator;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaTimeIntervalData;

/**
 * This class compare two QuotaDataObject start date
 *
 */

public class QuotaDataObjectStartComparator implements
        Comparator<QuotaDataObject>
{

	// make this Singleton
	private static QuotaDataObjectStartComparator self = new QuotaDataObjectStartComparator();

	// make it singleton class
	private QuotaDataObjectStartComparator()
	{

	}

	public static QuotaDataObjectStartComparator getInstance()
	{
		return self;
	}

	public static int compareDates(Date d1, Date d2)
	{
		// A null start is taken as the current time at call time, so the order of null entries
		// against dated ones changes as the clock moves.
		if (d1 == null && d2 == null)
			return 0;
		else if (d1 != null && d2 == null)
			return d1.compareTo(new Date()); // Current date
		else if (d1 == null && d2 != null)
			return new Date().compareTo(d2);
		else
			return d1.compareTo(d2);

	}

	/**
	 * 
	 * @param startDate
	 * @param endDate
	 * @return result may get -ve if start date is before end date
	 */
	public static int compareWithEndDate(Date startDate, Date endDate)
	{

		// A missing end date is read as open-ended, so any start, even null, compares as before
		// it.
		if (startDate == null && endDate == null)
			return -1;
		else if (startDate != null && endDate == null)
			return -1;
		else if (startDate == null && endDate != null)
			return new Date().compareTo(endDate);
		else
			return startDate.compareTo(endDate);

	}

	/**
	 * @see Comparator#compare(Object, Object)
	 */
	@Override
	public int compare(QuotaDataObject o1, QuotaDataObject o2)
	{
		// Orders by start date; a null duration on either side throws instead of being sorted.
		QuotaTimeIntervalData od1 = o1.getDuration();
		QuotaTimeIntervalData od2 = o2.getDuration();

		if (od1 != null && od2 != null)
			return compareDates(od1.getStart(), od2.getStart());

		throw new IllegalArgumentException(
		        "Input paramerters can not have duration as null.");

	}

}
