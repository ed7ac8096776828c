package oracle.sysman.emas.view.iam.dip;

/**
 * 
 * The bean class that stores all the information that's required to
 * help generate the breadcrumb url string for DIP target homepage.
 * 
 *
 */
public class DIPBreadCrumbBean 
{	
	private String source;
	
	/**
	 * When true, the breadcrumb includes an extra hidden node. Defaults to false.
	 */
	private boolean createHiddenNode;
	
	public DIPBreadCrumbBean()
	{		
	}
	
	public void setSource(String param)
	{
		source = param;
	}
	
	public String getSource()
	{
		return source;
	}
	
	public void setCreateHiddenNode(boolean param)
	{
		createHiddenNode = param;
	}
	
	public boolean isCreateHiddenNode()
	{
		return createHiddenNode;
	}
	
	
	
}
