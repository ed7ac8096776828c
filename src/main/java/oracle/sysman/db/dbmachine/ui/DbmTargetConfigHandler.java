package oracle.sysman.db.dbmachine.ui;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Custom target config handler that points target deletion to the
 * DB Machine target delete page.
 *
 */
public class DbmTargetConfigHandler extends 
                       TargetConfigHandler {
    
    public DbmTargetConfigHandler() {
       
    }

    /**
     * Sends target deletion to the DB Machine delete page, passing the given properties to
     * URLUtil.getURL.
     */
    public String getDeleteURL(ServletContext context, ServletRequest request,
                               Map properties) {
        String fullPath =
            "/em/faces/db-dbmachine-dbmTargetDelete";
        return URLUtil.getURL(fullPath, properties);
    }
}
