package oracle.sysman.emas.model.wsmgt;

import static org.testng.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.testng.annotations.Test;

public class HttpHandlerImplTest
{
  /**
   * A callback to the embedded server with a key the test page never issued is answered, so the
   * caller does not wait on an open connection.
   */
  @Test
  public void unissuedKeyIsAnswered() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/async", new HttpHandlerImpl());
    server.start();
    try
    {
      URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                        server.getAddress().getPort(), "/async?responsekey=bm9ib2R5OmsxCg==");
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setReadTimeout(5000);
      conn.setDoOutput(true);
      OutputStream os = conn.getOutputStream();
      os.write("<reply/>".getBytes("UTF-8"));
      os.close();
      assertEquals(conn.getResponseCode(), 200);
    }
    finally
    {
      server.stop(0);
    }
  }
}
