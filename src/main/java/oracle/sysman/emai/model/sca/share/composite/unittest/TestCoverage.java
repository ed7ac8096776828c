/*
 * Describes the test coverage of one composite component: a source, a type key and a coverage
 * value, all stored as given. The type key (bpel, mediator, decision, task or cep) selects a fixed
 * English label, a localized label from the application resource bundle and an icon path. The
 * static block records the known types once per class load; getTypeResourceText then rereads the
 * bundle on every call so the label follows the current client locale. A null or unknown type
 * gives an empty label and icon but a null localized label.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class TestCoverage {

    private String _source = null;

    private String _type = null;

    private String _coverage = null;

    private static final String MEDIATOR_ICON = "/ai/sca/images/mediator_20.png";

    private static final String BPEL_ICON = "/ai/sca/images/bpel_20.png";

    private static final String TASK_ICON = "";

    private static final String DECISION_ICON = "/ai/sca/images/decisionservice_20.png";

    private static final String CEP_ICON = "/ai/sca/images/cep_20.png";

    /**
     * Shared by all instances and filled once at class load; getTypeResourceText uses it only to
     * know the types and reads each label in the current client locale.
     */
    private static Map<String, String> _typeResourceMap = new HashMap<String, String> ();

    static {
        // Each getString throws MissingResourceException if its key is absent, which fails
        // initialization of the class and so every later use of it.
        _typeResourceMap = new HashMap<String, String> ();

        ResourceBundle rb =
            ResourceBundle.getBundle (ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                              NLSUtil.getClientLocale ());

        _typeResourceMap.put ("bpel", 
                              rb.getString ("UNITTEST_BPEL_COMPONENT"));
        _typeResourceMap.put ("mediator", 
                              rb.getString ("UNITTEST_MEDIATOR_COMPONENT"));
        _typeResourceMap.put ("decision", 
                              rb.getString ("UNITTEST_DECISION_COMPONENT"));
        _typeResourceMap.put ("task", 
                              rb.getString ("UNITTEST_TASK_COMPONENT"));
        _typeResourceMap.put ("cep", rb.getString ("UNITTEST_CEP_COMPONENT"));

    }

    public TestCoverage() {
    }

    /**
     * @return the _source
     */
    public String getSource() {
        return _source;
    }

    /**
     * @return the _type
     */
    public String getType() {
        return _type;
    }

    /**
     * @return the _coverage
     */
    public String getCoverage() {
        return _coverage;
    }

    /**
     * @param source
     */
    public void setSource(String source) {
        this._source = source;
    }

    public void setType(String type) {
        _type = type;
    }

    public String getTypeText() {
        String typeText = "";
        // The checks are case-sensitive and independent; equals matches at most one literal, so
        // only one assignment runs, and any other type, including null, leaves the empty string.
        if ("bpel".equals (_type)) {
            typeText = "BPEL Component";
        }
        if ("mediator".equals (_type)) {
            typeText = "Mediator Component";
        }
        if ("decision".equals (_type)) {
            typeText = "Decision Component";
        }
        if ("task".equals (_type)) {
            typeText = "Task Component";
        }
        if ("cep".equals (_type)) {
            typeText = "CEP Component";
        }
        return typeText;
    }

    public String getTypeResourceText() {
        // HashMap accepts a null key lookup, so a null type returns null here before reaching
        // toUpperCase below.
        if (!_typeResourceMap.containsKey (_type)) {
            return null;
        }
        ResourceBundle rb =
            ResourceBundle.getBundle (ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                              NLSUtil.getClientLocale ());
        return rb.getString ("UNITTEST_" + _type.toUpperCase (Locale.ENGLISH) + "_COMPONENT");
    }

    public String getComponentIcon() {
        String icon = "";
        if ("mediator".equals (_type)) {
            icon = MEDIATOR_ICON;

        }
        if ("bpel".equals (_type)) {
            icon = BPEL_ICON;
        }
        if ("decision".equals (_type)) {
            icon = DECISION_ICON;
        }
        if ("task".equals (_type)) {
            // The task type has an empty icon path, the same result as an unknown type.
            icon = TASK_ICON;
        }
        if ("cep".equals (_type)) {
            icon = CEP_ICON;
        }
        return icon;
    }

    /**
     * @param coverage
     */
    public void setCoverage(String coverage) {
        this._coverage = coverage;
    }

}
