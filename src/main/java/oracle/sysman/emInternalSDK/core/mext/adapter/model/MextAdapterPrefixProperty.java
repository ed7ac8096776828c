package oracle.sysman.emInternalSDK.core.mext.adapter.model;

/**
 * A prefix property of a metric extension's adapter property: a name, value and scope under the
 * property's name.
 */
public interface MextAdapterPrefixProperty
{
  public String getName();
}
