/*
 * Names a privilege and a secure resource id used as a role search filter, both strings stored as
 * given; unknown JSON properties are ignored.
 */
package oracle.sysman.core.sec.authz.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @description POJO class used to capture the role search privilege criteria
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleSearchPrivilegeCriteria
{
        /**
         * No validation or normalisation: null or empty values pass through unchanged, unlike the
         * includeSuperAdmins setter of UserSearchPrivilegeCriteria.
         */
        private String privilegeName;
        private String secureResourceId;

        public RoleSearchPrivilegeCriteria()
        {
                super();
        }

        public void setPrivilegeName(String privilegeName)
        {
                this.privilegeName = privilegeName;
        }

        public String getPrivilegeName()
        {
                return privilegeName;
        }

        public void setSecureResourceId(String secureResourceId)
        {
                this.secureResourceId = secureResourceId;
        }

        public String getSecureResourceId()
        {
                return secureResourceId;
        }

}
