/*
 * Holds the belt settings and stores them in preferences under BELTPARAMS as seven
 * semicolon-separated values: teeth1, teeth2, distance, belt length, pitch, scale and autoScale,
 * in that order. The constructor parses that string, save writes toString back, and hasChanged
 * compares the stored string with toString.
 */
package com.taldafen;

import android.content.Context;

public class BeltParams {
	
	private int teeth1, teeth2;
	private double distance, beltLength, pitch, scale;
	private boolean autoScale;
	
	/**
	 * Any exception while reading or parsing, such as a missing field or a malformed number, lands
	 * in the catch, which sets every field to a default, including those already parsed.
	 */
	public BeltParams(Context context) {
		try {
			String[] params = (Prefs.getString(context, "BELTPARAMS", null)).split(";");
			teeth1 = Integer.valueOf(params[0]);
			teeth2 = Integer.valueOf(params[1]);
			distance = Double.valueOf(params[2]);
			beltLength = Double.valueOf(params[3]);
			pitch = Double.valueOf(params[4]);
			scale = Double.valueOf(params[5]);
			autoScale = Boolean.valueOf(params[6]);
		} catch (Exception e) {
			teeth1 = 32;
			teeth2 = 16;
			distance = 40;
			beltLength = 50;
			pitch = 3;
			scale = 1;
			autoScale = true;
		}
	}
	
	public double getDistance() {
		return distance;
	}
	
	public double getBeltLength() {
		return beltLength;
	}
	
	/**
	 * Belt length times pitch, rounded to one decimal, e.g. 50 * 3 gives 150.0.
	 */
	public double getPitchDiameter() {
		return Math.round(beltLength*pitch*10.0)/10.0;
	}
	
	public int getTeeth1() {
		return teeth1;
	}
	
	public int getTeeth2() {
		return teeth2;
	}
	
	public double getScale() {
		return scale;
	}
	
	public double getPitch() {
		return pitch;
	}
	
	public boolean isAutoScale() {
		return autoScale;
	}
	
	/**
	 * No stored string counts as unchanged; otherwise any text difference from toString counts as
	 * a change.
	 */
	public boolean hasChanged(Context context) {
		String beltParamsStr = Prefs.getString(context, "BELTPARAMS", null);
		return (beltParamsStr==null) ? false : !beltParamsStr.equals(this.toString());
	}
	
	public void save(Context context) {
		Prefs.putString(context, "BELTPARAMS", this.toString());
	}
	
	public void setAutoScale(boolean autoScale) {
		this.autoScale = autoScale;
	}
	
	public void setDistance(double distance) {
		// Setters round before storing: distance, beltLength and pitch to 0.1, scale to 0.0001. For
		// example, 40.26 becomes 40.3.
		this.distance = Math.round(distance*10.0)/10.0;
	}
	
	public void setBeltLength(double beltLength) {
		this.beltLength = Math.round(beltLength*10.0)/10.0;
	}

	public void setTeeth1(int teeth1) {
		this.teeth1 = teeth1;
	}
	
	public void setTeeth2(int teeth2) {
		this.teeth2 = teeth2;
	}
	
	public void setScale(double scale) {
		this.scale = Math.round(scale*10000.0)/10000.0;
	}
	
	public void setPitch(double pitch) {
		this.pitch = Math.round(pitch*10.0)/10.0;
	}
	
	/**
	 * Field order must match the indexes read in the constructor; the trailing semicolon does not
	 * add a field because String.split drops trailing empty strings.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(teeth1); sb.append(";");
		sb.append(teeth2); sb.append(";");
		sb.append(distance); sb.append(";");
		sb.append(beltLength); sb.append(";");
		sb.append(pitch); sb.append(";");
		sb.append(scale); sb.append(";");	
		sb.append(autoScale); sb.append(";");
		return sb.toString();
	}
}
