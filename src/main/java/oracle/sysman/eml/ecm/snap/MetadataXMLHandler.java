package oracle.sysman.eml.ecm.snap;

import java.util.ArrayList;

import oracle.sysman.eml.ecm.ccs.CCSMetadataXMLHandler;
import oracle.sysman.eml.ecm.track.XMLUtilities;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
This class is used for parsing XML file and populating Metadata Objects
with the info found in the XML file.
@see         Column
@see         Table
@see         Metadata
*/
public class MetadataXMLHandler extends DefaultHandler
{

    /**
     * Category to handle the logging of messages
     */
    private static final Category s_log = Category.getInstance(MetadataXMLHandler.class.getName());

    /**
     * Metadata Object being populated.
     */
    private Metadata m_metadata = null;

    /**
     * Temporary String used for storing Strings.
     */
    private String m_tempText = null;

    /**
     * boolean flag indicating whether to start collecting text
     */
    private boolean m_collectText = false;

    /**
     * our Parser locator.
     */
    private Locator m_locator = null;

    /**
     * XML File's hash
     */
    private String m_fileHash = null;

    /**
     * Tells if only the file hash has to be parsed.
     */
    private boolean m_fileHashOnlyParsing = false;

    /**
     * Flag indicating whether or not the current XML document has been successfully validated.
     */
    private boolean m_validationB = true;

    /**
     * Target Type.
     */
    private String m_targetType = null;

    /**
     * Snapshot Type.
     */
    private String m_snapshotType = null;

    /**
     * Kind.
     */
    private short m_kind = -1;

    /**
     * Stack of Table Objects being populated.
     */
    private ArrayList m_tableStack = null;

    /**
     * Column Object being populated.
     */
    private Column m_column = null;

    /**
     * Index Object being populated.
     */
    private Index m_index = null;

    /**
     * ArrayList of Metadata Objects being populated when this handler is used in the declared list mode.
     */
    private ArrayList<Metadata> m_metadatas = null;

    /**
     * ArrayList of Booleans telling for each Metadata Object whether its KIND attribute was absent,
     * filled when this handler is used in the declared list mode.
     */
    private ArrayList m_allMetadataKinds = null;

    /**
     * boolean declaring whether this handler is used in the declared list mode.
     */
    private boolean m_metadataList = false;

    /**
     * CCS Metadata XML handler object
     */
    private CCSMetadataXMLHandler m_ccsMetadataXMLHandler = null;

    /**
     * Indicates whether to pass parsing stuff through to CCS Metadata XML handler
     */
    private boolean m_useCCSMetadataXMLHandler = false;

    /**
     * List of IDs of referenced CCS repositories
     */
    private ArrayList<String> m_ccsReferencedReposParserIDs = null;

    /**
     * Constructor.
     */
    public MetadataXMLHandler(Locator locator, String targetType, String snapshotType, short kind)
    {
        m_locator = locator;

        m_targetType = targetType;
        m_snapshotType = snapshotType;
        m_kind = kind;

        m_metadataList = false;
    }

    /**
     * Returns true if only the file hash has to be parsed.
     * @return boolean,   boolean value indicating that only file hash has to be retrieved.
     */
    public boolean isFileHashOnlyParsing()
    {
        return m_fileHashOnlyParsing;
    }


    /**
     * Set to true if only the file hash has to be parsed.
     * @param fileHashOnlyParsing,   boolean value indicating that only file hash has to be retrieved.
     */
    public void setFileHashOnlyParsing(boolean fileHashOnlyParsing)
    {
        this.m_fileHashOnlyParsing = fileHashOnlyParsing;
    }


    /**
     * Returns the file hash.
     * @return String,    hash of the XML file.
     */
    public String getFileHash()
    {
        return m_fileHash;
    }

    /**
     * gets the type of the target the snapshot represents
     * @return String having the type of the target.
     */
    public String getTargetType()
    {
        return m_targetType;
    }


    /**
     * gets the type of the snapshot
     * @return String having the type of the snapshot.
     */
    public String getSnapshotType()
    {
        return m_snapshotType;
    }

