package oracle.sysman.eml.mntr;

/**
 * The shared constants of the monitoring pages, which their classes take in by implementing this
 * interface. The classes that the server's core builds use none of them by name, so it declares
 * none yet.
 */
public interface Constants
{
}
