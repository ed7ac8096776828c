/*
 * Page navigation bean that carries the report being previewed; its link is always named
 * "previewReport" and labelled with getDestLinkText().
 */
package oracle.sysman.eml.ip.render.reg;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.eml.ip.ui.IPPageNavBean;

public class IPPreviewBean extends IPPageNavBean
{
	public IPPreviewBean(String sourceLinkText,
		String destLinkText,
		String beanID,
		String destPage,
		IPReport report)
	{
		super(sourceLinkText, destLinkText, beanID, destPage);
		m_report = report;
	}

	@Override
	public Link getLink()
	{
		Link navPath = new Link();
		navPath.setName("previewReport");
		navPath.setText(getDestLinkText());
		return navPath;
	}

	public IPReport getReport()
	{
		return m_report;
	}

	private IPReport m_report;
}
