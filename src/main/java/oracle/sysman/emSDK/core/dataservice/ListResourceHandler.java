package oracle.sysman.emSDK.core.dataservice;

import java.util.ArrayList;

/**
 * The interface that helps enable an attached datasource to EMCC
 * via the list data service.
 * <br>
 * <p>
 * The interface identifies an attached datasource via a unique name, the <code>resourcename</code>.
 * A datasource must map to one (and only one) value in a group. Once the datsource is known,
 * users may query/fetch data from the datasource (see <code>fetchData</code>) or query the
 * datasource for possible column names (see <code>getColumnHelp</code>) or possible bind 
 * names (see <code>getBindVarNames</code>).
 * <br>
 * <p>
 * The connection to the datasource and the identification of the datasource by a resourcename
 * should not happen as part of class loading in the data service framework.  The initialization
 * is done the first time fetchData is called.
 * <br>
 * <p>
 * A handler class has to implement the init, fetchData 
 * and getColumnHelp methods.
 * <br>
 * <p>
 * The minimum implementation should look like the extract below.
 * <br>
 * <code>BEGIN</code>
 * <br><code> public class ListResourceHandlerVO extends ListResourceHandlerWrapper</code>
 * <br><code> {        </code>
 * <br><code>    private String m_vo;</code>
 * <br><code>    </code>
 * <br><code>    public ListResourceHandlerVO() {</code>
 * <br><code>        super();</code>
 * <br><code>    }</code>
 * <br><code>    </code>
 * <br><code>    public void init(ListResourceMetadata metadata) {</code>
 * <br><code>        super.init(metadata);</code>
 * <br><code>        String vomethodSuffix = metadata.getVomethodSuffix();	</code>
 * <br><code>        m_vo = metadata.getViewObject();</code>
 * <br><code>        m_vo = ListDataServiceHelper.getFQVO(m_vo, vomethodSuffix);</code>
 * <br><code>    }</code>
 * <br><code>    </code>
 * <br><code>    public ListResourceResult fetchData(ArrayList cols, </code>
 * <br><code>                                  ArrayList params,</code>
 * <br><code>                                  ArrayList bind, </code>
 * <br><code>                                  int max_rows)</code>
 * <br><code>        throws ListResourceException</code>
 * <br><code>    {</code>
 * <br><code>        //query userfacing column (null means all) name, search parameters, bind parameters</code>
 * <br><code>        //following that n rows from 0 offset.  u may convert a user row to something else. </code>
 * <br><code>        //MAX_ROWS is ListResourceHandler.MAX_ROWS</code>
 * <br><code>        ListDataRowIterator it = </code>
 * <br><code>        ListDataServiceHelper.getRowsIterator(m_vo, cols, params, bind, max_rows + 1);</code>
 * <br><code>        ListResourceResult result = </code>
 * <br><code>        ListDataServiceHelper.fetchData(it, cols, m_columnHelpList, max_rows);</code>
 * <br><code>        return result;</code>
 * <br><code>    }</code>
 * <br><code>    </code>
 * <br><code>    public String toString(int fetchSize, int currentRow)</code>
 * <br><code>    {</code>
 * <br><code>        String retval = ListDataServiceHelper.listViewFastfresh(m_vo, null, null, null, fetchSize, currentRow);</code>
 * <br><code>        return retval;</code>
 * <br><code>    }</code>
 * <br><code>    </code>
 * <br><code>    public String toString(int fetchSize, int currentRow, ArrayList cols)</code>
 * <br><code>    {</code>
 * <br><code>        String retval = ListDataServiceHelper.listViewFastfresh(m_vo, cols, null, null, fetchSize, currentRow);</code>
 * <br><code>        return retval;</code>
 * <br><code>    }</code>
 * <br><code>    </code>
 * <br><code>    public String toString(int fetchSize, int currentRow, ArrayList cols, ArrayList cri)</code>
 * <br><code>    {</code>
 * <br><code>        String retval = ListDataServiceHelper.listViewFastfresh(m_vo, cols, cri, null, fetchSize, currentRow);</code>
 * <br><code>        return retval;</code>
 * <br><code>    }</code>
 * <br><code>    </code>
 * <br><code>    public ArrayList<ListResourceColumnMetadata> getColumnHelp()</code>
 * <br><code>        throws ListResourceException</code>
 * <br><code>    {</code>
 * <br><code>        ListDataColumn[] columns = ListDataServiceHelper.getColumnHelp(m_vo);</code>
 * <br><code>        ArrayList<ListResourceColumnMetadata> cols = new ArrayList<ListResourceColumnMetadata>();</code>
 * <br><code>        for (int i=0; i &lt; columns.length;i++)</code>
 * <br><code>        {</code>
 * <br><code>            String viewattrdesc = columns[i].getDescription();</code>
 * <br><code>            if (viewattrdesc == null)</code>
 * <br><code>            {</code>
 * <br><code>                viewattrdesc = columns[i].getId();</code>
 * <br><code>            }</code>
 * <br><code>            //the attribute description is not NLS translated</code>
 * <br><code>            ListResourceColumnMetadata onecol =</code>
 * <br><code>                new ListResourceColumnMetadata(columns[i].getId(), viewattrdesc);</code>
 * <br><code>            onecol.setSize(columns[i].getSize());</code>
 * <br><code>            cols.add(onecol);</code>
 * <br><code>        }</code>
 * <br><code>        return cols;</code>
 * <br><code>    }</code>
 * <br><code>}  </code>
 * <br><code>END</code>
 * <br><p>
 * Helper classes exist for VOs, views, direct sql and custom sql.  These extend the ListResourceHandlerWrapper
 * which has basic implementations of the data service operations that are left blank.
 * the behavior of each datasource is as follows:
 * <br><ul>
 * <li>view name or direct sql or custom sql: the column doesnt have a column description.  the name is 
 * used and formatted as a label to display to the user.
 * <li>VO: the column description is used as a label to display to the user.
 * </ul>
 * <p>
 * Custom additions to list data service might need to handle special behavior such as 
 * the setting of namespaces or how the data source access is implemented.  
 * <p>
 * <b><i>Registering datasources with the data service</i></b>
 * <br><ul> 
 * <li><b>getColumnHelp():</b> has to be defined by custom extensions. for the VO extension
 *  this is fine. 
 * </ul>  
 * <br>
 * <p>
 */
