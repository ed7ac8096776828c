/*
 * Finds environment values for the agent that monitors a target, and expands %NAME% tokens inside
 * a map of property values. The agent home and perl directory come from repository tables. The
 * perl directory can also come from running perl on the agent and parsing its output.
 * substituteProperties is the entry point and runs three steps in order. initializeProperties
 * shortens dotted keys, getKnownProps builds the built-in values, and substitutePropertiesImpl
 * expands each value with getSubstValue, putting the original keys back. isWinAgent separately
 * reads the OS property of a target's host.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * Helper class to run shell commands on agent from Compliance Directives.
 *
 */
public class CompDirCommandHelper
{
  /**
   * Used by the static lookups, which log a failure and return null instead of throwing;
   * getKnownProps logs through the command manager's support logger instead.
   */
  protected static final Category LOGGER               = Category.getInstance("em.paf_jobs");

  /**
   * Token spellings: the %...% forms are the starting values put into the known-properties map
   * before it is handed to replaceTargetProperties.
   */
  protected static final String EMD_ROOT             = "@emd_root@";
  protected static final String EMD_ROOT_PERCENT     = "%emd_root%";
  protected static final String OMS_ROOT             = "@oms_root@";
  protected static final String PERL_BIN             = "@perlbin@";
  protected static final String PERL_BIN_PERCENT     = "%perlbin%";
  protected static final String EM_STAGEDIR_PERCENT  = "%emd_emstagedir%";
  /**
   * Name of the JVM system property read by getOmsRoot.
   */
  protected static final String ORACLE_HOME          = "ORACLE_HOME";

  /**
   * Keys of the known-properties map, so a value containing %staging_area% expands to the
   * stageArea argument of substituteProperties.
   */
  protected static String STAGING_AREA_PROP          = "staging_area";
  protected static String EM_STAGEDIR_PROP           = "emd_emstagedir";
  protected static String EMD_ROOT_PROP              = "emd_root";
  protected static String OMS_ROOT_PROP              = "oms_root";
  protected static String PERL_BIN_PROP              = "perlbin";
  protected static String AT_THE_RATE                = "@";
  protected static String PERCENT                    = "%";
  protected static String DOT                        = ".";
  protected static final String ECHO_CMD               = "echo";
  protected static final String WIN_SHELL              = "CMD";
  protected static final String WIN_SHELL_ARG          = "/C";
  protected static final String UNIX_SHELL             = "/bin/sh";
  protected static final String UNIX_SHELL_ARG         = "-c";
  /**
   * Property names looked up on the agent's own row in MGMT_TARGET_PROPERTIES by
   * getTargetInstanceProperty.
   */
  protected static final String PROP_ORACLE_HOME       = "OracleHome";
  protected static final String PROP_PERL_BIN          = "PerlBin";
  
  /**
   * Literally "%perlbin%/perl"; this is the command string passed as-is to executeRemoteCommand in
   * getPerlBin.
   */
  private static final String PERL             = PERL_BIN_PERCENT + "/perl";

