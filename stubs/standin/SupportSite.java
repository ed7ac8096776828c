/*
 * Stand-in for the support site that the configuration collector registers with and uploads to,
 * a host that cannot be had: a small HTTP server on this machine (see the README's Stand-ins).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the support site that the configuration collector uploads to, a host that
 * cannot be had here. It listens on this machine only, and the collector is pointed at it
 * through its ccr.endpoint setting. It keeps each upload in a folder and answers it with
 * success; it holds no support accounts, so it answers every registration, sign-in,
 * service request or diagnostic package upload (which signs in first) with "invalid
 * credentials"; it holds no updates, so it offers none. Any
 * other request is answered 200 with an empty page.
 *
 * Usage: SupportSite PORT FOLDER
 */
public class SupportSite implements HttpHandler
{
  private final File          m_folder;
  private final AtomicInteger m_count = new AtomicInteger();
  private HttpServer          m_server;

  public SupportSite(File folder)
  {
    m_folder = folder;
  }

  /** Starts listening on the loopback address; port 0 takes a free one. */
  public int start(int port) throws IOException
  {
    m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    m_server.createContext("/", this);
    m_server.start();
    return m_server.getAddress().getPort();
  }

  public void stop()
  {
    m_server.stop(0);
  }

  public void handle(HttpExchange exchange) throws IOException
  {
    String path = exchange.getRequestURI().getPath();
    byte[] body = readAll(exchange.getRequestBody());
    byte[] answer = new byte[0];
    if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/emdiag/")
        && exchange.getRequestHeaders().getFirst("X-ORCL-DRCLIENT") != null)
    {
      answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><FAILURE CODE=\"22\">"
                + "<MESSAGE>No support accounts here.</MESSAGE></FAILURE></RESPONSE>").getBytes("UTF-8");
    }
    else if ("POST".equals(exchange.getRequestMethod())
        && (path.equals("/empbs/upload") || path.equals("/emdiag/upload")
            || path.equals("/emdiag/restartUpload") || path.equals("/emdiag/continuation")))
    {
      m_folder.mkdirs();
      File file = new File(m_folder, "upload-" + m_count.incrementAndGet());
      OutputStream out = new FileOutputStream(file);
      try
      {
        out.write(body);
      }
      finally
      {
        out.close();
      }
      exchange.getResponseHeaders().add("EM_UPLOAD_NOTIF_RESPONSE", "SUCCESS");
      exchange.getResponseHeaders().add("DIAG_UPLOAD_NOTIF_RESPONSE", "SUCCESS");
    }
    else if (path.equals("/emccr/registerUser"))
    {
      answer = status(1001, "No support accounts here.");
    }
    else if (path.equals("/emdiag/pendingSR"))
    {
      answer = status(4, "No support accounts here.");
    }
    else if (path.equals("/emccr/contentServer/getUpgrades"))
    {
      answer = status(0, "No updates here.");
    }
    if (answer.length > 0)
      exchange.getResponseHeaders().add("Content-Type", "text/xml");
    exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
    if (answer.length > 0)
      exchange.getResponseBody().write(answer);
    exchange.close();
  }

  private static byte[] status(int code, String message) throws IOException
  {
    return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><REQUEST_RESPONSE><STATUS CODE=\"" + code + "\">"
            + "<MESSAGE>" + message + "</MESSAGE></STATUS></REQUEST_RESPONSE>").getBytes("UTF-8");
  }

  private static byte[] readAll(InputStream in) throws IOException
  {
    try
    {
      return in.readAllBytes();
    }
    finally
    {
      in.close();
    }
  }

  public static void main(String[] args) throws IOException
  {
    if (args.length != 2)
    {
      System.err.println("Usage: SupportSite PORT FOLDER");
      System.exit(1);
    }
    int port = new SupportSite(new File(args[1])).start(Integer.parseInt(args[0]));
    System.out.println("Support site stand-in on http://localhost:" + port + "/, uploads in " + args[1]);
  }
}
