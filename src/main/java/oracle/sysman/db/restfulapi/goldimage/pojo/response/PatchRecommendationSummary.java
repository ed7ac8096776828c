/*
 * Describes one recommended patch and bases equality and hashing on patchId alone. Sets and maps
 * therefore treat two summaries with the same id as one entry, even when their names, descriptions
 * or bug lists differ.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * POJO class contains patch recommendations summary information 
**/ 

public class PatchRecommendationSummary {
		String patchId;
		@JsonInclude(Include.NON_NULL)
		String patchName;
		String patchDescription;
		@JsonInclude(Include.NON_NULL)
		Boolean isSystemPatch;
		@JsonInclude(Include.NON_NULL)
		List<String> bugs;

		
		public void setPatchId(String patchId) {
			this.patchId = patchId;
		}
		public String getPatchId() {
			return patchId;
		}
		public void setPatchName(String patchName) {
			this.patchName = patchName;
		}
		public String getPatchName() {
			return patchName;
		}
		public void setPatchDescription(String patchDescription) {
			this.patchDescription = patchDescription;
		}
		public String getPatchDescription() {
			return patchDescription;
		}
		public void setIsSystemPatch(boolean isSystemPatch) {
			this.isSystemPatch = isSystemPatch;
		}
		public Boolean isIsSystemPatch() {
			return isSystemPatch;
		}
		public void setBugs(List<String> bugs) {
			this.bugs = bugs;
		}
		public List<String> getBugs() {
			return bugs;
		}
		@Override
	    public boolean equals(final Object object)
	    {
			if (this == object)
			{
				return true;
			}
			if (!(object instanceof PatchRecommendationSummary))
			{
				return false;
			}
			// Two null ids count as equal and a null id never equals a non-null one; otherwise
			// String.equals decides.
			if(this.patchId == null? !(((PatchRecommendationSummary)object).patchId == null): !this.patchId.equals(((PatchRecommendationSummary)object).patchId))
			{
				return false;
			}
			return true;
	    }
		@Override
	    public int hashCode()
	    {
			int PRIME = 37;
			int result = 1;
			// With result starting at 1, the hash is 37 plus the id's hash, or exactly 37 for a
			// null id, so equal ids always give equal hashes, as equals requires.
			result = PRIME * result + ((patchId == null)? 0: patchId.hashCode());
			return result;
	    }
}
