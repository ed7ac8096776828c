/*
 * Reads a template archive as XML and writes its contents to two database tables through the
 * connection the apply framework supplies. doApply opens the one archive stream and hands it to
 * parseDocument, which makes this object the SAX handler. The startElement and endElement
 * callbacks then build Template, specification and Attribute objects and append each finished
 * template to the shared templates list. doApply walks that list and runs one insert, update or
 * delete per template row, plus one createTemplateAttribute call per attribute present for insert
 * and update. The temp fields carry state between callbacks, so parsing must finish before the
 * list is read.
 */
package oracle.sysman.cat.cpa.view;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Plays two roles at once. As a SAX handler it receives the parse callbacks, and as an apply
 * handler it is called with a context that yields the database connection and an entity that
 * yields the archive.
 */
public class ExadataUtility extends DefaultHandler implements ApplyHandler
{

    /**
     * The template whose element is currently open. startElement replaces it at each Template
     * start tag, and the specification end tags attach their objects to whatever it references at
     * that moment.
     */
    private Template                   tempTemplate;
    /**
     * Each specification field holds the most recently started element of its kind. attr elements
     * write into it by name, and endElement copies the reference into the current template.
     */
    private SystemSpecification        tempSysSpec;
    private CpuSpecification           tempCpuSpec;
    private MemorySpecification        tempMemSpec;
    private DiskStorageSpecification   tempDiskStrgSpec;
    private DiskIOSpecification        tempDiskIOSpec;
    private FlashIOSpecification       tempFlashIOSpec;
    private NetworkIOSpecification     tempNetIOSpec;
    /**
     * Rebuilt for every attr element; the specification keeps this reference, so the field can
     * move on to the next attr without disturbing it.
     */
    private Attribute                  tempAttribute;
    /**
     * Used only by closeNoException, which logs at fine level.
     */
    private static Logger              m_log                = Logger.getLogger(SPECUtility.class);
    /**
     * Filled by endElement in document order and read by doApply through getTemplates;
     * setTemplates swaps the whole list reference.
     */
    private ArrayList<Template>        templates            = new ArrayList<Template>();

