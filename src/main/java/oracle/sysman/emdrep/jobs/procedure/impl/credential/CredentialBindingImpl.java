package oracle.sysman.emdrep.jobs.procedure.impl.credential;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbConvertible;

/**

 Represents a credential binding.

 <p>

 This class is intended to be an extension of
 {@link oracle.sysman.emdrep.jobs.cred.CredentialBindingImpl}, and
 merely provide custom methods defined in the JaxbConvertible interface.

 <p>

 */
public class CredentialBindingImpl extends oracle.sysman.emdrep.jobs.cred.CredentialBindingImpl
  implements
    ICredentialBinding,
    JaxbConvertible,
    GraphNode
{

  private GraphNode m_parent;
  private ProcedureImpl m_proc;

  /**

   Constructs a new credential binding based on the specified parameters.

   <p>

   @param p_usage     Usage of the credentials as defined when creating the job.
   @param p_reference Path to the credentials used during execution.

   */
  public CredentialBindingImpl(String p_usage, String p_reference)
  {
    super(p_usage, p_reference);
  }

  /**

   Constructs a new credential binding based on the values already present in the specified binding.

   <p>

   @param p_proto Prototype item on which to base the new object.

   */
  public CredentialBindingImpl(CredentialBindingImpl p_proto)
  {
    // Only the usage and reference are copied; the parent node and procedure are not carried over
    // to the copy.
    this(p_proto.getUsage(), p_proto.getReference());
  }

  @Override
  public Object marshall(Object xmldoc, Object container)
  {
    // Always returns null, so this binding contributes nothing to marshalled XML.
    return null;
  }

  @Override
  public void unmarshall(Object o_container)
  {
  }

  @Override
  public void postUnmarshall(ProcedureImpl procedure)
  {
      // Keeps the procedure given after unmarshalling; the binding holds no procedure until this
      // is called.
      m_proc = procedure;
  }

  /**

   Prints debug output.

   <p>

   @param p_printwriter The device onto which to write debug output.
   @param p_strPrefix   Prefix to prepend to debug output.

   */
  @Override
  public void debug(PrintWriter p_printwriter, String p_strPrefix)
  {
  }

  /**

   Returns a copy of the current instance.

   <p>

   @return Copy of the current instance.

   */
  @Override
  public CredentialBindingDef cloneBinding()
  {
    return new CredentialBindingImpl(this);
  }

  @Override
  public String getFQName(){
      return PAFImplUtil.getFQName(this);
  }

  public void setParentGraphNode(GraphNode parent)
  {
    m_parent = parent;
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emdrep.jobs.framework.graph.GraphNode#getParentGraphNode()
   */
  @Override
  public GraphNode getParentGraphNode()
  {
    // Null until setParentGraphNode is called.
    return m_parent;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.emdrep.jobs.framework.graph.GraphNode#getChildGraphNodes(oracle.sysman.emdrep.jobs
   * .framework.graph.ChildAccessMode)
   */
  @Override
  public List<GraphNode> getChildGraphNodes(ChildAccessMode childAccessMode)
  {
    // CredentialBinding has no direct outgoing dependencies
    return new ArrayList<GraphNode>();
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emdrep.jobs.framework.graph.GraphNode#getGraph()
   */
  @Override
  public Graph getGraph()
  {
    return null;
  }

  @Override
  public void accept(Visitor visitor, VisitorContext context)
  {
    visitor.visit(this, context);
  }

}
