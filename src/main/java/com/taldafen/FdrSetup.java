/*
 * Holds one saved FDR calculator setup: a database id, a title, and the spur, pinion and
 * internal-ratio values stored as strings, not numbers, so nothing here parses or checks them.
 */
package com.taldafen;

// сохранённая установка калькулятора FDR: строка таблицы fdrsetups
public class FdrSetup {
	private int id;
	private String title;
	private String spurGear;
	private String pinionGear;
	private String internalRatio;

	/**
	 * Each value is stored as passed, with no range or format check, so any of them may be empty,
	 * non-numeric or null.
	 */
	public FdrSetup(int id, String title, String spurGear, String pinionGear, String internalRatio) {
		this.id = id;
		this.title = title;
		this.spurGear = spurGear;
		this.pinionGear = pinionGear;
		this.internalRatio = internalRatio;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpurGear() {
		return spurGear;
	}

	public String getPinionGear() {
		return pinionGear;
	}

	public String getInternalRatio() {
		return internalRatio;
	}
}
