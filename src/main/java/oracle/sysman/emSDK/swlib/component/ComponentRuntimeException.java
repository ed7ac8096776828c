package oracle.sysman.emSDK.swlib.component;

/**
 * Base class for runtime (unchecked) exceptions thrown by the Component API.
 */
public class ComponentRuntimeException extends RuntimeException
{
    /**
     * Constructs a new {@code ComponentRuntimeException} with the specified
     * detail message.
     * 
     * @param reason
     *        The localized value of the reason.
     */
    public ComponentRuntimeException(final String reason)
    {
        // The reason is used as the detail message as given, so callers supply text that is
        // already localized.
        super(reason);
    }

    /**
     *  Constructs a new {@code ComponentRuntimeException} with the specified
     *  cause.
     * 
     *  @param cause
     *         The cause
     */
    public ComponentRuntimeException(final Throwable cause)
    {
        // With only a cause, RuntimeException derives the detail message from the cause's
        // toString, or leaves it null when the cause is null.
        super(cause);
    }

    /**
     *  Constructs a new {@code ComponentRuntimeException} with the specified
     *  detail message and cause.
     *   
     *  @param reason
     *         The localized value of the reason.
     *  @param cause
     *         The cause
     */
    public ComponentRuntimeException(final String reason,
                                     final Throwable cause)
    {
        super(reason, cause);
    }
}
