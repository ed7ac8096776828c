package oracle.sysman.sdkImpl.cat.regions.uimodel;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the chargeback items (the default bundle of their names and units).
 */
public class CatItemMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      {"em_ct_item_type_universal" , "Universal"},
      {"em_ct_item_type_fixed" , "Fixed"},
      {"em_ct_item_type_config" , "Configuration"},
      {"em_ct_item_type_usage" , "Usage"},
  };
}
