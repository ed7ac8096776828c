/*
 * Loads the Database Vault realms of the current target into a list model, choosing the query by a
 * filter string. It also records whether the connected database version supports mandatory realms.
 * initializeData fills the list; before that, getRealmList returns null.
 */
package oracle.sysman.db.dv.model.realms;

import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class RealmListModel extends DVListBaseModel
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(RealmListModel.class);

  public RealmListModel()
  {
  }

  public void initializeData()
  {
    s_log.debug("$$$$initializeData called in  RealmListModel$$$$");
    super.initializeData();
    try
    {
      // Set before the realm lookup, so the flag is updated even if that lookup later throws.
      setMandatoryRealmSupported(getEMConnection().isVersionEqualOrHigher("12.1"));

      // Only the exact, case-sensitive values "enabled" and "disabled" are passed to the service.
      // Any other filter, including the default empty string, loads all realms.
      if(getFilter()!= null && (getFilter().equals("enabled") || getFilter().equals("disabled")))
      {
        this.realmList = RealmService.getRealmList(getEMConnection(getTargetName(), getTargetType()), getFilter());

      }
      else 
        {
        this.realmList = RealmService.getRealmList(getEMConnection(getTargetName(), getTargetType()));
      }

    }
    catch (Exception e)
    {
    	// Any failure is rethrown as an INFO EMSystemException that carries the original message
    	// and cause.
    	s_log.debug("Exception in initializeData for RealmList -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  public List<RealmModel> realmList;

  private boolean mandatoryRealmSupported = false;

  private String filter = "";

  public void setRealmList(List<RealmModel> realmList)
  {
    this.realmList = realmList;
  }

  public List<RealmModel> getRealmList()
  {
    return this.realmList;
  }

  public void setMandatoryRealmSupported(boolean blnMSupported)
  {
    this.mandatoryRealmSupported = blnMSupported;
  }

  public boolean isMandatoryRealmSupported()
  {
    return this.mandatoryRealmSupported;
  }

  /**
   * Null becomes the empty string, which selects the unfiltered query in initializeData.
   */
  public void setFilter(String filter) {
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
    return RealmService.hasDVSecAnalyst(getEMConnection(getTargetName(), getTargetType()));
  }
}
