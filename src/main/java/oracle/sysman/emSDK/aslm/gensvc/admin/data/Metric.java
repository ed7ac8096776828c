/*
 * Holds one service metric's identity (target, metric name, column, key value and category), its
 * warning and critical thresholds with a comparison operator, and a system or test metric source.
 * It maps that state to and from database object types. getDBStructObj turns it into instance,
 * threshold or rule STRUCTs for PL/SQL calls. getSvcAggMetDtlsForEdit runs the reverse direction:
 * it fills the source and the owning service's system members, tests and beacons from
 * GENSVC.GET_SVC_AGG_MET_DTLS_FOR_EDIT, then calls loadMetricRuleDetails for system metrics. The
 * setters report whether a value changed, and validate checks required fields and that the
 * thresholds are numeric and ordered for the operator.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.DBStructable;
import oracle.sysman.eml.gensvc.admin.data.MetricSource;
import oracle.sysman.eml.gensvc.admin.data.SystemMetricSource;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.Validatable;
import oracle.sysman.eml.gensvc.test.util.validation.ValidationError;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Data class for metric related data.
 */
public class Metric implements DBStructable, Cloneable, Validatable 
{
	/**
	 * Constants for common metric names
	 */
	public final static String PERFORMANCE = "Performance";
	public final static String USAGE = "Usage";
	public final static String BUSINESS = "Business";
	
	/**
	 * Constants for MetricType
	 */
	public final static int SYSTEM_METRIC_SOURCE = 1;
	public final static int TEST_METRIC_SOURCE = 2;
	/**
	 * Subservice metrics get no source from the int-type constructor and skip metSource.validate
	 * in validate. loadMetricRuleDetails queries for this type as well as for
	 * SYSTEM_METRIC_SOURCE.
	 */
	public final static int SUBSERVICE_METRIC_SOURCE = 3;
	
	/**
	 * Constants for OperatorTypes
	 */
   public final static int GT 	= 0;
   /**
    * setOperatorType accepts only 0, 1, 2, 3, 4 and 6, so 5 is not an operator value here.
    * validate orders thresholds only for GT/GE and LT/LE, while EQ and NEQ get no ordering check.
    */
   public final static int EQ	= 1;
   public final static int LT 	= 2;
   public final static int LE 	= 3;
   public final static int GE 	= 4;
   public final static int NEQ	= 6;
   
   /**
	 * Constants for metric name length
	 */   
   public final static int METRIC_NAME_MAX_LENGTH = 64;
   
   /**
    * Every new Metric starts with ruleId STATIC_METRIC; loadMetricRuleDetails can replace it with
    * the value read from the database.
    */
   public static final Integer STATIC_METRIC 	= 1;
   public static final Integer RULE_METRIC	 	= 2;
 
	// Valid operations for all types of metrics
	public static String[] Operators =  {">","=","<","<=",">=","!="} ;

	// Target associated with the metric.
	private TargetData target;
	   
	// Display data
	private String metricName;		
	/**
	 * The category constructors set this to the category plus "Value", e.g. "Usage" gives
	 * "UsageValue". For any other category it stays null, and validate rejects that.
	 */
	private String metricColumn;

	// KV
	private String keyValue; 
	
	// Category for the metric - Performance/Usage/Business
	private String metricCategory;
	
	// Warning/critical thresholds and comparison operator
	private String warnThresh;
	private String critThresh;		
	/**
	 * Holds one of the operator constants. It starts at 0, so a new metric compares with GT until
	 * setOperatorType changes it.
	 */
	private int operatorType;
	
	// Metric Source attributes
	private MetricSource metSource;
	
	// MetricType - system, test or subservice metric source
	private int	metricType;

	// Flag to indicate that this metric is a copy of a default metric
	private boolean isDefault;
	
	/**
	 * The rule fields feed only the MGMT_SVC_MET_RULE_INST struct and are filled by
	 * loadMetricRuleDetails. clone does not carry them over, so a clone starts again at
	 * STATIC_METRIC.
	 */
	private Integer ruleId = STATIC_METRIC;			
	private String	ruleTargetFilter;
	private String	ruleDepKeyValue;
	
