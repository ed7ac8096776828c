/*
 * Fills every field of ExachkDefinition, copies it through the copy constructor and checks that
 * toString returns text. The second test also builds an ExachkDefinitions container whose summary
 * and definition list are null. The error info and data columns are JMockit mocks.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import mockit.Mocked;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkDefinitionTest {
	
	/**
	 * These two mocked fields stand in for nested objects, so the copy constructor and toString
	 * run against mocks whose methods return defaults.
	 */
	@Mocked
	ExachkDataColumns dataColumns;
	@Mocked
	ExachkErrorInfo errorInfo;
	
	@BeforeClass
	public void setUp() throws Exception {
	
	}   
	 
	@AfterClass
	public void tearDown() throws Exception {
	}	
	
	@Test
	public void exachkDefinitionTest(){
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
		// The copy constructor takes the fully populated definition; only a non-empty toString on
		// the copy is checked, not whether each field was copied.
		ExachkDefinition exaDef = new ExachkDefinition(exachkDefinition);
		Assert.assertTrue(!exaDef.toString().isEmpty());		
	}
	
	@Test
	public void exachkDefinitionTests(){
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
		ExachkDefinition exaDef = new ExachkDefinition(exachkDefinition);
		ExachkDefinitions exaDefs = new ExachkDefinitions();
		exaDefs.setModelVersion("model");
		exaDefs.setReleaseVersion("release");
		// Summary and definition list are set to null on purpose, so toString must cope with null
		// nested values and still return text.
		exaDefs.setSummary(null);
		exaDefs.setExachkDefinition(null);
		Assert.assertTrue(!exaDefs.toString().isEmpty());	
	}
}
