/*
 * Prepares job variables for one domain before deployment. It looks up the weblogic_domain target
 * named by the first argument, copies its DOMAIN_HOME property into the "domainHome" variable, and
 * fetches the domain's JDK home into "domainJdkHome". A missing domain or an empty JDK home stops
 * the step, and any exception is rethrown as a RuntimeException carrying only the original
 * message.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.sql.Connection;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;

public class InitializeDataStep implements Function {

    @Override
    public Object execute(ExecutionContext ctx, Object[] args) {

        ctx.writeToLog(Level.INFO, "Prereq Check Step for each domain:: ");
        String domainTargetName = null;

        try {

            ConfigData configData = ctx.getExecutionData();

            domainTargetName = (String) args[0];

            TargetManager tgtManager = TargetManager.getInstance();
            TargetInstance wlsDomainTarget = tgtManager.getTargetInstance(domainTargetName, "weblogic_domain");


            if(wlsDomainTarget == null){
                throw new IllegalArgumentException("No weblogic domain target found " + domainTargetName);
            }

            // get the domain home
            String domainHome = wlsDomainTarget.getProperty("DOMAIN_HOME");
            // An absent DOMAIN_HOME property is stored as it is; only the JDK home is checked for
            // emptiness.
            setScalarData("domainHome", domainHome, configData);

            // get the domain JDK home

            Connection con = ctx.getContextConnection();
            String domainJdkHome = JavaEEDPUtil.getWlsDomainJdkHome(domainTargetName, con);

            if (JavaEEDPUtil.isNullOrEmpty(domainJdkHome)) {
                throw new RuntimeException("Could not get domain(Admin Server) JavaHome target property, can not proceed.");
            }

            setScalarData("domainJdkHome", domainJdkHome, configData);
        }
        catch (Exception e) {
            throw new RuntimeException("Error preparing Java EE App DP:" + e.getMessage());
        }
        // The empty string is the step's result once both variables have been set.
        return "";
    }

    /**
     * Writes the value into the named variable only when the variable exists and already holds a
     * value object; otherwise nothing changes and null is returned. The held value must be a
     * ScalarValue, or the cast throws ClassCastException.
     */
    public ValueObject setScalarData(String sVarName, String sValue, ConfigData execData) throws LockedVariableException {

        ValueObject retObj = null;

        ConfigData cData =  execData;

        if (null != cData) {

            Variable v = cData.getVar(sVarName);
            if (null != v && null != v.getValue()) {

                ((ScalarValue) v.getValue()).setActualValue(sValue);

                retObj = v.getValue();
            }
        }
        return retObj;
    }

}
