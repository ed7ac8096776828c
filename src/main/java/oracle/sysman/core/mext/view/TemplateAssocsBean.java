package oracle.sysman.core.mext.view;

import java.util.HashMap;

/**
 * This class manages the requests from the template Associations page fragment.
 */
public class TemplateAssocsBean {

    public TemplateAssocsBean() {
        super();
    }

    //Fully qualified mext name for display only. Example: Oracle Database Instance (oracle_database)
    //all these mext attributes values should be set by the container
    private String targetType = null;
    private String mextName = null;
    private oracle.jbo.domain.Number mextVersion = null;
    private String mextDisplayName = null;
    private HashMap templateUrlParameters = new HashMap();

    /**
     * Builds a header in the form "Name v2 (name)"; any attribute not yet set by the container
     * appears as "null".
     */
    public String getMextHeader(){
        return getMextDisplayName() + " v" + getMextVersion() + " (" + getMextName() + ")";
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setMextName(String mextName) {
        this.mextName = mextName;
    }

    public String getMextName() {
        return mextName;
    }

    public void setMextVersion(oracle.jbo.domain.Number mextVersion) {
        this.mextVersion = mextVersion;
    }

    public oracle.jbo.domain.Number getMextVersion() {
        return mextVersion;
    }

    public void setMextDisplayName(String mextDisplayName) {
        this.mextDisplayName = mextDisplayName;
    }

    public String getMextDisplayName() {
        return mextDisplayName;
    }

    /**
     * Writes the two entries again on every call into the same map, so they always reflect the
     * current target type and always use view mode.
     */
    public HashMap getTemplateUrlParameters() {
        templateUrlParameters.put("templateTargetType", this.targetType);
        templateUrlParameters.put("mode", "view");
        return templateUrlParameters;
    }

}
