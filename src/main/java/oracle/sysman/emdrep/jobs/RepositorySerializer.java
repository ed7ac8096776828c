/*
 * Converts job data between Java model objects and the repository's Oracle object types, in both
 * directions. The package methods turn maps, variables, targets, schedules, credentials,
 * notification options and whole jobs into STRUCT records, ARRAY collections or attribute arrays,
 * and the set methods bind those results to a prepared statement at a given index. The extract
 * methods walk STRUCT attributes and ARRAY elements by fixed positions to rebuild schedules,
 * parameters, job steps and jobs, so each attribute index must match the layout of the named
 * repository type. Booleans travel as 1 or 0, numbers as BigDecimal, and the class keeps no
 * mutable state.
 */
package oracle.sysman.emdrep.jobs;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.NotifyStates;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Helper methods to extract data from JDBC RS and JDBC Objects,
 * and to prepare JDBC objects from Java Objects.
 * 
 */
public final class RepositorySerializer
{
  /**
   * Packaged booleans reuse these two values, 1 for true and 0 for false; getBoolean reads only
   * exactly 1 back as true.
   */
  private static final BigDecimal ZERO             = BigDecimal.ZERO;
  private static final BigDecimal ONE              = BigDecimal.ONE;

  /**
   * Names of repository object and collection types; they are passed by name to JDBCUtil when
   * records and collections are built or bound.
   */
  private static final String PARAM_LIST_TYPE = "MGMT_JOB_PARAM_LIST";
  private static final String TARGET_LIST_TYPE = "MGMT_JOB_TARGET_LIST";
  private static final String TARGET_RECORD_TYPE = "MGMT_JOB_TARGET_RECORD";
  private static final String JOB_SCHEDULE_TYPE = "MGMT_JOB_SCHEDULE_RECORD";
  /**
   * A two-attribute name/value record and its collection type; access grants, runtime properties
   * and credential usages are all shipped in this shape.
   */
  private static final String NVPAIR       = "SMP_EMD_NVPAIR";
  private static final String NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";

  /**
   * Collection type for the string elements of a vector parameter value.
   */
  private static final String VECTOR_PARAMS_TYPE = "MGMT_JOB_VECTOR_PARAMS";

  /** Repository types for CredentialData **/
  private static final String GC_JOB_CRED_RECORD = "GC_JOB_CRED_RECORD";
  private static final String GC_JOB_CRED_ARRAY  = "GC_JOB_CRED_ARRAY";

  /** Repository type for a job record */
  private static final String GC_JOB_RECORD = "GC_JOB_RECORD";

  /**
   * Maximum length of a scalar value that is packaged by size check.
   */
  public static final int JOB_LARGE_PARAM_SIZE = 2000;

  /**
   * The one bind variable is the parameter name; getQueryResult returns only the first column of
   * the first row.
   */
  private static final String GET_PARAMETER_SQL = "SELECT parameter_value FROM "
      + "  MGMT_PARAMETERS WHERE  parameter_name = ?";
  
  /**
   * Not instantiable; every member is static.
   */
  private RepositorySerializer()
  {
  }

  /**
   * Builds the records as SMP_EMD_NVPAIR.
   */
  public static STRUCT[] packageMap(Connection conn, Map<?, ?> params) throws SQLException
  {
    return packageMap(conn, params, NVPAIR);
  }

  /**
   * Each map entry becomes one record whose first attribute is the key and whose second is the
   * value, passed unchanged. Record order follows the map's iteration order. Example: {"A"->"x",
   * "B"->"y"} gives two records [A, x] and [B, y].
   */
  public static STRUCT[] packageMap(Connection conn, Map<?, ?> params, String elementType)
      throws SQLException
  {

    // Null and empty maps both give null rather than a zero-length array; extractNvPairAsMap reads
    // a null collection back as an empty map.
    if (LangUtil.isEmpty(params))
      return null;
    // Sized from the map so the running index fills every slot exactly once.
    STRUCT[] nvpairList = new STRUCT[params.size()];
    int i = 0;
    for (Map.Entry<?, ?> e : params.entrySet())
    {
      nvpairList[i++] = JDBCUtil.getStruct(conn, elementType, new Object[]
      { e.getKey(), e.getValue() });
    }
    return nvpairList;
  }

  /**
   * Replaces each JobPrivilege with its name so the value attribute is a plain string;
   * extractAccessGrants reverses this with JobPrivilege.get. A null or empty access map becomes an
   * empty map, which packageMap then turns into null.
   */
  public static STRUCT[] packageAccess(Connection conn, Map<String, JobPrivilege> access)
      throws SQLException
  {
    Map<String, String> privMap = new HashMap<String, String>();

    if (!LangUtil.isEmpty(access))
      for (Map.Entry<String, JobPrivilege> accessEntry : access.entrySet())
        privMap.put(accessEntry.getKey(), accessEntry.getValue().getName());

    return packageMap(conn, privMap);
  }

  /**
   * Wraps the access records in an NVPAIR_ARRAY, the form packageJob uses for the access-grant
   * attribute of the job record.
   */
  public static ARRAY packageAccessArray(Connection conn, Map<String, JobPrivilege> access)
      throws SQLException
  {
    return JDBCUtil.getArray(conn, NVPAIR_ARRAY, packageAccess(conn, access));
  }

  public static ARRAY packageRuntimePropsArray(Connection conn, RuntimeProperties props)
      throws SQLException
  {
    // props must be a non-null RuntimePropertiesImpl; any other implementation fails this cast
    // with ClassCastException.
    RuntimePropertiesImpl impl = (RuntimePropertiesImpl) props;
    return JDBCUtil.getArray(conn, NVPAIR_ARRAY, packageMap(conn, impl.getPropertiesMap()));
  }

  public static void setRuntimeProps(OraclePreparedStatement stmt, int bindIndex,
      RuntimeProperties props) throws SQLException
  {
    Connection conn = stmt.getConnection();
    // Same cast rule as packageRuntimePropsArray; here the records are bound directly instead of
    // being returned as an ARRAY.
    RuntimePropertiesImpl impl = (RuntimePropertiesImpl) props;
    JDBCUtil.setArray(conn, stmt, bindIndex, NVPAIR_ARRAY,
        packageMap(conn, impl.getPropertiesMap()));
  }

  public static void setAccessControl(OraclePreparedStatement stmt, int bindIndex,
      Map<String, JobPrivilege> access) throws SQLException
  {
    Connection conn = stmt.getConnection();
    JDBCUtil.setArray(conn, stmt, bindIndex, NVPAIR_ARRAY, packageAccess(conn, access));
  }

  /**
   * packageInts(Object) reads the array by reflection, so a primitive int[] works; the codes are
   * bound as SMP_EMD_INTEGER_ARRAY.
   */
  public static void setNotifyStates(OraclePreparedStatement stmt, int bindIndex, int[] states)
      throws SQLException
  {
    Connection conn = stmt.getConnection();
    JDBCUtil.setArray(conn, stmt, bindIndex, "SMP_EMD_INTEGER_ARRAY", packageInts(states));
  }

  /**
   * Each status is sent as its numeric code, in the set's iteration order.
   */
  public static void setNotifyStates(OraclePreparedStatement stmt, int bindIndex, Set<Status> states)
      throws SQLException
  {
    Connection conn = stmt.getConnection();
    JDBCUtil.setArray(conn, stmt, bindIndex, "SMP_EMD_INTEGER_ARRAY", packageInts(states));
  }

