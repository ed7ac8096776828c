/*
 * Carries one error record: the source and analytic it belongs to, an emId, the message text, the
 * module that raised it, when it occurred and the source's display name. It has no behaviour
 * beyond get/set pairs and is filled either through the seven-argument constructor or through the
 * setters.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

public class GefErrors
{
  private       String   sourceId        = null;
  private       String   analyticId      = null;
  private       String   emId            = null;
  private       String   errorMsg        = null;
  private       String   module          = null;
  /**
   * java.sql.Timestamp keeps nanosecond precision, unlike a plain Date.
   */
  private       Timestamp occorTimestamp = null;
  private       String   sourceName      = null;
  /**
   * default Constructor
   */
  public GefErrors ()
  {
    // Every field stays null until a setter assigns it.
    super();
  }
  
  
  /**
   * Most parameters are Strings, so swapping arguments such as sourceId, analyticId and emId still
   * compiles. The order is sourceId, analyticId, emId, errorMsg, module, occorTimestamp,
   * sourceName.
   */
  public GefErrors (String sourceId, 
                      String analyticId, 
                      String emId, 
                      String errorMsg, 
                      String module, 
                      Timestamp occorTimestamp, 
                      String sourceName)
  {
    super();
    this.sourceId = sourceId; 
    this.analyticId = analyticId; 
    this.emId = emId; 
    this.errorMsg = errorMsg; 
    this.module = module; 
    this.occorTimestamp = occorTimestamp; 
    this.sourceName = sourceName; 
    
  }

  
  public void setSourceId (String sourceId)
  {
      this.sourceId = sourceId;
  }

  public String getSourceId ()
  {
      return sourceId;
  }
  
  public void setAnalyticId (String analyticId)
  {
      this.analyticId = analyticId;
  }

  public String getAnalyticId ()
  {
      return analyticId;
  }
  
  public void setEmId (String emId)
  {
      this.emId = emId;
  }

  public String getEmId ()
  {
      return emId;
  }
  
  public void setErrorMsg (String errorMsg)
  {
      this.errorMsg = errorMsg;
  }

  public String getErrorMsg ()
  {
      return errorMsg;
  }
  
  public void setModule (String module)
  {
      this.module = module;
  }

  public String getModule ()
  {
      return module;
  }
  
  public void setOccorTimestamp (Timestamp occorTimestamp)
  {
      this.occorTimestamp = occorTimestamp;
  }

  public Timestamp getOccorTimestamp ()
  {
      return occorTimestamp;
  }
  
  public void setSourceName (String sourceName)
  {
      this.sourceName = sourceName;
  }

  public String getSourceName ()
  {
      return sourceName;
  }

}
