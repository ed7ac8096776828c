package oracle.sysman.emInternalSDK.core.mos.model.data.km;

/**
 * One node of a knowledge search's facet path.
 */
public class KMNode
{
}
