/*
 * Validates the date range of the group membership change history search and, when it is
 * acceptable, resets the view-scoped model's data.
 */
package oracle.sysman.core.groups.ui.view;

import java.util.Date;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.groups.model.MembershipChangesModel;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class MembershipChangesView {
  public MembershipChangesView() {
  }
  
  public void search(ActionEvent actionEvent) {
    MembershipChangesModel model = (MembershipChangesModel) AdfUtil.resolveVariable("viewScope.group_membership_changes_history_model");
    Date end = model.getEndDate();
    Date from = model.getFromDate();
    // The range is checked only when both dates are set; a missing bound skips the check, and
    // equal dates pass because before is strict.
    if(from != null && end != null){
      if(end.before(from)) {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                  rb.getString("INVALID_DATA"),
                                  rb.getString("END_GT_FROM"));
        // Returning before resetData keeps the model's current data after an invalid range.
        return;
      }
    }
    model.resetData();
  }
}
