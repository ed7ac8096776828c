package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.eml.ip.render.IPRenderController;
import oracle.sysman.eml.ip.render.elem.ElemUtil;
import oracle.sysman.eml.ip.render.reg.IPReport;
import oracle.sysman.eml.ip.render.reg.IPVersion;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Superclass for IP JSP-based Dashboard Element page segment controllers;
 * provides methods for access to the render context and error handling
 * during the rendering of the element.
 */
public abstract class ElemController extends PageSegmentHandler
{
  /**
   * Constant, used to represent empty element data.
   */
  public static final String EMPTY_ELEMENT_DATA = "emptyElementData";


  /**
   * 
   * Gets the JSP page for this controller (element).
   * 
   * @return JSP file name (path relative to OMS's root)
   */
  public abstract String getPagePath();
  
  /**
   * 
   * Allow override of page path for controller based on generation mode.
   * 
   * @param context PageSegmentContext which describes the render/generation mode.
   * @return JSP file name (path relative to OMS's root), or null to use getPagePath()
   */
  public String getPagePath( PageSegmentContext context)
  {
    // Default returns null, so render() falls back to getPagePath(); subclasses override only when
    // the page differs by render or generation mode.
    return( null);
  }


  /**
   * 
   * Gets element data to be stored for saving parameters.  This method must be overridden in child
   * classes to support our framework for storing and restoring data for generating elements.
   * 
   * @param context PageSegmentContext to use for the storing the data.
   * @return Serializable object to be stored/restored by this element instance
   */
  public abstract Serializable getDataToStore(PageSegmentContext context);

  /**
   * 
   * Restores element data saved by this element in a previous generation.  This
   * method must be overridden in child classes to support saved report generation.
   * 
   * @param context PageSegmentContext to use for restoring the data.
   * @param data The object that was previously stored (serialized).
   */
  public abstract void setDataFromStore(PageSegmentContext context, Object data);


  /**
   * Sets the file name from getPagePath(context), falling back to
   * getPagePath(), before rendering.
   */
  public void render( PageSegmentContext context)
    throws IOException, ServletException
  {
    // The context-specific path wins when non-null; otherwise the mode-independent path is used,
    // so the file name is always set before super.render runs.
    String file=getPagePath(context);
    if(file==null)
      file=getPagePath();
    context.setFileName(file);
    super.render(context);
  }


  /**
   * Uses the data object returned from the getDataToStore method implemented by this element
   * and stores that object in the version table used by the report.  This allows IP to inject
   * storage and support for generating the saved reports.
   * 
   * @param context Rendering information
   * 
   * @return StringBuffer with a success message describing the stored object
   * 
   * @throws IPControllerException
   */
  public StringBuffer transformToStoredData(
      PageSegmentContext context
    )
    throws IPControllerException
  {
    // Returned only when the object was written and committed; any error is collected in errMsg
    // and thrown from the finally block instead.
    StringBuffer successMsg = new StringBuffer();   
    ConnectionService connSrv = null;
    Connection conn           = null;
    PreparedStatement stmt1   = null;
    PreparedStatement stmt2   = null;
    ResultSet result          = null;
    StringBuffer errMsg       = new StringBuffer();
    // Starts true so every early exit rolls back; only a fully written BLOB clears it.
    boolean rollback          = true;
    int iBind                 = 0;
    OutputStream outstream    = null;
    
    oracle.sysman.eml.ip.render.elem.ElemRenderContext renderCtx = oracle.sysman.eml.ip.render.elem.ElemRenderContext.getElemRenderContext(context);

    try
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Attempting to save version ID :" + renderCtx.getVersionID() + ": " + " element ID :" + renderCtx.getElementID() + ": report ID :" + renderCtx.getReportID() + ":");
      }
      
      connSrv = (ConnectionService)ServiceUtil.getService(context.getHttpServletRequest().getSession().getServletContext(), ConnectionService.class.getName());
      
      conn = connSrv.getConnection(context.getHttpServletRequest());

      // Get the object to save from the implementing classes.
      Object elemData = null;
      try
      {
        // A failure here is recorded but does not stop the insert; elemData stays null and is
        // stored as an empty string, and the collected message still causes an exception at the
        // end.
        elemData = getDataToStore(context);
      }
      catch (Exception e)
      {
        errMsg.append("Error getting data to store from: for reportID :" + renderCtx.getReportID() + ": elementID :" + renderCtx.getElementID() + ":");
      }

