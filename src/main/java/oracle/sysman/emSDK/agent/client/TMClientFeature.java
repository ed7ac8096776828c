package oracle.sysman.emSDK.agent.client;

import java.util.List;

import oracle.sysman.emSDK.agent.client.exception.UnsupportedFeatureException;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The features that an agent client may offer.
 */
public class TMClientFeature
{
  public enum TM_CLIENT_FEATURE
  {
    /** Saving targets reports each target's own failure (TargetClient.saveTargets). */
    ADD_TARGET_EXCEPTIONS,

    /** A file copy between agents reports its progress to the notification id of its output. */
    COPYFILE_STATUSUPDATES,

    /** The agent runs REST requests against a cloud service (TMClient.performOCIRestOperation). */
    PERFORM_OCIRESTOP,

    /** The agent's SQL operation takes a fetch size and a time-out (TMClient.performSqlOperation). */
    PERFORM_SQLOP_JDBC_FETCHSIZE_TIMEOUT;

    /** Whether the client offers this feature; a client that cannot say offers none. */
    public boolean isAvailable(TMClient client)
    {
      try
      {
        List<TM_CLIENT_FEATURE> features = client.getTMClientFeatures();
        return features != null && features.contains(this);
      }
      catch (TMCommException e)
      {
        return false;
      }
    }

    /** Goes on only where the client offers this feature. */
    public void proceedUsing(TMClient client) throws UnsupportedFeatureException
    {
      if (!isAvailable(client))
        throw new UnsupportedFeatureException(name());
    }
  }
}
