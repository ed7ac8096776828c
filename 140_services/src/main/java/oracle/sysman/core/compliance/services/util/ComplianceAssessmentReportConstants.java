/*
 * Holds the fixed HTML fragments and string constants for a compliance assessment report page. The
 * header fragment opens the document, its head and the outer divs. END closes the body and html.
 * The templates carry two kinds of token: ${...} values from Tags mark report data, and %{...}
 * values from RB mark label text. Both kinds stay as literal text here, so they must be replaced
 * in the assembled page or the raw token will show. The nested Tags and RB classes only hold those
 * token strings, and the templates are compile-time constants built from them.
 */
package oracle.sysman.core.compliance.services.util;

/**
 * Only constants and two nested holder classes are declared. In an interface every field is
 * implicitly public static final and nested classes are implicitly public static, so the explicit
 * modifiers change nothing.
 */
public interface ComplianceAssessmentReportConstants
{
    // HTML attributes
    public static final String ID    = "id";

    public static final String CLASS    = "class";
    
    public static final String TITLE    = "title";
    public static final String HREF     = "href";
    /**
     * HTML attribute names are case-insensitive, so colSpan written into markup acts as colspan,
     * and it also matches the DOM property name.
     */
    public static final String COLSPAN  = "colSpan";

    /**
     * This is plain text, not a token. The page's title element in HEADER_TEMPLATE is filled from
     * Tags.REPORTTITLE, so changing this string leaves the header template unchanged.
     */
    public static final String REPORT_TITLE = "Compliance Assessment Report";

    // Evaluation results
    public static final String FAILED = "Fail";
    /**
     * These result labels are capitalised, while the header's CSS classes are lowercase .pass and
     * .fail. Class selectors are case-sensitive under the html doctype, so these values cannot be
     * used directly as those class names.
     */
    public static final String ERROR = "Error";
    public static final String PASS = "Pass";

    // Severity levels
    public static final String INFO     = "Info";
    /**
     * Severity labels are plain strings. Nothing here gives them an order, so any ranking must
     * come from the code that compares them.
     */
    public static final String LOW      = "Low";
    public static final String MEDIUM = "Medium";
    public static final String HIGH = "High";
    public static final String CRITICAL = "Critical";
   
