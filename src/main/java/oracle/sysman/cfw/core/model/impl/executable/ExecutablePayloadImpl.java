/*
 * Holds one payload definition of an executable: its id, name and type, flags for whether it is
 * mandatory, whether several may be given and whether the SSA user supplies it, optional
 * software-library, CDP and target-type metadata, and localized display text. The constructor sets
 * every field, and plain setters can replace any of them later. No setter validates or copies its
 * argument, so lists and localizable strings are shared with the caller. toString reads every
 * field through its getter to build a multi-line report.
 */
package oracle.sysman.cfw.core.model.impl.executable;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwCdpDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwSwlibDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwTargetTypeDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayload;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayloadType;

public class ExecutablePayloadImpl implements ExecutablePayload
{
	/**
	 * Boxed so that setId can clear it to null, although the constructor always stores a concrete
	 * value from its primitive long argument.
	 */
	private Long _id;
	private String _name;
	private ExecutablePayloadType _type;
	private boolean _providedBySsaUser = false;
	private boolean _allowMultiple = false;
	private boolean _mandatory;
	// Metadata
	private CfwSwlibDefn _swlibType = null;
	/**
	 * Like _swlibType above, these start as null and stay null when the constructor receives null;
	 * the getters return them exactly as stored, so readers must tolerate null.
	 */
	private CfwCdpDefn _cdpType = null;
	private List<CfwTargetTypeDefn> _targetTypes = null;

	private LocalizableString _displayName;
	private LocalizableString _description;

	/**
	 * Takes the id as a primitive long, so a payload cannot be constructed with a null id; the
	 * value is autoboxed into _id.
	 */
	public ExecutablePayloadImpl(long id, String name, ExecutablePayloadType type,
								CfwSwlibDefn swlibType, CfwCdpDefn cdpType, List<CfwTargetTypeDefn> targetTypes,
	                             boolean mandatory, boolean allowMultiple, boolean providedBySsaUser,
	                             LocalizableString displayName, LocalizableString description)
	{
		_id = id;
		_name = name;
		_type = type;
		_mandatory = mandatory;
		_allowMultiple = allowMultiple;
		_providedBySsaUser = providedBySsaUser;
		_displayName = displayName;
		_description = description;
		_swlibType = swlibType;
		_cdpType = cdpType;
		_targetTypes = targetTypes;
	}

	@Override
	public String toString()
	{
		// Display name and description are dereferenced to get their localized text, so both must
		// be non-null here, while the CDP, software library and target type lines print "null"
		// when those are absent.
		String ret = "\nPayload:";
		ret += "\nDisplayName:" + getDisplayName().getLocalizedString();
		ret += "\nDescription:" + getDescription().getLocalizedString();
		ret += "\nName       :" + getName();
		ret += "\nType       :" + getType();
		ret += "\n" + getCdpType();
		ret += "\n" + getSwlibType();
		ret += "\n" + getTargetTypes();
		ret += "\nMandatory :" + isMandatory();
		ret += "\nMultiple allowed :" + isAllowMultiple();
		ret += "\nSSA User provides:" + isProvidedBySsaUser();
		return ret;
	}

	public void setId(Long _id) {
		this._id = _id;
	}

	public Long getId() {
		return _id;
	}

	public void setName(String _name) {
		this._name = _name;
	}

    @Override
	public String getName() {
		return _name;
	}

	public void setType(ExecutablePayloadType _type) {
		this._type = _type;
	}

    @Override
	public ExecutablePayloadType getType() {
		return _type;
	}

    public void setProvidedBySsaUser(boolean _providedBySsaUser) {
		this._providedBySsaUser = _providedBySsaUser;
	}

    public boolean isProvidedBySsaUser() {
		return _providedBySsaUser;
	}

    public void setAllowMultiple(boolean _allowMultiple) {
		this._allowMultiple = _allowMultiple;
	}

    public boolean isAllowMultiple() {
		return _allowMultiple;
	}

	public void setDisplayName(LocalizableString _displayName) {
		this._displayName = _displayName;
	}

    @Override
	public LocalizableString getDisplayName() {
		return _displayName;
	}

	public void setDescription(LocalizableString _description) {
		this._description = _description;
	}

    @Override
	public LocalizableString getDescription() {
		return _description;
	}

	public void setSwlibType(CfwSwlibDefn swlibType)
	{
		_swlibType = swlibType;
	}

    @Override
	public CfwSwlibDefn getSwlibType()
	{
		return _swlibType;
	}

	public void setCdpType(CfwCdpDefn cdpType)
	{
		_cdpType = cdpType;
	}

    public CfwCdpDefn getCdpType()
	{
		return _cdpType;
	}

	public void setMandatory(boolean _mandatory) {
		this._mandatory = _mandatory;
	}

    @Override
	public boolean isMandatory() {
		return _mandatory;
	}

    /**
     * Despite the singular name, this replaces the whole target-type list, the same reference that
     * getTargetTypes returns.
     */
    public void setTargetType(List<CfwTargetTypeDefn> _targetTypes) {
        this._targetTypes = _targetTypes;
    }

    @Override
    public List<CfwTargetTypeDefn> getTargetTypes() {
        return _targetTypes;
    }

}
