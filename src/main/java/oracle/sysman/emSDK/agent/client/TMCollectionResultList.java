package oracle.sysman.emSDK.agent.client;

/**
 * The results of several metric collections.
 */
public interface TMCollectionResultList
{
}
