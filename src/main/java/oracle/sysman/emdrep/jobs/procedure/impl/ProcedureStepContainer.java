/*
 * Groups the steps of one block of a procedure, such as the main block, and presents them as a
 * node in the procedure's graph so visitors can walk it. Its parent node is the owning procedure
 * and its children are its steps.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbConvertible;

public class ProcedureStepContainer extends StepContainer implements JaxbConvertible, GraphNode
{

  private ProcedureImpl m_proc;
  
  
  private String m_blockType;
  /**
   * The block type is kept in its string form, and a null blockType throws here.
   */
  public ProcedureStepContainer(ProcedureImpl proc, BlockType blockType)
  {
    m_proc = proc;
    m_blockType = blockType.toString();
  }  
  
  @Override
  public void unmarshall(Object jaxbried)
  {
    return;
  }
  
  @Override
  public void postUnmarshall(ProcedureImpl proc)
  {
    return;
  }


  @Override
  public Object marshall(Object helper, Object existing)
  {
    return null;
  }

  @Override
  public void debug(PrintWriter writer, String indent)
  {
    return;
  }  
  
  @Override
  public String getFQName()
  {
    return PAFImplUtil.getFQName(this);
  }

  @Override
  public void accept(Visitor visitor, VisitorContext ctx)
  {
    visitor.visit(this, ctx);
  }

  @Override
  public GraphNode getParentGraphNode()
  {
    return m_proc;
  }

  @Override
  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    List<GraphNode> nodes = new ArrayList<GraphNode>();
    for(Step step:steps())
    {
      // Each step must be a StepImpl or the cast fails. The list is built fresh on each call, so
      // changing it does not touch the container.
      nodes.add((StepImpl)step);
    }
    return nodes;
  }

  @Override
  public Graph getGraph()
  {
    return null;
  }

  public void setBlockType(String blockType)
  {
    m_blockType = blockType;
    
  }

  public String getBlockType()
  {      
    // MAIN is reported as null and every other block by its string, while getName returns the
    // string in all cases. m_blockType must be non-null here.
    if (m_blockType.equals(BlockType.MAIN.toString()))
      return null;
    else
      return m_blockType;
  }
  
  public String getName()
  {
    return m_blockType;
  }

}