	/*
	* Message resource key definitions for warning and critical thresholds 
	*/
 	private static final String warning_should_be_greater_than_critical_nls = "VALIDATOR_WARNING_SHOULD_BE_GREATER_THAN_CRITICAL";	
 	private static final String warning_should_be_less_than_critical_nls    = "VALIDATOR_WARNING_SHOULD_BE_LESS_THAN_CRITICAL";	
 	private static final String invalid_warning_threshold_nls               = "VALIDATOR_INVALID_WARNING_THRESHOLD";	
 	private static final String invalid_critical_threshold_nls              = "VALIDATOR_INVALID_CRITICAL_THRESHOLD";	
 
	/**
	 * Constructs a metric object with the category passed.
	 */
	public Metric(TargetData tgt, String category, int type)
	{
		// The category picks the fixed name and column; an unknown or null category leaves both
		// null, while metricCategory still records it. Type 1 or 2 creates an empty system or test
		// source. Any other type, including SUBSERVICE_METRIC_SOURCE, leaves metSource null but is
		// still recorded as metricType.
		this.target = tgt;	
		if (PERFORMANCE.equals(category))
		{
			this.metricName 	= Metric.PERFORMANCE;
			this.metricColumn 	= "PerformanceValue";
		}
		else if (USAGE.equals(category))
		{
			this.metricName 	= Metric.USAGE;
			this.metricColumn 	= "UsageValue";			
		}
		else if (BUSINESS.equals(category))
		{
			this.metricName 	= Metric.BUSINESS;
			this.metricColumn 	= "BusinessValue";			
		}
			
				this.metricCategory = category;
		if (type == SYSTEM_METRIC_SOURCE)
		{
			//	Create a SystemMetricSource object....
			this.metSource = new SystemMetricSource();
		}
		else if (type == TEST_METRIC_SOURCE)
		{
			//	Create a TestMetricSource object....
			this.metSource = new TestMetricSource();
		}
		this.metricType = type;
	}

	public Metric(TargetData tgt, String metricName, String metricColumn, String key, String category)
	{
		// Sets the identity fields directly and creates no source, so metricType stays 0 and
		// operatorType stays GT until set.
		this.target = tgt;	
		this.metricName = metricName;
		this.metricColumn = metricColumn;
		this.keyValue = key;
		this.metricCategory = category;
	}

	/**
     * Constructs a metric object with the category passed.
	 * The metric type is taken from the given system or test metric source.
	 */
	public Metric(TargetData tgt, String category, MetricSource source)
	{
		// Uses the same name and column mapping as the int-type constructor, but derives the type
		// from the source's class. A null source, or one that is neither SystemMetricSource nor
		// TestMetricSource, is not stored and leaves metricType at 0.
		this.target = tgt;	
		if (PERFORMANCE.equals(category))
		{
			this.metricName 	= Metric.PERFORMANCE;
			this.metricColumn 	= "PerformanceValue";
		}
		else if (USAGE.equals(category))
		{
			this.metricName 	= Metric.USAGE;
			this.metricColumn 	= "UsageValue";			
		}
		else if (BUSINESS.equals(category))
		{
			this.metricName 	= Metric.BUSINESS;
			this.metricColumn 	= "BusinessValue";			
		}
			
				this.metricCategory = category;
		if (source instanceof SystemMetricSource)
		{
			this.metricType = SYSTEM_METRIC_SOURCE;
			this.metSource = source;
		}
		else if (source instanceof TestMetricSource)
		{
			this.metricType = TEST_METRIC_SOURCE;
			this.metSource = source;
		}
	}
	
	
	public TargetData getTargetData()
	{
		return target;						
	}			
	
	public void setIsDefaultPromotion()
	{
		isDefault = true;	
	}
	public boolean getIsDefaultPromotion()
	{
		return isDefault;	
	}
	public String getMetricName()
	{
		return metricName;
	}
	public String getMetricColumn()
	{
		return metricColumn;
	}
	public String getKeyValue()
	{
		return keyValue;
	}
	public String getMetricCategory()
	{
		return metricCategory;	
	}
	
	/**
	 * Fetch metric type 
	 * @return metric type (system, test or subservice metric source)
	 */
	public int getMetricType()
	{
		return this.metricType;
	}	
	
	public int getOperatorType()
	{
		return operatorType;	
	}
	public String getWarningThreshold()
	{
		return warnThresh;
	}
	public String getCriticalThreshold()
	{
		return critThresh;
	}

