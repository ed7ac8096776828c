package oracle.sysman.am.br.pojo.dao.entity;

/**
 * Entity bean to represent a disk group row: name, free space and storage location space.
 */
public class DiskGroupEntityRow
{
    private String mName;
    private String mFreeSpace;
    private String mSLSpace;

    /**
     * Space figures are kept as strings exactly as supplied, with no parsing or unit conversion.
     */
    public DiskGroupEntityRow(String Name, String freeSpace, String slSpace)
    {
      this.mName = Name;
      this.mFreeSpace = freeSpace;
      this.mSLSpace = slSpace;
    }

    public String getName()
    {
      return this.mName;
    }

    public String getFreeSpace()
    {
      return this.mFreeSpace;
    }

    public String getSLSpace()
    {
      return this.mSLSpace;
    }
}
