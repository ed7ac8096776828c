package oracle.sysman.emInternalSDK.core.mext.adapter.model;

/**
 * A property of a metric extension's adapter, with its value.
 */
public interface MextAdapterProperty
{
  public String getValue();

  public void setValue(String value);
}
