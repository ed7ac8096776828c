package oracle.sysman.emas.model.policymgr;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.wsm.policy.model.IAssertionTemplate;

/**
 * Wraps one IAssertionTemplate for the template pages, copying its fields into plain strings and
 * its assertion into an AssertionInfo, as PolicyInfo does for a policy.
 */
public class AssertionTemplateInfo extends InfoBase
{
	private static Logger s_log = Logger.getLogger(AssertionTemplateInfo.class);

	IAssertionTemplate _template;

	// Backup copy of the wrapped template
	IAssertionTemplate _backup = null;

	String _name;
	String _id;
	String _category;
	String _desc;

	AssertionInfo _assertion;

	public AssertionTemplateInfo(IAssertionTemplate template)
	{
		_template = template;
		setupTemplateFields();
	}

	public IAssertionTemplate getIAssertionTemplate() { return _template; }

	public void setIAssertionTemplate(IAssertionTemplate template) throws TemplateMgrException
	{
		_template = template;
		setupFields();
	}

	public void setBackup(IAssertionTemplate backup) { _backup = backup; }
	public IAssertionTemplate getBackup() { return _backup; }

	public String getName() { return _name; }
	public String getId() { return _id; }
	public String getCategory() { return _category; }
	public String getDescription() { return _desc; }

	/** The template's assertion, as setupFields last read it (null before). */
	public AssertionInfo getAssertion() { return _assertion; }

	private void setupTemplateFields()
	{
		_name = _template.getName();
		setLowerCaseName(_name == null ? null : _name.toLowerCase());
		_id = _template.getTemplateId();
		_category = _template.getCategory();
		_desc = _template.getDescription();
	}

	/** Reads the fields and the assertion of the template again. */
	public void setupFields() throws TemplateMgrException
	{
		setupTemplateFields();
		_assertion = null;
		if (_template.getAssertion() != null)
		{
			AssertionInfo ai = new AssertionInfo(_template.getAssertion());
			ai.setParent(this);
			initializeAssertionInfo(_template.getAssertion(), ai);
			_assertion = ai;
		}
	}

	/** Drops the changes made on the page: reloads the fields and the assertion from the template. */
	public void cleanUpEditChanges() throws TemplateMgrException
	{
		setupFields();
	}
}
