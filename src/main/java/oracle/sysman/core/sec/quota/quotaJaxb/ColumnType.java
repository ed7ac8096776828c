/*
 * Get and set accessors for a column's display name and column name.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface ColumnType
{
    public void setDisplayName(String value);
    public String getDisplayName();
    public void setColummnName(String value);
    public String getColummnName();
};
