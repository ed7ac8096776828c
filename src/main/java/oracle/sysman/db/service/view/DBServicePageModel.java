/*
 * Supplies the auto-refresh settings for the DB service pages. The selected AutoRefreshChoiceItem
 * is kept in m_autoRefresh and is set and read by its string id. The dropdown options are built
 * from the enum, with labels looked up in a bundle for the client locale. getPollInterval turns
 * the selection into a timer interval in milliseconds, and each poll event refreshes the page.
 */
package oracle.sysman.db.service.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
Page model providing the auto-refresh settings for the DB service pages.

*/
public class DBServicePageModel implements RefreshListener {

    private static final LoggerWrapper s_log =
        LoggerWrapper.getInstance(DBServicePageModel.class);
    private static final String INTERVAL_NONE = "-1";
    private String m_tempPollInterval = INTERVAL_NONE;

    /**
     * Get the locale for the current client.
     */
    protected static Locale getClientLocale() {
        return AdfUtil.getClientLocale();
    }

    /**
     *  Initialize the model page.
     */
    public void reset() {
    }

    public void setAutoRefresh(String autoRefresh) {
        // An unknown id falls back to OFF through valueOfId, so this setter never leaves
        // m_autoRefresh null.
        m_autoRefresh = AutoRefreshChoiceItem.valueOfId(autoRefresh);
    }

    public String getAutoRefresh() {
        return m_autoRefresh.getId();
    }

    AutoRefreshChoiceItem m_autoRefresh = AutoRefreshChoiceItem.OFF;
    public static List<SelectItem> refreshIntervalOptionsList() {
        AutoRefreshChoiceItem[] autoRefreshArr =
            AutoRefreshChoiceItem.values();
        SelectItem timePeriodEntry = null;
        ArrayList<SelectItem> autoRefreshList =
            new ArrayList<SelectItem>();
        // Builds one option per constant in declaration order (OFF, 30 seconds, 1 minute), each
        // with its id as the value and its localized label as the text.
        for (AutoRefreshChoiceItem tp : autoRefreshArr) {
            timePeriodEntry =
                    new SelectItem(tp.getId(), getBundle().getString(tp.getLabelKey()));
            autoRefreshList.add(timePeriodEntry);
        }
        return autoRefreshList;
    }

    public List<SelectItem> getAutoRefreshList() {
        return refreshIntervalOptionsList();
    }
	
	public enum AutoRefreshChoiceItem {
        OFF("-1", "REFRESH_OFF"),
        _30_SECONDS("30", "REFRESH_30_SECONDS"),
        _1_MINUTE("60", "REFRESH_1_MINUTE");

        private String m_id;
        private String m_labelKey;

        AutoRefreshChoiceItem(String id, String labelKey) {
            m_id = id;
            m_labelKey = labelKey;
        }

        public String getId() {
            return m_id;
        }

        public String getLabelKey() {
            return m_labelKey;
        }

        /**
         * Uses a linear scan in which equals is called on the constant's id, so a null or
         * unmatched id returns OFF instead of throwing.
         */
        public static AutoRefreshChoiceItem valueOfId(String id) {
            for (AutoRefreshChoiceItem ar : values()) {
                if (ar.getId().equals(id)) {
                    return ar;
                }
            }
            return AutoRefreshChoiceItem.OFF;
        }
    }
    public int getPollInterval() {
    
        // While the page is in edit mode, the result is -1 whatever option is selected.
        if (ModeContext.getCurrent().isInEditMode())
            return -1;
        
        if (m_tempPollInterval != INTERVAL_NONE)
            return Integer.parseInt(m_tempPollInterval);
        
         // Ids are in seconds, so _30_SECONDS ("30") gives 30000 ms, while OFF ("-1") gives -1000.
         return Integer.parseInt(m_autoRefresh.getId())*1000; // poll interval for the refresh timer, in milliseconds
     
    }

    public void processPollEvent(PollEvent pollEvent) {
        // Each poll event refreshes the whole page.
        RefreshBean.refreshPage();
    }

    private static ResourceBundle getBundle() {
        Locale locale = getClientLocale();

        ResourceBundle bundle = null;
        try {
            // A missing bundle is swallowed here, and the method then returns null.
            bundle =
                    ResourceBundle.getBundle("oracle.sysman.db.service.ui.DbServiceUiMsg", locale);
        } catch (MissingResourceException mre) {
        }
        return bundle;
    }
	
	
}
