package oracle.sysman.emInternalSDK.core.provcommon.dp;

/**
 * The criteria that pick deployment procedures out of those the repository holds, as
 * ProcedureDetails takes them.
 */
public class ProvDPFilter
{
}
