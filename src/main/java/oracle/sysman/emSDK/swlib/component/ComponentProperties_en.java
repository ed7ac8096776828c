package oracle.sysman.emSDK.swlib.component;

/**
 * The English {@code ResourceBundle} containing localizable data strings for the
 * component package.
 */
public class ComponentProperties_en extends ComponentProperties
{
}
