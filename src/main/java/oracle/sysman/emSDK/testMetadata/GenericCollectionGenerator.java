package oracle.sysman.emSDK.testMetadata;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/** A generic implementation of the <CODE>CollectionGenerator</CODE> interface that 
 *  is capable of generating collections for any metric given a certain input.
 *
 *  @see CollectionGenerator
 */
public class GenericCollectionGenerator implements CollectionGenerator

{
	/** transaction is down message */
	protected String BEACON_STATUS_DOWN = "%transaction_name% from %beacon_name% is down.";
	/** transaction is down message with details */
	protected String BEACON_STATUS_DOWN_DETAILS = "%transaction_name% from %beacon_name% is down; Details: %status_description%";
	/** threshold has been violated message */
	protected String BEACON_METRIC_VIOLATED = "%transaction_name% from %beacon_name% violated the threshold; Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";
	/** transaction's step is down message */
	protected String BEACON_STATUS_DOWN_STEP = "Step %step_name% in %transaction_name% from %beacon_name% is down.";
	/** transaction's step is down message with details */
	protected String BEACON_STATUS_DOWN_DETAILS_STEP = "Step %step_name% in %transaction_name% from %beacon_name% is down; Details: %status_description%";
	/** threshold has been violated message */
	protected String BEACON_METRIC_VIOLATED_STEP = "Step %step_name% in %transaction_name% from %beacon_name% violated the threshold; Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";
	/**transaction's group is down message */
	protected String BEACON_STATUS_DOWN_GROUP = "Step group %uagroup_name% in %transaction_name% from %beacon_name% is down.";
	/** transaction's group is down message with details */
	protected String BEACON_STATUS_DOWN_DETAILS_GROUP = "Step group %uagroup_name% in %transaction_name% from %beacon_name% is down; Details: %status_description%";
	/** threshold has been violated message */
	protected String BEACON_METRIC_VIOLATED_GROUP = "Step group %uagroup_name% in %transaction_name% from %beacon_name% violated the threshold; Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";

	/** transaction is up message */
	protected String BEACON_STATUS_UP = "%transaction_name% from %beacon_name% is up.";
	/** transaction is up message with details */
	protected String BEACON_STATUS_UP_DETAILS = "%transaction_name% from %beacon_name% is up; Details: %status_description%";
	/** threshold is cleared message */
	protected String BEACON_METRIC_CLEARED = "%transaction_name% from %beacon_name% cleared the threshold; Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";
	/** transaction's step is up message */
	protected String BEACON_STATUS_UP_STEP = "Step %step_name% in %transaction_name% from %beacon_name% is up.";
	/** transaction's step is up message with details */
	protected String BEACON_STATUS_UP_DETAILS_STEP = "Step %step_name% in %transaction_name% from %beacon_name% is up; Details: %status_description%";
	/** threshold is cleared message */
	protected String BEACON_METRIC_CLEARED_STEP = "Step %step_name% in %transaction_name% from %beacon_name% cleared the threshold; Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";

	/** transaction's group is up message */
	protected String BEACON_STATUS_UP_GROUP = "Step group %uagroup_name% in %transaction_name% from %beacon_name% is up.";
	/** transaction's group is up message with details */
	protected String BEACON_STATUS_UP_DETAILS_GROUP = "Step group %uagroup_name% in %transaction_name% from %beacon_name% is up; Details: %status_description%";
	/** threshold is cleared message */
	protected String BEACON_METRIC_CLEARED_GROUP = "Step group %uagroup_name% in %transaction_name% from %beacon_name% cleared the threshold; Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";
	
	
    /**
     * Property name looked up per beacon to override the derived collection-item timeout for
     * script-based tests.
     */
    public static final String COLLITEM_TIMEOUT = "collItemTimeout";
    /**
     * 15*60 = 900 and 60*60 = 3600. These are declared here, but setCollItemTimeout does not read
     * them.
     */
    public static final int DEF_COLL_TIMEOUT = 15*60;
    public static final int MAX_COLL_TIMEOUT = 60*60;


	/** contains threshold message */
	protected String THRESHOLD_MESSAGE = BEACON_METRIC_VIOLATED;
	/** contains threshold message nlsid */
	protected String THRESHOLD_MESSAGE_NLSID = "BEACON_METRIC_VIOLATED";

	/** contains clear threshold message */
	protected String CLEAR_MESSAGE = BEACON_METRIC_CLEARED;
	/** contains clear threshold message nlsid */
	protected String CLEAR_MESSAGE_NLSID = "BEACON_METRIC_CLEARED";

	/** contains status threshold message */
	protected String STATUS_THRESHOLD_MESSAGE = BEACON_STATUS_DOWN;
	/** contains status threshold message nlsid */
	protected String STATUS_THRESHOLD_MESSAGE_NLSID = "BEACON_STATUS_DOWN";

	/** contains status threshold message details */
	protected String STATUS_THRESHOLD_MESSAGE_DETAILS = BEACON_STATUS_DOWN_DETAILS;
	/** contains status threshold message details nlsid*/
	protected String STATUS_THRESHOLD_MESSAGE_DETAILS_NLSID = "BEACON_STATUS_DOWN_DETAILS";

	/** contains status clear threshold message */
	protected String STATUS_CLEAR_MESSAGE = BEACON_STATUS_UP;
	/** contains status clear threshold message nlsid*/
	protected String STATUS_CLEAR_MESSAGE_NLSID = "BEACON_STATUS_UP";

	/** name of KeyColumn added to each Condition to track transaction
	  * name.
	  */
	protected String TRANSACTION_NAME_METRIC_COLUMN = "transaction_name";
	/** name of KeyColumn added to each Condition to track beacon name.
	  */
	protected String BEACON_NAME_METRIC_COLUMN = "beacon_name";
	/** name of KeyColumn added to each status Condition used for formatting
	  * status messages.
	  */
	protected String STATUS_METRIC_COLUMN = "status";

