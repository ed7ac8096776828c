/*
 * Computes printable widths for the visible columns of a table so they fit a given screen width.
 * init keeps one statistics object per visible header index and freezes columns whose header fixes
 * a width. It subtracts separators and frozen widths from the screen width, then feeds each
 * visible cell's text length into its column's statistics. getColumnWidths splits the remaining
 * width among unfrozen columns by weighted value, caps each at its recorded maximum and returns
 * widths indexed like the headers.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.ArrayList;

public class ColumnStatistics implements ColumnNormalizer {
	private ArrayList m_colStats = null;
	private float m_totalAverage = -1;
	private float m_totalWValue = -1;
	private int m_screenWidth = -1;
	
	public ColumnStatistics() {
		m_colStats = new ArrayList();
	}
	
	public ColumnStatistics(TableViewI table, int sepWidth, int screenWidth) {
		this();
		init(table, sepWidth, screenWidth);
	}

	public void init(TableViewI t, int sepWidth, int screenWidth) {
		int colCt = addHeaders(t.getHeaders(), t.showHeaders());
		// Example: 3 visible columns, separator width 2 and screen 79 leave 75; a frozen column of
		// width 10 then leaves 65 for the rest.
		int sepTotalSize = (colCt - 1) * sepWidth;
		int sWidth = screenWidth - sepTotalSize;
		for (int i = 0; i < m_colStats.size(); i++) {
			SingleColumnStats cs = (SingleColumnStats) m_colStats.get(i);
			if (cs != null && cs.isFrozen()) sWidth -= cs.getWidth();
		}
		setScreenWidth(sWidth);
		addRows(t.getRows(), t.getHeaders());
	}
	
	public void addColumnStats(SingleColumnStats scs) {
		m_colStats.add(scs);
	}
	
	public float getTotalWeightedValue() {
		// -1 marks the sum as not yet computed; once computed it is cached for all later calls.
		if (m_totalWValue != -1) {
			return m_totalWValue;
		}
		m_totalWValue = 0;
		for (int i = 0; i < m_colStats.size(); i++) {
			SingleColumnStats scs = (SingleColumnStats) m_colStats.get(i);
			if (scs != null && !scs.isFrozen()) {
				m_totalWValue += scs.getWeightedValue();
			}
		}
		return m_totalWValue;
	}
	
	private int getTotalMaxWidths() {
		int mTot = 0;
		for (int i = 0; i < m_colStats.size(); i++) {
			SingleColumnStats scs = (SingleColumnStats) m_colStats.get(i);
			if (scs != null && !scs.isFrozen()) mTot += scs.getMaxWidth();
		}
		return mTot;
	}
	
	public boolean calcColumnWidths() {
		int screenWidth = getScreenWidth();
		// False when neither init nor setScreenWidth has supplied a width, so getColumnWidths
		// returns null.
		if (getScreenWidth() == -1) {
			return false;
		}
		
		int maxTot = getTotalMaxWidths();
		// If all unfrozen columns fit at their maximum widths, each simply gets its maximum.
		if (maxTot < getScreenWidth()) {
			for (int m = 0; m < m_colStats.size(); m++) {
				SingleColumnStats scs = (SingleColumnStats) m_colStats.get(m);
				if (scs != null && !scs.isFrozen()) scs.setWidth(scs.getMaxWidth());
			}	
			return true;
		}

		distributeWidth(screenWidth);

		// Three rounds of capping each column at its maximum and handing the width freed by
		// capping back out with inverted weights, so lower-weighted columns gain more; a final cap
		// follows.
		for (int i = 0; i < 3; i++) {
			trimToMax();
			int totWidth = getTotalWidth();
			if (screenWidth > totWidth) {
				distributeWidth(screenWidth - totWidth, true);
			}
		}
		trimToMax();
		return true;
	}
	
	public int[] getColumnWidths() {
		if (!calcColumnWidths()) {
			return null;
		}
		int[] colW = new int[m_colStats.size()];
		for (int i = 0; i < m_colStats.size(); i++) {
			SingleColumnStats scs = (SingleColumnStats) m_colStats.get(i);
			// Null slots stay 0 in the returned array.
			if (scs != null) colW[i] = scs.getWidth();
		}
		return colW;
	}
	
	private void distributeWidth(int w) {
		distributeWidth(w, false);
	}
	
	/** find the difference and distribute the diff proportionally among the unfrozen columns **/
	private void distributeWidth(int w, boolean invertWeight) {
		int totWidth = 0;
		float wTotal = getTotalWeightedValue();
		float invTotal = 0;
		for (int i = 0; invertWeight && i < m_colStats.size(); i++) {
			SingleColumnStats cs = (SingleColumnStats) m_colStats.get(i);
			if (cs != null && !cs.isFrozen()) invTotal += wTotal - cs.getWeightedValue();
		}
		for (int i = 0; i < m_colStats.size(); i++) {
			SingleColumnStats cs = (SingleColumnStats) m_colStats.get(i);
			if (cs != null && !cs.isFrozen()) {
				int wid = cs.getWidth();
				// Example with inversion: weights 6 and 2 give a total of 8 and an inverted total
				// of (8-6)+(8-2)=8, so the first column receives 2/8 of w and the second 6/8.
				float weightPercent = cs.getWeightedValue() / wTotal;  // 0..1 inclusive
				if (invertWeight && invTotal > 0) weightPercent = (wTotal - cs.getWeightedValue()) / invTotal;
				// An unset width (-1) counts as 0 before the share is added.
				if (wid == -1) wid = 0;
				cs.setWidth(wid + Math.round(weightPercent * w));
				if (cs.getWidth() == 0) cs.setWidth(1); //never allocate ZERO width
				totWidth += cs.getWidth();
			}
		}
		// Rounding can overshoot; e.g. a total of 67 against a screen of 65 takes 2 from the
		// widest unfrozen column, 30 becoming 28, but only when that column is wider than the
		// overshoot.
		if (totWidth > getScreenWidth()) {
			int diff = totWidth - getScreenWidth();
			//get the largest non-frozen column and subtract diff from it
			int idx = 0;
			int mWid = 0;
			for (int j = 0; j < m_colStats.size(); j++) {
				SingleColumnStats cs = (SingleColumnStats) m_colStats.get(j);
				if (cs != null && (!cs.isFrozen()) && cs.getWidth() > mWid) {
					mWid = cs.getWidth();
					idx = j;
				}
			}
			if (mWid > diff) {
				((SingleColumnStats)m_colStats.get(idx)).setWidth(mWid - diff);
			}
			//else forget it, the columnar separators are all taking up the difference.
		}
	}
	
	private void trimToMax() {
		for (int j = 0; j < m_colStats.size(); j++) {
			SingleColumnStats cs = (SingleColumnStats) m_colStats.get(j);
			if (cs != null && !cs.isFrozen()) {
				int max = cs.getMaxWidth();
				if (cs.getWidth() > max) cs.setWidth(max);
			}
		}
	}
	
	private int addHeaders(RowViewI headers, boolean show) {
		int columnCt = 0;
		for (int i = 0; i < headers.size(); i++) {
			ColumnHeader ch = (ColumnHeader) headers.get(i);
			if (ch != null && !ch.isHidden()) {
				SingleColumnStats cs = new SingleColumnStats();
				// A shown header without a fixed width seeds the stats with its label length; a
				// fixed width freezes the column at that width.
				if (show && ch.getMaxWidth() <= 0) {
					cs.addHeader(ch.getDisplayText().length());
				}
				else if (ch.getMaxWidth() > 0) {
					cs.setWidth(ch.getMaxWidth());
					cs.setFrozen(true);
				}
				// Pads with nulls so the new stats can be inserted at the header's own index;
				// hidden headers get no stats of their own.
				if (i > m_colStats.size()) {
					int d = i - m_colStats.size() + 1;
					for (int j = 0; j < d; j++) m_colStats.add(null);
				}
				m_colStats.add(i, cs);
				columnCt++;
			}
		}
		return columnCt;
	}
	
	private void addRows(ArrayList rows, RowViewI headers) {
		for (int i = 0; i < rows.size(); i++) {
			RowViewI row = (RowViewI) rows.get(i);
			for (int j = 0; j < row.size(); j++) {
				ColumnHeader ch = (ColumnHeader) headers.get(j);
				CellViewI c = (CellViewI) row.get(j);
				// Only visible cells in visible columns without a fixed width count; a null text
				// counts as length 0, and a column with no stats yet gets a new one.
				if (ch != null && !ch.isHidden() && c != null && !c.isHidden() && ch.getMaxWidth() <= 0) {
					SingleColumnStats cs = new SingleColumnStats();
					if (j < m_colStats.size() && m_colStats.get(j) != null) cs = (SingleColumnStats)m_colStats.get(j);
					String disp = c.getDisplayText();
					cs.add(disp == null ? 0 : disp.length());
					m_colStats.set(j, cs);
				}
			}
		}
	}
	
	private int getTotalWidth() {
		int width = 0;
		for (int i = 0; i < m_colStats.size(); i++) {
			SingleColumnStats cs = (SingleColumnStats) m_colStats.get(i);
			if (cs != null && !cs.isFrozen()) width += cs.getWidth();
		}
		return width;
	}
	
	/**
	 * @param w the width of the screen
	 */
	public void setScreenWidth(int w) {
		m_screenWidth = w;
	}
	
	/**
	 * @return the width of the screen
	 */
	public int getScreenWidth() {
		return m_screenWidth;
	}
}
