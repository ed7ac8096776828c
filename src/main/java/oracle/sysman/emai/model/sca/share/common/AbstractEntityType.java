/*
 * Base for integer-coded entity types: each instance holds a numeric code and an optional label,
 * and subclasses supply getStringKey, which getString turns into a localized message.
 */
package oracle.sysman.emai.model.sca.share.common;

import java.util.Locale;

import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public abstract class AbstractEntityType implements SCAEntityType
{
  protected int _type;
  protected String _typeStr;
  protected static final int _INVALID = -1;

  protected AbstractEntityType(
    int type)
  {
    _type = type;
  }

  protected AbstractEntityType(
    int    type,
    String typeStr)
  {
    this(type);
    _typeStr = typeStr;
  }

  public String toString()
  {
    return _typeStr;
  }

  public String getValStr()
  {
    // Returns the code as decimal text, e.g. code 2 gives "2", the form getValue parses back.
    return (new Integer(_type)).toString();
  }

  final public String getString (
    Locale locale)
  {
    String rscKey = getStringKey();
    return ResourceUtils.getAppMessage (rscKey, locale);
  }
  
  public boolean getDetailedView() {
    return true;
  }

  protected static int getValue(
    String typeString)
  {
    // Null or unparsable text yields _INVALID (-1), since Integer.parseInt reports both as
    // NumberFormatException, so callers match no type code.
    int typeVal = _INVALID;
    try
    {
      typeVal = Integer.parseInt(typeString);
    }
    catch(NumberFormatException nfe)
    {
    }
    return typeVal;
  }

}
