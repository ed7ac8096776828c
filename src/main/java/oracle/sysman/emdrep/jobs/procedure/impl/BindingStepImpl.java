/*
 * Keeps a step's named bindings, each a small value record, in the order they were added, and
 * moves them between the step's JAXB element and the job-submission parameters. Reading a step
 * fills the map from its binding elements, and postUnmarshall then mirrors each binding into
 * "binding…$key" attributes. handleSecretBindings encrypts secret values with a base GUID, and
 * getResolvedBinding decrypts them with the current procedure's base GUID and evaluates every
 * value through the expression language. The parameter builders pack the resolved names into
 * property_names and the values into missing_property_values. Values longer than 1900 characters
 * become LARGEPARAM markers, and their full text is written into a CLOB after submission.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.job.procedure.BindingOwner;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.Crypt;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.isdk.IBinding;
import oracle.sysman.emdrep.jobs.procedure.isdk.IBindingStep;
import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BindingTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ComponentStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DirectiveStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.EmbeddedProcedureStepRefTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.EmbeddedProcedureStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.JobStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.MapTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.RegisteredComponentStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.RestStepTypeImpl;

/**
 * Base for steps that carry bindings. The m_bindings map is the single store, and each public view
 * or parameter list is rebuilt from it on demand.
 */
