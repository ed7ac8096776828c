package oracle.sysman.emSDK.agent.client;

/**
 * The features that an agent client may offer.
 */
public class TMClientFeature
{
  public enum TM_CLIENT_FEATURE
  {
  }
}
