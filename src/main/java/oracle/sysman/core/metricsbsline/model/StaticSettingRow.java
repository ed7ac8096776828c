package oracle.sysman.core.metricsbsline.model;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.ui.StaticSettingsView;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emdrep.jobs.procedure.util.NLSUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

/**
 * The Class StaticSettingRow.
 */
public class StaticSettingRow
{

    /**
     * Instantiates a new static setting row.
     * 
     * @param timeGroup
     *            the time group
     */
    public StaticSettingRow(String timeGroup) {
        super();
        this.m_timeGroup = timeGroup;
    }

    /** The m_metric selector metric. */
    private MetricSelectorMetric m_metricSelectorMetric;

    /** The m_week day day thr. */
    private StaticThreshold      m_weekDayDayThr       = new StaticThreshold();

    /** The m_week day night thr. */
    private StaticThreshold      m_weekDayNightThr     = new StaticThreshold();

    /** The m_week end day thr. */
    private StaticThreshold      m_weekEndDayThr       = new StaticThreshold();

    /** The m_week end night thr. */
    private StaticThreshold      m_weekEndNightThr     = new StaticThreshold();

    /** The m_selected. */
    private boolean              m_selected            = false;

    /** The m_childrens. */
    private List<StaticSettingRow> m_childrens           = new ArrayList<StaticSettingRow>();

    /** The m_display name. */
    private String               m_displayName         = null;

    /** The m_row type. */
    protected int                m_rowType             = 2;

    /** The m_num occurrences. */
    private int                  m_numOccurrences      = 2;

    /** The m_multiple thr per week. */
    private List<WeekThresholdRow> m_multipleThrPerWeek  = new ArrayList<WeekThresholdRow>();

    /** The m_change thr per day of month. */
    private List<WeekThresholdRow> m_changeThrPerDayOfMonth  = new ArrayList<WeekThresholdRow>();
    /** The m_time group. */
    private String               m_timeGroup           = null;

    /** The m_coll schedule display. */
    private String               m_collScheduleDisplay = null;

    /** The m_saved warn thr. */
    private String               m_savedWarnThr;

    /** The m_saved crit thr. */
    private String               m_savedCritThr;

    /**
     * Sets the saved warn thr.
     * 
     * @param savedWarnThr
     *            the new saved warn thr
     */
    public void setSavedWarnThr(String savedWarnThr)
    {
        this.m_savedWarnThr = savedWarnThr;
    }

    /**
     * Gets the saved warn thr.
     * 
     * @return the saved warn thr
     */
    public String getSavedWarnThr()
    {
        return m_savedWarnThr;
    }

    /**
     * Sets the saved crit thr.
     * 
     * @param savedCritThr
     *            the new saved crit thr
     */
    public void setSavedCritThr(String savedCritThr)
    {
        this.m_savedCritThr = savedCritThr;
    }

    /**
     * Gets the saved crit thr.
     * 
     * @return the saved crit thr
     */
    public String getSavedCritThr()
    {
        return m_savedCritThr;
    }

    /**
     * Set the MetricSelectorMetric.
     * 
     * @param metricSelectorMetric
     *            the new metric selector metric
     */
    public void setMetricSelectorMetric(MetricSelectorMetric metricSelectorMetric)
    {
        this.m_metricSelectorMetric = metricSelectorMetric;
    }

    /**
     * Gets the MetricSelectorMetric.
     * 
     * @return the MetricSelectorMetric
     */
    public MetricSelectorMetric getMetricSelectorMetric()
    {
        return m_metricSelectorMetric;
    }

    /**
     * Sets the week day day thr.
     * 
     * @param weekDayDayThr
     *            the new week day day thr
     */
    public void setWeekDayDayThr(StaticThreshold weekDayDayThr)
    {
        this.m_weekDayDayThr = weekDayDayThr;
    }

    /**
     * Gets the week day day thr.
     * 
     * @return the week day day thr
     */
    public StaticThreshold getWeekDayDayThr()
    {
        return m_weekDayDayThr;
    }

    /**
     * Sets the week day night thr.
     * 
     * @param weekDayNightThr
     *            the new week day night thr
     */
    public void setWeekDayNightThr(StaticThreshold weekDayNightThr)
    {
        this.m_weekDayNightThr = weekDayNightThr;
    }

