/*
 * Holds the HTML fragments and placeholder tokens for a single-file compliance assessment report:
 * a header with inline script, style and an embedded image, a filters table, four summary-table
 * layouts, a rule-results table, an evaluation-details heading and a closing fragment. The
 * templates carry two kinds of token, ${...} ones listed in Tags and %{...} ones listed mostly in
 * RB, and nothing here replaces them, so every token is still literal text in these strings. The
 * header opens containers that END closes, so the pieces are meant to be joined with the header
 * first and END last. The sort icons in each summary header call the header's sortSummaryTable
 * script with a column index, so the column order in a template and in the rows put at
 * ${STANDARDS_TBODY} must agree.
 */
package oracle.sysman.core.compliance.services.util;

/**
 * Constants are implicitly public static final and the two icon builders are static interface
 * methods, so they are reached through the interface name and need no instance.
 */
public interface ComplianceAssessmentReportConstants {

	/**
	 * HTML attribute names. COLSPAN keeps the colSpan spelling, which an HTML parser reads the
	 * same as colspan because attribute names are case-insensitive there.
	 */
	static final String ID = "id";
	static final String CLASS = "class";
	static final String TITLE = "title";
	static final String HREF = "href";
	static final String COLSPAN = "colSpan";

	/**
	 * Plain English title text, not a token, so it goes into the page untranslated wherever it is
	 * used.
	 */
	static final String REPORT_TITLE = "Compliance Assessment Report";

	/**
	 * Evaluation outcome labels held as exact, capitalised words. FAILED's value is "Fail", so the
	 * constant name and the text it holds differ.
	 */
	static final String FAILED = "Fail";
	static final String ERROR = "Error";
	static final String PASS = "Pass";
	static final String INFO = "Info";
	/**
	 * Severity labels from lowest to highest as they appear here; the strings carry no order of
	 * their own.
	 */
	static final String LOW = "Low";
	static final String MEDIUM = "Medium";
	static final String HIGH = "High";
	static final String CRITICAL = "Critical";

