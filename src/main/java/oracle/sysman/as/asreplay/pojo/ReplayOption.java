/*
 * Reads, builds and edits an XML replay-options document through thin wrapper classes over a live
 * DOM tree. parseXMLDocument turns a string into a tree, or falls back to createReplayOption for
 * null or empty input, and the root wrapper hands out section wrappers for replay settings, RUEI
 * app mapping, URL mappings, data substitution, replay filter, log settings and target database,
 * each built around the child element that XmlDocument.getOrCreateChild returns. Wrappers store
 * nothing but their element, so every setter writes straight into the shared tree and any other
 * wrapper on the same element sees the change at once. toXMLDocString serializes the tree back to
 * text.
 */
package oracle.sysman.as.asreplay.pojo;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Root wrapper over the document element; the constructor is private, so instances come only from
 * parseXMLDocument and createReplayOption.
 */
public class ReplayOption extends XmlDocument {

    private final static String TAG_NAME_REPLAY_OPTION = "ASReplayOption";

    private final static String ATTR_NAME_VERSION = "version";

    /**
     * Takes the element as given with no tag check, so parseXMLDocument wraps whatever root
     * element the input has.
     */
    private ReplayOption(Element asReplayOption) {
        this.asReplayOption = asReplayOption;
    }

    private Element getElement() {
        return asReplayOption;
    }
    
    public void setVersion(String value) {
        asReplayOption.setAttribute(ATTR_NAME_VERSION, value);
    }

    /**
     * Per the DOM API, an attribute that was never set reads back as an empty string rather than
     * null.
     */
    public String getVersion() {
        return asReplayOption.getAttribute(ATTR_NAME_VERSION);
    }

    /**
     * Each call builds a fresh ReplayConfig around the element from getOrCreateChild, so wrappers
     * cache nothing and two calls give two wrappers over one element; every section getter below
     * follows this pattern.
     */
    public ReplayConfig getReplayConfig() {
        Element replayConfig = XmlDocument.getOrCreateChild(asReplayOption, ReplayConfig.TAG_NAME_REPLAY_CONFIG);
        return new ReplayConfig(replayConfig);
    }

    public RueiAppMapping getRueiAppMapping() {
        Element rueiAppMapping = XmlDocument.getOrCreateChild(asReplayOption, RueiAppMapping.TAG_NAME_RUEI_APP_MAPPING);
        return new RueiAppMapping(rueiAppMapping);
    }

    /**
     * Returns the section wrapper; the entry list comes from that wrapper's own method of the same
     * name.
     */
    public UrlMappings getURLMappings() {
        Element urlMappings = XmlDocument.getOrCreateChild(asReplayOption, UrlMappings.TAG_NAME_URL_MAPPINGS);
        return new UrlMappings(urlMappings);
    }

    public DataSubstitution getDataSubstitution() {
        Element dataSubstitution =
            XmlDocument.getOrCreateChild(asReplayOption, DataSubstitution.TAG_NAME_DATA_SUBSTITUTION);
        return new DataSubstitution(dataSubstitution);
    }

    public ReplayFilter getReplayFilter() {
        Element replayFilter = XmlDocument.getOrCreateChild(asReplayOption, ReplayFilter.TAG_NAME_REPLAY_FILTER);
        return new ReplayFilter(replayFilter);
    }

    public Log4jConfig getLog4jConfig() {
        Element log4jConfig = XmlDocument.getOrCreateChild(asReplayOption, Log4jConfig.TAG_NAME_LOG4J_CONFIG);
        return new Log4jConfig(log4jConfig);
    }

    public ReplayTargetDb getReplayTargetDb() {
        Element replayTargetDb =
            XmlDocument.getOrCreateChild(asReplayOption, ReplayTargetDb.TAG_NAME_REPLAY_TARGET_DB);
        return new ReplayTargetDb(replayTargetDb);
    }

