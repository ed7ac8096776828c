package oracle.sysman.emas.model.wsmgt.websocket.utils;

import java.util.Base64;

/**
 * Base64 of the WebSocket test client's header values (the proxy's Basic credentials).
 */
public class Base64Coder
{
  public static String encode(byte[] data)
  {
    return Base64.getEncoder().encodeToString(data);
  }
}
