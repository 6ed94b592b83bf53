package com.raltavel.RSL;

public interface RSLProgressBarInterface {

	public void advanceState(); // advances the next state of the progress bar

	public int getMaxValue();

	public int getMinValue();

	public int getValue();

	public void setMaxValue(int value);

	public void setMinValue(int value);

	public void setValue(int value);

}
