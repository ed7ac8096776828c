package oracle.sysman.csp.services.patch;

import static org.testng.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import org.testng.annotations.Test;

public class PatchObjTest
{
    /** A patch abstract with markup characters comes out as well-formed XML and reads back as given. */
    @Test
    public void toXMLKeepsTheAbstractWellFormed() throws Exception
    {
        PatchObj patch = new PatchObj("1", "12345", "p12345", "Merge of A & B for <ORA-600>");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(patch.toXML())));
        assertEquals(doc.getElementsByTagName("abstract").item(0).getTextContent(), "Merge of A & B for <ORA-600>");
    }
}
