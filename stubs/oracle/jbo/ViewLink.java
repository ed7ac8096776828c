/*
 * Stand-in for the business-components framework's oracle.jbo.ViewLink, the client interface of a
 * view link: the master (source) and detail (destination) view objects that it joins. Not served
 * by any registry: only the members that this project's code calls.
 */
package oracle.jbo;

public interface ViewLink {
  /** The master view object. */
  ViewObject getSource();

  /** The detail view object. */
  ViewObject getDestination();
}
