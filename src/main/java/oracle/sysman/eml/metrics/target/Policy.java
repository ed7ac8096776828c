package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.page.mtrx.PolicyInterface;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds one metric or policy, its per-key-value configurations and its pending corrective-action
 * changes, and can turn itself into the matching database object type.
 */
public class Policy implements PolicyInterface, Cloneable
{
  // [ Private Properties
  // make sure to update clone() if you add/remove properties,
  // make sure you also removed the properties from tablemodel CSV exports if any

  private String   m_contextTargetName      = null; // the target name for the metrics currently editting.
  private String   m_contextTargetType      = null; // the target type for the metrics currently editting.
  private String   m_policyGuid;          // guid of this policy/metric (assigned by the server), '[SERVER]979A9371C5B42EB8E040A3DA7C2859F6'
  private String   m_metricGuid;          // 979A9371C5B42EB8E040A3DA7C2859F6
  private int      m_policyType;          // 1 = metrics, 2 = policies
  private String   m_policyName;          // '[SERVER]Client Resource Utilization'
  private String   m_policyNameDisplay;   // 'Client Resource Utilization' (same as above for non-NLS env)
  private String   m_policyLabel;         // '[SERVER]Client Resource Utilization'
  private String   m_policyLabelNLSID;	  // metric.NLS_NAME_ID of the current metric
  private String   m_metricGroupNlsId     = null;
  private String   m_policyUrlLink;       // URL link from the metrics/policies UDE page
  private int      m_metricType;          // 1 or 2
  private int      m_dataColumnType;      // 1 or 2
  private String   m_metricName;          // 'Client Resource Utilization'
  private String   m_metricNameLabel;	  // [SERVER]Client Resource Utilization' label from m_metricName used by relation dialog
  private int      m_toDelete            = 0; // need to delete this metric policy
  private boolean  m_hasError            = false; // different error from the above which has further impact of this metric's definition page display
  private String   m_description;         // description
  private int      m_violationLevel;      // 1=warning/yellow, 2=critical/red
  private int      m_conditionType;       // condition type
  private String   m_keyColumn;           // key column
  private String[] m_keyColumnPart;
  private int[]    m_keyColumnRenderPart;
  private String   m_condition;           // condition
  private int      m_conditionOperator;   // > or =
  private String   m_detailedUrlLink;     // detailed URL link from UDE page
  private String   m_owner;               // owner
  private String   m_category;            // category
  private String   m_categoryDisplay;     // category (in other language if specified)
  private String   m_collName;            // metric collection name, no display version
  private String   storageTablename;
  private int      m_isEnabled;           // 0=no, 1=yes
  private int      m_numKeyColumns;       // # of key columns
  private int      m_numKeyValues;        // # of configurations for this metric
  private int      m_isRepository;        // 0=no or internal, 1=customer created
  private int      m_isTransposed;        // 0=no, 1=yes
  private int      m_hasPush;             // 0=no push enabled, 1=yes push enabled
  private int      m_hasPull;             // 0=no pull enabled, 1=yes pull enabled
  private int      m_remote;              // 0=local repository, 1=customer repository
  private int      m_nonThresholdedAlerts;
  private int      m_keyonlyThresholds;   // 0=uses internal key names, 1=use human key names

  private int      m_selectionType = 0; // either MGMT$MIXED_SELECTION_METRIC, MGMT$DESEL_SELECTION_METRIC or MGMT$SEL_SELECTION_METRIC
  private boolean  m_isMetricExtension    = false;
  private int      m_meVersion            = 0;
  private int      m_meStatus             = 0;
  private int      m_meType               = 0;
  private int      m_latestProdVersion    = 0;

  private Map      m_policyConfigMap;
  private Map      m_createdCAs;
  private Map      m_modifiedCAs;
  private Map<String,CorrectiveAction>      m_removedCAs;

  private Vector   m_violationCtxtColumns;

  private int     m_isConfig;
  // ] End Private Properties

