/*
 * Builds the web URL of a template image as "/" + the template's relative resource URL + "/img/" +
 * the image name, e.g. "res" and "a.png" give "/res/img/a.png".
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;

public class SchematicUtil {
    private SchematicUtil() {
    }

    public static String getImagePathAsSchematicResourceUrl(XmlTemplate tpl, String imgName) {
        StringBuilder sb = new StringBuilder();
        sb.append(WEB_URL_PATH_SEP);
        sb.append(tpl.getRelativeUrlToResources());
        sb.append(WEB_URL_PATH_SEP);
        sb.append("img");
        sb.append(WEB_URL_PATH_SEP);
        sb.append(imgName);
        return sb.toString();
    }

    public static final String WEB_URL_PATH_SEP = "/";
}
