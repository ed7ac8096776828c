package oracle.sysman.db.dbreplay.pojo.utility;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * The replay's XML helper, which reads back the XML documents that the replay keeps as text.
 */
public class XMLUtilTest {

  /** The text is already characters: a prolog that names another encoding does not change it. */
  @Test
  public void stringWithDeclaredEncodingKeepsItsText() throws Exception {
    String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><filter>M\u00fcller</filter>";
    assertEquals(XMLUtil.convertStringToDOM(xml).getTextContent(), "M\u00fcller");
  }
}
