package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionArtifact;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.InnerDynamicProcedureExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.InnerProcedureExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.PhaseExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ProcedureExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.TargetExecutionArtifactImpl;

/**
 * This merges an old execution artifact tree with a new procedure definition.
 */
public class MergeExecutionArtifacts extends ReflectiveVisitor
{

  /** The old execution artifact info. */
  private MergeExecutionArtifacts.SourceArtifacts m_source;

  /**
   * Create a new <code>MergeExecutionArtifacts</code>.
   *
   * @param root     The root of the new execution artifact hierarchy.
   * @param old      The <code>SorceArtifacts</code> info for the old hierarchy.
   */
  protected MergeExecutionArtifacts(
    PAFExecutionArtifactImpl root,
    MergeExecutionArtifacts.SourceArtifacts old)
  {
    m_source = old;

    // The merge runs inside the constructor, so creating the object performs the whole merge over
    // the new hierarchy.
    DepthFirstSearch bfs = new MergeDFS();
    bfs.run(root, m_source);
  }

  /**
   * Create a new <code>MergeExecutionArtifacts</code>.
   *
   * @param root The root of the new hierarchy.
   */
  public MergeExecutionArtifacts(PAFExecutionArtifactImpl root)
  {
    // With only a root, the source map starts empty and is filled as the same traversal visits the
    // nodes.
    m_source = new MergeExecutionArtifacts.SourceArtifacts(root);

    DepthFirstSearch dfs = new MergeDFS();
    dfs.run(root, m_source);
  }

  /**
   * Create a new <code>PAFExecutionArtifact</code> for the given object.
   *
   * @param root The root object.
   *
   * @return The generated artifact info.
   */
  private PAFExecutionArtifact createExecutionArtifact(AbstractJaxbImpl root)
  {
    // The visited step gets a freshly generated artifact subtree, which is then returned for that
    // step alone.
    CreateExecutionArtifact cea = new CreateExecutionArtifact(false, true);
    DepthFirstSearch dfs = new DepthFirstSearch();
    dfs.run(root, cea);

    return cea.getExecutionArtifact(root);
  }

  /**
   * Add execution artifacts for the given children that have none yet.
   *
   * @param o The node being processed.
   * @param children The nodes children to compare those of the owner.
   */
  private void doMerge(PAFExecutionArtifactImpl o, List<GraphNode> children)
  {
    // Names of steps that already have an artifact under this node; a step state takes precedence
    // over the artifact's own step for the name.
    Set<String> childSteps = new HashSet<String>();

    /**
     * We have to be able to process both execution artifacts for steps which
     * have produced StepState objects and those that have not.
     */
    for (PAFExecutionArtifact child : o.getChildren())
    {
      StepState state = child.getStepState();
      AbstractJaxbImpl step = ((PAFExecutionArtifactImpl)child).getStep();

      if (state != null)
      {
        childSteps.add(state.getStep().getName());
      }
      else if (step != null)
      {
        childSteps.add((String)step.getAttributeValue("name"));
      }
    }

    for (GraphNode child : children)
    {
      AbstractJaxbImpl key = (AbstractJaxbImpl)child;
      String name = (String)key.getAttributeValue("name");
      // Only children with no artifact of the same name get one, so existing artifacts and their
      // state are kept; duplicate names collapse to one.
      if (!childSteps.contains(name))
      {
        PAFExecutionArtifact ea = createExecutionArtifact(key);
        o.addChild(ea);
      }
    }
  }

