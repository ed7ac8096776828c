package oracle.sysman.emdrep.paf;

import java.io.InputStream;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.paf.ProcedureType;

/**
 * Implementation of the ProcedureType. A ProcedureType 
 * supports the procedure creation steps. 
 */
public class ProcedureTypeImpl implements ProcedureType
{

    /**
     * Every call is forwarded to this delegate; a null delegate makes each forwarding method throw
     * NullPointerException.
     */
    private oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl m_delegate;

    /**
     * Constructor
     * @param delegate procedure type delegate implementation
     */
    public ProcedureTypeImpl(oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl delegate)
    {
       m_delegate = delegate; 
    }
    
    public oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl delegate()
    {
        return m_delegate;
    }
    
    /**
     * Gets the procedure type name
     * @return the procedure type name
     */
    public String getName()
    {
        return delegate().getName();
    }


    /**
     * Gets the procedure type description
     * @return the procedure type description
     */
    public String getDescription()
    {
        return delegate().getDescription();
    }

    /**
     * Application data is not available here
     * @return always null
     */
    public InputStream getAppData()
    {
        // Always null whatever the delegate holds, so callers must not expect application data
        // from this type.
        return null;
    }


    /**
     * Gets procedure type application URL
     * @return the application url
     */
    public String getAppURL()
    {
        return delegate().getAppURL();
    }
    
    
    /**
     * Gets the resource bundle class for this procedure type
     * @return the resource bundle class
     */
    public String getResourceBundleClass()
    {
        return delegate().getResourceBundleClass();
    }

    
    /**
     * Gets the resource bundle for this procedure type
     * @return the resource bundle
     */
    public ResourceBundle getResourceBundle()
    {
        return delegate().getResourceBundle();
    }    


    /**
     * Gets the localized name
     * @return the localized name
     */
    public String getLocalizedName()
    {
        return delegate().getLocalizedName();
    }


    /**
     * Determines if a procedure type can be reinterviewed.
     * A reinterview means that modifications can be applied
     * to an existing config file
     * @return true if reinterview support is on, otherwise false
     */
    public boolean isReinterviewable()
    {
        return delegate().isReinterviewable();
    }


    /**
     * Determines if a type is framework runnable
     * @return true if runnable, otherwise false
     */
    public boolean isRunnableFromPAF()
    {
        // The public name differs from the delegate's, which is named for framework execution.
        return delegate().isFrameworkExecutable();
    }
    
}
