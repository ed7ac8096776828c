/*
 * Answers feature-flag questions from one comma-separated configuration property, which is read on
 * each call and split into trimmed tokens. Any exception, including the NullPointerException from
 * splitting a null property value, is printed and answered with false.
 */
package oracle.sysman.emSDK.conf;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FeatureMetadata {
    /**
     * Returns true only if enableFeature is among the tokens; for example, "a, enableFeature"
     * gives true.
     */
    public static Boolean isFeatureEnabled() {
        try {
            String oMSPropValue = ConfigManager.getInstance().getPropertyValue("oracle.sysman.core.systems.exadata_patching");
            List<String> omsProperties = Stream.of(oMSPropValue.split(",")).map(String::trim).collect(Collectors.toList());
            String removableDockedFeature = "enableFeature";
            if (omsProperties.contains(removableDockedFeature)) {
                return true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Needs both the requested token and enableFeature. For example, "x,enableFeature" with
     * property "x" gives true, but "x" alone gives false.
     */
    public static Boolean isFeatureEnabled(String property) {
        try {
            String oMSPropValue = ConfigManager.getInstance().getPropertyValue("oracle.sysman.core.systems.exadata_patching");
            List<String> omsProperties = Stream.of(oMSPropValue.split(",")).map(String::trim).collect(Collectors.toList());
            String requestedFeature = property;
            String removableDockedFeature = "enableFeature";
            if (omsProperties.contains(requestedFeature) && omsProperties.contains(removableDockedFeature)) {
                return true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the single-name form, enableFeature alone is enough here, since each name passes if
     * it is listed or enableFeature is. Without enableFeature every name must be listed. An empty
     * list returns true, and a null list throws inside the try and returns false.
     */
    public static Boolean isFeatureEnabled(List<String> properties) {
        try {
            String oMSPropValue = ConfigManager.getInstance().getPropertyValue("oracle.sysman.core.systems.exadata_patching");
            List<String> omsProperties = Stream.of(oMSPropValue.split(",")).map(String::trim).collect(Collectors.toList());
            String removableDockedFeature = "enableFeature";
            for (String removableFeature : properties) {
                if (omsProperties.contains(removableFeature) || omsProperties.contains(removableDockedFeature)) continue;
                return false;
            }
            return true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
