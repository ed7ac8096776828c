/*
 * Runs list-resource queries through an ADF view object, which it finds in a root application
 * module named by the metadata that init stores. fetchData checks the requested columns and builds
 * an AND-joined where clause with positional binds, using getColumnName and checkOperator. It then
 * sets named bind variables and checks each "where" variable from getBindVarNames, runs the query,
 * and turns each row into a map keyed by display name, along with headers and widths.
 * validateOutColumns decides which columns are returned, and getColumnHelp describes them. init
 * must run first because every method reads m_metadata, and each public method creates and
 * releases its own root module.
 */
package oracle.sysman.core.dataservice;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.adf.share.ADFContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.LocaleContext;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.Variable;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.sysman.emSDK.core.dataservice.ListDataConverter;
import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceHandlerWrapper;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceResult;
import oracle.sysman.emSDK.core.dataservice.ListSearchParam;

/**
*  Fetches list resource data through an ADF view object.
*/
public class ListResourceHandlerVO extends ListResourceHandlerWrapper
{

  /**
   * Set only by init; every other method dereferences it, so calling them before init fails.
   */
  ListResourceMetadata  m_metadata;
  public ListResourceHandlerVO()
  {
  }
   /**
    * Keeps the reference as given; later changes to the metadata object are seen by every later
    * call.
    */
   public void init(ListResourceMetadata metadata)
  {
    m_metadata = metadata;
    return;
  }


