package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManager;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Parses patch search result XML once, in the constructor, and keeps the resulting patches for
 * later queries.
 */
public class MetadataParser
{
  private List<Patch> patchList = null;
  private static final Logger LOGGER = Logger.getLogger(MetadataParser.class);
  
  /**
   * An ARUException during parsing is logged and rethrown as IOException carrying only its
   * external message.
   */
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
      LOGGER.severe(exp.getExternalMessage(), exp);
      throw new IOException(exp.getExternalMessage());
    }
  }
  
  /**
   * Returns a new list with one product ID per parsed patch, in patch order; duplicates are kept,
   * and the list is empty if nothing was parsed.
   */
  public List<String> getProductList()
  {
    List<String> productList = new ArrayList();
    if (this.patchList != null) {
      for (Patch patch : this.patchList) {
        productList.add(patch.getProductID());
      }
    }
    return productList;
  }
  
  private InputStream convertStringToInputStream(String metadataXMLString)
  {
    // getBytes() uses the platform default charset, so non-ASCII XML can decode differently on
    // hosts with other defaults.
    InputStream inputStream = new ByteArrayInputStream(metadataXMLString.getBytes());
    return inputStream;
  }
}
