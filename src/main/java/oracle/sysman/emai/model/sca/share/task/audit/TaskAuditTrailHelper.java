package oracle.sysman.emai.model.sca.share.task.audit;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emai.model.sca.share.audit.AuditTrailHelper;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeActivityNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeErrorMsgNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeMessageNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.task.TaskAssigneeType;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.xml.sax.InputSource;

/**
 * This class will be responsible for handling everything related to the 
 * audit trail of a task. Things like parsing the string returned to models
 * and such. 
 */
public class TaskAuditTrailHelper extends AuditTrailHelper 
{
  private TaskInstance m_instance = null;
  /*----------------------------------------------------------------------------
     Title  : TaskAuditTrailHelper 
     Purpose: Creates a Task audit trail helper for building the audit trail. 
  ----------------------------------------------------------------------------*/
  public TaskAuditTrailHelper( TaskInstance a_instance ) 
  {
    m_instance = a_instance;
  }
  
  /*----------------------------------------------------------------------------
     Title  : constructTaskInstanceInfoAndTreeModel
     Purpose: Parses the audit trail XML and constructs the audit trail
              tree model from it. 
  ----------------------------------------------------------------------------*/
  private List constructTaskInstanceInfoAndTreeModel( String auditTreeXML, Locale a_locale )
  {
    // if the auditTreeXML string is not there, then we cannot build model, so just return null
    if( ( auditTreeXML == null ) || ( auditTreeXML.length() == 0 ) )
    {
      // Returning null rather than an empty tree lets callers tell that no audit XML was
      // available.
      return null;
    }
    
    List auditTreeModel = null;
    SAXParserFactory factory = SAXParserFactory.newInstance();
    
    try
    {
      // do not resolve external entities from the audit trail XML
      try
      {
        // External entity resolution is turned off so parsing the audit XML does not fetch outside
        // content.
        factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      }
      catch( Exception e )
      {
        // feature not supported by this parser, continue with defaults
      }

      // wrap the XML string in a reader so it can be fed to the parser
      StringReader reader = new StringReader( auditTreeXML );
      InputSource inputSource = new InputSource( reader );

      // The parser is created after the features are set, because the factory applies them only to
      // parsers it builds afterwards.
      SAXParser saxParser = factory.newSAXParser();
      TaskAuditTrailParsingHandler myAuditTrailParser = new TaskAuditTrailParsingHandler();
      saxParser.parse( inputSource, myAuditTrailParser );		
      ArrayList<TaskAuditDetailsInfo> taskInfoList = myAuditTrailParser.getTaskInfoMap();
      auditTreeModel = getAuditTreeModel( taskInfoList, a_locale );
    }
    catch( Throwable t )
    {
      // Any parse or build failure leaves the result null, the same as when there was no XML.
      t.printStackTrace();
    }
    return auditTreeModel;
  }

  public List buildAuditTreeModel( String auditTreeXML, Locale a_locale )
  {
    return constructTaskInstanceInfoAndTreeModel( auditTreeXML, a_locale );
  }
  
