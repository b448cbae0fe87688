package com.taldafen;

public class CalcModel {
	private int id;
	private int valueA, valueB, valueC, valueD, valueE, valueF; 
	private int unitA, unitB, unitC, unitD;
	private String title2;
	private String subtitle;
	private String description;
	private int iconId;
	private int groupId;
	private int typeId;
	
	/**
	 * Argument order differs from field order: units come before values, and iconId is last.
	 * Swapping any of the many int arguments still compiles.
	 */
	public CalcModel(int modId, int group, int typeId, String title2, String subtitle, 
			String descr, int unitA, int unitB, int unitC, int unitD, 
			int valueA, int valueB, int valueC, int valueD, int valueE, int valueF, 
			int iconId) {
		this.id = modId;
		groupId = group;
		this.typeId = typeId;
		this.title2 = title2;
		this.subtitle = subtitle;
		this.description = descr;
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
		this.valueD = valueD;
		this.valueE = valueE;
		this.valueF = valueF;
		this.unitA = unitA;
		this.unitB = unitB;
		this.unitC = unitC;
		this.unitD = unitD;
		this.iconId = iconId;
	}
	
	/**
	 * Copies field by field through the full constructor. All fields are ints or immutable
	 * Strings, so the copy shares nothing mutable.
	 */
	public CalcModel(CalcModel copyFrom) {
		this(copyFrom.getId(), copyFrom.getGroupId(), copyFrom.getTypeId(), 
				copyFrom.getTitle(), 
				copyFrom.getSubtitle(), copyFrom.getDescription(),
				copyFrom.getUnitA(),copyFrom.getUnitB(),
				copyFrom.getUnitC(),copyFrom.getUnitD(),
				copyFrom.getValueA(),copyFrom.getValueB(), copyFrom.getValueC(),copyFrom.getValueD(),copyFrom.getValueE(),
				copyFrom.getValueF(),copyFrom.getIconId());
	}
	
	public void setValueE(int valueE) { this.valueE = valueE; }
	public void setValueD(int valueD) { this.valueD = valueD; }
	public void setValueF(int valueF) { this.valueF = valueF; }
	
	/**
	 * The title is read from title2.
	 */
	public String getTitle() {
		return title2;
	}
	
	public int getId() {
		return id;
	}
	public int getIconId() {
		return iconId;
	}
	
	public int getUnitB() {
		return unitB;
	}
	public int getUnitC() {
		return unitC;
	}
	public int getUnitD() {
		return unitD;
	}
	public int getValueA() {
		return valueA;
	}
	public int getValueB() {
		return valueB;
	}
	public int getValueC() {
		return valueC;
	}
	public String getDescription() {
		return description;
	}
	public int getTypeId() {
		return typeId;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public int getGroupId() {
		return groupId;
	}
	public int getValueE() {
		return valueE;
	}
	public int getValueD() {
		return valueD;
	}
	public int getValueF() {
		return valueF;
	}
	public int getUnitA() {
		return unitA;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public void setUnitB(int unitB) {
		this.unitB = unitB;
	}
	public void setUnitC(int unitC) {
		this.unitC = unitC;
	}
	public void setUnitD(int unitD) {
		this.unitD = unitD;
	}
	public void setValueA(int valueA) {
		this.valueA = valueA;
	}
	public void setValueB(int valueB) {
		this.valueB = valueB;
	}
	public void setValueC(int valueC) {
		this.valueC = valueC;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	

}
