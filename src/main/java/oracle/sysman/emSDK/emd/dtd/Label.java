package oracle.sysman.emSDK.emd.dtd;

/**
 * The label of a Display: &lt;Label NLSID="..."&gt;text&lt;/Label&gt;.
 */
public class Label extends NlsText
{
  public static final String TAG = "Label";

  public Label()
  {
  }

  public Label(String nlsId)
  {
    super(nlsId);
  }

  public String getTagName()
  {
    return TAG;
  }
}
