package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

/**
 * One target that a discovery of a middleware domain found.
 */
public class MWTargetNodeDisc
{
}