	/**
	 * Page head and report banner as one string. ${TITLE}, ${EVALUATED_DATE_TIME},
	 * ${REPORT_DATE_TIME} and ${EM_INFO} equal Tags constants, and %{REPORT_TITLE_2},
	 * %{EVALUATED_ON} and %{GENERATED_ON} equal RB keys. The CSS also holds %{TARGET_NAME},
	 * %{RATIONALE} and similar keys inside ::before content strings, so substitution has to cover
	 * the style block as well. Any replacement text that contains a double quote would end that
	 * CSS string early. The string leaves the reportContainer and top divs open for END to close.
	 */
	static final String HEADER_TEMPLATE = "<!DOCTYPE html><html lang=\"en\"><head><title>${TITLE}</title><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><script type=\"text/javascript\">" 
			+ "function trClick(elem) {" + "var expandedIcon = document.getElementById('expanded-icon-' + elem.id);" + "var collapsedIcon = document.getElementById('collapsed-icon-' + elem.id);"
			+ "var ruleRow = document.getElementsByClassName('child-' + elem.id);" + "var i;" + "if(collapsedIcon.style.display === 'none') {" + "collapsedIcon.style.display = 'inline';"
			+ "expandedIcon.style.display = 'none';" + "for (i = 0; i < ruleRow.length; i++) {" + "ruleRow[i].style.display = 'none';" + "}" + "} else {" + "collapsedIcon.style.display = 'none';"
			+ "expandedIcon.style.display = 'inline';" + "for (i = 0; i < ruleRow.length; i++) {" + "ruleRow[i].style.display = 'table-row';" + "}" + "}" + "}"
			+ "function triggerTrClick(id) { const row = document.getElementById('row-' + id); const collapsedIcon = document.getElementById('collapsed-icon-row-' + id); collapsedIcon.style.display = 'inline'; row.click(); } "
			+ "function sortSummaryTable(n, sortBy, isNum) {" + "    var table, rows, switching, i, x, y, shouldSwitch, dir, switchcount = 0;" + "    table = document.getElementById(\"summary-table\");"
			+ "    switching = true;" + "    dir = sortBy;" + "    console.log(\"Beginning Switch\");" + "    while (switching) {" + "        switching = false;" + "        rows = table.rows;"
			+ "        for (i = 1; i < (rows.length - 1); i++) {" + "            shouldSwitch = false;"
			+ "            x = rows[i].getElementsByTagName(\"td\")[n];" + "            y = rows[i + 1].getElementsByTagName(\"td\")[n];" + "            if (dir == 0) {"
			+ "                if (isNum == false) {" + "                    console.log(\"Asc - Text Column\");"
			+ "                    if (x.innerHTML.toLowerCase() > y.innerHTML.toLowerCase()) {" + "                        console.log(\"Asc - Text Column - Switch\");"
			+ "                        shouldSwitch = true;" + "                        break;" + "                    }" + "                } else {"
			+ "                    console.log(\"Asc - Num Column\");"
			+ "                    if (Number(x.innerHTML.replace(\"%\", \"\")) > Number(y.innerHTML.replace(\"%\", \"\"))) {" + "                        shouldSwitch = true;"
			+ "                        break;" + "                    }" + "                }" + "            } else if (dir == 1) {" + "                if (isNum == false) {"
			+ "                    console.log(\"Des - Text Column\");"
			+ "                    if (x.innerHTML.toLowerCase() < y.innerHTML.toLowerCase()) {" + "                        shouldSwitch = true;"
			+ "                        break;" + "                    }" + "                } else {" + "                    console.log(\"Des - Num Column\");"
			+ "                    if (Number(x.innerHTML.replace(\"%\", \"\")) < Number(y.innerHTML.replace(\"%\", \"\"))) {" + "                        shouldSwitch = true;"
			+ "                        break;" + "                    }" + "                }" + "            }" + "        }" + "        if (shouldSwitch) {"
			+ "            console.log(\"Switching\"); /* If a switch has been marked, make the switch      and mark that a switch has been done: */"
			+ "            rows[i].parentNode.insertBefore(rows[i + 1], rows[i]);" + "            switching = true;" + "            switchcount++;" + "        }" + "    }" + "}"
			+ "</script> "
			+ "<style type=\"text/css\"> .statusbox{width:30px;height:10px;margin:5px} .complianceIcon{width:200px;height:75px} body{font-family:\"Helvetica Neue\",Helvetica,'Lato',Arial,sans-serif;font-size:.875em;background-color:#3B4051;} p{font-size:12pt;font-weight:normal;font-style:normal;} h1{font-size:20pt;} h2{font-size:16pt;} ul, li{font-weight:normal;font-style:normal;font-size:10pt;} div, span{font-weight:normal;font-style:normal;font-size:12pt;} "
			+ "div.reportDate{text-align:right;font-size:11px;padding-right:1em} .reportTitle{text-align: center} #reportContainer{width:80%;margin:0 auto;background-color:#ffffff;} "
			+ "#detailsContainer{page-break-before:always;padding:10px} "
			+ "#filtersContainer{page-break-before:always;padding:10px;} .filterText{font-weight:bold; width:25% }.filterCells{border: 1px solid #000; background-color: white;padding: 4px;} .standardTitle{color:#1F497D;font-weight:bold} "
			+ ".smallIcon{width:15px;height:15px} .ruleTitle{font-size:14pt;font-weight:bold;color:#1F497D;width:90%;margin-top:10px;} "
			+ ".ruleResultArea{float:right;margin-top:10px} table{empty-cells:show;font-weight:normal;font-style:normal;font-size:smaller;} "
			+ "thead{color:white;background-color:#3C3E40;} tbody{color:inherit;background-color:#E5E8EA;} td{word-wrap:break-word;word-break:break-word;overflow-wrap:break-word;} "
			+ ".whiteTR{background-color:white} .sort-icon{fill:#E5E8EA;width:15px;height:15px;float:right;cursor:pointer;} .sort-icon:hover{fill:#0000FF} div.Rule{margin-top:1em;padding-left:1em;padding-right:1em;padding-bottom:1em;border-style:double;border-width:thin;border-color:#C9CBCC} div.statusBar{height:5px;width:100%} div.critical{background-color:#E73900} "
			+ "div.warning{background-color:#EF8D00} div.minorWarning{background-color:#EFD600} div.pass{background-color:#33CC33} span.targetName:before{font-weight:bold;content:\"%{TARGET_NAME}\";margin-right:10px} span.rationale:before{font-weight:bold;content:\"%{RATIONALE}\";margin-right:10px} span.fixtext:before{font-weight:bold;content:\"%{REMEDIATION}\";margin-right:10px} span.violationMsg:before{font-weight:bold;content:\"%{VIOLATION_MSG}\";margin-right:10px} span.ruleSeverity:before{font-weight:bold;content:\"%{SEVERITY}\";margin-right:10px} span.ruleDesc:before{font-weight:bold;content:\"%{DESCRIPTION}\";margin-right:10px} span.outcome{float:right;clear:right;} "
			+ "div.backtop{text-align:right;clear:both;margin-top:1em;font-size:11px;} "
			+ ".pass, .fail{background-color:inherit;} .fail{color:red} .pass{color:#33CC33;} .numberAlign{text-align:center; font-size: 1.3em} div.introFooter{text-align:center;border-bottom:1px solid black;font-size:8pt;padding-left:100px;} "
			+ ".sectionTitle{color:#000;font-size:16pt;} .sub1{padding-left:5px;font-weight:normal;}</style>\n</head>\n<body>\n<div id=\"reportContainer\"><div id=\"top\"><table width=\"100%\"><tr class=\"whiteTR\"><td width=\"30%\"><img alt=\"Oracle Logo\" class=\"complianceIcon\""
			+ "src=\"data:image/gif;base64,iVBORw0KGgoAAAANSUhEUgAAATkAAAB0CAYAAAD+UEX3AAAACXBIWXMAABcRAAAXEQHKJvM/AAASz0lEQVR4nO2dS05jSRaGI1s9NzuAGiMBhYTEDOeIYbpWALmCdK6gzQrSrCCdKygYMkozQ0KiDBLjhhU0XgGtIP8gD3FPxH34Puzg/yRUlX7euP/U5oOB1aVN0eaBjlwIK1JWrHLC/2uw2PoQtsKb2SE4WrqNsLjq3rExCfy/5FtkiUkKhNrEKPF8J0EXe1dDYvat6cWV5ve6tFCjreUUCVhUnzNv/MJaj9OKh3WGLN5TFyzBQBIT2bJsu3pB2YSOmaqap6UHg5BWpj3ku8vgGcmhdZFDZzzPvPELeyJGI6f12hHXnrYROfDwNiIipUGE869AIMMd1hkS/AyRrVvamqpRYMtaVYbCzxfaDufydJaodTOK1OVPe7oNrbrl5MPz83PrCcMarzwn/dzdZrVgGL+PpSKa/00+K3OaBCyYzPRw/+L6Q+YXAogTkDVhNdiZEJ1iQmC0Y5Isf2lLDmBdVLGM1wL1Ypem9E2xPBkI4UONEcgnt0f26nBPa7RNRTsdY7SjfzLvvKWxfJNqdCJy5ndHOcsRnzZQBc7UJHLmt0idBcTDoIMOQlNlWKDazga7pqoJq/chUC9fhdAcN7QQOsTXHJFrklO4IOTx523xlSK3GJ3d8QBR2UEH74rHkMDVnNcHWJShvB7At5OZ7lTdurUgIcty5M7bEwuhtalr3XR5qcujtIiR7z8DU9e6uaTALU6nt3UhGtnHMoo2Go3EOpJ32joPTOQ1tMRk23di5xy53dh1dRG/aU+mRwxUmlO+TnzRDZVhE2TWLiLfGy2kIzTYkBJ0KnIOjFYbiEiGrJ06uEV00K5LyzTeNoD/LRShdE5s17hHgelgG5bNMDDwfJKBIYi3/ewfyJe2RGgRtDtXQ4d/1k1wi5VYLvQHRL6JfPPO1RrozCeXRwNh+VlZUYMvLbN7oI6TN/JOMMG5b6EyeGijA0TS+KQIj/zeWo3b9YL1FklfXQSfrVFnvnm6S30srcgRQkgdLMV0lRBCmoIiRwhJGoocISRpKHKEkKShyBFCkoYiRwhJGoocISRpKHKEkKShyBFCkoYiRwhJGoocISRpOrlBf3drc1xhI/Pk5u4+dOwQqVYPx+IAgodlL1+v3Yxv7u7VE0IK/M6GPDLq5u4+dBACSYBORA4NVbuvIAZPZaifY1EPl5Gz65YF2W42IhcS5TGq0P7IivLup6t2VN/d2pzCSiCrwzos0dL1bYw5yrxBkqUrS07y8ebuvksrrf9eR/UEpmmjCtYnb71/Z7x7Sw4iR1aTUtYcrbj3CUWOIrfqlLHMmrr4hywxyzBdrYT1o+F7g5u7+yeM0iOIlrtO7xbOaRuJe3OM9e7Wpr2nYCA+uyN+U53K7W5t9tFR+uLuhTmCImNt2g1Lw/5Nb+7uR+K1AY7ufo0SiujhSyR5d2tzDdf+FcpTmecpEe7Zzd390PutNfzWwJvSu3s4bDrObu7uM0ex47uuPra9705D6S/BI8rkxZrLiwyLvBjx3SC7W5s7+PyOdxftI+7ADdX3DurstTwD7eYyb8UAvjdAGuTdwY8ow4mWBuU3hvgN933XZjNH2Ls2o5Sb3wZuRT1q9e/a1/Dm7n6G/unS8XRzd1/7VZohVlbkRIFbcXoKXHa8jb+BrWzXqSBmvh+up7z2yu7W5iQw1enhysBPu1ubP27u7v3p04b7XTQY/1LtqYgSuujhDJ0llqch8uQ31KLPW8vJb+xe3APx3zXfmsIAMlHS7r5j/47t55T0F2Uk7j8t4psbivSMYnen7m5tqvftgnX82fo+9QcGUa4HqKPQPa0vn0EdZqbcBdJg2+LR7tbmZ00oUff2de06y9c2m3lH1GVOG3Dt8DjQDl1b7uN3tDJohRSmq2NPDNyNXPJKvW18zjHDSCpvBpuL197cGIZRSQrcOZ5x4l1LZxtdaEp0kHPBtGTg5ck971TcoGXfm6Ixa0Sfh44VujXMoLyk5XAq8hy8nQoNWgrco/jeibindX2BJSAGt9S7so/65lBGrl4eNVEI8OjVtV/fX2ApqWAwlZ37XLnR7CiW9kAaZPv8DivJZyREbI46+8sG+nArnn+d4gluHpNlNvWsP9kGXB7y2mHf63utswyWnLXEMi96PCkjhcN1YltpI2k6e6OobUwv78vRd3dr093kMwtMUW0D+oJ/zjE9nnqfsZX4D/45jFSqs4BOcqZrrmFlLEOM8DN8pofnhfxSec+batYC8uy+azvZjvJd1xH8xi2vUcyk374vLOlCU80IcvCJWXO+FZfHFNNwtc3tbm0+iHIbRNZwHqDNjDC1dGU48mYGQyXteWmQ3z/2LLA1r81qltbEE+Edb9o59AyHvtcGZB5i7dAJ7SOmrosMbJVYBkvum71rNOcvJBqOl87k+wbQeaRFV+W6OGmZqX4YNCBpVcSeY6cXI000PG41Rzm+J4Uj85mKz5NIy+Ap9F37ujeorHnWQyht8vXKvhmUu7Nq1jWrqooVZ+tYEQWJbAOxujbo2NoAI8sgY20XSIPMh59vmaZJ6HdQFs4i86eub+pISX/mM5l3f+MGytYFziQUXQ11JuM5V6uI3JsGk3m33HNuS1gtw0DDMhBaN+3rRUS1zPMkcrDYtlPwyHREIjvbWST9sqy0qVYZpPWgWRLHJa24XLSBLsBlqPxRNq/TTk2ga0KtA0HmfbSn1wCJFlhQ8pARakHZQbZWlmG6+lWL8nhEC6jhApQCshHwf/iEPlPnSDYT09qQAFV6nm3Uu1ubl2LK+g3TkzP85jRQ5m/ENqfjughnrHMUSetUpNU58qUIVfHFuSn7QEQ3tSBKHgstcvcikmXSIOsmWAcYuFydzcVbsj095dRjqO1JOrHgHMsgcrOOdzzkIRvWz5zPtslMTDF2GtjbO0DjdELXcxE986uDXGKEDj33KBCNboKRqBu3bMX5ZNfF64XA98YVha0WIlHZXLBkww0iB/DjvpkyQ0BlHkNCFIrClkmPNiC2BhcDExX42/qIxv0Q02OHFb+fcD53CoTWTZsOhOXhhG1e1IoTyx1egyeIRn70/hoD6ZcC90NERt3f15znS7+tDZL8D3u07Z8dIP/r+U+T3e62yuvk2mLuGvzN3f2HJUrXm4W8mXdrAgLyYq1BAAZe5M1GrbVFqSf+wtKGeWPNQXydFVdmCYP0714q0WGDssi8ViMyDVqEusjzNT+tti7SDg6ZoF3e81cJilw+M7G41vf3dMmbCGgb6UDAYOYtAzGYHk69JSlaJ2sybW98c56vqYzIyXLtan2X9IGVtpTF7h/LLay6vuc/e4BvVRM3+VrMH7cSUOR+E3Kgys583OK5dqH0uOmMc9jPQ0sEGmaiWAYyHXZHwEagEzWFtOacpakt3yiKmvYWpujSF6imwZuO+ky8/M/KWPsIPMltc8s0uJeGPrnfbAeWYsgGHV2dbqNV2NJUBxMtPWI/qyPkMF4Im8+cZSOZfEJM5Er6s9hv2LIqGK0uhOebMxWsOJ/M0iQ48ZsOqMgdEVoaQlsM/YXcFrsj4tn64eCPG+Gvr7UvgWz341g92d+Jvd81y2DJjbH3NI/MBvKaOBcO2CmWSWy4jcUY1U7FCvLvEDo3PXPm/A5+57Im4bEj8T92Pyx+78ltePa22jTl9/qOvJ7DCnjAX185g092iBEEsAdr8wGd0lkSG/hzn/kYsVaqMBJlElyrF0FaqEcQ6TOU/RsLusHoq9yO90Uc1973DpXIpAHt9VZZmuP+7fL24lbY3dqc43kjz+oew1p0y3xm6BsztMUNzDZceuqux9pYBpFbaJ1UDYyFyPXECPlqgVhxRWN37zm/T2ZLVI04/1JoKYbbrtN0w8pbQvBZpgGdrC/23vbEANE4sOYq+5Fw+stQtEst/z/QoZuq/zHEI5aGU/w3U7Y3d/c7iKDa78/FSTZGcTG4Nj+QG+1xss9AbNDvRdriUtOVyFXxIfnfucx8QudBfDYjCHBYf/SOwpn7znwbYYJFMlQanBFHIPn+mujzIzhrRDsmRxt5qzxPrlj3y/dP4bD2B6K5OO4pU5fiaJ2RZ3n43z8r6euRz1o02BJrP+54oqFnKd2i3M8g5H2l3J5KlL+aHwhMLA1DtFu3UPlNGjCldnWm7bV2i4DlcWM9UV8uHe40nKEnupJz1KVfDpl20RUfnp+flyUtK4dtAFonr4oXsXxzLLxtmF0vqlwkv84313UeqtBBACVDmTTA/dPDLo+orwwi5g6XyF0m5Q5l6Lo8ysDo6gK0GdVcBnFYJL+rKG6OZejQJdNQxlcYDAxpoB5Xqi4ZXSUkPdw+1CLn7En3inpG4KpDS46Q9BiLoMh3BFLORIR8R0S4pb80yTswKHKEJIbdTucdnLkdCBo45tjaleQF7pyuLhfyWPaV9WGR7sGaUhshP0V7mnuJcseq28MHNro60LINGF0lhCQNLTlCSNJQ5AghSUORI4QkDUWOEJI0FDlCSNJQ5AghSUORI4QkDUWOEJI0FDlCSNJQ5AghSUORI4QkDUWOEJI0FDlCSNJQ5AghSUORI4QkDUWOEJI0FDlCSNJQ5AghSUORI4SkCzDm/wCIClUo45Z7fAAAAABJRU5ErkJggg==\"/></td>"
			+ "<td width=\"40%\" class=\"reportTitle\"><h1>%{REPORT_TITLE_2}</h1></td>"
			+ "<td width=\"30%\"><div class=\"reportDate\">%{EVALUATED_ON} ${EVALUATED_DATE_TIME}</div>"
			+ "<div class=\"reportDate\">%{GENERATED_ON} ${REPORT_DATE_TIME}</div><div class=\"reportDate\">${EM_INFO}</div></td></tr></table><div class=\"introFooter\"></div>\n\n";

