/*
 * Copies EBR upgrade artifacts between the SYSMAN repository and the file system, and rewrites a
 * generated type DDL script. For downloads, retriveFilesFromDB chooses by phase between
 * writeNestedTableFromDB and the private clobFromDB. Both read SYSMAN.EBR_OBJECT_COLLECTIONS rows
 * whose DOWNLOAD_STATUS is 'N', write each row to a file named by OBJECT_FILE_NAME and then set
 * that row to 'Y'. cleanseGeneratedTypeSql copies a SQL script line by line, moves two ALTER TYPE
 * statements, swaps two CREATE TYPE statements for DDL fetched through a database function and
 * appends a version-check block. For uploads, tableMappingUpload stores one mapping file as a
 * CLOB, and loadPluginTableMappingToRepo finds each plugin's mapping file and passes it to
 * loadTableMappingToRepo for batched inserts. The logger field is the only shared state: every
 * public method except main sets it on first use, and the private helpers log through it, so one
 * of those public methods must run first.
 */
package oracle.sysman.emdrep.schemamanager.action;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emdrep.schemamanager.EMLoggingManager;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants;
import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

public final class EBRCLOBToFileAction
{
	/**
	 * Created from the oracleHome argument by whichever public method runs first, then reused for
	 * the life of the instance; the private download and close helpers log through it without a
	 * null check.
	 */
	private EMSchemaLogger logger = null;
	private Connection connection = null; 

	public EBRCLOBToFileAction() { }
	
