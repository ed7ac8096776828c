package oracle.sysman.emSDK.swlib.component.properties;

/**
 * English string resources for the Java package "oracle.sysman.emSDK.swlib.component.properties".
 *
 */
public class PropertiesProperties_en extends PropertiesProperties
{

}
