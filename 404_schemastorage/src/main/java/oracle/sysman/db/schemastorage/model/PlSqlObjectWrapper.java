package oracle.sysman.db.schemastorage.model;

import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObject;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectAttributes;

public abstract class PlSqlObjectWrapper extends CompilableObject
{

    /**
     * Shared by all subclasses; it only records status refresh failures.
     */
    private static Log4jLogger s_log =  Log4jLogger.getInstance(PlSqlObjectWrapper.class); 

    public PlSqlObjectWrapper()
    {
        super();                
    }

    /**
     * Initializes the PL/SQL object data
     */
    public void initializeData()
    {
        // The superclass must run first because it sets up the underlying object, its connection
        // and its mode before source code is touched here.
        super.initializeData();
        // In create mode the editor starts from the object's source template, not empty text.
        if (this.getMode().equals(SchemaObjectWrapper.CREATE_MODE))
            this.getObject().setSourceCode(this.getObject().getSourceCodeTemplate());
        // This runs last so that wrapped source is replaced with the notice after any template has
        // been applied.
        this.initializeSourceCode();
    }

    /**
     * Determines if the wrapper has been changed by comparing the original
     * and current attributes
     *
     * @return returns true if the wrapper is changed.
     */
    public boolean isChanged()
    {
        // diff is treated as true when the current and original attributes match, so its result is
        // negated.
        boolean changed = !(PLSqlObjectAttributes.diff(
                this.getObject().getCurrentAttributes(),
                this.getObject().getOriginalAttributes()));
        return changed;
    }

    /**
     * Compiles code within the PlSqlObjectWrapper
     *
     * @param commitChanges if true commit all the PlSqlObjectWrapper's changes.
     * @return returns boolean showing object interpretation status.
     * @throws Exception
     */
    public boolean compile(boolean commitChanges) throws Exception
    {
        // With commit requested, pending changes are sent first so the compile runs against the
        // new source.
        if (commitChanges)
            this.executeSQL();
        this.getObject().compile();
        // The validity flag is read only after the status refresh, so it reflects this compile.
        this.getObject().refreshStatus();
        return this.getObject().isValid();
    }

    /**
     * refreshes the status of the wrapper
     *@return
     */
    public boolean refreshStatus()
    {
        try
        {
            this.getObject().refreshStatus();
        }
        catch (AdminObjectException e)
        {
            // A refresh failure is logged and not thrown, so the last known validity is returned.
            s_log.warn("Exception in Refreshing Status", e);
        }
        return this.getObject().isValid();
    }

    /**
     * return the errors found on object
     *@return String errors text
     */
    public String getErrorsText()
    {
        return this.getObject().getErrors();
    }

    /**
     * Returns the underlying PL/SQL object
     * @return PLSqlObject
     */
    public PLSqlObject getObject()
    {
        return (PLSqlObject) this.object;
    }

    /**
     * Fetches the current status of the PL/SQL wrapper
     * @return a boolean value (true/false) giving the status of the object.
     */
    public boolean getStatus()
    {
        return this.getObject().isValid();
    }

    /**
     * Fetches the source code of the PlSqlObjectWrapper
     * @return
     */
    public String getSourceCode()
    {
        return this.getObject().getSourceCode();
    }

    /**
     * set the source code of PlSqlObjectWrapper
     * @param sourceCode
     */
    public void setSourceCode(String sourceCode)
    {
        this.getObject().setSourceCode(sourceCode);
    }

    /**
     * Replaces wrapped source code with a localized notice in edit, view and create-like modes
     */
    public void initializeSourceCode()
    {
        // Only modes that load an existing object can hold wrapped source.
        if(this.getMode().equals(SchemaObjectWrapper.EDIT_MODE) || this.getMode().equals(SchemaObjectWrapper.VIEW_MODE)
                || this.getMode().equals(SchemaObjectWrapper.CREATE_LIKE_MODE))
        {
            if(this.getObject().isSourceCodeWrapped())
            {
                ResourceBundle rb  = ResourceBundle.getBundle("oracle.sysman.db.schemastorage.ui.DbSchemastorageUiMsg", this.getLocale());
                // Wrapped source cannot be shown, so the editor text becomes a localized notice.
                this.setSourceCode(rb.getString("SOURCE_CODE_WRAPPED"));
            }
        }

    }

}
