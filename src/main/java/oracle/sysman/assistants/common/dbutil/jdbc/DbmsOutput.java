/*
 * Wraps three calls to the dbms_output package on one connection so server-side output can be
 * switched on, switched off and copied to the client. The constructor prepares all three
 * statements, enable and disable run them with no result, and show pulls the buffered lines in
 * batches and prints them. show writes to the spool writer when one was given, else to the output
 * writer, else to standard output, and can put a timestamp in front of each batch.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Encapsulates simple JDBC calls to dbms_output so simple statements can
 * be callable statements and make the enable/disable/show calls easier.  This
 * prevents all of this from appearing in the JDBCEngine.
 * 
 *
 */
class DbmsOutput
{
   private CallableStatement enable_stmt;
   private CallableStatement disable_stmt;
   private CallableStatement show_stmt;
   private PrintWriter m_output = null;
   private PrintWriter m_error = null;
   private PrintWriter m_spoolWriter = null;
   private String m_timeStamp;

   public DbmsOutput( Connection conn, PrintWriter output, PrintWriter error, PrintWriter spoolWriter,
           String timeStamp)
      throws SQLException
   {
      // The show block collects lines until one more 255-character line could pass :maxbytes or
      // get_line reports no more lines. It then returns the done flag in parameter 2 and the text,
      // one line per newline, in parameter 3.
      enable_stmt = conn.prepareCall(
            "begin dbms_output.enable(:1); end;" );
      disable_stmt = conn.prepareCall(
            "begin dbms_output.disable; end;" );
      show_stmt = conn.prepareCall(
            "declare " +
            "    l_line varchar2(2000); " +
            "    l_done number; " +
            "    l_buffer long; "+
            "begin " +
            "  loop " +
            "    exit when length(l_buffer)+255 > :maxbytes OR l_done = 1; " +
            "    dbms_output.get_line( l_line, l_done ); " +
            "    l_buffer := l_buffer || l_line || chr(10); " +
            "  end loop; " +
            " :done := l_done; " +
            " :buffer := l_buffer; " +
            "end;" );

      m_output = output;
      m_error = error;
      m_spoolWriter = spoolWriter;

      m_timeStamp = timeStamp;


   }




   /**
    * size is passed to dbms_output.enable as the server buffer size.
    */
   public void enable( int size ) throws SQLException
   {
      enable_stmt.setInt(1,size);
      enable_stmt.executeUpdate();
   }

   public void disable( ) throws SQLException
   {
      disable_stmt.executeUpdate();
   }

   public void show( ) throws SQLException
   {
      int done = 0;
      Object obj = null;
      SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");

      show_stmt.registerOutParameter(2,Types.INTEGER);
      show_stmt.registerOutParameter(3,Types.VARCHAR);
      // The spool writer replaces both writers in the fields, so the replacement stays for every
      // later call.
      if(m_spoolWriter!=null){
         m_output = m_spoolWriter;
         m_error = m_spoolWriter;
      }

      // One execution returns at most about 32000 bytes, so the loop runs again until the done
      // flag read from parameter 2 is 1.
      do
      {
         show_stmt.setInt(1,32000);
         show_stmt.executeUpdate();

         if( m_output != null ){
        	 
        	 obj=show_stmt.getString(3);
        	 
        	 if(obj!=null && obj instanceof String)
        	 {
        		 // Batches holding only whitespace are not printed.
        		 if(((String)obj).trim().length()>0)
	        	 {
		        	 // Any letter case of "TRUE" turns the prefix on; null or another value prints
		        	 // the text alone. The time is taken when the batch is printed.
		        	 if((m_timeStamp != null) && (m_timeStamp.equalsIgnoreCase("TRUE")))
		        	 {
		        		 m_output.println(m_dateFormat.format(new Date(
		        		 System.currentTimeMillis())) + ": " + (String)obj);
		        	 }
		        	 else{
		             m_output.println((String)obj );
	        		}
	        	 }	    	  
        	 }

         }
         else {
        	 
        	 // With no writer at all, output goes to standard output under the same blank and
        	 // timestamp rules.
        	 obj=show_stmt.getString(3);
        	 
        	 if(obj!=null && obj instanceof String)
        	 {
        		 if(((String)obj).trim().length()>0)
	        	 {
		        	 if((m_timeStamp != null) && (m_timeStamp.equalsIgnoreCase("TRUE")))
		        	 {
		        		System.out.println(m_dateFormat.format(new Date(
		        		 System.currentTimeMillis())) + ": " + (String)obj);
		        	 }
		        	 else{
		        		 System.out.println((String)obj );
	        		}
	        	 }	    	 
            } 
         }
      } while( (done = show_stmt.getInt(2)) != 1 );
   }

   /**
    * Closes the three statements prepared in the constructor; JDBCUtil.close is given each of
    * them.
    */
   public void close( ){
      JDBCUtil.close( enable_stmt);
      JDBCUtil.close( disable_stmt);
      JDBCUtil.close( show_stmt);
   }
}
