/*
 * Holds the editable configuration of a generic service target (tests, beacons, service-level
 * metrics, system association, properties and availability settings) and moves it to and from the
 * database through PL/SQL calls and SQL queries on an Oracle JDBC connection. Loader methods
 * replace the contents of the shared in-memory lists, and the create and save methods turn those
 * same lists into bind parameters whose order must match each procedure's parameter list.
 * createService records the first key test's index and name, which saveAdditionaKeyTests reads to
 * skip that test, so createService has to run first. Each delegating wrapper ending in SDK
 * rethrows the older GenSvcException as the newer one, keeping its message and error code.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcDBUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.eml.chronos.data.TxnPersistenceInterface;
import oracle.sysman.eml.chronos.util.TransactionDBHelper;
import oracle.sysman.eml.gensvc.admin.data.MetricSource;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.Validatable;
import oracle.sysman.eml.gensvc.util.GenSvcNameCheckUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Extends TargetData, which supplies the target name, type, time zone and type meta version used
 * as the first bind values of every call here, and implements Validatable through validate().
 */
public class GenServiceTargetConfigData extends TargetData implements Validatable
{
  private static final Category m_log = Category.getInstance("oms.core.gensvc.admin");

  /**
   * Association with a system target, kept in the older package's type. The SDK accessors convert
   * to and from the same-package SystemServiceAssoc. A null value means no system: several methods
   * check for it, and hasSystem also demands a non-empty name and type.
   */
  private oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc system;

  /**
   * Test objects of this service. getTests and the cursor loaders clear and refill it, and
   * createService scans it for the first key test.
   */
  private ArrayList  tests = new ArrayList();
  /**
   * Beacon objects associated with the service. Loaders refill it; the key flags feed
   * saveKeyBeacons, setSvcDtlsForAvail and editAvailDef, and the local flag feeds saveLocalBeacon.
   */
  private ArrayList  assocBeacons = new ArrayList();
  /**
   * Metric objects for service-level aggregate metrics. Metric type 1 and type 2 entries are
   * pruned by removeSystemBasedMetrics and removeTestBasedMetrics; the whole list is sent as added
   * metrics after a service is created.
   */
  private ArrayList  svcLevelMetrics = new ArrayList ();
  /**
   * Two default-chart slots, index 0 for Performance and index 1 for Usage, each a String[3] of
   * metric name, metric column and key value. Both constructors add the two slots, so
   * charts.get(0) and charts.get(1) always succeed.
   */
  private ArrayList  charts = new ArrayList (2);
  /**
   * Target properties sent on creation as MGMT_TARGET_PROPERTY entries; the constructors copy the
   * caller's entries in, and getPropertiesMap hands out a copy.
   */
  private Map        props = new HashMap(8);

  /**
   * Availability mode flags. setAvailMode sets exactly one of the three when it recognizes the
   * mode string; the constructors start with test-based availability on and the other two off.
   */
  private boolean    isTestAvailability;
  private boolean    isSubsvcAvailability;
  private boolean    isSystemAvailability;

  /**
   * Whether root cause analysis runs for this service; read from and written to the database as
   * the number 0 for true and 1 for false.
   */
  private boolean    isPerformRCA;

  /**
   * Host and agent URL passed as the fourth and fifth arguments when a service is created; both
   * may be null.
   */
  private String     hostName;
  private String     agentURL;

  /**
   * Codes for sysAvailFunc and sysSubAvailFunc. sysAvailFunc can hold any of the four, while the
   * shown setters put only ALL or ANY into sysSubAvailFunc.
   */
  private final static int ALL_SYS_AVAIL_FUNCTION         = 0;
  private final static int ANY_SYS_AVAIL_FUNCTION         = 1;
  private final static int SYS_KEY_COMP_FUNCTION          = 2;
  private final static int SYS_TGT_FUNCTION               = 3;
  /**
   * One field holds either the ALL/ANY choice or the SYS_KEY_COMP/SYS_TGT choice, so calling
   * setAnySysAvailFunc after setSysKeyCompFunc drops the key-component selection, and setAvailMode
   * with the AND function resets it to ALL.
   */
  private int              sysAvailFunc;
  /**
   * ALL or ANY evaluation among key system components, consulted only when sysAvailFunc is
   * SYS_KEY_COMP_FUNCTION (createService, setSvcDtlsForAvail) or through isSysKeyCompFuncAll in
   * editAvailDef.
   */
  private int              sysSubAvailFunc;
  /**
   * createService sends Y only when this equals exactly "yes" (case-sensitive); the default "No"
   * and any other value send N.
   */
  private String           testScenario ="No";

  private boolean          isSysHasAvail=false;
  private boolean          isSysAvailIncluded;
  /**
   * Position in tests of the first key test sent with the last createService call, or -1 when
   * none. saveAdditionaKeyTests skips this index.
   */
  private int              firstKeyTestIndex = -1;
  /**
   * Name of that first key test; saveAdditionaKeyTests also skips every other test with the same
   * name.
   */
  private String           savedTestName;
  /**
   * Beacon names used instead of assocBeacons when non-empty: createService then calls the pool
   * variant of the create procedure, and validateTestAvailability accepts the pool in place of a
   * key beacon.
   */
  private List<String>        beaconPoolList;

  /**
   * Main constructor. It unwraps the SDK association through sys.getSystemServiceAssoc(), so a
   * null sys throws NullPointerException. properties may be null; otherwise its entries are copied
   * into props, and later changes to the caller's map are not seen here.
   */
  public  GenServiceTargetConfigData(String serviceName, String serviceType, String timeZone,
                                Map properties, SystemServiceAssoc sys)
  {
    super(serviceName, serviceType);

    setTimeZone(timeZone);
    this.system = sys.getSystemServiceAssoc();

    isTestAvailability = true;

    sysAvailFunc = ALL_SYS_AVAIL_FUNCTION;
    isSysHasAvail = isSysHasAvail;
    sysSubAvailFunc = ALL_SYS_AVAIL_FUNCTION;

    // The two empty chart slots that setDefaultChart fills and setServiceAggMetricThresholds reads
    // by index.
    charts.add(new String[3]);
    charts.add(new String[3]);

    if (properties != null)
    {
      props.putAll(properties);
    }
    
  }

  /**
   * Older constructor that stores the given association as is; unlike the SDK constructor it
   * accepts a null system.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public  GenServiceTargetConfigData(String serviceName, String serviceType, String timeZone,
      Map properties, oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc system)
  {
    super(serviceName, serviceType);

    setTimeZone(timeZone);
    this.system = system;

    isTestAvailability = true;

    sysAvailFunc = ALL_SYS_AVAIL_FUNCTION;
    isSysHasAvail = isSysHasAvail;
    sysSubAvailFunc = ALL_SYS_AVAIL_FUNCTION;

    charts.add(new String[3]);
    charts.add(new String[3]);

    if (properties != null)
    {
      props.putAll(properties);
    }
  }

  
  /**
   * Convenience form with no time zone, no properties and a newly created empty association, so
   * system is never null after it. syncBeacons builds its temporary instances this way.
   */
  public  GenServiceTargetConfigData(String serviceName, String serviceType)
  {
    this(serviceName, serviceType, null, null, 
        new oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc());
  }

  public boolean getIsSystemAvailability()
  {
    return isSystemAvailability;
  }

  public void setIsSystemAvailability(boolean b)
  {
    isSystemAvailability = b;
  }

  public boolean getIsSubsvcAvailability()
  {
    return isSubsvcAvailability;
  }

  public void setIsSubsvcAvailability(boolean b)
  {
    isSubsvcAvailability = b;
  }

  public boolean getIsTestAvailability()
  {
    return isTestAvailability;
  }

  public void setIsTestAvailability(boolean b)
  {
    isTestAvailability = b;
  }

  /**
   * False for SYS_KEY_COMP_FUNCTION and SYS_TGT_FUNCTION as well as for ALL, because all four
   * codes share sysAvailFunc.
   */
  public boolean isAnySysAvailFunc()
  {
    return sysAvailFunc == ANY_SYS_AVAIL_FUNCTION;
  }

  public boolean isAllSysAvailFunc()
  {
    return sysAvailFunc == ALL_SYS_AVAIL_FUNCTION;
  }

  /**
   * Overwrites any SYS_KEY_COMP or SYS_TGT choice held in the same field.
   */
  public void setAllSysAvailFunc()
  {
    sysAvailFunc = ALL_SYS_AVAIL_FUNCTION;
  }

  public void setAnySysAvailFunc()
  {
    sysAvailFunc = ANY_SYS_AVAIL_FUNCTION;
  }

  /**
   * Stores the older-package association held inside the SDK object; a null argument throws
   * NullPointerException.
   */
  public void setSystemServiceAssocSDK(SystemServiceAssoc sys)
  {
    this.system = sys.getSystemServiceAssoc();
  }

  public void setSystemServiceAssoc(oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc sys)
  {
    this.system = sys;
  }

  public boolean getPerformRCA()
  {
    return isPerformRCA;
  }

  public void setPerformRCA(boolean b)
  {
    isPerformRCA = b;
  }


  public ArrayList getTests()
  {
    return tests;
  }
  
  public ArrayList getBeacons()
  {
    return assocBeacons;
  }
  
  public ArrayList getServiceLevelMetrics()
  {
    return svcLevelMetrics;
  }

  /**
   * Wraps the stored association in a new SDK object on each call.
   */
  public SystemServiceAssoc getSystemServiceAssocSDK()
  {
    return new SystemServiceAssoc(system);
  }
  
  public oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc getSystemServiceAssoc()
  {
    return system;
  }

  public String getTestScenario()
  {
    return testScenario;
  }

  public void setTestScenario(String sc)
  {
    this.testScenario = sc;
  }

  /**
   * True only when an association exists and its target name and type are both non-null and
   * non-empty. validateSystemAvailability and createServiceSys require it and throw error code 10
   * otherwise.
   */
  public boolean hasSystem()
  {
    if (system == null)
    {
      return false;
    }
    else if (system.getTargetName() == null || system.getTargetType() == null)
    {
      return false;
    }
    else if (system.getTargetName().length() == 0 || system.getTargetType().length() == 0)
    {
      return false;
    }

    return true;
  }

  public boolean hasTests()
  {
    return tests.size() > 0;
  }

  /**
   * Scans tests for any enabled one; used by saveKeyBeacons to demand a key beacon when a test is
   * enabled.
   */
  public boolean hasEnabledTests() {
    if (tests == null)
    {
      return false;
    }

    int testSize = tests.size();

    for (int i = 0; i < testSize; i++)
    {
      Test test = (Test)tests.get(i);

      if (test.getIsEnabled())
      {
        return true;
      }
    }

    return false;
  }

  public boolean hasBeacons()
  {
    return assocBeacons.size() > 0;
  }
 
