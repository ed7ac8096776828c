package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * AvailabilitySummaryComparator 
 * class definition for comparing two availability objects.
 */

public class AvailabilitySummaryComparator implements Comparator, Serializable
{
	private static final Log4jLogger m_log = Log4jLogger.getInstance(AvailabilitySummaryComparator.class);

	// decides how up and down status codes are ranked
	private int type = 0;
	// attribute holding the status code to compare on
	private String name = "currentStatusCode";
	
	// tie breaker is name
    private TargetNameComparator m_nameComparator = new TargetNameComparator();
	
	
	/* possible values for type */
	public static final int COMPARATOR_UP_TYPE      = 0;
	/**
	 * Any other type value ranks up and down codes as the DOWN type does (see the defaults in
	 * remapStatusCode).
	 */
	public static final int COMPARATOR_DOWN_TYPE    = 1;
	public static final int COMPARATOR_OTHERS_TYPE  = 2;
	
	/**
	 * The fixed orders for the non up/down codes are all negative, so these codes always sort
	 * before the UP-type ranks of 0 and 1.
	 */
	private static int ERROR_AVAIL_ORDER                  = -1;
	private static int AGENT_UNREACHABLE_AVAIL_ORDER      = -2;
	private static int AGENT_DOWN_AVAIL_ORDER             = -3;
	private static int STATUS_PENDING_AVAIL_ORDER         = -5;
	private static int BLACKOUT_AVAIL_ORDER               = -6;
	/**
	 * Unknown codes rank -100, which is below every fixed order except the up/down ranks for the
	 * DOWN and OTHERS types.
	 */
	private static int UNDEFINED_AVAIL_ORDER              = -100;


	// all the different combinations
	private static int DOWN_AVAIL_ORDER_COMPARATOR_UP_TYPE = 0;
	private static int UP_AVAIL_ORDER_COMPARATOR_UP_TYPE  = 1;
	private static int DOWN_AVAIL_ORDER_COMPARATOR_DOWN_TYPE = 1;
	/**
	 * With the DOWN type, up (-101) sorts before everything else and down (1) sorts last.
	 */
	private static int UP_AVAIL_ORDER_COMPARATOR_DOWN_TYPE  = UNDEFINED_AVAIL_ORDER - 1;
	private static int DOWN_AVAIL_ORDER_COMPARATOR_OTHERS_TYPE = UNDEFINED_AVAIL_ORDER - 1;
	/**
	 * With the OTHERS type, up (-102) sorts before down (-101), and both sort before undefined and
	 * the fixed codes.
	 */
	private static int UP_AVAIL_ORDER_COMPARATOR_OTHERS_TYPE  = UNDEFINED_AVAIL_ORDER - 2;


	public AvailabilitySummaryComparator()
	{
		super();
	}
	
	/**
	 * Constructor
	 * @param name attribute name of the object to compare
	 */
	public AvailabilitySummaryComparator(String name)
	{
		super();
		// check to make sure name is not null, if not set name attribute
		if ((name != null) && (name.length() != 0))
		{
			this.name = name;
		}
	}

	/**
	 * Constructor
	 * @param type which type of comparator was instantiated
	 */
	public AvailabilitySummaryComparator(int type)
	{
		super();
		// The type is not checked here; values outside 0..2 fall back to the DOWN ranking in
		// remapStatusCode.
		this.type = type;
	}

	
	/**
	 * Constructor
	 * @param name attribute name holding the status code
	 * @param type the type of comparator, up, down, all (others)
	 */
	public AvailabilitySummaryComparator(String name, String type) 
	{

		// first, set the name of the status attribute
		this(name);
		// do string processing to figure out which type up, down, others
		try
		{
			// A non-numeric or null type leaves the type at 0, so the comparator falls back to UP
			// ordering.
			this.type = Integer.parseInt(type);
		}
		catch (NumberFormatException e)
		{
			// don't do anything
		}							
	}
	
