package oracle.sysman.core.agent.client;

/**
 * The part of an agent client that manages targets.
 */
public interface TargetClient
{
}
