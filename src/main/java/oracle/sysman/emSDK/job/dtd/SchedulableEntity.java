package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**

* SchedulableEntity encapsulates the properties of Job Types (JobType),
* StepSets (StepSet) and  Steps (Step). StepSet, JobType and Step appear as
* children of a StepSet element in the xml.
* Therefore, there are many common attrbutes and features that can be pulled out to 
* this abstract class.
*
 */

public abstract class SchedulableEntity  extends JobEngineConstants {

    /** XML attribute "ID" */
    public static final String ATTR_ID = "ID";
    /** XML attribute "type" */
    public static final String ATTR_type = "type";
    /** XML attribute "successOf" */
    public static final String ATTR_successOf = "successOf";
    /** XML attribute "failureOf" */
    public static final String ATTR_failureOf = "failureOf";
    /** XML attribute "abortOf" */
    public static final String ATTR_abortOf = "abortOf";
    /** XML attribute "errorOf" */
    public static final String ATTR_errorOf = "errorOf";
    /** XML attribute "switchCaseVal" */
    public static final String ATTR_switchCaseVal = "switchCaseVal";

    /** XML attribute "restartMode" */
    public static final String ATTR_RESTART_MODE = "restartMode";

    /** XML tag "&lt;stepset/&gt;" */
    public static final String STEPSET_TAGNAME = "stepset";
    /** XML tag "&lt;job/&gt;" */
    public static final String JOB_TAGNAME = "job";
    /** XML tag "&lt;step/&gt;" */
    public static final String STEP_TAGNAME = "step";
    /** XML tag "&lt;actionRequired/&gt;" */
    public static final String ACTION_REQUIRED_TAGNAME = "actionRequired";
    /** XML tag "&lt;pause/&gt;" */
    public static final String PAUSE_TAGNAME = "pause";

    /** String indicating serial stepset */
    public static final String   ATTR_SERIAL_STEPSET = "serial";
    /** String indicating switch stepset */
    public static final String   ATTR_SWITCH_STEPSET = "switch";
    /** String indicating parallel stepset */
    public static final String   ATTR_PARALLEL_STEPSET = "parallel";
    /** String indicating iterative serial stepset */
    public static final String   ATTR_ITERATIVE_SERIAL_STEPSET = "iterativeSerial";
    /** String indicating iterative parallel stepset */
    public static final String   ATTR_ITERATIVE_PARALLEL_STEPSET = "iterativeParallel";

    /** XML attribute value "failure" */
    final static String RESTART_FAILURE_STR = "failure";
    /** XML attribute value "always" */
    final static String RESTART_ALWAYS_STR  = "always";

    /**
     * Entity name, used as the key under which the entity is registered with the job type and
     * looked up by successOf, failureOf and abortOf references.
     */
    protected String m_name = null;
    /**
     * Entity type code from getType: 1 step, 2 to 6 stepset kinds, 7 job, 15 pause, 16
     * actionRequired; -1 until a type is set.
     */
    protected int    m_type = -1;
    protected String m_tagName = null;
    protected String m_switchCaseVal = null;
    /**
     * Incoming edge code: 1 first child of a serial or iterative stepset, 2 successor in one, 3
     * switch child, 4 parallel child, 7 to 9 explicit successOf, failureOf, abortOf; -1 when there
     * is no parent stepset.
     */
    protected int    m_incomingEdgeType = -1;
    /**
     * Entity the incoming edge comes from: the parent stepset, the previous sibling, or an
     * explicitly named entity; null when the edge type is -1.
     */
    protected SchedulableEntity m_originatingEntity = null;
    protected JobType  m_jobType = null;
    /**
     * Each outgoing explicit edge slot holds at most one entity; the setters below throw if a
     * second entity claims the same slot.
     */
    protected SchedulableEntity m_outgoingSuccessOfEntity = null;
    protected SchedulableEntity m_outgoingFailureOfEntity = null;
    protected SchedulableEntity m_outgoingAbortOfEntity   = null;
    /**
     * Restart mode code: 1 for "failure", which is the default when the attribute is absent, and 2
     * for "always".
     */
    protected int    m_restartMode = 1;
    protected StepSet m_parentStepset = null;
    protected Vector m_paramInfos = new Vector();

