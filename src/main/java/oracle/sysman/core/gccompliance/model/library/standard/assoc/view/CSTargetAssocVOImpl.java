package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Same row-match filter and bind variables as CSTargetAssocInstVOImpl, without the query-execution
 * hooks.
 */
public class CSTargetAssocVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public CSTargetAssocVOImpl() {
    }


    /**
     * Installs the row match used to filter rows by the bind variables, then creates the view object.
     */
    protected void create() {
        // The same four conditions as the instance view apply here; each named variable must exist
        // in the view definition, and all four take part in every match.
        final String varSql ="ObjectType = :object_type and RootCsGuid = :root_cs_guid and RqsGuid=:rqs_guid and CsGuid=:cs_guid";
        RowMatch rm = new RowMatch(varSql);
        // The row match is set before super.create() so it takes effect from creation onward.
        setRowMatch(rm);
        super.create();

    }


    /**
     * Returns the 'object_type' query variable.
     */
    public Integer getobject_type() {
        return (Integer)getNamedWhereClauseParam("object_type");
    }


    /**
     * Sets the 'object_type' query variable.
     */
    public void setobject_type(Integer value) {
        setNamedWhereClauseParam("object_type", value);
    }


    /**
     * Returns the 'root_cs_guid' query variable.
     */
    public Raw getroot_cs_guid() {
        return (Raw)getNamedWhereClauseParam("root_cs_guid");
    }


    /**
     * Sets the 'root_cs_guid' query variable.
     */
    public void setroot_cs_guid(Raw value) {
        setNamedWhereClauseParam("root_cs_guid", value);
    }


    /**
     * Returns the 'rqs_guid' query variable.
     */
    public Raw getrqs_guid() {
        return (Raw)getNamedWhereClauseParam("rqs_guid");
    }


    /**
     * Sets the 'rqs_guid' query variable.
     */
    public void setrqs_guid(Raw value) {
        setNamedWhereClauseParam("rqs_guid", value);
    }


    /**
     * Returns the 'cs_guid' query variable.
     */
    public Raw getcs_guid() {
        return (Raw)getNamedWhereClauseParam("cs_guid");
    }


    /**
     * Sets the 'cs_guid' query variable.
     */
    public void setcs_guid(Raw value) {
        setNamedWhereClauseParam("cs_guid", value);
    }


}
