package oracle.sysman.emSDK.page.mtrx;

import java.sql.Timestamp;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.apache.log4j.Category;

/**
 * Base class for all the DetailTS Databean classes. The methodes implemented in this class have to be overridden by
 * datafeatures.
 *
 */

@Deprecated
@DeprecatedSince("12.1.0.4")
public abstract class DetailTSBaseDB extends DatabeanBase
{
  /**
   * The registry key here differs from the one in DetailCurrentBaseDB, so the two families of
   * implementations are registered and looked up separately.
   */
  private static final Category m_log = Category.getInstance(DetailTSBaseDB.class);

  /**
   * Implementation of the method construct to get the databean instance specific to the package of the dataFeatures
   *
   * @param servletContext - ServletContext variables
   * @param request    - HttpServletRequest
   * @param targetName  - String
   * @param targetType  - String
   * @param metricCategory - String
   * @param metricName  - String
   * @param duration   - int
   * @param mode       - int
   * @return Object The object for the instantiated databean
   */
  public static Object construct(ServletContext servletContext, HttpServletRequest request, String targetName, String  targetType,
  								 String metricCategory, String metricName, int duration, int mode)
  {
  	// Must use the same key string as registerClass below.
  	return(DatabeanBase.construct("oracle.sysman.emSDK.page.mtrx.DetailTSBaseDB", servletContext, request, targetName, targetType, metricCategory, metricName, duration, mode));
  }


  /**
   * Implementation of the method registerClass to register databean class
   *
   * @param sourceType    - String name of the source type
   * @param classPath     - String the classpath for the databean implementation class
   */
  public static void registerClass(String sourceType, String classPath)
  {
  	DatabeanBase.registerClass("oracle.sysman.emSDK.page.mtrx.DetailTSBaseDB", sourceType, classPath);
  }


  /**
   * This method does the initialization for the databean base implementation class. This is an 'overloaded' method
   *
   * @param servletContext - ServletContext variables
   * @param request - HttpServletRequest
   * @param targetName - the name of the target, starting with which, the searched has to be performed. Can be null if none is supplied by the user
   * @param targetType - the type of the target for which a search is performed. This is optional
   * @param metricName - the metric for which a search is performed
   * @param metricColumn - the column for which a search is performed
   * @param keyValue - the key value for which the search is performed
   * @param timePeriod - the time period over which a serach is performed.
   *                     Valid values are 'Last Six Hours', 'Last Twelve Hours', 'Last Twenty Four Hours', 'Last Seven Days' and 'Last 31 Days'
   * @param targets - list of all targets whose details are to be displayed. These targets are selected by the user from the targets search page
   * @param keyValues - list of key values for the targets
   */
  public void init(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType, String metricName,
                   String metricColumn, String keyValue, int timePeriod, String[] targets, String[] keyValues)
  {
	// Delegates with mode 0 and null start and end times, which leaves it to the concrete init to
	// fall back on timePeriod when no explicit range is given.
	int mode = 0;
	String startDateTime = null, endDateTime = null;
    // Resolves to the thirteen-argument abstract overload, so every subclass must implement that
    // overload for this convenience method to work.
    init(servletContext, request, targetName, targetType, metricName, metricColumn, keyValue, timePeriod, targets, keyValues, mode, startDateTime, endDateTime);
  }

  /**
   * This method does the initialization for the databean base implementation class. This is an 'overloaded' method
   *
   * @param servletContext - ServletContext variables
   * @param request - HttpServletRequest
   * @param targetName - the name of the target, starting with which, the searched has to be performed. Can be null if none is supplied by the user
   * @param targetType - the type of the target for which a search is performed. This is optional
   * @param metricName - the metric for which a search is performed
   * @param metricColumn - the column for which a search is performed
   * @param keyValue - the key value for which the search is performed
   * @param timePeriod - the time period over which a serach is performed.
   *                     Valid values are 'Last Six Hours', 'Last Twelve Hours', 'Last Twenty Four Hours', 'Last Seven Days' and 'Last 31 Days'
   * @param targets - list of all targets whose details are to be displayed. These targets are selected by the user from the targets search page
   * @param keyValues - list of key values for the targets
   * @param mode - mode of operation, Search for targets or targets in associated groups
   * @param startDateTime - the start date of the time period on which search is performed
   * @param endDateTime - the end date of the time period on which search is performed
   */

