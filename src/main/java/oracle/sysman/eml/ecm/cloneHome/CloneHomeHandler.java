package oracle.sysman.eml.ecm.cloneHome;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads what a clone source's description says of it.
 */
public class CloneHomeHandler
{
  /** A product name followed by its five-part version, such as "Oracle Database 10.2.0.1.0". */
  private static final Pattern PRODUCT_VERSION =
    Pattern.compile("\\s*(.*[a-zA-Z()\\.\\s])([0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+)\\s*");

  /**
   * The home type and the version of the products of a source home, such as {"db", "10.2.0.1.0"}
   * for "Oracle Database 10.2.0.1.0"; a part that the text does not give is "".
   */
  public static String[] getProductAndVersion(XMLUtility util, String products)
  {
    if (products == null)
      return new String[] { "", "" };
    Matcher m = PRODUCT_VERSION.matcher(products);
    if (!m.matches())
      return new String[] { util.getHomeType(products), "" };
    return new String[] { util.getHomeType(m.group(1)), m.group(2) };
  }
}
