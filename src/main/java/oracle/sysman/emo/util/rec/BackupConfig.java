/*
 * Holds one database's backup settings as plain fields and moves them between three places: the
 * target's v$rman_configuration and parameters, the repository tables, and RMAN CONFIGURE script
 * text. The init and read methods fill fields from a target or repository connection;
 * applyRmanSetting parses each RMAN row. SQL errors there are logged and swallowed, so fields read
 * before the failure stay set and the rest keep their earlier values. The methods that take
 * origConfig compare against an earlier copy, such as one made by clone(), and act only on fields
 * that differ. Write and validate methods return a two-element list of status code and message
 * instead of throwing.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emo.util.EMLogger;

/**
 * The backup settings of a database: the RMAN configuration read from the target
 * (v$rman_configuration), the copy kept in the repository (mgmt_backup_configuration),
 * the recovery area, block change tracking, and the Recovery Appliance settings.
 * RmanObject keeps an original and a current copy and saves the difference.
 */
public class BackupConfig implements Cloneable
{
  /** Format of the backup pieces written to the SBT_TAPE device. */
  public static final String FORMAT = "%U";
  public static final String COMPRESSION_ALGORITHM_LOW = "LOW";

  /**
   * Device name with its single quotes, ready to splice into CONFIGURE commands.
   */
  private static final String SBT = "'SBT_TAPE'";
  /**
   * Target type used by populateDiscoveredAMTargets when the caller passes null.
   */
  private static final String AM_TARGET_TYPE = "oracle_dblra";
  /**
   * Bound as the first parameter of the repository query in initBackupConfiguration, ahead of the
   * target GUID.
   */
  private static final String RA_OVERRIDE_CONN_PROP = "RAOverrideConnectStr";
  /**
   * Group 1 is the text up to the next single quote, so PARMS 'ENV=(X=1)' gives ENV=(X=1).
   */
  private static final Pattern PARMS = Pattern.compile("PARMS\\s+'([^']*)'", Pattern.CASE_INSENSITIVE);
  /**
   * Same capture for a disk channel's FORMAT clause; applyRmanSetting keeps only its directory
   * part.
   */
  private static final Pattern FORMAT_CLAUSE = Pattern.compile("FORMAT\\s+'([^']*)'", Pattern.CASE_INSENSITIVE);
  /**
   * First single-quoted string; used for paths and the compression algorithm and release.
   */
  private static final Pattern QUOTED = Pattern.compile("'([^']*)'");

  private final EMLogger m_logger;

  private long m_dbid;
  private boolean m_autoBackup;
  private String m_diskAutoBackupLoc = "";
  /**
   * Parallelism defaults to 1 until a DEVICE TYPE row or the repository says otherwise; 0 means
   * the device is not enabled in saveBackupConfiguration.
   */
  private int m_diskParallelism = 1;
  private String m_diskLocation = "";
  private String m_diskBackupType = "BACKUPSET";
  private int m_tapeParallelismCount = 1;
  private String m_tapeParms = "";
  private String m_tapeBackupType = "BACKUPSET";
  private int m_tapeDFCopies = 1;
  private int m_tapeALCopies = 1;
  private String m_tapeChannelRate = "";
  private String m_tapeChannelRateUnit = "";
  private String m_pieceSizeUnit = "";
  private String m_maxPieceSize = "";
  private String m_mediaFamilyName = "";
  private String m_osbEncryption = "";
  private String m_osbRWT = "";
  /**
   * Raw lists and the map below are copied by clone(); the remaining fields are primitives or
   * strings.
   */
  private ArrayList m_restrictedDevices = new ArrayList();
  private String m_retentionPolicy = "";
  private String m_recoveryWindow = "";
  private String m_keepType = "none";
  private String m_untilDays = "";
  private boolean m_force;
  private boolean m_noExclude;
  private String m_snapshotControlfile = "";
  private String m_excludedTSList = "";
  private boolean m_useRecoveryArea;
  private String m_recoveryArea = "";
  private boolean m_useOmf;
  private String m_omfLocation = "";
  private boolean m_blockChangeTracking;
  private String m_blockChangeTrackingFile = "";
  private boolean m_oracleBackup;
  private String m_archiveLogPolicy = "";
  private boolean m_archiveLogPolicyDisable;
  private boolean m_archiveLogPolicyForNone;
  private String m_defaultCompressionAlgorithm = "";
  private String m_defaultCompressionRelease = "";
  /**
   * Stays true unless the COMPRESSION ALGORITHM row contains OPTIMIZE FOR LOAD FALSE.
   */
  private boolean m_compressionOptimizeForLoad = true;
  private ArrayList m_compressionAlgorithms = new ArrayList();
  private String m_availMachineTarget = "";
  private String m_vpcUser = "";
  private boolean m_sendRedo;
  private String m_preferredAvMRCConnectStr = "";
  private String m_avmWalletLocation = "";
  private boolean m_hasRecoveryAppliancePriv = true;
  private boolean m_amTargetsDiscovered;
  /**
   * Maps the upper-case hex GUID of a Recovery Appliance's underlying database to the appliance
   * target name, filled by populateDiscoveredAMTargets.
   */
  private Map<String, String> m_amTargetsByRcGuid = new LinkedHashMap<String, String>();
  private boolean m_alternateRaConfiguration;
  /**
   * Count of remote archive destinations, set by readArchiveLogPolicy; 0 when the count query
   * returns no row.
   */
  private int m_remoteDestCount;

