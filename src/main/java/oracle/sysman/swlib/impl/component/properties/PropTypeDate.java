/*
 * Date property type whose values convert to and from text through one shared formatter, using
 * year-month-day order, 24-hour time with seconds and a numeric zone offset.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;

public class PropTypeDate extends BasePropTypeImpl implements Cloneable
{
    /**
     * SimpleDateFormat keeps mutable state, so every parse and format call locks this single shared
     * instance.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = 
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    
    
    PropTypeDate()
    {
        super(TypeCode.DATE, Date.class.getName());
    }

    public PropTypeDate(XmlPropType xmlElement)
                 throws PropertyException
    {
        super(TypeCode.DATE, xmlElement.getSimpleType());
    }

    private PropTypeDate(PropTypeDate other)
    {
        super(other);
    }

    public Object clone()
    {
        return new PropTypeDate(this);
    }

    /**
     * Returns null for null text; text that does not fit the pattern raises a PropertyException
     * that keeps the ParseException as its cause.
     */
    protected Object createValueFromString(String str)
                    throws PropertyException
      {
         if (str == null) {
            return null;
         }
         try
         {
            synchronized (DATE_TIME_FORMAT)
            {
               return DATE_TIME_FORMAT.parse(str);
            }
         } catch (ParseException err)
         {
            throw new PropertyException(PropImplRsrc.ERR_CREATING_VALUE_FROM_STRING, new Object[]
            {
                getTypeCode(), str
            }, err);
         }
      }

      /**
       * Null stays null, and any non-null value must be a Date or the cast throws
       * ClassCastException.
       */
      protected String valueToString(Object obj)
                      throws PropertyException
      {
         if (null == obj)
         {
            return null;
         } else
         {
            synchronized (DATE_TIME_FORMAT)
            {
               return DATE_TIME_FORMAT.format((Date) obj);
            }
         }
      }
}
