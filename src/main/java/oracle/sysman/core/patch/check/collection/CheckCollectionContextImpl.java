package oracle.sysman.core.patch.check.collection;

import java.sql.Connection;
import java.util.Set;

import oracle.sysman.core.patch.check.CheckContextImpl;
import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckCollectionContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;

/**
 * This class implements the {@code CheckCollectionContext} interface. It extends the 
 * {@code CheckContextImpl} class. 
 * 
 * @see oracle.sysman.core.patch.check.CheckContextImpl
 */
public class CheckCollectionContextImpl extends CheckContextImpl implements CheckCollectionContext
{
  private ExecutionInstance execInst;
  
  private Set<Target> targets;
  
  /**
   * Constructor which constructs the object with the existing {@code CheckContext} object.
   * 
   * @param ctx
   * @param execInst
   * @param targets
   */
  public CheckCollectionContextImpl(CheckContext ctx, ExecutionInstance execInst, Set<Target> targets)
  {
    // Only the connection is taken from ctx; nothing else it holds is carried over.
    this(ctx.getConnection(), execInst, targets);
  }
  
  /**
   * Constructor which constructs the object with the supplied {@code Connection} object.
   * 
   * @param connection
   * @param execInst
   * @param targets
   */
  public CheckCollectionContextImpl(Connection connection, ExecutionInstance execInst, Set<Target> targets)
  {
    // The two remaining base-class arguments are always null for a collection context.
    super(connection, null, null);
    
    this.execInst = execInst;
    this.targets = targets;
  }
  
  public ExecutionInstance getExecutionInstance()
  {
    return this.execInst;
  }

  /**
   * Returns the set given to the constructor itself, so changes made through it are visible to the
   * caller.
   */
  public Set<Target> getTargets()
  {
    return this.targets;
  }
}
