/*
 * Parses the XML result of a CRS what-if evaluation into a CRSWhatIfObject with SAX, using the
 * instance itself as the handler. Element text gathers in currentString and is read at each end
 * tag. Name and value pairs fill the current action's attribute map, and an Action end tag turns
 * that map into an Action filed by group and stage number. The result end tag then folds all
 * groups into the final object. State lives in fields across callbacks, so one instance parses one
 * document, and getCrsWifObj has a value only after readAndParse has run.
 */
package oracle.sysman.crs.cluster.model.util;

import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.crs.cluster.model.whatif.Action;
import oracle.sysman.crs.cluster.model.whatif.ActionUtilFactory;
import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.crs.cluster.model.whatif.StageGroupObject;
import oracle.sysman.crs.cluster.model.whatif.StageObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.util.HASUtil;

import org.xml.sax.helpers.DefaultHandler;

public class SAXCrsEvalXMLParser   extends DefaultHandler {

  private static final Logger s_log = 
      Logger.getLogger(SAXCrsPolicySetXMLParser.class.getName());
  private CRSWhatIfObject             m_crsWifObj;
  private String 						m_xmlContent ;
  /**
   * Maps group number to stage number to actions. TreeMaps keep both levels in ascending numeric
   * order, which fixes the order of groups and stages in the final object.
   */
  private TreeMap<Integer,TreeMap<Integer,ArrayList<Action>>> groupToStagesMap = new TreeMap<Integer,TreeMap<Integer,ArrayList<Action>>>();

  private String m_actionType  ;  
  
  /**
   * Attributes of the Action being read, keyed by upper-cased name. The map is created at each
   * Attributes start tag and set to null after each Action end tag, so every Action needs its own
   * Attributes element.
   */
  private HashMap<String,String> m_actionAttributes; 
   
  private String 		m_seqid ; 

  /**
   * Holds the most recent name text until the matching value element ends, so a name must come
   * before its value.
   */
  private String attribName ;
private String attribValue;
  
  public SAXCrsEvalXMLParser(String xml){
    m_xmlContent = xml;
  }
  

    
    
