/*
 * Backing bean for a dialog that searches a target database for table columns and adds the chosen
 * ones as column rules of the current subset definition. A search click reads the filter fields,
 * builds one WHERE fragment, and runs two queries through the target connection: one lists the
 * columns, and one marks those in unique or primary-key constraints. The results are merged with
 * an application-by-table map into SubsetTable rows inside tableModel. On OK, dialogListener
 * indexes into that same model with the table's selected row keys. It first checks every selection
 * for conflicts and inserts DSDColumnRule rows only if there are none, so a search must precede
 * OK.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class ColumnRuleBean 
{
  /**
   * Rows from the last search; replaced on search and on cancel of the selectColumns popup.
   * dialogListener uses selected row keys as indexes into its wrapped list, so it must be the
   * model the table shows.
   */
  private SortableModel tableModel;
  private String m_ownerFilter;
  private String m_tableFilter;
  private String m_columnFilter;
  private String m_typeFilter;
  private String m_appShortNameFilter;
  private String m_appNameFilter;
  private RichTable m_columnRuleTable;
  private static Logger m_log = Logger.getLogger(ColumnRuleBean.class);
  /**
   * Name length above which the schema, table and column in a conflict message are split onto
   * separate lines with \r\n.
   */
  static final int MAX_LENGTH = 80;
  
  public ColumnRuleBean() 
  {
  }

  /**
   * Acts only on the component with id "searchBtn". tabF, colF and typF record which filters added
   * a bind placeholder, so the binding loop below can bind the same ones in the same order.
   */
  public void actionListener(ActionEvent event)
  {
    String id = event.getComponent().getId();
    boolean tabF = false;
    boolean colF = false;
    boolean typF = false;
    int mulF=0;

    if (id!=null && id.equals("searchBtn")) 
    {
      Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
      Raw targetGuid = (Raw)dsmRow.getAttribute("SrcGuid");
      // DdrmId is parsed from its string form, so it must hold an integral value or parseInt
      // throws.
      int ddrmId = Integer.parseInt(((oracle.jbo.domain.Number)dsmRow.getAttribute("DdrmId")).toString());
      String schemaNames = "";
      ArrayList schemaList = new ArrayList();
      ArrayList appShortNameList = new ArrayList();
      Boolean useAppFilter = false;
      StringBuffer clause = null;
      String table = null;
      String column = null;
      String datatype = null;
      
      /* If the owner search field has a filter, fetch the schemas (and their
       * application short names) matching that pattern, else use all schemas
       * of the application iterator.
       */
      if ((m_ownerFilter != null && !m_ownerFilter.trim().equals("")))
      {
    	try
    	{
    	  useAppFilter = true;
          // Each element is a String[] with the schema name at [0] and the application short name
          // at [1]. The two lists are filled in parallel, and the short names later limit which
          // rows are kept. A SQLException is only logged.
          ArrayList appSchemaList = SubsetModelUtil.getMatchingAppSchemaList(ddrmId, targetGuid.toString(), m_ownerFilter);
          for(Object appSchema : appSchemaList)
          {
        	schemaList.add(((String[])appSchema)[0]);
        	appShortNameList.add(((String[])appSchema)[1]);
          }  
          schemaNames = SubsetModelUtil.getDelimitedListForSQL(schemaList);
    	}
    	catch(SQLException e)
    	{
    	  m_log.severe("Exception in getMatchingSchemaList", e);
    	}
      }
      else
      {
    	// Without an owner filter, every SchemaName of DSDApplicationIterator is in scope and
    	// useAppFilter stays false, so no short-name check is applied later.
    	schemaList = (ArrayList)SubsetModelUtil.attributeListForIterator("DSDApplicationIterator",
		        "SchemaName");
    	schemaNames = SubsetModelUtil.getDelimitedListForSQL(schemaList);
      }
      
      // The same clause is appended to both queries, so they share one owner scope and one set of
      // placeholders.
      clause = new StringBuffer("and t1.owner in " + schemaNames);
      
      // Fetch the target and connection object.

      ArrayList targets = null;
      try {
         // The first element's [0] and [1] are passed to getTargetConnection below to open the
         // connection the queries run on.
         targets = SubsetModelUtil.getTargetDBNameAndType(targetGuid.toString());
      }
      catch (Exception e)
      {
        m_log.severe("Exception retrieving target name and type :",e);
      }
      String[] target = ((String[])(targets.get(0)));
      // Collection:
      List rows = new ArrayList();

      EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
      EMTargetConnection targetConn = 
        secContext.getTargetConnection(target[0], target[1]);


      Connection conn = null;

      // If no target connection is found, conn stays null, prepareStatement fails inside the try
      // below, and the search ends with an empty model.
      if (targetConn != null)
      {
        conn = (Connection)targetConn.getConnection();
      }

      ResultSet columnList = null;
      ResultSet uniqueColumnList = null;

      PreparedStatement stmt1 = null;
      PreparedStatement stmt2 = null;

      //Build the query
    
      if ((m_tableFilter != null && !m_tableFilter.trim().equals("")) ||
          (m_columnFilter != null && !m_columnFilter.trim().equals("")) ||
          (m_typeFilter != null && !m_typeFilter.trim().equals("")) )
      {
        // This joins the owner restriction to the first filter condition; the checks for "like"
        // below add " and " only between later conditions.
        clause.append(" and ");
           
       if (m_tableFilter != null && !m_tableFilter.trim().equals("") )
       {
         tabF = true;
         mulF++;
         // A "like" already in the clause means an earlier filter added a condition. With table
         // and type filters set, the clause ends as "... and upper(t1.table_name) like ?  and
         // upper(t1.data_type) like ? ".
         if (clause.indexOf("like") > 0)
         {
           clause.append(" and ");
         }
        
         // Double-quoted input is compared against the raw column value; any other input is
         // compared against its upper-cased value.
         table = SearchKeyUtils.convertSearchKey(m_tableFilter);
            
         if (SearchKeyUtils.isDoubleQuoted(m_tableFilter))
         {
           clause.append("t1.table_name like ? ");
         }
         else
         {
           clause.append("upper(t1.table_name) like ? ");
         }
       }

       if (m_columnFilter != null && !m_columnFilter.trim().equals(""))
       {
         colF = true;
         mulF++;
         if (clause.indexOf("like") > 0)
         {
            clause.append(" and ");
         }
         
         column = SearchKeyUtils.convertSearchKey(m_columnFilter);
          
         if (SearchKeyUtils.isDoubleQuoted(m_columnFilter))
         {
            clause.append("t1.column_name like ? ");
         }
         else
         {
            clause.append("upper(t1.column_name) like ? ");
         }
       }

       if (m_typeFilter != null && !m_typeFilter.trim().equals("")) 
       {
         typF = true;
         mulF++;
         if (clause.indexOf("like") > 0)
         {
            clause.append(" and ");
         }
         
         datatype = SearchKeyUtils.convertSearchKey(m_typeFilter);
          
         if (SearchKeyUtils.isDoubleQuoted(m_typeFilter))
         {
            clause.append("t1.data_type like ? ");
         }
         else
         {
            clause.append("upper(t1.data_type) like ? ");
         }
        }
     }

     // Lists every column of the in-scope tables with is_unique 'N'. The join to dba_tables
     // supplies num_rows, so col_len is an estimate, e.g. avg_col_len 12 times 1000 rows gives
     // 12000.
     String query1 = "  SELECT t1.owner,t1.table_name,t1.column_name,"+
                     "t1.data_type,(t1.avg_col_len * t4.num_rows) col_len," +
                     "t1.avg_col_len,t1.nullable,'N' as is_unique " +
		    "  FROM dba_tab_cols t1,dba_tables t4" +
		    "  WHERE t1.owner = t4.owner " +
		    "AND t1.table_name=t4.table_name "+ clause;

     // Same columns, limited to those in constraints of type 'U' or 'P'. It is used only to build
     // the set of unique keys below; its is_unique value is never read.
     String query2 = "SELECT t1.owner,t1.table_name,t1.column_name,"+
                     "t1.data_type,(t1.avg_col_len * t4.num_rows) col_len," +
                     "t1.avg_col_len,t1.nullable,'Y' as is_unique " +
                     "  FROM dba_tab_cols t1,dba_cons_columns t2," + 
                     "dba_constraints t3,dba_tables t4" +
		    "  WHERE t1.owner = t2.owner AND t1.table_name = t2.table_name "+
		    "AND t1.column_name = t2.column_name " +
		    "AND t2.constraint_name = t3.constraint_name "+
                    "        AND t1.owner = t4.owner "+
                    "AND t1.table_name=t4.table_name " +
		    "AND t3.constraint_type in('U','P') "+
		    clause;

      try
      {
		
         stmt1 = conn.prepareStatement(query1.toString());

         stmt2 = conn.prepareStatement(query2.toString());
     
         // Placeholders are bound in the order the clause appended them: table, then column, then
         // type. Both statements take the same values at the same positions.
         int count = 1;
     
         if (tabF)
         {
           stmt1.setString(count, table);
           stmt2.setString(count, table);
           count++;
         }
         if (colF)
         {
           stmt1.setString(count, column);
           stmt2.setString(count, column);
           count++;
         }
         if (typF)
         {
           stmt1.setString(count, datatype);
           stmt2.setString(count, datatype);
         }
   
         columnList = stmt1.executeQuery();

         uniqueColumnList = stmt2.executeQuery();

         HashMap    uniqueList = new HashMap();
         StringBuffer sb = new StringBuffer();

         // Keys have the form OWNER.TABLE.COLUMN. A column in several constraints just stores the
         // same key again.
         while(uniqueColumnList.next())
         {
           sb.setLength(0);
           sb.append(uniqueColumnList.getString(1)).append(".");
           sb.append(uniqueColumnList.getString(2)).append(".");
           sb.append(uniqueColumnList.getString(3));

           uniqueList.put(sb.toString(),true);
         }

         SubsetTable sTable  = null;

         String schemaName = null;
         String tableName = null;
         String columnName = null;
         String application = null;
         String appShortName = null;
         
         // Maps "schema.table" to "shortName.appName". For example, "S1.T1" mapped to "APP1.First
         // App" gives short name "APP1" and app name "First App".
         HashMap<String,String> appSchemaMap = SubsetModelUtil
                 .getApplicationSchemaMap(ddrmId, targetGuid.toString());

         while(columnList.next())
         {
             sTable = new SubsetTable();
             schemaName = columnList.getString(1);
             tableName = columnList.getString(2);
             columnName = columnList.getString(3);

             sTable.setSchema(schemaName);
             sTable.setTable(tableName);
             
             /*
              * Look up the application by "schema.table". Columns without an
              * application are skipped.
              */
             if(null == appSchemaMap)
                 continue;
             application = appSchemaMap.get(schemaName + "." + tableName);
             if(application == null)
                 continue;
             
             // The value must contain a '.'. Otherwise substring throws, the outer catch ends the
             // loop, and only the rows gathered so far are shown.
             appShortName = application.substring(0, application.indexOf("."));
             sTable.setAppShortName(appShortName);
             
             if(application != null)                    
                sTable.setAppName(application.substring(application.indexOf(".")+1,application.length()));
             
             sTable.setColumn(columnName);
             sTable.setType(columnList.getString(4));
             sTable.setSize(columnList.getLong(5)); 
             sTable.setAvgColSize(columnList.getLong(6));

             // Only the first character of the nullable flag is kept; a null or empty value leaves
             // the bean's default.
             String nullCol = columnList.getString(7);
             if (nullCol!=null && nullCol.length()>0)
             {
               sTable.setNullable(nullCol.charAt(0)); 
             }

             sb.setLength(0);
             sb.append(schemaName).append(".").append(tableName).append(".").append(columnName);
             // Uses the same OWNER.TABLE.COLUMN key format as the unique set built above.
             if (uniqueList.containsKey(sb.toString()))
             {
                 sTable.setUnique('Y');
             }
             else
             {
                 sTable.setUnique('N');
             }
             
             /*
              * When the owner filter is used, keep only columns whose
              * application short name matches.
              */
             if(useAppFilter)
             {
            	if(appShortNameList.contains(appShortName))
                  rows.add(sTable);
             }
             else
               rows.add(sTable);
             
          }
      }
      catch (Exception e)
      {
        // Any failure is only printed; the rows collected before it still become the model.
        e.printStackTrace();
      }
      finally
      {
        try
        {
         // If a result set or statement is null after a failed query, the first close throws, the
         // remaining closes are skipped, and the exception is swallowed.
         columnList.close();
         uniqueColumnList.close();
         stmt1.close();
         stmt2.close();
        }
        catch(Exception e1){}
      }
      //Wrap the collected rows in the sortable model bound to the table.
      tableModel = new SortableModel(rows);
    }
  }

  public void setTableModel(SortableModel newtableModel)
  {
        tableModel = newtableModel;
  }
  public SortableModel getTableModel()
  {
      return tableModel;
  }    
  public void setOwnerFilter(String m_ownerFilter)
  {
    this.m_ownerFilter = m_ownerFilter;
  }

  public String getOwnerFilter()
  {
    return m_ownerFilter;
  }

  public void setTableFilter(String m_tableFilter)
  {
    this.m_tableFilter = m_tableFilter;
  }

  public String getTableFilter()
  {
    return m_tableFilter;
  }

  public void setColumnFilter(String m_columnFilter)
  {
    this.m_columnFilter = m_columnFilter;
  }

  public String getColumnFilter()
  {
    return m_columnFilter;
  }

  public void setTypeFilter(String m_typeFilter)
  {
    this.m_typeFilter = m_typeFilter;
  }

  public String getTypeFilter()
  {
    return m_typeFilter;
  }

  public void setColumnRuleTable(RichTable m_columnRuleTable)
  {
    this.m_columnRuleTable = m_columnRuleTable;
  }

  public RichTable getColumnRuleTable()
  {
    return m_columnRuleTable;
  }

  /**
   * Handles only an OK outcome from a dialog whose id contains "dlgSelectColumns". One pass checks
   * every selection for conflicts, and inserts run only when none are found.
   */
  public void dialogListener(DialogEvent dialogEvent)
  {
    String id = dialogEvent.getComponent().getId();

    if(id==null)
    {
      return;
    }
    
    if (id.contains("dlgSelectColumns")) 
    {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        // Create the row in dsd column rules with data from tableModel Object
        RowKeySet selectedRowKeys =
          getColumnRuleTable().getSelectedRowKeys();
        Iterator selectedColsIter =
          selectedRowKeys.iterator();
        // Without a prior search there is nothing to add, so OK does nothing.
        if(getTableModel() == null) { return; }
        List rows = (List)getTableModel().getWrappedData();
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer bindings =
          (DCBindingContainer) bc.getCurrentBindingsEntry();
        ApplicationModule am = bindings.getDataControl().getApplicationModule();
        ViewObject colRuleVO = am.findViewObject("DSDColumnRule");
        Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");   

        oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");

        StringBuffer errorDetail = new StringBuffer();
            
        try 
        {
            while (selectedColsIter.hasNext())
            {
              // Row keys are cast to Integer and used as list indexes into the model built by the
              // last search.
              int index = ((Integer)selectedColsIter.next()).intValue();
              SubsetTable tableRow = (SubsetTable)rows.get(index);
	      int dsmID = Integer.parseInt(dsmId.toString());
              ArrayList  list =  SubsetModelUtil.getMaskDefsforColumnRuleCheck(dsmID,
                                  tableRow.getSchema(),tableRow.getTable(),tableRow.getColumn());
              // Each definition returned for the column adds a "definition -> schema.table.column"
              // entry to the error text, with entries separated by " , ".
              if (list.size() > 0)
              {
                for (int count=0;count < list.size();count++)
                {
                  String[] definition = ((String[])(list.get(count)));
               
                  if (errorDetail.length()>0)
                  {
                    errorDetail.append(" , ");
                  }
               
                  // If any one of the three names exceeds MAX_LENGTH, the entry is split onto
                  // separate lines.
                  if ((tableRow.getSchema().length() > MAX_LENGTH )||
                      (tableRow.getTable().length() > MAX_LENGTH) ||
                      (tableRow.getColumn().length() > MAX_LENGTH))
                  {
                    errorDetail.append(definition[0] + " -> \r\n" + tableRow.getSchema() +"\r\n."+ 
                                           tableRow.getTable() + "\r\n."+tableRow.getColumn());
                  }
                  else
                  {
                      errorDetail.append(definition[0] + " -> " + tableRow.getSchema() +"."+ 
                                                          tableRow.getTable() + "."+tableRow.getColumn());
                  }
                }
              }
            }

            // Rows are inserted only when no selected column returned any definition.
            if (errorDetail.length() ==0)
            {
            RowKeySet selectedRowKeysAdd =
              getColumnRuleTable().getSelectedRowKeys();
            Iterator selectedColsIterAdd =
              selectedRowKeysAdd.iterator();
          
                 
                 while (selectedColsIterAdd.hasNext()) //while start
                 {
                    int index = ((Integer)selectedColsIterAdd.next()).intValue();
                    SubsetTable tableRow = (SubsetTable)rows.get(index);
                    Row row = colRuleVO.createRow();
                    row.setAttribute("DsmId", dsmId);
            
                    row.setAttribute("ApplShortName", tableRow.getAppShortName());
                    row.setAttribute("TableName", tableRow.getTable());
                    row.setAttribute("ColumnName", tableRow.getColumn());
                    row.setAttribute("ColumnType", tableRow.getType());
                    row.setAttribute("ColumnSize", tableRow.getSize());
                    row.setAttribute("AvgColumnSize", tableRow.getAvgColSize());
                    row.setAttribute("Nullable", tableRow.getNullable());
                    row.setAttribute("IsUnique", tableRow.getUnique());
                    colRuleVO.insertRow(row);
                   
                    // Each row is committed on its own. If a later row fails, earlier rows stay
                    // saved and the rollback in the catch reverts only uncommitted changes.
                    SubsetModelUtil.executeMethod("Commit",null);

                 }// end while
          
                 // Re-querying reloads the rules, the selection is cleared, and the dialog's
                 // grandparent component is re-rendered so the page shows the new rules.
                 colRuleVO.executeQuery(); 
                 SubsetModelUtil.clearRowSelection(getColumnRuleTable());
                 RequestContext.getCurrentInstance().addPartialTarget(dialogEvent.getComponent().getParent().getParent());
                 // To refresh the table.
            }
            else
            {
              Object[] msgParams = new Object[1] ;
              msgParams[0] = errorDetail.toString() ; 
              // The whole error text is passed as the single message parameter.
              String msg = SubsetModelUtil.getDisplayMessage("ERROR_ADD_COLUMN_RULE",msgParams);
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",msg);
            }
        }  
        catch (Exception e)
        {
          // Any failure during checking or inserting triggers a rollback, and no message is shown.
          SubsetModelUtil.executeMethod("Rollback",null);
        }
       }
     } // end if
  }

  /**
   * Only the first sort criterion is examined, so an empty criteria list throws. For a "size"
   * property in any letter case, the model is re-sorted on "size" with the same direction; other
   * properties get no handling here.
   */
  public void onSort(SortEvent sortEvent) 
  {
    List sortList = sortEvent.getSortCriteria(); 
    SortCriterion sc = (SortCriterion)sortList.get(0);
    sc.getProperty();
   
    if(sc.getProperty().equalsIgnoreCase("size"))
    {
      sortList = new ArrayList();
      SortCriterion sc2 = new SortCriterion("size",sc.isAscending());
      sortList.add(sc2);
      tableModel.setSortCriteria(sortList);
    }
  }

  /**
   * Cancelling the selectColumns popup resets the model to an empty list, so the next opening
   * shows no old results.
   */
  public void popupParamsCancelledListener(PopupCanceledEvent pce)
  {
    String id = pce.getComponent().getId();
    if("selectColumns".equals(id))
   {
       tableModel = new SortableModel(new ArrayList());
   }
  }

  public void setAppShortNameFilter(String m_appShortNameFilter)
  {
    this.m_appShortNameFilter = m_appShortNameFilter;
  }

  public String getAppShortNameFilter()
  {
    return m_appShortNameFilter;
  }

  public void setAppNameFilter(String m_appNameFilter)
  {
    this.m_appNameFilter = m_appNameFilter;
  }

  public String getAppNameFilter()
  {
    return m_appNameFilter;
  }

}
