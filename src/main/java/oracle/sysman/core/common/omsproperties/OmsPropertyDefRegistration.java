/*
 * Turns an XML list of OMS property definitions into database changes, in two directions. For
 * registration, parse unmarshals the file with JAXB into the shared m_propDefList field through
 * the private validateXml. generateSql then reads that field and writes PL/SQL blocks that call
 * EM_OMS_PROPERTIES to set, delete or rename each definition, so the validation call must run
 * first. For deregistration, deleteMetadataInstance unmarshals the new file and optionally an
 * older one, compares them with getProperties, and over a JDBC connection deletes added
 * definitions and reverts changed ones. The public deleteMetadata instead removes every definition
 * of a plugin in one call.
 */
package oracle.sysman.core.common.omsproperties;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.omsproperties.jaxb.CategoryType;
import oracle.sysman.core.common.omsproperties.jaxb.DataTypeType;
import oracle.sysman.core.common.omsproperties.jaxb.IsBooleanType;
import oracle.sysman.core.common.omsproperties.jaxb.PossibleValuesType;
import oracle.sysman.core.common.omsproperties.jaxb.PropDefListType;
import oracle.sysman.core.common.omsproperties.jaxb.PropDefType;
import oracle.sysman.core.common.omsproperties.jaxb.PropertyChangeCallbackType;
import oracle.sysman.core.common.omsproperties.jaxb.PropertyChangeCallbacksType;
import oracle.sysman.core.common.omsproperties.jaxb.ScopeType;
import oracle.sysman.core.common.omsproperties.jaxb.TargetAppType;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLHeaderType;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.core.util.jdk.SQLEscape;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyDefinitionException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Metadata service for property definition files. One instance carries state between calls:
 * m_propDefList, m_emPluginId and isDeregisterMetadata are instance fields written by one method
 * and read by the next, so interleaved calls on a shared instance would see each other's parsed
 * list.
 */
public class OmsPropertyDefRegistration extends AbstractMetadataService
{

	/**
	 * Starts as the class logger. parse and validateXml replace it with any non-null logger they
	 * receive, and every print helper writes through it.
	 */
	private Logger m_log = Logger.getLogger(OmsPropertyDefRegistration.class);

	/*
	 * This is the jaxbified data structure for holding all the property definitions.
	 * Essentially the methods just translate parsed xml data represented by the structure into the corresponding sql snippets to be
	 * added into the sql file
	 */
	private PropDefListType m_propDefList;

	/**
	 * Set by parse and by the private validateXml from the caller's plugin, and used as an
	 * argument in error messages.
	 */
	private EMPluginId m_emPluginId;

	/**
	 * Integer scope codes that revertPropetyDefs binds as parameter 15; generated SQL uses named
	 * EM_OMS_PROPERTIES constants instead.
	 */
	private static final int SCOPE_LOCAL_CONSTANT = 0;
	private static final int SCOPE_GLOBAL_CONSTANT = 1;
	private static final int SCOPE_LOCAL_OVERRIDE_GLOBAL_CONSTANT = 2;

	/**
	 * Target-app codes are distinct bits, so the combined value is their bitwise OR: 2 | 4 gives
	 * 6. revertPropetyDefs binds one of these as parameter 9.
	 */
	private static final int TARGET_APP_CONSOLE_CONSTANT = 2;
	private static final int TARGET_APP_PBS_CONSTANT = 4;
	private static final int TARGET_APP_BOTH_CONSTANT = 2 | 4;

	private static final int DATA_TYPE_STRING_CONSTANT = 0;
	private static final int DATA_TYPE_NUMBER_CONSTANT = 1;
	private static final int DATA_TYPE_BOOLEAN_CONSTANT = 2;

	private static final int CATEGORY_SEED_CONSTANT = 1;
	private static final int CATEGORY_SUPPORT_CONSTANT = 2;
	private static final int CATEGORY_CUSTOMER_CONSTANT = 3;

	private static final String SUB_SYSTEM_DEFAULT = "Others";

	/**
	 * Calls the revert procedure with 26 positional placeholders, written five per line plus one.
	 * revertPropetyDefs binds indexes 1 to 26 in this order, so adding a parameter means changing
	 * both this text and every bind index after it.
	 */
	private static final String SQL_REVERT_PROPERTY = "BEGIN EM_OMS_PROPERTIES.revert_oms_property_definition"
			+ "(?,?,?,?,?,"
			+ "?,?,?,?,?,"
			+ "?,?,?,?,?,"
			+ "?,?,?,?,?,"
			+ "?,?,?,?,?,"
			+ "?"
			+ "); END;";

	/**
	 * Has a single named bind, p_name. It runs as a JDBC batch in deleteOmsPropertyDef and as a
	 * callable statement for obsolete definitions in revertPropetyDefs.
	 */
	private static final String DELETE_OMS_PROPERTY_DEF = "BEGIN EM_OMS_PROPERTIES.delete_oms_property_def(p_name => ?); END;";

	/**
	 * Database type names for the ArrayDescriptor and StructDescriptor lookups in
	 * revertPropetyDefs. They name the same collection and object types that addBeginBlock
	 * declares in the generated PL/SQL.
	 */
	private static final String PROP_DEF_ATTR_LARGE_STRING_ARRAY = "SMP_EMD_LARGE_STRING_ARRAY";
	private static final String EM_OMS_PROP_CBK_DEF = "EM_OMS_PROP_CBK_DEF";
	private static final String EM_OMS_PROP_CBK_DEF_ARRAY = "EM_OMS_PROP_CBK_DEF_ARR";

	/*
	 * State Constants
	 * These are used in comparing a new and old list of property definitions
	 */
	private static final String NEW_PROPERTIES = "NEW";
	private static final String MODIFIED_PROPERTIES = "MODIFIED";

	/**
	 * Each name element under a PropDef becomes one instance ID in the public validateXml; the
	 * display and version XPaths below are passed as null.
	 */
	private static final String ID_XPATH = "/PropDefList/PropDef/name";
	private static final String DISPLAY_XPATH = null;
	private static final String VERSION_XPATH = null;

	/**
	 * Set by deleteMetadataInstance before it unmarshals anything. While it is true, validateXml
	 * skips the name versus oldName check.
	 */
	private boolean isDeregisterMetadata = false;

