/*
 * Stores extra credential details as string attributes, set and read by name.
 */
package oracle.sysman.emSDK.core.sec.credstore;


/**
 * Implemented by EMCredsExtraInfoImpl.
 */
public interface EMCredsExtraInfo
{
  public String getAttribute(String name);

  public void setAttribute(String name, String value);
}
