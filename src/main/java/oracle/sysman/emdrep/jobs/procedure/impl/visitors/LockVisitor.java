package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.UserLockableImpl;

/**
 * This class provides a visitor for locking <code>UserLockable</code> objects.
 */
public class LockVisitor implements Visitor
{

  /** Set locked type. */
  public static final int SET_LOCKED = 0;

  /** Set unlocked type. */
  public static final int SET_UNLOCKED = 1;

  /** Get lock type. */
  public static final int GET_LOCK = 2;

  /** Visitor type. */
  private int m_lockType;

  /** Locked flag. */
  private boolean m_locked = false;

  /**
   * @param lockType The type of visitor.
   */
  public LockVisitor(int lockType)
  {
    m_lockType = lockType;
  }

  /**
   * Process an object.
   *
   * @param o The object to process.
   * @param ctx The <code>VisitorContext</code> to use.
   */
  public void visit(Object o, VisitorContext ctx)
  {
    if (!(o instanceof UserLockableImpl))
    {
      return;
    }

    UserLockableImpl lockable = (UserLockableImpl)o;
    // Each visitor instance does exactly one kind of work, fixed at construction; an unknown type
    // makes visit a no-op.
    if (m_lockType == SET_LOCKED)
    {
      lockable.lock();
    }
    else if (m_lockType == SET_UNLOCKED)
    {
      lockable.unlock();
    }
    else if (m_lockType == GET_LOCK)
    {
      if (lockable.isLocked())
      {
        // The flag only ever goes from false to true, so after a traversal it reports whether any
        // visited object was locked.
        m_locked = true;
      }
    }
  }

  /** Return the lock status if this instance GETs the locks. */
  public boolean isLocked()
  {
    return m_locked;
  }

}
