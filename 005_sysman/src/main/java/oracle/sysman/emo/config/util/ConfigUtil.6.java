package oracle.sysman.emo.config.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigUtil
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(ConfigUtil.class);

  private static String getRConfigPerlCommand(String oracleHome,
                                              String configType,
                                              String configXML,
                                              boolean async,
                                              String version,
                                              String omsPerlPath,
                                              String baseWorkDirectory,
                                              String correlationKey,
                                              Map<String, String> envVars) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(omsPerlPath);

    // Get the content of the common config Perl file that the script builds on
    String config_common_pl = DBVerify.getFileContent(config_common);
    StringTokenizer tokenizer = new StringTokenizer(version, ".");
    String majorVersion = null;
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = tokenizer.nextToken();
    }
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = majorVersion + "." + tokenizer.nextToken();
    }
    StringBuffer script = new StringBuffer(config_common_pl).
      append("$ENV{ORACLE_HOME} = \"").
      append(RecUtils.getEscapedOutputForPerl(oracleHome)).
      append("\" ; \n").
      append("$ENV{CV_HOME} = \"").
      append(RecUtils.getEscapedOutputForPerl(oracleHome)).
      append("\" ; \n").
      append("$ENV{EMSTATE} = \"\" ; \n").
      append("$ENV{EMDROOT} = \"\" ; \n").
      append("$ENV{EMHOME} = \"\" ; \n").
      append("$ENV{REMOTE_EMDROOT} = \"\" ; \n").
      append("$ENV{CONSOLE_CFG} = \"\" ; \n");

    if (null != baseWorkDirectory)
    {
      script.append("$ENV{DBCONFIG_WORK_DIRECTORY} = \"").
        append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).
        append("\" ; \n");
      script.append("$ENV{CV_DESTLOC} = \"").
        append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).
        append("\" ; \n");
    }

    if (null != correlationKey)
    {
      script.append("$ENV{CORRELATION_KEY} = \"").append(correlationKey).append("\" ; \n");
    }
    if (null != envVars && envVars.size() > 0)
    {
      Set<String> envVarKeySet = envVars.keySet();
      for (String key : envVarKeySet)
      {
        script.append("$ENV{" + key + "}");
        script.append(" = ");
        script.append("\"" + envVars.get(key)).append("\";");
        script.append("\n");
      }

    }

    script.append("my $oh = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\"; \n").
      append("my $version = \"").append(RecUtils.getEscapedOutputForPerl(majorVersion)).append("\"; \n").
      append("my $cfgType = \"").append(RecUtils.getEscapedOutputForPerl(configType)).append("\"; \n").
      append("my $xml_string = \"").append(RecUtils.getEscapedOutputForPerl(configXML)).append("\"; \n");
    if (async)
    {
      script.append("my $jobType = \"ASYNCJOB\"; \n");
    } else
    {
      script.append("my $jobType = \"SYNCJOB\"; \n");
    }
    script.append("executeRConfigCommand($oh,$version,$jobType,$cfgType,$xml_string); \n");

    return script.toString();
  }

  /**
   * Get the size of the file/directory
   * 
   * @param targetHost
   *          - The host target name
   * @param fileName
   *          - The name (with the full path) of the file whose size needs to be determined
   * @param credRef
   *          - The Host Credentials
   * @return long - The total size of the file
   */
  public static long getFileSize(String targetHost, String fileName, EMCredentialReference credRef) throws Exception
  {
    long size = 0;
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("use File::Find;");
    script.append("\n");
    script.append("\n");
    script.append("my $fileName = \"").append(RecUtils.getEscapedOutputForPerl(fileName)).append("\";");
    script.append("\n");
    script.append("my $fileSize = 0;");
    script.append("\n");
    script.append("chdir ($ENV{EMDROOT});");
    script.append("\n");
    script.append("find(sub { $fileSize += -s if -f $_ }, $fileName);");
    script.append("\n");
    script.append("print $fileSize;");
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to get file size:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while computing file size (" + fileName + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    } else
    {
      String remoteOpOutput = opResult.getOutput();
      size = Long.parseLong(remoteOpOutput);
    }
    return size;
  }

  /**
   * Get the free disk size(in Bytes) available at the given location. This API will compute the current free space in bytes for
   * the filesystem containing the given directory
   * 
   * @param targetHost
   *          - The host target name
   * @param location
   *          - The directory/filesystem
   * @param credRef
   *          - The Host Credentials
   * @return long - The free space in bytes
   */

  public static long getFreeDiskSpace(String targetHost, String location, EMCredentialReference credRef) throws Exception
  {
    long size = 0;
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("\n");
    script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
    script.append("\n");
    script.append("my @filesystems = `df -B1 \\Q$location\\E`;");
    script.append("\n");
    script.append("shift @filesystems; ");
    script.append("\n");
    script.append("my $availableSpace = undef;");
    script.append("\n");
    script.append("foreach (@filesystems) ");
    script.append("\n");
    script.append("{");
    script.append("\n");
    script.append("my ($fs, undef, undef, $avail) = split /\\s+/;");
    script.append("\n");
    script.append("$availableSpace = $avail;");
    script.append("\n");
    script.append("}");
    script.append("\n");
    script.append("print $availableSpace;");
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to get free space:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while computing free size (" + location + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    } else
    {
      String remoteOpOutput = opResult.getOutput();
      size = Long.parseLong(remoteOpOutput);
    }
    return size;
  }

  /**
   * creates a directory.
   * 
   * @param targetHost
   *          - The host target name
   * @param location
   *          - The directory
   * @param credRef
   *          - The Host Credentials
   */
  public static void createDir(String targetHost, String location, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("\n");
    script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
    script.append("\n");
    script.append("my $dirc = `mkdir -p \\Q$location\\E`;");
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to create dir:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while creating (" + location + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void createRemoteDirectory(String targetHost, String location, EMCredentialReference credRef) throws Exception
  {
    new JobTarget(targetHost, "host");
    StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl\n");
    input.append("use File::Path;\n");
    input.append("mkpath(\"" + RecUtils.getEscapedOutputForPerl(location) + "\")  or die (\"Error: Unable to create the working directory $!\" );\n");
    input.append("exit 0; \n");

    String script = input.toString();

    s_log.debug("Script to create dir:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while creating (" + location + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }

  }

  public static void removeFile(String targetHost, String fileLocation, EMCredentialReference credRef) throws Exception
  {
    List<String> fileLocations = new ArrayList<String>();
    // Convert fileLocation to a list
    fileLocations.add(fileLocation);
    try
    {
      removeFile(targetHost, fileLocations, credRef);
    } catch (Exception e)
    {
      s_log.warn("Error removing file: " + fileLocation + " from target: " + targetHost);
    }

  }

  public static void removeFile(String targetHost, List<String> fileLocations, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    String myLoc = null;
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("my $dirc = `rm -rf \\Q" + myLoc + "\\E`;");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to remove file(s): ");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while deleting file locations at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void moveFile(String targetHost, List<String> fileLocations, String toLoc, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    String myLoc = null;
    String myToLoc = "$toLoc";
    script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
    script.append("\n");
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("my $dirc = `mv \\Q" + myLoc + "\\E \\Q" + myToLoc + "\\E`;");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to move file(s):");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while moving file locations at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void copyFile(String targetHost, List<String> fileLocations, String toLoc, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    String myLoc = null;
    String myToLoc = "$toLoc";
    script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
    script.append("\n");
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("my $dirc = `cp \\Q" + myLoc + "\\E \\Q" + myToLoc + "\\E`;");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to copy file(s):");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while moving file locations at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void perlFileCopy(String targetHost, List<String> fileLocations, String toLoc, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("use File::Copy;");
    script.append("\n");
    String myLoc = null;
    String myToLoc = "$toLoc";
    script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
    script.append("\n");
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("copy(" + myLoc + "," + myToLoc + ") or die \"Copy failed: $!\";");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to copy file(s):");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while moving file locations at " + targetHost;
      s_log.warn(err);
      s_log.warn("script to copy files:");
      s_log.warn(script.toString());
      s_log.warn(opResult.getOutput());
      throw new Exception(err + "\n" + opResult.getOutput());
    }
  }

  public static Map<String, String> readCharsetDetailsFromDb(Connection conn) throws Exception
  {
    Map<String, String> charSetMap = null;
    if (conn == null)
    {
      throw new Exception("Database connection null.");
    }
    String sqlQuery = "select a.VALUE, b.VALUE from NLS_DATABASE_PARAMETERS a, "
      + "NLS_DATABASE_PARAMETERS b where a.PARAMETER='NLS_CHARACTERSET' and b.PARAMETER='NLS_NCHAR_CHARACTERSET'";
    charSetMap = new HashMap<String, String>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(sqlQuery);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        charSetMap.put("DB_CHAR_SET", rs.getString(1));
        charSetMap.put("NAT_CHAR_SET", rs.getString(2));
      }
    } finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return charSetMap;

  }

  public static Map<String, String> fetchCharSetDetails(Connection conn, String strProfileUrn) throws Exception
  {
    Map<String, String> charSetMap = new HashMap<String, String>();
    SwlibProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
    URN profileUrn = URN.fromString(strProfileUrn);
    Component comp = cmptMgr.getComponent(profileUrn);
    PropertyGetter propGetter = comp.getConfigurationProperties();

    String dbCharSet = (String) propGetter.get("DB_CHAR_SET");
    String natCharSet = (String) propGetter.get("NAT_CHAR_SET");
    if (dbCharSet == null || "".equals(dbCharSet.trim()) || natCharSet == null || "".equals(natCharSet.trim()))
    {
      // Profile lacks charset details; fall back to the repository
      String targetGuid = (String) propGetter.get("TARGET_GUID");
      charSetMap = fetchCharSetDetailsFromRepos(conn, targetGuid);
    } else
    {
      charSetMap.put("DB_CHAR_SET", dbCharSet);
      charSetMap.put("NAT_CHAR_SET", natCharSet);
    }
    return charSetMap;
  }

  public static Map<String, String> fetchCharSetDetailsFromRepos(Connection conn, String targetGuid) throws Exception
  {

    if (targetGuid == null || "".equals(targetGuid.trim()))
    {
      throw new Exception("Target GUID null or empty.");
    }
    Map<String, String> charSetMap = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sqlQuery = "select dbinfo.CHARACTERSET, dbinfo.NATIONAL_CHARACTERSET "
      + "from MGMT$DB_DBNINSTANCEINFO dbinfo, mgmt_targets mtgt " + "where upper(dbinfo.GLOBAL_NAME) = upper(mtgt.target_name) "
      + "and mtgt.target_guid=hextoraw(?)";
    try
    {
      stmt = conn.prepareStatement(sqlQuery);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        charSetMap.put("DB_CHAR_SET", rs.getString(1));
        charSetMap.put("NAT_CHAR_SET", rs.getString(2));
      }
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return charSetMap;
  }

  public static boolean isTargetDisplayNameExisting(Connection conn, String displayName) throws Exception
  {
    if (displayName == null || displayName.trim().isEmpty())
    {
      return false;
    }

    boolean displayNameExists = false;
    String sqlQuery = "select DISPLAY_NAME from mgmt_targets where DISPLAY_NAME = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sqlQuery);
      stmt.clearParameters();
      stmt.setString(1, displayName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        displayNameExists = true;
      }
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return displayNameExists;
  }

  public static boolean isAcfsMountPoint(String hostName, String path) throws Exception
  {
    boolean isACFSMountPoint = false;

    if ((hostName == null || hostName.trim().isEmpty()) || (path == null || path.trim().isEmpty()))
    {
      return false;

    }

    String asmInstance = getASMOnHost(hostName);
    String sqlQuery = "select value mount_point from gc_metric_latest " +
     "where entity_name = ? and metric_group_name = 'ACFS_State' and metric_column_name = 'ofs_mountpoint'";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sqlQuery);
      stmt.setString(1, asmInstance);

      rs = stmt.executeQuery();
      while (rs.next())
      {
        String mountPoint = rs.getString("mount_point");
        if ( mountPoint != null && path.startsWith(mountPoint) )
        {
          isACFSMountPoint = true;
          break;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    
    return isACFSMountPoint;
  }

  public static String getASMOnHost(String hostName) throws TargetException
  {
    Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("osm_instance");
    if ((tgtInstances == null) ||(tgtInstances.size() == 0))
    {
      return null;
    }
    else
    {
      for (TargetInstance inst : tgtInstances)
      {
        if (inst.getHost().equalsIgnoreCase(hostName))
        {
          return inst.getName();
        }
      }
    }
    return null;
  }

  public static boolean isHostTargetExadata(Connection reposConn, String hostName) throws Exception
  {

    if (reposConn == null)
    {
      throw new Exception("Connection to the EM Repository is null.");
    }

    if (hostName == null || "".equals(hostName))
    {
      throw new Exception("Host target name passed to the API is either null or empty.");
    }

    boolean exadataMachine = false;
    PreparedStatement pStmt = null;
    PreparedStatement pStmt2 = null;
    ResultSet rSet = null;
    ResultSet rSet2 = null;
    String exadataPropSql = "SELECT category_prop_3 FROM mgmt_targets WHERE target_name=? AND target_type='host'";
    String exadataPropSql2 = "select PROPERTY_VALUE from mgmt$target_properties where target_name=? and property_name='HARDWARE_TYPE'";
    try
    {

      pStmt2 = reposConn.prepareCall(exadataPropSql2);
      pStmt2.setString(1, hostName);
      rSet2 = pStmt2.executeQuery();
      while (rSet2.next())
      {
        String hardwareType = rSet2.getString("PROPERTY_VALUE");
        if ("InfinibandHost".equals(hardwareType))
        {
          exadataMachine = true;
        }
      }

      // Fall back to the host's category property
      if (!exadataMachine)
      {
        pStmt = reposConn.prepareCall(exadataPropSql);
        pStmt.setString(1, hostName);
        rSet = pStmt.executeQuery();
        while (rSet.next())
        {
          if ("InfinibandHost".equals(rSet.getString(1)))
          {
            exadataMachine = true;
          }
        }
      }

    } catch (Exception e)
    {
      s_log.severe("Exception while determining whether the host target is an Exadata machine: " + e.getMessage(), e);
      throw e;
    } finally
    {
      JDBCUtil.close(pStmt2, rSet2);
      JDBCUtil.close(pStmt, rSet);
    }
    return exadataMachine;
  }
}