  public BackupConfig(EMLogger logger)
  {
    m_logger = logger;
  }

  @Override
  public Object clone()
  {
    try
    {
      // super.clone copies every field shallowly; the three collections are then copied so that
      // list or map edits on one copy do not show in the other.
      BackupConfig copy = (BackupConfig)super.clone();
      copy.m_restrictedDevices = new ArrayList(m_restrictedDevices);
      copy.m_compressionAlgorithms = new ArrayList(m_compressionAlgorithms);
      copy.m_amTargetsByRcGuid = new LinkedHashMap<String, String>(m_amTargetsByRcGuid);
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot be reached, since the class implements Cloneable.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reads the settings saved in the repository for the target.
   *
   * @return true when the repository holds no configuration for the target yet
   */
  public boolean initBackupConfiguration(Connection repConn, String targetGUID)
  {
    // Missing inputs are reported the same way as a target with no saved configuration.
    if (repConn == null || targetGUID == null)
      return true;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(BackupSQLList.initBackupConfigurationAvM);
      stmt.setString(1, RA_OVERRIDE_CONN_PROP);
      stmt.setString(2, targetGUID);
      rs = stmt.executeQuery();
      if (!rs.next())
        return true;
      // Columns are read by position, so the column order of initBackupConfigurationAvM must
      // match; columns 3 and 6 are skipped. Per JDBC, an SQL NULL integer reads as 0.
      m_dbid = rs.getLong(1);
      m_diskAutoBackupLoc = nvl(rs.getString(2));
      m_diskParallelism = rs.getInt(4);
      m_diskLocation = nvl(rs.getString(5));
      m_tapeParallelismCount = rs.getInt(7);
      m_tapeParms = nvl(rs.getString(8));
      m_pieceSizeUnit = nvl(rs.getString(9));
      m_maxPieceSize = nvl(rs.getString(10));
      m_tapeDFCopies = rs.getInt(11);
      m_tapeALCopies = rs.getInt(12);
      m_preferredAvMRCConnectStr = nvl(rs.getString(13));
      return false;
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initBackupConfiguration: " + e);
      // A read error is reported the same way as a missing row.
      return true;
    }
    finally
    {
      close(rs, stmt);
    }
  }

  /**
   * Writes the repository copy of the settings: an insert for a new configuration,
   * else an update.
   *
   * @return ["0", ""] on success, ["1", message] on failure
   */
  public ArrayList saveBackupConfiguration(Connection repConn, boolean newConfig, BackupConfig origConfig, String targetGUID)
  {
    PreparedStatement stmt = null;
    try
    {
      // Insert and update both take the same thirteen binds in the same order, with the target
      // GUID last.
      stmt = repConn.prepareStatement(newConfig ? BackupSQLList.createBackupConfiguration
                                                : BackupSQLList.updateBackupConfiguration);
      stmt.setLong(1, m_dbid);
      stmt.setString(2, m_diskAutoBackupLoc);
      // The enabled flag is derived from parallelism: 0 gives "N", and 2 gives "Y".
      stmt.setString(3, m_diskParallelism > 0 ? "Y" : "N");
      stmt.setInt(4, m_diskParallelism);
      stmt.setString(5, m_diskLocation);
      stmt.setString(6, m_tapeParallelismCount > 0 ? "Y" : "N");
      stmt.setInt(7, m_tapeParallelismCount);
      stmt.setString(8, m_tapeParms);
      stmt.setString(9, m_pieceSizeUnit);
      stmt.setString(10, m_maxPieceSize);
      stmt.setInt(11, m_tapeDFCopies);
      stmt.setInt(12, m_tapeALCopies);
      stmt.setString(13, targetGUID);
      stmt.executeUpdate();
      return result("0", "");
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.saveBackupConfiguration: " + e);
      return result("1", e.getMessage());
    }
    finally
    {
      // No result set here, only the statement to close.
      close(null, stmt);
    }
  }

  /**
   * Reads the RMAN CONFIGURE settings of the target database.
   */
  public void initRmanConfiguration(Connection targetConn)
  {
    if (targetConn == null)
      return;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.createStatement();
      rs = stmt.executeQuery(BackupSQLList.initRmanConfiguration);
      while (rs.next())
        applyRmanSetting(nvl(rs.getString(1)).trim().toUpperCase(), nvl(rs.getString(2)).trim());
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initRmanConfiguration: " + e);
    }
    finally
    {
      close(rs, stmt);
    }
  }

