// Stand-in for the application server's WADL reader (oracle.webservices.mdds.jaxrs.jersey.MddsWadlParser):
// reads a WADL document (with basic authentication when the settings give a user) into Jersey's
// WADL model, and gives the schemas its grammars include by reference and inline.
package oracle.webservices.mdds.jaxrs.jersey;

import HTTPClient.NVPair;

import com.sun.research.ws.wadl.Application;
import com.sun.research.ws.wadl.Include;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.mdds.MddsException;

import org.w3c.dom.Element;

public class MddsWadlParser
{
  private final URI wadlUri;
  private final Application wadl;

  MddsWadlParser(String wadlUri, ConnectionConfig config) throws MddsException
  {
    try {
      this.wadlUri = URI.create(wadlUri);
      URLConnection conn = this.wadlUri.toURL().openConnection();
      if (config != null && config.getAuthorizationPrompter() != null) {
        NVPair user = config.getAuthorizationPrompter().getUsernamePassword(null, false);
        String pair = user.getName() + ":" + user.getValue();
        conn.setRequestProperty("Authorization",
                                "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
      }
      try (InputStream in = conn.getInputStream()) {
        this.wadl = (Application) JAXBContext.newInstance(Application.class).createUnmarshaller().unmarshal(in);
      }
    } catch (Exception e) {
      throw new MddsException("Could not read the WADL document " + wadlUri, e);
    }
  }

  public Application getWadl()
  {
    return wadl;
  }

  public List<String> getSchemaUrlsFromWadl()
  {
    List<String> urls = new ArrayList<String>();
    if (wadl.getGrammars() != null) {
      for (Include include : wadl.getGrammars().getInclude()) {
        urls.add(wadlUri.resolve(include.getHref()).toString());
      }
    }
    return urls;
  }

  public List<byte[]> getInlinedSchemasFromWadl() throws MddsException
  {
    List<byte[]> schemas = new ArrayList<byte[]>();
    if (wadl.getGrammars() == null) {
      return schemas;
    }
    try {
      for (Object any : wadl.getGrammars().getAny()) {
        if (any instanceof Element) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          TransformerFactory.newInstance().newTransformer().transform(new DOMSource((Element) any), new StreamResult(out));
          schemas.add(out.toByteArray());
        }
      }
    } catch (Exception e) {
      throw new MddsException("Could not read the inline schemas", e);
    }
    return schemas;
  }
}