public abstract class BindingStepImpl extends JobProducerImpl
  implements IBindingStep, BindingOwner
{
  /**
   * LinkedHashMap keeps insertion order, so property_names and missing_property_values line up
   * with the binding order. A second put under the same key replaces the value but keeps the key's
   * first position.
   */
  protected Map<String, Binding> m_bindings = new LinkedHashMap();
  /**
   * Marker text that isUnboundVariable looks for inside an expression-language value.
   */
  protected static final String UNBOUND = "UNBOUND";
  protected static final String EXPORT_ENV = "exportEnv";
  protected static final String VARIABLETYPE = "variable";
  protected static final String TARGETLISTTYPE = "targetList";
  protected static final String LARGETYPE = "large";
  protected static final String SCALAR = "scalar";
  public static final String KEY_PREFIX_DELIMITER = ".";
  public static final String KEY_PREFIX_COMPONENT = "Component.";
  public static final String KEY_PREFIX_DIRECTIVE = "Directive.";
  public static final String KEY_PREFIX_JOB_TYPE = "";
  public static final String JOB_PARAM_STAGING_AREA = "staging_area";
  public static final String JOB_PARAM_RUN_AS = "run_as";
  public static final String JOB_PARAM_PROP_NAMES = "property_names";
  public static final String JOB_PARAM_PROC_GUID = "procedure_guid";
  public static final String JOB_PARAM_PROP_VALUES = "missing_property_values";
  private static final Logger s_log = Logger.getLogger(BindingStepImpl.class);

  public BindingStepImpl()
  {
  }

  /**
   * Copy constructor: for each binding of base, it takes the PropertyBinding view from
   * base.getBinding and flattens the mappings into {name, ref, type} triples. It stores a new
   * record under the same key.
   */
  public BindingStepImpl(BindingStepImpl base)
  {
    super(base);
    for (String key : base.m_bindings.keySet()) {
      PropertyBinding baseBinding = base.getBinding(key);
      List paramMappings = new ArrayList();
      for (PropertyBinding.ParameterMapping paramMapping : baseBinding.getMappings()) {
        paramMappings.add(new String[] { paramMapping.getName(), paramMapping.getRef(), paramMapping.getType() });
      }
      Binding b = null;
      // A secret value is copied exactly as stored, so an encrypted value stays encrypted. Other
      // values are re-derived through getEscapedStringForStep with this step's GUID.
      if (baseBinding.isSecret()) {
        b = new Binding(key, baseBinding.getDescription(), baseBinding.getUserOverrideName(), baseBinding.getValue(), baseBinding.isSecret(), baseBinding.isEncrypted(), paramMappings, baseBinding.isPassByReference());
      }
      else {
        b = new Binding(key, baseBinding.getDescription(), baseBinding.getUserOverrideName(), baseBinding.getEscapedStringForStep(getGUID()), baseBinding.isSecret(), baseBinding.isEncrypted(), paramMappings, baseBinding.isPassByReference());
      }
      this.m_bindings.put(key, b);
    }
  }

  public Map<String, Binding> getBindings() {
    return this.m_bindings;
  }

  /**
   * Builds a new PropertyBinding on every call from the stored record plus this step's procedure,
   * parent and the step itself. It returns null when no binding has this key.
   */
  public PropertyBinding getBinding(String key) {
    Binding binding = this.m_bindings.get(key);
    if (binding == null) {
      return null;
    }

    return PropertyBinding.getInstance(key, binding.getDescription(), binding.getUserOverrideName(), binding.getValue(), binding.isSecret(), binding.isEncrypted(), binding.getParameterMappings(), binding.isPassByReference(), getProcedure(), getParent(), this);
  }

  public void clearBindings() {
    this.m_bindings.clear();
  }
  /**
   * Flattens the binding's mappings into {name, ref, type} triples and stores the value escaped
   * for this step's GUID. An existing binding with the same key is replaced.
   */
  public void setBinding(PropertyBinding binding) {
    List paramMappings = new ArrayList();
    if (binding.getParameterMappings() != null) {
      for (PropertyBinding.ParameterMapping paramMapping : binding.getMappings()) {
        paramMappings.add(new String[] { paramMapping.getName(), paramMapping.getRef(), paramMapping.getType() });
      }
    }
    Binding b = new Binding(binding.getKey(), binding.getDescription(), binding.getUserOverrideName(), binding.getEscapedStringForStep(getGUID()), binding.isSecret(), binding.isEncrypted(), paramMappings, binding.isPassByReference());
    this.m_bindings.put(binding.getKey(), b);
  }

  /**
   * The IBinding argument must be a PropertyBinding, or the casts throw ClassCastException. Name,
   * type and value are written onto it as attributes before it is stored through setBinding.
   */
  public void addBinding(String name, String type, String value, Boolean isPassByReference, IBinding binding) {
    ((PropertyBinding)binding).setAttributeValue("name", name);
    ((PropertyBinding)binding).setAttributeValue("type", type);
    ((PropertyBinding)binding).setAttributeValue("value", value);
    ((PropertyBinding)binding).setPassByReference(isPassByReference);
    setBinding((PropertyBinding)binding);
  }

  /**
   * Each list element must be a BindingTypeImpl with a non-null type, since the type is compared
   * with equals. Only "targetList" bindings have their map children read into triples. A null list
   * adds nothing.
   */
  protected void unmarshallBinding(List list)
  {
    if (list != null) {
      Iterator i = list.iterator();
      while (i.hasNext()) {
        BindingTypeImpl b = (BindingTypeImpl)i.next();
        List paramMappings = new ArrayList();
        if (b.getType().equals("targetList")) {
          List map = b.getMap();
          Iterator j = map.iterator();
          while (j.hasNext()) {
            MapTypeImpl p = (MapTypeImpl)j.next();
            paramMappings.add(new String[] { p.getName(), p.getRef(), p.getType() });
          }
        }
        // Uses the secret-status constructor, so the secret and encrypted flags come from the
        // status text. Pass-by-reference is true only for "true" in any case.
        Binding binding = new Binding(b.getName(), b.getType(), b.getDescription(), b.getUserOverrideName(), b.getValue(), b.getSecretStatus(), paramMappings, b.getPassByReference());
        getBindings().put(b.getName(), binding);
      }
    }
  }

  /**
   * Returns a LinkedHashMap in binding order whose values come from resolveVariable. The current
   * procedure must be a ProcedureImpl, because its base GUID is the decryption key.
   */
  protected HashMap getResolvedBinding(ExecutionContext eCtxt)
    throws ParameterEvaluationException
  {
    HashMap rslvBndgs = new LinkedHashMap();
    // One Crypt instance serves every binding in this call.
    Crypt crypt = new Crypt();

    Iterator it = this.m_bindings.keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      Binding binding = this.m_bindings.get(key);
      String value = binding.getValue();
      if ((binding != null) && (binding.isEncrypted())) {
        // An encrypted value that is an expression-language string is not decrypted. It goes to
        // evaluation as it stands.
        if (!(ExpressionManager.instance().isExprLangString(value))) {
          String eKey = ((ProcedureImpl)eCtxt.getCurrentProcedure()).getBaseGUID();
          value = crypt.decrypt(value, eKey);
        }

      }

      // A "large" binding is stored as a two-element array of value and type, for example {"abc",
      // "large"}; any other binding is stored as just "abc". Readers of the map must allow for
      // both shapes.
      if ("large".equals(binding.getType())) {
        rslvBndgs.put(key, new Object[] { resolveVariable(binding.getKey(), value, eCtxt), binding.getType() });
      }
      else {
        rslvBndgs.put(key, resolveVariable(binding.getKey(), value, eCtxt));
      }
    }

    return rslvBndgs;
  }

  /**
   * Returns the evaluated object; the string itself is only the starting value, replaced when
   * evaluation succeeds. An EvaluationException is rethrown as ParameterEvaluationException
   * carrying the binding key and expression. That exception is flagged as a parse error only when
   * the cause is an ELParseException.
   */
  protected Object resolveVariable(String key, String exprStr, ExecutionContext eCtxt)
    throws ParameterEvaluationException
  {
    Object value = exprStr;
    try
    {
      value = ExpressionManager.instance().eval(exprStr, eCtxt, true, false);
    }
    catch (EvaluationException ee)
    {
      ParameterEvaluationException pExcep = new ParameterEvaluationException("Error evaluating parameter", ee);

      pExcep.setParamName(String.valueOf(key));
      pExcep.setParamExpr(exprStr);
      pExcep.setParseError(false);
      if (ee.getCause() instanceof ELParseException)
        pExcep.setParseError(true);
      throw pExcep;
    }
    return value;
  }

  /**
   * Null gives false. Otherwise the value must be an expression-language string and contain
   * "UNBOUND" anywhere in its text.
   */
  protected boolean isUnboundVariable(String value)
  {
    if (value == null) {
      return false;
    }
    return (ExpressionManager.instance().isExprLangString(value)) && (value.indexOf("UNBOUND") != -1);
  }

  /**
   * Builds one VariableDefImpl per unbound binding, in map order. The type name is always "scalar"
   * and the secret flag is the text "true" or "false". Missing map entries are skipped.
   */
  public List<VariableDef> getUnboundVariableDefs()
  {
    List list = new ArrayList();

    for (String key : this.m_bindings.keySet()) {
      Binding bndg = this.m_bindings.get(key);
      if (bndg != null) {
        String str = bndg.getValue();
        if (isUnboundVariable(str)) {
          VariableDefImpl varDef = new VariableDefImpl();
          varDef.setName(bndg.getKey());
          varDef.setDescription(bndg.getDescription());
          varDef.setDisplayName(bndg.getUserOverrideName());
          varDef.setSecret(String.valueOf(bndg.isSecret()));
          varDef.setExpression(str);
          varDef.setTypeName("scalar");
          list.add(varDef);
        }
      }
    }
    return list;
  }

  /**
   * Encrypts only bindings that are secret and not yet encrypted, then marks them encrypted in
   * both the flag and the status text. A second call therefore changes nothing. getResolvedBinding
   * decrypts with the current procedure's base GUID as the key.
   */
  public void handleSecretBindings(String base_guid)
  {
    for (String binding : getBindings().keySet()) {
      Binding b = getBindings().get(binding);
      if ((b.isSecret()) && (!(b.isEncrypted()))) {
        Crypt crypt = new Crypt();
        b.setValue(crypt.encrypt(b.getValue(), base_guid));
        b.setEncrypted(Boolean.TRUE.booleanValue());
        b.setSecretStatus("encrypted");
      }
    }
  }

  /**
   * Appends one BindingTypeImpl per binding to the target list, in map order. Pass-by-reference is
   * written as "true" or "false".
   */
  protected void marshallBinding(List to, Object doc)
  {
    Iterator i = getBindings().keySet().iterator();
    while (i.hasNext()) {
      Object name = i.next();
      Binding binding = getBindings().get(name);
      BindingTypeImpl b = (BindingTypeImpl)createJaxbObject(BindingTypeImpl.class, doc);
      b.setName(binding.getKey());
      b.setDescription(binding.getDescription());
      b.setUserOverrideName(binding.getUserOverrideName());
      b.setValue(binding.getValue());
      b.setSecretStatus(binding.getSecretStatus());
      b.setPassByReference(String.valueOf(binding.isPassByReference()));
      b.setType(binding.getType());
      // Any binding with at least one mapping is written with type "targetList", replacing its
      // stored type. unmarshallBinding reads map children only for that type.
      if ((binding.getParameterMappings() != null) && (binding.getParameterMappings().size() > 0)) {
        b.setType("targetList");
        // Each triple is read by position as name, ref, type, which is the same order it was built
        // in.
        for (String[] mapping : binding.getParameterMappings()) {
          MapTypeImpl p = (MapTypeImpl)createJaxbObject(MapTypeImpl.class, doc);
          p.setName(mapping[0]);
          p.setRef(mapping[1]);
          p.setType(mapping[2]);
          b.getMap().add(p);
        }
      }
      to.add(b);
    }
  }

  /**
   * The superclass reads first. Only component and directive steps also carry exportEnv; the other
   * listed step types contribute just their bindings.
   */
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    if ((jaxb instanceof EmbeddedProcedureStepRefTypeImpl)) {
      EmbeddedProcedureStepRefTypeImpl impl = (EmbeddedProcedureStepRefTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
    }
    if ((jaxb instanceof EmbeddedProcedureStepTypeImpl)) {
      EmbeddedProcedureStepTypeImpl impl = (EmbeddedProcedureStepTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
    }
    if ((jaxb instanceof ComponentStepTypeImpl))
    {
      ComponentStepTypeImpl impl = (ComponentStepTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
      setExportEnv(impl.getExportEnv());
    }
    if ((jaxb instanceof DirectiveStepTypeImpl))
    {
      DirectiveStepTypeImpl impl = (DirectiveStepTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
      setExportEnv(impl.getExportEnv());
    }
    if ((jaxb instanceof JobStepTypeImpl)) {
      JobStepTypeImpl impl = (JobStepTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
    }
    if ((jaxb instanceof RegisteredComponentStepTypeImpl)) {
      RegisteredComponentStepTypeImpl impl = (RegisteredComponentStepTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
    }
    if ((jaxb instanceof RestStepTypeImpl)) {
      RestStepTypeImpl impl = (RestStepTypeImpl)jaxb;
      unmarshallBinding(impl.getBinding());
    }
  }

  /**
   * Bindings and, for component and directive steps, exportEnv are written onto the JAXB object
   * before the superclass marshals it. The superclass result is returned.
   */
  public Object marshall(Object doc, Object obj)
  {
    if ((obj instanceof ComponentStepTypeImpl)) {
      ComponentStepTypeImpl impl = (ComponentStepTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
      impl.setExportEnv(getExportEnv());
    }
    if ((obj instanceof DirectiveStepTypeImpl)) {
      DirectiveStepTypeImpl impl = (DirectiveStepTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
      impl.setExportEnv(getExportEnv());
    }
    if ((obj instanceof JobStepTypeImpl)) {
      JobStepTypeImpl impl = (JobStepTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
    }
    if ((obj instanceof RegisteredComponentStepTypeImpl)) {
      RegisteredComponentStepTypeImpl impl = (RegisteredComponentStepTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
    }
    if ((obj instanceof EmbeddedProcedureStepRefTypeImpl)) {
      EmbeddedProcedureStepRefTypeImpl impl = (EmbeddedProcedureStepRefTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
    }
    if ((obj instanceof EmbeddedProcedureStepTypeImpl)) {
      EmbeddedProcedureStepTypeImpl impl = (EmbeddedProcedureStepTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
    }

    if ((obj instanceof RestStepTypeImpl)) {
      RestStepTypeImpl impl = (RestStepTypeImpl)obj;
      marshallBinding(impl.getBinding(), doc);
    }
    return super.marshall(doc, obj);
  }

  /**
   * exportEnv lives in the generic attribute store rather than in a field.
   */
  public void setExportEnv(String env)
  {
    setAttributeValue("exportEnv", env);
  }

  public String getExportEnv() {
    return (String)getAttributeValue("exportEnv");
  }

  /**
   * Plain value record for one binding. One constructor family derives the secret and encrypted
   * flags from a status string; the other derives the status string from boolean flags.
   */
  public static class Binding
  {
    public static final String ENCRYPTED = "encrypted";
    public static final String NOT_ENCRYPTED = "notEncrypted";
    private String m_sKey;
    private String m_sType;
    private String m_sDescription;
    private String m_sUserOverrideName;
    private String m_sValue;
    private boolean m_bSecret;
    private boolean m_bEncrypted;
    private boolean m_passByReference;
    private String m_sSecretStatus;
    private List<String[]> m_paramMappings;

    public Binding()
    {
    }

    public Binding(String key, String value, String secretStatus, List<String[]> paramMappings) {

      this(key, null, value, secretStatus, paramMappings);
    }
    public Binding(String key, String description, String value, String secretStatus, List<String[]> paramMappings) {

      this(key, description, null, value, secretStatus, paramMappings);
    }
    public Binding(String key, String description, String userOverrideName, String value, String secretStatus, List<String[]> paramMappings, String passByReference) {

      // The result always has a null type.
      this(key, null, description, userOverrideName, value, secretStatus, paramMappings, passByReference);
    }
    /**
     * A null status means not secret. "encrypted" or "notEncrypted", in any case, sets the
     * encrypted flag. Any other non-null text gives a secret binding whose encrypted flag stays
     * false.
     */
    public Binding(String key, String type, String description, String userOverrideName, String value, String secretStatus, List<String[]> paramMappings, String passByReference) {

      this.m_sKey = key;
      this.m_sType = type;
      this.m_sDescription = description;
      this.m_sUserOverrideName = userOverrideName;
      this.m_sValue = value;
      this.m_sSecretStatus = secretStatus;
      this.m_paramMappings = paramMappings;
      if (this.m_sSecretStatus == null) {
        this.m_bSecret = false;
      }
      else {
        this.m_bSecret = true;
        if (this.m_sSecretStatus.equalsIgnoreCase("encrypted"))
          this.m_bEncrypted = true;
        else if (this.m_sSecretStatus.equalsIgnoreCase("notEncrypted"))
          this.m_bEncrypted = false;
      }
      // Boolean.valueOf turns null or any text other than "true" into false.
      this.m_passByReference = Boolean.valueOf(passByReference).booleanValue();
    }
    public Binding(String key, String description, String userOverrideName, String value, String secretStatus, List<String[]> paramMappings) {

      this(key, description, userOverrideName, value, secretStatus, paramMappings, null);
    }
    public Binding(String key, String value, boolean secret, boolean encrypted, List<String[]> paramMappings) {

      this(key, null, value, secret, encrypted, paramMappings, false);
    }
    public Binding(String key, String description, String value, boolean secret, boolean encrypted, List<String[]> paramMappings, boolean isPassByReference) {

      this(key, description, null, value, secret, encrypted, paramMappings, isPassByReference);
    }

    /**
     * The type field is not set here and stays null. The status text is filled only for secret
     * bindings.
     */
    public Binding(String key, String description, String userOverrideName, String value, boolean secret, boolean encrypted, List<String[]> paramMappings, boolean passByReference)
    {
      this.m_sKey = key;
      this.m_sDescription = description;
      this.m_sUserOverrideName = userOverrideName;
      this.m_sValue = value;
      this.m_bSecret = secret;
      this.m_bEncrypted = encrypted;
      this.m_paramMappings = paramMappings;
      // secret=true with encrypted=false gives "notEncrypted". secret=false leaves the status null
      // whatever the encrypted flag is.
      if (this.m_bSecret) {
        if (this.m_bEncrypted) {
          this.m_sSecretStatus = "encrypted";
        }
        else {
          this.m_sSecretStatus = "notEncrypted";
        }
      }
      this.m_passByReference = passByReference;
    }

    public String getKey() {
      return this.m_sKey;
    }

    public void setKey(String key) {
      this.m_sKey = key;
    }

    public String getType() {
      return this.m_sType;
    }

    public void setType(String type) {
      this.m_sType = type;
    }

    public String getDescription() {
      return this.m_sDescription;
    }

    public void setDescription(String description) {
      this.m_sDescription = description;
    }

    public String getUserOverrideName() {
      return this.m_sUserOverrideName;
    }

    public void setUserOverrideName(String name) {
      this.m_sUserOverrideName = name;
    }

    public String getValue() {
      return this.m_sValue;
    }

    public void setValue(String value) {
      this.m_sValue = value;
    }

    public boolean isSecret() {
      return this.m_bSecret;
    }

    public void setSecret(boolean secret) {
      this.m_bSecret = secret;
    }

    public boolean isEncrypted() {
      return this.m_bEncrypted;
    }

    public boolean isPassByReference() {
      return this.m_passByReference;
    }

    /**
     * Changes only the flag; the status text is separate, so callers such as handleSecretBindings
     * update both.
     */
    public void setEncrypted(boolean encrypted) {
      this.m_bEncrypted = encrypted;
    }

    public String getSecretStatus() {
      return this.m_sSecretStatus;
    }

    public void setSecretStatus(String secretStatus) {
      this.m_sSecretStatus = secretStatus;
    }

    public List<String[]> getParameterMappings() {
      return this.m_paramMappings;
    }
  }

	/**
	 * Adds nothing to the superclass parameters; library bindings are added through
	 * addLibraryJobParameters.
	 */
	public void addJobParameters(ArrayList paramList,ExecutionContext eCtxt,BaseStateImpl jState) throws ParameterEvaluationException {
		super.addJobParameters(paramList,eCtxt,jState);
	}
  /**
   * Resolves the bindings for this execution and packs them into the parameter list.
   */
  protected final void addLibraryJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState)
    throws ParameterEvaluationException
  {
    HashMap map = getResolvedBinding(eCtxt);

    scanMapAndAddRetryParamsToList(paramList, map, jState);
  }
  /**
   * Builds a names array and a values array at the same index for each binding. For example,
   * bindings a, b, c where b resolves to 2500 characters give property_names [a, b, c], values
   * [va, LARGEPARAM, vc], and an extra Parameter named b.
   */
  protected void scanMapAndAddRetryParamsToList(ArrayList paramList, HashMap map, BaseStateImpl jState)
  {
    String[] keyArray = new String[map.keySet().size()];
    String[] valArray = new String[map.keySet().size()];

    int cntr = 0;
    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      keyArray[cntr] = String.valueOf(key);
      String propVal = toString(map.get(key), true);
      // values this long are passed as a separate large parameter
      if ((propVal != null) && (propVal.length() > 1900)) {
        valArray[cntr] = "LARGEPARAM";
        paramList.add(new Parameter(keyArray[cntr]));
      }
      else {
        valArray[cntr] = propVal;
      }
      cntr++;
    }

    paramList.add(new Parameter("property_names", keyArray));
    jState.log(Level.CONFIG, "Paramater name: property_names value: " + arrayToString(keyArray));

    // The names are logged before the values are Base64-encoded. An entry that fails to encode
    // keeps its plain form, and a warning is logged.
    for (int i = 0; i < valArray.length; i++)
      try {
        valArray[i] = Base64.encodeObject(valArray[i]);
      }
      catch (IOException e)
      {
        jState.log(Level.WARNING, "Unable to encode " + valArray[i] + " to Base64:", e);
      }

    paramList.add(new Parameter("missing_property_values", valArray));
  }

  /**
   * Starts from the superclass retry list and adds staging_area. Entity steps compute their own
   * value and fall back to the procedure's staging area if evaluation fails. Other steps use the
   * procedure's staging area directly. A null staging area is not added, and binding parameters
   * are appended last.
   */
  public StepParameterList getRetryParamsList(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException
  {
    StepParameterList sParamList = super.getRetryParamsList(eCtxt, state);

    ProcedureImpl pImpl = (ProcedureImpl)eCtxt.getCurrentProcedure();

    String stageArea = null;
    if ((this instanceof BaseEntityStepImpl))
    {
      try
      {
        stageArea = ((BaseEntityStepImpl)this).getStagingAreaValue(pImpl, eCtxt, state);
      } catch (ParameterEvaluationException pe) {
        stageArea = pImpl.getStagingArea();
      }
    } else {
      stageArea = pImpl.getStagingArea();
    }

    if (stageArea != null) {
      StepParameter sParam = new StepParameter("staging_area", stageArea);
      sParamList.add(sParam);
    }

    sParamList = getRetryParamsListLibrary(eCtxt, state, sParamList);
    return sParamList;
  }
  /**
   * Re-resolves every binding and appends one StepParameter per non-null value, in binding order,
   * carrying the binding's secret flag. "large" bindings arrive here as {value, type} arrays.
   */
  public StepParameterList getRetryParamsListLibrary(ExecutionContext eCtxt, BaseStateImpl state, StepParameterList sParamList)
    throws ParameterEvaluationException
  {
    HashMap bindValueMap = getResolvedBinding(eCtxt);
    Iterator it = bindValueMap.keySet().iterator();
    while (it.hasNext()) {
      Object value = null;
      StepParameter sParam = null;

      String key = it.next().toString();
      Binding binding = this.m_bindings.get(key);
      Object val = bindValueMap.get(key);
      value = val;
      if (value != null) {
        sParam = new StepParameter(key, null, value, binding.isSecret(), true);
        sParamList.add(sParam);
      }
    }
    return sParamList;
  }

  /**
   * Delegates unchanged to the superclass.
   */
  protected Parameter[] getRetryParameters(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException
  {
    return super.getRetryParameters(eCtxt, state);
  }

  /**
   * Splits the latest retry list in two. Binding parameters go into the property_names and
   * missing_property_values arrays, applying the same 1900-character LARGEPARAM rule. Every other
   * parameter becomes its own job parameter. Both arrays are appended at the end, even when empty.
   */
  protected Parameter[] getRetryParametersLibrary(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException
  {
    StepParameterList sParamList = getRetryParamsListLatest(eCtxt, state);

    ArrayList paramsList = new ArrayList();

    ArrayList libKeyList = new ArrayList();
    ArrayList libValList = new ArrayList();

    Iterator it = sParamList.iterator();
    while (it.hasNext()) {
      StepParameter sParam = (StepParameter)it.next();
      String name = sParam.getName();
      Object value = sParam.getValue();

      if (sParam.isBinding()) {
        libKeyList.add(name);
        String propVal = toString(value, true);
        if ((propVal != null) && (propVal.length() > 1900)) {
          libValList.add("LARGEPARAM");
          paramsList.add(new Parameter(name));
        }
        else {
          libValList.add(propVal);
        }
      }
      else if ((value instanceof Collection)) {
        // A Collection value becomes a vector parameter. Any other value becomes a scalar through
        // String.valueOf, so null becomes the text "null".
        paramsList.add(createJobParam(name, (Collection)value));
        state.log(Level.CONFIG, "Vector Parameter name: " + name);
      } else {
        paramsList.add(createJobParam(name, String.valueOf(value)));
        state.log(Level.CONFIG, "Scalar Parameter name: " + name);
      }
    }

    String[] keyArray = new String[libKeyList.size()];
    keyArray = (String[])libKeyList.toArray(keyArray);

    String[] valArray = new String[libValList.size()];
    valArray = (String[])libValList.toArray(valArray);

    paramsList.add(new Parameter("property_names", keyArray));
    paramsList.add(new Parameter("missing_property_values", valArray));

    Parameter[] paramArray = new Parameter[paramsList.size()];

    return (Parameter[])paramsList.toArray(paramArray);
  }

  /**
   * Binding evaluation failures are logged as warnings and not thrown, so the superclass's
   * post-submission work stands.
   */
  public void addPostJobSubmissionVariables(BaseStateImpl bInst,ExecutionContext eCtxt,JobExecution jExec) throws JobSubmissionException {
    super.addPostJobSubmissionVariables(bInst, eCtxt, jExec);
    try {
      addPostSubmissionLibraryJobParameters(bInst, eCtxt, jExec);
    } catch (ParameterEvaluationException pee) {
      bInst.log(Level.WARNING, "Unable to get resolved binding to create properties file", pee);
    }
  }

  /**
   * Re-resolves the bindings after submission. For each value longer than 1900 characters, it
   * writes the full text into the large parameter of this job and execution under the binding
   * name, matching the LARGEPARAM placeholders.
   */
  protected void addPostSubmissionLibraryJobParameters(BaseStateImpl bInst, ExecutionContext eCtxt, JobExecution jExec) throws ParameterEvaluationException
  {
    HashMap map = getResolvedBinding(eCtxt);

    String[] keyArray = new String[map.keySet().size()];
    String[] valArray = new String[map.keySet().size()];

    int cntr = 0;
    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      keyArray[cntr] = String.valueOf(key);
      String propVal = toString(map.get(key), true);
      valArray[cntr] = propVal;

      if ((propVal != null) && (propVal.length() > 1900)) {
        try {
          CLOB propValParam = JobManager.instance().getLargeParameterForUpdate(PAFDepot.instance().getRepoConnection(), jExec.getJobID(), jExec.getExecID(), keyArray[cntr]);
          propValParam.setString(1L, propVal);
        } catch (SQLException sqle) {
          // A failed CLOB write is logged, and the loop moves on to the next binding.
          bInst.log(Level.WARNING, "Unable to assign LARGE param value for " + keyArray[cntr], sqle);
        }
      }
      cntr++;
    }
  }
  /**
   * Same pattern as the non-retry path: failures are logged, not thrown.
   */
  public void addPostJobSubmissionVariablesForRetry(BaseStateImpl bInst,ExecutionContext eCtxt,JobExecution jExec,Parameter[] retryParams) throws JobSubmissionException {
    super.addPostJobSubmissionVariablesForRetry(bInst, eCtxt, jExec, retryParams);
    try {
      addPostSubmissionLibraryJobParametersForRetry(bInst, eCtxt, jExec);
    } catch (ParameterEvaluationException pee) {
      bInst.log(Level.WARNING, "Unable to get retry paramters to create post job submission parameters", pee);
    }
  }
  /**
   * Reads the same latest retry list that getRetryParametersLibrary uses, so the names written
   * here match the LARGEPARAM entries made there.
   */
  protected void addPostSubmissionLibraryJobParametersForRetry(BaseStateImpl bInst, ExecutionContext eCtxt, JobExecution jExec) throws ParameterEvaluationException
  {
    StepParameterList sParamList = getRetryParamsListLatest(eCtxt, bInst);

    Iterator it = sParamList.iterator();
    while (it.hasNext()) {
      StepParameter sParam = (StepParameter)it.next();
      String name = sParam.getName();
      Object value = sParam.getValue();

      if (sParam.isBinding()) {
        String propVal = toString(value, true);
        if ((propVal != null) && (propVal.length() > 1900))
          try {
            CLOB propValParam = JobManager.instance().getLargeParameterForUpdate(PAFDepot.instance().getRepoConnection(), jExec.getJobID(), jExec.getExecID(), name);
            propValParam.setString(1L, propVal);
          } catch (SQLException sqle) {
            bInst.log(Level.WARNING, "Unable to assign LARGE param value for retry for " + name, sqle);
          }
      }
    }
  }

  /**
   * Strings are returned as they are and ScalarDataImpl values give their actual value; any other
   * type, including null, gives null.
   */
  protected String getResolvedValue(Object value)
  {
    String p = null;
    if ((value instanceof String)) {
      p = (String)value;
    }
    else if ((value instanceof ScalarDataImpl)) {
      p = ((ScalarDataImpl)value).getActualValue();
    }
    return p;
  }

  /**
   * Non-expression paths return null. A path wrapped as "${ora:getURNFromPath(X)}" is cut to X by
   * dropping the 21-character prefix and the last two characters. X is then evaluated and one
   * leading and one trailing single quote are removed, so a result of 'abc' becomes abc. An
   * evaluation failure gives null.
   */
  protected String evaluateEntityPath(String path, ExecutionContext eCtxt)
  {
    if (ExpressionManager.instance().isExprLangString(path)) {
      try
      {
        String prefix = "${ora:getURNFromPath(";
        if ((path != null) && (path.startsWith(prefix))) {
          path = path.substring(prefix.length(), path.length() - 2);
        }

        Object val = ExpressionManager.instance().eval(path, eCtxt, true, false);

        path = getResolvedValue(val);
        if ((path != null) && (path.startsWith("'"))) {
          path = path.substring(1);
        }
        if ((path != null) && (path.endsWith("'")))
          path = path.substring(0, path.length() - 1);
      }
      catch (EvaluationException e) {
        path = null;
      }
    }
    else {
      return null;
    }
    return path;
  }
  /**
   * Attribute names starting with "binding" are split on '$', so "bindingValue$host" becomes
   * ["bindingValue", "host"], matching the names setBindingAttribute writes.
   */
  protected String[] getName(String name, Object value) {
    if (name.startsWith("binding"))
      return name.split("\\$");
    return super.getName(name, value);
  }

  /**
   * Stores three attributes per binding, for display name, description and value, each suffixed
   * with "$" and the binding key.
   */
  private void setBindingAttribute(Binding binding) {
    String key = binding.getKey();
    setAttributeValue("bindingName$" + key, binding.getUserOverrideName());
    setAttributeValue("bindingDesc$" + key, binding.getDescription());
    setAttributeValue("bindingValue$" + key, binding.getValue());
  }

  /**
   * Mirrors every binding into attributes before the superclass post-processing runs.
   */
  public void postUnmarshall(ProcedureImpl proc) {
    for (Binding binding : getBindings().values()) {
      setBindingAttribute(binding);
    }
    super.postUnmarshall(proc);
  }

  /**
   * Returns an unmodifiable list of newly built PropertyBinding views in binding order. Only the
   * list is read-only; each element is a separate object from getBinding.
   */
  public List<oracle.sysman.emSDK.core.job.procedure.Binding> getStepBindings() {
    Map<String, Binding> bindings = getBindings();
    List blist = new ArrayList();
    for (String key : bindings.keySet()) {
      blist.add(getBinding(key));
    }
    return Collections.unmodifiableList(blist);
  }
}