	/**
	 * Complete PNG data URIs, prefix included, so they can be set as an img src as they are. Their
	 * names match the expanded-icon- and collapsed-icon- element ids that trClick toggles.
	 */
	static final String EXPANDED_ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATUlEQVRIiWNgGAWjYMBBZ+/Eepoa3t4z4T9NDaeJBciGU90CdMOpagE2w6lmAS7DqWIBPsMptoCQ4RRZQIzhZFtArOE0y2ijYBTQDwAA322ocRaeAR0AAAAASUVORK5CYII=";
	static final String COLLAPSED_ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAi0lEQVRIie3ToQ7CQAzG8RIwOCRv3G5rt1bMMn8OjTh4AsITFbEsQSL2ufsnZ/vL5a5ErRYREatnp95DgQ3JzAMMYPUUjVsp5QgDWD3Z/D6O5YwD1JMtntO0XHCAeor6u5/nKwxYTzyAQHxgNxD1F+4NkL9IzJda62m34b+AWAywTRaLYffBrdZffQGAALQTo4iB6gAAAABJRU5ErkJggg==";

	/**
	 * Builds an SVG whose click calls sortSummaryTable(n, 0, isNum), where 0 selects ascending.
	 * The boolean is concatenated as the JavaScript literal true or false. For example,
	 * ASC_SORT_ICON(6, true) yields onclick="sortSummaryTable(6, 0,true)", which sorts column 6
	 * numerically. n must be the zero-based td index of the column in each body row, not a header
	 * position that the row layout does not share.
	 */
	static String ASC_SORT_ICON(
			final int n,
			final boolean isNum
	) {
		return "<svg class=\"sort-icon\" onclick=\"sortSummaryTable(" + n + ", 0," + isNum
				+ ")\" stroke-width=\"1.5\" viewBox=\"0 0 24 24\" color=\"#FFFFFF\">"
				+ "<path d=\"M14 10L2 10\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M10 14H2\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M6 18H2\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M18 6L2 6\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M19 10V20M19 20L22 17M19 20L16 17\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path></svg>";
	}

