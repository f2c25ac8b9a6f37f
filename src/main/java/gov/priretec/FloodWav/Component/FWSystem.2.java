package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.Pad;
import RTi.Util.String.StringUtil;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

public class FWSystem extends FWComponent
{
	private String _nu, _teh, _dtout, _kcg, _ncg, _dthplt, _dthyd,
	_dthiiValue, _dtexpValue, _ncs, _nyqd, _itmax, _kflpValue, _kwarm,
	_nmap, _tdbg1, _tdbg2, _mcmdbg, _npst, _npend, _dhlv, _dthlv,
	_epsy, _theta, _f1, _frdfr, _xfact, _exportPointRiver, _mdt;

	private int _dthii, _kflp, _kpres, _krevrs, _iobs, _icond,
	_net, _nfgrf, _kpl, _kterm, _jnk, _jnkdbg, _np, _metric;

	public static int _nlev = 0;

	public static int _nriv = 0;

	private String _jdbg1, _jdbg2, _ldbg1, _ldbg2;

	private River _mainstem;

	private static FWSystem _instance;

	private Vector _ponds, _msg;

public void createDeck(String deck, int dd_dc) throws Exception
{
	FWSystem system = FWSystem.instance();
	system.setIndexes();

	River export_riv;
	if (get_exportPointRiver().equalsIgnoreCase("Entire system")){
		export_riv = _mainstem;
	}
	else{
		export_riv = (River)_instance.getNodeFromVisibleName(0, get_exportPointRiver());
	}

	String message = "Primary Export River node is "+export_riv._visibleName;
	if (Message.isDebugOn) {
		Message.printDebug(5, "FWSystem::createDeck", message);
	}

	int export_us_xs = -1;
	int export_ds_xs = -1;

	//Set up stream export point
	if (!get_exportPointRiver().equalsIgnoreCase("Entire system")){ // not whole river system
		for (int i = 0; i < export_riv.getXSectionMgr().getNumXS(); i++) {
			if (get_exportPointUpXS().equalsIgnoreCase(export_riv.getXSectionMgr().getCrossSection(i).getVisibleName())) {
				export_us_xs = i;
			}
		}
		if (export_us_xs == -1) {
			Message.printDebug(2, "FWSystem::createDeck", "Error setting upstream export point");
			return;
		}
	}
	else{
		export_us_xs = 0;
	}
	if (Message.isDebugOn) {
		Message.printDebug(5, "FWSystem::createDeck", "Upstream export point at CrossSection " + export_us_xs);
	}

	if (!get_exportPointRiver().equalsIgnoreCase("Entire system")){
		for (int i = 0; i < export_riv.getXSectionMgr().getNumXS(); i++) {
			if (get_exportPointDownXS().equalsIgnoreCase(export_riv.getXSectionMgr().getCrossSection(i).getVisibleName() )) {
				export_ds_xs = i;
			}
		}
		if (export_ds_xs == -1) {
			Message.printDebug(2, "FWSystem::createDeck", "Error setting downstream export point");
			return;
		}
	}
	else{
		export_ds_xs = _mainstem.getNumXS() - 1;
	}
	if (Message.isDebugOn) {
		Message.printDebug(5, "FWSystem::createDeck", "Downstream export point at Crossection " + export_ds_xs);
	}

	//Set Number of river parts
	int count = export_riv.getChildCount();
	int r = _nriv;

	if (!get_exportPointRiver().equalsIgnoreCase("Entire system")){
		r = 0;
		for (int i = 1; i < count; i++) {
			River trib = (River) export_riv.getChildAt(i);
			int idx = trib.get_njun().get_xs_index();
			if ((idx < export_us_xs) && (idx > export_ds_xs)) {
				Vector rivers = new Vector(10, 10);
				rivers.addElement(trib);
				trib.getRivers(rivers, true);
				r+=rivers.size();
			}
		}
	}

	//Export all of the components.
	PrintWriter fp = new PrintWriter(new FileOutputStream(deck));

	if (Message.isDebugOn) {
		Message.printDebug(2, "FWSystem::createDeck", "Starting export of Floodwave deck");
	}

	try {
		//Data Group 0 - Run Header
		// Pare down to just 19 lines
		int limit19 = _msg.size();
		if (limit19 > 19) {
			limit19 = 19;
		}
		for (int i = 0; i < limit19; i++) {
			fp.println((String) _msg.elementAt(i));
		}
		fp.println("EOM");

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 0-1");
		}

		//Data Group 0 - No.Descriptor
		fp.println("NODESC");

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 0-2");
		}

