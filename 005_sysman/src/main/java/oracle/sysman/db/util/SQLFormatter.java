package oracle.sysman.db.util;

import oracle.dbtools.app.Format;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SQL Formatting class
 *   
 */
public class SQLFormatter {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLFormatter.class);
	
    /**
     * SQL formatter
     */
	private static final Format m_format = initializeFormatter();
	
	/** HTML Font specifiers for various SQL text parts **/
	private static final String BEGIN_KEYWORD_HTML = "<span style=\"font-size:11pt;color:#2B78E4\">";
	private static final String END_KEYWORD_HTML = "</span>";

	private static final String BEGIN_STRING_HTML = "<span style=\"font-size:11pt;color:#0E00CC\">";
	private static final String END_STRING_HTML = "</span>";

	private static final String BEGIN_COMMENT_HTML = "<span style=\"font-size:11pt;color:#808080\">";
	private static final String END_COMMENT_HTML = "</span>";

	private static final String BEGIN_HINT_HTML = "<span style=\"font-size:11pt;color:#808080\">";
	private static final String END_HINT_HTML = "</span>";

	private static final String BEGIN_OTHER_HTML = "<span style=\"font-size:11pt;color:#000000\">";
	private static final String END_OTHER_HTML = "</span>";

	
	/**
     * Format SQL into HTML
     * @param sql
     * @return HTML-formatted SQL
     */
	public String formatAsHTML(String sql){
		// Null or empty input yields an empty string rather than an exception.
		String fmtSqlHtml = "";
		
		if (sql == null || sql.isEmpty()) {
			s_log.error("[SQLFormatter] missing sql");
			return "";
		}
		
		String fmtSql = formatAsText(sql);
		fmtSqlHtml = convertToHtml(fmtSql);
		
		return fmtSqlHtml;
	}
	
	/**
     * Format SQL into plain text
     * @param sql
     * @return Formatted SQL  
     */
	public String formatAsText(String sql) {
	    String fmtSql = "";
	    try {
		  if (sql == null || sql.isEmpty()) {
		      s_log.error("[SQLFormatter] missing sql");
		      return "";
		  }
		    
		  fmtSql = m_format.format(sql);
		  
		} catch (Exception e) {
		  // On failure return the unformatted query
		  s_log.error("[SQLFormatter] Unexpected exception: " + e.getMessage());
		  // A formatter failure falls back to the unformatted input so the caller always gets
		  // displayable text.
		  return sql;
		}
	    return fmtSql;
	}
	

    /**
     * Create the SQL formatter
     * @return new formatter
     */
    private static Format initializeFormatter() {
		Format format = new Format();
		return format;
	}
    
    /**
     * Convert to HTML with font blocks for colorized SQL
     * @param sql - already formatted SQL
     * @return HTML-formatted SQL
     */
    private String convertToHtml(final String sql) {
		if(sql == null || sql.isEmpty()) {
			s_log.error("[SQLFormatter] missing sql");
			return "";
		}

		StringBuilder html = new StringBuilder(500);
		SQLTokenizer tokenizer = new SQLTokenizer(sql);

		SQLTokenizer.Token token = tokenizer.nextToken();

		// token type 100 marks the end of input
		while ( token.getType() != 100 ) {
			switch ( token.getType() ) {
			case 104: // keyword
				html.append(BEGIN_KEYWORD_HTML);
				appendSql(html, token.getText()  );
				html.append(END_KEYWORD_HTML);
				break;
			case 102: // string
				html.append(BEGIN_STRING_HTML);
				appendSql(html, token.getText() );
				html.append(END_STRING_HTML);
				break;
			case 103: // comment
				html.append(BEGIN_COMMENT_HTML);
				appendSql(html, token.getText()  );
				html.append(END_COMMENT_HTML);
				break;
			case 105: // hint
				html.append(BEGIN_HINT_HTML);
				appendSql(html, token.getText()  );
				html.append(END_HINT_HTML);
				break;
			case 101:
			default:
				html.append(BEGIN_OTHER_HTML);
				appendSql(html, token.getText() );
				html.append(END_OTHER_HTML);
				break;
			}

			token = tokenizer.nextToken();
		}

		return html.toString();
	}
        
    /**
     * Append SQL text to HTML with translation of special characters
     * @param html   (mutable)
     * @param sql    text to append to html 
     */        
	private void appendSql(final StringBuilder html, final String sql){
		// Spaces become non-breaking entities so the indentation from formatAsText survives in
		// HTML; newlines become line breaks plus a real newline.
		sql.chars().forEach(c -> {
			// NOTE: this code does not handle quotes
			switch ((char) c) {
			case '&':
				html.append("&amp;");
				break;
			case ' ':
				html.append("&nbsp;");
				break;
			case '<':
				html.append("&lt;");
				break;				
			case '>':
				html.append("&gt;");
				break;

			case '\n':
				html.append("<br>\n");
				break;

			default:
				html.append((char) c);
			}
		});
	}
}
