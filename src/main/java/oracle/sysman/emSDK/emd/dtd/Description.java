package oracle.sysman.emSDK.emd.dtd;

/**
 * The description of a Display: &lt;Description NLSID="..."&gt;text&lt;/Description&gt;.
 */
public class Description extends NlsText
{
  public static final String TAG = "Description";

  public Description()
  {
  }

  public Description(String nlsId)
  {
    super(nlsId);
  }

  public String getTagName()
  {
    return TAG;
  }
}
