/*
 * Builds a standard that lists a single rule name, passes it to
 * ExaStandardUtil.getStandardProfileContentXML and prints the XML it returns.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExaStandardUtilTest {

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}
	
	@Test
	public void getStandardProfileContentXMLTest(){
		List<String> ruleNames = new ArrayList<String>();
		ruleNames.add("ONE RULE");
		ExachkStandard exachkStandard = new ExachkStandard();
		exachkStandard.setName("NAME");
		exachkStandard.setDisplayName("DISPLAY NAME");
		exachkStandard.setDescription("DESCRIPTION");
		exachkStandard.setTargetType("TARGET TYPE");
		exachkStandard.setReleaseVersion("1");
		exachkStandard.setModelVersion("1");
		exachkStandard.setStandardFileName("STANDARD FILE NAME");
		exachkStandard.setEmStandardVersion("1");
		exachkStandard.setRuleNames(ruleNames);
		// There is no assertion, so the test passes whenever the XML builder returns without
		// throwing for this single-rule standard.
		String result = ExaStandardUtil.getStandardProfileContentXML(exachkStandard);
		System.out.println(result);
	}

}
