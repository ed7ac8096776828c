/*
 * Models a stored Java source object for the compilable-object screens, backed by a JavaSource
 * held in the inherited object field. initializeObject supplies that JavaSource. initializeData
 * copies its resolvers into a local list after the parent's initialization. compile can commit
 * pending edits before compiling, and then it reports the object's validity.
 */
package oracle.sysman.db.schemastorage.model.javasource;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.schemastorage.model.CompilableObject;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.schema.java.JavaResolver;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;

public class JavasourceModel extends CompilableObject
{
    private List<JavaResolver> m_resolvers;
    
    /**
     * Unused in the code here.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance(JavasourceModel.class); 
    
    @Override
    public void initializeData ()
    {
        super.initializeData();
        populateResolvers();
    }

    @Override
    public String getObjectType ()
    {
        return "JAVASOURCE";
    }

    @Override
    public JavaSource getObject()
    {
        // Casts the inherited field, so it throws ClassCastException if anything other than a
        // JavaSource was set there.
        return (JavaSource) object;
    }

    @Override
    public void initializeObject ()
    {
        setObject(new JavaSource());
    }
    
    /**
     * When commitChanges is true, executeSQL runs before onCompile, so the compile works on the
     * committed state. The returned value is getStatus after compiling: true only if the object is
     * valid.
     */
    @Override
    public boolean compile (boolean commitChanges) throws Exception
    {
        if (commitChanges)
        {
            executeSQL();
        }
        
        getObject().onCompile();
        return(this.getStatus());
        
    }

    /**
     * Returns the same value as getStatus.
     */
    @Override
    public boolean refreshStatus ()
    {
        return(this.getStatus());
    }

    @Override
    public boolean getStatus ()
    {
         return getObject().isValid();
        
    }

    @Override
    public String getErrorsText ()
    {
        return(getObject().getErrorsDisplay());
    }

    /**
     * True if any one of three holds: the source text was edited, the object is being created, or
     * its resolvers changed.
     */
    @Override
    public boolean isChanged()
    {
        return( getObject().isSourceUpdated() || getObject().isCreating() || getObject().isResolversChanged());
    }    
    
    public boolean isReplace()
    {
        return(getObject().isReplace());
    }

    public void setReplace(boolean value)
    {
        getObject().setReplace(value);
    }

    public boolean isNoForce()
    {
        return(getObject().isNoForce());
    }

    public void setNoForce(boolean value)
    {
        getObject().setNoForce(value);
    }

    public boolean isCompile()
    {
        return(getObject().isCompile());
    }

    public void setCompile(boolean value)
    {
        getObject().setCompile(value);
    }

    public String getSourceCode()
    {
        return( getObject().getSourceCode());
    }

    public void setSourceCode(String value)
    {
        getObject().setSourceCode(value);
    }

    public String getJavaObjectName()
    {
        return(getObject().getJavaObjectName());
    }

    public void setJavaObjectName(String value)
    {
        getObject().setJavaObjectName(value);
    }

    @Override
    public String getSchemaName()
    {
        return(getObject().getSchemaName());
    }

    @Override
    public void setSchemaName(String value)
    {
        getObject().setSchemaName(value);
    }
    
    /**
     * @param m_resolvers the m_resolvers to set
     */
    public void setResolvers(List<JavaResolver> m_resolvers) {
        this.m_resolvers = m_resolvers;
    }

    /**
     * @return the m_resolvers
     */
    public List<JavaResolver> getResolvers() {
        return m_resolvers;
    }
    
    /**
     * Returns the object's status string, unlike getStatus, which returns a boolean validity flag.
     */
    public String getValidStatus(){
    	return getObject().getStatus();
    }

    /**
     * Replaces m_resolvers with the resolvers from the object's resolver list, taken by index in
     * list order.
     */
    private void populateResolvers()
    {
        m_resolvers = new ArrayList<JavaResolver>();
        for (short i = 0;i < this.getObject().getResolverList().size();i++)
        {
        	JavaResolver newResolver = new JavaResolver();
	        newResolver = getObject().getResolverList().resolverAtIndex(i);
        	m_resolvers.add(newResolver);
       }
    }
}
