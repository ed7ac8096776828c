/*
 * Checks the three constructors of SeleniumFetchletException: a message alone, or a message with a
 * Throwable, leaves the code at 0, while the code-and-message form keeps the given code. All three
 * return the message unchanged from getMessage.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumFetchletException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SeleniumFetchletExceptionTest {

  @Before
  public void setUp() throws Exception{
  }

  @After
  public void tearDown() throws Exception{
  }

  @Test
  public void testSeleniumFetchletExceptionClass(){

    SeleniumFetchletException obj1 = new SeleniumFetchletException("check");
    Assert.assertTrue( obj1.getCode() == 0) ;
    // The empty string is the failure message; the other two values are compared for equality.
    Assert.assertEquals("",obj1.getMessage(), "check");

    SeleniumFetchletException obj2 = new SeleniumFetchletException(10, "check");
    Assert.assertTrue( obj2.getCode() == 10) ;
    Assert.assertEquals("",obj2.getMessage(), "check");
    
    Throwable tobj = new Throwable();
    SeleniumFetchletException obj3 = new SeleniumFetchletException("check",tobj);
    Assert.assertTrue( obj3.getCode() == 0) ;
    Assert.assertEquals("",obj3.getMessage(), "check");

  }
}
