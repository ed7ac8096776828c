package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.VariableRefGroupTypeImpl;

/**
 * This class keeps track of any parameters and user variables referenced
 * in the text of the parameters. These remain static and we do not care
 * whether the referenced parameter or variable is for a specific node,
 * target or activity. This is because we extract the runtime values for
 * the referenced objects by reparsing the text.
 *
 */

public class VariableReferences
  extends AbstractJaxbImpl
{
  private List<String>         m_varRefs;
  private List<VariableDef>    m_vars;

  public VariableReferences() {
    super();
    m_varRefs  = new ArrayList<String>();
    m_vars     = new ArrayList<VariableDef>();
  }

  /**
   * The referenced definitions are replaced by name-only copies, so the copies have no group,
   * dependencies or value options.
   */
  public VariableReferences(VariableReferences clone) {
    super(clone);
    m_vars = new ArrayList<VariableDef>();
    for(VariableDef def : clone.m_vars) {
      m_vars.add(new VariableDefImpl((VariableDefImpl)def));
    }
    m_varRefs  = new ArrayList<String>();
    for(String varRef : clone.m_varRefs) {
      m_varRefs.add(varRef);
    }
  }

  @Override
  public void unmarshall(Object objJaxb) {
    if(objJaxb instanceof VariableRefGroupTypeImpl) {
      VariableRefGroupTypeImpl impl = (VariableRefGroupTypeImpl)objJaxb;
      List varRefs = impl.getVarRef();
      if(varRefs != null) {
        // This keeps the JAXB list object itself rather than a copy, so changes to either list
        // show in both.
        m_varRefs = varRefs;
      }
    }
  }

  @Override
  public Object marshall(Object doc, Object j) {
    VariableRefGroupTypeImpl impl;
    if (j == null) {
      impl = (VariableRefGroupTypeImpl)createJaxbObject(
          VariableRefGroupTypeImpl.class,doc);
    } else {
      impl = (VariableRefGroupTypeImpl)j;
    }
    JaxbAdapter.instance().marshall(doc, m_varRefs, impl.getVarRef());
    return impl;
  }

  /**
   * Must run once all procedure variables exist. Names with no matching variable are left out of
   * m_vars, and calling this again adds duplicates.
   */
  @Override
  public void postUnmarshall(ProcedureImpl proc) {
    // if nothing is referenced, nothing to do
    if(m_varRefs.size() == 0) {
      return;
    }
    List<VariableDef> procVars = proc.getVariableDefs();
    for(VariableDef v : procVars) {
      if(m_varRefs.contains(v.getName())) {
        m_vars.add(v);
      }
    }
  }

  /**
   * Returns the live list rather than a copy, so callers can change this object's state.
   */
  public List<String> getReferences() {
    return m_varRefs;
  }

  public List<VariableDef> getVariables() {
    return m_vars;
  }

  @Override
  public List<GraphNode> getChildGraphNodes(ChildAccessMode p_Mode) {

    List<GraphNode> children = new ArrayList<GraphNode>();

    // Treat VariableDefImpl objects as childs (as they are in a graph) without regard to
    // validation.
    for(VariableDef varDef : m_vars) {
      children.add((VariableDefImpl)varDef);
    }

    return children;
  }

}