    /**
     * Column list only; each subclass appends its own VALUES clause, so the column order here must
     * match what they write.
     */
    protected static final String SQL =
        "INSERT INTO mgmt_job_execplan"+
        "(job_type_id, step_name, step_type, nested_job_type, "+
        "nested_job_target_type, "+
        "incoming_edge_type, origin_step_name, "+
        "origin_step_type, switch_var_name, switch_var_index, "+
        "switch_case_val, iterate_param, iterate_param_filter, "+
        "num_children, stepset_name, stepset_status, "+
        "command_name, restart_mode, "+
        "all_params, all_targets, halt_on_failure,step_nlsid ,step_default,trusted) ";

    /**
     * Returns null when there is no job type or it has no display info.
     */
    public ArrayList getStepDisplayInfo()
    {
        if(m_jobType!=null && m_jobType.getDisplayInfo()!=null)
           return m_jobType.getDisplayInfo().getStepDisplayInfo();
        return null;
    }

    /**
     * Linear search for the display entry whose ID equals this entity's name; null entries are
     * skipped, and the result is null on no match or when the name is null.
     */
    protected NlsValue getNlsValue()
    {
        ArrayList arlist_stepDisplayInfo_Container=getStepDisplayInfo();

        if(arlist_stepDisplayInfo_Container!=null)
        {
            for(int loopCounter=0;loopCounter<arlist_stepDisplayInfo_Container.size();loopCounter++)
            {
                StepDisplayInfo lStepDisplayInfo=(StepDisplayInfo)arlist_stepDisplayInfo_Container.get(loopCounter);

                if(lStepDisplayInfo!=null)
                {
                    if(m_name!=null&&m_name.equals(lStepDisplayInfo.getStepDisplayInfoID()))
                    {
                        return lStepDisplayInfo.getNlsValue();
                    }
                }
            }
        }
        return null;
    }

/**
 *
 * @param jt JobType    The root of the tree structure for current Job Schedule
 * @param s  StepSet    The parent of this step
 *
 * This method intended to set the parent and the jobtype associated with current step
 */

    public SchedulableEntity(JobType jt, StepSet s) {
        m_jobType = jt;
        m_parentStepset = s;
    }

/**
 *
 * @param jt JobType
 * @param s  Stepset
 * @param name name of the each step,stepset or jobtype is <code>String</code>
 *
 * @param tagName name of each entities like stepset, step or job is also <code>String</code>
 *
 * @param type  type of entity is  <code>int</code>
 * */

    public SchedulableEntity(JobType jt, StepSet s, String name, String tagName, int type) {
        m_jobType = jt;
        m_parentStepset = s;
        m_name = name;
        m_tagName = tagName;
        m_type = type;
    }

/**
 * @param jt JobType, s Stepset, name of the step, tagName of the step, type of the step
 *
 * This method intended to construct an entity with a type
 *
 * */

    public SchedulableEntity(JobType jt, StepSet s, String name, String tagName, String type)
                            throws SAXException {
        m_jobType = jt;
        m_parentStepset = s;
        m_name = name;
        m_tagName = tagName;
        // Throws SAXException for an unknown tag or an invalid stepset type, so a constructed
        // entity always has a valid type code.
        m_type = getType(tagName, name, type);
    }




/**
 * @return JobType This method intended to return the current job type
 */
    public JobType getJobType() {
        return m_jobType;
    }

/**
 *
 * @param e SchedulableEntity Set the entity which is the success of Schedulable
 *
 */
    public void setSuccessOfEntity(SchedulableEntity e) {
        // validate records e as the origin, registers this entity under m_name and appends it to
        // the parent stepset, all before the outgoing edge is set on the origin.
        try {
            // Explicit successOf edge
            validate(7, e);

            // Explicitly specified, specifically to adjust a null edge type
            m_originatingEntity.setOutgoingSuccessOfEntity(this);
        }
        // Validation errors are passed to the caller as unchecked exceptions
        catch (SAXException ex) { throw new IllegalArgumentException(ex.getMessage(), ex); }
    }

/**
 *
 * @param e SchedulableEntity Set the entity which is the failure of Schedulable
 *
 */

