/*
 * Models which domains belong to which RUEI applications as a three-level tree: a domain set holds
 * apps, and each app holds domains with name, pageviews and hits kept as text. A set can be built
 * in three ways: from an XML element or document, from the per-application rows of a
 * get_app_domain query, or from the lines of a domainAndPorts file. The src value records which of
 * the last two produced it. toXML rebuilds the same tree as DOM elements, with each level asking
 * its children to create their elements in one shared Document, and toXMLDocString serializes
 * that. Setters turn null into an empty string, so read-back values are text rather than null.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIExceptions.RUEIMalformedDataException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RUEIAppDomain
{
    /**
     * Root tag name; the Element constructor rejects any other root tag.
     */
    public static final String TAG_NAME_RUEI_APP_DOMAIN = "RUEIAppDomain";

    public static final String ATTR_NAME_SRC = "src";

    /**
     * The two parse methods pass these same literal values to setSource, so comparisons against
     * these constants match their output.
     */
    public static final String RUEI_APP_DOMAIN_SRC_RUEI = "ruei";
    public static final String RUEI_APP_DOMAIN_SRC_DOMAIN_AND_PORTS = "domainAndPorts";

    // Layout of a get_app_domain output row: name, pageviews and hits separated by tabs
    private static final String GET_APP_DOMAIN_FIELD_DELIM = "\t";
    /**
     * A row must split into exactly three fields; more or fewer tabs make the row invalid.
     */
    private static final int    GET_APP_DOMAIN_NUM_FIELDS  = 3;
    private static final int    GET_APP_DOMAIN_INDEX_NAME_FIELD = 0;
    private static final int    GET_APP_DOMAIN_INDEX_PAGEVIEWS_FIELD = 1;
    private static final int    GET_APP_DOMAIN_INDEX_HITS_FIELD = 2;

    private String src;

    /**
     * Keeps apps in insertion order; getApps hands out this live list, not a copy.
     */
    private ArrayList<RUEIApp> m_rueiApps;

    public RUEIAppDomain()
    {
        m_rueiApps = new ArrayList<RUEIApp>();

        src = "";
    }

    /**
     * Reads only direct child elements tagged RUEIApp. Text, whitespace and other tags are
     * ignored, and deeper descendants are not searched. A null element gives an empty app list and
     * leaves src unset.
     */
    public RUEIAppDomain(Element rueiAppDomain) throws MalformedRUEIAppDomainException
    {
        m_rueiApps = new ArrayList<RUEIApp>();

        if(rueiAppDomain != null){

            if (!TAG_NAME_RUEI_APP_DOMAIN.equals(rueiAppDomain.getTagName()))
            {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiAppDomain.getTagName());

                throw new MalformedRUEIAppDomainException(msg);
            }
            // DOM getAttribute returns an empty string for a missing attribute, so the null check
            // is only a guard.
            src = rueiAppDomain.getAttribute(ATTR_NAME_SRC);
            if (src == null)
            {
                src = "";
            }

            NodeList rueiAppNodes = rueiAppDomain.getChildNodes();
            for (int i = 0; i < rueiAppNodes.getLength(); i++)
            {
                Node rueiAppNode = rueiAppNodes.item(i);

                if (Node.ELEMENT_NODE == rueiAppNode.getNodeType() && RUEIApp.TAG_NAME_RUEI_APP.equals(rueiAppNode.getNodeName()))
                {
                    // Cannot fail the tag check, because the node name was matched just above; it
                    // can still fail on a nested domain element.
                    RUEIApp rueiApp = new RUEIApp((Element) rueiAppNode);

                    m_rueiApps.add(rueiApp);
                }
            }
        }
    }

    /**
     * Builds a fresh Document through toXML and serializes it with a default Transformer, so the
     * output uses the transformer's default output properties.
     */
    public String toXMLDocString()
        throws TransformerConfigurationException,
               TransformerException,
               ParserConfigurationException
    {
        Element       rueiAppDomainElem = toXML();
        StringWriter  writer            = new StringWriter();
        Transformer   transformer       = TransformerFactory.newInstance().newTransformer();
        transformer.transform(new DOMSource(rueiAppDomainElem), new StreamResult(writer));

        String docString = writer.toString();

        return docString;
    }

    public Element toXML() throws ParserConfigurationException
    {
        // Each call makes a new Document with no namespace and no doctype, so the returned element
        // belongs to that new document and not to any earlier one.
        DocumentBuilder       docBuilder     = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        DOMImplementation     domImpl        = docBuilder.getDOMImplementation();
        Document              doc            = domImpl.createDocument("", TAG_NAME_RUEI_APP_DOMAIN, null);
        Element               rueiAppDomainElem = doc.getDocumentElement();

        rueiAppDomainElem.setAttribute(ATTR_NAME_SRC, src);

        for(RUEIApp rueiApp : m_rueiApps)
        {
            // Children must be created by the same Document they are appended to, which is why doc
            // is passed down instead of each child building its own.
            Element rueiAppElem = rueiApp.toXML(doc);

            rueiAppDomainElem.appendChild(rueiAppElem);
        }

        return rueiAppDomainElem;
    }

    public void setSource(String src)
    {
        this.src = src != null ? src : "";
    }

    public String getSource()
    {
        return src;
    }

    /**
     * A null or empty string gives an empty domain set with src "". Parse errors are wrapped with
     * the input text attached so callers can report it. IOException and
     * ParserConfigurationException pass through unchanged.
     */
    public static RUEIAppDomain parseXMLDocument(String xmlDoc)
        throws MalformedRUEIAppDomainException,
               ParserConfigurationException,
               IOException
    {
        if(xmlDoc != null && !xmlDoc.isEmpty())
        {
            try
            {
                DocumentBuilderFactory  docBuilderFactory = DocumentBuilderFactory.newInstance();
                // Refuse DTDs so that no external entities get resolved
                try
                {
                    docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }
                catch (ParserConfigurationException e)
                {
                    // A parser that does not know the feature throws ParserConfigurationException;
                    // as a fallback, entity references are then left unexpanded instead of failing
                    // the parse.
                    docBuilderFactory.setExpandEntityReferences(false);
                }
                DocumentBuilder         docBuilder        = docBuilderFactory.newDocumentBuilder();
                Document                doc               = docBuilder.parse(new InputSource(new StringReader(xmlDoc)));
                RUEIAppDomain           rueiAppDomain     = new RUEIAppDomain(doc.getDocumentElement());

                return rueiAppDomain;
            }
            catch (SAXException e)
            {
                MalformedRUEIAppDomainException wrapperEx =
                        new MalformedRUEIAppDomainException(e);

                // Keeps the raw input on the exception so the caller can show what failed to
                // parse.
                wrapperEx.setMalformedXml(xmlDoc);

                throw wrapperEx;
            }
        }else{
            return new RUEIAppDomain();
        }
    }

    /**
     * Each map key becomes one RUEIApp, in whatever order the map's keySet iterates. A null row
     * list gives an app with no domains. Rows that are blank or start with "#" after trimming are
     * skipped. Any other row must hold exactly three tab-separated fields, or the whole parse
     * fails with a get_app_domain error.
     */
    public static RUEIAppDomain parseRUEIGetAppDomainData(Map<String, List<String>> rueiGetAppDomainData)
            throws RUEIMalformedDataException
    {
        RUEIAppDomain rueiAppDomain = new RUEIAppDomain();

        rueiAppDomain.setSource("ruei");

        if(rueiGetAppDomainData == null || rueiGetAppDomainData.isEmpty())
        {
            // Without data, an empty RUEIAppDomain is returned
            return rueiAppDomain;
        }

        ArrayList<RUEIApp> rueiApps = new ArrayList<RUEIApp>();

        Set<String> rueiAppNames = rueiGetAppDomainData.keySet();

        for(String rueiAppName : rueiAppNames)
        {
            RUEIApp rueiApp = new RUEIApp();

            rueiApp.setName(rueiAppName);

            ArrayList<Domain> domains = new ArrayList<Domain>();

            List<String> rueiGetAppDomains = rueiGetAppDomainData.get(rueiAppName);

            if(rueiGetAppDomains != null)
            {
                for(String rueiGetAppDomain : rueiGetAppDomains)
                {
                    // The trim is used only for these checks; the row passed on is split
                    // untrimmed, so surrounding spaces stay in the first and last fields.
                    if(rueiGetAppDomain == null || rueiGetAppDomain.trim().isEmpty() || rueiGetAppDomain.trim().startsWith("#"))
                    {
                        continue;
                    }

                    // The -1 limit keeps trailing empty fields: "shop\t\t" splits into three
                    // fields ("shop", "", "") instead of one, so it passes the count check with
                    // empty pageviews and hits. "shop\t10\t25" gives name "shop", pageviews "10"
                    // and hits "25".
                    String[] appDomainComps = rueiGetAppDomain.split(GET_APP_DOMAIN_FIELD_DELIM, -1);
                    if(appDomainComps.length != GET_APP_DOMAIN_NUM_FIELDS)
                    {
                        String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_APP_DOMAIN_RULES_NUM_FIELDS",
                                                                     String.valueOf(GET_APP_DOMAIN_NUM_FIELDS),
                                                                     rueiGetAppDomain);
                        throw new RUEIMalformedDataException("get_app_domain", msg);
                    }

                    Domain domain = new Domain();

                    domain.setName(appDomainComps[GET_APP_DOMAIN_INDEX_NAME_FIELD]);
                    domain.setPageviews(appDomainComps[GET_APP_DOMAIN_INDEX_PAGEVIEWS_FIELD]);
                    domain.setHits(appDomainComps[GET_APP_DOMAIN_INDEX_HITS_FIELD]);

                    domains.add(domain);
                }
            }

            rueiApp.setDomains(domains);

            rueiApps.add(rueiApp);
        }

        rueiAppDomain.setApps(rueiApps);

        return rueiAppDomain;
    }

    /**
     * Produces a single RUEIApp with an empty name that holds every non-blank, non-comment line as
     * a domain, with pageviews and hits left as "". getApp("") finds that app.
     */
    public static RUEIAppDomain parseDomainAndPortsFileData(List<String> data)
    {
        RUEIAppDomain rueiAppDomain = new RUEIAppDomain();

        rueiAppDomain.setSource("domainAndPorts");

        if(data == null || data.isEmpty())
        {
            // Without data, an empty RUEIAppDomain is returned
            return rueiAppDomain;
        }

        ArrayList<RUEIApp> rueiApps = new ArrayList<RUEIApp>();

        RUEIApp rueiApp = new RUEIApp();

        // The rueiApp below represents all apps which have domains in domainAndPorts.
        // Since we can't determine which apps these are, the rueiApp name stays empty string.

        ArrayList<Domain> domains = new ArrayList<Domain>();

        for(String row: data)
        {
            if(row == null)
                continue;

            String trimmedRow = row.trim();

            if(trimmedRow.isEmpty())
                continue;

            // Skip any comment lines
            if(trimmedRow.startsWith("#"))
                continue;

            Domain domain = new Domain();

            // Stores the original row, not the trimmed one, so "  host:80 " keeps its spaces as
            // the domain name.
            domain.setName(row);

            domains.add(domain);
        }

        rueiApp.setDomains(domains);

        // Added even when every line was skipped, so non-empty input of only comments still gives
        // one app with zero domains.
        rueiApps.add(rueiApp);

        rueiAppDomain.setApps(rueiApps);

        return rueiAppDomain;
    }

    public void setApps(List<RUEIApp> rueiApps)
    {
        // Copies the given list, so later changes to the caller's list do not reach this object.
        this.m_rueiApps = rueiApps != null ? new ArrayList<RUEIApp>(rueiApps) : new ArrayList<RUEIApp>();
    }

    public List<RUEIApp> getApps()
    {
        return m_rueiApps;
    }

    /**
     * Linear search that returns the first app whose name equals the argument, or null when none
     * does. Names are never null here, so equals cannot fail on a stored app.
     */
    public RUEIApp getApp(String name)
    {
        for(RUEIApp rueiApp : m_rueiApps){
            if(rueiApp.getName().equals(name))
                return rueiApp;
        }
        return null;
    }

    /**
     * One application and its domains; its name is "" unless set from data.
     */
    public static class RUEIApp{

        private static final String TAG_NAME_RUEI_APP = "RUEIApp";

        private static final String ATTR_NAME = "name";

        private String m_name;

        private ArrayList<Domain> m_domains;

        public RUEIApp()
        {
            this.m_domains = new ArrayList<Domain>();

            m_name = "";
        }

        /**
         * The element must be non-null and tagged RUEIApp. Only direct child elements tagged
         * domain become entries.
         */
        public RUEIApp(Element rueiApp) throws MalformedRUEIAppDomainException
        {
            this.m_domains = new ArrayList<Domain>();

            if (!TAG_NAME_RUEI_APP.equals(rueiApp.getTagName()))
            {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiApp.getTagName());

                throw new MalformedRUEIAppDomainException(msg);
            }

            m_name = rueiApp.getAttribute(ATTR_NAME);
            if (m_name == null)
                m_name = "";

            NodeList domainNodes = rueiApp.getChildNodes();
            for (int i = 0; i < domainNodes.getLength(); i++)
            {
                Node domainNode = domainNodes.item(i);

                if (Node.ELEMENT_NODE == domainNode.getNodeType() && Domain.TAG_NAME_DOMAIN.equals(domainNode.getNodeName()))
                {
                    Domain domain = new Domain((Element) domainNode);

                    m_domains.add(domain);
                }
            }
        }

        /**
         * Returns null when doc is null; otherwise returns the app element with one child per
         * domain, in list order.
         */
        public Element toXML(Document doc)
        {
            Element rueiAppElem = null;

            if (doc != null)
            {
                rueiAppElem = doc.createElement(TAG_NAME_RUEI_APP);
                rueiAppElem.setAttribute(ATTR_NAME, m_name);

                for(Domain domain: m_domains){

                    Element domainElem = domain.toXML(doc);
                    rueiAppElem.appendChild(domainElem);
                }
            }

            return rueiAppElem;
        }

        public void setName(String name)
        {
            this.m_name = name != null ? name : "";
        }

        public String getName()
        {
            return m_name;
        }

        public void setDomains(List<Domain> domains)
        {
            // Copies the given list, like setApps, while getDomains returns the live internal
            // list.
            this.m_domains = domains != null ? new ArrayList<Domain>(domains) : new ArrayList<Domain>();
        }

        public List<Domain> getDomains()
        {
            return m_domains;
        }
    }

    /**
     * Values are kept as strings and never parsed as numbers, so whatever text the source row held
     * is written back to XML unchanged.
     */
    public static class Domain{

        private static final String TAG_NAME_DOMAIN = "domain";

        private static final String ATTR_NAME = "name";
        private static final String ATTR_PAGEVIEWS = "pageviews";
        private static final String ATTR_HITS = "hits";

        private String m_name;

        private String m_pageviews;

        private String m_hits;

        public Domain()
        {
            m_name = "";
            m_pageviews = "";
            m_hits = "";
        }

        /**
         * All three attributes are read as text, and a missing one becomes "".
         */
        public Domain(Element domain) throws MalformedRUEIAppDomainException
        {
            if (!TAG_NAME_DOMAIN.equals(domain.getTagName()))
            {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", domain.getTagName());

                throw new MalformedRUEIAppDomainException(msg);
            }

            m_name = domain.getAttribute(ATTR_NAME);
            if (m_name == null)
                m_name = "";

            m_pageviews = domain.getAttribute(ATTR_PAGEVIEWS);
            if (m_pageviews == null)
                m_pageviews = "";

            m_hits = domain.getAttribute(ATTR_HITS);
            if (m_hits == null)
                m_hits = "";
        }

        /**
         * Returns null when doc is null. Empty values are still written as empty attributes, so
         * every domain element carries all three.
         */
        public Element toXML(Document doc)
        {
            Element domainElem = null;

            if (doc != null)
            {
                domainElem = doc.createElement(TAG_NAME_DOMAIN);

                domainElem.setAttribute(ATTR_NAME, m_name);
                domainElem.setAttribute(ATTR_PAGEVIEWS, m_pageviews);
                domainElem.setAttribute(ATTR_HITS, m_hits);
            }

            return domainElem;
        }

        public void setName(String name)
        {
            m_name = name != null ? name : "";
        }

        public String getName()
        {
            return m_name;
        }

        public void setPageviews(String pageviews)
        {
            m_pageviews = pageviews != null ? pageviews : "";
        }

        public String getPageviews()
        {
            return m_pageviews;
        }

        public void setHits(String hits)
        {
            m_hits = hits != null ? hits : "";
        }

        public String getHits()
        {
            return m_hits;
        }
    }

    /**
     * Thrown for an unexpected tag or wrapped parse errors. The malformed XML text is set only by
     * parseXMLDocument on a parse error and is null otherwise.
     */
    public static class MalformedRUEIAppDomainException extends Exception{

        private String m_malformedXml;

        public MalformedRUEIAppDomainException()
        {
        }

        public MalformedRUEIAppDomainException(Throwable cause)
        {
            super(cause);
        }

        public MalformedRUEIAppDomainException(String message)
        {
            super(message);
        }

        public MalformedRUEIAppDomainException(String message, Throwable cause)
        {
            super(message, cause);
        }

        public void setMalformedXml(String malformedXml)
        {
            m_malformedXml = malformedXml;
        }

        public String getMalformedXml()
        {
            return m_malformedXml;
        }
    }
}