	/**
	 * Same as ASC_SORT_ICON except that it passes 1, the script's descending direction, and draws
	 * the arrow pointing up with the bars mirrored. Each summary header places this icon first, so
	 * it renders before the ascending one.
	 */
	static String DES_SORT_ICON(
			final int n,
			final boolean isNum
	) {
		return "<svg class=\"sort-icon\" onclick=\"sortSummaryTable(" + n + ", 1," + isNum
				+ ")\" stroke-width=\"1.5\" viewBox=\"0 0 24 24\" color=\"#FFFFFF\">"
				+ "<path d=\"M14 14L2 14\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M10 10H2\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M6 6H2\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M18 18H2\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path>"
				+ "<path d=\"M19 14V4M19 4L22 7M19 4L16 7\" stroke=\"#FFFFFF\" stroke-width=\"1.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"></path></svg>";
	}

	/**
	 * Self-contained block whose div is closed inside the string. Its rows come from
	 * ${FILTERS_BODY}, and the heading text is the %{APPLIED_FILTERS} key. The table is fixed at a
	 * quarter of the page width.
	 */
	static final String FILTERS_TEMPLATE = "<div id=\"filtersContainer\">"
			+ "<h5 style=\"margin-bottom: 5px;\">%{APPLIED_FILTERS}</h5>"
			+ "<table style=\"width: 25%; border-collapse: collapse; font-size: x-small\">"
			+ "<tbody>" + Tags.FILTERS_BODY + "</tbody>"
			+ "</table></div>\n\n";

