package oracle.sysman.db.provisioning.model.datapump.func.factory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OnPremiseDestImport extends AbstractDestImport
{
  @Override
  public Set<String> getRequiredVars()
  {
    Set<String> destVars = super.getRequiredVars();
    // Dumps are local files here instead of an object store file list.
    destVars.add("LOCAL_DUMP_FILES_LIST");
    return destVars;
  }
  
  @Override
  public Set<String> checkPrereqsFor() 
  {
    Set<String> prereqs = super.checkPrereqsFor();
 
    return prereqs;
  }

  @Override
  // the keys are the step nodes which are suppose to execute or not execute depending on the value of the map against the key.
  //      True -> execute
  //      False -> Do not execute irrespective of the control flow to be in need of execution or not
  public Map<String,String> getRequiredSteps()
  {
    Map<String,String> steps = super.getRequiredSteps();
    
    // "false" suppresses these steps even if the flow would otherwise run them.
    steps.put("TRANSFER_INSTANT_CLIENT", "false");
    steps.put("STAGE_SSO_WALLET", "false");
    
    return steps;
  }
  
  
  @Override
  public Set<String> getTargetTypes()
  {
    Set<String> set = new HashSet<String>();
    set.add("oracle_database");
    set.add("rac_database");
    set.add("oracle_pdb");
    return set;  
  }

  @Override
  public boolean useInstantClientLoc()
  {
    return false;
  }

  @Override
  public boolean dumpsOnObjectStore()
  {
    return false;
  }
  
}
