/*
 * Holds the secure application roles listed on one connection. initializeData loads every role
 * through SecureApplRoleService, and the setter lets that list be replaced afterwards.
 */
package oracle.sysman.db.dv.model.sar;

import java.util.Collections;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * The secure application roles of one target, all of them on initialization, or those that the
 * list page's search selects.
 */
public class SecureApplRoleListModel extends DVListBaseModel
{
  private List<SecureApplRoleModel> secApplRoleList;

  public void initializeData()
  {
    super.initializeData();
    try
    {
      // An empty criteria map leaves the name null, so the service matches with the pattern % and
      // returns every role, ordered by role name.
      secApplRoleList = SecureApplRoleService.getFilteredSecureApplRoles(getEMConnection(), Collections.emptyMap());
    }
    catch (Exception e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      // Any failure, SQL or other, is rethrown as an INFO EMSystemException that carries the
      // exception's own message.
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  public void setSecApplRoleList(List<SecureApplRoleModel> secApplRoleList)
  {
    this.secApplRoleList = secApplRoleList;
  }

  public List<SecureApplRoleModel> getSecApplRoleList()
  {
    return secApplRoleList;
  }
}
