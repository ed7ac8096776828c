package oracle.sysman.db.dbreplay.pojo.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import oracle.sysman.db.dbreplay.pojo.xml.usercalls.UserCallGraph;

/**
 * DbReplay user calls XML parser util class.
 */
public class DbReplayUserCallsParser
{
  private InputStream m_is = null;
  private File m_file = null;
  private UserCallGraph m_report = null;
  /**
   * JAXB context path: the package whose generated classes back UserCallGraph.
   */
  private final String instance="oracle.sysman.db.dbreplay.pojo.xml.usercalls";
  

  /**
   * Parse a user calls XML in the format of a input stream
   * @param is The input stream
   * @throws JAXBException 
   */
  public DbReplayUserCallsParser(InputStream is) throws JAXBException
  {
    m_is = is;
    // Parsing happens in the constructor, so a malformed document fails construction with
    // JAXBException.
    initData();    
  }

  /**
   * Parse a user calls XML in local disk
   * @param file 
   * @throws JAXBException 
   */
  public DbReplayUserCallsParser(File file) throws JAXBException
  {
    m_file = file;
    initData();    
  }

  /**
   * Parse a report.
   * @throws JAXBException
   */
  public void initData() throws JAXBException
  {
    JAXBContext jc = JAXBContext.newInstance(instance);

    // create an Unmarshaller
    Unmarshaller unmarshaller = jc.createUnmarshaller();

    // reader factory that does not resolve DTDs or external entities
    XMLInputFactory xif = XMLInputFactory.newFactory();
    // DTDs and external entities are switched off so the document cannot pull in outside content
    // while being read.
    xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

    // unmarshal a document into a tree of Java content
    // objects composed of classes from the oracle.sysman.db.dbreplay.pojo.xml.usercalls package.
    try
    {
      // The stream takes precedence over the file; the caller's stream is not closed here, while
      // the file stream is closed by try-with-resources.
      if(m_is != null)
      {
        m_report = (UserCallGraph) unmarshaller.unmarshal(xif.createXMLStreamReader(m_is));
      }
      else if (m_file != null)
      {
        try (InputStream fileStream = new FileInputStream(m_file))
        {
          m_report = (UserCallGraph) unmarshaller.unmarshal(xif.createXMLStreamReader(fileStream));
        }
      }
    }
    catch (XMLStreamException | IOException e)
    {
      // Stream and I/O failures are rethrown as JAXBException so callers handle a single exception
      // type.
      throw new JAXBException(e);
    }
  }
  
  public void setReport(UserCallGraph m_report)
  {
    this.m_report = m_report;
  }
  

  public UserCallGraph getReport()
  {
    return m_report;
  }
}
