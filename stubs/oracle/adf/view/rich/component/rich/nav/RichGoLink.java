/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichGoLink, a link component. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import javax.faces.component.UIComponentBase;

public class RichGoLink extends UIComponentBase {
  private String _text;
  private String _destination;
  private String _shortDesc;
  private boolean _disabled;

  public String getFamily() {
    return "org.apache.myfaces.trinidad.GoLink";
  }

  public void setText(String text) {
    _text = text;
  }

  public void setDestination(String destination) {
    _destination = destination;
  }

  public void setShortDesc(String shortDesc) {
    _shortDesc = shortDesc;
  }

  public void setDisabled(boolean disabled) {
    _disabled = disabled;
  }
}
