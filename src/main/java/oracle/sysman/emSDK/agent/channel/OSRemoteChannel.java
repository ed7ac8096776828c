/*
 * Extends OSSecureChannel with one method that maps one String to another.
 */
package oracle.sysman.emSDK.agent.channel;

public abstract interface OSRemoteChannel
  extends OSSecureChannel
{
  public abstract String getRemoteSbin(String paramString);
}
