package oracle.sysman.emai.model.workplace;

import javax.management.openmbean.CompositeData;

/**
 * A property of a WebCenter service, as its configuration MBean returns it in a CompositeData:
 * its key (the "key" item, else "name"), its value and whether it is secured.
 */
public class GenericProperty
{
    private final String key;
    private final String value;
    private final boolean secured;

    private GenericProperty(String key, String value, boolean secured)
    {
        this.key = key;
        this.value = value;
        this.secured = secured;
    }

    /**
     * The property of the data; the value of a secured property is left out.
     */
    public static GenericProperty from(CompositeData cdata)
    {
        return from(cdata, false);
    }

    /**
     * The property of the data; the value of a secured property is kept only with includeSecured.
     */
    public static GenericProperty from(CompositeData cdata, boolean includeSecured)
    {
        String key = (String) item(cdata, cdata.containsKey("key") ? "key" : "name");
        Object securedItem = item(cdata, "secured");
        boolean secured = securedItem != null && Boolean.parseBoolean(securedItem.toString());
        Object value = item(cdata, "value");
        return new GenericProperty(key, (secured && !includeSecured) || value == null ? null : value.toString(),
                                   secured);
    }

    private static Object item(CompositeData cdata, String name)
    {
        return cdata.containsKey(name) ? cdata.get(name) : null;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isSecured()
    {
        return secured;
    }
}
