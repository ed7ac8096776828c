/*
 * Shared string constants: URL scheme names, separators, default ports 80 and 443, a success
 * marker, and the Tyrus property key for proxy headers, which is the same key createClient writes
 * literally.
 */
package oracle.sysman.emas.model.wsmgt.websocket.utils;

/**
 * The <code>WebSocketConstants</code> is a WebSocket constants class.
 */
public class WebSocketConstants {
  public final static String COLON = ":";
  public final static String PATHSEPARATOR = "/";
  public final static String URLSEPARATOR = "://";
  public final static String HTTP = "http";
  public final static String HTTPS = "https";
  public final static String HTTPPORT = "80";
  public final static String HTTPSPORT = "443";
  public final static String SUCCESS ="success";
  public final static String WEBSOCKET_PROXY_HDRS = "org.glassfish.tyrus.client.proxy.headers";
  public final static String WEBSOCKET_SECURE_PROTOCOL = "ws";
}
