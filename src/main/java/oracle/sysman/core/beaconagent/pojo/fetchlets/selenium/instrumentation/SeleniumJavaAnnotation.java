/*
 * Lookup contract that turns a generic lifecycle key into a framework-specific annotation
 * descriptor.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation;

public interface SeleniumJavaAnnotation {

    public String getAnnotation(String key);
}