  public abstract void init(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType,
  						    String metricName, String metricColumn, String keyValue, int timePeriod, String[] targets, String[] keyValues, int mode,
  						    String startDateTime, String endDateTime, int localTimezoneOffset, String localTimezoneRegion);


  /**
   * This method does the initialization for the databean base implementation class. This is an 'overloaded' method
   *
   * @param servletContext - ServletContext variables
   * @param request - HttpServletRequest
   * @param targetName - the name of the target, starting with which, the searched has to be performed. Can be null if none is supplied by the user
   * @param targetType - the type of the target for which a search is performed. This is optional
   * @param metricName - the metric for which a search is performed
   * @param metricColumn - the column for which a search is performed
   * @param keyValue - the key value for which the search is performed
   * @param timePeriod - the time period over which a serach is performed.
   *                     Valid values are 'Last Six Hours', 'Last Twelve Hours', 'Last Twenty Four Hours', 'Last Seven Days' and 'Last 31 Days'
   * @param targets - list of all targets whose details are to be displayed. These targets are selected by the user from the targets search page
   * @param keyValues - list of key values for the targets
   * @param mode - mode of operation, Search for targets or targets in associated groups
   * @param startDateTime - the start date of the time period on which search is performed
   * @param endDateTime - the end date of the time period on which search is performed
   * @param localTimezoneOffset - the offset from UTC in minutes
   */

  public abstract void init(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType,
		    					String metricName, String metricColumn, String keyValue, int timePeriod, String[] targets, String[] keyValues, int mode,
		    					String startDateTime, String endDateTime, int localTimezoneOffset);


  /**
   * This method does the initialization for the databean base implementation class. This is an 'overloaded' method
   *
   * @param servletContext - ServletContext variables
   * @param request - HttpServletRequest
   * @param targetName - the name of the target, starting with which, the searched has to be performed. Can be null if none is supplied by the user
   * @param targetType - the type of the target for which a search is performed. This is optional
   * @param metricName - the metric for which a search is performed
   * @param metricColumn - the column for which a search is performed
   * @param keyValue - the key value for which the search is performed
   * @param timePeriod - the time period over which a serach is performed.
   *                     Valid values are 'Last Six Hours', 'Last Twelve Hours', 'Last Twenty Four Hours', 'Last Seven Days' and 'Last 31 Days'
   * @param targets - list of all targets whose details are to be displayed. These targets are selected by the user from the targets search page
   * @param keyValues - list of key values for the targets
   * @param mode - mode of operation, Search for targets or targets in associated groups
   * @param startDateTime - the start date of the time period on which search is performed
   * @param endDateTime - the end date of the time period on which search is performed
   */

  public abstract void init(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType,
		    					String metricName, String metricColumn, String keyValue, int timePeriod, String[] targets, String[] keyValues, int mode,
		    					String startDateTime, String endDateTime);


  /**
   * This method fetches data from underlying database tables
   *
   * @return boolean - returns true if a populate is successful else false
   */
  public abstract boolean populate() throws GetDataException;

  /**
   * This method is abstract implementation to fetch data from underlying database tables
   *
   * @return the castor object which contains the data needed to fill in the table
   */
  public abstract PointData getPointData();


  /**
   * Releases the resources held by the databean.
   */

  public abstract void close();


  /**
   *  Inner class to hold the data for this metric.
   *  This is an abstract class that should be overridden by each data feature
   */
  public abstract class PointData{

	/**
     * Move the cursor to the next available record.
     * @return boolean true if there is(are) pointdata remaining to be picked up
     */
    public abstract boolean next();

    /**
     * Get the timestamp of the current point.
     */
    public abstract Timestamp getTimestamp();

    /**
     * Get the name of the object for which the TSData was returned
     */
    public abstract String getTargetName();

    /**
     * Get the value for the current timestamp.
     */
    public abstract String getValue();

    /**
     * Get the maximum value for the current timestamp.
     */
    public abstract String getMaxValue();

    /**
     * Get the minimum value for the current timestamp.
     */
    public abstract String getMinValue();

    /**
     * Get the key value for which the property had its value.
     */
    public abstract String getKey();

    /**
     * Get the composite key for which this object returns a value.
     */
    public abstract String[] getCompKey();

    /**
     * Get the number of keys available depending on how much data was
     * returned from the call to getKeyClauseInfo.
     */
    public abstract int getNumKeys();
  }


}
