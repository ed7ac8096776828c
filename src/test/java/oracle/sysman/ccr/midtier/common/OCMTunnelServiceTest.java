/*
 * Tests how the tunnel service unwraps a request and wraps its answer, using servlet objects built
 * as dynamic proxies. Class setup generates an RSA key pair with keytool in a temporary home,
 * writes a settings file that maps a key name to the keystore password and that password to the
 * key alias, and keeps the public key. A request then carries the session key encrypted with that
 * public key in one header, the key name in another, and a hex body encrypted with the session
 * key. The service must expose the decrypted parameters and body and write its answer encrypted
 * and hex-encoded to the response stream.
 */
package oracle.sysman.ccr.midtier.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import HTTPClient.NVPair;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.ccr.common.network.MessageEnvelopeHandler;
import oracle.sysman.ccr.common.network.OCMTunnelCommon;
import oracle.sysman.ccr.security.OCMCrypto;
import oracle.sysman.ccr.util.Utils;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * A request encrypted for the repeater's key goes through the tunnel: the session key is
 * opened with the private key from the keystore, the body and parameters are decrypted,
 * and the answer is encrypted with the session key.
 */
public class OCMTunnelServiceTest
{
  private PublicKey m_publicKey;

  @BeforeClass
  public void keystoreAndSettings() throws Exception
  {
    File home = Files.createTempDirectory("tunnel").toFile();
    File config = new File(home, "sysman/config");
    config.mkdirs();
    File ks = new File(config, "repeaterKS.vfy");
    // keytool comes from the running Java home and forwards its output through inheritIO; its exit
    // code must be zero before the keystore is used.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
        "-genkeypair", "-alias", "tunnelkey", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=test",
        "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "secret1", "-keypass", "secret1")
        .inheritIO().start();
    assertEquals(p.waitFor(), 0);
    try (FileWriter w = new FileWriter(new File(config, "ocmServices.properties")))
    {
      // Two lookups chain here: the key name from the request selects the keystore password, and
      // that password in turn names the key alias; the refusal test expects the first property's
      // naming pattern in its message.
      w.write("ccr.repeater.key.k1=secret1\noracle.sysman.ccr.key.alias.secret1=tunnelkey\n");
    }
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(ks))
    {
      store.load(in, "secret1".toCharArray());
    }
    m_publicKey = store.getCertificate("tunnelkey").getPublicKey();
    // The settings and keystore sit under sysman/config of this directory, which the service is
    // pointed at through this property.
    System.setProperty("oracle.home", home.getPath());
  }

  @Test
  public void encryptedRequestIsOpenedAndAnswerEncrypted() throws Exception
  {
    OCMCrypto session = new OCMCrypto();
    // A fresh symmetric key; its IV and key bytes are what the client keeps to decrypt the answer
    // later.
    session.generateSymmetricKey();
    byte[] ivAndKey = session.getIvAndKey();
    // The envelope bundles the body text, the parameters and the key name into one string, which
    // is then encrypted as a whole.
    String envelope = MessageEnvelopeHandler.writeEnvelope("hello repeater",
        new NVPair[] { new NVPair("p1", "v1") }, "k1");
    Map<String, String> headers = new HashMap<String, String>();
    // The header holds the key name, a colon, then 2, the same value passed to the symmetric
    // encrypt and decrypt calls below; all three agree.
    headers.put("X-ORCL-KEYNAME", "k1:2");
    // The session key travels encrypted with the public key and hex-encoded, so the service needs
    // the keystore's private key to open it.
    headers.put("X-ORCL-OCMSID", Utils.toHex(session.publicEncrypt(ivAndKey, m_publicKey)));
    String body = Utils.toHex(session.encrypt(envelope.getBytes(), 2));
    ByteArrayOutputStream sent = new ByteArrayOutputStream();

    // Construction does the unwrapping: parameters and body are already available from getRequest
    // when it returns.
    OCMTunnelService service = new OCMTunnelService(request(headers, body), response(sent));

    assertEquals(service.getRequest().getParameter("p1"), "v1");
    assertEquals(service.getRequest().getReader().readLine(), "hello repeater");
    PrintWriter w = service.getResponse().getWriter();
    w.print("answer");
    // Closing the writer pushes the answer through the service's encryption into the captured
    // bytes, which are read only after this.
    w.close();
    // The captured output is hex text of the encrypted answer; decrypting it with the same IV, key
    // and value 2 restores the plain text.
    byte[] answer = OCMTunnelCommon.decryptSymmetric(Utils.fromHex(sent.toString()), ivAndKey, 2);
    assertEquals(new String(answer), "answer");
  }

  @Test
  public void unknownKeyNameIsRefused() throws Exception
  {
    Map<String, String> headers = new HashMap<String, String>();
    // A key name with no matching ccr.repeater.key entry must fail during construction, and the
    // message names the missing property.
    headers.put("X-ORCL-KEYNAME", "nosuchkey");
    headers.put("X-ORCL-OCMSID", "00");
    try
    {
      new OCMTunnelService(request(headers, ""), response(new ByteArrayOutputStream()));
      fail("a key name without a key was accepted");
    }
    catch (ParserConfigurationException e)
    {
      assertTrue(e.getMessage().contains("ccr.repeater.key.nosuchkey"), e.getMessage());
    }
  }

  @Test
  public void consoleSelfTestAnswersBothRequests() throws Exception
  {
    // The class's self-test is run through ProgramRun with an empty map, and only its exit code
    // and captured output are checked.
    ProgramRun run = ProgramRun.run(OCMTunnelService.class, Collections.<String, String>emptyMap());

    assertEquals(run.exitCode, 0, run.output);
    assertTrue(run.output.contains("RECEIVED = {  This is my testing body  . \n next line is here}"), run.output);
    assertTrue(run.output.contains("RECEIVED = {<?xml"), run.output);
    assertTrue(run.output.contains("Param: X-ORCL-KEYNAME { test-key-name, }"), run.output);
    // split with limit -1 keeps trailing empty parts, so a length of 3 means the text occurs
    // exactly twice.
    assertEquals(run.output.split("Part1,Part2,last part", -1).length, 3, run.output);
    assertEquals(run.output.split("Test ended", -1).length, 3, run.output);
  }

  /**
   * Only getHeader and getReader answer, from the given map and body; every other request method
   * returns null.
   */
  private static HttpServletRequest request(final Map<String, String> headers, final String body)
  {
    return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
        new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
          if (method.getName().equals("getHeader"))
            return headers.get(args[0]);
          if (method.getName().equals("getReader"))
            return new BufferedReader(new StringReader(body));
          return null;
        });
  }

  private static HttpServletResponse response(final ByteArrayOutputStream sent)
  {
    // Each byte written is copied into the buffer; isReady answering true and an ignored listener
    // satisfy the abstract servlet stream without asynchronous writing.
    final ServletOutputStream out = new ServletOutputStream()
    {
      public void write(int b)
      {
        sent.write(b);
      }

      public boolean isReady()
      {
        return true;
      }

      public void setWriteListener(WriteListener listener)
      {
      }
    };
    // Only getOutputStream answers, with the capturing stream; every other response method returns
    // null.
    return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
        new Class[] { HttpServletResponse.class },
        (proxy, method, args) -> method.getName().equals("getOutputStream") ? out : null);
  }
}
