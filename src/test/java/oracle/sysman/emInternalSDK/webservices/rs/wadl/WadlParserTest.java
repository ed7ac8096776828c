/*
 * Checks that the WADL parser reads resources, their template and query parameters, their methods,
 * and the schema elements of the representations. The first test serves a document from a local
 * HTTP server that demands basic authentication for the WADL. The second test reads files from a
 * temporary directory and checks methods taken from a resource type and an element of simple type.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.MethodRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.ResourceMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlDocument;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WebResource;

import org.testng.annotations.Test;

/**
 * Reads a WADL document and the schema it includes from a server on this machine that asks for
 * basic authentication.
 */
public class WadlParserTest
{
  /**
   * itemType is a complex type, so item has a structure that the parser can turn into a prototype.
   */
  private static final String SCHEMA =
    "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:shop' xmlns:s='urn:shop'>"
    + "<xs:complexType name='itemType'><xs:sequence><xs:element name='name' type='xs:string'/></xs:sequence></xs:complexType>"
    + "<xs:element name='item' type='s:itemType'/>"
    + "</xs:schema>";

  /**
   * The include href is relative, so the schema is fetched from the same /shop/ path as the WADL.
   */
  private static final String WADL =
    "<application xmlns='http://wadl.dev.java.net/2009/02' xmlns:s='urn:shop'>"
    + "<grammars><include href='shop.xsd'/></grammars>"
    + "<resources base='http://127.0.0.1/shop/'>"
    + "<resource path='items/{id}'>"
    + "<param name='id' style='template' type='xs:string' xmlns:xs='http://www.w3.org/2001/XMLSchema'/>"
    + "<method name='GET' id='getItem'><request><param name='fields' style='query'/></request>"
    + "<response><representation mediaType='application/xml' element='s:item'/></response></method>"
    + "<method name='PUT' id='putItem'><request><representation mediaType='application/xml' element='s:item'/></request></method>"
    + "</resource></resources></application>";

  @Test
  public void readsResourcesMethodsAndTheirSchemaElements() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    String basic = "Basic " + Base64.getEncoder().encodeToString("u:p".getBytes(StandardCharsets.UTF_8));
    server.createContext("/shop/", exchange -> {
      // Only the WADL itself needs credentials; the included schema is served without them.
      boolean wadl = exchange.getRequestURI().getPath().endsWith("application.wadl");
      boolean allowed = !wadl || basic.equals(exchange.getRequestHeaders().getFirst("Authorization"));
      byte[] body = (allowed ? (wadl ? WADL : SCHEMA) : "").getBytes(StandardCharsets.UTF_8);
      // An empty body is sent with length -1, meaning no body at all.
      exchange.sendResponseHeaders(allowed ? 200 : 401, body.length == 0 ? -1 : body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/shop/application.wadl";
      // User and password go to the factory, which must send them as basic authentication when
      // fetching the WADL.
      WadlDocument doc = WadlParserFactory.newInstance(uri, "u", "p").parse();

      // The base comes from the resources element of the document, not from the address the WADL
      // was fetched from.
      assertEquals(doc.getResourcesBaseURI(), "http://127.0.0.1/shop/");
      // The document has one resource, so the first value is items/{id}.
      WebResource items = doc.getResources().values().iterator().next();
      assertEquals(items.getPath(), "items/{id}");
      assertTrue(items.getTemplateParameters().containsKey("id"));
      assertEquals(items.getMethods().size(), 2);
      // Methods keep document order: GET first, then PUT.
      ResourceMethod get = items.getMethods().get(0);
      assertEquals(get.getName(), MethodType.GET);
      // The fields parameter is declared in GET's request with style query.
      assertTrue(get.getRequests().get(0).getQueryParameters().containsKey("fields"));
      MethodRequest put = items.getMethods().get(1).getRequests().get(0);
      // The prefix s resolves through the xmlns declaration on application to urn:shop.
      assertEquals(put.getElementQName(), new QName("urn:shop", "item"));
      // A prototype is built for item from its complex type.
      assertNotNull(put.getElementPrototype());
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void resourceTypeMethodsAreAddedOnceAndSimpleTypedElementsParse() throws Exception
  {
    // Files make the relative include of notes.xsd resolve beside the WADL without a server.
    Path dir = Files.createTempDirectory("wadl");
    Files.write(dir.resolve("notes.xsd"), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:shop'>"
        + "<xs:element name='note' type='xs:string'/></xs:schema>").getBytes(StandardCharsets.UTF_8));
    Path wadl = dir.resolve("application.wadl");
    // The resource lists PUT itself and takes GET from the resource type referenced as #readable.
    Files.write(wadl, ("<application xmlns='http://wadl.dev.java.net/2009/02' xmlns:s='urn:shop'>"
        + "<grammars><include href='notes.xsd'/></grammars>"
        + "<resources base='http://127.0.0.1/shop/'><resource path='notes' type='#readable'>"
        + "<method name='PUT' id='putNote'><request><representation mediaType='application/xml' element='s:note'/></request></method>"
        + "</resource></resources>"
        + "<resource_type id='readable'><method name='GET' id='getNote'/></resource_type>"
        + "</application>").getBytes(StandardCharsets.UTF_8));

    // No credentials here; the document is read as a file: URI.
    WadlDocument doc = WadlParserFactory.newInstance(wadl.toUri().toString()).parse();

    List<ResourceMethod> methods = doc.getResources().get("notes").getMethods();
    // Two methods: GET once from the resource type and PUT from the resource, with no duplicate.
    assertEquals(methods.size(), 2);
    // The method taken from the resource type comes first, then the resource's own.
    assertEquals(methods.get(0).getName(), MethodType.GET);
    MethodRequest put = methods.get(1).getRequests().get(0);
    assertEquals(put.getElementQName(), new QName("urn:shop", "note"));
    // note is declared with the built-in xs:string, so no element type of the schema is marked as
    // defined.
    assertFalse(put.isElementTypeDefined());
  }
}
