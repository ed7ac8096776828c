/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewLinkImpl, an instance of
 * a view link (a master view object's rows joined to a detail's): its source (master) and
 * destination (detail) view objects. The framework's module runtime, which makes the instances
 * from the module's XML definition, is not rebuilt. Not served by any registry: only the members
 * that this project's code calls.
 */
package oracle.jbo.server;

import oracle.jbo.ViewObject;

public class ViewLinkImpl implements oracle.jbo.ViewLink {
  private final ViewObject _source;
  private final ViewObject _destination;

  public ViewLinkImpl(ViewObject source, ViewObject destination) {
    _source = source;
    _destination = destination;
    if (source instanceof ViewObjectImpl)
      ((ViewObjectImpl)source).addViewLink(this);
    if (destination instanceof ViewObjectImpl && destination != source)
      ((ViewObjectImpl)destination).addViewLink(this);
  }

  /** The master view object. */
  public ViewObject getSource() {
    return _source;
  }

  /** The detail view object. */
  public ViewObject getDestination() {
    return _destination;
  }
}
