/*
 * Checks GenericJaxbParser.getRootElement, which takes a package name and a file path. A small XML
 * file unmarshals into the nested Step class of this test's package, and a path that does not
 * exist yields null instead of an exception.
 */
package oracle.sysman.core.agentpush.ui.deployfwk;

import java.io.File;
import java.nio.file.Files;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.testng.Assert;
import org.testng.annotations.Test;

public class GenericJaxbParserTest {

    @XmlRootElement(name = "step")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Step {
        /**
         * FIELD access binds the package-private name field directly, so Step needs no getters or
         * setters.
         */
        @XmlElement
        String name;
    }

    @Test
    public void parsesAFileIntoTheSchemaPackagesObjects() throws Exception {
        File xml = File.createTempFile("step", ".xml");
        xml.deleteOnExit();
        Files.write(xml.toPath(), "<step><name>install</name></step>".getBytes("UTF-8"));
        Object root = new GenericJaxbParser().getRootElement(getClass().getPackage().getName(), xml.getPath());
        Assert.assertTrue(root instanceof Step);
        Assert.assertEquals(((Step) root).name, "install");
    }

    @Test
    public void aMissingFileGivesNull() {
        // A nonexistent path must give null rather than throw.
        Assert.assertNull(new GenericJaxbParser().getRootElement(getClass().getPackage().getName(), "/nonexistent/step.xml"));
    }
}
