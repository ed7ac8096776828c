/*
 * Validates the inputs for adding, deleting and listing auxiliary hosts of a system. It throws a
 * ValidationException that carries a localized, newline-terminated message from the resource
 * bundle at the first check that fails. Each method builds its own TargetManager and
 * ConfigurationManager on the shared connection. It checks in a fixed order: the system exists as
 * a target of a supported type, then the system is configured, then any host-specific rules.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;

public class AuxHostValidator extends GenericValidator
{
    /**
     * Bundle that resolves the message key of every failure these methods report.
     */
    private ResourceBundle  rb = null;
    /**
     * Connection handed to each manager created per call.
     */
    private Connection      connection = null;

    public AuxHostValidator(Connection connection, ResourceBundle rb)
    {
        this.connection = connection;
        this.rb = rb;
    }

    /**
     * Checks stop at the first failure. A null hostNames skips every host check once the system
     * checks pass. An empty list is rejected with AUX_HOST_NOT_SPECIFIED.
     */
    public void validateAddAuxHostInput(String systemName, List<String> hostNames) throws Exception
    {
        TargetManager targetManager = new TargetManager(connection);
        ConfigurationManager configurationManager = new ConfigurationManager(connection);

        if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TARGET_DOES_NOT_EXIST",
                systemName) + "\n");

        if (!configurationManager.isSystemConfigured(systemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_IS_NOT_CONFIGURED",
                systemName) + "\n");

        if ((null != hostNames))
        {
            if (hostNames.size()==0)
                throw new ValidationException(SiteGuardMsgFormatter.getMsg(this.rb, "AUX_HOST_NOT_SPECIFIED") + "\n");

            for (String hostName: hostNames)
            {
                // Each host must exist as a target of type host and must not already be an
                // auxiliary host of this system. If the second of three hosts fails, the third is
                // never examined.
                if (!targetManager.doesTargetExist(hostName, "host"))
                    throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "HOST_DOES_NOT_EXIST",
                        hostName) + "\n");

                if (targetManager.getAuxHost(systemName, hostName) != null)
                    throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "AUX_HOST_ALREADY_EXIST_FOR_SYSTEM",
                        systemName) + "\n");
            }

        }
    }

    /**
     * Uses the same system checks as the add method but requires the opposite for the host: it
     * must already be an auxiliary host of the system. A null hostName passes as soon as the
     * system checks succeed.
     */
    public void validateDeleteAuxHostInput(String systemName, String hostName) throws Exception
    {
        TargetManager targetManager = new TargetManager(connection);
        ConfigurationManager configurationManager = new ConfigurationManager(connection);

        if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TARGET_DOES_NOT_EXIST",
                    systemName) + "\n");

        if (!configurationManager.isSystemConfigured(systemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_IS_NOT_CONFIGURED",
                systemName) + "\n");

        if ((null != hostName))
        {
            if (!targetManager.doesTargetExist(hostName, "host"))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "HOST_DOES_NOT_EXIST",
                    hostName) + "\n");

            if (targetManager.getAuxHost(systemName, hostName) == null)
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "AUX_HOST_DOES_NOT_EXIST_FOR_SYSTEM",
                    systemName) + "\n");
        }
    }

    /**
     * Only the two system-level checks apply here, so no host is examined.
     */
    public void validateGetAuxHostInput(String systemName) throws Exception
    {
        TargetManager targetManager = new TargetManager(connection);
        ConfigurationManager configurationManager = new ConfigurationManager(connection);

        if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TARGET_DOES_NOT_EXIST",
                    systemName) + "\n");

        if (!configurationManager.isSystemConfigured(systemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_IS_NOT_CONFIGURED",
                systemName) + "\n");
    }
}
