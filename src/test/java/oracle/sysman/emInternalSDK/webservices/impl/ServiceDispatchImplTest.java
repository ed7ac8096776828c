/*
 * Publishes a SOAP endpoint on this machine with JAX-WS, backed by a Provider that answers greet
 * requests, and serves greeter.wsdl as its metadata. The tests then parse the published WSDL and
 * send requests in several ways: through an operation's dispatch, only through the dispatch
 * pipeline without sending, through SoapMessageUtil's dispatch, and as a direct SOAP post. The
 * endpoint is published once before every test of the class and stopped after them.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import static org.testng.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.util.SoapMessageUtil;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import org.w3c.dom.Element;

/**
 * The test client sends an operation of a WSDL document through its dispatch to a SOAP endpoint
 * that the test publishes on this machine, and reads the answer.
 */
public class ServiceDispatchImplTest
{
    /**
     * Set in publish and read by stop.
     */
    private Endpoint endpoint;
    /**
     * The published WSDL address, ending in "?wsdl"; tests cut it at '?' to get the endpoint
     * address.
     */
    private String wsdlURL;

    /** Greets the name (and title) of a greet request. */
    @WebServiceProvider(serviceName = "GreeterService", portName = "GreeterPort", targetNamespace = "urn:greeter")
    @ServiceMode(Service.Mode.MESSAGE)
    public static class Greeter implements Provider<SOAPMessage>
    {
        /**
         * Answers "Hello, " plus the optional title and the name, e.g. title Ms and name Ada give
         * "Hello, Ms Ada".
         */
        public SOAPMessage invoke(SOAPMessage request)
        {
            try {
                Element greet = (Element) request.getSOAPBody().getElementsByTagNameNS("urn:greeter", "greet").item(0);
                String name = greet.getElementsByTagNameNS("urn:greeter", "name").item(0).getTextContent();
                // With no title element the title is empty; otherwise it carries a trailing space,
                // so "Bob" alone gives "Hello, Bob".
                String title = greet.getElementsByTagNameNS("urn:greeter", "title").getLength() == 0 ? ""
                    : greet.getElementsByTagNameNS("urn:greeter", "title").item(0).getTextContent() + " ";
                SOAPMessage response = MessageFactory.newInstance().createMessage();
                SOAPElement answer = response.getSOAPBody().addChildElement("greetResponse", "g", "urn:greeter");
                answer.addChildElement("greeting", "g").addTextNode("Hello, " + title + name);
                return response;
            } catch (Exception e) {
                // invoke cannot throw checked exceptions, so they are wrapped.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs once before the tests of this class.
     */
    @BeforeClass
    public void publish() throws Exception
    {
        int port;
        // Binds port 0 to learn a free port, then closes the socket so the endpoint can bind that
        // port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        URL wsdl = ParsedWSDLFactoryTest.class.getResource("greeter.wsdl");
        endpoint = Endpoint.create(new Greeter());
        // The endpoint serves greeter.wsdl as its metadata, so the service and port names in the
        // published WSDL match the shared constants; the system id lets relative references in the
        // document resolve.
        endpoint.setMetadata(Collections.singletonList(new StreamSource(wsdl.openStream(), wsdl.toExternalForm())));
        // The path "/greeter" is the one that the assertions in ParsedWSDLFactoryTest expect as
        // the endpoint URL.
        endpoint.publish("http://localhost:" + port + "/greeter");
        wsdlURL = "http://localhost:" + port + "/greeter?wsdl";
    }

    @AfterClass(alwaysRun = true)
    public void stop()
    {
        // endpoint stays null when publish failed before Endpoint.create, so stop skips it.
        if (endpoint != null) {
            endpoint.stop();
        }
    }

    @Test
    public void operationIsSentAndItsAnswerRead() throws Exception
    {
        OperationInfo greet = ParsedWSDLFactory.newInstance().getParsedWSDL(wsdlURL)
            .getOperationInfo(ParsedWSDLFactoryTest.SERVICE, ParsedWSDLFactoryTest.PORT, new QName("urn:greeter", "greet"));
        ArrayList<OperationArgument> args = greet.getOperationArguments();
        // Both arguments are set, so the answer includes the title: "Hello, Ms Ada".
        args.get(0).getArgumentType().setValue("Ada");
        args.get(1).getArgumentType().setValue("Ms");
        greet.setArguments(args);
        greet.getSOAPMessage();

        SOAPMessage answer = greet.invokeWithDispatch(wsdlURL, ParsedWSDLFactoryTest.SERVICE, ParsedWSDLFactoryTest.PORT);

        assertEquals(answer.getSOAPBody().getTextContent(), "Hello, Ms Ada");
        // The answer is also read back into the operation's return values; the first is greeting.
        assertEquals(greet.getReturnValues().get(0).getArgumentType().getValue(), "Hello, Ms Ada");
    }

    @Test
    public void requestPassesThePipelineOfTheDispatchWithoutBeingSent() throws Exception
    {
        OperationInfo greet = ParsedWSDLFactory.newInstance().getParsedWSDL(wsdlURL)
            .getOperations(ParsedWSDLFactoryTest.SERVICE, ParsedWSDLFactoryTest.PORT).get(0);
        ArrayList<OperationArgument> args = greet.getOperationArguments();
        args.get(0).getArgumentType().setValue("Dee");
        greet.setArguments(args);

        // This method is on the implementation class, hence the cast.
        SOAPMessage processed = ((OperationInfoImpl) greet).getSOAPMessageWithDispatch(
            wsdlURL, ParsedWSDLFactoryTest.SERVICE, ParsedWSDLFactoryTest.PORT);

        // "Dee" plus "Mr", which is in the title although the test sets only the name.
        assertEquals(processed.getSOAPBody().getTextContent(), "DeeMr");
    }

    @Test
    public void messageIsSentThroughTheDispatchOfItsPort() throws Exception
    {
        String request = "<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body>"
            + "<g:greet xmlns:g='urn:greeter'><g:name>Bob</g:name></g:greet></env:Body></env:Envelope>";
        // The WSDL address without "?wsdl" is the SOAP endpoint itself.
        String endpointURL = wsdlURL.substring(0, wsdlURL.indexOf('?'));

        SOAPMessage answer = SoapMessageUtil.invokeWithDispatch(request, false, wsdlURL, ParsedWSDLFactoryTest.SERVICE,
                                                                ParsedWSDLFactoryTest.PORT, null, null, null, null, 0,
                                                                endpointURL);

        // The request has no title, so the greeting has no title and no extra space.
        assertEquals(answer.getSOAPBody().getTextContent(), "Hello, Bob");
    }

    @Test
    public void messageIsPostedOverTheSoapConnection() throws Exception
    {
        String endpointURL = wsdlURL.substring(0, wsdlURL.indexOf('?'));
        SOAPMessage request = SoapMessageUtil.createSoapMessage(
            "<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body>"
            + "<g:greet xmlns:g='urn:greeter'><g:name>Cy</g:name><g:title>Mr</g:title></g:greet></env:Body></env:Envelope>",
            false);

        // A direct post of the prepared message to the endpoint address, with no WSDL involved.
        SOAPMessage answer = SoapMessageUtil.invoke(request, null, null, null, 0, endpointURL);

        assertEquals(answer.getSOAPBody().getTextContent(), "Hello, Mr Cy");
        // A normal answer must not be reported as a SOAP fault.
        assertEquals(SoapMessageUtil.isMessageFault(answer), false);
    }
}
