package oracle.sysman.db.datasubsetdefs.execBundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class holds all the utility methods used by DB Data Subsetting 
 *
 */
public class SubsetExecUtils
{
  private static final Logger s_log = Logger
			.getLogger(SubsetExecUtils.class);
  
  public static int BUFFER_SIZE = 10*1024;  //10K
  private static ResourceBundle m_rb = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.pojo.DbDatasubsetdefsPojoMsg", EMExecutionContext.getExecutionContext().getLocale());  
  public static final int RESULT_ARRAYLIST_OFFSET = 3;
  
  public static final int TYPE_TEXT = 0;
  public static final int TYPE_NUMBER = 1;
  public static final int TYPE_DATE = 2;
  
	  public void createJarArchive(File archiveFile, File[] tobeJared) {
	    try {
		      byte[] buffer = new byte[BUFFER_SIZE];
		      // Open archive file
		      try (FileOutputStream stream = new FileOutputStream(archiveFile);
		           JarOutputStream out = new JarOutputStream(stream, new Manifest())) {
		        for (int i = 0; i < tobeJared.length; i++) {
		          if (tobeJared[i] == null || !tobeJared[i].exists() || tobeJared[i].isDirectory()) {
		            continue;
		          }
		          System.out.println("Adding " + tobeJared[i].getName());
		          // Add archive entry
		          JarEntry jarAdd = new JarEntry(tobeJared[i].getName());
		          jarAdd.setTime(tobeJared[i].lastModified());
		          out.putNextEntry(jarAdd);
		          // Write file to archive
		          try (FileInputStream in = new FileInputStream(tobeJared[i])) {
		            while (true) {
		              int nRead = in.read(buffer, 0, buffer.length);
		              if (nRead <= 0) break;
		              out.write(buffer, 0, nRead);
		            }
		          }
		        }
		      }
		      System.out.println("Adding completed OK");

	    }
	    catch (Exception ex) {
    		ex.printStackTrace();
    		System.out.println("Error: " + ex.getMessage());
	    }
	  
	}
	
  	//Returns a connection to the repository database from the security context, or null if there is none
	public static Connection getRepConnection(){
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if(sc != null){
			try {
				return EMSecurityContext.getConnection();
			} catch (SQLException e) {
				s_log.severe("error in getRepConnection : ",e);
			}
		}
		return null;
	}
  
