/*
 * Supplies the delete page for these targets: getDeleteURL ignores the servlet context and request
 * and passes a fixed path and the given properties to URLUtil.getURL.
 */
package oracle.sysman.db.exadata.ui;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ExadataTargetConfigHandler extends TargetConfigHandler {
	public String getDeleteURL(ServletContext context, ServletRequest request, Map properties) {
		String fullPath;

		fullPath = "/em/faces/db-exadata-exadataTargetDelete";

		return URLUtil.getURL(fullPath, properties);
	}
}
