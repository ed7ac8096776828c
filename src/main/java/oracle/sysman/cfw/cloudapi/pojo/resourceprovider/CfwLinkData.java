package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

/**
 * A link to a related collection with the number of its members.
 */
public class CfwLinkData {
  private String href;
  private int count;

  public void setHref(String href) {
    this.href = href;
  }

  public String getHref() {
    return href;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }
}
