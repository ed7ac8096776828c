package oracle.sysman.db.provisioning.model.datapump.func.factory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base for import destinations; subclasses extend the sets and maps returned here, so each call
 * must build a fresh mutable collection.
 */
public abstract class AbstractDestImport
{

  public boolean useInstantClientLoc()
  {
    return true;
  }

  public boolean dumpsOnObjectStore()
  {
    return true;
  }

  public Set<String> getRequiredVars()
  {
    // Copied into a HashSet because Arrays.asList is fixed-size and subclasses call add on the
    // result.
    Set<String> destVars = new HashSet<String>(Arrays.asList("VALIDATE_ONLY", "IMPORT_HOST_NAME", "CLOUD_DB_TARGET_NAME", "CLOUD_DB_TARGET_TYPE", "IMPORT_ARGS_LIST"));
    return destVars;
  }
  
  public Set<String> checkPrereqsFor()
  {
    Set<String> prereqs = new HashSet<String>();

    return prereqs;
  }
  
  // the keys are the step nodes which are suppose to execute or not execute depending on the value of the map against the key.
  //      True -> execute
  //      False -> Do not execute irrespective of the control flow to be in need of execution or not
  public Map<String,String> getRequiredSteps()
  {
    Map<String,String> steps = new HashMap<String,String>();
    
    return steps;
  }
  
  public Set<String> getTargetTypes()
  {
    // Null here, so callers must handle a null set unless a subclass overrides it.
    return null;
  }
  
}
