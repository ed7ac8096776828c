package oracle.sysman.sdkImpl.cat.regions.uimodel.plan;

/**
 * A universal charge item of a charge plan: the rate items that apply to every entity type.
 */
public class UniversalItem implements java.io.Serializable
{
}
