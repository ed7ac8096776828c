package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.LockVisitor;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.TokenProcessorVisitor;

/**
 * VariableImpl is a wrapper of ValueObject objects. The class implements a couple of ways to set
 * the ValueObject: it can set it to a ValueObject or set a scalar object.
 */
public class VariableImpl<T> extends BaseDataImpl implements Variable, GraphNode
{

    /**
     * Shared across all instances; the token processor must therefore keep no per-call state
     * outside the VisitorContext it is handed.
     */
    private static Logger s_log = Logger.getLogger(VariableImpl.class);
    private static TokenProcessorVisitor s_tokenProcessor = new TokenProcessorVisitor();
    private PropertyDefOwner m_def;
    protected ConfigDataImpl m_data;
    private ArrayList<GraphNode> m_childGraphNodes;

    public VariableImpl(ConfigDataImpl data, PropertyDefOwner def)
    {
        //def contains the definition of the variable.
        setDef(def);
        //data is the configuration data that contains the variable.
        m_data = data;
    }

    /**
     * Copy constructor: shares the same definition and owning data rather than copying them, so a
     * clone reads and writes the same underlying configuration.
     */
    public VariableImpl(VariableImpl base)
    {
        super(base);
        m_def = base.m_def;
        m_data = base.m_data;
    }

    @Override
    public Object clone()
    {
        // The raw VariableImpl type is used, so a subclass cloned here comes back as a plain
        // VariableImpl.
        return new VariableImpl(this);
    }

    public String getName()
    {
        if (m_def != null)
        {
            return m_def.getName();
        }
        // With no definition the name is the empty string, which is then used as the property key
        // in getValue and setValue.
        return "";
    }

    public ConfigDataImpl getOwningData()
    {
        return m_data;
    }

    @Override
    public ValueObject getValue()
    {
        ValueObject v = null;
        // When no property exists under this name, the owning data itself is returned, so the
        // value is never null while m_data is non-null.
        v = m_data.getProperty(getName());
        if (v == null)
        {
            v = (ValueObject) m_data;
        }
        return v;
    }

    @Override
    public void setValue(ValueObject value) throws LockedVariableException
    {
        // Only the top-level value's lock is checked here; the path-based setters below do not
        // check it.
        if (isLocked()) {
          throw new LockedVariableException("Variable " + getName() + " is locked.");
        }
        m_data.set(getName(), value);
    }

    /**
     * Iterates the chain of objects (TargetListImpl, TargetImpl, ConfigDataImpl, ValueObject,
     * ScalarValue) and returns the objects specified by path.
     * @param topLevelValue
     * @param path
     * @param endIndex index of tokens to return value for.
     * @return
     */
    protected ValueObject iterate(ValueObject topLevelValue, String path, int endIndex)
    {
        // Walks tokens 0..endIndex-1 only; callers pass tokens.length - 1 so the last token is
        // left for a terminal set. For "a.b.c" with endIndex 2, this resolves "a" then "b".
        String[] tokens = getTokens(path);
        //Since a path can have any number of levels.
        //Ie. paf_variable.property.subproperty.subsubproperty...
        //We will keep track of both the previous object and the current one.
        ValueObject prevValue = topLevelValue;
        ValueObject currValue = topLevelValue;
        // With endIndex 0, such as a single-token path, the loop is skipped and topLevelValue is
        // returned unchanged.
        for (int i = 0; i < endIndex; i++)
        {
            VisitorContext ctx = new VisitorContext();
            ctx.setAttribute("terminal", Boolean.FALSE);
            ctx.setAttribute("token", tokens[i]);
            //Pass the previous value to the next iteration.
            ((BaseDataImpl) prevValue).accept(s_tokenProcessor, ctx);
            currValue = (ValueObject) ctx.getAttribute("currValue");
            //Get the current value and pass it as the previous
            //value for the next iteration.
            prevValue = currValue;
        }
        return currValue;
    }

    /**
     * Method will do the same thing as iterate, but any exception raised while processing a token
     * is caught and thrown again as an Exception with a descriptive message.
     * @param topLevelValue
     * @param path
     * @param endIndex
     * @return
     * @throws Exception
     */
    protected ValueObject iterateWithException(ValueObject topLevelValue, String path, int endIndex) throws Exception
    {
        String[] tokens = getTokens(path);
        ValueObject prevValue = topLevelValue;
        ValueObject currValue = topLevelValue;
        for (int i = 0; i < endIndex; i++)
        {
            VisitorContext ctx = new VisitorContext();
            ctx.setAttribute("terminal", Boolean.FALSE);
            ctx.setAttribute("token", tokens[i]);
            //Pass the previous value to the next iteration.
            try
            {
                ((BaseDataImpl)prevValue).accept(s_tokenProcessor, ctx);
            }
            catch (Exception e)
            {
                // The original exception is dropped; only this message reaches the caller.
                throw new Exception("Error when set value to" +  getName() + path + ". Please check if the variable or targetlis name or property's name are correct.");
            }
            currValue = (ValueObject)ctx.getAttribute("currValue");
            prevValue = currValue;
        }
        return currValue;
    }

