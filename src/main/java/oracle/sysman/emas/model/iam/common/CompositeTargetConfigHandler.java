package oracle.sysman.emas.model.iam.common;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Target config handler whose delete URL points to the
 * IAM target deletion page.
 */
public class CompositeTargetConfigHandler extends TargetConfigHandler
{
	@SuppressWarnings({"rawtypes" })
	public String getDeleteURL(ServletContext context, ServletRequest request, Map properties)
	{
		// Always returns the IAM target deletion page, with the given properties passed to
		// URLUtil.
		String fullPath = "/em/faces/as-iam-common-targetDeletion";

		return(URLUtil.getURL(fullPath, properties));
	}
}
