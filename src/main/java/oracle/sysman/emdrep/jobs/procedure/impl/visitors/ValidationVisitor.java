/*
 * Validates each visited object through the shared ValidationManager and keeps the resulting
 * ValidationExceptions per object instead of stopping at the first. When built from a procedure,
 * it also gathers step names during the walk. ProcedureTraversalAlgorithm then checks those names
 * for uniqueness once traversal ends and files any failure under the key "Step names". Results are
 * read afterwards through getExceptions or getExceptionMap.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationManager;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

public class ValidationVisitor extends ReflectiveVisitor
{
  private ProcedureImpl m_proc;
  private ConfigDataImpl m_data;
  private ValidationManager m_vMgr      = ValidationManager.instance();
  private List<String>      m_stepNames;
  private Map<Object, List<ValidationException>> m_exceptions = new HashMap<Object, List<ValidationException>>();

  private ValidationVisitor()
  {
  }
  
  public ValidationVisitor(ProcedureImpl proc)
  {
    // Only this constructor creates the step-name list, so step collection and the uniqueness
    // check depend on it.
    this();
    m_proc = proc;
    m_stepNames = new ArrayList<String>();
  }
  
  public ValidationVisitor(ConfigDataImpl data)
  {
    this();
    m_data = data; 
  }
  
  
  public void visitStepImpl(StepImpl o, VisitorContext ctx)
  {
    m_stepNames.add(o.getName());
  }
  
  public List<String> getStepNames()
  {
    return m_stepNames;
  }
  
  @Override
  public void visit(Object o, VisitorContext ctx)
  {
    // The superclass visit runs first, then validation; a validation failure is recorded, not
    // thrown.
    super.visit(o, ctx);
    try
    {
      m_vMgr.validate(o);
    }
    catch(ValidationException ve)
    {
      addException(o, ve);
    }
  }

  protected void addException(Object o, ValidationException ve)
  {
    // Keyed by the object's equals and hashCode, so equal objects share one list.
    List<ValidationException> exceptions = m_exceptions.get(o);
    if (exceptions == null)
      exceptions = new ArrayList<ValidationException>();
    
    exceptions.add(ve);
    this.m_exceptions.put(o, exceptions);
  }

  public List<ValidationException> getExceptions()
  {
    // Flattens all lists; their order follows the HashMap, not the visit order.
    List<ValidationException> exceptions = new ArrayList<ValidationException>();
    for (List<ValidationException> e : m_exceptions.values())
    {
      exceptions.addAll(e);
    }
    return exceptions;
  }

  public Map<Object, List<ValidationException>> getExceptionMap()
  {
    return m_exceptions;
  }

  public static class ProcedureTraversalAlgorithm extends DepthFirstSearch
  {
    @Override
    public void postRun(Visitor visitor)
    {
      // Must be run with a ValidationVisitor; the cast fails otherwise.
      ValidationVisitor validator = (ValidationVisitor) visitor;
      List<String> stepNames = validator.getStepNames();
      try
      {
        ValidationManager.instance().validate(stepNames, "StepNamesUniqueRule");
      }
      catch(ValidationException ve)
      {
        validator.addException("Step names", ve);
      }
    }
  }
}
