/*
 * Declares the operations of the data subset definition application module as an ADF
 * ApplicationModule interface, which DataSubsetDefsAMClient implements by forwarding each call by
 * name to the server.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule.common;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.jbo.ApplicationModule;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;

public interface DataSubsetDefsAM extends ApplicationModule
{

   void updateApplicationsforCurrentDSD(ArrayList appShortNames);
   int addRuleAndUpdateStats(SubsetRule subsetRule);
   /**
    * These three transaction calls take no arguments in the client, so any transaction state they
    * act on is held on the server side.
    */
   void initSubsetGraphTransaction();
   void rollbackSubsetGraphTransaction();
   void commitSubsetGraphTransaction();
   void updateGraphSelectedApps(ArrayList selectedApps);
   boolean deleteRuleFromGraph();
   void removeSubsetGraph();
   String submitAppDetailCollectionJob(HashMap jobParams);
   String submitGenerateSubsetJob(HashMap jobParams);
   int addGlobalRule();
   int deleteGlobalRule();
   boolean deleteGraphRule(int ruleId);
   int validateRuleParameters(SubsetRule rule, String targetGUID, 
                              String ruleParam);
   void removeSubset();
   int updateColRuleImpact(String applShortName, String schemaName,
		              String tableName, double impact);
}
