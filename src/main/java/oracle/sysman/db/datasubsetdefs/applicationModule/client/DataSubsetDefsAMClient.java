/*
 * Client-side proxy for the data subset definition application module. Each method puts its
 * arguments into an object array, names their Java types in a parallel string array, and passes
 * both with the method name to riInvokeExportedMethod, inherited from the ADF remote
 * ApplicationModuleImpl. Methods without parameters pass null for both arrays. Any result comes
 * back as Object and is cast to the declared return type, so the server side decides what is
 * returned. The client keeps no state of its own and needs no call order.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule.client;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.datasubsetdefs.applicationModule.common.DataSubsetDefsAM;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;

public class DataSubsetDefsAMClient extends ApplicationModuleImpl
                              implements DataSubsetDefsAM
{
    /**
     * Not declared in DataSubsetDefsAM, so it can be reached only through a reference typed as
     * this class; the three strings are forwarded unchanged and the result is cast to String.
     */
    public String submitJob(String jobName,
	                  String jobDesc,
			  String dsmId)
    {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "submitJob",
                                        new String[] {"java.lang.String", "java.lang.String",
			   "java.lang.String"},
                                        new Object[] {jobName ,jobDesc,dsmId});

        // A result that is not a String fails here with ClassCastException, while null is passed
        // back as null.
        return(String)_ret;
    }
    
    @Override
    public void updateApplicationsforCurrentDSD(ArrayList appShortNames)
    {
      this.riInvokeExportedMethod(this,
                                        "updateApplicationsforCurrentDSD",
                                        new String[] {"java.util.ArrayList"},
                                        new Object[] {appShortNames});
    }

    @Override
    public int addRuleAndUpdateStats(SubsetRule subsetRule)
    {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "addRuleAndUpdateStats",
                                        new String[] {"oracle.sysman.db.datasubsetdefs.graph.SubsetRule"},
                                        new Object[] {subsetRule});

        // The Integer cast is unboxed to int, so a null result throws NullPointerException instead
        // of giving 0; the other int-returning methods follow the same rule.
        return(Integer)_ret;
    }

    @Override
    public void initSubsetGraphTransaction()
    {
      // With no parameters, both the type-name array and the argument array are null.
      this.riInvokeExportedMethod(this,
                                        "initSubsetGraphTransaction",
                                        null,
                                        null);
    }

    @Override
    public void rollbackSubsetGraphTransaction()
    {
      this.riInvokeExportedMethod(this,
                                        "rollbackSubsetGraphTransaction",
                                        null,
                                        null);
    }

    @Override
    public void commitSubsetGraphTransaction()
    {
      this.riInvokeExportedMethod(this,
                                        "commitSubsetGraphTransaction",
                                        null,
                                        null);
    }

   @Override
   public void updateGraphSelectedApps(ArrayList selectedApps)
   {
      this.riInvokeExportedMethod(this,
                                        "updateGraphSelectedApps",
                                        new String[] {"java.util.ArrayList"},
                                        new Object[] {selectedApps});
   }
   
   @Override
   public boolean deleteRuleFromGraph()
   {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "deleteRuleFromGraph",
                                        null,
                                        null);

      // Unboxing applies here too: a null result throws NullPointerException instead of giving
      // false.
      return (Boolean)_ret;
   }
   
   @Override
   public void removeSubsetGraph()
   {
      this.riInvokeExportedMethod(this,
                                        "removeSubsetGraph",
                                        null,
                                        null);
   }   
   
   @Override
   public String submitAppDetailCollectionJob(HashMap jobParams)
   {
      // The whole HashMap travels as one argument typed java.util.HashMap, and its entries are
      // whatever the caller put in.
      Object _ret = this.riInvokeExportedMethod(this,
                                        "submitAppDetailCollectionJob",
                                        new String[] {"java.util.HashMap"},
                                        new Object[] {jobParams});

      return (String) _ret;
           
   }
   
   @Override
   public String submitGenerateSubsetJob(HashMap jobParams)
   {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "submitGenerateSubsetJob",
                                        new String[] {"java.util.HashMap"},
                                        new Object[] {jobParams});

      return (String) _ret;
           
   }
   
   @Override
   public int addGlobalRule()
   {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "addGlobalRule",
                                        null,
                                        null);

      return (Integer) _ret;
   }
   

   @Override
   public int deleteGlobalRule()
   {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "deleteGlobalRule",
                                        null,
                                        null);

      return (Integer) _ret;
   }
   
   @Override
   public boolean deleteGraphRule(int ruleId)
   {
      // The primitive ruleId is boxed into an Integer for the argument array while its type name
      // stays "int", which keeps the primitive signature; for example ruleId 7 is sent as Integer
      // 7 under type "int".
      Object _ret = this.riInvokeExportedMethod(this,
                                        "deleteGraphRule",
                                        new String[] {"int"},
                                        new Object[] {new Integer(ruleId)});

      return (Boolean) _ret;
   }
   
   @Override
   public int validateRuleParameters(SubsetRule rule, String targetGUID, String ruleParam)
   {
      Object _ret = this.riInvokeExportedMethod(this,
                                        "validateRuleParameters",
                                        new String[] {"oracle.sysman.db.datasubsetdefs.graph.SubsetRule", "java.lang.String",
							 "java.lang.String"},
                                        new Object[] {rule, targetGUID, ruleParam});

      return (Integer) _ret;
   }
   
   @Override
   public void removeSubset()
   {
      this.riInvokeExportedMethod(this,
                                        "removeSubset",
                                        null,
                                        null);
   }
   
   @Override
   public int updateColRuleImpact(String applShortName, 
		                  String schemaName,
				  String tableName,
				  double impact)
   {
      // The impact double is boxed into a Double in the same way and described as "double"; the
      // three strings are passed as given.
      Object _ret = this.riInvokeExportedMethod(this,
                                        "updateColRuleImpact",
                                        new String[] {"java.lang.String", "java.lang.String", "java.lang.String",
			"double"},
                                        new Object[] {applShortName, schemaName, tableName, new Double(impact)});

      return (Integer) _ret;
   }
   

}
