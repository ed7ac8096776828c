package oracle.sysman.assistants.common.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the tablespace and datafile storage settings, looked up through StorageResource.
 */
public class StorageMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    { "TABLESPACE_MAXSIZE_ALLOWED_VALUE", "UNLIMITED or a positive number" },
    { "INVALID_TABLESPACE_PROP_VALUE", "Invalid value for tablespace property {0}. Allowed values: {1}." },
  };
}
