/*
 * Static helpers for loading and registering software library metadata. They turn repository
 * values (ARRAY, STRUCT and CLOB datums) into reference definitions, component types and subtypes.
 * Localizable string ids become ResourceKey objects, either through a database message lookup or
 * by building a resource class by reflection from a "className#key" string. Metadata XML is read
 * by validating one stream against a schema and unmarshalling a second stream with JAXB. Handler
 * classes named in the metadata are loaded, if needed from a plugin jar, and called before or
 * after registration, with most failures collected into LogMessages or per-file MessagesForFile
 * maps instead of thrown. The only shared state is the logger and a class-name rename map filled
 * once in the static block.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.component.metadata.SwlibMetadataHandler;
import oracle.sysman.emSDK.swlib.component.metadata.SwlibMetadataHandlingException;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.common.util.UnlocalizableResourceKey;
import oracle.sysman.swlib.impl.component.ReferenceDefImpl;
import oracle.sysman.swlib.impl.component.metadata.schema.HandlerDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocalizableStringDef;
import oracle.sysman.swlib.impl.component.metadata.schema.SoftwareLibrary;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class MetadataUtil
{
    /**
     * Trace output for the whole class; each finest message is built only after isFinestEnabled is
     * checked, so string building costs nothing when finest logging is off.
     */
    private static Logger m_logger = Logger.getLogger("swlib.md");
    /**
     * Maps resource class names that can appear in stored "className#key" ids to the class names
     * getResourceKey actually loads; only the static block writes to it, and a name with no entry
     * is loaded as written.
     */
    static Map<String, String> classNameMapNew2Old = new HashMap<String, String>();

    static {
        // Each entry maps a name under the emgc.provision packages to the matching class in the
        // current packages, so ids stored with the first name still resolve.
        classNameMapNew2Old
                .put("oracle.sysman.emgc.provision.component.ComponentRsrc",
                        "oracle.sysman.emSDK.swlib.component.ComponentRsrc");
        classNameMapNew2Old
                .put("oracle.sysman.emgc.provision.impl.component.spi.CompSpiImplRsrc",
                        "oracle.sysman.swlib.impl.component.spi.CompSpiImplRsrc");
        classNameMapNew2Old.put(
                "oracle.sysman.emgc.provision.impl.component.metadata.copy.VirtualizationRsrc",
                "oracle.sysman.swlib.impl.component.metadata.copy.VirtualizationRsrc");
    }

    /**
     * Builds a new dictionary from the factory's default dictionary and returns it as XML; a
     * PropertyException is wrapped so callers handle only SwlibMetadataException.
     */
    public static String getDefaultDictionaryXmlString() throws SwlibMetadataException
    {
        PropertyDictionary defaultDict = null;
        try {
            defaultDict = PropertyDictionaryFactory.getInstance()
                    .getDefaultDictionary().newDictionary();
            return defaultDict.toXml();
        } catch (PropertyException pe) {
            throw new SwlibMetadataException(pe);
        }
    }

    /**
     * Null or empty XML is replaced by the default dictionary XML and sent through the same path
     * again, so both cases end in a dictionary parsed against the default one.
     */
    static PropertyDictionary getDictionaryFromString(String propDictXml)
            throws PropertyException, SwlibMetadataException
    {
        if ((propDictXml != null) && (propDictXml.length() != 0)) {
            // Rewrites stored handler class prefixes before parsing, e.g.
            // className="oracle.sysman.emgc.provision.impl.x.Y" becomes
            // className="oracle.sysman.swlib.impl.x.Y"; the first argument is a regular
            // expression, so each '.' in it matches any character.
            propDictXml = propDictXml.replaceAll(
                    "className=\"oracle.sysman.emgc.provision.impl",
                    "className=\"oracle.sysman.swlib.impl");
            PropertyDictionary defaultDict = PropertyDictionaryFactory
                    .getInstance().getDefaultDictionary();
            return defaultDict.newDictionary(propDictXml);
        } else {
            return getDictionaryFromString(getDefaultDictionaryXmlString());
        }
    }

    /**
     * Returns null when obj is null, is not an ARRAY, or yields a null element array; otherwise
     * returns an array, possibly empty, with one ReferenceDef for each STRUCT element whose
     * attributes are non-null. Other elements are skipped. Attributes are read by position: 0
     * owning type, 1 owning subtype (both used only in error text), 2 reference name, 3 display
     * name, 4 name NLSID, 5 referee type, 6 referee subtype, 7 mandatory flag.
     */
    static ReferenceDef[] getRefDefFromDBObj(List<String> subsystems,
            Datum obj) throws SQLException,
            SwlibMetadataException
    {
        if (obj == null) {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("Refs obj is null, returning null");
            }
            return null;
        }
        if (!(obj instanceof ARRAY)) {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("Refs obj is not ARRAY, returning null");
            }
            return null;
        }
        Datum[] refObjs = ((ARRAY) obj)
                .getOracleArray();
        if (refObjs == null) {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("Refs obj gives null Oracle Array, returning null");
            }
            return null;
        }
        if (m_logger.isFinestEnabled()) {
            m_logger
                    .finest("SwlibMetadataDAO.getRefDefFromDBObj: length of array="
                            + refObjs.length);
        }
        List<ReferenceDef> refDefs = new ArrayList<ReferenceDef>();
        for (int i = 0; i < refObjs.length; i++) {
            if (refObjs[i] instanceof STRUCT) {
                Datum[] refAttribs = ((STRUCT) refObjs[i])
                        .getOracleAttributes();
                if (refAttribs != null) {

                    // Each STRUCT must carry at least eight attributes; a null attribute becomes a
                    // null string rather than an error.
                    String typeName = refAttribs[0] == null ? null
                            : refAttribs[0].stringValue();
                    String subtypeName = refAttribs[1] == null ? null
                            : refAttribs[1].stringValue();
                    String refName = refAttribs[2] == null ? null
                            : refAttribs[2].stringValue();
                    // The literal text "null" stored as a reference name is read as no name at
                    // all.
                    if ("null".equals(refName)) {
                        refName = null;
                    }

                    String refDispName = refAttribs[3] == null ? null
                            : refAttribs[3].stringValue();
                    String refNameNlsid = refAttribs[4] == null ? null
                            : refAttribs[4].stringValue();

                    String refereeTypeName = refAttribs[5] == null ? null
                            : refAttribs[5].stringValue();
                    String refereeSubtypeName = refAttribs[6] == null ? null
                            : refAttribs[6].stringValue();
                    // A missing flag counts as "N"; stringToBool gives true only for "1", so "N",
                    // "Y" or any other value leaves the reference optional.
                    boolean isRefMandatory = stringToBool(refAttribs[7] == null ? "N"
                            : refAttribs[7].stringValue());

                    ReferenceDefImpl refDef = null;
                    if (m_logger.isFinestEnabled()) {
                        m_logger
                                .finest("SwlibMetadataDAO.getRefDefFromDBObj: type="
                                        + refereeTypeName
                                        + ", subtype="
                                        + refereeSubtypeName);
                    }
                    ComponentSubtype compSubtype = null;
                    ComponentType compType = null;
                    ResourceKey nameKey = null;
                    // A new MetadataManagerInternal is made for each element and used only for the
                    // two name-to-object lookups below.
                    MetadataManagerInternal mmi = new MetadataManagerInternal();

                    // The referee type is optional, but once given it must resolve or the whole
                    // load fails. The referee subtype is looked up only inside this branch, so a
                    // subtype given without a type is ignored and compSubtype stays null.
                    if (refereeTypeName != null) {
                        compType = mmi.getComponentTypeFromInternalName(refereeTypeName);
                        if (compType == null) {
                            throw new SwlibMetadataException(
                                    "Error while loading subtype "
                                            + typeName
                                            + ":"
                                            + subtypeName
                                            + " - invalid component type found for reference");
                        }
                        if (refereeSubtypeName != null) {

                            compSubtype = mmi
                                    .getComponentSubtypeFromInternalName(refereeSubtypeName);
                            if (compSubtype == null) {
                                throw new SwlibMetadataException("Error while loading subtype "
                                        + typeName + ":" + subtypeName
                                        + " - component subtype " + refereeSubtypeName
                                        + " not found for reference");
                            }
                        }
                    }
                    // The placeholder NLSID "sample_null_nlsid" is treated like a missing one.
                    // Resolution failures are only logged at finest, leaving nameKey null, because
                    // the name is optional.
                    if ((refNameNlsid != null)
                            && (!"sample_null_nlsid".equals(refNameNlsid))) {
                        try {
                            nameKey = getResourceKey(subsystems, refNameNlsid,
                                    refDispName);
                        } catch (IllegalArgumentException e) {
                            if (m_logger.isFinestEnabled()) {
                                m_logger
                                        .finest(
                                                "Reference Name NLSID is invalid: IllegalArgumentException",
                                                e);
                            }
                        } catch (SwlibMetadataException e) {
                            // name is optional, so ignore
                            if (m_logger.isFinestEnabled()) {
                                m_logger
                                        .finest(
                                                "Reference Name NLSID is invalid: SwlibMetadataException - null named reference",
                                                e);
                            }
                        }
                    }
                    // Built even when the type, subtype, name key and name are all null, so every
                    // qualifying STRUCT adds exactly one definition in array order.
                    refDef = new ReferenceDefImpl(nameKey, compType, compSubtype,
                            isRefMandatory, refName);

                    refDefs.add(refDef);
                }
            }
        }
        // Turns the collected list into an array; when no element qualified the result is an empty
        // array, not null, unlike the early returns above.
        return refDefs.toArray(new ReferenceDef[0]);
    }

    /**
     * Returns null for a null datum or one that is not a CLOB; otherwise reads the whole character
     * stream into a String through getString.
     */
    static String getStringForClobObj(Datum clob)
            throws SQLException, IOException
    {
        if (clob == null) {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("getStringForClobObj: Got null clob");
            }
            return null;
        }
        if (clob instanceof CLOB) {
            CLOB convClob = (CLOB) clob;

            Reader reader = convClob.getCharacterStream();
            return getString(reader);
        } else {
            if (m_logger.isFinestEnabled()) {
                m_logger.finest("getStringForClobObj: Datum not instanceof clob");
            }
            return null;
        }
    }

    /**
     * Only "1" yields true; null is handled because the literal is the receiver of
     * equalsIgnoreCase, and "0", "", "Y" or "true" all give false.
     */
    static boolean stringToBool(String str)
    {
        if ("1".equalsIgnoreCase(str)) {
            return true;
        }
        return false;
    }

    /**
     * A null reader gives "", not null. Characters are copied in chunks of up to 1024 until read
     * returns -1; for 2500 characters the reads might return 1024, 1024, 452 and then -1. The
     * reader is not closed here.
     */
    static String getString(Reader reader) throws IOException
    {
        if (reader == null) {
            return "";
        }
        char[] charArray = new char[1024];
        StringBuffer buf = new StringBuffer();
        for (int i = reader.read(charArray); i != -1; i = reader.read(charArray)) {
            buf.append(charArray, 0, i);
        }
        return buf.toString();
    }

    /**
     * Overloads narrow to the four-argument list form. A single subsystem is wrapped in a
     * one-element list; a null or empty subsystem there makes the main overload skip the database
     * lookup and parse id as "className#key".
     */
    static ResourceKey getResourceKey(String subsystem, String id,
            String defaultValue) throws SwlibMetadataException
    {
        return getResourceKey(subsystem, id, defaultValue, null);
    }

    static ResourceKey getResourceKey(String subsystem, String id,
            String defaultValue, String typeSubtypeInternalName)
            throws SwlibMetadataException
    {
        // The list holds exactly the given subsystem, even when it is null.
        List<String> subsystems = new ArrayList<String>();
        subsystems.add(subsystem);
        return getResourceKey(subsystems, id, defaultValue, typeSubtypeInternalName);
    }

    /**
     * List form without a type/subtype internal name; the database key is then built from id and
     * subsystem only.
     */
    static ResourceKey getResourceKey(List<String> subsystems, String id,
            String defaultValue) throws SwlibMetadataException
    {
        return getResourceKey(subsystems, id, defaultValue, null);
    }

    /*
     * If a subsystem is given and the id contains no '#', the NLSID is resolved
     * against mgmt_messages for the first subsystem; a failure to resolve it is
     * reported as an exception. Otherwise the id is read as "className#key" and
     * the resource class is instantiated with the key.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static ResourceKey getResourceKey(List<String> subsystems, String id,
            String defaultValue, String typeSubtypeInternalName)
            throws SwlibMetadataException
    {
        ResourceKey rk = null;

        // Check if using management messages (current subsystem)
        boolean definedUsingDLF = false;
        // The database path needs a non-empty first subsystem and a non-empty id with no '#'; e.g.
        // id "MY_ID" with subsystem "core" takes it, while "pkg.SomeRsrc#MY_KEY" goes straight to
        // the reflection path below.
        if ((subsystems != null) && (subsystems.size() > 0)
                && (subsystems.get(0) != null) && (subsystems.get(0).length() > 0)
                && ((id != null) && (id.length() > 0)) && (id.indexOf("#") == -1)) {
            // The first pass through this loop always either breaks on success or throws, so
            // definedUsingDLF is true after the loop whenever the database path was taken.
            for (Iterator iterator = subsystems.iterator(); iterator.hasNext();) {
                String subsystem = (String) iterator.next();

                if (typeSubtypeInternalName == null) {
                    // The database key has the form id@subsystem, e.g. "MY_ID@core"; the
                    // four-argument form also passes the type/subtype internal name.
                    rk = new DBResourceKey(id + "@" + subsystem, defaultValue);
                } else {
                    rk = new DBResourceKey(id + "@" + subsystem, defaultValue,
                            typeSubtypeInternalName);
                }
                try {
                    String localizedValue = ((DBResourceKey) rk).localize();
                    // An empty value, a null value, or a value equal to the bare id counts as
                    // unresolved.
                    if ((localizedValue != null) && (localizedValue.length() > 0)
                            && (!localizedValue.equals(id))) {
                        definedUsingDLF = true;
                        break;
                    } else {
                        definedUsingDLF = false;
                        // This exception is caught by the catch just below and wrapped again as
                        // "Error resolving the NLSID", so callers receive it as the cause of the
                        // outer exception.
                        throw new SwlibMetadataException("Unable to resolve the NLSID "
                                + id
                                + ". Please check if it is available as DLF and loaded into the repository");
                    }
                } catch (Exception e) {
                    definedUsingDLF = false;
                    throw new SwlibMetadataException("Error resolving the NLSID " + id
                            + " : " + e.getMessage(), e);
                }
            }
        }

        // if not using management messages, use resource bundles
        if (!definedUsingDLF) {
            // Reached only when the database path was skipped. StringTokenizer drops empty tokens,
            // so "a.b.Rsrc#KEY#more" gives class "a.b.Rsrc" and key "KEY" with the rest ignored,
            // while "#KEY" gives class "KEY" and fails with "no key".
            StringTokenizer st = new StringTokenizer(id, "#");
            String className = "";
            String key = "";
            if (st.hasMoreTokens()) {
                className = st.nextToken();
            } else {
                throw new SwlibMetadataException("Resource in invalid format: no class");
            }
            if (st.hasMoreTokens()) {
                key = st.nextToken();
            } else {
                if (m_logger.isFinestEnabled()) {
                    m_logger.finest("key is " + id);
                }
                throw new SwlibMetadataException("Resource in invalid format: no key");
            }
            // Renamed resource classes are swapped for their current names before loading.
            if ((classNameMapNew2Old.get(className) != null)) {
                className = classNameMapNew2Old.get(className);
            }
            Class classClass = null;
            try {
                // Class.forName with one argument loads through the class loader of MetadataUtil.
                classClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new SwlibMetadataException("Resource class " + className
                        + " not found", e);
            }
            Constructor constructor = null;
            try {
                // "".getClass() is String.class, so the resource class needs a public constructor
                // taking one String, which receives the key.
                constructor = classClass.getConstructor("".getClass());
            } catch (NoSuchMethodException e) {
                throw new SwlibMetadataException(
                        "Constructor with String argument not found for resource class "
                                + className, e);
            }
            Object[] cArgs = new Object[1];
            cArgs[0] = key;
            try {
                // Each reflective failure is wrapped in SwlibMetadataException; if the new object
                // does not implement ResourceKey, the cast throws ClassCastException, which is not
                // caught here.
                rk = (ResourceKey) constructor.newInstance(cArgs);
            } catch (InstantiationException e) {
                throw new SwlibMetadataException(e);
            } catch (IllegalAccessException e) {
                throw new SwlibMetadataException(e);
            } catch (IllegalArgumentException e) {
                throw new SwlibMetadataException(e);
            } catch (InvocationTargetException e) {
                throw new SwlibMetadataException(e);
            }
        }
        return rk;
    }

    /**
     * Produces the "className#key" form that getResourceKey parses, with the text after '#' taken
     * from the key's toString; e.g. a key of class a.b.Rsrc whose toString is "K" gives
     * "a.b.Rsrc#K". One class name is replaced by the copy in this package so the stored form
     * names a class loaded here.
     */
    static String getString(ResourceKey key)
    {
        String className = key.getClass().getName();
        if ("oracle.sysman.pp.virtualization.service.rscmgmt.rsc.VirtualizationRsrc"
                .equals(className)) {
            className = "oracle.sysman.swlib.impl.component.metadata.copy.VirtualizationRsrc";
        }
        return className + "#" + key.toString();
    }

    /*
     * Converts the DB nlsids of a loaded component type into ResourceKey
     * instances.
     */
    static ComponentType getComponentType(int code, String subsystem,
            String internalName, String displayNameNlsid, String displayName,
            String descNlsid, String description) throws SwlibMetadataException
    {
        // construct name resource key
        ResourceKey nameKey = null;
        // A non-empty NLSID is resolved with the internal name passed along; an
        // IllegalArgumentException is only logged as a warning and leaves nameKey null, while a
        // SwlibMetadataException propagates.
        if ((displayNameNlsid != null) && (!"".equals(displayNameNlsid))) {
            try {
                nameKey = getResourceKey(subsystem, displayNameNlsid, displayName,
                        internalName);
            } catch (IllegalArgumentException e) {
                m_logger.warning("While getting componenttype " + internalName
                        + ", could not get its name. Reason : " + e.getMessage(), e);
            }
        } else {
            // Without an NLSID the internal name becomes an unlocalized display name, so it must
            // be non-empty.
            if ((internalName == null) || ("".equals(internalName))) {
                throw new SwlibMetadataException("Could not get component type of code "
                        + code + ", name not properly stored in the repository");
            }

            nameKey = new UnlocalizableResourceKey(internalName);
        }

        // construct description resource key
        ResourceKey descKey = null;
        // The description is optional, but only a null NLSID skips it; an empty NLSID reaches
        // getResourceKey, skips the database path and fails there with "no class", which
        // propagates.
        if (descNlsid != null) {
            try {
                descKey = getResourceKey(subsystem, descNlsid, description);
            } catch (IllegalArgumentException e) {
                m_logger.warning("While getting componenttype " + internalName
                        + ", could not get its description. Reason : " + e.getMessage(),
                        e);
            }
        }
        // The same name key is passed for both name arguments of the constructor; descKey may be
        // null.
        ComponentType ct = new LoadedComponentType(code, internalName, nameKey, nameKey,
                descKey);
        return ct;

    }

    /**
     * Same name rules as getComponentType but without a description; ct is used in the warning
     * text and as the owning type of the subtype.
     */
    static ComponentSubtype getComponentSubtype(int code, String subsystem,
            ComponentType ct, String internalName, String displayNameNlsid,
            String displayName) throws SwlibMetadataException
    {
        // construct name resource key
        ResourceKey nameKey = null;
        if ((displayNameNlsid != null) && (!"".equals(displayNameNlsid))) {
            try {
                nameKey = getResourceKey(subsystem, displayNameNlsid, displayName,
                        internalName);
            } catch (IllegalArgumentException e) {
                m_logger.warning("While getting component subtype " + internalName
                        + ", of type " + ct.getInternalName()
                        + ", could not get its name. Reason : " + e.getMessage(), e);
            }
        } else {
            if ((internalName == null) || ("".equals(internalName))) {
                throw new SwlibMetadataException(
                        "Could not get component subtype of code " + code
                                + ", name not properly stored in the repository");
            }
            nameKey = new UnlocalizableResourceKey(internalName);
        }
        ComponentSubtype cst = new LoadedComponentSubtype(ct, code, internalName,
                nameKey);
        return cst;

    }

    /**
     * Returns null when order.xml is absent, which differs from the empty list returned for a file
     * with no usable entries. Otherwise it returns the trimmed first-child text of every <name>
     * element, found anywhere in the document, in document order, skipping blank ones; e.g.
     * "<name> a.xml </name>" yields "a.xml".
     */
    static ArrayList<String> parseOrderXmlFile(File mdsDir, Logger logger)
            throws Exception
    {
        File orderXmlFile = new File(mdsDir, "order.xml");
        if (!orderXmlFile.exists()) {
            return null;
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        // external entities and DTDs are not resolved
        db.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId)
            {
                // Every external entity or DTD reference resolves to empty input, so parsing never
                // reads files or URLs named inside order.xml.
                return new InputSource(new StringReader(""));
            }
        });
        Document orderDoc = db.parse(orderXmlFile);
        NodeList nodeLst = orderDoc.getElementsByTagName("name");
        ArrayList<String> orderFilesList = new ArrayList<String>();
        for (int i = 0; i < nodeLst.getLength(); i++) {
            Element el = (Element) nodeLst.item(i);
            // Only the first child node is read, so an element with no children counts as blank,
            // and text split across several child nodes contributes only its first part.
            String fileName = el.getChildNodes().getLength() == 0 ? "" : (el.getChildNodes().item(0)).getNodeValue().trim();
            if (!fileName.equals("")) {
                orderFilesList.add(fileName);
            }
            // Blank names are logged here even though they were not added to the list.
            if (logger.isFinestEnabled()) {
                logger.finest("Order XML - file is " + fileName);
            }
        }

        return orderFilesList;
    }

    /**
     * Returns the internal name of a ComponentType or ComponentSubtype; null input gives
     * SwlibMetadataException, and any other Enumerated gives IllegalArgumentException.
     */
    public static String getInternalName(Enumerated enumObject)
            throws SwlibMetadataException
    {
        String kind = "";
        if (enumObject == null) {
            throw new SwlibMetadataException("The given " + kind
                    + " is null, cannot get its internal name.");
        } else if ((enumObject instanceof ComponentType)
                || (enumObject instanceof LoadedComponentType)) {
            String internalName = ((ComponentType) enumObject).getInternalName();
            return internalName;
        } else if ((enumObject instanceof ComponentSubtype)
                || (enumObject instanceof LoadedComponentType)) {
            String internalName = ((ComponentSubtype) enumObject).getInternalName();
            return internalName;
        } else
            throw new IllegalArgumentException(
                    "This method only supports ComponentType and ComponentSubtype arguments");

    }

    /**
     * A null xml is replaced by the default dictionary XML. The parent is cast to
     * EntityPropertyDictionaryImpl and builds the new dictionary itself, so the parent must be
     * that implementation.
     */
    public static EntityPropertyDictionary getEPDictionaryFromStringAndParent(
            String xml, EntityPropertyDictionary parent) throws PropertyException,
            SwlibMetadataException
    {
        if (xml == null) {
            xml = getDefaultDictionaryXmlString();
        }
        EntityPropertyDictionary epd = ((EntityPropertyDictionaryImpl) parent)
                .newDictionary(xml);
        return epd;
    }

    /**
     * Merges per-file messages: for each source file with a non-null entry, the matching target
     * entry is created if absent and then receives all source messages. Null maps make this a
     * no-op, and the source map itself is not modified here.
     */
    static void addMap(Map<String, MessagesForFile> target,
            Map<String, MessagesForFile> source)
    {
        if ((source == null) || (target == null)) {
            return;
        }
        for (String srcFileName : source.keySet()) {
            MessagesForFile sourceMessagesForThisFile = source.get(srcFileName);
            if (sourceMessagesForThisFile == null) {
                continue;
            }
            MessagesForFile messagesForThisFile = target.get(srcFileName);
            if (messagesForThisFile == null) {
                messagesForThisFile = new MessagesForFile(srcFileName);
                target.put(srcFileName, messagesForThisFile);
            }
            messagesForThisFile.addMessages(sourceMessagesForThisFile);
        }
    }

    /**
     * Appends one message under fileName and creates the file's entry on first use; when an
     * exception is given, the overload that also records the exception is used.
     */
    static void addMessageToMap(Map<String, MessagesForFile> map, String fileName,
            String message, Exception exception)
    {
        if (map == null) {
            return;
        }

        MessagesForFile messagesForThisFile = map.get(fileName);
        if (messagesForThisFile == null) {
            messagesForThisFile = new MessagesForFile(fileName);
            map.put(fileName, messagesForThisFile);
        }

        if (exception == null) {
            messagesForThisFile.addMessage(message);
        } else {
            messagesForThisFile.addMessage(message, exception);
        }
    }

    //
    // Utility methods below for converting between type-subtype combinations in DB
    // and MDTK
    //
    /*
     * converts ComponentType and ComponentSubtype to types string format used in
     * DB
     * 
     * Note: will throw NPE if type is null
     */
    public static String typesAsString(ComponentType type, ComponentSubtype subtype)
    {
        if (subtype != null) {
            String typeInternalName = type.getInternalName();
            String subtypeInternalName = subtype.getInternalName();
            // For type "A" and subtype "B" this gives "A:B"; the ':' char is appended as text
            // because the left operand is a String.
            String result = typeInternalName + ':' + subtypeInternalName;
            return result;
        } else {
            // Without a subtype the type's internal name is returned alone, e.g. "A".
            String result = type.getInternalName();
            return result;
        }
    }

    /**
     * Inverse of typesAsString for the type part: "A:B" and "A" both give fromKey("A"); null or
     * blank input gives null. The text is not trimmed before the lookup.
     */
    public static ComponentType typeFromTypesString(String types)
    {
        if ((types == null) || (types.trim().length() == 0))
            return null;

        int colonIndex = types.indexOf(':');
        String sType = types;
        if (colonIndex >= 0) {
            sType = types.substring(0, colonIndex);
        }
        return ComponentType.fromKey(sType);
    }

    /**
     * Null or blank input, or text with no ':', gives null. Otherwise the text after the first
     * colon is the subtype key, so "A:B:C" looks up subtype "B:C" in type "A".
     */
    public static ComponentSubtype subTypeFromTypesString(String types)
            throws ComponentException
    {
        if ((types == null) || (types.trim().length() == 0)) {
            return null;
        }

        int colonIndex = types.indexOf(':');
        if (colonIndex < 0) {
            return null;
        }

        ComponentType type = ComponentType.fromKey(types.substring(0, colonIndex));
        return type.getSubtypeFromKey(types.substring(colonIndex + 1));
    }

    /*
     * determines if a customized version of provision context with methods in it
     * is in use
     */
    public static boolean isOracleContext()
    {
        // Reads the context of the current provisioning request; a null context is not an instance
        // of anything, so it gives false.
        ProvisionContext pc = ProvisioningRequest.getContext();
        if (pc instanceof OracleProvisionContext) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when there is no handler definition or class name, or when the class cannot be
     * loaded or instantiated; these failures are added to logMsg, not thrown. The class is first
     * looked up by name; only when that fails and a jar is named is the jar added to the class
     * path and the lookup tried again.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static SwlibMetadataHandler getHandler(HandlerDef handlerDef, EMPlugin plugin,
            LogMessages logMsg, String fileNameToReportInLogMsg)
            throws SwlibMetadataException
    {
        SwlibMetadataHandler handler = null;
        if (handlerDef != null) {
            String className = handlerDef.getClassName();
            String jarFile = handlerDef.getJarFile();
            if (className != null) {
                Class handlerClass = null;
                try {
                    handlerClass = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // Try loading the class as application jar was specified
                    if (jarFile != null) {
                        if (plugin != null) {
                            // The jar path is resolved relative to the plugin root, so a plugin is
                            // needed for the jar fallback.
                            File pluginRoot = plugin.getPluginRoot();
                            if (pluginRoot == null) {
                                logMsg.addError(fileNameToReportInLogMsg,
                                        "PluginRoot came out to be null, could not find pre-requisite handler");
                            } else {
                                String pluginRootStr = pluginRoot.getPath();
                                // E.g. root "/p/root" and jar "lib/h.jar" give "/p/root/lib/h.jar"
                                // on a system using '/' as separator.
                                File jarFileFile = new File(pluginRootStr
                                        + File.separator + jarFile);
                                try {
                                    URL url = jarFileFile.toURL();
                                    // The system class loader is cast to URLClassLoader to reach
                                    // its addURL method.
                                    URLClassLoader urlClassLoader = (URLClassLoader) ClassLoader
                                            .getSystemClassLoader();
                                    Class urlClass = URLClassLoader.class;
                                    // addURL is protected, so it is looked up and
                                    // made accessible
                                    Method method = urlClass.getDeclaredMethod("addURL",
                                            new Class[] { URL.class });
                                    method.setAccessible(true);
                                    // Adding the URL changes the system class loader for the rest
                                    // of the JVM's life, so later class lookups anywhere can also
                                    // see this jar.
                                    method.invoke(urlClassLoader, new Object[] { url });
                                    // Load the class again now that the jar is on the
                                    // class path
                                    try {
                                        handlerClass = Class.forName(className);
                                    } catch (ClassNotFoundException cnfe) {
                                        logMsg.addError(fileNameToReportInLogMsg,
                                                "Class "
                                                        + className
                                                        + " could not be found in the specified jar file "
                                                        + jarFile);
                                    }
                                } catch (MalformedURLException mue) {
                                    // A MalformedURLException while building the jar URL is
                                    // reported as the jar not being found under the plugin root.
                                    logMsg.addError(fileNameToReportInLogMsg, "Jar "
                                            + jarFile + " not found at the location "
                                            + pluginRootStr + ". Cause : "
                                            + mue.getMessage());
                                } catch (NoSuchMethodException nsme) {
                                    logMsg.addError(fileNameToReportInLogMsg,
                                            "addURL method not found in URLClassLoader implementation. Cause : "
                                                    + nsme.getMessage());
                                } catch (IllegalAccessException iae) {
                                    logMsg.addError(fileNameToReportInLogMsg,
                                            "cannot invoke addURL on URLClassLoader implementation. Cause : "
                                                    + iae.getMessage());
                                } catch (InvocationTargetException ite) {
                                    logMsg.addError(fileNameToReportInLogMsg,
                                            "cannot invoke addURL on URLClassLoader implementation. Cause : "
                                                    + ite.getMessage());
                                }
                            }
                        } else {
                            logMsg.addError(fileNameToReportInLogMsg,
                                    "Plugin not specified, could not find pre-requisite handler");
                        }
                    }
                }

                // Instantiation uses the public no-argument constructor; a class that does not
                // implement SwlibMetadataHandler fails the cast with ClassCastException, which is
                // not caught here.
                if (handlerClass != null) {
                    try {
                        handler = (SwlibMetadataHandler) handlerClass.newInstance();
                    } catch (IllegalAccessException eae) {
                        logMsg.addError(fileNameToReportInLogMsg, "Cannot instantiate class "
                                + className
                                + " specified as handler. "
                                + "The class or its nullary constructor may not be accessible.");
                    } catch (InstantiationException ie) {
                        logMsg.addError(fileNameToReportInLogMsg, "Cannot instantiate class "
                                + className
                                + " specified as handler. "
                                + "The class may not be instantiable, may not have a nullary constructor, "
                                + "or instantiation failed for some other reason");
                    }
                }
            }
        }
        return handler;
    }

    /**
     * Runs the metadata's handler before registration; true means it succeeded or there was
     * nothing to run.
     */
    static boolean processBefore(SoftwareLibrary swlibNode, EMPlugin plugin,
            LogMessages logMsg, String fileNameToReportInLogMsg, Logger logger)
            throws SwlibMetadataException
    {
        boolean success = processBeforeAfter(swlibNode, plugin, logMsg,
                fileNameToReportInLogMsg, BeforeAfter.BEFORE, logger);
        return success;
    }

    /**
     * Runs the metadata's handler after registration, with the same result meaning as
     * processBefore.
     */
    static boolean processAfter(SoftwareLibrary swlibNode, EMPlugin plugin,
            LogMessages logMsg, String fileNameToReportInLogMsg, Logger logger)
            throws SwlibMetadataException
    {
        boolean success = processBeforeAfter(swlibNode, plugin, logMsg,
                fileNameToReportInLogMsg, BeforeAfter.AFTER, logger);
        return success;
    }

    /**
     * Chooses which handler callback processBeforeAfter invokes.
     */
    private static enum BeforeAfter {
        BEFORE, AFTER;
    }

    /**
     * A null node or a missing handler counts as success. A handler with a plugin for which isMP
     * is true, including a null plugin, is refused with an exception. A
     * SwlibMetadataHandlingException from the handler becomes a warning and a false result. The
     * handler class is loaded, and its jar possibly added to the class path, before the plugin
     * check.
     */
    @SuppressWarnings({ "unchecked" })
    private static boolean processBeforeAfter(SoftwareLibrary swlibNode,
            EMPlugin plugin, LogMessages logMsg, String fileNameToReportInLogMsg,
            BeforeAfter beforeAfter, Logger logger) throws SwlibMetadataException
    {
        boolean success = false;
        if (swlibNode != null) {
            HandlerDef handlerDef = swlibNode.getHandler();
            SwlibMetadataHandler handler = getHandler(handlerDef, plugin, logMsg,
                    fileNameToReportInLogMsg);
            // The handler receives the plugin under "emplugin" and the caller's logger under
            // "logger".
            Map inputMap = new HashMap();
            inputMap.put("emplugin", plugin);
            inputMap.put("logger", logger);

            if (handler != null) {
                if (isMP(plugin)) {
                    throw new SwlibMetadataException(
                            "The plugin for this metadata registration is not at the "
                                    + "Addon level. Cannot call handlers.");
                }

                try {
                    if (BeforeAfter.AFTER.equals(beforeAfter)) {
                        handler.after(inputMap);
                    } else if (BeforeAfter.BEFORE.equals(beforeAfter)) {
                        handler.before(inputMap);
                    }
                    success = true;
                } catch (SwlibMetadataHandlingException smhe) {
                    if (BeforeAfter.AFTER.equals(beforeAfter)) {
                        logMsg.addWarning(fileNameToReportInLogMsg,
                                "Failure in post processing : " + smhe.getMessage());
                    } else if (BeforeAfter.BEFORE.equals(beforeAfter)) {
                        logMsg.addWarning(fileNameToReportInLogMsg,
                                "Failure in pre-requisite processing : "
                                        + smhe.getMessage());
                    }
                    success = false;
                }
            } else {
                success = true;
            }
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Opens the URL twice because validation consumes the first stream; when the second open fails
     * the first is closed before throwing, and the finally block closes both whatever the outcome.
     * A URL with a null or empty path is rejected before anything is opened.
     */
    static SoftwareLibrary parseXml(java.net.URL url, LogMessages logMsg)
            throws SwlibMetadataException
    {
        //
        // Two streams of the input are opened, as it is first validated and
        // later parsed.
        //
        InputStream validationStream = null;
        InputStream parseStream = null;
        String path = url.getPath();
        if ((path != null) && (!"".equals(path))) {
            try {
                validationStream = url.openStream();
            } catch (IOException e) {
                throw new SwlibMetadataException("Error opening stream " + path
                        + " for parsing");
            }
            try {
                parseStream = url.openStream();
            } catch (IOException e) {
                closeQuietly(validationStream);
                throw new SwlibMetadataException("Error opening stream " + path
                        + " for parsing");
            }
            try {
                return validateAndParseXml(validationStream, parseStream, path, logMsg);
            } finally {
                closeQuietly(validationStream);
                closeQuietly(parseStream);
            }
        } else {
            throw new SwlibMetadataException("Error getting path for " + url
                    + " for parsing");
        }
    }

    /**
     * File-path form of parseXml with the same rules: two streams on the same file, the first
     * closed if the second cannot be opened, and both closed after validation and parsing.
     */
    static SoftwareLibrary parseXml(String path, LogMessages logMsg)
            throws SwlibMetadataException
    {
        //
        // Two streams of the input file are opened, as it is first validated
        // and later parsed.
        //
        InputStream validationStream = null;
        InputStream parseStream = null;
        try {
            validationStream = new FileInputStream(path);
        } catch (IOException fe) {
            throw new SwlibMetadataException("Error opening file " + path
                    + " for parsing");
        }
        try {
            parseStream = new FileInputStream(path);
        } catch (IOException fe) {
            closeQuietly(validationStream);
            throw new SwlibMetadataException("Error opening file " + path
                    + " for parsing");
        }
        try {
            return validateAndParseXml(validationStream, parseStream, path, logMsg);
        } finally {
            closeQuietly(validationStream);
            closeQuietly(parseStream);
        }
    }

    /**
     * Validates against the schema resource path first and only then unmarshals the second stream.
     * Validation errors are added to logMsg under path, one entry per error after a summary line.
     * The exception thrown for them is caught by the catch below and wrapped again, so every
     * failure reaches the caller as SwlibMetadataException.
     */
    private static SoftwareLibrary validateAndParseXml(InputStream validationStream,
            InputStream parseStream, String path, LogMessages logMsg)
            throws SwlibMetadataException
    {
        ValidationEventCollector vEventCollector = null;
        SoftwareLibrary root = null;
        try {
            // Validation of xml file using XMLSchemaValidator
            // prior to parsing and storing the xml file

            XMLSchemaValidator validator = new XMLSchemaValidator();

            validator.validateXML(validationStream,
                    "oracle/sysman/swlib/impl/component/metadata/schema/swlib.xsd");
            if (!validator.isValid()) {
                List<String> errors = validator.getErrors();
                logMsg.addError(path, "syntax validation failed for xml: " + path);
                for (int i = 0; i < errors.size(); i++) {
                    logMsg.addError(path, errors.get(i));
                }
                throw new SwlibMetadataException("syntax validation failed for xml: "
                        + path);
            }

            // parsing xml and unmarshalling using jaxb

            JAXBContext jc = JAXBContext
                    .newInstance(
                            "oracle.sysman.swlib.impl.component.metadata.schema",
                            MetadataUtil.class.getClassLoader());
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            vEventCollector = new ValidationEventCollector();
            // The collector records validation events during unmarshalling so they can be logged
            // if it fails.
            unmarshaller.setEventHandler(vEventCollector);

            // The cast assumes the document's root element maps to SoftwareLibrary; any other root
            // fails with ClassCastException, which the catch below wraps.
            root = (SoftwareLibrary) unmarshaller.unmarshal(parseStream);
            return root;
        } catch (Exception xcp) {
            // vEventCollector is still null when the failure came from schema validation or
            // context creation; printEvents then returns at once.
            printEvents(vEventCollector);
            xcp.printStackTrace();
            throw new SwlibMetadataException(xcp);
        }

    }

    /**
     * Null streams are ignored and close errors swallowed, so closing in a finally block never
     * replaces the method's result or its exception.
     */
    private static void closeQuietly(InputStream stream)
    {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing more can be done while closing
            }
        }
    }

    /**
     * Logs each collected event message at finest. Linked exceptions are printed to standard error
     * regardless of the log level.
     */
    private static void printEvents(ValidationEventCollector collector)
    {
        if (m_logger.isFinestEnabled()) {
            m_logger.finest("printEvents");
        }
        ValidationEvent[] events = null;
        if (collector == null) {
            return;
        } else {
            events = collector.getEvents();
            if (events == null) {
                return;
            } else {
                for (int i = 0; i < events.length; i++) {
                    if (m_logger.isFinestEnabled()) {
                        m_logger.finest(events[i].getMessage());
                    }
                    Throwable linked = events[i].getLinkedException();
                    if (linked != null) {
                        linked.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Gives at most the first 200 characters of a usable message, e.g. a 350-character message is
     * cut to 200. Exceptions whose message is null or the text "null" are skipped by moving to
     * their cause, and a null at the end of the chain gives "Unknown error".
     */
    static String getExceptionMessage(Throwable e)
    {
        return getExceptionMessage(e, 0, 6);
    }

    /**
     * Returns "Unknown error" when e is null or iteration is above maxIters.
     */
    private static String getExceptionMessage(Throwable e, int iteration, int maxIters)
    {
        if ((e == null) || (iteration > maxIters)) {
            return "Unknown error";
        }
        if ((e.getMessage() == null) || "null".equals(e.getMessage())) {
            return getExceptionMessage(e.getCause());
        }
        String msg = e.getMessage();
        int limit = 200;
        // The limit becomes the shorter of 200 and the message length, so substring never runs
        // past the end.
        if (msg.length() < limit) {
            limit = msg.length();
        }
        return msg.substring(0, limit);
    }

    /*
     * Checks a localizable string for a null NLSID, subsystem or default and for
     * the presence of the NLSID in mgmt_messages. Problems are reported as
     * warnings so that registration can continue and gather as much data as
     * possible.
     */
    static void checkLocalizableString(String fileNameToReportInLogMsg,
            LogMessages logMsg, LocalizableStringDef lsd, String subsystem, String msg)
            throws SwlibMetadataException
    {
        // check for NLSID only in OracleProvisionContext
        if (!isOracleContext()) {
            // Outside an OracleProvisionContext nothing is checked or reported, not even a null
            // localizable string.
            return;
        }

        if (lsd != null) {
            String nlsid = lsd.getNlsid();
            String defaultMsg = lsd.getDefault();
            // The three null checks are independent, so a string missing its NLSID, subsystem and
            // default produces three separate warnings.
            if (nlsid == null) {
                logMsg.addWarning(fileNameToReportInLogMsg,
                        "Localizable string with null NLSID specified for " + msg);
            }
            if (subsystem == null) {
                logMsg.addWarning(fileNameToReportInLogMsg,
                        "Localizable string with null subsystem specified for " + msg);
            }
            if (defaultMsg == null) {
                logMsg.addWarning(fileNameToReportInLogMsg,
                        "Localizable string with null default specified for " + msg);
            }
            // The repository lookup runs only when both the NLSID and the subsystem are present. A
            // failure to build the DAO is thrown, while an SQLException during the lookup is
            // logged as an error and ends the check early.
            if ((nlsid != null) && (subsystem != null)) {
                SwlibMetadataDAO dao = null;
                boolean foundInMgmtMessages = false;
                try {
                    dao = new SwlibMetadataDAO(ProvisioningRequest.getContext());
                } catch (ProvisionContextException e) {
                    throw new SwlibMetadataException(e);
                }
                try {
                    foundInMgmtMessages = dao.findInMgmtMessages(nlsid, subsystem);
                } catch (SQLException e) {
                    logMsg.addError(fileNameToReportInLogMsg,
                            "Error checking for localizability of strings for " + msg
                                    + ". Cause = " + getExceptionMessage(e), e);
                    return;
                }

                // A missing message is only a warning, so registration continues.
                if (!foundInMgmtMessages) {
                    logMsg.addWarning(fileNameToReportInLogMsg, "String with NLSID "
                            + nlsid + " and subsystem " + subsystem
                            + " not found in mgmt_messages table."
                            + " Add a DLF file with required strings and register it in the repository.");
                }
            }
        } else {
            logMsg.addWarning(fileNameToReportInLogMsg,
                    "Null localizable string specified for " + msg);
        }
    }

    /**
     * Treats a null plugin or a null plugin type as MP (true); only a plugin type whose isMP
     * returns false gives false, which processBeforeAfter needs before it will call handlers.
     */
    static boolean isMP(EMPlugin emPlugin)
    {
        boolean result = true;
        if (emPlugin != null) {
            EMPluginType empt = emPlugin.getPluginType();
            if (empt != null) {
                result = empt.isMP();
            }
        }
        return result;
    }

}
