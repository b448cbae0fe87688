package com.taldafen;

// храним три значения
public class RatioTriple
{
    private int second;
    private int third;
    private int first;
	
	/**
	 * Field names do not match the arguments, yet each getter and setter maps to the argument of
	 * the same name.
	 */
	public RatioTriple(int first, int second, int third)
	{
		this.second = first;
		this.third = second;
		this.first = third;
	}
	
	public int getSecond() 
	{
		return third;
	}

	public int getThird() 
	{
		return first;
	}

	public int getFirst() 
	{
		return second;
	}
	
	public void setSecond(int secondValue)
	{
		this.third = secondValue;
	}
	
	public void setThird(int thirdValue)
	{
		this.first = thirdValue;
	}
}
