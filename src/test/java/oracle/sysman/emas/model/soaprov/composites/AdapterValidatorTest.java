/*
 * Drives AdapterValidator.main inside this JVM, with System.in and System.out swapped, against a
 * JMX connector server on a free local port whose MBean server is empty. The first test names the
 * adapters in the argument itself. The second builds a jar holding a .jca file and lets the
 * validator read the adapter name out of it. In both tests the report is read back from the
 * captured output as UTF-8.
 */
package oracle.sysman.emas.model.soaprov.composites;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.management.MBeanServerFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs the adapter check as {@code bin/run} does, against a JMX server on this machine
 * that holds no connector pools, so every named adapter is reported missing.
 */
public class AdapterValidatorTest {

    @Test
    public void reportsAdaptersMissingOnTheServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        JMXServiceURL url = new JMXServiceURL(
            "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi");
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(
            url, null, MBeanServerFactory.newMBeanServer());
        server.start();
        // The original streams are kept here and put back in finally, so a failing run does not
        // leave the swapped streams in place for later tests.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            // Standard input gets a single line of credentials before main runs, because main
            // reads them from there.
            System.setIn(new ByteArrayInputStream("weblogic#secret\n".getBytes("UTF-8")));
            // The stream uses autoflush and UTF-8 so that buf holds everything printed and decodes
            // back with the same charset.
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            // Entries are separated by commas. In the first entry, the adapters after "=" are
            // split on "#" and reported under the name /lib/orders, joined by a comma. The entry
            // "swlib:/lib/none" names no adapters and gets no Name element.
            AdapterValidator.main(new String[] {
                url.toString(), "swlib:/lib/orders=eis/DB/Orders#eis/FileAdapter,swlib:/lib/none" });
        } finally {
            System.setIn(in);
            System.setOut(out);
            server.stop();
            UnicastRemoteObject.unexportObject(registry, true);
        }
        String report = buf.toString("UTF-8");
        Assert.assertTrue(report.contains("<Name>\n/lib/orders\n</Name>\n<MissingAdapters>\n"
            + "eis/DB/Orders,eis/FileAdapter\n</MissingAdapters>"), report);
        Assert.assertFalse(report.contains("<Name>\n/lib/none"), report);
        Assert.assertFalse(report.contains("<Error>"), report);
        // The report is still closed with its Composites element even though adapters are missing.
        Assert.assertTrue(report.trim().endsWith("</Composites>"), report);
    }

    @Test
    public void readsAJcaNameThatStraddlesAReadChunk() throws Exception {
        // the two bytes of the last letter fall on both sides of the 1024-byte read boundary
        String start = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><adapter-config><!--";
        String end = "--><connection-factory location=\"eis/DB/Caf";
        // The start, the filler and the end together make exactly 1023 ASCII bytes. That puts the
        // two UTF-8 bytes of é at zero-based offsets 1023 and 1024, the first in the first
        // 1024-byte chunk and the second in the next chunk.
        String jca = start + "x".repeat(1023 - start.length() - end.length()) + end
            + "\u00e9\"/></adapter-config>";
        File jar = File.createTempFile("sca_Orders", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The .jca entry sits under adapters/ inside the jar, and the "abs:" argument below
            // hands the validator the jar's file path.
            out.putNextEntry(new JarEntry("adapters/Orders_db.jca"));
            out.write(jca.getBytes("UTF-8"));
        }
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        JMXServiceURL url = new JMXServiceURL(
            "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi");
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(
            url, null, MBeanServerFactory.newMBeanServer());
        server.start();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("weblogic#secret\n".getBytes("UTF-8")));
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            AdapterValidator.main(new String[] { url.toString(), "abs:" + jar.getPath() });
        } finally {
            System.setIn(in);
            System.setOut(out);
            server.stop();
            UnicastRemoteObject.unexportObject(registry, true);
        }
        String report = buf.toString("UTF-8");
        // The é must come out whole. Decoding each chunk on its own would turn the two split bytes
        // into replacement characters.
        Assert.assertTrue(report.contains("<MissingAdapters>\neis/DB/Caf\u00e9\n</MissingAdapters>"), report);
    }
}
