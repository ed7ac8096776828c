/*
 * Holds one parameter of an event message as a type (text or number) and its value, kept as text.
 * A number from the database is turned into its text form, or null when there is none.
 * getEncodedParams turns a list of parameters into the texts that a message's parameter string is
 * built from.
 */
package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;

/**
 * A parameter of an event message: text or a number.
 */
public class MsgParamImpl implements MsgParam, Serializable
{
  private static final long serialVersionUID = 1L;

  public enum MsgParamType
  {
    STRING, NUMBER
  }

  private final MsgParamType m_type;
  private final String m_value;

  public MsgParamImpl(NUMBER number)
  {
    // A null NUMBER gives a NUMBER parameter with a null value, not an exception.
    this(MsgParamType.NUMBER, number == null ? null : number.stringValue());
  }

  public MsgParamImpl(MsgParamType type, String value)
  {
    m_type = type;
    m_value = value;
  }

  public MsgParamType getType()
  {
    return m_type;
  }

  public String getValue()
  {
    return m_value;
  }

  /** The parameters as message text, each '&' written %26; null for null. */
  public static List<String> getEncodedParams(List<MsgParam> params)
  {
    if (params == null)
      return null;
    List<String> encoded = new ArrayList<String>();
    // Each element must be a MsgParamImpl: the cast reads its value field directly.
    for (MsgParam param : params)
    {
      String value = ((MsgParamImpl) param).m_value;
      // An '&' would be read as the separator that MessageImpl splits on, so it becomes %26, which
      // MessageImpl turns back. A null value becomes an empty string, so the later parameters keep
      // their places; for example, "a&b" and null give "a%26b" and "".
      encoded.add(value == null ? "" : value.replace("&", "%26"));
    }
    return encoded;
  }
}
