package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.extension;

/**
 * A name and value of a component's extension property, as the template gives it.
 */
public class HwViewExtensionProperty
{
    private final String name;

    private final String value;

    public HwViewExtensionProperty(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
