package oracle.sysman.core.agent.client;

/**
 * The part of an agent client that runs metric collections.
 */
public interface CollectionClient
{
}
