/*
 * Describes one dump file on a target and, for the view, builds a download URL and a localized
 * button label for it. getDownloadUrl reads the current JSF request, so it works only while a
 * faces request is in progress.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emas.rsc.swb.SwbMsg;

public class DumpFileInfo {
    private static final String urlPrefix = "/console/swb/download";
    private String name;
    private String path;
    private String targetName;
    private String targetType;
    /**
     * Reused across calls; each getDownloadUrl call overwrites the same five keys, so the map
     * never holds more than those five.
     */
    private Map<String, String> pageProperties = new HashMap<String, String>();
    /**
     * Loaded once per instance, using the client locale current at construction.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(SwbMsg.class.getName(),
                                                               NLSUtil.getClientLocale());

    public DumpFileInfo(String name, String path, String targetName, String targetType) {
        this.name = name;
        this.path = path;
        this.targetName = targetName;
        this.targetType = targetType;
    }

    public String getDownloadUrl() {
        HttpServletRequest hsr =
            (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        pageProperties.put("target", targetName);
        pageProperties.put("returnUrl", hsr.getRequestURI());
        pageProperties.put("src", "incident");
        pageProperties.put("type", targetType);
        // Joined with a single slash: the path /logs and the name dump1.txt give /logs/dump1.txt,
        // and a path that already ends in a slash gives a double slash.
        pageProperties.put("file", path + "/" + name);
        return URLUtil.getURL(urlPrefix, pageProperties);
    }

    public String getButtonText() {
        // The SWB_DUMP_BUTTON message receives the file name as its argument {0}.
        return MessageFormat.format(m_bundle.getString("SWB_DUMP_BUTTON"), name);
    }
}
