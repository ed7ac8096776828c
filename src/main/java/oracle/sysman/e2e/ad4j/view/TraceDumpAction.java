/*
 * Backs a trace-dump action form by moving its settings between bean fields and a serialized
 * TraceDumpParams string. The constructor pre-fills the fields from the page-flow-scope "action"
 * entry when it holds trace-dump parameters. saveTraceDumpAaction validates the fields and writes
 * the serialized result back to that entry and to the enclosing region's "Notification" attribute.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.Date;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.dao.TraceDumpParams;

public class TraceDumpAction {
  /**
   * Fallback poll interval used when the entered value is not a positive integer.
   */
  private static String DEFAULTINTERVAL = "200";
  /**
   * Fallback poll duration used when the entered value is not a positive integer.
   */
  private static String DEFAULTDURATION = "10";

  private String pollInterval = DEFAULTINTERVAL;
  private String pollDuration = DEFAULTDURATION;
  private String description = "";
  private boolean threadDetails = true;
  private boolean changingThreads = false;
  private boolean networkWait = false;
  private boolean traceAll = false;
  private boolean traceInterrupt = false;

  public TraceDumpAction() {
    Map pageFlowScopeMap =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    if (pageFlowScopeMap != null) {
      String action = (String)pageFlowScopeMap.get("action");
      // Only strings starting with the trace-dump header are parsed; any other action leaves the
      // defaults in place.
      if (null != action && action.startsWith(TraceDumpParams.HEADER)) {
        TraceDumpParams params = TraceDumpParams.objectFromString(action);
        pollInterval = params.getPollInterval();
        pollDuration = params.getPollDuration();
        description = params.getDescription();
        threadDetails =
            TraceDumpParams.ON.equalsIgnoreCase(params.getDetails());
        changingThreads =
            TraceDumpParams.ON.equalsIgnoreCase(params.getTryChange());
          networkWait =
              TraceDumpParams.ON.equalsIgnoreCase(params.getTracenetwork());
          traceAll =
                TraceDumpParams.ON.equalsIgnoreCase(params.getTraceAll());
          // Interrupting counts as enabled for any stored value other than OFF, such as the
          // timestamp written when saving.
          traceInterrupt =
              !TraceDumpParams.OFF.equalsIgnoreCase(params.getAllowTraceInterrupt());    
      }
    }
  }

  public void saveTraceDumpAaction(ActionEvent actionEvent) {
    TraceDumpParams params = new TraceDumpParams();
    // Invalid or null intervals fall back to the default rather than failing, so the saved string
    // always holds a positive number.
    if (null != pollInterval  && isPositiveInt(pollInterval)) {
      params.setPollInterval(pollInterval);
    } else {
      params.setPollInterval(DEFAULTINTERVAL);
    }
    if (null != pollDuration && isPositiveInt(pollDuration)) {
      params.setPollDuration(pollDuration);
    } else {
      params.setPollDuration(DEFAULTDURATION);
    }
    params.setDetails(threadDetails?TraceDumpParams.ON:TraceDumpParams.OFF);
    params.setTryChange(changingThreads?TraceDumpParams.ON:TraceDumpParams.OFF);
    params.setTracenetwork(networkWait?TraceDumpParams.ON:TraceDumpParams.OFF);
    params.setTraceAll(traceAll?TraceDumpParams.ON:TraceDumpParams.OFF);
    // When enabled, the current epoch milliseconds are stored instead of ON, which the constructor
    // still reads as enabled.
    params.setAllowTraceInterrupt(traceInterrupt?new Date().getTime() + "":TraceDumpParams.OFF);
    if (null != description) {
      params.setDescription(description);
    } else {
      params.setDescription("");
    }
    Map pageFlowScopeMap =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    // The same serialized string goes both to page flow scope, for reloading this form, and to the
    // parent region's Notification attribute, where it is set only if a parent region exists.
    pageFlowScopeMap.put("action", params.objectToString());
    RichRegion region = UIUtil.getParentRegion(actionEvent.getComponent());
    if (region != null) {
      region.getAttributes().put("Notification", params.objectToString());
    } 
  }

  /**
   * Returns true only when the value parses as an int greater than zero. "15" gives true; "0",
   * "-3", "abc", " 5", null and out-of-range values like "3000000000" all give false.
   */
  public static boolean isPositiveInt(String val) {
    boolean incorrectValue = false;
    int intVal = 0;
    try {
      intVal = Integer.parseInt(val);
    } catch (NumberFormatException e) {
      incorrectValue = true;
    }
    if (!incorrectValue) {
      if (intVal <= 0) {
        incorrectValue = true;
      }
    }
    return !incorrectValue;
  }

  public void setPollInterval(String pollInterval) {
    this.pollInterval = pollInterval;
  }

  public String getPollInterval() {
    return pollInterval;
  }

  public void setPollDuration(String pollDuration) {
    this.pollDuration = pollDuration;
  }

  public String getPollDuration() {
    return pollDuration;
  }


  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

    public void setThreadDetails(boolean threadDetails) {
        this.threadDetails = threadDetails;
    }

    public boolean isThreadDetails() {
        return threadDetails;
    }

    public void setChangingThreads(boolean changingThreads) {
        this.changingThreads = changingThreads;
    }

    public boolean isChangingThreads() {
        return changingThreads;
    }

    public void setNetworkWait(boolean networkWait) {
        this.networkWait = networkWait;
    }

    public boolean isNetworkWait() {
        return networkWait;
    }

    public void setTraceAll(boolean traceAll) {
        this.traceAll = traceAll;
    }

    public boolean isTraceAll() {
        return traceAll;
    }

    public void setTraceInterrupt(boolean traceInterrupt) {
        this.traceInterrupt = traceInterrupt;
    }

    public boolean isTraceInterrupt() {
        return traceInterrupt;
    }
}
