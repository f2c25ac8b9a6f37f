package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.Pad;
import RTi.Util.String.StringUtil;

import java.util.Vector;

/**
 * XSectionMgr.java
 * 
 * This class holds CrossSections
 */
public class XSectionMgr extends FWComponent {

	static final long serialVersionUID = 10000000;
	String rtn = "Routine XsectionMgr:: ";

	/**
	 * Default constructor.
	 * @exception Exception if construction fails.
	 */
	public XSectionMgr() 
		throws Exception {
		super("XSections");
		// _type is set only after the superclass constructor finishes.
		initialize();
	}

	/**
	 * Adds a CrossSection to the list, re-ordering as needed, based on the 
	 * river mile.
	 * @param x_section CrossSection to insert into the manager.
	 * @param river_mile The river mile of the cross section.  (If data 
	 * ordering hasn't been established yet then figure it out before 
	 * inserting the cross section).
	 * @exception Exception if there is an error adding the cross section or x_section is NULL.
	 */
	public void addCrossSection(CrossSection x_section, String river_mile) 
		throws Exception {	

		String routine = "XSectionMgr.addCrossSection";

		// The mile string is parsed with StringUtil.atof. The same parsed value is compared
		// against each child's stored XT string.
		double newrm = StringUtil.atof(river_mile);		

		if (Message.isDebugOn) {
			Message.printDebug(5,routine,"In " + routine);
		}

		if (x_section == null) {
			String message = "Cannot add null cross section.";
			throw new Exception(message);
		}

		double rm = -1;
		
		if (Message.isDebugOn) {
			Message.printDebug(5,routine,"Getting child count.");
		}

		int child_count = getChildCount();
		int xsOrder = -999;
		
		// The first section is inserted with no ordering check. It also becomes the reference mile
		// for deciding the read order on the next insert.
		if (child_count == 0) {
			if (Message.isDebugOn) {
				Message.printDebug(5,routine,
					"Child count 0.");
			}
			x_section.set_xt(river_mile,false);	
			if (Message.isDebugOn) {
				Message.printDebug(5,routine,
					"Adding new x_section as only xs");
			}
			insert(x_section, 0);
			return;
		}

		// Figure out the river order...

		xsOrder = FWSystem.instance().get_xsInitReadOrder();
		// -999 means the order has not been determined yet
		if (xsOrder == -999) {
			// If the cross section XT (roadmiles) parsed SO far 
			// are less than the new XT, then the new XT is lower 
			// in ascending order...

			double first_xt = 0.0;
			first_xt = 
				StringUtil.atof(
				((CrossSection)
				getChildAt(0)).get_xt());

			// 0 = ascending, 1 = descending
			if (first_xt < newrm) {
				xsOrder = 0;
			}
			else {
				xsOrder = 1;
			}

			FWSystem.instance().set_xsInitReadOrder(xsOrder);
		}

		// Descending input is handled by negating every river mile, so one ascending scan serves
		// both orders. For example, miles 10 and 8 become -10 and -8, and a new mile of 9 becomes
		// -9, which sorts between them.
		if (xsOrder == 1) {
			// The cross section list is in descending order of 
			// roadmile but code below requires cross sections to 
			// be in ascending roadmile order.  Multiply the 
			// roadmile by negative one to convert to ascending 
			// order...
			newrm = newrm * -1.0;
		}

		if (Message.isDebugOn) {
			Message.printDebug(5,routine,"Child count not 0.");
		}

		Double db = null;

		for (int i = 0; i < child_count; i++) {

			db = 
				new Double(
				StringUtil.atof
				(((CrossSection)getChildAt(i)).get_xt()));
			rm = db.doubleValue();

			if (xsOrder == 1) {
				// Convert the cross section river mile to 
				// ascending order...
				rm = rm * -1.0;
			}

			if (Message.isDebugOn) {
				Message.printDebug(5, routine, 
					"Checking to see if new rm ("
					+ newrm + ") is less than " 
					+ "child " + i + " (" + rm + ")");
			}

			// Two miles that compare equal as doubles are rejected, even when their strings
			// differ, such as "5" and "5.0". The exception leaves the list unchanged.
			if (rm == newrm) {
				String message = "Cannot add CrossSection - one "
					+ "already exists at river mile "
					+ rm + ".";
				Message.printWarning(2,routine,message);
				throw new Exception(message);
			}

			// The new section goes before the first child whose mile is larger in ascending terms.
			// This keeps the children sorted by ascending converted mile.
			if (newrm < rm) {
				if (Message.isDebugOn) {
					Message.printDebug(5, routine, 
					"Adding xs as child index " + i);
				}
				x_section.set_xt(river_mile,false);
				insert(x_section, i);
				return;
			}
			else if ((i + 1) == child_count) {
				if (Message.isDebugOn) {
					Message.printDebug(5, routine, 
					"Adding xs as child index " + (i + 1));
				}
				x_section.set_xt(river_mile, false);
				insert(x_section, (i + 1));
				return;
			}
			else {
				// Otherwise keep going through the list of 
				// cross sections...
			}
		} 
	}

