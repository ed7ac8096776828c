/*
 * Describes one file by its name, together with its parsed contents as a list of Container trees.
 * It is the element type of the list in CCSFilesList.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class CCSSingleFileDetails
{
  private String                 fileName = null;
  private List<Container>        contents = null;

  public CCSSingleFileDetails()
  {
  }
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  /**
   * Because of this annotation, JAXB writes the file name as an XML attribute of the element, not
   * as a child element.
   */
  public @XmlAttribute String getFileName()
  {
    return fileName;
  }
  public void setContents(List<Container> contents)
  {
    this.contents = contents;
  }
  public List<Container> getContents()
  {
    return contents;
  }

}
