/*
 * Picks the annotation table for a test subtype: the JUnit value gives a JUnit mapping and the
 * TestNG value gives a TestNG one. Any other value, null included, gives null, so callers must
 * check the result.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumFetchletConstants;

public class SeleniumJavaAnnotationFactory {

    public static SeleniumJavaAnnotation getAnnotationClass(String testType) {
        if (SeleniumFetchletConstants.SeleniumJavaTestSubType.JUNIT.getValue().equals(testType)) {
            return new SeleniumJUnitAnnotation();
        } else if (SeleniumFetchletConstants.SeleniumJavaTestSubType.TESTNG.getValue().equals(testType)) {
            return new SeleniumTestNGAnnotation();
        } else {
            return null;
        }
    }
}
