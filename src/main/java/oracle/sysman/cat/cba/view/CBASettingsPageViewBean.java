/*
 * Fills the injected settings model with the current uptime-adjustment and currency values when
 * the popup opens, and keeps each as a previous value. When the dialog closes, only the settings
 * that differ from those previous values are written back through operation bindings. If anything
 * changed, one confirmation is shown. The fetch handler must run first, because the dialog handler
 * compares against the values it stored.
 */
package oracle.sysman.cat.cba.view;

import java.util.Objects;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.cat.cba.model.CBASettingsPageModelBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;

public class CBASettingsPageViewBean extends CBAPageViewBean {

    CBASettingsPageModelBean settingsPageModelBean;

    public CBASettingsPageViewBean() {
        super();
    }


    public void setSettingsPageModelBean(CBASettingsPageModelBean settingsPageModelBean) {
        this.settingsPageModelBean = settingsPageModelBean;
    }


    public CBASettingsPageModelBean getSettingsPageModelBean() {
        return settingsPageModelBean;
    }


    public void settingsPopupFetchHandler(PopupFetchEvent popupFetchEvent) {
        // Only the exact string "Uptime" counts as adjusted. Setting both the current and the
        // previous flag lets the dialog detect later edits.
        String adjustUptime = (String)executeOperationBinding("getAdjustUptime");
        if (adjustUptime.equals("Uptime")) {
            settingsPageModelBean.setUptimeAdjusted(Boolean.TRUE);
            settingsPageModelBean.setPrevUptimeAdjusted(Boolean.TRUE);
        } else {
            settingsPageModelBean.setUptimeAdjusted(Boolean.FALSE);
            settingsPageModelBean.setPrevUptimeAdjusted(Boolean.FALSE);
        }

        String currencySym = (String)executeOperationBinding("getCurrencyValue");
        settingsPageModelBean.setCurrency(currencySym);
        settingsPageModelBean.setPrevCurrency(currencySym);
    }


    public void settingsDialogHandler(DialogEvent dialogEvent) {
        String prevCurrency = settingsPageModelBean.getPrevCurrency();
        Boolean prevUptimeAdjusted = settingsPageModelBean.getPrevUptimeAdjusted();

        String currency = settingsPageModelBean.getCurrency();
        Boolean uptimeAdjusted = settingsPageModelBean.getUptimeAdjusted();
        boolean isSettingsUpdated = false;
        // Objects.equals also treats a null on either side correctly. A changed currency is saved
        // through the binding and also pushed to SummaryHelper.
        if (!Objects.equals(currency, prevCurrency)) {
            isSettingsUpdated = true;
            executeOperationBinding("setCurrencyValue", new String[] { "currency" }, new Object[] { currency });
            SummaryHelper.setCurrency(settingsPageModelBean.getCurrency());
        }

        if (uptimeAdjusted != prevUptimeAdjusted) {
            isSettingsUpdated = true;
            // False is stored as "No Adjustment" and true as "Uptime", and the fetch handler reads
            // "Uptime" back as true.
            if (uptimeAdjusted.equals(false)) {
                executeOperationBinding("setAdjustUptime", new String[] { "adjustUptime" },
                                        new Object[] { "No Adjustment" });
            } else {
                executeOperationBinding("setAdjustUptime", new String[] { "adjustUptime" },
                                        new Object[] { "Uptime" });
            }
        }

        // One confirmation covers both changes, and nothing is shown when neither setting changed.
        if (isSettingsUpdated) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                                      getMsgString("S_SETTINGS_SUC_MSG"), true, "emT:inlineMsgParentLayout");
        }
    }
}
