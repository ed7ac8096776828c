/*
 * Base hook that supplies the name/value rows for an event's console detail view; this version
 * always returns a new, empty list.
 */
package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

public class CustomDetailUI
{
  public CustomDetailUI()
  {
  }

  public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent evt)
  {
    // Sub class needs to implement
    return new ArrayList<NameValueDisplay>();
  }
}
