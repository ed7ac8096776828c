/*
 * Lists, looks up, copies and deletes files in a database directory through DBMS_CLOUD calls. A
 * Builder fills the inherited query state, and build() is the only way to get an instance because
 * the constructor is private. getObject and getObjects set the shared sql field, then hand off to
 * the parent's versions, while getObject(Map) turns one result map into a FileObjectShared. Each
 * write method either only attaches the generated statement to the object as an SQLCommand when
 * preview is set, or binds the values to a CallableStatement and runs it on a connection looked up
 * by target GUID and authorization.
 */
package oracle.sysman.db.restfulapi.schema.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Map;

import oracle.sysman.db.restfulapi.schema.dbobjects.CopyFileObjectDetails;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.dbobjects.FileObjectShared;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;

import org.apache.log4j.Category;

public class FileService extends DatabaseObjectsService
{
	/**
	 * Logger
	 */
	private static final Category m_log = Category.getInstance(FileService.class);
	
	// constructor
	private FileService( Builder builder)
	{
		super(builder);

		// Files sit under a directory rather than a schema owner, which matches the SQL below: it
		// passes a directory argument to LIST_FILES and has no owner filter.
		columns = FileObjectShared.COLUMNS;
		isSchemaInQuery = false;
		isParentObjectInQuery = true;
	}

	@SuppressWarnings("hiding")
	public static class Builder extends DatabaseObjectsService.Builder
	{
		// override the parent setters so that chained calls return this subclass builder
		public FileService.Builder contextRoot( String contextRoot ) { super.contextRoot(contextRoot); return this; }
		public FileService.Builder absolutePath( String absolutePath ) { super.absolutePath(absolutePath); return this; }
		public FileService.Builder targetGuid( String targetGuid ) { super.targetGuid(targetGuid); return this; }
		public FileService.Builder orclEmDbAuthorization (String orclEmDbAuthorization) { super.orclEmDbAuthorization (orclEmDbAuthorization); return this; } 	

		public FileService.Builder schema(String schema) { super.schema(schema); return this; }
		public FileService.Builder parentObjectName(String parentObjectName) { super.parentObjectName(parentObjectName); return this; }	
		public FileService.Builder objectName(String objectName) { super.objectName(objectName); return this; }		

		public FileService.Builder search( String search ) { super.search(search); return this; }
		public FileService.Builder sort(String sort) { super.sort(sort); return this; }
		public FileService.Builder page(String page) { super.page(page); return this; }
		public FileService.Builder limit(int limit) { super.limit(limit); return this; }
		
		public FileService.Builder preview(boolean preview) { super.preview(preview); return this; }
		
		public FileService build() { return new FileService(this);   }
		
	}

	/***
	 * Public method to check if a file with the given name already exists or not
	 * @param databaseLink the file object
	 * @return true if already exists, false otherwise
	 * @throws Exception 
	 */	
	public boolean exists(FileObjectShared databaseLink) throws Exception
	{
		// A name already set on the builder takes precedence over the argument's name. Filling it
		// here changes service state, so later getObject calls on this instance use this name too.
		if (objectName == null)
		{
			objectName = databaseLink.getName();
		}
		
		DatabaseObjectSummary databaseObject = getObject();
		return (databaseObject != null);
	}

	/*
	 * validate the input fields
	 * @param fileObject
	 * @throws DatabaseObjectBadRequestException if a required field is missing
	 */
	public void validateGet(CopyFileObjectDetails fileObject) throws Exception
	{
		// Only null is rejected, so an empty string passes. The file name is not among the checked
		// fields.
		if ( (fileObject.getDatabaseCredentialName() == null) ||
			 (fileObject.getObjectStorageURI() == null) ||
			 (fileObject.getDirectoryObjectName() == null))
		{
			throw new DatabaseObjectBadRequestException("Missing one or more required attributes");
		}
	}
	
	public DatabaseObjectSummary getObject() throws Exception
	{
		// The sql field must be assigned before super.getObject() runs. The first placeholder is
		// the directory given to LIST_FILES and the second is the exact file name.
		sql = "SELECT * FROM DBMS_CLOUD.LIST_FILES(?) WHERE object_name =  ?";
		return super.getObject();
	}

	public DatabaseObjectSummary getObject(Map results) 
	{
		// A LIST_FILES row carries no schema or directory, so both are stamped from the service's
		// own state.
		FileObjectShared fileObjectShared= new FileObjectShared(results);
		fileObjectShared.setSchemaName(schema);
		fileObjectShared.setDirectoryObjectName(parentObjectName);
		return fileObjectShared;
	}
	
	public Map<String,String> getColumnsMap()
	{
		return FileObjectShared.columnsMap;
	}

	public int getNoOfSearchableColumn()
	{
		// One searchable column, matching the single LIKE filter on object_name in getObjects.
		return 1;
	}


	public DatabaseObjectCollection getObjects() throws Exception
	{
		// The two %s slots hold ORDER BY text, which cannot be bound as ? parameters, so they stay
		// as format slots while the filter values use placeholders.
		sql = "SELECT * FROM DBMS_CLOUD.LIST_FILES(?) WHERE object_name like  ? ORDER BY %s %s"; //this is hardcoded, used in preparedsql 
		return super.getObjects();      
	}
	
