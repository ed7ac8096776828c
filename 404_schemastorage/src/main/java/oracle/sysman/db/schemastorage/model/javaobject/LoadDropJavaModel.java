/*
 * Wraps a JavaSource object so a page can load Java files into a target schema or drop them, with
 * the object's options exposed as bean properties. The caller must set the mode before calling
 * initializeData. initializeData then creates the object, sets its load or drop flag, attaches the
 * target connection and copies the load file rows. Almost every accessor reads or writes the
 * object, so none of them works before initializeData. generateSQL collects the statements to run,
 * getHtmlFormattedSqlList renders that collected list, and executeSQL commits through the object.
 */
package oracle.sysman.db.schemastorage.model.javaobject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.schemastorage.model.SchemaSqlDisplayBean;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emo.adm.schema.java.JavaObject;
import oracle.sysman.emo.adm.schema.java.JavaResolver;
import oracle.sysman.emo.adm.schema.java.LoadFile;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;

public class LoadDropJavaModel extends EMObject 
{
	/**
	 * Compared with getMode() in initializeData: "6" sets only the load flag, "7" sets only the
	 * drop flag, and any other value leaves both flags false.
	 */
	public static final String LOAD_JAVA_MODE = "6";
	public static final String DROP_JAVA_MODE = "7";
	
	/**
	 * Stored as the object's resolve choice option by setResolveAfter and setResolveWhen, and
	 * compared by isResolveAfter and isResolveWhen.
	 */
	private static final String RESOLVE_AFTER = "resolveAfter";
	private static final String RESOLVE_WHEN = "resolveWhen";

    /**
     * Replaced with an empty list on each initializeData call; only setResolvers fills it.
     */
    private List<JavaResolver> m_resolvers;
    private List<LoadFile> m_loadFiles;
    /**
     * Null until initializeData runs, so the delegating accessors throw NullPointerException if
     * called earlier.
     */
    private JavaObject object;
    private String mode;
    private String loadDropObjectType;
    private List<String> generatedSQLList;

    
	@Override
	public void initializeData()
	{
		super.initializeData();
		object = new JavaSource();
		// Needs a non-null mode; with no mode set, equals is called on null and throws
		// NullPointerException here.
		object.setDropMode(this.getMode().equals(DROP_JAVA_MODE));
		object.setLoadMode(this.getMode().equals(LOAD_JAVA_MODE));
		
		// Set the EMConnection for the target being operated on
	    EMConnection targetConn = SchemaStorageUtil.getTargetConnection(this.getTargetName(), this.getTargetType());
	    // When the lookup returns null, no connection is assigned here.
	    if (targetConn != null)
	    {
	    	this.getObject().setEMConnection(targetConn);
	    }
			
		// Must come after the object is created, because it reads the object's load file data
		// source.
		populateLoadFiles();			
		m_resolvers = new ArrayList<JavaResolver>();
	}

    /**
     * Builds a new list on every call, so a list returned earlier is not updated. Null and empty
     * entries are skipped, so ["A", "", null, "B"] yields ["A", "B"]. A non-String entry throws
     * ClassCastException at the cast.
     */
    public final List<String> generateSQL()
    {
    	/*
    	 * Populate generatedSQLList with all non-empty statements gathered from the Java object
    	 */
    	this.setGeneratedSQLList(new ArrayList<String>());
    	
    	for(Object sql : getObject().getSqlList())			 		
	 	{
    		if(sql != null && !((String)sql).isEmpty() )
		 	{
    			getGeneratedSQLList().add((String)sql);
		 	}
	 	}

    	return getGeneratedSQLList();
    }
        
    /**
     * Commits through the object directly and does not read generatedSQLList.
     */
    public void executeSQL() throws Exception		 
	{
    	getObject().commit();
 	}    
    
    public String getSchemaName()
    {
        return getObject().getSchemaName();
    }

    public void setSchemaName(String schemaName)
    {
    	getObject().setSchemaName(schemaName);
    }
    
    public boolean isResolveOptions()
    {
        return getObject().isResolveOptions();
    }

    public void setResolveOptions(boolean value)
    {
        getObject().setResolveOptions(value);
    }
    
    public void setResolveChoiceOption(String choiceOptionString)
    {
    	getObject().setResolveChoiceOption(choiceOptionString);
    }

    public String getResolveChoiceOption()
    {
    	return getObject().getResolveChoiceOption();
    }
    
	/**
	 * Passing false leaves the choice unchanged and does not clear it. If both setters receive
	 * true, the last call decides the stored value.
	 */
	public void setResolveAfter(boolean resolveAfter)
	{
		if(resolveAfter) getObject().setResolveChoiceOption(RESOLVE_AFTER);
		
	}

	public boolean isResolveAfter() 
	{
		return RESOLVE_AFTER.equals(getObject().getResolveChoiceOption());
	}
	
	public void setResolveWhen(boolean resolveWhen) 
	{
		if(resolveWhen) getObject().setResolveChoiceOption(RESOLVE_WHEN);
	}

	public boolean isResolveWhen() 
	{
		return RESOLVE_WHEN.equals(getObject().getResolveChoiceOption());
	}
	
