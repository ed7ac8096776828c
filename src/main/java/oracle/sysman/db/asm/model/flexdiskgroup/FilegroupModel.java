/*
 * Loads, edits and saves one ASM file group inside a flex disk group. In view or edit mode,
 * initializeData reads the group's identity, owner, group-level properties, files and
 * per-file-type availability settings from the target instance, reads recent quota usage history
 * from the management repository, and then snapshots everything into editableModel. In edit mode
 * editableModel holds the user's new values and this object keeps the originals; in create mode
 * this object holds the values and editableModel is a blank baseline. generateSQL compares the two
 * to build ALTER DISKGROUP statements, and commit runs them one at a time, collecting successes
 * and errors.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.util.AsmSqlDisplayBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class FilegroupModel extends FlexDiskgroupConfigBaseModel
{
  private String        quotaGroupNumber;
  private String        quotaGroupName;
  private String        clientName;
  private String        clientType;
  /**
   * Starts at zero so a model that was never loaded reports no usage rather than null.
   */
  private Double        usedSizeGb = 0.0d;
  private String        user;
  private String        userGroup;
  private String        priority;
  /**
   * "Custom" means the value is not uniform: either file types disagree or nothing has been loaded
   * yet. generateSQL never emits a group-level STRIPING clause for this value.
   */
  private String        striping   = "Custom";
  private int           rebalancePower;
  /**
   * Same "Custom" convention as striping; initAvailabilitySpecs replaces it only when every file
   * type shares one redundancy.
   */
  private String        redundancy = "Custom";
  /**
   * Filled by initFiles. In view and edit mode, createCopy hands the same list object to
   * editableModel.
   */
  private List<FileModel>                   files;
  /**
   * One entry per file type. After initAvailabilitySpecs has run, this is an empty list on SQL
   * failure, never null; resetBean sets it to null.
   */
  private List<AvailabilitySpecification>   availabilitySpecifications;
  /**
   * Cleared after a view or edit load; this class only reads and writes it through its accessors
   * and clone.
   */
  private boolean availabilitySpecificationsModified;
  
  public void setAvailabilitySpecificationsModified(boolean availabilitySpecificationsModified)
  {
    this.availabilitySpecificationsModified = availabilitySpecificationsModified;
  }
  
  public boolean isAvailabilitySpecificationsModified()
  {
    return availabilitySpecificationsModified;
  }
  
  /**
   * Comparison partner for generateSQL. In edit mode it carries the edited values; in create mode
   * it is a fresh model whose fields keep their defaults (null strings, power 0, "Custom").
   */
  private FilegroupModel editableModel;
  
  private static final Logger m_log = Logger.getLogger(oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel.class);
  
  /**
   * Create a new instance of this class.
   */
  public FilegroupModel()
  {
    super();
  }
  
  public void setEditableModel(FilegroupModel editableModel)
  {
    this.editableModel = editableModel;
  }

  public FilegroupModel getEditableModel()
  {
    return editableModel;
  }
  
  /**
   * Initialize the data elements of this object.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    
    // Create mode loads nothing from the database. It only needs an empty spec list to add to and
    // a blank baseline, so that every set property differs and is emitted.
    if (isCreateMode())
    {
      availabilitySpecifications = new LinkedList<AvailabilitySpecification>();
      editableModel = new FilegroupModel();
    }
    else if ("VIEW".equals(mode) || "EDIT".equals(mode))
    {
      // Order matters: init may resolve dgNumber and number through initFileGroupNumber, and
      // initProperties, initFiles and initAvailabilitySpecs all parse those numbers for their bind
      // values.
      init();
      initProperties();
      initFiles();
      initAvailabilitySpecs();
      // Freshly loaded specs count as unmodified, so the flag starts false.
      availabilitySpecificationsModified = false;
      
      // Seven days of daily maxima for the quota-used metric, keyed by this file group's name and
      // its disk group name.
      populateHistoricalData("FileGroup_Usage", "quota_limit_used_mb", name, 7);
      // Must run last, so that the snapshot includes every value loaded above.
      createCopy();
    }
  }
  
  /**
   * Fills the history data with one ChartData per daily row. Each row carries the key, the day
   * parsed by Util.parseDate, and the maximum value divided by 1024; a 5120 MB reading becomes
   * 5.0. A SQL error is logged and leaves the history unchanged.
   */
  private void populateHistoricalData(String metricGroupName, String metricColumnName, String parent,  int duration)
  {
    List<ChartData> historyData = null;
    ChartData history;
    
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      conn = (EMConnection) EMSecurityContext.getConnection();
      // Keeps rows whose collection time is after midnight of the day that lies duration days
      // before today, ordered oldest first. With duration 7, a run on the 10th keeps rows from
      // after the start of the 3rd.
      stmt =  conn.prepareStatement("select key_part_1,to_char(collection_time, 'yyyy-MM-dd'),max_value/1024 from gc_metric_values_daily where entity_type=:1  and entity_name=:2 and metric_group_name=:3 and metric_column_name=:4 and key_part_1 = :5 and key_part_2 = :6 and collection_time > to_date(to_char(sysdate-:7, 'YYYY-MM-DD'), 'YYYY-MM-DD') order by collection_time");
      
      String targetType = getTargetType();
      String targetName = getTargetName();
      // Database, PDB and RAC targets do not own the ASM metrics, so the query is issued against
      // the associated ASM target's name and type instead.
      if ("oracle_database".equals(targetType) || "oracle_pdb".equals(targetType) || "rac_database".equals(targetType))
      {
        targetName = getOsmTarget();
        targetType = getOsmType();
      }
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      stmt.setString(3, metricGroupName);
      stmt.setString(4, metricColumnName);
      stmt.setString(5, getName());
      stmt.setString(6, getDgName());
      stmt.setInt(7, duration);
      rs = stmt.executeQuery();
      historyData = new ArrayList<ChartData>();
      // The loop builds a new list each time, so an empty result still replaces the history with
      // an empty list.
      while (rs != null && rs.next())
      {
        history = new ChartData();
        history.setName(rs.getString(1));
        history.setDate(Util.parseDate(rs.getString(2)));
        history.setValue(rs.getDouble(3));
        historyData.add(history);
      }
      this.setHistoryData(historyData);
    }
    catch (SQLException ex)
    {
      m_log.severe("SQL Exception in populateHistoricalData", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Makes the edit baseline. Scalar properties are copied, while files is the same list object.
   * Availability specs are cloned into a new list, so editing a spec through editableModel leaves
   * this object's originals intact.
   */
  private void createCopy()
  {
    editableModel = new FilegroupModel();
    // copy super
    editableModel.setName(name);
    editableModel.setNumber(number);
    
    // diskgroup props
    editableModel.setDgName(dgName);
    editableModel.setDgNumber(dgNumber);
    
    editableModel.setQuotaGroupName(quotaGroupName);
    editableModel.setQuotaGroupNumber(quotaGroupNumber);
    editableModel.setPriority(priority);
    editableModel.setStriping(striping);
    editableModel.setRebalancePower(rebalancePower);
    editableModel.setRedundancy(redundancy);
    
    editableModel.setUser(user);
    editableModel.setUserGroup(userGroup);
    
    editableModel.setClientName(clientName);
    editableModel.setClientType(clientType);
    
    editableModel.setUsedSizeGb(usedSizeGb);
    editableModel.setFiles(files);
    
    editableModel.setAvailabilitySpecifications(new LinkedList<AvailabilitySpecification>());
    editableModel.getAvailabilitySpecifications().addAll(getOriginalAvailSpecList());
  }
  
  /**
   * Fills name, number, used size, client and owner from the first row of INIT_QUERY. A SQL error,
   * including one thrown by initFileGroupNumber, is logged and leaves the fields as they were.
   */
  private void init()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // Without a disk group number, all three IDs are looked up by disk group name and file group
      // name. If no row matches, dgNumber stays unset and the parse below fails with
      // NumberFormatException, which this handler does not catch.
      if ((dgNumber == null) || dgNumber.isEmpty())
        initFileGroupNumber();

      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      // initial query...
      String fgInitSql =
                INIT_QUERY;

      stmt = conn.prepareStatement(fgInitSql);
      Long dgNum = Long.parseLong(getDgNumber());

      // The disk group number is bound three times because the file group, user and user group
      // subqueries each filter by it.
      stmt.setLong(1, dgNum);
      stmt.setString(2, getName());
      stmt.setLong(3, dgNum);
      stmt.setLong(4, dgNum);
      rs = stmt.executeQuery();

      if (rs != null && rs.next())
      {
        // Column positions come from fg.* (name, number, used quota, client name, client type,
        // user number, user group number), followed by username at 8 and usergroup at 9. Columns 6
        // and 7 are only join keys.
        setName(rs.getString(1));
        setNumber("" + rs.getLong(2));
        setUsedSizeGb(getAsGB(rs.getDouble(3)));
        setClientName(rs.getString(4));
        setClientType(rs.getString(5));
        setUser(rs.getString(8));
        setUserGroup(rs.getString(9));
      }
    }
    catch (SQLException ex)
    {
      m_log.severe("SQL Exception in init", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * The (+) outer joins keep the file group row when it has no matching user or user group, in
   * which case columns 8 and 9 come back null. The decode turns client type codes 0–3 into
   * Default, Database, Cluster and Volume.
   */
  private static final String INIT_QUERY =
      "select fg.*,u.os_name username, ug.name usergroup "
          + " from (select fg.name fgname, fg.filegroup_number fgnumber, fg.used_quota_mb fgusedgb, fg.client_name clientname, decode(fg.client_type, 0,'Default',1,'Database',2,'Cluster',3,'Volume') clienttype, fg.user_number ,fg.usergroup_number  from v$asm_filegroup fg where group_number=:1 and name = :2) fg, "
          + " (select os_name, user_number from v$asm_user where group_number=:3) u, (select name, usergroup_number from v$asm_usergroup where group_number=:4) ug "
          + " where fg.user_number = u.user_number  (+) and fg.usergroup_number = ug.usergroup_number (+) ";
  
  /**
   * Resolves the disk group number, quota group number and file group number by name. It lets
   * SQLException propagate to init, and leaves all three unchanged if no row matches.
   */
  private void initFileGroupNumber() throws SQLException
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      stmt = conn.prepareStatement(INIT_FG_NUMBER);
      stmt.setString(1, getDgName());
      stmt.setString(2, getName());
      rs = stmt.executeQuery();

      if (rs != null && rs.next())
      {
        setDgNumber(rs.getString(1));
        setQuotaGroupNumber(rs.getString(2));
        setNumber(rs.getString(3));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Reads only group-level properties; INIT_FG_PROP selects rows whose file_type is null. Names
   * other than the four constants are ignored, and a later row with the same name overwrites an
   * earlier one.
   */
  private void initProperties()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      // initial query...
      String fileGroupPropertiesSql = INIT_FG_PROP;
      stmt = conn.prepareStatement(fileGroupPropertiesSql);

      // Both numbers must parse as longs; init or initFileGroupNumber must have set them before
      // this runs.
      stmt.setLong(1, Long.parseLong(getDgNumber()));
      stmt.setLong(2, Long.parseLong(getNumber()));
      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {
        if (PRIORITY.equals(rs.getString(1)))
        {
          setPriority(rs.getString(2));
        }
        else if (STRIPING.equals(rs.getString(1)))
        {
          setStriping(rs.getString(2));
        }
        else if (POWER_LIMIT.equals(rs.getString(1)))
        {
          // POWER_LIMIT is read as an int, so a non-numeric value raises SQLException and the loop
          // stops at that row.
          setRebalancePower(rs.getInt(2));
        }
        else if (REDUNDANCY.equals(rs.getString(1)))
        {
          setRedundancy(rs.getString(2));
        }
      }
    }
    catch (SQLException ex)
    {
      m_log.severe("SQL Exception in initProperties", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Groups the per-file-type property rows into one AvailabilitySpecification per file type, then
   * derives the group-wide redundancy and striping. Rows with a null or empty file type are
   * group-level and skipped here.
   */
  private void initAvailabilitySpecs()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Set<String> fileStriping =  null;
    Set<String> fileRedundancy = null;
    
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      // initial query...

      String fileGroupPropertiesSql = INIT_AVAIL_SPECS;
      stmt = conn.prepareStatement(fileGroupPropertiesSql);

      stmt.setString(1, getNumber());
      stmt.setString(2, getDgNumber());
      rs = stmt.executeQuery();
      // The map merges the separate REDUNDANCY and STRIPING rows of one file type into one spec.
      // Its values are added to the list in HashMap iteration order, not query order.
      Map<String,AvailabilitySpecification> availSpecsMap = new HashMap<String,AvailabilitySpecification>();
      availabilitySpecifications = new LinkedList<AvailabilitySpecification>();
      
      fileStriping = new HashSet<String>();
      fileRedundancy = new HashSet<String>();
      
      while (rs != null && rs.next())
      {        
        String fileType = rs.getString(1);
        String propName = rs.getString(2);
        String propValue = rs.getString(3);
        AvailabilitySpecification aS = null;
      
        if (fileType != null && !fileType.isEmpty())
        {
          aS = availSpecsMap.get(fileType);
          if (aS == null)
          {
            aS = new AvailabilitySpecification();
            aS.setNewSpec(false);
            aS.setFileType(fileType);
            // Loaded specs start with mirror split copies set to "UNPROT", because this query does
            // not read that property.
            aS.setMirrorSplitCopies("UNPROT");
            availSpecsMap.put(fileType, aS);
          }
          // Property names match regardless of case. Every distinct value is also collected, to
          // decide below whether the group-wide value is uniform.
          if ("REDUNDANCY".equalsIgnoreCase(propName))
          {
            aS.setRedundancy(propValue);
            fileRedundancy.add(propValue);
          }
          else if ("STRIPING".equalsIgnoreCase(propName))
          {
            aS.setStriping(propValue);
            fileStriping.add(propValue);
          }
        }
      }
     
      // The group value is set only when all file types agree. For example, DATAFILE MIRROR and
      // CONTROLFILE HIGH give the set {MIRROR, HIGH}, of size 2, so redundancy becomes "Custom".
      // With no rows at all, the size is 0 and the result is also "Custom".
      if (fileRedundancy.size() == 1)
      {
        this.redundancy = fileRedundancy.iterator().next();
      }
      else
      {
        this.redundancy = "Custom";
      }
      
      if (fileStriping.size() == 1)
      {
        this.striping = fileStriping.iterator().next();
      }
      else
      {
        this.striping = "Custom";
      }
      
      Collection c = availSpecsMap.values();
      if (availabilitySpecifications != null && c != null && !c.isEmpty())
        availabilitySpecifications.addAll(availSpecsMap.values());
    }
    catch (SQLException ex)
    {
      m_log.severe("SQL Exception in initAvailabilitySpecs", ex);
      // On failure the list is reset to empty, so later loops in generateSQL and
      // getOriginalAvailSpecList do not see a partly filled or null list.
      availabilitySpecifications = new LinkedList<AvailabilitySpecification>();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Uses positional ? markers; the caller binds the file group number and disk group number as
   * strings.
   */
  private static final String INIT_AVAIL_SPECS =
         "select fgp.FILE_TYPE , fgp.NAME , fgp.VALUE "
    + " FROM "
    + " V$ASM_filegroup_property fgp "
    + " where "
    + " fgp.filegroup_number = ? and fgp.group_number = ? ";

  /**
   * Rebuilds files from INIT_FILES, one FileModel per full alias path. On a SQL error, files may
   * hold only the rows read before the failure, or remain null if the query itself failed.
   */
  private void initFiles()
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      // initial query...

      String fileGroupFilesSql = INIT_FILES;
      stmt = conn.prepareStatement(fileGroupFilesSql);

      stmt.setLong(1, Long.parseLong(getDgNumber()));
      stmt.setLong(2, Long.parseLong(getNumber()));
      rs = stmt.executeQuery();
      FileModel file = null;

      files = new ArrayList<FileModel>();

      while (rs != null && rs.next())
      {
        file = new FileModel();
        file.setFileGroupName(getName());
        file.setFileGroupNumber("" + getNumber());
        file.setFileName(rs.getString(1));
        file.setFileType(rs.getString(2));
        // Converts bytes to GB by dividing by 1024³ = 1073741824, which still fits in an int. For
        // example, 2147483648 bytes gives 2.0.
        file.setSizeGb((rs.getDouble(3) / (1024 * 1024 * 1024)));
        files.add(file);
      }
    }
    catch (SQLException ex)
    {
      m_log.severe("SQL Exception in initFiles", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * The inner query walks the alias tree from root entries, those whose parent_index modulo 2^24
   * is 0. It joins names with '/' and prefixes '+' plus the disk group name, and keeps only
   * non-directory aliases. The outer part joins these paths to the files of the given disk group
   * and file group, taking their type and space.
   */
  private static final String INIT_FILES = 
      "select a.filename, f.type, f.space from "
      + "(SELECT dg.group_number group_number, dg.name dgname, CONNECT_BY_ROOT a.name dbname, '+'|| dg.name|| SYS_CONNECT_BY_PATH( a.name,'/') filename, a.file_number fileno, " 
      + "a.system_created is_system, a.alias_directory is_directory  " 
      + "FROM v$asm_alias a,  v$asm_diskgroup dg  "
      + "WHERE a.group_number = dg.group_number "
      + " and a.alias_directory ='N' "
      + " START WITH (MOD(a.parent_index, POWER(2, 24))) = 0 "
      + " CONNECT BY PRIOR a.reference_index = a.parent_index) a,  " 
      + "v$asm_file f, v$asm_filegroup fg "
      + "where f.group_number = :1 and f.filegroup_number = :2 and a.fileno=f.file_number and a.group_number = f.group_number "
      + " and f.filegroup_number = fg.filegroup_number  and fg.group_number = f.group_number ";

  
  /**
   * The diskgroup_stat view supplies the name-to-number mapping for the disk group; both names
   * must match exactly.
   */
  private static final String INIT_FG_NUMBER = 
        "select " 
      + "fg.group_number,fg.quotagroup_number,fg.filegroup_number " 
      + " from v$asm_filegroup fg, v$asm_diskgroup_stat dg where dg.group_number = fg.group_number and dg.name=:1 and fg.name=:2";

  private static final String INIT_FG_PROP = 
      "select name,value from v$asm_filegroup_property where file_type is null and group_number=:1 and filegroup_number=:2";
  
  // properties
  private static final String PRIORITY    = "PRIORITY";
  /**
   * These names are compared case-sensitively with the property NAME column in initProperties,
   * while initAvailabilitySpecs ignores case.
   */
  private static final String STRIPING    = "STRIPING";
  private static final String POWER_LIMIT = "POWER_LIMIT";
  private static final String REDUNDANCY = "REDUNDANCY";

  // client types
  private enum ClientTypeEnum
                {
                  /**
                   * In create mode clientType must equal one of these names exactly, since
                   * Enum.valueOf is case-sensitive. A value in the loaded form, such as
                   * "Database", throws IllegalArgumentException.
                   */
                  DATABASE,
                  CLUSTER,
                  VOLUME
                }

  // priority
  private enum PriorityEnum
                {
                  /**
                   * Priority values are checked against these names with Enum.valueOf before being
                   * written into SQL, so any other text throws IllegalArgumentException.
                   */
                  HIGHEST,
                  HIGH,
                  MEDIUM,
                  LOW,
                  LOWEST
                }

  // striping
  private enum StripingEnum
                {
                  /**
                   * Only these two names are accepted when a group-level STRIPING clause is
                   * generated.
                   */
                  FINE,
                  COARSE
                }

  // redundancy
  private enum RedundancyEnum
                {
                  /**
                   * Only these names are accepted when a group-level REDUNDANCY clause is
                   * generated.
                   */
                  UNPROTECTED,
                  MIRROR,
                  HIGH,
                  PARITY,
                  DOUBLE
                }

  /**
   * @param quotaGroupNumber the quotaGroupNumber to set
   */
  public void setQuotaGroupNumber(String quotaGroupNumber)
  {
    this.quotaGroupNumber = quotaGroupNumber;
  }

  /**
   * @return the quotaGroupNumber
   */
  public String getQuotaGroupNumber()
  {
    return quotaGroupNumber;
  }

  /**
   * @param quotaGroupName the quotaGroupName to set
   */
  public void setQuotaGroupName(String quotaGroupName)
  {
    this.quotaGroupName = quotaGroupName;
  }

  /**
   * @return the quotaGroupName
   */
  public String getQuotaGroupName()
  {
    return quotaGroupName;
  }

  /**
   * @param clientName the clientName to set
   */
  public void setClientName(String clientName)
  {
    this.clientName = clientName;
  }

  /**
   * @return the clientName
   */
  public String getClientName()
  {
    return clientName;
  }

  /**
   * @param clientType the clientType to set
   */
  public void setClientType(String clientType)
  {
    this.clientType = clientType;
  }

  /**
   * @return the clientType
   */
  public String getClientType()
  {
    return clientType;
  }

  /**
   * @param usedSizeGb the usedSizeGb to set
   */
  public void setUsedSizeGb(Double usedSizeGb)
  {
    this.usedSizeGb = usedSizeGb;
  }

  /**
   * @return the usedSizeGb
   */
  public Double getUsedSizeGb()
  {
    return usedSizeGb;
  }

  /**
   * @param user the user to set
   */
  public void setUser(String user)
  {
    this.user = user;
  }

  /**
   * @return the user
   */
  public String getUser()
  {
    return user;
  }

  /**
   * @param userGroup the userGroup to set
   */
  public void setUserGroup(String userGroup)
  {
    this.userGroup = userGroup;
  }

  /**
   * @return the userGroup
   */
  public String getUserGroup()
  {
    return userGroup;
  }

  /**
   * @param priority the priority to set
   */
  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  /**
   * @return the priority
   */
  public String getPriority()
  {
    return priority;
  }

  /**
   * @param striping the striping to set
   */
  public void setStriping(String striping)
  {
    this.striping = striping;
  }

  /**
   * @return the striping
   */
  public String getStriping()
  {
    return striping;
  }

  /**
   * @param rebalancePower the rebalancePower to set
   */
  public void setRebalancePower(int rebalancePower)
  {
    this.rebalancePower = rebalancePower;
  }

  /**
   * @return the rebalancePower
   */
  public int getRebalancePower()
  {
    return rebalancePower;
  }

  /**
   * @param redundancy the redundancy to set
   */
  public void setRedundancy(String redundancy)
  {
    this.redundancy = redundancy;
  }

  /**
   * @return the redundancy
   */
  public String getRedundancy()
  {
    return redundancy;
  }

  /**
   * @return the number of files
   */
  public int getNumberOfFiles()
  {
    // Returns 0 both before initFiles has run and after resetBean, because files is null in those
    // cases.
    return (files == null) ? 0 : files.size();
  }

  /**
   * @param files the files to set
   */
  public void setFiles(List<FileModel> files)
  {
    this.files = files;
  }

  /**
   * @return the files
   */
  public List<FileModel> getFiles()
  {
    return files;
  }
  
  public void setAvailabilitySpecifications(List<AvailabilitySpecification> availabilitySpecifications)
  {
    this.availabilitySpecifications = availabilitySpecifications;
  }

  public List<AvailabilitySpecification> getAvailabilitySpecifications()
  {
    return availabilitySpecifications;
  }

  @Override
  public List<String> generateSQL() throws Exception
  {
    // The public entry point passes true; commit and commitAsBatch pass false, and the private
    // builder produces the same list either way.
    return generateSQL(true);
  }

  @Override
  public boolean validate() throws Exception
  {
    // Always returns false without inspecting any field.
    return false;
  }

  /**
   * Sends all generated statements to the target in a single JDBC batch and returns nothing.
   * Unlike commit, it gives no per-statement success or failure result.
   */
  public void commitAsBatch()
  {
    List<String> sqls = generateSQL(false);
    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
    FlexDiskgroupException exceptions = null;
    
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      stmt = conn.createStatement();
      
      for (String sql : sqls)
      {
        stmt.addBatch(sql);
      }
      stmt.executeBatch();
    }
    catch (Exception e)
    {
      if (exceptions == null)
      {
        exceptions = new FlexDiskgroupException();
      }
      exceptions.addException(e);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }
  
  /**
   * Runs the DROP FILEGROUP statement directly on the target; any SQL or connection exception
   * propagates to the caller.
   */
  public void deleteFilegroup(String fgName, String dgName, boolean cascade) throws Exception
  {
    String sql = getDeleteFileqgroupSql(fgName, dgName, cascade);
    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      stmt = conn.createStatement();
      stmt.execute(sql);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }
  
  public String getHtmlFormattedDeleteSql(String fgName, String dgName, boolean cascade)
  {
    Vector sqls = new Vector();
    sqls.add(getDeleteFileqgroupSql(fgName, dgName, cascade));
    AsmSqlDisplayBean sqlbean = new AsmSqlDisplayBean();
    sqlbean.setSqlStatements(sqls);
    return sqlbean.getHtml();
  }
  
  /**
   * Builds the drop statement from the prepared names. With disk group DATA, file group FG1 and
   * cascade true, the text is ALTER DISKGROUP DATA DROP FILEGROUP FG1 CASCADE, followed by a
   * trailing space.
   */
  public String getDeleteFileqgroupSql(String fgName, String dgName, boolean cascade)
  {
    String prepdDgName = BeanUtils.prepForSQL(dgName);
    String prepdFgName = BeanUtils.prepForSQL(fgName);
    return "ALTER DISKGROUP " + prepdDgName + " DROP FILEGROUP " + prepdFgName
        + (cascade ? " CASCADE " : " ");
  }
  
  @Override
  public FlexDiskgroupOperationResult commit() throws Exception
  {
    // Statements run in list order on one Statement. The ADD FILEGROUP statement comes first in
    // create mode, and the MODIFY statements after it name the group it creates.
    List<String> sqls = generateSQL(false);
    FlexDiskgroupOperationResult result = new FlexDiskgroupOperationResult();
    Statement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
    FlexDiskgroupException exceptions = null;
    String executedQuery = null;
    
    try
    {
      conn = Util.getTargetConnection(getTargetName(), getTargetType());
      stmt = conn.createStatement();
      
      try
      {
        // Each statement is independent: a failure is recorded and the loop moves on, so later
        // statements still run. The executed SQL text becomes the success message.
        for (int i = 0; i < sqls.size(); i++)
        {
          try
          {
            executedQuery = sqls.get(i);
            stmt.execute(executedQuery);
            result.addSuccessMessage(executedQuery);
          }
          catch (Exception e)
          {
            result.addException(e);
            continue;
          }
        }
      }
      catch (Exception e)
      {
        result.addException(e);
      }
    }
    catch (Exception e)
    {
      result.addException(e);
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }

    // On full success the raw SQL messages are replaced by a single message key for create or
    // modify. If some statements failed but others ran, the result is marked as a partial success
    // and keeps both lists.
    if (result.hasNoErrors())
    {
      if (result.hasSuccessMessages())
      {
        result.getSuccessMessages().clear();
      }
      // We need to add a human readable message indicating success.
      if (isCreateMode())
      {
        result.addSuccessMessage("FG_CREATED_SUC");
      }
      else
      {
        result.addSuccessMessage("FG_MODIFIED_SUC");
      }
    }
    else if (result.hasSuccessMessages())
    {
      result.setIsPartialSuccess(true);
    }
    
    return result;
  }
  
  @Override
  public void revert() throws Exception
  {
    // nothing to roll back
  }
  
  /**
   * Maps the loaded client type, ignoring case, to a UI bundle label.
   */
  public String getClientTypeDisplayValue()
  {
    String type = clientType;
    
    // Any other value, including null and "Default", falls through to the DEFAULT label.
    if ("Database".equalsIgnoreCase(clientType))
      type = Util.getUiBundle().getString("DATABASE");
    else if ("Volume".equalsIgnoreCase(clientType))
      type = Util.getUiBundle().getString("VOLUME");
    else if ("Cluster".equalsIgnoreCase(clientType))
      type = Util.getUiBundle().getString("CLUSTER_LABEL");
    else
      type = Util.getUiBundle().getString("DEFAULT");

    return type;
  }
  
  /**
   * This method should be used in two capacity.
   *  1.If the mode is "EDIT" then return the delta modfications by comparing with the "editableModel"
   *    to the "generatedSQL" so that only the modification SQLs are retuned.
   *  2.If the mode is "CREATE" then return all SQLs from scratch i.e. the "create" SQLs
   * @param prepdDgName
   * @param prepdFgName
   * @param prepdQgName
   * @return the property clauses
   */
  private List<String> getFilegroupPropertiesClause(String prepdDgName, String prepdFgName, String prepdQgName)
  {
    // Each block adds one MODIFY FILEGROUP ... SET statement when the two models differ. The value
    // written is taken from this object in create mode and from editableModel in edit mode.
    List<String> propsClause = new ArrayList<String>();
    String lPriority;
    {
      // If this priority is a valid string, a clause is emitted when it differs from the edited
      // one. Otherwise a clause is emitted only when the edited priority is non-null and
      // different. In create mode the baseline priority is null, so any valid priority is emitted.
      if (Util.isValidString(priority) ? !priority.equals(editableModel.priority) : 
                                                                                     ((editableModel.priority != null && !editableModel.priority.equals(priority))) )
      {
        StringBuffer priorityClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
        priorityClause.append(" SET 'PRIORITY'=");
        lPriority = isCreateMode() ? priority : editableModel.priority;
        // resolve enum
        Enum lPriorityEnum = Enum.valueOf(PriorityEnum.class, lPriority);
        priorityClause.append(Util.wrapWithSingleQuotes(lPriorityEnum.toString()));
        propsClause.add(priorityClause.toString());
      }
    }
    String lStriping;
    {
      // In edit mode a clause is written only when the edited striping differs and is not
      // "Custom". For example, original "Custom" and edited "FINE" emits FINE, while edited
      // "Custom" emits nothing. In create mode it is written when the value is not "Custom", since
      // the baseline is always "Custom".
      if (!striping.equals(editableModel.striping) &&
            (("EDIT".equals(mode) && !"Custom".equals(editableModel.striping)) ||
               (isCreateMode() && !"Custom".equals(striping))))
      {
        StringBuffer stripingClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
        stripingClause.append(" SET 'STRIPING'=");
        lStriping = isCreateMode() ? striping : editableModel.striping;
        // resolve enum
        Enum lStripingEnum = Enum.valueOf(StripingEnum.class, lStriping);
        stripingClause.append(Util.wrapWithSingleQuotes(lStripingEnum.toString()));
        propsClause.add(stripingClause.toString());
      }
    }
    String lRedundancy;
    {
      // Follows the same rule as striping: "Custom" is never written, and the emitted value must
      // be an exact RedundancyEnum name.
      if (!redundancy.equals(editableModel.redundancy) &&
          (("EDIT".equals(mode) && (!"Custom".equals(editableModel.redundancy))) ||
              (isCreateMode() && !"Custom".equals(redundancy))))
      {
        StringBuffer redundancyClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
        redundancyClause.append(" SET 'REDUNDANCY'=");
        lRedundancy = isCreateMode() ? redundancy : editableModel.redundancy;
        // resolve enum
        Enum lRedundancyEnum = Enum.valueOf(RedundancyEnum.class, lRedundancy);
        redundancyClause.append(Util.wrapWithSingleQuotes(lRedundancyEnum.toString()));
        propsClause.add(redundancyClause.toString());
      }
    }
    {
      // This is a plain int comparison. In create mode the baseline is 0, so power 0 produces no
      // clause and power 4 produces a POWER_LIMIT clause with value 4.
      if (rebalancePower != editableModel.rebalancePower)
      {
        StringBuffer rebalanceClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
        rebalanceClause.append(" SET 'POWER_LIMIT'=");
        int lRebalance = isCreateMode() ? rebalancePower : editableModel.rebalancePower;
        rebalanceClause.append(Util.wrapWithSingleQuotes(String.valueOf(lRebalance)));
        propsClause.add(rebalanceClause.toString());
      }
    }
    String lUser;
    {
      // Owner changes follow the same null-tolerant comparison as priority, but the value is
      // written without an enum check.
      if (Util.isValidString(user) ? !user.equals(editableModel.user) : 
                                                                       ((editableModel.user != null && !editableModel.user.equals(user)) ) )
      {
        StringBuffer userClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
        userClause.append(" SET 'OWNER'=");
        lUser = isCreateMode() ? user : editableModel.user;
        userClause.append(Util.wrapWithSingleQuotes(lUser));
        propsClause.add(userClause.toString());
      }
    }
    String lGroup;
    {
      // User group changes are emitted as USER_GROUP under the same comparison rule as owner.
      if (Util.isValidString(userGroup) ? !userGroup.equals(editableModel.userGroup) : 
                                                                                       ((editableModel.userGroup != null && !editableModel.userGroup.equals(userGroup)) ) )
      {
        StringBuffer userGroupClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
        userGroupClause.append(" SET 'USER_GROUP'=");
        lGroup = isCreateMode() ? userGroup : editableModel.userGroup;
        userGroupClause.append(Util.wrapWithSingleQuotes(lGroup));
        propsClause.add(userGroupClause.toString());
      }
    }
    {
      // In create mode the prepared quota group name is compared with the blank baseline. In edit
      // mode the prepared edited name is compared with the original. The comparison ignores case,
      // so renaming QG1 to qg1 emits no association clause.
      String lQgName = isCreateMode() ? prepdQgName : BeanUtils.prepForSQL(editableModel.quotaGroupName);
      if(Util.isValidString(lQgName) && !lQgName.equalsIgnoreCase(isCreateMode() ? editableModel.quotaGroupName : quotaGroupName)){
        propsClause.add(QuotagroupModel.getFgQgAssocClause(prepdFgName, prepdDgName, lQgName));
      }
    }
    return propsClause;
  }
  
  public boolean isCreateMode()
  {
    // Both mode strings count as creation; every create-mode branch in this class uses this check.
    return "CREATE".equals(mode) || "CREATEFG".equals(mode);
  }
  
  /**
   * Builds a new list with a clone of each spec. The source list must be non-null; it is null
   * after resetBean.
   */
  private List<AvailabilitySpecification> getOriginalAvailSpecList()
  {
    List<AvailabilitySpecification> asCopy = new LinkedList<AvailabilitySpecification>();
    for (AvailabilitySpecification as : availabilitySpecifications)
    {
      asCopy.add(as.clone());
    }
    return asCopy;
  }

  private List<String> generateSQL(boolean isShowSQL)
  {
    // A fresh list is installed on each call, so repeated previews do not pile up earlier
    // statements.
    setGeneratedSQLList(new ArrayList<String>());
    List<String> returnList = getGeneratedSQLList();
    
    String prepdDgName = BeanUtils.prepForSQL(dgName);
    String prepdFgName = BeanUtils.prepForSQL(name);
    String prepdQgName = BeanUtils.prepForSQL(quotaGroupName);
    // Only create mode resolves the client type, and it throws if clientType is null or not an
    // exact ClientTypeEnum name.
    ClientTypeEnum clientTypeEnum = isCreateMode() ? Enum.valueOf(ClientTypeEnum.class, clientType) : null;
    String prepdClientType = isCreateMode() ? BeanUtils.prepForSQL(clientTypeEnum.toString()) : "";
    String prepdClientName = "";
    // A client name that fails validObjectName is replaced by an empty string, which still appears
    // between the double quotes of the ADD statement.
    if (BeanUtils.validObjectName(clientName))
    {
      prepdClientName = BeanUtils.prepForSQL(clientName);
    }
    
    StringBuffer sqlBuffer = null;
    if (isCreateMode())
    {
      //create mode
      sqlBuffer = new StringBuffer();
      sqlBuffer.append("ALTER DISKGROUP ");
      sqlBuffer.append(prepdDgName);
      sqlBuffer.append(" ADD FILEGROUP ");
      sqlBuffer.append("\"" + prepdFgName + "\"");
      sqlBuffer.append(" ");
      sqlBuffer.append(prepdClientType);
      sqlBuffer.append(" ");
      sqlBuffer.append("\"" + prepdClientName + "\"");
      returnList.add(sqlBuffer.toString());
      
      // add fg properties
      returnList.addAll(getFilegroupPropertiesClause(prepdDgName, prepdFgName, prepdQgName));
      
      // add each avail spec
      for (AvailabilitySpecification aS : availabilitySpecifications)
      {
        // In create mode every spec is written, whether or not it is flagged as modified.
        returnList.addAll(getOneAvailSpecClause(aS, prepdDgName, prepdFgName));
      }
    }
    else if ("VIEW".equals(getMode()))
    {
      // nothing to generate in view mode
    }
    else
    {
      //edit mode
      returnList.addAll(getFilegroupPropertiesClause(prepdDgName, prepdFgName, prepdQgName));
      
      for (AvailabilitySpecification aS : availabilitySpecifications)
      {
        // In edit mode only specs of this object flagged as modified produce statements; view mode
        // produces none at all.
        if (aS.isModified())
        {
          returnList.addAll(getOneAvailSpecClause(aS, prepdDgName, prepdFgName));
        }
      }
      
    }
    return returnList;
  }
  
  /**
   * Returns the per-file-type statements, all built on the common MODIFY prefix followed by
   * 'FILETYPE. . For example, DATAFILE with no template, COARSE and MIRROR gives SET
   * 'DATAFILE.striping'='COARSE' and SET 'DATAFILE.redundancy'='MIRROR'.
   */
  private List<String> getOneAvailSpecClause(AvailabilitySpecification aS, String prepdDgName, String prepdFgName)
  {
    List<String> returnList = new ArrayList<String>();    
    StringBuffer commonSetClause = getModifyFgCommonSQL(prepdDgName, prepdFgName);
    commonSetClause.append(" SET '");
    commonSetClause.append(aS.getFileType());
    commonSetClause.append(".");
    String template = aS.getTemplate();
    // A blank template, or one equal to "Manual" ignoring case, means the individual settings are
    // written; any other template replaces them with a single template clause.
    if (template == null || template.trim().isEmpty() || MANUAL_TEMPLATE.equalsIgnoreCase(aS.getTemplate()))
    {
      // add the striping clause
      StringBuffer stripingClause = new StringBuffer();
      stripingClause.append(commonSetClause.toString());
      stripingClause.append("striping'='");
      stripingClause.append(aS.getStriping());
      stripingClause.append("' ");
      returnList.add(stripingClause.toString());
      
      //add redundancy
      StringBuffer redundancyClause = new StringBuffer();
      redundancyClause.append(commonSetClause.toString());
      redundancyClause.append("redundancy'='");
      redundancyClause.append(aS.getRedundancy());
      redundancyClause.append("' ");
      returnList.add(redundancyClause.toString());
      
      // The mirror_split_copies clause is added only when a target version is known and passes
      // Util.isVersionGte122020.
      if(this.getTargetVersion() != null && Util.isVersionGte122020(this.getTargetVersion()))
      {
        //add mirror_split_copies
        StringBuffer mirrorClause = new StringBuffer();
        mirrorClause.append(commonSetClause.toString());
        mirrorClause.append("mirror_split_copies'='");
        mirrorClause.append(aS.getMirrorSplitCopies());
        mirrorClause.append("' ");
        returnList.add(mirrorClause.toString());
      }
    }
    else
    {
      // template is set, use that in sql
      StringBuffer templateClause = new StringBuffer();
      templateClause.append(commonSetClause.toString());
      templateClause.append("template'='");
      templateClause.append(aS.getTemplate());
      templateClause.append("' ");
      returnList.add(templateClause.toString());
    }
    return returnList;
  }
  
  /**
   * Returns a new buffer on each call, so each clause appends its own SET text without affecting
   * the others. The trailing space separates the group name from SET.
   */
  private StringBuffer getModifyFgCommonSQL(String prepdDgName, String prepdFgName)
  {
    StringBuffer sqlBuffer = new StringBuffer();
    sqlBuffer.append("ALTER DISKGROUP ");
    sqlBuffer.append(prepdDgName);
    sqlBuffer.append(" MODIFY FILEGROUP ");
    sqlBuffer.append(prepdFgName);
    sqlBuffer.append(" ");
    return sqlBuffer;
  }
  
  /**
   * Builds a spec from one property row, returning null when the file type is null or empty.
   */
  private AvailabilitySpecification populateOneAvailSpecFromRs(ResultSet rs) throws SQLException
  {
    String fileType = rs.getString(1);
    String propName = rs.getString(2);
    String propValue = rs.getString(3);
    AvailabilitySpecification aS = null;
    if (fileType != null && !fileType.isEmpty())
    {
      aS = new AvailabilitySpecification();
      aS.setFileType(fileType);
      if ("REDUNDANCY".equalsIgnoreCase(propName))
      {
        aS.setRedundancy(propValue);
      }
      else if ("PRIORITY".equalsIgnoreCase(propName))
      {
        aS.setStriping(propValue);
      }
    }
    return aS;
  }
  
  @Override
  public FilegroupModel clone()
  {
    // Copies identity, properties, mode and target settings into a new model. Files and history
    // are not copied.
    FilegroupModel clone = new FilegroupModel();
    clone.setName(this.name);
    clone.setQuotaGroupNumber(this.quotaGroupNumber);
    clone.setQuotaGroupName(this.quotaGroupName);
    
    clone.setClientName(this.clientName);
    clone.setClientType(this.clientType);
    
    clone.setUsedSizeGb(this.usedSizeGb);
    clone.setUser(this.user);
    clone.setUserGroup(this.userGroup);
    clone.setPriority(this.priority);
    clone.setStriping(this.striping);
    clone.setRedundancy(this.redundancy);
    clone.setRebalancePower(this.rebalancePower);
    // The clone gets its own cloned spec list, so changing a spec in the clone does not change
    // this model.
    clone.setAvailabilitySpecifications(getOriginalAvailSpecList());
    clone.setAvailabilitySpecificationsModified(this.availabilitySpecificationsModified);
    
    clone.setMode(this.mode);
    clone.setDgName(this.dgName);
    clone.setDgNumber(this.dgNumber);
    
    clone.setNumber(this.number);
    clone.setOsmTarget(this.osmTarget);
    clone.setOsmType(this.osmType);
    clone.setTargetName(this.getTargetName());
    clone.setTargetType(this.getTargetType());
    // The clone gets a fresh blank baseline instead of this model's editableModel, so generateSQL
    // on it compares against defaults.
    clone.setEditableModel(new FilegroupModel());
    return clone;
  }  
  
  @Override
  public void resetBean()
  {
    // Restores the field initializer defaults ("Custom" for striping and redundancy, zero used
    // size and power) and blanks the names. Mode, editableModel, disk group and target fields are
    // left as they are.
    this.name = "";
    this.quotaGroupNumber ="";
    this.quotaGroupName = "";
    
    this.clientName = "";
    this.clientType = "";
    
    this.usedSizeGb = 0.0d;
    this.user = "";
    this.userGroup = "";
    this.priority = "";
    this.striping = "Custom";
    this.rebalancePower = 0;
    this.redundancy = "Custom";
    // Both lists become null, so getNumberOfFiles returns 0 until files are set again. Any code
    // that iterates the specs needs a new list set first.
    this.availabilitySpecifications = null;
    this.availabilitySpecificationsModified = false;
    this.files = null;
  }
  
  // Manual operation string
  private static final String MANUAL_TEMPLATE                           = "Manual";
  
}