	public static String getDBPluginHome(Connection conn) throws SQLException,
			NullPointerException 
	{
		String pluginHome = null;
		String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ConfigManager cm = ConfigManager.getInstance();
			String omsName = null;
			if (cm != null)
				omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			s_log.fine(" Oms name is " + omsName);
			ps = conn.prepareStatement(sql);
			ps.setString(1, omsName);
			rs = ps.executeQuery();
			if (rs.next())
			{
				pluginHome = rs.getString(1);
			}
		}
		finally 
		{
			JDBCUtil.close(ps,  rs);
		}
		return pluginHome;
	}
	
	
	public static void addFileToZip(File inputFile, String fileName, ZipOutputStream out, BufferedWriter bWriter) 
		throws FileNotFoundException,
			IOException
	{
		addFileToZip(inputFile, fileName, out, bWriter, null, null);
	}
	
	//Add a File to Zip Output Stream
	public static void addFileToZip(File inputFile, String fileName, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) 
	throws FileNotFoundException,
	IOException 
	{
		Reader reader = new InputStreamReader(new FileInputStream(inputFile), "UTF-8");
		if(fileName == null || fileName.trim().equals(""))
			fileName = inputFile.getName();
		try {
			addToZip(fileName, reader, out, bWriter, preString, postString);
		} finally {
			reader.close();
		}
	}

	//This method is invoked to add CLOB to Zip Output Stream
	public static void addClobToZip(Connection conn, String sql, String fileName, ZipOutputStream out, BufferedWriter bWriter) 
		throws IOException, 
			SQLException 
	{
		addClobToZip(conn, sql, fileName, out, bWriter, null, null);
	}
	
	//This method is invoked to add CLOB to Zip Output Stream
	public static void addClobToZip(Connection conn, String sql, String fileName, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) 
		throws IOException, 
			SQLException 
	{		
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		Reader reader = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if(rs.next())  //There is only one result for these queries
				reader = rs.getCharacterStream(1);
			if(reader == null)
				reader = new StringReader("");
			addToZip(fileName, reader, out, bWriter, preString, postString);		
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
			if(reader != null)
				reader.close();			
		}
	}
	
	
	private static void addToZip(String fileName, Reader reader, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) 
		throws FileNotFoundException, 
			IOException 
	{
		String line = null;
		BufferedReader bReader = new BufferedReader(reader);
		out.putNextEntry(new ZipEntry(fileName));
		
		//Prepend preString
		if(preString != null && !preString.equals("")){
			preString = preString + "\n";
			bWriter.append(preString);
		}
		
		while ((line = bReader.readLine()) != null)		
			bWriter.append(line).append('\n');

		// Append postString ( if specified and valid)
		if(postString != null && !postString.equals("")){
			postString = "\n" + postString;
			bWriter.append(postString);
		}
			
		bWriter.flush();
		out.closeEntry();
		bReader.close();
	}
	
	
	
	//This method returns the where clause of the rule de-templatized. The where clause is saved in the database with templates to 
	//enable usage by multiple jobs and to enable remapping. The template looks of the form: :BIND_NAME and $APP(SCS_NAME). 
	//When this method gets invoked, the parameters are templated and passed as hash map (template_look_like_this, param_value_from_UI), apps mapped to schemas are passed as a 
	//hash map. The command manager is used for writing progress messages to the job output. 
	public static String getDetemplatizedWhereClause(String clause, HashMap<String, String> appSchemaMap, HashMap<String, String> execParams, CommandManager manager)
	{
		return getDetemplatizedWhereClause(clause, appSchemaMap, execParams, manager, Boolean.FALSE);
	}
	
	
	public static String getDetemplatizedWhereClause(String clause, HashMap<String, String> appSchemaMap, HashMap<String, String> execParams, CommandManager manager, Boolean saveBundle)
	{
		return getDetemplatizedWhereClause(clause, appSchemaMap, execParams, manager, saveBundle, Boolean.TRUE);
	}

	public static String getDetemplatizedWhereClause(String clause, HashMap<String, String> appSchemaMap, HashMap<String, String> execParams, CommandManager manager, Boolean saveBundle, Boolean replaceParamWithValue)
	{
		StringBuffer dtClause = new StringBuffer();
		if(!saveBundle)
			writeOutput(getMsgFromBundle("PARSING_RULE", new Object[] {clause}, m_rb), manager);
		else
			s_log.fine(getMsgFromBundle("PARSING_RULE", new Object[] {clause}, m_rb));
		s_log.fine("Inside getDetemplatizedWhereClause");
		if(clause != null)		
		{		
			//First remap schemas in where clause.
			clause = remapSchemasInWhereClause(clause, appSchemaMap, manager, saveBundle);
			
			//Now parse all rule params in where clause
			clause = parseRuleParamsInWhereClause(clause, execParams, manager, saveBundle, replaceParamWithValue);
		}		
		
		//Detemplatized where clause is returned
		return clause;		
	}

	//Replaces each :param in the clause with its value from execParams, or with &param when the
	//value is not to be substituted or, for a saved bundle, when no value was passed in.
	public static String parseRuleParamsInWhereClause(String clause, HashMap<String, String> execParams, CommandManager manager, Boolean saveBundle, Boolean replaceParamWithValue)
	{
		StringBuffer dtClause = new StringBuffer();
		//Now parse all rule params in where clause
		if(execParams!=null)
		{
			try
			{
				Pattern p1 = Pattern.compile("\\:\\w+");
				Matcher m1 = p1.matcher(clause);
				boolean ruleParamFound = m1.find();
				while (ruleParamFound)
				{
					String param = m1.group().substring(1, m1.group().length());
					String value = execParams.get(param); 
					if(value != null){
						if(!replaceParamWithValue){
							value = "&" + param;							
						}
						m1.appendReplacement(dtClause, Matcher.quoteReplacement(value));
						if(!saveBundle)
							writeOutput(getMsgFromBundle("REPLACE_PARAM", new Object[] {param, value}, m_rb), manager);			
						s_log.fine(getMsgFromBundle("REPLACE_PARAM", new Object[] {param, value}, m_rb));
					}else if(saveBundle){
						value = "&" + param; //Passing original binding to as "(&)ruleparam" to the generated SQL script. 
						m1.appendReplacement(dtClause, value);
						s_log.fine(getMsgFromBundle("REPLACE_PARAM", new Object[] {param, value}, m_rb));
					}	
					ruleParamFound = m1.find();		
				}
				m1.appendTail(dtClause);
				
			}
			catch(Exception e)
			{
				s_log.severe("Exception in parsing where clause", e);	
			}
			clause = dtClause.toString();			
		}
		if(!saveBundle && manager != null)
			writeOutput(getMsgFromBundle("RULE_PARSED", m_rb), manager);	
		s_log.fine(getMsgFromBundle("RULE_PARSED", m_rb));
		return clause;		
	}
	/**
	 * This method replaces each $APP(name). in the where clause with the schema mapped to that application.
	 * @param clause
	 * @param appSchemaMap
	 * @param manager
	 * @param saveBundle
	 * @return the where clause with the schemas remapped
	 */
	public static String remapSchemasInWhereClause(String clause, HashMap<String, String> appSchemaMap, CommandManager manager, boolean saveBundle)
	{
		StringBuffer dtClause = new StringBuffer();
		if(!saveBundle && manager != null)
			writeOutput(getMsgFromBundle("PARSING_RULE", new Object[] {clause}, m_rb), manager);
		s_log.fine(getMsgFromBundle("PARSING_RULE", new Object[] {clause}, m_rb));
		s_log.fine("Inside remapSchemasInWhereClause");
		//The string "Rows where " may be prepended to the where clause, 
		//so taking it out to avoid errors.
		if(clause.indexOf("Rows where ") != -1){
			clause = clause.substring(11, clause.length());				
		}
		Pattern p = Pattern.compile("\\s\\$APP\\(\\w+\\)\\.");
		Matcher m = p.matcher(clause);
		boolean result = m.find();
		while (result)
		{
			s_log.fine(m.group());
			String appShortName = m.group().substring(6, m.group().length()-2);
			s_log.fine("printing appShortName==>"+appShortName);
			String schema = appSchemaMap.get(appShortName);                   //schema mapped to the application
			if(schema != null)  //leave the template as is when no schema is mapped
			{
				m.appendReplacement(dtClause, " "+schema+".");
			}
			result = m.find();
		}
		m.appendTail(dtClause);
		s_log.fine("where clause after remapping apps: "+dtClause.toString());
		clause = dtClause.toString();					
		return clause;						
	}

	//If the command manager is null, the method writes out to System.err
	public static void writeOutput(String text, CommandManager manager)
	{		
		writeOutput(text, null, manager);
	}
	
	//This method is an helper method which writes to command manager output writer
	public static void writeOutput(String text, Exception e, CommandManager manager)
	{
		if(manager == null)
		{
			System.err.println(text);
			if(e != null)
				e.printStackTrace(System.err);
			return;			
		}
		
		Connection conn = null;
		PrintWriter writer = null;
		try
		{
			conn = manager.getConnection();
			writer = new PrintWriter(manager.getOutputWriter(conn));
			writer.write(text + "\n");
			if(e != null)
				e.printStackTrace(writer);			
		}
		catch(Throwable t)
		{
			//Failures while writing output are ignored
		}
		finally
		{
			try{if(writer != null){writer.flush(); writer.close();}}catch(Throwable t){}
			try{if(conn != null)conn.commit();}catch(Throwable t){}
		}		
	}
	
	/**
	 * To get error messages from the resource bundle of the currently used locale
	 */
	public static String getMsgFromBundle(String msgKey, Object[] msgParams, ResourceBundle bundle) {
		return (MessageFormat.format(bundle.getString(msgKey),
                msgParams));

	}
	
	
	/**
	 * To get error messages from the resource bundle of the currently used locale
	 */
	public static String getMsgFromBundle(String msgKey, ResourceBundle bundle) {
		return bundle.getString(msgKey);

	}
	
	private static void logFeatureUsage(Connection reposConn, 
				String packLabel, String featureId, 
				String targetName, String targetType)
	{
		String sqlFU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;"; 
		OracleCallableStatement logFUStmt = null;
		try
		{
			logFUStmt = (OracleCallableStatement)reposConn.prepareCall(sqlFU);
			logFUStmt.clearParameters();
			logFUStmt.setString(1, packLabel);
			logFUStmt.setString(2, featureId);
			logFUStmt.setString(3, targetName);
			logFUStmt.setString(4, targetType);
			logFUStmt.execute();
			JDBCUtil.close(logFUStmt);
		}
		catch(SQLException se)
		{
			s_log.severe("Error logging feature usage ", se);
		}
		finally
		{
			JDBCUtil.close(logFUStmt);
		}
	}
		
	/**
	 * This method logs feature usage for Data Subsetting.
	 */
	public static void logSubsetFeatureUsage(Connection reposConn, String targetName, String targetType)
	{
		logFeatureUsage(reposConn, "db_mas", 
					"EM_DATA_SUBSETTING",
					targetName, targetType);			
	}
	

	//This method returns whether the target has a license for the given pack.
	public static boolean hasLicense(Connection repos, String targetGuid, String packLabel){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT 1 FROM GC_LICENSED_TARGETS WHERE TARGET_GUID = hextoraw(?) AND PACK_NAME = ?";
		try{						
			stmt = repos.prepareStatement(sql);
			stmt.setString(1, targetGuid);
			stmt.setString(2, packLabel);
			rs = stmt.executeQuery();
			if(!rs.next()){
				return false;  // This will return false if rs is empty
			}else{                      //This will return true if rs has one or more results
				return true;
			}
		}catch(SQLException ex) { 
			s_log.severe("Error finding license", ex);
			return false;
		}finally {
			JDBCUtil.close(stmt, rs);
		}				
	}
	
	
	//This method returns whether a pdb has an M&S license.  It checks if
	// a target associated with the pdb is licensed for the pack
	public static boolean hasPdbLicense(Connection repos, String targetGuid){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID = ? AND SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas')";
		try{						
			stmt = repos.prepareStatement(sql);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			if(!rs.next()){
				return false;  // This will return false if rs is empty
			}else{                      //This will return true if rs has one or more results
				return true;
			}
		}catch(SQLException ex) { 
			s_log.severe("Error finding license", ex);
			return false;
		}finally {
			JDBCUtil.close(stmt, rs);
		}		
	}
	
	
	public static String getNextFromSequence(Connection conn, String sequenceName) throws SQLException, InterruptedException
	{
		String retVal = null;
		String sqlStmt = "select "+sequenceName+".NEXTVAL from dual";
		retVal = executeQueryGetSingleResult(conn, sqlStmt, null);
		return retVal;
	}
	
	/**
	 * Returns the result of a query with a single output value.  
	 * No alteration of state allowed
	 * @param conn - an Open connection
	 * @param sql - the SQL statement
	 * @param bindingVariables - the values to be bound (can be null)
	 * @return String - value if a row was found.  null if nothing was  returned
	 * @throws SQLException
	 */
	public static String executeQueryGetSingleResult(Connection conn, String sql, String[] bindingVariables) throws SQLException{
		String retVal = null;
		ArrayList<String[]> result = null;
		result = executeQuery(conn, sql, bindingVariables);
		String[] row = null;
		if((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)){ 
			Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);  //we want the first non-metadata row
			if(rowObj != null && ((String[])rowObj)[0] != null){
				row = (String[])rowObj;

				retVal = row[0];
			}
		}
		return retVal;
	}

	/**
	 * General method to query the database. Takes an SQL Statement and returns
	 * the result as an array list of String[].  The first three entries of ArrayList
	 * will be meta data  
	 * Element 0 = nothing  (empty String)
	 * Element 1 = Array of column Names
	 * Element 2 = Array of types corresponding to Element 1 (0 = String, 1 = Number, 2= Date)
	 * Elements 3+ correspond to rows in the result.
	 * String[] - Each String represents the value.
	 * Note no alteration of state is allowed
	 * @param conn User Connection
	 * @param sql String Statement
	 * @param bindingVariables Binding Variables, null if no binding variables are allowed in the query
	 * @return the metadata entries followed by the result rows
	 * @throws SQLException 
	 */
	public static ArrayList<String[]> executeQuery(Connection conn, String sql, String[] bindingVariables) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		ResultSetMetaData metadata = null;
		ArrayList rows = new ArrayList();
		try
		{
			s_log.fine("Executing sql:" + sql);
			stmt = conn.prepareStatement(sql);

			if (bindingVariables != null)
			{
				for ( int i=0; i < bindingVariables.length; i++)
				{
					stmt.setString(i+1, bindingVariables[i]);
				}
			}

			result = stmt.executeQuery();
			metadata = result.getMetaData();

			// prepare the first one
			int columnCount = metadata.getColumnCount();

			String [] columnNames = new String[columnCount];
			int [] columnTypes = new int[columnCount];

			for (int i=0; i < columnCount; i++)
			{
				columnNames[i] = metadata.getColumnName(i+1);
				int columnType = metadata.getColumnType(i+1);
				if (columnType == Types.NUMERIC)
					columnTypes[i] = SubsetExecUtils.TYPE_NUMBER;
				else if (columnType == Types.DATE || columnType == Types.TIMESTAMP)
					columnTypes[i] = SubsetExecUtils.TYPE_DATE;
				else
					columnTypes[i] = SubsetExecUtils.TYPE_TEXT;
			}

			String listName = "";
			rows.add(listName);
			rows.add(columnNames);
			rows.add(columnTypes);
			
			String[] row = null;
			int i = 0;
			while(result.next()) {
				row = new String[columnCount];
				for (i=0; i < columnCount; i++)
				{
					row[i] = result.getString(i+1);
				}
				rows.add(row);
			}
		}
		catch(SQLException e)
		{
			 throw e;
		}
		finally
		{
			JDBCUtil.close(stmt,  result);
		}

		return rows;

	}	

