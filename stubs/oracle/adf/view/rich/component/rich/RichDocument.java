/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichDocument, a page's document component. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponentBase;

import oracle.adf.view.rich.resource.PageResource;

public class RichDocument extends UIComponentBase {
  private String _title;
  private final List<PageResource> _resources = new ArrayList<PageResource>();

  public String getFamily() {
    return "org.apache.myfaces.trinidad.Document";
  }

  public String getTitle() {
    return _title;
  }

  public void setTitle(String title) {
    _title = title;
  }

  /** Adds a script or style sheet for the page to load, once. */
  public void addResource(PageResource resource) {
    if (!_resources.contains(resource))
      _resources.add(resource);
  }
}
