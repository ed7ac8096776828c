/*
 * Parses policy-set XML with SAX into a CrsPolicySet the caller supplies. startElement creates a
 * CrsPolicy when POLICY opens and a ServerPool when SERVERPOOL opens, and attaches each at once to
 * the set or to the current policy's pool list. endElement routes trimmed element text into buffer
 * fields according to which of m_pol and m_srvp is open. When POLICY, SERVERPOOL or POLICYSET
 * closes, the buffered values are copied onto the object and the buffers are cleared. characters
 * collects text into currentString, which endElement empties after every end tag.
 */
package oracle.sysman.crs.cluster.model.util;

import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.policy.ServerPool;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.util.HASUtil;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a supplied CrsPolicySet; top-level fields are read only outside a POLICY, policy fields
 * only outside a SERVERPOOL.
 */
public class SAXCrsPolicySetXMLParser  extends DefaultHandler{
 private static final Logger s_log = 
	Logger.getLogger(SAXCrsPolicySetXMLParser.class.getName());
  private CrsPolicySet             m_cset;
    private String 						m_xmlContent ;
    
    /**
     * Top-level values are buffered here and copied onto the set only when POLICYSET closes.
     */
    private String 						m_lst_act_pol ; // last activated policy    
    private String 						m_acl ;
    private Vector<String> 				m_srv_pool_names ;
    
    /**
     * m_pol is non-null only between a POLICY start and end tag, and so marks that a policy is
     * open.
     */
    private CrsPolicy 							m_pol;    
    private String                              m_pol_name;
    private String                              m_pol_desc;      
    private Vector<ServerPool> 					m_srvp_list;
    
    /**
     * m_srvp is non-null only inside a SERVERPOOL element; the m_srvp_* strings buffer that pool's
     * text until it closes.
     */
    private ServerPool 							m_srvp;
    private String                              m_srvp_as;
    private String                              m_srvp_ep;
    private String                              m_srvp_imp;
    private String                              m_srvp_max;
    private String                              m_srvp_min;
    private String                              m_srvp_name;
    private String                              m_srvp_acl;
    private String                              m_srvp_pp;
    private String                              m_srvp_sc;
    private String                              m_srvp_sn;
    
    
    public SAXCrsPolicySetXMLParser(String xmlContents){
        m_xmlContent = xmlContents;
    }
    