	/** name of MetricProperty added to each metric to track transaction
	  * name.
	  */
	protected String TRANSACTION_NAME_METRIC_PROPERTY = "TxnName";
	/** name of MetricProperty added to each metric to track beacon
	  * name.
	  */
	protected String BEACON_NAME_METRIC_PROPERTY = "BeaconName";

	/** name of MetricProperty added to each metric to track the EM version
	  * that generates this metric.
	  */
	protected String EM_VERSION_METRIC_PROPERTY = "emVersion";


	/** name of statement that bind the sql to execute
	  */
	private static final String CHECK_TEST_STAUS_SQL =
		"BEGIN MGMT_GENSVC_AVAIL.IS_TEST_UNDER_BLACKOUT(?,?,?); END;";


	/** name of MetricProperty added to each metric to track the test's
	  * service name. Has a value equal to the test's target name.
	  */
	protected String SERVICE_NAME_METRIC_PROPERTY = "serviceName";
	/** name of MetricProperty added to each metric to track the test's
	  * service id. Has a value equal to the test's target id.
	  */
	protected String SERVICE_ID_METRIC_PROPERTY = "serviceId";
	/** name of MetricProperty added to each metric to track the beacon id . 
	*/
	protected  String BEACON_ID_METRIC_PROPERTY = "beaconId";
	/** name of MetricProperty added to each beacon metric to track the transaction  id . 
	*/
	protected  String TRANSACTION_ID_METRIC_PROPERTY = "txnId";


	private static final Category m_log =
			 Category.getInstance("emSDK.testMetadata.GenericCollectionGenerator");

	/** <CODE>Version</CODE> for 3.0. 
	 */
	public static final Version version30 = new Version("3.0");


	/** @see CollectionGenerator#generateCollection(TestBeacon[],TransactionDefinitionForPush,
	 *  CollectionDescriptor,OracleConnection)
	 */
	@Override
	public CollectionItem[] generateCollection(TestBeacon[] beacons,
											   TransactionDefinitionForPush test,
											   CollectionDescriptor metrics,
											   OracleConnection conn)
	{

		m_log.debug("BEGIN generateCollection");
		// The result is parallel to beacons. A slot stays null when the generator returns null or
		// throws, so callers must null-check each entry. An empty input array gives an empty
		// result.
		CollectionItem[] collections = new CollectionItem[beacons.length];

		for (int i=0; i<beacons.length; i++)
		{
			CollectionItem collItem;

			try
			{
				TestBeacon beacon = beacons[i];
				collItem = generateCollection(beacon, test, metrics, conn);

				if (collItem == null)
					m_log.error("Initialized collection for test (" +
							   test.getName() + ") at beacon (" +
							   beacon.getName() + ") is null.");
				else
					collections[i] = collItem;
			} // try
			catch (CollectionGeneratorException cge)
			{
				m_log.warn("CollectionGeneratorException", cge);
				collections[i] = null;
			} // catch (CollectionGeneratorException cge)	
		} // for (int i=0; i<beacons.length; i++)

		return collections;
	}

	/** @see CollectionGenerator#generateCollection(TestBeacon[],TransactionDefinitionForPush,
	 *  CollectionDescriptor)
	 */
	@Override
	public CollectionItem[] generateCollection(TestBeacon[] beacons,
											   TransactionDefinitionForPush test,
											   CollectionDescriptor metrics)
	{

		m_log.debug("BEGIN generateCollection");
		// The result is parallel to beacons. A failed beacon leaves a null slot instead of
		// aborting the remaining beacons.
		CollectionItem[] collections = new CollectionItem[beacons.length];

		for (int i=0; i<beacons.length; i++)
		{
			CollectionItem collItem;

			try
			{
				TestBeacon beacon = beacons[i];
				collItem = generateCollection(beacon, test, metrics);

				if (collItem == null)
					m_log.error("Initialized collection for test (" +
							   test.getName() + ") at beacon (" +
							   beacon.getName() + ") is null.");
				else
					collections[i] = collItem;
			} // try
			catch (CollectionGeneratorException cge)
			{
				m_log.warn("CollectionGeneratorException", cge);
				collections[i] = null;
			} // catch (CollectionGeneratorException cge)	
		} // for (int i=0; i<beacons.length; i++)

		return collections;
	}

	/** @see CollectionGenerator#generateInteractiveCollection(TestBeacon[],
	 *  TransactionDefinitionForPush, CollectionDescriptor, OracleConnection)
	 */
	@Override
	public MetricQuery[] generateInteractiveCollection(TestBeacon[] beacons,
													   TransactionDefinitionForPush test,
													   CollectionDescriptor metrics,
													   OracleConnection conn)
	{
		m_log.debug("BEGIN generateInteractiveCollection");

		// The result is parallel to beacons, with null entries for beacons where the interactive
		// query could not be built.
		MetricQuery[] queries = new MetricQuery[beacons.length];

		for (int i=0; i<queries.length; i++)
		{
			try
			{
				TestBeacon beacon = beacons[i];
				queries[i] = generateInteractiveCollection(beacons[i], test,
														   metrics, conn);
			} // try
			catch (CollectionGeneratorException cge)
			{
				m_log.warn("CollectionGeneratorException", cge);
				queries[i] = null;
			} // catch (CollectionGeneratorException cge)
		} // for (int i=0; i<queries.length; i++)

		return queries;
	}

	/** @see CollectionGenerator#generateInteractiveCollection(TestBeacon[],
	 *  TransactionDefinitionForPush, CollectionDescriptor)
	 */
	@Override
	public MetricQuery[] generateInteractiveCollection(TestBeacon[] beacons,
													   TransactionDefinitionForPush test,
													   CollectionDescriptor metrics)
	{
		m_log.debug("BEGIN generateInteractiveCollection");

		MetricQuery[] queries = new MetricQuery[beacons.length];

		for (int i=0; i<queries.length; i++)
			try
			{
				TestBeacon beacon = beacons[i];
				queries[i] = generateInteractiveCollection(beacons[i], test, metrics);
			} // try
			catch (CollectionGeneratorException cge)
			{
				m_log.warn("CollectionGeneratorException", cge);
				queries[i] = null;
			} // catch (CollectionGeneratorException cge)

		return queries;
	}

