/*
 * Builds a Snapshot from SAX events by keeping state across the callbacks. SNAPSHOT must come
 * first, then TYPE sets up the component slots, and then each SNAPSHOT_COMPONENT selects a slot
 * that its MESSAGE and CONTENTS refer to. Text is gathered only for a few header elements. While
 * XML contents are being read, every event is forwarded to the component type's handler, and a
 * depth counter finds the matching CONTENTS end tag. Any structural or version problem stops
 * parsing with a localized SAXException.
 */
package oracle.sysman.eml.ecm.track;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.TypeInterface;
import oracle.sysman.comm.ecm.trk.UnsupportedVersionException;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a snapshot from the XML that BaseSnapshot.exportTo writes: the SNAPSHOT header with its
 * display names, description, type and collection error, then one SNAPSHOT_COMPONENT a
 * component type. A component's contents are read by its type (registered in TypeRegistry):
 * contents written as a string through importSnapshotComponent, contents written as XML through
 * the type's XML handler.
 */
public class SnapshotXMLHandler extends DefaultHandler
{
    /**
     * This is created at the SNAPSHOT start tag and filled in by later elements; getSnapshot
     * returns null until then.
     */
    private Snapshot m_snapshot = null;
    /**
     * This is supplied by the parser and handed on to each component XML handler.
     */
    private Locator m_locator = null;

    // known component types of the snapshot's type, index for index with its components
    private SnapshotComponentTypeInterface[] m_componentTypes = null;
    /**
     * This is the array given to the snapshot in startSnapshotType; setComponent writes results
     * into it at m_componentIndex.
     */
    private SnapshotComponentInterface[] m_components = null;

    // index of the component being read, -1 for one of a type that is not known here
    private int m_componentIndex = -1;
    /**
     * This is the type name of the current SNAPSHOT_COMPONENT, kept for error messages.
     */
    private String m_componentTypeName = null;

    // text of the element being read, null when no text is gathered
    private String m_text = null;
    private boolean m_collectText = false;

    // contents as a string, or the handler that the contents as XML are handed to
    private boolean m_contentsAsString = false;
    private SnapshotComponentDefaultXMLHandler m_componentHandler = null;
    /**
     * This counts elements opened inside delegated contents; zero means the next end tag closes
     * CONTENTS itself.
     */
    private int m_componentDepth = 0;

    public Snapshot getSnapshot()
    {
        return m_snapshot;
    }

