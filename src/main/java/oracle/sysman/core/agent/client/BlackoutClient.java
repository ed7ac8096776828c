package oracle.sysman.core.agent.client;

/**
 * The part of an agent client that manages blackouts.
 */
public interface BlackoutClient
{
}