  /**
  *  Fetches the data from the view object applying the set conditions.
  */
  public ListResourceResult fetchData(ArrayList<String> cols, ArrayList<ListSearchParam> searchParams, ArrayList<ListSearchParam> bindParams, int max_rows) throws ListResourceException
  {
    // The context in place before this call, restored in finally so the caller's context comes
    // back on success or failure.
    ADFContext oldContext = null;
    RowSetIterator it = null;
      ListDataConverter converter = m_metadata.getConverter();
     ApplicationModule service = null;
     ListResourceResult result = new ListResourceResult();
     long t1 = 0;
     long t2 = 0;

    t1 = System.currentTimeMillis();


    try
    {
        oldContext = ADFContext.initADFContext(null, null, null, null);

      // A new root module per call, released in finally; getBindVarNames below opens a second one
      // while this one is still held.
      service  = Configuration.createRootApplicationModule(m_metadata.getAppModuleName(), m_metadata.getAppModuleShortName());
      // Checks requested names against the metadata column list before any view lookup; with no
      // column list defined this accepts anything, and validateOutColumns does the checking
      // instead.
      validateOutputColumns(cols);
      ViewObject obj = service.findViewObject(m_metadata.getViewname());

      // A missing view gives INVALID_VO_NAME rather than SQLERR, because ListResourceException is
      // rethrown unchanged below.
      if(obj == null)
      {
        Object args[] = new Object[1];
        args[0] = m_metadata.getViewname();
        throw new ListResourceException(      ListResourceMsgID.INVALID_VO_NAME, args, "Invalid view name " + args[0]);
      }
      // Rows fetched are capped at max_rows, a range size of -1 makes the range span all rows, and
      // clearCache drops rows left from an earlier query on this view object.
      obj.setMaxFetchSize(max_rows);
      obj.setRangeSize(-1);
      obj.clearCache();
      ArrayList<ListResourceColumnMetadata> outColumns = validateOutColumns(obj, cols);
      AttributeDef defs[] = obj.getAttributeDefs();

      // Drops positional values from any earlier use before new ones are bound.
      obj.setWhereClauseParams(null);
      if(searchParams != null)
      {
        // i counts every condition, for placing AND, while bindIndex counts only those that bind a
        // value; e.g. [Name like a%, Status is null, Size > 5] gives "NAME like :1 AND STATUS is
        // null AND SIZE > :2".
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int bindIndex = 0;
        for(ListSearchParam searchObj: searchParams)
        {
          if(i != 0)
            sb.append(" AND ");

          String whereColumnname = getColumnName(obj, searchObj.getColumnname());
          String operator = searchObj.getOperator();
          String val = searchObj.getValue();
          // With "is" the value decides the test case-insensitively, "null" giving is null and any
          // other text giving is not null, and no bind slot is used.
          if("is".equalsIgnoreCase(operator))
          {
            if(val.equalsIgnoreCase("null"))
              sb.append(whereColumnname + " is null");
            else
              sb.append(whereColumnname + " is not null");
          }
          else
          {
            // Placeholders in the text are 1-based (:1, :2) while setWhereClauseParam is 0-based,
            // hence bindIndex + 1; the value goes through the converter keyed by the caller's
            // column name, not the database name.
            sb.append(whereColumnname + " " + checkOperator(operator) + " :" + (bindIndex + 1));
            obj.setWhereClauseParam(bindIndex, converter.toEMFormat(m_metadata.getResourcename(), searchObj.getColumnname(), searchObj.getValue()));
            bindIndex++;
          }
          i++;
        }
        // An empty list sets no where clause, leaving the view object's existing one unchanged.
        if(searchParams.size() > 0)
        {
          obj.setWhereClause(sb.toString());
        }
      }
      // Every "where" bind variable of the view object must be given a value.
      ArrayList<String> bindvars = getBindVarNames();
      // Only the keys matter; they record which named variables the caller supplied.
      HashMap<String, String> bindVarsUsed = new HashMap<String, String>();
      if(bindParams != null)
      {
        for(ListSearchParam searchObj: bindParams)
        {
          // Operator must be exactly "=", with no trimming; names not among the view's variables
          // are still passed to setNamedWhereClauseParam.
          if(!searchObj.getOperator().equals("="))
            throw new ListResourceException(ListResourceMsgID.ONLY_EQ_ALLOWED,           null, "Bind variables support only = operator");
          obj.setNamedWhereClauseParam(searchObj.getColumnname(), searchObj.getValue());
          bindVarsUsed.put(searchObj.getColumnname(), "");
        }
      }

      // Every "where" variable of the view must have been supplied, otherwise BIND_PARAM_NOT_SET
      // names the first one missing.
      for(String bp: bindvars)
      {
        String used = bindVarsUsed.get(bp);
        if(used == null)
        {
          Object args[] = new Object[1];
          args[0] = bp;
          throw new ListResourceException(ListResourceMsgID.BIND_PARAM_NOT_SET,          args, "Bind parameter " + bp + " is not set");
        }
      }

      obj.executeQuery();
      t2 = System.currentTimeMillis();

      LocaleContext lcontext = service.getSession().getLocaleContext();

      int rowCount = 0;
      it = obj.createRowSetIterator(null);
      ArrayList<HashMap<String, String>> retList = new ArrayList<HashMap<String, String>>();
      // The limit is checked before taking a row, so with max_rows 10 and 11 rows, ten are kept
      // and the check before the eleventh sets the flag.
      while(it.hasNext())
      {
        if(rowCount >= max_rows)
        {
          result.setExceedsMaxRows(true);
          break;
        }
        Row row = it.next();
        HashMap<String, String> data = new HashMap<String, String>();
        for(ListResourceColumnMetadata colmeta: outColumns)
        {

          AttributeDef def = obj.findAttributeDef(colmeta.getName());
          AttributeHints hints = def.getUIHelper();
          String label = hints.getHint(lcontext, "LABEL");
          Object oo = row.getAttribute(def.getName());
          // Values are keyed by display name but converted using the attribute name.
          data.put(colmeta.getDislayname(),          converter.toUserFormat(m_metadata.getResourcename(), colmeta.getName(),           oo));
        }
        rowCount++;
        retList.add(data);
      }
      // Also flags when exactly max_rows rows were read, even if none remain; with max_rows 0 the
      // flag is always set.
      if(rowCount >= max_rows)
        result.setExceedsMaxRows(true);

      String columnHeads[] = new String[outColumns.size()];
      int colWidth[] = new int[outColumns.size()];
      String bundle = m_metadata.getDescBundle();
      // We have to get the column headers and the widths for data alignment.
      int att = 0;
      String outColumnNames[] = new String[outColumns.size()];
      // Filled in outColumns order so headers, widths and names line up; a header comes from the
      // bundle when an NLS ID exists, else from the LABEL hint, and the width is the attribute
      // precision.
      for(ListResourceColumnMetadata colmeta: outColumns)
      {
        String nlsid = colmeta.getNlsId();
        AttributeDef def = obj.findAttributeDef(colmeta.getName() );
        if(nlsid != null)
          columnHeads[att] =  colmeta.getNLSName(bundle);
        else
        {
          AttributeHints hints = def.getUIHelper();
          columnHeads[att] = hints.getHint(lcontext, "LABEL");
        }

        colWidth[att] = def.getPrecision();
        outColumnNames[att] = colmeta.getDislayname();
        att++;
      }
      result.setColumnHeaders(columnHeads);
      result.setColumnLength(colWidth);
      result.setData(retList);
      result.setColumnNames(outColumnNames);
      return(result);
    }
    catch(ListResourceException e)
    {
      // Rethrown as is to keep its message ID; any other exception becomes SQLERR carrying its
      // message.
      throw e;
    }
    catch(Exception e)
    {
      Object args[] = new Object[1];
      args[0] = e.getMessage();
      throw new ListResourceException(ListResourceMsgID.SQLERR, args, e.getMessage());
    }
    finally
    {
      // The iterator is closed before its module is released.
      if (it != null)
        it.closeRowSetIterator();
      // The module is released with true here, as in the other methods.
      if (service != null)
        Configuration.releaseRootApplicationModule(service, true);

      ADFContext.resetADFContext( oldContext );
    }

  }