	/**
	 * Target-first summary layout with seven columns: name, type, standard, description, passed,
	 * failed and score. Indexes 0 to 3 sort as text, and 4 to 6 sort as numbers with the first
	 * percent sign stripped. Because the icons are produced by method calls, this field is built
	 * when the interface initialises rather than inlined as a compile-time constant. The string
	 * leaves detailsContainer open, and END closes it.
	 */
	static final String SUMMARY_TEMPLATE_1 = "<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">%{SUMMARY}</h2>"
			+ "<table id=\"summary-table\" width=\"100%\" class=\"searchable sortable\" summary=\"Standard Summary\"><thead><tr>"
			+ "<th style=\"width:15%\">%{TARGET_NAME}" + DES_SORT_ICON(0, false) + ASC_SORT_ICON(0, false)
			+ "</th><th style=\"width:10%\">%{TARGET_TYPE}" + DES_SORT_ICON(1, false) + ASC_SORT_ICON(1, false)
			+ "</th><th style=\"width:15%\">%{STANDARD_NAME}" + DES_SORT_ICON(2, false) + ASC_SORT_ICON(2, false)
			+ "</th><th style=\"width:30%\">%{DESCRIPTION}" + DES_SORT_ICON(3, false) + ASC_SORT_ICON(3, false) + "</th><th style=\"width:10%\">"
			+ "%{PASSED_RULES}" + DES_SORT_ICON(4, true) + ASC_SORT_ICON(4, true)
			+ "</th><th style=\"width:10%\">%{FAILED_RULES}" + DES_SORT_ICON(5, true) + ASC_SORT_ICON(5, true) + "</th><th style=\"width:10%\">%{COMPLIANCE_SCORE}"
			+ DES_SORT_ICON(6, true) + ASC_SORT_ICON(6, true)
			+ "</th></tr></thead>" + "<tbody>" + Tags.STANDARDS_TBODY + "</tbody></table></div>\n\n";
	/**
	 * Standard-first version of the seven-column layout. Standard and description take indexes 0
	 * and 1 and the target columns move to 2 and 3, so rows filled into ${STANDARDS_TBODY} for
	 * this layout must follow that order. Otherwise a click sorts by the wrong cell.
	 */
	static final String SUMMARY_TEMPLATE_2 = "<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">%{SUMMARY}</h2>"
			+ "<table id=\"summary-table\" width=\"100%\" class=\"searchable sortable\" summary=\"Standard Summary\"><thead><tr>"
			+ "<th style=\"width:15%\">%{STANDARD_NAME}" + DES_SORT_ICON(0, false) + ASC_SORT_ICON(0, false)
			+ "</th><th style=\"width:30%\">%{DESCRIPTION}" + DES_SORT_ICON(1, false) + ASC_SORT_ICON(1, false) + "</th><th style=\"width:15%\">"
			+ "%{TARGET_NAME}" + DES_SORT_ICON(2, false) + ASC_SORT_ICON(2, false)
			+ "</th><th style=\"width:10%\">%{TARGET_TYPE}" + DES_SORT_ICON(3, false) + ASC_SORT_ICON(3, false) + "</th><th style=\"width:10%\">%{PASSED_RULES}"
			+ DES_SORT_ICON(4, true) + ASC_SORT_ICON(4, true)
			+ "</th><th style=\"width:10%\">%{FAILED_RULES}" + DES_SORT_ICON(5, true) + ASC_SORT_ICON(5, true)
			+ "</th><th style=\"width:10%\">%{COMPLIANCE_SCORE}" + DES_SORT_ICON(6, true) + ASC_SORT_ICON(6, true)
			+ "</th></tr></thead>" + "<tbody>" + Tags.STANDARDS_TBODY + "</tbody></table></div>\n\n";
	/**
	 * Standard-first layout without the compliance-score column, so only indexes 0 to 5 exist.
	 * Rows may still carry a seventh cell, but no icon here sorts it.
	 */
	static final String SUMMARY_TEMPLATE_4 = "<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">%{SUMMARY}</h2>"
			+ "<table id=\"summary-table\" width=\"100%\" class=\"searchable sortable\" summary=\"Standard Summary\"><thead><tr>"
			+ "<th style=\"width:15%\">%{STANDARD_NAME}" + DES_SORT_ICON(0, false) + ASC_SORT_ICON(0, false)
			+ "</th><th style=\"width:30%\">%{DESCRIPTION}" + DES_SORT_ICON(1, false) + ASC_SORT_ICON(1, false)
			+ "</th><th style=\"width:15%\">%{TARGET_NAME}" + DES_SORT_ICON(2, false) + ASC_SORT_ICON(2, false)
			+ "</th><th style=\"width:10%\">%{TARGET_TYPE}" + DES_SORT_ICON(3, false) + ASC_SORT_ICON(3, false)
			+ "</th><th style=\"width:10%\">%{PASSED_RULES}" + DES_SORT_ICON(4, true) + ASC_SORT_ICON(4, true)
			+ "</th><th style=\"width:10%\">%{FAILED_RULES}" + DES_SORT_ICON(5, true) + ASC_SORT_ICON(5, true)
			+ "</th></tr></thead>" + "<tbody>" + Tags.STANDARDS_TBODY + "</tbody></table></div>\n\n";
	/**
	 * Target-first layout without the score column. It matches SUMMARY_TEMPLATE_1 column for
	 * column up to index 5.
	 */
	static final String SUMMARY_TEMPLATE_3 = "<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">%{SUMMARY}</h2>"
			+ "<table id=\"summary-table\" width=\"100%\" class=\"searchable sortable\" summary=\"Standard Summary\"><thead><tr>"
			+ "<th style=\"width:15%\">%{TARGET_NAME}" + DES_SORT_ICON(0, false) + ASC_SORT_ICON(0, false)
			+ "</th><th style=\"width:10%\">%{TARGET_TYPE}" + DES_SORT_ICON(1, false) + ASC_SORT_ICON(1, false)
			+ "</th><th style=\"width:15%\">%{STANDARD_NAME}" + DES_SORT_ICON(2, false) + ASC_SORT_ICON(2, false)
			+ "</th><th style=\"width:30%\">%{DESCRIPTION}" + DES_SORT_ICON(3, false) + ASC_SORT_ICON(3, false)
			+ "</th><th style=\"width:10%\">%{PASSED_RULES}" + DES_SORT_ICON(4, true) + ASC_SORT_ICON(4, true)
			+ "</th><th style=\"width:10%\">%{FAILED_RULES}" + DES_SORT_ICON(5, true) + ASC_SORT_ICON(5, true)
			+ "</th></tr></thead>" + "<tbody>" + Tags.STANDARDS_TBODY + "</tbody></table></div>\n\n";

