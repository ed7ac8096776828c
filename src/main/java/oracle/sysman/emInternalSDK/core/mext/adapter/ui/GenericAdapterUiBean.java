package oracle.sysman.emInternalSDK.core.mext.adapter.ui;

import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;

/**
 * Base of the UI beans of an adapter's region in the metric extension wizard: the adapter setting
 * that the region edits, set on the bean as its managed property.
 */
public abstract class GenericAdapterUiBean
{
  private MextAdapterSetting adapterSetting;

  public MextAdapterSetting getAdapterSetting()
  {
    return adapterSetting;
  }

  public void setAdapterSetting(MextAdapterSetting adapterSetting)
  {
    this.adapterSetting = adapterSetting;
  }
}
