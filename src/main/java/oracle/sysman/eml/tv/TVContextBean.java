/*
 * Turns a TVView topology model into three forms its pages consume: a flat list of small key/value
 * maps for the viewer client (getViewForFlex), an accessible tree-table model (getTableModel), and
 * node and link collection models with row key sets for a DVT diagram (getNodesDVT, getLinksDVT).
 * Static icon tables shared by all instances are loaded under a class lock at construction until
 * one parse of the image XML succeeds, then topped up from the EM image maps; later URL lookups
 * and the Map adapters at the end read them. Client changes arrive in updateModel, which edits a
 * node, a link or a view setting, and updateModelAndGetView serializes the model again afterwards.
 * Lazy group members and metrics are fetched from user providers as groups are expanded, with a
 * one-permit semaphore so each group's metrics are collected once. The table and diagram caches
 * are rebuilt when the bound view object changes or its model-changed flag is set.
 */
package oracle.sysman.eml.tv;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.diagram.UIDiagramNodes;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tv.TVBusRootNode;
import oracle.sysman.emSDK.tv.TVExpandContractNotify;
import oracle.sysman.emSDK.tv.TVGridRootNode;
import oracle.sysman.emSDK.tv.TVLazyGroupMetricProvider;
import oracle.sysman.emSDK.tv.TVLazyGroupNodeProvider;
import oracle.sysman.emSDK.tv.TVLazyGroupTargetNode;
import oracle.sysman.emSDK.tv.TVLazyTooltipProvider;
import oracle.sysman.emSDK.tv.TVLeftClickAction;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVMetrics;
import oracle.sysman.emSDK.tv.TVMouseOverAction;
import oracle.sysman.emSDK.tv.TVNode;
import oracle.sysman.emSDK.tv.TVNodeLinkBase;
import oracle.sysman.emSDK.tv.TVRacBusNode;
import oracle.sysman.emSDK.tv.TVRightClickAction;
import oracle.sysman.emSDK.tv.TVSparseGridNode;
import oracle.sysman.emSDK.tv.TVStyledText;
import oracle.sysman.emSDK.tv.TVTargetGroupNode;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.tv.TVTargetNodeTypes;
import oracle.sysman.emSDK.tv.TVTextOnlyNodeAttributes;
import oracle.sysman.emSDK.tv.TVTierShading;
import oracle.sysman.emSDK.tv.TVUtil;
import oracle.sysman.emSDK.tv.TVView;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.rsc.tv.TVResourceBundle;
import oracle.sysman.resources.topology.TopologyViewerMsg;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Bean which houses the topology viewer details
 * 
 */
public class TVContextBean {

    // configurable icon files for non-target node types
    private static HashMap<String, String> m_hashNonTargetFiles = null;
    /**
     * Small-icon counterpart of the non-target icon map, keyed by node type. Both maps and both
     * default-icon buffers are static, so each constructor call replaces them for every instance
     * of the bean, and getNodeIconUrl reads whichever set was stored last.
     */
    private static HashMap<String, String> m_hashSmallNonTargetFiles = null;
    private static String m_strDefaultTargetFile = null;
    private static String m_strSmallDefaultTargetFile = null;
    /**
     * Path of the catch-all large icon. It is a StringBuffer because the no-arg constructor hands
     * an empty buffer to TVUtil.getIconInfo to be filled in place. getNodeIconUrl also uses it as
     * a marker: when the EM type map answers with exactly this path, the configured non-target
     * icon is tried before falling back to it.
     */
    private static StringBuffer emDefaultTargetFile = null;
    private static StringBuffer emSmallDefaultTargetFile = null;

    /**
     * getViewForFlex, updateModel, getTableModel and createADFTableModel return early while this
     * is null; the lazy tooltip, lazy metric and icon helpers read it directly, so it must be set
     * before they are called.
     */
    private TVView view = null; // viewer model
    private EmImageMap emImageMap = null; // images
    /**
     * Node type to localized type label, read by makeTargetTableItem to fill the table's
     * display_type column.
     */
    private HashMap localizedTargetTypeLabels = null; // localized target type labels
    /**
     * Resource bundles resolved for the locale of the request current at construction; they
     * localize status names, tier headings, generic names and strings sent to the client.
     */
    private ResourceBundle sDKUIMsgBundle = null;
    private ResourceBundle groupsMsgBundle = null;
    private ResourceBundle tvBundle = null;
    private ResourceBundle topoBundle = null;
    // semaphore is used for metric loading. Not needed for icon images since
    // they are loaded once
    // and not updated
    private Semaphore lazyMetricSem = new Semaphore(1);

    // status, halo, event and incident images
    private static boolean imageConfigLoaded = false;
    /**
     * Status name to large icon path, filled from the config's status elements and then by
     * getViewStatusImages; the small map holds smallMemberStatus entries. getViewForFlex sends
     * these as status types, and getStatusIconUrl falls back to them when the view has no icon of
     * its own.
     */
    private static HashMap<String, String> targetStatus = null;
    private static HashMap<String, String> targetHalos = null;
    /**
     * Event and incident names share this map, since the XML handler writes both event and
     * incident elements into it; a later element replaces an earlier one of the same name.
     */
    private static HashMap<String, String> eventIncidentIcons = null;
    private static HashMap<String, String> smallTargetStatus = null;
    private static HashMap<String, String> smallTargetHalos = null;
    private static HashMap<String, String> smallEventIncidentIcons = null;
    /**
     * Filled from the syncronizedGroup elements of the config file.
     */
    private static HashMap<String, String> grpSynchIcons = null;

    /**
     * Cached accessible table model and the view it was built from; getTableModel rebuilds the
     * pair when setView supplies a different view object or the view reports a model change.
     */
    private ChildPropertyTreeModelInternal m_tblModel = null;
    private TVView m_tblView = null;
    /**
     * Key under which each row map keeps its list of child row maps; ChildPropertyTreeModel reads
     * this property to walk the tree.
     */
    private static final String TABLE_CHILDREN = "tableChildren";

    // adf constants not available from sdk
    private static final String HIGHLIGHT_NONE = "HIGHLIGHT_NONE";
    /**
     * The only highlight style sent to the client; nodes and links with any other style send no
     * highlightStyle key.
     */
    private static final String HIGHLIGHT_BASIC = "HIGHLIGHT_BASIC";
    /**
     * Client-side layout codes. Model layout codes use different numbers, so addNodeToView and
     * getViewForFlex translate them: for example a group layout of 4 is sent as LAYOUT_GRID, 3,
     * and both 3 and 5 are sent as LAYOUT_BUS, 4.
     */
    private static final int LAYOUT_HIERARCHICAL = 1;
    private static final int LAYOUT_RADIAL = 2;
    private static final int LAYOUT_RING = 6;
    private static final int LAYOUT_GRID = 3;
    private static final int LAYOUT_BUS = 4;
    private static final int LAYOUT_SPARSE_GRID = 5;
    private static final int LAYOUT_SPARSE_GRID_CHANNEL_LINKS = 8;
    private static final int LAYOUT_HIERARCHICAL_CHANNEL_LINKS = 9;

    // Reference to scroller tree table bean
    RichTreeTable m_richTreeTable = null;

    private Object popupSourceId;

    // Public constructor
    public TVContextBean(HashMap<String, String> hashNonTargetFiles,
            HashMap<String, String> hashSmallNonTargetFiles, String strEmDefaultTargetFile,
            String strEmSmallDefaultTargetFile) {
        // Takes icon tables the caller has already loaded; init still needs a FacesContext for the
        // request bundles. The default paths are wrapped in StringBuffers to match the no-arg
        // constructor, whose buffers are filled in place.
        m_hashNonTargetFiles = hashNonTargetFiles;
        m_hashSmallNonTargetFiles = hashSmallNonTargetFiles;
        emDefaultTargetFile = new StringBuffer(strEmDefaultTargetFile);
        emSmallDefaultTargetFile = new StringBuffer(strEmSmallDefaultTargetFile);
        init();
    }

    /**
     * Needs a current FacesContext: TVUtil.getIconInfo fills the two new maps and the two empty
     * buffers (initial capacity 2048) from the servlet context before init runs.
     */
    public TVContextBean() {
        m_hashNonTargetFiles = new HashMap<String, String>();
        m_hashSmallNonTargetFiles = new HashMap<String, String>();
        // Get the default target file
        emDefaultTargetFile = new StringBuffer(2048);
        emSmallDefaultTargetFile = new StringBuffer(2048);
        TVUtil
                .getIconInfo(
                        m_hashNonTargetFiles,
                        m_hashSmallNonTargetFiles,
                        emDefaultTargetFile,
                        emSmallDefaultTargetFile,
                        (ServletContext) FacesContext.getCurrentInstance().getExternalContext()
                                .getContext());
        init();
    }

