/*
 * Checks requests to set, update, read and delete the apply lag and transport lag properties of a
 * configured system or of its databases. It throws a ValidationException carrying a bundle message
 * at the first rule that fails, and returns normally when all rules pass. Each public method
 * builds its own ConfigurationManager, TargetManager and PropertyManager over the shared
 * connection and runs the checks in a fixed order: the numeric value where one is given, that the
 * system target exists, that the system is configured, then the system-level setting or each named
 * database. Set requests require the property to be absent, while update, get and delete require
 * it to be present.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.PropertyManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;

/**
 * Holds only the connection and message bundle given at construction, and no method changes either
 * field.
 */
public class DatabasePropertiesValidator extends GenericValidator
{
	/**
	 * Bundle that SiteGuardMsgFormatter reads message keys such as INVALID_PROPERTY_VALUE from;
	 * every error text in this class is built through it.
	 */
	private ResourceBundle rb = null;
	/**
	 * Connection handed to each manager created inside the methods; this class never opens or
	 * closes it.
	 */
	private Connection connection = null;
	/**
	 * 
	 * @param connection
	 * @param rb
	 */
	public DatabasePropertiesValidator(Connection connection, ResourceBundle rb)
	{
		// Both references are stored as given, with no null check, and are used by every validate
		// method.
		this.connection = connection;
		this.rb = rb;
	}
	