	/**
	 * Checks if the metric attributes modifed are 
	 * different.	 
	 */
	protected static boolean isDifferent(String source, String dest)
	{
		// Null-safe inequality: (null, null) gives false, (null, "5") true, ("5", null) true and
		// ("5", "5") false.
		if (source == null)
		{
			return (dest != null);// if dest is not null, then they are different
		}
		else
		{
			return !source.equals(dest);
		}
	}
	
	
	/**
	 * Setter for key value.
	 */
	public boolean setKeyValue(String value)
	{
		// Returns true only when the value actually changes, so callers can tell whether the
		// metric was modified; the threshold setters follow the same pattern.
		if (isDifferent(keyValue, value))
		{
			keyValue = value;
			return true;
		}
		return false;
	}
	
	/**
	 * Update the warning threshold.
	 * @param threshold
	 * @return true, if the attribute is set; otherwise false.
	 */
	public boolean setWarningThreshold(String threshold)
	{
		if (isDifferent(warnThresh, threshold))
		{
			this.warnThresh = threshold;
			return true;
		}
		return false;
	}

	/**
	 * Update the critical threshold.
	 * @param threshold
	 * @return true, if the attribute is set; otherwise false.
	 */
	public boolean setCriticalThreshold(String threshold)
	{
		if (isDifferent(critThresh, threshold))
		{
			this.critThresh = threshold;
			return true;
		}
		return false;
	}

	/**
	 * Update the operator type.
	 * @param operatorType  n value from 0 to 6
	 * @return true, if the attribute is set; otherwise false.
	 */
   public boolean setOperatorType(int operatorType)
	{
		// Anything outside the six constants, e.g. 5 or -1, returns false and leaves the current
		// operator untouched. Setting the operator it already holds also returns false.
		if ((operatorType!=GT) && (operatorType!=EQ) && (operatorType!=LT) && (operatorType!=GE) && (operatorType!=LE) && (operatorType!=NEQ))
			return false;

		if (this.operatorType != operatorType)
		{
			this.operatorType = operatorType;
			return true;	
		}
		return false;
	}
	
	/**
     * Fetch the metric source associated with this metric
	 * @return MetricSource associated with the metric
	 */
	public MetricSource getMetricSource()
	{
		return metSource;	
	}
	
	public STRUCT getDBStructObj(String structType, OracleConnection conn) throws SQLException
	{
		// The base instance struct is built for every requested type, so target must be non-null
		// here or a NullPointerException is thrown. Any struct type name not handled below still
		// builds it and then returns null.
		StructDescriptor structDescInst = StructDescriptor.createDescriptor("MGMT_METRIC_INSTANCE", conn);
		Object[] structObjInst = new Object[5];
		structObjInst[0] = target.getTargetName();
		structObjInst[1] = target.getTargetType();
		structObjInst[2] = metricName;
		structObjInst[3] = metricColumn;
		structObjInst[4] = keyValue;	
		
		STRUCT metricInst = new STRUCT( structDescInst, conn, structObjInst);	
		
		if ("MGMT_METRIC_INSTANCE".equals(structType))
			return metricInst;
		else if ("MGMT_SVC_AGG_MET_THRESH_INST".equals(structType))
		{
			StructDescriptor structDesc = StructDescriptor.createDescriptor("MGMT_SVC_AGG_MET_THRESH_INST", conn);
			// Attributes follow the object type's order: instance, category, dependency struct
			// (null when there is no source), critical threshold, warning threshold, then
			// operator.
			Object[] structObj = new Object[6];
			structObj[0] = metricInst;
			structObj[1] = metricCategory;
			if (metSource != null)
				structObj[2] = metSource.getDBStructObj("MGMT_SVC_AGG_METRIC_DEP", conn);
			structObj[3] = critThresh;
			structObj[4] = warnThresh;
			structObj[5] = new Integer(this.getOperatorType());
			STRUCT metricStruct = new STRUCT( structDesc, conn, structObj );
			return metricStruct;
		}
		else if ("MGMT_SVC_MET_RULE_INST".equals(structType))  // type MGMT_SVC_MET_RULE_INST
		{
			StructDescriptor structDesc = StructDescriptor.createDescriptor("MGMT_SVC_MET_RULE_INST", conn);
			Object[] structObj = new Object[4];				
			structObj[0] = metricInst;
			// The rule struct wraps the same instance with ruleId, target filter and dependency
			// key value.
			structObj[1] = ruleId;
			structObj[2] = ruleTargetFilter;
			structObj[3] = ruleDepKeyValue;
			STRUCT metricStruct = new STRUCT( structDesc, conn, structObj );
			return metricStruct;
		}
		else
			return null;
	}