	/**
	 * This is the page's opening fragment: doctype, a head with an inline script and stylesheet,
	 * then the top banner. It opens reportContainer and top and leaves both open; every other div
	 * it opens is closed inside it. It carries the tokens REPORTTITLE, EVALUATED_DATE_TIME,
	 * REPORT_DATE_TIME and EM_INFO plus the labels REPORT_TITLE_2, EVALUATED_ON and GENERATED_ON.
	 * Its CSS also hard-codes %{TARGET_NAME}, %{RATIONALE}, %{REMEDIATION}, %{VIOLATION_MSG},
	 * %{SEVERITY} and %{DESCRIPTION}, which equal RB values, so renaming those RB values means
	 * editing these literals as well.
	 */
	public static final String HEADER_TEMPLATE = "<!DOCTYPE html>\n"
			+ "<html lang=\"en\">\n"
			+ "<head>\n"
			+ "<title>"
			+ Tags.REPORTTITLE
			+ "</title>"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
			//java script functions to expand and collapse rules.
			+ "<script type=\"text/javascript\">"
			+ "function trClick(elem) {"
			+ "var expandedIcon = document.getElementById('expanded-icon-' + elem.id);"
			+ "var collapsedIcon = document.getElementById('collapsed-icon-' + elem.id);"
			+ "var ruleRow = document.getElementsByClassName('child-' + elem.id);"
			+ "var i;"
			+ "if(collapsedIcon.style.display === 'none') {"
			+ "collapsedIcon.style.display = 'inline';"
			+ "expandedIcon.style.display = 'none';"
			+ "for (i = 0; i < ruleRow.length; i++) {"
			+ "ruleRow[i].style.display = 'none';"
			+ "}"
			+ "} else {"
			+ "collapsedIcon.style.display = 'none';"
			+ "expandedIcon.style.display = 'inline';"
			+ "for (i = 0; i < ruleRow.length; i++) {"
			+ "ruleRow[i].style.display = 'table-row';" + "}" + "}" + "}"
			+ "</script> "
			// style tag
			+ "<style type=\"text/css\"> "
			+ ".statusbox{width:30px;height:10px;margin:5px} "
			+ ".complianceIcon{width:200px;height:75px} "
			+ "body{font-family:\"Helvetica Neue\",Helvetica,'Lato',Arial,sans-serif;font-size:.875em;background-color:#3B4051;} "
			+ "p{font-size:12pt;font-weight:normal;font-style:normal;} "
			+ "h1{font-size:20pt;} "
			+ "h2{font-size:16pt;} "
			+ "ul, li{font-weight:normal;font-style:normal;font-size:10pt;} "
			+ "div, span{font-weight:normal;font-style:normal;font-size:12pt;} "
			+ "div.reportDate{text-align:right;font-size:11px;padding-right:1em} "
			+ ".reportTitle{text-align: center} "
			+ "#reportContainer{width:80%;margin:0 auto;background-color:#ffffff;} "
			+ "#detailsContainer{page-break-before:always;padding:10px} "
			+ "#filtersContainer{page-break-before:always;padding:10px} "
			+ ".filterText{font-weight:bold; width:25% }"
			+ ".filterCells{border: 1px solid #000; background-color: white;padding: 4px;} "
			+ ".standardTitle{color:#1F497D;font-weight:bold} "
			+ ".smallIcon{width:15px;height:15px} "
			+ ".ruleTitle{font-size:14pt;font-weight:bold;color:#1F497D;width:90%;margin-top:10px;} "
			+ ".ruleResultArea{float:right;margin-top:10px} "
			// table
			+ "table{empty-cells:show;font-weight:normal;font-style:normal;font-size:smaller;} "
			+ "thead{color:white;background-color:#3C3E40;} "
			+ "tbody{color:inherit;background-color:#E5E8EA;} "
			+ "td{word-wrap:break-word;word-break:break-word;overflow-wrap:break-word;} "
			+ ".whiteTR{background-color:white} "
			+ "div.Rule{margin-top:1em;padding-left:1em;padding-right:1em;padding-bottom:1em;border-style:double;border-width:thin;border-color:#C9CBCC} "
			+ "div.statusBar{height:5px;width:100%} "
			+ "div.critical{background-color:#E73900} "
			+ "div.warning{background-color:#EF8D00} "
			+ "div.minorWarning{background-color:#EFD600} "
			+ "div.pass{background-color:#33CC33} "
			+ "span.targetName:before{font-weight:bold;content:\"%{TARGET_NAME}\";margin-right:10px} "
			+ "span.rationale:before{font-weight:bold;content:\"%{RATIONALE}\";margin-right:10px} "
			+ "span.fixtext:before{font-weight:bold;content:\"%{REMEDIATION}\";margin-right:10px} "
			+ "span.violationMsg:before{font-weight:bold;content:\"%{VIOLATION_MSG}\";margin-right:10px} "
			+ "span.ruleSeverity:before{font-weight:bold;content:\"%{SEVERITY}\";margin-right:10px} "
			+ "span.ruleDesc:before{font-weight:bold;content:\"%{DESCRIPTION}\";margin-right:10px} "
			+ "span.outcome{float:right;clear:right;} div.backtop{text-align:right;clear:both;margin-top:1em;font-size:11px;} "
			+ ".pass, .fail{background-color:inherit;} .fail{color:red} .pass{color:#33CC33;} .numberAlign{text-align:center; font-size: 1.3em} "
			+ "div.introFooter{text-align:center;border-bottom:1px solid black;font-size:8pt;padding-left:100px;} "
			+ ".sectionTitle{color:#000;font-size:16pt;} "
			+ ".sub1{padding-left:5px;font-weight:normal;}"
			+ "</style>\n"
			+ "</head>\n"
			+ "<body>\n"
			+ "<div id=\"reportContainer\">"
			+ "<div id=\"top\">"
			+ "<table width=\"100%\">"
			+ "<tr class=\"whiteTR\">"
			+ "<td width=\"30%\">"
			+ "<img alt=\"Oracle Logo\" class=\"complianceIcon\" src=\"data:image/gif;base64,iVBORw0KGgoAAAANSUhEUgAAATkAAAB0CAYAAAD+UEX3AAAACXBIWXMAABcRAAAXEQHKJvM/AAASz0lEQVR4nO2dS05jSRaGI1s9NzuAGiMBhYTEDOeIYbpWALmCdK6gzQrSrCCdKygYMkozQ0KiDBLjhhU0XgGtIP8gD3FPxH34Puzg/yRUlX7deP5x4pzjHx6fn58NIYSkyh85soSQlKHIEUKShiJHCEkaihwhJGkocoSQpKHIEUKShiJHCEkaihwhJGkocoSQpKHIEUKShiJHCEkaihwhJGkocoSQpKHIEUKShiJHCEkaihwhJGkocoSQpKHIEUKShiJHCEkaihwhJGkocoSQpKHIEUKShiJHCEkaihwhJGkocoSQpKHIEUKShiJHCEmaf3MISVsY16Ms1VgjmYTIBGpL+3RgXNHbtVa1/V6gyoN5whTpAg3vSwBdjkmtd8IBxHFs6KfESURyFp2RAh8QgiBHUjgkz+gQ3hcQjIwADH6R2SlFZBIURBIqB2kcoEYIRKGI6OAWiXgL0HrSx8vT5RJZCF1UHkBEkQF3nQYAHqzAggBJ++dNiolDVPrCclyVvm7CqpVlJdhdvKsv86q8UOnS18g7fAGbMhh4lUWlBfnGMlnf8vsFuCaowECfBuElhcUnJGjiwy1HOHRRoImYrRBFwrKGB+Iszl10hM6KRwlTi4e1ksRtAO/5wydkh9BYtFBI0c0q4XMmmbKkTSjCUYoAnOElwAATQHwWZl7ryqgGfbOiqXq6kSBVl3YlgnMoixvlkUV4ptW3MuhuiXmFS3QGUV+T6wekX6VCUlIiJ+L/klpaUxdIkU2XqFvHQ5u2hxgIkDEYMamUjqU9pN1DlmGM1L9f2oorMRQqL0p2c1Nlbg12AaXaJlsBEF1IyzlFRxUJeQxQ0EnOiY6iaTuU6JLJrQmEvTXx01a5H/I9HNddJj7JaFHFaRFgx1FAkAsUh6xbXuVhS4tUvPfaEtxW+fbRUFMBEa5bWsM26UJ9i1VqnKoFn6MBFaEDs8RNtVHhd4CCx3DKUJdNQxVAvFt3NcRIa7tkSwPkzgaVyaK6ckb9gjgkF2fX4zdUUHPKcNJtxvqVj/kL7JkX46UhlyinpyBbYIXALHLVPlIO1Nv+IqyhaCK3U9WGFOhXD6WJNlxZ5oxVkUo8Thus1LYpeqCTZrPxUZwRHqyFGCCJvFNCtSrNdRsGFq1PNmSm2nDrcKSlEaGTxOdvaIfwJ7jKA1JcVwkMREGV7NIeqVVR8qCE9y27WMUNDddpH23wOnC0YRbmwlmJLtctNw1WDUx6dPzBmlD1RNLW1ie9XlTyMVOMx/YiCE0x+jozGJJpHsK0NY6ySXZLWm/XLRVtF6a0LXl7EwYKL1nVBg8HUeNVNWpQiZHR3QKhm8AqP2OWXMVwpLRosWzpFXV0wpDBb7N9Jrth6IHB7GLM9JetNrG7mDEsRbtmkWHDlzSTrbQMiS6IjGpVmHqG3dyUTnMLx/gJyWrB6pAfwtzGoEBkbmYbsXJE/s9BH9Zc9h2UM6H3rrJljj6p02WImkXOx+0IbRS2bXbIjN8kBm4Kz8AIjgxjvGoZo0l7z5GVnZ+ZQ5GuiUq8mJb8kGolrE2xh0B+Nnl7e5y5b2xl9+tOh2l+YgmO1zYkoeWqd6CNgn6rmbaA/1P1v3khSiBjOqN53ZTjDnkhttcOKvp7/zp4WJmy9Eu5AL0uR9jvtqJS5hE6ZkqGnKhtHGbC1lNn1hekcQpHTTn3F3LqXjlbgFMhK4W9Mp5SnIKF1QCX6psmw2FtiZBWrymKUUWrm6c3WnEEBFqAyk/Ey37hZ5oLjAW2HsjGMW5Su3kGu4qWHfp0TzUuTTpK/aVwD52rJq75r0pmvAWbuoBAp+I+bprytbagD8xJWnu6ciaVN+xdlVFwJI7bvZrgnApqXT/yTpQXhfaHcCr0AEDjaxj40dW/7Icba9nvV1U09HZVOmnEf1YnRnu6vCJZzNG9L6HhEvXO1HV1SjIm5O5ZZt7NLWE14M12uM9uWPRulz4qopvHv8yK6w8gdcKYXzkgoA+wigy/bLZqEKiVsOpdqn2u3NCQ5e6ayn0tDIdHibrD3NTOpEKFK5CLy9aiyV9yCoFiPOIfJD+jrUKAxk+uHBhnEt5Gc2W/XO+tNQuvo8gjJAbQ+o0ENS6RVYI+QVRd8lrPFK6j8fP+XqXf2VEprP4Ae2wz3ATpRjCd3g+UTEqbXUO5MQNXYLqLJcnfZnPYRtYoJYt0O0cuHaaQ19snGtdAKHTiF0Na1OLUQf6IbYyHMPp2zMAxhVpcaHk8fUGuSkEO5lI8qOmnkQNEeR3/UBobq0zlsfdFwMhr5YTzRNrQUp2AmcZ5ekNJpPZRqYIuQPmaRHEilQm7hcZHwMiqLUbeNbpdbY/RJkWdmt1Lj4lfYmnXKxbhWHq1rfJjiDrUyUCzyDPxl/NOoKjQ5OJNN0YSGzDpdP6YaZgTF0ppUSlRs7f3b+jQodj6k+2bmw++f/ALdJQaHi6tV7OXH94/nepz1tuGg6iz2/lP/7+G6Dx//83do48fv3T5+tnrly/2uny2bk4ms/DY2CgoinsLv+6Uem1vb28en56eRq0+xY/HxbGX3/75ut15YkKJ7av1+h/7h4eHds7NxcXFrcFg8PzJkyf/xWT+uHe3qeHTalV8M5t9MKv/7hC1rO3n3Dw6OjrBOioHg8Fv19fXT3BqHI1G90Py/Q7W+d5oOByeh+R5aKQRiDgRIU4xl4oscuu7iXAnEiz+l1yGN4pb7u1iHBFxpbCGKXhPzzgH9nBOE5AI1/Be8gzGBT6I2gtpGFd0gKjF5Obfgwzh+vST7h9uTIGY/fzwfsZFPohO2lD3FkGcliASV+gIf1br4p8QouU8Kp+hzUwxh2iwJc3iNmidPmwSy1AGs1AGINsQYszJZBIe2dvbm2N9JrGeUEY+CuN4JfE6CD8mxHEF67gI10ZirKdgHW1egGx/LyXXL87OzuarPltbW3vouK9QNo4E8RIJkfKJfAb4P0a2rkEnPO9Zm/BkkRhmFPRXWZb9hON9uPZOc3AxhUjm2uCvwhjo5qNjh1oH339/cD67fXIZgW1oi7ADIr3iDuhE2AE9i/BJ+xc3j8pnfeQkxnYDu9lt/J4wFtUU8j6tz6RJRCQX47+s8goEmeTEOMM8d3QhRBb6qFh3GwdHJJ/rqHQQmDcUGVgh9fyA370/2g8970U/eKAW8aGh+/2I9PyR0rJLkQC5Ho0Mu6Kx36lFmgS2C4shYfk2+ZxiXU7WA8L0bfIZxbqcrAeE6dvkM4p1OVkPCNO3yWcU63KyHhCmb5PPINblZD0gTN8mn0Gsy8l6QJi+TT6DWJeT9YAwfZt8BrEuJ+sBYfo2+QxiXU7WA8L0bfIZxLqcrAeE6dvkM4h1OVkPCNO3yWcQ63KyHhCmb5PPINblZD0gTN8mn0Gsy8l6QJi+TT6DWJeT9YAwfZt8BrEuJ+sBYfo2+QxiXU7WA8L0bfIZxLqcrAeEOMXleWjoPKQUHqPK4ENocRcR/oAOKl/7Ew5l/8OZ3Zj+jIFbJwpT0QAAAABJRU5ErkJggg==\"/>"
			+ "</td>"
			+ "<td width=\"40%\" class=\"reportTitle\">"
			+ "<h1>" + RB.RB_REPORT_TITLE_2 + "</h1>" + "</td>" + "<td width=\"30%\">"
			+ "<div class=\"reportDate\">" + RB.RB_EVALUATED_ON + " " + Tags.EVALUATED_DATE_TIME + "</div>"
			+ "<div class=\"reportDate\">" + RB.RB_GENERATED_ON + " " + Tags.REPORT_DATE_TIME + "</div>"
			+ "<div class=\"reportDate\">" + Tags.EM_INFO + "</div>" + "</td>" + "</tr>" + "</table>"
			+ "<div class=\"introFooter\"></div>" + "\n\n";

