/*
 * Parses an audit-trail XML string with SAX and turns its entry elements into a forest of FlowNode
 * objects linked by parent instance ids. getFlowTraceModel resets per-parse state through
 * _buildTree, then the SAX callbacks collect each entry's attributes and the text of its child
 * elements, and endElement files each finished node under its parent id in _seq. endDocument
 * starts from the parent ids that never appeared as an entry's own id, attaches sorted children
 * recursively, and sorts the top-level nodes into _tree. Recovery counts on the root element and
 * the composite instance ids are captured along the way and exposed through getters. All parse
 * state lives in instance fields, so one instance parses one stream at a time.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * StreamHandler to parse Audit Trail stream and build a tree structured out of
 * correlated entries
 */
public class FlowTraceParserHandler extends DefaultHandler
{
  private static final Logger  _sLog              =
                                                    Logger.getLogger( FlowTraceParserHandler.class);

  /**
   * Attribute and element names looked up in the audit trail; entry attributes are copied into the
   * per-element map, while names such as ENTITY_NAME and COMPOSITE_DN are child elements whose
   * text goes into _properties.
   */
  public static String PARENT_ID                       = "parentInstanceId";
  public static String AUDIT_TRAIL                     = "audit-trail";
  public static String ENTRY                           = "entry";
  public static String ECID                            = "ecid";
  public static String ID                              = "id";
  public static String DATE                            = "date";
  public static String TYPE                            = "type";
  public static String SUBTYPE                         = "subType";
  public static String ENTITY_NAME                     = "entityName";
  public static String INVOKE_TYPE                     = "invocationType";
  public static String COMPOSITE_NAME                  = "compositeName";
  public static String COMPOSITE_DN                    = "compositeDN";
  public static String COMPOSITE_INSTANCEID            = "compositeInstanceId";
  public static String PARENT_COMPOSITE_INSTANCEID    = "parentCompositeInstanceId";
  public static String APPLICATION_NAME                = "applicationName";
  public static String STATUS                          = "status";
  public static String INSTANCEID                      = "instanceId";
  public static String STATE                           = "state";
  public static String TIMESTAMP                       = "timestamp";
  public static String FAULTCOUNT                      = "faultCount";
  public static String HAS_MULTIPLE_PARENTS            = "hasMultipleParents";
  public static String ACTIONTYPE                      = "actionType";
  public static String ACTIONNAME                      = "actionName";

  // NAME Filter when getting the attributes for StartElement, not used in
  // current implementation.
  public static String NAME                            = "name";

  public static String ROOT                            = "root";

  /**
   * Parent id used for entries whose parent id is missing or empty
   */
  public static String MROOT                           = "troot";

  public static String ELEM                            = "elem";

  /**
   * Names of the currently open elements; endElement pops it in step with _attrs.
   */
  private Stack<String> _elems                            = new Stack<String>();
  /**
   * One attribute map per open element, pushed in startElement and popped in endElement; only
   * audit-trail and entry elements get a non-empty map.
   */
  private Stack<HashMap<String, String>> _attrs          =
                                                           new Stack<HashMap<String, String>>();
  /**
   * Text of an entry's child elements, keyed by element name; filled as those children end and
   * cleared once the entry's node is built.
   */
  private HashMap<String, String> _properties             =
                                                           new HashMap<String, String>();
  /**
   * Parent id to the nodes listed under it, including ghost nodes; MROOT collects entries with no
   * parent id.
   */
  private HashMap<String, ArrayList<FlowNode>> _seq       =
                                                           new HashMap<String, ArrayList<FlowNode>>();
  private String _ecid                                    = null;
  /**
   * Text gathered since the last start or end tag, so it holds only the character content of the
   * element just closed.
   */
  private StringBuffer _msg                               = new StringBuffer();
  private ArrayList<FlowNode> _tree;
  /**
   * Ids used as a parent but not seen as an entry's own instance id; these become the top-level
   * lists in endDocument.
   */
  private HashMap<String, String> _parents                =
                                                           new HashMap<String, String>();
  /**
   * Instance ids of every entry parsed so far, used to keep known entries out of _parents.
   */
  private HashMap<String, String> _children               =
                                                           new HashMap<String, String>();
  private Locale _loc;
  private String _cur_composite_id                       = "";
  /**
   * Recreated in each _buildTree, so it is null before the first parse.
   */
  private List<String>        _compositeInstanceIds;
  
  //tracking if there's anything pending to be recovered in audit trail
  private boolean             _pendingRecovery;
  private String        _invokeMessagesCount;
  private String        _callbackMessagesCount;
  private String        _activityMessagesCount;
  