    /**
     * Runs an identity Transformer over the root element, so the output is this element's subtree
     * as text; with default output properties it carries an XML declaration and no indentation.
     */
    public String toXMLDocString() throws TransformerConfigurationException, TransformerException,
                                          ParserConfigurationException {
        StringWriter writer = new StringWriter();
        // A new factory and transformer are built on every call; nothing is kept between calls.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        Source xmlSrc = new DOMSource(asReplayOption);
        Result result = new StreamResult(writer);
        transformer.transform(xmlSrc, result);
        String docString = writer.toString();
        return docString;
    }

    /**
     * Null or empty input yields a new empty document instead of an error; a whitespace-only
     * string counts as non-empty and goes to the parser, and malformed input surfaces as
     * SAXException.
     */
    public static ReplayOption parseXMLDocument(String xmlDoc) throws ParserConfigurationException, IOException,
                                                                      SAXException {
        if (xmlDoc != null && !xmlDoc.isEmpty()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so external entities cannot be resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // XInclude handling and entity-reference expansion are switched off alongside the
            // DOCTYPE ban.
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));
            // The Document object itself is not kept; it stays reachable only as the owner of the
            // wrapped root element.
            ReplayOption replayOption = new ReplayOption(doc.getDocumentElement());
            return replayOption;
        } else {
            return createReplayOption();
        }
    }

    /**
     * Builds a new document holding only an empty root element with the ASReplayOption tag;
     * section elements appear later, as the section getters call getOrCreateChild.
     */
    public static ReplayOption createReplayOption() throws ParserConfigurationException {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        DOMImplementation domImpl = builder.getDOMImplementation();
        Document doc = domImpl.createDocument("", TAG_NAME_REPLAY_OPTION, null);
        Element asreplayOption = doc.getDocumentElement();
        ReplayOption replayOption = new ReplayOption(asreplayOption);
        return replayOption;
    }

    /**
     * Fixed text for a document whose root is empty and has the same tag that createReplayOption
     * uses; passing it to parseXMLDocument yields a ReplayOption with no sections.
     */
    public static String getEmptyReplayOptionXMLDocString() {
        return "<?xml version=\"1.0\"?><ASReplayOption/>";
    }

    /**
     * The only state: the root element, whose subtree every section wrapper handed out reads and
     * writes.
     */
    private Element asReplayOption;

    /**
     * Replay-tuning values stored as text of named child elements; the three typed accessor pairs
     * are shorthands over setReplayParameter and getReplayParameter.
     */
    public static class ReplayConfig {

        private final static String TAG_NAME_REPLAY_CONFIG = "ReplayConfig";

        private final static String TAG_NAME_THINK_TIME_PCT = "thinkTime_pct";

        private final static String TAG_NAME_SESSION_START_TIME_PCT = "session_start_time_pct";
        
        private final static String TAG_NAME_THINK_TIME_AUTO_CORRECT = "thinkTime_autoCorrect";

        private ReplayConfig(Element replayConfig) {
            this.replayConfig = replayConfig;

        }

        private Element getElement() {
            return replayConfig;
        }
        
        public void setThinkTimePct(String value) {
            setReplayParameter(TAG_NAME_THINK_TIME_PCT, value);
        }
        
        public String getThinkTimePct() {
            String value = getReplayParameter(TAG_NAME_THINK_TIME_PCT);
            return value;            
        }
        
        public void setSessionStartTimePct(String value) {
            setReplayParameter(TAG_NAME_SESSION_START_TIME_PCT, value);
        }
        
        public String getSessionStartTimePct() {
            String value = getReplayParameter(TAG_NAME_SESSION_START_TIME_PCT);
            return value;
        }
        
        public void setThinkTimeAutoCorrect(String value) {
            setReplayParameter(TAG_NAME_THINK_TIME_AUTO_CORRECT, value);
        }
        
        public String getThinkTimeAutoCorrect() {
            String value = getReplayParameter(TAG_NAME_THINK_TIME_AUTO_CORRECT);
            return value;
        }

        /**
         * Null or empty names are ignored silently; any other name becomes the child tag, so
         * setReplayParameter("speed", "2") stores 2 as the text of a speed child.
         */
        public void setReplayParameter(String name, String value) {
            if (name != null && !name.isEmpty()) {
                XmlDocument.setChildValue(replayConfig, name, value);
            }
        }

        /**
         * Returns null for a null or empty name without touching the tree; otherwise the result is
         * whatever getChildValue yields for that child.
         */
        public String getReplayParameter(String name) {
            String value = null;
            if (name != null && !name.isEmpty()) {
                value = XmlDocument.getChildValue(replayConfig, name);
            }
            return value;
        }
        
        private Element replayConfig;
        
    }

    /**
     * List of RUEIApp entries keyed by their id attribute; lookups and removals go through
     * getRUEIApps, so each call rescans the tree.
     */
    public static class RueiAppMapping {

        private final static String TAG_NAME_RUEI_APP_MAPPING = "RUEIAppMapping";

        private RueiAppMapping(Element rueiAppMapping) {
            this.rueiAppMapping = rueiAppMapping;
        }

        private Element getElement() {
            return rueiAppMapping;
        }

        /**
         * getElementsByTagName searches all descendants in document order, not only direct
         * children, so RUEIApp elements at any depth are included; with none present the result is
         * an empty list, never null.
         */
        public List<RueiApp> getRUEIApps() {
            List<RueiApp> rueiApps = new ArrayList<RueiApp>();
            NodeList rueiAppNodes = rueiAppMapping.getElementsByTagName(RueiApp.TAG_NAME_RUEI_APP);
            if (rueiAppNodes != null && rueiAppNodes.getLength() > 0) {
                for (int i = 0; i < rueiAppNodes.getLength(); ++i) {
                    RueiApp rueiApp = new RueiApp((Element)rueiAppNodes.item(i));
                    rueiApps.add(rueiApp);
                }
            }
            return rueiApps;
        }

        /**
         * Linear search that returns the first entry whose id equals the argument; a null id
         * returns null without scanning.
         */
        public RueiApp getRUEIApp(String id) {
            if (id != null) {
                List<RueiApp> rueiApps = getRUEIApps();
                for (RueiApp rueiApp : rueiApps) {
                    if (id.equals(rueiApp.getId())) {
                        return rueiApp;
                    }
                }
            }
            return null;
        }

        /**
         * Only RUEIApp elements are targeted; the RUEIAppMapping element itself stays in the tree.
         */
        public void clearRUEIApps() {
            XmlDocument.removeChildren(rueiAppMapping, RueiApp.TAG_NAME_RUEI_APP);
        }

        /**
         * Always appends a new element, even when the id already exists: adding "a" twice leaves
         * two entries, getRUEIApp("a") then returns the first, and removeRUEIApp("a") removes only
         * that one. Null or empty ids add nothing and return null.
         */
        public RueiApp addRUEIApp(String id) {
            if (id != null && !id.isEmpty()) {
                Element rueiAppElement = XmlDocument.createChild(rueiAppMapping, RueiApp.TAG_NAME_RUEI_APP);
                RueiApp rueiApp = new RueiApp(rueiAppElement);
                rueiApp.setId(id);
                return rueiApp;
            } else {
                return null;
            }
        }

        /**
         * Removes at most one entry, the first match; an unknown or null id changes nothing.
         */
        public void removeRUEIApp(String id) {
            RueiApp rueiApp = getRUEIApp(id);
            if (rueiApp != null) {
                rueiAppMapping.removeChild(rueiApp.getElement());
            }
        }

        private Element rueiAppMapping;

        /**
         * One RUEIApp element whose data lives entirely in attributes, unlike the child-element
         * style used by the other sections.
         */
        public static class RueiApp {

            private final static String TAG_NAME_RUEI_APP = "RUEIApp";

            private static final String ATTR_NAME_ID = "id";

            private static final String ATTR_NAME_APP_NAME = "appName";

            private static final String ATTR_NAME_APP_TYPE = "appType";

            private RueiApp(Element rueiApp) {
                this.rueiApp = rueiApp;
            }

            /**
             * Lets the enclosing mapping's removeRUEIApp detach this element from the tree.
             */
            private Element getElement() {
                return rueiApp;
            }

            public void setId(String value) {
                rueiApp.setAttribute(ATTR_NAME_ID, value);
            }

            public String getId() {
                return rueiApp.getAttribute(ATTR_NAME_ID);
            }

            public void setAppName(String value) {
                rueiApp.setAttribute(ATTR_NAME_APP_NAME, value);
            }

            public String getAppName() {
                return rueiApp.getAttribute(ATTR_NAME_APP_NAME);
            }

            public void setAppType(String value) {
                rueiApp.setAttribute(ATTR_NAME_APP_TYPE, value);
            }

            public String getAppType() {
                return rueiApp.getAttribute(ATTR_NAME_APP_TYPE);
            }

            private Element rueiApp;

        }

    }

    /**
     * URL rewrite pairs keyed by the text of their capture child rather than by an attribute;
     * otherwise it follows the same list, find, add and remove pattern as RueiAppMapping.
     */
    public static class UrlMappings {

        private static final String TAG_NAME_URL_MAPPINGS = "URLMappings";

        private UrlMappings(Element urlMappings) {
            this.urlMappings = urlMappings;
        }

        private Element getElement() {
            return urlMappings;
        }

        /**
         * Same descendant search as getRUEIApps: URL elements at any depth under this element come
         * back in document order.
         */
        public List<Url> getURLMappings() {
            List<Url> urlMappings = new ArrayList<Url>();
            NodeList urlMappingNodes = this.urlMappings.getElementsByTagName(Url.TAG_NAME_URL);
            for (int i = 0; i < urlMappingNodes.getLength(); ++i) {
                Url urlMapping = new Url((Element)urlMappingNodes.item(i));
                urlMappings.add(urlMapping);
            }
            return urlMappings;
        }

        /**
         * Compares against getCapture, so the key is the capture child's text; the first match
         * wins and a null argument returns null.
         */
        public Url getURLMapping(String capture) {
            if (capture != null) {
                List<Url> urlMappings = getURLMappings();
                for (Url urlMapping : urlMappings) {
                    if (capture.equals(urlMapping.getCapture())) {
                        return urlMapping;
                    }
                }
            }
            return null;
        }

        public void clearURLMappings() {
            XmlDocument.removeChildren(urlMappings, Url.TAG_NAME_URL);
        }

        /**
         * Appends a new URL element with only its capture set; replay stays unset until setReplay
         * is called. A repeated capture creates a second entry that getURLMapping never reaches,
         * since the earlier one matches first.
         */
        public Url addURLMapping(String capture) {
            if (capture != null && !capture.isEmpty()) {
                Element urlMappingElement = XmlDocument.createChild(urlMappings, Url.TAG_NAME_URL);
                Url urlMapping = new Url(urlMappingElement);
                urlMapping.setCapture(capture);
                return urlMapping;
            } else {
                return null;
            }
        }

        /**
         * Removes only the first entry with this capture; nothing happens when there is none.
         */
        public void removeURLMapping(String capture) {
            Url urlMapping = getURLMapping(capture);
            if (urlMapping != null) {
                urlMappings.removeChild(urlMapping.getElement());
            }
        }

        private Element urlMappings;

        /**
         * One capture-to-replay pair, stored as two child elements of a URL element.
         */
        public static class Url {

            private final static String TAG_NAME_URL = "URL";

            private final static String TAG_NAME_CAPTURE = "capture";

            private final static String TAG_NAME_REPLAY = "replay";

            private Url(Element urlMapping) {
                this.urlMapping = urlMapping;
            }

            /**
             * Lets removeURLMapping detach this element from the tree.
             */
            private Element getElement() {
                return urlMapping;
            }

            public void setCapture(String url) {
                XmlDocument.setChildValue(urlMapping, TAG_NAME_CAPTURE, url);
            }

            public String getCapture() {
                String capture = XmlDocument.getChildValue(urlMapping, TAG_NAME_CAPTURE);
                return capture;
            }

            public void setReplay(String url) {
                XmlDocument.setChildValue(urlMapping, TAG_NAME_REPLAY, url);
            }

            public String getReplay() {
                String replay = XmlDocument.getChildValue(urlMapping, TAG_NAME_REPLAY);
                return replay;
            }

            private Element urlMapping;

        }

    }

    /**
     * Masking rules grouped by application: App elements keyed by their ID attribute, each holding
     * maskedItem entries keyed by the pair of mask type and masked field.
     */
    public static class DataSubstitution {

        private final static String TAG_NAME_DATA_SUBSTITUTION = "DataSubstitution";

        private DataSubstitution(Element dataSubstition) {
            this.dataSubstitution = dataSubstition;
        }

        private Element getElement() {
            return dataSubstitution;
        }

        /**
         * Descendant search, so App elements at any depth below this element are listed, in
         * document order.
         */
        public List<App> getApps() {
            List<App> apps = new ArrayList<App>();
            NodeList appNodes = dataSubstitution.getElementsByTagName(App.TAG_NAME_APP);
            for (int i = 0; i < appNodes.getLength(); ++i) {
                Element app = (Element)appNodes.item(i);
                apps.add(new App(app));
            }
            return apps;
        }

        public App getApp(String id) {
            if (id != null) {
                List<App> apps = getApps();
                for (App app : apps) {
                    if (id.equals(app.getId())) {
                        return app;
                    }
                }
            }
            return null;
        }

        public void clearApps() {
            XmlDocument.removeChildren(dataSubstitution, App.TAG_NAME_APP);
        }

        /**
         * Null or empty ids return null; otherwise a new App element is appended even if that ID
         * already exists, and later lookups reach only the first.
         */
        public App addApp(String id) {
            if (id != null && !id.isEmpty()) {
                Element appElement = XmlDocument.createChild(dataSubstitution, App.TAG_NAME_APP);
                App app = new App(appElement);
                app.setId(id);
                return app;
            } else {
                return null;
            }
        }

        public void removeApp(String id) {
            App app = getApp(id);
            if (app != null) {
                dataSubstitution.removeChild(app.getElement());
            }
        }

        private Element dataSubstitution;

        /**
         * One App element; its masked items are found, added and removed by type and field
         * together, never by one of them alone.
         */
        public static class App {

            private final static String TAG_NAME_APP = "App";

            private final static String ATTR_NAME_ID = "ID";

            private App(Element app) {
                this.app = app;
            }

            /**
             * Lets DataSubstitution.removeApp detach this element from the tree.
             */
            private Element getElement() {
                return app;
            }

            public void setId(String id) {
                app.setAttribute(ATTR_NAME_ID, id);
            }

            public String getId() {
                return app.getAttribute(ATTR_NAME_ID);
            }

            /**
             * Collects maskedItem elements at any depth under this App, in document order.
             */
            public List<MaskedItem> getMaskedItems() {
                List<MaskedItem> maskedItems = new ArrayList<MaskedItem>();
                NodeList maskedItemNodes = app.getElementsByTagName(MaskedItem.TAG_NAME_MASKED_ITEM);
                for (int i = 0; i < maskedItemNodes.getLength(); ++i) {
                    Element maskedItem = (Element)maskedItemNodes.item(i);
                    maskedItems.add(new MaskedItem(maskedItem));
                }
                return maskedItems;
            }

            /**
             * Both parts must match: an item with type "x" and field "y" is found only by
             * getMaskedItem("x", "y"), not by ("x", "z"); either argument null returns null.
             */
            public MaskedItem getMaskedItem(String type, String field) {
                if (type != null && field != null) {
                    List<MaskedItem> maskedItems = getMaskedItems();
                    for (MaskedItem maskedItem : maskedItems) {
                        if (type.equals(maskedItem.getMaskType()) && field.equals(maskedItem.getMaskedField())) {
                            return maskedItem;
                        }
                    }
                }
                return null;
            }

            public void clearMaskedItems() {
                XmlDocument.removeChildren(app, MaskedItem.TAG_NAME_MASKED_ITEM);
            }

            /**
             * The type must be non-empty but the field need only be non-null, so an empty field is
             * accepted; the new item has no replay value until setReplayValue is called.
             */
            public MaskedItem addMaskedItem(String type, String field) {
                if (type != null && !type.isEmpty() && field != null) {
                    Element maskedItemElement = XmlDocument.createChild(app, MaskedItem.TAG_NAME_MASKED_ITEM);
                    MaskedItem maskedItem = new MaskedItem(maskedItemElement);
                    maskedItem.setMaskType(type);
                    maskedItem.setMaskedField(field);
                    return maskedItem;
                } else {
                    return null;
                }
            }

            /**
             * Removes only the first item matching both type and field; if none matches, the tree
             * is left as it is.
             */
            public void removeMaskedItem(String type, String field) {
                MaskedItem maskedItem = getMaskedItem(type, field);
                if (maskedItem != null) {
                    app.removeChild(maskedItem.getElement());
                }
            }

            private Element app;

            /**
             * One masking rule: the kind of mask, the field it covers and the value to use during
             * replay, each kept as a child element's text.
             */
            public static class MaskedItem {

                private final static String TAG_NAME_MASKED_ITEM = "maskedItem";

                private final static String TAG_NAME_MASK_TYPE = "maskType";

                private final static String TAG_NAME_MASKED_FIELD = "maskedField";

                private final static String TAG_NAME_REPLAY_VALUE = "replayValue";

                private MaskedItem(Element maskedItem) {
                    this.maskedItem = maskedItem;
                }

                /**
                 * Lets App.removeMaskedItem detach this element from the tree.
                 */
                private Element getElement() {
                    return maskedItem;
                }

                public void setMaskType(String type) {
                    XmlDocument.setChildValue(maskedItem, TAG_NAME_MASK_TYPE, type);
                }

                public String getMaskType() {
                    String maskType = XmlDocument.getChildValue(maskedItem, TAG_NAME_MASK_TYPE);
                    return maskType;
                }

                public void setMaskedField(String field) {
                    XmlDocument.setChildValue(maskedItem, TAG_NAME_MASKED_FIELD, field);
                }

                public String getMaskedField() {
                    String maskedField = XmlDocument.getChildValue(maskedItem, TAG_NAME_MASKED_FIELD);
                    return maskedField;
                }

                public void setReplayValue(String value) {
                    XmlDocument.setChildValue(maskedItem, TAG_NAME_REPLAY_VALUE, value);
                }

                public String getReplayValue() {
                    String replayValue = XmlDocument.getChildValue(maskedItem, TAG_NAME_REPLAY_VALUE);
                    return replayValue;
                }

                private Element maskedItem;

            }

        }

    }

    /**
     * Holds only its element; getReplayFilter still goes through getOrCreateChild for the
     * ReplayFilter tag.
     */
    public static class ReplayFilter {

        private final static String TAG_NAME_REPLAY_FILTER = "ReplayFilter";

        private ReplayFilter(Element replayFilter) {
            this.replayFilter = replayFilter;
        }

        private Element getElement() {
            return replayFilter;
        }

        private Element replayFilter;

    }

    /**
     * Logging settings stored as child-element text; every value, including the file size and
     * backup index, is kept and returned as a String without parsing or range checks.
     */
    public static class Log4jConfig {

        private final static String TAG_NAME_LOG4J_CONFIG = "Log4jConfig";

        private final static String TAG_NAME_LOG_LEVEL = "logLevel";

        private final static String TAG_NAME_LOG_APPENDER = "logAppender";

        private final static String TAG_NAME_LOG_FILE_NAME = "logFileName";

        private final static String TAG_NAME_LOG_MAX_FILE_SIZE = "logMaxFileSize";

        private final static String TAG_NAME_LOG_MAX_BACKUP_INDEX = "logMaxBackupIndex";

        private Log4jConfig(Element log4jConfig) {
            this.log4jConfig = log4jConfig;
        }

        private Element getElement() {
            return log4jConfig;
        }

        public void setLogLevel(String level) {
            XmlDocument.setChildValue(log4jConfig, TAG_NAME_LOG_LEVEL, level);
        }

        public String getLogLevel() {
            String level = XmlDocument.getChildValue(log4jConfig, TAG_NAME_LOG_LEVEL);
            return level;
        }

        public void setLogAppender(String appender) {
            XmlDocument.setChildValue(log4jConfig, TAG_NAME_LOG_APPENDER, appender);
        }

        public String getLogAppender() {
            String appender = XmlDocument.getChildValue(log4jConfig, TAG_NAME_LOG_APPENDER);
            return appender;
        }

        public void setLogFileName(String fileName) {
            XmlDocument.setChildValue(log4jConfig, TAG_NAME_LOG_FILE_NAME, fileName);
        }

        public String getLogFileName() {
            String fileName = XmlDocument.getChildValue(log4jConfig, TAG_NAME_LOG_FILE_NAME);
            return fileName;
        }

        public void setLogMaxFileSize(String maxFileSize) {
            XmlDocument.setChildValue(log4jConfig, TAG_NAME_LOG_MAX_FILE_SIZE, maxFileSize);
        }

        public String getLogMaxFileSize() {
            String maxFileSize = XmlDocument.getChildValue(log4jConfig, TAG_NAME_LOG_MAX_FILE_SIZE);
            return maxFileSize;
        }

        public void setLogMaxBackupIndex(String maxBackupIndex) {
            XmlDocument.setChildValue(log4jConfig, TAG_NAME_LOG_MAX_BACKUP_INDEX, maxBackupIndex);
        }

        public String getLogMaxBackupIndex() {
            String maxBackupIndex = XmlDocument.getChildValue(log4jConfig, TAG_NAME_LOG_MAX_BACKUP_INDEX);
            return maxBackupIndex;
        }

        private Element log4jConfig;

    }

    /**
     * Connection details for the replay target database, each kept as a child element's text; the
     * port is a String with no numeric check, and the password is held the same way as every other
     * value, so it is part of the toXMLDocString output.
     */
    public static class ReplayTargetDb {

        private final static String TAG_NAME_REPLAY_TARGET_DB = "ReplayTargetDB";

        private final static String TAG_NAME_HOST = "host";

        private final static String TAG_NAME_PORT = "port";

        private final static String TAG_NAME_SID = "SID";

        private final static String TAG_NAME_DB_USER = "DBUser";

        private final static String TAG_NAME_DB_PASSWORD = "DBPassword";

        private ReplayTargetDb(Element replayTargetDb) {
            this.replayTargetDb = replayTargetDb;
        }

        private Element getElement() {
            return replayTargetDb;
        }

        public void setHost(String value) {
            XmlDocument.setChildValue(replayTargetDb, TAG_NAME_HOST, value);
        }

        public String getHost() {
            String value = XmlDocument.getChildValue(replayTargetDb, TAG_NAME_HOST);
            return value;
        }

        public void setPort(String value) {
            XmlDocument.setChildValue(replayTargetDb, TAG_NAME_PORT, value);
        }

        public String getPort() {
            String value = XmlDocument.getChildValue(replayTargetDb, TAG_NAME_PORT);
            return value;
        }

        public void setSid(String value) {
            XmlDocument.setChildValue(replayTargetDb, TAG_NAME_SID, value);
        }

        public String getSid() {
            String value = XmlDocument.getChildValue(replayTargetDb, TAG_NAME_SID);
            return value;
        }

        public void setDbUser(String value) {
            XmlDocument.setChildValue(replayTargetDb, TAG_NAME_DB_USER, value);
        }

        public String getDbUser() {
            String value = XmlDocument.getChildValue(replayTargetDb, TAG_NAME_DB_USER);
            return value;
        }

        public void setDbPassword(String value) {
            XmlDocument.setChildValue(replayTargetDb, TAG_NAME_DB_PASSWORD, value);
        }

        public String getDbPassword() {
            String value = XmlDocument.getChildValue(replayTargetDb, TAG_NAME_DB_PASSWORD);
            return value;
        }

        private Element replayTargetDb;

    }

}
