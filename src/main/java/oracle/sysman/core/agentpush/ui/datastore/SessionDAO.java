/*
 * Persists deployment sessions as rows of EM_AGENTPUSH_SESSION and moves each session's two XML
 * files between the session root directory and the row's CLOB columns. storeSessionDAO inserts a
 * fresh row with initial statuses and whatever ui.xml and DeployState.xml exist on disk.
 * updateSessionDAO later rewrites that row, building its SET clause from only the values it has.
 * loadSessionXmls does the reverse, writing stored CLOBs back out as files. All three run on the
 * one connection passed in, and each logs and swallows its own exceptions instead of throwing.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.sql.CLOB;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;

public class SessionDAO extends BaseDAO
{
	/**
	 * Set once by the constructor and used for every statement and CLOB here; conn.commit()
	 * commits everything pending on this connection, not only this class's statements.
	 */
	java.sql.Connection	conn	= null;
	
	/**
	 * The column order fixes the insert's bind positions: 1 is SESSION_ID, 2 SESSION_DATE, 11
	 * UI_XML and 12 DEPLOY_STATE_XML.
	 */
	public static final String SESSION_ALL_COLUMNS = "SESSION_ID,SESSION_DATE,"+
	"SESSION_NAME,SESSION_ROOT_DIR_NAME,INSTALL_TYPE,LAST_UPDATE,"+
	"LOCAL_PREREQ_STATUS,REMOTE_PREREQ_STATUS,INSTALL_STATUS,SESSION_ACTIVE,"+
	"UI_XML,DEPLOY_STATE_XML";
	
	public static final String SESSION_COLUMNS = "SESSION_NAME,SESSION_ROOT_DIR_NAME,INSTALL_TYPE,LAST_UPDATE,"+
	"LOCAL_PREREQ_STATUS,REMOTE_PREREQ_STATUS,INSTALL_STATUS,SESSION_ACTIVE,"+
	"UI_XML,DEPLOY_STATE_XML";
	
	/**
	 * loadSessionXmls reads these by index, so UI_XML must stay first and DEPLOY_STATE_XML second.
	 */
	public static final String SESSION_XML_COLUMNS = "UI_XML,DEPLOY_STATE_XML";
	
	public SessionDAO(java.sql.Connection conn) 
	{        
		super(conn);
		this.conn = conn;
	}
	
	/**
	 * Inserts the row for a new session, taking name and type from the UI bean and the root
	 * directory from the session object. Because every failure is caught and logged here, the
	 * caller cannot tell whether the row was written.
	 */
	void storeSessionDAO(ModelDeploySessionVo modelDeploySessionVoObj, String sessionID)
	{
		Date sessionDate = null;            // DB date = SessionID
		String sessionName = null;          // DB  DeploymentSessionName
		String sessionRootDirName = null;   // DB  SessionRootDir
		String installType = null;          // DB  InstallType
		String lastUpdate = null;           // DB  LastUpdate = now
		// Every new session starts with all three statuses NOT_EXECUTED; updateSessionDAO replaces
		// them later.
		String localPrereqStatus = "NOT_EXECUTED";   // DB  LocalPrereqStatus
		String remotePrereqStatus = "NOT_EXECUTED";  // DB  RemotePrereqStatus
		String installStatus = "NOT_EXECUTED";       // DB  DeploymentStatus
		String sessionActive = null;
		
		sessionRootDirName = modelDeploySessionVoObj.getSessionRootDir();
		UserInputsBean s = modelDeploySessionVoObj.getUiBean();
		sessionName = s.getDeploymentSessionName();
		installType = s.getDeploymentType();
		sessionActive = "Y";
		
		// The session ID doubles as the session date; a null result would make
		// sessionDate.getTime() throw below, which the general handler logs without inserting.
		sessionDate = ApplicationUtils.convertStringToDate(sessionID);
		
		String query = ""; 
		PreparedStatement ps = null;
		
		try
		{
			// The :n markers are bound by position through the setX(n, ...) calls below.
			query = "INSERT INTO EM_AGENTPUSH_SESSION ( "+SESSION_ALL_COLUMNS+" )  VALUES ( :1, :2, :3, :4, :5, :6, :7, :8, :9, :10, :11, :12 ) "; 
			Logger.logS("SQL INSERT SESSION :"+query);
			ps = conn.prepareStatement(query);
			Clob uiXMLCLOB = null;
	        // A missing ui.xml or a read failure only leaves uiXMLCLOB null; the insert still
	        // runs.
	        try 
	        {
	        	String uiXMLFile = ApplicationUtils.getSessionRootDir(sessionID)+File.separator+"ui.xml";
	        	File uiXML = new File(uiXMLFile);
	        	if(uiXML.exists())
	        	{        			
	        		FileInputStream uiXMLStream = new FileInputStream(uiXML);
	        		uiXMLCLOB = DataBaseUtil.getCLOB(this.conn, uiXMLStream);
	        	}
	        	else
	        	{
	        		Logger.logS("UI XML "+uiXMLFile+"not exists");
	        	}
	        }
	        catch (IOException e) 
	        {
	        	Logger.logS("IOException while creating CLOB for UI XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
	        catch (SQLException e) 
	        {
	        	Logger.logS("SQLException while creating CLOB for UI XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
			
	        CLOB dsXMLCLOB = null;
	        try 
	        {
	        	String deployStateXMLFile = ApplicationUtils.getSessionRootDir(sessionID)+File.separator+"DeployState.xml";
	        	File dsXML = new File(deployStateXMLFile);
	        	if(dsXML.exists())
	        	{
	        		FileInputStream dsXMLStream = new FileInputStream(dsXML);
	        		dsXMLCLOB = DataBaseUtil.getCLOB(this.conn, dsXMLStream);
	        	}
	        	else
	        	{
	        		Logger.logS("Deploystate XML "+deployStateXMLFile+"not exists");
	        	}
	        }
	        catch (IOException e) 
	        {
	        	Logger.logS("IOException while creating CLOB for DS XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
	        catch (SQLException e) 
	        {
	        	Logger.logS("SQLException while creating CLOB for DS XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
				
			// Binds follow SESSION_ALL_COLUMNS order, so adding a column means changing the list,
			// the marker count and these calls together.
			ps.setString(1, sessionID);
			ps.setTimestamp(2, new Timestamp(sessionDate.getTime()));   
			ps.setString(3, sessionName);
			ps.setString(4, sessionRootDirName);
			ps.setString(5, installType);
			// LAST_UPDATE is stamped with the insert time, not the session date.
			ps.setTimestamp(6, new Timestamp(System.currentTimeMillis()));
			ps.setString(7, localPrereqStatus);
			ps.setString(8, remotePrereqStatus);
			ps.setString(9, installStatus);
			ps.setString(10, sessionActive);
			ps.setClob(11, uiXMLCLOB);
			ps.setClob(12, dsXMLCLOB);	        		

			ps.executeUpdate();
			conn.commit();
		}
	    catch (SQLException sqe)
	    {
	    	Logger.logS("SQLException : " + sqe.getMessage());
	    	sqe.printStackTrace();
	    } 
	    catch (Exception e) 
	    {
	    	Logger.logS("Exception : " + e.getMessage());
	    	e.printStackTrace();
	    } 
		finally 
		{
			// Closing sits in its own try so that a failure to close is logged and does not escape
			// the method.
			try
            {
                if(ps != null)
                {
                    ps.close();
                }                
            } 
			catch (Exception e)
			{
				Logger.logS("Exception : " + e.getMessage());
				e.printStackTrace();
			}
		 }
	}
	
	
	/**
	 * Rewrites an existing row from the session's metadata, touching only columns whose new value
	 * is non-null; null statuses or a missing XML file keep what is already stored. The row is
	 * marked inactive if either the session object or the caller reports an abort.
	 */
	void updateSessionDAO(ModelDeploySessionVo modelDeploySessionVoObj, String sessionID, boolean isSessionAlreadyAborted)
	{
		String sessionName = null;
		String sessionRootDirName = null;
		String installType = null;
		String lastUpdate = null;
		String localPrereqStatus = null;
		String remotePrereqStatus = null;
		String installStatus = null;
		String sessionActive = null;
		
		sessionRootDirName = modelDeploySessionVoObj.getSessionRootDir();
		SessionMetaDataVo s = modelDeploySessionVoObj.getSessionMetadata();
		sessionName = s.getDeploymentSessionName();
		installType = s.getInstallType();     
		localPrereqStatus = s.getLocalPrereqStatus();    
		remotePrereqStatus = s.getRemotePrereqStatus();   
		installStatus = s.getDeploymentStatus();         
		sessionActive = "Y";
		// Either abort flag is enough to set the session inactive with N.
		if(modelDeploySessionVoObj.isSessionAborted() || isSessionAlreadyAborted)
			sessionActive = "N";
		
		String query = ""; 
		String updateColumns = "";
		int countUpdateColumns = 0;
		int countUpdateSQLColumns = 0;
		PreparedStatement ps = null;
        
		try
		{
			// Each non-null value appends "COLUMN=:n," with the counter pre-incremented, so
			// markers start at 1. Example: name and root dir set, install type and all statuses
			// null, no XML files, gives
			// SESSION_NAME=:1,SESSION_ROOT_DIR_NAME=:2,LAST_UPDATE=:3,SESSION_ACTIVE=:4.
			if(sessionName!=null)
				updateColumns += "SESSION_NAME=:"+(++countUpdateColumns)+",";
			if(sessionRootDirName!=null)
				updateColumns += "SESSION_ROOT_DIR_NAME=:"+(++countUpdateColumns)+",";
			if(installType!=null)
			updateColumns += "INSTALL_TYPE=:"+(++countUpdateColumns)+",";
			// LAST_UPDATE is always added and sessionActive is always Y or N, so updateColumns is
			// never empty and trimming the trailing comma below is safe.
			updateColumns += "LAST_UPDATE=:"+(++countUpdateColumns)+",";
			if(localPrereqStatus!=null)
				updateColumns += "LOCAL_PREREQ_STATUS=:"+(++countUpdateColumns)+",";
			if(remotePrereqStatus!=null)
				updateColumns += "REMOTE_PREREQ_STATUS=:"+(++countUpdateColumns)+",";
			if(installStatus!=null)
				updateColumns += "INSTALL_STATUS=:"+(++countUpdateColumns)+",";
			if(sessionActive!=null)
				updateColumns += "SESSION_ACTIVE=:"+(++countUpdateColumns)+",";
			
			Clob uiXMLCLOB = null;
	        try 
	        {
	        	String uiXMLFile = ApplicationUtils.getSessionRootDir(sessionID)+File.separator+"ui.xml";
	        	File uiXML = new File(uiXMLFile);
	        	if(uiXML.exists())
	        	{        			
	        		FileInputStream uiXMLStream = new FileInputStream(uiXML);
	        		uiXMLCLOB = DataBaseUtil.getCLOB(this.conn, uiXMLStream);
	        	}
	        	else
	        	{
	        		Logger.logS("UI XML "+uiXMLFile+"not exists");
	        	}
	        }
	        catch (IOException e) 
	        {
	        	Logger.logS("IOException while creating CLOB for UI XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
	        catch (SQLException e) 
	        {
	        	Logger.logS("SQLException while creating CLOB for UI XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
			
	        CLOB dsXMLCLOB = null;
	        try 
	        {
	        	String deployStateXMLFile = ApplicationUtils.getSessionRootDir(sessionID)+File.separator+"DeployState.xml";
	        	File dsXML = new File(deployStateXMLFile);
	        	if(dsXML.exists())
	        	{
	        		FileInputStream dsXMLStream = new FileInputStream(dsXML);
	        		dsXMLCLOB = DataBaseUtil.getCLOB(this.conn, dsXMLStream);
	        	}
	        	else
	        	{
	        		Logger.logS("Deploystate XML "+deployStateXMLFile+"not exists");
	        	}
	        }
	        catch (IOException e) 
	        {
	        	Logger.logS("IOException while creating CLOB for DS XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
	        catch (SQLException e) 
	        {
	        	Logger.logS("SQLException while creating CLOB for DS XML : " + e.getMessage());
	        	e.printStackTrace();
	        }
			
			// The XML columns join the SET clause only when their file existed and its CLOB was
			// built.
			if(uiXMLCLOB!=null)
				updateColumns += "UI_XML=:"+(++countUpdateColumns)+",";
			if(dsXMLCLOB!=null)
				updateColumns += "DEPLOY_STATE_XML=:"+(++countUpdateColumns)+",";
			
			// drop the trailing comma
			updateColumns = updateColumns.substring(0, updateColumns.length()-1);
			
			// The WHERE marker takes the next number; in the example above that is SESSION_ID=:5.
			query = "UPDATE EM_AGENTPUSH_SESSION SET "+updateColumns+" where SESSION_ID=:"+(++countUpdateColumns); 
			Logger.logS("SQL UPDATE SESSION  :"+query);
			ps = conn.prepareStatement(query);
			
			// bind in the same order the columns were added above
			if(sessionName!=null)
				ps.setString(++countUpdateSQLColumns, sessionName); 		
			if(sessionRootDirName!=null)
				ps.setString(++countUpdateSQLColumns, sessionRootDirName);
			if(installType!=null)
				ps.setString(++countUpdateSQLColumns, installType);
			// LAST_UPDATE gets the current time on every update.
			ps.setTimestamp(++countUpdateSQLColumns, new Timestamp(System.currentTimeMillis()));
			if(localPrereqStatus!=null)
				ps.setString(++countUpdateSQLColumns, localPrereqStatus);
			if(remotePrereqStatus!=null)
				ps.setString(++countUpdateSQLColumns, remotePrereqStatus);
			if(installStatus!=null)
				ps.setString(++countUpdateSQLColumns, installStatus);
			if(sessionActive!=null)
				ps.setString(++countUpdateSQLColumns, sessionActive);
			if(uiXMLCLOB!=null)
				ps.setClob(++countUpdateSQLColumns, uiXMLCLOB);
			if(dsXMLCLOB!=null)
				ps.setClob(++countUpdateSQLColumns, dsXMLCLOB);
			// After the binds above, countUpdateSQLColumns equals countUpdateColumns, so sessionID
			// lands on the WHERE marker.
			ps.setString(++countUpdateSQLColumns, sessionID);			        		

			ps.executeUpdate();
			conn.commit();
		}
	    catch (SQLException sqe)
	    {
	    	Logger.logS("SQLException : " + sqe.getMessage());
	    	sqe.printStackTrace();
	    } 
	    catch (Exception e) 
	    {
	    	Logger.logS("Exception : " + e.getMessage());
	    	e.printStackTrace();
	    } 
		finally 
		{
			try
            {
                if(ps != null)
                {
                    ps.close();
                }                
            } 
			catch (Exception e)
			{
				Logger.logS("Exception : " + e.getMessage());
				e.printStackTrace();
			}
		 }
	}
	
	/**
	 * Restores ui.xml and DeployState.xml in the session root directory from the stored row, so
	 * that file-based code can read them again.
	 */
	void loadSessionXmls(String sessionID)
	{
		// This query uses a JDBC ? marker rather than the :n style used by the writes.
		String query = "select " + SESSION_XML_COLUMNS + " from EM_AGENTPUSH_SESSION where Session_id=?";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String uiXMLPath = null;
		String deployStateXMLPath = null;
		try 
		{			
			Logger.logS("SQL LOAD XML :"+query);
			stmt = conn.prepareStatement(query);
			stmt.setString(1, sessionID);
			rs = stmt.executeQuery();
			// Every matching row writes to the same two paths, so if several rows matched, the
			// last one's CLOBs would win.
			while (rs.next()) 
			{
				uiXMLPath = ApplicationUtils.getSessionRootDir(sessionID)+File.separator+"ui.xml";
				Clob uiXmlClob=rs.getClob(1);
		        // A null column leaves any existing file on disk unchanged.
		        if(uiXmlClob!=null)
		        {
		        	DataBaseUtil.convertClobToFile(uiXmlClob, uiXMLPath);
		        }
		        else
		        {
		        	Logger.logS("load session UI XML null or file not exists:"+uiXMLPath);
		        }
		        
		        deployStateXMLPath = ApplicationUtils.getSessionRootDir(sessionID)+File.separator+"DeployState.xml";
				Clob dsXmlClob = rs.getClob(2);
		        if(dsXmlClob!=null)
		        {
		        	DataBaseUtil.convertClobToFile(dsXmlClob, deployStateXMLPath);
		        }
		        else
		        {
		        	Logger.logS("load session DeployState XML null or file not exists:"+deployStateXMLPath);
		        }
			}
		} 
		catch (Exception e) 
		{
			// Any failure is logged only; a file already written before the failure stays in
			// place.
			Logger.logS("Exception : " + e.getMessage());
			e.printStackTrace();
		}    
		finally 
		{
			db.close(rs, stmt);
		}
	}

}