	/**
	 * Compare two availability objects using rules to order them.
	 * <br>The returned value is a number indicating that one
	 * is before, equal to, or after the other.
	 * @param o1 the first object to be compared.
	 * @param o2 the second object to be compared.
	 * @return the value 0 if o1 is equal to o2, a value less
	 * than 0 if o1 is before o2 in the ordering, or a value
	 * greater than 0 if o1 is after o2.
	 */
	public int compare(Object o1, Object o2) 
	{	
		DataObject obj1 = (DataObject) o1;
		DataObject obj2 = (DataObject) o2;
		
		// get the status of the first object in the comparison 
		// try to get the status
		int currStatus1 = -1;
		// A missing, unparsable or non-String/Integer status stays -1, which remaps to
		// UNDEFINED_AVAIL_ORDER and not to the error order.
		try {
			Object val = obj1.selectValue(null, name);
			if (val instanceof String) {
				currStatus1 =
					Integer.parseInt((String)val);
			} else if (val instanceof Integer) {
				currStatus1 = ((Integer)val).intValue();
			}
		} catch (Exception e) {
			currStatus1 = -1;
		}
		
		// set up the status of the second object in the comparison
		int currStatus2 = -1;
		try {
			Object val = obj2.selectValue(null, name);
			if (val instanceof String) {
				currStatus2 =
					Integer.parseInt((String)val);
			} else if (val instanceof Integer) {
				currStatus2 = ((Integer)val).intValue();
			}
		} catch (Exception e) {
			currStatus2 = -1;
		}
		
		// Raw codes are remapped before subtracting. All ranks lie between -102 and 1, so the
		// difference cannot overflow.
		currStatus1 = remapStatusCode(currStatus1, type);
		currStatus2 = remapStatusCode(currStatus2, type);
		
		if ( currStatus1 != currStatus2)		
			return currStatus1 - currStatus2;

		// if up/down status are identical, use availability to decide the order:
		// the object with the lower availability comes first
		
		String avail1Str = (String) obj1.selectValue(null, "availName");
		// Both values are cast to String, so an availability stored as another type throws
		// ClassCastException here instead of sorting first.
		String avail2Str = (String) obj2.selectValue(null, "availName");

		double avail1, avail2, retValDbl;
		// get availability percentage for object 1
		try
		{
			if (avail1Str == null) 
			{
				// missing availability sorts first
				avail1 = -1;
			}
			else 
			{		
				// For example "99.5" against "100" gives a negative difference, so the less
				// available object comes first.
				avail1 = Double.parseDouble(avail1Str);
			}
		}
		catch (Exception e) 
		{
			// don't need any logging here
			// unparsable availability sorts first
			avail1 = -1;
		}
		
		// get availability percentage for object 2
		try
		{
			if (avail2Str == null) 
			{
				// missing availability sorts first
				avail2 = -1;
			}
			else 
			{		
				avail2 = Double.parseDouble(avail2Str);
			}
		}
		catch (Exception e) 
		{
			// don't need any logging here
			// unparsable availability sorts first
			avail2 = -1;
		}
		
		// subtract availability for further comparison
		retValDbl = avail1 - avail2;

		// The double difference is reduced to its sign and not cast to int, so a gap like 0.4
		// still orders the objects.
		if (retValDbl > 0)
			return 1;
		if (retValDbl < 0)
			return -1;

		// if both up/down status and availability are the same, sort by name
        return m_nameComparator.compare(o1, o2);
	}
		
	/**
	 * Map a status code to its sort order. Codes 0 (down) and 1 (up) are ranked
	 * according to the comparator type; the other known codes get a fixed order
	 * and unknown codes are ranked as undefined.
	 */
	private int remapStatusCode(int originalStatusCode, int comparatorType) 
	{
		// Every case below assigns, so this initial value is always replaced.
		int retStatusCode = originalStatusCode;
		
		switch (originalStatusCode) {
		case 0:
			switch (comparatorType) {
			case COMPARATOR_UP_TYPE:
				retStatusCode = DOWN_AVAIL_ORDER_COMPARATOR_UP_TYPE;
				break;
			case COMPARATOR_DOWN_TYPE:
				retStatusCode = DOWN_AVAIL_ORDER_COMPARATOR_DOWN_TYPE;
				break;
			case COMPARATOR_OTHERS_TYPE:
				retStatusCode = DOWN_AVAIL_ORDER_COMPARATOR_OTHERS_TYPE;
				break;
			default:
				// Types other than 0..2 rank down as 1, the same as the DOWN type.
				retStatusCode = DOWN_AVAIL_ORDER_COMPARATOR_DOWN_TYPE;
			}
			break;
			
		case 1:
			switch (comparatorType) {
			case COMPARATOR_UP_TYPE:
				retStatusCode = UP_AVAIL_ORDER_COMPARATOR_UP_TYPE;
				break;
			case COMPARATOR_DOWN_TYPE:
				retStatusCode = UP_AVAIL_ORDER_COMPARATOR_DOWN_TYPE;
				break;
			case COMPARATOR_OTHERS_TYPE:
				retStatusCode = UP_AVAIL_ORDER_COMPARATOR_OTHERS_TYPE;
				break;
			default:
				retStatusCode = UP_AVAIL_ORDER_COMPARATOR_DOWN_TYPE;
			}				
			break;
			
		case 2:
			retStatusCode = ERROR_AVAIL_ORDER;			
			break;
			
		case 3:
			retStatusCode =  AGENT_DOWN_AVAIL_ORDER;
			break;
			
		case 4:
			retStatusCode = AGENT_UNREACHABLE_AVAIL_ORDER;
			break;
			
		case 5:
			retStatusCode = BLACKOUT_AVAIL_ORDER;
			break;
			
		case 6:
			retStatusCode = STATUS_PENDING_AVAIL_ORDER;
			break;
			
		default:
			// Codes outside 0..6, including the -1 used for unreadable status, all land here and
			// tie with each other.
			retStatusCode = UNDEFINED_AVAIL_ORDER;			
		}
		
		return retStatusCode;
	}

}
