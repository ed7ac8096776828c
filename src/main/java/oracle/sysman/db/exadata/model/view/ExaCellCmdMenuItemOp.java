/*
 * Runs the standard navigation menu command and, when the current page's target type is
 * oracle_exadata, also prepares a train request bean. The bean names the current target as both
 * source and selection and records the current view id. It is placed in the page flow scope under
 * taskFlowTrainRequestBean. For any other target type, the parent's result is returned with no
 * extra state.
 */
package oracle.sysman.db.exadata.model.view;

import java.util.Map;

import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.db.exadata.model.admin.model.TrainRequestBean;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ExaCellCmdMenuItemOp extends EMNavigationMenuCommand {
   private static final Logger s_log = Logger.getLogger(ExaCellCmdMenuItemOp.class);
   
   @Override
   public EMMenuCommandResult execute(EMContext emContext) {
      EMMenuCommandResult commandResult = super.execute(emContext);
      String tgtName = emContext.getPageContext().getName();
      String tgtType = emContext.getPageContext().getType();
      // A missing type is only logged and execution continues; the check below compares against a
      // literal, so a null type simply skips the bean.
      if (tgtType == null) {
         s_log.log(Level.SEVERE, "Target params are null", 
         new String[] { "tgtName=" + tgtName, "tgtType=" + tgtType });
      }
      if ("oracle_exadata".equals(tgtType)) {
         Map pageFlowScopeMap = RequestContext.getCurrentInstance().getPageFlowScope();
         TrainRequestBean trb =  new TrainRequestBean();
         trb.setSourceTargetName(tgtName);
         trb.setSourceTargetType(tgtType);
         trb.setSelectedTarget(tgtName);
         trb.setSourceViewId(ExaAdminUtil.getCurrentViewId());
         pageFlowScopeMap.put("taskFlowTrainRequestBean", trb);
      }
      return commandResult;
   }

}
