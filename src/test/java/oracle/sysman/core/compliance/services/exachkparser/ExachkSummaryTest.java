/*
 * Calls ExachkSummary's setters, getters and toString with JMockit-mocked collaborators. Nothing
 * is asserted, so the test fails only if one of these calls throws.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import mockit.Mocked;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test class for ExachkSummary
 * @See ExachkSummary
 */
public class ExachkSummaryTest {

  /**
   * Mocked so the summary can hold an engineered-system types value without a real one being
   * built.
   */
  @Mocked
  ExachkEngSystemTypes engSystemTypes;
  @Mocked
  ExachkErrorInfo errorInfo;
  
  @BeforeClass
  public void setUp() throws Exception {
  }

  @AfterClass
  public void tearDown() throws Exception {
  }

  /**
   * Unit test case method for summary object.
   */
  @Test
  public void summaryTest(){
    
    ExachkSummary summary = new ExachkSummary();
    summary.setAdditionalInfo("ADDITIONAL INFO");
    summary.setDescription("DESCRIPTION");
    summary.setEngSystemTypes(engSystemTypes);
    summary.getAdditionalInfo();
    summary.getDescription();
    summary.getEngSystemTypes();
    summary.toString();
  }
}
