package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.Table;

import java.util.Observable;
import java.util.Vector;

public class TopWidthModel extends Observable
{
	// Update
	public static class TWModelUpdate
	{
		// Constants -- update types:
		public static final int HINT_TOPWIDTH = 1;
		public static final int  HINT_BOUNDARY = 2;

		// Private data:
		private int m_hint;

		// Constructor
		TWModelUpdate(int hint) { m_hint = hint; }
		// Get the update's corresponding type
		public int getHint() { return m_hint; }
	}
	// Private data attributes
	private int				m_maxRows;
	private Table			m_tableTW;

	// Constructor
	TopWidthModel()
	{
		super();
	}

	// Add a top width with no data
	public void addTopWidth(Double hs)
	{
		addTopWidth(hs, null, null, null, null, null);
	}

	// Add a top width with data
	// NOTE: this method will update the table and re-sort
	// NOTE: this method will NOT allow more than the fixed number of rows
	public void addTopWidth(Double hs, Double bs, Double bss, Double bsl, Double bsr,
						Double snm)
	{
		// Ensure that there is still room in the Table
		if (m_tableTW.getNRows() == m_maxRows)
		{
			System.err.println("Error, top-width count is already at maximum.");
			return;
		}

		insertTopWidth(hs, bs, bss, bsl, bsr, snm);

		// Finish
		setChanged();
		notifyObservers(new TWModelUpdate(TWModelUpdate.HINT_TOPWIDTH));
	}

	// Calculate the height (i.e. Elevation) at a particular top-width index
	public double calcHeight(int indexTW)
	{
		// Make sure the index is valid
		if ((indexTW < 0) || (indexTW >= m_tableTW.getNRows()))
		{
			// Out-of-range indices, including any index on an empty table, yield 0.0, so min and
			// max height become 0.0 when no rows exist.
			return 0.0;
		}
		else
		{
			try
			{
				Vector       vectorHS    = m_tableTW.getColumn(0);
				return (Double) vectorHS.elementAt(indexTW);
			}
			catch (Exception e)
			{}
		}
		// default
		return 0.0;
	}

	// Calculate the left width of a particular top-width index
	protected double calcLWidth(int indexTW)
	{
		double    rc = 0.;
		try
		{
			Vector  vectBS;
			Vector  vectBSS;
			Vector  vectBSL;

			vectBS   = m_tableTW.getColumn(1);
			Double bs = (Double) vectBS.elementAt(indexTW);
			// Left width is half of BS plus half of BSS plus BSL; for BS 100, BSS 20, BSL 15 that
			// is 50 + 10 + 15 = 75. Null parts count as zero.
			if (bs != null) rc += bs/2.;

			vectBSS  = m_tableTW.getColumn(2);
			Double bss = (Double) vectBSS.elementAt(indexTW);
			if (bss != null) rc += bss/2.;

			vectBSL  = m_tableTW.getColumn(3);
			Double bsl = (Double) vectBSL.elementAt(indexTW);
			if (bsl != null) rc += bsl;
		}
		catch (Exception e)
		{}
		return rc;
	}

	// Calculate the Maximum Height (i.e. Elevation)
	public double calcMaxHeight()
	{
		// Relies on rows being sorted by height ascending, which insertTopWidth maintains.
		return calcHeight(m_tableTW.getNRows() - 1);
	}

	// Calculate the Maximum left width
	public double calcMaxLWidth()
	{
		double      max = 0.;
		double      width;

		// Starts at zero, so a table whose widths are all negative or empty reports 0.
		for (int i = 0; i < m_tableTW.getNRows(); i++)
		{
			width = calcLWidth(i);
			if (max < width)
			{
				max = width;
			}
		}
		return max;
	}

	// Calculate the Maximum right width
	public double calcMaxRWidth()
	{
		double      max = 0.;
		double      width;

		for (int i = 0; i < m_tableTW.getNRows(); i++)
		{
			width = calcRWidth(i);
			if (max < width)
			{
				max = width;
			}
		}
		return max;
	}

	// wrapper method to return total max width
	public double calcMaxWidth()
	{
		return (calcMaxLWidth() + calcMaxRWidth());
	}

	// Calculate the Minimum Height (i.e. Elevation)
	public double calcMinHeight()
	{
		// The first row is the lowest only while the table stays sorted by height.
		return calcHeight(0);
	}

	// Calculate the right width of a particular top-width index
	protected double calcRWidth(int indexTW)
	{
		double    rc = 0.;
		// default rc to zero
		try
		{
			Vector  vectBS;
			Vector  vectBSS;
			Vector  vectBSR;

			vectBS   = m_tableTW.getColumn(1);
			Double bs = (Double) vectBS.elementAt(indexTW);
			if (bs != null) rc += bs/2.;

			vectBSS  = m_tableTW.getColumn(2);
			Double bss = (Double) vectBSS.elementAt(indexTW);
			if (bss != null) rc += bss/2.;

			vectBSR  = m_tableTW.getColumn(4);
			Double bsr = (Double) vectBSR.elementAt(indexTW);
			if (bsr != null) rc += bsr;

		}
		catch (Exception e)
		{}
		return rc;
	}

