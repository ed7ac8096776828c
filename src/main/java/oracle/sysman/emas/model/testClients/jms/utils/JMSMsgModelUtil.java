package oracle.sysman.emas.model.testClients.jms.utils;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;
import oracle.sysman.emas.view.testClients.jms.JMSViewUtil;

/**
 * Helpers of the JMS test client's models: its messages from the test clients' bundle in the
 * user's locale, the failures that its pages show, and the values of stream messages, which come
 * as objects of their own type.
 */
public class JMSMsgModelUtil
{
  /** The bundle's text for the key in the user's locale. */
  public static String getTranslatedMessage(String key)
  {
    return ResourceBundle.getBundle(TestClientsMsg.class.getName(), NLSUtil.getClientLocale()).getString(key);
  }

  /** The bundle's text for the key, its placeholders filled with the arguments. */
  public static String getTranslatedMessage(String key, Object[] messageArguments)
  {
    return JMSViewUtil.getTranslatedMessage(key, messageArguments);
  }

  /** The name as the single argument of a message. */
  public static Object[] getParams(String name)
  {
    return JMSViewUtil.getParams(name);
  }

  /**
   * The failure as the page shows it: the bundle's text for the key as its concise message, and
   * that text followed by the failure's own message as its detail. An EMSystemException stays as
   * it is.
   */
  public static EMSystemException handleSystemException(Throwable e, String key)
  {
    if (e instanceof EMSystemException)
    {
      return (EMSystemException) e;
    }
    String text = getTranslatedMessage(key);
    String reason = e.getLocalizedMessage();
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(text),
                                 new LocalizedMessage(reason == null ? text : text + " " + reason), e);
  }

  /**
   * A failure of the database's AQ queues: as handleSystemException, with the database's error
   * code (ORA-nnnnn) in place of the failure's message.
   */
  public static EMSystemException handleSystemExceptionForAQ(Throwable e, String key, int errorCode)
  {
    String text = getTranslatedMessage(key);
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(text),
                                 new LocalizedMessage(String.format("%s ORA-%05d", text, errorCode)), e);
  }

  public static String getString(Object value)
  {
    return (String) value;
  }

  public static int getInt(Object value)
  {
    return ((Integer) value).intValue();
  }

  public static short getShort(Object value)
  {
    return ((Short) value).shortValue();
  }

  public static boolean getBoolean(Object value)
  {
    return ((Boolean) value).booleanValue();
  }

  public static double getDouble(Object value)
  {
    return ((Double) value).doubleValue();
  }

  public static long getLong(Object value)
  {
    return ((Long) value).longValue();
  }

  public static float getFloat(Object value)
  {
    return ((Float) value).floatValue();
  }

  public static byte getByte(Object value)
  {
    return ((Byte) value).byteValue();
  }
}
