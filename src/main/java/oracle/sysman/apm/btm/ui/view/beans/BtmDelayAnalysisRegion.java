/*
 * Sanity-check bean whose hello text can be replaced through its setter.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;

/**
 * Sanity test bean
 *
 */
public class BtmDelayAnalysisRegion {
    /**
     * The localized SANITY_DEALY_ANALYSIS message is looked up once for each new instance.
     */
    private String hello = MessageBundleUtil.getString("SANITY_DEALY_ANALYSIS");

    public BtmDelayAnalysisRegion() {
    }

    public void setHello(String hello) {
        this.hello = hello;
    }

    public String getHello() {
        return hello;
    }
}