	/**
	 * This is an inline PNG data URI, so the report needs no separate image file. The header's
	 * trClick(elem) finds the elements with ids 'expanded-icon-'+elem.id and
	 * 'collapsed-icon-'+elem.id, plus every element of class 'child-'+elem.id. When the collapsed
	 * icon's inline display is 'none', it hides the children and shows the collapsed icon;
	 * otherwise it shows them as 'table-row'. For example, take row r5 whose collapsed icon has no
	 * inline display set: its first click takes the else branch and expands r5's children.
	 */
	public static final String EXPANDED_ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATUlEQVRIiWNgGAWjYMBBZ+/Eepoa3t4z4T9NDaeJBciGU90CdMOpagE2w6lmAS7DqWIBPsMptoCQ4RRZQIzhZFtArOE0y2ijYBTQDwAA322ocRaeAR0AAAAASUVORK5CYII=";

	/**
	 * trClick reads only the inline style.display, not computed CSS. Rows that start expanded
	 * therefore need this icon hidden with an inline style of display none. If it is hidden
	 * through a class instead, the first click sees an empty display and expands again, so nothing
	 * visibly changes.
	 */
	public static final String COLLAPSED_ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAi0lEQVRIie3ToQ7CQAzG8RIwOCRv3G5rt1bMMn8OjTh4AsITFbEsQSL2ufsnZ/vL5a5ErRYREatnp95DgQ3JzAMMYPUUjVsp5QgDWD3Z/D6O5YwD1JMtntO0XHCAeor6u5/nKwxYTzyAQHxgNxD1F+4NkL9IzJda62m34b+AWAywTRaLYffBrdZffQGAALQTo4iB6gAAAABJRU5ErkJggg==";

