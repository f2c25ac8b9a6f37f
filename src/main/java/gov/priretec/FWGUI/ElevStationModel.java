/*
 * Holds cross-section data for editing: a table of station and elevation pairs kept in ascending
 * station order, a table of top-width segments kept in ascending elevation order, two boundary
 * stations and a segment limit. Both tables must be supplied through setElevStations and
 * setTWSegments before any add, edit, delete or query, because the fields start null. Every add,
 * edit and delete marks the model changed and notifies observers with an ESModelUpdate that says
 * which table changed and at which row. Segments can be given explicitly or computed from the
 * current pair table by ElevationStationManager.calcTWSegment.
 */
package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.ElevationStationManager;
import gov.priretec.FloodWav.Component.Table;

import java.util.Observable;
import java.util.Vector;

public class ElevStationModel extends Observable {

/**
 * Notification argument. hint1 is HINT_ELEVSTATION for the pair table or HINT_BOUNDARY for the
 * segment table. hint2 is the row of the added or edited entry, or -1 after a delete.
 */
public static class ESModelUpdate {
	//update affects:
    	private int m_hint1;	//par1
	private int m_hint2;	//par2
	
        public final static int HINT_ELEVSTATION = 1;
        public final static int HINT_BOUNDARY = 2;
	
	ESModelUpdate (int hint1, int hint2) {
		m_hint1 = hint1;
		m_hint2 = hint2;
	}
	
	public int getHint1() { return m_hint1; }
	public int getHint2() { return m_hint2; }
}

