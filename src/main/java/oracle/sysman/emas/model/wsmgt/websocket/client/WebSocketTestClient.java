/*
 * Runs one WebSocket test exchange against a server and turns the outcome into a pass or fail
 * string taken from the resource bundle. invokeClient compares reqType to the bundle's PING entry
 * and picks either the ping path or the text path. Each path builds a Tyrus client through
 * createClient, connects with an anonymous Endpoint whose onOpen registers a handler and then
 * sends, and waits on a latch for up to resTimeOut seconds. After that, release closes the session
 * and shuts down the client. The callbacks and the waiting thread share the error, errorMsg,
 * response and request fields, and error texts are mapped to bundle messages by substring.
 */
package oracle.sysman.emas.model.wsmgt.websocket.client;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.websocket.ClientEndpoint;
import javax.websocket.ClientEndpointConfig;
import javax.websocket.DeploymentException;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.PongMessage;
import javax.websocket.Session;

import oracle.sysman.emas.model.wsmgt.websocket.utils.Base64Coder;

import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.container.jdk.client.JdkClientContainer;

/**
 * The <code>WebSocketTestClient</code> is a websocket test client class. You can simulate a
 * websocket client to send a request to a remote(target) websocket server,and wait for a 
 * response if necessary.
 */
@ClientEndpoint
public class WebSocketTestClient {

  /**
   * Set by the callbacks and the catch blocks; once it is true, the result string is built from
   * errorMsg instead of from the received reply.
   */
  private boolean error = false;
  private String  errorMsg = null;
  /**
   * On the text path this first holds the message received from the server, then the formatted
   * result that is returned.
   */
  private String  response = null;
  /**
   * Holds the payload to send; onOpen sends it and the pong handler compares it with what comes
   * back.
   */
  private String  request = null;
  /**
   * createClient replaces this on each exchange, and release shuts it down afterwards.
   */
  private ClientManager client = null;
  
  /**
   * This method is a common operate method, it first validates request type is "PING" or "TEXT", 
   * then invoke corresponding private invoke method.
   *  
   * @param url - target websocket server address 
   * @param proxyURI - http proxy server address 
   * @param proxyUser - http proxy user name
   * @param proxyPwd - http proxy password 
   * @param rb - resource bundle 
   * @param reqType - request type, PING or TEXT 
   * @param payLoad - request payload
   * @param resPattern - expected response pattern 
   * @param connTimeOut - connection timeout 
   * @param resTimeOut - response timeout 
   * @return response String
   */
  public  String invokeClient(String url, String proxyURI, String proxyUser, String proxyPwd,
                                   ResourceBundle rb, String reqType, String payLoad, 
                                   String resPattern, int connTimeOut, int resTimeOut) 
                                   {
    String response = null;
    // Any reqType other than the bundle's PING value takes the text path.
    if ( reqType.equals(rb.getString("PING")) ) {
      response = sendReceivePingPong(url, proxyURI, proxyUser, proxyPwd, rb, connTimeOut, resTimeOut);
    } else {
      
      response = sendTextMessage(url, proxyURI, proxyUser, proxyPwd, rb, payLoad, resPattern, connTimeOut, resTimeOut);
    }
    return response;
  }
  
  private ClientManager createClient(String proxyURI, String proxyUser, String proxyPwd){
    // Uses the JDK-based Tyrus client container.
    client = ClientManager.createClient(JdkClientContainer.class.getName() ); 
    
    // A null or empty proxyURI leaves the client connecting directly.
    if (proxyURI != null && !proxyURI.equals("")) {
      client.getProperties().put("org.glassfish.tyrus.client.proxy", proxyURI);
    }
    
    if( (proxyURI != null && !proxyURI.equals("")) && 
        (proxyUser != null && proxyPwd != null && !proxyUser.equals("") && !proxyPwd.equals(""))  &&
        (proxyUser != null && proxyPwd != null && !proxyUser.equals("") && !proxyPwd.equals(""))) {
      
      HashMap<String, String> headers = new HashMap<String, String>();
      
      // The header value is "Basic " plus the Base64Coder encoding of "user:password", using the
      // platform default charset; for user "u" and password "p" the encoded text is "u:p".
      headers.put("Proxy-Authorization", "Basic " + Base64Coder.encode((proxyUser + ":" + proxyPwd).getBytes(Charset.defaultCharset())));
      client.getProperties().put("org.glassfish.tyrus.client.proxy.headers", headers);
    }
    return client;
  }

