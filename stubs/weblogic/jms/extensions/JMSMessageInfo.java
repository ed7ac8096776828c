/*
 * Stand-in for the application server's JMS message extension (its library is not served by a
 * registry): a message as its destination MBeans hand it over JMX, with the server's bookkeeping
 * (cursor handle, state, transaction, sequence number, size). Its open data form is this
 * stand-in's own: the bookkeeping items by name and the message itself serialized.
 */
package weblogic.jms.extensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class JMSMessageInfo
{
  private static final String[] ITEMS = { "Handle", "StateString", "XidString", "SequenceNumber", "MessageSize", "Message" };

  private Long handle;
  private String stateString;
  private String xidString;
  private long sequenceNumber;
  private long messageSize;
  private WLMessage message;

  public JMSMessageInfo(WLMessage message)
  {
    this.message = message;
  }

  public JMSMessageInfo(CompositeData data) throws OpenDataException
  {
    handle = (Long) item(data, "Handle");
    stateString = (String) item(data, "StateString");
    xidString = (String) item(data, "XidString");
    Long sequence = (Long) item(data, "SequenceNumber");
    sequenceNumber = (sequence == null) ? 0L : sequence.longValue();
    Long size = (Long) item(data, "MessageSize");
    messageSize = (size == null) ? 0L : size.longValue();
    byte[] bytes = (byte[]) item(data, "Message");
    if (bytes != null)
    {
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)))
      {
        message = (WLMessage) in.readObject();
      }
      catch (IOException | ClassNotFoundException e)
      {
        throw new OpenDataException("Not a message: " + e);
      }
    }
  }

  private static Object item(CompositeData data, String name)
  {
    return data.containsKey(name) ? data.get(name) : null;
  }

  public CompositeData toCompositeData() throws OpenDataException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(message);
    }
    catch (IOException e)
    {
      throw new OpenDataException("Message not serializable: " + e);
    }
    OpenType<?>[] types = { SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG, SimpleType.LONG,
                            ArrayType.getPrimitiveArrayType(byte[].class) };
    CompositeType type = new CompositeType("JMSMessageInfo", "A JMS message", ITEMS, ITEMS, types);
    return new CompositeDataSupport(type, ITEMS, new Object[] { handle, stateString, xidString, Long.valueOf(sequenceNumber),
                                                                Long.valueOf(bytes.size()), bytes.toByteArray() });
  }

  public WLMessage getMessage()
  {
    return message;
  }

  public Long getHandle()
  {
    return handle;
  }

  public String getStateString()
  {
    return stateString;
  }

  public String getXidString()
  {
    return xidString;
  }

  public long getSequenceNumber()
  {
    return sequenceNumber;
  }

  public long getMessageSize()
  {
    return messageSize;
  }
}
