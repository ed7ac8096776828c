/*
 * Builds a provisioning archive descriptor through the JAXB object factory, writes it to XML in
 * memory and reads that XML back with the same context. It then checks that both modules return in
 * the order they were added, with their contents. The factory hands out the interface types, while
 * the read side expects the Impl classes, which is why the result is cast to ParImpl, XmlTypeImpl,
 * FileTypeImpl and SwlibTypeImpl.
 */
package oracle.sysman.emgc.provision.xml.jaxb.par;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** A provisioning archive's descriptor written and read back as the archive export and import do. */
public class ParBindingTest
{
  @Test
  public void descriptorRoundTripsWithItsXmlAndSwlibModules() throws Exception
  {
    // The context is built from the package name and this class's loader so that the package's
    // generated classes are found; one context serves both marshalling and unmarshalling.
    JAXBContext ctx = JAXBContext.newInstance("oracle.sysman.emgc.provision.xml.jaxb.par", getClass().getClassLoader());
    ObjectFactory f = new ObjectFactory();
    Par p = f.createPar();
    p.setDisplayName("archive");
    // The modules container has to be set before anything is added, since getModules() is
    // dereferenced below.
    p.setModules(f.createParTypeModulesType());
    ParType.ModulesType.XmlCode xml = f.createParTypeModulesTypeXmlCode();
    xml.setName("procedures");
    xml.setCategory("DP");
    FileType file = f.createFileType();
    file.setFilename("proc.xml");
    file.setDisplayName("Procedure");
    xml.getFile().add(file);
    // The list mixes module kinds and keeps insertion order, so the XML module is expected back at
    // index 0 and the swlib module at index 1.
    p.getModules().getSqlOrSwlibOrDlf().add(xml);
    ParType.ModulesType.Swlib swlib = f.createParTypeModulesTypeSwlib();
    swlib.setName("swlib");
    p.getModules().getSqlOrSwlibOrDlf().add(swlib);

    StringWriter out = new StringWriter();
    ctx.createMarshaller().marshal(p, out);
    // Reading back exactly the string just written means the assertions see only what survived the
    // round trip.
    ParImpl read = (ParImpl) ctx.createUnmarshaller().unmarshal(new StringReader(out.toString()));

    List modules = read.getModules().getSqlOrSwlibOrDlf();
    assertEquals(modules.size(), 2);
    assertTrue(modules.get(0) instanceof XmlTypeImpl);
    XmlTypeImpl readXml = (XmlTypeImpl) modules.get(0);
    assertEquals(readXml.getCategory(), "DP");
    assertEquals(((FileTypeImpl) readXml.getFile().get(0)).getFilename(), "proc.xml");
    assertEquals(((SwlibTypeImpl) modules.get(1)).getName(), "swlib");
  }
}