  /**
   * Statuses, then severities, then the BOTH marker all go into one integer collection, as built
   * by packageInts(NotifyOptions).
   */
  public static void setNotifyOptions(OraclePreparedStatement stmt, int bindIndex,
      NotifyOptions nOptions) throws SQLException
  {
    Connection conn = stmt.getConnection();
    JDBCUtil.setArray(conn, stmt, bindIndex, "SMP_EMD_INTEGER_ARRAY", packageInts(nOptions));
  }

  /**
   * Same as calling
   * {@link RepositorySerializer#setSchedule(OraclePreparedStatement, int, Schedule, boolean, boolean)}
   * with setOutParam=true and createNew=true
   * 
   * @param stmt
   * @param bindIndex
   * @param sch
   * @throws SQLException
   * @see #setSchedule(OraclePreparedStatement, int, Schedule, boolean, boolean)
   */
  public static void setSchedule(OraclePreparedStatement stmt, int bindIndex, Schedule sch)
      throws SQLException
  {
    setSchedule(stmt, bindIndex, sch, true, true);
  }

  /**
   * Binds the schedule, packaged by
   * {@link #packageSchedule(Connection, Schedule, boolean)} with the given
   * createNew flag, and optionally registers it as an out parameter.
   * 
   * @param stmt
   * @param bindIndex
   * @param sch
   * @param setOutParam
   *          register the bind as an out parameter on callable statements
   * @param createNew
   *          the createNew
   * @throws SQLException
   */
  public static void setSchedule(OraclePreparedStatement stmt, int bindIndex, Schedule sch,
      boolean setOutParam, boolean createNew) throws SQLException
  {
    // The schedule is bound as a MGMT_JOB_SCHEDULE_RECORD struct.
    Connection conn = stmt.getConnection();
    Object[] repSchedule = packageSchedule(conn, sch, createNew);
    JDBCUtil.setStruct(conn, stmt, bindIndex, JOB_SCHEDULE_TYPE, repSchedule);

    // Only when setOutParam is set and the statement is callable is the same index also registered
    // as an OUT parameter of the record type, so a procedure can hand back a changed schedule for
    // extractSchedule(stmt, index) to read. For a plain prepared statement the flag has no effect.
    if (setOutParam && stmt instanceof OracleCallableStatement)
      ((OracleCallableStatement) stmt)
          .registerOutParameter(bindIndex, Types.STRUCT, JOB_SCHEDULE_TYPE);
  }

  /**
   * <p>
   * Extracts out the components of the schedule for package into a
   * MGMT_JOB_SCHEDULE_RECORD
   * </p>
   * <p>
   * If the passed in Schedule is null, it will be created based on the
   * createNew flag (if createNew is true, then a null schedule is replaced
   * with a default schedule object).
   * 
   * @param conn
   * @param sch
   * @param createNew
   * @return
   * @throws SQLException
   */
  public static Object[] packageSchedule(Connection conn, Schedule sch, boolean createNew) throws SQLException
  {
    // Only a null schedule with createNew set is replaced by a default Schedule.
    if (null == sch && createNew)
    {
      sch = new Schedule();
    }

    // A null schedule with createNew false gives null, which callers bind as a null record. The
    // attribute order comes from Schedule.getRepositoryFormat, and extractSchedule reads those
    // attributes back by position.
    if (null != sch)
      return sch.getRepositoryFormat(conn);
    else
      return null;
  }

  /**
   * Package the schedule object in to a MGMT_JOB_SCHEDULE_RECORD. We do
   * that by getting the individual component objects and delegating that
   * to the {@link #packageSchedule(Connection, Schedule, boolean)} method.
   * 
   * @param conn
   * @param sch
   * @param createNew
   *          if the schedule object is null, creates a default schedule object
   * @return
   * @throws SQLException
   */
  public static STRUCT packageScheduleStruct(Connection conn, Schedule sch, boolean createNew)
      throws SQLException
  {
    // Builds the struct from the same attribute array packageSchedule returns.
    return JDBCUtil.getStruct(conn, JOB_SCHEDULE_TYPE, packageSchedule(conn, sch, createNew));
  }

  public static void setVariables(OraclePreparedStatement stmt, int bindIndex, Variable[] params)
      throws SQLException
  {
    // The array is wrapped as a list view; a null array stays null, so packageVariables returns
    // null and a null collection is bound.
    setVariables(stmt, bindIndex, null == params ? null : Arrays.asList(params));
  }

  public static void setVariables(OraclePreparedStatement stmt, int bindIndex,
      List<? extends Variable> params) throws SQLException
  {
    Connection conn = stmt.getConnection();
    // Each variable becomes one MGMT_JOB_PARAM_RECORD; the records are bound as a
    // MGMT_JOB_PARAM_LIST.
    Object[] paramObject = packageVariables(conn, params);
    JDBCUtil.setArray(conn, stmt, bindIndex, PARAM_LIST_TYPE, paramObject);
  }

  public static void setTargets(OraclePreparedStatement stmt, int bindIndex, Target[] targets)
      throws SQLException
  {
    // Same null handling as the Variable[] overload of setVariables.
    setTargets(stmt, bindIndex, null == targets ? null : Arrays.asList(targets));
  }

  public static void setTargets(OraclePreparedStatement stmt, int bindIndex,
      List<? extends Target> targets) throws SQLException
  {
    Connection conn = stmt.getConnection();
    // Each target becomes a name/type MGMT_JOB_TARGET_RECORD; null targets stay null elements.
    Object[] targetsObj = packageTargets(conn, targets);
    JDBCUtil.setArray(conn, stmt, bindIndex, TARGET_LIST_TYPE, targetsObj);
  }
  
  public static void setCredentials(OraclePreparedStatement stmt, int bindIndex,
      CredentialData data) throws SQLException
  {
    Connection conn = stmt.getConnection();
    // One GC_JOB_CRED_RECORD per target and credential usage, or null when data is null.
    Object[] credsData = packageCredentialData(conn, data);
    JDBCUtil.setArray(conn, stmt, bindIndex, GC_JOB_CRED_ARRAY, credsData);
  }