  //audit trail will include attributes in root element for recovery details
  private static final String AUDIT_TRAIL_ELEMENT       = "audit_trail";
  private static final String INVOKE_MESSAGES_COUNT     = "invokeMessages";
  private static final String CALLBACK_MESSAGES_COUNT   = "callbackMessages";
  private static final String ACTIVITY_MESSAGES_COUNT   = "activities";

  /**
   * setCurrentCompositeId for flow of control
   * 
   * @param id
   */
  public void setCurrentCompositeId(String id)
  {
    // Stamped onto every node built afterwards, so it must be set before getFlowTraceModel.
    _cur_composite_id = id;
  }
  
  public List<String> getCompositeInstanceIds()
  {
  	// Distinct composite instance ids of the last parse in first-seen order; an entry without a
  	// compositeInstanceId element adds null once.
  	return _compositeInstanceIds;
  }

  /**
   * Parses the audit trail xml and builds the flow trace tree
   * 
   * @param xmlStream
   * @param l
   * @return the top level nodes of the tree
   */
  public List<FlowNode> getFlowTraceModel( String xmlStream,
                                           Locale l)
  {
    // The locale is needed while endElement builds nodes and is cleared once parsing ends.
    _loc        = l;
    // Parse xml and build the audit Trail Data Model
    try
    {
      _buildTree( xmlStream);

    }
    catch ( Exception e)
    {
      e.printStackTrace( System.out);
    }
    //Clear the local
    _loc        = null;
    // May be null if parsing failed before endDocument ran; each parse starts from an empty tree.
    return _tree;
  }

  /**
   * Runs the parser without any input
   */
  public static void main( String[] args) throws Exception
  {
    new FlowTraceParserHandler()._buildTree( null);
  }

  private void _buildTree( String xmls)
  {
    // Use an instance of ourselves as the SAX event handler

    // Use the default (non-validating) parser
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Do not resolve external entities or DTDs, if the parser allows it
    try
    {
      factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }
    catch ( Exception e)
    {
    }
    // Reset the per-parse results so the getters report only this stream; _properties and the
    // element stacks are not reset here.
    _compositeInstanceIds = new ArrayList<String>();
    _pendingRecovery      = false;
    _invokeMessagesCount    = null;
    _callbackMessagesCount  = null;
    _activityMessagesCount  = null;
    _tree = null;
    _parents.clear();
    _children.clear();
    _seq.clear();
    // Parse the input
    try
    {
      SAXParser saxParser = factory.newSAXParser();
      StringReader sr = new StringReader( xmls);
      // This handler itself receives the SAX callbacks, and endDocument fills _tree.
      saxParser.parse( new InputSource( sr), this);
    }
    catch ( Throwable t)
    {
      t.printStackTrace( System.out);
    }
  }

  public void startDocument() throws SAXException
  {
  }

  public void endDocument() throws SAXException
  {
    // Walks every root parent id, expands each node under it into a subtree, and collects those
    // nodes as the top level.
    ArrayList<FlowNode> ret = new ArrayList<FlowNode>();
    Iterator<String> it = _parents.keySet().iterator();
    while ( it.hasNext())
    {
      String parentId = it.next();
      ArrayList<FlowNode> seqNodes = _seq.get( parentId);

      for ( int i = 0; i < seqNodes.size(); i++)
      {
        FlowNode node = seqNodes.get( i);
        sequence( node);
        ret.add( node);
      }
    }
    Object[] sortedNodes = ret.toArray();
    // Top-level nodes from all root ids are sorted together with CompareNodes, not grouped by
    // parent.
    Arrays.sort( sortedNodes, new CompareNodes());

    if ( _tree == null)
    {
      _tree = new ArrayList<FlowNode>();
    }

    for ( int i = 0; i < sortedNodes.length; i++)
    {
      _tree.add( (FlowNode)sortedNodes[ i]);
    }
  }

  /**
   * Builds a node's subtree by looking up the nodes filed under its instance id, sorting them with
   * CompareNodes and appending them, each expanded first, to the node's kids list in sorted order.
   */
  private void sequence( FlowNode node)
  {
    // Ghost nodes are not expanded
    if ( node.isGhostNode())
    {
      return;
    }
    String nodeid = node.getInstanceId();
    ArrayList<FlowNode> al = _seq.get( nodeid);
    if ( al == null)
    {
      return;
    }
    Object[] atl = al.toArray();
    Arrays.sort( atl, new CompareNodes());
    for ( int i = 0; i < atl.length; i++)
    {
      FlowNode cn = (FlowNode)atl[ i];
      // A node filed under its own id is added as a kid but not expanded again, which would
      // otherwise recurse without end.
      if ( node != cn)
      {
        sequence( cn);
      }
      node.getKidsList().add( cn);
    }
  }

