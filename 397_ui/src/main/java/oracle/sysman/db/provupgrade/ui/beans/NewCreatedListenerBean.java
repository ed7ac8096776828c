/*
 * Holds the form fields for a listener to be created and works out which other databases on the
 * same host can also be tied to it. reset clears every field. From the tree rows it is given, it
 * takes the host and name of the selected row and collects the names of the other rows on that
 * host. getAssocDatabaseItems and isRenderAssocDatabase then expose those names to the page.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class NewCreatedListenerBean
{
    private String host = "";
    private String database = "";
    private String lsnrName = "";
    private String lsnrPort = "";
    private String lsnrOracleHome = "";

    /**
     * Candidate database names offered on the page. selectedAssocDatabases holds the subset the
     * user picks, and it starts empty after each reset.
     */
    private List<String> assocDatabases = new ArrayList<String> ();
    private List<String> selectedAssocDatabases = new ArrayList<String> ();

    public String getHost()
    {
        return host;
    }

    public void setHost(final String host)
    {
        this.host = host;
    }

    public String getDatabase()
    {
        return database;
    }

    public void setDatabase(final String database)
    {
        this.database = database;
    }

    public String getLsnrName()
    {
        return lsnrName;
    }

    public void setLsnrName(final String lsnrName)
    {
        this.lsnrName = lsnrName;
    }

    public String getLsnrPort()
    {
        return lsnrPort;
    }

    public void setLsnrPort(final String lsnrPort)
    {
        this.lsnrPort = lsnrPort;
    }

    public String getLsnrOracleHome()
    {
        return lsnrOracleHome;
    }

    public void setLsnrOracleHome(final String lsnrOracleHome)
    {
        this.lsnrOracleHome = lsnrOracleHome;
    }

    public List<String> getAssocDatabases()
    {
        return assocDatabases;
    }

    public void setAssocDatabases(final List<String> assocDatabases)
    {
        this.assocDatabases = assocDatabases;
    }

    public List<String> getSelectedAssocDatabases()
    {
        return selectedAssocDatabases;
    }

    public void setSelectedAssocDatabases(final List<String> selectedAssocDatabases)
    {
        this.selectedAssocDatabases = selectedAssocDatabases;
    }

    public void reset(final List<ListenerTreeDataBean> treeDataBeans)
    {
        host = "";
        database = "";
        lsnrName = "";
        lsnrPort = "";
        lsnrOracleHome = "";

        // New lists replace the old ones instead of clearing them, so a list fetched from a getter
        // earlier keeps its old contents.
        assocDatabases = new ArrayList<String> ();
        selectedAssocDatabases = new ArrayList<String> ();

        if (treeDataBeans != null)
        {
            /* Find out the selected target overall. */
            ListenerTreeDataBean selectedBean = null;
            for (ListenerTreeDataBean treeDataBean : treeDataBeans)
            {
                // There is no break, so when several rows are selected the last one in list order
                // wins.
                if (treeDataBean.isSelected())
                {
                    selectedBean = treeDataBean;
                }
            }
            /* A target is selected. */
            if (selectedBean != null)
            {
                host = selectedBean.getHost();
                database = selectedBean.getName();

                /* From the same host as the selected target, collect the other database instances. */
                for (ListenerTreeDataBean treeDataBean : treeDataBeans)
                {
                    final String h = treeDataBean.getHost();
                    final String db = treeDataBean.getName();
                    // Host and name are compared ignoring case, and rows whose name matches the
                    // selected row's are skipped. With (hostA, db1) selected and rows (HOSTA,
                    // db2), (hostA, DB1) and (hostB, db3), only db2 is collected. Duplicate names
                    // are kept.
                    if (h.equalsIgnoreCase (host) && !db.equalsIgnoreCase (database))
                    {
                        assocDatabases.add (db);
                    }
                }
            }
        }
    }

    public List<SelectItem> getAssocDatabaseItems()
    {
        final List<SelectItem> items = new ArrayList<SelectItem> ();
        if (assocDatabases != null)
        {
            for (String assocDatabase : assocDatabases)
            {
               // Each name serves as both the value and the label of its option, with no
               // description.
               final SelectItem item = new SelectItem (assocDatabase, assocDatabase, null);
               items.add (item);
            }
        }
        return items;
    }

    public boolean isRenderAssocDatabase()
    {
        // False for a null or empty list, so the page can hide the choice when no other database
        // shares the host.
        return assocDatabases != null && !assocDatabases.isEmpty();
    }

}
