package oracle.sysman.core.view.message;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;

/**
 * Managed bean (core_inline_msg) of the inline message of the current page: whether the page
 * asked for its inline message to be shown.
 */
public class InlineMessageBean 
{
	private boolean m_requestedInlineMsg;
	private RichPanelGroupLayout m_savedPanel;

	public boolean isRequestedInlineMsg() 
	{
		return m_requestedInlineMsg;
	}

	public void setRequestedInlineMsg(boolean requestedInlineMsg)
	{
		m_requestedInlineMsg = requestedInlineMsg;
	}

	/** The panel of the inline message, as the page binds it; null when the page has none. */
	public RichPanelGroupLayout getSavedPanel()
	{
		return m_savedPanel;
	}

	public void setSavedPanel(RichPanelGroupLayout savedPanel)
	{
		m_savedPanel = savedPanel;
	}
}
