package oracle.sysman.sdkImpl.core.uifwk.ui.product;

import java.io.InputStream;

import java.util.Properties;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The product's UI configuration: the values of the console's customizable components (the sub
 * product's name bundle, the locations of the product and user menu XML files, ...), read when
 * the console starts from the web application's WEB-INF/config/productUIConfig.xml, a properties
 * file in XML form, one entry a component attribute. A product without that file customizes
 * nothing: every value is null.
 */
public final class ProductUIConfigUtil
{
  public static final String PRODUCT_MENU_XML_LOCATION_KEY = "productMenuXmlLocation";
  public static final String USER_MENU_XML_LOCATION_KEY = "userMenuXmlLocation";
  public static final String NO_NAV_USER_MENU_XML_LOCATION_KEY = "noNavUserMenuXmlLocation";
  public static final String TRAIN_USER_MENU_XML_LOCATION_KEY = "trainUserMenuXmlLocation";

  static final String CONFIG_FILE = "/WEB-INF/config/productUIConfig.xml";

  private static final Logger s_log = Logger.getLogger(ProductUIConfigUtil.class);

  private static final ProductUIConfigUtil s_instance = new ProductUIConfigUtil();

  private volatile Properties m_values = new Properties();

  private ProductUIConfigUtil()
  {
  }

  public static ProductUIConfigUtil getInstance()
  {
    return s_instance;
  }

  public void initialize(ServletContext context) throws Exception
  {
    Properties values = new Properties();
    InputStream in = context.getResourceAsStream(CONFIG_FILE);
    if (in == null)
    {
      s_log.info("No product UI configuration " + CONFIG_FILE + ": no component is customized");
    }
    else
    {
      try
      {
        values.loadFromXML(in);
      }
      finally
      {
        in.close();
      }
    }
    m_values = values;
  }

  public void destroy()
  {
    m_values = new Properties();
  }

  /**
   * The configured value of a customizable component attribute, or null.
   */
  public String getCustomizableCompAttrValue(String attribute)
  {
    return m_values.getProperty(attribute);
  }
}
