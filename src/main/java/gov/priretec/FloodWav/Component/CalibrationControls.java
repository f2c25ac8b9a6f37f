/*
 * Holds a set of calibration settings, kept as strings apart from the integer _kam. The
 * constructor calls initialize(), which sets _chnmn and _chnmx to the defaults "0.013" and "0.25"
 * and every other string to null; callers then fill in values with the setters. verify() checks
 * only _kam, _chnmx and _sxs, stores the outcome in _verified, and isVerified() reports that
 * stored outcome without rechecking.
 */
package gov.priretec.FloodWav.Component;

import java.io.Serializable;

public class CalibrationControls implements Serializable {
	static final long serialVersionUID = 10000000L;
	private int _kam;
	private String _chnmn;
	private String _chnmx;
	private String _sxs;
	private String _y1;
	private String _y2;
	private String _y3;
	private String _y4;
	private String _b1;
	private String _b2;
	private String _b3;
	private String _b4;
	private String _b5;
	private String _b6;
	private String _fkc;
	private String _fmc;
	private String _fkf;
	private String _fmf;
	private String _fko;
	private String _fmo;
	private String _hb;
	private String _hf;
	/**
	 * Outcome of the last verify(); false after initialize().
	 */
	private boolean _verified;
	
	public final static int TWVSDEP = 0;
	public final static int POWER = 1;

	public CalibrationControls() throws Exception {
		initialize();
	}

	public String get_b1() {
		return _b1;
	}

	public String get_b2() {
		return _b2;
	}

	public String get_b3() {
		return _b3;
	}

	public String get_b4() {
		return _b4;
	}

	public String get_b5() {
		return _b5;
	}

	public String get_b6() {
		return _b6;
	}

	public String get_chnmn() {
		return _chnmn;
	}

	public String get_chnmx() {
		return _chnmx;
	}

	public String get_fkc() {
		return _fkc;
	}

	public String get_fkf() {
		return _fkf;
	}

	public String get_fko() {
		return _fko;
	}

	public String get_fmc() {
		return _fmc;
	}

	public String get_fmf() {
		return _fmf;
	}

	public String get_fmo() {
		return _fmo;
	}

	public String get_hb() {
		return _hb;
	}

	public String get_hf() {
		return _hf;
	}

	public int get_kam() {
		return _kam;
	}

	public String get_sxs() {
		return _sxs;
	}

	public String get_y1() {
		return _y1;
	}

	public String get_y2() {
		return _y2;
	}

	public String get_y3() {
		return _y3;
	}

	public String get_y4() {
		return _y4;
	}

	/**
	 * Restores defaults: _kam becomes 0 and every string other than _chnmn and _chnmx is cleared,
	 * so a later verify() fails until _sxs is set.
	 */
	public void initialize() throws Exception {
		_chnmn = "0.013";
		_chnmx = "0.25";
		_sxs = null;
		_kam = 0;
		_y1 = null;
		_y2 = null;
		_y3 = null;
		_y4 = null;
		_b1 = null;
		_b2 = null;
		_b3 = null;
		_b4 = null;
		_b5 = null;
		_b6 = null;
		_fkc = null;
		_fmc = null;
		_fkf = null;
		_fmf = null;
		_fko = null;
		_fmo = null;
		_hb = null;
		_hf = null;
		_verified = false;
	}

	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Each string setter stores a fresh copy of its argument; passing null throws
	 * NullPointerException rather than clearing the field, so initialize() is the only way shown
	 * to null the fields again.
	 */
	public void set_b1(String b1) {
		_b1 = new String(b1);
	}

	public void set_b2(String b2) {
		_b2 = new String(b2);
	}

	public void set_b3(String b3) {
		_b3 = new String(b3);
	}

	public void set_b4(String b4) {
		_b4 = new String(b4);
	}

	public void set_b5(String b5) {
		_b5 = new String(b5);
	}

	public void set_b6(String b6) {
		_b6 = new String(b6);
	}

	public void set_chnmn(String chnmn) {
		_chnmn = new String(chnmn);
	}

	public void set_chnmx(String chnmx) {
		_chnmx = new String(chnmx);
	}

	public void set_fkc(String fkc) {
		_fkc = new String(fkc);
	}

	public void set_fkf(String fkf) {
		_fkf = new String(fkf);
	}

	public void set_fko(String fko) {
		_fko = new String(fko);
	}

	public void set_fmc(String fmc) {
		_fmc = new String(fmc);
	}

	public void set_fmf(String fmf) {
		_fmf = new String(fmf);
	}

	public void set_fmo(String fmo) {
		_fmo = new String(fmo);
	}

	public void set_hb(String hb) {
		_hb = new String(hb);
	}

	public void set_hf(String hf) {
		_hf = new String(hf);
	}

	/**
	 * Stored as given; the value -1 makes verify() fail.
	 */
	public void set_kam(int kam) {
		_kam = kam;
	}

	public void set_sxs(String sxs) {
		_sxs = new String(sxs);
	}

	public void set_y1(String y1) {
		_y1 = new String(y1);
	}

	public void set_y2(String y2) {
		_y2 = new String(y2);
	}

	public void set_y3(String y3) {
		_y3 = new String(y3);
	}

	public void set_y4(String y4) {
		_y4 = new String(y4);
	}

	/**
	 * Fails when _kam is -1 or _chnmx or _sxs is null, and checks no other field; for example, a
	 * fresh object after only set_sxs("x") verifies, because _kam starts at 0 and _chnmx at
	 * "0.25".
	 */
	public boolean verify() {
		_verified = true;
		if(_kam == -1 || _chnmx == null
			|| _sxs == null) {

			_verified = false;
		} else {
			_verified = true;
		}

		return _verified;
	}
}
