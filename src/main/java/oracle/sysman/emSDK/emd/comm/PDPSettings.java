package oracle.sysman.emSDK.emd.comm;

/**
 * The privilege delegation settings of a host that a discovery may be handed; how it runs under
 * another identity is given by a PDPRuntime.
 */
public class PDPSettings
{
}
