/*
 * One console detail row: a Label naming the value and an EventLink showing it; both are set only
 * in the constructor.
 */
package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

public class NameValueDisplay
{
  private Label mLabel;
  private EventLink mValue;

  public NameValueDisplay(Label label, EventLink valueDisplay)
  {
    mLabel = label;
    mValue = valueDisplay;
  }

  public Label getLabel()
  {
    return mLabel;
  }

  public EventLink getValueDisplay()
  {
    return mValue;
  }
}
