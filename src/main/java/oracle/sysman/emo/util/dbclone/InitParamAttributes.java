package oracle.sysman.emo.util.dbclone;

/**
 * The initialization parameters of the clone that a clone's attributes give; a kind of clone
 * (a standby, ...) modifies them in its own subclass.
 */
public class InitParamAttributes
{
  protected DBCloneAttributes m_cloneAttributes;

  public InitParamAttributes(DBCloneAttributes cloneAttributes)
  {
    m_cloneAttributes = cloneAttributes;
  }
}
