package oracle.sysman.emSDK.core.util.jdbc;

import java.util.EventListener;

/**
 * Connection listener that get notified when connection is getting closed and when it is being opened
 **/

public interface ConnectionListener extends EventListener
{
  /**
   * Callback invoked after the connection is being opened but before it is returned to the caller
   * 
   * @param event the ConnectionEvent that holds the connection being opened
   **/

  public void connectionOpened(ConnectionEvent event);

  /**
   * Callback invoked before connection is actually getting closed
   * 
   * @param event the ConnectionEvent that holds the connection that is being closed
   **/

  public void connectionClosing(ConnectionEvent event);
}