	/** @see CollectionGenerator#generateInteractiveCollection(TestBeacon,
	 *  TransactionDefinitionForPush, CollectionDescriptor, OracleConnection)
	 */
	@Override
	public MetricQuery generateInteractiveCollection(TestBeacon beacon,
													 TransactionDefinitionForPush test,
													 CollectionDescriptor metrics,
													 OracleConnection conn)
		   throws CollectionGeneratorException
	{
		// The connection is unused. Interactive queries never check blackout.
		return generateInteractiveCollection(beacon, test, metrics);
	}

	/** @see CollectionGenerator#generateInteractiveCollection(TestBeacon,
	 *  TransactionDefinitionForPush, CollectionDescriptor)
	 */
	@Override
	public MetricQuery generateInteractiveCollection(TestBeacon beacon,
													 TransactionDefinitionForPush test,
													 CollectionDescriptor metrics)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN generateInteractiveCollection");

		MetricQuery query;
		CollectionMetric metric = metrics.getInteractiveMetric();

		/*
		 * If we cannot even measure interactive collections, fail.
		 */
		if (metric == null)
			throw new CollectionGeneratorException("Interactive collections are not possible for this test.");

		/* 
		 *  First create a MetricQuery from the target type and target name
		 *  of the original TestBeacon and the interactive metric name.
		 */ 
		query = getInitializedMetricQuery(beacon, test, metrics, metric);

		/* 
		 *  If the query is null because we cannot create a metric for
		 *  that particular beacon version, fail.
		 */
		if (query == null)
			throw new CollectionGeneratorException("Interactive collections are not possible for this test and beacon.");
			
		/*
		 *  Then add NVPairs from all the ItemProperties.
		 */
		NVProperty[] properties = getNVProperties(beacon, test, metrics,
												  metric);

		for (int j=0; j<properties.length; j++)
			query.addNVProperty(properties[j]);