    /**
     * This method just specifies that the target object is a scalar value.
     * The actual interesting work happens inside setValue(ValueObject, String,
     * ValueObject).
     * @param path
     * @param value
     */
    @Override
    public void setValue(String path, String value) throws LockedVariableException
    {
        ValueObject topLevelValue = this.getValue();
        ScalarDataImpl scalarValue = new ScalarDataImpl(value);
        setValue(topLevelValue, path, scalarValue);
    }

    public void setValue(String path, ValueObject value)
        throws LockedVariableException
    {
      setValue(this.getValue(), path, value);
    }

    protected void setValue(ValueObject topLevelValue, String path, ValueObject value)
    {
        String[] tokens = getTokens(path);
        // For a path without dots the split gives one token, so index is 0 and the owner itself
        // receives the terminal set.
        int index = tokens.length - 1;
        ValueObject currValue = iterate(topLevelValue, path, index);

        //At this point treat currValue as the parent of the
        //TargetListImpl, TargetImpl, ConfigDataImpl, ValueObject, or ScalarValue
        //Object that needs its value set.
        VisitorContext ctx = new VisitorContext();
        // terminal=TRUE tells the token processor to assign "value" under the token instead of
        // descending into it.
        ctx.setAttribute("terminal", Boolean.TRUE);
        ctx.setAttribute("token", tokens[index]);
        ctx.setAttribute("value", value);
        //Do an action with the last iterated value depending on the type of object.
        ((BaseDataImpl) currValue).accept(s_tokenProcessor, ctx);
    }

    /**
     * Set the value for the variable to certain path. If the target name/type or credential name/path
     * are/is invalid, PAFException will be thrown.
     * @param vname
     * @param path
     * @param value
     * @throws LockedVariableException
     * @throws Exception
     */
    public void setValueWithException(String vname, String path, String value)throws LockedVariableException, Exception
    {
        ValueObject topLevelValue = this.getValue();
        ScalarDataImpl scalarValue = new ScalarDataImpl(value);
        try
        {
            setValueWithException(topLevelValue, vname, path, scalarValue);
        }
        catch(PAFException e)
        {
            // PAFException is rethrown unchanged; other exceptions also pass through because of
            // the throws clause.
            throw e;
        }

    }

    /**
     * Set the value for the variable to certain path. If the credential name/path are invalid,
     * PAFException will be thrown.
     * @param vname
     * @param path
     * @param creRef
     * @throws LockedVariableException
     * @throws Exception
     */
    public void setValueWithException(String vname, String path, EMCredentialReference creRef) throws LockedVariableException, Exception
    {
          ValueObject topLevelValue = this.getValue();
          // The credential reference is passed in directly as the value
          // rather than being wrapped in a scalar value.
          String[] tokens = getTokens(path);
          int index = tokens.length - 1;
          ValueObject currValue;
          try
          {
              //Try to get current value. An exception here is
              //thrown out as VARIABLE_SET_VALUE_ERROR.
              currValue = iterate(topLevelValue, path, index);
          }
          catch (Exception e)
          {
              // The setter reports a failed walk as VARIABLE_SET_VALUE_ERROR, while a failed
              // terminal set is reported below as TARGET_OR_CRED_NOT_EXIST_ERROR.
              throw new PAFException(PAFErrorCode.VARIABLE_SET_VALUE_ERROR, e);
          }

          //At this point treat currValue as the parent of the
          //TargetListImpl, TargetImpl, ConfigDataImpl, ValueObject, or ScalarValue
          //Object that needs its value set.
          VisitorContext ctx = new VisitorContext();
          ctx.setAttribute("terminal", Boolean.TRUE);
          ctx.setAttribute("token", tokens[index]);
          ctx.setAttribute("value", creRef);
          try
          {
              ((BaseDataImpl)currValue).accept(s_tokenProcessor, ctx);
          }
          catch(Exception e)
          {
              //If exception happens, which means when try to set property which doesn't exist,
              //we'll raise PAFException.TARGET_OR_CRED_NOT_EXIST_ERROR out.
              String[] errParams = new String[] {vname, path};
              throw new PAFException(PAFErrorCode.TARGET_OR_CRED_NOT_EXIST_ERROR, errParams);
          }
    }

