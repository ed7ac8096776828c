/*
 * Handles the OK outcome of the realm authorization dialog. Each call resolves the realm page
 * model, the realm model and the view bean from page-flow scope through EL expressions. It moves
 * the auth selected on the page model into the realm's existing auth list. It then clears the
 * realm auth table's selection so that no row stays highlighted after the dialog closes.
 */
package oracle.sysman.db.dv.ui.view.realms;

import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.dv.model.realms.RealmAuthModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.ui.pagemodel.realms.RealmPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *
 * This class handles dialog related user actions
 *
 */
public class RealmAuthDialogListener
{
  /**
   * Shared by all instances and used here only for debug tracing.
   */
  private static final Log4jLogger s_log      =
    Log4jLogger.getInstance(RealmAuthDialogListener.class);

  /**
   * Evaluates the EL expression on every call rather than caching the result. Both debug messages
   * build their text before the logger is called, so the connection lookup in the second one runs
   * on every call.
   */
  public RealmModel getModel()
  {
    RealmModel realmModel =
      (RealmModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_realm_model}",
                                             RealmModel.class);
    s_log.debug("getting realmModel in RealmSecObjectDialogListener - " +
                                                                   realmModel);
    s_log.debug("connection is rulesetModel is - " +
                                                                   realmModel.getEMConnection(realmModel.getTargetName(),
                                                                                              realmModel.getTargetType()));
    return realmModel;
  }

  public RealmPageModel getPageModel()
  {
    RealmPageModel realmPageModel =
      (RealmPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_realm_page_model}",
                                                 RealmPageModel.class);
    s_log.debug("getting realmPageModel in RealmSecObjectDialogListener - " +
                                                                   realmPageModel);

    return realmPageModel;
  }

  /**
   * Looks up the bean stored under trainBean, which holds the binding for the realm auth table.
   */
  public RealmViewBean getViewBean()
  {
    RealmViewBean realmViewBean =
      (RealmViewBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}",
                                                RealmViewBean.class);    return realmViewBean;
  }


  /**
   * Dialog listener to add the selected auth to the list of auths of the Realm.
   *  
   * @param dialogEvent - event object
   */
  public void realm_auth_dialog_lsnr(DialogEvent dialogEvent)
  {
    // Only the OK outcome changes anything; any other outcome leaves the list and the table
    // selection as they were.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      RealmPageModel realmPageModel = getPageModel();
      RealmModel realmModel = getModel();

      RealmAuthModel realmAuthObj = realmPageModel.getSelectedAuthModel();
      List<RealmAuthModel> existingList =
        realmModel.getExistingListOfRealmAuths();

    // First pass: drops entries that are equal to the selected auth, as decided by equals.
    if (existingList != null && existingList.size() > 0) 
     {
       for (int i=0; i < existingList.size(); i++) 
       {
        if (existingList.get(i).equals(realmAuthObj)) 
        {
          existingList.remove(i);
        }
       }
     }

    // Second pass: sets exists only if an equal entry is still in the list; when it is false, the
    // selected auth is appended to the end of the list.
    boolean exists = false;
    if (existingList != null && existingList.size() > 0) 
     {
       for (int i=0; i < existingList.size(); i++) 
       {
        if (existingList.get(i).equals(realmAuthObj)) 
        {
          exists = true;
          break;
        }
       }
     }
  
    // No entry found
     if (!exists)
       existingList.add(realmAuthObj);
     
    // Clear any selection that might have still been retained.
    RealmViewBean realmViewBean = getViewBean();
    RichTable realmAuthTable = realmViewBean.getRealmAuthTable();
    // The table is null until the view bean is bound to the page component, so the clear is
    // skipped in that case.
    if (realmAuthTable != null)
    {
      RowKeySet rowKeySet = realmAuthTable.getSelectedRowKeys();
      if (rowKeySet != null)
        rowKeySet.clear();
    }

      }

  } // realm_auth_dialog_lsnr
}