    /**
     * Applies one archive: parses its XML into Template objects, then, for each template in
     * document order, writes or removes its row in emct_cpa_templates and, for insert and update,
     * writes one emct_cpa_template_attrs row per attribute present. Any database or number-format
     * failure on a row is rethrown as EMSystemException, which stops the remaining templates.
     */
    public void doApply( HandlerContext context, Entity entity ) throws OperationFailedException
    {
        // The connection is not tested here. Each statement block below tests it and raises an
        // SQLException for null, which then becomes EMSystemException.
        Connection conn = context.getConnection();
        // The list size decides whether the apply proceeds at all; when it does, only entry 0 is
        // read.
        ArrayList<EntityArchive> list = entity.getArchiveList();
        // Exactly one archive is accepted; zero or several fail the whole apply before anything is
        // read.
        if( list.size() != 1 ) {
            // The count goes into the message, so an entity with two archives fails with
            // "Expecting one archive but got 2".
            throw new OperationFailedException( "Expecting one archive but got " + list.size() );
        }

        // The stream is closed in finally whether or not parsing succeeds, and close errors are
        // only logged.
        InputStream is = null;
        // parseDocument handles its own IO errors, so an IOException caught by this block comes
        // from getArchiveStream.
        try {
            is = entity.getArchiveStream( conn, list.get( 0 ) );
            // Returns nothing and fills this.templates as a side effect, which is why the list is
            // read back through getTemplates afterwards. A malformed document escapes as an
            // unchecked EMSystemException, and the finally block still runs.
            parseDocument( is );
        }
        catch( IOException e ) {
            throw new OperationFailedException( "Error retrieving archive", e );
        }
        finally {
            closeNoException( is );
        }

        // Templates accumulate in an instance field, so a second doApply on the same object would
        // also process the templates from earlier parses.
        ArrayList<Template> templateList = this.getTemplates();

        // Templates run strictly in list order and each statement executes immediately. If
        // template 3 fails, the rows written for templates 1 and 2 are not undone by this method.
        for( int i = 0; i < templateList.size(); i++ ) {
            // Reset for each template and closed in each action's finally block; it stays null
            // when the action matches none of the three.
            PreparedStatement paramValueStmt = null;
            // values at template level
            Template t = templateList.get( i );
            // These eleven locals mirror the template's string fields after blank values are
            // turned into null.
            String action = null;
            String id = null;
            String name = null;
            String subTemplateId = null;
            String templateType = null;
            String targetType = null;
            String subInstanceNumber = null;
            String subInstanceNumber2 = null;
            String subTemplateId2 = null;
            String subTemplateId3 = null;
            String subTemplateId4 = null;

            // An empty string attribute is treated the same as a missing one, so every later check
            // only needs to test for null and null columns get setNull instead of a parse of "".
            if( t.getAction() != null && t.getAction().equals( "" ) == false ) {
                // For example, action="" in the XML leaves action null here, so the template
                // writes nothing at all.
                action = templateList.get( i ).getAction();
            }
            if( t.getId() != null && t.getId().equals( "" ) == false ) {
                // A blank id becomes null, and Integer.parseInt rejects null with
                // NumberFormatException in each of the three action branches.
                id = templateList.get( i ).getId();
            }
            if( t.getName() != null && t.getName().equals( "" ) == false ) {
                // name and templateType get no setNull branch below; they go to setString as they
                // are.
                name = templateList.get( i ).getName();
            }
            if( t.getSubTemplateId() != null && t.getSubTemplateId().equals( "" ) == false ) {
                subTemplateId = templateList.get( i ).getSubTemplateId();
            }
            if( t.getTemplateType() != null && t.getTemplateType().equals( "" ) == false ) {
                templateType = templateList.get( i ).getTemplateType();
            }
            if( t.getTargetType() != null && t.getTargetType().equals( "" ) == false ) {
                targetType = templateList.get( i ).getTargetType();
            }
            if( t.getSubInstanceNumber() != null && t.getSubInstanceNumber().equals( "" ) == false ) {
                subInstanceNumber = templateList.get( i ).getSubInstanceNumber();
            }
            if( t.getSubInstanceNumber2() != null && t.getSubInstanceNumber2().equals( "" ) == false ) {
                subInstanceNumber2 = templateList.get( i ).getSubInstanceNumber2();
            }
            if( t.getSubTemplateId2() != null && t.getSubTemplateId2().equals( "" ) == false ) {
                subTemplateId2 = templateList.get( i ).getSubTemplateId2();
            }
            if( t.getSubTemplateId3() != null && t.getSubTemplateId3().equals( "" ) == false ) {
                subTemplateId3 = templateList.get( i ).getSubTemplateId3();
            }
            if( t.getSubTemplateId4() != null && t.getSubTemplateId4().equals( "" ) == false ) {
                subTemplateId4 = templateList.get( i ).getSubTemplateId4();
            }

            // create the SQL at template level. properties like action, id etc.
            String sql = null;
            // Only the literal lowercase actions "update", "insert" and "delete" do anything; any
            // other or missing action skips the template row and its attributes.
            if( action != null && action.equals( "update" ) ) {
                // The row to update is found by template_type and template_name, while template_id
                // is one of the columns being set, so an update can change a template's id.
                sql = "update emct_cpa_templates set sub_instance_num= ?, sub_template_id= ?, target_type= ?, template_id= ?"
                        + ", sub_instance_num_2= ?, sub_template_id_2= ?, sub_template_id_3= ?, sub_template_id_4= ? where template_type= ? AND template_name= ?";

                // Each action follows the same pattern: check the connection, prepare the
                // statement, bind by position, execute once, and close in finally.
                try {
                    if( conn == null ) {
                        // Thrown inside the try so it takes the same catch path as driver errors
                        // and surfaces as EMSystemException.
                        throw new SQLException( "Connection passed is null." );
                    }
                    paramValueStmt = conn.prepareStatement( sql );

                    // Bind positions follow the placeholder order in the update text: 1
                    // sub_instance_num, 2 sub_template_id, 3 target_type, 4 template_id, 5 to 8
                    // the numbered columns, and 9 and 10 the where keys.
                    if( subInstanceNumber == null ) {
                        paramValueStmt.setNull( 1, Types.INTEGER );
                    }
                    else {
                        // parseInt accepts only a plain decimal integer. "3" binds 3, while "3.0"
                        // or " 3" throws and aborts the rest of the apply.
                        paramValueStmt.setInt( 1, Integer.parseInt( subInstanceNumber ) );
                    }
                    if( subTemplateId == null ) {
                        paramValueStmt.setNull( 2, Types.INTEGER );
                    }
                    else {
                        paramValueStmt.setInt( 2, Integer.parseInt( subTemplateId ) );
                    }
                    if( targetType == null ) {
                        // The update sets every listed column, so a column the XML leaves out is
                        // written as SQL NULL rather than keeping its earlier value.
                        paramValueStmt.setNull( 3, Types.VARCHAR );
                    }
                    else {
                        paramValueStmt.setString( 3, targetType );
                    }
                    // Unlike the optional columns, id is parsed unconditionally, so an update
                    // without an id fails with a NumberFormatException wrapped in
                    // EMSystemException.
                    paramValueStmt.setInt( 4, Integer.parseInt( id ) );
                    if( subInstanceNumber2 == null ) {
                        paramValueStmt.setNull( 5, Types.INTEGER );
                    }
                    else {
                        paramValueStmt.setInt( 5, Integer.parseInt( subInstanceNumber2 ) );
                    }
                    if( subTemplateId2 == null ) {
                        paramValueStmt.setNull( 6, Types.INTEGER );
                    }
                    else {
                        paramValueStmt.setInt( 6, Integer.parseInt( subTemplateId2 ) );
                    }
                    if( subTemplateId3 == null ) {
                        paramValueStmt.setNull( 7, Types.INTEGER );
                    }
                    else {
                        paramValueStmt.setInt( 7, Integer.parseInt( subTemplateId3 ) );
                    }
                    if( subTemplateId4 == null ) {
                        paramValueStmt.setNull( 8, Types.INTEGER );
                    }
                    else {
                        paramValueStmt.setInt( 8, Integer.parseInt( subTemplateId4 ) );
                    }
                    // If no row has this type and name, the update changes zero rows and raises no
                    // error.
                    paramValueStmt.setString( 9, templateType );
                    paramValueStmt.setString( 10, name );
                    // The returned row count is not examined.
                    paramValueStmt.executeUpdate();
                }
                catch( Exception e ) {
                    // Every failure in this block, including a null connection or a malformed
                    // number, surfaces as an EMSystemException carrying only the original message.
                    LocalizedMessage lm = new LocalizedMessage( e.getMessage() );
                    throw new EMSystemException( MessageType.ERROR, lm, null );
                }
                finally {
                    // Runs after success and before a wrapped exception propagates, so the
                    // statement is released either way.
                    JDBCUtil.close( paramValueStmt );
                }
            }
            else if( action != null && action.equals( "insert" ) ) {

                // Create prepared statement
                sql = "insert into emct_cpa_templates values ( ?,?,?,null,?,?,?,?,?,?,?)";
                // The insert names no columns, so values bind by the table's column order and the
                // statement must list one placeholder or literal for every column.
                try {
                    if( conn == null ) {
                        throw new SQLException( "Connection passed is null." );
                    }
                    paramValueStmt = conn.prepareStatement( sql );
                    // id is required on insert. A missing id fails here, before anything is
                    // written for this template.
                    paramValueStmt.setInt( 1, Integer.parseInt( id ) );
                    if( subTemplateId != null ) {
                        paramValueStmt.setInt( 2, Integer.parseInt( subTemplateId ) );
                    }
                    else {
                        paramValueStmt.setNull( 2, Types.INTEGER );
                    }
                    paramValueStmt.setString( 3, name );
                    // Parameter 4 fills the fifth column, because the fourth column is the literal
                    // null written into the statement text.
                    paramValueStmt.setString( 4, templateType );
                    if( targetType != null ) {
                        paramValueStmt.setString( 5, targetType );
                    }
                    else {
                        paramValueStmt.setNull( 5, Types.VARCHAR );
                    }

                    // The order here differs from the update: subInstanceNumber binds at 6, after
                    // targetType, to follow the table's column order rather than the update's set
                    // list.
                    if( subInstanceNumber != null ) {
                        paramValueStmt.setInt( 6, Integer.parseInt( subInstanceNumber ) );
                    }
                    else {
                        paramValueStmt.setNull( 6, Types.INTEGER );
                    }
                    if( subInstanceNumber2 != null ) {
                        paramValueStmt.setInt( 7, Integer.parseInt( subInstanceNumber2 ) );
                    }
                    else {
                        paramValueStmt.setNull( 7, Types.INTEGER );
                    }
                    if( subTemplateId2 != null ) {
                        paramValueStmt.setInt( 8, Integer.parseInt( subTemplateId2 ) );
                    }
                    else {
                        paramValueStmt.setNull( 8, Types.INTEGER );
                    }

                    if( subTemplateId3 != null ) {
                        paramValueStmt.setInt( 9, Integer.parseInt( subTemplateId3 ) );
                    }
                    else {
                        paramValueStmt.setNull( 9, Types.INTEGER );
                    }
                    if( subTemplateId4 != null ) {
                        paramValueStmt.setInt( 10, Integer.parseInt( subTemplateId4 ) );
                    }
                    else {
                        paramValueStmt.setNull( 10, Types.INTEGER );
                    }
                    // Writes only the template row. Attribute rows are written separately below,
                    // so a failing attribute leaves this row in place.
                    paramValueStmt.executeUpdate();
                }
                catch( Exception e ) {
                    LocalizedMessage lm = new LocalizedMessage( e.getMessage() );
                    throw new EMSystemException( MessageType.ERROR, lm, null );
                }
                finally {
                    JDBCUtil.close( paramValueStmt );
                }

            }
            else if( action != null && action.equals( "delete" ) ) {
                // A delete needs id, name and type all to match; its attribute rows are not
                // touched here.
                sql = "delete from emct_cpa_templates where template_id= ? and template_name= ? and template_type= ? ";
                try {
                    if( conn == null ) {
                        throw new SQLException( "Connection passed is null." );
                    }
                    paramValueStmt = conn.prepareStatement( sql );
                    // The delete key binds id first, as in the where clause; keys that match
                    // nothing delete zero rows without error.
                    paramValueStmt.setInt( 1, Integer.parseInt( id ) );
                    paramValueStmt.setString( 2, name );
                    paramValueStmt.setString( 3, templateType );
                    paramValueStmt.executeUpdate();
                }
                catch( Exception e ) {
                    LocalizedMessage lm = new LocalizedMessage( e.getMessage() );
                    throw new EMSystemException( MessageType.ERROR, lm, null );
                }
                finally {
                    JDBCUtil.close( paramValueStmt );
                }
            }

            // this section adds attributes to the template
            // obtains values from corresponding arraylist objects
            if( action != null && ( action.equals( "insert" ) || action.equals( "update" ) ) ) {
                // Each specification is null when its element was absent, and each attribute
                // inside it is null when its attr was absent, so only attributes present in the
                // XML produce calls. On update, an attribute missing from the XML leaves its
                // existing row untouched.
                SystemSpecification sysSpec = templateList.get( i ).getSystemSpecification();
                CpuSpecification cpuSpec = templateList.get( i ).getCpuSpecification();
                MemorySpecification memSpec = templateList.get( i ).getMemorySpecification();
                DiskStorageSpecification diskSpec = templateList.get( i ).getDiskStorageSpecification();
                DiskIOSpecification diskIOSpec = templateList.get( i ).getDiskIOSpecification();
                FlashIOSpecification flashIOSpec = templateList.get( i ).getFlashIOSpecification();
                NetworkIOSpecification netIOSpec = templateList.get( i ).getNetworkIOSpecification();

                if( sysSpec != null ) {
                    // The raw getId() is passed rather than the local id. By this point both hold
                    // the same text, because a blank id would already have failed the template
                    // row's parseInt.
                    Attribute sysVendor = sysSpec.getSystemVendor();
                    Attribute sysConfig = sysSpec.getSystemConfiguration();
                    if( sysVendor != null ) {
                        // Each call passes the template id, an item id, an item key id and either
                        // a string value or a numeric value; text attributes go into string_value
                        // and numeric ones into value.
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), "8016", "0", sysVendor.getValue(), null );
                    }
                    if( sysConfig != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), "8017", "0", sysConfig.getValue(), null );
                    }
                }

                if( cpuSpec != null ) {
                    // Each CPU attribute maps to its own item id. Vendor and name travel as
                    // string_value; the five remaining single-column ones travel as value, and
                    // specRate fills both columns.
                    Attribute specRate = cpuSpec.getSpecRate();
                    Attribute cpuVendor = cpuSpec.getCpuVendor();
                    Attribute cpuName = cpuSpec.getCpuName();
                    Attribute cpuMhz = cpuSpec.getCpuMhz();
                    Attribute cpuCores = cpuSpec.getCpuCores();
                    Attribute cpuChips = cpuSpec.getCpuChips();
                    Attribute cpuThreads = cpuSpec.getCpuThreads();
                    Attribute cpuPrimaryCacheMb = cpuSpec.getCpuPrimaryCacheMb();

                    if( specRate != null ) {
                        // This attribute is the one that sends a text value and a numeric value
                        // together, with a nonzero item key id.
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8014 ).toString(),
                                "100", "Oracle", specRate.getValue() );
                    }
                    if( cpuVendor != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8007 ).toString(),
                                "0", cpuVendor.getValue(), null );
                    }
                    if( cpuName != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8008 ).toString( ),
                                "0", cpuName.getValue(), null );
                    }
                    // cpuMhz goes in the value argument, so it must parse as a double; for example
                    // "2400" is stored as 2400.0.
                    if( cpuMhz != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8009 ).toString(), "0",
                                null, cpuMhz.getValue() );
                    }
                    if( cpuCores != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8010 ).toString(),
                                "0", null, cpuCores.getValue() );
                    }
                    if( cpuChips != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8011 ).toString(), "0",
                                null, cpuChips.getValue() );
                    }
                    if( cpuThreads != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8012 ).toString(),
                                "0", null, cpuThreads.getValue() );
                    }
                    if( cpuPrimaryCacheMb != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8013 )
                                .toString(), "0", null, cpuPrimaryCacheMb.getValue() );
                    }
                }

                // The two memory attributes are independent, and either may be present without the
                // other.
                if( memSpec != null ) {
                    Attribute memSizeGb = memSpec.getMemSizeGb();
                    if( memSizeGb != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8019 ).toString(), "0",
                                null, memSizeGb.getValue() );
                    }

                    Attribute defMemSizeGb = memSpec.getDefMemSizeGb();
                    if( defMemSizeGb != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8263 ).toString( ),
                                "0", null, defMemSizeGb.getValue() );
                    }
                }

                // Set at the DiskStorageSpecification end tag; its single attribute goes to the
                // numeric column.
                if( diskSpec != null ) {
                    Attribute diskSizeGb = diskSpec.getDiskSizeGb();
                    if( diskSizeGb != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8021 ).toString(),
                                "0", null, diskSizeGb.getValue() );
                    }
                }

                // Disk and flash readings also go through the value argument, so "1500.5" is
                // stored as 1500.5 next to the fixed text.
                if( diskIOSpec != null ) {
                    Attribute diskMbps = diskIOSpec.getDiskMbPerSecond();
                    Attribute diskReqps = diskIOSpec.getDiskReqPerSecond();

                    // The IO attributes carry a fixed "Exact" string alongside the numeric
                    // reading.
                    if( diskMbps != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8062 ).toString(),
                                "0", "Exact", diskMbps.getValue() );
                    }
                    if( diskReqps != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8063 ).toString(),
                                "0", "Exact", diskReqps.getValue() );
                    }
                }

                // The calls run in the order MB per second, read, write. Each row is independent,
                // so the order only decides which one fails first when several are malformed.
                if( flashIOSpec != null ) {
                    Attribute flashMbps = flashIOSpec.getFlashMbPerSecond();
                    Attribute flashReadReqps = flashIOSpec.getFlashReadReqPerSecond();
                    Attribute flashWriteReqps = flashIOSpec.getFlashWriteReqPerSecond();

                    if( flashMbps != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8078 ).toString( ),
                                "0", "Exact", flashMbps.getValue() );
                    }
                    if( flashReadReqps != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8076 )
                                .toString( ), "0", "Exact", flashReadReqps.getValue() );
                    }
                    if( flashWriteReqps != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8077 )
                                .toString( ), "0", "Exact", flashWriteReqps.getValue() );
                    }
                }

                // Network has one attribute, stored like the disk and flash readings with the
                // fixed text and a numeric value.
                if( netIOSpec != null ) {
                    Attribute netMbps = netIOSpec.getNetworkMbPerSecond();
                    if( netMbps != null ) {
                        createTemplateAttribute( conn, action, templateList.get( i ).getId(), new Integer( 8061 )
                                .toString( ), "0", "Exact", netMbps.getValue() );
                    }
                }
            }
        }
    }

    /**
     * Inserts or updates a single attribute row keyed by template_id, item_id and item_key_id; for
     * any action other than insert or update no statement is prepared and nothing is executed. The
     * three ids must parse as integers and value must parse as a double, otherwise the call throws
     * EMSystemException.
     */
    void createTemplateAttribute( final Connection conn, final String action, final String template_id, final String item_id,
            final String item_key_id, final String string_value, final String value )

    {
        // Created in at most one branch. The finally block closes it even when no branch ran.
        PreparedStatement paramValueStmt = null;
        String sql = null;

        try {
            // Checked before the action, so a null connection fails even for an action that would
            // have written nothing.
            if( conn == null ) {
                throw new SQLException( "Connection passed is null." );
            }

            if( action != null && action.equals( "update" ) ) {
                // Update matches on the full key and changes only the two value columns, so an
                // update for an attribute whose row does not yet exist changes zero rows without
                // error.
                sql = "update emct_cpa_template_attrs set string_value= ?, value= ?" + " where item_id = ?"
                        + " and item_key_id= ?" + " and template_id= ?";

                paramValueStmt = conn.prepareStatement( sql );
                // string_value and value are bound independently. A text attribute sends only
                // string_value, a count sends only value, and the IO and spec-rate rows send both.
                if( string_value != null ) {
                    paramValueStmt.setString( 1, string_value );
                }
                else {
                    paramValueStmt.setNull( 1, Types.VARCHAR );
                }
                if( value != null ) {
                    // The numeric value is stored as a double, so "12.5" is written as 12.5 while
                    // a non-numeric string fails the whole apply.
                    paramValueStmt.setDouble( 2, Double.parseDouble( value ) );
                }
                else {
                    paramValueStmt.setNull( 2, Types.INTEGER );
                }
                // The key strings are parsed last; an item id of "8016" binds as the integer 8016,
                // and an item key id of "0" binds as 0.
                paramValueStmt.setInt( 3, Integer.parseInt( item_id ) );
                paramValueStmt.setInt( 4, Integer.parseInt( item_key_id ) );
                paramValueStmt.setInt( 5, Integer.parseInt( template_id ) );

            }
            else if( action != null && action.equals( "insert" ) ) {
                // Positional insert: the bind order template_id, item_id, item_key_id,
                // string_value, value must match the table's column order.
                sql = "insert into emct_cpa_template_attrs values (?, ?, ?, ?, ?)";
                paramValueStmt = conn.prepareStatement( sql );
                // A non-numeric template id fails at this first bind, before any value is parsed.
                paramValueStmt.setInt( 1, Integer.parseInt( template_id ) );
                paramValueStmt.setInt( 2, Integer.parseInt( item_id ) );
                paramValueStmt.setInt( 3, Integer.parseInt( item_key_id ) );
                if( string_value != null ) {
                    paramValueStmt.setString( 4, string_value );
                }
                else {
                    paramValueStmt.setNull( 4, Types.VARCHAR );
                }
                if( value != null ) {
                    paramValueStmt.setDouble( 5, Double.parseDouble( value ) );
                }
                else {
                    paramValueStmt.setNull( 5, Types.INTEGER );
                }
            }
            // Null only when the action was neither update nor insert.
            if( paramValueStmt != null ) {
                // Execution sits outside both branches, so the two statement kinds share one
                // execute and one close path.
                paramValueStmt.executeUpdate();
            }
        }
        catch( Exception e ) {
            // As in doApply, only the message is kept and the original exception is not attached
            // as a cause. The wrapped exception leaves doApply and stops all remaining attributes
            // and templates.
            LocalizedMessage lm = new LocalizedMessage( e.getMessage() );
            throw new EMSystemException( MessageType.ERROR, lm, null );
        }
        finally {
            JDBCUtil.close( paramValueStmt );
        }

    }

    /**
     * Parses the template XML into the templates list using this object as the SAX handler. A
     * malformed document is rethrown as EMSystemException so the caller stops; parser configuration
     * and IO errors are printed and swallowed.
     */
    public void parseDocument( final InputStream template )
    {

        // get a factory
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // The features are set on the factory before newSAXParser so the parser is created with
        // them. A factory that does not recognize either feature throws a SAXException subclass,
        // and that takes the same path as a malformed document.
        try {
            // do not resolve external entities
            spf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            // Both general and parameter external entities are switched off, so the parser does
            // not fetch content that the document names outside itself.
            spf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

            // get a new instance of parser
            SAXParser sp = spf.newSAXParser();

            // read the stream as UTF-8
            InputSource inStream = new InputSource();
            // The bytes are decoded as UTF-8 explicitly rather than by any encoding declared in
            // the XML, since a character stream bypasses the parser's own detection.
            inStream.setCharacterStream( new InputStreamReader( template, "UTF-8" ) );

            // parse the file and also register this class for call backs
            sp.parse( inStream, this );
            populateVariables();

        }
        catch( SAXException se ) {
            // The stack trace goes to standard error; only the message text travels on inside
            // EMSystemException.
            se.printStackTrace();
            throw new EMSystemException( MessageType.ERROR, new LocalizedMessage( se.getMessage() ), null );
        }
        catch( ParserConfigurationException pce ) {
            // Returning normally here means doApply goes on to process whatever the templates list
            // already holds, which may be nothing.
            pce.printStackTrace();
        }
        catch( IOException ie ) {
            // An IOException raised while the parser reads the stream ends here and is not
            // rethrown.
            ie.printStackTrace();
        }
    }

    /**
     * Called by the parser for each opening tag. Names match case-insensitively on qName, so
     * <template> and <TEMPLATE> both start a template; localName is not consulted.
     */
    @Override
    public void startElement( String uri, final String localName, String qName, Attributes attributes ) throws SAXException
    {
        // Template attributes are kept as raw strings; an attribute absent from the element is
        // stored as null, and numeric ones are only parsed when rows are written in doApply.
        if( qName.equalsIgnoreCase( "Template" ) ) {
            // create a new instance of Template class
            tempTemplate = new Template( attributes.getValue( "action" ), attributes.getValue( "id" ), attributes.getValue( "name" ),
                    attributes.getValue( "subTemplateId" ), attributes.getValue( "templateType" ), attributes.getValue( "targetType" ),
                    attributes.getValue( "subInstanceNumber" ), attributes.getValue( "subInstanceNumber2" ),
                    attributes.getValue( "subTemplateId2" ), attributes.getValue( "subTemplateId3" ), attributes.getValue( "subTemplateId4" ) );
        }
        else if( qName.equalsIgnoreCase( "SystemSpecification" ) ) {
            // A new object for each start tag, so values from an earlier element of the same kind
            // never carry over into the next one.
            tempSysSpec = new SystemSpecification( );
        }
        else if( qName.equalsIgnoreCase( "CPUSpecification" ) ) {
            tempCpuSpec = new CpuSpecification( );
        }
        else if( qName.equalsIgnoreCase( "MemorySpecification" ) ) {
            tempMemSpec = new MemorySpecification( );
        }
        else if( qName.equalsIgnoreCase( "DiskStorageSpecification" ) ) {
            tempDiskStrgSpec = new DiskStorageSpecification( );
        }
        else if( qName.equalsIgnoreCase( "DiskIOSpecification" ) ) {
            tempDiskIOSpec = new DiskIOSpecification( );
        }
        else if( qName.equalsIgnoreCase( "FlashIOSpecification" ) ) {
            tempFlashIOSpec = new FlashIOSpecification( );
        }
        else if( qName.equalsIgnoreCase( "NetworkIOSpecification" ) ) {
            tempNetIOSpec = new NetworkIOSpecification( );
        }
        else if( qName.equalsIgnoreCase( "attr" ) ) {
            // Each attr creates a fresh Attribute, so later elements never overwrite one already
            // stored in a specification.
            tempAttribute = new Attribute( );
            // name and value are copied exactly as written. An attr with no value stores null,
            // which later becomes SQL NULL in whichever column it feeds.
            tempAttribute.setName( attributes.getValue( "name" ) );
            tempAttribute.setValue( attributes.getValue( "value" ) );

            // Routing compares case-insensitively, so name="cpumhz" and name="CPUMhz" both reach
            // setCpuMhz.
            String name = attributes.getValue( "name" );
            // The attr element is routed by its name attribute into whichever specification object
            // was most recently opened, so the attr must sit inside the matching specification
            // element. An attr whose name matches none of the listed names is built but never
            // attached.
            if( name.equalsIgnoreCase( "SystemVendor" ) ) {
                tempSysSpec.setSystemVendor( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "SystemConfiguration" ) ) {
                tempSysSpec.setSystemConfiguration( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "SPECRate" ) ) {
                tempCpuSpec.setSpecRate( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUVendor" ) ) {
                tempCpuSpec.setCpuVendor( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUName" ) ) {
                tempCpuSpec.setCpuName( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUMhz" ) ) {
                tempCpuSpec.setCpuMhz( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUCores" ) ) {
                tempCpuSpec.setCpuCores( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUChips" ) ) {
                tempCpuSpec.setCpuChips( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUThreads" ) ) {
                // setCpuThreds is the setter that fills the field getCpuThreads returns.
                tempCpuSpec.setCpuThreds( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "CPUPrimaryCacheMb" ) ) {
                // setCpuPrimacyCacheMb fills the field getCpuPrimaryCacheMb returns.
                tempCpuSpec.setCpuPrimacyCacheMb( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "MemSizeGB" ) ) {
                tempMemSpec.setMemSizeGb( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "DefMemSizeGB" ) ) {
                tempMemSpec.setDefMemSizeGb( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "DiskSizeGB" ) ) {
                tempDiskStrgSpec.setDiskSizeGb( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "DiskMBPerSecond" ) ) {
                tempDiskIOSpec.setDiskMbPerSecond( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "DiskReqPerSecond" ) ) {
                tempDiskIOSpec.setDiskReqPerSecond( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "FlashReadReqPerSecond" ) ) {
                // The flash names are distinct strings, so the order of these checks does not
                // change which setter is reached.
                tempFlashIOSpec.setFlashReadReqPerSecond( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "FlashWriteReqPerSecond" ) ) {
                tempFlashIOSpec.setFlashWriteReqPerSecond( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "FlashMBPerSecond" ) ) {
                tempFlashIOSpec.setFlashMbPerSecond( tempAttribute );
            }
            else if( name.equalsIgnoreCase( "NetworkMBPerSecond" ) ) {
                tempNetIOSpec.setNetworkMbPerSecond( tempAttribute );
            }
        }
    }

    /**
     * Element text is ignored; all data comes from attributes.
     */
    @Override
    public void characters( final char[] ch, final int start, final int length ) throws SAXException
    {
    }

    /**
     * Closing tags attach the finished object to the current template. A second specification of
     * the same kind inside one template replaces the first, because each end tag overwrites the
     * template's field.
     */
    @Override
    public void endElement( final String uri, final String localName, final String qName ) throws SAXException
    {
        // Appending at the end tag rather than the start tag means the list holds only templates
        // whose closing tag was seen.
        if( qName.equalsIgnoreCase( "Template" ) ) {
            // add the object to the list
            templates.add( tempTemplate );
        }
        else if( qName.equalsIgnoreCase( "SystemSpecification" ) ) {
            // add it to the template
            tempTemplate.setSystemSpecification( tempSysSpec );
        }
        else if( qName.equalsIgnoreCase( "CPUSpecification" ) ) {
            // add it to the template
            tempTemplate.setCpuSpecification( tempCpuSpec );
        }
        else if( qName.equalsIgnoreCase( "MemorySpecification" ) ) {
            // add it to the template
            tempTemplate.setMemorySpecification( tempMemSpec );
        }
        else if( qName.equalsIgnoreCase( "DiskStorageSpecification" ) ) {
            // add it to the template
            tempTemplate.setDiskStorageSpecification( tempDiskStrgSpec );
        }
        else if( qName.equalsIgnoreCase( "DiskIOSpecification" ) ) {
            // add it to the template
            tempTemplate.setDiskIOSpecification( tempDiskIOSpec );
        }
        else if( qName.equalsIgnoreCase( "FlashIOSpecification" ) ) {
            // add it to the template
            tempTemplate.setFlashIOSpecification( tempFlashIOSpec );
        }
        else if( qName.equalsIgnoreCase( "NetworkIOSpecification" ) ) {
            // add it to the template
            tempTemplate.setNetworkIOSpecification( tempNetIOSpec );
        }

    }

    private void populateVariables()
    {
    }

    /*
     * Getters and Setters
     */
    public void setTemplates( final ArrayList<Template> templates )
    {
        // Replaces the list reference, so later parses append to the new list and doApply reads
        // from it.
        this.templates = templates;
    }

    public ArrayList<Template> getTemplates()
    {
        // Returns the live list rather than a copy, so callers see templates added by later
        // parses.
        return this.templates;
    }

    /**
     * Holds one Template element: its raw attribute strings plus the specifications nested within
     * it. A specification that did not appear in the XML stays null.
     */
    public class Template
    {
        /**
         * Each string field is the attribute text or null; doApply turns empty strings into null
         * and parses the numeric fields.
         */
        private String                   action;
        private String                   id;
        private String                   name;
        private String                   subTemplateId;
        private String                   templateType;
        private String                   targetType;
        private String                   subInstanceNumber;
        private String                   subInstanceNumber2;
        private String                   subTemplateId2;
        private String                   subTemplateId3;
        private String                   subTemplateId4;
        private SystemSpecification      systemSpecification;
        private CpuSpecification         cpuSpecification;
        private MemorySpecification      memorySpecification;
        private DiskStorageSpecification diskStorageSpecification;
        private DiskIOSpecification      diskIOSpecification;
        private FlashIOSpecification     flashIOSpecification;
        private NetworkIOSpecification   networkIOSpecification;

        /**
         * The argument order matches the call in startElement. Swapping two adjacent string
         * parameters would still compile but would write values into the wrong columns.
         */
        public Template(String action, String id, String name, String subTemplateId, String templateType, String targetType,
                String subInstanceNumber, String subInstanceNumber2, String subTemplateId2, String subTemplateId3, String subTemplateId4) {
            this.action = action;
            this.id = id;
            this.name = name;
            this.subTemplateId = subTemplateId;
            this.templateType = templateType;
            this.targetType = targetType;
            this.subInstanceNumber = subInstanceNumber;
            this.subInstanceNumber2 = subInstanceNumber2;
            this.subTemplateId2 = subTemplateId2;
            this.subTemplateId3 = subTemplateId3;
            this.subTemplateId4 = subTemplateId4;
        }

        public void setAction( final String action )
        {
            this.action = action;
        }

        public String getAction()
        {
            return this.action;
        }

        public void setId( final String id )
        {
            this.id = id;
        }

        public String getId()
        {
            return this.id;
        }

        public void setName( final String name )
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public void setSubTemplateId( final String subTemplateId )
        {
            this.subTemplateId = subTemplateId;
        }

        public String getSubTemplateId()
        {
            return subTemplateId;
        }

        public void setTemplateType( final String templateType )
        {
            this.templateType = templateType;
        }

        public String getTemplateType()
        {
            return templateType;
        }

        public void setTargetType( final String targetType )
        {
            this.targetType = targetType;
        }

        public String getTargetType()
        {
            return targetType;
        }

        public void setSubInstanceNumber( final String subInstanceNumber )
        {
            this.subInstanceNumber = subInstanceNumber;
        }

        public String getSubInstanceNumber()
        {
            return subInstanceNumber;
        }

        public void setSubInstanceNumber2( final String value )
        {
            this.subInstanceNumber2 = value;
        }

        public String getSubInstanceNumber2()
        {
            return this.subInstanceNumber2;
        }

        public void setSubTemplateId2( final String value )
        {
            this.subTemplateId2 = value;
        }

        public String getSubTemplateId2()
        {
            return this.subTemplateId2;
        }

        public void setSubTemplateId3( final String value )
        {
            this.subTemplateId3 = value;
        }

        public String getSubTemplateId3()
        {
            return this.subTemplateId3;
        }

        public void setSubTemplateId4( final String value )
        {
            this.subTemplateId4 = value;
        }

        public String getSubTemplateId4()
        {
            return this.subTemplateId4;
        }

        public void setSystemSpecification( final SystemSpecification systemSpecification )
        {
            this.systemSpecification = systemSpecification;
        }

        public SystemSpecification getSystemSpecification()
        {
            return systemSpecification;
        }

        public void setCpuSpecification( final CpuSpecification cpuSpecification )
        {
            this.cpuSpecification = cpuSpecification;
        }

        public CpuSpecification getCpuSpecification()
        {
            return cpuSpecification;
        }

        public void setMemorySpecification( final MemorySpecification memorySpecification )
        {
            this.memorySpecification = memorySpecification;
        }

        public MemorySpecification getMemorySpecification()
        {
            return memorySpecification;
        }

        public void setDiskStorageSpecification( final DiskStorageSpecification diskStorageSpecification )
        {
            this.diskStorageSpecification = diskStorageSpecification;
        }

        public DiskStorageSpecification getDiskStorageSpecification()
        {
            return diskStorageSpecification;
        }

        public void setDiskIOSpecification( final DiskIOSpecification diskIOSpecification )
        {
            this.diskIOSpecification = diskIOSpecification;
        }

        public DiskIOSpecification getDiskIOSpecification()
        {
            return diskIOSpecification;
        }

        public void setFlashIOSpecification( final FlashIOSpecification flashIOSpecification )
        {
            this.flashIOSpecification = flashIOSpecification;
        }

        public FlashIOSpecification getFlashIOSpecification()
        {
            return flashIOSpecification;
        }

        public void setNetworkIOSpecification( final NetworkIOSpecification networkIOSpecification )
        {
            this.networkIOSpecification = networkIOSpecification;
        }

        public NetworkIOSpecification getNetworkIOSpecification()
        {
            return networkIOSpecification;
        }

    }

    /**
     * A single name and value pair read from an attr element; both stay as the raw strings from
     * the XML.
     */
    public class Attribute
    {
        private String name;
        private String value;

        /**
         * startElement uses this no-argument form and fills name and value through the setters.
         */
        public Attribute() {
        }

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public void setName( final String name )
        {
            this.name = name;
        }

        public String getName()
        {
            return this.name;
        }

        public void setValue( final String value )
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    /**
     * Holds the two text attributes of a SystemSpecification element; doApply sends both as
     * string_value only.
     */
    public class SystemSpecification
    {
        private Attribute systemVendor;
        private Attribute systemConfiguration;

        public SystemSpecification() {
        }

        public SystemSpecification(Attribute systemVendor, Attribute systemConfiguration) {
            this.systemVendor = systemVendor;
            this.systemConfiguration = systemConfiguration;
        }

        public Attribute getSystemVendor()
        {
            return systemVendor;
        }

        public void setSystemVendor( final Attribute systemVendor )
        {
            this.systemVendor = systemVendor;
        }

        public Attribute getSystemConfiguration()
        {
            return systemConfiguration;
        }

        public void setSystemConfiguration( final Attribute getSystemConfiguration )
        {
            this.systemConfiguration = getSystemConfiguration;
        }
    }

    /**
     * Holds up to eight attributes read from attr elements inside a CPUSpecification element. Each
     * one that is present becomes its own attribute row.
     */
    public class CpuSpecification
    {
        private Attribute specRate;
        private Attribute cpuVendor;
        private Attribute cpuName;
        private Attribute cpuMhz;
        private Attribute cpuCores;
        private Attribute cpuChips;
        private Attribute cpuThreads;
        private Attribute cpuPrimaryCacheMb;

        public CpuSpecification() {
        }

        public CpuSpecification(Attribute specRate, Attribute cpuVendor, Attribute cpuName, Attribute cpuMhz, Attribute cpuCores,
                Attribute cpuChips, Attribute cpuThreads, Attribute cpuPrimaryCacheMb) {
            this.specRate = specRate;
            this.cpuVendor = cpuVendor;
            this.cpuName = cpuName;
            this.cpuMhz = cpuMhz;
            this.cpuCores = cpuCores;
            this.cpuChips = cpuChips;
            this.cpuThreads = cpuThreads;
            this.cpuPrimaryCacheMb = cpuPrimaryCacheMb;
        }

        public Attribute getSpecRate()
        {
            return specRate;
        }

        public void setSpecRate( final Attribute specRate )
        {
            this.specRate = specRate;
        }

        public Attribute getCpuVendor()
        {
            return cpuVendor;
        }

        public void setCpuVendor( final Attribute cpuVendor )
        {
            this.cpuVendor = cpuVendor;
        }

        public Attribute getCpuName()
        {
            return cpuName;
        }

        public void setCpuName( final Attribute cpuName )
        {
            this.cpuName = cpuName;
        }

        public Attribute getCpuMhz()
        {
            return cpuMhz;
        }

        public void setCpuMhz( final Attribute cpuMhz )
        {
            this.cpuMhz = cpuMhz;
        }

        public Attribute getCpuCores()
        {
            return cpuCores;
        }

        public void setCpuCores( final Attribute cpuCores )
        {
            this.cpuCores = cpuCores;
        }

        public Attribute getCpuChips()
        {
            return cpuChips;
        }

        public void setCpuChips( final Attribute cpuChips )
        {
            this.cpuChips = cpuChips;
        }

        public Attribute getCpuThreads()
        {
            return cpuThreads;
        }

        public void setCpuThreds( final Attribute cpuThreads )
        {
            this.cpuThreads = cpuThreads;
        }

        public Attribute getCpuPrimaryCacheMb()
        {
            return cpuPrimaryCacheMb;
        }

        public void setCpuPrimacyCacheMb( final Attribute cpuPrimaryCacheMb )
        {
            this.cpuPrimaryCacheMb = cpuPrimaryCacheMb;
        }

    }

    /**
     * The one-argument constructor sets only memSizeGb; defMemSizeGb is filled only through its
     * setter.
     */
    public class MemorySpecification
    {
        private Attribute memSizeGb;
        private Attribute defMemSizeGb;

        public MemorySpecification() {

        }

        public MemorySpecification(Attribute memSizeGb) {
            this.memSizeGb = memSizeGb;
        }

        public Attribute getMemSizeGb()
        {
            return memSizeGb;
        }

        public void setMemSizeGb( final Attribute memSizeGb )
        {
            this.memSizeGb = memSizeGb;
        }

        public void setDefMemSizeGb( final Attribute defMemSizeGb )
        {
            this.defMemSizeGb = defMemSizeGb;
        }

        public Attribute getDefMemSizeGb()
        {
            return defMemSizeGb;
        }
    }

    /**
     * Holds the single disk-size attribute. startElement creates it with its implicit no-argument
     * constructor and fills it through setDiskSizeGb.
     */
    public class DiskStorageSpecification
    {
        private Attribute diskSizeGb;

        public void DiskStorageSpecificatoin() {

        }

        public void DiskStorageSpecificatoin(Attribute diskSizeGb) {
            this.diskSizeGb = diskSizeGb;
        }

        public Attribute getDiskSizeGb()
        {
            return diskSizeGb;
        }

        public void setDiskSizeGb( final Attribute diskSizeGb )
        {
            this.diskSizeGb = diskSizeGb;
        }
    }

    /**
     * Holds the two disk IO readings, each of which doApply writes with the fixed text and a
     * numeric value.
     */
    public class DiskIOSpecification
    {
        private Attribute diskMbPerSecond;
        private Attribute diskReqPerSecond;

        public DiskIOSpecification() {

        }

        public DiskIOSpecification(Attribute diskMbPerSecond, Attribute diskReqPerSecond) {
            this.diskMbPerSecond = diskMbPerSecond;
            this.diskReqPerSecond = diskReqPerSecond;
        }

        public Attribute getDiskMbPerSecond()
        {
            return diskMbPerSecond;
        }

        public void setDiskMbPerSecond( final Attribute diskMbPerSecond )
        {
            this.diskMbPerSecond = diskMbPerSecond;
        }

        public Attribute getDiskReqPerSecond()
        {
            return diskReqPerSecond;
        }

        public void setDiskReqPerSecond( final Attribute diskReqPerSecond )
        {
            this.diskReqPerSecond = diskReqPerSecond;
        }

    }

    /**
     * The constructor takes read, write, then MB per second, an order that differs from the
     * getters, so positional callers must follow the constructor.
     */
    public class FlashIOSpecification
    {
        private Attribute flashReadReqPerSecond;
        private Attribute flashWriteReqPerSecond;
        private Attribute flashMbPerSecond;

        public FlashIOSpecification() {

        }

        public FlashIOSpecification(Attribute flashReadReqPerSecond, Attribute flashWriteReqPerSecond, Attribute flashMbPerSecond) {
            this.flashReadReqPerSecond = flashReadReqPerSecond;
            this.flashWriteReqPerSecond = flashWriteReqPerSecond;
            this.flashMbPerSecond = flashMbPerSecond;
        }

        public Attribute getFlashMbPerSecond()
        {
            return flashMbPerSecond;
        }

        public void setFlashMbPerSecond( final Attribute diskMbPerSecond )
        {
            this.flashMbPerSecond = diskMbPerSecond;
        }

        public Attribute getFlashReadReqPerSecond()
        {
            return flashReadReqPerSecond;
        }

        public void setFlashReadReqPerSecond( final Attribute value )
        {
            this.flashReadReqPerSecond = value;
        }

        public Attribute getFlashWriteReqPerSecond()
        {
            return flashWriteReqPerSecond;
        }

        public void setFlashWriteReqPerSecond( final Attribute value )
        {
            this.flashWriteReqPerSecond = value;
        }

    }

    /**
     * Holds the one network reading, filled from the attr named NetworkMBPerSecond.
     */
    public class NetworkIOSpecification
    {
        private Attribute networkMbPerSecond;

        public NetworkIOSpecification() {

        }

        public NetworkIOSpecification(Attribute networkMbPerSecond) {
            this.networkMbPerSecond = networkMbPerSecond;
        }

        public Attribute getNetworkMbPerSecond()
        {
            return networkMbPerSecond;
        }

        public void setNetworkMbPerSecond( final Attribute networkMbPerSecond )
        {
            this.networkMbPerSecond = networkMbPerSecond;
        }
    }

    /**
     * Closes the stream if one was opened; a failure to close is logged at fine level only and
     * never propagates, so it cannot mask the outcome of the parse.
     */
    private void closeNoException(InputStream s) {
        try {
            // The null check covers the case where getArchiveStream threw before the stream
            // variable was assigned.
            if( s != null ) {
                s.close();
            }
        }
        catch( IOException ie ) {
            // The level check skips logging when fine output is off; the exception itself is not
            // written to the log.
            if( m_log.isFineEnabled() ) {
                m_log.fine( "Error closing stream" );
            }
        }
    }

}
