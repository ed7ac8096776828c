package oracle.sysman.emai.model.mds.progress;

import java.lang.reflect.Method;

/**
 * Calls a method by name on the target object through reflection. The target method must take
 * (Object[], Class[]) and is given the stored args and argTypes.
 */
public class WorkWrapper implements Runnable
{
    @SuppressWarnings("unchecked")
    public void run()
    {
        try
        {
            // The lookup uses the fixed parameter types Object[] and Class[], not argTypes, so the
            // named method must have exactly that signature.
            Method  method = processingObject.getClass().
                    getMethod(this.method, new Class[] {Object[].class,
                            Class[].class});
            method.invoke(processingObject, args, argTypes);
        } catch (Exception e)
        {
            // Failures, including a missing method, are passed on to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Set the processingObject object.
     * 
     * @param processingObject processingObject object to be set
     */
    public void setProcessingObject(Object processingObject)
    {
        this.processingObject = processingObject;
    }

    /**
     * get the processingObject object.
     * 
     * @return processingObject
     */
    public Object getProcessingObject()
    {
        return this.processingObject;
    }

    /**
     * Set the method object.
     * 
     * @param newMethod method object to be set
     */
    public void setMethod(String newMethod)
    {
        this.method = newMethod;
    }

    /**
     * get the method object.
     * 
     * @return method
     */
    public String getMethod()
    {
        return this.method;
    }

    /**
     * Set the args object.
     * 
     * @param newArgs args object to be set
     */
    public void setArgs(Object... newArgs)
    {
        // Varargs lets callers pass the arguments inline; a single Object[] passed in becomes the
        // array itself.
        this.args = newArgs;
    }

    /**
     * get the args object.
     * 
     * @return args
     */
    public Object[] getArgs()
    {
        return this.args;
    }

    /**
     * Set the argTypes object.
     * 
     * @param newArgTypes argTypes object to be set
     */
    public void setArgTypes(Class... newArgTypes)
    {
        this.argTypes = newArgTypes;
    }

    /**
     * get the argTypes object.
     * 
     * @return argTypes
     */
    public Class[] getArgTypes()
    {
        return this.argTypes;
    }

    private Object              processingObject;
    private String              method;
    private Object[]            args;
    private Class[]             argTypes;

}
