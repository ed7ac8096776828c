/*
 * Holds the view state for the static threshold settings page: the threshold rows, the selected
 * row, the auto-fill, batch-fill and end-of-month thresholds, and the lists the page selects for
 * auto-fill and copy actions. Several getters ask the StaticSettingsModel, fetched lazily from
 * view scope, whether the selected time group is "DM". If it is, rows are renumbered from 1 and
 * the column labels become numbered day labels instead of weekday names. Column choices and the
 * end-of-month threshold are built once and then cached, so the time group in force at their first
 * use decides their content. The row list must be set and non-empty before getEndOfMonthThr first
 * runs.
 */
package oracle.sysman.core.metricsbsline.pagemodel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.model.StaticSettingsModel;
import oracle.sysman.core.metricsbsline.model.StaticThreshold;
import oracle.sysman.core.metricsbsline.model.WeekThresholdRow;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.MntrResourceBundle;

public class StaticSettingsPageModel extends EMObject
{
	public static final String BEAN_NAME = "core_metricsbsline_pagemodel_static_settings";

	/**
	 * Null until setWeekThresholdRow is called; the getter may rewrite the row indexes of its
	 * elements in place.
	 */
	private List<WeekThresholdRow> m_weekThresholdRow = null;
	private StaticThreshold m_autoFillThr = new StaticThreshold();
	private StaticThreshold m_batchFillThr = new StaticThreshold();
	/**
	 * Has no initial value, so the first getEndOfMonthThr call derives it from the last row;
	 * setEndOfMonthThr replaces the cached value.
	 */
	private StaticThreshold m_endOfMonthThr;
	private boolean m_openSingleSelected = false;
	private String m_messageText;
	/**
	 * Kept as a primitive, so setNumOccurrences must not receive null, because unboxing null into
	 * this int throws NullPointerException.
	 */
	private int m_numOccurrences = 1;
	private WeekThresholdRow m_selectedWeekRow = null;

	/**
	 * The four selection lists below are null until the page sets them; nothing in this class
	 * fills or reads them.
	 */
	private List<String> m_autoFillCol2SelectedVals;
	private List<WeekThresholdRow> m_autoFillTimePeriodSelectedVals;
	private List<WeekThresholdRow> m_copyToMultipleRowsSelectedVals;
	private List<String> m_copyToMultipleColumnsSelectedVals;

	public void setSelectedWeekRow(WeekThresholdRow m_selectedWeekRow)
	{
		this.m_selectedWeekRow = m_selectedWeekRow;
	}

	public WeekThresholdRow getSelectedWeekRow()
	{
		return m_selectedWeekRow;
	}


	public void setWeekThresholdRow(List<WeekThresholdRow> m_weekThresholdRow)
	{
		this.m_weekThresholdRow = m_weekThresholdRow;
	}

	/**
	 * For "DM", indexes are rewritten on every call, so three rows get 1, 2 and 3 even after
	 * reordering. For other groups the indexes are left as they are.
	 */
	public List<WeekThresholdRow> getWeekThresholdRow()
	{
		// Day-of-month grouping: number the rows from 1
		if (m_weekThresholdRow != null && "DM".equals(getModel().getSelectedTimeGroup()))
		{
			for (int i=0; i<m_weekThresholdRow.size(); i++)
			{
				WeekThresholdRow w = m_weekThresholdRow.get(i);
				w.setRowIndex(i+1);
			}
		}
		return m_weekThresholdRow;
	}

	public void setAutoFillCol2SelectedVals(List<String> m_autoFillCol2SelectedVals)
	{
		this.m_autoFillCol2SelectedVals = m_autoFillCol2SelectedVals;
	}

	public List<String> getAutoFillCol2SelectedVals()
	{
		return m_autoFillCol2SelectedVals;
	}

	public void setAutoFillTimePeriodSelectedVals(List<WeekThresholdRow> m_autoFillTimePeriodSelectedVals)
	{
		this.m_autoFillTimePeriodSelectedVals = m_autoFillTimePeriodSelectedVals;
	}

	public List<WeekThresholdRow> getAutoFillTimePeriodSelectedVals()
	{
		return m_autoFillTimePeriodSelectedVals;
	}

	public void setCopyToMultipleRowsSelectedVals(List<WeekThresholdRow> vals)
	{
		m_copyToMultipleRowsSelectedVals = vals;
	}

	public List<WeekThresholdRow> getCopyToMultipleRowsSelectedVals()
	{
		return m_copyToMultipleRowsSelectedVals;
	}

	public void setCopyToMultipleColumnsSelectedVals(List<String> m_copyToMultipleColumnsSelectedVals)
	{
		this.m_copyToMultipleColumnsSelectedVals = m_copyToMultipleColumnsSelectedVals;
	}

	public List<String> getCopyToMultipleColumnsSelectedVals()
	{
		return m_copyToMultipleColumnsSelectedVals;
	}

