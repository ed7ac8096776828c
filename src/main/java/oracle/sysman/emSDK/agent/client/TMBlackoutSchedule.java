package oracle.sysman.emSDK.agent.client;

/**
 * One schedule of a blackout.
 */
public interface TMBlackoutSchedule
{
}
