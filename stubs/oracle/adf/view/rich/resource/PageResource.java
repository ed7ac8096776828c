/*
 * Stand-in for the application framework's oracle.adf.view.rich.resource.PageResource: a script
 * or style sheet that a page's document loads. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.resource;

public class PageResource {
  public enum ResourceType { JAVASCRIPT, CSS }

  private final ResourceType _type;
  private final String _source;

  public PageResource(ResourceType type, String source) {
    _type = type;
    _source = source;
  }

  public String toString() {
    return _type + ":" + _source;
  }
}
