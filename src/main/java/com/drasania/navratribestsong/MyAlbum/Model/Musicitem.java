/*
 * Holds one track's details as strings behind plain getters and setters, and offers a shared
 * comparator that orders tracks by title without regard to letter case.
 */
package com.drasania.navratribestsong.MyAlbum.Model;

import java.util.Comparator;

public class Musicitem {
	String ID;
	String ARTIST;
	String TITLE;
	String DATA;
	String DISPLAYNAME;
	String DURATION;
	
	/**
	 * Both items need a non-null title, since toUpperCase is called on it.
	 */
	public static Comparator<Musicitem> MusicNameComparator = new Comparator<Musicitem>() {

		public int compare(Musicitem beanobj1, Musicitem beanobj2) {
			// Upper-casing both titles first makes "abba" and "ABBA" compare equal (0), and puts
			// "beta" after "Alpha".
			String Musicname1 = beanobj1.getTITLE().toUpperCase();
			String Musicname2 = beanobj2.getTITLE().toUpperCase();

			return Musicname1.compareTo(Musicname2);
		}};


	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getARTIST() {
		return ARTIST;
	}
	public void setARTIST(String aRTIST) {
		ARTIST = aRTIST;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getDATA() {
		return DATA;
	}
	public void setDATA(String dATA) {
		DATA = dATA;
	}
	public String getDISPLAYNAME() {
		return DISPLAYNAME;
	}
	public void setDISPLAYNAME(String dISPLAYNAME) {
		DISPLAYNAME = dISPLAYNAME;
	}
	public String getDURATION() {
		return DURATION;
	}
	public void setDURATION(String dURATION) {
		DURATION = dURATION;
	}

	
}