    public void setFailureOfEntity(SchedulableEntity e) {
        try {
            // Explicit failureOf edge
            validate(8, e);
            // Explicitly specified, specifically to adjust a null edge type
            m_originatingEntity.setOutgoingFailureOfEntity(this);
        }

        // Validation errors are passed to the caller as unchecked exceptions
        catch (SAXException ex) { throw new IllegalArgumentException(ex.getMessage(), ex); }
    }

/**
 *
 * @param e SchedulableEntity Set the entity which is the abort of Schedulable
 *
 */

    public void setAbortOfEntity(SchedulableEntity e) {
        try {
            // Explicit abortOf edge
            validate(9, e);
            // Explicitly specified, specifically to adjust a null edge type
            m_originatingEntity.setOutgoingAbortOfEntity(this);
        }

        // Validation errors are passed to the caller as unchecked exceptions
        catch (SAXException ex) { throw new IllegalArgumentException(ex.getMessage(), ex); }
    }


/**
 * This method intended to set the implicit edge of the current schedule.
 *
 *
 */
    public void setImplicitEdge() {
        // Same registration sequence as validate with no explicit edge: derive the edge from the
        // parent stepset, then register this entity and append it as the stepset's last step.
        try {
            setImplicitEdgeType();
            // The implicit edge has to be computed before addStep, because setImplicitEdgeType
            // reads getLastStep and would otherwise find this entity itself.
            m_jobType.addSchedulableEntity(m_name, this);
            if (m_parentStepset != null)
                m_parentStepset.addStep(this);
        }
        // Errors from registering the entity are ignored
        catch (SAXException ex) { }
    }


/**
 * @return StepSet This method returns the parent stepSet of the current schedule.
 *
 *
 */

    public StepSet getParentStepSet() {
        return m_parentStepset;
    }

// In case of errors, this function throws ONLY a SAXExcepition

/**
 *
 * @param successOfNode String The name of the step/stepset to which the current schedule will be success
 *
 * @exception SAXException if the named step/stepset does not exist or the edge is invalid
 *
 * This method will check whether the passing step/stepset is exist or not.if exists it will set the current
 * schedule as successOf the passed schedule.if not it will throw SAXException.
 *
 *
 */

    public void setSuccessOfEntity(String successOfNode) throws SAXException {
        // A null node name falls through to validate with -1, which gives an implicit edge in
        // place of an explicit one.
        int explicitEdgeType = -1;
        SchedulableEntity origin = null;
        if (successOfNode != null) {
            explicitEdgeType = 7;
            if ((origin=m_jobType.getSchedulableEntity(successOfNode)) == null)
                throw new SAXException("Entity "+successOfNode+" undefined in step/stepset/"
                                        +"job "+m_name);
        }
        validate(explicitEdgeType, origin);

        // Explicitly specified, specifically to adjust a null edge type
        if (m_incomingEdgeType == 7 && m_originatingEntity != null)
            m_originatingEntity.setOutgoingSuccessOfEntity(this);
    }

// In case of errors, this function throws ONLY a SAXExcepition

/**
 *
 * @param abortOfNode String The name of the step/stepset to which the current schedule will be abortOf
 *
 * @exception SAXException if the named step/stepset does not exist or the edge is invalid
 *
 * This method will check whether the passing step/stepset is exist or not.if exists it will set the current
 * schedule as abortOf the passed schedule.if not it will throw SAXException.
 *
 *
 */

    public void setAbortOfEntity(String abortOfNode) throws SAXException {
        int explicitEdgeType = -1;
        SchedulableEntity origin = null;
        if (abortOfNode != null) {
            explicitEdgeType = 9;
            if ((origin = m_jobType.getSchedulableEntity(abortOfNode)) == null)
                throw new SAXException("Reference to unknown entity "+abortOfNode+" in "
                                        +"step/stepset/job "+m_name);
        }
        validate(explicitEdgeType, origin);

        // Explicitly specified, specifically to adjust a null edge type
        if (m_incomingEdgeType == 9 && m_originatingEntity != null)
            m_originatingEntity.setOutgoingAbortOfEntity(this);
    }

// In case of errors, this function throws ONLY a SAXExcepition

/**
 *
 * @param failureOfNode String The name of the step/stepset to which the current schedule will be failureOf
 *
 * @exception SAXException if the named step/stepset does not exist or the edge is invalid
 *
 * This method will check whether the passing step/stepset is exist or not.if exists it will set the current
 * schedule as failureOf the passed schedule.if not it will throw SAXException.
 *
 *
 */
    public void setFailurOfEntity(String failureOfNode) throws SAXException {
        int explicitEdgeType = -1;
        SchedulableEntity origin = null;
        if (failureOfNode != null) {
            explicitEdgeType = 8;
            if ((origin = m_jobType.getSchedulableEntity(failureOfNode)) == null)
                throw new SAXException("Reference to unknown entity "+failureOfNode+" in "
                                        +"step/stepset/job "+m_name);
        }
        validate(explicitEdgeType, origin);

        // Explicitly specified, specifically to adjust a null edge type
        if (m_incomingEdgeType == 8 && m_originatingEntity != null)
            m_originatingEntity.setOutgoingFailureOfEntity(this);
    }

// In case of errors, this function throws ONLY a SAXExcepition

/**
 *
 * @param swChild String
 *
 * This method set the switchCaseVal for the current step
 *
 * @exception SAXException if the value is missing inside a switch stepset or given outside of one
 *
 *
 */

