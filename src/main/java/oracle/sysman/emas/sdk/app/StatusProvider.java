package oracle.sysman.emas.sdk.app;

/**
 * Tells whether a component is down, by whatever status the component reports.
 */
public interface StatusProvider
{
  boolean isDown();
}
