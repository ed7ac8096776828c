package oracle.sysman.emSDK.util.rsc;

import java.io.IOException;
import java.io.Reader;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Class in charge of creating a properties resource bundle
 * from a stream.
 *
 */
public class PluginResourceBundle extends PropertyResourceBundle
{
    /**
     * Instantiate a new resource bundle from a stream.
     *
     * @param stream properties stream
     * @throws IOException if there are problems reading from the supplied resource
     * @throws NullPointerException if resource is null
     */
    public PluginResourceBundle(Reader stream) throws IOException
    {
        // Properties are read from the character stream. The stream is not closed here.
        super(stream);
    }

    /**
     * Set/change the parent bundle of the resource bundle.
     *
     * @param parent resource bundle to set as parent
     */
    public void setParentBundle(ResourceBundle parent)
    {
        // Public wrapper so the loader can attach the base bundle after both bundles exist.
        super.setParent(parent);
    }
}
