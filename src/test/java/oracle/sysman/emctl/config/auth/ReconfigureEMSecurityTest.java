/*
 * Builds two temporary WebLogic domain homes, each with a config/config.xml whose realm holds the
 * given authentication providers followed by a role mapper. It then calls
 * copyOverWLSSecurityConfig from the old home to the new one and parses the new file
 * namespace-aware to inspect its providers. A credential encrypted with the old domain's
 * encryption service must decrypt with the new domain's service after the copy. Other tests check
 * that adjacent providers are all replaced, that a malformed old file leaves the new one
 * untouched, and that a plain program run exits 0.
 */
package oracle.sysman.emctl.config.auth;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;

/**
 * The upgrade's copy of the security realm's authentication providers from the old domain's
 * config.xml into the new one's; "bin/run oracle.sysman.emctl.config.auth.ReconfigureEMSecurity"
 * itself does nothing.
 */
public class ReconfigureEMSecurityTest
{
  /**
   * HEAD binds the sec, wls and xsi prefixes and opens the domain down to the realm. TAIL adds a
   * role mapper and closes the domain. Providers written between them therefore always come before
   * the role mapper, which the sibling walk in the first test depends on.
   */
  private static final String HEAD = "<domain xmlns=\"http://xmlns.oracle.com/weblogic/domain\""
    + " xmlns:sec=\"http://xmlns.oracle.com/weblogic/security\""
    + " xmlns:wls=\"http://xmlns.oracle.com/weblogic/security/wls\""
    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><security-configuration><realm>";
  private static final String TAIL = "<sec:role-mapper xsi:type=\"xacml:xacml-role-mapperType\"/>"
    + "</realm></security-configuration></domain>";

  /**
   * Creates home/config and writes HEAD, providers and TAIL as UTF-8 into config.xml, then returns
   * the home so callers can pass its path on.
   */
  private static File domain(File root, String name, String providers) throws Exception
  {
    File home = new File(root, name);
    new File(home, "config").mkdirs();
    Files.write(new File(home, "config/config.xml").toPath(),
                (HEAD + providers + TAIL).getBytes(StandardCharsets.UTF_8));
    return home;
  }

  /**
   * Wraps the encryption service that SerializedSystemIni gives for the domain path, so encrypt
   * and decryptBytes use that domain's key.
   */
  private static ClearOrEncryptedService service(File domainHome)
  {
    return new ClearOrEncryptedService(SerializedSystemIni.getEncryptionService(domainHome.getPath()));
  }

  @Test
  public void startsAsAProgram() throws Exception
  {
    assertEquals(ProgramRun.run(ReconfigureEMSecurity.class, Collections.<String, String>emptyMap()).exitCode, 0);
  }

