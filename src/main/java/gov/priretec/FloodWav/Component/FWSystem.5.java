package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
 * System component built by parsing a deck file; it owns the mainstem, the ponds and the counts of
 * levees and ponds. The counts are static, so a second read sees the previous values until they
 * are overwritten.
 */
public class FWSystem extends FWComponent
{
/**
 * Instance data members.
 */

// FWSystem specific data

private String _fileBase; 		// the base name of the deck file, without directory and extension

private String _mdt;
private River _mainstem;  //keeps track of the mainstem
private Vector _ponds; 	// ponds read from the deck
private static FWSystem _instance;
private int _iobs;
public static int _nlev = 0; //keeps track of the number of levees
public static int _npond = 0; //keeps track of the number of ponds

/**
* reads the deck file
* @param file_name the path of the deck file to parse
* @param print_flag not used
*/
public void readFLDWAVDeck(String file_name, boolean print_flag) 
throws Exception {
	String rtn="Routine FWSystem::readFLDWAVDeck";
	String iline = "";
	String message = "";

	// declare long lists of Strings to hold data from varying datagroups
	String
		jn = "",
		jnk = "0",
		nfgrf = "0",
		hdd = "",
		cll = "",
		cdod = "",
		qtd = "",
		ichan = "",
		icg  = "",
		hspd = "",
		spl = "",
		csd  = "",
		hgtd = "",
		cgd = "",
		ng = "",
		gsil = "",
		gwid = "",
		ptar = "",
		chtw = "",
		gzpl = "",
		embel2 = "",
		embw2 = "",
		embel1 = "",
		embw1 = "",
		brgw = "",
		cdbrg = "",
		tfh = "",
		dthdb = "",
		hfdd = "",
		bbd = "",
		zbch = "",
		ybmin = "",
		brexp = "",
		cpip = "",
		lq1 = "",
		tpg = "",
		rho = "",
		gama = "",
		yqi = "",
		gz1 = "",
		gzn = "",
		slfi = "",
		hsc = "",
		kam = "",
		chnmn = "",
		chnmx = "",
		sxs = "",
		fkc  = "",
		fmc = "",
		fkf = "",
		fmf = "",
		fko = "",
		fmo = "",
		hb = "",
		hf = "",
		b1 = "",
		b2 = "",
		b3 = "",
		b4 = "",
		b5 = "",
		b6 = "",
		y1 = "",
		y2 = "",
		y3 = "",
		y4 = "";

	String riv_name = "";
	int num_riv = 0;
	int i = 0;

	if (Message.isDebugOn) {
		Message.printDebug(5, rtn, " in readDeck");
	}

	// strip the extension and the directory to get the base name
	String fullyQualifiedBase = "";
	// A name with no dot is used whole; otherwise everything from the last dot on is dropped, for
	// example "dir/deck.dat" becomes "dir/deck".
	if( file_name.lastIndexOf('.') < 0 ) {
		fullyQualifiedBase = file_name;
	}
	else {
		fullyQualifiedBase = file_name.substring( 0, file_name.lastIndexOf('.') );
	}
	String fileSep = System.getProperty( "file.separator" );
	// Only the platform separator is looked for, so a path written with the other separator keeps
	// its directory in the base name.
	int lastBackSlash = fullyQualifiedBase.lastIndexOf( fileSep );
	if( lastBackSlash < 0 ) {
		_fileBase = fullyQualifiedBase;
	}
	else {
		_fileBase = fullyQualifiedBase.substring( lastBackSlash + 1, fullyQualifiedBase.length() );
	}
	Message.printStatus(0, rtn, new StringBuffer().append("reading ").append(_fileBase).toString() );

	if (Message.isDebugOn) {
		Message.printDebug(5, rtn,
		new StringBuffer().append("trying to open ").append(file_name).toString() );
	}
	BufferedReader fp = new BufferedReader(new FileReader( file_name ) );

	if (Message.isDebugOn) {
		Message.printDebug(1, rtn, "Creating Floodwave input Workspace" );
	}

	Vector msg = new Vector();
	Vector klpi = new Vector();

	// IF EOM IS NOT FOUND AN EXCEPTION IS THROWN
	int eom_flag = 0;
	i = 0;

	// Read in and store the message data. Read this until EOM reached,
	// at most 20 lines.

	iline = fp.readLine();
	if (Message.isDebugOn) {
		Message.printDebug(2, rtn, iline );
	}
	String input;

	// The message block ends at a line reading EOM, ignoring surrounding blanks; at most 20 lines
	// are accepted before it, and if none matches the read fails with an exception.
	while( (eom_flag == 0) && (i < 20) ) {
		if (Message.isDebugOn) {
			Message.printDebug(30, rtn, 
			new StringBuffer().append("eom flag = ").append(eom_flag).toString());
		}
		input = StringUtil.unpad(iline, " ", 3);
		if (Message.isDebugOn) {
			Message.printDebug(30, rtn, 
			new StringBuffer().append(" string input ").append(i)
			.append(" = '").append(input).append("'").toString());
		}
		if( ( input.equalsIgnoreCase( "EOM" ) ) ) {
			eom_flag = 1;
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, "setting eom_flag=1");
			}
		}
		else {
			// Each non-EOM line is stored as read and the next line is fetched only here, so the
			// EOM line itself is never stored.
			msg.addElement(iline);
			// read the next line
			iline = fp.readLine();
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, iline );
			}
			i = i + 1;
		}
	}
	if( eom_flag == 0 ) {
		message = "EOM not found in " + file_name;
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, message );
		}
		throw new Exception( message );
	} else {
	// the message has been read in. Stick the vector into _msg
		set_msg( msg );
	}

	// Datagroup 1
	iline = fp.readLine();
	if (Message.isDebugOn) {
		Message.printDebug(2, rtn, 
		new StringBuffer().append("reading NODESC line- ").append(iline).toString() );
	}

	try {
		Vector tmp_vector
		= null;
		tmp_vector =  FormatRead( 1, fp, 7 );
		// Datagroup 1 is stored only when exactly seven values came back; any other count is
		// logged and the defaults are kept.
		if( tmp_vector.size() == 7 ) {
			set_epsy( ((String) tmp_vector.elementAt(0)).trim() );
			set_theta( ((String) tmp_vector.elementAt(1)).trim() );
			set_f1( ((String) tmp_vector.elementAt(2)).trim() );
			set_xfact( ((String) tmp_vector.elementAt(3)).trim() );
			set_dthyd( ((String) tmp_vector.elementAt(4)).trim() );
			set_dtout( ((String) tmp_vector.elementAt(5)).trim() );
			set_metric(StringUtil.atoi( ((String) tmp_vector.elementAt(6)).trim() ));
		}
		else {
			message = "Size of Format Read vector incorrect in DG 1";
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, message );
			}
		}
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 1";
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, message );
		}
	}

	// Datagroup 2
	try {
		Vector tmp_vector
		= null;
		tmp_vector =  FormatRead( 2, fp, 8 );
		jn = ((String) tmp_vector.elementAt(0)).trim();
		set_nu( ((String) tmp_vector.elementAt(1)).trim() );
		set_itmax( ((String) tmp_vector.elementAt(2)).trim() );
		set_kwarm( ((String) tmp_vector.elementAt(3)).trim() );
		
		int kflpInteger = StringUtil.atoi(((String) tmp_vector.elementAt(4)).trim() );
		String kflpString = ((String) tmp_vector.elementAt(4)).trim();

		// values above 2 are treated as 2
		if( kflpInteger > 2 ) {
			kflpInteger = 2;
		}

		set_kflp( kflpInteger,  kflpString );

		set_net(StringUtil.atoi( ((String) tmp_vector.elementAt(5)).trim() ) );
		set_icond(StringUtil.atoi( ((String) tmp_vector.elementAt(6)).trim() ) );
		set_nmap( ((String) tmp_vector.elementAt(7)).trim() );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 2";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 3
	try {
		Vector tmp_vector
		= null;
		tmp_vector =  FormatRead( 3, fp, 4 );
		set_nyqd( ((String) tmp_vector.elementAt(0)).trim() );
		set_kcg( ((String) tmp_vector.elementAt(1)).trim() );
		set_ncg( ((String) tmp_vector.elementAt(2)).trim() );
		set_kpres(StringUtil.atoi( ((String) tmp_vector.elementAt(3)).trim() ) );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 4";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 4
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 4, fp, 5 );
		set_ncs( ((String) tmp_vector.elementAt(0)).trim() );
		set_kpl(StringUtil.atoi( ((String) tmp_vector.elementAt(1)).trim() ) );
		jnk = ((String) tmp_vector.elementAt(2)).trim();

		// jnk is stored as its magnitude; a value below 1 (including 0) also sets the jnkminus
		// flag, but datagroup 6 below is read only for strictly negative jnk.
		set_jnk(Math.abs(StringUtil.atoi(jnk)));
		if (StringUtil.atoi(jnk) < 1) {
			set_jnkminus(true);
		}
		set_krevrs(StringUtil.atoi( ((String) tmp_vector.elementAt(3)).trim() ));
		nfgrf = ((String) tmp_vector.elementAt(4)).trim();
		set_nfgrf(Math.abs(StringUtil.atoi(nfgrf)));
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 4";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 5
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 5, fp, 5 );
		set_iobs(StringUtil.atoi( ((String) tmp_vector.elementAt(0)).trim() ));
		set_kterm(StringUtil.atoi( ((String) tmp_vector.elementAt(1)).trim() ));
		set_np(StringUtil.atoi( ((String) tmp_vector.elementAt(2)).trim() ));
		set_npst( ((String) tmp_vector.elementAt(3)).trim() );
		set_npend( ((String) tmp_vector.elementAt(4)).trim() );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 5";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 6
	if( StringUtil.atoi( jnk ) < 0 ) {
		try {
			Vector tmp_vector
			=  null;
			tmp_vector =  FormatRead( 6, fp, 8 );
			set_tdbg1( ((String) tmp_vector.elementAt(0)).trim() );
			set_tdbg2( ((String) tmp_vector.elementAt(1)).trim() );
			set_jnkdbg(StringUtil.atoi( ((String) tmp_vector.elementAt(2)).trim() ));
			set_jdbg1( ((String) tmp_vector.elementAt(3)).trim() );
			set_jdbg2( ((String) tmp_vector.elementAt(4)).trim() );
			set_ldbg1( ((String) tmp_vector.elementAt(5)).trim() );
			set_ldbg2( ((String) tmp_vector.elementAt(6)).trim() );
			set_mcmdbg( ((String) tmp_vector.elementAt(7)).trim() );
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 6";
			Message.printDebug(2, rtn, message );
		}
	}

	// Datagroup 7
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 7, fp, 6 );
		set_teh( ((String) tmp_vector.elementAt(0)).trim() );

		String dthii = ((String) tmp_vector.elementAt(1)).trim();

		// Only the sign of dthii is kept as the flag (-1, 0 or 1) along with the raw text, whose
		// magnitude gives the entry count for datagroups 8 and 9.
		if( StringUtil.atof(dthii) < (float)0 ) {
			set_dthii(-1,  ((String) tmp_vector.elementAt(1)).trim() );
		}
		if( StringUtil.atof(dthii) > (float)0 ) {
			set_dthii(1,  ((String) tmp_vector.elementAt(1)).trim() );
		}
		if( StringUtil.atof(dthii) == (double)0.0 ) {
			set_dthii(0,  ((String) tmp_vector.elementAt(1)).trim() );
		}
		set_dthplt( ((String) tmp_vector.elementAt(2)).trim() );
		set_frdfr( ((String) tmp_vector.elementAt(3)).trim() );

		String dtexp = ((String) tmp_vector.elementAt(4)).trim();

		// dtexp is stored the same way as dthii: a sign flag plus the raw text.
		if( StringUtil.atof(dtexp) < (float)0 ) {
			set_dtexp(-1,  ((String) tmp_vector.elementAt(4)).trim() );
		}
		if( StringUtil.atof(dtexp) > (float)0 ) {
			set_dtexp(1,  ((String) tmp_vector.elementAt(4)).trim() );
		}
		if( StringUtil.atof(dtexp) == (double)0.0 ) {
			set_dtexp(0,  ((String) tmp_vector.elementAt(4)).trim() );
		}
		_mdt = ( (String) tmp_vector.elementAt(5)).trim();
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 7";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 8
	if( get_dthii() < (int)0 ) {
		try {
			int ndt = 0;

			// A negative dthii gives the number of values to read; for example "-6" reads six
			// values here and six more in datagroup 9.
			ndt = StringUtil.atoi(  get_dthii_value() );
			ndt = Math.abs( ndt );

			set_dthin( FormatRead( 8, fp, ndt ) ); 
		}
		catch ( Exception e ) {
			Message.printDebug(2, rtn, "Error reading in Datagroup 8");
		}
	}

	// Datagroup 9
	if( get_dthii() < (int)0 ) {
		try {
			int ndt = 0;

			ndt = StringUtil.atoi(  get_dthii_value() );
			ndt = Math.abs( ndt );

			set_tdtin( FormatRead( 9, fp, ndt ) );
		}
		catch ( Exception e ) {
			Message.printDebug(2, rtn, "Error reading in Datagroup 9");
		}
	}

	// nlev
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 10, fp, 3 );
		String nlev = ((String) tmp_vector.elementAt(0)).trim();
		// set_nlev is expected to update the static _nlev, because every levee array below is
		// sized from it right after this call.
		set_nlev(StringUtil.atoi( nlev ));
		set_dhlv( ((String) tmp_vector.elementAt(1)).trim() );
		set_dthlv( ((String) tmp_vector.elementAt(2)).trim() );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 10";
		Message.printDebug(2, rtn, message );
	}

	//set up some prelim lev data
	String[] numlv = new String[FWSystem._nlev];
	String[] njfm = new String[FWSystem._nlev];
	String[] nifm = new String[FWSystem._nlev];
	String[] njto = new String[FWSystem._nlev];
	String[] nito = new String[FWSystem._nlev];
	int npond = 0;

	// DG11
	if ( FWSystem._nlev > 0 ) {

		for ( int i00 = 0; i00 < FWSystem._nlev; i00++) {

			try {
				Vector tmp_vector
					=  null;
				tmp_vector =  FormatRead( 11, fp, 4 );
				numlv[i00] = String.valueOf( i00 + 1 );
				njfm[i00] = ((String) tmp_vector.elementAt(0)).trim();
				nifm[i00] = ((String) tmp_vector.elementAt(1)).trim();
				njto[i00] = ((String) tmp_vector.elementAt(2)).trim();
				nito[i00] = ((String) tmp_vector.elementAt(3)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 11";
				Message.printDebug(2, rtn, message );
			}
		}

		// how many unique ponds exist?
		int pndflg = 0;
		int[] pndid = new int[FWSystem._nlev];
		for (i = 0; i < FWSystem._nlev; i++) {
			pndid[i] = 0;
		}

		// A pond is a levee target whose nito is 0; njto then names the pond, and each distinct
		// njto counts once. For example njto values 3, 3, 7 with nito 0 give two ponds.
		for (i = 0; i < FWSystem._nlev; i++) {		
			if( StringUtil.atoi( nito[i] ) == 0) {
				for (int j = 0; j < i; j++) {
					if( StringUtil.atoi( njto[i] ) == pndid[j]) {
						pndflg = 1;
					}
				}
				if (pndflg == 0) {
					// The pond count npond doubles as the next free slot in pndid, so pndid holds
					// the distinct pond ids in the order they were first seen.
					pndid[npond] = StringUtil.atoi( njto[i] );
					npond++;
				}
			}
			// The duplicate flag is reset for every levee so one match does not suppress later
			// ones.
			pndflg = 0;
		}
		message = "Number of unique ponds is ";
		
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, 
			new StringBuffer().append(message).append(npond).toString());
		}
		FWSystem._npond = npond;
	}

	// Datagroup 11.50
	int nmapInt 
	= StringUtil.atoi(FWSystem._instance.get_nmap());
	if( nmapInt > 0 ) {
		try {
			int idx = 0;
			Vector tmp_vector = null;
			Vector lst = new Vector();
			StringBuffer sb = new StringBuffer("");

			for( idx=0; idx<nmapInt; idx++) {

				tmp_vector =  FormatRead( 1150, fp, 4 );

				// Every mapping line adds four values to one flat list, so line n occupies entries
				// 4n to 4n+3.
				lst.add( ((String)tmp_vector.get(0)).trim() );
				lst.add( ((String)tmp_vector.get(1)).trim() );
				lst.add( ((String)tmp_vector.get(2)).trim() );
				lst.add( ((String)tmp_vector.get(3)).trim() );

				sb.append( String.valueOf( idx + 1 ) );
				sb.append( " " );
				// These always append entries 0 to 3 of the list, so every line in the text
				// repeats the first mapping line's values; the stored vector keeps them all.
				sb.append( (String)lst.get(0) );
				sb.append( " " );
				sb.append( (String)lst.get(1) );
				sb.append( " " );
				sb.append( (String)lst.get(2) );
				sb.append( " " );
				sb.append( (String)lst.get(3) );
				sb.append( " " );
			}

			set_nmapdata( sb.toString() );
			set_nmapdatavector( lst );
			set_fvdef( 1 );
			set_fvact( 1 );

		} // end of try block for DG 11.5
		catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading in Datagroup 11.5");
		}
	} // end if statement for DG 11.5

	// Datagroup 12
	num_riv = StringUtil.atoi(jn);
	
	String[] nbt = new String[num_riv];
	String[] npt1 = new String[num_riv];
	String[] npt2 = new String[num_riv];
	String[] mrv = new String[num_riv];
	String[] njun = new String[num_riv];
	String[] atf = new String[num_riv];
	String[] epqj = new String[num_riv];
	String[] cofw = new String[num_riv];
	String[] vwind = new String[num_riv];
	String[] winagl = new String[num_riv];

	for(i = 0; i < num_riv; i++) {
		try {
			if( i == 0 ) {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 12, fp, 7 );
				nbt[i] = ((String) tmp_vector.elementAt(0)).trim();
				npt1[i] = ((String) tmp_vector.elementAt(1)).trim();
				npt2[i] = ((String) tmp_vector.elementAt(2)).trim();
				// The first river is the mainstem, so its line has no parent, junction or atf
				// fields and these are filled with "0", which later marks it as already attached.
				mrv[i] = "0";
				njun[i] = "0";
				atf [i] = "0";
				epqj [i] = ((String) tmp_vector.elementAt(3)).trim();
				cofw [i] = ((String) tmp_vector.elementAt(4)).trim();
				vwind [i] = ((String) tmp_vector.elementAt(5)).trim();
				winagl [i] = ((String) tmp_vector.elementAt(6)).trim();
			}
			else {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 12, fp, 10 );
				nbt[i] = ((String) tmp_vector.elementAt(0)).trim();
				npt1[i] = ((String) tmp_vector.elementAt(1)).trim();
				npt2[i] = ((String) tmp_vector.elementAt(2)).trim();
				mrv[i] = ((String) tmp_vector.elementAt(3)).trim();
				njun[i] = ((String) tmp_vector.elementAt(4)).trim();
				int tmpInt = Integer.parseInt( njun[i] );
				// The junction index is read as 1-based and stored 0-based; for example a junction
				// of 5 is stored as "4" and later used to look up the parent's cross section.
				njun[i] = String.valueOf( tmpInt - 1);
				atf[i] = ((String) tmp_vector.elementAt(5)).trim();
				epqj[i] = ((String) tmp_vector.elementAt(6)).trim();
				cofw [i] = ((String) tmp_vector.elementAt(7)).trim();
				vwind[i] = ((String) tmp_vector.elementAt(8)).trim();
				winagl[i] = ((String) tmp_vector.elementAt(9)).trim();
			}//end else
		} //end try block
		catch ( Exception e ) {
			message = "Error reading in Datagroup 12";
			Message.printDebug(2, rtn, message );
		}

	} //end DO loop

	// DG 13
	String[] ku = new String [num_riv];
	String[] kd = new String [num_riv];
	String[] nql = new String [num_riv];
	String[] ngage = new String [num_riv];
	String[] nrcm1 = new String [num_riv];
	String[] nqcm = new String [num_riv];
	String[] nstr = new String [num_riv];

	for (int i1 = 0; i1 < num_riv; i1++) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 13, fp, 7 );
			ku[i1] = ((String) tmp_vector.elementAt(0)).trim();
			kd[i1] = ((String) tmp_vector.elementAt(1)).trim();
			nql[i1] = ((String) tmp_vector.elementAt(2)).trim();
			ngage[i1] = ((String) tmp_vector.elementAt(3)).trim();
			nrcm1[i1] = ((String) tmp_vector.elementAt(4)).trim();
			nqcm[i1] = ((String) tmp_vector.elementAt(5)).trim();
			nstr[i1] = ((String) tmp_vector.elementAt(6)).trim();
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 13";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG14
	String[] mixf = new String [num_riv];
	String[] mud = new String [num_riv];
	String[] kftr = new String [num_riv];
	String[] klos = new String [num_riv];
	
	for (int i2 = 0; i2 < num_riv; i2++) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 14, fp, 4 );
			mixf[i2] = ((String) tmp_vector.elementAt(0)).trim();
			mud[i2] = ((String) tmp_vector.elementAt(1)).trim();
			kftr[i2] = ((String) tmp_vector.elementAt(2)).trim();
			klos[i2] = ((String) tmp_vector.elementAt(3)).trim();
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 14";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG15
	boolean flag = false;
	int test = 0;
	int num_lpi = 0;
	// One lpi value is read for each river whose mixf is 5, all from a single group.
	for (int i4 = 0; i4 < num_riv; i4++) {
		test = StringUtil.atoi(mixf[i4]);
		if( test == 5) {
			flag = true;
			num_lpi++;
		}
	}

	if ( flag ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 15, fp, num_lpi );
			klpi = tmp_vector;
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 15";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG16
	int cnt = 0;
	flag = false;
	int mud_riv = 0;
	test = 0;
	for (int i5 = 0; i5 < num_riv; i5++) {
		test = StringUtil.atoi(mud[i5]);
		if( test != 0 ) {
			flag = true;
			mud_riv++;
		}
	}
	String[] uw1 = new String [num_riv];
	String[] vis1 = new String [num_riv];
	String[] shr1 = new String [num_riv];
	String[] powr1 = new String [num_riv];
	String[] iwf1 = new String [num_riv];

	if ( flag ) {
		for (int i6 = 0; i6 < num_riv; i6++) {
			try {
				test = StringUtil.atoi(mud[i6]);
				// Only a positive mud reads a datagroup 16 line; with mud 1 all five values are
				// kept, while any other positive value keeps only the first and zeroes the rest.
				if( test > 0 ) {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 16, fp, 5 );
					uw1[i6] = ((String) tmp_vector.elementAt(0)).trim();
					if( test == 1 ) {
						vis1[i6] = ((String) tmp_vector.elementAt(1)).trim();
						shr1[i6] = ((String) tmp_vector.elementAt(2)).trim();
						powr1[i6] = ((String) tmp_vector.elementAt(3)).trim();
						iwf1[i6] = ((String) tmp_vector.elementAt(4)).trim();
					}
					else {
						vis1[i6] = "0";
						shr1[i6] = "0";
						powr1[i6] = "0";
						iwf1[i6] = "0";
					}
				}//end of if test > 0
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 16";
				Message.printDebug(2, rtn, message );
			}
		}
	}// end of if flag

	//DG17
	
	flag = false;
	int flow_loss = 0;
	test = 0;
	for (int i7 = 0; i7 < num_riv; i7++) {
		test = StringUtil.atoi(klos[i7]);
		if( test != 0 ) {
			flag = true;
			flow_loss++;
		}
	}
	String[] xlos1 = new String [num_riv];
	String[] xlos2 = new String [num_riv];
	String[] qlos = new String [num_riv];
	String[] alos = new String [num_riv];
	
	if ( flag ) {	
		// Loss lines are stored by loss count, not by river, so entry n belongs to the n-th line
		// read, while the rivers below read these arrays by river index.
		for( int i8 = 0; i8 < flow_loss; i8++) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 17, fp, 4 );
				xlos1[i8] = ((String) tmp_vector.elementAt(0)).trim();
				xlos2[i8] = ((String) tmp_vector.elementAt(1)).trim();
				qlos[i8] = ((String) tmp_vector.elementAt(2)).trim();
				alos[i8] = ((String) tmp_vector.elementAt(3)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 17";
				Message.printDebug(2, rtn, message );
			}
		}
	}// end of if flag

	int max = 0;
	for (int i10 = 0; i10 < num_riv; i10++) {
		int num_xs = StringUtil.atoi(nbt[i10]);	
		if ( num_xs > max ) {
			max = num_xs;
		}
	}
	// Per-river arrays are sized for the largest river; a river with fewer cross sections leaves
	// the rest null.
	String[][] xt = new String [num_riv][max];
	String[][] dxm = new String [num_riv][max];
	String[][] krcht = new String [num_riv][max];

	for (int i11 = 0; i11 < num_riv; i11++) {
		try{
			cnt = StringUtil.atoi(nbt[i11]);
			Vector tmp_vector 
			=  new Vector();
			tmp_vector = FormatRead( 18, fp, cnt );
			if ( tmp_vector != null ) {
				for ( int i12 = 0; i12 < cnt; i12++ ) {
					xt[i11][i12] = ((String) tmp_vector.elementAt(i12)).trim();
				}
			}
			else {
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn, "FormatRead returns null");
				}
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 18";
			Message.printDebug(2, rtn, message );
		}
		try{
			// Distances and reach types exist for the nbt-1 reaches between cross sections, not
			// for the cross sections themselves.
			cnt = StringUtil.atoi(nbt[i11])-1;
			Vector tmp_vector 
			=  new Vector();
			tmp_vector = FormatRead( 19, fp, cnt );
			if ( tmp_vector != null ) {
				for ( int i12 = 0; i12 < cnt; i12++ ) {
					dxm[i11][i12] = ((String) tmp_vector.elementAt(i12)).trim();
				}
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 19";
			Message.printDebug(2, rtn, message );
		}
		try{
			cnt = StringUtil.atoi(nbt[i11])-1;
			Vector tmp_vector 
			=  new Vector();
			tmp_vector = FormatRead( 20, fp, cnt );
			if (Message.isDebugOn) {
				Message.printWarning(5, rtn, 
				new StringBuffer().append("krcht vector =").append(tmp_vector.toString()).toString() );
			}

			if ( tmp_vector != null ) {
				for ( int i12 = 0; i12 < cnt; i12++ ) {
					krcht[i11][i12] = ((String) tmp_vector.elementAt(i12)).trim();
				}
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 20";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG 21
	String[] hwlv = new String [FWSystem._nlev];
	String[] wclv = new String [FWSystem._nlev];
	String[] tflv = new String [FWSystem._nlev];
	String[] blvmx = new String [FWSystem._nlev];
	String[] hflv = new String [FWSystem._nlev];
	String[] hlvmn = new String [FWSystem._nlev];
	String[] slv = new String [FWSystem._nlev];
	String[] hplv = new String [FWSystem._nlev];
	String[] dplv = new String [FWSystem._nlev];

	if( FWSystem._nlev > 0 ) {
		for ( i = 0; i < FWSystem._nlev; i++) {

			try{
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 21, fp, 7 );
				hwlv[i] = ((String) tmp_vector.elementAt(0)).trim();
				wclv[i] = ((String) tmp_vector.elementAt(1)).trim();
				tflv[i] = ((String) tmp_vector.elementAt(2)).trim();
				blvmx[i] = ((String) tmp_vector.elementAt(3)).trim();
				hflv[i] = ((String) tmp_vector.elementAt(4)).trim();
				hlvmn[i] = ((String) tmp_vector.elementAt(5)).trim();
				slv[i] = ((String) tmp_vector.elementAt(6)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 21";
				Message.printDebug(2, rtn, message );
			}
			// breach stuff
			if( StringUtil.atof(wclv[i]) < 0 ) {
				try{
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 22, fp, 2 );
					hplv[i] = ((String) tmp_vector.elementAt(0)).trim();
					dplv[i] = ((String) tmp_vector.elementAt(1)).trim();
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 22";
					Message.printDebug(2, rtn, message );
				}
			}

		} //end of for loop 
	} // end DG21 & DG22 

	if (Message.isDebugOn) {
		Message.printDebug(2, rtn,
		new StringBuffer().append("Generating initial topology for ").append(num_riv).append(" rivers").toString());
	}

	int num_xs = 0;
	River river;
	// the rivers are passed over repeatedly so that a tributary whose parent
	// is not built yet is attached on a later pass; the mainstem is built on
	// the first pass only
	for (int j1 = 0; j1 < num_riv; j1++) {

		// The mainstem (index 0) is built only on the first pass; later passes start at 1 and only
		// attach tributaries whose parent has already been attached, which is marked by its mrv
		// being reset to "0".
		for (int i20 = (j1 == 0) ? 0 : 1; i20 < num_riv; i20++) {			
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, 
				new StringBuffer().append("River ").append(i20).toString());
			}
			try{

				// create the river

				if( i20 == 0 ) { //MAINSTEM

					// The mainstem always gets id "1" and visible name "0"; tributaries get id i+1
					// and visible name i.
					river = new River("1");
					river.setVisibleName("0");
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, "define new river");
					}
					_instance.setMainstem( river );
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, "set mainstem on instance");
					}
					// create the cross sections

					num_xs = StringUtil.atoi(nbt[i20]);
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, 
						new StringBuffer().append("num_xs = ").append(num_xs).toString());				
					}

					river = (River) getMainstem();

					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, "set river=getMainstem()");
					}
					// set the attributes of the mainstem

					try {
						river.set_npt1(npt1[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set npt1");
						}
						river.set_npt2(npt2[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set npt2");
						}
						river.set_epqj(epqj[i20]);				
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set epqj");
						}
						river.set_cofw(cofw[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set cofw");
						}												
						river.set_vwind(vwind[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set vwind");
						}																
						river.set_winagl(winagl[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set winagl");
						}
						river.set_ku(StringUtil.atoi(ku[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set ku");
						}

						river.set_kd(StringUtil.atoi(kd[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set kd");
						}
						int riv_nqcm = StringUtil.atoi(nqcm[i20]);
						
						// Only the magnitude of nqcm is stored; a negative nqcm also selects
						// manning function 2.
						river.set_nqcm(new StringBuffer("").append(Math.abs(riv_nqcm)).toString());
						if( riv_nqcm < 0 ) { 
							river.set_manning_function(2); 
						}
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set nqcm");
						}
						river.set_mixf(StringUtil.atoi(mixf[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set mixf");
						}
						river.set_nstr(nstr[i20]);
						// Mud values 0, 1 and 2 are accepted here; anything else aborts the
						// mainstem and returns from the read.
						if( StringUtil.atoi(mud[i20]) == 0 ) { 
							river.set_mud( false );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud");
							}
							river.set_mud_defined(false);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud defined");
							}
						}
						else if( StringUtil.atoi(mud[i20]) == 1 ) { 
							river.set_mud( true );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud");
							}
							river.set_mud_defined(true);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud defined");
							}
						} else if( StringUtil.atoi(mud[i20]) == 2 ) {
							river.set_mud( 2 );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud");
							}
							river.set_mud_defined(true);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud defined");
							}
						} else { 
							message = " error setting mud flow on river";
							Message.printDebug(2, rtn, message);
							throw(new Exception (message) );
						}

						river.set_kftr(StringUtil.atoi(kftr[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set kftr");
						}

						if( StringUtil.atoi(klos[i20]) == 0 ) { 
							river.set_klos(false) ;	
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos");
							}
							river.set_klos_defined(false) ;	
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos defined");
							}
						}
						else if( StringUtil.atoi(klos[i20]) == 1 ) {
							river.set_klos( true );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos");
							}
							river.set_klos_defined(true);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos defined");
							}
						} else {
							message = " error setting losses on river";
							Message.printDebug(2, rtn, message);
							throw (new Exception (message));
						}

						if( StringUtil.atoi(mixf[i20]) == 5 ) {
							// klpi is indexed by river number, so this expects as many klpi values
							// as rivers even though only rivers with mixf 5 were counted.
							river.set_klpi( (String) klpi.elementAt(i20) );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klpi");
							}
						}

						// the following are only set on rivers with mud > 0
						if( StringUtil.atoi(mud[i20]) > 0 ) {
							river.set_uw1(uw1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set uw1");
							}
							river.set_vis1(vis1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set vis1");
							}
							river.set_shr1(shr1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set shr1");
							}
							river.set_powr1(powr1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set powr1");
							}
							river.set_iwf1(StringUtil.atoi(iwf1[i20]));
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set iwf1");
							}
						}

						if( StringUtil.atoi(klos[i20]) > 0 ) {
							river.set_xlos1(xlos1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set xlos1");
							}
							river.set_xlos2(xlos2[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set xlos2");
							}
							river.set_qlos(qlos[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set qlos");
							}
							river.set_alos(alos[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set alos");
							}  
						}

						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,"Instantiated mainstem" );
						}
					}//end of try block
					catch( Exception e ) {
						Message.printDebug(2, rtn, "Error setting mainstem");
						Message.printDebug(2, rtn, e);
						// A failure in the mainstem's attributes ends the whole read here and
						// leaves the rest of the deck unread.
						return;
					}// end of catch block

					// set the mainstem xs's, the id is the 1-based order of the xs

					try {

						for(int j=0; j < num_xs; j++) {
							String tmp_name = xt[i20][j];
							// Cross section ids are their 1-based positions along the river, while
							// their visible names are the xt values.
							CrossSection xs = new CrossSection( Integer.toString(j + 1));
							xs.setVisibleName( tmp_name );
							river.addCrossSection( xs, xt[i20][j] );
							xs.set_xt(xt[i20][j], false);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn,
								new StringBuffer().append("xt = ").append(xs.get_xt().toString()).toString());
							}
							// only the first nbt-1 xs have the following:
							if(j < num_xs - 1)
							{
								xs.set_dxm(dxm[i20][j]);
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn,
									new StringBuffer().append("dxm = ").append(xs.get_dxm().toString()).toString());
								}
								xs.set_krcht(StringUtil.atoi(krcht [i20][j]));
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn,
									new StringBuffer().append("krcht = ").append(xs.get_krcht()).toString());
								}
							}

							if (Message.isDebugOn)
							{
								Message.printDebug(2, rtn, new StringBuffer().append("nlev =").append(_nlev).toString());
								Message.printDebug(2, rtn, new StringBuffer().append("size of njfm=").append(njfm.length).toString());
								Message.printDebug(2, rtn, new StringBuffer().append("size of nifm=").append(nifm.length).toString());
							}
							for (int k=0; k < FWSystem._nlev; k++) {
								//no cross refs here- all 1 based
								if ((i20 == (StringUtil.atoi(njfm[k]) -1)) &&
									(j == (StringUtil.atoi(nifm[k]) -1) )) {
									if(xs.getLeveeRight() == null) {
										xs.defineLeveeRight();
										xs.activateLeveeRight();
										if (Message.isDebugOn) {
											Message.printDebug(2, rtn,
											new StringBuffer().append("activated RIGHT Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
										}
										xs.getLeveeRight().set_numlv(numlv[k]);
										xs.getLeveeRight().set_njto(njto[k]);
										xs.getLeveeRight().set_nito(nito[k]);
										// A nito of 0 means the levee flows into a pond, which is
										// recorded as flow-to 1.
										if (StringUtil.atoi(nito[k]) == 0) {
											xs.getLeveeRight().setFlowTo(1);
										}
										xs.getLeveeRight().set_hwlv(hwlv[k]);
										xs.getLeveeRight().set_wclv(wclv[k]);
										xs.getLeveeRight().set_tflv(tflv[k]);
										xs.getLeveeRight().set_blvmx(blvmx[k]);
										xs.getLeveeRight().set_hflv(hflv[k]);
										xs.getLeveeRight().set_hlvmn(hlvmn[k]);
										xs.getLeveeRight().set_slv(slv[k]);
										if(StringUtil.atof(xs.getLeveeRight().get_wclv()) < 0) {
											xs.getLeveeRight().set_hplv(hplv[k]);
											xs.getLeveeRight().set_dplv(dplv[k]);
										}
									}
									else {
										xs.defineLeveeLeft();
										xs.activateLeveeLeft();
										if (Message.isDebugOn) {
											Message.printDebug(2, rtn,
											new StringBuffer().append("activated Left Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
										}
										xs.getLeveeLeft().set_numlv(numlv[k]);
										xs.getLeveeLeft().set_njto(njto[k]);
										xs.getLeveeLeft().set_nito(nito[k]);
										if (StringUtil.atoi(nito[k]) == 0) {
											xs.getLeveeLeft().setFlowTo(1);
										}
										xs.getLeveeLeft().set_hwlv(hwlv[k]);
										xs.getLeveeLeft().set_wclv(wclv[k]);
										xs.getLeveeLeft().set_tflv(tflv[k]);
										xs.getLeveeLeft().set_blvmx(blvmx[k]);
										xs.getLeveeLeft().set_hflv(hflv[k]);
										xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
										xs.getLeveeLeft().set_slv(slv[k]);
										if(StringUtil.atof(xs.getLeveeLeft().get_wclv()) < 0) {
											xs.getLeveeLeft().set_hplv(hplv[k]);
											xs.getLeveeLeft().set_dplv(dplv[k]);
										}
										k = FWSystem._nlev;
									}
								}
							}

						} //end DO loop for NBT
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,"Instantiated mainstem XS" );
						}
					} // end try block for mainstem XS
					catch (Exception e) {
						Message.printDebug(2, rtn,
						"Error setting mainstem XS");
					}
				} //end if mainstem
				else {

					//for tributaries
					int nMRV = StringUtil.atoi(mrv[i20]);
					int nNJUN = StringUtil.atoi(njun[i20]);

					//add onto the MRV river!!
					if( (nMRV != 0) && (StringUtil.atoi(mrv[nMRV - 1]) == 0) ) {

						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, new StringBuffer().append("Attempting to instantiate trib ").append(i20).toString());
						}
						String nam = Integer.toString(i20);	
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, new StringBuffer().append("nam = ").append(nam).toString());
						}
						River trib = new River(Integer.toString(i20 + 1));
						trib.setVisibleName(nam);							
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,"declare trib as new river" );
						}

						// set river attributes

						try {
							trib.set_npt1(npt1[i20]);
							trib.set_npt2(npt2[i20]);
							trib.set_atf(atf[i20]);
							trib.set_epqj(epqj[i20]);
							trib.set_cofw(cofw[i20]);
							trib.set_vwind(vwind[i20]);
							trib.set_winagl(winagl[i20]);
							trib.set_ku(StringUtil.atoi(ku[i20]));
							trib.set_kd(StringUtil.atoi(kd[i20]));																							
							int trib_nqcm = StringUtil.atoi(nqcm[i20]);
							trib.set_nqcm(new StringBuffer("").append(Math.abs(trib_nqcm)).toString());
							if( trib_nqcm < 0 ) { 
								trib.set_manning_function(2); 
							}
							trib.set_mixf(StringUtil.atoi(mixf[i20]));
							trib.set_nstr(nstr[i20]);
							// Unlike the mainstem, a tributary accepts only mud 0 or 1; a value of
							// 2 throws and leaves this tributary's attributes partly set.
							if( StringUtil.atoi(mud[i20]) == 0 ) { 
								trib.set_mud( false );
								trib.set_mud_defined(false);
							}
							else if( StringUtil.atoi(mud[i20]) == 1 ) { 
								trib.set_mud( true );
								trib.set_mud_defined(true);
							} else { 
								message = " error setting mud flow on river";
								Message.printDebug(2, rtn, message);
								throw(new Exception (message) ); 
							}

							if( StringUtil.atoi(klos[i20]) == 0 ) { 
								trib.set_klos(false) ;		
								trib.set_klos_defined(false) ;		
							}
							else if( StringUtil.atoi(klos[i20]) == 1 ) {
								trib.set_klos( true );
								trib.set_klos_defined(true);
							} else { 
								message = " error setting losses on trib";
								Message.printDebug(2, rtn, message);
								throw (new Exception (message) );
							}								

							if( StringUtil.atoi(mixf[i20]) == 5 ) {
								trib.set_klpi( (String) klpi.elementAt(i20) );
							}

							// the following are only set on rivers with mud > 0
							if( StringUtil.atoi(mud[i20]) > 0 ) {
								trib.set_uw1(uw1[i20]);
								trib.set_vis1(vis1[i20]);
								trib.set_shr1(shr1[i20]);
								trib.set_powr1(powr1[i20]);
								trib.set_iwf1(StringUtil.atoi(iwf1[i20]));
							}

							trib.set_kftr(StringUtil.atoi(kftr[i20]));
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set kftr");
							}

							if( StringUtil.atoi(klos[i20]) > 0 ) {
								trib.set_xlos1(xlos1[i20]);
								trib.set_xlos2(xlos2[i20]);
								trib.set_qlos(qlos[i20]);
								trib.set_alos(alos[i20]);
							}							

							if (Message.isDebugOn) {
								Message.printDebug(2, rtn,
								new StringBuffer().append("Instantiated trib").append(i20).toString()); 
							}
						}//end of try block 
						catch( Exception e ) {
							Message.printDebug(2, rtn, 
							"Error setting temp trib vars");
						}

						// The parent is looked up by its 1-based river number; the junction index
						// was already made 0-based when read.
						River parent = (River) getRiver(nMRV);
						CrossSection main_xs = parent.getXSectionMgr().getCrossSection(nNJUN);

						trib.set_mrv( parent );
						trib.set_njun( main_xs );

						// Add the tribs
						_instance.putTributary(parent, main_xs, trib, i20+1);

						// mark this river as attached
						mrv[i20] = "0";
						njun[i20] = "0";

						// set each xs for this new river
						try {
							CrossSection xs = new CrossSection( "" );
							num_xs = StringUtil.atoi(nbt[i20]);

							for(int j = 0; j < num_xs; j++) {
								String tmp_name = xt [i20][j];
								xs = new CrossSection( Integer.toString(j +1));

								// add the xs
								xs.setVisibleName( tmp_name );
								trib.addCrossSection( xs, xt[i20][j] );
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn,
									new StringBuffer().append("added xs ").append(j).toString() );
								}

								// set xt
								xs.set_xt(xt[i20][j], false);
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn, "set xt");
								}

								// only the first nbt-1 xs have the following:
								if(j < num_xs - 1) {
									xs.set_dxm(dxm[i20][j]);
									if (Message.isDebugOn) {
										Message.printDebug(2, rtn, "set dxm");
									}
									xs.set_krcht(StringUtil.atoi(krcht [i20][j]));
									if (Message.isDebugOn) {
										Message.printDebug(2, rtn, "set krcht");
									}
								}

								for (int k=0; k < FWSystem._nlev; k++) {																																								
									if ((i20 == (StringUtil.atoi(njfm[k]) -1) ) &&
										(j == (StringUtil.atoi(nifm[k]) -1) )) {
										if(xs.getLeveeRight() == null) {
											xs.defineLeveeRight();
											xs.activateLeveeRight();
											if (Message.isDebugOn) {
												Message.printDebug(2, rtn,
												new StringBuffer().append("activated RIGHT Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
											}
											xs.getLeveeRight().set_numlv(numlv[k]);
											xs.getLeveeRight().set_njto(njto[k]);
											xs.getLeveeRight().set_nito(nito[k]);
											if (StringUtil.atoi(nito[k]) == 0) {
												xs.getLeveeRight().setFlowTo(1);
											}
											xs.getLeveeRight().set_hwlv(hwlv[k]);
											xs.getLeveeRight().set_wclv(wclv[k]);
											xs.getLeveeRight().set_tflv(tflv[k]);
											xs.getLeveeRight().set_blvmx(blvmx[k]);
											xs.getLeveeRight().set_hflv(hflv[k]);
											xs.getLeveeRight().set_hlvmn(hlvmn[k]);
											xs.getLeveeRight().set_slv(slv[k]);
											if(StringUtil.atof(xs.getLeveeRight().get_wclv()) < 0) {
												xs.getLeveeRight().set_hplv(hplv[k]);
												xs.getLeveeRight().set_dplv(dplv[k]);
											}
										}
										else {
											xs.defineLeveeLeft();
											xs.activateLeveeLeft();
											if (Message.isDebugOn) {
												Message.printDebug(2, rtn, 
												new StringBuffer().append("activated Left Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
											}
											xs.getLeveeLeft().set_numlv(numlv[k]);
											xs.getLeveeLeft().set_njto(njto[k]);
											xs.getLeveeLeft().set_nito(nito[k]);
											if (StringUtil.atoi(nito[k]) == 0) {
												xs.getLeveeLeft().setFlowTo(1);
											}
											xs.getLeveeLeft().set_hwlv(hwlv[k]);
											xs.getLeveeLeft().set_wclv(wclv[k]);
											xs.getLeveeLeft().set_tflv(tflv[k]);
											xs.getLeveeLeft().set_blvmx(blvmx[k]);
											xs.getLeveeLeft().set_hflv(hflv[k]);
											xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
											xs.getLeveeLeft().set_slv(slv[k]);
											if(StringUtil.atof(xs.getLeveeLeft().get_wclv()) < 0) {
												xs.getLeveeLeft().set_hplv(hplv[k]);
												xs.getLeveeLeft().set_dplv(dplv[k]);
											}
											k = FWSystem._nlev;
										}
									}																																
								}

							} //end DO loop for NBT

							if (Message.isDebugOn) {
								Message.printDebug(2, rtn,
								new StringBuffer().append("Instantiated river ").append(i20).append(" XS").toString() );
							}
						} // end try block for  XS
						catch (Exception e) {
							Message.printDebug(2, rtn, 
							new StringBuffer().append("Error setting XS on trib ").append(i20).toString());
						}

					} //end else to assign trib
				}
			}//end try block
			catch (Exception e) {
				Message.printDebug(2, rtn, "Error building initial river topology");
			}

		}//end inner DO loop for rivers
	}// end of j1 loop for rivers

	// read ponds...
	String[] hpond = new String[npond];
	// Every pond has exactly eight area values and eight elevation values.
	String[][] sapond = new String[npond][8];
	String[][] hsap = new String[npond][8];
	int j;
	for (j = 0; j < npond; j++) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 23, fp, 1);
			hpond[j] = ((String) tmp_vector.elementAt(0)).trim();
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 23";
			Message.printDebug(2, rtn, message );
		}
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 24, fp, 8);
			for (int k=0;k<8;k++) {
				sapond[j][k] = ((String) tmp_vector.elementAt(k)).trim();
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 24";
			Message.printDebug(2, rtn, message );
		}
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 25, fp, 8);
			for (int k=0;k<8;k++) {
				hsap[j][k] = ((String) tmp_vector.elementAt(k)).trim();
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 25";
			Message.printDebug(2, rtn, message );
		}
	}
	for (i=0; i<npond; i++) {		
		Vector tmp_vector2 = new Vector( 8 );
		Vector tmp_vector3 = new Vector( 8 );
		//make a new pond every time we need one
		Pond p = new Pond();
		// Pond numbers are 0-based, in the order the ponds are read.
		p.setNumber( i );
		p.set_hpond(hpond[i]);

		for(j=0;j<8;j++) {
			tmp_vector2.addElement( sapond[i][j] );
		}
		p.set_sapond( tmp_vector2 );

		for(j=0;j<8;j++) {
			tmp_vector3.addElement( hsap[i][j] );
		}
		p.set_hsap( tmp_vector3 );
		_ponds.addElement(p);
	} // end loop over ponds

	// initialize some data types
	CrossSection xs = new CrossSection("");
	Vector sar = new Vector();
	Vector hsar= new Vector(); 
	Vector hcresl= new Vector(); 
	Vector cresl= new Vector(); 
	Vector qtt= new Vector(); 
	Vector tqt= new Vector(); 
	Vector rhi= new Vector(); 
	Vector rqi= new Vector(); 
	Vector tght= new Vector(); 
	Vector ght= new Vector(); 
	Vector tcg= new Vector(); 
	Vector qg= new Vector(); 
	Vector cgcg= new Vector(); 

	Vector polh= new Vector(); 
	Vector itwt= new Vector(); 
	Vector brghs= new Vector(); 
	Vector brgbs= new Vector(); 
	Vector ql = new Vector();
	Vector st1 = new Vector();									
	Vector t1 = new Vector();									
	Vector stn = new Vector();									
	Vector yqd = new Vector();									
	Vector qyqd = new Vector();									
	Vector ifxc = new Vector();									
	Vector hs = new Vector();									
	Vector bs = new Vector();									
	Vector bsl = new Vector();									
	Vector bsr = new Vector();	
	Vector hkc = new Vector();									
	Vector qkc = new Vector();	
	Vector bss = new Vector();									
	Vector snm = new Vector();									
	Vector ncm = new Vector();									
	Vector cm = new Vector();									
	Vector cml = new Vector();									
	Vector cmr= new Vector();									
	Vector yqcm = new Vector();												

	int n_dams = 0;
	int tmp_krcht;
	for( i = 0; i < num_riv; i++) {

		for( j = 0; j < StringUtil.atoi(nbt[i]) - 1; j++ ) {
			tmp_krcht = StringUtil.atoi(krcht[i][j]);
			// Reach types 10 to 30 count as dams.
			if( ( tmp_krcht > 9 ) && ( tmp_krcht < 31 ) ) {
				n_dams++;
			}
		}

		// Structure data is attached per reach, of which a river has nbt-1.
		int xsCount = StringUtil.atoi(nbt[i]) - 1;
		for( j = 0; j < xsCount; j++ ) {

			//check to see xs is dam, enclosure,lock & dam,gate, or fech

			tmp_krcht = StringUtil.atoi(krcht[i][j]);
			int prev_krcht = -1;
			int prev_j = j - 1;
			if( prev_j > -1) {
				prev_krcht = StringUtil.atoi(krcht[i][prev_j]);
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, 
				new StringBuffer().append("tmp_krcht = ").append(tmp_krcht).append(", prev_krcht = ").append(prev_krcht).toString());
			}
			if( tmp_krcht > 9 ) {

				// This loop repeats the same search for each river, but always on river i, and
				// stops at the first cross section whose xt matches; xs is left at the last one
				// checked if none matches.
				for( int k = 0; k < num_riv; k++) {

					River tmp_river =
						(River) _instance.getNode(0, Integer.toString( i+1 ));

					if(tmp_river == null) {
						Message.printDebug(2, rtn, "tmp_river is null!!!");
					}
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, 
						new StringBuffer().append("got river ").append(tmp_river.getVisibleName()).toString() );
					}
					int tmp_cnt = tmp_river.getXSectionMgr().getNumberOfCrossSections();
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, 
						new StringBuffer().append(" num xs = ").append(tmp_cnt).toString() );
					}

					// find the cross section with this xt
					for( int kk = 0; kk < tmp_cnt; kk++) {
						xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(kk);

						if( xs.get_xt().equalsIgnoreCase( xt[i][j]) ) {
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, 
								new StringBuffer().append("xs is").append(kk).toString() );
							}
							kk = tmp_cnt;
						}
					}

				} // end K DO loop

				if( ( ( tmp_krcht > 9 ) && ( tmp_krcht < 31 ) ) || 
					( tmp_krcht == 4 ) ) {
					// set up either dam, enclosure,lock & dam, gate, or fech
					// krcht = 4 is a dam enclosure

					if( tmp_krcht == 4 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 4");														
						}
					}
					if( tmp_krcht == 10 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 10");
						}
					}
					if( tmp_krcht == 11 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 11");														
						}
					}
					if( tmp_krcht == 12 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {														
							Message.printDebug(2, rtn, "activated dam krcht 12");
						}
					}
					if( tmp_krcht == 14 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 14");														
						}
					}
					if( tmp_krcht == 15 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 15");
						}
					}
					if( tmp_krcht == 21 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 21");														
						}
					}
					// The area/elevation curve is read only for the first structure on a river or
					// one that follows an enclosure (type 4).
					if( ( tmp_krcht > 9 ) && ( tmp_krcht < 31 ) &&
						( ( prev_krcht == 4 ) || ( prev_krcht == -1 ) ) ) {
						// read in area/elev if member of enclosure

						try {
							sar = FormatRead( 26, fp, 8 );
						}
						catch ( Exception e ) {
							Message.printDebug(2, rtn,
							"Error reading in Datagroup 26");
						}

						try {
							hsar = FormatRead( 27, fp, 8 );
						}
						catch ( Exception e ) {
							Message.printDebug(2, rtn,
							"Error reading in Datagroup 27");
						}

						xs.getDam().defineAreaElevCurve(8);
						xs.getDam().activateAreaElevCurve();
						xs.getDam().set_sar(sar);
						xs.getDam().set_hsar(hsar);

					} // end processing AEC

					// read in dams and spillways, DG 28 then 29
					
					boolean bUseRC = false;
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 28, fp, 6 );
						// the first field is read but not used
						((String) tmp_vector.elementAt(0)).trim();
						hdd = ((String) tmp_vector.elementAt(1)).trim();
						cll = ((String) tmp_vector.elementAt(2)).trim();
						cdod = ((String) tmp_vector.elementAt(3)).trim();
						qtd = ((String) tmp_vector.elementAt(4)).trim();
						ichan = ((String) tmp_vector.elementAt(5)).trim();
						
					} catch ( Exception e ) {
						message = "Error reading in Datagroup 28";
						Message.printDebug(2, rtn, message );
					}
					
					Dam dam = xs.getDam();
					if (dam == null) {
						xs.defineDam();
						xs.activateDam();
						dam = xs.getDam();
					}

					dam.set_hdd(hdd);
					dam.set_cll(cll);
					dam.set_cdod(cdod);
					dam.set_qtd(qtd);
					dam.set_ichan(ichan);

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 29, fp, 6 );
						icg = ((String) tmp_vector.elementAt(0)).trim();
						hspd = ((String) tmp_vector.elementAt(1)).trim();
						spl = ((String) tmp_vector.elementAt(2)).trim();
						csd = ((String) tmp_vector.elementAt(3)).trim();
						hgtd = ((String) tmp_vector.elementAt(4)).trim();
						cgd = ((String) tmp_vector.elementAt(5)).trim();

						dam.set_icg(icg);
						dam.set_cgd(cgd);
						dam.set_hgtd(hgtd);
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 29";
						Message.printDebug(2, rtn, message );
					}
					
					// all dam and spillway values zero means a rating curve is used
					bUseRC = false;
					// When every dam and spillway value parses as zero, a rating curve is used and
					// the variable crest weir below is skipped.
					if( ( (StringUtil.atof(hdd) == 0.0) && (StringUtil.atof(cll) == 0.0) ) &&
						( ( ( StringUtil.atof(cdod) == 0.0) && (StringUtil.atof(qtd) == 0.0) ) &&
						( (StringUtil.atof(ichan) == 0.0) && (StringUtil.atof(icg) == 0.0) ) ) &&
						( ( ( StringUtil.atof(spl) == 0.0) && (StringUtil.atof(csd) == 0.0) ) &&
						( (StringUtil.atof(hgtd) == 0.0) && (StringUtil.atof(cgd) == 0.0) ) ) ) {
						bUseRC = true;
					}
					
					// process moveable gates if present
					if( StringUtil.atoi(dam.get_icg()) == 1 ) {
						dam.defineAvgMoveableGate(1);
						dam.activateAvgMoveableGate();
					}

					// A variable crest is read for a zero or negative cll, except on a lock and
					// dam (type 28) or when a rating curve is used.
					if( ( tmp_krcht != 28 ) && 
						( StringUtil.atof( cll) <= 0.0 ) &&
						!bUseRC ) {
						// process variable crest weir

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 30, fp, 8 );
							hcresl = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 30";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 31, fp, 8 );
							cresl = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 31";
							Message.printDebug(2, rtn, message );
						}
						dam.defineVariableCrest(hcresl.size());
						dam.activateVariableCrest();
						dam.set_hcresl( hcresl );
						dam.set_cresl( cresl );
					}

					// A negative qtd means a turbine discharge series of nu values follows.
					if (StringUtil.atof(qtd) < 0.0) {
						// read turbine discharge data
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 32, fp, StringUtil.atoi( _instance.get_nu() ) );
							qtt = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 32";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 33, fp, StringUtil.atoi( _instance.get_nu() ) );
							tqt = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 33";
							Message.printDebug(2, rtn, message );
						}

						dam.defineTurbineDischarge(qtt.size());
						dam.activateTurbineDischarge();
						dam.set_qtt( qtt );
						dam.set_tqt( tqt );
					}

					if( ( tmp_krcht == 11 ) || 
						( tmp_krcht == 21 ) ||
						( tmp_krcht == 12 ) ||
						( tmp_krcht == 22 ) ||
						( tmp_krcht == 13 ) ||
						( tmp_krcht == 23 ) ||
						( tmp_krcht == 16 ) ||
						( tmp_krcht == 17 ) ) {
						
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 34, fp, 8 );
							rhi = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 34";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 35, fp, 8 );
							rqi = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 35";
							Message.printDebug(2, rtn, message );
						}	

						xs.defineRatingCurve(null, null);
						xs.activateRatingCurve();
						xs.getRatingCurve().set_rhi( rhi );
						xs.getRatingCurve().set_rqi( rqi );		

						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, 
							new StringBuffer().append("Has Rating Curve, krcht = ").append(tmp_krcht).toString() );
						}
						//now go on with weir stuff
						xs.getDam().defineUncontrolledSpillway();
						xs.getDam().activateUncontrolledSpillway();
						xs.getDam().getUncontrolledSpillway().set_spl(spl);
						xs.getDam().getUncontrolledSpillway().set_hspd(hspd);
						xs.getDam().getUncontrolledSpillway().set_csd(csd);
					}
					else if( ( tmp_krcht == 10 ) || 
						( tmp_krcht == 14 ) ||
						( tmp_krcht == 15 ) ||
						( tmp_krcht == 28 ) ) {
						//for krcht 10 14 15 28
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, 
							new StringBuffer().append("No Rating Curve, krcht = ").append(tmp_krcht).toString() );
						}
						xs.getDam().defineUncontrolledSpillway();
						xs.getDam().activateUncontrolledSpillway();
						xs.getDam().getUncontrolledSpillway().set_spl(spl);
						xs.getDam().getUncontrolledSpillway().set_hspd(hspd);
						xs.getDam().getUncontrolledSpillway().set_csd(csd);
					}

					if( tmp_krcht == 14 ) {
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 36, fp, 1 );
							ng = ((String) tmp_vector.elementAt(0)).trim();
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 36";
							Message.printDebug(2, rtn, message );
						}

						xs.getDam().defineMultGates();
						xs.getDam().activateMultGates();

						// Each of the ng gates reads its own sill, width and kcg time/height
						// pairs.
						for( int k = 0; k < StringUtil.atoi(ng); k++) {

							MultMoveableGate mult_gate = new MultMoveableGate();
							xs.getDam().getMultMoveableGate().addGate(mult_gate);

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 37, fp, 2 );
								gsil = ((String) tmp_vector.elementAt(0)).trim();
								gwid = ((String) tmp_vector.elementAt(1)).trim();
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 37";
								Message.printDebug(2, rtn, message );
							}

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 38, fp, StringUtil.atoi(get_kcg()) );
								tght = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 38";
								Message.printDebug(2, rtn, message );
							}

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 39, fp, StringUtil.atoi(get_kcg()) );
								ght = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 39";
								Message.printDebug(2, rtn, message );
							}

							mult_gate.set_gsil(gsil);
							mult_gate.set_gwid(gwid);
							mult_gate.createTimeSill(tght.size());
							mult_gate.set_tght(tght);
							mult_gate.set_ght(ght);

						} 	// end K DO loop for ng multiple gates
					} // end gates on dams

					if( tmp_krcht == 15 ) {
						//read in variable gate parameters dg39abc
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 3901, fp, StringUtil.atoi(get_kcg()) );
							tcg = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 39a";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 3902, fp, StringUtil.atoi(get_kcg()) );
							qg = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 39b";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 3903, fp, StringUtil.atoi(get_kcg()) );
							cgcg = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 39c";
							Message.printDebug(2, rtn, message );
						}

						// A type 15 structure replaces any single moveable gate from icg 1 with
						// one built from the three series just read.
						if(StringUtil.atoi(dam.get_icg()) == 1 ) {
							xs.getDam().deactivateAvgMoveableGate();
							xs.getDam().undefineAvgMoveableGate();
						}

						Vector data = new Vector(3);
						Vector types = new Vector(3);

						data.addElement( tcg );
						data.addElement( qg );
						data.addElement( cgcg );

						types.addElement( new String("") );
						types.addElement( new String("") );
						types.addElement( new String("") );

						xs.getDam().defineAvgMoveableGate(data,types);
						xs.getDam().activateAvgMoveableGate();

					} // end dams with built in gates

					if( tmp_krcht == 28 ) { // create lock and dam with fixed dam
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "entering lock and dam read" );
						}
						//read in fixed dam parameters
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 40, fp, 3 );
							ptar = ((String) tmp_vector.elementAt(0)).trim();
							chtw = ((String) tmp_vector.elementAt(1)).trim();
							gzpl = ((String) tmp_vector.elementAt(2)).trim();
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 40";
							Message.printDebug(2, rtn, message );
						}

						// if ichan != 2 or 3 there will be data to read in
						if( ( StringUtil.atoi(ichan) != 2 ) && 
							( StringUtil.atoi(ichan) != 3 ) ) {															

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 42, fp, StringUtil.atoi( _instance.get_nu() ) );
								polh = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 42";
								Message.printDebug(2, rtn, message );
							}

							//only read if it should be there
							if( StringUtil.atoi(ichan) != 0 ) {
								try {
									Vector tmp_vector 
									=  null;
									tmp_vector =  FormatRead( 43, fp, StringUtil.atoi( _instance.get_nu() ) );
									itwt = tmp_vector;
								}
								catch ( Exception e ) {
									message = "Error reading in Datagroup 43";
									Message.printDebug(2, rtn, message );
								}
							}
						} // end read of dg42 and 43
						else {
							itwt = null;
						}

						if( StringUtil.atoi(ichan) == 2 ) {
							//read rating curve

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 44, fp, 8 );
								rhi = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 44";
								Message.printDebug(2, rtn, message );
							}

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 45, fp, 8 );
								rqi = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 45";
								Message.printDebug(2, rtn, message );
							}	

							int sz = rqi.size();

							// The rating curve table needs three columns; the first is filled with
							// blanks to match the rqi length.
							Vector empty = new Vector(sz);
							for(int ev = 0; ev < sz; ev++) {
								empty.addElement( new String("") );
							}								

							Vector data = new Vector(3);
							Vector types = new Vector(3);

							data.addElement( empty );
							data.addElement( rhi );
							data.addElement( rqi );

							types.addElement( new String("") );
							types.addElement( new String("") );
							types.addElement( new String("") );

							xs.defineRatingCurve(data,types);
							xs.activateRatingCurve();
						}// end IF rating curve
						// read data into a fixed dam

						xs.defineLockAndDam( StringUtil.atoi(_instance.get_nu()) );
						xs.getLockAndDam().set_ptar(ptar);
						xs.getLockAndDam().set_chtw(chtw);
						xs.getLockAndDam().set_gzpl(gzpl);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set ptar, chtw, gzpl" );
						}
						if (polh != null) {
							if( polh.size() > 0 ) {
								xs.getLockAndDam().set_polh(polh);
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn, "set polh" );
								}
							}
						}
						if (itwt != null) {
							if( itwt.size() > 0 ) {
								xs.getLockAndDam().set_itwt(itwt);	
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn, "set itwt" );
								}
							}
						}

						xs.activateLockDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated Lock and Dam" );
						}

					} // end lock and dam built with a fixed dam
				} // end IF dams enclosures
				//end the tests for dams
				if( tmp_krcht == 35 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 46, fp, 7 );
						// the first field is read but not used
						((String) tmp_vector.elementAt(0)).trim();
						embel2 = ((String) tmp_vector.elementAt(1)).trim();
						embw2 = ((String) tmp_vector.elementAt(2)).trim();
						embel1 = ((String) tmp_vector.elementAt(3)).trim();
						embw1 = ((String) tmp_vector.elementAt(4)).trim();
						brgw = ((String) tmp_vector.elementAt(5)).trim();
						cdbrg = ((String) tmp_vector.elementAt(6)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 46";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 47, fp, 8 );
						brghs = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 47";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 48, fp, 8 );
						brgbs = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 48";
						Message.printDebug(2, rtn, message );
					}

					xs.defineBridge( 8 );
					xs.getBridge().set_brghs(brghs);
					xs.getBridge().set_bs(brgbs);
					xs.getBridge().set_embel2(embel2);
					xs.getBridge().set_embw2(embw2);
					xs.getBridge().set_embel1(embel1);
					xs.getBridge().set_embw1(embw1);
					xs.getBridge().set_brgw(brgw);
					xs.getBridge().set_cdbrg(cdbrg);
					xs.activateBridge();

				}// end of read bridges DG 46 - DG 48

				// read in failure breach for krcht >= 10
				if( tmp_krcht >= 10 ) {

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 49, fp, 8 );
						tfh = ((String) tmp_vector.elementAt(0)).trim();
						dthdb = ((String) tmp_vector.elementAt(1)).trim();
						hfdd = ((String) tmp_vector.elementAt(2)).trim();
						bbd = ((String) tmp_vector.elementAt(3)).trim();
						zbch = ((String) tmp_vector.elementAt(4)).trim();
						ybmin = ((String) tmp_vector.elementAt(5)).trim();
						brexp = ((String) tmp_vector.elementAt(6)).trim();
						cpip = ((String) tmp_vector.elementAt(7)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 49";
						Message.printDebug(2, rtn, message );
					}

					if( tmp_krcht == 35 ) {
						xs.getBridge().defineFailureBreach();
						xs.getBridge().activateFailureBreach();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							"activating bridge FB");
						}
						xs.getBridge().getFailureBreach().set_tfh(tfh);
						xs.getBridge().getFailureBreach().set_dthdb(dthdb);
						xs.getBridge().getFailureBreach().set_hfdd(hfdd);
						xs.getBridge().getFailureBreach().set_bbd(bbd);
						xs.getBridge().getFailureBreach().set_zbch(zbch);
						xs.getBridge().getFailureBreach().set_ybmin(ybmin);
						xs.getBridge().getFailureBreach().set_brexp(brexp);
						xs.getBridge().getFailureBreach().set_cpip(cpip);
					}
					else {
						xs.getDam().defineFailureBreach();
						xs.getDam().activateFailureBreach();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							"activating dam FB");
						}
						xs.getDam().getFailureBreach().set_tfh(tfh);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("tfh = ").append(xs.getDam().getFailureBreach().get_tfh()).toString() );
						}
						xs.getDam().getFailureBreach().set_dthdb(dthdb);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("dthdb = ").append(xs.getDam().getFailureBreach().get_dthdb()).toString() );
						}
						xs.getDam().getFailureBreach().set_hfdd(hfdd);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("hfdd= ").append(xs.getDam().getFailureBreach().get_hfdd()).toString() );
						}
						xs.getDam().getFailureBreach().set_bbd(bbd);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("bbd = ").append(xs.getDam().getFailureBreach().get_bbd()).toString() );
						}
						xs.getDam().getFailureBreach().set_zbch(zbch);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("zbch = ").append(xs.getDam().getFailureBreach().get_zbch()).toString() );
						}
						xs.getDam().getFailureBreach().set_ybmin(ybmin);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("ybmin = ").append(xs.getDam().getFailureBreach().get_ybmin()).toString() );
						}
						xs.getDam().getFailureBreach().set_brexp(brexp);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("brexp = ").append(xs.getDam().getFailureBreach().get_brexp()).toString() );
						}														
						xs.getDam().getFailureBreach().set_cpip(cpip);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("cpip = ").append(xs.getDam().getFailureBreach().get_cpip()).toString() );
						}														

					}

				}// end of read in failure breach

			}
		} // end J J DO loop
	}// end I DO loop

	// Read in the lateral inflow DG 50, DG51
	for( i = 0; i < num_riv; i++) {
		for(j = 0; j < StringUtil.atoi(nql[i]); j++) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 50, fp, 1 );
				lq1 = ((String) tmp_vector.elementAt(0)).trim();
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					new StringBuffer().append("lq1 = ").append(lq1).toString() );
				}
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 50";
				Message.printDebug(2, rtn, message );
			}
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 51, fp, StringUtil.atoi( _instance.get_nu() ) );
				ql = tmp_vector;
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					new StringBuffer().append("ql = ").append(ql).toString() );
				}
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 51";
				Message.printDebug(2, rtn, message );
			}

			for(int k = 0; k < ( StringUtil.atoi(nbt[i]) - 1 ); k++) {
				// lq1 is a 1-based reach number; the inflow series goes into column 2 of that
				// cross section's table.
				if( k + 1 == StringUtil.atoi(lq1) ) {
				
					if( i == 0 ) {
						_instance.getMainstem().getXSectionMgr().getCrossSection(k).defineLateralInflow(null, null);
						_instance.getMainstem().getXSectionMgr().getCrossSection(k).getLateralInflow().replaceColumn( ql, 2 );
						_instance.getMainstem().getXSectionMgr().getCrossSection(k).activateLateralInflow();
					
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("activated lateral inflow on cross section ").append(k).append(" for river ").append(i).toString() );
						}

					}
					else {
						River tmp_riv = ( River) getNode(0, Integer.toString(i+1));
						tmp_riv.getXSectionMgr().getCrossSection(k).defineLateralInflow(null, null);
						tmp_riv.getXSectionMgr().getCrossSection(k).getLateralInflow().replaceColumn( ql, 2 );
						tmp_riv.getXSectionMgr().getCrossSection(k).activateLateralInflow();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("activated lateral inflow on cross section ").append(k).append(" for river ").append(i).toString() );
						}

					}
				}
			}// end K DO loop
		}// end J DO loop
	}// end I DO loop

	// DG52 - 56
	int max_gage = 0;										
	for (i = 0; i < num_riv; i++) {										
		if ( StringUtil.atoi(ngage[i]) > max_gage ) {
			max_gage = StringUtil.atoi(ngage[i]);
		}
	}
	String[][] ngs = new String[num_riv][max_gage];
	String[][] gz = new String[num_riv][max_gage];
	String[][] stname = new String[num_riv][max_gage];
	Vector[][] stq = new Vector[num_riv][max_gage];
	Vector[][] stt = new Vector[num_riv][max_gage];
	int idx = 0;
	for (i = 0; i < num_riv; i++) {
		for (j=0; j< StringUtil.atoi(ngage[i]); j++) {
			try {
				Vector tmp_vector 
				=  null;
				// When kpl is 2 or iobs is not positive the gauge line has no gz field, so the
				// station name starts one field earlier.
				if( (_instance.get_kpl() == 2) || (_instance.get_iobs() <= 0 )  ) {
					tmp_vector =  FormatReadMin( 52, fp, 2);
					ngs[i][j] = ((String) tmp_vector.elementAt(0)).trim();
					idx = 1;
				}
				else {
					tmp_vector =  FormatReadMin( 52, fp, 3);
					ngs[i][j] = ((String) tmp_vector.elementAt(0)).trim();
					gz[i][j] = ((String) tmp_vector.elementAt(1)).trim();
					idx = 2;
				}
				// the rest of the line is the station name
				StringBuffer buffer = new StringBuffer();
				// The remaining fields are joined with single spaces to rebuild a station name
				// that contained blanks.
				for (int vsize = tmp_vector.size(); idx < vsize; idx++)
				{
					buffer.append( (String)tmp_vector.elementAt(idx) );
					if ( (idx + 1) < vsize )
						buffer.append(' ');
				}
				stname[i][j] = buffer.toString();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 52";
				Message.printDebug(2, rtn, message );
			}
			if( _instance.get_iobs() > 0 ) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 53, fp, StringUtil.atoi(_instance.get_nu()));
					stt[i][j] = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 53";
					Message.printDebug(2, rtn, message );
				}
				// observed discharges are read when kpl >= 3
				if( ( _instance.get_kpl() >= 3 ) && (_instance.get_iobs() > 0) ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 55, fp, StringUtil.atoi(_instance.get_nu()));
						stq[i][j] = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 55";
						Message.printDebug(2, rtn, message );
					}
				}// end readin of hydrograph data
			} // end reading from iobs
		} // end loop over stations 
		//check if main stem
		River tmp_river = null;
		if( i == 0 ) {
			tmp_river = _mainstem;
		}
		else {
			tmp_river = (River) _instance.getNode(0, Integer.toString(i+1));
		}
		for (int k=0; k < (StringUtil.atoi(ngage[i])); k++) {
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("ngs = ").append(ngs[i][k]).toString() );
			}
			// ngs is a 1-based cross section number.
			xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(StringUtil.atoi(ngs[i][k]) - 1);
			xs.defineStation(null, null);
			xs.activateStation();												
			xs.getStation().set_stname(stname[i][k]);
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("defining station on XS ").append(getCompIndex()).toString() );
			}
			// set the station data
			
			if( _instance.get_iobs() > 0 ) {
				if( ( stt[i][k] != null ) && ( stt[i][k].size() > 0 ) ) {
					xs.getStation().set_stt(stt[i][k]);
				}

				if( ( (_instance.get_kpl() >= 3) || (_instance.get_np() >= 0) ) && ((stq[i][k]) != null ) && 
					( stq[i][k].size() > 0 ) ) {
					xs.getStation().set_stq(stq[i][k]);
				}

				if( ( (_instance.get_kpl() != 2) && (_instance.get_iobs() > 0) ) ) {
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn,
						new StringBuffer().append("setting gz").append(gz[i][k]).toString());
					}
					xs.getStation().set_gz(gz[i][k]);
				}
			}
		}// end station K loop
	}// end loop on rivers

	// DG 57 for each river

	if ( _iobs < 0 ) {

		for ( int i16 = 0; i16 < num_riv; i16++ ) {

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 57, fp, 4 );
				tpg = ((String) tmp_vector.elementAt(0)).trim();
				rho = ((String) tmp_vector.elementAt(1)).trim();
				gama = ((String) tmp_vector.elementAt(2)).trim();
				yqi = ((String) tmp_vector.elementAt(3)).trim();

			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 57";
				Message.printDebug(2, rtn, message );
			}
			River tmp_river = null;
			if( i16 == 0 ) {
				tmp_river = _mainstem;
			}
			else {
				tmp_river = (River) _instance.getNode(0, Integer.toString(i16+1));
			}
			tmp_river.set_tpg(tpg);
			tmp_river.set_rho(rho);
			tmp_river.set_gama(gama);
			tmp_river.set_yq1(yqi);								

		}//end dg 57
	} // end if iobs < 0

	// the upstream boundaries

	for (int i17 = 0; i17 < num_riv; i17++) {

		if (_iobs >= 0) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 58, fp, StringUtil.atoi(_instance.get_nu()) );
				st1 = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 58";
				Message.printDebug(2, rtn, message );
			}

			// A zero or negative dthyd means the time column is given explicitly instead of a
			// fixed step.
			if(StringUtil.atof( _instance.get_dthyd()) <= (float)0.0 ) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 59, fp, StringUtil.atoi( _instance.get_nu() ));
					t1 = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 59";
					Message.printDebug(2, rtn, message );
				}
			}

			if( StringUtil.atoi(ku[i17]) == 1 ) { // stage boundary
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 60, fp, 1 );
					gz1 = ((String) tmp_vector.elementAt(0)).trim();
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 60";
					Message.printDebug(2, rtn, message );
				}
			}
			River tmp_river = null;
			if( i17 == 0 ) {
				tmp_river = _mainstem;
			}
			else {
				tmp_river = (River) _instance.getNode(0, Integer.toString(i17+1));
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				"trying US bdry" );
			}
			int ku_tmp = StringUtil.atoi( ku[i17] );
			if(ku_tmp == 1) { // stage
				tmp_river.createUSBoundary(1,StringUtil.atoi( _instance.get_nu() ));
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					"created Stage Boundary" );
				}
			}
			else if(ku_tmp == 2) { // flow
				tmp_river.createUSBoundary(2,StringUtil.atoi( _instance.get_nu() ));
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					"created Discharge Boundary" );
				}
			}
			else { //Math
				tmp_river.createUSBoundary(10,StringUtil.atoi( _instance.get_nu() ));
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					"created Mathmatical Boundary" );
				}
			}						

			tmp_river.get_us_boundary().replaceColumn( st1, 2);
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("US bdry st1 = ")
				.append( tmp_river.get_us_boundary().toString(2)).toString() );
			}
			if(StringUtil.atof( _instance.get_dthyd()) <= (float)0.0 ) {
				tmp_river.get_us_boundary().replaceColumn( t1, 1);
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					new StringBuffer().append("US bdry t1  = ")
					.append( tmp_river.get_us_boundary().toString(1)).toString() );
				}
			}

			if( ku_tmp == 1 ) {
				tmp_river.set_gz1( gz1 );
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("set gz1").append(gz1).toString());
			}

		} // end of boundary data  DG 58 - 60
	} // end loop over rivers

	//read in mainstem downstream boundary

	if( _mainstem.get_kd() <= 2 ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 61, fp, StringUtil.atoi(_instance.get_nu()) );
			stn = tmp_vector;
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 61";
			Message.printDebug(2, rtn, message );
		}														
		_mainstem.createDSBoundary( _mainstem.get_kd(),StringUtil.atoi( _instance.get_nu() ) );
		Table dsboundary = _mainstem.get_ds_boundary();
		dsboundary.replaceColumn( stn, 2 );
	}

	if ( _mainstem.get_kd() == 1 || _mainstem.get_kd() == 3 ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 62, fp, 1 );
			gzn = ((String) tmp_vector.elementAt(0)).trim();											
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 62";
			Message.printDebug(2, rtn, message );
		}
		_mainstem.set_gzn( gzn );
	}

	if( _mainstem.get_kd() == 3 ) {
		if ( StringUtil.atoi( _instance.get_nyqd() ) != 0 ) {
			if ( _mainstem.get_ds_boundary() == null ) {
				_mainstem.createDSBoundary( _mainstem.get_kd(), StringUtil.atoi( _instance.get_nyqd() ) );
				_mainstem.get_ds_boundary();
			}
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 67, fp, StringUtil.atoi( get_nyqd() ) );
				yqd = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 67";
				Message.printDebug(2, rtn, message );
			}

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 68, fp, StringUtil.atoi( get_nyqd() ) );
				qyqd = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 68";
				Message.printDebug(2, rtn, message );
			}
			_mainstem.set_yqd( yqd );											
			_mainstem.set_qyqd( qyqd );	
		}
	}

	if( _mainstem.get_kd() == 5 ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 69, fp, 1 );
			slfi = ((String) tmp_vector.elementAt(0)).trim();											
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 69";
			Message.printDebug(2, rtn, message );
		}
		_mainstem.set_slfi( slfi );	
	}// end Dgs 58 through 69

	// find the nbt xs #
	int max_xs = 0;									
	for (i = 0; i < num_riv; i++) {	
		if ( StringUtil.atoi(nbt[i]) > max_xs ) {
			max_xs = StringUtil.atoi(nbt[i]);
		}
	}

	// read in measured open channel data from DG 72 - 85

	for(i = 0; i < num_riv; i++) {

		River tmp_river = null;
		if( i == 0 ) {
			tmp_river = _mainstem;
		}
		else {
			tmp_river = (River) _instance.getNode(0, Integer.toString(i+1));
		}
		XSectionMgr mgr = tmp_river.getXSectionMgr();

		if( _instance.get_np() == -4 ) {

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 72, fp, mgr.getNumberOfCrossSections() );
				ifxc = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 72";
				Message.printDebug(2, rtn, message );
			}

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 73, fp, 1 );
				hsc = ((String) tmp_vector.elementAt(0)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 73";
				Message.printDebug(2, rtn, message );
			}

			for(j = 0; j < tmp_river.getXSectionMgr().getChildCount(); j++) {
				mgr.getCrossSection(j).set_ifxc( StringUtil.atoi( (String)ifxc.elementAt(j) ) );
				tmp_river.set_hsc(hsc);												
			}

			int numCalib = StringUtil.atoi( ngage[i] );
			// With more than one gauge there is one fewer calibration reach than gauges; for
			// example 4 gauges give 3 reaches.
			if( numCalib > 1 ) {
				numCalib--;
			}

			for(j = 0; j < numCalib; j++) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 74, fp, 4 );
					kam = ((String) tmp_vector.elementAt(0)).trim();
					chnmn = ((String) tmp_vector.elementAt(1)).trim();
					chnmx = ((String) tmp_vector.elementAt(2)).trim();
					sxs = ((String) tmp_vector.elementAt(3)).trim();
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 74";
					Message.printDebug(2, rtn, message );
				}

				if( StringUtil.atoi(kam) != 0 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 75, fp, 8 );
						fkc = ((String) tmp_vector.elementAt(0)).trim();
						fmc = ((String) tmp_vector.elementAt(1)).trim();
						fkf = ((String) tmp_vector.elementAt(2)).trim();
						fmf = ((String) tmp_vector.elementAt(3)).trim();
						fko = ((String) tmp_vector.elementAt(4)).trim();
						fmo = ((String) tmp_vector.elementAt(5)).trim();
						hb = ((String) tmp_vector.elementAt(6)).trim();
						hf = ((String) tmp_vector.elementAt(7)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 75";
						Message.printDebug(2, rtn, message );
					}
				}

				if( StringUtil.atoi(kam) != 1 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 76, fp, 6 );
						b1 = ((String) tmp_vector.elementAt(0)).trim();
						b2 = ((String) tmp_vector.elementAt(1)).trim();
						b3 = ((String) tmp_vector.elementAt(2)).trim();
						b4 = ((String) tmp_vector.elementAt(3)).trim();
						b5 = ((String) tmp_vector.elementAt(4)).trim();
						b6 = ((String) tmp_vector.elementAt(5)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 76";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 77, fp, 4 );
						y1 = ((String) tmp_vector.elementAt(0)).trim();
						y2 = ((String) tmp_vector.elementAt(1)).trim();
						y3 = ((String) tmp_vector.elementAt(2)).trim();
						y4 = ((String) tmp_vector.elementAt(3)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 77";
						Message.printDebug(2, rtn, message );
					}
				} 

				// store these calibration control values for
				// each cross section
				xs = (CrossSection) tmp_river.getXSectionMgr().getCrossSection(StringUtil.atoi(ngs[i][j]));
				xs.defineCalibrationControl();
				xs.getCalibrationControl().set_kam( StringUtil.atoi(kam) );
				xs.getCalibrationControl().set_chnmn(chnmn);
				xs.getCalibrationControl().set_chnmx(chnmx);
				xs.getCalibrationControl().set_sxs(sxs);

				xs.getCalibrationControl().set_fkc(fkc);
				xs.getCalibrationControl().set_fmc(fmc);
				xs.getCalibrationControl().set_fkf(fkf);
				xs.getCalibrationControl().set_fmf(fmf);
				xs.getCalibrationControl().set_fko(fko);
				xs.getCalibrationControl().set_fmo(fmo);
				xs.getCalibrationControl().set_hb(hb);
				xs.getCalibrationControl().set_hf(hf);

				xs.getCalibrationControl().set_b1(b1);
				xs.getCalibrationControl().set_b2(b2);
				xs.getCalibrationControl().set_b3(b3);
				xs.getCalibrationControl().set_b4(b4);
				xs.getCalibrationControl().set_b5(b5);
				xs.getCalibrationControl().set_b6(b6);

				xs.getCalibrationControl().set_y1(y1);
				xs.getCalibrationControl().set_y2(y2);
				xs.getCalibrationControl().set_y3(y3);
				xs.getCalibrationControl().set_y4(y4);

			}// end knt loop dgs 74 - 77
		} // end if np = -4 - automatic kam IF

		for(j=0; j<StringUtil.atoi(nbt[i]); j++) {
			xs = mgr.getCrossSection(j);

			//read in standard Flst
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("AT RIVER ").append(i).append(" XS ").append(j).toString());
			}
			// With mapping data each cross section line carries latitude and longitude as well,
			// six fields instead of four.
			if( StringUtil.atoi(_instance.get_nmap()) > 0 ) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 78, fp, 6);
					xs.set_flst(((String) tmp_vector.elementAt(0)).trim());
					xs.set_ydi( ((String) tmp_vector.elementAt(1)).trim());
					xs.set_qdi( ((String) tmp_vector.elementAt(2)).trim());
					xs.set_as( ((String) tmp_vector.elementAt(3)).trim());
					xs.set_lat( ((String) tmp_vector.elementAt(4)).trim());
					xs.set_lon( ((String) tmp_vector.elementAt(5)).trim());
				}
				catch ( Exception e ) {
					message = "Error reading in DG 78 with lat/lon";
					Message.printDebug(2, rtn, message );
				}
			}
			else {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 78, fp, 4);
					xs.set_flst(((String) tmp_vector.elementAt(0)).trim());
					xs.set_ydi( ((String) tmp_vector.elementAt(1)).trim());
					xs.set_qdi( ((String) tmp_vector.elementAt(2)).trim());
					xs.set_as( ((String) tmp_vector.elementAt(3)).trim());
				}
				catch ( Exception e ) {
					message = "Error reading in DG 78 without lat/lon";
					Message.printDebug(2, rtn, message );
				}
			}

			// With automatic calibration (np -4) topography is read only for cross sections marked
			// with a nonzero ifxc.
			if(( _instance.get_np() != -4 ) || ( xs.get_ifxc() != 0 ) ) {

				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 79, fp, StringUtil.atoi(get_ncs()) );
					hs = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 79";
					Message.printDebug(2, rtn, message );
				}

				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 80, fp, StringUtil.atoi(get_ncs()) );
					bs = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 80";
					Message.printDebug(2, rtn, message );
				}

				xs.createTopographyTable(StringUtil.atoi(_instance.get_ncs()));
				xs.set_hs(hs);
				xs.set_bs(bs);		

				if( _instance.get_kflp() == 1 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 81, fp, StringUtil.atoi(get_ncs()) );
						bsl = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 81";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 82, fp, StringUtil.atoi(get_ncs()) );
						bsr = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 82";
						Message.printDebug(2, rtn, message );
					}
					xs.set_bsl(bsl);
					xs.set_bsr(bsr);	

				}

				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 83, fp, StringUtil.atoi(get_ncs()) );
					bss = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 83";
					Message.printDebug(2, rtn, message );
				}
				xs.set_bss(bss);
				if( _instance.get_kflp() > 1 ) {

					try {
						Vector tmp_vector 
						=  null;
						// The conveyance table size comes from the unclamped kflp text, not the
						// clamped value.
						tmp_vector =  FormatRead( 84, fp, StringUtil.atoi(_instance.get_kflp_value()) );
						hkc = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 84";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 85, fp, StringUtil.atoi(_instance.get_kflp_value()) );
						qkc = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 85";
						Message.printDebug(2, rtn, message );
					}
					xs.createConveyanceTable(StringUtil.atoi(_instance.get_kflp_value()));
					xs.set_hkc(hkc);
					xs.set_qkc(qkc);													

				} // end Dgs 83 - 85

			} // end j-th XS on riv # i for open channel data DGs 79 to 85.
		} // end loop over riv xs looking for meas data

	} // end i loop for riv

	for(i = 0; i < num_riv; i++) {

		River tmp_river = null;
		if( i == 0 ) {
			tmp_river = _mainstem;
		}
		else {
			tmp_river = (River) _instance.getNode(0, Integer.toString(i+1));
		}
		XSectionMgr mgr = tmp_river.getXSectionMgr();

		if (_instance.get_kflp() == 1) {
			for(j = 0; j < ( StringUtil.atoi(nbt[i]) -1 ); j++) {
				xs = mgr.getCrossSection(j);
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 86, fp, StringUtil.atoi(get_ncs()) );
					snm = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 86";
					Message.printDebug(2, rtn, message );
				}
				xs.set_snm(snm);
			} // end loop over sinuosities DG 86
		} //end if kflp

		// read in roughness and manning coefficients
		String[][] fkec = new String[num_riv][max];

		try {
			FormatReadBlank(fp);
		
			cnt = 0;

			int fkecCount = StringUtil.atoi(nbt[i]) - 1;
			int perLine = 40;
			int gotNow = 0;
			int needNow = 0;
			int readNow = 0;
			int gotSoFar = 0;

			// the values are read at most perLine at a time
			while (gotSoFar < fkecCount) {
				needNow = fkecCount - gotSoFar;
				if (needNow > perLine) {
					readNow = perLine;
				}
				else {
					readNow = needNow;
				}
				Vector tmp_vector =  FormatReadMax( 87, fp, readNow );
				gotNow = tmp_vector.size();
				for ( j = 0; j < gotNow; j++ ) {
					// The bound allows one slot past the reach count, which still fits because the
					// row is sized for the largest river.
					if ( (j + gotSoFar) <= fkecCount ) {
						fkec[i][(j + gotSoFar)] = ((String) tmp_vector.elementAt(j)).trim();
					}
				}
				gotSoFar += gotNow;
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
			message = "Error reading in Datagroup 87";
			Message.printDebug(2, rtn, message );
		}

		if( StringUtil.atoi(nrcm1[i]) > 0 ) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 88, fp, StringUtil.atoi(nrcm1[i]) );
				ncm = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 88";
				Message.printDebug(2, rtn, message );
			}
		}

		// store fkec on the cross sections

		for (j = 0; j < StringUtil.atoi( nbt[i] ) - 1; j++) {										
			xs = (CrossSection) tmp_river.getXSectionMgr().getCrossSection(j);
			xs.set_fkec(fkec[i][j]);
		} // end storing DG 87

		//read in roughness data
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn,
			new StringBuffer().append("looping over nrcm1 = ").append(nrcm1[i]).toString());
		}
		for(j = 0; j < StringUtil.atoi( nrcm1[i] ); j++) {
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("ncm = ").append(ncm.elementAt(j)).toString());
			}
			xs = (CrossSection)mgr.getCrossSection(StringUtil.atoi( (String)ncm.elementAt(j) ) - 1);

			// get roughness values for j-th xs
			int numValues = Math.abs(StringUtil.atoi(nqcm[i]));
			// A zero nqcm means one roughness value per topography level, so ncs values are read.
			if ( numValues == 0 ) {
				numValues = StringUtil.atoi(get_ncs());
			}
			try {
				cm = FormatRead( 89, fp, numValues );
			}
			catch ( Exception e ) {
				Message.printDebug(2, rtn,"Error reading in Datagroup 89" );
			}

			if( _instance.get_kflp() == 1 ) {
				//read left floodplain roughness
				try {
					cml = FormatRead( 90, fp, numValues );
				}
				catch ( Exception e ) {
					Message.printDebug(2, rtn,"Error reading in Datagroup 90" );
				}

				//read right floodplain roughness
				try {
					cmr = FormatRead( 91, fp, numValues );
				}
				catch ( Exception e ) {
					Message.printDebug(2, rtn,"Error reading in Datagroup 91" );
				}

			}

			if( StringUtil.atoi(tmp_river.get_nqcm()) != 0 ) {
				// read in the roughness function
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 92, fp, Math.abs(StringUtil.atoi(nqcm[i])) );
					yqcm = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 92";
					Message.printDebug(2, rtn, message );
				}
			}
			
			xs.defineManningReach(null, null);										
			xs.activateManningReach();
			xs.set_cm(cm);
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("cm = ").append(xs.get_cm().toString()).toString() );
			}

			if( _instance.get_kflp() == 1 ) {
				xs.set_cml(cml);
				xs.set_cmr(cmr);
			}
			if( StringUtil.atoi(tmp_river.get_nqcm()) != 0 ) {
				xs.set_yqcm(yqcm);
			}

		}// end DO loop for DG 89 - 92

	}// end DG 86 - 92

	// DG 105: skip a line, then read the system title
	try {
		// The first line is skipped; the line after it is the system title.
		iline = fp.readLine();
		iline = (fp.readLine()).trim();
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn,
			new StringBuffer().append("reading DG 105 ").append(iline).toString() );
		}
		set_message( iline );
		setVisibleName( iline );
	}
	catch ( Exception e ) {
		Message.printDebug(2, rtn,
		"Error reading in Datagroup 105");
	}
	//get the river titles in order
	for (i = 1; i <= num_riv; i++) {
		River tmp_river;
		try {
			// Rivers are named in 1-based order, one line each; an empty mainstem name is replaced
			// with a default and reported.
			tmp_river = _instance.getRiver( i );
			
			iline = fp.readLine();
			riv_name = iline.trim();

			if( i == 1 ) {
				if( riv_name.equalsIgnoreCase( "" )  ) {
					Message.printWarning(2, rtn,
					"Mainstem is Unnamed River" );
					riv_name = "Unnamed MainStem";
				}
			}
		
			tmp_river.setVisibleName( riv_name );
		}
		catch ( Exception e ) {
			Message.printDebug(2, rtn,
			"Error reading in Datagroup 106" );
		}
	}

	return;
  
} // end read_deck

} //end of FWSystem class file
