package oracle.sysman.emSDK.swlib;

/**
 * The English locale for ProvisionProperties. Modify this file to contain the
 * Locale specific messages associated with the keys defined in
 * ProvisionRsrc.java. Subclass ProvisionProperties with a locale-code suffix.
 *
 */
public class ProvisionProperties_en extends ProvisionProperties
{

}