	/**
	 * Tags.FILTERS_BODY sits directly inside tbody, so what replaces it must be whole tr rows. The
	 * header defines .filterText and .filterCells for cells in such rows. This fragment opens and
	 * closes its own div, so it leaves the div nesting unchanged.
	 */
	public static final String FILTERS_TEMPLATE = "<div id=\"filtersContainer\">" + "<h5 style=\"margin-bottom: 5px;\">"
			+ RB.RB_APPLIED_FILTERS + "</h5>"
			+ "<table style=\"width: 25%; border-collapse: collapse; font-size: x-small\"><tbody>"
			+ Tags.FILTERS_BODY + "</tbody></table>" + "</div>\n\n";

	/**
	 * Target-first column order: target name, target type, standard name, description, passed,
	 * failed, compliance score. Widths are 15+10+15+30+10+10+10 = 100%. Each row replacing
	 * Tags.STANDARDS_TBODY must supply seven cells in this order. The fragment opens
	 * detailsContainer and summary but closes only summary, so detailsContainer stays open after
	 * it.
	 */
	public static final String SUMMARY_TEMPLATE_1 ="<div id=\"detailsContainer\">"
			+ "<div id=\"summary\">"
			+ "<h2 class=\"sectionTitle\">"
			+ RB.RB_SUMMARY
			+ "</h2>"
			+ "<table width=\"100%\" summary=\"Standard Summary\">"
			+ "<thead>"
			+ "<tr>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_TARGET_NAME
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_TARGET_TYPE
			+ "</th>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_STANDARD_NAME
			+ "</th>"
			+ "<th style=\"width:30%\">"
			+ RB.RB_DESCRIPTION
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_PASSED_RULES
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_FAILED_RULES
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_COMPLIANCE_SCORE
			+ "</th>"
			+ "</tr>"
			+ "</thead>"
			+ "<tbody>"
			+ Tags.STANDARDS_TBODY
			+ "</tbody>"
			+ "</table>"
			+ "</div>\n\n";
	