    public boolean isForceLoadOption()
    {
    	return getObject().isForceLoadOption();
    }

    public void setForceLoadOption(boolean value)
    {
    	getObject().setForceLoadOption(value);
    }
    
    public boolean isGrantExecuteLoadOption()
    {
    	return getObject().isGrantExecuteLoadOption();
    }

    public void setGrantExecuteLoadOption(boolean value)
    {
    	getObject().setGrantExecuteLoadOption(value);
    }
    
    /**
     * Copies the names into a Vector and passes them to the object's selected-schema setter,
     * exactly as setSelectSchemasList does. It leaves m_availableSchemasList untouched. A null
     * list throws NullPointerException in the loop.
     */
    public void setAvailableSchemasList(List<String> selectSchemasList)
    {
    	Vector <String> schemas = new Vector <String> ();
        for(String schema :selectSchemasList)
        {
        	schemas.addElement(schema);
        }

        getObject().setSelectSchemasList(schemas);
    }

    /**
     * Filled from the object on the first getter call; later changes in the object are not seen.
     */
    private List m_availableSchemasList;
    
    public List getAvailableSchemasList()
    {
    	if(m_availableSchemasList == null) m_availableSchemasList = this.getObject().getAvailableSchemasList();
    	return m_availableSchemasList;
    }
    
    public void setSelectSchemasList(List<String> selectSchemasList)
    {
    	Vector <String> schemas = new Vector <String> ();
        for(String schema :selectSchemasList)
        {
        	schemas.addElement(schema);
        }

        getObject().setSelectSchemasList(schemas);
    }
    
    public List getSelectSchemasList()
    {
    	return this.getObject().getSelectSchemasList();
    }
    
    public boolean isCreateSynonymLoadOption()
    {
    	return getObject().isCreateSynonymLoadOption();
    }

    public void setCreateSynonymLoadOption(boolean value)
    {
    	getObject().setCreateSynonymLoadOption(value);
    }
    
    public boolean isDropCreatedSynonymOption()
    {
    	return getObject().isDropCreatedSynonymOption();
    }

    public void setDropCreatedSynonymOption(boolean value)
    {
    	getObject().setDropCreatedSynonymOption(value);
    }
    
    public boolean isOtherOptionsLoadOption()
    {
    	return getObject().isOtherOptionsLoadOption();
    }

    /**
     * Turning the option off first blanks the free-text input, so no stale text stays behind a
     * disabled option.
     */
    public void setOtherOptionsLoadOption(boolean value)
    {
    	if(!value) setOtherOptionsLoadOptionInput("");
    	
    	getObject().setOtherOptionsLoadOption(value);
    }
    
    public String getOtherOptionsLoadOptionInput()
    {
    	return getObject().getOtherOptionsLoadOptionInput();
    }

    public void setOtherOptionsLoadOptionInput(String value)
    {
    	getObject().setOtherOptionsLoadOptionInput(value);
    }
    
    /**
     * @param m_resolvers the m_resolvers to set
     */
    public void setResolvers(List<JavaResolver> m_resolvers) {
        this.m_resolvers = m_resolvers;
    }

    /**
     * @return the m_resolvers
     */
    public List<JavaResolver> getResolvers() {
        return m_resolvers;
    }

    /**
     * @param m_loadFiles the m_loadFiles to set
     */
    public void setLoadFiles(List<LoadFile> m_loadFiles) {
        this.m_loadFiles = m_loadFiles;
    }

    /**
     * @return the m_loadFiles
     */
    public List<LoadFile> getLoadFiles() {
        return m_loadFiles;
    }
    
    /**
     * Rebuilds m_loadFiles with one entry per data source row, in row order, using the LoadFile
     * that getParamAt returns for each index.
     */
    private void populateLoadFiles()
    {
        m_loadFiles = new ArrayList<LoadFile>();
        for (short i = 0;i < this.getObject().getLoadFileDataSource().getRowCount();i++)
        {
        	LoadFile newloadfile = new LoadFile();
        	newloadfile = this.getObject().getLoadFileDataSource().getParamAt(i);
            m_loadFiles.add(newloadfile);
        }
    }

    public void setLoadDropObjectType(String loadDropObjectType) {
        this.loadDropObjectType = loadDropObjectType;
    }

    public String getLoadDropObjectType() {
        return loadDropObjectType;
    }
    
    public JavaObject getObject() {
        return object;
    }
    
    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
    
    public void setGeneratedSQLList(List<String> generatedSQLList) {
		this.generatedSQLList = generatedSQLList;
	}

	public List<String> getGeneratedSQLList() {
		return generatedSQLList;
	}
	
    /**
     * Needs generateSQL to have run first; otherwise generatedSQLList is null and addAll throws
     * NullPointerException.
     */
    public String getHtmlFormattedSqlList()
    {
    	Vector<String> sqls = new Vector<String>();
    	sqls.addAll(getGeneratedSQLList());

    	SchemaSqlDisplayBean sqlbean = new SchemaSqlDisplayBean ();
    	sqlbean.setSqlStatements(sqls);

    	 return sqlbean.getHtml();
    }
}