  public void startElement( String namespaceURI,
                            String lName, // local name
                            String qName, // qualified name
                            Attributes attrs) throws SAXException
  {
    _elems.push( qName);
    HashMap<String, String> ht = new HashMap<String, String>();

    // The root element with recovery details is audit_trail with an underscore, a different
    // element from AUDIT_TRAIL.
    if ( qName.equals(AUDIT_TRAIL_ELEMENT))
    {
      _invokeMessagesCount    = attrs.getValue( INVOKE_MESSAGES_COUNT);
      _callbackMessagesCount  = attrs.getValue( CALLBACK_MESSAGES_COUNT);
      _activityMessagesCount  = attrs.getValue( ACTIVITY_MESSAGES_COUNT);
      
      //non null valued counts are an indication of pending work to be recovered
      _pendingRecovery = (_invokeMessagesCount != null || _callbackMessagesCount != null || _activityMessagesCount != null);
    }      
      
    if ( qName.equals( AUDIT_TRAIL))
    {
      ht.put( ECID, attrs.getValue( ECID));
    }
    else if ( qName.equals( ENTRY))
    {
      // Every entry attribute is copied even when absent, so later lookups return null for missing
      // ones.
      ht.put( PARENT_ID, attrs.getValue( PARENT_ID));
      ht.put( HAS_MULTIPLE_PARENTS, attrs.getValue( HAS_MULTIPLE_PARENTS));
      ht.put( INSTANCEID, attrs.getValue( INSTANCEID));
      ht.put( TYPE, attrs.getValue( TYPE));
      ht.put( SUBTYPE, attrs.getValue( SUBTYPE));
      ht.put( STATE, attrs.getValue( STATE));
      ht.put( DATE, attrs.getValue( DATE));
      ht.put( TIMESTAMP, attrs.getValue( TIMESTAMP));

      ht.put( ACTIONTYPE, attrs.getValue( ACTIONTYPE));
      ht.put( ACTIONNAME, attrs.getValue( ACTIONNAME));
      String fault_count = attrs.getValue( FAULTCOUNT);
      // A missing faultCount is treated as zero.
      if ( fault_count == null)
      {
        fault_count = "0";
      }

      ht.put( FAULTCOUNT, fault_count);
    }
    // Every element gets a map, even an empty one, so the pops in endElement stay paired with the
    // pushes.
    _attrs.push( ht);
    // Start a fresh text buffer so the element's text excludes text of earlier siblings.
    _msg = new StringBuffer();
  }

