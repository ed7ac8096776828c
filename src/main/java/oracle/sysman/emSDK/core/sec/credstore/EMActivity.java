/*
 * Describes an activity by plugin, functionality, action and subaction, each with its own getter
 * and setter, plus a GUID stored by setActivityGuid and read back by getActivityGuid.
 */
package oracle.sysman.emSDK.core.sec.credstore;


/**
 * Implemented by EMActivityImpl.
 */
public interface EMActivity
{
  public String getPlugin();

  public String getFunctionality();

  public String getAction();

  public String getSubaction();

  public void setActivityGuid(String guid);

  public String getActivityGuid();

  public void setPlugin(String plugin);

  public void setFunctionality(String functionality);

  public void setAction(String action);

  public void setSubaction(String subaction);
}
