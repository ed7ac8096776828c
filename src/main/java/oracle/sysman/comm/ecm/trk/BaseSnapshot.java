package oracle.sysman.comm.ecm.trk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * A snapshot typically represents a configuration of a certain target that is
 * composed of a collection of properties of various software components,
 * e.g. operating system information, installed products, hardware information,
 * etc. The snapshot as a whole is a combination of those.
 */
public class BaseSnapshot
    implements BaseSnapshotInterface, ObjectDescriptionBuilderInterface
{

    private static final Category s_log =
        Category.getInstance(BaseSnapshot.class.getName());

    public static final String TAG                       = "SNAPSHOT";
    public static final String TYPE                      = "SNAPSHOT_TYPE";

    public static final String DISPLAY_TYPE              = "DISPLAY_TYPE";

    public static final String TARGET_NAME               = "TARGET_NAME";
    public static final String TARGET_TYPE               = "TARGET_TYPE";

    public static final String GENERATED_BY_PRODUCT      = "GENERATED_BY_PRODUCT";
    public static final String GENERATED_BY_VERSION      = "GENERATED_BY_VERSION";

    public static final String DISPLAY_TARGET_NAME       = "SNAPSHOT_DISPLAY_TARGET_NAME";
    public static final String DISPLAY_TARGET_TYPE       = "SNAPSHOT_DISPLAY_TARGET_TYPE";

    public static final String ERROR_STREAM_MSG          = "SNAPSHOT_COLLECTION_ERROR_STREAM";

    public static final String START_TIMESTAMP           = "SNAPSHOT_TIMESTAMP";
    public static final String ELAPSED_TIME              = "ELAPSED_TIME";

    public static final String DESCRIPTION               = "SNAPSHOT_DESCRIPTION";


    public static final String COMPONENT                 = "SNAPSHOT_COMPONENT";
    public static final String COMPONENT_COLLECTION_STATUS =
                                                        "STATUS";
    public static final String COMPONENT_TYPE            = "TYPE";
    public static final String COMPONENT_AS_STRING       = "CONTENTS_AS_STRING";

    public static final String MESSAGE                   = "SNAPSHOT_COMP_MESSAGE";
    public static final String CONTENTS                  = "SNAPSHOT_COMP_CONTENTS";

    public static final long   UNKNOWN_ELAPSED_TIME      = (long) - 1;

    // expected size of a snapshot component's xml output in bytes: used in output buffers
    private static final int EXPECTED_COMPONENT_SIZE     = 64 * 1024;

    public static final int UNKNOWN_SOURCE               = 0;
    public static final int FILE_IN_REPOSITORY_SOURCE    = 1;
    public static final int RECORDED_SOURCE              = 2;

    protected int           m_source                     = UNKNOWN_SOURCE;
    protected String        m_description                = null;
    protected SnapshotTypeInterface      m_type           = null;
    protected String        m_targetName                 = null;
    protected String        m_targetType                 = null;
    protected String        m_timestamp                  = null;
    protected long          m_elapsedTime                = UNKNOWN_ELAPSED_TIME;
    protected String        m_displayTargetName          = null;
    protected String        m_displayTargetType          = null;

    // the collected snapshot parts
    private SnapshotComponentExporterInterface[]
                            m_components                 = null;

    // the corresponding statuses of the snapshot parts
    private String[]        m_componentStatuses          = null;
    public static final String COLLECTED                 = "COLLECTED";
    public static final String NOT_FOUND                 = "NOT_FOUND";
    public static final String COLLECTION_FAILED         = "COLLECTION_FAILED";

    private String[]        m_collectionMessages         = null;

    // the collection error stream message of a snapshot
    protected String        m_collectionErrorStreamMsg   = null;

    protected String        m_generatedByProductName     = null;
    protected String        m_generatedByVersion         = null;



    /**
     * Common constructor for snapshots: to be called by subclasses.
     * @param type of the collected configuration information
     * @param targetName the internal name of the target the snapshot is
     * related to
     * @param targetType the internal type of the target the snapshot is
     * related to
     * @throws IllegalArgumentException if any of the parameters is null
     */
    public BaseSnapshot(SnapshotTypeInterface type, String targetName,
                    String targetType)
    {

        m_type = type;
        m_targetName = targetName;
        m_targetType = targetType;


        // Fields are assigned before the check, so a failed construction has already stored the
        // values, though the object is never returned.
        if (m_type == null || m_targetName == null || m_targetType == null)
        {
            throw new IllegalArgumentException(
                            "Internal Error: Tried to initialize a snapshot with null type or target");
        }

        // Every status starts NOT_FOUND, sized by the type's component count, before any
        // components are set.
        String[] componentTypes = m_type.getComponentTypes();

        if (componentTypes != null)
        {
            initializeComponentStatuses(componentTypes.length);
        }

        // m_collectionMessages will be initialized on need basis
    }


    /**
     * To be used by subclasses only
     */
    protected BaseSnapshot()
    {
    }


    /**
     * Returns the product name that originally created the snapshot
     *
     */
    public String getGeneratedByProductName()
    {
        return(m_generatedByProductName);
    }

    /**
     * Returns the product version that originally created the snapshot
     *
     */
    public String getGeneratedByVersion()
    {
        return(m_generatedByVersion);
    }

    /**
     * Sets the product name and version that initiated the snapshot
     */
    public void setGeneratedByProduct(String generatedByProductName, String generatedByVersion)
    {
        m_generatedByProductName = generatedByProductName;
        m_generatedByVersion = generatedByVersion;
    }

    @Override
    public int getSource()
    {
        return m_source;
    }

    public void setSource(int source)
    {
        m_source = source;
    }

    @Override
    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /**
     * Returns the type of this snapshot
     */
    @Override
    public SnapshotTypeInterface getType()
    {
        return m_type;
    }

    public void setType(SnapshotTypeInterface type)
    {
        m_type = type;

        // Statuses are built only once; a later type change keeps the existing array and its size.
        if ((m_componentStatuses == null) && (m_type != null))
        {
            String[] componentTypes = m_type.getComponentTypes();

            if (componentTypes != null)
            {
                initializeComponentStatuses(componentTypes.length);
            }
        }
    }

    /**
     * Returns the internal target name of this snapshot
     */
    @Override
    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    /**
     * Returns the internal target type of this snapshot
     */
    @Override
    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    /**
     * Returns the external name of the target of this snapshot
     */
    @Override
    public String getDisplayTargetName()
    {
        return m_displayTargetName;
    }

    public void setDisplayTargetName(String displayTargetName)
    {
        m_displayTargetName = displayTargetName;
    }

    /**
     * Returns the external type of the target of this snapshot
     */
    @Override
    public String getDisplayTargetType()
    {
        return m_displayTargetType;
    }

    public void setDisplayTargetType(String displayTargetType)
    {
        m_displayTargetType = displayTargetType;
    }

    /**
     * Returns the collection error stream message
     */
    public String getCollectionErrorStreamMsg()
    {
        return m_collectionErrorStreamMsg;
    }

    public void setCollectionErrorStreamMsg(String collectionErrorStreamMsg)
    {
        m_collectionErrorStreamMsg = collectionErrorStreamMsg;
    }

    /**
     * Returns the snapshot components, i.e. the objects/entities representing
     * the collected information
     */
    @Override
    public SnapshotComponentExporterInterface[] getBaseComponents()
    {
        return m_components;
    }

    /**
     * @throws IndexOutOfBoundsException
     */
    @Override
    public SnapshotComponentExporterInterface getBaseComponent(int index)
    {
        if ((m_components == null) || (index < 0) ||
                        (index >= m_components.length))
        {
            throw new IndexOutOfBoundsException("Internal Error: " +
                            "requested snapshot component does not exist.");
        }

        return m_components[index];
    }


    /**
     * Sets the components of this snapshot, i.e. the objects containing the
     * collected configuration contents
     * @param singleTypeComps the components to set
     * @see #getBaseComponents()
     */
    public void setComponents(SnapshotComponentExporterInterface[] singleTypeComps)
    {
        m_components = singleTypeComps;
    }

    /**
     * Returns the collection status of this snapshot part
     * @param index the index of the snapshot part in the collected snapshot: the
     * same as the index within the singleTypeComps parameter
     * {@link #setComponents(SnapshotComponentExporterInterface[])}
     * and the same index within the array returned by
     * {@link #getBaseComponents()}
     * @throws IndexOutOfBoundsException
     */
    public String getComponentStatus(int index)
    {
        if (
                        (m_componentStatuses == null) ||
                                        (index < 0) ||
                                        (index >=
                                                        m_componentStatuses.length))
        {
            throw new IndexOutOfBoundsException("Internal Error: requested " +
                            "snapshot component status that does not exist.");
        }

        return m_componentStatuses[index];
    }

    /**
     * Sets the collection status of a snapshot component
     * @param index index of the relevant snapshot component
     * @param status the collection status of the relevant section
     * @throws IndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void setComponentStatus(final int index, String status)
    {
        if (m_components == null)
        {
            throw new IllegalArgumentException(
                            "Internal Error: tried to set collection status of " +
                                            "a snapshot component before components are added to the snapshot.");
        }

        if (
                        index < 0 ||
                                        index > (m_components.length - 1))
        {
            throw new IndexOutOfBoundsException("Internal Error: " +
                            "invalid component index encountered when " +
                            "trying to set collection status for a " +
                            "snapshot component");
        }

        // Unknown status strings are stored as NOT_FOUND rather than rejected; a null status
        // throws NullPointerException.
        if (!status.equals(COLLECTED) && !status.equals(NOT_FOUND) &&
                        !status.equals(COLLECTION_FAILED))
        {
            status = NOT_FOUND;
        }

        // Lazily sized from m_components when no type supplied a count; if sizes differ, the
        // earlier array wins.
        if (m_componentStatuses == null)
        {
            initializeComponentStatuses(m_components.length);
        }

        m_componentStatuses[index] = status;
    }

    // initialize component status array (accordingly sized) by status==NOT_FOUND
    private void initializeComponentStatuses(final int nr)
    {
        m_componentStatuses = new String[nr];

        for (int i = 0; i < nr; i++)
        {
            m_componentStatuses[i] = NOT_FOUND;
        }
    }

    /**
     * @throws IndexOutOfBoundsException
     */
    public String getCollectionMessage(int index)
    {
        // Messages are null until one is set, so any index returns null here without a range
        // check.
        if (m_collectionMessages == null)
        {
            return null;
        }

        if (index < 0 || index >= m_collectionMessages.length)
        {
            throw new IndexOutOfBoundsException("Internal Error: " +
                            "requested collection message for a non-existing " +
                            "snapshot component.");
        }

        return m_collectionMessages[index];
    }

    /**
     * Sets the collection message of a snapshot component
     * @param index  relevant component index
     * @param message the collection message
     * @throws IndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void setCollectionMessage(int index, String message)
    {
        if (m_components == null)
        {
            throw new IllegalArgumentException(
                            "Internal Error: tried to set collection " +
                                            "status of a snapshot component before components are " +
                                            "added to the snapshot.");
        }

        if (index < 0 || index > (m_components.length - 1))
        {
            throw new IndexOutOfBoundsException("Internal Error: " +
                            "invalid component index encountered when " +
                            "trying to set collection message for a" +
                            " snapshot component.");
        }

        // Avoids allocating the array just to store null.
        if (m_collectionMessages == null && message == null)
        {
            return;
        }

        if (m_collectionMessages == null)
        {
            m_collectionMessages = new String[m_components.length];
        }

        m_collectionMessages[index] = message;
    }

    @Override
    public String getTimestamp()
    {
        return m_timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        m_timestamp = timestamp;
    }

    @Override
    public long getElapsedTime()
    {
        return m_elapsedTime;
    }

    public void setElapsedTime(long elapsedTime)
    {
        m_elapsedTime = elapsedTime;
    }

    /**
     * Exports the snapshot as XML through a PrintWriter.
     * @param pw the PrintWriter to write the snapshot as XML
     * @throws IOException
     */
    public void exportTo(java.io.PrintWriter pw) throws IOException
    {
        exportTo(pw, false);
    }

    /**
     * Exports the snapshot as XML through a PrintWriter. Can export it for
     * EMD, with appropriate header.
     * @param pw the PrintWriter to write the snapshot as XML
     * @param forEMD true for exporting the snapshot for EM, false otherwise
     * @throws IOException
     */
    public void exportTo(java.io.PrintWriter pw, boolean forEMD)
        throws IOException
    {
        try
        {
            printXML(new XmlPrintWriter(pw), null, forEMD);
        }
        catch (java.io.FileNotFoundException e)
        {
            // XmlPrintWriter on an existing writer opens no file, so this exception is treated as
            // impossible.
            throw new IllegalStateException("Internal Error: export to " +
                            "PrintWriter has thrown FileNotFoundException: " + e);
        }
    }


    /**
     * Exports the snapshot as XML to a file specified by the filename
     * parameter.
     * @param filename the filename of the file the XML output is written to
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void exportTo(String filename) throws java.io.FileNotFoundException,
        IOException
    {
        if (filename == null)
        {
            throw new java.io.FileNotFoundException("no filename found");
        }

        printXML(null, filename, false);
    }

    /**
     * Exports the snapshot as XML to a file specified by the filename
     * parameter. Can export it for EMD, with appropriate header.
     * @param filename the filename of the file the XML output is written to
     * @param forEMD true if exporting the snapshot for EM, false otherwise
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void exportTo(String filename, boolean forEMD)
        throws java.io.FileNotFoundException, IOException
    {
        if (filename == null)
        {
            throw new java.io.FileNotFoundException("no filename found");
        }

        printXML(null, filename, forEMD);
    }

    /**
     *
     * @param pw the PrintWriter to write to w/o Indent controlling
     * @param filename filename for the file to write with Indent. <B>Either</B>
     * pw <B>or</B> filename must be given !
     * @throws FileNotFoundException
     * @throws IOException, IllegalStateException
     */
    private void printXML(XmlPrintWriter pw, String filename, boolean forEMD)
        throws java.io.FileNotFoundException, IOException
    {
        if (filename == null && pw == null)
        {
            // Neither target given: exporting silently does nothing.
            return; // there's nothing to be done
        }


        boolean rewriteIsNeeded = false;
        // The statuses and messages are copied so a failed write marks only this export's copies,
        // never the snapshot's own state; this assumes statuses were initialised, by the type's
        // component count or by setComponentStatus.
        String[]  componentStatuses = m_componentStatuses.clone();


        // retrieve the component's collectionMessages
        String[] collectionMessages = null;

        if (m_collectionMessages != null)
        {
            collectionMessages = m_collectionMessages.clone();
        }
        else // no messages set -> copy is all null's
        {
            final int length = componentStatuses.length;
            collectionMessages = new String[length];

            for (int i = 0; i < length; i++)
            {
                collectionMessages[i] = null;
            }
        }

        String errorMessage = null;

        try
        {
            // the file is written again whenever a directly written component failed
            do
            {
                /***********************************************
                 * 0. open the output stream if required       *
                 ***********************************************/

                // establish the print writer, if not given directly
                if (filename != null)
                {
                    // On a rewrite pass this reopens the same file, truncating the partial output
                    // of the failed pass.
                    pw = getXmlPrintWriterForFile(filename);
                }


                /***********************************************
                 * 1. write the snapshot header                *
                 ***********************************************/
                rewriteIsNeeded = false;

                printSnapshotHeader(pw, forEMD);


                /***********************************************
                 * 2. write the snapshot components            *
                 ***********************************************/

                int numOfComponents = m_components.length;
                // With the default getTypeRegistry returning null this call throws; a subclass
                // must supply a registry whose types line up index for index with m_components.
                TypeInterface[] componentTypes =
                    getTypeRegistry().getSnapshotComponentExporterTypes(m_type);
                // Shared across iterations: on a NOT_FOUND component it keeps the previous
                // component's value, but printComponent only reads it when contents are present.
                boolean componentAsString = false;

                String componentContents = null;
                String componentMessage = null;

                for (int i = 0; i < numOfComponents; i++)
                {
                    boolean optimisticWriteOut = false;

                    // Only COLLECTED components are rendered; NOT_FOUND and COLLECTION_FAILED emit
                    // just their status and any message.
                    if (componentStatuses[i].equals(COLLECTED) == true)
                    {
                        componentAsString =
                            m_components [i].printAsString();


                        // implementation detail: components printed as string, or written
                        // to a print writer given directly (filename is null), are first
                        // rendered into a StringWriter; otherwise the component is written
                        // directly to the file

                        if (componentAsString || (filename == null))
                        {
                            StringWriter sw = null;
                            XmlPrintWriter xpw = null;

                            try
                            {
                                sw = new StringWriter(EXPECTED_COMPONENT_SIZE);
                                xpw = new XmlPrintWriter(sw);


                                /* ------------------------------------------------------- *
                                 * take over the indentation the contents will have within *
                                 * 'pw', in order to write them out later without shifting *
                                 * ------------------------------------------------------- */

                                if (componentAsString == false)
                                {
                                    xpw.indentIn();
                                    xpw.indentIn();
                                    xpw.indentIn();
                                }

                                m_components[i].printSnapshotComponent(xpw);

                                // XmlPrintWriter reports IO errors through checkError rather than
                                // exceptions, so both paths lead to a failed status.
                                if (xpw.checkError() == true)
                                {
                                    componentContents = null;
                                    componentMessage =
                                        changeComponentStatusToFail(i, componentTypes,
                                                        componentStatuses,
                                                        collectionMessages, null);
                                }
                                else
                                {
                                    componentContents = sw.toString();
                                    componentMessage = collectionMessages[i];
                                }
                            }
                            catch (Throwable t)
                            {
                                componentContents = null;

                                componentMessage =
                                    changeComponentStatusToFail(i, componentTypes,
                                                    componentStatuses,
                                                    collectionMessages, t);

                            }
                            finally
                            {
                                if (sw != null)
                                {
                                    try
                                    {
                                        sw.close();
                                    }
                                    catch (Throwable ignore)
                                    {
                                        ; // swallow exceptions silently
                                    }
                                }

                                if (xpw != null)
                                {
                                    try
                                    {
                                        xpw.close();
                                    }
                                    catch (Throwable ignore)
                                    {
                                        ; // swallow exceptions silently
                                    }
                                }
                            }
                        }
                        else
                        {
                            // write the component directly to the file stream; if this
                            // fails, the stream is closed and the whole file is rewritten
                            optimisticWriteOut = true;

                            pw.printIndent();
                            pw.print("<SNAPSHOT_COMPONENT");
                            pw.printAttr(COMPONENT_TYPE,
                                            componentTypes[i].getInternalName());
                            pw.printAttr(COMPONENT_COLLECTION_STATUS, componentStatuses[i]);
                            pw.println(">");

                            try
                            {
                                pw.indentIn();

                                printMessageForComponent(pw, collectionMessages[i]);

                                pw.printIndent();
                                pw.print("<" + CONTENTS);
                                pw.printAttr(COMPONENT_AS_STRING, "N");
                                pw.println(">");

                                pw.indentIn();
                                m_components[i].printSnapshotComponent(pw);
                                pw.indentOut();

                                pw.printIndent();
                                pw.println("</" + CONTENTS + ">");

                                pw.indentOut();
                                pw.printIndent();
                                pw.println("</SNAPSHOT_COMPONENT>");
                            }
                            catch (Throwable t)
                            {
                                componentContents = null;
                                componentMessage =
                                    changeComponentStatusToFail(i, componentTypes,
                                                    componentStatuses,
                                                    collectionMessages, t);

                                try
                                {
                                    pw.close();
                                    // Set only after a successful close; if closing fails the
                                    // export aborts with IllegalStateException instead of looping.
                                    rewriteIsNeeded = true;
                                }
                                catch (Throwable t2)
                                {
                                    errorMessage =
                                        "IO problem: Failed to close a stream in order to rewrite it for [ "
                                        + shortObjectDescription() + " ]: " + t2.getMessage() +
                                        BaseTrackUtilities.getLineSeparator() +
                                        "Original problem for attempted rewrite: " +
                                        collectionMessages[i];

                                    s_log.error("ECM: " + errorMessage +
                                                    BaseTrackUtilities.getLineSeparator() +
                                                    BaseTrackUtilities.getMessageAndStackTrace(t2));

                                    // By now collectionMessages[i] holds the failure text set just
                                    // above, so the original problem is reported.
                                    throw new IllegalStateException(errorMessage);
                                }
                            }
                        }
                    }
                    else // nothing collected, consider this object as unavailable ...
                    {
                        componentContents = null;
                        componentMessage = collectionMessages[i];
                    }

                    // Direct writes already produced the full element; every other path prints it
                    // here.
                    if (optimisticWriteOut == false)
                    {
                        printComponent(pw, i, componentTypes,
                                        componentStatuses[i], componentAsString,
                                        componentMessage, componentContents);
                    }
                } // for (int i=0; i<m_components.length; i++)
            }
            while (rewriteIsNeeded); // outer Do-While Loop


            /***********************************************
             * 3. write the snapshot footer                *
             ***********************************************/

            pw.indentOut();
            pw.printIndent();
            pw.println("</SNAPSHOT>");

            pw.flush();

            // Errors from earlier writes are only seen here, after flush, because PrintWriter
            // swallows IOExceptions.
            if (pw.checkError() == true)
            {
                errorMessage =
                                "IO problems occurred during writing out [" +
                                                shortObjectDescription() + "]";
                s_log.error("ECM: " + errorMessage);

                throw new IOException(errorMessage);
            }
        }
        finally
        {
            // 4. close the stream if it was opened here
            if (filename != null && pw != null)
            {
                try
                {
                    pw.close();
                }
                catch (Throwable ignore)
                {
                    // A close failure is logged but not thrown, so it cannot mask an exception
                    // already leaving the try block.
                    errorMessage =
                                    "IO problem: Failed to close a stream for [ " +
                                                    shortObjectDescription() +
                                                    " ]: " + ignore.getMessage();

                    s_log.error("ECM: " + errorMessage +
                                    BaseTrackUtilities.getLineSeparator() +
                                    BaseTrackUtilities.
                                                    getMessageAndStackTrace(ignore));
                }
            }
        }
    }

    /**
     * Return an XmlPrintWriter for writing to the given file.
     *
     * @param filename  the file to which to write
     * @throws FileNotFoundException, SecurityException
     */
    public static XmlPrintWriter getXmlPrintWriterForFile(final String filename)
        throws FileNotFoundException, SecurityException
    {
        try
        {
            return new XmlPrintWriter(new BufferedOutputStream(
                            new FileOutputStream(new File(filename)), BUFFER_SIZE));
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(e.getMessage());
        }
    }


    /**
     * prints the message for the component
     *
     *
     * @param pw  the PrintWriter to write to
     * @param message  message for the component
     */
    private void printMessageForComponent(
                    XmlPrintWriter pw,
                    String   message)
    {
        if (message != null)
        {
            pw.printIndent();
            pw.print("<SNAPSHOT_COMP_MESSAGE>");
            pw.printPCData(message);
            pw.println("</" + MESSAGE + ">");
        }
    }

    /**
     * prints a component
     *
     *
     * @param pw  the PrintWriter to write to
     */
    private void printComponent(XmlPrintWriter pw, int loopIndex,
                                TypeInterface[] componentTypes,
                                String componentStatus, boolean componentAsString,
                                String componentMessage, String componentContents)
    {
        pw.printIndent();
        pw.print("<SNAPSHOT_COMPONENT");
        pw.printAttr(COMPONENT_TYPE,
                        componentTypes[loopIndex].getInternalName());
        pw.printAttr(COMPONENT_COLLECTION_STATUS, componentStatus);

        if ((componentMessage == null) && (componentContents == null))
        {
            pw.println("/>");
        }
        else
        {
            pw.println(">");
            pw.indentIn();

            printMessageForComponent(pw, componentMessage);

            if (componentContents != null)
            {
                pw.printIndent();
                pw.print("<" + CONTENTS);

                // String contents are escaped as PCDATA on one line; XML contents are copied raw
                // since they were pre-indented.
                if (componentAsString == true)
                {
                    pw.printAttr(COMPONENT_AS_STRING, "Y");
                    pw.print(">");
                    pw.printPCData(componentContents);
                }
                else
                {
                    pw.printAttr(COMPONENT_AS_STRING, "N");
                    pw.println(">");
                    pw.print(componentContents);

                    // Pre-indented contents end with a newline, so the closing tag needs its own
                    // indent.
                    pw.printIndent();
                }

                pw.println("</" + CONTENTS + ">");
            }

            pw.indentOut();
            pw.printIndent();
            pw.println("</SNAPSHOT_COMPONENT>");
        }
    }


    /**
     * switches component status to fail
     *
     *
     * @param nr  index to update
     * @param componentTypes  the types of the components
     * @param componentStatuses  the statuses of the components
     * @param collectionMessages  messages for the components
     * @param t  exception thrown by doing the write, may be null
     * @return the new collection message of the component
     */
    private String changeComponentStatusToFail(final int nr,
                                               TypeInterface[] componentTypes,
                                               String[] componentStatuses,
                                               String[] collectionMessages,
                                               Throwable t)
    {
        componentStatuses[nr] = COLLECTION_FAILED;

        collectionMessages[nr] = "Encountered problems during writing out" +
                        " component " + componentTypes[nr].getExternalName() +
                        " of snapshot [" + shortObjectDescription() + "]" +
                        (t == null ? "" : ": " + t.getMessage());

        s_log.error("ECM: " + collectionMessages[nr] +
                        BaseTrackUtilities.getLineSeparator() +
                        BaseTrackUtilities.getMessageAndStackTrace(t));

        return collectionMessages[nr];
    }

    /**
     * Prints the snapshot header to an XML output stream
     *
     * @param pw  the PrintWriter to write to
     */
    private void printSnapshotHeader(XmlPrintWriter pw, boolean forEMD)
    {
        pw.printIndent();
        pw.print("<SNAPSHOT");

        pw.printAttr(TARGET_NAME, m_targetName);
        pw.printAttr(TARGET_TYPE, m_targetType);

        String title = null;
        String version = null;

        // Product title and version come from the EMD main package when exporting for EM,
        // otherwise from the app package; the version is written only if a title was found.
        if (forEMD)
        {
            title = VersionUtil.getTitle("oracle.sysman.emd.main");
            version = VersionUtil.getVersion("oracle.sysman.emd.main");
        }
        else
        {
            title = VersionUtil.getTitle("oracle.sysman.eml.app");
            version = VersionUtil.getVersion("oracle.sysman.eml.app");
        }

        if (title != null)
        {
            pw.printAttr(GENERATED_BY_PRODUCT, title);

            if (version != null)
            {
                pw.printAttr(GENERATED_BY_VERSION, version);
            }
        }

        pw.printAttr(START_TIMESTAMP, m_timestamp);
        // Written as -1 when unknown (UNKNOWN_ELAPSED_TIME).
        pw.printAttr(ELAPSED_TIME, m_elapsedTime);

        pw.println(">");
        pw.indentIn();

        pw.printIndent();
        pw.print("<" + DISPLAY_TARGET_NAME + ">");

        // Empty elements are still emitted for absent display values, keeping the header structure
        // fixed.
        if (m_displayTargetName != null)
        {
            pw.printPCData(m_displayTargetName);
        }

        pw.println("</" + DISPLAY_TARGET_NAME + ">");

        pw.printIndent();
        pw.print("<" + DISPLAY_TARGET_TYPE + ">");

        if (m_displayTargetType != null)
        {
            pw.printPCData(m_displayTargetType);
        }

        pw.println("</" + DISPLAY_TARGET_TYPE + ">");

        pw.printIndent();
        pw.print("<" + DESCRIPTION + ">");

        if (m_description != null)
        {
            pw.printPCData(m_description);
        }

        pw.println("</" + DESCRIPTION + ">");

        pw.printIndent();
        pw.print("<" + TYPE);

        pw.printAttr("INTERNAL_NAME", m_type.getInternalName());
        // The type element always carries VERSION "1", whatever snapshot type is used.
        pw.printAttr("VERSION", "1");

        pw.println("/>");


        if (m_collectionErrorStreamMsg != null)
        {
            pw.printIndent();
            pw.print("<" + ERROR_STREAM_MSG + ">");

            pw.printPCData(m_collectionErrorStreamMsg);
            pw.println("</" + ERROR_STREAM_MSG + ">");
        }
    }



    /**
     * builds a snapshot description incl. type and target information
     * @return snapshot description
     */
    @Override
    public String shortObjectDescription()
    {
        return shortObjectDescription(true);
    }

    /**
     * builds a snapshot description incl. type and target information
     * @param withTimestamp if false omit the timestamp from the snapshot description
     * @return snapshot description
     */
    public String shortObjectDescription(boolean withTimestamp)
    {
        StringBuffer result = new StringBuffer("Information of");

        if (m_type != null)
        {
            if (m_type.getExternalName() != null)
            {
                result.append(" type " + m_type.getExternalName());
            }
            else
            {
                result.append(" (unknown type)");
            }
        }
        else
        {
            result.append(" (unknown type)");
        }

        result.append(" for");

        if (m_displayTargetType != null)
        {
            result.append(" " + m_displayTargetType);
        }

        if (m_displayTargetName != null)
        {
            result.append(" " + m_displayTargetName);
        }
        else
            if (m_targetName != null)
            {
                result.append(" " + m_targetName + " (internal name)");
            }
            else
            {
                result.append(" (unknown target)");
            }

        if ((m_timestamp != null) && (withTimestamp == true))
        {
            result.append(" at " + m_timestamp);
        }


        return result.toString();
    }

    @Override
    public ArrayList objectDescriptionLists()
    {
        // no additional things here
        return null;
    }


    /**
     * Returns the type registry used by snapshots, note that this default
     * implementation does not know anything about types, so this returns null.
     */
    protected BaseTypeRegistry getTypeRegistry()
    {
        // Subclasses must override this before exporting, since printXML dereferences the
        // registry.
        return null;
    }

    private static final int BUFFER_SIZE = 64 * 1024; // 65536
}
