package oracle.sysman.core.navigation;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.intg.VCCalculator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * URLGenerator impl for generating either a versioned or a faces based URL
 * based on a version category match. The version category of the target
 * determines which of the two generators is used.
 *
 * @see oracle.sysman.emSDK.intg.URLGenerator
 *
 */
public class TargetURLGenerator extends URLGenerator
{
    /**
     * Delegates to the versioned generator when the target's version category is one of
     * versionCategories, otherwise to the faces generator. All fields are set through setters and
     * may be null.
     */
    private URLGenerator facesURLGenerator;
    private URLGenerator versionedURLGenerator;
    private List<String> versionCategories;
    private String vcPropertyName;
    private VCCalculator vcCalculator;

    /**
     * Return codes of whichURLGenerator.
     */
    public final static int                          VERSIONED_GEN = 0;
    public final static int                          FACES_GEN = 1;
    public final static int                          TARGET_NOT_READY = 2;

    private static final Log4jLogger log = Log4jLogger.getInstance(TargetURLGenerator.class);
    
    public TargetURLGenerator()
    {
        super();
    }

    public void setFacesURLGenerator(URLGenerator facesURLGenerator)
    {
        this.facesURLGenerator = facesURLGenerator;
    }

    public void setVersionedURLGenerator(URLGenerator versionedURLGenerator)
    {
        this.versionedURLGenerator = versionedURLGenerator;
    }

    public void setVersionCategories(List<String> versionCategories)
    {
        this.versionCategories = versionCategories;
    }

    public void setVCPropertyName(String vcPropertyName)
    {
        this.vcPropertyName = vcPropertyName;
    }

    public void setVCCalculator(VCCalculator vcCalculator)
    {
        this.vcCalculator = vcCalculator;
    }

    /**
     * Implement getURL from class URLGenerator.
     * @see oracle.sysman.emSDK.intg.URLGenerator#getURL(ServletContext context, ServletRequest request, Map inputProperties)
     */
    @Override
    public String getURL(ServletContext context, ServletRequest request, Map properties)
    {
        // get target type from properties.
        String type = (String)properties.get("type");
        if (type == null) {
            throw new IllegalArgumentException(
                    "When navigating to a target home page, 'type' is required to " +
                    "be present in properties Map but not found.");
        }

        // get target from properties.
        String target = (String)properties.get("target");
        if (target == null) {
            throw new IllegalArgumentException(
                    "When navigating to a target home page, 'target' is required to " +
                    "be present in properties Map but not found.");
        }

        // We always want the versioned URLGenerator for a versionedURLGenerator def. If this isnt present
        // we want faces JSF if its there.
        if (versionedURLGenerator != null)
        {

            // A target whose dynamic property is not uploaded gets a javascript: URL that shows
            // the localized not-ready alert instead of a page URL.
            int whichURLGen = whichURLGenerator(target, type, request);
            if(whichURLGen == TARGET_NOT_READY)
            {
            	// The cast assumes the servlet request is an HttpServletRequest.
            	ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), (HttpServletRequest)request);
        	    String targetNotReady = sdkRB.getString("TARGET_NOT_READY");
        	    return "javascript:alert('"+ targetNotReady.replace("\\", "\\\\").replace("'", "\\'")+"')";
            }
            else if(whichURLGen == VERSIONED_GEN)
            {
            	return versionedURLGenerator.getURL(context, request, properties);
            }
        }



        // Reached when there is no versioned generator or the category chose faces. Returns null
        // if neither generator applies.
        if( facesURLGenerator != null)
        {
            return facesURLGenerator.getURL(context, request, properties);
        }

        return null;
    }

    /**
     * FACES_GEN when versioned generation cannot apply: no versioned generator, no category list,
     * or a repositoryless console. TARGET_NOT_READY when the category lookup reports the property
     * not uploaded.
     */
    public int whichURLGenerator(String targetName, String targetType, ServletRequest request)
    {
        if (versionedURLGenerator == null || versionCategories == null || EMServletUtil.isEMRepositoryless()) {
            return FACES_GEN;
        }

        String verCategory = TargetProperties.getVersionCategory(targetName, targetType, vcPropertyName, vcCalculator, request);
        if("oracle.sysman.emSDK.intg.dyn_prop_not_uploaded".equals(verCategory))
        {
        	return TARGET_NOT_READY;
        }

        //if the returned category is null also return facesGen
        if (versionCategories.contains(verCategory)) {
            return VERSIONED_GEN;
        }
        else {

            return FACES_GEN;
        }

    }

    /**
     * Private utility class used by TargetURLGenerator to look up the
     * version category of a target.
     */
    private static class TargetProperties
    {
        private static String getVersionCategory(String targetName, String targetType, String vcPropertyName,
                VCCalculator vcCalculator,
                ServletRequest svltRequest)
        {
            // find which category the target belongs to.
            VersionCategories vc = VersionCategories.getInstance();
            return vc.getVersionCategory(targetName, targetType, vcPropertyName, vcCalculator, svltRequest);
        }
    }

}
