/*
 * Builds a JobType object tree from a job type XML document through SAX callbacks, and provides a
 * command-line entry point that parses such a file and then either writes SQL to a file or
 * registers the job type over JDBC. startElement creates an object for each known tag and attaches
 * it to the object that encloses it, found through the "current" fields or the two stacks.
 * characters gathers the element's text, and endElement uses that text, finishes or validates
 * objects and clears the current fields. Because children find their parent through this shared
 * state, a parent tag must open before its children and close after them, and the jobtype tag must
 * come first.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.emSDK.xml.AlreadyRegisteredException;
import oracle.sysman.emSDK.xml.HandlerImpl;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.xml.parser.v2.XMLParseException;

import org.apache.logging.log4j.Level;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * SAX handler whose state is the set of open enclosing objects. Each field below is set when its
 * tag opens and, for most tags, cleared when it closes, so a null field means "not inside that
 * tag".
 */
public class JobTypeHandler extends HandlerImpl 
{
   /**
    * Used only to log, at debug level, a failed handler registration in createJobTypeHandler.
    */
   private static final Log4jLogger m_log = Log4jLogger.getInstance("eml.jobs");
   /**
    * Created by the jobtype start tag. Almost every other branch dereferences it, so no other tag
    * may appear before jobtype.
    */
   private JobType m_jobType = null;
   /**
    * Non-null only between the paramList start and end tags. A param tag outside that range is
    * rejected.
    */
   ParameterList m_currentParamList = null;
   TargetList m_currentTargetList = null;
   Parameter m_currentParam = null;
   ParameterValue m_currentParamValue = null;
   /**
    * Stack of the step sets that are still open. Its top is the parent for step, job,
    * actionRequired and pause, and its last step is the target for paramList, targetList and
    * timeout.
    */
   Stack m_stepSets = new Stack();
   DisplayInfo m_currentDisplayInfo = null;
   /**
    * Set by overrideCreds and read by credSet, so a credSet must sit inside an overrideCreds.
    */
   private OverrideCreds  m_currentOverrideCreds  = null;
   private CredSet        m_currentCredSet        = null;
   /**
    * Collects the credSetColumn objects of the credSet now open. It is emptied when that credSet
    * closes with at least one column.
    */
   List                   m_currentCredSetColumns = new ArrayList();
   /**
    * Only the first parameterUriSource is kept here. The field is never reset, so every later one
    * is passed to TagException.duplicateChildTag.
    */
   ParameterUriSource  m_current_parameterUriSource = null;
   ParameterDisplayInfo m_current_ParameterDisplayInfo = null;
   /**
    * Shared holder for the nlsValue last read. The end tag of the enclosing display element
    * (label, hint, option, step or job type display info, instruction text or default text)
    * attaches it and resets it to null.
    */
   NlsValue             m_current_NlsValue = null;
   JobTypeDisplayInfo   m_current_JobTypeDisplayInfo = null;
   ParameterLabel       m_current_parameterLabel = null;
   ParameterHint        m_current_parameterHint = null;
   ParameterTextBox     m_current_parameterTextBox = null;
   DefaultText          m_current_defaultText = null;
   Options              m_current_Options = null;
   ParameterDropDownValues m_current_parameterDropDownValues =null; 
   StepDisplayInfo      m_current_StepDisplayInfo = null;
   /**
    * Once set, it stays set for the life of the handler. A second errorCodes tag is rejected.
    */
   ErrorCodes           m_errorCodes = null;
   /**
    * Character data of the element now open. startElement clears it, and characters appends to it.
    */
   private String m_text = null;   

   /**
    * Non-null inside a paramInfo tag. It is used to reject nested paramInfo tags and as the parent
    * for paramSource.
    */
   ParamInfo              m_pinfo            = null;
   ParamSource            m_psource          = null;
   SecurityInfo           m_sinfo            = null;
   /**
    * Non-null inside a privilege tag. A target tag falls back to it when no targetList is open.
    */
   Privilege              m_priv             = null;
   LockInfo               m_lockInfo         = null;
   /**
    * Non-null inside a lock tag. While it is set, a targetList attaches to the lock instead of to
    * the last job.
    */
   Lock                   m_lock             = null;
   CallbackList           m_callbackList     = null;
   
   AppInfo                m_appInfo              = null;   
   Application            m_currentApplication   = null;
   Info                   m_currentInfo          = null;
   /**
    * Stack of the open schedulable entities: step sets, steps, jobs, actionRequired and pause. Its
    * top owns any paramInfo or paramSource, and it must be a Job when overrideCreds opens.
    */
   Stack m_schEntities = new Stack();

                                                                                        
   private String getText() {
        return m_text;
    }

    private void clearText() {
        m_text = null;
    }

  
   /**
    * Registers "jobtype" as this handler's tag. main relies on that name when it looks the handler
    * up through MultiHandler.getHandler("jobtype").
    */
   public JobTypeHandler() {
      addTag("jobtype");
   }

   /**
    * Wraps a new handler in a MultiHandler. If registration throws AlreadyRegisteredException, the
    * exception is only logged and the MultiHandler is still returned.
    */
   public static MultiHandler createJobTypeHandler() {
      MultiHandler hdlr = new MultiHandler();
      JobTypeHandler jtypeHandler = new JobTypeHandler();
      // Register for job types
      try {
         hdlr.registerHandler(jtypeHandler);
      } catch (AlreadyRegisteredException are) {
         m_log.debug((Throwable)are, are);
      }
      return hdlr;
   }

