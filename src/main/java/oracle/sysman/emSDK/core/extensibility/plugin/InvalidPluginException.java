/*
 * A plugin exception that carries the plugin it concerns, alongside a message, cause or error id
 * with arguments, each of which is passed to the matching EMPluginException constructor.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import oracle.sysman.emSDK.core.error.ErrorID;

public class InvalidPluginException extends EMPluginException
{

    private static final long serialVersionUID = 1337L;

    /**
     * Stored as given with no null check, so getPlugin can return null.
     */
    private final EMPlugin m_plugin;

    public InvalidPluginException(EMPlugin plugin, Throwable cause)
    {
        super(cause);
        m_plugin = plugin;
    }

    /**
     * The varargs arguments go to the superclass together with the error id; they are not kept in
     * this class.
     */
    public InvalidPluginException(ErrorID errorID, EMPlugin plugin, Object ... arguments)
    {
        super(errorID, arguments);
        m_plugin = plugin;
    }

    public InvalidPluginException(EMPlugin plugin, String message, Throwable cause)
    {
        super(message, cause);
        m_plugin = plugin;
    }

    public InvalidPluginException(EMPlugin plugin, String message)
    {
        super(message);
        m_plugin = plugin;
    }

    public InvalidPluginException(EMPlugin plugin)
    {
        super();
        m_plugin = plugin;
    }

    public InvalidPluginException(ErrorID errorID, EMPlugin plugin, Throwable cause, Object ... arguments)
    {
        super(errorID, cause, arguments);
        m_plugin = plugin;
    }

    public EMPlugin getPlugin()
    {
        return m_plugin;
    }
}
