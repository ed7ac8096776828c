/*
 * Parses a metadata XML string into a list of Patch objects once, at construction, by encoding the
 * string to bytes and handing them to the ARUManager's search-result parser. Later product queries
 * read only that stored list.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManager;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetadataParser
{
  private List<Patch> patchList = null;
  private static final Logger LOGGER = Logger.getLogger(MetadataParser.class);
  
  public MetadataParser(String metaXMLString)
    throws IOException
  {
    try
    {
      ARUManager aruManager = ARUManagerFactory.instance().createARUManager();
      InputStream inputStreamOfMetadataXML = convertStringToInputStream(metaXMLString);
      
      this.patchList = aruManager.parsePatchSearchResultXML(inputStreamOfMetadataXML);
    }
    catch (ARUException exp)
    {
      // The ARU failure is logged with its stack trace, then rethrown as an IOException that
      // carries only the external message.
      LOGGER.severe(exp.getExternalMessage(), exp);
      throw new IOException(exp.getExternalMessage());
    }
  }
  
  public List<String> getProductList()
  {
    List<String> productList = new ArrayList();
    // A null list gives an empty result; otherwise there is one product ID per patch, in list
    // order, with duplicates kept.
    if (this.patchList != null) {
      for (Patch patch : this.patchList) {
        productList.add(patch.getProductID());
      }
    }
    return productList;
  }
  
  private InputStream convertStringToInputStream(String metadataXMLString)
  {
    // Encode in the charset named by the XML declaration (UTF-8 if none), so the parser decodes
    // the bytes the same way on every host.
    InputStream inputStream = new ByteArrayInputStream(metadataXMLString.getBytes(declaredCharset(metadataXMLString)));
    return inputStream;
  }
  
  private static Charset declaredCharset(String xml)
  {
    // Matches an optional byte-order mark and whitespace at the very start, then an XML
    // declaration; [^>]*? keeps the search inside that declaration. The name pattern admits only
    // characters legal in charset names, so isSupported cannot fail on an illegal name. For
    // example, encoding="ISO-8859-1" selects ISO-8859-1, while an unsupported name or a missing
    // declaration falls back to UTF-8.
    Matcher m = Pattern.compile("^\\uFEFF?\\s*<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z0-9][A-Za-z0-9._:+-]*)[\"']").matcher(xml);
    if (m.find() && Charset.isSupported(m.group(1))) {
      return Charset.forName(m.group(1));
    }
    return Charset.forName("UTF-8");
  }
}
