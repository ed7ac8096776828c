/*
 * Stand-in for the application server's JMS message extension (its library is not served by a
 * registry): the factory of the server's JMS messages made without a session. Each message is a
 * WLMessage of its JMS type, held in memory: its headers, its properties and its body (a text, an
 * object, a map, a stream of values or bytes), written and read back as the JMS API says.
 */
package weblogic.jms.extensions;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class JMSMessageFactoryImpl implements WLMessageFactory
{
  private static final JMSMessageFactoryImpl FACTORY = new JMSMessageFactoryImpl();

  public static WLMessageFactory getFactory()
  {
    return FACTORY;
  }

  /** A new message of the given JMS type (null for a plain message) that is also a WLMessage. */
  static WLMessage newMessage(Class<? extends Message> type)
  {
    Class<?>[] types = (type == null) ? new Class<?>[] { WLMessage.class } : new Class<?>[] { WLMessage.class, type };
    return (WLMessage) Proxy.newProxyInstance(WLMessage.class.getClassLoader(), types, new Content(type));
  }

  public Message createMessage()
  {
    return newMessage(null);
  }

  public TextMessage createTextMessage(String text) throws JMSException
  {
    TextMessage message = (TextMessage) newMessage(TextMessage.class);
    message.setText(text);
    return message;
  }

  public MapMessage createMapMessage()
  {
    return (MapMessage) newMessage(MapMessage.class);
  }

  public StreamMessage createStreamMessage()
  {
    return (StreamMessage) newMessage(StreamMessage.class);
  }

  public BytesMessage createBytesMessage()
  {
    return (BytesMessage) newMessage(BytesMessage.class);
  }

  public ObjectMessage createObjectMessage()
  {
    return (ObjectMessage) newMessage(ObjectMessage.class);
  }

  public XMLMessage createXMLMessage()
  {
    return (XMLMessage) newMessage(XMLMessage.class);
  }

  /** What a message holds, and how each call of the JMS API reads or writes it. */
  private static class Content implements InvocationHandler, Serializable
  {
    private final Class<? extends Message> type;
    private final Map<String, Object> headers = new HashMap<String, Object>();
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final List<Object> stream = new ArrayList<Object>();
    private byte[] bytes = new byte[0];
    private Object body;
    private int position;

    Content(Class<? extends Message> type)
    {
      this.type = type;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
      String name = method.getName();
      Class<?> result = method.getReturnType();
      int count = (args == null) ? 0 : args.length;
      if (method.getDeclaringClass() == Object.class)
      {
        return name.equals("equals") ? Boolean.valueOf(proxy == args[0])
          : name.equals("hashCode") ? Integer.valueOf(System.identityHashCode(this)) : type + " " + headers;
      }
      if (name.equals("getJMSRedeliveryLimit"))
      {
        Object limit = properties.get("JMS_BEA_RedeliveryLimit");
        return (limit == null) ? Integer.valueOf(-1) : convert(limit, int.class);
      }
      if (name.startsWith("setJMS"))
      {
        headers.put(name.substring(3), args[0]);
        return null;
      }
      if (name.startsWith("getJMS"))
      {
        return convert(headers.get(name.substring(3)), result);
      }
      if (name.endsWith("Property") && (name.startsWith("set") || name.startsWith("get")))
      {
        if (name.startsWith("set"))
        {
          properties.put((String) args[0], args[1]);
          return null;
        }
        Object value = properties.get(args[0]);
        if (value == null && ((String) args[0]).startsWith("JMS_BEA_") && result.isPrimitive())
        {
          value = Integer.valueOf(0);
        }
        return convert(value, result);
      }
      if (name.equals("propertyExists"))
        return Boolean.valueOf(properties.containsKey(args[0]));
      if (name.equals("getPropertyNames"))
        return Collections.enumeration(new ArrayList<String>(properties.keySet()));
      if (name.equals("clearProperties"))
      {
        properties.clear();
        return null;
      }
      if (name.equals("clearBody"))
      {
        map.clear();
        stream.clear();
        bytes = new byte[0];
        body = null;
        position = 0;
        return null;
      }
      if (name.equals("acknowledge"))
        return null;
      if (name.equals("setText") || name.equals("setObject") && count == 1)
      {
        body = args[0];
        return null;
      }
      if (name.equals("getText") || name.equals("getObject") && count == 0)
        return body;
      if (name.equals("getDocument"))
      {
        return (body == null) ? null
          : DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new java.io.StringReader((String) body)));
      }
      if (name.equals("reset"))
      {
        position = 0;
        return null;
      }
      if (type == MapMessage.class)
      {
        if (name.equals("getMapNames"))
          return Collections.enumeration(new ArrayList<String>(map.keySet()));
        if (name.equals("itemExists"))
          return Boolean.valueOf(map.containsKey(args[0]));
        if (name.startsWith("set"))
        {
          map.put((String) args[0], args[1]);
          return null;
        }
        return convert(map.get(args[0]), result);
      }
      if (type == StreamMessage.class)
      {
        if (name.startsWith("write"))
        {
          stream.add(args[0]);
          return null;
        }
        if (position >= stream.size())
          throw new MessageEOFException("End of the stream message");
        return convert(stream.get(position++), result);
      }
      if (type == BytesMessage.class)
      {
        if (name.equals("writeBytes"))
        {
          byte[] data = (byte[]) args[0];
          int offset = (count == 3) ? (Integer) args[1] : 0;
          int length = (count == 3) ? (Integer) args[2] : data.length;
          byte[] joined = Arrays.copyOf(bytes, bytes.length + length);
          System.arraycopy(data, offset, joined, bytes.length, length);
          bytes = joined;
          return null;
        }
        if (name.equals("getBodyLength"))
          return Long.valueOf(bytes.length);
        if (name.equals("readBytes"))
        {
          byte[] target = (byte[]) args[0];
          int read = new ByteArrayInputStream(bytes, position, bytes.length - position)
            .read(target, 0, (count == 2) ? (Integer) args[1] : target.length);
          position += Math.max(read, 0);
          return Integer.valueOf(read);
        }
      }
      // A BytesMessage here supports only writeBytes, readBytes and getBodyLength; its typed calls
      // such as writeInt or readLong reach this JMSException, while the JMS API's BytesMessage
      // supports them.
      throw new JMSException("Not supported by a " + type + ": " + name);
    }

    /** The value as the JMS API's type conversions give it for the getter's return type. */
    private static Object convert(Object value, Class<?> type) throws JMSException
    {
      if (!type.isPrimitive())
        return (type == String.class && value != null) ? value.toString() : value;
      if (type == boolean.class)
        return (value instanceof Boolean) ? value : Boolean.valueOf((String) value);
      // A value that is not set, read as a number, gives 0 in this stub; under the JMS API,
      // reading an unset property or map name as a primitive number acts as that type's
      // valueOf(null) and throws NumberFormatException.
      if (value == null)
        return type == int.class ? Integer.valueOf(0) : type == long.class ? Long.valueOf(0L) : convert("0", type);
      if (value instanceof Character && type == char.class)
        return value;
      // Every stored value is converted through its text here, so an int read as a short or a
      // float succeeds in this stub; the JMS API's conversion table allows only widening and
      // throws MessageFormatException for such reads.
      String text = value.toString();
      try
      {
        if (type == byte.class) return Byte.valueOf(text);
        if (type == short.class) return Short.valueOf(text);
        if (type == int.class) return Integer.valueOf(text);
        if (type == long.class) return Long.valueOf(text);
        if (type == float.class) return Float.valueOf(text);
        if (type == double.class) return Double.valueOf(text);
      }
      catch (NumberFormatException e)
      {
        throw new javax.jms.MessageFormatException(text + " is no " + type);
      }
      throw new javax.jms.MessageFormatException(text + " is no " + type);
    }
  }
}
