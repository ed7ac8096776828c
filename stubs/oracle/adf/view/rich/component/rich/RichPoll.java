/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichPoll, a component that sends poll events to the server at an interval, on Trinidad's poll component. Its renderer is not rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPoll;

public class RichPoll extends UIXPoll {
  /** @param interval milliseconds between two polls; negative stops polling */
  public void setInterval(int interval) {
    getAttributes().put("interval", interval);
  }
}
