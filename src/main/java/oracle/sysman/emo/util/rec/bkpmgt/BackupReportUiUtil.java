package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * What the backup report pages share: the tabs of a backup's details, the page of the current
 * request, sizes for display, and the recovery appliances and tape targets of a database as the
 * repository associates them.
 */
public class BackupReportUiUtil
{
  private static Logger LOGGER = Logger.getLogger(BackupReportUiUtil.class);

  /** The tabs of a backup's details; BSDETUNIQUE loads the unique backup sets of the outputs. */
  public enum DetailsTabType
  {
    BACKUP_INPUTS,
    BACKUP_OUTPUTS,
    RECOVERY_APPLIANCE,
    END_TO_END_DETAILS,
    BSDETUNIQUE
  }

  private static final String ASSOCIATED_SQL =
    "select assoc_target_name, assoc_target_type from mgmt$target_associations " +
    "where source_target_name = ? and source_target_type = ? and association_type = ?";

  private static final String DOWN_RA_SQL =
    "select a.source_target_name, a.assoc_target_name, a.assoc_target_name, p.property_value " +
    "from mgmt$target_associations a, mgmt$target_properties p " +
    "where a.source_target_type = 'oracle_dblra' and a.assoc_target_type = 'oracle_dblra' " +
    "and a.association_type = 'replicates_to' and p.target_name(+) = a.assoc_target_name " +
    "and p.target_type(+) = a.assoc_target_type and p.property_name(+) = 'DBName'";

  private static final String INPUT_FILE_SQL =
    "select decode(f.file#, 0, '1', '0'), to_char(f.file#), nvl(d.name, 'CONTROLFILE'), " +
    "to_char(f.blocks * f.block_size), to_char(f.completion_time, 'yyyy-mm-dd hh24:mi:ss'), to_char(s.recid) " +
    "from v$backup_datafile f, v$backup_set s, v$datafile d " +
    "where f.set_stamp = s.set_stamp and f.set_count = s.set_count and d.file#(+) = f.file# and s.recid in ({0}) " +
    "union all select '2', '', 'SPFILE', to_char(p.bytes), to_char(p.completion_time, 'yyyy-mm-dd hh24:mi:ss'), to_char(s.recid) " +
    "from v$backup_spfile p, v$backup_set s where p.set_stamp = s.set_stamp and p.set_count = s.set_count and s.recid in ({0}) " +
    "union all select '3', to_char(l.sequence#), to_char(l.thread#), to_char(l.blocks * l.block_size), " +
    "to_char(l.next_time, 'yyyy-mm-dd hh24:mi:ss'), to_char(s.recid) " +
    "from v$backup_redolog l, v$backup_set s where l.set_stamp = s.set_stamp and l.set_count = s.set_count and s.recid in ({0})";

  /** The page of the current faces request: the one its page handler set, else one made for it. */
  public static PageInfo getPageInfo()
  {
    ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ec.getRequest();
    PageInfo pageInfo = (PageInfo) request.getAttribute(PageInfo.class.getName());
    if (pageInfo == null)
    {
      pageInfo = new PageInfo(request.getServletPath(), new HashMap(), request.getParameterMap(),
                              (ServletContext) ec.getContext(), request,
                              (HttpServletResponse) ec.getResponse());
      request.setAttribute(PageInfo.class.getName(), pageInfo);
    }
    return pageInfo;
  }

  /** The icon of a backup's status as the database reports it. */
  public static String getStatus(String status)
  {
    if (status == null)
      return "/images/unknown.png";
    if (status.contains("ERRORS") || status.startsWith("FAILED"))
      return "/images/error.png";
    if (status.contains("WARNINGS"))
      return "/images/warning.png";
    if (status.startsWith("RUNNING"))
      return "/images/running.png";
    if (status.startsWith("COMPLETED"))
      return "/images/success.png";
    return "/images/unknown.png";
  }

  /** A size in kilobytes in its largest unit with the unit's name, e.g. 1536 as "1.50 MB". */
  public static String humanReadableByteCount(double kb)
  {
    return humanReadableByteCount(kb, true);
  }

