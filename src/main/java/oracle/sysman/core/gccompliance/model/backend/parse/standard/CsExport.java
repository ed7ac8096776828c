package oracle.sysman.core.gccompliance.model.backend.parse.standard;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.KeywordsDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.TargetPropertyFilterDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.XmlExport;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule.CCCRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCSInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleExporter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

/**
 * Facilitates to prepare the ComplianceStandard XML based on the eligible standards
 * which refer to the passed RAW guid(argument).
 */
public class CsExport implements XmlExport
{

    private static final String STANDARD_ELEMENT_NAME = "Standard";
    private static final String COMPLIANCE_CONTENT_ELEMENT_NAME = "ComplianceContent";
    private static Logger logger = Logger.getLogger(CsExport.class);
    /**
     * Defaults to true, so the no-argument constructor exports system standards as well.
     */
    private boolean isSystemUser = true;
    private Set<CCSInfo> ccsInfoSet = new HashSet<CCSInfo>();
    
    public Set<CCSInfo> getCCSInfoSet() {
        return ccsInfoSet;
    }

    /**
    * Default Constructor
    */
    public CsExport()
    {
    }

    /**
     * @param isSystemUser1
     */
    public CsExport(boolean isSystemUser1)
    {
        isSystemUser = isSystemUser1;
    }

    @Override
    public void doExport(Connection conn,RAW guid, OutputStream out ) throws ParseException
    {
        
    }

    @Override
    public void doExport(Connection conn,RAW[] guids, OutputStream out ) throws ParseException
    {
        
    }

