/*
 * Keeps a single URL value behind setUrl and getUrl; it stays null until setUrl is called.
 */
package oracle.sysman.emai.model.workplace;

@SuppressWarnings({ "nls" })
public class Ensemble extends ConfigDTOBase
{

	private String mURL;
	/*
	 * Default Constructor
	 */
	public Ensemble()
	{
	}
	
	public void setUrl(String url)
	{
		mURL = url;
	}
	
	public String getUrl()
	{
		return mURL;
	}

}
