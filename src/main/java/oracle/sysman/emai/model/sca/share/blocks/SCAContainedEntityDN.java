package oracle.sysman.emai.model.sca.share.blocks;

import java.util.Map;

/**
 * <p> Short-hand for entity DN for contained entity, i.e. entity contained
 *     in another entity. By contained, I also mean the cascade relationship
 *     between the 2 entities. For example, partition contains all beyond it;
 *     or a composite instance contains all its audit trails. </p>
 * 
 */
public abstract class SCAContainedEntityDN extends SCAEntityDN {
    private SCAEntityDN _parentDN;

    /**
     * The parent must not be null; parsing, formatting and getMBeanProps all use it without a
     * check.
     */
    protected SCAContainedEntityDN(SCAEntityDN parentDN) {
        this._parentDN = parentDN;
    }

    public SCAContainedEntityDN(String commonFormat, SCAEntityDN parentDN) {
        this(parentDN);
        // Parsing runs inside the constructor, so subclass fields set in field initializers could
        // overwrite the parsed values afterward.
        _parseCommonFormat(commonFormat);
    }

    public SCAEntityDN getParent() {
        return _parentDN;
    }

    protected void _parseCommonFormat(String commonFormat) {
        // The text after the last "/" belongs to this level and the rest goes to the parent, which
        // may recurse further.
        int index = commonFormat.lastIndexOf("/");
        // With no "/", nothing is parsed and both this level and the parent stay blank.
        if (index != -1){
            _parentDN._parseCommonFormat(commonFormat.substring(0, index));
            _parseChildCommonFormat(commonFormat.substring(index + 1));
        }
    }

    protected String _getCommonFormat() {
        return _parentDN._getCommonFormat() + "/" + _getChildCommonFormat();
    }

    protected abstract void _parseChildCommonFormat(String commonFormatToken);

    protected abstract String _getChildCommonFormat();

    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        Map<String, String> pMBeanProps = _parentDN.getMBeanProps();
        // Parent properties overwrite same-named ones from the base map, but subclasses add their
        // own "name" and "j2eeType" after this returns.
        mbeanProps.putAll(pMBeanProps);
        return mbeanProps;
    }
}
