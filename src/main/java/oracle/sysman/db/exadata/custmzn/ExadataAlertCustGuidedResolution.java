/*
 * Customizes an alert's guided resolution. The recommendation is the event's "action" context text
 * with break markers turned into newlines. Nothing is added to the diagnostic links or actions,
 * one action is removed, and the search phrase is empty. Each call builds a fresh result from the
 * event alone.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

public class ExadataAlertCustGuidedResolution extends CustomGuidedResolution

{
  private String formatBreak = CustomizationConstants.EXADATA_BREAK;
  private String newLine = "\n";

  @Override
  public Label getRecommendation(ReadOnlyEvent event)

  {
    Map <String, EventContextValue> contextAttribs = event.getEventContextAttribs();
    // Stays empty when the context map or its "action" entry is missing, which gives a blank
    // recommendation.
    String actionMessage = "";
    if (contextAttribs != null)
    {
      Object oActionAttrib = contextAttribs.get("action");
      if (oActionAttrib != null)
        actionMessage = ((EventContextValue) oActionAttrib).getStringValue();
      if (actionMessage.contains(formatBreak))
        actionMessage = actionMessage.replaceAll(formatBreak, newLine);
    }

    Label recLbl = new DefaultLabel(actionMessage, "NLSID", "RES_BNDL");

    return recLbl;
  }

  @Override
  public List<EventLink> getAddedDiagLinks(ReadOnlyEvent event)

  {
    return new ArrayList<EventLink>();
  }

  @Override
  public List<String> getDeletedDiagLinks(ReadOnlyEvent event)

  {
    List<String> list = new ArrayList<String>();

    return list;
  }

  @Override
  public List<EventLink> getAddedActions(ReadOnlyEvent event)

  {
    return new ArrayList<EventLink>();
  }

  @Override
  public List<String> getDeletedActions(ReadOnlyEvent event)

  {
    List<String> list = new ArrayList<String>();
    // The single action id removed for these alerts.
    list.add("_ma_editThr");
    return list;
  }

  @Override
  public String getSearchPhrase(ReadOnlyEvent event)

  {
    return "";
  }

}
