/*
 * Loads the Database Vault policies of the current target into a list model and keeps a text
 * filter alongside them. initializeData must run before getPolicyList returns loaded data; until
 * then callers get an empty list.
 */
package oracle.sysman.db.dv.model.policies;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class PolicyListModel extends DVListBaseModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PolicyListModel.class);

  public PolicyListModel()
  {
  }

  public void initializeData()
  {
    s_log.debug("---initializeData called in  PolicyListModel---");
    super.initializeData();
    // Any failure during the lookup, checked or unchecked, is rethrown as an EMSystemException of
    // type INFO that carries the original message and cause.
    try
    {
      this.policyList = PolicyService.getPolicyList(getEMConnection(getTargetName(), getTargetType()));
    }
    catch (Exception e)
    {
      s_log.debug("Exception in initializeData for PolicyListModel -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  private List<PolicyModel> policyList;

  private String filter = "";

  public void setPolicyList(List<PolicyModel> policyList) {
    this.policyList = policyList;
  }

  public List<PolicyModel> getPolicyList() {
    // A null list yields a new empty list on each call, so items added to that returned list are
    // not kept.
    return (policyList != null)?policyList: new ArrayList<PolicyModel>();
  }

  public void setFilter(String filter) {
    // Null is stored as the empty string, so getFilter never returns null.
    if (filter == null)
      this.filter = "";
    else
      this.filter = filter;
  }

  public String getFilter() {
    return this.filter;
  }

  public boolean hasDVSecAnalyst()
  {
    // Asks the service on every call; the answer is not cached.
    return PolicyService.hasDVSecAnalyst(getEMConnection(getTargetName(), getTargetType()));
  }
}