	/**
	 * These are the same seven columns in standard-first order: standard name and description come
	 * before target name and type. Widths still total 100%. Rows for STANDARDS_TBODY must follow
	 * this order, which differs from SUMMARY_TEMPLATE_1. The div nesting matches, leaving
	 * detailsContainer open.
	 */
	public static final String SUMMARY_TEMPLATE_2 = "<div id=\"detailsContainer\">"
			+ "<div id=\"summary\">"
			+ "<h2 class=\"sectionTitle\">"
			+ RB.RB_SUMMARY
			+ "</h2>"
			+ "<table width=\"100%\" summary=\"Standard Summary\">"
			+ "<thead>"
			+ "<tr>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_STANDARD_NAME
			+ "</th>"
			+ "<th style=\"width:30%\">"
			+ RB.RB_DESCRIPTION
			+ "</th>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_TARGET_NAME
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_TARGET_TYPE
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_PASSED_RULES
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_FAILED_RULES
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_COMPLIANCE_SCORE
			+ "</th>"
			+ "</tr>"
			+ "</thead>"
			+ "<tbody>"
			+ Tags.STANDARDS_TBODY
			+ "</tbody>"
			+ "</table>"
			+ "</div>\n\n";
	
	/**
	 * This is the standard-first layout of SUMMARY_TEMPLATE_2 without the compliance score column.
	 * Rows need six cells, and the widths total 15+30+15+10+10+10 = 90%. The table is set to 100%
	 * wide, so the browser decides how the spare 10% is spread.
	 */
	public static final String SUMMARY_TEMPLATE_4 = "<div id=\"detailsContainer\">"
			+ "<div id=\"summary\">"
			+ "<h2 class=\"sectionTitle\">"
			+ RB.RB_SUMMARY
			+ "</h2>"
			+ "<table width=\"100%\" summary=\"Standard Summary\">"
			+ "<thead>"
			+ "<tr>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_STANDARD_NAME
			+ "</th>"
			+ "<th style=\"width:30%\">"
			+ RB.RB_DESCRIPTION
			+ "</th>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_TARGET_NAME
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_TARGET_TYPE
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_PASSED_RULES
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_FAILED_RULES
			+ "</th>"
			+ "</tr>"
			+ "</thead>"
			+ "<tbody>"
			+ Tags.STANDARDS_TBODY
			+ "</tbody>"
			+ "</table>"
			+ "</div>\n\n";
	