    /**
     * Set the file hash.
     * @param fileHash,    hash of the XML file.
     */
    public void setFileHash(String fileHash)
    {
        m_fileHash = fileHash;

        // A null hash is stored but not pushed to the parsed metadata objects, which keep whatever
        // hash they already had.
        if( fileHash == null )
        {
            return;
        }

        // getMetadatas() returns null for an empty list, and always in single mode, so only
        // list-mode results receive the hash.
        ArrayList metadatas = getMetadatas();

        if( metadatas == null )
        {
            return;
        }

        int num = metadatas.size();

        Metadata metadata = null;

        for( int i=0; i<num; i++ )
        {
            metadata = (Metadata)(metadatas.get(i));

            metadata.setFileHash(fileHash);
        }
    }

    /**
     * Gets the validation (success/failure) status of the document.
     */
    public boolean getValidationResult()
    {
        return this.m_validationB;
    }

    /**
     * Sets the validation (success/failure) status of the document.
     * @param validationB, boolean value indicating the validation status.
     */
    public void setValidationResult(boolean validationB)
    {
        this.m_validationB = validationB;
    }

    /**
     * Returns the Metadata Object that is being populated. In the declared list mode
     * this is null once a METADATA element has been completed, so you are advised to
     * call getMetadatas() instead.
     * @return Metadata object in case of handler being used for parsing single metadata
     * object.
     */
    public Metadata getMetadata()
    {
        return m_metadata;
    }

    /**
     * Empty constructor for cases where this handler is used to parse multiple metadata
     * objects defined within one XML file.
     */
    public MetadataXMLHandler()
    {
        m_metadataList = true;

        // List mode starts with no target or snapshot type, so each METADATA must supply both as
        // attributes.
        m_metadatas = new ArrayList<Metadata>(1);
        m_allMetadataKinds = new ArrayList(1);
    }

    /**
     * Returns ArrayList of parsed Metadata objects, or null if none were parsed or this handler
     * is not used in the declared list mode.
     * @return ArrayList of parsed Metadata objects
     */
    public ArrayList<Metadata> getMetadatas()
    {
        // An empty list is reported as null, so callers never see an empty list.
        return (m_metadatas == null || m_metadatas.isEmpty()? null : m_metadatas);
    }

    public ArrayList getAllMetadataKindsIndicators()
    {
        return (m_allMetadataKinds == null || m_allMetadataKinds.isEmpty()? null : m_allMetadataKinds);
    }

    /**
     * Returns list of IDs of referenced CCS repositories or null if no references were found
     * @return list of IDs of referenced CCS repositories
     */
    ArrayList<String> getCCSReferencedParserIDs()
    {
        return m_ccsReferencedReposParserIDs;
    }

    /*-----------------------------------------------------------------------------------
    * implementation of ContentHandler interface.
    -----------------------------------------------------------------------------------*/
    
    /**
     * Does nothing.
     */
    @Override
    public void startDocument()
    {
    }

