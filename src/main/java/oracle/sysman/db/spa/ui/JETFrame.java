/*
 * Backs a frame that embeds a JET feature by building the frame's URL, its header text and
 * per-feature render flags. Each read goes through a view-scoped backing model fetched by
 * expression evaluation, so that model must exist in view scope before any getter runs. The URL
 * starts from the model's base URL and adds the model's property mappings, then the parameters
 * passed in through setFrameParameters. Feature flags come from a configuration property that
 * lists the enabled features.
 */
package oracle.sysman.db.spa.ui;

import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.spa.model.JetFrameBackingModel;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.client.utils.URLEncodedUtils;

public class JETFrame extends EMObject {
    private final static Logger s_log = Logger.getLogger(JETFrame.class);
    private String feature;
    private String frameParametersFromTopUrl;

    /**
     * Evaluated again on each call rather than cached, so each getter sees the current view
     * scope's model.
     */
    private JetFrameBackingModel model() {
        return (JetFrameBackingModel)
            AdfUtil.evaluateExpression("#{viewScope.db_jetFrame_backingModel}", JetFrameBackingModel.class);
    }


    public String getJetUrl() {
        try {
            // Model parameters are added before frame parameters, and addParameter appends, so a
            // name present in both appears twice in the query.
            URIBuilder uBuilder = new URIBuilder(model().lookupUrl());
            addParamsFromModelToUriBuilder(uBuilder);
            addFrameParamsFromTopUrlToUriBuilder(uBuilder);
            return uBuilder.toString();
        } catch (URISyntaxException e) {
            // feature is used only here, to name the frame in the log; callers get an empty string
            // instead of an exception.
            s_log.warning("couldn't create url for JET frame " + feature);
            return "";
        }
    }

    public Map<String,Boolean> getShouldRenderMenu() {
        // The map computes each value on lookup, so shouldRenderMenu['X'] re-reads the property
        // each time; keys that are not strings give false.
        return new FunctorMap<String,Boolean>() {
            @Override public Boolean get(Object key) { 
                if (!isValidFeatureMenuKey(key)) { return false; }
                return JETFrame.shouldRenderFeature((String) key);
            }
            private boolean isValidFeatureMenuKey(Object key) {
                return key instanceof String;
            }
        };
    }

    public static Boolean shouldRenderFeature(String feature) {
        try { 
            final ConfigManager configManager = ConfigManager.getInstance();
            final String emctlPropertyFeaturesName = "oracle.sysman.db.features.enableFeatures";
            final String enabledFeaturesString = configManager.getPropertyValue(emctlPropertyFeaturesName);
            return isFeatureEnabled(feature, enabledFeaturesString);
        } catch (InvalidPropertyInstanceException e) { 
            return Boolean.FALSE; 
        } 
    }

    /**
     * Same matching as JETAppFeatureUtil: the property is split on single commas or whitespace,
     * and the feature must equal one token exactly. A null property means disabled.
     */
    private static Boolean isFeatureEnabled(String feature, String allEnabledFeaturesString) {
        if (allEnabledFeaturesString == null) { return false; }
        return Arrays.asList(allEnabledFeaturesString.split("[\\s,]")).contains(feature);
    }


    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFrameParameters(String frameParameters) {
        this.frameParametersFromTopUrl = frameParameters;
    }

    public boolean isTargetPage() {
        return model().isTargetPage();
    }

    public String getHeaderText() {
        String bundleName = model().lookupBundleName();
        ResourceBundle resourceBundle = loadBundle(bundleName);
        // Both the bundle name and the title key come from the model, and the bundle is resolved
        // for the client's locale.
        return resourceBundle.getString(model().lookupTitleBundleId());
    }

    private ResourceBundle loadBundle(String bundle) {
        return NLSUtil.getBundle(NLSUtil.getClientLocale(), bundle);
    }


    private void addParamsFromModelToUriBuilder(URIBuilder uBuilder) {
        for (Map.Entry<String,String> e : model().getPropertyMappings().entrySet()) {
            uBuilder.addParameter(e.getKey(), e.getValue());
        }
    }

    private void addFrameParamsFromTopUrlToUriBuilder(URIBuilder uBuilder) {
        // Parses the stored string as a URL-encoded query in UTF-8, so "a=1&b=x%20y" adds a=1 and
        // b="x y", which URIBuilder encodes again.
        List<NameValuePair> frameParams =
            URLEncodedUtils.parse(frameParametersFromTopUrl, Charset.forName("UTF-8"));
        for (NameValuePair nvp : frameParams) {
            uBuilder.addParameter(nvp.getName(), nvp.getValue());
        }
    }
}
