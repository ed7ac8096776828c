/*
 * Checks that SeleniumResultMapper returns from getTxnResult the SeleniumTxnResult given to
 * setTxnResult, by reading back the status of 1 set beforehand.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumResultMapper;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumTxnResult;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SeleniumResultMapperTest{

  @Before
  public void setUp() throws Exception{
  }

  @After
  public void tearDown() throws Exception{
  }

  @Test
  public void testSeleniumResultMapperClass(){
	  
	  SeleniumTxnResult obj = new SeleniumTxnResult();
	  obj.setTxnStatus(1);
	  
    SeleniumResultMapper srm = new SeleniumResultMapper();
    srm.setTxnResult(obj);
    
    SeleniumTxnResult check = srm.getTxnResult();
    // Only the status is compared, not whether the same object came back.
    Assert.assertTrue( check.getTxnStatus() == 1); 
  }
}