  /** Applies one row of v$rman_configuration. */
  void applyRmanSetting(String name, String value)
  {
    // Keywords are matched in the upper-case copy, while quoted text is taken from the original
    // value.
    String upper = value.toUpperCase();
    // Any row whose value mentions SBT_TAPE is treated as a tape setting, whatever its name.
    boolean tape = upper.contains("SBT_TAPE");
    if (name.equals("CONTROLFILE AUTOBACKUP"))
      m_autoBackup = upper.startsWith("ON");
    else if (name.equals("CONTROLFILE AUTOBACKUP FORMAT"))
    {
      // A tape autobackup format is ignored; only the disk location is kept.
      if (!tape)
        m_diskAutoBackupLoc = quoted(value);
    }
    else if (name.equals("DEVICE TYPE"))
    {
      // For "DISK PARALLELISM 4 BACKUP TYPE TO COMPRESSED BACKUPSET" this yields parallelism 4 and
      // type "COMPRESSED BACKUPSET". A missing PARALLELISM gives 1, and a missing type gives
      // BACKUPSET.
      int parallelism = intAfter(upper, "PARALLELISM", 1);
      // 15 is the length of "BACKUP TYPE TO ", so the substring starts just after it.
      String type = upper.contains("BACKUP TYPE TO ") ? upper.substring(upper.indexOf("BACKUP TYPE TO ") + 15).trim() : "BACKUPSET";
      if (tape)
      {
        m_tapeParallelismCount = parallelism;
        m_tapeBackupType = type;
      }
      else
      {
        m_diskParallelism = parallelism;
        m_diskBackupType = type;
      }
    }
    else if (name.startsWith("CHANNEL"))
    {
      if (tape)
      {
        Matcher m = PARMS.matcher(value);
        if (m.find())
          m_tapeParms = m.group(1);
        // "RATE 200M" gives rate "200" and unit "M"; the unit is "" when no letter follows the
        // number.
        Matcher rate = Pattern.compile("RATE\\s+(\\d+)\\s*([KMG]?)", Pattern.CASE_INSENSITIVE).matcher(value);
        if (rate.find())
        {
          m_tapeChannelRate = rate.group(1);
          m_tapeChannelRateUnit = rate.group(2).toUpperCase();
        }
      }
      else
      {
        Matcher m = FORMAT_CLAUSE.matcher(value);
        if (m.find())
        {
          String format = m.group(1);
          // Keeps the directory of the format: '/u01/bkp/%U' gives /u01/bkp. When the only
          // separator is at index 0, or there is none, the whole format is kept.
          int sep = Math.max(format.lastIndexOf('/'), format.lastIndexOf('\\'));
          m_diskLocation = sep > 0 ? format.substring(0, sep) : format;
        }
      }
      // Checked for disk and tape channel rows alike, so a later row with MAXPIECESIZE overwrites
      // an earlier one.
      Matcher piece = Pattern.compile("MAXPIECESIZE\\s+(\\d+)\\s*([KMG]?)", Pattern.CASE_INSENSITIVE).matcher(value);
      if (piece.find())
      {
        m_maxPieceSize = piece.group(1);
        m_pieceSizeUnit = piece.group(2).toUpperCase();
      }
    }
    else if (name.equals("DATAFILE BACKUP COPIES") && tape)
      m_tapeDFCopies = intAfter(upper, " TO", 1);
    else if (name.equals("ARCHIVELOG BACKUP COPIES") && tape)
      m_tapeALCopies = intAfter(upper, " TO", 1);
    else if (name.equals("RETENTION POLICY"))
    {
      // "TO RECOVERY WINDOW OF 7 DAYS" gives policy "RECOVERY WINDOW" and window "7". "TO
      // REDUNDANCY 2" gives "REDUNDANCY 2". Any other value gives NONE.
      if (upper.contains("RECOVERY WINDOW"))
      {
        m_retentionPolicy = "RECOVERY WINDOW";
        m_recoveryWindow = String.valueOf(intAfter(upper, "WINDOW OF", 0));
      }
      else if (upper.contains("REDUNDANCY"))
        m_retentionPolicy = "REDUNDANCY " + intAfter(upper, "REDUNDANCY", 1);
      else
        m_retentionPolicy = "NONE";
    }
    else if (name.equals("SNAPSHOT CONTROLFILE NAME"))
      m_snapshotControlfile = quoted(value);
    else if (name.equals("EXCLUDE"))
    {
      // FOR TABLESPACE 'USERS', or 'PDB1':'USERS' in a container database: kept as PDB1:USERS
      String ts = value.replaceFirst("(?i)^\\s*FOR\\s+TABLESPACE\\s+", "").replace("'", "").replace("\"", "").trim();
      // Each EXCLUDE row appends to a comma-separated list; getRmanDiffScript splits it again on
      // commas.
      m_excludedTSList = m_excludedTSList.length() == 0 ? ts : m_excludedTSList + "," + ts;
    }
    else if (name.equals("COMPRESSION ALGORITHM"))
    {
      // The first quoted string is the algorithm and the second the release. For example, "'BASIC'
      // AS OF RELEASE 'DEFAULT' OPTIMIZE FOR LOAD TRUE" gives BASIC and DEFAULT.
      Matcher m = QUOTED.matcher(value);
      if (m.find())
        m_defaultCompressionAlgorithm = m.group(1);
      if (m.find())
        m_defaultCompressionRelease = m.group(1);
      m_compressionOptimizeForLoad = !upper.contains("OPTIMIZE FOR LOAD FALSE");
    }
    else if (name.equals("ARCHIVELOG DELETION POLICY"))
      m_archiveLogPolicy = upper.startsWith("TO ") ? value.substring(3).trim() : value;
  }

