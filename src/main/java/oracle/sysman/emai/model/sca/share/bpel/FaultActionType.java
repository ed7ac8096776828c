package oracle.sysman.emai.model.sca.share.bpel;

/**
 * A way to recover a fault, with its localized description.
 */
public class FaultActionType
{
  /** The recovery actions a fault can take. */
  public enum Type
  {
    ACTION_RETRY,
    ACTION_ABORT,
    ACTION_CONTINUE,
    ACTION_RETHROW_FAULT,
    ACTION_REPLAY_SCOPE,
    ACTION_JAVA
  }

  private Type type;
  private String desc;

  public void setType(Type type)
  {
    this.type = type;
  }

  public Type getType()
  {
    return type;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getDesc()
  {
    return desc;
  }
}
