package oracle.sysman.sdkImpl.core.ecm.model.cmp;

/**
 * Marks the application module of the configuration comparison pages (the comparison's own
 * implementation, beside its client interface).
 */
public interface IComparisonAMImpl
{
}
