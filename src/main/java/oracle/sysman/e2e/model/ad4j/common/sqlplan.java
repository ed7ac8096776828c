/*
 * Renders an Oracle execution plan as HTML for a JSP page. The constructor picks a pooled database
 * from the session's dbname value. printstmt then builds the SQL text, either from the caller's
 * text or by joining pieces read from gv$sqltext, and keeps it in the shared SQLStmt buffer.
 * printplan must run after it: it runs EXPLAIN PLAN on that buffer under statement id 'jat',
 * prints the plan tree, then prints table and index statistics for the objects the plan touches,
 * and finally rolls back. The connection, statement and result set are instance fields used by
 * both methods, and each method's finally block clears them.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class sqlplan 
{
 
  /**
   * Turns on SQL trace for the current session when executed.
   */
  static String Q0 = "alter session set sql_Trace=true";
  /**
   * Prefix for the EXPLAIN PLAN statement; the SQL text is appended directly after it, and the
   * fixed id 'jat' is what every plan_table query below filters on.
   */
  static String Q1p1 ="explain plan set statement_id = 'jat' into plan_table for ";
  /**
   * Fetches the text pieces of one cursor on every instance by hash value and hex address;
   * ordering by inst_id then piece lets the caller join the rows back into whole statements, one
   * instance after another.
   */
  static String QT1 = "select sql_Text, address, inst_id from gv$sqltext where hash_value = ? and address = hextoraw(?) order by inst_id, piece";
  /**
   * Same lookup by hash value alone, so it can return several address and instance pairs; the
   * caller keeps only the first pair.
   */
  static String QT2 = "select sql_Text, address, inst_id from gv$sqltext where hash_value = ? order by inst_id, piece";
  /**
   * Walks the 'jat' plan tree from id 0 down through parent_id and returns seven columns: cost,
   * cardinality, search columns, bytes, depth, operation text and the other column. Cost,
   * cardinality and bytes below 1048 print as they are, below 1048576 in units of 1024 with K,
   * else in units of 1048576 with M. For example, a cost of 5000 gives 5000/1024 = 4.88, which the
   * '9999' format rounds to '5K'. Nulls become '&nbsp;' so the HTML cell is not empty.
   */
  static String Q2=
"select (case when nvl(cost,0) < 1048 then nvl(to_char(cost,'9999'),'&nbsp;')\n"+
"    when nvl(cost,0) < 1048576 then to_char(cost/1024,'9999')||'K'\n"+
"  else to_char(cost/1048576,'9999')||'M' end) \n"+
",(case when nvl(cardinality,0) < 1048 then nvl(to_char(cardinality,'9999'),'&nbsp;')\n"+
"    when nvl(cardinality,0) < 1048576 then to_char(cardinality/1024,'9999')||'K'\n"+
"  else to_char(cardinality/1048576,'9999')||'M' end) \n"+
",nvl(to_char(search_columns,'99'),'&nbsp;')\n"+
",(case when nvl(bytes,0) < 1048 then nvl(to_char(bytes,'9999'),'&nbsp;')\n"+
"    when nvl(bytes,0) < 1048576 then to_char(bytes/1024,'9999')||'K'\n"+
"  else to_char(bytes/1048576,'9999')||'M' end) \n"+
"        ,nvl(level,1), ltrim(operation) \n" +
"        || ' ' || options || ' ' || \n decode(nvl(object_owner,''),'','',object_owner||'.')||object_name \n"+
",other \n"+
"from    plan_table \n"+
"connect by prior id = parent_id \n"+
"and     prior statement_id = statement_id \n"+
"start   with id = 0 \n"+
"  and   statement_id = 'jat' \n"+
"order   by id ";


  /**
   * Lists table, index and column for every index on a table the plan reads by TABLE ACCESS; the
   * GROUP BY removes duplicates when a table appears in several plan steps.
   */
  static String Q4 = "select /*+ rule */ ic.table_name || ' ' ||ic.INDEX_NAME || ' ' ||ic.COLUMN_NAME \n" +
