package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FWSystem extends FWComponent
{
	private String		_mdt;
	private int			_iobs;
	private int			_icond;
	private River		_mainstem;
	private Vector		_ponds;

	public static int		_npond = 0;
	private static	FWSystem _instance;

	/**
	 * Reads one FLDWAV segment file into this system: the message header, then numbered data
	 * groups in a fixed order. Most groups start with one label line that is skipped, followed by
	 * the data line or lines. Each group's token count is checked, and a wrong count throws an
	 * exception naming the segment and the group. The reader works strictly in sequence, so a
	 * group that is wrongly skipped or wrongly read shifts every group after it. When a readLine
	 * hits end of file it returns null, and the trim call then throws; the catch block below
	 * closes the file and rethrows that exception.
	 */
	public void readFLDWAVSegment(String segment, boolean print_summary) throws Exception
	{
		String				rtn = "Routine FWSystem::readFLDWAVSegment";
		String				ln=null;
		BufferedReader			br = null;
		StringTokenizer			st = null;
		Vector					tmp = null;
		int						valInt = -1;
		float					valFlt = -1.0f;

		try {
		br = new BufferedReader(new FileReader(segment));
		int ktr = 0;

		// Read message header
		Vector msg = new Vector();
		// The header lines run up to an "EOM" line, which is not stored. EOM must be one of the
		// first 20 lines. If the 20th line is EOM, ktr is still 19 and the header is accepted; 20
		// lines without EOM leave ktr at 20 and throw.
		do {
			ln = br.readLine().trim();
			if ( ln.equalsIgnoreCase("EOM") ) {
				break;
			}
			msg.add(ln);
		} while ( ++ktr < 20 );

		if ( ktr >= 20 ) {
			throw new Exception(segment + ": Missing EOM");
		}
		set_msg(msg);


		String tok;

		// Read data group 1
		ln = br.readLine().trim();
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 7 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 1");
		}
		int i = 0;
		set_epsy((String)tmp.get(i++));
		set_theta((String)tmp.get(i++));
		set_f1((String)tmp.get(i++));
		set_xfact((String)tmp.get(i++));
		set_dthyd((String)tmp.get(i++));
		set_dtout((String)tmp.get(i++));
		set_metric(Integer.parseInt((String)tmp.get(i++)));
		
		/*
		DTHYD - If this value is <= 0, a warning message is issued.
	     */
		valFlt = Float.parseFloat(
					get_dthyd());
		if ( valFlt <= 0.0 ) {
		   	Message.printWarning(2, rtn,
		   		"Invalid Value (" + valFlt + "): DTHYD");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,
				"Invalid Value (" + valFlt + "): DTHYD",
				"Import FLDWAV Segment",
				JOptionPane.WARNING_MESSAGE);
		}

		// Read data group 2
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		// Group 2 requires at least eight tokens, not exactly eight, so trailing extra tokens are
		// ignored. The first token is JN, the river count, which is used later for data group 12.
		if ( tmp.size() < 8 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 2");
		}
		i = 0;
		String jn = (String)tmp.get(i++);
		set_nu((String)tmp.get(i++));
		set_itmax((String)tmp.get(i++));
		set_kwarm((String)tmp.get(i++));

		String kflpString = (String)tmp.get(i++);
		int kflpInteger = Integer.parseInt(kflpString);

		// KFLP values above 2 are limited to 2
		if ( kflpInteger > 2 ) {
			kflpInteger = 2;
		}
		
		set_kflp(kflpInteger,kflpString);
		set_net(Integer.parseInt((String)tmp.get(i++)));
		set_icond(Integer.parseInt((String)tmp.get(i++)));
		set_nmap((String)tmp.get(i++));

		/*
		KWARM - Should be zero, otherwise a warning is issued.
		     */
		valInt = Integer.parseInt(
					get_kwarm());
		if ( valInt != 0 ) {
		   	Message.printWarning(2, rtn,
		   		"Invalid Value (" + valInt + "): KWARM");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,
				"Invalid Value (" + valInt + "): KWARM",
				"Import FLDWAV Segment",
				JOptionPane.WARNING_MESSAGE);
		}

		// Read data group 3
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 4 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 3");
		}
		i = 0;
		set_nyqd((String)tmp.get(i++));
		set_kcg((String)tmp.get(i++));
		set_ncg((String)tmp.get(i++));
		set_kpres(Integer.parseInt((String)tmp.get(i++)));

		// Read data group 4
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 5 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 4");
		}
		i = 0;
		set_ncs((String)tmp.get(i++));
		set_kpl(Integer.parseInt((String)tmp.get(i++)));
		String jnk = (String)tmp.get(i++);
		// The magnitude of JNK is stored, and the jnkminus flag is set for any value below 1,
		// including 0. Data group 6 below is read only for strictly negative JNK.
		int jnkInt = Integer.parseInt(jnk);
		set_jnk(Math.abs(jnkInt));
		if ( jnkInt < 1 ) {
			set_jnkminus(true);
		}
		set_krevrs(Integer.parseInt((String)tmp.get(i++)));
		String nfgrf = (String)tmp.get(i++);
		valInt = Integer.parseInt(nfgrf);
		// NFGRF keeps only its magnitude, so -2 becomes 2 here and is then turned into 0 by the
		// rule below.
		set_nfgrf(Math.abs(valInt));

		/*
		KPL - A value of -1 is set to 1.
		    */
		if ( get_kpl() == -1 ) {
			set_kpl(1);
		}

		/*
		NFGRF - A value of 2 gets set to 0.
		     */
		if ( get_nfgrf() == 2 ) {
			set_nfgrf(0);
		}

		// Read data group 5
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 5 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 5");
		}
		i = 0;
		set_iobs(Integer.parseInt((String)tmp.get(i++)));
		set_kterm(Integer.parseInt((String)tmp.get(i++)));
		set_np(Integer.parseInt((String)tmp.get(i++)));
		set_npst((String)tmp.get(i++));
		set_npend((String)tmp.get(i++));

		/*
		If NP is zero, force both NPST and NPEND to be zero.
		     */
		if ( get_np() == 0 ) {
			set_npst("0");
		}
		if( get_np() == 0 ) {
			set_npend("0");
		}

		// Read data group 6 if JNK < 0
		if ( jnkInt < 0 ) {
		ln = br.readLine().trim();
		ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 8 ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 6");
			}
			i = 0;
			set_tdbg1((String)tmp.get(i++));
			set_tdbg2((String)tmp.get(i++));
			set_jnkdbg(Integer.parseInt((String)tmp.get(i++)));
			set_jdbg1((String)tmp.get(i++));
			set_jdbg2((String)tmp.get(i++));
			set_ldbg1((String)tmp.get(i++));
			set_ldbg2((String)tmp.get(i++));
			set_mcmdbg((String)tmp.get(i++));

			/*
			If NP is zero, force MCMDBG to be zero also.
			*/
			if ( get_np() == 0 ) {
				set_mcmdbg("0");
			}
		}

		// Read data group 7
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 6 ) {
			throw new Exception( segment + ": Bad Item Count, Data Group 7");			
		}
		i = 0;
		set_teh((String)tmp.get(i++));
		// DTHII is stored as a sign flag (-1, 0 or 1) together with its original text. The sign
		// controls groups 8 and 9 and the MDT reset; the magnitude gives their value count.
		String dthii = (String)tmp.get(i++);
		valFlt = Float.parseFloat(dthii);
		if ( valFlt < 0 ) {
			set_dthii(-1, dthii);
		}
		else if ( valFlt > 0 ) {
			set_dthii(1, dthii);
		}
		else {
			set_dthii(0, dthii);
		}
		set_dthplt((String)tmp.get(i++));
		set_frdfr((String)tmp.get(i++));
		String dtexp = (String)tmp.get(i++);
		valFlt = Float.parseFloat(dtexp);
		if ( valFlt < 0 ) {
			set_dtexp(-1, dtexp);
		}
		else if ( valFlt > 0 ) {
			set_dtexp(1, dtexp);
		}
		else {
			set_dtexp(0, dtexp);
		}
		_mdt = (String)tmp.get(i++);
		
		
		/*
		TEH is reset, and MDT is zeroed if DTHII .NE. 0.
		*/
		set_teh("0");
		if ( get_dthii() != 0 ) {
			_mdt = "0";
		}
		valFlt = Float.parseFloat(get_dthii_value());
		// The value count for groups 8 and 9 is the magnitude of DTHII, truncated. For example,
		// DTHII = -3.0 gives ndt = 3 values in each group.
		int ndt = (int)Math.abs(valFlt);
		// Read data group 8 if DTHII < 0
		if ( get_dthii() < 0 ) {
		// This skips the label line. Values are then gathered across as many lines as needed until
		// at least ndt tokens are read; an overshoot on the last line is caught by the count
		// check.
		ln = br.readLine().trim();


			Vector v = new Vector();
			while ( v.size() < ndt ) {
				ln = br.readLine().trim();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					v.add(tok);
				}
			}
			if ( v.size() != ndt ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 8");
			}
			set_dthin(v);
		}

		
		/*
		** Read data group 9 if DTHII < 0
		*/
		if ( get_dthii() < 0 ) {
		ln = br.readLine().trim();

			Vector v = new Vector();
			while ( v.size() < ndt ) {
				ln = br.readLine().trim();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					v.add(tok);
				}
			}
			if ( v.size() != ndt ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 9");
			}
			set_tdtin(v);
		}

		// Read data group 10
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 3 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 10");
		}
		i = 0;
		set_nlev(Integer.parseInt((String)tmp.get(i++)));
		set_dhlv((String)tmp.get(i++));
		set_dthlv((String)tmp.get(i++));
		
		/*
		If there are no levees, force both DHLV and DTHLV to be zero.
		*/
		if ( get_nlev() == 0 ) {
			set_dhlv("0");
		}
		if ( get_nlev() == 0 ) {
			set_dthlv("0");
		}
		
		/*
		** Compute the number of ponds as the number of distinct
		** levee JTO values whose downstream ITO is 0.
		*/
		int		numPonds = 0;
		int		pondId[];  // Id of pond
		int		numLevs = get_nlev();
		// These arrays are sized by NLEV even when it is zero, so later loops over numLevs simply
		// do nothing. Only group 21 and the levee matching touch them.
		String	numlv[] = new String [numLevs];
		String	njfm[] = new String[numLevs];
		String	nifm[] = new String[numLevs];
		String	njto[] = new String[numLevs];
		String	nito[] = new String[numLevs];
		if ( numLevs > 0 ) {
			// Read data group 11
			for (i = 0; i < numLevs; i++)
			{
            	ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 4 ) {
					throw new Exception(
						segment + ": Bad Item Count, Data Group 11");
				}
				// Levee numbers are stored 1-based, in file order.
				numlv[i] = String.valueOf(i+1);
				njfm[i] = (String)tmp.get(0);
				nifm[i] = (String)tmp.get(1);
				njto[i] = (String)tmp.get(2);
				nito[i] = (String)tmp.get(3);
			}

			int pondFlag = 0;
			
			pondId = new int[numLevs];
			for ( i = 0; i < numLevs; i++)
			{
				pondId[i] = 0;
			}
			
			for ( i = 0; i < numLevs; i++) {
				
				// Check the downstream flowinto value and add pond nums
				if ( Integer.parseInt(nito[i]) == 0 ) {
					for ( int j = 0; j < i; j++ ) {
						// Check for duplicated pond ids
						if ( Integer.parseInt(njto[i]) == pondId[j] ) {
							pondFlag = 1;
						}
					}
					if ( pondFlag == 0 ) {
						pondId[numPonds++] = Integer.parseInt(njto[i]);
					}
				}
				pondFlag = 0;
			}
			// _npond is static, so it is shared by every FWSystem and overwritten on each import
			// that has levees. It is not reset when NLEV is 0.
			_npond = numPonds;
		}

		/*
		** Read data group 11.5 if the number of map data is > 0.
		*/
		int nmapInt = Integer.parseInt(
			_instance.get_nmap());
		if ( nmapInt > 0 )
		{
			Vector nmapLst = new Vector();
			StringBuffer sb = new StringBuffer("");
			// Each map record adds four tokens to nmapLst and a space-separated line to nmapdata,
			// prefixed with its 1-based record number. For example, record 1 "a b c d" appends "1
			// a b c d ".
			for ( i = 0; i < nmapInt; i++)
			{
				ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 4 ) {
					throw new Exception(
						segment + ": Bad Item Count, Data Group 11.5");
				}
				nmapLst.add(tmp.get(0));
				nmapLst.add(tmp.get(1));
				nmapLst.add(tmp.get(2));
				nmapLst.add(tmp.get(3));

				sb.append(String.valueOf(i+1));		sb.append(" ");
				sb.append((String)tmp.get(0));		sb.append(" ");
				sb.append((String)tmp.get(1));		sb.append(" ");
				sb.append((String)tmp.get(2));		sb.append(" ");
				sb.append((String)tmp.get(3));		sb.append(" ");
			}

			set_nmapdata(sb.toString());
			set_nmapdatavector(nmapLst);
			set_fvdef(1);
			set_fvact(1);
		}

		/*
		Read data group 12
		*/
		int numRvrs = Integer.parseInt(jn);

		String nbt[] = new String [numRvrs];
		String npt1[]= new String [numRvrs];
		String npt2[]= new String [numRvrs];
		String mrv[]= new String [numRvrs];
		String njun[]= new String [numRvrs];
		String atf[]= new String [numRvrs];
		String epqj[]= new String [numRvrs];
		String cofw[]= new String [numRvrs];
		String vwind[]= new String [numRvrs];
		String winagl[]= new String [numRvrs];

		int j;
		int k;
		for ( i = 0; i < numRvrs; i++)
		{
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			// The mainstem line has 7 items because it has no MRV, NJUN or ATF; those are filled
			// with "0". Each tributary line has 10 items.
			if ( (i == 0 && tmp.size() != 7) ||
				 (i > 0 && tmp.size() != 10) ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 12");
			}
			if ( i == 0) {
				j = 0;
				nbt[i] = (String)tmp.get(j++);
				npt1[i] = (String)tmp.get(j++);
				npt2[i] = (String)tmp.get(j++);
				mrv[i] = "0";
				njun[i] = "0";
				atf[i] = "0";
				epqj[i] = (String)tmp.get(j++);
				cofw[i] = (String)tmp.get(j++);
				vwind[i] = (String)tmp.get(j++);
				winagl[i] = (String)tmp.get(j++);
			}
			else {
				j = 0;
				nbt[i] = (String)tmp.get(j++);
				npt1[i] = (String)tmp.get(j++);
				npt2[i] = (String)tmp.get(j++);
				mrv[i] = (String)tmp.get(j++);
				njun[i] = (String)tmp.get(j++);
				atf[i] = (String)tmp.get(j++);
				epqj[i] = (String)tmp.get(j++);
				cofw[i] = (String)tmp.get(j++);
				vwind[i] = (String)tmp.get(j++);
				winagl[i] = (String)tmp.get(j++);

				/*
				** NJUN is off by one element for a tributary,
				** subtract one here to get the right value.
				*/
				int tmpInt = Integer.parseInt(njun[i]);
					njun[i] = String.valueOf(tmpInt - 1);
			}
		} /* End of for loop */

		/*
		Read the data group 13 lines.
		*/
		String ku[]= new String [numRvrs];
		String kd[]= new String [numRvrs];
		String nql[]= new String [numRvrs];
		String ngage[]= new String [numRvrs];
		String nrcm1[]= new String [numRvrs];
		String nqcm[]= new String [numRvrs];
		String nstr[]= new String [numRvrs];

		for( i = 0; i < numRvrs; i++ ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			// Groups 13 and 14 require a minimum count, so extra trailing tokens are ignored.
			if ( tmp.size() < 7 ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 13");
			}

			j = 0;
			ku[i] = (String)tmp.get(j++);
			kd[i] = (String)tmp.get(j++);
			nql[i] = (String)tmp.get(j++);
			ngage[i] = (String)tmp.get(j++);
			nrcm1[i] = (String)tmp.get(j++);
			nqcm[i] = (String)tmp.get(j++);
			nstr[i] = (String)tmp.get(j++);
		}

		/*
		Read the data group 14 lines.
		*/
		String mixf[]= new String [numRvrs];
		String mud[]= new String [numRvrs];
		String kftr[]= new String [numRvrs];
		String klos[]= new String [numRvrs];

		for( i = 0; i < numRvrs; i++ ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() < 4 ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 14");
			}

			j = 0;
			mixf[i] = (String)tmp.get(j++);
			mud[i] = (String)tmp.get(j++);
			kftr[i] = (String)tmp.get(j++);
			klos[i] = (String)tmp.get(j++);
		}

		// Now read the data group 15 line if any MIXF = 5

		int numLpis = 0;
		Vector klpi = new Vector();
		for( i = 0; i < numRvrs; i++ ) {
			 if ( Integer.parseInt(mixf[i]) == 5 ) {
				 numLpis++;
			 }
		}
		if ( numLpis > 0 ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				klpi.add(tok);
			}
			if ( klpi.size() != numLpis ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 15");
			}
		}

		/*
		Now read the data group 16 lines, if any MUD .GT. 0
		*/
		String uw1[]= new String [numRvrs];
		String vis1[]= new String [numRvrs];
		String shr1[]= new String [numRvrs];
		String powr1[]= new String [numRvrs];
		String iwf1[]= new String [numRvrs];

		// numMuds only decides whether to look at all. Then each river with MUD > 0 reads its own
		// group 16 line. That line always needs 5 tokens, but only MUD = 1 keeps the last four;
		// MUD = 2 sets them to "0".
		int numMuds = 0;
		for( i = 0; i < numRvrs; i++ ) {
			 if ( Integer.parseInt(mud[i]) != 0 ) {
				 numMuds++;
			 }
		}

		if ( numMuds > 0 ) {
			for( i = 0; i < numRvrs; i++ ) {
				if ( (valInt=Integer.parseInt(mud[i])) > 0 ) {
					ln = br.readLine().trim();
					ln = br.readLine().trim();

					tmp = new Vector();
					st = new StringTokenizer(ln);
					while ( st.hasMoreTokens() ) {
						tok = st.nextToken();
						tmp.add(tok);
					}
					if ( tmp.size() != 5 ) {
						throw new Exception(
						segment + ": Bad Item Count, Data Group 16");
					}

					j = 0;
					uw1[i] = (String)tmp.get(j++);
					if ( valInt == 1 ) {
						vis1[i] = (String)tmp.get(j++);
						shr1[i] = (String)tmp.get(j++);
						powr1[i] = (String)tmp.get(j++);
						iwf1[i] = (String)tmp.get(j++);
					}
					else {
						vis1[i] = "0";
						shr1[i] = "0";
						powr1[i] = "0";
						iwf1[i] = "0";
					}
				}
			}
		}

		/*
		Read the data group 17 lines, if any KLOS .ne. 0
		*/
		String xlos1[]= new String [numRvrs];
		String xlos2[]= new String [numRvrs];
		String qlos[]= new String [numRvrs];
		String alos[]= new String [numRvrs];

		// One group 17 line is read for each river with non-zero KLOS.
		int numLoss = 0;
		for( i = 0; i < numRvrs; i++ ) {
		     if ( Integer.parseInt(klos[i]) != 0 ) {
				 numLoss++;
			 }
		}

		if ( numLoss > 0 ) {
			for( i = 0; i < numLoss; i++ ) {
				ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 4 ) {
					throw new Exception(
						segment + ": Bad Item Count, Data Group 17");
				}

				j = 0;
				xlos1[i] = (String)tmp.get(j++);
				xlos2[i] = (String)tmp.get(j++);
				qlos[i] = (String)tmp.get(j++);
				alos[i] = (String)tmp.get(j++);
			}
		}

		// Find max number of xsections.
		int maxXs = 0;
		for( i = 0; i < numRvrs; i++ ) {
			int numNbts = Integer.parseInt(nbt[i]);
			if ( numNbts > maxXs ) {
				maxXs = numNbts;
			}
		}

		/*
		Read the data group 18,19,and 20 lines.
		*/
		String xt[][] = new String [numRvrs][maxXs];
		String dxm[][]= new String [numRvrs][maxXs];
		String krcht[][]= new String [numRvrs][maxXs];
		for( i = 0; i < numRvrs; i++ ) {
			tmp = new Vector();
			int numNbts = Integer.parseInt(nbt[i]);

			// Group 18 holds NBT section locations per river. It is one label line followed by as
			// many data lines as needed.
			ln = br.readLine().trim();
			while ( tmp.size() < numNbts ) {
				ln = br.readLine().trim();

				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add((Object)tok);
				}
			}
			if ( tmp.size() != numNbts ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 18");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				xt[i][j] = (String)tmp.get(j);
			}

			// Groups 19 and 20 hold one value for each interval between sections. For example, NBT
			// = 5 gives 4 DXM and 4 KRCHT values.
			numNbts -= 1; /* # intervals between xsections is one less */
			tmp.removeAllElements();
			ln = br.readLine().trim();
			while ( tmp.size() < numNbts ) {

				ln = br.readLine().trim();

				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add((Object)tok);
				}
			}
			if ( tmp.size() != numNbts ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 19");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				dxm[i][j] = (String)tmp.get(j);
			}

			tmp.removeAllElements();
			ln = br.readLine().trim();
			while ( tmp.size() < numNbts ) {
				ln = br.readLine().trim();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add((Object)tok);
				}
			}

			if ( tmp.size() != numNbts ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 20");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				krcht[i][j] = (String)tmp.get(j);
			}
		} /* End of big for */

		// # Levees was read before xs data, read levee data (data group 21)
		String hwlv[]= new String [numLevs];
		String wclv[]= new String [numLevs];
		String tflv[]= new String [numLevs];
		String blvmx[]= new String [numLevs];
		String hflv[]= new String [numLevs];
		String hlvmn[]= new String [numLevs];
		String slv[]= new String [numLevs];

		if (numLevs > 0)
		{
			for (i = 0; i < numLevs; i++)
			{
				ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 7 ) {
					throw new Exception(segment + ": Bad Item Count, Data Group 21");
				}
				j = 0;
				hwlv[i] = (String)tmp.get(j++);
				wclv[i] = (String)tmp.get(j++);
				tflv[i] = (String)tmp.get(j++);
				blvmx[i] = (String)tmp.get(j++);
				hflv[i] = (String)tmp.get(j++);
				hlvmn[i] = (String)tmp.get(j++);
				slv[i] = (String)tmp.get(j++);
			}
		} /* end of levee read */


		// Read data group 22 if any levee WCLV(i) < 0
		String hplv[]= new String [numLevs];
		String dplv[]= new String [numLevs];

		if (numLevs > 0)
		{
			for (i = 0; i < numLevs; i++)
			{
				if (Float.parseFloat(wclv[i]) < 0.0)
				{
					ln = br.readLine().trim();
					ln = br.readLine().trim();

					tmp = new Vector();
					st = new StringTokenizer(ln);
					while ( st.hasMoreTokens() ) {
						tok = st.nextToken();
						tmp.add(tok);
					}
					if ( tmp.size() != 2 ) {
						throw new Exception(segment + ": Bad Item Count, Data Group 22");
					}
					
					j = 0;
					hplv[i] = (String)tmp.get(j++);
					dplv[i] = (String)tmp.get(j++);
				}
			}
		}

		/*
		Read data group 23,24,25 if any ponds
		*/
		String hpond[]= new String [numPonds];
		String sapond[][]= new String [numPonds][8];
		String hsap[][]= new String [numPonds][8];

		for( i = 0; i < numPonds; i++ ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 1 ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 23");
			}
			j = 0;
			hpond[i] = (String)tmp.get(j++);

			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 8 ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 24");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				sapond[i][j] = (String)tmp.get(j);
			}

			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 8 ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 25");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				hsap[i][j] = (String)tmp.get(j);
			}

		}

		Pond p;
		for( i = 0; i < numPonds; i++ )
		{
			p = new Pond();
			// Pond numbers start at 0, in the order the pond ids were first found.
			p.setNumber(i);
			p.set_hpond(hpond[i]);

			tmp = new Vector();
			for( j = 0; j < sapond[i].length; j++ )
			{
				tmp.add(sapond[i][j]);
			}
			p.set_sapond(tmp);

			tmp = new Vector();
			for( j = 0; j < hsap[i].length; j++ )
			{
				tmp.add(hsap[i][j]);
			}
			p.set_hsap(tmp);
			_ponds.add(p);
		}

		/*
		** Create a mainstem and however many tributaries, based on
		** numRvrs.
		*/
		River river = null;
		River tmpRiv = null;
		River trib = null;
		CrossSection main_xs = null;
		int nMRV;
		int nNJUN;
		String nam;
		int loop = 0;
		// This loop builds the river tree. In the first pass it creates the mainstem from river 0.
		// Every pass then adds each tributary whose parent is the mainstem or has already been
		// created. A created tributary's MRV and NJUN are reset to "0", so it is not created again
		// and its own tributaries qualify on a later pass. For example, river 3 joining river 2,
		// which joins the mainstem, is created one pass after river 2. numRvrs passes are enough
		// for any nesting depth.
		int numXs = 0;

		for( loop = 0; loop < numRvrs; loop++ ) {
				for ( i = (loop == 0) ? 0 : 1; i < numRvrs; i++ ) {
					if (i == 0) {

						river = new River("1");
						river.setVisibleName("0");
						_instance.setMainstem(river);

						numXs = Integer.parseInt(nbt[i]);
						
						river = getMainstem();
						river.set_npt1(npt1[i]);
						river.set_npt2(npt2[i]);

						river.set_epqj(epqj[i]);
						river.set_cofw(cofw[i]);
						river.set_vwind(vwind[i]);
						river.set_winagl(winagl[i]);

						river.set_ku(Integer.parseInt(ku[i])); // set_ku(int)
						river.set_kd(Integer.parseInt(kd[i])); // set_kd(int)


						// A negative NQCM stores its magnitude and sets the Manning function to 2.
						int riv_nqcm = (Integer.parseInt(nqcm[i]));
						river.set_nqcm( (new StringBuffer("")).append( Math.abs(riv_nqcm)).toString() ); // set_nqcm(string)
						if (riv_nqcm < 0) {
							river.set_manning_function(2);
						}

						river.set_mixf(Integer.parseInt(mixf[i])); // set_mixf(int)

						river.set_nstr(nstr[i]); // set_nstr(string)

						// On the mainstem, MUD may be 0, 1 or 2; any other value aborts the
						// import. On tributaries only 0 or 1 is accepted.
						if (Integer.parseInt(mud[i])==0) {
							river.set_mud(false);// set_mud(boolean)
							river.set_mud_defined(false);
						} else if (Integer.parseInt(mud[i])==1){
							river.set_mud(true);// set_mud(boolean)
							river.set_mud_defined(true); // activate mud if mud exists
						} else if (Integer.parseInt(mud[i])==2){
							river.set_mud(2);// set_mud(int)
							river.set_mud_defined(true); // activate mud if mud exists
						}
						else{
							String message = " error setting mud flow on river";
							Message.printDebug(2, rtn, message);
							throw new Exception(message);
						}

						river.set_kftr(Integer.parseInt(kftr[i])); // set_kftr(int)						

						if (Integer.parseInt(klos[i]) == 0) {
							river.set_klos(false); //boolean
							river.set_klos_defined(false);
						} else if (Integer.parseInt(klos[i]) == 1){
							river.set_klos(true); //boolean
							river.set_klos_defined(true);
						} else {
							String message = " error setting losses on river";
							Message.printDebug(2, rtn, message);
							throw new Exception(message);			
						}

						if (Integer.parseInt(mixf[i]) == 5) {
							river.set_klpi((String)klpi.get(i));
						}

						if (Integer.parseInt(mud[i]) > 0) {
							river.set_uw1(uw1[i]); 					//set_uw1(string)
							river.set_vis1(vis1[i]); 				//set_vis1(string)
							river.set_shr1(shr1[i]); 				//set_shr1(string)
							river.set_powr1(powr1[i]); 				//set_powr1(string)

							river.set_iwf1(Integer.parseInt(iwf1[i])); 			//set_iwf1(int)
						}

						if (Integer.parseInt(klos[i]) > 0) {
							river.set_xlos1(xlos1[i]);
							river.set_xlos2(xlos2[i]);
							river.set_qlos(qlos[i]);
							river.set_alos(alos[i]);
						}


						// Sections get 1-based names in file order, and the XT value is used as
						// both the display name and the add key. The last section gets no DXM or
						// KRCHT because it has no interval downstream.
						for ( j = 0; j < numXs; j++ ) {
							String tmp_name = xt[i][j];
							CrossSection xs = new CrossSection(
								Integer.toString(j + 1));
							xs.setVisibleName(tmp_name);
							river.addCrossSection(xs,xt[i][j]);
							xs.set_xt(xt[i][j],false);
							if( j < (numXs - 1) ) {
								xs.set_dxm(dxm[i][j]);
								xs.set_krcht(Integer.parseInt(krcht[i][j]));
							}


							// NJFM and NIFM are 1-based river and section numbers. The first levee
							// that matches a section fills the right side; a second match fills
							// the left side and then stops the search, so a section holds at most
							// two levees.
							for ( k = 0; k < numLevs; k++)
							{
								if ( i ==  (Integer.parseInt(njfm[k]) - 1)
										&& j == (Integer.parseInt(nifm[k])- 1)) {
									if (xs.getLeveeRight() == null) {
										xs.defineLeveeRight();
										xs.activateLeveeRight();
										xs.getLeveeRight().set_numlv(numlv[k]);
										xs.getLeveeRight().set_njto(njto[k]);
										xs.getLeveeRight().set_nito(nito[k]);

										//assign to storage if dwnFlow
										if ( Integer.parseInt(nito[k]) == 0 ) {
											xs.getLeveeRight().setFlowTo(1);
										}

										xs.getLeveeRight().set_hwlv(hwlv[k]);
										xs.getLeveeRight().set_wclv(wclv[k]);

										xs.getLeveeRight().set_tflv(tflv[k]);
										xs.getLeveeRight().set_blvmx(blvmx[k]);
										xs.getLeveeRight().set_hflv(hflv[k]);
										xs.getLeveeRight().set_hlvmn(hlvmn[k]);
										xs.getLeveeRight().set_slv(slv[k]);
										if (Float.parseFloat(
												xs.getLeveeRight().get_wclv())
													< 0.0)
										{
											xs.getLeveeRight().set_hplv(hplv[k]);
											xs.getLeveeRight().set_dplv(dplv[k]);
										}
									}
									else {
										xs.defineLeveeLeft();
										xs.activateLeveeLeft();
										xs.getLeveeLeft().set_numlv(numlv[k]);
										xs.getLeveeLeft().set_njto(njto[k]);
										xs.getLeveeLeft().set_nito(nito[k]);

										//assign to storage if dwnFlow
										if ( Integer.parseInt(nito[k]) == 0 ) {
											xs.getLeveeLeft().setFlowTo(1);
										}

										xs.getLeveeLeft().set_hwlv(hwlv[k]);
										xs.getLeveeLeft().set_wclv(wclv[k]);

										xs.getLeveeLeft().set_tflv(tflv[k]);
										xs.getLeveeLeft().set_blvmx(blvmx[k]);
										xs.getLeveeLeft().set_hflv(hflv[k]);
										xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
										xs.getLeveeLeft().set_slv(slv[k]);
										if (Float.parseFloat(
												xs.getLeveeLeft().get_wclv())
													< 0.0) {
											xs.getLeveeLeft().set_hplv(hplv[k]);
											xs.getLeveeLeft().set_dplv(dplv[k]);
										}
										// Only allow left and right
										k = numLevs;
									}
								}
							}
						}
					}
					else {
						nMRV = Integer.parseInt(mrv[i]);
						nNJUN = Integer.parseInt(njun[i]);

						// add the tributary once its parent river has been created
						if ( nMRV != 0 && Integer.parseInt(mrv[(nMRV-1)]) == 0) {

							nam = Integer.toString(i);
							trib = new River(Integer.toString(i+1));
							trib.setVisibleName(nam);
							trib.set_npt1(npt1[i]);
							trib.set_npt2(npt2[i]);
							trib.set_atf(atf[i]);
							trib.set_epqj(epqj[i]);
							trib.set_cofw(cofw[i]);
							trib.set_vwind(vwind[i]);
							trib.set_winagl(winagl[i]);

							trib.set_ku(Integer.parseInt(ku[i])); // set_ku(int)
							trib.set_kd(Integer.parseInt(kd[i])); // set_kd(int)

							int trib_nqcm = (Integer.parseInt(nqcm[i]));
							trib.set_nqcm( (new StringBuffer("")).append( Math.abs(trib_nqcm)).toString() ); // set_nqcm(string)
							if (trib_nqcm < 0)
							{
								trib.set_manning_function(2);
							}

							trib.set_mixf(Integer.parseInt(mixf[i])); // set_mixf(int)
							trib.set_nstr(nstr[i]); // set_nstr(string)

							if (Integer.parseInt(mud[i])==0) {
								trib.set_mud(false);// set_mud(boolean)
								trib.set_mud_defined(false);
							}
							else if ( Integer.parseInt(mud[i]) == 1 ) {
								trib.set_mud(true);// set_mud(boolean)
								trib.set_mud_defined(true);
							}
							else {
								String message = " error setting mud flow on river";
								Message.printDebug(2, rtn, message);
								throw new Exception(message);
							}

							if (Integer.parseInt(klos[i]) == 0) {
								trib.set_klos(false); //boolean
								trib.set_klos_defined(false);
							}
							else if ( Integer.parseInt(klos[i]) == 1 ) {
								trib.set_klos(true); //boolean
								trib.set_klos_defined(true);
							}
							else {
								String message = " error setting losses on trib";
								Message.printDebug(2, rtn, message);
								throw new Exception(message);
							}

							if (Integer.parseInt(mixf[i]) == 5) {
								trib.set_klpi((String)klpi.get(i));
							}

							if (Integer.parseInt(mud[i]) > 0) {
								trib.set_uw1(uw1[i]); 					//set_uw1(string)
								trib.set_vis1(vis1[i]); 				//set_vis1(string)
								trib.set_shr1(shr1[i]); 				//set_shr1(string)
								trib.set_powr1(powr1[i]); 				//set_powr1(string)

								trib.set_iwf1(Integer.parseInt(iwf1[i])); 			//set_iwf1(int)
							}

							trib.set_kftr(Integer.parseInt(kftr[i])); // set_kftr(int)						

							if (Integer.parseInt(klos[i]) > 0) {
								trib.set_xlos1(xlos1[i]);
								trib.set_xlos2(xlos2[i]);
								trib.set_qlos(qlos[i]);
								trib.set_alos(alos[i]);
							}

							/*
							** The parent river must exist already.
							*/
							river = getRiver(nMRV);
							// get XS to add tributary to
							main_xs = river.getXSectionMgr().getCrossSection(nNJUN);
							trib.set_mrv(river);
							trib.set_njun(main_xs);
							_instance.putTributary(river,main_xs,trib,i+1);
							mrv[i] = "0";
							njun[i] = "0";

							numXs = Integer.parseInt(nbt[i]);
							CrossSection xs = new CrossSection("");

							for ( j = 0; j < numXs; j++ ) {
								String tmp_name = xt[i][j];
								xs = new CrossSection(
									Integer.toString(j + 1));
								xs.setVisibleName(tmp_name);
								trib.addCrossSection(xs,xt[i][j]);
								xs.set_xt(xt[i][j],false);
								if( j < (numXs - 1) ) {
									xs.set_dxm(dxm[i][j]);
									xs.set_krcht(Integer.parseInt(krcht[i][j]));
								}


								for ( k = 0; k < numLevs; k++)
								{
									if ( i ==  (Integer.parseInt(njfm[k]) - 1)
											&& j == (Integer.parseInt(nifm[k])- 1)) {
										if (xs.getLeveeRight() == null) {
											xs.defineLeveeRight();
											xs.activateLeveeRight();
											xs.getLeveeRight().set_numlv(numlv[k]);
											xs.getLeveeRight().set_njto(njto[k]);
											xs.getLeveeRight().set_nito(nito[k]);

											//assign to storage if dwnFlow
											if ( Integer.parseInt(nito[k]) == 0 ) {
												xs.getLeveeRight().setFlowTo(1);
											}

											xs.getLeveeRight().set_hwlv(hwlv[k]);
											xs.getLeveeRight().set_wclv(wclv[k]);

											xs.getLeveeRight().set_tflv(tflv[k]);

											xs.getLeveeRight().set_blvmx(blvmx[k]);
											xs.getLeveeRight().set_hflv(hflv[k]);
											xs.getLeveeRight().set_hlvmn(hlvmn[k]);
											xs.getLeveeRight().set_slv(slv[k]);
											if (Float.parseFloat(
													xs.getLeveeRight().get_wclv())
														< 0.0) {
												xs.getLeveeRight().set_hplv(hplv[k]);
												xs.getLeveeRight().set_dplv(dplv[k]);
											}
										}
										else {
											xs.defineLeveeLeft();
											xs.activateLeveeLeft();
											xs.getLeveeLeft().set_numlv(numlv[k]);
											xs.getLeveeLeft().set_njto(njto[k]);
											xs.getLeveeLeft().set_nito(nito[k]);

											//assign to storage if dwnFlow
											if ( Integer.parseInt(nito[k]) == 0 ) {
												xs.getLeveeLeft().setFlowTo(1);
											}

											xs.getLeveeLeft().set_hwlv(hwlv[k]);
											xs.getLeveeLeft().set_wclv(wclv[k]);

											xs.getLeveeLeft().set_tflv(tflv[k]);
											xs.getLeveeLeft().set_blvmx(blvmx[k]);
											xs.getLeveeLeft().set_hflv(hflv[k]);
											xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
											xs.getLeveeLeft().set_slv(slv[k]);
											if (Float.parseFloat(
													xs.getLeveeLeft().get_wclv())
														< 0.0) {
												xs.getLeveeLeft().set_hplv(hplv[k]);
												xs.getLeveeLeft().set_dplv(dplv[k]);
											}
											// Only allow left and right
											k = numLevs;
										}
									}
								}
							}
						}
					}
				}
			}

			int		numDams = 0;
			int		numNus = Integer.parseInt(
						_instance.get_nu());
			String	s;
			CrossSection xs = new CrossSection("");

			Vector sar = new Vector(); //data group 26 - surface areas
			Vector hsar = new Vector(); //data group 27 - elevations
			Vector hcresl = new Vector(); //data group 30
			Vector cresl = new Vector(); //data group 31
			Vector dlf = new Vector();
			Vector glf = new Vector();
			Vector rhi = new Vector(); //data group 44 elev
			Vector rqi = new Vector(); //data group 45 flow
			Vector wdmx = new Vector();
			Vector wdmx2 = new Vector();
			Vector tcg = new Vector(); //data group 39a - moveable gate schedule.
			Vector qg = new Vector(); //data group 39b
			Vector cgcg = new Vector(); //data group 39c
			Vector polh = new Vector();
			Vector itwt = new Vector();
			Vector brghs = new Vector(); //data group 47

			Vector brgbs = new Vector(); //data group 48
			Vector lwd = new Vector();
			Vector rot = new Vector();
			Vector wst = new Vector();
			Vector wsw = new Vector();
			Vector wse = new Vector();
			Vector wso = new Vector();

			Vector ifxc = new Vector(); //data group 72

			Vector hs = new Vector(); //data group 79
			Vector bs = new Vector(); //data group 80
			Vector bsl = new Vector(); //data group 81
			Vector bsr = new Vector(); //data group 82
			Vector hkc = new Vector(); //data group 84
			Vector qkc = new Vector(); //data group 85
			Vector bss = new Vector(); //data group 83
			Vector snm = new Vector(); //data group 86
			Vector ncm = new Vector(); //data group 88
			Vector cm = new Vector(); //data group 89
			Vector cml = new Vector(); //data group 90
			Vector cmr = new Vector(); //data group 91
			Vector yqcm = new Vector(); //data group 92

			String hdd = "";
			String cll = "";
			String cdod = "";
			String qtd = "";
			String ichan = "";
			String icg = "";
			String spl = "";
			String csd = "";
			String hgtd = "";
			String cgd = "";
			String ptar = "";
			String chtw = "";
			String gzpl = "";
			String embel2 = "";
			String embw2 = "";
			String embel1 = "";
			String embw1 = "";
			String brgw = "";
			String cdbrg = "";
			String tfh = "";
			String dthdb = "";
			String hfdd = "";
			String bbd = "";
			String zbch = "";
			String ybmin = "";
			String brexp = "";
			String cpip = "";
			String lq1 = "";
			String tpg = "";
			String rho = "";
			String gama = "";
			String yq1 = "";


			/*
			** x-section loop to get xsection specific data
			** for dams, locks and bridges.
			*/


			for ( i = 0; i < numRvrs; i++)
			{

				// Dams are counted for KRCHT values 10 to 30 at the section intervals of each
				// river.
				for ( j = 0; j <  (Integer.parseInt(nbt[i]) - 1); j++)
				{
					if ((valInt=Integer.parseInt(krcht[i][j])) > 9 &&
							valInt < 31)
					{
						numDams++;
					}
				}


				int xsCount = Integer.parseInt(nbt[i]) - 1;
				tmpRiv = null;
				for ( j = 0; j < xsCount; j++)
				{
					int tmp_krcht = Integer.parseInt(krcht[i][j]);
					int prev_krcht = -1;
					int prev_j = j - 1;
					if (prev_j > -1){
						prev_krcht = Integer.parseInt(krcht[i][prev_j]);
					}
					
					if (tmp_krcht > 9)
					{
						// After this search, xs is the section on river i+1 whose XT matches, and
						// the later dam, bridge and breach data are attached to it. The river
						// lookup does not depend on k, so repeating it yields the same section.
						for ( k = 0; k < numRvrs; k++) {
							
							tmpRiv = (River)_instance.getNode(
									0, Integer.toString((i + 1)));
							if (tmpRiv == null) {
								throw new Exception("tmp_river is null!!!");
							}

							int tmp_cnt = tmpRiv.getXSectionMgr().getNumberOfCrossSections();
							for (int kk =0; kk<tmp_cnt; kk++){
							xs = tmpRiv.getXSectionMgr().getCrossSection(kk);
							if ( xs.get_xt().equalsIgnoreCase(xt[i][j]) ) {
								kk = tmp_cnt;
							}
							}
						}
						// KRCHT 4 and the listed values from 10 to 30 create a dam right away.
						// Other values in 10-30 get one created when group 28 is applied below.
						if (( tmp_krcht > 9 && tmp_krcht < 31)
								|| tmp_krcht == 4)
						{
							
							/*
							** Define a dam for these rating types
							*/

							if ( tmp_krcht == 4 ){
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == 10 ) {
								xs.defineDam();
								xs.activateDam();							
							}

							if ( tmp_krcht == 11 ) {
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == 12 ) {
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == 14 )	{
								xs.defineDam();
								xs.activateDam();
							}
							if ( tmp_krcht == 15 ) {
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == 21 ) {
								xs.defineDam();
								xs.activateDam();
							}

							/*
							** Read the dam data groups
							*/
							if ( tmp_krcht > 9 && tmp_krcht < 31) {
								// The area-elevation curve (groups 26 and 27) is read only when
								// the previous interval's KRCHT is 4, or for the first interval
								// (prev_krcht = -1). Otherwise the file carries no curve here.
								if (prev_krcht == 4 || prev_krcht == -1){
	
									// Read data group 26
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									sar.removeAllElements();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										sar.add(s);
									}
									if ( sar.size() != 8 ) {
										throw new Exception(segment +
											": Bad Item Count, Data Group 26");
									}
									
									// Read data group 27
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									hsar.removeAllElements();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										hsar.add(s);
									}
									if ( hsar.size() != 8 ) {
										throw new Exception( segment +
											": Bad Item Count, Data Group 27");
									}
	
									/*
									** now put the data into the xsection
									*/
									xs.getDam().defineAreaElevCurve(8);
									xs.getDam().activateAreaElevCurve();
									xs.getDam().set_sar(sar);
									xs.getDam().set_hsar(hsar);
								}
								/*
								** Get data group 28 line
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 6 ) {
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 28");
								}
								s = (String)tmp.get(0);
								hdd = (String)tmp.get(1);
								cll = (String)tmp.get(2);											
								cdod = (String)tmp.get(3);
								qtd = (String)tmp.get(4);

								ichan = (String)tmp.get(5);

								Dam dam = xs.getDam();
								if(dam==null){
									xs.defineDam();
									xs.activateDam();
									dam = xs.getDam();
								}
								dam.set_hdd(hdd);
								dam.set_cll( cll);
								dam.set_cdod(cdod);
								dam.set_qtd(qtd);
								dam.set_ichan(ichan);
	
	
								/*
								** Read data group 29 line
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 6 ) {
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 29");
								}
								icg = (String)tmp.get(0);
								s = (String)tmp.get(1);
								spl = (String)tmp.get(2);
								csd = (String)tmp.get(3);
								hgtd = (String)tmp.get(4);
								cgd = (String)tmp.get(5);
	
								dam.set_icg(icg);
								dam.set_cgd( cgd);
								dam.set_hgtd(hgtd);
	
								// ICG = 1 installs a default one-row average moveable gate. For
								// KRCHT 15 it is replaced by the schedule read from groups
								// 39a-39c.
								if (Integer.parseInt(dam.get_icg()) == 1) {
									dam.defineAvgMoveableGate(1);
									dam.activateAvgMoveableGate();	
								}
								
								/*
								** All dam parameters zero means a rating curve is used.
								*/
								boolean	bUseRC = false;
								if (Float.parseFloat(hdd) == 0.0 
										&& Float.parseFloat(cll) == 0.0
										&& Float.parseFloat(cdod) == 0.0
										&& Float.parseFloat(qtd) == 0.0
										&& Float.parseFloat(ichan) == 0.0
										&& Float.parseFloat(icg) == 0.0
										&& Float.parseFloat(spl) == 0.0
										&& Float.parseFloat(csd) == 0.0
										&& Float.parseFloat(hgtd) == 0.0
										&& Float.parseFloat(cgd) == 0.0)
								{
									bUseRC = true;
								}
								
								/*
								** Read the variable crest if there is no crest
								** length, unless a rating curve is used
								*/
								if ( tmp_krcht != 28 &&
									Float.parseFloat(cll) <= 0.0) {
									if (bUseRC == false) {
										/*
										** Read Data Group 30 - crest elevations
										*/
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										
										hcresl.removeAllElements();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											hcresl.add(s);
										}
		
										if ( hcresl.size() != 8 )
										{
											throw new Exception(
												segment +
													": Bad Item Count, Data Group 30");
										}

										// Read Data Group 31
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										cresl.removeAllElements();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											cresl.add(s);
										}
		
										if ( cresl.size() != 8 )
										{
											throw new Exception(
												segment +
													": Bad Item Count, Data Group 31");
										}

										dam.defineVariableCrest(hcresl.size());
										dam.activateVariableCrest();
										dam.set_hcresl(hcresl);
										dam.set_cresl(cresl);
									}
								}
	
								/*
								** Now get data groups for the AVERAGE moveable
								** gates or number of KCG
								*/
								if ( tmp_krcht == 15 ) {
									// Each 39a/39b/39c schedule holds KCG values and may span
									// several lines.
									int numKcgs = Integer.parseInt(get_kcg());
	
									// Read data group 39a - moveable schedule
									ln = br.readLine().trim();
									tcg.removeAllElements();
									while (tcg.size() < numKcgs)
									{
										ln = br.readLine().trim();
	
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											tcg.add(s);
										}
									}
									if (tcg.size() != numKcgs) {
										throw new Exception(
										segment +
											": Bad Item Count, Data Group 39a");
									}
									// Read data group 39b - moveable schedule
									ln = br.readLine().trim();
									qg.removeAllElements();
									while (qg.size() < numKcgs)
									{
										ln = br.readLine().trim();
	
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											qg.add(s);
										}
									}
									if (qg.size() != numKcgs) {
										throw new Exception(
											segment +
											": Bad Item Count, Data Group 39b");
									}
	
									// Read data group 39c
									ln = br.readLine().trim();
									cgcg.removeAllElements();
									while (cgcg.size() < numKcgs)
									{
										ln = br.readLine().trim();
	
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											cgcg.add(s);
										}
									}
									if (cgcg.size() != numKcgs) {
										throw new Exception(segment +
											": Bad Item Count, Data Group 39c");
	 								}
	
	 								// replace the default moveable gate
	 								if (Integer.parseInt(dam.get_icg()) == 1) {
	 									xs.getDam().deactivateAvgMoveableGate();
	 									xs.getDam().undefineAvgMoveableGate();
	 								}

	 								// The gate table has three columns (time, flow, coefficient)
	 								// with empty type labels.
	 								Vector data = new Vector(3);
	 								Vector types = new Vector(3);
	 								data.add(tcg);
	 								data.add(qg);
	 								data.add(cgcg);
	 								types.add(new String(""));
	 								types.add(new String(""));
	 								types.add(new String(""));								
	 								xs.getDam().defineAvgMoveableGate(data,types);
	 								xs.getDam().activateAvgMoveableGate();
								}
	
								/*
								** Now get data groups for Lock and Dam
								*/
								if ( tmp_krcht == 28 ) {
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 3 ) {
										throw new Exception( segment +
											": Bad Item Count, Data Group 40");
									}
									ptar = (String)tmp.get(0);
									chtw = (String)tmp.get(1);
									gzpl = (String)tmp.get(2);
	
									/*
									** Read the rating curve if ICHAN = 2
									*/
									if (Integer.parseInt(ichan) == 2) {
										// Read Data Group 44 - elevation vector
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										
										rhi.removeAllElements();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											rhi.add(s);
										}
		
										if ( rhi.size() != 8 )
										{
											throw new Exception(segment +
												": Bad Item Count, Data Group 44");
										}

										// Read Data Group 45 - discharge vector
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										rqi.removeAllElements();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											rqi.add(s);
										}
		
										if ( rqi.size() != 8 )
										{
											throw new Exception(segment +
												": Bad Item Count, Data Group 45");
										}
										int ev = rqi.size();
										Vector empty = new Vector(ev);
										for(int vv=0; vv<ev; vv++){
											empty.add(new String(""));
										}
										
										Vector data = new Vector(3);
										Vector types = new Vector(3);
										
										data.add(empty);
										data.add(rhi);
										data.add(rqi);
										types.add(new String(""));
										types.add(new String(""));
										types.add(new String(""));
										xs.defineRatingCurve(data, types);
										xs.activateRatingCurve();
									}
	
									xs.defineLockAndDam(
										Integer.parseInt(_instance.get_nu()));
	
									xs.getLockAndDam().set_ptar(ptar);
									xs.getLockAndDam().set_chtw(chtw);
									xs.getLockAndDam().set_gzpl(gzpl);
	
									// polh and itwt are emptied just before the size checks, so
									// set_polh and set_itwt are not reached here.
									if (polh != null) {
										polh.removeAllElements();
									}
									if (itwt != null) {
										itwt.removeAllElements();
									}
									if (polh != null && polh.size() > 0) {
										xs.getLockAndDam().set_polh(polh);
									}
									if (itwt != null && itwt.size() > 0) {
										xs.getLockAndDam().set_itwt(itwt);
									}
									xs.activateLockDam();
								}
							}
						} 					

							// KRCHT 35 is a bridge: group 46 holds the embankment data, and groups
							// 47 and 48 hold 8 elevations and 8 widths.
							if ( tmp_krcht == 35 ) {
								/*
								** Read data group 46 line
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 7 ) {
									throw new Exception( segment +
										": Bad Item Count, Data Group 46");
								}
								s = (String)tmp.get(0);
								embel2 = (String)tmp.get(1);
								embw2 = (String)tmp.get(2);
								embel1 = (String)tmp.get(3);
								embw1 = (String)tmp.get(4);
								brgw = (String)tmp.get(5);
								cdbrg = (String)tmp.get(6);

								/*
								** Read Data Group 47
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
								brghs.removeAllElements();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									brghs.add(s);
								}
		
								if ( brghs.size() != 8 )
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 47");
								}

								/*
								** Read Data Group 48
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
								brgbs.removeAllElements();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									brgbs.add(s);
								}
		
								if ( brgbs.size() != 8 )
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 48");
								}

								/*
								** now put the data into the xsection
								*/
								xs.defineBridge(8);

								xs.getBridge().set_brghs(brghs);
								xs.getBridge().set_bs(brgbs);

								xs.getBridge().set_embel2(embel2);
								xs.getBridge().set_embw2(embw2);
								xs.getBridge().set_embel1(embel1);
								xs.getBridge().set_embw1(embw1);

								xs.getBridge().set_brgw(brgw);
								xs.getBridge().set_cdbrg(cdbrg);
								xs.activateBridge();
							}

							// Every KRCHT of 10 or more has a group 49 breach line. It goes to the
							// bridge for KRCHT 35 and to the dam otherwise, so those types must
							// already have a dam or bridge defined.
							if ( tmp_krcht >= 10 ) 
							{
								// Read data group 49
								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 8 ) {
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 49");
								}
								tfh = (String)tmp.get(0);
								dthdb = (String)tmp.get(1);
								hfdd = (String)tmp.get(2);											
								bbd = (String)tmp.get(3);
								zbch = (String)tmp.get(4);
								ybmin = (String)tmp.get(5);
								brexp = (String)tmp.get(6);
								cpip = (String)tmp.get(7);

								if ( tmp_krcht == 35 ){
									xs.getBridge().defineFailureBreach();
									xs.getBridge().activateFailureBreach();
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
									xs.getDam().getFailureBreach().set_tfh(tfh);
									xs.getDam().getFailureBreach().set_dthdb(dthdb);
									xs.getDam().getFailureBreach().set_hfdd(hfdd);
									xs.getDam().getFailureBreach().set_bbd(bbd);
									xs.getDam().getFailureBreach().set_zbch(zbch);
									xs.getDam().getFailureBreach().set_ybmin(ybmin);
									xs.getDam().getFailureBreach().set_brexp(brexp);
									xs.getDam().getFailureBreach().set_cpip(cpip);
								}
							}
						}
					}
				}

					/*
					Lateral Inflow loop to put in lateral inflow info
					*/
					Vector[]		lq1Lst = new Vector[numRvrs];

					for ( i = 0; i < numRvrs; i++) {
						lq1Lst[i] = null;
						for ( j = 0; j < Integer.parseInt(nql[i]); j++)
						{
							String			lq1StnNm = "";
							String			lq1Dtype = "";

							//Read data group 50 line
							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							
							if ( tmp.size() <= 0 ) {
								throw new Exception(segment +
									": Bad Item Count, Data Group 50");
							}

							lq1 = (String)tmp.get(0);
							if(tmp.size() >= 2){
								lq1StnNm = (String)tmp.get(1);
							}
							if(tmp.size() >= 3){
								lq1Dtype = (String)tmp.get(2);
							}
							if ( lq1Lst[i]==null ) {
								lq1Lst[i] = new Vector();
							}
							lq1Lst[i].add(lq1);

							for ( k = 0; k < (Integer.parseInt(nbt[i]) - 1); k++)
							{
								// Only sections 1 to NBT-1 can match, so an LQ1 equal to NBT finds
								// no section.
								if ( (k+1) == (Integer.parseInt(lq1)) ) {
									if (i==0) {
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).defineLateralInflow(null,null);
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).
										set_lateral_inflow_tsid(new String(lq1StnNm));
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).
										set_lateral_inflow_dtype(new String(lq1Dtype));
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).activateLateralInflow();
									}
									else {
										River tmp_riv = (River)getNode(0, Integer.toString((i + 1)));
										tmp_riv.getXSectionMgr().
											getCrossSection(k).defineLateralInflow(null,null);
										tmp_riv.
											getXSectionMgr().
												getCrossSection(k).
													set_lateral_inflow_tsid(new String(lq1StnNm));
										tmp_riv.
												getXSectionMgr().
													getCrossSection(k).
														set_lateral_inflow_dtype(new String(lq1Dtype));
											tmp_riv.
													getXSectionMgr().
														getCrossSection(k).activateLateralInflow();
									}
								}
							}
						}
					}

					/*
					** Read the data group 52 lines
					*/

					int maxGage = 0;
					for(i=0; i<numRvrs; i++) {
						if( Integer.parseInt(ngage[i]) > maxGage) {
							maxGage = Integer.parseInt(ngage[i]);
						}
					}

					// The gage arrays are sized by the largest NGAGE; rows for rivers with fewer
					// gages keep null tails.
					String					ngs[][] = new String [numRvrs][maxGage];
					String					gz[][] = new String [numRvrs][maxGage];
					String					stname[][] = new String [numRvrs][maxGage];
					String					dtype[][] = new String[numRvrs][maxGage];
					Vector[][]				stt = new Vector [numRvrs][maxGage];
					Vector[][]				stq = new Vector [numRvrs][maxGage];

					String					stnNm54[][] = new String[numRvrs][maxGage];
					String					dtype54[][] = new String[numRvrs][maxGage];


					for(i = 0; i < numRvrs; i++)
					{
						for(j= 0; j < Integer.parseInt(ngage[i]); j++)
						{
							ngs[i][j] = "";
							gz[i][j] = "";
							stname[i][j] = "";
							dtype[i][j] = "";
							stnNm54[i][j] = "";
							dtype54[i][j] = "";

							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							// The line layout depends on KPL and IOBS. With KPL not 2 and IOBS >
							// 0, the line holds NGS GZ [name [type]]; otherwise it holds NGS [name
							// [type]], and GZ stays empty.
							if(
									(_instance.get_kpl()!=2 && _instance.get_iobs() > 0)) {
								if ( tmp.size() < 2 ) {
									throw new Exception(segment +
										": Bad Item Count, Data Group 52");
								}
								ngs[i][j] = (String)tmp.get(0);
								gz[i][j] = (String)tmp.get(1);
								
								if( tmp.size() >= 3) {
									stname[i][j] = (String)tmp.get(2);
								}
								if( tmp.size() >= 4) {
									dtype[i][j] = (String)tmp.get(3);
								}
							}
							else {
								if ( tmp.size() < 1 ) {
									throw new Exception( segment +
										": Bad Item Count, Data Group 52");
								}
								ngs[i][j] = (String)tmp.get(0);
								gz[i][j] = "";
								
								if( tmp.size() >= 2) {
									stname[i][j] = (String)tmp.get(1);
								}
								if( tmp.size() >= 3) {
									dtype[i][j] = (String)tmp.get(2);
								}
							}

							// The discharge station line is present only when IOBS > 0 and KPL >=
							// 3. It may be blank.
							if (_instance.get_iobs() > 0 && _instance.get_kpl() >= 3
									&& _instance.get_iobs() > 0) {
								// Read the discharge station line
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								// doesn't have to have values
								if (tmp.size() >= 1){
									stnNm54[i][j] = (String)tmp.get(0);
								}
								if (tmp.size() >= 2) {
									dtype54[i][j] = (String)tmp.get(1);
								}
							}
						}
	
						// Now put data into x-sections
						River tmp_river = null;
						if (i==0){
							tmp_river = _mainstem;
						}
						else {
							tmp_river = (River)_instance.getNode(0, Integer.toString((i + 1)));
						}

						for(k= 0; k < Integer.parseInt(ngage[i]); k++) {
		
							// NGS is a 1-based section number.
							xs = (CrossSection)tmp_river.getXSectionMgr().
								getCrossSection((Integer.parseInt(ngs[i][k]) - 1));
							
							xs.defineStation(null,null);
							xs.activateStation();
							xs.getStation().set_stname(stname[i][k]);
							xs.getStation().set_dtype(dtype[i][k]);
							xs.getStation().set_stnameDischarge(stnNm54[i][k]);
							xs.getStation().set_dtypeDischarge(dtype54[i][k]);
		
		
							if ( _instance.get_iobs() > 0 ) {
		
								// stt and stq are never filled in this method, so these guards
								// skip the calls.
								if (stt[i][k] != null && stt[i][k].size() > 0) {
									xs.getStation().set_stt(stt[i][k]);
								}
								if ( (_instance.get_kpl() >= 3 || _instance.get_np() >= 0)
										&& stq[i][k] != null && stq[i][k].size() > 0) {
									xs.getStation().set_stq(stq[i][k]);
								}
		
								if ((_instance.get_kpl()!=2 && _instance.get_iobs() > 0) ){
									xs.getStation().set_gz(gz[i][k]);
								}
							}
						}
					}

					// clear GZO on each cross section
					for ( i = 0; i < numRvrs; i++)
					{
						for ( k = 0; k < (Integer.parseInt(nbt[i]) - 1); k++)
						{
							if (i==0){
								_instance.getMainstem().getXSectionMgr().getCrossSection(k).setGzo((String)null);
							}
							else {
								River tmp_riv = (River)getNode(0, Integer.toString((i + 1)));
								tmp_riv.getXSectionMgr().getCrossSection(k).setGzo((String)null);
							}
						}

					}

					/*
					** Read data group 56 lines
					*/
					for ( i = 0; i < numRvrs; i++)
					{
						for ( j = 0; j < Integer.parseInt(nstr[i]); j++)
						{
							String nst = "";
							String stnNm56 = "";
							String dtype56 = "";
							String gzo = "";
	
							ln = br.readLine().trim();
							ln = br.readLine().trim();
	
							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							// The group 56 line is either NST name GZO or NST name type GZO.
							// Parsing GZO as a float rejects non-numeric values even though the
							// text is stored.
							if ( tmp.size() != 3 && tmp.size() != 4 ){
								throw new Exception( segment + ": Bad Item Count, Data Group 56");
							}
							if (tmp.size() == 3){
								nst = (String)tmp.get(0);
								stnNm56 = (String)tmp.get(1);
								dtype56 = "";
								gzo = (String)tmp.get(2);
							}
							else if (tmp.size() == 4) {
								nst = (String)tmp.get(0);
								stnNm56 = (String)tmp.get(1);
								dtype56 = (String)tmp.get(2);
								gzo = (String)tmp.get(3);
							}	
							
							valFlt = Float.parseFloat(gzo);
							
							for ( k = 0; k < (Integer.parseInt(nbt[i]) - 1); k++)
							{
								if ( (k+1) == (Integer.parseInt(nst)) ) {
									if (i==0) {
										_instance.getMainstem().getXSectionMgr().getCrossSection(k).setStnNm56(new String(stnNm56));
										_instance.getMainstem().getXSectionMgr().getCrossSection(k).setDtype56(new String(dtype56));
										_instance.getMainstem().getXSectionMgr().getCrossSection(k).setGzo(new String(gzo));
									}
									else {
										River tmp_riv = (River)getNode(0, Integer.toString((i + 1)));
										tmp_riv.getXSectionMgr().getCrossSection(k).setStnNm56(new String(stnNm56));
										tmp_riv.getXSectionMgr().getCrossSection(k).setDtype56(new String(dtype56));
										tmp_riv.getXSectionMgr().getCrossSection(k).setGzo(new String(gzo));
									}
								}
							}
						}
					}

					// Group 57 is read once per river, and only when IOBS is negative.
					if (_iobs < 0) {
						for ( i = 0; i < numRvrs; i++) {

							ln = br.readLine().trim();
							ln = br.readLine().trim();
	
							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( tmp.size() != 4 ) {
								throw new Exception( segment + 
									": Bad Item Count, Data Group 57");
							}
	
							j = 0;
							tpg = (String)tmp.get(j++);
							rho = (String)tmp.get(j++);
							gama = (String)tmp.get(j++);
							yq1 = (String)tmp.get(j++);

							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {

								tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
							}

							tmp_river.set_tpg(tpg);
							tmp_river.set_rho(rho);
							tmp_river.set_gama(gama);
							tmp_river.set_yq1(yq1);

						}
					}
					/*
					Read in the upstream and downstream
					boundary data
					*/

					for ( i = 0; i < numRvrs; i++) {
						// An upstream boundary line is read for each river only when IOBS >= 0.
						// For KU = 2 the line is STM [name [type]] with an empty GZ1; otherwise
						// STM GZ1 is required. KU values other than 1 and 2 create boundary type
						// 10.
						if (_iobs >= 0) {

							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {

								tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
							}

							int kuInt = Integer.parseInt(ku[i]);
							String stm = "";
							String gz1 = "";
							String stnNm60 = "";
							String dtype60 = "";

							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( kuInt == 2 ) {
								if ( tmp.size() <= 0 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 60");
								}
								j = 0;
								stm = (String)tmp.get(j++) ;
								gz1 = "";

								if( tmp.size() >= 2 ) {
									stnNm60 = (String)tmp.get(j++);
								}

								if( tmp.size() >= 3 ) {
									dtype60 = (String)tmp.get(j++);
								}
							}
							else {
								if ( tmp.size() <= 1 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 60");
								}
								j = 0;
								stm = (String)tmp.get(j++);
								gz1 = (String)tmp.get(j++);

								if( tmp.size() >= 3 ) {
									stnNm60 = (String)tmp.get(j++);
								}

								if( tmp.size() >= 4 ) {
									dtype60 = (String)tmp.get(j++);
								}
							}
							if (kuInt == 1) {
								tmp_river.createUSBoundary(1,numNus); // forcing data
							}
							else if (kuInt == 2) {
								tmp_river.createUSBoundary(2,numNus); // forcing data							
							}
							else {
								tmp_river.createUSBoundary(10,numNus); // forcing data
							}

							tmp_river.set_stm(new String(stm));
							tmp_river.set_gz1(new String(gz1));
							tmp_river.set_us_bound_stname(new String(stnNm60));
							tmp_river.set_us_bound_dtype(new String(dtype60));
						}
					}


					//
					//** set up downstream boundary data for mainstem
					//** only, doesn't exist in tributaries
					//

					String gzn = "";
					String stnNm62 = "";
					String dtype62 = "";

					// Read data group 62 if KD = 1 OR 3
					int kdIntMS = _mainstem.get_kd();
					if(kdIntMS == 1 || kdIntMS == 3) {

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if ( tmp.size() <= 0 ) {
							throw new Exception(
							segment + ": Bad Item Count, Data Group 62");
						}
						j = 0;
						gzn = (String)tmp.get(j++) ;
						if( tmp.size() >= 2 ) {
							stnNm62 = (String)tmp.get(j++);
						}
						if( tmp.size() >= 3 ) {
							dtype62 = (String)tmp.get(j++);
						}

						_mainstem.set_gzn(new String(gzn));
						_mainstem.set_ds_bound_stname(new String(stnNm62));
						_mainstem.set_ds_bound_dtype(new String(dtype62));

					}
					// Nothing to read if KD = 2,4,5,7 or 14
					else if (kdIntMS == 2 || kdIntMS == 4 ||
							kdIntMS == 5 || kdIntMS == 14 || kdIntMS == 7){
						;
					}
					else {
						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						gzn = "";
						if( tmp.size() >= 1 ) {
							stnNm62 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype62 = (String)tmp.get(1);
						}

						_mainstem.set_gzn(new String(gzn));
						_mainstem.set_ds_bound_stname(new String(stnNm62));
						_mainstem.set_ds_bound_dtype(new String(dtype62));
					}
					//
					//** set up NOS data for mainstem only
					//
					if (kdIntMS == 0) {
						String stnNm63 = "";
						String dtype63 = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if( tmp.size() >= 1 ) {
							stnNm63 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype63 = (String)tmp.get(1);
						}

						_mainstem.set_ds_bound_nos_stname(new String(stnNm63));
						_mainstem.set_ds_bound_nos_dtype(new String(dtype63));
					}
					//** set up adjusted stage data for mainstem only
					//
					if (kdIntMS == 0) {
						String stnNm64 = "";
						String dtype64 = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if( tmp.size() >= 1 ) {
							stnNm64 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype64 = (String)tmp.get(1);
						}

						_mainstem.set_ds_bound_adj_stname(new String(stnNm64));
						_mainstem.set_ds_bound_adj_dtype(new String(dtype64));
					}
					/*
					Read the adjusted station identifiers if IOBS >= 2
					*/

					if(_iobs >= 2) {
						River tmp_river = null;
						for ( i = 0; i < numRvrs; i++) {
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
								tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
							}
							for(j=0; j<Integer.parseInt(ngage[i]); j++) {
								String stnNm65 = "";
								String dtype65 = "";

								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if( tmp.size() >= 1 ) {
									stnNm65 = (String)tmp.get(0);
								}
								if( tmp.size() >= 2 ) {
									dtype65 = (String)tmp.get(1);
								}

								xs = (CrossSection)tmp_river.
									getXSectionMgr().getCrossSection(Integer.parseInt(ngs[i][j]) - 1);


								xs.getStation().set_stnameAdjust(new String(stnNm65));
								xs.getStation().set_dtypeAdjust(new String(dtype65));
							}
						}
					}

					/*
					Read the rating curve identifiers if NYQD != 0 AND KD = 3
					*/
					if (Integer.parseInt(
						_instance.get_nyqd()) != 0 && kdIntMS == 3){
						String stnNm66 = "";
						String dtype66 = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if( tmp.size() >= 1 ) {
							stnNm66 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype66 = (String)tmp.get(1);
						}

						_mainstem.set_ds_bound_rc_stname(new String(stnNm66));
						_mainstem.set_ds_bound_rc_dtype(new String(dtype66));
					}

					/*
					Read data group 69 if KD = 5
					*/
					if (kdIntMS == 5) {

						String slfi = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if ( tmp.size() != 1 ) {
							throw new Exception(
								segment + ": Bad Item Count, Data Group 69");
						}
						j = 0;
						slfi = (String)tmp.get(j++) ;

						_mainstem.set_slfi(new String(slfi));

					}
					//
					// Read the lock and dam identifiers
					//

					for ( i = 0; i < numRvrs; i++ ) {
						River tmp_river = null;
						if (i == 0 ) {
							tmp_river =	_mainstem;
						}
						else {
							tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
						}
						for (j = 0; j < Integer.parseInt(nbt[i]) - 1; j++) {
							xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(j);
							if ( Integer.parseInt(krcht[i][j]) == 28 ) {
								LockDam lockDam = xs.getLockAndDam();
								Dam dam = xs.getDam();

								String stnNm70 = "";
								String dtype70 = "";

								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if( tmp.size() >= 1 ) {
									stnNm70 = (String)tmp.get(0);
								}
								if( tmp.size() >= 2 ) {
									dtype70 = (String)tmp.get(1);
								}

								if(lockDam != null){
									lockDam.set_target_pool_elev_stname(new String(stnNm70));
									lockDam.set_target_pool_elev_dtype(new String(dtype70));
								}

								if ( dam!=null && Integer.parseInt(dam.get_ichan()) != 0 ) {
									
									String stnNm71 = "";
									String dtype71 = "";

									ln = br.readLine().trim();
									ln = br.readLine().trim();

									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if( tmp.size() >= 1 ) {
										stnNm71 = (String)tmp.get(0);
									}
									if( tmp.size() >= 2 ) {
										dtype71 = (String)tmp.get(1);
									}

									if(lockDam != null){
										lockDam.set_gate_control_switch_stname(new String(stnNm71));
										lockDam.set_gate_control_switch_dtype(new String(dtype71));
									}
								}

							}
						}
					}
					//Now put the data for the cross sections
					for ( i = 0; i < numRvrs; i++ ) {

						River tmp_river = null;
						if (i == 0 ) {
							tmp_river =	_mainstem;
						}
						else {
							tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
						}

						XSectionMgr mgr = tmp_river.getXSectionMgr();

						// NP = -4 adds an IFXC flag for each section (group 72) and HSC (group 73)
						// to each river. The count comes from the section manager, not from NBT.
						if (_instance.get_np() == -4) {

							// Read data group 72
							ln = br.readLine().trim();
							ifxc.removeAllElements();
							while (ifxc.size() < mgr.getNumberOfCrossSections())
							{
								ln = br.readLine().trim();
	
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									ifxc.add(s);
								}
							}
							if (ifxc.size() != mgr.getNumberOfCrossSections())
							{
								throw new Exception( segment + 
									": Bad Item Count, Data Group 72");
							}
	
							// Read Data Group 73
							String hsc = "";
							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( tmp.size() != 1 ) {
								throw new Exception(segment +
									": Bad Item Count, Data Group 73");
							}
							hsc = (String)tmp.get(0);
	
							tmp_river.set_hsc(new String(hsc));
	
	
							for (j = 0; j < tmp_river.getXSectionMgr().getChildCount(); j++) {
								valInt = Integer.parseInt((String)ifxc.elementAt(j));
								mgr.getCrossSection(j).set_ifxc(valInt);
							}
	
							// There is one calibration block for each gage interval. For example,
							// NGAGE 3 gives 2 blocks, while NGAGE 1 still gives 1.
							int numCalib = Integer.parseInt(ngage[i]);
							if (numCalib > 1) {
								numCalib -= 1;
							}
							for (j = 0; j < numCalib; j++) {
								String kam = "";
								String chnmn = "";
								String chnmx = "";
								String sxs = "";
								String fkc = "";
								String fmc = "";
								String fkf = "";
								String fmf = "";
								String fko = "";
								String fmo = "";
								String hb = "";
								String hf = "";
								String b1 = "";
								String b2 = "";
								String b3 = "";
								String b4 = "";
								String b5 = "";
								String b6 = "";
								String y1 = "";
								String y2 = "";
								String y3 = "";
								String y4 = "";
	
								// Read Data Group 74
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 4 ) {
								throw new Exception(
										segment +
										": Bad Item Count, Data Group 74");
								}
								kam = (String)tmp.get(0);
								chnmn = (String)tmp.get(1);
								chnmx = (String)tmp.get(2);
								sxs = (String)tmp.get(3);
	
								// KAM decides which parts follow: KAM != 0 reads the coefficients
								// in group 75, and KAM != 1 reads groups 76 and 77. For KAM 2, for
								// example, all three are read. Fields that are not read stay empty
								// strings.
								if (Integer.parseInt(kam) != 0) {
									// Read data group 75
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 8 ) {
									throw new Exception(
											segment + ": Bad Item Count, Data Group 75");
									}
									fkc = (String)tmp.get(0);
									fmc = (String)tmp.get(1);
									fkf = (String)tmp.get(2);
									fmf = (String)tmp.get(3);
									fko = (String)tmp.get(4);
									fmo = (String)tmp.get(5);
									hb = (String)tmp.get(6);
									hf = (String)tmp.get(7);
								}
	
								if (Integer.parseInt(kam) != 1) {
									/*
									Read data group 76 if KAM is not 1
									*/
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 6 ) {
									throw new Exception(
											segment + ": Bad Item Count, Data Group 76");
									}
									b1 = (String)tmp.get(0);
									b2 = (String)tmp.get(1);
									b3 = (String)tmp.get(2);
									b4 = (String)tmp.get(3);
									b5 = (String)tmp.get(4);
									b6 = (String)tmp.get(5);
	
									/*
									Read data group 77 if KAM is not 1
									*/
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 4 ) {
									throw new Exception(
											segment + ": Bad Item Count, Data Group 77");
									}
									y1 = (String)tmp.get(0);
									y2 = (String)tmp.get(1);
									y3 = (String)tmp.get(2);
									y4 = (String)tmp.get(3);
								}
	
								xs = (CrossSection)tmp_river.
									getXSectionMgr().getCrossSection(Integer.parseInt(ngs[i][j]));
	
								xs.defineCalibrationControl();
								xs.getCalibrationControl().set_kam(Integer.parseInt(kam));
	
								xs.getCalibrationControl().set_chnmn(new String(chnmn));
								xs.getCalibrationControl().set_chnmx(new String(chnmx));
								xs.getCalibrationControl().set_sxs(new String(sxs));
								xs.getCalibrationControl().set_fkc(new String(fkc));
								xs.getCalibrationControl().set_fmc(new String(fmc));
								xs.getCalibrationControl().set_fkf(new String(fkf));
								xs.getCalibrationControl().set_fmf(new String(fmf));
								xs.getCalibrationControl().set_fko(new String(fko));
								xs.getCalibrationControl().set_fmo(new String(fmo));
								xs.getCalibrationControl().set_hb(new String(hb));
								xs.getCalibrationControl().set_hf(new String(hf));
								xs.getCalibrationControl().set_b1(new String(b1));
								xs.getCalibrationControl().set_b2(new String(b2));
								xs.getCalibrationControl().set_b3(new String(b3));
								xs.getCalibrationControl().set_b4(new String(b4));
								xs.getCalibrationControl().set_b5(new String(b5));
								xs.getCalibrationControl().set_b6(new String(b6));
								xs.getCalibrationControl().set_y1(new String(y1));
								xs.getCalibrationControl().set_y2(new String(y2));
								xs.getCalibrationControl().set_y3(new String(y3));
								xs.getCalibrationControl().set_y4(new String(y4));
	
							}
						}

						// Every section has a group 78 map line of four tokens. Latitude and
						// longitude are stored only when NMAP > 0.
						for (j = 0; j < Integer.parseInt(nbt[i]); j++) {

							xs = (CrossSection)mgr.getCrossSection(j);
							if (Integer.parseInt(
									_instance.get_nmap()) > 0) {
								// Read Data Group 78 - map data
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 4 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 78");
								}
	
								xs.set_flst((String)tmp.get(0));
								xs.set_as((String)tmp.get(1));
								xs.set_lat((String)tmp.get(2));
								xs.set_lon((String)tmp.get(3));
	
							}
							else {
								// Read Data Group 78 - map data
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 4 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 78");
								}
								xs.set_flst((String)tmp.get(0));
								xs.set_as((String)tmp.get(1));
								}
	
							// With NP = -4, a section whose IFXC is 0 has no topography groups
							// 79-85 in the file.
							if (_instance.get_np() == -4 && xs.get_ifxc() ==  0)
							{
								continue;
							}
	
							/*
							Read here Data Groups 79 - 85
							*/
							int numNcs = Integer.parseInt(get_ncs());
	
							// Read Data Group 79
							ln = br.readLine().trim();
							hs.removeAllElements();
							while (hs.size() < numNcs)
							{
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									hs.add(s);
								}
							}
							if (hs.size() != numNcs)
							{
								throw new Exception(
									segment + ": Bad Item Count, Data Group 79");
							}
	
							// Read Data Group 80
							ln = br.readLine().trim();
							bs.removeAllElements();
							while (bs.size() < numNcs)
							{
								ln = br.readLine().trim();
	
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									bs.add(s);
								}
							}
							if (bs.size() != numNcs)
							{
								throw new Exception( segment +
									": Bad Item Count, Data Group 80");
							}
	
							xs.createTopographyTable(numNcs);

							xs.set_hs(hs);
							xs.set_bs(bs);
	
							// Read Data Group 81 if KFLP = 1
							if (_instance.get_kflp() == 1) {
								ln = br.readLine().trim();
								bsl.removeAllElements();
								while (bsl.size() < numNcs)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										bsl.add(s);
									}
								}
								if (bsl.size() != numNcs)
								{
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 81");
								}
	
								// Read Data Group 82 if KFLP = 1
								ln = br.readLine().trim();
								bsr.removeAllElements();
								while (bsr.size() < numNcs)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										bsr.add(s);
									}
								}
								if (bsr.size() != numNcs)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 82");
								}
	
								xs.set_bsl(bsl);
								xs.set_bsr(bsr);
							}
	
							// Read Data Group 83
							ln = br.readLine().trim();
							bss.removeAllElements();
							while (bss.size() < numNcs) {
								ln = br.readLine().trim();
	
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									bss.add(s);
								}
							}
							if (bss.size() != numNcs) {
								throw new Exception( segment +
									": Bad Item Count, Data Group 83");
							}

							xs.set_bss(bss);
	
							// Read Data Groups 84 - 85 if KFLP > 1
							int kflpVal;
							// The conveyance table size is the raw KFLP value, not the clamped
							// flag. For example, KFLP 5 reads 5 HKC and 5 QKC values.
							if (_instance.get_kflp() > 1) {
								kflpVal = Integer.parseInt(
									_instance.get_kflp_value());

								// Read Data Group 84
								ln = br.readLine().trim();
								hkc.removeAllElements();
								while (hkc.size() < kflpVal)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										hkc.add(s);
									}
								}
								if (hkc.size() != kflpVal)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 84");
								}
	
								// Read Data Groups 85 if KFLP > 1
								ln = br.readLine().trim();
								qkc.removeAllElements();
								while (qkc.size() < kflpVal)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										qkc.add(s);
									}
								}
								if (qkc.size() != kflpVal)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 85");
								}
	
	
								xs.createConveyanceTable(kflpVal);
								xs.set_hkc(hkc);
								xs.set_qkc(qkc);
							}
						}
					}

					/*
					** Now get the reach data
					*/
					for ( i = 0; i < numRvrs; i++)
					{
						River tmp_river = null;
						if ( i == 0 )
						{
							tmp_river = _mainstem;
						}
						else
						{
							tmp_river = (River)_instance.getNode(0, Integer.toString((i + 1)));
						}

						XSectionMgr mgr = tmp_river.getXSectionMgr();

						int numNcs = Integer.parseInt(get_ncs());

						// KFLP = 1 adds one group 86 line of NCS values for each interval.
						if (_instance.get_kflp() == 1)
						{
							for (j = 0; j < Integer.parseInt(nbt[i]) - 1; j++)
							{
								// Read Data Group 86
								ln = br.readLine().trim();
								snm.removeAllElements();
								while (snm.size() < numNcs)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										snm.add(s);
									}
								}
								if (snm.size() != numNcs)
								{
									throw new Exception(
										segment + ": Bad Item Count, Data Group 86");
								}

								xs = (CrossSection)mgr.getCrossSection(j);
								xs.set_snm(snm);
							}
						}

						// Read Data Group 87
						int numNbts;
						// Group 87 holds one FKEC value for each interval. Tokens are stored as
						// they are read, so the count must come out exactly to NBT-1.
						String fkec[][]= new String [numRvrs][maxXs];
						numNbts = Integer.parseInt(nbt[i]) - 1;
						ln = br.readLine().trim();
						int jj=0;
						while (jj < numNbts) {
							ln = br.readLine().trim();
	
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								fkec[i][jj++] = st.nextToken();
							}
						}
						if( jj != numNbts) {
							throw new Exception(segment +
								": Bad Item Count, Data Group 87");
						}

						// NRCM1 gives the number of Manning reaches. Their 1-based section numbers
						// are in group 88.
						int numNcms = Integer.parseInt(nrcm1[i]);

						// Read Data Group 88
						if(numNcms > 0) {
							ln = br.readLine().trim();
							ncm.removeAllElements();
							while(ncm.size() < numNcms) {
								ln = br.readLine().trim();
		
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									ncm.add(s);
								}
							}
							if (ncm.size() != numNcms)
							{
								throw new Exception(
									segment + ": Bad Item Count, Data Group 88");
							}
						}

						for (j = 0; j < numNbts; j++) {
							xs = (CrossSection) tmp_river.
								getXSectionMgr().getCrossSection(j);
							xs.set_fkec(fkec[i][j]);
						}

						CrossSection cs;

						for (j = 0; j < numNcms; j++) {
							int numVals;
							
							// reach cross section numbers are indexed from 1
							cs = (CrossSection)mgr.
								getCrossSection(Integer.parseInt((String)(ncm.elementAt(j))) - 1);

							// The value count for each reach is |NQCM|, or NCS when NQCM is 0. For
							// example, NQCM -4 gives 4 values per vector.
							numVals = Math.abs(
								Integer.parseInt(nqcm[i]));
							if (numVals == 0) {
								numVals = Integer.parseInt(get_ncs());
							}

							// Read Data Group 89
							ln = br.readLine().trim();
							cm.removeAllElements();
							while (cm.size() < numVals)
							{
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									cm.add(s);
								}
							}
							if (cm.size() != numVals)
							{
								throw new Exception(
									segment + ": Bad Item Count, Data Group 89");
							}

							// Read Data Groups 90 - 91 if KFLP = 1
							if (_instance.get_kflp() == 1) {
								// Left Banks
								ln = br.readLine().trim();
								cml.removeAllElements();
								while (cml.size() < numVals)
								{
									ln = br.readLine().trim();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										cml.add(s);
									}
								}
								if (cml.size() != numVals)
								{
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 90");
								}

								// Right Banks
								ln = br.readLine().trim();
								cmr.removeAllElements();
								while (cmr.size() < numVals)
								{
									ln = br.readLine().trim();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										cmr.add(s);
									}
								}
								if (cmr.size() != numVals)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 91");
								}
							}

							// Read Data Group 92 if NQCM .NE. 0
							if(Integer.parseInt(tmp_river.get_nqcm()) != 0){
								ln = br.readLine().trim();
								yqcm.removeAllElements();
								while (yqcm.size() < Math.abs(Integer.parseInt(nqcm[i])))
								{
									ln = br.readLine().trim();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										yqcm.add(s);
									}
								}
								if (yqcm.size() != Math.abs(Integer.parseInt(nqcm[i]))) {
									throw new Exception( segment +
										": Bad Item Count, Data Group 92");
								}
							}

							cs.defineManningReach(null,null);
							cs.activateManningReach();
							cs.set_cm(cm);

							if (_instance.get_kflp() == 1) {
								cs.set_cml(cml);
								cs.set_cmr(cmr);
							}

							if(Integer.parseInt(tmp_river.get_nqcm()) != 0) {
								cs.set_yqcm(yqcm);
							}

						}
					}

						// Read Data Group 93 if IOBS = 3
						if (_iobs == 3) {
							for ( i = 0; i < numRvrs; i++) {
								String nslc = "";
								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 1 ) {
									throw new Exception(segment +
										": Bad Item Count, Data Group 93");
								}
								j = 0;
								nslc = (String)tmp.get(j++);

								River tmp_river = null;
								if (i == 0 ) {
									tmp_river =	_mainstem;
								}
								else {

									tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
								}
								tmp_river.set_nslc(new String(nslc));
							}
					}

					//
					// Read Data Group 94 if IOBS = 3
					if (_iobs == 3) {
						for ( i = 0; i < numRvrs; i++) {
							String nqsl = "";
							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( tmp.size() != 1 ) {
								throw new Exception(  segment +
									": Bad Item Count, Data Group 94");
							}
							j = 0;
							nqsl = (String)tmp.get(j++);

							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
	
								tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
							}
							tmp_river.set_nqsl(new String(nqsl));
							
						}
					}
							
							// Read Data Groups 95 - 99 for each gage
							for (i = 0; i < numRvrs; i++) {

								River tmp_river = null;
								if(i==0) {
									tmp_river = _mainstem;

								}
								else {
									tmp_river = (River) _instance.getNode(0, Integer.toString((i + 1)));
								}						
								XSectionMgr xsMgr = (XSectionMgr) tmp_river.getXSectionMgr();

								// get_nslc() is parsed for every river even when IOBS is below 3.
								int numSlices = Integer.parseInt(tmp_river.get_nslc());
								for(j=0; j<Integer.parseInt(ngage[i]); j++) {

									int xsIdx = Integer.parseInt(ngs[i][j]) - 1;
									xs = (CrossSection) xsMgr.getCrossSection(xsIdx);

									// For each gage, IOBS 3 adds a slice vector (group 95), and
									// IOBS >= 2 adds groups 96-99. Each holds NSLC values.
									if (_iobs == 3) {										
										ln = br.readLine().trim();
										Vector sliceLst = new Vector();

										while (sliceLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												sliceLst.add(s);
											}
										}
										
										if (sliceLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 95");
										}
										xs.set_slice(sliceLst);
									}

									if (_iobs >=2) {

										//Read Data Group 96
										ln = br.readLine().trim();
										Vector frmsoLst = new Vector();
										while (frmsoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												frmsoLst.add(s);
											}
										}
										
										if (frmsoLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 96");
										}
										xs.set_frmso(frmsoLst);

										//Read Data Group 97
										ln = br.readLine().trim();
										Vector fbiasoLst = new Vector();
										while (fbiasoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												fbiasoLst.add(s);
											}
										}
										
										if (fbiasoLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 97");
										}
										xs.set_fbiaso(fbiasoLst);

										//Read Data Group 98
										ln = br.readLine().trim();
										Vector rrmsoLst = new Vector();
										while (rrmsoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												rrmsoLst.add(s);
											}
										}
										
										if (rrmsoLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 98");
										}
										xs.set_rrmso(rrmsoLst);


										//Read Data Group 99
										ln = br.readLine().trim();
										Vector rbiasoLst = new Vector();
										while (rbiasoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												rbiasoLst.add(s);
											}
										}
										
										if (rbiasoLst.size() != numSlices) {
											throw new Exception( segment +
												": Bad Item Count, Data Group 99");
						}
					xs.set_rbiaso(rbiasoLst);

				}
			}
		}

					//
					// Read Data Group 100 - initial elevations for x-sections
					if (_icond != 1) {
						for (i = 0; i < numRvrs; i++) {
							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
								tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
							}
							
							int numNbts = Integer.parseInt(nbt[i]) - 0;
							
							ln = br.readLine().trim();

							tmp = new Vector();
							while (tmp.size() < numNbts) {
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while (st.hasMoreTokens()) {
									s = st.nextToken();
									tmp.add(s);
								}
							}
							if (tmp.size() != numNbts) {
								throw new Exception( segment +
									": Bad Item Count, Data Group 100");
							}
							for (j = 0; j < tmp.size(); j++) {
								xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(j);
								xs.set_ydi((String)tmp.elementAt(j));
							}
						}
					}

					//
					// Read Data Group 101 - initial discharges for x-sections
					if (_icond != 1) {
						for (i = 0; i < numRvrs; i++) {
							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
								tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
							}
							
							int numNbts = Integer.parseInt(nbt[i]) - 0;
							
							ln = br.readLine().trim();

							tmp = new Vector();
							while (tmp.size() < numNbts) {
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while (st.hasMoreTokens()) {
									s = st.nextToken();
									tmp.add(s);
								}
							}
							if (tmp.size() != numNbts) {
								throw new Exception(segment + ": Bad Item Count, Data Group 101");
							}
							for (j = 0; j < tmp.size(); j++) {
								xs = (CrossSection) tmp_river.getXSectionMgr().getCrossSection(j);
								xs.set_qdi((String)tmp.elementAt(j));
							}
						}
					}

					//
					// Read Data Group 102 - initial Q for laterals
					for (i = 0; i < numRvrs; i++) {
						River tmp_river = null;
						if (i == 0 ) {
							tmp_river =	_mainstem;
						}
						else {
							tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
						}

						// Initial lateral flows follow the order of group 50, so the j-th value
						// goes to the section from the j-th LQ1 of that river.
						int numNqls = Integer.parseInt(nql[i]);
						if(numNqls > 0) {
							ln = br.readLine().trim();
	
							tmp = new Vector();
							while (tmp.size() < numNqls) {
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while (st.hasMoreTokens()) {
									s = st.nextToken();
									tmp.add(s);
								}
							}
							if (tmp.size() != numNqls) {
								throw new Exception(segment +
									": Bad Item Count, Data Group 102");
							}
							for (j = 0; j < tmp.size(); j++) {
								int xsIdx = Integer.parseInt((String)lq1Lst[i].elementAt(j)) - 1;
								xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(xsIdx);

								Vector qliOne = new Vector();
								qliOne.add(tmp.elementAt(j));
								xs.getLateralInflow().replaceColumn(qliOne, 2);
							}
						}
					}

				//
				// Read Data Group 103 - initial values for lock and dam pools (column 1)
				int numLockDams;
				for (i = 0; i < numRvrs; i++) {
					River tmp_river = null;
					if (i == 0 ) {
						tmp_river =	_mainstem;
					}
					else {
						tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
					}
					
				 int numNbts = Integer.parseInt(nbt[i]) - 0;
				 numLockDams =0;
					for (j = 0; j < numNbts; j++) {
						xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(j);
						if (xs.getLockAndDam() != null) {
							numLockDams++;
						}
					}
				if (numLockDams > 0) {
					
					ln = br.readLine().trim();

					tmp = new Vector();
					while (tmp.size() < numLockDams) {
						ln = br.readLine().trim();
						st = new StringTokenizer(ln);
						while (st.hasMoreTokens())
						{
							s = st.nextToken();
							tmp.add(s);
						}
					}
					if (tmp.size() != numLockDams) {
						throw new Exception( segment +
							": Bad Item Count, Data Group 103");
					}
					k = 0;
					for (j= 0; j < numNbts; j++) {
						xs = (CrossSection)tmp_river.getXSectionMgr().getCrossSection(j);
						if (xs.getLockAndDam() != null) {
							  Vector pltiOne = new Vector();
							  pltiOne.add(tmp.elementAt(k++));
							  xs.getLockAndDam().getPoolChan().replaceColumn(pltiOne, 1);
						}
					}
				}
				}

				//
				// Read the initial values for lock and dam pools (column 2)
				for (i = 0; i < numRvrs; i++) {
					River tmp_river = null;
					if (i == 0 ) {
						tmp_river =	_mainstem;
					}
					else {
						tmp_river =	(River)_instance.getNode(0, Integer.toString((i + 1)));
					}
					
				int numNbts = Integer.parseInt(nbt[i]) - 0;
				numLockDams =0;
				for (j = 0; j < numNbts; j++) {
					xs = (CrossSection)tmp_river.getXSectionMgr().
							getCrossSection(j);
					if (xs.getLockAndDam() != null) {
						numLockDams++;
					}
				}
				if (numLockDams > 0) {
					
					ln = br.readLine().trim();
					tmp = new Vector();
					while (tmp.size() < numLockDams) {
						ln = br.readLine().trim();
						st = new StringTokenizer(ln);
						while (st.hasMoreTokens()) {
							s = st.nextToken();
							tmp.add(s);
						}
					}
					if (tmp.size() != numLockDams) {
						throw new Exception( segment +
							": Bad Item Count, Data Group 103");
					}
					k = 0;
					for (j= 0; j < numNbts; j++) {
						xs = (CrossSection)tmp_river.getXSectionMgr().
							getCrossSection(j);
						if (xs.getLockAndDam() != null) {
							  Vector iwtiOne = new Vector();
							  iwtiOne.add(tmp.elementAt(k++));
							  xs.getLockAndDam().getPoolChan().replaceColumn(iwtiOne, 2);
					}
				}
				}
				}

			// look for comment line at end
			ln = br.readLine().trim();
			ln = br.readLine().trim();
			set_message(ln);
			setVisibleName(ln);

			int riv_cnt =  numRvrs+1;
			for(int ii = 1; ii < riv_cnt; ii++) {
				River tmp_riv = (River)_instance.getRiver(ii);
				ln = br.readLine().trim();
				// An empty mainstem name is replaced with "Unnamed MainStem" and logged. Empty
				// tributary names are kept as they are.
				if (ii==1 && ln.equalsIgnoreCase("") ) {
					Message.printWarning(2, rtn, "Mainstem is Unnamed River");
					ln = "Unnamed MainStem";
				}
				tmp_riv.setVisibleName(ln);
			} //end for

			br.close();
		}
		catch ( Exception x ) {
			// Close the file
			try {
				br.close();
			}
			catch (Exception x2) {
			}
			throw x;
		}
	}
}
