// Stand-in for the application server's schema-model factory (oracle.webservices.mdds.MddsModelFactory):
// builds a schema builder over schema documents given by URL or as streams, and the model of a
// WSDL document read by the served WSDL reader (javax.wsdl): its services, their SOAP (1.1 or
// 1.2) and HTTP ports, each bound operation with its soapAction, and the prototypes of its input
// and output messages, built from the document's schemas by MddsSchemaBuilder.
package oracle.webservices.mdds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Part;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaReference;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.extensions.soap12.SOAP12Address;
import javax.wsdl.extensions.soap12.SOAP12Binding;
import javax.wsdl.extensions.soap12.SOAP12Body;
import javax.wsdl.extensions.soap12.SOAP12Header;
import javax.wsdl.extensions.soap12.SOAP12Operation;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;
import oracle.j2ee.ws.mdds.XSDStructureImpl;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.model.Message;
import oracle.webservices.model.Model;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.http.HttpPort;
import oracle.webservices.model.soap.SoapOperation;
import oracle.webservices.model.soap.SoapPort;

import org.w3c.dom.Element;

public class MddsModelFactory
{
  private MddsErrorHandler errorHandler;

  public static MddsModelFactory newInstance()
  {
    return new MddsModelFactory();
  }

  public void setErrorHandler(MddsErrorHandler errorHandler)
  {
    this.errorHandler = errorHandler;
  }

  public MddsSchemaBuilder getMddsSchemaBuilderFromSchema(String[] schemaUrls, InputStream[] schemaStreams,
                                                          String[] baseUris, ConnectionConfig config)
  {
    return new MddsSchemaBuilder(schemaUrls, schemaStreams, config);
  }

  public Model createModelFromWSDL(Definition definition, ConnectionConfig config) throws MddsException
  {
    return createModelFromWSDL(definition);
  }

  public Model createModelFromWSDL(Definition definition) throws MddsException
  {
    List<Element> schemas = new ArrayList<Element>();
    collectSchemas(definition, schemas, new ArrayList<Definition>());
    MddsSchemaBuilder schemaBuilder = new MddsSchemaBuilder(schemas);
    Model model = new Model();
    for (Object s : definition.getAllServices().values()) {
      javax.wsdl.Service wsdlService = (javax.wsdl.Service) s;
      Service service = new Service(wsdlService.getQName());
      model.addService(service);
      String tns = wsdlService.getQName().getNamespaceURI();
      for (Object p : wsdlService.getPorts().values()) {
        javax.wsdl.Port wsdlPort = (javax.wsdl.Port) p;
        Port port = new Port(new QName(tns, wsdlPort.getName()));
        int soapVersion = 0;
        for (Object ext : wsdlPort.getExtensibilityElements()) {
          if (ext instanceof SOAPAddress) {
            port.addExtension(SoapPort.EXTENSION_TYPE, new SoapPort(((SOAPAddress) ext).getLocationURI()));
            soapVersion = 1;
          } else if (ext instanceof SOAP12Address) {
            port.addExtension(SoapPort.EXTENSION_TYPE, new SoapPort(((SOAP12Address) ext).getLocationURI()));
            soapVersion = 2;
          } else if (ext instanceof HTTPAddress) {
            port.addExtension(HttpPort.EXTENSION_TYPE, new HttpPort(((HTTPAddress) ext).getLocationURI()));
          }
        }
        Binding binding = wsdlPort.getBinding();
        if (binding == null || binding.isUndefined()) {
          if (errorHandler != null) {
            errorHandler.failedToModelPort(port, "No binding", String.valueOf(binding));
          }
          continue;
        }
        service.addPort(port);
        String bindingStyle = "document";
        String verb = null;
        for (Object ext : binding.getExtensibilityElements()) {
          if (ext instanceof SOAPBinding && ((SOAPBinding) ext).getStyle() != null) {
            bindingStyle = ((SOAPBinding) ext).getStyle();
          } else if (ext instanceof SOAP12Binding && ((SOAP12Binding) ext).getStyle() != null) {
            bindingStyle = ((SOAP12Binding) ext).getStyle();
          } else if (ext instanceof HTTPBinding) {
            verb = ((HTTPBinding) ext).getVerb();
          }
        }
        for (Object o : binding.getBindingOperations()) {
          BindingOperation bindingOp = (BindingOperation) o;
          QName opName = new QName(tns, bindingOp.getName());
          javax.wsdl.Operation wsdlOp = bindingOp.getOperation();
          Message input = new Message(wsdlOp.getInput() == null || wsdlOp.getInput().getMessage() == null
                                      ? null : wsdlOp.getInput().getMessage().getQName());
          Message output = new Message(wsdlOp.getOutput() == null || wsdlOp.getOutput().getMessage() == null
                                       ? null : wsdlOp.getOutput().getMessage().getQName());
          Operation operation = new Operation(opName, port, input, output);
          try {
            if (soapVersion > 0) {
              String style = bindingStyle;
              for (Object ext : bindingOp.getExtensibilityElements()) {
                String action = null;
                String opStyle = null;
                if (ext instanceof SOAPOperation) {
                  action = ((SOAPOperation) ext).getSoapActionURI();
                  opStyle = ((SOAPOperation) ext).getStyle();
                } else if (ext instanceof SOAP12Operation) {
                  action = ((SOAP12Operation) ext).getSoapActionURI();
                  opStyle = ((SOAP12Operation) ext).getStyle();
                } else {
                  continue;
                }
                operation.addExtension(SoapOperation.EXTENSION_TYPE, new SoapOperation(action == null ? "" : action));
                if (opStyle != null) {
                  style = opStyle;
                }
              }
              boolean wrapped = false;
              if (wsdlOp.getInput() != null) {
                MessagePrototype in = soapPrototype(schemaBuilder, definition, wsdlOp.getInput().getMessage(),
                                                    bindingOp.getBindingInput().getExtensibilityElements(),
                                                    soapVersion, style, bindingOp.getName(), null);
                wrapped = in.isDocLitWrapped();
                input.addExtension(MessagePrototype.EXTENSION_TYPE, in);
              }
              if (wsdlOp.getOutput() != null) {
                output.addExtension(MessagePrototype.EXTENSION_TYPE,
                                    soapPrototype(schemaBuilder, definition, wsdlOp.getOutput().getMessage(),
                                                  bindingOp.getBindingOutput().getExtensibilityElements(),
                                                  soapVersion, style, bindingOp.getName() + "Response",
                                                  wrapped));
              }
            } else if (verb != null) {
              if (wsdlOp.getInput() != null) {
                input.addExtension(HttpMessagePrototype.EXTENSION_TYPE,
                                   httpPrototype(schemaBuilder, wsdlOp.getInput().getMessage(), opName, verb));
              }
              if (wsdlOp.getOutput() != null) {
                output.addExtension(HttpMessagePrototype.EXTENSION_TYPE,
                                    httpPrototype(schemaBuilder, wsdlOp.getOutput().getMessage(), opName, verb));
              }
            }
          } catch (Exception e) {
            if (errorHandler != null) {
              errorHandler.failedToModelOperation(operation, e.getClass().getName(), e.getMessage());
            }
            continue;
          }
          port.addOperation(operation);
        }
      }
    }
    return model;
  }