"from   all_ind_columns ic, plan_table p \n" +
"where  p.statement_id = 'jat' \n" +
"and    ic.TABLE_NAME = p.object_name \n" +
"and    ic.table_owner = p.OBJECT_OWNER \n" +
"and    p.OPERATION = 'TABLE ACCESS' \n" +
"group by TABLE_NAME, INDEX_NAME, COLUMN_POSITION, COLUMN_NAME \n" +
"order by TABLE_NAME, INDEX_NAME, COLUMN_POSITION ";

  /**
   * Statistics for each table the plan touches, either directly through TABLE ACCESS or through an
   * INDEX step mapped back to its table by way of all_indexes; UNION drops tables reached both
   * ways. Its four columns match colhdr1.
   */
  static String Q5 = "select  /*+ rule */ t.owner||'.'||t.table_name , nvl(trunc(t.num_rows),0)  \n" +
"        ,decode(t.last_analyzed,NULL,'Not Analyzed', " +
"        to_char(t.last_analyzed,'DD-MON-YY HH:MI')) \n" +
"        ,nvl(t.sample_size,0)  \n" +
"from    all_tables t,plan_table p \n" +
"where   p.statement_id = 'jat' \n" +
"and     p.object_owner = t.owner \n" +
"and     p.object_name  = t.table_name \n" +
"and     p.operation    = 'TABLE ACCESS' \n" +
"UNION \n" +
"select /*+ rule */ t.owner||'.'||t.table_name , nvl(trunc(t.num_rows),0) \n" +
"       ,decode(t.last_analyzed,NULL,'Not Analyzed', " +
"       to_char(t.last_analyzed,'DD-MON-YY HH:MI')) \n" +
"       ,nvl(t.sample_size,0) \n" +
"  from all_tables t, all_indexes i, plan_table p \n" +
" where p.statement_id = 'jat' \n" +
"   and p.object_owner = i.owner \n" +
"   and p.object_name  = i.index_name \n" +
"   and p.operation    = 'INDEX' \n" +
"   and t.table_name = i.table_name \n" +
"   and t.owner = i.table_owner \n" +
" order by 1";

  /**
   * One row per column of every index, except function-based ones, on the same set of tables as
   * Q5. Ordering by table, index and column position groups the rows, so printplan can blank out
   * repeated table and index names. Its seven columns match colhdr2.
   */
  static String Q6 =" select  /*+ rule */ i.owner||'.'||i.table_name, i.index_name\n"+
"      , col.column_name,  nvl(trunc(i.num_rows),0), nvl(trunc(i.distinct_keys),0) \n"+
"      , decode(i.last_analyzed,NULL,'Not Analyzed',       to_char(i.last_analyzed,'DD-MON-YY HH:MI'))  \n"+
"      , nvl(i.sample_size,0)  \n"+
"   from all_ind_columns col,  all_indexes i\n"+
" where i.table_owner = col.table_owner \n"+
" and i.index_type not like 'FUNCTION%' and col.index_owner = i.owner and col.index_name = i.index_name   and "+
" (i.table_owner, i.table_name) in\n" +
"        (select object_owner, object_name\n" +
"           from plan_table p\n" +
"          where p.statement_id = 'jat' \n" +
"            and p.operation    = 'TABLE ACCESS' \n" +
"         union\n" +
"         select i.table_owner, i.table_name\n" +
"           from all_indexes i, plan_table p\n" +
"          where p.statement_id = 'jat'\n" +
"            and p.object_owner = i.owner\n" +
"            and p.object_name  = i.index_name\n" +
"            and p.operation    = 'INDEX')\n" +
" order by 1, 2, col.index_name, col.column_position";


  static String[] parfields = {"sqlstatement", "sql_hash_value", "sql_address"};
  
  /**
   * Layout of the plan grid: alignment, pixel width and heading per column. The five entries map
   * to Q2's first four columns plus the combined Operation cell, which reads columns five to
   * seven.
   */
  static String[] colalign = { "right", "right", "right", "right", "left" };
  static int[] colwidth = { 40, 40, 40, 40, 460 };
  static String[] colhdr = { "Cost", "Card", "Cols", "Bytes", "Operation" };
  
  /**
   * Layout for the table statistics grid, one entry per Q5 column.
   */
  static String[] colalign1 = { "left", "right", "right", "right"};
  static int[] colwidth1 = { 250,  100, 100, 100};
  static String[] colhdr1 = { "Table","Rows", "Analyzed", "Sample Size"};

  /**
   * Layout for the index statistics grid, one entry per Q6 column.
   */
  static String[] colalign2 = { "left","left","left", "right", "right", "right", "right"};
  static int[] colwidth2 = { 100,150, 100, 100, 100, 100   , 100 };
  static String[] colhdr2 = { "Table","Index","Column", "Rows", "Distinct Keys", "Analyzed", "Sample Size"};


  static String hrowfont="<font color=\"#FFFFFF\"><b>";
  static String trowfont="<font face=\"Courier\" size=-1 ><b>";

  /**
   * Page context passed in by the JSP; out receives all HTML and all error text.
   */
  HttpServletRequest request;
  JspWriter out;
  HttpSession session;

  // Display RawSQL
  StringBuffer SQLStmt = null;
 
  /**
   * Pool key: the session's dbname value plus the suffix ' app'. It is set once in the constructor
   * and used for every get and release.
   */
  String sel_db = null;

  /**
   * printplan sets this to null when it finishes, so an instance supports one printstmt then
   * printplan sequence.
   */
  DbConnection dbpool = new DbConnection();

  /**
   * Shared by both methods: each one sets these fields, and its finally block closes the statement
   * and result set, nulls them and hands the connection back to the pool.
   */
  Connection prodconn = null;
  PreparedStatement stmt = null;
  ResultSet rset = null;

  private static Ad4jLogger  logger = Ad4jLogger.getInstance(sqlplan.class);
