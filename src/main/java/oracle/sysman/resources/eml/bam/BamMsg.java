package oracle.sysman.resources.eml.bam;

import java.util.ListResourceBundle;

/**
 * Texts of the business activity monitoring pages.
 */
public class BamMsg extends ListResourceBundle
{
  static final Object[][] contents = new Object[][]
  {
    { "DATA_EXCHANGE", "Data Exchange" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
