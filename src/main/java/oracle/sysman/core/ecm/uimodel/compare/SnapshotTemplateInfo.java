/*
 * Holds the identifiers of one snapshot template entry (snapshot and template ids, snapshot type,
 * table name, metadata id) plus two boolean flags, and can produce a separate copy of itself. Only
 * the flags and the metadata id can be changed after construction.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

public class SnapshotTemplateInfo implements Cloneable
{
	private Number snapshotTemplateId;
	private Number templateId;
	private String snapshotType;
	private String tableName;
	private boolean isIgnoreAll;
	private boolean isNotifyAll;
	private Raw metadataId;

	/**
	 * Constructor.
	 */
	public SnapshotTemplateInfo(Number snapshotTemplateId, Number templateId, String snapshotType, String tableName, Raw metadataId)
	{
		this.snapshotTemplateId = snapshotTemplateId;
		this.templateId = templateId;
		this.snapshotType = snapshotType;
		this.tableName = tableName;
		this.metadataId = metadataId;
	}

	public Number getSnapshotTemplateId()
	{
		return snapshotTemplateId;
	}

	public Number getTemplateId()
	{
		return templateId;
	}

	public String getSnapshotType()
	{
		return snapshotType;
	}

	public String getTableName()
	{
		return tableName;
	}

	public boolean getIsIgnoreAll()
	{
		return isIgnoreAll;
	}

	public void setIsIgnoreAll(boolean isIgnoreAll)
	{
		this.isIgnoreAll = isIgnoreAll;
	}

	public boolean getIsNotifyAll()
	{
		return isNotifyAll;
	}

	public void setIsNotifyAll(boolean isNotifyAll)
	{
		this.isNotifyAll = isNotifyAll;
	}

	public void setMetadataId(Raw metadataId)
	{
		this.metadataId = metadataId;
	}

	public Raw getMetadataId()
	{
		return metadataId;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Builds the copy through the constructor instead of super.clone, so no
		// CloneNotSupportedException is ever raised. The Number and Raw references are passed to
		// the copy as they are, and the two flags are copied by value.
		SnapshotTemplateInfo snapshotInfo = new SnapshotTemplateInfo(getSnapshotTemplateId(), getTemplateId(), getSnapshotType(), getTableName(), getMetadataId());
		snapshotInfo.setIsIgnoreAll(getIsIgnoreAll());
		snapshotInfo.setIsNotifyAll(getIsNotifyAll());
		return snapshotInfo;
	}
}
