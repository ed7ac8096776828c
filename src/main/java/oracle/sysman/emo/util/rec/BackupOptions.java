/*
 * Builds the RMAN command text for a backup job from the caller's choices, then wraps that text in
 * a Perl job script. Callers set options through the accessors, call generateRmanScript to compose
 * and store the script, then ask getPerlScriptForBackupExecution or getPerlScriptForBackupJob for
 * the Perl that carries it. The script is assembled from smaller builders: channel run blocks,
 * backup commands and their operands, and the archivelog, controlfile, keep, encryption and
 * delete-obsolete steps. Each builder picks its wording from the device type, the object type and
 * the version flags in the injected config objects. Tag and restore-point names are written as the
 * placeholders %TAG and %RESTORE_POINT, which are only replaced when the Perl script is built.
 * Separate builders produce daily and weekly scripts.
 */
package oracle.sysman.emo.util.rec;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBVerify;

/*
 * This is the class for the backup job information
 */
public class BackupOptions implements RmanConstants
{
  /**
   * Stored as given by the constructor and called without a null check by setRmanScript,
   * generateRmanScript and the tag and Perl builders, so a null logger fails on first use.
   */
  private HALogger m_logger = null;

  /**
   * Scope of the backup. The code compares it against "database", "cdb_root", "tablespaces",
   * "pdbs", "datafiles", "archivelogs", "recoveryfiles" and "controlfile", and each value gives a
   * different command shape.
   */
  private String m_objectType = "database"; 

  /**
   * The builders test for "disk", "sbt", "avmsbt", "both" and "opcsbt". getDeviceTypeForScript
   * maps every value other than "disk" to "sbt".
   */
  private String m_deviceType = "disk";

  /**
   * When true and the database is not in NOARCHIVELOG mode, getBackupCommand follows the data
   * backup with an archivelog backup.
   */
  private boolean m_bBackupAL = false;

  /**
   * Takes "delete_all", "delete_old", or any other value, which is handled like "none".
   * getCmdForArchivelogs reads it to add delete clauses and a trailing delete command.
   */
  private String m_alDelType = "none";

  /**
   * Read only by the "delete_old" mode; the default gives "until time 'sysdate - 7'".
   */
  private int m_alDays = 7;

  /**
   * Values above 1 turn the archivelog command into "not backed up N times" and the delete command
   * into "backed up N times".
   */
  private int m_alBackups = 1;

  /**
   * Either "full" or "inc1". With "full", m_bInc0 decides between a plain backup and a level 0.
   */
  private String m_backupType = "full";

  private boolean m_bInc0 = false;

  /**
   * True means a differential level 1; false adds "cumulative".
   */
  private boolean m_inc1Diff = true;

  /**
   * Used only for disk inc1 backups, where it adds a "recover copy of ..." command for the same
   * scope and a decryption statement.
   */
  private boolean m_bRollForward = false;

  /**
   * Drives the logs/nologs wording of the keep clause, the pre-9.0.1 log switch and the
   * cold-backup flags in the Perl script.
   */
  private boolean m_bOfflineBackup = false;

  /**
   * Proxy copies apply only when the device type is exactly "sbt".
   */
  private boolean m_bUseProxyCopy = false;

  /**
   * When true, a delete obsolete step for the current device is appended at the end of the
   * generated script.
   */
  private boolean m_bDeleteObsolete = false;

  /**
   * Holds numeric text or nothing. isFilesPerSetSet parses it, so non-numeric text throws
   * NumberFormatException when it is checked.
   */
  private String m_filesPerSet = "";

  /**
   * Read only by getALFilesPerSetClause. The joined recovery-appliance form overwrites it with
   * "32".
   */
  private String m_alFilesPerSet = "";

  /**
   * Numeric text where "0" means unset. A positive value adds a set maxcorrupt command and makes
   * generateRmanScript use the run block form.
   */
  private String m_maxCorrupt = "0";
  
  /**
   * Compared against "basic", "advanced" and "recommended". "basic" narrows disk delete obsolete
   * to a one-day window. "advanced" enables the custom full-backup controlfile path. "recommended"
   * with "avmsbt" joins the data and archivelog backups into one command.
   */
  private String m_strategy = "basic";

  private int m_basicBackupDay = 0;

  /**
   * Daily tape options that send backupsets or the database copy to tape in addition to the
   * archivelogs.
   */
  private static String AL_INC = "al_inc";
  private static String AL_FULL = "al_full";

  /**
   * Selects what the daily script for disk plus tape sends to tape: "archivelogs", AL_INC,
   * AL_FULL, "inc1" or "none".
   */
  private String m_dailyTapeOption = "archivelogs";

  /**
   * Set by the caller and separate from the version checks in DBParamsObject. It switches the
   * keep, restore-point and controlfile wording to the 11g forms.
   */
  private boolean m_isDB11 = false;
  
  // rman tag name and  annotation
  private String m_rmanTagName = "";
  /**
   * Base of a generated tag when no tag is set. If it is empty, BACKUP_<sid> is used instead.
   */
  private String m_rmanTagAnnotation = "";

  // per object rman script
  private String m_rmanScript;
  /**
   * When true, the command is wrapped in a run block with explicit channels rather than using a
   * device type operand. generateRmanScript also forces it for the alternate RA configuration.
   */
  private boolean m_bRunBlock = false;

  private BackupConfig m_backupConfig;
  private DBParamsObject m_dbParamsObject;
  private CatalogInfo m_catalogInfo;
  private RmanEncryption m_rmanEncryption;
  private ScopeObject m_scopeObject;
  /**
   * Null or blank means no section size clause. Otherwise the clause is built from this value and
   * m_sectionSizeUnit on 11g with compatibility 11 or higher.
   */
  private String m_sectionSize = null;
  private String m_sectionSizeUnit = "K";
  /**
   * These three flags suppress the SEND media options on tape channels. m_cloud also changes the
   * encryption wording, adds a format clause, forces the controlfile backup and turns autobackup
   * on around the script when it is off.
   */
  private boolean m_sbrmBackup = false;
  private boolean m_dblra = false;
  private boolean m_cloud = false;
  /**
   * Only the value "all", in any case, has an effect: it puts a crosscheck command at the front of
   * the script.
   */
  private String crosscheckArchivelog;
  /**
   * Only the value "all", in any case, has an effect: it adds "delete input" in the joined
   * data-and-archivelog form.
   */
  private String deleteArchivelog;
  /**
   * Container names that getPdbToBackup adds when root and seed backup is requested.
   */
  private static final String CDB_ROOT_NAME = "CDB$ROOT";
  private static final String PDB_SEED_NAME = "PDB$SEED";
   
  /**
   * Stores the collaborators without checking them. Every script builder reads them later, so they
   * must be set before generateRmanScript or the Perl builders run.
   */
  public BackupOptions(BackupConfig backupConfig,
                       DBParamsObject dbParamsObject,
                       CatalogInfo catalogInfo,
                       RmanEncryption rmanEncryption,
                       ScopeObject scopeObject,
                       HALogger logger)
  {
    m_logger = logger;
    setBackupConfig(backupConfig);
    setDBParamsObject(dbParamsObject);
    setCatalogInfo(catalogInfo);
    setRmanEncryption(rmanEncryption);
    setScopeObject(scopeObject);
  }

  private BackupConfig getBackupConfig() 
  {
    return m_backupConfig;
  }

  /**
   * Nothing is cached from the configuration, so a replacement affects every script built
   * afterwards.
   */
  protected void setBackupConfig(BackupConfig backupConfig)
  {
    m_backupConfig = backupConfig;

  }

  private DBParamsObject getDBParamsObject()
  {
    return m_dbParamsObject;
  }

  private void setDBParamsObject(DBParamsObject dbParamsObject)
  {
    m_dbParamsObject = dbParamsObject;
  }

  private CatalogInfo getCatalogInfo()
  {
    return m_catalogInfo;
  }

  private void setCatalogInfo(CatalogInfo catalogInfo)
  {
    m_catalogInfo = catalogInfo;
  }

  private RmanEncryption getRmanEncryption()
  {
    return m_rmanEncryption;
  }

  private void setRmanEncryption(RmanEncryption rmanEncryption)
  {
    m_rmanEncryption = rmanEncryption;
  }

  private ScopeObject getScopeObject()
  {
    return m_scopeObject;
  }

  private void setScopeObject(ScopeObject scopeObject)
  {
    m_scopeObject = scopeObject;
  }

  /*
   * -----------------------------
   * Access methods
   * -----------------------------
   */

  public String getRmanScript()
  {
    return m_rmanScript;
  }

  /**
   * generateRmanScript stores its result here. getPerlScriptAndTagForBackupJob reads it back and
   * substitutes the placeholders.
   */
  public void setRmanScript(String rmanScript)
  {
    m_rmanScript = rmanScript;
    m_logger.debug("BackupOptions.setRmanScript rmanScript: " + rmanScript);
  }

  public boolean getRunBlock()
  {
    return m_bRunBlock;
  }

  public void setRunBlock(boolean value)
  {
    m_bRunBlock = value;
  }

  public void setBackupStrategy(String strategy)
  {
    m_strategy = strategy;
  }

  public String getBackupStrategy()
  {
    return m_strategy;
  }

  public String getDailyTapeOption()
  {
    return m_dailyTapeOption;
  }

  public void setDailyTapeOption(String option)
  {
    m_dailyTapeOption = option;
  }

  public void setBasicBackupDay(int value)
  {
    m_basicBackupDay = value;
  }

  public int getBasicBackupDay()
  {
    return m_basicBackupDay;
  }

  public void setObjectType(String type)
  {
    m_objectType = type;
  }

  public String getObjectType()
  {
    return m_objectType;
  }

