/*
 * Holds an uncontrolled spillway's three string values and a start flag; initialize resets the
 * strings, the setters store copies, and verify records in the verified flag whether every string
 * is set.
 */
package gov.priretec.FloodWav.Component;

import java.io.Serializable;

/* 
FloodWav control class.  This class stores an uncontrolled spillway
description.
*/
public class UncontrolledSpillway implements Serializable
{
/**
 * @serial 10000000
 */
static final long serialVersionUID = 10000000L;

private String _hspd;
private String _spl;
private String _csd;
private boolean _sw_start;
private boolean _verified;

public UncontrolledSpillway() throws Exception
{
	initialize();
}
public String get_csd()
{
	return _csd;
}
public String get_hspd()
{
	return _hspd;
}
public String get_spl()
{
	return _spl;
}
public boolean get_sw_start()
{
	return _sw_start;
}
/*
 * Reset member variables.
 *
 */
public void initialize() throws Exception
{
	_verified = false;
	_hspd = null;
	_spl = null;
	// _csd defaults to "0" and set_csd cannot store null, so after initialize verify fails only on
	// a missing _hspd or _spl.
	_csd = "0";
}
public boolean isVerified()
{
	return _verified;
}
public void set_csd(String csd)
{
	// new String(csd) throws NullPointerException when csd is null, which leaves the previous
	// value in place.
	_csd = new String(csd);	
}
public void set_hspd(String hspd)
{
	_hspd = new String(hspd);	
}
public void set_spl(String spl)
{
	_spl = new String(spl);	
}
public void set_sw_start(boolean bool)
{
	_sw_start = bool;
}
public boolean verify()
{
	_verified = true;
	
	if ( ( _hspd == null ) || ( _spl == null ) || (_csd == null ) 
		   ) {
		_verified = false;
	}
	return _verified;
}
}