/**
 * Reads the dbname session value; if that value is missing, toString throws a NullPointerException
 * here, before any method can run. SQLStmt starts empty with room for 1024 characters.
 */
public sqlplan(HttpServletRequest request, JspWriter out, HttpSession session)
  {
      
          this.request=request;
          this.out=out;
          this.session=session;
          this.sel_db=session.getValue("dbname").toString();
                this.sel_db =this.sel_db+" app";
                SQLStmt =  new StringBuffer(1024);
  }

/**
 * Appends the statement text to SQLStmt and returns the whole buffer. A non-empty sqltext is used
 * as it is. Otherwise the text is read from gv$sqltext by hash, and also by address when sqladdr
 * is non-empty, falling back to hash only if that finds nothing. Errors are written to the page
 * rather than thrown, so the result may be empty. Because it appends, calling it twice on one
 * instance joins both texts.
 */
public String printstmt(String sqltext,String sqlhash,String sqladdr  ) throws IOException {
 try {// prepare for statement history query 
       prodconn = null;
       stmt = null;
       // Try to use old SQL statement
       if ( !sqltext.equals("") ) {
           // No database access on this path, so prodconn stays null and nothing is released in
           // finally.
           SQLStmt.append(sqltext);
       }
       else { 
         // Otherwise try to get it from memory
         prodconn = dbpool.get(sel_db);
         // An address narrows the lookup to one cursor; hextoraw in QT1 converts the hex string.
         if ( !sqladdr.equals("") ) {
             stmt = prodconn.prepareStatement(QT1);
             stmt.setString(1, sqlhash);
             stmt.setString(2, sqladdr);
         }
         else {
             stmt = prodconn.prepareStatement(QT2);
             stmt.setString(1, sqlhash);
         }
       
         // execute statement history query
         rset = stmt.executeQuery();
        boolean textfound = false;
        // Start values that each row's address and instance are compared against; the first row
        // that differs from them raises stmtfound to 1.
        String  prevaddr="0";
        String  previnst="0";
        int     stmtfound=0;
        // concat all rows into one string, so that you have the entire SQL text.
        while (rset.next() && stmtfound < 2) {
          textfound=true;
          // Example: rows with pairs (A,1), (A,1), (B,1) set stmtfound to 1, 1, 2. The first two
          // pieces are appended, and the loop stops after reading the third row because stmtfound
          // is now 2.
          if ( !prevaddr.equals(rset.getString(2)) ||  
               !previnst.equals(rset.getString(3)) ) {
             // a new address, instance pair begins another statement; only the first one is kept
               stmtfound++;
               prevaddr=rset.getString(2);
               previnst=rset.getString(3);
          }
          if ( stmtfound < 2 ) {
             SQLStmt.append(rset.getString(1));
          }
        }
        // The fallback reuses stmtfound and prevaddr from the first pass; with no rows found they
        // are still 0 and "0".
        if ( !textfound && !sqladdr.equals("") ) {
              //couldn't find the statement, fetch it just using hash value
              stmt.close();
              rset.close();
              stmt = prodconn.prepareStatement(QT2);
              stmt.setString(1, sqlhash);
              rset = stmt.executeQuery();
              // concat all rows into one string, so that you have the entire SQL text.
              while (rset.next() && stmtfound < 2 ) {
                textfound=true;
                if ( !prevaddr.equals(rset.getString(2)) ||
                     !previnst.equals(rset.getString(3)) ) {
                   // a new address, instance pair begins another statement; only the first one is kept
                   stmtfound++;
                   prevaddr=rset.getString(2);
                   previnst=rset.getString(3);
                }
                if ( stmtfound < 2 ) {
                   SQLStmt.append(rset.getString(1));
                }
              }
        } 
      }//else
 } catch (Exception e){
       // The exception text and stack trace go to the page as HTML instead of propagating, so
       // callers see the failure in the output.
       String s = e.getMessage();
       if (s==null) s = "execplan.printstmt Exception";
       else s = "execplan.printstmt Exception: "+s;

       out.println("<H3>execplan.printstmt: Exception</H3>");
       out.println(s);
       StringWriter stringWriter = new StringWriter();
       e.printStackTrace (new PrintWriter (stringWriter, true));
       out.println(stringWriter.toString());
 }
 finally {
     // Each close has its own try, so a failing close does not skip the next close or the
     // connection release.
     try { if (rset != null) rset.close(); }
     catch (Exception e) {
       logger.info("sqlplan:Exception closing result set");
       logger.info(e.getMessage());
       e.printStackTrace();
     }
     try {if ( stmt != null) stmt.close(); }
     catch (Exception e) {
       logger.info("sqlplan:Exception closing statement");
       logger.info(e.getMessage());
       e.printStackTrace();
     }
     rset = null;
     stmt = null;
     // prodconn is non-null only when the text was read from the database.
     if (prodconn != null) dbpool.release(sel_db, prodconn);
 }
 return(SQLStmt.toString());
} 