  public boolean getBackupAL() {
    return m_bBackupAL;
  }

  public void setBackupAL(boolean value)
  {
    m_bBackupAL = value;
  }

  /**
   * True only for "delete_all"; "delete_old" reports false.
   */
  public boolean getDeleteAL()
  {
    return m_alDelType.equals("delete_all");
  }

  /**
   * Passing false resets any mode, including "delete_old", to "none".
   */
  public void setDeleteAL(boolean del)
  {
    if (del)
      m_alDelType = "delete_all";
    else
      m_alDelType = "none";
  }

  public String getAlDelType()
  {
    return m_alDelType;
  }

  public void setAlDelType(String type)
  {
    m_alDelType = type;
  }

  public int getAlBackups()
  {
    return m_alBackups;
  }

  public void setAlBackups(int num)
  {
    m_alBackups = num;
  }

  public int getAlDays()
  {
    return m_alDays;
  }

  public void setAlDays(int days)
  {
    m_alDays = days;
  }

  public String getBackupType()
  {
    return m_backupType;
  }

  public void setBackupType(String type)
  {
    m_backupType = type;
  }

  public boolean getInc0()
  {
    return m_bInc0;
  }

  public void setInc0(boolean incr)
  {
    m_bInc0 = incr;
  }

  public boolean getInc1Diff()
  {
    return m_inc1Diff;
  }

  public void setInc1Diff(boolean inc1d)
  {
    m_inc1Diff = inc1d;
  }

  public boolean getRollForward()
  {
    return m_bRollForward;
  }

  public void setRollForward(boolean refresh)
  {
    m_bRollForward = refresh;
  }

  public boolean getOfflineBackup()
  {
    return m_bOfflineBackup;
  }

  public void setOfflineBackup(boolean offline)
  {
    m_bOfflineBackup = offline;
  }

  public String getBackupMode()
  {
    if (getOfflineBackup())
      return "OFFLINE";
    else
      return "ONLINE";
  }

  /**
   * Only the exact, case-sensitive "OFFLINE" selects an offline backup; any other text means
   * online.
   */
  public void setBackupMode(String mode)
  {
    if (mode.equals("OFFLINE"))
    {
      setOfflineBackup(true);
    }
    else
    {
      setOfflineBackup(false);
    }
  }

  public void setUseProxyCopy(boolean use)
  {
    m_bUseProxyCopy = use;
  }

  public boolean getUseProxyCopy()
  {
    return m_bUseProxyCopy;
  }

  public void setDeleteObsolete(boolean delete)
  {
    m_bDeleteObsolete = delete;
  }

  public boolean getDeleteObsolete()
  {
    return m_bDeleteObsolete;
  }

  public void setFilesPerSet(String count)
  {
    m_filesPerSet = count;
  }

  public String getFilesPerSet()
  {
    return m_filesPerSet;
  }

  /**
   * Blank or non-positive counts report unset. Example: " 4 " trims to "4" and counts as set,
   * while "0" or "" does not. A null value fails on trim.
   */
  public boolean isFilesPerSetSet()
  {
    return ((getFilesPerSet().trim()).length() > 0) && (Integer.valueOf(getFilesPerSet().trim())).intValue() > 0;
  }

  public void setALFilesPerSet(String count)
  {
    m_alFilesPerSet = count;
  }

  public String getALFilesPerSet()
  {
    return m_alFilesPerSet;
  }

  public boolean isALFilesPerSetSet()
  {
    // Same rules as for data files, applied to the archivelog count.
    return ((getALFilesPerSet().trim()).length() > 0) && (Integer.valueOf(getALFilesPerSet().trim())).intValue() > 0;
  }

  public void setMaxCorrupt(String count)
  {
    m_maxCorrupt = count;
  }

  public String getMaxCorrupt()
  {
    return m_maxCorrupt;
  }

  /**
   * The text is parsed without trimming. The default "0" reports unset.
   */
  public boolean isMaxCorruptSet()
  {
    return (getMaxCorrupt().length() > 0) && (Integer.valueOf(getMaxCorrupt())).intValue() > 0;
  }

  /**
   * Other values such as "avmsbt", "both" or "opcsbt" all become "sbt" in device type clauses and
   * delete commands.
   */
  public String getDeviceTypeForScript() 
  {
    if (getDeviceType().equals("disk"))
    {
      return getDeviceType();
    }
    else
    {
      return "sbt";
    }
  }

  public String getDeviceType() 
  {
    return m_deviceType;
  }

  public void setDeviceType(String device) 
  {
    m_deviceType = device;
  }
  
  /**
   * Generate the backup script
   */
  public void generateRmanScript()
  {
    generateRmanScript(null);
  }

  /**
   * Builds the complete script and stores it with setRmanScript. Pieces go in this order: backup
   * command, encryption in front, controlfile backup appended, crosscheck in front, delete
   * obsolete appended, autobackup on/off for the cloud around everything, then the initial script
   * first. An exception is logged and rethrown before setRmanScript runs, so the previously stored
   * script stays.
   */
  public void generateRmanScript(String initialScript)
  {
    String script = "";
    String msg;

    try
    {
      // The flag is set before it is read below and in getBackupOperands, so this configuration
      // always gets explicit channels.
      if(getBackupConfig().isAlternateRaConfiguation())
      {
        setRunBlock(true);
      }

      boolean isDB10orHigher = getDBParamsObject().isDB10orHigher();
      boolean getRunBlock = getRunBlock();
      boolean isMaxCorruptSet = isMaxCorruptSet();

      msg = "BackupOptions.generateRmanScript: isDB10orHigher = " +
        isDB10orHigher + ", getRunBlock = " + getRunBlock + ", isMaxCorruptSet = " + isMaxCorruptSet;
      m_logger.debug(msg);

      // block parallelism
      if (getObjectType().compareTo("controlfile") != 0)
      {
        // The bare form relies on getBackupOperands adding " device type ..." under the same three
        // conditions. Otherwise channels come from a run block, preceded by any compression
        // setting. A controlfile-only job skips this and gets its command from the controlfile
        // step below.
        if (getDBParamsObject().isDB10orHigher() && !getRunBlock() && !isMaxCorruptSet())
        {
          script = getBackupCommand();
        }
        else
        { 
          script = appendCompressionAlgorithm() + getRunBlock(getBackupCommand());
        }
      }
      msg = "BackupOptions.generateRmanScript: script = " + script;
      m_logger.debug(msg);

      // data encryption
      StringBuffer encryptScriptBuffer = new StringBuffer();
      // Encryption commands are put in front of everything built so far. Decryption is added only
      // when disk copies are rolled forward with a level 1.
      getCmdForEncryption(encryptScriptBuffer);
      if (getDeviceType().equals("disk") && getBackupType().equals("inc1") && getRollForward())
      {
        getCmdForDecryption(encryptScriptBuffer);
      }
      
      String encryptScript = encryptScriptBuffer.toString();
      if ((encryptScript != null) && (encryptScript.length() > 0))
      {
        script = encryptScript + script;
      }

      if ((getObjectType().compareTo("archivelogs") != 0) &&
          (getObjectType().compareTo("recoveryfiles") != 0))
      {
        // control file
        boolean customFullBackup = (getBackupType().equals("full") && !getInc0() &&
                                    (getObjectType().compareTo("database") == 0) &&
                                    getBackupStrategy().equals("advanced") && 
                                    getBackupConfig().getAutoBackup() && 
                                    getDeviceType().equals("disk") && 
                                    (getBackupConfig().getDiskLocation() != null) && 
                                    (getBackupConfig().getDiskLocation().length() > 0)) && (
                                      !getIsDB11() ||
                                      "none".equals(getBackupConfig().getKeepType()));

        // The controlfile backup is unconditional when customFullBackup holds, for cloud backups,
        // or when the object type is controlfile; otherwise getCmdForControlfile decides from the
        // autobackup and keep settings. customFullBackup needs a plain full advanced database
        // backup to a set disk location with autobackup on and, on the 11g flag, no keep clause.
        // The command gets its own run block with one channel and the static piece limit.
        String controlfileScript = getCmdForControlfile((!customFullBackup && !isCloud()) ?
                                                         getObjectType().compareTo("controlfile") == 0 : true);
        if (controlfileScript != null && controlfileScript.length() > 0) {
            script = script + getRunBlock(controlfileScript, true, true);
        }
       
      }

      if ( crosscheckArchivelog!=null && !crosscheckArchivelog.isEmpty() 
          && ("all".equalsIgnoreCase(crosscheckArchivelog)) ) {
          // It is added after the encryption step, so the crosscheck is placed ahead of the
          // encryption settings.
          script = "crosscheck archivelog all; \n" + script;
      }      

      // delete obsolete
      if (getDeleteObsolete())
        script += getDeleteObsoleteCommand();
      
      // For the cloud with autobackup off, autobackup is switched on before the whole script and
      // off again at its end.
      if (isCloud() && !getBackupConfig().getAutoBackup()) {
          script = "CONFIGURE CONTROLFILE AUTOBACKUP ON;\n" + script;
          script += "CONFIGURE CONTROLFILE AUTOBACKUP OFF;\n";
      }

      // append the initial script if provided
      if (initialScript != null && initialScript.length() > 0)
      {
          // The caller's script goes ahead of every generated command, including crosscheck and
          // encryption.
          script = initialScript + script;
      }
      
      // For encrypted backups to the recovery appliance, every "SBT_PARMS=(" (any case) gets
      // RA_FORMAT=TRUE as its first entry. Every "BACKUPSET" is prefixed with "compressed"; that
      // match is case-sensitive and skips one already preceded by "COMPRESSED " (any case).
      if(getRmanEncryption().isSbtEncryptBackupToRa()) {
          String strRegex = "SBT_PARMS=\\(";
          String strReplacement = "SBT_PARMS=(RA_FORMAT=TRUE,";

          Pattern p = Pattern.compile(strRegex, Pattern.CASE_INSENSITIVE);
          Matcher m = p.matcher(script);
          script = m.replaceAll(strReplacement);
          script = script.replaceAll("(?<!(?i:COMPRESSED) )BACKUPSET", "compressed BACKUPSET");
      }

      msg = "BackupOptions.generateRmanScript: Final RMAN script = " + script;
      m_logger.debug(msg);
      setRmanScript(script);
    }
    catch (Exception e)
    {
      m_logger.error("BackupOptions.generateRmanScript Exception: ", e);
      throw e;
    }
  }
  /**
   * @param crosscheckArchivelog the crosscheckArchivelog to set
   */
  public void setCrosscheckArchivelog(String crosscheckArchivelog) {
    this.crosscheckArchivelog = crosscheckArchivelog;
  }

