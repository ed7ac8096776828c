package oracle.sysman.emSDK.topo;

/**
 * An image drawn over a corner of a topology node or subgraph (its status, ...): the image, the
 * action that a click on it runs, and its position (0 the first corner).
 */
public class Decoration
{
  private String image;
  private String action;
  private int position;

  public Decoration()
  {
  }

  public Decoration(String image, String action, int position)
  {
    this.image = image;
    this.action = action;
    this.position = position;
  }

  public String getImage()
  {
    return image;
  }

  public void setImage(String image)
  {
    this.image = image;
  }

  public String getAction()
  {
    return action;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  public int getPosition()
  {
    return position;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }
}
