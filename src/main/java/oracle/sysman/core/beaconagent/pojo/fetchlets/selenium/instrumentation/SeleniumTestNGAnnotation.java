/*
 * TestNG counterpart of the JUnit mapping, using the same four keys; here the per-test before and
 * after keys map to BeforeMethod and AfterMethod.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation;

import java.util.HashMap;

public class SeleniumTestNGAnnotation implements SeleniumJavaAnnotation {

    private static final HashMap<String, String> annotMap = new HashMap<String, String>();

    static {
        annotMap.put("selAnnotBeforeClass", "Lorg/testng/annotations/BeforeClass;");
        annotMap.put("selAnnotBefore", "Lorg/testng/annotations/BeforeMethod;");
        annotMap.put("selAnnotAfter", "Lorg/testng/annotations/AfterMethod;");
        annotMap.put("selAnnotTest", "Lorg/testng/annotations/Test;");
    }

    @Override
    public String getAnnotation(String key) {
        // Returns null for any key outside the four.
        return annotMap.get(key);
    }
}
