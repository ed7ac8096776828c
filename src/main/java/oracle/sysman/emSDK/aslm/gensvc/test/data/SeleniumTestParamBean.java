/*
 * A mutable bean holding the settings for one Selenium test run: the base URL field name,
 * parameters split into a non-sensitive and a sensitive list of name-value pairs, the test
 * framework, the class to run and an IDE-compliance flag. Each setter stores its argument as
 * given, with no checks. Fields never set read back as null, or false for the flag.
 */
package oracle.sysman.emSDK.aslm.gensvc.test.data;

import java.util.List;

import oracle.sysman.core.beaconagent.pojo.common.data.NameValueStringPair;

public class SeleniumTestParamBean {

  private String baseURLFieldName;
  private List<NameValueStringPair> nonSensitiveParamList;
  private List<NameValueStringPair> sensitiveParamList;
  private SeleniumTestType testType;
  private String fullyQualifiedClassName;
  /**
   * The field name starts with capitals, but the accessors follow the boolean "is" pattern as
   * setIDECompliant and isIDECompliant.
   */
  private boolean IDECompliant;

  /**
   * getValue() gives the mixed-case text "JUnit" or "TestNG", while name() gives "JUNIT" or
   * "TESTNG".
   */
  public enum SeleniumTestType {
    JUNIT("JUnit"),
    TESTNG("TestNG");

    private final String value;

    SeleniumTestType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  public void setBaseURLFieldName(String baseURLFieldName) {
    this.baseURLFieldName = baseURLFieldName;
  }

  public String getBaseURLFieldName() {
    return baseURLFieldName;
  }

  /**
   * The list reference is kept, not copied, so later changes the caller makes to that list show
   * through getNonSensitiveParamList. The same holds for the sensitive list.
   */
  public void setNonSensitiveParamList(List<NameValueStringPair> nonSensitiveParamList) {
    this.nonSensitiveParamList = nonSensitiveParamList;
  }

  public List<NameValueStringPair> getNonSensitiveParamList() {
    return nonSensitiveParamList;
  }

  public void setSensitiveParamList(List<NameValueStringPair> sensitiveParamList) {
    this.sensitiveParamList = sensitiveParamList;
  }

  public List<NameValueStringPair> getSensitiveParamList() {
    return sensitiveParamList;
  }

  public void setTestType(SeleniumTestType testType) {
    this.testType = testType;
  }

  public SeleniumTestType getTestType() {
    return testType;
  }

  public void setFullyQualifiedClassName(String fullyQualifiedClassName) {
    this.fullyQualifiedClassName = fullyQualifiedClassName;
  }

  public String getFullyQualifiedClassName() {
    return fullyQualifiedClassName;
  }
  public void setIDECompliant(boolean IDECompliant) {
    this.IDECompliant = IDECompliant;
  }

  public boolean isIDECompliant() {
    return IDECompliant;
  }
}
