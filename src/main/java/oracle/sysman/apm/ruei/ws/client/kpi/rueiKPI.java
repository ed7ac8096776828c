/*
 * Extends KPI with the id it came from, an optional target name and four summary values taken from
 * the KPI's history. The copy constructor takes the scalar fields of a KPI and keeps its history
 * list. It then computes the first, last, highest and lowest non-null history values once. The
 * getters return those stored results without recomputing them.
 */
package oracle.sysman.apm.ruei.ws.client.kpi;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.apm.ruei.ws.types.kpi.HistoryItem;
import oracle.sysman.apm.ruei.ws.types.kpi.KPI;

public class rueiKPI extends KPI {
    protected String rueiid;

    protected List<HistoryItem> lh;
    protected Float History_startValue;
    protected Float History_endValue;
    protected Float History_maxValue;
    protected Float History_minValue;

    protected String targetName;

    /**
     * Sets only the id and the name; lh and all four history values stay null.
     */
    public rueiKPI(String rueiid ,String s) {
        super();
        setRueiid(rueiid);
        setName(s);

    }

    public rueiKPI(String rueiid, KPI k) {
        super();

        setRueiid(rueiid);

        setApplication(k.getApplication());
        setName(k.getName());
        setTemplate(k.getTemplate());
        setUnit(k.getUnit());
        setValue(k.getValue());
        setPrevValue(k.getPrevValue());
        setUpdateTime(k.getUpdateTime());
        setState(k.getState());
        setStateTime(k.getStateTime());
        setMinimum(k.getMinimum());
        setMaximum(k.getMaximum());

        // calcHistoryExtremes iterates this list, so a KPI with a null history makes the
        // constructor throw.
        lh = k.getHistory();
        calcHistoryExtremes(lh);

    }

    /**
     * Null values are skipped. For example, values 3, null, 7, 1, null give start 3, end 1, max 7
     * and min 1. A history with no non-null value leaves all four fields null.
     */
    private void calcHistoryExtremes(List<HistoryItem> lh) {

        History_startValue = null;
        History_endValue = null;
        History_maxValue = null;
        History_minValue = null;
        Iterator<HistoryItem> it = lh.iterator();

        Float fl = null;

        while (it.hasNext()) {
            HistoryItem hi = it.next();

            fl = hi.getValue();
            if (fl == null)
                continue;
            // Reassigned on every non-null value, so after the loop it holds the last non-null
            // value.
            History_endValue = new Float(fl.floatValue());

            if (History_startValue == null) {
                 // it is first time
                History_startValue = new Float(fl.floatValue());

                History_minValue = new Float(fl.floatValue());
                History_maxValue = new Float(fl.floatValue());

            } else {
                if (fl > History_maxValue)
                    History_maxValue = new Float(fl.floatValue());
                if (fl < History_minValue)
                    History_minValue = new Float(fl.floatValue());
            }
        }

        // fl holds the last value read; if the last item is null the end value keeps the last
        // non-null value read in the loop.
        if ( (History_startValue != null) && (fl != null) ) {
            History_endValue = new Float(fl.floatValue());
        }
    }


    public void setRueiid(String rueiid) {
        this.rueiid = rueiid;
    }

    public String getRueiid() {
        return rueiid;
    }


    @Override
    public List<HistoryItem> getHistory() {
        return lh;
    }

    public Float getHistory_startValue() {
        return History_startValue;
    }
    public Float getHistory_endValue() {
        return History_endValue;
    }
    public Float getHistory_maxValue() {
        return History_maxValue;
    }

    public Float getHistory_minValue() {
        return History_minValue;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