  /**
   * Picks output columns in four cases: no names and no metadata list gives every attribute except
   * kinds 2 and 6; no names gives the metadata list itself; names without a metadata list are
   * matched to attribute names; names with a list are matched to display names. Order follows
   * cols, duplicates repeat, and an unknown name gives INVALID_COLUMN_NAME.
   */
  private ArrayList<ListResourceColumnMetadata> validateOutColumns(ViewObject obj, ArrayList<String> cols) throws ListResourceException
  {
    ArrayList<ListResourceColumnMetadata> retcols = new ArrayList<ListResourceColumnMetadata>();
    if(cols == null)
    {
      ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
      if(columns == null)
      {
        AttributeDef attr[] = obj.getAttributeDefs();
        for(int i = 0; i < attr.length ; i++)
        {
          // Attribute kinds 2 and 6 are not returned as columns.
          byte kind = attr[i].getAttributeKind();
          if(kind != 2 && kind != 6)
            retcols.add(new ListResourceColumnMetadata(attr[i].getName()));
        }
        return retcols;
      }
      return columns;
    }

    ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
    if(columns == null)
    {
        AttributeDef attr[] = obj.getAttributeDefs();
      // Matched by exact, case-sensitive attribute name, skipping kinds 2 and 6, so asking for
      // such an attribute is rejected as an invalid name.
      for(String colname: cols)
      {
        boolean found = false;
        for(int j = 0; j < attr.length ; j++)
        {
          byte kind = attr[j].getAttributeKind();
          if(kind != 2 && kind != 6)
          {
            if(colname.equals(attr[j].getName()))
            {
              retcols.add(new ListResourceColumnMetadata(attr[j].getName()));
              found = true;
              break;
            }
          }
        }
        if(!found)
        {
          Object args[] = new Object[1];
          args[0] = colname;
          throw new ListResourceException(ListResourceMsgID.INVALID_COLUMN_NAME,          args, "Invalid column name " + colname);
        }
      }
      return retcols;
    }

    // Here the caller's names are display names, and the returned entries are the metadata objects
    // themselves.
    for(String colname: cols)
    {
      boolean found = false;
      for(ListResourceColumnMetadata colmeta: columns)
      {
        if(colname.equals(colmeta.getDislayname()))
        {
          retcols.add(colmeta);
          found = true;
          break;
        }
      }
      if(!found)
      {
        Object args[] = new Object[1];
        args[0] = colname;
        throw new ListResourceException(ListResourceMsgID.INVALID_COLUMN_NAME,        args, "Invalid column name " + colname);
      }
    }
    return retcols;
  }

