package oracle.sysman.eml.webapp.tmpl.emcli;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.ServiceTemplateException;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.TemplateBeacon;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.Transaction;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.Variable;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.VariableFormatException;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.WebappTemplateData;
import oracle.sysman.eml.webapp.tmpl.data.TemplatePrivilegeUtils;
import oracle.sysman.eml.webapp.tmpl.data.VariableNotFoundException;

import org.w3c.dom.Document;

abstract public class TemplateDataUtils
{
    /**
     * @param targetType
     *                The service target type this template is to be applied
     *                against
     * @param doc
     *                The actual template data encoded into a service template
     * @param vars
     *                Variables (name/value pairs) used as inputs to the
     *                service template
     * @param beacons
     *                List of beacons against which transactions will be profiled
     *                by this template; used as input
     * @return Returns the result of applying the service template
     * @throws ServiceTemplateException
     *                 The user did not have operator privs on the target or the
     *                 service template could not be applied
     * @throws SQLException
     *                 A fatal error was encountered
     * @throws VariableFormatException
     *                 Unable to interpret the data type of a template variable
     * @throws VariableNotFoundException
     *                 A template variable was not defined in the Variable[]
     *                 array passed to this method
     */
    public static String[] applyServiceTemplate(final String targetName,
                    final String targetType, final Document doc,
                    final Variable[] vars, final TemplateBeacon[] beacons,
                    final OracleConnection conn)
                    throws ServiceTemplateException, SQLException,
                    VariableFormatException, VariableNotFoundException
    {
        // The privilege check runs before any template data is built, so a caller without operator
        // privileges on the target fails here and no database work from the later steps is done.
        if (!TemplatePrivilegeUtils.hasOperatorPrivileges(targetName,
                        targetType, conn))
        {
            // Code 2 is the value this method uses for the missing-privilege case; callers telling
            // failures apart by code depend on it.
            throw new ServiceTemplateException(2);
        }

        // Construct the WebappTemplateData object

        WebappTemplateData  data = new WebappTemplateData("");
        // One index serves both array loops below; a null vars or beacons array throws
        // NullPointerException, while an empty array just adds nothing.
        int i;

        // Add the variables
        for (i = 0; i < vars.length; i++)
        {
            // Variables are added before transactions so the template data holds every input value
            // before the transactions that may refer to them are attached.
            data.addVariable(vars[i]);
        }

        // Add the existing/named transactions
        List txns = TransactionUtils.getTransactions(doc);
        for (Iterator it = txns.iterator(); it.hasNext();)
        {
            Transaction existingTxn = (Transaction) it.next();
            // Each transaction read from the document is passed with the connection; any
            // SQLException here ends the apply with no partial result returned.
            data.addExistingTransaction(existingTxn,conn);
        }

        // Add the beacons
        for (i = 0; i < beacons.length; i++)
        {
            // Beacons are added last and only feed the apply step below; an empty array still
            // reaches apply.
            data.addBeacon(beacons[i]);
        }

        // Apply the service template
        return data.apply(targetName,targetType,conn);
    }
}