	//EBR Upgrade - Retriving files from CLOB from Database
	public void retriveFilesFromDB(	Connection dbaConnection, String destnationLoc, String oracleHome, String phase) throws ActionException 
	{
		
		// Only the first call that finds a null logger uses oracleHome; later calls on the same
		// instance keep the existing logger whatever oracleHome they pass.
		if (logger == null)
		{
			logger = EMLoggingManager.getLogger(PreprocessAction.class.getName(), oracleHome);
		}
		
		logger.debug("Retrieving files from DB, Phase:" +phase +" Destination Location:" +destnationLoc);
		PreparedStatement  pstmt = null;
		ResultSet rs = null;
		
		try
		{
			// Only this phase name, ignoring case, writes nested-table collections; every other
			// value, unknown ones included, downloads OBJECT_DATA CLOBs. A null phase throws
			// NullPointerException here, which neither catch block converts.
			if(phase.equalsIgnoreCase("Phase-1-schema_specification"))
			{
				writeNestedTableFromDB(dbaConnection, destnationLoc);
			}
			else
			{
				// The two-argument overload is enough because the logger was set above.
				clobFromDB(dbaConnection, destnationLoc);
			}
		}
		catch (IOException exception)
		{
			// Throw the exception as an action exception to caller layer
			throw new ActionException(ActionException.Code.IO_EXCEPTION,
									  exception);
		}
		catch (SQLException exception)
		{
			// Convert the data base exception and throw to caller layer
			ActionException ae = new ActionException(ActionException.Code.SQL_EXCEPTION,
													 exception);
			ae.addExceptionProperties(EMSchemaConstants.Property.SQL_STATEMENT,
			"Retriving Files from DB");
			logger.error(ae.getMessage());
			throw ae;
		}
	}
	
	
public void cleanseGeneratedTypeSql(Connection connection, String sourceFile, String targetFile, String oracleHome, String phase) throws ActionException
{
		if (logger == null)
		{
			logger = EMLoggingManager.getLogger(PreprocessAction.class.getName(), oracleHome);
		}
	   
	   logger.debug("Cleaning the input file:" + sourceFile);
	   // Statement written right after the EM_NOTIF_DELIVERY_PAYLOAD constructor line when an
	   // earlier ADD ATTRIBUTE (request_id ...) line was dropped; it is emitted between two "/"
	   // lines.
	   String textToAdd="  ALTER TYPE "+"\""+"SYSMAN_TYPES"+"\"."+"\""+"EM_NOTIF_DELIVERY_PAYLOAD"+"\""+" ADD ATTRIBUTE (request_id NUMBER, was_retried NUMBER(1)) CASCADE"; 
	   // All patterns use (?si), so they ignore case and let . span the line break that the AS
	   // OBJECT rewrite inserts; they are matched against lines whose whitespace has already been
	   // collapsed to single spaces. This one finds the ADD ATTRIBUTE statement that begins with
	   // request_id.
	   String alterTypeExpr = "(?si)(\\s)*ALTER(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"EM_NOTIF_DELIVERY_PAYLOAD\"(\\s)+ADD(\\s)+ATTRIBUTE(\\s)+\\(request_id NUMBER,(.)*";
	   // Marks the line after which textToAdd is inserted: an ALTER TYPE ... ADD CONSTRUCTOR
	   // FUNCTION line for the same type.
	   String targetTypExpr = "(?si)(\\s)*ALTER(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"EM_NOTIF_DELIVERY_PAYLOAD\"(\\s)+ADD(\\s)+CONSTRUCTOR(\\s)+FUNCTION(\\s)+EM_NOTIF_DELIVERY_PAYLOAD(\\s)+\\((.)*";
	   // Lines matching this pattern or the next are dropped from the script and replaced by DDL
	   // fetched through get_DDL.
	   String typeCreateWithComment_MGMT  = "(?si)(\\s)*CREATE(\\s)+OR(\\s)+REPLACE(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"MGMT_ADMIN_MSG\"(\\s)+(.)*";
	   String typeCreateWithComment_EM_EV  = "(?si)(\\s)*CREATE(\\s)+OR(\\s)+REPLACE(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"EM_EV_BUS_MSG\"(\\s)+(.)*";
	   // Function call with a CLOB result; parameters 2 to 4 are the object kind, the type name
	   // and the schema, as bound in the fetch below.
	   String get_DDL = "{ ? = call SYSMAN.REMAP_SCHEMA_NONE_TYPE(?, ?, ?)}";
	   // Once the script has created EM_NOTIF_DELIVERY_PAYLOAD as an object, later ADD ATTRIBUTE
	   // (request_id ...) lines stay where they are instead of being moved.
	   String createTypeExpt = "(?si)(\\s)*CREATE(\\s)+OR(\\s)+REPLACE(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"EM_NOTIF_DELIVERY_PAYLOAD\"(\\s)+AS(\\s)+OBJECT(.)*";
	 //Type Cleanup based on the new table EM_INCIDENT_HISTORY_TAB
	   String alterTypeExpr2 = "(?si)(\\s)*ALTER(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"EM_INCIDENT_OBJ\"(\\s)+ADD(\\s)+ATTRIBUTE(\\s)+\\((\\s)+problem_key(\\s)+(.)+";
	   // Counterpart of textToAdd for EM_INCIDENT_OBJ, inserted after the EM_RULE_IW_OBJ
	   // definition line.
	   String textToAdd2="  ALTER TYPE "+"\""+"SYSMAN_TYPES"+"\"."+"\""+"EM_INCIDENT_OBJ"+"\""+" ADD ATTRIBUTE (problem_key VARCHAR2(850),cause_event_count NUMBER(6),symptom_event_count NUMBER(6),neither_event_count NUMBER(6)) CASCADE"; 
	   // Has two roles: a match sets createFoundAlready2, so later EM_INCIDENT_OBJ ADD ATTRIBUTE
	   // lines stay in place, and if such a line was already dropped, the same match triggers
	   // insertion of textToAdd2.
	   String targetTypExpr2 = "(?si)(\\s)*CREATE(\\s)+OR(\\s)+REPLACE(\\s)+TYPE(\\s)+\"SYSMAN_TYPES\".\"EM_RULE_IW_OBJ\"(\\s)+AS(\\s)+OBJECT(\\s)+\\((\\s)+incident_obj(\\s)+EM_INCIDENT_OBJ,(\\s)+notif_list(\\s)+EM_RULE_NUMBER_ARRAY(.)*";


	   
	   // Declare all required variables 
	  	    CallableStatement  cstmt = null;
		    // Flags carried between lines: replFound/replFound2 record a dropped ALTER waiting for
		    // its target; needToAdd/needToAdd2 request insertion after the current line;
		    // skipNextLine drops the next line only if it is a lone "/"; commentTypeFound with
		    // isMGMTFound or isEMEVFound requests a DDL fetch.
		    boolean replFound=false;
		    boolean skipNextLine = false;
	   	    boolean isEvolvedTypeSection = false;
	        boolean needToAdd=false;
	        boolean commentTypeFound = false;
	        boolean isMGMTFound = false;
	        boolean isEMEVFound = false;
	        boolean createFoundAlready = false;
	        boolean createFoundAlready2 = false;
	        boolean replFound2=false;
	        boolean needToAdd2=false;
	        
	        //Main Try block begins
	            // Open Input Stream for Reading the SQL file
	        try (BufferedReader br = new BufferedReader(new FileReader(new File(sourceFile))))
	          {
	        	  // Open Output Stream to write Final Cleaned up SQL File
                 try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(targetFile))))
                {
                	String ln = null;
                	String[] temp = null;
                	// Number of comma-separated pieces in the current line, used to decide which
                	// pieces get a trailing comma.
                	int delimiterCount=-1; 
                	int lineSplitCount = 0;
                	String typeDDL = null;
                	
                	    // Every non-blank line before the marker is copied unchanged. Blank lines
                	    // are dropped everywhere, so they never reach the target and never consume
                	    // skipNextLine.
                	    while((ln = br.readLine()) != null)
                	    {
                	      
                	       if(ln.trim().length() > 0)
                	       {
                	          	// The marker line, written with an extra blank line, turns on
                	          	// evolved-type processing for the rest of the file; nothing turns
                	          	// it off again.
                	          	if (ln.matches("(?i)\\s*\\-+\\s*Start\\s+Processing\\s+Evolved\\s+Objects\\s*\\-+"))
                	          	{
                	          		isEvolvedTypeSection = true;
                	          		bw.write(ln);
                                	bw.newLine();
                                    bw.newLine();
                	                continue;		
                	          	}
                	        	//****************************************************************
                	        	//Type DDL Element Specific Cleanup Logic begins
                	        	//****************************************************************
                	        	if (isEvolvedTypeSection)
                	        	{
                	        		// Normalises each line before matching: runs of whitespace
                	        		// become one space, and CREATE TYPE / ALTER TYPE get a fixed
                	        		// two-space prefix, so "create   type X" becomes "  CREATE OR
                	        		// REPLACE TYPE X".
                	        		ln=ln.replaceAll("\\s+", " ");
                	        		ln=ln.replaceFirst("(?i)\\s*create\\s+type","  CREATE OR REPLACE TYPE");
                	    	 	    ln=ln.replaceFirst("(?i)\\s*alter\\s+type","  ALTER TYPE");
                	    	 	    // An AS OBJECT ( or IS OBJECT ( opener becomes AS OBJECT (
                	    	 	    // followed by a line break, so the attribute list starts on
                	    	 	    // its own output line.
                	    	 	    ln=ln.replaceFirst("(?i)[A|I]S\\s+OBJECT\\s*\\(","AS OBJECT (\n");
                	    	 	    
             
                	    	 	    	
                	    	 	    // Checked before the ALTER patterns below, so a CREATE line
                	    	 	    // seen earlier in the file decides whether the ALTER is moved.
                	    	 	    if (ln.matches(createTypeExpt))
                	    	 	    {
                	    	 	    	createFoundAlready = true;	
                	    	 	    }
                	    	 	    //Type Cleanup based on the new table EM_INCIDENT_HISTORY_TAB
                	    	 	    if (ln.matches(targetTypExpr2))
                	    	 	    {
                	    	 	    	createFoundAlready2 = true;	
                	    	 	    }
                	    	 	    
                	    	 	    // The CREATE line is dropped, and so is a "/" that directly
                	    	 	    // follows it. The fetched DDL is written when the next kept
                	    	 	    // line is processed, and that line is written after it.
                	    	 	    if (ln.matches(typeCreateWithComment_MGMT))
               	    	 	       	{
               	    	 	    		isMGMTFound = true;
               	    	 	    		skipNextLine = true;
               	    	 	    		commentTypeFound = true;
               	    	 	    		
               	    	 	    		continue;
               	    	 	       }
                	    	 	    if (ln.matches(typeCreateWithComment_EM_EV))
               	    	 	       	{
               	    	 	    		isEMEVFound = true;
               	    	 	    		skipNextLine = true;
               	    	 	    		commentTypeFound = true;
               	    	 	    		continue;
               	    	 	       }
                   	    	 	
                   	    	 	    //Reposition DDL for alter type outside create type
                   	    	 	    if (ln.matches(alterTypeExpr) && (!createFoundAlready))
		                			{
                	    	 	    	// The ADD ATTRIBUTE line is dropped here and a "/" on the
                	    	 	    	// next line is skipped; textToAdd restores the statement
                	    	 	    	// once the constructor line is reached. If that line never
                	    	 	    	// appears, the statement is missing from the output.
                	    	 	    	logger.debug("Match found for type to be repositioned" +ln);
		                				replFound = true;
		                				skipNextLine = true;
		                				continue;
		                			}
                               		
                   	    	 	    // Same relocation for EM_INCIDENT_OBJ, governed by
                   	    	 	    // createFoundAlready2 and restored through textToAdd2.
                   	    	 	    if (ln.matches(alterTypeExpr2) && (!createFoundAlready2))
		                			{
                	    	 	    	logger.debug("Match found for type to be repositioned" +ln);
		                				replFound2 = true;
		                				skipNextLine = true;
		                				continue;
		                			}
                               		// skipNextLine is cleared by the next line that reaches this
                               		// check, and that line is dropped only if it is a lone "/";
                               		// any other line is processed normally.
                               		if (skipNextLine)
                   	           		{
                			        	skipNextLine = false;
                			        	if ("/".equals(ln.trim()))
                			        	{
                			        		logger.debug("Skipping the line"+ln);
                			        		continue;
                			        	}
                   	        		}	
                			    
                               		// By this point skipNextLine is false, so every line of the
                               		// section that gets here ends at the continue below and never
                               		// at the plain copy after it.
                               		if(!skipNextLine)
                               		{
                               			// A pending fetch runs before the current line is written,
                               			// so the fetched CREATE statement lands where the dropped
                               			// one was, ahead of this line.
                               			if (commentTypeFound) 
                               			{
                               				logger.debug("Getting Comment inclusive Type DDL for MGMT_ADMIN_MSG or EM_EV_BUS_MSG");
                               				//Invoke remapping procedure here for type with comments

	                				    	try {
	                				    		// The call runs on the connection field, not the
	                				    		// method's connection parameter, and each fetch
	                				    		// closes the previous cstmt before replacing it; the
	                				    		// last one is closed in finally.
	                				    		closeStatement(cstmt);
	                				    		// connection here is the method's parameter, which
	                				    		// hides the field of the same name.
	                				    		cstmt = connection.prepareCall(get_DDL);
	                				    		cstmt.registerOutParameter(1, java.sql.Types.CLOB);
	                				    		cstmt.setString(2,"TYPE");
	                				    		if (isMGMTFound)
	                				    		{
	                				    			cstmt.setString(3,"MGMT_ADMIN_MSG");
	                				    			isMGMTFound = false;
	                				    		}
	                				    		else if (isEMEVFound)
		               				    		{
		               				    			cstmt.setString(3,"EM_EV_BUS_MSG");
		               				    			isEMEVFound = false;
		               				    		}
	                				    		cstmt.setString(4,"SYSMAN");
	                				    		cstmt.executeQuery();
	                				    		
	                				    		typeDDL = cstmt.getString(1);
	                				    		// Before writing, "EDITIONABLE" followed by
	                				    		// whitespace and "TYPE" becomes "TYPE", and any
	                				    		// SYSMAN qualifier, quoted or not and in any case,
	                				    		// is moved to SYSMAN_TYPES, so
	                				    		// "SYSMAN"."MGMT_ADMIN_MSG" becomes
	                				    		// "SYSMAN_TYPES"."MGMT_ADMIN_MSG". The DDL is
	                				    		// written as one block, without comma splitting.
	                				    		typeDDL =typeDDL.replaceAll("EDITIONABLE\\s+TYPE", "TYPE");
	                				    		typeDDL =typeDDL.replaceAll("(?is)\"*SYSMAN\"*\\.", "\"SYSMAN_TYPES\".");
	                				    		commentTypeFound = false;
	                				    		
	                				    		bw.write(typeDDL);
	                                            bw.newLine();
	                				    		
	                				    	}
	                				    	catch(Exception ex){
	                				    		// Any failure of the fetch, a SQLException included,
	                				    		// is reported as UNKNOWN_EXCEPTION.
	                				    		ActionException ae = new ActionException(ActionException.Code.UNKNOWN_EXCEPTION,
	                 								ex);
	                				    		logger.error(ae.getMessage());
	                				    		throw ae;
	                				    	}
		                			    }
	                               		// Write the type DDL split at commas; append the repositioned
	                               		// ALTER TYPE ... ADD ATTRIBUTE ... CASCADE after its target type
	                			    	    
		                			   if (ln.matches(targetTypExpr) && replFound)
		                			    {	
		                			    	// The pending statement is appended after this line's
		                			    	// pieces; if nothing was dropped earlier, seeing the
		                			    	// target line inserts nothing.
		                			    	needToAdd=true;
		                			    }
		                			   if (ln.matches(targetTypExpr2) && replFound2)
		                			    {	
		                			    	needToAdd2=true;
		                			    }
	                			    	
		                			   // Each line is written with one comma-separated piece per
		                			   // output line, keeping the comma on every piece but the
		                			   // last. The -1 limit keeps a trailing empty piece, so a
		                			   // trailing comma is counted: "a, b" becomes "a," and " b";
		                			   // "a, b," becomes "a," and " b,", and the break below skips
		                			   // the empty third piece.
		                			   temp = ln.split(",", -1);
		                  			   delimiterCount=temp.length;
		                  			   lineSplitCount=0;
		                			   
		                			   for(String retval: ln.split(",", -1)){
		                    			   lineSplitCount++;
		                    			   if(retval.isEmpty() && lineSplitCount==delimiterCount)
		                    				   break;
		          				    	   bw.write(retval);
		                    			   if(lineSplitCount<delimiterCount)
		                    				   {bw.write(",");
		                    			   }
			          				    	bw.newLine();
			          				    }
		                			   // After the target line, writes "/" to end it, then the
		                			   // moved ALTER ... CASCADE statement, then another "/".
		                			   if (needToAdd || needToAdd2){
		          				    		 bw.write("/");
		          				    	 	 bw.newLine();
		          				    	 	 
		          				    	 	 if (needToAdd) {
														bw.write(textToAdd);
														needToAdd=false;
														replFound=false;
									    				}
					          				 if(needToAdd2){
					    			    		bw.write(textToAdd2);
					    				    	needToAdd2=false;
					    				    	replFound2=false;
					    				    }
		          				    	 	 
		          				    	 	bw.newLine();
		          				    	 	bw.write("/");
		          				    	 	bw.newLine();
		          				    	 	// Drops the script's own "/" after the target
		          				    	 	// statement if it comes next, since one has just been
		          				    	 	// written.
		          				    	 	skipNextLine=true;
		          				    } 
                               	
                               		continue;
                               	}//not skip next line ends
                	        	}//type alter part handling ends
                	        	//****************************************************************
                	        	//Type DDL Element Specific Cleanup Logic ends
                	        	//****************************************************************
		                    	
                	          // Lines outside the evolved type section are copied unchanged
    	                        bw.write(ln);
	                            bw.newLine();
                        	       
                        	}
                	  	} //end of while loop

                	    // Write Final EBR Authentication block to the Cleansed File.
           			   bw.newLine();
           			   // Appended even when the source has no evolved section or is empty: a
           			   // PL/SQL block that calls
           			   // SYSMAN.EBR_TYPES_AUTHENTICATION.TYPE_VERSIONS_MATCH for SYSMAN and
           			   // SYSMAN_TYPES, ended by "/".
           			   bw.write("---- Types MaxVersion Schema Comparison ----");
           			   bw.newLine();
                       bw.write("BEGIN");
                       bw.newLine();
                       bw.write("  SYSMAN.EBR_TYPES_AUTHENTICATION.TYPE_VERSIONS_MATCH('SYSMAN', 'SYSMAN_TYPES');");
                       bw.newLine();
                       bw.write("END;");
                       bw.newLine();
                       bw.write("/");
                       bw.newLine();
                   bw.flush();
                } //end of output try 

	        } //end of input try 
	        catch (IOException ex) {
				logger.error(ex.getMessage());
				throw new ActionException(ActionException.Code.IO_EXCEPTION,
						  ex);
			}catch (Exception ex)
			    {
			       ActionException ae = new ActionException(ActionException.Code.UNKNOWN_EXCEPTION,
						                                     ex);
			       logger.error(ae.getMessage());
			       throw ae;
			    }
	        finally
	           {
		         // Closes the last fetch statement whether the copy finished or failed; the reader
		         // and writer are closed by their try-with-resources blocks.
		         closeStatement(cstmt);
	           }
}

