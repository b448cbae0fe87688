/*
 * Holds a nameId and two gear counts. The id is fixed at construction, while both gears can be
 * changed through setters.
 */
package com.taldafen;

// храним три значения
public class RatioTriple
{
    private int nameId;
    private int gear1;
    private int gear2;
	
	public RatioTriple(int nameId, int gear1, int gear2)
	{
		this.nameId = nameId;
		this.gear1 = gear1;
		this.gear2 = gear2;
	}
	
	public int getGear1() 
	{
		return gear1;
	}

	public int getGear2() 
	{
		return gear2;
	}

	public int getNameId() 
	{
		return nameId;
	}
	
	public void setGear1(int gear1Value)
	{
		this.gear1 = gear1Value;
	}
	
	public void setGear2(int gear2Value)
	{
		this.gear2 = gear2Value;
	}
}
