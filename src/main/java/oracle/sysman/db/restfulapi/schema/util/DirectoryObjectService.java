package oracle.sysman.db.restfulapi.schema.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.dbobjects.DirectoryObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Service for directory objects listed in dba_directories; each instance carries the target, the
 * schema and paging state set through its Builder.
 */
public class DirectoryObjectService extends DatabaseObjectsService
{
	/**
	 * Logger
	 */
	private static final Category m_log = Category.getInstance(DatabaseObjectsService.class);
	
	// constructor
	private DirectoryObjectService( Builder builder)
	{
		super(builder);

		// Both queries below filter on owner and then on directory_name, so the schema is part of
		// the query and no parent object is.
		columns = DirectoryObject.COLUMNS;
		isSchemaInQuery = true;
		isParentObjectInQuery = false;
	}

	/**
	 * Every setter calls the parent setter and then returns this subtype, so a chain ends at
	 * build() of this class.
	 */
	@SuppressWarnings("hiding")
	public static class Builder extends DatabaseObjectsService.Builder
	{
		// override the parent setters so that chained calls return this subclass builder
		public DirectoryObjectService.Builder contextRoot( String contextRoot ) { super.contextRoot(contextRoot); return this; }
		public DirectoryObjectService.Builder absolutePath( String absolutePath ) { super.absolutePath(absolutePath); return this; }
		public DirectoryObjectService.Builder targetGuid( String targetGuid ) { super.targetGuid(targetGuid); return this; }
		public DirectoryObjectService.Builder orclEmDbAuthorization (String orclEmDbAuthorization) { super.orclEmDbAuthorization (orclEmDbAuthorization); return this; }		

		public DirectoryObjectService.Builder schema(String schema) { super.schema(schema); return this; }
		public DirectoryObjectService.Builder parentObjectName(String parentObjectName) { super.parentObjectName(parentObjectName); return this; }	
		public DirectoryObjectService.Builder objectName(String objectName) { super.objectName(objectName); return this; }		

		public DirectoryObjectService.Builder search( String search ) { super.search(search); return this; }
		public DirectoryObjectService.Builder sort(String sort) { super.sort(sort); return this; }
		public DirectoryObjectService.Builder page(String page) { super.page(page); return this; }
		public DirectoryObjectService.Builder limit(int limit) { super.limit(limit); return this; }

		public DirectoryObjectService.Builder preview(boolean preview) { super.preview(preview); return this; }
		
		public DirectoryObjectService build() { return new DirectoryObjectService(this);   }
		
	}

	/***
	 * Public method to check if a directory object with the given name already exists or not
	 * @param directoryObject
	 * @return true if already exists, false otherwise
	 * @throws Exception 
	 */	
	public boolean exists(DirectoryObject directoryObject) throws Exception
	{
		// A name given to the builder takes precedence; the argument's name is used only when none
		// was set, and it then stays on this service for later calls.
		if (objectName == null)
		{
			objectName = directoryObject.getName();
		}
		
		// Any non-null summary counts as existing; no field of the row is checked.
		DatabaseObjectSummary databaseObject = getObject();
		return (databaseObject != null);
	}

	/*
	 * validate the input fields
	 * @param directoryObject
	 * @return true if valid.
	 */
	public boolean isValid(DirectoryObject directoryObject)
	{
		// The name and the path are both required.
		if ( directoryObject.getName() == null || directoryObject.getPath() == null ) 
		{
			return false;
		}
		
		return true;
	}
	
	public DatabaseObjectSummary getObject() throws Exception
	{
		// Placeholders are bound as owner first, then the exact directory name.
		sql = "SELECT  owner, directory_name, directory_path FROM dba_directories WHERE owner = ? AND directory_name = ?";
		return super.getObject();
	}

	public DatabaseObjectSummary getObject(Map results) 
	{
		return new DirectoryObject(results);
	}
	
	public Map<String,String> getColumnsMap()
	{
		return DirectoryObject.columnsMap;
	}

	public int getNoOfSearchableColumn()
	{
		// One searchable column, matched against the directory_name LIKE placeholder.
		return 1;
	}


	public DatabaseObjectCollection getObjects() throws Exception
	{
		// The two %s slots take the sort column and direction, which cannot be bind variables; the
		// ? slots stay as bind values.
		sql = "SELECT  owner, directory_name, directory_path FROM dba_directories WHERE owner = ? AND directory_name LIKE ? ORDER BY %s %s"; //this is hardcoded, used in preparedsql 
		return super.getObjects();      
	}
	
	/**
	 * Create directory object, or only build its SQLCommand in preview mode
	 * @param directoryObject
	 * @throws Exception
	 */
	public void create(DirectoryObject directoryObject) throws Exception
	{
		// DDL takes no bind variables, so the name and path are written into the text itself.
		String sql = "CREATE DIRECTORY %s AS %s";
		// The name goes inside double quotes and the path inside single quotes with its quotes
		// doubled, e.g. path O'Hara becomes 'O''Hara'.
		String sqlStr = String.format(sql, 
				SQLCommand.addDoubleQuotes(SQLCommand.prepForSQL(directoryObject.getName())),
				SQLCommand.addSingleQuotes(escapeLiteral(directoryObject.getPath())));
		
		// Preview only attaches the statement text to the object; nothing runs against the
		// database.
		if ( preview )
		{
			SQLCommand sqlCommand = new SQLCommand(); 
			sqlCommand.getSql().add(sqlStr);
			directoryObject.setSqlCommand(sqlCommand);
		}
		else
		{
			// Context root and schema are set on the returned object only when the statement is
			// executed.
			directoryObject.setContextRoot(dbContextRoot);
			directoryObject.setSchemaName(schema);
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			PreparedStatement pstmt = null;
			try
			{
				pstmt = conn.prepareStatement(sqlStr);
				pstmt.execute();
			}
			catch ( Exception e )
			{
				m_log.error("Exception during create directory object: " + e.getMessage());
				throw e;
			}
			finally
			{
				JDBCUtil.close(pstmt);
			}
		}
	}
	
	/**
	 * Double the single quotes of a value placed inside a SQL string literal
	 * @param value
	 * @return the value with each single quote doubled, or null if value is null
	 */
	private static String escapeLiteral(String value)
	{
		// For example, a'b becomes a''b; a value with no quotes is returned unchanged.
		return (value == null) ? null : value.replace("'", "''");
	}

	/**
	 * Drop directory object
	 * @param directoryObject
	 * @throws Exception
	 */
	public void delete(DirectoryObject directoryObject) throws Exception
	{
		// Quoted the same way as in create(), so a name created here is dropped by the same
		// identifier.
		String sql = "DROP DIRECTORY %s";
		String sqlStr = String.format(sql, SQLCommand.addDoubleQuotes(SQLCommand.prepForSQL(directoryObject.getName())));
		if ( preview )
		{
			SQLCommand sqlCommand = new SQLCommand(); 
			sqlCommand.getSql().add(sqlStr);
			directoryObject.setSqlCommand(sqlCommand);
		}		
		else
		{
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			PreparedStatement pstmt = null;
			try
			{
				pstmt = conn.prepareStatement(sqlStr);
				pstmt.execute();
			}
			catch ( Exception e )
			{
				m_log.error("Exception during drop directory object: " + e.getMessage());
				throw e;
			}
			finally
			{
				JDBCUtil.close(pstmt);
			}
		}
		
	}
}
