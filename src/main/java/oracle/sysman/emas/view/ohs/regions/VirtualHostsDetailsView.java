/*
 * Holds one virtual host name as a bean property, stored exactly as given, null included.
 */
package oracle.sysman.emas.view.ohs.regions;

public class VirtualHostsDetailsView
{
	public static final String BEAN_NAME = "emas_view_ohs_VirtualHostsDetailsView";

	private String vhName;

	public String getVhName()
	{
		return vhName;
	}

	public void setVhName(String name)
	{
		this.vhName = name;
	}
}
