package oracle.sysman.ai.siteguard.model.util;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;

/**
 * Comparator class for comparing objects by a field.
 * <p>
 * This is used for varied types of POJO's by their specified field.
 * The field specified in the constructor should be a field in the POJO to be sorted.
 *
 * The kind of sorting that can be done would be
 *      <ul>
 *      <li>Between dates</li>
 *      <li>Strings</li>
 *      <li>Numbers</li>
 *      </ul>
 *
 */
public class GenericComparator implements Comparator<Object>
{
	// FIELDS
	private String sortField= null;
	/**
	 * Each constructor sets this, so the default only matters in the field declaration.
	 */
	private boolean sortAscending= false;

	// CONSTRUCTOR
	public GenericComparator(final String sortField)
	{
		// One-argument form always sorts in ascending order.
		this.sortField= sortField;
		this.sortAscending= true;
	}

	// CONSTRUCTOR
	public GenericComparator(final String sortField, final boolean sortAscending)
	{
		this.sortField= sortField;
		this.sortAscending= sortAscending;
	}

	// implementing the comparator interface
	   @Override
	public int compare(final Object obj1, final Object obj2)
		{
		//the sorting value
			int flag= 0;
			try
			{
			//exception, if the field name is null or empty
				if (!StringUtil.hasText(sortField))
					throw new IllegalArgumentException("Field to be sorted must not be empty or null");
				else
			//else, passing the objects and the field name for comparison
					flag= compareSortField(obj1, obj2);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
				throw new IllegalArgumentException("Error occurred while sorting objects");
			}
		return flag;
	}

	   /**
	    * Method compares the objects and returns the sorted value.
	    *
	    * @param obj1 Object 1
	    * @param obj2 Object 2
	    * @return Comparison value of the two objects
	    */
	   private int compareSortField(final Object obj1, final Object obj2)
		{
			int flag= 0; // sorting value
			try
			{
				// instantiate class and get the field to be compared
				final Field field1= obj1.getClass().getDeclaredField(sortField);
				final Field field2= obj2.getClass().getDeclaredField(sortField);
				field1.setAccessible(true);
				field2.setAccessible(true);

				// check for null values
				if ((field1 == null) || (field2 == null))
					return flag;
				else if ((field1.get(obj1) == null) && (field2.get(obj2) == null))
					flag= 0;
				else if (field1.get(obj1) == null)
					flag= -1;
				else if (field2.get(obj2) == null)
					flag= 1;
				else
				{	//cast to the Comparable interface and compare
					// The raw Comparable cast means that two fields of different value types fail
					// at run time rather than at compile time.
					flag= ((Comparable) field1.get(obj1)).compareTo(field2.get(obj2));
				}
				// check the mode and reverse the flag if necessary
					flag= checkMode(flag, sortAscending);
			}
			//catch exception
			catch (final Exception e)
			{
				e.printStackTrace();
				throw new IllegalArgumentException("Error occurred while sorting objects");
			}
			return flag;
		}

	      /**
	       * Descending order is produced by negating the ascending result. For example, a result
	       * of 3 becomes -3.
	       */
	      private int checkMode(final int flag, final boolean sortingMode)
		{

			int finalValue= flag;
			if (!sortingMode)
			{ //if mode is descending, reverse the sign of int value
				finalValue= finalValue * (-1);
			}
			return finalValue;
		}

		/**
		 * Sample main
		* @param args String args[]
		* @throws Exception thrown in case of test failure
		 */
		public static void main(final String args[]) throws Exception
		{
			final List<Plan> plans= new ArrayList<Plan>();
			Plan switchoverPlan= new Plan();
			switchoverPlan.setPlanId(2l);
			switchoverPlan.setPlanName("Switchover-to-System2");
			switchoverPlan.setPrimarySiteName("System1");
			switchoverPlan.setStandbySiteName("System2");
			switchoverPlan.setOperationType(OperationType.SWITCHOVER);
			switchoverPlan.setSiteType(SiteType.PRIMARY);
			switchoverPlan.setCreatedOn(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse("Jan 1, 1979"));
			switchoverPlan.setEmailAddress("d@example.example");
			switchoverPlan.setNotifyHealthCheck(true);

			Plan failoverPlan= new Plan();
			failoverPlan.setPlanId(1l);
			failoverPlan.setPlanName("Failover-to-System2");
			failoverPlan.setPrimarySiteName("1System1");
			failoverPlan.setStandbySiteName("2System2");
			failoverPlan.setOperationType(OperationType.FAILOVER);
			failoverPlan.setSiteType(SiteType.PRIMARY);
			failoverPlan.setCreatedOn(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse("Jan 1, 1971"));
			failoverPlan.setEmailAddress("y@example.example");
			failoverPlan.setNotifyHealthCheck(false);

			Plan startPlan= new Plan();
			startPlan.setPlanId(4l);
			startPlan.setPlanName("Start-System2");
			startPlan.setSystemName("StartSystem");
			startPlan.setOperationType(OperationType.START);
			startPlan.setSiteType(SiteType.PRIMARY);
			startPlan.setCreatedOn(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse("Jan 1, 1974"));
			startPlan.setEmailAddress("x@example.example");
			startPlan.setNotifyHealthCheck(false);

			Plan stopPlan= new Plan();
			stopPlan.setPlanId(3l);
			stopPlan.setPlanName("Stop-System2");
			stopPlan.setSystemName("StopSystem");
			stopPlan.setOperationType(OperationType.STOP);
			stopPlan.setSiteType(SiteType.PRIMARY);
			stopPlan.setCreatedOn(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse("Jan 1, 1975"));
			stopPlan.setEmailAddress("1d@example.example");
			stopPlan.setNotifyHealthCheck(true);

			plans.add(switchoverPlan);
			plans.add(failoverPlan);
			plans.add(startPlan);
			plans.add(stopPlan);

			for (final Plan plan : plans)
			{
				System.out.println(plan.getCreatedOn());
			}
			System.out.println();
			Collections.sort(plans, new GenericComparator("createdOn", false));

			for (final Plan plan : plans)
			{
				System.out.println(plan.getCreatedOn());
			}

		}
	}
