package oracle.sysman.emInternalSDK.core.extensibility.pluginca;

/**
 * Checked exception thrown from the pre-deploy and pre-undeploy callbacks.
 */
public class PluginCustomConfigException extends Exception
{
    /**
     * Unique serial id
    */
    private static final long serialVersionUID   = 4815162348L;

   /**
    * Constructor for passing just exception object
    *
    * @param exception The exception object to be wrapped
   */
    public PluginCustomConfigException(Throwable exception)
    {
        // With only a cause, Throwable sets the message to the cause's toString, or null when the
        // cause is null.
        super(exception);
    }

    /**
     * Constructor used when custom message and exception needs to be passed
     *
     * @param message Custom message
     * @param exception The exception object to be wrapped
    */
    public PluginCustomConfigException(String message, Throwable exception)
    {
        super(message, exception);
    }

    /**
     * This constructor is used when just a custom message needs to be
     * used rather than passing an exception.
     *
     * @param message Custom message
    */
    public PluginCustomConfigException (String message)
    {
        super(message);
    }
}