/**
 * Empty entry point; running the class does nothing.
 */
public static void main(String args[]) 
{
}

/**
 * 
 * @param connection
 * @param destinationLoc
 * @throws IOException
 * @throws SQLException
 */
private void writeNestedTableFromDB(Connection connection, 
                                    String destinationLoc) throws IOException,
                                                                  SQLException 
 {
		
		// Uses the connection passed in and the logger already set by the public caller.
		PreparedStatement  statement = null;
		ResultSet resultSet = null;
    	// EBR storage objects
    	String selectFileSQL = "SELECT OBJECT_FILE_NAME, OBJECT_COLLECTION"+
	 				 " FROM SYSMAN.EBR_OBJECT_COLLECTIONS"+
	 				 " WHERE DOWNLOAD_STATUS = ?";
    	
    	// Marks one file name as downloaded; every row sharing that OBJECT_FILE_NAME is updated
    	// together.
    	String updateFilesSQL = "UPDATE SYSMAN.EBR_OBJECT_COLLECTIONS set DOWNLOAD_STATUS = 'Y' WHERE OBJECT_FILE_NAME = ?";
    	
    	Array ebrObjectCollection = null;
    	String generatedEBRFileName = "";
    	// EBR file read/write related objects
    	String[] offendingObjectCollection = null;
    	BufferedWriter bufferedWriter = null;
    	
    	try 
		{
   		 // Create the target location, if not exist
   		    File directory = new File(destinationLoc);
   		    // The directory is created once, before any rows are read; if mkdirs fails, the
   		    // download stops before any file is written.
   		    if (!directory.exists())
   		    {
   		    	if(!directory.mkdirs())
   		    	{
   		    		logger.error("Failed creating directory !! " + destinationLoc);
   		    		throw new IOException("Failed creating directory: '" + destinationLoc +"'");
   		    	}
   		    	
   		    	logger.debug(destinationLoc+" directory is created!");
   	    	}
			// Only rows still at 'N' are fetched, so a rerun after a partial failure resumes with
			// the rows not yet marked.
			statement = connection.prepareStatement(selectFileSQL);
			statement.setString(1, "N");
			resultSet = statement.executeQuery();
			
			while (resultSet.next())
			{
				generatedEBRFileName = resultSet.getString("OBJECT_FILE_NAME");
				String filePath = destinationLoc + File.separator + generatedEBRFileName;
				bufferedWriter = new BufferedWriter(new OutputStreamWriter(
	                      new FileOutputStream(new File(filePath))));
				// OBJECT_COLLECTION is read as a SQL array whose contents are cast to String[];
				// each element becomes one line of the file.
				ebrObjectCollection = ((OracleResultSet) resultSet).getArray("OBJECT_COLLECTION");
				offendingObjectCollection = ((String[]) ebrObjectCollection.getArray());
				for(String s : offendingObjectCollection) 
				{
					// Lines end with the platform line separator, and the writer uses the platform
					// default charset, because neither is set explicitly. For ["a","b"] on Unix
					// the file holds "a\nb\n".
					bufferedWriter.write(s+System.getProperty("line.separator"), 0, (s+System.getProperty("line.separator")).length());
				}
				bufferedWriter.close();
				logger.debug("Written Nested Table data to " + generatedEBRFileName + " file.\n");
				// Each row is marked 'Y' only after its file has been written and closed, so a
				// failure leaves that row and later ones at 'N' for the next run. Each update
				// statement is closed right after use; the select statement is closed in finally.
				try (PreparedStatement updateStatement = connection.prepareStatement(updateFilesSQL))
				{
					updateStatement.setString(1, generatedEBRFileName);
					updateStatement.executeUpdate();
				}
							
			}
			
		}
		catch (IOException e)
		{
		   // Logged, its stack trace printed, then rethrown unchanged to retriveFilesFromDB, which
		   // wraps it.
		   logger.error("I/O Exception caught at writeNestedTableFromDB() method."+e.getMessage()); 
		   e.printStackTrace();
		   throw e;
	    }
 		catch(SQLException e)
		{
			// Logs the vendor error code before rethrowing.
			int ret_code = e.getErrorCode();
			logger.error("SQLException caught at writeNestedTableFromDB() method : " + ret_code + " - " + e.getMessage());
			throw e;
		}
		finally 
		{
			closeResultSet(resultSet);
			closeStatement(statement);
	        
		}
   }

