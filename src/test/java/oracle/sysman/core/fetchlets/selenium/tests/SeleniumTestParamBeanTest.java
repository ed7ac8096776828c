/*
 * Round-trips each property of SeleniumTestParamBean: a base URL field name, maps of sensitive and
 * non-sensitive parameters, an IDE-compliance flag, a parameter usage option, and a JVM parameter
 * name for a parameter file path. Every setter is followed by its getter and an equality check.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumTestParamBean;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SeleniumTestParamBeanTest{

  @Before
  public void setUp() throws Exception{
  }

  @After
  public void tearDown() throws Exception{
  }

  @Test
  public void testSeleniumTestParamBeanClass(){
    SeleniumTestParamBean obj = new SeleniumTestParamBean();
    obj.setBaseURLFieldName("abc.xyz.com");

    String url = obj.getBaseURLFieldName();
    Assert.assertEquals("", url,  "abc.xyz.com" );

    Map <String, String> check = new HashMap<String, String>();
    check.put("1","one");
    obj.setSensitiveTestParams(check);
    Map <String, String> verify = new HashMap<String, String>();
    verify = obj.getSensitiveTestParams();
    // Only the entry under key 1 is checked, so the bean may return the map it was given or a map
    // holding the same entry.
    Assert.assertEquals("",verify.get("1"), "one");

    Map <String, String> check1 = new HashMap<String, String>();
    check1.put("2","two");
    obj.setNonSensitiveTestParams(check1);
    Map <String, String> verify1 = new HashMap<String, String>();
    verify1 = obj.getNonSensitiveTestParams();
    Assert.assertEquals("",verify1.get("2"), "two");

    obj.setIDECompliant(true);
    // The boolean on each side is boxed, so this compares two Boolean objects.
    Assert.assertEquals("",obj.isIDECompliant(), true);

    obj.setParamUsageOption("check");
    Assert.assertEquals("",obj.getParamUsageOption(), "check");

    obj.setParamFilePathJVMParamName("check");
    Assert.assertEquals("",obj.getParamFilePathJVMParamName(), "check");
  }

}