    /**
     * Variant which will try to set value for variables that may not exist.
     * @param topLevelValue
     * @param path
     * @param value
     * @throws PAFException(TARGET_NAME_NOT_EXIST_ERROR, TARGET_TYPE_NOT_EXIST_ERROR, VARIABLE_SET_VALUE_ERROR; TARGET_OR_CRED_NOT_EXIST_ERROR)
     */
    protected void setValueWithException(ValueObject topLevelValue, String vname, String path, ValueObject value) throws PAFException
    {
        String[] tokens = getTokens(path);
        int index = tokens.length - 1;
        ValueObject currValue;
        try
        {
            // Any failure while walking the intermediate tokens is reported as a missing target or
            // credential, with the variable name and path as parameters.
            currValue = iterateWithException(topLevelValue, path, index);
        }
        catch(Exception e)
        {
            String[] errParams = new String[] {vname, path};
            throw new PAFException(PAFErrorCode.TARGET_OR_CRED_NOT_EXIST_ERROR, errParams);

        }

        //At this point treat currValue as the parent of the
        //TargetListImpl, TargetImpl, ConfigDataImpl, ValueObject, or ScalarValue
        //Object that needs its value set.
        VisitorContext ctx = new VisitorContext();
        ctx.setAttribute("terminal", Boolean.TRUE);
        ctx.setAttribute("token", tokens[index]);
        ctx.setAttribute("value", value);
        try
        {
            ((BaseDataImpl)currValue).accept(s_tokenProcessor, ctx);
        }
        catch(Exception e)
        {
            String[] errParams = new String[] {vname, path};
            // Runtime failures are sorted by the message of their cause; checked exceptions are
            // always reported as a missing target or credential.
            if(e instanceof RuntimeException)
            {
                String errMsg="";
                if(e.getCause()!=null)
                    errMsg = e.getCause().getMessage();
                if(errMsg.equals("TARGET_NAME_NOT_EXIST_ERROR"))
                {
                    // Assumes value is a ScalarValue; with any other ValueObject this cast throws
                    // ClassCastException.
                    throw new PAFException(PAFErrorCode.TARGET_NAME_NOT_EXIST_ERROR, new String[]{((ScalarValue)value).getActualValue()});
                }
                else if(errMsg.equals("TARGET_TYPE_NOT_EXIST_ERROR"))
                {
                    throw new PAFException(PAFErrorCode.TARGET_TYPE_NOT_EXIST_ERROR, new String[]{((ScalarValue)value).getActualValue()});
                }
                else
                {
                    s_log.warning("Could not map the exception into a known case: ", e);
                    throw new PAFException(PAFErrorCode.VARIABLE_SET_VALUE_ERROR, errParams);
                }
            }
            else
            {
                throw new PAFException(PAFErrorCode.TARGET_OR_CRED_NOT_EXIST_ERROR, errParams);
            }
        }
    }

    /**
     * Returns the sub value at the specified path.
     * @param path
     * @return
     */
    public ValueObject getValue(String path)
    {
        String[] tokens = getTokens(path);
        // Unlike the setters, this walks every token, so the value at the full path is returned.
        return iterate(getValue(), path, tokens.length);
    }

    public void setDef(PropertyDefOwner def)
    {
        m_def = def;
    }

    public PropertyDefOwner getDef()
    {
        return m_def;
    }

    /**
     * Locks a variable.
     */
    @Override
    public void lock()
    {
        DepthFirstSearch ds = new DepthFirstSearch();
        // The argument 0 selects locking and 1 selects unlocking; the depth-first search applies
        // it to the whole subtree below the value.
        LockVisitor lock = new LockVisitor(0);
        ds.run((UserLockableImpl) getValue(), lock);
    }

    /**
     * Unlocks a variable recursively.
     */
    @Override
    public void unlock()
    {
        DepthFirstSearch ds = new DepthFirstSearch();
        LockVisitor lock = new LockVisitor(1);
        ds.run((UserLockableImpl) getValue(), lock);
    }

    /**
     * Is the variable locked?
     */
    @Override
    public boolean isLocked()
    {
        // getValue falls back to m_data, so the value must be a UserLockableImpl or this cast
        // fails.
        UserLockableImpl lockable = (UserLockableImpl) getValue();
        if (lockable != null)
        {
            return lockable.isLocked();
        }
        return false;
    }


    private String[] getTokens(String path){
      // A trailing dot yields no empty final token, because String.split drops trailing empty
      // strings, but a leading dot yields an empty first token.
      return path.split("\\.");
    }

    @Override
    public GraphNode getParentGraphNode()
    {
        return m_data;
    }

    @Override
    public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
    {
        // Created lazily and never filled here, so the variable always reports no children.
        if (m_childGraphNodes == null)
        {
            m_childGraphNodes = new ArrayList<GraphNode>();
        }

        return m_childGraphNodes;
    }

    @Override
    public Graph getGraph()
    {
        return null;
    }

    @Override
    public String getFQName()
    {
        return null;
    }
}
