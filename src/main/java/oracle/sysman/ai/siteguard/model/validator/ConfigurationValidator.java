/*
 * Validates the inputs for creating, updating, deleting and reading configurations made of a
 * primary system and its standby systems, and for changing a standby's role. Each public method
 * logs entry and exit at FINER level and builds its managers on the shared connection. It throws a
 * ValidationException with a localized, newline-terminated message at the first failed check, so
 * later checks run only when earlier ones pass. Where both kinds of check are made,
 * target-existence checks through TargetManager come before configuration-state checks through
 * ConfigurationManager.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigurationValidator extends GenericValidator
{
    /**
     * Shared by all instances; entering and exiting records are written only when FINER logging is
     * enabled.
     */
    private static Logger logger = Logger.getLogger(ConfigurationValidator.class);
    /**
     * Passed as the source class name in the entering and exiting log records.
     */
    private final String className = ConfigurationValidator.class.getSimpleName();
    private ResourceBundle  rb = null;
    private Connection      connection = null;

    public ConfigurationValidator(Connection connection, ResourceBundle rb)
    {
        this.connection = connection;
        this.rb = rb;
    }

    public void validateCreateConfigurationInputs(String primarySystemName, ArrayList<String> standbySystemList) throws Exception
    {
        // The anonymous class's enclosing method yields this method's name at run time; it is used
        // only in the log records.
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        if(logger.isFinerEnabled())
        {
            // Logs the number of standbys rather than the list itself, and logs a null list as 0.
            logger.entering(className, methodName,new Object[]{primarySystemName, standbySystemList != null ? standbySystemList.size() : 0});
        }

        ConfigurationManager configurationManager = new ConfigurationManager(connection);
        TargetManager targetManager = new TargetManager(connection);
        //If SuppliedPrimary system does not Exists
        if (!targetManager.doesTargetExist(primarySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "PRIMARY_SYSTEM_DOES_NOT_EXIST",
                primarySystemName) + "\n");

                //If Supplied Standby System does not Exists
        if (standbySystemList != null)
        {
            // Every standby must exist with a supported system type, and the first missing one is
            // named in the error. A null list skips this loop.
            for (String systemName : standbySystemList)
            {
                if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES)) 
                {
                    throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "STANDBY_SYSTEM_DOES_NOT_EXIST",
                        systemName) + "\n");
                }
            }
        }

        //SiteGuard Configuration is already created for the Primary System
        if (configurationManager.ifConfigurationExist(primarySystemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,"SITEGUARD_CONFIGURATION_ALREADY_EXISTS", primarySystemName) + "\n");

        // The whole standby list is checked in one call. The error shows the list's toString form,
        // for example [sysB, sysC], rather than the single system that matched.
        if (configurationManager.ifConfigurationExist(standbySystemList))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,"SITEGUARD_CONFIGURATION_ALREADY_EXISTS_FOR_ONE_OF_THE_STANDBY_SYSTEM", standbySystemList.toString()) + "\n");

        if(logger.isFinerEnabled())
        {
            logger.exiting(className, methodName);
        }
    }

    /**
     * Unlike create, this requires an existing configuration for the primary. When switchRole is
     * set, only the first standby in the list is checked, and it must be associated with the
     * primary. Otherwise each standby is checked for a configuration it already belongs to.
     */
    public void validateUpdateConfigurationInputs(String primarySystemName, ArrayList<String> standbySystemList, boolean switchRole) throws Exception
    {
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        if(logger.isFinerEnabled())
        {
            logger.entering(className, methodName,new Object[]{primarySystemName, standbySystemList != null ? standbySystemList.size() : 0});
        }

        ConfigurationManager configurationManager = new ConfigurationManager(connection);
        TargetManager targetManager = new TargetManager(connection);
        //If Supplied Primary system does not Exists
        if (!targetManager.doesTargetExist(primarySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "PRIMARY_SYSTEM_DOES_NOT_EXIST",
                primarySystemName) + "\n");

                //If Supplied Standby System does not Exists
        if (standbySystemList != null)
        {
            for (String systemName : standbySystemList)
            {
                if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES)) 
                {
                    throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "STANDBY_SYSTEM_DOES_NOT_EXIST",
                        systemName) + "\n");
                }
            }
        }

        //SiteGuard configuration does not exists for the Supplied Primary System
        if (!configurationManager.ifPrimarySystemExist(primarySystemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,
                                          "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST", primarySystemName) + "\n");

        //Supplied Primary System does not have the Supplied Standby System as an association for switch role
        if (switchRole)
        {
            // A null or empty list yields a null standby name, which fails the association check
            // and appears as null in the message.
            String standbySystemName = (standbySystemList == null || standbySystemList.isEmpty()) ? null : standbySystemList.get(0);
            // The null test comes first, so isSitesAssociated is never called with a null standby.
            if (standbySystemName == null || !configurationManager.isSitesAssociated(primarySystemName, standbySystemName))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "ASSOCIATION_DOES_NOT_EXIST",
                                              new Object[]{primarySystemName, standbySystemName}) + "\n");
        }
        //SiteGuard Configuration is already created for the Standby System
        else if(standbySystemList != null)
        {
            for (String systemName : standbySystemList)
            {
                // A standby for which ifConfigurationHasSingleSystem returns true is accepted
                // without further checks. A standby is rejected only when that call returns false
                // and ifConfigurationExist returns true.
                if (!configurationManager.ifConfigurationHasSingleSystem(systemName))
                {
                    if (configurationManager.ifConfigurationExist(systemName))
                        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,
                                "SITEGUARD_CONFIGURATION_ALREADY_EXIST_FOR_STANDBY", systemName) + "\n");
                }
            }
        }

        if(logger.isFinerEnabled())
        {
            logger.exiting(className, methodName);
        }
    }

    /**
     * Either name may be null, and each non-null name is checked independently, primary first.
     * Passing two nulls performs no checks. Only configuration records are consulted here, not
     * target existence.
     */
    public void validateDeleteConfigurationInputs(String primarySystemName, String standbySystemName) throws Exception
    {
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        if(logger.isFinerEnabled())
        {
            logger.entering(className, methodName,new Object[]{primarySystemName, standbySystemName});
        }
        ConfigurationManager configurationManager = new ConfigurationManager(connection);

        //When ConfigurationName is supplied for delete operation of Primary System
        if (primarySystemName != null)
        {
            if (!configurationManager.ifPrimarySystemExist(primarySystemName))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,
                    "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_PRIMARY_SYSTEM", primarySystemName) + "\n");
        }
        //When Specific System Name is supplied for delete operation of standby System
        if (standbySystemName != null)
        {
            if (!configurationManager.ifStandbySystemExist(standbySystemName))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,
                    "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_STANDBY_SYSTEM", standbySystemName) + "\n");
        }

        if(logger.isFinerEnabled())
        {
            logger.exiting(className, methodName);
        }
    }

    /**
     * Only target existence is checked, not configuration state. Null names are skipped, so
     * passing two nulls always succeeds.
     */
    public void validateGetConfigurationInputs(String primarySystemName, String standbySystemName) throws Exception
    {
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        if(logger.isFinerEnabled())
        {
            logger.entering(className, methodName,new Object[]{primarySystemName, standbySystemName});
        }
        TargetManager targetManager = new TargetManager(connection);

        if (primarySystemName != null)
        {
            if (!targetManager.doesTargetExist(primarySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TARGET_DOES_NOT_EXIST",
                    primarySystemName) + "\n");
        }

        if (standbySystemName != null)
        {
            if (!targetManager.doesTargetExist(standbySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TARGET_DOES_NOT_EXIST",
                    standbySystemName) + "\n");
        }

        if(logger.isFinerEnabled())
        {
            logger.exiting(className, methodName);
        }
    }

    /**
     * Both systems must exist, the primary must have a configuration, and the two must be
     * associated before the requested role is examined.
     */
    public void validateUpdateRoleInputs(String primarySystemName, String standbySystemName, SiteType role) throws Exception
    {
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        if(logger.isFinerEnabled())
        {
            logger.entering(className, methodName,new Object[]{primarySystemName, standbySystemName, role});
        }
        ConfigurationManager configurationManager = new ConfigurationManager(connection);
        TargetManager targetManager = new TargetManager(connection);
        //Supplied Primary System does not exist.
        if (!targetManager.doesTargetExist(primarySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "PRIMARY_SYSTEM_DOES_NOT_EXIST",
                primarySystemName) + "\n");

                //If Standby System does not Exists
        if (!targetManager.doesTargetExist(standbySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "STANDBY_SYSTEM_DOES_NOT_EXIST",
                standbySystemName) + "\n");

                    //SiteGuard configuration does not exists for the Supplied Primary System
        if (!configurationManager.ifPrimarySystemExist(primarySystemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb,"SITEGUARD_CONFIGURATION_DOES_NOT_EXIST",primarySystemName) + "\n");

        //Supplied Primary System does not have the Supplied Standby System as an association
        if (!configurationManager.isSitesAssociated(primarySystemName, standbySystemName))
            throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "ASSOCIATION_DOES_NOT_EXIST",
                                          new Object[]{primarySystemName, standbySystemName}) + "\n");

        // For STANDBY, ifValidateStandbySystemExist must return true, and for VALIDATE_STANDBY,
        // ifStandbySystemExist must return true. Any other role value passes without a
        // role-specific check.
        if (role.equals(SiteType.STANDBY))
        {
            if (!configurationManager.ifValidateStandbySystemExist(standbySystemName))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_IS_IN_STANDBY_ROLE",
                    standbySystemName) + "\n");
        }
        else if (role.equals(SiteType.VALIDATE_STANDBY))
        {
            if (!configurationManager.ifStandbySystemExist(standbySystemName))
                throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_IS_IN_VALIDATE_STANDBY_ROLE",
                    standbySystemName) + "\n");
        }

        if(logger.isFinerEnabled())
        {
            logger.exiting(className, methodName);
        }
    }
}