	/**
	 * This method will parse the xml input, validate it and generate the corresponding sql queries
	 * to be deployed
	 *
	 * @param logger - Should not be null.Required for logging errors/messages
	 * @param sqlContext - The "sql" file where the SQL is written out
	 * @param mode  - fresh installation or upgrade
	 *
	 * @see AbstractMetadataService#parse(File, EMPlugin, EMSDKLevel, EMConfigMode, SQLOutputContext, Logger, ProgressListener)
	 */
	public void parse(File xmlFile,
			EMPlugin plugin,
			EMSDKLevel instanceSdkLevel,
			EMConfigMode mode,
			SQLOutputContext sqlContext,
			Logger logger,
			ProgressListener pl)
		throws EMMetadataRegistrationFailureException,
			EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{
		// A null logger leaves m_log as it was.
		if (logger != null)
			this.m_log = logger;

		// Stored on the instance, and the same id is passed down and written as p_plugin_id for
		// every generated definition.
		m_emPluginId = plugin.getPluginId();
		EMPluginType pluginType = plugin.getPluginType();

		try {
			// Must run before generateSql, because it fills m_propDefList, the only input
			// generation reads. A validation failure propagates unchanged and nothing is written.
			validateXml(xmlFile, m_emPluginId, instanceSdkLevel, pluginType, logger);

			generateSql(xmlFile, m_emPluginId, instanceSdkLevel, pluginType, logger, pl, sqlContext, mode);

		   printInfo("Successfully generated sql statements into the sql output stream ");

		} catch (IOException e) {

			// Only IOException from writing the SQL is wrapped here, as EMS6051 with the file,
			// plugin id and cause message; validation exceptions pass through as thrown.
			throw new EMMetadataRegistrationFailureException(OmsErrMsgID.EMS6051,
					e,
					new Object[]{xmlFile, m_emPluginId, e.getMessage()});

		}

	}

	/**
	 * This  method can be used to  verify if the input xml file is  valid from a validation of the xml standpoint
	 */
	public Collection<EMMetadataInstanceID> validateXml(File xmlFile,
			EMPlugin plugin,
			EMSDKLevel instanceSdkLevel,
			Connection conn,
			Logger logger,
			ProgressListener pl)
		throws EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{
		EMPluginId pluginId = plugin.getPluginId();
		EMPluginType pluginType = plugin.getPluginType();
		// Runs the same JAXB unmarshal and name checks as parse, which also replaces m_propDefList
		// and m_emPluginId. The connection and progress listener are not used.
		validateXml(xmlFile, pluginId, instanceSdkLevel, pluginType, logger);

		try {
			// The IDs come from createUsingXPaths reading the file itself with ID_XPATH,
			// independent of the JAXB result, with no version or display XPath.
			Collection<EMMetadataInstanceID> collection =

			EMMetadataInstanceID.createUsingXPaths(xmlFile, ID_XPATH, VERSION_XPATH, DISPLAY_XPATH);

			return collection;

		} catch (Exception ex) {

			// Any failure while building the IDs, checked or unchecked, becomes EMS6054 carrying
			// the file and plugin id.
			throw new EMMetadataValidationFailureException(OmsErrMsgID.EMS6054,
					ex.getMessage(),
					ex,
					new Object[]{xmlFile, pluginId});

		}

	}

	/**
	 * This is a internal method which is used to
	 * validate the data (actually parse since we use jaxb)
	 *
	 * @param xmlFile
	 * @param pluginId
	 * @param instanceSdkLevel - currently not used
	 * @param pluginType  - currently not used
	 * @param logger - can be used for logging  verbose data/exceptions
	 * @return
	 * @throws EMMetadataValidationFailureException
	 * @throws EMMethodNotImplementedException
	 */
	private boolean validateXml(File xmlFile,
			EMPluginId pluginId,
			EMSDKLevel instanceSdkLevel,
			EMPluginType pluginType,
			Logger logger)
		throws EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{

		if (logger != null)
			this.m_log = logger;

		// Overwrites the plugin id on every call, including the second call made for an old file
		// during deregistration.
		this.m_emPluginId = pluginId;

		try {
			/*
			 * Jaxb uses a context class and an unmarshaller.
			 * Jaxb uses ObjectFactory  and classes to do the unmarshalling
			 */
			JAXBContext jaxbContext =
					JAXBContext.newInstance("oracle.sysman.core.common.omsproperties.jaxb");
			// A new JAXBContext is built on every call from the generated package. The
			// ObjectFactory there decides which root elements can be read.
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			// With the default handler, the first error or fatal error in the document aborts
			// unmarshal with a JAXBException, which is reported below as EMS6056. Warnings let
			// unmarshalling continue.
			unmarshaller.setEventHandler(new DefaultValidationEventHandler());

			// Checked inside the try, but this exception is not a JAXBException, so it escapes the
			// catch and reaches the caller as EMS6055 with the absolute path.
			if (!xmlFile.exists())
				throw new EMMetadataValidationFailureException(OmsErrMsgID.EMS6055,
						"File " + xmlFile.getAbsolutePath() + " not found. ",
						new Object[]{xmlFile.getAbsolutePath()});

			printDbg(xmlFile.getAbsolutePath());

			Object unmarshalled = unmarshaller.unmarshal(xmlFile);
			// The root element comes back wrapped in a JAXBElement. A root of any other type would
			// fail this cast with a ClassCastException rather than a validation error.
			Object value = ((JAXBElement)unmarshalled).getValue();
			// This assignment is the shared state that later methods read. When unmarshal fails it
			// is never reached, so the field keeps whatever an earlier call stored.
			m_propDefList = (PropDefListType)value;

			printInfo("Not validating xml file");
		} catch (JAXBException jexc) {

			throw new EMMetadataValidationFailureException(OmsErrMsgID.EMS6056,
					jexc.toString(),
					jexc,
					new Object[]{xmlFile, jexc.getMessage()});

		}

		// Skipped during deregistration, so an older file is still accepted for comparison even if
		// it breaks this rule.
		if (!isDeregisterMetadata)
		{

			if ((m_propDefList != null) && (m_propDefList.getPropDef() != null))
			{
				List<PropDefType> propDefTypes = m_propDefList.getPropDef();
				for (PropDefType propDefType : propDefTypes)
				{
					String name = propDefType.getName();
					String oldName = propDefType.getOldName();
					// The comparison ignores case: name "Foo" with oldName "foo" is rejected,
					// while a null or different oldName passes.
					if (oldName != null && oldName.equalsIgnoreCase(name))
					{
						throw new EMMetadataValidationFailureException(OmsErrMsgID.EMS6056,
								"Same value for name and oldName", new Object[] {xmlFile.getAbsolutePath(), "name and oldName cannot be the same for Property \"" + name + "\"" });
					}
				}
			}

		}

		// Returns true on every path that does not throw; failures are signalled only by
		// exceptions.
		return true;

	}

	public void parse(File xmlFile,
			EMPlugin plugin,
			EMSDKLevel instanceSdkLevel,
			EMConfigMode mode,
			Connection conn,
			Logger logger,
			ProgressListener pl)
		throws EMMetadataRegistrationFailureException,
			EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{
		// The connection-based variant is not supported; registration works only through the
		// SQLOutputContext overload.
		throw new EMMethodNotImplementedException();

	}

	public EMMetadataInstance[] getDoc(File xmlFile,
			EMPlugin plugin,
			EMSDKLevel instanceSdkLevel,
			Logger logger,
			ProgressListener pl)
		throws EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{

		// Document generation is not supported for property definitions.
		throw new EMMethodNotImplementedException();

	}

