/*
 * Exposes an attribute's declared data type next to getters for a string, a RAW, a date and an
 * Oracle NUMBER.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.Date;

import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

/**
 * Typed value of an attribute.
 */
public interface AttributeValue
{
  AttributeDataType getDataType();

  public String getStringValue();
  
  public RAW getRAWValue();

  public Date getDateValue();

  NUMBER getNumericValue();

}