	/**
	 * Two-column rule table whose body is the ${RULES_TBODY} token. Its header labels are the
	 * %{STANDARD_RULE} and %{EVALUATION_RESULT} keys, and its div is closed within the string.
	 */
	static final String RULE_RESULT_TEMPLATE = "<div id=\"ruleResult\">"
			+ "<h2 class=\"sectionTitle\">%{RULE_RESULTS}</h2>"
			+ "<table width=\"100%\" summary=\"Rule Result(s)\"><thead>"
			+ "<tr><th>%{STANDARD_RULE}</th><th>%{EVALUATION_RESULT}</th>"
			+ "</tr></thead>"
			+ "<tbody>" + Tags.RULES_TBODY + "</tbody></table></div>\n\n";
    
    /**
     * Opens the assessmentDetailsArea div and writes its heading without closing the div. Whatever
     * markup is appended next is placed inside it.
     */
    static final String EVALUATION_DETAIL_TEMPLATE = "<div id=\"assessmentDetailsArea\"><h2 id=\"details\" class=\"sectionTitle\">%{EVALUATION_DETAILS}</h2>";

    /**
     * Closes three divs, then body and html. The header leaves two divs open and a summary
     * template leaves one, so END balances a header, summary and END sequence.
     */
    static final String END = "</div></div></div>\n"
			+ "</body>\n</html>";