  public void endElement( String namespaceURI,
                          String sName, // simple name
                          String qName // qualified name
                          ) throws SAXException
  {
    String elem = _elems.pop();
    HashMap<String, String> ats = _attrs.pop();
    // The stacks must match the closing tag; a mismatch aborts the parse.
    if ( !elem.equals( qName))
    {
      // This can never happen
      throw new SAXException( "Invalid xml end element does not match:"
        + qName);
    }
    try
    {
      if ( elem.equals( AUDIT_TRAIL))
      {
        _ecid = ats.get( ECID);
      }
      else if ( elem.equals( ENTRY))
      {
        String st = ats.get( STATE);
        if ( st == null)
        {
          st = "0";
        }
        int fcnt = 0;
        String fault_count = ats.get( FAULTCOUNT);
        long l = 0;
        try
        {
          // A missing or non-numeric timestamp leaves 0, so the node's date becomes the epoch.
          l = Long.valueOf( ats.get( TIMESTAMP)).longValue();
        }
        catch ( Exception e)
        {
          e.printStackTrace( System.out);
        }
        Date d = new Date( l);
        ResourceUtils.getLocalizedTimeStamp( d, _loc);
        String nodeType = ats.get( TYPE);
        String nodeSubType = ats.get( SUBTYPE);

        try
        {
          // An unparsable fault count stays 0, so the node is not marked faulted.
          fcnt = Integer.parseInt( fault_count);
        }
        catch ( Exception e)
        {
        }
        if (!_compositeInstanceIds.contains(_properties.get(COMPOSITE_INSTANCEID)))
        {
        	_compositeInstanceIds.add(_properties.get(COMPOSITE_INSTANCEID));
        }
        
        // Child elements such as entityName close before their entry does, so _properties already
        // holds this entry's values here.
        FlowNode f =
          new FlowNode( _properties.get( ENTITY_NAME),
						ats.get( INSTANCEID),
						_properties.get( COMPOSITE_DN),
						_properties.get( COMPOSITE_INSTANCEID),
						_properties.get( APPLICATION_NAME),
						( fcnt > 0),
						( fcnt > 0),
						ats.get( STATE),
						FlowNode.getTypeCode( nodeType,
											  nodeSubType),
											  d,
											  _loc,
											  false,
											  false,
											  false);
        f.setUsageType( FlowNode.getUsageFromType( nodeType));
        f.setCurrentCompositeId( _cur_composite_id);
        f.setFaultCount( fcnt);
        // The raw timestamp string is kept as the node's sequence value.
        f.setSequence( ats.get( TIMESTAMP));
          
        if (ats.get(ACTIONTYPE) != null && ats.get(ACTIONTYPE).equals("event")) {
            f.setActionTypeEvent(true);
            f.setActionName(ats.get(ACTIONNAME));
        }
        
        String p;
        String hasMultipleParents = ats.get( HAS_MULTIPLE_PARENTS);
        // For parentInstanceId "a,b,c" the node is filed under "a", and ghost copies numbered 1
        // and 2 go under "b" and "c"; ghosts show up only when sequence expands an entry with that
        // id, since "b" and "c" are not added to _parents.
        if ( hasMultipleParents != null && hasMultipleParents.equals( "true"))
        {
          String[] parentIds = ats.get( PARENT_ID).split( ",");
          f.setMultiParentNode( true);
          f.setMultipleParentIds( parentIds);
          p = parentIds[ 0];
          // Every further parent gets a ghost node of this entry
          for ( int i = 1; i < parentIds.length; i++)
          {
            FlowNode fGhost =
              FlowNode.getGhostNode( f, _properties.get( COMPOSITE_DN), parentIds[ i]);
            fGhost.setGhostNdCount( i);
            ArrayList<FlowNode> tFgl = _seq.get( parentIds[ i]);
            if ( tFgl == null)
            {
              tFgl = new ArrayList<FlowNode>();
              _seq.put( parentIds[ i], tFgl);
            }
            tFgl.add( fGhost);
          }
        }
        else
        {
          p = ats.get( PARENT_ID);
        }
        // Entries with a missing or empty parent id are grouped under MROOT, which becomes a root
        // id.
        if ( p == null || p.length() < 1)
        {
          p = MROOT;
        }
        f.setParentId( p);
        ArrayList<FlowNode> al = _seq.get( p);
        if ( al == null)
        {
          al = new ArrayList<FlowNode>();
          _seq.put( p, al);
        }
        // An id seen as a parent before its own entry was a root candidate; now that the entry
        // exists it stops being one.
        _parents.remove( ats.get( INSTANCEID));
        _children.put( ats.get( INSTANCEID), ats.get( INSTANCEID));
        // A parent already parsed as an entry will be reached through its own subtree, so only
        // unknown parents become roots.
        if ( _children.get( p) == null)
        {
          _parents.put( p, p);
        }
        al.add( f);
        // Clearing here keeps one entry's child values from leaking into the next entry.
        _properties.clear();
      }
      else if ( elem.equals( ENTITY_NAME))
      {
        _properties.put( ENTITY_NAME, _msg.toString());
      }
      else if ( elem.equals( COMPOSITE_DN))
      {
        _properties.put( COMPOSITE_DN, _msg.toString());
      }
      else if ( elem.equals( COMPOSITE_INSTANCEID))
      {
        _properties.put( COMPOSITE_INSTANCEID, _msg.toString());
      }
      else if ( elem.equals( PARENT_COMPOSITE_INSTANCEID))
      {
        _properties.put( PARENT_COMPOSITE_INSTANCEID, _msg.toString());
      }
      else if ( elem.equals( APPLICATION_NAME))
      {
        _properties.put( APPLICATION_NAME, _msg.toString());
      }
      else if ( elem.equals( STATUS))
      {
        _properties.put( STATUS, _msg.toString());
      }
      // Reset after every end tag so a parent's text does not include its children's text.
      _msg = new StringBuffer();
    }
    catch ( Exception e)
    {
      e.printStackTrace( System.out);
    }
  }

  public void characters( char[] buf,
                          int offset,
                          int len) throws SAXException
  {
    // SAX may deliver one text node in several chunks, so they are appended rather than replaced.
    _msg.append( buf, offset, len);
  }

  /**
   * return count of the invoke messages that are pending recovery.
   * @return String - pass back string null if element is not present
   */
  public String getInvokeMessagesCount()
  {
    return _invokeMessagesCount;
  }
  
  /**
   * return count of the callback messages that are pending recovery.
   * @return String - pass back string null if element is not present
   */
  public String getCallbackMessagesCount()
  {
    return _callbackMessagesCount;
  }
  
  /**
   * return count of the activities that are pending recovery.
   * @return String - pass back string null if element is not present
   */
  public String getActivityMessagesCount()
  {
    return _activityMessagesCount;
  }  
  
  /**
   * Indication if audit trail recovery count exist thus pending messages to recover
   * @return boolean expression
   */
  public boolean isPendingRecovery()
  {
    return _pendingRecovery;
  }
}
