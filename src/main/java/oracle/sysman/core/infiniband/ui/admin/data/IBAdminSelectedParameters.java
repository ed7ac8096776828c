package oracle.sysman.core.infiniband.ui.admin.data;

import java.io.Serializable;

/**
 * The parameters that the user chose for an InfiniBand administration operation, in the order
 * that the operation takes them.
 */
public class IBAdminSelectedParameters implements Serializable
{
    private String param1;
    private String param2;
    private String param3;
    private String param4;

    public String getParam1()
    {
        return param1;
    }

    public void setParam1(String param1)
    {
        this.param1 = param1;
    }

    public String getParam2()
    {
        return param2;
    }

    public void setParam2(String param2)
    {
        this.param2 = param2;
    }

    public String getParam3()
    {
        return param3;
    }

    public void setParam3(String param3)
    {
        this.param3 = param3;
    }

    public String getParam4()
    {
        return param4;
    }

    public void setParam4(String param4)
    {
        this.param4 = param4;
    }

    /** The chosen parameters in order, up to the first that is not set. */
    public java.util.List<String> obtainSelectedParamList()
    {
        java.util.List<String> params = new java.util.ArrayList<String>();
        for (String param : new String[] { param1, param2, param3, param4 })
        {
            if (param == null)
                break;
            params.add(param);
        }
        return params;
    }
}
