/*
 * Holds one disk group's storage figures for a database on ASM, together with three SQL statements
 * over ASM and target tables, and turns the figures into chart segments and localized labels. A
 * caller sets usage, others, limit and disk group free through the setters, then calls
 * calculatWidthForCigarChart. That method derives total, free, excess and the overUsed and
 * selfGreed flags, which the hover and display texts read afterwards.
 */
package oracle.sysman.db.homepage.model;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class StorageDetailsBean
{
    /**
     * Bind variables :asm_name and :asm_type select the ASM target and :sid the client. quota_info
     * gathers every file group of each quota group that has a client whose name matches :sid
     * ignoring case, so other clients sharing that quota group appear too. The query joins their
     * usage, the quota limit and the disk group free space, divides each metric value by 1024, and
     * sorts by quota limit, largest first.
     */
    public static final String FLEX_DG_STORAGE_DETAILS_QUERY = "with quota_info as\n" + 
        "(select disk_group diskgroup, quota_group quotagroup, file_group filegroup, client_type, client_name\n" + 
        "from cm$mgmt_asm_filegroup_ecm \n" + 
        "where quota_group in (\n" + 
        "select  quota_group quotagroup\n" + 
        " from cm$mgmt_asm_filegroup_ecm\n" + 
        " where cm_target_name = :asm_name\n" + 
        " and cm_target_type = :asm_type\n" + 
        " and upper(client_name) = upper(:sid) )),\n" + 
        "quoata_limit as\n" + 
        "(\n" + 
        "select key_part_1 quotagroup, key_part_2 diskgroup, value limit\n" + 
        "from gc_metric_latest\n" + 
        "where entity_name = :asm_name\n" + 
        "and entity_type = :asm_type\n" + 
        "and metric_group_name = 'QuotaGroup_Usage'\n" + 
        "and metric_column_name = 'quota_limit_mb'\n" + 
        "),\n" + 
        "usage_info as\n" + 
        "(select key_Part_1 filegroup, key_part_2 diskgroup, value usage\n" + 
        "from gc_metric_latest\n" + 
        "where entity_name = :asm_name\n" + 
        "and entity_type = :asm_type\n" + 
        "and metric_group_name = 'FileGroup_Usage'),\n" + 
        "dg_info as ( select key_part_1 diskgroup,value/1024 free_mb from gc_metric_latest where entity_name = :asm_name and entity_type = :asm_type and metric_group_name='DiskGroup_Usage' and metric_column_name='free_mb' ) select q.diskgroup, q.quotagroup, q.filegroup, q.client_type, q.client_name, f.usage/1024, ql.limit/1024 quotalimit, d.free_mb\n" + 
        "from quota_info q, usage_info f,quoata_limit ql, dg_info d\n" + 
        "where f.diskgroup = d.diskgroup\n" + 
        "and q.diskgroup = d.diskgroup\n" + 
        "and f.diskgroup =q.diskgroup\n" + 
        "and f.filegroup = q.filegroup\n" + 
        "and ql.diskgroup = q.diskgroup\n" + 
        "and ql.quotagroup = q.quotagroup ORDER BY quotalimit DESC ";

    /**
     * Returns one row per client and disk group, with usage divided by 1024 three times and the
     * disk group total size. Disk groups whose redundancy is FLEX or EXTEND are excluded, and rows
     * are sorted by total size, largest first.
     */
    public static final String NONFLEX_DG_STORAGE_DETAILS_QUERY =
                                                                                                        "with database_usage as\n" +
                                                                                                        "(select key_part_1 diskgroup, key_part_2 client_name, value usage \n" +
                                                                                                        "from gc_metric_latest\n" +
                                                                                                        "where  entity_name = :asm_name\n" +
                                                                                                        "and entity_type = :asm_type\n" +
                                                                                                        "and metric_group_name = 'Database_DiskGroup_Usage'),\n" +
                                                                                                        "diskgroup_info as\n" +
                                                                                                        "(\n" +
                                                                                                        "select disk_group diskgroup,redundancy, total_size from cm$mgmt_asm_diskgroup_ecm WHERE cm_target_name = :asm_name "+
                                                                                                        " and cm_target_type = :asm_type \n" +
                                                                                                        ")\n" +
                                                                                                        "select dbu.client_name, dgu.diskgroup, dbu.usage/1024/1024/1024, dgu.total_size \n" +
                                                                                                        "from database_usage dbu, diskgroup_info dgu\n" +
                                                                                                        "where dbu.diskgroup = dgu.diskgroup\n" +
                                                                                                        "and dgu.redundancy not in ('FLEX','EXTEND') ORDER BY dgu.total_size DESC ";
    /**
     * Returns the DBName property, upper-cased, for the target given by the bind variables :name
     * and :type.
     */
    public static final String DB_SID_QUERY = "select upper(property_value) from mgmt_target_properties p,mgmt_targets t where t.target_name = :name and t.target_type = :type and p.target_guid = t.target_guid and p.property_name = 'DBName'";
    String dg;
    String fg;
    String qg;

    /**
     * Boxed values start at zero, so the arithmetic below can unbox them before any setter runs;
     * excess is a primitive.
     */
    Float usage = 0.0F;
    Float free = 0.0F;
    Float others = 0.0F;
    Float total = 0.0F;
    Float limit = 0.0F;
    Float dgFree = 0.0F;
    float excess = 0.0F;
    String asmName;
    String asmType;
    boolean flexDg;
    /**
     * calculatWidthForCigarChart sets overUsed in every case but sets selfGreed only when the
     * limit is exceeded, so otherwise selfGreed keeps its earlier value.
     */
    boolean overUsed;
    boolean selfGreed;
    /**
     * Formats with US conventions and at most two fraction digits, so 1234.567 becomes 1,234.57
     * whatever the client locale; only the message patterns are localized.
     */
    NumberFormat df = null;

    public StorageDetailsBean()
    {
        df = NumberFormat.getInstance(Locale.US);
        df.setMaximumFractionDigits(2);
    }

  public void setOverUsed(boolean overUsed)
  {
    this.overUsed = overUsed;
  }

  public boolean isOverUsed()
  {
    return overUsed;
  }

  public void setSelfGreed(boolean selfGreed)
  {
    this.selfGreed = selfGreed;
  }

  public boolean isSelfGreed()
  {
    return selfGreed;
  }

  public void setFlexDg(boolean flexDg)
  {
    this.flexDg = flexDg;
  }

  public boolean isFlexDg()
  {
    return flexDg;
  }

    /**
     * A limit of zero means no limit is set, and only the combined usage is shown. Otherwise both
     * figures are passed, e.g. usage 3, others 2 and limit 10 give 5 and 10 to the limit pattern.
     */
    public String getDisplayText()
    {
        if (this.limit.floatValue() == 0)// it means not set limit
        {
            return MessageFormat.format(getUiBundle().getString("DB_STG_DETAILS_UL_TXT"), new Object[]
                { df.format(usage + others) });
        }
        else
        {
                return MessageFormat.format(getUiBundle().getString("DB_STG_DETAILS_LIMIT_TXT"), new Object[]
                    { df.format(usage + others), df.format(limit) });
        }
    }

    public String getUsageHoverText()
    {
        return getSizeDisplay(usage);
    }

    public String getOthersHoverText()
    {
        return getSizeDisplay(others);
    }

    public String getFreeHoverText()
    {
        return getSizeDisplay(free);
    }

    public String getExcessHoverText()
    {
        return getSizeDisplay(excess);
    }

    public String getLimitHoverText()
    {
        return getSizeDisplay(limit);
    }

  /**
   * Amount by which usage passes the limit, e.g. usage 12 and limit 10 give 2; the result is
   * negative when usage is under the limit.
   */
  public String getUsageExcessHoverText()
  {
    return getSizeDisplay(usage - limit);
  }

  /**
   * Room left under the limit after this database's usage, e.g. limit 10 and usage 3 give 7.
   */
  public String getOthersSizeWithinLimit()
  {
    return getSizeDisplay(limit - usage);
   }


  /**
   * Every hover text goes through this GB pattern from the ASM UI bundle, with the number
   * formatted by df.
   */
  private String getSizeDisplay(float value)
  {
    return MessageFormat.format(getUiBundle().getString("SIZE_DISPLAY_GB"), new Object[]
                                {
                                df.format(value) });
  }

    public void setDgFree(Float dgFree)
    {
        this.dgFree = dgFree;
    }

    public Float getDgFree()
    {
        return dgFree;
    }

    public void setDg(String dg)
    {
        this.dg = dg;
    }

    public String getDg()
    {
        return dg;
    }

    public void setFg(String fg)
    {
        this.fg = fg;
    }

    public String getFg()
    {
        return fg;
    }

    public void setQg(String qg)
    {
        this.qg = qg;
    }

    public String getQg()
    {
        return qg;
    }

    public void setUsage(Float usage)
    {
        this.usage = usage;
    }

    public Float getUsage()
    {
        return usage;
    }

    public void setFree(Float free)
    {
        this.free = free;
    }

    public Float getFree()
    {
        return free;
    }

    public void setOthers(Float others)
    {
        this.others = others;
    }

    public Float getOthers()
    {
        return others;
    }

    public void setTotal(Float total)
    {
        this.total = total;
    }

    public Float getTotal()
    {
        return total;
    }

    public void setLimit(Float limit)
    {
        this.limit = limit;
    }

    public Float getLimit()
    {
        return limit;
    }

  public void setExcess(float excess)
  {
    this.excess = excess;
  }

  public float getExcess()
  {
    return excess;
  }


   /**
   * Method to get the resource Bundle
   *
   */

    private static ResourceBundle getUiBundle() {
        // Loaded on each call with the current client locale.
        ResourceBundle bundle =
            ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());

        return bundle;
    }

    /**
     * Computes the cigar chart segments.
     * case 1: a limit is set and usage plus others fit within it
     * case 2: a limit is set and usage plus others exceed it; selfGreed is set when usage alone exceeds the limit
     * case 3: no limit is set; the free part is the disk group free space
     */
    public void calculatWidthForCigarChart(){
        // The values computed here replace anything set through setTotal, setFree or setExcess, so
        // call this after the inputs are set and before reading the hover texts.
        if (limit != 0)
        {
            if ((usage + others) <= limit)
            {
                //case 1
                overUsed = false;
                total = limit;
                // Case 1 example: usage 3, others 2 and limit 10 give total 10, free 5 and excess
                // 0.
                free = limit - (usage + others);
                excess = 0;
            }
            else
            {
                //case 2
                overUsed = true;
                // Case 2 example: usage 8, others 4 and limit 10 give total 12, free 0, excess 2
                // and selfGreed false; usage 11 with the same others gives total 15, excess 5 and
                // selfGreed true.
                selfGreed = usage > limit;
                total = usage + others;
                free = 0.0F;
                excess = usage + others - limit;
            }
        }
        else
        {
            //case 3
            overUsed = false;
            // Case 3 example: usage 3, others 2 and dgFree 20 give total 25 and free 20.
            total = usage + others + dgFree;
            free = dgFree;
            excess = 0;
        }
    }
}
