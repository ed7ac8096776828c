/*
 * Abstract base for procedure steps that keeps each step setting (enabled, editable, condition,
 * error mode, ignore-failure, pinned, purpose, status URL) as a named attribute and copies it to
 * and from JAXB objects. Settings that can be inherited are found by climbing the parent phase and
 * group chain, and the step's condition is checked against the runtime status of the sibling state
 * just before it. Credential bindings are held in a list and also published as one
 * "usage|reference;..." attribute sorted by usage. After unmarshall fills that list,
 * postUnmarshall must run to write the attribute.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.Group;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ContainerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialBindingImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding;
import oracle.sysman.emdrep.jobs.procedure.isdk.IStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.AbstractStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CredentialBindingTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.StepTypeImpl;

public abstract class StepImpl extends BaseStepImpl
  implements IStep, Cloneable
{
  public static final int         BEFORE           = -1;
  public static final int         AFTER            = 1;
  /**
   * Name used in place of PAF_CRED_BINDINGS when the attribute holds exactly one binding (see
   * getName).
   */
  public static final String      PAF_CRED_BINDING = "credBinding";
  /**
   * Attribute holding all bindings as "usage|reference" pairs joined by ";", sorted by usage.
   */
  public static final String      PAF_CRED_BINDINGS = "credBindings";

  public static final String      ERROR_MODE       = "errorMode";
  public static final String      ENABLED          = "enabled";
  public static final String      EDITABLE          = "editable";
  public static final String      CONDITION        = "condition";
  public static final String      PURPOSE          = "purpose";
  /**
   * Condition results that make the step run only when the previous sibling state has a given
   * status; see isConditionTrue.
   */
  public static final String      PREV_STEP_SUCCESS = "previousStepSuccess";
  public static final String      PREV_STEP_FAILED = "previousStepFailed";
  public static final String      PREV_STEP_SKIPPED = "previousStepSkipped";
  public static final String      IGNORE_FAILURE   = "ignoreFailure";
  public static final String      PINNED   = "pinned";
  public static final String      STATUS_URL = "statusURL";

  protected ProcedureImpl m_procedure;
  protected GroupImpl     m_group;
  protected boolean       m_inPhase = false;//step is part of the phase
  /**
   * This step's own binding list; callers see it only through the read-only view from
   * getCredentialBindingDefs, and replaceCredentialBindingDefs swaps its whole contents.
   */
  private List<CredentialBindingDef> m_credentialBindings = new ArrayList<CredentialBindingDef>();

  public StepImpl()
  {
  }

  public StepImpl(StepImpl base) 
  {
    this(base, false);
  }
  
  /**
   * With replace true, the copy also takes the base's parent and in-phase flag so it can stand
   * where the base step stood; otherwise the caller must place it.
   */
  public StepImpl(StepImpl base, boolean replace) 
  {
    super(base);

    m_procedure = base.getProcedure();
    if (replace) {
      // This step's placeholder is being replaced by another step
      m_parent = (PhaseImpl) base.getParent();
      m_inPhase = base.isInPhase();
    }
    // Fills this step's own list with cloneBinding results, so the base's list object is never
    // shared.
    copyCredentialBindings(base); 
  }

  private void copyCredentialBindings(StepImpl base) {
    if (base != null) {
      List<CredentialBindingDef> credBindings = base.getCredentialBindingDefs();
      for (CredentialBindingDef cBind : credBindings) {
        // Every binding in the base must be a CredentialBindingImpl, or this cast throws
        // ClassCastException.
        CredentialBindingDef cBinding = ((CredentialBindingImpl) cBind).cloneBinding();
        m_credentialBindings.add(cBinding);
      }
    }
  }
  
  public abstract Object clone();  

  /**
   * Returns the graph parent only when it is a Phase; any other kind of parent gives null.
   */
  public Phase getParent()
  {
    GraphNode parent = getParentGraphNode();
    if (parent instanceof Phase)
      return (Phase) parent;
    return null;
  }


  /**
   * Climbs past every GroupImpl ancestor to the first phase that is not a group, e.g. step in
   * group G inside phase P returns P; null if no such ancestor.
   */
  public Phase getParentPhase()
  {
    Phase parent = getParent();

    if (parent != null)
    {
      while ((parent != null) && (parent instanceof GroupImpl))
      {
        parent = parent.getParent();
      }
    }
    return parent;
  }

  /**
   * Opposite of getParentPhase: returns the nearest GroupImpl ancestor, or null when no ancestor
   * is a group.
   */
  public Group getGroup()
  {
    Phase parent = getParent();

    if (parent != null)
    {
      while ((parent != null) && (!(parent instanceof GroupImpl)))
      {
        parent = parent.getParent();
      }
    }
    return (Group) parent;
  }

  /**
   * Walks graph parents with no null check, so some ancestor must be a BaseElementImpl.
   */
  public BaseElementImpl getParentPhaseOrProcedure() {
    GraphNode parent = null;

    parent = getParentGraphNode();
    while (!(parent instanceof BaseElementImpl))
    {
      parent = parent.getParentGraphNode();
    }
    return (BaseElementImpl) parent;
  }

  public ProcedureImpl getProcedure()
  {
    return m_procedure;
  }

  public void setProcedure(ProcedureImpl impl)
  {
    this.m_procedure = impl;
  }

  public boolean isEnabled()
  {
    return isStepEnabled(this);
  }

  /**
   * A step counts as disabled if it or any ancestor has enabled set to false; a missing attribute
   * counts as enabled. Example: step enabled, its group enabled=false, so the result is false.
   */
  private boolean isStepEnabled(StepImpl step)
  {
    boolean isEnabled = true;
    
    while (step != null)
    {
      if (!step.getBooleanAttributeValue(ENABLED, true))
      {
        isEnabled = false;
        break;
      }

      // Parents are cast to StepImpl, so every phase above a step must also be a StepImpl.
      step = (StepImpl) step.getParent();
    }
    return isEnabled;
  }

  public boolean isEditable()
  {
    return getBooleanAttributeValue(EDITABLE, true);
  }

  public ErrorMode getErrorMode()
  {
    return ErrorMode.getErrorMode((String) getAttributeValue(ERROR_MODE));
  }

  public String getErrorModeString()
  {
    return (String) getAttributeValue(ERROR_MODE);
  }

  /**
   * A step's own error mode wins; otherwise the mode is taken from the nearest ancestor that sets
   * one, and a step with no parent falls back to the procedure's mode.
   */
  public ErrorMode getRunTimeErrorMode()
  {
      if (this.getErrorMode() != null)
      {
        return getErrorMode();
      }
      else
      {
        return getParentRunTimeErrorMode();
      }
  }

  public ErrorMode getParentRunTimeErrorMode()
  {
      if (getParent() != null) {
	  // Recursion ends at the top step, which reads the procedure, so getProcedure must be set
	  // there.
	  return ((StepImpl) getParent()).getRunTimeErrorMode();
      } else
	  return this.getProcedure().getErrorMode();
  }

  /**
   * A missing attribute gives false; Boolean.valueOf accepts "true" in any case, and any other
   * text gives false.
   */
  public boolean isIgnoreFailure()
  {
    boolean flag = false;
    
    String ignoreFailure = getIgnoreFailure();
    
    if (ignoreFailure != null)
    {
      flag = Boolean.valueOf(ignoreFailure);
    }
    
    return flag;
  }

  public void setPinned(boolean pinned){
	  setAttributeValue(PINNED, String.valueOf(pinned));
  }
  
  public boolean isPinned(){
	  // Boolean.valueOf(String) treats null as false, so a step with no pinned attribute is not
	  // pinned.
	  return Boolean.valueOf((String) getAttributeValue(PINNED));
  }
  
  public void setIgnoreFailure(final boolean ignoreFailure){
	  setIgnoreFailure(Boolean.valueOf(ignoreFailure).toString());
  }
  
  /**
   * A null argument is ignored and the current value stays.
   */
  public void setIgnoreFailure(final String ignoreFailure)
  {
    if (ignoreFailure != null)
    {
      setAttributeValue(IGNORE_FAILURE, ignoreFailure);
    }
  }

  public String getIgnoreFailure()
  {
    return (String) getAttributeValue(IGNORE_FAILURE);
  }

  public String getCondition()
  {
    return (String) getAttributeValue(CONDITION);
  }

  public boolean hasCondition()
  {
    return (getCondition() != null);
  }

  /**
   * An empty or missing condition always passes. Otherwise the expression result is turned into a
   * string: "true" in any case passes; one of the three previousStep keywords passes only if the
   * sibling state just before this one has the matching status; anything else fails.
   */
  public boolean isConditionTrue(ExecutionContext eCtxt, BaseStateImpl state) 
    throws EvaluationException
  {
    String cond = getCondition();

    if ((cond == null) || ( cond.length() == 0))
    {
      return true;
    }
    else
    {
      // String.valueOf turns a null result into "null", which matches none of the cases and ends
      // at false.
      String value =  String.valueOf(ExpressionManager.instance().eval(cond, eCtxt, true, false));
        
      if (Boolean.valueOf(value).booleanValue())
      {
        return true;
      }
      else if ((value != null) && (value.equals(PREV_STEP_SUCCESS)))
      {
        // Without a ContainerStateImpl parent there is no sibling to check, so the keyword cases
        // fall through to false.
        if ((state != null) && (state.getParent() != null) && (state.getParent() instanceof ContainerStateImpl))
        {
          ContainerStateImpl parent = (ContainerStateImpl) state.getParent();
          Iterator children = parent.elements();
          BaseStateImpl previous = null;
          BaseStateImpl current = null;
          // Stops on the state itself, leaving previous as the sibling just before it; when the
          // state is first, previous stays null and the check fails.
          while (children.hasNext())
          {
            previous = current;
            current = (BaseStateImpl) children.next();
            if (current == state)
            {
            	break;
            }
          }
          // Example: siblings A(COMPLETED), B(this); previous is A, so previousStepSuccess passes,
          // while previousStepFailed would fail.
          if (previous != null && previous.getStatusCode() != null && previous.getStatusCode().equals(StatusCode.COMPLETED)) 
            return true;
          else 
            return false;
        }
      }
      else if ((value != null) && (value.equals(PREV_STEP_FAILED)))
      {
        if ((state != null) && (state.getParent() != null) && (state.getParent() instanceof ContainerStateImpl))
        {
          ContainerStateImpl parent = (ContainerStateImpl) state.getParent();
          Iterator children = parent.elements();
          BaseStateImpl previous = null;
          BaseStateImpl current = null;
          while (children.hasNext())
          {
            previous = current;
            current = (BaseStateImpl) children.next();
            if (current == state)
            {
            	break;
            }
          }
          if (previous != null && previous.getStatusCode() != null && previous.getStatusCode().equals(StatusCode.FAILED)) 
            return true;
          else
            return false;
        }
      }
      else if ((value != null) && (value.equals(PREV_STEP_SKIPPED)))
      {
        if ((state != null) && (state.getParent() != null) && (state.getParent() instanceof ContainerStateImpl))
        {
          ContainerStateImpl parent = (ContainerStateImpl) state.getParent();
          Iterator children = parent.elements();
          BaseStateImpl previous = null;
          BaseStateImpl current = null;
          while (children.hasNext())
          {
            previous = current;
            current = (BaseStateImpl) children.next();
            if (current == state)
            {
            	break;
            }
          }
          if (previous != null && previous.getStatusCode() != null && previous.getStatusCode().equals(StatusCode.SKIPPED))
            return true;
          else	
            return false;
        }
      }
    }

    return false;
  }

  public void setEnabled(boolean enabled)
  {
    // Stores the Boolean object; the String overload also stores a Boolean, so both give the same
    // kind of value.
    setAttributeValue(ENABLED, enabled);
  }
  
  public void setEditable(boolean editable)
  {
	  setAttributeValue(EDITABLE, editable);
  }
  
  public void setEnabled(String enabled)
  {
    if (enabled != null)
    {
      // Any text other than "true" (any case) stores false; null leaves the value unchanged.
      setAttributeValue(ENABLED, Boolean.valueOf(enabled));
    }
  }
  
  public void setEditable(String editable)
  {
	  if (editable != null)
	  {
		  setAttributeValue(EDITABLE, Boolean.valueOf(editable));
	  }
  }

  public void setCondition(String cnd)
  {
    setAttributeValue(CONDITION, cnd);
  }

  /**
   * A null mode stores a null value.
   */
  public void setErrorMode(ErrorMode em)
  {
    String value = null;

    if (em != null)
    {
      value = em.toString();
    }
    setAttributeValue(ERROR_MODE, value);
  }

  public void setErrorMode(String em)
  {
	  setAttributeValue(ERROR_MODE, em);
  }

  public void setPurpose(String p)
  {
    setAttributeValue(PURPOSE, p);
  }

  public String getPurpose()
  {
    return (String) getAttributeValue(PURPOSE);
  }
  
  public void setStatusURL(String p)
  {
    setAttributeValue(STATUS_URL, p);
  }

  public String getStatusURL()
  {
    return (String) getAttributeValue(STATUS_URL);
  }

  /**
   * A step's GUID is simply its name.
   */
  public String getGUID()
  {
    return getName();
  }
  
  /**
   * The three instanceof blocks are independent, so a JAXB object of a subtype fills all the
   * fields its types declare. Bindings read here are added to whatever the list already holds.
   */
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    if (jaxb instanceof AbstractStepTypeImpl)
    {
      AbstractStepTypeImpl impl = (AbstractStepTypeImpl) jaxb;

      setEnabled(impl.getEnabled());
      setCondition(impl.getCondition());
      setPurpose(impl.getPurpose());
      // Pinned is stored as the raw string from XML; isPinned parses it.
      setAttributeValue(PINNED, impl.getPinned());

      unmarshallDescription(impl.getDescription());
      unmarshallDisplayName(impl.getDisplayName());

      if (impl.getCustomAttribute() != null)
      {
        Iterator i = impl.getCustomAttribute().iterator();
        while (i.hasNext())
        {
          Object o = i.next();
          if (o instanceof CustomAttributeType)
          {
            CustomAttributeType attribute = (CustomAttributeType) o;
            // Names are turned into strings; a null value stays null instead of becoming "null".
            setCustomAttributeValue(String.valueOf(attribute.getName())
              , (attribute.getValue() == null)? null: String.valueOf(attribute.getValue()));
          }
        }
      }
    }

    if (jaxb instanceof BaseStepTypeImpl)
    {
      BaseStepTypeImpl impl = (BaseStepTypeImpl) jaxb;

      setEditable(impl.getEditable());
      // The error mode string is stored as read, without checking it against ErrorMode.
      setAttributeValue(ERROR_MODE, impl.getErrorMode());
      setIgnoreFailure(impl.getIgnoreFailure());
    }

    if ((jaxb != null) && (jaxb instanceof StepTypeImpl))
    {
      StepTypeImpl impl = (StepTypeImpl) jaxb;
      List credBindingList = impl.getCred();
      if (credBindingList != null) {
        for (int i = 0; i < credBindingList.size(); i++) {
          Object o = credBindingList.get(i);
          if (o instanceof CredentialBindingTypeImpl)
          {
            CredentialBindingTypeImpl credBindingImpl = (CredentialBindingTypeImpl) o;
            // The "credBindings" attribute is not updated here; postUnmarshall does that.
            CredentialBindingDef cBindDef = new CredentialBindingImpl(credBindingImpl.getUsage(), credBindingImpl.getReference());
            m_credentialBindings.add(cBindDef);
          }
        }
      }
    }
  }

  /**
   * Writes only attributes that are set, except pinned, which is always written ("false" when
   * absent). Display name and description are always replaced with new NLS objects, and
   * super.marshall runs last.
   */
  public Object marshall(Object doc, Object jaxb)
  {
    if (jaxb instanceof AbstractStepTypeImpl)
    {
      AbstractStepTypeImpl impl = (AbstractStepTypeImpl) jaxb;

      if (getAttributeValue(ENABLED) != null)
      {
        impl.setEnabled(String.valueOf(getAttributeValue(ENABLED)));
      }
      if (getCondition() != null)
      {
        impl.setCondition(getCondition());
      }
      if (getPurpose() != null)
      {
        impl.setPurpose(getPurpose());
      }
      impl.setPinned(String.valueOf(isPinned()));
        
      
      // The custom attribute list is cleared and rebuilt only when the JAXB object already
      // supplies a list.
      if (impl.getCustomAttribute() != null)
      {
        impl.getCustomAttribute().clear();
        List<String> attrs = getCustomAttributeNames();
        if (attrs.size() > 0)
        {
          for (String key : attrs)
          {
            CustomAttributeTypeImpl header = (CustomAttributeTypeImpl) createJaxbObject(CustomAttributeTypeImpl.class, doc);
            String value = getCustomAttributeValue(key);
            header.setName(key);
            header.setValue(value);
            impl.getCustomAttribute().add(header);

          }
        }
      }

      NLSedElementType nlsDisplayName = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
      NLSedElementType nlsDesc        = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);

      marshallDisplayName(nlsDisplayName);
      marshallDescription(nlsDesc);
      impl.setDisplayName(nlsDisplayName);
      impl.setDescription(nlsDesc);
    }

    if (jaxb instanceof BaseStepTypeImpl)
    {
      BaseStepTypeImpl impl = (BaseStepTypeImpl) jaxb;

      if (getAttributeValue(EDITABLE)!=null)
      {
    	  impl.setEditable(String.valueOf(getAttributeValue(EDITABLE)));
      }
      
      if (getAttributeValue(ERROR_MODE) != null)
      {
        impl.setErrorMode((String) getAttributeValue(ERROR_MODE));
      }
      
      if (getIgnoreFailure() != null)
      {
        impl.setIgnoreFailure(getIgnoreFailure());
      }
    }

    // Bindings are added to the JAXB cred list without clearing it first.
    if (jaxb instanceof StepTypeImpl) {
      // Add all credential binding definitions to the step's cred list
      StepTypeImpl impl = (StepTypeImpl) jaxb;
      List<CredentialBindingDef> credentialBindings = getCredentialBindingDefs();
      if (credentialBindings.size() > 0) {
        List credBindingList = impl.getCred();
        for (CredentialBindingDef cBindDef : credentialBindings) {
          CredentialBindingTypeImpl credBinding = (CredentialBindingTypeImpl) createJaxbObject(CredentialBindingTypeImpl.class, doc);
          credBinding.setReference(cBindDef.getReference());
          credBinding.setUsage(cBindDef.getUsage());
          credBindingList.add(credBinding);
        }
      }
    }

    return super.marshall(doc, jaxb);
  }

  public void setInPhase(boolean inPhase) {
    m_inPhase = inPhase;
  }

  public boolean isInPhase() {
    return m_inPhase;
  }

  /**
   * Must follow unmarshall so the bindings read from XML appear in the "credBindings" attribute.
   */
  public void postUnmarshall(ProcedureImpl p) 
  {
    // set 'credBindings' attribute
    setCredentialBindingAttribute();
  }
  
  /**
   * Copies into a new list so the sort in getCredBindings does not reorder m_credentialBindings.
   * An empty list leaves the attribute as it was.
   */
  private void setCredentialBindingAttribute()
  {
    List<CredentialBindingImpl> cDefs = new ArrayList<CredentialBindingImpl>();
    for (CredentialBindingDef cDef : m_credentialBindings) {
      // Every binding must be a CredentialBindingImpl, including those passed to
      // replaceCredentialBindingDefs.
      cDefs.add((CredentialBindingImpl)cDef);
    }
    if (cDefs.size() > 0) {
      setAttributeValue(PAF_CRED_BINDINGS, getCredBindings(cDefs));
    }
  }
  
  public List<CredentialBindingDef> getCredentialBindingDefs() {
    return Collections.unmodifiableList(m_credentialBindings);  
  }

  private String getCredBinding(CredentialBindingImpl cDef) {
    return cDef.getUsage() + "|" + cDef.getReference();
  }

  /**
   * Needs at least one binding, as get(0) is read without a check. Example: (usage B, ref r2) and
   * (usage A, ref r1) give "A|r1;B|r2".
   */
  private String getCredBindings(List<CredentialBindingImpl> cDefs) {
    Collections.sort(cDefs, new Comparator<CredentialBindingImpl>() {
      public int compare(CredentialBindingImpl o1, CredentialBindingImpl o2) {
        return o1.getUsage().compareTo(o2.getUsage());
      }
    });
    
    StringBuilder sb = new StringBuilder(getCredBinding(cDefs.get(0)));
    for (int i=1; i<cDefs.size(); i++) {
      sb.append(";").append(getCredBinding(cDefs.get(i)));
    }
    return sb.toString();
  }
  
  /**
   * A null list returns false and changes nothing. An empty list clears the bindings and sets the
   * attribute to null, since setCredentialBindingAttribute skips empty lists.
   */
  public boolean replaceCredentialBindingDefs(List<ICredentialBinding> cDefs) {
    if (cDefs != null) {
      m_credentialBindings.clear();
      m_credentialBindings.addAll(cDefs);
      // reset 'credBindings' attribute
      setCredentialBindingAttribute();
      if (cDefs.isEmpty()) {
        setAttributeValue(PAF_CRED_BINDINGS, (String) null);
      }
      return true;
    }
    else {
      return false;
    }
  }
  
  private String[] getResolvedCredentialBindings(String value) {
    // ";" separates bindings, matching the string built by getCredBindings.
    String[] bindings = value.split(";");
    return bindings;
  }
  
  // A single credential binding is reported under the singular name
  protected String [] getName(String name, Object value)
  {
    // Example: the value "A|r1" splits into one element, so it is reported as "credBinding";
    // "A|r1;B|r2" keeps the plural name.
    if (name.equals(PAF_CRED_BINDINGS) && (getResolvedCredentialBindings((String)value).length == 1)) {
      return new String[] {PAF_CRED_BINDING};
    }
    else {
      return super.getName(name, value);
    }
  }
  
  // The method is overriden to set the value of type 
  // "methodName$arg" (for example, "debug$true")
  protected String[] getValue(String name, String value)
  {
    // Example: value "debug" becomes "errorMode$debug".
    if (name.equals(ERROR_MODE)) {
      return new String[] {ERROR_MODE+"$"+value};
    }
    else if (name.equals(PAF_CRED_BINDINGS)) {
      // Example: "A|r1;B|r2" becomes "[A, r1]; [B, r2]". Each binding must contain "|", or
      // usageRef[1] is out of bounds.
      String[] bindings = getResolvedCredentialBindings(value);
      // clean up the value
      StringBuilder sb = new StringBuilder();
      boolean first = true;
      for (String binding : bindings) {
        if (first) {
          first = false;
        }
        else {
          sb.append("; ");
        }
        String[] usageRef = binding.split("\\|");
        sb.append("[" + usageRef[0] + ", " + usageRef[1] + "]");
      }
      return new String[] {sb.toString()};
    }
    else {
      return super.getValue(name, value);
    }
  }

  /**
   * A final entry point, so callers always reach the subclass's createState through this one
   * method.
   */
  public final BaseStateImpl createStateImpl(BaseStateImpl parent, ExecutionContextImpl ctx) {
    return createState(parent, ctx);
  }

  public abstract BaseStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx);

}