  // [ Constructors
  public Policy(String policyGuid,
                String policyName,
                String policyLabel,
                String policyLabelNLSID,
                String policyNameDisplay,
                String metricGuid,
                String metricName,
                String metricNameLabel,
                String keyColumn,
                int[] keyColumnRenderPart,
                int policyType,
                int metricType,
                int dataColumnType,
                String description,
                int violationLevel,
                String collName,
                int isEnabled,
                int conditionType,
                String condition,
                int conditionOperator,
                int numKeyColumns,
                int numKeyValues,
                int isRepository,
                int isTransposed,
                int hasPush,
                int hasPull,
                int remote,
                int nonThresholdedAlerts,
                int keyonlyThresholds,
                String detailedUrlLink,
                String owner,
                String category,
                String categoryDisplay)
  {
    m_policyGuid = policyGuid;
    m_policyName = policyName;
    m_policyLabel = policyLabel;
    m_policyLabelNLSID = policyLabelNLSID;
    m_policyNameDisplay = policyNameDisplay;
    m_metricGuid = metricGuid;
    m_metricName = metricName;
    m_metricNameLabel = metricNameLabel;
    m_keyColumn = keyColumn;
    m_keyColumnRenderPart = keyColumnRenderPart;
    m_policyType = policyType;
    m_metricType = metricType;
    m_dataColumnType = dataColumnType;
    m_description = description;
    m_violationLevel = violationLevel;
    m_collName = collName;
    m_isEnabled = isEnabled;
    m_conditionType = conditionType;
    m_condition = condition;
    m_conditionOperator = conditionOperator;
    m_numKeyColumns = numKeyColumns;
    m_numKeyValues = numKeyValues;
    m_isRepository = isRepository;
    m_isTransposed = isTransposed;
    m_hasPush = hasPush;
    m_hasPull = hasPull;
    m_remote = remote;
    m_nonThresholdedAlerts = nonThresholdedAlerts;
    m_keyonlyThresholds = keyonlyThresholds;
    m_detailedUrlLink = detailedUrlLink;
    m_owner = owner;
    m_category = category;
    m_categoryDisplay = categoryDisplay;

    // Every map and the vector are created here and never reassigned except in clone, so getters
    // never return null collections.
    m_policyConfigMap = new HashMap();
    m_createdCAs = new HashMap();
    m_modifiedCAs = new HashMap();
    m_removedCAs = new HashMap<String,CorrectiveAction>();
    m_violationCtxtColumns = new Vector();
  }
  // ] End Constructors

  // [ Public Methods
  public void setStorageTablename(String storageTablename)
  { this.storageTablename = storageTablename; }

  public String getStorageTablename()
  { return storageTablename; }

  public void setTargetName(String name)
  { m_contextTargetName = name; }

  public void setTargetType(String type)
  { m_contextTargetType = type; }

  public String getTargetName()
  { return m_contextTargetName; }

  public String getTargetType()
  { return m_contextTargetType; }

  public String getPolicyGuid()
  { return m_policyGuid; }

  public String getPolicyName()
  { return m_policyName; }

  public String getPolicyLabel()
  { return m_policyLabel; }

 public String getPolicyLabelNLSID()
  { return m_policyLabelNLSID;  }

  public String getPolicyNameDisplay()
  { return m_policyNameDisplay; }

  public String getOwner()
  { return m_owner; }

  public String getDescription()
  { return m_description; }

  public int getViolationLevel()
  { return m_violationLevel; }

  public int getConditionType()
  { return m_conditionType; }

  public String getCondition()
  { return m_condition; }

  public int getConditionOperator()
  { return m_conditionOperator; }

  public String getDetailedUrlLink()
  { return m_detailedUrlLink; }

  public String getCategory()
  { return m_category; }

  public String getCategoryDisplay()
  { return m_categoryDisplay; }

  public String getMetricGuid()
  { return m_metricGuid; }

  public String getMetricName()
  { return m_metricName; }

  public void setMetricNameLabel(String metricNameLabel)
  { m_metricNameLabel = metricNameLabel; }

  public String getMetricNameLabel()
  { return m_metricNameLabel; }

