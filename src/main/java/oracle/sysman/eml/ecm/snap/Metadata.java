/*
 * Holds the definition of one snapshot type of a target type: its attributes, which init reads
 * from XML, and its tree of tables, which addTable builds parent first. After loading, afterLoad
 * resolves the link table and computes ancestor key columns, and validate gathers every problem
 * into one exception. The object then writes itself out in several forms: XML through exportTo,
 * SQL and PL/SQL scripts that register, update, check or drop its repository rows, DLF messages,
 * and integrator templates. Each writer loops over the root tables and lets each table write its
 * part.
 */
package oracle.sysman.eml.ecm.snap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * The kind given to the constructor steers most behavior. init reads the ignore flags with
 * opposite defaults for LOADER and other kinds, and the scripts insert, update and delete rows
 * under the kind's letter, or both letters when all metadata is asked for. registerDLF writes only
 * for PRESENTATION, and afterLoad tells each table whether the metadata is PRESENTATION. Tables
 * are kept twice: every table by name in m_allTables, and the parentless ones in insertion order
 * in m_rootTables.
 */
public class Metadata {
	private static final Category s_log = Category.getInstance(Metadata.class.getName());

    // default value of DATE_FORMAT attribute
    static final String DEFAULT_DATE_FORMAT = "YYYY-MM-DD HH:MI:SS PM";
    
    // constants for XMLs
    public static final String TAG                              = "METADATA";
    /**
     * DESC, METADATA_UI_NAME and the three URL names are child elements that exportTo writes under
     * METADATA, and METADATAS wraps the CCS export. Most of the other names are attributes, but
     * init reads neither KIND nor the type names, and exportTo writes neither retention time.
     */
    static final String METADATA_DESCRIPTION                   = "DESC";
    static final String METADATA_LIST                           = "METADATAS";
    static final String VERSION                                 = "VER";
    static final String KIND                                    = "KIND";
    static final String UI_IGNORE                               = "UI_IGNORE";
	static final String COMPARE_IGNORE							= "COMPARE_IGNORE";
	static final String COMPARE_UI_IGNORE						= "COMPARE_UI_IGNORE";
	static final String HISTORY_IGNORE							= "HISTORY_IGNORE";
	static final String HISTORY_UI_IGNORE						= "HISTORY_UI_IGNORE";
    static final String METADATA_UI_NAME                        = "METADATA_UI_NAME";
    /**
     * init takes LINK_TABLE_N first and keeps it as written. Only when it is absent does init fall
     * back to LINK_TABLE_NAME and upper-case that value. exportTo always writes the LINK_TABLE_N
     * form, using the resolved table's name.
     */
    static final String LINK_TABLE_NAME                         = "LINK_TABLE_N";
    static final String LINK_TABLE_NAME_CASE_INSENSITIVE        = "LINK_TABLE_NAME";
    static final String AFTER_LOAD_PROCEDURE                    = "AFTER_LOAD_PROCEDURE";
	static final String AFTER_IMPORT_PROCEDURE                  = "AFTER_IMPORT_PROCEDURE";
	static final String VIEW_URL								= "VIEW_URL";
	static final String COMPARE_URL								= "COMPARE_URL";
	static final String HISTORY_URL								= "HISTORY_URL";
    static final String SAME_TARGET_COMPARE						= "SAME_TARGET_COMPARE";
	static final String COLLECTION_GROUP						= "COLLECTION_GROUP";
	static final String RELATIVE_ORDER							= "RELATIVE_ORDER";
	static final int    RELATIVE_ORDER_DEFAULT					= 150; // default when the attribute is absent in XML
	static final int    GC_DATA_RETENTION_TIME_DEF              = 7; // default would be 7 days if the metadata does not specify anything
    static final String GC_DATA_RETENTION_TIME                  = "GC_DATA_RETENTION_TIME";
    static final int    CCR_DATA_RETENTION_TIME_DEF             = 3650; // default would be min. retention of 10 years if not set
    static final String CCR_DATA_RETENTION_TIME                 = "CCR_DATA_RETENTION_TIME";
    
    public static final short LOADER              = 0; // not to be included in rep in that form
    public static final short PRESENTATION        = 1; // not to be included in rep in that form
    /**
     * UNKNOWN_KIND gets no handling of its own. getKindAsRepString throws for it and init treats
     * it like PRESENTATION. Unless all metadata is asked for, registerInsert and registerMD insert
     * no row for it, and processTables writes no process_tables call. The drop statements treat it
     * as presentation.
     */
    public static final short UNKNOWN_KIND        = -1;
	/**
	 * These letters are the KIND values of the repository rows; the scripts splice them between
	 * the quotes of the kind value. CCS_STR is written only as the KIND attribute of a
	 * CCS-specific XML export.
	 */
	static final String LOADER_STR                            = "L";
	static final String PRESENTATION_STR                      = "P";
	static final String CCS_STR                               = "CCS";
    
    /**
     * Values of SAME_TARGET_COMPARE. init switches to compare flags only for "C", and every writer
     * turns the boolean back into one of these letters, so an XML value such as "X" comes back out
     * as "H".
     */
    static final String USE_HISTORY_FLAGS                 = "H";
    static final String USE_COMPARE_FLAGS                 = "C";

    /**
     * The constructor rejects null for either type name, but setSnapshotType can later replace the
     * snapshot type without that check.
     */
    private String m_snapshotType = null;
    private String m_targetType   = null;
    /**
     * isStale binds this id through HEXTORAW, so it is expected as a hex string.
     */
    private String m_id           = null; // not to be populated for generated code
	private short  m_kind        = LOADER; // loader is default // not to be included in rep in that form
    /**
     * validate requires the display name when m_uiOn is set. When present, it is written as
     * UI_NAME in the scripts, as METADATA_UI_NAME in a full XML export, and as the DLF message for
     * the key target.snapshot.
     */
    private String m_displaySnapshotType = null;
    /**
     * afterLoad resolves the name that init read into this table and clears the name; from then on
     * the writers use only this field.
     */
    private Table  m_linkTable           = null;
    private String m_linkTableName       = null; // used at load time only
    /**
     * init sets the five flags from the ignore attributes, and recomputeIgnores can recompute them
     * from the root tables. The scripts write each one as Y or N, while the XML export inverts
     * them back into the ignore form.
     */
    private boolean m_uiOn        = false;
	private boolean m_compareOn    = false;
	private boolean m_compareUIOn = false;
	private boolean m_historyOn		= false;
	private boolean m_historyUIOn   = false;
    private String  m_afterLoadProcedure = null;
	private String  m_afterImportProcedure = null;
    private String  m_version            = null;
	private String  m_viewURL			= null;
	private String  m_compareURL		= null;
	private String  m_historyURL		= null;
	/**
	 * m_allTables maps every table name, roots and children alike, to its Table; getTable,
	 * afterLoad, validate, getWarnings and getTablesWithViews walk it in the map's unspecified
	 * order. m_rootTables holds only parentless tables in the order they were added, and that
	 * order decides the output and the order numbers of every writer that loops over roots.
	 */
	private HashMap m_allTables          = null;
    private ArrayList m_rootTables       = null;
    private boolean m_useHistoryFlagsForSameTargetCompare = true; // default as true
    private String m_description                          = null;

    /**
     * When m_isCCS is set and the CCS-specific export is asked for, exportTo hands the tables to
     * m_ccsMetadata instead of the root tables. That export therefore needs m_ccsMetadata set
     * whenever m_isCCS is.
     */
    private boolean m_isCCS = false;
    private CCSMetadata m_ccsMetadata = null;

	/**
	 * The collection group is optional: a null group is left out of the XML and written as NULL in
	 * the scripts.
	 */
	private String m_collectionGroup = null;
	
	/**
	 * Starts at the default of 150. It is written as RELATIVE_ORDER in a full XML export and as a
	 * quoted string in every script, even when it is still the default.
	 */
	private int    m_relativeOrder   = Metadata.RELATIVE_ORDER_DEFAULT;

    /**
     * When set, the hash goes into the FILE_HASH column of the registration scripts; a null hash
     * is written as NULL.
     */
    private String m_fileHash = null;
    
    private final static int EXPECTED_NUMBER_OF_TABLES = 4; // initial capacity of the table map

    /**
     * The setters accept any number; only validate checks the range, so 400 days is stored here
     * and then reported by validate.
     */
    private int	m_gcDataRetentionTime = GC_DATA_RETENTION_TIME_DEF;
    // MAX_XXX are upper bounds we want to set to make sure the value is reasonable/plausible
    // (in this case, no more than a ~year), preventing user errors
    private static final int MIN_GC_DATA_RETENTION_TIME = 0;
    private static final int MAX_GC_DATA_RETENTION_TIME = 365;
    
    private int	m_ccrDataRetentionTime = CCR_DATA_RETENTION_TIME_DEF;
    // MAX_XXX are upper bounds we want to set to make sure the value is reasonable/plausible
    // (in this case, no more than 9999)
    private static final int MIN_CCR_DATA_RETENTION_TIME = 0;
    private static final int MAX_CCR_DATA_RETENTION_TIME = 9999;
    
    /**
     * The kind is not checked here: an unknown value is stored and fails only where
     * getKindAsRepString is called. Null type names are caught after the fields are assigned, and
     * the exception leaves no object for the caller to use.
     */
    public Metadata( String targetType, 
                     String snapshotType,
                     short kind ){
        m_snapshotType = snapshotType;
        m_targetType   = targetType;
        m_kind         = kind;
        // sanity check
        if( m_snapshotType == null || m_targetType == null ){
            throw new IllegalArgumentException( "Internal Error: Tried to initialize metadata with unknown snapshot type or target type." );
        }
        // The table map starts sized for a few tables and the root list for one; both grow as
        // addTable needs.
        m_allTables  = new HashMap(EXPECTED_NUMBER_OF_TABLES);
        m_rootTables = new ArrayList(1);
    }

	public String getTargetType(){
        return m_targetType;
    }

    public String getSnapshotType(){
        return m_snapshotType;
    }

    public void setSnapshotType( String snapshotType ){
        m_snapshotType = snapshotType;
    }

	public short getKind(){
		return m_kind;
	}

	// returns loader/presentation designation as expected by rep
	public String getKindAsRepString(){
		// Only the two known kinds map to a letter. Any other value, UNKNOWN_KIND included, is
		// logged with the type names and throws IllegalStateException, which isStale lets through.
		if ( m_kind == LOADER ){
			return LOADER_STR;
		}
		else if ( m_kind == PRESENTATION ){
			return PRESENTATION_STR;
		}
		else{
			s_log.error( "ECM: Internal Error: unknown metadata kind (" + m_kind + ") in " +
						 "metadata " + getDisplaySnapshotType() + " for target type " +
						 getTargetType() + " and snapshot type " + getSnapshotType() + ": " +
						 TrackUtilities.getMessageAndStackTrace( null ) );	
            throw new IllegalStateException( "Unknown metadata kind: " + m_kind );
		}
	}
	
    public String getDisplaySnapshotType(){
        return m_displaySnapshotType;
    }

    public void setDisplaySnapshotType( String displaySnapshotType ){
        m_displaySnapshotType = displaySnapshotType;
    }

    public Table getLinkTable(){
        return m_linkTable;
    }

    void setLinkTable( Table linkTable ){
        m_linkTable = linkTable;
    }

    /**
     * Non-null only between init and afterLoad; afterLoad clears it once the table is resolved.
     */
    String getLinkTableName(){
        return m_linkTableName;
    }

    void setLinkTableName( String linkTableName ){
        m_linkTableName = linkTableName;
    }

    // not to be used in generated code
    public String getId(){
        return m_id;
    }

    // not to be used in generated code
    void setId( String id ){
        m_id = id;
    }

    public boolean isUIOn(){
        return m_uiOn;
    }

    void setUIOn( boolean uiOn ){
        m_uiOn = uiOn;
    }

	public boolean isCompareOn(){
		return m_compareOn;
	}

	void setCompareOn( boolean compareOn ){
		m_compareOn = compareOn;
	}

	public boolean isCompareUIOn(){
		return m_compareUIOn;
	}

	void setCompareUIOn( boolean compareUIOn ){
		m_compareUIOn = compareUIOn;
	}

	public boolean isHistoryOn() {
		return m_historyOn;
	}

	void setHistoryOn( boolean historyOn ){
		m_historyOn = historyOn;
	}

	public boolean isHistoryUIOn() {
		return m_historyUIOn;
	}

	void setHistoryUIOn( boolean historyUIOn ){
		m_historyUIOn = historyUIOn;
	}

    public String getAfterLoadProc(){
        return m_afterLoadProcedure;
    }

    // may be set to null
    void setAfterLoadProc( String afterLoadProcedure ){
        m_afterLoadProcedure = afterLoadProcedure;
    }

	public String getAfterImportProcedure(){
        return m_afterImportProcedure;
    }

    void setAfterImportProcedure( String afterImportProcedure ){
        m_afterImportProcedure = afterImportProcedure;
    }

    public String getVersion(){
        return m_version;
    }

    public void setVersion( String version ){
        m_version = version;
    }

    // not to be used in generated code
    public String getFileHash(){
        return m_fileHash;
    }

    // not to be used in generated code
    void setFileHash( String fileHash ){
        m_fileHash = fileHash;
    }
    
