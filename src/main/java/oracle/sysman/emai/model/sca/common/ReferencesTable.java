/*
 * Holds the reference records for a references table under a bean name. The list is null until
 * setData stores a reference, and getData returns that same list.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.SCAObject;

public class ReferencesTable extends SCAObject
{
    public static String BEAN_NAME = "emPageScope.emas_model_table_ReferencesTable"; //$NON-NLS-1$

    private ArrayList<ReferenceInfo> data = null;
    
    /**
     * Does no work, so the table holds no data until setData runs.
     */
    public void initializeSCAData(){};

    /** List of references */
    public void setData(ArrayList<ReferenceInfo> someData)
    {
        data = someData;
    }

    public ArrayList<ReferenceInfo> getData()
    {
        return data;
    }

}