      // if implementation returned null, i.e. there is no data to save, then save empty string to INDICATE it rather than putting out null or no value in the stored report table.
      if (elemData == null) 
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Empty data  transformed to empty string");
        }
        // The empty string is what transformFromStoredData treats as "no data" and turns into a
        // restore error.
        elemData = new String("");
      }
      
      try
      {
        // save successMsg (an informative message describing the object) into the stored report table even if the data is really null or "".
        String sMsg = "wrote object :" + (elemData != null ? elemData.getClass().getName() : "(null)") + ": for reportID :" + renderCtx.getReportID() + ": elementID :" + renderCtx.getElementID() + ":";

        StringBuffer ins = new StringBuffer(1000);

        // Insert the entry into the stored report table.
        ins.append("INSERT INTO ");
        ins.append("MGMT_IP_STORED_REPORT");

        ins.append(" (REPORT_GUID, ");

        ins.append(" ELEMENT_GUID, ");

        ins.append(" VERSION_GUID, ");

        ins.append(" GENERATED_DATE_UTC, ");
        
        ins.append(" GENERATED_OMS_TZ, ");

        ins.append(" STATUS, ");

        ins.append(" ELEMENT_OBJECT) ");

        // The row is inserted with an empty BLOB first; the locator is fetched afterwards with FOR
        // UPDATE so the serialized bytes can be streamed into it.
        ins.append(" VALUES (hextoraw(?), hextoraw(?), hextoraw(?), ?, ?, ?, empty_blob())");

        stmt1 = conn.prepareStatement(ins.toString());

        stmt1.clearParameters();

        iBind = 1;

        stmt1.setString(iBind, renderCtx.getReportID());
        iBind++;

        stmt1.setString(iBind, renderCtx.getElementID());
        iBind++;
        
        IPVersion vi=renderCtx.getVersionInfo();
        // The version GUID comes from the version info here but from renderCtx.getVersionID() in
        // the select below; both must name the same version or the select finds no inserted row.
        stmt1.setString(iBind, vi.getVersionID());
        iBind++;

        stmt1.setTimestamp(iBind, vi.getTimestampUTC());      
        iBind++;
        stmt1.setString(iBind, vi.getOMSTimezone());
        iBind++;
        stmt1.setString(iBind, sMsg);
        iBind++;

        stmt1.execute();

        // Only populate the BLOB if the object is non-null.
        if (elemData != null)
        {
          // Now get the BLOB associated with the newly inserted row.
          try
          {
            // Get the locator for the blob row in the stored report table.
            BLOB element_blob = null;
          
            StringBuffer query=new StringBuffer();
            query.append("SELECT ELEMENT_OBJECT FROM ");
            query.append("MGMT_IP_STORED_REPORT");
            query.append(" WHERE REPORT_GUID = hextoraw(?) ");
            query.append("   AND ELEMENT_GUID = hextoraw(?) ");
            query.append("   AND VERSION_GUID = hextoraw(?) ");
            query.append(" FOR UPDATE");
            stmt2 = conn.prepareStatement(query.toString());
            stmt2.clearParameters();

            iBind = 1;

            stmt2.setString(iBind, renderCtx.getReportID());
            iBind++;

            stmt2.setString(iBind, renderCtx.getElementID());
            iBind++;

            stmt2.setString(iBind, renderCtx.getVersionID());

            result = stmt2.executeQuery();

            // Exactly one row is expected for the report, element and version triple just
            // inserted; the return value is not checked.
            result.next();

            element_blob = ((OracleResultSet)result).getBLOB(1);

            // Now we have the BLOB row and can use it to get the output stream.
            outstream = element_blob.setBinaryStream(0L);

            // OK, write the object that the user wants to store to the BLOB
            try
            {
              // The object stream must be flushed and closed before the BLOB stream so all
              // buffered bytes reach the database before commit.
              ObjectOutputStream s = new ObjectOutputStream(outstream);
              s.writeObject(elemData);
              s.flush();
              s.close();
              outstream.close();
              // Nulled so the finally block does not close it a second time.
              outstream=null;
              successMsg.append(sMsg);
              if (s_log.isDebugEnabled())
              {
                s_log.debug(sMsg);
              }
              rollback = false;
            }
            catch (Exception e)
            {
              errMsg.append("Error writing serialized object to blob" + e);
            }
          }
          catch (Exception e)
          {
            errMsg.append("Error getting blob placeholder: " + e);
          }
        }
      }
      catch (SQLException e)
      {
        errMsg.append("SQL Error inserting empty_blob or getting ");
        errMsg.append("version_guid: " + e);
      }
      catch (Exception e)
      {
        errMsg.append("Error Creating successMsg: " + e);
      }
    }
    catch (Exception e)
    {
      errMsg.append("Error getting connection from pool: " + e);
      // The finally block still runs, so the rollback, closes and the IPControllerException
      // carrying this message happen before this value could be returned.
      return(successMsg); // No sense is running through the rest of the stuff.
    }
    finally
    {
      // A close failure here forces a rollback even if the write itself succeeded.
      if( outstream!=null )
      try
      {
        outstream.close();
      }
      catch( IOException ioe )
      {
        errMsg.append("Error closing BLOB output stream");
        rollback=true;
      }
      if (rollback)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      else
      {
        try
        {
          conn.commit();
        }
        catch (SQLException e)
        {
          errMsg.append("Error commiting blob transaction: " + e);
          // A failed commit is rolled back and reported through the exception thrown below.
          JDBCUtil.forceTransactionRollback(conn);
        }
      }

      JDBCUtil.close(result);
      JDBCUtil.close(stmt1);
      JDBCUtil.close(stmt2);
      JDBCUtil.close(conn);

      // Any collected error turns the whole call into an IPControllerException, after resources
      // are released.
      if (errMsg.length() != 0)
      {
        throw(new IPControllerException(errMsg.toString()));
      }
    }
    return (successMsg);
  }
  
  
  /**
   * This method is called on rendering of the page to restore the serialized data stored by data elements
   * in a generated report.  Details of any errors or information are
   * stored in the context.
   * 
   * @param context Rendering information
   * 
   * @throws IPControllerException
   */
  public void transformFromStoredData(
      PageSegmentContext context
    )
    throws IPControllerException
  {
    StringBuffer errMsg     = new StringBuffer();
    ConnectionService connSrv   = null;
    Connection conn         = null;
    PreparedStatement stmt  = null;
    ResultSet result        = null;
    int iBind               = 0;
    InputStream instream    = null;
    String sMsg             = null;
    String status           = null;
    ObjectInputStream ois   = null;

    HttpServletRequest request=context.getHttpServletRequest();

    oracle.sysman.eml.ip.render.elem.ElemRenderContext renderCtx = oracle.sysman.eml.ip.render.elem.ElemRenderContext.getElemRenderContext(context);
    
    StringBuffer query=new StringBuffer();
    query.append("SELECT ELEMENT_OBJECT, ");
    query.append(" STATUS, ");
    query.append(" GENERATED_DATE_UTC, ");
    query.append(" GENERATED_OMS_TZ ");
    query.append(" FROM ");
    query.append("MGMT_IP_STORED_REPORT");

    query.append(" WHERE REPORT_GUID = hextoraw(?) ");

    query.append("    AND ELEMENT_GUID = hextoraw(?) ");

    query.append("    AND VERSION_GUID = hextoraw(?) ");

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Attempting to restore version ID :" + renderCtx.getVersionInfo().getVersionID() + ": " + " element ID :" + renderCtx.getElementID() + ": report ID :" + renderCtx.getReportID() + ":");
    }

    try
    {
      connSrv = (ConnectionService)ServiceUtil.getService(context.getHttpServletRequest().getSession().getServletContext(), ConnectionService.class.getName());
      
      conn = connSrv.getConnection(context.getHttpServletRequest());
      
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();

      iBind = 1;

      stmt.setString(iBind, renderCtx.getReportID());
      iBind++;

      stmt.setString(iBind, renderCtx.getElementID());
      iBind++;

      stmt.setString(iBind, renderCtx.getVersionInfo().getVersionID());

      result = stmt.executeQuery();
      // Assumes one stored row for this report, element and version; the return value is not
      // checked.
      result.next();
      int oBind=1;
      // Column order must match the SELECT list: ELEMENT_OBJECT, STATUS, GENERATED_DATE_UTC,
      // GENERATED_OMS_TZ.
      BLOB element_blob = ((OracleResultSet)result).getBLOB(oBind++);

      //
      // Get other important/useful stuff used on report generation or saving.
      //
      status=result.getString(oBind++);
      
      IPReport report=renderCtx.getReport();
      IPVersion versionInfo=new IPVersion();
      versionInfo.setVersionID(renderCtx.getVersionInfo().getVersionID());
      
      Timestamp ts=result.getTimestamp(oBind++);
      versionInfo.setTimestampUTC(ts);
      String omsTZ=result.getString(oBind++);
      versionInfo.setOMSTimezone(omsTZ);
      
      // Saved version info and timezone are published before the BLOB is read, so they are set
      // even if deserialization later fails.
      report.setSavedVersionInfo(versionInfo);

      // Set the restoring OMS timezone of this element.
      renderCtx.setSavingOMSTimezone(omsTZ);
      
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Set report version info ==> id :" + versionInfo.getVersionID() + ": timestamp utc :" + versionInfo.getTimestampUTC() + ": omsTimezone :" + versionInfo.getOMSTimezone() + ":"); 
      }

      if (element_blob == null)
      {
        // do not overwrite the error mode if there is already an error condition for saving report).
        renderCtx.setRestoreError(true);
      }
      else
      {
        try
        {
          instream=element_blob.getBinaryStream();
          
          ois=new ObjectInputStream(instream);
          Object elemData = ois.readObject();

          // Null or the empty-string marker written by transformToStoredData means the element had
          // nothing to save; that is shown as a restore error rather than passed to
          // setDataFromStore.
          if(elemData==null || elemData.equals("")) 
          {
            // Same as above, do not overwrite the error mode if there is already an error condition for restoring report.
            renderCtx.setRestoreError(true);
          }
          else
          {
            try
            {
              setDataFromStore(context,elemData);
              if(s_log.isDebugEnabled())
              {
                sMsg="Successfully read serialized object :<" + status + "> = <" + elemData.getClass().getName() + ">";
                if (s_log.isDebugEnabled())
                {
                  s_log.debug(sMsg);
                }
                
              }
            }
            catch( Exception e )
            {
              // Same as above, do not overwrite the error mode if there is already an error condition for restoring report.
              renderCtx.setRestoreError(true);
            }
          }
        }
        catch( EOFException eofe)
        {
          try
          {
              // An empty stream at end of file is handled as "no data": the element is given null
              // rather than an error being raised.
              setDataFromStore(context,null);
              sMsg="EOF on reading serialized object :<" + status + ">";
              s_log.warn(sMsg);
          }
          catch( Exception e )
          {
            // Same as above, do not overwrite the error mode if there is already an error condition for restoring report.
            renderCtx.setRestoreError(true);
          }
        }
        catch( Exception e )
        {
          // Other read failures, including an unknown class, are not restore errors but are thrown
          // as IPControllerException.
          errMsg.append("Failed reading serialized object: " + e);
        }
      }
    }
    catch (SQLException e)
    {
      errMsg.append("error getting saved data for report: " + e);
    }
    catch (Exception e)
    {
      errMsg.append("Failed getting object row: " + e);
    }
    finally
    {
      try
      {
        // Close failures are ignored so they cannot hide the original error reported below.
        if( ois!=null )  ois.close();
        if( instream!=null )  instream.close();
      }
      catch( Exception e )
      {
      }
      JDBCUtil.close(conn, stmt, result);
      if (errMsg.length() > 0)
      {
        throw new IPControllerException(errMsg.toString());
      }
    }

  }

  /**
   * ToDo: Move to EmSDK, Connservice?
   * Convenience method to get a server connection & a view connection
   */
  public static Connection getViewConnection( ServletContext context, HttpServletRequest request )
  throws SQLException
  {
    ConnectionService connSrv=null;
    connSrv=(ConnectionService)ServiceUtil.getService(context,ConnectionService.class.getName());

    // Get the username from the render context.
    String username=IPRenderController.getRenderContextUsername(request);
    // The view connection is opened for the render-context user, not necessarily the session user.
    Connection conn=connSrv.getViewConnection(request,username);

    // Set E2E metrics for DB statements.
    conn = ElemUtil.setE2EMetricsForReport(context, request, conn);

    return( conn);
  }

  /**
   * The log stream
   */
  private static Category s_log=Category.getInstance(ElemController.class);
}
