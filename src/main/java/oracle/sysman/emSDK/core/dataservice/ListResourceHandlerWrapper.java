/*
 * Gives each ListResourceHandler method an empty default, so a subclass overrides only what its
 * datasource needs; init ignores the metadata and every query method returns null.
 */
package oracle.sysman.emSDK.core.dataservice;

import java.util.ArrayList;

/**
 * A wrapper for the <code>ListResourceHandler</code>
 */
public class ListResourceHandlerWrapper 
    implements ListResourceHandler 
{
  /**
   * Default constructor
   */
  public ListResourceHandlerWrapper() {
    super();
  }

  /**
   * Nothing is read from the metadata here, so a subclass must override init to keep any of it.
   */
  public void init(ListResourceMetadata metadatainfo)
  {

  }

  public ListResourceResult fetchData(ArrayList<String> cols,
                                ArrayList<ListSearchParam> params,
                                ArrayList<ListSearchParam> binds,
                                int max_rows)
    throws ListResourceException
  {
    // A subclass that does not override fetchData hands null to its caller instead of a result.
    return null;
  }

  public ArrayList<ListResourceColumnMetadata> getColumnHelp()
    throws ListResourceException
  {
    return null;
  }

  public ArrayList<String> getBindVarNames()
    throws ListResourceException
  {
    return null;
  }
}
