package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

import java.util.HashMap;

import oracle.sysman.core.common.events.metadata.URLLinkType;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;

/**
 * A label with an optional URL; a null URL means the value is shown as plain text.
 */
public class EventLink implements Cloneable
{
  private String  mLinkID;
  private Label   mLabel;
  private URLLink mUrl;

  /**
   *
   * @param lbl
   * the label to display
   * @param link
   * null for plain text.
   * @param linkID
   * the link identifier
   */
  public EventLink(Label lbl, URLLink link, String linkID)
  {
  	mLabel = lbl;
    mUrl = link;
    mLinkID = linkID;
  }

  public String getLinkID()
  {
    return mLinkID;
  }

  public URLLink getUrl()
  {
    return mUrl;
  }

  public boolean isPlainText()
  {
    if(mUrl == null)
      return true;
    return false;
  }

  @Override
  public Object clone()
  {
	EventLink clone = null;
	try
	{
      URLLink cloneURL;

      // A plain-text link has no URL to copy.
      if (mUrl == null)
        {
          cloneURL = null;
        }
      else if (mUrl.getURLType().equals(URLLinkType.EXTERNAL_LINK))
        {
          cloneURL = URLLink.copyExternalURL(mUrl);
        }

      else
        {
		  HashMap<String, String> oParams = mUrl.getParams();
		  // Copies the parameter map so changes to the clone's parameters do not reach this link's
		  // URL.
		  HashMap<String, String> cParams = (oParams != null ? new HashMap<String, String>(oParams) : null);
		  String navType = mUrl.getNavigationType();

		  // Use the constructor matching the navigation type
		  if (navType != null)
		  {
		  	cloneURL = new URLLink(mUrl.getPageType(), cParams, navType);
		  }
		  else
		  {
		  	cloneURL = new URLLink(mUrl.getPageType(), cParams);
		  }
        }

		String cloneLinkId = this.getLinkID();
		// A null label also throws here and yields a null clone.
		Label cloneLabel = (Label)this.getLabel().clone();
		clone = (new EventLink(cloneLabel, cloneURL, cloneLinkId));

	}
	catch(Exception e)
	{
	  // Any failure while cloning yields a null clone.
	  clone = null;
	}

	return clone;
  }

  public Label getLabel()
  {
    return mLabel;
  }
}
