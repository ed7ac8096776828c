package oracle.sysman.emSDK.util.logging;

/**
 * A handler that a console {@link Logger} publishes its records to; a java.util.logging handler.
 */
public abstract class Handler extends java.util.logging.Handler
{
}
