/*
 * Holds one procedure's runtime configuration as a map of named values, inherited from
 * SimpleMapImpl, together with the procedure it is bound to, that procedure's variable and target
 * list definitions keyed by name, per-step configuration data for embedded procedures, cached
 * Variable wrappers and UI metadata. Variable wrappers are built lazily by internalGetVariable
 * from the definitions that setProcedure registers, and the first lookup of a nested configuration
 * value first upgrades nested data to the latest procedure versions. Whole-tree operations
 * (marking execution data, read-only, encryption, lock detection) run visitors through depth- or
 * breadth-first searches, which reach the variable wrappers through getChildGraphNodes. encrypt
 * records plaintext values so that setSecretDataBack can restore them later.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.UIMetadata;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.BreadthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.EmbeddedStep;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.CopyConfigDataVisitor;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.DataVisitor;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.EncryptionVisitor;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.LockVisitor;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl;

public class ConfigDataImpl extends SimpleMapImpl implements ConfigData, Serializable, Cloneable
{
	protected static final Logger s_log = Logger.getLogger(ConfigDataImpl.class);

	protected static final long serialVersionUID = 466206530982692288L;

	public static final String NOTIFICATION = "notification";
	public static final String JOBPREFIX = "jobprefix";
	public static final String NOTIFICATIONSTATUS = "notificationstates";


	private String m_guid;

	/**
	 * Set to true by set and setInnerConfigData, even when the stored value is unchanged; it is
	 * cleared only through setChanged.
	 */
	protected boolean m_hasChanged = false;

	protected ProcedureImpl m_procedure;

	/**
	 * Set together with m_procedure when the procedure is loaded during unmarshalling;
	 * setProcedure(ProcedureImpl) leaves it unchanged.
	 */
	protected ProcedureImpl m_originalProcedure;

	/**
	 * Filled by setProcedure and never cleared, so binding a second procedure adds to or
	 * overwrites the definitions of the first rather than replacing them.
	 */
	protected Map<String, PropertyDefOwner> m_propertyDefOwners;

	/**
	 * Cache of Variable wrappers by property name; each wrapper refers back to this object, which
	 * is why the copy constructor repoints cloned wrappers.
	 */
	protected Map<String, Variable> m_variables;

	/**
	 * Keyed by embedded step name; entries are created on demand by getInnerConfigDataForStep.
	 */
	protected Map<String, ConfigData> m_embeddedProcData;

	protected Map<String, UIMetadata> m_uiMetadata;

	/**
	 * Guards refreshInnerConfigDataIfNeeded so nested data is checked against the repository at
	 * most once per instance; a copy starts with it false again.
	 */
	private boolean m_isInnerConfigDataUptoDate = false;

	/**
	 * Null until encrypt runs; it then maps each encrypted scalar to its plaintext, in visit
	 * order.
	 */
	protected Map<ScalarDataImpl, String> m_secretDataMap;

	public ConfigDataImpl()
	{
		m_embeddedProcData = new HashMap<String, ConfigData>();
		m_propertyDefOwners = new HashMap<String, PropertyDefOwner>();
		m_variables = new HashMap<String, Variable>();
		m_uiMetadata = new HashMap<String, UIMetadata>();
		m_procedure = null;
		m_secretDataMap = null;
	}

	public ConfigDataImpl(ConfigDataImpl base)
	{
		this(base, false);
	}

	/**
	 * The superclass copies the value map, and property definitions are shallow-copied, so the
	 * definitions themselves and both procedures are shared with base. Embedded data, variables
	 * and UI metadata are cloned entry by entry. m_guid, m_hasChanged and m_secretDataMap are not
	 * copied and keep their initial values.
	 */
	public ConfigDataImpl(ConfigDataImpl base, boolean execData)
	{
		super(base);
		
		// The cast needs base's map to be a HashMap, which both constructors here ensure.
		m_propertyDefOwners = (Map)((HashMap)base.m_propertyDefOwners).clone();
		m_procedure = base.m_procedure;
		m_originalProcedure = base.m_originalProcedure;
		
		m_embeddedProcData = new HashMap<String, ConfigData>();
		for (String key : base.m_embeddedProcData.keySet())
		{
			m_embeddedProcData.put(key, (ConfigData) ((ConfigDataImpl)base.m_embeddedProcData.get(key)).clone());
		}
		
		m_variables = new HashMap<String, Variable>();
		for (String key : base.m_variables.keySet())
		{
			VariableImpl var = (VariableImpl) ((VariableImpl)base.m_variables.get(key)).clone();
			// Without this the cloned wrapper would still read and write base's values instead of
			// this copy's.
			var.m_data = this;
			m_variables.put(key, var);
		}
		
		m_uiMetadata = new HashMap<String, UIMetadata>();
		for (String key : base.m_uiMetadata.keySet())
		{
			UIMetadataImpl ui = (UIMetadataImpl) ((UIMetadataImpl)base.m_uiMetadata.get(key)).clone();
			m_uiMetadata.put(key, ui);
		}

		if (execData)
		{
			// mark the whole data tree as execution data
			Object[] options = {Boolean.TRUE, null};
			DataVisitor setExecData = new DataVisitor(options);
			DepthFirstSearch dfs = new DepthFirstSearch();
			dfs.run(this, setExecData);
		}
	}

	/**
	 * Walks the whole data tree breadth-first and applies the read-only flag to every node the
	 * visitor handles.
	 */
	public void setAsReadOnly(boolean isReadOnly)
	{
		Object[] options = {null, isReadOnly};
		DataVisitor setReadOnly = new DataVisitor(options);
		BreadthFirstSearch bfs = new BreadthFirstSearch();
		bfs.run(this, setReadOnly);
	}

	@Override
	public Object clone()
	{
		// Passing false means the copy is not marked as execution data.
		return new ConfigDataImpl(this, false);
	}

	public void setGUID(String guid)
	{
		m_guid = guid;
	}

	public String getGUID()
	{
		return m_guid;
	}

	/**
	 * getVariable always returns a wrapper, creating one if needed, so these three lock methods do
	 * not fail on an unknown name; the wrapper's lock or unlock may still throw.
	 */
	public boolean isVariableLocked(String variableName)
	{
		return getVariable(variableName).isLocked();
	}

	public void lockVariable(String variableName) throws PAFException
	{
		getVariable(variableName).lock();
	}

	public void unlockVariable(String variableName) throws PAFException
	{
		getVariable(variableName).unlock();
	}

	@Override
	public Object set(String key, Object value)
	{
		// A null value is stored as an empty scalar, so the key stays present rather than being
		// removed.
		if (value == null)
		{
			value = new ScalarDataImpl();
		}
		Object obj = super.set(key, value);
		m_hasChanged = true;
		return obj;
	}

	@Override
	public TargetList getTargetList(String targetListName)
	{
		// The cast fails if the key holds something other than a target list; a missing key yields
		// null.
		TargetListImpl tl = (TargetListImpl) super.get(targetListName);
		if (tl != null)
		{
			TargetListDef tlDef = tl.getDef();
			// A list without a definition gets one looked up by its data expression; for a list
			// named hosts the expression is ${data.hosts}. This path needs m_procedure to be set.
			if (tlDef == null)
			{
				String expr = "${data." + targetListName + "}";
				tlDef = m_procedure.getTargetListDef(expr);
				tl.setDef(tlDef);
			}
		}
		return tl;
	}

	public void setTargetList(TargetList d)
	{
		TargetListImpl impl = (TargetListImpl) d;
		TargetListDefImpl def = (TargetListDefImpl) impl.getDef();

		// Stores the list through the expression language at the path named by its definition's
		// expression; an evaluation failure is only logged at finest level, so the call then has
		// no effect.
		try
		{
			ExpressionManager.instance().assign(def.getExpression(), new ExecutionContextImpl(this), d);
		}
		catch (EvaluationException e)
		{
			if (s_log.isFinestEnabled())
				s_log.finest(e.getMessage(), e);
		}
	}

	/**
	 * Unlike getVar, this creates and caches a wrapper even when no property of that name exists.
	 */
	public Variable getVariable(String variableName)
	{
		return internalGetVariable(variableName, false);
	}

	@Override
	public Variable getVar(String variableName)
	{
		// Returns null when the property is absent, instead of creating an empty wrapper.
		return internalGetVariable(variableName, true);
	}
	
	private Variable internalGetVariable(String variableName, boolean returnNull)
	{
		ValueObject value = getProperty(variableName);

		if (returnNull && value == null)
		{
			if (s_log.isFineEnabled())
				s_log.fine("Variable " + variableName + " not defined in dp xml.");
			return null;
		}

		// Nested configuration data may be stale, so the first such lookup upgrades it to the
		// latest procedure versions before a wrapper is built.
		if (value instanceof ConfigDataImpl)
		{
			refreshInnerConfigDataIfNeeded();
		}

		Variable var = m_variables.get(variableName);

		// The definition may be null when the procedure defines no variable or target list of that
		// name. A target list gets its definition attached and is stored again, which marks the
		// data as changed.
		if (var == null)
		{
			PropertyDefOwner def = m_propertyDefOwners.get(variableName);
			if (value instanceof TargetList)
			{
				((TargetListImpl) value).setDef((TargetListDef) def);
				set(variableName, value);
			}
			var = new VariableImpl<Object>(this, def);
			m_variables.put(variableName, var);
		}
		return var;
	}

	/**
	 * Only nested configuration values bound to a procedure are collected; those without one are
	 * skipped and never upgraded.
	 */
	private void computeInnerConfigDataProcs(Map<String, ConfigDataImpl> propToConfigMap, Set<String> procNames)
	{
		Set<String> propertyNames = getPropertyNames();
		for (String propertyName : propertyNames)
		{
			ValueObject value = getProperty(propertyName);
			if (value instanceof ConfigDataImpl)
			{
				ConfigDataImpl configData = (ConfigDataImpl)value;
				Procedure proc = configData.getProcedure();
				if (proc != null)
				{
					String procName = proc.getName();
					propToConfigMap.put(propertyName, configData);
					procNames.add(procName);
				}
			}
		}
	}

	/**
	 * Builds new data for the repository's procedure of the same name when its GUID differs and
	 * copies the current values into it with the copy visitor. If the name is not found or the
	 * GUID matches, the current object is returned unchanged.
	 */
	private ConfigDataImpl copyConfigData(ProcedureConfigurationManagerImpl procConfigMgr, ConfigDataImpl currentConfig, Map<String, Procedure> latestProcedures)
	{
		Procedure latestProcedure = latestProcedures.get(currentConfig.getProcedure().getName());

		if (latestProcedure != null && !currentConfig.getProcedure().getGUID().equals(latestProcedure.getGUID()))
		{
			ConfigDataImpl newConfigData = procConfigMgr.createConfigData(latestProcedure);
			
			CopyConfigDataVisitor copyCDVisitor = new CopyConfigDataVisitor(newConfigData, true);
			DepthFirstSearch dfs = new DepthFirstSearch();
			dfs.run(currentConfig, copyCDVisitor);
			
			return newConfigData;
		}

		return currentConfig;
	}

	/**
	 * Every collected nested entry is stored again through set, even when copyConfigData returned
	 * the same object, so this marks the data as changed.
	 */
	private void refreshInnerConfigDataIfNeeded()
	{
		if (!m_isInnerConfigDataUptoDate)
		{
			Set<String> procNames = new HashSet<String>();
			Map<String, ConfigDataImpl> propToConfigMap = new HashMap<String, ConfigDataImpl>();
			computeInnerConfigDataProcs(propToConfigMap, procNames);
			try
			{
				Map<String, Procedure> latestProcedures = PAFDataSource.instance().getProceduresByNames(procNames);
				Connection conn = PAFDepot.instance().getRepoConnection();
				ProcedureConfigurationManagerImpl procConfigMgr = ProcedureConfigurationManagerImpl.instance(conn);

				for (Map.Entry<String, ConfigDataImpl> propEntry : propToConfigMap.entrySet())
				{
					String propertyName = propEntry.getKey();
					ConfigDataImpl currentConfig = propEntry.getValue();
					ConfigDataImpl newConfigData = copyConfigData(procConfigMgr, currentConfig, latestProcedures);
					set(propertyName, newConfigData);
				}

			}
			catch (SQLException se)
			{
				if (s_log.isFinestEnabled())
					s_log.finest(se.getMessage(), se);
			}
			// Set even after an SQLException, so a failed lookup is not retried for this instance.
			m_isInnerConfigDataUptoDate = true;
		}
	}

	@Override
	public void setValue(VariableDef def, ValueObject value) throws LockedVariableException
	{
		setValue((PropertyDefOwner)def, value);
	}

	public void setValue(PropertyDef def, ValueObject value) throws LockedVariableException
	{
		setValue((PropertyDefOwner)def, value);
	}
	
	/**
	 * The path is the expression minus its seven-character prefix and closing brace, for example
	 * ${data.a.b} gives a.b; the definition's expression must have that form.
	 */
	private void setValue(PropertyDefOwner def, ValueObject value) throws LockedVariableException
	{
		VariableImpl map = new VariableImpl<Object>(this,def);
		String expression = def.getExpression();
		String path = expression.substring(7,expression.length() - 1);
		map.setValue(this, path, value);
	}
	
	public boolean hasChanged()
	{
		return m_hasChanged;
	}

	public void setChanged(boolean b)
	{
		m_hasChanged = b;
	}

	/**
	 * Any PAFException, such as an unknown step, is turned into a null result.
	 */
	@Override
	public ConfigData getInnerConfigData(String procStepName)
	{
		try
		{
			return getInnerConfigDataForStep(procStepName);
		}
		catch (PAFException pe)
		{
			return null;
		}
	}

	/**
	 * Creates the step's data on first request, or attaches the referenced procedure to existing
	 * data that has none when this data has one. m_procedure must be set whenever no data exists
	 * yet for the step.
	 */
	public ConfigData getInnerConfigDataForStep(String procStepName) throws PAFException
	{
		ConfigDataImpl innerData = (ConfigDataImpl) m_embeddedProcData.get(procStepName);

		if (innerData == null || (innerData.getProcedure() == null && m_procedure != null))
		{
			Connection conn = PAFDepot.instance().getRepoConnection();
			ProcedureConfigurationManagerImpl procMetadataMgr = ProcedureConfigurationManagerImpl.instance(conn);

			// The step must be an embedded step, otherwise the cast fails.
			EmbeddedStep dpStep = (EmbeddedStep) m_procedure.findStepByName(procStepName);
			if (dpStep == null)
			{
				String msg = "Procedure step '" + procStepName + "' not found.";
				PAFException pe = new PAFException(msg);
				PAFImplUtil.logFineException(s_log, msg, pe);
				throw pe;
			}

			ProcedureImpl refProc = null;

			try
			{
				// The embedded step's procedure name is an expression; here it is evaluated with a
				// null argument, and failures become a PAFException naming the step.
				refProc = (ProcedureImpl) dpStep.getProcedure(null);
			}
			catch (ParameterEvaluationException pee)
			{
				PAFImplUtil.logFineException(s_log, "Error evaluating procedure name expression.", pee);
				throw new PAFException("Error evaluating procedure name expression for step '" + procStepName + "'.");
			}

			if (innerData == null)
			{
				innerData = procMetadataMgr.createConfigData(refProc);
				m_embeddedProcData.put(procStepName, innerData);
			}
			else if (innerData.getProcedure() == null)
			{
				innerData.setProcedure(refProc);
			}

		}
		
		return innerData;
	}

	/**
	 * Returns the live map, so changes made through it bypass setChanged.
	 */
	public Map<String, ConfigData> getInnerConfigData()
	{
		return m_embeddedProcData;
	}

	public void setInnerConfigData(String procStepName, ConfigData innerData)
	{
		m_embeddedProcData.put(procStepName, innerData);
		setChanged(true);
	}

	/**
	 * Rebuilds an object written by Java serialization; the bytes must hold a ConfigDataImpl or
	 * the cast fails.
	 */
	public static ConfigDataImpl createRuntimeData(byte[] b) throws IOException, ClassNotFoundException
	{
		ByteArrayInputStream bin = new ByteArrayInputStream(b);
		ObjectInputStream oin = new ObjectInputStream(bin);
		Object obj = oin.readObject();
		return (ConfigDataImpl) obj;
	}

	/**
	 * Loads the procedure by the value stored in the data, which marshall writes as the
	 * procedure's GUID, and sets it as both current and original procedure. An SQLException is
	 * only logged and leaves both unchanged.
	 */
	private void setProcedure(String procedure)
	{
		try
		{
			setProcedure(PAFDataSource.instance().getProcedure(procedure));
			setOriginalProcedure(getProcedure());
		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
				s_log.finest(se.getMessage(), se);
		}
	}

	@Override
	public void unmarshall(Object jaxb, String key)
	{
		// The three JAXB shapes (top-level runtime data and runtime data nested in a map or list
		// element) carry the procedure and UI metadata the same way; any other type gets only the
		// superclass's unmarshalling.
		super.unmarshall(jaxb, key);

		List<UIMetadataImpl> uiMetadata = new ArrayList<UIMetadataImpl>();
		if (jaxb instanceof RuntimeDataImpl)
		{
			RuntimeDataImpl impl = (RuntimeDataImpl) jaxb;
			setProcedure(impl.getProcedure());
			DataJaxbAdapter.instance().unmarshall(impl.getUiMetadata(), uiMetadata, key);
		}
		else if (jaxb instanceof SimpleMapTypeImpl.ElementsTypeImpl.RuntimeDataImpl)
		{
			SimpleMapTypeImpl.ElementsTypeImpl.RuntimeDataImpl impl = (SimpleMapTypeImpl.ElementsTypeImpl.RuntimeDataImpl) jaxb;
			setProcedure(impl.getProcedure());
			DataJaxbAdapter.instance().unmarshall(impl.getUiMetadata(), uiMetadata, key);
		}
		else if (jaxb instanceof ListTypeImpl.ElementsTypeImpl.RuntimeDataImpl)
		{
			ListTypeImpl.ElementsTypeImpl.RuntimeDataImpl impl = (ListTypeImpl.ElementsTypeImpl.RuntimeDataImpl) jaxb;
			setProcedure(impl.getProcedure());
			DataJaxbAdapter.instance().unmarshall(impl.getUiMetadata(), uiMetadata, key);
		}

		for (UIMetadataImpl ui : uiMetadata)
		{
			addUIMetadata(ui);
			ui.setConfigData(this);
		}

	}

	/**
	 * The visitor's true flag selects encryption mode, and the search collects the scalars to
	 * encrypt. Plaintext is captured before encryptList replaces each value; the cast requires
	 * every value to be a String at this point. Each call replaces the previous secret map.
	 */
	public void encrypt(String encryptionKey) throws PAFException
	{
		DepthFirstSearch ds = new DepthFirstSearch();
		EncryptionVisitor encryptor = new EncryptionVisitor(encryptionKey, true);
		ds.run(this, encryptor);
		List<ScalarDataImpl> cryptedList = ds.getCryptedList();
		Map<ScalarDataImpl, String> secretDataMap = new LinkedHashMap<ScalarDataImpl, String>();
		for (ScalarDataImpl data : cryptedList)
		{
			secretDataMap.put(data, (String) data.getAttributeValue("value"));

		}
		m_secretDataMap = secretDataMap;
		encryptList(cryptedList, encryptionKey);
	}

	/**
	 * Runs the same traversal with the visitor in decryption mode and decrypts whatever scalars it
	 * collects.
	 */
	public void decrypt(String encryptionKey) throws PAFException
	{
		DepthFirstSearch ds = new DepthFirstSearch();
		EncryptionVisitor encryptor = new EncryptionVisitor(encryptionKey, false);
		ds.run(this, encryptor);
		List<ScalarDataImpl> encryptedList = ds.getCryptedList();
		decryptList(encryptedList, encryptionKey);
	}

	
	/**
	 * Static and synchronized, so encryption and decryption calls from all instances run one at a
	 * time. Each scalar gets its own ciphertext from the map by key, so the order of the copied
	 * key list does not matter.
	 */
	public synchronized static void encryptList(List<ScalarDataImpl> cryptList, String encryptionKey) throws PAFException
	{
		Map<ScalarDataImpl, String> encryptedMap = EncryptedString.createEncryptedMap(cryptList, encryptionKey);
		Set<ScalarDataImpl> encryptedSet = encryptedMap.keySet();
		List<ScalarDataImpl> encryptedList = new ArrayList<ScalarDataImpl>();
		Iterator<ScalarDataImpl> i = encryptedSet.iterator();
		while (i.hasNext())
		{
			encryptedList.add(i.next());
		}
		for (int i1 = 0; i1 < encryptedMap.size(); i1++)
		{
			ScalarDataImpl data = encryptedList.get(i1);
			EncryptedString enString = new EncryptedString(encryptedMap.get(data), true);
			data.setAttributeValue("value", enString);
			data.setEncrypted(true);
			if (s_log.isFineEnabled()) {
                s_log.fine("Encrypted " + data.getBaseName());
            }
		}
	}

	/**
	 * Scalars whose value is not an EncryptedString are removed from the caller's list in place,
	 * so the two lists stay parallel and the i-th decrypted string is written back to the i-th
	 * scalar. For the list A (encrypted), B (plain), C (encrypted), B is removed at index 1 and i
	 * steps back so C, now at index 1, is not skipped.
	 */
	public synchronized static void decryptList(List<ScalarDataImpl> encryptedList, String encryptionKey) throws PAFException
	{
	
		List<EncryptedString> encryptedStringList = new ArrayList<EncryptedString>();
		for (int i = 0; i < encryptedList.size(); i++)
		{
			ScalarDataImpl data = encryptedList.get(i);
			Object o = data.getAttributeValue("value");
			if (o instanceof EncryptedString)
			{
				EncryptedString value = (EncryptedString) o;
				encryptedStringList.add(value);
			}
			else
			{
				// remove(Object) deletes the first element equal to data, and i-- makes the loop
				// revisit the index the next element shifted into.
				encryptedList.remove(data);
				i--;
			}
		}
		List<String> decryptedList = EncryptedString.createDecryptedList(encryptedStringList, encryptionKey);
		for (int i = 0; i < decryptedList.size(); i++)
		{
			ScalarDataImpl data = encryptedList.get(i);
			data.setEncrypted(false);
			data.setAttributeValue("value", decryptedList.get(i));
			if (s_log.isFineEnabled()) {
                s_log.fine("Decrypted " + data.getBaseName());
            }
		}
	}

	public Map<ScalarDataImpl, String> getSceretDataMap()
	{
		return m_secretDataMap;
	}

	/**
	 * Writes back the plaintext recorded by the last encrypt and clears the encrypted flags; it
	 * does nothing if encrypt never ran. The map is kept, so the call can be repeated.
	 */
	public void setSecretDataBack()
	{
		Map<ScalarDataImpl, String> secretDataMap = getSceretDataMap();
		if (secretDataMap != null)
		{
			Set<ScalarDataImpl> secretDataSet = secretDataMap.keySet();
			for (ScalarDataImpl data : secretDataSet)
			{
				data.setEncrypted(false);
				data.setAttributeValue("value", secretDataMap.get(data));
			}
		}
	}

	/**
	 * Searches the whole tree depth-first and reports whether the lock visitor found a locked node
	 * anywhere.
	 */
	public boolean hasLockedVariable()
	{
		DepthFirstSearch ds = new DepthFirstSearch();
		LockVisitor lockVisitor = new LockVisitor(2);
		ds.run(this, lockVisitor);
		return lockVisitor.isLocked();
	}

	@Override
	public Object marshall(Object doc, Object jaxb, String key)
	{
		RuntimeDataImpl impl;

		// A supplied JAXB object must be a RuntimeDataImpl; otherwise a new one is created from
		// doc.
		if (jaxb == null)
		{
			impl = (RuntimeDataImpl) createJaxbObject(RuntimeDataImpl.class, doc);
		}
		else
		{
			impl = (RuntimeDataImpl) jaxb;
		}

		// The GUID written here is the value that unmarshall later uses to load the procedure;
		// with no procedure bound, no procedure is written.
		if (m_procedure != null)
		{
			impl.setProcedure(m_procedure.getGUID());
		}
		
		DataJaxbAdapter.instance().marshall(doc, m_uiMetadata.values(), impl.getUiMetadata(), key);

		// The superclass then marshalls the map values into the same JAXB object.
		return super.marshall(doc, impl, key);
	}
	/**
	 * Registers every variable and target list definition of p by name; target list definitions
	 * are added last, so they win over a variable of the same name. p must not be null.
	 */
	public void setProcedure(ProcedureImpl p)
	{
		m_procedure = p;

		List<VariableDef> varDefs = p.getVariableDefs();

		List<TargetListDef> tlDefs = p.getTargetListDefs();

		List<PropertyDefOwner> allVars = new ArrayList<PropertyDefOwner>();

		for (VariableDef varDef : varDefs)
			allVars.add((VariableDefImpl) varDef);

		for (TargetListDef tlDef : tlDefs)
			allVars.add((TargetListDefImpl) tlDef);

		for (PropertyDefOwner pDef : allVars)
		{
			m_propertyDefOwners.put(pDef.getName(), pDef);
		}
	}

	@Override
	public ProcedureImpl getProcedure()
	{
		return m_procedure;
	}

	public void setOriginalProcedure(ProcedureImpl p_originalProcedure)
	{
		m_originalProcedure = p_originalProcedure;
	}

	@Override
	public ProcedureImpl getOriginalProcedure()
	{
		return m_originalProcedure;
	}

	/**
	 * Returns the unbound variables of the first binding step with that name, or a new empty list
	 * when no such step exists; m_procedure must be set.
	 */
	public List<VariableDef> getUnresolvedBindingsForStep(String stepName)
	{
		List<Step> steps = m_procedure.getSteps();
		for (Step step : steps)
		{
			if (step.getName().equals(stepName) && (step instanceof BindingStepImpl))
			{
				return ((BindingStepImpl) step).getUnboundVariableDefs();
			}
		}
		return new ArrayList<VariableDef>();
	}

	/**
	 * An entry with the same base name is replaced.
	 */
	public void addUIMetadata(UIMetadataImpl uiMetadata)
	{
		uiMetadata.setConfigData(this);
		m_uiMetadata.put(uiMetadata.getBaseName(), uiMetadata);
	}

	/**
	 * A snapshot; later additions do not appear in it, and it cannot be modified.
	 */
	public List<UIMetadata> getUIMetadata()
	{
		return Collections.unmodifiableList(new ArrayList<UIMetadata>(m_uiMetadata.values()));
	}

	public UIMetadata getUIMetadata(String name)
	{
		return getUIMetadata(name, false);
	}

	/**
	 * With create set, a missing entry is made with the given base name and registered, so later
	 * lookups return the same object.
	 */
	public UIMetadata getUIMetadata(String name, boolean create)
	{
		UIMetadata uiMetadata = m_uiMetadata.get(name);
		if (uiMetadata == null && create)
		{
			uiMetadata = new UIMetadataImpl();
			((UIMetadataImpl) uiMetadata).setBaseName(name);
			addUIMetadata((UIMetadataImpl) uiMetadata);
		}
		return uiMetadata;
	}

	@Override
	public ValueType getValueType()
	{
		return ValueType.CONFIGDATA;
	}

	public ValueObject getValue(VariableDef def)
	{
		return getValue((PropertyDefOwner)def);
	}

	public ValueObject getValue(PropertyDef def)
	{
		return getValue((PropertyDefOwner)def);
	}
	
	/**
	 * Derives the path as setValue does and counts its dot-separated segments, so ${data.a.b}
	 * gives path a.b and a depth of 2 for iterate.
	 */
	private ValueObject getValue(PropertyDefOwner def)
	{
		VariableImpl var = new VariableImpl<Object>(this,def);
		String expression = def.getExpression();
		String path = expression.substring(7,expression.length() - 1);
		String[] tokens = path.split("\\.");
		return var.iterate(this, path, tokens.length);
	}

	/**
	 * The graph children are the superclass's nodes plus one Variable wrapper per key in the value
	 * map. Because getVariable creates and caches wrappers and may trigger the nested data
	 * refresh, a traversal can change this object.
	 */
	@Override
	public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
	{
		List<GraphNode> children = super.getChildGraphNodes(mode);
		for (String key : m_map.keySet())
		{
			VariableImpl var = (VariableImpl) getVariable(key);
			children.add(var);
		}
		return children;
	}
}