    /**
     * Returns without parsing when HASUtil rejects the content; parse failures are printed and
     * logged here, not thrown to the caller.
     */
    public void readAndParse(){
        if(!HASUtil.isProperString(m_xmlContent))
            return;
        
        SAXParser saxParser = null;
        try{
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	// Disables external general and parameter entities; a parser that rejects either
        	// feature is still used unchanged.
        	try{
        		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(Exception ignored){
        		// parser does not support these features
        	}
        
        	saxParser = factory.newSAXParser();
            saxParser.parse(new ByteArrayInputStream(m_xmlContent.getBytes("UTF-8")), this);
        }catch(CharConversionException mfu){
            s_log.fine("Trying to parse using ISO-8859-1 encoding");
            // saxParser is already built here, because a CharConversionException can only come
            // from the parse call above.
            try{saxParser.parse(new ByteArrayInputStream(m_xmlContent.getBytes("ISO-8859-1")), this);
            }
            catch(Exception e){  
            	e.printStackTrace();
            	s_log.severe(e.toString(), e);
            }
            
        }catch(Exception e){
        	e.printStackTrace();
            s_log.severe(e.toString(), e);
        }
        
        
    }
    
    /**
     * Entry point to use: the handlers write into m_cset, so the no-argument readAndParse with no
     * set fails on the first POLICY.
     */
    public void readAndParse(CrsPolicySet cset){
        m_cset = cset;
        readAndParse();                
    }
    
    public void startElement(String uri, String localName, String qName,
    	      org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException
    {
          // The new policy joins the set's list before its NAME and DESCRIPTION are read; those
          // are applied when POLICY closes.
          if ("POLICY".equalsIgnoreCase(qName))
          {
            m_pol = new CrsPolicy();
            m_cset.getPolicies().add(m_pol);
          }
          
          // Requires an open POLICY: if SERVERPOOLS appears outside one, m_pol is null and this
          // throws.
          if ("SERVERPOOLS".equalsIgnoreCase(qName))
           {
             m_srvp_list = new Vector<ServerPool>();
             // The pool list is also set again when the POLICY closes.
             m_pol.setServerpools(m_srvp_list);
           }
          
          // Requires a SERVERPOOLS list opened earlier in the same policy, since POLICY's end tag
          // sets m_srvp_list to null.
          if ("SERVERPOOL".equalsIgnoreCase(qName))
           {
             m_srvp = new ServerPool();
             m_srvp_list.add(m_srvp);
           }
          
        // Only a qos attribute equal to ENABLED, in any case, turns QoS on; a missing or other
        // value leaves the set's setting as it was.
        if(  "HEADER".equalsIgnoreCase(  qName  )  ) {
            String qos = attributes.getValue( "qos");
            if (qos != null && qos.equalsIgnoreCase("ENABLED"))  {            	
            	m_cset.setQosEnabled(true);
            }
         }
        
    } // end function startElement()

    public void endElement(java.lang.String uri, java.lang.String localName,
    	    java.lang.String qName) throws org.xml.sax.SAXException
    {
    	// Text collected since the last end tag is trimmed, so whitespace around a value is
    	// dropped.
    	if (currentString != null) currentString = currentString.trim();
    	// Elements named ACL or NAME mean different things by nesting, so the open policy and pool
    	// decide where the text goes.
    	if (m_pol == null)
    	{
    		if ("ACL".equalsIgnoreCase(qName))
    		{
    			m_acl = currentString;        
    		}
    		else if ("LAST_ACTIVATED_POLICY".equalsIgnoreCase(qName))
    		{
    			m_lst_act_pol = currentString;   
    		}
    		else if ("SERVER_POOL_NAMES".equalsIgnoreCase(qName))
    		{
    			m_srv_pool_names = new Vector<String>();
    			if ( currentString != null ) {
    			    // Pool names are split on single spaces.
    			    m_srv_pool_names.addAll(Arrays.asList(currentString.split(" ")));
    			}
    		}
    	}
    	// Reading NAME only while no pool is open stops a pool's NAME from overwriting the policy
    	// name.
    	if (m_pol != null && m_srvp == null) 
    	{
    		if ("NAME".equalsIgnoreCase(qName)) {
    			m_pol_name = currentString;   
    		}
    		else if ("DESCRIPTION".equalsIgnoreCase(qName)) {
    			m_pol_desc = currentString;   
    		}
    	}
    	if (m_srvp != null)
    	{
    		if ("ACTIVE_SERVERS".equalsIgnoreCase(qName))
    			m_srvp_as = currentString;
    		else if ("EXCLUSIVE_POOLS".equalsIgnoreCase(qName))
    			m_srvp_ep = currentString;
    		else if ("IMPORTANCE".equalsIgnoreCase(qName))
    			m_srvp_imp = currentString;
    		else if ("MAX_SIZE".equalsIgnoreCase(qName))
    			m_srvp_max = currentString;
    		else if ("MIN_SIZE".equalsIgnoreCase(qName))
    			m_srvp_min = currentString;
    		else if ("NAME".equalsIgnoreCase(qName))
    			m_srvp_name = currentString;
    		else if ("ACL".equalsIgnoreCase(qName))
    			m_srvp_acl = currentString;
    		else if ("PARENT_POOLS".equalsIgnoreCase(qName))
    			m_srvp_pp = currentString;
    		else if ("SERVER_CATEGORY".equalsIgnoreCase(qName))
    			m_srvp_sc = currentString;
    		else if ("SERVER_NAMES".equalsIgnoreCase(qName))
    			m_srvp_sn = currentString;
    	}
    	// Resetting m_pol and m_srvp at their end tags switches routing back to the outer level.
    	if ("POLICY".equalsIgnoreCase(qName)) {
    		// Description and name stay null when their elements were absent.
    		m_pol.setName(m_pol_name);
    		m_pol.setDescription(m_pol_desc);
    		m_pol.setServerpools(m_srvp_list);
    		// Clearing the list makes the next policy start without pools until its own
    		// SERVERPOOLS opens.
    		m_srvp_list = null;
    		m_pol_name = m_pol_desc = null;
    		m_pol = null;
    	}
    	// Every one of the ten pool fields is copied, with null for any element that did not
    	// appear, and then all are cleared so the next pool inherits nothing.
    	if ("SERVERPOOL".equalsIgnoreCase(qName)) {
    		m_srvp.setName(m_srvp_name);
    		m_srvp.setAcl(m_srvp_acl);
    		m_srvp.setActiveServers(m_srvp_as);
    		m_srvp.setExclusivePools(m_srvp_ep);
    		m_srvp.setImportance(m_srvp_imp);
    		m_srvp.setMaxSize(m_srvp_max);
    		m_srvp.setMinSize(m_srvp_min);
    		m_srvp.setParentPools(m_srvp_pp);
    		m_srvp.setServerCategory(m_srvp_sc);
    		m_srvp.setServerNames(m_srvp_sn);
    		m_srvp_as = m_srvp_ep = m_srvp_imp = m_srvp_max = m_srvp_min = null;
    		m_srvp_name = m_srvp_acl = m_srvp_pp = m_srvp_sc = m_srvp_sn = null;
    		m_srvp = null;
    	}
    	// Values for ACL, LAST_ACTIVATED_POLICY and SERVER_POOL_NAMES that never appeared are
    	// stored as null.
    	if ("POLICYSET".equalsIgnoreCase(qName)) {
    		m_cset.setAcl(m_acl);
    		m_cset.setLastActivatedPolicy(m_lst_act_pol);
    		m_cset.setServerPoolNames(m_srv_pool_names);
    		// Drops the set after the policy set closes, so the parser writes into it only once.
    		m_cset = null;    		        		
    	}
    	
    	// Because of this reset, a parent sees only the text after its last child's end tag: in
    	// <POLICY><NAME>p1</NAME> </POLICY> the POLICY end tag sees " ", which trims to "".
    	currentString = new String();
    } // end function endElement()


    /**
     * Stays null until the first characters call; after that it is never null again.
     */
    String currentString = null;
    
    public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException
    {
      if (currentString == null)
      {
        currentString = new String();
      }

      // SAX can hand one text node over in several chunks, so each chunk is appended rather than
      // replacing the text.
      currentString = currentString + (new String (ch, start, length));
      
    } // end function characters()
    

	
}
