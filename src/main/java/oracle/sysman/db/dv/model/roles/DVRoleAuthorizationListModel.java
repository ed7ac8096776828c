package oracle.sysman.db.dv.model.roles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.dv.model.roles.service.DVRoleAuthorizationService;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Holds the grantees of the vault's roles on one target, all of them on initialization, or those
 * whose name starts with the search criteria's "user" entry after a search.
 */
public class DVRoleAuthorizationListModel extends DVListBaseModel
{
  private List<DVRoleAuthorizationModel> dvOwnerAuthorizationList;
  private Map<String, Object> filterCriteria = new HashMap<String, Object>();

  public void initializeData()
  {
    super.initializeData();
    try
    {
      dvOwnerAuthorizationList = DVRoleAuthorizationService.getAuthorizationList(getEMConnection());
    }
    catch (Exception e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  /** Loads the grantees that the search criteria select. */
  public void filterRecords()
  {
    try
    {
      dvOwnerAuthorizationList =
        DVRoleAuthorizationService.getFilteredAuthorizationList(getEMConnection(), filterCriteria);
    }
    catch (Exception e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  public List<DVRoleAuthorizationModel> getDvOwnerAuthorizationList()
  {
    return dvOwnerAuthorizationList;
  }

  /** The search page's criteria: "user", the start of the grantee names. */
  public Map<String, Object> getFilterCriteria()
  {
    return filterCriteria;
  }
}
