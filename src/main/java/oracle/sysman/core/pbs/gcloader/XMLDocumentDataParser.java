/*
 * Streams an agent upload through a SAX reader and builds item objects from element attributes.
 * Each finished METADATA, COLLECTION, ALERT or TARGET_STATE_CHANGE is passed at its end tag to the
 * DataLoader, and METADATA goes to the EntityParser instead when one is set. startElement creates
 * objects and links them under the parent held in the open-context fields, characters gathers
 * COLUMN and ROWCSV text, and endElement clears those fields and dispatches. A Blackout subtree is
 * forwarded whole to a JAXB unmarshaller handler, with a depth counter tracking its nesting. One
 * of the split methods must set the sink before parsing, and all parse state is instance state, so
 * an instance handles one stream at a time.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshallerHandler;

import oracle.sysman.emdrep.target.EntityParser;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbBlackout;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an agent's upload (metadata, data, alert or target state change) with a SAX reader and
 * hands each item to the loader as soon as it is read:
 * <pre>
 * UPLOAD (UPLOAD_TYPE, MERGE_TIMESTAMP)
 *   METADATA (METADATA_TYPE, TARGET_NAME, TARGET_TYPE, TARGET_IDENTIFIER, PARAMS)
 *     Targets/Target (TYPE, NAME, DISPLAY_NAME, ON_HOST, TIMEZONE_REGION, PARENT_AGENT_HOME,
 *                     BROKEN_CODE, BROKEN_REASON)
 *       Property (NAME, VALUE, ENCRYPTED), Credential (NAME, CREDTYPE)/Property,
 *       AssocTargetInstance (ASSOCIATION_NAME, ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE),
 *       CompositeMembership/Member|MemberOf (TYPE, NAME, ASSOCIATION)
 *     TargetMetaVers/TargetMetaVer (TARGET_TYPE, META_VER)
 *     Blackout (the agent's blackout, read with JAXB)
 *   COLLECTION (TARGET_NAME, TARGET_TYPE, TARGET_IDENTIFIER, COLLECTION_NAME,
 *               COLLECTION_TIMESTAMP, COLL_ERROR)
 *     SUPDATA (NAME, VALUE)
 *     ROWSET (METRIC_NAME, COLLECTION_TIMESTAMP, NOPREVIOUS, TIMESTAMP_ONLY)
 *       ROW (OPCODE, ALERT_COLUMNS)/COLUMN (NAME) value;  ROWCSV (OPCODE, ALERT_COLUMNS) values
 *   ALERT (TARGET_NAME, TARGET_TYPE, TARGET_IDENTIFIER, METRIC_NAME, METRIC_COLUMN, KEY_VALUE,
 *          COLLECTION_TIMESTAMP, SEVERITY, ALERT_TYPE, MESSAGE), with an optional COLLECTION
 *   TARGET_STATE_CHANGE (TARGET_NAME, TARGET_TYPE, TARGET_IDENTIFIER, TIMESTAMP, TARGET_STATUS)
 *     TargetBlackoutStatusChange (BLACKOUT_GUID, BLACKOUT_STATUS) | AgentChangeUrl (PREVIOUS_URL,
 *     CURRENT_URL)
 * </pre>
 * A COLLECTION_TIMESTAMP missing on a ROWSET is the collection's.
 */
public class XMLDocumentDataParser extends DefaultHandler
{
    /**
     * Agent URL handed to loadMetadataImpl with every METADATA item.
     */
    private final String m_emdUrl;
    /**
     * Reader whose content and error handlers are set to this instance on every parse.
     */
    private final XMLReader m_reader;

    /** The upload's UPLOAD_TYPE attribute. */
    public String m_upload_type;
    /** The upload's MERGE_TIMESTAMP attribute (xsd:dateTime). */
    public String m_merge_timestamp;

    /**
     * Set only by the DataLoader form of split, and used in endElement for every item except
     * METADATA when m_entityParser is set.
     */
    private DataLoader m_loader;
    /**
     * Once set, METADATA goes here instead of to m_loader; nothing in this class resets it.
     */
    private EntityParser m_entityParser;
    private Connection m_conn;

    /**
     * Each of these fields holds the object for the element now open at its level, or null outside
     * it. startElement attaches a child only when its parent field is non-null, so elements found
     * out of place are ignored.
     */
    private MetadataObject m_metadata;
    private Targets m_targets;
    private Target m_target;
    private Credential m_credential;
    private CompositeMembership m_membership;
    private CollectionObject m_collection;
    private Rowset m_rowset;
    private Row m_row;
    /**
     * The COLUMN name and the ROWCSV attributes are kept from the start tag until the end tag,
     * when the gathered text is complete.
     */
    private String m_columnName;
    private String m_rowcsvOpcode;
    private String m_rowcsvAlertColumns;
    /**
     * Non-null only between the start and end of a COLUMN or ROWCSV, so character data anywhere
     * else is dropped.
     */
    private StringBuilder m_text;
    private AlertObject m_alert;
    private TargetStateChangeObject m_stateChange;
    /**
     * Non-null only while inside a Blackout subtree; the depth counts elements open within it,
     * with the Blackout element itself as 1.
     */
    private UnmarshallerHandler m_blackoutHandler;
    private int m_blackoutDepth;

