/*
 * Builds the command-line controller context for the chargeback verbs. One DefaultVerbHandler
 * receives every CbaVerbEnum constant, in declaration order, with usage and summary message keys
 * derived from the constant's name. The context is then built around that handler and given the
 * chargeback help group.
 */
package oracle.sysman.cat.cba.emcli;

import oracle.sysman.cat.cba.emcli.rsc.CbaClientSideMsg;
import oracle.sysman.cat.cba.emcli.rsc.CbaClientSideMsgID;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class CbaClientSideInventory {
  
  
  public static DefaultCLIControllerContext getInventory() {
    
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    String resourceBundle = CbaClientSideMsg.class.getName(); 
    
    // register the verbs
    for(Constants.CbaVerbEnum verbs : Constants.CbaVerbEnum.values()) {
      
      // Each key is the constant name plus a suffix, so ASSIGN_COST_CENTER looks up
      // ASSIGN_COST_CENTER_USAGE and ASSIGN_COST_CENTER_SUMMARY in the CbaClientSideMsg bundle.
      NLSKey usage = new NLSKey(resourceBundle, verbs.toString().concat("_USAGE"));
      NLSKey summary = new NLSKey(resourceBundle, verbs.toString().concat("_SUMMARY")); 
      
      // The verb name is the lower-cased constant name, e.g. "assign_cost_center", paired with
      // "em" and that constant's version string.
      VerbKey vk = new VerbKey(Constants.EM, verbs.toString().toLowerCase(), verbs.getByVersion());
          
      dvh.addVerb(vk, verbs.getByVerbType(), null, null, usage, summary, verbs.getByHelpGroup());
      
    }
    
    // The same handler fills all four constructor slots.
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
      
    NLSKey groupName = new NLSKey(resourceBundle, CbaClientSideMsgID.CHARGEBACK_HELP_GROUP);
    context.registerHelpGroup(Constants.HELP_GROUP, groupName);
    
    return context;
    
  }
  
}