public void clobFromDB(	Connection connection, 
						 String destinationLoc,
						 String oracleHome) throws IOException,
       SQLException
{	
	// Public entry for the CLOB download that sets up the logger; unlike retriveFilesFromDB, it
	// passes raw IOException and SQLException to its caller.
	if (logger == null)
	{
		logger = EMLoggingManager.getLogger(PreprocessAction.class.getName(), oracleHome);
	}
	clobFromDB(connection,
			   destinationLoc);
	
}
    private void clobFromDB( Connection connection, 
    		                 String destinationLoc) throws IOException,
                                               SQLException
    {
    	
    	PreparedStatement  statement = null;
    	ResultSet resultSet = null;
    	
    	// EBR storage objects
    	String selectFileSQL = "SELECT OBJECT_FILE_NAME, OBJECT_DATA"+
	 				 " FROM SYSMAN.EBR_OBJECT_COLLECTIONS"+
	 				 " WHERE DOWNLOAD_STATUS = ?";
    	
    	String updateFilesSQL = "UPDATE SYSMAN.EBR_OBJECT_COLLECTIONS set DOWNLOAD_STATUS = 'Y' WHERE OBJECT_FILE_NAME = ?";
    	
    	CLOB ebrFileContent = null;
    	String generatedEBRFileName = "";
    	
    	try 
		{
			// Same selection as writeNestedTableFromDB, but reads OBJECT_DATA and leaves directory
			// creation to writeCLOBToFile for each row. IOExceptions pass through here without a
			// catch, since writeCLOBToFile already logs them.
			statement = connection.prepareStatement(selectFileSQL);
			statement.setString(1, "N");
			resultSet = statement.executeQuery();
			
			while (resultSet.next())
			{
				generatedEBRFileName = resultSet.getString("OBJECT_FILE_NAME");
				ebrFileContent = ((OracleResultSet)resultSet).getCLOB("OBJECT_DATA");
				
				writeCLOBToFile(destinationLoc, 
								generatedEBRFileName, 
								ebrFileContent);
				
				// A row is marked 'Y' only after writeCLOBToFile returns, so a failed write leaves
				// it at 'N' for the next run.
				try (PreparedStatement updateStatement = connection.prepareStatement(updateFilesSQL))
				{
					updateStatement.setString(1, generatedEBRFileName);
					updateStatement.executeUpdate();
				}
			}
			
		}
		catch(SQLException e)
		{
			int ret_code = e.getErrorCode();
			logger.error("SQLException caught at clobFromDB() method : " + ret_code + " - " + e.getMessage());
			throw e;
		}
		finally 
		{
			closeResultSet(resultSet);
			closeStatement(statement);
		}
    	

    }
    /**
     * A null statement is ignored, and a close failure is only logged as a warning, so cleanup
     * never replaces an exception that is already propagating.
     */
    private void closeStatement(Statement statement)
    {
	    try
	    {
	        if (statement != null)
	        {
		    	statement.close();
	        }
	    }
	    catch (Exception ex)
	    {
		    logger.warning("Unable to close the statement");		
	    }
    }

