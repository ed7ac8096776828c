/*
 * Streams an event upload through SAX. split makes this object the reader's content and error
 * handler and parses the upload's stream; startElement builds an EventInfo for each Event and adds
 * its Attr and Category children; endElement hands the finished event to
 * DataLoader.loadEventdataImpl on the same connection. m_current is the state shared by these
 * callbacks: it is null outside an event, or when an event could not be built, so that event's
 * children and end are ignored.
 */
package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.util.Date;

import oracle.sysman.core.common.events.model.parser.EventInfo;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an agent's event upload and hands each event to the loader. Each Event element names its
 * class, name, reporting time (xsd:dateTime), target, severity, key and message in attributes;
 * its Category children name categories and its Attr children (NAME, VALUE) set class specific
 * attributes. An attribute that the event class refuses is kept as an illegal data message.
 */
public class EventLoadCallbackImpl extends DefaultHandler
{
    private static final Logger m_log = Logger.getLogger(EventLoadCallbackImpl.class);

    private final String m_emdUrl;
    private final XMLReader m_reader;
    /**
     * Set by split before parsing starts and used by endElement, so this handler only works when
     * driven through split.
     */
    private DataLoader m_loader;
    private Connection m_conn;
    private EventInfo m_current;

    public EventLoadCallbackImpl(String emdUrl, XMLReader reader)
    {
        m_emdUrl = emdUrl;
        m_reader = reader;
    }

    /**
     * Parses the upload of parser and calls the loader for each event, on conn.
     */
    public void split(DataLoader loader, Connection conn, XMLParser parser) throws Exception
    {
        m_loader = loader;
        m_conn = conn;
        // Registering on every call lets one reader serve repeated splits.
        m_reader.setContentHandler(this);
        m_reader.setErrorHandler(this);
        try
        {
            m_reader.parse(new InputSource(parser.getInputStream()));
        }
        catch (SAXException e)
        {
            // A loader failure reaches here wrapped by endElement; rethrowing the cause gives the
            // caller the loader's own exception, while a plain parse error goes out as it is.
            if (e.getException() != null)
            {
                throw e.getException();
            }
            throw e;
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // A namespace aware parser fills localName; otherwise only qName carries the element name.
        String name = (localName == null || localName.length() == 0) ? qName : localName;
        if ("Event".equals(name))
        {
            // Cleared first, so an Event that fails to build leaves null and its children and end
            // are skipped.
            m_current = null;
            try
            {
                Date reported = javax.xml.bind.DatatypeConverter.parseDateTime(atts.getValue("REPORTED_DATE")).getTime();
                Event event = EventFactory.createEvent(atts.getValue("EVENT_CLASS"), atts.getValue("EVENT_NAME"), reported,
                                                       EventFactory.createEventSource(atts.getValue("TARGET_GUID")),
                                                       EventFactory.createEventMessage(atts.getValue("MESSAGE"), null, null, null),
                                                       severity(atts.getValue("SEVERITY")));
                if (atts.getValue("EVENT_KEY") != null)
                {
                    event.setEventKey(atts.getValue("EVENT_KEY"));
                }
                m_current = new EventInfo(event);
            }
            catch (RuntimeException e)
            {
                // A bad date, source or severity drops only this event; parsing goes on with the
                // next one.
                m_log.severe("LOADER ERROR: event from agent " + m_emdUrl + " dropped: " + e.getMessage(), e);
            }
        }
        else if (m_current != null && ("Attr".equals(name) || "Category".equals(name)))
        {
            try
            {
                if ("Attr".equals(name))
                {
                    m_current.getEventData().setClassSpecificStrAttrib(atts.getValue("NAME"), atts.getValue("VALUE"));
                }
                else
                {
                    m_current.getEventData().addCategory(atts.getValue("NAME"));
                }
            }
            catch (RuntimeException e)
            {
                // A refused attribute or category keeps the event and records the problem on it
                // instead.
                m_current.addEventIllegalDataMsg(name + " " + atts.getValue("NAME") + ": " + e.getMessage());
            }
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        String name = (localName == null || localName.length() == 0) ? qName : localName;
        if ("Event".equals(name) && m_current != null)
        {
            try
            {
                m_loader.loadEventdataImpl(m_current, m_conn);
            }
            catch (Exception e)
            {
                // SAX callbacks can only throw SAXException, so the loader's exception is wrapped
                // and parsing stops at the first event that fails to load.
                throw new SAXException(e);
            }
            // Cleared after a successful load so later children outside an Event are not attached
            // to it.
            m_current = null;
        }
    }

    /**
     * A fatal parse error ends the parse here; DefaultHandler's error method ignores recoverable
     * errors.
     */
    public void fatalError(org.xml.sax.SAXParseException e) throws SAXException
    {
        throw e;
    }

    /** The severity by its name, short name or internal value. */
    private static SeverityCode severity(String value)
    {
        // A missing SEVERITY gives the event a null severity rather than dropping it.
        if (value == null)
        {
            return null;
        }
        // Each constant is tried in values() order against its name or short name (ignoring case)
        // or the exact decimal text of its internal value; the first match wins.
        for (SeverityCode code : SeverityCode.values())
        {
            if (code.name().equalsIgnoreCase(value) || value.equalsIgnoreCase(code.getShortName())
                || value.equals(String.valueOf(code.getInternalValue())))
            {
                return code;
            }
        }
        // Being a RuntimeException, this is caught in startElement and the event is dropped.
        throw new IllegalArgumentException("Unknown severity " + value);
    }
}
