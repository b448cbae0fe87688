/*
 * Plain holder for one model's gearing data: brand, chassis and mod ids, three texts, chassis
 * type, six gear values, spur and pinion gears, tire diameter and custom. brandId, chassisId,
 * title, subtitle and chassisType have no setters, so they are fixed after construction. The copy
 * constructor sends every getter through the main constructor. Ints are copied by value and the
 * Strings are immutable, so changing the copy leaves the original as it was.
 */
package com.taldafen;

public class CalcModel {
	private int brandId;
	private int gear4, gear5, gear6, spurGear, pinionGear, tireDiameter; 
	private int chassisType, gear1, gear2, gear3;
	private String title;
	private String subtitle;
	private String description;
	private int custom;
	private int chassisId;
	private int modId;
	
	/**
	 * Argument order differs from field order: gear1 to gear3 come before gear4 to gear6, and
	 * custom is last. Swapping any of the many int arguments still compiles.
	 */
	public CalcModel(int brandId, int chassisId, int modId, String title, String subtitle, 
			String description, int chassisType, int gear1, int gear2, int gear3, 
			int gear4, int gear5, int gear6, int spurGear, int pinionGear, int tireDiameter, 
			int custom) {
		this.brandId = brandId;
		this.chassisId = chassisId;
		this.modId = modId;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.gear4 = gear4;
		this.gear5 = gear5;
		this.gear6 = gear6;
		this.spurGear = spurGear;
		this.pinionGear = pinionGear;
		this.tireDiameter = tireDiameter;
		this.chassisType = chassisType;
		this.gear1 = gear1;
		this.gear2 = gear2;
		this.gear3 = gear3;
		this.custom = custom;
	}
	
	/**
	 * Arguments follow the main constructor's parameter order, not the field order, so a new field
	 * has to be added to both constructors in the same position.
	 */
	public CalcModel(CalcModel copyFrom) {
		this(copyFrom.getBrandId(), copyFrom.getChassisId(), copyFrom.getModId(), 
				copyFrom.getTitle(), 
				copyFrom.getSubtitle(), copyFrom.getDescription(),
				copyFrom.getChassisType(),copyFrom.getGear1(),
				copyFrom.getGear2(),copyFrom.getGear3(),
				copyFrom.getGear4(),copyFrom.getGear5(), copyFrom.getGear6(),copyFrom.getSpurGear(),copyFrom.getPinionGear(),
				copyFrom.getTireDiameter(),copyFrom.getCustom());
	}
	
	public void setPinionGear(int pinionGear) { this.pinionGear = pinionGear; }
	public void setSpurGear(int spurGear) { this.spurGear = spurGear; }
	public void setTireDiameter(int tireDiameter) { this.tireDiameter = tireDiameter; }
	
	public String getTitle() {
		return title;
	}
	
	public int getBrandId() {
		return brandId;
	}
	public int getCustom() {
		return custom;
	}
	
	public int getGear1() {
		return gear1;
	}
	public int getGear2() {
		return gear2;
	}
	public int getGear3() {
		return gear3;
	}
	public int getGear4() {
		return gear4;
	}
	public int getGear5() {
		return gear5;
	}
	public int getGear6() {
		return gear6;
	}
	public String getDescription() {
		return description;
	}
	public int getModId() {
		return modId;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public int getChassisId() {
		return chassisId;
	}
	public int getPinionGear() {
		return pinionGear;
	}
	public int getSpurGear() {
		return spurGear;
	}
	public int getTireDiameter() {
		return tireDiameter;
	}
	public int getChassisType() {
		return chassisType;
	}
	public void setCustom(int custom) {
		this.custom = custom;
	}
	public void setGear1(int gear1) {
		this.gear1 = gear1;
	}
	public void setGear2(int gear2) {
		this.gear2 = gear2;
	}
	public void setGear3(int gear3) {
		this.gear3 = gear3;
	}
	public void setGear4(int gear4) {
		this.gear4 = gear4;
	}
	public void setGear5(int gear5) {
		this.gear5 = gear5;
	}
	public void setGear6(int gear6) {
		this.gear6 = gear6;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setModId(int modId) {
		this.modId = modId;
	}
	

}
