/*
 * Turns protection policy rows read from the target database into row beans, one bean per row and
 * in the same order, copying each field through and deriving only the backup search location flag.
 */
package oracle.sysman.am.br.adapter;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.facade.protectedDb.ProtectionPolicyRowBean;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;

public class ProtectionPolicyEntityToBeanConverter
{

  /**
   * An empty list gives an empty list, and a null list fails with a NullPointerException when the
   * loop starts.
   */
  public static List<ProtectionPolicyRowBean> convertProtectionPolicy(List<ProtectionPolicyTargetDbEntityRow> targetDbProtectionPolicys)
  {
    List<ProtectionPolicyRowBean> returnRows = new ArrayList<>();

    for (ProtectionPolicyTargetDbEntityRow row : targetDbProtectionPolicys) {
      String name = row.getPolicyName();
      //The backup search location flag depends only on whether the polling name is null
      boolean bkpSrchLoc = row.getPollingName() != null;
      String recWinGoal = row.getRecWindowGoalWithDayUnit();
      String desc = row.getPolicyNameDesc();
      Double recWinGoalSecond = row.getRecWindowGoalSeconds();
      String recWinCompliance = row.getRecWindowComplianceWithDayUnit();
      Double recWinComplianceSecond = row.getRecWindowComplianceSeconds();
      String keepCompliance = row.getKeepCompliance();
      String autotuneReservedSpace = row.getAutotuneReservedSpace();
      String allowBackupDeletion = row.getAllowDeletion();
      // Arguments follow the constructor's parameter order, not the read order above: the goal
      // text comes before the flag, and the storage location name is read inline.
      ProtectionPolicyRowBean bean = new ProtectionPolicyRowBean(name, recWinGoal, bkpSrchLoc, desc, recWinGoalSecond, row.getSlName(), recWinCompliance, recWinComplianceSecond, keepCompliance, autotuneReservedSpace, allowBackupDeletion);
      returnRows.add(bean);
    }
    return returnRows;
  }
  
  /**
   * Strips " days" when the text contains days, else " day", so 7 days gives 7 and 1 day gives 1;
   * null or empty text is returned unchanged.
   */
  private static String removeUnit(String input)
  {
    if ( ( (input == null) || (input.length() == 0))) {
      return input;
    }

    if (input.contains( "days")) {
      input = input.replace( " days", "");
    }
    else {
      input = input.replace( " day", "");
    }
    return input;
  }
}
