package oracle.sysman.core.sec.authz.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @description POJO class used to capture the user search privilege criteria
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSearchPrivilegeCriteria
{
        private String privilegeName;
        private String secureResourceId;
		/**
		 * This value is held as a String rather than a boolean, but the setter below limits any
		 * set value to "true" or "false".
		 */
		private String includeSuperAdmins;

        public UserSearchPrivilegeCriteria()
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
		
		/**
         * @description method to set the include Super Admins value; anything other than "true" (any case) is stored as "false"
         * @param includeSuperAdmins - a String
         */
		public void setIncludeSuperAdmins(String includeSuperAdmins)
        {
          // The check calls equalsIgnoreCase on the literal, so a null argument stores "false"
          // instead of throwing; "TRUE" is stored as "true" and "yes" as "false".
          this.includeSuperAdmins = 
                "true".equalsIgnoreCase(includeSuperAdmins) ? "true" : "false";
        }

		/**
		 * Return the includeSuperAdmins value, "true" if super admins are to be
		 * included in the privilege search.
		 * @return "true" or "false", or null if never set
		 */
		public String getIncludeSuperAdmins()
		{
		  return includeSuperAdmins;
		}

}
