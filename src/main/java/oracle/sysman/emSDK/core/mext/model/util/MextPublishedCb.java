package oracle.sysman.emSDK.core.mext.model.util;

/**
 * Callback interface; implementations receive the MextID of the version just published.
 */
public interface MextPublishedCb
{
  //called when a version of a Mext is published
  public void onMextPublish(MextID mextID);
}