  /**
   * Returns true on the first beacon flagged as key; false for an empty list.
   */
  public boolean hasKeyBeacons() {
    if (assocBeacons == null) {
      return false;
    }

    int beaconSize = assocBeacons.size();

    for (int i = 0; i < beaconSize; i ++) {
      Beacon beacon = (Beacon)assocBeacons.get(i);

      if (beacon.getIsKey()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Drops metrics of type 1 in place. Decrementing i after remove makes the loop re-examine the
   * element that shifted into slot i: for types [1, 1, 2], i=0 removes the first, i returns to 0,
   * removes the second, and the type 2 metric stays.
   */
  public void removeSystemBasedMetrics()
  {
    Metric metric;

    if (svcLevelMetrics != null) {
      for (int i = 0; i < svcLevelMetrics.size(); i++)
      {
        metric = (Metric)svcLevelMetrics.get(i);

        // metric type 1: system based
        if (metric != null && metric.getMetricType() == 1)
        {
          svcLevelMetrics.remove(i--);
        }
      }
    }
  }

  /**
   * For each type 2 metric, removes from its TestMetricSource every dependency beacon that is no
   * longer in assocBeacons. The contains check relies on Beacon equality.
   */
  public void updateTestBasedMetrics()
  {
    // remove deps not present in assocBeacons from metrics
    if (svcLevelMetrics != null && assocBeacons != null)
    {
      Metric metric;
      for (int i = 0; i < svcLevelMetrics.size(); i++)
      {
        metric = (Metric)svcLevelMetrics.get(i);

        // metric type 2: test based
        if (metric != null && metric.getMetricType() == 2) {
          TestMetricSource ms = (TestMetricSource) metric.getMetricSource();
          if (ms != null)
          {
            // Iterating a copy lets removeDep change the real dependency set without disturbing
            // this iterator.
            Set deps = ms.getCopyOfDeps();
            Iterator itr = deps.iterator();
            while (itr.hasNext())
            {
              Beacon beacon = (Beacon)itr.next();
              if (!assocBeacons.contains(beacon))
              {
                ms.removeDep(beacon);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Builds a MGMT_TARGET_PROPERTY_LIST with one MGMT_TARGET_PROPERTY struct per property: name,
   * the fixed type INSTANCE, and the value's toString(). Entry order follows HashMap iteration and
   * is unspecified.
   */
  private ARRAY getPropertyList(OracleConnection conn) throws SQLException
  {
    // Empty properties give null; createService and createServiceSys check the size first and bind
    // a typed null themselves.
    if (props.size() == 0)
    {
      return null;
    }

    ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_LIST", conn);
    StructDescriptor structDesc = StructDescriptor.createDescriptor("MGMT_TARGET_PROPERTY", conn);
    ArrayList output = new ArrayList();

    Iterator itr = props.keySet().iterator();

    while (itr.hasNext())
    {
      String key = (String)itr.next();
      Object[] structObjInst = new Object[3];
      structObjInst[0] = key; /*property name*/
      structObjInst[1] = "INSTANCE";
      structObjInst[2] = props.get(key).toString(); /*property values*/
      STRUCT struct = new STRUCT(structDesc, conn, structObjInst);
      output.add(struct);
    }

    return new ARRAY(arrayDesc, conn, output.toArray());
  }
  
  public void createServiceSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      createService(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Validates availability, then calls the create procedure with 23 positional arguments,
   * including the first key test's transaction definition, and commits or rolls back. After a
   * successful commit it fills in missing transaction ids of test-based metrics, reloads their
   * step and stepgroup ids, and stores all service-level metric thresholds; if that later part
   * fails, the ids put on tests are cleared again.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void createService(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    // checkInput throws before anything is bound, and validateAvailability throws error 10, 28, 26
    // or 27 when the chosen availability mode lacks its system, key members, key test or key
    // beacon.
    checkInput(conn);
    validateAvailability();

    String procedure;
    // A non-empty beacon pool selects CREATE_SERVICE_WITH_BCN_POOL; both procedures take the same
    // number of arguments and differ only in what the beacon argument holds.
    if ( beaconPoolList != null && beaconPoolList.size() > 0 ) { 
       procedure = "BEGIN GENSVC.CREATE_SERVICE_WITH_BCN_POOL ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;" ;
       m_log.info("Beaocn pool found. create service using API :  " + procedure );
    } else { 
      procedure = "BEGIN GENSVC.CREATE_SERVICE ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
       m_log.info("Beaocn pool not  found. create service using API :  " + procedure );
    }
    OracleCallableStatement stmt = null;
    // Set only after transaction ids have been written onto tests, so the finally block knows
    // whether to undo them.
    boolean resetTestIdsInFailure = false;
    // Decides in the first finally block between commit and rollback; it becomes true only after
    // execute returns.
    boolean svcCreated = false;
    // Kept outside the try so both finally blocks can free its BLOB objects.
    STRUCT txnDefnWithProps = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      // Bind positions are positional: 1 service name, 2 type, 3 null, 4 host, 5 agent URL, 6 time
      // zone, 7 properties, 8-10 system, 11 availability mode, 12 function, 13-18 transaction
      // objects, 19 N, 20 beacons, 21 N, 22 type meta version, 23 test scenario flag.
      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());
      stmt.setString(iBind++, null);
      stmt.setString(iBind++, getHostName());
      stmt.setString(iBind++, getAgentURL());
      stmt.setString(iBind++, getTimeZone());
      // Zero properties are sent as a typed SQL null of MGMT_TARGET_PROPERTY_LIST, which
      // getPropertyList would otherwise return as a plain null.
      if (props.size() == 0)
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_TARGET_PROPERTY_LIST");
      }
      else
      {
        stmt.setARRAY(iBind++, getPropertyList(conn));
      }

      // Without a system the three system slots still get bound, as two null strings and a typed
      // null array, so later positions stay aligned.
      if (system != null)
      {
        stmt.setString(iBind++, system.getTargetName());
        stmt.setString(iBind++, system.getTargetType());

        ArrayList keyComps = system.getKeyTargets();
        // Key components are sent only under system-based availability and when at least one
        // exists; otherwise a typed null SMP_EMD_NVPAIR_ARRAY takes the slot.
        if (   getIsSystemAvailability()
            && keyComps != null
            && keyComps.size() > 0)
        {
          ARRAY compArr = GenSvcDBUtil.getDBArray("SMP_EMD_NVPAIR_ARRAY",
                                                 "SMP_EMD_NVPAIR",
                                                 keyComps,
                                                 conn);
          stmt.setARRAY(iBind++, compArr);
        }
        else
        {
          stmt.setNull(iBind++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        }
      }
      else
      {
        stmt.setString(iBind++, null);
        stmt.setString(iBind++, null);
        stmt.setNull(iBind++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }


      // Only two modes can be sent here: test-based when isTestAvailability is set, otherwise
      // system-based, which also covers subservice-based availability.
      String availMode = "system_based_availability";

      if (getIsTestAvailability())
      {
        availMode = "service_test_based_availability";
      }

      stmt.setString(iBind++, availMode);

      // Test mode sends OR for the ANY function and AND otherwise; system mode with
      // SYS_KEY_COMP_FUNCTION follows sysSubAvailFunc; every other case sends AND. For example,
      // system mode after setSysKeyCompFunc and setSysKeyCompFuncAny sends OR_AVAIL_EVAL_PROC.
      String availFunc = "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";

      if  (getIsTestAvailability())
      {
        if (isAnySysAvailFunc())
        {
          availFunc = "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC";
        }
        else
        {
          availFunc = "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";
        }
      }
      else if (isSysKeyCompFunc())
      {
        if (isSysKeyCompFuncAny())
        {
          availFunc = "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC";
        }
        else
        {
          availFunc = "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";
        }
      }
      else
      {
        availFunc = "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";
      }

      stmt.setString(iBind++, availFunc);

      // parse the first key test into arrays
      ArrayList tests = getTests();

      ARRAY stepsWithProps = null;
      ARRAY stepgroups = null;
      ARRAY txnThresholds = null;
      ARRAY stepThresholds = null;
      ARRAY stepgroupThresholds = null;
      
      // Reset on every call so a stale index from an earlier create cannot mark the wrong test;
      // the loop below stops at the first test whose key flag is set.
      firstKeyTestIndex = -1;

      if (tests != null && tests.size() > 0)
      {
         int n = tests.size();

         for (int i = 0; i < n; i++) {
            Test test = (Test)tests.get(i);
         
            if (test.getIsKey()) {
               firstKeyTestIndex = i;
               savedTestName = test.getName();
               break;
             }
         }
      }
     
      // Only the first key test's transaction goes into this call; the remaining tests are created
      // later by saveAdditionaKeyTests.
      if (firstKeyTestIndex != -1)
      {
        TransactionData txnData = ((Test)tests.get(firstKeyTestIndex)).getTransactionData();
        txnDefnWithProps = TransactionDBHelper.getTxnWithPropsDBObj(txnData, conn);
        stepsWithProps = TransactionDBHelper.getStepsWithPropsDBObj(txnData, conn);
        stepgroups = TransactionDBHelper.getStepgroupsDBObj(txnData, conn);
        txnThresholds = TransactionDBHelper.getTxnThresholdsDBObj(txnData, conn);
        stepThresholds = TransactionDBHelper.getStepThresholdsDBObj(txnData, conn);
        stepgroupThresholds = TransactionDBHelper.getStepgroupThresholdsDBObj(txnData, conn);
      }
        

      // Each of the six transaction slots gets either its built object or a typed SQL null of the
      // matching database type, so argument positions never shift.
      if (txnDefnWithProps != null)
      {
        stmt.setSTRUCT(iBind++, txnDefnWithProps);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.STRUCT, "MGMT_BCN_TXN_WITH_PROPS");
      }

      if (stepsWithProps != null)
      {
        stmt.setARRAY(iBind++, stepsWithProps);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_BCN_STEP_WITH_PROPS_ARRAY");
      }

      if (stepgroups != null)
      {
        stmt.setARRAY(iBind++, stepgroups);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_BCN_STEPGROUP_ARRAY");
      }

      if (txnThresholds != null)
      {
        stmt.setARRAY(iBind++, txnThresholds);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
      }

      if (stepThresholds != null)
      {
        stmt.setARRAY(iBind++, stepThresholds);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
      }

      if (stepgroupThresholds != null)
      {
        stmt.setARRAY(iBind++, stepgroupThresholds);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
      }

      // Fixed flag in position 19.
      stmt.setString(iBind++,"N");

      // The pool takes precedence: when it is non-empty, its names go out as an
      // SMP_EMD_STRING_ARRAY and assocBeacons are not sent at all.
      if ( beaconPoolList != null && beaconPoolList.size() > 0 ) { 
        //create array of strings of beacon pool list and pass the parameter
        Object[] beaconPoolArray = beaconPoolList.toArray();
        ArrayDescriptor stringArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        stmt.setARRAY(iBind++, new ARRAY(stringArrayDesc, conn, beaconPoolArray));

      } else if (assocBeacons != null && assocBeacons.size() > 0)
      {
        ARRAY bcnArr = GenSvcDBUtil.getDBArray("MGMT_BCN_ASSOC_ARRAY",
                                               "MGMT_BCN_ASSOC",
                                               assocBeacons,
                                               conn);

        stmt.setARRAY(iBind++, bcnArr);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_BCN_ASSOC_ARRAY");
      }
      // Fixed flag in position 21.
      stmt.setString(iBind++, "N");
      // The type meta version is read from the database only when not yet known, and is cached on
      // this object through setTypeMetaVer for later calls.
      Version version = getTypeMetaVer();
      if (version == null)
      {
        version = TargetData.readMaxTypeMetaVer(getTargetType(), conn);
        setTypeMetaVer(version);
      }
      stmt.setString(iBind++, version != null ? version.toString() : null);
      // pass the test scenario flag
      if(testScenario.equals("yes"))
      {
        // Test scenario flag in the last position.
        stmt.setString(iBind++, "Y");
      }
      else
      {
        stmt.setString(iBind++, "N");
      }
      Date dateStart = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      { 
    	  m_log.info("==================================");
    	  m_log.info("SQL statment create service:  " + procedure);
      }
      stmt.execute();

      Date dateEnd = new Date(System.currentTimeMillis());
      // Elapsed wall-clock seconds; 1500 ms between the two dates gives 1.5.
      float iElapsed = (dateEnd.getTime() - dateStart.getTime())/(float)1000.0;
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
    	  m_log.info("==================================");
      }

      svcCreated = true;
    }
    catch (SQLException e)
    {
      // svcCreated is already false here; the exception is wrapped so callers see the older
      // GenSvcException.
      svcCreated = false;
      throw new oracle.sysman.eml.gensvc.GenSvcException(e);
    }
    finally
    {
      JDBCUtil.close(stmt);

      // A successful create is committed before metric thresholds are stored, so a later threshold
      // failure does not undo the service. On failure the transaction is rolled back and the
      // transaction struct's BLOB objects are freed.
      if (svcCreated)
      {
        GenSvcDBUtil.commit(conn);
      }
      else
      {
        JDBCUtil.forceTransactionRollback(conn);
        TransactionDBHelper.freeBLOBObjects(txnDefnWithProps);
      }
    }

    // The threshold phase runs only after a committed create; its failures propagate through the
    // rethrowing catch while the finally block below still runs.
    if (svcCreated)
    {
      try {

      // Test-based metrics need their test's transaction id before thresholds can be stored, so
      // each missing id is looked up by service, test name and test type.
      if (svcLevelMetrics != null)
      {
         int n = svcLevelMetrics.size();

         for (int i = 0; i < n; i++) {
            // find service level metrics/test
            Metric aggMetric = (Metric)svcLevelMetrics.get(i);
            MetricSource ms = aggMetric.getMetricSource();

            if (ms instanceof TestMetricSource) {
               TestMetricSource tms = (TestMetricSource) ms;
               Test test = tms.getTest();
               String txnId = test.getTransactionId();

               // Tests that already carry an id are left alone; only those without one are looked
               // up and reloaded.
               if (txnId == null) {
                  if (m_log.isDebugEnabled()) { 
                    m_log.debug("Retrieves the txnId only if it is not present.");
                  }
                  txnId = getTransactionId(test, conn);

                  if (txnId != null) {
                     if (m_log.isDebugEnabled()) {
                      m_log.debug("Retrieves txn details for step and stepgroup ids.");
                     }
                     // trans id is not null, update the test id 
                     // to reset this on failure
                     resetTestIdsInFailure = true;
                     // From here on, a failure makes the finally block clear ids on the tests.
                     test.setTransactionId(txnId);

                     TransactionData txnData = test.getTransactionData();
                     // Steps and stepgroups are cleared before retrieveTxnDetails reloads them
                     // from the database, so the in-memory ones carry the ids of the stored rows.
                     txnData.clearSteps();
                     txnData.clearStepgroups();

                     TxnPersistenceInterface txnPI = txnData.getPersistenceInterface();
                     txnPI.retrieveTxnDetails(conn);
                  }
               }
            }
         }
         
         // All service-level metrics are sent as additions, with no modified or removed lists.
         setServiceAggMetricThresholds(conn,svcLevelMetrics,null,null);
         // Reached only when thresholds were stored, so the id reset below runs only on failure.
         resetTestIdsInFailure = false;
      }
    } 
    catch (oracle.sysman.eml.gensvc.GenSvcException ex)
    {
       throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt);
      TransactionDBHelper.freeBLOBObjects(txnDefnWithProps);
       
      // The reset walks every test, not only those changed above, and clears the transaction id
      // plus every step and stepgroup id of each test that has one.
      if (resetTestIdsInFailure)
      {
         int n = tests.size();

         for (int i = 0; i < n; i++)
         {
            Test test = (Test)tests.get(i);
            TransactionData txnData = test.getTransactionData();
         
            if (txnData.getId() != null) {   
               // txnId is not null due to failure, need to reset the ids 
               txnData.setId(null);
               
               ArrayList steps = txnData.getStepFlatList();
               int jn = steps.size();

               for (int j = 0; j < jn; j++)
               {
                  TransactionData.Step step =
                        (TransactionData.Step)steps.get(j);
                  step.setId(null);
               }
         
               ArrayList stepgroups = txnData.getStepgroups();
               int jn1 = stepgroups.size();
         
               for (int j = 0; j < jn1; j++) {
                  TransactionData.Stepgroup group = 
                          (TransactionData.Stepgroup) stepgroups.get(j);
                  group.setId(null);
               }
            }
         }
      }
    }
    }
  }
  
  /**
   * Must run after createService: the index and name it saved decide which test is skipped here.
   */
  public void saveAdditionaKeyTestsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      saveAdditionaKeyTests(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void saveAdditionaKeyTests(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    // Creates the transaction of each remaining test; enabled tests pass Y to createTxnData,
    // others N. If createService has not run, the index is -1 and the saved name null, so no test
    // is skipped.
    int n = tests.size();

    for (int i = 0; i < n; i++) {
      // skip the first key test
      if (firstKeyTestIndex == i) {
         continue;
      }
      // skip tests named like the first key test

      Test test = (Test)tests.get(i);

      // Tests sharing the first key test's name are skipped as well as the one at
      // firstKeyTestIndex.
      if (!test.getName().equals(savedTestName)) {
         TransactionData txnData = test.getTransactionData();

         TxnPersistenceInterface txnPI = txnData.getPersistenceInterface();
         Hashtable errors = null;

         if (test.getIsEnabled()) {
            if (m_log.isDebugEnabled()) {
              m_log.debug("create and push a key test");
            }
            errors = txnPI.createTxnData("Y", conn);
         } else {
            if (m_log.isDebugEnabled()) {
              m_log.debug("create a non key test");
            }
            errors = txnPI.createTxnData("N", conn);
         }

         // Only an error map with a mainText entry stops the loop; a non-empty map without it is
         // ignored and the next test is processed.
         if (errors != null && !errors.isEmpty()) {
            String message = (String)errors.get("mainText");

            if (message != null) {
              throw new oracle.sysman.eml.gensvc.GenSvcException(message);
            }
         }
      }
    }
  }

  /**
   * Looks up the guid of the transaction defined for this service with the test's name and type;
   * returns the first row's value, or null when nothing matches.
   */
  private String getTransactionId(Test test, OracleConnection conn)    
    throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);
    
    String txnId = null;
    StringBuffer sql = new StringBuffer();
    
    // Joins the transaction definitions to the service target on target guid, filtered by service
    // name and type and by transaction name and type.
    sql.append(" SELECT d.txn_guid");
    sql.append("   FROM mgmt_bcn_txn_defn d, ");
    sql.append("        mgmt_targets t ");
    sql.append("  WHERE t.target_name = ? ");
    sql.append("    AND t.target_guid = d.target_guid ");
    sql.append("    AND t.target_type = ?");
    sql.append("    AND d.name = ?");
    sql.append("    AND d.txn_type = ?");
    
    ResultSet cursor = null;
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(sql.toString());

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());
      stmt.setString(iBind++, test.getName());
      stmt.setString(iBind++, test.getType());
      
      cursor = stmt.executeQuery();

      if (cursor != null && cursor.next())
      {
        txnId= cursor.getString(1);
      }        
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(stmt);
    }
    
    return txnId;
  }

  /**
   * Loads time zone, system association with its members, and availability mode into this object.
   */
  public void getSvcAssocSysCompDetailsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      getSvcAssocSysCompDetails(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Calls GET_SVC_ASSOC_SYS_COMP_DETAILS with two inputs and nine outputs: 3 service time zone, 4
   * property cursor, 5-7 system name, type and time zone, 8 members cursor, 9 key members cursor,
   * 10 availability mode, 11 function.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getSvcAssocSysCompDetails(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    ResultSet sysMembersForAvailSel = null;
    ResultSet keySysMembers = null;
    ResultSet svcProps = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.GET_SVC_ASSOC_SYS_COMP_DETAILS( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;");

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());
      // iFirstOut walks the outputs in registration order, so every output must be read or skipped
      // in that same order.
      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);

      Date dateStart = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      {
        m_log.info("==================================");
        m_log.info("SQL statment to get system details :  BEGIN GENSVC.GET_SVC_ASSOC_SYS_COMP_DETAILS( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;");
      }
      stmt.execute();

      Date dateEnd = new Date(System.currentTimeMillis());
      float iElapsed = (dateEnd.getTime() - dateStart.getTime())/(float)1000.0;
      if (m_log.isInfoEnabled())
      {
        m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
        m_log.info("==================================");
      }

      //get service props
      String serviceTimeZone = stmt.getString(iFirstOut++);
      // Overwrites the service time zone with the stored one.
      setTimeZone(serviceTimeZone);
      // The property cursor is opened only so the finally block closes it; its rows are not read.
      svcProps = (ResultSet)stmt.getCursor(iFirstOut++);

      String systemName = stmt.getString(iFirstOut++);
      String systemTargetType = stmt.getString(iFirstOut++);
      String systemTimeZone = stmt.getString(iFirstOut++);

      // System fields are copied into the existing association; when the procedure returns no
      // system, the association is set to null.
      if (systemName != null && systemTargetType != null)
      {
        system.setTargetName(systemName);
        system.setTargetType(systemTargetType);
        system.setTimeZone(systemTimeZone);

        sysMembersForAvailSel = (ResultSet)stmt.getCursor(iFirstOut++);
        keySysMembers = (ResultSet)stmt.getCursor(iFirstOut++);

        //get  system details
        getSysCompDetailsFromCursor(sysMembersForAvailSel, keySysMembers);
      }
      else
      {
        // The two cursor positions are skipped so the availability outputs are read from positions
        // 10 and 11.
        setSystemServiceAssoc(null);
        iFirstOut++;
        iFirstOut++;
      }
     
      //get availability info
      String avail = stmt.getString(iFirstOut++);
      // setAvailMode ignores strings it does not recognize, so unknown values leave the current
      // mode unchanged.
      String func = stmt.getString(iFirstOut++);
      setAvailMode(avail, func);
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(keySysMembers);
      JDBCUtil.close(sysMembersForAvailSel);
      JDBCUtil.close(svcProps);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Rebuilds the association's member list from the first cursor, then marks members that also
   * appear in the second cursor as critical and stores their fault test count.
   */
  private void getSysCompDetailsFromCursor(ResultSet sysMembersForAvailSel,
                                           ResultSet keySysMembers) throws SQLException
  {
    ArrayList memberTgtList = system.getMemberTargets();
    Map entryMap = new LinkedHashMap();
    SystemMemberTargetData entry = null;
    boolean replace = false;

    // A null first cursor leaves the member list untouched; the map then stays empty, so the key
    // cursor marks nothing.
    if (sysMembersForAvailSel != null)
    {
      memberTgtList.clear();
      replace = true;

      while (sysMembersForAvailSel.next())
      {
        String targetName = sysMembersForAvailSel.getString(1);
        String targetType = sysMembersForAvailSel.getString(2);
        entry = new SystemMemberTargetData();
        entry.setTargetName(targetName);
        entry.setTargetType(targetType);
        // Members are keyed by name followed by type. A repeated pair overwrites the map entry
        // while the list gets both rows, which is why the list is rebuilt from the map at the end.
        entryMap.put(targetName + targetType, entry);
        memberTgtList.add(entry);        
      }
    }

    if (keySysMembers != null)
    {
      while (keySysMembers.next())
      {
        String tgtName = keySysMembers.getString(1);
        String tgtType = keySysMembers.getString(2);
        int faultTestCount = keySysMembers.getInt(3);
        entry = null;

        // Key rows with no matching member from the first cursor are ignored.
        if (null != (entry = (SystemMemberTargetData)entryMap.get(tgtName + tgtType)))
        {
          entry.setIsCritical(true);
          entry.setFaultTestCount(faultTestCount);
        }
      }
    }

    // Replacing the list with the map values removes duplicates and keeps first-seen order, since
    // LinkedHashMap keeps insertion order; for rows A, B, A the list ends as A, B.
    if (replace)
    {
      memberTgtList.clear();
      memberTgtList.addAll(entryMap.values());
    }
  }

  public void savePropsAndRemoveSystemSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      savePropsAndRemoveSystem(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Calls REMOVE_SYSTEM_AND_SAVE_PROPS with the service name and type and a null property list;
   * nothing is committed here.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void savePropsAndRemoveSystem(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.REMOVE_SYSTEM_AND_SAVE_PROPS ( ?, ?, ?); END;");

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      // properties are always passed as null
      stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_TARGET_PROPERTY_LIST");

      Date dateStart = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("==================================");
    	  m_log.info("SQL statment modify system:  BEGIN GENSVC.REMOVE_SYSTEM_AND_SAVE_PROPS ( ?, ?, ?); END;");
      }
      stmt.execute();

      Date dateEnd = new Date(System.currentTimeMillis());
      float iElapsed = (dateEnd.getTime() - dateStart.getTime())/(float)1000.0;
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
    	  m_log.info("==================================");
      }
    }
    catch (SQLException e)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(e.getMessage(), e.getErrorCode());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void savePropsAndSystemChangesSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      savePropsAndSystemChanges(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Sends the system name and type and its key components to SET_SYSTEM_AND_PROPS. system must be
   * non-null here, and key components are sent whatever the availability mode, unlike
   * createService.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void savePropsAndSystemChanges(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.SET_SYSTEM_AND_PROPS ( ?, ?, ?, ?, ?, ?); END;");

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      stmt.setString(iBind++, system.getTargetName());
      stmt.setString(iBind++, system.getTargetType());

      ArrayList keyComps = system.getKeyTargets();
      if (keyComps != null && keyComps.size() > 0)
      {
        ARRAY compArr = GenSvcDBUtil.getDBArray("SMP_EMD_NVPAIR_ARRAY",
                                               "SMP_EMD_NVPAIR",
                                               keyComps,
                                               conn);
        stmt.setARRAY(iBind++, compArr);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      // properties are always passed as null
      stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_TARGET_PROPERTY_LIST");

      Date dateStart = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("==================================");
    	  m_log.info("SQL statment modify system:  BEGIN GENSVC.SET_SYSTEM_AND_PROPS ( ?, ?, ?, ?, ?, ?); END;");
      }
      stmt.execute();

      Date dateEnd = new Date(System.currentTimeMillis());
      float iElapsed = (dateEnd.getTime() - dateStart.getTime())/(float)1000.0;
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
    	  m_log.info("==================================");
      }
    }
    catch (SQLException e)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(e.getMessage(), e.getErrorCode());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void getTestsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      getTests(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Loads the service's tests with a direct query instead of a procedure.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getTests(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    StringBuffer sql1 = new StringBuffer();
    sql1.append(" SELECT d.txn_guid, d.name, d.txn_type, d.state, d.is_representative ");
    sql1.append("   FROM mgmt_bcn_txn_defn d, ");
    sql1.append("        mgmt_targets t ");
    sql1.append("  WHERE d.target_guid = t.target_guid ");
    sql1.append("    AND t.target_name = ?");
    sql1.append("    AND t.target_type = ?");

    OracleCallableStatement stmt = null;
    ResultSet txnCursor = null;

    try
    {
      int iBind = 1;

      stmt = (OracleCallableStatement)conn.prepareCall(sql1.toString());

      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      txnCursor = stmt.executeQuery();

      // The list is cleared only after the query has run, so a failing query leaves the old tests
      // in place.
      if (tests != null)
      {
        tests.clear();
      }

      if (txnCursor != null)
      {
        while (txnCursor.next())
        {
          int i = 1;

          String guid = txnCursor.getString(i++);
          String name = txnCursor.getString(i++);
          String type = txnCursor.getString(i++);
          String state = txnCursor.getString(i++);
          String key = txnCursor.getString(i++);

          // Rows missing a guid, name or type are skipped.
          if (guid != null && name != null && type != null)
          {
            Test test = new Test(this, guid, name, type);
            // State M marks the test enabled and is_representative Y marks it key; any other value
            // gives false.
            test.setIsEnabled("M".equals(state));
            test.setIsKey("Y".equals(key));

            tests.add(test);
          }
        }
      }
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(txnCursor);
      JDBCUtil.close(stmt);
    }
  }
  
  public void getBeaconsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      getBeacons(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Loads associated beacons with a direct query; the third bind limits the beacon targets to type
   * oracle_beacon.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getBeacons(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    StringBuffer sql2 = new StringBuffer();
    sql2.append(" SELECT t2.target_guid, t2.target_name, b.participates_avail, b.is_local ");
    sql2.append("   FROM mgmt_bcn_target b, ");
    sql2.append("        mgmt_targets t1, ");
    sql2.append("        mgmt_targets t2 ");
    sql2.append("  WHERE t1.target_guid = b.target_guid ");
    sql2.append("    AND t1.target_name = ?");
    sql2.append("    AND t1.target_type = ?");
    sql2.append("    AND b.beacon_target_guid = t2.target_guid ");
    sql2.append("    AND t2.target_type = ?");

    OracleCallableStatement stmt = null;
    ResultSet bcnCursor = null;

    try
    {
      int iBind = 1;

      stmt = (OracleCallableStatement)conn.prepareCall(sql2.toString());

      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());
      stmt.setString(iBind++, "oracle_beacon");

      bcnCursor = stmt.executeQuery();

      if (assocBeacons != null)
      {
        assocBeacons.clear();
      }

      if (bcnCursor != null)
      {
        while (bcnCursor.next())
        {
          int i = 1;

          String bcnId = bcnCursor.getString(i++);
          String name = bcnCursor.getString(i++);
          String key = bcnCursor.getString(i++);
          String local = bcnCursor.getString(i++);

          // Rows missing a name or guid are skipped; participates_avail Y marks a key beacon and
          // is_local Y a local one.
          if (name != null && bcnId != null)
          {
            Beacon beacon = new Beacon(name, bcnId);
            beacon.setIsKey("Y".equals(key));
            beacon.setIsLocal("Y".equals(local));

            assocBeacons.add(beacon);
          }
        }
      }

   }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(bcnCursor);
      JDBCUtil.close(stmt);
    }
  }

  public void getSvcDtlsForTestsBcnsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      getSvcDtlsForTestsBcns(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Calls GET_SVC_TESTS_BCNS_DTLS and reads, in order, a tests cursor, a beacons cursor, the
   * availability mode and the function.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getSvcDtlsForTestsBcns(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    ResultSet tstCursor = null;
    ResultSet bcnCursor = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.GET_SVC_TESTS_BCNS_DTLS(?,?,?,?,?,?); END;");

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);

      Date dateStart = new Date(System.currentTimeMillis());
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("==================================");
    	  m_log.info("SQL statment to get tests and beacons details :  BEGIN GENSVC.GET_SVC_TESTS_BCNS_DTLS(?,?,?,?,?,?); END;");
      }
      stmt.execute();

      Date dateEnd = new Date(System.currentTimeMillis());
      float iElapsed = (dateEnd.getTime() - dateStart.getTime())/(float)1000.0;
      if (m_log.isInfoEnabled())
      {
    	  m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
    	  m_log.info("==================================");
      }

      // get tests
      tstCursor = (ResultSet) stmt.getCursor(iFirstOut++);
      // The cursor overloads expect the same column order as the direct queries: guid, name, type,
      // state, key for tests, and guid, name, key, local for beacons.
      getTests(tstCursor);
      
      bcnCursor = (ResultSet) stmt.getCursor(iFirstOut++);
      getBeacons(bcnCursor);

      String avail = stmt.getString(iFirstOut++);
      String func = stmt.getString(iFirstOut++);
      setAvailMode(avail, func);
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(tstCursor);
      JDBCUtil.close(bcnCursor);
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Requires name, type and connection, checked in that order; error code 2, 3 or 9 is thrown for
   * the first one that is null.
   */
  private void checkInput(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    if (getTargetName() == null)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(2);
    }
    else if (getTargetType() == null)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(3);
    }
    else if (conn == null)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(9);
    }
  }