	/**
	 * Change the order for a single river.
	 * Flip the river miles assigned to the cross sections
	 * while reversing the order that they are accessed.
	 */
	public void changeOrder() {

		int child_count = getChildCount();
		// With zero or one section there is nothing to swap.
		if (child_count <= 1) {
			return;
		}

		CrossSection beginningXS = null;
		CrossSection endXS = null;

		int i = 0;
		int end = child_count - 1;
		String tmp_xt = null;

		// The loop swaps XT strings between mirrored positions, working from both ends toward the
		// middle. The child objects themselves stay in place, so only their miles are reversed.
		// With an odd count, the middle section keeps its own XT.
		for (; i < end; end--, i++) {
			beginningXS = (CrossSection) getChildAt(i);
			endXS = (CrossSection) getChildAt(end);
			tmp_xt = beginningXS.get_xt();
			beginningXS.set_xt(endXS.get_xt(), false);
			endXS.set_xt(tmp_xt, false);
		}
	}

	/**
	 * Finalize before garbage collection.
	 * @exception Throwable if an error occurs.
	 */
	public void finalize() 
		throws Throwable {
		super.finalize();
	}

	/**
	 * Gets calibration deck information.
	 * @param deck_input vector of deck information
	 * @param start_dg deck group number to start with.
	 * @param end_dg deck group number to end with.
	 * @param segOut flag indicating if a segment out file is being 
	 * 	  written.
	 * @exception Exception if an error occurs.
	 */
	public void getCalbDeckInfo(Vector deck_input, int start_dg, int end_dg, 
			int segOut) 
		throws Exception {

		int child_count = getChildCount();
		int dg = 0;
		int i = 0;
		
		// Deck groups 72, 100 and 101 are built here as a single padded block with one header. Any
		// other range is delegated to each cross section, one deck group at a time.
		if (start_dg == 72 && end_dg == 72) {
			String comment = null;
			String modifiedDeck[] = null;
			Vector v = new Vector();
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					// This loop runs exactly once, because start_dg equals end_dg (72).
					for (dg = start_dg; dg <= end_dg; dg++) {
						int ifxc = ((CrossSection)getChildAt( 
							i)).get_ifxc();
						// The header is written even when no section is in the export boundary.
						v.addElement(Integer.toString(ifxc));
					}
				}
			}

