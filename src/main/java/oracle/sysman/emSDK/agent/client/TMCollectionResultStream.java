package oracle.sysman.emSDK.agent.client;

/**
 * A metric collection result that is read as it is streamed.
 */
public interface TMCollectionResultStream
{
}