	public void generateResource(File xmlFile,
			EMPlugin plugin,
			EMSDKLevel instanceSdkLevel,
			OutputStream outFileStream,
			Logger logger,
			ProgressListener pl)
		throws EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{

		// Resource generation is not supported for property definitions.
		throw new EMMethodNotImplementedException();

	}

	/**
	 * Starts an anonymous PL/SQL block and declares the working variables every emitted statement
	 * uses: a possible-values collection, a callback collection, and one callback object reused
	 * while filling it. It must be written before any definition's statements, and again after
	 * each addEndBlock.
	 */
	private void addBeginBlock(PrintWriter out) throws IOException
	{

		out.println();
		out.println();
		out.println("DECLARE");
		out.println("l_possible_values SMP_EMD_LARGE_STRING_ARRAY := SMP_EMD_LARGE_STRING_ARRAY();");
		out.println("l_cbks em_oms_prop_cbk_def_arr := em_oms_prop_cbk_def_arr();");
		out.println("l_cbk  em_oms_prop_cbk_def;");
		out.println("BEGIN");
	}

	/**
	 * Closes the current block. The lone slash line is what SQL*Plus-style runners take as the
	 * signal to execute it.
	 */
	private void addEndBlock(PrintWriter out) throws IOException
	{
		out.println("");
		out.println("END;");
		out.println("/");
	}