    public void setSwitchCaseValue(String swChild) throws SAXException {
        // 3: switch stepset
        if (m_parentStepset != null && m_parentStepset.getType() == 3) {
            if (swChild == null || swChild.length() == 0) 
                throw new SAXException("Attribute switchCaseVal unspecified in step/stepset/job "
                                       +m_name);
            else
               m_switchCaseVal = swChild;
        }
        else if (swChild != null) 
            throw new SAXException("Attribute switchCaseVal can be specified only in the immediate "
                                   +" children of switch step set.  It is redundantly specified in "
                                   +m_name);
    }

// In case of errors, this function throws ONLY a SAXExcepition

/**
 *
 *
 * @param restartModeString String
 *
 * @exception SAXException if the value is neither "always" nor "failure"
 *
 * This method sets the restartMode attribute with failure or allways depending upon the restartModeString
 *
 *
 */
    public void setRestartMode(String restartModeString) throws SAXException {

        // A null value leaves the current mode unchanged, which is 1 ("failure") unless it was set
        // earlier.
        if (restartModeString!=null)
        {
            if(restartModeString.equals(RESTART_FAILURE_STR))
            {
                m_restartMode = 1;
            }
            else if(restartModeString.equals(RESTART_ALWAYS_STR))
            {
                m_restartMode = 2;
            }
            else
            {
                throw new SAXException("The \"restartMode\" attribute must be \"" +
                                    RESTART_ALWAYS_STR + "\" or \"" +
                                    RESTART_FAILURE_STR + "\"");
            }
        }
    }

    /**
     * Only the parameter children are printed here; subclasses are expected to print their own tag
     * and attributes around this.
     */
    public void printXml(XmlPrintWriter pw) {
        for(int i = 0; i < m_paramInfos.size(); i++)
            ((ParamInfo)m_paramInfos.get(i)).printXml(pw);
    }

    /**
     * Maps tag and type qualifier to a type code; the type qualifier is only consulted for stepset
     * tags. For example, ("stepset", "ss1", "switch") gives 3 and ("step", name, anything) gives
     * 1.
     */
    protected static int getType(String tagName,String name,String stepTypeQ)
        throws SAXException {
        //check the type of each stepset, job in the xml
        if (tagName.equals(STEPSET_TAGNAME)) {
       
            //get the type qualifier for a stepset
            if(stepTypeQ == null || stepTypeQ.length() == 0)
            {
                // An empty or missing qualifier on a stepset is rejected, not defaulted to serial.
                throw new SAXException("type undefined for stepset "+name);
            } 
            else if (stepTypeQ.equals(ATTR_SERIAL_STEPSET))
                return 2;
            else if (stepTypeQ.equals(ATTR_SWITCH_STEPSET))
                return 3;
            else if (stepTypeQ.equals(ATTR_PARALLEL_STEPSET))
                return 4;
            else if (stepTypeQ.equals(ATTR_ITERATIVE_SERIAL_STEPSET))
                return 5;
            else if (stepTypeQ.equals(ATTR_ITERATIVE_PARALLEL_STEPSET))
                return 6;
            else
                throw new SAXException("Invalid type for stepset "+name);
        } else if (tagName.equals(JOB_TAGNAME)) 
            return 7;
        else if (tagName.equals(STEP_TAGNAME))
            return 1;
        else if (tagName.equals(ACTION_REQUIRED_TAGNAME))
            return 16;
        else if (tagName.equals(PAUSE_TAGNAME))
            return 15;
        else
            throw new SAXException("Unknown tag "+tagName) ;
    }
/**
 *
 * @param edgeType String edge type of the current step
 *
 * @param origin SchedulableEntity origin of edge type
 *
 *
 * @exception SAXException if the origin is outside the parent stepset or the parent is parallel
 *
 * This method checks whether the origin schedule is same stepset in which the current schedule is.
 * if not it will throw SAXException
 *
 *
 */

