/*
 * Builds the target-type choice list for the console overview and tracks which entry is selected.
 * initializeData runs after construction and again on reset. It queries per-type counts, leaves
 * out group types, and sorts the remaining labels with a locale collator. It then puts an
 * all-targets entry at the top, placed after a "select_target" entry on large sites. The selection
 * in m_type uses the entries' "value" strings, and an empty value means all targets.
 */
package oracle.sysman.core.uifwk.model.console;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OverviewModel implements RefreshListener
{

  /**
   * Each map holds a "value" key (type name, "" for all targets, or "select_target") and a "label"
   * key shown to the user.
   */
  private List<Map<String, String>> m_typesList;
  private String                m_type = "";
  private ResourceBundle m_rsc = null;
  /**
   * Sum of the counts of non-group types only, shown inside the all-targets label.
   */
  private int  targetCount;  
 
  private static final String EXTRALARGE_SITE_EMCTL_PROPERTY = "oracle.sysman.core.uifwk.extraLargeSiteEnabled";
  private Logger m_log = Logger.getLogger(OverviewModel.class);


  /**
   * Replaces the list with a new one and resets the count and the selection, so a reset discards
   * any type the user chose. On SQLException the list keeps the rows added so far and gets no
   * all-targets entry.
   */
  @PostConstruct
  public void initializeData()
  {
    targetCount=0;    
    m_type = getLargeSiteEnabled() ? "select_target" : "";

    // Enabled only when the property is exactly "true" in lower case; a missing property defaults
    // to "false".
    boolean enableParallelHint = Boolean.TRUE.toString().equals(
      ConfigManager.getInstance().getProperty(ConsoleSql.OMS_PARALLEL_HINT_PROP, Boolean.FALSE.toString()));

    m_rsc = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                              "oracle.sysman.core.uifwk.model.CoreUifwkUiModelMsg");


    m_typesList = new ArrayList<Map<String,String>>();

    PreparedStatement stmt = null;
    Connection connection = null;
    ResultSet targetTypesCur = null;

    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      String query = ConsoleSql.TARGET_TYPE_QUERY;
      query = query.replace(ConsoleSql.HINT_TAG, enableParallelHint ? ConsoleSql.PARALLEL_HINT : "" );
      stmt = connection.prepareStatement(query);
      stmt.clearParameters();
      stmt.setFetchSize(50);

      targetTypesCur = stmt.executeQuery();
      // Column positions are resolved by name once, so reordering the SELECT list needs no change
      // here.
      int targetTypeIdx = targetTypesCur.findColumn("target_type");
      int typeDisplayNameIdx = targetTypesCur.findColumn("type_display_name");
      int isGroupIdx = targetTypesCur.findColumn("is_group");
      int countIdx = targetTypesCur.findColumn("count");
      
      while (targetTypesCur != null && targetTypesCur.next())
      {
        String targetType = targetTypesCur.getString(targetTypeIdx);
        String typeDisplayName = targetTypesCur.getString(typeDisplayNameIdx);
        int isGroup = targetTypesCur.getInt(isGroupIdx);
        int count = targetTypesCur.getInt(countIdx);
        
        // Label precedence is the localized type label, then the database display name, then the
        // raw type name when the display name is null or blank.
        String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        if(localizedDisplayName != null)
        {
          typeDisplayName = localizedDisplayName;
        }
        else if(typeDisplayName == null || typeDisplayName.trim().length() == 0)
        {
          typeDisplayName = targetType;
        }



        // Group types are left out of both the list and the total.
        if (isGroup == 0)
        {
          Map<String, String> targetTypeEntry = new HashMap<String, String>();
          targetTypeEntry.put("value", targetType);

          // The resource pattern receives the display name as argument 0 and the count as argument
          // 1.
          String label = MessageFormat.format(
            m_rsc.getString("OVERVIEW_TARGET_LABEL"), 
            typeDisplayName,
            Integer.valueOf(count));
            
          targetTypeEntry.put("label", label);
          m_typesList.add(targetTypeEntry);
          targetCount+=count;
        }
      }
      // Sorting by label happens before the fixed entries are inserted, so those stay at the top.
      Collections.sort(this.m_typesList, new TargetTypeSort());

      if (getLargeSiteEnabled()) 
      {
        Map<String, String> targetTypeEntry = new HashMap<String, String>();
        targetTypeEntry.put("value", "select_target");
        String label = m_rsc.getString("SELECT_TARGET");
        targetTypeEntry.put("label", label);
        m_typesList.add(0, targetTypeEntry);   
      } 

      Map<String, String> targetTypeEntry = new HashMap<String, String>();        
      targetTypeEntry.put("value", "");
      
      String label_alltarget = MessageFormat.format(
        m_rsc.getString("ALL_TARGETS_LABEL"), 
        Integer.valueOf(targetCount));            
      targetTypeEntry.put("label", label_alltarget);
      
      // On a large site the order becomes [select_target, all targets, sorted types…]; otherwise
      // the all-targets entry is first.
      if (getLargeSiteEnabled())
        m_typesList.add(1, targetTypeEntry);
      else
        m_typesList.add(0, targetTypeEntry);
    }
    catch (SQLException e)
    {

        // Logged at fine level only; callers get no exception and see whatever list was built.
        m_log.fine("Error fetching valid target types. ", e);

    } 
    finally 
    {
      JDBCUtil.close(connection, stmt, targetTypesCur);
    }
  }

  // Return the type/options.
  public List<Map<String, String>> getTypesList() 
  {
    return m_typesList;
  }

  public void setType(String m_type)
  {
    this.m_type = m_type;
  }

  public String getType()
  {
    return m_type;
  }

  /**
   * A null or empty selection counts as all targets.
   */
  public boolean isAllTargetType()
  {
    if (getType() == null || getType().length() == 0)
      return true;
    
    return false;
  }
  
  /**
   * Returns the stored label, count included, for the selected value. It falls back to the raw
   * value when no entry matches, for example after a failed load. Null or empty gives the generic
   * all-targets text.
   */
  public String getTypeDisplayLabel()
  {
    //handle the overview Search
    if (m_type != null && m_type.length() != 0)
    {    
      for (Map<String, String> type: m_typesList)
      {
        // Safe to call on every entry because each map built above has a non-null "value".
        if (type.get("value").equals(m_type)) 
        {
          return type.get("label");
        }
      }

      return m_type;
    }
    
    return m_rsc.getString("SR_ALL_TARGETS");    
  }

  public void reset()
  {  
    initializeData();
  }

  public int getTargetCount()
  {
    return targetCount;
  }

  /**
   * Builds a Collator for the client locale on each comparison, so label order follows that
   * locale's rules rather than plain character codes.
   */
  private class TargetTypeSort implements Comparator<Map<String, String>>
  {
    public int compare(Map<String, String> map, Map<String, String> map1) 
    {
      Collator col = Collator.getInstance(NLSUtil.getClientLocale());
      return col.compare(map.get("label"), map1.get("label"));
    }
  }

  /**
   * Boolean.parseBoolean is case-insensitive and gives false for a missing property. The property
   * is read again on each call, and initializeData calls this several times.
   */
  public boolean getLargeSiteEnabled()
  {
    ConfigManager cm = ConfigManager.getInstance();
    if(cm == null)
    {
      return false;
    }
    Boolean enabled = Boolean.parseBoolean(cm.getProperty(EXTRALARGE_SITE_EMCTL_PROPERTY));
    return enabled;
  }
}