  @Override
  public List buildAuditTreeModel() 
  {
    // The no-argument form has no XML to parse, so it always yields null.
    return null;
  }

  
  /*----------------------------------------------------------------------------
     Title  : getAuditTreeModel
     Purpose: Builds the audit trail tree from the parsed task audit details. 
  ----------------------------------------------------------------------------*/
  public List getAuditTreeModel( ArrayList taskInfoList, Locale a_locale )
  {
    // Every entry is hung under one root node, so the returned list always holds exactly one
    // element, even when the input list is null or empty.
    AuditTreeActivityNode blankNode = new AuditTreeActivityNode( 
                                          "/ai/sca/images/invoke.jpg",
                                            ResourceUtils.getAppMessage( "MEDIATOR_ONMESSAGE",
                                            a_locale ) );    
    if( taskInfoList != null )
    {
      Iterator<TaskAuditDetailsInfo> iterator = taskInfoList.iterator();
      
      while( iterator.hasNext() )
      {
        // fetch each individual XML information into the taskInfo details
        TaskAuditDetailsInfo info = iterator.next();                 
        
        // Set the top level node state to be same as its operation, if the operation string is not null
        // If the operation string is null, set it to the state which is ERRORED/COMPLETED etc
        String operation = info.getOperation();
        
        if( operation != null )
        {
          // Operation names are used as message keys; a missing key is not caught here, unlike the
          // state fallback below.
          operation = ResourceUtils.getAppMessage( info.getOperation() , a_locale );
        }
        else
        {
          try
          {
            operation = ResourceUtils.getAppMessage( info.getState() , a_locale );
          }
          catch( MissingResourceException e )
          {
            // When the state has no message key, the raw state text is shown instead.
            operation = info.getState();
          }
        }
        
              
        // Get the type of user, user/group/role, etc to show the image
        String iconURL = null;
        // A null user type throws NullPointerException here; any type other than user or
        // application_role is shown with the group icon.
        if( info.getUserType().equals( "user" ) )
        {
          iconURL = TaskAssigneeType.USER.getIconURL();
        }
        else if( info.getUserType().equals( "application_role" ) )
        {
          iconURL = TaskAssigneeType.ROLE.getIconURL();
        }
        else
        {
          iconURL = TaskAssigneeType.GROUP.getIconURL();
        }
        
        AuditTreeActivityNode action1 = new AuditTreeActivityNode( iconURL, operation );

        String updatedDate = info.getUpdatedDate();
        
        String localizedDate = ResourceUtils.getAuditTrailTimeStamp( updatedDate, a_locale );
        // construct an AuditTreeMessageNode and add all details to it
        AuditTreeMessageNode msg1 = new TaskAuditTreeMessageNode( localizedDate,
                                                              info.getUpdatedBy(),
                                                              info.getUserType(),
                                                              info.getOutcome(),
                                                              info.getState(),
                                                              a_locale );
        
        // Add the list of fault information
        // Get the list of faults, if any
        ArrayList<TaskFaultInfo> faultList = info.getFaultList();
        
        if( ( faultList != null ) && faultList.size() > 0 )
        {
          // there are some faults, which means, we need to create the fault nodes as leaf nodes to the
          // message node, for which we first initialize the fault information in MessageNode
          
          Iterator<TaskFaultInfo> faultIterator = faultList.iterator();
          
          while( faultIterator.hasNext() )
          {
            TaskFaultInfo faultInfo = faultIterator.next();
            
            String faultType = faultInfo.getType();
            
            // 1 for a business fault, 0 otherwise
            int _ft = ( faultType != null && faultType.equals( "business" ) ) ? 1 : 0;
            boolean _ir = faultInfo.isRecoverable();
            // Each fault overwrites the message node's fault flags, so with several faults the
            // last one decides.
            msg1.setFault( _ft, _ir );
            
            AuditTreeErrorMsgNode faultNode = 
              new AuditTreeErrorMsgNode( (String)faultInfo.getMessage() );
            
            msg1.getKidsList().add( faultNode );
          }
        }// end of if( ( faultList != null ) && faultList.size() > 0 )
                 
        // Each entry adds an activity node followed by its message node, so the root's children
        // alternate in that order.
        blankNode.getKidsList().add( action1 );
        blankNode.getKidsList().add( msg1 );
      }// end of while( iterator.hasNext() ) loop
    }
    
    List<AuditTreeNode> auditTree = new ArrayList<AuditTreeNode>();
    auditTree.add( blankNode );
    return auditTree;
  }
  
  /**
   *  This gets a map containing the details of the task. The map consists of
   *  the details like "assignees", "taskform", "payload", etc.
   * 
   * @param taskFormURIMap Map containing all details of the task
   * 
   * @return Always null; the map values are read but not used.
   */
  public String[] constructTaskDetailURI( Map taskFormURIMap, String instanceId, String version )
  {
    // Returns null for a null or empty map; values are read but nothing is built from them.
    String[] URIDetails = null;
    
    // check if the map is null
    if( ( taskFormURIMap == null ) || ( taskFormURIMap.size() == 0 ) )
    {
      return URIDetails;
    }
    
    Object key = null;
    String value = null;
    Iterator iterator = taskFormURIMap.keySet().iterator();
    
    while( iterator.hasNext() )
    {
      key = iterator.next();
      value = (String)taskFormURIMap.get( key );
    }
    
    return null;
  }
}