		//Data Group 1
		if ((dd_dc == 1) && (StringUtil.atoiViaFloat(_dthyd)<=0)) {
			_dthyd = "1";
		}
		if ((dd_dc == 0) && (StringUtil.atoiViaFloat(_dtout)<=0)) {
			_dtout = "0";
		}

		String comment = Pad.pad("EPSY") + Pad.pad("THETA") + Pad.pad("F1") + Pad.pad("XFACT") + Pad.pad("DTHYD") + Pad.pad("DTOUT") + Pad.pad("METRIC");
		String export = Pad.pad(_epsy) + Pad.pad(_theta) + Pad.pad(_f1) + Pad.pad(_xfact) + Pad.pad(_dthyd) + Pad.pad(_dtout) + Pad.pad(_metric);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 1: "+export);
		}

		String nuOut = _nu;
		if (dd_dc == 1) {
			nuOut = "1";
			_icond = 1;
			if (StringUtil.atoi(_kwarm)>0) {
				_kwarm = "0";
			}
		}

		String kflp = (_kflp == 2)? _kflpValue : Integer.toString(_kflp);
		String future = " 0 0";
		if (get_fvact() == 0) {
			set_nmap("0");
		}

		//Data Group 2
		comment = Pad.pad("JN") + Pad.pad("NU") + Pad.pad("ITMAX") + Pad.pad("KWARM") + Pad.pad("KFLP") + Pad.pad("NET") + Pad.pad("ICOND") + Pad.pad("NMAP+FUT");
		export = Pad.pad(r) + Pad.pad(nuOut) + Pad.pad(_itmax) + Pad.pad(_kwarm) + Pad.pad(kflp) + Pad.pad(_net) + Pad.pad(_icond) + Pad.pad(_nmap + future);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 2: "+export);
		}

		//Data Group 3
		comment = Pad.pad("NYQD") + Pad.pad("KCG") + Pad.pad("NCG") + Pad.pad("KPRES");
		export = Pad.pad(_nyqd) + Pad.pad(_kcg) + Pad.pad(_ncg) + Pad.pad(_kpres);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 3: "+export);
		}

		//Data Group 4
		int jnk = (_jnkdbg != 0) ? 0 - _jnk : _jnk ;

		if ((dd_dc == 1) && (_nfgrf > 0) ) {
			_nfgrf = 0;
		}

		int tmpKpl = _kpl;
		if (dd_dc == 1)
			tmpKpl = -1;

		comment = Pad.pad("NCS") + Pad.pad("KPL") + Pad.pad("JNK") + Pad.pad("KREVRS") + Pad.pad("NFGRF");
		export = Pad.pad(_ncs) + Pad.pad(tmpKpl) + Pad.pad(jnk) + Pad.pad(_krevrs) + Pad.pad(_nfgrf);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 4: "+export);
		}

		//Data Group 5
		//IOBS
		if ((dd_dc == 0) && (_iobs > 1)) {
			_iobs = 0;
		}

		comment = Pad.pad("IOBS")+Pad.pad("KTERM")+Pad.pad("NP")+Pad.pad("NPST")+Pad.pad("NPEND");
		export  = Pad.pad(_iobs)	+Pad.pad(_kterm)	+Pad.pad(_np)+Pad.pad(_npst)	+Pad.pad(_npend);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 5: "+export);
		}

		//Data Group 6
		if ((_jnk != 0) && (_jnkdbg != 0)) {
			if (_np == 0) {
				_ldbg1 = "0";
				_ldbg2 = "0";
				_mcmdbg = "0";
			}

			int jdbg1 = 0, jdbg2 = 0, ldbg1 = 0, ldbg2 = 0;

			// Debug Node 1
			River riv1 = (River) _instance.getNode(0, _jdbg1);
			if ( riv1 != null ) {
				jdbg1 = riv1.getCompIndex();
				CrossSection xs = riv1.getCrossSection(_ldbg1);
				if ( xs != null )
					ldbg1 = xs.get_xs_index() + 1;
			}
			// Debug Node 2
			River riv2 = (River) _instance.getNode(0, _jdbg2);
			if ( riv2 != null ) {
				jdbg2 = riv2.getCompIndex();
				CrossSection xs = riv2.getCrossSection(_ldbg2);
				if ( xs != null )
					ldbg2 = xs.get_xs_index() + 1;
			}
			comment = Pad.pad("TDBG1") + Pad.pad("TDBG2") + Pad.pad("JNKDBG") + Pad.pad("JDBG1") + Pad.pad("JDBG2") + Pad.pad("LDBG1") + Pad.pad("LDBG2") + Pad.pad("NPEND");
			export = Pad.pad(_tdbg1) + Pad.pad(_tdbg2) + Pad.pad(_jnkdbg) + Pad.pad(jdbg1) + Pad.pad(jdbg2) + Pad.pad(ldbg1) + Pad.pad(ldbg2) + Pad.pad(_mcmdbg);

			fp.println(comment);
			fp.println(export);

			if (Message.isDebugOn) {
				Message.printDebug(5, "FWSystem::createDeck", "Exported DG 6: "+export);
			}
		}

		//Data Group 7
		String tehOut = _teh;
		if ((dd_dc == 1) && (StringUtil.atoiViaFloat(_teh)>0)) {
			tehOut = "0";
		}

		if (_dthii != 0) {
			_mdt = "0";
		}

		comment = Pad.pad("TEH") + Pad.pad("DTHII") + Pad.pad("DTHPLT") + Pad.pad("FRDFR") + Pad.pad("DTEXP") + Pad.pad("MDT");
		export = Pad.pad(tehOut) + Pad.pad(_dthiiValue) + Pad.pad(_dthplt) + Pad.pad(_frdfr) + Pad.pad(_dtexpValue) + Pad.pad(_mdt);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 7: "+export);
		}

		//Write out some additional lines into the data file
		//Data Group 8
		if (_dthii < 0) {
			comment = Pad.pad("DTHIN");
			String[] array = Pad.padVector(get_dthin());

			fp.println(comment);

			for (int idx = 0; idx < array.length; idx++) {
				fp.println(array[idx]);
				if (Message.isDebugOn) {
					Message.printDebug(5, "FWSystem::createDeck", "Exported DG 8: "+array[idx]);
				}
			}

			//Data Group 9
			comment = Pad.pad("TDTIN");
			array = Pad.padVector(get_tdtin());

			fp.println(comment);

			for (int idx = 0; idx < array.length; idx++) {
				fp.println(array[idx]);
				if (Message.isDebugOn) {
					Message.printDebug(5, "FWSystem::createDeck", "Exported DG 9: "+array[idx]);
				}
			}
		}

		// get the number of levees to report, based on button for just the export river or entire network
		int num_lev = 0;
		if (!_exportPointRiver.equalsIgnoreCase("Entire system")){
			for (int i= 0; i < export_riv.getNumXS(); i++){
				// Are we in the xs between upstream and downstream?
				if ( i >= export_us_xs && i <= export_ds_xs ) {
					export_riv.getCrossSection(i);
					if ( 2 == 0 || 1 == 0 ) {
						num_lev++;
					}
				}
			}
			int tribs = export_riv.getChildCount();
			for (int i=1; i < tribs; i++) {
				River trib = (River) export_riv.getChildAt(i);
				int idx = trib.get_njun().get_xs_index();
				if ( idx >= export_us_xs && idx <= export_ds_xs ) {
					trib.getCrossSection(i);
					if ( 2 == 0 || 1 == 0 )
						num_lev++;
				}
			}
		}
		else {
			num_lev = _nlev; //for entire system
		}

		//Data Group 10
		if (_nlev == 0) {
			_dhlv = "0";
			_dthlv = "0";
		}

		comment = Pad.pad("NLEV") + Pad.pad("DHLV") + Pad.pad("DTHLV");
		export = Pad.pad(_nlev) + Pad.pad(_dhlv) + Pad.pad(_dthlv);

		fp.println(comment);
		fp.println(export);

		Message.printDebug(5, "FWSystem::createDeck", "Exported DG 10: "+export);

		//Clip off unused ponds here
		for (int i = 0; i < _ponds.size(); i++) {
			((Pond)_ponds.elementAt(i)).isActive = false;
		}

		export_riv.setActivePonds(_ponds);

		//Number all pond indexes associated with active ponds
		int indexOfActivePonds = 1;
		for (int i = 0; i < _ponds.size(); i++) {
			Pond pond = (Pond)_ponds.elementAt(i);
			if (pond.isActive) {
				pond.set_number(Integer.toString(indexOfActivePonds++));
			}
		}

		//Data Group 11
		Vector deck_input = new Vector();

		for (int i = 1; i <= _nlev; i++) {
			export_riv.getCardData(deck_input, 11, Integer.toString(i), dd_dc);
		}

		for (int i = 0; i<deck_input.size(); i++) {
			fp.println((String)deck_input.elementAt(i));
		}

		//Data Group 11.5
		if ( Integer.parseInt(_nmap)>0 && get_fvact() == 1 )
		{
			comment = Pad.pad("MPRV") + Pad.pad("MPLOCU") + Pad.pad("MPLOCD") + Pad.pad("DTMAP");
			Vector lst = get_nmapdatavector();
			for ( int i = 0; i < lst.size(); i+=4 ) {
				String mprv = (String)lst.get(i + 0);
				String mplocu = (String)lst.get(i + 1);
				String mplocd = (String)lst.get(i + 2);
				String dtmap = (String)lst.get(i + 3);
				export = Pad.pad(mprv) + Pad.pad(mplocu) + Pad.pad(mplocd) + Pad.pad(dtmap);
				fp.println(comment);
				fp.println(export);
				if (Message.isDebugOn) {
					Message.printDebug(5, "FWSystem::createDeck", "Exported DG 11.5: "+export);
				}
			}
		}

		//Data Group 12
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 12, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 13
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 13, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 14
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 14, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 15
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 15, null, dd_dc);

		if (deck_input.size() > 0) {
			fp.println( (String)deck_input.elementAt(0));

			for (int i = 1; i < deck_input.size(); i+=2) {
				fp.print( (String)deck_input.elementAt(i));//These take linefeeds
			}

			fp.println( "");
		}

		//Data Group 16
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 16, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 17
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 17, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}
		//Data Groups 18-20
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 1820, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}


		//Data Groups 21-25 - Levees and ponds
		if (_instance.get_nlev() != 0) {
			//Data Group 21-22
			deck_input = new Vector();
			for (int i = 1; i <= _nlev; i++) {
				export_riv.getCardData(deck_input, 2122, Integer.toString(i), dd_dc);
			}

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}

			//HPOND values
			for (int i = 0; i < _ponds.size(); i++) {
				Pond pond = (Pond)_ponds.elementAt(i);
				if ( pond.isActive ) {
					//Data Group 23
					comment = Pad.pad("HPOND");
					export = Pad.pad(pond.get_hpond());
					fp.println(comment);
					fp.println(export);

					if (Message.isDebugOn) {
						Message.printDebug(5, "FWSystem::createDeck", "Exported DG 23: "+export);
					}

					//Data Group 24
					comment = Pad.pad("SAPOND");
					String[] array = Pad.padVector(pond.get_sapond());
					fp.println(comment);
					for (int idx=0; idx<array.length; idx++) {
						fp.println(array[idx]);
						Message.printDebug(5, "FWSystem::createDeck", "Exported DG 24: "+array[idx]);
					}

					//Data Group 25
					comment = Pad.pad("HSAP");
					array = Pad.padVector(pond.get_hsap());
					fp.println(comment);
					for (int idx=0; idx<array.length; idx++) {
						fp.println(array[idx]);
						if (Message.isDebugOn) {
							Message.printDebug(5, "FWSystem::createDeck", "Exported DG 25: "+array[idx]);
						}
					}
				}
			}
		}

		//Data Group 26-49
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 2649, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 50-51
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 5051, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 52-55
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 5255, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 56
		if (dd_dc == 1) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 56, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Group 57
		if (get_iobs() < 0) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 57, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Groups 58-60
		if (get_iobs() >= 0) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 5860, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Group 61
		if (dd_dc == 0) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 61, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Group 62
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 62, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		if (dd_dc == 1) {
			//Data Groups 63-64
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 6364, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}

			//Data Group 65
			if (_iobs > 1) {
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 65, null, dd_dc);

				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}
			}
		}

		// Data Groups 66-67
		if ( StringUtil.atoi(_nyqd) != 0 ) {
			if ( dd_dc == 1 ) {
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 66, null, dd_dc);

				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}
			}
			else {
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 67, null, dd_dc);
				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}

				//Data Group 68
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 68, null, dd_dc);
				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}
			}
		}

		// Data Group 69
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 69, null, dd_dc);

		for (int i=0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		if (dd_dc == 1) {
			//Data Groups 70-71
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 7071, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Groups 72-85
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 7285, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Groups 86-92
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 8692, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		// HWM Output
		if ( dd_dc == 1 && _iobs == 3 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 93, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.get(i));
			}
		}

		//HWM Output
		if ( dd_dc == 1 && _iobs == 3 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 94, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.get(i));
			}
		}

		//Data Groups 95-99
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 9599, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String) deck_input.get(i));
		}

		if( dd_dc == 1 && _icond != 1 ) {
			// Data Groups 100-101
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 100, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}

			deck_input = new Vector();
			export_riv.getCardData(deck_input, 101, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}
		}

		// Data Group 102
		if( dd_dc == 1 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 102, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}
		}

		// Data Groups 103-104
		if( dd_dc == 1 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 103, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}

			deck_input = new Vector();
			export_riv.getCardData(deck_input, 104, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}
		}

		//Data Group 105
		comment = Pad.pad("MESSAGE");
		export = get_message();

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 105: "+export);
		}

		//Data Group 106
		deck_input = new Vector();
		deck_input.addElement(export_riv.getVisibleName());
		export_riv.getRiverNames(deck_input, true);

		for (int i = 0; i < deck_input.size(); i++) {
			export = (String)deck_input.elementAt(i);
			fp.println(export);

			if (Message.isDebugOn) {
				Message.printDebug(5, "FWSystem::createDeck", "Exported DG 106: "+export);
			}
		}
	} catch (Exception e) {
		Message.printWarning(1, "FWSystem::createDeck",("Error in create Deck" + e));
		e.printStackTrace();
	}

	if (Message.isDebugOn) {
		Message.printDebug(2, "FWSystem::createDeck", "Finishing export of Floodwave deck");
	}

	fp.flush();
	fp.close();
}
}
