/*
 * Models a navigation link of one of three kinds, chosen by the constructor or factory used. A
 * page link has a page type, parameters and a navigation type; an external link has a URL and
 * optional query parameters; a corrective action launch has only id and name parameters. Fields
 * that do not belong to the chosen kind stay null. getExternalURL turns the parameters into an
 * encoded query string, and toString shows page links as a redirect-style URL.
 */
package oracle.sysman.emInternalSDK.core.common.events.custmzn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.core.common.events.metadata.URLLinkType;

public class URLLink
{
  public static final String NAV_TYPE_UNBOUNDED_TASKFLOW = "UNBOUNDED_TASKFLOW";
  public static final String NAV_TYPE_BOUNDED_TASKFLOW = "BOUNDED_TASKFLOW";
  /**
   * Navigation type the single-argument constructor gives to external links.
   */
  private static String NAV_TYPE_EXTERNAL_LINK = "EXTERNAL_LINK";
  private URLLinkType mLinkType = null;
  private String mPageType = null;
  private String mNavigationType = null;
  private HashMap<String, String> mParam = null;
  private String mExternalURL = null;

  /**
   * Parameter keys under which correctiveActionLaunchURL stores the corrective action id and name.
   */
  private static final String CA_ID_PARAMETER = "CA_ID";
  private static final String CA_NAME_PARAMETER = "CA_NAME";
  public URLLink(String externalURL)
  {
    this.mExternalURL = externalURL;
    this.mLinkType = URLLinkType.EXTERNAL_LINK;
    this.mNavigationType = NAV_TYPE_EXTERNAL_LINK;
  }

  /**
   * Page links built this way default to unbounded task-flow navigation.
   */
  public URLLink(String pageType, HashMap<String, String> params)
  {
    this.mPageType = pageType;
    this.mParam = params;
    this.mLinkType = URLLinkType.EM_PAGE_LINK;
    this.mNavigationType = "UNBOUNDED_TASKFLOW";
  }

  public URLLink(String pageType, HashMap<String, String> params, String navigationType) {
    this.mPageType = pageType;
    this.mParam = params;
    this.mLinkType = URLLinkType.EM_PAGE_LINK;
    // Any value other than BOUNDED_TASKFLOW falls back to UNBOUNDED_TASKFLOW; for example, null or
    // "EXTERNAL_LINK" both give UNBOUNDED_TASKFLOW.
    if ((navigationType != null) && ("BOUNDED_TASKFLOW".equals(navigationType)))
      this.mNavigationType = navigationType;
    else
      this.mNavigationType = "UNBOUNDED_TASKFLOW";
  }

  /**
   * Creates a corrective action launch link carrying the corrective action id and name
   * as parameters; it has no external URL and no navigation type.
   */
  public static URLLink correctiveActionLaunchURL(String correctiveActionId, String correctiveActionName) {
	// Starts from an external link, then clears its URL and navigation type and sets the link
	// type, so only the parameter map and the CORRECTIVE_ACTION_LAUNCH type remain.
	URLLink url = new URLLink("");
	  	url.mExternalURL = null;
	  	url.mNavigationType = null;
	  	url.mLinkType = URLLinkType.CORRECTIVE_ACTION_LAUNCH;
	  	HashMap<String, String> params = new HashMap<>();
	  	params.put(CA_ID_PARAMETER, correctiveActionId);
	  	params.put(CA_NAME_PARAMETER, correctiveActionName);
	  	url.mParam = params;
	  	  return url;
	  }

  /**
   * The parameter map is stored by reference, so later changes to it show up in the URL that
   * getExternalURL builds.
   */
  public static URLLink newExternalURL(String externalUrl, HashMap<String, String> params) {
	URLLink urlLink = new URLLink(externalUrl);
	urlLink.mParam = params;
	return urlLink;
  }
  
  /**
   * Gives the copy its own HashMap, so changing the copy's parameters leaves the source untouched,
   * while the key and value strings are shared. Any link passed in comes back as an EXTERNAL_LINK
   * carrying only the source's raw URL and parameters.
   */
  public static URLLink copyExternalURL(URLLink externalUrl) {
	HashMap<String, String> params = externalUrl.getParams();
	// Delegate to the helper above.
	return newExternalURL(externalUrl.mExternalURL, 
			params != null  
			? new HashMap<String, String>(params) 
					: null);
  }
  
  public URLLinkType getURLType()
  {
    return this.mLinkType;
  }

  public boolean isCorrectiveActionLaunch() {
	boolean isCALink =	URLLinkType.CORRECTIVE_ACTION_LAUNCH == this.mLinkType;
	return isCALink;

  }

  public String getPageType()
  {
    return this.mPageType;
  }

  public String getNavigationType() {
    return this.mNavigationType;
  }

  /**
   * Returns the live map, not a copy; copyExternalURL copies it itself.
   */
  public HashMap<String, String> getParams() {
    return this.mParam;
  }

  public String getExternalURL() {
    // Parameters are appended only when there is a base URL and a non-empty map; otherwise the raw
    // URL is returned, and it may be null.
    if ((this.mExternalURL != null) && (this.mParam != null) && (!this.mParam.isEmpty())) {
      StringBuilder url = new StringBuilder(this.mExternalURL).append('?');
      int len = url.length();
      for (Map.Entry entry : this.mParam.entrySet()) {
        if (url.length() > len) {
          url.append('&');
        }
        try
        {
          // Only values are form-encoded; keys are appended as they are, and entries follow
          // HashMap iteration order, which is unspecified.
          url.append((String)entry.getKey()).append('=').append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
        }
        catch (UnsupportedEncodingException uee) {
          // Every Java platform must support UTF-8, so this branch is not expected to run; if it
          // did, the raw value would follow the key and '=' that were already appended.
          url.append((String)entry.getValue());
        }
      }
      return url.toString();
    }
    return this.mExternalURL;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("\n\t\tLinkType = ");
    // Page links show pageType and each parameter as key=value without encoding, then the
    // navigation type; all other kinds show getExternalURL.
    if (this.mLinkType == URLLinkType.EM_PAGE_LINK) {
      sb.append("http://<host>:<port>/em/redirect?pageType=" + getPageType());
      Collection c = getParams().keySet();
      Iterator iter = c.iterator();

      while (iter.hasNext()) {
        String key = iter.next().toString();
        sb.append("&" + key + "=" + this.mParam.get(key));
      }
      sb.append("Navigation type = " + getNavigationType());
    }
    else {
      sb.append("External Link = " + getExternalURL());
    }
    return sb.toString();
  }
}