  /**
   * The prototype of a SOAP message. A document-literal message of one element part whose
   * complex type is a sequence, named as the operation (or, for the output, of a wrapped input),
   * is wrapped: its parts are the element's children. An RPC message is wrapped in the operation's
   * element of the body's namespace.
   */
  private static MessagePrototype soapPrototype(MddsSchemaBuilder schemaBuilder, Definition definition,
                                                javax.wsdl.Message message, List<?> bodyExtensions,
                                                int soapVersion, String style, String wrapperName,
                                                Boolean wrappedInput)
    throws MddsException
  {
    boolean rpc = "rpc".equalsIgnoreCase(style);
    String use = "literal";
    String namespace = definition.getTargetNamespace();
    List<?> bodyParts = null;
    List<String> encodingStyles = null;
    List<Object> headers = new ArrayList<Object>();
    for (Object ext : bodyExtensions) {
      if (ext instanceof SOAPBody) {
        SOAPBody body = (SOAPBody) ext;
        use = body.getUse() == null ? use : body.getUse();
        namespace = body.getNamespaceURI() == null ? namespace : body.getNamespaceURI();
        bodyParts = body.getParts();
        encodingStyles = body.getEncodingStyles();
      } else if (ext instanceof SOAP12Body) {
        SOAP12Body body = (SOAP12Body) ext;
        use = body.getUse() == null ? use : body.getUse();
        namespace = body.getNamespaceURI() == null ? namespace : body.getNamespaceURI();
        bodyParts = body.getParts();
        encodingStyles = body.getEncodingStyle() == null ? null : java.util.Collections.singletonList(body.getEncodingStyle());
      } else if (ext instanceof SOAPHeader || ext instanceof SOAP12Header) {
        headers.add(ext);
      }
    }
    String encodingStyle = encodingStyles == null || encodingStyles.isEmpty() ? null : encodingStyles.get(0);
    int styleCode = rpc ? MessagePrototype.STYLE_RPC : MessagePrototype.STYLE_DOCUMENT;
    int useCode = "encoded".equalsIgnoreCase(use) ? MessagePrototype.USE_ENCODED : MessagePrototype.USE_LITERAL;
    List<Part> parts = new ArrayList<Part>();
    for (Object p : message.getOrderedParts(null)) {
      Part part = (Part) p;
      if (bodyParts == null || bodyParts.contains(part.getName())) {
        parts.add(part);
      }
    }
    MessagePrototype prototype;
    if (!rpc && parts.size() == 1 && parts.get(0).getElementName() != null) {
      QName element = parts.get(0).getElementName();
      Prototype elementPrototype = schemaBuilder.prototypeFromElement(element);
      boolean wrapped = elementPrototype instanceof ComplexPrototypeImpl
                        && ((ComplexPrototypeImpl) elementPrototype).getNumAtts() == 0
                        && (wrappedInput == null ? element.getLocalPart().equals(wrapperName) : wrappedInput);
      prototype = new MessagePrototype(wrapped ? element : message.getQName(), soapVersion, styleCode, useCode,
                                       encodingStyle, wrapped);
      if (wrapped) {
        prototype.copyFrom((ComplexPrototypeImpl) elementPrototype);
      } else {
        prototype.addPart(new ComplexPrototype.Part(parts.get(0).getName(), element, elementPrototype, true, false),
                          (XSDStructureImpl) prototype.getStructureTree());
      }
    } else {
      prototype = new MessagePrototype(rpc ? new QName(namespace, wrapperName) : message.getQName(), soapVersion,
                                       styleCode, useCode, encodingStyle, false);
      for (Part part : parts) {
        QName element = part.getElementName();
        Prototype partPrototype = element != null ? schemaBuilder.prototypeFromElement(element)
                                  : schemaBuilder.prototypeFromType(part.getTypeName());
        prototype.addPart(new ComplexPrototype.Part(part.getName(),
                                                    element != null ? element : new QName("", part.getName()),
                                                    partPrototype, true, false),
                          (XSDStructureImpl) prototype.getStructureTree());
      }
    }
    for (Object header : headers) {
      QName headerMessage = header instanceof SOAPHeader ? ((SOAPHeader) header).getMessage()
                            : ((SOAP12Header) header).getMessage();
      String headerPart = header instanceof SOAPHeader ? ((SOAPHeader) header).getPart()
                          : ((SOAP12Header) header).getPart();
      javax.wsdl.Message msg = definition.getMessage(headerMessage);
      Part part = msg == null ? null : msg.getPart(headerPart);
      if (part == null || part.getElementName() == null) {
        throw new MddsException("No element for the header " + headerMessage + "/" + headerPart);
      }
      HeaderPrototype headerPrototype = new HeaderPrototype(part.getElementName(), styleCode, useCode, encodingStyle);
      Prototype content = schemaBuilder.prototypeFromElement(part.getElementName());
      if (content instanceof ComplexPrototypeImpl) {
        headerPrototype.copyFrom((ComplexPrototypeImpl) content);
      } else if (content instanceof AtomicPrototype) {
        headerPrototype.setContentPrototype((AtomicPrototype) content);
      }
      prototype.addHeaderPrototype(headerPrototype);
    }
    return prototype;
  }

