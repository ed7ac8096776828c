/*
 * Unmarshals a minimal runtime data document through the DataJaxbAdapter singleton and checks that
 * its one scalar, x, becomes a variable of the resulting ConfigDataImpl.
 */
package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.ByteArrayInputStream;

import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertNotNull;

/** A procedure's runtime data document read through the adapter into its configuration data. */
public class DataJaxbAdapterTest
{
  @Test
  public void runtimeDataIsReadIntoItsVariables() throws Exception
  {
    // The root carries the runtime data namespace and a procedure attribute; its elements hold the
    // single scalar.
    String xml = "<r:runtimeData xmlns:r='http://www.oracle.com/paf/runtimeDataXML' procedure='P'>"
      + "<r:elements><r:scalar name='x' value='1'/></r:elements></r:runtimeData>";
    ConfigDataImpl data = DataJaxbAdapter.instance().unmarshallData(new ByteArrayInputStream(xml.getBytes("UTF-8")), null);
    assertNotNull(data.getVariable("x"));
  }
}