  /**
   * Returns the CONFIGURE commands that turn the settings of origConfig into these.
   */
  public String getRmanDiffScript(BackupConfig origConfig)
  {
    // Each changed group adds one "CONFIGURE ...;" line in a fixed order; two configs with equal
    // fields give an empty string.
    StringBuffer script = new StringBuffer();
    if (m_autoBackup != origConfig.m_autoBackup)
      configure(script, "CONTROLFILE AUTOBACKUP " + (m_autoBackup ? "ON" : "OFF"));
    if (!m_diskAutoBackupLoc.equals(origConfig.m_diskAutoBackupLoc))
      configure(script, m_diskAutoBackupLoc.length() == 0 ? "CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE TYPE DISK CLEAR"
                : "CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE TYPE DISK TO '" + m_diskAutoBackupLoc + "'");
    if (m_diskParallelism != origConfig.m_diskParallelism || !m_diskBackupType.equals(origConfig.m_diskBackupType))
      configure(script, "DEVICE TYPE DISK PARALLELISM " + m_diskParallelism + " BACKUP TYPE TO " + m_diskBackupType);
    // Example: location /u01/bkp with piece size 2 and unit G gives "CONFIGURE CHANNEL DEVICE TYPE
    // DISK FORMAT '/u01/bkp/%U' MAXPIECESIZE 2 G;". If both are empty the result is CLEAR.
    if (!m_diskLocation.equals(origConfig.m_diskLocation) || !m_maxPieceSize.equals(origConfig.m_maxPieceSize))
      configure(script, m_diskLocation.length() == 0 && m_maxPieceSize.length() == 0 ? "CHANNEL DEVICE TYPE DISK CLEAR"
                : "CHANNEL DEVICE TYPE DISK" + (m_diskLocation.length() > 0 ? " FORMAT '" + getDiskFormat() + "'" : "") + pieceSizeClause());
    if (m_tapeParallelismCount != origConfig.m_tapeParallelismCount || !m_tapeBackupType.equals(origConfig.m_tapeBackupType))
      configure(script, "DEVICE TYPE " + SBT + " PARALLELISM " + m_tapeParallelismCount + " BACKUP TYPE TO " + m_tapeBackupType);
    // Adds the SBT PARMS line, or nothing when PARMS is unchanged.
    script.append(getRmanSaveMMVScript(origConfig));
    if (m_tapeDFCopies != origConfig.m_tapeDFCopies)
      configure(script, "DATAFILE BACKUP COPIES FOR DEVICE TYPE " + SBT + " TO " + m_tapeDFCopies);
    if (m_tapeALCopies != origConfig.m_tapeALCopies)
      configure(script, "ARCHIVELOG BACKUP COPIES FOR DEVICE TYPE " + SBT + " TO " + m_tapeALCopies);
    // "NONE" goes through the second branch as "RETENTION POLICY TO NONE"; an empty policy writes
    // nothing.
    if (!m_retentionPolicy.equals(origConfig.m_retentionPolicy) || !m_recoveryWindow.equals(origConfig.m_recoveryWindow))
    {
      if (m_retentionPolicy.equals("RECOVERY WINDOW"))
        configure(script, "RETENTION POLICY TO RECOVERY WINDOW OF " + m_recoveryWindow + " DAYS");
      else if (m_retentionPolicy.length() > 0)
        configure(script, "RETENTION POLICY TO " + m_retentionPolicy);
    }
    // An emptied snapshot name writes no command.
    if (!m_snapshotControlfile.equals(origConfig.m_snapshotControlfile) && m_snapshotControlfile.length() > 0)
      configure(script, "SNAPSHOT CONTROLFILE NAME TO '" + m_snapshotControlfile + "'");
    if (!m_excludedTSList.equals(origConfig.m_excludedTSList))
    {
      // Exclusions removed from the old list are cleared first, then new ones are added, compared
      // without case. The entry "PDB1:USERS" becomes "EXCLUDE FOR TABLESPACE 'PDB1':'USERS'
      // CLEAR".
      for (String ts : origConfig.m_excludedTSList.split(","))
        if (ts.length() > 0 && !contains(m_excludedTSList, ts))
          configure(script, "EXCLUDE FOR TABLESPACE '" + ts.replace(":", "':'") + "' CLEAR");
      for (String ts : m_excludedTSList.split(","))
        if (ts.length() > 0 && !contains(origConfig.m_excludedTSList, ts))
          configure(script, "EXCLUDE FOR TABLESPACE '" + ts.replace(":", "':'") + "'");
    }
    if (!m_defaultCompressionAlgorithm.equals(origConfig.m_defaultCompressionAlgorithm)
        || !m_defaultCompressionRelease.equals(origConfig.m_defaultCompressionRelease)
        || m_compressionOptimizeForLoad != origConfig.m_compressionOptimizeForLoad)
    {
      // The compression line is written only when an algorithm is set; OPTIMIZE FOR LOAD is always
      // spelled out.
      if (m_defaultCompressionAlgorithm.length() > 0)
        configure(script, "COMPRESSION ALGORITHM '" + m_defaultCompressionAlgorithm + "'"
                  + (m_defaultCompressionRelease.length() > 0 ? " AS OF RELEASE '" + m_defaultCompressionRelease + "'" : "")
                  + " OPTIMIZE FOR LOAD " + (m_compressionOptimizeForLoad ? "TRUE" : "FALSE"));
    }
    // Depends only on the two flags set from outside, not on origConfig, so it is added on every
    // call while they hold.
    if (m_archiveLogPolicyForNone && !m_archiveLogPolicyDisable)
      configure(script, "ARCHIVELOG DELETION POLICY TO NONE");
    return script.toString();
  }

