/*
 * Stand-in for the application server's oracle.as.management.streaming.StreamingMBean: the
 * interface of the diagnostic framework's Streamer MBean, through which a client sends the bytes
 * of a file to the server under the handle that the server gave for it. Not served by any
 * registry: the operations that MBeanOutputStream (the other stand-in here) calls.
 */
package oracle.as.management.streaming;

public interface StreamingMBean {
  /** Appends bytes to the stream of the handle. */
  void write(String handle, byte[] bytes);

  /** Ends the stream of the handle. */
  void close(String handle);
}
