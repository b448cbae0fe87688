package com.taldafen;

import android.content.Context;

/**
 * Persisted as one semicolon-separated string under BELTPARAMS. The constructor reads the fields
 * in the same order that toString writes them.
 */
public class BeltParams {
	
	private int teeth1, teeth2;
	private double length, diameter, pitch, speed;
	private boolean enabled;
	
	public BeltParams(Context context) {
		// A missing key, a short string or any field that fails to parse resets every field to its
		// default, not only the bad one.
		try {
			String[] params = (Prefs.getString(context, "BELTPARAMS", null)).split(";");
			teeth1 = Integer.valueOf(params[0]);
			teeth2 = Integer.valueOf(params[1]);
			length = Double.valueOf(params[2]);
			diameter = Double.valueOf(params[3]);
			pitch = Double.valueOf(params[4]);
			speed = Double.valueOf(params[5]);
			enabled = Boolean.valueOf(params[6]);
		} catch (Exception e) {
			teeth1 = 32;
			teeth2 = 16;
			length = 40;
			diameter = 50;
			pitch = 3;
			speed = 1;
			enabled = true;
		}
	}
	
	public double getLength() {
		return length;
	}
	
	public double getDiameter() {
		return diameter;
	}
	
	/**
	 * Diameter times pitch, rounded to one decimal, e.g. 50 * 3 gives 150.0.
	 */
	public double getPitchDiameter() {
		return Math.round(diameter*pitch*10.0)/10.0;
	}
	
	public int getTeeth1() {
		return teeth1;
	}
	
	public int getTeeth2() {
		return teeth2;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public double getPitch() {
		return pitch;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean hasChanged(Context context) {
		String beltParamsStr = Prefs.getString(context, "BELTPARAMS", null);
		// A missing key counts as unchanged.
		return (beltParamsStr==null) ? false : !beltParamsStr.equals(this.toString());
	}
	
	public void save(Context context) {
		Prefs.putString(context, "BELTPARAMS", this.toString());
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setLength(double length) {
		// Setters round before storing: length, diameter and pitch to 0.1, speed to 0.0001. For
		// example, 40.26 becomes 40.3.
		this.length = Math.round(length*10.0)/10.0;
	}
	
	public void setDiameter(double diameter) {
		this.diameter = Math.round(diameter*10.0)/10.0;
	}

	public void setTeeth1(int teeth1) {
		this.teeth1 = teeth1;
	}
	
	public void setTeeth2(int teeth2) {
		this.teeth2 = teeth2;
	}
	
	public void setSpeed(double speed) {
		this.speed = Math.round(speed*10000.0)/10000.0;
	}
	
	public void setPitch(double pitch) {
		this.pitch = Math.round(pitch*10.0)/10.0;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(teeth1); sb.append(";");
		sb.append(teeth2); sb.append(";");
		sb.append(length); sb.append(";");
		sb.append(diameter); sb.append(";");
		sb.append(pitch); sb.append(";");
		sb.append(speed); sb.append(";");	
		sb.append(enabled); sb.append(";");
		return sb.toString();
	}
}