   /**
    * Resets the step-set stack, the job type, the text, the current target list, display info,
    * param list, param and app info. Every other field, including m_schEntities and m_errorCodes,
    * keeps its value.
    */
   public void init() {
      m_stepSets = new Stack();
      m_jobType = null;
      m_text = null;
      m_currentTargetList = null;
      m_currentDisplayInfo = null;
      m_currentParamList = null;
      m_currentParam = null;
     m_appInfo = null;
   }   

   /**
    * Clearing the text first means m_text only ever holds the newest element's text, so any text
    * that comes before a child tag is dropped.
    */
   public void startElement(String uri, String localName,
                            String qName, Attributes attribs) 
                             throws SAXException {
        try {
            clearText();
            startElementSAX(uri, localName, qName, attribs);
        } catch (SAXException e) {
            // Rewraps the error with the parser's locator, so main can print the line and column
            // where the failing tag was read.
            throw new SAXParseException(null, m_locator, e);
        }
    }
    
    
    /**
     * Dispatches on the tag name, ignoring case. Each branch checks that the enclosing tag is
     * open, builds and initialises the object from the attributes, then links it to its parent or
     * records it as current. Any other name is an error.
     */
    private void startElementSAX(String uri, String localName,
                                 String qName, Attributes attribs) 
                                   throws SAXException {
      if (qName.equalsIgnoreCase("jobtype")) {

         m_jobType = new JobType();
         m_jobType.init(attribs);
      
      }
      else if (qName.equalsIgnoreCase("stepset")) {
      
         // The parent step set is the top of m_stepSets, or null when no step set is open, which
         // makes this one the top-level step set.
         StepSet parentStepSet = null;
         if (!(m_stepSets.isEmpty()))
            parentStepSet = (StepSet)m_stepSets.peek();

         // Only one top-level step set is allowed. For example, a stepset nested inside another
         // passes, but a second stepset at the top level fails here because the initial step set
         // is already set.
         if ((parentStepSet == null) && (m_jobType.getInitialStepSet() != null)) 
            throw new SAXException("A job type can have only one top-level stepset");
      
         StepSet stepSet = new StepSet(m_jobType, parentStepSet);
         stepSet.init(attribs);
         // Pushed onto both stacks. The matching end tag pops both.
         m_stepSets.push(stepSet);
         if (parentStepSet == null)
            m_jobType.setInitialStepSet(stepSet);
         m_schEntities.push(stepSet);
      }
      else if (qName.equalsIgnoreCase("step")) {

         // Needs an open stepset, because Stack.peek throws EmptyStackException on an empty stack.
         // The same holds for job, actionRequired and pause.
         StepSet parentStepSet = (StepSet)m_stepSets.peek();

         Step step = new Step(m_jobType, parentStepSet);
         step.init(attribs);
         m_schEntities.push(step);
      }
      else if (qName.equalsIgnoreCase("job")) {

         StepSet parentStepSet = (StepSet)m_stepSets.peek();

         Job job = new Job(m_jobType, parentStepSet);
         job.init(attribs);
         m_schEntities.push(job);
      }     
      else if (qName.equalsIgnoreCase("actionRequired")) {

         StepSet parentStepSet = (StepSet)m_stepSets.peek();

         ActionRequired ar = new ActionRequired(m_jobType, parentStepSet);
         ar.init(attribs);
         m_schEntities.push(ar);
      }
      else if (qName.equalsIgnoreCase("pause")) {

         StepSet parentStepSet = (StepSet)m_stepSets.peek();

         Pause pauseStep = new Pause(m_jobType, parentStepSet);
         pauseStep.init(attribs);
         m_schEntities.push(pauseStep);
      }      
      else if (qName.equalsIgnoreCase("paramList")) {

         // A paramList belongs to the most recent step or job in the enclosing step set. Any other
         // kind of entity, or none at all, is rejected.
         ParameterList paramList = new ParameterList(m_jobType);
         paramList.init(attribs);
         m_currentParamList = paramList;
         StepSet topOfStack = (StepSet)m_stepSets.peek();
         SchedulableEntity e = topOfStack.getLastStep();
         if (e == null) 
            throw new SAXException("Paramlist encountered but enclosing step/job not found");
         else if (e instanceof Job)
            ((Job)e).setParams(paramList); 
         else if (e instanceof Step)
            ((Step)e).setParams(paramList);
         else 
            throw new SAXException("Paramlist encountered but enclosing step/job not found");
      }
      else if (qName.equalsIgnoreCase("param")) {

         // The param is built before the list check, so a param outside a paramList still runs
         // init before the exception is thrown.
         Parameter param = new Parameter();
         param.init(attribs);
         m_currentParam = param;
         if (m_currentParamList == null)
            throw new SAXException("Param tag encountered but no enclosing paramList specified");
         m_currentParamList.addParam(param);
      }
      else if (qName.equalsIgnoreCase("paramValue")) {
         ParameterValue paramValue = new ParameterValue();
         paramValue.init(attribs);
         m_currentParamValue = paramValue;
         if (m_currentParam == null)
            throw new SAXException("ParamValue tag encountered but no enclosing param tag specified");
         // Each paramValue becomes one entry in the vector value of the enclosing param.
         m_currentParam.addVectorValue(paramValue);
      }
      else if (qName.equalsIgnoreCase("targetList")) {

         TargetList targetList = new TargetList(m_jobType);
         targetList.init(attribs);
         // The target list is recorded as current before it is attached. The target branch then
         // adds each nested target to it until the end tag clears it.
         m_currentTargetList = targetList;
         if(m_lock != null)
         {
           m_lock.setTargets(m_currentTargetList);             
         }
         else
         {
           // With no open lock, the list must belong to a Job, and that Job must be the last step
           // of the enclosing step set.
           StepSet topOfStack = (StepSet)m_stepSets.peek();
           SchedulableEntity e = topOfStack.getLastStep();
           if (e == null)
              throw new SAXException("targetList specified but no enclosing job/lock tag detected");
           else if (!(e instanceof Job)) 
              throw new SAXException("targetList can only be applied to Job's/Lock's");
           ((Job)e).setTargets(targetList);
         }
      }
      else if (qName.equalsIgnoreCase("target")) {

         Target target = new Target();        
         target.init(attribs);
         // An open target list takes priority. A privilege receives targets only when no target
         // list is open.
         if (m_currentTargetList != null)
           m_currentTargetList.addTarget(target);
         else if (m_priv != null)
           m_priv.addTarget(target);
         else
           throw new SAXException("Target provided but no enclosing target list or privilege");
      }
      else if (qName.equalsIgnoreCase("timeout")) {
         // A timeout is valid only directly after an actionRequired in the same step set.
         StepSet topOfStack = (StepSet)m_stepSets.peek();
         SchedulableEntity e = topOfStack.getLastStep();         
         if (!(e instanceof ActionRequired))
            throw new SAXException("timeout unexpected under " + e.getName());
         Timeout t = new Timeout();
         t.init(attribs);
         ((ActionRequired)e).setTimeout(t);
      }
      else if (qName.equalsIgnoreCase("paramInfo")) {
         // The owner is the innermost open schedulable entity. With none open, the paramInfo goes
         // to the job type itself.
         SchedulableEntity owningEntity = null;
         if (!m_schEntities.empty()) {
            owningEntity = (SchedulableEntity)m_schEntities.peek();
         }
         ParamInfo paramInfo = new ParamInfo(m_jobType, owningEntity);
         paramInfo.init(attribs);
         // This check runs after the new paramInfo was built and initialised, but before anything
         // is linked to it.
         if (m_pinfo != null) {
            throw new SAXException("<paramInfo> tags cannot be nested");
         }
         if(owningEntity != null) {
             owningEntity.addParamInfo(paramInfo);
         }
         else {
            m_jobType.setParamInfo(paramInfo);
         }
         m_pinfo = paramInfo;
      }
      else if (qName.equalsIgnoreCase("paramSource")) {
         // paramSource gets the same owner as its enclosing paramInfo would get, and receives it
         // through init instead of its constructor.
         SchedulableEntity owningEntity = null;
         if (!m_schEntities.empty()) {
           owningEntity = (SchedulableEntity)m_schEntities.peek();
         }
         if (m_pinfo == null) {
            throw new SAXException("paramSource specified but no enclosing paramInfo");
         }
         ParamSource paramSource = new ParamSource(m_jobType);
         paramSource.init(attribs, owningEntity);
         m_pinfo.addParamSource(paramSource);
         m_psource = paramSource;
      }
      else if (qName.equalsIgnoreCase("sourceParam")) {
         if (m_psource == null) {
            throw new SAXException("sourceParam specified but no enclosing paramSource");            
         }
         SourceParam sp = new SourceParam(m_jobType);
         sp.init(attribs);
         m_psource.addSourceParam(sp);
      }
      else if (qName.equalsIgnoreCase("securityInfo")) {
         // Only one securityInfo can be open at a time. It is handed to the job type as soon as it
         // opens, and its privileges are added to it afterwards.
         if (m_sinfo != null) {
            throw new SAXException("<securityInfo> tags cannot be nested");
         }
         SecurityInfo secInfo = new SecurityInfo(m_jobType);
         secInfo.init(attribs);
         m_sinfo = secInfo;
         m_jobType.setSecurityInfo(m_sinfo);
      }
      else if (qName.equalsIgnoreCase("privilege")) {
         if (m_sinfo == null) {
            throw new SAXException("privilege specified but no enclosing securityInfo");
         }
         Privilege p = new Privilege(m_jobType);
         p.init(attribs);
         m_sinfo.addPrivilege(p);
         m_priv = p;
      }
      else if (qName.equalsIgnoreCase("lockInfo")) {
         // Same pattern as securityInfo: the lock info is registered on the job type at once, and
         // each lock inside it is added as it opens.
         if (m_lockInfo != null) {
            throw new SAXException("<lockInfo> tags cannot be nested");
         }
         LockInfo lockInfo = new LockInfo(m_jobType);
         lockInfo.init(attribs);
         m_lockInfo = lockInfo;
         m_jobType.setLockInfo(m_lockInfo);
      }
      else if (qName.equalsIgnoreCase("lock")) {
         if (m_lockInfo == null) {
            throw new SAXException("lock specified but no enclosing lockInfo");
         }
         Lock l = new Lock(m_jobType);
         l.init(attribs);
         m_lockInfo.addLock(l);
         m_lock = l;
      }
      else if (qName.equalsIgnoreCase("displayInfo")) {
         // The display info is only built here. It is validated and handed to the job type when
         // its end tag is reached.
         DisplayInfo displayInfo = new DisplayInfo(m_jobType.getName());
         displayInfo.init(attribs);
         m_currentDisplayInfo = displayInfo;
      }
      else if (qName.equalsIgnoreCase("uriSource")) {
         // A uriSource outside displayInfo is passed to TagException.missingParentTag instead of
         // being attached.
         UriSource uriSource = new UriSource();     
         uriSource.init(attribs);            
         if(m_currentDisplayInfo != null) 
         {
           m_currentDisplayInfo.addUriSource(uriSource);
         }
         else
           TagException.missingParentTag("uriSource", "displayInfo");
      }
      else if (qName.equalsIgnoreCase("parameterUriSource")) {
         ParameterUriSource paramUriSource = new ParameterUriSource(m_jobType.getName());
         paramUriSource.init(attribs);    
         if(m_current_parameterUriSource==null) {       
             m_current_parameterUriSource = paramUriSource;
         }
         else
             TagException.duplicateChildTag("parameterDisplayInfo","displayInfo","parameterDisplayInfo");
      }
      else if(qName.equalsIgnoreCase("parameterDisplayInfo"))
      {
         // Becomes the parent of the label, hint, text box and drop-down elements, which attach
         // themselves to it at their end tags.
         ParameterDisplayInfo parameterDisplayInfo = new ParameterDisplayInfo(m_jobType.getName());
         parameterDisplayInfo.init(attribs);
         m_current_ParameterDisplayInfo = parameterDisplayInfo;
      }
      else if(qName.equalsIgnoreCase("nlsValue"))
      {
         NlsValue nlsValue = new NlsValue();
         nlsValue.init(attribs);
         m_current_NlsValue = nlsValue;
      }
      else if (qName.equalsIgnoreCase("parameterLabel"))
      {
         ParameterLabel p_parameterLabel = new ParameterLabel();
         p_parameterLabel.init(attribs);
         m_current_parameterLabel = p_parameterLabel;
      }
      else if(qName.equalsIgnoreCase("parameterHint"))
      {
          ParameterHint p_parameterHint = new ParameterHint();
          p_parameterHint.init(attribs);
          m_current_parameterHint = p_parameterHint;
      }
      else if(qName.equalsIgnoreCase("defaultText"))
      {
        DefaultText p_defaultText=new DefaultText();
         p_defaultText.init(attribs);
          m_current_defaultText = p_defaultText;
      }
      else if(qName.equalsIgnoreCase("parameterTextBox"))
      {
           ParameterTextBox p_ParameterTextBox = new ParameterTextBox();
           p_ParameterTextBox.init(attribs);
           m_current_parameterTextBox = p_ParameterTextBox;
      }
      else if(qName.equalsIgnoreCase("option"))
      {
         Options p_Options = new Options();
         p_Options.init(attribs);
         m_current_Options = p_Options;
       }
      else if(qName.equalsIgnoreCase("stepDisplayInfo"))
      {
           StepDisplayInfo p_StepDisplayInfo  = new StepDisplayInfo();
           p_StepDisplayInfo.init(attribs);
           m_current_StepDisplayInfo = p_StepDisplayInfo;
      }
      else if(qName.equalsIgnoreCase ("createInstructionText"))
      {
        CreateInstructionText createInstructionText = new CreateInstructionText();
        createInstructionText.init(attribs);
        // An instruction text outside a displayInfo is built but not attached anywhere.
        if(m_currentDisplayInfo != null) 
          {
            m_currentDisplayInfo.setCreateInstructionText(createInstructionText);
          }
      }
      else if(qName.equalsIgnoreCase ("deleteInstructionText"))
      {
        DeleteInstructionText deleteInstructionText = new DeleteInstructionText();
        deleteInstructionText.init(attribs);
        if(m_currentDisplayInfo != null) 
        {
          m_currentDisplayInfo.setDeleteInstructionText(deleteInstructionText);
        }        
      }
      else if(qName.equalsIgnoreCase("jobTypeDisplayInfo"))
      {
         JobTypeDisplayInfo p_JobTypeDisplayInfo = new JobTypeDisplayInfo(m_jobType.getName());
         p_JobTypeDisplayInfo.init(attribs);
         m_current_JobTypeDisplayInfo = p_JobTypeDisplayInfo;
      }
      else if(qName.equalsIgnoreCase("parameterDropDownValues"))
      {
         // Reads the name of the open parameterDisplayInfo, so a drop-down list must sit inside
         // one.
         ParameterDropDownValues l_parameterDropDownValues = new ParameterDropDownValues(m_jobType.getName(), m_current_ParameterDisplayInfo.getName());
         l_parameterDropDownValues.init(attribs);
         m_current_parameterDropDownValues = l_parameterDropDownValues; 
      }      
      else if (qName.equalsIgnoreCase("callbackList")) {

         CallbackList cblist = new CallbackList(m_jobType);
         // Assigned before init and registered on the job type at once. Callbacks are added to it
         // while it stays open.
         m_callbackList = cblist;
         m_callbackList.init(attribs);
         m_jobType.setCallbackList(m_callbackList);
      }
      else if (qName.equalsIgnoreCase("callback")) {
         if (m_callbackList == null) {
            throw new SAXException("callback defined but no enclosing callbackList detected");
         }
         Callback cb = new Callback(m_jobType);
         cb.init(attribs);
         m_callbackList.addCallback(cb);
      } 
      else if(qName.equalsIgnoreCase("errorCodes"))
      {   
         if(m_errorCodes != null)
            throw new SAXException("Only one errorCodes section can be defined in a job type");
         m_errorCodes = new ErrorCodes(m_jobType);
         m_errorCodes.init(attribs);
         // Error codes outside a displayInfo are still recorded in m_errorCodes and collect
         // errorCode children, but are not attached to any display info.
         if(m_currentDisplayInfo != null) 
         {
           m_currentDisplayInfo.setErrorCodes(m_errorCodes);
         }
      } 
      else if(qName.equalsIgnoreCase("errorCode"))
      {
        ErrorCode  errorCode = new ErrorCode();
        errorCode.init(attribs);
        if(m_errorCodes != null)
        {
           m_errorCodes.addErrorCode(errorCode);
        }
        else
           throw new SAXException("errorCode tag without outer errorCodes tag encountered");
      }
      else if (qName.equalsIgnoreCase("overrideCreds"))
      {
         // The top of the entity stack must be a Job, otherwise the cast throws
         // ClassCastException.
         Job parent = (Job) m_schEntities.peek();
         m_currentOverrideCreds = new OverrideCreds(parent);
      }
      else if (qName.equalsIgnoreCase("credSet")) 
      {
         m_currentCredSet = new CredSet();
         m_currentCredSet.init(attribs);
         m_currentOverrideCreds.addCredSet(m_currentCredSet);
      }
      else if (qName.equalsIgnoreCase("credSetColumn"))
      {
         CredSetColumn curCredSetColumn = new CredSetColumn();
         curCredSetColumn.init(attribs);
         // Columns are not attached here. The credSet end tag copies all columns collected so far
         // into the set.
         m_currentCredSetColumns.add(curCredSetColumn);
      }    
      else if (qName.equalsIgnoreCase("appInfo")) {         
         // appInfo takes no attributes. The object is validated and handed to the job type at its
         // end tag.
         m_appInfo = new AppInfo(m_jobType);                    
         }                         
      else if (qName.equalsIgnoreCase("application")) {
         if (m_appInfo == null)
            throw new SAXException("Unexpected tag " + qName + " outside "
                                       + "appInfo");
             
         m_currentApplication = new Application(m_jobType);
         m_currentApplication.init(attribs);
   }
   
   else if (qName.equalsIgnoreCase("info")) {
      if (m_currentApplication == null) 
         throw new SAXException("Unexpected tag " + qName + " outside "
                                     + "application");
      m_currentInfo = new Info();
      m_currentInfo.init(attribs);
   }
   
   else if (qName.equalsIgnoreCase("attr")) {
      // Accepted when either an application or an info is open. An open info takes the attribute,
      // otherwise the application does.
      if ((m_currentApplication == null) && (m_currentInfo == null)) 
         throw new SAXException("Unexpected tag " + qName + " outside "
                                     + "info" +  " and " + "application");
      Attr attr = new Attr();
      attr.init(attribs);

      if (m_currentInfo == null) {         
         m_currentApplication.addAttr(attr);
      }
      else
         m_currentInfo.addAttr(attr);
   }
	              
   else {
         throw new SAXException("Unexpected tag " + qName + " encountered");
      }
   }

