package oracle.sysman.emSDK.core.job.procedure;

import java.util.Date;

import oracle.sysman.emSDK.core.job.Displayable;

/**
 * Retrieves basic information about the procedure.
 */
public interface ProcedureInfo extends Displayable
{

    /**
     * Returns the name of the procedure.
     *
     * @return Name of the procedure
     */
    String getName();


    /**
     * Returns the GUID of this procedure version, which is supposed to uniquely identify it.
     *
     * @return
     */
    String getGUID();


    /**
     * Returns the BASE GUID of the procedure version, which identifies the procedure across its versions.
     *
     * @return Base GUID of the procedure.
     */
    String getBaseGUID();


    /**
     * Returns the GUID of the original procedure in the parent-child hierarchy
     *
     * @return GUID of the original procedure for this procedure in the history
     */
    public String getSourceGUID();


    /**
     * Returns the name of the creator of this procedure
     */
    String getCreatedBy();


    /**
     * Retrieves the date this procedure got inserted in the system
     *
     * @return
     */
    public Date getLastUpdated();


    /*
      * Retrieves the EM UI helpset key (if any) associated with this procedure
      *
      * @return
      */
    public String getHelpSet();


    /*
     * Retrieves an arbitrary sub-type for this procedure
     *
     * @return Arbitrary sub-type name. Can be null if not specified
     */
    public String getSubType();


    /**
     * Retrieves the VERSION of the procedure
     *
     * @return
     */
    String getVersion();


    /**
     * Retrieves the type of the procedure. See {@link ProcedureType} for more information
     *
     * @return Enum representing the type of the procedure
     */
    public ProcedureType getProcedureType();


    /**
     * Returns if the procedure associated with this meta is considered oracle or not
     */
    boolean isOracle();


    /**
     * Returns if the procedure associated with this meta is considered hidden or not.
     */
    boolean isHidden();


    /**
     * Returns the family GUID of this procedure.
     *
     * @return
     */
    String getProcFamilyGUID();


    /**
     * Checks if the procedure is obsolete
     *
     * @return True if this procedure is obsolete
     */
    boolean isObsolete();


    /**
     * Checks if the procedure is deprecated
     *
     * @return True if this procedure is deprecated and should not be used anymore
     */
    boolean isDeprecated();


    /**
     * Checks if the definition of the procedure is broken
     *
     * @return True if this procedure is broken
     */
    boolean isBroken();
}
