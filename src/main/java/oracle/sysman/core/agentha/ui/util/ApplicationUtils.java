/*
 * Provides the instance-home, path, timestamp and directory helpers that AgentHAUtil has, with the
 * same code but without any Faces or resource-bundle methods.
 */
package oracle.sysman.core.agentha.ui.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.core.agentha.ui.logger.Logger;
import oracle.sysman.oii.oiix.OiixPlatform;

public class ApplicationUtils {
	
	
	  /**
	   * Every member is static, and the constructor holds no state.
	   */
	  public ApplicationUtils()
	  {
	  }

	   public static String getInstanceHome()
	  {
		  String instanceHome = System.getProperty("INSTANCE_HOME");
		    if(isPlatformWindows(OiixPlatform.getCurrentPlatform()))
		    {
		      // Only on the Windows platform group is the home rewritten to use forward slashes.
		      instanceHome = getTranslatedDirOrFile(System.getProperty("INSTANCE_HOME"));
		    }
		    return instanceHome;
  	
  }
	   public static boolean isPlatformWindows(int platformId) {
			// -3 is the Windows platform group
			if (OiixPlatform.isPlatInGroup(-3, platformId)) {
				return true;
			}
			return false;
		}
	   public static String getHAPoolInstanceLocation(){
			return getInstanceHome()+"/sysman/hapoollcm";
		}
	   
	   public static String getHAPoolLogLocation(){
			return getInstanceHome()+"/sysman/hapoollcm/logs";
		}
	   
	   public static String getTranslatedDirOrFile(String file)
		  {   
		    if (file == null ) return file;
		    if ( file.trim().equals(""))   return file;
		    String ibd = file;
		 
		    // Example: C:\a\\b becomes C:/a//b and then C:/a/b. Null or blank input is returned
		    // untouched.
		    if ( ibd.indexOf("\\") != -1)
		    { 
		      ibd = ibd.replaceAll("\\\\", "/");
		      ibd = ibd.replaceAll("//","/");
		    } 
		    else
		      ibd = ibd.replaceAll("//","/");
		 
		    return ibd;
		  }
	   
	    public static String getTimeStamp(){	 
		   
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a",Locale.ENGLISH);
		   String timeStamp = sdf.format(new Date());
		  
	       return timeStamp;
		   
	   }
	    
	    public static void createDir(String dirName) throws Exception {
			File d = new File(dirName);
			if (d.isDirectory())
				return;
			if (d.isFile()) {
				Logger.logS("can't create dir: "+dirName+" a file with same name exists");
				throw new Exception("can't create dir: "+dirName+" a file with same name exists");
			}
			try {
				// A failed creation, reported by mkdirs returning false, throws.
				if (!d.mkdirs() && !d.isDirectory()) {
					throw new Exception("can't create dir: "+dirName);
				}
			} catch (Exception e) {
				Logger.logS(e);
				throw new Exception(e);
			}
		}
	    	    
}
