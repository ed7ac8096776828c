/*
 * Checks each ExachkErrorInfo getter against the value just given to its setter, and checks that
 * toString returns text.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkErrorInfoTest {
	
	ExachkErrorInfo exachkErrorInfo;

	@BeforeClass
	public void setUp() throws Exception {
	    // One instance is created for the whole class; each test sets its own field before reading
	    // it, so the tests do not depend on their order.
	    exachkErrorInfo = new ExachkErrorInfo();
	}   
	
	@Test
	public void failMessageTest(){
		exachkErrorInfo.setFailMessage("failMessage");
		Assert.assertEquals(exachkErrorInfo.getFailMessage(), "failMessage");
	}
	
	@Test
	public void recommendationTest(){
		exachkErrorInfo.setRecommendation("recommendation");
		Assert.assertEquals(exachkErrorInfo.getRecommendation(), "recommendation");
	}
	
	@Test
	public void benefitTest(){
		exachkErrorInfo.setBenefit("benefit");
		Assert.assertEquals(exachkErrorInfo.getBenefit(), "benefit");
	}
	@Test
	public void riskTest(){
		exachkErrorInfo.setRisk("risk");
		Assert.assertEquals(exachkErrorInfo.getRisk(), "risk");
	}
	
	@Test
	public void toStringTest(){
		exachkErrorInfo.setFailMessage("failMessage");
		Assert.assertTrue(!exachkErrorInfo.toString().isEmpty());
	}
}