    @Override
    public void setDocumentLocator(Locator locator)
    {
        m_locator = locator;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attribs)
        throws SAXException
    {
        // While a component handler is active, every start tag belongs to the contents, so it is
        // counted and forwarded untouched.
        if (m_componentHandler != null)
        {
            m_componentDepth++;
            m_componentHandler.startElement(uri, localName, qName, attribs);
            return;
        }

        // This reset keeps text between other tags from leaking into the next element's value.
        m_text = null;
        m_collectText = false;

        if (qName.equals(BaseSnapshot.TAG))
        {
            m_snapshot = new Snapshot();
            m_snapshot.init(attribs);
        }
        else if (qName.equals(BaseSnapshot.TYPE))
        {
            startSnapshotType(attribs);
        }
        else if (qName.equals(BaseSnapshot.COMPONENT))
        {
            startComponent(attribs);
        }
        else if (qName.equals(BaseSnapshot.CONTENTS))
        {
            startContents(attribs);
        }
        else if (qName.equals(BaseSnapshot.DISPLAY_TARGET_NAME) || qName.equals(BaseSnapshot.DISPLAY_TARGET_TYPE) ||
                 qName.equals(BaseSnapshot.DESCRIPTION) || qName.equals(BaseSnapshot.ERROR_STREAM_MSG) ||
                 qName.equals(BaseSnapshot.MESSAGE))
        {
            // Only these elements gather text, and their end tags store it.
            m_collectText = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if (m_componentHandler != null)
        {
            // For example, contents <A><B/></A> raise the depth to 2 and bring it back to 0, so
            // the following end tag is CONTENTS, which is not forwarded.
            if (m_componentDepth > 0)
            {
                m_componentDepth--;
                m_componentHandler.endElement(uri, localName, qName);
                return;
            }
            // the end of the contents that the handler read
            m_componentHandler.endDocument();
            // The handler's result fills the current component's slot, and clearing the handler
            // returns later events to this class.
            setComponent(m_componentHandler.getSnapshotComponent());
            m_componentHandler = null;
            return;
        }

        // The text is taken and cleared first so each end tag sees only its own element's text; an
        // element with no characters gives null.
        String text = m_text;
        m_text = null;
        m_collectText = false;

        if (qName.equals(BaseSnapshot.DISPLAY_TARGET_NAME))
            m_snapshot.setDisplayTargetName(text);
        else if (qName.equals(BaseSnapshot.DISPLAY_TARGET_TYPE))
            m_snapshot.setDisplayTargetType(text);
        else if (qName.equals(BaseSnapshot.DESCRIPTION))
            m_snapshot.setDescription(text);
        else if (qName.equals(BaseSnapshot.ERROR_STREAM_MSG))
            m_snapshot.setCollectionErrorStreamMsg(text);
        else if (qName.equals(BaseSnapshot.MESSAGE))
        {
            // A MESSAGE outside a component of a known type (index -1) is dropped.
            if (m_componentIndex != -1)
                m_snapshot.setCollectionMessage(m_componentIndex, text);
        }
        else if (qName.equals(BaseSnapshot.CONTENTS))
        {
            // This branch handles only string contents, because XML contents end through the
            // handler path above; empty string contents arrive as null and are passed as "".
            if (m_contentsAsString && m_componentIndex != -1)
                setComponent(m_componentTypes[m_componentIndex].importSnapshotComponent(text == null ? "" : text));
        }
        else if (qName.equals(BaseSnapshot.COMPONENT))
        {
            // The index is reset so a later MESSAGE or CONTENTS is not attributed to this
            // component.
            m_componentIndex = -1;
            m_componentTypeName = null;
        }
        else if (qName.equals(BaseSnapshot.TAG))
        {
            // A snapshot with no TYPE element is rejected at its end tag.
            if (m_snapshot.getType() == null)
                throw new SAXException(message("SNAP_TYPE_NOT_FOUND", null));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if (m_componentHandler != null)
            m_componentHandler.characters(ch, start, length);
        else if (m_collectText)
            m_text = XMLUtilities.characters(ch, start, length, m_text);
    }

    private void startSnapshotType(Attributes attribs) throws SAXException
    {
        SnapshotTypeInterface type =
            TypeRegistry.getInstance().getSnapshotType(attribs.getValue(TypeInterface.INTERNAL_NAME));
        if (type == null)
            throw new SAXException(message("SNAP_TYPE_NOT_FOUND", null));

        try
        {
            TypeRegistry.checkVersionSupport(attribs.getValue(TypeInterface.VERSION),
                                             attribs.getValue(TypeInterface.BACKWARD_COMPATIBLE_WITH));
        }
        catch (UnsupportedVersionException e)
        {
            throw new SAXException(message("UNSUPPORTED_VERS_SW",
                                           new Object[] {m_snapshot.getGeneratedByProductName(),
                                                         m_snapshot.getGeneratedByVersion()}), e);
        }

        // A type that lists no component types is refused before the snapshot is given that type.
        String[] names = type.getComponentTypes();
        if (names == null || names.length == 0)
            throw new SAXException(message("NO_REG_SNAPSHOT_COMPONENT_TYPES", new Object[] {type.getInternalName()}));

        m_snapshot.setType(type);
        // Slots follow the registry's order of component types, not the order in which the file
        // lists components.
        m_componentTypes = TypeRegistry.getInstance().getSnapshotComponentTypes(type);
        m_components = new SnapshotComponentInterface[m_componentTypes.length];
        m_snapshot.setComponents(m_components);
    }

    private void startComponent(Attributes attribs) throws SAXException
    {
        // A component is only valid after SNAPSHOT and its TYPE have set up the slots.
        if (m_snapshot == null || m_snapshot.getType() == null)
            throw new SAXException(message("INVALID_SNAPSHOT_COMPONENT", null));

        m_componentTypeName = attribs.getValue(BaseSnapshot.COMPONENT_TYPE);
        String status = attribs.getValue(BaseSnapshot.COMPONENT_COLLECTION_STATUS);
        // Only these three statuses are accepted; a missing attribute gives null and fails as
        // well.
        if (!BaseSnapshot.COLLECTED.equals(status) && !BaseSnapshot.NOT_FOUND.equals(status) &&
            !BaseSnapshot.COLLECTION_FAILED.equals(status))
            throw new SAXException(message("UNRECOGNIZED_SNAPSHOT_COMPONENT_STATUS",
                                           new Object[] {m_componentTypeName, status}));

        // The slot is found by matching the type name. For example, known types [a, b] and name
        // "b" give index 1, while an unknown name leaves -1 so its status is ignored and its
        // CONTENTS is rejected.
        m_componentIndex = -1;
        for (int i = 0; i < m_componentTypes.length; i++)
        {
            if (m_componentTypes[i].getInternalName().equals(m_componentTypeName))
            {
                m_componentIndex = i;
                break;
            }
        }

        if (m_componentIndex != -1)
            m_snapshot.setComponentStatus(m_componentIndex, status);
    }

    private void startContents(Attributes attribs) throws SAXException
    {
        // contents can only be read by a type known here
        if (m_componentIndex == -1)
            throw new SAXException(message("CANNOT_FIND_XMLPARSER", new Object[] {m_componentTypeName}));

        // Only the exact value "Y" selects string contents; a missing attribute means XML
        // contents.
        m_contentsAsString = "Y".equals(attribs.getValue(BaseSnapshot.COMPONENT_AS_STRING));
        if (m_contentsAsString)
        {
            m_collectText = true;
            return;
        }

        // From here until the CONTENTS end tag, the handler receives all start, end and character
        // events, framed by its own startDocument and endDocument.
        m_componentHandler = m_componentTypes[m_componentIndex].getXMLHandler(m_locator);
        if (m_componentHandler == null)
            throw new SAXException(message("CANNOT_FIND_XMLPARSER", new Object[] {m_componentTypeName}));
        m_componentHandler.setDocumentLocator(m_locator);
        m_componentHandler.startDocument();
        // The depth is reset because the previous delegated contents may have left it changed.
        m_componentDepth = 0;
    }

    private void setComponent(SnapshotComponentInterface component)
    {
        // The index is valid here because both callers are reached only after startContents has
        // accepted a known component type, and delegation does not change the index.
        m_components[m_componentIndex] = component;
    }

    private static String message(String key, Object[] args)
    {
        // No request is passed, and the args fill the placeholders of the message found under the
        // key.
        return EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class.getName(), key, args);
    }
}
