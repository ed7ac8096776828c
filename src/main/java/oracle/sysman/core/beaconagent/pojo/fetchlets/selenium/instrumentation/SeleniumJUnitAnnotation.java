/*
 * Maps generic lifecycle keys to JUnit annotation descriptors in JVM internal form; a static block
 * fills the shared table once, and after that it is only read.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation;

import java.util.HashMap;

public class SeleniumJUnitAnnotation implements SeleniumJavaAnnotation {

    private static final HashMap<String, String> annotMap = new HashMap<String, String>();

    static {
        annotMap.put("selAnnotBeforeClass", "Lorg/junit/BeforeClass;");
        annotMap.put("selAnnotBefore", "Lorg/junit/Before;");
        annotMap.put("selAnnotAfter", "Lorg/junit/After;");
        annotMap.put("selAnnotTest", "Lorg/junit/Test;");
    }

    @Override
    public String getAnnotation(String key) {
        // Unknown keys return null.
        return annotMap.get(key);
    }
}
