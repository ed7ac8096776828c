package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;

/**
 * When an error that should be returned to client, this object can carry all possible message to client.
 * This class will populate "date" automatically when instantiated.
 *
 */
public class MessageResource implements Resourceable, Jsonable
{
  
  protected Map<Attr, Object> attributeToValue = new HashMap<Attr, Object>();
  protected List<String> limitAttributes = new ArrayList<String>();
  
  public static enum Attr {
    code, field, hint, text, severity, stack_trace, stack_trace_cause, source,
    /**
     * Specify the uri where details about the message can be retrieved.
     */
    uri,
    /**
     * when the message is created, capture the system date
     */
    date, namespace,
    /**
     * For java, stack messages is the hint of an exception, when it is part of an message object.
     */
    stack_messages
  }
  
  public MessageResource()
  {
    // Populate date automatically
    setAttribute(Attr.date, RestHelper.formateISO8601Date(null));
  }
  
  /**
   * Set the value for an attribute of the message resource.
   * 
   * @param attr : reference of an attribute specified in Message.Attr;
   * @param value : the value of the attribute.
   */
  public void setAttribute(Attr attr, String value)
  {
    if (attr == null)
      return;
    attributeToValue.put(attr, value);
  }
  
  /**
   * Set the value for an attribute
   */
  public void setAttributeValue(Attr attr, Object value)
  {
    if (attr == null)
      return;
    attributeToValue.put(attr, value);
  }
  
  /**
   * Add an attribute that will be presented in json output. If any limit attribute is registered, only registered attribute will be output.
   * 
   * @param attr
   */
  public void addLimitAttribute(MessageResource.Attr attr)
  {
    if (!limitAttributes.contains(attr.toString()))
      limitAttributes.add(attr.toString());
  }
  
  @Override
  public List<String> presentAttributes()
  {
    Set<Attr> keys = attributeToValue.keySet();
    Iterator<Attr> iter = keys.iterator();
    List<String> keyNames = new ArrayList<String>();
    while (iter.hasNext()) {
      
      String keyName = iter.next().toString();
      if (limitAttributes != null && limitAttributes.size() != 0)
        if (!limitAttributes.contains(keyName))
          continue;
      
      keyNames.add(keyName);
    }
    return keyNames;
  }
  
  @Override
  public Object getAttributeValue(String attributeName)
  {
    if (attributeName == null)
      return null;
    
    Attr attr = null;
    
    try {
      attr = Enum.valueOf(MessageResource.Attr.class, attributeName);
    }
    catch (IllegalArgumentException exception) {
      // unknown attribute name
    }
    
    if (attr == null)
      return null;
    
    return attributeToValue.get(attr);
  }

  @Override
  public String getContentType() {
    return "application/oracle.com.cloud.common.Message";
  }

  @Override
  public RestResponse processRequest(HttpServletRequest request) throws RestServletException
  {
    return null;
  }

  @Override
  public String getContentLocation() {
    return null;
  }
  
  public static MessageResource generateSingleMessage(String hint, String text){
    MessageResource message = new MessageResource();
    message.setAttribute(MessageResource.Attr.hint, hint);
    message.setAttribute(MessageResource.Attr.text, text);
    return message;
  }
  
  public static MessageResource generateSingleMessageFromException(Throwable exception, String text){
    return generateSingleMessageFromException(exception, text, false);
  }
  
  public static MessageResource generateSingleMessageFromException(Throwable exception, String text, boolean enableStackTrace){
    MessageResource message = generateSingleMessage(exception.getMessage(), text);
    
    if (enableStackTrace)
    {
      message.setAttribute(MessageResource.Attr.stack_trace, RestHelper.getStackTrace(exception,2000));
      if (exception.getCause() != null)
      {
        message.setAttribute(MessageResource.Attr.stack_trace_cause, RestHelper.getStackTrace(exception.getCause(),1000));
      }
    }
    
    message.setAttributeValue(Attr.stack_messages, RestHelper.getStackMessages(exception));
    return message;
  }
}