	/**
	 * APPLY_LAG
	 * 
	 * @param systemName
	 * @param databaseNames
	 * @param value
	 * @throws Exception
	 */
	public void validateSetApplyLag(String systemName, List<String> databaseNames, String value) throws Exception
	{
		// validate parameter values
		try
		{
			// Only checks that value parses as a base-ten int, and the result is dropped. For
			// example "30" and "-5" pass, while "abc", "3.5", "" and "2147483648" fail. A null
			// value also fails, because parseInt throws NumberFormatException for it.
			Integer.parseInt(value);
		}
		catch(Exception e)
		{
			// Catching Exception turns any parse failure into a ValidationException that names the
			// rejected value.
			throw new ValidationException( SiteGuardMsgFormatter.formatMsg(rb, "INVALID_PROPERTY_VALUE", value) );
		}
		
		// The managers are built only after the value check, so a bad value is reported before any
		// target lookup.
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		// The system must pass doesTargetExist for TargetManager.SUPPORTED_SYSTEM_TYPES before the
		// configuration check runs, so a system that fails both reports
		// SYSTEM_TARGET_DOES_NOT_EXIST.
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE);
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE);
		}
		
		////////////////////////////////////////////////////////////////////////
		// databaseNames = null
		////////////////////////////////////////////////////////////////////////
		if( databaseNames == null ) // set at system level
		{	
			// A null database name asks getApplyLag for the system-level setting. Any non-empty
			// map means the setting already exists and the set is refused, while a null or empty
			// map passes.
			Map<String, String> applyLagParams = propertyManager.getApplyLag(systemName, null);
			if ( applyLagParams != null && !applyLagParams.isEmpty() )
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_APPLY_LAG_ALREADY_CONFIGURED", systemName) + NEWLINE);
		}
		////////////////////////////////////////////////////////////////////////	
		// databaseNames != null
		////////////////////////////////////////////////////////////////////////	
		else 
		{		
			// check if each database specified is a database target
			for( String databaseName: databaseNames )
				if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
					// All names are checked as targets before any lag lookup. With ["db1", "x"],
					// where db1 already has a lag and x fails isDatabaseTarget, the error is
					// TARGET_DOES_NOT_EXIST for x. An empty, non-null list skips both loops and
					// passes with no per-database check.
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE);
				}

			// This second pass runs only after every name has passed the target check, and the
			// first database with a non-empty map stops validation.
			for( String databaseName: databaseNames )
			{
				Map<String, String> applyLag = propertyManager.getApplyLag(systemName, databaseName);
				if ( applyLag != null && !applyLag.isEmpty() )
				{
					// The message names both the system and the database, so the caller can tell
					// which entry of a multi-database request clashed.
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_APPLY_LAG_ALREADY_CONFIGURED", systemName, databaseName) + NEWLINE);
				}	
			}
		}
	}
	
	/**
	 * UPDATE APPLY_LAG
	 * 
	 * @param systemName
	 * @param databaseNames
	 * @param value
	 * @throws Exception
	 */
	public void validateUpdateApplyLag(String systemName, List<String> databaseNames, String value) throws Exception
	{
		// validate parameter values
		try
		{
			// Same parse-only rule as the set path, for example "-5" is accepted here too.
			Integer.parseInt(value);
		}
		catch(Exception e)
		{
			throw new ValidationException( SiteGuardMsgFormatter.formatMsg(rb, "INVALID_PROPERTY_VALUE", value) );
		}
		
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE);
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE);
		}
		
		////////////////////////////////////////////////////////////////////////
		// databaseNames = null
		////////////////////////////////////////////////////////////////////////
		if( databaseNames == null )
		{	
			// Update requires the opposite of set: the system-level map must be non-null and
			// non-empty, otherwise SYSTEM_APPLY_LAG_NOT_CONFIGURED is thrown.
			Map<String, String> applyLagParams = propertyManager.getApplyLag(systemName, null);
			if ( applyLagParams == null || applyLagParams.isEmpty() )
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_APPLY_LAG_NOT_CONFIGURED", systemName) + NEWLINE );
		}
		////////////////////////////////////////////////////////////////////////	
		// databaseNames != null
		////////////////////////////////////////////////////////////////////////	
		else
		{
			// check if each database specified is a database target
			for( String databaseName: databaseNames )
				if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
					// Every name must be a database target of the system before any per-database
					// setting is looked up.
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE );
				}
			
			for( String databaseName: databaseNames )
			{
				Map<String, String> applyLag = propertyManager.getApplyLag(systemName, databaseName);
				// Each listed database must already have its own apply lag; the first one without
				// it fails the whole update.
				if ( applyLag == null || applyLag.isEmpty() )
				{
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_APPLY_LAG_NOT_CONFIGURED", systemName, databaseName) + NEWLINE );
				}	
			}
		}
	}
	
	/**
	 * GET APPLY_LAG
	 * 
	 * @param systemName
	 * @param databaseName
	 * @throws Exception
	 */
	public void validateGetApplyLag(String systemName, String databaseName) throws Exception
	{
		// A get request carries no value, so there is no parse step and the checks start with the
		// system.
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE );
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE );
		}
		
		// A null databaseName means a system-level read. It passes once both system checks
		// succeed, and no system-level lag lookup is made.
		if( databaseName != null)
		{
			if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE );
			}
			
			Map<String, String> applyLag = propertyManager.getApplyLag(systemName, databaseName);
			// A named database must already have a non-empty apply lag map to be readable.
			if( applyLag==null || applyLag.isEmpty() )
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_APPLY_LAG_NOT_CONFIGURED", systemName, databaseName) + NEWLINE );
		}
	}
	
	
	// ********************************************************************************************
	// TRANSPORT LAG
	// ********************************************************************************************

	/**
	 * TRANSPORT_LAG
	 * 
	 * @param systemName
	 * @param databaseNames
	 * @param value
	 * @throws Exception
	 */
	public void validateSetTransportLag(String systemName, List<String> databaseNames, String value) throws Exception
	{
		// validate parameter values
		try
		{
			// Transport lag values follow the same int-only rule as apply lag.
			Integer.parseInt(value);
		}
		catch(Exception e)
		{
			throw new ValidationException( SiteGuardMsgFormatter.formatMsg(rb, "INVALID_PROPERTY_VALUE", value) );
		}
		
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ){
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE );
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE );
		}
		
		// Declared outside the branches and reassigned in each branch and on each loop pass.
		Map<String, String> transportLagParams = null;
		
		////////////////////////////////////////////////////////////////////////
		// databaseNames = null
		////////////////////////////////////////////////////////////////////////
		if( databaseNames==null )
		{
			// System-level transport lag must not exist yet; a non-empty map from getTransportLag
			// with a null database refuses the set.
			transportLagParams = propertyManager.getTransportLag(systemName, null);
			if ( transportLagParams != null && !transportLagParams.isEmpty() ) 
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TRANSPORT_LAG_ALREADY_CONFIGURED", systemName) + NEWLINE );
		}
		////////////////////////////////////////////////////////////////////////	
		// databaseNames != null
		////////////////////////////////////////////////////////////////////////		
		else
		{
			// check if each database specified is a database target
			for( String databaseName: databaseNames )
				if( !targetManager.isDatabaseTarget(systemName, databaseName) ){
					// First database that fails isDatabaseTarget ends validation, before any
					// transport lag is read.
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE );
				}	
		
			for( String databaseName: databaseNames )
			{
				transportLagParams = propertyManager.getTransportLag(systemName, databaseName);
				
				// First database that already has a non-empty transport lag map fails the set,
				// naming the system and the database.
				if ( transportLagParams != null && !transportLagParams.isEmpty() )
				{
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_TRANSPORT_LAG_ALREADY_CONFIGURED", systemName, databaseName) + NEWLINE );
				}	
			}
		}
	}
	
	/**
	 * UPDATE TRANSPORT_LAG
	 * 
	 * @param systemName
	 * @param databaseNames
	 * @param value
	 * @throws Exception
	 */
	public void validateUpdateTransportLag(String systemName, List<String> databaseNames, String value) throws Exception
	{
		// validate parameter values
		try
		{
			// Parse-only check, as in the other value-carrying methods.
			Integer.parseInt(value);
		}
		catch(Exception e)
		{
			throw new ValidationException( SiteGuardMsgFormatter.formatMsg(rb, "INVALID_PROPERTY_VALUE", value) );
		}
		
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE );
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE );
		}
		
		////////////////////////////////////////////////////////////////////////
		// databaseNames = null
		////////////////////////////////////////////////////////////////////////
		if( databaseNames == null )
		{	
			// Update at system level needs an existing, non-empty transport lag map for the
			// system.
			Map<String, String> applyLagParams = propertyManager.getTransportLag(systemName, null);
			if ( applyLagParams == null || applyLagParams.isEmpty() )
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TRANSPORT_LAG_NOT_CONFIGURED", systemName) + NEWLINE );
		}
		////////////////////////////////////////////////////////////////////////	
		// databaseNames != null
		////////////////////////////////////////////////////////////////////////	
		else
		{
			// check if each database specified is a database target
			for( String databaseName: databaseNames )
				if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE );
				}
			
			for( String databaseName: databaseNames )
			{
				Map<String, String> transportLag = propertyManager.getTransportLag(systemName, databaseName);
				// Each listed database must already have a transport lag; an empty, non-null list
				// skips this loop and passes.
				if ( transportLag == null || transportLag.isEmpty() )
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_TRANSPORT_LAG_NOT_CONFIGURED", systemName, databaseName) + NEWLINE );
			}
		}
	}
	
	/**
	 * GET TRANSPORT_LAG
	 * 
	 * @param systemName
	 * @param databaseName
	 * @throws Exception
	 */
	public void validateGetTransportLag(String systemName, String databaseName) throws Exception
	{
		// Reads need only the system checks and, when a database is named, its target and setting
		// checks.
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE );
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE );
		}
		
		// A null databaseName passes without a system-level transport lag lookup.
		if( databaseName != null)
		{
			if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE );
			}
			
			Map<String, String> transportLag = propertyManager.getTransportLag(systemName, databaseName);
			// A named database without a non-empty transport lag map cannot be read.
			if( transportLag == null || transportLag.isEmpty() )
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_TRANSPORT_LAG_NOT_CONFIGURED", systemName, databaseName) + NEWLINE );
		}
	}
	
	/**
	 * DELETE APPLY_LAG
	 * 
	 * @param systemName
	 * @param databaseNames
	 * @throws Exception
	 */
	public void validateDeleteApplyLag(String systemName, List<String> databaseNames) throws Exception
	{
		// Delete takes no value, so the checks begin with the system target.
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( !targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE );
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE);
		}
		
		// validate delete at system level
		if( CollectionUtil.isEmpty(databaseNames) )
		{
			// Unlike set and update, delete picks the system level through
			// CollectionUtil.isEmpty(databaseNames) rather than a null test, so this branch covers
			// whatever that helper treats as empty.
			Map<String, String> applyLagParams = propertyManager.getApplyLag(systemName, null);
			if ( applyLagParams == null || applyLagParams.isEmpty() )
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_APPLY_LAG_NOT_CONFIGURED", systemName) + NEWLINE);
		}
		/// validate delete at database level
		else
		{
			// check if each database specified is a database target
			for( String databaseName: databaseNames )
				if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
					// All named databases are confirmed as targets before any apply lag lookup, as
					// in the other multi-database paths.
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE);
				}
			
			for( String databaseName: databaseNames )
			{
				// check if APPLY_LAG parameter had been before set for the database
				Map<String, String> applyLagParams = propertyManager.getApplyLag(systemName, databaseName);
				// A setting that CollectionUtil.isEmpty reports as absent cannot be deleted, and
				// the first such database fails the request.
				if ( CollectionUtil.isEmpty(applyLagParams) ) {
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_APPLY_LAG_NOT_CONFIGURED", systemName, databaseName) + NEWLINE );
				}
			}
		}
	}	
	
	/**
	 * DELETE TRANSPORT_LAG
	 * 
	 * @param systemName
	 * @param databaseNames
	 * @throws Exception
	 */
	public void validateDeleteTransportLag(String systemName, List<String> databaseNames) throws Exception
	{
		// Same system-first order as the apply lag delete.
		ConfigurationManager configurationManager = new ConfigurationManager(connection);
		TargetManager targetManager = new TargetManager(connection);
		PropertyManager propertyManager = new PropertyManager(connection);
		
		if( ! targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES) ){
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + NEWLINE);
		}
		
		if( !configurationManager.isSystemConfigured(systemName) ){
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_IS_NOT_CONFIGURED", systemName) + NEWLINE);
		}
		
		// validate delete at system level
		if( CollectionUtil.isEmpty(databaseNames) )
		{
			Map<String, String> transportLagParams = propertyManager.getTransportLag(systemName, null);
			// System-level delete needs an existing transport lag setting, as judged by
			// CollectionUtil.isEmpty.
			if( CollectionUtil.isEmpty(transportLagParams) ){
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SYSTEM_TRANSPORT_LAG_NOT_CONFIGURED", systemName) + NEWLINE);
			}
		}
		/// validate delete at database level
		else
		{
			// check if each database specified is a database target
			for( String databaseName: databaseNames )
				if( !targetManager.isDatabaseTarget(systemName, databaseName) ) {
					// Thrown for the first name that isDatabaseTarget rejects, before any setting
					// is read.
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_EXIST", databaseName) + NEWLINE);
				}
			
			for( String databaseName : databaseNames )
			{
				// check if TRANSPORT_LAG parameter had been before set for the database
				Map<String, String> transportLag = propertyManager.getTransportLag(systemName, databaseName);
				// First database with no transport lag setting stops the delete and is named in
				// the message.
				if ( CollectionUtil.isEmpty(transportLag) ) {
					throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_TRANSPORT_LAG_NOT_CONFIGURED", systemName, databaseName) + NEWLINE);
				}
			}
		}
	}
}
