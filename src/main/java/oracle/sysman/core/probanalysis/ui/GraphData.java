package oracle.sysman.core.probanalysis.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraphData
{
    private List data;
    /**
     * getName assumes this is not null; a null name makes split throw NullPointerException.
     */
    private String name;  // target name; the last "/"-separated part is used as the short name

    public GraphData(String tgtName, long startTime, long timeFrame)
    {
        String error = ViewUtil.getLocalizedMsg("Error");
        String warning = ViewUtil.getLocalizedMsg("Warning");
        this.data = new ArrayList();
        // each time slot gets an "Error" entry followed by a "Warning" entry: {Date, label, count}
        for (int i = 0; i < 25; i++)
        {
            data.add(new Object[] {new Date(startTime), error, 0});
            data.add(new Object[] {new Date(startTime), warning, 0});
            startTime += timeFrame;
        }

        this.setName(tgtName);
    }

    public void add(int i, Object[] site1) 
    {
        // Replaces an existing entry, so the index must be in range 0..size-1; even indexes hold
        // Error entries and odd indexes hold Warning entries.
        this.data.set(i, site1);
    }

    public void setData(List data) 
    {
        this.data = data;
    }

    public List getData() 
    {
        return data;
    }

    public void setName(String tgtName) 
    {
        this.name = tgtName;
    }

    public String getName() 
    {
        // For example, "a/b/c" gives "c", and a name without "/" is returned whole.
        String[] shortName = name.split("/");
        return shortName[shortName.length - 1];
    }
}