  /**
   * Returns the CONFIGURE command for the media management (SBT_TAPE) parameters
   * when they differ from those of origConfig, else an empty string.
   */
  public String getRmanSaveMMVScript(BackupConfig origConfig)
  {
    // Equal PARMS strings yield "", so getRmanDiffScript can append the result without a check.
    if (m_tapeParms.equals(origConfig.m_tapeParms))
      return "";
    StringBuffer script = new StringBuffer();
    configure(script, m_tapeParms.length() == 0 ? "CHANNEL DEVICE TYPE " + SBT + " CLEAR"
              : "CHANNEL DEVICE TYPE " + SBT + " PARMS '" + m_tapeParms + "'");
    return script.toString();
  }

  /** Script that writes and removes a test backup on disk. */
  public String getDiskTestScript(boolean db10orHigher, boolean db901orHigher, boolean standbyControlfile)
  {
    StringBuffer script = new StringBuffer("run {\n");
    script.append("allocate channel oem_disk_test type disk");
    // The format clause is added only when backups do not go to the recovery area and a location
    // is set; otherwise the channel uses its default destination.
    if (!m_useRecoveryArea && m_diskLocation.length() > 0)
      script.append(" format '").append(getDiskFormat()).append("'");
    script.append(";\n");
    return testBackup(script, db10orHigher, db901orHigher, standbyControlfile);
  }

  /** Script that writes and removes a test backup on the media manager. */
  public String getTapeTestScript(boolean db10orHigher, boolean db901orHigher, boolean standbyControlfile)
  {
    StringBuffer script = new StringBuffer("run {\n");
    // The tape test channel always uses the %U format; PARMS is added only when set.
    script.append("allocate channel oem_sbt_test type ").append(SBT).append(" format '").append(FORMAT).append("'");
    if (m_tapeParms.length() > 0)
      script.append(" parms '").append(m_tapeParms).append("'");
    script.append(";\n");
    return testBackup(script, db10orHigher, db901orHigher, standbyControlfile);
  }

  private String testBackup(StringBuffer script, boolean db10orHigher, boolean db901orHigher, boolean standbyControlfile)
  {
    // With all three flags true the body is "backup as backupset current controlfile for standby
    // tag 'OEM_TEST' reuse;". The following delete removes the piece by that tag before the run
    // block closes.
    script.append(db10orHigher ? "backup as backupset " : "backup ");
    script.append(standbyControlfile ? "current controlfile for standby" : "current controlfile");
    script.append(db901orHigher ? " tag 'OEM_TEST' reuse;\n" : " tag 'OEM_TEST';\n");
    script.append("delete noprompt backuppiece tag 'OEM_TEST';\n}\n");
    return script.toString();
  }

  /** Reads the SBT_TAPE channel PARMS of the target, or null when none is configured. */
  public String getMMVParameter(Connection targetConn)
  {
    if (targetConn == null)
      return null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.createStatement();
      rs = stmt.executeQuery(BackupSQLList.getMMVParameter);
      if (rs.next())
      {
        // Only the first row is read; a row without a PARMS clause gives null, like an error or an
        // empty result.
        Matcher m = PARMS.matcher(nvl(rs.getString(1)));
        if (m.find())
          return m.group(1);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.getMMVParameter: " + e);
    }
    finally
    {
      close(rs, stmt);
    }
    return null;
  }