  @Test
  public void copiesTheProvidersAndReencryptsTheirCredentials() throws Exception
  {
    File root = Files.createTempDirectory("realm").toFile();
    File oldHome = new File(root, "old");
    // The credential is encrypted against the old home's path before that home's config.xml is
    // written, and is later expected to decrypt only after conversion to the new domain's key.
    String encrypted = service(oldHome).encrypt("ldappw");
    domain(root, "old", "<sec:authentication-provider xsi:type=\"wls:ldap-authenticatorType\">"
           + "<sec:name>LDAPAuthenticator</sec:name><wls:connect-timeout>30</wls:connect-timeout>"
           + "<wls:credential-encrypted>" + encrypted + "</wls:credential-encrypted>"
           + "</sec:authentication-provider>");
    File newHome = domain(root, "new", "<sec:authentication-provider xsi:type=\"wls:default-authenticatorType\">"
                          + "<sec:name>DefaultAuthenticator</sec:name></sec:authentication-provider>");

    // Its caller names both domains, whose keys the credentials are re-encrypted with; the OMS
    // property that follows the copy needs the repository, which is not there.
    ReconfigureEMSecurity reconfigure = new ReconfigureEMSecurity();
    reconfigure.setOlddomainHome(oldHome.getPath());
    reconfigure.setNewdomainHome(newHome.getPath());
    // The call returns false, yet the checks below read the new config.xml, so the provider copy
    // must already be written to disk before the step that fails.
    assertFalse(reconfigure.copyOverWLSSecurityConfig(oldHome.getPath(), newHome.getPath()));

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new File(newHome, "config/config.xml"));
    // The lookup uses the namespace URI and not the "sec:" prefix, so it finds providers whatever
    // prefix the rewritten file uses.
    NodeList providers = doc.getElementsByTagNameNS("http://xmlns.oracle.com/weblogic/security", "authentication-provider");
    // Exactly one provider is left, so the new domain's DefaultAuthenticator was replaced rather
    // than kept beside the copy.
    assertEquals(providers.getLength(), 1);
    Element provider = (Element) providers.item(0);
    assertEquals(provider.getAttribute("xsi:type"), "wls:ldap-authenticatorType");
    assertEquals(provider.getElementsByTagName("sec:name").item(0).getTextContent(), "LDAPAuthenticator");
    // The old connect-timeout of 30 shows up as results-time-limit 30, and no connect-timeout
    // remains, so the copy carries that value under the other element name.
    assertEquals(provider.getElementsByTagName("wls:results-time-limit").item(0).getTextContent(), "30");
    assertEquals(provider.getElementsByTagName("wls:connect-timeout").getLength(), 0);
    String copied = provider.getElementsByTagName("wls:credential-encrypted").item(0).getTextContent();
    // The stored text differs from the old ciphertext yet decrypts to "ldappw" with the new home's
    // service, so the value was decrypted and re-encrypted rather than copied verbatim.
    assertNotEquals(copied, encrypted);
    assertEquals(new String(service(newHome).decryptBytes(copied.getBytes(StandardCharsets.UTF_8)),
                            StandardCharsets.UTF_8), "ldappw");
    // Whitespace text nodes may sit between elements, so the loop skips to the next element. It
    // relies on TAIL always placing a role mapper after the providers.
    Node next = provider.getNextSibling();
    while (!(next instanceof Element))
      next = next.getNextSibling();
    assertEquals(next.getLocalName(), "role-mapper");
  }

  @Test
  public void replacesEveryProviderOfTheNewConfigEvenWhenAdjacent() throws Exception
  {
    File root = Files.createTempDirectory("realm").toFile();
    // The new config has two providers next to each other, and both must be removed so that only
    // the one from the old domain remains.
    File oldHome = domain(root, "old", "<sec:authentication-provider xsi:type=\"wls:ldap-authenticatorType\">"
                          + "<sec:name>LDAPAuthenticator</sec:name></sec:authentication-provider>");
    File newHome = domain(root, "new", "<sec:authentication-provider xsi:type=\"wls:default-authenticatorType\">"
                          + "<sec:name>DefaultAuthenticator</sec:name></sec:authentication-provider>"
                          + "<sec:authentication-provider xsi:type=\"wls:default-identity-asserterType\">"
                          + "<sec:name>DefaultIdentityAsserter</sec:name></sec:authentication-provider>");

    // The return value is not checked here; only the resulting providers in the new file matter.
    new ReconfigureEMSecurity().copyOverWLSSecurityConfig(oldHome.getPath(), newHome.getPath());

    NodeList providers = providers(newHome);
    assertEquals(providers.getLength(), 1);
    assertEquals(((Element) providers.item(0)).getAttribute("xsi:type"), "wls:ldap-authenticatorType");
  }

  @Test
  public void aMalformedOldConfigLeavesTheNewProvidersInPlace() throws Exception
  {
    File root = Files.createTempDirectory("realm").toFile();
    // The old provider element is never closed, so the old config.xml is not well-formed XML.
    File oldHome = domain(root, "old", "<sec:authentication-provider xsi:type=\"wls:ldap-authenticatorType\">");
    File newHome = domain(root, "new", "<sec:authentication-provider xsi:type=\"wls:default-authenticatorType\">"
                          + "<sec:name>DefaultAuthenticator</sec:name></sec:authentication-provider>");

    // The copy fails with false, and the new file still holds its own default authenticator.
    assertFalse(new ReconfigureEMSecurity().copyOverWLSSecurityConfig(oldHome.getPath(), newHome.getPath()));

    NodeList providers = providers(newHome);
    assertEquals(providers.getLength(), 1);
    assertEquals(((Element) providers.item(0)).getAttribute("xsi:type"), "wls:default-authenticatorType");
  }

  /**
   * Parses a domain's config.xml namespace-aware and returns every sec-namespace
   * authentication-provider element in it.
   */
  private static NodeList providers(File domainHome) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new File(domainHome, "config/config.xml"));
    return doc.getElementsByTagNameNS("http://xmlns.oracle.com/weblogic/security", "authentication-provider");
  }
}
