package oracle.sysman.emSDK.nav;

/**
 * A link of a navigation path that stands for a selection made on the way, not for a page of
 * its own.
 */
public class SelectionLink extends Link
{
  public SelectionLink(String name)
  {
    super(name);
    setText(name);
  }
}
