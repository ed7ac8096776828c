/*
 * A mutable event: it adds setters and adders to ReadOnlyEvent for reported state, key, display
 * time zone, class-specific attributes of four value kinds, context attributes, action message,
 * auto-close, occurrence date, ADR data, processing hints, blackout handling and deduplication
 * details.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.Date;

import oracle.sql.NUMBER;
import oracle.sql.RAW;

public interface Event extends ReadOnlyEvent {
  public void addCategory(String catName);
  
  public void setReportedState(String reportedState);
  
  public void setEventKey(String eventKey);
  
  public void setDisplayTZ(String tzId);
  
  public void setClassSpecificDateAttrib(String attrName, Date date);
  
  public void setClassSpecificNumericAttrib(String attrName, NUMBER numericValue);
  
  public void setClassSpecificRawAttrib(String attrName, RAW rawValue);
  
  public void setClassSpecificStrAttrib(String attrName, String strValue);
  
  /**
   * EventFactory builds context values only through createStringEventContext and
   * createNumericEventContext, and both validate their input first.
   */
  public void setEventContextAttrib(String attrName, EventContextValue eventCtxVal);
  
  public void setAutoClose(boolean isAutoClose);
  
  public void setActionMsg(Message evtMsg);
    
  public void setOccurredDate(Date occurredDate);
  
  public void setADRAware(boolean isADRAware);
  
  /**
   * EventFactory.createADRPayload builds the payload and rejects a blank problem key or a null
   * incident id.
   */
  public void setADRPayload(ADRPayload adrPayloadObj);
  
  public void addProcessingHint(String procHint);
  
  public void ignoreBlackout();
  
  public void setDeduplicationDetails(int count, Date firstDate, Date Last);
}