	/**
	 * This is the target-first layout of SUMMARY_TEMPLATE_1 minus the score column: six cells per
	 * row, widths totalling 90%. All four summary templates reuse the ids detailsContainer and
	 * summary, so ids stay unique only if a page holds just one of them.
	 */
	public static final String SUMMARY_TEMPLATE_3 = "<div id=\"detailsContainer\">"
			+ "<div id=\"summary\">"
			+ "<h2 class=\"sectionTitle\">"
			+ RB.RB_SUMMARY
			+ "</h2>"
			+ "<table width=\"100%\" summary=\"Standard Summary\">"
			+ "<thead>"
			+ "<tr>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_TARGET_NAME
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_TARGET_TYPE
			+ "</th>"
			+ "<th style=\"width:15%\">"
			+ RB.RB_STANDARD_NAME
			+ "</th>"
			+ "<th style=\"width:30%\">"
			+ RB.RB_DESCRIPTION
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_PASSED_RULES
			+ "</th>"
			+ "<th style=\"width:10%\">"
			+ RB.RB_FAILED_RULES
			+ "</th>"
			+ "</tr>"
			+ "</thead>"
			+ "<tbody>"
			+ Tags.STANDARDS_TBODY
			+ "</tbody>"
			+ "</table>"
			+ "</div>\n\n";
	
