/*
 * Sanity-check bean exposing a hello property that each new instance fills from the localized
 * SANITY_INSTANCE_TABLE_REGION message; setHello replaces it afterwards.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;

/**
 * Sanity test bean
 *
 */
public class BtmInstanceTableRegion {
    private String hello = MessageBundleUtil.
                                getString("SANITY_INSTANCE_TABLE_REGION");

    public BtmInstanceTableRegion() {
    }

    public void setHello(String value) {
        this.hello = value;
    }

    public String getHello() {
        return hello;
    }
}
