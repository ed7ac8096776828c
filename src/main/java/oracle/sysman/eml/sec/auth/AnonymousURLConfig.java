package oracle.sysman.eml.sec.auth;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;

public class AnonymousURLConfig
{
	/**
	 * Patterns accumulate across every init call and are never cleared, so calling init twice
	 * registers each pattern twice.
	 */
	private static Vector s_anonymous_urls = new Vector();	
	
	public AnonymousURLConfig()
	{
		
	}
	
	/***
	 * Load the anonymously-accessible URL patterns from the
	 * /WEB-INF/config/anonymous-access*.config files.
	 * Each non-empty, non-comment line is a regular expression.
	 * @param sc
	 * @throws Exception
	 */
	public static void init(ServletContext sc) throws Exception
	{
		ConfigManager cm = ConfigManager.getInstance();
		String[] list = cm.getResourceFiles("/WEB-INF/config/");
		if(list != null) {
			for (int i = 0; i < list.length; i++) {
				// Only files whose path starts with the anonymous-access prefix and ends in
				// .config are read; other resources in the folder are ignored.
				if(list[i].startsWith("/WEB-INF/config/anonymous-access") && list[i].endsWith(".config")) {
					System.out.println("Anonymous url config processing:" + list[i]);
					
					String filename = null;
					
					/***
					 * By the logic in initList, the file has to exist as an OS file so have to do File objects here
					 */
					URL url = sc.getResource(list[i]);
					// File(URI) accepts only file: URIs, so a resource served from inside an
					// archive makes this throw and aborts init.
					File f = new File(url.toURI());
					filename = f.getAbsolutePath();
					Vector urllist = initList(filename);
					s_anonymous_urls.addAll(urllist);
				}
			}
		}
		System.out.println("Anonymous-urls:" + s_anonymous_urls);
	}
	
	public static boolean isAnonymousAccessAllowed(String uri) {
		boolean retVal = false;
		if(s_anonymous_urls != null) {
			Enumeration e  = s_anonymous_urls.elements();
			while(e.hasMoreElements()) {
				String pattern = (String) e.nextElement();
				// String.matches must match the whole URI, so a pattern without a leading or
				// trailing .* matches only exactly that path.
				if (uri.matches(pattern)) {
					return true;
				}
			}
			
		}
		return retVal;
	}

	
	public static Vector initList(String filename) throws Exception
	{
		Vector list = new Vector();
		String line;

		BufferedReader ds = new BufferedReader(new FileReader(filename));
		while ((line = ds.readLine()) != null) {
			// Lines are trimmed first, so indented comment lines starting with # are also skipped.
			line = line.trim();
			// skip empty lines and comments
			if(line.length()==0||line.charAt(0)=='#')
				continue;
			list.addElement(line);
		}
		ds.close();
		return list;
	}	
	
	public static void main(String[] args) throws Exception
	{
		initList("foo");
	}
}
