/*
 * Sorts the column descriptors returned by SystemUtil.getSystemColumnInfo for a system's selected
 * member targets into groups that a column picker can read. init gives each column a display
 * label. It then files the column as a common property, under its member target type in a bucket
 * map, or both, and indexes each filed column by its column key. The getters hand out the live
 * lists and maps, so they reflect data only after init has run, and each later init empties them
 * first. The selected target type is held separately and reads as GENERIC until it is set.
 */
package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.target.grps.GroupColumnInfo;

public class SysMembersColumnModel extends EMObject
{

  public static String BEAN_NAME = "model_system_add_members_column";

  private List<GroupColumnInfo> m_systemMemberColumns = new ArrayList<GroupColumnInfo>();
  private List<GroupColumnInfo> m_allMemberColumns    = new ArrayList<GroupColumnInfo>();

  /**
   * Columns shown for every member: type 2 columns that have no member target type, and all type 3
   * columns.
   */
  private List<GroupColumnInfo> m_commonProps = new ArrayList<GroupColumnInfo>();

  private String                m_selectedTargetType;

  /**
   * Maps each member target type to the list of that type's columns. A key can map to an empty
   * list when only type 1 columns of that member type were seen.
   */
  Map                           m_targetTypeBucket    = new HashMap();
  /**
   * Maps column key to column for every column that init filed into m_commonProps or a bucket;
   * when a key repeats, the last column wins.
   */
  Map<String, GroupColumnInfo>  m_allGroupsColumns    = new HashMap<String, GroupColumnInfo>();

  public SysMembersColumnModel()
  {
    super();
  }

  public String getSelectedTargetType()
  {
    // Falls back to GENERIC so callers never receive null.
    return m_selectedTargetType == null ? "GENERIC" : m_selectedTargetType;
  }

  public void setSelectedTargetType(String tgtType)
  {
    m_selectedTargetType = tgtType;
  }

  public List<GroupColumnInfo> getSystemMemberColumns()
  {
    return m_systemMemberColumns;
  }
 
  /**
   * Rebuilds every grouping from the database for the given system type and selected targets. A
   * SQLException from the lookup propagates after the groupings have already been cleared.
   */
  public void init(Connection conn, String targetType, List<TargetSelectorTarget> selectedTargets) throws SQLException 
  {
      if(m_allMemberColumns != null)
      {
        // Clearing the previous list also empties it for any caller still holding the reference
        // from getAllMemberColumns.
        m_allMemberColumns.clear();
      }
      
      m_allGroupsColumns.clear();
      m_commonProps.clear();
      
      m_allMemberColumns = SystemUtil.getSystemColumnInfo(conn, targetType, selectedTargets);
      
      
      if(m_targetTypeBucket != null)
      {  
        m_targetTypeBucket.clear();
      }

    // A null result from the lookup leaves every grouping empty.
    if(m_allMemberColumns != null){
        for(GroupColumnInfo gc  : m_allMemberColumns){
          if(gc != null){
            String displayLabel = gc.getMetricDisplayLabel();
            String metricName = gc.getMetricName();
            String metricDisplayName = null;
            metricDisplayName = TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(), gc.getMemberTgtType(), gc.getMetricLabel(), gc.getMetricLabelNlsId());

            // The label falls back from the metric display label to the property display name,
            // then to the property name.
            if(displayLabel == null)
              displayLabel = gc.getPropertyDisplayName();
            if(displayLabel == null)
              displayLabel = gc.getPropertyName();
            // Member-specific columns get a prefix. For example, localized type Host, metric label
            // CPU and label Load give (Host) CPU :Load. Without a localized metric label, the raw
            // metric name is used in its place.
            if(gc.getMemberTgtType() != null) {
              displayLabel = (metricDisplayName != null? metricDisplayName + " :" + displayLabel : (metricName != null? metricName+ " :"+displayLabel : displayLabel));
              displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(gc.getMemberTgtType()) + ") " + displayLabel;
            }
            gc.setDisplayLabel(displayLabel);
            // Type 2 columns without a member type, and every type 3 column, go to the common
            // list. Any other column only ensures that a bucket exists for its member type.
            if(gc.getMemberTgtType() == null && 2 == gc.getColumnType()) {
              m_commonProps.add(gc);
              m_allGroupsColumns.put(gc.getColumnKey(), gc);
            }
            else if(3 == gc.getColumnType()) {
              m_commonProps.add(gc);
              m_allGroupsColumns.put(gc.getColumnKey(), gc);
            }
            else if(m_targetTypeBucket.get(gc.getMemberTgtType()) == null){
              m_targetTypeBucket.put(gc.getMemberTgtType(), new ArrayList<GroupColumnInfo>());
            }
            // This check runs whatever the branch above chose: any column that has a member type
            // and is not type 1 joins its type's bucket. So a type 3 column with a member type
            // lands both in m_commonProps and in a bucket.
            if(gc.getMemberTgtType() != null && 1 != gc.getColumnType()){
              addGroupColtoTgtType(m_targetTypeBucket, gc);
              m_allGroupsColumns.put(gc.getColumnKey(), gc);
            }
          }
        }
      
    }
  }


  private void addGroupColtoTgtType(Map map, GroupColumnInfo col)
  {
    // Creates the bucket for this column's target type if it does not exist yet.
    List<GroupColumnInfo> l = (List<GroupColumnInfo>)map.get(col.getMemberTgtType());
    if(l == null) {
      l = new ArrayList<GroupColumnInfo>();
      map.put(col.getMemberTgtType(), l);
    }
    l.add(col);
  }

  public Map getTargetTypeBucket()
  {
    return m_targetTypeBucket;
  }

  public List<GroupColumnInfo> getAllMemberColumns()
  {
    return m_allMemberColumns;
  }

  /**
   * Returns the bucket keys in HashMap iteration order, which is unspecified, and includes types
   * whose bucket is empty.
   */
  public List getTargetsTypes()
  {
    {
      List targetTypes = new ArrayList();
      Iterator itu = m_targetTypeBucket.entrySet().iterator();
      while (itu.hasNext())
      {
        Map.Entry pairs = (Map.Entry)itu.next();
        String tgt = (String)pairs.getKey();
        targetTypes.add(tgt);

      }
      return targetTypes;
    }
  }
  
  /**
   * @return the commonProps
   */
  public List<GroupColumnInfo> getCommonProps()
  {
    return m_commonProps;
  }

  /**
   * @return the allGroupsColumns
   */
  public Map<String, GroupColumnInfo> getAllGroupsColumns()
  {
    return m_allGroupsColumns;
  }

  
}
