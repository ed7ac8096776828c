package oracle.sysman.core.event.mobile.model;

/**
 * An annotation of an event or an issue for the mobile console: who wrote it, when, its type,
 * its order among the annotations and its localized message.
 */
public class Annotation
  {

  private String id;
  private String createdDate;
  private int type;
  private String user;
  private int order;
  private String message;

  public String getId()
    {
    return id;
    }

  public void setId(String id)
    {
    this.id = id;
    }

  public String getCreatedDate()
    {
    return createdDate;
    }

  public void setCreatedDate(String createdDate)
    {
    this.createdDate = createdDate;
    }

  public int getType()
    {
    return type;
    }

  public void setType(int type)
    {
    this.type = type;
    }

  public String getUser()
    {
    return user;
    }

  public void setUser(String user)
    {
    this.user = user;
    }

  public int getOrder()
    {
    return order;
    }

  public void setOrder(int order)
    {
    this.order = order;
    }

  public String getMessage()
    {
    return message;
    }

  public void setMessage(String message)
    {
    this.message = message;
    }
  }
