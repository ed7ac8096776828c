package oracle.sysman.core.connector.common.restclient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.core.common.rest.RESTUtils;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Container for information related to a REST request message such as a
 * header and body.
 */
@XmlRootElement(name = "Message", namespace = "")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"method", "variables", "headers", "body"})
public class RestMessage {
  /**
   * Rest operation type
   */
  public static enum RestMethodType {
    /**
     * UNSET is the result whenever the method string is null or matches none of the other names,
     * so callers can tell a missing or unknown verb from a real one.
     */
    UNSET, DELETE, GET, HEAD, PATCH, POST, PUT;
  }

  // The logger is registered under the RestMethod name rather than this class name, so its output
  // is filtered and configured under that category.
  private static final Log4jLogger log = Log4jLogger.getLogger("oracle.sysman.core.connector.common.restclient.RestMethod");

  // Method, Variables, Headers and Body are written in the propOrder given on the class, which
  // fixes their order in the marshalled XML.
  @XmlElement(name = "Method", namespace = "", required = false)
  private String method;

  // Variables stays null until the first addVariable or setVariables call, so a message built
  // without variables marshals with no Variables wrapper.
  @XmlElementWrapper(name = "Variables", namespace = "", required = false)
  @XmlElement(name = "Variable", namespace = "", required = false)
  private List<VariableEntry> variables;

  // Headers starts as an empty list, and setHeaders appends to it, so repeated setHeaders calls
  // accumulate entries instead of replacing them.
  @XmlElementWrapper(name = "Headers", namespace = "", required = false)
  @XmlElement(name = "Header", namespace = "", required = false)
  private List<HeaderEntry> headers = new ArrayList<HeaderEntry>();

  // The body string is handed to BodyHandler for marshalling, so it is not written as plain
  // escaped text.
  @XmlAnyElement(BodyHandler.class)
  private String body;

  // The media type is never marshalled and defaults to JSON until setMediaType(false) switches it
  // to XML.
  @XmlTransient
  private String mediaType = "application/json";

  public void setVariables (List<VariableEntry> variables)
  {
    this.variables = variables;
  }

  public List<VariableEntry>getVariables ()
  {
    return variables;
  }

  // Duplicate names are allowed and each call appends a new entry, but getVariable returns only
  // the first match for a name.
  public void addVariable (String name, String value)
  {
    if (variables == null)
    {
      variables = new ArrayList<VariableEntry>();
    }

    VariableEntry entry = new VariableEntry();
    entry.setName (name);
    entry.setValue (value);

    variables.add (entry);
  }

  // Returns null when the name is null, when no variables have been set, or when no entry matches.
  // Names are compared case-sensitively.
  public String getVariable (String name)
  {
    String value = null;
    if (name != null && variables != null)
    {
      Iterator iterator = variables.iterator ();
      while (iterator.hasNext ())
      {
        VariableEntry entry = (VariableEntry)iterator.next ();
        if (name.equals (entry.getName ()))
        {
          value = entry.getValue ();
          break;
        }
      }
    }

    return value;
  }

  /**
   * Sets operation type
   * 
   * @param method the operation type (POST, GET, etc)
   */
  public void setMethod (String method)
  {
    this.method = method;
  }

  /**
   * Gets operation type
   * 
   * @return the operation type (POST, GET, etc)
   */
  public String getMethod ()
  {
    return method;
  }

  /**
   * Sets headers list
   * 
   * @param headers
   */
  public void setHeaders (List<HeaderEntry> headers)
  {
    // Passing null here throws NullPointerException from addAll. The caller's list is copied in,
    // not kept by reference.
    this.headers.addAll (headers);
  }

  /**
   * Adds header to existing headers
   * 
   * @param name
   * @param value
   */
  public void addHeader (String name, String value)
  {
    // The list is created at construction, so this guard matters only if the field has been
    // cleared, for example during unmarshalling.
    if (headers == null)
    {
      headers = new ArrayList<HeaderEntry>();
    }
    headers.add (new HeaderEntry (name, value));
  }

  /**
   * Gets headers list
   * 
   * @return headers list
   */
  public List<HeaderEntry> getHeaders ()
  {
    return headers;
  }

  /**
   * Sets body of message
   * 
   * @param body
   */
  public void setBody (String body)
  {
    this.body = body;
  }

  /**
   * Gets body of message
   * 
   * @return the body of the message
   */
  public String getBody ()
  {
    return body;
  }

  public void setMediaType (boolean isJson)
  {
    // Only the two media types JSON and XML can be produced here.
    mediaType = isJson ? "application/json" : "application/xml";
  }

  public String getMediaType ()
  {
    return mediaType;
  }

