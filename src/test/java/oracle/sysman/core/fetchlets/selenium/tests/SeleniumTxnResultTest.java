/*
 * Sets every field of a SeleniumTxnResult and reads each one back, then checks the exact text
 * produced by toString.
 */
package oracle.sysman.core.fetchlets.selenium.tests;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumTxnResult;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SeleniumTxnResultTest{

  @Before
  public void setUp() throws Exception{
  }

  @After
  public void tearDown() throws Exception{
  }

  @Test
  public void testSeleniumTxnResultClass() throws Exception{
    SeleniumTxnResult obj = new SeleniumTxnResult();
    
    obj.setTxnOnContentLoadTime(1.1);
    // A zero delta demands the same double back, so 1.1 must come out exactly as set.
    Assert.assertEquals(1.1,obj.getTxnOnContentLoadTime(), 0);
    
    obj.setTxnOnLoadTime(1.1);
    Assert.assertEquals(1.1,obj.getTxnOnLoadTime(), 0);
    
    obj.setTxnStatus(1);
    Assert.assertTrue(obj.getTxnStatus()==1);
    
    obj.setTxnStatusDescription("check");
    Assert.assertEquals("",obj.getTxnStatusDescription(), "check");
    
    // This checks the total time, which is also verified through toString
    // below.
    obj.setTxnTotalTime(1.1);
    Assert.assertEquals(1.1,obj.getTxnTotalTime(), 0);
    
    String  str = obj.toString();
    // Only status, total time and description appear in the data row, joined by commas under a
    // fixed header; both load times set above are absent from the expected text.
    Assert.assertEquals("",str, "SeleniumTxnResult\n"+
													"-------------\n"+
													"Transaction\n"+
													"-------------\n"+
													"status,total_time,status_description\n"+
													"1,1.1,check" );
  }
 }
