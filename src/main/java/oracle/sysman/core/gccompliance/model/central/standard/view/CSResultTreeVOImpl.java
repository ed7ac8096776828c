package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This view object backs the compliance standard result tree. It carries the root_cs_guid bind
 * into every detail row set created through a view link.
 */
public class CSResultTreeVOImpl extends EMViewObjectImpl
{

	@Override
	protected void executeQueryForCollection(Object qc, Object[] params, final int noUserParams) 
	{
		// This prints the query collection to standard output before every execution.
		System.out.println(qc.toString());
		super.executeQueryForCollection(qc, params, noUserParams);
	}
	/**This is the default constructor (do not remove).
     */
    public CSResultTreeVOImpl()
    {
    }


    /**Gets the bind variable value for bind_cs_name, using the alias name bind_cs_name.
     */
    public String getbind_cs_name()
    {
        return (String) getNamedWhereClauseParam("bind_cs_name");
    }

    /**Sets <code>value</code> for bind variable bind_cs_name, using the alias name bind_cs_name.
     */
    public void setbind_cs_name(String value)
    {
        setNamedWhereClauseParam("bind_cs_name", value);
    }

    /**Gets the bind variable value for bind_cs_author, using the alias name bind_cs_author.
     */
    public String getbind_cs_author()
    {
        return (String) getNamedWhereClauseParam("bind_cs_author");
    }

    /**Sets <code>value</code> for bind variable bind_cs_author, using the alias name bind_cs_author.
     */
    public void setbind_cs_author(String value)
    {
        setNamedWhereClauseParam("bind_cs_author", value);
    }

    /**Gets the bind variable value for bind_cs_version, using the alias name bind_cs_version.
     */
    public String getbind_cs_version()
    {
        return (String) getNamedWhereClauseParam("bind_cs_version");
    }

    /**Sets <code>value</code> for bind variable bind_cs_version, using the alias name bind_cs_version.
     */
    public void setbind_cs_version(String value)
    {
        setNamedWhereClauseParam("bind_cs_version", value);
    }
    @Override
    protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl assocDef,
                              ViewObjectImpl accessorVO,
                              Row masterRow,
                              Object[] accessorWhereParams) {
      // The detail row set built by the framework would not carry the root bind variable by
      // itself, so it is copied in from the application module's root tree instance.
      ViewRowSetImpl vrs = super.createViewLinkAccessorRS(assocDef, accessorVO, masterRow, accessorWhereParams);
      CentralStandardAMImpl myAM = (CentralStandardAMImpl)getApplicationModule();      
      // This always reads from the CSResultTreeVO1 instance, whichever instance is building the
      // accessor, so all tree levels share that root's root_cs_guid.
      ViewObjectImpl rootVO = myAM.getCSResultTreeVO1();
      vrs.setNamedWhereClauseParam("root_cs_guid", rootVO.getNamedWhereClauseParam("root_cs_guid"));
      return vrs;
    }

    /**Gets the bind variable value for root_cs_guid, using the alias name root_cs_guid.
     */
    public Raw getroot_cs_guid()
    {
        return (Raw) getNamedWhereClauseParam("root_cs_guid");
    }

    /**Sets <code>value</code> for bind variable root_cs_guid, using the alias name root_cs_guid.
     */
    public void setroot_cs_guid(Raw value)
    {
        setNamedWhereClauseParam("root_cs_guid", value);
    }
}
