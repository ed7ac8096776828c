/*
 * Holds one database's allocations across eight levels, together with the limit, role and flash
 * settings it inherits, and renders them as directive text. The text depends on the storage
 * configuration passed in and on the capabilities of the shared IormPerfBean. Copy, equality and
 * per-level reads work over the same eight-slot array.
 */
package oracle.sysman.db.exadata.model.admin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.xa.common.TextUtil;

/**
 * This class represents the directive for each database component.
 *
 */
public class PercentageDbPlanDirective extends DbPlanDirective
{
  /**
   * Slot i holds the allocation text for level i+1; an empty string means no allocation at that
   * level.
   */
  String[] m_levelAlloc = {"", "", "", "", "", "", "", ""};
  
  /**
   * Makes a copy of current DbPlan Directive instance to the destination DB Plan Directive instance.
   *
   * @param   dest Destination PercentageDbPlanDirective object; must not be null
   */
  public void copy(DbPlanDirective dest)
  {
    // dest must be a PercentageDbPlanDirective, or the cast below throws ClassCastException.
    dest.setDbName(m_dbName);
    dest.setDiskUtilLimit(m_diskUtilLimit);
    dest.setRole(m_role);    
    dest.setFlashCacheVal(m_flashCache);
    dest.setFlashLogVal(m_flashLog);
    dest.setFcUsageMinLimit(m_fcUsageMinLimit);
    dest.setFcUsageSoftLimit(m_fcUsageSoftLimit);
    dest.setFcUsageFixedLimit(m_fcUsageFixedLimit);

    // Values are written into dest's existing array, so both arrays must have at least eight
    // slots; the two arrays stay separate.
    for (int ii = 0; ii < 8; ii++)
      ((PercentageDbPlanDirective)dest).getLevelAlloc()[ii] = m_levelAlloc[ii];
  }