	/**
	 * Token strings to search for when filling the templates. Each value is the literal text
	 * embedded in the strings above, so a replacement has to match these exact characters. These
	 * are plain string constants, so templates above that use them get the text inlined at compile
	 * time even though the class is declared later.
	 */
	class Tags {
		/**
		 * The constant is named REPORTTITLE but its token is ${TITLE}, the one in the header's
		 * title element.
		 */
		public static final String REPORTTITLE = "${TITLE}";
		public static final String BODY = "${BODY}";
		/**
		 * The constant name is spelled SINGLE_STARNDARD_NAME, but the token it holds reads
		 * ${SINGLE_STANDARD_NAME}. Search by the value, not by the name.
		 */
		public static final String SINGLE_STARNDARD_NAME = "${SINGLE_STANDARD_NAME}";
		public static final String STANDARD_DISPLAY_NAME = "${STANDARD_DISPLAY_NAME}";
		public static final String STANDARD_DESCRIPTION = "${STANDARD_DESCRIPTION}";
		public static final String ENTITY_NAME = "${ENTITY_NAME}";
		/**
		 * Same word as RB_COMPLIANCE_SCORE but with the $ prefix. ${COMPLIANCE_SCORE} and
		 * %{COMPLIANCE_SCORE} are different tokens, and only the % form appears in the summary
		 * headers.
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
		/**
		 * ${RULES_TBODY}, ${STANDARDS_TBODY} and ${FILTERS_BODY} sit between tbody tags in the
		 * rule, summary and filter templates. Whatever replaces them must be complete tr elements.
		 */
		public static final String RULES_TBODY = "${RULES_TBODY}";
		public static final String STANDARDS_TBODY = "${STANDARDS_TBODY}";
		public static final String FILTERS_BODY = "${FILTERS_BODY}";
		public static final String EVALUATION_DETAILS = "${EVALUATION_DETAILS}";
		public static final String ENTITY_TYPE = "${ENTITY_TYPE}";
		/**
		 * These three use the % prefix like the RB keys even though they live in Tags. A pass that
		 * handles only ${...} tokens leaves them untouched.
		 */
		public static final String FILTER_STANDARD_NAME_VALUES = "%{FILTER_STANDARD_NAME_VALUES}";
		public static final String FILTER_TARGET_NAME_VALUES = "%{FILTER_TARGET_NAME_VALUES}";
		public static final String FILTER_TARGET_TYPE_VALUES = "%{FILTER_TARGET_TYPE_VALUES}";
	}

