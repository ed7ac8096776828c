package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;

/**
 * A single attribute condition of a rule: attribute name, operator and one or more values, with a
 * separate exclusion group id.
 */
public class AttributeCriteria implements AttrCriterion
{
  private String            _name;           // Name of the attribute this criterion is based on
  private String            _label;          // Label for the attribute
  private long              _id;
  private int               _opCode;         // operator for the criteria
  private List<String>      _values;         // values for the criteria ( it is a list for LOVs type attributes
  private Operator          mOp;

  public AttributeCriteria()
  {
  }

  /**
   * The values list is stored as given, so the caller's list and this criterion share later
   * changes.
   */
  public AttributeCriteria(String name, int opCode, List values)
  {
    this._name = name;
    this._opCode = opCode;
    this._values = values;
  }

  public void setName(String name)
  {
    this._name = name;
  }

  public String getName()
  {
    return _name;
  }

  public void setOpCode(int opCode)
  {
    this._opCode = opCode;
  }

  @Override
  public void setValues(List<String> values)
  {
    this._values = values;
  }

  @Override
  public List<String> getValues()
  {
    return _values;
  }
  
  private int excGrpId = 0;

@Override
	public void setAttrName(String attrName) {
		setName(attrName);
	}

	@Override
	public String getAttrName() {
		return getName();
	}

	@Override
	public void setOperator(Operator operator) {
		this.mOp = operator;
		// Keeps the numeric operator code in step with the operator; a null operator throws here
		// before mOp is read back.
		this._opCode = mOp.getInternalCode();
	}

	@Override
	public Operator getOperator() {
		return mOp;
	}

	@Override
	public void setValue(String value) {
		// Replaces any earlier values with a one-element list, so a single-value set drops a
		// multi-value selection.
		List<String> values = new ArrayList<String>();
		values.add(value);
		setValues(values);
	}

	@Override
	public String getValue() {
		// A non-empty list yields its first element; a null or empty list returns "".
		if ( _values != null && !_values.isEmpty())
			return getValues().get(0);
		else
			return "";
	}

	public void setExcGrpId(int excGrpId) {
		this.excGrpId = excGrpId;
	}

	public int getExcGrpId() {
		return excGrpId;
	}
}