/**
 * Same close-and-warn handling for result sets.
 */
private void closeResultSet(ResultSet resultSet)
{
    try
    {
        if (resultSet != null)
        {
        	resultSet.close();
        }
    }
    catch (Exception ex)
    {
	    logger.warning("Unable to close the result set");		
    }
}

/**
 * Streams a CLOB into destinationLoc/fileName one chunk at a time, creating the directory when it
 * is absent; SQLExceptions reach the caller without being logged here.
 */
private void writeCLOBToFile(String destinationLoc, 
		                     String fileName, 
		                     CLOB ebrDataContent) throws IOException,
                                                         SQLException
  {
		BufferedWriter bufferedWriter = null;
		int charactersRead = 0;
		char[] bufferedData = null;
  		
		try
		  {
   		 // Create the target location, if not exist
   		    File directory = new File(destinationLoc);
   		    if (!directory.exists())
   		    {
   		    	if(!directory.mkdirs())
   		    	{
   		    		logger.error("Failed creating directory !! " + destinationLoc);
   		    		throw new IOException("Failed creating directory: '" + destinationLoc +"'");
   		    	}
   		    	
   		    	logger.debug(destinationLoc+" directory is created!");
   	    	}
   		    String filePath = destinationLoc + File.separator + fileName;
   		    bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                                                new FileOutputStream(new File(filePath))));

   		    // length counts characters; the chunk size reported for this CLOB also serves as the
   		    // read size.
   		    long clobDataLength = ebrDataContent.length();
   		    
   		    int clobDBStorageChunkSize = ebrDataContent.getChunkSize();
   		    
   		    // The buffer is allocated only for non-empty content; an empty CLOB skips the loop and
   		    // leaves an empty file.
   		    if (clobDataLength > 0)
   		    {
   		      bufferedData = new char[clobDBStorageChunkSize];	
   		    }
   		   
   		    // CLOB positions start at 1. With length 10 and chunk size 4, reads start at 1, 5 and
   		    // 9 and return 4, 4 and 2 characters.
   		    for (long startIndex=1; startIndex <=clobDataLength; startIndex+=clobDBStorageChunkSize)
   		    {
   		    	// Only the characters actually read are written, so a short final chunk never
   		    	// writes leftover buffer contents.
   		    	charactersRead = ebrDataContent.getChars(startIndex, clobDBStorageChunkSize, bufferedData);
   		    	bufferedWriter.write(bufferedData, 0, charactersRead);
   		    }

   		    bufferedWriter.close();
   		   
   		    logger.debug("Written CLOB data to " + fileName + " file.\n");
		  }
		catch (IOException e)
		  {
		   logger.error("I/O Exception caught at writeCLOBToFile() method."+e.getMessage()); 
		   e.printStackTrace();
		   throw e;
		  }
   }

