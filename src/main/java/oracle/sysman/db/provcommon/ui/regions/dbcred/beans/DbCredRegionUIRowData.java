package oracle.sysman.db.provcommon.ui.regions.dbcred.beans;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

// This bean class represents the UI row level information. This is used to consolidate UI specific
// information for every row level data.
public class DbCredRegionUIRowData 
{
	// row level data
	private DbCredRegionRowData   rowData     = null;
	private List<DbProvCommonCredData>  credData  = null;
	
	// for drop down select boxes
	private List<SelectItem> credSelItems   = null;
	
	// whether this row is the first row is defined by this member
	private boolean firstRow = false;
	
	public DbCredRegionUIRowData()
	{
		credData  = new ArrayList<DbProvCommonCredData>();
	}

	public void setRowData(DbCredRegionRowData rowData)
	{
		this.rowData = rowData;
	}

	public DbCredRegionRowData getRowData()
	{
		return rowData;
	}

	public void setCredData(List<DbProvCommonCredData> credData)
	{
		this.credData = credData;
	}

	public List<DbProvCommonCredData> getCredData()
	{
		return credData;
	}

	public void setFirstRow(boolean firstRow)
	{
		this.firstRow = firstRow;
	}

	public boolean isFirstRow()
	{
		return firstRow;
	}

	public void setCredSelItems(List<SelectItem> credSelItems)
	{
		this.credSelItems = credSelItems;
	}

	/**
	 * Rebuilds the list on every call, so a list passed to setCredSelItems is discarded. Each
	 * item's value is the credential object itself, labelled "name (owner)".
	 */
	public List<SelectItem> getCredSelItems()
	{
		credSelItems = new ArrayList<SelectItem>();
		if(credData!=null)
		{
			for(DbProvCommonCredData cred : credData)
			{
				// Throws NullPointerException if the list contains a null entry.
				credSelItems.add(new SelectItem( cred, cred.getCredName()+" ("+cred.getCredOwner()+")") );
				
			}
		}
		return credSelItems;
	}
}