  /**
   * Lists every output column with its display name, a description and the searchable flag. The
   * description comes from the bundle when the column has an NLS ID, else from the view
   * attribute's LABEL hint in the session locale. Any failure becomes SQLERR.
   */
  public ArrayList<ListResourceColumnMetadata> getColumnHelp() throws ListResourceException
  {
     ApplicationModule service = null;
      try
    {
      service  = Configuration.createRootApplicationModule(m_metadata.getAppModuleName(), m_metadata.getAppModuleShortName());
      // Get For Locale
      LocaleContext lcontext = service.getSession().getLocaleContext();
      ViewObject obj = service.findViewObject(m_metadata.getViewname());
      ArrayList<ListResourceColumnMetadata> outColumns = validateOutColumns(obj, null);
      AttributeDef defs[] = obj.getAttributeDefs();
      ArrayList<ListResourceColumnMetadata> retval = new ArrayList<ListResourceColumnMetadata>();
      String bundle = m_metadata.getDescBundle();
      for(ListResourceColumnMetadata colmeta: outColumns)
      {

        String name = colmeta.getDislayname();
        String nlsid = colmeta.getNlsId();
        String desc = null;
        // Without an NLS ID the attribute is looked up by its internal name to read the label.
        if(nlsid == null || nlsid == null)
        {
          AttributeDef def = obj.findAttributeDef(colmeta.getName());
          AttributeHints hints = def.getUIHelper();
          desc = hints.getHint(lcontext, "LABEL");
        }
        else
          desc = colmeta.getNLSName(bundle);
        boolean searchable = colmeta.isSearch();
        ListResourceColumnMetadata col = new ListResourceColumnMetadata(name, desc);
        col.setSearch(searchable);
        retval.add(col);
      }
      return retval;
    }
    catch(Exception e)
    {
      Object args[] = new Object[1];
      args[0] = e.getMessage();
      throw new ListResourceException(ListResourceMsgID.SQLERR, args, e.getMessage());
    }
    finally
    {
      if (service != null)
        Configuration.releaseRootApplicationModule(service, true);
    }

  }

 /**
  * Returns, in the order the variable manager gives them, the names of variables whose kind is
  * "where"; fetchData requires each of these to be supplied.
  */
 public ArrayList<String> getBindVarNames() throws ListResourceException
  {
    ArrayList<String> retlist = new ArrayList<String>();
    ApplicationModule service = null;
    try
    {
      service  = Configuration.createRootApplicationModule(m_metadata.getAppModuleName(), m_metadata.getAppModuleShortName());
      // Get For Locale
      LocaleContext lcontext = service.getSession().getLocaleContext();
      ViewObject obj = service.findViewObject(m_metadata.getViewname());
      VariableValueManager vm = obj.ensureVariableManager();
      Variable vars[] = vm.getVariables();
      for(int i = 0; i < vars.length; i++)
      {
        String kind = vars[i].getVariableKind();
        if(kind.equals("where"))
          retlist.add(vars[i].getName());
      }
      return retlist;
    }
    catch(Exception e)
    {
      Object args[] = new Object[1];
      args[0] = e.getMessage();
      throw new ListResourceException(ListResourceMsgID.SQLERR, args, e.getMessage());
    }
    finally
    {
      if (service != null)
        Configuration.releaseRootApplicationModule(service, true);
    }

  }

