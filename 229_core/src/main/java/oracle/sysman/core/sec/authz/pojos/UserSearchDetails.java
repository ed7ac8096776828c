/*
 * Carries a user search request: an array of user ids plus an optional privilege criteria object.
 * The class-level annotation makes Jackson skip unknown JSON properties instead of failing on
 * them.
 */
package oracle.sysman.core.sec.authz.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @description POJO class used to capture the user search details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSearchDetails
{
        /**
         * The same array reference is stored and returned, so changes to its elements are shared;
         * it is null when never set.
         */
        private String[] userIds;
        private UserSearchPrivilegeCriteria privilegeCriteria;

        public UserSearchDetails()
        {
                super();
        }

        public void setUserIds(String[] userIds)
        {
                this.userIds = userIds;
        }

        public String[] getUserIds()
        {
                return userIds;
        }

        public void setPrivilegeCriteria(UserSearchPrivilegeCriteria privilegeCriteria)
        {
                this.privilegeCriteria = privilegeCriteria;
        }

        public UserSearchPrivilegeCriteria getPrivilegeCriteria()
        {
                return privilegeCriteria;
        }
}
