package oracle.sysman.emx.mds;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.validation.Schema;

import oracle.sysman.emx.mds.parse.intg.Integration;

/**
 * Helpers of the plug-ins' custom UI (MPCUI) metadata.
 */
public class MpCuiUtil
{
  private static final MpCuiHomeManager s_homepageManager = new MpCuiHomeManager();

  /** The homepage registrations of the plug-ins. */
  public static MpCuiHomeManager getHomepageManager()
  {
    return s_homepageManager;
  }

  /**
   * Reads a plug-in's integration metadata; the stream is closed. With a schema the document is
   * validated against it first.
   *
   * @throws IOException when there is no stream to read
   * @throws JAXBException when the document is not integration metadata
   */
  public static Integration parseIntegrationStream(InputStream stream, Schema schema)
    throws IOException, JAXBException
  {
    if (stream == null)
      throw new IOException("No integration metadata");
    try
    {
      Unmarshaller unmarshaller = JAXBContext.newInstance(Integration.class).createUnmarshaller();
      unmarshaller.setSchema(schema);
      // no external entities or DTDs are read from the plug-in's document
      XMLInputFactory xif = XMLInputFactory.newFactory();
      xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      return (Integration) unmarshaller.unmarshal(xif.createXMLStreamReader(stream));
    }
    catch (XMLStreamException e)
    {
      throw new JAXBException(e);
    }
    finally
    {
      stream.close();
    }
  }
}
