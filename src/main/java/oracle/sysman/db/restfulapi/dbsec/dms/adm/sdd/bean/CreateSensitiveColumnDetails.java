/*
 * Holds the application, object, column and sensitive type of one column as private strings only.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

public class CreateSensitiveColumnDetails
{

	private String applicationShortName;

	private String objectName;

	private String columnName;

	private String sensitiveTypeId;

}