  /**
   * @param deleteArchivelog the deleteArchivelog to set
   */
  public void setDeleteArchivelog(String deleteArchivelog) {
    this.deleteArchivelog = deleteArchivelog;
  }  
  
  /**
   * Returns " delete input " only for "all" in any case, and otherwise an empty string. Only the
   * joined data-and-archivelog form appends it.
   */
  public String getDeleteArchivelog(){
      if (deleteArchivelog != null && !deleteArchivelog.isEmpty()) {
        if("all".equalsIgnoreCase(deleteArchivelog)){
          return " delete input ";
        } else {
          return "";
        }
      } else {
        return "";
      } 
  }
  
  /**
   * Example: size "2" with unit "G" gives " maxpiecesize 2 G". A null config or a missing size
   * gives no limit.
   */
  private String getLimitsFor9i(BackupConfig currentConfig)
  {
    StringBuffer limits = new StringBuffer();
    if (currentConfig != null)
    {
      if (currentConfig.getMaxPieceSize()!=null && currentConfig.getMaxPieceSize().length()>0)
      {
        limits.append(" maxpiecesize ").append(currentConfig.getMaxPieceSize()).append(" ").append(currentConfig.getPieceSizeUnit());
      }
    }

    return limits.toString();
  }

  /**
   * Fixed limit used by the single-channel controlfile run block.
   */
  private String getStaticLimits()
  {
    return " maxpiecesize 1000 G";
  }

  private String getRunBlock(String command)
  {
    return getRunBlock(command, false, false);
  }

  /**
   * Wraps a command in run { }. It allocates numbered channels for the device, adds the maxcorrupt
   * setting for datafile backups, appends the command and releases the same channels by name.
   * Example: disk parallelism 3 allocates oem_backup_disk1 to oem_backup_disk3 and releases them
   * in that order; forceOneChannel always gives one.
   */
  private String getRunBlock(String command, boolean useStaticLimits, boolean forceOneChannel)
  {
    StringBuffer script = new StringBuffer();

    script.append("run {\n");

    BackupConfig currentConfig = getBackupConfig();

    String channelName = null;

    // The allocation and release loops share these counts, so every allocated channel is released.
    // A count of zero leaves the command alone inside the braces.
    int diskChannelCount = forceOneChannel ? 1 : currentConfig.getDiskParallelism();
    int tapeChannelCount = forceOneChannel ? 1 : currentConfig.getTapeParallelismCount();

    if (getDeviceType().compareTo("disk") == 0)
    {
      for (int i=0; i<diskChannelCount; i++)
      {
        // Channels are numbered from 1. A format is given only when the recovery area is not used
        // and a disk location is set.
        channelName = "oem_backup_disk" + (i + 1);

        // allocate the disk channels:
        if (currentConfig.getUseRecoveryArea() || (currentConfig.getDiskLocation().length() == 0))
          script.append("allocate channel ").append(channelName).append( " type disk ");
        else
          script.append("allocate channel ").append(channelName).append(" type disk format '").append(currentConfig.getDiskFormat()).append("'");

        // Piece-size limits are written only for 9.0.1 or higher; older versions end the
        // allocation without them.
        if (getDBParamsObject().isDB901orHigher())
        {
          if (useStaticLimits)
          {
            script.append(getStaticLimits());
          }
          else
          {
            script.append(getLimitsFor9i(currentConfig));
          }
          script.append(";\n");
        }
        else
        {
          script.append(";\n");
        }
      }
    }
    else
    {
      // SBT
      for (int i = 0; i < tapeChannelCount; i++) 
      {
        // Duplex is set inside the loop, so on 8.1.7 with more than one datafile copy it is
        // repeated before each channel allocation.
        channelName = "oem_backup_sbt" + (i + 1);
        // set duplex
        if (getDBParamsObject().isDB817() && currentConfig.getTapeDFCopies() > 1)
          script.append("set duplex ").append(currentConfig.getTapeDFCopies()).append(";\n");

        // allocate the sbt channels
        script.append("allocate channel ").append(channelName).append(" type 'SBT_TAPE' format '").append(BackupConfig.FORMAT).append("'");
        if ((currentConfig.getTapeParms()!=null) && (currentConfig.getTapeParms().length()>0))
          script.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");

        // RATE is added only when both the rate and its unit are non-empty. Example: "10" and "M"
        // give " RATE 10M".
        if(!LangUtil.isEmpty(currentConfig.getTapeChannelRate()) && 
           !LangUtil.isEmpty(currentConfig.getTapeChannelRateUnit())) {
           script.append(" RATE ").append(currentConfig.getTapeChannelRate()).append(currentConfig.getTapeChannelRateUnit());
        }
        if (getDBParamsObject().isDB901orHigher())
        {
          if (useStaticLimits)
          {
            script.append(getStaticLimits());
          }
          else
          {
            script.append(getLimitsFor9i(currentConfig));
          }
          script.append(";\n");
        }
        else
        {
          script.append(";\n");
        }
       
        // For dblra, cloud, or SBRM with getOracleBackup false, the channel gets none of the SEND
        // options below.
        if( (isDblra() || isCloud() || ( isSbrmBackup() && !getBackupConfig().getOracleBackup()) )) {
            continue;
         }

        if ((currentConfig.getOsbRWT()!=null) && (currentConfig.getOsbRWT().length() > 0))
          script.append("SEND 'OB_RESOURCE_WAIT_TIME ").append(currentConfig.getOsbRWT()).append("';\n");

        if((currentConfig.getOsbEncryption()!=null) && (currentConfig.getOsbEncryption().length() > 0))
          script.append("SEND 'OB_ENCRYPTION ").append(currentConfig.getOsbEncryption()).append("';\n");

        if ((currentConfig.getMediaFamilyName()!=null) && (currentConfig.getMediaFamilyName().length() > 0))
          script.append("SEND 'OB_MEDIA_FAMILY ").append(currentConfig.getMediaFamilyName()).append("';\n");
        
        // restricted devices
        ArrayList restrictedDevices = currentConfig.getRestrictedDevices();
        // All restricted devices go into one SEND: the first uses OB_DEVICE and later ones
        // OB_DEVICE_1, OB_DEVICE_2 and so on. Example: devices d1 and d2 give SEND 'OB_DEVICE d1
        // OB_DEVICE_1 d2';.
        if( (restrictedDevices != null) && (restrictedDevices.size() > 0))
        {
           for(int j = 0; j < restrictedDevices.size(); j++)
           {
             if (j == 0)
               script.append("SEND 'OB_DEVICE ").append(restrictedDevices.get(j));
             else if( j > 0)
               script.append(" OB_DEVICE_"+ j).append(" ").append(restrictedDevices.get(j));
           }
           script.append("';\n");
        }

      }
    }

    // The maxcorrupt limit is written before the command so that it covers the listed datafiles.
    if ((getObjectType().compareTo("datafiles") == 0) && (isMaxCorruptSet() == true))
    {
      script.append("set maxcorrupt for datafile ").append(getDatafileToBackup()).append(" to ").append(getMaxCorrupt()).append(";\n");
    }
    script.append(command);

    if (getDeviceType().compareTo("disk") == 0)
    {
      for (int i=0; i<diskChannelCount; i++)
      {
        script.append("release channel oem_backup_disk").append(i + 1).append(";\n");
      }
    }
    else
    {
      for (int i = 0; i < tapeChannelCount; i++) 
      {
        script.append("release channel oem_backup_sbt").append(i + 1).append(";\n");
      }
    }
    script.append("}\n");

    return script.toString();
  }

