/*
 * Holds the display strings for one graph entry, with counts kept as strings rather than numbers.
 * databaseCount and standbyCount default to "0", and databases and hostNames default to empty.
 * count, product, platform, release, bugList and fullVersion start null. Values are read and
 * written only through the getters and setters; the inherited row API carries no data.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.pagemodel;

import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * Bean holding the values shown for one graph entry.
 * 
 * The collection model methods are stubs that expose no rows.
 */
public class GraphData extends CollectionModel
{

    private String count;
    private String product;
    private String platform;
    private String release;
    private String bugList;
    private String databases ="" ;
    private String databaseCount ="0";
    private String hostNames ="";
    private String standbyCount = "0";
    private String fullVersion;

    public void setStandbyCount(String standbyCount) {
		this.standbyCount = standbyCount;
	}

	public String getStandbyCount() {
		return standbyCount;
	}

	public void setHostNames(String hostNames) {
		this.hostNames = hostNames;
	}

	public String getHostNames() {
		return hostNames;
	}
	/** Creates a new instance of GraphData */
    public GraphData()
    {
      
    }

    /**
     * Copies count, product, platform, release, bugList, databases, databaseCount, hostNames and
     * fullVersion from the given entry's getters. The argument must be non-null.
     */
    public GraphData(GraphData in)
    	{
    	this.count = in.getCount();
    	this.product = in.getProduct();
    	this.platform = in.getPlatform();
    	this.release = in.getRelease();
    	this.bugList = in.getBugList();
    	this.databases = in.getDatabases();
    	this.databaseCount = in.getDatabaseCount();
    	this.hostNames = in.getHostNames();
    	this.fullVersion = in.getFullVersion();
    	}
    
    
    /**
     * @return always null.
     */
    public Object getRowKey()
    {
        return null;
    }


    /**
     * The key is discarded, so positioning by key has no effect on this model.
     */
    public void setRowKey(Object key)
    {
    }

    /**
     * @return always false.
     */
    public boolean isRowAvailable()
    {
        return false;
    }

    /**
     * @return always 0.
     */
    public int getRowCount()
    {
        return 0;
    }    

    /**
     * @return always null.
     */
    public Object getRowData()
    {
        return null;
    }


    /**
     * @return always 0.
     */
    public int getRowIndex()
    {
        return 0;
    }


    /**
     * The index is discarded, so a table component that sets a row index sees no change in
     * getRowIndex.
     */
    @Override
    public void setRowIndex(int i)
    {
       
    }


    /**
     * @return always null.
     */
    public Object getWrappedData()
    {
        return null;
    }


    /**
     * The object is discarded, so data cannot be supplied through the CollectionModel API; only
     * the field setters store values.
     */
    public void setWrappedData(Object object)
    {
    }



	public void setCount(String count) {
		this.count = count;
	}

	public String getCount() {
		return count;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProduct() {
		return product;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getRelease() {
		return release;
	}

	public void setBugList(String bugList) {
		this.bugList = bugList;
	}

	public String getBugList() {
		return bugList;
	}

	public void setDatabases(String databases) {
		this.databases = databases;
	}

	public String getDatabases() {
		return databases;
	}

	public void setDatabaseCount(String databaseCount) {
		this.databaseCount = databaseCount;
	}

	public String getDatabaseCount() {
		return databaseCount;
	}

	public void setFullVersion(String fullVersion) {
		this.fullVersion = fullVersion;
	}

	public String getFullVersion() {
		return fullVersion;
	}
}
