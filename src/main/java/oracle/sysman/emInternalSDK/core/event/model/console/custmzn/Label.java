package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

/**
 * Base class for all UI labels. Subclasses may implement strategies for
 * localizing the displayed text
 */
public class Label implements Cloneable
{
  private String mPlainText;
  /**
   * Leaves the text null for subclasses that supply their own getLocalizedDisplay.
   */
  protected Label()
  {
	this.mPlainText = null;
  }
  public Label(String text)
  {
    mPlainText = text;
  }

  public String getLocalizedDisplay()
  {
    return mPlainText;
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
	Label clone = new Label(this.getLocalizedDisplay());
	return clone;
  }
}
