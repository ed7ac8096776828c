/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.xml.UIXPageBroker, which finds the page
 * descriptions; the page renderer is not rebuilt. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.servlet.xml;

public class UIXPageBroker {
  public UIXPageBroker() {
  }
}
