package oracle.sysman.eml.ecm.sc;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Tokenizer;

public abstract class AbstractSearchIntegratorAdvanced extends AbstractSearchIntegrator
       implements SearchIntegratorAdvanced
{

  /**
   * Checks that the filter value is valid.
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @param rowInstance - the filter instance. 
   * @param value - The filter value.
   * @return The checked value.
   */
  public Object checkFilterValue(SearchBean searchBean, String filterId, int rowInstance, 
                                 Object value)
  {
    // null or "" value is valid, skip value check
    if (null == value || ! (value instanceof String) || 0 == ((String)value).length())
    {
      // Null, non-String and empty values pass through unchecked, so an empty filter never raises
      // a number error.
      return value;
    }    
    // The filter id must name a filter in the descriptor; an unknown id fails on the next line.
    Filter f = searchBean.getDescriptor().getFilter(filterId);
    // Numeric filters must hold numeric values
    if ( 2 == f.getValueType() ||
        "SCPnumeric".equals(f.getOperatorSetType()) ||
        (1 == f.getValueType() || "SCPalphanumeric".equals(f.getOperatorSetType())) && 
        f.getSelectedOperator(searchBean, rowInstance).isAlphanumericOperator())
    {
      String filterVal = (String)value;
      boolean isNumber = false;

      // A choice filter value is checked whole; other filters may carry several tokens, each
      // checked alone.
      if (f instanceof LabelValueChoiceFilter)
      {
        isNumber = EcmUtil.isNumber(filterVal);
      } else 
      {
        // A tokenizer control string is never tokenized, so isNumber stays false and the value is
        // rejected below.
        if (! Operator.isTokenizerControlString(filterVal))
        {
          Tokenizer st = Operator.getTokenizer(filterVal);
          // Performing top level numeric check on each token
          while (null != st.nextToken())
          {
              // filterVal is replaced by each token, so the exception names the first non-numeric
              // token rather than the whole input.
              filterVal = st.getToken(); 
              isNumber = EcmUtil.isNumber(filterVal);
              if (! isNumber) break; // if one is not number, loop ends here
          }
        }
      }
      // A value whose tokenizer yields no tokens also leaves isNumber false and is rejected.
      if (! isNumber) throw new NumberFormatException(f.getFilterLabelText(searchBean) + ": '" + filterVal + "'");
    }
    
    return value;
  }          
  
  /**
   * Get the list of [value, display] pairs for a choice filter.
   * Note: when no pairs are returned an empty ArrayList should be returned.
   *
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * 
   * @return ArrayList - The list of [value, display] pairs should be returned as
   * an array of string arrays, for example:<br>
   * <code>
   *   ArrayList list = new ArrayList();<br>
   *   String arr[] = new String[2];<br>
   *   arr[0] = valueSqlArg;<br>
   *   arr[1] = displayString;<br>
   *   list.add(arr);<br>
   * </code>
   */
  public ArrayList getChoiceFilterStrings(SearchBean searchBean, String filterId)
  {
    // The cast fails unless the filter id names a LabelOperatorChoiceFilter.
    LabelOperatorChoiceFilter f =
      (LabelOperatorChoiceFilter) searchBean.getDescriptor().getFilter(filterId);
    String[][] idSqlPairs = f.getChoiceIdSqlPairs();
    ArrayList valueDisplayPairs = new ArrayList(idSqlPairs.length);
    for (int j = 0; j < idSqlPairs.length; j++)
    {
      // Filter "choice value" is ID, "choice display" is the SQL expr
      // The Value/Display names are reversed so that the "choice value"
      // object gets passed to the new filter value.
      valueDisplayPairs.add(new String[]{idSqlPairs[j][1], idSqlPairs[j][0]});
    }
    return valueDisplayPairs;
  }

  /**
   * Gets the choice Query and Filter Query for a dynamic choice filter.
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @return An array of strings [ChoiceQuery, FilterQuery]
   */
  public String[] getChoiceQueryFilterQuery(SearchBean searchBean, String filterId)
  {
    return null;
  }

  /**
   * Gets a DB connection for an external entity filter.
   * Note: when the external data source is not a DB, return null.
   *
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @return Connection - the DB connection, or null.
   */
  public Connection getDbConnection(SearchBean searchBean, String filterId)
  {
    // Any failure while looking up the service or opening the connection is swallowed and reported
    // as null, so callers must handle a null connection.
    Connection connection = null;
    try {
      ConnectionService connSrv = 
      (ConnectionService)ServiceUtil.getService(
           searchBean.getRequest().getSession(true).getServletContext(),
           ConnectionService.class.getName());
      connection = connSrv.getConnection(searchBean.getRequest());
    } catch (Throwable t)
    {
      connection = null;
    }
    return connection;
  }

  /**
   * Gets the icon key and image id for a LOV filter.
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @return An array of strings [key, imageId]
   */
  public String[] getFilterIconInfo(SearchBean searchBean, String filterId)
  {
    LabelOperatorValueLovFilter f =
      (LabelOperatorValueLovFilter) searchBean.getDescriptor().getFilter(filterId);
    // The LOV search descriptor id serves as the icon key; no image id is given.
    return new String[]{f.getLovSearchDescId(), null};
  }

  /**
   * Gets the label key and id for a filter label.
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @return An array of strings [key, id]
   */
  public String[] getFilterLabelInfo(SearchBean searchBean, String filterId)
  {
    // The filter id itself is the label key.
    return new String[]{filterId, null};
  }

  /**
   * Gets the inner query.
   * @param searchBean - The search bean instance.
   * @return The inner query.
   */
  public String getInnerQuery(SearchBean searchBean)
  {
    return searchBean.getDescriptor().getInnerQuery();
  }

  /**
   * Gets the return column IDs.
   * @param searchBean - The search bean instance.
   * @return ArrayList - The list of column IDs should be returned as Strings.<br>
   */
  public ArrayList getReturnColumnIds(SearchBean searchBean)
  {
    String[] rcar = searchBean.getDescriptor().getReturnColumnIds();
    ArrayList rcal = new ArrayList();
    // A null array from the descriptor makes this loop throw; an empty array gives an empty list.
    for (int j=0; j<rcar.length; j++)
    {
      rcal.add(rcar[j]);
    }
    return rcal;
  }

  /**
   * Gets the SQL bind parameters for a filter.
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @return An array of SQL bind values, or null.
   */
  public String[] getSqlBindParameters(SearchBean searchBean, String filterId)
  {
    return null;
  }

  /**
   * Called in response to a filter change.
   * @param searchBean - The search bean instance.
   * @param filterId - A unique string identifying the filter.
   * @param rowInstance - the filter instance. 
   */
  public void onFilterChange(SearchBean searchBean, String filterId, int rowInstance)
  {
  }
}
