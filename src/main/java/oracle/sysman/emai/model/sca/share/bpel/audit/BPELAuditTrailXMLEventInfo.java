/*
 * Holds the attributes of one audit trail event as plain strings plus one boolean flag, filled
 * through setters and read back through getters. The class parses, checks and converts nothing, so
 * each value stays exactly as the caller passed it. Any field that is never set reads as null, or
 * as false for phase.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

/**
 * One event of a BPEL instance's audit trail, as the audit trail parser reads it; BPELInstanceInfo
 * keeps them by their order.
 */
public class BPELAuditTrailXMLEventInfo
{
  /**
   * Defaults to false, so an event whose setter is never called reads as false from getPhase.
   */
  private boolean phase;
  private String sid;
  private String cat;
  private String type;
  /**
   * The index and time stamp are stored as text with no parsing, so a malformed value is accepted
   * here and only fails where a caller converts it.
   */
  private String index;
  private String label;
  private String timeStamp;
  private String psid;
  private String wikey;
  private String to;
  private String state;
  private String layerId;
  private String message;
  private String details;

  public void setPhase(boolean phase)
  {
    this.phase = phase;
  }

  public boolean getPhase()
  {
    return phase;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getSid()
  {
    return sid;
  }

  public void setCat(String cat)
  {
    this.cat = cat;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setIndex(String index)
  {
    this.index = index;
  }

  public String getIndex()
  {
    return index;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getLabel()
  {
    return label;
  }

  public void setTimeStamp(String timeStamp)
  {
    this.timeStamp = timeStamp;
  }

  public String getTimeStamp()
  {
    return timeStamp;
  }

  public void setPsid(String psid)
  {
    this.psid = psid;
  }

  public String getPsid()
  {
    return psid;
  }

  public void setWikey(String wikey)
  {
    this.wikey = wikey;
  }

  public String getWikey()
  {
    return wikey;
  }

  public void setTo(String to)
  {
    this.to = to;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getState()
  {
    return state;
  }

  public void setLayerId(String layerId)
  {
    this.layerId = layerId;
  }

  public String getLayerId()
  {
    return layerId;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setDetails(String details)
  {
    this.details = details;
  }

  public String getDetails()
  {
    return details;
  }
}