/**
 * Explains the text in SQLStmt, so printstmt must have filled it first, and writes three HTML
 * tables: the plan, table statistics and index statistics. Query errors are printed in full only
 * when the text starts with SELECT, DELETE, INSERT or UPDATE; for any other text, only a notice is
 * printed. The plan rows are rolled back at the end, and dbpool is cleared, so the method runs
 * once per instance.
 */
public void printplan() throws Exception {
 prodconn = null;
 StringBuffer Q1 = new StringBuffer(1024);
 String Q1p2= null;
 try {
       try {
          prodconn = dbpool.get(sel_db);
          // With autocommit off, the rows EXPLAIN PLAN writes to plan_table stay uncommitted, so
          // the rollback in finally removes them and the next run under id 'jat' starts from an
          // empty plan.
          prodconn.setAutoCommit(false);

          Q1.append(Q1p1); 
          Q1.append(SQLStmt.toString());
          // The SQL text is concatenated rather than bound because EXPLAIN PLAN takes the
          // statement as part of its own text.
          stmt = prodconn.prepareStatement(Q1.toString());
          rset = stmt.executeQuery();
          // Nothing is read from this result; the plan rows now sit in plan_table for Q2, Q5 and
          // Q6.
          stmt.close();
          rset.close();

          stmt = prodconn.prepareStatement(Q2);
          rset = stmt.executeQuery();
          int c;
          String othstring = null;

          out.println("  <table summary=\"Execution Plan main table\" width=\"100%\" border=0 cellspacing=0 cellpadding=2 style=\"border-collapse: collapse\">");
          out.println("<tr height=25 valign=top>");
          for( c=0; c<colhdr.length; c++ ) {
               out.println("<td class=colhdr width=" +colwidth[c]+" align=" +colalign[c]+ ">"+colhdr[c]+"</td>");
          }
          out.println("</tr>");
          // for each row
        while (rset.next()) {
          out.println("<tr valign=top>");
          for( c=0; c<colhdr.length; c++ ) {
             // The Operation cell uses three result columns, not one.
             if ( colhdr[c].equals("Operation") ) {
                out.println("<td class=\"code\">");
                // ++c moves c from 4 to 5 to read the depth, and the loop's c++ after this cell
                // makes c 6, which ends the loop. Example: a depth of 3 adds three &nbsp; before
                // the operation text, which draws the tree.
                int level = rset.getInt(++c);
                StringBuffer indent = new StringBuffer();
                for( int i=0;i<level;i++) {
                    indent.append("&nbsp;");
                }
                String cellValue = rset.getString(c+1);
                out.print(indent + cellValue);
                // The other column is optional; when present, it is URL-encoded before printing.
                if ( (othstring = rset.getString(c+2)) != null) {
                    out.print(" " + URLEncoder.encode(othstring));
                }
             }//if operation
             else {
                out.println("<td class=tbrbody>");
                // Columns 1 to 4 hold cost, cardinality, search columns and bytes; Q2 already
                // turns their nulls into '&nbsp;'.
                String cellValue = rset.getString(c+1);
                if (cellValue.equals("&nbsp;")) {
                      out.println(cellValue);
                } else
                  out.println(cellValue);
             }
             out.println("</td>");
          }//for
          out.println("</tr>");
        }//while
        // Closes the plan grid and the enclosing layout cells, then opens the Table Statistics
        // block.
        out.println("</table></td></tr></table></td></tr><tr><td>");
        out.println(" <table summary=\"Execution Plan main table1\" cellspacing=0 cellpadding=0 border=0>");
        out.println("  <tr><td class=tblhdrcell>");
        out.println("   <table summary=\"Execution Plan main table2\" width=\"100%\" border=0 cellspacing=0 cellpadding=0><tr>");
        out.println("    <td width=10></td>");
        out.print("    <td class=tblhdrfnt>Table Statistics </td></tr></table></td></tr>");
        out.println(" <tr><td> <table summary=\"Execution Plan main table3\" width=\"100%\" border=0 cellspacing=0 cellpadding=2 style=\"border-collapse: collapse\">");
        out.println("<tr height=25 valign=top>");
        for( c=0; c<colwidth1.length; c++ )
           out.println("<td class=colhdr WIDTH="+colwidth1[c]+" align=" +colalign1[c]+ ">"+colhdr1[c]+"</td>");
        out.println("</tr>");

        stmt.close();
        rset.close();
        stmt = prodconn.prepareStatement(Q5);
        rset = stmt.executeQuery();
        int rowcolor = 0; 
       // Print Table Stat Table
        while (rset.next()) {
           // rowcolor runs 1, 0, 1, 0, so the first row gets wh-bg, the second dk-bg, and so on.
           rowcolor++;
           if ( rowcolor == 2 ) 
           rowcolor = 0;
           if ( rowcolor == 0 )
              out.println("<tr class=dk-bg>");
           else
              out.println("<tr class=wh-bg>");
 
           for( c=0; c<colwidth1.length; c++ ) {
              // The cell class is tbrbody or tblbody, depending on the column's alignment.
              out.println("<td class=tb" +
                        (colalign1[c].equals("right")?"r":"l" ) + "body>"+
                  rset.getString(c+1) +"</td>");
           }
           out.println("</tr>");
        }
        out.println("</table></td></tr></table></td></tr><tr><td>");
        stmt.close();
        rset.close();
        stmt = prodconn.prepareStatement(Q6);
        rset = stmt.executeQuery();
        // Print Index Stat Table
        out.println(" <table summary=\"Execution Plan main table4\" cellspacing=0 cellpadding=0 border=0>");
        out.println("  <tr><td class=tblhdrcell>");
        out.println("   <table summary=\"Execution Plan main table5\" width=\"100%\" border=0 cellspacing=0 cellpadding=0><tr>");
        out.println("    <td width=10></td>");
        out.print("    <td class=tblhdrfnt>Table Statistics </td></tr></table></td></tr>");
        out.println(" <tr><td> <table summary=\"Execution Plan main table6\" border=0 cellspacing=0 cellpadding=2 style=\"border-collapse: collapse\">");
        out.println("<tr height=25 valign=top>");
        for( c=0; c<colwidth2.length; c++ )
           out.println("<td class=colhdr align=" +colalign2[c]+ ">"+colhdr2[c]+"</td>");
        out.println("</tr>");

        // Same striping as the table grid; tableRpt and indexRpt hold the previous row's table and
        // index names.
        rowcolor = 0; 
        String tableRpt="";
        String indexRpt="";
        while (rset.next()) {
           rowcolor++;
           if ( rowcolor == 2 )
           rowcolor = 0;
           if ( rowcolor == 0 )
              out.println("<tr class=\"dk-bg\">");
           else
              out.println("<tr class=wh-bg>");
           String owner="";
           for( c=0; c<colwidth2.length; c++ ) {
              // owner.table_name
              if ( c == 0 ) {
                 String data = rset.getString(c+1).trim();
                 int position = data.indexOf('.',0);
                 String objectName = "";
                 if ( position != -1 ) {
                      objectName = data.substring(position+1,data.length());
                 }

                 position=0;
                 position=data.indexOf('.',0);
                 if ( position != -1 ) {
                      owner = data.substring(0,position);
                 }
                 position=0;
                 // Because Q6 is ordered by table and index, equal names come in runs. Only the
                 // first row of each run shows the name, and later rows get an empty cell; for
                 // example, three rows on table S.T show S.T in the first row only. The comparison
                 // ignores case.
                 if ( !tableRpt.equalsIgnoreCase(rset.getString(c+1)) ) {
                    out.println("<td class=tb" +
                        (colalign2[c].equals("right")?"r":"l" ) + "body>"
                        +  rset.getString(c+1) +"</td>");
                        tableRpt=rset.getString(c+1);
                 }
                 else {
                 out.println("<td class=tblbody></td>");
                 tableRpt=rset.getString(c+1);
                 }
            }
            else
            if ( c == 1 ) {
               String data = rset.getString(c+1).trim();
               // Same suppression for the index name, compared case-insensitively with the
               // previous row's index.
               if ( !indexRpt.equalsIgnoreCase(rset.getString(c+1)) ) {
                   out.println("<td class=tb" +
                        (colalign2[c].equals("right")?"r":"l" ) + "body>" 
                        + rset.getString(c+1) + "</a></td>");
               indexRpt=rset.getString(c+1);
               }
               else {
               out.println("<td class=tblbody></td>");
               indexRpt=rset.getString(c+1);
               }
            }
            else
               out.println("<td class=tb" +
                         (colalign2[c].equals("right")?"r":"l" ) + "body>"+
                   rset.getString(c+1) + "</td>");
           }
           out.println("</tr>");
        }
        out.println("</Table></td></tr></table>");
      }

      catch (Exception e){
       String s = e.getMessage();
       if (s==null) s = "sqlplan Exception";
       else s = "<B>sqlplan Exception:</B> "+s;
       // Trimming and upper-casing let the prefix test ignore leading spaces and letter case.
       String sqlStatement = SQLStmt.toString().trim().toUpperCase(Locale.getDefault());
       if ( sqlStatement.startsWith("SELECT") || sqlStatement.startsWith("DELETE") ||
            sqlStatement.startsWith("INSERT") || sqlStatement.startsWith("UPDATE"))
       {
           if (s != null)   
           {
             out.print(s);
             StringWriter stringWriter = new StringWriter();
             e.printStackTrace (new PrintWriter (stringWriter, true));
             out.println(stringWriter.toString());
           }
       }
       else
           out.print("<B>Not an Explainable SQL Statement</B>");
      }
  }
  catch (Exception e) {
          // Reached if writing the error report itself fails, for example with an IOException from
          // out; the failure is logged, not rethrown.
          logger.info("execplan:Exception Handler caused Exception: " + e.getMessage());
          e.printStackTrace(); 
  }
  finally {
     try { 
        if (rset != null) 
            rset.close(); 
     }
    catch (Exception e) 
     {
        logger.info("execplan:Exception closing result set");
        logger.info(e.getMessage());
        e.printStackTrace();
     }
    try { 
             if (stmt!=null) stmt.close(); 
    }
    catch (Exception e) {
            logger.info("execplan:Exception closing statement");
            logger.info(e.getMessage());
            e.printStackTrace();
    }
    rset = null;
    stmt = null;
    if (prodconn != null) {
             // Rollback discards the uncommitted plan_table rows left by EXPLAIN PLAN before the
             // connection goes back to the pool.
             try { prodconn.rollback(); }
             catch (Exception e) {
                 logger.info("execplan:Exception rolling back plan rows");
                 logger.info(e.getMessage());
                 e.printStackTrace();
             }
             dbpool.release(sel_db, prodconn);
    }
    // After this, a call to dbpool.get in either method would throw a NullPointerException, so the
    // instance cannot be reused.
    dbpool = null;
  }
 }  
}