  public boolean getHasError()
  { return m_hasError; }

  public void setHasError(boolean error)
  { m_hasError = error; }

  public int getToDelete()
  { return m_toDelete; }

  public void setToDelete(int toDelete)
  {
    // Only 1 means delete; any other input, such as 2 or -1, is stored as 0, so the value toDelete
    // later writes is always 0 or 1.
    if (toDelete != 1)  // to reset to 0 if toDelete without a valid value
      toDelete = 0;
    else
      toDelete = 1;
    m_toDelete = toDelete;
  }

  public String getKeyColumn()
  { return m_keyColumn; }

  public String[] getKeyColumnPart()
  {
    // Split once, on first call, and cached; later calls return the same array. With m_keyColumn
    // null the result is null.
    if ((m_keyColumn != null) && (m_keyColumnPart == null))
    {
      // Seven slots are always allocated. For "host;port" the result is {"host", "port", "", "",
      // "", "", ""}, so unused slots read as empty strings, not null.
      m_keyColumnPart = new String[7];
      for (int i=0; i<7; i++)
        m_keyColumnPart[i]  = ""; // make them all empty if they didn't get reset below - ie: not every key column provided default value

      int i = 0;
      StringTokenizer tokens = new StringTokenizer(m_keyColumn, ";");
      while (tokens.hasMoreTokens())
      {
        m_keyColumnPart[i] = tokens.nextToken();
        i++;
      }
    }
    return m_keyColumnPart;
  }

  public int[] getKeyColumnRenderPart()
  {
    // A null render array becomes seven 1s, so every key column is rendered; an array given to the
    // constructor is returned unchanged.
    if (m_keyColumnRenderPart == null)
    {
      // to account for pre-existing keycols without the parallel rendering info, default as true
      m_keyColumnRenderPart = new int[7];
      for (int i=0; i<7; i++)
        m_keyColumnRenderPart[i]  = 1;
    }

    return m_keyColumnRenderPart;
  }

  public int getPolicyType()
  { return m_policyType; }

  public int getMetricType()
  { return m_metricType;}

  public int getDataColumnType()
  { return m_dataColumnType;}

  public String getCollName()
  { return m_collName; }

  public void setCollName(String collName)
  { m_collName = collName; }

  public int getIsEnabled()
  { return m_isEnabled ; }

  public void setIsEnabled(int isEnabled)
  { m_isEnabled = isEnabled ; }

  public int getNumKeyColumns()
  { return m_numKeyColumns; }

  public int getNumKeyValues()
  { return m_numKeyValues; }

  public void setNumKeyValues(int numKeyValues)
  { m_numKeyValues = numKeyValues; }

  public int getIsRepository()
  { return m_isRepository; }

  public int getIsTransposed()
  { return m_isTransposed ; }

  public int getHasPush()
  { return m_hasPush ; }

  public int getHasPull()
  { return m_hasPull ; }

  public int getRemote()
  { return m_remote ; }

  public int getNonThresholdedAlerts()
  { return m_nonThresholdedAlerts ; }

  public int getKeyonlyThresholds()
  { return m_keyonlyThresholds;  }

  public boolean isMetricExtension()
  {  return m_isMetricExtension; }

  public void setIsMetricExtension(boolean isMetricExtension)
  { m_isMetricExtension = isMetricExtension; }

  public int getMEVersion()
  { return m_meVersion; }

  public void setMEVersion(int meVersion)
  { m_meVersion = meVersion; }

  public int getMEStatus()
  { return m_meStatus; }

  public void setMEStatus(int meStatus)
  { m_meStatus = meStatus; }

  public int getMEType()
  { return m_meType; }

  public void setMEType(int meType)
  { m_meType = meType; }

  public void setLatestProdVersion(int latestProdVersion)
  { m_latestProdVersion=latestProdVersion; }

  public int getLatestProdVersion()
  { return m_latestProdVersion; }

  public int getSelectionType()
  { return m_selectionType; }

