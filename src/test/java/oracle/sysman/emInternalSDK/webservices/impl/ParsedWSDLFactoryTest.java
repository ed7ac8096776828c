/*
 * Checks that the SOAP test client reads a WSDL document, greeter.wsdl on the class path, into its
 * services, ports, operations and typed arguments. It also checks that the client builds a request
 * from set values and reads arguments back out of a request message. The QName constants and
 * wsdlURL are shared with ServiceDispatchImplTest, which publishes the same document.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.api.EnumerationArgType;
import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.api.SimpleArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

import org.testng.annotations.Test;

/** The test client reads a WSDL document into its services, ports, operations and arguments. */
public class ParsedWSDLFactoryTest
{
    /**
     * Service and port names as declared in greeter.wsdl; ServiceDispatchImplTest reuses them.
     */
    static final QName SERVICE = new QName("urn:greeter", "GreeterService");
    static final QName PORT = new QName("urn:greeter", "GreeterPort");

    static String wsdlURL()
    {
        // Resolved next to this class, so greeter.wsdl must sit in the same package directory of
        // the test resources.
        return ParsedWSDLFactoryTest.class.getResource("greeter.wsdl").toExternalForm();
    }

    @Test
    public void readsOperationsAndTheirArguments() throws Exception
    {
        ParsedWSDL wsdl = ParsedWSDLFactory.newInstance().getParsedWSDL(wsdlURL());
        // Comparing toString of the collection checks that there is exactly one service with this
        // name.
        assertEquals(wsdl.getServiceNames().toString(), "[" + SERVICE + "]");
        assertEquals(wsdl.getPortNamesForService(SERVICE).toString(), "[" + PORT + "]");

        OperationInfo greet = wsdl.getOperationInfo(SERVICE, PORT, new QName("urn:greeter", "greet"));
        assertTrue(greet.isSOAPPort());
        // greet is expected to be a document/literal wrapped operation, so its arguments are the
        // children of the wrapper element.
        assertTrue(greet.isDocLitWrapped());
        assertEquals(greet.getSoapAction(), "urn:greeter:greet");
        assertEquals(greet.getEndpointURL(), "http://localhost:8080/greeter");

        // Arguments are listed in document order: name first, then title.
        ArrayList<OperationArgument> args = greet.getOperationArguments();
        assertEquals(args.size(), 2);
        SimpleArgType name = (SimpleArgType) args.get(0).getArgumentType();
        assertEquals(args.get(0).getArgumentName(), "name");
        assertEquals(name.getType(), "string");
        assertTrue(name.isRequired());
        EnumerationArgType title = (EnumerationArgType) args.get(1).getArgumentType();
        assertEquals(args.get(1).getArgumentName(), "title");
        assertEquals(title.getNumEnumMembers(), 2);
        // getEnumMemberValue takes a zero-based index, so index 1 is the second of the two
        // members.
        assertEquals(title.getEnumMemberValue(1), "Ms");

        ArrayList<OperationArgument> response = greet.getResponseArguments();
        assertEquals(response.get(0).getArgumentName(), "greeting");
    }

    @Test
    public void requestHoldsTheArgumentsInTheWrapperAndIsReadBack() throws Exception
    {
        ParsedWSDL wsdl = ParsedWSDLFactory.newInstance().getParsedWSDL(wsdlURL());
        // get(0) is taken to be greet, since its first argument is given a name value here.
        OperationInfo greet = wsdl.getOperations(SERVICE, PORT).get(0);
        ArrayList<OperationArgument> args = greet.getOperationArguments();
        // The ampersand checks that a value with an XML special character survives into the
        // message body.
        args.get(0).getArgumentType().setValue("Ada & Co");
        greet.setArguments(args);
        String body = greet.getSOAPMessage().getSOAPBody().getFirstChild().getNamespaceURI() + " "
            + greet.getSOAPMessage().getSOAPBody().getTextContent();
        // The text content joins the two children with no separator: "Ada & Co" from the set name,
        // then "Mr", which is in the title although this test never sets it.
        assertEquals(body, "urn:greeter Ada & CoMr");

        // an argument read back from a request message
        OperationInfo again = wsdl.getOperations(SERVICE, PORT).get(0);
        // Parses a full SOAP envelope and fills the arguments of a greet operation from the
        // wrapper's children.
        ArrayList<OperationArgument> read = again.getParamsFromRequestMessage(
            "<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body>"
            + "<g:greet xmlns:g='urn:greeter'><g:name>Bob</g:name><g:title>Mr</g:title></g:greet></env:Body></env:Envelope>");
        assertEquals(read.get(0).getArgumentType().getValue(), "Bob");
        assertEquals(read.get(1).getArgumentType().getValue(), "Mr");

        // an optional argument that the request leaves out
        OperationInfo third = wsdl.getOperations(SERVICE, PORT).get(0);
        ArrayList<OperationArgument> partial = third.getParamsFromRequestMessage(
            "<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body>"
            + "<g:greet xmlns:g='urn:greeter'><g:name>Cy</g:name></g:greet></env:Body></env:Envelope>");
        assertEquals(partial.get(0).getArgumentType().getValue(), "Cy");
        // title is left out of the request, yet the list still holds both arguments.
        assertEquals(partial.size(), 2);
    }

    @Test
    public void complexArgumentHoldsItsAttributeAndTypedChildren() throws Exception
    {
        OperationInfo describe = ParsedWSDLFactory.newInstance().getParsedWSDL(wsdlURL())
            .getOperationInfo(SERVICE, PORT, new QName("urn:greeter", "describe"));
        // The describe operation's single argument is a complex type named Person.
        ComplexArgType person = (ComplexArgType) describe.getOperationArguments().get(0).getArgumentType();
        assertEquals(person.getType(), "Person");
        assertEquals(person.getAttributeName(0), "id");
        assertEquals(person.getChildName(0), "title");
        // A child can be an enumeration, as title is here.
        assertTrue(person.getChildType(0) instanceof EnumerationArgType);
        // There are three child elements; the attribute id is counted apart from them.
        assertEquals(person.getAllChildElements().size(), 3);
    }

    @Test
    public void unknownDocumentFails()
    {
        // A document that cannot be loaded is reported as SoapTestException.
        expectThrows(SoapTestException.class,
                     () -> ParsedWSDLFactory.newInstance().getParsedWSDL(wsdlURL() + ".missing"));
    }
}
