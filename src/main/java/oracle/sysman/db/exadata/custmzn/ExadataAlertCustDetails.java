/*
 * Supplies one console detail row for an alert: a localized "Metric" label paired with the event's
 * name. getEventConsoleDetailDisplay builds the row, and getLocalizedString resolves the label
 * against the resource bundle for the client locale. Any exception is logged and leaves the
 * returned list empty.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataAlertCustDetails extends CustomDetailUI

{
  private Logger mLogger = Logger.getLogger(ExadataAlertCustDetails.class);
  private String formatBreak = CustomizationConstants.EXADATA_BREAK;
  private String newLine = "\n";

  @Override
  public List<NameValueDisplay> getEventConsoleDetailDisplay(ReadOnlyEvent evt)

  {
    List<NameValueDisplay> allValueDisplays = new ArrayList<NameValueDisplay>();

    try
    {
      NameValueDisplay nameValue = null;
      Label label = null;
      EventLink link = null;

      // A missing bundle or METRIC_NAME key throws from getLocalizedString, so the catch below
      // returns an empty list.
      String lbl = getLocalizedString("Metric", "METRIC_NAME");
      label = new Label(lbl);
      String metricName = evt.getEventName();
      Label colLbl = new Label(metricName);
      // The event name becomes the link's label, and the other two link arguments are null.
      link = new EventLink(colLbl, null, null);
      nameValue = new NameValueDisplay(label, link);
      allValueDisplays.add(nameValue);

    }
    catch (Exception e)
    {
      mLogger.severe("Error occured while customizing the alert details", e);
    }
    return allValueDisplays;
  }
 

  /**
   * A null key returns defaultMsg, but a key absent from the bundle makes getString throw
   * MissingResourceException rather than fall back.
   */
  private String getLocalizedString(String defaultMsg, String key)

  {
    Locale locale = NLSUtil.getClientLocale();
    String resourceBundleName = "oracle.sysman.db.exadata.ui.rsc.DbExadataUIMsg";
    ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName, locale);
    if (resourceBundle == null)
    {
      /**If for some reason we fail obtain the resource bundle, we simply display
      the default message.*/
      return defaultMsg;
    }
    String localizedMsg = defaultMsg;
    if (key != null)
    {
      localizedMsg = resourceBundle.getString(key);
    }
    return localizedMsg;
  }
}