    /**
     * Gets the week day night thr.
     * 
     * @return the week day night thr
     */
    public StaticThreshold getWeekDayNightThr()
    {
        return m_weekDayNightThr;
    }

    /**
     * Sets the week end day thr.
     * 
     * @param weekEndDayThr
     *            the new week end day thr
     */
    public void setWeekEndDayThr(StaticThreshold weekEndDayThr)
    {
        this.m_weekEndDayThr = weekEndDayThr;
    }

    /**
     * Gets the week end day thr.
     * 
     * @return the week end day thr
     */
    public StaticThreshold getWeekEndDayThr()
    {
        return m_weekEndDayThr;
    }

    /**
     * Sets the week end night thr.
     * 
     * @param weekEndNightThr
     *            the new week end night thr
     */
    public void setWeekEndNightThr(StaticThreshold weekEndNightThr)
    {
        this.m_weekEndNightThr = weekEndNightThr;
    }

    /**
     * Gets the week end night thr.
     * 
     * @return the week end night thr
     */
    public StaticThreshold getWeekEndNightThr()
    {
        return m_weekEndNightThr;
    }

    /**
     * Creates a StaticSettingRow for the given time group from threshold arrays.
     * 
     * @param timeGroup
     *            the time group
     * @param warnT
     *            the warning thresholds
     * @param crtT
     *            the critical thresholds
     * @param numOc
     *            the number of occurrences
     * @param savedWarn
     *            the saved warning threshold
     * @param savedCrit
     *            the saved critical threshold
     * @return the new row, or null if the time group is not supported
     */
    public static StaticSettingRow getInstance(String timeGroup, String[] warnT, String[] crtT,
            int numOc, String savedWarn, String savedCrit)
    {

        // Create new static setting row
        StaticSettingRow row = new StaticSettingRow(timeGroup);
        // The saved values are stored as given and are independent of the per-slot arrays below.
        row.setSavedWarnThr(savedWarn);
        row.setSavedCritThr(savedCrit);

        // Day Night

        if(timeGroup.equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHT.getTimeGroupType()))
        {
            // Day/night reads only the first day/night pair, 0 and 1. getStaticThrs writes the
            // same pair into all seven positions, so that pair stands for every day.
            row.getWeekDayDayThr().setWarnThr(warnT[0]);
            row.getWeekDayNightThr().setWarnThr(warnT[1]);

            row.getWeekDayDayThr().setCritThr(crtT[0]);
            row.getWeekDayNightThr().setCritThr(crtT[1]);
        }

        // Work week
        else if(timeGroup.equals(TimeGroupType.SUBDIVIDED_BY_WORKWEEK.getTimeGroupType()))
        {
            // Workweek reads index 0 as the weekend value and index 4 as the weekday value, the
            // first slots of each part in getStaticThrs' layout.
            row.getWeekDayDayThr().setWarnThr(warnT[4]);
            row.getWeekEndDayThr().setWarnThr(warnT[0]);

            row.getWeekDayDayThr().setCritThr(crtT[4]);
            row.getWeekEndDayThr().setCritThr(crtT[0]);

        }

