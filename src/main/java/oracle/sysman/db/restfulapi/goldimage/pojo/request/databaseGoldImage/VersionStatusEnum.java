/*
 * Lists the three version status values that DatabaseGoldImageInput can hold.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public enum VersionStatusEnum
{
   CURRENT,
   DRAFT,
   ACTIVE
}