   /**
    * A parser may deliver one text node in several pieces, so they are joined. For example, "ab"
    * followed by "cd" gives "abcd".
    */
   public void characters(char[] ch, int start, int length) throws SAXException {
        String text = new String(ch, start, length);
        if (m_text != null)
            m_text += text;
        else 
            m_text = text;
    }


   /**
    * Same rewrapping as startElement, so validation failures at end tags also report a position.
    */
   public void endElement(String uri, String localName, String qName)
           throws SAXException {
        try {
            endElementSAX(uri, localName, qName);
        } catch (SAXException e) {
            throw new SAXParseException(null, m_locator, e);
        }
    }


   /**
    * Completes the object closed by this tag. It applies accumulated text, runs process or
    * validate where needed, attaches the object to its parent and clears the current field.
    */
   private void endElementSAX(String uri, String localName,
                              String qName) throws SAXException {
      if (qName.equalsIgnoreCase("jobtype")) {
         // The job type is processed only after every child tag has been parsed and attached.
         m_jobType.process(); 
      }
      else if (qName.equalsIgnoreCase("stepset")) {
         // Pops both stacks together, since startElement pushed a stepset onto each. step, job,
         // actionRequired and pause pop only m_schEntities.
         StepSet s = (StepSet)m_stepSets.pop();
         s.process();
         m_schEntities.pop();
      }
      else if (qName.equalsIgnoreCase("step")) {
         m_schEntities.pop();
      }
      else if (qName.equalsIgnoreCase("job")) {
         m_schEntities.pop();
      }
      else if (qName.equalsIgnoreCase("actionRequired")) {
         m_schEntities.pop();
      }
      else if (qName.equalsIgnoreCase("pause")) {
         m_schEntities.pop();
      }
      else if (qName.equalsIgnoreCase("paramList")) {
         m_currentParamList = null; 
      }
      else if (qName.equalsIgnoreCase("param")) {
         String scalarValue = getText();
           if (scalarValue != null)
           {
             // Blank text is only kept for parameters of type 1
             if (m_currentParam.getParamType() != 1)
             {
               // For example, text "  " is dropped when the type is not 1, but stored unchanged
               // when the type is 1.
               if(scalarValue.trim().length() > 0)
               {
                 m_currentParam.setScalarValue(getText());
               }
             }
             else
             {
               m_currentParam.setScalarValue(getText());        
             }            
           }                                             
                          
           // Clearing the text stops whitespace after this tag from being appended to the param's
           // value and read by a later end tag.
           m_text = null;
           m_currentParam = null;
      }
      else if(qName.equalsIgnoreCase("paramValue"))
      {
        // Sets the value from the gathered text, which is null when the tag was empty.
        m_currentParamValue.setValue(getText());
        m_text = null;
        m_currentParamValue = null;
      }      
      else if(qName.equalsIgnoreCase("targetList"))
      {
        m_currentTargetList = null;
      }
      else if (qName.equalsIgnoreCase("target")){ }
      else if (qName.equalsIgnoreCase("paramInfo")) {
         m_pinfo = null;
      }
      else if (qName.equalsIgnoreCase("paramSource")) {
         String text = getText();
         // The text is optional, but process runs for every paramSource.
         if (text != null) {
            m_psource.setText(text);
            m_text = null;
         }
         m_psource.process();
         m_psource = null;
      }
      else if (qName.equalsIgnoreCase("securityInfo")) {
         m_sinfo = null;
      }
      else if (qName.equalsIgnoreCase("privilege")) { 
        m_priv = null;
      }
      else if (qName.equalsIgnoreCase("lockInfo")) {
         m_lockInfo = null;
      }
      else if (qName.equalsIgnoreCase("lock")) {
         m_lock = null; 
      } 
      else if (qName.equalsIgnoreCase("sourceParam")) {
        
      }
      else if(qName.equalsIgnoreCase("displayInfo")){                            
           // Both checks run before the display info is handed to the job type, then the current
           // field is cleared.
           m_currentDisplayInfo.validateOrCondition();
           m_currentDisplayInfo.validate();
           m_jobType.setDisplayInfo(m_currentDisplayInfo);                                
           m_currentDisplayInfo = null;   
      }
      else if(qName.equalsIgnoreCase("parameterUriSource")) {                   
           if(m_currentDisplayInfo != null)  {
             m_currentDisplayInfo.setParameterUriSource(m_current_parameterUriSource);
           }                          
           else
             TagException.missingParentTag("parameterUriSource", "displayInfo");
      }
      else if(qName.equalsIgnoreCase("parameterDisplayInfo")) {
        // A parameter can be edited through a text box or a drop-down list, but not both.
        if((m_current_ParameterDisplayInfo!=null && (m_current_ParameterDisplayInfo.getParameterTextBox() !=null) &&(m_current_ParameterDisplayInfo.getParameterDropDownValues() !=null))) {
            throw new SAXException(" Tags parameterTextBox and parameterDropDownValues can not appear in the same XML ");
        }
        if((m_currentDisplayInfo != null)){
           m_currentDisplayInfo.addParameterDisplayInfo(m_current_ParameterDisplayInfo);   
        }             
      }
      else if(qName.equalsIgnoreCase("nlsValue"))
      {
        // Only stores the text. The end tag of the enclosing display element attaches the value.
        m_current_NlsValue.setNlsTextValue(getText());
      }
      else if(qName.equalsIgnoreCase ("createInstructionText"))
      {
        if(m_currentDisplayInfo != null) 
        {
        
          if(m_currentDisplayInfo.getCreateInstructionText() != null)
          {
            // Attached only if the instruction text was registered when its start tag opened.
            m_currentDisplayInfo.getCreateInstructionText().setNlsValue(m_current_NlsValue);
          }
        }
         // Both instruction text tags clear the shared NLS value once it is consumed.
         m_current_NlsValue = null;
      }
      else if(qName.equalsIgnoreCase ("deleteInstructionText"))
      {
        if(m_currentDisplayInfo != null) 
        {
        
          if(m_currentDisplayInfo.getDeleteInstructionText() != null)
          {
             m_currentDisplayInfo.getDeleteInstructionText().setNlsValue(m_current_NlsValue);
             
          }
        }
        m_current_NlsValue = null;
      }
      else if(qName.equalsIgnoreCase("jobTypeDisplayInfo"))
      {
          // Takes the nlsValue read inside this tag. The enclosing displayInfo must be open,
          // because it is dereferenced here without a check.
          m_current_JobTypeDisplayInfo.setNlsValue(m_current_NlsValue);
          m_currentDisplayInfo.setJobTypeDisplayInfo(m_current_JobTypeDisplayInfo);
          if(m_jobType != null)
            {
              m_jobType.setJobTypeDisplayInfo(m_current_JobTypeDisplayInfo);
            }
          m_current_JobTypeDisplayInfo = null;
          m_current_NlsValue = null;
      }
      else if(qName.equalsIgnoreCase("stepDisplayInfo"))
      {
          m_current_StepDisplayInfo.setNlsValue(m_current_NlsValue);
          m_currentDisplayInfo.addStepDisplayInfo(m_current_StepDisplayInfo);
          m_current_StepDisplayInfo = null;
          m_current_NlsValue = null;
      }
      else if(qName.equalsIgnoreCase("parameterLabel"))
      {
         m_current_parameterLabel.setNlsValue(m_current_NlsValue);
         m_current_ParameterDisplayInfo.setParameterLabel(m_current_parameterLabel);
         m_current_parameterLabel = null;
         m_current_NlsValue = null;
        
      }
      else if(qName.equalsIgnoreCase("parameterHint"))
      {
         m_current_parameterHint.setNlsValue(m_current_NlsValue);
         m_current_ParameterDisplayInfo.setParameterHint(m_current_parameterHint);
         m_current_parameterHint = null;
         m_current_NlsValue = null;
      }
      else if (qName.equalsIgnoreCase("defaultText"))
      {
        // The default text waits in m_current_defaultText until the parameterTextBox end tag
        // attaches it to the text box.
        m_current_defaultText.setNlsValue(m_current_NlsValue);
        m_current_NlsValue=null;
      }
      else if(qName.equalsIgnoreCase("parameterTextBox"))
      {
          // Attaches the pending default text, which may be null, then clears both fields for the
          // next text box.
          m_current_parameterTextBox.setDefaultText(m_current_defaultText);
          m_current_ParameterDisplayInfo.setParameterTextBox(m_current_parameterTextBox);
          m_current_defaultText=null;
          m_current_parameterTextBox=null;
      }
      else if(qName.equalsIgnoreCase("option"))
      {
         // Each option is added to the open drop-down list in document order. The nlsValue is
         // reset so the next option starts empty.
         m_current_Options.setNlsValue(m_current_NlsValue);
         m_current_parameterDropDownValues.addOptions(m_current_Options);
         m_current_NlsValue = null;
      } 
      else if(qName.equalsIgnoreCase("parameterDropDownValues"))
      {
         // When no option is marked as default, the first one becomes the default
         boolean l_ParameterDropDownValues_Options_isDefault = false;
         if(m_current_parameterDropDownValues != null)
         {
            ArrayList tmp_ArrayList_test_isDefault = m_current_parameterDropDownValues.getOptions();
            Options tmp_Options = null;
         
            // Stops at the first option marked as default. For example, with [A, B(default)] the
            // loop ends at B and nothing changes. Null entries are skipped.
            for( int loopCount=0;loopCount<m_current_parameterDropDownValues.getOptions().size();loopCount++)
            {
               tmp_Options = (Options)tmp_ArrayList_test_isDefault.get(loopCount);
               if(tmp_Options != null)
               {
                  l_ParameterDropDownValues_Options_isDefault = tmp_Options.getIsDefault();
                  if(l_ParameterDropDownValues_Options_isDefault)
                     break;
               }
            }
            if(l_ParameterDropDownValues_Options_isDefault == false)
            {
               // For example, with [A, B] and neither marked, A becomes the default. An empty list
               // is left as it is.
               if(m_current_parameterDropDownValues.getOptions().size() > 0)
               {
                  tmp_Options = (Options)tmp_ArrayList_test_isDefault.get(0);
                  tmp_Options.setIsDefault(true); 
                  tmp_ArrayList_test_isDefault.set(0,tmp_Options);
               }
            }
         }
         // Hands the drop-down list to the open parameterDisplayInfo after the default has been
         // settled.
         m_current_ParameterDisplayInfo.setParameterDropDownValues(m_current_parameterDropDownValues);
      } 
      else if (qName.equalsIgnoreCase("uriSource")) {
      }      
      else if(qName.equalsIgnoreCase("callbackList")) {
         m_callbackList = null;
      }
      else if (qName.equalsIgnoreCase("callback")) {
      }
      else if (qName.equalsIgnoreCase("overrideCreds"))
      {
         m_currentOverrideCreds = null;
      }
      else if (qName.equalsIgnoreCase("credSet")) 
      {
         // Columns are copied only when at least one was collected, and the list is then cleared
         // for the next credSet.
         if(m_currentCredSetColumns != null && m_currentCredSetColumns.size() > 0)
         {
           // toArray with a zero-length array returns a new array sized to the list.
           CredRowRecord[] values =
             (CredRowRecord[])m_currentCredSetColumns.toArray(new CredRowRecord[0]);
           m_currentCredSet.setValues(values);
           m_currentCredSetColumns.clear();
         }
         m_currentCredSet = null;
      }
      else if (qName.equalsIgnoreCase("credSetColumn"))
      {
      }           
      else if (qName.equalsIgnoreCase("appInfo")) 
      {   
      
              // The whole appInfo is validated after all its applications were added and
              // validated.
              m_appInfo.validate();
              m_jobType.setAppInfo(m_appInfo);
              m_appInfo = null;
      }
      else if (qName.equalsIgnoreCase("application")) 
      {
              
              // The application is added to appInfo before its own validation runs.
              m_appInfo.addApplication(m_currentApplication);
              m_currentApplication.validate();
              m_currentApplication = null;
      }
      else if (qName.equalsIgnoreCase("info")) {
              // Each info is added to the open application, then validated.
              m_currentApplication.addInfo(m_currentInfo);
              m_currentInfo.validate();
              m_currentInfo = null;
      }
      else if (qName.equalsIgnoreCase("attr")) {
      }      
   }