	/**
	 * Writes a PL/SQL block into the sql file of the given context that sets, deletes or renames
	 * each parsed property definition through EM_OMS_PROPERTIES.
	 */
	private OutputStream generateSql(File xmlFile,
			EMPluginId pluginId,
			EMSDKLevel instanceSdkLevel,
			EMPluginType pluginType,
			Logger logger,
			ProgressListener pl,
			SQLOutputContext sqlContext,
			EMConfigMode mode)
		throws IOException, EMMetadataValidationFailureException
	{

		logger.info("GENERATING SQL FILE", new Object[0]);

		OutputStream sqlFile = null;

		// A fresh install writes into the post-creation section; any other mode writes into the
		// data-upgrade section of the same output context.
		if (mode == EMConfigMode.FRESH)
		{
			sqlFile = sqlContext.getSqlFileHandle(SQLHeaderType.POST_CREATION);
		}
		else
		{
			sqlFile = sqlContext.getSqlFileHandle(SQLHeaderType.DATA_UPGRADE);
		}

		logger.info("Sql file handle is " + sqlFile, new Object[0]);

		// The writer is flushed at the end but not closed here, so the stream owned by sqlContext
		// stays open.
		PrintWriter out = new PrintWriter(sqlFile);

		addBeginBlock(out);

		int cnt = 0;
		// If the file had no PropDef entries, the else branch writes null; so the block still has
		// one statement, which PL/SQL requires.
		if ((m_propDefList != null) && (m_propDefList.getPropDef() != null))
		{
			List<PropDefType> propDefTypes = m_propDefList.getPropDef();
			for (PropDefType propDefType : propDefTypes)
			{

				cnt++;

				// Splits the output into blocks of bounded size. The counter reaches 50 and is
				// reset before the 50th definition is written, so with 120 definitions the first
				// block holds 1 to 49, the second 50 to 99 and the third 100 to 120. The break
				// always falls between definitions, never inside one.
				if (cnt % 50 == 0)
				{ // start a new PL/SQL block every 50 definitions
					addEndBlock(out);
					addBeginBlock(out);
					cnt = 0;
				}

				String name = propDefType.getName();
				String oldName = propDefType.getOldName();
				String displayName = propDefType.getDisplayName();
				String description = propDefType.getDescription();
				String descriptionNlsId = propDefType.getDescriptionNLSId();
				String displayNameNlsId = propDefType.getDisplayNameNLSId();

				// Module is upper-cased, and a blank or missing module becomes EMOMS.
				// revertPropetyDefs repeats the same defaults, so a change here should be mirrored
				// there.
				String module = null;
				if (propDefType.getModule() != null && propDefType.getModule().trim().length() > 0)
				{
					module = propDefType.getModule().toUpperCase();
				}
				else
				{
					module = "EMOMS";
				}

				// Blank optional strings are normalised to empty text before escaping, so the
				// generated call passes a literal for each of these parameters.
				String resourceBundle = propDefType.getResourceBundle();
				if (resourceBundle == null || resourceBundle.trim().length() == 0)
				{
					resourceBundle = "";
				}

				String javaValidator = propDefType.getJavaValidator();
				if (javaValidator == null || javaValidator.trim().length() == 0)
				{
					javaValidator = "";
				}

				// Unlike the other optional strings, a blank functional category stays null and is
				// written as SQL null further down.
				String functionalCategory = null;
				if (propDefType.getFunctionalCategory() != null && propDefType.getFunctionalCategory().trim().length() != 0)
				{
					functionalCategory = propDefType.getFunctionalCategory();
				}

				String iconFile = "";
				if (propDefType.getIconFile() != null && propDefType.getIconFile().trim().length() != 0)
				{
					iconFile = propDefType.getIconFile();
				}

				String iconJarFile = "";
				if (propDefType.getIconJarFile() != null && propDefType.getIconJarFile().trim().length() != 0)
				{
					iconJarFile = propDefType.getIconJarFile();
				}

				propDefType.getGroup();

				// Ranges are rendered as whole-number text through longValue, so a lower range of
				// 10 becomes the literal '10'. Absent ranges become empty text.
				String lowerRange = "";
				if (propDefType.getLowerRange() != null)
				{
					lowerRange = String.valueOf(propDefType.getLowerRange().longValue());
				}

				String upperRange = "";
				if (propDefType.getUpperRange() != null)
				{
					upperRange = String.valueOf(propDefType.getUpperRange().longValue());
				}

				// isModifiable
				IsBooleanType isModifiable = propDefType.getIsModifiable();
				// The four flags use different defaults. Modifiable and require-restart are 1
				// unless the value is "no", while hidden and obsolete are 0 unless it is "yes";
				// each value is compared ignoring case.
				int isModifiableFlag = 1;
				if (isModifiable != null && isModifiable.value().equalsIgnoreCase("no"))
				{
					isModifiableFlag = 0;
				}

				// isHidden
				IsBooleanType isHidden = propDefType.getIsHidden();
				int isHiddenFlag = 0;
				if (isHidden != null && isHidden.value().equalsIgnoreCase("yes"))
				{
					isHiddenFlag = 1;
				}

				// isObsolete
				IsBooleanType isObsolete = propDefType.getIsObsolete();
				int isObsoleteFlag = 0;
				if (isObsolete != null && isObsolete.value().equalsIgnoreCase("yes"))
				{
					isObsoleteFlag = 1;
				}

				// requireRestart
				IsBooleanType requireRestart = propDefType.getRequireRestart();
				int requireRestartFlag = 1;
				if (requireRestart != null && requireRestart.value().equalsIgnoreCase("no"))
				{
					requireRestartFlag = 0;
				}

				// scope
				ScopeType scope = propDefType.getScope();

				// targetApp
				TargetAppType targetApp = propDefType.getTargetApp();
				// A lower-case comma list derived from targetApp, used only as the default target
				// list of callbacks. It stays null when targetApp is absent, which is also what
				// lets a callback's own target list be accepted.
				String defaultTargetApps = null; // this will have comma separated tagets apps ; will be used as default
				if (targetApp != null)
				{
					if (targetApp.value().equalsIgnoreCase("console"))
					{
						defaultTargetApps = "console";
					}
					else if (targetApp.value().equalsIgnoreCase("pbs"))
					{
						defaultTargetApps = "pbs";
					}
					else defaultTargetApps = "console,pbs";
				}

				// dataType
				DataTypeType dataType = propDefType.getDataType();

				// defaultValues
				String defaultValue = propDefType.getDefaultValue();
				if (defaultValue == null || defaultValue.trim().length() == 0)
				{
					defaultValue = "";
				}

				// alternateModDesc
				String alternateModificationDesc = "";
				if (propDefType.getAlternateModificationDesc() != null && propDefType.getAlternateModificationDesc().trim().length() != 0)
				{
					alternateModificationDesc = propDefType.getAlternateModificationDesc();
				}

				// alternateModDescNlsId
				String alternateModNlsId = "";
				if (propDefType.getAlternateModificationDescNlsId() != null && propDefType.getAlternateModificationDescNlsId().trim().length() != 0) {
					alternateModNlsId = propDefType.getAlternateModificationDescNlsId();
				}

				// category
				CategoryType category = propDefType.getCategory();

				// possible values
				PossibleValuesType possibleValues = propDefType.getPossibleValues();
				if (possibleValues != null)
				{
					// Fills the PL/SQL collection before the call that uses it. With possible
					// values "a" and "b", the output extends the collection twice and assigns
					// index 1 then 2. The index restarts at 1 for each definition because the
					// collection is reset after each set call.
					List<String> possibleValuesArr = possibleValues.getPossibleValue();
					int i = 1;
					for (String possibleValueStr : possibleValuesArr)
					{
						out.println("l_possible_values.extend(1);");
						out.println("l_possible_values(" + i + ") := " + SQLEscape.escapeStrLiteral(possibleValueStr) + "; ");
						i++;
					}
				}

				// callbacks
				PropertyChangeCallbacksType callbacks = propDefType.getPropertyChangeCallbacks();
				if (callbacks != null)
				{
					List<PropertyChangeCallbackType> callbackList = callbacks.getPropertyChangeCallback();
					int i = 1;
					for (PropertyChangeCallbackType callBack : callbackList)
					{
						out.println("l_cbks.extend(1);");
						// Each callback gets a fresh six-field object before its fields are set,
						// and the object is then stored at the next collection index.
						out.println("l_cbk := em_oms_prop_cbk_def(null, null, null, null, null, null);");
						out.println("l_cbk.CBK_NAME := " + SQLEscape.escapeStrLiteral(callBack.getName()) + ";");
						out.println("l_cbk.CBK_WEIGHTAGE := '" + callBack.getWeightage() + "';");
						out.println("l_cbk.CBK_DESC := " + SQLEscape.escapeStrLiteral(callBack.getDescription()) + ";");

						String cbkType;
						// Type is pre only for the value "pre" in any case; every other value is
						// treated as post. Context likewise is java only for "java", and plsql
						// otherwise.
						if (callBack.getType().value().equalsIgnoreCase("pre"))
						{
							out.println("l_cbk.CBK_TYPE := EM_OMS_PROPERTIES.G_CBK_TYPE_PRE;");
							cbkType = "pre";
						}
						else
						{
							out.println("l_cbk.CBK_TYPE := EM_OMS_PROPERTIES.G_CBK_TYPE_POST;");
							cbkType = "post";
						}

						String cbkContext;
						if (callBack.getContext().value().equalsIgnoreCase("java"))
						{
							out.println("l_cbk.CBK_CONTEXT := EM_OMS_PROPERTIES.G_CBK_CONTEXT_JAVA;");
							cbkContext = "java";
						}
						else
						{
							out.println("l_cbk.CBK_CONTEXT := EM_OMS_PROPERTIES.G_CBK_CONTEXT_PLSQL;");
							cbkContext = "plsql";
						}

						// These checks run while writing, so an invalid callback aborts generation
						// after text for earlier definitions has already gone to the writer.
						if (cbkType.equalsIgnoreCase("pre") && cbkContext.equalsIgnoreCase("java"))
							throw new EMMetadataValidationFailureException("callbackContext cannot be java for pre callbacks");

						if (callBack.getCallbackTargetApps() != null && defaultTargetApps != null)
							throw new EMMetadataValidationFailureException("callbackTargetApps and targetApp cannot be provided together, use only callbackTargetApps");

						// Target apps follow this order: the callback's own list, else the
						// definition's targetApp list, else CONSOLE,PBS. For targetApp "pbs" and
						// no callback list, the output is 'PBS'.
						if (callBack.getCallbackTargetApps() != null)
						{
							out.println("l_cbk.CBK_TARGET_APPS := '" + callBack.getCallbackTargetApps().toUpperCase() + "';");
						}
						else if (defaultTargetApps != null)
						{
							out.println("l_cbk.CBK_TARGET_APPS := '" + defaultTargetApps.toUpperCase() + "';");
						}
						else
						{
							out.println("l_cbk.CBK_TARGET_APPS := 'CONSOLE,PBS';");
						}

						out.println("l_cbks(" + i + ") := l_cbk;");
						i++;
					}
				}

				// An obsolete definition is removed rather than set, and no rename from its old
				// name is emitted for it.
				if (isObsoleteFlag == 1)
				{
					out.println("\n");

					out.println(" EM_OMS_PROPERTIES.delete_oms_property_def");

					out.println(" (");

					out.println("    p_name => " + SQLEscape.escapeStrLiteral(name));

					out.println(" );");
					out.println("\n");
				}
				else
				{
					// This is a named-parameter call, so argument order here does not matter, but
					// every name must exist in the procedure's signature.
					out.println(" EM_OMS_PROPERTIES.set_oms_property_definition");

					out.println(" (");

					out.println("    p_name => " + SQLEscape.escapeStrLiteral(name) + ",");

					out.println("    p_display_name => " + SQLEscape.escapeStrLiteral(displayName) + ",");

					out.println("    p_dis_name_nlsid =>" + SQLEscape.escapeStrLiteral(displayNameNlsId) + ",");

					out.println("    p_description => " + SQLEscape.escapeStrLiteral(description) + ",");

					out.println("    p_desc_nlsid => " + SQLEscape.escapeStrLiteral(descriptionNlsId) + ",");

					out.println("    p_module => " + SQLEscape.escapeStrLiteral(module) + ",");

					out.println("    p_plugin_id =>" + SQLEscape.escapeStrLiteral(pluginId.getId()) + ",");

					out.println("    p_alternate_mod_desc =>" + SQLEscape.escapeStrLiteral(alternateModificationDesc) + ",");
					out.println("    p_alternate_mod_desc_nlsid =>" + SQLEscape.escapeStrLiteral(alternateModNlsId) + ",");

					out.println("    p_is_modifiable => " + isModifiableFlag + ",");

					out.println("    p_is_hidden => " + isHiddenFlag + ",");

					out.println("    p_resource_bundle => " + SQLEscape.escapeStrLiteral(resourceBundle) + ",");

					out.println("    p_icon_file  => " + SQLEscape.escapeStrLiteral(iconFile) + ",");

					out.println("    p_icon_jar_file  => " + SQLEscape.escapeStrLiteral(iconJarFile) + ",");

					if (functionalCategory != null && functionalCategory.trim().length() != 0)
					{
						out.println("    p_functional_category => " + SQLEscape.escapeStrLiteral(functionalCategory) + ",");
					}
					else
					{
						out.println("    p_functional_category => null,");
					}

					// scope
					if (scope != null)
					{
						if (scope.value().equalsIgnoreCase("local"))
						{
							out.println("    p_scope => EM_OMS_PROPERTIES.G_SCOPE_LOCAL,");
						}
						else if (scope.value().equalsIgnoreCase("global"))
						{
							out.println("    p_scope => EM_OMS_PROPERTIES.G_SCOPE_GLOBAL,");
						}
						else
						{
							out.println("    p_scope => EM_OMS_PROPERTIES.G_SCOPE_LOCAL_OVERRIDES_GLOBAL,");
						}
					}
					else
					{

						out.println("    p_scope => EM_OMS_PROPERTIES.G_SCOPE_LOCAL_OVERRIDES_GLOBAL,");
					}

					// targetApps
					if (targetApp != null)
					{
						if (targetApp.value().equalsIgnoreCase("console"))
						{
							out.println("    p_target_app => EM_OMS_PROPERTIES.G_TARGET_APP_CONSOLE,");
						}
						else if (targetApp.value().equalsIgnoreCase("pbs"))
						{
							out.println("    p_target_app => EM_OMS_PROPERTIES.G_TARGET_APP_PBS,");
						}
						else
						{
							out.println("    p_target_app => EM_OMS_PROPERTIES.G_TARGET_APP_BOTH,");
						}
					}
					else
					{
						out.println("    p_target_app => EM_OMS_PROPERTIES.G_TARGET_APP_BOTH,");
					}

					// datatype
					if (dataType != null)
					{
						if (dataType.value().equalsIgnoreCase("boolean"))
						{
							out.println("    p_data_type => EM_OMS_PROPERTIES.G_DATA_TYPE_BOOLEAN,");
						}
						else if (dataType.value().equalsIgnoreCase("number"))
						{
							out.println("    p_data_type => EM_OMS_PROPERTIES.G_DATA_TYPE_NUMBER,");
						}
						else
						{
							out.println("    p_data_type => EM_OMS_PROPERTIES.G_DATA_TYPE_STRING,");
						}
					}
					else
					{
						out.println("    p_data_type => EM_OMS_PROPERTIES.G_DATA_TYPE_STRING,");
					}

					// require restart
					out.println("    p_require_restart => " + requireRestartFlag + ",");

					// category
					if (category != null)
					{
						if (category.value().equalsIgnoreCase("seed"))
						{
							out.println("    p_category => EM_OMS_PROPERTIES.G_CATEGORY_SEED,");
						}
						else if (category.value().equalsIgnoreCase("internal_dev"))
						{
							out.println("    p_category => EM_OMS_PROPERTIES.G_CATEGORY_INTERNAL_DEV,");
						}
						else if (category.value().equalsIgnoreCase("external"))
						{
							out.println("    p_category => EM_OMS_PROPERTIES.G_CATEGORY_EXTERNAL,");
						}
						else
						{
							out.println("    p_category => EM_OMS_PROPERTIES.G_CATEGORY_INTERNAL_SUPPORT,");
						}
					}
					else
					{
						out.println("    p_category => EM_OMS_PROPERTIES.G_CATEGORY_INTERNAL_SUPPORT,");
					}

					out.println("    p_lower_range => " + SQLEscape.escapeStrLiteral(lowerRange) + ",");

					out.println("    p_upper_range => " + SQLEscape.escapeStrLiteral(upperRange) + ",");

					out.println("    p_default_value => " + SQLEscape.escapeStrLiteral(defaultValue) + ",");

					out.println("    p_java_validator => " + SQLEscape.escapeStrLiteral(javaValidator) + ",");

					// The collections built above for this definition are passed whole, then reset
					// below so the next definition starts empty.
					out.println("    p_possible_values => l_possible_values,");

					out.println("    p_callbacks => l_cbks");

					out.println(" );");

					out.println("l_possible_values := SMP_EMD_LARGE_STRING_ARRAY();");
					out.println("l_cbks := em_oms_prop_cbk_def_arr();");

					// Emitted after the set call, so the new name already exists when the old name
					// is resolved to it.
					if (oldName != null && oldName.trim().length() > 0)
					{

						out.println("EM_OMS_PROPERTIES.resolve_old_name( p_old_name => " + SQLEscape.escapeStrLiteral(oldName) + ",");

						out.println("    p_new_name => " + SQLEscape.escapeStrLiteral(name) + ");");
					}
				}//end if-else
			}//end for each
		}
		else
		{
			logger.info("No PropertyDef  was provided. Inserting null; into sqloutput stream", new Object[0]);
			out.println("null;");
		}

		// The last open block is closed here, whether or not any definitions were written.
		addEndBlock(out);
		out.flush();

		// The returned stream is the same handle obtained from sqlContext; parse ignores it.
		return sqlFile;

	}

