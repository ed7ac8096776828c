package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Subclasses pick the schema path; the schema text is cached statically per path and shared by all
 * instances.
 */
public abstract class JaxbResolver implements EntityResolver {
  private static final Logger s_log = Logger.getLogger(JaxbResolver.class);
  private static ConcurrentHashMap<String,String> s_schema = new ConcurrentHashMap<String,String>();
  private static ConcurrentHashMap<String,Boolean> s_error = new ConcurrentHashMap<String,Boolean>();

    /**
   * Given an <code>xsd</code>, a resource stream will be created and 
   * read into memory as a UTF-8 string using lenient character decoding.
   *
   * @param xsd the xsd corresponding to the file to load
   */
  protected static void readAndCleanSchema(String xsd) {
    try (InputStream input = JaxbResolver.class.getResourceAsStream(xsd)) {
      CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
      // Ignoring bad bytes keeps the load from failing on stray encodings, but drops those
      // characters from the schema text.
      decoder.onMalformedInput(CodingErrorAction.IGNORE);
      decoder.onUnmappableCharacter(CodingErrorAction.IGNORE);
      BufferedReader reader = new BufferedReader(new InputStreamReader(input, decoder));
      String line = null;
      StringBuilder schema = new StringBuilder();
      while ((line = reader.readLine()) != null) {
          // Line breaks are kept when lines are joined, so tokens on adjacent lines stay separate.
          schema.append(line).append('\n');
      }
      s_schema.put(xsd,schema.toString());
      s_error.put(xsd, false);
    }
    catch(Exception e){
      // The stream is closed when the read ends. A missing resource gives a null stream and lands here, marking
      // the path as errored.
      s_log.warning("Unable to read " + xsd + ", parser will use the default behaviour for this schema.", e);
      s_error.put(xsd, true);
    }
  }

  /**
   * Resolves any entity to the cached schema of {@link #getXSDPath()}, or to
   * null when that schema could not be read.
   *
   * @param publicId Public identifier of the resolver
   * @param systemId System identifier of the resolver
   */
  @Override
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
      String xsd = getXSDPath();
      // Null tells the parser to fall back to its default resolution. The schema must have been
      // loaded beforehand, because hasError on an unloaded path unboxes null and throws.
      return (!hasError(xsd)) ? new InputSource(new StringReader(getPAFSchema(xsd))) : null ;
  }

  public String getPAFSchema(String xsd){
    return s_schema.get(xsd);
  }

    public boolean hasError(String xsd){
      return s_error.get(xsd);
    }

  public abstract String getXSDPath();
}