  /**
   * Builds List of targets from the result set.
   */
  public static List<Target> extractTargets(ResultSet rs) throws SQLException
  {
    // Each row supplies the target name in column 1 and the type in column 2.
    List<Target> targets = new ArrayList<Target>();
    try
    {
      while (rs.next())
      {
        String targetName = rs.getString(1);
        String targetType = rs.getString(2);
        targets.add(new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType));
      }
    } finally
    {
      // The result set is closed here even when reading fails, so the caller must not use it
      // afterwards.
      JDBCUtil.close(rs);
    }
    return targets;
  }

  /**
   * Extracts a Map of name, value pairs from an array of NVPAIR records. The
   * name is the first attribute and the value the second attribute of each
   * record.
   */
  public static Map<String, Object> extractNvPairAsMap(ARRAY arr) throws SQLException
  {
    // A null collection gives an empty map, never null.
    Map<String, Object> map = new HashMap<String, Object>();
    if (null != arr)
    {
      Object[] arrObjs = (Object[]) arr.getArray();
      for (int i = 0; i < arrObjs.length; i++)
      {
        // Each element must be a STRUCT whose first attribute is a String name; when two records
        // share a name, the later one replaces the earlier in the map.
        STRUCT arrObj = (STRUCT) arrObjs[i];
        Object[] attribs = arrObj.getAttributes();
        String mapName = (String) attribs[0];
        Object mapVal = attribs[1];
        map.put(mapName, mapVal);
      }
    }
    return map;
  }

  public static RuntimePropertiesImpl extractRuntimeProps(ARRAY arr) throws SQLException
  {
    // The properties wrapper takes the decoded name/value map as it stands; values are not
    // converted.
    Map<String, Object> props = extractNvPairAsMap(arr);
    RuntimePropertiesImpl rp = new RuntimePropertiesImpl();
    rp.setPropertiesMap(props);
    return rp;
  }

  /**
   * Extracts the access grants from an array of NVPAIR records.
   */
  public static Map<String, JobPrivilege> extractAccessGrants(ARRAY arr) throws SQLException
  {
    // Each value is turned back into a JobPrivilege through its string form, mirroring
    // packageAccess, which stores the privilege name.
    Map<String, JobPrivilege> privs = new HashMap<String, JobPrivilege>();

    Map<String, Object> props = extractNvPairAsMap(arr);

    for (Map.Entry<String, Object> entry : props.entrySet())
      privs.put(entry.getKey(), JobPrivilege.get(entry.getValue().toString()));

    return privs;
  }
  
  /**
   * Legacy compatibility method.
   */
  @Deprecated
  public static NotifyStates extractNotifyStates(ResultSet rs) throws SQLException
  {
    // Reads column 1 of each row as a status code, keeping row order, and closes the result set in
    // every case.
    NotifyStates notifyStates = null;
    try
    {
      List<Integer> notifyList = new ArrayList<Integer>();
      while (rs.next())
      {
        notifyList.add(rs.getInt(1));
      }
      // Copied into a primitive array because NotifyStates takes an int[].
      int[] states = new int[notifyList.size()];
      for (int idx = 0; idx < notifyList.size(); idx++)
      {
        states[idx] = notifyList.get(idx);
      }
      notifyStates = new NotifyStates(states);
    } finally
    {
      JDBCUtil.close(rs);
    }
    return notifyStates;
  }
  
  /**
   * Each row gives a code in column 1 and a kind in column 2. The option starts as EITHER and
   * becomes BOTH once any row has kind 2, and the code of that row is ignored. Example: rows
   * (5,0), (2,1), (9,2) give states {Status.get(5)}, severities {SeverityCode.getSeverityCode(2)}
   * and option BOTH.
   */
  public static NotifyOptions extractNotifyOptions(ResultSet rs) throws SQLException
  {
    EnumSet<Status> states = EnumSet.noneOf(Status.class);
    EnumSet<SeverityCode> severities = EnumSet.noneOf(SeverityCode.class);
    NotifyOptions.Option option = NotifyOptions.Option.EITHER;
    try
    {
      while (rs.next())
      {
        int reposCode = rs.getInt(1);
        int type = rs.getInt(2);
        // type 1: severity, type 2: both option, anything else: status
        switch (type)
        {
          case 1:
            severities.add(SeverityCode.getSeverityCode(reposCode));
            break;
          case 2:
            option = NotifyOptions.Option.BOTH;
            break;
          default:
            states.add(Status.get(reposCode));
            break;
        }
      }
      // The options are built inside the try, and the finally block still closes the result set
      // after this return value is computed.
      return new NotifyOptions(states, severities, option);
    } finally
    {
      JDBCUtil.close(rs);
    }
  }

  /**
   * A null collection gives an empty map; each record is decoded by extractParameter and keyed by
   * its name, so a later duplicate name wins.
   */
  public static Map<String, Variable> extractParameters(ARRAY paramArray) throws SQLException
  {
    Map<String, Variable> params = new HashMap<String, Variable>();
    if (null == paramArray)
      return params;

    Object[] paramObjs = (Object[]) paramArray.getArray();
    for (int i = 0; i < paramObjs.length; i++)
    {
      Object paramObj = paramObjs[i];
      Parameter p = extractParameter((STRUCT) paramObj);
      params.put(p.getName(), p);
    }

    return params;
  }
  
  /**
   * Decodes one parameter record into a Parameter whose concrete kind depends on the type
   * attribute at position 1.
   */
  public static Parameter extractParameter(STRUCT paramStruct) throws SQLException
  {
    Parameter p;
    Object[] attribs = paramStruct.getAttributes();
    String paramName = (String) attribs[0];
    int paramType = getInt(attribs[1]);
    // A record with more than five attributes is treated as a step parameter whose scalar and
    // vector values sit two slots later. Example: a seven-attribute record reads the scalar from
    // attribs[5] and the vector from attribs[6], while a five-attribute record reads them from
    // attribs[2] and attribs[3].
    boolean isStepParam = attribs.length > 5;
    int scalarOffset = isStepParam ? 5 : 2;
    String scalarValue = (String) attribs[scalarOffset];
    ARRAY vectorValue = (ARRAY) attribs[scalarOffset + 1];
    // The safe flag is always read from position 4, whatever the layout.
    boolean isSafe = getBoolean(attribs[4]);
    p = null;
    // parameter types: 0 vector, 1 scalar, 3 target credential
    switch (paramType)
    {
    // Types 0 and 3 decode the vector attribute through extractVector, so that attribute must be
    // non-null for them.
    case 0:
      p = new Parameter(paramName, extractVector(vectorValue));
      break;
    case 1:
      // Scalar values have the special OMS parameters replaced before they are stored.
      p = new Parameter(paramName, CommandHelper.replaceSpecialOmsParams(scalarValue));
      break;
    case 3:
      p = new StepCredParameter(paramName, scalarValue, extractVector(vectorValue));
      break;
    // Any other type, including 2, fails with SQLException, unlike getParamValue, which accepts 2
    // as a scalar.
    default:
      throw new SQLException("Invalid value type " + paramType + " for " + paramName);
    }
    // The safe flag is stored as 1 or 0.
    p.setIsSafe(isSafe ? 1 : 0);
    return p;
  }

  /**
   * Always reads the plain five-attribute layout, with the scalar at position 2 and the vector at
   * position 3, and lets getParamValue choose the value kind.
   */
  public static Variable extractVariable(STRUCT paramStruct) throws SQLException
  {
    Object[] attribs = paramStruct.getAttributes();
    String paramName = (String) attribs[0];
    int paramType = getInt(attribs[1]);
    String scalarValue = (String) attribs[2];
    ARRAY vectorValue = (ARRAY) attribs[3];
    boolean isSafe = getBoolean(attribs[4]);
    StructuredObject paramValue = getParamValue(paramType, isSafe, scalarValue, vectorValue);
    // A record with no value for its type yields a JobVariable with a null string instead of a
    // null object.
    return (null == paramValue) ? new JobVariable(paramName, (String)null) : new JobVariable(paramName, paramValue);
  }

  public static Schedule extractSchedule(OracleCallableStatement stmt, int index) throws SQLException
  {
    // A null OUT value gives a null schedule.
    STRUCT struct = stmt.getSTRUCT(index);
    if (null == struct)
      return null;
    else
      return extractSchedule(struct);
  }

  /**
   * <p>
   * This constructs the schedule object by extracting out individual attributes
   * from the MGMT_JOB_SCHEDULE_RECORD struct and setting them on the schedule
   * object.
   * </p>
   * 
   * @param struct the record object
   * @return Schedule
   * @throws SQLException
   * @see #extractSchedule(OracleCallableStatement, int)
   */
  public static Schedule extractSchedule(STRUCT struct) throws SQLException
  {
    // A null struct gives null rather than a default schedule.
    if (null == struct)
      return null;
    else
    {
      Object[] fields = struct.getAttributes();
      // Attributes 4 and 5 are skipped. Only the timezone target index and offset fall back to -1
      // when null; every other numeric attribute read through getInt must be non-null.
      int frequencyCode = getInt(fields[0]);
      Timestamp startTime = (Timestamp) fields[1];
      Timestamp endTime = (Timestamp) fields[2];
      int startGracePeriod = getInt(fields[3]);
      int interval = getInt(fields[6]);
      // A null months or days collection stays null in the schedule.
      int[] months = extractIntArray((ARRAY) fields[7]);
      int[] days = extractIntArray((ARRAY) fields[8]);
      int timezoneInfo = getInt(fields[9]);
      int timezoneTargetIndex = getInt(fields[10], -1);
      int timezoneOffset = getInt(fields[11], -1);
      String timezoneRegion = (String) fields[12];
      
      // time zone kinds: 2 target, 3 UTC offset, 4 region, otherwise default
      TimeZoneInfo tzinfo = null;
      // Only the value matching the time zone kind is used. Example: kind 3 with an offset
      // attribute of 60 gives TimeZoneInfo(3, 60), and the target index and region are ignored.
      switch (timezoneInfo)
      {
      case 2:
        tzinfo = new TimeZoneInfo(2, timezoneTargetIndex);
        break;
      case 3:
        tzinfo = new TimeZoneInfo(3, timezoneOffset);
        break;
      case 4:
        tzinfo = new TimeZoneInfo(timezoneRegion);
        break;
      default:
        tzinfo = new TimeZoneInfo();
        break;
      }
      
      oracle.sysman.emSDK.sch.Schedule sch = new oracle.sysman.emSDK.sch.Schedule(
          frequencyCode, interval, startTime, endTime, days, months, tzinfo);
      // The grace period is set after construction because the constructor does not take it.
      sch.setStartGracePeriod(startGracePeriod);
      return sch;
    }
  }

  public static JobStep extractJobStep(OracleCallableStatement stmt, int bindIndex)
      throws SQLException
  {
    // A null OUT value gives a null step.
    STRUCT stepStruct = stmt.getSTRUCT(bindIndex);
    return (null == stepStruct) ? null : extractJobStep(stepStruct);
  }

  public static JobStep extractJobStep(STRUCT stepStruct) throws SQLException
  {
    // Fields are read strictly in sequence through findex, so the order of these statements is the
    // record layout: thirteen leading attributes, the job parameter list, a nested step struct,
    // then plugin, SDK level, start time, ready time and priority. Moving or inserting a read
    // shifts every later field.
    Object[] fields = stepStruct.getAttributes();
    int findex = 0;
    String jobType = (String) fields[findex++];
    String jobName = (String) fields[findex++];
    String jobOwner = (String) fields[findex++];
    String runIdentity = (String) fields[findex++];
    byte[] jobId = (byte[]) fields[findex++];
    byte[] executionId = (byte[]) fields[findex++];
    String stepName = (String) fields[findex++];
    int stepType = getInt(fields[findex++]);
    long stepId = getLong(fields[findex++]);
    int stepStatus = getInt(fields[findex++]);
    String iterateParam = (String) fields[findex++];
    int iterateParamIndex = getInt(fields[findex++]);
    int firstStep = getInt(fields[findex++]);

    // job level
    Map<String, Variable> jobParams = extractParameters((ARRAY) fields[findex++]);
    // step level
    Object[] simpleStepFields = ((STRUCT) fields[findex++]).getAttributes();
    // The nested struct has its own index: command name, type, class name, bundle, step
    // parameters, agent-bound flag, trusted flag and credential collection.
    int sfindex = 0;
    String commandName = (String) simpleStepFields[sfindex++];
    int commandType = getInt(simpleStepFields[sfindex++]);
    String commandClassName = (String) simpleStepFields[sfindex++];
    String commandBundle = (String) simpleStepFields[sfindex++];
    Map<String, Variable> stepParams = extractParameters((ARRAY) simpleStepFields[sfindex++]);
    int nAgBounnd = getInt(simpleStepFields[sfindex++]);
    // Any nonzero value makes the step agent-bound, while trusted uses getBoolean and is true only
    // for exactly 1. Example: a stored 2 gives agentBound true but trusted false.
    boolean agentBound = (0 != nAgBounnd);
    boolean trusted = getBoolean(simpleStepFields[sfindex++]);
    // Credential records are grouped under this step's id.
    StepCreds stepCreds = extractStepCreds(stepId, (ARRAY) simpleStepFields[sfindex++]);

    String plugin = (String) fields[findex++];
    // SDK level and priority fall back to -1 when null; the earlier numeric fields have no
    // default.
    int sdklevel = getInt(fields[findex++], -1);
    Timestamp startTime = (Timestamp) fields[findex++];
    Timestamp readyTime = (Timestamp) fields[findex++];
    int priority = getInt(fields[findex++], -1);
    
    JobStep step = new JobStep(jobId, executionId, stepName, stepType, firstStep, stepId,
        stepStatus, iterateParam, iterateParamIndex, jobParams, commandName, commandClassName,
        commandBundle, commandType, stepParams, agentBound, -1L, trusted, jobType, jobName, jobOwner,
        runIdentity, plugin, sdklevel, stepCreds, startTime, readyTime, priority);
    
    // We don't want to extract out the individual
    // components repeatedly - so we cache the object instead.
    step.setSTRUCT(stepStruct);
    
    return step;
  }

  /**
   * Packages the given parameter records into a MGMT_JOB_PARAM_LIST.
   * 
   * @param paramList
   * @return
   * @throws SQLException
   */
  protected static ARRAY packageVariableArray(Connection conn, Object[] paramList)
      throws SQLException
  {
    // A null record array gives null rather than an empty collection.
    if (null == paramList)
      return null;

    ARRAY paramObject = JDBCUtil.getArray(conn, PARAM_LIST_TYPE, paramList);
    return paramObject;
  }

  protected static STRUCT[] packageVariables(Connection conn, Variable[] params) throws SQLException
  {
    // A null array stays null; otherwise it is wrapped as a list view and packaged element by
    // element.
    return (null == params) ? null : packageVariables(conn, Arrays.asList(params));
  }

  protected static STRUCT[] packageVariables(Connection conn, List<? extends Variable> params)
      throws SQLException
  {
    // Output positions match input positions, and a null element becomes a null record through
    // packageVariable.
    STRUCT[] paramsObj = null;
    if (null != params)
    {
      paramsObj = new STRUCT[params.size()];
      for (int i = 0; i < params.size(); i++)
      {
        paramsObj[i] = packageVariable(conn, params.get(i));
      }
    }

    return paramsObj;
  }

  /**
   * @param conn
   * @param params
   * @return
   * @throws SQLException
   */
  protected static ARRAY packageVariablesArray(Connection conn, List<? extends Variable> params)
      throws SQLException
  {
    // packageJob uses this for the variables attribute of the job record.
    return JDBCUtil.getArray(conn, NVPAIR_ARRAY, packageVariables(conn, params));
  }

  /**
   * Builds a five-attribute MGMT_JOB_PARAM_RECORD: name, repository type, scalar slot, vector slot
   * and safe flag. Type 0 fills the vector slot, type 1 the scalar slot, type 2 the scalar slot
   * through the size check, and other types leave both slots empty. Example: a type 2 value of
   * 2500 characters gives [name, 2, null, null, safe].
   */
  protected static STRUCT packageVariable(Connection conn, Variable param) throws SQLException
  {
    if (null == param)
      return null;

    String name = param.getName();
    StructuredObject value = param.getValue();
    int reposType = param.getType().getReposType();
    BigDecimal paramType = RepositorySerializer.packageNumber(reposType);

    // packageObject yields a String for a scalar, an ARRAY for a vector and null for other value
    // kinds.
    Object packagedValue = (null == value) ? null : packageObject(conn, value);

    // The safe flag defaults to 1 and keeps that default when there is no packaged value.
    Object[] fields = new Object[]
    { name, paramType, null, null, packageBoolean(true) };

    if (null != packagedValue)
    {
      fields[4] = RepositorySerializer.packageBoolean(value.isSafe());
      // 0: vector value, 1: scalar value, 2: size checked scalar value
      switch (reposType)
      {
      case 0:
        fields[3] = packagedValue;
        break;
      case 1:
        fields[2] = packagedValue;
        break;
      case 2:
        // The packaged value goes through String.valueOf, and text longer than
        // JOB_LARGE_PARAM_SIZE leaves the scalar slot null.
        fields[2] = getSizeCheckedScalar(String.valueOf(packagedValue), value.isSafe());
        break;
      default:
        break;
      }
    }

    return JDBCUtil.getStruct(conn, "MGMT_JOB_PARAM_RECORD", fields);
  }

  protected static STRUCT[] packageTargets(Connection conn, List<? extends Target> targets)
      throws SQLException
  {
    // A null list gives null; list positions are kept in the record array.
    STRUCT[] targetsObj = null;

    if (null != targets)
    {
      targetsObj = new STRUCT[targets.size()];
      for (int i = 0; i < targets.size(); i++)
      {
        targetsObj[i] = packageTarget(conn, targets.get(i));
      }
    }
    return targetsObj;
  }

  protected static STRUCT packageTarget(Connection conn, Target target) throws SQLException
  {
    // A null target gives a null record.
    if (null == target)
      return null;

    return JDBCUtil.getStruct(conn, TARGET_RECORD_TYPE, new Object[]
    { target.getName(), target.getType() });
  }

  /**
   * Each element is cast to Number; a null collection gives null rather than an empty array.
   */
  private static int[] extractIntArray(ARRAY array) throws SQLException
  {
    if (null == array)
      return null;

    Object[] arrayObjs = (Object[]) array.getArray();
    int[] s = new int[arrayObjs.length];
    for (int j = 0; j < arrayObjs.length; j++)
      s[j] = getInt(arrayObjs[j]);
    return s;
  }

  /**
   * Parameter records are of type MGMT_JOB_PARAM_RECORD
   * 
   * @param jobVarArray
   * @return
   * @throws SQLException
   */
  public static Map<String, Variable> extractVariables(ARRAY jobVarArray) throws SQLException
  {
    // Same decoding loop as extractParameters, but through extractVariable; a later duplicate name
    // replaces an earlier one.
    Map<String, Variable> params = new HashMap<String, Variable>();
    if (null == jobVarArray)
      return params;

    Object[] paramObjs = (Object[]) jobVarArray.getArray();
    for (int i = 0; i < paramObjs.length; i++)
    {
      Object paramObj = paramObjs[i];
      STRUCT paramStruct = (STRUCT) paramObj;
      Variable v = extractVariable(paramStruct);
      params.put(v.getName(), v);
    }

    return params;
  }

  /**
   * Uses the Oracle datum view of the collection and each datum's stringValue; null elements stay
   * null, so positions are kept. The collection itself must be non-null.
   */
  private static String[] extractVector(ARRAY vector) throws SQLException
  {
    Datum[] vectorParamObjs = vector.getOracleArray();
    String[] vecValues = new String[vectorParamObjs.length];
    for (int i = 0; i < vectorParamObjs.length; i++)
    {
      Datum d_i = vectorParamObjs[i];
      if (null != d_i)
        vecValues[i] = d_i.stringValue();
    }

    return vecValues;
  }

  /**
   * 
   * @param paramType 0 for a vector value, 1 or 2 for a scalar value
   * @param scalarValue
   * @param vectorValue
   * @param isSafe
   * @return
   * @throws SQLException
   */
  private static StructuredObject getParamValue(int paramType, boolean isSafe, String scalarValue, ARRAY vectorValue) throws SQLException
  {
    // A missing value attribute gives null, which extractVariable turns into a variable with a
    // null string.
    Object o = null;
    switch (paramType)
    {
    case 0:
      if (null != vectorValue)
        o = new VectorObject(extractVector(vectorValue), isSafe);
      break;
    // Types 1 and 2 are both read as scalars, with the special OMS parameters replaced.
    case 1:
    case 2:
      if (null != scalarValue)
        o = getScalar(scalarValue, isSafe);
      break;
    default:
      throw new SQLException("Invalid value type");
    }
    return (StructuredObject) o;
  }
  
  /**
   * Replaces the special OMS parameters in the value before wrapping it.
   *  
   * @param value
   * @param safe
   * @return
   */
  private static ScalarObject getScalar(String value, boolean safe)
  {
    value = CommandHelper.replaceSpecialOmsParams(value);
    return new ScalarObject(value, safe);
  }

  /**
   * Null text or text longer than JOB_LARGE_PARAM_SIZE gives null. Example: a 2000-character
   * string is kept, and a 2001-character string is dropped.
   */
  private static ScalarObject getSizeCheckedScalar(String text, boolean isSafe)
  {
    return ((text == null) || (text.length() > JOB_LARGE_PARAM_SIZE)) ?
        null : getScalar(text, isSafe);
  }

  /**
   * The default applies only to a null attribute; a value that is not a Number still fails the
   * cast.
   */
  private static int getInt(Object number, int defValue)
  {
    return (null == number) ? defValue : getInt(number);
  }

  private static int getInt(Object number)
  {
    return ((Number) number).intValue();
  }

  private static long getLong(Object number)
  {
    return ((Number) number).longValue();
  }
  
  /**
   * Only exactly 1 counts as true, so 0, 2 and -1 are all false; a null attribute throws
   * NullPointerException when it is unboxed.
   */
  private static boolean getBoolean(Object number)
  {
    return getInt(number) == 1;
  }

  /**
   * Converts an array of numbers into an array of BigDecimals.
   * 
   * @param arr
   * @return
   */
  protected static BigDecimal[] packageInts(Object arr)
  {
    // Reads any array through java.lang.reflect.Array, which boxes primitive elements. Each
    // element must be a Number and is converted through longValue. Example: int[]{1, 5} gives [1,
    // 5]. A non-array argument makes Array.getLength throw IllegalArgumentException.
    if (null == arr)
      return null;
    int len = Array.getLength(arr);
    BigDecimal[] bdarr = new BigDecimal[len];
    for (int i = 0; i < len; i++)
    {
      bdarr[i] = packageNumber((Number) Array.get(arr, i));
    }
    return bdarr;
  }

  protected static BigDecimal[] packageInts(Set<Status> arr)
  {
    if (null == arr)
      return null;
    // The order of the codes follows the set's iteration order.
    BigDecimal[] bdarr = new BigDecimal[arr.size()];
    int i = 0;
    for (Status status : arr)
      bdarr[i++] = packageNumber(status.getCode());
    return bdarr;
  }

  /**
   * A null or empty set adds nothing.
   */
  private static void addStatusesToList(List<BigDecimal> values, Set<Status> states)
  {
    if (!LangUtil.isEmpty(states))
    {
      for (Status status : states)
        values.add(packageNumber(status.getCode()));
    }
  }

  /**
   * Severities are stored by their internal value, not their ordinal.
   */
  private static void addSeveritiesToList(List<BigDecimal> values, Set<SeverityCode> severities)
  {
    if (!LangUtil.isEmpty(severities))
    {
      for (SeverityCode sCode : severities)
        values.add(packageNumber(sCode.getInternalValue()));
    }
  }

  /**
   * Packs statuses, then severities, then the marker 33 when the option is BOTH. Example: one
   * status with code 5, no severities and BOTH gives [5, 33]. Only a null NotifyOptions gives
   * null.
   */
  protected static BigDecimal[] packageInts(NotifyOptions nOptions)
  {
    if (nOptions == null)
      return null;
    Set<Status> states = nOptions.getStates();
    Set<SeverityCode> severities = nOptions.getSeverities();
    NotifyOptions.Option option = nOptions.getOption();
    List<BigDecimal> bdList = new ArrayList<BigDecimal>();
    addStatusesToList(bdList, states);
    addSeveritiesToList(bdList, severities);
    // marker value for the BOTH option
    if (NotifyOptions.Option.BOTH.equals(option))
      bdList.add(packageNumber(33));
    // With nothing to send, a zero-length array is returned, so an empty collection is bound
    // rather than null.
    if (bdList.isEmpty())
      return new BigDecimal[] {};
    return bdList.toArray(new BigDecimal[0]);
  }

  /**
   * Any numeric array, primitive or boxed, is accepted and bound as SMP_EMD_INTEGER_ARRAY.
   */
  public static void setInts(OraclePreparedStatement stmt, int bindIndex, Object array)
      throws SQLException
  {
    Connection conn = stmt.getConnection();
    JDBCUtil.setArray(conn, stmt, bindIndex, "SMP_EMD_INTEGER_ARRAY", packageInts(array));
  }

  protected static ARRAY packageIntArray(Connection conn, Set<Status> arr) throws SQLException
  {
    return JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", packageInts(arr));
  }

  protected static ARRAY packageIntArray(Connection conn, NotifyOptions nOptions)
      throws SQLException
  {
    return JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", packageInts(nOptions));
  }

  protected static void setStringArray(OraclePreparedStatement stmt, int index, String[] array)
      throws SQLException
  {
    Connection conn = stmt.getConnection();
    // The strings are passed as they are, with no conversion.
    JDBCUtil.setArray(conn, stmt, index, "SMP_EMD_STRING_ARRAY", array);
  }

  private static BigDecimal packageBoolean(boolean flag)
  {
    return flag ? ONE : ZERO;
  }
  
  /**
   * Converts through longValue, so fractions are dropped. Example: 7.9 becomes 7. A null number
   * gives null. Plain int arguments such as 33 are autoboxed.
   */
  private static BigDecimal packageNumber(Number number)
  {
    return (null == number) ? null : new BigDecimal(number.longValue());
  }
  
  private static String packageScalar(ScalarObject scalar)
  {
    return (null == scalar) ? null : scalar.getString();
  }
  
  private static ARRAY packageVectorArray(Connection conn, VectorObject vector) throws SQLException
  {
    // A null vector gives null.
    return (null == vector) ? null : packageVectorArray(conn, vector.getStringArray());
  }
  
  private static ARRAY packageVectorArray(Connection conn, String[] values) throws SQLException
  {
    return (null == values) ? null : JDBCUtil.getArray(conn, VECTOR_PARAMS_TYPE, values);
  }
  
  private static Object packageObject(Connection conn, StructuredObject value) throws SQLException
  {
    // Any StructuredObject that is neither scalar nor vector packages to null, which
    // packageVariable treats as having no value.
    if (value instanceof ScalarObject)
      return packageScalar((ScalarObject)value);
    else if (value instanceof VectorObject)
      return packageVectorArray(conn, (VectorObject)value);
    else
      return null;
  }
  
  /**
   * Flattens the target-to-usage-to-reference structure into one record per pair. Example: two
   * targets with two and one usages give three records. Targets whose credential map is null are
   * skipped. A null CredentialData gives null, and one with no targets gives a zero-length array.
   */
  private static STRUCT[] packageCredentialData(Connection conn, CredentialData creds) throws SQLException
  {
    List<STRUCT> credList = null;
    if (null != creds)
    {
        credList = new ArrayList<STRUCT>();  
        Set<Target> targets = creds.getTargets();
        for (Target target : targets)
        {
          Map<String, EMCredentialReference> credMap = creds.getTargetCredentials(target);
          if (null != credMap)
          {
            for (Map.Entry<String, EMCredentialReference> entry : credMap.entrySet())
              credList.add(packageCredential(conn, target, entry.getKey(), entry.getValue()));
          }
        }
    }

    return (null == credList) ? null : credList.toArray(new STRUCT[0]);
  }
  
  private static ARRAY packageCredentialDataArray(Connection conn, CredentialData creds)
      throws SQLException
  {
    return JDBCUtil.getArray(conn, GC_JOB_CRED_ARRAY, packageCredentialData(conn, creds));
  }
  
  private static STRUCT packageCredential(Connection conn, Target target, String usage, EMCredentialReference ref) throws SQLException
  {
    // packaging as per GC_JOB_CRED_RECORD
    return JDBCUtil.getStruct(conn, GC_JOB_CRED_RECORD, new Object[]
        { target.getName(), target.getType(), usage, ref.getReferenceGuid() });
  }

  public static void setJobStruct(Connection conn, OraclePreparedStatement stmt, int bindIndex, Job job) throws SQLException
  {
    // The job is flattened by packageJob into GC_JOB_RECORD attributes and bound as one struct.
    JDBCUtil.setStruct(conn, stmt, bindIndex, GC_JOB_RECORD, packageJob(conn, job));
  }
  
  private static Object[] packageJob(Connection conn, Job job) throws SQLException
  {
    // A null job gives null attributes, so a null record is bound.
    if (null == job)
      return null;
    // these elements have to be in order as per GC_JOB_RECORD
    List<Object> elements = new ArrayList<Object>();
    // job name
    elements.add(job.getJobName());
    // job type
    elements.add(job.getJobType());
    // description
    elements.add(job.getDescription());
    // targets
    elements.add(packageTargets(conn, job.getTargetsList()));
    // schedule
    elements.add(packageSchedule(conn, job.getSchedule(), false));
    // variables
    elements.add(packageVariablesArray(conn, job.getVariablesList()));
    // credentials
    elements.add(packageCredentialDataArray(conn, job.getJobCredentials()));
    // run identity
    elements.add(job.getRunAsIdentity());
    // system job type
    elements.add(packageNumber(job.getSystemJobType().reposFormat()));
    // job target type
    elements.add(job.getJobTargetType());
    // notify options
    elements.add(packageIntArray(conn, job.getNotifyOptions()));
    // getRunningTimeLimitAction, getSystemJobType and getRuntimeProperties must all return
    // non-null values, since a method is called on each; the record read back by extractJob
    // carries three further attributes after these fifteen.
    elements.add(packageNumber(job.getRunningTimeLimit()));
    elements.add(packageNumber(job.getRunningTimeLimitAction().reposFormat()));
    elements.add(packageAccessArray(conn, job.getAccessGrants()));
    elements.add(packageRuntimePropsArray(conn, job.getRuntimeProperties()));
    
    return elements.toArray();
  }
  
  private static StepCreds extractStepCreds(long stepId, ARRAY credsArray) throws SQLException
  {
    // A null collection still yields a StepCreds for the step, with no entries.
    StepCreds stepCreds = new StepCreds(stepId);
    if (null == credsArray)
      return stepCreds;
    Object[] credObjs = (Object[]) credsArray.getArray();
    for (Object credObj : credObjs)
    {
      Object[] credObjAttrs = ((STRUCT) credObj).getAttributes();
      String targetName = (String) credObjAttrs[0];
      String targetType = (String) credObjAttrs[1];
      String usage = (String) credObjAttrs[2];
      // The GUID is stored as raw bytes and turned into text. Upper-casing with Locale.ENGLISH
      // keeps the result the same whatever the default locale is.
      String guid = StringUtil.byteArrayToAsciiString((byte[]) credObjAttrs[3]);
      guid = guid.toUpperCase(Locale.ENGLISH);
      stepCreds.addStepCred(new JobTarget(targetName, targetType), usage, guid);
    }
    return stepCreds;
  }
  
  public static Job extractJob(STRUCT jobRecord) throws SQLException
  {
      // Attributes are read strictly in the GC_JOB_RECORD order through fIndex, so every
      // positional read must stay even where its value is not applied to the job; removing one
      // shifts all later fields.
      Object[] fields = (Object[])jobRecord.getAttributes();
      int fIndex = 0;
      // these elements have to be in order as per GC_JOB_RECORD
      String jobName = (String) fields[fIndex++];
      String jobType = (String) fields[fIndex++];
      String jobDesc = (String) fields[fIndex++];
      ARRAY targets = (ARRAY) fields[fIndex++]; // not yet being used
      STRUCT schedule = (STRUCT) fields[fIndex++];
      ARRAY params = (ARRAY) fields[fIndex++]; // not yet being used
      ARRAY creds = (ARRAY) fields[fIndex++]; // not yet being used
      String runAsIdentity = (String) fields[fIndex++];
      int sysJob = getInt(fields[fIndex++]);
      String tgtType = (String) fields[fIndex++];
      ARRAY notifInfo = (ARRAY) fields[fIndex++]; // not yet being used
      // The running time limit and its action are read through getInt with no default, so both
      // must be non-null.
      int rtl = getInt(fields[fIndex++]);
      int rtlAction = getInt(fields[fIndex++]);
      ARRAY accessGrants = (ARRAY) fields[fIndex++];
      ARRAY runtimeProps = (ARRAY) fields[fIndex++];
      String jobOwner = (String) fields[fIndex++];
      boolean isLibrary = getBoolean(fields[fIndex++]);
      boolean isPublic  = getBoolean(fields[fIndex++]);

      // notifInfo must be non-null, since extractNotifInfo reads it directly.
      Schedule jobSchedule = extractSchedule(schedule);
      Set<Status> notifyStates = extractNotifInfo(notifInfo);

      // job name, job owner and isLibrary are set on creation of the job
      Job job = Job.createForExisting(jobName, jobOwner, isLibrary);
      job.setJobType(jobType);
      job.setSchedule(jobSchedule);
      job.setJobTargetType(tgtType);
      job.setRunningTimeLimit(rtl);
      job.setRunningTimeLimitAction(Job.RunningTimeLimitAction.get(rtlAction));
      job.setSystemJobType(sysJob);
      job.setDescription(jobDesc);
      job.setRunAsIdentity(runAsIdentity);
      job.setAccessGrants(extractAccessGrants(accessGrants));
      // The decoded properties are copied into the job's existing runtime properties object rather
      // than replacing it.
      job.getRuntimeProperties().setProperties(extractRuntimeProps(runtimeProps));
      
      return job;
  }
  
  protected static Set<Status> extractNotifInfo(ARRAY notifInfo) throws SQLException
  {
    // Each element is converted with intValue and mapped through Status.get; duplicate codes
    // collapse to one entry in the set.
    Set<Status> notifyStates = new HashSet<Status>();

    BigDecimal[] elements = (BigDecimal[]) notifInfo.getArray();

    if (null != elements && elements.length > 0)
    {
      for (int i = 0; i < elements.length; i++)
      {
        int val = elements[i].intValue();
        notifyStates.add(Status.get(val));
      }
    }

    return notifyStates;
  }
  
  /**
   * Builds one SMP_EMD_NVPAIR record from a name and a string value.
   */
  static STRUCT packageNVPair(Connection conn, String name, String value) throws SQLException
  {
    return JDBCUtil.getStruct(conn, NVPAIR, new Object[]
    { name, value });
  }
  
  static Object[] packageTaskCredUsages(Connection conn, Map<String, CredentialData> taskCredMap) 
      throws SQLException
  {
    // Job Level Credentials.
    //
    // This method packages the credentials per step into a list of SMP_EMD_NVPAIR records. Name is
    // the step name, value is the credential usage for the step.
    // If a step requires multiple credentials tied to different usages, then as many
    // NVPAIR records are created, differing only in their 
    // value. For e.g., if step_A requires C#Job@TargetA and P#Job@TargetB, the 
    // packaged list would be
    // [step_A, C#Job@TargetA] , [step_A, P#Job@TargetB]
    List<STRUCT> taskUsageStructList = new ArrayList<STRUCT>();
    
    // A null or empty map gives a zero-length array, so an empty collection is bound rather than
    // null.
    if (LangUtil.isEmpty(taskCredMap))
    {
      return taskUsageStructList.toArray();
    }
    
    for (Map.Entry<String, CredentialData> entry : taskCredMap.entrySet())
    {
      CredentialData taskCreds = entry.getValue();
      
      // Steps with null or empty credential data contribute no records.
      if ((null == taskCreds) || (taskCreds.size() == 0))
      {
        continue;
      }
      
      Set<String> credUsages = taskCreds.getUsages();
      
      // A task may be associated with credentialData, but the credentialData may be empty.
      if (LangUtil.isEmpty(credUsages))
      {
        continue;
      }
      
      for (String credUsage : credUsages)
      {
        taskUsageStructList.add(packageNVPair(conn, entry.getKey(), credUsage));
      }
    }
    
    return taskUsageStructList.toArray();
  }
  
  static void setTaskCredUsageMapStruct(Connection conn, OracleCallableStatement stmt, int pos,
      Map<String, CredentialData> taskCredMap) throws SQLException
  {
    // The step-to-usage records are bound as an NVPAIR_ARRAY.
    JDBCUtil.setArray(conn, stmt, pos, NVPAIR_ARRAY, 
        packageTaskCredUsages(conn, taskCredMap));
  }
  
  private static Object[] packageCredUsagesAsNVPairArray(Connection conn, CredentialData creds) 
      throws SQLException
  {
    // Job Level Credentials.
    //
    // This method packages the credentials into records of SMP_EMD_NVPAIR type. Name is the credential
    // usage, value is the credential reference guid. One record is created per credential of
    // each target.
    List<STRUCT> list = new ArrayList<STRUCT>();
    
    // Null or empty credential data gives null, so a null collection is bound, unlike
    // packageTaskCredUsages, which gives an empty array.
    if ((null == creds) || (creds.size() == 0))
    {
      return null;
    }
    
    Set<Target> allTargets = creds.getTargets();
    
    for (Target target : allTargets)
    {
      // Each target's credential map must be non-null here; packageCredentialData skips null maps,
      // but this loop does not. The same usage on two targets gives two records with the same
      // name.
      Map<String, EMCredentialReference> credRefMap = creds.getTargetCredentials(target);
      
      for (Map.Entry<String, EMCredentialReference> entry : credRefMap.entrySet())
      {
        list.add(packageNVPair(conn, entry.getKey(), entry.getValue().getReferenceGuid()));
      }
    }
    
    return list.toArray();
  }
  
  public static void setCredsNVPairArray(Connection conn, OracleCallableStatement stmt, int pos,
      CredentialData creds) throws SQLException
  {
    // The usage and reference records are bound as an NVPAIR_ARRAY.
    JDBCUtil.setArray(conn, stmt, pos, NVPAIR_ARRAY, packageCredUsagesAsNVPairArray(conn, creds));
  }

  /**
   * Returns the value of the named parameter from MGMT_PARAMETERS, or null
   * if there is none.
   */
  public static final String getParameter(Connection conn, String parameterName)
    throws SQLException
  {
    return getQueryResult(conn, GET_PARAMETER_SQL, parameterName);
  }

  /**
   * Returns the value of the named parameter from MGMT_PARAMETERS as a number,
   * or the default when there is none or it is no number.
   */
  public static final int getIntParameter(Connection conn, String parameterName,
      int defaultValue) throws SQLException
  {
    // The text is trimmed before parsing. Example: "42 " gives 42, while "abc", an empty string or
    // no row gives defaultValue. SQL errors still propagate.
    String value = getParameter(conn, parameterName);
    try
    {
      return (value == null) ? defaultValue : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  /**
   * This takes the connection and a query, executes it with the bindValues and
   * returns the String from the first column of the first row.
   */
  public static final String getQueryResult(Connection conn, String query,
      String... bindValues) throws SQLException
  {
    // Returns null both when there are no rows and when the first value is itself SQL NULL, so
    // callers cannot tell those cases apart.
    List<List<String>> results = getQueryResults(conn, query, bindValues);

    if (!LangUtil.isEmpty(results))
    {
      List<String> row = results.get(0);

      if (!LangUtil.isEmpty(row))
      {
        return row.get(0);
      }
    }

    return null;
  }

  /**
   * This takes the connection and a query and fetches the result table. The
   * query is executed with the bindValues and the result is returned. No casts
   * are done on the result table.
   */
  public static final List<List<String>> getQueryResults(Connection conn,
      String query, String... bindValues) throws SQLException
  {
    // Binds the values in order from index 1, reads every column of every row as a string and
    // keeps row order; no rows give an empty list. A null varargs array means no binds.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<List<String>> results = new ArrayList<List<String>>();

    try
    {
      pstmt = conn.prepareStatement(query);

      if (null != bindValues)
      {
        for (int i = 0; i < bindValues.length; i++)
        {
          pstmt.setString(i + 1, bindValues[i]);
        }
      }

      rs = pstmt.executeQuery();
      // The column count is read once from the metadata and used for every row.
      int nCols = rs.getMetaData().getColumnCount();

      while (rs.next())
      {
        List<String> row = new ArrayList<String>();

        for (int i = 1; i <= nCols; i++)
        {
          row.add(rs.getString(i));
        }

        results.add(row);
      }

      return results;
    }
    finally
    {
      // The statement and result set are closed whether the query succeeds or fails.
      JDBCUtil.close(pstmt, rs);
    }
  }

  /**
   * Extract the strings from the result of a query into a List. Just
   * adds strings from the first column of each row of the ResultSet.
   * */
  public static final List<String> extractStringArray(ResultSet rs) 
      throws SQLException
  {
    // Unlike extractTargets, this does not close the result set, so the caller keeps ownership of
    // it; a null result set gives an empty list.
    List<String> values = new ArrayList<String>();
    
    if (rs == null)
    {
      return values;
    }
    
    while (rs.next())
    {
      values.add(rs.getString(1));
    }
    
    return values;
  }

  public static final List<String> extractStringArray(ARRAY array) throws SQLException
  {
    List<String> strList = null;

    // The collection must be non-null, since extractVector dereferences it.
    String[] strArray = extractVector(array);
    
    if (!LangUtil.isEmpty(strArray))
    {
      // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to or
      // remove from it, while the other branch gives a growable ArrayList.
      strList = Arrays.asList(strArray);    
    }
    else
    {
      strList = new ArrayList<String>();
    }
    
    return strList;
  }

  public static List<String> extractString(java.sql.Array stringArray) throws SQLException
  {
    // The argument must be the Oracle ARRAY implementation, or the cast fails.
    return extractStringArray((ARRAY) stringArray);
  }

  /*
   * These methods extract arrays from callable statement out parameters into
   * appropriate java objects.
   */
  public static int[] extractIntegerArray(OracleCallableStatement stmt, int index) throws SQLException
  {
    // A null OUT collection gives null rather than an empty array.
    ARRAY array = (ARRAY)stmt.getARRAY(index);
    return extractIntArray(array);
  }

  public static String[] extractStringArray(OracleCallableStatement stmt, int index) throws SQLException
  {
    ARRAY array = (ARRAY)stmt.getARRAY(index);

    if (array == null)
    {
      return null;
    }

    // Each element must be a String; null elements stay null.
    Object[] arrayObjs = (Object[])array.getArray();
    String[] s = new String[arrayObjs.length];

    for (int j = 0; j < arrayObjs.length; j++)
    {
     s[j] = (String)arrayObjs[j];
    }

    return s;
  }

  public static String[] extractRAWArray(OracleCallableStatement stmt, int index) throws SQLException
  {
    ARRAY array = (ARRAY)stmt.getARRAY(index);

    if (array == null)
    {
      return null;
    }  

    Object[] arrayObjs = (Object[])array.getArray();
    String s[] = new String[arrayObjs.length];

    for(int i=0; i<arrayObjs.length; i++) 
    {
      // Each element's bytes are wrapped as an Oracle RAW and returned in its stringValue form.
      RAW rawString =  new RAW((byte[])arrayObjs[i]);
      s[i] = rawString.stringValue();
    }

    return s;
  }
}