        // Day Night X workweek
        else if(timeGroup.equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK.getTimeGroupType()))
        {
            row.getWeekEndDayThr().setWarnThr(warnT[0]);
            row.getWeekEndNightThr().setWarnThr(warnT[1]);

            row.getWeekEndDayThr().setCritThr(crtT[0]);
            row.getWeekEndNightThr().setCritThr(crtT[1]);

            row.getWeekDayDayThr().setWarnThr(warnT[4]);
            row.getWeekDayNightThr().setWarnThr(warnT[5]);

            row.getWeekDayDayThr().setCritThr(crtT[4]);
            row.getWeekDayNightThr().setCritThr(crtT[5]);
        }

        else if("CM".equals(timeGroup))
        {
            // Thresholds are stored in 7 blocks of 6: Sat at 0, Sun 6, Mon 12, Tue 18, Wed 24, Thu
            // 30, Fri 36. The arrays need at least 42 entries.
            int NO_ROWS = 6;
            int size = NO_ROWS;
            int count = 0;
            int sunThrIndex = count + NO_ROWS;
            int monThrIndex = sunThrIndex + NO_ROWS;
            int tueThrIndex = monThrIndex + NO_ROWS;
            int wedThrIndex = tueThrIndex + NO_ROWS;
            int thuThrIndex = wedThrIndex + NO_ROWS;
            int friThrIndex = thuThrIndex + NO_ROWS;
            List<WeekThresholdRow> weekRows = new ArrayList<WeekThresholdRow>();

            // One row per four-hour span of the day
            for(int i = 0; i < 23; i += 4)
            {
                int start = i;
                int end = i + 4;
                WeekThresholdRow r = new WeekThresholdRow(start, end);
                weekRows.add(r);
            }

            /**
             * For each row set the thresholds of every day
             */
            for(int i = 0; i < size; i++)
            {
                WeekThresholdRow wr = weekRows.get(i);
                StaticThreshold staticThr;

                // Set sat thr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[count + i]);
                staticThr.setCritThr(crtT[count + i]);
                wr.setSatThr(staticThr);

                // Set sunthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[sunThrIndex + i]);
                staticThr.setCritThr(crtT[sunThrIndex + i]);
                wr.setSunThr(staticThr);

                // Set monthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[monThrIndex + i]);
                staticThr.setCritThr(crtT[monThrIndex + i]);
                wr.setMonThr(staticThr);

                // Set tuethr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[tueThrIndex + i]);
                staticThr.setCritThr(crtT[tueThrIndex + i]);
                wr.setTueThr(staticThr);

                // Set wedthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[wedThrIndex + i]);
                staticThr.setCritThr(crtT[wedThrIndex + i]);
                wr.setWedThr(staticThr);

                // Set thuthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[thuThrIndex + i]);
                staticThr.setCritThr(crtT[thuThrIndex + i]);
                wr.setThrThr(staticThr);

                // Set frithr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[friThrIndex + i]);
                staticThr.setCritThr(crtT[friThrIndex + i]);
                wr.setFriThr(staticThr);
            }
            // Replaces rather than appends, so the row holds exactly the six spans built here.
            row.getMultipleThrPerWeek().clear();
            row.getMultipleThrPerWeek().addAll(weekRows);
        }
        else if("DM".equals(timeGroup))
        {
            List<WeekThresholdRow> weekRows = new ArrayList<WeekThresholdRow>();
            // Needs an execution context with a locale; WEEK_FMT receives the 1-based week number
            // as argument {0}.
            ResourceBundle rb = NLSUtil.getBundle(BaselineMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
            String weekFmt = rb.getString("WEEK_FMT");
            int j = 0;
            // Consumes indices sequentially, Sat to Fri per week, up to index 31. The arrays need
            // at least 32 entries.
            for(int i = 0; i < 5; i++)
            {
                String disp = MessageFormat.format(weekFmt, new Integer(i + 1));
                WeekThresholdRow r = new WeekThresholdRow(disp);
                weekRows.add(r);
                StaticThreshold staticThr;

                // Set sat thr

                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[j]);
                staticThr.setCritThr(crtT[j++]);
                r.setSatThr(staticThr);

                // Set sunthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[j]);
                staticThr.setCritThr(crtT[j++]);
                r.setSunThr(staticThr);

                // Set monthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[j]);
                staticThr.setCritThr(crtT[j++]);
                r.setMonThr(staticThr);

                // Set tuethr; the last slot is blanked when it repeats the previous value
                staticThr = new StaticThreshold();
                String valwt = warnT[j];
                String valwc = crtT[j];
                // Index 31 is Tuesday of the fifth week. It is blanked when it equals index 30,
                // and getStaticThrs restores a blank from Monday. The warning and critical values
                // are each compared with their own predecessor.
                if(j == 31) {
                    if(warnT[j] != null && warnT[j-1] != null && warnT[j].equals(warnT[j-1])) {
                        valwt = "";
                    }
                    if(crtT[j] != null && crtT[j-1] != null && crtT[j].equals(crtT[j-1])) {
                        valwc = "";
                    }
                }
                staticThr.setWarnThr(valwt);
                staticThr.setCritThr(valwc);
                r.setTueThr(staticThr);

                // After the fifth week's Tuesday, j becomes 32. The loop stops, so that row keeps
                // its default Wednesday to Friday thresholds.
                if(++j >= 31)
                    break;

                // Set wedthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[j]);
                staticThr.setCritThr(crtT[j++]);
                r.setWedThr(staticThr);

                // Set thuthr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[j]);
                staticThr.setCritThr(crtT[j++]);
                r.setThrThr(staticThr);

                // Set frithr
                staticThr = new StaticThreshold();
                staticThr.setWarnThr(warnT[j]);
                staticThr.setCritThr(crtT[j++]);
                r.setFriThr(staticThr);
            }
            row.getChangeThrPerDayOfMonth().clear();
            row.getChangeThrPerDayOfMonth().addAll(weekRows);

        }
        else
        {
            // Unsupported groups yield null, and the occurrence count is not applied.
            row = null;
        }

        if(row != null)
        {
            row.setNumOccurrences(numOc);

        }
        return row;
    }

    /**
     * Sets the selected.
     * 
     * @param selected
     *            the new selected
     */
    public void setSelected(boolean selected)
    {
        this.m_selected = selected;
    }

    /**
     * Gets the selected status.
     * 
     * @return true, if selected
     */
    public boolean isSelected()
    {
        return m_selected;
    }

    /**
     * Adds the childrens.
     * 
     * @param child
     *            the child
     */
    public void addChildren(StaticSettingRow child)
    {
        m_childrens.add(child);
    }

    /**
     * Gets the Childrens.
     * 
     * @return the Childrens
     */
    public List<StaticSettingRow> getChildrens()
    {
        // Returns the live list, so changes made by callers alter this row's children.
        return m_childrens;
    }

    /**
     * Sets the display name.
     * 
     * @param displayName
     *            the new display name
     */
    public void setDisplayName(String displayName)
    {
        this.m_displayName = displayName;
    }

    /**
     * Gets the display name.
     * 
     * @return the display name
     */
    public String getDisplayName()
    {
        // Types 2 to 5 read from the metric selector, which must be set first; the default type is
        // 2. Type 1 uses the explicit display name, and any other type returns null.
        String name = null;
        switch(m_rowType)
        {
        case 1:
            name = m_displayName;
            break;

        case 2:
            name = m_metricSelectorMetric.getGroupDisplayName();
            break;

        case 3:
            name = m_metricSelectorMetric.getMetricDisplayName();
            break;

        case 4:
            name = m_metricSelectorMetric.getMetricDisplayName();
            break;

        case 5:
            name = m_metricSelectorMetric.getKeyDisplayName();
            break;
        default:
            break;
        }
        return name;
    }

    /**
     * Sets the row type.
     * 
     * @param rowType
     *            the new row type
     */
    public void setRowType(int rowType)
    {
        this.m_rowType = rowType;
    }

    /**
     * Gets the row type.
     * 
     * @return the row type
     */
    public int getRowType()
    {
        return m_rowType;
    }

    /**
     * Sets the num occurrences.
     * 
     * @param numOccurrences
     *            the new num occurrences
     */
    public void setNumOccurrences(int numOccurrences)
    {
        this.m_numOccurrences = numOccurrences;
    }

    /**
     * Gets the num occurrences.
     * 
     * @return the num occurrences
     */
    public int getNumOccurrences()
    {
        return m_numOccurrences;
    }

    /**
     * Gets the thresholds of this row for the given time group.
     * 
     * @param timeGroup
     *            the time group
     * @param warnThr
     *            true for warning thresholds, false for critical thresholds
     * @return array of Strings containing threshold values in sequence
     */
    public String[] getStaticThrs(String timeGroup, boolean warnThr)
    {

        StaticSettingRow s = this;
        // Layout for the three split groups: 7 consecutive day/night pairs, even index for day and
        // odd for night. Slots 0 to 3 are the two weekend pairs and slots 4 to 13 are the weekday
        // pairs, which matches the indices getInstance reads (0, 1, 4, 5).
        String[] v = new String[14];
        int i = 0;
        if(timeGroup.equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHT.getTimeGroupType()))
        {
            // Day/night ignores weekend versus weekday, so every even slot repeats the day value
            // and every odd slot repeats the night value.
            for(i = 0; i <= 13; i++)
                if(i % 2 == 0)
                {
                    v[i] = warnThr ? s.getWeekDayDayThr().getWarnThr() : s.getWeekDayDayThr()
                            .getCritThr();
                }
                else
                {
                    v[i] = warnThr ? s.getWeekDayNightThr().getWarnThr() : s.getWeekDayNightThr()
                            .getCritThr();
                }
        }
        else if(timeGroup.equals(TimeGroupType.SUBDIVIDED_BY_WORKWEEK.getTimeGroupType()))
        {
            // Workweek has no night split, so all ten weekday slots share one value and all four
            // weekend slots share another.
            for(i = 4; i <= 13; i++)
            {
                v[i] = warnThr ? s.getWeekDayDayThr().getWarnThr() : s.getWeekDayDayThr()
                        .getCritThr();
            }
            v[0] = warnThr ? s.getWeekEndDayThr().getWarnThr() : s.getWeekEndDayThr().getCritThr();
            v[1] = warnThr ? s.getWeekEndDayThr().getWarnThr() : s.getWeekEndDayThr().getCritThr();
            v[2] = warnThr ? s.getWeekEndDayThr().getWarnThr() : s.getWeekEndDayThr().getCritThr();
            v[3] = warnThr ? s.getWeekEndDayThr().getWarnThr() : s.getWeekEndDayThr().getCritThr();
        }
        else if(timeGroup.equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK.getTimeGroupType()))
        {
            for(i = 4; i <= 13; i++)
            {
                if(i % 2 == 0)
                {
                    v[i] = warnThr ? s.getWeekDayDayThr().getWarnThr() : s.getWeekDayDayThr()
                            .getCritThr();
                }
                else
                {
                    v[i] = warnThr ? s.getWeekDayNightThr().getWarnThr() : s.getWeekDayNightThr()
                            .getCritThr();
                }
            }
            v[0] = warnThr ? s.getWeekEndDayThr().getWarnThr() : s.getWeekEndDayThr().getCritThr();
            v[1] = warnThr ? s.getWeekEndNightThr().getWarnThr() : s.getWeekEndNightThr()
                    .getCritThr();
            v[2] = warnThr ? s.getWeekEndDayThr().getWarnThr() : s.getWeekEndDayThr().getCritThr();
            v[3] = warnThr ? s.getWeekEndNightThr().getWarnThr() : s.getWeekEndNightThr()
                    .getCritThr();
        }
        else if("CM".equals(timeGroup))
        {
            // Same 7 x 6 layout as getInstance: a day's block starts at dayIndex * 6 (Sat 0, Sun
            // 6, Mon 12, Tue 18, Wed 24, Thu 30, Fri 36), and the row index is added to it. For
            // example, Monday in row 2 lands at 12 + 2 = 14.
            int NO_ROWS = 6;

            v = new String[7 * NO_ROWS];
            String val;
            // Sized from the list, not NO_ROWS. Six rows, as built by getInstance, exactly fill
            // the 42 slots; each additional row would index into the next day's block.
            int size = s.getMultipleThrPerWeek().size();
            int count = 0;
            int sunThrIndex = count + NO_ROWS;
            int monThrIndex = sunThrIndex + NO_ROWS;
            int tueThrIndex = monThrIndex + NO_ROWS;
            int wedThrIndex = tueThrIndex + NO_ROWS;
            int thuThrIndex = wedThrIndex + NO_ROWS;
            int friThrIndex = thuThrIndex + NO_ROWS;
            for(int i1 = 0; i1 < size; i1++)
            {
                // Set sat status
                WeekThresholdRow wr = s.getMultipleThrPerWeek().get(i1);
                val = warnThr ? wr.getSatThr().getWarnThr() : wr.getSatThr().getCritThr();
                v[count + i1] = val;
                // Set sun status
                val = warnThr ? wr.getSunThr().getWarnThr() : wr.getSunThr().getCritThr();
                v[sunThrIndex + i1] = val;
                // Set Mon status
                val = warnThr ? wr.getMonThr().getWarnThr() : wr.getMonThr().getCritThr();
                v[monThrIndex + i1] = val;
                // Set Tue status
                val = warnThr ? wr.getTueThr().getWarnThr() : wr.getTueThr().getCritThr();
                v[tueThrIndex + i1] = val;
                // Set Wed status
                val = warnThr ? wr.getWedThr().getWarnThr() : wr.getWedThr().getCritThr();
                v[wedThrIndex + i1] = val;
                // Set Thu status
                val = warnThr ? wr.getThrThr().getWarnThr() : wr.getThrThr().getCritThr();
                v[thuThrIndex + i1] = val;
                // Set Fri status
                val = warnThr ? wr.getFriThr().getWarnThr() : wr.getFriThr().getCritThr();
                v[friThrIndex + i1] = val;
            }
        }else if("DM".equals(timeGroup))
        {

            // Day-of-month layout: seven slots per week, in order Sat to Fri, filled until index
            // 31 is written. That gives 32 slots, 0 to 31.
            v = new String[32];
            int j = 0;

            String val;
            int size;
            int NO_ROWS = 5;
            size = s.getChangeThrPerDayOfMonth().size();
            for(int i1 = 0; i1 < size; i1++)
            {
                // Set sat status
                WeekThresholdRow wr = s.getChangeThrPerDayOfMonth().get(i1);
                val = warnThr ?  wr.getSatThr().getWarnThr():wr.getSatThr().getCritThr();
                v[j++] = val;
                // Set sun status
                val = warnThr ?  wr.getSunThr().getWarnThr():wr.getSunThr().getCritThr();
                v[j++] = val;
                // Set Mon status
                val = warnThr ?  wr.getMonThr().getWarnThr():wr.getMonThr().getCritThr();
                v[j++] = val;
                // Set Tue status; a blank last slot repeats the previous value
                if(j == 31)
                {
                    StaticThreshold st = wr.getTueThr();
                    if("".equals(warnThr ? st.getWarnThr() : st.getCritThr()))
                    {
                        st = wr.getMonThr();
                    }
                    val = warnThr ? st.getWarnThr() : st.getCritThr();
                    v[j++] = val;
                }
                else
                {
                    val = warnThr ?  wr.getTueThr().getWarnThr():wr.getTueThr().getCritThr();
                    v[j++] = val;
                }
                // j is 32 after the fifth row's Tuesday, so Wednesday to Friday of that row are
                // never written.
                if(j >= 31)
                    break;
                // Set Wed status
                val = warnThr ?  wr.getWedThr().getWarnThr():wr.getWedThr().getCritThr();
                v[j++] = val;
                // Set Thu status
                val = warnThr ?  wr.getThrThr().getWarnThr():wr.getThrThr().getCritThr();
                v[j++] = val;
                // Set Fri status
                val = warnThr ?  wr.getFriThr().getWarnThr():wr.getFriThr().getCritThr();
                v[j++] = val;
            }
        }
        return v;
    }

    /**
     * Gets the multiple thr per week.
     * 
     * @return the multiple thr per week
     */
    public List<WeekThresholdRow> getMultipleThrPerWeek()
    {
        // Returns the live list that getInstance clears and refills.
        return m_multipleThrPerWeek;
    }

    /**
     * Returns 0 when both the warning and critical arrays are empty by StaticSettingsView.isEmpty,
     * and 2 otherwise. A partly filled row also gives 2, and no other value is produced here.
     */
    public int getThrSetStatusCode()
    {
    	int val = 0;

    	// Depends on m_timeGroup. Calling this with a null time group throws inside getStaticThrs.
    	String[] warnT = this
    	.getStaticThrs(this.getTimeGroup(), true);
    	String[] critT = this
    	.getStaticThrs(this.getTimeGroup(), false);

    	if(StaticSettingsView.isEmpty(warnT)
    		&&  StaticSettingsView.isEmpty(critT))
    	{
    		val = 0;
    	}
    	else
    		// Partially defined or defined
    	{
    		val = 2;
    	}

    	return val;
    }
    
    /**
     * Gets the time group.
     * 
     * @return the time group
     */
    public String getTimeGroup()
    {
        return m_timeGroup;
    }

    /**
     * Gets the change thr per day of month.
     * 
     * @return the change thr per day of month
     */
    public List<WeekThresholdRow> getChangeThrPerDayOfMonth()
    {
        // Returns the live list that getInstance clears and refills for the "DM" group.
        return m_changeThrPerDayOfMonth;
    }

/**
 * Sets the time group.
 * 
 * @param timeGroup
 *            the new time group
 */
    public void setTimeGroup(String timeGroup)
    {
        this.m_timeGroup = timeGroup;
    }

    /**
     * Sets the collection schedule display.
     * 
     * @param collScheduleDisplay
     *            the new collection schedule display
     */
    public void setCollScheduleDisplay(String collScheduleDisplay)
    {
        this.m_collScheduleDisplay = collScheduleDisplay;
    }

    /**
     * Gets the collection schedule display.
     * 
     * @return the collection schedule display
     */
    public String getCollScheduleDisplay()
    {
        return m_collScheduleDisplay;
    }

}
