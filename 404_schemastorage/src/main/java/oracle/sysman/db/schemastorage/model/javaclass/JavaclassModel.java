/*
 * Wraps a JavaClass schema object with compile, status and resolver handling. The inherited
 * constructor calls initializeObject to install the JavaClass. initializeData then loads it and,
 * in edit or view mode only, copies its resolvers into m_resolvers for display. Compile, status
 * and error text all read from the JavaClass.
 */
package oracle.sysman.db.schemastorage.model.javaclass;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.schemastorage.model.CompilableObject;
import oracle.sysman.db.schemastorage.model.SchemaObjectWrapper;
import oracle.sysman.emo.adm.schema.java.JavaResolver;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClass;

public class JavaclassModel extends CompilableObject
{
    private List<JavaResolver> m_resolvers;

    public void initializeData()
    {
        super.initializeData();
        // Resolvers are copied only when an existing class is loaded; in other modes getResolvers
        // stays null unless set.
        if (this.getMode().equals(SchemaObjectWrapper.EDIT_MODE)
         || this.getMode().equals(SchemaObjectWrapper.VIEW_MODE))
            this.populateResolvers();

    }

    public String getObjectType()
    {
        return SchemaObjectWrapper.JAVACLASS_OBJ_TYPE;
    }

    public JavaClass getObject()
    {
        return (JavaClass) this.object;
    }

    public void initializeObject()
    {
        this.setObject(new JavaClass());
    }

    public boolean compile(boolean commitChanges) throws Exception
    {
        if (commitChanges)
            this.executeSQL();
        // With commitChanges true, pending SQL is committed before onCompile runs; the result is
        // the validity read afterwards.
        this.getObject().onCompile();
        return this.getStatus();
    }

    public boolean refreshStatus()
    {
        // Nothing is reloaded here; the current validity flag is returned as it stands.
        return this.getStatus();
    }

    public boolean getStatus()
    {
        return this.getObject().isValid();
    }

    public String getErrorsText()
    {
        return this.getObject().getErrorsDisplay();
    }

    public boolean isChanged()
    {
        boolean changed = this.getObject().isObjectChanged();       
        return changed;
    }

    public String getJavaObjectName()
    {
        return this.getObject().getJavaObjectName();
    }


    public void setJavaObjectName(String javaObjectName)
    {
        this.getObject().setJavaObjectName(javaObjectName);
    }

    public String getSchemaName()
    {
        return this.getObject().getSchemaName();
    }

    public void setSchemaName(String schemaName)
    {
        this.getObject().setSchemaName(schemaName);
    }

    public void setResolvers(List<JavaResolver> m_resolvers)
    {
        this.m_resolvers = m_resolvers;
    }

    public List<JavaResolver> getResolvers()
    {
        return m_resolvers;
    }

    public String getValidStatus()
    {
        return this.getObject().getStatus();
    }

    private void populateResolvers()
    {
        // A fresh list is built on each call, taking resolverAtIndex(i) for every index up to the
        // list size.
        m_resolvers = new ArrayList();
        for (short i = 0; i < this.getObject().getResolverList().size(); i++)
        {
            JavaResolver newResolver = new JavaResolver();
            newResolver = this.getObject().getResolverList().resolverAtIndex(i);
            m_resolvers.add(newResolver);

        }
    }

}
