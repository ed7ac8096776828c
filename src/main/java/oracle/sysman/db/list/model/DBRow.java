package oracle.sysman.db.list.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * One database target of the database list: its properties as the summary query returns them,
 * and its member targets (a cluster database's instances, a container's pluggable databases),
 * of which those that the current find matches are visible. Rows are made by guid, possibly
 * before their own row is read, and filled in by setProps.
 */
public class DBRow implements DataObject
{
  /** The key under which VersionComparator sorts rows by version. */
  public static final String PROP_DB_VERSION = "PROP_DBVersion";

  private final DBListTree m_tree;
  private final String m_guid;

  private String m_targetName;
  private String m_targetType;
  private String m_displayName;
  private int m_status;
  private String m_availStatus;
  private String m_version;
  private String m_deploymentType;
  private String m_location;
  private String m_contact;
  private String m_lineOfBusiness;
  private String m_operatingSystem;
  private String m_platform;
  private String m_site;
  private String m_comment;
  private String m_costCenter;
  private String m_csi;
  private String m_department;
  private String m_lifecycleStatus;
  private String m_dataGuardStatus;
  private String m_isShard;
  private String m_cdbStatus;
  private String m_isDedicated;
  private int m_fatalCount;
  private int m_criticalCount;
  private int m_warningCount;
  private int m_avgCompliance;
  private String m_parentGuid;
  private String m_remoteDest;
  private String m_isAppRoot;
  private String m_isAppPdb;
  private String m_appRootName;

  private List<DBRow> m_children = null;
  private List<DBRow> m_visibleChildren = null;

  public DBRow(DBListTree tree, String guid)
  {
    m_tree = tree;
    m_guid = guid;
  }

