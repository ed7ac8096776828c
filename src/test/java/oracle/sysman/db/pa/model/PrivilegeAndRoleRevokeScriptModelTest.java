/*
 * Marks two directly granted object privileges for revoke, one on a queue and one on a workspace,
 * and checks the revoke and re-grant PL/SQL blocks the model produces. The queue block names the
 * queue with its owner. The workspace has no owner and carries the admin option.
 */
package oracle.sysman.db.pa.model;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import oracle.sysman.db.pa.bean.ObjectPrivDetail;

import org.testng.annotations.Test;

public class PrivilegeAndRoleRevokeScriptModelTest
{
  /** A queue is named with its owner; a workspace re-grant passes its grant option as 'YES' or 'NO'. */
  @Test
  public void queueAndWorkspaceScriptsRunAsTheirPackagesExpect()
  {
    ObjectPrivDetail queue = privilegeToRevoke("ENQUEUE", "APP", "ORDERS_Q");
    ObjectPrivDetail workspace = privilegeToRevoke("ACCESS_WORKSPACE", null, "WS1");
    // The admin option shows as 'YES' in the workspace re-grant. The queue has no admin option and
    // gets grant_option=>false.
    workspace.setAdminOption(true);
    PrivilegeAndRoleRevokeScriptModel model = new PrivilegeAndRoleRevokeScriptModel();
    model.setDirectlyGrantedObjectPrivs(Arrays.asList(queue, workspace));

    // Index 0 is the queue's revoke script, since the queue was the first privilege given; the
    // other revoke scripts are not checked.
    assertEquals(model.getObjPrivRevokeScriptList().get(0),
      "BEGIN dbms_aqadm.revoke_queue_privilege( privilege=> 'ENQUEUE', queue_name=>'APP.ORDERS_Q', grantee=>'SCOTT'); COMMIT; END; ");
    assertEquals(model.getObjPrivReGrantScriptList(), Arrays.asList(
      "BEGIN dbms_aqadm.grant_queue_privilege( privilege=> 'ENQUEUE', queue_name=>'APP.ORDERS_Q', grantee=>'SCOTT', grant_option=>false); COMMIT; END; ",
      "BEGIN DBMS_WM.GrantWorkspacePriv('ACCESS_WORKSPACE', 'WS1', 'SCOTT', 'YES'); END; "));
  }

  /**
   * Every detail has grantee SCOTT and the revoke flag set, so each one is picked up for scripts.
   */
  private static ObjectPrivDetail privilegeToRevoke(String privilege, String owner, String name)
  {
    ObjectPrivDetail detail = new ObjectPrivDetail();
    detail.setObjectPrivilege(privilege);
    detail.setObjectOwner(owner);
    detail.setObjectName(name);
    detail.setGranteeName("SCOTT");
    detail.setRevoke(true);
    return detail;
  }
}
