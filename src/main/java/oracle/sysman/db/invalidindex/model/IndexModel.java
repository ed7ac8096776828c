/*
 * Plain holder for one index to repair: schema, index name, optional partition and subpartition
 * names, and a type text. FixUnusableIndexModel picks its PARTITION or SUBPARTITION clause from
 * the type, matching Index Partition or Index Subpartition case-insensitively.
 * FixInvalidTextIndexModel appends only a non-empty partition name.
 */
package oracle.sysman.db.invalidindex.model;

public class IndexModel
{
  private String schemaName;

  private String indexName;

  private String partitionName;

  private String subpartitionName;

  private String type;

  public IndexModel()
  {
  }

  /**
   * Arguments are stored as given; the type decides how the unusable-index script treats the
   * partition names.
   */
  public IndexModel(String schemaName, String indexName, String partName, String subpartName,
      String type)
  {
    this.schemaName = schemaName;
    this.indexName = indexName;
    this.partitionName = partName;
    this.subpartitionName = subpartName;
    this.type = type;
  }

  public void setSchemaName(String schemaName)
  {
    this.schemaName = schemaName;
  }

  public String getSchemaName()
  {
    return schemaName;
  }

  public void setIndexName(String indexName)
  {
    this.indexName = indexName;
  }

  public String getIndexName()
  {
    return indexName;
  }

  public void setPartitionName(String partitionName)
  {
    this.partitionName = partitionName;
  }

  public String getPartitionName()
  {
    return partitionName;
  }

  public void setSubpartitionName(String subpartitionName)
  {
    this.subpartitionName = subpartitionName;
  }

  public String getSubpartitionName()
  {
    return subpartitionName;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

}
