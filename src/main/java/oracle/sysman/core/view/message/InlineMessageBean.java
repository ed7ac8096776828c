package oracle.sysman.core.view.message;

/**
 * Managed bean (core_inline_msg) of the inline message of the current page: whether the page
 * asked for its inline message to be shown.
 */
public class InlineMessageBean 
{
	private boolean m_requestedInlineMsg;

	public boolean isRequestedInlineMsg() 
	{
		return m_requestedInlineMsg;
	}

	public void setRequestedInlineMsg(boolean requestedInlineMsg)
	{
		m_requestedInlineMsg = requestedInlineMsg;
	}
}
