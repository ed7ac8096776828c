/*
 * Builds a working directory path as base + "/" + direction name + "_" + prefix, then appends "_"
 * and a unique ID when DbProvCommonUtil.getUniqueID returns a non-empty value. For example, base
 * "/tmp" with a null direction becomes "/tmp/dest_workdir_<id>". The getDirectoryPath overloads
 * supply the default prefix "workdir" and the dest direction.
 */
package oracle.sysman.db.provcommon.pojo.util;

/**
 * Builds working directory paths.
 */
public class DbProvCommonWorkDirUtil
{
  private static final String UNIX_FILE_SEP = "/" ;
  private static final String SEP = "_" ;
  public final static String WORK_DIR_PREFIX_DEFAULT = "workdir" ;

  public static enum DIR_TYPE
  {
    src,
    dest ;
  }
  

  public static String getWorkingDirectoryPath( String baseWorkdir,  String workDirPrefix, DIR_TYPE dirType ) 
  {
    String completeWorkDir = null ;
    String fs = UNIX_FILE_SEP ;
    String sysGuid = null ;
    
    completeWorkDir = baseWorkdir ;
    
    if( dirType == null )
    {
      dirType = DIR_TYPE.dest ;
    }
    
    // The enum constant's name ("src" or "dest") becomes part of the directory name. The separator
    // is always "/".
    completeWorkDir = baseWorkdir + fs + dirType + SEP + workDirPrefix ;
    
     sysGuid = DbProvCommonUtil.getUniqueID() ;
    
    if( !DbProvCommonUtil.isNullOrEmpty(sysGuid) )
    {
      completeWorkDir += (SEP + sysGuid) ;
    }
    
    return completeWorkDir ;
  }
  
  
  public static String getDirectoryPath( String baseWorkdir ) 
  {
    return getWorkingDirectoryPath(baseWorkdir, WORK_DIR_PREFIX_DEFAULT, DIR_TYPE.dest ) ;
  }

  public static String getDirectoryPath( String baseWorkdir, DIR_TYPE dirType ) 
  {
    return getWorkingDirectoryPath(baseWorkdir, WORK_DIR_PREFIX_DEFAULT, dirType ) ;
  }
  
  public static String getDirectoryPath( String baseWorkdir, String workdirPrefix, DIR_TYPE dirType ) 
  {
    return getWorkingDirectoryPath(baseWorkdir, workdirPrefix, dirType ) ;
  }
}