 /**
  * Normalizes before matching: trim, collapse whitespace, lower-case in English; e.g. "  NOT
  * LIKE " becomes "not like" and is returned in that form for the where text. Null or any operator
  * not listed gives OPERATOR_NOT_SUPPORTED.
  */
 private String checkOperator(String operator) throws ListResourceException
 {
   if(operator != null)
   {
     String op = operator.trim().replaceAll("\\s+", " ").toLowerCase(java.util.Locale.ENGLISH);
     String allowed[] = {"=", "!=", "<>", "^=", "<", ">", "<=", ">=", "like", "not like"};
     for(String a: allowed)
     {
       if(a.equals(op))
         return(op);
     }
   }
   Object args[] = new Object[1];
   args[0] = operator;
   throw new ListResourceException(ListResourceMsgID.OPERATOT_NOT_SUPPORTED, args, "Operator " + operator + " is not supported");
 }

 /**
  * True when the name has no metadata or its metadata allows search.
  */
 private boolean isColumnSearchable(String name)
 {
   ListResourceColumnMetadata colmeta = m_metadata.getColumnMetadata(name);
   if(colmeta == null)
     return(true);
   if(colmeta.isSearch())
     return(true);
   return(false);
 }

 /**
  * Maps a search name to a database column. If metadata is found by alias, search must be allowed
  * (else SEARCH_NOT_SUPPORTED_FOR_COL) and its internal name is matched against attributes.
  * Otherwise the name itself must be an attribute name. No matching attribute gives
  * INVALID_COLUMN_NAME.
  */
 private String getColumnName(ViewObject obj, String attname) throws ListResourceException
 {
   // Need to figure out the actual column names
   ListResourceColumnMetadata colmeta = m_metadata.getColumnMetadataUsingAliasEx(attname);
   if(colmeta != null)
   {
     if(colmeta.isSearch())
     {
       AttributeDef attr[] = obj.getAttributeDefs();
       for(int i = 0; i < attr.length; i++)
       {
         if(attr[i].getName().equals(colmeta.getName()))
           return(attr[i].getColumnName());
       }
       Object args[] = new Object[1];
       args[0] = attname;
       throw new ListResourceException(ListResourceMsgID.INVALID_COLUMN_NAME,           args, "Invalid column name " + attname);
     }
     else
     {
       Object args[] = new Object[1];
       args[0] = attname;
       throw new ListResourceException(ListResourceMsgID.SEARCH_NOT_SUPPORTED_FOR_COL,           args, "Invalid column name " + attname);
     }
   }
   AttributeDef attr[] = obj.getAttributeDefs();
   for(int i = 0; i < attr.length; i++)
   {
     if(attr[i].getName().equals(attname))
       return(attr[i].getColumnName());
   }
   Object args[] = new Object[1];
   args[0] = attname;
   throw new ListResourceException(ListResourceMsgID.INVALID_COLUMN_NAME,    args, "Invalid column name " + attname);
 }

  /**
   * Checks output names only when the metadata defines a column list; a null list of names passes.
   */
  void validateOutputColumns(ArrayList<String> cols) throws ListResourceException
  {
    ArrayList<ListResourceColumnMetadata> allowedColumns = m_metadata.getColumns();
    if(allowedColumns == null)
      return;
    if(cols != null)
    {
      for(String s: cols)
      {
        // AuthTargetType is checked against the StorageTargetType column metadata.
        if(s.equals("AuthTargetType"))
          s = "StorageTargetType";
        ListResourceColumnMetadata colmeta = m_metadata.getColumnMetadata(s);

        if(colmeta == null)
        {
          Object args[] = new Object[1];
          args[0] = s;
          throw new ListResourceException(ListResourceMsgID.INVALID_COLUMN_NAME,            args, "Invalid column name " + s);
        }

      }
    }
  }
  /**
   * Returns the column's NLS ID, or null when the column has no metadata.
   */
  String getColumnNlsId(String column)
  {
    ListResourceColumnMetadata colmeta = m_metadata.getColumnMetadata(column);
    if(colmeta == null)
      return(null);
    return(colmeta.getNlsId());
  }

}
