/*
 * Holds one saved weight calculator setup: a database id, a title, and the front-left,
 * front-right, rear-left and rear-right weights stored as strings.
 */
package com.taldafen;

// сохранённая установка калькулятора веса: строка таблицы weightsetups
public class WeightSetup {
	private int id;
	private String title;
	private String weightFl, weightFr, weightRl, weightRr;

	/**
	 * The weights come in the order fl, fr, rl, rr, which is the order
	 * WeightCalc.newSetupFromFields passes its fields.
	 */
	public WeightSetup(int id, String title, String weightFl, String weightFr, String weightRl, String weightRr) {
		this.id = id;
		this.title = title;
		this.weightFl = weightFl;
		this.weightFr = weightFr;
		this.weightRl = weightRl;
		this.weightRr = weightRr;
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

	public String getWeightFl() {
		return weightFl;
	}

	public String getWeightFr() {
		return weightFr;
	}

	public String getWeightRl() {
		return weightRl;
	}

	public String getWeightRr() {
		return weightRr;
	}
}