	/**
	 * All the print helpers write through m_log, so they follow any logger a caller installed.
	 */
	private void printErr(String string)
	{
		m_log.log(Level.SEVERE, string);
	}

	private void printDbg(String string)
	{
		m_log.log(Level.FINE, string);
	}

	private void printErr(String string, Exception exc)
	{
		m_log.log(Level.SEVERE, string, exc);
	}

	private void printInfo(String string)
	{
		m_log.info(string);
	}

	/**
	 * Deletes all property definitions registered by the given plugin.
	 *
	 * @param plugin
	 * @param conn
	 * @param logger
	 * @param pl
	 */

	public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl) throws SQLException
	{
		// Removes every definition of the plugin without reading any XML file; the private
		// overload decides how failures are handled.
		EMPluginId pluginId = plugin.getPluginId();
		deleteMetadata(pluginId, logger, conn);
	}

	/**
	 * Deletes the named definitions with one batched statement, one batch entry per name. A null
	 * or empty list executes nothing, and duplicated names simply produce duplicate entries.
	 */
	private void deleteOmsPropertyDef(List<PropDefType> propDefs, Connection conn) throws SQLException
	{
		PreparedStatement pstmt = null;

		try {
			if (propDefs != null && propDefs.size() > 0)
			{

				pstmt = conn.prepareStatement(DELETE_OMS_PROPERTY_DEF);

				for (PropDefType propDefType : propDefs)
				{

					String name = propDefType.getName();
					pstmt.setString(1, name);

					pstmt.addBatch();
				}//end for

				pstmt.executeBatch();

			}//end if
		} finally {
			// Closed in finally, so a batch failure still releases the statement before the
			// SQLException propagates.
			JDBCUtil.close(pstmt);
		}

	}

	/** Compares the new and the old list of PropDefs.
	 * For NEW returns the new definitions that have no counterpart in the old list,
	 * for MODIFIED returns the old definitions matching a new definition by name or old name.
	 *
	 * @param newPropDefs
	 * @param oldPropDefs
	 * @param action
	 * @return
	 */
	private List<PropDefType> getProperties(PropDefListType newPropDefs,
			PropDefListType oldPropDefs,
			String action)
	{
		// deleteMetadataInstance calls this twice with the same lists. Example: with old {A, B}
		// and new {A, C with oldName B, D}, NEW gives [D], and MODIFIED gives [old A, old B],
		// since A matches by name and C by its old name.
		List<PropDefType> retVal = new ArrayList<PropDefType>();
		if ((newPropDefs == null) || (newPropDefs.getPropDef() == null) || (newPropDefs.getPropDef().size() == 0))
		{
			//if there are no new propertydefs then simply return with the empty list
			return retVal;
		}
		else if ((oldPropDefs == null) || (oldPropDefs.getPropDef() == null) || (oldPropDefs.getPropDef().size() == 0))
		{
			//if there are no old property defs then  return all of the new ones
			return newPropDefs.getPropDef();
		}
		else{
			// using a hashmap to store the list of old property definitions.
			Map<String, PropDefType> oldProps = new HashMap<String, PropDefType>();
			// The map is keyed by name; if two old definitions share a name, the later one wins.
			for (PropDefType oldPropDef : oldPropDefs.getPropDef())
			{
				String oldPropName = oldPropDef.getName();
				oldProps.put(oldPropName, oldPropDef);
			}
			//processing the new PropDef list and creating the new and modified list.
			for (PropDefType newPropDef : newPropDefs.getPropDef())
			{
				String newPropName = newPropDef.getName();
				String newPropOldName = newPropDef.getOldName();
				//if the action is to find the new properties
				if (NEW_PROPERTIES.equals(action))
				{
					//if the old properties contain neither the name nor the old name, it is a new property
					if (oldProps.get(newPropName) == null && oldProps.get(newPropOldName) == null)
					{
						retVal.add(newPropDef);
					}
					//if the action is to find the modified properties
				}
				else if (MODIFIED_PROPERTIES.equals(action))
				{
					//if the oldproperties list contains the new property def add the old property def to the modified list
					if (oldProps.get(newPropName) != null)
					{
						retVal.add(oldProps.get(newPropName));
					}
					else if (oldProps.get(newPropOldName) != null)
					{
						retVal.add(oldProps.get(newPropOldName));
					}
				}
			}
			return retVal;
		}

	}

	public boolean deleteMetadataInstance(File xmlFile,File oldXmlFile,EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl)
	throws EMMetadataValidationFailureException, EMMetadataRegistrationFailureException,
			EMMethodNotImplementedException {
		// Set before any unmarshal, so the name/oldName rule is not enforced for either file.
		isDeregisterMetadata = true;
		EMPluginId pluginId = plugin.getPluginId();
		EMPluginType pluginType = null;
		pluginType = plugin.getPluginType();
		// Without a plugin type, nothing is parsed or deleted and false is returned.
		if (pluginType == null)
		{
			printInfo("pluginType is null ... returning ");
			return false;
		}

		try{
			validateXml(xmlFile, pluginId, null, pluginType, logger);
			//if the old xml file is null and the input xml is not null
			if (oldXmlFile==null)
			{
				// With no older file to compare against, every definition in the given file is
				// deleted.
				deleteOmsPropertyDef(m_propDefList.getPropDef(), conn);
			/*
			 * if old xml is not null, get the list of new and old property lists
			 * to remove the extra new properties and revert the modified properties
			 */
			}else{
				//storing the new propdef values
				PropDefListType newPropDefs = m_propDefList;
				//validating and setting the old property def values to m_propdeflist
				validateXml(oldXmlFile, pluginId, null, pluginType, logger);
				PropDefListType oldPropDefs = m_propDefList;
				//getting the new property list which contains the newly added properties.
				List<PropDefType> propDefListToBeRemoved=getProperties(newPropDefs, oldPropDefs, NEW_PROPERTIES);
				// Deletion of added definitions runs before the reverts. Both use the caller's
				// connection, and nothing here commits.
				deleteOmsPropertyDef(propDefListToBeRemoved, conn);//removing the new properties
				//getting the list of properties that have been modified from the previous version of the properties
				List<PropDefType> modifiedProps = getProperties(newPropDefs, oldPropDefs, MODIFIED_PROPERTIES);
				revertPropetyDefs(modifiedProps, conn, plugin, logger);
			}
		}catch(SQLException e)
		{
			// Only SQL failures from the delete path are wrapped here, as EMS6052;
			// revertPropetyDefs converts its own SQL failures before they get here.
			throw new EMMetadataRegistrationFailureException(OmsErrMsgID.EMS6052,e,new Object[]{xmlFile,pluginId,e.getMessage()});
		}
		return false;
	}

	/**
	 * reverting the modified properties to the values of the given definitions.
	 * @param propDefs
	 * @param conn
	 * @param plugin
	 * @param logger
	 * @throws EMMetadataRegistrationFailureException
	 * @throws EMMetadataValidationFailureException
	 */
	private void revertPropetyDefs(List<PropDefType> propDefs,Connection conn,EMPlugin plugin, Logger logger)
			throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException
	{
		EMPluginId pluginId = plugin.getPluginId();
		EMPluginType pluginType = null;
		pluginType = plugin.getPluginType();

		// Each definition gets its own callable statement, closed in finally. The first
		// SQLException stops the loop as EMS6053, after earlier definitions have already been
		// executed on the connection.
		if (propDefs != null && propDefs.size() > 0)
		{
			for(PropDefType propDefType : propDefs)
			{
				OracleCallableStatement l_stmt = null;
				try{
				//obsolete property -> delete the property
				IsBooleanType isObsolete = propDefType.getIsObsolete();
				// An obsolete definition is deleted, which matches what generateSql emits for
				// obsolete entries.
				if (isObsolete != null && isObsolete.value().equalsIgnoreCase("yes"))
				{
					l_stmt = (OracleCallableStatement)conn.prepareCall(DELETE_OMS_PROPERTY_DEF);
					String name = propDefType.getName();
					l_stmt.setString(1, name);
					l_stmt.execute();
				}
				//the property is modified-> revert it to the previous state
				else{
					l_stmt = (OracleCallableStatement)conn.prepareCall(SQL_REVERT_PROPERTY);

					// name
					String name = propDefType.getName();
					// Bind indexes follow the placeholder order in SQL_REVERT_PROPERTY. Each value
					// is prepared with the same blank-to-default rules as generateSql.
					l_stmt.setString(1, name);

					// display name
					String displayName = propDefType.getDisplayName();
					l_stmt.setString(2, displayName);

					// display name nls id
					String displayNameNlsId = propDefType.getDisplayNameNLSId();
					l_stmt.setString(3, displayNameNlsId);

					// description
					String description = propDefType.getDescription();
					l_stmt.setString(4, description);

					// description nls id
					String descriptionNlsId = propDefType.getDescriptionNLSId();
					l_stmt.setString(5, descriptionNlsId);

					String module = null;
					if (propDefType.getModule() != null && propDefType.getModule().trim().length() > 0)
					{
						module = propDefType.getModule().toUpperCase();
					}
					else
					{
						module = "EMOMS";
					}
					l_stmt.setString(6, module);

					String functionalCategory = null;
					if (propDefType.getFunctionalCategory() != null && propDefType.getFunctionalCategory().trim().length() != 0)
					{
						functionalCategory = propDefType.getFunctionalCategory();
					}

					// A blank functional category is bound as SQL null, as in the generated call.
					if (functionalCategory != null && functionalCategory.trim().length() != 0)
					{
						l_stmt.setString(7, functionalCategory);
					}
					else{
						l_stmt.setString(7, null);
					}
					// plugin id
					l_stmt.setString(8, pluginId.getId());

					// target apps
					TargetAppType targetApp = propDefType.getTargetApp();
					// Recorded only so that callbacks below can inherit it and the conflict check
					// can detect a definition-level targetApp.
					String defaultTargetApps = null;
					if (targetApp != null)
					{
						if (targetApp.value().equalsIgnoreCase("console"))
						{
							defaultTargetApps = "console";
							l_stmt.setInt(9, TARGET_APP_CONSOLE_CONSTANT);
						}
						else if (targetApp.value().equalsIgnoreCase("pbs"))
						{
							defaultTargetApps = "pbs";
							l_stmt.setInt(9, TARGET_APP_PBS_CONSTANT);
						}
						else{
							defaultTargetApps = "console,pbs";
							l_stmt.setInt(9, TARGET_APP_BOTH_CONSTANT);
						}
					}
					else{
						// When no targetApp is given, the combined code 6 is bound.
						l_stmt.setInt(9, TARGET_APP_BOTH_CONSTANT);
					}

					// alternate modification description
					String alternateModificationDesc = "";
					if (propDefType.getAlternateModificationDesc() != null && propDefType.getAlternateModificationDesc().trim().length() != 0)
					{
						alternateModificationDesc = propDefType.getAlternateModificationDesc();
					}
					l_stmt.setString(10, alternateModificationDesc);

					// alternate modification description nls id
					String alternateModNlsId = "";
					if (propDefType.getAlternateModificationDescNlsId() != null && propDefType.getAlternateModificationDescNlsId().trim().length() != 0) {
						alternateModNlsId = propDefType.getAlternateModificationDescNlsId();
					}
					l_stmt.setString(11, alternateModNlsId);

					// is modifiable
					IsBooleanType isModifiable = propDefType.getIsModifiable();
					int isModifiableFlag = 1;
					if (isModifiable != null && isModifiable.value().equalsIgnoreCase("no"))
					{
						isModifiableFlag = 0;
					}
					l_stmt.setInt(12, isModifiableFlag);

					// is hidden
					IsBooleanType isHidden = propDefType.getIsHidden();
					int isHiddenFlag = 0;
					if (isHidden != null && isHidden.value().equalsIgnoreCase("yes"))
					{
						isHiddenFlag = 1;
					}
					l_stmt.setInt(13, isHiddenFlag);

					// resource bundle
					String resourceBundle = propDefType.getResourceBundle();
					if (resourceBundle == null || resourceBundle.trim().length() == 0)
					{
						resourceBundle = "";
					}
					l_stmt.setString(14, resourceBundle);

					// scope
					ScopeType scope = propDefType.getScope();
					if (scope != null)
					{
						if (scope.value().equalsIgnoreCase("local"))
						{
							l_stmt.setInt(15, SCOPE_LOCAL_CONSTANT);
						}
						else if (scope.value().equalsIgnoreCase("global"))
						{
							l_stmt.setInt(15, SCOPE_LOCAL_OVERRIDE_GLOBAL_CONSTANT);
						}
						else
						{
							l_stmt.setInt(15, SCOPE_GLOBAL_CONSTANT);
						}
					}
					else
					{
						l_stmt.setInt(15, SCOPE_GLOBAL_CONSTANT);
					}

					// data type
					DataTypeType dataType = propDefType.getDataType();
					if (dataType != null)
					{
						if (dataType.value().equalsIgnoreCase("boolean"))
						{
							l_stmt.setInt(16, 1);
						}
						else if (dataType.value().equalsIgnoreCase("number"))
						{
							l_stmt.setInt(16, 2);
						}
						else
						{
							l_stmt.setInt(16, DATA_TYPE_STRING_CONSTANT);
						}
					}
					else
					{
						l_stmt.setInt(16, DATA_TYPE_STRING_CONSTANT);
					}

					// require restart
					IsBooleanType requireRestart = propDefType.getRequireRestart();
					int requireRestartFlag = 1;
					if (requireRestart != null && requireRestart.value().equalsIgnoreCase("no"))
					{
						requireRestartFlag = 0;
					}
					l_stmt.setInt(17, requireRestartFlag);

					// category
					CategoryType category = propDefType.getCategory();
					if (category != null)
					{
						if (category.value().equalsIgnoreCase("seed"))
						{
							l_stmt.setInt(18, 0);
						}
						else if (category.value().equalsIgnoreCase("internal_dev"))
						{
							l_stmt.setInt(18, 4);
						}
						else if (category.value().equalsIgnoreCase("external"))
						{
							l_stmt.setInt(18, 2);
						}
						else
						{
							l_stmt.setInt(18, 1);
						}
					}
					else
					{
						l_stmt.setInt(18, 1);
					}

					// lower range
					String lowerRange = "";
					// Same rendering as generateSql, but bound as a string parameter: an upper
					// range of 300 binds "300".
					if (propDefType.getLowerRange() != null)
					{
						lowerRange = String.valueOf(propDefType.getLowerRange().longValue());
					}
					l_stmt.setString(19, lowerRange);

					// upper range
					String upperRange = "";
					if (propDefType.getUpperRange() != null)
					{
						upperRange = String.valueOf(propDefType.getUpperRange().longValue());
					}
					l_stmt.setString(20, upperRange);

					// default value
					String defaultValue = propDefType.getDefaultValue();
					if (defaultValue == null || defaultValue.trim().length() == 0)
					{
						defaultValue = "";
					}
					l_stmt.setString(21, defaultValue);

					// icon file
					String iconFile = "";
					if (propDefType.getIconFile() != null && propDefType.getIconFile().trim().length() != 0)
					{
						iconFile = propDefType.getIconFile();
					}
					l_stmt.setString(22, iconFile);

					// icon jar file
					String iconJarFile = "";
					if (propDefType.getIconJarFile() != null && propDefType.getIconJarFile().trim().length() != 0)
					{
						iconJarFile = propDefType.getIconJarFile();
					}
					l_stmt.setString(23, iconJarFile);

					// java validator
					String javaValidator = propDefType.getJavaValidator();
					if (javaValidator == null || javaValidator.trim().length() == 0)
					{
						javaValidator = "";
					}
					l_stmt.setString(24, javaValidator);

					// possible values [array]
					PossibleValuesType possibleValues = propDefType.getPossibleValues();
					// Copied into a plain list so it can become a String[] for the Oracle ARRAY
					// constructor.
					List<String> l_possibleValueList = new ArrayList<String>();
					if (possibleValues != null)
					{
						List<String> possibleValuesArr = possibleValues.getPossibleValue();
						for (String possibleValueStr : possibleValuesArr)
						{
							l_possibleValueList.add(possibleValueStr);
						}
					}

					ARRAY l_possibleValuesArr = null;
					String[] l_arr = l_possibleValueList.toArray(new String[0]);
					// The descriptor is looked up only when there are values; an empty or absent
					// list is bound below as a typed null of the same collection type.
					if (l_arr != null && l_arr.length > 0)
					{
						ArrayDescriptor l_arrayDescString = ArrayDescriptor.createDescriptor(PROP_DEF_ATTR_LARGE_STRING_ARRAY, conn);
						l_possibleValuesArr = new ARRAY(l_arrayDescString, conn, l_arr);
					}
					
					if (l_possibleValuesArr != null)
					{
						l_stmt.setARRAY(25, l_possibleValuesArr);
					}
					else{
						l_stmt.setNull(25, Types.ARRAY, PROP_DEF_ATTR_LARGE_STRING_ARRAY);
					}
					
					
					// callbacks [array]
					StructDescriptor omsPropCbkDescriptor = StructDescriptor.createDescriptor(EM_OMS_PROP_CBK_DEF,conn);
					// Descriptors are created for every non-obsolete definition, even one without
					// callbacks, so both database types must exist for any revert to run.
					ArrayDescriptor omsPropCbkArrayDescriptor = ArrayDescriptor.createDescriptor(EM_OMS_PROP_CBK_DEF_ARRAY, conn);

					PropertyChangeCallbacksType callbacks = propDefType.getPropertyChangeCallbacks();
					if (callbacks != null)
					{
						List<PropertyChangeCallbackType> callbackList = callbacks.getPropertyChangeCallback();
						Object[] callBackDefArray = new Object[callbackList.size()];
						// Fields are filled by position to match the attribute order of the
						// database object type: name, type code, context code, weightage,
						// description, target apps.
						Object[] callBackDef = new Object[6];
						int i = 0;
						for (PropertyChangeCallbackType callBack : callbackList)
						{
							callBackDef[0] = callBack.getName();
							callBackDef[3] = callBack.getWeightage();
							callBackDef[4] = callBack.getDescription();

							String cbkType;
							if (callBack.getType().value().equalsIgnoreCase("pre"))
							{
								// EM_OMS_PROPERTIES.G_CBK_TYPE_PRE
								callBackDef[1] = 1;
								cbkType = "pre";
							}
							else
							{
								// EM_OMS_PROPERTIES.G_CBK_TYPE_POST
								callBackDef[1] = 2;
								cbkType = "post" ;
							}

							String cbkContext;
							if (callBack.getContext().value().equalsIgnoreCase("java"))
							{
								// EM_OMS_PROPERTIES.G_CBK_CONTEXT_JAVA
								callBackDef[2] = 2;
								cbkContext = "java";

							}
							else
							{
								// EM_OMS_PROPERTIES.G_CBK_CONTEXT_PLSQL
								callBackDef[2] = 1;
								cbkContext = "plsql";
							}

							// These are the same two rules as during SQL generation. The exception
							// is not an SQLException, so it passes the catch and reaches the
							// caller after finally closes the statement.
							if (cbkType.equalsIgnoreCase("pre") && cbkContext.equalsIgnoreCase("java"))
								throw new EMMetadataValidationFailureException("callbackContext cannot be java for pre callbacks");

							if (callBack.getCallbackTargetApps() != null && defaultTargetApps != null)
								throw new EMMetadataValidationFailureException("callbackTargetApps and targetApp cannot be provided together, use only callbackTargetApps");

							// Same order as in the generated SQL: the callback's own list, then
							// the definition's list upper-cased, then CONSOLE,PBS.
							if (callBack.getCallbackTargetApps() != null)
							{
								callBackDef[5] = callBack.getCallbackTargetApps().toUpperCase();
							}
							else if (defaultTargetApps != null)
							{
								callBackDef[5] = defaultTargetApps.toUpperCase();
							}
							else
							{
								callBackDef[5] = "CONSOLE,PBS";
							}

							// each callback is mapped to an EM_OMS_PROP_CBK_DEF struct
							STRUCT callBckDefStruct = new STRUCT(omsPropCbkDescriptor, conn, callBackDef);
							callBackDefArray[i] = callBckDefStruct;
							i++;
						}

						//array is an array of struct type
						ARRAY array = new ARRAY(omsPropCbkArrayDescriptor, conn, callBackDefArray);
						l_stmt.setObject(26, array);

					}
					else
					{
						l_stmt.setNull(26, Types.ARRAY, EM_OMS_PROP_CBK_DEF_ARRAY);
					}
					
					// Runs the revert for this one definition; nothing here commits.
					l_stmt.execute();
				}
				}catch (SQLException e) {
					throw new EMMetadataRegistrationFailureException(OmsErrMsgID.EMS6053,
							e,
							new Object[]{e.getMessage()});
				} finally {
					JDBCUtil.close(l_stmt);
				}
			}
		}
	}

	/**
	 * Delegates removal of all the plugin's definitions to ManagePropertyDefinition. An
	 * InvalidPropertyDefinitionException is logged at SEVERE and swallowed, so the caller sees
	 * success, while SQLException propagates. The success message tells the caller to commit.
	 */
	private void deleteMetadata(EMPluginId pluginId, Logger logger, Connection conn) throws SQLException
	{
		String emPluginId = pluginId.getId();
		printInfo("Deleting the property definitions for  the plugin {" + emPluginId + "}.");
		try {

			ManagePropertyDefinition.getInstance().deletePluginPropDefs(conn, emPluginId);
			printInfo("Successfully deleted the property definitions for plugin {" + emPluginId + "} .\n" + "Not committing though." + "Expecting the caller to commit.");
		} catch (InvalidPropertyDefinitionException ex) {
			printErr("Deletion of the property definitions for " + "  plugin {" + emPluginId + "} failed with a Exception", ex);
		}
	}

}