    private void setExplicitEdgeType(int edgeType, SchedulableEntity origin)
            throws SAXException {
        // The edge type and origin are stored before the checks, so they stay on the entity even
        // when this method throws.
        String edgeString = null;
        m_incomingEdgeType = edgeType;
        m_originatingEntity = origin;

        // A null parent stepset also fails this test, so a top-level entity cannot take an
        // explicit edge.
        if (m_parentStepset == null || !m_parentStepset.containsStep(origin.getName())) {
            // Explicit edges may only reference entities within the same stepset.
            if(m_incomingEdgeType == 7)
                edgeString = ATTR_successOf;
            else if(m_incomingEdgeType == 8)
                edgeString = ATTR_failureOf;
            else
                edgeString = ATTR_abortOf;
                // The "abortOf" label is also used for edge type 10 (errorOf).
                throw new SAXException("The "+edgeString+" edge in step/stepset/job "
                               +m_name+" can only reference another step/stepset/job "+
                               "in the same stepset");
        }
        // 4: parallel stepset
        else if (m_parentStepset.getType() == 4) 
            throw new SAXException("Serial dependencies (successOf/failureOf) not allowed "+
                                   "inside parallel stepset "+m_parentStepset.getName());
        else
            return;

       
    }

/**
 *
 * This method automatically sets the edge association between consecutive schedules based on
 * the parentStepset of each schedule.
 *
 *
 */


    private void setImplicitEdgeType() {
        // The last step must be read before this entity is added to the parent; otherwise it would
        // see itself.
        SchedulableEntity lastEntity = null;
        int stepSetType = -1;

        if (m_parentStepset != null) {
            lastEntity = m_parentStepset.getLastStep();
            stepSetType = m_parentStepset.getType();
        }

        // 4: parallel, 3: switch, 2/5/6: serial and iterative stepsets
        if (stepSetType == 4) {
            m_incomingEdgeType = 4;
            m_originatingEntity = m_parentStepset;
        }
        else if (stepSetType == 3) {
            m_incomingEdgeType = 3;
            m_originatingEntity = m_parentStepset;
        }
        else if ((stepSetType == 2) ||
                 (stepSetType == 5) ||
                 (stepSetType == 6)) 
        {
            //      First step in the stepset
            if (lastEntity == null) {
                // The first child of a serial-like stepset hangs off the stepset itself with edge
                // 1; each later child hangs off the previous child with edge 2.
                m_originatingEntity = m_parentStepset;
                m_incomingEdgeType = 1;
            }
            //      Successor within stepset
            else {
                m_originatingEntity = lastEntity;
                m_incomingEdgeType = 2;
            }
        }
        else {
            // With no parent stepset, or a parent of any other type, the entity is left with no
            // incoming edge.
            m_incomingEdgeType = -1;
            m_originatingEntity = null;
        }
    }


/**
 * This method checks whether the step name is null or blank;
 * if not, it sets the incoming edge type (explicit or implicit) and adds the entity to JobType,
 * then adds the step to the parent stepset.
 *
 * @param name String name of the schedule
 *
 * @param tagName String tag name
 *
 * @param stepTypeQ String step type
 *
 * @param edgeType  int edge type
 *
 * @param origin     SchedulableEntity origin
 *
 * @exception SAXException when the name is null or empty, or the edge is invalid
 *
 *
 */
    private void validate(String name, String tagName, String stepTypeQ, int edgeType,
                          SchedulableEntity origin)
        throws SAXException {
    
        // An empty ID is rejected because the name is the registry key used by edge references.
        if (name == null || name.length() == 0)
            throw new SAXException("Attribute ID must be provided in  "+tagName);
        m_name = name;
        m_type = getType(tagName, m_name, stepTypeQ);
        if (edgeType > 0) 
            setExplicitEdgeType(edgeType, origin);
        else
            setImplicitEdgeType();
        // Registration comes after the edge setup, so a failing explicit edge leaves the entity
        // unregistered and outside its stepset.
        m_jobType.addSchedulableEntity(name, this);
        if (m_parentStepset != null)
            m_parentStepset.addStep(this);
    }

/**
 * This method Differentiates explicit entity and implicit entity of schedule entries
 * and add it to JobType.if added then add the step to parent stepSet.
 *
 * @param edgeType int edge type
 *
 * @param origin SchedulableEntity origin
 *
 * @exception SAXException if the explicit edge is invalid
 *
 *
 */
    private void validate(int edgeType, SchedulableEntity origin)
        throws SAXException {
    
        if (edgeType > 0) 
            setExplicitEdgeType(edgeType, origin);
        else
            setImplicitEdgeType();
        // Unlike the five-argument overload, this one neither checks nor recomputes the name or
        // type.
        m_jobType.addSchedulableEntity(m_name, this);
        if (m_parentStepset != null)
            m_parentStepset.addStep(this);
    }

