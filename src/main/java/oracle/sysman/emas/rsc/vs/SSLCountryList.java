package oracle.sysman.emas.rsc.vs;

import java.util.ListResourceBundle;
import java.util.Locale;

/**
 * Country list of the certificate request pages: the key is the two-letter country code of a
 * certificate's C attribute, the value the country's name.
 */
public class SSLCountryList extends ListResourceBundle
{

  public Object[][] getContents()
  {
    String[] codes = Locale.getISOCountries();
    Object[][] contents = new Object[codes.length][];
    for (int i = 0; i < codes.length; i++)
    {
      contents[i] = new Object[] { codes[i], new Locale("", codes[i]).getDisplayCountry(Locale.ENGLISH) };
    }
    return contents;
  }
}