  public void getServiceAggMetricThresholdsSDK(OracleConnection conn, String category) throws GenSvcException
  {
    try {
      getServiceAggMetricThresholds(conn, category);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Loads service-level metrics for one category, the system association, tests and beacons when
   * the category is Performance, and the default chart. Metrics are built with the given category.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getServiceAggMetricThresholds(OracleConnection conn, String category) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    String procedure="BEGIN GENSVC.GET_SVC_AGG_METRIC_THRESHOLDS(?,?,?,?,?,?,?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    ResultSet cursor = null;
    ResultSet sysCursor = null;
    ResultSet tstCursor = null;
    ResultSet bcnCursor = null;
    long startTime = 0;
    long endTime = 0;

    try
    {
      startTime = System.currentTimeMillis();
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      // Performance, Usage and Business are each bound as the third argument.
      if ("Performance".equals(category))
      {
        stmt.setString(iBind++, "Performance");
      }
      else if ("Usage".equals(category))
      {
        stmt.setString(iBind++, "Usage");
      }
      else if ("Business".equals(category))
      {
        stmt.setString(iBind++, "Business");
      }

      // Outputs in order: metric cursor, system name, system type, system members cursor, tests
      // cursor, beacons cursor, and default chart name, column and key.
      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);

      stmt.execute();
//Fetch svc aggregation metric details
      cursor = (ResultSet)stmt.getCursor(iFirstOut++);
      // The metric list is replaced only when a cursor comes back; each row carries name, column,
      // key value, operator, critical threshold and warning threshold.
      if (cursor != null)
      {
        svcLevelMetrics.clear();
        while (cursor.next())
        {
          String metricName = cursor.getString(1);
          String metricColumn = cursor.getString(2);
          String keyValue = cursor.getString(3);
          int op = cursor.getInt(4);
          String critThresh = cursor.getString(5);
          String warnThresh = cursor.getString(6);
          Metric metric = new Metric(this, metricName, metricColumn, keyValue, category);
          metric.setWarningThreshold(warnThresh);
          metric.setCriticalThreshold(critThresh);
          metric.setOperatorType(op);

          svcLevelMetrics.add(metric);
        }
      }

//Fetch system details
      String systemName = stmt.getString(iFirstOut++);
      String systemType = stmt.getString(iFirstOut++);
      // With a system, a fresh association is built from its members cursor; without one, the
      // association becomes null and the cursor position is skipped.
      if (systemName != null &&
             systemType != null)
      {
        sysCursor = (ResultSet)stmt.getCursor(iFirstOut++);
        getSystemAssoc(systemName, systemType, sysCursor);
      }
      else
      {
        iFirstOut++; // skip the system cursor
        setSystemServiceAssoc(null);
      }

      // Tests and beacons are read only for Performance; for other categories their cursor
      // positions are skipped so the chart outputs line up.
      if ("Performance".equals(category))
      {

//Fetch test and beacon details
      tstCursor = (ResultSet)stmt.getCursor(iFirstOut++);
      getTests(tstCursor);
      bcnCursor = (ResultSet)stmt.getCursor(iFirstOut++);
      getBeacons(bcnCursor);
     }
     else
     {
       iFirstOut++; // skip the test cursor
       iFirstOut++; // skip the beacon cursor
     }
//Fetch Default Chart info
      String defChartMetricName = stmt.getString(iFirstOut++);
      String defChartMetricColumn = stmt.getString(iFirstOut++);
      String defChartKeyValue = stmt.getString(iFirstOut++);
      // setDefaultChart keys on the first value, so only a chart whose metric name is Performance
      // or Usage is stored.
      setDefaultChart(defChartMetricName, defChartMetricColumn, defChartKeyValue);
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cursor);
      JDBCUtil.close(sysCursor);
      JDBCUtil.close(tstCursor);
      JDBCUtil.close(bcnCursor);
      JDBCUtil.close(stmt);
      endTime = System.currentTimeMillis();
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Total time in milli seconds to complete getServiceAggMetricThresholds() method is:" +
                                                                                     (endTime - startTime));
      }
    }
  }

  /**
   * Replaces the current association with a new one holding the system name, type and member rows;
   * a non-zero third column marks a member critical. The system time zone is not set here.
   */
  private void getSystemAssoc(String systemName, String systemType,
                              ResultSet sysCursor) throws SQLException
  {
    if (sysCursor != null && systemName != null && systemType != null)
    {
      oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc system
                             = new oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc();
      system.setTargetName(systemName);
      system.setTargetType(systemType);

      ArrayList memberTgtList = system.getMemberTargets();
      SystemMemberTargetData entry = null;

      if (sysCursor != null)
      {
        memberTgtList.clear();

        while (sysCursor.next())
        {
          String targetName = sysCursor.getString(1);
          String targetType = sysCursor.getString(2);
          int isKey = sysCursor.getInt(3);

          entry = new SystemMemberTargetData();
          entry.setTargetName(targetName);
          entry.setTargetType(targetType);
          entry.setIsCritical(isKey != 0);

          memberTgtList.add(entry);
        }
      }          // get system members

      setSystemServiceAssoc(system);
    }
  }

  /**
   * Public cursor loader for beacons; a null cursor leaves assocBeacons as it was.
   */
  public void getBeacons(ResultSet bcnCursor) throws SQLException
  {
    if (bcnCursor != null)
    {
      assocBeacons.clear();

      while (bcnCursor.next())
      {
        String guid = bcnCursor.getString(1);
        String name = bcnCursor.getString(2);
        String key = bcnCursor.getString(3);
        String local = bcnCursor.getString(4);

        if (guid != null && name != null)
        {
          Beacon beacon = new Beacon(name, guid);
          beacon.setIsKey("Y".equals(key));
          beacon.setIsLocal("Y".equals(local));

          assocBeacons.add(beacon);
        }
      }
    }
  }

  /**
   * Cursor loader for tests; a null cursor leaves the current tests as they were.
   */
  private void getTests(ResultSet tstCursor) throws SQLException
  {
    if (tstCursor != null)
    {
      tests.clear();

        while (tstCursor.next())
        {
          String guid = tstCursor.getString(1);
          String name = tstCursor.getString(2);
          String type = tstCursor.getString(3);
          String state = tstCursor.getString(4);
          String key = tstCursor.getString(5);

          if (guid != null && name != null && type != null)
          {
            Test test = new Test(this, guid, name, type);
            test.setIsEnabled("M".equals(state));
            test.setIsKey("Y".equals(key));

            tests.add(test);
          }
        }
    }
  }

  /**
   * Same in-place removal as removeSystemBasedMetrics, for metrics of type 2.
   */
  public void removeTestBasedMetrics()
  {
    Metric metric;

    if (svcLevelMetrics != null) {
      for (int i = 0; i < svcLevelMetrics.size(); i++)
      {

        metric = (Metric)svcLevelMetrics.get(i);

        // metric type 2: test based
        if (metric != null && metric.getMetricType() == 2)
        {
          svcLevelMetrics.remove(i--);
        }
      }
    }
  }

  public void setServiceAggMetricThresholdsSDK(OracleConnection conn,
                                               ArrayList addedMetrics,
                                               ArrayList modifiedMetrics,
                                               ArrayList removedMetrics)
                                               throws GenSvcException
  {
    try {
      setServiceAggMetricThresholds(conn, addedMetrics, modifiedMetrics, removedMetrics);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Calls SET_SVC_AGG_METRIC_THRESHOLDS with 13 arguments: name, type, added thresholds, removed
   * instances, modified thresholds, Performance chart triple, Usage chart triple, added rules and
   * modified rules. Null or empty lists are bound as typed nulls.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void setServiceAggMetricThresholds(OracleConnection conn,
                                            ArrayList addedMetrics,
                                            ArrayList modifiedMetrics,
                                            ArrayList removedMetrics)
                                            throws oracle.sysman.eml.gensvc.GenSvcException
   {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN GENSVC.SET_SVC_AGG_METRIC_THRESHOLDS(?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);
      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      ARRAY addedMetricsArray;
      ARRAY modifiedMetricsArray;
      ARRAY removedMetricsArray;

      // Added and modified metrics are each turned into two different database arrays: threshold
      // instances here and rule instances after the chart values.
      if (addedMetrics != null && addedMetrics.size() != 0)
      {
        addedMetricsArray = GenSvcDBUtil.getDBArray("MGMT_SVC_AGG_MET_THR_ARRAY",
                                                       "MGMT_SVC_AGG_MET_THRESH_INST",
                                                       addedMetrics,
                                                       conn);
        stmt.setArray(iBind++, addedMetricsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_SVC_AGG_MET_THR_ARRAY");
      }

      // Removed metrics go in position 4, before the modified ones, and as metric instances rather
      // than thresholds.
      if (removedMetrics != null && removedMetrics.size() != 0)
      {
        removedMetricsArray = GenSvcDBUtil.getDBArray("MGMT_METRIC_INSTANCE_ARRAY",
                                                         "MGMT_METRIC_INSTANCE",
                                                         removedMetrics,
                                                         conn);
        stmt.setArray(iBind++, removedMetricsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_METRIC_INSTANCE_ARRAY");
      }

      if (modifiedMetrics != null && modifiedMetrics.size() != 0)
      {
        modifiedMetricsArray = GenSvcDBUtil.getDBArray("MGMT_SVC_AGG_MET_THR_ARRAY",
                                                          "MGMT_SVC_AGG_MET_THRESH_INST",
                                                          modifiedMetrics,
                                                          conn);
        stmt.setArray(iBind++, modifiedMetricsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_SVC_AGG_MET_THR_ARRAY");
      }
      // Chart slots that were never set send three nulls each.
      String[] perfChart = (String[])charts.get(0);
      String[] usageChart = (String[])charts.get(1);

      stmt.setString(iBind++, perfChart[0]);
      stmt.setString(iBind++, perfChart[1]);
      stmt.setString(iBind++, perfChart[2]);

      stmt.setString(iBind++, usageChart[0]);
      stmt.setString(iBind++, usageChart[1]);
      stmt.setString(iBind++, usageChart[2]);

      if (addedMetrics != null && addedMetrics.size() != 0)
      {
        addedMetricsArray = GenSvcDBUtil.getDBArray("MGMT_SVC_MET_RULE_INST_ARRAY",
                                                       "MGMT_SVC_MET_RULE_INST",
                                                       addedMetrics,
                                                       conn);
        stmt.setArray(iBind++, addedMetricsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_SVC_MET_RULE_INST_ARRAY");
      }

      if (modifiedMetrics != null && modifiedMetrics.size() != 0)
      {
        modifiedMetricsArray = GenSvcDBUtil.getDBArray("MGMT_SVC_MET_RULE_INST_ARRAY",
                                                          "MGMT_SVC_MET_RULE_INST",
                                                          modifiedMetrics,
                                                          conn);
        stmt.setArray(iBind++, modifiedMetricsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_SVC_MET_RULE_INST_ARRAY");
      }
      stmt.execute();
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Maps stored availability strings onto the flags. The mode comparison ignores case and an
   * unrecognized mode changes nothing; the function is upper-cased, AND selects ALL and OR selects
   * ANY, and any other value leaves sysAvailFunc as it was.
   */
  public void setAvailMode(String avail, String func)
  {
    if ("service_test_based_availability".equalsIgnoreCase(avail))
    {
      setIsTestAvailability(true);
      setIsSystemAvailability(false);
      setIsSubsvcAvailability(false);
    }
    else if ("system_based_availability".equalsIgnoreCase(avail))
    {
      setIsSystemAvailability(true);
      setIsSubsvcAvailability(false);
      setIsTestAvailability(false);
    }
    else if ("subsvc_based_availability".equalsIgnoreCase(avail))
    {
      setIsSubsvcAvailability(true);
      setIsSystemAvailability(false);
      setIsTestAvailability(false);
    }

    if (func != null)
    {
      func = func.toUpperCase();
      if (  "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC".equals(func))
      {
        setAllSysAvailFunc();
      }
      else if ("MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC".equals(func))
      {
        setAnySysAvailFunc();
      }
    }
  }

  public void getSvcDtlsForAvailSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      getSvcDtlsForAvail(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Calls GET_SVC_DTLS_FOR_AVAIL with outputs in order: mode, function, system name, type and time
   * zone, members cursor, key members cursor, tests cursor, beacons cursor.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getSvcDtlsForAvail(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    ResultSet sysCursor = null;
    ResultSet tstCursor = null;
    ResultSet bcnCursor = null;
    ResultSet keySysCursor = null;
    String procedure="BEGIN GENSVC.GET_SVC_DTLS_FOR_AVAIL(?,?,?,?,?,?,?,?,?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);

      stmt.execute();

//Get availability info
      String avail = stmt.getString(iFirstOut++);
      String func = stmt.getString(iFirstOut++);
      setAvailMode(avail, func);

      //Get system details
      String systemName = stmt.getString(iFirstOut++);
      String systemTargetType = stmt.getString(iFirstOut++);
      String systemTimeZone = stmt.getString(iFirstOut++);
      sysCursor = (ResultSet)stmt.getCursor(iFirstOut++);
      keySysCursor = (ResultSet)stmt.getCursor(iFirstOut++);

      // With no association object, the system outputs and both member cursors are fetched but
      // ignored, and the cursors are still closed in the finally block.
      if (system != null) {
        system.setTargetName(systemName);
        system.setTargetType(systemTargetType);
        system.setTimeZone(systemTimeZone);
        getSysCompDetailsFromCursor(sysCursor, keySysCursor);
      }

//Get test details
      tstCursor = (ResultSet)stmt.getCursor(iFirstOut++);
      getTests(tstCursor);

//Get beacon details
      bcnCursor = (ResultSet)stmt.getCursor(iFirstOut++);
      getBeacons(bcnCursor);

    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(sysCursor);
      JDBCUtil.close(tstCursor);
      JDBCUtil.close(bcnCursor);
      JDBCUtil.close(keySysCursor);
      JDBCUtil.close(stmt);
    }
  }
  
  public void saveKeyTestsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      saveKeyTests(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Sends the transaction ids of key tests to SET_KEY_TESTS. Under test-based availability a key
   * test and a key beacon or pool are required first; key tests without an id are left out, so the
   * array may be empty.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void saveKeyTests(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    validateTestAvailability();
    checkInput(conn);

    OracleCallableStatement stmt = null;

    try
    {
      ArrayList keyTests = new ArrayList();

      for (int i = 0; i < tests.size(); i++)
      {
        Test test = (Test)tests.get(i);

        if (test.getIsKey())
        {
          String txnId = test.getTransactionId();
          if (txnId != null)
          {
            keyTests.add(txnId);
          }
        }
      }

      Object[]    keyTestsArray = keyTests.toArray();
      ArrayDescriptor   arrayDesc =
                              ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn );

      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.SET_KEY_TESTS(?,?,?); END;");

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      stmt.setARRAY(iBind++,  new ARRAY(arrayDesc, conn, keyTestsArray) );

      stmt.execute();
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void saveKeyBeaconsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      saveKeyBeacons(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Sends the guids of key beacons to SET_KEY_BEACONS after the same availability check, plus the
   * rule that enabled tests need a key beacon (error 69).
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void saveKeyBeacons(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    validateTestAvailability();
    checkInput(conn);

    if (hasEnabledTests() && !hasKeyBeacons()) {
      // an enabled test requires a key beacon
      throw new oracle.sysman.eml.gensvc.GenSvcException(69);
    }

    OracleCallableStatement stmt = null;

    try
    {
      ArrayList keyBeacons = new ArrayList();

      for (int i = 0; i < assocBeacons.size(); i++)
      {
        Beacon beacon = (Beacon)assocBeacons.get(i);

        if (beacon.getIsKey())
        {
          String bcnId = beacon.getGuid();
          if (bcnId != null) {
            keyBeacons.add(bcnId);
          }
        }
      }

      Object[]    keyBeaconsArray = keyBeacons.toArray();
      ArrayDescriptor   arrayDesc =
                              ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn );

      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.SET_KEY_BEACONS(?,?,?); END;");

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      stmt.setARRAY(iBind++,  new ARRAY(arrayDesc, conn, keyBeaconsArray) );

      stmt.execute();
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void setSvcDtlsForAvailSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      setSvcDtlsForAvail(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Writes availability mode, function, key components, key tests and key beacons in one call to
   * SET_SVC_DTLS_FOR_AVAIL.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void setSvcDtlsForAvail(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN GENSVC.SET_SVC_DTLS_FOR_AVAIL(?,?,?,?,?,?,?); END;";

    try
    {
      ArrayList keyTests = new ArrayList();

      for (int i = 0; i < tests.size(); i++)
      {
        Test test = (Test)tests.get(i);

        if (test.getIsKey())
        {
          String txnId = test.getTransactionId();
          if (txnId != null)
          {
            keyTests.add(txnId);
          }
        }
      }

      Object[]  keyTestsArray = keyTests.toArray();
//------------------Fetch the key beacons------------
      ArrayList keyBeacons = new ArrayList();

      for (int i = 0; i < assocBeacons.size(); i++)
      {
        Beacon beacon = (Beacon)assocBeacons.get(i);

        if (beacon.getIsKey())
        {
          String bcnId = beacon.getGuid();

          if (bcnId != null)
          {
            keyBeacons.add(bcnId);
          }
        }
      }

      Object[]    keyBeaconsArray = keyBeacons.toArray();
      ArrayDescriptor   arrayDesc =
                              ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn );

      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      // Only test-based or system-based mode can be sent, as in createService.
      stmt.setString(iBind++, (getIsTestAvailability())? "service_test_based_availability" : "system_based_availability");

      // Same function choice as createService: test mode follows ALL/ANY, system mode with key
      // components follows sysSubAvailFunc, anything else gets AND.
      if (getIsTestAvailability())
      {
        if (isAnySysAvailFunc())
        {
          stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC");
        }
        else
        {
          stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC");
        }
      }
      else
      {
        if (isSysKeyCompFunc())
        {
          if (isSysKeyCompFuncAny())
          {
            stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC");
          }
          else
          {
            stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC" );
          }
        }
        else
        {
          //set function default to "AND_AVAIL_EVAL_PROC"
          stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC");
        }
      }


      // Key components are sent only under system-based availability with at least one key target;
      // otherwise a typed null.
      ArrayList keyTargets = (system != null) ? system.getKeyTargets() : null;

      if (getIsSystemAvailability() && keyTargets != null && keyTargets.size() > 0)
      {
        ARRAY keyCompsArray = GenSvcDBUtil.getDBArray("SMP_EMD_NVPAIR_ARRAY",
                                                     "SMP_EMD_NVPAIR",
                                                     getSystemServiceAssoc().getKeyTargets(),
                                                     conn);
        stmt.setARRAY(iBind++, keyCompsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      // Key tests and key beacons share one SMP_EMD_STRING_ARRAY descriptor; an empty list is sent
      // as an empty array, not as null.
      stmt.setARRAY(iBind++,  new ARRAY(arrayDesc, conn, keyTestsArray) );
      stmt.setARRAY(iBind++,  new ARRAY(arrayDesc, conn, keyBeaconsArray) );

      stmt.execute();

    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void getSvcDtlsForRCAConfigSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      getSvcDtlsForRCAConfig(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Reads the RCA setting, system name and type, and the key members with their fault test counts
   * from GET_SVC_DTLS_FOR_RCA_CONFIG.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void getSvcDtlsForRCAConfig(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    ResultSet keySysCursor = null;
    String procedure="BEGIN GENSVC.GET_SVC_DTLS_FOR_RCA_CONFIG(?,?,?,?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, OracleTypes.NUMBER);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);

      stmt.execute();

//------------------Fetch perform RCA config------------

      NUMBER rca = stmt.getNUMBER(iFirstOut++);
      // Only the value 0 turns RCA on; null or any other number turns it off.
      if (rca != null && rca.intValue() == 0)
      {
        isPerformRCA = true;
      }
      else
      {
        isPerformRCA = false;
      }

//------------------Fetch system details------------
      String systemName = stmt.getString(iFirstOut++);
      // Name and type are updated separately and only when both the value and the association
      // exist.
      if (systemName != null && system != null)
      {
        system.setTargetName(systemName);
      }

      String systemTargetType = stmt.getString(iFirstOut++);
      if (systemTargetType != null && system != null)
      {
        system.setTargetType(systemTargetType);
      }

      keySysCursor = (ResultSet)stmt.getCursor(iFirstOut++);

      ArrayList memberTgtList = (system != null) ? system.getMemberTargets() : null;

      // The member list is rebuilt from the key members cursor, so every member loaded here is
      // marked critical.
      if (keySysCursor != null && memberTgtList != null)
      {
        memberTgtList.clear();

        while (keySysCursor.next())
        {
          String targetName = keySysCursor.getString(1);
          String targetType = keySysCursor.getString(2);
          int faultTestCount = keySysCursor.getInt(3);

          SystemMemberTargetData entry = new SystemMemberTargetData();
          entry.setTargetName(targetName);
          entry.setTargetType(targetType);
          entry.setIsCritical(true);
          entry.setFaultTestCount(faultTestCount);

          memberTgtList.add(entry);
        }
      }          // get key members


    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
     }
    finally
     {
      JDBCUtil.close(keySysCursor);
      JDBCUtil.close(stmt);
    }
  }
  public void setSvcDtlsForRCAConfigSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      setSvcDtlsForRCAConfig(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Sends the RCA choice to SET_INTERACTIVE_TEST and reads back a privilege flag.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void setSvcDtlsForRCAConfig(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN MGMT_RCA.SET_INTERACTIVE_TEST(?,?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;

      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      // Inverse of the read mapping: true is sent as 0 and false as 1.
      NUMBER interactive_rca_in = new NUMBER(isPerformRCA? 0:1);
      stmt.setNUMBER(iBind++, interactive_rca_in);

      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, OracleTypes.NUMBER);

      stmt.execute();

      NUMBER hasPriv = stmt.getNUMBER(iFirstOut++);

      // A returned 0 raises an error; it is a GenSvcException, not an SQLException, so it passes
      // through the catch below unchanged.
      if (hasPriv.intValue() == 0) {
        // the user lacks the privilege for this change
        throw new oracle.sysman.eml.gensvc.GenSvcException("User doesn't have priviledge");
      }
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void addBeaconAssocsSDK(ArrayList addedBeaconsAssocs, OracleConnection conn)
                             throws GenSvcException
  {
    try {
      addBeaconAssocs(addedBeaconsAssocs, conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Associates the given beacons with the service through EMD_BCN_ASSOCIATE_BEACONS.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void addBeaconAssocs(ArrayList addedBeaconsAssocs, OracleConnection conn)
                          throws oracle.sysman.eml.gensvc.GenSvcException
  {
    // A null or empty list returns before checkInput, so no connection is needed then.
    if (addedBeaconsAssocs == null || addedBeaconsAssocs.size() <= 0)
    {
      return;
    }

    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN EMD_BCNTXN.EMD_BCN_ASSOCIATE_BEACONS(?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;

      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      ARRAY addedBeaconsArray = GenSvcDBUtil.getDBArray("MGMT_BCN_ASSOC_ARRAY",
                                                        "MGMT_BCN_ASSOC",
                                                        addedBeaconsAssocs,
                                                        conn);
      stmt.setArray(iBind++, addedBeaconsArray);
      stmt.execute();

    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void removeBeaconAssocsSDK(ArrayList removedBeaconsAssocs,
                                    OracleConnection conn,
                                    boolean forceRemove)
                                    throws GenSvcException
  {
    try {
      removeBeaconAssocs(removedBeaconsAssocs, conn, forceRemove);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Both values of forceRemove lead to the two-argument overload.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void removeBeaconAssocs(ArrayList removedBeaconsAssocs,
                                 OracleConnection conn,
                                 boolean forceRemove)
                                 throws oracle.sysman.eml.gensvc.GenSvcException
  {
    if (!forceRemove)
    {
      removeBeaconAssocs(removedBeaconsAssocs, conn);
    }
    else
    {
      removeBeaconAssocs(removedBeaconsAssocs, conn);
    }
  }


  public void removeBeaconAssocsSDK(ArrayList removedBeaconsAssocs, OracleConnection conn)
                                throws GenSvcException
  {
    try {
      removeBeaconAssocs(removedBeaconsAssocs, conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Removes the given beacon associations through EMD_BCN_REMOVE_BEACON_ASSOCS; a null or empty
   * list returns at once, before checkInput.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void removeBeaconAssocs(ArrayList removedBeaconsAssocs, OracleConnection conn)
                             throws oracle.sysman.eml.gensvc.GenSvcException
  {
    if (removedBeaconsAssocs == null || removedBeaconsAssocs.size() <= 0)
    {
      return;
    }

    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN EMD_BCNTXN.EMD_BCN_REMOVE_BEACON_ASSOCS(?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;

      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      ARRAY removedBeaconsArray = GenSvcDBUtil.getDBArray("MGMT_BCN_ASSOC_ARRAY",
                                                        "MGMT_BCN_ASSOC",
                                                        removedBeaconsAssocs,
                                                        conn);
      stmt.setArray(iBind++, removedBeaconsArray);
      stmt.execute();

    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  public void validateSDK() throws GenSvcException
  {
    try {
      validate();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Validates base target data, then the system, availability, tests, beacons and metrics in that
   * order; the first failure stops the rest.
   */
  @Override
  public void validate() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    super.validate();

    if (system != null)
    {
      system.validate();
    }

    try
    {
      validateAvailability();

      // tests
      validateTests();

      // beacons
      validateBeacons();

      // metrics
      validateServiceLevelMetrics();
    }
    catch (oracle.sysman.eml.gensvc.GenSvcException ex)
    {
      throw ex;
    }
  }
  
  public void validateTargetNameSDK() throws GenSvcException
  {
    try {
      validateTargetName();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateTargetName() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    String targetName = getTargetName();

    // A name rejected by checkNameSyntax raises error 61 with the name as its parameter.
    if (!GenSvcNameCheckUtil.checkNameSyntax(targetName))
    {
      oracle.sysman.eml.gensvc.GenSvcException ex = 
        new oracle.sysman.eml.gensvc.GenSvcException(61);
      ex.setParameters(new Object[]{targetName});

      throw ex;
    }
  }

  public void validateSystemAvailabilitySDK() throws GenSvcException
  {
    try {
      validateSystemAvailability();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Applies only under system-based availability: a usable system is required (error 10), and
   * unless SYS_TGT_FUNCTION is chosen at least one member must be critical (error 28). For members
   * [A not critical, B critical] the check passes; with none critical it throws.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateSystemAvailability() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    if (getIsSystemAvailability())
    {
      if (!hasSystem())
      {
        throw new oracle.sysman.eml.gensvc.GenSvcException(10);
      }

      system.validate();

      if (!isSysTgtFunc()) {
         int keyCount = 0;
         ArrayList systemMembers = system.getMemberTargets();

         for (int i = 0; i < systemMembers.size(); i ++) {
            SystemMemberTargetData systemMember =
                  (SystemMemberTargetData)systemMembers.get(i);
            if (systemMember.getIsCritical()) {
              keyCount++;
            }
         }

         if (keyCount == 0) {
           throw new oracle.sysman.eml.gensvc.GenSvcException(28);
          
         }
      }
    }
  }

  public void validateTestAvailabilitySDK() throws GenSvcException
  {
    try {
      validateTestAvailability();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Applies only under test-based availability: one key test is required (error 26), and then
   * either a key beacon or a non-empty beacon pool (error 27). Null entries in either list are
   * skipped.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateTestAvailability() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    if (getIsTestAvailability())
    {
      boolean hasKeyTest = false;
      boolean hasKeyBeacon = false;

      for (int i = 0; i < tests.size(); i ++) {
        Test test = (Test)tests.get(i);

        if (test != null && test.getIsKey()) {
          hasKeyTest = true;
          break;
        }
      }

      for (int i = 0; i < assocBeacons.size(); i++) {

        Beacon beacon = (Beacon)assocBeacons.get(i);

        if (beacon != null && beacon.getIsKey()) {
          hasKeyBeacon = true;
          break;
        }
      }

      if (!hasKeyTest)
      {
        throw new oracle.sysman.eml.gensvc.GenSvcException(26);
      }
      else if (!hasKeyBeacon && (beaconPoolList==null  || beaconPoolList.size() == 0 )) 
      {
        throw new oracle.sysman.eml.gensvc.GenSvcException(27);
      }
    }
  }
  
  public void validateAvailabilitySDK() throws GenSvcException
  {
    try {
      validateAvailability();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Runs both checks, system first; each is a no-op outside its own mode.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateAvailability() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    validateSystemAvailability();
    validateTestAvailability();
  }
  
  public void validateTestsSDK() throws GenSvcException
  {
    try {
      validateTests();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateTests() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    validateArray(tests);
  }

  public void validateBeaconsSDK() throws GenSvcException
  {
    try {
      validateBeacons();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateBeacons() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    validateArray(assocBeacons);
  }

  /**
   * Validates each element that implements Validatable; other elements and a null list are
   * skipped.
   */
  static private void validateArray(ArrayList a) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    if (a != null)
    {
      for (int i = 0; i < a.size(); i ++)
      {
        Object item = a.get(i);

        if (item instanceof Validatable)
        {
          ((Validatable)item).validate();
        }
      }
    }
  }
  
  public void validateServiceLevelMetricsSDK() throws GenSvcException
  {
    try {
      validateServiceLevelMetrics();
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Throws error 13 with the key value on the first duplicate key value. A HashSet accepts null,
   * so two metrics with null key values also count as duplicates.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void validateServiceLevelMetrics() throws oracle.sysman.eml.gensvc.GenSvcException
  {
    // metric key values must be unique
    HashSet names = new HashSet();

    for (int i = 0; i < svcLevelMetrics.size(); i ++) {

      Metric metric = (Metric)svcLevelMetrics.get(i);

      if (metric != null) {
        if (names.contains(metric.getKeyValue()))
        {

          throw new oracle.sysman.eml.gensvc.GenSvcException(metric.getKeyValue(),
                                  13);

        }
        names.add(metric.getKeyValue());

        metric.validate();
      }
    }
  }

  public void setProperty(String key, String value)
  {
    props.put(key, value);
  }

  public void removeProperty(String key)
  {
    props.remove(key);
  }

  public String getProperty(String key)
  {
    return (String)props.get(key);
  }

  /**
   * Returns a copy, so changes to it do not reach the properties sent on creation.
   */
  public Map getPropertiesMap()
  {
    return new HashMap(props);
  }

  /**
   * Stores the chart triple in the Performance or Usage slot chosen by metricName; any other name
   * changes nothing and returns false.
   */
  public boolean setDefaultChart(String metricName, String metricColumn, String key)
  {
    boolean isSet = false;
    if ("Performance".equals(metricName))
    {
      String[] perfDefaultChart = (String[])charts.get(0);
      perfDefaultChart[0] = metricName;
      perfDefaultChart[1] = metricColumn;
      perfDefaultChart[2] = key;
      isSet = true;
    }
    else if ("Usage".equals(metricName))
    {
      String[] usageDefaultChart = (String[])charts.get(1);
      usageDefaultChart[0] = metricName;
      usageDefaultChart[1] = metricColumn;
      usageDefaultChart[2] = key;
      isSet = true;
    }

    return isSet;
  }

  /**
   * Returns only the key value of the matching slot, or null for an unknown name or a slot never
   * set.
   */
  public String getDefaultChart(String metricName)
  {
    String key = null;

    if ("Performance".equals(metricName))
    {
      String[] perfDefaultChart = (String[])charts.get(0);
      key = perfDefaultChart[2];
    }
    else if ("Usage".equals(metricName))
    {
      String[] usageDefaultChart = (String[])charts.get(1);
      key = usageDefaultChart[2];
    }

    return key;
  }

  /**
   * Returns the name of the first beacon flagged local, or null when none is.
   */
  public String getLocalBeacon()
  {
    if (assocBeacons != null) {
      int n = assocBeacons.size();

      for (int i = 0; i < n; i++)
      {
        Beacon bcn = (Beacon)assocBeacons.get(i);
        if (bcn.getIsLocal())
        {
          return bcn.getTargetName();
        }
      }
    }

    return null;
  }

  /**
   * Marks only beacons whose name equals beaconName as local and clears the flag on all others; a
   * null name clears every flag.
   */
  public void setLocalBeacon(String beaconName)
  {
    if (assocBeacons != null) {
      int n = assocBeacons.size();
      
      for (int i = 0; i < n ; i++)
      {
        Beacon bcn = (Beacon)assocBeacons.get(i);
        String bcnName = bcn.getTargetName();

        if (bcnName != null && bcnName.equals(beaconName))
        {
          bcn.setIsLocal(true);
        }
        else
        {
          bcn.setIsLocal(false);
        }
      }
    }
  }

  public void saveLocalBeaconSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      saveLocalBeacon(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Sends the current local beacon name, possibly null, to SET_LOCAL_BEACON.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void saveLocalBeacon(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN GENSVC.SET_LOCAL_BEACON(?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      stmt.setString(iBind++, getLocalBeacon());
      stmt.execute();
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }


  public String syncBeaconSDK(String bcnName, OracleConnection conn) throws GenSvcException
  {
    try {
      return syncBeacon(bcnName, conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Submits a sync job for one beacon through SUBMIT_SYNC_JOB and returns the job's output string.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public String syncBeacon (String bcnName, OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    // A null beacon name returns null after the input check, without touching the database.
    if (bcnName == null)
    {
      return null;
    }

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN MGMT_GENSVC_UPDBCN.SUBMIT_SYNC_JOB(?,?,?,?,?); END;";

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      stmt.setString(iBind++, bcnName);
      stmt.setString(iBind++, "Sync Beacon");
      stmt.registerOutParameter(iBind++, OracleTypes.VARCHAR);

      stmt.execute();

      // The post-increments leave iBind at 6, so --iBind reads the output registered at position
      // 5.
      return stmt.getString(--iBind);
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getAgentURL()
  {
    return agentURL;
  }

  public void setAgentURL(String url)
  {
    agentURL = url;
  }

 public void setHostName(String name)
  {
    hostName = name;
  }

  public Set getAllTargetTypesSDK(String metricCategory, Connection conn) throws GenSvcException
  {
    try {
      return this.getAllTargetTypes(metricCategory, conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Collects distinct target types: for Business from the member cursor of
   * GET_BUSINESS_SYS_MEMBERS, otherwise from the association's members in memory, in which case
   * conn is not used.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public Set getAllTargetTypes(String metricCategory, Connection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    try
    {
      Set result = new HashSet();

      if ("Business".equals(metricCategory))
      {
        ResultSet memTargetsCursor = null;
        OracleCallableStatement stmt = null;

        try
        {
          String procedure = "BEGIN GENSVC.GET_BUSINESS_SYS_MEMBERS(?,?,?); END;";
          stmt = (OracleCallableStatement)conn.prepareCall(procedure);
          stmt.clearParameters();

          int iBind = 1;
          stmt.setString(iBind++, getTargetName());
          stmt.setString(iBind++, getTargetType());

          int iFirstOut = iBind;
          stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);

          stmt.execute();

          // Only the second column, the member's target type, is read.
          memTargetsCursor = (ResultSet)stmt.getCursor(iFirstOut++);

          while(memTargetsCursor.next()){
            String targetType = memTargetsCursor.getString(2);
            result.add(targetType);
          }

        }
        finally
        {
          JDBCUtil.close(stmt, memTargetsCursor);
        }
      }
      else
      {
        // collect the target types of the system members
        oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc system = getSystemServiceAssoc();
        // With no association the result stays empty.
        if (system != null)
        {
          ArrayList systemComponents = system.getMemberTargets();

          for (int i = 0; i < systemComponents.size(); i++)
          {
            SystemMemberTargetData component = (SystemMemberTargetData)systemComponents.get(i);
            result.add(component.getTargetType());
          }
        }
      }

      return result;
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
  }

  public static void syncBeaconsSDK(String emdUrl, Connection conn) throws SQLException, 
  GenSvcException
  {
    try {
      syncBeacons(emdUrl, conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * For every service associated with a beacon running on the given agent URL, submits a sync job
   * for that beacon; then does the same for each beacon target on that URL, using the beacon
   * itself as the target.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public static void syncBeacons(String emdUrl, Connection conn) throws SQLException, 
                          oracle.sysman.eml.gensvc.GenSvcException
  {

    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    ResultSet rset1 = null;
    ResultSet rset2 = null;

    try
    {
      stmt1 = 
        conn.prepareStatement(" SELECT t1.target_name, t1.target_type, t2.target_name " + 
                              "   FROM MGMT_TARGETS t1, " + 
                              "        MGMT_TARGETS t2, " + 
                              "        MGMT_BCN_TARGET bt " + 
                              "  WHERE t1.target_guid = bt.target_guid " + 
                              "    AND bt.beacon_target_guid = t2.target_guid " + 
                              "    AND t2.emd_url = ? ");
      stmt1.setString(1, emdUrl);
      rset1 = stmt1.executeQuery();
      
      while (rset1.next()) 
      {

        String serviceName = rset1.getString(1), 
               serviceType = rset1 .getString(2), 
               beaconName = rset1.getString(3);
               
        // Each row gets a temporary config object carrying only name and type, which is all
        // syncBeacon binds. conn must be an OracleConnection or the cast throws.
        GenServiceTargetConfigData serviceData =   
          new GenServiceTargetConfigData(serviceName, serviceType);

        serviceData.syncBeacon(beaconName, (OracleConnection)conn);
      }

      stmt2 = 
        conn.prepareStatement(" SELECT t.target_name " + 
                              "   FROM MGMT_TARGETS t " + 
                              "  WHERE t.target_type = 'oracle_beacon' " + 
                              "   AND t.emd_url = ?");
      stmt2.setString(1, emdUrl);
      rset2 = stmt2.executeQuery();

      while (rset2.next()) 
      {
        String serviceName = rset2.getString(1), 
               serviceType = "oracle_beacon", 
               beaconName = serviceName;
        
        GenServiceTargetConfigData serviceData = 
          new GenServiceTargetConfigData(serviceName, serviceType);

        serviceData.syncBeacon(beaconName, (OracleConnection)conn);
      }
    } 
    finally 
    {
      JDBCUtil.close(stmt1);
      JDBCUtil.close(rset1);
      JDBCUtil.close(stmt2);
      JDBCUtil.close(rset2);
    }

  }

  public boolean isSysTgtFunc() {
    return sysAvailFunc == SYS_TGT_FUNCTION;
  }

  /**
   * True only after setSysKeyCompFunc and before any setAll/setAnySysAvailFunc or setAvailMode
   * call changes the shared field.
   */
  public boolean isSysKeyCompFunc() {
    return sysAvailFunc == SYS_KEY_COMP_FUNCTION;
  }

  public void setSysTgtFunc() {
    sysAvailFunc = SYS_TGT_FUNCTION;
  }

  public void setSysKeyCompFunc() {
    sysAvailFunc = SYS_KEY_COMP_FUNCTION;
  }

  /**
   * Reads sysSubAvailFunc only, whatever sysAvailFunc currently holds.
   */
  public boolean isSysKeyCompFuncAny() {
    return sysSubAvailFunc == ANY_SYS_AVAIL_FUNCTION;
  }

  public void setSysKeyCompFuncAny() {
    sysSubAvailFunc = ANY_SYS_AVAIL_FUNCTION;
  }

  public boolean isSysKeyCompFuncAll() {
    return sysSubAvailFunc == ALL_SYS_AVAIL_FUNCTION;
  }

  public void setSysKeyCompFuncAll() {
    sysSubAvailFunc = ALL_SYS_AVAIL_FUNCTION;
  }

  public void modifySystemSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      modifySystem(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Sends system name, type and key components to MODIFY_SYSTEM with a null property list; system
   * must be non-null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void modifySystem(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN GENSVC.MODIFY_SYSTEM( ?, ?, ?, ?, ?, ?); END;");
      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

      stmt.setString(iBind++, system.getTargetName());
      stmt.setString(iBind++, system.getTargetType());

      ArrayList keyComps = system.getKeyTargets();
      if (keyComps != null && keyComps.size() > 0)
      {
        ARRAY compArr = GenSvcDBUtil.getDBArray("SMP_EMD_NVPAIR_ARRAY",
                                                  "SMP_EMD_NVPAIR",
                                                  keyComps,
                                                  conn);
        stmt.setARRAY(iBind++, compArr);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      // properties are always passed as null
      stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_TARGET_PROPERTY_LIST");

      stmt.execute();
    }
    catch (SQLException e)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(e.getMessage(), e.getErrorCode());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public void editAvailDefSDK(OracleConnection conn, boolean src, boolean dest)
                              throws GenSvcException
  {
    try {
      editAvailDef(conn, src, dest);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Writes a new availability definition to MODIFY_AVAIL_DEF, passing key tests, key beacons, key
   * components and src and dest as Y or N in the last two positions.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void editAvailDef(OracleConnection conn, boolean src, boolean dest)
                           throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    OracleCallableStatement stmt = null;
    String procedure = "BEGIN GENSVC.MODIFY_AVAIL_DEF(?, ?, ?, ?, ?, ?, ? ,? ,?); END;";

    try
    {
      ArrayList keyTests = new ArrayList();

      for (int i = 0; i < tests.size(); i++)
      {
        Test test = (Test)tests.get(i);

        if (test.getIsKey())
        {
          String txnId = test.getTransactionId();
          if (txnId != null)
          {
            keyTests.add(txnId);
          }
        }
      }

      Object[]  keyTestsArray = keyTests.toArray();

      ArrayList keyBeacons = new ArrayList();

      for (int i = 0; i < assocBeacons.size(); i++)
      {
        Beacon beacon = (Beacon)assocBeacons.get(i);

        if (beacon.getIsKey())
        {
          String bcnId = beacon.getGuid();

          if (bcnId != null)
          {
            keyBeacons.add(bcnId);
          }
        }
      }

      Object[] keyBeaconsArray = keyBeacons.toArray();
      ArrayDescriptor arrayDesc =
                              ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn );

      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());

     if (getIsTestAvailability())
     {
       stmt.setString(iBind++, (getIsTestAvailability())? "service_test_based_availability" : "system_based_availability" );

       if (isAnySysAvailFunc())
       {
         stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC" );
       }
       else
       {
         stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC");
       }
     }
     else
     {
       // In system mode the function differs from setSvcDtlsForAvail: SYS_TGT or an ALL
       // key-component choice sends AND, anything else sends OR. For example sysAvailFunc ANY with
       // sysSubAvailFunc ANY sends OR here.
       stmt.setString(iBind++, "system_based_availability");

       if (isSysTgtFunc())
       {
         stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC" );
       }
       else if (isSysKeyCompFuncAll())
       {
         stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC");
       }
       else
       {
         stmt.setString(iBind++, "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC");
       }
     }

      // Key components follow the same rule as setSvcDtlsForAvail: only under system-based
      // availability and only when at least one exists.
      ArrayList keyTargets = (system != null) ? system.getKeyTargets() : null;

      if (getIsSystemAvailability() && keyTargets != null && keyTargets.size() > 0)
      {
        ARRAY keyCompsArray = GenSvcDBUtil.getDBArray("SMP_EMD_NVPAIR_ARRAY",
                                                     "SMP_EMD_NVPAIR",
                                                     getSystemServiceAssoc().getKeyTargets(),
                                                     conn);
        stmt.setARRAY(iBind++, keyCompsArray);
      }
      else
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      }
      stmt.setARRAY(iBind++,  new ARRAY(arrayDesc, conn, keyTestsArray) );
      stmt.setARRAY(iBind++,  new ARRAY(arrayDesc, conn, keyBeaconsArray) );

      if (src)
      {
        stmt.setString(iBind++, "Y");
      }
      else
      {
        stmt.setString(iBind++, "N");
      }
      if (dest)
      {
        stmt.setString(iBind++, "Y");
      }
      else
      {
        stmt.setString(iBind++, "N");
      }

      stmt.execute();
    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  public void setIsSysHasAvail(boolean isSysHasAvail) {
    this.isSysHasAvail = isSysHasAvail;
  }

  public boolean isIsSysHasAvail() {
    return this.isSysHasAvail;
  }

  public void setSysAvailIncluded(boolean isSysAvailIncluded) {
    this.isSysAvailIncluded = isSysAvailIncluded;
  }
  public void createServiceSysSDK(OracleConnection conn)  throws GenSvcException
  {
    try {
      createServiceSys(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  public boolean getSysAvailIncluded() {
    return isSysAvailIncluded;
  }

  /**
   * Creates a service bound to its system through CREATE_SERVICE_SYS, then stores all
   * service-level metrics as added thresholds. It neither commits nor rolls back, so transaction
   * control stays with the caller.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void createServiceSys(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {
    checkInput(conn);

    // A usable system is required (error 10), and it is validated before anything is sent.
    if (!hasSystem()) {
       throw new oracle.sysman.eml.gensvc.GenSvcException(10);
    }

    system.validate();

    String procedure =
         "BEGIN GENSVC.CREATE_SERVICE_SYS(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());
      stmt.setString(iBind++, null);
      stmt.setString(iBind++, getHostName());
      stmt.setString(iBind++, getAgentURL());
      stmt.setString(iBind++, getTimeZone());
      if (props.size() == 0)
      {
        stmt.setNull(iBind++, OracleTypes.ARRAY, "MGMT_TARGET_PROPERTY_LIST");
      }
      else
      {
        stmt.setARRAY(iBind++, getPropertyList(conn));
      }

      stmt.setString(iBind++, system.getTargetName());
      stmt.setString(iBind++, system.getTargetType());

      // Same lazy read and caching of the type meta version as in createService.
      Version version = getTypeMetaVer();
      if (version == null)
      {
        version = TargetData.readMaxTypeMetaVer(getTargetType(), conn);
        setTypeMetaVer(version);
      }
      stmt.setString(iBind++, version != null ? version.toString() : null);

      stmt.execute();

      if (svcLevelMetrics != null)
         {
            setServiceAggMetricThresholds(conn,svcLevelMetrics,null,null);
         }
      }
      catch (SQLException e)
      {
        throw new oracle.sysman.eml.gensvc.GenSvcException(e);
      }
      catch (oracle.sysman.eml.gensvc.GenSvcException ex)
      {
         throw ex;
      }
      finally
      {
        JDBCUtil.close(stmt);
     }

  }
 
  /**
   * Deletes this service's INSTANCE property named system_avail_is_included, matching the target
   * guid through a subquery on name and type; SQL errors propagate to the caller.
   */
  private void remAvailProp(OracleConnection conn) throws SQLException { 

    String procedure = "DELETE FROM MGMT_TARGET_PROPERTIES " + 
                       "WHERE target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) " + 
                       "AND property_type = ? AND property_name = ?";
    PreparedStatement stmt = null;
    String systemName = null;
    String systemType = null;
    
    try
    {
      stmt = conn.prepareStatement(procedure);

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, getTargetName());
      stmt.setString(iBind++, getTargetType());
      stmt.setString(iBind++, "INSTANCE");
      stmt.setString(iBind++, "system_avail_is_included");

      stmt.execute();
    }
    finally 
    { 
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Looks up the service's system through GET_SYSTEM, then passes service and system to
   * REMOVE_SYS_AVAIL_ASSOCIATION.
   */
  private void remAssocAvail(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {

    OracleCallableStatement cstmt = null; 
    String systemName = null;
    String systemType = null;

    String procedure = "BEGIN MGMT_SERVICE.GET_SYSTEM( ?, ?, ?, ?); END;";

    try {
      cstmt = (OracleCallableStatement) conn.prepareCall(procedure);
      cstmt.clearParameters(); 

      int iBind = 1;
      cstmt.setString(iBind++, getTargetName());
      cstmt.setString(iBind++, getTargetType());

      int iFirstOut = iBind;
      cstmt.registerOutParameter(iBind++, OracleTypes.VARCHAR );
      cstmt.registerOutParameter(iBind++, OracleTypes.VARCHAR );

      cstmt.execute(); 

      systemName = cstmt.getString(iFirstOut++);
      systemType = cstmt.getString(iFirstOut++);

      // The first statement is closed before the variable is reused, so the finally block only has
      // the second one left to close.
      JDBCUtil.close(cstmt);
      
      procedure = "BEGIN MGMT_SERVICE.REMOVE_SYS_AVAIL_ASSOCIATION( ?, ?, ?, ?); END;";

      cstmt = (OracleCallableStatement) conn.prepareCall(procedure);
      cstmt.clearParameters(); 
      
      iBind = 1; 
      cstmt.setString(iBind++, getTargetName()); 
      cstmt.setString(iBind++, getTargetType());
      cstmt.setString(iBind++, systemName); 
      cstmt.setString(iBind++, systemType); 

      cstmt.execute(); 

    }
    catch (SQLException ex)
    {
      throw new oracle.sysman.eml.gensvc.GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    
  }

  public void removeSysAvailPropsSDK(OracleConnection conn) throws GenSvcException
  {
    try {
      removeSysAvailProps(conn);
    } catch (oracle.sysman.eml.gensvc.GenSvcException e) {
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    }
  }

  /**
   * Deletes the property row first, then the availability association; a failing delete stops
   * before the association call. There is no checkInput here.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.3")
  public void removeSysAvailProps(OracleConnection conn) throws oracle.sysman.eml.gensvc.GenSvcException
  {

    try { 
      remAvailProp(conn);
    } catch( SQLException e) { 
      throw new oracle.sysman.eml.gensvc.GenSvcException(e.getMessage(), e.getErrorCode()); 
    }
    remAssocAvail(conn);
  }

  /**
   * Lets a caller restore the index saveAdditionaKeyTests skips, for example on a new instance
   * that did not run createService.
   */
  public void setFirstKeyTestIndex(int firstKeyTestIndex) {
     this.firstKeyTestIndex = firstKeyTestIndex;
  }

  public int getFirstKeyTestIndex() {
     return firstKeyTestIndex;
  }

  public void setSavedTestName(String savedTestName) {
     this.savedTestName = savedTestName; 
  }

  public String getSavedTestName() {
     return this.savedTestName;
  }

  /**
   * Returns the members of the system that provides the given service, following two association
   * hops: provided_by from service to system, then internal_contains from system to member. It
   * uses the arguments, not this object's name and type.
   */
  public List<TargetData> getAllSystemMemberTargets(String targetName, String targetType, OracleConnection conn) throws GenSvcException
  {
    List<TargetData> allMembers = new ArrayList<TargetData>();
    TargetData member = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try { 
      int index = 1;

      stmt = conn.prepareStatement( 
            "select mem_tgts.target_name, mem_tgts.target_type " + 
            "        from mgmt_targets svc_tgt, " + 
            "            gc_assoc_instances svc_source, " + 
            "            gc_assoc_instances sys_source,  " +
            "            mgmt_targets mem_tgts   " +
            "where svc_tgt.target_name= ? and svc_tgt.target_type= ? " +  
            "   and svc_source.source_me_guid = svc_tgt.target_guid " + 
            "   and svc_source.assoc_type= ? " + 
            "   and svc_source.dest_me_guid = sys_source.source_me_guid " + 
            "   and sys_source.assoc_type = ? " + 
            "   and sys_source.dest_me_guid = mem_tgts.target_guid " );

      stmt.setString(index++, targetName);
      stmt.setString(index++, targetType);
      stmt.setString(index++, "provided_by");
      stmt.setString(index++, "internal_contains");

      rs = stmt.executeQuery();
      while(rs.next()){
        // Each member comes back as a plain TargetData with name and type only.
        member = new TargetData(rs.getString(1), rs.getString(2));
        allMembers.add(member);
      }
    } catch ( SQLException e) { 
      // Unlike most methods here, SQL errors come out directly as the newer GenSvcException.
      throw new GenSvcException(e.getMessage(), e.getErrorCode());
    } finally {
      JDBCUtil.close( stmt, rs );
    }
    return allMembers;
  }

  /**
   * Keeps the caller's list; a non-empty list switches createService to the pool procedure and
   * satisfies the key-beacon check.
   */
  public void setBeaconPoolList (List<String> beaconPoolList)
  {
    this.beaconPoolList = beaconPoolList;
  }

  public List<String> getBeaconPoolList()
  {
    return beaconPoolList;
  }
}