  /**
   * Builds the data backup command, then the optional recover copy and archivelog commands.
   * Archivelogs and recovery files have their own builders, and generateRmanScript never routes
   * the controlfile type here. Example: inc1 with differential off on a database gives "backup
   * incremental level 1 cumulative<operands> database;".
   */
  private String getBackupCommand()
  {
    if (getObjectType().compareTo("archivelogs") == 0)
    {
      StringBuffer script = new StringBuffer();
      return getCmdForArchivelogs(script, false);
    }

    if (getObjectType().compareTo("recoveryfiles") == 0)
    {
      return getCmdForRecoveryFiles();
    }

    StringBuffer script = new StringBuffer();

    script.append("backup");

    // backup type
    if (getBackupType().equals("full") && getInc0())
    {
      // A full backup with inc0 becomes a cumulative level 0, which later level 1 backups can
      // build on. Full without inc0 stays a plain "backup".
      script.append(" incremental level 0 cumulative");
    }
    else if (getBackupType().equals("inc1"))
    {
      script.append(" incremental level 1");
      if (!getInc1Diff())
      {
        // incremental level 1 cumulative
        script.append(" cumulative");
      }
    }

    script.append(getBackupOperands(false));

    // scope
    if (getObjectType().compareTo("database") == 0)
      script.append(" database");
    else if (getObjectType().compareTo("cdb_root") == 0)
      script.append(" database root");
    else if (getObjectType().compareTo("tablespaces") == 0)
      script.append(" tablespace").append(getTablespaceToBackup());
    else if (getObjectType().compareTo("pdbs") == 0)
      script.append(" pluggable database").append(getPdbToBackup());
    else if (getObjectType().compareTo("datafiles") == 0)
      script.append(" datafile").append(getDatafileToBackup());

    // For the recovery appliance with the recommended strategy, the command is left open, with no
    // format or terminator, so the archivelog step can continue it with " plus archivelog".
    boolean dblraFormat = (getDeviceType().equals("avmsbt") &&
                           getBackupStrategy().equals("recommended")) ;
    if(!dblraFormat) {
        appendFormatClauseIfOPCBackup(script);
      script.append(";\n");
    }

    // recover copy
    if (getDeviceType().equals("disk") && getBackupType().equals("inc1") && getRollForward())
    {
      // Rolls the existing image copies forward for the same scope that was just backed up.
      if (getObjectType().compareTo("database") == 0)
        script.append("recover copy of database;\n");
      else if( getObjectType().compareTo("cdb_root") == 0)
        script.append("recover copy of database root;\n");
      else if (getObjectType().compareTo("tablespaces") == 0)
        script.append("recover copy of tablespace").append(getTablespaceToBackup()).append(";\n");
      else if (getObjectType().compareTo("pdbs") == 0)
        script.append("recover copy of pluggable database").append(getPdbToBackup()).append(";\n");
      else if (getObjectType().compareTo("datafiles") == 0)
        script.append("recover copy of datafile").append(getDatafileToBackup()).append(";\n");
    }

    // archivelogs    
    if (!getDBParamsObject().getAlMode().equals("NOARCHIVELOG") && getBackupAL())
    {
      // Writes a second command, or in the joined form finishes the open one.
      getCmdForArchivelogs(script, dblraFormat);
    }
    else if(dblraFormat) {
      // Closes the command left open above when no archivelog part follows.
      script.append(";\n");
    }

    return script.toString();
  }

  /**
   * Cloud only. It takes the storage container URL from the tape parms, drops everything up to and
   * including the first "//", and uses the rest as a format prefix ending in /%d_%U. A null or
   * empty URL adds nothing.
   */
  private void appendFormatClauseIfOPCBackup(StringBuffer script)
  {
    if(isCloud())
      {
        String tapeParams = getBackupConfig().getTapeParms();
        String containerURL = RecUtils.getStorageContainerURL(tapeParams);        
        if(!RecUtils.isNullOrEmpty(containerURL)) {
          containerURL = containerURL.substring(containerURL.indexOf("//") + 2);
          if(!RecUtils.isNullOrEmpty(containerURL)) {
            script.append(" format '" + containerURL + "/%d_%U'");
          }
        }
      }
  }
    
  /**
   * Appends to the given buffer and returns its whole content, so earlier text in the buffer comes
   * back too. With dblraFormat the buffer ends in an open data backup command that this method
   * continues; otherwise a separate backup command is written. In NOARCHIVELOG mode nothing is
   * added.
   */
  private String getCmdForArchivelogs(StringBuffer script, boolean dblraFormat)
  {
    if (getDBParamsObject().getAlMode().equals("NOARCHIVELOG"))
    {
      return (script != null) ? script.toString() : "";
    }

    // Before 9.0.1 an online backup first switches the log. In the joined form the open command is
    // closed first and the rest becomes a separate command.
    if (!getDBParamsObject().isDB901orHigher() && !getOfflineBackup())
    {
      if(dblraFormat) {
        script.append(";\n");
        dblraFormat = false;
      }
      script.append("sql 'alter system archive log current';\n");
    }

    if(dblraFormat) {
      script.append(" plus");
    }
    else {
        script.append("backup");
        script.append(getBackupOperands(true));
    }
    script.append(" archivelog ");
    if (!dblraFormat)  {
      script.append("all");
      appendFormatClauseIfOPCBackup(script);
    }

    // Example: delete_all with alBackups 2 on disk writes " not backed up 2 times" here, then
    // "delete noprompt archivelog all backed up 2 times to device type disk;". With alBackups 1 on
    // 9.0.1 or higher, deletion is inline through " not backed up delete all input".
    if (getAlDelType().equals("delete_all"))
    {
      if (getAlBackups() > 1)
        script.append(" not backed up ").append(getAlBackups()).append(" times");
      else if (getDBParamsObject().isDB901orHigher())
        script.append(" not backed up delete all input");
      else 
        script.append(" delete input");
    }
    else if (getAlDelType().equals("delete_old"))
    {
      // Deletion of old logs is done by the separate until-time command below.
      if (getAlBackups() > 1)
        script.append(" not backed up ").append(getAlBackups()).append(" times");
      else if (getDBParamsObject().isDB901orHigher())
        script.append(" not backed up");
    }
    else
    {
      if (getAlBackups() > 1)
        script.append(" not backed up ").append(getAlBackups()).append(" times");
      else if (getDBParamsObject().isDB901orHigher())
        script.append(" not backed up");
    }

    // The joined form always uses 32 archivelogs per set and stores that in m_alFilesPerSet as a
    // side effect.
    if(dblraFormat) {
      setALFilesPerSet("32");
      script.append(getALFilesPerSetClause());
    }
    if(dblraFormat) {
      script.append(getDeleteArchivelog());
    }
    script.append(";\n");

    if (getAlDelType().equals("delete_all"))
    {
      if (getAlBackups() > 1)
        script.append("delete noprompt archivelog all backed up ").append(getAlBackups()).append(" times to device type ").append(getDeviceTypeForScript()).append(";\n ");
    }
    else if (getAlDelType().equals("delete_old"))
    {
      // Example: alDays 7, alBackups 1 on tape gives "delete noprompt archivelog until time
      // 'sysdate - 7' backed up 1 times to device type sbt;".
      script.append("delete noprompt archivelog until time 'sysdate - ").append(getAlDays()).append("' backed up ")
            .append(getAlBackups()).append(" times to device type ").append(getDeviceTypeForScript()).append(";\n ");
    }

    // For SBRM archivelog-only jobs, the controlfile is backed up after the archivelogs without
    // checking autobackup.
    if(isSbrmBackup() && getObjectType().compareTo("archivelogs") == 0) {
      script.append(getCmdForControlfile(true));
    }
    
    return script.toString();
  }

  // Builds the operands of a backup command for data files or archivelogs
  private String getBackupOperands(boolean bForArchivelogs)  
  {
      return getBackupOperands(bForArchivelogs, false);
  }
  
  /**
   * Builds the operands of a backup command; device type, copies and
   * section size are left out for the controlfile.
   */
  private String getBackupOperands(boolean bForArchivelogs, boolean bForControlfile)  
  {
    StringBuffer script = new StringBuffer();

    String objectType = getObjectType();

    boolean isDB10i = getDBParamsObject().isDB10orHigher();
    boolean isDB11i = getDBParamsObject().isDB11orHigher();
    boolean isComp11 = getDBParamsObject().isCompatible11OrHigher();

    // The device type operand appears only in the bare form that generateRmanScript uses without a
    // run block, so the two conditions must stay in step.
    if (isDB10i && !getRunBlock() && !isMaxCorruptSet() && !bForControlfile)
    {
      script.append(" device type ").append(getDeviceTypeForScript());
    }

    // proxy copy
    if (getDeviceType().equals("sbt") && getUseProxyCopy())
    {
      // use proxy copy 
      if (bForArchivelogs)
      {
        // archivelog
        if (isDB10i)
        {
          // on 10i
          script.append(" proxy ");
        }
      }
      else
      {
        // Proxy applies to the data scopes listed here. Archivelogs get proxy only on 10g or
        // higher.
        if (objectType.equals("database") || 
            objectType.equals("cdb_root") || 
            objectType.equals("tablespaces") || 
            objectType.equals("pdbs") || 
            objectType.equals("datafiles"))
        {
          script.append(" proxy ");
        }
      }
    }

    // as backupset
    String backupType;
    BackupConfig currentConfig = getBackupConfig();
    // The backup type of the current device decides whether files per set applies. Before 10g it
    // always does; from 10g only BACKUPSET and COMPRESSED BACKUPSET get it, not COPY.
    if (getDeviceType().equals("disk"))
    {
      backupType = currentConfig.getDiskBackupType();
    }
    else
    {
      backupType = currentConfig.getTapeBackupType();
    }

    if(!isDB10i || (isDB10i && (backupType.equals("BACKUPSET") || backupType.equals("COMPRESSED BACKUPSET")))) {
        // files per set 
        script.append(getFilesPerSetClause());   
    }

    // On 9.0.1 and 9.2 the bare command carries the tape copies itself; the run block form adds
    // copies further down.
    if (!getRunBlock() && 
        (getDBParamsObject().isDB901() ||
         getDBParamsObject().isDB92()) &&
          !bForControlfile)
    {
      if (getDeviceType().equals("sbt"))
      {
        // copies for both dfs and archivelogs        
        if (currentConfig.getTapeALCopies() > 1 && bForArchivelogs)
          script.append(" copies ").append(currentConfig.getTapeALCopies());
        if (currentConfig.getTapeDFCopies() > 1 && !bForArchivelogs && !objectType.equals("recoveryfiles"))
          script.append(" copies ").append(currentConfig.getTapeDFCopies());
      }
    }

    // Written only in the run block form: keep, tape copies, force and noexclude, and " as <backup
    // type>" on 10g or higher.
    if (getRunBlock())
    {
      // no keep clause for archivelogs and recovery files
      if (!bForArchivelogs && !objectType.equals("recoveryfiles")) 
      {
        script.append(getCmdForKeep());
      }

      if ((getDeviceType().equals("sbt") || getDeviceType().equals("avmsbt"))
          && getDBParamsObject().isDB901orHigher())
      {
        // copies for both dfs and archivelogs
        if (currentConfig.getTapeALCopies() > 1 && bForArchivelogs)
          script.append(" copies ").append(currentConfig.getTapeALCopies());

        if (currentConfig.getTapeDFCopies() > 1 && !bForArchivelogs && !objectType.equals("recoveryfiles"))
          script.append(" copies ").append(currentConfig.getTapeDFCopies());

      }

      // 'force' and 'noexclude' only apply to database backups
      if ((objectType.equals("database") || objectType.equals("cdb_root")) && !bForArchivelogs) 
      {
        if (currentConfig.getForce())
          script.append(" force ");

        if (currentConfig.getNoExclude())
          script.append(" noexclude ");
      }     

      // as backupset || as copy
      if (getDBParamsObject().isDB10orHigher())
      {
        script.append(" as ");
        if (getDeviceType().equals("disk"))
          script.append(currentConfig.getDiskBackupType());
        else
          script.append(currentConfig.getTapeBackupType());
      }
    }

    // no tag for 8.1.7 archivelogs or for 10g archivelog copies
    if (!(getDBParamsObject().isDB817() && bForArchivelogs) 
      && !(isDB10i && bForArchivelogs && backupType.equals("COPY")))
    {
        // The %TAG placeholder is replaced with the real tag when the Perl script is built. It is
        // left out for 8.1.7 archivelogs and for 10g archivelog backups whose type is COPY.
        script.append(" tag '").append(getTagName()).append("'");
    }
    // section size
    if(isDB11i && isComp11 && !bForControlfile) {
       // Example: size "500" with unit "M" gives " section size  500 M ".
       if(m_sectionSize != null && !m_sectionSize.trim().equals("") && 
         m_sectionSizeUnit != null )  {
         script.append(" section size ");
         // section size
         script.append(" ");
         script.append(m_sectionSize);
         script.append(" ");
         //suffix
         script.append(m_sectionSizeUnit);
         script.append(" ");
       }
    }
    return script.toString();
  }

