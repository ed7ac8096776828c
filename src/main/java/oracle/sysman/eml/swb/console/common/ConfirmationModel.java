package oracle.sysman.eml.swb.console.common;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;

/**
 * Model for Confirmation Page.
 */
public class ConfirmationModel extends ConfirmationPageData
{
	/**
	 * Enums for confirmation page type.
	 * 
	 */
	public static class PageType
	{
		private PageType(){};
		public static final PageType OK = new PageType();
		public static final PageType YESNO = new PageType();
		public static final PageType OKCANCEL = new PageType();
	}
	
	/**
	 * The default is OK, so storeData takes the redirect branch unless YESNO is set.
	 */
	private PageType m_pageType = PageType.OK;
	
	private String m_appendedURL;
	
	private String m_messageType;
	private String m_messageString;
	private List   m_items;
	
	private boolean m_stdAlonePage = false;

	public void setMessageType(String messageType)
	{
		m_messageType = messageType;
	}

	public String getMessageType()
	{
		return m_messageType;
	}

	public void setMessageString(String messageString)
	{
		m_messageString = messageString;
	}

	public String getMessageString()
	{
		return m_messageString;
	}

	public void setStdAlonePage(boolean b)
	{
		m_stdAlonePage = b;
	}
	
	public boolean getStdAlonePage()
	{
		return m_stdAlonePage;
	}

	/**
	 * Gets the appended url
	 * 
	 * @return String the appended url
	 */
	@Override
	public String getAppendedURL()
	{
    // Null until storeData has run.
    return m_appendedURL;
	}
    
  /**
   * Store model's data into request
   * 
   * @param request the HttpServletRequest instance
   */
  @Override
  public void storeData(HttpServletRequest request)
  {
		// If the confirmation is Yes/No, the response directly
		// goes back to parent page, so use the superclass' method
		// to handle that.
		if (m_pageType == PageType.YESNO )
		{
			super.storeData(request);
			// This class overrides getAppendedURL, so the URL built by super.storeData is read
			// through super and copied into m_appendedURL.
			m_appendedURL = super.getAppendedURL();
		}
		else
		{
			// OK or OK/Cancel pages redirect to another page.
			InterPageMessage interPageMessage = new InterPageMessage();

			// The whole model, including items and message, travels as the message body to the
			// confirmation page.
			interPageMessage.setBody(this);

			// get MessageManager to append message to target URL
			MessageManager messageManager = MessageManager.getInstance(request);

			// construct confirmation page URL
			String url = SwbUrlFactory.getUrl(request, PageId.CONFIRMATION, null);

			// append inter-page message to confirmation page URL
			m_appendedURL = messageManager.appendToURL(url, interPageMessage);
		}
  }

	public void setItems(List items)
	{
		m_items = items;
	}
	
	public List getItems()
	{
		return m_items;
	}

	public void setPageType(PageType p)
	{
		m_pageType = p;
	}
	
	public PageType getPageType()
	{
		return m_pageType;
	}
	
	public String getPageTypeStr()
	{
		// PageType does not override toString, so this returns Object's default identity string,
		// not a type name.
		return m_pageType.toString();
	}

}
