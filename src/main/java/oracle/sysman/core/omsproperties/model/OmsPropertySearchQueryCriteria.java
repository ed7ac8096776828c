/*
 * Holds the filters, sort keys, cursor, paging values, invert flag and locale of a property
 * search, and turns the whole set into an opaque page token and back. encodePage writes the
 * criteria as JSON with Jackson and Base64-encodes it, and decodePage reverses both steps to
 * rebuild an equal object. equals and hashCode cover all eleven fields, so a decoded token
 * compares equal to the criteria it came from. copy returns a shallow copy that shares the lists
 * and locale with the source.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Fields left null are omitted from the JSON, so a token carries only what was set, and decoding
 * leaves the rest null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OmsPropertySearchQueryCriteria
{
	private List<String> omsPropertyNameMatches;
	private List<String> functionalCategories;
	private List<String> omsNames;
	private List<String> plugins;
	private List<String> advanceSearch;
	private List<String> sortBy;
	private List<CursorField> cursorField;
	/**
	 * Boxed so that null can mean not set; such values never reach the encoded token.
	 */
	private Integer limit;
	private Integer offset;
	private Boolean invert;
	private Locale locale;

	public OmsPropertySearchQueryCriteria()
	{
	}

	public void setomsPropertyNameMatches(List<String> omsPropertyNameMatches)
	{
		this.omsPropertyNameMatches = omsPropertyNameMatches;
	}

	public List<String> getomsPropertyNameMatches()
	{
		return omsPropertyNameMatches;
	}
	
	public void setFunctionalCategories(List<String> functionalCategories)
	{
		this.functionalCategories = functionalCategories;
	}

	public List<String> getFunctionalCategories()
	{
		return functionalCategories;
	}
	
	public void setOmsNames(List<String> omsNames)
	{
		this.omsNames = omsNames;
	}

	public List<String> getOmsNames()
	{
		return omsNames;
	}
	
	public void setPlugins(List<String> plugins)
	{
		this.plugins = plugins;
	}

	public List<String> getPlugins()
	{
		return plugins;
	}
	
	public void setAdvanceSearch(List<String> advanceSearch)
	{
		this.advanceSearch = advanceSearch;
	}

	public List<String> getAdvanceSearch()
	{
		return advanceSearch;
	}

	public void setSortBy(List<String> sortBy)
	{
		this.sortBy = sortBy;
	}
	

	public List<String> getSortBy()
	{
		return sortBy;
	}

	public void setLimit(Integer limit)
	{
		this.limit = limit;
	}

	public Integer getLimit()
	{
		return limit;
	}

	public void setOffset(Integer offset)
	{
		this.offset = offset;
	}

	public Integer getOffset()
	{
		return offset;
	}

	public void setCursorField(List<CursorField> cursorField)
	{
		this.cursorField = cursorField;
	}

	public List<CursorField> getCursorField()
	{
		return cursorField;
	}
	
	public void setInvert(Boolean invert)
	{
		this.invert = invert;
	}

	public Boolean getInvert()
	{
		return invert;
	}
	
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	public Locale getLocale()
	{
		return locale;
	}
	
	/**
	 * Compares every field null-safely, with two nulls counting as equal; lists compare element by
	 * element in order. An instance of a subclass passes the instanceof check.
	 */
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (!(object instanceof OmsPropertySearchQueryCriteria))
		{
			return false;
		}
		OmsPropertySearchQueryCriteria other = (OmsPropertySearchQueryCriteria)object;
		if (omsPropertyNameMatches == null ? other.omsPropertyNameMatches != null : !omsPropertyNameMatches.equals(other.omsPropertyNameMatches))
		{
			return false;
		}
		if (functionalCategories == null ? other.functionalCategories != null : !functionalCategories.equals(other.functionalCategories))
		{
			return false;
		}
		if (omsNames == null ? other.omsNames != null : !omsNames.equals(other.omsNames))
		{
			return false;
		}
		if (plugins == null ? other.plugins != null : !plugins.equals(other.plugins))
		{
			return false;
		}
		if (advanceSearch == null ? other.advanceSearch != null : !advanceSearch.equals(other.advanceSearch))
		{
			return false;
		}
		if (locale == null ? other.locale != null : !locale.equals(other.locale))
		{
			return false;
		}
		if (sortBy == null ? other.sortBy != null : !sortBy.equals(other.sortBy))
		{
			return false;
		}
		if (limit == null ? other.limit != null : !limit.equals(other.limit))
		{
			return false;
		}
		if (offset == null ? other.offset != null : !offset.equals(other.offset))
		{
			return false;
		}
		if (cursorField == null ? other.cursorField != null : !cursorField.equals(other.cursorField))
		{
			return false;
		}
		if (invert == null ? other.invert != null : !invert.equals(other.invert))
		{
			return false;
		}
		return true;
	}

	/**
	 * Uses the same fields as equals, so equal criteria hash alike; each null field adds 0 before
	 * the next multiply by 37, and int overflow simply wraps.
	 */
	public int hashCode()
	{
		final int PRIME = 37;
		int result = 1;
		result = PRIME * result + ((omsPropertyNameMatches == null) ? 0 : omsPropertyNameMatches.hashCode());
		result = PRIME * result + ((functionalCategories == null) ? 0 : functionalCategories.hashCode());
		result = PRIME * result + ((omsNames == null) ? 0 : omsNames.hashCode());
		result = PRIME * result + ((plugins == null) ? 0 : plugins.hashCode());
		result = PRIME * result + ((advanceSearch == null) ? 0 : advanceSearch.hashCode());
		result = PRIME * result + ((locale == null) ? 0 : locale.hashCode());
		result = PRIME * result + ((sortBy == null) ? 0 : sortBy.hashCode());
		result = PRIME * result + ((limit == null) ? 0 : limit.hashCode());
		result = PRIME * result + ((offset == null) ? 0 : offset.hashCode());
		result = PRIME * result + ((cursorField == null) ? 0 : cursorField.hashCode());
		result = PRIME * result + ((invert == null) ? 0 : invert.hashCode());
		return result;
	}

	/**
	 * Only the references are copied, so adding to a list in the copy also changes the list seen
	 * by this object.
	 */
	public OmsPropertySearchQueryCriteria copy()
	{
		OmsPropertySearchQueryCriteria criteria = new OmsPropertySearchQueryCriteria();
		criteria.omsPropertyNameMatches = this.omsPropertyNameMatches;
		criteria.functionalCategories = this.functionalCategories;
		criteria.omsNames = this.omsNames;
		criteria.plugins = this.plugins;
		criteria.advanceSearch = this.advanceSearch;
		criteria.locale = this.locale;
		criteria.sortBy = this.sortBy;
		criteria.limit = this.limit;
		criteria.offset = this.offset;
		criteria.cursorField = this.cursorField;
		criteria.invert = this.invert;
		return criteria;
	}

	/**
	 * The standard Base64 alphabet is used without padding, so the token has no trailing '=' but
	 * may contain '+' and '/'. For example, the JSON {"limit":5} is 11 bytes: 9 of them give 12
	 * characters and the last 2 give 3, so the token is 15 characters. getBytes uses the platform
	 * default charset, which decodePage must match.
	 */
	public static String encodePage(OmsPropertySearchQueryCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException
	{
		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(criteria);
		return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
	}

	/**
	 * The basic decoder accepts input without padding; malformed Base64 throws an unchecked
	 * IllegalArgumentException, not one of the declared exceptions. With a default ObjectMapper, a
	 * JSON key that matches no property makes readValue fail.
	 */
	public static OmsPropertySearchQueryCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException
	{
		String json = new String(Base64.getDecoder().decode(page));
		ObjectMapper mapper = new ObjectMapper();
		OmsPropertySearchQueryCriteria criteria = mapper.readValue(json, OmsPropertySearchQueryCriteria.class);
		return criteria;
	}
}
