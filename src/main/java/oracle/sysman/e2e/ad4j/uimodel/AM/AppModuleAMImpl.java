/*
 * Application module behind the heap-analysis and JVM pages. It finds its view objects and view
 * links by instance name, binds named where-clause parameters, rewrites the SQL of some views at
 * run time and executes them, so callers read results from the view objects or from returned
 * RowSetIterators. Heap and dominator comparison drill-downs choose among several view objects
 * based on the selected row's type and signature. Writes go through entity objects found by
 * primary key, or through statements on the module's transaction, and most public write methods
 * commit or roll back before returning. deleteHeaps chains partition drops, dump-file removal and
 * row deletion on one transaction. The only mutable instance state is the column list that
 * getColumnNames rebuilds on each call.
 */
package oracle.sysman.e2e.ad4j.uimodel.AM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.e2e.ad4j.uimodel.entity.HeapDumpFileEOImpl;
import oracle.sysman.e2e.ad4j.uimodel.entity.HeapLoaderEOImpl;
import oracle.sysman.e2e.ad4j.uimodel.entity.JvmPoolThresholdEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Many query methods share one view object instance, for example GetJvmDetails. Each call
 * overwrites the bind values and rows left by the previous caller, so results must be read before
 * the next call through the same view.
 */
public class AppModuleAMImpl extends EMApplicationModuleImpl implements
		AppModuleAM {

	/**
	 * Alternating pairs of (space name, "true"/"false" visibility), replaced on every
	 * getColumnNames call. It holds 16 entries whenever the source row reports at most 8 spaces.
	 */
	private List<String> columnNames;

	/**
	 * One logger shared by all instances; every caught failure in this class is logged at ERROR
	 * through it.
	 */
	private static Ad4jLogger logger = Ad4jLogger
			.getInstance(AppModuleAMImpl.class);

	/*
	 * Returns the column names of the heap usage table as pairs of
	 * (space name, visibility flag), padded with blank hidden columns up to 8.
	 */

	public Collection getColumnNames() {

		// A new list is created on each call, so a collection returned by an earlier call is not
		// modified by this one.
		columnNames = new ArrayList();

		// The link's source view supplies the space count and names; the destination view receives
		// them as bind values. Because of this, the destination's query follows the source's
		// current row.
		ViewLinkImpl vl = this.getHeapUsageLink();
		EMViewObjectImpl svo = (EMViewObjectImpl) vl.getSource();
		EMViewObjectImpl dvo = (EMViewObjectImpl) vl.getDestination();

		int numspaces = 0;
		// Only the current row of the source is read, so the result depends on which row the UI
		// has selected.
		Row r = svo.getCurrentRow();

		// With no current row the method returns null rather than a padded list, so callers must
		// handle null.
		if (r == null) {
			return null;
		} else {
			// Attribute 1 holds the number of spaces, and the names follow from attribute 2. For
			// example, a count of 3 means attributes 2, 3 and 4 are read.
			numspaces = ((oracle.jbo.domain.Number) r.getAttribute(1))
					.intValue();
		}

		// Clears any positional bind values so that only the named space_name parameters set below
		// apply to the destination query.
		dvo.setWhereClauseParams(null);

		int i = 0;
		for (i = 0; i < numspaces; i++) {

			// Loop index i maps to bind variable space_name(i+1), so the first space binds
			// space_name1.
			String space_name = r.getAttribute(i + 2).toString();

			// The two long heap names are shortened to four-letter forms. The shortened value is
			// used both as the bind value and as the column label, and any other name passes
			// through unchanged.
			if (space_name.equals("Middleware Heap")) {
				space_name = "Midd";
			} else if (space_name.equals("System Heap")) {
				space_name = "Syst";
			}
			// Change the bind variable of the DVO
			dvo.setNamedWhereClauseParam("space_name" + (i + 1), space_name);

			// Update colNames
			columnNames.add(space_name);
			// A real space gets visibility "true". Padding entries get "false", so the table can
			// keep a fixed 8-column layout.
			columnNames.add("true");
		}
		// pad the remaining columns up to 8 with blank, hidden entries
		for (; i < 8; i++) {
			// The loop continues from the i left by the first loop. With 3 spaces it adds 5 blank
			// pairs, giving 16 entries; with 8 or more spaces it adds nothing.
			columnNames.add("");
			columnNames.add("false");
		}
		// Returns the field itself, so a later call replaces the list this object holds but not
		// the one already handed out.
		return columnNames;
	}

	/*
	 * This method sorts the compareHeapUsage result set on a
	 * specific column.
	 */

	public void sortCompareHeapUsage(String columnName) {

		// The base query pairs each object-summary row of heap :heap_id1 with the row of the same
		// type and signature in heap :heap_id2. The left outer join keeps rows present only in the
		// first heap, and nvl treats their missing counts as 0 in Adj3 and KB5. Memory is divided
		// by 1024 and formatted as text. The text ends with "order by " so the chosen sort
		// expression can be appended.
		String sqltext = "select a.heap_id heapid1, b.heap_id heapid2, "
				+

				"decode(a.objtype " + "," + "'ARR'," + "'Array'" + " ," + "'INS',"
				+ "'Instance'" + " ," + "'REF'," + "'Reference'" + " ," + "'OTH',"
				+ "'Other'" + " ," + "'KKS'," + "'KlassKlass'" + " ," + "'IKK',"
				+ "'InstanceKlassKlass'" + " ," + "'OKK'," + "'ObjArrKlassKlass'"
				+ " ," + "'TKK'," + "'TypArrKlassKlass'" + " ," + "'AKK',"
				+ "'ArrayKlassKlass'" + " ," + "'CLS', 'Klass'" + "," + "'KLS',"
				+ "'Klass'" + " ," + "'SYM'," + "'Symbol'" + " ," + "'MET',"
				+ "'Method'" + " ," + "'CPL'," + "'Constant Pool'" + " ,"
				+ "'CPC'," + "'Constant Pool Cache'" + " ," + "'CIH',"
				+ "'Compiled IC Holder'" + " ," + "'TRR'," + "'Primitive Array'" + " ,"
				+ "'ORR'," + "'Object Array'" + " ," + "'ERR'," + "'Other'" + " ,"
				+ "'OTH'," + "'Other'" + ") Type, "

				+ "a.objsig Signature, a.cnt Obj1, " + "to_char(a.mem/1024,'999,999') KB1, "
				+

				"a.adjcnt Adj1, " + "to_char(a.adjmem/1024,'999,999') KB2," + "" +

				"b.cnt Obj2, " + "to_char(b.mem/1024,'999,999') KB3 " +

				",b.adjcnt Adj2, " + "to_char(b.adjmem/1024,'999,999') KB4, " + ""
				+

				"a.adjcnt-nvl(b.adjcnt,0) Adj3, " +
				"to_char((a.adjmem-nvl(b.adjmem,0))/1024,'999,999') KB5 " +

				"from jam_heapobjsum a " + "left outer join jam_heapobjsum b " +
				"on " + "a.objtype = b.objtype " + "and " + "a.objsig = b.objsig " +
				"and " + "b.heap_id = :heap_id2 " + "where " + "a.heap_id = :heap_id1 "
				+
				"order by ";
		// The view's bind variables heap_id1 and heap_id2 are not set here. Execution uses
		// whatever values they already hold.
		EMViewObjectImpl comHeapUsageVO = this.getCompareHeapUsage();
		// Entries line up with the column aliases at the same index. Sorting uses the raw numeric
		// expressions rather than the to_char text, so "KB1" sorts by a.mem numerically instead of
		// by its formatted string. The final empty entry selects the default ordering.
		String[] usageSort = { "a.heap_id", "b.heap_id", "a.objtype",
				"a.objsig", "a.cnt", "a.mem", "a.adjcnt", "a.adjmem", "b.cnt",
				"b.mem", "b.adjcnt", "b.adjmem", "a.adjcnt-coalesce(b.adjcnt,0)",
				"a.adjmem-coalesce(b.adjmem,0)", "" };
		// Starts at the default index, so an unknown column name falls through to the default
		// ordering.
		int index = 14;
		// Matching ignores case; for example, "kb5" and "KB5" both select index 13.
		if (columnName.equalsIgnoreCase("heapid1")) {
			index = 0;
		} else {
			if (columnName.equalsIgnoreCase("heapid2")) {
				index = 1;
			} else {
				if (columnName.equalsIgnoreCase("Type")) {
					index = 2;
				} else {
					if (columnName.equalsIgnoreCase("Signature")) {
						index = 3;
					} else {
						if (columnName.equalsIgnoreCase("Obj1")) {
							index = 4;
						} else {
							if (columnName.equalsIgnoreCase("KB1")) {
								index = 5;
							} else {
								if (columnName.equalsIgnoreCase("Adj1")) {
									index = 6;
								} else {
									if (columnName.equalsIgnoreCase("KB2")) {
										index = 7;
									} else {
										if (columnName.equalsIgnoreCase("Obj2")) {
											index = 8;
										} else {
											if (columnName.equalsIgnoreCase("KB3")) {
												index = 9;
											} else {
												if (columnName.equalsIgnoreCase("Adj2")) {
													index = 10;
												} else {
													if (columnName.equalsIgnoreCase("KB4")) {
														index = 11;
													} else {
														if (columnName.equalsIgnoreCase("Adj3")) {
															index = 12;
														} else {
															if (columnName.equalsIgnoreCase("KB5")) {
																index = 13;
															} else {
																index = 14;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}

					}
				}

			}
		}

		// Sorting by Signature appends only "a.objsig desc NULLS LAST", with no secondary key.
		if (usageSort[index].equalsIgnoreCase("a.objsig")) {
			comHeapUsageVO
					.setQuery(sqltext + usageSort[index] + " desc NULLS LAST");
		} else {
			// Default case (index 14): orders by the adjusted-memory difference, largest first,
			// then by signature.
			if (usageSort[index].equalsIgnoreCase("")) {
				comHeapUsageVO
						.setQuery(sqltext
								+ "a.adjmem-coalesce(b.adjmem,0) desc NULLS LAST, Signature NULLS LAST");
			} else {
				// Every other column sorts descending with signature as a tie-breaker. For
				// example, "Obj1" appends "a.cnt desc NULLS LAST, Signature NULLS LAST".
				comHeapUsageVO.setQuery(sqltext + usageSort[index]
						+ " desc NULLS LAST, Signature NULLS LAST");
			}
		}
		comHeapUsageVO.setFullSqlMode(1);
		// Runs the replaced statement at once, so the sort takes effect without a separate refresh
		// by the caller.
		comHeapUsageVO.executeQuery();
	}

	/**
	 * Rebuilds the HeapTP query for one heap, optionally restricted to one root type, and executes
	 * it. The result is ordered by adjusted memory, largest first.
	 */
	public void changeHeapTPVO(int heap_id, String rootlink) {
		EMViewObjectImpl heapTPVO = this.getHeapTP();
		heapTPVO.setFullSqlMode(1);

		// Shared select list. Root turns single-letter root codes into labels and leaves unknown
		// codes as they are. Type turns object-type codes into names, Field is always empty, and
		// Gar reports 'Y' when garbage is null. The where clause is left open after "AND" so that
		// one of the three filters below completes it.
		String topq1p1o = "select /*+ opt_param('optimizer_index_cost_adj', 20) */ o.heap_id Heapid, o.objaddr Addr1,"
				+ " o.objaddr Addr2,"
				+

				" o.objsig Signature,"
				+ " decode(roottype,'d','JNI','c','JNI',"
				+ " 'M','Threadlocals','a','ThreadOther','z','Universe',"
				+ "'t','VM Symbols', 'W','Dict','D','Garbage',roottype) Root,"

				+ " decode(o.objtype ,'ARR','Array' ,'INS','Instance'"
				+
				" ,'REF','Reference','OTH','Other'"
				+
				" ,'KKS','KlassKlass','IKK','InstanceKlassKlass'"
				+
				" ,'OKK','ObjArrKlassKlass' ,'TKK','TypArrKlassKlass','AKK','ArrayKlassKlass'"
				+
				",'KLS','Klass','CLS','Klass'"
				+
				" ,'SYM','Symbol' ,'MET','Method'"
				+
				",'CPL','Constant Pool' ,'CPC','Constant Pool Cache'"
				+
				",'CIH','Compiled IC Holder'"
				+
				" ,'TRR','Primitive Array','ORR','Object Array'"
				+
				" ,'ERR','Other' ,'OTH','Other') Type, '' Field,"
				+



				" nvl(o.garbage,'Y') Gar,o.spacename Space,"
				+ " to_char(o.objsize,'999,999,999') Bytes, nvl(to_char(o.arrsiz,'999,999,999'),' ') Len,"
				+

				" to_char(o.totcnt,'999,999,999') Children, to_char(o.adjmem,'999,999,999') Adj,"
				+
				" to_char(o.depth,'999,999,999') Depth, o.idom"
				+ " from jam_heaprootrel r, jam_heapobj o"
				+ " where o.heap_id = r.heap_id AND ";

		// Filter with no root restriction: every root relation of the heap joined to its child
		// object.
		String topq1both1 = "r.heap_id = :heap_id and o.objaddr = r.childaddr";
		// Filter for one root type, which needs a second bind variable, :rootlink.
		String topq1root1 = "r.heap_id = :heap_id and r.roottype = :rootlink"
				+ " and o.objaddr = r.childaddr";
		// Garbage filter: matches relations whose fieldname is 'D' and objects flagged as garbage,
		// rather than filtering on roottype.
		String topq1garbage1 = "r.fieldname = 'D' and r.heap_id = :heap_id"
				+ " and o.garbage = 'Y' and" + " r.childaddr = o.objaddr";
		String topq1p4 = " order by adjmem desc";

		String qrytext = topq1p1o;

		// A null or empty rootlink takes the unrestricted branch, which binds only heap_id.
		if (rootlink == null || rootlink.equals("")) {
			qrytext += topq1both1 + topq1p4;
			heapTPVO.setQuery(qrytext);
			// Clears positional values, then declares and sets the named parameter. The bind
			// variable must be declared on the view object before the new query text that
			// references it can execute.
			heapTPVO.setWhereClauseParams(null);
			heapTPVO.defineNamedWhereClauseParam("heap_id", heap_id, null);
			heapTPVO.setNamedWhereClauseParam("heap_id", heap_id);
		} else {
			// The value "D" is handled as its own case and does not go through the roottype
			// filter. For example, rootlink "D" uses the garbage filter, while "M" uses topq1root1
			// with rootlink bound to "M".
			if (rootlink.equals("D")) {
				qrytext += topq1garbage1 + topq1p4;
				heapTPVO.setQuery(qrytext);
				heapTPVO.setWhereClauseParams(null);
				heapTPVO.defineNamedWhereClauseParam("heap_id", heap_id, null);
				heapTPVO.setNamedWhereClauseParam("heap_id", heap_id);
			} else {
				// Any other value filters by root type, so both heap_id and rootlink are declared
				// and bound.
				qrytext += topq1root1 + topq1p4;
				heapTPVO.setQuery(qrytext);
				heapTPVO.setWhereClauseParams(null);
				heapTPVO.defineNamedWhereClauseParam("heap_id", heap_id, null);
				heapTPVO.defineNamedWhereClauseParam("rootlink", rootlink, null);
				heapTPVO.setNamedWhereClauseParam("heap_id", heap_id);
				heapTPVO.setNamedWhereClauseParam("rootlink", rootlink);
			}
		}

		// Executes once, after whichever branch above has set the query text and parameters.
		heapTPVO.executeQuery();

	}

	/**
	 * Binds the detail views of a heap-difference row to the row selected in HeapSumDiffObj.
	 * Attributes 0 and 1 are the two heap ids, and 2 and 3 are the matching object addresses.
	 * Parents and children receive all four values, while each root view receives one heap's id
	 * and address: r1 gets heap 1, r2 gets heap 2.
	 */
	public void executeHeapSumDiff() {

		EMViewObjectImpl objVO = this.getHeapSumDiffObj();
		EMViewObjectImpl pVO = this.getHeapDiffParents();
		EMViewObjectImpl cVO = this.getHeapDiffChildren();
		EMViewObjectImpl r1VO = this.getHeapDiffRoot();
		EMViewObjectImpl r2VO = this.getHeapDiffRoot2();

		// No current row means no selection, so the method returns before binding anything. The
		// detail views keep their previous rows.
		Row r = objVO.getCurrentRow();

		if (r == null)
			return;
		pVO.setNamedWhereClauseParam("heap_id1", r.getAttribute(0));
		pVO.setNamedWhereClauseParam("heap_id2", r.getAttribute(1));
		pVO.setNamedWhereClauseParam("objaddr1", r.getAttribute(2));
		pVO.setNamedWhereClauseParam("objaddr2", r.getAttribute(3));
		cVO.setNamedWhereClauseParam("heap_id1", r.getAttribute(0));
		cVO.setNamedWhereClauseParam("heap_id2", r.getAttribute(1));
		cVO.setNamedWhereClauseParam("objaddr1", r.getAttribute(2));
		cVO.setNamedWhereClauseParam("objaddr2", r.getAttribute(3));
		r1VO.setNamedWhereClauseParam("heap_id", r.getAttribute(0));
		r1VO.setNamedWhereClauseParam("objaddr", r.getAttribute(2));
		r2VO.setNamedWhereClauseParam("heap_id", r.getAttribute(1));
		r2VO.setNamedWhereClauseParam("objaddr", r.getAttribute(3));

		// All four views are executed only after all of them are bound, so each one reflects the
		// same selected row.
		pVO.executeQuery();
		cVO.executeQuery();
		r1VO.executeQuery();
		r2VO.executeQuery();

	}

	// Container's getter for HeapInfo
	public EMViewObjectImpl getHeapInfo() {
		return (EMViewObjectImpl) findViewObject("HeapInfo");
	}

	// Container's getter for HeapInfoPool
	public EMViewObjectImpl getHeapInfoPool() {
		return (EMViewObjectImpl) findViewObject("HeapInfoPool");
	}

	// Container's getter for HeapInfoAll
	public EMViewObjectImpl getHeapInfoAll() {
		return (EMViewObjectImpl) findViewObject("HeapInfoAll");
	}

	// Container's getter for AvaHeap
	public EMViewObjectImpl getAvaHeap() {
		return (EMViewObjectImpl) findViewObject("AvaHeap");
	}

	// Container's getter for CompareAvaHeap
	public EMViewObjectImpl getCompareAvaHeap() {
		return (EMViewObjectImpl) findViewObject("CompareAvaHeap");
	}

	// Container's getter for CompareDomRoot
	public EMViewObjectImpl getCompareDomRoot() {
		return (EMViewObjectImpl) findViewObject("CompareDomRoot");
	}

	// Container's getter for CompareHeapRoot
	public EMViewObjectImpl getCompareHeapRoot() {
		return (EMViewObjectImpl) findViewObject("CompareHeapRoot");
	}

	// Container's getter for CompareHeapUsage
	public EMViewObjectImpl getCompareHeapUsage() {
		return (EMViewObjectImpl) findViewObject("CompareHeapUsage");
	}

	public void test() {

	}

	// Container's getter for HeapUsage
	public EMViewObjectImpl getHeapUsage() {
		return (EMViewObjectImpl) findViewObject("HeapUsage");
	}

	// Container's getter for HeapUsage2
	public EMViewObjectImpl getHeapUsage2() {
		return (EMViewObjectImpl) findViewObject("HeapUsage2");
	}

	// Container's getter for HeapUsageLink
	public ViewLinkImpl getHeapUsageLink() {
		return (ViewLinkImpl) findViewLink("HeapUsageLink");
	}

	// Container's getter for DomTP
	public EMViewObjectImpl getDomTP() {
		return (EMViewObjectImpl) findViewObject("DomTP");
	}

	// Container's getter for DomTC_1
	public EMViewObjectImpl getDomTC_1() {
		return (EMViewObjectImpl) findViewObject("DomTC_1");
	}

	// Container's getter for DomTPCLink1
	public ViewLinkImpl getDomTPCLink1() {
		return (ViewLinkImpl) findViewLink("DomTPCLink1");
	}

	// Container's getter for DomTC_2
	public EMViewObjectImpl getDomTC_2() {
		return (EMViewObjectImpl) findViewObject("DomTC_2");
	}

	// Container's getter for DomTCCLink1
	public ViewLinkImpl getDomTCCLink1() {
		return (ViewLinkImpl) findViewLink("DomTCCLink1");
	}

	// Container's getter for CompareHeapTop
	public EMViewObjectImpl getCompareHeapTop() {
		return (EMViewObjectImpl) findViewObject("CompareHeapTop");
	}

	// Container's getter for HeapDiffRoot
	public EMViewObjectImpl getHeapDiffRoot() {
		return (EMViewObjectImpl) findViewObject("HeapDiffRoot");
	}

	// Container's getter for HeapDiffParents
	public EMViewObjectImpl getHeapDiffParents() {
		return (EMViewObjectImpl) findViewObject("HeapDiffParents");
	}

	// Container's getter for HeapDiffObj
	public EMViewObjectImpl getHeapDiffObj() {
		return (EMViewObjectImpl) findViewObject("HeapDiffObj");
	}

	// Container's getter for HeapDiffChildren
	public EMViewObjectImpl getHeapDiffChildren() {
		return (EMViewObjectImpl) findViewObject("HeapDiffChildren");
	}

	// Container's getter for HeapDiffRoot2
	public EMViewObjectImpl getHeapDiffRoot2() {
		return (EMViewObjectImpl) findViewObject("HeapDiffRoot2");
	}

	// Container's getter for HeapTP
	public EMViewObjectImpl getHeapTP() {
		return (EMViewObjectImpl) findViewObject("HeapTP");
	}

	// Container's getter for HeapTC_1
	public EMViewObjectImpl getHeapTC_1() {
		return (EMViewObjectImpl) findViewObject("HeapTC_1");
	}

	// Container's getter for HeapTPCLink1
	public ViewLinkImpl getHeapTPCLink1() {
		return (ViewLinkImpl) findViewLink("HeapTPCLink1");
	}

	// Container's getter for HeapTC_2
	public EMViewObjectImpl getHeapTC_2() {
		return (EMViewObjectImpl) findViewObject("HeapTC_2");
	}

	// Container's getter for HeapTCCLink1
	public ViewLinkImpl getHeapTCCLink1() {
		return (ViewLinkImpl) findViewLink("HeapTCCLink1");
	}

	// Container's getter for HeapObjInfo
	public EMViewObjectImpl getHeapObjInfo() {
		return (EMViewObjectImpl) findViewObject("HeapObjInfo");
	}

	// Container's getter for HeapObjRoot
	public EMViewObjectImpl getHeapObjRoot() {
		return (EMViewObjectImpl) findViewObject("HeapObjRoot");
	}

	// Container's getter for HeapObjChild
	public EMViewObjectImpl getHeapObjChild() {
		return (EMViewObjectImpl) findViewObject("HeapObjChild");
	}

	// Container's getter for HeapObjParent
	public EMViewObjectImpl getHeapObjParent() {
		return (EMViewObjectImpl) findViewObject("HeapObjParent");
	}

	// Container's getter for HeapTopSelect
	public EMViewObjectImpl getHeapTopSelect() {
		return (EMViewObjectImpl) findViewObject("HeapTopSelect");
	}

	// Container's getter for HeapTopSelect2
	public EMViewObjectImpl getHeapTopSelect2() {
		return (EMViewObjectImpl) findViewObject("HeapTopSelect2");
	}

	// Container's getter for HeapSumDiffObj
	public EMViewObjectImpl getHeapSumDiffObj() {
		return (EMViewObjectImpl) findViewObject("HeapSumDiffObj");
	}

	// Container's getter for HeapUsageSelect1
	public EMViewObjectImpl getHeapUsageSelect1() {
		return (EMViewObjectImpl) findViewObject("HeapUsageSelect1");
	}

	// Container's getter for HeapUsageSelect2
	public EMViewObjectImpl getHeapUsageSelect2() {
		return (EMViewObjectImpl) findViewObject("HeapUsageSelect2");
	}

	// Container's getter for HeapDiffSelectP1
	public EMViewObjectImpl getHeapDiffSelectP1() {
		return (EMViewObjectImpl) findViewObject("HeapDiffSelectP1");
	}

	// Container's getter for HeapDiffSelectP2
	public EMViewObjectImpl getHeapDiffSelectP2() {
		return (EMViewObjectImpl) findViewObject("HeapDiffSelectP2");
	}

	// Container's getter for HeapDiffSelectC1
	public EMViewObjectImpl getHeapDiffSelectC1() {
		return (EMViewObjectImpl) findViewObject("HeapDiffSelectC1");
	}

	// Container's getter for HeapDiffSelectC2
	public EMViewObjectImpl getHeapDiffSelectC2() {
		return (EMViewObjectImpl) findViewObject("HeapDiffSelectC2");
	}

	// Container's getter for HeapCmpRoot
	public EMViewObjectImpl getHeapCmpRoot() {
		return (EMViewObjectImpl) findViewObject("HeapCmpRoot");
	}

	/**
	 * Returns the iterators that compare one object across two heaps. With flag false it queries
	 * the root-level comparison view. With flag true it picks a view from the trimmed type and
	 * signature. Only the array-summary case returns two iterators, one per heap; every other case
	 * returns one.
	 */
	public RowSetIterator[] getHeapCmpVORows(long heapId1, long heapId2,
			String type, String objSig, long addr1, long addr2, boolean flag) {
		// At most one of these three flags is set, because the type tests below form an if/else-if
		// chain.
		boolean isArray = false, isArraySummary = false, isNULL = false;
		if (!flag) {
			// heap
			EMViewObjectImpl heapCmpVO = getHeapCmpRoot();
			heapCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
			heapCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
			heapCmpVO.setNamedWhereClauseParam("objAddr1", addr1);
			heapCmpVO.setNamedWhereClauseParam("objAddr2", addr2);
			heapCmpVO.executeQuery();
			RowSetIterator iter = heapCmpVO.getRowSetIterator();
			return new RowSetIterator[] { iter };
		} else {
			// Any of the three array type names selects the array-summary view. Surrounding spaces
			// are ignored because of trim, so " Array " also matches.
			if (type != null
					&& (type.trim().equals("Array")
							|| type.trim().equals("Primitive Array")
							|| type.trim().equals("Object Array"))) {
				isArray = true;
			} else if (type != null && type.trim().equals("Array Summary")) {

				// "Array Summary" drills into individual array members, which needs separate
				// queries for each heap.
				isArraySummary = true;
			} else if (type != null && type.trim().equals("Constant Pool")
					&& objSig != null && objSig.trim().equals("NULL")) {
				// A constant pool whose signature is the text "NULL" is compared by signature
				// instead of by parent.
				isNULL = true;
			}
			// The trimmed signature is passed only to the member views below.
			if (objSig != null) {
				objSig = objSig.trim();
			}
			// All types not matched above, including a null type, use the by-parent comparison.
			if (!isArray && !isArraySummary && !isNULL) {
				EMViewObjectImpl heapCmpVO = getHeapCmpByParent();
				heapCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
				heapCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
				heapCmpVO.setNamedWhereClauseParam("objAddr1", addr1);
				heapCmpVO.setNamedWhereClauseParam("objAddr2", addr2);
				heapCmpVO.executeQuery();
				RowSetIterator iter = heapCmpVO.getRowSetIterator();
				return new RowSetIterator[] { iter };
			} else if (isArray) {
				EMViewObjectImpl heapCmpVO = getHeapCmpArraySummary();
				heapCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
				heapCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
				heapCmpVO.setNamedWhereClauseParam("objAddr1", addr1);
				heapCmpVO.setNamedWhereClauseParam("objAddr2", addr2);
				heapCmpVO.executeQuery();
				RowSetIterator iter = heapCmpVO.getRowSetIterator();
				return new RowSetIterator[] { iter };
			} else if (isArraySummary) {
				// Each member view receives only its own heap's id and address, plus the
				// signature. The returned array has the heap 1 iterator at index 0 and the heap 2
				// iterator at index 1.
				EMViewObjectImpl heapCmpVO1 = getHeapCmpArrayMembers1();
				EMViewObjectImpl heapCmpVO2 = getHeapCmpArrayMembers2();
				heapCmpVO1.setNamedWhereClauseParam("heapId1", heapId1);
				heapCmpVO2.setNamedWhereClauseParam("heapId2", heapId2);
				heapCmpVO1.setNamedWhereClauseParam("objAddr1", addr1);
				heapCmpVO2.setNamedWhereClauseParam("objAddr2", addr2);
				heapCmpVO1.setNamedWhereClauseParam("sig1", objSig);
				heapCmpVO2.setNamedWhereClauseParam("sig2", objSig);
				heapCmpVO1.executeQuery();
				heapCmpVO2.executeQuery();
				RowSetIterator iter1 = heapCmpVO1.getRowSetIterator();
				RowSetIterator iter2 = heapCmpVO2.getRowSetIterator();
				return new RowSetIterator[] { iter1, iter2 };
			} else if (isNULL) {
				EMViewObjectImpl heapCmpVO = getHeapCmpBySig();
				heapCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
				heapCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
				heapCmpVO.setNamedWhereClauseParam("objAddr1", addr1);
				heapCmpVO.setNamedWhereClauseParam("objAddr2", addr2);
				heapCmpVO.executeQuery();
				RowSetIterator iter = heapCmpVO.getRowSetIterator();
				return new RowSetIterator[] { iter };
			}
		}
		return null;
	}

	/**
	 * Single-heap lookup by object address. flag false queries HeapCmpByAddrP and flag true
	 * queries HeapCmpByAddrC; both bind the same two parameters and return the view's default
	 * iterator.
	 */
	public RowSetIterator getHeapVORows(long heapId, long addr, boolean flag) {
		if (!flag) {
			EMViewObjectImpl heapCmpVO = getHeapCmpByAddrP();
			heapCmpVO.setNamedWhereClauseParam("heapId", heapId);
			heapCmpVO.setNamedWhereClauseParam("objAddr", addr);
			heapCmpVO.executeQuery();
			RowSetIterator iter = heapCmpVO.getRowSetIterator();
			return iter;
		} else {
			EMViewObjectImpl heapCmpVO = getHeapCmpByAddrC();
			heapCmpVO.setNamedWhereClauseParam("heapId", heapId);
			heapCmpVO.setNamedWhereClauseParam("objAddr", addr);
			heapCmpVO.executeQuery();
			RowSetIterator iter = heapCmpVO.getRowSetIterator();
			return iter;

		}
	}

	// //////////////////////////////////Start of Dominator

	public RowSetIterator[] getDomCmpVORows(long heapId1, long heapId2,
			String type, String objSig, long idom1, long idom2, boolean flag) {
		// Dominator counterpart of getHeapCmpVORows. It has the same type and signature dispatch
		// and the same one- or two-iterator results, but binds immediate-dominator values (idom1,
		// idom2) where the heap version binds object addresses.
		boolean isArray = false, isArraySummary = false, isNULL = false;
		if (!flag) {
			// heap
			EMViewObjectImpl domCmpVO = getDomCmpRoot();
			domCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
			domCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
			domCmpVO.setNamedWhereClauseParam("idom1", idom1);
			domCmpVO.setNamedWhereClauseParam("idom2", idom2);
			domCmpVO.executeQuery();
			RowSetIterator iter = domCmpVO.getRowSetIterator();
			return new RowSetIterator[] { iter };
		} else {
			if (type != null
					&& (type.trim().equals("Array")
							|| type.trim().equals("Primitive Array")
							|| type.trim().equals("Object Array"))) {
				isArray = true;
			} else if (type != null && type.trim().equals("Array Summary")) {

				isArraySummary = true;
			} else if (type != null && type.trim().equals("Constant Pool")
					&& objSig != null && objSig.trim().equals("NULL")) {
				isNULL = true;
			}
			if (objSig != null) {
				objSig = objSig.trim();
			}
			if (!isArray && !isArraySummary && !isNULL) {
				EMViewObjectImpl domCmpVO = getDomCmpByParent();
				domCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
				domCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
				domCmpVO.setNamedWhereClauseParam("idom1", idom1);
				domCmpVO.setNamedWhereClauseParam("idom2", idom2);
				domCmpVO.executeQuery();
				RowSetIterator iter = domCmpVO.getRowSetIterator();
				return new RowSetIterator[] { iter };
			} else if (isArray) {
				EMViewObjectImpl domCmpVO = getDomCmpArraySummary();
				domCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
				domCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
				domCmpVO.setNamedWhereClauseParam("idom1", idom1);
				domCmpVO.setNamedWhereClauseParam("idom2", idom2);
				domCmpVO.executeQuery();
				RowSetIterator iter = domCmpVO.getRowSetIterator();
				return new RowSetIterator[] { iter };
			} else if (isArraySummary) {
				EMViewObjectImpl domCmpVO1 = getDomCmpArrayMembers1();
				EMViewObjectImpl domCmpVO2 = getDomCmpArrayMembers2();
				domCmpVO1.setNamedWhereClauseParam("heapId1", heapId1);
				domCmpVO2.setNamedWhereClauseParam("heapId2", heapId2);
				domCmpVO1.setNamedWhereClauseParam("idom1", idom1);
				domCmpVO2.setNamedWhereClauseParam("idom2", idom2);
				domCmpVO1.setNamedWhereClauseParam("sig1", objSig);
				domCmpVO2.setNamedWhereClauseParam("sig2", objSig);
				domCmpVO1.executeQuery();
				domCmpVO2.executeQuery();
				RowSetIterator iter1 = domCmpVO1.getRowSetIterator();
				RowSetIterator iter2 = domCmpVO2.getRowSetIterator();
				return new RowSetIterator[] { iter1, iter2 };
			} else if (isNULL) {
				EMViewObjectImpl domCmpVO = getDomCmpBySig();
				domCmpVO.setNamedWhereClauseParam("heapId1", heapId1);
				domCmpVO.setNamedWhereClauseParam("heapId2", heapId2);
				domCmpVO.setNamedWhereClauseParam("idom1", idom1);
				domCmpVO.setNamedWhereClauseParam("idom2", idom2);
				domCmpVO.executeQuery();
				RowSetIterator iter = domCmpVO.getRowSetIterator();
				return new RowSetIterator[] { iter };
			}
		}
		return null;
	}

	/**
	 * Dominator counterpart of getHeapVORows. flag false uses DomCmpByAddrP and flag true uses
	 * DomCmpByAddrC, each bound by heap id and idom.
	 */
	public RowSetIterator getDomVORows(long heapId, long idom, boolean flag) {
		if (!flag) {
			EMViewObjectImpl domCmpVO = getDomCmpByAddrP();
			domCmpVO.setNamedWhereClauseParam("heapId", heapId);
			domCmpVO.setNamedWhereClauseParam("idom", idom);
			domCmpVO.executeQuery();
			RowSetIterator iter = domCmpVO.getRowSetIterator();
			return iter;
		} else {
			EMViewObjectImpl domCmpVO = getDomCmpByAddrC();
			domCmpVO.setNamedWhereClauseParam("heapId", heapId);
			domCmpVO.setNamedWhereClauseParam("idom", idom);
			domCmpVO.executeQuery();
			RowSetIterator iter = domCmpVO.getRowSetIterator();
			return iter;

		}
	}

	/**
	 * Looks up the first object of the given type and signature in a heap and returns {address,
	 * idom}. When no row matches, the result is {-1, -1}, and any later rows are ignored.
	 */
	public long[] getHeapAddr(long heapId, String objtype, String objsig) {
		EMViewObjectImpl heapAddrVO = getHeapAddr();
		heapAddrVO.setNamedWhereClauseParam("heap_id", heapId);
		heapAddrVO.setNamedWhereClauseParam("objtype", objtype);
		heapAddrVO.setNamedWhereClauseParam("objsig", objsig);
		heapAddrVO.executeQuery();
		RowSetIterator iter = heapAddrVO.getRowSetIterator();
		long addr = -1;
		long idom = -1;
		if (iter.hasNext()) {
			Row row = iter.next();
			// Attribute 0 must hold a Long, because it is cast and then unboxed. A null idom
			// becomes -1, so a row (4096, null) yields {4096, -1}.
			addr = (Long) row.getAttribute(0);
			// a null idom is returned as -1
			idom = (Long) ((row.getAttribute(1) == null) ? Long.valueOf(-1L) : row
					.getAttribute(1));
		}
		long[] result = { addr, idom };
		return result;
	}

	/**
	 * Updates the base value and trigger samples of the threshold identified by pool, metric
	 * number and color. No commit happens here, so the change stays pending in the module's
	 * transaction. A JboException is logged and not rethrown.
	 */
	public void updatePoolThreshold(String poolName, int metricnum,
			String color, int threshold, int samples) {
		// Get the EO
		try {
			JvmPoolThresholdEOImpl thresoldEO = getThresoldEO(poolName,
					metricnum, color);
			thresoldEO.setBaseval(new oracle.jbo.domain.Number(threshold));
			thresoldEO.setTriggerSamples(new oracle.jbo.domain.Number(samples));
		} catch (JboException e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error updating pool threshold", e);
		}

	}

	/**
	 * Sets the action URL on the same threshold entity that updatePoolThreshold edits. It also
	 * does not commit, and a JboException is logged and swallowed.
	 */
	public void updateActionUrl(String poolName, int metricnum, String color,
			String url) {
		try {
			JvmPoolThresholdEOImpl thresoldEO = getThresoldEO(poolName,
					metricnum, color);
			thresoldEO.setActionUrl(url);
		} catch (JboException e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error updating action url", e);
		}
	}

	private JvmPoolThresholdEOImpl getThresoldEO(String poolName,
			int metricnum, String color) {
		// The metric number is wrapped in a jbo Number so the key matches the entity's key
		// attribute type; the key has three parts: pool name, metric and color.
		Key key = JvmPoolThresholdEOImpl.createPrimaryKey(poolName, new oracle.jbo.domain.Number(metricnum), color);
		EntityDefImpl thresholdDef = JvmPoolThresholdEOImpl.getDefinitionObject();
		// Searches through the module's DB transaction, so pending, uncommitted changes to the
		// entity are visible to the lookup.
		return (JvmPoolThresholdEOImpl) thresholdDef.findByPrimaryKey(getDBTransaction(), key);
	}

	/**
	 * Removes the named loader and commits immediately. On a JboException it rolls back the whole
	 * transaction and returns false, which also discards any other pending changes.
	 */
	public boolean deleteHeapLoader(String name) {
		try {
			HeapLoaderEOImpl loaderEO = getHeapLoaderEO(name);
			loaderEO.remove();

			getDBTransaction().commit();
		} catch (JboException e) {
			getDBTransaction().rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error deleting heap loader", e);
			return false;
		}
		return true;
	}

	/**
	 * Returns false without touching the transaction when no loader has the given name. Otherwise
	 * it sets the target GUID and commits.
	 */
	public boolean updateHeapLoader(String name, String guid) {
		try {
			HeapLoaderEOImpl loaderEO = getHeapLoaderEO(name);
			if (loaderEO == null)
				return false;
			// The GUID string is converted to a Raw. A string that cannot be converted takes the
			// SQLException branch, which rolls back and returns false.
			loaderEO.setHeaploaderTargetGuid(new Raw(guid));
			// The DB client home is always stored as a single space, the same value
			// insertHeapLoader writes.
			loaderEO.setHeaploaderDbclientHome(" ");

			getDBTransaction().commit();
		} catch (JboException e) {
			getDBTransaction().rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error updating heap loader", e);
			return false;
		} catch (SQLException e) {
			getDBTransaction().rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error updating heap loader", e);
			return false;
		}
		return true;
	}

	private HeapLoaderEOImpl getHeapLoaderEO(String name) {
		Key key = HeapLoaderEOImpl.createPrimaryKey(name);
		EntityDefImpl heapLoaderDef = HeapLoaderEOImpl.getDefinitionObject();
		return (HeapLoaderEOImpl) heapLoaderDef.findByPrimaryKey(
				getDBTransaction(), key);
	}

	/**
	 * Creates a new loader entity with the name, target GUID and a single-space client home, then
	 * commits. Either exception type causes a rollback and a false result.
	 */
	public boolean insertHeapLoader(String name, String guid) {
		try {
			HeapLoaderEOImpl loaderEO = createNewHeapLoader();
			loaderEO.setHeaploaderName(name);
			loaderEO.setHeaploaderTargetGuid(new Raw(guid));
			loaderEO.setHeaploaderDbclientHome(" ");

			getDBTransaction().commit();
		} catch (SQLException e) {
			getDBTransaction().rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error saving heap loader", e);
			return false;
		} catch (JboException e) {
			getDBTransaction().rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error saving heap loader", e);
			return false;
		}
		return true;
	}

	private HeapLoaderEOImpl createNewHeapLoader() {
		EntityDefImpl heapLoaderDef = HeapLoaderEOImpl.getDefinitionObject();
		// Passing null as the attribute list creates the entity empty; the caller fills its
		// attributes before commit.
		return (HeapLoaderEOImpl) heapLoaderDef.createInstance2(
				getDBTransaction(), null);
	}

	/**
	 * Returns the name of the first loader bound to the GUID, or null when none is found.
	 */
	public String checkHeapLoader(String guid) {
		EMViewObjectImpl heapLoaderName2VO = getHeapLoaderName2();
		heapLoaderName2VO.setNamedWhereClauseParam("guid", guid);
		heapLoaderName2VO.executeQuery();
		RowSetIterator iter = heapLoaderName2VO.getRowSetIterator();
		if (iter.hasNext()) {
			Row loaderRow = iter.next();
			String name = (String) loaderRow.getAttribute("HeaploaderName");
			return name;
		} else {
			return null;
		}

	}

	/**
	 * Resolves a target name and type to the first matching GUID, as a string. Returns null when
	 * there is no match; later matches are ignored.
	 */
	public String getTargetGuid(String targetName, String targetType) {
		EMViewObjectImpl GetTargetGuidVO = getGetTargetGuid();
		GetTargetGuidVO.setNamedWhereClauseParam("targetName", targetName);
		GetTargetGuidVO.setNamedWhereClauseParam("targetType", targetType);
		GetTargetGuidVO.executeQuery();
		RowSetIterator iter = GetTargetGuidVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row guidRow = iter.next();
			String guid = guidRow.getAttribute("TargetGuid").toString();
			return guid;
		}
		return null;
	}

	/**
	 * If the name already resolves as a host target, it is returned unchanged. Otherwise the first
	 * TargetName from the alternate search is returned, or null when that also finds nothing.
	 */
	public String getHostTargetName(String host) {
		String guid = getTargetGuid(host, "host");
		if (guid == null || guid.equals("")) {
			// We try to find the target under different host target name
			EMViewObjectImpl SearchHostTargetNameVO = getSearchHostTargetName();
			SearchHostTargetNameVO.setNamedWhereClauseParam("targetName", host);
			SearchHostTargetNameVO.executeQuery();
			RowSetIterator iter = SearchHostTargetNameVO.getRowSetIterator();
			if (iter.hasNext()) {
				Row row = iter.next();
				String targetName = row.getAttribute("TargetName").toString();
				return targetName;
			}
			return null;

		} else {
			return host;
		}
	}

	/**
	 * Returns the first row's JvmArgs. A JVM with no row and a row whose JvmArgs is null both
	 * produce null, so callers cannot tell the two apart.
	 */
	public String getJvmArgs(int jvmId) {
		Object jvmArgsObj = null;
		String jvmArgs = null;
		EMViewObjectImpl SearchJvmArgsVO = getSearchJvmArgs1();
		SearchJvmArgsVO.setNamedWhereClauseParam("jvmId", jvmId);
		SearchJvmArgsVO.executeQuery();
		RowSetIterator iter = SearchJvmArgsVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row row = iter.next();
			jvmArgsObj = row.getAttribute("JvmArgs");
			if (null != jvmArgsObj) {
				jvmArgs = jvmArgsObj.toString();
			}

			return jvmArgs;
		}
		return null;
	}

	/**
	 * Reads the first PropertyValue from the vendor view for the target; null when there is no row
	 * or the value is null.
	 */
	public String getJvmVendor(String target_name) {
		Object jvmVendorObj = null;
		String jvmVendor = null;
		EMViewObjectImpl jvmVendorVO = getjvmVendor1();
		jvmVendorVO.setNamedWhereClauseParam("target_name", target_name);
		jvmVendorVO.executeQuery();
		RowSetIterator iter = jvmVendorVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row row = iter.next();
			jvmVendorObj = row.getAttribute("PropertyValue");
			if (null != jvmVendorObj) {
				jvmVendor = jvmVendorObj.toString();
			}

			return jvmVendor;
		}
		return null;
	}

	/**
	 * Same pattern as getJvmVendor, but reads the version view.
	 */
	public String getJvmVersion(String target_name) {
		Object jvmVersionObj = null;
		String jvmVersion = null;
		EMViewObjectImpl jvmVersionVO = getJvmVersion1();
		jvmVersionVO.setNamedWhereClauseParam("target_name", target_name);
		jvmVersionVO.executeQuery();
		RowSetIterator iter = jvmVersionVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row row = iter.next();
			jvmVersionObj = row.getAttribute("PropertyValue");
			if (null != jvmVersionObj) {
				jvmVersion = jvmVersionObj.toString();
			}

			return jvmVersion;
		}
		return null;
	}

	/**
	 * Binds the source target, source type, association type and descendant type, then returns the
	 * first Target as a string, or null.
	 */
	public String getAssocTargetName(String srcTarget, String srcType,
			String assocType, String descType) {
		EMViewObjectImpl GetAssociatedTargetVO = getGetAssociatedTarget();
		GetAssociatedTargetVO.setNamedWhereClauseParam("src_target", srcTarget);
		GetAssociatedTargetVO.setNamedWhereClauseParam("src_type", srcType);
		GetAssociatedTargetVO.setNamedWhereClauseParam("assoc_type", assocType);
		GetAssociatedTargetVO.setNamedWhereClauseParam("desc_type", descType);
		GetAssociatedTargetVO.executeQuery();
		RowSetIterator iter = GetAssociatedTargetVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row row = iter.next();
			Object targetName = row.getAttribute("Target");
			return (targetName == null) ? null : targetName.toString();
		}
		return null;
	}

	/**
	 * Returns the usernames for the tablespace and status. When the query returns no rows, the
	 * result is null, not an empty list.
	 */
	public List getDBUsers(String tablespace, String status) {
		EMViewObjectImpl GetDBUserVO = getDBUser();
		GetDBUserVO.setNamedWhereClauseParam("tablespace", tablespace);
		GetDBUserVO.setNamedWhereClauseParam("status", status);
		GetDBUserVO.executeQuery();
		RowSetIterator iter = GetDBUserVO.getRowSetIterator();
		List ret = new ArrayList();
		if (!iter.hasNext()) {
			return null;
		}
		while (iter.hasNext()) {
			Row r = iter.next();
			Object user = r.getAttribute("Username");
			// Null usernames are skipped, so the list can be shorter than the row count.
			if(null != user) ret.add(user);
		}
		return ret;
	}

	/**
	 * Returns the first PropertyValue for the target as a string, or null.
	 */
	public String getAgentOS(String targetName, String targetType) {
		EMViewObjectImpl AgentHostOSVO = getAgentHostOS();
		AgentHostOSVO.setNamedWhereClauseParam("targetName", targetName);
		AgentHostOSVO.setNamedWhereClauseParam("targetType", targetType);
		AgentHostOSVO.executeQuery();
		RowSetIterator iter = AgentHostOSVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row r = iter.next();
			Object os = r.getAttribute("PropertyValue");
			return (os != null) ? os.toString() : null;
		}
		return null;
	}

	/**
	 * GetJvmDetails is shared by four methods. Each binds jvmId or guid and sets the other to
	 * null, so the query is driven by one key at a time.
	 */
	public String getJvmHost(int jvmId) {
		EMViewObjectImpl GetJvmDetailsVO = getGetJvmDetails();
		GetJvmDetailsVO.setNamedWhereClauseParam("jvmId", jvmId);
		GetJvmDetailsVO.setNamedWhereClauseParam("guid", null);
		GetJvmDetailsVO.executeQuery();
		RowSetIterator iter = GetJvmDetailsVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row r = iter.next();
			Object host = r.getAttribute("Machine");
			return (host != null) ? host.toString() : null;
		}
		return null;
	}

	/**
	 * Same query as getJvmHost(int), but reads ListenIP from the first row.
	 */
	public String getJvmIP(int jvmId) {
		EMViewObjectImpl GetJvmDetailsVO = getGetJvmDetails();
		GetJvmDetailsVO.setNamedWhereClauseParam("jvmId", jvmId);
		GetJvmDetailsVO.setNamedWhereClauseParam("guid", null);
		GetJvmDetailsVO.executeQuery();
		RowSetIterator iter = GetJvmDetailsVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row r = iter.next();
			Object ip = r.getAttribute("ListenIP");
			return (ip != null) ? ip.toString() : null;
		}
		return null;
	}

	/**
	 * Resolves the target's GUID first, then queries by GUID with jvmId set to null. When the
	 * target is unknown, the GUID is null and both parameters are bound as null.
	 */
	public String getJvmHost(String targetName, String targetType) {
		String guid = getTargetGuid(targetName, targetType);
		EMViewObjectImpl GetJvmDetailsVO = getGetJvmDetails();
		GetJvmDetailsVO.setNamedWhereClauseParam("jvmId", null);
		GetJvmDetailsVO.setNamedWhereClauseParam("guid", guid);
		GetJvmDetailsVO.executeQuery();
		RowSetIterator iter = GetJvmDetailsVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row r = iter.next();
			Object host = r.getAttribute("Machine");
			return (host != null) ? host.toString() : null;
		}
		return null;
	}

	/**
	 * Reads Status from the first GetJvmDetails row for the JVM id.
	 */
	public String getJvmStatus(int jvmId) {
		EMViewObjectImpl GetJvmDetailsVO = getGetJvmDetails();
		GetJvmDetailsVO.setNamedWhereClauseParam("jvmId", jvmId);
		GetJvmDetailsVO.setNamedWhereClauseParam("guid", null);
		GetJvmDetailsVO.executeQuery();
		RowSetIterator iter = GetJvmDetailsVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row r = iter.next();
			Object status = r.getAttribute("Status");
			return (status != null) ? status.toString() : null;
		}
		return null;
	}

	/**
	 * Returns -1 when there is no row or JamJvmId is null. A non-null value must be an Integer,
	 * because it is cast.
	 */
	public int getJvmId(String targetName, String targetType) {
		String guid = getTargetGuid(targetName, targetType);
		EMViewObjectImpl GetJvmIdVO = getGetJvmId();
		GetJvmIdVO.setNamedWhereClauseParam("guid", guid);
		GetJvmIdVO.executeQuery();
		RowSetIterator iter = GetJvmIdVO.getRowSetIterator();
		if (iter != null && iter.hasNext()) {
			Row r = iter.next();
			Object jvmId = r.getAttribute("JamJvmId");
			return (jvmId != null) ? (Integer) jvmId : -1;
		}
		return -1;
	}

	/**
	 * Reports the Remaining value from the first row of the tablespace check, or -1 when there is
	 * no row or the value is null.
	 */
	public int checkAd4jTableSpace() {
		EMViewObjectImpl CheckAd4jTSVO = getCheckAd4jTS();
		CheckAd4jTSVO.executeQuery();
		RowSetIterator iter = CheckAd4jTSVO.getRowSetIterator();
		if (iter != null && iter.hasNext()) {
			Row r = iter.next();
			Object remainSpace = r.getAttribute("Remaining");
			return (remainSpace != null) ? (Integer) remainSpace : -1;
		}
		return -1;

	}

	/**
	 * Same pattern for the target's memory check, reading the Mem attribute.
	 */
	public int checkMemorySpace(String targetName) {
		EMViewObjectImpl CheckMemSpaceVO = getCheckMemSpace();
		CheckMemSpaceVO.setNamedWhereClauseParam("target_name", targetName);
		CheckMemSpaceVO.executeQuery();
		RowSetIterator iter = CheckMemSpaceVO.getRowSetIterator();
		if (iter != null && iter.hasNext()) {
			Row r = iter.next();
			Object remainSpace = r.getAttribute("Mem");
			return (remainSpace != null) ? (Integer) remainSpace : -1;
		}
		return -1;

	}

	/**
	 * Null name or description is stored as an empty string. The three values are bound in order
	 * (name, description, id), and the statement is closed in finally before the commit. Any
	 * exception rolls back and returns false.
	 */
	public boolean updateSnap(String heapid, String snapName, String snapDesc) {
		Transaction tranx = getTransaction();
		if (tranx == null) {
			return false;
		}
		if (snapName == null) {
			snapName = "";
		}
		if (snapDesc == null) {
			snapDesc = "";
		}

		// values are bound as parameters instead of being concatenated
		String sqltext = "update jam_heapsnap set snap_name = ?, snap_desc = ? where heap_id = ?";

		try {
			PreparedStatement ps = ((DBTransaction) tranx)
					.createPreparedStatement(sqltext, 0);
			try {
				ps.setString(1, snapName);
				ps.setString(2, snapDesc);
				ps.setString(3, heapid);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
			tranx.commit();
		} catch (Exception e) {
			tranx.rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error updating snap name and snap description", e);
			return false;
		}
		return true;
	}

	/**
	 * Deletes heaps in this order: drop each heap's partitions, delete the dump-file entities,
	 * then delete rows and reports in a single SQL statement per table, and commit. Returns false
	 * when no ids and no files are given, or when any step that ran failed.
	 */
	public boolean deleteHeaps(ArrayList<Long> heapIdList,
			ArrayList<String> fileNameList) {
		Transaction tranx = getTransaction();
		if (tranx == null) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"deleteHeaps: Couldn't get the transaction", null);
			return false;
		}
		// Clearing caches on both commit and rollback stops view objects from serving rows of the
		// deleted heaps.
		tranx.setClearCacheOnCommit(true);
		tranx.setClearCacheOnRollback(true);

		StringBuffer heapsToDelete = new StringBuffer("");

		boolean flag = true;

		// Because of &&, once one heap's partitions fail, no later heap's partitions are dropped.
		// Every id is still appended to the list for row deletion.
		for (long id : heapIdList) {
			flag = flag && deletePartitions(tranx, id);
			// Builds a comma-terminated list; for example, ids 12 and 15 give "12,15,". The last
			// comma is removed when the list is used.
			heapsToDelete.append(id + ",");
		}

		// Any single id produces at least two characters, for example "1,". A length under 2
		// therefore means the id list was empty.
		if (heapsToDelete.length() < 2 && fileNameList.size() < 1) {
			String errmessage = "Could not determine heaps to delete";
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, errmessage, null);
			return false;
		}

		if (fileNameList.size() > 0) {
			// Dump files are deleted even when a partition drop failed, because the result is
			// computed before it is combined with flag. This step commits on its own.
			boolean result = deleteHeapDumpFiles(tranx, fileNameList);
			flag = flag && result;
		}

		if (heapsToDelete.length() >= 2) {
			// Short-circuit again: row deletion is skipped when an earlier step failed, and report
			// deletion is skipped when row deletion failed.
			flag = flag
					&& deleteRecords(tranx,
							heapsToDelete.substring(0,
									heapsToDelete.length() - 1));
			flag = flag
					&& deleteReports(tranx,
							heapsToDelete.substring(0,
									heapsToDelete.length() - 1));

			// The commit is reached whenever ids were given, whatever the value of flag.
			tranx.commit();
		}
		return flag;
	}

	// drop partitions from repository tables
	boolean deletePartitions(Transaction tranx, long heapid) {
		// Drops the object and relation partitions named after the heap id; for example, id 42
		// means jam_heapobj_42 and jam_heaprel_42. A partition that does not exist is skipped
		// rather than treated as an error. "update global indexes" keeps the tables' global
		// indexes usable after the drop.
		boolean flag = true;
		try {
			if (partitionExists("JAM_HEAPOBJ_E", "jam_heapobj_" + heapid)) {
				tranx.executeCommand("alter table JAM_HEAPOBJ_E drop partition jam_heapobj_"
						+ heapid + " update global indexes");
			}
			if (partitionExists("JAM_HEAPREL_E", "jam_heaprel_" + heapid)) {
				tranx.executeCommand("alter table JAM_HEAPREL_E drop partition jam_heaprel_"
						+ heapid + " update global indexes");
			}
		} catch (Exception e) {
			flag = false;
			String errmessage = "Error occurred while dropping heap partitions "
					+ "jam_heapobj_"
					+ heapid
					+ " and "
					+ "jam_heaprel_"
					+ heapid
					+ ". "
					+ "Please delete the partitions"
					+ " from the repository manually";
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, errmessage, e);
			// Any failure rolls back the shared transaction and returns false, which stops
			// deleteHeaps from dropping further partitions.
			tranx.rollback();
		}
		return flag;
	}

	/**
	 * Names are uppercased with the default locale before they are bound to the partition check.
	 * The method returns true as soon as the query yields any row.
	 */
	private boolean partitionExists(String tableName, String partitionName) {
		EMViewObjectImpl checkHeapPartitionVO = getCheckHeapPartition();
		checkHeapPartitionVO.setNamedWhereClauseParam("table_name", tableName
				.toUpperCase(Locale.getDefault()));
		checkHeapPartitionVO.setNamedWhereClauseParam("partition_name",
		                                              partitionName.toUpperCase(Locale.getDefault()));
		checkHeapPartitionVO.executeQuery();
		RowSetIterator iter = checkHeapPartitionVO.getRowSetIterator();
		if (iter.hasNext())
			return true;
		else
			return false;
	}

	// delete records from repository tables
	boolean deleteRecords(Transaction tranx, String heapToDelete) {

		// Deletes from the five tables in a fixed order. The first failure skips the remaining
		// tables, rolls back and returns false.
		boolean flag = true;

		try {
			deleteHelper(tranx, "jam_heapusage", heapToDelete);
			deleteHelper(tranx, "jam_heaproots", heapToDelete);
			deleteHelper(tranx, "jam_heaprootrel", heapToDelete);
			deleteHelper(tranx, "jam_heapobjsum", heapToDelete);
			deleteHelper(tranx, "jam_heapsnap", heapToDelete);
		} catch (Exception e) {
			String errmessage = "Error occurred while deleting heap records with heap ids in ("
					+ heapToDelete
					+ "). Please manually delete the records with heap id "
					+ heapToDelete
					+ " from repository tables "
					+ "jam_heapusage, jam_heaproots, jam_heaprootrel, jam_heapobjsum, and jam_heapsnap";
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, errmessage, e);
			tranx.rollback();
			flag = false;
		}

		return flag;
	}

	// delete reports from jam_heapreports
	boolean deleteReports(Transaction tranx, String heapToDelete) {

		// Same as deleteRecords, but for the reports table alone.
		boolean flag = true;

		try {
			deleteHelper(tranx, "jam_heapreports", heapToDelete);
		} catch (Exception e) {
			String errmessage = "Error occurred while deleting heap reports with heap ids in ("
					+ heapToDelete
					+ "). Please manually delete the records with heap id "
					+ heapToDelete + " from repository tables jam_heapreports";
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, errmessage, e);
			tranx.rollback();
			flag = false;
		}

		return flag;
	}

	private void deleteHelper(Transaction tranx, String tableName,
			String heapToDelete) {
		// The comma list goes straight into the IN clause; for example, "12,15" becomes "delete
		// from jam_heapusage where heap_id in (12,15)".
		tranx.executeCommand("delete from " + tableName + " where "
				+ "heap_id in " + "(" + heapToDelete + ")");
	}

	/**
	 * Removes the entity for each file name, then commits them all together. A JboException rolls
	 * back and returns false.
	 */
	boolean deleteHeapDumpFiles(Transaction tranx, List<String> fileNames) {

		try {

			for (int i = 0; i < fileNames.size(); i++) {
				String fileName = fileNames.get(i);
				HeapDumpFileEOImpl heapDumpFileEO = getHeapDumpFileEO(fileName);
				heapDumpFileEO.remove();
			}

			tranx.commit();
		} catch (JboException e) {
			tranx.rollback();
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Error deleting heapdump files", e);
			return false;
		}
		return true;
	}

	private HeapDumpFileEOImpl getHeapDumpFileEO(String fileName) {
		// The file name alone forms the primary key of a dump-file entity.
		Key key = HeapDumpFileEOImpl.createPrimaryKey(fileName);
		EntityDefImpl heapDumpFileDef = HeapDumpFileEOImpl.getDefinitionObject();
		return (HeapDumpFileEOImpl) heapDumpFileDef.findByPrimaryKey(
				getDBTransaction(), key);
	}

	/**
	 * True only when the first row's Count is positive. No row or a null count gives false.
	 */
	public boolean isLoadingHeap() {
		EMViewObjectImpl IsLoadingHeapVO = getIsLoadingHeap();
		IsLoadingHeapVO.executeQuery();
		RowSetIterator iter = IsLoadingHeapVO.getRowSetIterator();
		if (iter.hasNext()) {
			Row r = iter.next();
			Integer count = (Integer) r.getAttribute("Count");
			return (count != null) ? count > 0 : false;
		} else {
			return false;
		}
	}

	/**
	 * Binds the pool GUID and returns the view's default iterator over the JVM targets. The caller
	 * iterates the live iterator, which the next execution of this view replaces.
	 */
	public RowSetIterator getJvmTargetsInPool(String poolGuid) {
		EMViewObjectImpl jvmTargetVO = getJvmTarget();
		jvmTargetVO.setNamedWhereClauseParam("poolGuid", poolGuid);
		jvmTargetVO.executeQuery();
		RowSetIterator iter = jvmTargetVO.getRowSetIterator();
		return iter;
	}

	/**
	 * Prepares a trivial statement on dual only to reach the transaction's JDBC connection through
	 * Statement.getConnection. If that throws SQLException, the method returns null.
	 */
	public Connection getConnection() {
		DBTransaction dbTransaction = (DBTransaction) getTransaction();
		PreparedStatement ps = dbTransaction.createPreparedStatement(
			"select * from dual",0);
		try {
			return ps.getConnection();
		} catch(SQLException e) {
			// do nothing
		}
		return null;
	}

	/**
	 * Selects a heap-info view without executing it. A null, blank or "%" name gives HeapInfoAll
	 * with no binding. Otherwise the JVM or pool view is used with target_name bound, and any
	 * other target type returns null.
	 */
	public ViewObject getHeapInfoVO(String targetName, String targetType) {
		EMViewObjectImpl heapInfoVO = null;
		if (targetName == null || targetName.trim().equals("")
				|| targetName.trim().equals("%")) {
			heapInfoVO = getHeapInfoAll();
		} else {
			if ("java_virtual_machine".equals(targetType)) {
				heapInfoVO = getHeapInfo();
			} else if ("java_virtual_machine_pool".equals(targetType)) {
				heapInfoVO = getHeapInfoPool();
			}
			if (null != heapInfoVO) {
				heapInfoVO.setNamedWhereClauseParam("target_name", targetName);
			}
		}

		return heapInfoVO;
	}

	/**
	 * A blank name becomes "%" and uses the single-JVM dump-file view. Otherwise the view follows
	 * the target type, and an unrecognized type returns null. target_name is bound but the view is
	 * not executed.
	 */
	public ViewObject getHeapDumpFileVO(String targetName, String targetType) {
		EMViewObjectImpl heapDumpFileVO = null;
		if (targetName == null || targetName.trim().equals("")) {
			targetName = "%";
			heapDumpFileVO = getHeapDumpFile();
		} else if ("java_virtual_machine".equals(targetType)) {
			heapDumpFileVO = getHeapDumpFile();
		} else if ("java_virtual_machine_pool".equals(targetType)) {
			heapDumpFileVO = getHeapDumpFilePool();
		}
		if (null != heapDumpFileVO) {
			heapDumpFileVO.setNamedWhereClauseParam("target_name", targetName);
		}
		return heapDumpFileVO;
	}

	/**
	 * Picks the JFR dump-file view for the target type. Each cluster variant binds actual_target
	 * and source_target to the member type and the cluster type; for example, oracle_oim_cluster
	 * binds oracle_oim and oracle_oim_cluster.
	 */
	public ViewObject getJfrDumpFileVO(String targetName, String targetType) {
		EMViewObjectImpl jfrDumpFileVO = null;
		if (targetName == null || targetName.trim().equals("")) {
			targetName = "%";
			jfrDumpFileVO = getJfrDumpFile();
		} else if ("java_virtual_machine".equals(targetType)) {
			jfrDumpFileVO = getJfrDumpFile();
		} else if ("java_virtual_machine_pool".equals(targetType)) {
			jfrDumpFileVO = getJfrDumpFilePool();
		} else if ("java_virtual_machine_alltargets".equals(targetType)) {
			jfrDumpFileVO = getJfrDumpFileAllTargets();
		}
		else if("weblogic_cluster".equals(targetType))
		{
			jfrDumpFileVO = getjfrDumpFileCluster1();
		}
		else if("oracle_oim_cluster".equals(targetType) || "oracle_oam_cluster".equals(targetType) )
		{
			jfrDumpFileVO = getjfrDumpFileNonWLSCluster1();
			if("oracle_oim_cluster".equals(targetType))
			{
				jfrDumpFileVO.setNamedWhereClauseParam("actual_target","oracle_oim");
				jfrDumpFileVO.setNamedWhereClauseParam("source_target","oracle_oim_cluster");
			}
			else if("oracle_oam_cluster".equals(targetType))
			{
				jfrDumpFileVO.setNamedWhereClauseParam("actual_target","oracle_oam");
				jfrDumpFileVO.setNamedWhereClauseParam("source_target","oracle_oam_cluster");
			}
			
		}
		// The all-targets view is the only one that does not get a target_name binding.
		if (null != jfrDumpFileVO && !"java_virtual_machine_alltargets".equals(targetType)) {
			jfrDumpFileVO.setNamedWhereClauseParam("target_name", targetName);
		}
		return jfrDumpFileVO;
	}

    /**
     * The Boolean is unboxed, so it must not be null. A non-null pattern is wrapped in % on both
     * sides, so "heap" becomes "%heap%"; a null pattern leaves the previous binding in place.
     */
    public ViewObject getJamConfVO(String searchPattern, Boolean isSystemCallVO) {
    	EMViewObjectImpl jamConfVO = null;
        if (isSystemCallVO) {
            // The system-call view is fetched as a ViewObjectImpl and cast here to the EM type the
            // rest of the method uses.
            jamConfVO = (EMViewObjectImpl) getJamConfSystemCall11();
        } else {
            jamConfVO = getJamConf1();
        }
        if (searchPattern != null)
            jamConfVO.setNamedWhereClauseParam("searchPattern",
                                               "%" + searchPattern + "%");
        return jamConfVO;
    }

	/**
	 * Container's getter for HeapCmpByParent.
	 * 
	 * @return HeapCmpByParent
	 */
	public EMViewObjectImpl getHeapCmpByParent() {
		return (EMViewObjectImpl) findViewObject("HeapCmpByParent");
	}

	/**
	 * Container's getter for HeapCmpArraySummary.
	 * 
	 * @return HeapCmpArraySummary
	 */
	public EMViewObjectImpl getHeapCmpArraySummary() {
		return (EMViewObjectImpl) findViewObject("HeapCmpArraySummary");
	}

	/**
	 * Container's getter for HeapCmpBySig.
	 * 
	 * @return HeapCmpBySig
	 */
	public EMViewObjectImpl getHeapCmpBySig() {
		return (EMViewObjectImpl) findViewObject("HeapCmpBySig");
	}

	/**
	 * Container's getter for HeapCmpArrayMembers1.
	 * 
	 * @return HeapCmpArrayMembers1
	 */
	public EMViewObjectImpl getHeapCmpArrayMembers1() {
		return (EMViewObjectImpl) findViewObject("HeapCmpArrayMembers1");
	}

	/**
	 * Container's getter for HeapCmpArrayMembers2.
	 * 
	 * @return HeapCmpArrayMembers2
	 */
	public EMViewObjectImpl getHeapCmpArrayMembers2() {
		return (EMViewObjectImpl) findViewObject("HeapCmpArrayMembers2");
	}

	/**
	 * Container's getter for HeapCmpByAddrP.
	 * 
	 * @return HeapCmpByAddrP
	 */
	public EMViewObjectImpl getHeapCmpByAddrP() {
		return (EMViewObjectImpl) findViewObject("HeapCmpByAddrP");
	}

	/**
	 * Container's getter for HeapCmpByAddrC.
	 * 
	 * @return HeapCmpByAddrC
	 */
	public EMViewObjectImpl getHeapCmpByAddrC() {
		return (EMViewObjectImpl) findViewObject("HeapCmpByAddrC");
	}

    /**
     * Container's getter for JamConfVO1.
     * @return JamConfVO1
     */
    public ViewObjectImpl getJamConfVO1() {
        return (ViewObjectImpl) findViewObject("JamConfVO1");
    }

	/**
	 * Container's getter for JvmPoolDetail.
	 * 
	 * @return JvmPoolDetail
	 */
	public EMViewObjectImpl getJvmPoolDetail() {
		return (EMViewObjectImpl) findViewObject("JvmPoolDetail");
	}

	/**
	 * Container's getter for JvmDetail.
	 * 
	 * @return JvmDetail
	 */
	public EMViewObjectImpl getJvmDetail() {
		return (EMViewObjectImpl) findViewObject("JvmDetail");
	}

	/**
	 * Container's getter for PoolEdit.
	 * 
	 * @return PoolEdit
	 */
	public EMViewObjectImpl getPoolEdit() {
		return (EMViewObjectImpl) findViewObject("PoolEdit");
	}

	/**
	 * Container's getter for JvmPoolThreshold.
	 * 
	 * @return JvmPoolThreshold
	 */
	public EMViewObjectImpl getJvmPoolThreshold() {
		return (EMViewObjectImpl) findViewObject("JvmPoolThreshold");
	}

	/**
	 * Container's getter for JvmEdit.
	 * 
	 * @return JvmEdit
	 */
	public EMViewObjectImpl getJvmEdit() {
		return (EMViewObjectImpl) findViewObject("JvmEdit");
	}

	/**
	 * Container's getter for PoolName.
	 * 
	 * @return PoolName
	 */
	public EMViewObjectImpl getPoolName() {
		return (EMViewObjectImpl) findViewObject("PoolName");
	}

	/**
	 * Container's getter for PoolTarget.
	 * 
	 * @return PoolTarget
	 */
	public EMViewObjectImpl getPoolTarget() {
		return (EMViewObjectImpl) findViewObject("PoolTarget");
	}

	/**
	 * Container's getter for DbAgent.
	 * 
	 * @return DbAgent
	 */
	public EMViewObjectImpl getDbAgent() {
		return (EMViewObjectImpl) findViewObject("DbAgent");
	}

	/**
	 * Container's getter for AvaManager.
	 * 
	 * @return AvaManager
	 */
	public EMViewObjectImpl getAvaManager() {
		return (EMViewObjectImpl) findViewObject("AvaManager");
	}

	/**
	 * Container's getter for JvmManager.
	 * 
	 * @return JvmManager
	 */
	public EMViewObjectImpl getJvmManager() {
		return (EMViewObjectImpl) findViewObject("JvmManager");
	}

	/**
	 * Container's getter for HeapObjDomChild.
	 * 
	 * @return HeapObjDomChild
	 */
	public EMViewObjectImpl getHeapObjDomChild() {
		return (EMViewObjectImpl) findViewObject("HeapObjDomChild");
	}

	/**
	 * Container's getter for HeapObjDomParent.
	 * 
	 * @return HeapObjDomParent
	 */
	public EMViewObjectImpl getHeapObjDomParent() {
		return (EMViewObjectImpl) findViewObject("HeapObjDomParent");
	}

	/**
	 * Container's getter for DomRoot.
	 * 
	 * @return DomRoot
	 */
	public EMViewObjectImpl getDomRoot() {
		return (EMViewObjectImpl) findViewObject("DomRoot");
	}

	/**
	 * Container's getter for DomCmpArrayMembers1.
	 * 
	 * @return DomCmpArrayMembers1
	 */
	public EMViewObjectImpl getDomCmpArrayMembers1() {
		return (EMViewObjectImpl) findViewObject("DomCmpArrayMembers1");
	}

	/**
	 * Container's getter for DomCmpArrayMembers2.
	 * 
	 * @return DomCmpArrayMembers2
	 */
	public EMViewObjectImpl getDomCmpArrayMembers2() {
		return (EMViewObjectImpl) findViewObject("DomCmpArrayMembers2");
	}

	/**
	 * Container's getter for DomCmpArraySummary.
	 * 
	 * @return DomCmpArraySummary
	 */
	public EMViewObjectImpl getDomCmpArraySummary() {
		return (EMViewObjectImpl) findViewObject("DomCmpArraySummary");
	}

	/**
	 * Container's getter for DomCmpByAddrC.
	 * 
	 * @return DomCmpByAddrC
	 */
	public EMViewObjectImpl getDomCmpByAddrC() {
		return (EMViewObjectImpl) findViewObject("DomCmpByAddrC");
	}

	/**
	 * Container's getter for DomCmpByAddrP.
	 * 
	 * @return DomCmpByAddrP
	 */
	public EMViewObjectImpl getDomCmpByAddrP() {
		return (EMViewObjectImpl) findViewObject("DomCmpByAddrP");
	}

	/**
	 * Container's getter for DomCmpByParent.
	 * 
	 * @return DomCmpByParent
	 */
	public EMViewObjectImpl getDomCmpByParent() {
		return (EMViewObjectImpl) findViewObject("DomCmpByParent");
	}

	/**
	 * Container's getter for DomCmpBySig.
	 * 
	 * @return DomCmpBySig
	 */
	public EMViewObjectImpl getDomCmpBySig() {
		return (EMViewObjectImpl) findViewObject("DomCmpBySig");
	}

	/**
	 * Container's getter for DomCmpRoot.
	 * 
	 * @return DomCmpRoot
	 */
	public EMViewObjectImpl getDomCmpRoot() {
		return (EMViewObjectImpl) findViewObject("DomCmpRoot");
	}

	/**
	 * Container's getter for CompareDomTop.
	 * 
	 * @return CompareDomTop
	 */
	public EMViewObjectImpl getCompareDomTop() {
		return (EMViewObjectImpl) findViewObject("CompareDomTop");
	}

	/**
	 * Container's getter for DomTopSelect1.
	 * 
	 * @return DomTopSelect1
	 */
	public EMViewObjectImpl getDomTopSelect1() {
		return (EMViewObjectImpl) findViewObject("DomTopSelect1");
	}

	/**
	 * Container's getter for DomTopSelect2.
	 * 
	 * @return DomTopSelect2
	 */
	public EMViewObjectImpl getDomTopSelect2() {
		return (EMViewObjectImpl) findViewObject("DomTopSelect2");
	}

	/**
	 * Container's getter for HeapObjDomRoot.
	 * 
	 * @return HeapObjDomRoot
	 */
	public EMViewObjectImpl getHeapObjDomRoot() {
		return (EMViewObjectImpl) findViewObject("HeapObjDomRoot");
	}

	/**
	 * Container's getter for DomDiffChildren.
	 * 
	 * @return DomDiffChildren
	 */
	public EMViewObjectImpl getDomDiffChildren() {
		return (EMViewObjectImpl) findViewObject("DomDiffChildren");
	}

	/**
	 * Container's getter for DomDiffParent.
	 * 
	 * @return DomDiffParent
	 */
	public EMViewObjectImpl getDomDiffParent() {
		return (EMViewObjectImpl) findViewObject("DomDiffParent");
	}

	/**
	 * Container's getter for DomDiffSelectC1.
	 * 
	 * @return DomDiffSelectC1
	 */
	public EMViewObjectImpl getDomDiffSelectC1() {
		return (EMViewObjectImpl) findViewObject("DomDiffSelectC1");
	}

	/**
	 * Container's getter for DomDiffSelectC2.
	 * 
	 * @return DomDiffSelectC2
	 */
	public EMViewObjectImpl getDomDiffSelectC2() {
		return (EMViewObjectImpl) findViewObject("DomDiffSelectC2");
	}

	/**
	 * Container's getter for HeapAddr.
	 * 
	 * @return HeapAddr
	 */
	public EMViewObjectImpl getHeapAddr() {
		// Backs getHeapAddr, which binds heap_id, objtype and objsig on this view before reading
		// its first row.
		return (EMViewObjectImpl) findViewObject("HeapAddr");
	}

    /**
     * Container's getter for DomRoot1.
     * @return DomRoot1
     */
    public EMViewObjectImpl getDomRoot1() {
        return (EMViewObjectImpl) findViewObject("DomRoot1");
    }

    /**
     * Container's getter for JamConf1.
     * @return JamConf1
     */
    public EMViewObjectImpl getJamConf1() {
        return (EMViewObjectImpl) findViewObject("JamConf1");
    }

    /**
     * Container's getter for ClassHeap1.
     * @return ClassHeap1
     */
    public EMViewObjectImpl getClassHeap1() {
        return (EMViewObjectImpl) findViewObject("ClassHeap1");
    }

    /**
     * Container's getter for ClassLiveHeap1.
     * @return ClassLiveHeap1
     */
    public EMViewObjectImpl getClassLiveHeap1() {
        return (EMViewObjectImpl) findViewObject("ClassLiveHeap1");
    }

    /**
     * Container's getter for ViewObj1.
     * @return ViewObj1
     */
    public EMViewObjectImpl getViewObj1() {
        return (EMViewObjectImpl) findViewObject("ViewObj1");
    }

	/**
	 * Container's getter for ClassLiveHeapCompare1.
	 * @return ClassLiveHeapCompare1
	 */
	public EMViewObjectImpl getClassLiveHeapCompare1() {
		return (EMViewObjectImpl) findViewObject("ClassLiveHeapCompare1");
	}

	/**
	 * Container's getter for HeapLoaderName.
	 * @return HeapLoaderName
	 */
	public EMViewObjectImpl getHeapLoaderName() {
		return (EMViewObjectImpl) findViewObject("HeapLoaderName");
	}

	/**
	 * Container's getter for HeapLoaderInfo.
	 * @return HeapLoaderInfo
	 */
	public EMViewObjectImpl getHeapLoaderInfo() {
		return (EMViewObjectImpl) findViewObject("HeapLoaderInfo");
	}

	/**
	 * Container's getter for HeapLoaderName2.
	 * @return HeapLoaderName2
	 */
	public EMViewObjectImpl getHeapLoaderName2() {
		return (EMViewObjectImpl) findViewObject("HeapLoaderName2");
	}

    /**
     * Container's getter for GetTargetGuid.
     * @return GetTargetGuid
     */
    public EMViewObjectImpl getGetTargetGuid() {
        return (EMViewObjectImpl) findViewObject("GetTargetGuid");
    }

	/**
	 * Container's getter for DBUser.
	 * @return DBUser
	 */
	public EMViewObjectImpl getDBUser() {
		return (EMViewObjectImpl) findViewObject("DBUser");
	}

	/**
	 * Container's getter for AgentHostOS.
	 * @return AgentHostOS
	 */
	public EMViewObjectImpl getAgentHostOS() {
		return (EMViewObjectImpl) findViewObject("AgentHostOS");
	}

	/**
	 * Container's getter for HeapDumpFile.
	 * @return HeapDumpFile
	 */
	public EMViewObjectImpl getHeapDumpFile() {
		return (EMViewObjectImpl) findViewObject("HeapDumpFile");
	}

	/**
	 * Container's getter for HeapDumpFilePool.
	 * @return HeapDumpFilePool
	 */
	public EMViewObjectImpl getHeapDumpFilePool() {
		return (EMViewObjectImpl) findViewObject("HeapDumpFilePool");
	}

	/**
	 * Container's getter for IsLoadingHeap.
	 * @return IsLoadingHeap
	 */
	public EMViewObjectImpl getIsLoadingHeap() {
		return (EMViewObjectImpl) findViewObject("IsLoadingHeap");
	}

	/**
	 * Container's getter for JvmTarget.
	 * @return JvmTarget
	 */
	public EMViewObjectImpl getJvmTarget() {
		return (EMViewObjectImpl) findViewObject("JvmTarget");
	}

	/**
	 * Container's getter for ClassLiveHeapUsage.
	 * @return ClassLiveHeapUsage
	 */
	public EMViewObjectImpl getClassLiveHeapUsage() {
		return (EMViewObjectImpl) findViewObject("ClassLiveHeapUsage");
	}

	/**
	 * Container's getter for JamAdminProperties.
	 * @return JamAdminProperties
	 */
	public EMViewObjectImpl getJamAdminProperties() {
		return (EMViewObjectImpl) findViewObject("JamAdminProperties");
	}

    /**
     * Container's getter for GetJvmId.
     * @return GetJvmId
     */
    public EMViewObjectImpl getGetJvmId() {
        return (EMViewObjectImpl) findViewObject("GetJvmId");
    }

    /**
     * Container's getter for GetJvmDetails.
     * @return GetJvmDetails
     */
    public EMViewObjectImpl getGetJvmDetails() {
        // Shared by getJvmHost (both forms), getJvmIP and getJvmStatus, so their bindings
        // overwrite one another.
        return (EMViewObjectImpl) findViewObject("GetJvmDetails");
    }

	/**
	 * Container's getter for HeapReports.
	 * @return HeapReports
	 */
	public EMViewObjectImpl getHeapReports() {
		return (EMViewObjectImpl) findViewObject("HeapReports");
	}

	/**
	 * Container's getter for FindAllHeapReports.
	 * @return FindAllHeapReports
	 */
	public EMViewObjectImpl getFindAllHeapReports() {
		return (EMViewObjectImpl) findViewObject("FindAllHeapReports");
	}

	/**
	 * Container's getter for Dummy.
	 * @return Dummy
	 */
	public EMViewObjectImpl getDummy() {
		return (EMViewObjectImpl) findViewObject("Dummy");
	}

    /**
     * Container's getter for CheckHeapPartition.
     * @return CheckHeapPartition
     */
    public EMViewObjectImpl getCheckHeapPartition() {
        // Used by partitionExists, which binds the uppercased table and partition names.
        return (EMViewObjectImpl) findViewObject("CheckHeapPartition");
    }

    /**
     * Container's getter for SearchHostTargetName.
     * @return SearchHostTargetName
     */
    public EMViewObjectImpl getSearchHostTargetName() {
        return (EMViewObjectImpl) findViewObject("SearchHostTargetName");
    }

    /**
     * Container's getter for SearchJvmArgs1.
     * @return SearchJvmArgs1
     */
    public EMViewObjectImpl getSearchJvmArgs1() {
        return (EMViewObjectImpl) findViewObject("SearchJvmArgs1");
    }

    /**
     * Container's getter for GetAssociatedTarget.
     * @return GetAssociatedTarget
     */
    public EMViewObjectImpl getGetAssociatedTarget() {
        return (EMViewObjectImpl) findViewObject("GetAssociatedTarget");
    }

    /**
     * Container's getter for CheckAd4jTS.
     * @return CheckAd4jTS
     */
    public EMViewObjectImpl getCheckAd4jTS() {
        return (EMViewObjectImpl) findViewObject("CheckAd4jTS");
    }

    /**
     * Container's getter for CheckMemSpace.
     * @return CheckMemSpace
     */
    public EMViewObjectImpl getCheckMemSpace() {
        return (EMViewObjectImpl) findViewObject("CheckMemSpace");
    }



    /**
     * Container's getter for JamConfSystemCall1.
     * @return JamConfSystemCall1
     */
    public EMViewObjectImpl getJamConfSystemCall1() {
        return (EMViewObjectImpl) findViewObject("JamConfSystemCall1");
    }

	/**
	 * Container's getter for JfrDumpFile.
	 * @return JfrDumpFile
	 */
	public EMViewObjectImpl getJfrDumpFile() {
		return (EMViewObjectImpl) findViewObject("JfrDumpFile");
	}

	/**
	 * Container's getter for JfrDumpFilePool.
	 * @return JfrDumpFilePool
	 */
	public EMViewObjectImpl getJfrDumpFilePool() {
		return (EMViewObjectImpl) findViewObject("JfrDumpFilePool");
	}

	/**
	 * Container's getter for JfrDumpFileAllTargets.
	 * @return JfrDumpFileAllTargets
	 */
	public EMViewObjectImpl getJfrDumpFileAllTargets() {
		return (EMViewObjectImpl) findViewObject("JfrDumpFileAllTargets");
	}

	/**
	 * Container's getter for jvmVendor1.
	 * @return jvmVendor1
	 */
	public EMViewObjectImpl getjvmVendor1() {
		return (EMViewObjectImpl) findViewObject("jvmVendor1");
	}

	/**
	 * Container's getter for JvmVersion1.
	 * @return JvmVersion1
	 */
	public EMViewObjectImpl getJvmVersion1() {
		return (EMViewObjectImpl) findViewObject("JvmVersion1");
	}

	/**
	 * Container's getter for JamConfSystemCall11.
	 * @return JamConfSystemCall11
	 */
	public ViewObjectImpl getJamConfSystemCall11() {
		// Declared as ViewObjectImpl; getJamConfVO casts this result to EMViewObjectImpl.
		return (ViewObjectImpl) findViewObject("JamConfSystemCall11");
	}

	/**
	 * Container's getter for jfrDumpFileCluster1.
	 * @return jfrDumpFileCluster1
	 */
	public EMViewObjectImpl getjfrDumpFileCluster1() {
		return (EMViewObjectImpl) findViewObject("jfrDumpFileCluster1");
	}

	/**
	 * Container's getter for JamJfrDump1.
	 * @return JamJfrDump1
	 */
	public EMViewObjectImpl getJamJfrDump1() {
		return (EMViewObjectImpl) findViewObject("JamJfrDump1");
	}

	/**
	 * Container's getter for jfrDumpFileNonWLSCluster1.
	 * @return jfrDumpFileNonWLSCluster1
	 */
	public EMViewObjectImpl getjfrDumpFileNonWLSCluster1() {
		// Backs the oracle_oim_cluster and oracle_oam_cluster branches of getJfrDumpFileVO, which
		// bind actual_target, source_target and target_name on it.
		return (EMViewObjectImpl) findViewObject("jfrDumpFileNonWLSCluster1");
	}
}
