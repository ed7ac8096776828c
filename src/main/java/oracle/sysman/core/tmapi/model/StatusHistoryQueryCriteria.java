package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;

/**
 * Paging state carried between requests as an opaque token; null fields are left out of the JSON,
 * so an unset criterion takes up no room in the token.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StatusHistoryQueryCriteria
{
	private Boolean ascending;
	private Integer limit;
	private Integer offset;
	private String fromTimestamp;
	private String toTimestamp;
	private String outputTimezone;

	/**
	 * Serializes the criteria to JSON and returns it as unpadded Base64; decodePage reverses this.
	 * Both use the platform default charset, so encoder and decoder must run with the same one.
	 */
	public static String encodePage(
		final StatusHistoryQueryCriteria criteria)
		throws IOException, JsonGenerationException, JsonMappingException
	{
		final ObjectMapper mapper = new ObjectMapper();
		final String json = mapper.writeValueAsString(criteria);
		return Base64.getUrlEncoder().withoutPadding()
			.encodeToString(json.getBytes());
	}

	/**
	 * Accepts the token from encodePage, since the URL-safe Base64 decoder also reads input without
	 * padding. Malformed Base64 throws IllegalArgumentException, not IOException, so callers need
	 * to handle both.
	 */
	public static StatusHistoryQueryCriteria decodePage(final String page)
		throws IOException, JsonParseException, JsonMappingException
	{
		final String json = new String(Base64.getUrlDecoder().decode(page.replace('+', '-').replace('/', '_')));
		final ObjectMapper mapper = new ObjectMapper();
		final StatusHistoryQueryCriteria criteria =
			mapper.readValue(json, StatusHistoryQueryCriteria.class);
		return criteria;
	}

	/**
	 * Field-by-field copy, so setting paging values on the result leaves this instance unchanged.
	 */
	public StatusHistoryQueryCriteria copy()
	{
		StatusHistoryQueryCriteria result = new StatusHistoryQueryCriteria();
		result.ascending = ascending;
		result.limit = limit;
		result.offset = offset;
		result.fromTimestamp = fromTimestamp;
		result.toTimestamp = toTimestamp;
		result.outputTimezone = outputTimezone;
		return result;
	}

	/**
	 * @return the ascending
	 */
	public Boolean getAscending()
	{
		return ascending;
	}

	/**
	 * @param ascending
	 *            the ascending to set
	 */
	public void setAscending(final Boolean ascending)
	{
		this.ascending = ascending;
	}

	/**
	 * @return the limit
	 */
	public Integer getLimit()
	{
		return limit;
	}

	/**
	 * @param limit
	 *            the limit to set
	 */
	public void setLimit(final Integer limit)
	{
		this.limit = limit;
	}

	/**
	 * @return the offset
	 */
	public Integer getOffset()
	{
		return offset;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(final Integer offset)
	{
		this.offset = offset;
	}

	/**
	 * @return the fromTimestamp
	 */
	public String getFromTimestamp()
	{
		return fromTimestamp;
	}

	/**
	 * @param fromTimestamp
	 *            the fromTimestamp to set
	 */
	public void setFromTimestamp(String fromTimestamp)
	{
		this.fromTimestamp = fromTimestamp;
	}

	/**
	 * @return the toTimestamp
	 */
	public String getToTimestamp()
	{
		return toTimestamp;
	}

	/**
	 * @param toTimestamp
	 *            the toTimestamp to set
	 */
	public void setToTimestamp(String toTimestamp)
	{
		this.toTimestamp = toTimestamp;
	}

	/**
	 * @return the outputTimezone
	 */
	public String getOutputTimezone()
	{
		return outputTimezone;
	}

	/**
	 * @param outputTimezone
	 *            the outputTimezone to set
	 */
	public void setOutputTimezone(String outputTimezone)
	{
		this.outputTimezone = outputTimezone;
	}
}