    public XMLDocumentDataParser(String emdUrl, XMLReader reader)
    {
        m_emdUrl = emdUrl;
        m_reader = reader;
    }

    /**
     * Parses the upload of parser and calls the loader for each item, on conn.
     */
    public void split(DataLoader loader, Connection conn, XMLParser parser) throws Exception
    {
        // The loader must be in place before parsing starts, because items are loaded from the
        // end-tag callbacks during the parse.
        m_loader = loader;
        parse(conn, parser.getInputStream());
    }

    /**
     * Parses a file of targets and hands each METADATA item to the entity parser, on conn.
     */
    public void split(EntityParser entityParser, Connection conn, InputStream in) throws Exception
    {
        m_entityParser = entityParser;
        parse(conn, in);
    }

    private void parse(Connection conn, InputStream in) throws Exception
    {
        // Kept for the callbacks, which receive no connection of their own.
        m_conn = conn;
        m_reader.setContentHandler(this);
        m_reader.setErrorHandler(this);
        try
        {
            m_reader.parse(new InputSource(in));
        }
        catch (SAXException e)
        {
            // endElement wraps loader failures in SAXException; unwrapping here lets callers see
            // the loader's original exception.
            if (e.getException() != null)
            {
                throw e.getException();
            }
            throw e;
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException
    {
        // Falls back to the qualified name for readers that are not namespace-aware, which leave
        // localName empty.
        String name = (localName == null || localName.length() == 0) ? qName : localName;
        // Inside a Blackout, every element is forwarded, nested ones included, and none is matched
        // against the names below.
        if (m_blackoutHandler != null)
        {
            m_blackoutDepth++;
            m_blackoutHandler.startElement(uri, localName, qName, a);
            return;
        }
        if ("UPLOAD".equals(name))
        {
            // Kept in public fields so callers can read them after the parse.
            m_upload_type = a.getValue("UPLOAD_TYPE");
            m_merge_timestamp = a.getValue("MERGE_TIMESTAMP");
        }
        else if ("METADATA".equals(name))
        {
            // A new METADATA replaces any object still held; the previous one is loaded only at
            // its own end tag.
            m_metadata = new MetadataObject(a.getValue("METADATA_TYPE"), a.getValue("TARGET_NAME"),
                                            a.getValue("TARGET_TYPE"), a.getValue("TARGET_IDENTIFIER"),
                                            a.getValue("PARAMS"));
        }
        else if ("Targets".equals(name) && m_metadata != null)
        {
            m_targets = new Targets();
            m_metadata.setTargets(m_targets);
        }
        else if ("Target".equals(name) && m_targets != null)
        {
            m_target = new Target(a.getValue("TYPE"), a.getValue("NAME"), a.getValue("DISPLAY_NAME"),
                                  a.getValue("ON_HOST"), a.getValue("TIMEZONE_REGION"),
                                  a.getValue("PARENT_AGENT_HOME"), a.getValue("BROKEN_CODE"),
                                  a.getValue("BROKEN_REASON"));
            // The target is added to the list at its start tag so that its child elements can
            // append to it directly.
            m_targets.getTarget().add(m_target);
        }
        else if ("Property".equals(name) && m_target != null)
        {
            Property p = new Property(a.getValue("NAME"), a.getValue("VALUE"), a.getValue("ENCRYPTED"));
            // A Property inside an open Credential belongs to the credential; m_credential is
            // cleared at the Credential end tag, so later properties go back to the target.
            if (m_credential != null)
            {
                m_credential.getProperty().add(p);
            }
            else
            {
                m_target.getProperty().add(p);
            }
        }
        else if ("Credential".equals(name) && m_target != null)
        {
            m_credential = new Credential(a.getValue("NAME"), a.getValue("CREDTYPE"));
            m_target.getCredential().add(m_credential);
        }
        else if ("AssocTargetInstance".equals(name) && m_target != null)
        {
            m_target.getAssocTargetInstance().add(new AssocTargetInstance(a.getValue("ASSOCIATION_NAME"),
                                                                          a.getValue("ASSOC_TARGET_NAME"),
                                                                          a.getValue("ASSOC_TARGET_TYPE")));
        }
        else if ("CompositeMembership".equals(name) && m_target != null)
        {
            m_membership = new CompositeMembership();
            m_target.setCompositeMembership(m_membership);
        }
        else if ("Member".equals(name) && m_membership != null)
        {
            // Member and MemberOf share one list, which keeps their document order.
            m_membership.getMemberOfOrMember().add(new Member(a.getValue("TYPE"), a.getValue("NAME"), a.getValue("ASSOCIATION")));
        }
        else if ("MemberOf".equals(name) && m_membership != null)
        {
            m_membership.getMemberOfOrMember().add(new MemberOf(a.getValue("TYPE"), a.getValue("NAME"), a.getValue("ASSOCIATION")));
        }
        else if ("TargetMetaVers".equals(name) && m_metadata != null)
        {
            m_metadata.setTargetMetaVers(new TargetMetaVers());
        }
        else if ("TargetMetaVer".equals(name) && m_metadata != null && m_metadata.getTargetMetaVers() != null)
        {
            // A TargetMetaVer is kept only after a TargetMetaVers has created its container.
            m_metadata.getTargetMetaVers().getTargetMetaVers().add(new TargetMetaVer(a.getValue("TARGET_TYPE"), a.getValue("META_VER")));
        }
        else if ("Blackout".equals(name) && m_metadata != null)
        {
            try
            {
                // A new JAXB context and unmarshaller are made for each Blackout element.
                m_blackoutHandler = JAXBContext.newInstance(JaxbBlackout.class).createUnmarshaller().getUnmarshallerHandler();
            }
            catch (JAXBException e)
            {
                throw new SAXException(e);
            }
            // Depth starts at 1 for the Blackout itself; startDocument is sent first because the
            // unmarshaller handler expects the events of a whole document.
            m_blackoutDepth = 1;
            m_blackoutHandler.startDocument();
            m_blackoutHandler.startElement(uri, localName, qName, a);
        }
        else if ("COLLECTION".equals(name))
        {
            m_collection = new CollectionObject(a.getValue("TARGET_NAME"), a.getValue("TARGET_TYPE"),
                                                a.getValue("TARGET_IDENTIFIER"), a.getValue("COLLECTION_NAME"),
                                                a.getValue("COLLECTION_TIMESTAMP"), a.getValue("COLL_ERROR"));
        }
        else if ("SUPDATA".equals(name) && m_collection != null)
        {
            m_collection.getSupData(true).put(a.getValue("NAME"), a.getValue("VALUE"));
        }
        else if ("ROWSET".equals(name) && m_collection != null)
        {
            String ts = a.getValue("COLLECTION_TIMESTAMP");
            // Only a missing attribute falls back: a ROWSET without COLLECTION_TIMESTAMP inside a
            // COLLECTION with "t1" gets "t1", while one with an empty value keeps the empty
            // string.
            m_rowset = new Rowset(a.getValue("METRIC_NAME"), (ts == null) ? m_collection.getCollectionTimestamp() : ts,
                                  a.getValue("NOPREVIOUS"), a.getValue("TIMESTAMP_ONLY"));
            m_collection.getRowset().add(m_rowset);
        }
        else if ("ROW".equals(name) && m_rowset != null)
        {
            m_row = new Row(a.getValue("OPCODE"), a.getValue("ALERT_COLUMNS"));
            m_rowset.setRow(m_row);
        }
        else if ("COLUMN".equals(name) && m_row != null)
        {
            m_columnName = a.getValue("NAME");
            // A fresh buffer for each COLUMN, since a reader may split the text over several
            // characters calls.
            m_text = new StringBuilder();
        }
        else if ("ROWCSV".equals(name) && m_rowset != null)
        {
            m_rowcsvOpcode = a.getValue("OPCODE");
            m_rowcsvAlertColumns = a.getValue("ALERT_COLUMNS");
            // ROWCSV text is gathered the same way as COLUMN text and kept as one string with the
            // saved attributes.
            m_text = new StringBuilder();
        }
        else if ("ALERT".equals(name))
        {
            // While this alert is open, a COLLECTION inside it is attached to the alert instead of
            // being loaded.
            m_alert = new AlertObject(a.getValue("TARGET_NAME"), a.getValue("TARGET_TYPE"),
                                      a.getValue("TARGET_IDENTIFIER"), a.getValue("METRIC_NAME"),
                                      a.getValue("METRIC_COLUMN"), a.getValue("KEY_VALUE"),
                                      a.getValue("COLLECTION_TIMESTAMP"), a.getValue("SEVERITY"),
                                      a.getValue("ALERT_TYPE"), a.getValue("MESSAGE"));
        }
        else if ("TARGET_STATE_CHANGE".equals(name))
        {
            m_stateChange = new TargetStateChangeObject(a.getValue("TARGET_NAME"), a.getValue("TARGET_TYPE"),
                                                        a.getValue("TARGET_IDENTIFIER"), a.getValue("TIMESTAMP"),
                                                        a.getValue("TARGET_STATUS"));
        }
        else if ("TargetBlackoutStatusChange".equals(name) && m_stateChange != null)
        {
            m_stateChange.setTargetBlackoutStatusChange(new TargetBlackoutStateChangeType(a.getValue("BLACKOUT_GUID"),
                                                                                          a.getValue("BLACKOUT_STATUS")));
        }
        else if ("AgentChangeUrl".equals(name) && m_stateChange != null)
        {
            m_stateChange.setAgentChangeUrl(new AgentChangeUrlObject(a.getValue("PREVIOUS_URL"), a.getValue("CURRENT_URL")));
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if (m_blackoutHandler != null)
        {
            // Text inside a Blackout goes to the unmarshaller, never into m_text.
            m_blackoutHandler.characters(ch, start, length);
        }
        else if (m_text != null)
        {
            m_text.append(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        String name = (localName == null || localName.length() == 0) ? qName : localName;
        if (m_blackoutHandler != null)
        {
            m_blackoutHandler.endElement(uri, localName, qName);
            // When depth returns to 0, the Blackout end tag itself has just been forwarded. For
            // example, Blackout with one child goes 1, 2, 1, 0, and the result is taken only at
            // the final 0.
            if (--m_blackoutDepth == 0)
            {
                m_blackoutHandler.endDocument();
                try
                {
                    // m_metadata is non-null here because a Blackout is only opened inside
                    // METADATA, and well-formed nesting closes it before METADATA ends.
                    m_metadata.setBlackout((JaxbBlackout) m_blackoutHandler.getResult());
                }
                catch (JAXBException e)
                {
                    throw new SAXException(e);
                }
                // Clearing the handler returns element dispatch to normal.
                m_blackoutHandler = null;
            }
            return;
        }
        try
        {
            if ("METADATA".equals(name) && m_metadata != null)
            {
                // The context is cleared before loading so that the next METADATA starts fresh;
                // m_target is cleared separately at the Target end tag.
                MetadataObject metadata = m_metadata;
                m_metadata = null;
                m_targets = null;
                if (m_entityParser != null)
                {
                    m_entityParser.loadMetadataImpl(m_conn, m_emdUrl, metadata);
                }
                else
                {
                    m_loader.loadMetadataImpl(m_conn, m_emdUrl, metadata);
                }
            }
            else if ("Target".equals(name))
            {
                m_target = null;
            }
            else if ("Credential".equals(name))
            {
                m_credential = null;
            }
            else if ("CompositeMembership".equals(name))
            {
                m_membership = null;
            }
            else if ("COLUMN".equals(name) && m_row != null && m_text != null)
            {
                // A COLUMN with no text is added with an empty string value.
                m_row.addColumn(m_columnName, m_text.toString());
                m_text = null;
            }
            else if ("ROW".equals(name))
            {
                m_row = null;
            }
            else if ("ROWCSV".equals(name) && m_rowset != null && m_text != null)
            {
                m_rowset.getRowcsv().add(new Rowcsv(m_rowcsvOpcode, m_rowcsvAlertColumns, m_text.toString()));
                m_text = null;
            }
            else if ("ROWSET".equals(name))
            {
                m_rowset = null;
            }
            else if ("COLLECTION".equals(name) && m_collection != null)
            {
                CollectionObject coll = m_collection;
                m_collection = null;
                // A collection nested in an alert is loaded as part of the alert at the ALERT end
                // tag, not on its own.
                if (m_alert != null)
                {
                    m_alert.setCollection(coll);
                }
                else
                {
                    m_loader.loadDataImpl(m_conn, coll);
                }
            }
            else if ("ALERT".equals(name) && m_alert != null)
            {
                AlertObject alert = m_alert;
                m_alert = null;
                m_loader.loadAlertsImpl(m_conn, alert);
            }
            else if ("TARGET_STATE_CHANGE".equals(name) && m_stateChange != null)
            {
                TargetStateChangeObject sc = m_stateChange;
                m_stateChange = null;
                m_loader.loadTargetStateChangeImpl(m_conn, sc);
            }
        }
        catch (SAXException e)
        {
            // SAX exceptions pass through unchanged; any other exception from a loader is wrapped
            // to fit the handler signature and unwrapped again in parse.
            throw e;
        }
        catch (Exception e)
        {
            throw new SAXException(e);
        }
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
        // Fatal errors stop the parse, while recoverable errors and warnings fall to
        // DefaultHandler, which ignores them.
        throw e;
    }
}
