/*
 * Holds current and previous currency and uptime-adjusted settings as plain properties. Nothing
 * here is derived, and every field is null until set.
 */
package oracle.sysman.cat.cba.model;

public class CBASettingsPageModelBean {
    private String m_currency;
    private String m_prevCurrency;
    /**
     * Boolean wrappers allow three states: true, false, or null when not yet set.
     */
    private Boolean m_uptimeAdjusted;
    private Boolean m_prevUptimeAdjusted;

    public CBASettingsPageModelBean() {
    }

    public void setCurrency(String m_currency) {
        this.m_currency = m_currency;
    }

    public String getCurrency() {
        return m_currency;
    }

    public void setUptimeAdjusted(Boolean m_uptimeAdjusted) {
        this.m_uptimeAdjusted = m_uptimeAdjusted;
    }

    public Boolean getUptimeAdjusted() {
        return m_uptimeAdjusted;
    }

    public void setPrevCurrency(String m_prevCurrency) {
        this.m_prevCurrency = m_prevCurrency;
    }

    public String getPrevCurrency() {
        return m_prevCurrency;
    }

    public void setPrevUptimeAdjusted(Boolean m_prevUptimeAdjusted) {
        this.m_prevUptimeAdjusted = m_prevUptimeAdjusted;
    }

    public Boolean getPrevUptimeAdjusted() {
        return m_prevUptimeAdjusted;
    }
}