	// Delete a single top width value
	public void deleteTopWidth(int indexTW)
	{
		m_tableTW.deleteRow(indexTW);

		// Broadcast the change
		setChanged();
		notifyObservers(new TWModelUpdate(TWModelUpdate.HINT_TOPWIDTH));
	}

	// Edit a single top width value
	public void editTopWidth(int indexTW, Double hs)
	{
		Vector vectBS;
		Vector vectBSS;
		Vector vectBSL;
		Vector vectBSR;
		Vector vectSNM;

		try
		{
			vectBS  = m_tableTW.getColumn(1);
			vectBSS = m_tableTW.getColumn(2);
			vectBSL = m_tableTW.getColumn(3);
			vectBSR = m_tableTW.getColumn(4);
			vectSNM = m_tableTW.getColumn(5);

			Double bs = (Double) vectBS.elementAt(indexTW);
			Double bss = (Double) vectBSS.elementAt(indexTW);
			Double bsl = (Double) vectBSL.elementAt(indexTW);
			Double bsr = (Double) vectBSR.elementAt(indexTW);
			Double snm = (Double) vectSNM.elementAt(indexTW);

			editTopWidth(indexTW, hs, bs, bss, bsl, bsr, snm);
		}
		catch (Exception e)
		{}
	}

	// Edit a single top width value
	public void editTopWidth(int indexTW, Double hs, Double bs, Double bss,
		Double bsl, Double bsr, Double snm)
	{
		try
		{
			Double      currHS;
			Vector      vectorHS   = m_tableTW.getColumn(0);

			// Get the current height:
			currHS = (Double) vectorHS.elementAt(indexTW);

			// The row is removed and re-inserted so a changed height moves to its sorted position.
			m_tableTW.deleteRow(indexTW);

			insertTopWidth(hs, bs, bss, bsl, bsr, snm);

			// Broadcast the change
			setChanged();
      		// The HINT_BOUNDARY case is sent only when the new height equals the old one; a null
      		// hs makes equals false, giving HINT_TOPWIDTH.
      		if (!currHS.equals(hs))
			{
				// Hint that plot and height have changed
				notifyObservers(new TWModelUpdate(TWModelUpdate.HINT_TOPWIDTH));
			}
			else
			{
				// Hint that just the boundary values have changed
				notifyObservers(new TWModelUpdate(TWModelUpdate.HINT_BOUNDARY));
			}
		}
		catch (Exception e)
		{}
	}

	// accessor method: Get the maximum number of rows for the Table
	public int getMaxRows() { return m_maxRows; }

	// accessor method: get the TopWidth Table
	public Table getTopWidth() { return m_tableTW; }

	// insert a new row into the top-width Table
	protected void insertTopWidth(Double hs, Double bs, Double bss,
								Double bsl, Double bsr, Double snm)
	{
		// Insert the new width into Table
		Vector       vectorTW = new Vector(6);
		Double		 currTW;
		vectorTW.addElement(hs);
		vectorTW.addElement(bs);
		vectorTW.addElement(bss);
		vectorTW.addElement(bsl);
		vectorTW.addElement(bsr);
		vectorTW.addElement(snm);

		try
		{
			for (int i = 0; i < m_tableTW.getColumn(0).size(); i++)
			{
				currTW = (Double)m_tableTW.getColumn(0).elementAt(i);
				// Inserts before the first strictly larger height, so equal heights keep insertion
				// order after existing ones; rows with a null height are kept at the end.
				if (hs != null && (currTW == null || hs < currTW))
				{
					m_tableTW.insertRow(vectorTW,i);
					return;
				}
			}
			// if it's not inserted by now, just add to end of Table
			m_tableTW.appendRow(vectorTW);
		}
		catch (Exception e)
		{}
	}

	public boolean isTopWidthFull()
	{
		if (m_tableTW.getNRows() == m_maxRows)
		{
				return true;
		}
		return false;
	}

	public void replaceTopWidth(Table tableTW)
	{
		// Unlike setTopWidth, the new table is not trimmed to m_maxRows and observers are
		// notified.
		m_tableTW = tableTW;

		setChanged();
		notifyObservers(new TWModelUpdate(TWModelUpdate.HINT_TOPWIDTH));
	}

	// accessor method: set the maximum number of rows for the Table
	public void setMaxRows(int maxRows) { m_maxRows = maxRows; }

	// accessor method: set the TopWidth Table
	public void setTopWidth(Table tableTW)
	{
		try
		{
			m_tableTW = tableTW;
			// Excess rows are cut without notifying observers.
			if (m_tableTW.getNRows() > m_maxRows)
			{
				m_tableTW.resetNRows(m_maxRows);
			}
		}
		catch (Exception e)
		{}
	}
}
