/*
 * Checks four SeleniumFetchletUtils helpers against fixed inputs: debug formatting of a named
 * value, removing a URL query, splitting a dotted class name, and parsing an int with a default.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumFetchletUtils;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SeleniumFetchletUtilsTest{

  @Before
  public void setUp() throws Exception{
  }

  @After
  public void tearDown() throws Exception{
  }

  @Test
  public void testSeleniumFetchletUtilsClass(){

    // Null, empty and non-empty values each get their own wording: "check is null.", "check has
    // zero length." and the value quoted after an equals sign.
    String valueTestNull = SeleniumFetchletUtils.formatVariableForDebug("check",null);
    Assert.assertEquals("", valueTestNull, "check is null." );

    String valueTestZero = SeleniumFetchletUtils.formatVariableForDebug("check","");
    Assert.assertEquals("", valueTestZero, "check has zero length." );

    String valueTestElse = SeleniumFetchletUtils.formatVariableForDebug("check","5");
    Assert.assertEquals("", valueTestElse, "check = '5'" );

    String url = SeleniumFetchletUtils.getURLWithoutParams(null);
    Assert.assertEquals("", url, null );

    url = SeleniumFetchletUtils.getURLWithoutParams("xyz.com?xyz");
    Assert.assertEquals("", url, "xyz.com?xyz" );

    url = SeleniumFetchletUtils.getURLWithoutParams("?http://xyz.com?xyz");
    Assert.assertEquals("", url,"?http://xyz.com?xyz" );

    url = SeleniumFetchletUtils.getURLWithoutParams("http://xyz.com?abc");
    Assert.assertEquals("", url,"http://xyz.com" );

    // abc.oracle.xyz splits into the package path abc/oracle, with dots turned to slashes, and the
    // name xyz.
    String [] nameTest = SeleniumFetchletUtils.getClassNameDetails("abc.oracle.xyz");
    Assert.assertEquals("", nameTest[0] ,"abc/oracle");
    Assert.assertEquals("", nameTest[1] ,"xyz");

    // With a leading dot the package is empty and the name keeps a slash, /xyz; with no dot the
    // package is empty and the name is unchanged.
    nameTest = SeleniumFetchletUtils.getClassNameDetails(".xyz");
    Assert.assertEquals("", nameTest[0] ,"" );
    Assert.assertEquals("", nameTest[1] ,"/xyz");

    nameTest = SeleniumFetchletUtils.getClassNameDetails("xyz");
    Assert.assertEquals("", nameTest[0] ,"" );
    Assert.assertEquals("", nameTest[1] ,"xyz" );

    int numberTest = SeleniumFetchletUtils.getIntFromString(null, 0);
    Assert.assertTrue( numberTest == 0 );

    numberTest = SeleniumFetchletUtils.getIntFromString("10", 0);
    Assert.assertTrue( numberTest == 10 );

    numberTest = SeleniumFetchletUtils.getIntFromString("+10", 0);
    Assert.assertTrue( numberTest == 10 );

    // A doubled sign does not parse, so the default 0 comes back, as it does for null.
    numberTest = SeleniumFetchletUtils.getIntFromString("++10", 0);
    Assert.assertTrue( numberTest == 0 );
  }
}