    /**
     * Sets up per-instance state first (image map, localized type labels, the four bundles for the
     * current request), then loads the shared icon tables. Once one load has parsed successfully,
     * later constructions find imageConfigLoaded set and skip the shared part.
     */
    private void init() {
        emImageMap = new EmImageMap();
        // Used for ADF table acc mode target type localization
        localizedTargetTypeLabels = TargetMetricUtil.getLocalizedTargetTypeLabelMap();

        HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
                .getExternalContext().getRequest();
        sDKUIMsgBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        topoBundle = NLSUtil.getBundle(TopologyViewerMsg.class.getName(), request);
        tvBundle = NLSUtil.getBundle(TVResourceBundle.class.getName(), request);
        groupsMsgBundle = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
        // The class lock guards the static tables and the loaded flag together, so two beans built
        // at once cannot both parse the file and publish their maps over each other.
        synchronized (TVContextBean.class) {
        if (imageConfigLoaded == false) {
            URL imgPath = null;
            InputSource isrc = null;
            InputStream is = null;
            ServletContext sc = null;
            // get config data from webapp area
            // try FacesContext first
            try {
                // First source is the web application's config resource.
                // ServletContext.getResource returns null when no such resource exists, so a
                // missing file fails on openStream and drops into the catch below.
                sc = (ServletContext) FacesContext.getCurrentInstance().getExternalContext()
                        .getContext();
                String trgtCfgPath = "/WEB-INF/config/topologyViewerImageInfo.xml";
                imgPath = sc.getResource("/");
                is = sc.getResource(trgtCfgPath).openStream();
                isrc = new InputSource(is);
            } catch (Throwable t) { // silent catch to try next method
                // fall back to file access; if something goes wrong
                // say nothing and just take null data
                try {
                    // Fallback reads an absolute path on the local file system. If this also
                    // fails, the error is swallowed and isrc stays null, so the parse below
                    // throws, is caught, and the tables end up empty apart from what
                    // getViewStatusImages adds.
                    String trgtCfgPath = "/topologyViewerImageInfo.xml";
                    FileInputStream fis = new FileInputStream(trgtCfgPath);
                    is = fis;
                    isrc = new InputSource(fis);
                    imgPath = new URL("file://./");
                } catch (Throwable e) {
                }
            }
            // parse the image config file
            XMLReader rdr = null;
            // The maps are filled locally and replace the static maps after parsing.
            HashMap<String, String> newTargetStatus = new HashMap<String, String>();
            HashMap<String, String> newTargetHalos = new HashMap<String, String>();
            HashMap<String, String> newEventIncidentIcons = new HashMap<String, String>();
            HashMap<String, String> newSmallTargetStatus = new HashMap<String, String>();
            HashMap<String, String> newSmallTargetHalos = new HashMap<String, String>();
            HashMap<String, String> newSmallEventIncidentIcons = new HashMap<String, String>();
            HashMap<String, String> newGrpSynchIcons = new HashMap<String, String>();
            try {
                rdr = XMLReaderFactory.createXMLReader();
                // do not resolve external entities
                rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                TargetXMLReader targetXMLReader = new TargetXMLReader(newTargetStatus, newTargetHalos,
                        newEventIncidentIcons, newSmallTargetStatus, newSmallTargetHalos,
                        newSmallEventIncidentIcons, newGrpSynchIcons);
                rdr.setContentHandler(targetXMLReader);
                // The handler writes each recognized element straight into the local maps, so a
                // failure part way through leaves the entries read before it.
                rdr.parse(isrc);
                // Set only when parsing finishes without an exception. After a failure the flag
                // stays false, so the next bean construction tries again, and each attempt
                // republishes the possibly empty maps below.
                imageConfigLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rdr != null)
                    rdr = null;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                    }
                }
            }
            // The static references are swapped only after parsing, so the parser never writes
            // into maps other beans are already reading.
            targetStatus = newTargetStatus;
            targetHalos = newTargetHalos;
            eventIncidentIcons = newEventIncidentIcons;
            smallTargetStatus = newSmallTargetStatus;
            smallTargetHalos = newSmallTargetHalos;
            smallEventIncidentIcons = newSmallEventIncidentIcons;
            grpSynchIcons = newGrpSynchIcons;
            // Must follow the assignments above, because it adds the EM availability and severity
            // images into targetStatus, smallTargetStatus and the event maps now in place.
            getViewStatusImages(sc);
        }
        }
    }

    /**
     * ADF looks for an 'instance' property; returns this bean.
     * 
     * @return
     */
    public TVContextBean getInstance() {
        return this;
    }

    /**
     * Binding a different view object makes the table and DVT caches stale, since getTableModel
     * and getNodesDVT compare the stored view by identity.
     */
    public void setView(TVView v) {
        view = v;
    }

    public TVView getView() {
        return view;
    }

    // Helper function that creates the popup action map.
    private HashMap<String, Object> getLeftClickActionMap(TVLeftClickAction lca) {
        // Translates the numeric action type into the client's action name and copies only the
        // fields that type uses. For example type 3 gives actionType showIframePopup with params,
        // width, height and url, while type 0 gives just noAction. An unknown code returns null,
        // which the caller still stores as the leftClickAction value.
        HashMap<String, Object> lcaMap = new HashMap<String, Object>();
        int actType = lca.getActionType();
        String actStr;
        switch (actType) {
            case 0:
                actStr = "noAction";
                break;
            case 1:
                actStr = "doJSCallback";
                break;
            case 2:
                actStr = "htmlPopup";
                break;
            case 3:
                actStr = "showIframePopup";
                break;
            case 4:
                actStr = "gotoUrl";
                break;
            case 5:
                actStr = "gotoUrlNewWindow";
                break;
            case 6:
                actStr = "mxmlPopup";
                break;
            default:
                return null;
        }
        lcaMap.put("actionType", actStr);
        // Types 1, 3, 4 and 5 carry callback parameters, only the popup types 2 and 3 carry a
        // size, and types 3, 4 and 5 carry a URL.
        if (actType == 3
                || actType == 4
                || actType == 1
                || actType == 5)
            lcaMap.put("params", lca.getParams());
        if (actType == 2
                || actType == 3) {
            lcaMap.put("width", lca.getWidth());
            lcaMap.put("height", lca.getHeight());
        }
        if (actType == 3
                || actType == 4
                || actType == 5)
            lcaMap.put("url", lca.getUrl());
        if (actType == 2)
            lcaMap.put("html", lca.getHtmlSnippet());

        if (actType == 6)
            lcaMap.put("mxml", lca.getMxmlSnippet());

        return lcaMap;
    }

    // Helper function that creates the popup action map.
    private HashMap<String, Object> getRightClickActionMap(TVRightClickAction rca) {
        // Right-click actions support only noAction (0) and doJSCallback (1, with params); any
        // other code returns null.
        HashMap<String, Object> rcaMap = new HashMap<String, Object>();
        int actType = rca.getActionType();
        String actStr;
        switch (actType) {
            case 0:
                actStr = "noAction";
                break;
            case 1:
                actStr = "doJSCallback";
                break;
            default:
                return null;
        }
        rcaMap.put("actionType", actStr);
        if (actType == 1)
            rcaMap.put("params", rca.getParams());
        return rcaMap;
    }

    // Mouse over action
    private HashMap<String, Object> getMouseOverActionMap(TVMouseOverAction moa) {
        // Codes 0 to 9 map to names, 6 to 9 being the lazy forms. Lazy forms carry no snippet
        // here; getLazyTooltip fetches it later and rewrites the action into the matching non-lazy
        // code, so the next serialization sends the snippet directly.
        if (moa == null)
            return null;
        HashMap<String, Object> moaMap = new HashMap<String, Object>();
        int actType = moa.getActionType();
        String actStr;
        switch (actType) {
            case 0:
                actStr = "noAction";
                break;
            case 1:
                actStr = "doJSCallback";
                break;
            case 2:
                actStr = "htmlPopup";
                break;
            case 3:
                actStr = "htmlTooltip";
                break;
            case 4:
                actStr = "mxmlPopup";
                break;
            case 5:
                actStr = "mxmlTooltip";
                break;
            case 6:
                actStr = "lazyHtmlPopup";
                break;
            case 7:
                actStr = "lazyHtmlTooltip";
                break;
            case 8:
                actStr = "lazyMxmlPopup";
                break;
            case 9:
                actStr = "lazyMxmlTooltip";
                break;
            default:
                return null;
        }
        moaMap.put("actionType", actStr);

        if (actType == 1)
            moaMap.put("params", moa.getParams());
        if (actType == 2 || actType == 3)
            moaMap.put("html", moa.getHtmlSnippet());
        if (actType == 4 || actType == 5)
            moaMap.put("mxml", moa.getMxmlSnippet());

        return moaMap;
    }

    // Function to provide the URL for the icon for the node of given type
    protected String getNodeIconUrl(boolean isSmall, String typ, String httpPrefix) {
        // Resolves a node type to an icon URL in three steps: the EM target-type map
        // (getTargetType16 for small, getTargetType24 for large), then the configured non-target
        // map, then the catch-all default. The result goes through fixUrl, so it comes back
        // prefixed with httpPrefix.
        String nodeUrl = null;
        // Look up the EM target type icon first, then the configured non-target icons.
        if (isSmall) {
            nodeUrl = (String) emImageMap.getTargetType16().get(typ);
            // An empty entry, or one equal to the default icon, means the EM map has nothing
            // specific for the type. For example, if getTargetType16 maps a type to the default
            // file and the small non-target map has an entry for that type, that entry is used
            // instead.
            if (nodeUrl == null || nodeUrl.equals("")
                    || nodeUrl.equals(emSmallDefaultTargetFile.toString())) {
                nodeUrl = m_hashSmallNonTargetFiles.get(typ);
            }
            // Default "catch-all" icon
            if (nodeUrl == null) {
                nodeUrl = emSmallDefaultTargetFile.toString();
            }
        } else {
            nodeUrl = (String) emImageMap.getTargetType24().get(typ);
            if (nodeUrl == null || nodeUrl.equals("")
                    || nodeUrl.equals(emDefaultTargetFile.toString())) {
                nodeUrl = m_hashNonTargetFiles.get(typ);
            }
            // Default "catch-all" icon
            if (nodeUrl == null) {
                nodeUrl = emDefaultTargetFile.toString();
            }
        }
        // If every source is empty, fixUrl returns null and so does this method; the Map adapters
        // pass that null straight to the page.
        nodeUrl = fixUrl(nodeUrl, httpPrefix);
        return nodeUrl;
    }

    // Fix up relative paths
    private String fixUrl(String url, String httpPrefix) {
        // Null or empty paths give null rather than a bare prefix.
        if (url == null || url.equals(""))
            return null;
        // URLs that already carry the prefix pass through unchanged. A leading slash gets only the
        // prefix, and other relative paths get the prefix and a slash. Absolute "http:" and
        // "https:" URLs are kept. For example, with prefix "/em",
        // "images/a.png" becomes "/em/images/a.png".
        if (!url.startsWith(httpPrefix)) {
            // With an empty prefix, as the icon Map adapters pass, every url starts with it and is
            // returned unchanged. With prefix /em, /images/a.png becomes /em/images/a.png, and a
            // url starting with https: is kept as is.
            if (url.startsWith("/"))
                url = httpPrefix + url;
            else if (!url.startsWith("http:") && !url.startsWith("https:"))
                url = httpPrefix + '/' + url;
        }
        return url;
    }

    // Function to map the connector state int value to a string
    private String connectorStateStr(int state) {
        // Maps a RAC bus connector state code to the client's name; codes outside 0 to 4 become
        // unknown.
        switch (state) {
            case 0:
                return "normal";
            case 1:
                return "down";
            case 2:
                return "warning";
            case 3:
                return "critical";
            case 4:
                return "disabled";
            default:
                return "unknown";
        }
    }

    // Function to add a text attribute to the attribute array, reusing an
    // existing one if possible.
    private String makeTextAttribute(TVStyledText st, ArrayList<HashMap<String, Object>> retVal,
            HashMap<String, HashMap<String, Object>> textAttributes, int pointSize,
            TVTargetNode.TextFeatures stf, String idPrefix) {
        // Works out the effective style and returns an ID for it, or null when nothing differs
        // from the default. The point size and bold or italic feature passed in are the starting
        // point; styled text replaces the size when non-zero, the feature when not normal, and
        // supplies the color whenever it is given. Each distinct style becomes one attribute entry
        // in retVal, and later calls with the same style in the same build reuse its ID through
        // textAttributes.
        int pntSize = pointSize;
        Color color = null;
        TVStyledText.TextFeatures tf = TVStyledText.TextFeatures.TEXT_FEATURE_NORMAL;
        // The node's own TextFeatures enum is mapped onto TVStyledText's; values other than bold
        // and italic stay normal.
        if (stf != null) {
            switch (stf) {
                case TEXT_FEATURE_BOLD:
                    tf = TVStyledText.TextFeatures.TEXT_FEATURE_BOLD;
                    break;
                case TEXT_FEATURE_ITALIC:
                    tf = TVStyledText.TextFeatures.TEXT_FEATURE_ITALIC;
                    break;
                default:
                    break;
            }
        }

        if (st != null) {
            if (st.getPointSize() != 0)
                pntSize = st.getPointSize();
            if (st.getTextFeature() != TVStyledText.TextFeatures.TEXT_FEATURE_NORMAL)
                tf = st.getTextFeature();
            color = st.getColor();
        }
        // Size 0, normal feature and no color means no attribute entry, and callers then add no
        // textAttribute link for the label.
        if (pntSize == 0 && tf == TVStyledText.TextFeatures.TEXT_FEATURE_NORMAL && color == null)
            return null;
        // The ID is the prefix, TA, the size, the feature's string form and, with a color, its
        // 24-bit RGB in hex. Integer.toHexString drops leading zeros, so pure red gives 0xff0000
        // but pure blue gives 0xff. For prefix g1, size 10, bold and red the ID is g1TA10, then
        // the bold feature's text, then 0xff0000.
        String attID = idPrefix + "TA" + pntSize + tf
                + (color == null ? "" : "0x" + Integer.toHexString(color.getRGB() & 0xFFFFFF));
        HashMap<String, Object> m = textAttributes.get(attID);
        if (m == null) {
            m = new HashMap<String, Object>();
            m.put("textAttributeID", attID);
            if (pntSize != 0)
                m.put("pointSize", new Integer(pntSize));
            // Italic is sent under the fontWeight key as well, with the value italic.
            if (tf == TVStyledText.TextFeatures.TEXT_FEATURE_BOLD)
                m.put("fontWeight", "bold");
            else if (tf == TVStyledText.TextFeatures.TEXT_FEATURE_ITALIC)
                m.put("fontWeight", "italic");
            if (color != null)
                m.put("color", new Integer(color.getRGB() & 0xFFFFFF));
            // Registered both in the per-build dedupe map and in the output list, so the entry
            // appears once, before the first node or tier that refers to it.
            textAttributes.put(attID, m);
            retVal.add(m);
        }
        return attID;
    }

    /**
     * Adds one entry listing a node's metrics as label/value pairs, each with optional text
     * attribute IDs for its label and its value. A null array adds nothing; an empty array adds an
     * entry with an empty metrics list. The prefix is passed on to makeTextAttribute, so lazy
     * metric lists get their own attribute IDs.
     */
    private void addMetrics(String nodeID, TVMetrics[] tvMetrics,
            HashMap<String, HashMap<String, Object>> textAttributes, String TextAttributePrefix,
            ArrayList<HashMap<String, Object>> retVal) {
        if (tvMetrics == null)
            return;
        HashMap<String, Object> metEnt = new HashMap<String, Object>();
        metEnt.put("node", nodeID);
        ArrayList<HashMap> met = new ArrayList<HashMap>();
        for (TVMetrics metric : tvMetrics) {
            TVStyledText sLbl = metric.getMetricLabel();
            TVStyledText sVal = metric.getMetricValue();
            String idLbl = makeTextAttribute(sLbl, retVal, textAttributes, 0, null, TextAttributePrefix);
            String idVal = makeTextAttribute(sVal, retVal, textAttributes, 0, null, TextAttributePrefix);
            HashMap<String, String> m = new HashMap<String, String>();
            m.put("label", sLbl.getText());
            m.put("value", sVal.getText());
            if (idLbl != null)
                m.put("textAttributeLabel", idLbl);
            if (idVal != null)
                m.put("textAttributeValue", idVal);
            met.add(m);
        }
        metEnt.put("metrics", met);
        retVal.add(metEnt);
    }

    private void addNodeToView(TVNode n, TVView view, Collection<String> statTypes,
            Collection<String> evtInciTypes, HashMap<String, String> nodeTypeSigToId,
            String httpPrefix, ArrayList<HashMap<String, Object>> retVal,
            HashMap<String, HashMap<String, Object>> textAttributes) {
        // Serializes one node into retVal: the node map itself plus the side entries it needs,
        // such as group layouts, style descriptions, node type icons, text attributes, metrics and
        // RAC connector states. Side entries are added before the node map, which is appended
        // last, and lazy group members are added recursively in between. A node that is not a
        // TVTargetNode adds nothing.
        HashMap<String, Object> nodeVals = new HashMap<String, Object>();

        view.getModelParameters();

        if (!(n instanceof TVTargetNode))
            return; // don't process any non TVTargetNodes
        TVTargetNode node = (TVTargetNode) n;
        nodeVals.put("nodeID", node.getID());
        nodeVals.put("tierID", node.getTierID());
        // The client takes collapse flags, so both expansion states are sent inverted: an expanded
        // node sends collapse false.
        nodeVals.put("collapse", new Boolean(!node.getExpanded()));
        nodeVals.put("metricLabel", node.getMetricLabel());
        nodeVals.put("metricValue", node.getMetricValue());
        nodeVals.put("nodeType", node.getNodeType());
        // Model group layout codes 1 to 9 are translated into client codes and sent as a separate
        // entry keyed by the node ID; an unknown code sends nothing. For example code 5 becomes
        // LAYOUT_BUS, 4, and code 7 becomes LAYOUT_RING, 6.
        if (node.getGroupLayout() != 0) {
            int layout = 0;
            switch (node.getGroupLayout()) {
                case 1:
                    layout = LAYOUT_HIERARCHICAL;
                    break;
                case 2:
                    layout = LAYOUT_RADIAL;
                    break;
                case 3:
                    layout = LAYOUT_BUS;
                    break;
                case 4:
                    layout = LAYOUT_GRID;
                    break;
                case 5:
                    layout = LAYOUT_BUS;
                    break;
                case 6:
                    layout = LAYOUT_SPARSE_GRID;
                    break;
                case 7:
                    layout = LAYOUT_RING;
                    break;
                case 8:
                    layout = LAYOUT_SPARSE_GRID_CHANNEL_LINKS;
                    break;
                case 9:
                    layout = LAYOUT_HIERARCHICAL_CHANNEL_LINKS;
                    break;
                default:
                    break;
            }
            if (layout != 0) {
                HashMap<String, Object> m = new HashMap<String, Object>();
                m.put("groupLayoutMethod", new Integer(layout));
                m.put("groupID", node.getID());
                retVal.add(m);
            }

        }
        nodeVals.put("collapseGroup", new Boolean(!node.getSubnodesExpanded()));
        // groupID names the subnode parent, so the client nests this node inside that group.
        if (node.getSubnodeParent() != null)
            nodeVals.put("groupID", node.getSubnodeParent().getID());
        // Only the three known container styles pass through; any other non-empty string is
        // dropped.
        if (node.getGroupStyle() != null && !node.getGroupStyle().equals("")) {
            if (node.getGroupStyle().equals("GROUP_CONTAINER_TRANSPARENT"))
                nodeVals.put("groupContainerStyle", "GROUP_CONTAINER_TRANSPARENT");
            else if (node.getGroupStyle().equals("GROUP_CONTAINER_THINHEADER"))
                nodeVals.put("groupContainerStyle", "GROUP_CONTAINER_THINHEADER");
            else if (node.getGroupStyle().equals("GROUP_CONTAINER_FILLED"))
                nodeVals.put("groupContainerStyle", "GROUP_CONTAINER_FILLED");
        }
        if (node.getNeverCollapseGroup() == true)
            nodeVals.put("neverCollapseGroup", new Boolean(true));

        nodeVals.put("clientParameters", node.getClientParameters());

        if (node.getCritical())
            nodeVals.put("critical", new Boolean(node.getCritical()));
        if (node.getPrimaryLabel() != null)
            nodeVals.put("primaryLabel", node.getPrimaryLabel());
        // The expanded-group MXML is sent only alongside the node's main MXML.
        if (node.getMXML() != null) {
            nodeVals.put("mxml", node.getMXML());
            if (node.getExpandedGroupMXML() != null)
                nodeVals.put("mxmlExpandedGroup", node.getExpandedGroupMXML());
        }
        if (node.getSecondaryLabel() != null)
            nodeVals.put("subLabel", node.getSecondaryLabel());
        // Each action is converted by its helper; a code the helper does not know yields a null
        // value under the key rather than no key.
        if (node.getLeftClickAction() != null)
            nodeVals.put("leftClickAction", getLeftClickActionMap(node.getLeftClickAction()));
        if (node.getRightClickAction() != null)
            nodeVals.put("rightClickAction", getRightClickActionMap(node.getRightClickAction()));
        if (node.getMouseOverAction() != null)
            nodeVals.put("mouseOverAction", getMouseOverActionMap(node.getMouseOverAction()));
        nodeVals.put("selected", new Boolean(node.getSelected()));

        // Text-only nodes replace the nodeType sent above with textOnly, so they get no node type
        // icon entry further down.
        if (node.getTextOnly()) {
            nodeVals.put("textOnly", new Boolean(node.getTextOnly()));
            nodeVals.put("nodeType", "textOnly");
            TVTextOnlyNodeAttributes tona = node.getTextOnlyAttributes();
            if (tona != null) {
                int bsvar = (0);
                // Background shapes are sent as codes: rectangle 3, rounded rectangle 1, oval 2,
                // and 0 when no shape is set.
                if (tona.getBackgroundShape() != null) {
                    switch (tona.getBackgroundShape()) {
                        case TEXT_BACKROUND_SHAPE_RECT:
                            bsvar = (3);
                            break;
                        case TEXT_BACKGROUND_SHAPE_ROUNDED_RECT:
                            bsvar = (1);
                            break;
                        case TEXT_BACKGROUND_SHAPE_OVAL:
                            bsvar = (2);
                            break;

                    }
                }
                nodeVals.put("textShape", new Integer(bsvar));
                // Colors are sent as 24-bit RGB integers with the alpha byte dropped; pure white
                // becomes 16777215.
                Color c = tona.getBackgroundColor();
                if (c != null)
                    nodeVals.put("textShapeColor", new Integer(c.getRGB() & 0xffffff));
            }
        }

        if (node.getHighlightStyle() != TVNodeLinkBase.HighlightStyle.HIGHLIGHT_NONE) {
            if (node.getHighlightStyle() == TVNodeLinkBase.HighlightStyle.HIGHLIGHT_BASIC)
                nodeVals.put("highlightStyle", HIGHLIGHT_BASIC);
        }
        // Status, event and incident icons are sent as names (as opposed
        // to urls) so that the renderer can choose which image to use
        // based on the icon size.
        if (statTypes.contains(node.getStatusIconName())
                || node.getStatusIconName() != TVTargetNodeTypes.StatusIcons[0]) {
            // statusType is sent when the node's icon name is one of the configured status types
            // or is not the StatusIcons[0] entry.
            nodeVals.put("statusType", node.getStatusIconName());
        }

        // An event icon code is sent as its decimal text when that text is a configured type,
        // otherwise the node's event icon property is sent. The incident name handled next writes
        // to the same eventType key, so when both apply the incident wins.
        if (evtInciTypes.contains(Integer.toString(node.getEventIcon()))
                || node.getEventIcon() != 0) {
            if (evtInciTypes.contains(Integer.toString(node.getEventIcon())))
                nodeVals.put("eventType", Integer.toString(node.getEventIcon()));
            else
                nodeVals.put("eventType", node.getEventIconProperty());
        }

        if (evtInciTypes.contains(node.getIncidentIconName()) || node.getIncidentIconName() != "")
            nodeVals.put("eventType", node.getIncidentIconName());
        // A halo value of 0 sends no haloColor.
        if (node.getHalo() != 0)
            nodeVals.put("haloColor", node.getHalo());

        // Each distinct node type is announced once per build with both icon URLs; nodeTypeSigToId
        // records types already sent, and the type string itself serves as the type ID. Text-only
        // nodes are skipped because their nodeType was replaced.
        if (!node.getTextOnly() && node.getNodeType() != null && !node.getNodeType().equals("")) {
            String nodeTypID = nodeTypeSigToId.get(node.getNodeType());
            if (nodeTypID == null) {
                nodeTypID = node.getNodeType();
                nodeTypeSigToId.put(nodeTypID, nodeTypID); // Keep track of node types
                // already sent
                HashMap<String, Object> nodeTyp = new HashMap<String, Object>();
                nodeTyp.put("nodeTypeID", nodeTypID);
                nodeTyp.put("smallIconUrl", getNodeIconUrl(true, node.getNodeType(), httpPrefix));
                nodeTyp.put("largeIconUrl", getNodeIconUrl(false, node.getNodeType(), httpPrefix));
                retVal.add(nodeTyp);
            }
        }

        // Offsets stored by a nodeDragged update in updateModel are sent back; an offset of 0,0
        // sends nothing.
        if (node.getDragOffsetX() != 0 || node.getDragOffsetY() != 0) {
            HashMap<String, Object> dragOffset = new HashMap<String, Object>();
            dragOffset.put("x", new Integer(node.getDragOffsetX()));
            dragOffset.put("y", new Integer(node.getDragOffsetY()));
            nodeVals.put("dragOffset", dragOffset);
        }

        // Sparse grid nodes add their grid cell coordinates.
        if (n instanceof TVSparseGridNode) {
            TVSparseGridNode sgn = (TVSparseGridNode) n;
            nodeVals.put("gridX", sgn.getXPosition());
            nodeVals.put("gridY", sgn.getYPosition());
        }

        if (node.getFullRowSpan())
            nodeVals.put("rowSpanFull", new Boolean(true));
        if (node.getFullColumnSpan())
            nodeVals.put("colSpanFull", new Boolean(true));

        // Styled labels: the text itself is the value of the node attribute;
        // any special formatting is sent as a separate text attribute entry.
        String taID;
        // Styled label text replaces the plain primaryLabel sent above; its formatting, if any,
        // goes out as a separate entry naming the node, the attribute ID and which label it
        // styles.
        TVStyledText priLblStyled = node.getStyledPrimaryLabel();
        taID = makeTextAttribute(priLblStyled, retVal, textAttributes,
                node.getPrimaryLabelPointSize(), node.getPrimaryLabelTextFeature(), "");
        if (taID != null) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("node", node.getID());
            m.put("textAttribute", taID);
            m.put("label", "primaryLabel");
            retVal.add(m);
        }
        if (priLblStyled != null)
            nodeVals.put("primaryLabel", priLblStyled.getText());

        TVStyledText scndLblStyled = node.getStyledSecondaryLabel();
        taID = makeTextAttribute(scndLblStyled, retVal, textAttributes,
                node.getSecondaryLabelPointSize(), node.getSecondaryLabelTextFeature(), "");
        if (taID != null) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("node", node.getID());
            m.put("textAttribute", taID);
            m.put("label", "subLabel");
            retVal.add(m);
        }
        if (scndLblStyled != null)
            nodeVals.put("subLabel", scndLblStyled.getText());
        if (node.getSecondaryMXML() != null) { // needs to follow the styled sub label
            nodeVals.put("subLabel", node.getSecondaryMXML());
            nodeVals.put("subLabelIsMXML", new Boolean(true));
        }
        // A styled metric value works the same way; the plain metricValue set earlier is replaced
        // by its text.
        TVStyledText metValStyled = node.getStyledMetricValue();
        if (metValStyled != null) {
            taID = makeTextAttribute(metValStyled, retVal, textAttributes, 0, null, "");
            if (taID != null) {
                HashMap<String, Object> m = new HashMap<String, Object>();
                m.put("node", node.getID());
                m.put("textAttribute", taID);
                m.put("label", "metricValue");
                retVal.add(m);
            }
            nodeVals.put("metricValue", metValStyled.getText());
        }

        // Is it a TVRacBusNode?
        if (n instanceof TVRacBusNode) {
            // RAC bus nodes add an entry with the states of connectors 0, 1 and 2, sent under
            // statePublic, statePrivate and stateUnknown respectively.
            TVRacBusNode rn = (TVRacBusNode) n;
            HashMap<String, Object> racVals = new HashMap<String, Object>();
            racVals.put("RACBusConnectorID", rn.getID());
            int state = rn.getConnectorState(0);
            racVals.put("statePublic", connectorStateStr(state));
            state = rn.getConnectorState(1);
            racVals.put("statePrivate", connectorStateStr(state));
            state = rn.getConnectorState(2);
            racVals.put("stateUnknown", connectorStateStr(state));
            retVal.add(racVals);
        }

        // Let target group nodes have their own special attributes
        if (node instanceof TVTargetGroupNode) {
            TVTargetGroupNode tgn = (TVTargetGroupNode) node;
            // A layout style description is sent only when the member icon style, container style
            // or member text position differs from normal. Its ID is the group ID plus glid (group
            // g1 gives g1glid), and a second entry ties that description to the group.
            if (tgn.getMemberIconStyle() != TVTargetGroupNode.GroupMemberIconStyle.ICON_STYLE_NORMAL
                    || tgn.getStyle() != TVTargetGroupNode.GroupStyle.STYLE_NORMAL
                    || tgn.getMemberTextPosition() != TVTargetGroupNode.GroupPrimaryLabelTextPosition.TEXT_POSITION_NORMAL) {
                HashMap<String, Object> gl = new HashMap<String, Object>();
                String gldescId = tgn.getID() + "glid";
                gl.put("groupLayoutStyleDescID", gldescId);
                if (tgn.getMemberIconStyle() == TVTargetGroupNode.GroupMemberIconStyle.ICON_STYLE_LARGE)
                    gl.put("groupMemberIconSize", "ICON_LARGE");
                if (tgn.getStyle() == TVTargetGroupNode.GroupStyle.STYLE_TRANSPARENT)
                    gl.put("groupContainerStyle", "GROUP_CONTAINER_TRANSPARENT");
                else if (tgn.getStyle() == TVTargetGroupNode.GroupStyle.STYLE_THIN_HEADER)
                    gl.put("groupContainerStyle", "GROUP_CONTAINER_THINHEADER");
                else if (tgn.getStyle() == TVTargetGroupNode.GroupStyle.STYLE_FILLED)
                    gl.put("groupContainerStyle", "GROUP_CONTAINER_FILLED");
                if (tgn.getMemberTextPosition() == TVTargetGroupNode.GroupPrimaryLabelTextPosition.TEXT_POSITION_BELOW)
                    gl.put("groupMemberTextPosition", "STYLE_TEXT_UNDER");
                if (tgn.getBackgroundColor() != null)
                    gl.put("groupContainerFillColor",
                            new Integer(tgn.getBackgroundColor().getRGB() & 0xffffff));
                retVal.add(gl);
                // Associate the style description with the group.
                gl = new HashMap<String, Object>();
                gl.put("groupLayoutStyleDesc", gldescId);
                gl.put("groupID", tgn.getID());
                retVal.add(gl);
            }

            // Same code translation as the node group layout above. A grid layout with a row or
            // column limit also sends a grid description with ID group ID plus gldId, added to
            // retVal before the layout entry that names it; a limit of 0 is left out.
            if (tgn.getLayout() != 0) {
                int layout = 0;
                switch (tgn.getLayout()) {
                    case 1:
                        layout = LAYOUT_HIERARCHICAL;
                        break;
                    case 2:
                        layout = LAYOUT_RADIAL;
                        break;
                    case 3:
                        layout = LAYOUT_BUS;
                        break;
                    case 4:
                        layout = LAYOUT_GRID;
                        break;
                    case 5:
                        layout = LAYOUT_BUS;
                        break;
                    case 6:
                        layout = LAYOUT_SPARSE_GRID;
                        break;
                    case 7:
                        layout = LAYOUT_RING;
                        break;
                    case 8:
                        layout = LAYOUT_SPARSE_GRID_CHANNEL_LINKS;
                        break;
                    case 9:
                        layout = LAYOUT_HIERARCHICAL_CHANNEL_LINKS;
                        break;
                    default:
                        break;
                }
                if (layout != 0) {
                    HashMap<String, Object> m = new HashMap<String, Object>();
                    m.put("groupLayoutMethod", new Integer(layout));
                    m.put("groupID", node.getID());
                    if (layout == LAYOUT_GRID
                            && (tgn.getMaxGridRows() != 0 || tgn.getMaxGridCols() != 0)) {
                        HashMap<String, Object> gldid = new HashMap<String, Object>();
                        String gldidstr = tgn.getID() + "gldId";
                        gldid.put("gridLayoutDescID", gldidstr);
                        if (tgn.getMaxGridRows() != 0)
                            gldid.put("numRows", new Integer(tgn.getMaxGridRows()));
                        if (tgn.getMaxGridCols() != 0)
                            gldid.put("numCols", new Integer(tgn.getMaxGridCols()));
                        m.put("gridLayoutDesc", gldidstr);
                        retVal.add(gldid);
                    }
                    retVal.add(m);
                }
            }
            // Either the group's own never-collapse flag or the node-level one sends
            // neverCollapseGroup.
            if (tgn.getNeverCollapse() == true)
                nodeVals.put("neverCollapseGroup", new Boolean(true));
            // Lazy group nodes fetch their members from a provider once the
            // group is expanded.
            if (tgn instanceof TVLazyGroupTargetNode) {
                TVLazyGroupTargetNode lgn = (TVLazyGroupTargetNode) tgn;
                // An expanded group whose members were never collected fetches them now. The
                // collected flag is set even when the provider throws or returns null, so a
                // failing provider is not asked again. Each member is attached to the group and
                // serialized recursively with the same dedupe maps, so its entries join this
                // build.
                if (node.getSubnodesExpanded() && !lgn.getGroupNodesCollected()) {
                    TVLazyGroupNodeProvider lgnp = lgn.getGroupNodeProvider();
                    if (lgnp != null) {
                        Collection<TVNode> gnodes = null;
                        try {
                            gnodes = lgnp.getGroupNodes(node.getID());
                        } catch (Throwable t) {
                            System.out.println("Exception from User TVLazyGroupNodeProvider");
                            t.printStackTrace();
                        }

                        lgn.setGroupNodesCollected(true);
                        if (gnodes != null)
                            for (TVNode gn : gnodes) {
                                lgn.addSubnode(gn);
                                addNodeToView(gn, view, statTypes, evtInciTypes, nodeTypeSigToId,
                                        httpPrefix, retVal, textAttributes);
                            }
                    }
                } else if (!lgn.getGroupNodesCollected()) {
                    // A collapsed, uncollected lazy group is flagged so the client knows its
                    // members have not been loaded.
                    nodeVals.put("lazyGroupNode", new Boolean(true));
                }
            }

            // The unlocked test is a quick filter; the flag is read again under the semaphore and
            // set to true before the provider runs, so a second caller that got past the filter
            // finds it set and skips. Here the provider call itself also runs while the permit is
            // held.
            if (tgn.getLazyMetricProvider() != null && tgn.getSubnodesExpanded()
                    && tgn.getLazyGroupMetricsCollected() == false) {
                boolean metCollected = true;
                try {
                    lazyMetricSem.acquireUninterruptibly();
                    // Recheck variable in semaphore.
                    metCollected = tgn.getLazyGroupMetricsCollected();
                    tgn.setLazyGroupMetricsCollected(true);
                    if (metCollected == false) {
                        TVLazyGroupMetricProvider lgmp = tgn.getLazyMetricProvider();
                        HashMap<String, TVMetrics[]> grpMemMetrics = null;
                        try {
                            grpMemMetrics = lgmp.getGroupMemberMetrics(tgn.getID());
                        } catch (Throwable t) {
                            System.out.println("Exception from User TVLazyGroupMetricProvider");
                            t.printStackTrace();
                        }
                        if (grpMemMetrics != null)
                            for (String nodeID : grpMemMetrics.keySet()) {
                                // Metrics are added only for IDs that name a node of the view, and
                                // are also stored on target members so later builds send them
                                // through those members' own addMetrics call.
                                TVNode mNode = view.getNode(nodeID);
                                if (mNode != null) {
                                    TVMetrics[] tvm = grpMemMetrics.get(nodeID);
                                    addMetrics(nodeID, tvm, textAttributes, "", retVal);
                                    // Store the metrics on the member node as well.
                                    if (mNode instanceof TVTargetNode) {
                                        TVTargetNode memTn = (TVTargetNode) mNode;
                                        memTn.setTargetMetrics(tvm);
                                    }
                                }
                            }

                    }
                } finally {
                    lazyMetricSem.release();
                }
            } else if (tgn.getLazyGroupMetricsCollected() == false) {
                // Metrics not loaded yet: mark the collapsed group so that they
                // can be requested later.
                if (!tgn.getSubnodesExpanded() && tgn.getLazyMetricProvider() != null)
                    nodeVals.put("lazyGroupMetricNode", new Boolean(true));
            }
            // A non-zero group flow adds an entry: flow 2 is sent as 0 and flow 1 as 1, matching
            // the top-level layoutFlow mapping; other non-zero codes send the group ID alone.
            if (tgn.getFlow() != 0) {
                HashMap<String, Object> flowElem = new HashMap<String, Object>();
                flowElem.put("groupID", node.getID());
                if (tgn.getFlow() == 2)
                    flowElem.put("groupLayoutFlow", new Integer(0));
                else if (tgn.getFlow() == 1)
                    flowElem.put("groupLayoutFlow", new Integer(1));
                retVal.add(flowElem);
            }

            // The member count text may carry its own style, linked like the labels under the
            // label name groupCount.
            if (tgn.getGroupMemberCountString() != null) {
                TVStyledText cntStyled = tgn.getGroupMemberCountString();
                String taIDc = makeTextAttribute(cntStyled, retVal, textAttributes, 0, null, "");
                if (taIDc != null) {
                    HashMap<String, Object> m = new HashMap<String, Object>();
                    m.put("node", node.getID());
                    m.put("textAttribute", taIDc);
                    m.put("label", "groupCount");
                    retVal.add(m);
                }
                if (cntStyled.getText() != null)
                    nodeVals.put("groupMemberCountString", cntStyled.getText());
            }

            // Status of the group while collapsed
            if (tgn.getCollapsedIncidentIconName() != "")
                nodeVals.put("collapsedGroupEventType", tgn.getCollapsedIncidentIconName());
            // getStatusIconUrl and getEventIconUrl use these same collapsed names for a collapsed
            // group with members.
            if (tgn.getCollapsedStatusIconName() != "")
                nodeVals.put("collapsedGroupStatusType", tgn.getCollapsedStatusIconName());

            // allowTreeTable is sent only when it is false.
            if (tgn.getAllowTreeTable() == false)
                nodeVals.put("allowTreeTable", new Boolean(tgn.getAllowTreeTable()));
        } // end Group Node code

        // The node's own metrics go out before the node map, which is the last entry this call
        // adds.
        addMetrics(node.getID(), node.getTargetMetrics(), textAttributes, "", retVal);
        retVal.add(nodeVals);
    }

    // Expands every ancestor (group parents and tree parents) of the given node.
    private void expandNodeParents(TVNode n, HashSet<String> visitedList) {
        // Cycle prevention, repeat check.
        if (visitedList.contains(n.getID()))
            return;
        // The visited set is shared by every critical node in one getViewForFlex call, so an
        // ancestor reached twice is walked once, and a loop in the parent links ends at the first
        // repeated ID.
        visitedList.add(n.getID());

        // Both parent kinds are followed: a subnode parent gets its members expanded, a tree
        // parent gets expanded itself, and each then has its own parents expanded in turn. The
        // changes stay in the model after the build.
        TVNode snp = n.getSubnodeParent();
        TVNode np = n.getParent();

        // Ran out of parents - End of run
        if (snp == null && np == null)
            return;
        if (snp != null) {
            snp.setSubnodesExpanded(true);
            expandNodeParents(snp, visitedList);
        }
        if (np != null) {
            np.setExpanded(true);
            expandNodeParents(np, visitedList);
        }
        return;
    }

    // Return the contents of the model in a collection of HashMaps. The fields in the HashMaps are
    // the
    // names of the data members of the ADF objects, and the values are the values to be assigned to
    // them.
    public ArrayList<HashMap<String, Object>> getViewForFlex(String httpPrefix) {
        // Returns null for an unbound view. Otherwise entries come in a fixed order: flow, layout,
        // tiers, view-wide settings, model parameters, status and event types, nodes with their
        // side entries, then link types and links. Running it resets the fit-to-view,
        // zoom-out-to-fit, zoom-changed and initial-align settings of the view, so they apply to
        // one build only.
        if (view == null)
            return null;
        // Both maps live for one build: textAttributes dedupes text styles by attribute ID, and
        // nodeTypeSigToId records node types whose icons were already sent, tier icons included.
        ArrayList<HashMap<String, Object>> retVal = new ArrayList<HashMap<String, Object>>();
        HashMap<String, HashMap<String, Object>> textAttributes;
        textAttributes = new HashMap<String, HashMap<String, Object>>();
        // This table is used to catch duplicate node types and get the
        // number of entries correct.
        HashMap<String, String> nodeTypeSigToId;
        nodeTypeSigToId = new HashMap<String, String>();

        // View flow 1 is sent as layoutFlow 1 and flow 2 as 0, both as strings; setFlow stores
        // topDown as 1 and leftRight as 2. Any other flow sends no entry.
        if (view.getFlow() == 1) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("layoutFlow", new Integer(1).toString());
            retVal.add(m);
        } else if (view.getFlow() == 2) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("layoutFlow", new Integer(0).toString());
            retVal.add(m);
        }

        // Model layout codes become client entries: 1 hierarchical, 2 radial, 4 grid with a column
        // count, 7 ring, 9 hierarchical with channel links. Bus layouts 3 and 5 share a grid
        // description gldid with the view's column count for the top level, 3 using bus and 5
        // hierarchical for groups. Sparse grid layouts 6 and 8 use the description ID spgid.
        if (view.getLayout() == 1) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_HIERARCHICAL).toString());
            retVal.add(m);
        } else if (view.getLayout() == 3) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("gridLayoutDescID", "gldid");
            m.put("numCols", view.getNumberOfColumns());
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_BUS).toString());
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_BUS).toString());
            m.put("gridLayoutDesc", "gldid");
            retVal.add(m);
        } else if (view.getLayout() == 5) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("gridLayoutDescID", "gldid");
            m.put("numCols", view.getNumberOfColumns());
            retVal.add(m);
            // Since there is no separate columns drawer, treat it
            // as hierarchical.
            // The column layout is handled as an overriding description.
            m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_HIERARCHICAL).toString());
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_BUS).toString());
            m.put("gridLayoutDesc", "gldid");
            retVal.add(m);
        } else if (view.getLayout() == 2) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_RADIAL).toString());
            retVal.add(m);
        } else if (view.getLayout() == 4) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("gridLayoutDescID", "gldid");
            m.put("numCols", view.getNumberOfColumns());
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_GRID).toString());
            retVal.add(m);
        } else if (view.getLayout() == 6) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("sparseGridLayoutDescID", "spgid");
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_HIERARCHICAL));
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_SPARSE_GRID));
            m.put("sparseGridLayoutDesc", "spgid");
            retVal.add(m);
        }
        // CHANNEL ROUTE
        else if (view.getLayout() == 8) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("sparseGridLayoutDescID", "spgid");
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_HIERARCHICAL));
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_SPARSE_GRID_CHANNEL_LINKS));
            m.put("sparseGridLayoutDesc", "spgid");
            retVal.add(m);
        } else if (view.getLayout() == 7) {
            HashMap<String, Object> m;
            m = new HashMap<String, Object>();
            m.put("layoutMethod", new Integer(LAYOUT_RING).toString());
            retVal.add(m);
            m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_RING).toString());
            retVal.add(m);
        } else if (view.getLayout() == 9) {
            HashMap<String, Object> m;
            m = new HashMap<String, Object>();
            m.put("topLevelLayoutMethod", new Integer(LAYOUT_HIERARCHICAL_CHANNEL_LINKS)
                    .toString());
            retVal.add(m);
        }

        // Add tier information if applicable
        if (view.getLayout() == 1
                || view.getLayout() == 2
                || view.getLayout() == 9) {
            // Tier entries are sent for layouts 1, 2 and 9: whether to lay out tier nodes, then
            // the tier hierarchy when present, then one format entry per tier shading.
            HashMap<String, Object> t = new HashMap<String, Object>();
            t.put("layoutTierNodes", new Boolean(view.getDisplayTiering()));
            retVal.add(t);

            if (view.getTieringHierarchy() != null) {
                t = new HashMap<String, Object>();
                t.put("tierHier", view.getTieringHierarchy());
                retVal.add(t);

                Map<String, TVTierShading> tShades = view.getAllTierShading();
                if (tShades != null) {
                    for (String key : tShades.keySet()) {
                        TVTierShading ts = tShades.get(key);
                        t = new HashMap<String, Object>();
                        t.put("tierFormatID", key);
                        // Tier background colors are 24-bit RGB integers; the shading's label may
                        // carry a style, linked like node labels.
                        t.put("tierBackgroundColor",
                                new Integer(ts.getBackgroundColor().getRGB() & 0xffffff));
                        if (ts.getLabel() != null) {
                            TVStyledText lblStyled = ts.getLabel();
                            String taIDts = makeTextAttribute(ts.getLabel(), retVal,
                                    textAttributes, 0, null, "");
                            if (taIDts != null) {
                                t.put("labelAttributes", taIDts);
                            }
                            t.put("label", lblStyled.getText());
                        }
                        if (ts.getIcon() != null) {
                            // Ensure that there's a node type entry for the icon, just
                            // like for any other node. If it's the same one being used
                            // elsewhere, it reuses the same ID.
                            String nodeTypID;
                            if (ts.getIcon() != null && !ts.getIcon().equals("")) {
                                nodeTypID = nodeTypeSigToId.get(ts.getIcon());
                                if (nodeTypID == null) {
                                    nodeTypID = ts.getIcon();
                                    nodeTypeSigToId.put(nodeTypID, nodeTypID); // Keep track of node types
                                    // already sent
                                    HashMap<String, Object> nodeTyp = new HashMap<String, Object>();
                                    nodeTyp.put("nodeTypeID", nodeTypID);
                                    nodeTyp.put("smallIconUrl",
                                            getNodeIconUrl(true, ts.getIcon(), httpPrefix));
                                    nodeTyp.put("largeIconUrl",
                                            getNodeIconUrl(false, ts.getIcon(), httpPrefix));
                                    retVal.add(nodeTyp);
                                }
                            }
                            t.put("icon", ts.getIcon());
                        }
                        retVal.add(t);
                    }
                }
            }
        }

        /* get "top-level" properties for the model. */

        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("zoomToFitEnable", new Boolean(view.getFitToView()));
        retVal.add(m);
        // Fit to view is applied once, so reset it after it has been sent.
        view.setFitToView(false);

        HashMap<String, Object> m1 = new HashMap<String, Object>();
        m1.put("zoomOutToFitEnable", new Boolean(view.getZoomOutToFit()));
        retVal.add(m1);
        view.setZoomOutToFit(false); // As with fit to view, reset once handled

        // Always set.
        HashMap<String, Object> m2 = new HashMap<String, Object>();
        // The zoom factor is sent on every build, and the view's zoom-changed flag is cleared once
        // it has been.
        m2.put("zoomFactor", new Float(view.getZoomFactor()));
        retVal.add(m2);
        view.setZoomFactorChanged(false);

        HashMap<String, Object> m3 = new HashMap<String, Object>();
        m3.put("groupDisplayGroupCountEnable", new Boolean(view.getDisplayGroupCountEnable()));
        retVal.add(m3);
        HashMap<String, Object> m4 = new HashMap<String, Object>();

        m4.put("navDisplayed", new Boolean(view.getNavigatorDisplayed()));
        retVal.add(m4);

        HashMap<String, Object> m5 = new HashMap<String, Object>();
        m5.put("noTreeExpander", new Boolean(view.getNoLinkExpanders()));
        retVal.add(m5);

        HashMap<String, Object> m6 = new HashMap<String, Object>();
        m6.put("highlightCritical", view.getHighlightCritical());
        retVal.add(m6);

        // With critical highlighting on, every ancestor of each critical node is expanded here,
        // before any node is serialized, so this same build already sends those ancestors as
        // expanded. IDs in the critical list that are not in the view are skipped.
        if (view.getHighlightCritical() == true) {
            HashSet<String> cl = view.getCriticalList();
            HashSet<String> visitedList = new HashSet<String>();
            for (String id : cl) {
                TVNode n = view.getNode(id);
                if (n != null) {
                    expandNodeParents(n, visitedList);
                }
            }
        }

        HashMap<String, Object> m7 = new HashMap<String, Object>();
        m7.put("highlightLinks", view.getLinkMouseOverHighlight());
        retVal.add(m7);

        HashMap<String, Object> m8 = new HashMap<String, Object>();
        // Localized client strings come from the TV bundle of the request the bean was built in.
        m8.put("multipleLinkIsolateTooltip", tvBundle.getString("CLICKTOISOLATELINKS"));
        retVal.add(m8);

        HashMap<String, Object> m9 = new HashMap<String, Object>();
        // Only the two path highlight options change the default NPH_NONE.
        TVView.NodeMouseOverOption nmoo = view.getNodeMouseOverOption();
        String opt = "NPH_NONE";
        switch (nmoo) {
            case NODE_PATH_HIGHLIGHT_LINKS:
                opt = "NPH_LINKS";
                break;
            case NODE_PATH_HIGHLIGHT_LINKS_AND_NODES:
                opt = "NPH_LINKS_AND_NODES";
                break;
        }

        m9.put("nodePathHighlight", opt);
        retVal.add(m9);

        HashMap<String, Object> m11 = new HashMap<String, Object>();
        // Metrics show when either display flag is on, and their labels show unless only values
        // are wanted. For example displayOnlyMetricValues true gives metricDisplayEnable true and
        // metricLabelDisplayEnable false.
        m11.put("metricDisplayEnable",
                view.getDisplayMetrics() || view.getDisplayOnlyMetricValues());
        HashMap<String, Object> m21 = new HashMap<String, Object>();
        m21.put("metricLabelDisplayEnable", !view.getDisplayOnlyMetricValues());
        retVal.add(m21);
        retVal.add(m11);
        m11 = new HashMap<String, Object>();
        m11.put("metricSeperator", tvBundle.getString("NUMERICSEPERATOR"));
        retVal.add(m11);

        HashMap<String, Object> m10 = new HashMap<String, Object>();
        m10.put("maxMetricsToDisplay", view.getMaxMetricsToDisplay());
        retVal.add(m10);
        // truncationLength is only sent when set.
        if (view.getTruncationLength() != 0) {
            HashMap<String, Object> m12 = new HashMap<String, Object>();
            m12.put("truncationLength", view.getTruncationLength());
            retVal.add(m12);
        }
        HashMap<String, Object> m12 = new HashMap<String, Object>();
        m12.put("smallTopology", view.getDispSmallTopology());
        retVal.add(m12);

        HashMap<String, Object> m13 = new HashMap<String, Object>();
        m13.put("dragTopologyEnable", view.getDragTopologyEnable());
        retVal.add(m13);

        HashMap<String, Object> m14 = new HashMap<String, Object>();
        m14.put("interactiveNodeRepositioning", view.getDragTopologyNodesEnable());
        retVal.add(m14);

        // A spacing of 0 sends no entry.
        if (view.getBetweenLevelSpacing() != 0) {
            HashMap<String, Object> m15 = new HashMap<String, Object>();
            m15.put("betweenLevelSpacing", view.getBetweenLevelSpacing());
            retVal.add(m15);
        }

        HashMap<String, Object> m15 = new HashMap<String, Object>();
        m15.put("primaryLabelTrunc", view.getPrimaryLabelTruncate());
        retVal.add(m15);
        HashMap<String, Object> m16 = new HashMap<String, Object>();
        m16.put("secondaryLabelTrunc", view.getSecondaryLabelTruncate());
        retVal.add(m16);

        HashMap<String, Object> m17 = new HashMap<String, Object>();
        m17.put("metricLabelTrunc", view.getMetricLabelTruncate());
        retVal.add(m17);

        HashMap<String, Object> m18 = new HashMap<String, Object>();
        m18.put("linkLabelTrunc", view.getLinkLabelTruncate());
        retVal.add(m18);

        HashMap<String, Object> m19 = new HashMap<String, Object>();
        m19.put("maxNodes", view.getMaxTopologyNodes());
        retVal.add(m19);
        HashMap<String, Object> m20 = new HashMap<String, Object>();
        m20.put("maxDisplayNodes", view.getMaxDisplayTopologyNodes());
        retVal.add(m20);
        // Initial node to align on screen
        if (view.getAlignNodeOnScreenInitial() != null) {
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("alignNodeOnScreen", view.getAlignNodeOnScreenInitial().getID());
            retVal.add(m22);
            // Use Once
            view.setAlignNodeOnScreenInitial(null);
        }

        // A pan set by a topologyDragged update goes back as one x,y string; pan 10 and -5 gives
        // 10,-5. A pan of 0,0 sends nothing.
        if (view.getPanX() != 0 || view.getPanY() != 0) {
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("topologyDrag", "" + view.getPanX() + "," + view.getPanY());
            retVal.add(m22);
        }
        // Text styles (css) to be applied to the view.
        if (view.getTextStyles() != null) {
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("css", view.getTextStyles());
            retVal.add(m22);
        }

        // Each view model parameter goes out as its own one-key entry, after the built-in
        // settings.
        HashMap<String, Object> modelParams = view.getModelParameters();
        for (String name : modelParams.keySet()) {
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put(name, modelParams.get(name));
            retVal.add(m22);

        }

        // Add all the status types from the array
        Collection<String> viewStatTypes = view.getStatusTypes();
        // Configured status types are sent with their config icons unless the view defines the
        // same type; the view's types follow with the view's icons, so for a shared name only the
        // view's definition is sent. statTypes is also passed to addNodeToView to recognize known
        // status names.
        Collection<String> statTypes = targetStatus.keySet();
        for (String typ : statTypes) {
            if (viewStatTypes.contains(typ))
                continue;
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("statusTypeID", typ);
            String url = targetStatus.get(typ);
            url = fixUrl(url, httpPrefix);
            m22.put("largeIconUrl", url);
            url = smallTargetStatus.get(typ);
            url = fixUrl(url, httpPrefix);
            m22.put("smallIconUrl", url);
            retVal.add(m22);
        }

        for (String typ : viewStatTypes) {
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("statusTypeID", typ);
            String url = view.getStatusIcon(typ, true);
            url = fixUrl(url, httpPrefix);
            m22.put("largeIconUrl", url);
            url = view.getStatusIcon(typ, false);
            url = fixUrl(url, httpPrefix);
            m22.put("smallIconUrl", url);
            retVal.add(m22);
        }

        // Add all the event types from the array
        Collection<String> viewEvtTypes = view.getEventTypes();
        // Same precedence for events and incidents: a configured type is skipped when the view
        // defines it as either, a view event type is skipped when it is also a view incident, and
        // every view incident is sent. A name defined as both event and incident is therefore sent
        // once, with its incident icons.
        Collection<String> viewIncidentTypes = view.getIncidentTypes();
        Collection<String> evtInciTypes = eventIncidentIcons.keySet();
        for (String typ : evtInciTypes) {
            // if there's a valid type in the view, we process below. Skip in
            // that case
            if (viewEvtTypes.contains(typ) || viewIncidentTypes.contains(typ))
                continue;
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("eventTypeID", typ);
            String url = eventIncidentIcons.get(typ);
            url = fixUrl(url, httpPrefix);
            m22.put("largeIconUrl", url);
            url = smallEventIncidentIcons.get(typ);
            url = fixUrl(url, httpPrefix);
            m22.put("smallIconUrl", url);
            retVal.add(m22);
        }

        for (String typ : viewEvtTypes) {
            // incident types of the view are processed below. Skip in
            // that case
            if (viewIncidentTypes.contains(typ))
                continue;

            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("eventTypeID", typ);
            String url = view.getEventIcon(typ, true);
            url = fixUrl(url, httpPrefix);
            m22.put("largeIconUrl", url);
            url = view.getEventIcon(typ, false);
            url = fixUrl(url, httpPrefix);
            m22.put("smallIconUrl", url);
            retVal.add(m22);
        }

        // add incidents
        for (String typ : viewIncidentTypes) {
            HashMap<String, Object> m22 = new HashMap<String, Object>();
            m22.put("eventTypeID", typ);
            String url = view.getIncidentIcon(typ, true);
            url = fixUrl(url, httpPrefix);
            m22.put("largeIconUrl", url);
            url = view.getIncidentIcon(typ, false);
            url = fixUrl(url, httpPrefix);
            m22.put("smallIconUrl", url);
            retVal.add(m22);
        }

        Collection<TVLink> links = view.getLinks();
        Collection<TVNode> nodes = view.getNodes();

        // Nodes are walked from a copy of the view's collection, so anything added to the view
        // while nodes are serialized is not visited by this loop.
        ArrayList<TVNode> lnodes = new ArrayList<TVNode>(nodes);
        for (TVNode n : lnodes) {
            addNodeToView(n, view, statTypes, evtInciTypes, nodeTypeSigToId, httpPrefix, retVal,
                    textAttributes);
        }

        // Links with the same thickness, color, arrow and dashed setting share one link type. IDs
        // are lnkID0, lnkID1 and so on in order of first appearance, and each type entry is added
        // just before the first link that uses it.
        int linkTypeNum = 0;
        HashMap<String, String> linkTypeSigToId = new HashMap<String, String>();
        for (TVLink link : links) {
            HashMap<String, Object> linkVals = new HashMap<String, Object>();
            linkVals.put("linkID", link.getID());
            linkVals.put("clientParameters", link.getClientParameters());
            if (link.getCritical())
                linkVals.put("critical", new Boolean(link.getCritical()));
            // Both end nodes must be set, since their IDs are read directly.
            linkVals.put("srcID", link.getSrcNode().getID());
            linkVals.put("dstID", link.getDstNode().getID());
            linkVals.put("label", link.getLabel());
            if (link.getLeftClickAction() != null)
                linkVals.put("leftClickAction", getLeftClickActionMap(link.getLeftClickAction()));
            if (link.getRightClickAction() != null)
                linkVals.put("rightClickAction", getRightClickActionMap(link.getRightClickAction()));
            if (link.getMouseOverAction() != null)
                linkVals.put("mouseOverAction", getMouseOverActionMap(link.getMouseOverAction()));
            linkVals.put("selected", new Boolean(link.getSelected()));
            if (link.getHighlightStyle() != TVNodeLinkBase.HighlightStyle.HIGHLIGHT_NONE) {
                if (link.getHighlightStyle() == TVNodeLinkBase.HighlightStyle.HIGHLIGHT_BASIC)
                    linkVals.put("highlightStyle", HIGHLIGHT_BASIC);
            }
            // Create an id for the link type by concatenating the various
            // link members.
            String linkSig = "sig" + link.getThickness() + link.getColor() + link.getArrow()
                    + link.getDashed();
            String linkTypID = linkTypeSigToId.get(linkSig);
            if (linkTypID == null) {
                linkTypID = "lnkID" + linkTypeNum++;
                linkTypeSigToId.put(linkSig, linkTypID);
                HashMap<String, Object> linkTyp = new HashMap<String, Object>();
                linkTyp.put("linkTypeID", linkTypID);
                linkTyp.put("thickness", link.getThickness());
                linkTyp.put("dashedLink", new Boolean(link.getDashed()));
                // The color is 0x plus hex RGB with leading zeros dropped, so pure green gives
                // 0xff00.
                linkTyp.put("color", "0x" + Integer.toHexString(link.getColor().getRGB() & 0xffffff));
                // Arrow codes 1, 2 and 3 each set arrow style and direction values; any other code
                // sends no arrow keys.
                switch (link.getArrow()) {
                    case 1:
                        linkTyp.put("arrowStyle", new Integer(9));
                        linkTyp.put("arrowDirection", new Integer(100));
                        break;
                    case 2:
                        linkTyp.put("arrowStyle", new Integer(9));
                        linkTyp.put("arrowDirection", new Integer(101).toString());
                        break;
                    case 3:
                        linkTyp.put("arrowStyle", new Integer(9));
                        linkTyp.put("arrowDirection", new Integer(102));
                        break;
                }
                retVal.add(linkTyp);
            }
            linkVals.put("linkType", linkTypID);
            // Link model parameters are merged into the link map itself, so a parameter named like
            // a key set above replaces that value.
            modelParams = link.getModelParameters();
            for (String name : modelParams.keySet())
                linkVals.put(name, modelParams.get(name));
            retVal.add(linkVals);
        }
        return retVal;
    }

    // Update the model with the values from the keys/values in the request.
    public void updateModel(HashMap<String, String> args) {
        args.keySet().iterator();
        String id;
        TVNode n = null;
        TVLink l = null;
        String changedAttr;
        String newVal;

        // Applies one client change given by attr, value and an optional id; a missing attr or
        // value, or an unbound view, does nothing. The id is tried as a node, then as a link; with
        // no id, or one matching neither, attr is taken as a view setting. Unknown attribute names
        // are ignored. For example id n1, attr expanded, value true expands n1 and tells each
        // expand/contract listener.
        changedAttr = args.get("attr");
        newVal = args.get("value");
        if (changedAttr == null || newVal == null || view == null)
            return;

        id = args.get("id");
        if (id != null) {
            n = view.getNode(id);
            if (n == null)
                l = view.getLink(id);
        }
        if (n != null) {
            if (changedAttr.equalsIgnoreCase("selected")) {
                new Boolean(newVal);
                // Boolean parsing is lenient: true in any letter case gives true, any other text
                // gives false.
                n.setSelected(new Boolean(newVal));

            }

            else if (changedAttr.equalsIgnoreCase("expanded")) {
                // Listeners get the node ID, false for this tree expansion (true in the
                // subnodesExpanded case below), and the new state.
                n.setExpanded(new Boolean(newVal));
                if (view.getExpandContractNotifiers() != null) {
                    ArrayList<TVExpandContractNotify> ecList = view.getExpandContractNotifiers();
                    for (TVExpandContractNotify ecNotify : ecList)
                        ecNotify.nodeExpandContractEvent(id, false, new Boolean(newVal));
                }
            }

            else if (changedAttr.equalsIgnoreCase("subnodesExpanded")) {
                n.setSubnodesExpanded(new Boolean(newVal));
                if (view.getExpandContractNotifiers() != null) {
                    ArrayList<TVExpandContractNotify> ecList = view.getExpandContractNotifiers();
                    for (TVExpandContractNotify ecNotify : ecList)
                        ecNotify.nodeExpandContractEvent(id, true, new Boolean(newVal));
                }
            }

            else if (changedAttr.equalsIgnoreCase("nodeDragged")) {
                // The value must be two integers joined by a comma, such as 15,-20; anything else
                // throws out of this method before either offset is changed.
                String[] parts = newVal.split(",");
                int x = Integer.parseInt(parts[0]);
                int y = Integer.parseInt(parts[1]);
                n.setDragOffsetX(x);
                n.setDragOffsetY(y);
            }

        }

        else if (l != null) {
            if (changedAttr.equalsIgnoreCase("selected")) {
                l.setSelected(new Boolean(newVal));
            }

        }

        else {
            // View-wide settings; flow and layout names go through setFlow and setLayout, which
            // ignore names they do not know.
            if (changedAttr.equalsIgnoreCase("flow"))
                setFlow(newVal);
            else if (changedAttr.equalsIgnoreCase("layout"))
                setLayout(newVal);
            else if (changedAttr.equalsIgnoreCase("highlightCritical"))
                view.setHighlightCritical(new Boolean(newVal));
            else if (changedAttr.equalsIgnoreCase("displayMetrics"))
                view.setDisplayMetrics(new Boolean(newVal));
            else if (changedAttr.equalsIgnoreCase("displayOnlyMetricValues"))
                view.setDisplayOnlyMetricValues(new Boolean(newVal));
            else if (changedAttr.equalsIgnoreCase("navDisplayed"))
                view.setNavigatorDisplayed(new Boolean(newVal));
            else if (changedAttr.equalsIgnoreCase("zoomFactor"))
                view.setZoomFactor(new Float(newVal).floatValue());

            else if (changedAttr.equalsIgnoreCase("topologyDragged")) {
                // Same x,y format as nodeDragged, stored as the view pan that getViewForFlex sends
                // back as topologyDrag.
                String[] parts = newVal.split(",");
                int x = Integer.parseInt(parts[0]);
                int y = Integer.parseInt(parts[1]);
                view.setPanX(x);
                view.setPanY(y);
            }
        }
    }

    // Helper functions for updateModel
    private void setFlow(String flowStr) {
        // topDown becomes 1 and leftRight 2, the codes getViewForFlex turns back into layoutFlow 1
        // and 0; other names change nothing.
        int flow;
        if (flowStr.equalsIgnoreCase("topDown"))
            flow = 1;
        else if (flowStr.equalsIgnoreCase("leftRight"))
            flow = 2;
        else
            return;
        view.setFlow(flow);
    }

    private void setLayout(String layoutStr) {
        // Six layout names can be set from the client, each becoming a model layout code; codes 6,
        // 7 and 8 are not reachable from here. Matching ignores case, and names are compared
        // exactly as written, busHeriarchical included.
        int layout = -1;
        if (layoutStr == null)
            return;
        if (layoutStr.equalsIgnoreCase("hierarchical"))
            layout = 1;
        else if (layoutStr.equalsIgnoreCase("hierarchicalChanRoute"))
            layout = 9;
        else if (layoutStr.equalsIgnoreCase("radial"))
            layout = 2;
        else if (layoutStr.equalsIgnoreCase("bus"))
            layout = 3;
        else if (layoutStr.equalsIgnoreCase("busHeriarchical"))
            layout = 5;
        else if (layoutStr.equalsIgnoreCase("grid"))
            layout = 4;
        else
            return;

        view.setLayout(layout);
    }

    // Update the model with the values from the request, and return the
    // updated model.
    public ArrayList<HashMap<String, Object>> updateModelAndGetView(HashMap<String, String> args,
            String httpPrefix) {
        // The update happens first, so the returned list already reflects it.
        updateModel(args);
        return getViewForFlex(httpPrefix);
    }

    // Add the EM availability and severity images to the status and event
    // icon maps.
    private void getViewStatusImages(ServletContext sc) {
        // Adds EM availability and severity images to the shared status and event tables, using a
        // fresh EmImageMap. Each copy is made only when the source entry exists, so a missing
        // image leaves any config value in place. Status entries overwrite config entries of the
        // same name; EventIcons[1] is added only when the config did not define it, while
        // EventIcons[2] overwrites when present.
        EmImageMap emImageMap = new EmImageMap();

        // small icons
        Map<String, String> availSmall = emImageMap.getAvailability12();
        // large icons
        Map<String, String> avail = emImageMap.getAvailability();
        // small icons
        Map<String, String> sevSmall = emImageMap.getSeverity12();
        // large icons
        Map<String, String> sev = emImageMap.getSeverity();
        if (null != avail.get(0)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[5], avail.get(0));
        }
        if (null != availSmall.get(0)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[5], availSmall.get(0));
        }
        if (null != avail.get(1)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[6], avail.get(1));
        }
        if (null != availSmall.get(1)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[6], availSmall.get(1));
        }
        if (null != sev.get(20)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[1], sev.get(20));
        }
        if (null != sevSmall.get(20)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[1], sevSmall.get(20));
        }
        if (null != sev.get(25)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[2], sev.get(25));
        }
        if (null != sevSmall.get(25)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[2], sevSmall.get(25));
        }
        if (null != avail.get(5)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[3], avail.get(5));
        }
        if (null != availSmall.get(5)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[3], availSmall.get(5));
        }
        if (null != avail.get(4)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[4], avail.get(4));
        }
        if (null != availSmall.get(4)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[4], availSmall.get(4));
        }
        if (null != avail.get(6)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[7], avail.get(6));
        }
        if (null != availSmall.get(6)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[7], availSmall.get(6));
        }
        if (null != avail.get(2)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[9], avail.get(2));
        }
        if (null != availSmall.get(2)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[9], availSmall.get(2));
        }
        if (null != avail.get(3)) {
            targetStatus.put(TVTargetNodeTypes.StatusIcons[8], avail.get(3));
        }
        if (null != availSmall.get(3)) {
            smallTargetStatus.put(TVTargetNodeTypes.StatusIcons[8], availSmall.get(3));
        }

        // Now we add the availability options
        for (AvailState availState : AvailState.values()) {
            // Every AvailState is registered under its enum name with the same icon in the large
            // and the small table, replacing any earlier entry of that name.
            targetStatus.put(availState.name(), AvailState.getStatusIcon(availState));
            smallTargetStatus.put(availState.name(), AvailState.getStatusIcon(availState));
        }

        // event & incidents
        if (null != sev.get(20) && !eventIncidentIcons.containsKey(TVTargetNodeTypes.EventIcons[1])) {
            eventIncidentIcons.put(TVTargetNodeTypes.EventIcons[1], sev.get(20));
        }
        if (null != sevSmall.get(20) && !smallEventIncidentIcons.containsKey(TVTargetNodeTypes.EventIcons[1])) {
            smallEventIncidentIcons.put(TVTargetNodeTypes.EventIcons[1], sevSmall.get(20));
        }
        if (null != sev.get(25)) {
            eventIncidentIcons.put(TVTargetNodeTypes.EventIcons[2], sev.get(25));
        }
        if (null != sevSmall.get(25)) {
            smallEventIncidentIcons.put(TVTargetNodeTypes.EventIcons[2], sevSmall.get(25));
        }
    }

    // reads status, halo, event and incident icons from xml config file
    class TargetXMLReader extends DefaultHandler {

        /**
         * The handler holds the caller's maps and fills them in place; it keeps no other state.
         */
        HashMap<String, String> statusFiles;
        HashMap<String, String> haloFiles;
        HashMap<String, String> eventIncidentFiles;

        HashMap<String, String> smallStatusFiles;
        HashMap<String, String> smallHaloFiles;
        HashMap<String, String> smallEventIncidentFiles;
        HashMap<String, String> grpSynchFiles;

        TargetXMLReader(HashMap<String, String> stsFiles, HashMap<String, String> hloFiles,
                HashMap<String, String> evtInciFiles, HashMap<String, String> smallStsFiles,
                HashMap<String, String> smallHloFiles, HashMap<String, String> smallEvtInciFiles,
                HashMap<String, String> grpSyncFiles) {

            statusFiles = stsFiles;
            haloFiles = hloFiles;
            eventIncidentFiles = evtInciFiles;

            smallStatusFiles = smallStsFiles;
            smallHaloFiles = smallHloFiles;
            smallEventIncidentFiles = smallEvtInciFiles;
            grpSynchFiles = grpSyncFiles;
        }

        public void startDocument() {
            // default implementation ignored
        }

        public void endDocument() {
            // default implementation ignored
        }

        /**
         * Each recognized element adds one map entry keyed by its name attribute, with its icon
         * attribute, or its halo attribute for the two halo elements. event and incident share one
         * map, as do their small forms. A repeated name replaces the earlier entry, and other
         * elements are ignored.
         */
        public void startElement(String uri, String name, String qName, Attributes atts) {
            if (name.equals("status")) {
                statusFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
            if (name.equals("smallMemberStatus")) {
                smallStatusFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
            if (name.equals("statusHalo")) {
                haloFiles.put(atts.getValue("name"), atts.getValue("halo"));
            }
            if (name.equals("smallMemberStatusHalo")) {
                smallHaloFiles.put(atts.getValue("name"), atts.getValue("halo"));
            }
            if (name.equals("event")) {
                eventIncidentFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
            if (name.equals("smallMemberEvent")) {
                smallEventIncidentFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
            if (name.equals("incident")) {
                eventIncidentFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
            if (name.equals("smallMemberIncident")) {
                smallEventIncidentFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
            if (name.equals("syncronizedGroup")) {
                grpSynchFiles.put(atts.getValue("name"), atts.getValue("icon"));
            }
        }

        public void endElement(String uri, String name, String qName) {
            // Default implementation ignored
        }
    }

    /**
     * getter for a table model that can be used by the table
     * 
     * @return
     */
    public ChildPropertyTreeModel getTableModel() {
        // Returns the cached table model while the same view object is bound and unchanged;
        // otherwise rebuilds it, clears the view's model-changed flag and resets the disclosed
        // rows. Outside repositoryless mode the disclosed rows are also reset on a cache hit, so
        // getDisclosedRowKeys discloses all rows again. The flag is shared with getNodesDVT and
        // getLinksDVT, and whichever cache reads it first also clears it.
        if (view == null)
            return null;
        if (view == m_tblView && view.getModelChanged() == false) {
            if (!EMServletUtil.isEMRepositoryless())
                disclosedRowKeys = null;
        } else {
            // Each view has a model
            m_tblModel = createADFTableModel();
            m_tblView = view;
            view.setModelChanged(false);
            disclosedRowKeys = null;
        }
        return m_tblModel;
    }

    public RichTreeTable getRichTreeTableBinding() {
        return null;
    }

    /**
     * internal getter for this beans richTreeTable instance. Used by the table model
     * 
     * @return
     */
    public RichTreeTable getRichTreeTableBindingInternal() {
        return m_richTreeTable;
    }

    /**
     * setter which should be auto called by trinidad.
     * 
     * @param richTreeTable
     */
    public void setRichTreeTableBinding(RichTreeTable richTreeTable) {
        m_richTreeTable = richTreeTable;
    }

    /**
     * Helper to make a table node for a tier
     * 
     * @return
     */
    private HashMap<String, Object> makeTier(String tierName) {
        // Tier rows show the localized TIER message with the tier name as its argument, in both
        // name columns, and start with an empty child list that createADFTableModel fills.
        HashMap<String, Object> m = new HashMap<String, Object>();
        String msg = tvBundle.getString("TIER");
        String hierStr = MessageFormat.format(msg, tierName);
        m.put("name", hierStr);
        m.put("anchoredName", hierStr);
        m.put(TABLE_CHILDREN, new ArrayList());
        return m;
    }

    public void setPopupSourceId(Object popupSourceId) {
        this.popupSourceId = popupSourceId;
    }

    public Object getPopupSourceId() {
        return popupSourceId;
    }

    // ******************************************************
    // DVT diagram models
    // ******************************************************

    private CollectionModel nodesDVT = null; // the data model for
    // nodes
    private CollectionModel linksDVT = null; // the data model for
    // links

    private TVView m_dvtView = null; // view we've created the dvt models for

    private RowKeySetImpl m_expandedNodes = new RowKeySetImpl();
    /**
     * Node ID to row index in nodesDVT, rebuilt by makeNodeArray; synthetic tier nodes have no
     * entry.
     */
    private HashMap<String, Integer> m_nodeIdToRowIdxMap = null;
    /**
     * Link ID to row index in linksDVT, synthetic bus self links included.
     */
    private HashMap<String, Integer> m_linkIdToRowIdxMap = null;
    private RowKeySetImpl m_criticalNodes = new RowKeySetImpl();
    /**
     * Null while critical highlighting is off.
     */
    private RowKeySet m_criticalLinks = null;
    private RowKeySet m_selectedNodes = new RowKeySetImpl();
    private RowKeySet m_selectedLinks = null;

    /**
     * Builds the node rows for the diagram and refills the diagram component's selected, disclosed
     * and highlighted row keys with the row indexes of this build. The component is found through
     * an EL expression on a view-scope bean, or the page-flow-scope bean when that is absent; with
     * no component it returns an empty list and leaves the ID map as it was.
     */
    private ArrayList makeNodeArray() {
        UIDiagramNodes diagramNodes = (UIDiagramNodes) getELObject(
                "#{(viewScope.sdk_topology_adfintg_component_bean_viewscope ne null ? viewScope.sdk_topology_adfintg_component_bean_viewscope : pageFlowScope.sdk_topology_adfintg_component_bean).UIDiagramNodes}",
                UIDiagramNodes.class);
        if (diagramNodes == null) {
            return new ArrayList();
        }
        RowKeySet selectedNodes = diagramNodes.getSelectedRowKeys();
        if (selectedNodes == null) {
            selectedNodes = new RowKeySetImpl();
            diagramNodes.setSelectedRowKeys(selectedNodes);
        }
        // The component's key sets are cleared before refilling, since row indexes from an earlier
        // build may now point at different nodes.
        selectedNodes.clear();
        m_nodeIdToRowIdxMap = new HashMap<String, Integer>();
        ArrayList al = new ArrayList();
        RowKeySet rksExpanded = diagramNodes.getDisclosedRowKeys();

        rksExpanded.clear();
        RowKeySet rksCritical = diagramNodes.getHighlightedRowKeys();
        rksCritical.clear();

        Collection<TVNode> nodes = view.getNodes();

        HashSet<String> nodeTiers = new HashSet<String>();
        int i = 0;
        for (TVNode n : nodes) {
            // Bus and grid root nodes get no row and do not advance the index, so indexes stay
            // dense: for nodes busRoot, a, b, node a is row 0 and b is row 1.
            if (n instanceof TVBusRootNode || n instanceof TVGridRootNode)
                continue;
            al.add(i, n);
            if (n instanceof TVTargetGroupNode) {
                TVTargetGroupNode tgn = (TVTargetGroupNode) n;
                // keep the group disclosed if it is expanded, has no
                // sub nodes, should never collapse, or is filled
                if (tgn.getSubnodesExpanded() || tgn.getSubnodes() == null
                        || tgn.getSubnodes().size() == 0 || tgn.getNeverCollapseGroup()
                        || tgn.getStyle() == TVTargetGroupNode.GroupStyle.STYLE_FILLED)
                    rksExpanded.add(new Integer(i));
                // Tiers used by group nodes are noted, so only those tiers get a tier node below.
                String tId = tgn.getTierID();
                if (tId != null)
                    nodeTiers.add(tId);
            }
            m_nodeIdToRowIdxMap.put(n.getID(), new Integer(i));
            if (view.getHighlightCritical() && n.getCritical())
                rksCritical.add(new Integer(i));
            if (n.getSelected())
                selectedNodes.add(new Integer(i));
            i++;
        }
        diagramNodes.setHighlightedRowKeys(rksCritical);

        // Add text only group nodes for any tiers that are actually in use.
        if (((view.getDisplayTiering() && view.getLayout() == 1)
                || view.getLayout() == 2 || view.getLayout() == 9)
                && view.getTieringHierarchy() != null) {
            // Synthetic tier nodes are added for layout 1 with tiering displayed, or for layouts 2
            // and 9, when a hierarchy exists. Each is a text-only group of type __tierNode__ with
            // the tier's color and label, appended after the real nodes and absent from the ID map
            // and key sets.
            Map<String, TVTierShading> tShades = view.getAllTierShading();
            if (tShades != null) {
                for (String key : tShades.keySet()) {
                    if (!nodeTiers.contains(key))
                        continue;
                    TVTierShading ts = tShades.get(key);
                    TVTargetGroupNode tierNode = new TVTargetGroupNode();
                    tierNode.setTVView(view);
                    tierNode.setTextOnly(true);
                    tierNode.setNodeType("__tierNode__");
                    tierNode.setBackgroundColor(ts.getBackgroundColor());
                    tierNode.setStyledPrimaryLabel(ts.getLabel());
                    tierNode.setTierID(key);
                    // WARNING the secondary label is the icon name;
                    tierNode.setSecondaryLabel(ts.getIcon());

                    al.add(tierNode);
                }
            }
        }
        return al;
    }

    private ArrayList makeLinkArray() {
        // Builds the link rows. Links touching a bus or grid root are skipped without advancing
        // the index, then each node laid out in a bus gets a synthetic link from itself to itself.
        m_linkIdToRowIdxMap = new HashMap<String, Integer>();
        ArrayList al = new ArrayList();
        RowKeySetImpl rksCritical = new RowKeySetImpl();
        RowKeySetImpl rksSelected = new RowKeySetImpl();
        Collection<TVLink> links = view.getLinks();

        int i = 0;
        for (TVLink l : links) {
            if (l.getSrcNode() instanceof TVBusRootNode || l.getDstNode() instanceof TVBusRootNode
                    || l.getSrcNode() instanceof TVGridRootNode
                    || l.getDstNode() instanceof TVGridRootNode)
                continue;
            al.add(i, l);
            m_linkIdToRowIdxMap.put(l.getID(), new Integer(i));
            if (view.getHighlightCritical() && l.getCritical())
                rksCritical.add(new Integer(i));
            if (l.getSelected())
                rksSelected.add(new Integer(i));
            i++;
        }
        // Add self links for nodes laid out in a bus.
        Collection<TVNode> nodes = view.getNodes();
        // A node is in a bus when it is top level and the view layout is 3 or 5, or when its
        // subnode parent is a group whose layout is 3 or 5; && binds tighter than ||, which gives
        // exactly these two cases. A node db1 gets the link _db1_bus_link_.
        for (TVNode n : nodes) {
            // are you in the view and the view is a bus
            if (n.getSubnodeParent() == null && (view.getLayout() == 3
                    || view.getLayout() == 5)
                    // are you in a group and the group is a bus
                    || n.getSubnodeParent() instanceof TVTargetGroupNode
                    && (((TVTargetGroupNode) n.getSubnodeParent()).getLayout() == 3
                    || ((TVTargetGroupNode) n.getSubnodeParent()).getLayout() == 5)) {
                TVLink l = new TVLink("_" + n.getID() + "_bus_link_");
                l.setSrcNode(n);
                l.setDstNode(n);
                al.add(i, l);
                m_linkIdToRowIdxMap.put(l.getID(), new Integer(i));
                i++;
            }
        }

        // Critical links are kept only while highlighting is on; otherwise the set is null and
        // getCriticalLinksDvt returns null.
        if (view.getHighlightCritical())
            m_criticalLinks = rksCritical;
        else
            m_criticalLinks = null;
        m_selectedLinks = rksSelected;
        return al;
    }

    public HashMap<String, Integer> getNodeIdToRowMap() {
        return m_nodeIdToRowIdxMap;
    }

    public HashMap<String, Integer> getLinkIdToRowMap() {
        return m_linkIdToRowIdxMap;
    }

    public void setNodesDVT(CollectionModel cm) {
        nodesDVT = cm;
    }

    public CollectionModel getNodesDVT() {
        // Rebuilds the node and link models together when the bound view object changed or reports
        // a model change, then rebinds each stored row key set to the new models and clears the
        // flag.
        if (view != m_dvtView || view.getModelChanged() == true) {
            nodesDVT = ModelUtils.toCollectionModel(makeNodeArray());
            linksDVT = ModelUtils.toCollectionModel(makeLinkArray());
            m_dvtView = view;
            if (m_expandedNodes != null)
                m_expandedNodes.setCollectionModel(nodesDVT);
            if (m_criticalNodes != null)
                m_criticalNodes.setCollectionModel(nodesDVT);
            if (m_criticalLinks != null)
                m_criticalLinks.setCollectionModel(linksDVT);
            if (m_selectedLinks != null)
                m_selectedLinks.setCollectionModel(linksDVT);
            if (m_selectedNodes != null)
                m_selectedNodes.setCollectionModel(nodesDVT);
            view.setModelChanged(false);
        }
        return nodesDVT;
    }

    public CollectionModel getLinksDVT() {

        // Identical to the rebuild in getNodesDVT, so both models come from the same pass over the
        // view whichever getter runs first.
        if (view != m_dvtView || view.getModelChanged() == true) {
            nodesDVT = ModelUtils.toCollectionModel(makeNodeArray());
            linksDVT = ModelUtils.toCollectionModel(makeLinkArray());
            m_dvtView = view;
            if (m_expandedNodes != null)
                m_expandedNodes.setCollectionModel(nodesDVT);
            if (m_criticalNodes != null)
                m_criticalNodes.setCollectionModel(nodesDVT);
            if (m_criticalLinks != null)
                m_criticalLinks.setCollectionModel(linksDVT);
            if (m_selectedLinks != null)
                m_selectedLinks.setCollectionModel(linksDVT);
            // The selected nodes set is rebound to the new collection model as well.
            if (m_selectedNodes != null)
                m_selectedNodes.setCollectionModel(nodesDVT);
            view.setModelChanged(false);
        }
        return linksDVT;
    }

    public RowKeySet getExpandedNodesDvt() {
        return m_expandedNodes;
    }

    public RowKeySet getCriticalNodesDvt() {
        return m_criticalNodes;
    }

    public RowKeySet getCriticalLinksDvt() {
        return m_criticalLinks;
    }

    public RowKeySet getSelectedNodesDvt() {
        return m_selectedNodes;
    }

    /**
     * Evaluates an EL expression against the current faces request, so a FacesContext must be
     * active.
     */
    private Object getELObject(String elExpression, Class clazz) {
        FacesContext current = FacesContext.getCurrentInstance();
        ELContext elContext = current.getELContext();
        ExpressionFactory expressionFactory = current.getApplication().getExpressionFactory();
        ValueExpression valueExpression = expressionFactory.createValueExpression(elContext,
                elExpression, clazz);
        return valueExpression.getValue(elContext);
    }

    public void setSelectedNodesDvt(RowKeySet rks) {
        // A replacement set is rebound to the node model on the next rebuild.
        m_selectedNodes = rks;
    }

    public RowKeySet getSelectedLinksDvt() {
        return m_selectedLinks;
    }

    // Builds the tree model for the accessible table: grouped by tier when a
    // tiering hierarchy exists, otherwise a flat list of the top-level target nodes.
    private ChildPropertyTreeModelInternal createADFTableModel() {
        // Tier rows keep the hierarchy's order, and tiers met on nodes but not in the hierarchy
        // follow in the order first seen, as the LinkedHashMap preserves insertion order. Only
        // top-level target nodes become rows here; members are nested by makeTargetTableItem. Any
        // Throwable yields null, which getTableModel then caches until the view changes.
        try {
            LinkedHashMap<String, HashMap<String, Object>> tiers = new LinkedHashMap<String, HashMap<String, Object>>();
            if (view == null)
                return null;
            String[] tierHier = view.getTieringHierarchy();
            if (tierHier != null) {
                for (String h : tierHier) {
                    HashMap<String, Object> m = makeTier(h);
                    tiers.put(h, m);
                }
                ArrayList<TVNode> nodes = new ArrayList<TVNode>(view.getNodes());
                for (TVNode n : nodes) {
                    if (!(n instanceof TVTargetNode))
                        continue;
                    TVTargetNode tn = (TVTargetNode) n;
                    if (n.getSubnodeParent() != null)
                        continue;
                    // A node whose tier is not listed gets a new tier row the first time that tier
                    // is seen.
                    HashMap<String, Object> m = tiers.get(tn.getTierID());
                    if (m == null) {
                        m = makeTier(tn.getTierID());
                        tiers.put(tn.getTierID(), m);
                    }
                    HashMap<String, Object> itm = makeTargetTableItem(tn);
                    ((List) m.get(TABLE_CHILDREN)).add(itm);
                }
                // only keep tiers that have members
                ArrayList<HashMap<String, Object>> lst = new ArrayList<HashMap<String, Object>>(tiers.size());
                // Tiers with no members are dropped, so the table shows only tiers in use.
                for (Map.Entry<String, HashMap<String, Object>> itm : tiers.entrySet()) {
                    if (!((List) itm.getValue().get(TABLE_CHILDREN)).isEmpty())
                        lst.add(itm.getValue());
                }
                return new ChildPropertyTreeModelInternal(lst, TABLE_CHILDREN);
            }
            // Without a tier hierarchy the rows are a flat list of the top-level target nodes.
            ArrayList<HashMap<String, Object>> lst = new ArrayList<HashMap<String, Object>>(tiers.size());
            Collection<TVNode> nodes = view.getNodes();
            for (TVNode n : nodes) {
                if (!(n instanceof TVTargetNode))
                    continue;
                TVTargetNode tn = (TVTargetNode) n;
                if (n.getSubnodeParent() != null)
                    continue;
                HashMap<String, Object> itm = makeTargetTableItem(tn);
                lst.add(itm);
            }
            return new ChildPropertyTreeModelInternal(lst, TABLE_CHILDREN);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    // Display name of a node: target name, then primary label, then a generic
    // group name, then the id. The result is HTML escaped.
    private String getNodeNameText(TVTargetNode tn) {
        // Name precedence: target name, styled primary label text, plain primary label, generic
        // group name for groups with members, then the node ID. The group fallback applies only
        // while the name is still null, so an empty label is kept. The result is HTML escaped
        // because it is placed in markup; a primary label A&B becomes A&amp;B.
        String strName = tn.getTargetName();
        if (strName == null || strName.length() == 0) {
            if (tn.getStyledPrimaryLabel() != null)
                strName = tn.getStyledPrimaryLabel().getText();
            if (strName == null || strName.length() == 0)
                strName = tn.getPrimaryLabel();
        }
        if (strName == null && tn.getSubnodes() != null && tn.getSubnodes().size() > 0)
            strName = topoBundle.getString("TOPOLOGY_VIEWER_GROUP_TYPE");
        if (strName == null)
            strName = tn.getID();
        strName = StringEscapeUtils.escapeHtml(strName);
        return strName;
    }

    // Helper to make a table row for a target node, including its links and
    // (recursively) its sub nodes.
    private HashMap<String, Object> makeTargetTableItem(TVTargetNode tn) {
        // Each row carries name, id, an anchoredName span with tabindex 0 and the escaped node ID
        // as its id, type and display_type, localized status, incoming and outgoing link lists,
        // and child rows when the node has target members.
        HashMap<String, Object> m = new HashMap<String, Object>();
        String strName = getNodeNameText(tn);
        m.put("name", strName);
        m.put("id", tn.getID());
        m.put("anchoredName", "<span tabindex=\"0\" id=\"" + StringEscapeUtils.escapeHtml(tn.getID())
                + "\">" + strName + "</span>");
        // The type is kept only when a localized label exists for it and the node has a target
        // name; otherwise the generic target label is shown and type is null.
        String targetTypeLabel = (String) localizedTargetTypeLabels.get(tn.getNodeType());
        if (targetTypeLabel != null && !"".equals(targetTypeLabel) && tn.getTargetName() != null) {
            m.put("type", tn.getNodeType());
        } else {
            targetTypeLabel = groupsMsgBundle.getString("GENERIC_TARGET");
            m.put("type", null);
        }
        m.put("display_type", targetTypeLabel);
        m.put("status", makeLocalizedStatus(tn.getStatusIconName()));
        // Every link of the view is scanned for each row, and only links between two target nodes
        // count. Nodes are compared by identity: a link into this node lists its source under
        // inlnks, a link out lists its destination under outlnks, and a self link appears in both.
        Collection<TVLink> links = view.getLinks();
        LinkedList<HashMap> outLinkItms = new LinkedList<HashMap>();
        LinkedList<HashMap> inLinkItms = new LinkedList<HashMap>();
        for (TVLink l : links) {
            if (l.getDstNode() instanceof TVTargetNode && l.getSrcNode() instanceof TVTargetNode) {
                TVTargetNode srcN = (TVTargetNode) l.getSrcNode();
                TVTargetNode dstN = (TVTargetNode) l.getDstNode();
                if (tn == dstN) {
                    HashMap<String, String> il = new HashMap<String, String>();
                    il.put("txt", getNodeNameText(srcN));
                    il.put("id", srcN.getID());
                    inLinkItms.add(il);
                }
                if (tn == srcN) {
                    HashMap<String, String> ol = new HashMap<String, String>();
                    ol.put("txt", getNodeNameText(dstN));
                    ol.put("id", dstN.getID());
                    outLinkItms.add(ol);
                }
            }
        }
        m.put("outlnks", outLinkItms);
        m.put("inlnks", inLinkItms);
        // The table shows all members, so collect lazy group members now.
        if (tn instanceof TVLazyGroupTargetNode) {
            TVLazyGroupTargetNode lgn = (TVLazyGroupTargetNode) tn;
            if (!lgn.getGroupNodesCollected()) {
                TVLazyGroupNodeProvider lgnp = lgn.getGroupNodeProvider();
                if (lgnp != null) {
                    Collection<TVNode> gnodes = null;
                    try {
                        gnodes = lgnp.getGroupNodes(tn.getID());
                    } catch (Throwable t) {
                        System.out.println("Exception accessibility from User TVLazyGroupNodeProvider");
                        t.printStackTrace();
                    }
                    // Marked collected even when the provider throws, as in addNodeToView; members
                    // are attached to the group for the table but not serialized for the client
                    // here.
                    lgn.setGroupNodesCollected(true);
                    if (gnodes != null)
                        for (TVNode gn : gnodes)
                            lgn.addSubnode(gn);
                }
            }
        }
        // Children are nested recursively; a leaf or a group with no subnodes gets no child key at
        // all, and non-target subnodes are skipped.
        Collection<TVNode> subNodes = tn.getSubnodes();
        if (subNodes != null && subNodes.size() > 0) {
            ArrayList<HashMap<String, Object>> subList = new ArrayList<HashMap<String, Object>>();
            for (TVNode sn : subNodes) {
                if (!(sn instanceof TVTargetNode))
                    continue;
                HashMap<String, Object> itm = makeTargetTableItem((TVTargetNode) sn);
                subList.add(itm);
            }
            m.put(TABLE_CHILDREN, subList);
        }
        return m;
    }

    /**
     * Cached disclosure state of the table; getTableModel resets it to null when the model is
     * rebuilt, and outside repositoryless mode on every call.
     */
    RowKeySet disclosedRowKeys = null;

    // All rows of the table model are disclosed initially.
    public RowKeySet getDisclosedRowKeys() {
        // Builds a key set over the current table model and discloses every row, so the tree
        // starts fully expanded. getTableModel is called first and may reset this field, which is
        // why the assignment comes after it.
        if (disclosedRowKeys == null) {
            RowKeySetTreeImpl impl = new RowKeySetTreeImpl();
            ChildPropertyTreeModel model = getTableModel();
            if (model == null)
                return null;
            impl.setCollectionModel(model);
            impl.addAll();
            disclosedRowKeys = impl;
        }
        return disclosedRowKeys;
    }

    /**
     * Status names are matched exactly and case sensitively; null or empty gives an empty string,
     * and an unrecognized name gives the localized unknown label.
     */
    private String makeLocalizedStatus(String strStatusName) {
        if (strStatusName == null || strStatusName.length() == 0)
            return "";
        if (strStatusName.compareTo("down") == 0)
            return sDKUIMsgBundle.getString("AVAIL_DOWN");
        if (strStatusName.compareTo("up") == 0)
            return sDKUIMsgBundle.getString("AVAIL_UP");
        if (strStatusName.compareTo("unreachable") == 0)
            return sDKUIMsgBundle.getString("AVAIL_UNREACHABLE");
        if (strStatusName.compareTo("agentdown") == 0)
            return sDKUIMsgBundle.getString("AVAIL_AGENT_DOWN");
        if (strStatusName.compareTo("blackedout") == 0)
            return sDKUIMsgBundle.getString("AVAIL_BLACKOUT");
        if (strStatusName.compareTo("unknown") == 0)
            return sDKUIMsgBundle.getString("AVAIL_UNKNOWN");
        if (strStatusName.compareTo("error") == 0)
            return sDKUIMsgBundle.getString("AVAIL_ERROR");
        return sDKUIMsgBundle.getString("AVAIL_UNKNOWN");
    }

    // Resolves the tooltip of a node or link; lazy tooltips are fetched from
    // the provider and the action is turned into its non-lazy form.
    protected HashMap<String, String> getLazyTooltip(String id) {
        // Looks the id up as a node, then as a link, and returns null when it is neither; an item
        // without a mouse-over action gives an empty map. Codes 2 to 5 return the stored snippet,
        // while every other code asks the lazy tooltip provider, passing the action code, whether
        // the item is a node, and its id; with no provider the map is empty.
        TVMouseOverAction moa = null;
        boolean isNode = true;
        String typ = null;
        HashMap<String, String> result = new HashMap<String, String>();
        TVNodeLinkBase nl = view.getNode(id);
        if (nl == null) {
            nl = view.getLink(id);
            if (nl == null)
                return null;
            isNode = false;
        }
        moa = nl.getMouseOverAction();
        if (moa == null)
            return result;
        int action = moa.getActionType();
        String tt = null;
        if (action == 5 || action == 4) {
            tt = moa.getMxmlSnippet();
        } else if (action == 3 || action == 2) {
            tt = moa.getHtmlSnippet();
        } else {
            TVLazyTooltipProvider ttp = moa.getLazyTooltipProvider();
            if (ttp == null)
                return result;
            tt = ttp.getTooltip(moa.getActionType(), isNode, id);
        }
        // The action is rewritten into its non-lazy form with the snippet stored, so the next
        // getViewForFlex sends it inline and the provider is not asked again. For example code 7
        // becomes 3 with the fetched HTML, reported as htmlTooltip. Codes 0 and 1 fall through
        // with popupType null.
        switch (action) {
            case 2:
            case 6:
                moa.setActionType(2);
                moa.setHtmlSnippet(tt);
                typ = "htmlPopup";
                break;
            case 3:
            case 7:
                moa.setActionType(3);
                moa.setHtmlSnippet(tt);
                typ = "htmlTooltip";
                break;
            case 4:
            case 8:
                moa.setActionType(4);
                moa.setMxmlSnippet(tt);
                typ = "mxmlPopup";
                break;
            case 5:
            case 9:
                moa.setActionType(5);
                moa.setMxmlSnippet(tt);
                typ = "mxmlTooltip";
                break;
            default:
                break;
        }
        result.put("id", id);
        result.put("popupType", typ);
        result.put("snippet", tt);
        return result;
    }

    // Collects the metrics of the members of an expanded lazy metric group.
    protected ArrayList<HashMap<String, Object>> getLazyMetrics(String grpID) {
        // Returns metric entries for one expanded group whose lazy metrics were not yet collected,
        // and an empty list otherwise. Unlike addNodeToView, the semaphore guards only the
        // check-and-set of the collected flag, and the provider is called after it is released.
        // Text attribute IDs get the group ID as prefix, and the metrics are returned without
        // being stored on the member nodes.
        HashMap<String, HashMap<String, Object>> textAttributes = new HashMap<String, HashMap<String, Object>>();
        ArrayList<HashMap<String, Object>> retVal = new ArrayList<HashMap<String, Object>>();
        TVNode node = view.getNode(grpID);
        if (node instanceof TVTargetGroupNode) {
            TVTargetGroupNode tgn = (TVTargetGroupNode) node;
            if (tgn.getLazyMetricProvider() != null && tgn.getSubnodesExpanded()
                    && tgn.getLazyGroupMetricsCollected() == false) {
                boolean metCollected = true;
                try {
                    lazyMetricSem.acquireUninterruptibly();
                    // Recheck variable in semaphore.
                    metCollected = tgn.getLazyGroupMetricsCollected();
                    tgn.setLazyGroupMetricsCollected(true);
                } finally {
                    lazyMetricSem.release();
                }
                if (metCollected == false) {
                    TVLazyGroupMetricProvider lgmp = tgn.getLazyMetricProvider();
                    HashMap<String, TVMetrics[]> grpMemMetrics = null;
                    try {
                        grpMemMetrics = lgmp.getGroupMemberMetrics(tgn.getID());
                    } catch (Throwable t) {
                        System.out.println("Exception from Lazy User TVLazyGroupMetricProvider");
                        t.printStackTrace();
                    }
                    tgn.setLazyGroupMetricsCollected(true);
                    if (grpMemMetrics != null)
                        for (String nodeID : grpMemMetrics.keySet()) {
                            TVNode mNode = view.getNode(nodeID);
                            // Only IDs that name a node of the view produce an entry.
                            if (mNode != null)
                                addMetrics(nodeID, grpMemMetrics.get(nodeID), textAttributes,
                                        grpID, retVal);
                        }
                }
            }
        }
        return retVal;
    }

    /**
     * Internal implementation of the ChildPropertyTreeModel. Instance is needed to allow
     * specialized handling of getRowData
     */
    public class ChildPropertyTreeModelInternal extends ChildPropertyTreeModel {
        /**
         * Wraps the row list with TABLE_CHILDREN as the child property, so each row map's list
         * under that key becomes its children.
         */
        ChildPropertyTreeModelInternal(Object instance, String childProperty) {
            super(instance, childProperty);
        }

        /**
         * Errors from super are reported and null is returned.
         * 
         * @return
         */
        @Override
        public Object getRowData() {
            Object obj = null;
            try {
                obj = super.getRowData();
            } catch (Exception e) {
                System.out.println("error getting row data in table acc mode.");
            }
            return obj;
        }
    }

    public String getFoo() {
        return "Foo!";
    }

    /***************************************************/
    /* ICON MAP IMPLEMENTATIONS BELOW */
    /***************************************************/

    public NodeIconMap getLargeNodeIconMap() {
        return largeNodeIconMap;
    }

    /**
     * Each adapter is bound to this bean at construction, so its lookups use this bean's view and
     * the shared icon tables.
     */
    private final NodeIconMap largeNodeIconMap = new NodeIconMap(this, true);

    public NodeIconMap getSmallNodeIconMap() {
        return smallNodeIconMap;
    }

    private final NodeIconMap smallNodeIconMap = new NodeIconMap(this, false);

    /**
     * Read-only Map facade that lets EL index with a node, as in map[node], to get its type icon
     * URL. Only get does work: it casts the key to TVTargetNode, so any other key type throws
     * ClassCastException. containsKey and containsValue answer true, size is 0, the views are
     * empty, and put, remove, putAll and clear do nothing.
     */
    public final static class NodeIconMap implements Map {
        TVContextBean tvcb = null;
        Boolean isLarge = true;

        private NodeIconMap(TVContextBean myBean, Boolean isLarge) {
            this.tvcb = myBean;
            this.isLarge = isLarge;
        }

        public int size() {
            return 0;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean containsKey(Object key) {
            return true;
        }

        public boolean containsValue(Object value) {
            return true;
        }

        /**
         * An empty prefix makes fixUrl return the stored path unchanged.
         */
        public Object get(Object oNode) {
            TVTargetNode n = (TVTargetNode) oNode;
            // getNodeIconUrl takes isSmall
            return tvcb.getNodeIconUrl(!isLarge, n.getNodeType(), "");
        }

        public Object put(Object key, Object value) {
            return null;
        }

        public Object remove(Object key) {
            return null;
        }

        public void putAll(Map m) {
        }

        public void clear() {
        }

        public Set keySet() {
            return Collections.emptySet();
        }

        public Collection values() {
            return Collections.emptySet();
        }

        public Set entrySet() {
            return Collections.emptySet();
        }
    }

    /**
     * Uses the collapsed status name for a collapsed group with members, otherwise the node's own.
     * The view's icon for that name wins, and the shared table of the requested size is the
     * fallback. A null or empty name gives null.
     */
    private String getStatusIconUrl(TVTargetNode tvn, Boolean isLarge) {
        String iconName = tvn.getStatusIconName();
        if (tvn instanceof TVTargetGroupNode) {
            TVTargetGroupNode tgn = (TVTargetGroupNode) tvn;
            if (tgn.getSubnodes().size() > 0 && tgn.getSubnodesExpanded() == false)
                iconName = tgn.getCollapsedStatusIconName();
        }
        if (iconName != null && !iconName.equals("")) {
            String url = view.getStatusIcon(iconName, isLarge);
            if (url == null) {
                if (isLarge == true)
                    url = targetStatus.get(iconName);
                else
                    url = smallTargetStatus.get(iconName);
            }
            return url;
        }
        return null;
    }

    /**
     * Prefers the incident icon name, falling back to the event icon property when it is null; a
     * collapsed group with members uses its collapsed incident name instead. Icons come from the
     * view's incident icons first, then from the shared tables, which hold both events and
     * incidents.
     */
    private String getEventIconUrl(TVTargetNode tvn, Boolean isLarge) {
        String iconName = tvn.getIncidentIconName();
        if (iconName == null)
            iconName = tvn.getEventIconProperty();
        if (tvn instanceof TVTargetGroupNode) {
            TVTargetGroupNode tgn = (TVTargetGroupNode) tvn;
            if (tgn.getSubnodes().size() > 0 && tgn.getSubnodesExpanded() == false)
                iconName = tgn.getCollapsedIncidentIconName();
        }
        if (iconName != null && !iconName.equals("")) {
            String url = view.getIncidentIcon(iconName, isLarge);
            if (url == null) {
                if (isLarge == true)
                    url = eventIncidentIcons.get(iconName);
                else
                    url = smallEventIncidentIcons.get(iconName);
            }
            return url;
        }
        return null;
    }

    public NodeStatusIconMap getLargeNodeStatusIconMap() {
        return largeNodeStatusIconMap;
    }

    private final NodeStatusIconMap largeNodeStatusIconMap = new NodeStatusIconMap(this, true);

    public NodeStatusIconMap getSmallNodeStatusIconMap() {
        return smallNodeStatusIconMap;
    }

    private final NodeStatusIconMap smallNodeStatusIconMap = new NodeStatusIconMap(this, false);

    /**
     * Same facade as NodeIconMap, resolving a node's status icon through getStatusIconUrl; the URL
     * is returned without any prefix being added.
     */
    public final static class NodeStatusIconMap implements Map {
        TVContextBean tvcb = null;
        Boolean isLarge = true;

        private NodeStatusIconMap(TVContextBean myBean, Boolean isLarge) {
            this.tvcb = myBean;
            this.isLarge = isLarge;
        }

        public int size() {
            return 0;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean containsKey(Object key) {
            return true;
        }

        public boolean containsValue(Object value) {
            return true;
        }

        public Object get(Object oNode) {
            TVTargetNode n = (TVTargetNode) oNode;
            return tvcb.getStatusIconUrl(n, isLarge);
        }

        public Object put(Object key, Object value) {
            return null;
        }

        public Object remove(Object key) {
            return null;
        }

        public void putAll(Map m) {
        }

        public void clear() {
        }

        public Set keySet() {
            return Collections.emptySet();
        }

        public Collection values() {
            return Collections.emptySet();
        }

        public Set entrySet() {
            return Collections.emptySet();
        }
    }

    // event icons
    public NodeEventIconMap getLargeNodeEventIconMap() {
        return largeNodeEventIconMap;
    }

    private final NodeEventIconMap largeNodeEventIconMap = new NodeEventIconMap(this, true);

    public NodeEventIconMap getSmallNodeEventIconMap() {
        return smallNodeEventIconMap;
    }

    private final NodeEventIconMap smallNodeEventIconMap = new NodeEventIconMap(this, false);

    /**
     * Same facade again, resolving a node's event or incident icon through getEventIconUrl.
     */
    public final static class NodeEventIconMap implements Map {
        TVContextBean tvcb = null;
        Boolean isLarge = true;

        private NodeEventIconMap(TVContextBean myBean, Boolean isLarge) {
            this.tvcb = myBean;
            this.isLarge = isLarge;
        }

        public int size() {
            return 0;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean containsKey(Object key) {
            return true;
        }

        public boolean containsValue(Object value) {
            return true;
        }

        public Object get(Object oNode) {
            TVTargetNode n = (TVTargetNode) oNode;
            return tvcb.getEventIconUrl(n, isLarge);
        }

        public Object put(Object key, Object value) {
            return null;
        }

        public Object remove(Object key) {
            return null;
        }

        public void putAll(Map m) {
        }

        public void clear() {
        }

        public Set keySet() {
            return Collections.emptySet();
        }

        public Collection values() {
            return Collections.emptySet();
        }

        public Set entrySet() {
            return Collections.emptySet();
        }
    }

}
