package oracle.sysman.db.provcommon.pojo.beans;

import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;

/**
 * The Class DbProvcommonDPVarDef is a POJO Class representing the VariableDefinition
 *
 */
public class DbProvcommonDPVarDef {

    
    /** The var def instance of the Variable. */
    private Variable varDef;

    /** The name of the variable. */
    private String name;
    
    /** The value of the variable. */
    private String value;
    
    /** The lock value whether the variable is locked or not. */
    private boolean lock = false;
 
    /**
     * Instantiates a new db provcommon dp var def.
     */
    public DbProvcommonDPVarDef(){
       
    }

    /**
     * Instantiates a new db provcommon dp var def.
     *
     * @param varDef the var def
     * @param value the value
     * @param lock the lock
     */
    public DbProvcommonDPVarDef(Variable varDef, String value, boolean lock){
        // Goes through the setters so any later logic added to them also applies on construction;
        // the name is not set here and stays null.
        setVarDef(varDef);
        setValue(value);
        setLock(lock);
    }
    
    /**
     * Sets the Variable definition instance.
     *
     * @param varDef the varDef to set
     */
    public void setVarDef(Variable varDef) {
        // Stored by reference; no name is derived from the Variable, so setName must be called
        // separately.
        this.varDef = varDef;
    }

    /**
     * gets the variable definition instance.
     *
     * @return the varDef
     */
    public Variable getVarDef() {
        return varDef;
    }

    /**
     * Lock value for the variable definition has been set.
     *
     * @param lock the lock to set
     */
    public void setLock(boolean lock) {
        // Defaults to false when the no-argument constructor is used.
        this.lock = lock;
    }

    /**
     * The Lock value for the variable definition.
     *
     * @return the lock
     */
    public boolean isLock() {
        return lock;
    }

    /**
     * Value for the variable definition has been set.
     *
     * @param value the value to set
     */
    public void setValue(String value) {
        // Null is accepted and stored as is.
        this.value = value;
    }

    /**
     * The value for the variable definition.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Name has been set for the variable definition.
     *
     * @param name the name to set
     */
    public void setName(String name) {
        // Not kept in sync with varDef; the two can differ.
        this.name = name;
    }

    /**
     * The name for the variable definition.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }


  
}
