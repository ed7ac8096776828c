/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.xml.UIXPageBroker, which finds the page descriptions; the page renderer is not rebuilt (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.cabo.servlet.xml;

public class UIXPageBroker {
  public UIXPageBroker() {
  }
}
