package oracle.sysman.db.svc.model.region;

import oracle.sysman.db.svc.model.DbServiceTargetContext;

/**
 * Base class for region models.
 * <p>
 * Used to ensure that all common tasks can be abstracted out.
 */
public class DbServiceAbstractRegionModel {

    /**
     * Target name to be associated to this model
     */
    protected String m_targetName;

    /**
     * Target type to be associated to this model
     */
    protected String m_targetType;
    
    /**
     * Target context for the model
     */
    protected DbServiceTargetContext m_targetContext = null;
    
    public DbServiceAbstractRegionModel() {
        super();
    }

    /**
     * Sets the target name for this model
     */
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    /**
     * Gets the target name for this model
     */
    public String getTargetName() {
        return m_targetName;
    }

    /**
     * Sets the target type for this model
     */
    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    /**
     * Gets the target type for this model
     */
    public String getTargetType() {
        return m_targetType;
    }  
   
    /**
     * Initializes the target context based on target type/name
     */
    protected void initializeTargetContext() {
        // Reads m_targetName and m_targetType at call time, so both setters must run first; the
        // context is not rebuilt when they change later.
        m_targetContext = new DbServiceTargetContext(m_targetName,m_targetType);
    }

   
    /**
     * Gets the target context
     */
    public DbServiceTargetContext getTargetContext() {
        return m_targetContext;
    }
}