	public String getViewURL(){
		return m_viewURL;
	}

	void setViewURL( String viewURL ){
		m_viewURL = viewURL;
	}
	
	public String getCompareURL(){
		return m_compareURL;
	}

	void setCompareURL( String compareURL ){
		m_compareURL = compareURL;
	}
	
	public String getHistoryURL(){
		return m_historyURL;
	}

	void setHistoryURL( String historyURL ){
		m_historyURL = historyURL;
	}

    public boolean useHistoryFlagsForSameTargetCompare() {
        return m_useHistoryFlagsForSameTargetCompare;
    }
    
    public void setUseHistoryFlagsForSameTargetCompare( boolean useHistFlags ) {
        m_useHistoryFlagsForSameTargetCompare =  useHistFlags;
    }

    public String getCollectionGroup() {
    	return m_collectionGroup;
    }
    
    void setCollectionGroup( String collectionGroup ) {
    	m_collectionGroup = collectionGroup;
    }
    
    public int getRelativeOrder() {
    	return m_relativeOrder;
    }
    
    /**
     * Integer.valueOf accepts a sign, so "-5" is stored and later fails isRelativeOrderValid,
     * while "abc" or "" throws NumberFormatException here.
     */
    void setRelativeOrderFromString( String relativeOrder ) {
    	//Handle absent relative order in xml
    	m_relativeOrder = relativeOrder == null ? Metadata.RELATIVE_ORDER_DEFAULT
    											: Integer.valueOf( relativeOrder ).intValue();
    }
    
    void setRelativeOrder( int relativeOrder ) {
    	m_relativeOrder = relativeOrder;
    }
    
    /**
     * Valid range is 1 to 299 inclusive; the default of 150 lies inside it, so metadata without
     * RELATIVE_ORDER always passes.
     */
    boolean isRelativeOrderValid() {
    	if( m_relativeOrder < 1 ||
    		m_relativeOrder > 299 ) {
    		return false;
    	}
    	else {
    		return true;
    	}
    }

    public boolean isCCS() {
        return m_isCCS;
    }
    
    public void setIsCCS( boolean isCCS ) {
        m_isCCS = isCCS;
    }
    
	public CCSMetadata getCCSMetadata()
	{
		return m_ccsMetadata;
	}
    
    // setting a non-null CCS metadata also marks this metadata as CCS
	public void setCCSMetadata(CCSMetadata ccsMetadata) 
	{
		this.m_ccsMetadata = ccsMetadata;
		// A null argument clears m_ccsMetadata but leaves m_isCCS as it was.
		if(ccsMetadata != null)
		{
			this.m_isCCS = true;
		}		
	}

	public void setDescription( String description ) {
        m_description = description;
    }

    public String getDescription() {
        return m_description;
    }
    
    /**
     * Example: "30" stores 30, "400" stores 400 for validate to reject, and null gives back the
     * default of 7.
     */
    public void setGcDataRetentionTime( String dataRetentionTime ) {
        this.m_gcDataRetentionTime = dataRetentionTime == null ? Metadata.GC_DATA_RETENTION_TIME_DEF
        											 		   : Integer.valueOf( dataRetentionTime ).intValue();
    }

    public void setGcDataRetentionTime( int dataRetentionTime ) {
        this.m_gcDataRetentionTime = dataRetentionTime;
    }

    public int getGcDataRetentionTime() {
        return this.m_gcDataRetentionTime;
    }
    
    /**
     * Valid range is 0 to 365 days inclusive; the default of 7 passes.
     */
    boolean isGcDataRetentionTimeValid() {
        if( this.m_gcDataRetentionTime < MIN_GC_DATA_RETENTION_TIME ||
            this.m_gcDataRetentionTime > MAX_GC_DATA_RETENTION_TIME ) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Example: null gives the default of 3650, and "10000" is stored for validate to reject.
     */
    public void setCcrDataRetentionTime( String dataRetentionTime ) {
        this.m_ccrDataRetentionTime = dataRetentionTime == null ? Metadata.CCR_DATA_RETENTION_TIME_DEF
        											 		   : Integer.valueOf( dataRetentionTime ).intValue();
    }
    
    public void setCcrDataRetentionTime( int dataRetentionTime ) {
        this.m_ccrDataRetentionTime = dataRetentionTime;
    }
    
    public int getCcrDataRetentionTime() {
        return this.m_ccrDataRetentionTime;
    }
    
    /**
     * Valid range is 0 to 9999 inclusive; the default of 3650 passes.
     */
    boolean isCcrDataRetentionTimeValid() {
        if( this.m_ccrDataRetentionTime < MIN_CCR_DATA_RETENTION_TIME ||
            this.m_ccrDataRetentionTime > MAX_CCR_DATA_RETENTION_TIME ) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Each call sets every field it reads, so an attribute missing from this element resets its
     * field to null or the default even if it was set before. The type names, kind, display name,
     * URLs, description and tables are not touched here. The kind must be settled before the call,
     * because it picks the flag defaults.
     */
    public void init( Attributes attribs, Locator locator ) throws SAXParseException{
        m_version            = attribs.getValue( VERSION );
        // Example: LINK_TABLE_N="Os_Info" is kept as Os_Info. LINK_TABLE_NAME="os_info" with no
        // LINK_TABLE_N becomes OS_INFO. afterLoad looks the result up by exact name.
        m_linkTableName      = attribs.getValue( LINK_TABLE_NAME );
        // allow for case insensitivity
        if( m_linkTableName == null ){
            m_linkTableName      = attribs.getValue( LINK_TABLE_NAME_CASE_INSENSITIVE );
            if( m_linkTableName != null ){
                m_linkTableName = m_linkTableName.toUpperCase();
            }
        }

        m_afterLoadProcedure = attribs.getValue( AFTER_LOAD_PROCEDURE );
		m_afterImportProcedure = attribs.getValue( AFTER_IMPORT_PROCEDURE );
		// Loader metadata is opt-in: a flag is on only for an explicit "N". Other kinds are
		// opt-out: a flag is on unless it is an explicit "Y". An absent attribute therefore means
		// off for loader and on for presentation.
		if ( m_kind == LOADER ) {
			// Example for loader metadata: UI_IGNORE="N" turns m_uiOn on, while "Y", "n" or no
			// attribute leave it off, since equals is case-sensitive.
			m_uiOn      = "N".equals( attribs.getValue( UI_IGNORE ) );
			m_compareOn = "N".equals( attribs.getValue( COMPARE_IGNORE ) );
			m_compareUIOn = "N".equals( attribs.getValue( COMPARE_UI_IGNORE ) );
			m_historyOn = "N".equals( attribs.getValue( HISTORY_IGNORE ) );
			m_historyUIOn = "N".equals( attribs.getValue( HISTORY_UI_IGNORE ) );
		}
		else {
			// Example for other kinds: "Y" turns the flag off, while "N", "y" or no attribute
			// leave it on.
			m_uiOn        = ! "Y".equals( attribs.getValue( UI_IGNORE ) );
			m_compareOn   = ! "Y".equals( attribs.getValue( COMPARE_IGNORE ) );
			m_compareUIOn = ! "Y".equals( attribs.getValue( COMPARE_UI_IGNORE ) );
			m_historyOn = ! "Y".equals( attribs.getValue( HISTORY_IGNORE ) );
			m_historyUIOn = ! "Y".equals( attribs.getValue( HISTORY_UI_IGNORE ) );
		}
        // Only an explicit "C" switches to compare flags; an absent or any other value keeps the
        // history flags.
        m_useHistoryFlagsForSameTargetCompare = ! USE_COMPARE_FLAGS.equals( attribs.getValue( SAME_TARGET_COMPARE ) ); // default true
		m_collectionGroup = attribs.getValue( COLLECTION_GROUP );
		// A non-numeric RELATIVE_ORDER throws NumberFormatException from here; range is not
		// checked until validate().
		setRelativeOrderFromString( attribs.getValue( RELATIVE_ORDER ) );
		m_relativeOrder = getRelativeOrder();
        // Both retention times parse the same way: absent means the default, a non-numeric value
        // throws NumberFormatException, and range is checked only in validate().
        setGcDataRetentionTime( attribs.getValue( GC_DATA_RETENTION_TIME ) );
        setCcrDataRetentionTime( attribs.getValue( CCR_DATA_RETENTION_TIME ) );
    }
    
    /**
     * Writes nothing unless m_isCCS is set. Otherwise it wraps a single full, CCS-specific
     * METADATA element in a METADATAS list, indented one level.
     */
    public void exportCCSMetadataTo( XmlPrintWriter pw ) {
    	if(m_isCCS) {
    		pw.println( "<" + Metadata.METADATA_LIST + ">" );
    		pw.indentIn();
    		exportTo( pw, true, true );
    		pw.indentOut();
    		pw.println( "</" + Metadata.METADATA_LIST + ">" );
    	}
    }

    // the metadata should validate prior to calling exportTo() method
    void exportTo( XmlPrintWriter pw,
                   boolean full ){
    	// With ccsSpecific false, CCS metadata is exported like any other: its own kind, every
    	// attribute and its root tables.
    	exportTo( pw, full, false );
    }

    private void exportTo( XmlPrintWriter pw,
                   boolean full,
                   boolean ccsSpecific ){
        // The opening tag is printed without its closing bracket so the attributes can follow on
        // the same line. full decides whether the type names, flags and child elements are
        // written; a short export carries only VERSION and KIND before the tables.
        pw.printIndent();
        pw.print( "<" + TAG );
        // With ccsSpecific set on CCS metadata, KIND is written as "CCS" and the loader flags,
        // procedures, link table, URLs and ordering are left out; the CCS object then writes the
        // tables instead of the root tables.
        pw.printAttr( VERSION, m_version );
        //If it is ccsMetadata and we need ecmMetadata, configure the kind accordingly
        if( m_isCCS && ccsSpecific ) {
        	pw.printAttr( KIND, CCS_STR );
        }
        else {
        	// m_kind is passed as it is, not through getKindAsRepString, so an unknown kind is
        	// written here rather than thrown.
        	pw.printAttr( KIND, this.m_kind );
		}
		
		// a full metadata, or ES element meta data, is to be exported fully
        if( full ) {
            pw.printAttr( "TARGET_TYPE", m_targetType );
            pw.printAttr( "SNAP_TYPE", m_snapshotType );
            if( !m_isCCS || !ccsSpecific ) {
            	// Flags go out inverted into the ignore form, always as an explicit Y or N, so
            	// init reads them back the same way for either kind. m_uiOn true becomes
            	// UI_IGNORE="N", which init turns on for loader and presentation alike.
            	pw.printAttr( UI_IGNORE, m_uiOn ? "N" : "Y" );
            	pw.printAttr( COMPARE_IGNORE, m_compareOn ? "N" : "Y" );
            	pw.printAttr( COMPARE_UI_IGNORE, m_compareUIOn ? "N" : "Y" );
            	pw.printAttr( HISTORY_IGNORE, m_historyOn ? "N" : "Y" );
            	pw.printAttr( HISTORY_UI_IGNORE, m_historyUIOn ? "N" : "Y" );
            	// A null procedure, link table or collection group is left out rather than written
            	// empty, so re-reading the XML gives null back.
            	if( m_afterLoadProcedure != null ) {
            		pw.printAttr( AFTER_LOAD_PROCEDURE, m_afterLoadProcedure );
            	}
				if( m_afterImportProcedure != null ) {
					pw.printAttr( AFTER_IMPORT_PROCEDURE, m_afterImportProcedure );
				}
            	if( m_linkTable != null ) {
            		pw.printAttr( LINK_TABLE_NAME, m_linkTable.getName() );
            	}
            	// true is written as "H", which init reads back as true, since only "C" turns it
            	// false.
            	pw.printAttr( SAME_TARGET_COMPARE,
            			      ( this.m_useHistoryFlagsForSameTargetCompare ? USE_HISTORY_FLAGS : USE_COMPARE_FLAGS ) );
            	if( m_collectionGroup != null ) {
            		pw.printAttr( COLLECTION_GROUP, m_collectionGroup );
            	}
            	// RELATIVE_ORDER is always written, the default 150 included.
            	pw.printAttr( RELATIVE_ORDER, getRelativeOrder() );
            	
            }
        }
        pw.println( ">" );
        // export ES metadata
        pw.indentIn();
        // Child elements appear only in a full export, and a null value leaves its element out. In
        // the CCS-specific form the URLs are dropped, but the display name and description are
        // still written.
        if( full ){
				// new elements are written out even for loader metadata for full metadata
                if( m_displaySnapshotType != null ){
                    pw.printIndent();
                    pw.print( "<" + METADATA_UI_NAME + ">" );
                    pw.printPCData( m_displaySnapshotType );
                    pw.println( "</" + METADATA_UI_NAME + ">" );
                }
                if( !m_isCCS || !ccsSpecific ) {
	                if( m_viewURL != null ){
	                    pw.printIndent();
	                    pw.print( "<" + VIEW_URL + ">" );
	                    pw.printPCData( m_viewURL );
	                    pw.println( "</" + VIEW_URL + ">" );
	                }
	                if( m_compareURL != null ){
	                    pw.printIndent();
	                    pw.print( "<" + COMPARE_URL + ">" );
	                    pw.printPCData( m_compareURL );
	                    pw.println( "</" + COMPARE_URL + ">" );
	                }
	                if( m_historyURL != null ){
	                    pw.printIndent();
	                    pw.print( "<" + HISTORY_URL + ">" );
	                    pw.printPCData( m_historyURL );
	                    pw.println( "</" + HISTORY_URL + ">" );
	                }
                }
                if( m_description != null ){
                    pw.printIndent();
                    pw.print( "<" + METADATA_DESCRIPTION + ">" );
                    pw.printPCData( m_description );
                    pw.println( "</" + METADATA_DESCRIPTION + ">" );
                }
        }
		
        // and now export the tables
        if( m_isCCS && ccsSpecific ) {
        	// Only root tables are passed here, each with the same full flag. getRootTables gives
        	// null rather than an empty list when there are no roots, and the null check covers
        	// that.
        	m_ccsMetadata.exportTo( pw );
        } else {
        	// do loop
        	ArrayList rootTables = getRootTables();
        	if( rootTables != null ){
        		int numRootTables = rootTables.size();
        		for( int i = 0; i < numRootTables; i++ ){
        			((Table) rootTables.get( i )).exportTo( pw, full );
        		}
        	}
        }
        //end do loop
        pw.indentOut(); // back from metadata indentation
        
        // The closing tag goes at the outer indentation, after indentOut has undone the indentIn
        // that came before the child elements.
        pw.printIndent();
        pw.println( "</" + TAG + ">" );
    }

    /**
     * Finds any table, root or child, by the exact name it had when addTable was called; null when
     * there is none.
     */
    public Table getTable( String tableName ){
        return (Table) m_allTables.get( tableName );
    }

    // if no root tables, returns null (for ease of use in "do loop" generation)
    public ArrayList getRootTables(){
        // Returns the internal list itself, not a copy, so changes made through it change this
        // metadata. null instead of an empty list lets each loop here skip its body with a single
        // check.
        if( m_rootTables.isEmpty() ){
            return null;
        }
        else{
            return m_rootTables;
        }
    }

    // Assumes the parent specified by parentTableName exists in this metadata
    void addTable( Table table,
                   String parentTableName ){
        // The table goes into the name map before the parent check, so a missing parent leaves it
        // in m_allTables when the exception is thrown. A second table with the same name replaces
        // the first in the map, and a second root is appended to m_rootTables again.
        m_allTables.put( table.getName(), table );
        if( parentTableName == null ){
            m_rootTables.add( table );
        }
        else{
            // set parent
            Table parentTable = (Table) m_allTables.get( parentTableName );
            if( parentTable == null ){
                throw new IllegalStateException( "Internal Error: parent table \"" +
                                                 parentTableName + "\" was not populated into " +
                                                 "metadata object before the child table \"" +
                                                 table.getName() + "\"." );
            }
            // Set parent in child table
            table.setParentTable( parentTable );
            
            // Add child to parent table
            parentTable.addChild( table );
        }

        // set metadata in the table
        table.setMetadata( this );
    }

    // this method should be called once the metadata is fully constructed
    void computeAncestorKeyColumns(){
        // do loop
        ArrayList rootTables = getRootTables();
        // Only roots are called here, each with null as its ancestor argument.
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                ((Table)rootTables.get(i)).computeAncestorKeyColumns( null );
            }
        }
        // end do loop
    }
    