  /**
   * Uses the archivelog form of the operands, so no keep clause is added and archivelog copy
   * counts apply.
   */
  private String getCmdForRecoveryFiles()
  {
    StringBuffer script = new StringBuffer();

    script.append("backup");
    script.append(getBackupOperands(true));
    script.append(" recovery files;\n");

    return script.toString();
  }

  /*
   * The "keep" clause is only generated for 9.0.1 or higher
   */
  private String getCmdForKeep()
  {
    if (!getDBParamsObject().isDB901orHigher())
    {
      // does not support 'keep'
      return "";
    }

    StringBuffer script = new StringBuffer();

    BackupConfig currentConfig = getBackupConfig();

    String rp = currentConfig.getRetentionPolicy();
    m_logger.debug("====CAT getCmdForKeep retentionPolicy: " + rp);

    // Example: an online backup on the pre-11 flag with 30 days gives " keep until time
    // 'SYSDATE+30' logs". With the 11g flag the logs word is dropped and a restore point follows.
    if (currentConfig.getKeepType().equals("until"))
    {
      if (getOfflineBackup())
      {
        if (!getIsDB11())
        {
          script.append(" keep until time 'SYSDATE+").append(currentConfig.getUntilDays()).append("' nologs");
        }
        else
        {
          script.append(" keep until time 'SYSDATE+").append(currentConfig.getUntilDays()).append("' ");
        }
      }
      else
      {
        if (!getIsDB11())
        {
          script.append(" keep until time 'SYSDATE+").append(currentConfig.getUntilDays()).append("' logs");
        }
        else
        {
          script.append(" keep until time 'SYSDATE+").append(currentConfig.getUntilDays()).append("'");
        }
      }
    }
    else if (currentConfig.getKeepType().equals("forever"))
    {
      // On the 11g flag the logs word is left out; otherwise it follows the archivelog mode.
      if (getIsDB11())
      {
        script.append(" keep forever ");
      }
      else
      {
        if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
          script.append(" keep forever logs");
        else
          script.append(" keep forever nologs");
      }
    }        

    // When the Perl script is built, each %RESTORE_POINT is replaced with its own generated name.
    if (getIsDB11() && !"none".equals(currentConfig.getKeepType())) // keep clause
    {
      script.append(" restore point '").append(getRestorePointName()).append("'");
    }

    return script.toString();
  }

  /**
   * Lists the selected tablespaces as " name," items and turns the trailing comma into a space. At
   * least one selection is expected: with none the buffer is empty and setCharAt(-1) throws
   * StringIndexOutOfBoundsException.
   */
  private String getTablespaceToBackup()
  {
    StringBuffer tsBuf = new StringBuffer();

    TablespaceItem[] tablespaces = getScopeObject().getTablespaces();

    for (int i=0; i<tablespaces.length; i++)
    {
      if (tablespaces[i].getSelected())
      {
        tsBuf.append(" ").append(tablespaces[i].getFullyQualifiedName("'")).append(",");
      }
    }
    tsBuf.setCharAt(tsBuf.length() - 1, ' ');

    return tsBuf.toString();
  }

  /**
   * Quotes each selected PDB name and, when requested, adds root and seed. Example: selecting only
   * PDB1 with root and seed requested gives " 'PDB1', 'CDB$ROOT', 'PDB$SEED' ".
   */
  private String getPdbToBackup()
  {
    StringBuffer pdbBuf = new StringBuffer();

    PdbItem[] pdbs = getScopeObject().getPdbs();

    for (int i=0; i<pdbs.length; i++)
    {
      if (pdbs[i].getSelected())
        pdbBuf.append(" '").append(pdbs[i].getName()).append("',");
    }
        
    // add the root and seed containers when requested and not already selected
    if (getBackupCdbRootPdbSeed()) 
    {
        // indexOf matches any substring of the list so far, so a selected name containing CDB$ROOT
        // also keeps it from being added.
        if ( pdbBuf.indexOf(CDB_ROOT_NAME) == -1) 
        {
            pdbBuf.append(" '").append(CDB_ROOT_NAME).append("',");
        }
        if ( pdbBuf.indexOf(PDB_SEED_NAME) == -1 ) 
        {
            pdbBuf.append(" '").append(PDB_SEED_NAME).append("',");
        }
    }
        
    pdbBuf.setCharAt(pdbBuf.length() - 1, ' ');

    return pdbBuf.toString();
  }

  /**
   * Same shape as the tablespace list, with each selected datafile name in single quotes; an empty
   * selection throws in setCharAt.
   */
  private String getDatafileToBackup()
  {
    StringBuffer dfBuf = new StringBuffer();

    DatafileItem[] datafiles = getScopeObject().getDatafiles();

    for (int i=0; i<datafiles.length; i++)
    {
      if (datafiles[i].getSelected())
      {
        dfBuf.append(" '").append(datafiles[i].getName()).append("',");
      }
    }
    dfBuf.setCharAt(dfBuf.length() - 1, ' ');

    return dfBuf.toString();
  }

  private String getFilesPerSetClause()
  {
    if (isFilesPerSetSet())
    {
      StringBuffer script = new StringBuffer();
      script.append(" filesperset = ").append(getFilesPerSet());
      return script.toString();
    }
    else
    {
      return "";
    }
  }

  private String getALFilesPerSetClause()
  {
    if (isALFilesPerSetSet()) 
    {
      StringBuffer script = new StringBuffer();
      script.append(" filesperset = ").append(getALFilesPerSet());
      return script.toString();
    } 
    else
    { 
      return "";
    }
  }
  
  /**
   * Builds the delete obsolete step for the current device. "avmsbt" and any unlisted type get an
   * empty string. On disk, the "basic" strategy adds a one-day recovery window and other
   * strategies add no window.
   */
  private String getDeleteObsoleteCommand()
  {
    StringBuffer buf = new StringBuffer();

    if (getDeviceType().equals("disk"))
    {
      buf.append("allocate channel for maintenance type disk;\n");

      if (getBackupStrategy().equals("basic"))
        buf.append("delete noprompt obsolete recovery window of 1 days device type disk;\n");
      else
        buf.append("delete noprompt obsolete device type disk;\n");

      buf.append("release channel;\n");
    }
    else if (getDeviceType().equals("sbt")) 
    {
      // With no tape channels configured, no maintenance channel is allocated or released, but
      // delete obsolete is still issued for SBT_TAPE.
      if (getBackupConfig().getTapeParallelismCount() > 0) 
      {
        // A null or empty value allocates the channel without parms, like the channel builders.
        if ((getBackupConfig().getTapeParms() != null) && (getBackupConfig().getTapeParms().length() > 0))
        {
          buf.append("allocate channel for maintenance type 'SBT_TAPE' parms '").append(getBackupConfig().getTapeParms()).append("';\n");
        }
        else
        {
          buf.append("allocate channel for maintenance type 'SBT_TAPE';\n");
        }
      }
      buf.append("delete noprompt obsolete device type 'SBT_TAPE';\n");
      if (getBackupConfig().getTapeParallelismCount() > 0)
        buf.append("release channel;\n");
    }
    else if (getDeviceType().equals("both"))
    {
      // For "both", no channel is allocated and no device type is named.
      buf.append("delete noprompt obsolete;\n");
    }
    else if (getDeviceType().equals("opcsbt")) 
    {
      // For "opcsbt", force is added and no channel is allocated.
      buf.append("delete force noprompt obsolete;\n");
    }

    return buf.toString();
  }
  /**
   * Follows the disk channel rules of getRunBlock, but the channels are named oem_disk_backup<n>,
   * carry no piece limits and always use the configured parallelism. releaseDiskChannel reads the
   * same count, so it releases all of them.
   */
  private String allocDiskChannel(BackupConfig currentConfig)
  {
    StringBuffer buf = new StringBuffer();
    String channelName = "";

    for (int i=0; i<currentConfig.getDiskParallelism(); i++)
    {
      channelName = "oem_disk_backup" + (i + 1);

      if (currentConfig.getUseRecoveryArea() || (currentConfig.getDiskLocation().length() == 0))
        buf.append("allocate channel ").append(channelName).append( " type disk ");
      else
        buf.append("allocate channel ").append(channelName).append(" type disk format '").append(currentConfig.getDiskFormat()).append("'");

      buf.append(";\n");
    }

    return buf.toString();
  }

