/*
 * Returns a report URL by passing the repository connection, report folder, report name, template,
 * format and parameter map unchanged to the implementation class's getBIPReportURL. It hands back
 * that method's result as is, and any BIPReportsException subclass thrown there reaches the
 * caller.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

import java.sql.Connection;
import java.util.HashMap;

public class BIPReports
{
	
	public static String getBIPReportURL(Connection     repository,
			String         reportFolder,
			String         reportName,
			String         templateName,
			String         reportFormat,
			HashMap        parameters) throws 	BIPReportsExceptionReportNotFound,
			BIPReportsExceptionLoginFailed,
			BIPReportsExceptionNotAuthorized,
			BIPReportsExceptionGetFolderContentsFailed,
			BIPReportsExceptionBIPNotConfigured,
			BIPReportsExceptionLoginValidationFailed,
			BIPReportsExceptionLogoutFailed,
			BIPReportsException
	{
		String ret = null;
		
		ret = oracle.sysman.sdkImpl.core.ip.model.bip.BIPReports.getBIPReportURL(repository, reportFolder, reportName, templateName, reportFormat, parameters);
		
		return ret;
	}   

}
