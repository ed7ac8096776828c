/*
 * Builds a small jar with package metadata in its manifest, signs it with a freshly generated key,
 * and checks verification against two keystores: one holding the signer's certificate and one
 * holding only an unrelated key. All files live in one temporary directory created once per class,
 * and the JDK's keytool and jarsigner do the key and signing work.
 */
package oracle.sysman.ccr.ocmSDK.component;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** A signed component package is accepted when its signer is trusted, and refused otherwise. */
public class SignedComponentTest
{
  private File m_dir;
  private File m_jar;

  @BeforeClass
  public void signedPackage() throws Exception
  {
    m_dir = Files.createTempDirectory("component").toFile();
    m_jar = new File(m_dir, "demo.jar");
    // The package metadata goes into the main attributes of the manifest the jar is created with,
    // so jarsigner signs it along with the entry.
    Manifest mf = new Manifest();
    Attributes a = mf.getMainAttributes();
    a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
    a.putValue("package-metadata-version", "1.0");
    a.putValue("package-name", "demo");
    a.putValue("package-version", "10.3.8.0.0");
    a.putValue("package-header", "Demo package");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(m_jar), mf))
    {
      // One entry gives jarsigner content to sign; leaving the try block closes the stream and
      // completes the jar before signing starts.
      out.putNextEntry(new JarEntry("demo/Data.txt"));
      out.write("data".getBytes());
    }
    // No store type is given, so this store uses keytool's default; jarsigner and the export below
    // read the same file with the same password.
    tool("keytool", "-genkeypair", "-alias", "signer", "-keyalg", "RSA", "-dname", "CN=signer",
         "-keystore", path("signer.p12"), "-storepass", "pass12", "-keypass", "pass12");
    tool("jarsigner", "-keystore", path("signer.p12"), "-storepass", "pass12", m_jar.getPath(), "signer");
    // Exporting the signer's certificate and importing it as a trusted entry yields the JKS store
    // the accepted case verifies against.
    tool("keytool", "-exportcert", "-alias", "signer", "-keystore", path("signer.p12"),
         "-storepass", "pass12", "-file", path("signer.cer"));
    tool("keytool", "-importcert", "-noprompt", "-alias", "trusted", "-file", path("signer.cer"),
         "-storetype", "JKS", "-keystore", path("trusted.jks"), "-storepass", "pass12");
    // A different key in its own JKS store: its certificate is not the signer's, so verification
    // against this store must fail.
    tool("keytool", "-genkeypair", "-alias", "other", "-keyalg", "RSA", "-dname", "CN=other",
         "-storetype", "JKS", "-keystore", path("other.jks"), "-storepass", "pass12", "-keypass", "pass12");
  }

  @Test
  public void trustedSignerIsAccepted() throws Exception
  {
    SignedComponent.verify(m_jar.getPath(), new File(path("trusted.jks")));
  }

  @Test
  public void unknownSignerIsRefused() throws Exception
  {
    try
    {
      SignedComponent.verify(m_jar.getPath(), new File(path("other.jks")));
      fail("a package signed by an unknown certificate was accepted");
    }
    catch (ComponentVerificationException e)
    {
      // The refusal is wrapped: the component exception's cause carries the message about the
      // unknown certificate.
      assertTrue(e.getCause().getMessage().contains("unknown certificate"), e.getMessage());
    }
  }

  private String path(String name)
  {
    return new File(m_dir, name).getPath();
  }

  private static void tool(String name, String... args) throws Exception
  {
    // The tool path comes from java.home so the running JDK's tools are used, and the arguments
    // follow it unchanged.
    String[] cmd = new String[args.length + 1];
    cmd[0] = new File(System.getProperty("java.home"), "bin/" + name).getPath();
    System.arraycopy(args, 0, cmd, 1, args.length);
    // Output is merged and discarded, so only the exit status counts; a nonzero status fails setup
    // with the tool's name.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    assertEquals(p.waitFor(), 0, name + " failed");
  }
}