  private String releaseDiskChannel(BackupConfig currentConfig)
  {
    StringBuffer buf = new StringBuffer();
    String channelName = "";

    for (int i=0; i<currentConfig.getDiskParallelism(); i++)
    {
      channelName = "release channel oem_disk_backup" + (i + 1);

      buf.append(channelName);
      buf.append(";\n");
    }

    return buf.toString();
  }

  /**
   * Tape channels named oem_sbt_backup<n>, with parms when set but with no rate, limits or SEND
   * options.
   */
  private String allocTapeChannel(BackupConfig currentConfig)
  {
    StringBuffer buf = new StringBuffer();
    String channelName = "";

    for (int i=0; i<currentConfig.getTapeParallelismCount(); i++)
    {
      channelName = "oem_sbt_backup" + (i + 1);

      buf.append("allocate channel ").append(channelName). append(" type 'SBT_TAPE' format '").append(BackupConfig.FORMAT).append("'");
      if ((currentConfig.getTapeParms()!=null) && (currentConfig.getTapeParms().length()>0))
        buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
      buf.append(";\n");
    }

    return buf.toString();
  }

  /**
   * Builds the daily incrementally updated backup. On disk, the copy tagged ORA$OEM_LEVEL_0 is
   * first recovered and then a new level 1 for it is taken. Tape-only targets get a plain level 1
   * plus archivelogs, and disk plus tape adds steps chosen by the daily tape option. It ends by
   * setting the tag name to ORA$OEM_LEVEL_0, so later %TAG substitution uses that name.
   */
  private String getDailyBackupScriptFor10i()
  {
    StringBuffer buf = new StringBuffer();

    getCmdForEncryption(buf);

    if (getDeviceType().equals("disk") || getDeviceType().equals("both"))
    {
      getCmdForDecryption(buf);
    }

    buf.append("run {\n");

    BackupConfig currentConfig = getBackupConfig();

    // The disk branch closes the run block without release commands.
    if (getDeviceType().equals("disk"))
    {
      buf.append(allocDiskChannel(currentConfig));

      buf.append("recover copy of database with tag '").append("ORA$OEM_LEVEL_0").append("';\n");

      buf.append("backup incremental level 1 copies=1 for recover of copy with tag '").append("ORA$OEM_LEVEL_0").append("' database;\n");

      buf.append("}\n");
    }
    else if (getDeviceType().equals("sbt") || getDeviceType().equals("avmsbt"))
    {
      buf.append(allocTapeChannel(currentConfig));

      buf.append("backup incremental level 1 database;\n");

      if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
        buf.append("backup archivelog all not backed up;\n");

      buf.append("}\n");

      // Only "sbt" gets a maintenance channel and a delete obsolete with the configured recovery
      // window; "avmsbt" gets neither.
      if(getDeviceType().equals("sbt")) {
          buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
          if ((currentConfig.getTapeParms()!=null) && (currentConfig.getTapeParms().length()>0))
          buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
          buf.append(";\n");

          buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
      }
    }
    else
    {
      // both disk, sbt
      buf.append(allocDiskChannel(currentConfig));

      buf.append("recover copy of database with tag '").append("ORA$OEM_LEVEL_0").append("';\n");

      buf.append("backup incremental level 1 copies=1 for recover of copy with tag '").append("ORA$OEM_LEVEL_0").append("' database;\n");

      buf.append(releaseDiskChannel(currentConfig));

      // The tape steps are skipped only when the database is in NOARCHIVELOG mode and the tape
      // option is "none".
      if (!getDBParamsObject().getAlMode().equals("NOARCHIVELOG") || !getDailyTapeOption().equals("none"))
      {
        buf.append(allocTapeChannel(currentConfig));

        if (getDailyTapeOption().equals("archivelogs"))
        {
          buf.append("backup archivelog all not backed up;\n");
        }
        else if (getDailyTapeOption().equals(AL_INC))
        {
          buf.append("backup archivelog all not backed up;\n");
          buf.append("backup backupset all not backed up;\n");
        }
        else if (getDailyTapeOption().equals(AL_FULL))
        {
          buf.append("backup archivelog all not backed up;\n");
          buf.append("backup copy of database from tag='ORA$OEM_LEVEL_0';\n");
        }
        else if (getDailyTapeOption().equals("inc1"))
        {
          // incremental backup to tape
          buf.append("backup backupset all not backed up;\n");
        }
      }

      // Closes the single run block opened above, after both the disk and the tape steps.
      buf.append("}\n");

      if (!getDBParamsObject().getAlMode().equals("NOARCHIVELOG") || !getDailyTapeOption().equals("none"))
      {
        buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
        if ((currentConfig.getTapeParms()!=null) && (currentConfig.getTapeParms().length()>0))
          buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
        buf.append(";\n");

        buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
      }
    }

    setRmanTagName("ORA$OEM_LEVEL_0");
   
    return buf.toString();
  }

  /**
   * On 10g or higher this defers to the incrementally updated script. Older versions get a full or
   * level 1 backup with archivelogs in a run block, followed by delete obsolete on 9.0.1 or
   * higher.
   */
  public String getDailyBackupScript()
  {
    if (getDBParamsObject().isDB10orHigher())
    {
      return getDailyBackupScriptFor10i();
    }

    StringBuffer buf = new StringBuffer();

    if (getBackupType().equals("inc1"))
    {
      buf.append("backup incremental level 1");

      if (!getInc1Diff())
      {
        buf.append(" cumulative");
      }
      buf.append(" database;\n");
    }
    else
    {
      // for the full backup
      buf.append("backup database;\n");
    }

    if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
    {
      if (!getDBParamsObject().isDB901orHigher())
      {
        // Before 9.0.1 the current log is archived first, so it is included in the archivelog
        // backup.
        buf.append("sql 'alter system archive log current';");
      }
      buf.append("backup archivelog all delete input;\n");
    }

    if(getDBParamsObject().isDB901orHigher()) {
      return getRunBlock(buf.toString()) + getDeleteObsoleteCommand();
    }
    return getRunBlock(buf.toString());
  }

  /**
   * Weekly script for 10g or higher: nothing for disk, a level 0 for tape-only targets, and for
   * disk plus tape a roll forward on disk followed by a backup of the recovery area to tape.
   */
  private String getWeeklyBackupScriptFor10i()
  {
    if (getDeviceType().equals("disk"))
    {
      // do nothing
      return "";
    }

    StringBuffer buf = new StringBuffer();

    getCmdForEncryption(buf);
    if (getDeviceType().equals("both"))
    {
      getCmdForDecryption(buf);
    }

    buf.append("run {\n");

    BackupConfig currentConfig = getBackupConfig();

    if (getDeviceType().equals("sbt") || getDeviceType().equals("avmsbt"))
    {
      buf.append(allocTapeChannel(currentConfig));

      buf.append("backup incremental level 0 database;\n");

      if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
        buf.append("backup archivelog all not backed up;\n");

      buf.append("}\n");

      if(getDeviceType().equals("sbt")) {
          buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
          if ((currentConfig.getTapeParms()!=null) && (currentConfig.getTapeParms().length()>0))
          buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
          buf.append(";\n");

          buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
      }
    }
    else
    {
      // both disk, sbt
      buf.append(allocDiskChannel(currentConfig));

      buf.append("recover copy of database with tag '").append("ORA$OEM_LEVEL_0").append("';\n");

      buf.append("backup incremental level 1 copies=1 for recover of copy with tag '").append("ORA$OEM_LEVEL_0").append("' database;\n");

      buf.append(releaseDiskChannel(currentConfig));

      buf.append(allocTapeChannel(currentConfig));

      buf.append("backup recovery area;\n");

      buf.append("}\n");

      buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
      if ((currentConfig.getTapeParms()!=null) && (currentConfig.getTapeParms().length()>0))
        buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
      buf.append(";\n");

      buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
    }

    return buf.toString();
  }

  /**
   * Older versions get a weekly level 0 only when the daily backups are level 1; with full daily
   * backups the result is empty.
   */
  protected String getWeeklyBackupScript()
  {
    if (getDBParamsObject().isDB10orHigher())
    {
      return getWeeklyBackupScriptFor10i();
    }

    if (getBackupType().equals("full"))
    {
      // full backup: do nothing
      return "";
    }

    StringBuffer buf = new StringBuffer();

    buf.append("backup incremental level 0 database;\n");

    if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
    {
      if (!getDBParamsObject().isDB901orHigher())
      {
        buf.append("sql 'alter system archive log current';");
      }
      buf.append("backup archivelog all delete input;\n");
    }

    if(getDBParamsObject().isDB901orHigher()) {
      return getRunBlock(buf.toString()) + getDeleteObsoleteCommand();
    }

    return getRunBlock(buf.toString());
  }