    protected void init(String tagName, Attributes atts) throws SAXException {
        String name = atts.getValue(ATTR_ID);
        String type = atts.getValue(ATTR_type);
        // Collect all relevant attributes
        String successOfNode = atts.getValue(ATTR_successOf);
        String failureOfNode = atts.getValue(ATTR_failureOf);
        String abortOfNode   = atts.getValue(ATTR_abortOf);
        String errorOfNode   = atts.getValue(ATTR_errorOf);
        String swChild = atts.getValue(ATTR_switchCaseVal);

        // Indices line up with EDGES; for example, failureOf alone yields edge type 8.
        String[] depNodes = new String[] {
            successOfNode, failureOfNode, abortOfNode, errorOfNode
        };
        // 7: successOf, 8: failureOf, 9: abortOf, 10: errorOf
        int [] EDGES = new int [] {
            7, 8, 9, 10
        };

        // See if more than one of the above edge types has been specified
        int nDeps = 0;
        int explicitEdgeType = -1;
        SchedulableEntity origin = null;
        // Every given reference is resolved, even when several are present, so an unknown name is
        // reported before the more-than-one error. With more than one, the last one wins until
        // nDeps rejects them.
        for (int i = 0; i < depNodes.length; i++) {
            if (depNodes[i] != null) {
                nDeps += 1;
                origin = getOrigin(depNodes[i], name);
                explicitEdgeType = EDGES[i];
            }
        }

        // At most one explicit dependency is allowed per entity.
        if (nDeps > 1)
            throw new SAXException("Step/Stepset/StepSet "+name+" cannot have more than one of "+
                                   ATTR_successOf+"/"+ATTR_failureOf+"/"+ATTR_abortOf+"/"+
                                   ATTR_errorOf+" set");

        // Ok, now we've got the explicit edge type (or no explicit edge) and the
        // origin (if set). Do heavy duty validation ...
        validate(name, tagName, type, explicitEdgeType, origin);
        // Do swChild validation at the parent level (3: switch stepset)
        if (m_parentStepset != null && m_parentStepset.getType() == 3) {
            if (swChild == null || swChild.length() == 0) 
                throw new SAXException("Attribute switchCaseVal unspecified in step/stepset/job "
                                       +name);
            else
                m_switchCaseVal = swChild;
        }
        else if (swChild != null) 
            throw new SAXException("Attribute switchCaseVal can be specified only in the immediate "
                                   +" children of switch step set.  It is redundantly specified in "
                                   +name);

        // The incoming edge is now recorded in m_incomingEdgeType and
        // m_originatingEntity. Register this entity as the matching outgoing
        // edge of the originating entity; an entity accepts only one outgoing
        // edge of each explicit type.
        if (m_incomingEdgeType == 7 && m_originatingEntity != null)
            m_originatingEntity.setOutgoingSuccessOfEntity(this);
        else if (m_incomingEdgeType == 8 && m_originatingEntity != null)
            m_originatingEntity.setOutgoingFailureOfEntity(this);
        else if (m_incomingEdgeType == 9 && m_originatingEntity != null)
            m_originatingEntity.setOutgoingAbortOfEntity(this);


        // Support the "restartMode" attribute.
        String restartModeString = atts.getValue(ATTR_RESTART_MODE);

        // This repeats setRestartMode; any change to the allowed values has to be made in both
        // places.
        if (restartModeString!=null)
        {
            if(restartModeString.equals(RESTART_FAILURE_STR))
            {
                m_restartMode = 1;
            }
            else if(restartModeString.equals(RESTART_ALWAYS_STR))
            {
                m_restartMode = 2;
            }
            else
            {
                throw new SAXException("The \"restartMode\" attribute must be \"" +
                                    RESTART_ALWAYS_STR + "\" or \"" +
                                    RESTART_FAILURE_STR + "\"");
            }
        }
        
    }