	/**
	 * Two-column table of standard rule and evaluation result, and its divs are balanced.
	 * Tags.RULES_TBODY must become tr rows. For trClick to work, a clickable row needs an id, and
	 * its detail rows need the class 'child-' followed by that id.
	 */
	public static final String RULE_RESULT_TEMPLATE = "<div id=\"ruleResult\">"
			+ "<h2 class=\"sectionTitle\">"
			+ RB.RB_RULE_RESULTS
			+ "</h2>"
			+ "<table width=\"100%\" summary=\"Rule Result(s)\">"
			+ "<thead>" + "<tr>" + "<th>" + RB.RB_STANDARD_RULE + "</th>" + "<th>"
			+ RB.RB_EVALUATION_RESULT + "</th>" + "</tr>" + "</thead>" + "<tbody>"
			+ Tags.RULES_TBODY + "</tbody>" + "</table>" + "</div>" + "\n\n";

	/**
	 * This only opens assessmentDetailsArea and writes its heading. Nothing here closes that div,
	 * so anything appended afterwards lands inside the area until a closing tag is written.
	 */
	public static final String EVALUATION_DETAIL_TEMPLATE = "<div id=\"assessmentDetailsArea\">"
			+ "<h2 id=\"details\" class=\"sectionTitle\">"
			+ RB.RB_EVALUATION_DETAILS + "</h2>";

	/**
	 * Closes three divs, then body and html. The header leaves reportContainer and top open, a
	 * summary template leaves detailsContainer open, and EVALUATION_DETAIL_TEMPLATE leaves
	 * assessmentDetailsArea open. Which elements these three tags close therefore depends on how
	 * many divs are still open when this is appended.
	 */
	public static final String END = "</div></div></div>\n</body>\n</html>";