	/**
	 * RESOURCE BUNDLE KEYS
	 */
	class RB {

		/**
		 * Each value is the literal %{...} token found in the templates and in the header's CSS
		 * content strings. For example, %{SUMMARY} appears in all four summary layouts.
		 */
		public static final String RB_REPORT_TITLE_2 = "%{REPORT_TITLE_2}";
		public static final String RB_EVALUATED_ON = "%{EVALUATED_ON}";
		public static final String RB_GENERATED_ON = "%{GENERATED_ON}";
		public static final String RB_SUMMARY = "%{SUMMARY}";
		public static final String RB_STANDARD_RULE = "%{STANDARD_RULE}";
		public static final String RB_STANDARD_NAME = "%{STANDARD_NAME}";
		public static final String RB_DESCRIPTION = "%{DESCRIPTION}";
		public static final String RB_TARGET_NAME = "%{TARGET_NAME}";
		public static final String RB_TARGET_TYPE = "%{TARGET_TYPE}";
		/**
		 * Used as the last header label in SUMMARY_TEMPLATE_1 and SUMMARY_TEMPLATE_2 only, because
		 * layouts 3 and 4 have no score column.
		 */
		public static final String RB_COMPLIANCE_SCORE = "%{COMPLIANCE_SCORE}";
		public static final String RB_FAILED_RULES = "%{FAILED_RULES}";
		public static final String RB_PASSED_RULES = "%{PASSED_RULES}";
		public static final String RB_RULE_RESULTS = "%{RULE_RESULTS}";
		public static final String RB_RULE_NAME = "%{RULE_NAME}";
		/**
		 * Header text of the second rule-result column. The rule rows placed at ${RULES_TBODY}
		 * fill that cell.
		 */
		public static final String RB_EVALUATION_RESULT = "%{EVALUATION_RESULT}";
		public static final String RB_EVALUATION_DETAILS = "%{EVALUATION_DETAILS}";
		/**
		 * %{SEVERITY}, %{RATIONALE}, %{REMEDIATION} and %{VIOLATION_MSG} appear only in the header
		 * CSS. There they are shown as bold prefixes before spans with the ruleSeverity,
		 * rationale, fixtext and violationMsg classes.
		 */
		public static final String RB_SEVERITY = "%{SEVERITY}";
		public static final String RB_RATIONALE = "%{RATIONALE}";
		public static final String RB_REMEDIATION = "%{REMEDIATION}";
		public static final String RB_VIOLATION_MSG = "%{VIOLATION_MSG}";
		/**
		 * Heading text of the filters block. If that block is left out, this key is not found
		 * anywhere in the page.
		 */
		public static final String RB_APPLIED_FILTERS = "%{APPLIED_FILTERS}";
	}
}