  /**
   * Reads the recovery area and Oracle managed files settings, from the target when a
   * session is given, else from the repository copy of the init parameters.
   */
  public void initRecoveryArea(Connection conn, Connection repConn, String targetGUID)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // A target connection takes priority. The repository is used only with a GUID, and without
      // either connection nothing is read.
      if (conn != null)
        stmt = conn.prepareStatement(BackupSQLList.initRecoveryArea);
      else if (repConn != null && targetGUID != null)
      {
        stmt = repConn.prepareStatement(BackupSQLList.initRecoveryAreaFromRep);
        stmt.setString(1, targetGUID);
      }
      else
        return;
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String name = nvl(rs.getString(1)).toLowerCase();
        String value = nvl(rs.getString(2));
        if (name.equals("db_recovery_file_dest"))
        {
          m_recoveryArea = value;
          // An empty or NULL parameter turns the matching use flag off.
          m_useRecoveryArea = value.length() > 0;
        }
        else if (name.equals("db_create_file_dest"))
        {
          m_omfLocation = value;
          m_useOmf = value.length() > 0;
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initRecoveryArea: " + e);
    }
    finally
    {
      close(rs, stmt);
    }
  }

  public void initBlockChangeTracking(Connection targetConn)
  {
    if (targetConn == null)
      return;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.createStatement();
      rs = stmt.executeQuery(BackupSQLList.getBlockChangeTracking);
      if (rs.next())
      {
        // A NULL status compares unequal, so tracking counts as disabled.
        m_blockChangeTracking = "ENABLED".equalsIgnoreCase(rs.getString(1));
        m_blockChangeTrackingFile = nvl(rs.getString(2));
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initBlockChangeTracking: " + e);
    }
    finally
    {
      close(rs, stmt);
    }
  }

  /**
   * Enables or disables block change tracking on the target when the setting changed.
   *
   * @return ["0", ""] on success, ["1", message] on failure
   */
  public ArrayList saveBlockChangeTracking(Connection targetConn, BackupConfig origConfig)
  {
    // Without a connection, or with an unchanged flag and file, success is returned and no
    // statement runs.
    if (targetConn == null || (m_blockChangeTracking == origConfig.m_blockChangeTracking
                               && m_blockChangeTrackingFile.equals(origConfig.m_blockChangeTrackingFile)))
      return result("0", "");
    Statement stmt = null;
    try
    {
      stmt = targetConn.createStatement();
      // Disabling comes first whenever the original had tracking on. A file change while enabled
      // therefore runs disable and then enable, and turning it off runs only the disable.
      if (origConfig.m_blockChangeTracking)
        stmt.execute(BackupSQLList.disableBlockChangeTracking);
      if (m_blockChangeTracking)
        stmt.execute(m_blockChangeTrackingFile.length() == 0 ? BackupSQLList.enableBlockChangeTracking
                     : BackupSQLList.enableBlockChangeTrackingWithFile + "'" + m_blockChangeTrackingFile.replace("'", "''") + "'");
      return result("0", "");
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.saveBlockChangeTracking: " + e);
      return result("1", e.getMessage());
    }
    finally
    {
      close(null, stmt);
    }
  }

  /** Reads the archived log deletion policy (before 11.1). */
  public void setALPolicyConfig(Connection targetConn)
  {
    readArchiveLogPolicy(targetConn, BackupSQLList.archiveLogConfigValid);
  }

  /** Reads the archived log deletion policy (11.1 and later). */
  public void setALPolicyConfigFor11orHigher(Connection targetConn)
  {
    readArchiveLogPolicy(targetConn, BackupSQLList.archiveLogConfigValid11g);
  }

  /**
   * Shared by the two version-specific blocks. Each block registers two integer OUT parameters, of
   * which only the first is read.
   */
  private void readArchiveLogPolicy(Connection targetConn, String block)
  {
    if (targetConn == null)
      return;
    java.sql.CallableStatement stmt = null;
    try
    {
      stmt = targetConn.prepareCall(block);
      stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      stmt.registerOutParameter(2, java.sql.Types.INTEGER);
      stmt.execute();
      // The policy applies only when there are remote destinations to wait for.
      m_archiveLogPolicyDisable = stmt.getInt(1) == 0;
      // A separate count of remote destinations is stored for getRemoteDestCount.
      Statement count = targetConn.createStatement();
      ResultSet rs = count.executeQuery(BackupSQLList.GET_REMOTE_DEST_COUNT);
      m_remoteDestCount = rs.next() ? rs.getInt(1) : 0;
      close(rs, count);
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.readArchiveLogPolicy: " + e);
      // After any SQL error the policy counts as disabled.
      m_archiveLogPolicyDisable = true;
    }
    finally
    {
      close(null, stmt);
    }
  }

  /** Finds whether the SBT_TAPE library is Oracle's own media manager. */
  public void initOracleBackup(Connection targetConn)
  {
    if (targetConn == null)
      return;
    java.sql.CallableStatement stmt = null;
    try
    {
      stmt = targetConn.prepareCall(BackupSQLList.getOracleBackup);
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(2, java.sql.Types.INTEGER);
      stmt.execute();
      // Only the second OUT parameter decides; a value of 1 means true, and the VARCHAR output is
      // not read.
      m_oracleBackup = stmt.getInt(2) == 1;
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initOracleBackup: " + e);
    }
    finally
    {
      close(null, stmt);
    }
  }

  /** Reads the compression algorithms that the target supports. */
  public void initializeCompressionAlgorithms(Connection targetConn)
  {
    if (targetConn == null)
      return;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.createStatement();
      rs = stmt.executeQuery(BackupSQLList.getCompressionAlgorithms);
      // The list is emptied before reading. Names are added once each, in query order.
      m_compressionAlgorithms.clear();
      while (rs.next())
        if (!m_compressionAlgorithms.contains(rs.getString(1)))
          m_compressionAlgorithms.add(rs.getString(1));
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initializeCompressionAlgorithms: " + e);
    }
    finally
    {
      close(rs, stmt);
    }
  }

  /**
   * Checks the device settings of the given device type ("disk", "tape" or "both").
   *
   * @return ["0", ""] when valid, ["1", message] otherwise
   */
  public ArrayList validateDeviceSettings(Connection targetConn, ResourceBundle bundle, String deviceType)
  {
    // "both" turns on both checks; any other value checks nothing and returns success.
    boolean disk = "disk".equalsIgnoreCase(deviceType) || "both".equalsIgnoreCase(deviceType);
    boolean tape = "tape".equalsIgnoreCase(deviceType) || "both".equalsIgnoreCase(deviceType);
    // Disk backups need a location unless the recovery area is used; a blank location counts as
    // none.
    if (disk && !m_useRecoveryArea && m_diskLocation.trim().length() == 0)
      return result("1", bundle.getString("DISK_BKP_LOC_ERR"));
    if (tape && m_tapeParallelismCount > 0 && RecUtils.isRAConfigured(m_tapeParms) && m_availMachineTarget.length() == 0
        && !getTapeParmsConfiguredForAM())
      return result("1", bundle.getString("AM_SBT_FILE_ERR"));
    return result("0", "");
  }

  /** Checks the backup set and block change tracking settings. */
  public ArrayList validateBackupSetSettings(ResourceBundle bundle, BackupConfig origConfig)
  {
    // A tracking file that was changed while tracking stays off is an error.
    if (!m_blockChangeTracking && m_blockChangeTrackingFile.length() > 0
        && !m_blockChangeTrackingFile.equals(origConfig.m_blockChangeTrackingFile))
      return result("1", bundle.getString("TRACKING_NOT_ENABLED_ERR"));
    // Enabling tracking without a file needs an Oracle managed files location to create it in.
    if (m_blockChangeTracking && !origConfig.m_blockChangeTracking && m_blockChangeTrackingFile.length() == 0 && !m_useOmf)
      return result("1", bundle.getString("TRACKING_FILE_NOT_SET_ERR"));
    // Exactly one of algorithm and release being set is an error, but only when one of them
    // changed. For example, algorithm "LOW" with release "" fails after an edit.
    if ((m_defaultCompressionAlgorithm.length() == 0) != (m_defaultCompressionRelease.length() == 0)
        && (!m_defaultCompressionAlgorithm.equals(origConfig.m_defaultCompressionAlgorithm)
            || !m_defaultCompressionRelease.equals(origConfig.m_defaultCompressionRelease)))
      return result("1", bundle.getString("COMPRESSION_ALGORITHM_ERR"));
    return result("0", "");
  }

  /** Checks the retention policy settings. */
  public ArrayList validatePolicySettings(ResourceBundle bundle, BackupConfig origConfig)
  {
    // The window must be digits only: "7" passes, while "" or "7 days" fails and is appended to
    // the message.
    if (m_retentionPolicy.equals("RECOVERY WINDOW") && !m_recoveryWindow.matches("\\d+"))
      return result("1", bundle.getString("ERROR_VALIDATION_TEXT") + " " + m_recoveryWindow);
    return result("0", "");
  }

  /**
   * Reads the Recovery Appliance targets and the database that each rests on, so that
   * getAMTargetName can find the appliance of a recovery catalog database.
   */
  public void populateDiscoveredAMTargets(Connection repConn, String targetName, String targetType)
  {
    if (repConn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Joins each appliance target to the component it relies on, and that component to its
      // database, returning the appliance name and the database GUID as hex. A target name adds a
      // second bind.
      stmt = repConn.prepareStatement(
        "SELECT ra.target_name, rawtohex(db_sys.dest_me_guid) FROM mgmt_targets ra, gc$assoc_instances dblra, gc$assoc_instances db_sys "
        + "WHERE ra.target_type = ? AND dblra.source_me_guid = ra.target_guid AND db_sys.source_me_guid = dblra.dest_me_guid "
        + "AND dblra.assoc_type = 'relies_on_key_component' AND db_sys.assoc_type = 'relies_on_key_component'"
        + (targetName != null ? " AND ra.target_name = ?" : ""));
      stmt.setString(1, targetType != null ? targetType : AM_TARGET_TYPE);
      if (targetName != null)
        stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      // The map is cleared only after the query has run, so a failed query leaves the earlier
      // entries and flag in place.
      m_amTargetsByRcGuid.clear();
      while (rs.next())
        m_amTargetsByRcGuid.put(nvl(rs.getString(2)).toUpperCase(), rs.getString(1));
      m_amTargetsDiscovered = true;
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.populateDiscoveredAMTargets: " + e);
    }
    finally
    {
      close(rs, stmt);
    }
  }

  /** The Recovery Appliance whose catalog database has the given GUID, or null. */
  public String getAMTargetName(String rcTargetGUID)
  {
    // Returns null for a null GUID, an unknown GUID, or before populateDiscoveredAMTargets has
    // filled the map.
    return rcTargetGUID == null ? null : m_amTargetsByRcGuid.get(rcTargetGUID.toUpperCase());
  }

  /** True when the SBT_TAPE parameters point at a Recovery Appliance library. */
  public boolean getTapeParmsConfiguredForAM()
  {
    return RecUtils.isRAConfigured(m_tapeParms);
  }

  public String getDiskFormat()
  {
    if (m_diskLocation.length() == 0)
      return "%U";
    // A backslash is used only when the path has one and no slash. "C:\bkp" gives "C:\bkp\%U",
    // "/u01/bkp/" gives "/u01/bkp/%U", and an empty location gives "%U".
    String sep = m_diskLocation.contains("\\") && !m_diskLocation.contains("/") ? "\\" : "/";
    return m_diskLocation.endsWith(sep) ? m_diskLocation + "%U" : m_diskLocation + sep + "%U";
  }

  private String pieceSizeClause()
  {
    // Value and unit are joined with a blank, e.g. " MAXPIECESIZE 2 G"; with no size the clause is
    // empty.
    return m_maxPieceSize.length() == 0 ? "" : " MAXPIECESIZE " + m_maxPieceSize + " " + m_pieceSizeUnit;
  }

  private static void configure(StringBuffer script, String setting)
  {
    script.append("CONFIGURE ").append(setting).append(";\n");
  }

  private static boolean contains(String list, String item)
  {
    // Entries are trimmed and compared without case, so "users" is found in "USERS, TEMP".
    for (String s : list.split(","))
      if (s.trim().equalsIgnoreCase(item.trim()))
        return true;
    return false;
  }

  private static int intAfter(String text, String word, int dflt)
  {
    // The word is matched literally, followed by blanks and a number. For example, intAfter("DISK
    // PARALLELISM 4", "PARALLELISM", 1) gives 4. No match gives dflt, and a digit run too long for
    // an int throws NumberFormatException.
    Matcher m = Pattern.compile(Pattern.quote(word) + "\\s+(\\d+)").matcher(text);
    return m.find() ? Integer.parseInt(m.group(1)) : dflt;
  }

  private static String quoted(String value)
  {
    Matcher m = QUOTED.matcher(value);
    // Returns the first quoted text without its quotes, or "" when there is none.
    return m.find() ? m.group(1) : "";
  }

  private static String nvl(String s)
  {
    return s == null ? "" : s;
  }

  private static ArrayList result(String code, String message)
  {
    // Index 0 holds the status code, "0" or "1", and index 1 holds the message.
    ArrayList result = new ArrayList();
    result.add(code);
    result.add(message);
    return result;
  }

  /**
   * Close errors are logged and not rethrown; the result set is closed before its statement.
   */
  private void close(ResultSet rs, Statement stmt)
  {
    try
    {
      if (rs != null)
        rs.close();
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.close: " + e);
    }
  }

  public long getdbid() { return m_dbid; }
  public void setdbid(long dbid) { m_dbid = dbid; }
  public boolean getAutoBackup() { return m_autoBackup; }
  public String getDiskAutoBackupLoc() { return m_diskAutoBackupLoc; }
  public int getDiskParallelism() { return m_diskParallelism; }
  public String getDiskLocation() { return m_diskLocation; }
  public String getDiskBackupType() { return m_diskBackupType; }
  public void setDiskBackupType(String type) { m_diskBackupType = type; }
  public int getTapeParallelismCount() { return m_tapeParallelismCount; }
  public String getTapeParms() { return m_tapeParms; }
  /**
   * nvl stores null as "", which keeps the equals() comparisons in getRmanDiffScript free of
   * nulls; the other setters that call nvl work the same way.
   */
  public void setTapeParms(String parms) { m_tapeParms = nvl(parms); }
  public String getTapeBackupType() { return m_tapeBackupType; }
  public int getTapeDFCopies() { return m_tapeDFCopies; }
  public int getTapeALCopies() { return m_tapeALCopies; }
  public String getTapeChannelRate() { return m_tapeChannelRate; }
  public String getTapeChannelRateUnit() { return m_tapeChannelRateUnit; }
  public String getPieceSizeUnit() { return m_pieceSizeUnit; }
  public String getMaxPieceSize() { return m_maxPieceSize; }
  public String getMediaFamilyName() { return m_mediaFamilyName; }
  public String getOsbEncryption() { return m_osbEncryption; }
  public String getOsbRWT() { return m_osbRWT; }
  /**
   * Returns the live list, so changes made through it show in this object but not in earlier
   * clones.
   */
  public ArrayList getRestrictedDevices() { return m_restrictedDevices; }
  public String getRetentionPolicy() { return m_retentionPolicy; }
  public String getRecoveryWindow() { return m_recoveryWindow; }
  public String getKeepType() { return m_keepType; }
  public String getUntilDays() { return m_untilDays; }
  public boolean getForce() { return m_force; }
  public boolean getNoExclude() { return m_noExclude; }
  public String getSnapshotControlfile() { return m_snapshotControlfile; }
  public String getExcludedTSList() { return m_excludedTSList; }
  public void setExcludedTSList(String list) { m_excludedTSList = nvl(list); }
  public boolean getUseRecoveryArea() { return m_useRecoveryArea; }
  public String getRecoveryArea() { return m_recoveryArea; }
  public void setRecoveryArea(String area) { m_recoveryArea = nvl(area); }
  public boolean getUseOmf() { return m_useOmf; }
  public String getOmfLocation() { return m_omfLocation; }
  public String getBlockChangeTrackingFile() { return m_blockChangeTrackingFile; }
  public boolean getOracleBackup() { return m_oracleBackup; }
  public void setArchiveLogPolicyDisable(boolean disable) { m_archiveLogPolicyDisable = disable; }
  public void setArchiveLogPolicyForNone(boolean none) { m_archiveLogPolicyForNone = none; }
  public String getDefaultCompressionAlgorithm() { return m_defaultCompressionAlgorithm; }
  public void setDefaultCompressionAlgorithm(String algorithm) { m_defaultCompressionAlgorithm = nvl(algorithm); }
  public String getDefaultCompressionRelease() { return m_defaultCompressionRelease; }
  public boolean getCompressionOptimizeForLoad() { return m_compressionOptimizeForLoad; }
  public String getAvailMachineTarget() { return m_availMachineTarget; }
  public String getVpcUser() { return m_vpcUser; }
  public boolean getSendRedo() { return m_sendRedo; }
  public String getPreferredAvMRCConnectStr() { return m_preferredAvMRCConnectStr; }
  public String getAvmWalletLocation() { return m_avmWalletLocation; }
  public boolean getHasRecoveryAppliancePriv() { return m_hasRecoveryAppliancePriv; }
  public void setIsAMTargetsDiscovered(boolean discovered) { m_amTargetsDiscovered = discovered; }
  public boolean isAlternateRaConfiguation() { return m_alternateRaConfiguration; }
  public void setAlternateRaConfiguation(boolean alternate) { m_alternateRaConfiguration = alternate; }
  public int getRemoteDestCount() { return m_remoteDestCount; }
}