/**
 * Reads a whole mapping file into memory and inserts it as one row of SYSMAN.EBR_FILE_COLLECTIONS
 * with DOWNLOAD_STATUS 'N'.
 */
public void tableMappingUpload(Connection connection, 
		                      String mappingFilePath, 
		                      String oracleHome) throws ActionException
{	
	if (logger == null)
	{
		logger = EMLoggingManager.getLogger(PreprocessAction.class.getName(), oracleHome);
	}
	String line = null;
	logger.debug("Starting file upload:" +mappingFilePath);
	// Every line is re-terminated with "\n", so CRLF endings become LF and a last line without a
	// terminator gains one: "a\r\nb" is stored as "a\nb\n".
	StringBuffer stringBuffer = new StringBuffer();
	
	String insertFileSQL = "INSERT INTO SYSMAN.EBR_FILE_COLLECTIONS"+" (SQLFILE_NAME, SQLFILE_DATA, DOWNLOAD_STATUS)"+" VALUES (?, ?, ?)";
	OraclePreparedStatement oracleStatement = null;
	try
	{
	BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(mappingFilePath))));
	while ((line = reader.readLine()) != null) {
	    stringBuffer.append(line);
	    stringBuffer.append("\n");
	}
	reader.close();
	logger.debug("File read completed...");
	oracleStatement = (OraclePreparedStatement) connection.prepareStatement(insertFileSQL);
	// The row is always named table_mapping.txt, whatever the file at mappingFilePath is called.
	oracleStatement.setString(1, "table_mapping.txt");
	// The text is bound to the CLOB column SQLFILE_DATA through the Oracle-specific
	// setStringForClob, which is why the statement is cast to OraclePreparedStatement.
	oracleStatement.setStringForClob(2, new String(stringBuffer));
	// Logs the character count, not the size in bytes.
	logger.debug("Mapping FIle size:"+stringBuffer.toString().length());
	oracleStatement.setString(3, "N");
	oracleStatement.executeUpdate();
	logger.debug("Mapping file stored in DB:" + mappingFilePath);
	}
	catch (IOException exception)
   	{
	    	logger.error("IOError while uploading mapping file:"+exception.getMessage());
	    	throw new ActionException(ActionException.Code.IO_EXCEPTION,
	    							   exception);
   	}
   	catch (SQLException exception)
   	{
		// Convert the data base exception and throw to caller layer
		ActionException ae = new ActionException(ActionException.Code.SQL_EXCEPTION,
												 exception);
		ae.addExceptionProperties(EMSchemaConstants.Property.SQL_STATEMENT,
		"Uploading mapping file into DB");
		logger.error("SQL Error while uploading mapping file into DB"+ae.getMessage());
		throw ae;
   	}
	catch (Exception exception)
	{
		logger.error("Error while uploading mapping file:"+exception.getMessage());
		throw new ActionException(ActionException.Code.UNKNOWN_EXCEPTION, exception);
	}
	finally
	{
		closeStatement(oracleStatement);
	}
}


	/**
	 * 
	 * @param connection
	 * @param pluginDepList
	 * @param oracleHome
	 * @throws ActionException
	 * 
	 * This method is used for uploading plugin mapping files into mapping table
	 */
	public void loadPluginTableMappingToRepo(Connection connection,
											String pluginDepList,  
			                      			String oracleHome) throws ActionException
	{
		if (logger == null)
		{
			logger = EMLoggingManager.getLogger(PreprocessAction.class.getName(), oracleHome);
	    }
		String line = null;
		String[] pluginDepListArray = new String[0];
		File pluginMappingFile = null;
	
		logger.debug("Starting mapping file upload for Plugin :" +pluginDepList);
		Statement  statement = null;
		ResultSet resultSet = null;
		// Existing OLD_TABLE_NAME values are loaded first so that loadTableMappingToRepo can skip
		// rows for tables that are already mapped.
		String selectMappingTablesSQL = "SELECT OLD_TABLE_NAME FROM SYSMAN.EM_EBR_EV_TABLE_MAPPING";
		String[] mappingTablesEntryArray = null;
		String[] IndpluginDetails = null;
		Set<String> mappingEntrySet = new TreeSet<String>();
		BufferedReader reader = null;
		boolean isPluginFile =false;
		boolean emptyPluginList = false;
		try
		{
			
			//fetch data in chunks of 200
			connection.setAutoCommit(false);
			statement = connection.createStatement();
			// Rows come from the server 200 at a time, but the whole result still ends up in
			// memory.
			statement.setFetchSize(200);
			resultSet = statement.executeQuery(selectMappingTablesSQL);

			 while (resultSet.next()) 
			 {
				 // TreeSet removes duplicates and sorts the names; later lookups are exact and
				 // case-sensitive.
				 mappingEntrySet.add(resultSet.getString("OLD_TABLE_NAME"));
			 }
			 // Under JDBC rules, turning autocommit back on commits any open transaction; the
			 // connection is then in autocommit mode for the inserts below, whatever its mode was
			 // on entry.
			 connection.setAutoCommit(true);
			 
			 // Snapshot taken once: rows inserted for an earlier plugin in this call are not in
			 // it, so a table name repeated across plugins is inserted again.
			 mappingTablesEntryArray = mappingEntrySet.toArray(new String[mappingEntrySet.size()]);
			 logger.debug("Populating OLD_TABLE_NAME ARRAY Count:"+mappingTablesEntryArray.length);
			
			// pluginDepList is either the path of an existing file or the plugin list itself.
			File pluginDepListFileInfo=new File(pluginDepList);
			//In case of large file or large plugin list, a file will be passed as an argument 
			if(pluginDepList!=null && pluginDepListFileInfo.isFile())
			{
				isPluginFile=true;
				logger.debug("pluginDepList argument contains abstract file path");
			}
			
			// "{}" means no plugins, but a file path still takes precedence over it.
			if(pluginDepList!=null && pluginDepList.trim().equalsIgnoreCase("{}"))
			{
				logger.debug("pluginlist is empty");
				emptyPluginList =true;
			}
			
			if (!emptyPluginList || isPluginFile )
			{
				if(isPluginFile)
				{	
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(pluginDepList))));
					
					while ((line = reader.readLine()) != null) 
					{
						if(line.trim().length() > 0)
				    	{	
				        	// Each non-blank line replaces the array, so only the last non-blank
				        	// line of the file is used.
				        	pluginDepListArray = line.split("\\s*,\\s*");
						}
				    }
				 }
				else if(pluginDepList.trim().length() > 0)  
				 {
					 // Entries are split at commas, with surrounding spaces trimmed: "a=/h/a ,
					 // b=/h/b" gives "a=/h/a" and "b=/h/b".
					 pluginDepListArray = pluginDepList.split("\\s*,\\s*");
				 }	
			}
			
			if(pluginDepListArray.length > 0)
			{
				for(int i= 0; i < pluginDepListArray.length; i++)
				{ 
					// Each entry must have the form name=home. An entry without '=' gives a single
					// element, so reading index 1 below throws, and the whole load fails with
					// UNKNOWN_EXCEPTION after any earlier plugins were already loaded.
					IndpluginDetails = pluginDepListArray[i].split("\\s*=\\s*");
					
					if (IndpluginDetails.length > 0 )
					{
						//Fetch mapping files from Oracle directory and upload into DB table SYSMAN.EM_EBR_EV_TABLE_MAPPING
						pluginMappingFile = new File(IndpluginDetails[1]+File.separator+"sql"+File.separator+"mapping.txt");
						// Tries home/sql/mapping.txt, then table_mapping.txt, then
						// mapping_table.txt, and loads only the first that exists; a plugin with
						// none of them is logged and skipped.
						if(!pluginMappingFile.exists())
						{
							pluginMappingFile = new File(IndpluginDetails[1]+File.separator+"sql"+File.separator+"table_mapping.txt");
							if(!pluginMappingFile.exists())
							{
								pluginMappingFile = new File(IndpluginDetails[1]+File.separator+"sql"+File.separator+"mapping_table.txt");
								if(!pluginMappingFile.exists())
								{
									logger.debug("Could not find mapping file for plugin - "+IndpluginDetails[0]);
								}	
								else
								{
									loadTableMappingToRepo(connection, pluginMappingFile.toString(), mappingTablesEntryArray, IndpluginDetails[0], oracleHome);
									logger.debug("Loaded mapping file for plugin - "+IndpluginDetails[0]);
								}
							}	
							else
							{
								
								loadTableMappingToRepo(connection, pluginMappingFile.toString(), mappingTablesEntryArray, IndpluginDetails[0], oracleHome);
								logger.debug("Loaded mapping file for plugin - "+IndpluginDetails[0]);
							}
					    }
					    else
					    {
					    	loadTableMappingToRepo(connection, pluginMappingFile.toString(), mappingTablesEntryArray, IndpluginDetails[0], oracleHome);
							logger.debug("Loaded mapping file for plugin - "+IndpluginDetails[0]);
					    }
					}
				}
			}
			if(reader!=null)
			 {
				reader.close();
			 }
			logger.debug("Loaded plugininfo pluginDepList mapping files into mapping table...");
		}
		catch (Exception ex)
		{
			logger.error("Error while loading plugininfo pluginDepList mapping file:"+ex.getMessage());
			throw new ActionException(ActionException.Code.UNKNOWN_EXCEPTION, ex);
		}	
		finally
		{ 
			closeResultSet(resultSet);
			closeStatement(statement);
		}
		
	}
	
	
	/**
	 * 
	 * @param connection
	 * @param mappingFilePath
	 * @param mappingTablesEntry
	 * @param pluginName
	 * @param oracleHome
	 * @throws ActionException
	 * 
	 * This method is used for loading mapping file into SYSMAN.EM_EBR_EV_TABLE_MAPPING table.
	 */
	public void loadTableMappingToRepo(Connection connection, 
			                            String mappingFilePath,
			                            String[] mappingTablesEntry, 
			                            String pluginName,
                                        String oracleHome) 
	                                        throws ActionException
	{	
		if (logger == null)
		{
			logger = EMLoggingManager.getLogger(PreprocessAction.class.getName(), oracleHome);
		}
		// Each line "OLD:NEW:OWNER" becomes one row (OLD_TABLE_NAME, NEW_TABLE_NAME, TABLE_OWNER),
		// with each value trimmed.
		final String TABLE_MAPPING_INSERT = "INSERT INTO SYSMAN.EM_EBR_EV_TABLE_MAPPING (OLD_TABLE_NAME,NEW_TABLE_NAME,TABLE_OWNER)  VALUES (?,?,?)"; 
		final String COL_DELIMITER = ":";
		// Rows are sent every 500 additions, and any remainder at the end: 1203 rows go out as
		// 500, 500 and 203; exactly 1000 leaves nothing pending, so no final batch runs.
		final int BATCH_SIZE = 500;
	
		     //Open Input Stream for Reading the File
		try (FileReader fr = new FileReader(new File(mappingFilePath)))
		     {
		        //Tokenize the file
			    try (Scanner cnr = new Scanner(fr))
			     {
			      // Batch statement for faster inserts
				  try (PreparedStatement ps = connection.prepareStatement(TABLE_MAPPING_INSERT))
				   {
				     int recCount = 0;
				     // True while rows are queued but not yet executed.
				     boolean processFlag = false;
				     
				     while(cnr.hasNextLine())
				        {
				          String ln = cnr.nextLine();
				          // split drops trailing empty fields, so "A:B:" has two columns and is
				          // skipped. Lines with fewer than three fields are silently ignored, and
				          // so are fields after the third.
				          String[] cols = ln.split(COL_DELIMITER);
				          
				         if (cols.length > 2) 
				           {   //add the statement into the batch
				        	   // A table already mapped in the repository is skipped with a debug
				        	   // log; duplicates within the file itself are not checked.
				        	   if(mappingTablesEntry != null && mappingTablesEntry.length > 0 && Arrays.asList(mappingTablesEntry).contains(cols[0].trim()))
				        	   {
				        		   logger.debug("Duplicate Table '"+ cols[0].trim() +"'Entry Found for  :"+  pluginName +"plugin");
				        		   continue;
				        	   }
				        			  				        	   
				        	   ps.setString(1, cols[0].trim());
					           ps.setString(2, cols[1].trim());
					           ps.setString(3, cols[2].trim());
					           ps.addBatch();
					           recCount++;
					           processFlag=true;
					           
					           if(recCount % BATCH_SIZE == 0)
				               {
					             //batch exection
				             	 ps.executeBatch();
				             	 ps.clearBatch();
				             	 processFlag=false;
				               }
					       }
				    }
				    if(processFlag)
				     {
				        //batch exection
		             	ps.executeBatch();
		             	ps.clearBatch();
				        
				     }
				    // recCount counts queued rows and excludes skipped lines. No commit is issued
				    // here, so whether the rows persist depends on the connection's autocommit
				    // mode.
				    logger.debug("Loaded :"+ recCount +" records into mapping table...");
				   }
			      }
		          }


       catch (Exception ex)
        {
	        // Every failure, SQL and I/O included, becomes UNKNOWN_EXCEPTION; batches already
	        // executed are not undone here.
	        logger.error("Error while loading mapping file:"+ex.getMessage());
		    throw new ActionException(ActionException.Code.UNKNOWN_EXCEPTION, ex);
        }
	}
}