	/**
	 * Copy a file from object store into a directory, or only build its SQLCommand in preview mode
	 * @param fileObject
	 * @throws Exception
	 */
	public void copyFromObjectStore(CopyFileObjectDetails fileObject) throws Exception
	{
		// One template serves both paths: preview fills the %s slots with quoted literals, and
		// execution fills them with ? placeholders.
		String sql = "BEGIN DBMS_CLOUD.GET_OBJECT( credential_name => %s, object_uri => %s, directory_name => %s); END;";

		if ( preview)
		{
			// Preview builds display text only and executes nothing. For example, credential CRED
			// yields credential_name => 'CRED' after addSingleQuotes.
			String sqlStr = String.format(sql, 
					SQLCommand.addSingleQuotes(fileObject.getDatabaseCredentialName()),
					SQLCommand.addSingleQuotes(fileObject.getObjectStorageURI()),
					SQLCommand.addSingleQuotes(fileObject.getDirectoryObjectName()));
			SQLCommand sqlCommand = new SQLCommand(); 
			sqlCommand.getSql().add(sqlStr);
			fileObject.setSqlCommand(sqlCommand);				
		}
		else
		{
			// The context root and schema are set on the object only when the call really runs,
			// not in preview.
			fileObject.setContextRoot(dbContextRoot);
			fileObject.setSchemaName(schema);			
			// Formatting with "?" gives three bind positions, in template order: credential, URI,
			// directory.
			String sqlStr = String.format(sql, "?", "?", "?");
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			CallableStatement cs = null;
			try
			{
				cs = conn.prepareCall(sqlStr);				
				cs.setString(1, fileObject.getDatabaseCredentialName());
				cs.setString(2, fileObject.getObjectStorageURI());
				cs.setString(3, fileObject.getDirectoryObjectName());
				
				cs.execute();
			}
			catch ( Exception e )
			{
				m_log.error("Exception during copy from object store: " + e.getMessage());
				// Rethrown after logging so the caller still sees the failure.
				throw e;
			}
			finally
			{
				// Only the statement is closed here; the connection from getConnection is left
				// open by this method.
				if (cs != null) cs.close();
			}			
		}
	}
	
	/**
	 * Copy a file from a directory to object store, or only build its SQLCommand in preview mode
	 * @param fileObject
	 * @throws Exception
	 */
	public void copyToObjectStore(CopyFileObjectDetails fileObject) throws Exception
	{
		String sql = "BEGIN DBMS_CLOUD.PUT_OBJECT( credential_name => %s, object_uri => %s, directory_name => %s, file_name => %s); END;";
		if ( preview)
		{
			String sqlStr = String.format(sql, 
					SQLCommand.addSingleQuotes(fileObject.getDatabaseCredentialName()),
					SQLCommand.addSingleQuotes(fileObject.getObjectStorageURI()),
					SQLCommand.addSingleQuotes(fileObject.getDirectoryObjectName()),
					SQLCommand.addSingleQuotes(fileObject.getName()));
			SQLCommand sqlCommand = new SQLCommand(); 
			sqlCommand.getSql().add(sqlStr);
			fileObject.setSqlCommand(sqlCommand);
		}
		else
		{
			fileObject.setContextRoot(dbContextRoot);
			fileObject.setSchemaName(schema);			
			// Four placeholders, with the file name bound last at position 4 to match file_name in
			// the template.
			String sqlStr = String.format(sql, "?", "?", "?", "?");
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			CallableStatement cs = null;
			try
			{
				cs = conn.prepareCall(sqlStr);				
				cs.setString(1, fileObject.getDatabaseCredentialName());
				cs.setString(2, fileObject.getObjectStorageURI());
				cs.setString(3, fileObject.getDirectoryObjectName());
				cs.setString(4, fileObject.getName());
				
				cs.execute();
			}
			catch ( Exception e )
			{
				m_log.error("Exception during copy to object store: " + e.getMessage());
				throw e;
			}
			finally
			{
				if (cs != null) cs.close();
			}
		}
	}	
	
	/**
	 * Delete file with the given name	
	 * @param fileObjectShared  
	 * @throws Exception
	 */
	public void delete(FileObjectShared fileObjectShared) throws Exception
	{
		// DELETE_FILE needs only the directory and the file name, with no credential or URI.
		String sql = "BEGIN DBMS_CLOUD.DELETE_FILE ( directory_name => %s, file_name => %s);END;";

		if ( preview )
		{
			String sqlStr = String.format(sql, 
					SQLCommand.addSingleQuotes(fileObjectShared.getDirectoryObjectName()), 
					SQLCommand.addSingleQuotes(fileObjectShared.getName()));
			SQLCommand sqlCommand = new SQLCommand(); 
			sqlCommand.getSql().add(sqlStr);
			fileObjectShared.setSqlCommand(sqlCommand);
		}		
		else
		{
			// Unlike the copy methods, the execute path here sets no context root or schema on the
			// object.
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			// Two bind positions, in template order: directory first, then file name.
			String sqlStr = String.format(sql, "?", "?");			
			CallableStatement cs = null;
			try
			{
				cs = conn.prepareCall(sqlStr);				
				cs.setString(1, fileObjectShared.getDirectoryObjectName());
				cs.setString(2, fileObjectShared.getName());
				
				cs.execute();
				
			}
			catch ( Exception e )
			{
				m_log.error("Exception during delete file: " + e.getMessage());
				throw e;
			}
			finally
			{
				if (cs != null) cs.close();
			}			
		}
	}
}
