/*
 * Holds the fault records for an errors-and-faults table under a bean name. The list starts null,
 * and setData and getData pass the same reference through.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.SCAObject;

public class ErrorsAndFaultsTable extends SCAObject
{
    public static String BEAN_NAME = "emPageScope.emas_model_table_ErrorsAndFaultsTable"; //$NON-NLS-1$

    private ArrayList<FaultInfo> data = null;
    
    /**
     * Empty, so nothing is loaded here and data must be supplied through setData.
     */
    public void initializeSCAData(){};

    /** List of faults */
    public void setData(ArrayList<FaultInfo> someData)
    {
        data = someData;
    }

    public ArrayList<FaultInfo> getData()
    {
        return data;
    }

}