  /**
   * With humanReadable, a size in kilobytes in its largest unit of at least 1 with the unit's name;
   * else the plain number, as the table sorts and filters it.
   */
  public static String humanReadableByteCount(double kb, boolean humanReadable)
  {
    if (!humanReadable)
      return String.format(Locale.US, "%.2f", kb);
    String[] units = { "KB", "MB", "GB", "TB", "PB" };
    int unit = 0;
    while (Math.abs(kb) >= 1024 && unit < units.length - 1)
    {
      kb = kb / 1024;
      unit++;
    }
    return String.format(Locale.US, "%.2f %s", kb, units[unit]);
  }

  /** A size in bytes in gigabytes. */
  public static String getInGB(String bytes)
  {
    return getInGB(bytes, 1024 * 1024 * 1024L);
  }

  /** A size in units of which divisor make a gigabyte, in gigabytes, e.g. 2048 of 1024 as "2.00". */
  public static String getInGB(String value, long divisor)
  {
    return String.format(Locale.US, "%.2f", Double.parseDouble(value.trim()) / divisor);
  }

  /**
   * A date text that ends in a time zone region (e.g. "... America/New_York") with the region's
   * short name in its place ("... EST"); other texts as they are.
   */
  public static String getShortTZ(String date)
  {
    if (date == null)
      return null;
    int i = date.lastIndexOf(' ');
    String region = date.substring(i + 1);
    if (i < 0 || region.indexOf('/') < 0)
      return date;
    TimeZone zone = TimeZone.getTimeZone(region);
    return date.substring(0, i + 1) + zone.getDisplayName(false, TimeZone.SHORT);
  }

  /** The recovery appliance that the database backs up to: its name and type, or two empty texts. */
  public static String[] getZDLRATargets(EMConnection repConn, String target, String type)
  {
    return getAssociated(repConn, target, type, "backs_up_to");
  }

  /** The recovery appliance that the appliance replicates to: its name and type, or two empty texts. */
  public static String[] getDownZDLRATargets(EMConnection repConn, String target, String type)
  {
    return getAssociated(repConn, target, type, "replicates_to");
  }

  /** The tape target that the database backs up to: its name and type, or two empty texts. */
  public static String[] getTapeTargets(EMConnection repConn, String target, String type)
  {
    return getAssociated(repConn, target, type, "backs_up_to_tape");
  }

  /**
   * Each replication of one recovery appliance to another: the appliance, the replication server,
   * the appliance it replicates to and that appliance's database name.
   */
  public static List<String[]> getAllDownRA(EMConnection repConn)
  {
    try
    {
      return repConn.executeQuery(DOWN_RA_SQL, new String[0], 4);
    }
    catch (Exception e)
    {
      LOGGER.severe("getAllDownRA", e);
    }
    return null;
  }

  /**
   * The files that the backup sets hold: file kind (0 data file, 1 control file, 2 server parameter
   * file, 3 archived log), file number or log sequence, name or thread, size in bytes, time, and
   * the backup set's key.
   */
  public static List<String[]> getInputFileData(BkpMgmtReport bean, List<String> backupSets)
  {
    StringBuilder marks = new StringBuilder();
    for (int i = 0; i < backupSets.size(); i++)
      marks.append(i == 0 ? "?" : ",?");
    List<String> binds = new ArrayList<String>();
    for (int i = 0; i < 3; i++)
      binds.addAll(backupSets);
    try
    {
      return bean.getTargetConnection().executeQuery(INPUT_FILE_SQL.replace("{0}", marks),
                                                     binds.toArray(new String[0]), 6);
    }
    catch (Exception e)
    {
      LOGGER.severe("getInputFileData", e);
    }
    return null;
  }

  private static String[] getAssociated(EMConnection repConn, String target, String type,
                                        String association)
  {
    try
    {
      List rows = repConn.executeQuery(ASSOCIATED_SQL, new String[] { target, type, association }, 2);
      if (rows != null && !rows.isEmpty())
        return (String[]) rows.get(0);
    }
    catch (Exception e)
    {
      LOGGER.severe("getAssociated " + association, e);
    }
    return new String[] { "", "" };
  }
}