  /**
   * Visit a <code>ProcedureExecutionArtifactImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitProcedureExecutionArtifactImpl(
    ProcedureExecutionArtifactImpl o,
    VisitorContext ctx)
  {
    ProcedureImpl p = o.getStepState().getProcedure();

    List<GraphNode> children = p.getChildGraphNodes(ChildAccessMode.STEPS);
    // The procedure's first step child is taken as the container whose steps are merged; this
    // assumes at least one child exists.
    children = children.get(0).getChildGraphNodes(ChildAccessMode.STEPS);

    doMerge(o, children);
  }

  /**
   * Visit a <code>InnerProcedureExecutionArtifactImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitInnerProcedureExecutionArtifactImpl(
    InnerProcedureExecutionArtifactImpl o,
    VisitorContext ctx)
  {
    if (o.getStepState() == null)
    {
      // no work to do on this display execution artifact
      return;
    }

    mergeInnerOrDynamicExecutionArtifacts(o, ctx);
  }

  /**
   * Visit a <code>InnerDynamicProcedureExecutionArtifactImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitInnerDynamicProcedureExecutionArtifactImpl(
    InnerDynamicProcedureExecutionArtifactImpl o,
    VisitorContext ctx)
  {
    if (o.getStepState() == null)
    {
      // no work to do on this display execution artifact
      return;
    }

    mergeInnerOrDynamicExecutionArtifacts(o, ctx);
  }

  /** Merged common logic from the visitor for inner or dyn proc artifact */
  private void mergeInnerOrDynamicExecutionArtifacts
    (InnerProcedureExecutionArtifactImpl o
    ,VisitorContext ctx)
  {
    // Children are not traversed by the outer search; the inner procedure's subtree is merged
    // separately below.
    ctx.setAttribute("doChildren", Boolean.FALSE);
    // The FQ name lookup can return null if the source tree had no inner artifact with this name,
    // which is handled like a missing root.
    SourceArtifacts s = m_source.getExecArtifact(o);

    PAFExecutionArtifactImpl root = (s == null) ? null : s.getRoot();
    if (root == null)
    {
      // no merge is needed. 
      // this execution artifact could be a deep link into an inner procedure
      // from the client without having the regenerated the inner proc step. 
      // So we could very well end up here.
      return; 

    }
    // Creating this object runs a merge of the old inner root against its own source map.
    MergeExecutionArtifacts mea = new MergeExecutionArtifacts(root, s);

    // this node is the root of another subtree that has been created independently of
    // the owning parent. We now want to merge this sub-tree into the existing parent.

    DepthFirstSearch dfs = new MergeDFS();
    PAFExecutionArtifactImpl ipea = o.getInnerProcedureArtifact();

    if (ipea != null)
    {
      dfs.run(ipea, mea);

      // now we have to hook in the children before our children since
      // that is where they need to be.
      for ( PAFExecutionArtifact mergeChild : ipea.getChildren())
      {
        // Avoids adding the same child twice when this node is merged more than once.
        if (o.getChildren() != null
            && o.getChildren().contains(mergeChild))
        {
          // already hooked in on an earlier pass, don't add it again
          continue;
        }
        o.addChild(mergeChild);
      }
    }
  }

  /**
   * Visit a <code>TargetExecutionArtifactImpl</code>.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visitTargetExecutionArtifactImpl(
    TargetExecutionArtifactImpl o,
    VisitorContext ctx)
  {
    PhaseExecutionArtifactImpl phase
      = (PhaseExecutionArtifactImpl)o.getParentGraphNode();

    StepState state = phase.getStepState();
    PhaseImpl step = (PhaseImpl)phase.getStep();
    if (state != null)
    {
      // A step state's step wins over the phase's definition step when both exist.
      step = (PhaseImpl)state.getStep();
    }

    // The old artifact is found by step name; its step's children drive the merge of target
    // artifacts.
    phase = (PhaseExecutionArtifactImpl)m_source.getExecArtifact(step);
    if (phase != null && phase.getStep() != null)
    {
      step = (PhaseImpl)phase.getStep();

      List<GraphNode> children = step.getChildGraphNodes(ChildAccessMode.DEFAULT);
      doMerge(o, children);
    }
  }

  /**
   * Depth first search that skips the children of a node whose visitor set
   * the "doChildren" attribute to false.
   */
  public static class MergeDFS extends DepthFirstSearch
  {
    @Override
    public void runSearch(GraphNode node, Visitor visitor, ChildAccessMode mode)
    {

      // Each child gets a fresh context whose "parent" is the current node, so a "doChildren" flag
      // set on one node never reaches its siblings.
      VisitorContext ctx = m_stack.peek();
      node.accept(visitor, ctx);
      List<GraphNode> children = node.getChildGraphNodes(mode);
      Boolean doChildren = (Boolean)ctx.getAttribute("doChildren");

      // A missing flag means the children are traversed.
      if (doChildren == null || doChildren.booleanValue() == true)
      {
        for (GraphNode child : children)
        {
          ctx = new VisitorContext();
          ctx.setAttribute("parent", node);
          m_stack.push(ctx);
          runSearch(child, visitor, mode);
          m_stack.pop();
        }
      }
    }
  }

