/*
 * Copies files packed inside the installer's jar onto disk. installResource streams one named
 * resource, found as a jar: URL on the system class path, into a file. installResources opens the
 * jar holding emCLI.jar and extracts each entry under a name prefix into a directory. Both use the
 * same copy loop and close their streams in finally blocks, ignoring close errors.
 */
package oracle.sysman.emCLI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class CLIInstallUtil
{
  public static void installResource(String resource, File dest) throws IOException {
    Enumeration enumer = ClassLoader.getSystemResources(resource);
    InputStream in = null;
    while (enumer.hasMoreElements()) {
      URL url = (URL)enumer.nextElement();
      // Only a match read from inside a jar is taken; one in a plain class path directory is
      // skipped, and no jar match leaves in null.
      if (url.getProtocol().equalsIgnoreCase("jar")) {
         in = url.openStream();
         break;
      }
    }
    if (in==null) {
      throw new IOException();
    }

    BufferedOutputStream out = null;
    BufferedInputStream bin = null;
    try {
      out = new BufferedOutputStream(new FileOutputStream(dest));
      bin = new BufferedInputStream(in);

      int bread = 0;
      byte[] b = new byte[0];
      // The first pass writes zero bytes from the empty array; each later pass writes the previous
      // read's chunk into a buffer of at least 65536 bytes, stopping when read returns -1.
      do {
        // write the chunk read last, then read the next one
        out.write(b, 0, bread);
        b = new byte[Math.max(bin.available(),65536)];

      } while ((bread = bin.read(b)) != -1);
      out.close();
    } finally {
      // finally when exception happen or fail to write to the file
      if (out != null) {
        try { out.close(); } catch (IOException ex) {}
      }
      if (bin != null) {
        try { bin.close(); } catch (IOException ex) {}
      } else {
        // If the buffered wrapper was never created, the raw jar stream is closed directly.
        try { in.close(); } catch (IOException ex) {}
      }
    }
  }

  public static void installResources(String resource, File dest) throws IOException {
    Enumeration enumer = ClassLoader.getSystemResources("emCLI.jar");
    URL url = null;
    while (enumer.hasMoreElements()) {
      url = (URL)enumer.nextElement();
      if (url.getProtocol().equalsIgnoreCase("jar")) {
         break;
      }
    }
    if (url==null) {
      throw new IOException();
    }
    String f = url.getFile();
    // For "jar:file:/opt/kit.jar!/emCLI.jar" getFile gives "file:/opt/kit.jar!/emCLI.jar"; cutting
    // at "!/" and parsing again leaves "/opt/kit.jar".
    int x = f.indexOf("!/");
    url = new URL(f.substring(0, x));

    f = url.getFile();

    JarFile jf = null;
    try {
      // URLDecoder turns '+' into a space, so a literal plus is escaped first to survive decoding.
      f = URLDecoder.decode(f.replace("+", "%2B"), "UTF-8");
      jf = new JarFile(f);
      enumer = jf.entries();
      while (enumer.hasMoreElements()) {
        ZipEntry ze = (ZipEntry) enumer.nextElement();
        if (ze.isDirectory()) {
          continue;
        }
        String name = ze.getName();
        if (!name.startsWith(resource)) {
          continue;
        }

        // The prefix is stripped: resource "lib/" with entry "lib/a.jar" writes dest/a.jar.
        File ext = new File(dest, name.substring(resource.length()));
        BufferedOutputStream out = null;
        BufferedInputStream bin = null;
        try {
          out = new BufferedOutputStream(new FileOutputStream(ext));
          bin = new BufferedInputStream(jf.getInputStream(ze));

          int bread = 0;
          byte[] b = new byte[0];
          do {
            // write the chunk read last, then read the next one
            out.write(b, 0, bread);
            b = new byte[Math.max(bin.available(),65536)];
          } while ((bread = bin.read(b)) != -1);
          out.close();
        } finally {
          // finally when exception happen or fail to write to the file
          if (out != null) {
            try { out.close(); } catch (IOException ex) {}
          }
          if (bin != null) {
            try { bin.close(); } catch (IOException ex) {}
          }
        }
      }
    } finally {
      // finally when exception happen or fail to write to the file
      if (jf != null) {
        try { jf.close(); } catch (IOException ex) {}
      }
    }

  }
}