     public void readAndParse(){
        // Returns without parsing when HASUtil.isProperString rejects the content, leaving the
        // result null.
        if(!HASUtil.isProperString(m_xmlContent))
            return;
        SAXParser saxParser = null;
        try{
        	SAXParserFactory factory = SAXParserFactory.newInstance();       
        	// External general and parameter entities are switched off where the factory supports
        	// it. A factory that rejects these features still parses, with its default settings.
        	try{
        		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(Exception ignored){
        		// parser does not support these features
        	}
        	saxParser = factory.newSAXParser();
            saxParser.parse(new ByteArrayInputStream(m_xmlContent.getBytes("UTF-8")), this);
        }catch(CharConversionException mfu){
            if(s_log.isFineEnabled()){
                s_log.fine("Trying to parse using ISO-8859-1 encoding");
            }
            // When the UTF-8 bytes cannot be decoded, retries with the same parser on the
            // ISO-8859-1 bytes; a second failure is only logged.
            try{saxParser.parse(new ByteArrayInputStream(m_xmlContent.getBytes("ISO-8859-1")), this);}
            catch(Exception e){ s_log.severe(e.toString(), e);}
            
        }catch(Exception e){
        	e.printStackTrace();
            s_log.severe(e.toString(), e);
        }
        
    }
     
     public void startElement(String uri, String localName, String qName,
   	      org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException
    {
          
          // Only the Attributes start tag needs work here; every other element is handled at its
          // end tag.
          if("Attributes".equalsIgnoreCase(qName)){
        	  if(s_log.isFinestEnabled()){
        		  s_log.finest("<Attributes> tag is starting ");
        	  }
        	  m_actionAttributes = new HashMap<String,String>();
          }
       
    } // end function startElement()

    public void endElement(java.lang.String uri, java.lang.String localName,
    	    java.lang.String qName) throws org.xml.sax.SAXException
    {
    	// currentString is not cleared at start tags, so it holds all text since the previous end
    	// tag; trimming removes the whitespace between elements.
    	if(currentString != null){
    		currentString = currentString.trim();
    	}
    	if(s_log.isFinestEnabled()){
    		s_log.finest("End  tag => "+qName +"and currentString=>" + currentString);
    	}
    	      
      if("seqid".equalsIgnoreCase(qName)){
    	  m_seqid = currentString;
      }else if("type".equalsIgnoreCase(qName)){
    	  m_actionType = currentString;
      }else if("name".equalsIgnoreCase(qName)){
    	  attribName = currentString;
      }else if("value".equalsIgnoreCase(qName)){
    	  attribValue = currentString;
    	  // Keys are upper-cased in the client locale, so lookups such as "IS_MANDATORY" match
    	  // whatever case the XML uses.
    	  m_actionAttributes.put(attribName.toUpperCase(NLSUtil.getClientLocale()), attribValue);
      }else if("Action".equalsIgnoreCase(qName)){
    	  Action action=null;
    	  // Each Action must carry an IS_MANDATORY attribute; any value other than TRUE, in any
    	  // case, makes the action optional.
    	  boolean isMandatory = m_actionAttributes.get("IS_MANDATORY").equalsIgnoreCase("TRUE");
    	  // Type codes: "1" resource action, "2" server move, "3" create stage group; any other
    	  // code leaves action null, and a null action is not stored in the stage list.
    	  if(m_actionType.equalsIgnoreCase("1")){
    		   HashMap<String,String> resActionmap = new HashMap<String,String>();
    		   resActionmap.put(Action.ResourceActionAttribs.RESOURCE_NAME.toString(), m_actionAttributes.get("RESOURCE_NAME"));
    		   resActionmap.put(Action.ResourceActionAttribs.INSTANCE_ID.toString(), m_actionAttributes.get("INSTANCE_ID"));
    		   resActionmap.put(Action.ResourceActionAttribs.SERVER.toString(),m_actionAttributes.get("FINAL_SERVER"));
    		   resActionmap.put(Action.ResourceActionAttribs.FINAL_STATE.toString(), m_actionAttributes.get("FINAL_STATE"));
    		   resActionmap.put(Action.ResourceActionAttribs.FINAL_TARGET.toString(), m_actionAttributes.get("FINAL_TARGET"));
    		   action = ActionUtilFactory.getInstance().getAction(resActionmap ,Action.ActionType.RESOURCE_ACTION,isMandatory );
    	  }else if(m_actionType.equalsIgnoreCase("2")){
    		  HashMap<String,String> serverActionmap = new HashMap<String,String>();
    		  serverActionmap.put(Action.ServerMoveActionAttribs.SERVER_NAME.toString(),m_actionAttributes.get("SERVER_NAME"));
    		  serverActionmap.put(Action.ServerMoveActionAttribs.FROM_POOLS.toString(),m_actionAttributes.get("FROM_POOLS"));
    		  serverActionmap.put(Action.ServerMoveActionAttribs.TO_POOLS.toString(),m_actionAttributes.get("TO_POOLS"));
    		  action = ActionUtilFactory.getInstance().getAction(serverActionmap, Action.ActionType.SERVER_MOVE_ACTION,isMandatory);
    	  }else if(m_actionType.equalsIgnoreCase("3")){
    		  HashMap<String,String> createStageActMap = new HashMap<String,String>();
    		  // The new group's number comes from NEW_GROUP, while the action itself is still
    		  // filed under its own GROUP_NUMBER below.
    		  createStageActMap.put(Action.CreateStageGroupActionAttribs.GROUP_NUMBER.toString(),m_actionAttributes.get("NEW_GROUP"));
              action = ActionUtilFactory.getInstance().getAction(createStageActMap, Action.ActionType.CREATE_STAGEGROUP_ACTION,isMandatory);
    	  }
    	  
    	  if(s_log.isFinestEnabled() && action != null){
    	  	  s_log.finest("Captured Action of type => "+ action.getType());
    	  	  s_log.finest("IS_MANDATORY=>"+ action.isMandatory());
    	  	  if(Action.ActionType.SERVER_MOVE_ACTION == action.getType()){
    	  		  s_log.finest("SERVER_NAME ---> "+action.getAttribute("SERVER_NAME"));
    	  		  s_log.finest("FROM_POOLS--->"+action.getAttribute("FROM_POOLS"));
    	  		  s_log.finest("TO_POOLS--->"+action.getAttribute("TO_POOLS"));
    	  		  
    	  	  }else if (Action.ActionType.RESOURCE_ACTION == action.getType()){
    	  		  s_log.finest("RESOURCE_NAME--->" +action.getAttribute("RESOURCE_NAME"));
    	  		  s_log.finest("INSTANCE_ID--->"+action.getAttribute("INSTANCE_ID"));
    	  		  s_log.finest("FINAL_SERVER--->"+action.getAttribute("FINAL_SERVER"));
    	  		  s_log.finest("FINAL_STATE--->"+action.getAttribute("FINAL_STATE"));
    	  		  s_log.finest("FINAL_TARGET--->"+action.getAttribute("FINAL_TARGET"));
    	  	  } else if(Action.ActionType.CREATE_STAGEGROUP_ACTION == action.getType()) {
    	  		  s_log.finest("GROUP_NUMBER--->"+action.getAttribute("GROUP_NUMBER"));
    	  	  }
    	  }
    	  
    	  // Both numbers must be present and decimal, since Integer.valueOf below fails on null or
    	  // any other text.
    	  String stageNumber = m_actionAttributes.get("STAGE_NUMBER");
    	  String groupNumber = m_actionAttributes.get("GROUP_NUMBER");
    	  
    	  if(s_log.isFinestEnabled()){
    		  s_log.finest("Group Number =>"+groupNumber + "STAGENumber =>"+ stageNumber);
    	  }
    	  
    	  TreeMap<Integer,ArrayList<Action>> stageToActionsMap = groupToStagesMap.get(Integer.valueOf(groupNumber));
    	  if(s_log.isFinestEnabled()){
    		  s_log.finest("Group Number =>"+groupNumber + "STAGENumber =>"+ stageNumber 
    				  + "stageToActionsMap =>" + stageToActionsMap );
    	  }
    	  // The first action seen for a group creates that group's stage map.
    	  if(stageToActionsMap == null){
    		  stageToActionsMap = new TreeMap<Integer,ArrayList<Action>> ();
    		  if(s_log.isFinestEnabled()){
        		  s_log.finest("Group Number =>"+groupNumber + "STAGENumber =>"+ stageNumber 
        				  + "Putting new TreeMap stageToActionsMap ");
        	  }
    		  groupToStagesMap.put(Integer.valueOf(groupNumber), stageToActionsMap);
    	  }
    	  ArrayList<Action> actionList = stageToActionsMap.get(Integer.valueOf(stageNumber));
    	  if(s_log.isFinestEnabled()){
    		  s_log.finest("Group Number =>"+groupNumber + "STAGENumber =>"+ stageNumber 
    				  + "actionList => " + actionList );
    	  }
    	  // A stage is recorded even when action is null, so an unknown type code still yields a
    	  // stage, possibly one with no actions.
    	  if(actionList == null){
    		  if(s_log.isFinestEnabled()){
        		  s_log.finest("Group Number =>"+groupNumber + "STAGENumber =>"+ stageNumber 
        				  + "new actionList added");
        	  }
    		  actionList = new  ArrayList<Action> ();
    		  
    		  if(action != null)
    		    actionList.add(action);
    		  
    	  }else{
    		  if(s_log.isFinestEnabled()){
        		  s_log.finest("Group Number =>"+groupNumber + "STAGENumber =>"+ stageNumber 
        				  + "appended to exisitng actionList");
        	  }
    		  if(action != null)
    		    actionList.add(action);
    	  }
    	  
    	  // The list is put again even when it already existed; this only replaces the entry with
    	  // the same list object.
    	  stageToActionsMap.put(Integer.valueOf(stageNumber), actionList);
    	  // Cleared so the next Action starts from its own type and its own Attributes element.
    	  m_actionAttributes = null;
    	  m_actionType = null;
    	  
    	 
      } else if ("result".equalsIgnoreCase(qName) ){
    	 
    	  if(s_log.isFinestEnabled()){
    		  s_log.finest("Transforming to CRSWhatIf Object NOW.....");
    	  }
    	  
    	  TreeMap<Integer,StageGroupObject> map = new TreeMap<Integer,StageGroupObject>();
    	  StageGroupObject stgrp = null;
    	  
    	  // Walks groups and stages in ascending order. For example, actions at group 2 stage 1,
    	  // group 1 stage 3 and group 1 stage 1 become group 1 with stages 1 then 3, followed by
    	  // group 2 with stage 1.
    	  for(Integer grpNum: groupToStagesMap.keySet()){
    		  
    		  if(s_log.isFinestEnabled()){
        		  s_log.finest("Group Number =>"+ grpNum);
        	  }
    		  
             TreeMap<Integer,ArrayList<Action>> stageToActionsMap = groupToStagesMap.get(grpNum);	 
    	  
    		
      
    		ArrayList<StageObject> stagesList = new ArrayList<StageObject>();
          
          for(Integer stageNum:stageToActionsMap.keySet()){
        	  
        	  if(s_log.isFinestEnabled()){
        		  s_log.finest("Stage Number =>"+ stageNum);
        	  }
        	  
        	  
    			ArrayList<Action> actionList =  stageToActionsMap.get(stageNum);
    			if(s_log.isFinestEnabled()){
    				for(Action ac:actionList){
    					 s_log.finest("Action =>"+ ac.toString());
    				}
    			}
    			StageObject stage = new StageObject(actionList,stageNum,true);
    			stagesList.add(stage);
    			
    		}
    		
    		 stgrp = new StageGroupObject(stagesList,grpNum,true);
    		
    		
    		
    		map.put(stgrp.getStageGroupNumber(), stgrp);
    		
    	  }
    	  
    	  // m_seqid is the text of the last seqid element that ended before the result end tag.
    	  m_crsWifObj = new CRSWhatIfObject(map,m_seqid);
    	  if(s_log.isFinestEnabled()){
        	  s_log.finest("CRSWhatIf Object constructed for Sequence id  =>" + m_seqid);
          }
      }
        
    	// Reset after every end tag so text from one element does not carry into the next.
    	currentString = "";

    } // end function endElement()


    /**
     * Built up by characters and consumed at end tags; it is null only before the first text
     * arrives.
     */
    String currentString = null;
    
    public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException
    {
      if (currentString == null)
      {
        currentString = "";
      }

      // Concatenates chunks because SAX may split one text node across several calls;
      // the whole text is trimmed at the end tag.
      currentString = currentString + (new String (ch, start, length));
      
      
    } // end function characters()
    
    /**
     * Null until a result end tag has been processed.
     */
    public CRSWhatIfObject getCrsWifObj() {
		return m_crsWifObj;
	}

	
}