	/**
	 * Empty until the first getColumnsChoices call; from then on it is returned as it is.
	 */
	private List<Map<String, String>> m_columnsChoices = new ArrayList<>();
	/**
	 * Builds seven entries from Saturday to Friday with values "wsat_0" to "wfri_6" and a
	 * localized text for each. Because the result is cached once non-empty, later changes to the
	 * time group do not relabel the columns.
	 */
	public List<Map<String, String>> getColumnsChoices()
	{
		if (m_columnsChoices.size()>0)
		{
			return m_columnsChoices;
		}

		boolean isThrDayOfMon = "DM".equals(getModel().getSelectedTimeGroup());

		ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
			MntrResourceBundle.class.getName());
		ResourceBundle rb1 = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
			BaselineMsg.class.getName());
		// DAY_FMT is applied with MessageFormat and the column's position as its argument, so in
		// "DM" mode the third entry, "wmon_2", is labelled by formatting the number 3.
		String msgf = rb1.getString("DAY_FMT");

		m_columnsChoices = new ArrayList<>();
		Map<String, String> data = new HashMap<>();
		data.put("value", "wsat_0");
		String text = rb.getString("SATURDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(1)});
		data.put("text", text);
		m_columnsChoices.add(data);

		data = new HashMap<>();
		data.put("value", "wsun_1");
		text = rb.getString("SUNDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(2)});
		data.put("text", text);
		m_columnsChoices.add(data);

		data = new HashMap<>();
		data.put("value", "wmon_2");
		text = rb.getString("MONDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(3)});
		data.put("text", text);
		m_columnsChoices.add(data);

		data = new HashMap<>();
		data.put("value", "wtue_3");
		text = rb.getString("TUESDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(4)});
		data.put("text", text);
		m_columnsChoices.add(data);

		data = new HashMap<>();
		data.put("value", "wwed_4");
		text = rb.getString("WEDNESDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(5)});
		data.put("text", text);
		m_columnsChoices.add(data);

		data = new HashMap<>();
		data.put("value", "wthu_5");
		text = rb.getString("THURSDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(6)});
		data.put("text", text);
		m_columnsChoices.add(data);

		data = new HashMap<>();
		data.put("value", "wfri_6");
		text = rb.getString("FRIDAY");
		if (isThrDayOfMon)
			text = MessageFormat.format(msgf, new Integer[]{Integer.valueOf(7)});
		data.put("text", text);
		m_columnsChoices.add(data);

		return m_columnsChoices;
	}

	public void setAutoFillThr(StaticThreshold m_autoFillThr)
	{
		this.m_autoFillThr = m_autoFillThr;
	}

	public StaticThreshold getAutoFillThr()
	{
		return m_autoFillThr;
	}

	public void setEndOfMonthThr(StaticThreshold m_endOfMonthThr)
	{
		this.m_endOfMonthThr = m_endOfMonthThr;
	}

	/**
	 * Returns the cached threshold, or else clones the Tuesday threshold of the last row and
	 * caches that clone, so the row keeps its own object. A null row list throws
	 * NullPointerException and an empty one throws IndexOutOfBoundsException. Going through
	 * getWeekThresholdRow also renumbers the rows in "DM" mode.
	 */
	public StaticThreshold getEndOfMonthThr()
	{
		if (m_endOfMonthThr != null)
			return m_endOfMonthThr;

		List<WeekThresholdRow> rows = getWeekThresholdRow();
		WeekThresholdRow wr = rows.get(rows.size()-1);
		m_endOfMonthThr = (StaticThreshold)wr.getTueThr().clone();

		return m_endOfMonthThr;
	}

	public void setOpenSingleSelected(boolean m_openSingleSelected)
	{
		this.m_openSingleSelected = m_openSingleSelected;
	}

	public boolean isOpenSingleSelected()
	{
		return m_openSingleSelected;
	}
	public void setMessageText(String m_messageText)
	{
		this.m_messageText = m_messageText;
	}

	public String getMessageText()
	{
		return m_messageText;
	}

	private StaticSettingsModel m_model = null;
	/**
	 * Looks up the settings model by its view-scope expression and keeps it in this object. If the
	 * lookup returns null, the next call tries again.
	 */
	private StaticSettingsModel getModel()
	{
		if (m_model == null)
		{
			m_model = (StaticSettingsModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_static_settings");
		}
		return m_model;
	}

	public void setNumOccurrences(Integer m_numOccurrences)
	{
		this.m_numOccurrences = m_numOccurrences;
	}

	/**
	 * Wraps the stored int in a new Integer on every call.
	 */
	public Integer getNumOccurrences()
	{
		return new Integer(m_numOccurrences);
	}

	public void setBatchFillThr(StaticThreshold m_batchFillThr)
	{
		this.m_batchFillThr = m_batchFillThr;
	}

	public StaticThreshold getBatchFillThr()
	{
		return m_batchFillThr;
	}
}
