package oracle.sysman.util.threadPoolManager;

/**
 * Thrown when there are no workers available
 *
 */
public class NoAvailabilityException extends Exception
{
}
