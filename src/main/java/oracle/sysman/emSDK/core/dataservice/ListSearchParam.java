package oracle.sysman.emSDK.core.dataservice;

/**
 * Interface to describe search parameters in a list datasource
 */
public interface ListSearchParam 
{
/**
 * The column name is expected to match a column's display name or alias in the resource metadata.
 */
public String getColumnname();
public String getOperator();
public String getValue();
}
