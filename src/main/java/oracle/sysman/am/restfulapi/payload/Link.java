/*
 * Holds one link's href and rel. In Java code, only href can be set, through the one-argument
 * constructor.
 */
package oracle.sysman.am.restfulapi.payload;

public class Link 
{
	private String m_rel;
	private String m_href;

	/**
	 * Written out explicitly because declaring the href constructor removes the implicit
	 * no-argument one.
	 */
	public Link()
	{
	}

	public Link(String href)
	{
		m_href = href;
	}

	public String getRel()
	{
		return m_rel;
	}

	public String getHref()
	{
		return m_href;
	}
}