    public void doCsExport(Connection conn,List<RAW> guid,boolean depth, OutputStream out) 
    {

      
    }
    /**
     * Works with the provided standard entity RAW guid 
     * and loads the standard entity and it's child entities.
     * If shallow, then, Standard entity and it's child entities are the only one to be exported.
     * Otherwise, Standard entity, its child entities and
     *      the referenced standards, rules and facets are exported as well.
     */
    public void doCsExport(Connection conn,RAW guid, boolean shallow, OutputStream out) throws ParseException
    {
        // Shallow export writes a bare Standard element; otherwise a ComplianceContent wrapper
        // carries the standard together with everything it references.
        if(shallow){
            doCsExport(conn, guid, out);        
        }
        else{
            // Insertion-ordered sets keep referenced entities in the order the body walk discovers
            // them, and they drop duplicate guids.
            Set<RAW> facetList = new LinkedHashSet <RAW>();
            Set<RAW> ruleList = new LinkedHashSet <RAW>();
            Set<RAW> standardList = new LinkedHashSet <RAW>();
            doCsExport(conn, guid, out, facetList, ruleList, standardList);
        }
    }
    /**
     * Works with the provided standard entity RAW guid 
     * and loads the standard entity and it's child entities.
     * Here loading is not done for any other referenced standards eventhough they are attached.
     * @param out OutputStream
     */
    public void doCsExport(Connection conn,RAW guid, OutputStream out) throws ParseException
    {
        StandardT xml = null;
        try
        {
           xml = loadFromDB(conn,guid);
        }
        catch (SQLException e)
        {
            logger.severe("CsExport.doCsExport(...), SQLException : Error fetching data from DB against CS_GUID="+guid.stringValue(), e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
        }
       
        try
        {
            MarshallingUtil<StandardT> mu = new MarshallingUtil<StandardT>();
            mu.marshal(xml, STANDARD_ELEMENT_NAME, out);
        }
        catch (IOException e)
        {
            logger.severe("CsExport.doCsExport(...), IOException : Error received while marshalling.", e);
            throw new ParseException(ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
        }
        catch (JAXBException e)
        {
            logger.severe("CsExport.doCsExport(...), JAXBException : Error received while marshalling.", e);
            throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
        }
    }
    /**
     * Works with the provided CS guid (csGuid) 
     * and loads the eligible standard entity and it's child entities.
     * CS entity and it's child entities (from Body section) and
     * the referenced standards, rules and facets are exported (recursively).
     */
    public void doCsExport(Connection conn,RAW guid, OutputStream out, Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList) throws ParseException
    {
        // The name set here is replaced by the standard's own name once it loads.
        ComplianceContentT ct = BaseDAO.FACTORY.createComplianceContentT();
        ct.setOmsVersion(CSRUtil.getOmsVersion());
        ct.setName("Compliance Content");

        /*
         * Closure Attributes
         */
        List<StandardT> standards = ct.getStandard();

        /*
         * Rule Attributes
         */
        List<RuleT> rules = ct.getRule();

        /*
         * Facet Attributes
         */
        List<CCCFacetT> facets = ct.getFacet();

        StandardT xml = null;
        try
        {
            // In this path loadFromDB returns null for a system standard when isSystemUser is
            // false, so the default name is kept.
            xml = loadFromDB(conn, guid, facetList, ruleList, standardList);
            if (xml != null)
            {
                ct.setName(xml.getName());
            }
        }
        catch (SQLException e)
        {
            logger.severe("CsExport.doCsExport(...), SQLException : Error fetching data from DB against CS_GUID="+guid.stringValue(), e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
        }
        /*
         * Transform Standard List
         */
        processStandardList(facetList, ruleList, standardList, standards, conn);
        /*
         * Transform Facet List
         */
        processFacetList(ruleList, facets, conn);
        /*
         * Transform Rule List
         */
        processRuleList(ruleList, rules, conn);
        
        /*
         * Add the main standard at last, so that the referenced standards come before it
         */
        if (xml != null)
        {
            standards.add(xml);
        }
        
        try
        {
            MarshallingUtil<ComplianceContentT> mu = new MarshallingUtil<ComplianceContentT>();
            mu.marshal(ct, COMPLIANCE_CONTENT_ELEMENT_NAME, out);
        }
        catch (IOException e)
        {
            logger.severe("CsExport.doCsExport(...), IOException : Error received while marshalling.", e);
            throw new ParseException(ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
        }
        catch (JAXBException e)
        {
            logger.severe("CsExport.doCsExport(...), JAXBException : Error received while marshalling.", e);
            throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
        }
    }
    /**
     * Works with the provided standard entity RAW guid 
     * and loads the standard entity and it's child entities.
     */
    public StandardT loadFromDB(Connection conn,RAW guid) throws SQLException, ParseException
    {
        StandardT xml = null;
        boolean isSystem = false;
        
        logger.info("CsExport.loadFromDB(...), 1.CsExport",new Object[]{});
        
        if(conn==null)
        {
          logger.info("CsExport.loadFromDB(...), 2.CsExport conn is null!",new Object[]{});    
        }

        ComplianceStandardDAO r = new ComplianceStandardDAO(conn);
       
        logger.info("CsExport.loadFromDB(...), 3.CsExport",new Object[]{});

        /*
         * Standard
         */
        xml = r.select(guid);
        // The OMS version is overwritten with the current one, whatever the stored value.
        xml.setOmsVersion(CSRUtil.getOmsVersion());
        isSystem = Boolean.parseBoolean(xml.getIsSystem());
        /*
         * Keywords
         */
        KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CS, conn);
        KeywordListT keywordList = k.select(guid);
        // The keyword list is attached only when it has entries, so no empty element is emitted.
        if (keywordList.isSetKeyword())
        {
            xml.setKeywordList(keywordList);
        }


        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), Keywords loaded against csGuid="+guid.stringValue() + " & CS_DNAME="+xml.getDisplayName().getValue(),new Object[]{});
        }
        /*
         * Target Property Filter
         */
        TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.CS, conn);
        PropertyListType plist = t.select(guid);
        // As with keywords, an empty property filter is left unset.
        if (plist.isSetPropertyItem())
        {
            xml.setTargetPropertyFilter(plist);
        }
        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), Target Property Filter loaded against csGuid="+guid.stringValue() + " & CS_DNAME="+xml.getDisplayName().getValue(),new Object[]{});
        }

        /*
         * Body
         */
        CsBodyDAO body = new CsBodyDAO(conn,isSystemUser);
        xml.setBody(body.generateCsBody(guid));

        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), CS Body generated against csGuid="+guid.stringValue() + " & CS_DNAME="+xml.getDisplayName().getValue(),new Object[]{});
        }
        
        return xml;
    }
    /**
     * Works with the provided standard entity RAW guid 
     * and loads the standard entity and it's child entities and collects the referenced
     * facets, rules and standards into the provided sets.
     * Returns null for a system standard when the user is not a system user.
     */
    public StandardT loadFromDB(Connection conn,RAW guid, Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList) throws SQLException, ParseException
    {
        StandardT xml = null;
        boolean isSystem = false;

        ComplianceStandardDAO r = new ComplianceStandardDAO(conn);

        /*
         * Standard
         */
        xml = r.select(guid);
        xml.setOmsVersion(CSRUtil.getOmsVersion());
        isSystem = Boolean.parseBoolean(xml.getIsSystem());
        // Returning null leaves the sets untouched, so nothing referenced by a hidden system
        // standard gets exported.
        if(isSystemUser==false && isSystem==true)
        {
            return null;
        }
       
        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), Rule details loaded against CS_NAME="+xml.getDisplayName().getValue() + " & csGuid="+guid.stringValue(),new Object[]{});
        }
        /*
         * Keywords
         */
        KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CS, conn);
        KeywordListT keywordList = k.select(guid);
        if (keywordList.isSetKeyword())
        {
            xml.setKeywordList(keywordList);
        }

        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), Keywords loaded against CS_NAME="+xml.getDisplayName().getValue() + " & csGuid="+guid.stringValue(),new Object[]{});
        }
        
        /*
         * Target Property Filter
         */
        TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.CS, conn);
        PropertyListType plist = t.select(guid);
        if (plist.isSetPropertyItem())
        {
            xml.setTargetPropertyFilter(plist);
        }

        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), Target Property Filter loaded against CS_NAME="+xml.getDisplayName().getValue() + " & csGuid="+guid.stringValue(),new Object[]{});
        }
        
        /*
         * Body
         */
        CsBodyDAO body = new CsBodyDAO(conn,isSystemUser);
        // This call fills facetList, ruleList and standardList with the guids referenced by the
        // body.
        xml.setBody(body.generateCsBody(guid,facetList,ruleList, standardList));

        if(logger.isFineEnabled())
        {
            logger.info("CsExport.loadFromDB(...), Generated CS body against CS_NAME="+xml.getDisplayName().getValue() + " & csGuid="+guid.stringValue(),new Object[]{});
        }
        
        return xml;
    }
    /**
     * Transforms the facets of the given rules into the provided List<CCCFacetT> object
     * @param ruleList
     * @param facets
     */
    public void processFacetList(Set<RAW> ruleList, List<CCCFacetT> facets, Connection conn)
    {
        CCCRuleHelper helper = new CCCRuleHelper();
        helper.processFacetList(ruleList, facets,conn);
    }

    /**
     * Transforms the Rule List into the provided List<RuleT> object
     * @param ruleList
     * @param rules
     */
    public void processRuleList(Set<RAW> ruleList, List<RuleT> rules, Connection conn) throws ParseException
    {
        RuleExporter ruleExport = new RuleExporter();
        Set<String> ruleSet = new HashSet<String>();
        for (RAW guid : ruleList)
        {
                try
                {
                    // Guids are deduplicated by string value rather than by RAW identity, so equal
                    // bytes held in different RAW objects load only once.
                    if(!ruleSet.contains(guid.stringValue()))
                    {
                        ruleSet.add(guid.stringValue());
                        rules.add(ruleExport.loadFromDB(conn, guid));
                    }
                }
                catch (ParseException e)
                {
                    throw e;
                }
                catch (SQLException e)
                {
                    // SQL errors escape as unchecked exceptions, while ParseException passes
                    // through unchanged.
                    throw new RuntimeException(e);
                }
        }
        /*
         * Keep the CCSInfo collected by the rule exporter
         */
        ccsInfoSet = ruleExport.getCCSInfoSet();
    }
    public void processStandardList(Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList, List<StandardT> standards, Connection conn)
    {
        processStandardList(facetList, ruleList, standardList, standards, conn, new HashSet<String>());
    }
    private void processStandardList(Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList, List<StandardT> standards, Connection conn, Set<String> csSet)
    {
        for (RAW guid : standardList)
        {
            try
            {
                // csSet is shared across the nesting, so a standard reached through two separate
                // nesting branches is loaded and added only once.
                if(!csSet.contains(guid.stringValue()))
                {
                    csSet.add(guid.stringValue());
                    // Each standard gets its own set of nested guids, so recursion follows the
                    // child standards of that standard only.
                    Set<RAW> icsList = new LinkedHashSet<RAW>();
                    StandardT xml = this.loadFromDB(conn, guid, facetList, ruleList, icsList);
                    if (xml == null)
                    {
                        continue;
                    }
                    if (!icsList.isEmpty())
                    {
                        processStandardList(facetList, ruleList, icsList, standards, conn, csSet);
                        // Children are added before their parent, giving a depth-first order in
                        // which every reference precedes the standard that uses it.
                        standards.add(xml);
                    }
                    else // no nested standards
                    {
                        standards.add(xml);
                    }
                }
            }
            catch (ParseException e)
            {
                // Checked failures are wrapped as RuntimeException because this method declares no
                // checked exceptions.
                throw new RuntimeException(e);
            }
            catch (SQLException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
