/*
 * Holds the view-scope bean name and an isCluster text value that callers set and read; it stores
 * nothing else.
 */
package oracle.sysman.emas.model.iam.oam;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class OAMWebSSOModel extends EMASObject {

    public static final String BEAN_NAME = "viewScope.emas_model_iam_oam_OAMWebSSOModel";

    private String isCluster;

    public OAMWebSSOModel() {
        super();
    }

    public void setIsCluster(String isCluster) {
        this.isCluster = isCluster;
    }

    public String getIsCluster() {
        return isCluster;
    }
}