    /**
     * The ${NAME} data tokens. The templates above fold these values in at compile time, and Java
     * inlines constant strings into the classes that use them. After changing a value here, those
     * classes must be recompiled to see it.
     */
    class Tags 
    {
        public static final String REPORTTITLE = "${TITLE}";
        public static final String BODY = "${BODY}";
        /**
         * The field name and the token text are spelled differently, so a text search for the
         * token finds ${SINGLE_STANDARD_NAME}, not this field.
         */
        public static final String SINGLE_STARNDARD_NAME = "${SINGLE_STANDARD_NAME}";
        public static final String STANDARD_DISPLAY_NAME = "${STANDARD_DISPLAY_NAME}";
        public static final String STANDARD_DESCRIPTION = "${STANDARD_DESCRIPTION}";
        public static final String ENTITY_NAME = "${ENTITY_NAME}";
        /**
         * This ${COMPLIANCE_SCORE} differs from RB.RB_COMPLIANCE_SCORE, which is
         * %{COMPLIANCE_SCORE}. Only the leading sign separates the data value from the column
         * label.
         */
        public static final String COMPLIANCE_SCORE = "${COMPLIANCE_SCORE}";
        public static final String REPORT_DATE_TIME = "${REPORT_DATE_TIME}";
        public static final String EVALUATED_DATE_TIME = "${EVALUATED_DATE_TIME}";
        public static final String EM_INFO = "${EM_INFO}";
        public static final String NUM_FAILED_RULES = "${NUM_FAILED_RULES}";
        public static final String NUM_ERROR_RULES = "${NUM_ERROR_RULES}";
        public static final String NUM_PASSED_RULES = "${NUM_PASSED_RULES}";
        public static final String FAIL_BAR_WIDTH = "${FAIL_BAR_WIDTH}";
        public static final String ERROR_BAR_WIDTH = "${ERROR_BAR_WIDTH}";
        public static final String PASS_BAR_WIDTH = "${PASS_BAR_WIDTH}";
        public static final String RULES_TBODY = "${RULES_TBODY}";
        public static final String STANDARDS_TBODY = "${STANDARDS_TBODY}";
        public static final String FILTERS_BODY = "${FILTERS_BODY}";
        public static final String EVALUATION_DETAILS = "${EVALUATION_DETAILS}";
        public static final String ENTITY_TYPE = "${ENTITY_TYPE}";
    }
    

    /**
     * The %{NAME} label tokens. The leading percent sign keeps them from ever matching a ${NAME}
     * data token of the same name.
     */
    class RB 
    {
        /**
         * Used in the header's h1. It is a separate token from Tags.REPORTTITLE, which fills the
         * title element.
         */
        public static final String RB_REPORT_TITLE_2 = "%{REPORT_TITLE_2}";
        public static final String RB_EVALUATED_ON = "%{EVALUATED_ON}";
        public static final String RB_GENERATED_ON = "%{GENERATED_ON}";
        public static final String RB_SUMMARY =  "%{SUMMARY}";
        public static final String RB_STANDARD_RULE = "%{STANDARD_RULE}";
        public static final String RB_STANDARD_NAME = "%{STANDARD_NAME}";
        /**
         * %{DESCRIPTION} also appears hard-coded in the span.ruleDesc CSS rule in the header, so
         * the two must stay equal.
         */
        public static final String RB_DESCRIPTION = "%{DESCRIPTION}";
        public static final String RB_TARGET_NAME = "%{TARGET_NAME}";
        public static final String RB_TARGET_TYPE = "%{TARGET_TYPE}";
        public static final String RB_COMPLIANCE_SCORE = "%{COMPLIANCE_SCORE}";
        public static final String RB_FAILED_RULES = "%{FAILED_RULES}";
        public static final String RB_PASSED_RULES = "%{PASSED_RULES}";
        public static final String RB_RULE_RESULTS = "%{RULE_RESULTS}";
        public static final String RB_RULE_NAME =  "%{RULE_NAME}";
        public static final String RB_EVALUATION_RESULT = "%{EVALUATION_RESULT}";
        public static final String RB_EVALUATION_DETAILS = "%{EVALUATION_DETAILS}";
        /**
         * Besides this field, %{SEVERITY}, %{RATIONALE}, %{REMEDIATION} and %{VIOLATION_MSG}
         * appear as literal CSS content in the header's span rules.
         */
        public static final String RB_SEVERITY = "%{SEVERITY}";
        public static final String RB_RATIONALE =  "%{RATIONALE}";
        public static final String RB_REMEDIATION =  "%{REMEDIATION}";
        public static final String RB_VIOLATION_MSG =  "%{VIOLATION_MSG}";
        public static final String RB_APPLIED_FILTERS =  "%{APPLIED_FILTERS}";
    }
    
}
