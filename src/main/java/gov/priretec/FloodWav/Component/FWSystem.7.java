package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
Model to define a river network system.
*/
public class FWSystem extends FWComponent {

    // Private singleton as this is a singleton pattern...these should be inaccessible to clients
    // These are declared private so that the singleton will not be subject
	// to name class declaration

	// base name of the HEC input file (no directory, no extension)
	private String _fileBase;

	//the class's instance
	private static FWSystem _instance;

	//multi value vector
	private Vector _mValues;
	// multivalue cummulative value count
	private int _mCount;
	// multivalue cummulative factor
	private int _mFactor;
	// factored cummulative value count (i.e., _mCount/_mFactor)
	private int _mFactoredCount;
	/**
	Read a HEC deck input file, parse it, and populate a system from information in the file.
	@param file_name Name of HEC input file to read.
	@param print_flag Boolean flag to print information diagnostically.
	@exception Exception If there is an error reading or parsing the HEC input file.
	*/
	public void readHECDeck(String file_name, boolean print_flag )
		throws Exception {
		int num_riv = 1;
		// x4Num is the total of the number in this set of X4 cards
		// (includes a 2 multiplier for station/elevation pair)
		// x4Count is the total read (incremented as X4 values are read)
		int x4Num = 0;
		int x4Count = 0;
		// grCount is the total number of values read for a GR card
		// (includes a .5 multiplier for station/elevation pair)
		// nhCount is the total number of NH values read
		int grCount = 0;
		int nhCount = 0;
		// nvCount is the total number of NV values read
		int nvCount = 0;
		// grCards is the number of GR cards read for the current cross
		// section
		// nhCards is the number of NH cards read for the current cross
		// section
		// nvCards is the number of NV cards read for the current cross
		// section
		int grCards = 0;
		int nhCards = 0;
		int nvCards = 0;
		// sumLeft, sumRight, sumChannel are the running sums for the
		// current river
		float sumLeft = 0f;
		float sumRight = 0f;
		float sumChannel= 0f;
	  	String rtn 			= "Routine FWSystem::readHECDeck";
		String lString 		= "";
		String xsStringId 	= "";
		Number workNumber 		= null;
		Number[] workValues = null;
		FileReader inputDeck;
		BufferedReader deckReader;
		Vector vectorXS = new Vector();
		Vector tribXS = new Vector();
		CrossSection thisXS = null;
		River thisRiver = null;

		// numnh is the total number of mannings n values that pair with a
		// set of stations
		int numnh = 0;
		Vector nhMannings = null;
		Vector nhStations = null;

		// numnv is the total number of mannings n values that pair with a
		// set of elevations
		int numnv = 0;
		Vector nvMannings = null;
		Vector nvElevations = null;

		// numst is the total number of stations in a particular set of GR
		// cards If numst == 0 then this is an X4 set of data instead
		int numst = 0;

		// the left and right channel station values for an X1 card
		// these are extracted as standard Floats
		Float stchl = null;
		Float stchr = null;

		// a vector to hold the sets of 4 elevation/station pairs
		// read in from an X4 card
		Vector x4ElevStations = new Vector();

		// these will be replaced as GR cards are read in.
		// if they are not replaced, then they were created for
		// an X4 card and should be handed to a CrossSection object
		Vector grElevations = null;
		Vector grStations = null;
		Vector gr4Elevations = null;
		Vector gr4Stations = null;

		if ( Message.isDebugOn ) {
			Message.printDebug ( 5, rtn, " in readHECDeck");
		}

		// Extract filename to use for net file base
		String fullyQualifiedBase = null;
		// Strip the extension and then the directory so _fileBase keeps only the bare name. For
		// example, "decks/run1.dat" becomes "decks/run1" and then "run1". A name with no '.' is
		// used whole.
		if (file_name.lastIndexOf('.') < 0) {
			fullyQualifiedBase = file_name;
		} else {
			fullyQualifiedBase = file_name.substring(0, file_name.lastIndexOf('.'));
		}
		String fileSep = System.getProperty("file.separator");
		// The directory is found with the platform's file.separator, so on a system using '/' a
		// path written with '\' keeps its directory part in _fileBase.
		int lastBackSlash = fullyQualifiedBase.lastIndexOf(fileSep);
		if (lastBackSlash < 0) {
			_fileBase =  fullyQualifiedBase;
		} else {
			_fileBase = fullyQualifiedBase.substring(lastBackSlash + 1, fullyQualifiedBase.length());
		}

		// this throws exception if there's problem opening the file
		if ( Message.isDebugOn ) {
			Message.printDebug ( 5, rtn,
			"Attempting open of " + file_name);
		}
		// This throws if the file cannot be opened, and nothing has been added to the system yet
		// when it does.
		inputDeck = new FileReader(file_name);
        // Persistent buffer to read deck info from file
        deckReader = new BufferedReader(inputDeck);

    if ( Message.isDebugOn ) {
		Message.printDebug ( 1, rtn, "Creating HEC input Workspace");
    }
		// workspace to make sure x-sections are in correct order
		vectorXS.addElement( new Vector());

		// The deck is parsed one card per line. Only the leading tag picks the branch, and the
		// branches are tested in order, so the first tag that matches the start of the line wins.
		while ( ( lString = deckReader.readLine()) != null ) {
			if ( Message.isDebugOn ) {
				Message.printDebug( 2, rtn, lString);
			}

			// Parse the HEC-2 input file line by line
            if (lString.startsWith("*")) {
				// comment card
				if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, " read * :"+lString);
				}
			} else if (lString.startsWith("C")) {
           		// comment card
				 if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read C :"+lString);
				}
			} else if (lString.startsWith("AC")) {
				// comment card
				 if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, " read AC :"+lString);
				}
			} else if (lString.startsWith("T1")) {
				if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, " read T1 :"+lString);
				}
			} else if (lString.startsWith("T2")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read T2 :"+lString);
				}
			} else if (lString.startsWith("T3")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read T3 :"+lString);
				}
			} else if (lString.startsWith("J1")) {
				if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, "read J1 :"+lString );
				}
				// A J1 card starts a new job, so the running reach-length sums start again from
				// zero.
				sumLeft = 0f;
				sumRight = 0f;
				sumChannel = 0f;
				int idir = 0;
				try {
					 workValues=findHECValues(lString);
					 Vector j1Values = buildSingleVector(workValues);
					 workNumber = (Number) j1Values.elementAt(3);
					 // idir stays 0 if the J1 card cannot be parsed, so a bad or short J1 is read
					 // as upstream-to-downstream order.
					 idir = workNumber.intValue();
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing J1 Card");
					Message.printDebug(2, rtn, e);
				}
				Float xlobr = new Float(0f);
				Float xlobl = new Float(0f);
				Float xlch = new Float(0f);
				Float j1Stchr = new Float(0f);
				Float j1Stchl = new Float(0f);
				// The read order chosen here decides, after the file is read, whether xt must be
				// recomputed by walking each river from its last cross section.
				if (idir == 0) {
					// X-Sections Upstream->Downstream
					// Initial order has X-Sections specified from top down
					// in the HEC input
					set_xsInitReadOrder(1);
				} else {
					// X-Sections Downstream->Upstream
					// Initial order is from Downstream to Upstream
					set_xsInitReadOrder(0);
				}
			} else if (lString.startsWith("J2")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read J2 :"+lString);
				}
				try {
					workValues=findHECValues(lString);
					Vector j2Values = buildSingleVector(workValues);
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing J2 Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("JR")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read JR :"+lString);
				}
			} else if (lString.startsWith("JS")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read JS :"+lString);
				}
			} else if (lString.startsWith("J3")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J3 :"+lString);
				}
			} else if (lString.startsWith("J4")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J4 :"+lString);
				}
			} else if (lString.startsWith("J5")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J5 :"+lString);
				}
			} else if (lString.startsWith("J6")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J6 :"+lString);
				}
			} else if (lString.startsWith("EJ")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read EJ :"+lString);
				}
			} else if (lString.startsWith("ER")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read ER :"+lString);
				}
			} else if (lString.startsWith("IC")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read IC :"+lString);
				}
			} else if (lString.startsWith("NC")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read NC :"+lString);
				}
				// Parse NC manning's n data from national flood plain cards
				// such as:
				// NC    0.0500    0.0500    0.0500    0.0500   5646.69
				try {
					workValues=findHECValues(lString);
					Vector ncValues = buildSingleVector(workValues);
					float xlobr = 0f;
					float xlobl = 0f;
					float xlch = 0f;
					float ncStchl = 0f;
					float ncStchr = 0f;
					// there must be at least 3 values (xlobr,xlobl,xlch)
					if (ncValues.size() < 3) {
						Message.printDebug(2, rtn,
						"Invalid NC Card is ignored - " + lString);
					} else {
						workNumber = (Number) ncValues.elementAt(0);
						// A zero field leaves that value at its 0 default, so a blank field and an
						// explicit 0 give the same result.
						if (workNumber.floatValue() != 0f) {
							xlobr = workNumber.floatValue();
						}
						workNumber = (Number) ncValues.elementAt(1);
						if (workNumber.floatValue() != 0f) {
							xlobl = workNumber.floatValue();
						}
						workNumber = (Number) ncValues.elementAt(2);
						if (workNumber.floatValue() != 0f) {
							xlch = workNumber.floatValue();
						}
						// stchl and stchr are not used at this time
						if (ncValues.size() > 3) {
							workNumber = (Number) ncValues.elementAt(3);
							if (workNumber.floatValue() != 0f) {
								ncStchl = workNumber.floatValue();
							}
						}
						if (ncValues.size() > 4) {
							workNumber = (Number) ncValues.elementAt(4);
							if (workNumber.floatValue() != 0f) {
								ncStchr = workNumber.floatValue();
							}
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing NC Card");
					Message.printDebug(2, rtn, e);
				}

			} else if (lString.startsWith("NH")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read NH :"+lString);
				}
				// Parse NH mannings n for arbitrary n & stations;
				// these are table values that apply to the X1
				// for a section.
				try {
					workValues=findHECValues(lString);
					Vector nhValues = buildSingleVector(workValues);
					// Only the first NH card of a cross section carries the pair count. Later NH
					// cards are continuations until the next X1 resets nhCards.
					if (nhCards == 0) {
						workNumber = (Number) nhValues.elementAt(0);
						numnh = workNumber.intValue();
						// initialize the total number of values for the
						// NH cards...
						int valueCount = numnh * 2;
						_mFactor = 2;
						startMultiVector(workValues,valueCount);
					} else {
						// Card NH continuation card...
						appendMultiVector(workValues);
					}
					nhCards += 1;
					// This gives the number of complete pairs read so far. For example, with
					// _mFactor 2 and 7 values read, the count is 3, so a count of 4 is not yet
					// reached.
					_mFactoredCount = _mCount/_mFactor;
					// when the _mCount (.5 count for NH)
					// is at least as big as the numnh
					// then start building the NHs.
					if (_mFactoredCount >= numnh) {
						if (Message.isDebugOn) {
							Message.printDebug(5,rtn,"Building NH Data");
						}
						// set arrays for NH values
						nhMannings = new Vector(numnh);
						nhStations = new Vector(numnh);
						int m = 0;
						int m2 = 0;
						// just run through the _mValues and
						// assign them to the arrays
						nhCount = 0;
						// Values alternate n, station, n, station. Even indices go to nhMannings,
						// and the odd index that follows closes the pair and advances nhCount.
						// Values beyond numnh pairs are dropped.
						for (m = 0; m < _mValues.size(); m++) {
							m2 = m % 2;
							if (m2 == 0) {
								if (nhCount < numnh) {
									nhMannings.insertElementAt(_mValues.elementAt(m),nhCount);
								}
							} else {
								if (nhCount < numnh) {
									nhStations.insertElementAt(_mValues.elementAt(m),nhCount);
									nhCount++;
								}
							}
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing NH Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("NV")) {
				 if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read NV :"+lString);
				}
				// Parse NV mannings n for arbitrary n & elevations.
				try {
					workValues=findHECValues(lString);
					Vector nvValues = buildSingleVector(workValues);
					if (nvCards == 0) {
						workNumber = (Number) nvValues.elementAt(0);
						// Unlike NH, _mFactor is not set here, so the factor left by the last NH
						// or GR card is the one used.
						numnv = workNumber.intValue();
						int valueCount = numnv * 2;
						startMultiVector(workValues,valueCount);
					} else {
						// Card NV continuation card...
						appendMultiVector(workValues);
					}
					nvCards += 1;
					_mFactoredCount = _mCount/_mFactor;
					// when the _mCount (.5 count for NV)
					// is at least as big as the numnv
					// then start building the NVs.
					if (_mFactoredCount >= numnv) {
						// set arrays for NV values
						nvMannings = new Vector(numnv);
						nvElevations = new Vector(numnv);
						int m = 0;
						int m2 = 0;
						int numLoops = _mValues.size()/2;
						int numLoopsMod = _mValues.size()%2;
						// just run through the _mValues and
						// assign them to the arrays
						nvCount = 0;
						for (m = 0; m < _mValues.size(); m++) {
							m2 = m % 2;
							if (m2 == 0) {
								if (nvCount < numnv) {
									nvMannings.insertElementAt(_mValues.elementAt(m),nvCount);
								}
							} else {
								if (nvCount < numnv) {
									nvElevations.insertElementAt(_mValues.elementAt(m),nvCount);
									nvCount++;
								}
							}
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing NV Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("QT")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read QT :"+lString);
				}
			} else if (lString.startsWith("ET")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read ET :"+lString);
				}
			} else if (lString.startsWith("CI")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read CI :"+lString);
				}
			} else if (lString.startsWith("X1")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read X1 :"+lString);
				}

				// An X1 card opens a new cross section, so the NH, NV and X4 state of the previous
				// section is cleared before anything is parsed.
				nhMannings = null;
				nhStations = null;
				nhCount = 0;
				nhCards = 0;
				nvMannings = null;
				nvElevations = null;
				nvCount = 0;
				nvCards = 0;
				x4Num = 0;
				x4Count = 0;
				x4ElevStations.removeAllElements();
				try {
					workValues=findHECValues(lString);
					Vector x1Values = buildSingleVector(workValues);
					workNumber = (Number) x1Values.elementAt(0);
					Float secno = new Float(workNumber.floatValue());
					workNumber = (Number) x1Values.elementAt(1);
					numst = workNumber.intValue();
					// With zero stations, the section reuses the bank stations and the GR geometry
					// of the previous cross section.
					if (numst == 0) {
						// Left and right bank keep the values of the
						// previous cross section
						stchl = stchl;
						stchr = stchr;
					} else {
						workNumber = (Number) x1Values.elementAt(2);
						stchl = new Float(workNumber.floatValue());
						workNumber = (Number) x1Values.elementAt(3);
						stchr = new Float(workNumber.floatValue());
					}
					workNumber = (Number) x1Values.elementAt(4);
					Float xlobl = new Float(workNumber.floatValue());
					workNumber = (Number) x1Values.elementAt(5);
					Float xlobr = new Float(workNumber.floatValue());
					workNumber = (Number) x1Values.elementAt(6);
					Float xlch = new Float(workNumber.floatValue());
					// The sums accumulate over every X1 since the last J1 or tributary start, so
					// xt is the distance from the first section of the current river.
					sumLeft += xlobl.floatValue();
					sumRight += xlobr.floatValue();
					sumChannel += xlch.floatValue();

					if (Message.isDebugOn) {
						Message.printDebug(2, rtn,
						"X1 processed (" + secno + ")");
					}

					xsStringId = secno.toString();
					thisXS = new CrossSection(xsStringId);
					thisXS.setVisibleName(xsStringId);
			    // ignore xsFactor business for now

					// set xt for this CrossSection thisXS to sumChannel/5280 (miles)
					float xt = Math.round(10000f*sumChannel/5280f)/10000f;
					thisXS.set_xt(Float.toString(xt), false);
                    thisXS.set_stchl(stchl);
                    thisXS.set_stchr(stchr);
                    thisXS.set_xlobl(xlobl);
                    thisXS.set_xlobr(xlobr);
                    thisXS.set_xlch(xlch);
					// A negative section number starts a new tributary river. This section is kept
					// only in tribXS, never in that river's own list, and its xt was already set
					// from the sums before they are reset.
					if (secno.floatValue() < 0) {
						// if negative then this is a tributary cross section
						// initialize the tribut x-sections array and add new river array
						vectorXS.addElement( new Vector());
						num_riv += 1;
						// reset the sums
						sumLeft = 0f;
						sumRight = 0f;
						sumChannel = 0f;
						tribXS.addElement(thisXS);
					} else {
						// otherwise add it to the current array of x-sections
						Vector vXS = (Vector) vectorXS.elementAt(num_riv - 1);
						vXS.addElement(thisXS);
					}

					// the cross section door is open, now read elevation data points
					//
					if (numst > 0) {
						// initialize grElevations & grStations
						grElevations = new Vector(numst);
						grStations = new Vector(numst);
						grCount = 0;
						grCards = 0;
					} else if (numst == 0) {
						// copy the previous GR elevations and stations
						// into replica vectors
						gr4Elevations = new Vector(grElevations.size());
						int i = 0;
						for (i = 0; i < grElevations.size(); i++) {
							String grE = (String) grElevations.elementAt(i);
							gr4Elevations.addElement(grE);
						}
						gr4Stations = new Vector(grStations.size());
						for (i = 0; i < grStations.size(); i++) {
							String grS = (String) grStations.elementAt(i);
							gr4Stations.addElement(grS);
						}
						Vector data = new Vector ();
						data.addElement(gr4Stations);
						data.addElement(gr4Elevations);
						Vector types= new Vector();
						types.addElement("");
						types.addElement("");
						thisXS.createElevationStationTable(data,types);
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing X1 Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("RC")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read RC :"+lString);
				}
			} else if (lString.startsWith("X2")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read X2 :"+lString);
				}
			} else if (lString.startsWith("X3")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read X3 :"+lString);
				}
			} else if (lString.startsWith("X4")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read X4 :"+lString);
				}
				// The first X4 card holds the number of elevation/station
				// pairs followed by the values; at most 10 entries per card
				try {
					workValues=findHECValues(lString);
					boolean secondCard = false;
					if (x4Num == 0) {
						// The first X4 field is the pair count, and it is doubled to get the
						// number of values. For example, 3 pairs give 6 values.
						x4Num = (workValues[0].intValue() * 2);
						x4Count = 0;
						secondCard = true;
					}
					int i = 0;
					if (secondCard) {
						// On the first X4 card, index 0 is the count, so values start at index 1.
						// A continuation card reads all 10 fields, and values past x4Num are
						// ignored.
						i = 1;
					}
					for ( ; i < 10; i++) {
						// x4Count grows even when a value is skipped, which is harmless because
						// the limit has already been reached.
						if (x4Count++ < x4Num) {
							// even indices will be elevations
							// odd indices will be stations
							x4ElevStations.addElement(workValues[i]);
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error parsing X4 Cards");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("X5")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read X5 :"+lString);
				}
			} else if (lString.startsWith("GR")) {
				// read elevation/station pair from GR cards...
				 if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read GR :"+lString);
				}
				try {
					workValues = findHECValues(lString);
					// The first GR card after an X1 sizes the buffers from that X1's numst, so GR
					// cards must follow their X1.
					if (grCards == 0) {
						// initialize the total number of values for this set of values too.
						int valueCount = numst * 2;
						_mValues = new Vector(valueCount);
						_mCount = 0;
						_mFactor = 2;
						// initialize the global total number of elevation and station arrays for this set of values too.
						grElevations = new Vector(numst);
						grStations = new Vector(numst);
					}
					grCards +=1;
					appendMultiVector(workValues);
					// The geometry is built once numst complete elevation/station pairs have been
					// read. Until then each card only adds to _mValues.
					_mFactoredCount = _mCount/_mFactor;
					// when the _mCount (.5 count for GR)
					// is at least as big as the numst
					// then start building the GRs
					if (_mFactoredCount >= numst) {
						int m = 0;
						int m2 = 0;
						int numLoops = _mValues.size()/2;
						int numLoopsMod = _mValues.size()%2;
						// just run through the _mValues and
						// assign them to the grElevations and grStations arrays
						grCount = 0;
						// GR values alternate elevation, station. They are stored as Strings
						// because the table and the X4 merge below read them back as text.
						for (m = 0; m < _mValues.size(); m++) {
							m2 = m % 2;
							if (m2 == 0) {
								if (grCount < numst) {
									Float grFloatValue = (Float)
									_mValues.elementAt(m);
									String grStringValue =
									grFloatValue.toString();
									grElevations.insertElementAt(
									grStringValue,grCount);
								}
							} else {
								if (grCount < numst) {
									Float grFloatValue = (Float)
									_mValues.elementAt(m);
									String grStringValue =
									grFloatValue.toString();
									grStations.insertElementAt(grStringValue,grCount);
									grCount++;
								}
							}
						}
						// now set up a corresponding set of elevation
						// and station values based on the GRs
						gr4Elevations = new Vector(grElevations.size());
						int i = 0;
						for (i = 0; i < grElevations.size(); i++) {
							String grE = (String) grElevations.elementAt(i);
							gr4Elevations.addElement(grE);
						}
						gr4Stations = new Vector(grStations.size());
						for (i = 0; i < grStations.size(); i++) {
							String grS = (String) grStations.elementAt(i);
							gr4Stations.addElement(grS);
						}
						// now add the X4 elevation/station pairs to the GR arrays

						for (i = 0; i < x4ElevStations.size();) {
							Float elevation = (Float)
							x4ElevStations.elementAt(i++);
							Float station = (Float)
							x4ElevStations.elementAt(i++);
							int j = 0;
							// insert the elevation/station points from the X4 card
							// into the GR lists...
							for (j = 0; j < gr4Stations.size(); j++) {
								Float currentStation = new Float(
								(String) gr4Stations.elementAt(j));
								if (station.floatValue() < currentStation.floatValue()) {
									gr4Stations.insertElementAt(station.toString(),j);
									gr4Elevations.insertElementAt(elevation.toString(),j);
									break;
								}
							}
							// no larger station was found, so append the pair
							if (j == gr4Stations.size()) {
								gr4Stations.addElement(station.toString());
								gr4Elevations.addElement(elevation.toString());
							}
						}
						Vector data = new Vector ();
						data.addElement(gr4Stations);
						data.addElement(gr4Elevations);
						Vector types= new Vector();
						types.addElement("");
						types.addElement("");
						// The table is built only on the card that completes numst pairs, and X4
						// points read after that are not merged.
						thisXS.createElevationStationTable(data,types);
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error parsing GR Cards");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("SB")) {
				// there will be several of these most likely...
				// at the top of the list of x-sections
				// but they don't matter to the topology or mainstem
			} else if (lString.startsWith("BT")) {
				// there will be only one of these most likely...
				// but it doesn't matter to the topology or mainstem
				if (Message.isDebugOn) Message.printDebug(2, rtn, "BT PARSE -"+lString);
				workValues=findHECValues(lString);
			}
		}
		// calculate the xt values correctly
		// (if X-sections were entered from downstream to upstream)
		if (get_xsInitReadOrder() == 0) {
			// then calculate xt
			for (int r = 0; r < vectorXS.size();r++) {
				Vector vXS = (Vector) vectorXS.elementAt(r);
				sumLeft = 0f;
				sumRight = 0f;
				sumChannel = 0f;
				int lastXS = vXS.size()-1;
				for (int xs = lastXS; xs >= 0; xs--) {
					thisXS = (CrossSection) vXS.elementAt(xs);
					float xsobl = thisXS.get_xlobl();
					float xsobr = thisXS.get_xlobr();
					float xsch = thisXS.get_xlch();
					sumLeft += xsobl;
					sumRight += xsobr;
					sumChannel += xsch;
					// set xt for this CrossSection thisXS to sumChannel/5280 (miles)
					float xt = Math.round(10000f*sumChannel/5280f)/10000f;
					thisXS.set_xt(Float.toString(xt), false);
				}
			}
		}
		if (Message.isDebugOn) Message.printDebug(2, rtn, "Generating initial topology for " + num_riv + " rivers");
		int i = 0;
		// River index 0 is the mainstem, and each later index is the tributary opened by the
		// matching negative X1.
		for ( i = 0; i < num_riv; i++) {
			if (Message.isDebugOn) Message.printDebug(2,rtn,"River " + i);
			Vector vXS = (Vector) vectorXS.elementAt( i);
			int num_xs = vXS.size();

			// now create main stream and tributaries
		    try {
				if ( i == 0 ) {
					// this is the mainstream
					String eight = new Integer(8).toString();
					_instance.set_ncs(eight);
					thisRiver = new River("1");
					thisRiver.setVisibleName("1");
					if (Message.isDebugOn) Message.printDebug(2, rtn, "define new river");
					_instance.setMainstem(thisRiver);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "set mainstem on instance");
					String nxs = Integer.toString(num_xs);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "num_xs = " + num_xs);
					thisRiver = getMainstem();
					if (Message.isDebugOn) Message.printDebug(2, rtn, "set thisRiver=getMainstem()");
					try {
						int j = 0;
						for (j = 0; j < num_xs; j++) {
							thisXS = (CrossSection) vXS.elementAt(j);
							// Cross sections are keyed by their xt string, so two sections with
							// the same rounded xt share one key.
							xsStringId = thisXS.get_xt().toString();
							thisRiver.addCrossSection(thisXS, xsStringId);
							if (Message.isDebugOn) Message.printDebug(2, rtn, "xt = " + thisXS.get_xt().toString());	
						}
						if (Message.isDebugOn) Message.printDebug(2, rtn, "Instantiated mainstem XS");	
					} catch (Exception e) {
						Message.printDebug(2, rtn, "Error setting mainstem XS");
					}
				} else {
					if (Message.isDebugOn) Message.printDebug(2, rtn, "Attempting to instantiate trib " + i);	
					// Tributaries are named by position, starting at "2" for index 1.
					String nam = Integer.toString(i+1);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "nam = " + nam);	
					River trib = new River(nam);
					trib.setVisibleName(nam);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "declare trib as new river");	
					// For tributary rivers:
					// indicate the corresponding node in mainstream
					// i.e., tribXS stored in secno is absolute value of xt
					// of matching node in mainstream
					CrossSection trib_xs = (CrossSection) tribXS.elementAt(i-1);
					// now find matching xt in the mainstem cross section manager
					String junction = Float.toString(Math.abs(new Float(trib_xs.getName()).floatValue()));
					CrossSection main_xs = _instance.getMainstem().getXSectionMgr().getCrossSection(junction);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "getting XS of mainstem");
					_instance.getMainstem().addTributary(trib, main_xs);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "adding trib " + i);
					try {
						int j = 0;
						for (j = 0; j < num_xs; j++) {
							thisXS = (CrossSection) vXS.elementAt(j);
							xsStringId = thisXS.get_xt().toString();
							trib.addCrossSection(thisXS, xsStringId);
							if (Message.isDebugOn) Message.printDebug(2, rtn, "added xs " + j);	
						}
						if (Message.isDebugOn) Message.printDebug(2, rtn, "Instantiated river " + i + " XS");	
					} catch (Exception e) {
						Message.printDebug(2, rtn, "Error setting XS on trib " + i);
					}
				}
		    } catch (Exception e) {
					// A failure on one river is logged, and the loop continues with the next
					// river.
					Message.printDebug(2, rtn, "Error building initial river topology");
		    }
		}
	}

}