  /**
   * The prototype of a message bound to HTTP: its parts, or, for one element part of a complex
   * type (an XML payload), that element's children.
   */
  private static HttpMessagePrototype httpPrototype(MddsSchemaBuilder schemaBuilder, javax.wsdl.Message message,
                                                    QName opName, String verb)
    throws MddsException
  {
    List<?> parts = message.getOrderedParts(null);
    if (parts.size() == 1 && ((Part) parts.get(0)).getElementName() != null) {
      QName element = ((Part) parts.get(0)).getElementName();
      Prototype elementPrototype = schemaBuilder.prototypeFromElement(element);
      if (elementPrototype instanceof ComplexPrototypeImpl) {
        HttpMessagePrototype prototype = new HttpMessagePrototype(element, verb);
        prototype.copyFrom((ComplexPrototypeImpl) elementPrototype);
        return prototype;
      }
    }
    HttpMessagePrototype prototype = new HttpMessagePrototype(opName, verb);
    for (Object p : parts) {
      Part part = (Part) p;
      Prototype partPrototype = part.getElementName() != null ? schemaBuilder.prototypeFromElement(part.getElementName())
                                : schemaBuilder.prototypeFromType(part.getTypeName());
      prototype.addPart(new ComplexPrototype.Part(part.getName(), new QName("", part.getName()), partPrototype, true,
                                                  false),
                        (XSDStructureImpl) prototype.getStructureTree());
    }
    return prototype;
  }

  /** The schema elements of a WSDL document's types, its imported documents' and their schemas' imports. */
  private static void collectSchemas(Definition definition, List<Element> schemas, List<Definition> seen)
  {
    if (definition == null || seen.contains(definition)) {
      return;
    }
    seen.add(definition);
    if (definition.getTypes() != null) {
      for (Object ext : definition.getTypes().getExtensibilityElements()) {
        if (ext instanceof Schema) {
          collectSchema((Schema) ext, schemas);
        }
      }
    }
    for (Object imports : definition.getImports().values()) {
      for (Object imp : (Collection<?>) imports) {
        collectSchemas(((Import) imp).getDefinition(), schemas, seen);
      }
    }
  }

  private static void collectSchema(Schema schema, List<Element> schemas)
  {
    if (schema == null || schemas.contains(schema.getElement())) {
      return;
    }
    schemas.add(schema.getElement());
    for (Object imports : ((Map<?, ?>) schema.getImports()).values()) {
      for (Object ref : (Collection<?>) imports) {
        collectSchema(((SchemaReference) ref).getReferencedSchema(), schemas);
      }
    }
    for (Object ref : schema.getIncludes()) {
      collectSchema(((SchemaReference) ref).getReferencedSchema(), schemas);
    }
  }
}
