package oracle.sysman.emSDK.core.mos.data;

/**
 * A service request to be opened with the support site, as the support helpers take it. The
 * support site is not reachable from this program, so no helper reads its fields yet.
 */
public class SRBean
{
}
