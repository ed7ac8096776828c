/*
 * Resolves placeholder variables in home and work-directory paths for one or more targets, and
 * checks paths for unknown variables. The public resolve methods go through
 * resolvePropertyVariables, which asks the repository (through EMRepoSQLOperation) for each
 * target's AdrBase and OracleHome properties. When the path uses the version tokens, it first
 * loads the image version and name into this instance's fields. Each target's path then has its
 * tokens substituted and its whitespace removed, and getCanonicalPath collapses doubled separators
 * and ".." segments before the result is checked. The version fields are shared state written by
 * retrieveImageDetails and read during substitution, so the lookup must run first.
 */
package oracle.sysman.emInternalSDK.db.gis.util;

import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class PathResolver
{
   private static final Logger s_log = Logger.getLogger(PathResolver.class);
   
   /**
    * Tokens are matched literally by resolveStaticVariables; ORACLE_BASE takes the target's
    * AdrBase property and OH_PARENT_DIR takes the parent directory of its OracleHome.
    */
   public static final String ORACLE_BASE_VAR = "%ORACLE_BASE%";
   public static final String ORACLE_HOME_VAR = "%OH_PARENT_DIR%";
   public static final String VERSION_VAR = "%VERSION%";
   public static final String VERSION_NAME_VAR = "%VERSION_NAME%";
   public static final String UID_VAR = "%U%";
   
   /**
    * Names without the % delimiters, as validateVariables extracts them; home paths are checked
    * against this list, work-directory paths against the next one.
    */
   public static final String ORACLE_HOME_VARIABLE_LIST[]= {"ORACLE_BASE", "OH_PARENT_DIR", "VERSION", "VERSION_NAME", "U"};
   public static final String WORK_DIR_VARIABLE_LIST[] = {"emStageDir"};
   
   public static final String PERCENTAGE = "%"; 
   public static final String NUMERIC_REGEX_PATTERN = "[0-9]+";
   /**
    * Number of digit runs that preciseVersion keeps, so "19.3.0.0.0" becomes "19.3.0".
    */
   private static final Integer requiredThreeDigits = 3; 
  
   /**
    * Pivots each target's property rows into one row of (name, AdrBase, OracleHome);
    * frameTargetList widens the single "?" into one placeholder per target.
    */
   private static final String retrieveTargetDetailsSQL = "select max(Target_Name) as Target, max( OracleBase ) as OracleBase, max( OracleHome ) as OracleHome from ( select mgmt.Target_Name, case when mgmt.property_name = 'AdrBase' then mgmt.property_value end OracleBase, case when mgmt.property_name = 'OracleHome' then mgmt.property_value end OracleHome from mgmt$target_properties mgmt where mgmt.target_name in ( ? ) group by mgmt.Target_Name, case when property_name = 'AdrBase' then mgmt.property_value end, case when property_name = 'OracleHome' then property_value end ) group by Target_Name";
   /**
    * Only the first returned row is read, as (version, name).
    */
   private static final String retrieveVersionDetailSQL = "select def.version, ver.name from DB_GI_DEFINITIONS_E def inner join DB_GI_VERSIONS_E ver on def.id = ver.image_id where ver.image_id = ? ";
   
   /**
    * Written by retrieveImageDetails and kept across calls on the same instance, so a path without
    * version tokens uses whatever an earlier lookup left here.
    */
   private String imageVersion = null;
   private String imageVersionName = null;
  
  /**
   * Method to validate variables present in the given path.
   *
   */
  public static List<String> validateVariables(String propertyValue, boolean isHomeVariable) 
  {
    // Pairs % signs in order: the first opens, the next closes, and the text between is checked,
    // e.g. "%ORACLE_BASE%/x/%FOO%" returns ["FOO"]. An unpaired trailing % is ignored, and "%%"
    // yields the empty name, which is reported as unsupported.
    boolean delimiterStarted = false;
    String variable = "";
    int startIndex = -1;
    int endIndex = -1;
    List<String> unSupportedVariables = new ArrayList<String>();
    int propertyValueLength = propertyValue.length();
    
    for(int i = 0; i < propertyValueLength; i++)
    {
      if(PERCENTAGE.charAt(0) == propertyValue.charAt(i)) 
      {
        if(delimiterStarted)
        {
          endIndex = i;
          delimiterStarted = false;
        }
        else
        {
          startIndex = i;
          delimiterStarted = true;
        }
        
        // Both indices are reset after each pair, so the following % opens a new variable instead
        // of reusing the old start.
        if((startIndex != -1) && (endIndex != -1) && (startIndex < endIndex) && endIndex < propertyValueLength)
        {
          variable = propertyValue.substring(startIndex + 1, endIndex);
          endIndex = -1;
          startIndex = -1;
          if(!isValidVariable(variable, isHomeVariable))
            unSupportedVariables.add(variable);
        }
      }
    }
    return unSupportedVariables;
  }

  /**
   * Returns true when the first %ORACLE_BASE% is not followed, after one separator character, by
   * "..": for "%ORACLE_BASE%/../x" the token has length 13, so characters 14 and 15 are read,
   * giving ".." and false. At least three characters must follow the token or substring throws.
   */
  public static boolean inValidateGIHomePath(String propertyValue) 
  {
    if(propertyValue.contains(ORACLE_BASE_VAR)) 
    {
      String expectedFollowedString = "..";
      String followedString = "";
      int startIndex = propertyValue.indexOf(ORACLE_BASE_VAR); 
      int startIndex1 = startIndex + ORACLE_BASE_VAR.length() + 1;
      followedString = propertyValue.substring(startIndex1, startIndex1 + expectedFollowedString.length());
      if(!(expectedFollowedString.equals(followedString)))
        return true;
    }
    return false;
  }

  private static boolean isValidVariable(String variable, Boolean isHomeVariable) 
  {
    if(isHomeVariable)
      return isValidHomeVariable(variable);
    else
      return isValidWorkDirVariable(variable);
  }

  private static boolean isValidHomeVariable(String variable) 
  {
    for(String variableValue : ORACLE_HOME_VARIABLE_LIST)
    {
      if(variableValue.equals(variable))
        return true;
    }
    return false;
  }
  
  private static boolean isValidWorkDirVariable(String variable) 
  {
    for(String variableValue : WORK_DIR_VARIABLE_LIST)
    {
      if(variableValue.equals(variable))
        return true;
    }
    return false;
  }
  
  /**
   * Validity is decided by the default filesystem of the running JVM, so the rejected characters
   * differ between Windows and Unix; null returns false.
   */
  public boolean isValidPath(String path)
  {
    try
    {
      Paths.get(path);
      return true;
    }
    catch(InvalidPathException | NullPointerException e)
    {
      return false;
    }
 }

  public Map<String, String> resolveHomePathList(List<String> targetList, String imageId, String targetType, String path)throws SQLException, ProcedureException, IOException 
  {
   Map<String, String> resolvedPaths =  resolvePropertyVariables(path, targetList, imageId, targetType);
    return resolvedPaths;
  }
  
  /**
   * Returns null when the repository returned no row for the target.
   */
  public String resolveHomePath(String target, String imageId, String targetType, String path)throws SQLException, ProcedureException, IOException 
  {
    List<String> targetList = new ArrayList<String>(1);
    targetList.add(target);

    Map<String, String> resolvedPaths =  resolvePropertyVariables(path, targetList, imageId, targetType);
      
    return resolvedPaths.get(target);
  }
  
  
  /**
   * Targets without any matching property rows are absent from the returned map. A row without
   * exactly three columns aborts the whole call with an IOException, discarding paths already
   * resolved.
   */
  private Map<String, String> resolvePropertyVariables(String path, List<String> targetList, String imageId, String targetType) throws  SQLException, IOException
  {
    EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
    Map<String, String> resolvedHomePathMap = new HashMap<String, String>();
    List<List<Object>> targetDetailsList = fetchPropertyDetailsInRepo(targetList, sqlOperation);
    
    // The image lookup uses only the first target, so every target in the list gets the same
    // version and version name.
    if((path.contains(VERSION_VAR)) || (path.contains(VERSION_NAME_VAR)))
    {
      retrieveImageDetails(targetList.get(0), targetType, imageId, sqlOperation);
    }
    if(null != targetDetailsList)
    {
      for(List<Object> targetDetails : targetDetailsList)
      {
        if(null != targetDetails && targetDetails.size() == 3)
        {
          String targetName = (String)targetDetails.get(0);
          String oracleBase = (String)targetDetails.get(1);
          String oracleHome = (String)targetDetails.get(2);
          String resolvedPath = resolveStaticVariables(path, oracleBase, oracleHome, getImageVersion(), getImageVersionName());
          s_log.fine("resolvePropertyVariables for the target "+targetName+ " = "+resolvedPath);
          resolvedHomePathMap.put(targetName, resolvedPath);
        }
        else
        {
          s_log.severe("Issue while retrieving the target properties");
          throw new IOException("Issue while retrieving the target properties");
        }
      }
    }
    return resolvedHomePathMap;
  }
  
  private List<List<Object>> fetchPropertyDetailsInRepo(List<String> targetList, EMRepoSQLOperation sqlOperation)throws SQLException 
  {
    // toArray binds the target names to the placeholders in list order.
    List<List<Object>> targetDetails = sqlOperation.executeSelectQuery(frameTargetList(targetList), targetList.toArray());
    return targetDetails;
  }
  
  /**
   * Cuts the string after the end of the third digit run; a version with fewer runs, like "12.2",
   * is returned unchanged.
   */
  private String preciseVersion(String version)
  {
    if(null == version)
      return null;
    String regex = NUMERIC_REGEX_PATTERN;
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(version);
    int matches = 0;
    while(matcher.find())
    {
      matches++;
      if(requiredThreeDigits == matches)
        return version.substring(0,matcher.end());   
    }
    return version;   
  }
 
  private String resolveStaticVariables(String path, String oracleBase, String oracleHome, String imageVersion, String imageName)throws IOException
  {
    // Pattern.quote and quoteReplacement make the token and the value literal, so "$" or "\" in a
    // repository value is copied as is.
    if (path.contains(ORACLE_BASE_VAR))
      path = path.replaceAll(Pattern.quote(ORACLE_BASE_VAR), Matcher.quoteReplacement(oracleBase));
      
    if (path.contains(ORACLE_HOME_VAR))
    {
      String ohParentDir = getParent(oracleHome);
      path = path.replaceAll(Pattern.quote(ORACLE_HOME_VAR), Matcher.quoteReplacement(ohParentDir));
    }
    if (path.contains(VERSION_VAR))
    {
      path = path.replaceAll(Pattern.quote(VERSION_VAR), Matcher.quoteReplacement(imageVersion));
    }
    if (path.contains(VERSION_NAME_VAR))
    {
      path = path.replaceAll(Pattern.quote(VERSION_NAME_VAR), Matcher.quoteReplacement(imageName));
    }
    // Whitespace is stripped after substitution, so spaces inside repository values are removed as
    // well.
    path = path.replaceAll("\\s+","");
    path = PathResolver.getCanonicalPath(path);
    String tempPath = path;
    
    // The last three characters are cut from a copy only for validation, which removes %U% when it
    // ends the path; the returned path keeps it. A %U% elsewhere leaves its % signs, and the check
    // below fails.
    if(tempPath.contains(UID_VAR))
  
      tempPath = tempPath.substring(0, tempPath.length() - UID_VAR.length());
    
    // Any % left means a token that none of the replacements above knew.
    if(!(tempPath.contains("%")) && isValidPath(tempPath))
    {
      return path;
    }
    else
    {
      s_log.severe("Invalid path or Invalid variable(s) in the given path " + tempPath);
      throw new IOException("Invalid path or Invalid variable(s) in the given path " + tempPath);
    }
  }
  
  /**
   * With no image id given, the id of the target's first subscription is used. Any failure in that
   * lookup, including a missing target GUID, is rethrown as SQLException with the same message as
   * a missing subscription.
   */
  private void retrieveImageDetails(String target, String targetType, String imageId, EMRepoSQLOperation sqlOperation) throws SQLException
  {
    if(null == imageId)
    {
      Connection m_repConn = null;
      try
      {
        m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        if(null != m_repConn)
        {
          String targetGuid = ConfigUtil
              .findTargetGuid(m_repConn, target, targetType);
          GIManager mGIManager = new GIManager(m_repConn);
          List<GISubscriptionObject> subs = mGIManager.getTargetSubscriptions(targetGuid, null);
          m_repConn.close();
          if (null != subs && null != subs.get(0))
          {
            imageId = subs.get(0).getmImageId();
          }
        }
      }
      catch (Exception e)
      {
        throw new SQLException("\n" + "Unable to retrieve subscribed image details of that particular target " + target);
      }
      finally
      {
        if (null != m_repConn)
          m_repConn.close();
      }
      if (null == imageId)
      {
        throw new SQLException("\n" + "Unable to retrieve subscribed image details of that particular target " + target);
      }
    }

    List<List<Object>> versionDetails = sqlOperation.executeSelectQuery(retrieveVersionDetailSQL, imageId);
    // Only the first row is used; the version is trimmed by preciseVersion, the name is kept as
    // stored.
    if (null != versionDetails.get(0))
    {
      this.setImageVersion(preciseVersion((String) versionDetails.get(0).get(0)));
      this.setImageVersionName((String) versionDetails.get(0).get(1));
    }
    s_log.fine("Image version " + this.getImageVersion());
    s_log.fine("Image version name " + this.getImageVersionName());
  }

  public String getImageVersion()
  {
    return imageVersion;
  }

  public void setImageVersion(String imageVersion)
  {
    this.imageVersion = imageVersion;
  }

  public String getImageVersionName()
  {
    return imageVersionName;
  }

  public void setImageVersionName(String imageVersionName)
  {
    this.imageVersionName = imageVersionName;
  }
    
  /**
   * Rebuilds every segment but the last, each followed by the separator: "/u01/app/db_1" splits
   * into ["", "u01", "app", "db_1"] and gives "/u01/app/". Trailing empty segments are dropped by
   * split, so "/u01/db/" gives "/u01/". A path with neither separator gives "".
   */
  private String getParent(String path)throws IOException
  {
    StringBuffer output = new StringBuffer();
    String windowsSeparator = "\\";
    String duplicateWindowsSeparator = "\\\\";
    String otherOSSerparator = "/";
    if(path.contains(windowsSeparator))
    {
      // The regex "\\\\" matches one backslash, so "C:\app\db" splits into three parts and gives
      // "C:\app\".
      String[] inputs = path.split(duplicateWindowsSeparator);
      for(int i = 1; i < inputs.length; i++)
      {
        if(null != inputs[i])
          output.append(inputs[i-1] + windowsSeparator);
      }
    }
    else if (path.contains(otherOSSerparator))
    {
      String[] inputs = path.split(otherOSSerparator);
      for(int i = 1; i < inputs.length; i++)
      {
        if(null != inputs[i])
          output.append(inputs[i-1] + otherOSSerparator);
      }
    }
    return output.toString();
  }

  public static String getCanonicalPath(String path)
  {
    String windowsSeparator = "\\";
    String duplicateWindowsSeparator = "\\\\";
    String otherOSSerparator = "/";
    String duplicateOtherOSSerparator = "//";
    
    // Repeats until no doubled separator is left, so "a///b" becomes "a/b" after two passes.
    while(path.contains(duplicateOtherOSSerparator) || path.contains(duplicateWindowsSeparator))
    {
      if(path.contains(duplicateOtherOSSerparator))
        path = path.replaceAll(Pattern.quote(duplicateOtherOSSerparator), Matcher.quoteReplacement(otherOSSerparator));
      if(path.contains(duplicateWindowsSeparator))
        path = path.replaceAll(Pattern.quote(duplicateWindowsSeparator), Matcher.quoteReplacement(windowsSeparator));
    }
    
    String parentFolder = "..";
    char windowsSeparatorChar = '\\';
    char otherOSSerparatorChar = '/';
    int searchFrom = 0;
    while (path.indexOf(parentFolder, searchFrom) != -1) 
    {
        // A ".." not preceded by a separator is skipped; one that is must have a parent to drop. A
        // path starting with "..", or a ".." right after the first separator, makes the index
        // arithmetic throw.
        int separator, index = path.indexOf(parentFolder, searchFrom);
       
        // Drops ".." and the segment before it: in "/u01/app/../db" the ".." is at 9, the last "/"
        // before it is at 4, so the path becomes "/u01" + "/db". Searching restarts from 0 because
        // the string has shrunk.
        if (path.charAt(index - 1) == otherOSSerparatorChar) 
        {
           String firstHalf = path.substring(0, index - 1);
           separator = firstHalf.lastIndexOf(otherOSSerparator);
           path = firstHalf.substring(0, separator) + path.substring(index + parentFolder.length());
           searchFrom = 0;
        }
      else if (path.charAt(index - 1) == windowsSeparatorChar) 
      {
        String firstHalf = path.substring(0, index - 1);
        separator = firstHalf.lastIndexOf(windowsSeparator);
        path = firstHalf.substring(0, separator) + path.substring(index + parentFolder.length());
        searchFrom = 0;
       }
      else
        searchFrom = index + 1;
    }
    
    // Only one trailing separator is removed, so "/" alone becomes the empty string.
    if (path.endsWith(windowsSeparator) || path.endsWith(otherOSSerparator))
      path = path.substring(0, path.length() - 1);

        return path;
    }
    
  // Builds the target details query with one bind placeholder per target
  private String frameTargetList(List<String> targetList)
  {
    StringBuffer framedTargetList = new StringBuffer();	
    char delimiter = ',';
    char placeholder = '?';
    
    // One placeholder is always written, even for an empty list; three targets give "?,?,?", which
    // replaces the single "?" in the SQL.
    framedTargetList.append(placeholder);
    for(int i= 1; i < targetList.size(); i++)
    {
      framedTargetList.append(delimiter);
      framedTargetList.append(placeholder);
    }
    
    return retrieveTargetDetailsSQL.replace("?", framedTargetList.toString());
  } 
}
