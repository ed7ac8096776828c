/*
 * Enables, disables or reports the JVM heap-dump-on-OutOfMemoryError settings kept in the
 * JAVA_EM_ARGS entry of the OMS properties file. main picks an action from its first argument.
 * Each action loads the file through getEmgcProps and classifies the current JAVA_EM_ARGS with
 * getConfiguredHeapDumpPath, then either prints a status or rewrites the value. Rewriting first
 * strips the three heap-dump flags with getJavaEmArgsWithNoHeapDump; enabling then appends them
 * again, pointing at a directory under the instance home and at a rolling script under
 * ORACLE_HOME. enableHeapDumpByOmsca applies the same change to a caller-supplied Properties
 * object in memory, while the command-line paths write the file and exit with status 1 on failure.
 */
package oracle.sysman.emctl.config.oms;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class OMSHeapDump 
{
  /**
   * Written to only by abortCommand, and only when a Throwable accompanies the error.
   */
  private static Logger m_log = Logger.getLogger(OMSHeapDump.class);

  /**
   * Exit status that main passes to System.exit once an action returns normally.
   */
  private static final int SUCCESS = 0;
  /**
   * Exit status used by abortCommand for every error path of the command-line actions.
   */
  private static final int FAILURE = 1;
  public static final int INVALID_INPUT = 2;

  public static final int NUM_OF_DUMP_FILES_TO_RETAIN = 2;
  
  /**
   * Main method
   * 
   * @param args
   *          Input arguments
   */
  public static void main(String[] args)
  {
    // Determine the action to be performed on Heap Dump
    String dumpVerb = args[0];
    
    // Each verb accepts no further arguments; an extra one aborts before the action runs, because
    // abortCommand exits the JVM.
    if ("enable_heap_dump".equals(dumpVerb))
    {
      if (args.length > 1)
      {
        abortCommand("Invalid Input");
      }
      enableHeapDumpByEmctl();
    }
    else if("disable_heap_dump".equals(dumpVerb))
    {
      if (args.length > 1)
      {
        abortCommand("Invalid Input");
      }
      disableHeapDump();
    }
    else if("get_heap_dump_status".equals(dumpVerb))
    {
      if (args.length > 1)
      {
        abortCommand("Invalid Input");
      }
      getHeapDumpStatus();
    }
    
    // Also reached for an unrecognised verb, which therefore exits with status 0 without doing
    // anything.
    System.exit(SUCCESS);
  }
  
  /**
   * Any Throwable while loading aborts the process, so callers see either the loaded properties or
   * whatever loadPropertiesFromFile returned, which they still guard against being null.
   */
  private static Properties getEmgcProps()
  {
    Properties emgcProps = null;
    
    try
    {
      File l_propertyFile = new File(ConfigManager.getEmgcPropertiesFile());
      emgcProps = OMSPropertiesUtil.loadPropertiesFromFile(l_propertyFile);
    }
    catch (Throwable t)
    {
      String print_msg = "Failed to get OMS Properties, Error=" + t.getMessage();
      abortCommand(print_msg, t);
    }
    
    return emgcProps;
  }
  
  private static void getHeapDumpStatus()
  {
    String l_emJavaArgPropVal = null;
    Properties emgcProps = getEmgcProps();
    
    l_emJavaArgPropVal = (emgcProps != null) ? emgcProps.getProperty("JAVA_EM_ARGS") : null;
    String l_dump_path = getConfiguredHeapDumpPath(l_emJavaArgPropVal);
    
    // The sentinel means the OOM flag is present without a HeapDumpPath, so the JVM writes dumps
    // to its default location.
    if(l_dump_path != null && l_dump_path.equals("NO_DIR_CONFIGURED"))
    {
      System.out.println("Heap dump is enabled with default dump file location.");
      System.out.println("If OMS is not yet restarted after enabling, restart OMS using 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
    }
    else if(l_dump_path != null && !l_dump_path.equals("NO_DIR_CONFIGURED"))
    {
      System.out.println("Heap dump is enabled");
      System.out.println("HeapDumpPath=" + l_dump_path);
      System.out.println("If OMS is not yet restarted after enabling, restart OMS using 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
    }
    else
    {
      System.out.println("Heap dump is disabled");
      System.out.println("If OMS is not yet restarted after disabling, restart OMS using 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
    }
  }

  /**
   * Returns null when -XX:+HeapDumpOnOutOfMemoryError is absent, "NO_DIR_CONFIGURED" when it is
   * present without a path, and otherwise the path text. Example: "-Xmx2g
   * -XX:+HeapDumpOnOutOfMemoryError -XX:HeapDumpPath=/d" yields "/d", while "-XX:HeapDumpPath=/d"
   * alone yields null.
   */
  private static String getConfiguredHeapDumpPath(String pJavaEmArgsPropVal) 
  {
    String l_heapDumpPath = null;
    if (pJavaEmArgsPropVal != null)
    {
      boolean l_dump_path_flag = false;
      boolean l_mem_err_flag = false;
      
      String l_dump_path = null;
      
      //Get the JAVA_EM_ARGS Property
      String l_java_em_args =  pJavaEmArgsPropVal;
      if (l_java_em_args != null)
      {
        l_java_em_args = l_java_em_args.trim();
      }
      //check for the property existence
      if (l_java_em_args != null && !l_java_em_args.isEmpty())
      {
        // Tokens are split on single spaces, so a flag only counts when it is a whole
        // space-separated token; empty tokens from repeated spaces match neither test.
        String[] l_propValArr = l_java_em_args.split(" ");
        String l_prop_nm_val = null;
  
        //Find the property
        for (int i = 0; i < l_propValArr.length; i++)
        {
          l_prop_nm_val = l_propValArr[i];
          if (l_prop_nm_val.equals("-XX:+HeapDumpOnOutOfMemoryError"))
          {
            l_mem_err_flag = true;
          }
          else if (l_prop_nm_val.startsWith("-XX:HeapDumpPath="))
          {
            l_dump_path_flag = true;
            // If several HeapDumpPath tokens appear, the last one wins because each match
            // overwrites l_dump_path.
            l_dump_path = l_prop_nm_val.replace("-XX:HeapDumpPath=", "");
          }
        }
      }//End If setting the flag
      
      //Set the path based on the flags found
      if (l_mem_err_flag && l_dump_path_flag)
      {
        l_heapDumpPath = l_dump_path;
      }
      else if (l_mem_err_flag)
      {
        l_heapDumpPath = "NO_DIR_CONFIGURED";
      }
    }
    return l_heapDumpPath;
  }

  /**
   * Nothing here writes pEmgcProps to disk or exits. Problems are only logged at fine level
   * through pLogger, and the updated JAVA_EM_ARGS stays in the given object.
   */
  public static void enableHeapDumpByOmsca(Properties pEmgcProps, java.util.logging.Logger pLogger)
  {
    if (pEmgcProps != null)
    {
      //Get the JAVA_EM_ARGS Property
      String javaEmArgsPropVal = pEmgcProps.getProperty("JAVA_EM_ARGS");
      String l_dump_path = getConfiguredHeapDumpPath(javaEmArgsPropVal);
      
      // An already-enabled setting is left untouched, whichever way its directory was chosen.
      if (l_dump_path != null && l_dump_path.equals("NO_DIR_CONFIGURED"))
      {
        pLogger.fine("JAVA_EM_ARGS property has already been updated with default dump file location.");
        pLogger.fine("JAVA_EM_ARGS=" + javaEmArgsPropVal);
        return;
      }
      else if (l_dump_path != null && !l_dump_path.equals("NO_DIR_CONFIGURED"))
      {
        pLogger.fine("JAVA_EM_ARGS property has already been updated with custom dump file location.");
        pLogger.fine("JAVA_EM_ARGS=" + javaEmArgsPropVal);
        pLogger.fine("If OMS is not yet restarted after enabling, restart OMS using 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
        return;
      }
      
      String instanceHomeByOmsCa = pEmgcProps.getProperty("EM_INSTANCE_HOME");
      // An empty or missing EM_INSTANCE_HOME falls back to the INSTANCE_HOME system property; if
      // both are missing the path is null and the method returns after logging.
      String heapDumpDirPath = getDumpFilesLocation(instanceHomeByOmsCa);
      
      boolean heapDumpDirPathCreated = false;
      if (heapDumpDirPath != null)
        heapDumpDirPathCreated = createDumpFilesLocation(heapDumpDirPath);
  
      if (!heapDumpDirPathCreated)
      {
        pLogger.fine("Unable to create Heap Dump Directory " + heapDumpDirPath);
        return;
      }
      
      String l_propValToSet = getJavaEmArgsPropValueToUpdate(javaEmArgsPropVal, heapDumpDirPath);
      
      if ((l_propValToSet != null) && (!l_propValToSet.isEmpty()))
      {
        pEmgcProps.put("JAVA_EM_ARGS", l_propValToSet);
      }
    }
  }
  
  private static void enableHeapDumpByEmctl()
  {
    String l_key = "JAVA_EM_ARGS";
    
    Properties l_emgc_props = getEmgcProps();
    
    //Get the JAVA_EM_ARGS Property
    String l_java_em_args_prop_val = (l_emgc_props != null) ? l_emgc_props.getProperty(l_key) : null;
    String l_dump_path = getConfiguredHeapDumpPath(l_java_em_args_prop_val);
    
    // Returns early when the OOM flag is already set, so an existing custom HeapDumpPath is never
    // replaced.
    if (l_dump_path != null && l_dump_path.equals("NO_DIR_CONFIGURED"))
    {
      System.out.println("JAVA_EM_ARGS property has already been updated with default dump file location.");
      System.out.println("JAVA_EM_ARGS=" + l_java_em_args_prop_val);
      return;
    }
    else if (l_dump_path != null && !l_dump_path.equals("NO_DIR_CONFIGURED"))
    {
      System.out.println("JAVA_EM_ARGS property has already been updated with custom dump file location.");
      System.out.println("JAVA_EM_ARGS=" + l_java_em_args_prop_val);
      System.out.println("If OMS is not yet restarted after enabling, restart OMS using 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
      return;
    }
    
    // Get the dump files location
    String heapDumpDirPath = getDumpFilesLocation();
    boolean heapDumpDirPathCreated = createDumpFilesLocation(heapDumpDirPath);
    
    if (!heapDumpDirPathCreated)
    {
      // abortCommand exits, so the lines below run only when the directory exists or was created.
      abortCommand("Unable to create Heap Dump Directory " + heapDumpDirPath);
    }
    
    // Set the property value to be persisted
    String l_propValToSet = getJavaEmArgsPropValueToUpdate(l_java_em_args_prop_val, heapDumpDirPath);

    updateEmgcPropFile(l_emgc_props, l_propValToSet);
  }
  
/**
 * Get the JAVA_EM_ARGS property value to update in emgc.properties file
 * @param pJavaEmArgsPropVal
 * @param pHeapDumpDirPath
 */
  private static String getJavaEmArgsPropValueToUpdate(String pJavaEmArgsPropVal, String pHeapDumpDirPath)
  {
    // Removes any old heap-dump flags so they are not duplicated, then appends a fresh set.
    // Example on a "/" separator: "-Xmx2g -XX:HeapDumpPath=/old" with directory
    // /i/sysman/log/oms_heap_dump and ORACLE_HOME /oh gives "-Xmx2g
    // -XX:+HeapDumpOnOutOfMemoryError -XX:HeapDumpPath=/i/sysman/log/oms_heap_dump
    // -XX:OnOutOfMemoryError=/oh/bin/heap_dump_rolling.sh".
    String l_tmp_prop_val = getJavaEmArgsWithNoHeapDump(pJavaEmArgsPropVal);
    String l_propValToSet = null;
    String l_heap_dump_curr_val = null;

    l_heap_dump_curr_val = "-XX:+HeapDumpOnOutOfMemoryError -XX:HeapDumpPath=" + pHeapDumpDirPath;
    l_heap_dump_curr_val = l_heap_dump_curr_val + " -XX:OnOutOfMemoryError=" + getFileRollingScript();
    
    // With nothing else left in JAVA_EM_ARGS, the value is just the three heap-dump flags, without
    // a leading space.
    l_propValToSet = (l_tmp_prop_val == null) ? l_heap_dump_curr_val : l_tmp_prop_val + " " + l_heap_dump_curr_val;
    return l_propValToSet;
  }
  
  /**
   * Update emgc.properties file
   * @param pEmgcProps
   * @param pPropValToSet
   */
  private static void updateEmgcPropFile(Properties pEmgcProps, String pPropValToSet)
  {
    // Rewrites the whole properties file from the in-memory object, so every other key loaded by
    // getEmgcProps is stored back along with the changed one.
    if (pEmgcProps != null)
    {
      FileWriter fileWriter = null;
      try
      {
        // Store at OMS propeties file
        pEmgcProps.setProperty("JAVA_EM_ARGS", pPropValToSet);
        fileWriter = new FileWriter(ConfigManager.getEmgcPropertiesFile());
        pEmgcProps.store(fileWriter, null);
      }
      catch (Throwable t)
      {
        String print_msg = "Failed to enable Java Heap Dump, Error=" + t.getMessage();
        abortCommand(print_msg, t);
      }
      finally
      {
        if (fileWriter != null)
        {
          try
          {
            // A failure on close is ignored, since the store either already succeeded or has
            // already aborted.
            fileWriter.close();
          }
          catch (Throwable e)
          {
          }
        }// End of finally block
      }
      // Printed only after a successful store, because a failed store exits through abortCommand.
      System.out.println("JAVA_EM_ARGS property has been updated");
      System.out.println("JAVA_EM_ARGS=" + pPropValToSet);
      System.out.println("Restart OMS using command 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
    }//End OMS properties not null
  }
  
  /**
   * Get File Rolling Script
   * @return path of the heap dump rolling script under ORACLE_HOME/bin
   */
  private static String getFileRollingScript()
  {
    // Strips one trailing separator from ORACLE_HOME so the joined path has no doubled separator.
    String oracleHome = getLocNoPathSepAtEnd(System.getProperty("ORACLE_HOME"));
    String fileRollingScript = oracleHome + File.separator + "bin" + File.separator + "heap_dump_rolling.sh";
    return fileRollingScript;
  }
  
  /**
   * Disable the Heap Dump 
   */
  private static void disableHeapDump()
  {
    String l_key = "JAVA_EM_ARGS",
           l_emJavaArgPropVal = null,
           l_propValToSet = null,
           l_prop_nm = null,
           l_java_em_args = null;

    Properties l_emgc_props = getEmgcProps();

    if (l_emgc_props != null)
    {
      l_emJavaArgPropVal = l_emgc_props.getProperty(l_key);
    }
    String l_dump_path = getConfiguredHeapDumpPath(l_emJavaArgPropVal);
    
    // Null means the OOM flag is absent, so there is nothing to remove and the file is left as is.
    if (l_dump_path == null)
    {
      System.out.println("JAVA_EM_ARGS property has already been updated");
      System.out.println("If OMS is not yet restarted after disabling, restart OMS using 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
      return;
    }
    
    boolean propFound = false;
    if (l_emgc_props != null)
    {
      // List the properties
      Set<String> propNames = l_emgc_props.stringPropertyNames();

      // Confirms JAVA_EM_ARGS is a real key before reading it, so a missing key stays null rather
      // than being created.
      for (String pn : propNames)
      {
        l_prop_nm = pn;
        if (l_key.equals(l_prop_nm))
        {
          propFound = true;
          break;
        }
      }

      // Proceed only if property found
      if (propFound)
      {
        l_java_em_args = l_emgc_props.getProperty(l_key);
      }
    }
    
    // Null when JAVA_EM_ARGS held only heap-dump flags or nothing at all.
    l_propValToSet = getJavaEmArgsWithNoHeapDump(l_java_em_args);

    if (l_emgc_props != null)
    {
      FileWriter fileWriter = null;
      boolean needFileWrite = false;
      
      try
      {
        // Keeps the remaining arguments when any are left; otherwise the key is removed entirely
        // rather than stored empty.
        if (l_propValToSet != null)
        {
          // Store at OMS propeties file
          l_emgc_props.setProperty(l_key, l_propValToSet);
          needFileWrite = true;
        }
        else if (propFound)
        {
          l_emgc_props.remove(l_key);
          needFileWrite = true;
        }
        if (needFileWrite)
        {
          fileWriter = new FileWriter(ConfigManager.getEmgcPropertiesFile());
          l_emgc_props.store(fileWriter, null);
        }
      }
      catch (Throwable t)
      {
        String print_msg = "Failed to disable Java Heap Dump, Error=" + t.getMessage();
        abortCommand(print_msg, t);
      }
      finally
      {
        if (fileWriter != null)
        {
          try
          {
            fileWriter.close();
          }
          catch (Throwable e)
          {
          }
        }// End of finally block
      }
      System.out.println("JAVA_EM_ARGS property has been updated");
      System.out.println("Restart OMS using command 'emctl stop oms -all ; emctl start oms' for the changes to take effect");
    }//End OMS properties not null
  }
  
  /**
   * Abort Command
   * 
   * @param abortText
   */
  private static void abortCommand(String abortText)
  {
    abortCommand(abortText, null);
  }
  
  /**
   * Abort Command 
   * 
   * @param abortText
   * @param t
   */
  private static void abortCommand(String abortText, Throwable t)
  {
    // The message goes to standard output, and the stack trace goes to m_log only when a Throwable
    // is given.
    System.out.println("ERROR: " + abortText);
    if (t != null)
    {
      m_log.severe(abortText, t);
    }
    // Never returns, so callers need no code after the call for the failure case.
    System.exit(FAILURE);
  }
  
  /**
   * Gets the path w/o file separator at end of the string
   * @param path
   * @return trimmed path without a trailing file separator
   */
  private static String getLocNoPathSepAtEnd(String path)
  {
    String l_path = path, pathSep;
    if (l_path != null)
    {
      pathSep = File.separator;
      l_path = l_path.trim();
      // The length check keeps a lone separator such as "/" intact. Only one trailing separator is
      // removed, so "/a//" becomes "/a/" and "/u01/oh/ " becomes "/u01/oh".
      if (l_path.length() > 1)
        l_path = l_path.endsWith(pathSep) ? l_path.substring(0, l_path.length() - 1) : l_path;
    }
    return l_path;
  }
  
  /**
   * Get JAVA_EM_ARGS property value with out the heap dump params
   * @param pJavaEmArgsVal
   */
  private static String getJavaEmArgsWithNoHeapDump(String pJavaEmArgsVal)
  {
    // Returns null for null or blank input, or when every token is a heap-dump flag; otherwise the
    // kept tokens are rejoined with single spaces in their original order.
    String  l_prop_data_tmp = null,
            l_java_em_args = null;
 
    if(pJavaEmArgsVal != null)
    {
      l_java_em_args = pJavaEmArgsVal.trim();
    }
            
    if (l_java_em_args != null && !l_java_em_args.isEmpty())
    {
      String[] l_propValArr = l_java_em_args.split(" ");
      String l_prop_nm_val = null;
      boolean l_dump_path_flag = false;
      boolean l_mem_err_flag = false;
      
      // Get the property name and values in tmp var
      for (int i = 0; i < l_propValArr.length; i++)
      {
        l_prop_nm_val = l_propValArr[i];
        // Also drops -XX:OnOutOfMemoryError=, so a rolling-script hook is removed together with
        // the dump flags when disabling or re-enabling.
        if (!(l_prop_nm_val.equals("-XX:+HeapDumpOnOutOfMemoryError"))
            && !(l_prop_nm_val.startsWith("-XX:HeapDumpPath="))
            && !(l_prop_nm_val.startsWith("-XX:OnOutOfMemoryError=")))
        {
          l_prop_data_tmp = (l_prop_data_tmp == null) 
            ? l_prop_nm_val 
            : l_prop_data_tmp + " " + l_prop_nm_val;    
        }
      }//End For
    }
    return l_prop_data_tmp;
  }
  
  /**
   * Get the dump file location
   * @return dump files directory, or null if INSTANCE_HOME is not set
   */
  public static String getDumpFilesLocation()
  {
    return getDumpFilesLocation(null);
  }
  
  public static String getDumpFilesLocation(String pInstanceHome)
  {
    String l_dumpFilesLoc = null;
    
    // An empty argument counts as absent. Example: "/inst/" becomes
    // "/inst/sysman/log/oms_heap_dump" after the trailing separator is trimmed.
    String instanceHome = (pInstanceHome != null && !pInstanceHome.isEmpty() ) 
                                ? pInstanceHome
                                : System.getProperty("INSTANCE_HOME");
    if ( instanceHome != null)
    {
      String emLogLoc = getLocNoPathSepAtEnd(instanceHome)          + File.separator
                      + "sysman"                                    + File.separator 
                      + "log";
      l_dumpFilesLoc = emLogLoc + File.separator + "oms_heap_dump";
    }
    return l_dumpFilesLoc;
  }
  
  /**
   * Create Dump files directory
   * @param dumpFilesLocation
   * @return true if the directory exists or was created
   */
  public static boolean createDumpFilesLocation(String dumpFilesLocation)
  {
    boolean dumpDirExists = false;
    // Returns true when the path already exists, or when mkdirs created it together with any
    // missing parent directories.
    File heapDumpDirPathObj = new File(dumpFilesLocation);
    dumpDirExists = heapDumpDirPathObj.exists();
    if (!dumpDirExists)
    {
      dumpDirExists = heapDumpDirPathObj.mkdirs();
    }
    return dumpDirExists;
  }
  
  
}