	/**
	 * Creates a clone of this data object.
	 */
	public Object clone()
	{
		// Deep-copies the source but shares the same TargetData, and the third constructor derives
		// metricType from the cloned source's class. Thresholds, operator and key value are copied
		// through the setters, which take effect because the new object's fields are still null or
		// 0. isDefault and the rule fields are not copied.
		MetricSource newMetSource = null;
		if (metSource != null)
		{
			newMetSource = (MetricSource) metSource.clone();
		}
		Metric metric = new Metric(target, metricCategory, newMetSource);	
		metric.setWarningThreshold(warnThresh);
		metric.setCriticalThreshold(critThresh);
		metric.setOperatorType(operatorType);		
		metric.setKeyValue(keyValue);
		return metric;	
	}	
	
	/**
	 * Get Metric, Metric Source and other details for edit service operation
	 * @param conn database connection
	 * @param service metric belongs to
	 */
	public void getSvcAggMetDtlsForEdit(OracleConnection conn, GenServiceTargetConfigData service)
	throws GenSvcException
	{
		// system, tests and beacons are the service's own objects and are refilled in place, so
		// the caller sees the updates through the service.
		oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc 	system = service.getSystemServiceAssoc();
		ArrayList tests 	= service.getTests();
		ArrayList beacons = service.getBeacons();
		ResultSet sysCursor	= null;
		ResultSet tstCursor = null;
		ResultSet bcnCursor = null;
		OracleCallableStatement stmt = null;
		try
		{
			STRUCT metricInstance = this.getDBStructObj("MGMT_METRIC_INSTANCE", conn);
						
			// One IN bind (the metric instance struct at position 1) is followed by eight OUT
			// binds at positions 2 to 9.
			String procedure = "BEGIN GENSVC.GET_SVC_AGG_MET_DTLS_FOR_EDIT(?,?,?,?,?,?,?,?,?);END;";
			stmt = (OracleCallableStatement) conn.prepareCall(procedure);
			stmt.clearParameters();
			int iBind = 1;
			stmt.setSTRUCT(iBind++,	metricInstance);																	
			// iFirstOut walks the OUT positions in order. Each branch below must step past exactly
			// the positions it does not read, so that the label and NLS id come from positions 8
			// and 9.
			int iFirstOut = iBind;

			stmt.registerOutParameter(iBind++, Types.VARCHAR );														// system target name
			stmt.registerOutParameter(iBind++, Types.VARCHAR );														// system target type 																	
			stmt.registerOutParameter(iBind++, Types.STRUCT, "MGMT_SVC_AGG_METRIC_DEP");		// metric dependencies	
			stmt.registerOutParameter(iBind++, OracleTypes.CURSOR );											// member targets
			stmt.registerOutParameter(iBind++, OracleTypes.CURSOR );											// tests 
			stmt.registerOutParameter(iBind++, OracleTypes.CURSOR );											// beacons
			stmt.registerOutParameter(iBind++, Types.VARCHAR );														// Metric column label
			stmt.registerOutParameter(iBind++, Types.VARCHAR );														// Metric column NLS ID
			stmt.execute();						             							

			String systemName = stmt.getString(iFirstOut++);
			if (systemName != null)
				system.setTargetName(systemName);
			String systemType = stmt.getString(iFirstOut++);
			if (systemType != null)
				system.setTargetType(systemType);
			
			STRUCT metricDeps = stmt.getSTRUCT(iFirstOut++);
			if (metricDeps != null)
			{
				Object[] attributes = metricDeps.getAttributes();	
				if (attributes != null && attributes.length > 0)
				{
					// The first dependency attribute selects the source kind: 1 is based on system
					// members, 2 on tests and beacons.
					int agg_met_type =  ((Number)attributes[0]).intValue();
					// Create a system metirc source - depends on member targets
					if ( agg_met_type == 1 )
					{
						// Reads the member cursor at position 5 and skips the tests and beacons
						// cursors at 6 and 7, leaving iFirstOut at 8.
						sysCursor = stmt.getCursor(iFirstOut++);
						iFirstOut++;
						iFirstOut++;
						if (system != null)
						{
							ArrayList memberTgtList = system.getMemberTargets();
							if (sysCursor != null)	// cursor contains member targetName, targetType, isKey
							{
								// The member list is emptied only when a cursor came back. It is
								// then rebuilt with one entry per row, and a nonzero isKey marks
								// that member critical.
								memberTgtList.clear();
                while(sysCursor.next())
								{
									String targetName = sysCursor.getString(1);
									String targetType = sysCursor.getString(2);
									int isKey =sysCursor.getInt(3);
									SystemMemberTargetData entry = new SystemMemberTargetData();
									entry.setTargetName(targetName);
									entry.setTargetType(targetType);
									entry.setIsCritical((isKey !=0));
									memberTgtList.add(entry);
								}
	            }
	          }
						metSource = SystemMetricSource.createSystemMetricSourceFromStruct(metricDeps, system);
						// The type must be set first, because loadMetricRuleDetails below queries
						// only for system or subservice types.
						this.metricType = SYSTEM_METRIC_SOURCE;

                                                //get metric rule details for system metric
                                                loadMetricRuleDetails(conn);
					}
					else
					{
						// Create a test metric source - depends on tests and beacons
						if ( agg_met_type == 2 )
						{
							// Skips the member cursor at position 5 and reads tests at 6 and
							// beacons at 7, again leaving iFirstOut at 8.
							iFirstOut++;								
							tstCursor = stmt.getCursor(iFirstOut++);
							bcnCursor = stmt.getCursor(iFirstOut++);
							if (tests != null && tstCursor != null)
							{	
								// cursor contains member tstTxnGuid, testTarget, txnType
								tests.clear();	
								while(tstCursor.next())
								{
									// The test cursor's columns are transaction GUID, test name
									// and transaction type, in that order.
									int i = 1;
									String txnGuid = tstCursor.getString(i++);
									String name = tstCursor.getString(i++);
									String txnType = tstCursor.getString(i++);
									Test test = new Test(service, txnGuid, name, txnType);
									tests.add(test);
								}
							}
							
							// The service loads its beacons from the cursor. The test source is
							// then built from the dependency struct against the refreshed tests
							// and beacons lists.
							service.getBeacons(bcnCursor);
							metSource = TestMetricSource.createTestMetricSourceFromStruct(metricDeps, tests, beacons, conn);						
							metricType = TEST_METRIC_SOURCE;
						}
					}
				}
				// Metric details
				if (metSource != null)
				{
					// Label and NLS id are applied only when a source exists and only when
					// non-null, so existing values survive null OUT values.
					String metricColumnLabel = stmt.getString(iFirstOut++); // metric column label
					if (metricColumnLabel != null)
						metSource.setMetricColumnLabel(metricColumnLabel);
					String metricColumnNLSId = stmt.getString(iFirstOut++); // metric columnNLSId
					if (metricColumnNLSId != null)
						metSource.setMetricColumnNLSId(metricColumnNLSId);
				}
			}			
		}catch ( SQLException ex )
		{		
			throw new GenSvcException(ex);	
		}
		finally 
		{
			// Cursors and statement are closed in finally even when an exception is thrown; the
			// cursors not read for this source kind are still null.
			JDBCUtil.close(sysCursor);
			JDBCUtil.close(tstCursor);
			JDBCUtil.close(bcnCursor);		
			JDBCUtil.close(stmt);
		}
	}

