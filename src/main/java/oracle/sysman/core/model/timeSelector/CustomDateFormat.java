/*
 * Formats a Date, never parses it, by reducing the locale's own date and time patterns to the
 * fields selected in a bit mask. format calls formatDate and formatTime. Each fetches a locale
 * pattern, splits it into tokens with parsePattern and, unless turned off, widens single-letter
 * hour and day fields with modifyForTwoDigits. formatDate also shortens the month unless full
 * month is set. concatPattern then rebuilds the pattern without unselected fields, and that
 * pattern is applied. The mask m_fields is set by a constructor and the add and remove methods,
 * and it is read again on every format call.
 */
package oracle.sysman.core.model.timeSelector;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CustomDateFormat extends DateFormat
{
	private static final long serialVersionUID = 0L;

	/**
	 * Each field is its own bit, so several can be joined with | and passed to addFields,
	 * removeFields or hasFields together.
	 */
	public static final int YEAR_FIELD = 1 << 6;

	public static final int MONTH_FIELD = 1 << 5;

	public static final int DAY_FIELD = 1 << 4;

	public static final int AM_PM_FIELD = 1 << 3;

	public static final int HOUR_FIELD = 1 << 2;

	public static final int MINUTE_FIELD = 1 << 1;

	public static final int SECOND_FIELD = 1 << 0;

	private Locale m_locale;

	private TimeZone m_timeZone;

	/**
	 * Mask of selected fields. It is zero after the two-argument constructor; format then appends
	 * nothing until fields are added.
	 */
	private int m_fields;

	/**
	 * False by default, which makes formatDate shorten a text month to its three-letter form.
	 */
	private boolean m_fullMonth;

	private boolean m_preferTwoDigits = true;

	public CustomDateFormat(final Locale loc, final TimeZone timeZone)
	{
		m_locale = loc;
		m_timeZone = timeZone;
	}

	public CustomDateFormat(final int fields, final Locale loc, final TimeZone timeZone)
	{
		m_fields = fields;
		m_locale = loc;
		m_timeZone = timeZone;
	}

	public boolean isPreferTwoDigits()
	{
		return m_preferTwoDigits;
	}

	public void setPreferTwoDigits(final boolean preferTwoDigits)
	{
		m_preferTwoDigits = preferTwoDigits;
	}

	public void addAllFields()
	{
		addFields(YEAR_FIELD | MONTH_FIELD | DAY_FIELD | AM_PM_FIELD | HOUR_FIELD | MINUTE_FIELD | SECOND_FIELD);
	}

	public void addDateFields()
	{
		addFields(YEAR_FIELD | MONTH_FIELD | DAY_FIELD);
	}

	public void addTimeFields()
	{
		addFields(AM_PM_FIELD | HOUR_FIELD | MINUTE_FIELD | SECOND_FIELD);
	}

	public void addFields(final int fields)
	{
		m_fields |= fields;
	}

	public void removeFields(final int fields)
	{
		m_fields &= ~fields;
	}

	/**
	 * True only when every given bit is set. For example, hasFields(YEAR_FIELD | MONTH_FIELD) is
	 * false when only YEAR_FIELD is set, which is why format tests each field in its own call.
	 */
	public boolean hasFields(final int fields)
	{
		return (m_fields & fields) == fields;
	}

	public void setFullMonth(final boolean fullMonth)
	{
		m_fullMonth = fullMonth;
	}

	public boolean isFullMonth()
	{
		return m_fullMonth;
	}

	/**
	 * Any parse attempt throws, including through the inherited parse(String).
	 */
	@Override
	public Date parse(final String source, final ParsePosition pos)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public StringBuffer format(final Date time, final StringBuffer buf, final FieldPosition fieldPosition)
	{
		// AM_PM_FIELD alone starts neither part, so the time is written only when hour, minute or
		// second is selected.
		final boolean hasDate = hasFields(YEAR_FIELD) || hasFields(DAY_FIELD) || hasFields(MONTH_FIELD);
		if (hasDate)
		{
			formatDate(time, buf, fieldPosition);
		}
		if (hasFields(HOUR_FIELD) || hasFields(MINUTE_FIELD) || hasFields(SECOND_FIELD))
		{
			if (hasDate)
			{
				// The space separates the two parts and is added only when a date was written
				// first.
				buf.append(' ');
			}
			formatTime(time, buf, fieldPosition);
		}
		return buf;
	}

	private void formatDate(final Date time, final StringBuffer buf, final FieldPosition fieldPosition)
	{
		final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, m_locale);
		dateFormat.setTimeZone(m_timeZone);
		if (dateFormat instanceof SimpleDateFormat)
		{
			final String basePattern = ((SimpleDateFormat) dateFormat).toPattern();
			final List<Token> tokens = parsePattern(basePattern);
			if (m_preferTwoDigits)
			{
				modifyForTwoDigits(tokens);
			}
			if (!isFullMonth())
			{
				final Token monthToken = findField(tokens, MONTH_FIELD);
				// SimpleDateFormat prints four or more M letters as the full month name and three
				// as the short one, so MMMM becomes MMM; M and MM already pass this test
				// unchanged.
				if (monthToken.fieldChars.length() > 3)
				{
					monthToken.fieldChars = monthToken.fieldChars.substring(0, 3);
				}
			}
			final String newPattern = concatPattern(tokens);
			((SimpleDateFormat) dateFormat).applyPattern(newPattern);
		}
		// When the locale format is not a SimpleDateFormat, its full pattern is used unfiltered.
		dateFormat.format(time, buf, fieldPosition);
	}

	private void formatTime(final Date time, final StringBuffer buf, final FieldPosition fieldPosition)
	{
		// Seconds choose MEDIUM style, because the time pattern is only ever trimmed here and so
		// must already contain an s field to show them.
		final int formatId = hasFields(SECOND_FIELD) ? DateFormat.MEDIUM : DateFormat.SHORT;
		final DateFormat timeFormat = DateFormat.getTimeInstance(formatId, m_locale);
		timeFormat.setTimeZone(m_timeZone);
		if (timeFormat instanceof SimpleDateFormat)
		{
			final String basePattern = ((SimpleDateFormat) timeFormat).toPattern();
			final List<Token> tokens = parsePattern(basePattern);
			if (m_preferTwoDigits)
			{
				modifyForTwoDigits(tokens);
			}
			final String newPattern = concatPattern(tokens);
			((SimpleDateFormat) timeFormat).applyPattern(newPattern);
		}
		timeFormat.format(time, buf, fieldPosition);
	}

	/**
	 * Edits the tokens in place; only the first token of each field is looked at.
	 */
	public static void modifyForTwoDigits(final List<Token> tokens)
	{
		final Token hourToken = findField(tokens, HOUR_FIELD);
		// One-letter hours are doubled, so h prints 9 as 09.
		if (hourToken != null && hourToken.fieldChars.length() == 1)
		{
			hourToken.fieldChars = hourToken.fieldChars + hourToken.fieldChars;
		}
		final Token monthToken = findField(tokens, MONTH_FIELD);
		final Token dayToken = findField(tokens, DAY_FIELD);
		// The day is widened only beside a text or two-digit month. For example, MMM d becomes MMM
		// dd, while M/d stays numeric.
		if (monthToken != null && dayToken != null && monthToken.fieldChars.length() > 1 && dayToken.fieldChars.length() == 1)
		{
			dayToken.fieldChars = dayToken.fieldChars + dayToken.fieldChars;
		}
	}

	/**
	 * Returns the first token whose field equals the given bit, or null.
	 */
	private static Token findField(final List<Token> tokens, final int field)
	{
		for (final Token token : tokens)
		{
			if (token.field == field)
			{
				return token;
			}
		}
		return null;
	}

	/**
	 * Rebuilds a pattern from the kept tokens. From "EEEE, MMMM d, yyyy" with date fields
	 * selected, EEEE maps to field 0 and is skipped. MMMM is written with no leading text, since
	 * the buffer is still empty. d and yyyy each follow a kept token, so they bring their own text
	 * before them: "MMMM d, yyyy". If the day is dropped as well, the year loses its ", " and gets
	 * a single space instead, giving "MMMM yyyy".
	 */
	private String concatPattern(final List<Token> tokens)
	{
		final StringBuilder buf = new StringBuilder();
		boolean usedLastToken = false;
		boolean hasSpace = false;
		for (final Token token : tokens)
		{
			if (buf.length() > 0)
			{
				// Whitespace counts only once something is written, so text before the first kept
				// field is dropped.
				hasSpace |= token.spaceBefore;
			}
			if (token.field == 0 || !hasFields(token.field))
			{
				// Clearing this makes the next kept token skip its own text before it, which sat
				// beside a dropped neighbour.
				usedLastToken = false;
				continue;
			}
			if (usedLastToken)
			{
				buf.append(token.textBefore);
			}
			else if (hasSpace)
			{
				buf.append(' ');
			}
			buf.append(token.fieldChars);
			buf.append(token.suffix);
			usedLastToken = true;
			hasSpace = false;
		}
		return buf.toString();
	}

	/**
	 * Splits a SimpleDateFormat pattern into tokens. Each token holds the literal text before it,
	 * one run of a repeated field letter and a short suffix. Letters inside quotes count as
	 * literal text. Text after the last field is not kept in any token.
	 */
	public static List<Token> parsePattern(final String pattern)
	{
		final List<Token> tokens = new ArrayList<Token>();
		int i = 0;
		while (i < pattern.length())
		{
			boolean inQuote = false;
			boolean spaceBefore = false;
			int j = i;
			while (j < pattern.length() && (inQuote || !isFieldChar(pattern.charAt(j))))
			{
				if ('\'' == pattern.charAt(j))
				{
					inQuote = !inQuote;
				}
				else if (Character.isWhitespace(pattern.charAt(j)))
				{
					spaceBefore = true;
				}
				++j;
			}
			if (j >= pattern.length())
			{
				break;
			}
			final char fieldChar = pattern.charAt(j);
			int fieldEnd;
			for (fieldEnd = j + 1; fieldEnd < pattern.length() && pattern.charAt(fieldEnd) == fieldChar; ++fieldEnd)
			{}
			int suffixEnd = fieldEnd;
			int lastQuotePos = -1;
			inQuote = false;
			// The suffix takes only quote marks, letters outside A-Z and a-z, and ASCII letters
			// inside quotes. So a unit mark written right after a field stays with that field and
			// is dropped along with it.
			while (suffixEnd < pattern.length() && (inQuote || !isFieldChar(pattern.charAt(suffixEnd)))
					&& (Character.isLetter(pattern.charAt(suffixEnd)) || pattern.charAt(suffixEnd) == '\''))
			{
				if ('\'' == pattern.charAt(suffixEnd))
				{
					inQuote = !inQuote;
					lastQuotePos = suffixEnd;
				}
				++suffixEnd;
			}
			if (inQuote)
			{
				// An unclosed quote is cut back to its opening mark, so the quoted text starts the
				// next token's text before instead.
				suffixEnd = lastQuotePos;
			}
			final Token token = new Token();
			token.field = getFieldForChar(fieldChar);
			token.spaceBefore = spaceBefore;
			token.textBefore = pattern.substring(i, j);
			token.fieldChars = pattern.substring(j, fieldEnd);
			token.suffix = pattern.substring(fieldEnd, suffixEnd);
			tokens.add(token);
			i = suffixEnd;
		}
		return tokens;
	}

	private static boolean isFieldChar(final char c)
	{
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/**
	 * Any letter not listed, such as E for the weekday or z for the zone, maps to 0, and
	 * concatPattern always leaves such tokens out.
	 */
	private static int getFieldForChar(final char c)
	{
		switch (c)
		{
		case 'a':
		{
			return AM_PM_FIELD;
		}

		case 'H':
		case 'h':
		case 'K':
		case 'k':
		{
			return HOUR_FIELD;
		}

		case 'M':
		{
			return MONTH_FIELD;
		}

		case 'm':
		{
			return MINUTE_FIELD;
		}

		case 's':
		{
			return SECOND_FIELD;
		}

		case 'd':
		{
			return DAY_FIELD;
		}

		case 'y':
		{
			return YEAR_FIELD;
		}

		default:
		{
			return 0;
		}
		}
	}

	/**
	 * Joining textBefore, fieldChars and suffix for each token in order gives back the pattern up
	 * to the last suffix. The fields are changed directly by modifyForTwoDigits and formatDate.
	 */
	public static class Token
	{
		int field;

		boolean spaceBefore;

		String textBefore;

		String fieldChars;

		String suffix;

		public int getField()
		{
			return field;
		}

		public boolean isSpaceBefore()
		{
			return spaceBefore;
		}

		public String getTextBefore()
		{
			return textBefore;
		}

		public String getFieldChars()
		{
			return fieldChars;
		}

		public String getSuffix()
		{
			return suffix;
		}
	}
}
