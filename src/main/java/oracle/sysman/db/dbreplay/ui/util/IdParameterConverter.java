/*
 * Converts ID parameters from URL strings into oracle.jbo Number values and back, for use by the
 * ADF controller. getAsObject trims and parses the text as a BigInteger and keeps only whole
 * numbers of zero or more, returning null for null, malformed or negative input. getAsString
 * writes a Number through its BigInteger value, returns a String as it is, and uses toString for
 * any other type.
 */
package oracle.sysman.db.dbreplay.ui.util;

import java.math.BigInteger;
import java.sql.SQLException;

import oracle.adf.controller.UrlParameterConverter;
import oracle.jbo.domain.Number;

/**
 * Converter class for ID parameter used to locate entities.
 */

public class IdParameterConverter implements UrlParameterConverter
{
    @Override
    public Number getAsObject(String value)
    {
        Number convertedValue = null;
        if (value!=null)
        {
           try
           {
            // Validate ID
            BigInteger biValue = new BigInteger(value.trim());
            // Zero is accepted; "-5" gives null, and so does "12.5", because BigInteger rejects
            // fractions.
            if (biValue.compareTo(BigInteger.ZERO) >= 0) {
               convertedValue = new Number(biValue);
            }
           }
           catch (NumberFormatException | SQLException e)
           {
               // Ignore, the invalid value simply won't be used to locate entities
           }
        }
        return convertedValue;
    }

    @Override
    public String getAsString(Object value)
    {
        String convertedValue = null;
        if (value!=null)
        {
           if (value instanceof Number)
           {
              Number nValue = (Number)value;
              convertedValue = String.valueOf(nValue.bigIntegerValue());
           }
           else if (value instanceof String)
           {
              convertedValue = (String)value;
           }
           else
           {
              convertedValue = value.toString();
           }
        }
        return convertedValue;
    }
}