		return query;
	}

	/** @see CollectionGenerator#generateCollectionToRemove(TestBeacon[],
	 *  TransactionDefinitionForPush)
	 */
	@Override
	public CollectionItem[] generateCollectionToRemove(TestBeacon[] beacons,
													   TransactionDefinitionForPush test)
	{
		m_log.debug("BEGIN generateCollectionToRemove");
		// The result is parallel to beacons, with a null slot for each beacon whose item could not
		// be initialized.
		CollectionItem[] collections = new CollectionItem[beacons.length];

		for (int i=0; i<beacons.length; i++)
		{
			try
			{
				collections[i] = generateCollectionToRemove(beacons[i], test);
			} // try	
			catch (CollectionGeneratorException cge)
			{
				m_log.warn("CollectionGeneratorException", cge);
				collections[i] = null;
			} // catch (CollectionGeneratorException cge)	
		} // for (int i=0; i<beacons.length; i++)

		return collections;
	}

	/** @see CollectionGenerator#generateCollectionToRemove(TestBeacon,
	 *  TransactionDefinitionForPush)
	 */
	@Override
	public CollectionItem generateCollectionToRemove(TestBeacon beacon,
													 TransactionDefinitionForPush test)
		   throws CollectionGeneratorException
	{
		// Removal needs only the identifying item (target type plus the test id concatenated with
		// the beacon id), with no schedule or metrics attached.
		return getInitializedCollectionItem(beacon, test);
	}

	/** Returns a <CODE>MetricQuery</CODE> initialized with a target type,
	 *  target name, and metric name.
	 *
	 *  @param beacon  the <CODE>TestBeacon</CODE> that the resulting <CODE>MetricQuery</CODE>
	 *                 will target.
	 *  @param test    the <CODE>Transaction</CODE> that the resulting <CODE>MetricQuery</CODE>
	 *                 will generate collections for.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param metric  the <CODE>CollectionMetric</CODE> describing the metric
	 *                 type to query.
	 *  @return an initialized <CODE>MetricQuery</CODE>, or null if the beacon
	 *          version is too low
	 */			
	protected MetricQuery getInitializedMetricQuery(TestBeacon beacon,
													TransactionDefinitionForPush test,
													CollectionDescriptor metrics,
													CollectionMetric metric)
	{
		m_log.debug("BEGIN getInitializedMetricQuery");

		// Verify the beacon version.
		if (!verifyBeaconVersion(metrics, beacon))
			return null;

		String metricName = metric.getMetricName();
		String targetType = beacon.getType();
		String targetName = beacon.getName();

		return new MetricQuery(targetType, targetName, metricName);
	}

	/** Returns a list of <CODE>NVProperty</CODE> objects to be set on
	 *  a <CODE>MetricQuery</CODE> object.
	 *
	 *  @param beacon  the <CODE>TestBeacon</CODE> that the resulting <CODE>MetricQuery</CODE>
	 *                 will target.
	 *  @param test    the <CODE>Transaction</CODE> that the resulting <CODE>MetricQuery</CODE>
	 *                 will generate collections for.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param metric  the <CODE>CollectionMetric</CODE> describing the metric
	 *                 type to query.
	 *  @return a list of <CODE>NVProperty</CODE> objects
	 */			
	protected NVProperty[] getNVProperties(TestBeacon beacon,
										   TransactionDefinitionForPush test,
										   CollectionDescriptor metrics,
										   CollectionMetric metric)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getNVProperties");

		/* 
		 *  The convention for interactive collections is to convert the
		 *  ItemProperty objects into NVPairs by using the property name
		 *  as the name field and the property value as the value field.
		 */ 
		ItemProperty[] props = getItemProperties(beacon, test, metrics, metric);
		NVProperty[] nvprops = new NVProperty[props.length];

		for (int i=0; i<nvprops.length; i++)
		{
			ItemProperty prop = props[i];
			String name  = prop.getName();
			String value = prop.getValue();
			NVProperty nvprop = null;
			//no retries for interactive collections.
			if("retries".equals(name) ||
			    "numretries".equals(name))
			   value = "0";
			// The encrypted and preserve-CR flags are copied from the ItemProperty so the
			// interactive query treats values the same way as scheduled collection.
			nvprop = new NVProperty(name, value, false);

			nvprop.setEncrypted(prop.isEncrypted());
			nvprop.setPreserveCR(prop.getPreserveCR());
			nvprops[i] = nvprop;
		} // for (int i=0; i<nvprops.length

		return nvprops;
	}


	/** @see CollectionGenerator#generateCollection(TestBeacon,TransactionDefinitionForPush,
	 * CollectionDescriptor,OracleConnection)
	 */
	@Override
	public CollectionItem generateCollection(TestBeacon beacon,
											 TransactionDefinitionForPush test,
											 CollectionDescriptor metrics,
											 OracleConnection conn)
		   throws CollectionGeneratorException
	{	
		// Everything the three-argument overload does (version check, schedule, metrics) happens
		// first. This overload only adds the blackout-based disabling.
		CollectionItem ci = generateCollection(beacon, test, metrics);

		// If the test is under blackout and the test is not defined on the watchlist,
		// mark the CI as disabled

		if(!isWatchListTxn(beacon, test))
		{	
			// A SQL failure here propagates as a CollectionGeneratorException. The array overload
			// then stores null for this beacon rather than an enabled item.
			boolean isTestBlackout = isTestUnderBlackout(test, conn);

			if(isTestBlackout)
				ci.setDisabled(true);
		}	

		return ci;
	} 


	/** @see CollectionGenerator#generateCollection(TestBeacon,TransactionDefinitionForPush,
	 * CollectionDescriptor)
	 */
	@Override
	public CollectionItem generateCollection(TestBeacon beacon,
											 TransactionDefinitionForPush test,
											 CollectionDescriptor metrics)
		   throws CollectionGeneratorException
	{	
		m_log.debug("BEGIN generateCollection");

		// Verify the beacon version.
		if (!verifyBeaconVersion(metrics, beacon))
			throw new CollectionGeneratorException("Collections are not possible for this test and beacon.");

		// Initialize Collection Item.
		CollectionItem collItem;
		collItem = getInitializedCollectionItem(beacon, test);

		if (collItem == null)
		{
			String error = "Initialized collection for test (" +
						   test.getName() + ") at beacon (" +
						   beacon.getName() + ") is null.";

			throw new CollectionGeneratorException(error);
		}

		CollectionMetric[] metricList;

		Schedule schedule = getSchedule(beacon, test, metrics);

		if (schedule != null)
			collItem.setSchedule(schedule);
		else
		{
			String error =  "Schedule for test (" + test.getName() +
							") at beacon (" + beacon.getName() +
							") is null.";

			throw new CollectionGeneratorException(error);
		}

		metricList = metrics.getMetricList();

		// Metrics whose MetricColl comes back null are skipped with a debug log. Only exceptions
		// stop the whole item.
		for (int j=0; j<metricList.length; j++)
		{
			CollectionMetric metric = metricList[j];

			MetricColl metricColl = getMetricColl(beacon, test, metrics,
												  metric);

			if (metricColl == null)
				m_log.debug("MetricColl is null for " +
							   metric.getMetricName() + " in " +
							   test.getName() + " at " +
							   beacon.getName());
			else
				collItem.addMetricColl(metricColl);
		}

		return collItem;
	}

	/** Returns an initialized <CODE>collItem</CODE> with proxy properties
	 *  and timeout set.
	 *
	 *  @param beacon  the <CODE>TestBeacon</CODE> that the resulting <CODE>CollectionItem</CODE>
	 *                 will target.
	 *  @param test   the <CODE>Transaction</CODE> that the resulting <CODE>CollectionItem</CODE>
	 *                 will generate collections for.
	 *  @return an initialized <CODE>collItem</CODE>
	 */			
	protected CollectionItem getInitializedCollectionItem(TestBeacon beacon,
														  TransactionDefinitionForPush test)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getInitializedCollectionItem");

		if ((beacon == null) || (test == null))
			throw new CollectionGeneratorException("Input to getInitializedCollectionItem is null.");

		CollectionItem collItem = null;

		// Create the collection item with the appropriate target name
		BeaconCollectionItem item = new BeaconCollectionItem(test.getTargetType(),
			test.getId() + beacon.getId());

		// Set the proxy propertties
		String targetName = test.getTargetName();
		String targetType = test.getTargetType();
		String targetTZ   = test.getTimeZoneRegion();

		//Try to set proxy values

		if((targetTZ != null && !targetTZ.equals("")) && (targetName != null && !targetName.equals("")) &&
		    (targetType != null && !targetType.equals("")))
		{
			item.setProxyCollProps(targetName, targetType,targetTZ); 
		}
		else
		{
			  m_log.debug("Unable to set a proxy for the collection");
		}

		// Prevent EM from merging collections.
		item.setCombineWithOtherCollection(false);

		collItem = item;

		/*
		 *  Set the collection timeout for script-based tests.
		 */

		return setCollItemTimeout(collItem,beacon,test);
	}

    private CollectionItem setCollItemTimeout(CollectionItem collItem, TestBeacon beacon, TransactionDefinitionForPush test) throws CollectionGeneratorException {
        
        // Only OATS and SELENIUM test types (compared case-insensitively) get an explicit timeout.
        // For any other type the item keeps whatever timeout it already had.
        if("OATS".equalsIgnoreCase(test.getType())||"SELENIUM".equalsIgnoreCase(test.getType())) {
            int timeout = 0;
            
            // The per-beacon value is read as a number or as numeric text. A value that cannot be
            // read is logged, and timeout stays 0, which falls through to the
            // interval-based default below.
            Object collItemTimeoutObj= test.getResolvedProperty(beacon.getId(), COLLITEM_TIMEOUT);
            if( null !=collItemTimeoutObj) {
                try {
                    int collItemTimeoutStr = (collItemTimeoutObj instanceof Number)
                        ? ((Number) collItemTimeoutObj).intValue()
                        : Integer.parseInt(collItemTimeoutObj.toString().trim());
                    timeout = collItemTimeoutStr ;
                }catch(Exception e){
                    m_log.warn("Unable to read " + COLLITEM_TIMEOUT + " for beacon " +
                               beacon.getName(), e);
                }
            }

            // Fall back to twice the collection interval (capped at 60), in seconds
            if(timeout<=0) {
                // Passing null for metrics is allowed here because getSchedule never reads that
                // argument. It still throws if the resolved interval is null.
                Schedule schedule = getSchedule(beacon, test, null);
                if (schedule != null) {
                    // The cast holds because getSchedule always builds an IntervalSchedule.
                    IntervalSchedule intervalSchedule = (IntervalSchedule)schedule.getScheduleable();
                    timeout = intervalSchedule.getTimeLength();
                    // The interval is capped at 60 before doubling, so the derived timeout never
                    // exceeds 2*60*60 = 7200. For example, an interval of 5 gives 2*5*60 = 600,
                    // and an interval of 90 is capped to 60 and gives 7200.
                    timeout = (timeout>60 ?60:timeout);
                    timeout = 2 * timeout * 60;
                }
            }
            // A configured value is passed through unchanged. DEF_COLL_TIMEOUT and
            // MAX_COLL_TIMEOUT are not applied here.
            collItem.setTimeout(timeout);
        }
        
        return collItem;
    }

	/** Returns an initialized <CODE>Schedule</CODE> object.
	 *
	 *  @param beacon   the <CODE>TestBeacon</CODE> that the resulting
	 *                  <CODE>Schedule</CODE> will describe collections for.
	 *  @param test    the <CODE>Transaction</CODE> that
	 *                 the resulting <CODE>Schedule</CODE> will describe
	 *                 collections for.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @return an initialized <CODE>Schedule</CODE> object.
	 */			
	protected Schedule getSchedule(TestBeacon beacon,
								   TransactionDefinitionForPush test,
								   CollectionDescriptor metrics)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getSchedule");

		if ((beacon == null) || (test == null))
			throw new CollectionGeneratorException("Input to getSchedule is null.");

		// The interval is resolved per beacon and truncated to an int.
		Number interval = test.getResolvedCollectionInterval(beacon.getId());

		if (interval == null)
			throw new CollectionGeneratorException("Interval is null");

		int newSchedule = interval.intValue();
		IntervalSchedule intervalSched = new IntervalSchedule();
		try
		{
			intervalSched.setTimeLength(newSchedule);
		}
		catch(SAXException ex)
		{
			m_log.error("SAXException", ex);
			throw new CollectionGeneratorException("SAXException");
		}
		Schedule sched = new Schedule();
		sched.setScheduleable(intervalSched);
		return sched;
	}

	/** Returns an initialized <CODE>MetricColl</CODE> for
	 *  a given metric type.
	 *
	 *  @param beacon   the <CODE>TestBeacon</CODE> that the resulting <CODE>MetricColl</CODE>
	 *                  will generate collections for.
	 *  @param test    the <CODE>Transaction</CODE> that the resulting <CODE>MetricColl</CODE>
	 *                 will generate collections for.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param metric  the <CODE>CollectionMetric</CODE> that the resulting
	 *                 <CODE>MetricColl</CODE> will gather data for.
	 *  @return an initialized <CODE>MetricColl</CODE>
	 */			
	protected MetricColl getMetricColl(TestBeacon beacon,
									   TransactionDefinitionForPush test,
									   CollectionDescriptor metrics,
									   CollectionMetric metric)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getMetricColl");

		if ((beacon == null) || (test == null) || (metrics == null) || (metric == null))
			throw new CollectionGeneratorException("Input to getMetricColl is null.");

		MetricColl metricColl;

		// Create a new MetricColl from the string identifiers for the
		// target type, target name, and metric.
		metricColl = new MetricColl(test.getTargetType(),
									test.getId(),
									metric.getMetricName());

		ItemProperty[] properties;

		properties = getItemProperties(beacon, test, metrics, metric);

		// An empty property or condition array is accepted. Only a null array or a null element
		// aborts the metric.
		if (properties != null)
		{
			for (int i=0; i<properties.length; i++)
				if (properties[i] != null)
					metricColl.addItemProperty(properties[i]);
				else
				{
					String error = "ItemProperty is null for " +
								   test.getName() + " at " +
								   beacon.getName();

					throw new CollectionGeneratorException(error);
				}
		}
		else
		{
			String error = "ItemProperty array is null for " +
						   test.getName() + " at " +
						   beacon.getName();
			throw new CollectionGeneratorException(error);
		}

		Condition[] conditions;

		conditions = getThresholds(beacon, test, metrics, metric);

		if (conditions != null)
			for (int i=0; i<conditions.length; i++)
				if (conditions[i] != null)
				{
					try
					{
						metricColl.addCondition(conditions[i]);
					}
					catch(SAXException sax)
					{
						m_log.error(sax);
						throw new CollectionGeneratorException("SAXException");
					}
				}
				else
				{
					String error = "Condition is null for " +
								   test.getName() + " at " +
								   beacon.getName();

					throw new CollectionGeneratorException(error);
				}
		else
		{
			String error = "Condition array is null for " +
							test.getName() + " at " +
							beacon.getName();

			throw new CollectionGeneratorException(error);
		}

		return metricColl;
	}

	/** Returns an array of thresholds for a given metric type.
	 *
	 *  @param beacon  the <CODE>TestBeacon</CODE> that is being collected for.
	 *  @param test    the <CODE>Transaction</CODE> that is being collected for.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param metric  the <CODE>CollectionMetric</CODE> describing the metric
	 *                 threshold values to grab.
	 *  @return an array of thresholds for a given metric type.
	 */			
	protected Condition[] getThresholds(TestBeacon beacon,
										TransactionDefinitionForPush test,
										CollectionDescriptor metrics,
										CollectionMetric metric)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getThresholds");

		if ((beacon == null) || (test == null) || (metrics == null) || (metric == null))
			throw new CollectionGeneratorException("Input to getThresholds is null.");

		String version = beacon.getVersion();

		if (version == null)
		{
			String error = "Beacon version is null for " +
						   test.getName() + " at " + 
						   beacon.getName();

			throw new CollectionGeneratorException(error);
		}

 		Version beaconVersion = new Version(version);

 		String[] columnNames = metric.getColumnNames(beaconVersion);
 
 		if (columnNames == null)
 		{
			String error = "Column name array is null for " +
						   test.getName() + " at " + 
						   beacon.getName();

			throw new CollectionGeneratorException(error);
 		} // if (columnNames == null)
		// Columns without a threshold are dropped, so the result may be shorter than columnNames
		// or empty, but never null.
		ArrayList tempConditionArray = new ArrayList(columnNames.length);
		for (int i=0; i<columnNames.length; i++)
		{
			Condition condition;

			condition = getThreshold(beacon, test, metrics, metric,columnNames[i]);

			if (condition == null)
			{
				m_log.debug("Condition is null for " +
						  metric.getMetricName() + ":" + columnNames[i] + " in " +
						  test.getName() + " at " +
						  beacon.getName());
			}
			else
				tempConditionArray.add(condition);
		} // for (int i=0; i<columnNames.length; i++)
		Condition tempConditions[] =
			(Condition[]) tempConditionArray.toArray(new Condition[tempConditionArray.size()]);
		return tempConditions;
	}

	/** Returns an individual threshold for a particular metric column.
	 *  @param beacon   the <CODE>TestBeacon</CODE> that is being collected for.
	 *  @param test    the <CODE>Transaction</CODE> that is being collected for.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param metric  the <CODE>CollectionMetric</CODE> describing the metric
	 *                 threshold value to grab.
	 *  @param metricColumnName  the metric column to grab.
	 *  @return an  threshold for a given metric column.
	 */			
	protected Condition getThreshold(TestBeacon beacon,
								   TransactionDefinitionForPush test,
								   CollectionDescriptor metrics,
								   CollectionMetric metric,
								   String metricColumnName)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getThreshold metricColumn = " +
				     metricColumnName);

		if ((beacon == null) || (test == null) || (metrics == null) ||
			(metric == null) || (metricColumnName == null))
			throw new CollectionGeneratorException("Input to getThreshold is null.");

		Condition condition;
		String beaconId = beacon.getId();
		String metricName = metric.getMetricName();
		condition = test.getResolvedCondition(beaconId, metricName,
											metricColumnName);

		try
		{
			// The status column always gets a condition. Without a configured one, the default
			// fires when the value equals 0 for a single occurrence, with warning and critical
			// both set to "0".
			if (metricColumnName.equals(STATUS_METRIC_COLUMN))
			{
				if (condition == null)
				{
					condition = new Condition();
					condition.setColumnName(STATUS_METRIC_COLUMN);
					condition.setWarning("0");
					condition.setCritical("0");
					condition.setOperator("EQ");
					condition.setOccurrence(1);
				}

				// check if the status_description exists in the metric else add the old message
				if(!metric.isValidColumn(new Version(beacon.getVersion()), "status_description"))
				{
					condition.setMessage(STATUS_THRESHOLD_MESSAGE);
					condition.setMessageNLSID(STATUS_THRESHOLD_MESSAGE_NLSID);
				}
				else
				{
					condition.setMessage(STATUS_THRESHOLD_MESSAGE_DETAILS);
					condition.setMessageNLSID(STATUS_THRESHOLD_MESSAGE_DETAILS_NLSID);
				}

				// Set status clear message only if the beacon version is 3.0 or later
				if (version30.compareTo(beacon.getVersion()) <= 0)
				{   
					condition.setClearMessage(STATUS_CLEAR_MESSAGE);
					condition.setClearMessageNLSID(STATUS_CLEAR_MESSAGE_NLSID);
				}
			}  //if (metricColumnName.equals(STATUS_METRIC_COLUMN))
			else
			{
				// No threshold is defined for this column.
				if (condition == null)
					return null;

				// Fill in message fields, clearMessage field will not be filled-in for beacons older than 3.0.
				condition.setMessage(THRESHOLD_MESSAGE);
				condition.setMessageNLSID(THRESHOLD_MESSAGE_NLSID);					

				// Set metric clear message only if the beacon version is 3.0 or later
				if (version30.compareTo(beacon.getVersion()) <= 0)
				{
					condition.setClearMessage(CLEAR_MESSAGE);
					condition.setClearMessageNLSID(CLEAR_MESSAGE_NLSID);
				}
			}

			// Set on every returned condition, the status condition and column thresholds alike.
			condition.setGenerateInitClear(true);

			// Add key columns
			KeyColumn transaction_name = new KeyColumn();
			transaction_name.setName(TRANSACTION_NAME_METRIC_COLUMN);
			transaction_name.setValue(test.getName());
			condition.addKeyColumn(transaction_name);

			KeyColumn beacon_name = new KeyColumn();
			String beaconName = beacon.getName();

			// When the beacon is the test's own target, as with watchlist transactions, the key
			// column value becomes "-". getItemProperty applies the same substitution to the
			// BeaconName property, so keys and property values agree.
			if (test.getTargetName().equals(beaconName))
				beaconName = ("-");

			beacon_name.setName(BEACON_NAME_METRIC_COLUMN);
			beacon_name.setValue(beaconName);
			condition.addKeyColumn(beacon_name);
		}  // try 
		catch(SAXException sax)
		{
			m_log.debug(sax);
			throw new CollectionGeneratorException("SAXException");
		}

		return condition;
	}

	/** Returns an array of <CODE>ItemProperty</CODE> objects for
	 *  a collection given a particular test, beacon, and metric.
	 *
	 *  @param beacon   the <CODE>TestBeacon</CODE> that the <CODE>MetricColl</CODE>
	 *                  is targeting.
	 *  @param test    the <CODE>Transaction</CODE> that the <CODE>MetricColl</CODE>
	 *                 is targeting.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param metric  the <CODE>CollectionMetric</CODE> that the <CODE>MetricColl</CODE>
	 *                 is targeting.
	 *  @return an array of <CODE>ItemProperty</CODE> objects
	 */			
	protected ItemProperty[] getItemProperties(TestBeacon beacon,
											   TransactionDefinitionForPush test,
											   CollectionDescriptor metrics,
											   CollectionMetric metric)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getItemProperties");

		if ((beacon == null) || (test == null) || (metrics == null)
			|| (metric == null))
			throw new CollectionGeneratorException("Input to getItemProperties is null.");

		String version = beacon.getVersion();

		if (version == null)
		{
			String error = "Beacon version is null for " +
						   test.getName() + " at " + 
						   beacon.getName();

			throw new CollectionGeneratorException(error);
		}

 		Version beaconVersion = new Version(version);

 		MetricProperty[] properties = metric.getProperties(beaconVersion);

		if (properties == null)
		{
			String error = "MetricProperty array is null for " +
						   metric.getMetricName() + " when generating " +
						   test.getName() + " at " + 
						   beacon.getName();

			throw new CollectionGeneratorException(error);
		}
		ArrayList tempPropValues = new ArrayList(properties.length);
		for (int i=0; i<properties.length; i++)
		{
			ItemProperty propValue;

			MetricProperty prop = properties[i];
			String scope = prop.getScope();

			if (scope == null)
			{
				String error = "Scope is null for property " +
							   prop.getPropertyName() + " in metric " +
							   prop.getMetricName() + " in test " +
							   test.getName() + " at " + 
							   beacon.getName();

				throw new CollectionGeneratorException(error);
			}

			// Properties with any other scope are skipped without error and never become
			// ItemProperties.
			if (scope.equals("USER") ||
			    scope.equals("TEST_INSTANCE") ||
				scope.equals("SERVICE_INSTANCE"))
			{
				propValue = getItemProperty(beacon, test, metrics, prop);

				// A missing value for an optional property is silently omitted. A missing value
				// for a required property aborts generation.
				if (propValue == null)
				{
					// If the property is not optional and its value is null,
					// throw an exception.
					if (!prop.getOptional())
					{
						String error = "Property value is null for property " +
									   prop.getPropertyName() + " in metric " +
									   prop.getMetricName() + " in test " +
									   test.getName() + " at " + 
									   beacon.getName();

						throw new CollectionGeneratorException(error);
					}
				} // if (propValue == null)
				else
					tempPropValues.add(propValue);
			} // if (scope is USER, TEST_INSTANCE or SERVICE_INSTANCE)
		} // for (int i=0; i<properties.length; i++)
		ItemProperty tempProps[] = (ItemProperty[])tempPropValues.toArray(new ItemProperty[tempPropValues.size()]);
		return tempProps;
	}

	/** Returns a single <CODE>ItemProperty</CODE> for
	 *  a collection given a particular test, beacon, and metric.
	 *
	 *  @param beacon   the <CODE>TestBeacon</CODE> that the <CODE>MetricColl</CODE>
	 *                  is targeting.
	 *  @param test    the <CODE>Transaction</CODE> that the <CODE>MetricColl</CODE>
	 *                 is targeting.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param property the <CODE>MetricProperty</CODE> to resolve.
	 *  @return a <CODE>ItemProperty</CODE>, or null if the property has no value
	 */			
	protected ItemProperty getItemProperty(TestBeacon beacon,
										   TransactionDefinitionForPush test,
										   CollectionDescriptor metrics,
										   MetricProperty property)
		   throws CollectionGeneratorException
	{
		m_log.debug("BEGIN getItemProperty");

		if ((beacon == null) || (test == null) || (metrics == null)
			|| (property == null))
			throw new CollectionGeneratorException("Input to getItemProperty is null.");

		Object propertyValue;
		String beaconID = beacon.getId();
		String propertyName = property.getPropertyName();

		// These reserved names are filled from the test or beacon itself. Every other name is
		// resolved per beacon from the test's properties.
		if (propertyName.equals(BEACON_NAME_METRIC_PROPERTY))
		{
			if (test.getTargetName().equals(beacon.getName()))
				propertyValue = "-";
			else
				propertyValue = beacon.getName();
		}
		else if (propertyName.equals(TRANSACTION_NAME_METRIC_PROPERTY))
		{
			propertyValue = test.getName();
		} // else if (propertyName.equals(TRANSACTION_NAME_METRIC_PROPERTY))
		else if (propertyName.equals(EM_VERSION_METRIC_PROPERTY))
		{
			propertyValue = VersionUtil.getVersion("oracle.sysman.eml.app");
		}
		else if(propertyName.equals(SERVICE_NAME_METRIC_PROPERTY))
		{
			propertyValue = test.getTargetName();
		}
		else if(propertyName.equals(SERVICE_ID_METRIC_PROPERTY))
		{
			propertyValue = test.getTargetId();
		}
		else if(propertyName.equals(BEACON_ID_METRIC_PROPERTY))
		{
			propertyValue = beacon.getId();
		}
		else if(propertyName.equals(TRANSACTION_ID_METRIC_PROPERTY))
		{
			propertyValue = test.getId();
		}
		else {
			propertyValue = test.getResolvedProperty(beaconID, propertyName);
		} // else

		// An empty-string value is treated the same as no value and returns null.
		if ((propertyValue == null) || (propertyValue.equals("")))
			return null;

		/*
		 * Now assign the property value to the property as a string.
		 */
		String serializedValue = serializePropertyValue(beacon, test, metrics,
														property, propertyValue);

		if (serializedValue == null)
		{
			String error = "Serialized property value is null for property " +
							property.getPropertyName() + " in metric " +
							property.getMetricName() + " in test " +
							test.getName() + " at " + 
							beacon.getName();

			throw new CollectionGeneratorException(error);
		}

		// Create a new ItemProperty.
		ItemProperty prop = new ItemProperty();

		try
		{
			prop.setName(property.getPropertyName());
			prop.setValue(serializedValue);
			prop.setEncrypted(property.getEncrypt());

			// Enforcing preserveCR for all except numeric properties on beacons newer than 3.0
			if ((!(propertyValue instanceof Number)) &&
				(version30.compareTo(beacon.getVersion()) < 0))
				prop.setPreserveCR(true);
		}
		catch(SAXException ex)
		{
			m_log.error("SAXException", ex);
			throw new CollectionGeneratorException("SAXException");
		}
		return prop;
	}

	/** Returns a <CODE>String</CODE> representation of a resolved property 
	 *  for a collection given a particular test, beacon, and property.
	 *  Subclasses may override this method to transform the resolved property
	 *  into a different <CODE>String</CODE> representation. 
	 *  
     *  @param beacon   the <CODE>TestBeacon</CODE> that the <CODE>MetricColl</CODE>
	 *                  is targeting.
	 *  @param test    the <CODE>Transaction</CODE> that the <CODE>MetricColl</CODE>
	 *                 is targeting.
	 *  @param metrics the <CODE>CollectionDescriptor</CODE> describing the metric
	 *                 types available for the <CODE>Transaction</CODE>.
	 *  @param property the <CODE>MetricProperty</CODE> that the <CODE>MetricColl</CODE>
	 *                     is targeting.
	 *  @param propertyValue the resolved value of the property
     *
	 *  @return a string representation of the propertyValue
	 */			
	protected String serializePropertyValue(TestBeacon beacon, 
		TransactionDefinitionForPush test, CollectionDescriptor metrics,
		MetricProperty property, Object propertyValue)
		throws CollectionGeneratorException {

		m_log.debug("BEGIN serializePropertyValue");

		if ((beacon == null) || (test == null) || (metrics == null) ||
		    (property == null) || (propertyValue == null))
			throw new CollectionGeneratorException("Input to serializePropertyValue is null.");

		// Serialize the value using toString().
		return propertyValue.toString();
	}

	/** Compares the <code>minBeaconVersion</code> of the given
	 *  {@link TestMetadata} with the given {@link TestBeacon}.
	 *
	 *  @param metadata The {@link TestMetadata} for the test
	 *                     type we care about.
	 *  @param beacon      The TestBeacon we are generating collections for.
	 *  @return true if the beacon version is useable for
	 *              the given test type, false otherwise.
	 */
	private boolean verifyBeaconVersion(TestMetadata metadata,
												   TestBeacon beacon)
	{
		try
		{
			// Check that the beacon version is OK.
			Version min = metadata.getMinBeaconVersion();
			// The beacon version string is passed to Version directly, with no null check in this
			// method.
			Version beaconVersion = new Version(beacon.getVersion());
			// A beacon at exactly the minimum version is accepted.
			if (beaconVersion.compareTo(min) >= 0) 
				return true;
			else
			{
				m_log.warn("Beacon version (" + beaconVersion +
									  ") lower than" +
									  "test-type minimum version (" +
									  min + ")");
				return false;
			}
		}
		catch (TestMetadataException ex)
		{
			m_log.warn("Unable to verify beacon version", ex);
			// If the minimum cannot be read, the beacon is treated as unusable rather than allowed
			// through.
			return false;
		}
	}

	
	/** 
	 * Checks if the test defined on Beacon is under Blackout.
	 */
	private boolean isTestUnderBlackout (TransactionDefinitionForPush test, OracleConnection conn) throws CollectionGeneratorException
	{
		boolean isTestUnderBlackout = false;

		OracleCallableStatement stmt = null;

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(
					CHECK_TEST_STAUS_SQL);
			stmt.clearParameters();

			int iBind = 1;

			// Bind order must match the procedure's positional parameters: target id, test id,
			// then the OUT flag.
			stmt.setString(iBind++, test.getTargetId());
			stmt.setString(iBind++, test.getId());
			stmt.registerOutParameter(iBind++, Types.INTEGER);
			stmt.execute ();

			// The third bind is the OUT integer. Only the value 1 counts as blackout, so any other
			// value, including 0 or SQL NULL (read as 0 by getInt), means not blacked out.
			isTestUnderBlackout = (stmt.getInt (3) == 1);
		}
		catch(SQLException e)
		{
			m_log.error("SQLException", e);
			throw new CollectionGeneratorException("SQLException");
		}
		finally 
		{  	
			// The statement is closed on both success and SQLException. The connection belongs to
			// the caller and is left open.
			JDBCUtil.close(stmt);
		} 

		return isTestUnderBlackout;
	}


	/** 
	 * Checks if the beacon being worked on is picked as a beacon for a transaction
	 * defined on the watchlist
	 */
	private boolean isWatchListTxn(TestBeacon beacon, TransactionDefinitionForPush test)
	{
		// Both name and type must match the test's target for the beacon to count as the watchlist
		// beacon.
		return ((beacon.getName().equals(test.getTargetName())) &&
			(beacon.getType().equals(test.getTargetType())));
	}
}