    /**
     * handles the start of an element, creating Metadata, Table, Column and Index objects
     * depending on the qName passed in.
     * @param uri      the namespace uri of the element passed in.
     * @param localName    the local (unqualified) name of the element passed in.
     * @param qName      the qualified name of the element passed in.
     * @param attribs    the attributes passed in.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attribs) throws SAXException
    {
        // While a CCS portion is open, every start tag goes to the CCS handler first and is then
        // also checked below. So a TABLE or COLUMN nested inside CCS would also change this
        // handler's state.
        if (m_useCCSMetadataXMLHandler)
        {
            m_ccsMetadataXMLHandler.startElement(uri, localName, qName, attribs);
        }

        if(qName.equals("METADATA"))
        {
            // A new METADATA starts with an empty table stack, so TABLE elements at the top level
            // get a null parent.
            m_tableStack = new ArrayList(0);
            
            boolean isCCS = false;
            
            if (attribs.getValue("TARGET_TYPE") != null)
            {
                m_targetType = attribs.getValue("TARGET_TYPE");
            }
            if (attribs.getValue("SNAP_TYPE") != null)
            {
                m_snapshotType = attribs.getValue("SNAP_TYPE");
            }

            // In list mode, one Boolean is added per METADATA: false when KIND is present and true
            // when it is absent. This keeps getAllMetadataKindsIndicators() index-aligned with
            // getMetadatas().
            String stringKind = attribs.getValue("KIND");
            if(stringKind != null)
            {
                if(m_metadataList)
                {
                    m_allMetadataKinds.add(new Boolean(false));
                }

                try
                {
                    // A numeric KIND is accepted as it is and range-checked below. For example,
                    // "2" parses but is then rejected as an unknown kind.
                    m_kind = Short.parseShort(stringKind);                    
                }
                catch(NumberFormatException e)
                {
                    // The letter forms map L to 0 and P to 1. CCS also becomes 1 and is flagged
                    // through isCCS.
                    if("L".equals(stringKind))
                    {
                        m_kind = 0;
                    }
                    else if("P".equals(stringKind))
                    {
                        m_kind = 1;
                    }
                    else if("CCS".equals(stringKind))
                    {
                        //treat CCS metadata as kind 1
                        m_kind = 1;
                        //mark metadata as CCS
                        isCCS = true;
                    }
                    else
                    {
                        SAXParseException spe = new SAXParseException("Could not properly parse metadata kind: \"" + stringKind + "\"" + (e.getMessage()!=null? (": " + e.getMessage()) : ""), m_locator);
                        throw spe;
                    }
                }
            }
            else
            {
                if(m_metadataList)
                {
                    m_allMetadataKinds.add(new Boolean(true));
                }

                // A METADATA with no KIND attribute defaults to kind 1.
                m_kind = 1;
            }

            // If the attribute is absent, the type from the constructor is used. In list mode,
            // both types are cleared after each METADATA, so every METADATA in the list must carry
            // its own TARGET_TYPE and SNAP_TYPE.
            if(m_targetType == null || m_snapshotType == null)
            {
                SAXParseException spe = new SAXParseException("Could not parse metadata due to either target type or snapshot type being unknown", m_locator);
                throw spe;
            }

            if(m_kind != 0 && m_kind != 1)
            {
                SAXParseException spe = new SAXParseException("Could not parse metadata due to unknown kind of metadata: \"" + m_kind + "\"", m_locator);
                throw spe;
            }

            m_metadata = new Metadata(m_targetType, m_snapshotType, m_kind);

            m_metadata.init(attribs, m_locator);
            
            if (isCCS)
            {
                m_metadata.setIsCCS(true);
            }
        }
        else if(qName.equals("METADATAS"))
        {
            // The METADATAS wrapper creates nothing. Its end tag triggers recomputeIgnores on all
            // collected metadata.
            return;
        }
        else
        {
            // Any other element is only valid inside a METADATA. In list mode, m_metadata is null
            // between METADATA elements, so stray tags there are rejected.
            if(m_metadata == null)
            {
                SAXParseException spe = new SAXParseException("Expected METADATA" + (m_metadataList? " or METADATAS" : "") + " tag but encountered " + qName + " tag." , m_locator);
                throw spe;
            }

            // In file-hash-only mode, child elements are checked to be inside METADATA but
            // otherwise ignored. Their end tags are skipped too.
            if (!m_fileHashOnlyParsing)
            {
                if(qName.equals("INDEX"))
                {
                    String name = attribs.getValue("NAME");
                    if(name == null)
                    {
                        SAXParseException spe = new SAXParseException("Could not parse metadata due to unknown index name.", m_locator);
                        throw spe;
                    }

                    String columns = attribs.getValue("COLUMNS");
                    if(columns == null)
                    {
                        SAXParseException spe = new SAXParseException("Could not parse metadata due to absent or empty index columns.", m_locator);
                        throw spe;
                    }

                    m_index = new Index(name, columns);
                }
                else if(qName.equals("COLUMN"))
                {
                    // The short attribute N is used as it is. The long form NAME is upper-cased.
                    // For example, NAME="emp" becomes "EMP", while N="emp" stays "emp".
                    String name = attribs.getValue("N");
                        
                    if(name == null)
                    {
                        name = attribs.getValue("NAME");
                        if(name != null)
                        {
                            name = name.toUpperCase();
                        }
                    }

                    if(name == null)
                    {
                        SAXParseException spe = new SAXParseException("Could not parse metadata due to unknown column name.", m_locator);
                        throw spe;
                    }

                    boolean uiOn = false, compareOn = false, compareUIOn = false, historyOn = false, historyUIOn = false;
        
                    String uiIgnoreString = attribs.getValue("UI_IGNORE");
                    String compareIgnoreString = attribs.getValue("COMPARE_IGNORE");
                    String compareUIIgnoreString = attribs.getValue("COMPARE_UI_IGNORE");
                    String historyIgnoreString = attribs.getValue("HISTORY_IGNORE");
                    String historyUIIgnoreString = attribs.getValue("HISTORY_UI_IGNORE");

                    // A COLUMN must be nested in a TABLE. It takes its settings from the innermost
                    // open table.
                    if(m_tableStack.isEmpty())
                    {
                        SAXParseException spe = new SAXParseException("Could not parse metadata due to a column appearing outside of a context of a table.", m_locator);
                        throw spe;
                    }

                    Table table = (Table)(m_tableStack.get(m_tableStack.size()-1));
                    
                    // An absent *_IGNORE attribute inherits the table's setting. Only the exact
                    // value "Y" turns the setting off; any other value, including "y" or "", turns
                    // it on.
                    uiOn = (uiIgnoreString == null? table.isUIOn() : !"Y".equals(uiIgnoreString));
                    compareOn = (compareIgnoreString == null? table.isCompareOn() : !"Y".equals(compareIgnoreString));
                    compareUIOn = (compareUIIgnoreString == null ? table.isCompareUIOn() : !"Y".equals(compareUIIgnoreString));
                    historyOn = (historyIgnoreString == null ? table.isHistoryOn() : !"Y".equals(historyIgnoreString));
                    historyUIOn = (historyUIIgnoreString == null ? table.isHistoryUIOn() : !"Y".equals(historyUIIgnoreString));
            
                    m_column = new Column(name, uiOn, compareOn, compareUIOn, historyOn, historyUIOn);

                    m_column.init(attribs, m_locator);

                    // Reset before collecting so text left over from an earlier element does not
                    // prefix this column's display name.
                    m_tempText = null;
                    m_collectText = true;
                }
                else if(qName.equals("TABLE"))
                {
                    String name = attribs.getValue("N");
                        
                    if(name == null)
                    {
                        name = attribs.getValue("NAME");
                        if(name != null)
                        {
                            name = name.toUpperCase();
                        }
                    }

                    if(name == null)
                    {
                        SAXParseException spe = new SAXParseException("Could not parse metadata due to unknown table name.", m_locator);
                        throw spe;
                    }
                    
                    boolean uiOn = false, compareOn = false, compareUIOn = false, historyOn = false, historyUIOn = false;
        
                    String uiIgnoreString = attribs.getValue("UI_IGNORE");
                    String compareIgnoreString = attribs.getValue("COMPARE_IGNORE");
                    String compareUIIgnoreString = attribs.getValue("COMPARE_UI_IGNORE");
                    String historyIgnoreString = attribs.getValue("HISTORY_IGNORE");
                    String historyUIIgnoreString = attribs.getValue("HISTORY_UI_IGNORE");

                    Table parentTable=null;
                    
                    if(!m_tableStack.isEmpty())
                    {
                        parentTable = (Table)(m_tableStack.get(m_tableStack.size()-1));
                    }
                    
                    // A top-level table inherits each setting from the metadata, and a nested
                    // table inherits from its parent table. The same "Y" rule applies when the
                    // attribute is present.
                    if(uiIgnoreString == null)
                        uiOn = (parentTable==null? m_metadata.isUIOn() : parentTable.isUIOn());
                    else
                        uiOn = !"Y".equals(uiIgnoreString);
                    
                    if(compareIgnoreString == null)
                        compareOn = (parentTable==null? m_metadata.isCompareOn() : parentTable.isCompareOn());
                    else
                        compareOn = !"Y".equals(compareIgnoreString);
                    
                    if(compareUIIgnoreString == null)
                        compareUIOn = (parentTable==null? m_metadata.isCompareUIOn() : parentTable.isCompareUIOn());
                    else
                        compareUIOn = !"Y".equals(compareUIIgnoreString);
                    
                    if(historyIgnoreString == null)
                        historyOn = (parentTable==null? m_metadata.isHistoryOn() : parentTable.isHistoryOn());
                    else
                        historyOn = !"Y".equals(historyIgnoreString);
                    
                    if(historyUIIgnoreString == null)
                        historyUIOn = (parentTable==null? m_metadata.isHistoryUIOn() : parentTable.isHistoryUIOn());
                    else
                        historyUIOn = !"Y".equals(historyUIIgnoreString);
                    
                    
                    Table table = new Table(name, uiOn, compareOn, compareUIOn, historyOn, historyUIOn);

                    table.init(attribs, m_locator);                
                    // The table is pushed so nested COLUMN, INDEX, UI_NAME and TABLE elements
                    // attach to it. It is popped when TABLE ends.
                    m_tableStack.add(table);

                    // The parent is passed by name, or null for a top-level table.
                    m_metadata.addTable(table, (parentTable == null? null : parentTable.getName()));
                }

                else if(qName.equals("METADATA_UI_NAME") ||
                        qName.equals("UI_NAME") ||
                        qName.equals("VIEW_URL") ||
                        qName.equals("COMPARE_URL") ||
                        qName.equals("HISTORY_URL") ||
                        qName.equals("DESC")
                       )
                {
                    m_tempText = null;
                    m_collectText = true;
                }
                else if(qName.equals("CCS"))
                {
                    /* pass in the current metadata to work with - it already 
                    contains TABLE/COLUMN data */
                    m_ccsMetadataXMLHandler = new CCSMetadataXMLHandler(m_locator, m_metadata);
                    // The delegate parses only the CCS sub-tree, so its document start and end are
                    // called here and in endElement. The parser never calls them for it.
                    m_ccsMetadataXMLHandler.startDocument();
                    // The CCS start tag itself is passed on, because m_useCCSMetadataXMLHandler
                    // was still false when the pass-through at the top of this method ran.
                    m_ccsMetadataXMLHandler.startElement(uri, localName, qName, attribs);
                    m_useCCSMetadataXMLHandler = true;
                }
            }
        }
    }

    /**
     * handles the end of an element, completing the Metadata, Table, Column and Index objects
     * depending on the qName passed in.
     * @param uri      the namespace uri of the element passed in.
     * @param localName    the local (unqualified) name of the element passed in.
     * @param qName      the qualified name of the element passed in.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Checked before the m_useCCSMetadataXMLHandler branch so the closing CCS tag reaches the
        // delegate and also ends its part of the document. A CCS end tag with no matching start
        // tag would find m_ccsMetadataXMLHandler null.
        if(qName.equals("CCS"))
        {
            /* send endElement() call to CCS Metadata XML handler */
            m_ccsMetadataXMLHandler.endElement(uri, localName, qName);
            
            /* send endDocument() call to CCS Metadata XML handler it's not done on it's own
             * because we use it's methods to handle only part of XML document - the CCS portion -
             * not full XML document
             */
            m_ccsMetadataXMLHandler.endDocument();
            
            /* we've finished parsing CCS portions, from now we can passthrough data to normal Metadata loader infrastructure */
            m_useCCSMetadataXMLHandler = false;
            
            // take CCS Metadata
            m_metadata.setCCSMetadata(m_ccsMetadataXMLHandler.getCCSMetadata());
            m_ccsReferencedReposParserIDs = m_ccsMetadataXMLHandler.getReferencedParserIDs();
            
            // This check runs only when CCS closes, so METADATA_UI_NAME must come before the CCS
            // element inside METADATA. If it comes after, this throws.
            if( m_metadata.getDisplaySnapshotType() == null )
            {
                SAXParseException spe = new SAXParseException("CCS Metadata must have display name in METADATA_UI_NAME tag", m_locator);
                throw spe;            
            }                        
        }
        else if(m_useCCSMetadataXMLHandler)
        {
            // Inside a CCS portion, end tags go only to the delegate. The TABLE, COLUMN and
            // text-element branches below are skipped until CCS closes.
            m_ccsMetadataXMLHandler.endElement(uri, localName, qName);
        }
        else if(qName.equals("METADATA"))
        {
            try
            {
                m_metadata.afterLoad();
            }
            catch(IllegalStateException e)
            {
                // A consistency failure from afterLoad is reported as a parse error at the current
                // position.
                SAXParseException spe = new SAXParseException(e.getMessage(), m_locator);
                throw spe;
            }

            // In list mode, the finished metadata is stored and all per-METADATA state is cleared,
            // so the next METADATA starts fresh. In single mode, the object remains available
            // through getMetadata().
            if(m_metadataList)
            {
                m_metadatas.add(m_metadata);
            
                m_targetType = null;
                m_snapshotType = null; 
                m_kind = -1;
    
                m_metadata = null;
    
                m_tableStack = null;
                m_column = null;
    
                m_collectText = false;
                m_tempText = null;
            }
        }
        else if (!m_fileHashOnlyParsing)
        {
            if(qName.equals("COLUMN"))
            {
                m_column.setDisplayName(m_tempText);
            
                m_collectText = false;
                m_tempText = null;
            
                ((Table)(m_tableStack.get(m_tableStack.size()-1))).addColumn(m_column);
            }
            else if(qName.equals("INDEX"))
            {
                ((Table)(m_tableStack.get(m_tableStack.size()-1))).addIndex(m_index);
            }
            else if(qName.equals("TABLE"))
            {
                m_tableStack.remove(m_tableStack.size()-1);
            }
            else if(qName.equals("UI_NAME"))
            {
                ((Table)(m_tableStack.get(m_tableStack.size()-1))).setDisplayName(m_tempText);
            
                m_collectText = false;
                m_tempText = null;
            }
            else if(qName.equals("METADATA_UI_NAME"))
            {
                m_metadata.setDisplaySnapshotType(m_tempText);
            
                m_collectText = false;
                m_tempText = null;
            }
            else if(qName.equals("VIEW_URL"))
            {
                m_metadata.setViewURL(m_tempText);
            
                m_collectText = false;
                m_tempText = null;
            }
            else if(qName.equals("COMPARE_URL"))
            {
            m_metadata.setCompareURL(m_tempText);
    
            m_collectText = false;
            m_tempText = null;
            }
            else if(qName.equals("HISTORY_URL"))
            {
            m_metadata.setHistoryURL(m_tempText);
    
            m_collectText = false;
            m_tempText = null;
            }
            else if(qName.equals("DESC"))
            {
                m_metadata.setDescription(m_tempText);
            
                m_collectText = false;
                m_tempText = null;
            }
            else if(qName.equals("METADATAS"))
            {
                // Runs after every METADATA has been loaded, so ignores can be recomputed across
                // the whole list. This branch is reached only when not in file-hash-only mode.
                int num = m_metadatas.size();

                for(int i=0; i<num; i++)
                {
                    m_metadatas.get(i).recomputeIgnores();
                }
            }
        }
    }


    /**
     * Does nothing.
     */
    @Override
    public void endDocument()
    {
    }

    /**
     * Collects the text of the current element, or passes it on to the CCS Metadata XML handler
     * while a CCS portion is being parsed.
     * @param ch      characters.
     * @param start      start index of characters to be copied.
     * @param length    length of characters to be copied.
     */
    @Override
    public void characters(char ch[], int start, int length) throws SAXException
    {
        // Text inside a CCS portion goes only to the delegate and is never collected here.
        if (m_useCCSMetadataXMLHandler)
        {
            m_ccsMetadataXMLHandler.characters(ch, start, length);
        }
        else if(m_collectText)
        {
            // SAX may deliver one element's text in several calls, so each piece is appended to
            // m_tempText rather than replacing it.
            m_tempText = XMLUtilities.characters(ch, start, length, m_tempText);
        }
    }


    
  /**
   * This method notifies the parser of the character locator which helps generating errors.
   * @param locator The Locator object for this parsed document.
   */
  @Override
  public void setDocumentLocator(Locator locator)
  {
    // The parser's locator replaces the one given to the constructor. New Table, Column and CCS
    // objects receive whichever locator is current.
    this.m_locator = locator;
  }
}