    /**
     * Stations marking the two boundaries. Deleting or editing the pair that holds an equal
     * station clears the matching field to null.
     */
    private Double m_lovb, m_rovb;
    private Table m_tableES;	//elevation-station pairs
    /**
     * Segment rows hold the elevation in column 0, then begin and end values for BS, BSL, BSR,
     * BSSL and BSSR in columns 1 to 10.
     */
    private Table m_tableTW;
    /**
     * Zero until setMaxTWSegments is called; while it is zero, isTWSegmentsFull reports full even
     * for an empty table.
     */
    private int m_maxTW;
	
	
	//add pair and update column
	public void addElevStation (Double station, Double elevation) {
	    // The sorted insertion row is passed to observers as hint2.
	    int index = insertElevStation(station, elevation);
	    setChanged();
	    notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_ELEVSTATION, index));
	}
	
    /**
     * Computes the segment from the current pair table at the given elevation. Elements 1 to 10 of
     * the computed vector fill the ten begin and end columns. Element 0 is not used; the caller's
     * elevation goes in column 0 instead.
     */
    public void addTWSegment (Double elevation) {
        // calc the top-width segment info
        Vector vectTW = ElevationStationManager.calcTWSegment(m_tableES, elevation);

        int index = insertTWSegment(elevation,
                                    (Double)vectTW.elementAt(1),
                                    (Double)vectTW.elementAt(2),
                                    (Double)vectTW.elementAt(3),
                                    (Double)vectTW.elementAt(4),
                                    (Double)vectTW.elementAt(5),
                                    (Double)vectTW.elementAt(6),
                                    (Double)vectTW.elementAt(7),
                                    (Double)vectTW.elementAt(8),
                                    (Double)vectTW.elementAt(9),
                                    (Double)vectTW.elementAt(10));
        setChanged();
        notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_BOUNDARY, index));
    }

	/**
	 * Stores caller-supplied bounds without consulting the pair table.
	 */
	public void addTWSegment (Double elevation,
		Double bs_begin, Double bs_end,
		Double bsl_begin, Double bsl_end,
		Double bsr_begin, Double bsr_end,
		Double bssl_begin, Double bssl_end,
		Double bssr_begin,Double bssr_end
	){
	    int index = insertTWSegment(elevation,
                                        bs_begin,bs_end,
                                        bsl_begin,bsl_end,
                                        bsr_begin,bsr_end,
                                        bssl_begin,bssl_end,
                                        bssr_begin,bssr_end);
	    setChanged();
	    notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_BOUNDARY, index));
	}
	
        /**
         * The boundary check must run before the row is removed, because it reads the station at
         * indexES. If that read fails, the error is printed and the row is still deleted.
         */
        public void deleteElevStation (int indexES) {
            //iff partner is boundary
            try {
                Double station = (Double)m_tableES.getColumn(0).elementAt(indexES);
                if (station.equals(m_lovb))
                        m_lovb = null;
                if (station.equals(m_rovb))
                        m_rovb = null;
            }
            catch (Exception e) { e.printStackTrace(); }
	
            m_tableES.deleteRow(indexES);
	
            //update and return
            setChanged();
            // hint2 is -1 because no row remains to point at.
            notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_ELEVSTATION, -1) );
        }
	
	public void deleteTWSegment (int indexTW) {
            m_tableTW.deleteRow(indexTW);
            setChanged();
            notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_BOUNDARY, -1));
	}
	
	/**
	 * Deleting and re-inserting keeps the table in station order, so the row reported can differ
	 * from indexES. With stations 0, 10 and 20, editing row 0 to 15 leaves 10 and 20, inserts 15
	 * at row 1 and notifies with 1. The old station's boundary is cleared even if the new station
	 * equals it.
	 */
	public void editElevStation (int indexES,
                                     Double station, Double elevation) {
            // An exception anywhere in the edit is printed, and no notification is sent.
            try {
                try {
                    // if partner is boundary
                    Double currStation = (Double)m_tableES.getColumn(0).elementAt(indexES);
                    if (currStation.equals(m_lovb))
		    m_lovb = null;
                    if (currStation.equals(m_rovb))
		    m_rovb = null;
                }
                catch (Exception e) { e.printStackTrace(); }

                try {
                    Double currStation = (Double)m_tableES.getColumn(0).elementAt(indexES);
                    if (currStation.equals(m_lovb))
		    m_lovb = null;
                    if (currStation.equals(m_rovb))
                        m_rovb = null;
                }
                catch (Exception e) { e.printStackTrace(); }

                // delete element and re-insert
                m_tableES.deleteRow(indexES);
                int index = insertElevStation(station, elevation);

                setChanged();
                notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_ELEVSTATION, index));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
	
	/**
	 * Recomputes the segment from the current pair table, then deletes the old row and inserts the
	 * new one in elevation order, using the same element 1 to 10 mapping as addTWSegment. An
	 * exception is printed, and no notification is sent.
	 */
	public int editTWSegment (int indexTW, Double elevation) {
            try {
                // calc the top-width segment info
                Vector vectTW =
                    ElevationStationManager.calcTWSegment(m_tableES, elevation);

                // This could probably just be a setElementAt call instead
                // of delete and insert
                m_tableTW.deleteRow(indexTW);

                int index = insertTWSegment(elevation,
                                            (Double)vectTW.elementAt(1),
                                            (Double)vectTW.elementAt(2),
                                            (Double)vectTW.elementAt(3),
                                            (Double)vectTW.elementAt(4),
                                            (Double)vectTW.elementAt(5),
                                            (Double)vectTW.elementAt(6),
                                            (Double)vectTW.elementAt(7),
                                            (Double)vectTW.elementAt(8),
                                            (Double)vectTW.elementAt(9),
                                            (Double)vectTW.elementAt(10));
                setChanged();
                notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_BOUNDARY, index));
            }
            catch (Exception e) { e.printStackTrace(); }

            return -1;
	}
	
        /**
         * Same delete and sorted re-insert as the computed version, but with caller-supplied
         * bounds.
         */
        public int editTWSegment (int indexTW, Double elevation,
                                  Double bs_begin, Double bs_end,
                                  Double bsl_begin, Double bsl_end,
                                  Double bsr_begin, Double bsr_end,
                                  Double bssl_begin, Double bssl_end,
                                  Double bssr_begin,Double bssr_end)
        {
            try {
                m_tableTW.deleteRow(indexTW);
                int index = insertTWSegment(elevation,
                                            bs_begin,bs_end,
                                            bsl_begin,bsl_end,
                                            bsr_begin,bsr_end,
                                            bssl_begin,bssl_end,
                                            bssr_begin,bssr_end);
                setChanged();
                notifyObservers(new ESModelUpdate(ESModelUpdate.HINT_BOUNDARY, index));
            }
            catch (Exception e) { e.printStackTrace(); }

            return -1;
	}
	
	/**
	 * Searches linearly for the first row whose station equals the argument exactly under
	 * Double.equals, so 10.0 does not match 10.00001. Returns that row's elevation, or prints a
	 * warning and returns null when no row matches.
	 */
	public Double getElevation (Double station) {
            try {
                Vector vect = m_tableES.getColumn(0);
                for (int i=0; i < vect.size(); i++) {
                    if (station.equals(vect.elementAt(i))) {
			return (Double)m_tableES.getColumn(1).elementAt(i);
                    }
                }
            }
            catch (Exception e) { e.printStackTrace(); }

            System.err.println("Warning, unable to find station ("
                               +station.toString());
            return null;	// Not found
	}
	
	//access to ES table
	public Table getElevStations () {
		return m_tableES;
	}
	public Double getLOVB () { return m_lovb; }
	
        /**
         * Scans the elevation column for the largest value. An empty table returns null. An
         * exception, such as unboxing a null cell in the comparison, is swallowed and also gives
         * null.
         */
        public Double getMaxElevation () {
            try {
                int rows = m_tableES.getNRows();
                if (rows > 0) {
                    Vector vectHS = m_tableES.getColumn(1);
                    Double max = (Double)vectHS.elementAt(0);
                    for (int i=1; i < rows; i++) {
                        Double curr = (Double)vectHS.elementAt(i);
                        if (curr > max) {
                            max = curr;
                        }
                    }
                    return max;
                }
            }
            catch (Exception e) {
                ;
            }
            return null;
        }

        /**
         * Relies on the ascending station order that insertElevStation maintains, so the last row
         * holds the largest station. An empty table gives null.
         */
        public Double getMaxStation() {
            try {
                int rows = m_tableES.getNRows();
                if (rows > 0) {
                   return (Double)m_tableES.getColumn(0).elementAt(rows-1);
                }
            }
            catch (Exception e) {
                ;
            }
            return null;
        }

	public int getMaxTWSegments() { return m_maxTW; }
	
        /**
         * Same scan as getMaxElevation but keeping the smallest value, with the same null results.
         */
        public Double getMinElevation () {
            try {
                int rows = m_tableES.getNRows();
                if (rows > 0) {
                    Vector vectHS = m_tableES.getColumn(1);
                    Double min = (Double)vectHS.elementAt(0);
                    for (int i=1; i < rows; i++) {
                        Double curr = (Double)vectHS.elementAt(i);
                        if (curr < min) {
                            min = curr;
                        }
                    }
                    return min;
                }
            }
            catch (Exception e) {
                ;
            }

            return null;
        }
	
        /**
         * With ascending station order the first row holds the smallest station. An empty table
         * gives null.
         */
        public Double getMinStation() {
            try {
                if (m_tableES.getNRows() > 0) {
                    return (Double)m_tableES.getColumn(0).elementAt(0);
                }
            }
            catch (Exception e) {
                ;
            }
            return null;
        }

	public Double getROVB () { return m_rovb; }
	
	public Table getTWSegments () { return m_tableTW; }

    /**
     * Inserts the pair before the first row with a strictly larger station and returns that row;
     * otherwise appends it. With stations 0, 10 and 20, station 15 goes to row 2, and station 20
     * is appended at row 3, after the equal station. If reading or comparing fails, the exception
     * is printed and the pair is appended.
     */
    protected int insertElevStation (Double station, Double elevation) {
        Vector vectorES = new Vector(2);
        vectorES.addElement(station);
        vectorES.addElement(elevation);

        try {
            for (int i = 0; i < m_tableES.getNRows(); i++) {
                Double currES = (Double)m_tableES.getColumn(0).elementAt(i);
                if (station < currES) {
		    m_tableES.insertRow(vectorES, i);
		    return i;
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        
        m_tableES.appendRow(vectorES);
        return m_tableES.getNRows() - 1;
    }
	
	/**
	 * Builds the eleven-column row and places it by elevation, using the same rule as
	 * insertElevStation: before the first strictly higher elevation, otherwise appended. The row
	 * is also appended if the search fails.
	 */
	protected int insertTWSegment (Double elevation,
                                       Double bs_begin, Double bs_end,
                                       Double bsl_begin, Double bsl_end,
                                       Double bsr_begin, Double bsr_end,
                                       Double bssl_begin, Double bssl_end,
                                       Double bssr_begin, Double bssr_end)
        {
            Vector vectorTW = new Vector(11);
            vectorTW.addElement(elevation);
            vectorTW.addElement(bs_begin);
            vectorTW.addElement(bs_end);
            vectorTW.addElement(bsl_begin);
            vectorTW.addElement(bsl_end);
            vectorTW.addElement(bsr_begin);
            vectorTW.addElement(bsr_end);
            vectorTW.addElement(bssl_begin);
            vectorTW.addElement(bssl_end);
            vectorTW.addElement(bssr_begin);
            vectorTW.addElement(bssr_end);

            try {
                for (int i = 0;i < m_tableTW.getNRows(); i++) {
                    Double currTW = (Double)m_tableTW.getColumn(0).elementAt(i);
                    if (elevation < currTW) {
                        m_tableTW.insertRow(vectorTW, i);
                        return i;
                    }
                }
            }
            catch (Exception e) { e.printStackTrace(); }

            m_tableTW.appendRow(vectorTW);
            return m_tableTW.getNRows() - 1;
	}
	
	/**
	 * Full once the row count reaches the limit; for example, a limit of 5 with 5 rows gives true.
	 */
	public boolean isTWSegmentsFull () {
		if (m_maxTW <= m_tableTW.getNRows()) return true;
		return false;
	}

	//set ES table
	public void setElevStations (Table tableES) {
		// Observers are not notified when a table or boundary is replaced through these setters.
		m_tableES = tableES;
	}
	
	public void setLOVB (Double lovb) { m_lovb = lovb; }
	public void setMaxTWSegments (int maxTW) { 
		m_maxTW = maxTW; 
	}
	public void setROVB (Double rovb) { m_rovb = rovb; }
	
	public void setTWSegments (Table tableTW) { m_tableTW = tableTW; }

}
