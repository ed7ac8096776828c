package oracle.sysman.as.asreplay.ui;

import java.math.BigInteger;
import java.sql.SQLException;

import oracle.adf.controller.UrlParameterConverter;
import oracle.jbo.domain.Number;

public class IdParameterConverter implements UrlParameterConverter
{
  /**
   * Converts a string parameter to a Number object. Only non-negative integer strings will be converted, other values will be ignored.
   * 
   * @return null if the supplied string is invalid integer or represent a negative integer.
   */
  @Override
  public Number getAsObject(String value)
  {
    Number convertedValue = null;
    if (value != null)
    {
      try
      {
        // Surrounding whitespace is allowed; " 42 " converts to 42, while "-1", "4.2" or "" give
        // null.
        BigInteger biValue = new BigInteger(value.trim());
        if (biValue.compareTo(BigInteger.ZERO) >= 0)
          convertedValue = new Number(biValue);
      }
      //If invalid format then return null 
      catch (java.lang.NumberFormatException e)
      {
      }
      catch (SQLException e)
      {
      }      
    }
    return convertedValue;
  }

  @Override
  public String getAsString(Object value)
  {
    String convertedValue = null;
    if (value != null)
    {
      if (value instanceof Number)
      {
        Number nValue = (Number) value;
        convertedValue = String.valueOf(nValue.bigIntegerValue());
      }
      else if (value instanceof String)
      {
        convertedValue = (String) value;
      }
      else
      {
        // Values other than Number and String fall back to toString(); a Number is written as an
        // integer, so any fraction is dropped.
        convertedValue = value.toString();
      }
    }
    return convertedValue;
  }
}
