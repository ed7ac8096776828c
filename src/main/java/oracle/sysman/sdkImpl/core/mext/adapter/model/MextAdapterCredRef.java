package oracle.sysman.sdkImpl.core.mext.adapter.model;

/**
 * A credential reference of a metric extension's adapter: the credential set that the adapter
 * uses.
 */
public interface MextAdapterCredRef
{
}