    private void setOutgoingSuccessOfEntity(SchedulableEntity e) throws SAXException {
        // Rejects a second successOf target; the message names the existing target and the one
        // being refused.
        if (m_outgoingSuccessOfEntity != null) {
            throw new SAXException("Stepset/step/job "+m_name+" already has one node "+
                                   "("+m_outgoingSuccessOfEntity.getName()+") "+
                                   "of type successOf, so cannot accept stepset "+
                                   e.getName());
        }
        m_outgoingSuccessOfEntity = e;
    }

    private SchedulableEntity getOrigin(String originNodeName, String currentNodeName)
        throws SAXException {
        SchedulableEntity origin = null;
        if (originNodeName != null) {
            origin = m_jobType.getSchedulableEntity(originNodeName);
            // Edge references must name an entity registered earlier, so the origin has to appear
            // before the entity that refers to it.
            if (origin == null) 
                throw new SAXException("Reference to unknown entity "+originNodeName+
                                       " in step/stepset/job "+currentNodeName);
        }
        return origin;
    }

    public SchedulableEntity getOutgoingSuccessOfEntity() { return m_outgoingSuccessOfEntity; }
    
    private void setOutgoingFailureOfEntity(SchedulableEntity e) throws SAXException {
        if (m_outgoingFailureOfEntity != null)
            throw new SAXException("Stepset/step/job "+m_name+" already has one "+
                                   "node ("+m_outgoingFailureOfEntity.getName()+") "+
                                   "of type failureOf, so cannot accept stepset "+
                                   e.getName());
        m_outgoingFailureOfEntity = e;
    }
    public SchedulableEntity getOutgoingFailureOfEntity() { return m_outgoingFailureOfEntity; }

    private void setOutgoingAbortOfEntity(SchedulableEntity e) throws SAXException {
        if (m_outgoingAbortOfEntity != null)
            throw new SAXException("Stepset/step/job "+m_name+" already has one "+
                                   "node ("+m_outgoingAbortOfEntity.getName()+") "+
                                   "of type abortOf, so cannot accept stepset "+
                                   e.getName());
        m_outgoingAbortOfEntity = e;
    }
    public SchedulableEntity getOutgoingAbortOfEntity() { return m_outgoingAbortOfEntity; }

    /**
     * Edge 2 (an implicit successor) and the explicit edges 7, 8 and 9 count as serial; errorOf
     * (10) does not.
     */
    protected final boolean isSerialEdgeType(int t) {
        return ((t == 2) ||
                (t == 7) ||
                (t == 8) || 
                (t == 9));
    }

/**
 *
 * @return String m_name
 *
 * This method intended to return the current schedule name
 *
 *
 */

    public String getName() { return m_name; }

/**
 *
 * This method intended to set the current schedule name
 *
 * @param name String name
 *
 *
 */

    public void setName(String name) { m_name = name; }

/**
 *
 * @return int return the schedule type
 *
 * This method intended to get the current schedule type
 *
 *
 */
    public int getType() { return m_type; }

/**
 *
 * @return int return the edge type
 *
 * This method intended to return the current schedule edge type
 *
 *
 */
 
    public int getEdgeType() { return m_incomingEdgeType; }

/**
 *
 * @return m_originatingEntity
 *
 * This method intended to return the origin of current schedule
 *
 *
 */
    public SchedulableEntity getOriginatingEntity() { return m_originatingEntity; }

    protected int getOriginatingEntityType() {
        if (m_originatingEntity == null)
            return -1;
        else {
            int t = m_originatingEntity.getType();
            // Iterative stepsets count as serial stepsets for their first child
            if ((t == 5) ||
                (t == 6))
                return (m_incomingEdgeType == 1? 2:t);
            else
                return t;
        }
    }

/**
 *
 * @param pw XmlPrintWriter used for output
 *
 * This method prints the incoming edge and originating entity information as XML attributes
 *
 *
 */


