package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.ContainerElement;
import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepRefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialUsageImpl;

/**
 * This class provides a visiting mechanism for backlinking up the child-parent
 * relationship.
 */
public class LinkParentsVisitor extends ReflectiveVisitor
{

  /** Procedure. */
  private ProcedureImpl m_proc;

  /**
   * @param proc     Procesdure.
   */
  public LinkParentsVisitor(ProcedureImpl proc)
  {
    m_proc = proc;
  }

  /**
   * Visit a <code>AbstractJaxbImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitAbstractJaxbImpl(AbstractJaxbImpl o, VisitorContext ctx)
  {
    // The "parent" attribute is set by the traversal for each child node; at the root it may be
    // absent, so the parent becomes whatever the context holds, possibly null.
    GraphNode parent = (GraphNode)ctx.getAttribute("parent");
    o.setParentGraphNode(parent);
  }

  /**
   * Visit a <code>CredentialUsageImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitCredentialUsageImpl(CredentialUsageImpl o, VisitorContext ctx)
  {
    // Assumes a credential usage is always visited as a child of a target list definition; any
    // other parent type fails this cast.
    TargetListDefImpl parent = (TargetListDefImpl)ctx.getAttribute("parent");
    o.setParentGraphNode(parent);
  }

  /**
   * Visit a <code>ProcedureStepRefImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitProcedureStepRefImpl(ProcedureStepRefImpl o, VisitorContext ctx)
  {
    // This calls visitAbstractJaxbImpl twice, once directly and once through visitStepImpl;
    // setting the same parent twice leaves the result unchanged.
    visitAbstractJaxbImpl(o, ctx);
    visitStepImpl(o, ctx);

    // The referenced step is looked up by name in the whole procedure; the cast assumes the name
    // resolves to a ProcedureStep.
    o.setReferencedProcStep((ProcedureStep)m_proc.findStepByName(o.getStepRef()));

    // this stepref can be referenced in 2 different blocks, lets see which one is the one
    List<BlockType> blockTypes = m_proc.getBlockTypes();
    for (BlockType blockType : blockTypes)
    {
      // The main block is skipped, so "blockType" is only set when the reference lives in some
      // other block.
      if (blockType.equals(BlockType.MAIN))
      {
        continue;
      }

      List<Step> steps = m_proc.getSteps(blockType);
      for (Step s : steps)
      {
        if (s instanceof ContainerElement)
        {
          ContainerElement e = (ContainerElement)s;

          // A container may hold the reference deeper down, so its contents are searched by name
          // as well as the step itself.
          if (PAFImplUtil.findElementByName(e, o.getName()) != null)
          {
            o.setAttributeValue("blockType", blockType);
            // The break only leaves the inner step loop; later block types are still scanned and
            // can overwrite "blockType".
            break;
          }
        }
        if (s.getName().equals(o.getName()))
        {
          o.setAttributeValue("blockType", blockType);
          break;
        }
      }
    }
  }

  /**
   * Visit a <code>StepImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitStepImpl(StepImpl o, VisitorContext ctx)
  {
    visitAbstractJaxbImpl(o, ctx);
    o.setProcedure(m_proc);
  }

  /**
   * Visit a <code>FunctionDefImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitFunctionDefImpl(FunctionDefImpl o, VisitorContext ctx)
  {
    visitAbstractJaxbImpl(o, ctx);
    o.setProcedure(m_proc);
  }

}
