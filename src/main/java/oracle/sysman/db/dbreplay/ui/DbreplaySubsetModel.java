/*
 * Holds the fields of one subset as a plain mutable bean: name, description, start and end bounds
 * in two forms, snapshot bounds in two forms, storage host details and a new-subset flag. Each
 * setter stores its argument unchanged and each getter returns the field, with no validation,
 * defaulting or derivation between fields, so keeping related fields consistent is left to the
 * callers.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;

public class DbreplaySubsetModel
{

	/**
	 * Typed as oracle.jbo.domain.Number rather than a Java numeric type, so callers pass and
	 * receive that domain object.
	 */
	private oracle.jbo.domain.Number id;
	private String subsetName;
	private String subsetDesc;
	private Timestamp subsetStartTime;
	private Timestamp subsetEndTime;
	/**
	 * These Integer snapshot ids and the String snapshot fields further down are separate values;
	 * setting one pair never updates the other.
	 */
	private Integer subsetAwrSnapshotBeginId;
	private Integer subsetAwrSnapshotEndId;
	private String storageHostName;
	private String storageHostCredRefGUID;
	private String storageLocation;

	/**
	 * Start and end are held twice, as the Timestamps above and as these Long values; nothing here
	 * converts between them, so a caller changing one form must set the other too.
	 */
	private Long subsetStartTimeInSecs;
	private Long subsetEndTimeInSecs;
	private String subsetStartSnapshot;
	private String subsetEndSnapshot;


	/**
	 * Starts false until setNewSubset is called, while every other field starts null.
	 */
	private boolean newSubset;

	public void setId(oracle.jbo.domain.Number id)
	{
		this.id = id;
	}

	public oracle.jbo.domain.Number getId()
	{
		return this.id;
	}

	public void setSubsetName(String subsetName)
	{
		this.subsetName = subsetName;
	}

	public String getSubsetName()
	{
		return this.subsetName;
	}

	public void setSubsetDesc(String subsetDesc)
	{
		this.subsetDesc = subsetDesc;
	}

	public String getSubsetDesc()
	{
		return this.subsetDesc;
	}


	public void setSubsetStartTime(Timestamp subsetStartTime)
	{
		this.subsetStartTime = subsetStartTime;
	}

	public Timestamp getSubsetStartTime()
	{
		return this.subsetStartTime;
	}

	public void setSubsetEndTime(Timestamp subsetEndTime)
	{
		this.subsetEndTime = subsetEndTime;
	}

	public Timestamp getSubsetEndTime()
	{
		return this.subsetEndTime;
	}


	public void setSubsetStartTimeInSecs(Long subsetStartTimeInSecs)
	{
		this.subsetStartTimeInSecs = subsetStartTimeInSecs;
	}

	public Long getSubsetStartTimeInSecs()
	{
		return this.subsetStartTimeInSecs;
	}


	public void setSubsetEndTimeInSecs(Long subsetEndTimeInSecs)
	{
		this.subsetEndTimeInSecs = subsetEndTimeInSecs;
	}

	public Long getSubsetEndTimeInSecs()
	{
		return this.subsetEndTimeInSecs;
	}


	public void setStorageHostName(String storageHostName)
	{
		this.storageHostName = storageHostName;
	}

	public String getStorageHostName()
	{
		return this.storageHostName;
	}

	public void setStorageHostCredRefGUID(String storageHostCredRefGUID)
	{
		this.storageHostCredRefGUID = storageHostCredRefGUID;
	}

	public String getStorageHostCredRefGUID()
	{
		return this.storageHostCredRefGUID;
	}

	public void setStorageLocation(String storageLocation)
	{
		this.storageLocation = storageLocation;
	}

	public String getStorageLocation()
	{
		return this.storageLocation;
	}

	public void setNewSubset(boolean newSubset)
	{
		this.newSubset = newSubset;
	}

	public boolean isNewSubset()
	{
		return newSubset;
	}

	public void setSubsetAwrSnapshotBeginId(Integer subsetAwrSnapshotBeginId)
	{
		this.subsetAwrSnapshotBeginId = subsetAwrSnapshotBeginId;
	}

	public Integer getSubsetAwrSnapshotBeginId()
	{
		return subsetAwrSnapshotBeginId;
	}

	public void setSubsetAwrSnapshotEndId(Integer subsetAwrSnapshotEndId)
	{
		this.subsetAwrSnapshotEndId = subsetAwrSnapshotEndId;
	}

	public Integer getSubsetAwrSnapshotEndId()
	{
		return subsetAwrSnapshotEndId;
	}

	public void setSubsetStartSnapshot(String subsetStartSnapshot)
	{
		this.subsetStartSnapshot = subsetStartSnapshot;
	}

	public String getSubsetStartSnapshot()
	{
		return subsetStartSnapshot;
	}

	public void setSubsetEndSnapshot(String subsetEndSnapshot)
	{
		this.subsetEndSnapshot = subsetEndSnapshot;
	}

	public String getSubsetEndSnapshot()
	{
		return subsetEndSnapshot;
	}

}