  public void setSelectionType(int selectionType)
  { m_selectionType = selectionType; }

  /**
   * Returns null when no configuration exists for the key value.
   */
  public PolicyConfig getPolicyConfig(String keyValue)
  { return (PolicyConfig)m_policyConfigMap.get(keyValue); }

  /**
   * A configuration for an existing key value replaces the old one.
   */
  public void setPolicyConfig(String keyValue, PolicyConfig policyConfig)
  { m_policyConfigMap.put(keyValue, policyConfig); }

  public void removePolicyConfig(String keyValue)
  { m_policyConfigMap.remove(keyValue); }

  /**
   * The live map is returned, so changes made by callers show up in toStruct and clone.
   */
  public Map getPolicyConfigMap()
  { return m_policyConfigMap; }

  public CorrectiveAction getCreatedCA(String name)
  { return (CorrectiveAction)m_createdCAs.get(name); }

  public Map getCreatedCAs()
  { return m_createdCAs; }

  public CorrectiveAction getModifiedCA(String name)
  { return (CorrectiveAction)m_modifiedCAs.get(name); }

  public Map getModifiedCAs()
  { return m_modifiedCAs; }

  public CorrectiveAction getRemovedCA(String name)
  { return m_removedCAs.get(name); }

  public Map<String,CorrectiveAction> getRemovedCAs()
  { return m_removedCAs; }

  /**
   * Entries with a name already present are overwritten by the incoming ones; nothing is removed.
   */
  public void updateCorrectiveActionMaps(Map created, Map modified)
  {
    m_createdCAs.putAll(created);
    m_modifiedCAs.putAll(modified);
  }

  public void updateRemovedCAs(Map<String,CorrectiveAction> removedCAs)
  { m_removedCAs.putAll(removedCAs); }

  public void addViolationCtxtColumn(String columnName)
  {
    // Keeps each column name once and in first-added order.
    if (!m_violationCtxtColumns.contains(columnName))
      m_violationCtxtColumns.add(columnName);
  }

  /**
   * Returns a new array each call, so changing it does not affect this policy.
   */
  public String[] getViolationCtxtColumns()
  { return (String[])m_violationCtxtColumns.toArray(new String[0]); }

  @Override
  public Object clone()
  {
    Policy aPolicy = null;
    try {
      // Field-by-field copy first; every map below is then replaced by a map of cloned entries so
      // edits to the copy's configurations or corrective actions do not reach this policy. The
      // violation-context vector and the arrays are not replaced, so both objects share them.
      aPolicy = (Policy)super.clone();
    } catch (CloneNotSupportedException e)
    {}

    Map policyConfigMap = new HashMap();
    Iterator iter = m_policyConfigMap.entrySet().iterator();
    Map.Entry entry;
    while (iter.hasNext())
    {
      entry = (Map.Entry)iter.next();

      String keyValue = (String)entry.getKey();
      PolicyConfig policyConfig = (PolicyConfig)entry.getValue();
      // Each configuration value is cloned, so a null value in the map would fail here.
      policyConfigMap.put(keyValue, policyConfig.clone());
    }
    aPolicy.m_policyConfigMap = policyConfigMap;

    Map createdCAs = new HashMap();
    Iterator iter1 = m_createdCAs.entrySet().iterator();
    Map.Entry entry1;
    while (iter1.hasNext())
    {
      entry1 = (Map.Entry)iter1.next();
      String caName = (String)entry1.getKey();
      CorrectiveAction ca = (CorrectiveAction)entry1.getValue();
      createdCAs.put(caName, ca.clone());
    }
    aPolicy.m_createdCAs = createdCAs;

    Map modifiedCAs = new HashMap();
    Iterator iter2 = m_modifiedCAs.entrySet().iterator();
    Map.Entry entry2;
    while (iter2.hasNext())
    {
      entry2 = (Map.Entry)iter2.next();
      String caName = (String)entry2.getKey();
      CorrectiveAction ca = (CorrectiveAction)entry2.getValue();
      modifiedCAs.put(caName, ca.clone());
    }
    aPolicy.m_modifiedCAs = modifiedCAs;

    Map removedCAs = new HashMap();
    Iterator iter3 = m_removedCAs.entrySet().iterator();
    Map.Entry<String,CorrectiveAction> entry3;
    while (iter3.hasNext())
    {
      entry3 = (Map.Entry)iter3.next();
      String caName = entry3.getKey();
      CorrectiveAction ca = entry3.getValue();
      removedCAs.put(caName, ca.clone());
    }
    aPolicy.m_removedCAs = removedCAs;

    /* m_keyColumnPart is not deep-copied; it is a lazily built cache of m_keyColumn */

    return aPolicy;
  }