	// validate warning and critical threshold
	public void validate() throws GenSvcException
	{
		// Each required field fails fast with its own GenSvcException code. Threshold problems are
		// instead gathered and thrown together at the end.
		if (target == null)
			throw new GenSvcException(21);	
		if (metricName == null)
			throw new GenSvcException(5);
		if (metricColumn == null)
			throw new GenSvcException(6);
		// The source validates itself unless this is a subservice metric.
		if (metSource != null && metricType != Metric.SUBSERVICE_METRIC_SOURCE)
			metSource.validate();
		ArrayList errors = new ArrayList();
		ValidationError error = null;
		boolean compare = true;
		double dWarn = 0, dCrit = 0;
		try
		{
			// An empty or blank threshold is allowed and only turns off the ordering check. A
			// non-numeric one adds an error and also turns the check off.
			if (warnThresh==null || warnThresh.trim().length()==0)
				compare = false;
			else
				dWarn = Double.parseDouble(warnThresh);
		} catch (NumberFormatException ex)
		{
			compare = false;
			error = new ValidationError(null, invalid_warning_threshold_nls);
			error.setErrorStringParameters(new Object[] { warnThresh });
			error.setMetric(this.getKeyValue());
			errors.add(error);
		}
		try
		{
			if (critThresh==null || critThresh.trim().length()==0)
				compare = false;
			else
				dCrit = Double.parseDouble(critThresh);
		} catch (NumberFormatException ex)
		{
			compare = false;
			error = new ValidationError(null, invalid_critical_threshold_nls);
			error.setErrorStringParameters(new Object[] { critThresh });
			error.setMetric(this.getKeyValue());
			errors.add(error);
		}
		if (compare) // we have numbers
		{
			int opType = getOperatorType();
			// For GT and GE the warning must be strictly below critical: warn 80 with crit 90
			// passes, but 90 with 90 fails. For LT and LE it must be strictly above: warn 20 with
			// crit 10 passes. EQ and NEQ fall through with no check.
			switch (opType)
			{
				case GT:
				case GE:
					if (dWarn >= dCrit)
					{
						error = new ValidationError(null, warning_should_be_less_than_critical_nls);
						error.setErrorStringParameters(new Object[] { warnThresh, critThresh });
						error.setMetric(this.getKeyValue());
						errors.add(error);
					}
					break;
				case LT:
				case LE:
					if (dWarn <= dCrit)
					{
						error = new ValidationError(null, warning_should_be_greater_than_critical_nls);
						error.setErrorStringParameters(new Object[] { warnThresh, critThresh });
						error.setMetric(this.getKeyValue());
						errors.add(error);
					}
					break;
			}
		}
		// All collected errors go into one ValidationException carrying the shared short message
		// key.
		if (errors.size() > 0)
		{
			ValidationException ve = new ValidationException( (ValidationError[]) 
														   errors.toArray(new ValidationError[errors.size()]), null);
			ve.setShortMessage(GensvcResourceBundle.class.getName(),
					"VALIDATOR_METRICS_ERR");
			throw ve;
		}
	}

