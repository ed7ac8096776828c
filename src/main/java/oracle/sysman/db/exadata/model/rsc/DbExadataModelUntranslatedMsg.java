package oracle.sysman.db.exadata.model.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the Exadata model's labels that stay as they are in every locale (state and
 * unit abbreviations), keyed by message id.
 */
public class DbExadataModelUntranslatedMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "OK", "OK" },
    { "CPU", "CPU" },
    { "IOPS", "IOPS" },
  };
}