  public STRUCT toStruct(
                         Connection conn,
                         int theContext,
                         boolean createCAs,
                         Map corrMap,
                         String templateName,
                         String targetType) throws SQLException
  {
    // sorting policy collection before constructing its STRUCT so serials are put in sequential order in policy config array
    EvalOrderComparator comp = new EvalOrderComparator();

    // create policy collection for struct array in MGMT_MNTR_POLICY object
    PolicyConfig[] policyConfigs = new PolicyConfig[m_policyConfigMap.size()];
    m_policyConfigMap.values().toArray(policyConfigs);
    // Configurations are sorted by evaluation order so their serials end up in sequence in the
    // array.
    Arrays.sort(policyConfigs, comp);

    ArrayList list = new ArrayList();
    for (int i=0; i<policyConfigs.length; i++)
    {
      STRUCT item = policyConfigs[i].toStruct(conn, this, theContext, createCAs, corrMap, templateName, targetType);
      // A configuration with no thresholds returns null and is left out, so the array can be
      // shorter than the map, or empty.
      if (item != null) // item could be null to filter out entries without any thresholds
        list.add(item);
    }
    Object[] policyConfigArray = list.toArray();

    String collName = null;
    // need to pass in metric name in the metric context except for transposed metric
    if ((theContext == 1) &&
        (m_isTransposed == 0))
    {
      // building a struct in the metric context needs the internal metric name, labeled as collName here
      collName = m_metricName;
    }
    else
      collName = m_collName; // otherwise just pass m_collName to collName

    // Only policy type 1 is written as a metric; any other value is written as a policy.
    if (m_policyType == 1) // metric
    {
      // The element order must match the attribute order of MGMT_MNTR_METRIC: metric name, policy
      // name, collection name, enabled flag, configuration array, delete flag.
      Object[] obj = new Object[6];
      obj[0] = m_metricName;
      obj[1] = m_policyName;
      obj[2] = collName;
      obj[3] = new Integer(m_isEnabled);
      obj[4] = JDBCUtil.getArray(conn, "MGMT_POLICY_KEY_VAL_ARRAY", policyConfigArray);
      obj[5] = new Integer(m_toDelete);

      return JDBCUtil.getStruct(conn, "MGMT_MNTR_METRIC", obj);
    }
    else // policy
    {
      // The policy form has no metric name and no delete flag; its order must match
      // MGMT_MNTR_POLICY.
      Object[] obj = new Object[4];
      obj[0] = m_policyName;
      obj[1] = collName;
      obj[2] = new Integer(m_isEnabled);
      obj[3] = JDBCUtil.getArray(conn, "MGMT_POLICY_KEY_VAL_ARRAY", policyConfigArray);

      return JDBCUtil.getStruct(conn, "MGMT_MNTR_POLICY", obj);
    }
  }


  public void setMetricGroupNlsId(String metricGroupNlsId)
  {
    m_metricGroupNlsId = metricGroupNlsId;
  }

  public String getMetricGroupNlsId()
  {
    return m_metricGroupNlsId;
  }

  public void setIsConfig(int isCfg)
  {
    m_isConfig = isCfg;
  }

  public boolean isConfig()
  {
    // Any non-zero value, not only 1, counts as a configuration.
    if( m_isConfig == 0)
    {
      return false;
    }
    return true;
  }
  // ] End Public Methods
}
// ] End Class Policy