	/**
	 * Set the metric source 
	 * @param system/test metric source 
	 */
	public void setMetricSource(MetricSource source)
	{
		// Does not update metricType; callers use setMetricType when the source kind changes.
		this.metSource = source;			
	}
	
	/**
	 * set metric type
	 */
	public void setMetricType(int metricType)
	{
		this.metricType = metricType;	
	}
	
	public void setRuleId(Integer ruleId)
	{
		this.ruleId = ruleId;
	}	

	public Integer getRuleId()
	{
		return this.ruleId;
	}

	public void setRuleTargetFilter(String ruleTargetFilter)
	{
		this.ruleTargetFilter = ruleTargetFilter;
	}
	
	public String getRuleTargetFilter()
	{
		return this.ruleTargetFilter;
	}
	
	public void setRuleDepKeyValue(String ruleDepKeyValue)
	{
		this.ruleDepKeyValue = ruleDepKeyValue;
	}
	
	public String getRuleDepKeyValue()
	{
		return this.ruleDepKeyValue;
	}

	public void loadMetricRuleDetails(OracleConnection conn) throws GenSvcException
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null; 

		// Queries only for system and subservice metrics; for other types the rule fields keep
		// their current values.
		if (getMetricType() == SYSTEM_METRIC_SOURCE || getMetricType() == SUBSERVICE_METRIC_SOURCE)
		{
			try
			{
				stmt = (OracleCallableStatement) conn.prepareCall
											("begin gensvc.GET_METRIC_RULE_DTLS(?,?,?,?,?,?,?); end;");
				stmt.clearParameters();
				int iBind = 1;
				// Four IN binds identify the metric by target name, target type, key value and
				// category. OUT binds 5 to 7 return the rule id, the dependency key value and the
				// target filter.
				stmt.setString(iBind++,	target.getTargetName()); 
				stmt.setString(iBind++,	target.getTargetType());
				stmt.setString(iBind++,   	getKeyValue());
				stmt.setString(iBind++,  	getMetricCategory());
				
				int iFirstOut = iBind;
				
				stmt.registerOutParameter(iBind++, Types.NUMERIC);   // ruleId
				stmt.registerOutParameter(iBind++, Types.VARCHAR);			// ruleDepKeyValue
				stmt.registerOutParameter(iBind++, Types.VARCHAR);			// ruleTargetFilter
				stmt.execute();
				
				// getInt yields 0 for a SQL NULL rule id, and that 0 is stored as the rule id.
				Integer ruleId 		= stmt.getInt(iFirstOut++);
				String ruleDepKeyValue 	= stmt.getString(iFirstOut++);
				String tgtNameFilter	= stmt.getString(iFirstOut++);												
			
				setRuleId(ruleId);
				setRuleDepKeyValue(ruleDepKeyValue);
				setRuleTargetFilter(tgtNameFilter);			
			}
			catch (SQLException e)
			{
				throw new GenSvcException(e);
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}
		
	}
}