  /**
   * Gets the current Rest operation type for this message
   * @return operation type as defined by RestMethodType enum table
   */
  public RestMethodType getMethodType ()
  {
    return computeMethodType (this.method);
  }

  /**
   * Static helper to compute the Rest operation type given a string
   * @param method String operation description
   * @return operation type as defined in the RestMethodType enum table
   */
  public static RestMethodType computeMethodType (String method)
  {
    // Verbs are matched case-insensitively, so "get" and "Get" both give GET. Anything
    // unrecognised stays UNSET.
    RestMethodType methodType = RestMethodType.UNSET;

    if (method != null)
    {
      if (method.equalsIgnoreCase ("GET"))
      {
        methodType = RestMethodType.GET;
      }
      else if (method.equalsIgnoreCase ("HEAD"))
      {
        methodType = RestMethodType.HEAD;
      }
      else if (method.equalsIgnoreCase ("POST"))
      {
        methodType = RestMethodType.POST;
      }
      else if (method.equalsIgnoreCase ("PUT"))
      {
        methodType = RestMethodType.PUT;
      }
      else if (method.equalsIgnoreCase ("PATCH"))
      {
        methodType = RestMethodType.PATCH;
      }
      else if (method.equalsIgnoreCase ("DELETE"))
      {
        methodType = RestMethodType.DELETE;
      }
    }

    return methodType;
  }


  // Returns only the first direct element child with that exact node name, without searching
  // deeper. A null name gives null.
  private Element getChild (Element parent, String name)
  {
    Element child = null;

    if (name != null)
    {
      NodeList children = parent.getChildNodes ();
      for (int i = 0; i < children.getLength (); i++)
      {
        Node node = children.item (i);
        if (node.getNodeType () == Node.ELEMENT_NODE && name.equals (node.getNodeName ()))
        {
          child = (Element)node;
          break;
        }
      }
    }
    return child;
  }

  /**
   * Returns XML String representation of a REST request/response message
   *
   * @return XML String representation
   * @throws ConnectorException if there is a problem marshalling the XML
   */
  public String toXmlString () throws ConnectorException
  {
    // The result stays empty only if marshalling produced no element.
    String result = "";

    // Set main message object body to null so it's not included in the marshalled structure
    String tmpbody = this.body;
    // The body is cleared before marshalling so that its raw text does not appear in the
    // marshalled structure. It is parsed and attached as XML further down.
    this.body = null;

    Element respObj = null;
    try
    {
      // Marshall main message object without body data
      respObj = XMLUtil.convertObjectToDOM (this, RestMessage.class);
    }
    catch (Exception e)
    {
      String errmsg = "Error occurred marshalling REST message structure";
      log.error (errmsg, e);
      // When marshalling fails, the body is restored before this throw, so the message object
      // keeps its body.
      this.body = tmpbody;
      throw new ConnectorException (errmsg, e);
    }

    // The body is restored at this point, so the object is unchanged for the caller after a
    // successful call.
    this.body = tmpbody;

    // convert the supplied body (which should be XML data)
    // to a DOM.
    if (RESTUtils.hasData (body))
    {
      // Append the body payload inline under the Body element
      Element bodyNode = getChild (respObj, "Body");
      Document doc = respObj.getOwnerDocument ();
      // When marshalling emitted no Body element, one is created in the same document so the
      // payload has somewhere to go.
      if (bodyNode == null && doc != null)
      {
        bodyNode = doc.createElement ("Body");
        if (bodyNode != null)
        {
          respObj.appendChild (bodyNode);
        }
      }
      // The body has to parse as XML, so a JSON body reaches the catch block below and fails the
      // whole call.
      if (doc != null && bodyNode != null)
      {
        try
        {
          // parse the payload from its string representation into a DOM
          Element payload = XMLUtil.convertStringToDOM (body);
          if (payload != null)
          {
            // The payload belongs to a different document, so it must be imported with a deep copy
            // before it can be appended here.
            bodyNode.appendChild (doc.importNode (payload, true));
          }
        }
        catch (Exception e)
        {
          // The whole body text is put into the error message and the log.
          String errmsg = "Error occurred parsing response message: " + body;
          log.error (errmsg, e);
          throw new ConnectorException (errmsg, e);
        }
      }
    }

    // finally write the marshalled  message object to string
    if (respObj != null)
    {
      try
      {
        result = XMLUtil.convertDOMToString (respObj);
      }
      catch (Exception e)
      {
        String errmsg = "Error occurred marshalling REST response:";
        log.error (errmsg, e);
        throw new ConnectorException (errmsg, e);
      }
    }

    return result;
  }
}