  /** Fills in the row's properties from its row of the summary query. */
  public void setProps(String targetName,
                       String targetType,
                       String displayName,
                       int status,
                       String availStatus,
                       String version,
                       String deploymentType,
                       String location,
                       String contact,
                       String lineOfBusiness,
                       String operatingSystem,
                       String platform,
                       String site,
                       String comment,
                       String costCenter,
                       String csi,
                       String department,
                       String lifecycleStatus,
                       String dataGuardStatus,
                       String isShard,
                       String cdbStatus,
                       String isDedicated,
                       int fatalCount,
                       int criticalCount,
                       int warningCount,
                       int avgCompliance,
                       String parentGuid,
                       String remoteDest,
                       String isAppRoot,
                       String isAppPdb,
                       String appRootName)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_displayName = displayName;
    m_status = status;
    m_availStatus = availStatus;
    m_version = version;
    m_deploymentType = deploymentType;
    m_location = location;
    m_contact = contact;
    m_lineOfBusiness = lineOfBusiness;
    m_operatingSystem = operatingSystem;
    m_platform = platform;
    m_site = site;
    m_comment = comment;
    m_costCenter = costCenter;
    m_csi = csi;
    m_department = department;
    m_lifecycleStatus = lifecycleStatus;
    m_dataGuardStatus = dataGuardStatus;
    m_isShard = isShard;
    m_cdbStatus = cdbStatus;
    m_isDedicated = isDedicated;
    m_fatalCount = fatalCount;
    m_criticalCount = criticalCount;
    m_warningCount = warningCount;
    m_avgCompliance = avgCompliance;
    m_parentGuid = parentGuid;
    m_remoteDest = remoteDest;
    m_isAppRoot = isAppRoot;
    m_isAppPdb = isAppPdb;
    m_appRootName = appRootName;
  }

  public void addChild(DBRow child)
  {
    if (null == m_children)
    {
      m_children = new ArrayList<DBRow>();
    }
    m_children.add(child);
  }

  public String getGuid()
  {
    return m_guid;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getAvailStatus()
  {
    return m_availStatus;
  }

  public String getVersion()
  {
    return m_version;
  }

  public String getVersionStr()
  {
    return m_version;
  }

  public String getDeploymentType()
  {
    return m_deploymentType;
  }

  public String getLocation()
  {
    return m_location;
  }

  public String getContact()
  {
    return m_contact;
  }

  public String getLineOfBusiness()
  {
    return m_lineOfBusiness;
  }

  public String getOperatingSystem()
  {
    return m_operatingSystem;
  }

  public String getPlatform()
  {
    return m_platform;
  }

  public String getSite()
  {
    return m_site;
  }

  public String getComment()
  {
    return m_comment;
  }

  public String getCostCenter()
  {
    return m_costCenter;
  }

  public String getCsi()
  {
    return m_csi;
  }

  public String getDepartment()
  {
    return m_department;
  }

  public String getLifecycleStatus()
  {
    return m_lifecycleStatus;
  }

  public String getDataGuardStatus()
  {
    return m_dataGuardStatus;
  }

  public String getIsShard()
  {
    return m_isShard;
  }

  public String getCdbStatus()
  {
    return m_cdbStatus;
  }

  public String getIsDedicated()
  {
    return m_isDedicated;
  }

  public int getFatalCount()
  {
    return m_fatalCount;
  }

  public int getCriticalCount()
  {
    return m_criticalCount;
  }

  public int getWarningCount()
  {
    return m_warningCount;
  }

  public int getAvgCompliance()
  {
    return m_avgCompliance;
  }

  public String getParentGuid()
  {
    return m_parentGuid;
  }

  public String getRemoteDest()
  {
    return m_remoteDest;
  }

  public String getIsAppRoot()
  {
    return m_isAppRoot;
  }

  public String getIsAppPdb()
  {
    return m_isAppPdb;
  }

  public String getAppRootName()
  {
    return m_appRootName;
  }

  /** The member rows that the current find leaves visible. */
  public List<DBRow> getChildren()
  {
    return m_visibleChildren;
  }

  /**
   * True when the database sends its backups to one of the recovery appliances that the list
   * holds (its remote destination is one of their connect strings).
   */
  public boolean isRecoveryApplianceProtected()
  {
    return m_remoteDest != null && m_tree.getRecoveryApplianceEZConnectStrings().contains(m_remoteDest);
  }

  /** The version for the version comparator; null for other keys. */
  public Object selectValue(RenderingContext context, Object select)
  {
    return PROP_DB_VERSION.equals(select) ? m_version : null;
  }

  /** The EZ Connect string host:port/service of a recovery appliance's backup service. */
  public static String getEZConnectString(String host, String port, String service)
  {
    return host + ":" + port + "/" + service;
  }

  /**
   * The matcher of a find: the row whose property named by the drop-down (DBListModel's NAME,
   * TYPE, VERSION, ...) contains the text, ignoring case in the locale.
   */
  public static DBRowMatcher getFindMatcher(final Locale locale, final String findDrop, String findText)
  {
    final String text = findText.toLowerCase(locale);
    return new DBRowMatcher()
    {
      public boolean matches(DBRow row)
      {
        String value = row.getFindValue(findDrop);
        return value != null && value.toLowerCase(locale).contains(text);
      }
    };
  }

  private String getFindValue(String findDrop)
  {
    Map<String, String> values = new HashMap<String, String>();
    values.put(DBListModel.NAME, m_displayName != null ? m_displayName : m_targetName);
    values.put(DBListModel.TYPE, m_targetType);
    values.put(DBListModel.VERSION, m_version);
    values.put(DBListModel.DEPLOYMENT_TYPE, m_deploymentType);
    values.put(DBListModel.LOCATION, m_location);
    values.put(DBListModel.CONTACT, m_contact);
    values.put(DBListModel.LINEOFBUSINESS, m_lineOfBusiness);
    values.put(DBListModel.OS, m_operatingSystem);
    values.put(DBListModel.PLATFORM, m_platform);
    values.put(DBListModel.SITE, m_site);
    values.put(DBListModel.COMMENT, m_comment);
    values.put(DBListModel.CSI, m_csi);
    values.put(DBListModel.COSTCENTER, m_costCenter);
    values.put(DBListModel.DEPARTMENT, m_department);
    values.put(DBListModel.LIFECYCLESTATUS, m_lifecycleStatus);
    values.put(DBListModel.ISDEDICATED, m_isDedicated);
    return values.get(findDrop);
  }

  /**
   * The rows of the list that stay visible under the tree's current find: a row that matches
   * or has a visible member; without a find, all. Each row's visible members are set on the
   * way.
   */
  public static List<DBRow> visibleRows(DBListTree tree, List<DBRow> rows)
  {
    List<DBRow> visible = new ArrayList<DBRow>();
    if (rows == null)
      return visible;
    DBRowMatcher matcher = tree.getRowMatcher();
    for (DBRow row : rows)
    {
      row.m_visibleChildren = visibleRows(tree, row.m_children);
      if (matcher == null || matcher.matches(row) || !row.m_visibleChildren.isEmpty())
        visible.add(row);
    }
    return visible;
  }
}