public interface ListResourceHandler
{
  /**
   * This is the default row cap for queries. The documented sample fetches max_rows + 1 rows so it
   * can tell when the cap was exceeded.
   */
  public int MAX_ROWS = 2000;

  /** 
   * Initialize the handler.
   * This is called by the data service each time a resource is queried.
   * @param metadatainfo
   *        Metadata about the list resource
   */
  public void init(ListResourceMetadata metadatainfo);

  /**
   * Query the datasource for data.
   * This is called by the data source when a query occurs against a registered resource.
   * @param cols
   *          Names of the columns to fetch
   * @param params
   *          Search parameters
   * @param binds
   *          Bind parameters
   * @param max_rows
   *          Maximum number of rows to fetch from the resultset
   * @return
   *          The subset of rows from the query
   * @throws ListResourceException
   */
  public ListResourceResult fetchData(ArrayList<String> cols,
                                       ArrayList<ListSearchParam> params,
                                       ArrayList<ListSearchParam> binds,
                                       int max_rows)
    throws ListResourceException;

  /**
   * Get metadata about the columns in the query.
   *
   * @return
   *    array list of ListResourceColumnMetadata of names and labels of
   *    columns that can be queried.
   *
   * @throws ListResourceException
   */
  public ArrayList<ListResourceColumnMetadata> getColumnHelp()
    throws ListResourceException;

  /*
   * get the possible bind variable name
   *
   * @return
   *    array list of possible bind variable names.  this information
   *    can be used by the UI to display a list of bind parameters
   *    to the user.  (some handlers may return empty)
   *
   * @throws ListResourceException
   */
  public ArrayList<String> getBindVarNames()
    throws ListResourceException;

}
