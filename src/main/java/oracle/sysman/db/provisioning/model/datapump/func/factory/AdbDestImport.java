package oracle.sysman.db.provisioning.model.datapump.func.factory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdbDestImport extends AbstractDestImport
{
  @Override
  public Set<String> getRequiredVars()
  {
    // The base returns a new set on each call, so adding here does not leak into other
    // destinations.
    Set<String> destVars = super.getRequiredVars();
    destVars.add("INSTANT_CLIENT_LOC");
    destVars.add("INSTANT_CLIENT_URN");
    destVars.add("TNS_ADMIN_LOC");
    destVars.add("TNS_SERVICE_NAME");
    destVars.add("OCI_FILES_LIST");
    destVars.add("DB_OCI_AUTH_CRED");
    
    return destVars;
  }
  
  @Override
  public Set<String> checkPrereqsFor() 
  {
    Set<String> prereqs = super.checkPrereqsFor();
    // Only the instant client location is checked as a prerequisite for this destination.
    prereqs.add("INSTANT_CLIENT_LOC");
    
    return prereqs;
  }
  
  @Override
  // the keys are the step nodes which are suppose to execute or not execute depending on the value of the map against the key.
  //      True -> execute
  //      False -> Do not execute irrespective of the control flow to be in need of execution or not
  public Map<String,String> getRequiredSteps()
  {
    Map<String,String> steps = super.getRequiredSteps();
    
    // Values are the strings "true"/"false", not booleans; "true" here forces these steps to run.
    steps.put("TRANSFER_INSTANT_CLIENT", "true");
    steps.put("STAGE_SSO_WALLET", "true");
    
    return steps;
  }
  
  @Override
  public Set<String> getTargetTypes()
  {
    // Must match the type names that the factory maps to this class, or lookups and this list
    // disagree.
    Set<String> set = new HashSet<String>();
    set.add("oracle_cloud_atp");
    set.add("oracle_cloud_adw");
    return set; 
  }

  @Override
  public boolean useInstantClientLoc()
  {
    return true;
  }

  @Override
  public boolean dumpsOnObjectStore()
  {
    return true;
  }
}