			comment = Pad.pad("IFXC");
			modifiedDeck = Pad.padVector(v);
			deck_input.addElement(comment);
			for (i = 0; i < modifiedDeck.length; i++) {
				deck_input.addElement(modifiedDeck[i]);
				if (Message.isDebugOn) {
					Message.printDebug(5,rtn,
						"Exported DG 72:" 
						+ modifiedDeck[i]);
				}
			}
		}
		else if (start_dg == 100 && end_dg == 100) {
			String modifiedDeck[] = null;
			String comment = null;
			Vector v = new Vector();
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					String ydi = ((CrossSection)getChildAt(i)
						).get_ydi();
					v.addElement(ydi);
				}
			}
			comment = Pad.pad("YDI");
			modifiedDeck = Pad.padVector(v);
			deck_input.addElement(comment);
			for (i = 0; i < modifiedDeck.length; i++) {
				deck_input.addElement(modifiedDeck[i]);
				if (Message.isDebugOn) {
					Message.printDebug(5,rtn,
						"Exported DG 100:" 
						+ modifiedDeck[i]);
				}
			}
		}
		else if (start_dg == 101 && end_dg == 101) {
			String modifiedDeck[] = null;
			String comment = null;
			Vector v = new Vector();
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					String qdi = ((CrossSection)getChildAt(i)
						).get_qdi();
					v.addElement(qdi);
				}
			}
			comment = Pad.pad("QDI");
			modifiedDeck = Pad.padVector(v);
			deck_input.addElement(comment);
			for (i = 0; i < modifiedDeck.length; i++) {
				deck_input.addElement(modifiedDeck[i]);
				if (Message.isDebugOn) {
					Message.printDebug(5,rtn,
						"Exported DG 101:" 
						+ modifiedDeck[i]);
				}
			}
		}	
		else {
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					for (dg = start_dg; dg <= end_dg; dg++) {
						((CrossSection)getChildAt(i)
							).getCalbDeckInfo(
							deck_input, dg,segOut);
					}
				}
			}
		}
	}

	/**
	 * Gets deck information for slices.
	 * @param deck_input vector of deck information.
	 * @param start_dg beginning deck group to search.
	 * @param end_dg ending deck group to search.
	 * @exception Exception if an error occurs.
	 */
	public void getSliceDeckInfo(Vector deck_input, int start_dg, 
			int end_dg) 
		throws Exception {

		int child_count = getChildCount();
		for (int i = 0; i < child_count; i++) {
			if (IsXSInExportBndry(i)) {
				for (int dg = start_dg; dg <= end_dg; dg++) {
					((CrossSection)getChildAt(i)
						).getSliceDeckInfo(deck_input,
						dg);
				}
			}
		}
	}

	/**
	 * Returns a cross section at the specified element. 
	 * @param index the zero-based index to get the cross section from.
	 * @exception ArrayIndexOutOfBoundsException if there is no element at the specified index.
	 * @return Cross-section information in a CrossSection object.
	 */
	public CrossSection getCrossSection(int index)
		throws Exception {

		return (CrossSection)getChildAt(index);
	}

	/**
	 * Returns the cross section with the given name. The name is the name 
	 * the cross section was imported with.
	 * @param name name of the cross-section (based on original file).
	 * @return Cross-section information in a CrossSection object.
	 */
	public CrossSection getCrossSection(String name) {

		int child_count = getChildCount();
		if (child_count == 0) {
			return null;
		}
		for (int i = 0; i < child_count; i++) {
			// Matching on _name is case-sensitive. A null name throws NullPointerException when
			// any child exists.
			if (name.equals(((CrossSection)getChildAt(i))._name)) {
				return (CrossSection)getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Return the cross section corresponding to the visible name of a 
	 * cross-section.
	 * @param name cross-section visible name.
	 * @return Cross-section information in a CrossSection object.
	 */
	public CrossSection getCrossSectionFromVisibleName(String name) {

		int child_count = getChildCount();
		if (child_count == 0) {
			return null;
		}
		// A null name returns null instead of throwing.
		if (name == null) {
			return null;
		}
		for (int i = 0; i < child_count; i++) {
			if (name.equals(
				((CrossSection)getChildAt(i))._visibleName)) {
				return (CrossSection)getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Return the CrossSection using the XT value of the cross-section to 
	 * search.
	 * @param xt xt value to search for.
	 * @return Cross-section information in a CrossSection object.
	 */
	public CrossSection getCrossSectionFromXT(String xt) {

		int child_count = getChildCount();
		if (child_count == 0) {
			return null;
		}
		// Matching compares the stored XT string exactly. A lookup for "5" will not find a section
		// stored as "5.0".
		if (xt == null) {
			return null;
		}
		for (int i = 0; i < child_count; i++) {
			if (xt.equals(((CrossSection)getChildAt(i)).get_xt())) {
				return (CrossSection)getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Returns the list of the cross-section names that has been read. 
	 * @return Vector of String containing cross-section names.
	 */
	public Vector getCrossSectionList() {

		String routine = "XSectionMgr.getCrossSectionList", message;
		int numXS = getChildCount();
		Vector list = new Vector(numXS);

		if (Message.isDebugOn) {
			message = "numXS : " + numXS;
			Message.printDebug(5,routine, message);
		}

		for (int i = 0; i < numXS; i++) {
			list.addElement(((CrossSection)getChildAt(i)).
				_visibleName);
		}
		return list;
	}

	/**
	 * Gets lock and dam deck info.
	 * @param deck_input vector of deck info.
	 * @param start_dg beginning deck group to search.
	 * @param end_dg ending deck group to search.
	 * @param segOut flag indicating whether a segment out file is being 
	 *	  written.
	 * @exception Exception if an error occurs.  
	 */
	public void getDamDeckInfo(Vector deck_input, int start_dg, int end_dg, 
			int segOut) 
		throws Exception {

		int child_count = getChildCount();
		int dg = 0;
		boolean found_LockAndDam = false;
		int i = 0;
		
		if (start_dg == 103 && end_dg == 103) {
			String comment = null;
			String modifiedDeck[] = null;
			String initPolh = null;
			CrossSection xs = null;
			Vector v = new Vector();
			Vector polh = null;
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					xs = (CrossSection)getChildAt(i);
					if (xs.getLockAndDam() != null) {
						polh = ((xs.getLockAndDam()
							).getPoolChan()
							).getColumn(1);
						// Only the first row of the pool column is exported. A lock and dam with
						// an empty column adds nothing.
						if (polh.size() > 0) {
							initPolh = (String)
								polh.elementAt(0);
							v.addElement(initPolh);
							found_LockAndDam = true;
						}
					}
				}
			}
			comment = Pad.pad("PLTI");
			modifiedDeck = Pad.padVector(v);
			// The PLTI header and values are written only when at least one exported section has a
			// lock and dam with pool data.
			if (found_LockAndDam) {
				deck_input.addElement(comment);
				for (i = 0; i < modifiedDeck.length; i++) {
					deck_input.addElement(modifiedDeck[i]);
					if (Message.isDebugOn) {
						Message.printDebug(5, rtn,
							"Exported DG 103:" 
							+ modifiedDeck[i]);
					}
				}
			}
		}
		else if (start_dg == 104 && end_dg == 104) {
			String modifiedDeck[] = null;
			String comment = null;
			String initItwt = null;
			CrossSection xs = null;
			Vector v = new Vector();
			Vector itwt = null;
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					xs = (CrossSection)getChildAt(i);
					if (xs.getLockAndDam() != null) {
						itwt = (xs.getLockAndDam(
							)).getPoolChan(
							).getColumn(2);
						// Only the first row of column 2 is used. A lock and dam with an empty
						// column adds nothing.
						if (itwt.size() > 0) {
							initItwt = (String)
								itwt.elementAt(0);
							v.addElement(initItwt);
							found_LockAndDam = true;
						}
					}
				}
			}
			comment = Pad.pad("IWTI");
			modifiedDeck = Pad.padVector(v);
			if (found_LockAndDam) {
				deck_input.addElement(comment);
				for (i = 0; i < modifiedDeck.length; i++) {
					deck_input.addElement(modifiedDeck[i]);
					if (Message.isDebugOn) {
						Message.printDebug(5, rtn,
							"Exported DG 104:" 
							+ modifiedDeck[i]);
					}
				}
			}
		}
		else {
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					for (dg = start_dg; dg <= end_dg; dg++) {
						((CrossSection)getChildAt(i)
							).getDamDeckInfo(
							deck_input, dg, segOut);
					}
				}
			}
		}
	}

	/**
	 * Gets deck info for a lateral flow.
	 * @param deck_input vector of deck info.
	 * @param start_dg beginning deck group to search.
	 * @param end_dg ending deck group to search.
	 * @param segOut flag indicating whether a segment out file is being 
	 *	  written.
	 * @exception Exception if an error occurs.  
	 */
	public void getLateralFlowDeckInfo(Vector deck_input, int start_dg, 
					int end_dg, int segOut) 
		throws Exception {

		// With no lateral inflow on any section, nothing is written, not even the QLI header.
		if (getNumberOfLatInflows() == 0) {
			return;
		}

		int child_count = getChildCount();
		int dg = 0;
		int i = 0;

		if (start_dg == 102 && end_dg == 102) {
			String comment = null;
			String modifiedDeck[] = null;
			String initQli = null;
			CrossSection xs = null;
			Vector v = new Vector();
			Vector qli = null;
			for (i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					xs = (CrossSection)getChildAt(i);
					if (xs.getLateralInflow() != null) {
						qli = (xs.getLateralInflow()
							).getColumn(2);

						// An inflow with an empty column 2 contributes no value, but the QLI
						// header is still written.
						if (qli.size() > 0) {
							initQli = (String)
								qli.elementAt(0);
							v.addElement(initQli);
						}
					}
				}
			}

			comment = Pad.pad("QLI");
			modifiedDeck = Pad.padVector(v);
			deck_input.addElement(comment);
			for (i = 0; i < modifiedDeck.length; i++) {
				deck_input.addElement(modifiedDeck[i]);
				if (Message.isDebugOn) {
					Message.printDebug(5, rtn,
						"Exported DG 102:" 
						+ modifiedDeck[i]);
				}
            		}
		}
		else {
			for (i= 0; i < child_count; i++) {
				if (IsXSInExportBndry(i)) {
					for (dg = start_dg; dg <= end_dg; 
								dg++) {
						((CrossSection)getChildAt(i)
							).getLateralFlowDeckInfo(
							deck_input, dg, segOut);
					}
				}
			}
		}
	}

	/**
	 * Gets deck info for levees.
	 * @param deck_input vector of deck info.
	 * @param card card to search.
	 * @param param parameter of card to get.
	 * @exception Exception if an error occurs. 
	 */
	public void getLeveeDeckInfo(Vector deck_input, int card, String param) 
		throws Exception {

		int child_count = getChildCount();
		for (int i = 0; i < child_count; i++) {
			if (IsXSInExportBndry(i)) {
				CrossSection xs = (CrossSection)getChildAt(i);
				xs.getLeveeRightDeckInfo(deck_input,card,param);
				xs.getLeveeLeftDeckInfo(deck_input,card,param);
			}
		}
	}

	/**
	 * Gets Manning deck info.
	 * @param deck_input vector of deck info.
	 * @param start_card beginning card to search.
	 * @param end_card ending card to search.
	 * @exception Exception of an error occurs.  
	 */
	public void getManningDeckInfo(Vector deck_input, int start_card, 
			int end_card) 
		throws Exception {

		int child_count = getChildCount();

		// Only start_card is tested here. end_card applies only to the per-section branch.
		if (start_card==88) {
			String comment = null;
			String modifiedDeck[] = null;
			Vector v = new Vector();
			
			for (int i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i) && ((CrossSection)
					getChildAt(i)).getManningReachActive()){
					// The reach number written is the one-based position, within the exported
					// part, of a section with an active Manning reach.
					v.addElement(Integer.toString(i+1-getExportBndryOffset()));
					}
			}

			comment = Pad.pad("NCM");
			modifiedDeck = Pad.padVector(v);
			// NCM is read only when NRCM1 > 0.
			if (v.size() == 0) {
				return;
			}
			deck_input.addElement(comment);
			for (int i = 0; i < modifiedDeck.length; i++) {
				deck_input.addElement(modifiedDeck[i]);
				if (Message.isDebugOn) {
					Message.printDebug(5,rtn,
						"Exported DG 88:" 
						+ modifiedDeck[i]);
				}
            		}
		}
		else {
			for (int i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i) && 
					((CrossSection)getChildAt(i)
					).getManningReachActive()) {
					for (int card = start_card; 
						card <= end_card; card++) {
						((CrossSection)getChildAt(i)
							).getManningDeckInfo(
							deck_input, card);
					}
				}
			}
		}
	}

	/**
	 * Return the most upstream cross section. This is used to determine a 
	 * cross section order. The first cross section is assumed to be the 
	 * most upstream. The order that the cross sections were 
	 * read may not be sequential (1, 2, 3,...), but this is the order they 
	 * are in memory.
	 * @return Cross-section information in a CrossSection object.
	 */
	public CrossSection getMostUpstreamXS() {

		int numXS = getChildCount();
		if (numXS == 0) {
			return null;
		}
		// Index 0 is returned because children are kept sorted by ascending converted mile.
		return (CrossSection)getChildAt(0);
	}

	/**
	 * Returns the number of cross-sections.
	 * @return number of cross-sections in the system.
	 */
	public int getNumberOfCrossSections() {

		return getChildCount();
	}

	/**
	 * Returns the number of lateral inflows.
	 * @return number of lateral inflows in the export boundary.
	 * @exception Exception if an error occurs.
	 */
	public int getNumberOfLatInflows() 
		throws Exception {

		int n_lat = 0;
		int i = 0;
		for (i = 0; i<getChildCount(); i++) {
			if (IsXSInExportBndry(i) && ((CrossSection)getChildAt(i)).getLateralInflow() 
				!= null) {
				n_lat++;
			}
		}
		return n_lat;
	}

	/**
	 * Returns number of levees.
	 * @return number of levees in the system.
	 */
	public int getNumberOfLevees() {

		int n_lev = 0;
	
		// Any exception while counting is logged at debug level. The count reached so far is then
		// returned.
		try {
			new CrossSection("");
			// A section with both a right and a left levee counts as two.
			for (int i = 0; i<getChildCount(); i++) {
				if (((CrossSection)getChildAt(i)
					).getLeveeRight() != null) {
					n_lev++;
				}
				if (((CrossSection)getChildAt(i)
					).getLeveeLeft() != null) {
					n_lev++;
				}
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
					"numb levees=" + n_lev);
			}
		}
		catch (Exception e) {
			Message.printDebug(2, rtn,
				"error in getting number levees");
		}
		return n_lev;
	}

	/**
	 * Returns the number of manning reaches.
	 * @return number of manning reaches in the export boundary.
	 * @exception Exception if an error occurs.
	 */
	public int getNumberOfManReaches() 
		throws Exception {

		int n_reach = 0;
		for (int i = 0; i<getChildCount(); i++) {
			if (IsXSInExportBndry(i) && ((CrossSection)getChildAt(i)).getNReach() != null) {
				n_reach++;
			}
		}
		return n_reach;
	}

	/**
	 * Returns the number of stations.
	 * @return number of stations in the export boundary.
	 */
	public int getNumberOfStations() {

		int n_stat = 0;
	
		// Any exception is logged, and the partial count is returned.
		try {
			new CrossSection("");
			for (int i = 0; i<getChildCount(); i++) {
				if (IsXSInExportBndry(i) && ((CrossSection)getChildAt(i)).getStation() 
					!= null) {
					n_stat++;
				}
			}
		}
		catch (Exception e) {
			Message.printDebug(2,rtn,
				"error in getting number stations");
		}
		return n_stat;
	}

	/**
	 * Returns the number of cross sections. 
	 * @return number of cross-sections in the system.
	 */
	public int getNumXS() {

		return getChildCount();
	}

	/**
	 * Gets the deck info for plot station.
	 * @param deck_input vector of deck info.
	 * @param start_dg beginning deck group to search.
	 * @param end_dg ending deck group to search.
	 * @param segOut flag indicating whether a segment out file is being
	 *	  written.
	 * @exception Exception if an error occurs. 
	 */
	public void getPlotStationDeckInfo(Vector deck_input, int start_dg, 
				int end_dg, int segOut) 
		throws Exception {

		// Nothing is written when no cross section has a station.
		if (getNumberOfStations() == 0) {
			return;
		}
	
		int child_count = getChildCount();
		int dg = 0;

		for (int i = 0; i < child_count; i++) {
			if (IsXSInExportBndry(i)) {
				for (dg = start_dg; dg <= end_dg; dg++) {
					((CrossSection)getChildAt(i)
						).getPlotStationDeckInfo(
						deck_input, dg, segOut);
				}
			}
		}
	}

	/**
	 * Gets deck 56 info.
	 * @param deck_input vector of deck info.
	 */
	public void getDeck56Info(Vector deck_input) throws Exception {
		// The count is reduced by one, so the last cross section never contributes DG 56
		// information.
		int child_count = getChildCount()-1;
		for (int i = 0; i < child_count; i++) {
			((CrossSection)getChildAt(i)).getDeck56Info(deck_input);
		}
	}


	/**
	 * Gets deck info from reaches.
	 * @param deck_input vector of deck info.
	 * @param start_card beginning card to search.
	 * @param end_card ending card to search.
	 * @exception Exception if an error occurs.  
	 */
	public void getReachDeckInfo(Vector deck_input, int start_card, int end_card) 
		throws Exception {

		// The count is reduced by one, so the last cross section is skipped for cards 86 and 87;
		// a reach is written when both its cross sections are in the export boundary.
		// Any card other than 86 or 87 adds nothing.
		int child_count = getChildCount()-1;

		if (start_card == 86) {
			for (int i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i) && IsXSInExportBndry(i + 1)) {
					((CrossSection)getChildAt(i)
						).getReachDeckInfo(
						deck_input, start_card);
				}
			}
		}
		else if (start_card == 87) {
			String modifiedDeck[] = null;
			String comment = null;
			Vector vFKEC = new Vector();
			for (int i = 0; i < child_count; i++) {
				if (IsXSInExportBndry(i) && IsXSInExportBndry(i + 1)) {
					vFKEC.addElement(
						((CrossSection)getChildAt(i)
						).get_fkec());
				}
			}
			if (vFKEC.size() > 0) {
				comment = Pad.pad("FKEC");
				modifiedDeck = Pad.padVector(vFKEC);
				deck_input.addElement(comment);
				for (int i = 0; i < modifiedDeck.length; i++) {
					deck_input.addElement(modifiedDeck[i]);
					if (Message.isDebugOn) {
						Message.printDebug(5,rtn,
						"Exported DG 87: " 
						+ modifiedDeck[i]);
					}		      
				}
			}
		}
	}

	/** 
	 * Get cross-section specific deck information.
	 * @param deck_input vector of deck info.
	 * @param card card to search.
	 * @exception Exception if an error occurs.
	 */
	public void getXSDeckInfo(Vector deck_input, int card) 
		throws Exception {

		Vector v = new Vector();
		int child_count = getChildCount();

		for (int i = 0; i < child_count; i++) {

			if (IsXSInExportBndry(i)) {
				CrossSection xs = ((CrossSection)getChildAt(i));
				if (card == 18) {
					v.addElement(xs.get_xt());
				}
				else if (card == 19 && i != (child_count - 1) && IsXSInExportBndry(i + 1)) {
					v.addElement(xs.get_dxm());
				}
				else if (card == 20 && i != (child_count - 1) && IsXSInExportBndry(i + 1)) {
					v.addElement(
						Integer.toString(xs.get_krcht()));
				}
			}
		}

		// If no section falls inside the export boundary, no header is written for this card.
		if (v.size() == 0) {
			return;
		}

		String comment = null; 
		String[] array = null;

		// Only cards 18, 19 and 20 produce values. For any other card, v stays empty and the
		// method returns above.
		if (card == 18) {
			comment = Pad.pad("XT");
		}
		else if (card == 19) {
			comment = Pad.pad("DXM");
		}
		else if (card == 20) {
			comment = Pad.pad("KRCHT");
		}

		array = Pad.padVector(v);
		deck_input.addElement(comment);
		for (int i = 0; i < array.length; i++) {
			deck_input.addElement(array[i]);
			if (Message.isDebugOn) {
				Message.printDebug(5,rtn, "Exported DG " 
					+ card + ": " + array[i]);
			}
		}
	}

	/** 
	 * Get information for a range of decks with cross-section specific 
	 * information.
	 * @param deck_input vector of deck info.
	 * @param start_card beginning card to search.
	 * @param end_card ending card to search.
	 * @exception Exception if an error occurs.
	 */
	public void getXSDeckInfo(Vector deck_input, int start_card, 
				int end_card) 
		throws Exception {

		for (int i = start_card; i <= end_card; i++) {
			getXSDeckInfo(deck_input, i);
		}
	}

	/**
	 * Return the cross-section name associated with the given visible 
	 * name. 
	 * @param name visible name for cross-section. 
	 * @return internal name for cross-section.
	 */
	public String getXSNameFromVisibleName(String name) {

		int child_count = getChildCount();
		if (child_count == 0) {
			return null;
		}
		if (name == null) {
			return null;
		}

		for (int i = 0; i < child_count; i++) {
			if (name.equals(
				((CrossSection)getChildAt(i))._visibleName)) {
				return ((CrossSection)getChildAt(i))._name;
			}
		}
	
		return null;
	}

	/**
	 * Return the cross-section visible name associated with the given 
	 * name. 
	 * @param name internal name for cross-section.
	 * @return visible name for cross-section.
	 */
	public String getXSVisibleNameFromName(String name) {

		int child_count = getChildCount();
		if (child_count == 0) {
			return null;
		}
		if (name == null) {
			return null;
		}

		for (int i = 0; i < child_count; i++) {
			if (name.equals(((CrossSection)getChildAt(i))._name)) {
				return ((CrossSection)getChildAt(i))._visibleName;
			}
		}
		return null;
	}

	/**
	 * Initializes data for the class.
	 * @exception Exception if an error occurs.
	 */
	public void initialize() throws Exception{
		// Component type of a cross-section manager
		_type = 4;
	}

	/**
	 * Whether the cross-section is in the export boundary to be exported.
	 * @param index index of the cross-section.
	 * @return true if the cross-section is in the export boundaries,
	 *	   <br>
	 *	   false if the cross-section is not in the export boundaries.
	 * @exception Exception if an error occurs.
	 */
	public boolean IsXSInExportBndry(int index) 
		throws Exception {

		River riv = (River)getParent();
		River export_riv = (River)FWSystem.instance(
				).getNodeFromVisibleName(FWComponent.RIVER, FWSystem.instance(
				).get_exportPointRiver());

		// "Entire system" matches in any letter case and exports every section. This check comes
		// after the export river lookup, so that lookup runs on every call.
		if (FWSystem.instance().get_exportPointRiver().equalsIgnoreCase
				(FWSystem.ENTIRE_SYSTEM)) {
			return true;
		}

		int export_us_xs = (FWSystem.instance(
				)).get_exportPointUpXSIndex();
		int export_ds_xs = (FWSystem.instance(
				)).get_exportPointDownXSIndex();

		// Only sections on the export river are limited to the inclusive range from the upstream
		// index to the downstream index. Sections on any other river always export.
		if (riv.getName().equalsIgnoreCase(export_riv.getName())) {
			if (index >= export_us_xs && index <= export_ds_xs) {
				return true;
			}
			else {
				return false;
			}
		}
		return true;
	}

	/**
	 * The index of the first exported cross section, from which the deck numbers this river's
	 * cross sections.
	 * @return the upstream export index on the export river, 0 on any other river.
	 * @exception Exception if an error occurs.
	 */
	public int getExportBndryOffset() 
		throws Exception {

		if (((River)getParent()).getVisibleName().equalsIgnoreCase(
				FWSystem.instance().get_exportPointRiver())) {
			return FWSystem.instance().get_exportPointUpXSIndex();
		}
		return 0;
	}

	/**
	 * Removes a cross-section and its associated sub-components.
	 * @param id XT value of the cross-section to remove.
	 * @exception Exception if removal of cross-section does not occur.
	 */
	public void removeCrossSection(String id) 
		throws Exception {

		String routine = "XSectionMgr.removeCrossSection", message;
		// Lookup is by exact XT string. The first match is the one removed.
		CrossSection xs = getCrossSectionFromXT(id);
		if (xs == null) {
			message = "Could not remove CrossSection "
				+ id;
			Message.printWarning(2, routine, message);
			throw new Exception(message);
		}
	
		remove(xs);
	}

	/**
	 * Sets the active ponds for each cross-section. 
	 * @param ponds Vector of active ponds.
	 */
	public void setActivePonds(Vector ponds) {

		int child_count = getChildCount();
		for (int i = 0; i < child_count; i++) {
			// A failure on one section is logged, and the loop moves on to the remaining sections.
			try {
				if (IsXSInExportBndry(i)) {
					if (Message.isDebugOn) {
						Message.printWarning(5, 
						"setActivePonds", "XS " + i);
					}
					((CrossSection)getChildAt(i)
						).setActivePonds(ponds);
				}
			}
			catch (Exception e) {
				Message.printDebug(2, rtn,
					"error in setActivePonds");
				Message.printDebug(2, rtn, e);
			}
		}
	}

	/**
	 * Set indexes associated with cross-section.
	 */
	public void setIndex() {

		int child_count = getChildCount();
		// Each section's index is set to its current position, so this must run again after any
		// insert, remove or reorder.
		for (int i = 0; i < child_count; i++) {
			((CrossSection)getChildAt(i)).setIndex(i);
		}
	}

	/**
	 * Verify data associated with cross-section.
	 */
	public boolean verify() {

		for (int i = 0; i < getChildCount(); i++) {
			// One failing child sets _verified to false. Because it is never set back to true
			// here, the result also reflects earlier failures.
			if (! ((FWComponent)getChildAt(i)).verify()) {
				_verified = false;
			}
		}
		return _verified;
	}
}
