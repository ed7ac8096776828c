/*
 * Checks that SeleniumSecurityMgr throws SecurityException for a delete check and for a write
 * check on relative paths. Each test builds a fresh manager and passes only if that exception
 * escapes.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumSecurityMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SeleniumSecurityMgrTest {

  @Before
  public void setUp(){
  }

  @After
  public void tearDown() throws Exception{
  }

  @Test(expected = SecurityException.class)
  public void testSeleniumSecurityMgrTestcheckDelete(){

  	SeleniumSecurityMgr obj = new SeleniumSecurityMgr();
  	obj.checkDelete("abc/hdk");
    
  }

  @Test(expected = SecurityException.class)
  public void testSeleniumSecurityMgrTestcheckWrite(){

  	SeleniumSecurityMgr obj = new SeleniumSecurityMgr();
  	obj.checkWrite("abc.txt");

  }
}