  // prints the perl bin directory enclosed in '@' markers
  private static final String[] GET_PERL_LOC_ARGS =
     {"-e", "use File::Basename; $perl_bin = dirname $^X ;print \"@\" . $perl_bin . \"@\";"};
  /**
   * Return the substitution properties along with value.
   * @param cmdMgr
   * @param targetName
   * @param targetType
   * @return
   */
  private static Map<String, Object> getKnownProps(CommandManager cmdMgr,
      String targetName, String targetType, String stageArea)
  {
    // If cmdMgr is not the repository CommandManager, this empty map is returned, so tokens can
    // then only resolve against the caller's own properties.
    Map<String, Object> retval = new HashMap<String, Object>();

    if (!(cmdMgr instanceof oracle.sysman.emdrep.jobs.CommandManager))
    {
      // Should not happen
      return retval;
    }
    try
    {
      oracle.sysman.emdrep.jobs.CommandManager mgr =
        (oracle.sysman.emdrep.jobs.CommandManager) cmdMgr;
    
      // The placeholders are seeded before replaceTargetProperties runs so that call sees them;
      // the OMS root is added afterwards and so is not in the map during that call.
      retval.put(STAGING_AREA_PROP, stageArea);
      retval.put(EMD_ROOT_PROP, EMD_ROOT_PERCENT);
      retval.put(PERL_BIN_PROP, PERL_BIN_PERCENT);
      retval.put(EM_STAGEDIR_PROP, EM_STAGEDIR_PERCENT);
      
      mgr.replaceTargetProperties(retval, targetName, targetType);

      // getOmsRoot may give null; getSubstValue then treats oms_root as unknown and writes
      // %oms_root% back literally.
      retval.put(OMS_ROOT_PROP, getOmsRoot());

      if (cmdMgr.getSupportLogger().isFineEnabled())
      {
        cmdMgr.getSupportLogger().fine("Got substitution properties: " + retval);
      }
    }
    catch (SQLException e)
    {
      // Entries put before the failure stay in the returned map, so a partial map is returned
      // rather than none.
      cmdMgr.getSupportLogger().warning("Unable to resolve target properties", e);
    }

    return retval;
  }
  /**
   * Returns the OracleHome property of the target's agent, or null when no connection can be
   * obtained, no row matches or the query fails.
   */
  public static String getEmdRoot(CommandManager cmdMgr, String targetName, 
    String targetType)
  {
    try
    {
      return getTargetInstanceProperty(cmdMgr.getConnection(), PROP_ORACLE_HOME,
        targetName, targetType);
    } catch (SQLException sqe)
    {
      String errMsg = "Failed to get connection";
      LOGGER.error(errMsg, sqe);
      return null;
    }
  }
  /**
   * Joins the target to the oracle_emd target that shares its emd_url, then reads the named
   * property of that agent target. Only the first row is used. No row or an SQLException gives
   * null, and the statement and result set are closed in finally on every path.
   */
  private static String getTargetInstanceProperty(Connection conn, String propName, 
    String targetName, String targetType)
  {
    final String SQL =
      "SELECT property_value  " +
      "FROM   MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t1," +
      "         MGMT_TARGETS t2  " +
      "WHERE  t1.target_name=?  " +
      "AND    t1.target_type=?  " +
      "AND    t1.emd_url=t2.emd_url  " +
      "AND    t2.target_type='oracle_emd'  " +
      "AND    t2.target_guid=p.target_guid  " +
      "AND    p.property_name=?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, propName);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        // no records found
        return null;
      }
      return rs.getString(1);
    } catch (SQLException sqe)
    {
      String errMsg = "Failed to retreive agent home for the target";
      LOGGER.error(errMsg, sqe);
      return null;
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The repository value is tried first. If it is null, because of no row, a failed query or no
   * connection, perl is run on the agent to print its own directory between '@' markers.
   */
  public static String getPerlBin(CommandManager cmdMgr,
      String tgtName, String tgtType, String username, String password)
  {
    String      errMsg      = "Failed to retreive perlbin from agents env";
    String      perlbin     = null;
    try
    {
      perlbin = getTargetInstanceProperty(cmdMgr.getConnection(), PROP_PERL_BIN, 
        tgtName, tgtType);
    } catch (SQLException sqe)
    {
      String errMsgStr= "Failed to get connection";
      LOGGER.error(errMsgStr, sqe);
    }
    String      output[]    = new String[1];
    if (perlbin == null)
    {
      try
      {
        String cmd = PERL;
        String[] cmdArgs = GET_PERL_LOC_ARGS;
  
        // output is a one-element array that executeRemoteCommand fills with the command's
        // standard output.
        int exitCode = cmdMgr.executeRemoteCommand(cmd,
            cmdArgs, tgtName, tgtType,
            username, password, null, output);
  
  
        // On a non-zero exit code perlbin stays null, because this branch is only reached when the
        // repository lookup gave null.
        if (exitCode == 0)
        {
          // There is no other way but to 
          // parse the STDOUT.
          perlbin = output[0];
          // The text between the last two '@' is kept. For example, "x@/usr/bin@\n" gives
          // "/usr/bin". With fewer than two '@' the raw output is returned unchanged.
          int lastIdx = perlbin.lastIndexOf(AT_THE_RATE);
          int secondLastIdx = perlbin.lastIndexOf(AT_THE_RATE, lastIdx - 1);
          if (lastIdx != -1 && secondLastIdx != -1)
            perlbin = perlbin.substring(secondLastIdx + 1, lastIdx);
        }
        else
          LOGGER.error(errMsg + ", exitCode: " + exitCode);
      } catch(CommException comm)
      {
        LOGGER.error(errMsg, comm);
      } catch(RemoteOperationException rme)
      {
        LOGGER.error(errMsg, rme);
      }
    }
    return perlbin;
  }
  /**
   * Null when the JVM was started without an ORACLE_HOME system property.
   */
  public static String getOmsRoot()
  {
    return System.getProperty(ORACLE_HOME);
  }
  /**
   * Replaces tokens with corresponding values in a string with tokens - List
   * Assumes the tokens as %TOKEN% and replaces them by values given as TOKEN
   * key in the hashmap.
   * @param cmdMgr 
   * @param stageArea
   * @param tgtName
   * @param tgtType
   * @param username
   * @param password
   * @param propNameValueMap
   * @return
   * @throws IllegalArgumentException
   */
  public static Map substituteProperties(CommandManager cmdMgr, String stageArea,
      String tgtName, String tgtType, String username, String password,
      Map propNameValueMap)
    throws IllegalArgumentException
  {
    // Only cmdMgr and the map are checked; null target names or a null stage area simply flow into
    // the lookups.
    String errMsg = null;

    if (cmdMgr == null)
      errMsg = "Null Command Manager passed.";
    else if (propNameValueMap == null)
      errMsg = "Null property name-value map passed.";
    
    if (errMsg != null)
      throw new IllegalArgumentException(errMsg);
    
    // origPropNameMap records short name to original key so the result map can be keyed exactly
    // like the input.
    Map origPropNameMap = new HashMap();
    Map origProps = initializeProperties(propNameValueMap, origPropNameMap);
    Map knownProps = initializeKnownProps(cmdMgr, tgtName, tgtType, username, 
        password, stageArea);
    Map subsProps = substitutePropertiesImpl(origPropNameMap, origProps, 
        knownProps);

    return subsProps;
  }
  
  private static Map initializeKnownProps(CommandManager cmdMgr, String tgtName,
    String tgtType, String username, String password, String stageArea)
  {
    Map knownProps = getKnownProps(cmdMgr, 
        tgtName, tgtType, stageArea);
    return knownProps;
  }
  
  /**
   * Keys lose everything up to their last dot, so "step.stage.dir" becomes "dir". Two keys with
   * the same suffix collide, and the one iterated last wins in HashMap order. Keys and values must
   * be Strings or the casts fail.
   */
  private static Map initializeProperties(Map propNameValueMap, Map origPropNameMap)
  {
    Map props = new HashMap();
    Iterator propNameIter = propNameValueMap.keySet().iterator();
    String propNameOrig, propNameVal, propValueVal;
    int idx;

    while (propNameIter.hasNext())
    {
      propNameOrig  = (String) propNameIter.next();
      propValueVal   = (String) propNameValueMap.get(propNameOrig);
      propNameVal   = propNameOrig;
      
      if ((idx = propNameOrig.lastIndexOf(DOT)) != -1)
        propNameVal = propNameOrig.substring(idx + 1);
      
      origPropNameMap.put(propNameVal, propNameOrig);
      props.put(propNameVal, propValueVal);
    }
    return props;
  }

  /**
   * Each value is expanded once against the unexpanded originals, so nesting is not followed. With
   * a=%b% and b=%c%, a becomes "%c%".
   */
  private static Map substitutePropertiesImpl(Map origPropNameMap,
      Map origProps, Map knownProps)
  {
    Map substProps = new HashMap();
    Iterator propNameIter = origProps.keySet().iterator();
    String propName, propValue, substValue;
    
    while (propNameIter.hasNext())
    {
      propName    = (String) propNameIter.next();
      propValue   = (String) origProps.get(propName);
      substValue  = getSubstValue(propValue, origProps, knownProps);
      
      // getSubstValue returns null only for a null value, which is therefore kept as null.
      if (substValue == null)
        substValue = propValue;
      
      // The short name is mapped back so the caller sees its own dotted key.
      substProps.put(origPropNameMap.get(propName), substValue);
    }

    return substProps;
  }

  /**
   * Scans left to right, consuming one run of '%' plus one possible token per pass, and appends
   * the unscanned remainder at the end.
   */
  private static String getSubstValue(String origValue, Map origProps, 
      Map knownProps)
  {
    if (origValue == null)
      return origValue;
      
    int             curPos;
    int             nextPos;
    StringBuffer    substValue;
    String          retValue;
    String          paramName;
    String          retVal;
    boolean         firstEscAtTheRate;
    boolean         nextEscAtTheRate;
    StringBuffer    atTheRate;
    
    // get rid of previous "escaped %s".
    origValue = origValue.replaceAll("&0a#t&;", PERCENT);
    
    substValue = new StringBuffer();
    curPos = 0;
    
    // origValue shrinks on every pass, and the loop ends when no '%' is left in it.
    while (curPos != -1)
    {
      curPos = origValue.indexOf(PERCENT);
      if (curPos != -1)
      {
        // append the prefix part.
        substValue.append(origValue.substring(0, curPos));
        // we have encountered first cosecutive or contiguous '%'.
        firstEscAtTheRate = false; // it is even.
        // An even run of '%' (for example "%%") emits half as many literal '%' and sets the flag,
        // so no token opens. An odd run such as "%%%" emits one '%' and its last '%' opens a
        // token.
        while ((curPos + 1) != origValue.length() &&
            origValue.substring(curPos + 1, curPos + 2).equals(PERCENT))
        {
          curPos++;
          // toggle to check for odd or even consecutive EscAtRates.
          firstEscAtTheRate = !(firstEscAtTheRate);
          if (firstEscAtTheRate)
            substValue.append(PERCENT);
        }
        
        // get rid of the string we have already proessed.
        origValue = origValue.substring(curPos + 1);
        
        // find the next '%' if any
        nextPos = origValue.indexOf(PERCENT);
        // Without a closing '%' nothing is appended here and the opening '%' is already consumed,
        // so "50%" yields "50".
        if (nextPos != -1)
        {
          // get the possible token.
          paramName = origValue.substring(0, nextPos);
          
          atTheRate = new StringBuffer();
          nextEscAtTheRate = false;
          // Just to see if we have another extra '%' after this possible token
          while ((nextPos + 1) != origValue.length() &&
              origValue.substring(nextPos + 1, nextPos + 2).equals(PERCENT))
          {
            nextPos++;
            nextEscAtTheRate = !(nextEscAtTheRate);
            if (nextEscAtTheRate)
              atTheRate.append(PERCENT);
          }
          // get rid of the possible '%' token from string
          origValue = origValue.substring(nextPos + 1);
          
          // a prefix contiguous %% before string: not a token, keep it literally
          if (firstEscAtTheRate)
          {
            substValue.append(paramName);
            // add how ever many contiguous "%%"s that could exist 
            // post the string.
            substValue.append(atTheRate.toString());
          } else
          {
            // We expect this token to be processed
            retVal = (String) origProps.get(paramName);
            if (retVal == null)
             retVal = (String) knownProps.get(paramName);  

            // Unknown names are written back unchanged, so "%foo%" stays "%foo%" when foo is in
            // neither map.
            if (retVal == null)
            {
              // no-go -- we show literally.
              retVal = PERCENT + paramName + PERCENT;
            }
            substValue.append(retVal);
            // we have processed the token, add how ever many
            // trailing '%%' could exist.
            substValue.append(atTheRate.toString());
          }
        }
      }
    }
    // append the rest of the string.
    substValue.append(origValue);
    retValue = substValue.toString();
    
    return retValue;
  }

  /**
   * Determine if the job subject target's host is windows or not.
   * @param conn
   * @param tName target name
   * @param tType target type
   * @return true if target's host OS starts with "win" (ignoring case), false otherwise
   * @throws SQLException
   */
  protected static boolean isWinAgent(Connection conn, String tName,
      String tType) throws SQLException
  {
    final String SQL =
      "select property_value " +
      " from mgmt_targets t, mgmt_target_properties p " +
      " where t.target_name = (select host_name from mgmt_targets " +
      "              where target_name=? and target_type=?) " +
      " and t.target_guid = p.target_guid " +
      " and p.property_name = 'OS'";
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String osType = null;
    
    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, tName);
      stmt.setString(2, tType);

      rs = stmt.executeQuery();
      if (!rs.next())
        throw new SQLException("No records found for the OS information for target " 
            + tName);
      
      osType = rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // The check ignores case, so "WIN", "Win" and "windows" all count as Windows.
    if (osType != null && osType.toLowerCase().startsWith("win"))
    {
      return true;
    }
    
    return false;
  }
}