  /**
   * Example: transparent and password modes with algorithm A give "set encryption on for all
   * tablespaces algorithm 'A' identified by '%PASSWORD';". The password goes into the script only
   * as the literal %PASSWORD placeholder.
   */
  private void getCmdForEncryption(StringBuffer script)
  {
    /*
     * Encryption is set when backup encryption is enabled (10.2 or higher)
     * or encryption to the recovery appliance is enabled (19 or higher),
     * and a transparent or password encryption mode is selected.
     */
    if (
            (getDBParamsObject().isDB102orHigher() && getRmanEncryption().getEncryptBackup()) // enable disk backup encryption or
            ||
            (getDBParamsObject().isDB190orHigher() && getRmanEncryption().isSbtEncryptBackupToRa()) // enable recovery application backup encryption
            ) 
    {
      if ((getRmanEncryption().getTransparentEncryptionMode()) || (getRmanEncryption().getPasswordEncryptionMode()))
      {
          // Cloud backups turn encryption on without the "for all tablespaces" scope.
          if (isCloud()) {
              script.append("set encryption on ");
          } else {
              script.append("set encryption on for all tablespaces ");
          }
        
        String algorithm = getRmanEncryption().getDefaultEncryptionAlgorithm();
        if(algorithm != null && !algorithm.isEmpty())
        {
          script.append("algorithm '").append(getRmanEncryption().getDefaultEncryptionAlgorithm()).append("'");
        }

        if (getRmanEncryption().getPasswordEncryptionMode())
        {
          // password
          script.append(" identified by '").append("%PASSWORD").append("'");
        }

        if (!getRmanEncryption().getTransparentEncryptionMode() && getRmanEncryption().getPasswordEncryptionMode())
        {
          // password only
          script.append(" only");
        }
        script.append(";\n");
      }
    }
  }

  /**
   * Like encryption, this writes the literal %PASSWORD placeholder rather than the password, and
   * only when an encrypted password is set.
   */
  protected void getCmdForDecryption(StringBuffer script)
  {
    // decryption statement for 10.2 or higher when an encryption password is set
    if (getDBParamsObject().isDB102orHigher())
    {
        // password
        if ((getRmanEncryption().getEncryptedPassword()!=null) && (getRmanEncryption().getEncryptedPassword().length()>0))
        {
          script.append("set decryption identified by '").append("%PASSWORD").append("';\n");
        }
      }
    }
  
  /**
   * Returns "backup<operands> current controlfile" with any cloud format, or an empty string when
   * no separate controlfile backup is needed. Without forcing, the backup is needed only when
   * autobackup is off and, on the 11g flag, no keep clause is set. The operands leave out device
   * type, section size and the 9.x copies.
   */
  private String getCmdForControlfile(boolean forceToBackup)
  {
      boolean backupControlfile = false;

      if (!forceToBackup) {
          BackupConfig currentConfig = getBackupConfig();
          // For 11g, the controlfile is not backed up separately when a keep clause is used.
          if (getIsDB11())
          {
              if (!currentConfig.getAutoBackup() && "none".equals(currentConfig.getKeepType()))
              {
                  backupControlfile = true;
              }
          }
          else
          {
              if (!currentConfig.getAutoBackup())
              {
                  backupControlfile = true;
              }
          }
      } else {
          backupControlfile = forceToBackup;
      }
      
      StringBuffer script = new StringBuffer();
      if (backupControlfile)
      {
          script.append("backup");
          script.append(getBackupOperands(false, true));
          script.append(" current controlfile");
          appendFormatClauseIfOPCBackup(script);
          script.append(";\n");

      }
      return script.toString();
  }

  /**
   * Replaced with m_rmanTagName when the Perl script is built. The placeholder is also used there
   * as a regex, which works because it contains no special characters.
   */
  private String getTagName()
  {
    return "%TAG";
  }
  
  public void setRmanTagAnnotation(String annotation)
  {
    m_rmanTagAnnotation = annotation;
  }

  public String getRmanTagAnnotation()
  {
      return m_rmanTagAnnotation;
  }

  public String getRmanTagName()
  {
     return m_rmanTagName;
  }

  public void setRmanTagName(String tag)
  {
     m_rmanTagName = tag;
  }

  /**
   * Returns the stored tag if there is one. Otherwise it derives one from the annotation, or from
   * BACKUP_<sid> when the annotation is empty, adds a timestamp and stores it, so later calls
   * return the same tag.
   */
  private String generateRmanTagName()
  {
      if ((m_rmanTagName != null) && (m_rmanTagName.length() != 0))
      {
          m_logger.debug("BackupOptions.generateRmanTagPrefix m_rmanTagName: " + m_rmanTagName);
          return m_rmanTagName;
      }

      String jobName = getRmanTagAnnotation();
      if (jobName == null || jobName.isEmpty())
      {
          jobName = "BACKUP_" + getDBParamsObject().getSid();
      }
      String tagName = generateUniqueString(jobName);
      
      m_rmanTagName = tagName;
      m_logger.debug("BackupOptions.generateRmanTagPrefix: Generated  m_rmanTagName: " + m_rmanTagName);

      return tagName;
  }
 
  /**
   * Combines a random number from 0 to 1000 with the timestamp; two calls in the same second can
   * still give the same name.
   */
  private String generateRestorePointName()
  {
      return generateUniqueString("RESTORE_POINT_" + Math.round(Math.random() * 1000));
  }
  
  /**
   * Joins the prefix, "_" and a 12-character timestamp, cutting the prefix so the result is at
   * most 31 characters. Example: a 20-character prefix gives 20+1+12=33, so 2 characters are cut
   * and the name is 31 long.
   */
  private String generateUniqueString(String prefix)
  {
	StringBuffer tagName = new StringBuffer("");
	String currDate = getCurrentDate(null);

	int prefixLength = prefix.length();
	int tagNameLength = prefixLength + currDate.length() + 1;
	
	// the prefix is shortened so the name stays within 31 characters
	if ( tagNameLength > 31)
	{
        	int chopLength = tagNameLength - 31;
                prefix = prefix.substring(0, prefixLength - chopLength);
	}
	
	tagName = tagName.append(prefix).append("_").append(currDate);
	
	return tagName.toString();
  }

  /*
   * for control file, restore point. Instead of static name, use "%TAG" and "%RESTORE_POINT",
   * which are substituted when the job script is built
   */
  private String getRestorePointName()
  {
      return "%RESTORE_POINT";
  }

  /**
   * Uses the JVM default time zone. The default pattern gives month, day, two-digit year, hour,
   * minute and second, 12 digits in all.
   */
  private String getCurrentDate(String format)
  {
    if(format == null)
    {
      format = "MMddyyHHmmss";
    }
    SimpleDateFormat formatter = new SimpleDateFormat (format);
    Date date = new Date(System.currentTimeMillis());

    return formatter.format(date);
  }

  public void setIsDB11(boolean isDB11)
  {
    m_isDB11 = isDB11;
  }

  public boolean getIsDB11()
  {
    return m_isDB11;
  }

