/*
 * Fixed-size ring of samples whose average always divides by the full length. Unwritten slots
 * count as zero, so with size 4, adding 8 once gives 2.
 */
package com.raltavel.util;

public class MovingAverage {
	private float[] samples;
	private int size=4;
	private int index=0;
	public MovingAverage(int size) {
	
		this.size=size;
		samples=new float[this.size];
	}
	public float addAndAverage(float value){
		add(value);
		return average();
	}
	public void reset(){
		index=0;
		for (int i=0;i<samples.length;i++)samples[i]=0;
	}
	public float average(){
		float tot=0;
		for (float value:samples){
			tot+=value;
		}
		return tot/samples.length;
	}
	public void add(float value) {
		samples[index]=value;
		index++;
		// Wraps back to slot 0, overwriting the oldest sample.
		if (index>samples.length-1)index=0;
	}
	public int getSize() {
		return size;
	}
	/**
	 * Fills every slot, so the average is exactly value until new samples arrive.
	 */
	public void fill(float value) {
		index=0;
		for (int i=0;i<samples.length;i++)samples[i]=value;
		
	}
	
	

}