//Returns the Global Data Source
	public static Connection getRepositoryConnection() throws NamingException, SQLException
	{	
		Context ctx = new InitialContext();
		DataSource ds = (DataSource)ctx
		    .lookup("java:comp/env/jdbc/EMReposDS");
		return 	ds.getConnection();
		
	}
	
	public static String getDriverLoc(Connection repConn) throws SQLException
	{

		String omsOH = null;
		try {
			// get the OMS Home and set the driver location.
			String SQL_GET_DB_PLUGIN_HOME = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";

			ConfigManager cm = ConfigManager.getInstance();
			String omsName = null;
			if (cm != null)
				omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			s_log.fine(" Oms name is " + omsName);
			String [] omsNames = {omsName};
			omsOH = SubsetExecUtils.executeQueryGetSingleResult(repConn, SQL_GET_DB_PLUGIN_HOME, omsNames);

			String driverLoc = omsOH + File.separator + "sql" + File.separator + "db" + File.separator + "latest" + File.separator + "subset" + File.separator;
			return driverLoc;
		} catch (SQLException sq) {
			s_log.severe("Exception while getting driver location" + sq, new Object[] {});
			throw sq;
		}
	}
	
	/*
	 * This function sets the MTIME for the DSM. This function will be called when
	 * an update on any subset definition happens
	 * 
	 */	
	public static void updateDSMModificationDate(String dsmId, Connection reposConn) throws SQLException{
		PreparedStatement pst = null;				
		try{
			pst = reposConn.prepareStatement("update db_dsm_defs set MTIME=mgmt_global.sysdate_UTC where dsm_id=?");
			pst.setInt(1, Integer.parseInt(dsmId));	
			pst.executeUpdate();		
		}
		finally{
			JDBCUtil.close(pst);
		}
	}
	
	/**
	 * This Method will check the job status.
	 * @param executionId
	 * @return the internal status of the job execution, 0 if not found
	 */
	public static Integer checkJobStatus(String executionId){
		Integer status = 0;
		
		String query = "select status_internal from sysman.mgmt$job_execution_history where execution_id = HEXTORAW(?)";
		Connection repConn = getRepConnection();
		String [] bindings = {executionId};
		
		try{
			String row = executeQueryGetSingleResult(repConn, query, bindings);
			if(row!=null)
				status = Integer.parseInt(row);
		} catch(SQLException e){
			s_log.severe("Error in checkJobStatus",e);
		} finally{
			JDBCUtil.close(repConn);
		}
		return status;
	}
	
	/** This directly calls M& S code from data masking package **/
	public static HashMap getTargetDbProps(String targetName, String targetType)
	{
		return MaskingUtils.getDBProperty(getRepConnection(), targetName, targetType);
	}
	
	public static String getConnectDescriptor(String targetName, String targetType) throws SQLException, InvalidArgumentException
	{
		return DBConnectionUtil.getConnectDescriptor(targetName, targetType, null, null, getRepConnection());
	}
	
	/** This directly calls M&S code from data masking package **/
	public static String handleCustomPath(Connection targetConn, String targetType, String customDirPath) throws SQLException{
		return MaskingUtils.handleCustomPath(targetConn, targetType, customDirPath);
	}
	
		/** Adds the target database properties and the preferred connect string as job variables **/
		public static void attachTargetDbPropsToSubsetExecJob(Job job, String targetName, String targetType) throws SQLException, InvalidArgumentException
		{
			String oracleHome;
			String sid;
			String machineName;
			String port;
			String serviceName;
			String preferredConnectString;

			HashMap dbProps = SubsetExecUtils.getTargetDbProps(targetName, targetType);

			oracleHome = (String) dbProps.get("OracleHome");
			sid = (String) dbProps.get("SID");
			machineName = (String) dbProps.get("MachineName");
			port = (String) dbProps.get("Port");
			serviceName = (String) dbProps.get("ServiceName");

			// set the job variables
			if(oracleHome != null && !oracleHome.isEmpty())
				job.addVariable(new JobVariable("OracleHome", new ScalarObject(
					oracleHome)));
			if(sid != null && !sid.isEmpty())
				job.addVariable(new JobVariable("SID", new ScalarObject(sid)));
			if(machineName != null && !machineName.isEmpty())
			job.addVariable(new JobVariable("MachineName", new ScalarObject(
					machineName)));
			if(port != null && !port.isEmpty())
				job.addVariable(new JobVariable("Port", new ScalarObject(port)));
			if(serviceName != null && !serviceName.isEmpty())
				job.addVariable(new JobVariable("ServiceName", new ScalarObject(
					serviceName)));
			
			// get preferred connect string
			 preferredConnectString = SubsetExecUtils.getConnectDescriptor(
					targetName, targetType);
			job.addVariable(new JobVariable("PreferredConnectString",
					new ScalarObject(preferredConnectString)));
		}
	
}
