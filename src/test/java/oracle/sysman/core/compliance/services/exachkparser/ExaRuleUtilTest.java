/*
 * Checks that ExaRuleUtil.getRuleContentXml builds rule XML for a definition with every field set.
 * The error info is a real object filled with fixed strings. The data columns are a JMockit mock,
 * so the rule builder sees only the default values that mocked methods return.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import mockit.Mocked;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExaRuleUtilTest {
	
	/**
	 * JMockit injects a mocked instance into this field for each test, so any call the rule
	 * builder makes on the data columns returns a default value instead of running real code.
	 */
	@Mocked
	ExachkDataColumns dataColumns;
	
	@BeforeClass
	public void setUp() throws Exception {

	}

	

	@AfterClass
	public void tearDown() throws Exception {		
	}
	
	@Test
	public void getRuleContentXmlTest(){
		ExachkErrorInfo errorInfo = new ExachkErrorInfo();		
		errorInfo.setBenefit("BENEFIT");
		errorInfo.setFailMessage("FAIL MESSAGE");
		errorInfo.setRecommendation("RECOMMENDATION");
		errorInfo.setRisk("HIGH RISK");
		ExachkDefinition exachkDefinition = new ExachkDefinition();
		exachkDefinition.setExadataType("EXADATA TYPE");
		exachkDefinition.setStatus("SET STATUS");
		exachkDefinition.setAlertType("ALERT TYPE");
		exachkDefinition.setCheckName("CHECK NAME");
		exachkDefinition.setPassMessage("PASS MESSAGE");
		exachkDefinition.setCheckID("CHECK ID");
		exachkDefinition.setCheckType("CHECK TYPE");
		exachkDefinition.setErrorInfo(errorInfo);
		exachkDefinition.setDataColumns(dataColumns);
		exachkDefinition.setVersion("18");
		exachkDefinition.setRuleName("RULE NAME");
		exachkDefinition.setImpact("IMPACT");
		exachkDefinition.setRuleFileName("RULE FILE NAME");
		exachkDefinition.setKewordList("KEYWORD LIST");
		exachkDefinition.setExachkTargetType("EXACHK TARGET TYPE");
		exachkDefinition.setEmTargetType("EM TARGET TYPE");
		// Only a non-null result is asserted; the content of the generated XML is not compared.
		String resultMethod = ExaRuleUtil.getRuleContentXml(exachkDefinition);
		Assert.assertNotNull(resultMethod);
	}

}