    protected void printEdgeInfo(XmlPrintWriter pw) {
        String edgeString = null;

        // 1.  How was this instance of StepSet related in the DTD?
        if(m_incomingEdgeType == 7)
            edgeString = ATTR_successOf;
        else if(m_incomingEdgeType == 8)
            edgeString = ATTR_failureOf;
        else if(m_incomingEdgeType == 9)
            edgeString = ATTR_abortOf;

        // Explicitly specified edge
        if (edgeString != null) 
            pw.printAttr(edgeString, m_originatingEntity.getName());
    
        // Implicit relationships
        pw.printAttr("incoming", m_incomingEdgeType);
        // The guard is needed because the origin is null when the incoming edge is -1.
        if (m_originatingEntity != null) 
            pw.printAttr("originating_step", m_originatingEntity.getName());
    }

/**
 *
 * @param pw XmlPrintWriter used for output
 *
 * This method intended to print the name of the current schedule
 * as an XML attribute
 *
 *
 */


    protected void printName(XmlPrintWriter pw) {
        pw.printAttr(ATTR_ID, m_name);
    }
/**
 *
 * @param pw XmlPrintWriter used for output
 *
 * This method used to print the switchCase value of the current schedule
 * as an XML attribute.
 *
 *
 */

    protected void printSwitchInfo(XmlPrintWriter pw) {
        if (m_switchCaseVal != null)
            pw.printAttr(ATTR_switchCaseVal, m_switchCaseVal);
    }

/**
 *
 * @param pinfo ParamInfo The ParamInfo object that needto be added
 *
 * This method used to add the ParamInfo object.
 *
 *
 */

    public void addParamInfo(ParamInfo pinfo) {
        m_paramInfos.addElement(pinfo) ;
    }



/**
 *
 * @param pinfo Vector contains list of ParamInfo objects
 *
 * This method used to extract the individual ParamInfo objects from the Vector and
 * to call the SchedulableEntity.addParamInfo(ParamInfo pinfo) method.
 *
 */

    public void addParamInfo(Vector pinfo) {
        // A null vector throws NullPointerException; a non-ParamInfo element throws
        // ClassCastException.
        int sz = pinfo.size();
        for (int i = 0; i < sz; i++)
            addParamInfo((ParamInfo)pinfo.elementAt(i));
    }
/**
 *
 * @return pinfo Array containing the information of ParamInfo objects.
 *
 * This method used to extract the ParamInfo objects and store it into an array
 *
 *
 */
    public ParamInfo[] getParamInfo() {
        // Returns a snapshot array; adding to or removing from it leaves the entity's list
        // unchanged.
        ParamInfo[] pinfo = new ParamInfo[m_paramInfos.size()];
        m_paramInfos.copyInto(pinfo);
        return pinfo;
    }


    public void writeSQL(Writer w) throws IOException {
        int sz = m_paramInfos.size();
        for(int i = 0; i < sz; i++) {
            ParamInfo pinfo = (ParamInfo)(m_paramInfos.elementAt(i));
            pinfo.writeSQL(w, this);
        }
    }


       public static String getNLSStepType(HttpServletRequest request,  int nStepType )
    {
      ResourceBundle bundle = NLSUtil.getBundle(JobSDKMsg.class.getName(), request);
      String msgID = getStmtTypeNLSID(nStepType);



      // Throws MissingResourceException when the bundle has no key for this step type.
      return( bundle.getString(msgID) );
    }

    /**
     * Returns the nls status for a status
     */
    public static String getNLSStatus(   HttpServletRequest request ,
                                                                              int nStatus
                                                                           )
    {
        // Delegates with a status detail of 0.
        return( getNLSStatus( request, nStatus, 0 ));
    }

    /**
     * Returns the nls status for a status
     */
    public static String getNLSStatus(   HttpServletRequest request ,
                                                                              int nStatus,
                                                                              int nStatusDetail
                                                                           )
    {

        ResourceBundle bundle = NLSUtil.getBundle(JobSDKMsg.class.getName(), request);
        return( getNlsStatus( bundle, nStatus, nStatusDetail));
    }

}
