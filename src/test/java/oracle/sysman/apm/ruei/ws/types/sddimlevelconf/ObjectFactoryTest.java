package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import static org.testng.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBIntrospector;

import org.testng.annotations.Test;

public class ObjectFactoryTest
{
  /**
   * A getSearchDimlevelsInfo request read through a JAXB context built on this package: the
   * registry makes the wrapper known, so the request comes back with its guid.
   */
  @Test
  public void packageContextReadsSearchDimlevelsRequest() throws Exception
  {
    Object request = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName()).createUnmarshaller()
      .unmarshal(new StringReader("<m:getSearchDimlevelsInfo xmlns:m=\"http://model.apm.sysman.oracle/\">"
                                  + "<emGuid>G1</emGuid></m:getSearchDimlevelsInfo>"));
    assertEquals(((GetSearchDimlevelsInfo) JAXBIntrospector.getValue(request)).getEmGuid(), "G1");
  }
}
