package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * The paging links of a collection response: this page, the one before it and the one after it.
 */
public class Links
{
  private Link self;
  private Link previous;
  private Link next;

  public void setSelf(Link self)
  {
    this.self = self;
  }

  public Link getSelf()
  {
    return self;
  }

  public void setPrevious(Link previous)
  {
    this.previous = previous;
  }

  public Link getPrevious()
  {
    return previous;
  }

  public void setNext(Link next)
  {
    this.next = next;
  }

  public Link getNext()
  {
    return next;
  }
}
