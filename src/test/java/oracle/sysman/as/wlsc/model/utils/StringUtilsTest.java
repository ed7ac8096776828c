package oracle.sysman.as.wlsc.model.utils;

import java.util.Properties;

import org.testng.Assert;
import org.testng.annotations.Test;

public class StringUtilsTest
{
  /** Properties that fall back on defaults, as an MBean's properties may: every name is listed. */
  @Test
  public void propertiesToStringListsTheDefaultsToo()
  {
    Properties defaults = new Properties();
    defaults.setProperty("timeout", "30");
    Properties properties = new Properties(defaults);
    properties.setProperty("size", "10");

    Assert.assertEquals(StringUtils.propertiesToString(properties), "size=10\ntimeout=30");
  }
}
