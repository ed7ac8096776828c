/*
 * Holds one registered FPP server or client as id, name and type strings, plus a self link. The
 * same type appears as a collection entry and as a client of FppServer.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.response;

/**
 * Target
 * POJO Class to hold a registered FPP server or client target.
 */
public class Target
{
  private String targetId;
  private String targetName;
  private String targetType;
  /**
   * A single Link whose href is set by the caller. Null when no caller sets it.
   */
  private Link self;

  public void setTargetId(String targetId)
  {
    this.targetId = targetId;
  }

  public String getTargetId()
  {
    return targetId;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setSelf(Link self)
  {
    this.self = self;
  }

  public Link getSelf()
  {
    return self;
  }
}
