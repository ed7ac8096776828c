/*
 * Thin subclass of oracle.sysman.eml.license.LicenseManager. getInstance fetches an instance
 * already stored as a servlet context attribute under this class's name. The two static helpers
 * forward unchanged to the parent's statics of the same names.
 */
package oracle.sysman.emSDK.license;

import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated // 12.1.0.1.0
@DeprecatedSince("12.1.0.1.0")
public class LicenseManager extends oracle.sysman.eml.license.LicenseManager
{

	public static LicenseManager getInstance(ServletContext context)
	{
	  // Returns null when nothing is stored under that key; a stored value of another type fails
	  // the cast.
	  return (LicenseManager) context.getAttribute(LicenseManager.class.getName());
	}

  protected static boolean setMyRepolessTargetLicenses(String target_type, String target_name, HttpSession session)
  {
      return oracle.sysman.eml.license.LicenseManager.setMyRepolessTargetLicenses(target_type, target_name, session);
  }

  protected static boolean setMyTargetLicenses(ResultSet rs, HttpSession session)
  {
      return oracle.sysman.eml.license.LicenseManager.setMyTargetLicenses(rs, session);
  }

}
