package oracle.sysman.emSDK.img;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers of the image servlet.
 */
public class ImageUtil
{
  private ImageUtil()
  {
  }

  /**
   * The properties of the image asked for: each request parameter with its first value.
   */
  public static Properties extractImageProperties(HttpServletRequest req)
  {
    Properties props = new Properties();
    for (Enumeration<String> names = req.getParameterNames(); names.hasMoreElements(); )
    {
      String name = names.nextElement();
      props.setProperty(name, req.getParameter(name));
    }
    return props;
  }
}
