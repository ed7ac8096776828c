package oracle.sysman.util.threadPoolManager;

/**
 * Thrown when Work is attempted to be set on a busy Worker
 *
 */
public class WorkerBusyException extends Exception
{
}
