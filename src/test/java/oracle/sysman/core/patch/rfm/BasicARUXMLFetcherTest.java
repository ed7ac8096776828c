/*
 * Subclasses BasicARUXMLFetcher anonymously with an offline fetcher that serves a fixed XML text
 * from memory and has no catalog. It checks the two parsings that subclasses inherit: the DOM
 * parse records on the root element the size of what was read, and the SAX parse skips text made
 * only of whitespace.
 */
package oracle.sysman.core.patch.rfm;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.xml.sax.helpers.DefaultHandler;
import org.testng.annotations.Test;

/**
 * The parsing that the online and offline ARU fetchers share: a DOM document whose root records
 * the size of what was read, and SAX events without whitespace-only text.
 */
public class BasicARUXMLFetcherTest
{
  /**
   * Plain ASCII, so its byte count equals its character count.
   */
  private static final String XML = "<results>\n  <patch id=\"1\">fix</patch>\n  <patch id=\"2\"/>\n</results>\n";

  private static BasicARUXMLFetcher fetcher()
  {
    return new BasicARUXMLFetcher()
    {
      public InputStream fetchAsInputStream(String path)
      {
        // ISO-8859-1 encodes ASCII as one byte per character, which lets SIZE be compared with
        // XML.length().
        return new ByteArrayInputStream(XML.getBytes(StandardCharsets.ISO_8859_1));
      }

      public InputStream fetchEMCatalogAsInputStream()
      {
        return null;
      }

      public String fetchAsText(String path)
      {
        return XML;
      }

      public boolean isOnline()
      {
        return false;
      }
    };
  }

  @Test
  public void recordsTheSizeReadOnTheDocumentsRoot() throws Exception
  {
    Document doc = fetcher().fetchAsDOMDocument("/search");
    // SIZE must equal the length of the text that was read.
    assertEquals(doc.getDocumentElement().getAttribute("SIZE"), String.valueOf(XML.length()));
    assertEquals(doc.getElementsByTagName("patch").getLength(), 2);
  }

  @Test
  public void handsOnTextButNotWhitespace() throws Exception
  {
    final List<String> text = new ArrayList<String>();
    fetcher().fetchBySAX("/search", new DefaultHandler()
    {
      public void characters(char[] ch, int start, int length)
      {
        text.add(new String(ch, start, length));
      }
    });
    // The newlines and indentation between elements produce no events; only "fix" comes through.
    assertEquals(text, java.util.Collections.singletonList("fix"));
  }
}
