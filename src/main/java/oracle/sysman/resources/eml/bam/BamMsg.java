package oracle.sysman.resources.eml.bam;

import java.util.ListResourceBundle;

/**
 * Texts of the business activity monitoring pages that the Setup navigation shows.
 */
public class BamMsg extends ListResourceBundle
{
  private static final Object[][] contents = {
    { "DATA_EXCHANGE", "Data Exchange" },
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