   public JobType getJobType() {
      return m_jobType; 
   }

   /**
    * Returns one entry under "jobtype". Hashtable rejects null values, so calling this before a
    * jobtype tag was read throws NullPointerException.
    */
   public Hashtable getParsedObjects() {
      Hashtable retHash = new Hashtable();
      retHash.put("jobtype", m_jobType);
      return retHash;
   }

   public void addParsedObject(String tagName, XmlParseable parsedObj) {
   }
   
   /**
    * Supplied by the parser through setDocumentLocator. It gives the position for wrapped
    * exceptions and for main's SAXException report.
    */
   private Locator m_locator = null;

   public void setDocumentLocator(Locator locator) {
      m_locator = locator;
   }

   Locator getLocator() {
      return m_locator;
   }


   /**
    * Rethrows any failure of invokeSqlplus as an unchecked RuntimeException.
    */
   private static void registerSqlplus(CommandLineParser cmdParser) throws RuntimeException {
      try {
         cmdParser.invokeSqlplus();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Parses the command line, parses the job type file, and then either writes SQL to the output
    * file or registers the job type in the repository. The exit status is 0 only when output or
    * registration succeeds.
    */
   public static void main(String[] args) {
                   
      boolean echoFlag, outputOnly, debug;
      CommandLineParser cmdParser = null;
      try {
         cmdParser = new CommandLineParser();
         cmdParser.parseArgs(args);
      } catch (Exception e) {
         Throwable t;
         // Walks to the innermost cause, prints only its message and exits with status 1.
         for (t = e; t.getCause() != null; t = t.getCause());
         System.out.println(t.getMessage());
         System.exit(1);
      }
      echoFlag = cmdParser.m_echo;
      outputOnly = cmdParser.m_outputOnly;
      // debug is fixed to false here, so logging is set to ERROR and every debug branch below is
      // skipped.
      debug = false;
      String fileName = cmdParser.m_inputFile;
      String outFileName = cmdParser.m_outFileName;
      String repUser = cmdParser.m_repUser;
      String repPassword = cmdParser.m_repPassword;
      String repos = cmdParser.m_repos;

      FileInputStream fis = null;
      Connection conn = null;

      // echo is 1 when echoing was requested and 2 otherwise. It is passed to both writeSQL and
      // registerJobType.
      int echo = ((echoFlag) ? 1 : 2);
      String debugFlag = null;
      if (debug)
         Log4jConfigurator.instance().addBasicConsoleLogging(true, Log4jConfigurator.PATTERN_LOG4J1_TTCC_LAYOUT, Level.DEBUG);
      else
         Log4jConfigurator.instance().addBasicConsoleLogging(true, Log4jConfigurator.PATTERN_LOG4J1_TTCC_LAYOUT, Level.ERROR);

      JobType jobType = null;
      MultiHandler jtHdlr = null;
      // Remains 1, the failure status, unless the SQL file is written or registration finishes.
      int ret = 1;

      try {
         fis = new FileInputStream(fileName);
         InputSource is = new InputSource(fis);
         jtHdlr = JobTypeHandler.createJobTypeHandler();

         XMLReader rdr = XmlUtil.createrXMLReader();
         rdr.setContentHandler(jtHdlr);
         // The handler callbacks build the job type during this call, and it is read back through
         // the parsed objects afterwards.
         rdr.parse(is);

         Hashtable parsedObjs = jtHdlr.getParsedObjects();
         jobType = (JobType)parsedObjs.get("jobtype");
      } catch (XMLParseException e) {
         System.out.println("ERROR: " + "file = " + fileName 
                             + ", Line = " + e.getLineNumber()
                             + ", Pos = " + e.getColumnNumber()
                             + ", " + "Message = " + e.getMessage());
         if (debug)
            e.printStackTrace();
         // Besides the location, prints every message the parser queued for this error.
         for (int i = 0; i < e.getNumMessages(); i++)
            System.out.println(e.formatErrorMessage(i));
      } catch (SAXParseException e) {
         // Errors rethrown by startElement or endElement arrive here with the handler's locator
         // position.
         System.out.println("ERROR: " + "file = " + fileName 
                             + ", Line = " + e.getLineNumber()
                             + ", Pos = " + e.getColumnNumber()
                             + ", " + "Message = " + e.getMessage());
         if (debug)
            e.printStackTrace();
      }
      catch (SAXException e) {
         // A SAXException without its own position takes the current parse position from the
         // handler's locator.
         Locator locator = ((JobTypeHandler)jtHdlr.getHandler("jobtype")).getLocator();
         System.out.println("ERROR: " + "file = " + fileName 
                             + ", Line = " + locator.getLineNumber()
                             + ", Pos = " + locator.getColumnNumber()
                             + ", " + "Message = " + e.getMessage());
         if (debug)
            e.printStackTrace();
      } catch (FileNotFoundException e) {
         System.out.println("Could not open input file: " + e.getMessage());
      } catch (Exception e) {
         Throwable t;
         for (t = e; t.getCause() != null; t = t.getCause());
         System.out.println(t.getMessage());
         if (debug)
            e.printStackTrace();
      } finally {
         if (fis != null) {
            try {
               fis.close();
            } catch (IOException e) {
               // ignore
            }
         }
      }

      // Nothing is written or registered unless parsing produced a job type. Otherwise the program
      // exits with status 1.
      if (jobType != null) {
         System.out.println("File " + fileName + " parsed successfully");
         if (debug) {
            XmlPrintWriter pw = new XmlPrintWriter(System.out);
            jobType.printXml(pw);
            pw.flush();
         }
         FileWriter fw = null;
         BufferedWriter bw = null;
         try {
            // In output-only mode the SQL goes to the file and no database connection is opened.
            if (outputOnly) {
               fw = new FileWriter(outFileName);
               bw = new BufferedWriter(fw);
               jobType.writeSQL(bw, echo);
               bw.flush();
               ret = 0;
            }
            else {
               // Connect to the database
               Class.forName("oracle.jdbc.OracleDriver");
               String connectString = repos;
               conn = DriverManager.getConnection(connectString, repUser, repPassword);

               JobTypeJdbcRegister jtr = new JobTypeJdbcRegister(conn);

               jtr.registerJobType(jobType, echo);
               if (debug) {
                  fw = new FileWriter(outFileName);
                  bw = new BufferedWriter(fw);
                  bw.write(jtr.toString());
                  bw.flush();
                  bw.close();
               }
               ret = 0;

               System.out.println("Job type " + jobType.getName() + " registered successfully");

            }
         } catch (IOException e) {
            System.out.println("Could not write output file: " + e.getMessage());
            if (debug)
               e.printStackTrace();
         } catch (Exception e) {
            Throwable t;
            for (t = e; t.getCause() != null; t = t.getCause());
            // A root cause of UnknownHostException gets its own message about the connection. Any
            // other root cause prints its own message.
            if (t instanceof java.net.UnknownHostException) 
               System.out.println("Unexpected error: Connect failed because target host or object does not exist");
            else
               System.out.println("Unexpected error: " + t.getMessage());
            if (debug)
               e.printStackTrace();
         } finally {
            try {
               if (fw != null)
                  fw.close();
            } catch (Exception e) {
               // ignore
            }

            try {
               if (bw != null)
                  bw.close();
            } catch (Exception e) {
               // ignore
            }

            // Runs in every case, including output-only mode, where conn is still null.
            JDBCUtil.close(conn);
         }   

         if (debug)
            System.out.println("Generated output file " + outFileName);
      }  
      // Exits with 0 on success and 1 on any failure reported above.
      System.exit(ret);
   }

}
