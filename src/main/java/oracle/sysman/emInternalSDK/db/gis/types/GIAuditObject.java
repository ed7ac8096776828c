/*
 * Carries one audit record for an image action and converts it into a DB_GI_AUDIT_OBJ database
 * object through JDBCUtil.getStruct.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIAuditObject {

    public  String    mImageName;
    public  String    mActionType;
    public  String    mUserName;
    public  String    mActionDescription;
    public  String    mActionDate;


    public GIAuditObject(String imageName, String actionType, String userName,
            String actionDescription, String actionDate) {
        mImageName = imageName;
        mActionType = actionType;
        mUserName = userName;
        mActionDescription = actionDescription;
        mActionDate = actionDate;
    }

    /**
     * Packs the five fields by position as image name, action type, user, description and date.
     * This order must match the attribute order of the database type, and the date goes out as the
     * string held in the field.
     */
    public STRUCT toStruct(Connection conn) throws SQLException{

        Object[] entityObj = new Object[5];

        entityObj[0] = this.mImageName;
        entityObj[1] = this.mActionType;
        entityObj[2] = this.mUserName;
        entityObj[3] = this.mActionDescription;
        entityObj[4] = this.mActionDate;

        STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_AUDIT_OBJ", entityObj);
        return s;
    }

}