  /*
   * Wrapup the perl script
   */
  public String getPerlScriptForBackupExecution(boolean standalone)
  {
    // Writes Perl assignments for connection, catalog, strategy, device, target and version
    // settings, then appends the job body with tag substitution on. Values are quoted with q'...',
    // and only user names and passwords go through escapeSingleQuotes. generateRmanScript must run
    // first, or the body carries no $rman_script.
    StringBuffer perlScript = new StringBuffer();
    perlScript.append("$db_name = q'").append(getDBParamsObject().getDbName()).append("'; \n")
              .append("$target_home = q'").append(getDBParamsObject().getOracleHome()).append("'; \n")
              .append("$target_sid = q'").append(getDBParamsObject().getSid()).append("'; \n")
              .append("$target_version = q'").append(getDBParamsObject().getDbVersion()).append("'; \n")
	      .append("$db_username = q'").append(DBVerify.escapeSingleQuotes(getDBParamsObject().getTargetUserName())).append("'; \n")
              .append("$db_password = q'").append(DBVerify.escapeSingleQuotes(getDBParamsObject().getTargetPassword())).append("'; \n")
              .append("$db_role = q'").append(getDBParamsObject().getTargetRole().toUpperCase()).append("'; \n");

    // connect string
    String connectDescriptor = null;
    String targetName = getDBParamsObject().getTargetName();
    String targetType = getDBParamsObject().getTargetType();
    // The repository lookup is tried first. An SQLException is logged, and the code falls back to
    // the params object's descriptor, then to getConnectDescriptor(true).
    try {
        if(!LangUtil.isEmpty(targetName) && !LangUtil.isEmpty(targetType)) {
            connectDescriptor = DBJobObject.getConnectDescriptorAgent(targetName, targetType, DBConnectionUtil.getReposConnection());
            RecUtils.logConnectDescriptor(BackupOptions.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBJobObject.getConnectDescriptorAgent API", targetName + " , " + targetType);
        }
    } catch (SQLException ex) {
        m_logger.error("BackupOptions.getPerlScriptForBackupExecution() : Exception occurred while fetching Connect Descriptor for target " +
                                                     targetName + " and type " + targetType, ex);
    }

    if(LangUtil.isEmpty(connectDescriptor)) {
      if(!LangUtil.isEmpty(getDBParamsObject().getConnectDescriptor())) {
        connectDescriptor = getDBParamsObject().getConnectDescriptor();
      }
      else {
        connectDescriptor = getDBParamsObject().getConnectDescriptor(true);
      }
    }
    m_logger.debug("BackupOptions.getPerlScriptForBackupExecution(): Connect String generated is  " + connectDescriptor);
        
    if (LangUtil.isEmpty(connectDescriptor))
    {
      // An empty descriptor is written as an empty Perl string.
      perlScript.append("my $l_db_connect_string = '';\n");
    }
    else
    {
      perlScript.append("my $l_db_connect_string = q'").append(connectDescriptor).append("'; \n");
    }

    // rman catalog
    if (getCatalogInfo().getUseRC())
    {
      // The catalog password goes through escapeSingleQuotes; the connect string is written as is.
      perlScript.append("my $l_use_rcvcat = 'YES';\n")
		.append("$rcvcat_username = q'").append(DBVerify.escapeSingleQuotes(getCatalogInfo().getRcUsername())).append("'; \n")
                .append("$rcvcat_password = q'").append(DBVerify.escapeSingleQuotes(getCatalogInfo().getRcPassword())).append("'; \n")
                .append("$rcvcat_connect_string = q'").append(getCatalogInfo().getRcConnStr()).append("'; \n");
    }
    else
    {
      // Without a catalog, no password variable is written.
      perlScript.append("my $l_use_rcvcat = 'NO';\n")
                .append("$rcvcat_username = ''; \n")                
                .append("$rcvcat_connect_string = ''; \n");
    }

    // reposiotry
    perlScript.append("$is_repos_database = 'FALSE';\n")
              .append("$dbid = '0';\n")
              .append("$rman_command_id = '';\n")
              .append("$rin = '';\n");

    // backup strategy
    perlScript.append("my $l_backup_strategy = q'").append(getBackupStrategy()).append("'; \n");

    // device type
    perlScript.append("$device_type = q'").append(getDeviceType()).append("'; \n");

    // target name
    perlScript.append("$targetName = q'").append(targetName).append("'; \n");
    perlScript.append("$targetType = q'").append(targetType).append("'; \n");

    // RAC backup
    if (getDBParamsObject().getTargetType().equals("rac_database"))
    {
      // blackout apply to the entire RAC
      perlScript.append("$blackout_target_type = q'").append("rac_database").append("'; \n");
    }
    else
    {
      perlScript.append("$blackout_target_type = q'").append(getDBParamsObject().getTargetType()).append("'; \n");
    }

    // cold backup
    if (getOfflineBackup())
    {
      perlScript.append("my $l_is_cold_backup=\"YES\"; \n");
      perlScript.append("$is_cold_backup=\"YES\"; \n");
    }
    else
    {
      perlScript.append("my $l_is_cold_backup=\"NO\"; \n");
      perlScript.append("$is_cold_backup=\"NO\"; \n");
    }
    
    String objectType = getObjectType();
    // Recovery file backups tell the job to skip its NOARCHIVELOG check.
    if( objectType != null && objectType.equals("recoveryfiles")){
       perlScript.append("$skip_noarchivelog_check=\"YES\"; \n");
    }
    // 10g or higher
    if (getDBParamsObject().isDB10orHigher())
    {
      perlScript.append("my $l_db_10_or_higher=\"YES\"; \n");
      perlScript.append("$db_10_or_higher=\"YES\"; \n");
    }
    else
    {
      perlScript.append("my $l_db_10_or_higher=\"NO\"; \n");
      perlScript.append("$db_10_or_higher=\"NO\"; \n");
    }

    // The encrypted password is passed only for password-mode encrypted backups with a non-empty
    // password.
    if (getRmanEncryption().getEncryptBackup() && getRmanEncryption().getPasswordEncryptionMode()&&
       (getRmanEncryption().getEncryptedPassword()!=null) && (getRmanEncryption().getEncryptedPassword().length()>0))
    {
      perlScript.append("$encrypt_passwords = q'").append(getRmanEncryption().getEncryptedPasswordWithQuotes()).append("'; \n");
    }

    // backup command
    perlScript.append(getPerlScriptForBackupJob(true, standalone));  

    return perlScript.toString();
  } 

  /**
   * Replaces %TAG with the job's tag and each %RESTORE_POINT with its own generated name, escapes
   * the script for a Perl double-quoted string, and appends calls that save the environment,
   * prepare and run the backup, and exit with its result. A standalone call with no tag set
   * generates one first. An empty stored script gives only the calls.
   */
  private String[] getPerlScriptAndTagForBackupJob(boolean substituteTagName, boolean standalone)
  {

    String[] ret = new String[2];

    StringBuffer perlScript = new StringBuffer();

    String is_repos_database = new String("\"FALSE\"");
    
    // rman script

    String rmanScript = getRmanScript();

    String rmanTagName = null;
    
    if (rmanScript != null && rmanScript.length() > 0)
    {
        if(substituteTagName) {
            if(standalone && LangUtil.isEmpty(m_rmanTagName)) {
                // Standalone invocation: the tag name is generated here
                m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob: Standalone execution. Generating RMAN tag");
                m_rmanTagName = generateRmanTagName();
            }
            
            m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob: RMAN tag = " + m_rmanTagName);
            if ((m_rmanTagName != null) && (m_rmanTagName.length() != 0))
            {
                m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob updating tag name : " + m_rmanTagName);
                // The tag name is quoted as a replacement, so '$' or '\' in it is copied literally.
                rmanScript = rmanScript.replaceAll(getTagName(), Matcher.quoteReplacement(m_rmanTagName));
            }
            String restorePointName;
            // replaceFirst handles one placeholder per pass, so each occurrence gets a separately
            // generated name; the loop stops when none is left. The generated names hold only
            // letters, digits and underscores, so they act as literal replacements.
            while(rmanScript.contains(getRestorePointName())) {
                restorePointName = generateRestorePointName();
                m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob updating restore point name : " + restorePointName);
                rmanScript = rmanScript.replaceFirst(getRestorePointName(), restorePointName);
            }
        }
       
      perlScript.append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n");
    }
    
    perlScript.append("&br_save_agent_env();\n")
              .append("&br_prebackup($l_db_connect_string, $l_is_cold_backup, $l_use_rcvcat, ")
              .append("$l_db_10_or_higher, $l_backup_strategy, ").append(is_repos_database).append(");\n")
              .append("my $result = &br_backup();\n")
              .append("exit($result);\n");

    ret[0] = perlScript.toString();
    ret[1] = rmanTagName;
    
    return ret;
  }
  
  /**
   * Returns only the script element of the pair.
   */
  public String getPerlScriptForBackupJob(boolean substituteTagName, boolean standalone) 
  {
      String[] ret = getPerlScriptAndTagForBackupJob(substituteTagName, standalone);
      return ret[0];
  }

  public void setSectionSize(String sectionSize) 
  {
    m_sectionSize = sectionSize;
  }  

  public String getSectionSize()
  {
    return m_sectionSize;
  }
  
  public void setSectionSizeUnit(String sectionSizeUnit) 
  {
   m_sectionSizeUnit = sectionSizeUnit;   
  }    
  
  public String getSectionSizeUnit()
  {
    return m_sectionSizeUnit;
  }
  
  /**
   * Returns a SET COMPRESSION ALGORITHM command when a default algorithm is set and either the
   * disk or the tape backup type is COMPRESSED BACKUPSET, whichever device is in use. 11.2 or
   * higher adds the release and the optimize-for-load flag, 11.1 gets only the algorithm, and
   * older versions get an empty string. Example: algorithm A, release R, optimize off gives "SET
   * COMPRESSION ALGORITHM 'A' AS OF RELEASE 'R' OPTIMIZE FOR LOAD FALSE;".
   */
  public String appendCompressionAlgorithm()
  {
    BackupConfig currentConfig = getBackupConfig();      
    StringBuffer initialScript = new StringBuffer();
           
      if(currentConfig.getDefaultCompressionAlgorithm() != null && currentConfig.getDefaultCompressionAlgorithm().length() != 0) 
      {      
        if("COMPRESSED BACKUPSET".equals(currentConfig.getDiskBackupType()) ||
           "COMPRESSED BACKUPSET".equals(currentConfig.getTapeBackupType()) )     
        {
          if(getDBParamsObject().isDB112orHigher()) {  // 11.2 or higher
          
            initialScript.append("SET COMPRESSION ALGORITHM '").append(currentConfig.getDefaultCompressionAlgorithm());            
            String release = currentConfig.getDefaultCompressionRelease();
            if (release != null && release.length() > 0) {
              initialScript.append("' AS OF RELEASE '").append(release);
            }
            // set optimize for load
            initialScript.append("' OPTIMIZE FOR LOAD ").append(currentConfig.getCompressionOptimizeForLoad() ? "TRUE" : "FALSE").append(";\n");  
      
            
          } else if(getDBParamsObject().isDB111orHigher()) { // 11.1

            initialScript.append("SET COMPRESSION ALGORITHM '").append(currentConfig.getDefaultCompressionAlgorithm()).append("';\n");            
          
          }
        }      
        return initialScript.toString();
      }   
     return ""; 
  }
  /**
   * Also makes getCmdForArchivelogs back up the controlfile in archivelog-only jobs.
   */
  public void setSbrmBackup(boolean m_sbrmBackup) {
    this.m_sbrmBackup = m_sbrmBackup;
  }

  public boolean isSbrmBackup() {
    return m_sbrmBackup;
  }
  public boolean isDblra() {
    return m_dblra;
  }
  /**
   * Only the tape channel builder reads this flag, to leave out the SEND options.
   */
  public void setDblra(boolean dblra) {
    this.m_dblra = dblra;
  }
  public boolean isCloud() {
      return this.m_cloud;
  }
  
  /**
   * Read by the encryption, format, controlfile, autobackup and channel builders, so set it before
   * generateRmanScript.
   */
  public void setCloud(boolean cloud) {
      this.m_cloud = cloud;
  }
  
  /**
   * When true, getPdbToBackup adds the root and seed containers to a PDB backup.
   */
  private boolean m_backupCdbRootPdbSeed = false;
  
  public boolean getBackupCdbRootPdbSeed(){
    return m_backupCdbRootPdbSeed;
  }
  public void setBackupCdbRootPdbSeed(boolean backupCdbRootPdbSeed){
    m_backupCdbRootPdbSeed = backupCdbRootPdbSeed;
  }

}