  /**
   * This is a visitor for the original tree of execution artifacts.
   */
  public static class SourceArtifacts extends ReflectiveVisitor
  {

    /** Mapping from step name to execution artifact. */
    private Map<String, PAFExecutionArtifactImpl> m_map;

    /** Mapping from fully qualified step name to SourceArtifacts of inner procedure */
    // if source artifact tree has step containing inner procedure,
    // retain those mappings in a separate structure, as each such inner
    // procedure step needs its own name -> artifact mapping
    private Map<String, SourceArtifacts> m_sourceMap;

    /** The current source artifacts root. */
    private PAFExecutionArtifactImpl m_root;

    /**
     * Create a new <code>SourceArtifacts</code>.
     *
     * @param root The root of the old execution artifact hierarchy.
     */
    protected SourceArtifacts(PAFExecutionArtifactImpl root)
    {
      m_root = root;
      m_map = new HashMap<String, PAFExecutionArtifactImpl>();
      m_sourceMap = new HashMap<String, SourceArtifacts>();
    }

    /**
     * Return the original root that is being merged.
     */
    public PAFExecutionArtifactImpl getRoot()
    {
      return m_root;
    }

    /**
     * Visit a <code>InnerProcedureExecutionArtifactImpl</code>.
     *
     * @param o The object to process.
     * @param ctx The <code>VisitorContext</code> to use.
     */
    public void visitInnerProcedureExecutionArtifactImpl(
      InnerProcedureExecutionArtifactImpl o,
      VisitorContext ctx)
    {
      // retain mapping of inner procedure step names to their artifacts, then
      // don't visit its children
      ctx.setAttribute("doChildren", Boolean.FALSE);
      SourceArtifacts s = new SourceArtifacts(o.getInnerProcedureArtifact());
      m_sourceMap.put(o.getFQName(), s);
    }

    /**
     * Visit a <code>PAFExecutionArtifactImpl</code>.
     *
     * @param o The object to process.
     * @param ctx The <code>VisitorContext</code> to use.
     */
    public void visitPAFExecutionArtifactImpl(
      PAFExecutionArtifactImpl o,
      VisitorContext ctx)
    {
      AbstractJaxbImpl step = o.getStep();
      if (step != null)
      {
        // Later artifacts with the same step name replace earlier ones.
        m_map.put((String)step.getAttributeValue("name"), o);
      }
    }

    /**
     * Get the source artifacts for the given inner procedure artifact.
     *
     * @param o The inner procedure execution artifact.
     */
    protected SourceArtifacts getExecArtifact(InnerProcedureExecutionArtifactImpl o)
    {
      return m_sourceMap.get(o.getFQName());
    }

    /**
     * Get the execution artifact for the given step.
     *
     * @param step The step.
     *
     * @return ThePAFExecutionArtifact.
     */
    protected PAFExecutionArtifactImpl getExecArtifact(AbstractJaxbImpl step)
    {
      return m_map.get(step.getAttributeValue("name"));
    }
  }

}