    // recomputes ignore status of the metadata (and UI_ON) by making a union of ignore status of all root tables
    void recomputeIgnores(){
        // All five flags are cleared first and then OR-ed over the roots after each root
        // recomputes its own, so with no root tables they all end false. Example: root A with UI
        // on and root B with compare on give m_uiOn and m_compareOn true and the other three
        // false.
        m_uiOn        = false;
		m_compareOn    = false;
		m_compareUIOn = false;
		m_historyOn = false;
		m_historyUIOn = false;
        Table rootTable = null;
        ArrayList rootTables = getRootTables();
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                rootTable = (Table) rootTables.get( i );
                rootTable.recomputeIgnores();
                if( rootTable.isUIOn() ){
                    m_uiOn = true;
                }
                if( rootTable.isCompareOn() ){
                    m_compareOn = true;
                }
                if( rootTable.isCompareUIOn() ){
                    m_compareUIOn = true;
                }
				if( rootTable.isHistoryOn() ){
					m_historyOn = true;
				}
				if( rootTable.isHistoryUIOn() ){
					m_historyUIOn = true;
				}
            }
        }
    }

    // Creates the metadata intersection of "this" with "inputMetadata". The result
    // is either null or a newly created metadata object.
    Metadata intersect( Metadata inputMetadata ){
        // The result is always LOADER metadata that holds only the type names and the intersected
        // tables. The flags, URLs, version, display name and procedures of neither side are
        // copied, and this metadata's kind is not carried over. null means that no table of this
        // metadata intersected.
        Metadata intersectionMD = new Metadata( m_targetType, m_snapshotType, Metadata.LOADER );
        if( ! intersectTableLists( null, this, inputMetadata, intersectionMD ) ){
            return null;
        }
        else{
            return intersectionMD;
        }
    }

    // if parentTableName == null, works on the list of root tables.
    // Intersects under the current table (or under the list of root tables, if parentTableName == null)
    // Current table must be part of "curMetadata", in particular, it must exist in curMetadata
    private static boolean intersectTableLists( String parentTableName,
                                         Metadata curMetadata,
                                         Metadata inputMetadata,
                                         Metadata intersectionMD ){
        ArrayList curTables = null;
        // Input tables are found by name anywhere in the input metadata, not by position, so a
        // table nested under a different parent there still matches.
        if( parentTableName != null ){
            // Assumes parentTableName names a table of curMetadata; an unknown name would throw
            // NullPointerException here.
            curTables = curMetadata.getTable( parentTableName ).getChildren();
        }
        else{
            curTables = curMetadata.getRootTables();
        }
        // A null list, which getRootTables gives when there are no roots, ends this level with
        // false.
        if( curTables == null ){
            return false;
        }
        boolean anyMatches = false, anyChildMatches = false;
        Table inputTable = null, curTable = null;
        int num = curTables.size();
        for( int i = 0; i < num; i++ ){
            curTable = (Table) curTables.get( i );
            inputTable = inputMetadata.getTable( curTable.getName() );
            // A table that the input lacks is skipped along with its whole subtree, because only
            // the else branch recurses into the children.
            if( inputTable == null ){
                if( s_log.isDebugEnabled() ){
                    s_log.debug( "ECM: Metadata intersection: No table with name \"" + curTable.getName() + "\" is found in the input metadata for target type \"" + curMetadata.getTargetType() + "\" and snapshot type \"" + curMetadata.getSnapshotType() + "\". The table will not be populated." );    
                }
            }
            else{
                // try to intersect the columns of the tables
                Table intersectionTable = intersectTables( curTable, inputTable );
                if( intersectionTable != null ){
                    // Every intersected table is added as a root with no parent, so the result is
                    // flat even when the current metadata is nested; a parent that fails to
                    // intersect does not stop its children.
                    intersectionMD.addTable( intersectionTable, null /* parent */ );
                    anyMatches = true;
                }
                else{
                    // warn about failure to intersect
                    if( s_log.isDebugEnabled() ){
                        s_log.debug( "ECM: Metadata intersection: Tables with name \"" + curTable.getName() + "\" conflict for input and current metadata for target type \"" + curMetadata.getTargetType() + "\" and snapshot type \"" + curMetadata.getSnapshotType() + "\". Skipping the table." );
                    }
                }
                // regardless of success, continue on with the child tables of the current table
                anyChildMatches = intersectTableLists( curTable.getName(), curMetadata, inputMetadata, intersectionMD );
                // The answer is true if any table at this level or below intersected; a sibling
                // that fails does not stop the others. anyChildMatches holds only the latest
                // recursive answer, and anyMatches keeps the running total.
                anyMatches |= anyChildMatches;
            }
        }
        return anyMatches;
    }
    
    // attempts to further intersect the "curTable". Uses inputTable as a filter on the columns of the curTable
    // The result is either null, or a new table populated with columns intersected from curTable and inputTable
    private static Table intersectTables( Table curTable, Table inputTable ){
        // The result table gets only the current table's name and the matching columns, in the
        // order of the current table's column list; no other table property and no parent link is
        // copied.
        Table resultTable = new Table( curTable.getName() );
        Column inputColumn = null, curColumn = null;
        boolean anyColumnMatches = false;
        // With no current columns, or none that match, the table is left out of the intersection.
        ArrayList curColumns = curTable.getAllColumns();
        if( curColumns != null ){
            int num = curColumns.size();
            for( int i = 0; i < num; i++ ){
                curColumn = (Column) curColumns.get( i );
                // attempt to obtain input column by using the name of the corresponding table column
                String curColumnName = curColumn.getName();
                // Falls back to the ancestor key columns so a key inherited from a parent table
                // still matches by name; the copied column keeps the input column's type and
                // format.
                inputColumn = inputTable.getColumn( curColumnName );
                if( inputColumn == null ){
                    // maybe inputColumn is an ancestor key column? In that case, obtain the ancestor column from input table.
                    inputColumn = inputTable.getAncestorKeyColumn( curColumnName );
                }
                if( inputColumn != null ){
                    if( matchColumnTypes( curColumn, inputColumn ) ){
                        // intersected column found with the same name
                        resultTable.addColumn(  createColumnLike( inputColumn ) );
                        anyColumnMatches = true;
                    }
                    else{
                        // report about column mismaches
                        if( s_log.isDebugEnabled() ){
                            s_log.debug( "ECM: Metadata intersection: columns \"" + curColumnName + "\" in tables \"" + curTable.getName() + "\" have types that mismatch: input table's type: \"" + inputColumn.getTypeAsRepString() + "\"; current table's type: \"" + curColumn.getTypeAsRepString() + "\". Skipping the column." );    
                        }
                    }
                }
                else{
                    if( s_log.isDebugEnabled() ){
                        s_log.debug( "ECM: Metadata intersection: did not find column \"" + curColumnName + "\" in input table \"" + curTable.getName() + "\". Thus, it is not going to be set." );
                    }
                }
            }
        }
        // decide if intersected successfully
        if( anyColumnMatches ){
            return resultTable;
        }
        else{
            if( s_log.isDebugEnabled() ){
                s_log.debug( "ECM: Metadata intersection: none of the columns in current metadata table \"" + curTable.getName() + "\" matched with the same-named table in the input metadata. Thus, the current table is not going to be populated." );    
            }
            return null;
        }
    }
    
    // are two columns compatible enough for column intersection?
    private static boolean matchColumnTypes( Column curColumn, Column inputColumn ){
        // Every type other than 1 needs an exact match, and the test is one-sided: current 1 with
        // input 2 passes, while current 2 with input 1 fails.
        int curType = curColumn.getType();
        int inputType = inputColumn.getType();
        // a column of type 1 matches any input type except type 8
        if( curType == 1 ){
            return inputType != 8;
        }
        else if( curType == inputType ){
            return true;
        }
        else{
            return false;
        }
    }
    
    // creates a column object with name and types matching "column"
    private static Column createColumnLike( Column inputColumn ){
        // The copy takes its type and format from the input column, so a current column of type 1
        // matched against an input column of type 2 comes out as type 2.
        Column result = new Column( inputColumn.getName() );
        result.setType( inputColumn.getType() );
        result.setTypeFormat( inputColumn.getTypeFormat() );
        return result;
    }
    
    // performs after load operations on all tables, then resolves the link table
    // and validates that it is a single-row root table
    void afterLoad(){        
        // do loop
        Collection tables = m_allTables.values();
        // Every table, root or child, gets afterLoad in the map's unspecified iteration order,
        // with true only for PRESENTATION metadata. All of them run before the link table is
        // looked at.
        Iterator tablesIter = tables.iterator(); 
        while( tablesIter.hasNext() ){
            ((Table) tablesIter.next()).afterLoad( m_kind == PRESENTATION );
        }
        // end do loop
        if( m_linkTableName != null ){
            // The name is copied before it is cleared, so the error messages below can still name
            // the table.
            String linkTableName = m_linkTableName;
            final Table linkTable = getTable( m_linkTableName );
            // An unknown link table name fails the whole load; the same text is logged and thrown.
            if( linkTable == null ){
                s_log.error( "ECM: Metadata load failed: Could not find link table " + linkTableName + " for target type " + m_targetType + " and snapshot type " + m_snapshotType + "." );
                throw new IllegalStateException( "Metadata load failed: Could not find link table " + linkTableName + " for target type " + m_targetType + " and snapshot type " + m_snapshotType + "." );
            }
            setLinkTable( linkTable );
            // The name is cleared once resolved so it is not looked up again; later output uses
            // m_linkTable.getName().
            setLinkTableName( null );
            // The single-row check comes before the root check, so a table that is both multi-row
            // and a child reports only the single-row error.
            if( ! linkTable.isSingleRow() ){
                s_log.error( "ECM: Metadata load failed: Link table " + linkTableName + " for target type " + m_targetType + " and snapshot type " + m_snapshotType + " has to be marked as a single-row table." );
                throw new IllegalStateException( "Metadata load failed: Link table " + linkTableName + " for target type " + m_targetType + " and snapshot type " + m_snapshotType + " has to be marked as a single-row table." );
            }
            if( linkTable.getParentTable() != null ){
                s_log.error( "ECM: Metadata load failed: Link table " + linkTableName + " for target type " + m_targetType + " and snapshot type " + m_snapshotType + " cannot be a child table. It must be a root table." );
                throw new IllegalStateException( "Metadata load failed: Link table " + linkTableName + " for target type " + m_targetType + " and snapshot type " + m_snapshotType + " cannot be a child table. It must be a root table." );
            }
        }
        
        computeAncestorKeyColumns(); // to be invoked right in the end
    }

    // validates all tables and the metadata attributes; collects all problems into one exception
    void validate() throws IllegalStateException{
        // Every table is validated even after one fails, and each failure's message is appended
        // with no separator added here. The metadata's own checks follow, each ending its message
        // with a newline. One IllegalStateException is thrown only when something was collected,
        // so an empty builder means the metadata is valid.
        StringBuilder sb = new StringBuilder();
        // do loop
        Collection tables = m_allTables.values();
        Iterator tablesIter = tables.iterator(); 
        while( tablesIter.hasNext() ){
            try{
                ((Table) tablesIter.next()).validate();
            } catch( IllegalStateException e ){
                sb.append( e.getMessage() );
            }
        }
        // A display name is required only when the metadata appears in the UI; an empty string
        // counts as missing.
        if( m_uiOn && ( m_displaySnapshotType == null || m_displaySnapshotType.length() == 0 ) ){
            sb.append( "Unspecified display name for the target type \"" + getTargetType() + "\" and snapshot type \"" + getSnapshotType() + "\" that should appear in UI.\n" );
        }
        // Example: RELATIVE_ORDER="0" together with a GC_DATA_RETENTION_TIME of 400 adds two
        // lines, and both come in the same exception.
        if( !isRelativeOrderValid() ) {
        	sb.append( "Invalid RELATIVE_ORDER for the target type \"" + getTargetType() + "\" and snapshot type \"" + getSnapshotType() + "\".\n" );
        }
        if( !isGcDataRetentionTimeValid() ) {
            sb.append( "Invalid GC_DATA_RETENTION_TIME is specified for target type \"" + getTargetType() + "\" and snapshot type \"" + getSnapshotType() + "\".\n" );
        }
        if( !isCcrDataRetentionTimeValid() ) {
            sb.append( "Invalid CCR_DATA_RETENTION_TIME is specified for the target type \"" + getTargetType() + "\" and snapshot type \"" + getSnapshotType() + "\".\n" );
        }
        if( sb.length() > 0 ){
            throw new IllegalStateException( sb.toString() );
        }
    }

    // generate metadata template for target metadata file
    void generateMetadataTemplate( XmlPrintWriter mxmlpw ){    	
    	// The template is a fixed comment block, then a TargetMetadata element with an empty
    	// META_VER and this target type, holding what each root table writes.
    	mxmlpw.println( "<!-- Metadata template for Integrators to integrate with normal Agent's collection mechanism.");
    	mxmlpw.println( "     Please edit the template wherever required" );
    	mxmlpw.println( "     and then add to the corresponding Metric Definition XML file in sysman/admin/metadata folder" );
    	mxmlpw.println( "-->" );
    	mxmlpw.println();
    	mxmlpw.println("<!-- TODO: EDIT: Update the attributes of TargetMetadata Element accordingly. -->");
    	mxmlpw.println();
    	mxmlpw.println( "<TargetMetadata" + " META_VER=\"" + "" + "\" TYPE=\"" + m_targetType + "\" >" ); 

    	// do loop
    	ArrayList rootTables = getRootTables();    		
    	if( rootTables != null ){
    		int numRootTables = rootTables.size();
    		for( int i = 0; i < numRootTables; i++ ){
    			// the ECM table name is passed as m_targetType.m_snapshotType
    			((Table) rootTables.get( i )).generateMetadataTemplate( mxmlpw, m_targetType+"."+m_snapshotType );
    		}
    		mxmlpw.println();    		
    	}
    	// end do loop
    	mxmlpw.println( "</TargetMetadata>" );
    }    
  
    // Create the metrics section for the target collection
    void generateTargetCollection( XmlPrintWriter txmlpw ) {
    	// Writes one CollectionItem with a fixed 24-hour incremental schedule; each root table
    	// adds its part inside it before the element is closed.
    	txmlpw.println( "<!-- Target Collection Items template for Integrators to integrate with normal Agent's collection mechanism.");
    	txmlpw.println( "     Please edit the template wherever required" );
    	txmlpw.println( "     and then add to the corresponding Collection Item XML file in sysman/admin/default_collection folder" );
    	txmlpw.println( "-->" );
    	txmlpw.println();
    	txmlpw.println( "    <!-- The CollectionItem Name Attribute must match with the Snapshot Type. -->" );
    	// The item's NAME is the snapshot type, for example os, and CONFIG is TRUE.
    	txmlpw.println( "    <CollectionItem NAME=\"" + getSnapshotType() + "\" CONFIG=\"TRUE\">" );
    	txmlpw.println( "        <Schedule OFFSET_TYPE=\"INCREMENTAL\">" );
    	txmlpw.println( "            <!-- Configuration Collection is usually done once every 24 Hours -->" );
    	txmlpw.println( "            <IntervalSchedule INTERVAL=\"24\" TIME_UNIT=\"Hr\" />" );
    	txmlpw.println( "        </Schedule>" );

    	// do loop    	
    	ArrayList rootTables = getRootTables();
    	if( rootTables != null ){
    		int numRootTables = rootTables.size();
    		for( int i = 0; i < numRootTables; i++ ){
    			((Table) rootTables.get( i )).generateTargetCollection( txmlpw );
    		}    		
    	}
    	// end do loop
    	txmlpw.println( "    </CollectionItem>" );
    }
    
    // writes the statements registering the metadata in MGMT_ECM_SNAPSHOT_METADATA
    void registerInsert( PrintWriter pw,
                         // boolean, to determine if metadata action should act on all metadata or metadata of a particular kind
                         boolean registerAllMDs  ) throws IOException{

        // A null writer is rejected before the try block, so nothing is written.
        if( pw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown print writer." );
        }
        try{
            // The generated lines assign metadata_id without declaring it, so they belong inside a
            // block that declares it.
            String indentationPrefix = "    ";
            
            pw.println();
            pw.print( indentationPrefix );
            pw.println( "---------------------------------------------------------" );
            pw.print( indentationPrefix );
            // The header names the display type only when one is set, for example: -- Registering
            // metadata "OS Info" for target type "host" and snapshot type "os".
            pw.println( "-- Registering metadata " + ( (getDisplaySnapshotType() == null)? "" : (  "\"" + getDisplaySnapshotType() + "\" " ) ) + "for target type \"" + getTargetType() + "\" and snapshot type \"" + getSnapshotType() + "\"" );
            pw.print( indentationPrefix );
            pw.println( "---------------------------------------------------------" );
            
            pw.print( indentationPrefix );
            // The generated script reuses one metadata_id for both kinds when registerAllMDs is
            // set, so loader and presentation rows share an id.
            pw.println( "metadata_id := SYS_GUID();" );
            // The column list and the values built below must match position by position, 22 each.
            // The kind letter goes between metadataInsertPrefix2 and metadataInsertSuffix,
            // IS_XML_ONLY is always '1' here, and neither retention time is in this list.
            String metadataInsertPrefix1 = indentationPrefix +
            "INSERT INTO MGMT_ECM_SNAPSHOT_METADATA (\n" +
            indentationPrefix + "      SNAPSHOT_TYPE, " +
            indentationPrefix + "      TARGET_TYPE, " +
            indentationPrefix + "      KIND, " +
            indentationPrefix + "      METADATA_ID, \n" +
            indentationPrefix + "      UI_NAME, " +
            indentationPrefix + "      UI_ON, " +
			indentationPrefix + "      COMPARE_ON, " +
			indentationPrefix + "      COMPARE_UI_ON, \n" +			
			indentationPrefix + "      HISTORY_ON, " +
			indentationPrefix + "      HISTORY_UI_ON, " +
            indentationPrefix + "      LINK_TABLE_NAME, \n" +
            indentationPrefix + "      AFTER_LOAD_PROC_NAME, " +
			indentationPrefix + "      AFTER_IMPORT_PROC_NAME, \n" +
            indentationPrefix + "      METADATA_VERSION, " +
			indentationPrefix + "      VIEW_URL, " +
			indentationPrefix + "      COMPARE_URL, \n" +
			indentationPrefix + "      HISTORY_URL, " +
            indentationPrefix + "      SAME_TARGET_COMPARE, \n" +
            indentationPrefix + "      COLLECTION_GROUP, " +
            indentationPrefix + "      RELATIVE_ORDER, " +
            indentationPrefix + "      IS_XML_ONLY, " +
            indentationPrefix + "      FILE_HASH) " ;
            
            // Prefix2 ends with the opening quote of the kind value, and the suffix starts by
            // closing it. For target type host and snapshot type os, the values begin 'os',
            // 'host', 'L', metadata_id.
            String metadataInsertPrefix2 = indentationPrefix +
            "    VALUES (\n" +
            indentationPrefix + "      '" + Utilities.stringToSQLliteral( m_snapshotType ) + "', " +
            indentationPrefix + "      '" + Utilities.stringToSQLliteral( m_targetType ) + "', " +
            indentationPrefix + "      '";

            // Every null value becomes an unquoted NULL, and the flags become 'Y' or 'N'. The
            // relative order goes in as a quoted string, such as '150'.
            String metadataInsertSuffix =
                "', " +
                indentationPrefix + "      metadata_id, \n" +
                indentationPrefix + "      " + ( ( m_displaySnapshotType == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_displaySnapshotType )  + "'" ) ) + ", " +
                indentationPrefix + "      '" + ( m_uiOn ? "Y" : "N" ) + "', " +
		indentationPrefix + "      '" + ( m_compareOn ? "Y" : "N" ) + "', " +
		indentationPrefix + "      '" + ( m_compareUIOn ? "Y" : "N" ) + "', \n" + 
		indentationPrefix + "      '" + ( m_historyOn ? "Y" : "N" ) + "', " +
		indentationPrefix + "      '" + ( m_historyUIOn ? "Y" : "N" ) + "', " +
                indentationPrefix + "      " + ( ( m_linkTable == null ) ? "NULL" : ( "'" + m_linkTable.getName() + "'" ) ) + ", \n" +
                indentationPrefix + "      " + ( ( m_afterLoadProcedure == null ) ? "NULL" : ( "'" + m_afterLoadProcedure + "'" ) ) + ", " +
		indentationPrefix + "      " + ( ( m_afterImportProcedure == null ) ? "NULL" : ( "'" + m_afterImportProcedure + "'" ) ) + ", \n" +
                indentationPrefix + "      " + ( ( m_version == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_version ) + "'" ) ) + ", " +
		indentationPrefix + "      " + ( ( m_viewURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_viewURL ) + "'" ) ) + ", " +
		indentationPrefix + "      " + ( ( m_compareURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_compareURL ) + "'" ) ) + ", \n" +
		indentationPrefix + "      " + ( ( m_historyURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_historyURL ) + "'" ) ) + ", " +
                indentationPrefix + "      '" + ( this.m_useHistoryFlagsForSameTargetCompare ? USE_HISTORY_FLAGS : USE_COMPARE_FLAGS ) + "', \n" +
                indentationPrefix + "      " + ( ( m_collectionGroup == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_collectionGroup ) + "'" ) ) + ", " +
                "'" + Utilities.stringToSQLliteral( String.valueOf( getRelativeOrder() ) ) + "'" +
                ", '1', " +
                indentationPrefix + "      " + ( ( m_fileHash == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( String.valueOf( getFileHash() ) ) + "'" ) ) + ");" ;
            
            // Not exclusive: with registerAllMDs both the loader and the presentation insert are
            // written.
            if( m_kind == LOADER || registerAllMDs ) {
                pw.println();
                pw.print( indentationPrefix );
                pw.println( "---------------------------------------------------------" );
                pw.print( indentationPrefix );
                pw.println( "-- Register metadata as loader metadata" );
                pw.print( indentationPrefix );
                pw.println( "---------------------------------------------------------" );
                pw.println( metadataInsertPrefix1 );
                pw.println( metadataInsertPrefix2 + LOADER_STR + metadataInsertSuffix );
            }
            
            // For an unknown kind without registerAllMDs, neither insert is written; only the
            // header and the metadata_id line remain.
            if( m_kind == PRESENTATION || registerAllMDs ) {
                pw.println();
                pw.print( indentationPrefix );
                pw.println( "---------------------------------------------------------" );
                pw.print( indentationPrefix );
                pw.println( "-- Register metadata as presentation metadata" );
                pw.print( indentationPrefix );
                pw.println( "---------------------------------------------------------" );
                pw.println( metadataInsertPrefix1 );
                pw.println( metadataInsertPrefix2 + PRESENTATION_STR + metadataInsertSuffix );
            }
            

            pw.println();
        } finally{
        	// PrintWriter does not throw on write errors, so checkError is polled here; this runs
        	// even after an exception in the try and then replaces it.
        	if ( pw != null && pw.checkError() ) {
            	throw new IOException( "Some error occurred during write out of metadata registration script." );
        	}
        }
    }

    // writes the statements that pass the metadata attributes to process_metadata_attributes
    // for loader or presentation metadata, or both
    void registerUpdate( PrintWriter pw,
                         // boolean, to determine if metadata action should act on all metadata or metadata of a particular kind
                         boolean registerAllMDs  ) throws IOException{

        // Unlike registerInsert, this writes no insert. The generated code fetches the existing
        // metadata_id for the type pair, fills specified_metadata_attributes from DUAL with the
        // current values, and hands that record to process_metadata_attributes for each kind that
        // applies.
        if( pw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown print writer." );
        }
        try{
            String indentationPrefix = "  ";
            
            pw.println();
            pw.print( indentationPrefix );
            pw.println( "---------------------------------------------------------" );
            pw.print( indentationPrefix );
            pw.println( "-- Updating metadata " + ( (getDisplaySnapshotType() == null)? "" : (  "\"" + getDisplaySnapshotType() + "\" " ) ) + "for target type " + getTargetType() + " and snapshot type " + getSnapshotType() );
            pw.print( indentationPrefix );
            pw.println( "---------------------------------------------------------" );

            // The WHERE clause has no KIND filter, so a row of either kind supplies the id, and
            // both kinds are then processed under that one id.
            pw.println( indentationPrefix + "  -- Obtaining metadata_id from an existing MGMT_ECM_SNAPSHOT_METADATA row" );
            pw.println( indentationPrefix + "  BEGIN " );
            pw.println( indentationPrefix + "    SELECT m.METADATA_ID INTO metadata_id " );
            pw.println( indentationPrefix + "      FROM MGMT_ECM_SNAPSHOT_METADATA m" );
            pw.println( indentationPrefix + "     WHERE TARGET_TYPE   = '" + Utilities.stringToSQLliteral( m_targetType )   + "'" );
            pw.println( indentationPrefix + "       AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType )   + "'" );
            // Any one matching row supplies metadata_id; when none exists the block leaves
            // metadata_id unchanged instead of raising.
            pw.println( indentationPrefix + "       AND ROWNUM < 2; " );
            pw.println( indentationPrefix + "  EXCEPTION " );            
            pw.println( indentationPrefix + "    WHEN NO_DATA_FOUND THEN NULL;" );
            pw.println( indentationPrefix + "  END; " );

            // The SELECT list must follow the field order of specified_metadata_attributes, 26
            // values in all. After the type names and the kind come metadata_id, the display name,
            // the five flags, the link table, the procedures, the version, the URLs, the
            // same-target letter, the group, the relative order, the description, the fixed '0'
            // and '1', the file hash and the two retention times. The retention times go in as
            // bare numbers, such as 7 and 3650.
            String metadataUpdatePrefix =
                "SELECT '" + Utilities.stringToSQLliteral( m_snapshotType ) + "', " +
                          "'" + Utilities.stringToSQLliteral( m_targetType ) + "', " +
                          "'";

            String metadataUpdateSuffix =
		"', metadata_id, " +
                ( ( m_displaySnapshotType == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_displaySnapshotType ) + "'" ) ) + ", " +
                "'" + ( m_uiOn ? "Y" : "N" ) + "', " +
		"'" + ( m_compareOn ? "Y" : "N" ) + "', " +
		"'" + ( m_compareUIOn ? "Y" : "N" ) + "', " +
		"'" + ( m_historyOn ? "Y" : "N" ) + "', " +
		"'" + ( m_historyUIOn ? "Y" : "N" ) + "', " +
		( ( m_linkTable == null ) ? "NULL" : ( "'" + m_linkTable.getName() + "'" ) ) + ", " +
		( ( m_afterLoadProcedure == null ) ? "NULL" : ( "'" + m_afterLoadProcedure + "'" ) ) + ", " +
		( ( m_afterImportProcedure == null ) ? "NULL" : ( "'" + m_afterImportProcedure + "'" ) ) + ", " +
		( ( m_version == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_version ) + "'" ) ) + ", " +
		( ( m_viewURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_viewURL ) + "'" ) ) + ", " +
		( ( m_compareURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_compareURL ) + "'" ) ) + ", " +
		( ( m_historyURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_historyURL ) + "'" ) ) + ", " +
                "'" + ( this.m_useHistoryFlagsForSameTargetCompare ? USE_HISTORY_FLAGS : USE_COMPARE_FLAGS ) + "', " +
                ( ( m_collectionGroup == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_collectionGroup ) + "'" ) ) + ", " +
                "'" + Utilities.stringToSQLliteral( String.valueOf( getRelativeOrder() ) ) + "', " +
                ( ( m_description == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_description ) + "'" ) ) + ", " +
                "'0', '1'," +
                ( ( m_fileHash == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_fileHash ) + "'" ) ) + ", " +
                getGcDataRetentionTime() + ", " + getCcrDataRetentionTime() +
            "\n INTO specified_metadata_attributes FROM DUAL;";

            pw.print( "\n" + indentationPrefix );
            // Here both calls are written when registerAllMDs is set, presentation first, then
            // loader.
            if( m_kind == PRESENTATION  || registerAllMDs ) {
                // A non-null error text is logged through MGMT_LOG.LOG_ERROR with code 12, and the
                // script carries on without raising, so the loader call still follows when
                // registerAllMDs is set.
                pw.println( metadataUpdatePrefix + PRESENTATION_STR + metadataUpdateSuffix );
                pw.println();
                pw.println( indentationPrefix + "  test_error_msg := EM_ECM_MD_UPG_PKG"
                    + ".process_metadata_attributes('" + getSnapshotType() + "', '"
                    + getTargetType() + "', '" + PRESENTATION_STR + "', specified_metadata_attributes);" );
                pw.print( indentationPrefix + indentationPrefix );
                // The dbms_output call is written as a comment in the script, so it prints
                // nothing.
                pw.println( indentationPrefix +
                        "-- dbms_output.put_line('process_metadata_attributes: ' || "
                        + "CHR(10)" + " || test_error_msg);" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "IF (test_error_msg IS NOT NULL)" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "THEN" );

                pw.print( indentationPrefix + indentationPrefix );
                // The logged message names snapshot, target and kind, for example error(s) in
                // process_metadata_attributes("os", "host", "P"): followed by a newline and the
                // returned text.
                pw.println( "  error_messages := 'error(s) in process_metadata_attributes(\""
                    + getSnapshotType() + "\", \""
                    + getTargetType() + "\", \"" + PRESENTATION_STR  +  "\"):' || "
                    + "CHR(10)" + " || test_error_msg;" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "  MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 12, " );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     error_messages," );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "END IF;" );
                pw.println();
            }

            if( m_kind == LOADER || registerAllMDs ) {
                // The loader branch repeats the presentation one with LOADER_STR; the attribute
                // record text differs only in the kind letter.
                pw.println( metadataUpdatePrefix + LOADER_STR + metadataUpdateSuffix );
                pw.println();
                pw.println( indentationPrefix + "  test_error_msg := EM_ECM_MD_UPG_PKG"
                    + ".process_metadata_attributes('" + getSnapshotType() + "', '"
                    + getTargetType() + "', '" + LOADER_STR + "', specified_metadata_attributes);" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( indentationPrefix +
                        "-- dbms_output.put_line('process_metadata_attributes: ' || "
                        + "CHR(10)" + " || test_error_msg);" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "IF (test_error_msg IS NOT NULL)" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "THEN" );

                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "  error_messages := 'error(s) in process_metadata_attributes(\""
                    + getSnapshotType() + "\", \""
                    + getTargetType() + "\", \"" + LOADER_STR  +  "\"):' || "
                    + "CHR(10)" + " || test_error_msg;" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "  MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 12, " );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     error_messages," );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "END IF;" );
                pw.println();
            }
        } finally{
            if ( pw != null && pw.checkError() ) {
                throw new IOException( "Some error occurred during write out of metadata registration script." );
            }
        }
    }    

    /**
     * Writes a check rather than a change: metadata_id goes in as NULL. The generated code sets
     * changed_metadata_attributes to TRUE when process_metadata_attributes answers msg_valid_diff,
     * and logs any other non-null answer as an error.
     */
    void checkAttributes( PrintWriter pw,
                          boolean registerAllMDs ) throws IOException{

        if( pw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown print writer." );
        }
        try{
            String indentationPrefix = "    ";
            
            pw.print( indentationPrefix );
            pw.println( "---------------------------------------------------------" );
            pw.print( indentationPrefix );
            pw.println( "-- Checking  metadata attibutes " + ( (getDisplaySnapshotType() == null)? "" : (  "\"" + getDisplaySnapshotType() + "\" " ) ) + "for target type " + getTargetType() + " and snapshot type " + getSnapshotType() );
            pw.print( indentationPrefix );
            pw.println( "---------------------------------------------------------" );


            String metadataUpdatePrefix =
                "SELECT '" + Utilities.stringToSQLliteral( m_snapshotType ) + "', " +
                          "'" + Utilities.stringToSQLliteral( m_targetType ) + "', " +
                          "'";

            // The same 26 values as in registerUpdate, except that NULL stands where metadata_id
            // goes.
            String metadataUpdateSuffix =
		"', " +
                "NULL, " +
                ( ( m_displaySnapshotType == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_displaySnapshotType ) + "'" ) ) + ", " +
                "'" + ( m_uiOn ? "Y" : "N" ) + "', " +
		"'" + ( m_compareOn ? "Y" : "N" ) + "', " +
		"'" + ( m_compareUIOn ? "Y" : "N" ) + "', " +
		"'" + ( m_historyOn ? "Y" : "N" ) + "', " +
		"'" + ( m_historyUIOn ? "Y" : "N" ) + "', \n           " +
		( ( m_linkTable == null ) ? "NULL" : ( "'" + m_linkTable.getName() + "'" ) ) + ", " +
		( ( m_afterLoadProcedure == null ) ? "NULL" : ( "'" + m_afterLoadProcedure + "'" ) ) + ", " +
		( ( m_afterImportProcedure == null ) ? "NULL" : ( "'" + m_afterImportProcedure + "'" ) ) + ", " +
		( ( m_version == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_version ) + "'" ) ) + ", " +
		( ( m_viewURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_viewURL ) + "'" ) ) + ", " +
		( ( m_compareURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_compareURL ) + "'" ) ) + ", " +
		( ( m_historyURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_historyURL ) + "'" ) ) + ", \n           " +
		"'" + ( this.m_useHistoryFlagsForSameTargetCompare ? USE_HISTORY_FLAGS : USE_COMPARE_FLAGS ) + "', " +
                ( ( m_collectionGroup == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_collectionGroup ) + "'" ) ) + ", " +
                "'" + Utilities.stringToSQLliteral( String.valueOf( getRelativeOrder() ) ) + "', " +
                ( ( m_description == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_description ) + "'" ) ) + ", " +
                "'0', '1', " +
		( ( m_fileHash == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_fileHash ) + "'" ) ) + ", " +
		getGcDataRetentionTime() + ", " + getCcrDataRetentionTime() +
            "\n      INTO specified_metadata_attributes FROM DUAL;";

            String kind = null;
            // Only one kind is ever emitted here: when registerAllMDs is true the first branch
            // always wins, so loader attributes are never checked in that mode; kind stays null
            // only for an unknown m_kind.
            if( m_kind == PRESENTATION  || registerAllMDs ) {
                kind = PRESENTATION_STR;
            } else if( m_kind == LOADER || registerAllMDs ) {
                kind = LOADER_STR;
            }
            if( kind != null ) {
                pw.print( indentationPrefix );
                pw.println( metadataUpdatePrefix + kind + metadataUpdateSuffix );
                pw.println();
                pw.print( indentationPrefix );
                // The flag is reset just before the call, so it reflects only this call's answer.
                pw.println( "changed_metadata_attributes := FALSE;" );
                pw.print( indentationPrefix );
                pw.println( "test_error_msg := EM_ECM_MD_UPG_PKG"
                    + ".process_metadata_attributes('" + getSnapshotType() + "', '"
                    + getTargetType() + "', '" + kind + "', specified_metadata_attributes);" );
                pw.print( indentationPrefix );
                pw.println( "-- dbms_output.put_line('process_metadata_attributes: ' || "
                    + "CHR(10)" + " || test_error_msg);" );
                pw.print( indentationPrefix );
                pw.println( "IF (test_error_msg IS NOT NULL) THEN" );
                pw.print( indentationPrefix );
                // msg_valid_diff is treated as no error: it only sets changed_metadata_attributes,
                // and nothing is logged.
                pw.println( "  IF test_error_msg = EM_ECM_MD_UPG_PKG"
                                + ".msg_valid_diff THEN" );
                pw.print( indentationPrefix );
                pw.println( "     changed_metadata_attributes := TRUE;" );
                pw.print( indentationPrefix );
                pw.println( "  ELSE" );
                pw.print( indentationPrefix );
                pw.println( "     error_messages := 'error(s) in process_metadata_attributes(\""
                    + getSnapshotType() + "\", \""
                    + getTargetType() + "\", \"" + kind  +  "\"):' || "
                    + "CHR(10)" + " || test_error_msg;" );
                pw.print( indentationPrefix );
                pw.println( "     MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 12, " );
                pw.print( indentationPrefix );
                pw.println( "                        error_messages," );
                pw.print( indentationPrefix );
                pw.println( "                        v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
                pw.print( indentationPrefix );
                pw.println( "  END IF;" );
                pw.print( indentationPrefix );
                pw.println( "END IF;" );
                pw.println();
            }
        } finally{
            if ( pw != null && pw.checkError() ) {
                throw new IOException( "Some error occurred during write out of metadata registration script." );
            }
        }    	
    }
            
    /**
     * First every root table adds its entries to specified_tables, with increasing order numbers.
     * Then process_tables is called for one kind, and, unless validationOnlyB is set, a second
     * pass lets each root write its modify statements inside the error_messages guard.
     */
    void processTables( PrintWriter pw,
                         // boolean, to determine if metadata action should act on all metadata or metadata of a particular kind
                         boolean registerAllMDs, boolean validationOnlyB ) throws IOException{

        if( pw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown print writer." );
        }
        try{
            // Register returns the last order number it used for a table tree, so incrementing
            // after each root keeps the numbers of sibling trees distinct, e.g. a root tree using
            // 0..2 makes the next root start at 3.
            int order = 0;
            String indentationPrefix = "  ";
            pw.print( indentationPrefix );
            // specified_tables starts empty here, so the process_tables call sees only this
            // metadata's tables.
            pw.println("specified_tables := EM_ECM_MD_UPG_PKG.tables_t();");
            // do loop for new tables
            ArrayList rootTables = getRootTables();
            if( rootTables != null ){
                int numRootTables = rootTables.size();
                for( int i = 0; i < numRootTables; i++ ){
                    order = ((Table) rootTables.get( i )).register( pw, order );
                    order++;
                }
            }
            // The branches are exclusive, unlike registerUpdate: with registerAllMDs set only the
            // presentation call to process_tables is written, and the loader call is written only
            // for loader metadata.
            if( m_kind == PRESENTATION || registerAllMDs ) {
                pw.println();
                pw.print( indentationPrefix );
                pw.println( "test_error_msg := EM_ECM_MD_UPG_PKG"
                     + ".process_tables( '" + getSnapshotType()
                     + "', '" + getTargetType() + "', '" + PRESENTATION_STR + "', specified_tables);" );
                pw.println( indentationPrefix +
                    "-- dbms_output.put_line('process_tables: ' || "
                    + "CHR(10)" + " || test_error_msg);" );

                pw.print( indentationPrefix );
                pw.println( "IF (test_error_msg IS NOT NULL)" );
                pw.print( indentationPrefix );
                pw.println( "THEN" );

                pw.print( indentationPrefix + indentationPrefix );
                // Table errors start with a newline and are logged with code 11, where the
                // attribute errors use 12.
                pw.println( "  error_messages := CHR(10) || 'error(s) in process_tables(\""
                    + getSnapshotType() + "\", \""
                    + getTargetType() + "\", \"" + PRESENTATION_STR + "\"):' || "
                    + "CHR(10)" + " || test_error_msg;" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "  MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 11, " );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     error_messages," );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
                pw.print( indentationPrefix );
                pw.println( "END IF;" );
                pw.println();
            }
            else if( m_kind == LOADER || registerAllMDs ) {
                pw.println();
                pw.print( indentationPrefix );
                pw.println( "test_error_msg := EM_ECM_MD_UPG_PKG"
                    + ".process_tables( '" + getSnapshotType()
                    + "', '" + getTargetType() + "', '" + LOADER_STR + "', specified_tables);" );
                pw.print( indentationPrefix );
                pw.println( "-- dbms_output.put_line('process_tables: ' || " + "CHR(10)"
                    + " || test_error_msg);" );
                pw.print( indentationPrefix );
                pw.println( "IF (test_error_msg IS NOT NULL)" );
                pw.print( indentationPrefix );
                pw.println( "THEN" );

                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "  error_messages := CHR(10) || 'error(s) in process_tables(\""
                    + getSnapshotType() + "\", \""
                    + getTargetType() + "\", \"" + LOADER_STR + "\"):' || " + "CHR(10)" 
                    + " || test_error_msg;" );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "  MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 11, " );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     error_messages," );
                pw.print( indentationPrefix + indentationPrefix );
                pw.println( "                     v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
                pw.print( indentationPrefix );
                pw.println( "END IF;" );
                pw.println();
            }
            // The modify pass runs only when error_messages is still NULL in the generated script,
            // so table changes are skipped once any process_tables call has reported an error.
            if ( ! validationOnlyB ){
                // The IF guards only the modify statements; the process_tables calls above run
                // regardless. For an unknown kind without registerAllMDs no process_tables call is
                // written, yet the tables are still registered and, here, modified.
                pw.print( indentationPrefix );
                pw.println( "IF error_messages IS NULL THEN" );
                pw.print( indentationPrefix );
                pw.println( "  changed_tables := FALSE;" );
                // do loop for changing tables
                order = 0;
                rootTables = getRootTables();
                if( rootTables != null ){
                    int numRootTables = rootTables.size();
                    for( int i = 0; i < numRootTables; i++ ){
                        order = ((Table) rootTables.get( i )).modify( pw, order );
                        order++;
                    }
                }
                pw.println();
                pw.print( indentationPrefix );
                pw.println( "END IF; -- done determining is any tables are changed" );
                pw.println();
            }
        } finally{
            if ( pw != null && pw.checkError() ) {
                throw new IOException( "Some error occurred during write out of metadata registration script." );
            }
        }
    }        
    
    void dropTables( String indentationPrefix,
                     PrintWriter pw ){
        // works only for one snapshot type at a time
        pw.print( indentationPrefix );
        // Reads the PL/SQL variable table_names, so the script must hold collectTableNames' output
        // for the same metadata before this call. Errors are logged with code 11, as in
        // processTables.
        pw.println( "test_error_msg := EM_ECM_MD_UPG_PKG"
            + ".drop_tables_w_ecm_id( '" + getSnapshotType() + "', '"
            + getTargetType() + "', table_names);" );
        pw.println( indentationPrefix +
            "-- dbms_output.put_line('drop_tables_w_ecm_id: ' || "
            + "CHR(10)" + " || test_error_msg);" );
        pw.print( indentationPrefix );
        pw.println( "IF (test_error_msg IS NOT NULL)" );
        pw.print( indentationPrefix );
        pw.println( "THEN" );

        pw.print( indentationPrefix + indentationPrefix );
        pw.println( "  error_messages := CHR(10) || 'error(s) in drop_tables_w_ecm_id(\""
            + getSnapshotType() + "\", \""
            + getTargetType() + "\"):' || "
            + "CHR(10)" + " || test_error_msg;" );
        pw.print( indentationPrefix + indentationPrefix );
        pw.println( "  MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 11, " );
        pw.print( indentationPrefix + indentationPrefix );
        pw.println( "                     error_messages," );
        pw.print( indentationPrefix + indentationPrefix );
        pw.println( "                     v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
        pw.print( indentationPrefix );
        pw.println( "END IF;" );
        pw.println();
    }    

    void collectTableNames( String indentationPrefix,
                            PrintWriter pw ){
        pw.print( indentationPrefix );
        // table_names is reset here and then passed to each root table; only roots are called.
        pw.println( "table_names := MGMT_SHORT_STRING_TABLE(0);" );
        // do loop for root tables
        ArrayList rootTables = getRootTables();
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                ((Table) rootTables.get( i )).collectNames( indentationPrefix, pw );
            }
        }     
    }
    
    /**
     * Returns an empty DataRows when the driver yields no result set; statement and result set are
     * closed in every case.
     */
    public DataRows retrieveData( String tableName, boolean includeAncestorKeys,
                                  ArrayList columnNames, ArrayList conditions, OracleConnection connection )
                                  throws SQLException{
        // The same conditions list composes the query and is bound to it, so it must stay
        // unchanged between the two calls.
        DataRows dataRows = new DataRows( this, tableName, includeAncestorKeys, columnNames );
        String query = dataRows.composeQuery( conditions );
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
        	// The casts need the connection to return Oracle driver statements and result sets;
        	// any other kind fails with ClassCastException.
        	stmt = (OraclePreparedStatement) connection.prepareStatement( query );
        	dataRows.bindParamsAndReturnColumnTypes( conditions, stmt );
        	rs = (OracleResultSet) stmt.executeQuery();
        	if( rs == null ){
        		return dataRows;
        	}
        	dataRows.addDataRows( rs, -1 );
        } finally {
        	JDBCUtil.close(stmt,rs);
        }
        return dataRows;
    }

	/**
	 * Stale means no repository row matches this id, kind and version; a failed query is logged
	 * and rethrown as RepositoryOperationException.
	 */
	public boolean isStale( OracleConnection connection ) throws RepositoryOperationException{
		ArrayList parameters = new ArrayList( 1 );
		// The one parameter row holds the id, the kind letter and the version, in the order of the
		// three placeholders. getKindAsRepString runs here, before the try, so an unknown kind
		// escapes as IllegalStateException rather than RepositoryOperationException.
		parameters.add( new Object[] { getId(), getKindAsRepString(), getVersion() } );
		try{
			return ( TrackUtilities.executePreparedStatement( connection,
															  " SELECT 1 FROM MGMT_ECM_SNAPSHOT_METADATA" +
															  " WHERE METADATA_ID = HEXTORAW(?)" +
															  " AND KIND = ?" +
															  " AND METADATA_VERSION = ? ",
															  new int[] { 1, 1, 1 },
															  parameters,
															  new int[] { 2 },
															  new int[]{ 0 },
															  false /* ignoreNulls */ ) == null );
		}
		catch( Exception e ){
			s_log.error( "ECM: Staleness check failed for metadata of kind " + getKindAsRepString() + " for target type " + getTargetType() + ", snapshot type " + getSnapshotType() + ", version " + getVersion() + ": " + TrackUtilities.getMessageAndStackTrace( e ) );
			throw new RepositoryOperationException( "Metadata staleness check failed: " + e.getMessage() );
		}
	}

    /**
     * Writes the same deletes to up to two writers; the three-argument version further below
     * writes to one writer with a different indentation.
     */
    private void generateMetaDataDropStatements( PrintWriter pw,
                                             PrintWriter droppw,
                                             boolean registerAllMDs,
                                             boolean plsqlOutput ){
        // The table delete selects through a subquery that this prefix leaves open: the kind
        // filter is added inside it and the suffix closes it, as in ... AND SNAPSHOT_TYPE = 'os'
        // AND KIND = 'L');. The metadata delete gets the same filter before its semicolon.
        String metadataDeleteTables1Prefix =
            "  DELETE FROM MGMT_ECM_SNAPSHOT_MD_TABLES" +
            " WHERE METADATA_ID IN (SELECT METADATA_ID FROM MGMT_ECM_SNAPSHOT_METADATA"
                     + " WHERE "
                     + "TARGET_TYPE = '"
                     + Utilities.stringToSQLliteral( m_targetType ) + "'"
                     + " AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType ) + "'";
        String metadataDeleteTables1Suffix = ");";
        
        String metadataDeleteMD1Prefix =
            "  DELETE FROM MGMT_ECM_SNAPSHOT_METADATA" +
            " WHERE TARGET_TYPE = '" + Utilities.stringToSQLliteral( m_targetType ) + "'" +
                " AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType ) + "'";
        String metadataDeleteMD1Suffix = ";";
        
            String metadataDeleteTables2Prefix =
            " AND KIND = '";
            String metadataDeleteTables2Suffix = "'";
        
            String metadataDeleteMD2Prefix = metadataDeleteTables2Prefix;
            String metadataDeleteMD2Suffix = metadataDeleteTables2Suffix;

        
        List applicableWriters = new ArrayList();
        applicableWriters.add( pw );
        // pw always gets the statements, first; droppw gets them too, only for PL/SQL output and
        // only when it is given.
        if( plsqlOutput && droppw != null ) {
            applicableWriters.add( droppw );
        }
            
        String indentationPrefix = "     ";
        // PL/SQL output is indented five spaces, plain SQL one.
        if ( ! plsqlOutput ) {
            indentationPrefix = " ";
        }
        // The same delete statements go to the main writer and, only for PL/SQL output, to the
        // separate drop writer.
        for( int i = 0;
             i < applicableWriters.size(); i++ ) {
            PrintWriter applicableWriter = (PrintWriter)applicableWriters.get( i ); 
            // Without registerAllMDs any kind other than LOADER, including unknown kinds, deletes
            // the presentation rows.
            if( registerAllMDs ) {
                // registerAllMDs drops the kind filter, so the rows of both kinds for the type
                // pair are deleted.
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( "  -- Remove all related metadatas" );
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( metadataDeleteTables1Prefix + metadataDeleteTables1Suffix );
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( metadataDeleteMD1Prefix + metadataDeleteMD1Suffix );
            }
            else if( m_kind == LOADER ) {
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( "  -- Remove loader metadata" );
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( metadataDeleteTables1Prefix + metadataDeleteTables2Prefix + LOADER_STR + metadataDeleteTables2Suffix + metadataDeleteTables1Suffix );
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( metadataDeleteMD1Prefix + metadataDeleteMD2Prefix + LOADER_STR + metadataDeleteMD2Suffix + metadataDeleteMD1Suffix );
            }
            else {
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( "  -- Remove presentation metadata" );
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( metadataDeleteTables1Prefix + metadataDeleteTables2Prefix + PRESENTATION_STR + metadataDeleteTables2Suffix + metadataDeleteTables1Suffix );
                applicableWriter.print( indentationPrefix );
                applicableWriter.println( metadataDeleteMD1Prefix + metadataDeleteMD2Prefix + PRESENTATION_STR + metadataDeleteMD2Suffix + metadataDeleteMD1Suffix );
            }
        }
    }
    
    /**
     * Reads the CCS metadata from the repository, applies isEditable when it is given, and exports
     * the ECM metadata that it holds in CCS form. The CCSMetadata is returned even when that ECM
     * metadata is not marked CCS and nothing was written.
     */
    public static CCSMetadata retrieveAndExportCCSMetadata( OracleConnection connection,
                                                            String targetType, String snapshotType,
                                                            Boolean isEditable,
                                                            XmlPrintWriter pw )
                                                            throws RepositoryOperationException,
                                                            CCSException {
        CCSMetadata ccsMetadata = CCSMetadata.retrieveCCSMetadata( connection,
                                                                   targetType, snapshotType,
                                                                   true );
        // A null isEditable leaves the editable setting as the repository returned it.
        if( isEditable != null ) {
            ccsMetadata.setEditable( isEditable.booleanValue() );
        }
    	Metadata ecmMetadata = ccsMetadata.getECMMetadata();
        ecmMetadata.exportCCSMetadataTo( pw ); 
        return ccsMetadata;
    }
    
    public static CCSMetadata retrieveAndExportCCSMetadata( OracleConnection connection,
                                                            String targetType,
                                                            String snapshotType,
                                                            XmlPrintWriter pw )
                                                            throws RepositoryOperationException,
                                                            CCSException {
        // Passing null keeps the editable setting as the repository returned it.
        return retrieveAndExportCCSMetadata( connection, targetType, snapshotType, null,
                                             pw );
    }
    
    /**
     * This method retrieves the ccs metadata from repository and export to the filename
     * as CCS metadata xml.  The method returns CCSMetadata Object
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param filename
     * @return CCSMetadata object
     * @throws CCSException
     * @throws RepositoryOperationException
     * @throws FileNotFoundException
     */
    public static CCSMetadata retrieveAndExportCCSMetadata(OracleConnection connection, String targetType, String snapshotType,
    		String filename) throws FileNotFoundException, RepositoryOperationException, CCSException
    {
    	if (filename == null) {

    		// A missing name is reported as FileNotFoundException before any file is opened or the
    		// repository is read.
    		throw new FileNotFoundException(
    		"No filename found for export operation.");
    	}

    	XmlPrintWriter pw = null;
    	// The file is closed even when retrieval fails; a failure to close is only logged, so the
    	// caller still gets the original result or exception.
    	try {

    		// always write into the file
    		pw = BaseSnapshot.getXmlPrintWriterForFile(filename);

    		return Metadata.retrieveAndExportCCSMetadata(connection, targetType, snapshotType, pw);

    	} finally {

    		if (pw != null) {

    			try {

    				pw.close();

    			} catch (Throwable ignore) {

    				s_log.error("ECM: IO problem: Failed to close a stream for after export operation for CCS metadata"
    						+ " for target type "
    						+ targetType
    						+ " and snapshot type " + snapshotType);
    			}
    		}
    	}

    }
    
    /**
     * Collects the tables of this metadata that have an SDK view name associated.
     * @return the map of tablename, viewname
     */
    public HashMap <String, String> getTablesWithViews()
    {
    	// Looks at every table, roots and children, and keeps only those with a view name. The map
    	// is empty when no table has one, and its order follows no rule.
    	String view = null;
    	HashMap <String, String> tableViewMap = new HashMap <String, String> ();
    	
    	for(Object key : m_allTables.keySet())
    	{
    		view = ((Table) m_allTables.get( key )).getSdkViewName();
    		
    		if(view != null)
    			tableViewMap.put((String)key, view);
    	}
    	return tableViewMap;
    }

    /**
     * Only root tables are called, with plsqlOutput passed on; the blank line after them is
     * written only when there is at least one root.
     */
    void generateTableDropStatements( PrintWriter dropSQLpw,
                                   boolean plsqlOutput ){
        // do loop for root tables
        ArrayList rootTables = getRootTables();
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                ((Table) rootTables.get( i )).generateTableDropStatements( dropSQLpw, plsqlOutput );
            }
            dropSQLpw.println();
        }
    }

    void generateViewDropStatements( PrintWriter dropSQLpw,
                                  boolean plsqlOutput, 
                                  boolean customOnly){
        // do loop for root tables
        ArrayList rootTables = getRootTables();
        // customOnly and plsqlOutput are passed to each root unchanged; as with the drop
        // statements, the trailing blank line needs at least one root.
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                ((Table) rootTables.get( i )).generateViewDropStatements( dropSQLpw, plsqlOutput, customOnly );
            }
            dropSQLpw.println();
        }
    }

    void generateSoftViewDropStatements( String indentationPrefix, PrintWriter dropSQLpw){
        ArrayList rootTables = getRootTables();
        // Unlike the other drop and create helpers, this adds no blank line after the tables and
        // takes its indentation from the caller.
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                ((Table) rootTables.get( i )).generateSoftViewDropStatements( indentationPrefix, dropSQLpw );
            }
        }
    }

    void generateTableCreateStatements( PrintWriter pw,
                                 boolean plsqlOutput ){
        // do loop for root tables
        ArrayList rootTables = getRootTables();
        if( rootTables != null ){
            int numRootTables = rootTables.size();
            for( int i = 0; i < numRootTables; i++ ){
                ((Table) rootTables.get( i )).generateTableCreateStatements( pw, plsqlOutput );
            }
            pw.println();
        }
    }
    
    void generateViewCreateStatements( PrintWriter vpw,
    				boolean plsqlOutput, 
    				boolean customOnly){
    	// do loop for root tables
    	ArrayList rootTables = getRootTables();
    	if( rootTables != null ){
    		int numRootTables = rootTables.size();
    		for( int i = 0; i < numRootTables; i++ ){
    			((Table) rootTables.get( i )).generateViewCreateStatements( vpw, plsqlOutput, customOnly );
    		}
    		vpw.println();
    	}
    }

    void generateTableDropCreateStatements( PrintWriter pw,
                                        boolean plsqlOutput ) {
        pw.println( "/*" );
        pw.println( "-- Drop tables" );
        pw.println();        
        generateTableDropStatements( pw, plsqlOutput );
        pw.println( "*/" );
        pw.println();        
        pw.println( "-- Create tables" );
        pw.println();        
        generateTableCreateStatements( pw, plsqlOutput );
    }
    
    void generateViewDropCreateStatements( PrintWriter vpw, boolean plsqlOutput, boolean customOnly ){
        // Only create statements are written, under a Create views heading; nothing here writes a
        // drop.
        vpw.println( "-- Create views" );
        vpw.println();        
        generateViewCreateStatements( vpw, plsqlOutput, customOnly );
    }

    void registerDLF( XmlPrintWriter dlfpw, boolean registerAllMDs, boolean plsqlOutput ) throws IOException{
        
        if( dlfpw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown xml print writer." );
        }
        try{
            // Writes messages only for PRESENTATION metadata, or when all metadata is asked for.
            // Loader metadata gets nothing, but the writer's error state is still checked. Message
            // keys start with target.snapshot, such as host.os, and each root continues from the
            // order number the previous root returned, plus one.
            if( m_kind == PRESENTATION || registerAllMDs ) {
                dlfpw.println();
                dlfpw.println();
                dlfpw.println( "  <!-- Messages for metadata for target type \"" + m_targetType + "\" and snapshot type \"" + m_snapshotType + "\" -->" );
                if( m_displaySnapshotType != null ){
                    // Without a display name, this key gets no row.
                    MetadataRegistry.printDLFRow( dlfpw, m_targetType + "." + m_snapshotType, m_displaySnapshotType );
                }
                int order = 0;
                // root tables essentially do the loop
                ArrayList rootTables = getRootTables();
                if( rootTables != null ){
                    int numRootTables = rootTables.size();
                    for( int i = 0; i < numRootTables; i++ ){
                        order = ((Table) rootTables.get( i )).registerDLF( dlfpw, m_targetType + "." + m_snapshotType, order, plsqlOutput );
                        order++;
                    }
                }
            }
        } finally{
            if ( dlfpw != null && dlfpw.checkError() ) {
                throw new IOException( "Some error occurred during write out of DLF content" );
            }
        }
    }
        
    /**
     * Writes the deletes to pw alone, indented three spaces for PL/SQL and one otherwise.
     * registerMD calls it after the optional removal hook and before the inserts.
     */
    void generateMetaDataDropStatements( PrintWriter pw,
                                             boolean registerAllMDs,
                                             boolean plsqlOutput ){
            
            String metadataDeleteTables1Prefix =
            "  DELETE FROM MGMT_ECM_SNAPSHOT_MD_TABLES" +
            " WHERE METADATA_ID IN (SELECT METADATA_ID FROM MGMT_ECM_SNAPSHOT_METADATA"
                + " WHERE "
                + "TARGET_TYPE = '"
                + Utilities.stringToSQLliteral( m_targetType ) + "'"
                + " AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType ) + "'";
            String metadataDeleteTables1Suffix = ");";
            
            String metadataDeleteMD1Prefix =
            "  DELETE FROM MGMT_ECM_SNAPSHOT_METADATA" +
            " WHERE TARGET_TYPE = '" + Utilities.stringToSQLliteral( m_targetType ) + "'" +
            " AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType ) + "'";
            String metadataDeleteMD1Suffix = ";";
            
                String metadataDeleteTables2Prefix =
            " AND KIND = '";
                String metadataDeleteTables2Suffix = "'";
                
                String metadataDeleteMD2Prefix = metadataDeleteTables2Prefix;
                String metadataDeleteMD2Suffix = metadataDeleteTables2Suffix;
                
                
                String indentationPrefix = "   ";
                if ( ! plsqlOutput ) {
                    indentationPrefix = " ";
                }
                // Detail tables are deleted before the metadata rows because the table rows are
                // selected through the metadata ids; reversing the order would leave them
                // orphaned.
                if( registerAllMDs ) {
                    pw.print( indentationPrefix );
                    pw.println( "  -- Remove all related metadatas" );
                    pw.print( indentationPrefix );
                    pw.println( metadataDeleteTables1Prefix + metadataDeleteTables1Suffix );
                    pw.print( indentationPrefix );
                    pw.println( metadataDeleteMD1Prefix + metadataDeleteMD1Suffix );
                }
                else if( m_kind == LOADER ) {
                    pw.print( indentationPrefix );
                    pw.println( "  -- Remove loader metadata" );
                    pw.print( indentationPrefix );
                    pw.println( metadataDeleteTables1Prefix + metadataDeleteTables2Prefix + LOADER_STR + metadataDeleteTables2Suffix + metadataDeleteTables1Suffix );
                    pw.print( indentationPrefix );
                    pw.println( metadataDeleteMD1Prefix + metadataDeleteMD2Prefix + LOADER_STR + metadataDeleteMD2Suffix + metadataDeleteMD1Suffix );
                }
                else {
                    pw.print( indentationPrefix );
                    pw.println( "  -- Remove presentation metadata" );
                    pw.print( indentationPrefix );
                    pw.println( metadataDeleteTables1Prefix + metadataDeleteTables2Prefix + PRESENTATION_STR + metadataDeleteTables2Suffix + metadataDeleteTables1Suffix );
                    pw.print( indentationPrefix );
                    pw.println( metadataDeleteMD1Prefix + metadataDeleteMD2Prefix + PRESENTATION_STR + metadataDeleteMD2Suffix + metadataDeleteMD1Suffix );
                }
            }    

            void generateSoftMetaDataDropStatements( String indentationPrefix,
            		PrintWriter pw,
            		boolean registerAllMDs
                    ) {
    // Each delete is spread over several lines, every one starting with the caller's indentation,
    // and each case gets a banner. The rows deleted follow the same three cases as the other drop
    // writers.
    String metadataDeleteTables1Prefix =
    indentationPrefix + "  DELETE FROM MGMT_ECM_SNAPSHOT_MD_TABLES \n" +
    indentationPrefix + "   WHERE METADATA_ID IN \n" +
    indentationPrefix + "          (SELECT METADATA_ID \n" +
    indentationPrefix + "             FROM MGMT_ECM_SNAPSHOT_METADATA \n" +
    indentationPrefix + "            WHERE TARGET_TYPE = '" + Utilities.stringToSQLliteral( m_targetType ) + "'\n" +
    indentationPrefix + "              AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType ) + "'";

    String metadataDeleteTables1Suffix = ");";
    
    String metadataDeleteMD1Prefix =
        indentationPrefix + "  DELETE FROM MGMT_ECM_SNAPSHOT_METADATA \n" +
        indentationPrefix + "   WHERE TARGET_TYPE = '" + Utilities.stringToSQLliteral( m_targetType ) + "'\n" +
        indentationPrefix + "     AND SNAPSHOT_TYPE = '" + Utilities.stringToSQLliteral( m_snapshotType ) + "'";

    String metadataDeleteMD1Suffix = ";";
    
    String metadataDeleteTables2Prefix =
    indentationPrefix + "     AND KIND = '";
        String metadataDeleteTables2Suffix = "'";
    
        String metadataDeleteMD2Prefix = metadataDeleteTables2Prefix;
        String metadataDeleteMD2Suffix = metadataDeleteTables2Suffix;
        

        if( registerAllMDs ) {
        	pw.print( indentationPrefix );
        	pw.println( "  ---------------------------------------------------------" );
        	pw.print( indentationPrefix );
        	pw.println( "  -- Remove both loader and presentation metadata " );
        	pw.print( indentationPrefix );
        	pw.println( "  ---------------------------------------------------------" );
        	// The prefixes already carry the indentation on each of their lines, so these println
        	// calls add none.
        	pw.println( metadataDeleteTables1Prefix + metadataDeleteTables1Suffix );
        	pw.println( metadataDeleteMD1Prefix + metadataDeleteMD1Suffix );
        }
        else if( m_kind == LOADER ) {
        	pw.print( indentationPrefix );
        	pw.println( "  ---------------------------------------------------------" );
        	pw.print( indentationPrefix );
        	pw.println( "  -- Remove loader metadata " );
        	pw.print( indentationPrefix );
        	pw.println( "  ---------------------------------------------------------" );
        	pw.println( metadataDeleteTables1Prefix + metadataDeleteTables2Prefix + LOADER_STR + metadataDeleteTables2Suffix + metadataDeleteTables1Suffix );
        	pw.println( metadataDeleteMD1Prefix + metadataDeleteMD2Prefix + LOADER_STR + metadataDeleteMD2Suffix + metadataDeleteMD1Suffix );
        }
        else {
        	pw.print( indentationPrefix );
        	pw.println( "  ---------------------------------------------------------" );
        	pw.print( indentationPrefix );
        	pw.println( "  -- Remove presentation metadata " );
        	pw.print( indentationPrefix );
        	pw.println( "  ---------------------------------------------------------" );
        	pw.println( metadataDeleteTables1Prefix + metadataDeleteTables2Prefix + PRESENTATION_STR + metadataDeleteTables2Suffix + metadataDeleteTables1Suffix );
        	pw.println( metadataDeleteMD1Prefix + metadataDeleteMD2Prefix + PRESENTATION_STR + metadataDeleteMD2Suffix + metadataDeleteMD1Suffix );
        }
            }

    // generates the BEFORE_METADATA_REMOVAL invocation for the tables without custom views and the custom views
    void generateBeforeMetadataRemovalInvocation( PrintWriter pw, boolean all ) throws IOException{
        
        if( pw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown print writer." );
        }
        String indentationPrefix = "     ";
        pw.print(indentationPrefix);
        // Both collections are created empty before the roots fill them, so
        // BEFORE_METADATA_REMOVAL always receives initialized collections. registerMD declares
        // them NULL in its DECLARE block and relies on these assignments.
        pw.println( "tables_wo_custom_views := MGMT_SHORT_STRING_TABLE();" );
        pw.print(indentationPrefix);
        pw.println( "custom_views := MGMT_SHORT_STRING_TABLE();" );
        // With all set no tables or custom views are listed, so both collections stay empty when
        // passed to BEFORE_METADATA_REMOVAL.
        if( ! all ) {
            // do loop for root tables
            ArrayList rootTables = getRootTables();
            if( rootTables != null ){
                int numRootTables = rootTables.size();
                for( int i = 0; i < numRootTables; i++ ){
                    ((Table) rootTables.get( i )).generateTableOrCustomView( indentationPrefix, pw );
                }
            }
        }
        // Target and snapshot type are quoted through stringToSQLliteral here; a non-null answer
        // is logged with code 12.
        pw.println( indentationPrefix + "test_error_msg := ECM_METADATA_UTIL"
                    + ".BEFORE_METADATA_REMOVAL('" + Utilities.stringToSQLliteral( m_targetType ) + "', '"
                    + Utilities.stringToSQLliteral( m_snapshotType ) + "', tables_wo_custom_views, "
                    + "custom_views);" );
        pw.println( indentationPrefix +
            "-- dbms_output.put_line('BEFORE_METADATA_REMOVAL: ' || "
            + "CHR(10)" + " || test_error_msg);" );

        pw.print( indentationPrefix );
        pw.println( "IF test_error_msg IS NOT NULL THEN" );

        pw.print( indentationPrefix + "  " );
        pw.println( "  error_messages := 'error(s) in BEFORE_METADATA_REMOVAL (\""
                    + getSnapshotType() + "\", \""
                    + getTargetType() + "\", \"" + PRESENTATION_STR  +  "\"):' || "
                    + "CHR(10)" + " || test_error_msg;" );
        pw.print( indentationPrefix + "  " );
        pw.println( "  MGMT_LOG.LOG_ERROR(ECM_UTIL.LOG_MODULE_ECMCORE, 12, " );
        pw.print( indentationPrefix + "  " );
        pw.println( "                     error_messages," );
        pw.print( indentationPrefix + "  " );
        pw.println( "                     v_log_level_in => MGMT_GLOBAL.G_ERROR );" );
        pw.print( indentationPrefix );
        pw.println( "END IF;" );
        pw.println();
    }

    void registerMD( PrintWriter pw,
                         // boolean, to determine if metadata action should act on all metadata or metadata of a particular kind
                         boolean registerAllMDs, boolean plsqlOutput,
			                       boolean isXmlOnly, boolean isMdOnlyReg
		     ) throws IOException{

        if( pw == null ){
            throw new IOException( "Internal Error: tried to write out into unknown print writer." );
        }
        try {
            // The script runs in this order: the optional DECLARE header, the removal hook when
            // isXmlOnly, the deletes for the kind, the inserts, each root's table registration,
            // and, for standalone output, END followed by a slash.
            String indentationPrefix = "  ";
	    // Non-PL/SQL output must be a standalone anonymous block, so the variables the generated
	    // code uses are declared here; the extra ones only when the removal call will reference
	    // them.
	    if( ! plsqlOutput ) {
		pw.println( "DECLARE" );
		// metadata_id gets its GUID once, in the declaration here or in the assignment below, and
		// both inserts use it.
		pw.println( "  metadata_id            RAW(16) := SYS_GUID();" );
		// The extra declarations serve the removal hook that isXmlOnly adds, which reads the two
		// collections and the two message variables.
		if( isXmlOnly ){
		    pw.println( "  tables_wo_custom_views MGMT_SHORT_STRING_TABLE := NULL;" );
		    pw.println( "  custom_views           MGMT_SHORT_STRING_TABLE := NULL;" );
		    pw.println( "  error_messages         VARCHAR2(10000);" );
		    pw.println( "  test_error_msg         VARCHAR2(10000);" );
		}
		pw.println( "BEGIN" );
		// Standalone output drops the two-space base indentation, so the block's statements start
		// at the margin.
		indentationPrefix = "";
	    }
	    else {
	    	// In PL/SQL mode, the enclosing code must already declare metadata_id and the other
	    	// variables used below.
	    	pw.println( "     metadata_id := SYS_GUID();\n" );
	    }
            // The removal hook and the deletes run before the inserts so re-registering replaces
            // existing rows instead of duplicating them.
            if( isXmlOnly ) {
                generateBeforeMetadataRemovalInvocation( pw, false );
            }
            generateMetaDataDropStatements( pw, registerAllMDs, plsqlOutput );
			            
            // There are 25 columns, matched by position with the values below. Compared with
            // registerInsert, this list adds IS_MD_ONLY_REG and both retention times and takes
            // IS_XML_ONLY from the argument.
            String metadataInsertPrefix1 =
            "   INSERT INTO MGMT_ECM_SNAPSHOT_METADATA (SNAPSHOT_TYPE, TARGET_TYPE, KIND, METADATA_ID, UI_NAME, UI_ON, COMPARE_ON, COMPARE_UI_ON, HISTORY_ON, HISTORY_UI_ON, LINK_TABLE_NAME, AFTER_LOAD_PROC_NAME, AFTER_IMPORT_PROC_NAME, METADATA_VERSION, VIEW_URL, COMPARE_URL, HISTORY_URL, SAME_TARGET_COMPARE, COLLECTION_GROUP, RELATIVE_ORDER, IS_XML_ONLY, IS_MD_ONLY_REG, FILE_HASH, GC_DATA_RETENTION_TIME, CCR_DATA_RETENTION_TIME) ";
                String metadataInsertPrefix2 =
            "    VALUES ('" + Utilities.stringToSQLliteral( m_snapshotType ) + "', " +
                      "'" + Utilities.stringToSQLliteral( m_targetType ) + "', " +
                      "'";

                String metadataInsertSuffix =
                    "', metadata_id, " +
                    ( ( m_displaySnapshotType == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_displaySnapshotType ) + "'" ) ) + ", " +
                    "'" + ( m_uiOn ? "Y" : "N" ) + "', " +
		    "'" + ( m_compareOn ? "Y" : "N" ) + "', " +
		    "'" + ( m_compareUIOn ? "Y" : "N" ) + "', " +
		    "'" + ( m_historyOn ? "Y" : "N" ) + "', " +
		    "'" + ( m_historyUIOn ? "Y" : "N" ) + "', " +
		    ( ( m_linkTable == null ) ? "NULL" : ( "'" + m_linkTable.getName() + "'" ) ) + ", " +
		    ( ( m_afterLoadProcedure == null ) ? "NULL" : ( "'" + m_afterLoadProcedure + "'" ) ) + ", " +
		    ( ( m_afterImportProcedure == null ) ? "NULL" : ( "'" + m_afterImportProcedure + "'" ) ) + ", " +
		    ( ( m_version == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_version ) + "'" ) ) + ", " +
		    ( ( m_viewURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_viewURL ) + "'" ) ) + ", " +
		    ( ( m_compareURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_compareURL ) + "'" ) ) + ", " +
		    ( ( m_historyURL == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_historyURL ) + "'" ) ) + ", " +
		    "'" + ( this.m_useHistoryFlagsForSameTargetCompare ? USE_HISTORY_FLAGS : USE_COMPARE_FLAGS ) + "', " +
		    ( ( m_collectionGroup == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_collectionGroup ) + "'" ) ) + ", " +
		    "'" + Utilities.stringToSQLliteral( String.valueOf( getRelativeOrder() ) ) + "'" +
		    ", " +
		    ( isXmlOnly ? "'1'" : "'0'" )
		    +
		    ", " +
			( isMdOnlyReg ? "'1'" : "'0'" )
			+
		    ", " +
		    ( ( m_fileHash == null ) ? "NULL" : ( "'" + Utilities.stringToSQLliteral( m_fileHash ) + "'" ) ) + ", " +
		    getGcDataRetentionTime() + ", " + getCcrDataRetentionTime() + ");";
                if( m_kind == LOADER || registerAllMDs ) {
                    pw.println();
                    pw.print( indentationPrefix );
                    pw.println( "   -- Register metadata as loader metadata" );
                    pw.print( indentationPrefix );
                    pw.println( metadataInsertPrefix1 );
                    pw.print( indentationPrefix );
                    pw.println( metadataInsertPrefix2 + LOADER_STR + metadataInsertSuffix );
                }
                
                if( m_kind == PRESENTATION || registerAllMDs ) {
                    pw.println();
                    pw.print( indentationPrefix );
                    pw.println( "   -- Register metadata as presentation metadata" );
                    pw.print( indentationPrefix );
                    pw.println( metadataInsertPrefix1 );
                    pw.print( indentationPrefix );
                    pw.println( metadataInsertPrefix2 + PRESENTATION_STR + metadataInsertSuffix );
                }
                
        		// Roots are numbered as in processTables, each starting one past the number the
        		// previous root returned.
        		int order = 0;
                // do loop for root tables
                ArrayList rootTables = getRootTables();
                if( rootTables != null ){
                    int numRootTables = rootTables.size();
                    for( int i = 0; i < numRootTables; i++ ){
                        // plsqlOutput is passed on, so each table can match the standalone or
                        // embedded form.
                        order = ((Table) rootTables.get( i )).register( pw, order, plsqlOutput );
                        order++;
                    }
                }
                if( ! plsqlOutput ) {
		    // The slash after END; makes SQL*Plus run the block.
		    pw.println( "END;" );
		    pw.println( "/" );
                }
            } finally{
                // Unlike the other writers pw is not re-checked for null here because it was
                // rejected above.
                if ( pw.checkError() ) {
                    throw new IOException( "Some error occurred during write out of metadata registration script." );
                }
            }
        }
            
	// collects all warnings that can be used by plugins, etc
	String getWarnings(){
		// Collects the warnings of every table, roots and children, in the map's unspecified
		// order, skipping null and empty ones; an empty string means there are no warnings.
		StringBuilder sb = new StringBuilder();
		// do loop over all tables
		Collection tables = m_allTables.values();
		Iterator tablesIter = tables.iterator();
		while( tablesIter.hasNext()) {
			String tableWarnings =((Table) tablesIter.next()).getWarnings();
			if( tableWarnings != null && tableWarnings.length() > 0 ){
				sb.append( tableWarnings );
			}
		}
		// end do loop
		return sb.toString();
	}
}