  /**
   * An IOException while closing is printed and does not stop the client shutdown that follows.
   * The isOpen check skips a session that the pong handler has already closed.
   */
  private void release(Session wsSession) {
    try {
      if (wsSession != null && wsSession.isOpen()) {
        wsSession.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (client != null) {
      client.shutdown();
    }
  }

  private String sendReceivePingPong(final String url, final String proxyURI, final String proxyUser, final String proxyPwd, 
                                   final ResourceBundle rb, int connTimeOut, int resTimeOut) {
    
    // The ping payload comes from the bundle; only a pong that carries the same bytes counts as
    // success.
    request = rb.getString("PING_MESSAGE");
    Session wsSession = null;

    try {

      // A count of one, so the first matching pong releases the waiting thread.
      final CountDownLatch messageLatch = new CountDownLatch(1);

      final ClientEndpointConfig cec = ClientEndpointConfig.Builder.create().build();
      
      client = createClient(proxyURI, proxyUser, proxyPwd); 
      
      wsSession = client.connectToServer(new Endpoint() {
          @Override
          public void onOpen(final Session session, EndpointConfig endpointConfig) {
              try {
                  session.addMessageHandler(new MessageHandler.Whole<PongMessage>() {
                    
                      @Override
                      public void onMessage(PongMessage message) {
                        try{
                          // ByteBuffer.equals compares the remaining bytes. A pong with any other
                          // payload is ignored, and the wait then runs until the timeout.
                          if(message.getApplicationData().equals(ByteBuffer.wrap (request.getBytes(Charset.defaultCharset())))) {
                            messageLatch.countDown();
                            session.close();
                          }  
                        }catch(IOException e){
                          error = true;
                          errorMsg = e.getMessage();
                        }
                      }
                  });
                  session.getBasicRemote().sendPing(ByteBuffer.wrap (request.getBytes(Charset.defaultCharset())));
              } catch (IOException e) {
                error = true;
                errorMsg = e.getMessage();
              }
          }
      }, cec, new URI(url));

      // The wait ends at the response timeout even without a pong; a timeout is recorded as an error.
      if (!messageLatch.await(resTimeOut, TimeUnit.SECONDS) && !error) {
        // Because of the !error check, a failure recorded by the send in onOpen keeps its own
        // message and is not overwritten by the timeout text.
        error = true;
        errorMsg = "No pong received within " + resTimeOut + " seconds";
      }
      
    } catch (URISyntaxException e) {
      error = true;
      errorMsg = e.getLocalizedMessage();
    } catch (IOException e){
      error = true;
      errorMsg = e.getLocalizedMessage();
    } catch (DeploymentException e) {
      error = true;
      errorMsg = e.getLocalizedMessage();
    } catch (Exception e) {
      // This also catches the InterruptedException that await can throw.
      error = true;
      errorMsg = e.getLocalizedMessage();
    } finally {
      // Runs on success and on every failure, so the session and client are released before the
      // result is built.
      release(wsSession);
    }
    
    // A connection or handshake failure returns its mapped message; any other error returns the raw
    // error message.
    if (error) {
      if (errorMsg.contains(rb.getString("TEST_CONNECTION"))) {
        // An errorMsg containing the bundle's TEST_CONNECTION text is reported with the generic
        // connection-failure message instead of the raw text.
        response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + rb.getString("TEST_CONN_FAIL_MSG");
      } else if (errorMsg.contains(rb.getString("HANDSHAKE"))) {
        response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + rb.getString("TEST_HANDSHAKE_FAIL_MSG");
      } else {
        response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + errorMsg;
      }
    } else {
      response = rb.getString("TEST_PASS");
    }
    return response;
  }
  
  private  String sendTextMessage(final String url, final String proxyURI, final String proxyUser, final String proxyPwd,
                                          final ResourceBundle rb, final String payLoad, final String resPattern, int connTimeOut, int resTimeOut) {
    
    // The caller's payload is sent as a single text frame.
    request = payLoad;
    Session wsSession = null;
    
    try {
      final CountDownLatch messageLatch = new CountDownLatch(1);
      
      final ClientEndpointConfig cec = ClientEndpointConfig.Builder.create().build();
      
      client = createClient(proxyURI, proxyUser, proxyPwd); 
      
      wsSession = client.connectToServer(new Endpoint() {
          @Override
          public void onOpen(final Session session, EndpointConfig endpointConfig) {
              try {
                  session.addMessageHandler(new MessageHandler.Whole<String>() {
                    
                      @Override
                      public void onMessage(String message) {
                          // Every incoming message overwrites response, but only the first one
                          // releases the latch; a later message that arrives before release
                          // replaces the text that gets checked.
                          response = message;
                          messageLatch.countDown();
                      }
                  });
                  session.getBasicRemote().sendText(request);
              } catch (IOException e) {
                // A send failure here is printed and sets the error flag.
                e.printStackTrace();
                error = true;
                errorMsg = e.getMessage();
              }
          }
      }, cec, new URI(url));

      // If nothing arrives in time, an error is recorded.
      if (!messageLatch.await(resTimeOut, TimeUnit.SECONDS) && !error) {
        error = true;
        errorMsg = "No response received within " + resTimeOut + " seconds";
      }
      
    } catch (URISyntaxException e) {
      error = true;
      errorMsg = e.getMessage();
    } catch (IOException e){
      error = true;
      errorMsg = e.getMessage();
    } catch (DeploymentException e) {
      error = true;
      errorMsg = e.getMessage();
    } catch (Exception e) {
      error = true;
      errorMsg = e.getMessage();
    } finally {
      release(wsSession);
    } 
    
    if(!error) {
      if (resPattern != null && !resPattern.equals("")){
        // find() looks for the pattern anywhere in the reply; for example, pattern "ok" against
        // reply "status ok" passes without matching the whole text.
        Pattern p = Pattern.compile(resPattern);
        Matcher m = p.matcher(response);
        if (m.find()) {
          response = rb.getString("TEST_PASS");
        } else {
          String tmp = rb.getString("TEST_FAIL_MISMATCH_PATTERN");
          // The mismatch template gets the received text as {0} and the pattern as {1}.
          response = MessageFormat.format(tmp, new String[] { response, resPattern });
        }
      } else {
        // With no pattern, any reply passes, and the pass template shows the received text as {0}.
        String tmp = rb.getString("TEST_TEXT_PASS");
        response = MessageFormat.format(tmp, new String[] { response });
      }
    } else {
      // Uses the same substring mapping as the ping path, so connection and handshake failures
      // show fixed bundle messages.
      if (errorMsg.contains(rb.getString("TEST_CONNECTION"))) {
        response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + rb.getString("TEST_CONN_FAIL_MSG");
      } else if (errorMsg.contains(rb.getString("HANDSHAKE"))) {
        response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + rb.getString("TEST_HANDSHAKE_FAIL_MSG");
      } 
      else {
        // Any other error returns the raw error message after the newline and the ERROR prefix.
        response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + errorMsg;
      }
    }
    return response;
  }
}