  /**
   * Returns the PercentageDbPlanDirective in the form
   * (name=X[,level=l,allocation=a][,limit=l][,role=r][,flashLog=[on | off | value]][,flashCache=[on | off | value]])
   * followed by a (name=X,level=l,allocation=a) entry for each further level.
   * @return String , the directive string.
   */
  public String toString(IormPerfUtil.StorageTypes configuredStorage)
  {
    // The bean may be null; the flash branch below sends a null bean to the first arm, so the
    // later isFlashLogDisplay call only runs on a non-null bean.
    IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
    Map<Integer, String> levelAlloc = new HashMap<Integer, String>(0);
    if (m_levelAlloc != null)
    {
      for (int ii = 0; ii < 8; ii++)
      {
        // A level is kept only if its text is all digits within 0..100, keyed by level number. For
        // example, "50" in slot 0 becomes level 1=50, while "150", "-5" and "abc" are skipped.
        if (!TextUtil.isNullOrEmpty(m_levelAlloc[ii]) &&
            m_levelAlloc[ii].matches("[0-9]+") && (Integer.parseInt(m_levelAlloc[ii]) >= 0) && (Integer.parseInt(m_levelAlloc[ii]) <= 100))
          levelAlloc.put(ii+1, m_levelAlloc[ii]);
      }
    }
    Iterator it = levelAlloc.entrySet().iterator();
    StringBuffer directive = new StringBuffer();
    directive.append("(");

    // Without a database name no directive is produced and the result is "".
    if (!TextUtil.isNullOrEmpty(m_dbName))
    {
      directive.append("name"+"="+m_dbName);
      Map.Entry entry = null;
      // Only the first entry the iterator yields joins the main tuple; the loop at the end emits
      // the rest.
      if (it.hasNext())
      {
        entry = (Map.Entry)it.next();
        directive.append(","+"level"+"="+entry.getKey()+","+"allocation"+"="+entry.getValue());
      }
      // The limit is emitted only when it is all digits.
      if (!TextUtil.isNullOrEmpty(m_diskUtilLimit) && (m_diskUtilLimit.matches("[0-9]+"))) 
        directive.append(","+"limit"+"="+m_diskUtilLimit);
      if (!TextUtil.isNullOrEmpty(m_role))
        directive.append(","+"role"+"="+m_role);
      
      // Flash settings appear only for these two storage configurations.
      if (IormPerfUtil.StorageTypes.CONF_HARD_FLASH_DRIVES.equals(configuredStorage) ||
          IormPerfUtil.StorageTypes.CONF_FLASH_DRIVE_ONLY.equals(configuredStorage))
      {
        // A null bean, flash-drive resource management, or hard-drive-only storage selects the
        // flash cache min and limit form, with an M suffix. For example, "100" becomes
        // flashCacheMin=100M.
        if (iormPerfBean == null || iormPerfBean.isFDResourceMgmtSupport() || iormPerfBean.isHardDriveOnly())
        {
          if (!TextUtil.isNullOrEmpty(m_fcUsageMinLimit))
            directive.append(","+"flashCacheMin" +"="+m_fcUsageMinLimit + "M");
          if (!TextUtil.isNullOrEmpty(m_fcUsageSoftLimit))
            directive.append(","+"flashCacheLimit"+"="+m_fcUsageSoftLimit + "M");
        }
        else
        {
          // Otherwise flashLog defaults to on when empty, and flashCache is written only when the
          // bean allows flash log display.
          if (TextUtil.isNullOrEmpty(m_flashLog))
             directive.append(","+ "flashLog"+"="+"on");
          else if (!TextUtil.isNullOrEmpty(m_flashLog))
            directive.append(","+"flashLog"+"="+m_flashLog);

          if (iormPerfBean.isFlashLogDisplay())
          {
            if (TextUtil.isNullOrEmpty(m_flashCache))
              directive.append(","+"flashCache"+"="+"on");
            else if (!TextUtil.isNullOrEmpty(m_flashCache))
              directive.append(","+"flashCache"+"="+m_flashCache);
          }
        }

        // The fixed size is appended for either branch above whenever the bean supports it.
        if ((iormPerfBean != null) && (iormPerfBean.isFcResourceMgmtFixedLimitSupport()))
          if (!TextUtil.isNullOrEmpty(m_fcUsageFixedLimit)) 
            directive.append(","+ "flashCacheSize" + "="+m_fcUsageFixedLimit + "M");
      }

      directive.append(")");
             
      // For example, name DB1 with allocations 50 at level 1 and 30 at level 3, limit 40 and no
      // flash config gives
      // "(name=DB1,level=1,allocation=50,limit=40),(name=DB1,level=3,allocation=30)" when level 1
      // comes out first.
      while (it.hasNext())
      {
        entry = (Map.Entry)it.next();
        directive.append(",(");
        directive.append("name"+"="+m_dbName);
        directive.append(","+"level"+"="+entry.getKey()+","+"allocation"+"="+entry.getValue());
        directive.append(")");
      }
      
      if ("()".equals(directive.toString()))
        return "";

      return directive.toString();
    }
    else
    {
      return "";    
    }
  }
  /**
   * The name and directive type compare ignoring case, the level arrays compare element by
   * element, and the other fields compare exactly. This side's fields must be non-null, or a
   * NullPointerException is thrown.
   */
  public boolean equals(DbPlanDirective obj)
  {
    if (!(obj instanceof PercentageDbPlanDirective))
      return false;

    if (m_dbName.equalsIgnoreCase(obj.getDbName()) && 
        Arrays.equals(m_levelAlloc, ((PercentageDbPlanDirective)obj).getLevelAlloc()) &&
        (m_diskUtilLimit.equals(obj.getDiskUtilLimit())) && 
        m_flashCache.equals(obj.getFlashCacheVal()) &&
        m_flashLog.equals(obj.getFlashLogVal()) &&
        m_role.equals(obj.getRole()) &&
        m_fcUsageMinLimit.equals(obj.getFcUsageMinLimit()) &&
        m_fcUsageSoftLimit.equals(obj.getFcUsageSoftLimit()) &&
        m_fcUsageFixedLimit.equals(obj.getFcUsageFixedLimit()) &&
        getRawDirectiveType().equalsIgnoreCase(obj.getRawDirectiveType()))
      return true;

    return false;
  }

  /**
   * Returns -1 for an index outside 0..7, 0 for an empty slot, and the parsed number for a digit
   * string; any other text gives -1.
   */
  public int getDbLevelAllocVal(int index)
  {
    if (index < 0 || index > 7)
      return -1;

    if (m_levelAlloc != null)
    {
      String val = m_levelAlloc[index];
      if (TextUtil.isNullOrEmpty(val))
        return 0;
      if (val.matches("[0-9]+"))
        return (Integer.parseInt(val));
    }
    
    return -1;
  }

  /**
   * Keeps the caller's array itself. toString and copy read eight slots, so the array needs at
   * least eight elements.
   */
  public void setLevelAlloc(String[] levelAlloc)
  {
    m_levelAlloc = levelAlloc;
  }

  public String[] getLevelAlloc()
  {
    return m_levelAlloc;
  }
}
